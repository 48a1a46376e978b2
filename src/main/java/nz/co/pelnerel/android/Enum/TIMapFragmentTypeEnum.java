/*
 * Names the map fragment kinds and converts two kinds of input to them: a label string through
 * getType, and a feature id through getMapFragmentTypeEnum, which first goes through
 * TIFeatureEnum.getType. Both conversions fall back to ALL when nothing matches, so neither
 * returns null for a non-null input.
 */
package nz.co.pelnerel.android.Enum;

public enum TIMapFragmentTypeEnum {

    DOCKETS("Dockets"),
    ASSETS("Assets"),
    HAZARDS("Hazards"),
    INCIDENTS("Incidents"),
    DEVICES("Devices"),
    PLACES("Places"),
    JOBS("Jobs"),
    SOS("SOS"),
    ALL("All");

    private String mName;

    TIMapFragmentTypeEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * The switch on the string is case-sensitive, so "dockets" gets ALL. A null argument makes the
     * switch throw NullPointerException. "All" has no case of its own and reaches ALL through the
     * default.
     */
    public static TIMapFragmentTypeEnum getType(String type) {
        switch (type) {
            case "Dockets" : {
                return DOCKETS;
            }

            case "Devices" : {
                return DEVICES;
            }

            case "Assets" : {
                return ASSETS;
            }

            case "Places" : {
                return PLACES;
            }

            case "Jobs" : {
                return JOBS;
            }

            case "Hazards" : {
                return HAZARDS;
            }

            case "Incidents" : {
                return INCIDENTS;
            }

            case "SOS" : {
                return SOS;
            }

            default: {
                return ALL;
            }
        }
    }

    /**
     * Resolves the feature id through TIFeatureEnum.getType first, so an unknown id becomes
     * SETTING and then falls through to ALL. Only the eight features listed here get their own map
     * type; every other feature gets ALL.
     */
    public static TIMapFragmentTypeEnum getMapFragmentTypeEnum(int featureId) {
        TIFeatureEnum featureEnum = TIFeatureEnum.getType(featureId);

        // Example: id 212 resolves to DOCKET and so to DOCKETS, while id 222 resolves to
        // VEHICLE_READING and so to ALL.
        switch (featureEnum) {
            case PLACE:
                return PLACES;

            case DEVICE:
                return DEVICES;

            case ASSET:
                return ASSETS;

            case HAZARD:
                return HAZARDS;

            case SOS:
                return SOS;

            case INCIDENT:
                return INCIDENTS;

            case DOCKET:
                return DOCKETS;

            case JOB:
                return JOBS;

            default: {
                return ALL;
            }
        }
    }
}
