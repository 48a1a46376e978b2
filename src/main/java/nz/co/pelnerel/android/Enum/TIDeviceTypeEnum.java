package nz.co.pelnerel.android.Enum;

public enum  TIDeviceTypeEnum {

    MOBILE("Mobile"),
    CAR("Car"),
    BUS("Bus"),
    TRUCK("Truck"),
    UTE("Ute"),
    VAN("Van"),
    PERSON("Person"),
    DIGGER("Digger"),
    BOAT("Boat"),
    POD("Pod"),
    LAWNMOWER("Lawnmower"),
    TRAILER("Trailer"),
    VEHICLE("Vehicle"),
    TRACTOR("Tractor"),
    TRAILER_IMPLEMENT("TrailerImplement");

    private String mName;

    TIDeviceTypeEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Case-sensitive exact match on the stored value; any other string falls back to MOBILE. A
     * null type throws NullPointerException from the String switch. A new constant needs its own
     * case here, or it also resolves to MOBILE.
     */
    public static TIDeviceTypeEnum getType(String type) {
        switch (type) {
            case "Mobile": {
                return MOBILE;
            }

            case "Car": {
                return CAR;
            }

            case "Bus": {
                return BUS;
            }

            case "Truck": {
                return TRUCK;
            }

            case "Ute": {
                return UTE;
            }

            case "Van": {
                return VAN;
            }

            case "Person": {
                return PERSON;
            }

            case "Digger": {
                return DIGGER;
            }

            case "Boat": {
                return BOAT;
            }

            case "Pod": {
                return POD;
            }

            case "Lawnmower": {
                return LAWNMOWER;
            }

            case "Trailer": {
                return TRAILER;
            }

            case "Vehicle": {
                return VEHICLE;
            }

            case "TrailerImplement": {
                return TRAILER_IMPLEMENT;
            }

            default: {
                return MOBILE;
            }

        }
    }
}
