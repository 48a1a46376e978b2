/*
 * Pairs each of eight docket status constants with the label string getName returns.
 */
package nz.co.pelnerel.android.Enum;

public enum TIDocketStatusEnum {

    DOCKET_STATUS_PENDING("Pending"),
    DOCKET_STATUS_PICKED_UP("PickedUp"),
    DOCKET_STATUS_EN_ROUTE("EnRoute"),
    DOCKET_STATUS_DELIVERED("Delivered"),
    /**
     * The label is "Complete", not "Completed", so text compared with getName must use that
     * spelling.
     */
    DOCKET_STATUS_COMPLETED("Complete"),
    DOCKET_STATUS_FAILED("Failed"),
    DOCKET_STATUS_RESCHEDULED("Rescheduled"),
    DOCKET_STATUS_ASSIGNED("Assigned");

    private String mName;

    TIDocketStatusEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
