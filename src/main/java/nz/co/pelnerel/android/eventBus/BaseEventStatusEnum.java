package nz.co.pelnerel.android.eventBus;

/**
 * Used in BaseEvent status
 */


public enum BaseEventStatusEnum {
    /**
     * SUCCESS and OK are separate values, so a check for one never matches the other.
     */
    SUCCESS, ERROR, CANCEL, OK
}
