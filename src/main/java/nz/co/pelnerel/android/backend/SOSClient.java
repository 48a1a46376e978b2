/*
 * Syncs SOS events between a local ObjectBox store and the server. addSOSMessageRequest saves a
 * new event marked dirty; syncSosWithServer then posts each dirty event, clearing the flag and
 * storing the server key on success, and afterwards downloads the account's events into the same
 * box. A static syncingSos flag allows only one sync at a time. A static counter list tracks how
 * many posts are still waiting, and a timer polls it to start the download once every post has
 * answered. After the download, clean events dated more than one year ago are pruned.
 */
package nz.co.pelnerel.android.backend;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.SosEvent;
import nz.co.pelnerel.android.backend.data.model.SosEvent_;
import nz.co.pelnerel.android.eventBus.GeneralEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SOSClient extends BaseClient {

    private static final String TAG = SOSClient.class.getSimpleName();

    Gson gson = DateTimeUtility.getGsonServerTimeFromObject();

    /**
     * Holds one entry per dirty event still waiting for a reply; each reply or failure removes one
     * entry, and the polling timer treats an empty list as "all sends finished". The values
     * themselves are never read, only the size.
     */
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtySosList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; it is set at the start of a sync and cleared on
     * each path that ends one, including the no-network and guard-failure paths.
     */
    private static boolean syncingSos = false;
    /**
     * Set true when a post gets any response body and false on a request error or a serialization
     * failure.
     */
    private boolean isConnected = true;
    /**
     * Goes to PENDING when sending starts, OK after a successful post and ERROR after a failed
     * one, so it reflects the most recent post; getSosConnectionStatus exposes it.
     */
    private int sosConnectionStatus = Constants.CONNECTION_OK;
    public static SOSClient getInstance(){
        return GeneralService.getInstance().getSosClient();
    }

    public SOSClient() {
        logName = "SOS";
    }

    public void writeLog(String str) {
        super.writeFileLog(str);
    }

    /**
     * Entry point of a sync: it checks the network, the signed-in user and the busy flag, and if
     * all pass it starts the upload, which then chains into the download. The handler hears the
     * final result only through those later steps.
     */
    public void syncSosWithServer(RequestResultHandler<Boolean> syncResultHandler) {
        writeLog("syncSosWithServer");
        if (!NetworkUtility.isNetworkAvailable()) {
            writeLog("ERROR: No internet connection or account");
            if (syncResultHandler != null)
                syncResultHandler.onSuccess(false);
            return;
        }
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null || userAuth.getGuid() == null) {
            // Clears the busy flag even though no sync started on this call.
            syncingSos = false;
            writeLog("WARNING: No user Auth or guid");
            if (syncResultHandler != null)
                syncResultHandler.onSuccess(false);
            return;
        }
        // A sync already running makes this call report false rather than queue a second run.
        if(syncingSos){
            writeLog("WARNING: Busy syncing");
            if (syncResultHandler != null)
                syncResultHandler.onSuccess(false);
            return;
        }
        // The counter is emptied before the flag is set, so no entry left over from an earlier run
        // can hold up the timer.
        mDispatchGroupRequestPostDirtySosList.clear();
        syncingSos = true;
        requestSendDirtySOS(syncResultHandler);
    }

    /**
     * Posts every dirty event one by one, then calls requestSosListByAccount once every post has
     * answered, or at once when nothing is dirty.
     */
    private void requestSendDirtySOS(final RequestResultHandler<Boolean> requestResultHandler){
        writeLog("requestSendDirtySOS");
        sosConnectionStatus = Constants.CONNECTION_PENDING;
        final List<SosEvent> sosEvents = GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).query().equal(SosEvent_.dirty, true).build().find();
        final int size = sosEvents.size();
        // With no dirty rows the timer is never created and the download starts directly.
        if (size == 0) {
            writeLog("Dirty: No records");
            requestSosListByAccount(requestResultHandler);
            return;
        }
        writeLog("Dirty: " + size + " records");
        mDispatchGroupRequestPostDirtySosList.clear();

        // For example, 3 dirty events give the entries 0, 1 and 2; the download waits until three
        // replies have each removed one.
        for (int i = 0 ; i < size; i++) {
            mDispatchGroupRequestPostDirtySosList.add(i);
        }
        // Checks the counter every 20 ms, starting 20 ms after scheduling, on the Timer's own
        // thread; once the counter is empty it cancels itself and starts the download from that
        // thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestPostDirtySosList.size() == 0) {
                    timer.cancel();
                    writeLog("Success: Sent " + size + " records");
                    requestSosListByAccount(requestResultHandler);
                }
            }
        }, 20, 20);
        // The posts are scheduled on the main looper, so each one is built and subscribed on the
        // main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        long delay = 0;
        for (final SosEvent sosEvent : sosEvents) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Observable<GenericResponse> call;
                    try {

                        // Serializes the event with BoxfitSerializer, then re-parses the result
                        // into a Gson JsonObject, the type the REST call accepts.
                        BoxfitSerializer s = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());

                        final JSONObject json = s.toJson(sosEvent);
                        JsonParser parser = new JsonParser();
                        JsonObject jsonRootObject = (JsonObject) parser.parse(json.toString());
                        // Only the id is captured, so the success handler reloads the current row
                        // instead of writing back the snapshot that was sent.
                        final long sosId = sosEvent.id;
                        call = GeneralService.getInstance().getPelnerelRestService().sosEventAdd(jsonRootObject);
                        writeLog("Request: " + "healthandsafety/SosEventAdd");
                        writeLog("Param: " + jsonRootObject);
                        call.subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestSendDirtySOS API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse result) {
                                    if (result != null){
                                        // On a success reply the row is reloaded, marked clean and
                                        // given the server key as its guid, so later downloads can
                                        // match it by guid instead of creating a duplicate.
                                        if (result.getSuccess().equalsIgnoreCase("true")) {
                                            SosEvent obsos = GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).get(sosId);
                                            obsos.dirty = false;
                                            obsos.guid = result.getKey();
                                            GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).put(obsos);
                                            sosConnectionStatus = Constants.CONNECTION_OK;
                                            EventBus.getDefault().post(new GeneralEvent("SOS", "sent"));
                                            writeLog("Success: Request");
                                        } else {
                                            String reason = result.getReason();
                                            writeLog("Error: Hazard Add (" + reason + ")");
                                        }
                                        // A reply with a body counts as connected even when the
                                        // server rejected the event; a rejected event stays dirty
                                        // and is posted again on the next sync.
                                        isConnected = true;
                                    }else{
                                        writeLog("Error: No response body");
                                    }
                                    // remove item from the send record list.
                                    if (mDispatchGroupRequestPostDirtySosList.size() > 0) {
                                        mDispatchGroupRequestPostDirtySosList.remove(0);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // The event stays dirty, so a failed post is retried on a
                                    // later sync; removing a counter entry still lets the download
                                    // go ahead.
                                    isConnected = false;
                                    sosConnectionStatus = Constants.CONNECTION_ERROR;
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    // remove item from the send record list.
                                    if (mDispatchGroupRequestPostDirtySosList.size() > 0) {
                                        mDispatchGroupRequestPostDirtySosList.remove(0);
                                    }
                                    GeneralService.getInstance().checkTokenError(e);

                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestSendDirtySOS API onComplete");
                                }
                            });
                    } catch (Exception e) {
                        // Covers failures while serializing or subscribing; the event stays dirty
                        // and one counter entry is still removed so the timer is not held up.
                        isConnected = false;
                        e.printStackTrace();
                        // remove item from the send record list.
                        if (mDispatchGroupRequestPostDirtySosList.size() > 0) {
                            mDispatchGroupRequestPostDirtySosList.remove(0);
                        }
                    }
                }
            }, delay * 300);
            // Staggers the posts 300 ms apart: the first is sent at once, the second after 300 ms
            // and the third after 600 ms.
            delay ++;
        }
    }


    /**
     * Downloads the account's SOS events, upserts them into the box as clean rows, prunes old
     * clean rows, clears the busy flag and tells the handler true, or false on a network or
     * request error.
     */
    private void requestSosListByAccount(final RequestResultHandler<Boolean> requestResultHandler)
    {
        writeLog("requestSosListByAccount");
        if (!NetworkUtility.isNetworkAvailable()) {
            writeLog("ERROR: No internet connection or account");
            syncingSos = false;
            if (requestResultHandler != null)
                requestResultHandler.onSuccess(false);
            return;
        }
        final String accountGuid = PreferencesManager.AccountGuid();
        Observable<List<JsonObject>> call = GeneralService.getInstance().getPelnerelRestService().sosEventList(accountGuid);
        // A saved update time switches the request to the "modified" endpoint, so only events
        // changed since the last successful download are fetched; with no saved time the full list
        // is requested.
        final String lastUpdatedSosItemString = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_SOS_UPDATED_AT_TIMESTAMP");
        if (!TextUtils.isEmpty(lastUpdatedSosItemString)) {
            call = GeneralService.getInstance().getPelnerelRestService().sosEventListModified(accountGuid, lastUpdatedSosItemString);
            writeLog("Request: " + "healthandsafety/SOSEventListModified/{" + accountGuid + "}/{"+ lastUpdatedSosItemString + "}");
        }else{
            writeLog("Request: " + "healthandsafety/SOSEventList/{" + accountGuid + "}");
        }
        final Date currentDate = new Date();
        // There is no observeOn here, so the callbacks and box writes run on the background thread
        // the request used.
        call.subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<JsonObject>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestSosListByAccount API onStart");
                    }
                    @Override
                    public void onNext(List<JsonObject> result) {
                        if(result != null) {
                            // save request time
                            PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_SOS_UPDATED_AT_TIMESTAMP");
                            // An empty list still counts as success; the saved timestamp was
                            // already moved forward above.
                            if (result.size() > 0) {
                                List<JsonObject> list = new ArrayList<>();
                                for (JsonObject jsonObject : result) {
                                    // Every returned object is expected to carry a guid; the
                                    // lookup finds the local row with that guid, ignoring case.
                                    String guid = jsonObject.get("guid").getAsString();
                                    SosEvent cachedItem = GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).query().equal(SosEvent_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                                    // Writing the local id into the JSON makes the deserialized
                                    // event replace the existing row on put instead of adding a
                                    // copy.
                                    if (cachedItem != null)
                                        jsonObject.addProperty("id", cachedItem.id);
                                    // Downloaded events are always stored clean, so they are never
                                    // posted back to the server.
                                    jsonObject.addProperty("dirty", false);
                                    list.add(jsonObject);
                                }

                                for (JsonObject item : list) {
                                    String itemString = item.toString();
                                    try {
                                        // Each item is deserialized and saved on its own; one that
                                        // fails to parse or save is skipped and the rest are still
                                        // stored.
                                        SosEvent sosEvent = DateTimeUtility.getGsonServerTimeFromObject().fromJson(itemString, SosEvent.class);
                                        GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).put(sosEvent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                writeLog("Success: Request " + result.size() + " records returned");
                            } else {
                                writeLog("Success: 0 records returned");
                            }
                            writeLog("finishSync");
                        }else {
                            writeLog("Error: No response body");
                        }
                        Log.d(TAG, "requestSosListByAccount API onNext");
                        // Runs after every non-error reply, even one with no body, so old clean
                        // events are pruned whether or not anything new arrived.
                        clearNotDirty();
                        syncingSos = false;
                        if (requestResultHandler != null)
                            requestResultHandler.onSuccess(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG,"requestSosListByAccount API onError");
                        writeLog("Error: " + e.getLocalizedMessage());
                        clearNotDirty();
                        syncingSos = false;
                        if (requestResultHandler != null)
                            requestResultHandler.onSuccess(false);
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"requestSosListByAccount API onComplete");
                    }
                });
    }

    /**
     * Records an SOS locally from the user's current position and motion and marks it dirty;
     * nothing is sent until the next syncSosWithServer.
     */
    public void addSOSMessageRequest(String message) {
        final SosEvent sosEvent = new SosEvent();

        // Reads the guid from getUserAuth without a null check, so this needs a signed-in user.
        sosEvent.userGuid = ApplicationController.getInstance().getUserAuth().getGuid();

        if (PreferencesManager.isValidDeviceGuid())
            sosEvent.deviceGuid = PreferencesManager.DeviceGuid();
        sosEvent.latitude = ApplicationController.getInstance().userLatitude;
        sosEvent.longitude = ApplicationController.getInstance().userLongitude;
        sosEvent.altitude = ApplicationController.getInstance().userAltitude;

        sosEvent.speed = ApplicationController.getInstance().userSpeed;
        sosEvent.heading = ApplicationController.getInstance().userHeading;
        sosEvent.message = message;

        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
        long currentTimeOnRequest = sharedPreferences.getLong("currentTimeOnRequest", -1);
        long serverTimeOnRequest = sharedPreferences.getLong("serverTimeOnRequest", -1);

        // Estimates server time as the saved server time plus the elapsedRealtime passed since the
        // saved value: with serverTimeOnRequest 1,000,000, currentTimeOnRequest 5,000 and
        // elapsedRealtime now 65,000, the gap is 60,000 and the date is 1,060,000. A missing value
        // reads as -1 and falls back to the device clock.
        if (currentTimeOnRequest > 0) {
            long timeGap = SystemClock.elapsedRealtime()  - currentTimeOnRequest;
            sosEvent.dateTime = new Date(serverTimeOnRequest + timeGap);
        }else {
            sosEvent.dateTime = new Date();
        }


        // The dirty flag is what the next requestSendDirtySOS queries for.
        sosEvent.dirty = true;
        GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).put(sosEvent);
    }

    /**
     * Removes only events that are clean, have a date, and are dated before the date that
     * DateTimeUtility.getDateOneYearBeforeCurrentDate returns; dirty events are never removed,
     * however old, so unsent ones are kept.
     */
    public static void clearNotDirty() {
        Date startDate = DateTimeUtility.getDateOneYearBeforeCurrentDate();
        List<SosEvent> cachedSosList = GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).query().equal(SosEvent_.dirty, false).and().notNull(SosEvent_.dateTime).and().less(SosEvent_.dateTime, startDate).build().find();
        GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).remove(cachedSosList);
    }

    /**
     * Returns the row with this local ObjectBox id, or null if there is none.
     */
    public SosEvent getSosEventFromId(long mId) {
        return  GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).get(mId);

    }

    public SosEvent getSosEventFromGuid(String eventGuid) {
        // Uses contains, not equal, so the text given only has to appear inside the stored guid,
        // ignoring case.
        return GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).query().contains(SosEvent_.guid, eventGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();

    }

    public List<SosEvent> getSosEvents(){
        // Returns every stored event, newest first by dateTime, whatever its dirty state.
        return GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).query().order(SosEvent_.dateTime, QueryBuilder.DESCENDING).build().find();
    }

    /**
     * Counts the events still waiting to be posted; it loads the matching rows and takes the size
     * of the list.
     */
    public int getDirtyCount()
    {
        List<SosEvent> dirtySosItems = GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).query().equal(SosEvent_.dirty, true).build().find();
        return dirtySosItems.size();
    }

    /**
     * Holds the result of the latest post, not of the download.
     */
    public int getSosConnectionStatus() {
        return sosConnectionStatus;
    }

    /**
     * Deletes every SOS event, including dirty ones that were never sent.
     */
    public void clear() {
        GeneralService.getInstance().getBoxStore().boxFor(SosEvent.class).removeAll();
    }
}
