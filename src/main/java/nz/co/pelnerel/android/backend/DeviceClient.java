/*
 * Keeps a local ObjectBox store of Device, Track and DeviceActivities records in step with REST
 * endpoints, and answers list queries from that store for screens and search dialogs. A full
 * device sync is a chain. syncDeviceList sets the static busy flag and calls
 * requestGetDeviceListByAccount. When a polled marker list empties, that method hands off to
 * requestGetUserDevicesListUserCanSee, which hands off the same way to fetchDeviceListCompleted to
 * clear the flag and notify listeners. Results reach callers through a RequestResultHandler when
 * one is given, otherwise through EventBus events and local broadcasts. Query helpers read the
 * account and user guids from PreferencesManager on each call, so their results follow the current
 * preference values.
 */
package nz.co.pelnerel.android.backend;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.BleScanner;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.DeviceActivities;
import nz.co.pelnerel.android.backend.data.model.DeviceActivities_;
import nz.co.pelnerel.android.backend.data.model.DeviceReadings;
import nz.co.pelnerel.android.backend.data.model.Device_;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.Track;
import nz.co.pelnerel.android.backend.data.model.Track_;
import nz.co.pelnerel.android.eventBus.DeviceActivitiesEvent;
import nz.co.pelnerel.android.eventBus.DeviceListEvent;
import nz.co.pelnerel.android.eventBus.DeviceReadingsEvent;
import nz.co.pelnerel.android.eventBus.SyncDeviceWithServerCompletedEvent;
import nz.co.pelnerel.android.eventBus.TrackEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The static fields below are shared by every instance, so sync state and the cached list are per
 * process, not per DeviceClient object.
 */
public class DeviceClient extends BaseClient {
    private static final String TAG = "DeviceClient";

    /**
     * Last batch stored by requestGetDeviceListByUserModified. It stays null until that request
     * first gets a non-empty response, and each later non-empty response replaces it whole rather
     * than merging.
     */
    private static List<Device> deviceListByUserModified;
    /**
     * Used as a counter of in-flight account requests: an element is added before the request and
     * removed in onNext or onError, and a Timer polls until the list is empty.
     */
    private static ArrayList<Integer> mDispatchGroupRequestDeviceListByAccount = new ArrayList<>();
    /**
     * Same counter pattern for the user-visible device request. syncDeviceList clears only the
     * account list, not this one.
     */
    private static ArrayList<Integer> mDispatchGroupRequestDeviceListByUser = new ArrayList<>();
    /**
     * Set while a sync chain is running. It is cleared only in fetchDeviceListCompleted.
     */
    private static boolean syncingDevice = false;

    /**
     * Sets the inherited logName field used by BaseClient's file logging.
     */
    public DeviceClient() {
        logName = "Device";
    }

    /**
     * Returns the instance held by GeneralService. The constructor is public, but the static sync
     * state is shared whichever instance is used.
     */
    public static DeviceClient getInstance() {
        return GeneralService.getInstance().getDeviceClient();
    }

    /**
     * Thin wrapper so the observers and callbacks below can log through BaseClient.writeFileLog.
     */
    public void writeLog(String message) {
        super.writeFileLog(message);
    }

    //region Sync
    public void syncDeviceList(RequestResultHandler<Boolean> handler) {
        // A handler receives false when the sync is not started and true when the chain finishes.
        // With a null handler, SyncDeviceWithServerCompletedEvent is posted in both cases, so
        // event listeners cannot tell a skipped sync from a finished one.
        writeLog("syncDeviceList");
        // The network check comes before the busy check, so going offline never sets the busy flag
        // and never starts the chain.
        if (!NetworkUtility.isNetworkAvailable()) {
            if (handler != null) {
                handler.onSuccess(false);
            } else {
                EventBus.getDefault().post(new SyncDeviceWithServerCompletedEvent());
            }
            writeLog("ERROR: No internet connection or account");
            return;
        }

        // A second caller arriving while a chain runs gets false at once. It does not join the
        // running chain, and its handler is not called again when that chain ends.
        if (syncingDevice) {
            if (handler != null) {
                handler.onSuccess(false);
            } else {
                EventBus.getDefault().post(new SyncDeviceWithServerCompletedEvent());
            }
            writeLog("WARNING: Busy syncing");
            return;
        }
        // Set before any request starts. It stays set until the chain reaches
        // fetchDeviceListCompleted, which also covers the paths where the account or user guid is
        // missing.
        syncingDevice = true;
        // Emptying the account marker list first keeps entries left from an earlier run from
        // stopping the new poll from ever seeing zero.
        mDispatchGroupRequestDeviceListByAccount.clear();
        requestGetDeviceListByAccount(handler);
    }

    /**
     * Final step of the sync chain. When reached through polling it runs on a Timer thread; when a
     * guid is missing it runs on the thread that called the previous stage.
     */
    private void fetchDeviceListCompleted(RequestResultHandler<Boolean> handler) {
        writeLog("fetchDeviceListCompleted");
        // Cleared before the notifications go out, so listeners that call isSyncingDevice or
        // getIsWCFAvailable while handling them already see the sync as finished.
        syncingDevice = false;
        Intent accountDevicesIntent = new Intent("accountDevices");
        Intent deviceListChangedIntent = new Intent("deviceListChanged");
        LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(accountDevicesIntent);
        LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(deviceListChangedIntent);
        // Posted sticky, so a subscriber that registers after the sync still receives the latest
        // DeviceListEvent.
        EventBus.getDefault().postSticky(new DeviceListEvent());

        // This path always reports true, including when the account stage or the user stage hit an
        // error, because their onError handlers still let the chain reach here.
        if (handler != null) {
            handler.onSuccess(true);
        } else {
            EventBus.getDefault().post(new SyncDeviceWithServerCompletedEvent());
        }
    }

    /**
     * Incremental fetch of devices changed since the stored timestamp. It is not part of the sync
     * chain and neither reads nor sets syncingDevice.
     */
    public void requestGetDeviceListByUserModified() {
        writeLog("requestGetDeviceListByUserModified");

        final String selectedAccountGuid = PreferencesManager.AccountGuid();
        String userGuid = PreferencesManager.UserGuid();

        // Only the user guid is checked. A null account guid still goes through and is written
        // into each stored device below.
        if (userGuid == null) {
            return;
        }

        String lastUpdatedAt = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_DEVICE_UPDATED_AT_TIMESTAMP");

        // With no stored timestamp, as after resetDataSync, the window starts seven days before
        // now. A first run therefore asks only for devices modified in the previous week.
        if (TextUtils.isEmpty(lastUpdatedAt)) {
            Date lastWeekDate = DateTimeUtility.getDateSevenDayBeforeCurrentDate();
            lastUpdatedAt = DateTimeUtility.getServerDate(lastWeekDate); // first time sync device info
        }

        Observable<List<Device>> observable = GeneralService.getInstance().getPelnerelRestService().getDeviceListByUserModified(userGuid, lastUpdatedAt);
        // The timestamp is taken before the request is sent. The next request's window therefore
        // starts before this one was made, so windows overlap rather than leave a gap.
        final Date updateDate = new Date();

        writeLog("Request: device/DeviceListByUserModified/{" + userGuid + "}/{" + lastUpdatedAt + "}");

        // There is no observeOn here, so onNext runs on the new thread and the store writes happen
        // there.
        observable
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<Device>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestGetDeviceListByUserModified API onStart");
                    }

