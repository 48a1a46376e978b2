/*
 * Holds the app's shared configuration values as static members of one class and its nested holder
 * classes: server roots, durations in milliseconds, and the string keys used for preferences,
 * intents, local records, web service fields, date patterns and menu feature ids. Only getBaseUrl
 * and getNewBaseUrl compute anything; each checks the pelnerel.baseUrl system property first and
 * then the BETA flag, so both always pick roots from the same environment. Most fields are static
 * final primitives or Strings with constant initializers, so they are compile-time constants whose
 * values are copied into any class that reads them; changing one means recompiling those readers.
 * The docket time block is instead static and non-final, so its values are computed at class
 * initialization in declaration order.
 */
package nz.co.pelnerel.android;

public class Constants {

    // HTTP connections constants
    public static final boolean BETA = false;
    public static final boolean LIVE_SERVER = true;

    /**
     * Addresses constants
     */
    public static final String BASE_URL = "https://wcf.fleetservice.example/mobile/";
    public static final String DEV_BASE_URL = "https://wcfdev.fleetservice.example/mobile/";
    /**
     * Each new root is the matching mobile root with its trailing mobile/ segment removed, and
     * getBaseUrl keeps that same relation when the system property overrides both.
     */
    public static final String NEW_BASE_URL = "https://wcf.fleetservice.example/";
    public static final String DEV_NEW_BASE_URL = "https://wcfdev.fleetservice.example/";

    /**
     * BETA is a compile-time false, so only the live branch is taken. Setting BETA to true
     * switches this method and getNewBaseUrl to the dev hosts together. The system property
     * pelnerel.baseUrl (for example http://127.0.0.1:8080/), when set, is the root of both.
     */
    public static String getBaseUrl() {
        // The property value is joined to mobile/ with no separator added, so it must end in a
        // slash: a value ending in :8080/ yields :8080/mobile/, while one ending in :8080 yields
        // :8080mobile/.
        if (System.getProperty("pelnerel.baseUrl") != null) {
            return System.getProperty("pelnerel.baseUrl") + "mobile/";
        }
        if (BETA) {
            return DEV_BASE_URL;
        } else {
            return BASE_URL;
        }
    }

    /**
     * Returns the service root without the mobile/ segment; an overriding property value is
     * returned exactly as given, so it is also the prefix of what getBaseUrl returns.
     */
    public static String getNewBaseUrl() {
        if (System.getProperty("pelnerel.baseUrl") != null) {
            return System.getProperty("pelnerel.baseUrl");
        }
        if (BETA) {
            return DEV_NEW_BASE_URL;
        } else {
            return NEW_BASE_URL;
        }
    }

    public static final String TARGA_ACCOUNT_GUID = "20B9DE9C-C1BE-4B00-BD37-2A2C5DC66824";

    /**
     * GCM constants
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Request code
     */
    public static final int REQUEST_TAKE_PHOTO = 3;

    /**
     * Result Code
     */
    public final static int CONNECTION_ERROR = -1;
    /**
     * The three result codes are distinct ints ordered error below pending below ok, so callers
     * can compare them with == or in a switch.
     */
    public final static int CONNECTION_PENDING = 0;
    public final static int CONNECTION_OK = 1;

    /**
     * Speed constant
     */
    public static int MAXIMUM_SPEED_DIALOG_ALLOW_SHOW = 1;
    public static int MAXIMUM_SPEED_FOR_USING_APP = 20; // 20km/h

    /**
     * Both buffers are long, so adding them to a millisecond timestamp such as
     * System.currentTimeMillis() stays in long arithmetic.
     */
    public static final long DIRTY_DELAY_BUFFER_MINILISECOND = 20;
    public static final long REQUEST_DELAY_BUFFER_MINILISECOND = 300;

