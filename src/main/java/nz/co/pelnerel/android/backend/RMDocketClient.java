/*
 * Keeps a local Realm store of dockets, their photos and derived docket groups in step with a REST
 * service reached through GeneralService. A sync runs as a chain: locally changed dockets are
 * pushed, then locally changed photos, then dockets changed since a stored timestamp are pulled,
 * and finishSync starts photo downloads and posts a DocketListEvent. Each stage puts one entry per
 * outstanding request into a static list. Callbacks remove an entry as each request finishes,
 * fails or is skipped, and a Timer polling every 20 ms starts the next stage once its list is
 * empty. Requests are spaced 300 ms apart on the main looper and run on new Rx threads, Realm
 * writes are posted to the main looper as async transactions, and read helpers return detached
 * copies, while a static flag keeps a second sync from starting during one.
 */
package nz.co.pelnerel.android.backend;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIDocketStatusEnum;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMDocketCharge;
import nz.co.pelnerel.android.backend.realmModels.RMDocketGroup;
import nz.co.pelnerel.android.backend.realmModels.RMDocketItem;
import nz.co.pelnerel.android.backend.realmModels.RMDocketPhoto;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.docketV1.evenBus.DocketListEvent;
import nz.co.pelnerel.android.docketV1.evenBus.DocketPhotoEvent;
import nz.co.pelnerel.android.eventBus.DocketDeletedEvent;
import nz.co.pelnerel.android.eventBus.DocketSyncEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no instance state: the counters, the sync flag and both Gson converters are static, so
 * every instance shares one sync in progress and one set of counters.
 */
public class RMDocketClient {

    private static final String TAG = "RMDocketClient";

    /**
     * mGsonTo turns outgoing docket and photo objects into request JSON; mGsonFrom re-serialises
     * adjusted server JSON before GeneralService's converter reads it into RMDocket objects.
     */
    private static final Gson mGsonFrom;
    private static final Gson mGsonTo;

    /**
     * Each dispatch list works as a counter of requests still outstanding. The stored numbers are
     * never read, only the size matters, and one entry is removed from the front per finished
     * request. The get-docket and get-docket-list counters hold a single entry per fetch.
     */
    private static final ArrayList<Integer> mDispatchGroupRequestGetDocket;
    private static final ArrayList<Integer> mDispatchGroupRequestGetDocketList;

    /**
     * Counts photo downloads started by finishSync; nothing waits on it except a Timer that
     * cancels itself when it empties.
     */
    private static final ArrayList<Integer> mDispatchGroupRequestGetDocketPhotoList;

    /**
     * Counters for the two push stages of a sync, dockets first and photos second; the second is
     * filled only after the first has drained.
     */
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyDocketList;
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyDocketPhotoList;

    /**
     * True from the moment syncDocketWithServer starts pushing until finishSync runs;
     * deleteAllDocketListToRealm also raises it while posting its wipe. While it is true, sync
     * calls report false and do nothing.
     */
    private static boolean syncingDocket;

    static {
        mGsonFrom = DateTimeUtility.getGsonServerTimeFromObject();
        mGsonTo = DateTimeUtility.getGsonServerTimeToObject();
        mDispatchGroupRequestGetDocket = new ArrayList<>();
        mDispatchGroupRequestGetDocketList = new ArrayList<>();
        mDispatchGroupRequestGetDocketPhotoList = new ArrayList<>();
        mDispatchGroupRequestPostDirtyDocketList = new ArrayList<>();
        mDispatchGroupRequestPostDirtyDocketPhotoList = new ArrayList<>();
        syncingDocket = false;
    }

    /**
     * Removes one entry under the list's own lock, and does nothing on an empty list, so a late or
     * repeated release cannot throw or push the count below zero.
     */
    private static void releaseDispatchEntry(ArrayList<Integer> dispatchGroup) {
        synchronized (dispatchGroup) {
            if (dispatchGroup.size() > 0) {
                dispatchGroup.remove(0);
            }
        }
    }

    /**
     * Checks the size under the same lock releaseDispatchEntry takes; used by the docket push
     * stage's Timer.
     */
    private static boolean isDispatchGroupEmpty(ArrayList<Integer> dispatchGroup) {
        synchronized (dispatchGroup) {
            return dispatchGroup.size() == 0;
        }
    }

