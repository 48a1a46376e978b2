/*
 * Keeps the device's ObjectBox store of dockets, with their items, charges, photos and reasons, in
 * step with the REST service, and answers the screens' queries over that store. A sync runs as a
 * chain: syncDocketsWithServer prunes local dockets, sendDirtyDockets uploads dockets that are
 * dirty or flagged delete, syncDirtyDocketPhotos uploads dirty photos, fetchDockets downloads the
 * user's or run's list, and parseDocketList merges it before finishSync notifies listeners. Each
 * upload step fills a static list used as a counter of open requests, and a timer polls it every
 * 20 ms before calling the next step. The static syncingDirtyDocket flag keeps a second chain from
 * starting. Local edits are stored dirty through putWithReloadLocalDocketId, which reuses stored
 * ids matched by guid so that a put updates a row instead of duplicating it. Static helpers also
 * pick a docket's next workflow status, screen and fragment, and the client groups and sorts
 * dockets for display.
 */
package nz.co.pelnerel.android.docketV1.backend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.Helper.GoogleDirectionHelper;
import nz.co.pelnerel.android.Utilities.Helper.MetaDataHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAddressUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.BaseClient;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.TIModelHelper;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketCharge;
import nz.co.pelnerel.android.backend.data.model.DocketCharge_;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketGroup_;
import nz.co.pelnerel.android.backend.data.model.DocketItem;
import nz.co.pelnerel.android.backend.data.model.DocketItem_;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto_;
import nz.co.pelnerel.android.backend.data.model.Docket_;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.DocketWorkFlow;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.WorkflowScreen;
import nz.co.pelnerel.android.backend.data.model.OBAddressSummary;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.Reason;
import nz.co.pelnerel.android.backend.data.model.Reason_;
import nz.co.pelnerel.android.backend.data.model.WSDocket;
import nz.co.pelnerel.android.backend.data.model.WSDocketPhoto;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.docketV1.evenBus.DocketListEvent;
import nz.co.pelnerel.android.docketV1.fragment.DocketCarDeliveryFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketCarPickingUpFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketDeliveredFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketDeliverySignatureFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketPickupNormalFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketPickupSignatureFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketSimplePickUpFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketViewAllFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketWeightFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseClient for its file log. The sync flag, the request counters and isConnected are
 * static, so every instance shares them.
 */
public class DocketClient extends BaseClient {

    public static final String TAG = "DocketClient";
    /**
     * Set false just before each upload request is issued and true when a response is handled; a
     * fetched list also sets it true. It is read by getIsConnected and getIsWCFAvailable, and
     * being static it is shared by all concurrent requests.
     */
    private static boolean isConnected;
    /**
     * Values for the groupByDocketType argument of getDocketsGroup. Lookups treat every value
     * other than GROUP_BY_ADDRESS like GROUP_BY_JOB.
     */
    public static final int GROUP_BY_JOB = 0;
    public static final int GROUP_BY_ADDRESS = 1;

    /**
     * Set when a sync starts and cleared only in finishSync, in the no-network branch of
     * syncDocketsWithServer and when sendDirtyDockets finds no user. While it is true, further calls to syncDocketsWithServer report false
     * at once instead of starting a second chain.
     */
    private static boolean syncingDirtyDocket = false;

    /**
     * Open-request counters for the docket and photo upload steps, and only their size matters.
     * One entry is added per request before it starts, and onComplete or onError removes one. A
     * timer moves on when the size reaches zero. Both lists are static, and syncingDirtyDocket
     * keeps two chains from using them at once.
     */
    private static final ArrayList<Integer> mDispatchGroupRequestSendDirtyDocketList = new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestSendDirtyDocketPhotoList = new ArrayList<>();

    /**
     * instance
     *
     * @return uses Service to get Docket Client
     */
    public static DocketClient getInstance() {
        // Delegates to the client held by GeneralService instead of constructing a new one.
        return GeneralService.getInstance().getDocketsClient();
    }

    /**
     * Constructor
     */
    public DocketClient() {
        logName = "Docket";
    }


    /**
     * Writes a message to the docket file log
     *
     * @param log message for log
     */
    public void writeLog(String log) {
        // Every progress and error line of the sync chain passes through here into BaseClient's
        // file log.
        super.writeFileLog(log);
    }

    /**
     * Sends dirty dockets and photos, then fetches the docket list from the server
     */
    public void syncDocketsWithServer(RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("syncDocketsWithServer");
        // Without a network the chain ends at once: the busy flag is cleared and the handler gets
        // false, the same value it gets when a sync is already running.
        if (!NetworkUtility.isNetworkAvailable()) {
            syncingDirtyDocket = false;
            writeLog("ERROR: No internet connection or account");
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }
        if (syncingDirtyDocket) {
            writeLog("WARNING: Busy syncing");
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }
        // Pruning runs before the flag is set and before anything is uploaded. It removes expired
        // Complete or Delivered dockets that are not dirty, and also dockets of another run or
        // user or flagged delete, each together with its children.
        clearExpiredDockets();
        clearNotRelatedDockets();
        // The flag is set only after both guards pass. From here every path of the chain must
        // reach finishSync or clear the flag itself, or every later sync is refused.
        syncingDirtyDocket = true;
        sendDirtyDockets(requestResultHandler);

    }


    /**
     * @param requestResultHandler handler
     */
    public void sendDirtyDockets(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("sendDirtyDockets");

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        // With no signed-in user the chain stops here and clears the flag, because neither the
        // uploads nor the fetch can run without the user guid.
        if (userAuth == null || userAuth.getGuid() == null) {
            writeLog("WARNING: No user Auth");
            syncingDirtyDocket = false;
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }


        // The dockets to send are those marked dirty or flagged delete; both kinds go through the
        // same add or update call below.
        final List<Docket> docketList = GeneralService.getInstance().getBoxStore().boxFor(Docket.class)
                .query().equal(Docket_.dirty, true).or().equal(Docket_.delete, true).build().find();

        final int size = docketList.size();

        // One counter entry per docket is added before the timer is scheduled, so the first poll
        // cannot see zero while requests are still pending. With no dockets the counter stays
        // empty, and the first poll, after 20 ms, moves straight on to the photos.
        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestSendDirtyDocketList.add(i);
        }

