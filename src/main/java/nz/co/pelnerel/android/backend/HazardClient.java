/*
 * Keeps hazards and their photos in the local ObjectBox store in step with the REST service, and
 * serves hazard lists and stored option lists to callers. A sync starts at syncHazardWithServer
 * and runs its stages in a fixed order: upload dirty hazards, upload dirty photos, download the
 * account's hazards, download missing photo images, then finishSync. Each stage fills a static
 * list with one placeholder per request, and every reply, error or skip removes one. A Timer
 * polling every 20 ms starts the next stage once that list is empty. The static syncingHazard flag
 * stops a second chain from starting until finishSync clears it.
 */
package nz.co.pelnerel.android.backend;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.backend.data.model.HazardPhoto;
import nz.co.pelnerel.android.backend.data.model.HazardPhoto_;
import nz.co.pelnerel.android.backend.data.model.Hazard_;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.eventBus.HazardListEvent;
import nz.co.pelnerel.android.eventBus.HazardPhotoListEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HazardClient extends BaseClient {
    private static final String TAG = HazardClient.class.getSimpleName();

    /**
     * Returns the instance held by GeneralService rather than creating one, so callers share the
     * same Gson and application controller fields.
     */
    public static HazardClient getInstance() {
        return GeneralService.getInstance().getHazardClient();
    }

    /**
     * Countdown lists, one per stage. Only their size matters: a stage adds one entry per planned
     * request, each reply, error or skip removes one, and the stage's Timer moves on when the size
     * reaches zero. Being static, they are shared by every HazardClient instance.
     */
    private static ArrayList<Integer> mDispatchGroupRequestGetHazardListByAccount = new ArrayList<>();
    private static ArrayList<Integer> mDispatchGroupRequestGetPhotoList = new ArrayList<>();
    private static ArrayList<Integer> mDispatchGroupRequestPostDirtyHazardList = new ArrayList<>();
    private static ArrayList<Integer> mDispatchGroupRequestPostDirtyPhotoList = new ArrayList<>();

    /**
     * Set for the whole sync chain. It is cleared only in finishSync.
     */
    private static boolean syncingHazard = false;
    /**
     * Gson built with the server time settings, used by the three option-list getters to parse the
     * JSON stored in shared preferences.
     */
    Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
    private ApplicationController applicationController = ApplicationController.getInstance();

    /**
     * Shared-preference keys under which the option lists are stored as raw JSON strings, written
     * by the save methods and read by the matching getters.
     */
    public static final String TYPE_LIST = "hazardTypeList";
    public static final String SEVERITY_LIST = "hazardSeverityList";
    public static final String PROBABILITY_LIST = "hazardProbabilityList";

    public HazardClient() {
        // Sets the inherited logName field before any logging happens through writeFileLog.
        this.logName = "Asset";
    }

    /**
     * Every stage of the sync writes its progress, request paths and parameters through this
     * method, so the file log traces the whole chain.
     */
    public void writeLog(String data) {
        super.writeFileLog(data);
    }

    public void parseHazards(String value) {

    }

    /**
     * Starts the sync chain. The handler may be null. It receives false when the network is down
     * or a chain is already running, and true from finishSync at the end. Failed requests do not
     * stop the chain, because errors also drain the stage counters.
     */
    public void syncHazardWithServer(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("syncHazardWithServer");

        // When offline, the handler gets false rather than an error.
        if (!NetworkUtility.isNetworkAvailable()) {
            writeLog("ERROR: No internet connection or account");
            if (requestResultHandler != null)
                requestResultHandler.onSuccess(false);
            return;
        }

        // A second call while a chain runs returns false at once instead of waiting, so the caller
        // must retry later.
        if (syncingHazard) {
            writeLog("WARNING: Busy syncing");
            if (requestResultHandler != null)
                requestResultHandler.onSuccess(false);
            return;
        }

        // The flag is set before the first request is sent, so any call arriving while requests
        // are in flight sees it.
        syncingHazard = true;
        Log.d(TAG, "SyncDirtyHazardsTask onStart");
        requestDirtyHazardList(requestResultHandler);
    }

    public void requestDirtyHazardList(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestDirtyHazardList");

        // Dirty hazards are the ones created or edited locally and saved through saveDirtyHazard
        // or saveHazard with dirty true.
        final List<Hazard> hazardList = GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).query().equal(Hazard_.dirty, true).build().find();

        final int size = hazardList.size();

        // The list is refilled with one zero per dirty hazard. For example, three dirty hazards
        // give size 3, and the stage ends after the third reply or error.
        mDispatchGroupRequestPostDirtyHazardList.clear();
        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestPostDirtyHazardList.add(0);
        }

        // The timer is scheduled before the empty check so an empty stage still advances. With no
        // dirty hazards the list is already empty, and the first tick after 20 ms calls
        // requestDirtyHazardsPhoto on the timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                if (mDispatchGroupRequestPostDirtyHazardList.size() == 0) {
                    Log.d(TAG, "SyncDirtyHazardPhotosTask onStart");
                    timer.cancel();
                    writeLog("Success: Sent " + hazardList.size() + " records");
                    // Hazards are uploaded before photos because the photo upload sends the parent
                    // hazard's guid, which this stage may just have received from the server.
                    requestDirtyHazardsPhoto(requestResultHandler);
                }
            }
        }, 20, 20);

        if (size == 0) {
            writeLog("No dirty records");
            return;
        }

        // The serializer bound to the box store turns each Hazard entity into a JSONObject. That
        // object is reparsed into a Gson JsonObject, the type the REST method takes.
        final BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
        // Requests are posted to the main looper with a delay of index times 300 ms. The first
        // goes out at once and the fourth at 900 ms, which spaces the uploads apart.
        final Handler handler = new Handler(Looper.getMainLooper());
        int index = 0;

        writeLog("Dirty: " + hazardList.size() + " records");
        for (final Hazard hazard : hazardList) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // A hazard without an owner gets the signed-in user's guid before serializing,
                    // so the payload always carries a userGuid.
                    if (TextUtils.isEmpty(hazard.userGuid)) {
                        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
                        hazard.userGuid = userAuth.getGuid();
                    }

                    // Only the id is kept for the reply, so onNext reloads the stored record and
                    // writes to that rather than to the object captured when the list was queried.
                    final long hazardId = hazard.id;
                    JSONObject json = boxfitSerializer.toJson(hazard);
                    JsonParser parser = new JsonParser();
                    JsonObject gsonObject = (JsonObject) parser.parse(json.toString());

                    Observable<GenericResponse> call = GeneralService.getInstance().getPelnerelRestService().hazardAdd(gsonObject);

                    writeLog("Request: healthandsafety/HazardAdd");
                    writeLog("Param: " + gsonObject);

                    // Each call is subscribed on a new thread, and its callbacks run there too.
                    // For this reason the store writes happen off the main thread and the counter
                    // removal is synchronized.
                    call.subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<GenericResponse>() {
                        @Override
                        public void onStart() {
                            Log.d(TAG, "requestDirtyHazardList API onStart");
                        }

                        @Override
                        public void onNext(GenericResponse response) {
                            if (response != null) {

                                // The record is reloaded by id because the hazard may have changed
                                // in the store since the upload was scheduled.
                                Hazard saveHazard = GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).get(hazardId);
                                String guid = "";

                                // Success arrives as a string compared case-insensitively with
                                // "true". Any other value logs the reason and leaves the hazard
                                // dirty, so the next sync sends it again.
                                if (response.getSuccess().equalsIgnoreCase("true")) {
                                    writeLog("Success: Request");

                                    // Update hazard guid
                                    if (!TextUtils.isEmpty(response.getKey())) {
                                        guid = response.getKey();
                                        saveHazard.guid = guid;
                                    }

                                    // Dirty is cleared only when the hazard ends up with a guid,
                                    // either from this reply's key or from an earlier sync. A
                                    // success reply without a key for a hazard that never had a
                                    // guid leaves it dirty.
                                    if (!TextUtils.isEmpty(saveHazard.guid)) {

                                        saveHazard.dirty = false;
                                        // Dirty is false hazard to db
                                        GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).put(saveHazard);

                                        // Re-link the photos to the saved hazard
                                        for (HazardPhoto photo : saveHazard.hazardPhotoList) {
                                            // Each linked photo's target is set to the reloaded
                                            // hazard and the photo is put again, so the stored
                                            // relation points at this record.
                                            photo.hazard.setTarget(saveHazard);
                                            GeneralService.getInstance().getBoxStore().boxFor(HazardPhoto.class).put(photo);
                                        }
                                    }
                                } else {
                                    String reason = response.getReason();
                                    writeLog("Error: Hazard Add (" + reason + ")");
                                }
                            } else {
                                writeLog("Error: No response body");
                            }

                            // One placeholder goes whatever the outcome. Every entry is zero, so
                            // removing the first one is the same as removing any.
                            synchronized (mDispatchGroupRequestPostDirtyHazardList) {
                                if (mDispatchGroupRequestPostDirtyHazardList.size() > 0) {
                                    mDispatchGroupRequestPostDirtyHazardList.remove(0);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            writeLog("Error: " + e.getLocalizedMessage());

                            // An error counts as a finished request, so a failed upload cannot
                            // stall the chain. The hazard keeps its dirty flag for the next sync.
                            synchronized (mDispatchGroupRequestPostDirtyHazardList) {
                                if (mDispatchGroupRequestPostDirtyHazardList.size() > 0) {
                                    mDispatchGroupRequestPostDirtyHazardList.remove(0);
                                }
                            }

                            // The throwable is handed to GeneralService.checkTokenError after the
                            // counter is updated, so the chain advances whatever that call does.
                            GeneralService.getInstance().checkTokenError(e);
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "requestDirtyHazardList API onComplete");
                        }
                    });
                }
            }, index * 300);

            index++;
        }
    }

    /**
     * Download stage. It sends one request, so its counter holds a single placeholder. When the
     * counter drains, requestPhotoList runs.
     */
    private void requestHazardListByAccount(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestHazardListByAccount");

        mDispatchGroupRequestGetHazardListByAccount.clear();
        mDispatchGroupRequestGetHazardListByAccount.add(0);

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                if (mDispatchGroupRequestGetHazardListByAccount.size() == 0) {
                    timer.cancel();
                    writeLog("Success: Retrieved Hazard List by Account");
                    requestPhotoList(requestResultHandler);
                }
            }
        }, 20, 20);

        String accountGuid = PreferencesManager.AccountGuid();
        // The stored timestamp selects between an incremental and a full fetch. After a previous
        // sync it asks only for hazards modified since then. After clearHazardDb resets it, the
        // empty value selects the full account list.
        String lastUpdatedAt = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_HAZARDS_UPDATED_AT_TIMESTAMP");

        Observable<List<JsonObject>> call;

        if (!TextUtils.isEmpty(lastUpdatedAt)) {
            call = GeneralService.getInstance().getPelnerelRestService().hazardListByAccountModified(accountGuid, lastUpdatedAt);
            writeLog("Request: healthandsafety/HazardListByAccountModified/{" + accountGuid + "}/{" + lastUpdatedAt + "}");
        } else {
            call = GeneralService.getInstance().getPelnerelRestService().hazardListByAccount(accountGuid);
            writeLog("Request: healthandsafety/HazardListByAccount/{" + accountGuid + "}");
        }

        // The time is taken before the request is sent, so the saved timestamp is no later than
        // the moment the server was asked, and the next incremental window starts from it.
        Date updateDate = new Date();

        call.subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<List<JsonObject>>() {
            @Override
            public void onStart() {
                Log.d(TAG, "requestHazardListByAccount API onStart");
            }

            @Override
            public void onNext(List<JsonObject> list) {

                if (list != null) {
                    // The timestamp is saved whenever a list body arrives, even an empty one. On
                    // error it is not saved, so the next sync asks for the same window again.
                    PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_HAZARDS_UPDATED_AT_TIMESTAMP", updateDate);

                    if (list.size() > 0) {
                        Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
                        int size = list.size();

                        writeLog("Success: Request " + size + " records");
                        BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());

                        List<JsonObject> jsonList = new ArrayList<>();

                        for (JsonObject hazardObject : list) {
                            String guid = hazardObject.get("guid").getAsString();
                            // The server sends photoList as an array of guid strings. These are
                            // expanded into hazardPhotoList objects that the Boxfit serializer can
                            // map to HazardPhoto entities when the hazard is saved.
                            String[] photoList = gson.fromJson(hazardObject.get("photoList"), String[].class);

                            if (photoList.length > 0) {
                                JsonArray photoListArray = new JsonArray();
                                for (String photoGuid : photoList) {
                                    JsonObject obj = new JsonObject();
                                    obj.addProperty("guid", photoGuid);

                                    // An existing local photo is matched case-insensitively by
                                    // guid. Its id and note are copied in, so the put below
                                    // updates that record instead of inserting a duplicate.
                                    HazardPhoto hazardPhoto = GeneralService.getInstance().getBoxStore().boxFor(HazardPhoto.class).query()
                                            .equal(HazardPhoto_.guid, photoGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();

                                    if (hazardPhoto != null) {
                                        obj.addProperty("id", hazardPhoto.id); // add id
                                        obj.addProperty("note", hazardPhoto.note);

                                        // The stored path and type are copied only when an image
                                        // was already downloaded. Otherwise the photo is saved
                                        // without one, and requestPhotoList fetches it later.
                                        if (!TextUtils.isEmpty(hazardPhoto.photo)) {
                                            obj.addProperty("photoType", hazardPhoto.photoType);
                                            obj.addProperty("photo", hazardPhoto.photo);
                                        }
                                    }

                                    photoListArray.add(obj);
                                }

                                hazardObject.add("hazardPhotoList", photoListArray);
                            }

                            // The id copied from the stored hazard makes the put overwrite the
                            // local record. The viewed and notified values from the stored copy
                            // replace whatever the reply holds for those keys. The lookup also
                            // removes one duplicate when two hazards share the guid.
                            Hazard hazard = GeneralService.getInstance().getHazardClient().getHazardFromGuid(guid);
                            if (hazard != null) {
                                hazardObject.addProperty("id", hazard.id); // add id
                                hazardObject.addProperty("viewed", hazard.viewed);

                                if (hazard.notifiedDate != null) {
                                    hazardObject.addProperty("notifiedDate", DateTimeUtility.getServerDate(hazard.notifiedDate));
                                    hazardObject.addProperty("notifiedLatitude", hazard.notifiedLatitude);
                                    hazardObject.addProperty("notifiedLongitude", hazard.notifiedLongitude);
                                }
                            }

                            // Downloaded hazards are marked clean because they match the server,
                            // which keeps them out of the next upload stage.
                            hazardObject.addProperty("dirty", false);

                            jsonList.add(hazardObject);
                        }

                        // Remove old synced hazards, then insert into db
                        HazardClient.clearNotDirty();

                        // Save to db
                        for (JsonObject jsonObject : jsonList) {
                            String json = jsonObject.toString();

                            // Each record is parsed and saved in its own try, so one record that
                            // fails is printed and skipped while the rest are still stored.
                            try {
                                Hazard hazard = boxfitSerializer.fromJson(Hazard.class, new JSONObject(json));
                                GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).put(hazard);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        writeLog("Success : 0 records returned");
                    }
                } else {
                    writeLog("Error : No response body");
                }
                Log.d(TAG, "requestHazardListByAccount API onNext");
                // The removal happens after both success and empty-body paths, so the single
                // placeholder always goes once onNext runs.
                if (mDispatchGroupRequestGetHazardListByAccount.size() > 0) {
                    mDispatchGroupRequestGetHazardListByAccount.remove(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.d(TAG, "requestHazardListByAccount API onError");
                writeLog("Error: " + e.getLocalizedMessage());
                // An error also drains the counter, so the chain moves on to requestPhotoList even
                // when the download fails.
                if (mDispatchGroupRequestGetHazardListByAccount.size() > 0) {
                    mDispatchGroupRequestGetHazardListByAccount.remove(0);
                }
                GeneralService.getInstance().checkTokenError(e);
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "requestHazardListByAccount API onComplete");
            }
        });
    }

    /**
     * Download stage for photo images. Every stored photo with a guid gets a placeholder. A
     * request is sent only when the photo has no local path and camera and storage permission is
     * held. Every other photo removes its placeholder at once.
     */
    private void requestPhotoList(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestPhotoList");

        final List<HazardPhoto> list = GeneralService.getInstance()
                .getBoxStore().boxFor(HazardPhoto.class).query().notNull(HazardPhoto_.guid).build().find();

        final int size = list.size();
        mDispatchGroupRequestGetPhotoList.clear();
        for (int i = 0; i < size; i++) {
            // The entries hold i rather than zero, but only the list size is read, so the values
            // make no difference.
            mDispatchGroupRequestGetPhotoList.add(i);
        }

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // When all downloads and skips are counted, finishSync ends the chain.
                if (mDispatchGroupRequestGetPhotoList.size() == 0) {
                    Log.d(TAG, "SyncingHazard all completed");
                    writeLog("Success: Requested " + size + " records");
                    timer.cancel();
                    finishSync(requestResultHandler);
                }

            }
        }, 20, 20);

        if (size > 0) {
            writeLog("Requested " + size + " records");
            Handler handler = new Handler(Looper.getMainLooper());
            int index = 0;
            for (final HazardPhoto hazardPhoto : list) {
                // Permission is checked for each photo. Without it the photo is skipped, because
                // the image could not be written to storage.
                if (hazardPhoto != null && PermissionsHelper.hasReadWriteCameraStoragePermission()) {
                    // Ensure that guid exists and photo using does not exist
                    if (!TextUtils.isEmpty(hazardPhoto.guid) && TextUtils.isEmpty(hazardPhoto.photo)) {
                        // The index grows only for photos actually requested. For example, five
                        // photos with two skipped are sent at 0, 300 and 600 ms.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Observable<JsonObject> call = GeneralService.getInstance().getPelnerelRestService().hazardPhotoGet(hazardPhoto.guid);

                                call.subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<JsonObject>() {

                                    @Override
                                    public void onStart() {
                                        Log.d(TAG, "get hazardPhoto API onStart");
                                    }

                                    @Override
                                    public void onNext(JsonObject value) {
                                        if (value != null) {
                                            try {
                                                {
                                                    String photoBase64 = value.get("photo").getAsString();
                                                    // The literal text "null", in any case, is treated
                                                    // as no image and clears the path. Otherwise the
                                                    // base64 data is written to a file named by the
                                                    // photo guid, and the returned path is stored.
                                                    if (photoBase64 == null || photoBase64.equalsIgnoreCase("null")) {
                                                        hazardPhoto.photo = null;
                                                    } else {
                                                        String savedfilePath = TIImageFileUtility.fileSaveBase64Image(ApplicationController.getInstance(),
                                                                photoBase64, "pelnerel/hazard", hazardPhoto.guid);

                                                        // If the save returns an empty path, the photo keeps
                                                        // no path and its dirty value. The record is still
                                                        // put, and a later sync tries the download again.
                                                        if (!TextUtils.isEmpty(savedfilePath)) {
                                                            hazardPhoto.photo = savedfilePath; // Save file path
                                                            hazardPhoto.dirty = false;

                                                            // The event tells subscribers that a photo now has a
                                                            // local file, so photo lists can refresh.
                                                            EventBus.getDefault().post(new HazardPhotoListEvent()); // Update HazardPhotoList
                                                        }
                                                    }

                                                    writeLog("Success: Request");
                                                    // The put runs for both the cleared and the
                                                    // saved-path cases, so the record always reflects
                                                    // the reply.
                                                    GeneralService.getInstance().getBoxStore().boxFor(HazardPhoto.class).put(hazardPhoto);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                writeLog("Error: " + e.getLocalizedMessage());
                                            }
                                        } else {

                                            writeLog("Error: No response body");
                                        }

                                        synchronized (mDispatchGroupRequestGetPhotoList) {
                                            if (mDispatchGroupRequestGetPhotoList.size() > 0) {
                                                mDispatchGroupRequestGetPhotoList.remove(0);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        writeLog("Error: " + e.getLocalizedMessage());
                                        synchronized (mDispatchGroupRequestGetPhotoList) {
                                            if (mDispatchGroupRequestGetPhotoList.size() > 0) {
                                                mDispatchGroupRequestGetPhotoList.remove(0);
                                            }
                                        }

                                        GeneralService.getInstance().checkTokenError(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                        Log.d(TAG, "get hazardPhoto API onComplete");
                                    }
                                });
                            }
                        }, index * 300);
                        index++;
                    } else {
                        // A photo that already has a local path is counted as done without a
                        // request.
                        synchronized (mDispatchGroupRequestGetPhotoList) {
                            if (mDispatchGroupRequestGetPhotoList.size() > 0) {
                                mDispatchGroupRequestGetPhotoList.remove(0);
                            }
                        }
                        writeLog("Skipped: hazard photo guid is null or hazardPhoto already has data");
                    }
                } else {
                    synchronized (mDispatchGroupRequestGetPhotoList) {
                        if (mDispatchGroupRequestGetPhotoList.size() > 0) {
                            mDispatchGroupRequestGetPhotoList.remove(0);
                        }
                    }
                    writeLog("Skipped: hazard photo is null or no read permission for camera");
                }
            }
        } else {
            writeLog("Requested " + size + " records");
        }
    }

    /**
     * Final stage. It gathers the place guids of hazards whose place is not stored locally. When
     * there are any, it fetches them before reporting success. Both branches clear syncingHazard,
     * report true and post HazardListEvent.
     */
    private void finishSync(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("finishSync");
        final List<String> listPlace = new ArrayList<>();
        // All hazards are scanned, newest first, and a place guid is listed whenever
        // getPlaceByGuid returns null for it.
        List<Hazard> hazardList = GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).query().orderDesc(Hazard_.dateTime).build().find();

        for (Hazard hazard : hazardList) {
            if (!TextUtils.isEmpty(hazard.placeGuid)) {
                if (GeneralService.getInstance().getPlacesClient().getPlaceByGuid(hazard.placeGuid) == null) {
                    listPlace.add(hazard.placeGuid);
                }
            }
        }

        if (listPlace.size() > 0) {
            // Clearing the flag, reporting the result and posting the event all wait for the place
            // sync's onSuccess callback.
            PlaceClient.getInstance().synPlaceFormFeature("Hazard", listPlace, new RequestResultHandler<Boolean>() {
                public void onSuccess(Boolean t) {
                    syncingHazard = false;
                    if (requestResultHandler != null)
                        requestResultHandler.onSuccess(true);
                    // UPDATE LOCATION OF HAZARD LIST
                    EventBus.getDefault().post(new HazardListEvent());
                }
            });
        } else {
            syncingHazard = false;
            if (requestResultHandler != null)
                requestResultHandler.onSuccess(true);
            EventBus.getDefault().post(new HazardListEvent());
        }
    }

    /**
     * Upload stage for dirty photos, with one placeholder each. A photo is sent only when its
     * hazard link has a target with a guid and the photo has a local path. Any other photo is
     * skipped and drains its placeholder. When the count reaches zero, requestHazardListByAccount
     * runs.
     */
    private void requestDirtyHazardsPhoto(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestDirtyHazardsPhoto");

        mDispatchGroupRequestPostDirtyPhotoList.clear();

        // Get dirty hazardPhotoList
        final List<HazardPhoto> hazardPhotoList = GeneralService.getInstance().getBoxStore().boxFor(HazardPhoto.class).query().
                equal(HazardPhoto_.dirty, true).build().find();

        final int size = hazardPhotoList.size();
        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestPostDirtyPhotoList.add(0);
        }

        // As in the hazard stage, the timer starts before the loop. With no dirty photos the next
        // stage begins on the first 20 ms tick.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                if (mDispatchGroupRequestPostDirtyPhotoList.size() == 0) {
                    Log.d(TAG, "SyncDirtyHazardPhotosTask onStart");
                    timer.cancel();
                    writeLog("Success: Sent " + hazardPhotoList.size() + " records");
                    requestHazardListByAccount(requestResultHandler);
                }
            }
        }, 20, 20);

        int index = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        writeLog("Dirty: " + hazardPhotoList.size() + " records");
        for (final HazardPhoto hazardPhoto : hazardPhotoList) {
            if (hazardPhoto.hazard != null && hazardPhoto.hazard.getTarget() != null) {
                if (!TextUtils.isEmpty(hazardPhoto.hazard.getTarget().guid) && !TextUtils.isEmpty(hazardPhoto.photo)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JsonObject photoGson = new JsonObject();
                                // The guid property carries the parent hazard's guid, which the
                                // server uses to attach the photo. The photo's own guid comes back
                                // in the reply key.
                                photoGson.addProperty("guid", hazardPhoto.hazard.getTarget().guid);

                                if (hazardPhoto.photo != null) {
                                    File photoFile = new File(hazardPhoto.photo);
                                    // When the file no longer exists, dirty is cleared on the
                                    // in-memory object and the request still goes out without
                                    // image data. The object is written to the store in the
                                    // success branch.
                                    if (!photoFile.exists()) {
                                        hazardPhoto.dirty = false;
                                    } else {
                                        // The file is decoded to a Bitmap and re-encoded as a
                                        // base64 string. An empty result logs the file name and
                                        // sends the request without a photo property.
                                        Bitmap myBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                                        String base64Image = TIImageFileUtility.sBitMapToString(myBitmap);
                                        if (!TextUtils.isEmpty(base64Image)) {
                                            photoGson.addProperty("photo", base64Image);
                                        } else {
                                            Log.d("fail", photoFile.getName());
                                        }
                                    }
                                } else {
                                    hazardPhoto.dirty = false;
                                    GeneralService.getInstance().getBoxStore().boxFor(HazardPhoto.class).put(hazardPhoto);
                                }

                                // The id is captured before the call, so the reply handler can
                                // look the record up in the store.
                                final long hazardPhotoId = hazardPhoto.id;
                                Observable<GenericResponse> call = GeneralService.getInstance().getPelnerelRestService().hazardPhotoAdd(photoGson);

                                writeLog("Request: healthandsafety/HazardPhotoAdd");
                                writeLog("Param: " + photoGson);
                                call.subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<GenericResponse>() {
                                    @Override
                                    public void onStart() {
                                        Log.d(TAG, "requestDirtyHazardsPhoto API onStart");
                                    }

                                    @Override
                                    public void onNext(GenericResponse response) {

                                        // On success the photo gets the server key as its guid and
                                        // is put with dirty false, so requestPhotoList treats it
                                        // as downloaded because it already has a local path.
                                        if (response.getSuccess().equalsIgnoreCase("true")) {
                                            writeLog("Success: Request");

                                            HazardPhoto realmHazardPhoto = GeneralService.getInstance().getBoxStore()
                                                    .boxFor(HazardPhoto.class).get(hazardPhotoId);

                                            if (realmHazardPhoto != null) {
                                                hazardPhoto.id = realmHazardPhoto.id;
                                            }

                                            hazardPhoto.dirty = false;
                                            hazardPhoto.guid = response.getKey();

                                            GeneralService.getInstance().getBoxStore().boxFor(HazardPhoto.class).put(hazardPhoto);
                                        } else {
                                            // A failed reply only logs a warning. The photo stays
                                            // dirty and is sent again on the next sync.
                                            String reason = response.getReason();
                                            writeLog("Warning : Hazard Photo Add (" + reason + ")");
                                        }

                                        // Every reply removes one placeholder, so the stage ends
                                        // after the last scheduled request answers.
                                        synchronized (mDispatchGroupRequestPostDirtyPhotoList) {
                                            if (mDispatchGroupRequestPostDirtyPhotoList.size() > 0) {
                                                mDispatchGroupRequestPostDirtyPhotoList.remove(0);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        Log.d(TAG, "requestDirtyHazardsPhoto API onError");
                                        writeLog("Error: " + e.getLocalizedMessage());
                                        // Errors drain the counter too, so the chain continues to
                                        // the download stage.
                                        synchronized (mDispatchGroupRequestPostDirtyPhotoList) {
                                            if (mDispatchGroupRequestPostDirtyPhotoList.size() > 0) {
                                                mDispatchGroupRequestPostDirtyPhotoList.remove(0);
                                            }
                                        }

                                        GeneralService.getInstance().checkTokenError(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                        Log.d(TAG, "requestDirtyHazardsPhoto API onComplete");
                                    }
                                });
                            } catch (Exception e) {
                                // An exception while building the request is logged and, like a
                                // failed reply, removes one placeholder from the count.
                                e.printStackTrace();
                                writeLog("Error: " + e.getLocalizedMessage());
                                synchronized (mDispatchGroupRequestPostDirtyPhotoList) {
                                    if (mDispatchGroupRequestPostDirtyPhotoList.size() > 0) {
                                        mDispatchGroupRequestPostDirtyPhotoList.remove(0);
                                    }
                                }
                            }
                        }
                    }, index * 300);

                    index++;
                } else {
                    // A photo without a local path is skipped and counted as done immediately.
                    synchronized (mDispatchGroupRequestPostDirtyPhotoList) {
                        if (mDispatchGroupRequestPostDirtyPhotoList.size() > 0) {
                            mDispatchGroupRequestPostDirtyPhotoList.remove(0);
                        }
                    }
                    writeLog("Dirty: Skip since photo is null or photo getTarget is null");
                }
            } else {
                // A photo whose hazard link is missing or has no target cannot be uploaded,
                // because its payload needs the hazard guid.
                synchronized (mDispatchGroupRequestPostDirtyPhotoList) {
                    if (mDispatchGroupRequestPostDirtyPhotoList.size() > 0) {
                        mDispatchGroupRequestPostDirtyPhotoList.remove(0);
                    }
                }
                writeLog("Dirty: Skip since hazard is null or getTarget is null ");
            }
        }
    }

    /**
     * Resetting the timestamp makes the next download fetch the full account list. Both boxes are
     * emptied whether records are dirty or not, so any changes not yet uploaded are removed as
     * well.
     */
    public void clearHazardDb() {
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_HAZARDS_UPDATED_AT_TIMESTAMP", null);
        GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).removeAll();
        GeneralService.getInstance().getBoxStore().boxFor(HazardPhoto.class).removeAll();
    }

    /**
     * Marks the hazard for upload by the next sync and sets its status to "Identified" before
     * storing it.
     */
    public void saveDirtyHazard(Hazard hazard) {
        hazard.dirty = true;
        hazard.status = "Identified";
        GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).put(hazard);
    }

    /**
     * Returns the id that put assigns or keeps. Passing false stores the hazard without queuing it
     * for upload.
     */
    public Long saveHazard(Hazard hazard, boolean dirty) {
        hazard.dirty = dirty;
        return GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).put(hazard);
    }

    /**
     * Queues the photo for requestDirtyHazardsPhoto by storing it with dirty true.
     */
    public void saveHazardPhoto(HazardPhoto hazardPhoto) {
        hazardPhoto.dirty = true;
        GeneralService.getInstance().getBoxStore().boxFor(HazardPhoto.class).put(hazardPhoto);
    }

    /**
     * The string is stored as given, without checking that it parses. getHazardTypeList parses it
     * on each read.
     */
    public void saveHazardTypeList(String hazardTypeList) {
        SharedPreferences sp = PreferencesManager.GetSharedPreferences(applicationController);
        sp.edit().putString(TYPE_LIST, hazardTypeList).apply();
    }

    public void saveHazardSeverityList(String hazardSeverityList) {
        SharedPreferences sp = PreferencesManager.GetSharedPreferences(applicationController);
        sp.edit().putString(SEVERITY_LIST, hazardSeverityList).apply();
    }

    public void saveHazardProbabilityList(String hazardProbabilityList) {
        SharedPreferences sp = PreferencesManager.GetSharedPreferences(applicationController);
        sp.edit().putString(PROBABILITY_LIST, hazardProbabilityList).apply();
    }

    /**
     * With nothing stored, the "[]" default parses to an empty array, so the result is an empty
     * list, not the fallback. The single "N/A" option is returned when Gson yields null, as it
     * does for an empty stored string. Arrays.asList returns a fixed-size list, so callers cannot
     * add to or remove from it.
     */
    public List<Option> getHazardTypeList() {
        SharedPreferences sp = PreferencesManager.GetSharedPreferences(applicationController);
        String jsonArray = sp.getString(TYPE_LIST, "[]");

        Option[] options = gson.fromJson(jsonArray, Option[].class);
        if (options != null) {
            return Arrays.asList(options);
        } else {
            List<Option> defaultOption = new ArrayList<>();
            Option option = new Option("N/A");
            defaultOption.add(option);
            return defaultOption;
        }
    }

    /**
     * Parses the stored severity JSON the same way as the type list, with the same empty-list and
     * "N/A" cases.
     */
    public List<Option> getHazardSeverityList() {
        SharedPreferences sp = PreferencesManager.GetSharedPreferences(applicationController);
        String jsonArray = sp.getString(SEVERITY_LIST, "[]");

        Option[] options = gson.fromJson(jsonArray, Option[].class);
        if (options != null) {
            return Arrays.asList(options);
        } else {
            List<Option> defaultOption = new ArrayList<>();
            Option option = new Option("N/A");
            defaultOption.add(option);
            return defaultOption;
        }
    }

    /**
     * Parses the stored probability JSON the same way as the type list, with the same empty-list
     * and "N/A" cases.
     */
    public List<Option> getHazardProbabilityList() {
        SharedPreferences sp = PreferencesManager.GetSharedPreferences(applicationController);
        String jsonArray = sp.getString(PROBABILITY_LIST, "[]");

        Option[] options = gson.fromJson(jsonArray, Option[].class);
        if (options != null) {
            return Arrays.asList(options);
        } else {
            List<Option> defaultOption = new ArrayList<>();
            Option option = new Option("N/A");
            defaultOption.add(option);
            return defaultOption;
        }
    }

    /**
     * Returns every stored hazard, newest first, and sets distance for those with both
     * coordinates. Hazards without both coordinates keep whatever distance they already hold.
     */
    public List<Hazard> getActiveHazardList() {
        List<Hazard> hazardList = GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).query().orderDesc(Hazard_.dateTime).build().find();
        for (Hazard hazard : hazardList) {
            if (hazard.latitude != null && hazard.longitude != null) {
                hazard.distance = LocationUtility.calcDistanceFromCurrentPosition(hazard.latitude, hazard.longitude);
            }
        }
        return hazardList;
    }

    public List<Hazard> getActiveHazardListSearch(String searchString) {
        // A search string shorter than two characters returns null rather than an empty list, so
        // callers must check for null.
        if (searchString != null && searchString.length() >= 2) {
            QueryBuilder queryBuilder = GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).query();

            if (!TextUtils.isEmpty(searchString)) {
                // A hazard matches when any of the four fields contains the text, ignoring case.
                // For example, "ide" matches a status of "Identified".
                queryBuilder.contains(Hazard_.description, searchString, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                queryBuilder.or().contains(Hazard_.name, searchString, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                queryBuilder.or().contains(Hazard_.status, searchString, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                queryBuilder.or().contains(Hazard_.severity, searchString, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            }
            List<Hazard> hazardList = queryBuilder.orderDesc(Hazard_.dateTime).build().find();

            for (Hazard hazard : hazardList) {
                if (hazard.latitude != null && hazard.longitude != null) {
                    hazard.distance = LocationUtility.calcDistanceFromCurrentPosition(hazard.latitude, hazard.longitude);
                }
            }
            return hazardList;
        } else {
            return null;
        }
    }

    /**
     * Returns hazards whose notifiedDate falls within the last minute. At 10:00:30 a hazard
     * notified at 09:59:45 is included, and one notified at 09:59:15 is not.
     */
    public List<Hazard> getNearByHazardList() {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MINUTE, -1);

        Date earlierPeriod = cal.getTime();

        List<Hazard> hazardList = GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).query()
                .notNull(Hazard_.notifiedDate).and().greater(Hazard_.notifiedDate, earlierPeriod).build().find();

        for (Hazard hazard : hazardList) {
            if (hazard.latitude != null && hazard.longitude != null) {
                hazard.distance = LocationUtility.calcDistanceFromCurrentPosition(hazard.latitude, hazard.longitude);
            }
        }
        return hazardList;
    }

    /**
     * An id of 0 is the id of an unsaved ObjectBox entity, so it returns null without querying the
     * store.
     */
    public Hazard getHazardFromId(long hazardId) {
        if (hazardId != 0) {
            return GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).get(hazardId);
        }
        return null;
    }

    /**
     * Guids are matched ignoring case. When more than one hazard matches, the second one in query
     * order is removed from the store, and the first is returned. Callers therefore get a hazard,
     * or null for an empty or unknown guid.
     */
    public Hazard getHazardFromGuid(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            List<Hazard> hazardList = GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).query().equal(Hazard_.guid, guid,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();

            if (hazardList.size() == 0) {
                return null;
            } else if (hazardList.size() > 1) {
                // Delete duplicated hazard by guid
                GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).remove(hazardList.get(1));
            }
            return hazardList.get(0);
        }

        return null;
    }

    /**
     * Removes clean hazards whose dateTime is more than a year old, and removes their photos
     * first. Dirty hazards and hazards without a dateTime are kept whatever their age.
     */
    public static void clearNotDirty() {
        Date oneYearDate = DateTimeUtility.getDateOneYearBeforeCurrentDate();

        List<Hazard> list = GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).query().equal(Hazard_.dirty, false)
                .and().notNull(Hazard_.dateTime).and().less(Hazard_.dateTime, oneYearDate).build().find();

        for (Hazard hazard : list) {
            if (hazard.hazardPhotoList != null) {
                GeneralService.getInstance().getBoxStore().boxFor(HazardPhoto.class).remove(hazard.hazardPhotoList);
            }
        }
        GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).remove(list);
    }

    /**
     * The long count from the query is cast to int for callers.
     */
    public int getDirtyHazardCount() {
        return (int) GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).query().equal(Hazard_.dirty, true).build().count();
    }

    public boolean getIsWCFAvailable() {
        // Returns true when no sync chain is running and no hazard is waiting to be uploaded.
        return !syncingHazard && getDirtyHazardCount() == 0;
    }

    public boolean isSyncingHazard() {
        // Reports a sync only while the network is available. If the flag is still set after the
        // connection drops, this method returns false.
        return syncingHazard && NetworkUtility.isNetworkAvailable();
    }
}
