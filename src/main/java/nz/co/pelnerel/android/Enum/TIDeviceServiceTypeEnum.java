/*
 * Pairs each of five constants with a fixed, case-sensitive label that getName returns.
 */
package nz.co.pelnerel.android.Enum;

public enum TIDeviceServiceTypeEnum {

    ODOMETER("Odometer"),
    HUBOMETER("Hubometer"),
    HOURMETER("Hourmeter"),
    DATE("Date"),
    DATETIME("DateTime");

    private String mName;

    TIDeviceServiceTypeEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