    /**
     * Docket time constants
     */
    public static int KM = 1000;
    /**
     * The time units build on each other and must stay in this order, since a static initializer
     * cannot use a later field by simple name; they are read at runtime, not inlined, because they
     * are not final.
     */
    public static int Second = 1000;
    /**
     * 60 × 1000 gives 60,000 milliseconds.
     */
    public static int Minute = 60 * Second;
    /**
     * 60,000 × 60 gives 3,600,000 milliseconds per hour.
     */
    public static int Hour = Minute * 60;
    /**
     * 3,600,000 × 24 gives 86,400,000 milliseconds.
     */
    public static int DAY = Hour * 24;
    public static long FIRST_WARING_NOTIFICATION = 10 * Minute;
    /**
     * 5 × 3,600,000 + 30 × 60,000 = 18,000,000 + 1,800,000 = 19,800,000 milliseconds.
     */
    public static long MAXIMUM_TIME_WITHOUT_REST = 5 * Hour + 30 * Minute;
    public static long MINIMUM_REST_TIME = 30 * Minute;
    public static long MAXIMUM_WORKING_DAY = 14 * Hour;
    /**
     * The product is computed in int and only then widened to long: 70 × 3,600,000 = 252,000,000
     * fits, but any product above 2,147,483,647, such as 597 × Hour or 25 × DAY, wraps before
     * widening unless one operand is made long first.
     */
    public static long MAXIMUM_WORKING_PERIOD = 70 * Hour;
    public static long MINIMUM_REST_BREAK_BETWEEN_WORKDAY = 10 * Hour;
    public static long MINIMUM_REST_BREAK_BETWEEN_PERIOD = 24 * Hour;
    /**
     * In seconds rather than milliseconds: 10 × 3,600,000 / 1000 = 36,000, and the division is
     * exact because Hour is a multiple of 1000.
     */
    public static int MIN_SPAN_PROGRESSBAR = 10 * Hour / 1000;
    /**
     * 16 × 3,600,000 / 1000 = 57,600 seconds, the same unit as the minimum span above.
     */
    public static int MAX_SPAN_PROGRESSBAR = 16 * Hour / 1000;
    /**
     * 10 × 86,400,000 = 864,000,000 milliseconds, still inside int range before widening.
     */
    public static long SHOW_USER_SINCE_LAST_ACCESS = 10 * DAY;
    /**
     * 16 hours is 57,600,000 milliseconds; the notification time below is 43,200,000, four hours
     * earlier.
     */
    public static long TIMECARD_AUTO_CLOSE = 16 * Hour;
    public static long TIMECARD_NOTIFICATION_TIME = 12 * Hour;


    /**
     * Shared Preference constants
     */
    public static class SharedPrefKey {

        /**
         * Values mix camelCase and PascalCase, and lookups by key string are case-sensitive, so
         * each value must be copied exactly; a stored value is found by its string, not by the
         * field name.
         */
        public static final String LAST_TIME_REQUEST_DEVICE = "lastTimeDeviceRequest";
        public static final String DEFAULT_SCREEN = "DefaultScreen";
        public static final String POWER_SAVING = "PowerSaving";
        public static final String MODEL_LIST = "assetModelList";
        public static final String TYPE_LIST = "assetTypeList";
        public static final String CONDITION_LIST = "assetConditionList";
        public static final String STATUS_LIST = "statusList";
        public static final String USER_AUTH_JSON = "UserAuth";
        public static final String SERVER_TIME_ON_REQUEST = "serverTimeOnRequest";
        public static final String LOGIN_MESSAGE = "LoginMessage";
        public static final String PN_TOKEN = "PushNotificationToken";
        public static final String FBM_TOKEN = "FirebaseMessagingToken";
        public static final String TRAILER1_DEVICE_GUID = "trailer1Guid";
        public static final String TRAILER2_DEVICE_GUID = "trailer2Guid";
        public static final String SHOW_GROUPED_DOCKET = "showGroupedDocket";
        public static final String USER_CHECKLIST = "UserChecklist";
        public static final String SHOW_ALL_JOBS = "showAllJobs";
        public static final String USE_TRACKING = "Tracking";
        public static final String USE_NFC = "useNfc";
        public static final String USE_BLE = "useBle";
        public static final String LAST_LOGIN_ATTEMPT = "lastLogin";
        public static final String TIME_TYPE_LIST = "timeTypeList";
        public static final String JOB_STATUS_LIST = "jobStatusList";
        public static final String JOB_PRIORITY_LIST = "jobPriorityList";
        public static final String JOB_TYPE_LIST = "jobTypeListByAccount";
        public static final String DOCKET_VERSION_TWO = "DocketVersionTwo";
        /**
         * The field name and its string differ, so search stored data for the value
         * currentTimeOnRequest, not for the field's wording.
         */
        public static final String DEVICE_RUNTIME_ON_SERVER_REQUEST = "currentTimeOnRequest";
        public static final String TASK_TYPE_LIST = "taskTypeList";
        public static final String NEW_JOB_COUNT = "newJobCount";
        public static final String ACCOUNT_RESOURCE_LIST = "AccountResourceTypeList";
        public static final String ASSET_STATUS_LIST = "AssetStatusList";

    }


