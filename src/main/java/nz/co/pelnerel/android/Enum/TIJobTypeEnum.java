/*
 * Attaches a label string to each of four constants; getName returns it unchanged, case included.
 */
package nz.co.pelnerel.android.Enum;

public enum TIJobTypeEnum {
    JOB_TYPE_USER("JobListByUser"),
    JOB_TYPE_ACCOUNT("JobListByAccount"),
    JOB_TYPE_DELIVERY("Delivery"),
    JOB_TYPE_PICKUP("PickUp");

    private String mName;

    TIJobTypeEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
