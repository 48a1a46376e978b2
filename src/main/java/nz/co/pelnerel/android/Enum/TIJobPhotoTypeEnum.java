/*
 * Attaches a label string to each of seven constants; getName returns it as-is.
 */
package nz.co.pelnerel.android.Enum;

public enum TIJobPhotoTypeEnum {
    SIGNATURE("Signature"),
    LOAD("Load"),
    DOCKET("Docket"),
    /**
     * The label "CarPickup" differs from the constant name.
     */
    CAR_PICKET("CarPickup"),
    CAR_DELIVERY("CarDelivery"),
    NO_SIGNATURE("NoSignature"),
    GENERAL("General");

    private String mName;

    TIJobPhotoTypeEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }
}
