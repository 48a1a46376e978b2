/*
 * Seven bare constants with no label field, so name() and ordinal() are their only identifiers.
 */
package nz.co.pelnerel.android.Enum;

public enum  TITimecardTypeEnum {
    TIMECARD_TYPE_USER,
    TIMECARD_TYPE_MANAGER,
    TIMECARD_TYPE_JOB,
    TIMECARD_TYPE_ACCOUNT,
    TIMECARD_TYPE_TASK,
    TIMECARD_TYPE_NEW,
    TIMECARD_TYPE_UNDEFINED
}