    public static class TimeCardFilterSharedPrefKey {
        /**
         * Every value here starts with the nested class name, which keeps these keys apart from
         * the SharedPrefKey values above.
         */
        public static final String START_DATE = "TimeCardFilterSharedPrefKeyStartDate";
        public static final String END_DATE = "TimeCardFilterSharedPrefKeyEndDate";
        public static final String JOB_GUID = "TimeCardFilterSharedPrefKeyJobGuid";
        public static final String USER_GUID = "TimeCardFilterSharedPrefKeyUserGuid";

    }


    /**
     * Intent-Notification constants
     */

    //Intent-Notification Action
    public static class IntentAction {
        public static final String DOCKET_UPDATED_INTENT_ACTION = "docketUpdated";
        public static final String DOCKET_PHOTO_UPDATED_INTENT_ACTION = "docketPhotoUpdated";
        /**
         * This action string is the same text as IntentParameter.DEVICES_INTENT_PARAM, so a test
         * on the string alone cannot tell an action from an extra name.
         */
        public static final String DEVICES_INTENT_ACTION = "accountDevices";
        public static final String DEVICES_CHANGED_INTENT_ACTION = "deviceListChanged";
        public static final String CHECKLIST_INTENT_ACTION = "UpdateChecklist";
        public static final String BOOKING_LIST_UPDATED_INTENT_ACTION = "BookingUpdated";
        public static final String LOGBOOK_RECEIVED_INTENT_ACTION = "logbookReceived";
        public static final String INTERNAL_NOTIFICATION_INTENT_ACTION = "InternalNotificationsUpdated";
    }

    //Jobs and logbook constants
    public static final String JOURNEY_SERVER_TIME = "JourneyServerTime";
    /**
     * A plain count of days, unlike the millisecond spans above.
     */
    public static final int MAXIMUM_TIME_CARD_PREVIOUS_DAY = 10;
    public static final int MAX_DOCKET_PHOTO_UPLOAD = 20;
    public final static String NOTIFICATION_TITLE = "notificationTitle";
    public final static String NOTIFICATION_MESSAGE = "notificationMessage";

    /**
     * Local SQLite key
     */
    public static class LocalDataBaseKey {
        /**
         * Short lowercase column-style names; PHOTO here and WebServiceKey.PHOTO_KEY share the
         * value photo.
         */
        public static final String ID_KEY = "id";
        public static final String DIRTY_KEY = "dirty";
        public static final String PHOTO = "photo";
        public static final String TYPE = "type";
        public static final String PHOTO_LOCAL_PATH = "localPath";
        public static final String CREATED_AT = "createdAt";
        public static final String UPDATED_AT = "updatedAt";
        public static final String STATUS = "status";
        public static final String DELETE = "delete";
    }

    /**
     * Object and Intent parameter value
     */
    public static class IntentParameter {
        public static final String DEVICES_INTENT_PARAM = "accountDevices";
        public static final String ASSET_ID_PARAM = "assetId";
        public static final String ASSET_MAC_PARAM = "assetMac";
        /**
         * Snake case, so it is a different string from WebServiceKey.JOB_GUID_KEY even though both
         * name a job guid.
         */
        public static final String JOB_GUID_PARAM = "job_guid";
        public static final String DOCKET_PARAM = "docket";
        public static final String PLACE_PARAM = "placeDetails";
        public static final String HAZARD_PARAM_ID = "hazardId";
        public static final String MEETING_PARAM_ID = "meetingId";
        public static final String SURVEY_PARAM = "surveyDetails";
        public static final String INCIDENT_PARAM = "incidentDetails";
        public static final String DOCKET_GUID_PARAM = "docketGuid";
        public static final String RESPONSE_INTENT_PARAM = "Response";
        public static final String HAZARD_SHOW_NEAR_BY_PARAM = "hazardDetailsShowNearBy";
        public static final String LOCATION = "location";

    }

    /**
     * ArgsParameter
     */
    public static class ArgsParameter {
        /**
         * The first three argument names use an arg_ prefix with camelCase.
         */
        public static final String CHECKLIST_SUMMIREES_ARG = "arg_checkListSummary";
        public static final String CHECKLIST_RESULT_ITEM_ARG = "arg_checkListResultItem";
        public static final String CHECKLIST_RESULT_ID_ARG = "arg_checkListResultId";

