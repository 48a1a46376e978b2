/*
 * Keeps the locally stored incidents and incident photos in step with the REST service, and offers
 * local queries, saves and option lists over the ObjectBox store. syncWithServer starts a
 * four-stage chain: upload dirty incidents, upload dirty photos, pull the account's incident list,
 * then download image data for photos that have no local file yet. Each stage fills a static list
 * with one entry per pending request, and each request's callbacks remove an entry when it ends. A
 * Timer polling every 20 ms starts the next stage once that list is empty. The static
 * syncingIncident flag refuses a second chain until the last stage clears it and reports true to
 * the caller's handler.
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
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.backend.data.model.IncidentPhoto;
import nz.co.pelnerel.android.backend.data.model.IncidentPhoto_;
import nz.co.pelnerel.android.backend.data.model.Incident_;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.eventBus.IncidentListEvent;
import nz.co.pelnerel.android.eventBus.IncidentPhotoListEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class IncidentClient extends BaseClient {

    /**
     * Shared-preference keys under which the raw JSON option lists are stored; the two getters
     * read the same key strings written out literally.
     */
    public static final String TYPE_LIST = "incidentTypeList";
    public static final String SEVERITY_LIST = "incidentSeverityList";

    private static final String TAG = IncidentClient.class.getSimpleName();
    /**
     * Pending-request counter for the account-list stage. The stored integers are never read; only
     * the size matters, and a stage counts as finished when its list is empty. The four counters
     * are static, so every instance shares them.
     */
    private static ArrayList<Integer> mDispatchGroupRequestIncidentListByAccount = new ArrayList<>();
    /**
     * Pending-request counter for the photo download stage, one entry per photo record that has a
     * guid.
     */
    private static ArrayList<Integer> mDispatchGroupRequestPhotoList = new ArrayList<>();
    /**
     * Pending-request counter for the dirty incident upload stage, one entry per dirty incident.
     */
    private static ArrayList<Integer> mDispatchGroupRequestDirtyIncidentList = new ArrayList<>();
    /**
     * Pending-request counter for the dirty photo upload stage, one entry per dirty photo record.
     */
    private static ArrayList<Integer> mDispatchGroupRequestDirtyPhotoList = new ArrayList<>();
    /**
     * Static so that every instance shares one guard. It is set when a chain starts and cleared
     * only when the final stage finishes.
     */
    private static boolean syncingIncident = false;
    /**
     * Gson built by DateTimeUtility; in this class it only parses the option lists stored in
     * shared preferences.
     */
    Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
    private ApplicationController applicationController = ApplicationController.getInstance();

    public IncidentClient() {
        logName = "Incident";
    }

    /**
     * Returns the instance held by GeneralService. A separately constructed instance would still
     * share the static flag and counters.
     */
    public static IncidentClient getInstance() {
        return GeneralService.getInstance().getIncidentClient();
    }

    public void writeLog(String message) {
        super.writeFileLog(message);
    }

    /**
     * start sync
     */
    public void syncWithServer(final RequestResultHandler<Boolean> requestResultHandler) {

        writeLog("syncWithServer");

        /*
         * cancel if there is no network connection
         */
        if (!NetworkUtility.isNetworkAvailable()) {
            writeLog("ERROR: No internet connection or account");
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }

        // A call made while a chain is running is refused with false rather than queued, so the
        // caller has to retry later.
        if (syncingIncident) {
            writeLog("WARNING: Busy syncing");
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }
        // Set before the first stage starts, so a call that arrives during any stage, uploads
        // included, is refused.
        syncingIncident = true;
        Log.d(TAG, "SyncDirtyIncidentsTask onStart");
        requestDirtyIncidentList(requestResultHandler);
    }

    /**
     * sync dirty incidents
     */
    public void requestDirtyIncidentList(final RequestResultHandler<Boolean> requestResultHandler) {

        writeLog("requestDirtyIncidentList");

        // Each dirty incident adds one counter entry. For example, 3 dirty records give [0, 1, 2],
        // and three finished responses empty the list.
        List<Incident> dirtyIncidentRecords = GeneralService.getInstance().getBoxStore().boxFor(Incident.class).query().equal(Incident_.dirty, true).build().find();
        final int size = dirtyIncidentRecords.size();
        mDispatchGroupRequestDirtyIncidentList.clear();
        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestDirtyIncidentList.add(i);
        }

        // The timer is scheduled before the empty check. With no dirty records the list is already
        // empty, so the next stage starts on the first 20 ms tick. A TimerTask runs on the Timer's
        // own thread, so the next stage also starts on that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (mDispatchGroupRequestDirtyIncidentList.size() == 0) {
                    Log.d(TAG, "SyncDirtyIncidentPhotosTask onStart");
                    // Cancelling stops the polling. Without it the next stage would be started
                    // again on every 20 ms tick, because the list stays empty.
                    timer.cancel();
                    writeLog("Success: Sent " + size + " dirty incident items");
                    requestDirtyIncidentsPhoto(requestResultHandler);
                }
            }
        }, 20, 20); // 1000 = 1 second.


        if (size == 0) {
            writeLog("No dirty records");
            return;
        }
        final BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
        // Sends are posted to the main looper, so serialisation runs on the main thread while the
        // network call itself is subscribed on a new thread.
        Handler handler = new Handler(Looper.getMainLooper());
        writeLog("Dirty: " + size + " records");
        int i = 0;
        for (final Incident incident : dirtyIncidentRecords) {
            // Sends are staggered by index. Record i is posted i * 300 ms after the loop, so with
            // three records the third one is sent at 600 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A record saved without an owner takes the guid of the signed-in user before
                    // it is serialised, so the uploaded body carries a user guid.
                    if (TextUtils.isEmpty(incident.userGuid)) {
                        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
                        incident.userGuid = userAuth.getGuid();
                    }
                    final long incidentId = incident.id;
                    // Boxfit produces an org.json object. It is re-parsed through its text into a
                    // Gson JsonObject because incidentAdd takes the Gson type.
                    JSONObject jsonBody = boxfitSerializer.toJson(incident);
                    JsonObject mJsonObject = (JsonObject) new JsonParser().parse(jsonBody.toString());
                    Observable<GenericResponse> requestSendFeedback = GeneralService.getInstance().getPelnerelRestService().incidentAdd(mJsonObject);
                    writeLog("Request: healthandsafety/IncidentAdd");
                    writeLog("Param: " + mJsonObject);
                    // There is no observeOn, so these callbacks, and the store writes inside them,
                    // run on the thread chosen by subscribeOn.
                    requestSendFeedback.subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<GenericResponse>() {
                        @Override
                        public void onStart() {
                            Log.d(TAG, "requestDirtyIncidentList API onStart");
                        }

                        @Override
                        public void onNext(@NonNull GenericResponse genericResponse) {
                            if (genericResponse != null) {
                                // Reloads the row by id instead of using the captured object, so
                                // the write starts from what is stored now.
                                Incident incident = GeneralService.getInstance().getBoxStore().boxFor(Incident.class).get(incidentId);
                                if (genericResponse.getSuccess().equalsIgnoreCase("true")) {
                                    writeLog("Success: Request");
                                    // The server key becomes the incident guid. An empty key
                                    // leaves any guid the record already had.
                                    if (!TextUtils.isEmpty(genericResponse.getKey())) {
                                        incident.guid = genericResponse.getKey();
                                    }
                                    // The dirty flag is cleared only when the incident ends up
                                    // with a guid; otherwise it stays dirty and is sent again on
                                    // the next sync. Its photos are relinked and saved because the
                                    // photo stage skips any photo whose incident has no guid.
                                    if (!TextUtils.isEmpty(incident.guid)) {
                                        incident.dirty = false;
                                        GeneralService.getInstance().getBoxStore().boxFor(Incident.class).put(incident);
                                        for (IncidentPhoto incidentPhoto : incident.incidentPhotoList) {
                                            incidentPhoto.incident.setTarget(incident);
                                            GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).put(incidentPhoto);
                                        }
                                    }
                                } else {
                                    String reason = genericResponse.getReason();
                                    writeLog("Error:  (" + reason + ")");
                                }
                            } else {
                                writeLog("Error: No response body");
                            }

                            // Here the entry is removed in onNext and onError, not in onComplete,
                            // so each request counts once whatever its outcome. Index 0 is removed
                            // because the entries are interchangeable.
                            synchronized (mDispatchGroupRequestDirtyIncidentList) {
                                if (mDispatchGroupRequestDirtyIncidentList.size() > 0) {
                                    mDispatchGroupRequestDirtyIncidentList.remove(0);
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                            writeLog("Error: " + e.getLocalizedMessage());
                            synchronized (mDispatchGroupRequestDirtyIncidentList) {
                                if (mDispatchGroupRequestDirtyIncidentList.size() > 0) {
                                    mDispatchGroupRequestDirtyIncidentList.remove(0);
                                }
                            }
                            // The token check runs after the counter is decremented, so the chain
                            // still advances when the request failed for authentication reasons.
                            GeneralService.getInstance().checkTokenError(e);
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "requestDirtyIncidentList API onComplete");
                        }
                    });
                }
            }, (i * 300));
            i++;
        }
    }

    /**
     * send dirty incident photos
     */
    private void requestDirtyIncidentsPhoto(final RequestResultHandler<Boolean> requestResultHandler) {

        writeLog("requestDirtyIncidentsPhoto");

        // Same counting scheme as the incident stage: one entry per dirty photo record. The timer
        // below moves on immediately when there are none.
        List<IncidentPhoto> dirtyIncidentPhotoRecords = GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).query().equal(IncidentPhoto_.dirty, true).build().find();
        final int size = dirtyIncidentPhotoRecords.size();
        mDispatchGroupRequestDirtyPhotoList.clear();
        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestDirtyPhotoList.add(i);
        }

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (mDispatchGroupRequestDirtyPhotoList.size() == 0) {
                    Log.d(TAG, "SyncRequestIncidentListByAccountTask onStart");
                    timer.cancel();
                    writeLog("Success: Sent " + size + " dirty incident photo list");
                    requestIncidentListByAccount(requestResultHandler);
                }
            }
        }, 20, 20); // 1000 = 1 second.

        if (size == 0) {
            writeLog("No dirty records");
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        writeLog("Dirty: " + size + " records");
        int i = 0;
        for (final IncidentPhoto incidentPhoto : dirtyIncidentPhotoRecords) {
            // A skipped photo has its entry removed at once so it cannot stall the timer. It stays
            // dirty and is looked at again on the next sync, for example once its incident has
            // received a guid.
            if (incidentPhoto.incident == null || incidentPhoto.incident.getTarget() == null) {
                if (mDispatchGroupRequestDirtyPhotoList.size() > 0) {
                    mDispatchGroupRequestDirtyPhotoList.remove(0);
                }
                writeLog("Skipped: incident photo is null or no incident target");
                continue;
            }
            if (TextUtils.isEmpty(incidentPhoto.incident.getTarget().guid) || TextUtils.isEmpty(incidentPhoto.photo)) {
                if (mDispatchGroupRequestDirtyPhotoList.size() > 0) {
                    mDispatchGroupRequestDirtyPhotoList.remove(0);
                }
                writeLog("Skipped: incident photo target guid is empty or incident photo is empty");
                continue;
            }

            // Skipped photos `continue` before i++, so the 300 ms stagger counts only photos that
            // are actually scheduled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The body always carries the incident guid. "photo" is added only when
                        // the file decodes to a non-empty base64 string.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("guid", incidentPhoto.incident.getTarget().guid);
                        if (incidentPhoto.photo != null) {
                            File imgFile = new File(incidentPhoto.photo);
                            // A missing file marks the record clean only in memory, and the
                            // request is still sent without "photo". The flag reaches the store
                            // only if the response reports success.
                            if (!imgFile.exists()) {
                                incidentPhoto.dirty = false;
                            } else {
                                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                String base64Image = TIImageFileUtility.sBitMapToString(myBitmap);
                                if (!TextUtils.isEmpty(base64Image)) {
                                    jsonObject.addProperty("photo", base64Image);
                                } else {
                                    Log.d("fail", imgFile.getName());
                                }
                            }
                        } else {
                            incidentPhoto.dirty = false;
                            GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).put(incidentPhoto);
                        }
                        final long incidentPhotoId = incidentPhoto.id;
                        Observable<GenericResponse> requestSendFeedback = GeneralService.getInstance().getPelnerelRestService().incidentPhotoAdd(jsonObject);
                        writeLog("Request: healthandsafety/IncidentPhotoAdd");
                        writeLog("Param: " + jsonObject);
                        requestSendFeedback.subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<GenericResponse>() {
                            @Override
                            public void onStart() {
                                Log.d(TAG, "requestDirtyIncidentsPhoto API onStart");
                            }

                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull GenericResponse genericResponse) {
                                if (genericResponse.getSuccess().equalsIgnoreCase("true")) {
                                    writeLog("Success: Request");

                                    // When the row still exists, its id is copied back before the
                                    // put, so the put updates that row. The guid is then taken
                                    // from the response key.
                                    IncidentPhoto storedIncidentPhoto = GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).get(incidentPhotoId);
                                    if (storedIncidentPhoto != null) {
                                        incidentPhoto.id = storedIncidentPhoto.id;
                                    }
                                    incidentPhoto.dirty = false;
                                    incidentPhoto.guid = genericResponse.getKey();
                                    GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).put(incidentPhoto);
                                } else {
                                    String reason = genericResponse.getReason();
                                    writeLog("Error: INcident Photo Add (" + reason + ")");
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                e.printStackTrace();
                                Log.d(TAG, "requestDirtyIncidentsPhoto API onError");
                                writeLog("Error: " + e.getLocalizedMessage());
                                synchronized (mDispatchGroupRequestDirtyPhotoList) {
                                    if (mDispatchGroupRequestDirtyPhotoList.size() > 0) {
                                        mDispatchGroupRequestDirtyPhotoList.remove(0);
                                    }
                                }
                                GeneralService.getInstance().checkTokenError(e);
                            }

                            // This stage decrements in onComplete and onError, not in onNext. A
                            // response whose success field is not "true" still counts as done.
                            @Override
                            public void onComplete() {
                                Log.d(TAG, "requestDirtyIncidentsPhoto API onComplete");
                                synchronized (mDispatchGroupRequestDirtyPhotoList) {
                                    if (mDispatchGroupRequestDirtyPhotoList.size() > 0) {
                                        mDispatchGroupRequestDirtyPhotoList.remove(0);
                                    }
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        writeLog("Error: " + ex.getLocalizedMessage());
                        if (mDispatchGroupRequestDirtyPhotoList.size() > 0) {
                            mDispatchGroupRequestDirtyPhotoList.remove(0);
                        }
                    }
                }
            }, (i * 300));
            i++;
        }
    }


    /**
     * request incident list by account
     */
    private void requestIncidentListByAccount(final RequestResultHandler<Boolean> requestResultHandler) {

        writeLog("requestIncidentListByAccount");

        // A single entry stands for the one list request this stage makes.
        mDispatchGroupRequestIncidentListByAccount.clear();
        mDispatchGroupRequestIncidentListByAccount.add(0);

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (mDispatchGroupRequestIncidentListByAccount.size() == 0) {
                    Log.d(TAG, "SyncIncidentGetPhotosTask onStart");
                    writeLog("Success: Requested Incident list By Account");
                    timer.cancel();
                    requestPhotoList(requestResultHandler);
                }
            }
        }, 20, 20); // 1000 = 1 second.

        final String accountGuid = PreferencesManager.AccountGuid();
        Observable<List<JsonObject>> requestGetIncidents;
        // When a stored timestamp exists, only incidents modified since then are requested;
        // otherwise the full account list is fetched.
        final String latestUpdatedAt = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_INCIDENTS_UPDATED_AT_TIMESTAMP");
        if (!TextUtils.isEmpty(latestUpdatedAt)) {
            requestGetIncidents = GeneralService.getInstance().getPelnerelRestService().incidentListByAccountModified(accountGuid, latestUpdatedAt);
            writeLog("Request: healthandsafety/IncidentListByAccountModified/{" + accountGuid + "}/{" + latestUpdatedAt + "}");
        } else {
            requestGetIncidents = GeneralService.getInstance().getPelnerelRestService().incidentListByAccount(accountGuid);
            writeLog("Request: healthandsafety/IncidentListByAccount/{" + accountGuid + "}");
        }

        // Captured before the request is sent. When it is saved on a reply, the next
        // modified-since request starts from before this request went out, not from when its reply
        // arrived.
        Date updateDate = new Date();

        requestGetIncidents.subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<List<JsonObject>>() {
            @Override
            public void onStart() {
                Log.d(TAG, "requestIncidentListByAccount API onStart");
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull List<JsonObject> incidentList) {
                if (incidentList != null) {
                    // The timestamp is saved for any non-null body, even an empty list.
                    PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_INCIDENTS_UPDATED_AT_TIMESTAMP", updateDate);
                    if (incidentList.size() > 0) {
                        Gson gsonServerTime = DateTimeUtility.getGsonServerTimeFromObject();
                        BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
                        List<JsonObject> returnedJsonObjects = new ArrayList<>();
                        for (JsonObject jsonobject : incidentList) {
                            String guid = jsonobject.get("guid").getAsString();
                            // The server lists photo guids only. Each guid becomes an object in
                            // incidentPhotoList, so deserialisation builds the photo relation.
                            String[] photoList = gsonServerTime.fromJson(jsonobject.get("photoList"), String[].class);
                            if (photoList.length > 0) {
                                JsonArray jsonArray = new JsonArray();
                                for (String photoGuid : photoList) {
                                    JsonObject incidentPhotoJsonObject = new JsonObject();
                                    incidentPhotoJsonObject.addProperty("guid", photoGuid);
                                    IncidentPhoto incidentPhoto = GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).query().equal(IncidentPhoto_.guid, photoGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                                    // A photo already stored locally contributes its id, note and,
                                    // when downloaded, its file path and type, so the stored row
                                    // is matched and its file is kept. Unknown guids arrive with
                                    // only a guid, and the download stage later fills in their
                                    // files.
                                    if (incidentPhoto != null) {
                                        incidentPhotoJsonObject.addProperty("id", incidentPhoto.id);
                                        incidentPhotoJsonObject.addProperty("note", incidentPhoto.note);
                                        if (!TextUtils.isEmpty(incidentPhoto.photo)) {
                                            incidentPhotoJsonObject.addProperty("photoType", incidentPhoto.photoType);
                                            incidentPhotoJsonObject.addProperty("photo", incidentPhoto.photo);
                                        }
                                    }
                                    jsonArray.add(incidentPhotoJsonObject);
                                }
                                jsonobject.add("incidentPhotoList", jsonArray);
                            }

                            // A local incident with the same guid gives its id, so the later put
                            // replaces that row instead of adding a duplicate.
                            Incident incident = GeneralService.getInstance().getIncidentClient().getIncidentFromGuid(guid);
                            if (incident != null) {
                                jsonobject.addProperty("id", incident.id);
                                // keep pinpoint latlon
                                if (incident.notifiedDate != null) {
                                    jsonobject.addProperty("notifiedDate", DateTimeUtility.getServerDate(incident.notifiedDate));
                                    jsonobject.addProperty("notifiedLatitude", incident.notifiedLatitude);
                                    jsonobject.addProperty("notifiedLongitude", incident.notifiedLongitude);
                                }
                            }
                            // Everything pulled is stored as clean. These rows replace local rows
                            // by id, so running this stage after both upload stages means local
                            // changes have had their send attempted first.
                            jsonobject.addProperty("dirty", false);
                            returnedJsonObjects.add(jsonobject);
                        }
                        writeLog("Success: Request");
                        // Old clean incidents are pruned before the pulled ones are written. A
                        // pulled incident older than a year is therefore still stored.
                        clearNotDirty();
                        for (JsonObject jsonObject : returnedJsonObjects) {
                            String jsonString = jsonObject.toString();
                            try {
                                // A record that fails to deserialise or save is logged and
                                // skipped; the rest are still stored.
                                Incident incidentPulled = boxfitSerializer.fromJson(Incident.class, new JSONObject(jsonString));
                                GeneralService.getInstance().getBoxStore().boxFor(Incident.class).put(incidentPulled);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                writeLog("Error: " + ex.getLocalizedMessage());
                            }

                        }
                    } else {
                        writeLog("Success: No records returned");
                    }
                } else {
                    writeLog("Error: No response body");
                }
                Log.d(TAG, "requestIncidentListByAccount API onNext");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                Log.d(TAG, "requestIncidentListByAccount API onError");
                writeLog("Error: " + e.getLocalizedMessage());
                // The single entry is removed on error or completion, which lets the timer start
                // the download stage either way.
                if (mDispatchGroupRequestIncidentListByAccount.size() > 0) {
                    mDispatchGroupRequestIncidentListByAccount.remove(0);
                }
                GeneralService.getInstance().checkTokenError(e);
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "requestIncidentListByAccount API onComplete");
                if (mDispatchGroupRequestIncidentListByAccount.size() > 0) {
                    mDispatchGroupRequestIncidentListByAccount.remove(0);
                }
            }
        });
    }

    /**
     * download missing photos of stored incident photos
     */
    private void requestPhotoList(final RequestResultHandler<Boolean> requestResultHandler) {

        writeLog("requestPhotoList");

        mDispatchGroupRequestPhotoList.clear();

        // Every photo with a guid is counted, including those already downloaded. Those are
        // skipped below, which just removes their entries.
        List<IncidentPhoto> incidentPhotoList = GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).query().notNull(IncidentPhoto_.guid).build().find();
        final int size = incidentPhotoList.size();
        mDispatchGroupRequestPhotoList.clear();
        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestPhotoList.add(i);
        }

        // Last stage. Once the list is empty the flag is cleared, IncidentListEvent is posted and
        // the handler receives true. Failures of individual requests are only logged, so true is
        // reported even when some requests failed.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (mDispatchGroupRequestPhotoList.size() == 0) {
                    Log.d(TAG, "SyncingIncident all completed");
                    writeLog("Success: requested " + size + " photos");
                    timer.cancel();
                    syncingIncident = false;
                    finishSync();
                    EventBus.getDefault().post(new IncidentListEvent());
                    if (requestResultHandler != null) {
                        requestResultHandler.onSuccess(true);
                    }
                }
            }
        }, 20, 20); // 1000 = 1 second.

        if (size == 0) {
            writeLog("No photos to request");
            return;
        }


        for (final IncidentPhoto incidentPhoto : incidentPhotoList) {
            // Without the camera and storage permission every photo is counted down at once, and
            // the chain finishes without downloading anything.
            if (incidentPhoto == null || !PermissionsHelper.hasReadWriteCameraStoragePermission()) {
                if (mDispatchGroupRequestPhotoList.size() > 0) {
                    mDispatchGroupRequestPhotoList.remove(0);
                }
                writeLog("Skipped: incident photo is null or no read permission for camera");
                continue;
            }
            // Only photos that have a guid and no local file path are fetched. Unlike the upload
            // stages, these requests are not staggered; all are subscribed inside the loop.
            if (TextUtils.isEmpty(incidentPhoto.guid)
                    || !TextUtils.isEmpty(incidentPhoto.photo)) {
                if (mDispatchGroupRequestPhotoList.size() > 0) {
                    mDispatchGroupRequestPhotoList.remove(0);
                }
                writeLog("Skipped: incident photo guid is null or incident Photo already has data");
                continue;
            }
            Observable<JsonObject> requestGetIncidentPhotos = GeneralService.getInstance().getPelnerelRestService().incidentPhotoGet(incidentPhoto.guid);
            writeLog("Request: healthandsafety/IncidentPhotoGet/{" + incidentPhoto.guid + "}");
            requestGetIncidentPhotos.subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<JsonObject>() {
                @Override
                public void onStart() {
                    Log.d(TAG, "get incidentPhoto API onStart");
                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull JsonObject genericResponse) {
                    if (genericResponse != null) {
                        try {
                            String photo = genericResponse.get("photo").getAsString();
                            // A JSON null or the literal text "null" means the server has no
                            // image. The record is written with a null path and its dirty flag is
                            // left as it was.
                            if (photo == null || photo.equalsIgnoreCase("null")) {
                                incidentPhoto.photo = null;
                            } else {
                                // The file is saved under "pelnerel/incident" and named after the
                                // photo guid. The record is marked clean only when a file name
                                // comes back.
                                String fileName = TIImageFileUtility.fileSaveBase64Image(ApplicationController.getInstance(), photo, "pelnerel/incident", incidentPhoto.guid);
                                if (!TextUtils.isEmpty(fileName)) {
                                    incidentPhoto.photo = fileName;
                                    incidentPhoto.dirty = false;
                                    // An event is posted for each photo whose file was saved, so
                                    // listeners can refresh before the whole chain ends.
                                    EventBus.getDefault().post(new IncidentPhotoListEvent());
                                }
                            }
                            writeLog("Success: Request");
                            // The record is written even when no file name came back; in that case
                            // only the dirty flag is left unchanged.
                            GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).put(incidentPhoto);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            writeLog("Error: " + ex.getLocalizedMessage());
                        }
                    } else {
                        writeLog("Error: No response body");
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    e.printStackTrace();
                    writeLog("Error: " + e.getLocalizedMessage());
                    synchronized (mDispatchGroupRequestPhotoList) {
                        if (mDispatchGroupRequestPhotoList.size() > 0) {
                            mDispatchGroupRequestPhotoList.remove(0);
                        }
                    }
                    GeneralService.getInstance().checkTokenError(e);
                }

                @Override
                public void onComplete() {
                    Log.d(TAG, "get incidentPhoto API onComplete");
                    synchronized (mDispatchGroupRequestPhotoList) {
                        if (mDispatchGroupRequestPhotoList.size() > 0) {
                            mDispatchGroupRequestPhotoList.remove(0);
                        }
                    }
                }
            });

        }
    }

    /**
     * Clears the flag. The last stage also clears it directly just before calling this.
     */
    private void finishSync() {
        writeLog("finishSync");
        syncingIncident = false;
    }

    /**
     * Removes the stored timestamp that requestIncidentListByAccount checks before choosing the
     * modified-since request. It then deletes every incident and photo, including dirty ones that
     * have not been sent.
     */
    public void clearIncidentDb() {
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_INCIDENTS_UPDATED_AT_TIMESTAMP", null);
        GeneralService.getInstance().getBoxStore().boxFor(Incident.class).removeAll();
        GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).removeAll();
    }

    public void parseIncidents(String json) {

    }

    /**
     * Returns every stored incident, newest dateTime first, with no filtering. Distance is
     * recomputed only when both coordinates are set; other incidents keep whatever distance they
     * already carry.
     */
    public List<Incident> getActiveIncidentList() {
        List<Incident> incidentList = GeneralService.getInstance().getBoxStore().boxFor(Incident.class).query().orderDesc(Incident_.dateTime).build().find();
        for (Incident incident : incidentList) {
            if (incident.latitude != null && incident.longitude != null) {
                incident.distance = LocationUtility.calcDistanceFromCurrentPosition(incident.latitude, incident.longitude);
            }
        }
        return incidentList;
    }

    /**
     * A null or one-character constraint returns null, not an empty list, so callers must check
     * for null. Otherwise incidents match when description, status or severity contains the text,
     * ignoring case; for example "pen" matches status "Pending".
     */
    public List<Incident> getActiveIncidentListSearch(String constraint) {
        if (constraint != null && constraint.length() >= 2) {
            QueryBuilder<Incident> queryBuilder = GeneralService.getInstance().getBoxStore().boxFor(Incident.class).query();
            if (!TextUtils.isEmpty(constraint)) {
                queryBuilder.contains(Incident_.description, constraint, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                queryBuilder.or().contains(Incident_.status, constraint, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                queryBuilder.or().contains(Incident_.severity, constraint, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            }
            List<Incident> incidentList = queryBuilder.orderDesc(Incident_.dateTime).build().find();
            for (Incident incident : incidentList) {
                if (incident.latitude != null && incident.longitude != null) {
                    incident.distance = LocationUtility.calcDistanceFromCurrentPosition(incident.latitude, incident.longitude);
                }
            }
            return incidentList;
        }
        return null;
    }

    /**
     * Plain lookup by ObjectBox id; returns null when no row has that id.
     */
    public Incident getIncidentFromId(long incidentId) {
        return GeneralService.getInstance().getBoxStore().boxFor(Incident.class).get(incidentId);
    }

    /**
     * Matches guids ignoring case. When there are duplicates, only the second match is deleted per
     * call, so with three matches two remain afterwards. The first match is returned either way.
     */
    public Incident getIncidentFromGuid(String guid) {
        List<Incident> incidentList = GeneralService.getInstance().getBoxStore().boxFor(Incident.class).query().equal(Incident_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        if (incidentList.size() == 0) {
            return null;
        } else if (incidentList.size() > 1) {
            GeneralService.getInstance().getBoxStore().boxFor(Incident.class).remove(incidentList.get(1));
        }
        return incidentList.get(0);
    }

    /**
     * Deletes clean incidents whose dateTime is earlier than one year before now, together with
     * their photos. Dirty incidents and incidents without a dateTime are kept, so unsent records
     * survive the pull stage that calls this.
     */
    public static void clearNotDirty() {
        Date date = DateTimeUtility.getDateOneYearBeforeCurrentDate();
        List<Incident> incidentClears = GeneralService.getInstance().getBoxStore().boxFor(Incident.class).query().equal(Incident_.dirty, false).and().notNull(Incident_.dateTime).and().less(Incident_.dateTime, date).build().find();
        for (Incident incident : incidentClears) {
            if (incident.incidentPhotoList != null) {
                GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).remove(incident.incidentPhotoList);
            }
        }
        GeneralService.getInstance().getBoxStore().boxFor(Incident.class).remove(incidentClears);
    }

    /**
     * Marks a new or edited incident for upload on the next sync, shows it as "Pending", and
     * returns the id assigned or kept by the put.
     */
    public long saveIncident(Incident incident) {
        incident.dirty = true;
        incident.status = "Pending";
        return GeneralService.getInstance().getBoxStore().boxFor(Incident.class).put(incident);
    }

    /**
     * The dirty flag is chosen by the caller and the status is left untouched.
     */
    public long saveIncident(Incident incident, boolean dirty) {
        incident.dirty = dirty;
        return GeneralService.getInstance().getBoxStore().boxFor(Incident.class).put(incident);
    }

    /**
     * Marked dirty so the photo upload stage picks it up, but only once its incident has a server
     * guid.
     */
    public void savePhotoIncident(IncidentPhoto incidentPhoto) {
        incidentPhoto.dirty = true;
        GeneralService.getInstance().getBoxStore().boxFor(IncidentPhoto.class).put(incidentPhoto);
    }

    /**
     * The raw JSON string is stored as given and parsed only when read.
     */
    public void saveIncidentTypeList(String incidentTypeList) {
        PreferencesManager.GetSharedPreferences(applicationController).edit().putString(TYPE_LIST, incidentTypeList).apply();
    }

    public void saveIncidentSeverityList(String severityList) {
        PreferencesManager.GetSharedPreferences(applicationController).edit().putString(SEVERITY_LIST, severityList).apply();
    }

    /**
     * A "Please select" placeholder comes first, followed by the selectable options in stored
     * order. With nothing stored, the default "[]" yields just the placeholder. For example,
     * stored options A (selectable) and B (not selectable) give ["Please select", A].
     */
    public List<Option> getIncidentTypeList() {
        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(applicationController);
        Option[] incidentTypeArray = gson.fromJson(sharedPreferences.getString("incidentTypeList", "[]"), Option[].class);
        List<Option> incidentTypeList = new ArrayList<>();
        if (incidentTypeArray != null) {
            incidentTypeList.add(new Option("Please select"));
            for (Option option : incidentTypeArray) {
                if (option.getSelectable()) {
                    incidentTypeList.add(option);
                }
            }
        } else {
            incidentTypeList.add(new Option("N/A"));
        }
        return incidentTypeList;
    }

    /**
     * Unlike the type list, there is no placeholder and no selectable filter. When parsing
     * succeeds the result comes from Arrays.asList, a fixed-size list backed by the array, so
     * calling add or remove on it throws UnsupportedOperationException.
     */
    public List<Option> getIncidentSeverityList() {
        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(applicationController);
        Option[] incidentSeverityArray = gson.fromJson(sharedPreferences.getString("incidentSeverityList", "[]"), Option[].class);
        List<Option> incidentSeverityList = new ArrayList<>();
        if (incidentSeverityArray != null) {
            incidentSeverityList = Arrays.asList(incidentSeverityArray);
        } else {
            incidentSeverityList.add(new Option("N/A"));
        }
        return incidentSeverityList;
    }

    /**
     * ObjectBox returns the count as a long; it is narrowed to int here.
     */
    public int getDirtyIncidentCount() {
        return (int) GeneralService.getInstance().getBoxStore().boxFor(Incident.class).query().equal(Incident_.dirty, true).build().count();
    }

    /**
     * True only when no chain is running and no incident is dirty. Dirty photos are not counted.
     */
    public boolean getIsWCFAvailable() {
        return (!syncingIncident && getDirtyIncidentCount() == 0);
    }

    /**
     * Reports false while offline even if the flag is still set from a chain that has not
     * finished.
     */
    public boolean isSyncingIncident() {
        return syncingIncident && NetworkUtility.isNetworkAvailable();
    }
}
