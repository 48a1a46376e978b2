/*
 * Keeps the app's login identity, tracking and refresh intervals, list filters, sort choices and
 * per-entity sync timestamps in one private SharedPreferences file named "Settings". Load reads
 * every key it knows into a Settings object, filling in a default for each missing entry; callers
 * change fields and hand the object to Save, which writes them back in one batch. Clear overwrites
 * a fixed subset of keys with reset values, and the static getters and single-key savers read or
 * write individual entries. The timestamp helpers store dates as server-format strings and turn
 * them back into display or request text.
 */
package nz.co.pelnerel.android.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIJobSortEnum;

/**
 * All members are static except the two inner classes, so callers never keep an instance; every
 * read or write goes straight to the shared "Settings" file through GetSharedPreferences.
 */
public class PreferencesManager {
    private static final String TAG = "PreferencesManager";

    /**
     * These strings are the stored entry names. Changing one leaves existing entries under the old
     * name, so the next Load finds nothing and falls back to its default.
     */
    public static final String ACCOUNT_GUID = "accountGuid";
    public static final String USER_GUID = "userGuid";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String EMAIL = "email";
    /**
     * Holds the same string as EMAIL, so reads and writes through either constant hit the same
     * entry.
     */
    public static final String EMAIL1 = "email";
    public static final String PASSWORD = "password";
    /**
     * REGISTRATION_NUMBER and ODOMETER are only written here, by Clear, which blanks them; Load
     * and Save do not touch them.
     */
    public static final String REGISTRATION_NUMBER = "registrationNumber";
    public static final String ODOMETER = "odometer";
    public static final String DRIVER_LICENSE = "driverLicense";
    /**
     * Holds the same string as DRIVER_LICENSE and so names the same stored entry.
     */
    public static final String DRIVER_LICENSE1 = "driverLicense";
    public static final String DEVICE_GUID = "deviceGuid";
    public static final String VEHICLE_GUID = "vehicleGuid";
    public static final String RUN_GUID = "runGuid";
    public static final String TOKEN = "token";
    /**
     * START_DATE and END_DATE are only reset to "" by Clear in this class. Note that END_DATE's
     * stored name does not follow its constant name.
     */
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "jobFilterEndDate";

    public static final String TRACKING_INTERVAL = "trackingInterval";
    /**
     * The stored names for both refresh intervals differ from the constant names. Code must use
     * the constants, not a string built from the field name.
     */
    public static final String REFRESH_FOREGROUND_INTERVAL = "refreshForegroundInterval41";
    public static final String REFRESH_BACKGROUND_INTERVAL = "refreshBackgroundInterval41";

    /**
     * Map layer flags. Load defaults all of them to true except places, which defaults to false.
     */
    public static final String MAP_SHOW_PLACES = "mapShowPlaces";
    public static final String MAP_SHOW_DEVICES = "mapShowDevices";
    public static final String MAP_SHOW_HAZARDS = "mapShowHazard";
    public static final String MAP_SHOW_INCIDENTS = "mapShowIncidents";
    public static final String MAP_SHOW_DOCKETS = "mapShowDocket";
    public static final String MAP_SHOW_ASSETS = "mapShowAssets";
    public static final String MAP_SHOW_JOBS = "mapShowJobs";
    public static final String TRAFFIC_OVERLAY = "trafficOverlay";

    public static final String MY_JOBS_ONLY = "myJobsOnly";
    /**
     * These entry names are upper case, while most others are camel case. SharedPreferences names
     * are case-sensitive, so the exact string matters.
     */
    public static final String PENDING_JOBS = "PENDING_JOBS";
    public static final String IN_PROGRESS_JOBS = "IN_PROGRESS_JOBS";
    public static final String COMPLETE_JOBS = "COMPLETE_JOBS";

    public static final String ON_HOLD_JOBS = "onHoldJobs";
    public static final String PAUSED_JOBS = "pausedJobs";

    public static final String PENDING_JOB_TASKS = "PENDING_JOB_TASKS";
    public static final String IN_PROGRESS_JOB_TASKS = "IN_PROGRESS_JOB_TASKS";
    public static final String COMPLETE_JOB_TASKS = "COMPLETE_JOB_TASKS";
    public static final String ON_HOLD_JOB_TASKS = "ON_HOLD_JOB_TASKS";
    public static final String PAUSED_JOB_TASKS = "PAUSED_JOB_TASKS";
    public static final String ASSIGNED_JOB_TASKS = "ASSIGNED_JOB_TASKS";
    public static final String NORMAL_JOBS = "NORMAL_JOBS";
    public static final String URGENT_JOBS = "URGENT_JOBS";
    public static final String LOW_JOBS = "LOW_JOBS";

