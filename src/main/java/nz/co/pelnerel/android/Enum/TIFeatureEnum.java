/*
 * Ties each feature constant to an integer id and offers two lookups: getType turns an id back
 * into a constant, and getName turns a constant into an uppercase display label. getType never
 * returns null, because any id it does not list becomes SETTING, which getName then labels
 * "SETTINGS". The ids are not declared in ascending order. One value, 996, is shared by two
 * constants, and that changes the reverse lookup for one of them.
 */
package nz.co.pelnerel.android.Enum;

public enum TIFeatureEnum {

    /**
     * Id 0 belongs to HOME, so getType(0) returns HOME rather than the SETTING fallback.
     */
    HOME(0),

    QR_SCAN(280),
    BLE_SCAN(281),
    POOL_BOOKING(282),
    ASSET_INVENTORY(283),
    ASSET(284),
    MAP(299),
    KAN_BAN(300),
    SOS(301),
    CALENDAR(302),
    JOB_TIMELINE(249),
    IMMOBILIZATION(256),
    MESSAGE(258),
    DISABLE_TRACKING(232),
    INCIDENT(347),
    HAZARD(348),
    DOCKET(212),
    JOB(215),
    TASK(396),
    DEVICE(216),
    FUEL(407),
    PLACE(217),
    TRACK(218),
    LOGBOOK(219),
    TIME_CARD(220),
    CHECKLIST(221),
    VEHICLE_READING(222),
    FUEL_DASHBOARD(242),
    RUC(342),
    LONE_WORKER(356),
    MEETING(994),
    LOCATE_ASSET(996),
    HEALTH_SAFETY(997),
    FORM(384),
    SURVEY(993),
    REMINDER(357),
    /**
     * ASSET_LIST shares 996 with LOCATE_ASSET, and getType(996) returns LOCATE_ASSET, so
     * ASSET_LIST cannot be reached from its id.
     */
    ASSET_LIST(996),
    SETTING(354),
    MORE(995),
    POINTS(886),

    /**
     * UNDEFINED has its own case in getType, so 999 maps to UNDEFINED, not to the SETTING
     * fallback.
     */
    UNDEFINED(999),
    LOGOUT(355),

    USER(420),
    PRODUCT(421),
    INTERNAL_NOTIFICATION(422),
    GENERAL(500);

    /**
     * The id given to the constructor; getType must list the same number for the id-to-constant
     * round trip to return this constant.
     */
    private int mId;

