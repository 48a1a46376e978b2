/*
 * Attaches a label such as "start Date" to each of eight sort constants; getName returns it
 * unchanged, keeping its mixed case and spaces.
 */
package nz.co.pelnerel.android.Enum;

public enum TIJobSortEnum {

    JOB_SORT_JOB_DISTANCE("distance"),
    JOB_SORT_START_DATE("start Date"),
    JOB_SORT_FINISH_DATE("finish Date"),
    JOB_SORT_JOB_STATUS("status"),
    JOB_SORT_JOB_TYPE("type"),
    JOB_SORT_JOB_NAME("name"),
    JOB_SORT_JOB_NUMBER("number"),
    JOB_SORT_JOB_REFERENCE("reference");

    private String mName;

    TIJobSortEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