    public static final String DEVICE_HAS_LOCATION = "DEVICE_HAS_LOCATION";
    public static final String DEVICE_SHOW_TRUCKS = "DEVICE_SHOW_TRUCKS";
    public static final String DEVICE_SHOW_TRAILERS = "DEVICE_SHOW_TRAILERS";
    public static final String DEVICE_SHOW_MOBILE = "DEVICE_SHOW_MOBILE";
    public static final String DEVICE_SHOW_ALL = "DEVICE_SHOW_ALL";

    /**
     * The place sort type is stored under the generic name "sortType". Any other code writing
     * "sortType" would overwrite it.
     */
    public static final String SORT_PLACE_TYPE = "sortType";
    public static final String SORT_PLACE_DIRECTION = "sortPlaceDirection";
    public static final String SORT_DOCKET_TYPE = "sortDocketType";
    public static final String SORT_DOCKET_DIRECTION = "sortDocketDirection";
    public static final String SORT_JOB_TYPE = "sortJobType";
    public static final String SORT_JOB_DIRECTION = "sortJobDirection";
    public static final String SORT_JOB_TASK_TYPE = "sortJobTaskType";
    public static final String SORT_JOB_TASK_DIRECTION = "sortJobTaskDirection";
    public static final String AUTO_LOGIN = "autoLogin";
    public static final String TRAILER_1_GUID = "trailer1Guid";
    public static final String TRAILER_2_GUID = "trailer2Guid";

    public static final String SHOW_PLACES = "showPlaces";
    public static final String SHOW_DEVICES = "showDevices";
    public static final String SHOW_PLACE_NAME_IN_JOBS = "showPlaceNameInJobs";
    public static final String SHOW_CUSTOMER_NAME = "showCustomerName";
    public static final String SHOW_PRODUCT_NAME = "showProductName";
    /**
     * Stores one of the TimeSheet codes below as an int. Load returns 0 when nothing is stored,
     * which matches neither code.
     */
    public static final String TIME_SHEET_LOGGING_FOR = "timeSheetLoggingFor";

    /**
     * Int codes stored under TIME_SHEET_LOGGING_FOR. It is an inner, non-static class, but the
     * constants can be read without an instance.
     */
    public class TimeSheet {
        public static final int MYSELF = 1;
        public static final int OTHER = 2;
    }

    public static final String PIN_LOGIN_ENABLED = "pinLoginEnabled";
    public static final String USER_PIN = "user_pin";

    /**
     * Each LATEST_* entry holds a server-format date string written by
     * SaveLatestUpdatedAtTimestamp. It is read back by LoadLatestUpdatedAtTimestamp or its
     * request-format variant.
     */
    public static final String LATEST_ASSET_UPDATED_AT_TIMESTAMP = "LATEST_ASSET_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_CHECKLIST_LIST_BY_ACCOUNT_UPDATED_AT_TIMESTAMP = "LATEST_CHECKLIST_LIST_BY_ACCOUNT_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_CHECKLIST_RESULT_UPDATED_AT_TIMESTAMP = "LATEST_CHECKLIST_RESULT_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_MESSAGE_UPDATED_AT_TIMESTAMP = "LATEST_MESSAGE_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_TIMECARD_LIST_BY_MANAGER_UPDATED_AT_TIMESTAMP = "LATEST_TIMECARD_LIST_BY_MANAGER_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_TIMECARD_UPDATED_AT_TIMESTAMP = "LATEST_TIMECARD_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_POOL_BOOKING_UPDATED_AT_TIMESTAMP = "LATEST_POOL_BOOKING_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_JOB_UPDATED_AT_TIMESTAMP = "LATEST_JOB_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_KANBAN_UPDATED_AT_TIMESTAMP = "LATEST_KANBAN_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_DEVICE_UPDATED_AT_TIMESTAMP = "LATEST_DEVICE_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_PLACES_UPDATED_AT_TIMESTAMP = "LATEST_PLACES_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_PRODUCT_UPDATED_AT_TIMESTAMP = "LATEST_PRODUCT_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_DOCKET_UPDATED_AT_TIMESTAMP = "LATEST_DOCKET_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_INCIDENTS_UPDATED_AT_TIMESTAMP = "LATEST_INCIDENTS_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_HAZARDS_UPDATED_AT_TIMESTAMP = "LATEST_HAZARDS_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_SURVEY_UPDATED_AT_TIMESTAMP = "LATEST_SURVEY_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_TRACKS_UPDATED_AT_TIMESTAMP = "LATEST_TRACKS_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_POINT_UPDATED_AT_TIMESTAMP = "LATEST_POINT_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_SOS_UPDATED_AT_TIMESTAMP = "LATEST_SOS_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_LOGBOOK_UPDATED_AT_TIMESTAMP = "LATEST_LOGBOOK_UPDATED_AT_TIMESTAMP";
    public static final String LATEST_RUC_UPDATED_AT_TIMESTAMP = "LATEST_RUC_UPDATED_AT_TIMESTAMP";
    /**
     * This entry is stored and returned as a raw string through its own Save/Load pair. It is
     * never parsed as a date.
     */
    public static final String LATEST_CONFIRM_DEVICE_TIMESTAMP = "LatestConfirmDeviceTimestamp";

