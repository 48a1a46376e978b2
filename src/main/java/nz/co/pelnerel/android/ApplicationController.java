/*
 * Acts as the Android application object. On startup it sets up the default Realm store, which is
 * named after the build and wiped when a migration is needed. It also opens the ObjectBox store,
 * sets up Firebase analytics and crash reporting plus a location API client, and sends the push
 * registration token when Play services are available. Other code reaches it through the static
 * getInstance to start and stop foreground services, read or replace the cached signed-in UserAuth
 * (mirrored as JSON in default shared preferences), chain the account syncs, clear local stores
 * and route the user to login or feature screens. Outside callers set currentActivity and the
 * visibility flag; this class reads them to host dialogs and navigation.
 */
package nz.co.pelnerel.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import io.objectbox.BoxStore;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Utilities.NotificationUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.VersionUtility;
import nz.co.pelnerel.android.backend.BookingClient;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.RucClient;
import nz.co.pelnerel.android.backend.PelnerelDataClient;
import nz.co.pelnerel.android.backend.PelnerelFetchClient;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Run;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Vehicle;
import nz.co.pelnerel.android.backend.data.model.MyObjectBox;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.services.BeaconService;
import nz.co.pelnerel.android.services.CountDownBroadcastService;
import nz.co.pelnerel.android.services.LocationService;
import nz.co.pelnerel.android.services.TimeChangedReceiver;
import nz.co.pelnerel.android.ui.activity.HazardActivity;
import nz.co.pelnerel.android.ui.activity.LoginActivity;
import nz.co.pelnerel.android.ui.activity.LoginPinActivity;
import nz.co.pelnerel.android.ui.activity.LoneWorkerActivity;
import nz.co.pelnerel.android.ui.activity.LunchPadActivity;

public class ApplicationController extends MultiDexApplication {

    private static final String TAG = "ApplicationController";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Assigned to the running application in onCreate; every static lookup through getInstance
     * relies on that assignment having happened.
     */
    private static ApplicationController sInstance;
    private GoogleApiClient mGoogleApiClient;
    private BoxStore mBoxStore;

    /**
     * Used as the dialog host by showGetPelnerelDataError and as the starting screen for
     * showNearByHazardList and showLoneWorker; may be null when no caller has set it.
     */
    public Activity currentActivity = null;

    /**
     * In-memory copy of the signed-in user, filled lazily by getUserAuth from the "UserAuth"
     * preference and replaced by setUserAuth.
     */
    private UserAuth mUserAuth;
    public Location userLocation;
    /**
     * Read by openMap as the route start; stays 0.0 until some caller writes a position.
     */
    public double userLatitude;
    public double userLongitude;
    public double userAltitude = 0f;
    public double userSpeed = 0f;
    public double userHeading = 0f;
    public Date userLocationUpdatedAt;

    public Date lastLogin = null;

    private boolean isShutdown;

    /**
     * Holds at most one pending message, because addPelnerelDataError clears the list before
     * adding and showGetPelnerelDataError clears it after showing.
     */
    private List<String> errorAlertDialogList = new ArrayList<>();

    public boolean isLoginStop = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseCrashlytics mFirebaseCrashlytics;
    /**
     * Non-null only after startLocationService has issued a start; it guards against a second
     * start and is the intent stopLocationService stops.
     */
    private Intent locationServiceIntent;

    /**
     * Normally returns the object assigned in onCreate, which the framework runs before any
     * activity, service or receiver of the app.
     */
    public static synchronized ApplicationController getInstance() {
        if (sInstance == null) {
            sInstance = new ApplicationController();
        }
        return sInstance;
    }

