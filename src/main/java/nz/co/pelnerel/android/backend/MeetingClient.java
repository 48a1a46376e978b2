/*
 * Keeps the local ObjectBox store of meetings in step with the server and answers local searches.
 * A sync run goes through fixed stages: syncMeetingWithServer checks the network and the shared
 * busy flag, then requestDirtyMeetingList uploads each dirty meeting and counts the replies down
 * in a shared list. requestMeetingListByUser then downloads the user's meetings over the local
 * rows, and finishSync fetches any places those meetings point to that are not stored. Only then
 * does finishSync clear the flag, report success and post a MeetingEvent. saveMeeting is a static
 * upsert keyed on the server guid, and the search methods filter by the user guid held in
 * preferences.
 */
package nz.co.pelnerel.android.backend;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBMeeting;
import nz.co.pelnerel.android.backend.data.model.OBMeeting_;
import nz.co.pelnerel.android.eventBus.MeetingEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MeetingClient extends BaseClient {

    private static final String TAG = "MeetingClient";

    /**
     * Shared busy flag for all sync runs. It is cleared only inside finishSync, so any run that
     * reaches finishSync releases it.
     */
    private static boolean syncingMeeting = false;

    /**
     * Countdown used as a dispatch group. It is filled with one entry per dirty meeting, each
     * upload reply removes one entry, and the polling timer moves on once it is empty. Reply
     * threads and the timer thread reach it only inside blocks synchronized on the list itself.
     */
    private static ArrayList<Integer> mDispatchGroupRequestDirtyMeetingList = new ArrayList<>();

    public static MeetingClient getInstance() {
        return GeneralService.getInstance().getMeetingClient();
    }

    public MeetingClient() {
        logName = "Meeting";
    }

    //******************************************************************************************************//
    //                                           CRUD                                                       //
    //******************************************************************************************************//
    public void writeLog (String log){
        super.writeFileLog(log);
    }

    /**
     * Reports false without starting when there is no network or a run is already in progress.
     * Otherwise the handler, which may be null, is called later from finishSync with true.
     */
    public void syncMeetingWithServer(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("syncMeetingWithServer");

        if (!NetworkUtility.isNetworkAvailable()) {
            writeLog("ERROR: No internet connection or account");
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }

        if (syncingMeeting) {
            writeLog("WARNING: Busy syncing");
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }

        syncingMeeting = true;

        Log.d(TAG, "SyncDirtyMeetingsTask onStart");
        // The busy flag stays set from here until finishSync runs at the end of the download
        // stage.
        requestDirtyMeetingList(requestResultHandler);

    }

    //Dispatch Group to ensure all requests are finished before progressing
    private void requestDirtyMeetingList(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("requestDirtyMeetingList");

        // Cleared first so entries left from an earlier run cannot hold this one back.
        mDispatchGroupRequestDirtyMeetingList.clear();

        //Send all dirty records separately
        Box<OBMeeting> meetingBox = GeneralService.getInstance().getBoxStore().boxFor(OBMeeting.class);
        List<OBMeeting> dirtyMeetingList = meetingBox.query().equal(OBMeeting_.dirty, true).build().find();

        final int size = dirtyMeetingList.size();

        //Setup dispatch group
        for (int i=0; i<size; i++){
            mDispatchGroupRequestDirtyMeetingList.add(i);
        }

        //Check if group is ready
        final Timer timer = new Timer();
        // Polls every 20 ms on the timer thread, starting after 20 ms. With no dirty meetings the
        // list is already empty, so the first tick goes straight on to the download. Otherwise it
        // waits until every upload has replied, then cancels itself so the download starts only
        // once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean groupDone;
                synchronized (mDispatchGroupRequestDirtyMeetingList) {
                    groupDone = mDispatchGroupRequestDirtyMeetingList.size() == 0;
                }
                if (groupDone){
                    timer.cancel();
                    writeLog("Success: Sent " + size + " records");
                    //Only Now does dispatch group fire off
                    requestMeetingListByUser(requestResultHandler);
                }
            }
        }, 20, 20);

        // Returning here leaves the timer running, and that timer is what carries an empty run on
        // to the download.
        if (size == 0){
            writeLog("No dirty records");
            return;
        }

        // One serializer is built per run and shared by every upload posted below.
        final BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());

        //Schedule dirty meeting posts with delay
        Handler handler = new Handler(Looper.getMainLooper());
        int delayIndex = 0;
        int delay = 300; // milliseconds

        writeLog("Dirty: " + size + " records");

        for (OBMeeting meetingItem : dirtyMeetingList) {

            final OBMeeting meeting = meetingItem;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A meeting without an owner is given the signed-in user's guid before it is
                    // serialized, so the request carries it. The change is made only to the
                    // in-memory object, not saved.
                    if (TextUtils.isEmpty(meeting.userGuid)) {
                        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
                        meeting.userGuid = userAuth.getGuid();
                    }
                    final long meetingId = meeting.id;
                    // The Boxfit output is an org.json object, so it is reparsed into the Gson
                    // JsonObject that the REST calls are given.
                    JSONObject jsonRequest = boxfitSerializer.toJson(meeting);

                    JsonParser parser = new JsonParser();
                    JsonObject postParams = (JsonObject) parser.parse(jsonRequest.toString());

                    Observable<GenericResponse> observableApi;

                    //has linked guid, then update
                    if (!TextUtils.isEmpty(meeting.guid)) {
                        observableApi = GeneralService.getInstance().getPelnerelRestService().meetingUpdate(postParams);
                        writeLog("Request: healthandsafety/MeetingUpdate");
                    } else {
                        observableApi = GeneralService.getInstance().getPelnerelRestService().meetingAdd(postParams);
                        writeLog("Request: healthandsafety/MeetingAdd");
                    }
                    writeLog("Param: " + postParams);

                    observableApi
                            .subscribeOn(Schedulers.newThread()) // Create a new Thread
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                protected void onStart() {
                                    Log.d(TAG, "requestDirtyMeetingList API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse genericResponse) {
                                    if (genericResponse != null) {
                                        // The row is reloaded by id instead of reusing the
                                        // captured object. Other changes stored while the request
                                        // was in flight are therefore written back along with the
                                        // guid and dirty fields set here.
                                        OBMeeting dbMeeting = GeneralService.getInstance().getBoxStore().boxFor(OBMeeting.class).get(meetingId);
                                        if (genericResponse.getSuccess().equalsIgnoreCase("true")) {
                                            // A newly added record takes the returned key as its
                                            // guid. On update, an empty key leaves the existing
                                            // guid in place.
                                            if (!TextUtils.isEmpty(genericResponse.getKey())) {
                                                dbMeeting.guid = genericResponse.getKey();
                                            }
                                            // The dirty flag is cleared only once the row has a
                                            // guid. A meeting the server accepted without
                                            // returning a key stays dirty and is sent as an add
                                            // again on the next run.
                                            if (!TextUtils.isEmpty(dbMeeting.guid)) {
                                                dbMeeting.dirty = false;
                                                GeneralService.getInstance().getBoxStore().boxFor(OBMeeting.class).put(dbMeeting);
                                            }
                                            writeLog("Success: Request");

                                        } else {
                                            String reason = genericResponse.getReason();
                                            writeLog("Error: Hazard Add (" + reason + ")");
                                        }

                                    } else {
                                        writeLog("Error: No response data");
                                    }

                                    //Dispatch Group remove last sent record once done
                                    synchronized (mDispatchGroupRequestDirtyMeetingList) {
                                        if (mDispatchGroupRequestDirtyMeetingList.size() > 0) {
                                            // An entry is removed whatever the reply, so an upload
                                            // that was rejected or had no body still counts as
                                            // done and the run moves on.
                                            mDispatchGroupRequestDirtyMeetingList.remove(0);
                                        }
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    writeLog("Error: " + e.getLocalizedMessage());

                                    //Dispatch Group remove last sent record once done
                                    synchronized (mDispatchGroupRequestDirtyMeetingList) {
                                        if (mDispatchGroupRequestDirtyMeetingList.size() > 0) {
                                            mDispatchGroupRequestDirtyMeetingList.remove(0);
                                        }
                                    }
                                    // Called after the countdown step, so the run continues to the
                                    // download even when the error is a token failure.
                                    GeneralService.getInstance().checkTokenError(e);

                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestDirtyMeetingList API onComplete");
                                }
                            });
                }
            }, delayIndex * delay);

            delayIndex++;
        }

    }



    //After PostMeeting Request is finished
    private void requestMeetingListByUser(final RequestResultHandler<java.lang.Boolean> requestResultHandler){
        writeLog("requestMeetingListByUser");

        // Without a stored user guid the download is skipped, but the run still finishes so the
        // busy flag is released.
        String userGuid = PreferencesManager.UserGuid();
        if (TextUtils.isEmpty(userGuid)) {
            writeLog("Warning: No user guid");
            finishSync(requestResultHandler);
            return;
        }

        Observable<List<JsonObject>> observableApi = GeneralService.getInstance()
                .getPelnerelRestService()
                .meetingListByUser(userGuid);

        writeLog("Request: healthandsafety/MeetingListByUser/{" + userGuid + "}");

        observableApi
                .subscribeOn(Schedulers.newThread()) // Create a new Thread
                .subscribe(new DefaultObserver<List<JsonObject>>() {
                    @Override
                    protected void onStart() {
                        Log.d(TAG, "requestMeetingListByUser API onStart");
                    }

                    @Override
                    public void onNext(List<JsonObject> responseList) {
                        if (responseList != null) {

                            List<JsonObject> updatedJsonObjectList = new ArrayList<>();
                            for (JsonObject jsonObject : responseList) {
                                String meetingGuid = jsonObject.get("guid").getAsString();
                                // Server records are matched to local rows by guid, ignoring case.
                                // Adding the local id to the JSON makes the later put replace that
                                // row instead of inserting a copy.
                                OBMeeting dbMeeting = GeneralService.getInstance().getBoxStore().boxFor(OBMeeting.class).query().equal(OBMeeting_.guid, meetingGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                                if (dbMeeting != null) {
                                    jsonObject.addProperty("id", dbMeeting.id);
                                }
                                // Downloaded rows are stored as clean so the next run does not
                                // upload them. Their fields take the server values over any local
                                // ones.
                                jsonObject.addProperty("dirty", false);
                                updatedJsonObjectList.add(jsonObject);
                            }

                            //Save To Db
                            for (JsonObject jsonObject : updatedJsonObjectList) {
                                String dataString = jsonObject.toString();
                                if (!TextUtils.isEmpty(dataString)) {
                                    try {
                                        // Parsed with the server-date Gson. A record that fails to
                                        // parse or save is reported and skipped, and the loop
                                        // carries on with the rest.
                                        Gson serverGsonWithTime = DateTimeUtility.getGsonServerTimeFromObject();
                                        OBMeeting meeting = serverGsonWithTime.fromJson(dataString, OBMeeting.class);
                                        saveMeeting(meeting);
                                    } catch (Exception e) {
                                        ErrorCatchUtility.sendErrorEventMessage(e, "requestMeetingListByUser");
                                        e.printStackTrace();

                                    }
                                }
                            }

                            writeLog("Success: Request " + updatedJsonObjectList.size() + " records");

                        } else {
                            writeLog("Error: No response body");
                        }
                        Log.d(TAG, "requestMeetingListByUser API onNext");
                        // Runs whether or not a body came back, so the flag is cleared and the
                        // handler told true in both cases.
                        finishSync(requestResultHandler);

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        writeLog("Error: " + e.getLocalizedMessage());
                        // finishSync runs before the token check, so a failed download still ends
                        // the run and clears the busy flag.
                        finishSync(requestResultHandler);
                        GeneralService.getInstance().checkTokenError(e);

                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestMeetingListByUser API onComplete");
                    }
                });
    }

    /**
     * Ends every run that got past the busy check. It collects the place guid of each stored
     * meeting whose place is not found locally; a place used by several meetings is listed once
     * per meeting. When any are missing, the flag is cleared and success reported only once the
     * place sync calls back. The place sync's own result is not passed on, so the caller always
     * gets true.
     */
    private void finishSync(final RequestResultHandler<java.lang.Boolean> requestResultHandler) {
        writeLog("finishSync");

        //Get any missing place data
        List<String> missingPlaceGuidList = new ArrayList<>();
        List<OBMeeting> meetingList = GeneralService.getInstance().getBoxStore().boxFor(OBMeeting.class).query().build().find();
        for (OBMeeting meeting : meetingList) {
            if (!TextUtils.isEmpty(meeting.placeGuid)) {
                if (GeneralService.getInstance().getPlacesClient().getPlaceByGuid(meeting.placeGuid) == null) {
                    missingPlaceGuidList.add(meeting.placeGuid);
                }
            }
        }

        if (missingPlaceGuidList.size() > 0) {
            PlaceClient.getInstance().synPlaceFormFeature("Meeting", missingPlaceGuidList, new RequestResultHandler<java.lang.Boolean>() {
                @Override
                public void onSuccess(java.lang.Boolean result) {
                    syncingMeeting = false;
                    if (requestResultHandler != null) {
                        requestResultHandler.onSuccess(true);
                    }
                    // Posted in both branches, after the busy flag is cleared and the handler has
                    // been told.
                    EventBus.getDefault().post(new MeetingEvent());
                }
            });
        } else {
            syncingMeeting = false;
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(true);
            }
            EventBus.getDefault().post(new MeetingEvent());
        }
    }

    /**
     * Upserts by guid. When a stored row has the same guid, ignoring case, its id is copied in so
     * put overwrites that row. A meeting with an empty guid skips the lookup and is put with the
     * id it already has. Returns the id from put.
     */
    public static long saveMeeting(OBMeeting meeting) {
        OBMeeting dbMeeting = TextUtils.isEmpty(meeting.guid) ? null : GeneralService.getInstance().getBoxStore().boxFor(OBMeeting.class).query().equal(OBMeeting_.guid, meeting.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
        if (dbMeeting != null) {
            meeting.id = dbMeeting.id;
        }

        return GeneralService.getInstance().getBoxStore().boxFor(OBMeeting.class)
                .put(meeting);
    }

    //--------------------------------------- Search -----------------------------
    private List<OBMeeting> getUserMeetingList(){
        String userGuid = PreferencesManager.UserGuid();

        // Returns every meeting whose owner matches the stored user guid, ignoring case, with no
        // other filter.
        return GeneralService.getInstance().getBoxStore().boxFor(OBMeeting.class).query().equal(OBMeeting_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
    }

    /**
     * A null or empty search returns all of the user's meetings, and a single character returns an
     * empty list. Two or more characters keep only subjects that contain the text, ignoring case:
     * "a" gives nothing, while "ab" filters the user's meetings.
     */
    public List<OBMeeting> getUserMeetingListSearch(String searchText) {

        if (searchText == null || searchText.length() == 0) {
            return getUserMeetingList();
        }

        if (searchText.length() < 2) {
            return new ArrayList<>();
        }

        String userGuid = PreferencesManager.UserGuid();

        QueryBuilder<OBMeeting> queryMeetingList = GeneralService.getInstance().getBoxStore().boxFor(OBMeeting.class).query().equal(OBMeeting_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        // Always true here, since null or empty text returned earlier.
        if (!TextUtils.isEmpty(searchText)) {
            queryMeetingList.and().contains(OBMeeting_.subject, searchText, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }

        return queryMeetingList.build().find();
    }


}
