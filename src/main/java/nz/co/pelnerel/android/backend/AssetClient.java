/*
 * Keeps the local ObjectBox store of assets, asset locations and reminders in step with the REST
 * service, and serves local queries and option lists kept as JSON in SharedPreferences. A sync
 * starts in syncWithServer, which sets the static syncingAsset guard. sendDirtyFullDetailAssets
 * then posts each dirty asset on a background looper while a timer polls a shared countdown list.
 * Once that list is empty, requestGetAssetList pulls changed assets, and finishSync fetches
 * missing places, clears the guard, reports to the caller, and starts the inventory push and
 * reminder refresh. Saving or deleting an asset also updates the beacons linked to its tag
 * addresses.
 */
package nz.co.pelnerel.android.backend;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.AssetHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.AssetLocation;
import nz.co.pelnerel.android.backend.data.model.AssetLocation_;
import nz.co.pelnerel.android.backend.data.model.Asset_;
import nz.co.pelnerel.android.backend.data.model.Beacon;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBReminder;
import nz.co.pelnerel.android.backend.data.model.OBReminder_;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.backend.data.model.generalData.AssetTypeDetail;
import nz.co.pelnerel.android.eventBus.ReminderEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AssetClient extends BaseClient {
    /**
     * Gson from DateTimeUtility, set up for the server's time format. It parses asset locations
     * and the option lists stored in preferences.
     */
    private Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
    private static final String TAG = "AssetClient";
    private ApplicationController applicationController = ApplicationController.getInstance();
    /**
     * Static, so it is shared by every instance. Each request sets it false before sending, and it
     * turns true only when a response body arrives.
     */
    private static boolean isConnected = true;
    /**
     * Guard that allows one sync at a time. syncWithServer sets it and only finishSync clears it.
     */
    private static boolean syncingAsset = false;
    /**
     * Countdown of outstanding dirty-asset requests. It gets one entry per dirty asset and loses
     * one each time a request ends or is skipped. Only its size is ever read. Callbacks and the
     * polling timer touch it under a lock on the list itself.
     */
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyAssetList = new ArrayList<>();

    public AssetClient() {
        super();
        this.logName = "Asset";
    }

    /**
     * Returns the instance GeneralService holds rather than building a new one, so callers share
     * its gson and applicationController fields.
     */
    public static AssetClient getInstance() {
        return GeneralService.getInstance().getAssetClient();
    }

    /**
     * Writes through BaseClient's file log.
     */
    public void writeLog( String content) {
        super.writeFileLog(content);
    }

    /**
     * Called once per finished or skipped dirty-asset request. The size check means a surplus call
     * on an already empty list does nothing instead of throwing.
     */
    private static void countDownDirtyAsset() {
        synchronized (mDispatchGroupRequestPostDirtyAssetList) {
            if (mDispatchGroupRequestPostDirtyAssetList.size() > 0)
                mDispatchGroupRequestPostDirtyAssetList.remove(0);
        }
    }

    /**
     * Reports false through onFinished, and starts nothing, when there is no network, no signed-in
     * user, or a sync already running. Otherwise onFinished is passed down the chain and is
     * answered by finishSync.
     */
    public void syncWithServer(final RequestResultHandler<java.lang.Boolean> onFinished) {
        writeLog("syncWithServer");
        boolean isNetworkAvailable = NetworkUtility.isNetworkAvailable();
        if (!isNetworkAvailable) {
            writeLog("ERROR: No internet connection or account");
            if (onFinished != null)
                onFinished.onSuccess(false);
            return;
        }
        // A missing user is refused as well, since requestGetAssetList later reads the account
        // guid from it without a check.
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        // Only one sync runs at a time. The flag is cleared in finishSync, so every path that sets
        // it must reach it.
        if (syncingAsset || userAuth == null){
            writeLog("WARNING: Busy syncing");
            if (onFinished != null)
                onFinished.onSuccess(false);
            return ;
        }
        // Set before the first asynchronous step, so a second call made while this sync is in
        // flight is refused.
        syncingAsset = true;
        sendDirtyFullDetailAssets(onFinished);
    }

    /**
     * Serializes each dirty asset with BoxfitSerializer and sends it to assetAdd when it has no
     * guid, or to assetUpdate when it has one. Sends are staggered on a dedicated HandlerThread. A
     * 20 ms timer waits for the countdown list to empty, then calls requestGetAssetList and quits
     * the thread. With no dirty assets it goes straight to requestGetAssetList.
     */
    public void sendDirtyFullDetailAssets(final RequestResultHandler<java.lang.Boolean> requestResultHandle) {
        writeLog("sendDirtyFullDetailAssets");
        // The query runs once, at call time. The runnables and the timer capture this list, so
        // assets marked dirty after this point wait for the next sync.
        final List<Asset> assetList = GeneralService.getInstance().getBoxStore().boxFor(Asset.class).query().equal(Asset_.dirty, true).build().find();

        // The list is reset and refilled with one entry per asset. For 3 dirty assets it becomes
        // [0, 1, 2], and three countdowns must happen before the timer moves on. This runs before
        // any request is posted.
        mDispatchGroupRequestPostDirtyAssetList.clear();
        for (int i = 0; i < assetList.size(); i ++) {
            mDispatchGroupRequestPostDirtyAssetList.add(i);
        }
        // The empty case returns before the thread and the timer are created, so nothing is left
        // running.
        if (assetList.size() == 0) {
            requestGetAssetList(requestResultHandle);
            return;
        }

        // A single looper thread runs the serialization runnables in the order they were posted.
        final HandlerThread handlerThread = new HandlerThread("background-" + "asset", Thread.MAX_PRIORITY);
        handlerThread.start();
        final Handler backgroundHandler = new Handler(handlerThread.getLooper());
        final Timer timer = new Timer();
        // Polls until every queued dirty asset has been answered, then continues the sync
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The size is read under the lock because onNext and onError change the list from
                // Rx threads.
                int remaining;
                synchronized (mDispatchGroupRequestPostDirtyAssetList) {
                    remaining = mDispatchGroupRequestPostDirtyAssetList.size();
                }
                // Cancelling first stops further runs of this task, so requestGetAssetList is
                // started only once per sync.
                if (remaining == 0) {
                    timer.cancel();
                    writeLog("Success: Sent " + assetList.size() + " dirty asset list");
                    requestGetAssetList(requestResultHandle);
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        writeLog("Dirty: " + assetList.size() + " records");
        // Sets the stagger. Asset k is posted with a delay of k * 300 ms, so four assets start at
        // 0, 300, 600 and 900 ms.
        int seqCount = 0;
        for (final Asset asset: assetList) {
            backgroundHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Whether the captured asset has a guid decides between add and update.
                    final String guid = asset.guid;
                    BoxfitSerializer serializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
                    final JSONObject jsonView = serializer.toJson(asset);
                    // A failed serialization still counts down, so the timer is not left waiting
                    // for a request that never went out.
                    if (jsonView == null) {
                        countDownDirtyAsset();
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    // The org.json output is parsed again into a Gson tree, because the REST
                    // methods take a JsonObject.
                    final JsonObject jsonObject = (JsonObject) parser.parse(jsonView.toString());

                    Observable<GenericResponse> subscribe;
                    if (TextUtils.isEmpty(guid)) {
                        writeLog("Sending" + "asset/AssetAdd");
                        subscribe = GeneralService.getInstance().getPelnerelRestService().assetAdd(jsonObject);
                    }
                    else {
                        writeLog("Sending" + "asset/AssetUpdate");
                        subscribe = GeneralService.getInstance().getPelnerelRestService().assetUpdate(jsonObject);
                    }
                    writeLog("Param: "+jsonObject.toString());
                    // Cleared before each send and set again only in onNext when a body arrives. A
                    // request that errors therefore leaves isConnected false.
                    isConnected = false;
                    // Only the id is kept. The callback reloads the current row by this id rather
                    // than saving the captured copy.
                    long assetId = asset.id;
                    subscribe.subscribeOn(Schedulers.computation()).subscribe(new DefaultObserver<GenericResponse>() {
                        @Override
                        public void onStart() {
                            Log.d(TAG, "sendAssets API onStart");
                        }

                        @Override
                        public void onNext(final GenericResponse response) {
                            // Any response body clears dirty, even when success is not "true". In
                            // that case the reason is only logged, and the asset is not sent again
                            // on later syncs.
                            if (response != null) {
                                isConnected = true;
                                Asset dbAsset = GeneralService.getInstance().getBoxStore().boxFor(Asset.class).get(assetId);
                                if (dbAsset != null) {
                                    writeLog("Success: Request");
                                    if (response.getSuccess().equals("true")) {
                                        // On success the server key becomes the guid, so this
                                        // asset's next send goes to assetUpdate instead of
                                        // creating it again.
                                        if (!TextUtils.isEmpty(response.getKey()))
                                            dbAsset.guid = response.getKey();
                                    }
                                    else {
                                        String reason = response.getReason();
                                        writeLog("Warning: Dirty Asset sent but (" + reason + ")");
                                    }
                                    dbAsset.dirty = false;
                                    GeneralService.getInstance().getBoxStore().boxFor(Asset.class).put(dbAsset);
                                    writeLog("Success: Dirty Asset updated");
                                }
                                else
                                    writeLog("Error: No Asset");
                            }
                            else
                                writeLog("Error: No response body");
                            // Counts down whether the body or the local row was present or not, so
                            // every answered request releases one entry.
                            countDownDirtyAsset();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            writeLog("Error: Dirty Asset not Sent ("+e.getLocalizedMessage()+")");
                            // A failed send still counts down so the sync can continue. The asset
                            // stays dirty and is sent again on a later sync.
                            countDownDirtyAsset();
                            GeneralService.getInstance().checkTokenError(e);
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "sendAssets API onComplete");
                        }
                    });
                }
            }, seqCount * 300);
            seqCount++;
        }
    }

    /**
     * Sends each dirty asset location, with the assets currently assigned to it (matched by
     * location guid, ignoring case), to the inventory endpoint. When a body comes back, dirty is
     * cleared on the location and on those assets. Each request runs on its own new thread and
     * nothing waits for them. It is called from finishSync after the caller has been answered, and
     * from addAssetsInventoryTake.
     */
    private void sendAssetInventory() {
        writeLog("sendAssetInventory");
        List<AssetLocation> assetLocationList = GeneralService.getInstance().getBoxStore().boxFor(AssetLocation.class).query().equal(AssetLocation_.dirty, true).build().find();
        writeLog("Send " + assetLocationList.size() + " records");

        for (final AssetLocation assetLocation: assetLocationList) {
            if (assetLocationList.size() > 0) {
                // Copied into a new list that the callback captures, so the assets marked clean
                // are exactly the ones that were sent.
                final List<Asset> assetList = new ArrayList<>(GeneralService.getInstance().getBoxStore().boxFor(Asset.class).query().equal(Asset_.assetLocationGuid, assetLocation.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find());

                writeLog("Request: asset/AssetLocationInventory{" + assetLocation.getGuid() +"}");
                Observable<GenericResponse> subscribe = GeneralService.getInstance().getPelnerelRestService().assetLocationInventory( assetLocation.getGuid(), assetList);
                isConnected = false;
                // Only the id is kept, so the callback reloads the current location row.
                long assetLocationId = assetLocation.getId();
                writeLog("Param: " + assetList.toString());
                subscribe.subscribeOn(Schedulers.newThread())
                        .subscribe(new DefaultObserver<GenericResponse>() {
                            @Override
                            public void onStart() {
                                Log.e(TAG, "assetLocationInventory API onStart");
                            }

                            @Override
                            public void onNext(GenericResponse response) {
                                if (response != null) {
                                    isConnected = true;
                                    AssetLocation assetLocationDb = GeneralService.getInstance().getBoxStore().boxFor(AssetLocation.class).get(assetLocationId);

                                    // Assets are marked clean only if the location row still
                                    // exists when the response arrives.
                                    if (assetLocationDb != null) {
                                        writeLog("Success : Request");
                                        assetLocationDb.setDirty(false);
                                        GeneralService.getInstance().getBoxStore().boxFor(AssetLocation.class).put(assetLocationDb);

                                        // Puts the captured asset objects back, so these rows are
                                        // written as they were when sent, with dirty cleared.
                                        for (Asset asset : assetList) {
                                            asset.dirty = false;
                                            GeneralService.getInstance().getBoxStore().boxFor(Asset.class).put(asset);
                                        }
                                    }
                                    else
                                        writeLog("Error: No Asset Location");

                                }
                                else
                                    writeLog("Error: No response body");
                            }

                            // On error, the location and its assets stay dirty and are included in
                            // the next call.
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                GeneralService.getInstance().checkTokenError(e);
                                writeLog("Error: " + e.getLocalizedMessage());
                            }

                            @Override
                            public void onComplete() {
                                Log.e(TAG, "assetLocationInventory API onComplete");
                            }
                        });
            }
        }
    }

    /**
     * Replaces every stored asset location with the parsed array. When Gson returns null, as for a
     * null or empty string, the existing rows stay. A parse exception is printed and swallowed,
     * which also leaves the rows as they were.
     */
    public void parseAssetLocation(String response) {
        try {
            AssetLocation[] assetLocations = gson.fromJson(response, AssetLocation[].class);
            if (assetLocations != null) {
                GeneralService.getInstance().getBoxStore().boxFor(AssetLocation.class).removeAll();
                GeneralService.getInstance().getBoxStore().boxFor(AssetLocation.class).put(assetLocations);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pulls assets from the server. It asks for changes since LATEST_ASSET_UPDATED_AT_TIMESTAMP
     * when a timestamp is stored, and for the full account list otherwise. Each result is matched
     * to an existing row by guid and saved through saveAsset without being marked dirty.
     * finishSync runs after both success and error.
     */
    public void requestGetAssetList(final RequestResultHandler<java.lang.Boolean> requestResultHandle) {
        writeLog("requestGetAssetList");
        // Needs a signed-in user; syncWithServer checks for one before this point is reached.
        final String accountGuid = ApplicationController.getInstance().getUserAuth().getAccountGuid();
        final String latestUpdatedAt = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_ASSET_UPDATED_AT_TIMESTAMP");
        // Built with the stored timestamp first, then replaced below when no timestamp is stored.
        Observable<List<Asset>> assetListByAccountModified = GeneralService.getInstance().getPelnerelRestService().getAssetListByAccountModified(accountGuid, latestUpdatedAt);

        if (TextUtils.isEmpty(latestUpdatedAt)) {
            writeLog("Request" + " asset/AssetListByAccount{" + accountGuid + "}");
            assetListByAccountModified = GeneralService.getInstance().getPelnerelRestService().getAssetListByAccount(accountGuid);
        }

        // The time is taken before the request is sent. Records changed on the server while the
        // request is in flight are then fetched again next time rather than missed.
        final Date updatedAt = new Date();
        assetListByAccountModified.subscribeOn(Schedulers.computation()).subscribe(new DefaultObserver<List<Asset>>() {
            @Override
            public void onStart() {
                Log.d(TAG, "requestAssetList API onStart");
            }

            @Override
            public void onNext(List<Asset> data) {
                if (data != null) {
                    // The timestamp is saved for any non-null body, including an empty list.
                    PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_ASSET_UPDATED_AT_TIMESTAMP", updatedAt);
                    if (data.size() > 0) {
                        writeLog("Success: " + data.size()+" records");
                        for(Asset asset : data) {
                            // Server copies are stored as clean and not deleted.
                            asset.dirty = false;
                            asset.deleted = false;
                            Asset dbAsset = GeneralService.getInstance().getBoxStore().boxFor(Asset.class).query().equal(Asset_.guid, asset.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                            if (dbAsset != null) {
                                // Reusing the local id makes put overwrite the existing row.
                                // Without a match, put inserts a new row.
                                asset.id = dbAsset.id;
                            }
                            // Goes through saveAsset so linked beacons are updated too. Passing
                            // false keeps downloaded assets from being uploaded again.
                            GeneralService.getInstance().getAssetClient().saveAsset(asset, false);
                        }
                    } else
                        writeLog("Success: Response Object count is 0");
                }
                else
                    writeLog("Error: No response body");
                finishSync(requestResultHandle);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Called before the error is logged. syncingAsset is therefore cleared, and the
                // caller gets true, even when the download fails.
                finishSync(requestResultHandle);

                GeneralService.getInstance().checkTokenError(e);
                writeLog("Error: "+ e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "requestAssetList API onComplete");
            }
        });
    }

    /**
     * Ends a sync. It collects place guids that asset locations reference but that are not stored
     * locally, and fetches them through PlaceClient first if there are any. Then it clears
     * syncingAsset, reports true, and starts sendAssetInventory and requestReminderListByAccount
     * without waiting for either. Both branches run the same steps; only the wait for places
     * differs.
     */
    private void finishSync(final RequestResultHandler<java.lang.Boolean> requestResultHandle) {
        writeLog("finishSync");
        final List<String> neededPlaceGuid = new ArrayList<>();
        final List<AssetLocation> assetLocationList = GeneralService.getInstance().getBoxStore().boxFor(AssetLocation.class).query().build().find();
        for (AssetLocation assetLocation: assetLocationList) {
            if (!TextUtils.isEmpty(assetLocation.getPlaceGuid())) {
                // Locations with an empty place guid are skipped.
                if (GeneralService.getInstance().getPlacesClient().getPlaceByGuid(assetLocation.getPlaceGuid()) == null)
                    neededPlaceGuid.add(assetLocation.getPlaceGuid());
            }
        }

        if (neededPlaceGuid.size() > 0) {
            PlaceClient.getInstance().synPlaceFormFeature("Asset", neededPlaceGuid, new RequestResultHandler<java.lang.Boolean>() {
                @Override
                public void onSuccess(java.lang.Boolean result) {
                    // On this branch the guard is cleared and the caller answered only when the
                    // place sync calls onSuccess.
                    syncingAsset = false;
                    if (requestResultHandle != null)
                    {
                        requestResultHandle.onSuccess(true);
                    }
                    // The inventory push and the reminder refresh start only after the caller has
                    // been told the sync finished.
                    sendAssetInventory();
                    requestReminderListByAccount();
                }
            });
        }
        else
        {
            syncingAsset = false;
            if (requestResultHandle != null)
            {
                requestResultHandle.onSuccess(true);
            }
            sendAssetInventory();
            requestReminderListByAccount();
        }
    }

    /**
     * Records an inventory take. Each asset is assigned to the location, and the assets and the
     * location are marked dirty and saved. Everything is stored before sendAssetInventory queries
     * by location guid, so the new assignment is part of the push.
     */
    public void addAssetsInventoryTake(AssetLocation assetLocation, List<Asset> assetList) {
        assetLocation.setDirty(true);

        for (Asset asset: assetList) {
            asset.assetLocationGuid = assetLocation.getGuid();
            asset.dirty = true;
            GeneralService.getInstance().getBoxStore().boxFor(Asset.class).put(asset);
        }

        GeneralService.getInstance().getBoxStore().boxFor(AssetLocation.class).put(assetLocation);
        sendAssetInventory();
    }

    public void syncReminderList() {
        requestReminderListByAccount();
    }

    /**
     * Fetches every reminder for the account and upserts them by guid. It posts a ReminderEvent in
     * onComplete so listeners can reload. It does not check or set syncingAsset, so it can run
     * alongside a sync.
     */
    public void requestReminderListByAccount() {
        writeLog("requestReminderListByAccount");
        final UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            writeLog("Warning: no user Auth");
            return;
        }
        String accountGuid = userAuth.getAccountGuid();

        writeLog("Request: " + "asset/ReminderListByAccount/{" + accountGuid + "}");
        Observable<List<OBReminder>> assetReminderListByAccount = GeneralService.getInstance().getPelnerelRestService().getReminderListByAccount(accountGuid);
        assetReminderListByAccount.subscribeOn(Schedulers.computation()).subscribe(new DefaultObserver<List<OBReminder>>() {
            @Override
            public void onStart() {

                Log.d(TAG, "requestReminderListByAccount API onStart");
            }

            @Override
            public void onNext(List<OBReminder> data) {
                GeneralService.getInstance().getDeviceClient().getUserCanSeeDeviceList();
                writeLog("Success: " + data.size() + " records");
                for (OBReminder reminder: data) {
                    reminder.dirty = false;
                    reminder.delete = false;
                    // Stamps each reminder with the current account so getReminderList can filter
                    // on it.
                    reminder.selectedAccountGuid = userAuth.getAccountGuid();
                    reminder.userCanSee = true;

                    // A reminder without a guid cannot be matched to a stored row, so it is
                    // skipped.
                    if (TextUtils.isEmpty(reminder.guid))
                        continue;
                    OBReminder dbReminder = GeneralService.getInstance().getBoxStore().boxFor(OBReminder.class).query().equal(OBReminder_.guid, reminder.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                    if (dbReminder != null) {
                        // Reusing the local id makes put replace the stored reminder instead of
                        // adding a duplicate.
                        reminder.id = dbReminder.id;
                    }
                    GeneralService.getInstance().getBoxStore().boxFor(OBReminder.class).put(reminder);
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.d(TAG, "requestReminderListByAccount API onError");
                writeLog("Error: " + e.getLocalizedMessage());
                GeneralService.getInstance().checkTokenError(e);
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "requestReminderListByAccount API onComplete");

                // Posted only on completion. An error ends the stream without posting an event.
                EventBus.getDefault().post(new ReminderEvent());
            }
        });
    }

    /**
     * Returns the due, visible reminders for the current account, sorted by name, optionally
     * filtered by a case-insensitive substring of keyword. With no signed-in user it returns an
     * empty list.
     */
    public static List<OBReminder> getReminderList(String keyword) {
        List<OBReminder> reminderList = new ArrayList<>();
        final UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            return reminderList;
        }
        final String accountGuid = userAuth.getAccountGuid();
        Comparator<OBReminder> comparator = new Comparator<OBReminder>() {
            @Override
            public int compare(OBReminder lhs, OBReminder rhs) {
                if (lhs.name != null && rhs.name != null) {
                    return lhs.name.compareTo(rhs.name);
                }
                else if (lhs.name != null)
                    return -1;
                else
                    return 1;
            }
        };

        reminderList = GeneralService.getInstance().getBoxStore().boxFor(OBReminder.class).query()
                .equal(OBReminder_.due, true).and()
                .equal(OBReminder_.userCanSee, true).and()
                .contains(OBReminder_.selectedAccountGuid, accountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .sort(comparator).build()
                .find();
        List<OBReminder> filteredList = new ArrayList<>();

        // A null or empty keyword returns the whole sorted list unfiltered.
        if (reminderList.size() > 0 && keyword != null && keyword.length() > 0) {
            for (OBReminder reminder: reminderList) {
                if (reminder.name != null && reminder.name.toLowerCase().contains(keyword.toLowerCase())) {
                    filteredList.add(reminder);
                }
            }
            reminderList = filteredList;
        }

        return reminderList;
    }

    /**
     * For each stored reminder, counts the reminders whose device guid contains that reminder's
     * deviceGuid. It then writes that count and the highest severity onto the matching device. A
     * device is written only when at least one reminder matches, so an existing count is never
     * reset to zero here. A device shared by several reminders is recomputed once per reminder.
     */
    public static void updateDeviceReminder() {
        List<OBReminder> dbReminderList = GeneralService.getInstance().getBoxStore().boxFor(OBReminder.class).query().build().find();

        if (dbReminderList.size() > 0) {
            for (OBReminder dbReminder: dbReminderList) {
                String deviceGuid = dbReminder.deviceGuid;
                List<OBReminder> deviceReminders = GeneralService.getInstance().getBoxStore().boxFor(OBReminder.class).query().contains(OBReminder_.deviceGuid, deviceGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
                Device device =  GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);
                Integer reminderCount = deviceReminders.size();
                if (device != null && reminderCount > 0) {
                    device.setReminderCount(reminderCount);
                    device.setReminderSeverity(AssetHelper.getReminderHighestSeverityWithReminderList(deviceReminders));
                    GeneralService.getInstance().getBoxStore().boxFor(Device.class).put(device);
                }
            }
        }
    }

    /**
     * Clears assets only; asset locations and reminders stay.
     */
    public void clear() {
        GeneralService.getInstance().getBoxStore().boxFor(Asset.class).removeAll();
    }

    /**
     * Leaves out assets whose deleted flag is true or null. Distance is set on the returned
     * objects for assets with both coordinates and is not saved.
     */
    public List<Asset> getAssetList() {
        List<Asset> assetList = GeneralService.getInstance().getBoxStore().boxFor(Asset.class).query().notEqual(Asset_.deleted, true).and().notNull(Asset_.deleted).build().find();

        for (Asset asset: assetList) {
            if (asset.latitude != null && asset.longitude != null) {
                asset.distance = LocationUtility.calcDistanceFromCurrentPosition(asset.latitude, asset.longitude);
            }
        }

        return assetList;
    }

    /**
     * Same filter and distance step as getAssetList, limited to assets whose tags field is not
     * null.
     */
    public List<Asset> getAssetListWithTag() {
        List<Asset> assetList = GeneralService.getInstance().getBoxStore().boxFor(Asset.class).query()
                                .notEqual(Asset_.deleted, true).and()
                                .notNull(Asset_.deleted).and()
                                .notNull(Asset_.tags).build().find();

        for (Asset asset: assetList) {
            if (asset.latitude != null && asset.longitude != null) {
                asset.distance = LocationUtility.calcDistanceFromCurrentPosition(asset.latitude, asset.longitude);
            }
        }

        return assetList;
    }

    public List<AssetLocation> getAssetLocationList() {
        return GeneralService.getInstance().getBoxStore().boxFor(AssetLocation.class).getAll();
    }



    /**
     * Matches the location guid ignoring case, and includes assets marked deleted.
     */
    public List<Asset> getAssetByLocation(String assetLocationGuid) {
        return GeneralService.getInstance().getBoxStore().boxFor(Asset.class).query().equal(Asset_.assetLocationGuid, assetLocationGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
    }

    public Asset getAssetFromId(long id) {
        return GeneralService.getInstance().getBoxStore().boxFor(Asset.class).get(id);
    }

    public Asset getAssetFromGuid(String guid) {
        return GeneralService.getInstance().getBoxStore().boxFor(Asset.class).query().equal(Asset_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
    }

    /**
     * Tries a case-insensitive substring match on tags first, then on tagList, and returns the
     * first hit. Deleted assets are not excluded.
     */
    public Asset getAssetFromTag(String tagAddess) {
        Asset asset = GeneralService.getInstance().getBoxStore().boxFor(Asset.class).query().contains(Asset_.tags, tagAddess, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        if (asset == null) {
            asset = GeneralService.getInstance().getBoxStore().boxFor(Asset.class).query().contains(Asset_.tagList, tagAddess, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        }
        return asset;
    }

    /**
     * Stores the raw JSON that both getAssetTypeListOption and getAssetTypeList read under the
     * same key.
     */
    public void saveAssetTypeList(String json) {
        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(applicationController);
        prefs.edit().putString("assetTypeList", json).apply();
    }



    /**
     * Puts a blank Option first, so the stored default "[]" still gives a one-item list, for
     * example for a picker with no choice made.
     */
    public List<Option> getAssetTypeListOption() {
        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(applicationController);
        String json = prefs.getString("assetTypeList", "[]");
        List<Option> assetTypeList = new ArrayList<>();
        assetTypeList.add(new Option(""));
        Option[] assetTypeArray = gson.fromJson(json, Option[].class);

        if (assetTypeArray != null ) {
            assetTypeList.addAll(Arrays.asList(assetTypeArray));
        }

        return assetTypeList;
    }

    /**
     * Unlike the option getters, adds no blank entry. It returns null only when the stored JSON
     * parses to null.
     */
    public List<AssetTypeDetail> getAssetTypeList() {
        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(applicationController);
        String json = prefs.getString("assetTypeList", "[]");
        AssetTypeDetail[] assetTypeArray = gson.fromJson(json, AssetTypeDetail[].class);
        if (assetTypeArray == null) {
            return null;
        }

        List<AssetTypeDetail> assetTypeList = new ArrayList<>();
        assetTypeList.addAll(Arrays.asList(assetTypeArray));

        return assetTypeList;
    }

    /**
     * The key must match the one getAssetConditionList reads.
     */
    public void saveAssetConditionList(String json) {
        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(applicationController);
        prefs.edit().putString("assetConditionList", json).apply();
    }

    /**
     * The key, with its capital A, must match the one getAssetStatusListOption reads.
     */
    public void saveAssetStatusList(String json) {
        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(applicationController);
        prefs.edit().putString("AssetStatusList", json).apply();
    }

    public void saveAssetModelList(String json) {
        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(applicationController);
        prefs.edit().putString("assetModelList", json).apply();
    }

    /**
     * Same pattern as getAssetTypeListOption: a blank first entry, then the stored options.
     */
    public List<Option> getAssetConditionList() {
        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(applicationController);
        String json = prefs.getString("assetConditionList", "[]");
        List<Option> assetConditionList = new ArrayList<>();
        assetConditionList.add(new Option(""));
        Option[] assetConditionArray = gson.fromJson(json, Option[].class);

        if (assetConditionArray != null ) {
            assetConditionList.addAll(Arrays.asList(assetConditionArray));
        }

        return assetConditionList;
    }

    public List<Option> getAssetStatusListOption() {
        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(applicationController);
        String json = prefs.getString("AssetStatusList", "[]");
        List<Option> assetStatusList = new ArrayList<>();
        assetStatusList.add(new Option(""));
        Option[] assetStatusArray = gson.fromJson(json, Option[].class);

        if (assetStatusArray != null ) {
            assetStatusList.addAll(Arrays.asList(assetStatusArray));
        }

        return assetStatusList;
    }

    public List<Option> getAssetModelList() {
        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(applicationController);
        String json = prefs.getString("assetModelList", "[]");
        List<Option> assetModelList = new ArrayList<>();
        assetModelList.add(new Option(""));
        Option[] assetModelArray = gson.fromJson(json, Option[].class);

        if (assetModelArray != null ) {
            assetModelList.addAll(Arrays.asList(assetModelArray));
        }

        return assetModelList;
    }

    /**
     * Stamps the current account guid onto the asset, which requires a signed-in user, and saves
     * it. Each beacon found by an address in tags or tagList is then linked to the asset's id,
     * guid and name and marked dirty. The asset is put before the beacons are updated, so a new
     * asset already has its id when it is linked.
     */
    public void saveAsset(Asset asset, boolean markDirty) {
        if (markDirty) {
            asset.dirty = true;
        }

        // Overwrites any account guid already on the asset with the signed-in user's.
        asset.accountGuid = ApplicationController.getInstance().getUserAuth().getAccountGuid();
        GeneralService.getInstance().getBoxStore().boxFor(Asset.class).put(asset);

        if (asset.tags != null && asset.tags.length() > 0) {
            Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(asset.tags);
            if (beacon != null) {
                beacon.setAssetId(asset.id);
                beacon.setAssetGuid(asset.guid);
                beacon.setAssetName(asset.name);
                beacon.setDirty(true);
                GeneralService.getInstance().getBoxStore().boxFor(Beacon.class).put(beacon);
            }
        }
        if (asset.tagList != null && asset.tagList.size() > 0){
            for (String tagAddess : asset.tagList) {
                Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(tagAddess);
                if (beacon != null) {
                    beacon.setAssetId(asset.id);
                    beacon.setAssetGuid(asset.guid);
                    beacon.setAssetName(asset.name);
                    beacon.setDirty(true);
                    GeneralService.getInstance().getBoxStore().boxFor(Beacon.class).put(beacon);
                }
            }
        }
    }

    /**
     * Soft delete: the row is kept with deleted set, so getAssetList hides it. Beacons found by
     * its tag addresses are then unlinked and marked dirty.
     */
    public void deleteAsset(Asset asset) {
        asset.deleted = true;
        GeneralService.getInstance().getBoxStore().boxFor(Asset.class).put(asset);

        if (asset.tags != null) {
            Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(asset.tags);
            if (beacon != null) {
                beacon.setAssetId(null);
                beacon.setAssetGuid(null);
                beacon.setAssetName(null);
                beacon.setDirty(true);
                GeneralService.getInstance().getBoxStore().boxFor(Beacon.class).put(beacon);
            }
            // Cleared on the in-memory object only. The row was already put above, so the stored
            // copy still holds the address.
            asset.tags = null;
        }
        if (asset.tagList != null && asset.tagList.size() > 0) {
            for (String tagAddess : asset.tagList) {
                Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(tagAddess);
                if (beacon != null) {
                    beacon.setAssetId(null);
                    beacon.setAssetGuid(null);
                    beacon.setAssetName(null);
                    beacon.setDirty(true);
                    GeneralService.getInstance().getBoxStore().boxFor(Beacon.class).put(beacon);
                }
            }
        }
    }

    /**
     * Unlinks the beacon at this address and marks it dirty. The asset row itself is not changed.
     */
    public void removeBeaconFromAsset(String tagAddess) {
            Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(tagAddess);
            if (beacon != null) {
                beacon.setAssetId(null);
                beacon.setAssetGuid(null);
                beacon.setAssetName(null);
                beacon.setDirty(true);
                GeneralService.getInstance().getBoxStore().boxFor(Beacon.class).put(beacon);
            }
    }

    /**
     * Reflects the most recent request: false from the moment one is sent until a response body
     * arrives.
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Counts the assets still waiting to be uploaded by sendDirtyFullDetailAssets.
     */
    public int getDirtyAssetCount() {
        return (int)GeneralService.getInstance().getBoxStore().boxFor(Asset.class).query().equal(Asset_.dirty, true).build().count();
    }

    /**
     * Returns false when the fragment is not attached to an activity.
     */
    public static boolean isBluetoothSupported(Fragment fragment) {
        if (fragment.getActivity() != null) {
            return fragment.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
        return false;
    }


}
