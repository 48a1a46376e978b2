/*
 * Stores and reads the app's user, session, device, job-filter, sort and map-display settings in
 * one private SharedPreferences file named Settings. Load copies every key it knows into a fresh
 * Settings object and supplies a default for each missing key. Save writes such an object back in
 * one batched edit, and Clear overwrites a subset of keys with fixed values. Single-value getters
 * either run a full Load or read one key directly, and single-value setters write and commit one
 * key, all using the application instance as the Context. Sync times are kept as server-format
 * strings under the LATEST_*_UPDATED_AT_TIMESTAMP keys and returned in display format.
 */
package nz.co.pelnerel.android.Utilites;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIJobSortEnum;

/**
 * Load creates an instance of this class as the enclosing object that the inner Settings class
 * needs; every other method here is static.
 */
public class PreferencesManager {
    private static final String TAG = "PreferencesManager";

    /**
     * The constants below hold the actual SharedPreferences key strings. Load, Save and Clear
     * often spell the same keys as string literals, so changing a constant's value also means
     * changing those literals, or reads and writes will reach different entries.
     */
    public static final String ACCOUNT_GUID = "accountGuid";
    public static final String USER_GUID = "userGuid";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String EMAIL = "email";
    /**
     * Holds the same key string as EMAIL, so both constants address one stored value.
     */
    public static final String EMAIL1 = "email";
    public static final String PASSWORD = "password";

    public static final String REGISTRATION_NUMBER = "registrationNumber";

    public static final String VEHICLE_GUID = "vehicleGuid";
    public static final String DEVICE_GUID = "deviceGuid";
    //current run guid
    public static final String RUN_GUID = "runGuid";

    public static final String TRACKING_INTERVAL = "trackingInterval";

    /**
     * The key strings end in 41 while the constant names do not; Load, Save and Clear all use the
     * suffixed strings.
     */
    public static final String REFRESH_FOREGROUND_INTERVAL = "refreshForegroundInterval41";
    public static final String REFRESH_BACKGROUND_INTERVAL = "refreshBackgroundInterval41";

    public static final String TRAFFIC_OVERLAY = "trafficOverlay";

    public static final String MY_JOBS_ONLY = "myJobsOnly";
    public static final String PENDING_JOBS = "PENDING_JOBS";
    public static final String IN_PROGRESS_JOBS = "IN_PROGRESS_JOBS";
    public static final String COMPLETE_JOBS = "COMPLETE_JOBS";


    public static final String LOW_JOBS = "LOW_JOBS";
    public static final String NORMAL_JOBS = "NORMAL_JOBS";
    public static final String URGENT_JOBS = "URGENT_JOBS";

    public static final String START_DATE = "startDate";
    public static final String END_DATE = "jobFilterEndDate";

    public static final String ALL_JOB_TYPE = "[All Job Types]";

    public static final String ODOMETER = "odometer";
    public static final String DRIVER_LICENSE = "driverLicense";
    /**
     * Holds the same key string as DRIVER_LICENSE. Load and SaveDrivingLicence use this constant
     * and Save and Clear use the other, but all of them reach the same entry.
     */
    public static final String DRIVER_LICENSE1 = "driverLicense";

    public static final String SORT_PLACE_TYPE = "sortType";
    public static final String SORT_DOCKET_TYPE = "sortDocketType";
    public static final String SORT_JOB_TYPE = "sortJobType";
    public static final String SORT_PLACE_DIRECTION = "sortPlaceDirection";
    public static final String SORT_DOCKET_DIRECTION = "sortDocketDirection";
    public static final String SORT_JOB_DIRECTION = "sortJobDirection";

    public static final String TOKEN = "token";

    public static final String SHOW_PLACES = "showPlaces";
    public static final String SHOW_DEVICES = "showDevices";

    public static final String AUTO_LOGIN = "autoLogin";

    public static final String MAP_SHOW_PLACES = "mapShowPlaces";

    public static final String MAP_SHOW_DEVICES = "mapShowDevices";

    public static final String MAP_SHOW_ASSETS = "mapShowAssets";

