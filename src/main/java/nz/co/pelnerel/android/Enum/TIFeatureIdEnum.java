/*
 * Maps app feature ids to enum constants and display labels. Each constant carries a fixed integer
 * id, and getType turns an id back into a constant with a hand-written switch instead of looking
 * up mId. getName turns a constant into the label text. Both switches must be edited along with
 * the constant list when a feature is added, because neither reads mId.
 */
package nz.co.pelnerel.android.Enum;

public enum TIFeatureIdEnum {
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
    DEVICE(216),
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
    FORM(998),
    SURVEY(993),
    REMINDER(980),
    ASSET_LIST(996),
    SETTING(354),
    MORE(995),
    POINTS(886),
    UNDEFINED(999),
    LOGOUT(355);

    /**
     * The value passed to the constructor. getType does not read it, so changing a number here
     * does not change how ids are matched.
     */
    private int mId;

    TIFeatureIdEnum(int id) {
        this.mId = id;
    }

    /**
     * Returns the id given at declaration. Both LOCATE_ASSET and ASSET_LIST are declared with 996.
     */
    public int getId() {
        return mId;
    }


    /**
     * Each case returns a constant whose declared id equals the case value. For 996 the switch
     * yields LOCATE_ASSET, so getType never returns ASSET_LIST. A feature added to the constant
     * list needs its own case here, or its id falls to the default.
     */
    public static TIFeatureIdEnum getType(int id) {
        switch (id) {
            case 212:
                return DOCKET;
            case 215:
                return JOB;
            case 0:
                return HOME;
            case 216:
                return DEVICE;
            case 217:
                return PLACE;
            case 218:
                return TRACK;
            case 219:
                return LOGBOOK;
            case 220:
                return TIME_CARD;
            case 221:
                return CHECKLIST;
            case 222:
                return VEHICLE_READING;
            case 249:
                return JOB_TIMELINE;
            case 256:
                return IMMOBILIZATION;
            case 258:
                return MESSAGE;
            case 347:
                return INCIDENT;
            case 348:
                return HAZARD;
            case 354:
                return SETTING;
            case 355:
                return LOGOUT;
            case 356:
                return LONE_WORKER;
            case 232:
                return DISABLE_TRACKING;
            case 242:
                return FUEL_DASHBOARD;
            case 342:
                return RUC;
            case 886:
                return POINTS;
            case 994:
                return MEETING;
            case 996:
                return LOCATE_ASSET;
            case 995:
                return MORE;
            case 997:
                return HEALTH_SAFETY;
            case 280:
                return QR_SCAN;
            case 281:
                return BLE_SCAN;
            case 282:
                return POOL_BOOKING;
            case 283:
                return ASSET_INVENTORY;
            case 284:
                return ASSET;
            case 299:
                return MAP;
            case 300:
                return KAN_BAN;
            case 301:
                return SOS;
            case 302:
                return CALENDAR;
            case 993:
                return SURVEY;
            case 998:
                return FORM;
            case 980:
                return REMINDER;
            case 999:
                return UNDEFINED;
            // Unknown ids become SETTING rather than
            // UNDEFINED. 999 is the only id that yields UNDEFINED.
            default:
                return SETTING;

        }

    }

    /**
     * Switching on a null argument throws NullPointerException before any case is checked. Most
     * labels differ from the constant name: DEVICE becomes "DEVICES" and TIME_CARD becomes
     * "TIMECARD".
     */
    public static String getName(TIFeatureIdEnum type) {
        switch (type) {
            case MAP:
                return "MAP";
            case DEVICE:
                return "DEVICES";
            case LOGBOOK:
                return "LOGBOOK";
            case HOME:
                return "HOME";
            case LONE_WORKER:
                return "LONE WORKER";
            case CHECKLIST:
                return "CHECKLISTS";
            case FORM:
                return "FORMS";
            case SURVEY:
                return "SURVEY";
            case TIME_CARD:
                return "TIMECARD";
            case JOB:
                return "JOBS";
            case DOCKET:
                return "DOCKETS";
            case HEALTH_SAFETY:
                // The embedded newline makes this label show on two lines wherever the text is
                // displayed as is.
                return "HEALTH\n& SAFETY";
            case ASSET:
                return "ASSETS";
            case PLACE:
                return "PLACES";
            case TRACK:
                return "TRACKS";
            case RUC:
                return "RUC";
            case MESSAGE:
                return "MESSAGING";
            case CALENDAR:
                return "CALENDAR";
            case REMINDER:
                return "REMINDER";
            case ASSET_LIST:
                return "ASSET LIST";
            case ASSET_INVENTORY:
                return "INVENTORY";
            case BLE_SCAN:
                return "BLE SCAN";
            case LOCATE_ASSET:
                return "LOCATE ASSET";
            case QR_SCAN:
                return "QR SCAN";
            case HAZARD:
                return "HAZARDS";
            case INCIDENT:
                return "INCIDENTS";
            case SOS:
                return "SOS";
            case LOGOUT:
                return "LOGOUT";
            case MORE:
                return "MORE";
            case MEETING:
                return "MEETING";
            case POINTS:
                return "POINTS";
            case UNDEFINED:
                return "UNDEFINED";
            // Besides SETTING, seven constants have no case and land here: POOL_BOOKING, KAN_BAN,
            // JOB_TIMELINE, IMMOBILIZATION, DISABLE_TRACKING, VEHICLE_READING and FUEL_DASHBOARD.
            // Each of them gets the label "SETTINGS".
            default:
                return "SETTINGS";
        }
    }
}