    /**
     * Entry point for a full sync. The handler receives false when no sync starts (offline, a sync
     * already running, or no signed-in user guid) and true from finishSync after all three stages
     * drain; a null handler is accepted on every path.
     */
    public void syncDocketWithServer(final RequestResultHandler<Boolean> requestResultHandler) {

        // Offline, no request is made, but the save path still runs with a null list and cleanup
        // on: expired finished dockets are pruned, addresses and distances are refreshed from
        // places, and groups are rebuilt.
        if (!NetworkUtility.isNetworkAvailable()) {
            saveResponseDocketListToRealm(null, true);
            // Cleared here too, so an offline attempt leaves no raised flag behind for later
            // calls.
            syncingDocket = false;
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }

        // A second call during a sync is not queued; it returns false at once and the running sync
        // carries on.
        if (syncingDocket) {
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        // The pull stage filters its request by this guid, so without a signed-in user the chain
        // is not started.
        if (userAuth == null || userAuth.getGuid() == null) {
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }

        Log.d(TAG, "syncDocketWithServer");

        // Raised before the first stage starts and lowered in finishSync, which runs after the
        // pull stage's counter drains.
        syncingDocket = true;

        requestPostDirtyDocketList(requestResultHandler);
    }

    /**
     * First stage: pushes every locally changed docket as a delete, add or update, then hands over
     * to the photo stage once all responses and their Realm saves have released their counter
     * entries.
     */
    private void requestPostDirtyDocketList(final RequestResultHandler<Boolean> requestResultHandler) {
        // Detached copies, so clearing the photo list and guid on them below does not alter the
        // stored records.
        List<RMDocket> docketList = getDocketListWithDirty(true);
        int size = docketList.size();
        // With nothing to push, no Timer is made and the photo stage starts directly on the
        // caller's thread.
        if (size == 0) {
            requestPostDirtyDocketPhotoList(requestResultHandler);
            return;
        }

        // Entries are added before the Timer starts, so its first check cannot see an empty list
        // before any request has been posted.
        for (int i = 0; i < size; i++) {
            mDispatchGroupRequestPostDirtyDocketList.add(i);
        }
        // Polls every 20 ms, first after 20 ms. When the count is zero it cancels itself and
        // starts the photo stage on the Timer's own thread, which is why each later stage makes
        // its own main-looper Handler.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isDispatchGroupEmpty(mDispatchGroupRequestPostDirtyDocketList)) {
                    Log.d(TAG, "requestPostDirtyDocketList onStart");
                    timer.cancel();
                    requestPostDirtyDocketPhotoList(requestResultHandler);
                }
            }
        }, 20, 20);

        // Requests are staggered by 300 ms each: with four dockets they go out at 0, 300, 600 and
        // 900 ms after this loop.
        int index = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        for (final RMDocket docket : docketList) {
            // Read before posting, from the detached copy, so later changes to the stored record
            // cannot switch the request type.
            final boolean delete = docket.realmGet$delete();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String oldDocketGuid = docket.realmGet$guid();

                    JsonParser parser = new JsonParser();
                    // Photos are dropped from the request body because they are sent separately in
                    // the next stage.
                    docket.realmSet$docketPhotoList(null);
                    // A 14-character guid marks a docket the server does not know yet: its guid is
                    // removed from the body so the add endpoint can assign one, while
                    // oldDocketGuid keeps it for finding the local record afterwards.
                    if (oldDocketGuid.length() == 14) {
                        docket.realmSet$guid(null);
                    }
                    // Serialised with the outgoing converter and parsed back into the JsonObject
                    // that the service methods take.
                    JsonObject newDocketObject = (JsonObject) parser.parse(mGsonTo.toJson(docket));

                    Observable<GenericResponse> docketObservable;
                    // Example choices: a docket flagged delete goes to docketDeleteV2 with its
                    // guid whatever its length; an unflagged one with a 14-character guid goes to
                    // docketAdd; any other unflagged one goes to docketUpdate with its guid in the
                    // body.
                    if (delete) {
                        docketObservable = GeneralService.getInstance().getPelnerelRestService().docketDeleteV2(oldDocketGuid);
                    } else {
                        if (oldDocketGuid.length() == 14) {
                            docketObservable = GeneralService.getInstance().getPelnerelRestService().docketAdd(newDocketObject);
                        } else {
                            docketObservable = GeneralService.getInstance().getPelnerelRestService().docketUpdate(newDocketObject);
                        }
                    }

                    // The request runs on a new thread, and with no observeOn the callbacks below
                    // run there too.
                    docketObservable.subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestPostDirtyDocketList API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse responseData) {
                                    // Re-read from Realm by the guid that was sent, so the save
                                    // below writes the stored state rather than the stripped copy
                                    // used for the request; if the docket is gone by then the
                                    // result is dropped.
                                    RMDocket currentDirtyDocket = getDocketFromDocketGuid(oldDocketGuid);
                                    // Success is the string "true". A null response, any other
                                    // value, or a vanished docket releases one entry and leaves
                                    // the docket dirty, so it is pushed again on the next sync.
                                    if (responseData == null || (responseData.getSuccess() == null || !responseData.getSuccess().equals("true")) || currentDirtyDocket == null) {
                                        releaseDispatchEntry(mDispatchGroupRequestPostDirtyDocketList);
                                        return;
                                    }

                                    // The entry is released right after the delete is posted, not
                                    // when its transaction finishes.
                                    if (delete) {
                                        deleteDbDocket(currentDirtyDocket);
                                        releaseDispatchEntry(mDispatchGroupRequestPostDirtyDocketList);
                                    } else {
                                        // A non-empty key from the server replaces the guid.
                                        // Example: a docket added under a 14-character local guid
                                        // gets the server key, and saveDocket, given the old guid,
                                        // deletes the local record and moves its photos to the
                                        // key.
                                        if (!TextUtils.isEmpty(responseData.getKey())) {
                                            currentDirtyDocket.realmSet$guid(responseData.getKey());
                                        }
                                        // Saved with dirty off; this save releases the counter
                                        // entry in its own callbacks because oldDocketGuid is
                                        // non-empty.
                                        saveDocket(currentDirtyDocket, false, oldDocketGuid);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    Log.d(TAG, "requestPostDirtyDocketList API onError");
                                    // A failed request releases its entry so the stage can still
                                    // finish; the docket stays dirty for a later sync.
                                    releaseDispatchEntry(mDispatchGroupRequestPostDirtyDocketList);

                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestPostDirtyDocketList API onComplete");
                                }
                            });

                }
            }, 300 * index);
            index++;
        }
    }

    /**
     * Second stage: pushes each locally changed photo and starts the pull stage when the counter
     * drains. Because the docket stage drains only after saveDocket has moved photos from a
     * 14-character docket guid to the server key, photos read here carry the server docket guid
     * for dockets whose add succeeded.
     */
    private void requestPostDirtyDocketPhotoList(final RequestResultHandler<Boolean> requestResultHandler) {
        // Includes photos flagged for deletion; they are still sent through docketPhotoSave and
        // removed locally on success.
        final List<RMDocketPhoto> docketPhotoList = getDocketPhotoListWithDirty(true);
        final int size = docketPhotoList.size();
        if (size == 0) {
            requestGetDocketList(requestResultHandler);
            return;
        }

        int i = 0;
        final int count = size;
        while (i < count) {
            mDispatchGroupRequestPostDirtyDocketPhotoList.add(i);
            i++;
        }

        // Same 20 ms polling as the docket stage; here it chains to the pull stage.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestPostDirtyDocketPhotoList.size() == 0) {
                    timer.cancel();
                    requestGetDocketList(requestResultHandler);
                }
            }
        }, 20, 20);

        int index = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        // Same 300 ms spacing per photo as the docket stage.
        for (final RMDocketPhoto docketPhoto : docketPhotoList) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String oldDocketGuid = docketPhoto.realmGet$docketGuid();
                    final String oldDocketPhotoGuid = docketPhoto.realmGet$guid();
                    // Read inside the posted Runnable, from the detached copy fetched when the
                    // stage began.
                    final boolean delete = docketPhoto.realmGet$delete();

                    // Image data comes from the photo field when it is set, otherwise from the
                    // file at localPath through TIImageFileUtility.
                    String photoData = docketPhoto.realmGet$photo();
                    if (photoData == null) {
                        photoData = TIImageFileUtility.getBitmapStr(docketPhoto.realmGet$localPath());
                    }

                    // With no image data from either source the photo is skipped: its entry is
                    // released and it stays dirty for the next sync.
                    if (TextUtils.isEmpty(photoData)) {
                        if (mDispatchGroupRequestPostDirtyDocketPhotoList.size() > 0)
                            mDispatchGroupRequestPostDirtyDocketPhotoList.remove(0);
                        return;
                    }

                    JsonParser parser = new JsonParser();
                    // Same 14-character rule as for dockets: the guid is left out so the server
                    // can assign one.
                    if (oldDocketPhotoGuid.length() == 14) {
                        docketPhoto.realmSet$guid(null);
                    }

                    // createdAt is left out of the body; on success it is set locally to the
                    // current time.
                    docketPhoto.realmSet$createdAt(null);
                    JsonObject docketPhotoObject = (JsonObject) parser.parse(mGsonTo.toJson(docketPhoto));
                    // Sets the image data explicitly, so the body carries it even when it was
                    // loaded from the file rather than held in the field.
                    docketPhotoObject.addProperty("photo", photoData);

                    final String finalPhotoData = photoData;

                    GeneralService.getInstance().getPelnerelRestService().docketPhotoSave(docketPhotoObject)
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestPostDirtyDocketPhotoList API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse responseData) {
                                    // Looked up by the guid that was sent; a missing photo or an
                                    // unsuccessful response releases one entry and keeps the photo
                                    // dirty.
                                    RMDocketPhoto currentDocketPhoto = getDocketPhotoFromGuid(oldDocketPhotoGuid);
                                    if (responseData == null || responseData.getSuccess() == null || !responseData.getSuccess().equals("true") || currentDocketPhoto == null) {
                                        if (mDispatchGroupRequestPostDirtyDocketPhotoList.size() > 0)
                                            mDispatchGroupRequestPostDirtyDocketPhotoList.remove(0);
                                        return;
                                    }

                                    if (delete) {
                                        // deleteDbDocketPhoto removes the file and the record and
                                        // releases this entry in its own callbacks.
                                        deleteDbDocketPhoto(currentDocketPhoto);
                                    } else {
                                        String key = responseData.getKey();
                                        if (!TextUtils.isEmpty(key)) {
                                            // For a photo first created locally, the image is
                                            // decoded from the data just sent and written to a new
                                            // file named after the server key, and the old file is
                                            // deleted, so the local file name follows the new
                                            // guid.
                                            if (oldDocketPhotoGuid.length() == 14) {
                                                Bitmap bitmap = TIImageFileUtility.sStringToBitMap(finalPhotoData);
                                                TIImageFileUtility.sDeleteFilePath(currentDocketPhoto.realmGet$localPath());
                                                String filePath = TIImageFileUtility.savePhotoFileToLocalById(null, bitmap, "pelnerel/dockets", key);
                                                currentDocketPhoto.realmSet$localPath(filePath);
                                            }

                                            // guid and createdAt change only when a key came back;
                                            // the dirty and delete flags are cleared either way.
                                            currentDocketPhoto.realmSet$guid(key);
                                            currentDocketPhoto.realmSet$createdAt(DateTimeUtility.getServerDataFormat().format(new Date()));
                                        }
                                        currentDocketPhoto.realmSet$delete(false);
                                        currentDocketPhoto.realmSet$dirty(false);
                                        // saveDocketPhoto writes the record, deletes the old
                                        // 14-character one, rebuilds the docket's photo list and
                                        // releases this entry.
                                        saveDocketPhoto(currentDocketPhoto, oldDocketGuid, oldDocketPhotoGuid);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // A failed upload releases its entry and the photo stays dirty
                                    // for a later sync.
                                    if (mDispatchGroupRequestPostDirtyDocketPhotoList.size() > 0)
                                        mDispatchGroupRequestPostDirtyDocketPhotoList.remove(0);

                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestPostDirtyDocketPhotoList API onComplete");
                                }
                            });
                }
            }, 300 * index);
            index++;
        }
    }

    /**
     * Third stage: pulls dockets changed since the stored timestamp. Its single counter entry is
     * released by onError here, or through the save path: saveResponseDocketListToRealm releases
     * it on a failed write, and generateAllDocketGroups releases it after its own write succeeds
     * or fails. The Timer then calls finishSync.
     */
    private void requestGetDocketList(final RequestResultHandler<Boolean> requestResultHandler) {
        final UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        // One entry for the single request this stage makes.
        mDispatchGroupRequestGetDocketList.add(0);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestGetDocketList.size() == 0) {
                    timer.cancel();
                    finishSync(requestResultHandler);
                }
            }
        }, 20, 20);

        // The stored timestamp is read already formatted for the request.
        String lastTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_DOCKET_V2_UPDATED_AT_TIMESTAMP");
        // With no stored timestamp the request covers the last 30 days. clearDocketDB clears the
        // timestamp to force this window again. It is not the one version 1's full download
        // saves, so what that download took is still fetched here.
        if (TextUtils.isEmpty(lastTimestamp)) {
            lastTimestamp = DateTimeUtility.getServerDate(DateTimeUtility.getDateThirtyDayBeforeCurrentDate());
        }

        // The request is chosen in steps, later choices replacing earlier ones: first the full
        // user list, then the user list modified since the timestamp when one exists.
        String userGuid = userAuth.getGuid();
        Observable<List<JsonObject>> jobListObservable = GeneralService.getInstance().getPelnerelRestService().getDocketListByUserV2(userGuid);
        if (!TextUtils.isEmpty(lastTimestamp)) {
            jobListObservable = GeneralService.getInstance().getPelnerelRestService().getDocketListByUserModified(userGuid, lastTimestamp);
        }

        // When the user is prompted for a run at login and a valid run guid is stored, the run's
        // list replaces the user's, again narrowed by the timestamp when present.
        if (userAuth.getLoginRunPrompt() && PreferencesManager.isValidRunGuid()) {
            String runGuid = PreferencesManager.RunGuid();

            jobListObservable = GeneralService.getInstance().getPelnerelRestService().getDocketListByRunV2(runGuid);
            if (!TextUtils.isEmpty(lastTimestamp)) {
                jobListObservable = GeneralService.getInstance().getPelnerelRestService().getDocketListByRunModified(runGuid, lastTimestamp);
            }
        }

        // Taken before the request goes out, so a docket changed while the request is in flight
        // has a later update time than the saved timestamp and is fetched again next time.
        final Date startDate = new Date();

        jobListObservable.subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<JsonObject>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestGetDocketList API onStart");
                    }

                    @Override
                    public void onNext(List<JsonObject> responseData) {
                        // An empty or null reply still runs the save path with a null list and
                        // cleanup on, which prunes expired dockets, rebuilds groups and so
                        // releases the counter; the timestamp is not advanced.
                        if (responseData == null || responseData.size() <= 0) {
                            saveResponseDocketListToRealm(null, true);
                            return;
                        }

                        // The timestamp is stored as soon as a non-empty reply arrives, before the
                        // parsed dockets are written.
                        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_DOCKET_V2_UPDATED_AT_TIMESTAMP", startDate);
                        if (responseData.size() > 0) {
                            parseDocketResponseToRealm(responseData, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The one place this stage's entry is released directly; after a reply it
                        // is released from the Realm callbacks.
                        if (mDispatchGroupRequestGetDocketList.size() > 0)
                            mDispatchGroupRequestGetDocketList.remove(0);
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestGetDocketList API onComplete");
                    }
                });
    }

    /**
     * Downloads image data for stored, non-dirty photos that have no local file and saves each to
     * disk. It is started by finishSync as the sync ends, and nothing waits for it: its Timer only
     * cancels itself once the counter is empty.
     */
    private void requestGetDocketPhoto() {
        List<RMDocketPhoto> docketPhotoList = getDocketPhotoListWithPhotoNull();
        int size = docketPhotoList.size();
        if (size == 0) {
            return;
        }

        int i = 0;
        final int count = size;
        while (i < count) {
            mDispatchGroupRequestGetDocketPhotoList.add(i);
            i++;
        }

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestGetDocketPhotoList.size() == 0) {
                    timer.cancel();
                }
            }
        }, 20, 20);

        int index = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        for (final RMDocketPhoto docketPhoto : docketPhotoList) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both guids go to saveDocketPhoto; the photo guid here is a server guid, so
                    // nothing is deleted there.
                    String oldDocketGuid = docketPhoto.realmGet$docketGuid();
                    String oldDocketPhotoGuid = docketPhoto.realmGet$guid();

                    GeneralService.getInstance().getPelnerelRestService().docketPhotoGetV2(oldDocketPhotoGuid)
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<RMDocketPhoto>() {

                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestPostDirtyDocketPhotoList API onStart");
                                }

                                @Override
                                public void onNext(RMDocketPhoto responseData) {
                                    // Re-read from Realm so the stored record is updated rather
                                    // than the copy fetched when the list was built.
                                    RMDocketPhoto currentDocketPhoto = getDocketPhotoFromGuid(oldDocketPhotoGuid);
                                    String photoData = responseData.realmGet$photo();
                                    // A null field or the literal string "null" counts as no
                                    // image; the entry is released and the photo still matches the
                                    // no-file query, so the next sync tries it again.
                                    if (photoData == null || photoData.equalsIgnoreCase("null")) {
                                        releaseDispatchEntry(mDispatchGroupRequestGetDocketPhotoList);
                                        return;
                                    }

                                    // The image data is written to the dockets photo folder under
                                    // the photo's guid; an empty path releases the entry and
                                    // leaves the record unchanged.
                                    String filePath = TIImageFileUtility.fileSaveBase64Image(ApplicationController.getInstance(), photoData, "pelnerel/dockets", currentDocketPhoto.realmGet$guid());
                                    if (TextUtils.isEmpty(filePath)) {
                                        releaseDispatchEntry(mDispatchGroupRequestGetDocketPhotoList);
                                        return;
                                    }

                                    // The data is dropped from the record and only the file path
                                    // kept, so the photo no longer matches the no-local-file query
                                    // and is not downloaded again.
                                    currentDocketPhoto.realmSet$photo(null);
                                    currentDocketPhoto.realmSet$localPath(filePath);
                                    saveDocketPhoto(currentDocketPhoto, oldDocketGuid, oldDocketPhotoGuid);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    if (mDispatchGroupRequestGetDocketPhotoList.size() > 0)
                                        mDispatchGroupRequestGetDocketPhotoList.remove(0);
                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestPostDirtyDocketPhotoList API onComplete");
                                }
                            });
                }
            }, 300 * index);

            index++;
        }
    }

    /**
     * Ends a sync on the pull stage's Timer thread: photo downloads are queued, the flag is
     * lowered so another sync may start, a DocketListEvent is posted and the handler receives
     * true.
     */
    private void finishSync(RequestResultHandler<Boolean> requestResultHandler) {
        requestGetDocketPhoto();
        syncingDocket = false;
        getDocketGroupListSortedWithSearch("", "");
        EventBus.getDefault().post(new DocketListEvent());
        if (requestResultHandler != null) {
            requestResultHandler.onSuccess(true);
        }
    }

    /**
     * Turns server docket JSON into RMDocket objects and hands them to
     * saveResponseDocketListToRealm. Each object is adjusted first: dockets whose local copy is
     * dirty are skipped, photos keep the file path already stored, the docket and its photos,
     * charges and items get both local flags off, and the signed-in account guid is stamped on the
     * docket.
     */
    private void parseDocketResponseToRealm(List<JsonObject> responseData, Boolean isCleanExpiredDocket) {

        Gson gsonFromObject;
        RMDocket currentDocket;
        String json;
        JsonArray docketPhotoList;
        JsonObject docketPhotoObject;
        JsonArray docketChargeList;
        JsonObject docketChargeObject;
        JsonArray docketItemList;
        JsonObject docketItemObject;
        RMDocketPhoto currentDocketPhoto;

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        List<JsonObject> jsonObjects = new ArrayList<JsonObject>();
        for (JsonObject jsonObject : responseData) {
            JsonObject docketObject = jsonObject;

            // Each object is expected to carry a guid string; it keys the lookup of the local
            // copy.
            String docketGuid = docketObject.get("guid").getAsString();
            currentDocket = getDocketFromDocketGuid(docketGuid);
            // A local copy with unpushed edits wins: the server version is dropped and the edits
            // go up on a later sync.
            if (currentDocket != null && currentDocket.realmGet$dirty()) {
                continue;
            }

            //docketPhotoList
            docketPhotoList = docketObject.getAsJsonArray("docketPhotoList");
            if (docketPhotoList != null && docketPhotoList.size() > 0) {
                for (JsonElement docketPhoto : docketPhotoList) {
                    docketPhotoObject = docketPhoto.getAsJsonObject();

                    String docketPhotoGuid = docketPhotoObject.get("guid").getAsString();
                    currentDocketPhoto = getDocketPhotoFromGuid(docketPhotoGuid);
                    // Copies the stored file path into the server object so that the path is what
                    // insertOrUpdate writes back.
                    if (currentDocketPhoto != null && !TextUtils.isEmpty(currentDocketPhoto.realmGet$localPath())) {
                        docketPhotoObject.addProperty("localPath", currentDocketPhoto.realmGet$localPath());
                    }

                    // Children are stored with both local flags off, as are the dockets just
                    // below.
                    docketPhotoObject.addProperty("dirty", false);
                    docketPhotoObject.addProperty("delete", false);
                }
            }

            docketChargeList = docketObject.getAsJsonArray("docketChargeList");
            if (docketChargeList != null && docketChargeList.size() > 0) {
                for (JsonElement docketCharge : docketChargeList) {
                    docketChargeObject = docketCharge.getAsJsonObject();

                    docketChargeObject.addProperty("dirty", false);
                    docketChargeObject.addProperty("delete", false);
                }
            }

            docketItemList = docketObject.getAsJsonArray("docketItemList");
            if (docketItemList != null && docketItemList.size() > 0) {
                for (JsonElement docketItem : docketItemList) {
                    docketItemObject = docketItem.getAsJsonObject();

                    docketItemObject.addProperty("dirty", false);
                    docketItemObject.addProperty("delete", false);
                }
            }

            // List queries filter by accountGuid, so stamping it here makes the pulled dockets
            // visible to the signed-in account.
            if (userAuth != null) {
                docketObject.addProperty("accountGuid", userAuth.getAccountGuid());
            }

            docketObject.addProperty("dirty", false);
            docketObject.addProperty("delete", false);
            jsonObjects.add(docketObject);
        }

        gsonFromObject = GeneralService.getInstance().getGsonFormObject();
        RMDocket[] docketArray;
        json = mGsonFrom.toJson(jsonObjects);//!!!!!!!Be careful, the DateTime format
        // The whole adjusted batch is converted in one call into an array of dockets.
        docketArray = gsonFromObject.fromJson(json, RMDocket[].class);

        List<RMDocket> docketList = Arrays.asList(docketArray);
        // isCleanExpiredDocket is true for a sync and false for a single-docket fetch; it decides
        // whether expired dockets are pruned and which counter the save releases.
        saveResponseDocketListToRealm(docketList, isCleanExpiredDocket);
    }

    /**
     * Fetches one docket by guid and stores it without the expiry cleanup. Listeners get a
     * DocketEvent once the counter entry is released, by onError here or by the save path's
     * callbacks; offline, the event is posted at once with nothing fetched.
     */
    public void requestGetDocket(final String docketGuid) {
        if (!NetworkUtility.isNetworkAvailable()) {
            EventBus.getDefault().post(new DocketEvent());
            return;
        }

        // The counter is shared with any other single-docket fetch under way, so each call's Timer
        // posts its event when all of them have released.
        mDispatchGroupRequestGetDocket.add(0);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestGetDocket.size() == 0) {
                    timer.cancel();
                    EventBus.getDefault().post(new DocketEvent());
                }
            }
        }, 20, 20);

        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted with a 300 ms delay on the main looper, the same spacing the sync stages use.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GeneralService.getInstance().getPelnerelRestService().getDocketGetV2(docketGuid)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new DefaultObserver<JsonObject>() {
                            @Override
                            public void onStart() {
                                Log.d(TAG, "requestJobList API onStart");
                            }

                            @Override
                            public void onNext(JsonObject responseData) {
                                if (responseData != null) {
                                    List<JsonObject> jsonObjects = new ArrayList<>();
                                    jsonObjects.add(responseData);
                                    // Wrapped in a one-item list and saved with cleanup off.
                                    parseDocketResponseToRealm(jsonObjects, false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                releaseDispatchEntry(mDispatchGroupRequestGetDocket);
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
     * Returns detached dockets for the signed-in account that are not marked deleted on the server
     * or locally, narrowed by search text and the status filters stored in shared preferences, and
     * sorted by the stored sort setting unless sortType overrides it.
     */
    public List<RMDocket> getDocketListSortedWithSearch(String searchText, String sortType) {

        List<RMDocket> realmDocketList = new ArrayList<>();
        final UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        final String accountGuid = userAuth.getAccountGuid();
        final String driverGuid = userAuth.getGuid();

        String field = "";
        Sort sort = Sort.ASCENDING;

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMDocket> query = realm.where(RMDocket.class);
            query.equalTo("accountGuid", accountGuid, Case.INSENSITIVE);

            // A docket counts as live when deleted is null or equals the fixed date parsed from
            // this constant string.
            Date date = DateTimeUtility.getServerDate("00010101000000");
            query.beginGroup();
            query.isNull("deleted");
            query.or().equalTo("deleted", date);
            query.endGroup();

            // Search text must appear, ignoring case, in at least one of number, reference, pickup
            // address or delivery address.
            if (!TextUtils.isEmpty(searchText)) {
                query.beginGroup();
                query.or().contains("number", searchText, Case.INSENSITIVE);
                query.or().contains("reference", searchText, Case.INSENSITIVE);
                query.or().contains("pickupAddress", searchText, Case.INSENSITIVE);
                query.or().contains("deliveryAddress", searchText, Case.INSENSITIVE);
                query.endGroup();
            }

            // Dockets flagged for deletion locally stay hidden while their delete waits to be
            // pushed.
            query.and().equalTo("delete", false);

            SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
            // Defaults when unset: my consignments on, pending on, picked up on, rescheduled off,
            // delivered off. With all defaults only the user's own dockets show, and rescheduled
            // and delivered ones are hidden.
            boolean myConsignments = sharedPreferences.getBoolean("myConsignments", true);

            boolean Rescheduled = sharedPreferences.getBoolean("Rescheduled", false);
            boolean Pending = sharedPreferences.getBoolean("Pending", true);
            boolean PickedUp = sharedPreferences.getBoolean("PickedUp", true);
            boolean Delivered = sharedPreferences.getBoolean("Delivered", false);

            // Limits the list to dockets whose userGuid is the signed-in user's guid.
            if (myConsignments) {
                query.beginGroup();
                query.equalTo("userGuid", driverGuid, Case.INSENSITIVE);
                query.endGroup();
            }

            // Status tests use contains, so any status that includes the enum's name, in any case,
            // is excluded; turning pending off also hides assigned, and turning picked up off also
            // hides en route.
            if (!Rescheduled) {
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_RESCHEDULED.getName(), Case.INSENSITIVE);
            }

            if (!Pending) {
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_PENDING.getName(), Case.INSENSITIVE);
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_ASSIGNED.getName(), Case.INSENSITIVE);
            }

            if (!PickedUp) {
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_PICKED_UP.getName(), Case.INSENSITIVE);
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_EN_ROUTE.getName(), Case.INSENSITIVE);
            }

            if (!Delivered) {
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_DELIVERED.getName(), Case.INSENSITIVE);
            }

            // Failed dockets are excluded whatever the preferences say.
            query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_FAILED.getName(), Case.INSENSITIVE);

            // The stored sort type is lower-cased and mapped to a field. Example: "Pickup Date"
            // becomes "pickup date" and then pickupDateTime; "distance" becomes
            // distanceFromCurrent; a value with no mapping is used as the field name in lower
            // case.
            PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
            field = settings.sortDocketType.toLowerCase();
            if (field.equalsIgnoreCase("distance")) {
                field = "distanceFromCurrent";
            }
            if (field.equalsIgnoreCase("Delivery date")) {
                field = "deliveryDateTime";
            }
            if (field.equalsIgnoreCase("Pickup date")) {
                field = "pickupDateTime";
            }
            if (field.equalsIgnoreCase("reference")) {
                field = "reference";
            }
            if (field.equalsIgnoreCase("number")) {
                field = "number";
            }
            if (field.equalsIgnoreCase("status")) {
                field = "status";
            }

            // A non-empty sortType argument replaces the stored choice entirely.
            if (!TextUtils.isEmpty(sortType)) {
                field = sortType;
            }

            if (TextUtils.isEmpty(field)) {
                field = sortType;
            }
            // Only the exact string "Ascending" sorts ascending; any other value sorts descending.
            if (settings.sortDocketDirection.equals("Ascending")) {
                sort = Sort.ASCENDING;
            } else {
                sort = Sort.DESCENDING;
            }

            query.sort(field, sort);

            RealmResults<RMDocket> docketResults = query.findAll();
            if (docketResults != null) {
                // Copied out so the list stays usable after the instance is closed in finally.
                realmDocketList = realm.copyFromRealm(docketResults);
            }

        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return realmDocketList;
    }

    /**
     * Returns detached docket groups for the signed-in account, filtered by search text and the
     * same status preferences as the docket list and sorted the same way. It returns null without
     * a signed-in user and the empty list if the query throws.
     */
    public List<RMDocketGroup> getDocketGroupListSortedWithSearch(String searchText, String sortType) {

        final UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            return null;
        }

        final String accountGuid = userAuth.getAccountGuid();
        final String driverGuid = userAuth.getGuid();

        String field = "";
        Sort sort = Sort.ASCENDING;

        List<RMDocketGroup> realmDocketList = new ArrayList<>();

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMDocketGroup> query = realm.where(RMDocketGroup.class);
            query.equalTo("accountGuid", accountGuid, Case.INSENSITIVE);

            if (!TextUtils.isEmpty(searchText)) {
                query.beginGroup();
                query.or().contains("number", searchText, Case.INSENSITIVE);
                query.or().contains("reference", searchText, Case.INSENSITIVE);
                query.or().contains("pickupAddress", searchText, Case.INSENSITIVE);
                query.or().contains("deliveryAddress", searchText, Case.INSENSITIVE);
                query.endGroup();
            }

            SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
            boolean myConsignments = sharedPreferences.getBoolean("myConsignments", false);

            boolean Rescheduled = sharedPreferences.getBoolean("Rescheduled", false);
            boolean Pending = sharedPreferences.getBoolean("Pending", true);
            boolean PickedUp = sharedPreferences.getBoolean("PickedUp", true);
            boolean Delivered = sharedPreferences.getBoolean("Delivered", false);

            if (!Rescheduled) {
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_RESCHEDULED.getName(), Case.INSENSITIVE);
            }

            if (!Pending) {
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_PENDING.getName(), Case.INSENSITIVE);
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_ASSIGNED.getName(), Case.INSENSITIVE);
            }

            if (!PickedUp) {
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_PICKED_UP.getName(), Case.INSENSITIVE);
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_EN_ROUTE.getName(), Case.INSENSITIVE);
            }

            if (!Delivered) {
                query.and().not().contains("status", TIDocketStatusEnum.DOCKET_STATUS_DELIVERED.getName(), Case.INSENSITIVE);
            }

            PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
            // Same mapping from the stored sort type as in the docket list.
            field = settings.sortDocketType.toLowerCase();
            if (field.equalsIgnoreCase("distance")) {
                field = "distanceFromCurrent";
            }
            if (field.equalsIgnoreCase("Delivery date")) {
                field = "deliveryDateTime";
            }
            if (field.equalsIgnoreCase("Pickup date")) {
                field = "pickupDateTime";
            }
            if (field.equalsIgnoreCase("reference")) {
                field = "reference";
            }
            if (field.equalsIgnoreCase("number")) {
                field = "number";
            }
            if (field.equalsIgnoreCase("status")) {
                field = "status";
            }
            if (!TextUtils.isEmpty(sortType)) {
                field = sortType;
            }
            if (settings.sortDocketDirection.equals("Ascending")) {
                sort = Sort.ASCENDING;
            } else {
                sort = Sort.DESCENDING;
            }

            query.sort(field, sort);

            RealmResults<RMDocketGroup> docketGroupRealmList = query.findAll();
            if (docketGroupRealmList != null) {
                realmDocketList = realm.copyFromRealm(docketGroupRealmList);
            }
            // Returning inside try still runs the finally that closes the instance.
            return realmDocketList;
        } catch (Exception e) {
            // A query failure, such as a sort on a field the group model lacks, is logged and the
            // list built so far is returned.
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return realmDocketList;
    }

    /**
     * Finds a group by guid ignoring case and returns a detached copy, or null for an empty guid
     * or no match.
     */
    public RMDocketGroup getDocketGroupFromDocketGroupGuid(String docketGroupGuid) {
        if (TextUtils.isEmpty(docketGroupGuid)) {
            return null;
        }

        RMDocketGroup docketGroup = null;
        Realm realm = Realm.getDefaultInstance();
        try {
            RMDocketGroup realmDocketGroup = realm.where(RMDocketGroup.class).equalTo("guid", docketGroupGuid, Case.INSENSITIVE).findFirst();
            if (realmDocketGroup != null) {
                docketGroup = realm.copyFromRealm(realmDocketGroup);
            }
        } finally {
            realm.close();
        }

        return docketGroup;
    }

    /**
     * Finds a docket by guid ignoring case and returns a detached copy, or null for an empty guid
     * or no match. Each call opens and closes its own instance, so the sync callbacks can call it
     * from their background threads.
     */
    public RMDocket getDocketFromDocketGuid(String docketGuid) {
        if (TextUtils.isEmpty(docketGuid)) {
            return null;
        }
        RMDocket docket = null;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RMDocket realmDocket = realm.where(RMDocket.class).equalTo("guid", docketGuid, Case.INSENSITIVE).findFirst();
            if (realmDocket != null) {
                docket = realm.copyFromRealm(realmDocket);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return docket;
    }

    /**
     * Returns detached dockets whose dirty flag equals the argument; the sync and
     * getDirtyDocketCount ask for dirty ones.
     */
    private List<RMDocket> getDocketListWithDirty(boolean dirty) {
        List<RMDocket> realmDocketList = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmResults<RMDocket> docketRealmList = realm.where(RMDocket.class)
                    .equalTo("dirty", dirty)
                    .findAll();
            if (docketRealmList != null) {
                realmDocketList = realm.copyFromRealm(docketRealmList);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return realmDocketList;
    }

    /**
     * Writes pulled dockets and refreshes all stored ones in one async transaction, posted to the
     * main looper because Realm's async transactions need a Looper thread. With cleanup on,
     * finished dockets older than a day are removed first; then every stored docket is refreshed
     * from places and distance, and groups are deleted and rebuilt on success.
     */
    private void saveResponseDocketListToRealm(final List<RMDocket> senderDocketList, Boolean isCleanExpiredDocket) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Cleanup removes dockets that are not dirty, have an actual delivery
                            // time more than 24 hours ago, and have a status containing Complete
                            // or Delivered. Example: delivered 30 hours ago and not dirty is
                            // removed; delivered 10 hours ago is kept.
                            if (isCleanExpiredDocket) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.HOUR_OF_DAY, -24);
                                Date pickupDate = calendar.getTime();
                                RealmQuery<RMDocket> docketQuery = realm.where(RMDocket.class);
                                docketQuery.isNotNull("actualDeliveryDateTime");
                                docketQuery.and().lessThan("actualDeliveryDateTime", pickupDate);
                                docketQuery.and().equalTo("dirty", false);
                                docketQuery.beginGroup();
                                docketQuery.or().contains("status", "Complete", Case.INSENSITIVE);
                                docketQuery.or().contains("status", "Delivered", Case.INSENSITIVE);
                                docketQuery.endGroup();
                                RealmResults<RMDocket> docketRealmList = docketQuery.findAll();
                                if (docketRealmList != null && docketRealmList.size() > 0) {
                                    // Charges, photos and items are linked by docketGuid, so they
                                    // are deleted while the dockets, and their guids, still exist.
                                    for (RMDocket docket : docketRealmList) {
                                        String docketGuid = docket.realmGet$guid();
                                        realm.where(RMDocketCharge.class).equalTo("docketGuid", docketGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                                        realm.where(RMDocketPhoto.class).equalTo("docketGuid", docketGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                                        realm.where(RMDocketItem.class).equalTo("docketGuid", docketGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                                    }
                                }
                                // Runs the query again to delete the dockets themselves.
                                docketQuery.findAll().deleteAllFromRealm();
                            }

                            if (senderDocketList != null) {
                                // Records with a matching primary key are overwritten and others
                                // inserted; a null list only refreshes what is already stored.
                                realm.insertOrUpdate(senderDocketList);
                            }

                            // Every stored docket is refreshed, not only the pulled ones, so
                            // addresses and distances follow current place data and the user's
                            // last position.
                            RealmResults<RMDocket> docketRealmList = realm.where(RMDocket.class).findAll();
                            if (docketRealmList != null) {
                                List<RMDocket> realmDocketList;
                                realmDocketList = realm.copyFromRealm(docketRealmList);
                                JsonObject gsonObject;
                                Gson gson = GeneralService.getInstance().getGsonToObject();
                                JsonParser parser = new JsonParser();
                                for (RMDocket docket : realmDocketList) {
                                    GeneralService.getInstance().getPlacesClient();
                                    // Place fields are copied only when the place is found;
                                    // otherwise the docket keeps its stored address.
                                    OBPlace pickupPlace = PlaceClient.getPlaceByGuid(docket.realmGet$pickupPlaceGuid());
                                    if (pickupPlace != null) {
                                        docket.realmSet$pickupAddressName(pickupPlace.getName());
                                        docket.realmSet$pickupAddress1(pickupPlace.getAddress1());
                                        docket.realmSet$pickupAddress2(pickupPlace.getAddress2());
                                        docket.realmSet$pickupPostCode(pickupPlace.getPostCode());
                                        docket.realmSet$pickupCityTown(pickupPlace.getCityTown());
                                    }

                                    GeneralService.getInstance().getPlacesClient();
                                    OBPlace deliveryPlace = PlaceClient.getPlaceByGuid(docket.realmGet$deliveryPlaceGuid());
                                    if (deliveryPlace != null) {
                                        docket.realmSet$deliveryAddressName(deliveryPlace.getName());
                                        docket.realmSet$deliveryAddress1(deliveryPlace.getAddress1());
                                        docket.realmSet$deliveryAddress2(deliveryPlace.getAddress2());
                                        docket.realmSet$deliveryPostCode(deliveryPlace.getPostCode());
                                        docket.realmSet$deliveryCityTown(deliveryPlace.getCityTown());
                                    }

                                    // Recalculates distanceFromCurrent in kilometres from the
                                    // user's stored position.
                                    updateDocketDistanceFormUser(docket);
                                    // The JSON is built for the debug log line below.
                                    gsonObject = (JsonObject) parser.parse(gson.toJson(docket));
                                    Log.d(TAG, "RMDocket gsonObject:" + gsonObject.toString());
                                }
                                // The refreshed copies are written back in the same transaction.
                                realm.insertOrUpdate(realmDocketList);
                                // Groups hold copies of docket data, so they are cleared here and
                                // rebuilt from the refreshed dockets once the write succeeds.
                                realm.where(RMDocketGroup.class).findAll().deleteAllFromRealm();
                            }
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "onSuccess");
                            // The handler argument is null, so the counter release is the only
                            // signal the sync gets that groups are stored.
                            generateAllDocketGroups(isCleanExpiredDocket, null);
                            // Without it, the single-docket fetch's entry is released here.
                            if (!isCleanExpiredDocket) {
                                releaseDispatchEntry(mDispatchGroupRequestGetDocket);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "error" + error.getMessage().toString());
                            // A failed save still releases its counter entry, so the sync or the
                            // single-docket fetch can finish.
                            if (isCleanExpiredDocket) {
                                if (mDispatchGroupRequestGetDocketList.size() > 0) {
                                    mDispatchGroupRequestGetDocketList.remove(0);
                                }
                            } else {
                                if (mDispatchGroupRequestGetDocket.size() > 0) {
                                    mDispatchGroupRequestGetDocket.remove(0);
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

    private List<RMDocket> getDocketListWithNotFinish() {
        List<RMDocket> docketList = new ArrayList<>();

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMDocket> query = realm.where(RMDocket.class);
            query.notEqualTo("status", "Complete", Case.INSENSITIVE);
            query.and().notEqualTo("status", "Delivered", Case.INSENSITIVE);
            query.and().notEqualTo("status", "Failed", Case.INSENSITIVE);
            RealmResults<RMDocket> docketRealmList = query.findAll();
            if (docketRealmList != null) {
                docketList = realm.copyFromRealm(docketRealmList);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return docketList;
    }

    /**
     * Builds a grouping key from a time rounded up to the next multiple of five minutes plus the
     * place guid. Example: 10:07:30 gains three minutes to 10:10:30; 10:10:12 is already on a
     * multiple and is unchanged. Seconds are not cleared, so whether two nearby times share a key
     * depends on how getServerDate formats them.
     */
    public String getSameAddressInTenMinutesDateString(Date date, String placeGuid) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        int minDivide5 = minute % 5;
        if (minDivide5 != 0) {
            calendar.add(Calendar.MINUTE, 5 - minDivide5);
        }
        calendar.add(Calendar.SECOND, 0);
        return DateTimeUtility.getServerDate(calendar.getTime()) + "-" + placeGuid;
    }

    /**
     * Rebuilds docket groups from the dockets the list screen would show. Assigned and pending
     * dockets with a pickup place and time are grouped by pickup key, en route and picked up ones
     * with a delivery place and time by delivery key, and every other docket gets a group of its
     * own. Each group takes header fields from its first docket, sorts its dockets by time, and
     * all groups are written in one async transaction.
     */
    public void generateAllDocketGroups(final Boolean isCleanExpiredDocket, final RequestResultHandler<Boolean> requestResultHandler) {

        final List<RMDocketGroup> docketGroupList = new ArrayList<>();

        // Goes through GeneralService's client and the filtered, sorted list query, so grouping
        // follows the user's filters and the first docket in each group is the first in that sort
        // order.
        List<RMDocket> docketResultList = GeneralService.getInstance().getRMDocketClient().getDocketListSortedWithSearch("", "");
        HashMap<String, List<RMDocket>> docketPickupUniqueList = new HashMap<String, List<RMDocket>>();
        HashMap<String, List<RMDocket>> docketDeliveryUniqueList = new HashMap<String, List<RMDocket>>();
        for (final RMDocket docket : docketResultList) {
            Date pickupDateTime = docket.realmGet$pickupDateTime();
            String pickupPlaceGuid = docket.realmGet$pickupPlaceGuid();
            Date deliveryDateTime = docket.realmGet$deliveryDateTime();
            String deliveryPlaceGuid = docket.realmGet$deliveryPlaceGuid();

            // Status names are matched exactly, ignoring case.
            if ((docket.realmGet$status().equalsIgnoreCase("Assigned") || docket.realmGet$status().equalsIgnoreCase("Pending"))
                    && !TextUtils.isEmpty(pickupPlaceGuid) && pickupDateTime != null) {
                // Example: two pending dockets at the same pickup place due at 10:06:00 and
                // 10:08:00 both round to 10:10:00 and share a group.
                String pickupPlaceGroupIdString = getSameAddressInTenMinutesDateString(pickupDateTime, pickupPlaceGuid);
                List<RMDocket> docketList = docketPickupUniqueList.get(pickupPlaceGroupIdString);

                if (docketList == null) {
                    docketList = new ArrayList<>();
                    docketPickupUniqueList.put(pickupPlaceGroupIdString, docketList);
                }

                docketList.add(docket);
            } else if ((docket.realmGet$status().equalsIgnoreCase("EnRoute") || docket.realmGet$status().equalsIgnoreCase("PickedUp"))
                    && !TextUtils.isEmpty(deliveryPlaceGuid) && deliveryDateTime != null) {
                String deliveryPlaceGroupIdString = getSameAddressInTenMinutesDateString(deliveryDateTime, deliveryPlaceGuid);
                List<RMDocket> docketList = docketDeliveryUniqueList.get(deliveryPlaceGroupIdString);
                if (docketList == null) {
                    docketList = new ArrayList<>();
                    docketDeliveryUniqueList.put(deliveryPlaceGroupIdString, docketList);
                }
                docketList.add(docket);
            } else {
                // Keyed by the docket's own guid in the pickup map, so it becomes a one-docket
                // group with pickup header fields.
                String docketGroupIdString = docket.realmGet$guid();
                List<RMDocket> docketList = new ArrayList<>();
                docketList.add(docket);
                docketPickupUniqueList.put(docketGroupIdString, docketList);
            }
        }


        // Group guids come from the current time pushed forward by a growing step: the calendar
        // moves 1, then 2, then 3 seconds, so the first four groups are stamped now plus 1, 3, 6
        // and 10 seconds.
        int differentSecond = 0;
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        for (String key : docketPickupUniqueList.keySet()) {
            List<RMDocket> docketList = docketPickupUniqueList.get(key);
            if (docketList != null && docketList.size() > 0) {
                // Header fields come from the first docket added to the list, read before the list
                // is sorted below.
                RMDocket smallerDocket = docketList.get(0);
                RMDocketGroup newDocketGroup = new RMDocketGroup();

                //give every docketGroup a different guid
                differentSecond = differentSecond + 1;
                calendar.add(Calendar.SECOND, differentSecond);
                String docketGroupGuid = DateTimeUtility.getServerDate(calendar.getTime());
                newDocketGroup.realmSet$guid(docketGroupGuid);
                newDocketGroup.realmSet$status(smallerDocket.realmGet$status());
                newDocketGroup.realmSet$number(smallerDocket.realmGet$number());
                newDocketGroup.realmSet$reference(smallerDocket.realmGet$reference());
                newDocketGroup.realmSet$distanceFromCurrent(smallerDocket.realmGet$distanceFromCurrent());
                newDocketGroup.realmSet$pickupAddress(smallerDocket.realmGet$pickupAddress());
                newDocketGroup.realmSet$pickupPlaceGuid(smallerDocket.realmGet$pickupPlaceGuid());
                newDocketGroup.realmSet$pickupDateTime(smallerDocket.realmGet$pickupDateTime());
                newDocketGroup.realmSet$pickupAddressName(smallerDocket.realmGet$pickupAddressName());
                newDocketGroup.realmSet$pickupAddress1(smallerDocket.realmGet$pickupAddress1());
                newDocketGroup.realmSet$pickupAddress2(smallerDocket.realmGet$pickupAddress2());
                newDocketGroup.realmSet$accountGuid(smallerDocket.realmGet$accountGuid());
                newDocketGroup.realmSet$pickupPostCode(smallerDocket.realmGet$pickupPostCode());
                newDocketGroup.realmSet$pickupCityTown(smallerDocket.realmGet$pickupCityTown());
                newDocketGroup.realmSet$pickupAltitude(smallerDocket.realmGet$pickupAltitude());
                newDocketGroup.realmSet$pickupLatitude(smallerDocket.realmGet$pickupLatitude());
                newDocketGroup.realmSet$pickupLongitude(smallerDocket.realmGet$pickupLongitude());

                // Sorted by pickup time, earliest first. Grouped lists hold only dockets with a
                // pickup time, and one-docket lists are not compared, so a lone docket without a
                // time does not reach compareTo.
                Collections.sort(docketList, new Comparator<RMDocket>() {
                    @Override
                    public int compare(RMDocket docketObject1, RMDocket docketObject2) {
                        Date pickupDateTime1 = docketObject1.realmGet$pickupDateTime();
                        Date pickupDateTime2 = docketObject2.realmGet$pickupDateTime();
                        return pickupDateTime1.compareTo(pickupDateTime2);
                    }
                });

                // Writing a group with insertOrUpdate also writes the docket copies it links.
                newDocketGroup.realmSet$dockets(new RealmList<>());
                newDocketGroup.realmGet$dockets().addAll(docketList);
                docketGroupList.add(newDocketGroup);
            }
        }

        // Delivery groups continue the same guid step, so their stamps follow those of the pickup
        // groups.
        for (String key : docketDeliveryUniqueList.keySet()) {
            List<RMDocket> docketList = docketDeliveryUniqueList.get(key);
            if (docketList != null && docketList.size() > 0) {
                RMDocket smallerDocket = docketList.get(0);
                RMDocketGroup newDocketGroup = new RMDocketGroup();

                //give every docketGroup a different guid
                differentSecond = differentSecond + 1;
                calendar.add(Calendar.SECOND, differentSecond);
                String docketGroupGuid = DateTimeUtility.getServerDate(calendar.getTime());
                newDocketGroup.realmSet$guid(docketGroupGuid);
                newDocketGroup.realmSet$status(smallerDocket.realmGet$status());
                newDocketGroup.realmSet$number(smallerDocket.realmGet$number());
                newDocketGroup.realmSet$reference(smallerDocket.realmGet$reference());
                newDocketGroup.realmSet$distanceFromCurrent(smallerDocket.realmGet$distanceFromCurrent());
                newDocketGroup.realmSet$deliveryAddress(smallerDocket.realmGet$deliveryAddress());
                newDocketGroup.realmSet$deliveryPlaceGuid(smallerDocket.realmGet$deliveryPlaceGuid());
                newDocketGroup.realmSet$deliveryDateTime(smallerDocket.realmGet$deliveryDateTime());
                newDocketGroup.realmSet$deliveryAddressName(smallerDocket.realmGet$deliveryAddressName());
                newDocketGroup.realmSet$deliveryAddress1(smallerDocket.realmGet$deliveryAddress1());
                newDocketGroup.realmSet$deliveryAddress2(smallerDocket.realmGet$deliveryAddress2());
                newDocketGroup.realmSet$accountGuid(smallerDocket.realmGet$accountGuid());
                newDocketGroup.realmSet$deliveryPostCode(smallerDocket.realmGet$deliveryPostCode());
                newDocketGroup.realmSet$deliveryCityTown(smallerDocket.realmGet$deliveryCityTown());
                newDocketGroup.realmSet$deliveryAltitude(smallerDocket.realmGet$deliveryAltitude());
                newDocketGroup.realmSet$deliveryLatitude(smallerDocket.realmGet$deliveryLatitude());
                newDocketGroup.realmSet$deliveryLongitude(smallerDocket.realmGet$deliveryLongitude());

                // Sorted by delivery time, earliest first; grouped lists contain only dockets with
                // a delivery time.
                Collections.sort(docketList, new Comparator<RMDocket>() {
                    @Override
                    public int compare(RMDocket docketObject1, RMDocket docketObject2) {
                        Date pickupDateTime1 = docketObject1.realmGet$deliveryDateTime();
                        Date pickupDateTime2 = docketObject2.realmGet$deliveryDateTime();
                        return pickupDateTime1.compareTo(pickupDateTime2);
                    }
                });

                newDocketGroup.realmSet$dockets(new RealmList<>());
                newDocketGroup.realmGet$dockets().addAll(docketList);
                docketGroupList.add(newDocketGroup);
            }
        }

        // Posted to the main looper for the async transaction; the group list built above is
        // captured as it stands.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(docketGroupList);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "onSuccess");
                            // Only the sync path adds an entry to the pull counter; a
                            // single-docket fetch releases its own counter in the save path.
                            if (isCleanExpiredDocket) {
                                if (mDispatchGroupRequestGetDocketList.size() > 0) {
                                    mDispatchGroupRequestGetDocketList.remove(0);
                                }
                            }

                            // The save path passes null here; a direct caller gets true when the
                            // groups are stored and false when the write fails.
                            if (requestResultHandler != null) {
                                requestResultHandler.onSuccess(true);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "error" + error.getMessage().toString());
                            if (isCleanExpiredDocket) {
                                if (mDispatchGroupRequestGetDocketList.size() > 0) {
                                    mDispatchGroupRequestGetDocketList.remove(0);
                                }
                            }

                            if (requestResultHandler != null) {
                                requestResultHandler.onSuccess(false);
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
     * Sets distanceFromCurrent in kilometres from the user's stored position, leaving it unchanged
     * when either coordinate is exactly 0. A docket DocketClient.isPickup treats as pickup and
     * that has a pickup place is measured to that place; any other docket, including a pickup
     * docket whose place is not found, is measured to its delivery place if one is found. Example:
     * 2500 m becomes 2.5.
     */
    private void updateDocketDistanceFormUser(RMDocket currentDocket) {

        OBPlace pickupPlace = PlaceClient.getPlaceByGuid(currentDocket.realmGet$pickupPlaceGuid());
        OBPlace deliveryPlace = PlaceClient.getPlaceByGuid(currentDocket.realmGet$deliveryPlaceGuid());
        double currentUserLatitude;
        double currentUserLongitude;
        currentUserLatitude = ApplicationController.getInstance().userLatitude;
        currentUserLongitude = ApplicationController.getInstance().userLongitude;
        if (currentUserLatitude != 0 && currentUserLongitude != 0) {
            if (DocketClient.isPickup(currentDocket.realmGet$type(), currentDocket.realmGet$status()) && pickupPlace != null) {
                double docketDistance;
                if (pickupPlace != null) {
                    docketDistance = LocationUtility.calcGPSDistanceInMeter(currentUserLatitude, currentUserLongitude, pickupPlace.getLatitude(), pickupPlace.getLongitude());
                } else {
                    docketDistance = 0;
                }
                double docketDistanceKm = docketDistance / 1000;
                currentDocket.realmSet$distanceFromCurrent(docketDistanceKm);
            } else if (deliveryPlace != null) {
                double docketDistance;
                if (deliveryPlace != null) {
                    docketDistance = LocationUtility.calcGPSDistanceInMeter(currentUserLatitude, currentUserLongitude, deliveryPlace.getLatitude(), deliveryPlace.getLongitude());
                } else {
                    docketDistance = 0;
                }
                double docketDistanceKm = docketDistance / 1000;
                currentDocket.realmSet$distanceFromCurrent(docketDistanceKm);
            }
        }
    }

    /**
     * Deletes the stored docket matching the guid, ignoring case, in an async transaction and
     * posts DocketDeletedEvent on success. A null docket or empty guid returns without doing
     * anything.
     */
    public void deleteDbDocket(RMDocket docketObject) {
        if (docketObject == null) {
            return;
        }

        final String docketGuid = docketObject.realmGet$guid();
        if (TextUtils.isEmpty(docketGuid)) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.where(RMDocket.class).equalTo("guid", docketGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new DocketDeletedEvent());
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "deleteDbDocket " + error.getMessage().toString());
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
     * Stores a docket with the given dirty flag; passing true also posts DocketSyncEvent. The push
     * stage passes false with the guid it sent, which deletes a 14-character local record, moves
     * its photos to the new guid and releases a docket-stage counter entry. Either way the
     * docket's photo list is rebuilt from stored photos not flagged for deletion, and DocketEvent
     * is posted.
     */
    public void saveDocket(RMDocket senderDocket, boolean isDirty, String oldDocketGuid) {
        if (senderDocket == null) {
            return;
        }

        // Set on the caller's object before the transaction, which writes that same object.
        senderDocket.realmSet$dirty(isDirty);

        // In the push stage this is already the server key, replaced before the call.
        final String docketGuid = senderDocket.realmGet$guid();
        final RMDocket finalDocket = senderDocket;
        final String dirtyDocketGuid = oldDocketGuid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Runs only when the old guid is a 14-character local one.
                            if (!TextUtils.isEmpty(dirtyDocketGuid) && dirtyDocketGuid.length() == 14) {
                                realm.where(RMDocket.class).equalTo("guid", dirtyDocketGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                                // Iterates over a plain copy because changing docketGuid, the
                                // field the query filters on, could otherwise alter the live
                                // results during the loop.
                                for (RMDocketPhoto docketPhoto : new ArrayList<>(realm.where(RMDocketPhoto.class).equalTo("docketGuid", dirtyDocketGuid, Case.INSENSITIVE).findAll())) {
                                    docketPhoto.realmSet$docketGuid(docketGuid);
                                    realm.insertOrUpdate(docketPhoto);
                                }
                            }
                            // Reads photos under the new guid after any move above, so the saved
                            // list includes the moved photos.
                            List<RMDocketPhoto> photoRealmList = realm.where(RMDocketPhoto.class).equalTo("docketGuid", docketGuid, Case.INSENSITIVE).and().equalTo("delete", false).findAll();
                            finalDocket.realmGet$docketPhotoList().clear();
                            finalDocket.realmGet$docketPhotoList().addAll(photoRealmList);
                            realm.insertOrUpdate(finalDocket);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "saveDirtyDocket onSuccess");
                            EventBus.getDefault().post(new DocketEvent());

                            if (isDirty) {
                                EventBus.getDefault().post(new DocketSyncEvent());
                            }

                            // Saves with an empty old guid leave the sync counters alone.
                            if (!TextUtils.isEmpty(dirtyDocketGuid)) {
                                releaseDispatchEntry(mDispatchGroupRequestPostDirtyDocketList);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "saveDirtyDocket Error:" + error.getMessage().toString());
                            if (!TextUtils.isEmpty(dirtyDocketGuid)) {
                                releaseDispatchEntry(mDispatchGroupRequestPostDirtyDocketList);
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
     * Finds a photo by guid ignoring case and returns a detached copy, or null for an empty guid
     * or no match.
     */
    public RMDocketPhoto getDocketPhotoFromGuid(String docketPhotoGuid) {
        if (TextUtils.isEmpty(docketPhotoGuid)) {
            return null;
        }
        RMDocketPhoto docketPhoto = null;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RMDocketPhoto realmDocketPhoto = realm.where(RMDocketPhoto.class).equalTo("guid", docketPhotoGuid, Case.INSENSITIVE).findFirst();
            if (realmDocketPhoto != null) {
                docketPhoto = realm.copyFromRealm(realmDocketPhoto);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return docketPhoto;
    }

    /**
     * Returns detached photos whose dirty flag equals the argument.
     */
    private List<RMDocketPhoto> getDocketPhotoListWithDirty(boolean dirty) {
        List<RMDocketPhoto> realmDocketPhotoList = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmResults<RMDocketPhoto> docketPhotoRealmList = realm.where(RMDocketPhoto.class)
                    .equalTo("dirty", dirty)
                    .findAll();
            if (docketPhotoRealmList != null) {
                realmDocketPhotoList = realm.copyFromRealm(docketPhotoRealmList);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return realmDocketPhotoList;
    }

    /**
     * Returns detached, non-dirty photos with no local file: the ones a download still has to
     * fetch.
     */
    private List<RMDocketPhoto> getDocketPhotoListWithPhotoNull() {
        List<RMDocketPhoto> realmDocketPhotoList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<RMDocketPhoto> docketPhotoRealmList = realm.where(RMDocketPhoto.class)
                    .equalTo("dirty", false)
                    .and().isNull("localPath")
                    .findAll();
            if (docketPhotoRealmList != null) {
                realmDocketPhotoList = realm.copyFromRealm(docketPhotoRealmList);
            }
        } finally {
            realm.close();
        }

        return realmDocketPhotoList;
    }

    /**
     * Writes a photo and refreshes its docket's photo list. It ends both the upload and the
     * download paths, so on success, failure or an empty docket guid it removes one entry from
     * each photo counter that has one.
     */
    public void saveDocketPhoto(RMDocketPhoto senderDocketPhoto, final String docketGuid, final String dirtyDocketPhotoGuid) {
        if (TextUtils.isEmpty(docketGuid)) {
            Log.d(TAG, "Important!!! saveDocketPhoto error");
            if (mDispatchGroupRequestPostDirtyDocketPhotoList.size() > 0) {
                mDispatchGroupRequestPostDirtyDocketPhotoList.remove(0);
            }
            if (mDispatchGroupRequestGetDocketPhotoList.size() > 0) {
                mDispatchGroupRequestGetDocketPhotoList.remove(0);
            }
            return;
        }

        final RMDocketPhoto docketPhoto = senderDocketPhoto;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The updated record is written first, under its new guid if the
                            // server gave one.
                            realm.insertOrUpdate(docketPhoto);

                            // A 14-character old guid names the local record the server has now
                            // replaced, so it is deleted.
                            if (!TextUtils.isEmpty(dirtyDocketPhotoGuid) && dirtyDocketPhotoGuid.length() == 14) {
                                realm.where(RMDocketPhoto.class).equalTo("guid", dirtyDocketPhotoGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                            }
                            RealmResults<RMDocketPhoto> docketPhotoRealmList = realm.where(RMDocketPhoto.class).equalTo("docketGuid", docketGuid, Case.INSENSITIVE).and().equalTo("delete", false).findAll();
                            // Reads a detached copy through a separate instance. If no docket has
                            // this guid, the call on the null result throws, the transaction is
                            // cancelled and onError still releases the counters.
                            RMDocket docket = getDocketFromDocketGuid(docketGuid);
                            docket.realmGet$docketPhotoList().clear();
                            // The list holds only photos not flagged for deletion.
                            docket.realmGet$docketPhotoList().addAll(docketPhotoRealmList);
                            realm.insertOrUpdate(docket);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "onSuccess");
                            EventBus.getDefault().post(new DocketPhotoEvent());

                            if (mDispatchGroupRequestPostDirtyDocketPhotoList.size() > 0) {
                                mDispatchGroupRequestPostDirtyDocketPhotoList.remove(0);
                            }

                            if (mDispatchGroupRequestGetDocketPhotoList.size() > 0) {
                                mDispatchGroupRequestGetDocketPhotoList.remove(0);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, error.getMessage().toString());

                            if (mDispatchGroupRequestPostDirtyDocketPhotoList.size() > 0) {
                                mDispatchGroupRequestPostDirtyDocketPhotoList.remove(0);
                            }

                            if (mDispatchGroupRequestGetDocketPhotoList.size() > 0) {
                                mDispatchGroupRequestGetDocketPhotoList.remove(0);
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
     * Removes a photo's file and then its record. The file goes at once on the caller's thread;
     * the record is deleted in an async transaction whose callbacks release one entry from the
     * photo upload counter.
     */
    private void deleteDbDocketPhoto(RMDocketPhoto docketPhoto) {
        if (docketPhoto == null) {
            return;
        }

        final String docketPhotoGuid = docketPhoto.realmGet$guid();
        if (TextUtils.isEmpty(docketPhotoGuid)) {
            return;
        }

        TIImageFileUtility.sDeleteFilePath(docketPhoto.realmGet$localPath());

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.where(RMDocketPhoto.class).equalTo("guid", docketPhotoGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new DocketPhotoEvent());
                            Log.d(TAG, "deleteDocketPhoto onSuccess");
                            if (mDispatchGroupRequestPostDirtyDocketPhotoList.size() > 0) {
                                mDispatchGroupRequestPostDirtyDocketPhotoList.remove(0);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "deleteDocketPhoto " + error.getMessage().toString());
                            if (mDispatchGroupRequestPostDirtyDocketPhotoList.size() > 0) {
                                mDispatchGroupRequestPostDirtyDocketPhotoList.remove(0);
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
     * Tells whether a docket with the same guid, ignoring case, is in the list, stopping at the
     * first match.
     */
    public static boolean selectedRMDocket(RMDocket docket, List<RMDocket> dockets) {
        boolean hasSelected = false;
        for (int i = 0; i < dockets.size(); i++) {
            if (dockets.get(i).realmGet$guid().equalsIgnoreCase(docket.realmGet$guid())) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

    /**
     * The wipe is posted to run later, while the timestamp is cleared at once.
     */
    public void clearDocketDB() {
        deleteAllDocketListToRealm();
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_DOCKET_V2_UPDATED_AT_TIMESTAMP", null);
    }

    /**
     * Counts dockets waiting to be pushed by reading them all as detached copies.
     */
    public int getDirtyDocketCount() {
        List<RMDocket> docketList = getDocketListWithDirty(true);
        return docketList.size();
    }

    /**
     * Raises the sync flag while the wipe is set up so syncDocketWithServer reports false instead
     * of starting. The flag drops in the posted block's finally, right after the async transaction
     * is handed off rather than when it completes.
     */
    private void deleteAllDocketListToRealm() {
        syncingDocket = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;

                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // delete all dockets with their docket groups, photos, charges and items
                            RealmQuery<RMDocket> docketQuery = realm.where(RMDocket.class);
                            List<RMDocket> docketList = docketQuery.findAll();

                            // Groups and children are removed only when at least one docket
                            // exists; the docket delete below runs either way.
                            if (docketList != null && docketList.size() > 0) {
                                realm.where(RMDocketGroup.class).findAll().deleteAllFromRealm();
                                for (RMDocket docket : docketList) {
                                    String docketGuid = docket.realmGet$guid();

                                    realm.where(RMDocketPhoto.class).equalTo("docketGuid", docketGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                                    realm.where(RMDocketCharge.class).equalTo("docketGuid", docketGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                                    realm.where(RMDocketItem.class).equalTo("docketGuid", docketGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                                }
                            }

                            // The query is run again so the dockets are deleted after their
                            // children.
                            docketQuery.findAll().deleteAllFromRealm();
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

                    syncingDocket = false;
                }
            }
        });
    }
}
