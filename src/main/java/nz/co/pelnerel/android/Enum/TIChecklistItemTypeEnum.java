/*
 * Links each of twenty-nine checklist item constants to the label string that getName returns
 * unchanged.
 */
package nz.co.pelnerel.android.Enum;

public enum TIChecklistItemTypeEnum {
    SERVICE_DUE("ServiceDue"),
    ODOMETER("Odometer"),
    HUBOMETER("Hubometer"),
    HOURMETER("Hourmeter"),
    PHOTO("Photo"),
    MULTI_PHOTO("MultiPhoto"),
    SIGNATURE("Signature"),
    DEVICE("Device"),
    TRAILER("Trailer"),
    /**
     * Labels from here through DURATION are lowercase, except DATETIME's "DateTime", while the
     * rest are capitalized, so exact case-sensitive comparisons against getName must match that
     * case.
     */
    ALPHANUMERIC("alphanumeric"),
    TEXT("text"),
    NUMBER("number"),
    DATE("date"),
    DATETIME("DateTime"),
    TIME("time"),
    DURATION("duration"),
    PLACE("Place"),
    USER("User"),
    PRODUCT("Product"),
    JOB("Job"),
    /**
     * The label for JOBTASK is "Task", not the constant name.
     */
    JOBTASK("Task"),
    PASS_FAIL("Pass/Fail"),
    YES_NO("Yes/No"),
    SELECT("Select"),
    CHECKBOXES("Checkboxes"),
    SCALE("Scale"),
    DROPDOWN("Dropdown"),
    SWITCH("Switch"),
    NFC("NFC");

    private String mName;

    TIChecklistItemTypeEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