    public static final String SHOW_PLACE_NAME_IN_JOBS = "showPlaceNameInJobs";

    public static final String TIME_SHEET_LOGGING_FOR = "timeSheetLoggingFor";


    public static final String MAP_SHOW_DOCKETS = "mapShowDocket";
    public static final String MAP_SHOW_HAZARDS = "mapShowHazard";
    public static final String MAP_SHOW_INCIDENTS = "mapShowIncidents";
    public static final String MAP_SHOW_JOBS = "mapShowJobs";

    public static final String PIN_LOGIN_ENABLED="pinLoginEnabled";

    public static final String USER_PIN="user_pin";

    public static final String SHOW_CUSTOMER_NAME="showCustomerName";

    public static final String SHOW_PRODUCT_NAME="showProductName";

    public static final String ON_HOLD_JOBS = "onHoldJobs";

    public static final String TRAILER_1_GUID = "trailer1Guid";

    public static final String TRAILER_2_GUID = "trailer2Guid";

    /**
     * SaveLatestUpdatedAtTimestamp writes each of these keys as a server-format time string, and
     * LoadLatestUpdatedAtTimestamp reads them back; Save and Clear never touch them.
     */
    public static final String LATEST_LOGBOOK_UPDATED_AT_TIMESTAMP = "LATEST_LOGBOOK_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_TRACKS_UPDATED_AT_TIMESTAMP = "LATEST_TRACKS_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_RUC_UPDATED_AT_TIMESTAMP = "LATEST_RUC_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_INCIDENTS_UPDATED_AT_TIMESTAMP = "LATEST_INCIDENTS_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_PLACES_UPDATED_AT_TIMESTAMP = "LATEST_PLACES_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_SOS_UPDATED_AT_TIMESTAMP = "LATEST_SOS_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_DOCKET_UPDATED_AT_TIMESTAMP = "LATEST_DOCKET_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_SURVEY_UPDATED_AT_TIMESTAMP = "LATEST_SURVEY_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_HAZARDS_UPDATED_AT_TIMESTAMP = "LATEST_HAZARDS_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_TIMECARD_UPDATED_AT_TIMESTAMP = "LATEST_TIMECARD_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_POINT_UPDATED_AT_TIMESTAMP = "LATEST_POINT_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_JOB_UPDATED_AT_TIMESTAMP = "LATEST_JOB_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_DEVICE_UPDATED_AT_TIMESTAMP = "LATEST_DEVICE_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_KANBAN_UPDATED_AT_TIMESTAMP = "LATEST_KANBAN_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_CHECKLIST_UPDATED_AT_TIMESTAMP = "LATEST_CHECKLIST_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_MESSAGE_UPDATED_AT_TIMESTAMP = "LATEST_MESSAGE_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_ASSET_UPDATED_AT_TIMESTAMP = "LATEST_ASSET_UPDATED_AT_TIMESTAMP";

    public static final String LATEST_POOL_BOOKING_UPDATED_AT_TIMESTAMP = "LATEST_POOL_BOOKING_UPDATED_AT_TIMESTAMP";



    /**
     * Stores the given time as a server-format string, or as an empty string when time is null.
     * LoadLatestUpdatedAtTimestamp then treats that empty value as absent and returns null. commit
     * writes synchronously, so the value is on disk before this returns.
     */
    public static void SaveLatestUpdatedAtTimestamp(String keyType, Date time) {
        String timeString = time != null ? DateTimeUtility.getServerDate(time) : "";

        SharedPreferences settings = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(keyType, timeString);

        editor.commit();
    }

    /**
     * Stamps the key with the current time, in the same string format as the overload above, so
     * both feed the same loader.
     */
    public static void SaveLatestUpdatedAtTimestamp(String keyType) {
        Date currentDate =  new Date();
        String timeString = DateTimeUtility.getServerDate(currentDate);

        SharedPreferences settings = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(keyType, timeString);

        editor.commit();
    }