        /**
         * These two values repeat their own field names as the string.
         */
        public static final String CHECKLIST_RESULT_SELECTED_JOB_GUID_ARG = "CHECKLIST_RESULT_SELECTED_JOB_GUID_ARG";
        public static final String CHECKLIST_RESULT_SELECTED_TASK_GUID_ARG = "CHECKLIST_RESULT_SELECTED_TASK_GUID_ARG";
    }


    /**
     * Work flow screens
     */
    public static class WorkflowScreens {
        /**
         * Values are plain screen names; two of them, CarPickup and CarDelivery, drop the Docket
         * prefix the others carry.
         */
        public static final String DOCKET_VIEW = "DocketViewScreen";
        public static final String DOCKET_CREATE = "DocketCreateFragment";
        public static final String DOCKET_SIGNATURE_PICKUP = "DocketSignaturePickup";
        public static final String DOCKET_SIMPLE_PICKUP = "DocketSimplePickUp";
        public static final String DOCKET_CAR_PICKUP = "CarPickup";
        public static final String DOCKET_NORMAL_PICKUP = "DocketNormalPickup";
        public static final String DOCKET_SIGNATURE_DELIVERY = "DocketSignatureDelivery";
        public static final String DOCKET_WEIGHTING = "DocketWeighting";
        public static final String DOCKET_NORMAL_DELIVERY = "DocketNormalDelivery";
        public static final String DOCKET_CAR_DELIVERY = "CarDelivery";
    }

    //Docket status and DocketItem status
    public final static String DOCKET_FAILED = "Failed";
    /**
     * Complete and Pending here are the same strings as Status.COMPLETE and Status.PENDING, so
     * equals matches across both sets.
     */
    public final static String DOCKET_COMPLETE = "Complete";
    public final static String DOCKET_PENDING = "Pending";
    public final static String DOCKET_PICKED_UP = "PickedUp";
    public final static String DOCKET_EN_ROUTE = "EnRoute";
    public final static String DOCKET_ASSIGNED = "Assigned";
    public final static String DOCKET_RESCHEDULED = "Rescheduled";
    public final static String DOCKET_DELIVERED = "Delivered";
    public final static String DOCKET_REASON_OTHER = "Other";

    /**
     * A camelCase value, unlike the capitalised status words above it.
     */
    public static final String DOCKET_MY_CONSIGNMENT="myConsignments";

    // Docket Type enums
    public final static String DOCKET_TYPE_PICKUP = "PickUp";
    public final static String DOCKET_TYPE_DELIVERY = "Delivery";
    public final static String DOCKET_TYPE_PICKUP_DELIVERY = "PickUpAndDelivery";
    /**
     * Same string as DOCKET_TYPE_PICKUP_DELIVERY, so a string switch cannot list both as case
     * labels.
     */
    public final static String DOCKET_TYPE_PICKUP_DELIVERY_DISPLAY = "PickUpAndDelivery";

    //Docket Sorting types
    public final static String SORT_PICKUP_DATE = "Pickup Date";
    /**
     * Same text as SORT_PICKUP_DATE; a string switch rejects the two as duplicate labels, and
     * equals cannot tell them apart.
     */
    public final static String SORT__DATE = "Pickup Date";
    public final static String SORT_DELIVERY_DATE = "Delivery Date";
    public final static String SORT_DISTANCE = "Distance";
    public final static String SORT_STATUS = "Status";
    public final static String SORT_DOCKET_NUMBER = "Docket Number";
    public final static String SORT_REFERENCE_NUMBER = "Reference Number";
    public final static String SORT_SUBURB_PICKUP = "Suburb_Pickup";
    public final static String SORT_SUBURB_DELIVERY = "Suburb_Delivery";
    /**
     * Address and name sorts use the sore_ prefix as written, unlike the spaced labels and Suburb_
     * values above.
     */
    public final static String SORT_ADDRESS = "sore_address";
    public final static String SORT_NAME = "sore_name";

    //Docket photo type
    public final static String DOCKET_PHOTO_TYPE_NO_SIGNATURE = "NoSignature";