    @Override
    public void onCreate() {
        Log.d(TAG,"ApplicationController onCreate()");
        super.onCreate();

        // Realm.init has to run before a configuration is built or set as default.
        Realm.init(this);
        // The file name joins version name and code, e.g. 3.2.122 and 1012 give "3.2.122.1012", so
        // each version opens its own Realm file; deleteRealmIfMigrationNeeded drops the data
        // instead of failing when the schema changes.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .name(BuildConfig.VERSION_NAME + "." + BuildConfig.VERSION_CODE)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfig);

        // Must come before initLocalDatabase, which passes sInstance to ObjectBox as its context,
        // and before the getInstance calls below.
        sInstance = this;
        mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();
        // Wall-clock time minus time since boot stays constant while both clocks run, e.g.
        // 1,000,000 ms minus 400,000 ms gives 600,000; the value changes only if the wall clock is
        // set, and it is kept as a baseline in TimeChangedReceiver.
        TimeChangedReceiver.preTimeDiff = new Date().getTime() - SystemClock.elapsedRealtime();

        // If the ObjectBox store cannot be opened, all app data is wiped and onCreate returns
        // early, skipping registration and the preference cleanup; clearApplicationUserData also
        // ends the app process.
        try {
            initLocalDatabase();
        } catch (Exception e) {
            try {
                ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData();
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The registration token is sent only when Play services report success; any failure while
        // sending is logged and startup goes on.
        if (checkPlayServices()) {
            try {
                GeneralService.getInstance().sendRegistrationTokenToServer();
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "No valid Google Play Services APK found.");
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Removes the stored request and server time pair so a new process starts without values
        // from an earlier run.
        SharedPreferences.Editor editor = PreferencesManager.GetSharedPreferences(this.getInstance()).edit();
        editor.remove("currentTimeOnRequest");
        editor.remove("serverTimeOnRequest");
        editor.apply();
    }

    /**
     * Stopping first ends any running countdown before the new duration is passed in the
     * millisInFuture extra. From Android 8.0 (API 26) startForegroundService is used because plain
     * background starts are restricted there, and the service must then call startForeground
     * promptly.
     */
    public void startCountDownBroadcastService(long millisInFuture) {
        Intent intent = new Intent(getInstance(), CountDownBroadcastService.class);
        stopService(intent);
        intent.putExtra("millisInFuture", millisInFuture);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    public void stopCountDownBroadcastService() {
        Intent intent = new Intent(getInstance(), CountDownBroadcastService.class);
        stopService(intent);
    }

    /**
     * Does nothing unless the saved isBle preference is set; otherwise restarts the beacon service
     * the same way as the countdown service.
     */
    public void startBeaconService() {
        if (!PreferencesManager.Load(getInstance()).isBle)
            return;
        Intent intent = new Intent(getInstance(), BeaconService.class);
        stopService(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    public void stopBeaconService() {
        Intent intent = new Intent(getInstance(), BeaconService.class);
        stopService(intent);
    }


    private List<ParcelUuid> parseUuidsFromBytes(byte[] advData) {
        List<ParcelUuid> uuids = new ArrayList<>();
        int offset = 0;
        while (offset < advData.length) {
            int len = advData[offset++];
            if (len == 0)
                break;
            int type = advData[offset++];
            switch (type) {
                case 0x21: // Service Data (128-bit UUID)
                case 0x16: // Service Data (16-bit UUID)
                    ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(advData, offset, offset + len - 1)).order(ByteOrder.LITTLE_ENDIAN);
                    while (buffer.remaining() >= 16) {
                        long mostSigBits = buffer.getLong();
                        long leastSigBits = buffer.getLong();
                        uuids.add(new ParcelUuid(new UUID(leastSigBits, mostSigBits)));
                    }
                    break;
            }
            offset += len - 1;
        }
        return uuids;
    }


    /**
     * Starts at most once while the intent is held, and only with coarse location permission
     * granted. On denial the intent stays null, so a later call tries again. A failed start is
     * only logged and the intent is kept, so stopLocationService still issues a stop.
     */
    public void startLocationService() {
        if (locationServiceIntent == null) {
            int hasPermission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
            if (hasPermission == PackageManager.PERMISSION_DENIED) {
                return;
            }
            locationServiceIntent = new Intent(this, LocationService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    this.startForegroundService(locationServiceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    this.startService(locationServiceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void stopLocationService() {
        if (locationServiceIntent != null) {
            this.stopService(locationServiceIntent);
            // Clearing the intent lets the next startLocationService start the service again.
            locationServiceIntent = null;
        }
    }

    /**
     * Builds the store once and keeps it on later calls; it needs sInstance already assigned.
     */
    private void initLocalDatabase() {
        if (mBoxStore == null) {
            mBoxStore = MyObjectBox.builder().androidContext(sInstance).build();
        }
    }

    /**
     * Stays null when opening the store failed in onCreate.
     */
    public BoxStore getBoxStore() {
        return mBoxStore;
    }

    /**
     * Logs an "Account" analytics event with the current context: account name, email (empty when
     * null), run, app version and the name of the vehicle whose GUID matches the saved vehicle
     * GUID, compared without case. Fields with no match are sent as empty strings. It reads
     * mUserAuth directly, so a user must already be loaded; the thread argument is not used.
     */
    public void handleCaughtException(Thread thread, Throwable e) {
        e.printStackTrace();

        String vehicleName = "";
        for (Vehicle vehicle : mUserAuth.getVehicleList()) {
            if (vehicle.getGuid().equalsIgnoreCase(PreferencesManager.VehicleGuid())) {
                vehicleName = vehicle.getName();
                break;
            }
        }

        String runName = "";
        for (Run run : mUserAuth.getRun()) {
            if (run.getGuid().equalsIgnoreCase(PreferencesManager.VehicleGuid())) {
                runName = run.getName();
                break;
            }
        }

        String userEmail = "";
        if (mUserAuth.getEmail() != null) {
            userEmail = mUserAuth.getEmail();
        }

        String version = VersionUtility.sVersionDisplay();
        Bundle params = new Bundle();
        params.putString("Account", mUserAuth.getAccountName());
        params.putString("Email", userEmail);
        params.putString("Run", runName);
        params.putString("VehicleGuid", vehicleName);
        params.putString("Version", version);
        mFirebaseAnalytics.logEvent("Account", params);
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * True only for ConnectionResult.SUCCESS; a user-resolvable error also returns false,
     * differing only in what is logged, and no resolution dialog is shown.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int resultCode = api.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!api.isUserResolvableError(resultCode)) {
                Log.d(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Runs three syncs strictly in order: general data, then places, then the device list, each
     * started only from the previous onSuccess. When isAllData is true, a user clean-sync follows
     * the device list. Only onSuccess is overridden, so a step that does not succeed starts none
     * of the later ones.
     */
    public void fetchAccountData(final boolean isAllData) {
        PelnerelDataClient.sRequestGeneralData(new RequestResultHandler<java.lang.Boolean>() {
            @Override
            public void onSuccess(java.lang.Boolean result) {
                GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(new RequestResultHandler<java.lang.Boolean>() {
                    @Override
                    public void onSuccess(java.lang.Boolean result) {
                        GeneralService.getInstance().getDeviceClient().syncDeviceList(new RequestResultHandler<java.lang.Boolean>() {
                            @Override
                            public void onSuccess(java.lang.Boolean result) {
                                if (isAllData) {
                                    PelnerelFetchClient.getInstance().cleanSyncUser(null);
                                }
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Writes the default sorts (places and dockets ascending, dockets by pickup date) and turns
     * myConsignments on; apply saves in the background.
     */
    public void setDefaultSharedPreferences() {
        SharedPreferences.Editor editor = PreferencesManager.GetSharedPreferences(this.getInstance()).edit();
        editor.putString("sortPlaceDirection", "Ascending");
        editor.putString("sortDocketType", "Pickup Date");
        editor.putString("sortDocketDirection", "Ascending");
        editor.putBoolean("myConsignments", true);
        editor.apply();
    }

    /**
     * Scans the cached place list for the first place whose GUID equals placeGuid exactly, case
     * included. Returns an empty string for an empty GUID, a null list or no match.
     */
    public String getPlaceAddress(final String placeGuid) {
        String address = "";

        List<OBPlace> placeList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
        if(placeList != null) {
            for (int i = 0; i < placeList.size(); i++) {
                OBPlace place = placeList.get(i);
                if (place != null) {
                    // Formats as name, then address1 plus ", address2" when present, then post
                    // code and ", city". E.g. Depot, 1 Main St, no address2, 1010, Auckland gives
                    // "Depot\n1 Main St\n1010, Auckland".
                    if (!TextUtils.isEmpty(placeGuid) && !TextUtils.isEmpty(place.getGuid()) && place.getGuid().equals(placeGuid)) {
                        address = place.getName() != null ? place.getName() + "\n" : "";
                        address += place.getAddress1();
                        if (!TextUtils.isEmpty(place.getAddress2()))
                            address += ", " + place.getAddress2();
                        address += "\n";
                        address = place.getPostCode() != null ? address + place.getPostCode() : address;
                        address = place.getCityTown() != null ? address + ", " + place.getCityTown() : address;
                        break;
                    }
                }
            }
        }

        return address;
    }

    /**
     * Runs the location point and logbook syncs, resets sync state for jobs, dockets,
     * notifications and devices, and clears the docket store. It then stops the location and
     * beacon services and opens the PIN or password login screen according to isPinEnable.
     */
    public void logout() {
        NotificationUtility.dismissPersistentTrackingNotification();

        LocationService.sSyncPoints();

        GeneralService.getInstance().getLogbookClient().syncWithServer(null);
        GeneralService.getInstance().getJobClient().resetDataSync();
        GeneralService.getInstance().getRMDocketClient().clearDocketDB();
        GeneralService.getInstance().getDocketsClient().resetDataSync();
        GeneralService.getInstance().getInternalNotificationClient().resetDataSync();
        GeneralService.getInstance().getDeviceClient().resetDataSync();
        this.stopLocationService();
        stopService(new Intent(this, BeaconService.class));

        Intent intent;
        if (PreferencesManager.Load(this).isPinEnable)
            intent = new Intent(this, LoginPinActivity.class);
        else
            intent = new Intent(this, LoginActivity.class);

        // NEW_TASK is needed to start from the application context; CLEAR_TASK removes the
        // existing back stack so Back cannot return into the signed-out session.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The leaving user's GUID is kept under preUserGuid in the private "Settings" file, which
        // outlives the logout; the stored refresh timestamp is removed there too.
        SharedPreferences prefs = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        if (getUserAuth() != null) {
            edit.putString("preUserGuid", getInstance().getUserAuth().getGuid());
            edit.putString("lastPelnerelRefreshTimeStamp_key", null);
        }
        edit.apply();

        // Resets the in-memory login and refresh markers before the login screen opens; mUserAuth
        // itself is left as it is.
        lastLogin = null;
        GeneralService.getInstance().setLastPelnerelRefreshTimeStamp(null);
        startActivity(intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e(TAG, "Low memory");
    }

    /**
     * Decodes the "UserAuth" JSON from default shared preferences on first use and caches it.
     * Returns null when nothing is stored, parsing throws or the decoded user has an empty GUID.
     * Nothing is cached in those cases, so the next call reads preferences again.
     */
    public UserAuth getUserAuth() {
        if (mUserAuth == null) {
            SharedPreferences defaultValues = PreferenceManager.getDefaultSharedPreferences(getInstance().getApplicationContext());
            String strUserAuth = defaultValues.getString("UserAuth", null);
            try {
                UserAuth userAuth;
                userAuth = GeneralService.getInstance().getGsonFormObject().fromJson(strUserAuth, UserAuth.class);
                if (userAuth == null)
                    return null;
                if (TextUtils.isEmpty(userAuth.getGuid()))
                    return null;
                mUserAuth = userAuth;
                return mUserAuth;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mUserAuth;
    }

    /**
     * Updates the cache and the stored JSON on a new thread, so the change is not in place when
     * this returns and an immediate getUserAuth may still see the old user. Passing null writes a
     * null string, which removes the key.
     */
    public void setUserAuth(final UserAuth userAuth) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                mUserAuth = userAuth;
                SharedPreferences defaultValues = PreferenceManager.getDefaultSharedPreferences(getInstance().getApplicationContext());

                if (userAuth != null) {
                    Gson gson = GeneralService.getInstance().getGsonFormObject();
                    String strUserAuth = gson.toJson(userAuth);
                    defaultValues.edit().putString("UserAuth", strUserAuth).apply();
                } else
                    defaultValues.edit().putString("UserAuth", null).apply();
            }
        }).start();
    }

    /**
     * Joins first and last name with one space; returns an empty string when no user is stored,
     * since the failed call on a null user is caught.
     */
    public String getUserFullName() {
        try {
            UserAuth userAuth = this.getUserAuth();
            return userAuth.getFirstName() + " " + userAuth.getLastName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Empties the per-user stores, then erases the whole PreferencesManager file with commit,
     * which writes synchronously so the cleared state is on disk before returning.
     */
    public void clearUserRelatedDB() {
        GeneralService.getInstance().getJobClient().clearJobDB();
        GeneralService.getInstance().getRMDocketClient().clearDocketDB();
        GeneralService.getInstance().getDocketsClient().resetDataSync();
        GeneralService.getInstance().getLogbookClient().clearLogbookDB();
        GeneralService.getInstance().getInternalNotificationClient().clearInternalNotificationDB();
        GeneralService.getInstance().getBeaconClient().clear();
        GeneralService.getInstance().getIncidentClient().clearIncidentDb();
        GeneralService.getInstance().getHazardClient().clearHazardDb();
        GeneralService.getInstance().getAssetClient().clear();
        BookingClient.sClear();
        GeneralService.getInstance().getSosClient().clear();
        GeneralService.getInstance().getKanbanClient().clearDB();
        GeneralService.getInstance().getUsersClient().clearDB();
        GeneralService.getInstance().getTimeCardClient().clearTimecardDB();
        RucClient.clearDB();
        SharedPreferences.Editor editor = PreferencesManager.GetSharedPreferences(this).edit();
        editor.clear().commit();
    }

    /**
     * Also removes data kept across users (checklists, devices and places), which
     * clearUserRelatedDB leaves in place.
     */
    public void clearAllDB() {
        clearUserRelatedDB();
        ChecklistClient.clearChecklistDB();
        GeneralService.getInstance().getDeviceClient().clearDeviceDB();
        GeneralService.getInstance().getPlacesClient().clearPlaceDB();
    }

    /**
     * Reports foreground state as callers set it through activityResumed and activityPaused; the
     * latest call wins.
     */
    private boolean activityVisible;

    public boolean isActivityVisible() {
        return activityVisible;
    }

    public void activityResumed() {
        activityVisible = true;
    }

    public void activityPaused() {
        activityVisible = false;
    }

    public void startFetchFromRestApi() {
        PelnerelFetchClient.getInstance().startFetchShortPeriod(getApplicationContext());
    }

    public boolean isShutdown() {
        return isShutdown;
    }

    public void setShutdown(boolean shutdown) {
        isShutdown = shutdown;
    }

    /**
     * When currentActivity is not the launchpad, finishes that task's activities and starts the
     * launchpad, so the hazard screen opens above it; currentActivity must be non-null on that
     * path. The hazard screen gets hazardDetailsShowNearBy set to true, and REORDER_TO_FRONT
     * brings an existing instance forward instead of stacking a new one.
     */
    public void showNearByHazardList() {
        if(!(currentActivity instanceof LunchPadActivity)){
            currentActivity.finishAffinity();
            Intent intent = new Intent(this, LunchPadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        Intent intent = new Intent(this, HazardActivity.class);
        intent.putExtra("hazardDetailsShowNearBy", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Same navigation as showNearByHazardList, ending on the lone worker screen with no extras.
     */
    public void showLoneWorker() {
        if(!(currentActivity instanceof LunchPadActivity)){
            currentActivity.finishAffinity();
            Intent i = new Intent(this, LunchPadActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        Intent loneWorkerIntent = new Intent(this, LoneWorkerActivity.class);
        loneWorkerIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        loneWorkerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loneWorkerIntent);
    }

    /**
     * True when a user is stored and the saved single-feature screen equals the time card feature
     * name, ignoring case. Each call first sets timecardShowUserAdd to true on the cached user,
     * then sets it false for two listed account GUIDs when the time card is the single feature;
     * accountGuid must be non-null on that path.
     */
    public boolean isSingleFeatureTimecard() {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if(userAuth == null){
            return false;
        }

        userAuth.setTimecardShowUserAdd(true);
        if (PreferencesManager.Load(ApplicationController.getInstance()).singleFeatureScreen
                .equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.TIME_CARD))) {
            String accountGuid = userAuth.getAccountGuid();

            if (accountGuid.equalsIgnoreCase("010da718-c124-4666-b909-713284352672")
                    || accountGuid.equalsIgnoreCase("22085EFA-7A37-40A8-BA48-8A64C66E356B")) {
                userAuth.setTimecardShowUserAdd(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Shows a dialog titled ERROR whose one OK button only closes it; nothing happens when
     * activity is null. customSetup runs after create and before show.
     */
    public void showErrorDialog(Activity activity, String message) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustomBorder);
            builder.setTitle("ERROR");
            builder.setMessage(message).setPositiveButton(activity.getString(R.string.ok), null);
            // For Alert Dialog Custom Border
            AlertDialog alertDialog = builder.create();
            TIAlertDialogUtility.customSetup(alertDialog);
            alertDialog.show();
        }
    }

    /**
     * Keeps only the latest message, dropping any earlier one not yet shown.
     */
    public void addPelnerelDataError(String message){
        errorAlertDialogList.clear();
        errorAlertDialogList.add(message);
    }

    /**
     * Shows the pending message on currentActivity in a dialog that cannot be cancelled, so only
     * OK closes it. The list is then cleared so the message shows once. Without an activity the
     * message stays pending for a later call.
     */
    public void showGetPelnerelDataError(){
        if (getInstance().currentActivity != null && errorAlertDialogList.size() > 0) {
            String message = errorAlertDialogList.get(0);
            AlertDialog.Builder builder = new AlertDialog.Builder(getInstance().currentActivity);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alert = builder.create();
            TIAlertDialogUtility.customSetup(alert);
            alert.show();
            errorAlertDialogList.clear();
        }
    }

    /**
     * Held in memory only, so the value is lost when the process ends.
     */
    private String loneWorkerDoing;
    public void setLoneWorkerDoing(String workerDoing) {
        loneWorkerDoing = workerDoing;
    }
    public String getLoneWorkerDoing() {
       return loneWorkerDoing;
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    public void setGoogleApiClient(GoogleApiClient mGoogleApiClient) {
        this.mGoogleApiClient = mGoogleApiClient;
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the choice to email apps, and the address goes
     * in EXTRA_EMAIL. When no app can handle it, startActivity throws and a toast shows instead.
     */
    public void composeEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e){
            Toast.makeText(this,"Please Allow Pelnerel App send this email",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_CALL dials at once and needs the CALL_PHONE permission; a failure such as a missing
     * grant is caught and shown as a toast. When no activity resolves, nothing happens at all.
     */
    public void callPhone(String phoneContactNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneContactNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                startActivity(intent);
            } catch (Exception e){
                Toast.makeText(this,"Please Allow Pelnerel App make this call",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a directions URL from the stored user position to the given point, e.g. start
     * -36.85,174.76 and end -36.9,174.8 give saddr=-36.85,174.76&daddr=-36.9,174.8.
     */
    public void openMap(double latitude, double longitude) {
        String uri = "http://maps.google.com/maps?f=d&hl=en&saddr=" + ApplicationController.getInstance().userLatitude + "," + ApplicationController.getInstance().userLongitude + "&daddr=" + latitude + "," + longitude;
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is pinned to one maps app activity, so without that app resolveActivity
        // returns null and the call does nothing; the toast covers only a start that throws.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        if (intent.resolveActivity(getPackageManager()) != null)
            try {
                startActivity(intent);
            } catch (Exception e){
                Toast.makeText(this,"Please Install Google Maps to Navigate",Toast.LENGTH_SHORT).show();
            }
    }
}