    /**
     * Returns the stored time reformatted for display. It returns null when the key is missing,
     * when the stored string has fewer than two characters, or when the string cannot be parsed in
     * the server format.
     */
    public static String LoadLatestUpdatedAtTimestamp(String keyType){

        SharedPreferences settings = GetSharedPreferences(ApplicationController.getInstance());

        String timestampString = settings.getString(keyType, "");

        // An empty string, as written for a null time or as the getString default, fails this
        // check and falls through to null.
        if(timestampString.length() > 1){

            // Convert the stored server timestamp to the display date format
            try {
                Date timestampDate = DateTimeUtility.getServerDataFormat().parse(timestampString);
                return DateTimeUtility.getDisplayDateFormat().format(timestampDate);
            }
            catch( Exception ex) {
                // A parse failure is only printed. The method still returns null below, so callers
                // get the same result as for a missing key.
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Possible values of Settings.timeSheetLoggingFor. Load's default of 0 matches neither
     * constant.
     */
    public class TimeSheet {
        public static final int MYSELF = 1;
        public static final int OTHER = 2;
    }
    /**
     * Written and read as a raw string by SaveLatestConfirmDeviceTimestamp and
     * LoadLatestConfirmDeviceTimestamp, with no date parsing.
     */
    public static final String LATEST_CONFIRM_DEVICE_TIMESTAMP = "LatestConfirmDeviceTimestamp";

    /**
     * Every read and write in this class goes through this one private file, so all keys share one
     * namespace and a single editor batch can change any of them.
     */
    public static SharedPreferences GetSharedPreferences(Context context) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing PreferencesManager,
     * which Load supplies. The fields are plain copies of the stored values, and changing them has
     * no effect on storage until Save is called.
     */
    public class Settings {
        public String accountGuid;
        public String userGuid;
        public String firstName;
        public String lastName;
        public String email;
        public String password;
        public String deviceGuid;
        public String vehicleGuid;
        public String runGuid;

        public int trackingInterval;
        public int refreshForegroundInterval;
        public int refreshBackgroundInterval;

        public boolean trafficOverlay;

        public boolean myJobsOnly;
        public boolean isShowPendingJobs;
        public boolean isShowInProgressJobs;
        public boolean isShowCompleteJobs;

        public boolean isShowLowPriorityJobs;
        public boolean isShowNormalPriorityJobs;
        public boolean isShowUrgentPriorityJobs;

        public boolean isShowOnHoldJobs;
        public boolean isPowerSaving;

        public String sortPlaceType;
        public String sortDocketType;
        public String sortJobType;

        public String sortPlaceDirection;
        public String sortDocketDirection;
        public String sortJobDirection;

        public String driverLicense;
        public String token;

        public boolean isTracking;
        /**
         * The true initialiser is then overwritten by Load with the stored useNfc value or with
         * the same true default.
         */
        public boolean isUseNfc = true;

        public boolean autoLogin;

        public boolean showPlaces;
        public boolean showDevices;

        public boolean showPlaceNameInJobs;

        public boolean isShowAllJobs;

        public int timeSheetLoggingFor;

        /**
         * Stored under the DefaultScreen key, with Home as Load's default.
         */
        public String singleFeatureScreen;

        public boolean mapShowPlaces;
        public boolean mapShowDevice;
        public boolean mapShowJobs;
        public boolean mapShowAssets;
        public boolean mapShowDockets;
        public boolean mapShowHazards;
        public boolean mapShowIncidents;
        public boolean isPinEnable;
        public String userPin;
        public boolean showCustomerName;
        public boolean showProductName;
        public boolean isShowGroupedDocket = false;

        /**
         * The false initialiser does not survive Load, whose default for DocketVersionTwo is true.
         */
        public boolean isDocketV2 = false;

        /**
         * Load fills both trailer GUIDs, but Save does not write them; they are persisted through
         * SaveTrailer1Guid and SaveTrailer2Guid.
         */
        public String trailer1Guid;

        public String trailer2Guid;

        public int numberOfMaxSpeedDialogShow;
    }

    /**
     * Builds a fresh Settings from the stored values on every call, so the returned object is a
     * snapshot and later writes do not update it. A missing key takes the default given inline.
     * For example, on a first run the refresh intervals come back as 120 and 300 and
     * trackingInterval as 10.
     */
    public static Settings Load(Context context) {
        PreferencesManager preferencesManager = new PreferencesManager();
        // Inner-class creation syntax: the new Settings is bound to the throwaway
        // PreferencesManager made on the line above.
        Settings settings = preferencesManager.new Settings();
        SharedPreferences prefs = GetSharedPreferences(context);
        settings.accountGuid = prefs.getString("accountGuid", "");

        settings.userGuid = prefs.getString("userGuid", "");
        settings.firstName = prefs.getString("firstName", "");

        settings.lastName = prefs.getString("lastName", "");
        settings.email = prefs.getString("email", "");
        settings.password = prefs.getString("password", "");


        settings.deviceGuid = prefs.getString("deviceGuid", "");
        settings.vehicleGuid = prefs.getString("vehicleGuid", "");
        settings.runGuid = prefs.getString("runGuid", "");

        // The ints are read with getInt, so these keys must have been written with putInt. A value
        // of another type under the same key would make getInt throw ClassCastException.
        settings.trackingInterval = prefs.getInt("trackingInterval", 10);
        settings.refreshForegroundInterval = prefs.getInt("refreshForegroundInterval41", 120);
        settings.refreshBackgroundInterval = prefs.getInt("refreshBackgroundInterval41", 300);

        settings.trafficOverlay = prefs.getBoolean("trafficOverlay", false);
        settings.myJobsOnly = prefs.getBoolean("myJobsOnly", true);
        settings.isShowPendingJobs = prefs.getBoolean("PENDING_JOBS", true);

        settings.isShowInProgressJobs = prefs.getBoolean("IN_PROGRESS_JOBS", true);
        settings.isShowCompleteJobs = prefs.getBoolean("COMPLETE_JOBS", true);
        settings.isShowOnHoldJobs = prefs.getBoolean("onHoldJobs", true);


        settings.isShowLowPriorityJobs = prefs.getBoolean("LOW_JOBS", true);
        settings.isShowNormalPriorityJobs = prefs.getBoolean("NORMAL_JOBS", true);

        settings.isShowUrgentPriorityJobs = prefs.getBoolean("URGENT_JOBS", true);


        // Read through DRIVER_LICENSE1, which holds the same key string that Save writes through
        // DRIVER_LICENSE.
        settings.driverLicense = prefs.getString(DRIVER_LICENSE1, "");

        settings.isPowerSaving = prefs.getBoolean("PowerSaving", false);
        settings.isTracking = prefs.getBoolean("Tracking", true);
        settings.isUseNfc = prefs.getBoolean("useNfc", true);

        settings.isShowAllJobs = prefs.getBoolean("showAllJobs", false);

        settings.isShowGroupedDocket = prefs.getBoolean("showGroupedDocket", false);

        // The default is true here even though the field initialiser is false.
        settings.isDocketV2 = prefs.getBoolean("DocketVersionTwo", true);

        settings.singleFeatureScreen = prefs.getString("DefaultScreen", "Home");

        settings.trailer1Guid =  prefs.getString("trailer1Guid", "");
        settings.trailer2Guid =  prefs.getString("trailer2Guid", "");

        settings.isPinEnable=prefs.getBoolean(PIN_LOGIN_ENABLED,false);

        settings.userPin=prefs.getString(USER_PIN,"");

        // Places is the one map layer that starts hidden when no value is stored; every other map
        // toggle defaults to true.
        settings.mapShowPlaces = prefs.getBoolean("mapShowPlaces", false);
        settings.mapShowIncidents = prefs.getBoolean("mapShowIncidents", true);
        settings.mapShowHazards = prefs.getBoolean("mapShowHazard", true);
        settings.mapShowDevice = prefs.getBoolean("mapShowDevices", true);
        settings.mapShowDockets = prefs.getBoolean("mapShowDocket", true);
        settings.mapShowAssets = prefs.getBoolean("mapShowAssets", true);
        settings.mapShowJobs = prefs.getBoolean("mapShowJobs", true);


        // The default string is used as it stands, and Clear writes the same value.
        settings.sortPlaceType = prefs.getString(SORT_PLACE_TYPE,"sore_name");
        settings.sortPlaceDirection = prefs.getString(SORT_PLACE_DIRECTION,"Ascending");

        // Clear writes Pickup Date to this key, so the Distance default applies only when the key
        // has never been written.
        settings.sortDocketType = prefs.getString(SORT_DOCKET_TYPE,"Distance");
        settings.sortDocketDirection = prefs.getString(SORT_DOCKET_DIRECTION,"Ascending");

        settings.sortJobType = prefs.getString(SORT_JOB_TYPE, TIJobSortEnum.JOB_SORT_JOB_NAME.getName());
        settings.sortJobDirection = prefs.getString(SORT_JOB_DIRECTION, "Ascending");

        settings.token = prefs.getString(TOKEN, "");

        settings.showPlaces = prefs.getBoolean(SHOW_PLACES, true);
        settings.showDevices = prefs.getBoolean(SHOW_DEVICES, true);

        settings.autoLogin = prefs.getBoolean(AUTO_LOGIN, false);

        settings.showPlaceNameInJobs = prefs.getBoolean(SHOW_PLACE_NAME_IN_JOBS, true);

        settings.timeSheetLoggingFor = prefs.getInt(TIME_SHEET_LOGGING_FOR, 0);

        settings.showCustomerName = prefs.getBoolean(SHOW_CUSTOMER_NAME, true);

        settings.showProductName = prefs.getBoolean(SHOW_PRODUCT_NAME, false);

        return settings;
    }

    /**
     * Writes every field listed below in one editor batch. Because the whole object is written, a
     * Settings loaded before a single-key setter such as SaveToken or SaveRunGuid ran will
     * overwrite that newer value with its older copy. Callers should load, modify and save without
     * those setters running in between.
     */
    public static void Save(Context context, Settings settings) {

        Log.d(TAG, "Save SharedPreferences");

        SharedPreferences prefs = GetSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("accountGuid", settings.accountGuid);
        editor.putString("userGuid", settings.userGuid);
        editor.putString("firstName", settings.firstName);
        editor.putString("lastName", settings.lastName);
        editor.putString("email", settings.email);
        editor.putString("password", settings.password);

        editor.putString("deviceGuid", settings.deviceGuid);

        editor.putString("vehicleGuid", settings.vehicleGuid);

        editor.putString("runGuid", settings.runGuid);

        editor.putInt("trackingInterval", settings.trackingInterval);

        editor.putInt("refreshBackgroundInterval41", settings.refreshBackgroundInterval);
        editor.putInt("refreshForegroundInterval41", settings.refreshForegroundInterval);

        editor.putBoolean("trafficOverlay", settings.trafficOverlay);

        // Written through DRIVER_LICENSE, the same key that Load reads through DRIVER_LICENSE1.
        editor.putString(DRIVER_LICENSE, settings.driverLicense);

        editor.putBoolean("myJobsOnly", settings.myJobsOnly);
        editor.putBoolean(PENDING_JOBS, settings.isShowPendingJobs);
        editor.putBoolean(IN_PROGRESS_JOBS, settings.isShowInProgressJobs);
        editor.putBoolean(COMPLETE_JOBS, settings.isShowCompleteJobs);
        editor.putBoolean(ON_HOLD_JOBS, settings.isShowOnHoldJobs);


        editor.putBoolean(LOW_JOBS, settings.isShowLowPriorityJobs);
        editor.putBoolean(NORMAL_JOBS, settings.isShowNormalPriorityJobs);
        editor.putBoolean(URGENT_JOBS, settings.isShowUrgentPriorityJobs);

        editor.putString(SORT_PLACE_TYPE, settings.sortPlaceType);
        editor.putString(SORT_PLACE_DIRECTION, settings.sortPlaceDirection);

        editor.putString(SORT_DOCKET_TYPE, settings.sortDocketType);
        editor.putString(SORT_DOCKET_DIRECTION, settings.sortDocketDirection);

        editor.putString(SORT_JOB_DIRECTION, settings.sortJobDirection);
        editor.putString(SORT_JOB_TYPE, settings.sortJobType);

        editor.putString(TOKEN, settings.token);

        editor.putBoolean(SHOW_PLACES, settings.showPlaces);
        editor.putBoolean(SHOW_DEVICES, settings.showDevices);

        editor.putBoolean(AUTO_LOGIN, settings.autoLogin);

        editor.putBoolean(SHOW_PLACE_NAME_IN_JOBS, settings.showPlaceNameInJobs);

        editor.putInt(TIME_SHEET_LOGGING_FOR, settings.timeSheetLoggingFor);

        editor.putBoolean("PowerSaving", settings.isPowerSaving);
        editor.putBoolean("Tracking", settings.isTracking);
        editor.putBoolean("useNfc", settings.isUseNfc);

        editor.putBoolean("showAllJobs", settings.isShowAllJobs);
        editor.putBoolean("showGroupedDocket", settings.isShowGroupedDocket);
        editor.putBoolean("DocketVersionTwo", settings.isDocketV2);

        editor.putString("DefaultScreen", settings.singleFeatureScreen);


        editor.putBoolean(PIN_LOGIN_ENABLED,settings.isPinEnable);
        editor.putString(USER_PIN,settings.userPin);


        editor.putBoolean(SHOW_CUSTOMER_NAME, settings.showCustomerName);

        editor.putBoolean(SHOW_PRODUCT_NAME, settings.showProductName);

        editor.putBoolean(MAP_SHOW_DEVICES, settings.mapShowDevice);

        editor.putBoolean(MAP_SHOW_INCIDENTS, settings.mapShowIncidents);

        editor.putBoolean(MAP_SHOW_HAZARDS, settings.mapShowHazards);

        editor.putBoolean(MAP_SHOW_JOBS, settings.mapShowJobs);

        editor.putBoolean(MAP_SHOW_PLACES, settings.mapShowPlaces);

        editor.putBoolean(MAP_SHOW_DOCKETS, settings.mapShowDockets);

        editor.putBoolean(MAP_SHOW_ASSETS, settings.mapShowAssets);



        // apply updates the in-memory map at once and writes to disk in the background, so a later
        // Load in this process already sees the new values. The single-key setters below use
        // commit instead, which blocks until the write finishes.
        editor.apply();
    }

    /**
     * Resets login, identity and filter keys to fixed values rather than removing them. These
     * stored values then take precedence over Load's defaults. Keys not listed keep their stored
     * values after a clear, for example auto-login, trailer GUIDs, priority filters,
     * map toggles, NFC, grouped-docket and docket-version flags. REGISTRATION_NUMBER, ODOMETER,
     * START_DATE and END_DATE are cleared here, but Load does not read them.
     */
    public static void Clear(Context context) {
        Log.d(TAG, "Clear()");
        SharedPreferences prefs = GetSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(ACCOUNT_GUID, "");

        editor.putString(USER_GUID, "");
        editor.putString(FIRST_NAME, "");
        editor.putString(LAST_NAME, "");
        editor.putString(EMAIL, "");
        editor.putString(PASSWORD, "");

        editor.putString(REGISTRATION_NUMBER, "");
        editor.putString(ODOMETER, "");
        editor.putString(DRIVER_LICENSE, "");

        editor.putString(DEVICE_GUID, "");

        editor.putString(VEHICLE_GUID, "");

        editor.putString(RUN_GUID, "");
        editor.putString(TOKEN, "");

        // Load then returns these stored values. After Clear the refresh intervals read back as 60
        // for background and 10 for foreground, not Load's defaults of 300 and 120.
        editor.putInt(TRACKING_INTERVAL, 10);

        editor.putInt(REFRESH_BACKGROUND_INTERVAL, 60);
        editor.putInt(REFRESH_FOREGROUND_INTERVAL, 10);

        editor.putBoolean(TRAFFIC_OVERLAY, false);
        // These filters are stored as false, whereas Load would default each to true. After Clear,
        // Load reports myJobsOnly and the pending, in-progress, complete and on-hold filters as
        // off.
        editor.putBoolean(MY_JOBS_ONLY, false);
        editor.putBoolean(PENDING_JOBS, false);
        editor.putBoolean(IN_PROGRESS_JOBS, false);
        editor.putBoolean(COMPLETE_JOBS, false);

        editor.putBoolean(ON_HOLD_JOBS, false);

        editor.putString(START_DATE, "");
        editor.putString(END_DATE, "");

        editor.putString(SORT_PLACE_TYPE, "sore_name");
        editor.putString(SORT_PLACE_DIRECTION, "Ascending");

        // This differs from Load's Distance default, so the docket sort after Clear is Pickup
        // Date.
        editor.putString(SORT_DOCKET_TYPE, "Pickup Date");
        editor.putString(SORT_DOCKET_DIRECTION, "Ascending");

        editor.putString(SORT_JOB_TYPE, TIJobSortEnum.JOB_SORT_JOB_NAME.getName());
        editor.putString(SORT_JOB_DIRECTION, "Ascending");

        editor.putBoolean("PowerSaving", false);
        editor.putBoolean("Tracking", true);
        editor.putBoolean("showAllJobs", false);

        editor.putBoolean(PIN_LOGIN_ENABLED,false);
        editor.putString(USER_PIN,"");

        editor.putBoolean(SHOW_PRODUCT_NAME,false);
        // Stored as false, while Load's default for showCustomerName is true.
        editor.putBoolean(SHOW_CUSTOMER_NAME,false);


        editor.apply();
    }

    /**
     * Runs a full Load to return one field, so every key is read on each call. An unset email
     * comes back as the empty-string default.
     */
    public static String UserEmail() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null) {
            return settings.email;
        }

        return "";
    }

    public static String AccountGuid() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null) {
            return settings.accountGuid;
        }