    //Places
    public static final String PLACE_FILTER_JOB = "place_job";
    /**
     * All place filters share the place_ prefix followed by a lowercase category word.
     */
    public static final String PLACE_FILTER_TOILET = "place_toilet";
    public static final String PLACE_FILTER_ATM = "place_atm";
    public static final String PLACE_FILTER_HOSPITAL = "place_hospital";
    public static final String PLACE_FILTER_BANK = "place_bank";
    public static final String PLACE_FILTER_SUPERMARKET = "place_supermarket";

    //First run
    public static final String FIRST_RUN_APP_MESSAGE = "FirstRunMessage";
    /**
     * Values are key strings; changing one gives a key never seen before.
     */
    public static final String FIRST_RUN_AFTER_UPDATE = "FirstRunUPDATE1012";
    public static final String FIRST_RUN_DEVICE = "FirstRunDevice";

    //Object constants
    public static final String DISPLAY_NONE = "-- None --";
    /**
     * The date-month and docket-list patterns are the same string, so changing one does not change
     * the other.
     */
    public static final String DISPLAY_DATE_MONTH_TIME_FORMAT = "dd MMM HH:mm";
    public static final String DISPLAY_DOCKET_LIST_TIME_FORMAT = "dd MMM HH:mm";
    /**
     * A ccc field gives a stand-alone day-of-week name, while the EEE pattern below uses the
     * format form.
     */
    public static final String DISPLAY_DATE_WEEK_TIME_FORMAT = "ccc dd MMM HH:mm";
    public static final String DISPLAY_DATE_WEEK_YEAR_TIME_FORMAT = "ccc dd MMM yyyy";
    public static final String DISPLAY_WEEK_DATE_YEAR_FORMAT = "EEE dd MMM yy";
    public static final String DISPLAY_DATE_ONLY_TIME_FORMAT = "dd MMM yy";
    public static final String DISPLAY_DATE_FORMAT_VEHICLE_READING = "dd MMM yyyy";
    public static final String DISPLAY_TIME_ONLY_FORMAT = "HH:mm";
    /**
     * hh with a gives a 12-hour clock plus an AM/PM marker; the other patterns use HH, the 24-hour
     * clock, and mm for minutes against MM for months.
     */
    public static final String DISPLAY_TIME_HOUR_FORMAT = "hh:mm a";
    public static final String DISPLAY_TIME_FORMAT = "dd MMM yy HH:mm";
    public static final String DISPLAY_TIME_SECOND_FORMAT = "dd MMM yyyy HH:mm:ss";
    /**
     * Fourteen digits with no separators: four for the year, then two each for month, day, 24-hour
     * hour, minute and second.
     */
    public static final String SERVER_TIME_FORMAT = "yyyyMMddHHmmss";
    /**
     * Puts the time before the date and uses a two-digit year, so the century is inferred when
     * parsing.
     */
    public static final String RUC_BARCODE_TIME_FORMAT = "HHmmssddMMyy";
    public static final String RUC_TIME_FORMAT = "HH:mm:ss dd/MM/yy";
    /**
     * Eight digits: two for day, two for month, four for year, with no time part.
     */
    public static final String RUC_EXPIRES_TIME_FORMAT = "ddMMyyyy";

    //TimeSheet type enums
    public static class JobTimeGuid {
        /**
         * GUID strings compare case-sensitively with equals, so this uppercase form does not match
         * a lowercase copy unless equalsIgnoreCase is used.
         */
        public final static String WORKING = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
    }

    public static class JobTimeTypeName {
        public final static String WORKING = "Working";
    }

    //JobStatus names
    public static class Status {
        /**
         * Status names are matched as whole strings, including the space in In Progress.
         */
        public static final String IN_PROGRESS = "In Progress";

        public static final String COMPLETE = "Complete";
        public static final String PAUSED = "Paused";
        public static final String PENDING = "Pending";
    }

    //JobPriority names
    public static final String JOB_PRIORITY_NORMAL = "Normal";

    //Dialog constants
    public static final String ASCENDING = "Ascending";
    public static final String DESCENDING = "Descending";
    /**
     * Unread and read are 1 and 2, so zero is neither state.
     */
    public static final int INTERNAL_NOTIFICATION_STATUS_UNREAD = 1;
    public static final int INTERNAL_NOTIFICATION_STATUS_READ = 2;

    //MenuItem sort order
    public static final String MENU_SORT_ORDER = "MenuSortOrder";

