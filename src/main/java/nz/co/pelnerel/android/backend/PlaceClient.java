/*
 * Keeps the device's local ObjectBox store of places in step with the REST server and answers
 * place queries from that store. A sync pulls either the account's full place list or only the
 * records changed since a stored timestamp, upserts them by guid, and refreshes a static
 * name-ordered cache. Completion is found by a 20 ms timer that polls a list of pending-request
 * tokens, then reported once through a RequestResultHandler or an EventBus event. Edits are saved
 * locally as dirty before being posted, and are marked clean once the server confirms them. The
 * cache, the token list and the busy flag are static, so every instance shares them.
 */
package nz.co.pelnerel.android.backend;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBPlace_;
import nz.co.pelnerel.android.backend.data.model.PlaceType;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.eventBus.GeneralEvent;
import nz.co.pelnerel.android.eventBus.JobEvent;
import nz.co.pelnerel.android.eventBus.PlaceEvent;
import nz.co.pelnerel.android.eventBus.SyncPlaceEvent;
import nz.co.pelnerel.android.eventBus.SyncPlaceWithServerCompletedEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaceClient extends BaseClient {

    private static final String TAG = "PlacesClient";

    /**
     * Used as the Context for Toast messages and string lookups in deletePlace.
     */
    private ApplicationController applicationController = ApplicationController.getInstance();

    /**
     * Public map from string keys to map markers; nothing in this class reads or writes it.
     */
    public Map<String, Marker> markerList = new HashMap<>();
    /**
     * Read by getPlaceColorHex, which scans it in order and takes the first type whose name
     * matches, ignoring case.
     */
    public ArrayList<PlaceType> placeTypesList  = new ArrayList<>();
    /**
     * Cache of every stored place ordered by name, reloaded after each full sync and after each
     * single-place fetch; it stays null until one of those runs, which is why getOBPlaceList
     * guards it.
     */
    private static List<OBPlace> mPlaceList;

    /**
     * Pending-request tokens for the account sync. One token is added per request and one is
     * removed when it answers or fails; the polling timer in requestPlaceListByAccount treats an
     * empty list as done.
     */
    private static ArrayList<Integer> mDispatchGroupRequestPlaceListByAccount = new ArrayList<>();
    /**
     * Busy flag for the account sync. syncPlaceWithServer refuses to start a second sync while it
     * is set, and isSyncingPlace and getIsWCFAvailable report it.
     */
    private static boolean syncingPlace;

    /**
     * Returns the instance held by GeneralService rather than building a new one, so callers share
     * its markerList and placeTypesList.
     */
    public static PlaceClient getInstance(){
        return GeneralService.getInstance().getPlacesClient();
    }

    public PlaceClient() {
        logName = "Place";
    }

    //region Write Log
    public void writeLog(String text){
        super.writeFileLog(text);
    }
    //endregion

    //region Đồng bộ place từ WCF server về Local DB
    public void syncPlaceWithServer(RequestResultHandler<Boolean> requestResultHandler) {
        // Entry point that guards requestPlaceListByAccount. When it refuses, it reports false
        // through the handler, or posts a completion event when no handler is given, so the caller
        // still gets a single answer and is never left waiting.
        writeLog("syncPlaceWithServer");

        // Check Network
        boolean isNetworkAvailable = NetworkUtility.isNetworkAvailable();

        // Offline also clears the busy flag, so a sync cut short by lost connectivity does not
        // block the next attempt.
        if (!isNetworkAvailable) {
            syncingPlace = false;
            writeLog("ERROR: No internet connection or account");
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            } else {
                // Post Bus sự kiện hoàn thành message not busy
                EventBus.getDefault().post(new SyncPlaceWithServerCompletedEvent());
            }
        } else {
            // Đang sync, không lặp lại lần nữa
            if (syncingPlace) {
                // A sync is already running, so this call reports false at once. The running sync
                // reports its own result to its own handler when it finishes.
                writeLog("WARNING: Busy syncing");
                if (requestResultHandler != null) {
                    requestResultHandler.onSuccess(false);
                } else {
                    // Post Bus sự kiện hoàn thành message not busy
                    EventBus.getDefault().post(new SyncPlaceWithServerCompletedEvent());
                }
            } else {
                // Gọi tới server
                requestPlaceListByAccount(requestResultHandler);
            }
        }
    }

    /**
     * Runs one account sync and can be called directly, as sendDirtyPlace does, which skips the
     * busy check in syncPlaceWithServer. It sets the busy flag, starts a polling timer, then sends
     * either the full or the incremental list request. The response handlers remove the token, and
     * the timer's next tick publishes the result.
     */
    public void requestPlaceListByAccount(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestPlaceListByAccount");
        syncingPlace = true;

        // Lấy UserAuth từ ApplicationController
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        // Returns before any token is added or any timer is started, so the failure is reported
        // here and nowhere else.
        if (userAuth == null) {
            syncingPlace = false;
            writeLog("No user Auth");
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            } else {
                EventBus.getDefault().post(new SyncPlaceWithServerCompletedEvent());
            }
            return;
        }

        //Request 0
        mDispatchGroupRequestPlaceListByAccount.add(0);

        // Chờ tới khi request hoàn thành
        final Timer timer = new Timer();
        // The timer runs on its own background thread, so the events and handler callback below
        // are delivered from that thread and not from the main thread. The timer cancels itself on
        // the first tick that finds no pending tokens. If a token were never removed, it would
        // keep polling.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestPlaceListByAccount.size() == 0) {
                    Log.d(TAG, "SyncRequestPlaceListByAccountTask OnComplete");
                    writeLog("SyncRequestPlaceListByAccountTask OnComplete");
                    timer.cancel();
                    syncingPlace = false;
                    // PlaceEvent and the sticky GeneralEvent are posted before the cache is
                    // reloaded, so listeners that read getOBPlaceList straight away may still see
                    // the earlier list.
                    EventBus.getDefault().post(new PlaceEvent());
                    EventBus.getDefault().postSticky(new GeneralEvent("RequestOnComplete"));
                    try {
                        // Reloads the shared cache ordered by name. A failure here is only
                        // recorded as a data error, and success is still reported below.
                        mPlaceList = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query()
                                .order(OBPlace_.name)
                                .build().find();
                    } catch (Exception ex) {
                        ApplicationController.getInstance().addPelnerelDataError("Get Place Data error - place name");
                    }
                    writeLog("Finish Sync");
                    Log.d(TAG, "getPlaceList API onSaved to memory");

                    // Reached even when the request failed or had no account guid, because those
                    // paths also remove the token. The handler therefore receives true whenever
                    // the sync ran to completion, whatever the server returned.
                    if (requestResultHandler != null) {
                        requestResultHandler.onSuccess(true);
                    } else {
                        EventBus.getDefault().post(new SyncPlaceWithServerCompletedEvent());
                    }
                }
            }
        }, 20L, 20L);

        final String accountGuid = userAuth.getAccountGuid();
        // The local record count picks the request mode below. A store with fewer than 10 places
        // always gets the full list, even if a timestamp is saved.
        long totalPlace = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).count();

        if (accountGuid != null) {
            Observable<List<OBPlace>> placeListObservable;
            // The timestamp of the last successful list response, in the request format. It is
            // empty before the first sync and after clearPlaceDB resets it.
            String modified = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_PLACES_UPDATED_AT_TIMESTAMP");
            // Example: with a saved timestamp and 250 local places the modified-since request is
            // used. With no timestamp, or with only 3 local places, the full list is requested
            // instead.
            if (TextUtils.isEmpty(modified) || (totalPlace < 10)) {
                placeListObservable = GeneralService.getInstance().getPelnerelRestService().getPlaceListByAccount(accountGuid);
                writeLog("Request: place/PlaceListByAccount/{" + accountGuid + "}");
            } else {
                placeListObservable = GeneralService.getInstance().getPelnerelRestService().getPlaceListByAccountModified(accountGuid, modified);
                writeLog("Request: place/PlaceListByAccountModified/{" + accountGuid + "}/{" + modified + "}");
            }

            // Taken before the request is sent and saved only when a body arrives. The next
            // incremental sync therefore asks for changes since this request started, not since
            // its answer landed.
            final Date updateDate = new Date();

            // Only subscribeOn is set, so onNext and its database writes run on the computation
            // scheduler and not on the main thread.
            placeListObservable
                    .subscribeOn(Schedulers.computation())
                    .subscribe(new DefaultObserver<List<OBPlace>>() {
                        @Override
                        public void onStart() {
                            Log.d(TAG, "getPlaceList API onStart");
                        }

                        @Override
                        public void onNext(List<OBPlace> placeList) {

                            if (placeList != null) {
                                PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_PLACES_UPDATED_AT_TIMESTAMP", updateDate);
                                writeLog("Success: Request");

                                for (OBPlace place : placeList) {
                                    try {
                                        // Records without a guid, or with a zero latitude, are
                                        // skipped and never stored.
                                        if (!TextUtils.isEmpty(place.getGuid())
                                                && place.getLatitude() != 0)
                                        {
                                            // Reuses the local id of a record with the same guid,
                                            // so put() overwrites that record instead of inserting
                                            // a duplicate. getPlaceByGuid also deletes any extra
                                            // copies it finds. Server copies are stored with dirty
                                            // false, which means an unsent local edit to the same
                                            // place is replaced.
                                            OBPlace placeDB = getPlaceByGuid(place.getGuid());
                                            if (placeDB != null) {
                                                place.setId(placeDB.getId());
                                            }
                                                place.setDirty(false);
                                                GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).put(place);
                                        }
                                    } catch (Exception e) {
                                        writeLog("Error: " + e.getLocalizedMessage());
                                        e.printStackTrace();
                                        ApplicationController.getInstance().addPelnerelDataError("Get Place Data error - place by account");
                                    }
                                }
                                // Clears the FirstRunDevice preference once a list has been
                                // received, even if it was empty.
                                SharedPreferences.Editor editor = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance()).edit();
                                editor.putBoolean("FirstRunDevice", false);
                                editor.apply();
                            } else {
                                writeLog("Error: No response body");
                            }
                            // Removing the token is what lets the polling timer finish. The size
                            // check keeps a late or repeated answer from failing on an empty list.
                            if (mDispatchGroupRequestPlaceListByAccount.size() > 0) {
                                mDispatchGroupRequestPlaceListByAccount.remove(0);
                            }
                            // Cleared here as well as in the timer, so the flag drops as soon as
                            // the response is handled, up to one timer tick before completion is
                            // reported.
                            syncingPlace = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.d(TAG, "getPlaceList API onError");
                            writeLog("Error: " + e.getLocalizedMessage());
                            if (mDispatchGroupRequestPlaceListByAccount.size() > 0) {
                                mDispatchGroupRequestPlaceListByAccount.remove(0);
                            }
                            syncingPlace = false;
                            // GeneralService inspects the error for token problems after the sync
                            // state has already been cleared.
                            GeneralService.getInstance().checkTokenError(e);
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "getPlaceList API onComplete");
                        }
                    });
        } else {
            // No request is sent. Removing the token lets the timer finish on its next tick and
            // report success.
            writeLog("No Account Guid");

            if (mDispatchGroupRequestPlaceListByAccount.size() > 0) {
                mDispatchGroupRequestPlaceListByAccount.remove(0);
            }
        }

    }
    //endregion

    //region Gửi một OB Place tới WCF server và lưu lại vào DB
    public void sendDirtyPlace(final OBPlace place) {
        // Saves the place locally as dirty, then posts it to the server. It uses the update
        // endpoint when the place has a guid and the add endpoint when it does not. The record is
        // marked clean when the server answers with success, and deleted from the local store when
        // the server answers with a failure or an empty body.
        writeLog("sendDirtyPlace");

        // Invalid places are rejected before anything is stored or sent. Example: latitude 0 and a
        // blank name log "Error: Missing latitude, place name".
        if (place.getLatitude() == 0 || place.getLongitude() == 0 || TextUtils.isEmpty(place.getName())) {
            String missingLocation = "";
            if (place.getLatitude() == 0) {
                missingLocation = missingLocation + "latitude";
            }
            if (place.getLongitude() == 0) {
                if (missingLocation.length() > 0) {
                    missingLocation = missingLocation + ", ";
                }
                missingLocation = missingLocation + "longitude";
            }
            if (TextUtils.isEmpty(place.getName())) {
                if (missingLocation.length() > 0) {
                    missingLocation = missingLocation + ", ";
                }
                missingLocation = missingLocation + "place name";
            }
            writeLog("Error: Missing " + missingLocation);
            return;
        }

        //Lưu dirty
        place.setDirty(true);
        // Matching by guid makes put() update the existing local row. A new place without a guid
        // gets a fresh id from put().
        OBPlace existingPlace = getPlaceByGuid(place.getGuid());
        if(existingPlace!=null){
            place.setId(existingPlace.getId());
        }
        GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).put(place);

        // Thiết lập tham số gửi lên server
        String userGuid = PreferencesManager.UserGuid();
        // Read after put(), so it holds the id the store assigned. The callback uses it to reload
        // the current record rather than the object passed in.
        final long placeId = place.getId();

        JsonObject param = new JsonObject();
        // trim() needs a non-empty name, which the check above guarantees.
        param.addProperty("name", place.getName().trim());
        param.addProperty("latitude", place.getLatitude());
        param.addProperty("longitude", place.getLongitude());

        // Optional text fields are sent only when non-empty. Email is always sent, whatever its
        // value.
        if (!TextUtils.isEmpty(place.getType()))
            param.addProperty("type", place.getType());
        if (!TextUtils.isEmpty(place.getAddress1()))
            param.addProperty("address1", place.getAddress1());
        if (!TextUtils.isEmpty(place.getAddress2()))
            param.addProperty("address2", place.getAddress2());

        if (!TextUtils.isEmpty(place.getCityTown()))
            param.addProperty("cityTown", place.getCityTown());

        if (!TextUtils.isEmpty(place.getFirstName()))
            param.addProperty("firstName", place.getFirstName());
        if (!TextUtils.isEmpty(place.getLastName()))
            param.addProperty("lastName", place.getLastName());
        if (!TextUtils.isEmpty(place.getMobile()))
            param.addProperty("mobile", place.getMobile());
        if (!TextUtils.isEmpty(place.getPhone()))
            param.addProperty("phone", place.getPhone());

        param.addProperty("email", place.getEmail());

        Call<GenericResponse> responseCall;

        //Nếu đã có Guid thì gọi PlaceUpdate
        if (place.getGuid() != null && !place.getGuid().isEmpty()) {
            param.addProperty("guid", place.getGuid());
            responseCall = GeneralService.getInstance().getPelnerelRestService().placeUpdate(param);
            writeLog("Request: place/PlaceUpdate");
        }
        //Chưa có Guid thì gọi PlaceAdd
        else {
            // Only the add request carries the user guid. The server's new key comes back in the
            // response and is applied below.
            param.addProperty("userGuid", userGuid);
            responseCall = GeneralService.getInstance().getPelnerelRestService().placeAdd(param);
            writeLog("Request: place/PlaceAdd");
        }

        writeLog("Param: " + param);

        // Retrofit's enqueue delivers these callbacks asynchronously. If the call fails without a
        // response, the record stays dirty, keeps getDirtyPlaceCount above zero, and keeps
        // getIsWCFAvailable false.
        responseCall.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(@Nonnull Call<GenericResponse> call, @Nonnull Response<GenericResponse> response) {
                GenericResponse genericResponse = response.body();
                OBPlace placeDB = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).get(placeId);
                if (genericResponse != null) {
                    // The success flag arrives as a string and is compared against "true" exactly.
                    if (genericResponse.getSuccess().equals("true")) {
                        String guid = genericResponse.getKey();
                        writeLog("Success: Request");

                        // The key returned by an add becomes the place's guid. An update that
                        // returns no key keeps the guid it already had.
                        if (!TextUtils.isEmpty(guid)) {
                            placeDB.setGuid(guid);
                        }

                        if (!TextUtils.isEmpty(placeDB.getGuid())) {
                            placeDB.setDirty(false);
                            GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).put(placeDB);
                            EventBus.getDefault().post(new PlaceEvent());
                            // After a confirmed save it starts a full account sync with no
                            // handler, so its finish is announced by
                            // SyncPlaceWithServerCompletedEvent. Dockets and jobs are also told to
                            // refresh.
                            requestPlaceListByAccount(null);
                            EventBus.getDefault().postSticky(new DocketEvent(null));
                            EventBus.getDefault().post(new JobEvent());
                        } else{
                            writeLog("Success: No place guid");
                        }
                    } else {
                        // A rejected save removes the place from the local store, including a
                        // place that already had a guid.
                        GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).remove(placeDB);
                        String reason = genericResponse.getReason();
                        writeLog("Error: " + reason);
                    }
                }

                else {
                    GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).remove(placeDB);
                    writeLog("Error: No response body");
                }
            }

            @Override
            public void onFailure(@Nonnull Call<GenericResponse> call, @Nonnull Throwable e) {
                e.printStackTrace();
                writeLog("Error: " + e.getLocalizedMessage());
            }
        });
    }
    //endregion

    //region Lấy nhiều place theo danh sách guid cùng lúc
    public void synPlaceFormFeature(final String feature, final List<String> guidList, final RequestResultHandler<Boolean> requestResultHandler) {
        // Fetches each listed guid one by one and stores what comes back. Completion works like
        // the account sync but uses a local synchronized token list, one token per guid. Each
        // answer or error removes one token, and the timer reports success once none remain, or
        // after about 20 ms when the list is empty.
        Log.d(TAG, "synPlaceFormFeature " + feature);
        // Synchronized because the removals run on separate RxJava threads while the timer thread
        // reads the size.
        final List<Integer> mDispatchGroupRequestGetPlace = Collections.synchronizedList(new ArrayList<Integer>());

        for (int i = 0; i < guidList.size(); i++) {
            mDispatchGroupRequestGetPlace.add(i);
        }

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestGetPlace.size() == 0) {
                    Log.d(TAG, "synPlaceFormFeature OnComplete" + feature);
                    writeLog("Sync OnComplete" + feature);
                    timer.cancel();

                    if (requestResultHandler != null) {
                        requestResultHandler.onSuccess(true);
                    } else {
                        EventBus.getDefault().post(new SyncPlaceWithServerCompletedEvent());
                    }
                }

            }
        }, 20L, 20L);

        // Requests are started from the main looper at 300 ms steps. Example: four guids start at
        // 0, 300, 600 and 900 ms.
        int delayCount = 0;
        Handler mainHandler = new Handler(Looper.getMainLooper());

        // Mỗi request cách nhau 300ms
        for (final String placeGuid : guidList) {
            Runnable myRunnable = new Runnable() {

                @Override
                public void run() {
                    Observable<JsonObject> placeObservable = GeneralService.getInstance().getPelnerelRestService().getPlaceByGuid(placeGuid);
                    writeLog("Request: mobile/placeGet/{" + placeGuid + "}");
                    placeObservable.subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<JsonObject>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestPlaceByGuid API onStart");
                                }

                                @Override
                                public void onNext(JsonObject jsonObject) {
                                    if (jsonObject != null) {
                                        Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
                                        String jsonString = gson.toJson(jsonObject);
                                        OBPlace place = gson.fromJson(jsonString, OBPlace.class);

                                        if (place != null) {
                                            writeLog("Success: Request");
                                            if (!TextUtils.isEmpty(place.getGuid())) {
                                                // Reuses the local id of the matching guid so put()
                                                // replaces that row instead of adding a second one.
                                                OBPlace placeDB = getPlaceByGuid(place.getGuid());
                                                if (placeDB != null) {
                                                    place.setId(placeDB.getId());
                                                }
                                            }
                                        } else {
                                            writeLog("Success: Place is empty");
                                        }
                                        place.setDirty(false);
                                        // A fetched place is stored only when it has a guid, and
                                        // always as clean.
                                        if (!TextUtils.isEmpty(place.getGuid()))
                                            GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).put(place);
                                    } else {
                                        writeLog("Error: No response body");
                                    }
                                    try {
                                        // The shared cache is reloaded after every single answer,
                                        // so it stays current while the batch is still running.
                                        mPlaceList = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query()
                                                .order(OBPlace_.name)
                                                .build().find();
                                    } catch (Exception ex) {
                                        ApplicationController.getInstance().addPelnerelDataError("Get Place Data error - place name");
                                        writeLog("Error: " + ex.getLocalizedMessage());
                                    }
                                    // Any answer removes one token, not the one for this guid. The
                                    // count is all that matters to the timer.
                                    if (mDispatchGroupRequestGetPlace.size() > 0)
                                        mDispatchGroupRequestGetPlace.remove(0);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    Log.d(TAG, "requestPlaceByGuid API onError");
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    if (mDispatchGroupRequestGetPlace.size() > 0)
                                        mDispatchGroupRequestGetPlace.remove(0);
                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestPlaceByGuid API onComplete");
                                }
                            });
                }
            };
            mainHandler.postDelayed(myRunnable, delayCount * 300L);
            delayCount++;
        }

    }
    //endregion

    //region Lấy một place guid từ WCF server về lưu vào Local DB
    public void requestPlaceWithGuid(final String guid) {
        // Fetches one place by guid, upserts it as clean, posts SyncPlaceEvent and reloads the
        // name-ordered cache. Unlike the batch version, it reports no completion to any handler.
        writeLog("requestPlaceWithGuid");
        Observable<JsonObject> placeObservable = GeneralService.getInstance().getPelnerelRestService().getPlaceByGuid(guid);
        writeLog("Request: mobile/placeGet/{" + guid + "}");
        placeObservable.subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<JsonObject>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestPlaceByGuid API onStart");
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
                            String jsonString = gson.toJson(jsonObject);
                            OBPlace place = gson.fromJson(jsonString, OBPlace.class);

                            if (place != null) {
                                writeLog("Success: Request");
                                if (!TextUtils.isEmpty(place.getGuid())) {
                                    OBPlace placeDB = getPlaceByGuid(place.getGuid());
                                    if (placeDB != null) {
                                        place.setId(placeDB.getId());
                                    }
                                }
                            } else {
                                writeLog("Success: Place is empty");
                            }
                            place.setDirty(false);
                            if (!TextUtils.isEmpty(place.getGuid()))
                                GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).put(place);

                            // Posted only when a body arrived, whether or not the place had a guid
                            // to store.
                            EventBus.getDefault().post(new SyncPlaceEvent());
                        } else {
                            writeLog("Error: No response body");
                        }
                        try {
                            // Reloaded even when the response had no body.
                            mPlaceList = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query()
                                    .order(OBPlace_.name)
                                    .build().find();
                        } catch (Exception ex) {
                            ApplicationController.getInstance().addPelnerelDataError("Get Place Data error - place name");
                            writeLog("Error: Get Place Data (" + ex.getLocalizedMessage() + ")");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestPlaceByGuid API onError");
                        writeLog("Error: " + e.getLocalizedMessage());
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestPlaceByGuid API onComplete");
                    }
                });
    }
    //endregion

    //region Lấy PlaceType hiển thị mã màu Hex ra
    public String getPlaceColorHex(String typeName) {
        // Matches the type name ignoring case and returns the first non-empty colour. A null name,
        // no match, or a matching type with a blank colour all fall back to the fixed default.
        if (typeName != null) {
            for (PlaceType type : placeTypesList) {
                if (typeName.equalsIgnoreCase(type.getName())) {
                    if (!TextUtils.isEmpty(type.getColor())) {
                        return type.getColor();
                    }
                }
            }
        }
        return "#689030";
    }
    //endregion

    //region Local DB Place
    public List<OBPlace> getOBPlaceList() {
        // Returns the shared cache itself, not a copy. Before any sync has filled it, each call
        // gets a new empty list.
        if (mPlaceList == null) {
            return new ArrayList<>();
        }
        return mPlaceList;
    }

    public List<OBPlace> getOBPlaceListWithType(String typeName) {
        // Queries the store directly, bypassing the cache. It keeps places not flagged for
        // deletion whose type contains the given text, ignoring case, so "bank" also matches "Bank
        // ATM".
        QueryBuilder<OBPlace> builder = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query();
        builder.equal(OBPlace_.delete, false);
        builder.and().contains(OBPlace_.type, typeName, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        return builder.build().find();
    }

    /**
     * Builds the search from stored preferences. It excludes places flagged for deletion, adds a
     * type condition for each ticked preference, and matches and sorts on address1 or name
     * depending on the saved sort setting. With no box ticked, no type condition is added; with an
     * empty search text, every place that passes the filters is returned.
     */
    public List<OBPlace> getOBPlaceListSearch(String searchText) {
        QueryBuilder<OBPlace> builder = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query();
        builder.equal(OBPlace_.delete, false);

        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
        boolean filterJob = prefs.getBoolean("place_job", false);
        boolean filterBank = prefs.getBoolean("place_bank", false);
        boolean filterSupermarket = prefs.getBoolean("place_supermarket", false);
        boolean filterHospital = prefs.getBoolean("place_hospital", false);
        boolean filterATM = prefs.getBoolean("place_atm", false);
        boolean filterToilet = prefs.getBoolean("place_toilet", false);

        // A place has one type, so the ticked types combine with OR.
        boolean typed = false;
        // typed records whether a type condition already exists. The first condition joins the
        // delete check through the builder's default combination, and each later one is attached
        // with or().
        if (filterJob) {
            (typed ? builder.or() : builder).contains(OBPlace_.type, "Job Site", QueryBuilder.StringOrder.CASE_INSENSITIVE);
            typed = true;
        }
        if (filterBank) {
            (typed ? builder.or() : builder).contains(OBPlace_.type, "Bank", QueryBuilder.StringOrder.CASE_INSENSITIVE);
            typed = true;
        }
        if (filterSupermarket) {
            (typed ? builder.or() : builder).contains(OBPlace_.type, "Supermarket", QueryBuilder.StringOrder.CASE_INSENSITIVE);
            typed = true;
        }
        if (filterHospital) {
            (typed ? builder.or() : builder).contains(OBPlace_.type, "Hospital", QueryBuilder.StringOrder.CASE_INSENSITIVE);
            typed = true;
        }
        if (filterATM) {
            (typed ? builder.or() : builder).contains(OBPlace_.type, "ATM", QueryBuilder.StringOrder.CASE_INSENSITIVE);
            typed = true;
        }
        if (filterToilet) {
            (typed ? builder.or() : builder).contains(OBPlace_.type, "Toilet", QueryBuilder.StringOrder.CASE_INSENSITIVE);
            typed = true;
        }

        PreferencesManager.Settings setting = PreferencesManager.Load(ApplicationController.getInstance());
        // Only the exact value "sore_address" selects the address mode. Any other value searches
        // and sorts by name.
        if (setting.sortPlaceType.equals("sore_address")) {

            if (!TextUtils.isEmpty(searchText))
                builder.and().contains(OBPlace_.address1, searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE);

            // Only "Descending" reverses the order; any other value sorts ascending.
            if (setting.sortPlaceDirection.equals("Descending"))
                builder.orderDesc(OBPlace_.address1);
            else
                builder.order(OBPlace_.address1);
        } else {
            if (!TextUtils.isEmpty(searchText))
                builder.and().contains(OBPlace_.name, searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE);

            if (setting.sortPlaceDirection.equals("Descending"))
                builder.orderDesc(OBPlace_.name);
            else
                builder.order(OBPlace_.name);
        }
        return builder.build().find();
    }

    public OBPlace getPlaceById(long id) {
        return GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).get(id);
    }

    public static OBPlace getPlaceByGuid(String guid) {
        if (TextUtils.isEmpty(guid)) {
            return null;
        }

        // The guid match ignores case, so guids that differ only in letter case count as the same
        // place.
        List<OBPlace> placeUniqueList = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query()
                .equal(OBPlace_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().find();

        // Xoá các bản ghi trùng guid, chỉ giữ bản đầu tiên
        if (placeUniqueList.size() > 1) {
            int i;
            // Keeps the first match and deletes the rest. Example: three rows share a guid, so
            // rows two and three are removed and row one is returned. This leaves at most one
            // match for findUnique below, which returns null when there is none.
            for (i = 1; i < placeUniqueList.size(); i++) {
                OBPlace delPlace = placeUniqueList.get(i);
                GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).remove(delPlace);
            }
        }

        return GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query()
                .equal(OBPlace_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().findUnique();
    }

    public List<OBPlace> getDeliveryPlaceList() {
        // Delivery places are returned only when both user coordinates are non-zero, sorted by
        // PlaceHelper from the user's position. If either coordinate is zero, the result is an
        // empty list.
        List<OBPlace> deliveryPlaceList = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query()
                .equal(OBPlace_.categoryName, "Delivery", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().find();
        double myLatitude = ApplicationController.getInstance().userLatitude;
        double myLongitude = ApplicationController.getInstance().userLongitude;
        if (myLatitude != 0 && myLongitude != 0) {
            return PlaceHelper.sortPlaceByDistance(myLatitude, myLongitude, deliveryPlaceList);
        }
        return new ArrayList<>();
    }

    public List<OBPlace> getSupplierPlaceList() {
        // Matches places whose group name or type equals "Supplier", ignoring case.
        return GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query()
                .equal(OBPlace_.groupName, "Supplier", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .or().equal(OBPlace_.type, "Supplier", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
    }

    public OBPlace getNearestSupplier() {
        List<OBPlace> supplierPlaceList = getSupplierPlaceList();
        double myLatitude = ApplicationController.getInstance().userLatitude;
        double myLongitude = ApplicationController.getInstance().userLongitude;
        OBPlace nearestSupplier = null;
        // Starting bound for the search: a supplier is chosen only if its distance is below this
        // value. With no suppliers, or none closer than the bound, the result is null.
        double nearDistance = 1000000;
        for (OBPlace supplier : supplierPlaceList) {
            double supplierLatitude = supplier.getLatitude();
            double supplierLongitude = supplier.getLongitude();
            double distance = LocationUtility.calcDistance(supplierLatitude, supplierLongitude, myLatitude, myLongitude);
            // Strict less-than, so on a tie the supplier found first is kept.
            if (distance < nearDistance) {
                nearestSupplier = supplier;
                nearDistance = distance;
            }
        }
        return nearestSupplier;
    }

    public void deletePlace(final OBPlace place) {
        writeLog("deletePlace");
        // Only places with a guid can be deleted on the server. A place without one is left
        // untouched here.
        if (place == null || place.getGuid() == null) {
            writeLog("Error: place or guid is null");
            return;
        }

        Observable<GenericResponse> placeObservable = GeneralService.getInstance().getPelnerelRestService().placeDelete(place.getGuid());
        writeLog("Request: place/PlaceDelete/{" + place.getGuid() + "}");
        // observeOn the main thread lets the callbacks show Toasts. The local record is removed
        // only after the server answers with success.
        placeObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<GenericResponse>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "deletePlace API onStart");
                    }

                    @Override
                    public void onNext(GenericResponse genericResponse) {
                        // A non-success answer keeps the local record and only logs the reason.
                        if (genericResponse.getSuccess().equals("true")) {
                            writeLog("Success: Request");
                            Toast.makeText(applicationController, applicationController.getString(R.string.place_delete_success), Toast.LENGTH_SHORT).show();
                            GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).remove(place);
                        } else {
                            Toast.makeText(applicationController, applicationController.getString(R.string.place_delete_fail), Toast.LENGTH_SHORT).show();
                            String reason = genericResponse.getReason();
                            writeLog("Error: Delete Place (" + reason + ")");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        writeLog("Error: " + e.getLocalizedMessage());
                        Toast.makeText(applicationController, applicationController.getString(R.string.place_delete_fail), Toast.LENGTH_SHORT).show();
                        // PlaceEvent is posted after an error here and after a normal finish in
                        // onComplete, so listeners refresh in both cases.
                        EventBus.getDefault().post(new PlaceEvent());
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "deletePlace API onComplete");
                        FBEventLogClient.logCustom("place", "delete");
                        EventBus.getDefault().post(new PlaceEvent());
                    }
                });
    }

    public List<OBPlace> getPickupPlaceList() {
        return GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query()
                .equal(OBPlace_.categoryName, "Pickup", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().find();
    }

    public long getDirtyPlaceCount() {
        // Counts unsent work: places marked dirty by sendDirtyPlace or flagged for deletion.
        return GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query()
                .equal(OBPlace_.dirty, true)
                .or().equal(OBPlace_.delete, true)
                .build().count();
    }


    public void clearPlaceDB() {
        // Clearing the timestamp and emptying the store both force the next account sync to fetch
        // the full list, because 0 places is below the threshold of 10.
        GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).removeAll();
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_PLACES_UPDATED_AT_TIMESTAMP", null);
    }
    //endregion

    //region Get Status
    public boolean isSyncingPlace() {
        // Reports false while offline even if the busy flag is still set.
        return syncingPlace && NetworkUtility.isNetworkAvailable();
    }

    public boolean getIsWCFAvailable(){
        // True only when no account sync is running and no dirty or deletion-flagged place is
        // waiting to be sent.
        return !syncingPlace && getDirtyPlaceCount() == 0;
    }
    //endregion
}
