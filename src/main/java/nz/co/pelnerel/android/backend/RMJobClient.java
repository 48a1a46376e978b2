/*
 * Keeps a local Realm store of jobs and their products, tasks, time entries, photos, users and
 * forms in step with the REST service, and answers the screens' queries over that store.
 * syncJobWithServer runs one chain: dirty jobs are pushed, then products, tasks, time entries and
 * photos, then the jobs modified since the last pull are fetched, and finishSync fetches missing
 * places, reports, and starts the product and resource type downloads. Each stage fills a static
 * list with one entry per request, posts the requests 300 ms apart from a HandlerThread, and polls
 * the list every 20 ms with a Timer until response handlers and save methods have removed every
 * entry. Records created on the device are recognised by a 14-character guid, which chooses add
 * over update and is swapped for the server's key once an add succeeds. Realm writes go through
 * async transactions posted to the main looper, and the static syncingJob flag keeps a second sync
 * from starting while one runs.
 */
package nz.co.pelnerel.android.backend;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.Enum.TIJobTaskDependencyEnum;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDJob;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBTask;
import nz.co.pelnerel.android.backend.data.model.OBTask_;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.data.model.Product_;
import nz.co.pelnerel.android.backend.data.model.TIJobResourceType;
import nz.co.pelnerel.android.backend.data.model.WSJobPhoto;
import nz.co.pelnerel.android.backend.data.model.generalData.JobPriorityDetail;
import nz.co.pelnerel.android.backend.data.model.generalData.JobStatusDetail;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTaskDetail;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTimeTypeDetail;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTypeDetail;
import nz.co.pelnerel.android.backend.data.model.generalData.StatusDetail;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobForm;
import nz.co.pelnerel.android.backend.realmModels.RMJobPhoto;
import nz.co.pelnerel.android.backend.realmModels.RMJobProduct;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.backend.realmModels.RMJobTime;
import nz.co.pelnerel.android.backend.realmModels.RMJobUser;
import nz.co.pelnerel.android.eventBus.JobDeletedEvent;
import nz.co.pelnerel.android.eventBus.JobEvent;
import nz.co.pelnerel.android.eventBus.JobListEvent;
import nz.co.pelnerel.android.eventBus.JobPhotoEvent;
import nz.co.pelnerel.android.eventBus.JobPhotoListEvent;
import nz.co.pelnerel.android.eventBus.JobProductEvent;
import nz.co.pelnerel.android.eventBus.JobSyncEvent;
import nz.co.pelnerel.android.eventBus.JobTaskEvent;
import nz.co.pelnerel.android.eventBus.JobTimeEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Instances hold only the application reference; all sync bookkeeping lives in static fields, so
 * every instance shares the same counters, cached resource types and busy flag.
 */
public class RMJobClient extends BaseClient {
    public static final int DEFAULT_JOB_DURATION = 0;
    public static final int PENDING = 1;
    public static final int ACCEPTED = 2;
    public static final int REJECTED = 3;
    private static final String TAG = "RMJobClient";

    /**
     * mGsonTo turns outgoing records into request bodies, while mGsonFrom both re-serializes
     * downloaded job JSON and reads the lookup lists kept in SharedPreferences; both are built
     * once by DateTimeUtility.
     */
    private static final Gson mGsonFrom = DateTimeUtility.getGsonServerTimeFromObject();
    private static final Gson mGsonTo = DateTimeUtility.getGsonServerTimeToObject();

    /**
     * Countdown lists: only their size is ever read. A stage adds one Integer per request it will
     * make, each finished request (success, failure, skip, or the save it triggers) removes one
     * entry, and a Timer moves the stage on when the size reaches zero. Entries are
     * interchangeable, so responses may finish in any order; what matters is that each request
     * removes exactly one entry, otherwise the stage never moves on.
     */
    private static final ArrayList<Integer> mDispatchGroupRequestGetJob = new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestGetJobList = new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestGetJobPhotoList= new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyJobList = new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyJobProductList = new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyJobTaskList = new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyJobTimeList = new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyJobPhotoList = new ArrayList<>();

    /**
     * Resource types fetched during finishSync; null until the first fetch in this process, in
     * which case getJobResourceTypeList reads the copy saved in SharedPreferences.
     */
    private static List<TIJobResourceType> mJobResourceTypeList;

    private ApplicationController applicationController;

    /**
     * Set from the start of a sync chain until finishSync reports, and also while some local saves
     * are being scheduled; syncJobWithServer refuses to start while it is set, and
     * getIsWCFAvailable and isSyncingJob report it. Static, so shared by every instance.
     */
    private static boolean syncingJob = false;

    /**
     * The application reference is what the lookup-list save and read methods pass to
     * PreferencesManager.GetSharedPreferences.
     */
    public RMJobClient() {
        this.applicationController = ApplicationController.getInstance();
        this.logName = "Job";
    }

    /**
     * Returns the instance held by GeneralService, so callers share one client rather than
     * building their own.
     */
    public static RMJobClient getInstance() {
        return GeneralService.getInstance().getJobClient();
    }

    /**
     * Writes to BaseClient's file log, which the sync methods use to record each stage, request,
     * parameter and outcome.
     */
    public void writeLog(String msg) { super.writeFileLog(msg); }

    /**
     * ObjectBox box of OBTask templates; getTaskFromTaskGuid and clearJobDB go through it.
     */
    public static Box<OBTask> getTaskBox() {
        return GeneralService.getInstance().getBoxStore().boxFor(OBTask.class);
    }

    /**
     * Entry point for a full sync. The handler, which may be null, gets false at once when there
     * is no network or a sync is already running, and true from finishSync when the chain
     * completes.
     */
    public void syncJobWithServer(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("syncJobWithServer");

        // The offline branch also clears syncingJob, so the next call made while online can start.
        if (!NetworkUtility.isNetworkAvailable()) {
            syncingJob = false;
            writeLog("ERROR: No internet connection or account");

            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
        } else if (syncingJob) {
            // A second caller is told false rather than queued; the running chain reports only to
            // the handler it was started with.
            writeLog("WARNING: Busy syncing");

            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
        } else {
            Log.d(TAG, "syncJobWithServer");

            // Set before the first stage and left set across the whole chain; finishSync clears it
            // when the chain ends.
            syncingJob = true;
            requestPostDirtyJobList(requestResultHandler);
        }
    }

    /**
     * First push stage: sends every job whose dirty flag is set as a delete, add or update, then
     * hands on to requestPostDirtyJobProductList. The jobs are detached copies, so the edits made
     * to them before sending never reach the stored rows.
     */
    private void requestPostDirtyJobList(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("requestPostDirtyJobList");

        final List<RMJob> jobList = getJobListWithDirty(true);

        final int size = jobList.size();

        // Reset before filling, so the list holds exactly one entry per dirty job when the timer
        // starts; three dirty jobs give three entries.
        mDispatchGroupRequestPostDirtyJobList.clear();

        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestPostDirtyJobList.add(i);
        }

        // With nothing to send, the product stage starts at once on the caller's thread and no
        // thread or timer is created.
        if (size == 0) {
            writeLog("No dirty records");
            requestPostDirtyJobProductList(requestResultHandler);
            return;
        }