        // poll until every pending request has finished, then continue with the photos
        final Timer timer = new Timer();
        // run executes on the Timer's own background thread every 20 ms. Cancelling inside run
        // stops further polls, so syncDirtyDocketPhotos is called once for each sendDirtyDockets
        // call.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestSendDirtyDocketList.size() == 0) {
                    Log.d(TAG, "SyncSendDirtyJobProductList onStart");
                    writeLog("Success: Send Dirty Dockets list " + size + " records");
                    timer.cancel();
                    syncDirtyDocketPhotos(requestResultHandler);
                }
            }
        }, 20, 20);

        if (size > 0) {
            ApplicationController applicationController = ApplicationController.getInstance();
            // The vehicle guid from the saved settings becomes the device guid of any docket that
            // has none.
            PreferencesManager.Settings settings = PreferencesManager.Load(applicationController);
            String deviceGuid = settings.vehicleGuid;

            for (Docket docket : docketList) {
                // Dockets without an owner, or in Failed status, are stamped with the signed-in
                // user and account before sending.
                if (docket.userGuid == null || docket.status.equalsIgnoreCase("Failed")) {
                    docket.userGuid = userAuth.getGuid();
                    docket.accountGuid = userAuth.getAccountGuid();
                }
                // When login asks for a run and a valid run guid is saved, every sent docket is
                // moved onto that run, replacing any runGuid it had.
                if (userAuth.getLoginRunPrompt()) {
                    if (PreferencesManager.isValidRunGuid()) {
                        docket.runGuid = PreferencesManager.RunGuid();
                    }
                }
                if (docket.deviceGuid == null) {
                    docket.deviceGuid = deviceGuid;
                }

                // The docket and its relations are serialized by BoxfitSerializer to org.json,
                // then parsed again into the Gson JsonObject that the REST calls take.
                BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());

                org.json.JSONObject jsonObject = boxfitSerializer.toJson(docket);
                JsonObject jsonRequest = (JsonObject) new JsonParser().parse(jsonObject.toString());
                Observable<GenericResponse> observable;
                // A docket that has never received a server guid is added; one that has a guid is
                // updated.
                if (docket.guid == null) {
                    observable = GeneralService.getInstance().
                            getPelnerelRestService().docketAdd(jsonRequest);
                    writeLog("Request: transport/DocketAdd");
                } else {
                    observable = GeneralService.getInstance().
                            getPelnerelRestService().docketUpdate(jsonRequest);
                    writeLog("Request: transport/DocketUpdate");
                }
                writeLog("Param: " + jsonRequest);

                isConnected = false;
                // Only the id is captured. The callback reloads the docket, so it works on the
                // stored state at the time the response arrives, not on this in-memory copy.
                final long docketId = docket.id;
                // Each request runs on a fresh thread, so responses can arrive in any order and
                // the callbacks run off the main thread.
                observable
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new DefaultObserver<GenericResponse>() {
                            @Override
                            protected void onStart() {
                                Log.d(TAG, "syncDirtyDockets API onStart");
                            }

                            @Override
                            public void onNext(GenericResponse response) {
                                if (response != null) {
                                    try {
                                        isConnected = true;
                                        Docket localDocket = GeneralService.getInstance().getDocketsClient().getDocketById(docketId);
                                        // Success is the string "true" compared exactly; any other
                                        // value, or null, is handled as a failure.
                                        if (localDocket != null && response.getSuccess() != null && response.getSuccess().equals("true")) {
                                            localDocket.dirty = false;
                                            // A returned key becomes the docket guid. Without one
                                            // the docket is still saved clean but keeps no guid,
                                            // so if it is marked dirty later it goes to docketAdd
                                            // again.
                                            if (!TextUtils.isEmpty(response.getKey())) {
                                                localDocket.guid = response.getKey();
                                                writeLog("Success: Request");
                                                List<DocketItem> docketItemList = localDocket.docketItemList;
                                                // Items with no docketGuid were created before the
                                                // docket had one: they take the new guid, are marked
                                                // clean and are stored. Items that already had a
                                                // docketGuid but no guid of their own are removed
                                                // locally. Items with both are left as they are.
                                                for (DocketItem docketItem : docketItemList) {
                                                    if (TextUtils.isEmpty(docketItem.docketGuid)) {
                                                        docketItem.docketGuid = localDocket.guid;
                                                        docketItem.dirty = false;
                                                        GeneralService.getInstance().getBoxStore().boxFor(DocketItem.class).put(docketItem);
                                                    } else {
                                                        if (TextUtils.isEmpty(docketItem.guid)) {
                                                            GeneralService.getInstance().getBoxStore().boxFor(DocketItem.class).remove(docketItem);
                                                        }
                                                    }
                                                }

                                                // Charges follow the same three cases as items.
                                                List<DocketCharge> docketChargeList = localDocket.docketChargeList;
                                                for (DocketCharge docketCharge : docketChargeList) {
                                                    if (TextUtils.isEmpty(docketCharge.docketGuid)) {
                                                        docketCharge.docketGuid = localDocket.guid;
                                                        docketCharge.dirty = false;
                                                        GeneralService.getInstance().getBoxStore().boxFor(DocketCharge.class).put(docketCharge);
                                                    } else {
                                                        if (TextUtils.isEmpty(docketCharge.guid)) {
                                                            GeneralService.getInstance().getBoxStore().boxFor(DocketCharge.class).remove(docketCharge);
                                                        }
                                                    }
                                                }


                                            } else {
                                                writeLog("Error: No guid returned");
                                            }
                                            // The docket is saved whether or not a key came back,
                                            // so the cleared dirty flag is kept either way.
                                            GeneralService.getInstance().getBoxStore().boxFor(Docket.class).put(localDocket);
                                        } else {
                                            if (!TextUtils.isEmpty(response.getReason())) {
                                                // Only these two exact reasons remove the local
                                                // docket. Any other failure leaves it dirty, so the
                                                // next sync sends it again.
                                                if (localDocket != null && (response.getReason().equals("Invalid UserGuid") || response.getReason().equals("Invalid DocketGuid"))) {
                                                    GeneralService.getInstance().getBoxStore().boxFor(Docket.class).remove(localDocket);
                                                    String msg = response.getReason();
                                                    writeLog("Error: Hazard Add (" + msg + ")");

                                                } else {
                                                    if (localDocket == null) {
                                                        writeLog("Error: Docket is null");
                                                    }
                                                }

                                            }
                                        }
                                    } catch (Exception ex) {
                                        // An exception while applying the response is logged and
                                        // reported as a custom event. It is caught here, so
                                        // onComplete still follows and drops the counter entry.
                                        ex.printStackTrace();
                                        FBEventLogClient.logCustom("docket", "sync_dirty_dockets_handled_exception");
                                        writeLog("Error: " + ex.getLocalizedMessage());
                                    }
                                } else {
                                    writeLog("Error: No response body");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                writeLog("Error: " + e.getLocalizedMessage());
                                Log.d(TAG, "syncDirtyDockets API onError");
                                // onError and onComplete each end a request and never both run, so
                                // each request removes exactly one counter entry. The lock guards
                                // the shared list against the other request threads.
                                synchronized (mDispatchGroupRequestSendDirtyDocketList) {
                                    if (mDispatchGroupRequestSendDirtyDocketList.size() > 0) {
                                        mDispatchGroupRequestSendDirtyDocketList.remove(0);
                                    }
                                }
                                GeneralService.getInstance().checkTokenError(e);
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "syncDirtyDockets API onComplete");
                                synchronized (mDispatchGroupRequestSendDirtyDocketList) {
                                    if (mDispatchGroupRequestSendDirtyDocketList.size() > 0) {
                                        mDispatchGroupRequestSendDirtyDocketList.remove(0);
                                    }
                                }
                            }
                        });

            }

        } else {
            writeLog("No dirty records");
        }

    }

    /**
     * Second step of the chain: uploads every dirty photo that has data and either a docket guid
     * or a stored id, then calls fetchDockets once all requests have finished. All requests are
     * subscribed together, and each response reaches the callbacks after a growing delay. Each
     * callback writes back to the stored photo found by its id.
     */
    public void syncDirtyDocketPhotos(final RequestResultHandler<Boolean> requestResultHandler) {
        final List<DocketPhoto> docketPhotoList = GeneralService.getInstance().getBoxStore().
                boxFor(DocketPhoto.class).query().equal(DocketPhoto_.dirty, true).build().find();
        Log.d("docketPhotoList", "syncDirtyDocketPhotos count:" + docketPhotoList.size());
        writeLog("syncDirtyDocketPhotos");
        if (docketPhotoList.size() > 0) {
            writeLog("Dirty: " + docketPhotoList.size() + " records");
            // One counter entry per photo that is sent below (one with data and a docket); each
            // request's callback drops one entry.
            for (int i = 0; i < docketPhotoList.size(); i++) {
                DocketPhoto docketPhoto = docketPhotoList.get(i);
                // This condition is the same as the one in the sending loop below, so the counter
                // holds exactly as many entries as there are requests made.
                if (docketPhoto.photo != null && (!TextUtils.isEmpty(docketPhoto.docketGuid) || docketPhoto.id != 0)) {
                    mDispatchGroupRequestSendDirtyDocketPhotoList.add(i);
                }
            }

            // poll until every pending request has finished, then fetch the dockets
            final Timer timer = new Timer();
            // If no photo qualifies, the counter stays empty and the first poll, after 20 ms,
            // starts the fetch.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mDispatchGroupRequestSendDirtyDocketPhotoList.size() == 0) {
                        Log.d(TAG, "SyncSendDirtyJobProductList onStart");
                        writeLog("Success: Sent " + docketPhotoList.size() + " records");
                        timer.cancel();
                        fetchDockets(requestResultHandler);
                    }
                }
            }, 20, 20);

            // count is the extra delay in milliseconds for the next response and is raised by 300
            // before each request: 300 ms for the first sendable photo, 600 for the second, 900
            // for the third.
            long count = 0;
            for (final DocketPhoto docketPhoto : docketPhotoList) {
                if (docketPhoto.photo != null && (!TextUtils.isEmpty(docketPhoto.docketGuid) || docketPhoto.id != 0)) {
                    count += 300;
                    // The photo is stored before sending. saveDocketPhoto reuses the id of any
                    // stored photo with the same guid, so this put updates that row.
                    saveDocketPhoto(docketPhoto);
                    isConnected = false;
                    BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
                    org.json.JSONObject jsonObject = boxfitSerializer.toJson(docketPhoto);
                    JsonObject jsonRequest = (JsonObject) new JsonParser().parse(jsonObject.toString());
                    Observable<GenericResponse> observable = GeneralService.getInstance().
                            getPelnerelRestService().docketPhotoSave(jsonRequest);

                    // A photo that already has a guid is updated, except signatures, which always
                    // go to the save endpoint.
                    if (docketPhoto.guid != null && !docketPhoto.photoType.equalsIgnoreCase("Signature")) {
                        observable = GeneralService.getInstance().
                                getPelnerelRestService().docketPhotoUpdate(jsonRequest);
                        writeLog("Request: mobile/DocketPhotoUpdate");
                    } else {
                        writeLog("Request: mobile/DocketPhotoSave");
                    }

                    writeLog("Param: " + jsonRequest);
                    final long docketPhotoId = docketPhoto.id;
                    observable
                            .subscribeOn(Schedulers.newThread())
                            .delay(count, TimeUnit.MILLISECONDS)
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                protected void onStart() {
                                    Log.d(TAG, "syncDirtyDocketPhotos API onStart");

                                }

                                @Override
                                public void onNext(GenericResponse response) {
                                    if (response != null) {
                                        // The photo is reloaded by id, so changes made to it since
                                        // sending are kept.
                                        DocketPhoto localDocketPhoto = GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).get(docketPhotoId);
                                        if (localDocketPhoto != null) {
                                            isConnected = true;
                                            // If another stored photo already holds the returned
                                            // guid, this photo takes that row's id, so the save
                                            // below overwrites that row instead of leaving two
                                            // rows with one guid. Otherwise the key becomes this
                                            // photo's guid.
                                            if (!TextUtils.isEmpty(response.getKey())) {
                                                String docketPhotoGuid = response.getKey();
                                                DocketPhoto dk = GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).query()
                                                        .equal(DocketPhoto_.guid, docketPhotoGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                                                if (dk == null) {
                                                    localDocketPhoto.guid = response.getKey();
                                                } else {
                                                    localDocketPhoto.id = dk.id;
                                                }
                                            }
                                            // Only an exact "true" clears dirty. On failure the
                                            // photo stays dirty, and a data error naming the
                                            // docket is recorded when the docket can be found by
                                            // the photo's docketGuid.
                                            if (response.getSuccess() != null && response.getSuccess().equals("true")) {
                                                localDocketPhoto.dirty = false;
                                                writeLog("Success: Request");
                                            } else {
                                                Docket docket = GeneralService.getInstance().getDocketsClient().getDocketByGuid(localDocketPhoto.docketGuid);

                                                if (docket != null) {
                                                    String msg = "Docket" + docket.reference + " " + docket.number + "photo fail.";
                                                    ApplicationController.getInstance().addPelnerelDataError(msg);
                                                }
                                                String reason = response.getReason();
                                                writeLog("Error: Docket Photo (" + reason + ")");
                                            }
                                            // The photo is saved in both cases, so a newly
                                            // returned guid is kept even when the call reported
                                            // failure.
                                            saveDocketPhoto(localDocketPhoto);
                                        } else {
                                            writeLog("Error: No docket photo retrieved");
                                        }
                                    } else {
                                        writeLog("Error: No response body");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    Log.d(TAG, "syncDirtyDocketPhotos API onError");
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    // A failed request leaves the stored photo dirty, so the next
                                    // sync sends it again.
                                    DocketPhoto tempDocketPhoto = GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).get(docketPhotoId);
                                    if (tempDocketPhoto != null) {
                                        tempDocketPhoto.dirty = true;
                                        saveDocketPhoto(tempDocketPhoto);
                                    }
                                    if (mDispatchGroupRequestSendDirtyDocketPhotoList.size() > 0) {
                                        mDispatchGroupRequestSendDirtyDocketPhotoList.remove(0);
                                    }
                                    GeneralService.getInstance().checkTokenError(e);


                                }

                                @Override
                                public void onComplete() {

                                    Log.d(TAG, "syncDirtyDocketPhotos API onComplete");
                                    if (mDispatchGroupRequestSendDirtyDocketPhotoList.size() > 0) {
                                        mDispatchGroupRequestSendDirtyDocketPhotoList.remove(0);
                                    }
                                }
                            });
                }
            }
        } else {
            writeLog("Dirty: No docket photo records");
            // With nothing dirty the chain goes straight to the fetch, without a timer.
            fetchDockets(requestResultHandler);
        }
    }

    /**
     * Removes dockets that are not dirty, are Complete or Delivered, and whose
     * actualDeliveryDateTime, parsed by DateTimeUtility.getServerDate, lies more than 24 times
     * Constants.Hour before now. Their items, charges, photos and photo files are removed first. A
     * docket whose date is missing or does not parse is kept.
     */
    private static void clearExpiredDockets() {
        final Date currentDate = new Date();

        QueryBuilder<Docket> queryBuilder = GeneralService.getInstance().getBoxStore().boxFor(Docket.class).query();
        queryBuilder.equal(Docket_.dirty, false);
        final List<Docket> docketList = queryBuilder.build().find();

        for (Docket docket : docketList) {
            if (!TextUtils.isEmpty(docket.actualDeliveryDateTime)) {
                Date deliveryDate = DateTimeUtility.getServerDate(docket.actualDeliveryDateTime);
                if (deliveryDate != null) {
                    if ((docket.status.equalsIgnoreCase("Complete")
                            || docket.status.equalsIgnoreCase("Delivered"))) {
                        long diff = currentDate.getTime() - deliveryDate.getTime();
                        if (diff > (Constants.Hour * 24)) {
                            clearChildrenFormDocket(docket);

                            GeneralService.getInstance().getBoxStore().boxFor(Docket.class).remove(docket);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes dockets outside the current scope, plus any flagged delete, together with their
     * children. It then posts a sticky DocketListEvent with no docket. In run mode the scope is
     * the saved run guid, otherwise it is the user guid, and both are compared ignoring case. Any
     * exception, including one from a missing user, is printed and stops the cleanup where it
     * occurred.
     */
    private static void clearNotRelatedDockets() {
        try {
            String runGuid = PreferencesManager.RunGuid();
            UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
            QueryBuilder<Docket> queryBuilder = GeneralService.getInstance().getBoxStore().boxFor(Docket.class).query();

            if (userAuth.getLoginRunPrompt() && PreferencesManager.isValidRunGuid()) {
                queryBuilder.notEqual(Docket_.runGuid, runGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            } else {
                queryBuilder.notEqual(Docket_.userGuid, userAuth.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            }

            // or() joins the delete condition to the scope condition before it, so a docket
            // matches if either of them holds.
            queryBuilder.or().equal(Docket_.delete, true);
            final List<Docket> docketList = queryBuilder.build().find();
            if (docketList.size() > 0) {
                clearChildrenFormDocketList(docketList);
                GeneralService.getInstance().getBoxStore().boxFor(Docket.class).remove(docketList);
                EventBus.getDefault().postSticky(new DocketListEvent(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies clearChildrenFormDocket to each docket; the dockets themselves are left for the
     * caller to remove.
     */
    private static void clearChildrenFormDocketList(List<Docket> docketList) {
        for (Docket docket : docketList) {
            clearChildrenFormDocket(docket);
        }
    }

    /**
     * Removes a docket's items, charges and photos from their boxes, while the docket row itself
     * stays. Photo values are used as file paths here, and those files are deleted without
     * checking whether the delete succeeded.
     */
    private static void clearChildrenFormDocket(Docket docket) {
        if (docket.docketItemList != null && docket.docketItemList.size() > 0) {
            for (DocketItem docketItem : docket.docketItemList) {
                GeneralService.getInstance().getBoxStore().boxFor(DocketItem.class).remove(docketItem);
            }
        }
        if (docket.docketChargeList != null && docket.docketChargeList.size() > 0) {
            for (DocketCharge docketCharge : docket.docketChargeList) {
                GeneralService.getInstance().getBoxStore().boxFor(DocketCharge.class).remove(docketCharge);
            }
        }

        if (docket.docketPhotoList != null && docket.docketPhotoList.size() > 0) {
            for (DocketPhoto docketPhoto : docket.docketPhotoList) {
                if (docketPhoto.photo != null) {
                    File file = new File(docketPhoto.photo);
                    file.delete();
                }
                GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).remove(docketPhoto);
            }
        }
    }

    /**
     * Tells listeners that the list changed in two ways: a plain, non-sticky DocketListEvent
     * without a docket, and the local broadcasts docketUpdated and docketPhotoUpdated.
     */
    private static void sendBroadcastUpdateDocketList() {
        EventBus.getDefault().post(new DocketListEvent(null));
        Intent dataUpdate = new Intent("docketUpdated");
        LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(dataUpdate);
        Intent dataPorotUpdate = new Intent("docketPhotoUpdated");
        LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(dataPorotUpdate);
    }

    /**
     * Groups the matching dockets by job or by address and sorts them by the saved settings
     */
    public List<DocketGroup> getDocketsGroup(String searchText, int groupByDocketType) {
        ApplicationController applicationController = ApplicationController.getInstance();
        // The settings supply isShowGroupedDocket and the sort key and direction used below.
        PreferencesManager.Settings settings = PreferencesManager.Load(applicationController);

        final List<Docket> docketList = getDockets(searchText, false, null);

        // Returns null, not an empty list, when there is no user or no matching docket.
        if (docketList == null || docketList.size() == 0) return null;

        // Keys are DocketHelper address keys, job guids or docket guids. HashMap allows a null
        // key, so in job mode dockets whose key falls back to a null value share one group. Address
        // mode never looks a guid up, so a docket without a guid is keyed by its id there.
        HashMap<String, DocketGroup> docketGroupHashMap = new HashMap<>();

        for (Docket docket : docketList) {

            DocketGroup docketGroup;
            // In address mode a docket joins the group stored under its delivery address key if
            // there is one, otherwise the group stored under its pickup address key.
            if (groupByDocketType == GROUP_BY_ADDRESS) {
                docketGroup = docketGroupHashMap.get(DocketHelper.getDeliverDocketGroupHashMapKey(docket));
                if (docketGroup == null) {
                    docketGroup = docketGroupHashMap.get(DocketHelper.getPickupDocketGroupHashMapKey(docket));
                }
            } else {
                docketGroup = docketGroupHashMap.get(docket.jobGuid);
            }
            if (docketGroup == null) {
                try {
                    docketGroup = new DocketGroup();
                    // New groups are stored under the pickup or delivery key chosen by isPickup
                    // only when grouped display is on. Otherwise address mode stores the group
                    // under the docket's guid, or under its id when it has no guid, which is a
                    // different kind of key from the address keys looked up above.
                    if (groupByDocketType == GROUP_BY_ADDRESS && settings.isShowGroupedDocket) {
                        boolean isPickup = isPickup(docket.type, docket.status);

                        if (isPickup) {
                            docketGroupHashMap.put(DocketHelper.getPickupDocketGroupHashMapKey(docket), docketGroup);
                        } else {
                            docketGroupHashMap.put(DocketHelper.getDeliverDocketGroupHashMapKey(docket), docketGroup);
                        }
                    } else {
                        // Job mode keys a new group by jobGuid when the docket has one; a docket
                        // without a jobGuid falls back to its guid.
                        if (docket.jobGuid != null && groupByDocketType == GROUP_BY_JOB) {
                            docketGroupHashMap.put(docket.jobGuid, docketGroup);
                        } else {
                            docketGroupHashMap.put(docket.guid == null && groupByDocketType == GROUP_BY_ADDRESS ? String.valueOf(docket.id) : docket.guid, docketGroup);
                        }
                    }

                    // A group's number, reference, addresses, suburbs, dates, place guids and type
                    // come from its first docket only. Later dockets are just appended to
                    // docketList.
                    docketGroup.number = docket.number;
                    docketGroup.reference = docket.reference;
                    docketGroup.pickupAddress = docket.pickupAddress;
                    // The suburb is the address2 of the summary built from the address. When that
                    // is null, the suburb keeps the group's default value.
                    docketGroup.pickUpAddressSummary.setTarget(TIAddressUtility.getAddressSummary(docketGroup.pickupAddress));
                    OBAddressSummary obAddressSummary = docketGroup.pickUpAddressSummary.getTarget();
                    if (obAddressSummary != null) {
                        if (obAddressSummary.address2 != null) {
                            docketGroup.pickupSuburb = obAddressSummary.address2;
                        }
                    }
                    docketGroup.deliveryAddress = docket.deliveryAddress;
                    docketGroup.deliveryAddressSummary.setTarget(TIAddressUtility.getAddressSummary(docketGroup.deliveryAddress));
                    obAddressSummary = docketGroup.deliveryAddressSummary.getTarget();
                    if (obAddressSummary != null) {
                        if (obAddressSummary.address2 != null) {
                            docketGroup.deliverySuburb = obAddressSummary.address2;
                        }
                    }

                    // A date that fails to parse with the server format is printed and left unset,
                    // which places the group after the dated ones in the date sorts.
                    if (docket.pickupDateTime != null) {
                        try {
                            Date dateTimeNoFormat = DateTimeUtility.getServerDataFormat().parse(docket.pickupDateTime);
                            docketGroup.pickupDateTime = dateTimeNoFormat;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (docket.deliveryDateTime != null) {
                        try {
                            Date dateTimeNoFormat = DateTimeUtility.getServerDataFormat().parse(docket.deliveryDateTime);
                            docketGroup.deliveryDateTime = dateTimeNoFormat;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    docketGroup.deliveryPlaceGuid = docket.deliveryPlaceGuid;
                    docketGroup.pickupPlaceGuid = docket.pickupPlaceGuid;
                    docketGroup.type = docket.type;
                } catch (Exception e) {
                    // A failure while filling the group is printed, but the group is still used,
                    // because it is already stored under its key.
                    e.printStackTrace();
                }
            }
            docketGroup.docketList.add(docket);
        }

        List<DocketGroup> resultDocketList = new ArrayList<>(docketGroupHashMap.values());
        if (docketList == null || docketList.size() == 0) return resultDocketList;

        // Any other sortDocketType leaves the HashMap's order, which has no defined sequence.
        switch (settings.sortDocketType) {
            case "Distance":
                // An exception from this sort is printed, and the method carries on with the list.
                try {
                    Collections.sort(resultDocketList, new Comparator<DocketGroup>() {
                        @Override
                        public int compare(DocketGroup o1, DocketGroup o2) {
                            return Double.compare(o1.distanceFromCurrent, o2.distanceFromCurrent);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "Pickup Date":
                Collections.sort(resultDocketList, new Comparator<DocketGroup>() {
                    @Override
                    public int compare(DocketGroup o1, DocketGroup o2) {
                        // Dated groups come before undated ones, and two undated groups compare as
                        // equal; the suburb, reference and number sorts follow the same pattern.
                        // Example: pickup times 09:00, none and 08:00 sort to 08:00, 09:00, none.
                        if (o2.pickupDateTime != null && o1.pickupDateTime != null) {
                            return o1.pickupDateTime.compareTo(o2.pickupDateTime);
                        } else return o1.pickupDateTime != null ? -1 : (o2.pickupDateTime != null ? 1 : 0);
                    }
                });
                break;
            case "Delivery Date":
                Collections.sort(resultDocketList, new Comparator<DocketGroup>() {
                    @Override
                    public int compare(DocketGroup o1, DocketGroup o2) {
                        if (o2.deliveryDateTime != null && o1.deliveryDateTime != null) {
                            return o1.deliveryDateTime.compareTo(o2.deliveryDateTime);
                        } else return o1.deliveryDateTime != null ? -1 : (o2.deliveryDateTime != null ? 1 : 0);
                    }
                });
                break;
            case "Suburb_Pickup":
                try {
                    Collections.sort(resultDocketList, new Comparator<DocketGroup>() {
                        @Override
                        public int compare(DocketGroup o1, DocketGroup o2) {
                            // Suburbs compare with String.compareTo, which is case-sensitive, so
                            // in ascending order "Z" sorts before "a".
                            if (!TextUtils.isEmpty(o2.pickupSuburb) && !TextUtils.isEmpty(o1.pickupSuburb)) {
                                return o1.pickupSuburb.compareTo(o2.pickupSuburb);
                            } else return !TextUtils.isEmpty(o1.pickupSuburb) ? -1 : (!TextUtils.isEmpty(o2.pickupSuburb) ? 1 : 0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "Suburb_Delivery":
                try {
                    Collections.sort(resultDocketList, new Comparator<DocketGroup>() {
                        @Override
                        public int compare(DocketGroup o1, DocketGroup o2) {
                            if (!TextUtils.isEmpty(o2.deliverySuburb) && !TextUtils.isEmpty(o1.deliverySuburb)) {
                                return o1.deliverySuburb.compareTo(o2.deliverySuburb);
                            } else return !TextUtils.isEmpty(o1.deliverySuburb) ? -1 : (!TextUtils.isEmpty(o2.deliverySuburb) ? 1 : 0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "Reference Number":
                Collections.sort(resultDocketList, new Comparator<DocketGroup>() {
                    @Override
                    public int compare(DocketGroup o1, DocketGroup o2) {
                        // References are compared as text, so "10" sorts before "9"; docket
                        // numbers below are compared the same way.
                        if (o2.reference != null && o1.reference != null) {
                            return o1.reference.compareTo(o2.reference);
                        } else return o1.reference != null ? -1 : (o2.reference != null ? 1 : 0);
                    }
                });
                break;
            case "Docket Number":
                Collections.sort(resultDocketList, new Comparator<DocketGroup>() {
                    @Override
                    public int compare(DocketGroup o1, DocketGroup o2) {
                        if (o2.number != null && o1.number != null) {
                            return o1.number.compareTo(o2.number);
                        } else return o1.number != null ? -1 : (o2.number != null ? 1 : 0);
                    }
                });
                break;
            case "Status":
                Collections.sort(resultDocketList, new Comparator<DocketGroup>() {
                    @Override
                    public int compare(DocketGroup o1, DocketGroup o2) {
                        // Groups are ranked by the status of their first docket through
                        // docketStatusOrder, for example Assigned (0) before EnRoute (3) before
                        // Failed (6) before Rescheduled (7). A group whose first docket has no
                        // status goes last.
                        if (o2.docketList.get(0).status != null && o1.docketList.get(0).status != null) {
                            return docketStatusOrder(o1.docketList.get(0).status).compareTo(
                                    docketStatusOrder(o2.docketList.get(0).status));
                        } else return o1.docketList.get(0).status != null ? -1 : (o2.docketList.get(0).status != null ? 1 : 0);
                    }
                });
                break;
        }
        // Descending reverses the whole sorted list, so the groups with missing keys, which
        // ascending order puts last, come first.
        if (settings.sortDocketDirection.equalsIgnoreCase("Descending")) {
            Collections.reverse(resultDocketList);
        }

        return resultDocketList;
    }

    /**
     * get local Dockets
     * @return List of Docket
     */
    public List<Docket> getDockets(String searchText, boolean sortByDistance, Date fromDate) {

        ApplicationController applicationController = ApplicationController.getInstance();

        UserAuth userAuth = applicationController.getUserAuth();
        if (userAuth == null || userAuth.getGuid() == null) {
            return null;
        }

        SharedPreferences sharedPref = PreferencesManager.GetSharedPreferences(applicationController);
        // The status filters default to showing Pending or Assigned and EnRoute or PickedUp
        // dockets, and to hiding Rescheduled and Delivered or Complete ones.
        boolean isDocketRescheduled = sharedPref.getBoolean("Rescheduled", false);
        boolean isDocketDelivered = sharedPref.getBoolean("Delivered", false);
        boolean isDocketPending = sharedPref.getBoolean("Pending", true);
        boolean isDocketPickupOn = sharedPref.getBoolean("PickedUp", true);

        List<Docket> searchDocketList = new ArrayList<>();

        // Each field is searched separately and the results are merged without duplicates, which
        // gives an OR across name, number, job number, reference and both addresses.
        searchDocketList.addAll(searchDocketOrList(Docket_.name, searchText, fromDate));
        docketListAddDocketsFormSearch(searchDocketList, searchDocketOrList(Docket_.number, searchText, fromDate));
        docketListAddDocketsFormSearch(searchDocketList, searchDocketOrList(Docket_.jobNumber, searchText, fromDate));
        docketListAddDocketsFormSearch(searchDocketList, searchDocketOrList(Docket_.reference, searchText, fromDate));
        docketListAddDocketsFormSearch(searchDocketList, searchDocketOrList(Docket_.pickupAddress, searchText, fromDate));
        docketListAddDocketsFormSearch(searchDocketList, searchDocketOrList(Docket_.deliveryAddress, searchText, fromDate));


        List<Docket> resultDocketList = new ArrayList<>();
        // A docket is kept if its status belongs to an enabled filter, and with all four filters
        // off every found docket is kept. A status outside these groups, such as Failed, is kept
        // only in that all-off case.
        for (Docket docket : searchDocketList) {
            if (isDocketRescheduled && docket.status.equalsIgnoreCase("Rescheduled")) {
                resultDocketList.add(docket);
            } else if (isDocketDelivered && (docket.status.equalsIgnoreCase("Delivered") || docket
                    .status.equalsIgnoreCase("Complete"))) {
                resultDocketList.add(docket);
            } else if (isDocketPending && (docket.status.equalsIgnoreCase("Pending") || docket.status
                    .equalsIgnoreCase("Assigned"))) {
                resultDocketList.add(docket);
            } else if (isDocketPickupOn && (docket.status.equalsIgnoreCase("EnRoute") || docket
                    .status.equalsIgnoreCase("PickedUp"))) {
                resultDocketList.add(docket);
            } else if (!isDocketRescheduled && !isDocketDelivered && !isDocketPending && !isDocketPickupOn) {
                resultDocketList.add(docket);
            }
        }
        // Sorting by distance reorders the list in place by the cached distanceFromCurrent.
        if (sortByDistance) {
            resultDocketList = sortDocketByDistance(resultDocketList);
        }

        return resultDocketList;
    }

    /**
     * Appends only the dockets not already present: the same stored docket, or the same guid
     * ignoring case (a docket created here has no guid until it is sent).
     */
    private void docketListAddDocketsFormSearch(List<Docket> docketList, List<Docket> addDocketList) {
        for (Docket addDocket : addDocketList) {
            boolean exist = false;
            for (Docket docket : docketList) {
                if(addDocket.id == docket.id || (addDocket.guid != null && addDocket.guid.equalsIgnoreCase(docket.guid))){
                    exist = true;
                }
            }
            if(!exist){
                docketList.add(addDocket);
            }
        }
    }

    /**
     * Builds one query for a single text field. It requires a status and no delete flag, the field
     * containing searchText ignoring case, and optionally only the user's own dockets, only those
     * with a pickupDateTime after fromDate, and only the current run when login asks for one.
     * Returns null when no user is signed in.
     */
    private List<Docket> searchDocketOrList(Property<Docket> filedName, String searchText, Date fromDate) {
        ApplicationController applicationController = ApplicationController.getInstance();
        UserAuth userAuth = applicationController.getUserAuth();
        if (userAuth == null || userAuth.getGuid() == null) {
            return null;
        }

        SharedPreferences sharedPref = PreferencesManager.GetSharedPreferences(applicationController);
        boolean showMyConsignments = sharedPref.getBoolean("myConsignments", false);

        QueryBuilder<Docket> queryBuilder = GeneralService.getInstance().getBoxStore().boxFor(Docket.class).query();

        queryBuilder.notNull(Docket_.status).and().equal(Docket_.delete, false);
        // A null searchText adds no text condition, so every docket passing the other filters
        // matches.
        if (searchText != null) {
            queryBuilder.and().contains(filedName, searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }
        if (showMyConsignments) {
            String userGuid = userAuth.getGuid();
            queryBuilder.and().equal(Docket_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }
        if (fromDate != null) {
            String fromDataString = DateTimeUtility.getServerDataFormat().format(fromDate);
            // The date test compares strings, so it orders correctly only while the server format
            // writes its fields from largest to smallest, with fixed widths.
            queryBuilder.and().greater(Docket_.pickupDateTime, fromDataString, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }

        String runGuid = PreferencesManager.RunGuid();

        if (userAuth.getLoginRunPrompt() && PreferencesManager.isValidRunGuid()) {
            queryBuilder.and().equal(Docket_.runGuid, runGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }

        return queryBuilder.build().find();
    }

    /**
     * Finds the address-mode group holding the given docket by rebuilding all groups with an empty
     * search. Dockets match by guid when both have one, otherwise by an equal nonzero id. Never
     * returns null: a null docket or no match gives a new empty group.
     */
    public DocketGroup getDocketGroupOfDocket(Docket mDocket) {
        if (mDocket == null) {
            return new DocketGroup();
        }
        List<DocketGroup> docketGroupList = getDocketsGroup("", GROUP_BY_ADDRESS);
        if (docketGroupList != null) {
            for (DocketGroup docketGroup : docketGroupList) {
                for (Docket docket : docketGroup.docketList) {
                    // When both dockets have guids, only the guids decide, and the id test is not
                    // tried.
                    if (!TextUtils.isEmpty(docket.guid) && !TextUtils.isEmpty(mDocket.guid)) {
                        if (docket.guid.equalsIgnoreCase(mDocket.guid)) {
                            return docketGroup;
                        }
                    } else if (docket.id != 0 && mDocket.id != 0 && docket.id == mDocket.id) {
                        return docketGroup;
                    }
                }
            }
        }
        return new DocketGroup();
    }

    /**
     * get Dockets
     *
     * @return Docket List
     */
    public List<Docket> getDocketList() {
        // Returns stored dockets that have a status and are not flagged delete, limited to the
        // current run in run mode and to the signed-in user otherwise. Delivered and Complete
        // dockets are left out unless the Delivered preference is on. Returns null without a user.
        ApplicationController applicationController = ApplicationController.getInstance();
        UserAuth userAuth = applicationController.getUserAuth();

        if (userAuth == null) return null;

        SharedPreferences sharedPref = PreferencesManager.GetSharedPreferences(applicationController);
        boolean showDelivered = sharedPref.getBoolean("Delivered", false);

        QueryBuilder<Docket> queryBuilder = GeneralService.getInstance().getBoxStore().boxFor(Docket.class).query();
        queryBuilder.notNull(Docket_.status).and().equal(Docket_.delete, false);
        queryBuilder.equal(Docket_.delete, false);
        if (!showDelivered) {
            queryBuilder.and().notEqual(Docket_.status, "Delivered", QueryBuilder.StringOrder.CASE_INSENSITIVE);
            queryBuilder.and().notEqual(Docket_.status, "Complete", QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }

        if (userAuth.getLoginRunPrompt() && PreferencesManager.isValidRunGuid()) {
            String runGuid = PreferencesManager.RunGuid();

            queryBuilder.and().equal(Docket_.runGuid, runGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);

            return queryBuilder.build().find();
        } else {
            queryBuilder.and().equal(Docket_.userGuid, userAuth.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
            return queryBuilder.build().find();
        }


    }

    /**
     * Third step of the chain: downloads the list for the current run when login asks for one and
     * a valid run guid is saved, and otherwise for the saved user guid. Places that are missing
     * locally are fetched before the merge.
     */
    private void fetchDockets(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("fetchDockets");
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        String userGuid = PreferencesManager.UserGuid();
        // The user request is built first and replaced in run mode. A Retrofit Observable is cold,
        // so only the one subscribed below is sent.
        Observable<List<WSDocket>> observable = GeneralService.getInstance()
                .getPelnerelRestService().getDocketListByUser(userGuid);

        if (userAuth != null && userAuth.getLoginRunPrompt()) {
            if (PreferencesManager.isValidRunGuid()) {
                String runGuid = PreferencesManager.RunGuid();
                observable = GeneralService.getInstance().getPelnerelRestService().getDocketListByRun(runGuid);
                writeLog("Request: transport/DocketListByRun/{" + runGuid + "}");
            } else {
                writeLog("Request: transport/DocketListByUser/{" + userGuid + "}");
            }
        } else {
            writeLog("Request: transport/DocketListByUser/{" + userGuid + "}");
        }

        observable
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<WSDocket>>() {
                    @Override
                    protected void onStart() {
                        Log.d(TAG, "getDocketList API onStart");
                    }

                    @Override
                    public void onNext(final List<WSDocket> responseBody) {
                        // The latest-update timestamp is saved on every emission, before the body
                        // is checked; resetDataSync clears it.
                        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_DOCKET_UPDATED_AT_TIMESTAMP");
                        if (responseBody != null) {
                            isConnected = true;
                            writeLog("Success: Request");

                            List<String> placeGuidList = new ArrayList<>();
                            // Collects the guid of every pickup and delivery place that is not
                            // stored locally; the same guid may be listed more than once.
                            for (WSDocket wsDocket : responseBody) {
                                OBPlace obPlace = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(wsDocket.getPickupPlaceGuid());
                                if (obPlace == null) {
                                    placeGuidList.add(wsDocket.getPickupPlaceGuid());
                                }
                                obPlace = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(wsDocket.getDeliveryPlaceGuid());
                                if (obPlace == null) {
                                    placeGuidList.add(wsDocket.getDeliveryPlaceGuid());
                                }
                            }

                            if (placeGuidList.size() > 0) {
                                // Places are synced first so that they are in the store when the
                                // dockets are merged. parseDocketList runs from onSuccess whatever
                                // result that reports.
                                PlaceClient.getInstance().synPlaceFormFeature("Docket", placeGuidList, new RequestResultHandler<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        parseDocketList(responseBody,requestResultHandler);
                                    }
                                });
                            } else {
                                parseDocketList(responseBody,requestResultHandler);
                            }
                        } else {
                            writeLog("Error: No response body");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "getDocketList API onError");
                        writeLog("Error: " + e.getLocalizedMessage());
                        // A failed download still ends the chain through finishSync, which clears
                        // the busy flag and reports true.
                        finishSync(requestResultHandler);
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getDocketList API onComplete");
                    }
                });

    }

    /**
     * Merges the server list into the store. A local docket that matches a server docket by guid
     * and is not dirty passes its local id and cached distance values to the server copy. Photo
     * data already on the device is reused when it is shorter than 409600 characters (400 × 1024).
     * Then every local docket that is neither Complete, Delivered nor dirty is removed with its
     * children, and the server list is stored again, except dockets still dirty locally.
     */
    private void parseDocketList(List<WSDocket> responseBody, RequestResultHandler<Boolean> requestResultHandler) {

        List<Docket> localDocketList = new ArrayList<>(GeneralService
                .getInstance().getBoxStore().boxFor(Docket.class).getAll());

        for (Docket localDocket : localDocketList) {
            for (WSDocket wsDocket : responseBody) {
                if (wsDocket.getGuid().equalsIgnoreCase(localDocket.guid)) {

                    // A dirty local docket keeps its own id and values, and its server copy is
                    // skipped below, so unsent edits survive the merge.
                    if (!localDocket.dirty) {
                        wsDocket.setId(localDocket.id);
                        wsDocket.distanceFromCurrent = localDocket.distanceFromCurrent;
                        wsDocket.distanceUpdateAt = localDocket.distanceUpdateAt;
                        wsDocket.distanceCalculateFormLatitude = localDocket.distanceCalculateFormLatitude;
                        wsDocket.distanceCalculateFormLongitude = localDocket.distanceCalculateFormLongitude;
                        for (WSDocketPhoto wsDocketPhoto : wsDocket.getDocketPhotoList()) {
                            DocketPhoto docketPhotoLocal = GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).query().equal(DocketPhoto_.guid, wsDocketPhoto.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                            if (docketPhotoLocal != null && docketPhotoLocal.photo != null && docketPhotoLocal.photo.length() < 409600) {
                                wsDocketPhoto.setPhoto(docketPhotoLocal.photo);
                            }
                            localDocket.dirty = false;
                            localDocket.delete = false;
                        }
                    } else {
                        Log.d(TAG, "Still dirty docket");
                    }
                    GeneralService.getInstance().getBoxStore().boxFor(Docket.class).put(localDocket);
                }

            }
            // Dockets that are neither Complete nor Delivered nor dirty are removed whether or not
            // the server still lists them. The listed ones are recreated from the server copy
            // below; the unlisted ones are gone.
            if (!localDocket.status.equalsIgnoreCase("Complete")
                    && !localDocket.status.equalsIgnoreCase("Delivered")
                    && !localDocket.dirty) {

                for (DocketItem docketItem : localDocket.docketItemList) {
                    GeneralService.getInstance().getBoxStore().boxFor(DocketItem.class).remove(docketItem);
                }
                for (DocketCharge docketCharge : localDocket.docketChargeList) {
                    GeneralService.getInstance().getBoxStore().boxFor(DocketCharge.class).remove(docketCharge);
                }
                for (DocketPhoto docketPhoto : localDocket.docketPhotoList) {
                    GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).remove(docketPhoto);
                }
                GeneralService.getInstance().getBoxStore().boxFor(Docket.class).remove(localDocket);
            }
        }

        // getDocketByGuid now finds only the dockets that survived removal: dirty ones, which
        // block their server copy, and Complete or Delivered ones, whose id
        // putWithReloadLocalDocketId reuses.
        for (WSDocket wsDocket : responseBody) {
            Docket docket = TIModelHelper.docketFromWsDocket(wsDocket);
            Docket dirtyLocalDocket = getDocketByGuid(wsDocket.getGuid());
            if (dirtyLocalDocket == null || !dirtyLocalDocket.dirty) {
                putWithReloadLocalDocketId(docket, false);
            }
        }
        localDocketList.clear();
        finishSync(requestResultHandler);
    }

    /**
     * Ends the chain after a merge or a failed download: notifies listeners, clears the busy flag
     * and reports true. The result only signals that the chain has ended.
     */
    private void finishSync(RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("finishSync");
        sendBroadcastUpdateDocketList();
        syncingDirtyDocket = false;
        if (requestResultHandler != null) {
            requestResultHandler.onSuccess(true);
        }
    }

    /**
     * Stores a docket with its photos, items and charges, giving each one the id of the stored row
     * with the same guid so that put overwrites that row instead of adding a duplicate. Children
     * without a guid keep whatever id they carry. The dirty argument is written onto the docket,
     * and a clean store also clears deleted. A matching job supplies jobNumber.
     */
    private static void putWithReloadLocalDocketId(Docket docket, boolean dirty) {
        if (docket.docketItemList != null && docket.docketItemList.size() > 0) {
            for (DocketItem docketItem : docket.docketItemList) {
                if (TextUtils.isEmpty(docketItem.guid)) {
                    continue;
                }
                DocketItem localItem = GeneralService.getInstance().getBoxStore().boxFor(DocketItem.class).query()
                        .equal(DocketItem_.guid, docketItem.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                if (localItem != null) {
                    docketItem.id = localItem.id;
                }
            }
        }


        if (docket.docketPhotoList != null && docket.docketPhotoList.size() > 0) {
            for (DocketPhoto docketPhoto : docket.docketPhotoList) {
                if (TextUtils.isEmpty(docketPhoto.guid)) {
                    continue;
                }
                DocketPhoto localPhoto = GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).query()
                        .equal(DocketPhoto_.guid, docketPhoto.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                if (localPhoto != null) {
                    docketPhoto.id = localPhoto.id;
                }
            }
        }


        if (docket.docketChargeList != null && docket.docketChargeList.size() > 0) {
            for (DocketCharge docketCharge : docket.docketChargeList) {
                if (TextUtils.isEmpty(docketCharge.guid)) {
                    continue;
                }

                DocketCharge localCharge = GeneralService.getInstance().getBoxStore().boxFor(DocketCharge.class).query()
                        .equal(DocketCharge_.guid, docketCharge.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                if (localCharge != null) {
                    docketCharge.id = localCharge.id;
                }
            }
        }

        docket.dirty = dirty;

        if (!dirty) {
            docket.deleted = false;
        }

        RMJob rmJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(docket.jobGuid);
        if (rmJob != null) {
            docket.jobNumber = rmJob.realmGet$number();
        }

        // A docket with no stored match by guid keeps the id it carries; with id 0, put inserts a
        // new row.
        if (!TextUtils.isEmpty(docket.guid)) {
            Docket localDocket = GeneralService.getInstance().getDocketsClient().getDocketByGuid(docket.guid);
            if (localDocket != null) {
                docket.id = localDocket.id;
            }
        }

        GeneralService.getInstance().getBoxStore().boxFor(Docket.class).put(docket);
        GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).put(docket.docketPhotoList);
        GeneralService.getInstance().getBoxStore().boxFor(DocketItem.class).put(docket.docketItemList);
        GeneralService.getInstance().getBoxStore().boxFor(DocketCharge.class).put(docket.docketChargeList);

    }


    /**
     * Replaces the stored reasons with those parsed from a JSON array by the server-time Gson. A
     * null result, which Gson gives for empty input, keeps the old reasons. Malformed JSON throws
     * from fromJson before anything is removed.
     */
    public void parseReasons(String jsonReasonList) {
        Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
        Reason[] reasonList = gson.fromJson(jsonReasonList, Reason[].class);
        if (reasonList != null) {
            GeneralService.getInstance().getBoxStore().boxFor(Reason.class).removeAll();
            GeneralService.getInstance().getBoxStore().boxFor(Reason.class).put(reasonList);
        }
    }

    /**
     * Returns the names of reasons whose type matches ignoring case. The list is fixed-size and
     * backed by the array, so adding to it throws.
     */
    public List<String> getReasonsByType(String type) {
        String[] reasonsStingArray = GeneralService.getInstance().getBoxStore().boxFor(Reason.class).query()
                .equal(Reason_.type, type, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().property(Reason_.name).findStrings();

        return Arrays.asList(reasonsStingArray);
    }

    /**
     * Returns the guid of the first reason with that name ignoring case. With no match, findFirst
     * gives null, getGuid throws, and the catch returns null.
     */
    public String getReasonGuidByName(String reasonName) {

        try {
            Reason reason = GeneralService.getInstance().getBoxStore().boxFor(Reason.class).query()
                    .equal(Reason_.name, reasonName, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build().findFirst();
            return reason.getGuid();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Downloads the data of each photo of the docket that has none, shrinks the image and stores
     * it as a string. A null docket or photo list does nothing, and an empty list only broadcasts
     * docketPhotoUpdated. Every completed download sends that broadcast, so listeners may receive
     * it once per photo.
     */
    public void sRequestDocketPhotoGet(final Docket docket) {
        writeLog("sRequestDocketPhotoGet");
        if (docket == null) {
            return;
        }
        if (docket.docketPhotoList == null) {
            return;
        }
        if (docket.docketPhotoList.size() == 0) {
            Intent dataPorotUpdate = new Intent("docketPhotoUpdated");
            LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(dataPorotUpdate);
            return;
        }

        for (DocketPhoto docketPhoto : docket.docketPhotoList) {
            // Photos that already hold data are not requested again.
            if (docketPhoto.photo == null) {
                final String docketPhotoGuid = docketPhoto.guid;
                Observable<DocketPhoto> observable = GeneralService.getInstance().getPelnerelRestService()
                        .docketPhotoGet(docketPhotoGuid);
                final long docketPhotoId = docketPhoto.id;
                writeLog("Request: transport/DocketPhotoGet/{" + docketPhotoGuid + "}");
                observable
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new DefaultObserver<DocketPhoto>() {
                            @Override
                            protected void onStart() {
                                Log.d(TAG, "sRequestDocketPhotoGet API onStart");
                            }

                            @Override
                            public void onNext(DocketPhoto responseSignature) {
                                if (responseSignature != null) {
                                    try {
                                        // The photo is looked up by guid, so a photo without a
                                        // guid is never updated here.
                                        DocketPhoto localDocketPhoto = getDocketPhotoByGuid(docketPhotoGuid);
                                        if (localDocketPhoto != null && responseSignature.photo != null) {
                                            Bitmap bitmap = TIImageFileUtility.bitmapFormBitmapString(responseSignature.photo);
                                            if (bitmap != null) {
                                                // The image is resized to the fixed size from
                                                // Constants before it is encoded back to a string. A
                                                // response that does not decode to a bitmap leaves
                                                // the stored photo unchanged.
                                                bitmap = TIImageFileUtility.resizeImageFromBitMap(bitmap, Constants.ImageSize.IMAGE_WIDTH, Constants.ImageSize.IMAGE_HEIGHT);
                                                localDocketPhoto.photo = TIImageFileUtility.sBitMapToString(bitmap);
                                                localDocketPhoto.notes = responseSignature.notes;
                                                localDocketPhoto.dirty = false;
                                                // createdAt gets the local device time in a 14-digit
                                                // year-to-second pattern, unlike
                                                // saveDirtyDocketPhoto, which uses the server
                                                // format.
                                                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                                                String formattedDate = df.format(new Date());
                                                localDocketPhoto.createdAt = formattedDate;
                                                GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).put(localDocketPhoto);
                                                writeLog("Success: Request");
                                            } else {
                                                writeLog("Error: Generated Bitmap is null");
                                            }
                                        } else {
                                            writeLog("Error: docket photo and response photo is null");
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        writeLog("Error: " + ex.getLocalizedMessage());
                                    }
                                } else {
                                    writeLog("Error: No response body");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                writeLog("Error: " + e.getLocalizedMessage());
                                Log.d(TAG, "sRequestDocketPhotoGet API onError");
                                GeneralService.getInstance().checkTokenError(e);
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "sRequestDocketPhotoGet API onComplete");
                                Intent dataPorotUpdate = new Intent("docketPhotoUpdated");
                                LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(dataPorotUpdate);
                            }
                        });
            }
        }

    }

    /**
     * True from the start of the upload step until finishSync or an early stop clears the flag.
     */
    public boolean getSyncingDirtyDocket() {
        return syncingDirtyDocket;
    }

    /**
     * Saves a docket edited on the device as dirty so that the next sync sends it, unless its
     * serialized form still equals originalDocketJson. The distance origin is reset to 0,0, which
     * makes syncDocketDistance recompute the docket's distance.
     */
    public void updateDirtyDocket(Docket docket, String originalDocketJson, OBPlace pickUpOBPlace, OBPlace deliveryOBPlace, OBPlace carrierOBPlace) {
        docket.distanceCalculateFormLatitude = 0.0;
        docket.distanceCalculateFormLongitude = 0.0;
        savePlaceToDocket(docket, pickUpOBPlace, deliveryOBPlace, carrierOBPlace);
        // A docket with a guid takes the stored docket's id. That stored docket's items, charges
        // and photos that lack a docketGuid are pointed at it and given its guid.
        if (!TextUtils.isEmpty(docket.guid)) {
            Docket localDocket = getDocketByGuid(docket.guid);
            if (localDocket != null) {
                docket.id = localDocket.id;
                for (DocketItem docketItem : localDocket.docketItemList) {
                    if (TextUtils.isEmpty(docketItem.docketGuid)) {
                        docketItem.docket.setTarget(localDocket);
                        docketItem.docketGuid = localDocket.guid;
                    }
                }
                for (DocketCharge docketCharge : localDocket.docketChargeList) {
                    if (TextUtils.isEmpty(docketCharge.docketGuid)) {
                        docketCharge.docket.setTarget(localDocket);
                        docketCharge.docketGuid = localDocket.guid;
                    }
                }

                for (DocketPhoto docketPhoto : localDocket.docketPhotoList) {
                    if (TextUtils.isEmpty(docketPhoto.docketGuid)) {
                        docketPhoto.docket.setTarget(localDocket);
                        docketPhoto.docketGuid = localDocket.guid;
                    }
                }
            }
        }
        // The comparison covers the whole JSON text ignoring case, after the distance origin and
        // the places above were applied; any other difference saves the docket.
        if (originalDocketJson != null) {
            BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
            String json = boxfitSerializer.toJson(docket).toString();
            if (json.equalsIgnoreCase(originalDocketJson)) {
                return;
            }
        }


        putWithReloadLocalDocketId(docket, true);

        // Listeners get a sticky event carrying the docket, then the plain list broadcast.
        EventBus.getDefault().postSticky(new DocketListEvent(docket));
        sendBroadcastUpdateDocketList();

    }

    /**
     * Copies the address and place guid from each place that has a guid; a null place or one
     * without a guid leaves that address as it was.
     */
    void savePlaceToDocket(Docket docket, OBPlace pickUpOBPlace, OBPlace deliveryOBPlace, OBPlace carrierOBPlace) {
        if (pickUpOBPlace != null && !TextUtils.isEmpty(pickUpOBPlace.getGuid())) {
            docket.pickupAddress = pickUpOBPlace.getAddressOnly();
            docket.pickupPlaceGuid = pickUpOBPlace.getGuid();
        }
        if (deliveryOBPlace != null && !TextUtils.isEmpty(deliveryOBPlace.getGuid())) {
            docket.deliveryAddress = deliveryOBPlace.getAddressOnly();
            docket.deliveryPlaceGuid = deliveryOBPlace.getGuid();
        }
        if (carrierOBPlace != null && !TextUtils.isEmpty(carrierOBPlace.getGuid())) {
            docket.carrierAddress = carrierOBPlace.getAddressOnly();
            docket.carrierPlaceGuid = carrierOBPlace.getGuid();
        }
    }

    /**
     * Stores each docket dirty, with ids reused by guid, then notifies listeners once for the
     * whole list.
     */
    public void updateDirtyDocketList(List<Docket> docketList) {

        for (Docket docket : docketList) {
            putWithReloadLocalDocketId(docket, true);
        }

        sendBroadcastUpdateDocketList();
    }

    /**
     * Marks a photo dirty with a server-format createdAt and links it to the docket, taking the
     * docket's guid when it has one, so that the next sync uploads it. A null docket clears the
     * photo's link. The docket is stored again after the photo, and the final query only logs how
     * many photos are dirty.
     */
    public void saveDirtyDocketPhoto(DocketPhoto docketPhoto, Docket updateDocket) {
        docketPhoto.createdAt = DateTimeUtility.getServerDataFormat().format(new Date());
        docketPhoto.dirty = true;
        docketPhoto.docket.setTarget(updateDocket);
        if (updateDocket != null) {
            docketPhoto.docket.setTarget(updateDocket);
            if (!TextUtils.isEmpty(updateDocket.guid)) {
                docketPhoto.docketGuid = updateDocket.guid;
            }
        }
        saveDocketPhoto(docketPhoto);
        if (updateDocket != null) {
            GeneralService.getInstance().getBoxStore().boxFor(Docket.class).put(updateDocket);
        }

        List<DocketPhoto> docketPhotoList = GeneralService.getInstance().getBoxStore().
                boxFor(DocketPhoto.class).query().equal(DocketPhoto_.dirty, true).build().find();
        Log.d("docketPhotoList", "docketPhotoList count:" + docketPhotoList.size());
        FBEventLogClient.logCustom("docket", "photo_update");
    }

    /**
     * Puts a photo, first taking the id of any stored photo with the same guid ignoring case so
     * that this row is overwritten. Without a guid the photo keeps its own id.
     */
    private static void saveDocketPhoto(DocketPhoto docketPhoto) {
        if (docketPhoto.guid != null) {
            DocketPhoto localDocketPhoto = GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).query()
                    .equal(DocketPhoto_.guid, docketPhoto.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build().findUnique();
            if (localDocketPhoto != null) {
                docketPhoto.id = localDocketPhoto.id;
            }
        }
        GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).put(docketPhoto);
    }


    public void deleteDocket(Docket docket) {
        // Clears the item, photo and charge relations in the database. A Delivered or Complete
        // docket is then removed; any other docket is kept, marked deleted and dirty, so that the
        // next sync sends the deletion to the server.
        docket.deleted = true;
        docket.docketItemList.clear();
        // applyChangesToDb writes each cleared relation immediately, before the docket itself is
        // put or removed.
        docket.docketItemList.applyChangesToDb();
        docket.docketPhotoList.clear();
        docket.docketPhotoList.applyChangesToDb();
        docket.docketChargeList.clear();
        docket.docketChargeList.applyChangesToDb();
        if (docket.status.equalsIgnoreCase("Delivered") || docket.status.equalsIgnoreCase("Complete")) {
            GeneralService.getInstance().getBoxStore().boxFor(Docket.class).remove(docket);
        } else {
            docket.dirty = true;
            GeneralService.getInstance().getBoxStore().boxFor(Docket.class).put(docket);
        }


    }

    /**
     * Removes only the stored row; unlike clearChildrenFormDocket, it deletes no file at the photo
     * path.
     */
    public void deleteDocketPhoto(DocketPhoto docketPhoto) {
        GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).remove(docketPhoto);
    }


    /**
     * Returns the first photo of the docket whose type is Signature ignoring case, or null if
     * there is none.
     */
    public DocketPhoto getSignature(Docket mDocket) {
        List<DocketPhoto> docketPhotoList = mDocket.docketPhotoList;
        if (docketPhotoList != null && docketPhotoList.size() > 0) {
            for (DocketPhoto docketPhoto : docketPhotoList) {
                if (docketPhoto.photoType.equalsIgnoreCase("Signature")) {
                    return docketPhoto;
                }
            }
        }

        return null;
    }


    /**
     * Returns the dockets of a job, matched ignoring case and excluding those flagged delete. A
     * null job guid gives an empty list rather than null.
     */
    public List<Docket> getDocketByJobGuid(String jobGuid) {
        if (jobGuid == null) {
            return new ArrayList<>();
        }
        return GeneralService
                .getInstance().getBoxStore().boxFor(Docket.class).query()
                .equal(Docket_.jobGuid, jobGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .and().equal(Docket_.delete, false).build().find();
    }

    /**
     * Returns the stored docket, or null when the id has none; any exception is printed and also
     * gives null.
     */
    public Docket getDocketById(long id) {
        try {
            return GeneralService
                    .getInstance().getBoxStore().boxFor(Docket.class).get(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Returns the first docket whose number equals the given text ignoring case, or null if there
     * is none or on error.
     */
    public Docket getDocketByNumber(String number) {
        try {
            return GeneralService
                    .getInstance().getBoxStore().boxFor(Docket.class).query()
                    .equal(Docket_.number, number, QueryBuilder.StringOrder.CASE_INSENSITIVE).build()
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Re-reads the stored version of a docket, by guid when it has one and by id otherwise. A null
     * docket or id 0, which an unsaved docket has, gives null, as does an error such as more than
     * one guid match.
     */
    public Docket getDocket(Docket mDocket) {
        if (mDocket == null) return null;
        if (mDocket.id == 0) return null;
        try {
            String guid = mDocket.guid;
            if (!TextUtils.isEmpty(guid)) {
                return GeneralService
                        .getInstance().getBoxStore().boxFor(Docket.class)
                        .query().equal(Docket_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build()
                        .findUnique();
            } else {
                return GeneralService
                        .getInstance().getBoxStore().boxFor(Docket.class).get(mDocket.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * Returns null for an empty guid. findUnique throws when several dockets share the guid, and
     * the catch also turns that into null.
     */
    public Docket getDocketByGuid(String guid) {
        try {
            if (!TextUtils.isEmpty(guid)) {

                return GeneralService
                        .getInstance().getBoxStore().boxFor(Docket.class).query()
                        .equal(Docket_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                        .build().findUnique();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Follows the same rules as getDocketByGuid, for photos.
     */
    public static DocketPhoto getDocketPhotoByGuid(String guid) {
        try {
            if (!TextUtils.isEmpty(guid)) {
                return GeneralService
                        .getInstance().getBoxStore().boxFor(DocketPhoto.class).query()
                        .equal(DocketPhoto_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                        .build().findUnique();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public static DocketPhoto getDocketPhotoById(long id) {
        // Id 0 returns null at once, since no stored photo has that id.
        if (id == 0) {
            return null;
        }
        try {

            return GeneralService
                    .getInstance().getBoxStore().boxFor(DocketPhoto.class).get(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Counts the dockets waiting to be sent, dirty or flagged delete, which is the same set that
     * sendDirtyDockets sends. On error it returns Integer.MAX_VALUE, so getIsWCFAvailable reports
     * false.
     */
    public long getDirtyDocketCount() {
        try {
            return GeneralService.getInstance().getBoxStore().boxFor(Docket.class).query()
                    .equal(Docket_.dirty, true).or().equal(Docket_.delete, true).build()
                    .count();
        } catch (Exception e) {
            e.printStackTrace();
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Ranks a status for the Status sort: Assigned 0, Pending 1, EnRoute and PickedUp 3, Complete
     * and Delivered 5, Failed 6, Rescheduled 7, anything else 10. Case is ignored, and the status
     * must not be null.
     */
    public Integer docketStatusOrder(String status) {
        if (status.equalsIgnoreCase("Assigned")) {
            return 0;
        } else if (status.equalsIgnoreCase("Pending")) {
            return 1;
        } else if (status.equalsIgnoreCase("Rescheduled")) {
            return 7;
        } else if (status.equalsIgnoreCase("EnRoute") || status.equalsIgnoreCase("PickedUp")) {
            return 3;
        } else if (status.equalsIgnoreCase("Complete") || status.equalsIgnoreCase("Delivered")) {
            return 5;
        } else if (status.equalsIgnoreCase("Failed")) {
            return 6;
        } else {
            return 10;
        }
    }


    /**
     * Applies an address the user typed to the docket's pickup. It acts only when validation is
     * requested, when the docket has no pickup address, or when the text differs from the stored
     * address as formatted by Utils.formatHtml. The text or name must also differ from the stored
     * pickup place, and a place without a guid must be supplied. Returns false only when the typed
     * address has to be stored but has five characters or fewer; every other path returns true.
     */
    public static boolean ValidatePickupDocketAddress(Docket docket, OBPlace obPlace, String addressUserName,
                                                      String addressString, boolean validate) {
        OBPlace oldObPlace = null;
        if (docket.pickupPlaceGuid != null) {
            oldObPlace = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(docket.pickupPlaceGuid);
        }

        if (validate || docket.pickupAddress == null || !addressString.equalsIgnoreCase(Utils.formatHtml(docket
                .pickupAddress).toString())) {
            if (oldObPlace == null || !addressUserName.equalsIgnoreCase(oldObPlace.getName())
                    || !addressString.equalsIgnoreCase(oldObPlace.getAddressOnly())) {

                if (obPlace != null && TextUtils.isEmpty(obPlace.getGuid())) {

                    // When the typed text and name match the supplied place, its guid and
                    // formatted address are taken.
                    if (addressString != null && addressString.trim().equalsIgnoreCase(obPlace.getAddressOnly().trim
                            ()) && addressUserName.trim().equalsIgnoreCase(obPlace.getName().trim())) {
                        docket.pickupPlaceGuid = obPlace.getGuid();
                        docket.pickupAddress = obPlace.getFormatAddress().toString();
                    } else {
                        // Otherwise the place link is dropped and the name is joined to the text:
                        // the name "Depot" with "12 Main St" gives "Depot,12 Main St". A text such
                        // as "Rd 4", four characters long, is refused.
                        docket.pickupPlaceGuid = null;
                        if (addressString.length() <= 5) {
                            return false;
                        }
                        if (addressUserName.length() > 0) {
                            docket.pickupAddress = addressUserName + "," + addressString;
                        } else {
                            docket.pickupAddress = addressString;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Follows the same rules as the pickup version, for the delivery address, with two
     * differences. A text that matches no place leaves deliveryPlaceGuid as it was, and any
     * exception is printed while the method still returns true.
     */
    public static boolean ValidateDeliveryDocketAddress(Docket docket, OBPlace obPlace, String addressUserName,
                                                        String addressString, boolean validat) {
        OBPlace oldObPlace = null;
        if (docket.deliveryPlaceGuid != null) {
            oldObPlace = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(docket.deliveryPlaceGuid);
        }
        try {
            if (validat || docket.deliveryAddress == null || !addressString.equalsIgnoreCase(Utils.formatHtml
                    (docket.deliveryAddress).toString())) {
                if (oldObPlace == null || !addressUserName.equalsIgnoreCase(oldObPlace.getName())
                        || !addressString.equalsIgnoreCase(oldObPlace.getAddressOnly())) {
                    if (obPlace != null && TextUtils.isEmpty(obPlace.getGuid())) {
                        if (addressString != null && addressString.trim().equalsIgnoreCase(obPlace
                                .getAddressOnly().trim()) && addressUserName.trim().equalsIgnoreCase(obPlace
                                .getName().trim())) {
                            docket.deliveryPlaceGuid = obPlace.getGuid();
                            docket.deliveryAddress = obPlace.getFormatAddress().toString();
                        } else {
                            if (addressString.length() <= 5) {
                                return false;
                            }
                            if (addressUserName.length() > 0) {
                                docket.deliveryAddress = addressUserName + "," + addressString;
                            } else {
                                docket.deliveryAddress = addressString;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Finds the status a docket takes when the named screen finishes, using the user's workflows.
     * A workflow is used if the docket has no type, if it is the only workflow, or if its type
     * matches ignoring case. The first usable workflow with a matching screen wins. An empty
     * string means no user, no docket or no match.
     */
    public static String DocketNextStatus(String currentScreenName, Docket docket) {

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null || userAuth.getGuid() == null || docket == null) {
            return "";
        }

        String mDocketType = docket.type;
        List<DocketWorkFlow> userAuthDocketWorkFlowList = userAuth.getDocketWorkFlowList();

        for (DocketWorkFlow docketWorkFlow : userAuthDocketWorkFlowList) {
            if (docket.type == null || userAuthDocketWorkFlowList.size() == 1 || docketWorkFlow.getDocketType()
                    .equalsIgnoreCase(mDocketType)) {
                // For an untyped docket on the create screen, the status of the first screen of
                // the first usable workflow is returned.
                if (docket.type == null) {
                    if (currentScreenName.equalsIgnoreCase("DocketCreateFragment")) {
                        WorkflowScreen workflowScreen = docketWorkFlow.getWorkflowScreens().get(0);
                        return workflowScreen.getStatus();
                    }
                }
                for (WorkflowScreen workflowScreen : docketWorkFlow.getWorkflowScreens()
                        ) {
                    if (workflowScreen.getScreenName().equalsIgnoreCase(currentScreenName)) {
                        return workflowScreen.getStatus();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Finds the screen that follows a status in the docket's workflow. Finished dockets go to the
     * view screen and PickedUp ones to the delivery signature screen before any workflow is read.
     * Otherwise the screen after the one whose status matches is returned: with screens A Pending,
     * B EnRoute, C Delivered, the status EnRoute returns C's name, while Delivered matches the
     * last screen and yields nothing in that workflow.
     */
    public static String DocketNextScreen(String currentDocketStatus, Docket docket) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null || userAuth.getGuid() == null || docket == null) {
            return "";
        }
        if (docket.status.equalsIgnoreCase("Complete")
                || docket.status.equalsIgnoreCase("Failed")
                || docket.status.equalsIgnoreCase("Delivered")) {
            return "DocketViewScreen";
        }
        if (docket.status.equalsIgnoreCase("PickedUp")) {
            return "DocketSignatureDelivery";
        }
        String mDocketType = docket.type;
        List<DocketWorkFlow> userAuthDocketWorkFlowList = userAuth.getDocketWorkFlowList();

        for (DocketWorkFlow docketWorkFlow : userAuthDocketWorkFlowList) {
            if (docket.type == null || userAuthDocketWorkFlowList.size() == 1 || docketWorkFlow.getDocketType()
                    .equalsIgnoreCase(mDocketType)) {
                for (int i = 0; i < docketWorkFlow.getWorkflowScreens().size(); i++) {
                    WorkflowScreen workflowScreen = docketWorkFlow.getWorkflowScreens().get(i);
                    if (workflowScreen.getStatus().equalsIgnoreCase(currentDocketStatus)) {
                        if (i < docketWorkFlow.getWorkflowScreens().size() - 1) {
                            return docketWorkFlow.getWorkflowScreens().get(i + 1).getScreenName();
                        }
                    }
                }
            }
        }
        if (Utils.isNullOrEmptyString("")) {
            // This fallback uses the first workflow. A status matching a screen that is not the
            // last one returns the next screen, and otherwise the first screen is returned. Both
            // paths also set docket.type to that workflow's type, which changes the caller's
            // docket.
            if (userAuthDocketWorkFlowList.size() > 0) {
                List<WorkflowScreen> workflowScreenList = userAuthDocketWorkFlowList.get(0).getWorkflowScreens();
                for (int i = 0; i < workflowScreenList.size(); i++) {
                    WorkflowScreen workflowScreen = workflowScreenList.get(i);
                    if (workflowScreen.getStatus().equalsIgnoreCase(currentDocketStatus)) {
                        if (i < workflowScreenList.size() - 1) {
                            String nextDocketType = workflowScreenList.get(i + 1).getScreenName();
                            docket.type = userAuthDocketWorkFlowList.get(0).getDocketType();
                            return nextDocketType;
                        }
                    }
                }
                if (Utils.isNullOrEmptyString("")) {
                    String firstScreenName = workflowScreenList.get(0).getScreenName();
                    docket.type = userAuthDocketWorkFlowList.get(0).getDocketType();
                    return firstScreenName;
                }
            }
        }

        return "";
    }

    /**
     * Turns the next screen name into the fragment to show. Normal pickup and delivery screens
     * give way to their signature fragments when the docket requires a signature. Any other name,
     * including DocketViewScreen and the empty string, opens DocketViewAllFragment.
     */
    public static Fragment DocketFragmentScreenFromStatus(DocketGroup docketGroup, Docket docket) {
        String screenName = DocketNextScreen(docket.status, docket);

        if ("DocketNormalPickup".equalsIgnoreCase(screenName)) {
            DocketPickupNormalFragment docketPickupNormalFragment = DocketPickupNormalFragment.newInstance(docket, docketGroup);
            if (docket.pickupSignatureRequired) {
                return DocketPickupSignatureFragment.newInstance(docket, docketGroup);
            } else {
                return docketPickupNormalFragment;
            }
        } else if ("DocketSignaturePickup".equalsIgnoreCase(screenName)) {
            return DocketPickupSignatureFragment.newInstance(docket, docketGroup);

        } else if ("DocketSimplePickUp".equalsIgnoreCase(screenName)) {
            return DocketSimplePickUpFragment.newInstance(docket, docketGroup);

        } else if ("CarPickup".equalsIgnoreCase(screenName)) {
            return DocketCarPickingUpFragment.newInstance(docket, docketGroup);
        } else if ("DocketWeighting".equalsIgnoreCase(screenName)) {
            return DocketWeightFragment.newInstance(docket, docketGroup);
        } else if ("DocketNormalDelivery".equalsIgnoreCase(screenName)) {
            DocketDeliveredFragment docketNormalDeliveryFragment = DocketDeliveredFragment.newInstance(docket, docketGroup);
            if (docket.deliverySignatureRequired) {
                return DocketDeliverySignatureFragment.newInstance(docket, docketGroup);
            } else {
                return docketNormalDeliveryFragment;
            }
        } else if ("DocketSignatureDelivery".equalsIgnoreCase(screenName)) {
            return DocketDeliverySignatureFragment.newInstance(docket, docketGroup);
        } else if ("CarDelivery".equalsIgnoreCase(screenName)) {
            return DocketCarDeliveryFragment.newInstance(docket, docketGroup);
        } else {
            return DocketViewAllFragment.newInstance(docket);
        }
    }


    /**
     * Gate for syncDocketDistance: the first pass that gets past its early checks sets it false,
     * and later passes return at once until it is set true again.
     */
    public static Boolean isSyncDistance = true;

    /**
     * Refreshes each docket's cached driving distance from the device position to its next stop
     * through the Google Directions API. Dockets in any status but Complete, Delivered included,
     * are handled one per 300 ms on the main looper. The pass is skipped when the weekly-limit
     * helper reports it is exceeded. A docket is requested again only after the device has moved
     * and ten minutes have passed, or when it has no distance origin yet.
     */
    private static void syncDocketDistance() {
        boolean isWeeklyLimited = GoogleDirectionHelper.isOverWeeklyLimited();
        final List<Docket> docketList = GeneralService
                .getInstance().getBoxStore().boxFor(Docket.class).query()
                .notEqual(Docket_.status, "Complete", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().find();
        // The store is queried before the checks, and the gate closes only once the pass actually
        // starts.
        if (docketList.size() == 0) return;
        if (isWeeklyLimited) return;
        if (!isSyncDistance) return;
        isSyncDistance = false;

        final SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());

        Handler mainHanderBackground = new Handler(Looper.getMainLooper());

        int index = 0;
        for (final Docket docket : docketList) {
            // Runnable n runs n × 300 ms after it is posted, that is at 0, 300, 600 ms and so on,
            // which spreads the requests over time.
            mainHanderBackground.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Pickup-side dockets are measured to the pickup point and the rest to the
                    // delivery point. Missing coordinates become 0.0 on the in-memory docket,
                    // which makes the check below skip it.
                    boolean isPickup = isPickup(docket.type, docket.status);

                    double targetLatitude;
                    double targetLongitude;
                    if (isPickup) {
                        if (docket.pickupLatitude == null) {
                            docket.pickupLatitude = 0.0;
                        }
                        if (docket.pickupLongitude == null) {
                            docket.pickupLongitude = 0.0;
                        }
                        targetLatitude = docket.pickupLatitude;
                        targetLongitude = docket.pickupLongitude;
                    } else {
                        if (docket.deliveryLatitude == null) {
                            docket.deliveryLatitude = 0.0;
                        }

                        if (docket.deliveryLongitude == null) {
                            docket.deliveryLongitude = 0.0;
                        }

                        targetLatitude = docket.deliveryLatitude;
                        targetLongitude = docket.deliveryLongitude;
                    }


                    // Skipped when the device position or the target has 0.0 in either coordinate.
                    if (ApplicationController.getInstance().userLatitude != 0.0
                            && ApplicationController.getInstance().userLongitude != 0.0
                            && targetLatitude != 0.0
                            && targetLongitude != 0.0) {

                        Double movedDistance = LocationUtility.calcGPSDistanceInMeter(ApplicationController.getInstance()
                                        .userLatitude,
                                ApplicationController.getInstance()
                                        .userLongitude,
                                docket.distanceCalculateFormLatitude,
                                docket.distanceCalculateFormLongitude);

                        Date currentUpdateDate = new Date();
                        if (docket.distanceUpdateAt == null) {
                            docket.distanceUpdateAt = currentUpdateDate;
                        }

                        // Seconds since the last distance. It is 0 for a docket that had none,
                        // because distanceUpdateAt was just set to now.
                        long diffTimestamp = (currentUpdateDate.getTime() - docket.distanceUpdateAt.getTime()) / 1000;

                        // Recompute when the device has moved since the last origin and either
                        // more than 600 s have passed or this is the first reading, or whenever
                        // the origin is still 0,0, as updateDirtyDocket leaves it. Example: moved
                        // 50 m, 300 s ago: skipped; moved 50 m, 700 s ago: requested.
                        if ((movedDistance > 0 && (diffTimestamp > 10 * 60 || diffTimestamp == 0)) || (docket.distanceCalculateFormLatitude == 0.0 && docket.distanceCalculateFormLongitude == 0.0)) {
                            LatLng currentPosition =
                                    new LatLng(ApplicationController.getInstance()
                                            .userLatitude,
                                            ApplicationController.getInstance()
                                                    .userLongitude);

                            LatLng targetPosition = new LatLng(targetLatitude,
                                    targetLongitude);

                            Double distanceFromDriverToTarget = LocationUtility
                                    .calcGPSDistanceInMeter(currentPosition.latitude,
                                            currentPosition.longitude,
                                            targetPosition.latitude, targetLongitude)
                                    / 1000;
                            // The straight-line helper result divided by 1000 must not exceed
                            // 2000, or no request is made.
                            if (distanceFromDriverToTarget > 2000) {

                                return;
                            }
                            FBEventLogClient.logCustom("docket", "google_direction_api");
                            // Each request raises syncDocketDistanceCount in the shared
                            // preferences by one.
                            int count = sharedPreferences.getInt("syncDocketDistanceCount", 0) + 1;
                            sharedPreferences.edit().putInt("syncDocketDistanceCount", count).apply();
                            //get distance
                            GoogleDirection.withServerKey(MetaDataHelper.getValueByName
                                    ("com.google.android.direction.API_KEY"))
                                    .from(currentPosition)
                                    .to(targetPosition)
                                    .transportMode("driving")
                                    .execute(new DirectionCallback() {
                                        @Override
                                        public void onDirectionSuccess(Direction direction, String rawBody) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(rawBody);
                                                JSONArray jsonRouteList = jsonObject.getJSONArray("routes");
                                                if (jsonRouteList.length() > 0) {
                                                    JSONArray jsonLegsList = jsonRouteList.getJSONObject(0).getJSONArray("legs");
                                                    // distance.value of the first leg of the first route
                                                    // is in metres as Directions reports it; it is
                                                    // stored divided by 1000, so 15300 becomes 15.3.
                                                    final String distanceAmountString = jsonLegsList.getJSONObject(0)
                                                            .getJSONObject("distance")
                                                            .getString("value");
                                                    if (!TextUtils.isEmpty(distanceAmountString)) {

                                                        docket.distanceFromCurrent = Double.parseDouble(distanceAmountString) / 1000;

                                                        // The time and device position of this reading
                                                        // become the new origin for the movement and age
                                                        // tests above.
                                                        docket.distanceUpdateAt = new Date();
                                                        docket.distanceCalculateFormLatitude = ApplicationController
                                                                .getInstance().userLatitude;
                                                        docket.distanceCalculateFormLongitude = ApplicationController
                                                                .getInstance().userLongitude;

                                                        GeneralService.getInstance().getBoxStore()
                                                                .boxFor(Docket.class).put(docket);
                                                        EventBus.getDefault().postSticky(new DocketListEvent(docket));
                                                        Intent dataUpdate = new Intent("docketUpdated");
                                                        LocalBroadcastManager.getInstance(ApplicationController
                                                                .getInstance()).sendBroadcast(dataUpdate);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                // A malformed body is printed, and the docket keeps
                                                // its previous distance.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onDirectionFailure(Throwable t) {
                                            t.printStackTrace();
                                        }
                                    });
                        }
                    }
                }
            }, index * 300);
            index++;
        }


    }

    /**
     * Decides whether a docket's next stop is its pickup: always for type PickUp, and for an
     * untyped or PickUpAndDelivery docket while it is Pending or Assigned. A PickUpAndDelivery
     * docket at EnRoute gives false, so its delivery side is used.
     */
    public static boolean isPickup(String type, String status) {
        if (type != null && type.equalsIgnoreCase("PickUp")) {
            return true;
        } else if ((type == null || type.equalsIgnoreCase("PickUpAndDelivery"))
                && (status.equalsIgnoreCase("Pending") || status.equalsIgnoreCase("Assigned"))) {
            return true;
        }
        return false;
    }

    /**
     * Sorts the given list in place by distanceFromCurrent, nearest first, and returns that same
     * list. A pair where either distance is null compares as equal.
     */
    public static List<Docket> sortDocketByDistance(List<Docket> docketList) {
        Collections.sort(docketList, new Comparator<Docket>() {
            @Override
            public int compare(Docket o1, Docket o2) {
                if (o1.distanceFromCurrent != null && o2.distanceFromCurrent != null) {
                    return o1.distanceFromCurrent.compareTo(o2.distanceFromCurrent);
                } else {
                    return 0;
                }
            }
        });
        return docketList;
    }


    /**
     * Returns the dockets of a job: those of the given group, or of the stored group for the job,
     * if it holds any. Otherwise the job's local dockets are merged into the address group of the
     * first one, which is then stored with the job guid. Returns null when the job has no dockets.
     */
    public static List<Docket> getJobDocketList(String jobGuid, DocketGroup oldDocketGroup) {
        DocketGroup docketGroup;
        if (oldDocketGroup == null) {
            docketGroup = GeneralService.getInstance().getBoxStore().boxFor(DocketGroup.class).query().equal(DocketGroup_.jobGuid, jobGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        } else {
            docketGroup = oldDocketGroup;
        }
        if (docketGroup != null && docketGroup.docketList != null && docketGroup.docketList.size() > 0) {
            return docketGroup.docketList;
        } else {
            List<Docket> serverDocketList = GeneralService.getInstance().getDocketsClient().getDocketByJobGuid(jobGuid);
            if (serverDocketList.size() == 0) {
                serverDocketList = GeneralService.getInstance().getDocketsClient().getDocketByJobGuid(jobGuid);
            }
            if (serverDocketList.size() > 0) {
                DocketGroup localDocketGroup = GeneralService.getInstance().getDocketsClient().getDocketGroupOfDocket(serverDocketList.get(0));

                for (Docket docket : serverDocketList) {
                    if (localDocketGroup != null) {
                        // Each docket gets the job guid in memory and is added to the group unless
                        // the group already holds it by id or guid. The group is stored again
                        // after each docket.
                        docket.jobGuid = jobGuid;
                        boolean exists = false;
                        for (Docket localDocket : localDocketGroup.docketList) {
                            if (localDocket.id == docket.id || (localDocket.guid != null && localDocket.guid.equalsIgnoreCase(docket.guid))) {
                                exists = true;
                            }
                        }
                        if (!exists) {
                            localDocketGroup.docketList.add(docket);
                        }
                        localDocketGroup.jobGuid = jobGuid;
                        GeneralService.getInstance().getBoxStore().boxFor(DocketGroup.class).put(localDocketGroup);
                    }
                }
                return localDocketGroup.docketList;
            } else {
                return null;
            }
        }
    }

    /**
     * True when the list holds the docket by equal id or by guid ignoring case; two unsaved
     * dockets, both with id 0, count as the same.
     */
    public static boolean selectedDocket(Docket mDocket, List<Docket> selectDocketList) {
        boolean selected = false;
        for (int i = 0; i < selectDocketList.size(); i++) {
            Docket docket = selectDocketList.get(i);
            if (docket.id == mDocket.id || (docket.guid != null && docket.guid.equalsIgnoreCase(mDocket.guid))) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * Reports the shared isConnected flag as the sync requests last set it.
     */
    public boolean getIsConnected() {
        return isConnected;
    }

    /**
     * True only when a response has been handled since the last request was issued and no docket
     * is waiting to be sent.
     */
    public boolean getIsWCFAvailable() {
        if (isConnected && getDirtyDocketCount() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the saved latest docket update timestamp, which each fetched list sets.
     */
    public void resetDataSync() {
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_DOCKET_UPDATED_AT_TIMESTAMP", null);
    }
}