    //Google sync distance constants
    public static final String GOOGLE_SYNC_DISTANCE_COUNT = "syncDocketDistanceCount";
    public static final String GOOGLE_SYNC_DISTANCE_AT = "syncDocketDistanceUpdatedAt";

    //Maps' constants
    public static final float MAP_CAMERA_MAX_ZOOM_VALUE = 6.2f;
    /**
     * The max zoom value 6.2 is below the default 14, survey 16 and cluster 18 values, so its name
     * does not mean it is the largest.
     */
    public static final float MAP_CAMERA_ZOOM_VALUE = 14.0f;
    public static final float MAP_CAMERA_ZOOM_CLUSTER_VALUE = 18.0f;
    public static final float MAP_CAMERA_ZOOM_SURVEY_VALUE = 16.0f;

    public static final String CURRENT_VERSION_CODE = "current_version_code";

    //Datatbase key
    public static final String MAIN_DATABASE = "pelneRel-db-239";


    /**
     * Field names for request and response bodies; they are camelCase and must match the server's
     * spelling exactly.
     */
    public static class WebServiceKey {
        //Common constant key
        public static final String GUID_KEY = "guid";
        public static final String JOB_GUID_KEY = "jobGuid";
        public static final String MODEL_GUID_KEY = "modelGuid";
        public static final String STATUS_GUID_KEY = "statusGuid";
        public static final String CONDITION_GUID_KEY = "conditionGuid";
        public static final String PLACE_GUID_KEY = "placeGuid";
        public static final String TYPE_GUID_KEY = "typeGuid";
        public static final String ACCOUNT_GUID_KEY = "accountGuid";
        public static final String NAME_KEY = "name";
        public static final String DELETED_KEY = "deleted";
        public static final String SERIAL_NUMBER_KEY = "serialNumber";
        public static final String DATETIME_KEY = "dateTime";
        //Docket keys
        public static final String DOCKET_GUID_KEY = "docketGuid";
        public static final String TIME_KEY = "time";
        public static final String NOTE_KEY = "note";
        public static final String RESULT_KEY = "result";
        public static final String PHOTO_KEY = "photo";

        public static final String USERS_KEY = "users";
        public static final String DOCKET_ITEM_LIST_KEY = "docketItemList";
        public static final String DOCKET_CHARGE_LIST_KEY = "docketChargeList";
        public static final String DOCKET_PHOTO_LIST_KEY = "docketPhotoList";
        /**
         * Short field names map to the full words latitude and longitude.
         */
        public static final String LAT_KEY = "latitude";
        public static final String LNG_KEY = "longitude";
        //CheckListResult keys
        public static final String CHECKLIST = "checklist";
        public static final String CHECKLIST_RESULT_GUID_KEY = "checklistResultGuid";
        public static final String RESULT_GUID_KEY = "resultGuid";
        public static final String ITEMS_KEY = "items";
        //Surevy Result keys
        public static final String FORMS_KEY = "forms";
        public static final String PHOTOS_KEY = "photos";

        public static final String PRODUCTS_KEY = "products";
        public static final String GROUPS_KEY = "groups";
        public static final String TAG_LIST_KEY = "tagList";
        /**
         * TAG_KEY is the plural tags, a different key from tagList above.
         */
        public static final String TAG_KEY = "tags";
        public static final String TASKS_KEY = "tasks";
        public static final String FINISH_DATETIME_KEY = "finishDateTime";
        public static final String START_DATETIME_KEY = "startDateTime";

        //Logbook Result keys
        public static final String LOGBOOK_GUID_KEY = "logbookGuid";
        public static final String LOGBOOK_ENTRY_TYPE_GUID_KEY = "logbookEntryTypeGuid";
        public static final String LOGBOOK_ENTRIES_KEY = "logbookEntries";

        //Device
        public static final String DEVICE_GUID = "deviceGuid";
        public static final String HDOP = "hdop";
        public static final String FIREBASE_UDID = "udid";
        public static final String USER_GUID = "userGuid";

    }

    //Value check key
    public static class WebServiceValue {
        public static final String PHOTO_TYPE_SIGNATURE = "Signature";
        /**
         * A string, not a boolean, so comparison is by string; Boolean.parseBoolean also accepts
         * it in any letter case.
         */
        public static final String TRUE = "true";
        public static final String INVALID_USER_GUID = "Invalid UserGuid";
        public static final String INVALID_DOCKET_GUID = "Invalid DocketGuid";
        /**
         * Fourteen digits in the SERVER_TIME_FORMAT shape, where it reads as midnight on the first
         * of January of year one.
         */
        public static final String NULL_TIME = "00010101000000";
    }