    TIFeatureEnum(int id) {
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

    /**
     * Switches over every declared id, and each returns its own constant except 996, which gives
     * LOCATE_ASSET. Any other value, negative ones included, hits the default and returns SETTING.
     * For example, getType(123) gives SETTING rather than null or UNDEFINED, so a caller cannot
     * tell an unknown id from 354 by the result alone.
     */
    public static TIFeatureEnum getType(int featureId) {
        switch (featureId) {
            case 0: {
                return HOME;
            }

            case 280: {
                return QR_SCAN;
            }

            case 281: {
                return BLE_SCAN;
            }

            case 282: {
                return POOL_BOOKING;
            }

            case 283: {
                return ASSET_INVENTORY;
            }

            case 284: {
                return ASSET;
            }

            case 299: {
                return MAP;
            }

            case 300: {
                return KAN_BAN;
            }

            case 301: {
                return SOS;
            }

            case 302: {
                return CALENDAR;
            }

            case 249: {
                return JOB_TIMELINE;
            }

            case 256: {
                return IMMOBILIZATION;
            }

            case 258: {
                return MESSAGE;
            }

            case 232: {
                return DISABLE_TRACKING;
            }

            case 347: {
                return INCIDENT;
            }

            case 348: {
                return HAZARD;
            }

            case 212: {
                return DOCKET;
            }

            case 215: {
                return JOB;
            }

            case 396: {
                return TASK;
            }

            case 216: {
                return DEVICE;
            }

            case 407: {
                return FUEL;
            }

            case 217: {
                return PLACE;
            }

            case 218: {
                return TRACK;
            }

            case 219: {
                return LOGBOOK;
            }

            case 220: {
                return TIME_CARD;
            }

            case 221: {
                return CHECKLIST;
            }

            case 222: {
                return VEHICLE_READING;
            }

            case 242: {
                return FUEL_DASHBOARD;
            }

            case 342: {
                return RUC;
            }

            case 384: {
                return FORM;
            }

            case 420: {
                return USER;
            }

            case 421: {
                return PRODUCT;
            }

            case 422: {
                return INTERNAL_NOTIFICATION;
            }

            case 500: {
                return GENERAL;
            }

            // Cases from here on drop the braces; each one returns, so none falls through.
            case 993:
                return SURVEY;

            case 994:
                return MEETING;

            case 995:
                return MORE;

            case 996:
                return LOCATE_ASSET;

            case 997:
                return HEALTH_SAFETY;

            case 355:
                return LOGOUT;

            case 886:
                return POINTS;

            case 999:
                return UNDEFINED;

            case 356:
                return LONE_WORKER;

            case 354:
                return SETTING;

            case 357:
                return REMINDER;

            // Unknown ids become SETTING, so a new constant needs its own case above or its id
            // will read back as SETTING.
            default: {
                return SETTING;
            }
        }
    }

    /**
     * Returns an uppercase label, mostly the plural or spaced form of the constant name;
     * VEHICLE_READING becomes "OBD". Six constants have no case (POOL_BOOKING, KAN_BAN,
     * JOB_TIMELINE, IMMOBILIZATION, DISABLE_TRACKING and SETTING), and all of them get "SETTINGS"
     * from the default. Passing null makes the enum switch throw NullPointerException.
     */
    public static String getName(TIFeatureEnum feature) {
        switch (feature) {
            case HOME: {
                return "HOME";
            }

            case MAP: {
                return "MAP";
            }

            case DEVICE: {
                return "DEVICES";
            }

            case FUEL: {
                return "FUEL";
            }

            case FUEL_DASHBOARD: {
                return "FUEL DASHBOARD";
            }

            case LOGBOOK: {
                return "LOGBOOK";
            }

            case CHECKLIST: {
                return "CHECKLISTS";
            }

            case FORM: {
                return "FORMS";
            }

            case SURVEY: {
                return "SURVEY";
            }

            case TIME_CARD: {
                return "TIMECARD";
            }

            case JOB: {
                return "JOBS";
            }

            case TASK: {
                return "TASKS";
            }

            case DOCKET: {
                return "DOCKETS";
            }

            case HEALTH_SAFETY: {
                // The embedded newline makes this label two lines of text.
                return "HEALTH\n& SAFETY";
            }

            case ASSET: {
                return "ASSETS";
            }

            case PLACE: {
                return "PLACES";
            }

            case TRACK: {
                return "TRACKS";
            }

            case RUC: {
                return "RUC";
            }

            case MESSAGE: {
                return "MESSAGING";
            }

            case CALENDAR: {
                return "CALENDAR";
            }

            case REMINDER: {
                return "REMINDER";
            }

            // ASSET_LIST has a label here even though getType never returns it.
            case ASSET_LIST: {
                return "ASSET LIST";
            }

            case ASSET_INVENTORY: {
                return "INVENTORY";
            }

            case BLE_SCAN: {
                return "BLE SCAN";
            }

            case LOCATE_ASSET: {
                return "LOCATE ASSET";
            }

            case QR_SCAN: {
                return "QR SCAN";
            }

            case HAZARD: {
                return "HAZARDS";
            }

            case INCIDENT: {
                return "INCIDENTS";
            }

            case SOS: {
                return "SOS";
            }

            case LONE_WORKER: {
                return "LONE WORKER";
            }

            case LOGOUT: {
                return "LOGOUT";
            }

            case MORE: {
                return "MORE";
            }

            case MEETING: {
                return "MEETING";
            }

            case POINTS: {
                return "POINTS";
            }

            case VEHICLE_READING:
                return "OBD";

            case UNDEFINED:
                return "UNDEFINED";

            case USER:
                return "USER";

            case PRODUCT:
                return "PRODUCT";

            case INTERNAL_NOTIFICATION:
                return "INTERNAL NOTIFICATION";

            case GENERAL:
                return "GENERAL";


            // Reached by SETTING and by the five other constants that have no case above.
            default: {
                return "SETTINGS";
            }
        }
    }
}