        return "";
    }

    public static String UserGuid() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null) {
            return settings.userGuid;
        }

        return "";
    }

    public static String DeviceGuid() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null) {
            return settings.deviceGuid;
        }

        return "";
    }

    public static String VehicleGuid() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null) {
            return settings.vehicleGuid;
        }

        return "";
    }

    public static String Trailer1Guid() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null) {
            return settings.trailer1Guid;
        }

        return "";
    }

    public static String Trailer2Guid() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null) {
            return settings.trailer2Guid;
        }

        return "";
    }

    /**
     * Returns N/A when the stored licence is empty, for example after Clear or before
     * SaveDrivingLicence has run. Otherwise it returns the stored text unchanged.
     */
    public static String DriverLicense() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null && !settings.driverLicense.isEmpty()) {
            return settings.driverLicense;
        }

        return "N/A";
    }

    /**
     * Reads the single key directly instead of going through Load. The result is an empty string
     * when no run GUID is stored.
     */
    public static String RunGuid() {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        String runGuid =  prefs.getString("runGuid", "");
        return runGuid;
    }

    /**
     * Reads the token key directly, returning an empty string when none is stored.
     */
    public static String Token() {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        String token =  prefs.getString(TOKEN, "");
        return token;
    }

    /**
     * Returns the stored value, or Load's default of 10 when the key is unset.
     */
    public static int TrackingInterval() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null) {
            return settings.trackingInterval;
        }

        return 10;
    }

    /**
     * A stored value wins. With no stored value Load supplies 120, and after Clear the stored 10
     * is returned.
     */
    public static int RefreshForegroundInterval() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null) {
            return settings.refreshForegroundInterval;
        }

        return 10;
    }

    /**
     * Likewise, this returns 300 when the key is unset and 60 after Clear.
     */
    public static int RefreshBackgroundInterval() {
        Settings settings = Load(ApplicationController.getInstance());
        if (settings != null) {
            return settings.refreshBackgroundInterval;
        }

        return 60;
    }

    /**
     * Each single-key setter commits synchronously, including the disk write on the calling
     * thread. The new value is therefore durable before the method returns, and a following getter
     * reads it.
     */
    public static void SaveDeviceGuid(String deviceGuid) {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("deviceGuid", deviceGuid);
        editor.commit();
    }

    /**
     * Uses DRIVER_LICENSE1, the same key that Save and Clear reach through DRIVER_LICENSE.
     */
    public static void SaveDrivingLicence(String licence) {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DRIVER_LICENSE1, licence);
        editor.commit();
    }

    public static void SaveVehicleGuid(String vehicleGuid) {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("vehicleGuid", vehicleGuid);
        editor.commit();
    }

    public static void SaveTrailer1Guid(String trailer1Guid) {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TRAILER_1_GUID, trailer1Guid);
        editor.commit();
    }

    public static void SaveTrailer2Guid(String trailer2Guid) {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TRAILER_2_GUID, trailer2Guid);
        editor.commit();
    }

    /**
     * Logs the new run GUID before storing it. Passing an empty string, or null (which
     * SharedPreferences treats as removing the key), leaves isValidRunGuid false.
     */
    public static void SaveRunGuid(String newRunGuid) {
        Log.d(TAG, "SaveRunGuid((ApplicationController.getInstance()), " + newRunGuid + ")");
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RUN_GUID, newRunGuid);
        editor.commit();
    }

    public static void SaveTrackingInterval(int trackingInterval) {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(TRACKING_INTERVAL, trackingInterval);
        editor.commit();
    }

    public static void SaveRefreshForegroundInterval(int refreshInterval) {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(REFRESH_FOREGROUND_INTERVAL, refreshInterval);
        editor.commit();
    }

    public static void SaveRefreshBackgroundInterval(int refreshInterval) {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(REFRESH_BACKGROUND_INTERVAL, refreshInterval);
        editor.commit();
    }

    public static void SaveToken(String token) {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TOKEN, token);
        editor.commit();
    }

    /**
     * Stored verbatim, with no format check.
     */
    public static void SaveLatestConfirmDeviceTimestamp(String latestConfirmDeviceTimestamp) {
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LATEST_CONFIRM_DEVICE_TIMESTAMP, latestConfirmDeviceTimestamp);
        editor.commit();
    }

    /**
     * Returns an empty string when nothing has been saved.
     */
    public static String LoadLatestConfirmDeviceTimestamp(){
        SharedPreferences prefs = GetSharedPreferences(ApplicationController.getInstance());
        return prefs.getString(LATEST_CONFIRM_DEVICE_TIMESTAMP, "");
    }

    /**
     * True when the stored run GUID is non-empty. Each RunGuid() call re-reads preferences, so the
     * check reflects the latest committed or applied value.
     */
    public static boolean isValidRunGuid() {
        if (RunGuid() != null && !RunGuid().isEmpty() && !RunGuid().equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same test to the device GUID. Each DeviceGuid() call here runs a full Load.
     */
    public static boolean isValidDeviceGuid() {
        if (DeviceGuid() != null && !DeviceGuid().isEmpty() && !DeviceGuid().equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }

    /**
     * True once a non-empty vehicle GUID is stored. Clear resets that key to empty, which makes
     * this false again.
     */
    public static boolean isValidVehicleGuid() {
        if (VehicleGuid() != null && !VehicleGuid().isEmpty() && !VehicleGuid().equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }

    /**
     * True once SaveTrailer1Guid has stored a non-empty value. Clear leaves the trailer keys
     * alone, so this can stay true after Clear.
     */
    public static boolean isValidTrailer1Guid() {
        if (Trailer1Guid() != null && !Trailer1Guid().isEmpty() && !Trailer1Guid().equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }

    /**
     * Same rule for the second trailer: only SaveTrailer2Guid changes the key that this check
     * reads.
     */
    public static boolean isValidTrailer2Guid() {
        if (Trailer2Guid() != null && !Trailer2Guid().isEmpty() && !Trailer2Guid().equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }
}