                    @Override
                    public void onNext(List<Device> devices) {
                        if (devices != null) {
                            // The timestamp is saved whenever a body arrives, even an empty list,
                            // so an empty reply still moves the window forward.
                            PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_DEVICE_UPDATED_AT_TIMESTAMP", updateDate);
                            if (devices.size() > 0) {
                                writeLog("Success: Request");

                                List<Device> localDeviceList = new ArrayList<>();

                                for (Device device : devices) {
                                    // Devices without a guid are skipped because the local match
                                    // and later lookups are keyed on guid.
                                    if (TextUtils.isEmpty(device.getGuid())) {
                                        continue;
                                    }

                                    // The match ignores case. findUnique expects at most one
                                    // stored device per guid and throws if more than one matches.
                                    Device localDevice = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query().equal(Device_.guid, device.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();

                                    if (localDevice != null) {
                                        // Reusing the local id makes put update the existing row
                                        // instead of inserting a second one. The reminder count
                                        // and severity are copied from the stored row so the put
                                        // does not replace them with the server object's values.
                                        device.id = localDevice.id;
                                        device.setReminderCount(localDevice.getReminderCount());
                                        device.setReminderSeverity(localDevice.getReminderSeverity());
                                    }

                                    device.setSelectedAccountGuid(selectedAccountGuid);
                                    // Every device returned here is marked visible to the user,
                                    // whatever its stored flag was.
                                    device.setUserCanSee(true);
                                    GeneralService.getInstance().getBoxStore().boxFor(Device.class).put(device);
                                    localDeviceList.add(device);
                                }

                                // Replaced on every non-empty response. If every returned device
                                // lacked a guid, the cache becomes an empty list.
                                deviceListByUserModified = localDeviceList;

                                Intent accountDevicesIntent = new Intent("accountDevices");
                                Intent deviceListChangedIntent = new Intent("deviceListChanged");
                                LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(accountDevicesIntent);
                                LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(deviceListChangedIntent);
                                // Called only after all returned devices have been written, so it
                                // sees the updated store.
                                AssetClient.updateDeviceReminder();
                            } else {
                                writeLog("Success : 0 record returned");
                            }
                        } else {
                            writeLog("Error : No response body");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestGetDeviceListByUserModified API onError");
                        writeLog("Error: " + e.getLocalizedMessage());
                        // Each error is also passed to GeneralService.checkTokenError, as in the
                        // other requests in this class.
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestGetDeviceListByUserModified API onComplete");
                    }
                });
    }


    /**
     * First stage of the sync chain: stores the account's devices, removes local account devices
     * the server no longer returns, then polls before starting the user stage.
     */
    private void requestGetDeviceListByAccount(RequestResultHandler<Boolean> handler) {
        writeLog("requestGetDeviceListByAccount");

        String selectedAccountGuid = PreferencesManager.AccountGuid();
        // With no selected account both remote stages are skipped and the chain finishes at once,
        // so the handler still receives true.
        if (TextUtils.isEmpty(selectedAccountGuid)) {
            fetchDeviceListCompleted(handler);
            return;
        }

        // This marker is what the timer below waits on. It must be added before the timer starts,
        // or the first poll would see an empty list and hand off before the request had run.
        mDispatchGroupRequestDeviceListByAccount.add(0);

        // Poll until the account request has finished, then continue with the user's devices
        final RequestResultHandler<Boolean> requestHandler = handler;
        // The timer first runs after 20 ms and then every 20 ms on its own thread. For example, a
        // response taking about 300 ms means roughly 15 polls before the user stage starts. The
        // user stage then starts on the timer thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestDeviceListByAccount.size() == 0) {
                    timer.cancel();
                    writeLog("Success: retrieved all device by account");
                    requestGetUserDevicesListUserCanSee(requestHandler);
                }
            }
        }, 20, 20);

        Observable<List<Device>> observable = GeneralService.getInstance().getPelnerelRestService().deviceListByAccount(selectedAccountGuid);
        final String accountGuid = selectedAccountGuid;

        writeLog("Request: device/DeviceListByAccount/{" + selectedAccountGuid + "}");

        observable
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<Device>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestGetDeviceListByAccount API onStart");
                    }

                    @Override
                    public void onNext(List<Device> deviceList) {
                        // Called before the body is checked, so it runs for a null body as well.
                        // Unlike the user-modified request, no captured date is passed.
                        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_DEVICE_UPDATED_AT_TIMESTAMP");

                        if (deviceList != null) {
                            if (deviceList.size() > 0) {
                                writeLog("Success: Request");
                                // Remove the record of that user doesn't have permission anymore
                                List<Device> localDeviceList = getAccountAllDeviceList();
                                List<Long> keptDeviceIds = new ArrayList<>();

                                for (Device device : deviceList) {
                                    Device localDevice = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query()
                                            .equal(Device_.guid, device.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                            .build()
                                            .findUnique();

                                    if (localDevice != null) {
                                        device.id = localDevice.id;
                                        // The stored userCanSee flag is carried over, so this
                                        // stage leaves visibility as the user stage last set it. A
                                        // device new to the store keeps whatever value the server
                                        // object holds.
                                        device.setUserCanSee(localDevice.isUserCanSee());
                                        device.setReminderCount(localDevice.getReminderCount());
                                        device.setReminderSeverity(localDevice.getReminderSeverity());
                                    }

                                    device.setSelectedAccountGuid(accountGuid);
                                    GeneralService.getInstance().getBoxStore().boxFor(Device.class).put(device);
                                    // ObjectBox put assigns an id to a new entity, so devices
                                    // inserted here are also in the kept list and survive the
                                    // removal pass.
                                    keptDeviceIds.add(device.id);
                                }

                                // Any stored device of this account whose id was not kept is
                                // deleted. For example, stored ids 1, 2 and 3 with a response
                                // matching 1 and 3 removes 2. This pass runs only for a non-empty
                                // response, so an empty list deletes nothing.
                                for (Device localDevice : localDeviceList) {
                                    if (!keptDeviceIds.contains(localDevice.id)) {
                                        GeneralService.getInstance().getBoxStore().boxFor(Device.class).remove(localDevice);
                                    }
                                }
                            } else {
                                writeLog("Success: No records retrieved");
                            }

                            AssetClient.updateDeviceReminder();
                        } else {
                            writeLog("Error: No response body");
                        }

                        // The marker is removed only after the store work, so the timer hands off
                        // to the next stage after the writes have finished.
                        if (mDispatchGroupRequestDeviceListByAccount.size() > 0) {
                            mDispatchGroupRequestDeviceListByAccount.remove(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestGetDeviceListByAccount API onError");
                        // Removing the marker on error too lets the chain go on to the user stage
                        // after a failed account request. Without it the poll would never see zero
                        // and syncingDevice would stay set.
                        if (mDispatchGroupRequestDeviceListByAccount.size() > 0) {
                            mDispatchGroupRequestDeviceListByAccount.remove(0);
                        }
                        writeLog("Error: " + e.getLocalizedMessage());
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestGetDeviceListByAccount API onComplete");
                    }
                });
    }


    /**
     * Second stage of the sync chain: replaces the set of devices the user can see with the
     * server's list, then polls before finishing.
     */
    private void requestGetUserDevicesListUserCanSee(RequestResultHandler<Boolean> handler) {
        writeLog("requestGetUserDevicesListUserCanSee");

        String selectedAccountGuid = PreferencesManager.AccountGuid();
        String userGuid = PreferencesManager.UserGuid();

        // If either guid is missing the request is skipped and the chain finishes at once. The log
        // names the account guid when both are missing.
        if (TextUtils.isEmpty(selectedAccountGuid) || TextUtils.isEmpty(userGuid)) {
            if (TextUtils.isEmpty(selectedAccountGuid)) {
                writeLog("Warning: No account Guid");
            } else {
                writeLog("Warning: No user guid");
            }

            fetchDeviceListCompleted(handler);
            return;
        }

        // Marker for the poll below, with the same ordering need as the account stage: it is added
        // before the timer starts.
        mDispatchGroupRequestDeviceListByUser.add(0);

        // Poll until the user request has finished, then complete the sync
        final RequestResultHandler<Boolean> requestHandler = handler;
        // Polls every 20 ms after a 20 ms delay and calls fetchDeviceListCompleted from the timer
        // thread once the marker is gone.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestDeviceListByUser.size() == 0) {
                    timer.cancel();
                    writeLog("Success: retrieved all device user can see");
                    fetchDeviceListCompleted(requestHandler);
                }
            }
        }, 20, 20);

        Observable<List<Device>> observable = GeneralService.getInstance().getPelnerelRestService().getDeviceListByUser(userGuid);

        writeLog("Request: device/DeviceListByUser/{" + userGuid + "}");

        observable
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<Device>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestUserDevicesListUserCanSee API onStart");
                    }

                    @Override
                    public void onNext(List<Device> deviceList) {
                        // As in the account stage, this runs before the body is checked and passes
                        // no captured date.
                        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_DEVICE_UPDATED_AT_TIMESTAMP");

                        if (deviceList != null) {
                            if (deviceList.size() > 0) {
                                writeLog("Success: Request");
                                // Remove the record of devices that user can't see anymore
                                List<Device> localDeviceList = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query().equal(Device_.userCanSee, true).build().find();
                                // This deletion happens only when the response is non-empty. An
                                // empty list leaves the stored visible devices untouched.
                                GeneralService.getInstance().getBoxStore().boxFor(Device.class).remove(localDeviceList);

                                for (Device device : deviceList) {
                                    Device localDevice = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query()
                                            .equal(Device_.guid, device.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                            .build()
                                            .findUnique();

                                    if (localDevice != null) {
                                        device.id = localDevice.id;
                                        device.setReminderCount(localDevice.getReminderCount());
                                        device.setReminderSeverity(localDevice.getReminderSeverity());
                                    }

                                    // Every device in this response is marked visible and tagged
                                    // with the selected account, including devices the account
                                    // stage had not stored.
                                    device.setUserCanSee(true);
                                    device.setSelectedAccountGuid(selectedAccountGuid);
                                    GeneralService.getInstance().getBoxStore().boxFor(Device.class).put(device);
                                }

                                AssetClient.updateDeviceReminder();
                            } else {
                                writeLog("Success: No records retrieved");
                            }
                        } else {
                            writeLog("Error : No response body");
                        }

                        // The marker is removed after the writes, so fetchDeviceListCompleted runs
                        // only once the store holds the new visible set.
                        if (mDispatchGroupRequestDeviceListByUser.size() > 0) {
                            mDispatchGroupRequestDeviceListByUser.remove(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestUserDevicesListUserCanSee API onError");
                        // Removing on error keeps the poll from waiting forever. The sync still
                        // ends through fetchDeviceListCompleted and reports true.
                        if (mDispatchGroupRequestDeviceListByUser.size() > 0) {
                            mDispatchGroupRequestDeviceListByUser.remove(0);
                        }
                        writeLog("Error: " + e.getLocalizedMessage());
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestUserDevicesListUserCanSee API onComplete");
                    }
                });
    }

    /**
     * Refreshes a single stored device from the server through a Retrofit Call. On Android,
     * Retrofit delivers enqueue callbacks on the main thread, so the store write happens there.
     */
    public void requestGetDeviceByDeviceGuid(String deviceGuid) {
        writeLog("requestGetDeviceByDeviceGuid {" + deviceGuid + "}");
        // The account guid is read when the request is made, not when the response arrives.
        final String selectedAccountGuid = PreferencesManager.AccountGuid();

        Call<Device> call = GeneralService.getInstance().getPelnerelRestService().deviceGet(deviceGuid);
        writeLog("Request: mobile/DeviceGet/{" + deviceGuid + "}");
        call.enqueue(new Callback<Device>() {
            @Override
            public void onResponse(@Nonnull Call<Device> call, @Nonnull Response<Device> response) {
                Device device = response.body();

                if (device != null) {
                    Device localDevice = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query()
                            .equal(Device_.guid, device.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                            .build()
                            .findUnique();

                    // Only an existing local device is updated. A guid not already in the store is
                    // logged and not inserted.
                    if (localDevice != null) {
                        device.id = localDevice.id;
                        device.setSelectedAccountGuid(selectedAccountGuid);
                        // Visibility and reminder values come from the stored row, so a refresh
                        // leaves them as the sync and reminder code set them.
                        device.setUserCanSee(localDevice.isUserCanSee());
                        device.setReminderCount(localDevice.getReminderCount());
                        device.setReminderSeverity(localDevice.getReminderSeverity());

                        // The put is guarded so a store failure is logged instead of propagating
                        // out of the Retrofit callback.
                        try {
                            GeneralService.getInstance().getBoxStore().boxFor(Device.class).put(device);
                        } catch (Exception e) {
                            e.printStackTrace();
                            writeLog("Error: " + e.getLocalizedMessage());
                        }
                    } else {
                        writeLog("Error: parse error");
                    }
                } else {
                    writeLog("Error: No response body");
                }
            }

            @Override
            public void onFailure(@Nonnull Call<Device> call, @Nonnull Throwable t) {
                t.printStackTrace();
                writeLog("Error: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches activities for the day containing the given date and stores them keyed by device and
     * start time. The request always starts at the start of that day, whatever time the date
     * holds.
     */
    public void requestDeviceActivityListByDeviceGuid(final String deviceGuid, Date date) {
        writeLog("requestDeviceActivityListByDeviceGuid {" + deviceGuid + ", " + date + "}");
        String serverDate = DateTimeUtility.getServerDate(DateTimeUtility.getStartOfDate(date));
        Observable<List<DeviceActivities>> observable = GeneralService.getInstance().getPelnerelRestService().getDeviceActivityList(deviceGuid, serverDate);
        writeLog("Request: device/DeviceActivityList/{" + deviceGuid + "}/{" + serverDate + "}");
        // observeOn places onNext on the main thread, so the store writes and event posts below
        // run there.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<DeviceActivities>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestTracksList API onStart");
                    }

                    @Override
                    public void onNext(List<DeviceActivities> deviceActivitiesList) {
                        if (deviceActivitiesList != null) {
                            writeLog("Success : Request");

                            for (DeviceActivities deviceActivities : deviceActivitiesList) {
                                // The start time is formatted the same way as request dates, so
                                // the composite key depends on the server date format.
                                String startDateTimeStr = DateTimeUtility.getServerDate(deviceActivities.getDateTimeStart());
                                // The stored guid is built as deviceGuid, a hyphen, then the
                                // formatted start. For example, device "D1" with formatted start
                                // "S" gives "D1-S". A second fetch of the same activity matches
                                // the same row.
                                String deviceActivitiesGuid = deviceGuid + "-" + startDateTimeStr;

                                DeviceActivities localDeviceActivities = getDeviceActivitiesBox().query()
                                        .equal(DeviceActivities_.guid, deviceActivitiesGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                        .build()
                                        .findUnique();

                                if (localDeviceActivities != null) {
                                    // Reusing the id makes the put overwrite the earlier copy of
                                    // that activity instead of adding a duplicate.
                                    deviceActivities.id = localDeviceActivities.id;
                                }

                                deviceActivities.setDeviceGuid(deviceGuid);
                                deviceActivities.setGuid(deviceActivitiesGuid);
                                GeneralService.getInstance().getBoxStore().boxFor(DeviceActivities.class).put(deviceActivities);

                                DeviceActivitiesEvent deviceActivitiesEvent = new DeviceActivitiesEvent();
                                deviceActivitiesEvent.setDeviceGuid(deviceGuid);
                                // One event is posted per stored activity, so a list of n
                                // activities gives n DeviceActivitiesEvent posts, each carrying
                                // only the device guid.
                                EventBus.getDefault().post(deviceActivitiesEvent);
                            }
                        } else {
                            writeLog("Error : No response body");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestTracksList API onError");
                        writeLog("Error: " + e.getLocalizedMessage());
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestTracksList API onComplete");
                    }
                });
    }
    //endregion

    //region SearchDialog Data
    //Select None for each type of search dialog

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceTrailerImplementData() {
        // The builders in this region wrap each Device in an SDDeviceVehicle titled through
        // sGetDeviceDisplayTitle. Whether a "-- None --" entry appears depends on the list method
        // each one calls.
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        // Passing false skips the user guid filter, so every non-excluded type in the selected
        // account is listed, plus the None entry.
        List<Device> trailerDeviceList = GeneralService.getInstance().getDeviceClient().getTrailerImplementDeviceList(false);

        for (Device device : trailerDeviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceVehicleData() {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        // Passing false skips the account filter in getVehicleDeviceListByAccount(boolean), so
        // matching devices of every account in the store are listed, plus the None entry.
        List<Device> maintenanceDeviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccount(false);

        for (Device device : maintenanceDeviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceMobileByUserData() {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        // The user's mobile devices, with no None entry.
        List<Device> userMobileDeviceList = GeneralService.getInstance().getDeviceClient().getUserMobileDeviceList();

        for (Device device : userMobileDeviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceVehicleByAccountData() {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        // Account-filtered vehicles from the no-argument overload, including the None entry.
        List<Device> maintenanceDeviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccount();

        for (Device device : maintenanceDeviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceVehicleByAccountData(String noneStr) {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();
        List<Device> maintenanceDeviceList;
        // A non-empty noneStr switches to matching devices whose typeGuid contains it. A null or
        // empty value falls back to the general account vehicle list. Both lists include the None
        // entry.
        if (!TextUtils.isEmpty(noneStr)) {
            maintenanceDeviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccountWithTypeGuid(noneStr);
        } else {
            maintenanceDeviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccount();
        }

        for (Device device : maintenanceDeviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceVehicleByAccountDataWithoutNone() {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        // Same filter as the account vehicle list but without the None entry.
        List<Device> maintenanceDeviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccountWithoutNone();

        for (Device device : maintenanceDeviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceTrailerByAccountData() {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        // Trailers of the selected account, plus the None entry.
        List<Device> maintenanceDeviceList = GeneralService.getInstance().getDeviceClient().getTrailerDeviceListByAccount();

        for (Device device : maintenanceDeviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    /**
     * Wraps the caller's list as given: no None entry is added and no sorting is done.
     */
    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceDataWithDeviceList(List<Device> deviceList) {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        for (Device device : deviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceTrailerImpByAccountData() {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        // Builds from the same source and arguments as sGetSearchDialogDeviceTrailerImplementData,
        // so both return the same entries.
        List<Device> trailerImpDeviceList = GeneralService.getInstance().getDeviceClient().getTrailerImplementDeviceList(false);

        for (Device device : trailerImpDeviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceVehicleAndTrailerData() {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        // Every device that is not hidden and not a mobile, across all accounts, with no None
        // entry.
        List<Device> maintenanceDeviceList = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();

        for (Device device : maintenanceDeviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceTrackData() {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        // All devices of the selected account in store order, with no type filter and no None
        // entry.
        List<Device> trackingDeviceList = GeneralService.getInstance().getDeviceClient().getAccountAllDeviceList();

        for (Device device : trackingDeviceList) {
            SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
            sdDeviceVehicle.setDevice(device);
            resultArray.add(sdDeviceVehicle);
        }

        return resultArray;
    }

    public static ArrayList<SDDeviceVehicle> sGetSearchDialogDeviceRucData() {
        ArrayList<SDDeviceVehicle> resultArray = new ArrayList<>();

        // Same source as the track dialog. The hasRuc filter is applied in memory rather than in
        // the query.
        List<Device> trackingDeviceList = GeneralService.getInstance().getDeviceClient().getAccountAllDeviceList();

        for (Device device : trackingDeviceList) {
            if (device.getHasRuc())
            {
                SDDeviceVehicle sdDeviceVehicle = new SDDeviceVehicle(sGetDeviceDisplayTitle(device));
                sdDeviceVehicle.setDevice(device);
                resultArray.add(sdDeviceVehicle);
            }
        }

        return resultArray;
    }

    //endregion

    //region Get list
    public static String sGetDeviceDisplayTitle(Device device) {
        // Single point for dialog titles. Every builder above goes through it, so changing the
        // naming here changes every dialog.
        return DeviceHelper.getDeviceFullName(device);
    }

    /**
     * Exact case-insensitive match on the selected account guid. Any exception is printed and
     * turned into an empty list instead of propagating.
     */
    public List<Device> getAccountAllDeviceList() {
        try {
            String selectedAccountGuid = PreferencesManager.AccountGuid();
            return GeneralService.getInstance().getBoxStore().boxFor(Device.class).query().equal(Device_.selectedAccountGuid, selectedAccountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * No account filter: devices not marked hidden, newest updatedDate first. find(0, 1000) caps
     * the result at 1000 rows.
     */
    public List<Device> getMapAccountDeviceList() {
        try {
            return GeneralService.getInstance().getBoxStore().boxFor(Device.class)
                    .query()
                    .notEqual(Device_.hidden, true)
                    .orderDesc(Device_.updatedDate)
                    .build()
                    .find(0L, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Mobile-type devices owned by the current user that are not hidden. Type and user matches
     * ignore case.
     */
    public List<Device> getUserMobileDeviceList() {
        try {
            String userGuid = PreferencesManager.UserGuid();
            return GeneralService.getInstance().getBoxStore().boxFor(Device.class).query()
                    .equal(Device_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .notEqual(Device_.hidden, true).and().equal(Device_.type, TIDeviceTypeEnum.MOBILE.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Builds the visible-device query from the saved settings and orders it by name. Failures
     * yield an empty list.
     */
    public List<Device> getUserCanSeeDeviceList() {
        try {
            QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
            builder.equal(Device_.userCanSee, true);
            builder.and().equal(Device_.hidden, false);

            PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());

            // The coordinates are compared as text. A stored "0" is excluded, but "0.0" is not,
            // because only the exact string "0" is filtered.
            if (settings.isShowDeviceHasLocation)
            {
                builder.and().notEqual(Device_.latitude, "0", QueryBuilder.StringOrder.CASE_INSENSITIVE);
                builder.and().notEqual(Device_.longitude, "0", QueryBuilder.StringOrder.CASE_INSENSITIVE);
                builder.and().notNull(Device_.latitude);
                builder.and().notNull(Device_.longitude);
            }

            // all is unchecked --> show all
            if (settings.isShowDeviceTrucks || settings.isShowDeviceTrailers || settings.isShowDeviceMobiles)
            {
                // if user uncheck trucks
                if (!settings.isShowDeviceTrucks)
                {
                    builder.and().notEqual(Device_.type, TIDeviceTypeEnum.TRUCK.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
                }

                // if user uncheck trailers
                if (!settings.isShowDeviceTrailers)
                {
                    builder.and().notEqual(Device_.type, TIDeviceTypeEnum.TRAILER.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
                }

                // if user uncheck mobiles
                if (!settings.isShowDeviceMobiles)
                {
                    builder.and().notEqual(Device_.type, TIDeviceTypeEnum.MOBILE.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
                }

                // Remove pod from map
                builder.and().notEqual(Device_.type, TIDeviceTypeEnum.POD.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

                builder.and().notEqual(Device_.type, TIDeviceTypeEnum.PERSON.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
                builder.and().notEqual(Device_.type, TIDeviceTypeEnum.CAR.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
                builder.and().notEqual(Device_.type, TIDeviceTypeEnum.BUS.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
                builder.and().notEqual(Device_.type, TIDeviceTypeEnum.UTE.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
                builder.and().notEqual(Device_.type, TIDeviceTypeEnum.VAN.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
                builder.and().notEqual(Device_.type, TIDeviceTypeEnum.TRACTOR.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            }

            builder.order(Device_.name);
            return builder.build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * May return null, before the first non-empty incremental response has been stored.
     */
    public List<Device> getDeviceListByUserModified() {
        return deviceListByUserModified;
    }

    /**
     * Same visibility base as getUserCanSeeDeviceList, without the settings filters. It is not
     * wrapped in a try block, so query errors reach the caller.
     */
    public List<Device> getUserCanSeeDeviceListSearch(String searchText) {
        QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
        builder.equal(Device_.userCanSee, true);
        builder.and().equal(Device_.hidden, false);

        // For an empty string both tests are false, so no text filter is added and every visible,
        // non-hidden device is returned.
        if (!TextUtils.isEmpty(searchText) || searchText.length() > 1) {
            // The text conditions use contains and ignore case, and the two are joined with or().
            builder.and().contains(Device_.name, searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.or().contains(Device_.registrationNumber, searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }

        builder.order(Device_.name);
        return builder.build().find();
    }

    /**
     * The account condition uses contains, not equal, and is added only when the flag is true.
     * Callers in this class pass false, which lists matching devices from every account.
     */
    public List<Device> getVehicleDeviceListByAccount(boolean hasUnknownOption) {
        try {
            String selectedAccountGuid = PreferencesManager.AccountGuid();
            QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
            builder.notEqual(Device_.type, TIDeviceTypeEnum.POD.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

            if (hasUnknownOption)
            {
                builder.and().contains(Device_.selectedAccountGuid, selectedAccountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            }

            // don't include Person, Mobile, and lawnmower
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.PERSON.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.MOBILE.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.LAWNMOWER.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.TRAILER.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.BOAT.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

            // ObjectBox find returns a list that can be modified, which is why the None entry can
            // be appended below.
            List<Device> results = builder.build().find();

            //Add Empty option to select None
            Device selectNone = new Device();
            selectNone.setName("-- None --");
            // The None entry has an empty guid and is never stored. Callers tell it apart from
            // real devices by that guid.
            selectNone.setGuid("");

            results.add(selectNone);

            // Sorting with String.compareTo puts "-- None --" before names starting with a letter
            // or digit, because '-' has a lower code than those characters. For example, "-- None
            // --" comes before "Alpha".
            sSortDeviceByName(results);

            return results;
        } catch (Exception e) {
            // On failure the caller gets an empty list with no None entry, so dialogs built on it
            // show nothing to pick.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * RUC-capable devices of the current user that are not hidden, sorted by name. A null user
     * guid returns an empty list. There is no try block here.
     */
    public List<Device> getRucDeviceList() {
        String userGuid = PreferencesManager.UserGuid();

        if (userGuid != null) {
            QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
            builder.equal(Device_.hidden, false);
            builder.and().equal(Device_.hasRuc, true);
            builder.and().equal(Device_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);

            List<Device> results = builder.build().find();
            sSortDeviceByName(results);

            return results;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * The account condition always applies, using contains; the user condition is added only when
     * the flag is true. Nine vehicle-like types are excluded, and a None entry is added before
     * sorting.
     */
    public List<Device> getTrailerImplementDeviceList(boolean hasUnknownOption) {
        try {
            String selectedAccountGuid = PreferencesManager.AccountGuid();
            String userGuid = PreferencesManager.UserGuid();
            QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
            builder.contains(Device_.selectedAccountGuid, selectedAccountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);

            if (hasUnknownOption)
            {
                builder.and().contains(Device_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            }

            // don't include pod, Person, Mobile, Car, Bus, Truck
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.POD.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.PERSON.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.MOBILE.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.CAR.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.BUS.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.TRUCK.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.UTE.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.VAN.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.TRACTOR.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

            List<Device> results = builder.build().find();

            //Add Empty option to select None
            Device selectNone = new Device();
            selectNone.setName("-- None --");
            selectNone.setGuid("");

            results.add(selectNone);

            sSortDeviceByName(results);

            return results;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Both conditions use contains. Any type whose name contains the trailer type's name matches,
     * not only an exact match.
     */
    public List<Device> getTrailerDeviceListByAccount() {
        try {
            String selectedAccountGuid = PreferencesManager.AccountGuid();
            QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
            builder.contains(Device_.selectedAccountGuid, selectedAccountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().contains(Device_.type, TIDeviceTypeEnum.TRAILER.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

            List<Device> results = builder.build().find();

            //Add Empty option to select None
            Device selectNone = new Device();
            selectNone.setName("-- None --");
            selectNone.setGuid("");

            results.add(selectNone);

            sSortDeviceByName(results);

            return results;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Devices of the selected account whose typeGuid contains noneStr, ignoring case, plus the
     * None entry, sorted by name.
     */
    public List<Device> getVehicleDeviceListByAccountWithTypeGuid(String noneStr) {
        try {
            String selectedAccountGuid = PreferencesManager.AccountGuid();
            QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
            builder.contains(Device_.selectedAccountGuid, selectedAccountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().contains(Device_.typeGuid, noneStr, QueryBuilder.StringOrder.CASE_INSENSITIVE);

            List<Device> results = builder.build().find();

            //Add Empty option to select None
            Device selectNone = new Device();
            selectNone.setName("-- None --");
            selectNone.setGuid("");

            results.add(selectNone);

            sSortDeviceByName(results);

            return results;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same exclusions as the boolean overload, but the account filter always applies.
     */
    public List<Device> getVehicleDeviceListByAccount() {
        //Still showing trucks and utes, vans there...
        try {
            String selectedAccountGuid = PreferencesManager.AccountGuid();
            QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
            builder.contains(Device_.selectedAccountGuid, selectedAccountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);

            // don't include pod
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.POD.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            // don't include Person, Mobile, and lawnmower
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.PERSON.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.MOBILE.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.LAWNMOWER.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.TRAILER.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.BOAT.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

            List<Device> results = builder.build().find();

            //Add Empty option to select None
            Device selectNone = new Device();
            selectNone.setName("-- None --");
            selectNone.setGuid("");

            results.add(selectNone);

            sSortDeviceByName(results);

            return results;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same query and sort as getVehicleDeviceListByAccount, minus the None entry.
     */
    public List<Device> getVehicleDeviceListByAccountWithoutNone() {
        // don't include the None option
        //Still showing trucks and utes, vans there...
        try {
            String selectedAccountGuid = PreferencesManager.AccountGuid();
            QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
            builder.contains(Device_.selectedAccountGuid, selectedAccountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);

            // don't include pod
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.POD.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            // don't include Person, Mobile, and lawnmower
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.PERSON.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.MOBILE.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.LAWNMOWER.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.TRAILER.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.BOAT.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

            List<Device> results = builder.build().find();

            sSortDeviceByName(results);

            return results;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * No account filter. Every non-hidden device except mobiles, sorted by name.
     */
    public List<Device> getAllVehicleAndTrailerDeviceList() {
        try {
            QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
            builder.notEqual(Device_.hidden, true);
            builder.and().notEqual(Device_.type, TIDeviceTypeEnum.MOBILE.getName(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

            List<Device> results = builder.build().find();
            sSortDeviceByName(results);

            return results;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
    //endregion

    public Device getDeviceByGuid(String deviceGuid) {
        // A null guid returns null without a query. findUnique throws if the store holds two
        // devices whose guids differ only by case.
        if (deviceGuid != null) {
            Device result = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query()
                    .equal(Device_.guid, deviceGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build()
                    .findUnique();

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    public Device getDeviceById(long id) {
        // ObjectBox never assigns id 0 to a stored entity, so 0 is treated as no device and skips
        // the query.
        if (id != 0) {
            Device result = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query()
                    .equal(Device_.id, id)
                    .build()
                    .findFirst();

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * Prefers the device whose guid is saved in preferences, when that device has hasRuc set.
     * Otherwise it falls back to the first hasRuc device in the store from any account, and
     * returns null if there is none.
     */
    public Device getHasRucVehicleDevice() {
        Device device = null;
        String deviceGuid = PreferencesManager.DeviceGuid();

        if (!TextUtils.isEmpty(deviceGuid))
        {
            Device deviceLocal = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);

            if (deviceLocal != null && deviceLocal.getHasRuc())
            {
                device = deviceLocal;
            }
        }

        if (device == null)
        {
            Device hasRucDevice = GeneralService.getInstance().getBoxStore()
                    .boxFor(Device.class)
                    .query().equal(Device_.hasRuc, true).build().findFirst();
            if (hasRucDevice != null)
            {
                device = hasRucDevice;
            }
        }

        return device;
    }
    /**
     * Returns the device's track whose start and finish strictly enclose the time, else one
     * starting exactly at that time, else null. For a track from 10:00 to 11:00, 10:30 matches the
     * first query, 10:00 only the second, and 11:00 neither.
     */
    public Track getTrackByStartDateTimeAndDevice(Date dateTime, String deviceGuid) {
        if (dateTime != null) {
            Track track = getTrackBox().query()
                    .less(Track_.startDateTime, dateTime)
                    .and().greater(Track_.finishDateTime, dateTime)
                    .and().equal(Track_.deviceGuid, deviceGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build()
                    .findFirst();

            if (track != null) {
                return track;
            } else {
                track = getTrackBox().query()
                        .equal(Track_.startDateTime, dateTime)
                        .and().equal(Track_.deviceGuid, deviceGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                        .build()
                        .findFirst();
            }

            if (track != null) {
                return track;
            }
        }

        return null;
    }

    /**
     * Exact type match ignoring case, with no account or hidden filter.
     */
    public List<Device> getVehicleDeviceListByType(String vehicleType) {
        try {
            QueryBuilder<Device> builder = GeneralService.getInstance().getBoxStore().boxFor(Device.class).query();
            builder.equal(Device_.type, vehicleType, QueryBuilder.StringOrder.CASE_INSENSITIVE);

            return builder.build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Sorts in place with String.compareTo, which is case-sensitive, so "Zed" sorts before
     * "apple". A pair where either name is null compares as equal.
     */
    private static void sSortDeviceByName(List<Device> device) {
        Collections.sort(device, new Comparator<Device>() {
            @Override
            public int compare(Device device1, Device device2) {
                if (device1.getName() != null && device2.getName() != null) {
                    return device1.getName().compareTo(device2.getName());
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Sends the currently selected guids and the phone's permission and radio states to the mobile
     * service, then refreshes the RUC list for the selected vehicle. Any exception while building
     * or sending is only printed.
     */
    public static void confirmDevices() {
        try {
            String selectedDevice = PreferencesManager.DeviceGuid();
            final String userGuid = PreferencesManager.UserGuid();

            JsonObject object = new JsonObject();
            // Each selected guid is added only when its PreferencesManager validity check passes,
            // so the request carries only the fields that pass.
            if (PreferencesManager.isValidDeviceGuid()) {
                object.addProperty("deviceGuid", selectedDevice);
            }

            if (PreferencesManager.isValidVehicleGuid()) {
                object.addProperty("vehicleGuid", PreferencesManager.VehicleGuid());
            }

            if (PreferencesManager.isValidTrailer1Guid()) {
                object.addProperty("trailer1Guid", PreferencesManager.Trailer1Guid());
            }

            if (PreferencesManager.isValidTrailer2Guid()) {
                object.addProperty("trailer2Guid", PreferencesManager.Trailer2Guid());
            }

            if (PreferencesManager.isValidRunGuid()) {
                object.addProperty("runGuid", PreferencesManager.RunGuid());
            }

            object.addProperty("userGuid", userGuid);
            object.addProperty("udid", DeviceHelper.getUid());

            // Location state comes from the color DeviceHelper picks for it: orange maps to
            // "WhenInUse", green to "On", and any other color to "Off".
            int locationServiceColor = DeviceHelper.getLocationServiceColor();

            String enabledColor = "";
            if (locationServiceColor == R.color.level_orange) {
                enabledColor = "WhenInUse";
            } else if (locationServiceColor == R.color.level_green) {
                enabledColor = "On";
            } else {
                enabledColor = "Off";
            }

            object.addProperty("location", enabledColor);

            if (DeviceHelper.isNotificationsEnabled()) {
                object.addProperty("pushNotification", "On");
            } else {
                object.addProperty("pushNotification", "Off");
            }

            // A new scanner is created and initialised on every call, just to read whether
            // Bluetooth is enabled.
            BleScanner bleScannerHelper = new BleScanner(ApplicationController.getInstance());
            bleScannerHelper.init();
            if (bleScannerHelper.isBleEnabled()) {
                object.addProperty("bluetooth", "On");
            } else {
                object.addProperty("bluetooth", "Off");
            }

            if (DeviceHelper.isNfcEnabled()) {
                object.addProperty("nfc", "On");
            } else {
                object.addProperty("nfc", "Off");
            }

            if (DeviceHelper.isPhotoEnabled()) {
                object.addProperty("photoLibrary", "On");
            } else {
                object.addProperty("photoLibrary", "Off");
            }

            if (DeviceHelper.isCameraEnabled()) {
                object.addProperty("camera", "On");
            } else {
                object.addProperty("camera", "Off");
            }
            PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
            if (!settings.isTracking) {
                object.addProperty("tracking", "On");
            } else {
                object.addProperty("tracking", "Off");
            }

            // mobileData is reported "Off" whenever the phone is on Wi-Fi and "On" otherwise. This
            // is derived only from the Wi-Fi check.
            if (NetworkUtility.isConnectToWifi()) {
                object.addProperty("mobileData", "Off");
            } else {
                object.addProperty("mobileData", "On");
            }

            Observable<GenericResponse> observable = GeneralService.getInstance().getPelnerelMobileService().confirmDevices(object);

            observable
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new DefaultObserver<GenericResponse>() {
                        @Override
                        public void onStart() {
                            Log.d(TAG, "confirmDevices API onStart");
                        }

                        @Override
                        public void onNext(GenericResponse jsonObject) {
                            Log.d(TAG, "confirmDevices responseBody: " + jsonObject);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.d(TAG, "confirmDevices API onError");
                            GeneralService.getInstance().checkTokenError(e);
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "confirmDevices API onComplete");
                            // RxJava does not call onComplete after onError, so the RUC refresh
                            // runs only when the confirmation succeeded. It uses the vehicle guid
                            // read at that moment.
                            RucClient.getInstance().requestRucListByDeviceGuid(PreferencesManager.VehicleGuid());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Track, device activity itinerary
    //For dialog and route
    public List<Track> getTrackList(String deviceGuid, Date selectedDate) {
        Date startOfDate = DateTimeUtility.getStartOfDate(selectedDate);
        Date plus24HoursDate = DateTimeUtility.getEndOfDate(selectedDate);

        if (!TextUtils.isEmpty(deviceGuid) && selectedDate != null) {
            QueryBuilder<Track> builder = getTrackBox().query();
            builder.equal(Track_.deviceGuid, deviceGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().greater(Track_.startDateTime, startOfDate);
            builder.and().less(Track_.startDateTime, plus24HoursDate);

            return builder.build().find();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Counts every stored track across all devices.
     */
    public long getTrackListCount() {
        return getTrackBox().query().build().count();
    }

    //For screen
    public List<DeviceActivities> getDeviceActivitiesList(String deviceGuid, Date selectedDate) {
        Date startOfDate = DateTimeUtility.getStartOfDate(selectedDate);
        Date plus24HoursDate = DateTimeUtility.getEndOfDate(selectedDate);
        // Orders by start time ascending, with entries that have a start time placed before
        // entries without one.
        java.util.Comparator<DeviceActivities> sortDateTimeStartComparatorAsc = new java.util.Comparator<DeviceActivities>() {
            @Override
            public int compare(DeviceActivities deviceActivities1, DeviceActivities deviceActivities2) {
                if (deviceActivities1.getDateTimeStart() != null && deviceActivities2.getDateTimeStart() != null) {
                    return deviceActivities1.getDateTimeStart().compareTo(deviceActivities2.getDateTimeStart());
                } else if (deviceActivities1.getDateTimeStart() != null) {
                    return -1;
                } else {
                    return 1;
                }
            }
        };

        if (!TextUtils.isEmpty(deviceGuid) && selectedDate != null) {
            QueryBuilder<DeviceActivities> builder = getDeviceActivitiesBox().query();
            builder.equal(DeviceActivities_.deviceGuid, deviceGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            builder.and().greater(DeviceActivities_.dateTimeStart, startOfDate);
            builder.and().less(DeviceActivities_.dateTimeStart, plus24HoursDate);
            // builder.sort applies the comparator in memory to the found results, after the range
            // query has run.
            builder.sort(sortDateTimeStartComparatorAsc);

            return builder.build().find();
        } else {
            return new ArrayList<>();
        }
    }

    //region Track
    public void requestTracksListByAccount(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestTracksListByAccount");
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            writeLog("Warning: no user Auth");
            // No auth counts as success, so callers waiting on the handler still continue.
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(true);
            }
            return;
        }
        String accountGuid = userAuth.getAccountGuid();
        // Captured before the request so the next modified-since window overlaps this one rather
        // than leaving a gap.
        final Date updateDate = new Date();
        String lastTrackUpdatedAt = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_TRACKS_UPDATED_AT_TIMESTAMP");
        Observable<List<Track>> observable;
        if (TextUtils.isEmpty(lastTrackUpdatedAt)) {
            observable = GeneralService.getInstance().getPelnerelRestService().trackListByAccount(accountGuid);
            writeLog("Request: device/TrackListByAccount/{" + accountGuid + "}");
        } else {
            observable = GeneralService.getInstance().getPelnerelRestService().trackListByAccountModified(accountGuid, lastTrackUpdatedAt);
            writeLog("Request: device/TrackListByAccountModified/{" + accountGuid + ", " + lastTrackUpdatedAt + "}");
        }

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<Track>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestTracksList API onStart");
                    }

                    @Override
                    public void onNext(List<Track> trackList) {
                        if (trackList != null) {
                            // Saved only when a body arrives. After resetDataSync the timestamp is
                            // cleared and the next call asks for the full list again.
                            PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_TRACKS_UPDATED_AT_TIMESTAMP", updateDate);
                            writeLog("Success : Request");

                            for (Track track : trackList) {
                                Track localTrack = getTrackBox()
                                        .query()
                                        .equal(Track_.guid, track.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                        .build()
                                        .findUnique();
                                if (localTrack != null) {
                                    // Reusing the stored id makes the put update the existing
                                    // track instead of adding a duplicate.
                                    track.id = localTrack.id;
                                }

                                GeneralService.getInstance().getBoxStore().boxFor(Track.class).put(track);
                            }
                        } else {
                            writeLog("Error : No response body");
                        }

                        // The handler receives true even for a null body; false is reported only
                        // from onError.
                        if (requestResultHandler != null) {
                            requestResultHandler.onSuccess(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestTracksList API onError");
                        writeLog("Error: " + e.getLocalizedMessage());

                        if (requestResultHandler != null) {
                            requestResultHandler.onSuccess(false);
                        }

                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestTracksList API onComplete");
                    }
                });
    }

    /**
     * Fetches one device's tracks from the start of the selected day and stores them. Unlike the
     * account request, it neither reads nor saves a track timestamp.
     */
    public void requestTracksListByDevice(final String deviceGUID, Date selectedDate, final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestTracksListByDevice {" + deviceGUID + ", " + selectedDate + "}");

        String date = DateTimeUtility.getServerDate(DateTimeUtility.getStartOfDate(selectedDate));
        Observable<List<Track>> observable = GeneralService.getInstance().getPelnerelRestService().trackListByDeviceModified(deviceGUID, date);
        writeLog("Request: device/TrackListByDeviceModified/{" + deviceGUID + "}/{" + date + "}");
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<Track>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestTracksList API onStart");
                    }

                    @Override
                    public void onNext(List<Track> trackList) {
                        if (trackList != null) {
                            writeLog("Success: Request");

                            for (Track track : trackList) {
                                Track localTrack = getTrackBox().query()
                                        .equal(Track_.guid, track.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                        .build()
                                        .findUnique();
                                if (localTrack != null) {
                                    track.id = localTrack.id;
                                }

                                // Every returned track is tagged with the requested device guid
                                // before the put, whatever guid the server sent.
                                track.setDeviceGuid(deviceGUID);
                                GeneralService.getInstance().getBoxStore().boxFor(Track.class).put(track);
                            }

                            TrackEvent trackEvent = new TrackEvent();
                            // The event carries the same objects that were just stored, so tracks
                            // already in the store carry their ids.
                            trackEvent.setTrackList(trackList);
                            trackEvent.setDeviceGuid(deviceGUID);
                            EventBus.getDefault().post(trackEvent);
                        } else {
                            writeLog("Error : No response body");
                        }

                        if (requestResultHandler != null) {
                            requestResultHandler.onSuccess(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestTracksList API onError");
                        writeLog("Error: " + e.getLocalizedMessage());

                        if (requestResultHandler != null) {
                            requestResultHandler.onSuccess(false);
                        }

                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestTracksList API onComplete");
                    }
                });
    }

    /**
     * Static so other classes can query tracks without going through a DeviceClient instance.
     */
    public static Box<Track> getTrackBox() {
        return GeneralService.getInstance().getBoxStore().boxFor(Track.class);
    }
    //endregion

    //region DeviceActivities
    public static Box<DeviceActivities> getDeviceActivitiesBox() {
        return GeneralService.getInstance().getBoxStore().boxFor(DeviceActivities.class);
    }
    //endregion

    //region Device readings
    //DeviceReadings/Get
    public void requestDeviceReading(String deviceGuid) {
        writeLog("requestDeviceReading {" + deviceGuid + "}");

        Observable<DeviceReadings> observable = GeneralService.getInstance().getPelnerelMobileService().deviceReadingsGet(deviceGuid);
        writeLog("Request: DeviceReadingsGet/{" + deviceGuid + "}");
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<DeviceReadings>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestDeviceReading API onStart");
                    }

                    @Override
                    public void onNext(DeviceReadings deviceReading) {
                        if (deviceReading != null) {
                            writeLog("Success : Request");

                            // Send to event bus
                            DeviceReadingsEvent deviceReadingsEvent = new DeviceReadingsEvent();
                            deviceReadingsEvent.setDeviceReadings(deviceReading);
                            EventBus.getDefault().post(deviceReadingsEvent);
                        } else {
                            writeLog("Error : No response body");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestDeviceReading API onError");
                        writeLog("Error: " + e.getLocalizedMessage());
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestDeviceReading API onComplete");
                    }
                });
    }
    //endregion

    public void clearDeviceDB() {
        // Removes every stored device, then clears the timestamps. The next incremental device
        // fetch falls back to the seven-day window, and the next track fetch asks for the full
        // list.
        GeneralService.getInstance().getBoxStore().boxFor(Device.class).removeAll();
        resetDataSync();
    }

    public void resetDataSync() {
        // Clearing both timestamps makes the track and device requests treat the next run as a
        // first sync.
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_DEVICE_UPDATED_AT_TIMESTAMP", null);
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_TRACKS_UPDATED_AT_TIMESTAMP", null);
    }

    public boolean isSyncingDevice() {
        // Reports false while offline even when the flag is still set from a chain that has not
        // finished.
        return syncingDevice && NetworkUtility.isNetworkAvailable();
    }

    //Determine if sync WCF data could be available
    public boolean getIsWCFAvailable() {
        // True whenever no sync chain is running or the network is unavailable, as the negation of
        // isSyncingDevice.
        boolean isSyncingDevice = isSyncingDevice();
        return !isSyncingDevice;
    }
}