    public static class ImageSize {
        //Docket photo size setting
        public static final int IMAGE_HEIGHT = 480;
        public static final int IMAGE_WIDTH = 640;
    }

    //Digit bool
    public static class Config {
        /**
         * Both flags are compile-time false, so code guarded by them is fixed by this class rather
         * than by settings.
         */
        public final static boolean signOnGlass = false;
        public final static boolean signOnGlassForTimeSheet = false;
    }

    //Http request type
    public static class RequestType {
        /**
         * Start and stop are 1 and 2, so zero matches neither.
         */
        public static final int START = 1;
        public static final int STOP = 2;
    }

    public static class Path {
        //Docket
        public static final String DOCKET_FOLDER_PATH = "pelnerel/dockets";
        public static final String SIGNATURE_FOLDER_PATH = "pelnerel/signatures";
        public static final String JOB_FOLDER_PATH = "pelnerel/jobs";
        public static final String CHECKLIST_FOLDER_PATH = "pelnerel/checklist";
        public static final String HAZARD_FOLDER_PATH = "pelnerel/hazard";
        public static final String INCIDENT_FOLDER_PATH = "pelnerel/incident";
        public static final String LOGBOOK_ENTRY_TYPE_LIST = "LogbookEntryTypeList";
        public static final String LOGBOOK_ENTRY_UPDATE = "LogbookEntryUpdate";
        public static final String LOGBOOK_ENTRY_ADD = "LogbookEntryAdd";
        public static final String LOGBOOK_UPDATE = "LogbookUpdate";
        public static final String LOGBOOK_LIST = "LogbookListByUser";
        public static final String LOGBOOK_ENFORCE_COPY = "LogbookEnforceCopy";
        public static final String LOGBOOK_ADD = "LogbookAdd";
    }

    public static class ClientAccount {
        /**
         * Same string as AccountGuid.PELNEREL, so a check against either constant matches the same
         * account.
         */
        public static final String TRACK_IT = "22085EFA-7A37-40A8-BA48-8A64C66E356B";
        /**
         * This GUID and the CDL and WARD values are lowercase while the others are uppercase;
         * equals is case-sensitive.
         */
        public static final String TOTAL_LOG_HAULAGE = "dc009f68-1315-4302-9248-392eb35c6ab9";
    }

    public static class AccountGuid {
        public static final String PELNEREL = "22085EFA-7A37-40A8-BA48-8A64C66E356B";
        public static final String CDL = "22bcf69d-64f4-4131-9d06-5aebb4026cd9";
        public static final String WARD = "010da718-c124-4666-b909-713284352672";
    }

    /**
     * Use for main menu
     **/
    public static class Feature {
        /**
         * Menu ids written in hex, for example 0x12d is 301; all 28 values are distinct, from 0xd4
         * (212) to 0x18c (396), so they can serve as switch case labels.
         */
        public static final int IMMOBILIZATION = 0x100;
        public static final int TARGA = 0xf3;
        public static final int MESSAGING = 0x102;
        public static final int VEHICLE_CHECK_LIST = 0xdd;
        public static final int VEHICLE_READING = 0xde;
        public static final int LOG_BOOK = 0xdb;
        public static final int TIME_CARD = 0xdc;
        public static final int DISABLE_TRACKING = 0xe8;
        public static final int TRACKS = 0xda;
        public static final int PLACES = 0xd9;
        public static final int DEVICES = 0xd8;
        public static final int JOBS = 0xd7;
        public static final int DOCKETS = 0xd4;
        public static final int SOS = 0x12d;
        public static final int KANBAN = 0x12c;
        public static final int MAP = 0x12b;
        public static final int ASSET_INVENTORY = 0x11b;
        public static final int ASSET = 0x11c;
        public static final int QR_SCAN = 0x118;
        public static final int BLE_SCAN = 0x119;
        public static final int POOL_BOOKING = 0x11a;

        public static final int HAZARD = 0x15c;
        public static final int INCIDENT = 0x15b;
        public static final int RUC = 0x156;
        public static final int CALENDER = 0x12e;
        public static final int FORMS= 0x180;

        public static final int TASKS= 0x18c;
        public static final int REMINDER= 0x165;

    }

}
