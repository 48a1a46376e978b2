/*
 * Runs as a foreground service that collects fixes from the fused location provider, stores them
 * as PointDetail rows in the ObjectBox store, and raises speed and hazard alerts. onStartCommand
 * connects the GoogleApiClient built in onCreate, and onConnected then calls startTracking.
 * startTracking's LocationCallback updates the shared location fields on ApplicationController,
 * runs the over-speed check and passes each fix to sendLocation, which filters, stores and checks
 * for hazards. The static sSyncPoints and sSendBleTags upload stored points and beacon tags and
 * delete them once the server answers. sSyncPoints uses the static syncingPoint flag and
 * placeholder list so that only one upload run goes at a time.
 */
package nz.co.pelnerel.android.services;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.NotificationUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.PointDetail;
import nz.co.pelnerel.android.backend.data.model.PointDetail_;
import nz.co.pelnerel.android.backend.data.model.TIBeaconPoint;
import nz.co.pelnerel.android.eventBus.BaseEventStatusEnum;
import nz.co.pelnerel.android.eventBus.DeviceLocationEvent;
import nz.co.pelnerel.android.eventBus.StatusEvent;
import nz.co.pelnerel.android.ui.activity.HazardActivity;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LocationService";
    private static final float MINIMUM_ACCURACY = 15.0f;
    /**
     * Minimum distance in meters, as returned by Location.distanceTo, between a new fix and the
     * last kept one before sendLocation keeps it. It is doubled to 20 when the fix is faster than
     * VEHICLE_SPEED.
     */
    private static final float MINIMUM_DISTANCE_BETWEEN_POINTS = 10.0f;
    /**
     * Speed threshold in meters per second, compared with Location.getSpeed; 10 m/s is 36 km/h.
     */
    private static final float VEHICLE_SPEED = 10.0f;
    /**
     * Handed out by onBind, so that bound clients can reach this instance through
     * LocalBinder.getService.
     */
    private final IBinder mBinder = new LocalBinder();
    int trackingInterval;
    private LocationManager locationManager;
    private boolean tracking;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last fix that passed the distance filter in sendLocation. It is null until the first fix,
     * which always passes.
     */
    private Location mLastLocationloc;
    /**
     * Static, so it spans every sSyncPoints call, and true while an upload run is in progress. The
     * calling thread sets it and the Timer thread clears it, so volatile makes each write visible
     * to the other thread.
     */
    private static volatile boolean syncingPoint = false;
    /**
     * Holds one placeholder for each point upload still in flight during an sSyncPoints run, and
     * only its size matters. Each response, error or serialization failure removes one entry. The
     * timer task ends the run once the list is empty.
     */
    private static ArrayList<Integer> mDispatchGroupRequestPointResultDirtyList = new ArrayList<>();
    private int currentStatus;

    /**
     * Wall-clock time in milliseconds of the last checkNearbyHazards call. A value of 0 means no
     * check has run yet, so the first fix runs one at once.
     */
    private long lastLocationTime = 0;
    /**
     * Kept so the previous hazard dialog can be cancelled before a new one is shown.
     */
    private AlertDialog mHazardAlertDialog;
    /**
     * Notification id passed to startForeground. It differs from the id 2 that checkNearbyHazards
     * passes to NotificationUtility.
     */
    final int serviceID = 10;
    /**
     * Used both to create the channel and to build the foreground notification. On Android O and
     * later the two must match for the notification to be shown.
     */
    final String CHANNEL_ID = "channel_location_service";
    final String CHANNEL_NAME = "Location Service";
    final String NOTIFICATION_NAME = "PelneRel";
    final String NOTIFICATION_MESSAGE = "PelneRel is currently tracking your location";

    public LocationService() {
    }

    private AlertDialog mIncidentAlertDialog;
    /**
     * Current over-speed warning. It is cancelled before a replacement is shown, and on any fix
     * that leaves the counter at 3 or below.
     */
    private AlertDialog mOverSpeedAlertDialog;
    /**
     * Running count of recent over-limit fixes, kept between 0 and 4 by onLocationResult.
     */
    private int overSpeedCount = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android always runs onCreate before this, so the client already exists. Connecting here
        // leads to onConnected, which starts the updates. START_STICKY asks the system to recreate
        // the service after it is killed.
        mGoogleApiClient.connect();
        return START_STICKY;
    }

    boolean hasStartedForeground = false;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()");
        hasStartedForeground = false;

        // On Android O and later the channel must exist before startForeground posts a
        // notification on it.
        createNotificationChannel();
        // Tapping the foreground notification opens the app's launcher activity.
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

        // Android 12 and later reject PendingIntents that set neither FLAG_IMMUTABLE nor
        // FLAG_MUTABLE.
        int flags = PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flags);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(NOTIFICATION_NAME)
                .setContentText(NOTIFICATION_MESSAGE)
                .setContentIntent(pendingIntent)
                .setOngoing(false)
                .build();
        // Errors from startForeground are printed and swallowed. The service then carries on
        // without foreground status, and the client below is still built.
        try {
            startForeground(serviceID, notification);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

        // This service receives the connection callbacks: onConnected starts tracking, and both
        // failure callbacks clear isTracking on the loaded settings.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(LocationService.this)
                .addOnConnectionFailedListener(LocationService.this)
                .build();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        stopForeground(true);

        // Must run before disconnect, because stopTracking removes the updates only while the
        // client is still connected.
        stopTracking();
        mGoogleApiClient.disconnect();
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from Android O on
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Requests a fix every 10 s, and never more often than every 5 s. Accuracy is high when the
     * isTracking setting is on and balanced-power otherwise. Updates are requested only when
     * coarse location is granted. The last known location is requested either way, so sendLocation
     * can get a position before the first update arrives.
     */
    public void startTracking() {
        this.trackingInterval = PreferencesManager.TrackingInterval();

        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(5000L);
        if (PreferencesManager.Load(ApplicationController.getInstance()).isTracking) {
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        } else {
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }

        Log.e(TAG, "startTracking()");

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // The two calls differ only in the Looper passed for the callback, chosen by whether
            // background location is granted (see checkBackgroundLocation).
            if (checkBackgroundLocation()) {
                LocationServices.getFusedLocationProviderClient(this)
                        .requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
            } else {
                LocationServices.getFusedLocationProviderClient(this)
                        .requestLocationUpdates(mLocationRequest, mLocationCallback, null);
            }
        }

        // getLastLocation can throw, for instance when permission is missing. That exception, and
        // any from sendLocation, is printed, and tracking is still marked on. The location
        // delivered may be null, and sendLocation accepts null.
        try {
            LocationServices.getFusedLocationProviderClient(this)
                    .getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            try {
                                sendLocation(location);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Set even when no updates were requested for lack of permission.
        tracking = true;
    }

    public void stopTracking() {
        Log.e(TAG, "stopTracking()");

        // Updates are removed only with coarse location granted and the client connected, but
        // tracking is marked off in every case.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
            }
        }
        tracking = false;
    }

    /**
     * Handles each batch of fixes, using only the newest fix in the batch.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            StatusEvent statusEvent = new StatusEvent();

            Location mCurrentLocation;
            mCurrentLocation = locationResult.getLastLocation();

            // A null fix, or one exactly on latitude 0, is dropped before any shared field,
            // counter or event is touched.
            if (mCurrentLocation == null) {
                return;
            }
            if (mCurrentLocation.getLatitude() == 0) {
                return;
            }

            // Publishes the fix on the ApplicationController singleton for the rest of the app.
            // Latitude and longitude are rounded to 6 decimals, altitude to 1 and speed to 2, and
            // the update time is recorded.
            ApplicationController.getInstance().userLocation = mCurrentLocation;
            ApplicationController.getInstance().userLatitude = Utils.roundAvoid(mCurrentLocation.getLatitude(), 6);
            ApplicationController.getInstance().userLongitude = Utils.roundAvoid(mCurrentLocation.getLongitude(), 6);
            ApplicationController.getInstance().userAltitude = Utils.roundAvoid(mCurrentLocation.getAltitude(), 1);
            ApplicationController.getInstance().userSpeed = Utils.roundAvoid(mCurrentLocation.getSpeed(), 2);
            ApplicationController.getInstance().userHeading = mCurrentLocation.getBearing();
            ApplicationController.getInstance().userLocationUpdatedAt = new Date();

            // getSpeed is in meters per second, so multiplying by 3600 / 1000 gives kilometers per
            // hour, truncated. For example, 16.9 m/s gives 60.84, which becomes 60.
            int speedMpH = (int) (mCurrentLocation.getSpeed() * 3600 / 1000);

            // The user's mobile lock speed replaces the app-wide limit only when it is above 0. A
            // limit of 0, or no UserAuth, keeps Constants.MAXIMUM_SPEED_FOR_USING_APP.
            int maxSpeed = Constants.MAXIMUM_SPEED_FOR_USING_APP;
            UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
            if (userAuth != null) {
                int userMaxSpeed = userAuth.getMobileLockSpeed();
                if (userMaxSpeed > 0) {
                    maxSpeed = userMaxSpeed;
                }
            }

            // overSpeedCount goes up for each fix above the limit and down otherwise. It does not
            // go below 0, so after a long slow stretch, four fast fixes make it pass 3.
            if (speedMpH > maxSpeed) {
                overSpeedCount++;
            } else if (overSpeedCount > 0) {
                overSpeedCount--;
            }
            PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());

            // Clamping at 4 means a single slow fix drops the count to 3 and takes the else
            // branch. For example, four fast fixes show the warning, and the next slow fix gives 3
            // and cancels it.
            if (overSpeedCount > 3) {
                overSpeedCount = 4;

                // The stored tally of Ignore presses limits how often the warning returns. It
                // grows only through the Ignore button and goes back to 0 on any fix that leaves
                // the count at 3 or below.
                final int numberOfMaxSpeedDialogShow = settings.numberOfMaxSpeedDialogShow;
                if (numberOfMaxSpeedDialogShow < Constants.MAXIMUM_SPEED_DIALOG_ALLOW_SHOW) {
                    // The dialog needs a current activity to attach to, and it is skipped when the
                    // BaseActivity progress dialog is absent or showing. On such fixes no warning
                    // appears, even above the limit.
                    if (BaseActivity.getProgressDialog() != null && ApplicationController.getInstance().currentActivity != null && !BaseActivity.getProgressDialog().isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationController.getInstance().currentActivity, R.style.AlertDialogCustomBorder);
                        String title = "";
                        String content = "This app should not be used whilst driving.\n\nPlease stop the vehicle before using the app.";
                        builder.setTitle(title.toUpperCase()).setMessage(content)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setCancelable(true)
                                .setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        try {
                                            // Writes back the tally read when the dialog was
                                            // built, plus one, into the settings object loaded on
                                            // that fix.
                                            settings.numberOfMaxSpeedDialogShow = numberOfMaxSpeedDialogShow + 1;
                                            PreferencesManager.Save(ApplicationController.getInstance(), settings);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                        // Cancelling the previous warning first leaves a single warning on screen
                        // while fixes keep arriving above the limit.
                        if (mOverSpeedAlertDialog != null) {
                            try {
                                mOverSpeedAlertDialog.cancel();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        mOverSpeedAlertDialog = builder.create();
                        TIAlertDialogUtility.customSetup(mOverSpeedAlertDialog);
                        try {
                            // Any exception from show is printed and ignored, and the dialog
                            // reference is kept.
                            mOverSpeedAlertDialog.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else {
                // With the count at 3 or below, the warning is removed and the Ignore tally reset.
                // A later run of fast fixes therefore warns again, even after earlier ignores. The
                // settings are saved on each such fix.
                if (mOverSpeedAlertDialog != null) {
                    try {
                        mOverSpeedAlertDialog.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    settings.numberOfMaxSpeedDialogShow = 0;
                    PreferencesManager.Save(ApplicationController.getInstance(), settings);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            // No fields are set on this StatusEvent. It is posted on every fix that gets past the
            // null and zero-latitude checks, after the speed check and before sendLocation.
            EventBus.getDefault().post(statusEvent);

            sendLocation(mCurrentLocation);
        }
    };

    /**
     * Background location is a separate permission only from Android Q on, so earlier versions
     * count it as granted.
     */
    public boolean checkBackgroundLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        } else if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind()");
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }


    /**
     * Called once the client connects after onStartCommand. It posts an empty StatusEvent and
     * starts location updates.
     */
    @Override
    public void onConnected(Bundle bundle) {
        StatusEvent statusEvent = new StatusEvent();

        EventBus.getDefault().post(statusEvent);

        startTracking();
    }

    /**
     * Posts an empty StatusEvent and clears isTracking on the Settings instance that Load returns.
     * onConnectionFailed below does the same.
     */
    @Override
    public void onConnectionSuspended(int i) {
        StatusEvent statusEvent = new StatusEvent();

        EventBus.getDefault().post(statusEvent);
        PreferencesManager.Load(ApplicationController.getInstance()).isTracking = false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        StatusEvent statusEvent = new StatusEvent();

        EventBus.getDefault().post(statusEvent);
        PreferencesManager.Load(ApplicationController.getInstance()).isTracking = false;
    }

    /**
     * Filters a fix by distance, records it and throttles the hazard check; nothing happens
     * without a device guid. A fix is kept when it is the first, more than the threshold from the
     * last kept fix, or exactly 0 away. The threshold is 10 m, or 20 m above 10 m/s, so a fix 15 m
     * away at 12 m/s is dropped. A kept fix replaces mLastLocationloc, posts a sticky
     * DeviceLocationEvent, and goes into the PointDetail box only while isTracking is on.
     */
    private void sendLocation(Location location) {

        String userGuid = PreferencesManager.DeviceGuid();
        if (TextUtils.isEmpty(userGuid)) {
            return;
        }

        PreferencesManager.Settings settings = PreferencesManager.Load(getApplicationContext());

        // A null location does nothing here and also skips the hazard check below.
        if (location != null) {
            float distance = 0;

            if (mLastLocationloc != null) {
                distance = mLastLocationloc.distanceTo(location);
            }
            float speed = location.getSpeed();
            float minMetersToSend = MINIMUM_DISTANCE_BETWEEN_POINTS;

            if (speed > VEHICLE_SPEED) {
                minMetersToSend = MINIMUM_DISTANCE_BETWEEN_POINTS * 2;
            }

            if (mLastLocationloc == null || distance > minMetersToSend || distance == 0) {
                // Checked before mLastLocationloc is replaced, so a fix at latitude or longitude 0
                // never becomes the base for the distance filter. Such a fix also returns before
                // the hazard check.
                if (location.getLatitude() == 0 || location.getLongitude() == 0) {
                    return;
                }

                // Updated whether or not isTracking is on, so the distance filter follows fixes
                // even when none are stored.
                mLastLocationloc = location;

                PointDetail pointDetail = new PointDetail();

                // The point is stamped with the time it is built, not with the fix's own time.
                pointDetail.dateTime = new Date();
                pointDetail.latitude = location.getLatitude();
                pointDetail.longitude = location.getLongitude();
                pointDetail.altitude = Utils.roundAvoid(location.getAltitude(), 1);
                pointDetail.speed = Utils.roundAvoid(location.getSpeed(), 2);
                pointDetail.heading = location.getBearing();
                pointDetail.accuracy = Utils.roundAvoid(location.getAccuracy(), 4);
                pointDetail.deviceGuid = userGuid;
                // hdop is sent as text: the accuracy divided by 10, so 12.0 becomes "1.2".
                pointDetail.hdop = String.valueOf(location.getAccuracy() / 10);

                Log.e(TAG, "sendLocation" + userGuid + String.valueOf(ApplicationController.getInstance().userLatitude) + " " + ApplicationController.getInstance().userLongitude + " " + ApplicationController.getInstance().userAltitude);

                DeviceLocationEvent event = new DeviceLocationEvent();
                event.setResponseStatus(BaseEventStatusEnum.SUCCESS);
                // Posted as sticky, so subscribers that register later still receive the latest
                // event.
                EventBus.getDefault().postSticky(event);

                if (settings.isTracking) {
                    // Stored points stay in the box until sSyncPoints uploads them and removes
                    // each one the server answers.
                    ApplicationController.getInstance().getBoxStore().boxFor(PointDetail.class).put(pointDetail);
                }
            }
        }

        // Runs for every non-null fix that reaches this point, kept or not, when the hazard
        // feature is allowed. lastLocationTime, set by checkNearbyHazards, limits the check to
        // once per Constants.Minute.
        if (location != null && TIFeatureUtility.canViewForFeature(TIFeatureEnum.HAZARD.getId())) {
            Date now = new Date();
            if (lastLocationTime == 0 || (now.getTime() - lastLocationTime) > Constants.Minute) {
                checkNearbyHazards(location);
            }
        }
    }

    /**
     * Records the time of this check, then notifies active hazards within 50 of the fix, in the
     * units LocationUtility.calcDistance returns. A hazard qualifies when it has coordinates and
     * is unviewed, never notified, or more than 100 from where it was last notified. It must also
     * never have been notified, or have been notified over 300 seconds ago. For example, a viewed
     * hazard notified 400 s ago from 150 away, now 30 away, is notified again; at 200 s it is not.
     */
    public void checkNearbyHazards(Location location) {
        Date now = new Date();
        lastLocationTime = now.getTime();

        List<Hazard> existingHazardList = GeneralService.getInstance().getHazardClient().getActiveHazardList();
        List<Hazard> nearbyHazardList = new ArrayList<>();
        float minimunDistance = 50.0f;
        String alertTitle = "";
        String message = "";
        Hazard lastNotifiedHazard = null;
        int totalFound = 0;
        for (Hazard hazard : existingHazardList) {
            boolean needNotify = false;
            // Distance from where the hazard was last notified. It stays 0 when that spot is
            // unknown, and is then replaced by the distance to the hazard itself.
            double distance = 0;
            if (hazard.notifiedLatitude != null && hazard.notifiedLongitude != null) {
                distance = LocationUtility.calcDistance(hazard.notifiedLatitude, hazard.notifiedLongitude, location.getLatitude(), location.getLongitude());
            }
            long secondElapsed = 0;

            // secondElapsed stays 0 when the hazard was never notified, and 0 counts as ready to
            // notify below.
            if (hazard.notifiedDate != null) {
                secondElapsed = (now.getTime() - hazard.notifiedDate.getTime()) / 1000;
            }
            if (hazard.latitude != null && hazard.longitude != null && (hazard.viewed == null || !hazard.viewed || hazard.notifiedDate == null || distance > 100)) {
                distance = LocationUtility.calcDistance(hazard.latitude, hazard.longitude, location.getLatitude(), location.getLongitude());
                if (distance < minimunDistance) {
                    if (secondElapsed == 0 || secondElapsed > 300) {
                        needNotify = true;
                    }

                    if (needNotify) {
                        totalFound++;
                        // Recording the time and place of this notice holds the hazard back for
                        // 300 seconds. Once it is viewed, it is held back further until the device
                        // is more than 100 from this spot.
                        hazard.notifiedDate = now;
                        hazard.notifiedLatitude = location.getLatitude();
                        hazard.notifiedLongitude = location.getLongitude();
                        String title = "";
                        // The name is preferred, then the description. A hazard with neither still
                        // counts and is listed, but adds no line to the message.
                        if (!TextUtils.isEmpty(hazard.name)) {
                            title = hazard.name;
                        } else if (!TextUtils.isEmpty(hazard.description)) {
                            title = hazard.description;
                        }

                        if (!TextUtils.isEmpty(title)) {
                            if (!TextUtils.isEmpty(message)) {
                                message += "\n" + title;
                            } else {
                                message = title;
                            }
                        }
                        nearbyHazardList.add(hazard);
                        // Saved with its own dirty flag, so the notified fields persist for later
                        // checks.
                        GeneralService.getInstance().getHazardClient().saveHazard(hazard, hazard.dirty);
                        lastNotifiedHazard = hazard;
                    }
                }
            }
        }

        // lastNotifiedHazard is set exactly when totalFound is above 0. For example, 2 found gives
        // "2 Hazards are nearby" and 1 gives "1 Hazard is nearby".
        if (lastNotifiedHazard != null) {
            if (totalFound > 1) {
                alertTitle = totalFound + " Hazards are nearby";
            } else {
                alertTitle = totalFound + " Hazard is nearby";

            }
        }
        if (totalFound > 0) {
            int notificationId = 2;
            // With a usable current activity, the alert is an in-app dialog whose View button
            // opens the nearby hazard list. Otherwise it is posted as system notification 2, which
            // opens HazardActivity.
            if (BaseActivity.getProgressDialog() != null && ApplicationController.getInstance().currentActivity != null && !BaseActivity.getProgressDialog().isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationController.getInstance().currentActivity, R.style.AlertDialogCustomBorder);
                builder.setTitle(alertTitle.toUpperCase()).setMessage(message)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(true)
                        .setNegativeButton(R.string.ignore, null)
                        .setPositiveButton(R.string.view, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                try {
                                    ApplicationController.getInstance().showNearByHazardList();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                // Cancelling the previous hazard dialog first leaves only the newest alert on
                // screen.
                if (mHazardAlertDialog != null) {
                    try {
                        mHazardAlertDialog.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                mHazardAlertDialog = builder.create();
                TIAlertDialogUtility.customSetup(mHazardAlertDialog);
                try {
                    mHazardAlertDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                NotificationUtility.showNotification(notificationId, alertTitle, message, ApplicationController.getInstance(), HazardActivity.class);
            }
        }
    }

    public void checkNearbyIncidents(Location location) {

    }

    /**
     * Uploads the 40 oldest stored points, ordered by dateTime, with one request per point, and
     * deletes each point the server answers. It calls onSuccess(false) at once when a run is
     * already going or there is no network. It calls onSuccess(true) when the store holds no
     * points.
     */
    public static void sSyncPoints(RequestResultHandler callback) {
        if (syncingPoint) {
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;

        }
        // Reached only while no run is in progress, so the placeholder list is emptied along with
        // the early return.
        if (!NetworkUtility.isNetworkAvailable()) {
            if (callback != null) {
                callback.onSuccess(false);
            }
            syncingPoint = false;
            mDispatchGroupRequestPointResultDirtyList.clear();
            return;
        }

        Query<PointDetail> points = ApplicationController.getInstance().getBoxStore().boxFor(PointDetail.class).query().order(PointDetail_.dateTime).build();
        // find(0, 40) uses offset 0 and limit 40, so each run sends at most 40 points and any
        // later ones wait for the next call.
        List<PointDetail> pointDetails = points.find(0, 40);

        Log.d(TAG, "SendPoints() count:" + pointDetails.size());

        if (pointDetails.size() > 0) {
            // Set before any request is scheduled, so a second call made meanwhile returns early.
            syncingPoint = true;

            for (PointDetail point : pointDetails) {
                // points without a valid device guid are not sent
                if (TextUtils.isEmpty(point.deviceGuid) || point.deviceGuid.equalsIgnoreCase("-1")) {
                    continue;
                }
                // Adds one zero for each point that will be sent; for example, 40 points with 3
                // lacking a guid give 37 entries. If every point is skipped, the list stays empty
                // and the first timer tick ends the run.
                mDispatchGroupRequestPointResultDirtyList.add(0);
            }

            // Requests are posted on this background thread, and the timer task quits the thread
            // once all placeholders are gone.
            HandlerThread handlerThread = new HandlerThread("background-location", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            final Timer timer = new Timer();
            // Starting at once and repeating every Constants.Second, checks whether every request
            // has reported back. Only then does it clear syncingPoint, cancel the timer, save the
            // latest-update timestamp and stop the handler thread. The list is filled before the
            // timer starts, so the first tick sees it empty only when no point is sent.
            TimerTask task = new TimerTask() {
                public void run() {
                    boolean drained;
                    synchronized (mDispatchGroupRequestPointResultDirtyList) {
                        drained = mDispatchGroupRequestPointResultDirtyList.isEmpty();
                    }
                    if (drained) {
                        syncingPoint = false;
                        timer.cancel();
                        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_POINT_UPDATED_AT_TIMESTAMP");
                        handlerThread.quitSafely();
                    }
                }
            };
            timer.schedule(task, 0, Constants.Second);

            // index counts only the points that are sent, so requests go out 300 ms apart with no
            // gaps: the first at 0 ms, the third at 600 ms.
            int index = 0;
            for (int i = 0; i < pointDetails.size(); i++) {
                PointDetail point = pointDetails.get(i);
                if (TextUtils.isEmpty(point.deviceGuid) || point.deviceGuid.equalsIgnoreCase("-1")) {
                    continue;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        {
                            // The point is serialized to an org.json object and re-parsed into a
                            // Gson JsonObject so the udid property can be added before the call.
                            BoxfitSerializer serializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
                            try {
                                JSONObject json = serializer.toJson(point);
                                JsonParser parser = new JsonParser();
                                if (json != null) {
                                    JsonObject jsonObject = (JsonObject) parser.parse(json.toString());
                                    jsonObject.addProperty("udid", DeviceHelper.getUid());
                                    Observable<GenericResponse> pointAdd = GeneralService.getInstance().getPelnerelMobileService().pointAdd(jsonObject);
                                    // Captured for onNext, which removes the stored row by this
                                    // id.
                                    long id = point.id;
                                    pointAdd.subscribeOn(Schedulers.computation())
                                            .subscribe(new DefaultObserver<GenericResponse>() {
                                                @Override
                                                public void onStart() {
                                                    Log.d(TAG, "pointAdd API onStart:" + DateTimeUtility.getServerDate(new Date()));
                                                }

                                                @Override
                                                public void onNext(GenericResponse response) {
                                                    // Only a non-null response removes the stored point,
                                                    // and an error leaves it for a later run. The
                                                    // placeholder is dropped in every case so the timer
                                                    // can end the run.
                                                    if (response != null) {
                                                        ApplicationController.getInstance().getBoxStore().boxFor(PointDetail.class).remove(id);
                                                    }
                                                    Log.d(TAG, "pointAdd API onComplete" + mDispatchGroupRequestPointResultDirtyList.size());
                                                    synchronized (mDispatchGroupRequestPointResultDirtyList) {
                                                        if (mDispatchGroupRequestPointResultDirtyList.size() > 0) {
                                                            mDispatchGroupRequestPointResultDirtyList.remove(0);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    e.printStackTrace();
                                                    synchronized (mDispatchGroupRequestPointResultDirtyList) {
                                                        if (mDispatchGroupRequestPointResultDirtyList.size() > 0) {
                                                            mDispatchGroupRequestPointResultDirtyList.remove(0);
                                                        }
                                                    }
                                                    GeneralService.getInstance().checkTokenError(e);
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // A serialization failure also drops one placeholder, so it does
                                // not hold the run open.
                                synchronized (mDispatchGroupRequestPointResultDirtyList) {
                                    if (mDispatchGroupRequestPointResultDirtyList.size() > 0) {
                                        mDispatchGroupRequestPointResultDirtyList.remove(0);
                                    }
                                }
                            }
                        }
                    }
                }, index * 300L);
                index++;
            }

        } else {
            // No points are stored, so this reports success and clears the flag and the
            // placeholders.
            if (callback != null) {
                callback.onSuccess(true);
            }
            syncingPoint = false;
            mDispatchGroupRequestPointResultDirtyList.clear();
        }
    }

    public static void sSyncPoints() {
        // Runs the same upload with no callback.
        sSyncPoints(null);
    }

    /**
     * Uploads stored beacon tags in one assetsScan request and deletes that batch once the server
     * answers. Up to 50 tags go in one batch, but more than 50 are cut to 49: 50 stays 50, and 51
     * becomes 49.
     */
    public static void sSendBleTags() {
        if (!NetworkUtility.isNetworkAvailable()) {
            return;
        }

        try {
            long tagsCount = ApplicationController.getInstance().getBoxStore().boxFor(TIBeaconPoint.class).count();

            int limit = (int) tagsCount;
            if (tagsCount > 50) {
                limit = 49;
            }

            // getAll loads every tag before subList takes the first limit of them. An empty store
            // gives subList(0, 0), an empty list.
            List<TIBeaconPoint> tags = ApplicationController.getInstance().getBoxStore().boxFor(TIBeaconPoint.class).getAll().subList(0, limit);
            Log.e(TAG, "TIBeaconPoint count:" + tags.size());

            if (tags.size() > 0) {
                Log.d(TAG, "TIBeacon List" + tags.toString());
                // Colons are stripped from each tag on the loaded objects only. The change is sent
                // but not written back to the store.
                for (TIBeaconPoint point : tags) {
                    String tag = point.getTag();
                    String newTag = tag.replace(":", "");
                    point.setTag(newTag);
                }

                GeneralService.getInstance().getPelnerelRestService().assetsScan(tags)
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new DefaultObserver<GenericResponse>() {
                            @Override
                            public void onStart() {
                                Log.d(TAG, "sendBleTags API onStart");
                            }

                            @Override
                            public void onNext(GenericResponse genericResponse) {
                                // Removes the same objects that were sent. On error they stay in
                                // the store for a later call.
                                ApplicationController.getInstance().getBoxStore().boxFor(TIBeaconPoint.class).remove(tags);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                GeneralService.getInstance().checkTokenError(e);
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "sendBleTags API onComplete");
                            }
                        });
            }
        } catch (Exception ex) {
            // Any exception in the synchronous part, such as a null tag in the loop above, is
            // printed and nothing is sent.
            ex.printStackTrace();
        }
    }


    /**
     * Returned from onBind, so that getService gives bound clients the running service instance.
     */
    public class LocalBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

}
