/*
 * Maps three constants to label strings and back, with fromString acting as the reverse lookup of
 * getName.
 */
package nz.co.pelnerel.android.Enum;

public enum TIJobProductTypeEnum {
    CHARGE("isCharge"),
    ITEM("isItem"),
    MATERIAL("isMaterial");

    private String mName;

    TIJobProductTypeEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Scans values() in order with a case-insensitive match, so "ISITEM" gives ITEM. An unknown or
     * null name matches nothing and yields null.
     */
    public static TIJobProductTypeEnum fromString(String name) {
        for (TIJobProductTypeEnum each : TIJobProductTypeEnum.values()) {
            if (each.getName().equalsIgnoreCase(name)) {
                return each;
            }
        }

        return null;
    }
}