    public static final String ALL_JOB_TYPE = "[All Job Types]";

    /**
     * A null timestamp stores "". Both load methods treat that as absent, because they need a
     * length above 1, so a later load returns null rather than a date.
     */
    public static void SaveLatestUpdatedAtTimestamp(String key, Date timestamp) {
        String strTimestamp = "";

        if (timestamp != null) {
            strTimestamp = DateTimeUtility.getServerDate(timestamp);
        }

        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, strTimestamp);
        // commit writes synchronously and blocks the calling thread until the file is saved. The
        // stamp is therefore on disk before the method returns.
        editor.commit();
    }

    /**
     * Stamps the key with the current time, formatted the same way as the two-argument overload.
     */
    public static void SaveLatestUpdatedAtTimestamp(String key) {
        Date date = new Date();
        String timestamp = DateTimeUtility.getServerDate(date);
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, timestamp);
        editor.commit();
    }

    /**
     * Returns the stored server-format date re-rendered in display format. Returns null when the
     * entry is missing, blank or one character long, or when it cannot be parsed.
     */
    public static String LoadLatestUpdatedAtTimestamp(String key) {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        String timestamp = pref.getString(key, "");

        // The default "" fails this test, as does any one-character value, so neither reaches the
        // parser.
        if (timestamp.length() > 1) {
            try {
                Date date = DateTimeUtility.getServerDataFormat().parse(timestamp);
                return DateTimeUtility.getDisplayDateFormat().format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Parses the stored value and formats it with the same server format. The result is the
     * normalised request string, or null on an empty, one-character or unparsable entry.
     */
    public static String LoadLatestUpdatedAtTimestampRequestFormat(String key) {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        String timestamp = pref.getString(key, "");

        if (timestamp.length() > 1) {
            try {
                Date date = DateTimeUtility.getServerDataFormat().parse(timestamp);
                return DateTimeUtility.getServerDataFormat().format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Every method in this class reaches storage through this call. MODE_PRIVATE keeps the file
     * readable only by this app.
     */
    public static SharedPreferences GetSharedPreferences(Context context) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh snapshot on every call and never returns null. Each missing entry gets the
     * default written beside its read, so a first run yields the values listed below.
     */
    public static Settings Load(Context context) {
        PreferencesManager pm = new PreferencesManager();
        // Settings is a non-static inner class, so it can only be created through an enclosing
        // instance. The throwaway PreferencesManager exists just for that.
        Settings settings = pm.new Settings();
        SharedPreferences pref = GetSharedPreferences(context);

        // String entries default to "". Code that checks whether an identity or GUID is set tests
        // for an empty string, not null.
        settings.accountGuid = pref.getString(ACCOUNT_GUID, "");
        settings.userGuid = pref.getString(USER_GUID, "");
        settings.firstName = pref.getString(FIRST_NAME, "");
        settings.lastName = pref.getString(LAST_NAME, "");
        settings.email = pref.getString(EMAIL, "");
        settings.password = pref.getString(PASSWORD, "");

        settings.deviceGuid = pref.getString(DEVICE_GUID, "");
        settings.vehicleGuid = pref.getString(VEHICLE_GUID, "");
        settings.runGuid = pref.getString(RUN_GUID, "");

        // With nothing stored, the intervals come back as 10, 120 and 300.
        settings.trackingInterval = pref.getInt(TRACKING_INTERVAL, 10);
        settings.refreshForegroundInterval = pref.getInt(REFRESH_FOREGROUND_INTERVAL, 120);
        settings.refreshBackgroundInterval = pref.getInt(REFRESH_BACKGROUND_INTERVAL, 300);

        settings.trafficOverlay = pref.getBoolean(TRAFFIC_OVERLAY, false);

        // Job and task status filters default to true, so a first run shows every status and
        // priority and only the user's own jobs.
        settings.myJobsOnly = pref.getBoolean(MY_JOBS_ONLY, true);
        settings.isShowPendingJobs = pref.getBoolean(PENDING_JOBS, true);
        settings.isShowInProgressJobs = pref.getBoolean(IN_PROGRESS_JOBS, true);
        settings.isShowCompleteJobs = pref.getBoolean(COMPLETE_JOBS, true);

        settings.isShowOnHoldJobs = pref.getBoolean(ON_HOLD_JOBS, true);
        settings.isShowPausedJobs = pref.getBoolean(PAUSED_JOBS, true);

        settings.isShowLowPriorityJobs = pref.getBoolean(LOW_JOBS, true);
        settings.isShowNormalPriorityJobs = pref.getBoolean(NORMAL_JOBS, true);
        settings.isShowUrgentPriorityJobs = pref.getBoolean(URGENT_JOBS, true);

        settings.isShowPendingJobTasks = pref.getBoolean(PENDING_JOB_TASKS, true);
        settings.isShowInProgressJobTasks = pref.getBoolean(IN_PROGRESS_JOB_TASKS, true);
        settings.isShowCompleteJobTasks = pref.getBoolean(COMPLETE_JOB_TASKS, true);

        settings.isShowOnHoldJobTasks = pref.getBoolean(ON_HOLD_JOB_TASKS, true);
        settings.isShowPausedJobTasks = pref.getBoolean(PAUSED_JOB_TASKS, true);
        settings.isShowAssignedJobTasks = pref.getBoolean(ASSIGNED_JOB_TASKS, true);


        settings.isShowDeviceHasLocation = pref.getBoolean(DEVICE_HAS_LOCATION, true);
        // Per-type device filters default off while DEVICE_SHOW_ALL defaults on. A first run
        // therefore shows all devices rather than any single type.
        settings.isShowDeviceTrucks = pref.getBoolean(DEVICE_SHOW_TRUCKS, false);
        settings.isShowDeviceTrailers = pref.getBoolean(DEVICE_SHOW_TRAILERS, false);
        settings.isShowDeviceMobiles = pref.getBoolean(DEVICE_SHOW_MOBILE, false);
        settings.isShowDeviceAll = pref.getBoolean(DEVICE_SHOW_ALL, true);
        settings.driverLicense = pref.getString(DRIVER_LICENSE, "");

        // These entries use literal names rather than constants. Save and Clear repeat the same
        // literals, so all three places must be changed together.
        settings.isPowerSaving = pref.getBoolean("PowerSaving", false);
        settings.isTracking = pref.getBoolean("Tracking", true);
        settings.isBle = pref.getBoolean("useBle", false);
        settings.isUseNfc = pref.getBoolean("useNfc", false);
        settings.isShowAllJobs = pref.getBoolean("showAllJobs", false);
        settings.isShowGroupedDocket = pref.getBoolean("showGroupedDocket", false);

        settings.isDocketV2 = pref.getBoolean("DocketVersionTwo", false);

        // The starting screen name defaults to "Home" when none is stored.
        settings.singleFeatureScreen = pref.getString("DefaultScreen", "Home");

        settings.trailer1Guid = pref.getString(TRAILER_1_GUID, "");
        settings.trailer2Guid = pref.getString(TRAILER_2_GUID, "");

        settings.isPinEnable = pref.getBoolean(PIN_LOGIN_ENABLED, false);
        settings.userPin = pref.getString(USER_PIN, "");

        settings.mapShowPlaces = pref.getBoolean(MAP_SHOW_PLACES, false);
        settings.mapShowIncidents = pref.getBoolean(MAP_SHOW_INCIDENTS, true);
        settings.mapShowHazards = pref.getBoolean(MAP_SHOW_HAZARDS, true);
        settings.mapShowDevice = pref.getBoolean(MAP_SHOW_DEVICES, true);
        settings.mapShowDockets = pref.getBoolean(MAP_SHOW_DOCKETS, true);
        settings.mapShowAssets = pref.getBoolean(MAP_SHOW_ASSETS, true);
        settings.mapShowJobs = pref.getBoolean(MAP_SHOW_JOBS, true);

        // Sort defaults: places by the stored type string and ascending, dockets by "Distance",
        // and jobs and tasks by the start-date sort name from TIJobSortEnum.
        settings.sortPlaceType = pref.getString(SORT_PLACE_TYPE, "sore_name");
        settings.sortPlaceDirection = pref.getString(SORT_PLACE_DIRECTION, "Ascending");
        settings.sortDocketType = pref.getString(SORT_DOCKET_TYPE, "Distance");
        settings.sortDocketDirection = pref.getString(SORT_DOCKET_DIRECTION, "Ascending");
        settings.sortJobType = pref.getString(SORT_JOB_TYPE, TIJobSortEnum.JOB_SORT_START_DATE.getName());
        settings.sortJobDirection = pref.getString(SORT_JOB_DIRECTION, "Ascending");
        settings.sortJobTaskType = pref.getString(SORT_JOB_TASK_TYPE, TIJobSortEnum.JOB_SORT_START_DATE.getName());
        settings.sortJobTaskDirection = pref.getString(SORT_JOB_TASK_DIRECTION, "Ascending");

        settings.token = pref.getString(TOKEN, "");

        settings.showPlaces = pref.getBoolean(SHOW_PLACES, true);
        settings.showDevices = pref.getBoolean(SHOW_DEVICES, true);
        settings.autoLogin = pref.getBoolean(AUTO_LOGIN, false);
        settings.showPlaceNameInJobs = pref.getBoolean(SHOW_PLACE_NAME_IN_JOBS, true);
        settings.timeSheetLoggingFor = pref.getInt(TIME_SHEET_LOGGING_FOR, 0);
        settings.showCustomerName = pref.getBoolean(SHOW_CUSTOMER_NAME, true);
        settings.showProductName = pref.getBoolean(SHOW_PRODUCT_NAME, false);
        return settings;
    }

    /**
     * Writes every Settings field that Load reads, except trailer1Guid and trailer2Guid. Those
     * keep whatever SaveTrailer1Guid and SaveTrailer2Guid last stored.
     */
    public static void Save(Context context, Settings settings) {
        Log.d(TAG, "Save SharedPreferences");
        SharedPreferences pref = GetSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        // On Android, putString with a null value removes the entry, so a null field here makes
        // the next Load return that key's default.
        editor.putString(ACCOUNT_GUID, settings.accountGuid);
        editor.putString(USER_GUID, settings.userGuid);
        editor.putString(FIRST_NAME, settings.firstName);
        editor.putString(LAST_NAME, settings.lastName);
        editor.putString(EMAIL, settings.email);
        editor.putString(PASSWORD, settings.password);

        editor.putString(DEVICE_GUID, settings.deviceGuid);
        editor.putString(VEHICLE_GUID, settings.vehicleGuid);
        editor.putString(RUN_GUID, settings.runGuid);

        editor.putInt(TRACKING_INTERVAL, settings.trackingInterval);
        // The order of puts does not matter: nothing is stored until the single apply at the end,
        // which writes all of them together.
        editor.putInt(REFRESH_BACKGROUND_INTERVAL, settings.refreshBackgroundInterval);
        editor.putInt(REFRESH_FOREGROUND_INTERVAL, settings.refreshForegroundInterval);

        editor.putBoolean(TRAFFIC_OVERLAY, settings.trafficOverlay);
        editor.putString(DRIVER_LICENSE, settings.driverLicense);

        editor.putBoolean(MY_JOBS_ONLY, settings.myJobsOnly);

        editor.putBoolean(PENDING_JOBS, settings.isShowPendingJobs);
        editor.putBoolean(IN_PROGRESS_JOBS, settings.isShowInProgressJobs);
        editor.putBoolean(COMPLETE_JOBS, settings.isShowCompleteJobs);

        editor.putBoolean(ON_HOLD_JOBS, settings.isShowOnHoldJobs);
        editor.putBoolean(PAUSED_JOBS, settings.isShowPausedJobs);

        editor.putBoolean(LOW_JOBS, settings.isShowLowPriorityJobs);
        editor.putBoolean(NORMAL_JOBS, settings.isShowNormalPriorityJobs);
        editor.putBoolean(URGENT_JOBS, settings.isShowUrgentPriorityJobs);

        editor.putBoolean(PENDING_JOB_TASKS, settings.isShowPendingJobTasks);
        editor.putBoolean(IN_PROGRESS_JOB_TASKS, settings.isShowInProgressJobTasks);
        editor.putBoolean(COMPLETE_JOB_TASKS, settings.isShowCompleteJobTasks);
        editor.putBoolean(ON_HOLD_JOB_TASKS, settings.isShowOnHoldJobTasks);
        editor.putBoolean(PAUSED_JOB_TASKS, settings.isShowPausedJobTasks);
        editor.putBoolean(ASSIGNED_JOB_TASKS, settings.isShowAssignedJobTasks);

        editor.putBoolean(DEVICE_HAS_LOCATION, settings.isShowDeviceHasLocation);
        editor.putBoolean(DEVICE_SHOW_TRUCKS, settings.isShowDeviceTrucks);
        editor.putBoolean(DEVICE_SHOW_TRAILERS, settings.isShowDeviceTrailers);
        editor.putBoolean(DEVICE_SHOW_MOBILE, settings.isShowDeviceMobiles);
        editor.putBoolean(DEVICE_SHOW_ALL, settings.isShowDeviceAll);

        editor.putString(SORT_PLACE_TYPE, settings.sortPlaceType);
        editor.putString(SORT_PLACE_DIRECTION, settings.sortPlaceDirection);
        editor.putString(SORT_DOCKET_TYPE, settings.sortDocketType);
        editor.putString(SORT_DOCKET_DIRECTION, settings.sortDocketDirection);
        editor.putString(SORT_JOB_DIRECTION, settings.sortJobDirection);
        editor.putString(SORT_JOB_TASK_DIRECTION, settings.sortJobTaskDirection);
        editor.putString(SORT_JOB_TYPE, settings.sortJobType);
        editor.putString(SORT_JOB_TASK_TYPE, settings.sortJobTaskType);

        editor.putString(TOKEN, settings.token);

        editor.putBoolean(SHOW_PLACES, settings.showPlaces);
        editor.putBoolean(SHOW_DEVICES, settings.showDevices);
        editor.putBoolean(AUTO_LOGIN, settings.autoLogin);
        editor.putBoolean(SHOW_PLACE_NAME_IN_JOBS, settings.showPlaceNameInJobs);
        editor.putInt(TIME_SHEET_LOGGING_FOR, settings.timeSheetLoggingFor);

        editor.putBoolean("PowerSaving", settings.isPowerSaving);
        editor.putBoolean("Tracking", settings.isTracking);
        editor.putBoolean("useBle", settings.isBle);
        editor.putBoolean("useNfc", settings.isUseNfc);
        editor.putBoolean("showAllJobs", settings.isShowAllJobs);
        editor.putBoolean("showGroupedDocket", settings.isShowGroupedDocket);
        editor.putBoolean("DocketVersionTwo", settings.isDocketV2);

        editor.putString("DefaultScreen", settings.singleFeatureScreen);

        editor.putBoolean(PIN_LOGIN_ENABLED, settings.isPinEnable);
        editor.putString(USER_PIN, settings.userPin);
        editor.putBoolean(SHOW_CUSTOMER_NAME, settings.showCustomerName);
        editor.putBoolean(SHOW_PRODUCT_NAME, settings.showProductName);

        editor.putBoolean(MAP_SHOW_DEVICES, settings.mapShowDevice);
        editor.putBoolean(MAP_SHOW_INCIDENTS, settings.mapShowIncidents);
        editor.putBoolean(MAP_SHOW_HAZARDS, settings.mapShowHazards);
        editor.putBoolean(MAP_SHOW_JOBS, settings.mapShowJobs);
        editor.putBoolean(MAP_SHOW_PLACES, settings.mapShowPlaces);
        editor.putBoolean(MAP_SHOW_DOCKETS, settings.mapShowDockets);
        editor.putBoolean(MAP_SHOW_ASSETS, settings.mapShowAssets);

        // apply updates the in-memory copy at once, so a Load right after sees the new values, and
        // writes to disk in the background without reporting failure.
        editor.apply();
    }

    /**
     * Resets only the keys listed here. Any key not named, such as trailer GUIDs, map layer flags,
     * device filters and task filters, keeps its stored value.
     */
    public static void Clear(Context context) {
        Log.d(TAG, "Clear()");
        SharedPreferences pref = GetSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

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

        // Clear writes explicit values, so Load no longer uses its own defaults. For example,
        // after Clear the foreground interval reads back as 10 and the background interval as 60,
        // not 120 and 300.
        editor.putInt(TRACKING_INTERVAL, 10);
        editor.putInt(REFRESH_BACKGROUND_INTERVAL, 60);
        editor.putInt(REFRESH_FOREGROUND_INTERVAL, 10);

        editor.putBoolean(TRAFFIC_OVERLAY, false);

        // These flags are written as false. After Clear, Load returns false for myJobsOnly and for
        // these job statuses, even though its defaults are true.
        editor.putBoolean(MY_JOBS_ONLY, false);
        editor.putBoolean(PENDING_JOBS, false);
        editor.putBoolean(IN_PROGRESS_JOBS, false);
        editor.putBoolean(COMPLETE_JOBS, false);
        editor.putBoolean(ON_HOLD_JOBS, false);
        editor.putBoolean(PAUSED_JOBS, false);

        // Blanks the job filter date range, which Load and Save do not read or write.
        editor.putString(START_DATE, "");
        editor.putString(END_DATE, "");

        editor.putString(SORT_PLACE_TYPE, "sore_name");
        editor.putString(SORT_PLACE_DIRECTION, "Ascending");
        // After Clear, Load returns "Pickup Date" for the docket sort; its "Distance" default only
        // applies when the entry is absent.
        editor.putString(SORT_DOCKET_TYPE, "Pickup Date");
        editor.putString(SORT_DOCKET_DIRECTION, "Ascending");
        editor.putString(SORT_JOB_TYPE, TIJobSortEnum.JOB_SORT_START_DATE.getName());
        editor.putString(SORT_JOB_TASK_TYPE, TIJobSortEnum.JOB_SORT_START_DATE.getName());
        editor.putString(SORT_JOB_DIRECTION, "Ascending");
        editor.putString(SORT_JOB_TASK_DIRECTION, "Ascending");

        // Literal-name entries matching those in Load and Save. showGroupedDocket,
        // DocketVersionTwo and DefaultScreen are not reset here.
        editor.putBoolean("PowerSaving", false);
        editor.putBoolean("Tracking", true);
        editor.putBoolean("useBle", false);
        editor.putBoolean("useNfc", false);
        editor.putBoolean("showAllJobs", false);

        // Turns off PIN login and blanks the stored PIN. It also sets both customer-name and
        // product-name display to false.
        editor.putBoolean(PIN_LOGIN_ENABLED, false);
        editor.putString(USER_PIN, "");
        editor.putBoolean(SHOW_PRODUCT_NAME, false);
        editor.putBoolean(SHOW_CUSTOMER_NAME, false);

        // Like Save, this uses the asynchronous apply, so the reset is visible in-process
        // immediately but may not be on disk yet.
        editor.apply();
    }

    /**
     * These getters run a full Load each call, reading every key to return one field. For a
     * missing entry the result is "".
     */
    public static String UserEmail() {
        Settings settings = Load(ApplicationController.getInstance());
        return settings != null ? settings.email : "";
    }

    public static String AccountGuid() {
        Settings settings = Load(ApplicationController.getInstance());
        return settings != null ? settings.accountGuid : "";
    }

    public static String UserGuid() {
        Settings settings = Load(ApplicationController.getInstance());
        return settings != null ? settings.userGuid : "";
    }

    public static String DeviceGuid() {
        Settings settings = Load(ApplicationController.getInstance());
        return settings != null ? settings.deviceGuid : "";
    }

    public static String VehicleGuid() {
        Settings settings = Load(ApplicationController.getInstance());
        return settings != null ? settings.vehicleGuid : "";
    }

    public static String Trailer1Guid() {
        Settings settings = Load(ApplicationController.getInstance());
        return settings != null ? settings.trailer1Guid : "";
    }

    public static String Trailer2Guid() {
        Settings settings = Load(ApplicationController.getInstance());
        return settings != null ? settings.trailer2Guid : "";
    }

    /**
     * Load returns "" for a missing licence, so isEmpty is safe here and never meets a null.
     */
    public static String DriverLicense() {
        Settings settings = Load(ApplicationController.getInstance());
        // No stored license: show "N/A"
        return settings != null && !settings.driverLicense.isEmpty() ? settings.driverLicense : "N/A";
    }

    /**
     * Reads the single entry directly instead of going through Load. It returns "" when nothing is
     * stored.
     */
    public static String RunGuid() {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        return pref.getString(RUN_GUID, "");
    }

    public static String Token() {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        return pref.getString(TOKEN, "");
    }

    /**
     * With nothing stored, the result is Load's default of 10.
     */
    public static int TrackingInterval() {
        Settings settings = Load(ApplicationController.getInstance());
        return settings != null ? settings.trackingInterval : 10;
    }

    /**
     * With nothing stored, the result comes from Load's default, so it is 120 rather than the 10
     * written here.
     */
    public static int RefreshForegroundInterval() {
        Settings settings = Load(ApplicationController.getInstance());
        return settings != null ? settings.refreshForegroundInterval : 10;
    }

    /**
     * With nothing stored, this returns Load's default of 300, not 60. After Clear it returns 60,
     * because Clear writes that value.
     */
    public static int RefreshBackgroundInterval() {
        Settings settings = Load(ApplicationController.getInstance());
        return settings != null ? settings.refreshBackgroundInterval : 60;
    }

    /**
     * Single-key savers change only their own entry and use commit, so the value is on disk before
     * returning. Other entries are left as they are.
     */
    public static void SaveDeviceGuid(String value) {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(DEVICE_GUID, value);
        editor.commit();
    }

    public static void SaveDrivingLicence(String value) {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(DRIVER_LICENSE, value);
        editor.commit();
    }

    public static void SaveVehicleGuid(String value) {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(VEHICLE_GUID, value);
        editor.commit();
    }

    /**
     * The two trailer savers are the only writers of the trailer GUID entries in this class; Save
     * does not write them.
     */
    public static void SaveTrailer1Guid(String value){
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TRAILER_1_GUID, value);
        editor.commit();
    }
    public static void SaveTrailer2Guid(String value){
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TRAILER_2_GUID, value);
        editor.commit();
    }

    public static void SaveRunGuid(String value) {
        // Logs the run GUID value being stored.
        Log.d(TAG, "SaveRunGuid((ApplicationController.getInstance()), " + value + ")");
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(RUN_GUID, value);
        editor.commit();
    }

    public static void SaveTrackingInterval(int value) {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(TRACKING_INTERVAL, value);
        editor.commit();
    }

    public static void SaveRefreshForegroundInterval(int value) {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(REFRESH_FOREGROUND_INTERVAL, value);
        editor.commit();
    }

    public static void SaveRefreshBackgroundInterval(int value) {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(REFRESH_BACKGROUND_INTERVAL, value);
        editor.commit();
    }

    public static void SaveToken(String value) {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TOKEN, value);
        editor.commit();
    }

    /**
     * Stores the value as given, with no date parsing or formatting.
     */
    public static void SaveLatestConfirmDeviceTimestamp(String value) {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(LATEST_CONFIRM_DEVICE_TIMESTAMP, value);
        editor.commit();
    }

    /**
     * Returns "" when nothing is stored, whereas the LATEST_* loaders return null.
     */
    public static String LoadLatestConfirmDeviceTimestamp() {
        SharedPreferences pref = GetSharedPreferences(ApplicationController.getInstance());
        return pref.getString(LATEST_CONFIRM_DEVICE_TIMESTAMP, "");
    }

    /**
     * True only when a non-empty run GUID is stored. Each RunGuid() call re-reads the entry, so
     * the checks see the current stored value.
     */
    public static boolean isValidRunGuid() {
        return RunGuid() != null && !RunGuid().isEmpty() && !RunGuid().equalsIgnoreCase("");
    }

    /**
     * True only when DeviceGuid() returns a non-empty string. Each call runs a full Load, and an
     * unset entry loads as "", which gives false.
     */
    public static boolean isValidDeviceGuid() {
        return DeviceGuid() != null && !DeviceGuid().isEmpty() && !DeviceGuid().equalsIgnoreCase("");
    }

    /**
     * Same rule for the vehicle GUID: non-empty means valid, and a missing entry loads as "".
     */
    public static boolean isValidVehicleGuid() {
        return VehicleGuid() != null && !VehicleGuid().isEmpty() && !VehicleGuid().equalsIgnoreCase("");
    }

    /**
     * True once SaveTrailer1Guid has stored a non-empty value; a null passed there removes the
     * entry, which makes this false.
     */
    public static boolean isValidTrailer1Guid() {
        return Trailer1Guid() != null && !Trailer1Guid().isEmpty() && !Trailer1Guid().equalsIgnoreCase("");
    }

    /**
     * Same rule as for trailer 1, applied to the second trailer's entry.
     */
    public static boolean isValidTrailer2Guid() {
        return Trailer2Guid() != null && !Trailer2Guid().isEmpty() && !Trailer2Guid().equalsIgnoreCase("");
    }

    /**
     * A detached snapshot filled by Load. Changing its fields has no effect on storage until the
     * object is passed to Save.
     */
    public class Settings {
        public String accountGuid;
        public String userGuid;
        public String firstName;
        public String lastName;
        public String email;
        public String password;
        public String driverLicense;
        public int numberOfMaxSpeedDialogShow;

        public String deviceGuid;
        public String vehicleGuid;
        public String runGuid;

        /**
         * Int intervals; Load and Clear give the values used when none has been saved.
         */
        public int trackingInterval;
        public int refreshForegroundInterval;
        public int refreshBackgroundInterval;

        public boolean mapShowPlaces;
        public boolean mapShowIncidents;
        public boolean mapShowHazards;
        public boolean mapShowDevice;
        public boolean mapShowDockets;
        public boolean mapShowAssets;
        public boolean mapShowJobs;
        public boolean trafficOverlay;

        public boolean myJobsOnly;

        public boolean isShowPendingJobs;
        public boolean isShowInProgressJobs;
        public boolean isShowCompleteJobs;

        public boolean isShowOnHoldJobs;
        public boolean isShowPausedJobs;

        public boolean isShowNormalPriorityJobs;
        public boolean isShowUrgentPriorityJobs;
        public boolean isShowLowPriorityJobs;

        public boolean isShowPendingJobTasks;
        public boolean isShowInProgressJobTasks;
        public boolean isShowCompleteJobTasks;
        public boolean isShowOnHoldJobTasks;
        public boolean isShowPausedJobTasks;
        public boolean isShowAssignedJobTasks;

        public boolean isShowDeviceHasLocation;
        public boolean isShowDeviceTrucks;
        public boolean isShowDeviceTrailers;
        public boolean isShowDeviceMobiles;
        public boolean isShowDeviceAll;

        public String sortPlaceType;
        public String sortPlaceDirection;
        public String sortDocketType;
        public String sortDocketDirection;
        public String sortJobType;
        public String sortJobDirection;
        public String sortJobTaskType;
        public String sortJobTaskDirection;
        public String token;
        public boolean autoLogin;
        public boolean isPowerSaving;
        public boolean isTracking;
        /**
         * These field initialisers are always overwritten by Load, which reads each of these
         * entries with a false default.
         */
        public boolean isBle = false;
        public boolean isUseNfc = false;
        public boolean isShowAllJobs;
        public boolean showPlaceNameInJobs;
        public boolean isShowGroupedDocket = false;
        public boolean isDocketV2 = false;
        /**
         * Holds the starting screen name stored under "DefaultScreen", which defaults to "Home".
         */
        public String singleFeatureScreen;

        public int timeSheetLoggingFor;
        /**
         * Loaded by Load but not written by Save. Changing these fields and calling Save leaves
         * the stored trailer GUIDs unchanged.
         */
        public String trailer1Guid;
        public String trailer2Guid;
        public boolean showPlaces;
        public boolean showDevices;
        public boolean isPinEnable;
        public String userPin;
        public boolean showProductName;
        public boolean showCustomerName;
    }
}