        // The HandlerThread only paces the sends; responses are handled on RxJava threads. The
        // timer quits it once the stage is done.
        final HandlerThread handlerThread = new HandlerThread("background-job", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        Handler async = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();

        // Polls every 20 ms. When every entry is gone it cancels itself, starts the product stage
        // on this timer's thread and quits the HandlerThread; until then nothing moves on, however
        // long the responses take.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestPostDirtyJobList.size() == 0) {
                    Log.d(TAG, "SyncSendDirtyJobProductList onStart");
                    timer.cancel();
                    writeLog("Success: Sent " + size + " records");
                    requestPostDirtyJobProductList(requestResultHandler);
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        writeLog("Dirty: " + size + " records");
        // Holds the request index; each send is posted at index × 300 ms, so three jobs go out at
        // 0, 300 and 600 ms.
        int delayMillis = 0;

        for (RMJob job: jobList) {
            // Read outside the runnable because the delete flag decides both the request and what
            // onNext later does with the stored row.
            final boolean deleteJob = job.realmGet$delete();

            async.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Captured before the copy is altered: the guid may be nulled below, yet the
                    // original value still picks add or update and finds the stored row when the
                    // response arrives.
                    final String guid = job.realmGet$guid();

                    JsonParser parser = new JsonParser();
                    // The child lists are cleared on the copy so the job body carries none of the
                    // stored photos, products or tasks; each of those is pushed by its own stage.
                    job.realmSet$photos(null);

                    // A 14-character guid marks a job created on the device; nulling it on the
                    // copy sends the body without a guid.
                    if (guid.length() == 14) {
                        job.realmSet$guid(null);
                    }

                    job.realmSet$products(null);
                    job.realmSet$tasks(null);

                    // Nested users and time entries with a local 14-character guid have it nulled
                    // on the copy as well, and users also have their jobGuid nulled.
                    for (RMJobUser jobUser: job.realmGet$users()) {
                        if (jobUser.realmGet$guid() != null && jobUser.realmGet$guid().length() == 14) {
                            jobUser.realmSet$guid(null);
                            jobUser.realmSet$jobGuid(null);
                        }
                    }

                    for (RMJobTime jobTime: job.realmGet$time()) {
                        if (jobTime.realmGet$guid() != null && jobTime.realmGet$guid().length() == 14) {
                            jobTime.realmSet$guid(null);
                        }
                    }

                    Observable<GenericResponse> jobObserve;
                    // Serialized only after the stripping above, then parsed back into a
                    // JsonObject for the add and update calls and the log.
                    JsonObject jsonObject = (JsonObject) parser.parse(mGsonTo.toJson(job));

                    // A delete needs only the original guid in the path, so no body is built or
                    // logged.
                    if (deleteJob) {
                        jobObserve = GeneralService.getInstance().getPelnerelRestService().jobDelete(guid);
                        writeLog("Request: job/JobDelete/{" + guid + "}");
                    } else {
                        // Add or update is decided by the guid as stored, not by the nulled copy:
                        // exactly 14 characters means JobAdd, any other length JobUpdate.
                        if (guid.length() == 14) {
                            jobObserve = GeneralService.getInstance().getPelnerelRestService().jobAdd(jsonObject);
                            writeLog("Request: job/JobAdd");
                        } else {
                            jobObserve = GeneralService.getInstance().getPelnerelRestService().jobUpdate(jsonObject);
                            writeLog("Request: job/JobUpdate");
                        }

                        writeLog("Param: " + jsonObject);
                    }

                    // No observeOn is applied, so onNext and onError run on the thread chosen by
                    // Schedulers.newThread(), not on the HandlerThread.
                    jobObserve
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "sRequestSendDirtyJobs API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse response) {
                                    // Rereads the stored row by the original guid, since the sent
                                    // copy has lost its children and may have a null guid.
                                    RMJob tempJob = getJobFromJobGuid(guid);

                                    // All four must hold: a response, a success flag present, that
                                    // flag equal to the string "true", and the stored row still
                                    // present. Any other case is logged and counted as done.
                                    if (response != null && response.getSuccess() != null && response.getSuccess().equals("true") && tempJob != null) {
                                        // deleteDbJob does not touch the counter, so the entry is
                                        // removed here directly.
                                        if (deleteJob) {
                                            deleteDbJob(tempJob);
                                            if (mDispatchGroupRequestPostDirtyJobList.size() > 0) {
                                                mDispatchGroupRequestPostDirtyJobList.remove(0);
                                            }
                                        } else {
                                            // An empty key leaves the stored guid as it was.
                                            if (!TextUtils.isEmpty(response.getKey())) {
                                                tempJob.realmSet$guid(response.getKey());
                                                tempJob.realmSet$dirty(false);
                                            }

                                            // The original guid goes in as saveJob's old guid. If
                                            // it had 14 characters the row under it is deleted and
                                            // children under it are moved to the new key; for
                                            // example a local job answered with key K ends up
                                            // stored as K, with its products, photos and tasks
                                            // pointing at K. saveJob also clears dirty and removes
                                            // this job's counter entry in its callbacks, so the
                                            // entry is not removed here.
                                            saveJob(tempJob, false, guid);
                                        }

                                        writeLog("Success: Request");
                                    } else {
                                        // The error chain logs only the first failing condition,
                                        // in the same order as the check above.
                                        if (response == null) {
                                            writeLog("Error: No response body");
                                        } else if (response.getSuccess() == null) {
                                            writeLog("Error: Missing success flag");
                                        } else if (!response.getSuccess().equals("true")) {
                                            String errorStr = response.getReason();

                                            writeLog("Error: (" + errorStr + ")");
                                        } else if (tempJob == null) {
                                            writeLog("Error: Job detail is null");
                                        }

                                        // Each failure still removes one entry so the stage can
                                        // finish; the stored job keeps its dirty flag and is sent
                                        // again on the next sync.
                                        if (mDispatchGroupRequestPostDirtyJobList.size() > 0) {
                                            mDispatchGroupRequestPostDirtyJobList.remove(0);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    Log.d(TAG, "sRequestSendDirtyJobs API onError");
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    if (mDispatchGroupRequestPostDirtyJobList.size() > 0) {
                                        mDispatchGroupRequestPostDirtyJobList.remove(0);
                                    }

                                    // Every request failure in this class is passed to
                                    // checkTokenError after its counter entry is handled.
                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "sRequestSendDirtyJobs API onComplete");
                                }
                            });

                    }
            }, delayMillis * 300);

            // Advanced once per job, so the next runnable is posted 300 ms after this one.
            delayMillis++;
        }
    }

    /**
     * Last push stage: uploads, updates or deletes every dirty photo, then starts
     * requestGetJobList. Add and update bodies carry the image itself as a string read from the
     * photo's local file and added under "photo".
     */
    private void requestPostDirtyJobPhotoList(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("requestPostDirtyJobPhotoList");

        List<RMJobPhoto> photoList = getJobPhotoListWithDirty(true);
        final int size = photoList.size();

        // No dirty photos: go straight to the job list pull.
        if (size == 0) {
            writeLog("No dirty records");
            requestGetJobList(requestResultHandler);
            return;
        }

        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestPostDirtyJobPhotoList.add(i);
        }

        final HandlerThread handlerThread = new HandlerThread("background-job", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        Handler async = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestPostDirtyJobPhotoList.size() == 0) {
                    timer.cancel();
                    writeLog("Success: Sent " + size + " records");
                    requestGetJobList(requestResultHandler);
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        writeLog("Dirty: " + size + " records");
        int delayMillis = 0;

        // Posted 300 ms apart like the other stages; each photo's file is read only when its
        // runnable runs, not while queuing.
        for (RMJobPhoto photo: photoList) {
            async.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both guids are captured before the photo copy can be altered; jobGuid is
                    // passed to saveJobPhoto after a successful response.
                    final String jobGuid = photo.realmGet$jobGuid();
                    final String jobPhotoGuid = photo.realmGet$guid();
                    boolean deletePhoto = photo.realmGet$delete();
                    // Read even for deletes, though only the add and update path uses it.
                    final String base64 = TIImageFileUtility.getBitmapStr(photo.realmGet$localPath());

                    Observable<GenericResponse> photoObserve;

                    if (deletePhoto) {
                        photoObserve = GeneralService.getInstance().getPelnerelRestService().jobPhotoDelete(jobPhotoGuid);
                        writeLog("Request: job/JobPhotoDelete/{" + jobPhotoGuid + "}");
                    } else {
                        // A photo whose file gives no image is not sent; it removes its entry and
                        // stays dirty in the store, so it is tried again on the next sync.
                        if (TextUtils.isEmpty(base64)) {
                            writeLog("Skipped: bitmap is empty");
                            if (mDispatchGroupRequestPostDirtyJobPhotoList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobPhotoList.remove(0);
                            }
                            return;
                        }
                        JsonParser parser = new JsonParser();

                        // The guid is nulled on the copy for local photos, so the isEmpty check
                        // below picks JobPhotoAdd; a photo with a server guid goes out as
                        // JobPhotoUpdate.
                        if (jobPhotoGuid.length() == 14) {
                            photo.realmSet$guid(null);
                        }
                        // The body is the serialized photo record plus the image string.
                        JsonObject jsonObject = (JsonObject) parser.parse(mGsonTo.toJson(photo));
                        jsonObject.addProperty("photo", base64);
                        if (TextUtils.isEmpty(photo.realmGet$guid())) {
                            photoObserve = GeneralService.getInstance().getPelnerelRestService().jobPhotoAdd(jsonObject);
                            writeLog("Request: job/JobPhotoAdd");
                        } else {
                            photoObserve = GeneralService.getInstance().getPelnerelRestService().jobPhotoUpdate(jsonObject);
                            writeLog("Request: job/JobPhotoUpdate");
                        }

                        writeLog("Param: " + jsonObject);
                    }

                    photoObserve
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestPostDirtyJobPhotoList API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse response) {
                                    // Looked up by the guid the photo had when queued, not by the
                                    // copy that may have been nulled.
                                    RMJobPhoto tempJobPhoto = getJobPhotoFromGuid(jobPhotoGuid);
                                    if (response != null && response.getSuccess() != null && response.getSuccess().equals("true") && tempJobPhoto != null) {
                                        if (deletePhoto) {
                                            deleteDbJobPhoto(tempJobPhoto);
                                        } else {
                                            String newGuid = response.getKey();

                                            if (!TextUtils.isEmpty(newGuid)) {
                                                // For a photo created on the device the image is
                                                // rewritten under its new key: the string that was
                                                // sent is decoded back to a bitmap, the old file is
                                                // deleted, and the bitmap is saved in the jobs photo
                                                // folder named by the new guid, whose path is then
                                                // stored. A photo that already had a server guid
                                                // keeps its file.
                                                if (jobPhotoGuid.length() == 14) {
                                                    Bitmap bitmap = TIImageFileUtility.sStringToBitMap(base64);
                                                    TIImageFileUtility.sDeleteFilePath(tempJobPhoto.realmGet$localPath());
                                                    String photoPath = TIImageFileUtility.savePhotoFileToLocalById(null, bitmap, "pelnerel/jobs", newGuid);
                                                    tempJobPhoto.realmSet$localPath(photoPath);
                                                }
                                                // createdAt is set to the moment the response was
                                                // handled, in the server date format, whenever a key
                                                // comes back.
                                                tempJobPhoto.realmSet$guid(newGuid);
                                                tempJobPhoto.realmSet$createdAt(DateTimeUtility.getServerDataFormat().format(new Date()));
                                            }

                                            // Both flags are cleared even when no key came back,
                                            // so a successful call is not repeated.
                                            tempJobPhoto.realmSet$delete(false);
                                            tempJobPhoto.realmSet$dirty(false);
                                            // The original guid is passed as photoGuid; being
                                            // non-null it makes saveJobPhoto remove this stage's
                                            // counter entry in its callbacks, and when it has 14
                                            // characters the rows stored under it are removed.
                                            saveJobPhoto(tempJobPhoto, jobGuid, jobPhotoGuid);
                                        }

                                        writeLog("Success: Request");
                                    }  else {
                                        if (response == null) {
                                            writeLog("Error: No response body");
                                        } else if (response.getSuccess() == null) {
                                            writeLog("Error: Missing success flag");
                                        } else if (!response.getSuccess().equals("true")) {
                                            String errorStr = response.getReason();

                                            writeLog("Error: (" + errorStr + ")");
                                        } else if (tempJobPhoto == null) {
                                            writeLog("Error: Job Photo is null");
                                        }

                                        // Failures remove one entry here; a successful delete
                                        // removes its entry inside deleteDbJobPhoto.
                                        if (mDispatchGroupRequestPostDirtyJobPhotoList.size() > 0) {
                                            mDispatchGroupRequestPostDirtyJobPhotoList.remove(0);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    writeLog("Error: " + e.getLocalizedMessage());

                                    // Request failures remove one entry so the timer can still
                                    // move to the job pull.
                                    if (mDispatchGroupRequestPostDirtyJobPhotoList.size() > 0) {
                                        mDispatchGroupRequestPostDirtyJobPhotoList.remove(0);
                                    }

                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "srequestPostDirtyJobPhotoList API onComplete");
                                }
                            });
                }
            }, delayMillis * 300);

            delayMillis++;
        }
    }

    /**
     * Second push stage: sends each dirty product as a delete, add or update, then starts the task
     * stage. After a successful response the entry is removed by saveJobProduct or
     * deleteDbJobProduct rather than here.
     */
    private void requestPostDirtyJobProductList(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("requestPostDirtyJobProductList");

        final List<RMJobProduct> jobProductList = getJobProductListWithDirty(true);

        final int size = jobProductList.size();

        // No dirty products: the task stage starts at once.
        if (size == 0) {
            writeLog("No dirty records");
            requestPostDirtyJobTaskList(requestResultHandler);
            return;
        }

        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestPostDirtyJobProductList.add(i);
        }

        final HandlerThread handlerThread = new HandlerThread("background-job", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        Handler async = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestPostDirtyJobProductList.size() == 0) {
                    timer.cancel();
                    writeLog("Success: Sent " + size + " records");
                    requestPostDirtyJobTaskList(requestResultHandler);
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        writeLog("Dirty: " + size + " records");
        int delayMillis = 0;

        for (RMJobProduct jobProduct: jobProductList) {
            async.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Captured before the guid may be nulled below; it names the delete target and
                    // finds the stored row in onNext.
                    final String guid = jobProduct.realmGet$guid();
                    boolean deleteProduct = jobProduct.realmGet$delete();

                    Observable<GenericResponse> jobProductObserve;

                    // Deletes send the guid as stored, with no body.
                    if (deleteProduct) {
                        jobProductObserve = GeneralService.getInstance().getPelnerelRestService().jobProductDelete(guid);
                        writeLog("Request: job/JobProductDelete/{" + guid + "}");
                    } else {
                        // A local 14-character guid is nulled on the copy, so the body goes out
                        // without one and the isEmpty check below picks JobProductAdd.
                        if (guid.length() == 14) {
                            jobProduct.realmSet$guid(null);
                        }

                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) parser.parse(mGsonTo.toJson(jobProduct));

                        if (TextUtils.isEmpty(jobProduct.realmGet$guid())) {
                            jobProductObserve = GeneralService.getInstance().getPelnerelRestService().jobProductAdd(jsonObject);
                            writeLog("Request: job/JobProductAdd");
                        } else {
                            jobProductObserve = GeneralService.getInstance().getPelnerelRestService().jobProductUpdate(jsonObject);
                            writeLog("Request: job/JobProductUpdate");
                        }

                        writeLog("Param: " + jsonObject);
                    }

                    jobProductObserve
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "srequestPostDirtyJobProductList API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse response) {

                                    // The stored row is found by the guid captured before nulling.
                                    RMJobProduct tempJobProduct = getJobProductFromGuid(guid);

                                    if (response != null && response.getSuccess() != null && response.getSuccess().equals("true") && tempJobProduct != null) {
                                        if (deleteProduct) {
                                            deleteDbJobProduct(tempJobProduct);
                                        } else {
                                            String newGuid = response.getKey();

                                            // Only a non-empty key replaces the guid; otherwise
                                            // the product keeps the guid it had.
                                            if (!TextUtils.isEmpty(newGuid)) {
                                                tempJobProduct.realmSet$guid(newGuid);
                                            }

                                            tempJobProduct.realmSet$delete(false);
                                            tempJobProduct.realmSet$dirty(false);
                                            // The old guid is passed only when a new key arrived,
                                            // and saveJobProduct then deletes the row under it if
                                            // it had 14 characters. With no key, null is passed
                                            // and nothing is deleted. Either way saveJobProduct's
                                            // callbacks remove this product's counter entry.
                                            saveJobProduct(tempJobProduct, tempJobProduct.realmGet$jobGuid(), TextUtils.isEmpty(newGuid) ? null : guid);
                                        }

                                        writeLog("Success: Request");
                                    } else  {
                                        if (response == null) {
                                            writeLog("Error: No response body");
                                        } else if (response.getSuccess() == null) {
                                            writeLog("Error: Missing success flag");
                                        } else if (!response.getSuccess().equals("true")) {
                                            String errorStr = response.getReason();

                                            writeLog("Error: (" + errorStr + ")");
                                        } else if (tempJobProduct == null) {
                                            writeLog("Error: Job Product is null");
                                        }

                                        if (mDispatchGroupRequestPostDirtyJobProductList.size() > 0) {
                                            mDispatchGroupRequestPostDirtyJobProductList.remove(0);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    if (mDispatchGroupRequestPostDirtyJobProductList.size() > 0) {
                                        mDispatchGroupRequestPostDirtyJobProductList.remove(0);
                                    }

                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "srequestPostDirtyJobProductList API onComplete");
                                }
                            });
                }
            }, delayMillis * 300);

            delayMillis++;
        }
    }

    /**
     * Third push stage: sends dirty tasks, then starts the time stage. Here the guid is nulled on
     * the copy before the delete flag is read and before the body is built.
     */
    private void requestPostDirtyJobTaskList(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("requestPostDirtyJobTaskList");

        final List<RMJobTask> jobTaskList = getJobTaskListWithDirty(true);

        final int size = jobTaskList.size();

        // No dirty tasks: the time stage starts at once.
        if (size == 0) {
            writeLog("No dirty records");
            requestPostDirtyJobTimeList(requestResultHandler);
            return;
        }

        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestPostDirtyJobTaskList.add(i);
        }

        final HandlerThread handlerThread = new HandlerThread("background-job", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        Handler async = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestPostDirtyJobTaskList.size() == 0) {
                    timer.cancel();
                    writeLog("Success: Sent " + size + " records");
                    requestPostDirtyJobTimeList(requestResultHandler);
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        writeLog("Dirty: " + size + " records");
        int delayMillis = 0;

        for (RMJobTask jobTaskModel: jobTaskList) {
            async.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The original guid, kept for the response lookup and for removing the local
                    // row after an add.
                    final String jobTaskGuid = jobTaskModel.realmGet$guid();

                    // Nulled on the copy for local tasks; the body and the add or update choice
                    // below both see the nulled value, so a local task goes out as JobTaskAdd.
                    if (jobTaskGuid.length() == 14) {
                        jobTaskModel.realmSet$guid(null);
                    }

                    boolean deleteTask = jobTaskModel.realmGet$delete();

                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse(mGsonTo.toJson(jobTaskModel));

                    Observable<GenericResponse> jobTaskObserve;

                    if (deleteTask) {
                        jobTaskObserve = GeneralService.getInstance().getPelnerelRestService().jobTaskDelete(jobTaskModel.realmGet$guid());
                        writeLog("Request: job/JobTaskDelete/{" + jobTaskModel.realmGet$guid() + "}");
                    } else {
                        if (TextUtils.isEmpty(jobTaskModel.realmGet$guid())) {
                            jobTaskObserve = GeneralService.getInstance().getPelnerelRestService().jobTaskAdd(jsonObject);
                            writeLog("Request: job/JobTaskAdd");
                        } else {
                            jobTaskObserve = GeneralService.getInstance().getPelnerelRestService().jobTaskUpdate(jsonObject);
                            writeLog("Request: job/JobTaskUpdate");
                        }
                        writeLog("Param: " + jsonObject);
                    }

                    jobTaskObserve
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestPostDirtyJobTaskList API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse response) {
                                    // Found by the original guid, since the copy that was sent may
                                    // have lost it.
                                    RMJobTask tempJobTask = getJobTaskFromJobTaskGuid(jobTaskGuid);

                                    if (response != null && response.getSuccess() != null && response.getSuccess().equals("true") && tempJobTask != null) {
                                        if (deleteTask) {
                                            deleteDbJobTask(tempJobTask);
                                        } else {
                                            String newGuid = response.getKey();
                                            // The server key is only applied when the stored task
                                            // has a local key. A task that already has a server guid
                                            // keeps it.
                                            if (jobTaskGuid.length() == 14 &&
                                                    !TextUtils.isEmpty(newGuid)) {
                                                tempJobTask.realmSet$guid(response.getKey());
                                                deleteDbRowWithGuid(RMJobTask.class, jobTaskGuid);
                                            }

                                            // Both flags are cleared on every successful response,
                                            // whether or not a new key was applied.
                                            tempJobTask.realmSet$delete(false);
                                            tempJobTask.realmSet$dirty(false);
                                            // isSyncJob false keeps saveJobTask from posting
                                            // JobTaskEvent during a sync. saveJobTask stores the
                                            // task under its current guid, rebuilds the job's task
                                            // list, and removes this stage's counter entry in its
                                            // callbacks; the row under the local guid is removed
                                            // by the deleteDbRowWithGuid call above.
                                            saveJobTask(tempJobTask, tempJobTask.realmGet$jobGuid(), false);
                                        }

                                        writeLog("Success: Request");
                                    } else {
                                        if (response == null) {
                                            writeLog("Error: No response body");
                                        } else if (response.getSuccess() == null) {
                                            writeLog("Error: Missing success flag");
                                        } else if (!response.getSuccess().equals("true")) {
                                            String errorStr = response.getReason();

                                            writeLog("Error: (" + errorStr + ")");
                                        } else if (tempJobTask == null) {
                                            writeLog("Error: Job Task is null");
                                        }

                                        if (mDispatchGroupRequestPostDirtyJobTaskList.size() > 0) {
                                            mDispatchGroupRequestPostDirtyJobTaskList.remove(0);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();

                                    writeLog("Error: " + e.getLocalizedMessage());

                                    if (mDispatchGroupRequestPostDirtyJobTaskList.size() > 0) {
                                        mDispatchGroupRequestPostDirtyJobTaskList.remove(0);
                                    }

                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestPostDirtyJobTaskList API onComplete");
                                }
                            });
                }
            }, delayMillis * 300);

            delayMillis++;
        }
    }

    /**
     * Fourth push stage: sends each dirty time entry as an add or update, then starts the photo
     * stage. There is no delete request here; a dirty entry is added or updated whatever its
     * delete flag.
     */
    private void requestPostDirtyJobTimeList(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("requestPostDirtyJobTimeList");

        final List<RMJobTime> jobTimeList = getJobTimeListWithDirty(true);

        final int size = jobTimeList.size();

        // No dirty time entries: the photo stage starts at once.
        if (size == 0) {
            writeLog("No dirty records");
            requestPostDirtyJobPhotoList(requestResultHandler);
            return;
        }

        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestPostDirtyJobTimeList.add(i);
        }

        final HandlerThread handlerThread = new HandlerThread("background-job", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        Handler async = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestPostDirtyJobTimeList.size() == 0) {
                    timer.cancel();
                    writeLog("Success: Sent " + size + " records");
                    requestPostDirtyJobPhotoList(requestResultHandler);
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        writeLog("Dirty: " + size + " records");
        int delayMillis = 0;

        for (RMJobTime jobTimeModel: jobTimeList) {
            async.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The original guid stays in jobTimeGuid for the lookup in onNext, even after
                    // the copy's guid is nulled below.
                    final String jobTimeGuid = jobTimeModel.realmGet$guid();

                    // A local 14-character guid is nulled on the copy, so the entry goes out as
                    // JobTimeAdd.
                    if (jobTimeGuid.length() == 14) {
                        jobTimeModel.realmSet$guid(null);
                    }

                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) parser.parse(mGsonTo.toJson(jobTimeModel));
                    Observable<GenericResponse> jobTimeObserve;

                    if (TextUtils.isEmpty(jobTimeModel.realmGet$guid())) {
                        jobTimeObserve = GeneralService.getInstance().getPelnerelRestService().jobTimeAdd(jsonObject);
                        writeLog("Request: job/JobTimeAdd");
                    } else {
                        jobTimeObserve = GeneralService.getInstance().getPelnerelRestService().jobTimeUpdate(jsonObject);
                        writeLog("Request: job/JobTimeUpdate");
                    }
                    writeLog("Param: " + jsonObject);

                    jobTimeObserve
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestPostDirtyJobTimeList API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse response) {
                                    // Found by the guid captured before nulling.
                                    RMJobTime tempJobTime = getJobTimeFromJobTimeGuid(jobTimeGuid);

                                    if (response != null &&
                                            response.getSuccess() != null &&
                                            response.getSuccess().equals("true") &&
                                            tempJobTime != null) {
                                        // The new key replaces the guid only for an entry that was
                                        // local and only when the key is non-empty; the old local
                                        // row is then removed by deleteDbRowWithGuid.
                                        String newGuid = response.getKey();
                                        if (jobTimeGuid.length() == 14 &&
                                                !TextUtils.isEmpty(newGuid)) {
                                            tempJobTime.realmSet$guid(response.getKey());
                                            deleteDbRowWithGuid(RMJobTime.class, jobTimeGuid);
                                        }

                                        // Flags are cleared on every successful response, key or
                                        // not.
                                        tempJobTime.realmSet$delete(false);
                                        tempJobTime.realmSet$dirty(false);
                                        // isSyncJob false means no JobTimeEvent; saveJobTime's
                                        // callbacks remove this stage's counter entry.
                                        saveJobTime(tempJobTime, tempJobTime.realmGet$jobGuid(), false);

                                        writeLog("Success: Request");
                                    } else {
                                        if (response == null) {
                                            writeLog("Error: No response body");
                                        } else if (response.getSuccess() == null) {
                                            writeLog("Error: Missing success flag");
                                        } else if (!response.getSuccess().equals("true")) {
                                            String errorStr = response.getReason();

                                            writeLog("Error: (" + errorStr + ")");
                                        } else if (tempJobTime == null) {
                                            writeLog("Error: Job Time is null");
                                        }

                                        if (mDispatchGroupRequestPostDirtyJobTimeList.size() > 0) {
                                            mDispatchGroupRequestPostDirtyJobTimeList.remove(0);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    if (mDispatchGroupRequestPostDirtyJobTimeList.size() > 0) {
                                        mDispatchGroupRequestPostDirtyJobTimeList.remove(0);
                                    }

                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestPostDirtyJobTimeList API onComplete");
                                }
                            });
                }
            }, delayMillis * 300);

            delayMillis++;
        }
    }

    /**
     * Pull stage: fetches the account's jobs modified since the last pull, writes them through
     * parseJobListResponseToRealm, and calls finishSync once the write's callback has removed the
     * single counter entry.
     */
    private void requestGetJobList(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("requestGetJobList");

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        // Without a signed-in user nothing is fetched, and finishSync still reports true to the
        // handler.
        if (userAuth == null) {
            writeLog("Warning: no user Auth");
            finishSync(requestResultHandler);
            return;
        }

        // One entry stands for the whole list request; saveResponseJobListToRealm removes it in
        // its success or error callback, and onError removes it when the request fails.
        mDispatchGroupRequestGetJobList.add(0);

        final Timer timer = new Timer();

        // The 20 ms poll calls finishSync on the timer thread once the write has finished; no
        // HandlerThread is needed for a single request.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestGetJobList.size() == 0) {

                    timer.cancel();
                    writeLog("Success: Retrieving job list");

                    finishSync(requestResultHandler);
                }
            }
        }, 20, 20);

        // The stored time of the last pull, in the format the request path takes.
        String lastUpdate = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_JOB_UPDATED_AT_TIMESTAMP");

        // With no stored time the pull reaches back thirty days, the same span getAllJobList shows
        // before now.
        if (TextUtils.isEmpty(lastUpdate)) {
            lastUpdate = DateTimeUtility.getServerDate(DateTimeUtility.getDateThirtyDayBeforeCurrentDate());
        }

        String accountGuid = userAuth.getAccountGuid();
        Observable<List<JsonObject>> serviceObserve = GeneralService.getInstance().getPelnerelRestService().jobListByAccountModified(accountGuid, lastUpdate);

        writeLog("Request: job/JobListByAccountModified/{" + accountGuid + "}/{" + lastUpdate + "}");

        // Taken before the request is sent, so anything changed on the server while the request is
        // in flight lies after this time and is fetched again by the next delta.
        final Date updateDate = new Date();

        serviceObserve
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<JsonObject>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestJobList API onStart");
                    }

                    @Override
                    public void onNext(List<JsonObject> jsonObjectList) {
                        if (jsonObjectList != null) {
                            // The pull time is saved as soon as a list arrives, empty or not.
                            PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_JOB_UPDATED_AT_TIMESTAMP", updateDate);

                            if (jsonObjectList.size() > 0) {
                                parseJobListResponseToRealm(jsonObjectList, true);
                            } else {
                                // An empty list still runs saveResponseJobListToRealm with null:
                                // no jobs are written and the thirty-day cleanup is skipped, but
                                // jobs with a deleted value are still purged, distances are
                                // refreshed and the counter entry is removed.
                                saveResponseJobListToRealm(null, true);
                            }

                            writeLog("Success: Request");
                        } else {
                            if (jsonObjectList == null) {
                                writeLog("Error: No response body");
                            }
                            saveResponseJobListToRealm(null, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        writeLog("Error: " + e.getLocalizedMessage());

                        // A failed request leaves the stored pull time unchanged, so the next sync
                        // asks from the same point.
                        if (mDispatchGroupRequestGetJobList.size() > 0) {
                            mDispatchGroupRequestGetJobList.remove(0);
                        }

                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestJobList API onComplete");
                    }
                });
    }

    /**
     * Final step of the chain: fetches any places the listed jobs refer to that the places store
     * lacks, then clears syncingJob, posts JobListEvent and reports true. Product and resource
     * type downloads are started at the end and are not waited for.
     */
    private void finishSync(RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("finishSync");

        List<String> placeGuidList = new ArrayList<>();

        // Only jobs from getAllJobList are checked: the stored account's jobs not marked for
        // deletion locally or on the server, starting within thirty days either side of now.
        List<RMJob> jobList = getAllJobList();

        // Each job can add up to three guids: its place, delivery place and pickup place. A guid
        // used by two jobs is added twice, as the list is not deduplicated.
        for (RMJob job: jobList) {
            if (!TextUtils.isEmpty(job.realmGet$placeGuid())) {
                if (GeneralService.getInstance().getPlacesClient().getPlaceByGuid(job.realmGet$placeGuid()) == null) {
                    placeGuidList.add(job.realmGet$placeGuid());
                }
            }

            if (!TextUtils.isEmpty(job.realmGet$deliveryPlaceGuid())) {
                if (GeneralService.getInstance().getPlacesClient().getPlaceByGuid(job.realmGet$deliveryPlaceGuid()) == null) {
                    placeGuidList.add(job.realmGet$deliveryPlaceGuid());
                }
            }

            if (!TextUtils.isEmpty(job.realmGet$pickupPlaceGuid())) {
                if (GeneralService.getInstance().getPlacesClient().getPlaceByGuid(job.realmGet$pickupPlaceGuid()) == null) {
                    placeGuidList.add(job.realmGet$pickupPlaceGuid());
                }
            }
        }

        // With missing places, reporting waits for PlaceClient's success callback, and syncingJob
        // stays set until then.
        if (placeGuidList.size() > 0) {
            PlaceClient placeClient = PlaceClient.getInstance();
            placeClient.synPlaceFormFeature("Job", placeGuidList, new RequestResultHandler<java.lang.Boolean>() {
                @Override
                public void onSuccess(java.lang.Boolean data) {
                    syncingJob = false;
                    EventBus.getDefault().post(new JobListEvent());

                    if (requestResultHandler != null) {
                        requestResultHandler.onSuccess(true);
                    }
                }
            });
        } else {
            // Nothing to fetch: report at once.
            syncingJob = false;
            EventBus.getDefault().post(new JobListEvent());

            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(true);
            }
        }

        // These run whether or not places were fetched; both return early without a signed-in
        // user.
        requestSyncingProductByAccount();
        requestGetResourceTypeListByPlace();
    }

    /**
     * Downloads the images of a job's photos that have no readable local file, saving each to disk
     * and to the store, and posts JobPhotoListEvent once every photo has been handled.
     */
    public void requestGetJobPhotoList(final RMJob job) {
        // Without storage permission nothing is requested and no event is posted.
        if (!PermissionsHelper.hasReadWriteStoragePermission()) {
            return;
        }

        // A null photo list and an empty one both return without an event.
        if (job.realmGet$photos() == null) {
            return;
        }

        final int size = job.realmGet$photos().size();

        if (size == 0) {
            return;
        }

        // One entry per photo, including those already on disk; those remove their entry in the
        // loop below without a request.
        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestGetJobPhotoList.add(i);
        }

        final HandlerThread handlerThread = new HandlerThread("background-job", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        Handler async = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();

        // When every photo is handled the list event is posted, the timer stops and the
        // HandlerThread quits.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestGetJobPhotoList.size() == 0) {
                    EventBus.getDefault().post(new JobPhotoListEvent());

                    timer.cancel();
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        int delayMillis = 0;

        for (final RMJobPhoto jobPhoto: job.realmGet$photos()) {
            // A photo whose local file already gives a non-empty image string is skipped. With
            // three photos of which one is on disk, the count drops to two here and the two
            // downloads are posted at 0 and 300 ms, since delayMillis only advances for requested
            // photos.
            if (!TextUtils.isEmpty(TIImageFileUtility.getBitmapStr(jobPhoto.realmGet$localPath()))) {
                if (mDispatchGroupRequestGetJobPhotoList.size() > 0) {
                    mDispatchGroupRequestGetJobPhotoList.remove(0);
                }
                continue;
            }
            
            async.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String jobGuid = jobPhoto.realmGet$jobGuid();
                    final String jobPhotoGuid = jobPhoto.realmGet$guid();

                    // Subscribed on the computation scheduler, so decoding and writing the image
                    // file run there rather than on the main thread.
                    GeneralService.getInstance().getPelnerelRestService().jobPhotoGet(jobPhoto.realmGet$guid())
                            .subscribeOn(Schedulers.computation())
                            .subscribe(new DefaultObserver<WSJobPhoto>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "sRequestJobPhotoGet API onStart");
                                }

                                @Override
                                public void onNext(WSJobPhoto wsJobPhoto) {
                                    // Only the path where an image is decoded and saved leaves the
                                    // entry to saveJobPhoto; a missing stored row, an empty image,
                                    // an exception or a null response remove the entry here.
                                    if (wsJobPhoto != null) {
                                        try {
                                            RMJobPhoto tempJobPhoto = getJobPhotoFromGuid(jobPhotoGuid);

                                            if (tempJobPhoto != null) {
                                                String photoStr = wsJobPhoto.getPhoto();
                                                if (!TextUtils.isEmpty(photoStr)) {
                                                    Bitmap photoBitmap = TIImageFileUtility.sStringToBitMap(photoStr);
                                                    // The file is named by the photo's guid in the jobs
                                                    // photo folder, and the returned path goes into the
                                                    // stored record.
                                                    String photoPath = TIImageFileUtility.savePhotoFileToLocalById(null, photoBitmap, "pelnerel/jobs", jobPhotoGuid);
                                                    tempJobPhoto.realmSet$localPath(photoPath);
                                                    tempJobPhoto.realmSet$createdAt(DateTimeUtility.getServerDataFormat().format(new Date()));
                                                    tempJobPhoto.realmSet$dirty(false);
                                                    tempJobPhoto.realmSet$delete(false);
                                                    // photoGuid is null, which marks this as a download
                                                    // and makes saveJobPhoto's callbacks remove an entry
                                                    // from the download counter rather than the push
                                                    // counter.
                                                    saveJobPhoto(tempJobPhoto, jobGuid, null);
                                                } else if (mDispatchGroupRequestGetJobPhotoList.size() > 0) {
                                                    mDispatchGroupRequestGetJobPhotoList.remove(0);
                                                }
                                            } else if (mDispatchGroupRequestGetJobPhotoList.size() > 0) {
                                                mDispatchGroupRequestGetJobPhotoList.remove(0);
                                            }
                                        } catch (Exception error) {
                                            ErrorCatchUtility.sendErrorEventMessage(error, "requestGetJobPhotoList");

                                            error.printStackTrace();

                                            if (mDispatchGroupRequestGetJobPhotoList.size() > 0) {
                                                mDispatchGroupRequestGetJobPhotoList.remove(0);
                                            }
                                        }
                                    } else {
                                        if (mDispatchGroupRequestGetJobPhotoList.size() > 0) {
                                            mDispatchGroupRequestGetJobPhotoList.remove(0);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();

                                    if (mDispatchGroupRequestGetJobPhotoList.size() > 0) {
                                        mDispatchGroupRequestGetJobPhotoList.remove(0);
                                    }

                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "sRequestJobPhotoGet API onComplete");
                                }
                            });
                }
            }, delayMillis * 300);

            delayMillis++;
        }
    }

    /**
     * Fetches the account's resource types and caches them in memory and SharedPreferences; a
     * failure leaves the earlier cache in place. Does nothing without a signed-in user.
     */
    private void requestGetResourceTypeListByPlace() {
        Log.d(TAG, "RequestResourceTypeListByPlace()");
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        if (userAuth == null) {
            return;
        }

        String accountGuid = userAuth.getAccountGuid();
        GeneralService.getInstance().getPelnerelRestService().resourceTypeListByPlace(accountGuid)
                .subscribeOn(Schedulers.computation())
                .subscribe(new DefaultObserver<List<TIJobResourceType>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "RequestResourceTypeListByPlace API onStart");
                    }

                    @Override
                    public void onNext(List<TIJobResourceType> accountResourceTypeList) {
                        // A null list leaves both caches unchanged.
                        if (accountResourceTypeList != null) {
                            setJobResourceTypeList(accountResourceTypeList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        writeLog("Error: " + e.getLocalizedMessage());

                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "RequestResourceTypeListByPlace API onComplete");
                    }
                });
    }

    /**
     * Refreshes one job from the server and posts JobEvent when done, whether the job was written,
     * the response was empty or the request failed.
     */
    public void requestGetJob(final String jobGuid) {
        // Without a network JobEvent is posted at once, so listeners waiting for it still get it.
        if (!NetworkUtility.isNetworkAvailable()) {
            EventBus.getDefault().post(new JobEvent());
            return;
        }

        // A single entry, removed by saveResponseJobListToRealm's callback (isCleanExpiredJob
        // false selects this counter) or by the empty and error paths below.
        mDispatchGroupRequestGetJob.add(0);

        final HandlerThread handlerThread = new HandlerThread("background-job", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        Handler async = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();

        // Polls every 20 ms and posts JobEvent from the timer thread once the entry is gone.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestGetJob.size() == 0) {
                    timer.cancel();
                    EventBus.getDefault().post(new JobEvent());
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        // The request is posted 300 ms after the call, the same spacing the sync stages use.
        async.postDelayed(new Runnable() {
            @Override
            public void run() {

                GeneralService.getInstance().getPelnerelRestService().jobGet(jobGuid)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new DefaultObserver<JsonObject>() {
                            @Override
                            public void onStart() {
                                Log.d(TAG, "requestJobList API onStart");
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                // The single job goes through the same parsing as the list pull,
                                // with isCleanExpiredJob false so no thirty-day cleanup runs and
                                // the single-job counter is the one decremented.
                                if (jsonObject != null) {
                                    List<JsonObject> jobObjectList = new ArrayList<JsonObject>();
                                    jobObjectList.add(jsonObject);
                                    parseJobListResponseToRealm(jobObjectList, false);
                                } else if (mDispatchGroupRequestGetJob.size() > 0) {
                                    mDispatchGroupRequestGetJob.remove(0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();

                                if (mDispatchGroupRequestGetJob.size() > 0) {
                                    mDispatchGroupRequestGetJob.remove(0);
                                }

                                GeneralService.getInstance().checkTokenError(e);
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "requestGetJob API onComplete");
                            }
                        });
            }
        }, 300);
    }

    /**
     * Turns server job JSON into RMJob objects and stores them. Each object is edited in place
     * first: a job with unsent local edits is dropped, the job and its children get dirty and
     * delete set to false, photos keep their stored local file path, and forms get a derived guid.
     * The cleaned list is then converted to RMJob objects and each child is linked to its job.
     */
    private void parseJobListResponseToRealm(List<JsonObject> jobJsonList, java.lang.Boolean isCleanExpiredJob) {
        final List<JsonObject> jsonJobs = new ArrayList<>();
        for (JsonObject object: jobJsonList) {
            final String guid = object.get("guid").getAsString();
            RMJob tempJob = getJobFromJobGuid(guid);

            // A stored job that is still dirty wins over the server copy, so local edits are not
            // overwritten before they are pushed; the server version is dropped for this pull.
            if (tempJob != null && tempJob.realmGet$dirty()) {
                continue;
            }

            JsonArray photos = object.getAsJsonArray("photos");
            if (photos != null && photos.size() > 0) {
                for (JsonElement photoElement: photos) {
                    JsonObject photo = photoElement.getAsJsonObject();

                    final String photoGuid = photo.get("guid").getAsString();
                    RMJobPhoto tempPhoto = getJobPhotoFromGuid(photoGuid);

                    // The server's photo record has no local path, so the path of the stored photo
                    // with the same guid is copied in; otherwise the upsert would replace the
                    // stored path with the server record's.
                    if (tempPhoto != null && !TextUtils.isEmpty(tempPhoto.realmGet$localPath())) {
                        photo.addProperty("localPath", tempPhoto.realmGet$localPath());
                    }

                    // Server data is clean here: dirty and delete are forced to false so the push
                    // stages do not send it back.
                    photo.addProperty("dirty", false);
                    photo.addProperty("delete", false);
                }
            }

            // Tasks, time entries and products from the server are marked clean the same way.
            JsonArray tasks = object.getAsJsonArray("tasks");
            if (tasks != null && tasks.size() > 0) {
                for (JsonElement taskElement: tasks) {
                    JsonObject task = taskElement.getAsJsonObject();
                    task.addProperty("dirty", false);
                    task.addProperty("delete", false);
                }
            }

            JsonArray time = object.getAsJsonArray("time");
            if (time != null && time.size() > 0) {
                for (JsonElement timeElement: time) {
                    JsonObject timeObj = timeElement.getAsJsonObject();
                    timeObj.addProperty("dirty", false);
                    timeObj.addProperty("delete", false);
                }
            }

            JsonArray products = object.getAsJsonArray("products");
            if (products != null && products.size() > 0) {
                for (JsonElement productElement: products) {
                    JsonObject product = productElement.getAsJsonObject();
                    product.addProperty("dirty", false);
                    product.addProperty("delete", false);
                }
            }

            JsonArray forms = object.getAsJsonArray("forms");
            if (forms != null && forms.size() > 0) {
                for (JsonElement formElement: forms) {
                    JsonObject form = formElement.getAsJsonObject();

                    // A form's guid is built from its checklist and job, so the same checklist on
                    // the same job always gets the same guid; checklistGuid "A" on job "B" gives
                    // "A-B".
                    final String checklistGuid = form.get("checklistGuid").getAsString();
                    final String jobGuid = form.get("jobGuid").getAsString();
                    String formNewGuid = String.format(Locale.getDefault(), "%s-%s", checklistGuid, jobGuid);

                    form.addProperty("guid", formNewGuid);
                    form.addProperty("dirty", false);
                    form.addProperty("delete", false);
                }
            }

            // The job itself is marked clean last and added to the list that will be stored.
            object.addProperty("dirty", false);
            object.addProperty("delete", false);

            jsonJobs.add(object);
        }

        // The edited JsonObjects are written out with mGsonFrom and read back as RMJob[] by the
        // GeneralService Gson, which turns the JSON tree into model objects.
        String json = mGsonFrom.toJson(jsonJobs);

        Gson gson = GeneralService.getInstance().getGsonFormObject();
        RMJob[] jobList = gson.fromJson(json, RMJob[].class);

        final List<RMJob> senderJobList = Arrays.asList(jobList);

        // Children are linked after parsing: each time entry and form gets the job's guid, and
        // each task also gets a reference to its job, which task queries on job.reference,
        // job.number and job.userGuid go through.
        for (RMJob job: senderJobList) {
            for (RMJobTime time: job.realmGet$time()) {
                time.realmSet$jobGuid(job.realmGet$guid());
            }
            for (RMJobTask task: job.realmGet$tasks()) {
                task.realmSet$jobGuid(job.realmGet$guid());
                task.realmSet$job(job);
            }
            for (RMJobForm form: job.realmGet$forms()) {
                form.realmSet$jobGuid(job.realmGet$guid());
            }
        }

        // isCleanExpiredJob is true for the list pull and false for a single-job refresh; it
        // chooses both the cleanup and which counter the write's callback decrements.
        saveResponseJobListToRealm(senderJobList, isCleanExpiredJob);
    }

    /**
     * Writes parsed jobs and tidies the store in one async transaction: removes children with a
     * deleted value, upserts the jobs, on a list pull purges old jobs without unsent edits, purges
     * jobs with a deleted value, and refreshes every job's distance. A null or empty list skips
     * the first three steps.
     */
    private void saveResponseJobListToRealm(final List<RMJob> senderJobList, final java.lang.Boolean isCleanExpiredJob) {

        // executeTransactionAsync is called from the main looper so its callbacks have a looper
        // thread to run on; the transaction body itself runs on Realm's background thread.
        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {


                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            if(senderJobList != null && senderJobList.size() > 0) {

                                // For each incoming job, its tasks and products that have a
                                // non-null deleted value are removed before the upsert.
                                for (RMJob job: senderJobList) {
                                    String jobGuid = job.realmGet$guid();
                                    RealmResults<RMJobTask> deletedTaskList = realm
                                            .where(RMJobTask.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE).and()
                                            .isNotNull("deleted").findAll();
                                    deletedTaskList.deleteAllFromRealm();

                                    RealmResults<RMJobProduct> deletedProductList = realm
                                            .where(RMJobProduct.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE).and()
                                            .isNotNull("deleted").findAll();
                                    deletedProductList.deleteAllFromRealm();
                                }

                                // insertOrUpdate replaces stored objects that share a primary key
                                // with the incoming ones.
                                realm.insertOrUpdate(senderJobList);

                                // Cleanup runs only on the list pull and only when jobs arrived.
                                if (isCleanExpiredJob) {
                                    Calendar cal = Calendar.getInstance();
                                    // -720 hours is thirty days of 24 hours; jobs that started
                                    // earlier are removed with their tasks, photos, products,
                                    // users, time entries and forms.
                                    cal.add(Calendar.HOUR_OF_DAY, -720);

                                    Date thirtyDayBefore = cal.getTime();

                                    RealmQuery<RMJob> expiredJobQuery = realm.where(RMJob.class);
                                    expiredJobQuery.lessThan("startDate", thirtyDayBefore);
                                    // Only jobs without unsent edits expire; an old dirty job
                                    // stays until it has been pushed.
                                    expiredJobQuery.and().equalTo("dirty", false);

                                    List<RMJob> expiredJobList = expiredJobQuery.findAll();

                                    if (expiredJobList != null && expiredJobList.size() > 0) {
                                        for (RMJob job: expiredJobList) {
                                            String jobGuid = job.realmGet$guid();
                                            RealmResults<RMJobTask> deletedTaskList = realm
                                                    .where(RMJobTask.class)
                                                    .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                                    .findAll();
                                            deletedTaskList.deleteAllFromRealm();

                                            RealmResults<RMJobPhoto> deletedPhotoList = realm
                                                    .where(RMJobPhoto.class)
                                                    .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                                    .findAll();
                                            deletedPhotoList.deleteAllFromRealm();

                                            RealmResults<RMJobProduct> deletedProductList = realm
                                                    .where(RMJobProduct.class)
                                                    .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                                    .findAll();
                                            deletedProductList.deleteAllFromRealm();

                                            RealmResults<RMJobUser> deletedUserList = realm
                                                    .where(RMJobUser.class)
                                                    .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                                    .findAll();
                                            deletedUserList.deleteAllFromRealm();

                                            RealmResults<RMJobTime> deletedTimeList = realm
                                                    .where(RMJobTime.class)
                                                    .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                                    .findAll();
                                            deletedTimeList.deleteAllFromRealm();

                                            RealmResults<RMJobForm> deletedFormList = realm
                                                    .where(RMJobForm.class)
                                                    .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                                    .findAll();
                                            deletedFormList.deleteAllFromRealm();
                                        }

                                        // The query is run again to remove the jobs themselves
                                        // after their children.
                                        expiredJobQuery.findAll().deleteAllFromRealm();
                                    }
                                }
                            }

                            // Jobs with a non-null deleted value are removed with all their
                            // children on every call, even when no jobs arrived.
                            RealmQuery<RMJob> deletedJobQuery = realm.where(RMJob.class).isNotNull("deleted");
                            List<RMJob> deletedJobList = deletedJobQuery.findAll();

                            if (deletedJobList != null && deletedJobList.size() > 0) {
                                for (RMJob job: deletedJobList) {
                                    String jobGuid = job.realmGet$guid();
                                    RealmResults<RMJobTask> deletedTaskList = realm
                                            .where(RMJobTask.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedTaskList.deleteAllFromRealm();

                                    RealmResults<RMJobPhoto> deletedPhotoList = realm
                                            .where(RMJobPhoto.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedPhotoList.deleteAllFromRealm();

                                    RealmResults<RMJobProduct> deletedProductList = realm
                                            .where(RMJobProduct.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedProductList.deleteAllFromRealm();

                                    RealmResults<RMJobUser> deletedUserList = realm
                                            .where(RMJobUser.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedUserList.deleteAllFromRealm();

                                    RealmResults<RMJobTime> deletedTimeList = realm
                                            .where(RMJobTime.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedTimeList.deleteAllFromRealm();

                                    RealmResults<RMJobForm> deletedFormList = realm
                                            .where(RMJobForm.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedFormList.deleteAllFromRealm();
                                }
                                deletedJobQuery.findAll().deleteAllFromRealm();
                            }

                            // Distances are recomputed for every stored job from the current user
                            // position: the rows are copied out, updated and written back in the
                            // same transaction.
                            RealmResults<RMJob> jobList = realm.where(RMJob.class).findAll();
                            if (jobList != null) {
                                List<RMJob> copyJobList = realm.copyFromRealm(jobList);
                                for (RMJob job: copyJobList) {
                                    updateJobDistanceFromUser(job);
                                }
                                realm.insertOrUpdate(copyJobList);
                            }
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "onSuccess");

                            // The flag tells which request this write belongs to, the list pull or
                            // the single-job refresh, and so which counter loses its entry.
                            if (isCleanExpiredJob) {
                                if (mDispatchGroupRequestGetJobList.size() > 0) {
                                    mDispatchGroupRequestGetJobList.remove(0);
                                }
                            } else {
                                if (mDispatchGroupRequestGetJob.size() > 0) {
                                    mDispatchGroupRequestGetJob.remove(0);
                                }
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, error.getMessage().toString());
                            if (isCleanExpiredJob) {
                                if (mDispatchGroupRequestGetJobList.size() > 0) {
                                    mDispatchGroupRequestGetJobList.remove(0);
                                }
                            } else {
                                if (mDispatchGroupRequestGetJob.size() > 0) {
                                    mDispatchGroupRequestGetJob.remove(0);
                                }
                            }

                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Returns detached copies of jobs whose dirty flag equals value, or an empty list when none
     * match. Copies can be changed freely and are only stored again through the save methods.
     */
    private List<RMJob> getJobListWithDirty(boolean value) {
        Realm realm = null;
        List<RMJob> jobList = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMJob> query = realm.where(RMJob.class).equalTo("dirty", value);
            RealmResults<RMJob> results = query.findAll();
            if (results != null) {
                jobList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobList;
    }

    /**
     * Detached copies of photos with the given dirty value; the photo stage reads each one's image
     * from its localPath.
     */
    private List<RMJobPhoto> getJobPhotoListWithDirty(boolean value) {
        Realm realm = null;
        List<RMJobPhoto> jobPhotoList = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMJobPhoto> query = realm.where(RMJobPhoto.class).equalTo("dirty", value);
            RealmResults<RMJobPhoto> results = query.findAll();
            if (results != null) {
                jobPhotoList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobPhotoList;
    }

    /**
     * Detached copies of products with the given dirty value, for the product stage.
     */
    private List<RMJobProduct> getJobProductListWithDirty(boolean value) {
        Realm realm = null;
        List<RMJobProduct> jobProductList = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMJobProduct> query = realm.where(RMJobProduct.class).equalTo("dirty", value);
            RealmResults<RMJobProduct> results = query.findAll();
            if (results != null) {
                jobProductList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobProductList;
    }

    /**
     * Detached copies of tasks with the given dirty value, for the task stage.
     */
    private List<RMJobTask> getJobTaskListWithDirty(boolean value) {
        Realm realm = null;
        List<RMJobTask> jobTaskList = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMJobTask> query = realm.where(RMJobTask.class).equalTo("dirty", value);
            RealmResults<RMJobTask> results = query.findAll();
            if (results != null) {
                jobTaskList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobTaskList;
    }

    /**
     * Builds the task list screen's query from search text, saved display settings and an optional
     * sort field. Returns null without a signed-in user, otherwise detached copies. Text matches
     * the task name or its job's reference or number ignoring case, and tasks marked delete are
     * always left out.
     */
    public List<RMJobTask> getJobTaskListWithSortedWithSearch(String filterString, String sorted, boolean allJobsTask) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        if (userAuth == null) {
            return null;
        }

        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());

        String userGuid = userAuth.getGuid();
        List<RMJobTask> taskList = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            RealmQuery<RMJobTask> query = realm.where(RMJobTask.class);

            if (!TextUtils.isEmpty(filterString)) {
                query.beginGroup();
                query.contains("name", filterString, Case.INSENSITIVE);
                query.or();
                query.contains("job.reference", filterString, Case.INSENSITIVE);
                query.or();
                query.contains("job.number", filterString, Case.INSENSITIVE);
                query.endGroup();
            }

            // This and() follows the optional search group, so the delete filter applies whether
            // or not text was given.
            query.and();
            query.equalTo("delete", false);

            // Unless the settings or the caller ask for all tasks, only tasks assigned to the
            // user, or on a job the user owns, are kept.
            if (!settings.isShowAllJobs && !allJobsTask) {
                query.beginGroup();
                query.equalTo("userGuid", userGuid, Case.INSENSITIVE);
                query.or();
                query.equalTo("job.userGuid", userGuid, Case.INSENSITIVE);
                query.endGroup();
            }

            // Each hidden status is excluded by a case-insensitive substring match, so any status
            // whose text contains the hidden status's name is hidden as well.
            if (!settings.isShowPendingJobTasks) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_PENDING.getName(), Case.INSENSITIVE);
            }

            if (!settings.isShowInProgressJobTasks) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName(), Case.INSENSITIVE);
            }

            if (!settings.isShowCompleteJobTasks) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_COMPLETED.getName(), Case.INSENSITIVE);
            }

            if (!settings.isShowOnHoldJobTasks) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_ON_HOLD.getName(), Case.INSENSITIVE);
            }

            if (!settings.isShowPausedJobTasks) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_PAUSED.getName(), Case.INSENSITIVE);
            }

            if (!settings.isShowAssignedJobTasks) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_ASSIGNED.getName(), Case.INSENSITIVE);
            }

            // The saved sort label is lowercased and mapped to a field name: "Start Date" becomes
            // "start date", matches "start Date" ignoring case and becomes "startDate", while
            // "Number" maps to the linked field "job.number". A label with no mapping is used
            // lowercased as the field name.
            String sortType = settings.sortJobTaskType.toLowerCase();

            if (sortType.equalsIgnoreCase("start Date")) {
                sortType = "startDate";
            }

            if (sortType.equalsIgnoreCase("finish Date")) {
                sortType = "finishDate";
            }

            if (sortType.equalsIgnoreCase("name")) {
                sortType = "name";
            }

            if (sortType.equalsIgnoreCase("number")) {
                sortType = "job.number";
            }

            if (sortType.equalsIgnoreCase("reference")) {
                sortType = "job.reference";
            }

            if (sortType.equalsIgnoreCase("type")) {
                sortType = "type";
            }

            if (sortType.equalsIgnoreCase("status")) {
                sortType = "status";
            }

            // A non-empty sorted argument overrides the saved sort field; the direction still
            // comes from the settings.
            if (TextUtils.isEmpty(sorted)) {
                sorted = sortType;
            }

            // Only the exact text "Ascending" sorts ascending; any other value sorts descending.
            if (settings.sortJobTaskDirection.equals("Ascending")) {
                query.sort(sorted, Sort.ASCENDING);
            } else {
                query.sort(sorted, Sort.DESCENDING);
            }

            RealmResults<RMJobTask> results = query.findAll();
            if (results != null) {
                taskList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return taskList;
    }

    /**
     * Lists the tasks of one job, or of all jobs when jobGuid is empty, sorted ascending by the
     * given field. Returns null without a signed-in user.
     */
    public List<RMJobTask> getJobTaskListWithSortedByJobGuid(String jobGuid, String sorted, boolean allJobsTask) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        if (userAuth == null) {
            return null;
        }

        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());

        String userGuid = userAuth.getGuid();
        List<RMJobTask> taskList = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            RealmQuery<RMJobTask> query = realm.where(RMJobTask.class);
            query.equalTo("delete", false);

            // The job guid is matched as a case-insensitive substring, and when it is given the
            // user filter is skipped, so every task on that job is listed.
            if (!TextUtils.isEmpty(jobGuid)) {
                query.and();
                query.contains("jobGuid", jobGuid, Case.INSENSITIVE);
            } else {
                if (!settings.isShowAllJobs && !allJobsTask) {
                    query.beginGroup();
                    query.equalTo("userGuid", userGuid, Case.INSENSITIVE);
                    query.or();
                    query.equalTo("job.userGuid", userGuid, Case.INSENSITIVE);
                    query.endGroup();
                }
            }

            // sorted must name a field; there is no fallback to the saved settings here.
            query.sort(sorted, Sort.ASCENDING);

            RealmResults<RMJobTask> results = query.findAll();
            if (results != null) {
                taskList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return taskList;
    }

    /**
     * An empty typeGuid returns every stored job, with no account, date or deleted filter.
     */
    public List<RMJob> getJobListWithTypeGuid(String typeGuid) {
        Realm realm = null;
        List<RMJob> jobList = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();

            if (TextUtils.isEmpty(typeGuid)) {
                RealmResults<RMJob> jobResults = realm.where(RMJob.class).findAll();
                if (jobResults != null) {
                    jobList = realm.copyFromRealm(jobResults);
                }
            } else {
                RealmResults<RMJob> jobResults = realm.where(RMJob.class).equalTo("typeGuid", typeGuid, Case.INSENSITIVE).findAll();
                if (jobResults != null) {
                    jobList = realm.copyFromRealm(jobResults);
                }
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobList;
    }

    /**
     * Builds the job list screen's query. Returns null without a signed-in user, otherwise
     * detached copies of the account's jobs not deleted on the server or locally, filtered by
     * search text, ownership, hidden statuses and priorities, and starting within thirty days
     * either side of now.
     */
    public List<RMJob> getJobListSortedWithSearch(String filterString, String sorted, boolean allJobs) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        if (userAuth == null) {
            return null;
        }

        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());

        String accountGuid = userAuth.getAccountGuid();
        String userGuid = userAuth.getGuid();
        List<RMJob> jobList = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMJob> query = realm.where(RMJob.class);
            // The account match and a null deleted value are required before any other filter.
            query.equalTo("accountGuid", accountGuid, Case.INSENSITIVE);
            query.isNull("deleted");

            if (!TextUtils.isEmpty(filterString)) {
                query.beginGroup();
                query.contains("name", filterString, Case.INSENSITIVE);
                query.or();
                query.contains("reference", filterString, Case.INSENSITIVE);
                query.or();
                query.contains("number", filterString, Case.INSENSITIVE);
                query.endGroup();
            }

            query.and();
            query.equalTo("delete", false);

            // A user sees jobs they own, jobs with a task assigned to them, and jobs listing them
            // among their users, unless all jobs are shown.
            if (!settings.isShowAllJobs && !allJobs) {
                query.beginGroup();
                query.equalTo("userGuid", userGuid, Case.INSENSITIVE);
                query.or();
                query.equalTo("tasks.userGuid", userGuid, Case.INSENSITIVE);
                query.or();
                query.equalTo("users.userGuid", userGuid, Case.INSENSITIVE);
                query.endGroup();
            }

            // Hidden statuses are excluded by case-insensitive substring match, as in the task
            // query.
            if (!settings.isShowPendingJobs) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_PENDING.getName(), Case.INSENSITIVE);
            }

            if (!settings.isShowInProgressJobs) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName(), Case.INSENSITIVE);
            }

            if (!settings.isShowCompleteJobs) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_COMPLETED.getName(), Case.INSENSITIVE);
            }

            if (!settings.isShowOnHoldJobs) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_ON_HOLD.getName(), Case.INSENSITIVE);
            }

            if (!settings.isShowPausedJobs) {
                query.and();
                query.not();
                query.contains("status", TIJobStatusEnum.JOB_STATUS_PAUSED.getName(), Case.INSENSITIVE);
            }

            // Priorities are hidden by substring match against the fixed texts "Low", "Normal" and
            // "URGENT", ignoring case.
            if (!settings.isShowLowPriorityJobs) {
                query.and();
                query.not();
                query.contains("priority", "Low", Case.INSENSITIVE);
            }

            if (!settings.isShowNormalPriorityJobs) {
                query.and();
                query.not();
                query.contains("priority", "Normal", Case.INSENSITIVE);
            }

            if (!settings.isShowUrgentPriorityJobs) {
                query.and();
                query.not();
                query.contains("priority", "URGENT", Case.INSENSITIVE);
            }

            query.and();

            // The window is inclusive at both ends; jobs with no startDate fall outside it.
            Date dateThirtyDayBefore = DateTimeUtility.getDateThirtyDayBeforeCurrentDate();
            Date dateThirtyDayAfter = DateTimeUtility.getDateThirtyDayAfterCurrentDate();

            query.between("startDate", dateThirtyDayBefore, dateThirtyDayAfter);

            String sortType = settings.sortJobType.toLowerCase();

            // "distance" maps to distanceFromCurrent, the kilometre value kept by
            // updateJobDistanceFromUser.
            if (sortType.equalsIgnoreCase("distance")) {
                sortType = "distanceFromCurrent";
            }

            if (sortType.equalsIgnoreCase("start Date")) {
                sortType = "startDate";
            }

            if (sortType.equalsIgnoreCase("name")) {
                sortType = "name";
            }

            if (sortType.equalsIgnoreCase("number")) {
                sortType = "number";
            }

            if (sortType.equalsIgnoreCase("reference")) {
                sortType = "reference";
            }

            if (sortType.equalsIgnoreCase("type")) {
                sortType = "type";
            }

            if (sortType.equalsIgnoreCase("status")) {
                sortType = "status";
            }

            // A caller's sort field wins over the saved one; the direction still comes from the
            // settings.
            if (TextUtils.isEmpty(sorted)) {
                sorted = sortType;
            }

            if (settings.sortJobDirection.equals("Ascending")) {
                query.sort(sorted, Sort.ASCENDING);
            } else {
                query.sort(sorted, Sort.DESCENDING);
            }

            RealmResults<RMJob> results = query.findAll();
            if (results != null) {
                jobList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobList;
    }

    /**
     * Every job at the place, ignoring case, including deleted and out-of-window jobs.
     */
    public List<RMJob> getJobListWithSamePlaceGuid(String placeGuid) {
        Realm realm = null;
        List<RMJob> jobList = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();
            RealmResults<RMJob> results = realm
                    .where(RMJob.class)
                    .equalTo("placeGuid", placeGuid, Case.INSENSITIVE)
                    .findAll();

            if (results != null) {
                jobList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobList;
    }

    /**
     * The account comes from PreferencesManager rather than UserAuth; without a stored account an
     * empty list is returned. Keeps jobs not marked delete, with no deleted value, starting within
     * thirty days either side of now.
     */
    public List<RMJob> getAllJobList() {
        String loggedInAccountGuid = PreferencesManager.AccountGuid();

        if (TextUtils.isEmpty(loggedInAccountGuid)) {
            return new ArrayList<>();
        }

        Realm realm = null;
        List<RMJob> jobList = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMJob> query = realm.where(RMJob.class);

            query.equalTo("delete", false);
            query.and();
            query.isNull("deleted");
            query.and();
            query.equalTo("accountGuid", loggedInAccountGuid, Case.INSENSITIVE);
            query.and();
            Date dateThirtyDayBefore = DateTimeUtility.getDateThirtyDayBeforeCurrentDate();
            Date dateThirtyDayAfter = DateTimeUtility.getDateThirtyDayAfterCurrentDate();

            query.between("startDate", dateThirtyDayBefore, dateThirtyDayAfter);

            RealmResults<RMJob> results = query.findAll();
            if (results != null) {
                jobList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobList;
    }

    /**
     * Null for an empty guid or no match; otherwise a detached copy, so changes need a save method
     * to persist.
     */
    public RMJob getJobFromJobGuid(String jobGuid) {
        if (TextUtils.isEmpty(jobGuid)) {
            return null;
        }

        RMJob job = null;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            RMJob results = realm.where(RMJob.class).equalTo("guid", jobGuid, Case.INSENSITIVE).findFirst();
            if (results != null) {
                job = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return job;
    }

    /**
     * Returns null, not false, when the guid is empty or no user is signed in; otherwise true when
     * the job has the user as owner, as a task assignee or among its users.
     */
    public java.lang.Boolean getIsJobBelongLoggedInUserWithJobGuid(String jobGuid) {
        if (TextUtils.isEmpty(jobGuid)) {
            return null;
        }
        Realm realm = null;
        RMJob job = null;

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        if (userAuth == null) {
            return null;
        }

        String userGuid = userAuth.getGuid();
        try {
            realm = Realm.getDefaultInstance();

            RealmQuery<RMJob> query = realm.where(RMJob.class);

            query.equalTo("guid", jobGuid, Case.INSENSITIVE);
            query.beginGroup();
            query.equalTo("userGuid", userGuid, Case.INSENSITIVE);
            query.or();
            query.equalTo("tasks.userGuid", userGuid, Case.INSENSITIVE);
            query.or();
            query.equalTo("users.userGuid", userGuid, Case.INSENSITIVE);
            query.endGroup();

            RMJob results = query.findFirst();
            if (results != null) {
                job = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return job != null;
    }

    /**
     * Finds a job whose number or reference appears inside one of the space-separated words; the
     * first match wins, number checked before reference for each job, numbers case-sensitively and
     * references ignoring case. With a job numbered "452" and nothing matching the first word,
     * "Delivery 4521" returns that job, since "4521" contains "452". The job list is read again
     * for each word.
     */
    public RMJob getJobWithSameFullName(String fullName) {
        if (!TextUtils.isEmpty(fullName)) {
            String words[] = fullName.split(" ");
            for (String word: words) {
                List<RMJob> jobList = GeneralService.getInstance().getJobClient().getAllJobList();
                for (RMJob job: jobList) {
                    if (!TextUtils.isEmpty(job.realmGet$number()) && word.contains(job.realmGet$number())) {
                        return job;
                    }
                    else if (!TextUtils.isEmpty(job.realmGet$reference()) && word.toLowerCase().contains(job.realmGet$reference().toLowerCase())) {
                        return job;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Sets the job's distance in kilometres from the last known user position; a result of 2,500 m
     * is stored as 2.5. The place coordinates are narrowed to float before use.
     */
    private void updateJobDistanceFromUser(RMJob job) {
        double latitude = ApplicationController.getInstance().userLatitude;
        double longitude = ApplicationController.getInstance().userLongitude;
        double placeLatitude = job.realmGet$latitude().floatValue();
        double placeLongitude = job.realmGet$longitude().floatValue();

        // Any coordinate of exactly 0 counts as unknown and leaves the stored distance unchanged.
        if (latitude != 0 && longitude != 0 && placeLatitude != 0 && placeLongitude != 0) {
            double distanceInMeter = LocationUtility.calcGPSDistanceInMeter(latitude, longitude, placeLatitude, placeLongitude);
            job.realmSet$distanceFromCurrent(distanceInMeter/1000);
        }
    }

    /**
     * ObjectBox lookup of a task template by guid, ignoring case; null for an empty guid or no
     * match.
     */
    public OBTask getTaskFromTaskGuid(String taskGuid) {
        if (TextUtils.isEmpty(taskGuid)) {
            return null;
        }

        Box<OBTask> taskBox = getTaskBox();
        QueryBuilder<OBTask> query = taskBox.query();

        query.equal(OBTask_.guid, taskGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);

        return query.build().findUnique();
    }

    /**
     * A job never sent to the server (14-character guid) is removed outright. Any other job is
     * marked delete and dirty and saved, so the next sync sends JobDelete and removes the row once
     * the server agrees.
     */
    public void deleteJob(RMJob job) {
        if (job == null) {
            return;
        }

        if (job.realmGet$guid().length() == 14) {
            deleteDbJob(job);
        } else {
            job.realmSet$delete(true);
            job.realmSet$dirty(true);
            saveJob(job,true, null);
        }
    }

    /**
     * Same rule for tasks: local tasks are removed at once, others are kept with delete set until
     * the task stage sends them. Job child lists leave out rows marked delete, so the task drops
     * out of its job's list straight away; isSyncJob true makes saveJobTask post JobTaskEvent.
     */
    public void deleteJobTaskFromUI(RMJobTask jobTask) {
        if (jobTask == null) {
            return;
        }

        if (jobTask.realmGet$guid().length() == 14) {
            deleteDbJobTask(jobTask);
        } else {
            jobTask.realmSet$delete(true);
            jobTask.realmSet$dirty(true);
            saveJobTask(jobTask, jobTask.realmGet$jobGuid(), true);
        }
    }

    /**
     * Same rule for products; a marked product drops out of its job's product list at once.
     */
    public void deleteJobProductFromUI(RMJobProduct jobProduct) {
        if (jobProduct == null) {
            return;
        }

        if (jobProduct.realmGet$guid().length() == 14) {
            deleteDbJobProduct(jobProduct);
        } else {
            jobProduct.realmSet$delete(true);
            jobProduct.realmSet$dirty(true);
            saveJobProduct(jobProduct, jobProduct.realmGet$jobGuid(), null);
        }
    }

    /**
     * Same rule for photos; for a local photo deleteDbJobPhoto also deletes its image file.
     */
    public void deleteJobPhotoFormUI(RMJobPhoto jobPhoto) {
        if (jobPhoto == null) {
            return;
        }

        if (jobPhoto.realmGet$guid().length() == 14) {
            deleteDbJobPhoto(jobPhoto);
        } else {
            jobPhoto.realmSet$delete(true);
            jobPhoto.realmSet$dirty(true);
            saveJobPhoto(jobPhoto, jobPhoto.realmGet$jobGuid(), null);
        }
    }

    /**
     * Marks the photo dirty so the photo stage uploads it, and saves it under the photo's own
     * jobGuid.
     */
    public void saveJobPhotoFormUI(RMJobPhoto jobPhoto, String jobGuid) {
        if (jobPhoto == null) {
            return;
        }

        jobPhoto.realmSet$dirty(true);

        saveJobPhoto(jobPhoto, jobPhoto.realmGet$jobGuid(),null);
    }

    /**
     * Null for an empty guid or no match; otherwise a detached copy.
     */
    public RMJobPhoto getJobPhotoFromGuid(String photoGuid) {
        if (TextUtils.isEmpty(photoGuid)) {
            return null;
        }

        RMJobPhoto jobPhoto = null;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            RMJobPhoto results = realm.where(RMJobPhoto.class).equalTo("guid", photoGuid, Case.INSENSITIVE).findFirst();
            if (results != null) {
                jobPhoto = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobPhoto;
    }

    /**
     * Null for an empty guid or no match; otherwise a detached copy.
     */
    public RMJobProduct getJobProductFromGuid(String productGuid) {
        if (TextUtils.isEmpty(productGuid)) {
            return null;
        }

        RMJobProduct job = null;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            RMJobProduct results = realm.where(RMJobProduct.class).equalTo("guid", productGuid, Case.INSENSITIVE).findFirst();
            if (results != null) {
                job = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return job;
    }

    /**
     * Stores a job and rebuilds its product, photo, task and user lists from the stored child
     * rows. When oldJobGuid is a 14-character local guid the job is taking the server key: the old
     * row is removed and children under either guid are moved to the new one. isDirty sets the
     * stored dirty flag, and a non-empty oldJobGuid makes both callbacks remove an entry from the
     * job counter.
     */
    public void saveJob(final RMJob jobDetail, final boolean isDirty, final String oldJobGuid) {
        if (jobDetail == null) {
            return;
        }

        // Read before posting; this is the guid the job is stored and linked under.
        final String guid = jobDetail.realmGet$guid();

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Children are read by the job's current guid or its previous guid,
                            // ignoring case.
                            final String linkGuid = TextUtils.isEmpty(oldJobGuid) ? guid : oldJobGuid;
                            RealmQuery<RMJobProduct> productQuery = realm.where(RMJobProduct.class).beginGroup().equalTo("jobGuid", guid, Case.INSENSITIVE).or().equalTo("jobGuid", linkGuid, Case.INSENSITIVE).endGroup().and();
                            productQuery.equalTo("delete", false);
                            List<RMJobProduct> dbProductList = productQuery.findAll();
                            RealmQuery<RMJobPhoto> photoQuery = realm.where(RMJobPhoto.class).beginGroup().equalTo("jobGuid", guid, Case.INSENSITIVE).or().equalTo("jobGuid", linkGuid, Case.INSENSITIVE).endGroup().and();
                            photoQuery.equalTo("delete", false);
                            List<RMJobPhoto> dbPhotoList = photoQuery.findAll();
                            RealmQuery<RMJobTask> taskQuery = realm.where(RMJobTask.class).beginGroup().equalTo("jobGuid", guid, Case.INSENSITIVE).or().equalTo("jobGuid", linkGuid, Case.INSENSITIVE).endGroup().and();
                            taskQuery.equalTo("delete", false);
                            List<RMJobTask> dbTaskList = taskQuery.findAll();

                            // Users are read by the current guid only.
                            RealmQuery<RMJobUser> userQuery = realm.where(RMJobUser.class).equalTo("jobGuid", guid, Case.INSENSITIVE);
                            List<RMJobUser> dbUserList = userQuery.findAll();

                            // Only a 14-character old guid triggers the move: children whose
                            // jobGuid is the old local guid are rewritten to the server key before
                            // being attached to the job.
                            if ((!TextUtils.isEmpty(oldJobGuid)) && (oldJobGuid.length() == 14)) {
                                RealmResults<RMJob> oldJob = realm.where(RMJob.class).equalTo("guid", oldJobGuid, Case.INSENSITIVE).findAll();
                                oldJob.deleteAllFromRealm();

                                for (RMJobProduct jobProduct: dbProductList) {
                                    jobProduct.realmSet$jobGuid(guid);
                                    realm.insertOrUpdate(jobProduct);
                                }

                                for (RMJobPhoto jobPhoto: dbPhotoList) {
                                    jobPhoto.realmSet$jobGuid(guid);
                                    realm.insertOrUpdate(jobPhoto);
                                }

                                for (RMJobTask jobTask: dbTaskList) {
                                    jobTask.realmSet$jobGuid(guid);
                                    realm.insertOrUpdate(jobTask);
                                }
                            }

                            // Only users whose userGuid matches the job's userGuid are touched:
                            // the declined status clears their confirmed flag, in progress or
                            // completed sets it, and any other status leaves it as it was. The
                            // job's status must be non-null when such a user exists.
                            if (dbUserList.size() > 0) {
                                for (RMJobUser jobUser: dbUserList) {
                                    if (!TextUtils.isEmpty(jobUser.realmGet$userGuid()) &&
                                            !TextUtils.isEmpty(jobDetail.realmGet$userGuid())) {
                                        if (jobUser.realmGet$userGuid().equalsIgnoreCase(jobDetail.realmGet$userGuid())) {
                                            if (jobDetail.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_DECLINED.getName())) {
                                                jobUser.realmSet$confirmed(false);
                                            } else if (jobDetail.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName()) ||
                                                    jobDetail.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_COMPLETED.getName()) ){
                                                jobUser.realmSet$confirmed(true);
                                            }

                                            realm.insertOrUpdate(jobUser);
                                        }
                                    }
                                }
                            }

                            // The job's child lists are replaced with the rows found above, so
                            // children marked delete drop out; time entries and forms are stored
                            // as the caller left them.
                            jobDetail.realmGet$products().clear();
                            jobDetail.realmGet$products().addAll(dbProductList);

                            jobDetail.realmGet$photos().clear();
                            jobDetail.realmGet$photos().addAll(dbPhotoList);

                            jobDetail.realmGet$tasks().clear();
                            jobDetail.realmGet$tasks().addAll(dbTaskList);

                            jobDetail.realmGet$users().clear();
                            jobDetail.realmGet$users().addAll(dbUserList);

                            // Set last, so the stored flag follows isDirty whatever the caller
                            // left on the object.
                            jobDetail.realmSet$dirty(isDirty);
                            realm.insertOrUpdate(jobDetail);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "saveDirtyJob onSuccess");
                            EventBus.getDefault().post(new JobEvent());
                            // JobSyncEvent is posted only for dirty saves, which wait to be
                            // pushed.
                            if (isDirty) {
                                EventBus.getDefault().post(new JobSyncEvent());
                            }
                            GeneralService.getInstance().getJobClient().getJobListWithDirty(true);

                            // Calls that pass an old guid, as the push stage does, remove one
                            // entry from the job counter on success or error.
                            if (!TextUtils.isEmpty(oldJobGuid)) {
                                if (mDispatchGroupRequestPostDirtyJobList.size() > 0) {
                                    mDispatchGroupRequestPostDirtyJobList.remove(0);
                                }
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "saveDirtyJob Error:" + error.getMessage().toString());

                            if (!TextUtils.isEmpty(oldJobGuid)) {
                                if (mDispatchGroupRequestPostDirtyJobList.size() > 0) {
                                    mDispatchGroupRequestPostDirtyJobList.remove(0);
                                }
                            }
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Removes every job row with this guid, ignoring case, and posts JobDeletedEvent on success;
     * does nothing for a null job or empty guid.
     */
    public void deleteDbJob(final RMJob jobDetail) {
        if (jobDetail == null) {
            return;
        }

        final String guid = jobDetail.realmGet$guid();

        if (TextUtils.isEmpty(guid)) {
            return;
        }

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<RMJob> jobResults = realm.where(RMJob.class).equalTo("guid", guid, Case.INSENSITIVE).findAll();
                            jobResults.deleteAllFromRealm();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new JobDeletedEvent());
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "deleteDbJob " + error.getMessage().toString());
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Null for an empty guid or no match; otherwise a detached copy.
     */
    public RMJobTask getJobTaskFromJobTaskGuid(String jobTaskGuid) {
        if (TextUtils.isEmpty(jobTaskGuid)) {
            return null;
        }

        RMJobTask jobTask = null;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            RMJobTask results = realm.where(RMJobTask.class).equalTo("guid", jobTaskGuid, Case.INSENSITIVE).findFirst();
            if (results != null) {
                jobTask = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobTask;
    }

    /**
     * Null for an empty guid or no match; otherwise a detached copy.
     */
    public RMJobTime getJobTimeFromJobTimeGuid(String jobTimeGuid) {
        if (TextUtils.isEmpty(jobTimeGuid)) {
            return null;
        }

        RMJobTime jobTime = null;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            RMJobTime result = realm.where(RMJobTime.class).equalTo("guid", jobTimeGuid, Case.INSENSITIVE).findFirst();
            if (result != null) {
                jobTime = realm.copyFromRealm(result);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobTime;
    }

    /**
     * Detached copies of time entries with the given dirty value, for the time stage.
     */
    private List<RMJobTime> getJobTimeListWithDirty(boolean value) {
        Realm realm = null;
        List<RMJobTime> jobTimeList = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMJobTime> query = realm.where(RMJobTime.class).equalTo("dirty", value);
            RealmResults<RMJobTime> results = query.findAll();
            if (results != null) {
                jobTimeList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobTimeList;
    }

    /**
     * Removes the stored rows of the given type that carry this guid. It is posted to the main
     * looper like the saves, so it runs before a save posted after it.
     */
    private <E extends RealmModel> void deleteDbRowWithGuid(final Class<E> clazz, final String guid) {
        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Removes every matching row, ignoring case; only an error callback is
                            // given, which logs.
                            realm.where(clazz).equalTo("guid", guid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                        }
                    }, null, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "deleteDbRowWithGuid " + error.getMessage());
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Empties all job data: Realm jobs and their children are removed asynchronously, ObjectBox
     * tasks and products at once, and both pull timestamps are cleared.
     */
    public void clearJobDB() {
        deleteAllJobListToRealm();

        Box<OBTask> taskBox = getTaskBox();

        taskBox.removeAll();
        GeneralService.getInstance().getBoxStore().boxFor(Product.class).removeAll();

        resetDataSync();
    }

    /**
     * When these read back empty, requestGetJobList falls back to thirty days before now and
     * requestSyncingProductByAccount fetches the full product list.
     */
    public void resetDataSync() {
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_JOB_UPDATED_AT_TIMESTAMP", null);
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_PRODUCT_UPDATED_AT_TIMESTAMP", null);
    }

    /**
     * Upserts a photo and rebuilds its job's photo list. photoGuid selects the counter: null for
     * downloads from requestGetJobPhotoList, the previous guid from the push stage. With an empty
     * jobGuid nothing is written, but the matching counter entry is still removed so the waiting
     * stage can end.
     */
    public void saveJobPhoto(final RMJobPhoto jobPhoto, final String jobGuid, final String photoGuid) {
        if (TextUtils.isEmpty(jobGuid)) {
            Log.d(TAG, "Important!!! saveJobPhoto error");
            if (photoGuid == null) {
                if (mDispatchGroupRequestGetJobPhotoList.size() > 0) {
                    mDispatchGroupRequestGetJobPhotoList.remove(0);
                }
            } else {
                if (mDispatchGroupRequestPostDirtyJobPhotoList.size() > 0) {
                    mDispatchGroupRequestPostDirtyJobPhotoList.remove(0);
                }
            }

            return;
        }

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(jobPhoto);

                            // Rows stored under a 14-character photoGuid are removed after the
                            // upsert.
                            if (!TextUtils.isEmpty(photoGuid) && photoGuid.length() == 14) {
                                RealmResults<RMJobPhoto> photoResults = realm.where(RMJobPhoto.class).equalTo("guid", photoGuid, Case.INSENSITIVE).findAll();
                                photoResults.deleteAllFromRealm();
                            }

                            // The job's photos are rebuilt from stored rows of that job not marked
                            // delete, and the job read through getJobFromJobGuid is written back
                            // with that list.
                            RealmQuery<RMJobPhoto> query = realm.where(RMJobPhoto.class).equalTo("jobGuid", jobGuid, Case.INSENSITIVE).and();
                            query.equalTo("delete", false);
                            List<RMJobPhoto> photos = query.findAll();

                            RMJob jobDetail = getJobFromJobGuid(jobGuid);

                            jobDetail.realmGet$photos().clear();
                            jobDetail.realmGet$photos().addAll(photos);
                            realm.insertOrUpdate(jobDetail);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "onSuccess");
                            // JobPhotoEvent is posted after every successful save, from either
                            // path.
                            EventBus.getDefault().post(new JobPhotoEvent());
                            if (photoGuid == null) {
                                if (mDispatchGroupRequestGetJobPhotoList.size() > 0) {
                                    mDispatchGroupRequestGetJobPhotoList.remove(0);
                                }
                            } else {
                                if (mDispatchGroupRequestPostDirtyJobPhotoList.size() > 0) {
                                    mDispatchGroupRequestPostDirtyJobPhotoList.remove(0);
                                }
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, error.getMessage().toString());

                            if (photoGuid == null) {
                                if (mDispatchGroupRequestGetJobPhotoList.size() > 0) {
                                    mDispatchGroupRequestGetJobPhotoList.remove(0);
                                }
                            } else {
                                if (mDispatchGroupRequestPostDirtyJobPhotoList.size() > 0) {
                                    mDispatchGroupRequestPostDirtyJobPhotoList.remove(0);
                                }
                            }
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Deletes a photo's image file and its stored rows. Every path, including a null photo or an
     * empty guid, removes one entry from the photo push counter.
     */
    private void deleteDbJobPhoto(final RMJobPhoto jobPhoto) {
        String photoGuid;

        if (jobPhoto == null) {
            if (mDispatchGroupRequestPostDirtyJobPhotoList.size() > 0) {
                mDispatchGroupRequestPostDirtyJobPhotoList.remove(0);
            }

            return;
        } else {
            photoGuid = jobPhoto.realmGet$guid();

            if (TextUtils.isEmpty(photoGuid)) {
                if (mDispatchGroupRequestPostDirtyJobPhotoList.size() > 0) {
                    mDispatchGroupRequestPostDirtyJobPhotoList.remove(0);
                }

                return;
            }
        }

        final String jobPhotoGuid = photoGuid;
        // The file is deleted at once on the calling thread, before the row, so it is gone even if
        // the transaction later fails.
        TIImageFileUtility.sDeleteFilePath(jobPhoto.realmGet$localPath());

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<RMJobPhoto> jobPhotos = realm.where(RMJobPhoto.class).equalTo("guid", jobPhotoGuid, Case.INSENSITIVE).findAll();
                            jobPhotos.deleteAllFromRealm();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new JobPhotoEvent());
                            Log.d(TAG, "deleteJobPhoto onSuccess");

                            if (mDispatchGroupRequestPostDirtyJobPhotoList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobPhotoList.remove(0);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "deleteJobPhoto " + error.getMessage().toString());

                            if (mDispatchGroupRequestPostDirtyJobPhotoList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobPhotoList.remove(0);
                            }
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Stores a job and each of its products as given, with the dirty flags the caller set, then
     * logs a custom "job"/"save" event through FBEventLogClient and posts JobProductEvent.
     */
    public void saveJobProductFormUIWithJob(final RMJob jobDetail) {
        if (jobDetail == null) {
            return;
        }

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(jobDetail);

                            if (jobDetail.realmGet$products().size() > 0) {
                                for (RMJobProduct jobProduct: jobDetail.realmGet$products()) {
                                    realm.insertOrUpdate(jobProduct);
                                }
                            }
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "saveDirtyJob onSuccess");
                            FBEventLogClient.logCustom("job", "save");
                            EventBus.getDefault().post(new JobProductEvent());
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "saveDirtyJob Error:" + error.getMessage().toString());
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Upserts a product and rebuilds its job's product list. Both callbacks remove one
     * product-counter entry; an empty jobGuid returns without writing or touching the counter.
     */
    public void saveJobProduct(final RMJobProduct jobProduct, final String jobGuid, final String oldProductGuid) {
        if (TextUtils.isEmpty(jobGuid)) {
            Log.d(TAG, "Important!!! saveJobProduct error");
            return;
        }

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(jobProduct);

                            // Rows under a 14-character oldProductGuid are removed after the
                            // upsert; when the product already carries its new guid, only the new
                            // row remains.
                            if (!TextUtils.isEmpty(oldProductGuid) && oldProductGuid.length() == 14) {
                                RealmResults<RMJobProduct> productResults = realm.where(RMJobProduct.class).equalTo("guid", oldProductGuid, Case.INSENSITIVE).findAll();
                                productResults.deleteAllFromRealm();
                            }

                            // The job's product list is rebuilt from stored rows of that job not
                            // marked delete, then the job is written back.
                            RealmQuery<RMJobProduct> query = realm.where(RMJobProduct.class).equalTo("jobGuid", jobGuid, Case.INSENSITIVE).and();
                            query.equalTo("delete", false);

                            List<RMJobProduct> products = query.findAll();

                            RMJob jobDetail = getJobFromJobGuid(jobGuid);

                            jobDetail.realmGet$products().clear();
                            jobDetail.realmGet$products().addAll(products);
                            realm.insertOrUpdate(jobDetail);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new JobProductEvent());
                            Log.d(TAG, "onSuccess");

                            if (mDispatchGroupRequestPostDirtyJobProductList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobProductList.remove(0);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, error.getMessage().toString());

                            if (mDispatchGroupRequestPostDirtyJobProductList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobProductList.remove(0);
                            }
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Removes the product rows with this guid and rebuilds the job's product list; returns without
     * writing when the product, its guid or its jobGuid is missing. Both callbacks post
     * JobProductEvent or log, and remove a product-counter entry.
     */
    private void deleteDbJobProduct(final RMJobProduct jobProduct) {
        if (jobProduct == null) {
            return;
        }

        final String jobProductGuid = jobProduct.realmGet$guid();

        if (TextUtils.isEmpty(jobProductGuid)) {
            return;
        }

        final String jobGuid = jobProduct.realmGet$jobGuid();

        if (TextUtils.isEmpty(jobGuid)) {
            return;
        }

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<RMJobProduct> results = realm.where(RMJobProduct.class).equalTo("guid", jobProductGuid, Case.INSENSITIVE).findAll();
                            results.deleteAllFromRealm();

                            RealmQuery<RMJobProduct> query = realm.where(RMJobProduct.class).equalTo("jobGuid", jobGuid, Case.INSENSITIVE).and();
                            query.equalTo("delete", false);
                            List<RMJobProduct> dbProductList = query.findAll();

                            RMJob jobDetail = getJobFromJobGuid(jobGuid);

                            jobDetail.realmGet$products().clear();
                            jobDetail.realmGet$products().addAll(dbProductList);

                            realm.insertOrUpdate(jobDetail);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new JobProductEvent());
                            Log.d(TAG, "deleteJobProduct onSuccess");

                            if (mDispatchGroupRequestPostDirtyJobProductList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobProductList.remove(0);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "deleteJobProduct " + error.getMessage().toString());

                            if (mDispatchGroupRequestPostDirtyJobProductList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobProductList.remove(0);
                            }
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Starts a new time entry and closes the open one it follows, for a job, a task of a job, or a
     * docket's job. The new entry and every earlier entry of the job are written and set as the
     * job's time list, and JobTimeEvent is posted when the write ends, even on error. Without a
     * signed-in user, or when no job is found, nothing is stored.
     */
    public void saveJobTime(final RMJob jobDetail, final RMJobTask jobTask, final String docketGuid, final String deviceGuid, final String notes, final String timeTypeGuid, final String jobTimeStatus) {
        final RMJobTime jobTime = new RMJobTime();

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        if (userAuth == null) {
            return;
        }

        String userGuid = userAuth.getGuid();
        final RealmList<RMJobTime> jobTimeList = new RealmList<>();

        // A status containing "Complete" only closes entries: "Completed" contains it, so no new
        // entry is built, and the jobTime object still gets fields set below but is never added to
        // the list.
        if (!jobTimeStatus.contains("Complete")) {
            jobTime.realmSet$userGuid(userGuid);

            if (jobTask != null && !TextUtils.isEmpty(jobTask.realmGet$guid())) {
                jobTime.realmSet$jobTaskGuid(jobTask.realmGet$guid());
            }

            if (jobDetail != null && !TextUtils.isEmpty(jobDetail.realmGet$guid())) {
                jobTime.realmSet$jobGuid(jobDetail.realmGet$guid());
            }

            if (!TextUtils.isEmpty(deviceGuid)) {
                jobTime.realmSet$deviceGuid(deviceGuid);
            }

            if (!TextUtils.isEmpty(notes)) {
                jobTime.realmSet$notes(notes);
            }

            if (!TextUtils.isEmpty(timeTypeGuid)) {
                jobTime.realmSet$timeTypeGuid(timeTypeGuid);
            }

            jobTimeList.add(jobTime);
            // The new entry's guid is the current time in server format; the push stage treats it
            // as local when it has 14 characters. It is dirty so the time stage sends it.
            jobTime.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
            jobTime.realmSet$startDate(new Date());
            jobTime.realmSet$dirty(true);
        }

        RMJob tempJobDetail = jobDetail;

        if (jobDetail != null) {
            String jobGuid = jobDetail.realmGet$guid();

            if (!TextUtils.isEmpty(jobGuid)) {
                // With a task, only open entries of that task are closed, but every entry of the
                // job is kept in the list.
                if (jobTask != null && jobTask.realmGet$guid() != null && !TextUtils.isEmpty(jobTask.realmGet$guid())) {
                    for (RMJobTime previousJobTime: jobDetail.realmGet$time()) {
                        if (previousJobTime.realmGet$jobTaskGuid() != null &&
                                previousJobTime.realmGet$jobTaskGuid().equalsIgnoreCase(jobTask.realmGet$guid())) {
                            // Open means started and not yet finished.
                            if (previousJobTime.realmGet$startDate() != null && previousJobTime.realmGet$finishDate() == null) {
                                Date previousDate = new Date();
                                // The finish time is now plus Constants.Second, and the entry is
                                // marked dirty so the change is pushed.
                                Date currentDate = new Date(previousDate.getTime() + Constants.Second);
                                previousJobTime.realmSet$finishDate(currentDate);
                                previousJobTime.realmSet$dirty(true);
                            }
                        }
                        jobTimeList.add(previousJobTime);
                    }
                    if (!TextUtils.isEmpty(jobTask.realmGet$jobGuid())) {
                        jobTime.realmSet$jobGuid(jobTask.realmGet$jobGuid());
                    }
                    jobTime.realmSet$jobTaskGuid(jobTask.realmGet$guid());
                } else {
                    // Without a task, only open job-level entries, meaning same job and no task,
                    // are closed.
                    jobTime.realmSet$jobGuid(jobGuid);
                    for (RMJobTime previousJobTime: jobDetail.realmGet$time()) {
                        if (previousJobTime.realmGet$jobGuid() != null &&
                                previousJobTime.realmGet$jobGuid().equalsIgnoreCase(jobGuid) &&
                                previousJobTime.realmGet$jobTaskGuid() == null) {
                            if (previousJobTime.realmGet$startDate() != null && previousJobTime.realmGet$finishDate() == null) {
                                Date previousDate = new Date();
                                Date currentDate = new Date(previousDate.getTime() + Constants.Second);

                                previousJobTime.realmSet$finishDate(currentDate);
                                previousJobTime.realmSet$dirty(true);
                            }
                        }
                        jobTimeList.add(previousJobTime);
                    }
                }
            }
        }

        // A docket with no job passed in: the docket's job is loaded and the first entry recorded
        // against that docket is closed if still open; the loop stops at that entry whether or not
        // it was open.
        if (jobDetail == null && !TextUtils.isEmpty(docketGuid)) {
            Docket docket = GeneralService.getInstance().getDocketsClient().getDocketByGuid(docketGuid);

            if (docket != null &&
                    !TextUtils.isEmpty(docket.jobGuid)) {
                tempJobDetail = getJobFromJobGuid(docket.jobGuid);

                for (RMJobTime previousJobTime: tempJobDetail.realmGet$time()) {
                    if (docketGuid.equalsIgnoreCase(previousJobTime.realmGet$docketGuid())) {
                        if (previousJobTime.realmGet$startDate() != null && previousJobTime.realmGet$finishDate() == null) {
                            Date previousDate = new Date();
                            Date currentDate = new Date(previousDate.getTime() + Constants.Second);

                            previousJobTime.realmSet$finishDate(currentDate);
                            previousJobTime.realmSet$dirty(true);
                        }
                        break;
                    }
                }

                // Every earlier entry is kept, so replacing the job's list keeps them all.
                jobTimeList.addAll(tempJobDetail.realmGet$time());

                jobTime.realmSet$docketGuid(docketGuid);
            }
        }

        // No job from either route: nothing is written and no event is posted.
        if (tempJobDetail == null) {
            return;
        }

        // syncingJob stays set from here until the posted runnable has scheduled the write.
        syncingJob = true;

        final String dbJobGuid = tempJobDetail.realmGet$guid();

        final RMJob sender = tempJobDetail;
        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // All entries are upserted first, so the job's list below links rows
                            // that exist.
                            realm.insertOrUpdate(jobTimeList);

                            // When a task is given it is stored too, and the job's task list is
                            // rebuilt from stored tasks not marked delete.
                            if (jobTask != null) {
                                realm.insertOrUpdate(jobTask);
                                RealmQuery<RMJobTask> taskQuery = realm.where(RMJobTask.class).equalTo("jobGuid", dbJobGuid, Case.INSENSITIVE).and();
                                taskQuery.equalTo("delete", false);
                                RealmResults<RMJobTask> tasks = taskQuery.findAll();
                                sender.realmGet$tasks().clear();
                                sender.realmGet$tasks().addAll(tasks);
                            }

                            // The job's time list becomes exactly jobTimeList: the new entry, if
                            // any, followed by all earlier entries.
                            sender.realmGet$time().clear();
                            sender.realmGet$time().addAll(jobTimeList);

                            realm.insertOrUpdate(sender);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new JobTimeEvent());
                            Log.d(TAG, "onSuccess");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, error.getMessage().toString());
                            // Posted on failure as well, so listeners refresh either way.
                            EventBus.getDefault().post(new JobTimeEvent());
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                    syncingJob = false;
                }
            }
        });
    }

    /**
     * Upserts a task and rebuilds its job's task list from stored tasks not marked delete.
     * isSyncJob controls whether JobTaskEvent is posted, and both callbacks remove a task-counter
     * entry. An empty jobGuid returns without writing.
     */
    public void saveJobTask(final RMJobTask jobTask, final String jobGuid, final boolean isSyncJob) {

        if (TextUtils.isEmpty(jobGuid)) {
            Log.d(TAG, "Important!!! saveJobTask error");
            return;
        }

        // Remembers the flag, so a call made during a sync chain leaves syncingJob set when it
        // ends, while a call made outside one clears it in the finally below.
        final boolean wasSyncing = syncingJob;
        syncingJob = true;

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(jobTask);

                            RealmQuery<RMJobTask> query = realm.where(RMJobTask.class).equalTo("jobGuid", jobGuid, Case.INSENSITIVE).and();
                            query.equalTo("delete", false);
                            List<RMJobTask> tasks = query.findAll();
                            RMJob jobDetail = getJobFromJobGuid(jobGuid);

                            jobDetail.realmGet$tasks().clear();
                            jobDetail.realmGet$tasks().addAll(tasks);
                            realm.insertOrUpdate(jobDetail);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            if (isSyncJob) {
                                EventBus.getDefault().post(new JobTaskEvent());
                            }
                            Log.d(TAG, "onSuccess");

                            if (mDispatchGroupRequestPostDirtyJobTaskList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobTaskList.remove(0);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, error.getMessage().toString());

                            if (mDispatchGroupRequestPostDirtyJobTaskList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobTaskList.remove(0);
                            }
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                    if (!wasSyncing) {
                        syncingJob = false;
                    }
                }
            }
        });
    }

    /**
     * Upserts a time entry and rebuilds its job's time list. An empty jobGuid returns without
     * writing.
     */
    public void saveJobTime(final RMJobTime jobTime, final String jobGuid, final boolean isSyncJob) {
        if (TextUtils.isEmpty(jobGuid)) {
            Log.d(TAG, "Important!!! saveJobTime error");
            return;
        }

        // syncingJob is set for the duration and cleared in finally once the transaction is
        // scheduled.
        syncingJob = true;

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(jobTime);

                            // Rebuilt from rows not marked delete, like the other child lists.
                            RealmQuery<RMJobTime> query = realm.where(RMJobTime.class).equalTo("jobGuid", jobGuid, Case.INSENSITIVE).and();
                            query.equalTo("delete", false);

                            List<RMJobTime> times = query.findAll();
                            RMJob jobDetail = getJobFromJobGuid(jobGuid);

                            jobDetail.realmGet$time().clear();
                            jobDetail.realmGet$time().addAll(times);

                            realm.insertOrUpdate(jobDetail);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // isSyncJob controls JobTimeEvent; both callbacks remove a
                            // time-counter entry.
                            if (isSyncJob) {
                                EventBus.getDefault().post(new JobTimeEvent());
                            }
                            Log.d(TAG, "onSuccess");

                            if (mDispatchGroupRequestPostDirtyJobTimeList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobTimeList.remove(0);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, error.getMessage().toString());

                            if (mDispatchGroupRequestPostDirtyJobTimeList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobTimeList.remove(0);
                            }
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                    syncingJob = false;
                }
            }
        });
    }

    /**
     * Removes the task rows with this guid and rebuilds the job's task list; returns without
     * writing when the task, its guid or its jobGuid is missing. On success posts JobTaskEvent,
     * and both callbacks remove a task-counter entry.
     */
    private void deleteDbJobTask(final RMJobTask jobTask) {
        if (jobTask == null) {
            return;
        }

        final String jobTaskGuid = jobTask.realmGet$guid();

        if (TextUtils.isEmpty(jobTaskGuid)) {
            return;
        }

        final String jobGuid = jobTask.realmGet$jobGuid();

        if (TextUtils.isEmpty(jobGuid)) {
            return;
        }

        // syncingJob is set while the delete is scheduled and cleared in finally.
        syncingJob = true;

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<RMJobTask> results = realm.where(RMJobTask.class).equalTo("guid", jobTaskGuid, Case.INSENSITIVE).findAll();
                            results.deleteAllFromRealm();

                            RealmQuery<RMJobTask> query = realm.where(RMJobTask.class).equalTo("jobGuid", jobGuid, Case.INSENSITIVE).and();
                            query.equalTo("delete", false);
                            List<RMJobTask> taskList = query.findAll();
                            RMJob jobDetail = getJobFromJobGuid(jobGuid);

                            jobDetail.realmGet$tasks().clear();
                            jobDetail.realmGet$tasks().addAll(taskList);
                            realm.insertOrUpdate(jobDetail);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new JobTaskEvent());
                            Log.d(TAG, "deleteJobTask onSuccess");

                            if (mDispatchGroupRequestPostDirtyJobTaskList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobTaskList.remove(0);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "deleteJobTask " + error.getMessage().toString());

                            if (mDispatchGroupRequestPostDirtyJobTaskList.size() > 0) {
                                mDispatchGroupRequestPostDirtyJobTaskList.remove(0);
                            }
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }

                    syncingJob = false;
                }
            }
        });
    }

    /**
     * Downloads products into ObjectBox: a delta since the stored time when one exists, otherwise
     * the full account list. Each record is stored separately. Does nothing without a signed-in
     * user.
     */
    public void requestSyncingProductByAccount() {
        writeLog("requestSyncingProductByAccount");

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        if (userAuth == null) {
            writeLog("Warning: no user Auth");
            return;
        }

        String accountGuid = userAuth.getAccountGuid();

        String lastSync = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_PRODUCT_UPDATED_AT_TIMESTAMP");

        Observable<List<JsonObject>> serviceObserve;

        if (!TextUtils.isEmpty(lastSync)) {
            serviceObserve = GeneralService.getInstance().getPelnerelRestService().productListByAccountModified(accountGuid, lastSync);
            writeLog("Request: inventory/ProductListByAccountModified/{" + accountGuid + "}/{" + lastSync + "}");
        } else {
            serviceObserve = GeneralService.getInstance().getPelnerelRestService().productListByAccount(accountGuid);
            writeLog("Request: inventory/ProductListByAccount/{" + accountGuid + "}");
        }

        // Taken before the request, as in the job pull, so changes made while it runs are fetched
        // by the next delta.
        final Date updateDate = new Date();

        serviceObserve
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<JsonObject>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestSyncingProductByAccount API onStart");
                    }

                    @Override
                    public void onNext(List<JsonObject> jsonObjectList) {
                        if (jsonObjectList != null) {
                            boolean allStored = true;

                            if (jsonObjectList.size() > 0) {
                                // One serializer for the whole batch, built on the shared
                                // BoxStore.
                                BoxfitSerializer seriaizer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());

                                for (JsonObject jsonObject: jsonObjectList) {
                                    final String productGuid = jsonObject.get("guid").getAsString();

                                    Product productFromDb = GeneralService.getInstance().getBoxStore().boxFor(Product.class).query()
                                            .equal(Product_.guid, productGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();

                                    // Reuse the local ObjectBox id so the put replaces the stored product
                                    if (productFromDb != null) {
                                        jsonObject.addProperty("id", productFromDb.id);
                                    }

                                    String jsonString = jsonObject.toString();

                                    try {
                                        // A record that fails to map or store is logged and
                                        // skipped, and the rest of the batch still runs.
                                        Product product = seriaizer.fromJson(Product.class, new JSONObject(jsonString));
                                        GeneralService.getInstance().getBoxStore().boxFor(Product.class).put(product);
                                    } catch (Exception error) {
                                        allStored = false;
                                        ErrorCatchUtility.sendErrorEventMessage(error, "requestSyncingProductByAccount(ResponseToObjectBox");
                                        writeLog("Error: " + error.getLocalizedMessage());
                                        error.printStackTrace();
                                    }
                                }
                                writeLog("Success: Request");
                            } else {
                                writeLog("Success: 0 records returned");
                            }
                            // Saved only once every record has been stored, so a record that
                            // failed is requested again by the next delta.
                            if (allStored) {
                                PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_PRODUCT_UPDATED_AT_TIMESTAMP", updateDate);
                            }
                        } else {
                            writeLog("Error: No response body");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        writeLog("Error: " + e.getLocalizedMessage());
                        Log.d(TAG, "requestSyncingProductByAccount API onError");

                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestSyncingProductByAccount API onComplete");
                    }
                });
    }

    /**
     * Counts jobs with delete or dirty set; the results are copied out before counting.
     */
    public long getDirtyOrDeleteJobCount() {
        Realm realm = null;
        List<RMJob> jobList = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMJob> query = realm.where(RMJob.class);
            query.equalTo("delete", true);
            query.or();
            query.equalTo("dirty", true);

            RealmResults<RMJob> results = query.findAll();
            if (results != null) {
                jobList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobList.size();
    }

    /**
     * Completed jobs at the same place as this one, excluding the job itself. Returns null when
     * the job has no guid.
     */
    public List<RMJob> getPreviousJobs(RMJob job) {
        if (TextUtils.isEmpty(job.realmGet$guid())) {
            return null;
        }

        if (TextUtils.isEmpty(job.realmGet$guid())) {
            return null;
        }

        Realm realm = null;
        List<RMJob> jobList = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();

            String placeGuid = job.realmGet$placeGuid();
            RealmQuery<RMJob> query = realm.where(RMJob.class).equalTo("placeGuid", placeGuid, Case.INSENSITIVE);
            query.and();
            query.equalTo("status", TIJobStatusEnum.JOB_STATUS_COMPLETED.getName(), Case.INSENSITIVE);
            query.and();
            query.notEqualTo("guid", job.realmGet$guid(), Case.INSENSITIVE);

            RealmResults<RMJob> results = query.findAll();
            if (results != null) {
                jobList = realm.copyFromRealm(results);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return jobList;
    }

    /**
     * Keeps the list in memory and saves it as JSON under "AccountResourceTypeList", which
     * getJobResourceTypeList reads after a restart.
     */
    private void setJobResourceTypeList(List<TIJobResourceType> resourceTypeList) {
        RMJobClient.mJobResourceTypeList = resourceTypeList;
        Gson gson = GeneralService.getInstance().getGsonFormObject();
        String jsonString = gson.toJson(mJobResourceTypeList);

        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance()).edit();
        prefsEditor.putString("AccountResourceTypeList", jsonString);
        prefsEditor.apply();
    }

    /**
     * Memory first; otherwise the saved JSON is parsed on every call until a fetch fills memory.
     * Returns an empty list when nothing is saved, and the parsed list is fixed-size.
     */
    public List<TIJobResourceType> getJobResourceTypeList() {
        if (mJobResourceTypeList != null) {
            return mJobResourceTypeList;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
        String jsonString = prefs.getString("AccountResourceTypeList", null);

        if (TextUtils.isEmpty(jsonString)) {
            return new ArrayList<>();
        }

        Gson gson = GeneralService.getInstance().getGsonFormObject();

        TIJobResourceType[] arrayObjects = gson.fromJson(jsonString, TIJobResourceType[].class);
        return Arrays.asList(arrayObjects);
    }

    /**
     * Linear search by guid, ignoring case; null when no type matches.
     */
    public String sGetResourceTypeName(String guid) {
        List<TIJobResourceType> resourceTypeList = getJobResourceTypeList();
        for (int i = 0; i < resourceTypeList.size(); i++) {
            TIJobResourceType resourceType = resourceTypeList.get(i);
            if (resourceType.getGuid().equalsIgnoreCase(guid)) {
                return resourceType.getName();
            }
        }
        return null;
    }

    /**
     * A "-- None --" choice first, then the FS, SS and FF dependency types by enum name.
     */
    public List<Option> getDependencyTypeList() {
        List<Option> optionList = new ArrayList<>();
        optionList.add(new Option("-- None --"));
        optionList.add(new Option(TIJobTaskDependencyEnum.FS.toString()));
        optionList.add(new Option(TIJobTaskDependencyEnum.SS.toString()));
        optionList.add(new Option(TIJobTaskDependencyEnum.FF.toString()));

        return optionList;
    }

    /**
     * Stored statuses carry their guid into each option; when none are stored, four built-in
     * status names are offered without guids.
     */
    public List<Option> getStatusTypeList() {
        List<Option> optionList = new ArrayList<>();
        List<StatusDetail> statusList = getStatusList();
        if (statusList.size() > 0) {
            for (int i = 0; i < statusList.size(); i++) {
                StatusDetail statusDetail = statusList.get(i);
                Option option = new Option(statusDetail.getName());
                option.setGuid(statusDetail.getGuid());
                optionList.add(option);
            }
        } else {
            // Fallback used only when the saved status list is empty.
            optionList.add(new Option(TIJobStatusEnum.JOB_STATUS_PENDING.getName()));
            optionList.add(new Option(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName()));
            optionList.add(new Option(TIJobStatusEnum.JOB_STATUS_PAUSED.getName()));
            optionList.add(new Option(TIJobStatusEnum.JOB_STATUS_COMPLETED.getName()));
        }

        return optionList;
    }

    /**
     * Stores raw JSON under "taskTypeList" for getJobTaskDetailList; the save methods below pair
     * with their getters in the same way.
     */
    public void saveJobTaskList(String taskTypeList) {
        PreferencesManager.GetSharedPreferences(applicationController)
                .edit()
                .putString("taskTypeList", taskTypeList)
                .apply();
    }

    /**
     * Read by getJobTimeTypeList.
     */
    public void saveJobTimeTypeList(String jobTimeTypeListJson) {
        PreferencesManager.GetSharedPreferences(applicationController)
                .edit()
                .putString("timeTypeList", jobTimeTypeListJson)
                .apply();
    }

    /**
     * Read by getJobStatusList.
     */
    public void saveJobStatusList(String jobStatusListJson) {
        PreferencesManager.GetSharedPreferences(applicationController)
                .edit()
                .putString("jobStatusList", jobStatusListJson)
                .apply();
    }

    /**
     * Read by getStatusList and so by getStatusTypeList.
     */
    public void saveStatusList(String statusListJson) {
        PreferencesManager.GetSharedPreferences(applicationController)
                .edit()
                .putString("statusList", statusListJson)
                .apply();
    }

    /**
     * Read by getJobPriorityList.
     */
    public void saveJobPriorityList(String jobPriorityListJson) {
        PreferencesManager.GetSharedPreferences(applicationController)
                .edit()
                .putString("jobPriorityList", jobPriorityListJson)
                .apply();
    }

    /**
     * Read by getJobTypeList, which keeps only the names.
     */
    public void saveJobTypeList(String jobTypeListJson) {
        PreferencesManager.GetSharedPreferences(applicationController)
                .edit()
                .putString("jobTypeListByAccount", jobTypeListJson)
                .apply();
    }

    /**
     * Converts every ObjectBox task template into an unsaved RMJobTask.
     */
    public List<RMJobTask> getGenerateRMJobTaskListFromTask() {
        List<RMJobTask> rmJobTaskList = new ArrayList<>();
        List<OBTask> taskList = getTaskList();
        for (OBTask task: taskList) {
            RMJobTask MJobTask = getGenerateRMJobTaskFromTask(task);
            rmJobTaskList.add(MJobTask);
        }
        return rmJobTaskList;
    }

    /**
     * Copies the template's fields into a new RMJobTask, mapping code to taskCode; the guid is the
     * template's own, and jobGuid, dirty and delete are not set here.
     */
    public RMJobTask getGenerateRMJobTaskFromTask(OBTask task) {
        RMJobTask MJobTask = new RMJobTask();
        MJobTask.realmSet$userGuid(task.userGuid);
        MJobTask.realmSet$duration(task.duration);
        MJobTask.realmSet$resourceTypeGuid(task.resourceTypeGuid);
        MJobTask.realmSet$notes(task.notes);
        MJobTask.realmSet$trailerDeviceGuid(task.trailerDeviceGuid);
        MJobTask.realmSet$name(task.name);
        MJobTask.realmSet$deviceGuid(task.deviceGuid);
        MJobTask.realmSet$guid(task.guid);
        MJobTask.realmSet$taskCode(task.code);
        return MJobTask;
    }

    /**
     * Reads the task types saved by saveJobTaskList, defaulting to an empty JSON array. An empty
     * stored list yields a single "N/A" entry rather than nothing; null is returned only when
     * parsing gives null.
     */
    public List<JobTaskDetail> getJobTaskDetailList() {
        Gson gson = mGsonFrom;
        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(applicationController);
        String jobTaskListJson = sharedPreferences.getString("taskTypeList","[]");
        JobTaskDetail[] jobTaskDetailArray = gson.fromJson(jobTaskListJson, JobTaskDetail[].class);
        if (jobTaskDetailArray == null) {
            return null;
        } else if (jobTaskDetailArray.length > 0) {
            List<JobTaskDetail> taskDetailList = new ArrayList<>();
            taskDetailList.addAll(Arrays.asList(jobTaskDetailArray));
            return taskDetailList;
        } else {
            List<JobTaskDetail> taskDetailList = new ArrayList<>();
            JobTaskDetail taskDetail = new JobTaskDetail();
            taskDetail.setName("N/A");
            taskDetailList.add(taskDetail);
            return taskDetailList;
        }
    }

    /**
     * Adds a declined status coloured "red" unless one whose name equals the declined enum name
     * exactly, case-sensitive, is already stored.
     */
    public List<JobStatusDetail> getJobStatusList() {
        Gson gson = mGsonFrom;
        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(applicationController);
        String jobStatusListJson = sharedPreferences.getString("jobStatusList","[]");
        JobStatusDetail[] jobStatusDetailArray = gson.fromJson(jobStatusListJson, JobStatusDetail[].class);
        if (jobStatusDetailArray == null) {
            return null;
        } else {
            List<JobStatusDetail> jobStatusDetailList = new ArrayList<>();
            jobStatusDetailList.addAll(Arrays.asList(jobStatusDetailArray));

            for (int i = 0; i < jobStatusDetailList.size(); i++) {
                JobStatusDetail jobStatusDetail = jobStatusDetailList.get(i);
                if (jobStatusDetail.getName() != null && jobStatusDetail.getName().equals(TIJobStatusEnum.JOB_STATUS_DECLINED.getName()))
                    return jobStatusDetailList;
            }

            JobStatusDetail declined = new JobStatusDetail();
            declined.setName(TIJobStatusEnum.JOB_STATUS_DECLINED.getName());
            declined.setColor("red");
            jobStatusDetailList.add(declined);
            return jobStatusDetailList;
        }
    }

    /**
     * Statuses saved by saveStatusList; an empty list when none are saved.
     */
    public List<StatusDetail> getStatusList() {
        Gson gson = mGsonFrom;
        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(applicationController);
        String statusListStr = sharedPreferences.getString("statusList","[]");
        StatusDetail[] statusArray = gson.fromJson(statusListStr, StatusDetail[].class);
        if (statusArray == null) {
            return null;
        } else {
            List<StatusDetail> statusDetailList = new ArrayList<>();
            statusDetailList.addAll(Arrays.asList(statusArray));
            return statusDetailList;
        }
    }

    /**
     * Only the type names are returned, in stored order.
     */
    public List<String> getJobTypeList() {
        List<String> jobTypeStrList = new ArrayList<>();

        Gson gson = mGsonFrom;
        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(applicationController);
        String jobTypeListJson = sharedPreferences.getString("jobTypeListByAccount","[]");
        JobTypeDetail[] jobTypeDetails = gson.fromJson(jobTypeListJson, JobTypeDetail[].class);
        if (jobTypeDetails == null) {
            return null;
        } else {
            List<JobTypeDetail> jobTypeDetailList = new ArrayList<>();
            jobTypeDetailList.addAll(Arrays.asList(jobTypeDetails));
            for (JobTypeDetail jobTypeDetail: jobTypeDetailList) {
                String typeName = jobTypeDetail.getName();
                jobTypeStrList.add(typeName);
            }

            return jobTypeStrList;
        }
    }

    /**
     * Never returns null; a null parse gives an empty list.
     */
    public List<JobTimeTypeDetail> getJobTimeTypeList() {
        Gson gson = mGsonFrom;
        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(applicationController);
        String timeTypeListStr = sharedPreferences.getString("timeTypeList","[]");
        JobTimeTypeDetail[] timeTypeDetails = gson.fromJson(timeTypeListStr, JobTimeTypeDetail[].class);
        List<JobTimeTypeDetail> timeTypeDetailList = new ArrayList<>();
        if (timeTypeDetails == null) {
            return timeTypeDetailList;
        } else {
            timeTypeDetailList.addAll(Arrays.asList(timeTypeDetails));
            return timeTypeDetailList;
        }
    }

    /**
     * A fixed list: a "-- Please select --" prompt with no guid, then three time types each with a
     * fixed guid.
     */
    public List<Option> getJobTimeTypeListOption() {
        PreferencesManager.GetSharedPreferences(applicationController);
        List<Option> optionList = new ArrayList<>();
        optionList.add(new Option("-- Please select --"));
        optionList.add(new Option("Rest Time", "5F6263A4-14C7-44B9-9D1B-4589F39A2779"));
        optionList.add(new Option("Wait Time", "B1CDFB54-13AD-42F5-BE1F-9A2B894BF8F1"));
        optionList.add(new Option("Breakdown", "81CEFBD8-3BFC-4D00-8244-DC8FE0672413"));
        return optionList;
    }

    /**
     * Priorities saved by saveJobPriorityList; null only when parsing gives null.
     */
    public List<JobPriorityDetail> getJobPriorityList() {
        Gson gson = mGsonFrom;
        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(applicationController);
        String jobPriorityListStr = sharedPreferences.getString("jobPriorityList","[]");
        JobPriorityDetail[] jobPriorityDetails = gson.fromJson(jobPriorityListStr, JobPriorityDetail[].class);
        if (jobPriorityDetails == null) {
            return null;
        }else {
            List<JobPriorityDetail> jobPriorityDetailList = new ArrayList<>();
            jobPriorityDetailList.addAll(Arrays.asList(jobPriorityDetails));
            return jobPriorityDetailList;
        }
    }

    /**
     * Every ObjectBox task template, unfiltered.
     */
    public List<OBTask> getTaskList() {
        return GeneralService.getInstance().getBoxStore().boxFor(OBTask.class).query().build().find();
    }

    /**
     * Wraps each job from getAllJobList with its display name from JobHelper for the search
     * dialog.
     */
    public ArrayList<SDJob> getSearchDialogJobData() {
        ArrayList<SDJob> sdJobArrayList = new ArrayList<>();
        List<RMJob> jobList = GeneralService.getInstance().getJobClient().getAllJobList();
        for (RMJob job: jobList) {
            SDJob sdJob = new SDJob(JobHelper.getJobDisplayName(job));
            sdJob.setJob(job);
            sdJobArrayList.add(sdJob);
        }

        return sdJobArrayList;
    }

    /**
     * True only when no sync is flagged and no job is dirty or marked delete.
     */
    public boolean getIsWCFAvailable() {
        return !syncingJob && getDirtyOrDeleteJobCount() == 0;
    }

    /**
     * Reads false while offline, whatever the flag says.
     */
    public boolean isSyncingJob() {
        return syncingJob && NetworkUtility.isNetworkAvailable();
    }

    /**
     * Removes every stored job with its tasks, photos, products, users and time entries in one
     * async transaction, keeping syncingJob set until the transaction has been scheduled.
     */
    public void deleteAllJobListToRealm() {
        syncingJob = true;

        Handler async = new Handler(Looper.getMainLooper());
        async.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmQuery<RMJob> deletedJobListQuery = realm.where(RMJob.class);
                            List<RMJob> deletedJobList = deletedJobListQuery.findAll();

                            if (deletedJobList != null && deletedJobList.size() > 0) {
                                for (RMJob job: deletedJobList) {
                                    String jobGuid = job.realmGet$guid();
                                    RealmResults<RMJobTask> deletedTaskList = realm
                                            .where(RMJobTask.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedTaskList.deleteAllFromRealm();

                                    RealmResults<RMJobPhoto> deletedPhotoList = realm
                                            .where(RMJobPhoto.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedPhotoList.deleteAllFromRealm();

                                    RealmResults<RMJobProduct> deletedProductList = realm
                                            .where(RMJobProduct.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedProductList.deleteAllFromRealm();

                                    RealmResults<RMJobUser> deletedUserList = realm
                                            .where(RMJobUser.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedUserList.deleteAllFromRealm();

                                    RealmResults<RMJobTime> deletedTimeList = realm
                                            .where(RMJobTime.class)
                                            .equalTo("jobGuid", jobGuid, Case.INSENSITIVE)
                                            .findAll();
                                    deletedTimeList.deleteAllFromRealm();
                                }
                            }

                            // The jobs themselves go last, after their children.
                            deletedJobListQuery.findAll().deleteAllFromRealm();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "onSuccess");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                        }
                    });
                } finally {
                    if (realm != null) {
                        realm.close();
                    }

                    syncingJob = false;
                }
            }
        });
    }
}
