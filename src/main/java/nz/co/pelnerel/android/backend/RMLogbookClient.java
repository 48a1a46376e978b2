/*
 * Keeps a driver's work logbooks, their timed entries and enforcement-copy requests in the local
 * Realm store, sends locally changed (dirty) records to the REST service, pulls the user's
 * logbooks back, and checks stored times against work and rest limits to raise notifications.
 * Local actions such as startWorkDay, startLogbookEntry, finishWorkDay and addManualLogbook write
 * detached copies through async Realm transactions posted to the main looper, mark them dirty and
 * then call syncWithServer. A sync runs as a chain: dirty logbooks are posted, then dirty entries,
 * then the user's logbook list is fetched and merged, and at the end limits are checked and dirty
 * enforcement copies are sent. Each stage counts its outstanding requests in a static list that
 * callbacks shrink by one, and a Timer polling every 20 ms starts the next step once that list is
 * empty. The busy flag, the countdown lists, the notification flags and the cached entry types and
 * rules are static and shared by all callers.
 */
package nz.co.pelnerel.android.backend;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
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
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.LogbookHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.NotificationUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.TILogbookEntryType;
import nz.co.pelnerel.android.backend.data.model.TILogbookRule;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.data.model.WSResponse;
import nz.co.pelnerel.android.backend.realmModels.RMLogbook;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEnforceCopy;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;
import nz.co.pelnerel.android.eventBus.LogbookEnforceCopyEvent;
import nz.co.pelnerel.android.eventBus.LogbookEvent;
import nz.co.pelnerel.android.eventBus.LogbookHistoryByUserEvent;
import nz.co.pelnerel.android.eventBus.LogbookListEvent;
import nz.co.pelnerel.android.eventBus.LogbookStartWorkDayEvent;
import nz.co.pelnerel.android.ui.activity.LogbookActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Most state here is static, so every instance shares the sync flag, countdown lists, caches and
 * notification flags; only currentLogbookRule is held per instance, and the limit getters are
 * reached through the instance that GeneralService holds.
 */
public class RMLogbookClient extends BaseClient{
    private static final String TAG = "RMLogbookClient";
    /**
     * Used in parseLogbookResponseToRealm to turn the prepared server JSON back into text before
     * GeneralService's Gson reads it as RMLogbook objects; DateTimeUtility decides its date
     * handling.
     */
    private static final Gson mGsonFrom = DateTimeUtility.getGsonServerTimeFromObject();
    /**
     * Serializes outgoing logbooks, entries and enforcement copies into the request bodies of the
     * three sending stages.
     */
    private static final Gson mGsonTo= DateTimeUtility.getGsonServerTimeToObject();
    /**
     * Set to the server-formatted time at which the last logbook list request began, but only when
     * that request returned data.
     */
    private static String latestLogbookListByUserModifiedUpdateTime = null;

    /**
     * Entry type names; the code compares them case-insensitively with the names in the type list
     * loaded by setLogbookEntryTypeList and stores the matching type's guid on entries.
     */
    public static final String LOGBOOK_ENTRY_TYPE_WORKING = "Working";
    public static final String LOGBOOK_ENTRY_TYPE_RESTING = "Resting";
    public static final String LOGBOOK_ENTRY_TYPE_DRIVING = "Driving";
    public static final String LOGBOOK_ENTRY_TYPE_UNSPECIFIED = "Unspecified";
    public static final String LOGBOOK_ENTRY_TYPE_START_WORKDAY = "Start Workday";
    public static final String LOGBOOK_ENTRY_TYPE_FINISH_WORKDAY = "Finish Workday";

    /**
     * SharedPreferences keys under which the raw JSON of the type and rule lists is kept, so the
     * in-memory caches can be rebuilt after the process restarts.
     */
    private static final String LOGBOOK_ENTRY_TYPE_LIST="LOGBOOK_ENTRY_TYPE_LIST";
    private static final String LOGBOOK_RULE_LIST="LOGBOOK_RULE_LIST";

    /**
     * In-memory caches, null until a setter or a lazy load from SharedPreferences yields a
     * non-empty list.
     */
    private static List<TILogbookEntryType> mLogbookEntryTypeList;
    private static List<TILogbookRule> mLogbookRuleList;

    /**
     * True from the moment syncWithServer starts a chain until the fetch stage finishes; while it
     * is true a second syncWithServer call reports false at once instead of starting a parallel
     * chain.
     */
    private static boolean syncingLogbook = false;

    /**
     * Countdown lists, one per stage: a stage adds one element per request it sends, each finished
     * request removes one, and the stage's polling Timer moves on when its list is empty. Only the
     * size is read; the stored values carry no meaning.
     */
    private static final ArrayList<Integer> mDispatchGroupRequestGetLogbookList = new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyLogbookList = new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyLogbookEntryList = new ArrayList<>();
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyLogbookEnforceCopyList = new ArrayList<>();

    /**
     * One day in milliseconds, 1 × 24 × 60 × 60 × 1000 = 86,400,000; a gap of at least this long
     * between logbooks ends a cumulative work period.
     */
    protected static long ONE_DAY = 1*24*60*60*1000;

    /**
     * Make the early rest warning and the cumulative-period warning fire once each:
     * checkRulesOnUpdate sets them and startWorkDay clears both for a new work day.
     */
    private static Boolean firstWarningNotify  = false;
    private static Boolean workPeriodOverdueNotify  = false;

    /**
     * Returns the client held by GeneralService rather than creating one, so callers share the
     * instance whose currentLogbookRule the limit getters use.
     */
    public static RMLogbookClient getInstance(){
        return GeneralService.getInstance().getLogbookClient();
    }

    /**
     * logName is inherited from BaseClient and tags this client's file log.
     */
    public RMLogbookClient() {
        logName="Logbook";
    }

    /**
     * Goes to the BaseClient file log; the sync stages record each request, its parameters and its
     * outcome here.
     */
    public void writeLog(String message) {
        super.writeFileLog(message);
    }

    /**
     * Releases one pending request from a stage's countdown list; removing from an empty list is
     * skipped so a late or repeated callback cannot throw.
     */
    private static void removeDispatchElement(ArrayList<Integer> dispatchList) {
        synchronized (dispatchList) {
            if (dispatchList.size() > 0) {
                dispatchList.remove(0);
            }
        }
    }

    /**
     * Entry point of a sync. Without network it reports false, clears the busy flag and still runs
     * checkLogbookTime so limit warnings work offline; during a running sync it reports false and
     * leaves that run alone. Otherwise the handler gets true from the fetch stage, after the
     * fetched list is saved or the fetch fails.
     */
    public void syncWithServer(final RequestResultHandler<Boolean> handler) {
        writeLog("syncWithServer");
        // The offline branch is checked first, so an offline call also clears a busy flag left
        // from an interrupted chain.
        if (!NetworkUtility.isNetworkAvailable()) {
            syncingLogbook = false;
            writeLog("ERROR: No internet connection or account");
            if (handler != null) {
                handler.onSuccess(false);
            }
            checkLogbookTime();
            return;
        }

        if (syncingLogbook) {
            writeLog("WARNING: Busy syncing");
            if (handler != null) {
                handler.onSuccess(false);
            }
            return;
        }
        Log.d(TAG,"syncLogbookWithServer");
        // Set before the first request so a call arriving while the chain runs is turned away by
        // the check above.
        syncingLogbook = true;
        requestPostDirtyLogbookList(handler);
    }

    /**
     * First stage: sends each dirty logbook, oldest start first, as an Add or an Update, and
     * starts the entry stage once every one has been saved locally or has failed. Requests are
     * spread 300 ms apart on the main looper: with three dirty logbooks they go out at 0, 300 and
     * 600 ms, and the countdown holds three elements until three callbacks release them.
     */
    private void requestPostDirtyLogbookList(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestPostDirtyLogbookList");

        List<RMLogbook> allDirtyLogbookList = getLogbookListWithDirty();
        // One element per dirty logbook is added before any request is posted, so the timer cannot
        // see an empty list while requests are still pending.
        final int jsonCount = allDirtyLogbookList.size();
        for (int i = 0; i < jsonCount; i++) {
            mDispatchGroupRequestPostDirtyLogbookList.add(i);
        }
        //Wait until every pending request has finished, then send the dirty logbook entries
        final Timer timer = new Timer();
        // Polls every 20 ms and also runs when nothing is dirty, so an empty stage still advances
        // after one tick. The entry stage starts only after saveLogbook has moved entries to their
        // logbook's server guid, so entries are sent with the new logbookGuid.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(mDispatchGroupRequestPostDirtyLogbookList.size()==0){
                    timer.cancel();
                    Log.d(TAG,"requestSendDirtyLogbookEntryList onStart");
                    writeLog("Success: Sent " + jsonCount + " dirty records");
                    // Runs on the Timer's thread, so the entry stage's Realm reads open their own
                    // instance there.
                    requestPostDirtyLogbookEntryList(requestResultHandler);
                }
            }
        }, 20, 20);

        // Nothing to send; the timer above finds an empty list and advances.
        if(jsonCount==0){
            return;
        }
        Handler _handlerRetry = new Handler(Looper.getMainLooper());
        int delayIndex = 0;
        for (final RMLogbook logbook:allDirtyLogbookList) {
            _handlerRetry.postDelayed(() -> {
                    // The guid as stored locally, captured before the copy is changed so the reply
                    // can be matched to the stored record.
                    final String logbookGuid = logbook.realmGet$guid();

                    JsonParser parser = new JsonParser();
                    // The entries are removed from the detached copy so the logbook body carries
                    // none; the entry stage sends them. Clearing a 14-character guid keeps it out
                    // of the Add body. Both changes touch only the copy from copyFromRealm, not
                    // the stored record.
                    logbook.realmSet$logbookEntries(null);
                    if (logbookGuid != null && logbookGuid.length() == 14) {
                        logbook.realmSet$guid(null);
                    }

                    // The logbook is serialized with mGsonTo and parsed back into a JsonObject,
                    // the form the REST service methods take.
                    String json = mGsonTo.toJson(logbook);
                    JsonObject gsonObject = (JsonObject) parser.parse(json);

                    Observable<WSResponse> observableRequest = null;

                    // A stored guid of exactly 14 characters is sent with LogbookAdd; any other
                    // length goes to LogbookUpdate.
                    if (logbookGuid.length() == 14) {
                        observableRequest = GeneralService.getInstance().getPelnerelRestService().logbookAdd(gsonObject);
                        writeLog("Request: logbook/LogbookAdd");
                    } else {
                        observableRequest = GeneralService.getInstance().getPelnerelRestService().logbookUpdate(gsonObject);
                        writeLog("Request: logbook/LogbookUpdate");
                    }
                    writeLog("Param: " + gsonObject);
                    // No observeOn is applied, so the observer runs on the new thread; writes go
                    // through saveLogbook, which posts them to the main looper.
                    observableRequest.subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<WSResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG,"requestSendDirtyLogbookList API onStart");
                                }

                                @Override
                                public void onNext(WSResponse response) {
                                    // Reloaded by the old guid so the save starts from the stored
                                    // state rather than from the stripped copy sent above.
                                    final RMLogbook logbook = getLogbookFromLogbookGuid(logbookGuid);
                                    // On success the server key, when present, becomes the guid
                                    // and saveLogbook replaces the stored record; the countdown
                                    // element is then released by saveLogbook's callbacks. Each
                                    // failure branch releases it here at once instead.
                                    if (response.getSuccess() != null && response.getSuccess().equals("true") && logbook != null) {
                                        if (!TextUtils.isEmpty(response.getKey()))
                                            logbook.realmSet$guid(response.getKey());
                                        // Passing the old guid makes saveLogbook delete a
                                        // 14-character record and move its entries to the new
                                        // guid, and release one element of this stage.
                                        saveLogbook(logbook, false, logbookGuid);
                                        writeLog("Success: Request");
                                    } else {
                                        if(response==null){
                                            writeLog("Error: No response body");
                                        }
                                        else if (response.getSuccess() == null) {
                                            writeLog("Error: Missing success flag");
                                        } else if (!response.getSuccess().equals("true")) {
                                            String error = response.getReason();
                                            writeLog("Error: (" + error + ")");
                                        }
                                        else if(logbook==null){
                                            writeLog("Error: logbook is null");
                                        }
                                        removeDispatchElement(mDispatchGroupRequestPostDirtyLogbookList);
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                    Log.d(TAG,"requestPostDirtyLogbookList API onError");
                                    writeLog("Error: " + throwable.getLocalizedMessage());

                                    // A failed request still releases its element so the stage can
                                    // finish; the stored record keeps its dirty flag and is sent
                                    // again on a later sync.
                                    removeDispatchElement(mDispatchGroupRequestPostDirtyLogbookList);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG,"requestPostDirtyLogbookList API onComplete");
                                }
                            });

            },delayIndex*300);
            delayIndex++;
        }
    }

    /**
     * Second stage: sends dirty entries, oldest start first, with the same 14-character Add/Update
     * rule, then starts the fetch stage once each has been saved or has failed. With no dirty
     * entries it goes straight to the fetch without creating a timer.
     */
    private void requestPostDirtyLogbookEntryList(final RequestResultHandler<Boolean>  requestResultHandler) {
        writeLog("requestPostDirtyLogbookEntryList");

        List<RMLogbookEntry> allDirtyLogbookEntryList = getLogbookEntryListWithDirty();


        final int jsonCount = allDirtyLogbookEntryList.size();
        if(jsonCount==0){
            writeLog("Dirty: No records");
            // An empty userGuid makes the fetch use the signed-in user.
            requestGetLogbookList("",false, requestResultHandler);
            return;
        }
        for (int i = 0; i < jsonCount; i++) {
            mDispatchGroupRequestPostDirtyLogbookEntryList.add(i);
        }
        //Wait until every pending request has finished, then fetch the logbook list
        final Timer timer = new Timer();
        // Same 20 ms poll as the logbook stage; here the empty case was handled before the timer
        // is created.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(mDispatchGroupRequestPostDirtyLogbookEntryList.size()==0){
                    timer.cancel();
                    writeLog("Success: Sent " + jsonCount + "dirty records");
                    Log.d(TAG,"requestGetLogbookList onStart");
                    requestGetLogbookList("",false, requestResultHandler);
                }
            }
        }, 20, 20);

        Handler _handlerRetry = new Handler(Looper.getMainLooper());
        int delayIndex = 0;
        for (final RMLogbookEntry logbookEntry:allDirtyLogbookEntryList) {
            _handlerRetry.postDelayed(() -> {
                    // Old local guid, kept for the lookup and for saveLogbookEntry after the
                    // copy's guid is cleared.
                    final String logBookEntryGuid = logbookEntry.realmGet$guid();

                    JsonParser parser = new JsonParser();

                    // Clears the 14-character guid of the detached copy only, keeping it out of
                    // the Add body.
                    if (logBookEntryGuid.length() == 14) {
                        logbookEntry.realmSet$guid(null);
                    }

                    String json = mGsonTo.toJson(logbookEntry);
                    JsonObject gsonObject = (JsonObject) parser.parse(json);

                    Observable<WSResponse> observableRequest = null;

                    if (logBookEntryGuid.length() == 14) {
                        observableRequest = GeneralService.getInstance().getPelnerelRestService().logbookEntryAdd(gsonObject);
                        writeLog("Request: logbook/LogbookEntryAdd");
                    } else {
                        observableRequest = GeneralService.getInstance().getPelnerelRestService().logbookEntryUpdate(gsonObject);
                        writeLog("Request: logbook/LogbookEntryUpdate");
                    }
                    writeLog("Param: " + gsonObject);
                    observableRequest.subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<WSResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG,"requestPostDirtyLogbookEntryList API onStart");
                                }

                                @Override
                                public void onNext(WSResponse response) {
                                    // Reloaded by old guid; its logbookGuid already reflects any
                                    // logbook renamed in the first stage.
                                    final RMLogbookEntry logbookEntry = getLogbookEntryFromLogbookEntryGuid(logBookEntryGuid);

                                    // On success the element is released by saveLogbookEntry's
                                    // callbacks; the failure branches release it here.
                                    if (response.getSuccess() != null && response.getSuccess().equals("true") && logbookEntry!=null) {
                                        if (!TextUtils.isEmpty(response.getKey()))
                                            logbookEntry.realmSet$guid(response.getKey());
                                        // With a 14-character old guid the temporary record is
                                        // deleted in the same transaction that inserts the entry
                                        // under the server key.
                                        saveLogbookEntry(logbookEntry, false, logBookEntryGuid);
                                        writeLog("Success: Request");
                                    } else {
                                        if(response==null){
                                            writeLog("Error: No response body");
                                        }
                                        else if (response.getSuccess() == null) {
                                            writeLog("Error: Missing success flag");
                                        } else if (!response.getSuccess().equals("true")) {
                                            String error = response.getReason();
                                            writeLog("Error: (" + error + ")");
                                        }
                                        else if(logbookEntry==null){
                                            writeLog("Error: logbook entry is null");
                                        }
                                        if (mDispatchGroupRequestPostDirtyLogbookEntryList.size() > 0) {
                                            mDispatchGroupRequestPostDirtyLogbookEntryList.remove(0);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                    Log.d(TAG,"requestPostDirtyLogbookEntryList API onError");
                                    writeLog("Error: " + throwable.getLocalizedMessage());

                                    // A failure releases the element and leaves the stored entry
                                    // dirty for a later sync.
                                    if (mDispatchGroupRequestPostDirtyLogbookEntryList.size() > 0) {
                                        mDispatchGroupRequestPostDirtyLogbookEntryList.remove(0);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG,"requestPostDirtyLogbookEntryList API onComplete");
                                }
                            });


            },delayIndex*300);
            delayIndex++;
        }
    }

    /**
     * Fetches a given user's logbooks with the same request as the sync's fetch stage; no
     * LogbookListEvent is posted and LogbookHistoryByUserEvent follows the save instead. No
     * handler is passed.
     */
    public void requestGetLogbookHistoryByUser(String userGuid) {
        requestGetLogbookList(userGuid,true,null);
    }

    /**
     * Fetch stage, also used for history. An empty userGuid falls back to the signed-in user, and
     * with none the finishing steps run at once. Otherwise one element covers the request and its
     * save; when it is released the timer clears the busy flag, runs checkLogbookTime, sends dirty
     * enforcement copies, posts LogbookListEvent unless in history mode, and reports true whether
     * or not the fetch succeeded.
     */
    private void requestGetLogbookList(String userGuid, final boolean isLogbookHistoryByUser, final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestGetLogbookList");
        if (TextUtils.isEmpty(userGuid)) {
            UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
            if (userAuth != null)
                userGuid = userAuth.getGuid();
        }

        if (TextUtils.isEmpty(userGuid)) {
            // Same finishing steps as the timer below, so the busy flag is also cleared on this
            // path.
            syncingLogbook = false;
            writeLog("No user Guid");
            writeLog("finishSync");
            checkLogbookTime();
            requestPostLogbookEnforceCopyList();
            if (!isLogbookHistoryByUser)
                EventBus.getDefault().post(new LogbookListEvent());
            if(requestResultHandler!=null)
                requestResultHandler.onSuccess(true);
            return;
        }
        // Released by saveResponseLogbookListToRealm's callbacks when data arrives, or directly
        // below when the reply is empty or fails.
        mDispatchGroupRequestGetLogbookList.add(0);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(mDispatchGroupRequestGetLogbookList.size()==0){
                    timer.cancel();
                    writeLog("finishSync");
                    syncingLogbook = false;
                    checkLogbookTime();
                    requestPostLogbookEnforceCopyList();
                    if (!isLogbookHistoryByUser)
                        EventBus.getDefault().post(new LogbookListEvent());
                    if(requestResultHandler!=null)
                        requestResultHandler.onSuccess(true);
                }
            }
        }, 20, 20);

        Observable<WSResponse> observableRequest = null;
        // The request is built before the timer can finish, since the timer only acts once the
        // element added above is gone.
        observableRequest = GeneralService.getInstance().getPelnerelRestService().logbookListByUser(userGuid);
        writeLog("Request: logbook/LogbookListByUser/{" + userGuid + "}");
        // Captured before the request so the stored timestamp is when the request began, not when
        // the reply arrived.
        final Date updateDate = new Date();
        observableRequest.subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<WSResponse>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG,"requestGetLogbookList API onStart");
                    }

                    @Override
                    public void onNext(WSResponse response) {
                        // Stored for every reply that reaches onNext, empty ones included, but not
                        // on error.
                        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_LOGBOOK_UPDATED_AT_TIMESTAMP",updateDate);
                        if (response != null && response.getData().size() > 0) {
                            latestLogbookListByUserModifiedUpdateTime = DateTimeUtility.getServerDate(updateDate);
                            // Parsed with isCleanExpiredLogbook true, which both prunes old
                            // records and makes the save release this stage's element.
                            parseLogbookResponseToRealm(response.getData(),true,isLogbookHistoryByUser);
                            writeLog("Success: Request");
                        } else {
                            if(response==null){
                                writeLog("Error: No response body");
                            }
                            else{
                                writeLog("Success: No records returned");
                            }
                            // No save follows an empty reply, so the element is released here.
                            if (mDispatchGroupRequestGetLogbookList.size() > 0) {
                                mDispatchGroupRequestGetLogbookList.remove(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Log.d(TAG,"requestGetLogbookList API onError");
                        writeLog("Error: " + throwable.getLocalizedMessage());
                        if (mDispatchGroupRequestGetLogbookList.size() > 0) {
                            mDispatchGroupRequestGetLogbookList.remove(0);
                        }
                        // GeneralService inspects the error for a token problem after the element
                        // is already released.
                        GeneralService.getInstance().checkTokenError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"requestGetLogbookList API onComplete");
                    }
                });
    }
    /**
     * Prepares server logbooks for Realm. Each logbook and its entries get dirty and delete set to
     * false, so fetched records are not queued to be sent back, and logbooks with an empty
     * logbookEntries array are dropped. With two logbooks, one holding three entries and one none,
     * a single logbook with three stamped entries is saved.
     */
    private void parseLogbookResponseToRealm(List<JsonObject> dataArray, boolean isCleanExpiredLogbook, boolean isLogbookHistoryByUser){
        List<JsonObject>jsonArrayList = new ArrayList<>();
        for (JsonObject logbook : dataArray) {
            // Each entry takes its logbook's userGuid, so entry queries filtered by userGuid, such
            // as getLogbookEntriesBetweenTwoDates, find fetched entries.
            String logbookUserGuid = logbook.get("userGuid").getAsString();
            JsonArray logbookEntries = logbook.getAsJsonArray("logbookEntries");
            if(logbookEntries.size()>0) {
                for (JsonElement logbookEntryElement : logbookEntries) {
                    JsonObject logbookEntry = logbookEntryElement.getAsJsonObject();
                    logbookEntry.addProperty("userGuid", logbookUserGuid);
                    logbookEntry.addProperty("dirty", false);
                    logbookEntry.addProperty("delete", false);
                }
                logbook.addProperty("dirty", false);
                logbook.addProperty("delete", false);
                jsonArrayList.add(logbook);
            }
        }
        // The prepared JSON is written back to text with mGsonFrom and read by GeneralService's
        // Gson into RMLogbook objects.
        String json = mGsonFrom.toJson(jsonArrayList);
        Gson gson = GeneralService.getInstance().getGsonFormObject();
        RMLogbook[] rmLogbooks = gson.fromJson(json, RMLogbook[].class);
        saveResponseLogbookListToRealm(Arrays.asList(rmLogbooks),isCleanExpiredLogbook,isLogbookHistoryByUser);
    }

    /**
     * Saves fetched logbooks in one async transaction posted to the main looper. With
     * isCleanExpiredLogbook, records older than the cutoff are deleted first, then each fetched
     * logbook replaces the stored one unless that copy is dirty. With isCleanExpiredLogbook either
     * callback releases one fetch element; the history event follows success in history mode, and
     * on error only when isCleanExpiredLogbook is false.
     */
    private void saveResponseLogbookListToRealm(final List<RMLogbook> logbookList,boolean isCleanExpiredLogbook, boolean isLogbookHistoryByUser) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm _realm=null;
                try{
                    _realm=Realm.getDefaultInstance();
                    _realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            if(isCleanExpiredLogbook){
                                // The cutoff keeps the current time of day: run at 10:00 it is
                                // 10:00 fourteen days earlier, so a logbook started 15 days ago is
                                // removed and one started 13 days ago stays.
                                Calendar cal = Calendar.getInstance();
                                cal.add(Calendar.DATE, -14);
                                Date dateBefore14Days = cal.getTime();

                                RealmQuery<RMLogbook> query = realm.where(RMLogbook.class);
                                query.and().lessThan("startDateTime", dateBefore14Days);
                                RealmResults<RMLogbook> expiredLogbookList = query.findAll();
                                expiredLogbookList.deleteAllFromRealm();

                                // Entries are pruned by their own startDateTime, separately from
                                // their logbook.
                                RealmQuery<RMLogbookEntry> queryExpiredLogbookEntryList = realm.where(RMLogbookEntry.class);
                                queryExpiredLogbookEntryList.and().lessThan("startDateTime", dateBefore14Days);
                                RealmResults<RMLogbookEntry> expiredLogbookEntryList = queryExpiredLogbookEntryList.findAll();
                                expiredLogbookEntryList.deleteAllFromRealm();
                            }
                            // insertOrUpdate matches on the primary key, so a logbook already
                            // stored is replaced rather than duplicated. A stored logbook still
                            // marked dirty keeps its local changes until they are pushed.
                            for (RMLogbook _logbook : logbookList) {
                                // The dirty check matches the guid case-insensitively, so a local
                                // unsent edit of the same logbook is not overwritten by server
                                // data.
                                if (realm.where(RMLogbook.class).equalTo("guid", _logbook.realmGet$guid(), Case.INSENSITIVE).equalTo("dirty", true).findFirst() == null) {
                                    realm.insertOrUpdate(_logbook);
                                }
                            }
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG,"onSuccess");
                            if(isCleanExpiredLogbook){
                                // Released only after commit, so the fetch stage finishes with the
                                // fetched data already stored.
                                if (mDispatchGroupRequestGetLogbookList.size() > 0) {
                                    mDispatchGroupRequestGetLogbookList.remove(0);
                                }
                            }
                            // Listeners of the history screen are told once the other user's
                            // logbooks are stored.
                            if(isLogbookHistoryByUser)
                                EventBus.getDefault().post(new LogbookHistoryByUserEvent());
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d(TAG,throwable.getMessage().toString());
                            if(isCleanExpiredLogbook){
                                if (mDispatchGroupRequestGetLogbookList.size() > 0) {
                                    mDispatchGroupRequestGetLogbookList.remove(0);
                                }
                            }
                            else if(isLogbookHistoryByUser)
                                EventBus.getDefault().post(new LogbookHistoryByUserEvent());
                        }
                    });
                } finally {
                    if(_realm != null) {
                        _realm.close();
                    }
                }

            }

        });


    }

    /**
     * Queues a request for an enforcement copy of the signed-in user's logbook between from and
     * to, sent to the given office number and email; without a signed-in user nothing is stored.
     * The record is saved dirty, and a successful save sends every dirty copy at once.
     */
    public void saveLogbookEnforceCopy(String officeNumber, String officeEmail, Date from, Date to) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null)
            return;
        final RMLogbookEnforceCopy logbookEnforceCopy=new RMLogbookEnforceCopy();
        logbookEnforceCopy.realmSet$userGuid(userAuth.getGuid());
        logbookEnforceCopy.realmSet$dirty(true);
        logbookEnforceCopy.realmSet$officeNumber(officeNumber);
        logbookEnforceCopy.realmSet$officeEmail(officeEmail);
        logbookEnforceCopy.realmSet$from(from);
        logbookEnforceCopy.realmSet$to(to);
        // Guid made by formatting the current time with the server date format; a 14-character
        // guid is removed from the body before sending.
        logbookEnforceCopy.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm _realm=null;
                try{
                    _realm=Realm.getDefaultInstance();
                    _realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(logbookEnforceCopy);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                              Log.d(TAG,"saveLogbookEnforceCopy onSuccess");
                              // Sends this copy and any earlier unsent ones.
                              requestPostLogbookEnforceCopyList();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d(TAG,"saveLogbookEnforceCopy Error:"+throwable.getMessage().toString());
                        }
                    });
                } finally {
                    if(_realm!=null)
                        _realm.close();
                }
            }
        });
    }

    /**
     * Sends each dirty enforcement copy 300 ms after the previous one and deletes it locally when
     * the server reports success; on failure it stays dirty for a later call. Each reply or error
     * releases one element, and when none remain LogbookEnforceCopyEvent is posted. With no dirty
     * copies no timer runs and no event is posted.
     */
    private void requestPostLogbookEnforceCopyList() {
        List<RMLogbookEnforceCopy> allDirtyLogbookEnforceCopyList = getLogbookEnforceCopyListWithDirty();
        final int jsonCount = allDirtyLogbookEnforceCopyList.size();

        if(jsonCount>0){
            for (int i = 0; i < jsonCount; i++) {
                mDispatchGroupRequestPostDirtyLogbookEnforceCopyList.add(i);
            }

            //Wait until every pending request has finished, then notify listeners
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(mDispatchGroupRequestPostDirtyLogbookEnforceCopyList.size()==0){
                        timer.cancel();
                        EventBus.getDefault().post(new LogbookEnforceCopyEvent());
                    }
                }
            }, 20, 20);

            Handler _handlerRetry = new Handler(Looper.getMainLooper());
            int delayIndex = 0;
            for (final RMLogbookEnforceCopy logbookEnforceCopy:allDirtyLogbookEnforceCopyList) {
                _handlerRetry.postDelayed(() -> {
                        // Old guid kept for the delete after success; only the detached copy loses
                        // its guid.
                        final String logBookEntryGuid = logbookEnforceCopy.realmGet$guid();

                        JsonParser parser = new JsonParser();

                        if (logBookEntryGuid.length() == 14) {
                            logbookEnforceCopy.realmSet$guid(null);
                        }

                        String json = mGsonTo.toJson(logbookEnforceCopy);
                        JsonObject gsonObject = (JsonObject) parser.parse(json);

                        // Enforcement copies use a single endpoint, with no Add/Update split.
                        Observable<WSResponse> observableRequest = GeneralService.getInstance().getPelnerelRestService().logbookEnforceCopy(gsonObject);
                                observableRequest.subscribeOn(Schedulers.newThread())
                                .subscribe(new DefaultObserver<WSResponse>() {
                                    @Override
                                    public void onStart() {
                                        Log.d(TAG,"requestPostLogbookEnforceCopyList API onStart");
                                    }

                                    @Override
                                    public void onNext(WSResponse response) {
                                        // Unlike the logbook stages, both success and failure
                                        // release the element here, since the local delete is
                                        // started but not awaited.
                                        if (response.getSuccess() != null && response.getSuccess().equals("true")) {
                                            clearLogbookEnforceCopyWithGuid(logBookEntryGuid);
                                        }
                                       if (mDispatchGroupRequestPostDirtyLogbookEnforceCopyList.size() > 0) {
                                            mDispatchGroupRequestPostDirtyLogbookEnforceCopyList.remove(0);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        throwable.printStackTrace();
                                        if (mDispatchGroupRequestPostDirtyLogbookEnforceCopyList.size() > 0) {
                                            mDispatchGroupRequestPostDirtyLogbookEnforceCopyList.remove(0);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        Log.d(TAG,"requestPostLogbookEnforceCopyList API onComplete");
                                    }
                                });
                },delayIndex*300);
                delayIndex++;
            }
        }
    }

    /**
     * Case-insensitive lookup returning a detached copy, so callers may change it freely and must
     * save it back explicitly; null for an empty guid or no match.
     */
    public RMLogbook getLogbookFromLogbookGuid(String logbookGuid){
        if(TextUtils.isEmpty(logbookGuid))
            return null;
        RMLogbook detach_rmLogbook=null;
        Realm _realm=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbook> query = _realm.where(RMLogbook.class);
            query.equalTo("guid", logbookGuid, Case.INSENSITIVE);
            query.findFirst();
            RMLogbook _rmLogbook = query.findFirst();
            if(_rmLogbook!=null)
                detach_rmLogbook = _realm.copyFromRealm(_rmLogbook);
        } finally {
            if(_realm!=null)
                _realm.close();
        }
        return detach_rmLogbook;
    }

    /**
     * Same lookup for entries: case-insensitive, detached, null for an empty guid or no match.
     */
    public RMLogbookEntry getLogbookEntryFromLogbookEntryGuid(String logbookEntryGuid){
        if(TextUtils.isEmpty(logbookEntryGuid))
            return null;
        RMLogbookEntry detach_rmLogbookEntry=null;
        Realm _realm=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
            query.equalTo("guid", logbookEntryGuid, Case.INSENSITIVE);
            RMLogbookEntry _rmLogbookEntry =query.findFirst();
            if(_rmLogbookEntry!=null)
                detach_rmLogbookEntry=_realm.copyFromRealm(_rmLogbookEntry);
        } finally {
            if(_realm!=null)
                _realm.close();
        }
        return detach_rmLogbookEntry;
    }

    /**
     * Dirty logbooks of all users, oldest start first, as detached copies; this order is the send
     * order of the first stage, and getDirtyLogbookCount counts the same list.
     */
    private List<RMLogbook> getLogbookListWithDirty(){
        Realm _realm=null;
        List<RMLogbook> copied_rmLogbookList =null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbook> query = _realm.where(RMLogbook.class);
            query.equalTo("dirty", true);
            query.sort("startDateTime", Sort.ASCENDING);
            RealmResults<RMLogbook> results = query.findAll();
            if(results!=null){
                copied_rmLogbookList = _realm.copyFromRealm(results);
            }
        } finally {
            if(_realm != null)
                _realm.close();
        }
        return copied_rmLogbookList;
    }

    /**
     * Dirty entries, oldest start first, detached; entries flagged delete are included as long as
     * they are dirty.
     */
    private List<RMLogbookEntry> getLogbookEntryListWithDirty(){
        Realm _realm=null;
        List<RMLogbookEntry> copied_rmLogbookEntryList=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
            query.equalTo("dirty", true);
            query.sort("startDateTime", Sort.ASCENDING);
            RealmResults<RMLogbookEntry> results = query.findAll();
            if(results!=null){
                copied_rmLogbookEntryList = _realm.copyFromRealm(results);
            }
        } finally {
            if(_realm != null)
                _realm.close();
        }
        return copied_rmLogbookEntryList;
    }

    /**
     * Dirty enforcement copies in store order, detached.
     */
    private List<RMLogbookEnforceCopy> getLogbookEnforceCopyListWithDirty(){
        Realm _realm=null;
        List<RMLogbookEnforceCopy> copied_rmLogbookEnforceCopyList=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbookEnforceCopy> query = _realm.where(RMLogbookEnforceCopy.class);
            query.equalTo("dirty", true);
            RealmResults<RMLogbookEnforceCopy> results = query.findAll();
            if(results!=null){
                copied_rmLogbookEnforceCopyList = _realm.copyFromRealm(results);
            }
        } finally {
            if(_realm != null)
                _realm.close();
        }
        return copied_rmLogbookEnforceCopyList;
    }

    /**
     * Deletes the enforcement copy stored under this guid, matched case-sensitively, in an async
     * transaction posted to the main looper.
     */
    public void clearLogbookEnforceCopyWithGuid(final String guid) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm _realm=null;
                try{
                    _realm=Realm.getDefaultInstance();
                    _realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmQuery<RMLogbookEnforceCopy> query = realm.where(RMLogbookEnforceCopy.class);
                            query.equalTo("guid", guid);
                            query.findAll().deleteAllFromRealm();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG,"delete LogbookEnforceCopyListWithDirty onSuccess");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d(TAG,"delete LogbookEnforceCopyListWithDirty "+throwable.getMessage().toString());
                        }
                    });
                } finally {
                    if(_realm!=null)
                        _realm.close();
                }
            }

        });

    }

    /**
     * Entries of one logbook, matched case-insensitively, without those flagged delete, oldest
     * first; saveLogbook rebuilds a logbook's entry list from this.
     */
    private List<RMLogbookEntry> getLogbookEntryListWithLogbookGuid(String logbookGuid){
        Realm _realm=null;
        List<RMLogbookEntry> copied_rmLogbookEntryList=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
            query.equalTo("logbookGuid", logbookGuid, Case.INSENSITIVE).and().equalTo("delete", false).findAll();
            query.sort("startDateTime", Sort.ASCENDING);
            RealmResults<RMLogbookEntry> results = query.findAll();
            if(results!=null){
                copied_rmLogbookEntryList = _realm.copyFromRealm(results);
            }
        } finally {
            if(_realm != null)
                _realm.close();
        }
        return copied_rmLogbookEntryList;
    }

    /**
     * Newest-started logbook of the user in PreferencesManager, or null; checkLogbookTime,
     * getLastValidRestWorkLogEntry and the server cwp shortcut all start from it.
     */
    public RMLogbook getLatestLogBook() {
        String userGuid = PreferencesManager.UserGuid();
        RMLogbook detach_rmLogbook=null;
        Realm _realm=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbook> query = _realm.where(RMLogbook.class);
            query.equalTo("userGuid", userGuid);
            query.sort("startDateTime", Sort.DESCENDING);
            RMLogbook _logbook = query.findFirst();
            if(_logbook!=null)
                detach_rmLogbook = _realm.copyFromRealm(_logbook);
        } finally {
            if(_realm!=null)
                _realm.close();
        }
        return detach_rmLogbook;
    }

    /**
     * Newest open entry whose logbookGuid contains the given text; contains is a substring match,
     * not equality.
     */
    public RMLogbookEntry getLatestOpenWorkLogEntry(String logBookGuid) {
        RMLogbookEntry detach_rmLogbookEntry=null;
        Realm _realm=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
            query.isNull("finishDateTime");
            query.and().contains("logbookGuid",logBookGuid);
            query.sort("startDateTime", Sort.DESCENDING);
            RMLogbookEntry _rmLogbookEntry = query.findFirst();
            if(_rmLogbookEntry!=null)
                detach_rmLogbookEntry = _realm.copyFromRealm(_rmLogbookEntry);
        } finally {
            if(_realm!=null)
                _realm.close();
        }
        return detach_rmLogbookEntry;
    }

    /**
     * All entries of every user, newest start first, detached.
     */
    public List<RMLogbookEntry> getAllWorkLogEntry() {
        Realm _realm=null;
        List<RMLogbookEntry> copied_rmLogbookEntryList=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
            query.sort("startDateTime", Sort.DESCENDING);
            RealmResults<RMLogbookEntry> results = query.findAll();
            if(results!=null){
                copied_rmLogbookEntryList = _realm.copyFromRealm(results);
            }
        } finally {
            if(_realm != null)
                _realm.close();
        }
        return copied_rmLogbookEntryList;
    }

    /**
     * Newest resting entry of the latest logbook that counts as a rest: invalidRest is "false" or
     * null, or the rest is still open. A rest marked "true" by startLogbookEntry is skipped. Null
     * when there is no logbook, no resting type or no such entry.
     */
    public RMLogbookEntry getLastValidRestWorkLogEntry() {
        RMLogbook latestLogBook = getLatestLogBook();
        RMLogbookEntry detach_rmLogbookEntry=null;
        if(latestLogBook!=null){
            String logbookGuid = latestLogBook.realmGet$guid();
            //Check Resting LogBookEntry
            TILogbookEntryType restingLogbookEntryType = getLogbookEntryTypeByName(LOGBOOK_ENTRY_TYPE_RESTING);
            if(restingLogbookEntryType==null){
                return null;
            }
            String restingLogbookEntryTypeGuid = restingLogbookEntryType.getGuid();

            Realm _realm=null;
            try {
                _realm=Realm.getDefaultInstance();
                //Latest resting entry of the logbook that is valid, unchecked or still open
                RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
                query.equalTo("logbookGuid",logbookGuid);
                query.and().equalTo("logbookEntryTypeGuid", restingLogbookEntryTypeGuid);
                // The group is combined by AND with the two conditions above, so the ORs apply
                // only among the three rest tests.
                query.beginGroup();
                query.and().equalTo("invalidRest", "false");
                query.or().isNull("invalidRest");
                query.or().isNull("finishDateTime");
                query.endGroup();
                query.sort("startDateTime", Sort.DESCENDING);
                RMLogbookEntry _rmLogbookEntry = query.findFirst();
                if(_rmLogbookEntry!=null)
                    detach_rmLogbookEntry = _realm.copyFromRealm(_rmLogbookEntry);
            } finally {
                if(_realm!=null)
                    _realm.close();
            }

        }
        return detach_rmLogbookEntry;
    }

    /**
     * Distance reading from the newest open driving entry of a device: the finish reading if above
     * zero, else the start reading if above zero. -1 means none, including when no driving type is
     * known.
     */
    public double getLatestDistanceReading(String deviceGuid) {
        RMLogbookEntry logbookEntryWithDistance=null;
        //Check Driving LogBookEntry
        TILogbookEntryType LogbookEntryTypeFinishWorkDay = getLogbookEntryTypeByName(LOGBOOK_ENTRY_TYPE_DRIVING);
        if(LogbookEntryTypeFinishWorkDay==null){
            return -1;
        }
        String DrivingLogbookEntryTypeGuid = LogbookEntryTypeFinishWorkDay.getGuid();
        Realm _realm=null;
        try {
            _realm=Realm.getDefaultInstance();
            //Latest open driving entry of the device
            RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
            // Open entries only, so a finished drive does not supply a reading.
            query.equalTo("deviceGuid",deviceGuid);
            query.and().equalTo("logbookEntryTypeGuid", DrivingLogbookEntryTypeGuid);
            query.and().isNull("finishDateTime");
            query.sort("startDateTime", Sort.DESCENDING);
            RMLogbookEntry _rmLogbookEntry = query.findFirst();
            if(_rmLogbookEntry!=null)
                logbookEntryWithDistance = _realm.copyFromRealm(_rmLogbookEntry);
        } finally {
            if(_realm!=null)
                _realm.close();
        }
        if(logbookEntryWithDistance!=null){
            if(logbookEntryWithDistance.realmGet$finishDistanceReading()!=null && logbookEntryWithDistance.realmGet$finishDistanceReading()>0){
                return logbookEntryWithDistance.realmGet$finishDistanceReading();
            }
            else if(logbookEntryWithDistance.realmGet$startDistanceReading()!=null && logbookEntryWithDistance.realmGet$startDistanceReading()>0){
                return logbookEntryWithDistance.realmGet$startDistanceReading();
            }
        }
        return -1;
    }

    /**
     * Entries of any user that finished strictly after the cutoff, oldest start first; open
     * entries are left out.
     */
    public List<RMLogbookEntry> getAllWorkLogEntryFinishedAfterDate(Date cutOffDateTime) {
        List<RMLogbookEntry> copied_rmLogbookEntryList=null;
        Realm _realm=null;
        try{
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
            query.isNotNull("finishDateTime");
            query.and().greaterThan("finishDateTime",cutOffDateTime);
            query.sort("startDateTime", Sort.ASCENDING);
            RealmResults<RMLogbookEntry> results = query.findAll();
            if(results!=null){
                copied_rmLogbookEntryList =  _realm.copyFromRealm(results);
            }
        } finally{
            if(_realm!=null)
                _realm.close();
        }
        return copied_rmLogbookEntryList;
    }

    /**
     * Entries of a user touching the local calendar day of dateTime: from that day's 00:00:00 to
     * the next day's 00:00:00, so a dateTime of 15:30 covers the whole day it falls on.
     */
    public List<RMLogbookEntry> getAllLogBookEntryForADay(Date dateTime, String userGuid) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Calendar c = (Calendar) calendar.clone();
        // Adding one day to a clone leaves the start untouched; Calendar.add also copes with a 23-
        // or 25-hour day across a clock change.
        c.add(Calendar.DATE, 1);
        Date startDateTime = calendar.getTime();
        Date endDateTime = c.getTime();
        return getLogbookEntriesBetweenTwoDates(startDateTime,endDateTime,userGuid);
    }

    /**
     * Entries that start in [startDate, endDate) or finish in that range, limited to one user
     * (case-insensitive) when userGuid is non-empty. An entry that starts before the window and
     * finishes after it, or is still open, is not returned.
     */
    public List<RMLogbookEntry> getLogbookEntriesBetweenTwoDates(Date startDate, Date endDate, String userGuid){
        List<RMLogbookEntry> copied_rmLogbookEntryList=null;
        Realm _realm=null;
        try{
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
            if(!TextUtils.isEmpty(userGuid))
                query.equalTo("userGuid",userGuid, Case.INSENSITIVE);

            query.beginGroup();
                query.beginGroup();
                    query.greaterThanOrEqualTo("startDateTime",startDate);
                    query.and().lessThan("startDateTime",endDate);
                query.endGroup();

                query.or();

                query.beginGroup();
                    query.greaterThanOrEqualTo("finishDateTime",startDate);
                    query.and().lessThan("finishDateTime",endDate);
                query.endGroup();
            query.endGroup();

            query.sort("startDateTime", Sort.ASCENDING);
            RealmResults<RMLogbookEntry> results = query.findAll();
            if(results!=null){
                copied_rmLogbookEntryList = _realm.copyFromRealm(results);
            }
        }finally{
            if(_realm!=null)
                _realm.close();
        }
        return copied_rmLogbookEntryList;
    }

    /**
     * Whether an entered span overlaps an entry of the current user's logbooks from the last
     * fourteen days.
     */
    public boolean isOverLapEnteredDateAndFinishDate(Date enteredStartDate, Date enteredEndDate){
        // A missing entered start becomes one Constants.Second before now and a missing end
        // becomes now, so an open-ended entry is checked as a span ending at the present.
        if(enteredStartDate==null){
            enteredStartDate = new Date((new Date()).getTime() - Constants.Second);
        }
        if(enteredEndDate==null){
            enteredEndDate = new Date();
        }

        List<RMLogbook> rmLogbookList = getFourteenDaysLogbookList();
        for(RMLogbook _rmLogbook:rmLogbookList){
            for(RMLogbookEntry rmLogbookEntry:_rmLogbook.realmGet$logbookEntries()){
                Date logbookEntryStartDate = rmLogbookEntry.realmGet$startDateTime();
                // A stored entry missing its start is treated as starting two Constants.Second
                // before now, and an open one as ending one after now, so it reaches just past the
                // present.
                if(logbookEntryStartDate==null){
                    logbookEntryStartDate = new Date((new Date()).getTime() - 2*Constants.Second);
                }
                Date logbookEntryEndDate = rmLogbookEntry.realmGet$finishDateTime();
                if(logbookEntryEndDate==null){
                    logbookEntryEndDate = new Date((new Date()).getTime() + Constants.Second);
                }

                long _logbookEntryStartDate = logbookEntryStartDate.getTime();
                long _logbookEntryEndDate = logbookEntryEndDate.getTime();
                long _enteredStartDate = enteredStartDate.getTime();
                long _enteredEndDate = enteredEndDate.getTime();

                // Overlap means the entered start lies strictly inside the entry, or starts before
                // it and ends after its start. For an entry 08:00–10:00, 09:00–11:00 and
                // 07:00–08:30 overlap, while 10:00–11:00 and a span starting exactly at 08:00 do
                // not.
                if((_enteredStartDate>_logbookEntryStartDate && _enteredStartDate<_logbookEntryEndDate) || (_enteredStartDate<_logbookEntryStartDate && _enteredEndDate>_logbookEntryStartDate)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Current user's logbooks that start or finish between local midnight 14 calendar days ago and
     * now, oldest first; on a Friday at 15:00 the window starts at 00:00 on the Friday two weeks
     * earlier.
     */
    public List<RMLogbook> getFourteenDaysLogbookList(){
        Date currentDateTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDateTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.DATE, -14);
        Date startDate = c.getTime();
        Date endDate = currentDateTime;
        return getLogbookListBetweenTwoDates(startDate,endDate);
    }

    /**
     * Same window over 70 days; getCumulativeWorkPeriodTime walks it to find the current work
     * period.
     */
    public List<RMLogbook> getSeventyDaysLogbookList(){
        Date currentDateTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDateTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.DATE, -70);
        Date startDate = c.getTime();
        Date endDate = currentDateTime;
        return getLogbookListBetweenTwoDates(startDate,endDate);
    }

    /**
     * Logbooks of the user in PreferencesManager that start or finish in [startDate, endDate),
     * oldest first, as detached copies.
     */
    private List<RMLogbook> getLogbookListBetweenTwoDates(Date startDate, Date endDate){
        String userGuid = PreferencesManager.UserGuid();
        List<RMLogbook> copied_rmLogbookList=null;
        Realm _realm=null;
        try{
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbook> query = _realm.where(RMLogbook.class);
            query.equalTo("userGuid",userGuid);

            query.beginGroup();
                query.beginGroup();
                    query.greaterThanOrEqualTo("startDateTime",startDate);
                    query.and().lessThan("startDateTime",endDate);
                query.endGroup();

                query.or();

                query.beginGroup();
                    query.greaterThanOrEqualTo("finishDateTime",startDate);
                    query.and().lessThan("finishDateTime",endDate);
                query.endGroup();
            query.endGroup();

            query.sort("startDateTime", Sort.ASCENDING);
            RealmResults<RMLogbook> results = query.findAll();
            if(results!=null){
                copied_rmLogbookList = _realm.copyFromRealm(results);
            }

        } finally{
            if(_realm!=null)
                _realm.close();
        }
        return copied_rmLogbookList;
    }
    /**
     * Newest entry of any user or logbook that has started by now; future-dated entries are
     * skipped.
     */
    public RMLogbookEntry getLatestWorkLogEntry() {
        RMLogbookEntry detach_rmLogbookEntry=null;
        Realm _realm=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
            query.lessThanOrEqualTo("startDateTime", new Date());
            query.sort("startDateTime", Sort.DESCENDING);
            RMLogbookEntry _rmLogbookEntry = query.findFirst();
            if(_rmLogbookEntry!=null)
                detach_rmLogbookEntry = _realm.copyFromRealm(_rmLogbookEntry);
        } finally {
            if(_realm!=null)
                _realm.close();
        }
        return detach_rmLogbookEntry;
    }

    /**
     * Newest open entry of a logbook, matched case-insensitively; this is the entry that
     * finishWorkDay and startLogbookEntry close.
     */
    private RMLogbookEntry getLatestLogbookEntryWithLogbookGuid(String sendJobGuid) {
        RMLogbookEntry detach_rmLogbookEntry=null;
        Realm _realm=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbookEntry> query = _realm.where(RMLogbookEntry.class);
            query.equalTo("logbookGuid", sendJobGuid, Case.INSENSITIVE);
            query.and().isNull("finishDateTime");
            query.sort("startDateTime", Sort.DESCENDING);
            RMLogbookEntry _rmLogbookEntry = query.findFirst();
            if(_rmLogbookEntry!=null)
                detach_rmLogbookEntry = _realm.copyFromRealm(_rmLogbookEntry);
        } finally {
            if(_realm!=null)
                _realm.close();
        }
        return detach_rmLogbookEntry;
    }

    /**
     * Cumulative work period in Constants.Second units of time. With network and a positive server
     * cwp on the latest logbook, that value times Constants.Second is returned. Otherwise the
     * 70-day logbooks are walked newest first: if the newest finished a day or more ago the period
     * is empty and 0 is returned, and the walk stops at the first gap of a day or more.
     */
    public long getCumulativeWorkPeriodTime(boolean isSaveToRealm) {
        boolean isNetworkAvailable = NetworkUtility.isNetworkAvailable();
        if(isNetworkAvailable){
            RMLogbook latestLogBook = getLatestLogBook();
            if(latestLogBook!=null){
                long serverTimestamp = latestLogBook.realmGet$cwp();
                if(serverTimestamp > 0){
                    return serverTimestamp*Constants.Second;
                }
            }
        }

        List<RMLogbook> sevenTyDaysLogbookList = getSeventyDaysLogbookList();

        Date currentDateTime = new Date();
        List<RMLogbook> logbookInWorkPeriod = new ArrayList<>();
        // Example: logbooks Mon 06:00–16:00 and Tue 06:00–open, now Tue 12:00. Tue is newest and
        // open, so it is kept; Mon ends 14 hours before Tue starts, under ONE_DAY, so it is kept
        // too. Had the earlier logbook ended Mon 05:00, the 25-hour gap to Tue 06:00 would stop
        // the walk with only Tue kept.
        for(int i = sevenTyDaysLogbookList.size()-1;i>=0; i--){
            RMLogbook rmLogbook = sevenTyDaysLogbookList.get(i);
            if(i == sevenTyDaysLogbookList.size()-1 && rmLogbook.realmGet$finishDateTime()!=null && currentDateTime.getTime() - rmLogbook.realmGet$finishDateTime().getTime()>=ONE_DAY){
                break;
            }
            if(i < sevenTyDaysLogbookList.size()-1){
                RMLogbook nextRmLogbook = sevenTyDaysLogbookList.get(i+1);
                if(nextRmLogbook!=null && nextRmLogbook.realmGet$startDateTime()!=null){
                    Date end;
                    if(rmLogbook.realmGet$finishDateTime()==null){
                        end = currentDateTime;
                    }
                    else{
                        end = rmLogbook.realmGet$finishDateTime();
                    }

                    // The gap runs from this logbook's finish, or now when it is still open, to
                    // the start of the next newer one.
                    if(nextRmLogbook.realmGet$startDateTime().getTime() - end.getTime()>=ONE_DAY){
                        break;
                    }
                }
            }
            // Inserting at the front rebuilds the kept logbooks in oldest-first order.
            logbookInWorkPeriod.add(0,rmLogbook);
        }

        long cumulativeWorkPeriod = 0;
        for(RMLogbook rmLogbook : logbookInWorkPeriod){
            RealmList<RMLogbookEntry> rmLogbookEntries = rmLogbook.realmGet$logbookEntries();
            for (RMLogbookEntry rmLogbookEntry : rmLogbookEntries){
                // Entries without a type name add nothing.
                if(!TextUtils.isEmpty(rmLogbookEntry.getLogbookEntryTypeName())){
                    Date startDateTime = rmLogbookEntry.realmGet$startDateTime();
                    Date finishDateTime = rmLogbookEntry.realmGet$finishDateTime();
                    if(finishDateTime == null){
                        finishDateTime = currentDateTime;
                    }

                    // Open entries are measured up to the time captured before the walk.
                    long logBookEntryPeriod = finishDateTime.getTime() - startDateTime.getTime();

                    //A rest shorter than the minimum rest time counts as work
                    if(!rmLogbookEntry.getLogbookEntryTypeName().equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_RESTING) || logBookEntryPeriod< GeneralService.getInstance().getLogbookClient().getMinRestTime()){
                        // A rest lasting at least getMinRestTime adds nothing; every other entry
                        // with a type name adds its full length.
                        cumulativeWorkPeriod = cumulativeWorkPeriod + logBookEntryPeriod;
                    }
                }

            }
            // Each kept logbook stores the running total up to and including its own entries, so
            // the newest holds the whole period.
            rmLogbook.setLocalCwp(cumulativeWorkPeriod);
        }

        // Written back only when asked and when isSyncingLogbook is false; insertOrUpdate stores
        // the detached copies whole, their entry lists included.
        if(isSaveToRealm && !isSyncingLogbook()){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Realm _realm = null;
                    try {
                        _realm=Realm.getDefaultInstance();
                        _realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.insertOrUpdate(logbookInWorkPeriod);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "Update Logbook CWP onSuccess");
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable throwable) {
                                Log.d(TAG, "Update Logbook CWP Error:" + throwable.getMessage().toString());
                            }
                        });
                    } finally {
                        if(_realm!=null)
                            _realm.close();
                    }
                }
            });
        }

        return cumulativeWorkPeriod;
    }

    /**
     * Length of all non-resting entries of one logbook, open ones measured to now; 0 when the
     * logbook is not found. Unlike getCumulativeWorkPeriodTime, short rests are not counted as
     * work.
     */
    public long getWorkTimeOfLogbookWithoutRest(String logBookGuid) {

        long logbookWorkTime = 0;

        RMLogbook rmLogbook = getLogbookFromLogbookGuid(logBookGuid);
        if(rmLogbook!=null){
            RealmList<RMLogbookEntry> rmLogbookEntries = rmLogbook.realmGet$logbookEntries();
            for (RMLogbookEntry rmLogbookEntry : rmLogbookEntries){
                if(rmLogbookEntry.getLogbookEntryTypeName().equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_RESTING))
                    continue;
                Date startDateTime = rmLogbookEntry.realmGet$startDateTime();
                Date finishDateTime = rmLogbookEntry.realmGet$finishDateTime();
                if(finishDateTime==null){
                    finishDateTime = new Date();
                }
                logbookWorkTime = logbookWorkTime + finishDateTime.getTime() - startDateTime.getTime();
            }
        }

        return logbookWorkTime;
    }

    /**
     * Every stored logbook of the user, newest first, with no date limit; an empty userGuid falls
     * back to PreferencesManager.
     */
    public List<RMLogbook> getAllLogbookInWorkPeriod(String userGuid) {
        if(TextUtils.isEmpty(userGuid))
            userGuid = PreferencesManager.UserGuid();
        List<RMLogbook> copied_rmLogbookList=null;
        Realm _realm=null;
        try {
            _realm=Realm.getDefaultInstance();
            RealmQuery<RMLogbook> query = _realm.where(RMLogbook.class);
            query.equalTo("userGuid", userGuid);
            query.sort("startDateTime", Sort.DESCENDING);
            RealmResults<RMLogbook> results = query.findAll();
            if (results != null) {
                copied_rmLogbookList = _realm.copyFromRealm(results);
            }
        } finally {
            if(_realm!=null)
                _realm.close();
        }
        return copied_rmLogbookList;
    }

    /**
     * Saves a logbook and rebuilds its entries list from the entry table. After an Add, when
     * sentDirtyLogbookGuid has 14 characters, the record under the old guid is deleted and every
     * live entry of it is moved to the current guid. Otherwise the list becomes the stored live
     * entries of the current guid. Both entry lists are read on the calling thread before the
     * post.
     */
    private void saveLogbook(final RMLogbook _logbook, final boolean dirty, final String sentDirtyLogbookGuid) {
        if(_logbook ==null)
            return;
        // true queues the logbook for the next sync; false records it as confirmed by the server.
        _logbook.realmSet$dirty(dirty);
        final String logbookGuid = _logbook.realmGet$guid();
        final List<RMLogbookEntry> logBookEntryList = getLogbookEntryListWithLogbookGuid(logbookGuid);
        final List<RMLogbookEntry> sentLogBookEntryList = getLogbookEntryListWithLogbookGuid(sentDirtyLogbookGuid);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm _realm = null;
                    try {
                    _realm = Realm.getDefaultInstance();
                    _realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Applies when the first stage posted an Add; a local save passes ""
                            // and takes the else branch.
                            if (!TextUtils.isEmpty(sentDirtyLogbookGuid) && sentDirtyLogbookGuid.length() == 14) {
                                //Delete the logbook stored under the temporary local guid
                                realm.where(RMLogbook.class).equalTo("guid", sentDirtyLogbookGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                                // The detached logbook's list is emptied so only the moved entries
                                // are linked.
                                _logbook.realmGet$logbookEntries().clear();
                                if (sentLogBookEntryList != null && sentLogBookEntryList.size() > 0) {
                                    for (RMLogbookEntry _logbookEntry : sentLogBookEntryList) {
                                        // Entries keep their own guid and dirty flag, so unsent
                                        // ones still go out in the entry stage, now pointing at
                                        // the new logbook guid.
                                        _logbookEntry.realmSet$logbookGuid(logbookGuid);
                                        realm.insertOrUpdate(_logbookEntry);// Move entry to the new logbook guid
                                    }
                                    _logbook.realmGet$logbookEntries().addAll(sentLogBookEntryList);
                                }

                            }
                            else {
                                // Replace the entry list with the entries currently stored for this logbook
                                _logbook.realmGet$logbookEntries().clear();
                                // Entries added to the detached list by the caller but not yet
                                // stored are dropped here; the list mirrors the entry table.
                                if (logBookEntryList != null && logBookEntryList.size() > 0) {
                                    _logbook.realmGet$logbookEntries().addAll(logBookEntryList);
                                }
                            }
                            // Written last so the list links point at entries already in the
                            // store.
                            realm.insertOrUpdate(_logbook);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "saveDirtyLogbook onSuccess");
                            EventBus.getDefault().post(new LogbookEvent());

                            // A non-empty sentDirtyLogbookGuid means the call came from the first
                            // stage, which gets one element released; a local save with dirty set
                            // starts a sync instead. A failed local save starts no sync.
                            if (!TextUtils.isEmpty(sentDirtyLogbookGuid)) {
                                removeDispatchElement(mDispatchGroupRequestPostDirtyLogbookList);
                            }else{
                                if(dirty){
                                    syncWithServer(null);
                                }
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d(TAG, "saveDirtyLogbook Error:" + throwable.getMessage().toString());
                            if (!TextUtils.isEmpty(sentDirtyLogbookGuid)) {
                                removeDispatchElement(mDispatchGroupRequestPostDirtyLogbookList);
                            }
                        }
                    });
                } finally {
                        if(_realm!=null)
                            _realm.close();
                    }

        }

    });

}

    /**
     * Saves one entry. A non-empty dirtyLogbookEntryGuid marks a call from the entry stage, and
     * either callback then releases one of its elements; this method starts no sync itself.
     */
    public void saveLogbookEntry(final RMLogbookEntry logbookEntry, final boolean dirty, final String dirtyLogbookEntryGuid) {
        if(logbookEntry ==null)
            return;
        logbookEntry.realmSet$dirty(dirty);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm _realm = null;
                try {
                    _realm = Realm.getDefaultInstance();
                    _realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The temporary record is deleted in the same transaction as the
                            // insert, so the entry is not left stored under both guids.
                            if (!TextUtils.isEmpty(dirtyLogbookEntryGuid) && dirtyLogbookEntryGuid.length() == 14) {
                                //Delete the logbook entry stored under the temporary local guid
                                realm.where(RMLogbookEntry.class).equalTo("guid", dirtyLogbookEntryGuid, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                            }
                            realm.insertOrUpdate(logbookEntry);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "saveLogbookEntry onSuccess");
                            if (!TextUtils.isEmpty(dirtyLogbookEntryGuid)) {
                                if (mDispatchGroupRequestPostDirtyLogbookEntryList.size() > 0) {
                                    mDispatchGroupRequestPostDirtyLogbookEntryList.remove(0);
                                }
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d(TAG, "saveLogbookEntry Error:" + throwable.getMessage().toString());
                            if (!TextUtils.isEmpty(dirtyLogbookEntryGuid)) {
                                if (mDispatchGroupRequestPostDirtyLogbookEntryList.size() > 0) {
                                    mDispatchGroupRequestPostDirtyLogbookEntryList.remove(0);
                                }
                            }
                        }
                    });
                } finally {
                    if(_realm!=null)
                        _realm.close();
                }
            }

        });

    }

    /**
     * Opens a new logbook for the signed-in user with one Working entry starting at
     * localStartDate, both dirty under guids made from the current time, then saves both, posts
     * LogbookStartWorkDayEvent and starts a sync. If no Working type is known nothing is saved.
     */
    public void startWorkDay(final String driversLicence, String notes, final Date localStartDate, final PelnerelLocation location) {
        // Clears both once-only warnings so they can fire again in the new work day.
        firstWarningNotify = workPeriodOverdueNotify = false;
        final String userGuid = PreferencesManager.UserGuid();
        final RMLogbook logbook = new RMLogbook();

        logbook.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
        logbook.realmSet$userGuid(userGuid);
        logbook.realmSet$drivingLicence(driversLicence);
        ApplicationController app = ApplicationController.getInstance();
        String fullName = app.getUserFullName();
        logbook.realmSet$fullName(fullName);
        logbook.realmSet$notes(notes);
        logbook.realmSet$dirty(true);
        logbook.realmSet$startDateTime(localStartDate);
        // A fresh list is needed because the entry is added to it below.
        logbook.realmSet$logbookEntries(new RealmList<>());
        logbook.realmSet$udid(DeviceHelper.getUid());

        final RMLogbookEntry newLogBookEntry = new RMLogbookEntry();
        RealmList<RMLogbookEntry> rmLogbookEntries = logbook.realmGet$logbookEntries();
        // The list holds the same object, so the fields set afterwards appear in the logbook's
        // list too.
        rmLogbookEntries.add(newLogBookEntry);

        newLogBookEntry.realmSet$userGuid(userGuid);
        newLogBookEntry.realmSet$logbookGuid(logbook.realmGet$guid());
        newLogBookEntry.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
        //Start DateTime
        newLogBookEntry.realmSet$startDateTime(localStartDate);
        newLogBookEntry.realmSet$dirty(true);

        //Check logbook Entry 'Working'
        TILogbookEntryType logbookEntryTypeStartWorkDay = getLogbookEntryTypeByName(LOGBOOK_ENTRY_TYPE_WORKING);
        if(logbookEntryTypeStartWorkDay==null){
            Log.d(TAG,"StartWork error");
            return;
        }else{
            newLogBookEntry.setLogbookEntryTypeName(logbookEntryTypeStartWorkDay.getName());
            newLogBookEntry.realmSet$logbookEntryTypeGuid(logbookEntryTypeStartWorkDay.getGuid());
        }

        //Start Position
        if(location!=null){
            // The location's altitude is replaced by the app's current altitude when the location
            // lies within 100 of the current position, as LocationUtility measures it; without a
            // location only the app's latitude and longitude are stored.
            newLogBookEntry.realmSet$startLatitude(location.getLatitude());
            newLogBookEntry.realmSet$startLongitude(location.getLongitude());
            newLogBookEntry.realmSet$startAddress(location.getAddress());
            Double startAltitude =location.getAltitude();
            Double userLatitude = location.getLatitude();
            Double userLongitude = location.getLongitude();

            double distanceFromCurrentPosition = LocationUtility.calcDistanceFromCurrentPosition(userLatitude,userLongitude);
            if(distanceFromCurrentPosition<100)
                startAltitude = app.userAltitude;
            newLogBookEntry.realmSet$startAltitude(startAltitude);
        }
        else{
            newLogBookEntry.realmSet$startLatitude(app.userLatitude);
            newLogBookEntry.realmSet$startLongitude(app.userLongitude);
        }
        //Entered Time
        SharedPreferences bootPreferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
        // The entered time is the server time saved at the last request plus the elapsedRealtime
        // passed since then, so changing the device clock does not move it. With
        // serverTimeOnRequest 1,000,000 and currentTimeOnRequest 40,000, an elapsedRealtime of
        // 100,000 gives 1,060,000. Unless both stored values are positive the device clock is
        // used.
        long bootTime = bootPreferences.getLong("currentTimeOnRequest", -1);
        long serverUTCtimeOnBootTime = bootPreferences.getLong("serverTimeOnRequest", -1);
        if (serverUTCtimeOnBootTime > 0 && bootTime > 0) {
            final long currentBootTime = SystemClock.elapsedRealtime();
            final long diff = currentBootTime - bootTime;
            Date restFinishDate = new Date(serverUTCtimeOnBootTime + diff);
            newLogBookEntry.realmSet$enteredStartDateTime(restFinishDate);
        } else {
            newLogBookEntry.realmSet$enteredStartDateTime(new Date());
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm _realm=null;
                try{
                    _realm=Realm.getDefaultInstance();
                    _realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Entry and logbook go into one transaction, so neither is stored
                            // without the other.
                            realm.insertOrUpdate(newLogBookEntry);
                            realm.insertOrUpdate(logbook);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG,"StartWork onSuccess");
                            // The event carries the detached logbook as built here.
                            LogbookStartWorkDayEvent gsmStatusEvent = new LogbookStartWorkDayEvent();
                            gsmStatusEvent.setLogbook(logbook);
                            EventBus.getDefault().post(gsmStatusEvent);
                            syncWithServer(null);
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d(TAG,"StartWork Error:"+throwable.getMessage().toString());
                        }
                    });
                } finally {
                    if(_realm!=null)
                        _realm.close();
                }
            }
        });

    }
    /**
     * Closes an open logbook at localEndDate, only when it has a start, no finish yet, and a start
     * not after localEndDate. Its newest open entry gets the finish time, place and entered finish
     * time and is saved first; saveLogbook then stores the logbook and starts a sync. Callers must
     * pass a location.
     */
    public void finishWorkDay(final RMLogbook logbook, Date localEndDate, final PelnerelLocation location, String mNotes) {
        if(logbook==null){
            Log.d(TAG,"FinishWork logBook is null");
            return;
        }
        if(logbook.realmGet$startDateTime()!=null && logbook.realmGet$finishDateTime()==null && !logbook.realmGet$startDateTime().after(localEndDate)){
            logbook.realmSet$finishDateTime(localEndDate);
            // LogbookHelper combines the existing notes with mNotes.
            logbook.realmSet$notes(LogbookHelper.getNotes(logbook.realmGet$notes(), mNotes));
            logbook.realmSet$dirty(true);
            logbook.realmSet$udid(DeviceHelper.getUid());

            RMLogbookEntry finishLogbookEntry = getLatestLogbookEntryWithLogbookGuid(logbook.realmGet$guid());

            // Without an open entry the changes made to the logbook above are not saved.
            if(finishLogbookEntry!=null){
                finishLogbookEntry.realmSet$dirty(true);

                //Position
                Double finishAltitude =location.getAltitude();
                Double userLatitude = location.getLatitude();
                Double userLongitude = location.getLongitude();

                ApplicationController applicationController = ApplicationController.getInstance();
                double distanceFromCurrentPosition = LocationUtility.calcDistanceFromCurrentPosition(userLatitude,userLongitude);
                if(distanceFromCurrentPosition<100)
                    finishAltitude = applicationController.userAltitude;
                finishLogbookEntry.realmSet$finishLatitude(location.getLatitude());
                finishLogbookEntry.realmSet$finishLongitude(location.getLongitude());
                finishLogbookEntry.realmSet$finishAddress(location.getAddress());
                finishLogbookEntry.realmSet$finishAltitude(finishAltitude);
                finishLogbookEntry.realmSet$finishDateTime(localEndDate);
                //Entered Time
                SharedPreferences bootPreferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
                long bootTime = bootPreferences.getLong("currentTimeOnRequest", -1);
                long serverUTCtimeOnBootTime = bootPreferences.getLong("serverTimeOnRequest", -1);
                if (serverUTCtimeOnBootTime > 0 && bootTime > 0) {
                    final long currentBootTime = SystemClock.elapsedRealtime();
                    final long diff = currentBootTime - bootTime;
                    Date restFinishDate = new Date(serverUTCtimeOnBootTime + diff);
                    finishLogbookEntry.realmSet$enteredFinishDateTime(restFinishDate);
                } else {
                    finishLogbookEntry.realmSet$enteredFinishDateTime(new Date());
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Realm _realm=null;
                        try{
                            _realm=Realm.getDefaultInstance();
                            _realm.executeTransactionAsync(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.insertOrUpdate(finishLogbookEntry);
                                }
                            }, new Realm.Transaction.OnSuccess() {
                                @Override
                                public void onSuccess() {
                                    Log.d(TAG,"FinishWork onSuccess");
                                    EventBus.getDefault().post(new LogbookListEvent());
                                    // Runs only after the entry commit, so the rebuilt entry list
                                    // includes the closed entry; "" marks a local save that starts
                                    // a sync.
                                    saveLogbook(logbook,true,"");
                                }
                            }, new Realm.Transaction.OnError() {
                                @Override
                                public void onError(Throwable throwable) {
                                    Log.d(TAG,"FinishWork Error:"+throwable.getMessage().toString());
                                }
                            });
                        } finally {
                            if(_realm!=null)
                                _realm.close();
                        }
                    }
                });
            }
            else{
                Log.d(TAG,"Logbook Entry Type error - FinishWork Logbook Entry must be Working");
                return;
            }
        }else{
            Log.d(TAG,"FinishWork error");
        }
    }

    /**
     * Switches the open logbook to a new activity: its newest open entry is closed at
     * localStartDate and a new entry of the requested type starts at that moment. It returns
     * without changes when the logbook is missing or finished, when the Working or Resting type is
     * unknown, when Driving is requested but unknown, or when no open entry exists.
     */
    public void startLogbookEntry(String logBookEntryTypeName, String logBookGuid, Device device, Date localStartDate, double distanceReading, String registrationNumber, PelnerelLocation location, String mNotes) {
        RMLogbook logbook = getLogbookFromLogbookGuid(logBookGuid);
        if(logbook==null)
            return;

        // A finished logbook takes no further entries.
        if (logbook.realmGet$finishDateTime() != null) {
            Log.d(TAG, "StartLogEntry Error: No available Logbook");
            return;
        }

        TILogbookEntryType workingLogbookEntryType;
        TILogbookEntryType restingLogbookEntryType;
        TILogbookEntryType drivingLogbookEntryType;

        //Check logbook Entry 'Working'
        workingLogbookEntryType = getLogbookEntryTypeByName(LOGBOOK_ENTRY_TYPE_WORKING);
        if(workingLogbookEntryType==null){
            Log.d(TAG,"Get workingLogbookEntryType error");
            return;
        }
        //Check logbook Entry 'Resting'
        restingLogbookEntryType = getLogbookEntryTypeByName(LOGBOOK_ENTRY_TYPE_RESTING);
        if(restingLogbookEntryType==null){
            Log.d(TAG,"StartLogEntry Error: no resting LogbookEntryType");
            return;
        }
        //Check logbook Entry 'Driving'
        drivingLogbookEntryType = getLogbookEntryTypeByName(LOGBOOK_ENTRY_TYPE_DRIVING);
        if(drivingLogbookEntryType==null){
            Log.d(TAG,"StartLogEntry Error: no driving LogbookEntryType");
            // A missing Driving type only stops the switch when Driving is requested.
            if(logBookEntryTypeName.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_DRIVING))
                return;
        }

        final RMLogbookEntry logbookEntry = getLatestLogbookEntryWithLogbookGuid(logBookGuid);
        if (logbookEntry == null) {
            Log.d(TAG, "StartLogEntry Error: Always a existing LogBookEntry - because start workday create a working LogbookEntry");
            return;
        } else {
            // The closed entry's type decides below where notes, readings and the rest check go.
            String lastLogbookEntryType = logbookEntry.getLogbookEntryTypeName();
            //Entered Start DateTime
            Date restFinishDate = new Date();
            // Same server-clock estimate as in startWorkDay; it becomes both the closed entry's
            // entered finish and the new entry's entered start.
            SharedPreferences bootPreferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
            long bootTime = bootPreferences.getLong("currentTimeOnRequest", -1);
            long serverUTCtimeOnBootTime = bootPreferences.getLong("serverTimeOnRequest", -1);
            if (serverUTCtimeOnBootTime > 0 && bootTime > 0) {
                final long currentBootTime = SystemClock.elapsedRealtime();
                final long diff = currentBootTime - bootTime;
                restFinishDate = new Date(serverUTCtimeOnBootTime + diff);
            }

            //Complete Last LogbookEntry
            String userGuid = PreferencesManager.UserGuid();
            // The same localStartDate ends the old entry and starts the new one, leaving no gap
            // between them.
            logbookEntry.realmSet$finishDateTime(localStartDate);
                //Entered Finish DateTime
            logbookEntry.realmSet$enteredFinishDateTime(restFinishDate);
            logbookEntry.realmSet$dirty(true);
            //Position
            double finishAltitude =location.getAltitude();
            // Callers must pass a location; it gives the finish place of the closed entry and the
            // start place of the new one.
            double userLatitude = location.getLatitude();
            double userLongitude = location.getLongitude();

            ApplicationController applicationController = ApplicationController.getInstance();
            double distanceFromCurrentPosition = LocationUtility.calcDistanceFromCurrentPosition(userLatitude,userLongitude);
            if(distanceFromCurrentPosition<100)
                finishAltitude = applicationController.userAltitude;
            logbookEntry.realmSet$finishLatitude(location.getLatitude());
            logbookEntry.realmSet$finishLongitude(location.getLongitude());
            logbookEntry.realmSet$finishAddress(location.getAddress());
            logbookEntry.realmSet$finishAltitude(finishAltitude);

            //Create New LogBookEntry
            final RMLogbookEntry newLogBookEntry = new RMLogbookEntry();
            // Added to the detached logbook only; saveLogbook later rebuilds its list from the
            // stored entries, which by then include this one.
            logbook.realmGet$logbookEntries().add(newLogBookEntry);
            newLogBookEntry.realmSet$logbookGuid(logbook.realmGet$guid());
            newLogBookEntry.realmSet$userGuid(userGuid);
            newLogBookEntry.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
            newLogBookEntry.realmSet$startDateTime(localStartDate);

            //Entered Start DateTime
            newLogBookEntry.realmSet$enteredStartDateTime(restFinishDate);
            newLogBookEntry.realmSet$dirty(true);
            // Going from Working to Driving or Resting, notes, start reading and registration go
            // on the new entry; going from Driving or Resting back to Working, they finish the
            // closed one. A negative distanceReading and an empty registrationNumber are ignored.
            // Other switches, such as Driving to Resting, record none of them.
            if(lastLogbookEntryType.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_WORKING) && (logBookEntryTypeName.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_DRIVING) || logBookEntryTypeName.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_RESTING))){
                newLogBookEntry.realmSet$notes(mNotes);
                if(logBookEntryTypeName.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_DRIVING)){
                    if(distanceReading>=0)
                        newLogBookEntry.realmSet$startDistanceReading(distanceReading);
                    if(!TextUtils.isEmpty(registrationNumber))
                        newLogBookEntry.realmSet$registrationNumber(registrationNumber);
                }
            }
            else if(logBookEntryTypeName.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_WORKING) && (lastLogbookEntryType.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_DRIVING) || lastLogbookEntryType.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_RESTING))){
                logbookEntry.realmSet$notes(LogbookHelper.getNotes(logbookEntry.realmGet$notes(), mNotes));
                if(lastLogbookEntryType.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_DRIVING)){
                    if(distanceReading>=0)
                        logbookEntry.realmSet$finishDistanceReading(distanceReading);
                    if(!TextUtils.isEmpty(registrationNumber))
                        logbookEntry.realmSet$registrationNumber(registrationNumber);
                }
                else if(lastLogbookEntryType.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_RESTING)){
                    //A rest shorter than the minimum rest time is invalid
                    long restingPeriod = logbookEntry.realmGet$finishDateTime().getTime() - logbookEntry.realmGet$startDateTime().getTime();
                    // Marks the rest just closed: with a minimum rest of 30 minutes, a 20-minute
                    // rest gets "true" and is skipped by getLastValidRestWorkLogEntry, while a
                    // 40-minute rest gets "false". Rests ended by switching to anything but
                    // Working are left unmarked.
                    if (restingPeriod < GeneralService.getInstance().getLogbookClient().getMinRestTime()) {
                        logbookEntry.realmSet$invalidRest("true");
                    } else {
                        logbookEntry.realmSet$invalidRest("false");
                    }
                }
            }

            //Position
            double startAltitude =location.getAltitude();
            // Same distance as for the finish altitude, computed once for both entries.
            if(distanceFromCurrentPosition<100)
                startAltitude = applicationController.userAltitude;

            newLogBookEntry.realmSet$startLatitude(location.getLatitude());
            newLogBookEntry.realmSet$startLongitude(location.getLongitude());
            newLogBookEntry.realmSet$startAddress(location.getAddress());
            newLogBookEntry.realmSet$startAltitude(startAltitude);

            // The new entry takes the device; the logbook takes it only if it has none yet.
            if(device != null){
                newLogBookEntry.realmSet$deviceGuid(device.getGuid());
                if(TextUtils.isEmpty(logbook.realmGet$deviceGuid())){
                    logbook.realmSet$deviceGuid(device.getGuid());
                    logbook.realmSet$dirty(true);
                }
            }
            //Switch Real Entry Type
            if(logBookEntryTypeName.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_RESTING)){
                newLogBookEntry.setLogbookEntryTypeName(restingLogbookEntryType.getName());
                newLogBookEntry.realmSet$logbookEntryTypeGuid(restingLogbookEntryType.getGuid());
            }
            else if(logBookEntryTypeName.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_WORKING)){
                newLogBookEntry.setLogbookEntryTypeName(workingLogbookEntryType.getName());
                newLogBookEntry.realmSet$logbookEntryTypeGuid(workingLogbookEntryType.getGuid());
            }
            else if(logBookEntryTypeName.equalsIgnoreCase(LOGBOOK_ENTRY_TYPE_DRIVING)){
                newLogBookEntry.setLogbookEntryTypeName(drivingLogbookEntryType.getName());
                newLogBookEntry.realmSet$logbookEntryTypeGuid(drivingLogbookEntryType.getGuid());
            }

            // Both entries go into one transaction; after commit an audit trail is added for the
            // closed entry and saveLogbook rebuilds the logbook's list and starts a sync.
            final List<RMLogbookEntry> dirtyLogbookEntryList = new ArrayList<>();
            dirtyLogbookEntryList.add(logbookEntry);
            dirtyLogbookEntryList.add(newLogBookEntry);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Realm _realm=null;
                    try{
                        _realm=Realm.getDefaultInstance();
                        _realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.insertOrUpdate(dirtyLogbookEntryList);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                Log.d(TAG,"StartLogEntry onSuccess");
                                addAuditTrail(logbookEntry,true);
                                saveLogbook(logbook,true,"");
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable throwable) {
                                Log.d(TAG,"StartLogEntry Error:"+throwable.getMessage().toString());
                            }
                        });
                    } finally {
                        if(_realm!=null)
                            _realm.close();
                    }
                }
            });
        }
    }

    /**
     * Adds an audit trail line about a closed entry, noting when automatic time is off, airplane
     * mode is on or there is no network.
     */
    private void addAuditTrail(RMLogbookEntry logbookEntry, boolean isTechnicalTrail) {

        String errorTag = "";
        if(Utils.IsAutoTimeCheckIsOn(ApplicationController.getInstance())==0)
        {
            errorTag = errorTag + " AutoTime is Off,";
        }

        if(Utils.IsAirplaneModeOn(ApplicationController.getInstance())){
            errorTag = errorTag + " Plane Mode is On,";
        }

        if(!NetworkUtility.isNetworkAvailable()){
            errorTag = errorTag + " No Network";
        }

        String technicalMessage = "A " + logbookEntry.getLogbookEntryTypeName() + " LogBook Entry Finish at " + logbookEntry.realmGet$startDateTime() + ",Estimated Real Time " + logbookEntry.realmGet$finishDateTime() + ", " + errorTag;
        String message = "A " + logbookEntry.getLogbookEntryTypeName() + " LogBook Entry Finish at " + logbookEntry.realmGet$finishDateTime() + ",Estimated Real Time " + logbookEntry.realmGet$enteredFinishDateTime() + ", " + errorTag;
        // The technical form reports the entry's start and finish, the other its finish and
        // entered finish; this class asks only for the technical form.
        if(isTechnicalTrail)
            message = technicalMessage;
        GeneralService.getInstance().getAuditTrailClient().addAuditTrail(message, "Logbook");
    }

    /**
     * Saves an edited entry as dirty, then posts LogbookEvent and starts a sync.
     */
    public void saveLogEntryNote(final RMLogbookEntry logbookEntry){
        logbookEntry.realmSet$dirty(true);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm _realm=null;
                try{
                    _realm=Realm.getDefaultInstance();
                    _realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(logbookEntry);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG,"saveLogEntryNote onSuccess");
                            EventBus.getDefault().post(new LogbookEvent());
                            syncWithServer(null);
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d(TAG,"saveLogEntryNote Error:"+throwable.getMessage().toString());
                        }
                    });
                } finally {
                    if(_realm!=null)
                        _realm.close();
                }
            }

        });
    }

    /**
     * Adds a finished logbook with one Working entry spanning startDate to startDate plus
     * durationInSeconds, with the same place for start and finish, and syncs after saving. Nothing
     * is stored if no Working type is known.
     */
    public void addManualLogbook(Date startDate, int durationInSeconds, String mNotes, PelnerelLocation location) {
        // The long cast makes the product long arithmetic, so a large duration times
        // Constants.Second does not wrap as an int would.
        Date endDate = new Date(startDate.getTime()+((long) durationInSeconds* Constants.Second));
        String logbookGuid = DateTimeUtility.getServerDataFormat().format(new Date());
        String userGuid = PreferencesManager.UserGuid();
        final RMLogbook logbook = new RMLogbook();

        logbook.realmSet$guid(logbookGuid);
        logbook.realmSet$userGuid(userGuid);
        ApplicationController app = ApplicationController.getInstance();
        String fullName = app.getUserFullName();
        logbook.realmSet$fullName(fullName);
        // The logbook gets fixed notes while mNotes goes on the entry.
        logbook.realmSet$notes("Manual entry");
        logbook.realmSet$dirty(true);
        logbook.realmSet$startDateTime(startDate);
        logbook.realmSet$finishDateTime(endDate);
        logbook.realmSet$logbookEntries(new RealmList<>());

        final RMLogbookEntry newLogBookEntry = new RMLogbookEntry();

        newLogBookEntry.realmSet$userGuid(userGuid);
        newLogBookEntry.realmSet$logbookGuid(logbookGuid);

        TILogbookEntryType workingLogTyp = getLogbookEntryTypeByName(LOGBOOK_ENTRY_TYPE_WORKING);
        if(workingLogTyp==null){
            Log.d(TAG,"ManualLogbook error");
            return;
        }
        newLogBookEntry.realmSet$logbookEntryTypeGuid(workingLogTyp.getGuid());
        newLogBookEntry.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
        //Start DateTime
        newLogBookEntry.realmSet$startDateTime(startDate);
        newLogBookEntry.realmSet$finishDateTime(endDate);
        newLogBookEntry.realmSet$dirty(true);
        newLogBookEntry.realmSet$notes(mNotes);

        //Start Position
        if(location!=null){
            newLogBookEntry.realmSet$startLatitude(location.getLatitude());
            newLogBookEntry.realmSet$startLongitude(location.getLongitude());
            newLogBookEntry.realmSet$startAddress(location.getAddress());
            Double startAltitude = location.getAltitude();
            // Start and finish share one place; without a location the app's current position and
            // altitude fill both.
            Double finishAltitude = startAltitude;
            newLogBookEntry.realmSet$startAltitude(startAltitude);

            newLogBookEntry.realmSet$finishLatitude(location.getLatitude());
            newLogBookEntry.realmSet$finishLongitude(location.getLongitude());
            newLogBookEntry.realmSet$finishAddress(location.getAddress());
            newLogBookEntry.realmSet$finishAltitude(finishAltitude);
        }
        else{
            newLogBookEntry.realmSet$startLatitude(app.userLatitude);
            newLogBookEntry.realmSet$startLongitude(app.userLongitude);
            newLogBookEntry.realmSet$startAltitude(app.userAltitude);
            newLogBookEntry.realmSet$finishLatitude(app.userLatitude);
            newLogBookEntry.realmSet$finishLongitude(app.userLongitude);
            newLogBookEntry.realmSet$finishAltitude(app.userAltitude);
        }
        RealmList<RMLogbookEntry> rmLogbookEntries = logbook.realmGet$logbookEntries();
        rmLogbookEntries.add(newLogBookEntry);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm _realm=null;
                try{
                    _realm=Realm.getDefaultInstance();
                    _realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(newLogBookEntry);
                            realm.insertOrUpdate(logbook);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG,"ManualLogbook onSuccess");
                            EventBus.getDefault().post(new LogbookListEvent());
                            syncWithServer(null);
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d(TAG,"saveLogEntryNote Error:"+throwable.getMessage());
                        }
                    });
                } finally {
                    if(_realm!=null)
                        _realm.close();
                }
            }
        });
    }

    /**
     * Parses the type list JSON; only a non-empty result replaces the cache and the stored string,
     * so an empty or unreadable list keeps the previous types.
     */
    public void setLogbookEntryTypeList(String logbookEntryTypeList){
        Gson gson = GeneralService.getInstance().getGsonFormObject();
        TILogbookEntryType[] types = gson.fromJson(logbookEntryTypeList, TILogbookEntryType[].class);
        if (types != null && types.length > 0) {
            mLogbookEntryTypeList = Arrays.asList(types);
            SharedPreferences sharedUsers = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
            SharedPreferences.Editor editor = sharedUsers.edit();
            editor.putString(LOGBOOK_ENTRY_TYPE_LIST, logbookEntryTypeList).apply();
        }
    }

    /**
     * Returns the cache, else rebuilds it from the stored JSON; Gson returns null for a missing
     * string, which leads to the null return.
     */
    public List<TILogbookEntryType> getLogbookEntryTypeList() {
        if (mLogbookEntryTypeList != null) {
            return mLogbookEntryTypeList;
        }
        //Get from SharePreference
        SharedPreferences sharedUsers = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
        String logbookEntryTypeList = sharedUsers.getString(LOGBOOK_ENTRY_TYPE_LIST, null);

        Gson gson = GeneralService.getInstance().getGsonFormObject();
        TILogbookEntryType[] types = gson.fromJson(logbookEntryTypeList, TILogbookEntryType[].class);
        if (types != null && types.length > 0) {
            mLogbookEntryTypeList = Arrays.asList(types);
            return mLogbookEntryTypeList;
        }
        return null;
    }

    /**
     * First type whose name matches case-insensitively; null when none matches or no list is
     * available, which makes the callers above give up.
     */
    private TILogbookEntryType getLogbookEntryTypeByName(String logBookEntryTypeName) {
        List<TILogbookEntryType> logbookEntryTypeList = getLogbookEntryTypeList();
        if (logbookEntryTypeList!=null){
            for (TILogbookEntryType _logbookEntryType : logbookEntryTypeList) {
                if (_logbookEntryType.getName().equalsIgnoreCase(logBookEntryTypeName)) {
                    return _logbookEntryType;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup by guid.
     */
    public TILogbookEntryType getLogbookEntryTypeByGuid(String logBookEntryTypeGuid) {
        List<TILogbookEntryType> logbookEntryTypeList = getLogbookEntryTypeList();
        if (logbookEntryTypeList!=null){
            for (TILogbookEntryType _logbookEntryType : logbookEntryTypeList) {
                if (_logbookEntryType.getGuid().equalsIgnoreCase(logBookEntryTypeGuid)) {
                    return _logbookEntryType;
                }
            }
        }
        return null;
    }

    /**
     * Same as the type list setter, for the rule list.
     */
    public void setLogbookRuleList(String logbookRuleList){
        Gson gson = GeneralService.getInstance().getGsonFormObject();
        TILogbookRule[] rules = gson.fromJson(logbookRuleList, TILogbookRule[].class);
        if (rules != null && rules.length > 0) {
            mLogbookRuleList = Arrays.asList(rules);
            SharedPreferences sharedUsers = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
            SharedPreferences.Editor editor = sharedUsers.edit();
            editor.putString(LOGBOOK_RULE_LIST, logbookRuleList).apply();
        }
    }

    /**
     * Cache first, then the stored JSON, else null.
     */
    private List<TILogbookRule> getLogbookRuleList() {
        if (mLogbookRuleList != null) {
            return mLogbookRuleList;
        }

        //Get from SharePreference
        SharedPreferences sharedUsers = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
        String logbookRuleList = sharedUsers.getString(LOGBOOK_RULE_LIST, null);

        Gson gson = GeneralService.getInstance().getGsonFormObject();
        TILogbookRule[] rules = gson.fromJson(logbookRuleList, TILogbookRule[].class);
        if (rules != null && rules.length > 0) {
            mLogbookRuleList = Arrays.asList(rules);
            return mLogbookRuleList;
        }
        return null;
    }

    /**
     * Rule in force for the current vehicle; null means the Constants defaults apply in the
     * getters below.
     */
    TILogbookRule currentLogbookRule;

    /**
     * Clears the rule, then looks up the device whose guid PreferencesManager.VehicleGuid returns
     * and takes the rule whose guid equals the device's logbookRuleGuid, ignoring case. With no
     * device, no rules or no match the rule stays null.
     */
    public void updateCurrentLogbookRule(){
        currentLogbookRule = null;
        String driverName = PreferencesManager.VehicleGuid();
        Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(driverName);
        if(device==null)
            return;

        List<TILogbookRule> rules = getLogbookRuleList();
        if(rules==null)
            return;
        for (TILogbookRule rule:rules) {
            if(rule.getGuid().equalsIgnoreCase(device.getLogbookRuleGuid())) {
                currentLogbookRule = rule;
                return;
            }
        }
    }

    /**
     * Each limit getter multiplies the rule's value by Constants.Second and falls back to a
     * Constants default when there is no rule.
     */
    public long getMaxWorkingDay(){

        if(currentLogbookRule!=null)
            return currentLogbookRule.getMaxWorkWindow()*Constants.Second;
        return Constants.MAXIMUM_WORKING_DAY;
    }

    /**
     * Also the threshold below which a rest counts as work and is marked invalid.
     */
    public long getMinRestTime(){
        if(currentLogbookRule!=null)
            return currentLogbookRule.getMinRest()* Constants.Second;
        return Constants.MINIMUM_REST_TIME;
    }

    /**
     * Longest stretch allowed without a valid rest, used for the rest warnings.
     */
    public long getMaxTimeWithoutRest(){
        if(currentLogbookRule!=null)
            return currentLogbookRule.getMaxWork()*Constants.Second;
        return Constants.MAXIMUM_TIME_WITHOUT_REST;
    }

    /**
     * Compared with getCumulativeWorkPeriodTime for the cumulative-period notice.
     */
    public long getMaxWorkingPeriod(){
        if(currentLogbookRule!=null)
            return currentLogbookRule.getCwp()*Constants.Second;
        return Constants.MAXIMUM_WORKING_PERIOD;
    }

    public long getMinRestBreakBetweenWorkday(){
        if(currentLogbookRule!=null)
            return currentLogbookRule.getMinRestCwp()*Constants.Second;
        return Constants.MINIMUM_REST_BREAK_BETWEEN_WORKDAY;
    }

    public long getMinRestBreakBetweenPeriod(){
        if(currentLogbookRule!=null)
            return currentLogbookRule.getMinRestCwd()*Constants.Second;
        return Constants.MINIMUM_REST_BREAK_BETWEEN_PERIOD;
    }
    /**
     * Runs the limit checks for an open work day; it returns early unless the latest logbook is
     * unfinished and has an open entry.
     */
    private void checkLogbookTime(){
        RMLogbook latestLogBook = getLatestLogBook();
        if(latestLogBook==null)
            return;

        if(latestLogBook.realmGet$finishDateTime()!=null)
            return;

        //Start/Finish At last LogbookEntry
        RMLogbookEntry lastOpenLogWithoutEndTime = getLatestOpenWorkLogEntry(latestLogBook.realmGet$guid());
        if(lastOpenLogWithoutEndTime==null)
            return;

        // true also stores each logbook's running total, unless a sync is running.
        long cumulativeWorkPeriod = getCumulativeWorkPeriodTime(true);
        Date currentTimeNow = new Date();

        //Check Working day
        long workingDay = currentTimeNow.getTime()-latestLogBook.realmGet$startDateTime().getTime();
        // Length of the day so far, from the logbook's start to now.
        RMLogbookEntry lastValidRestWorkLogEntry = getLastValidRestWorkLogEntry();
        long timeWithoutRest = GeneralService.getInstance().getLogbookClient().getMinRestTime();
        // Time left before a rest: with no valid rest it is the limit minus the whole day so far;
        // after a finished rest it is the limit minus the time since that rest ended; during an
        // open rest it keeps getMinRestTime. With a 5-hour limit and a rest that ended 4 hours
        // ago, 1 hour is left.
        if(lastValidRestWorkLogEntry==null){
            timeWithoutRest = GeneralService.getInstance().getLogbookClient().getMaxTimeWithoutRest() - workingDay;
        }
        else if(lastValidRestWorkLogEntry.realmGet$finishDateTime()!=null)
            timeWithoutRest = GeneralService.getInstance().getLogbookClient().getMaxTimeWithoutRest() - (currentTimeNow.getTime() - lastValidRestWorkLogEntry.realmGet$finishDateTime().getTime());

        checkRulesOnUpdate(workingDay,cumulativeWorkPeriod,timeWithoutRest,lastOpenLogWithoutEndTime);
    }

    /**
     * Shows notifications, all with id 1: the workday notice on each check once the day exceeds
     * getMaxWorkingDay, rest warnings only while the open entry is not a rest, and the
     * cumulative-period notice once until startWorkDay clears its flag.
     */
    private void checkRulesOnUpdate(long workingDay, long cumulativeWorkPeriod, long timeWithoutRest, RMLogbookEntry lastOpenLogWithoutEndTime){
        ApplicationController applicationController = ApplicationController.getInstance();
        String headerText = "Logbook";
        if(workingDay > GeneralService.getInstance().getLogbookClient().getMaxWorkingDay()){
            String notificationMessage = applicationController.getString(R.string.workday_overdue);
            NotificationUtility.showNotification(1,headerText,notificationMessage,applicationController,LogbookActivity.class);
        }
        if(!LOGBOOK_ENTRY_TYPE_RESTING.equalsIgnoreCase(lastOpenLogWithoutEndTime.getLogbookEntryTypeName())){
                // Overdue rest: shown on every check until a rest starts, and it sets
                // firstWarningNotify so the early warning does not follow.
                if(timeWithoutRest<=0){
                    String notificationMessage = applicationController.getString(R.string.take_rest_now);
                    NotificationUtility.showNotification(1,headerText,notificationMessage,applicationController,LogbookActivity.class);
                    firstWarningNotify = true;
                }
                else if(timeWithoutRest< Constants.FIRST_WARING_NOTIFICATION && !firstWarningNotify){
                    firstWarningNotify = true;
                    String notificationMessage = applicationController.getString(R.string.take_rest_within_note);
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.setTime(new Date(timeWithoutRest));
                    int minute = calendar.get(Calendar.MINUTE);
                    String notificationFullMessage = String.format(notificationMessage, minute + 1);
                    NotificationUtility.showNotification(1,headerText,notificationFullMessage,applicationController,LogbookActivity.class);
                }
            }

        if(cumulativeWorkPeriod> GeneralService.getInstance().getLogbookClient().getMaxWorkingPeriod()){
            if(!workPeriodOverdueNotify){
                workPeriodOverdueNotify = true;
                String notificationMessage = applicationController.getString(R.string.rest_24_error);
                NotificationUtility.showNotification(1,headerText,notificationMessage,applicationController,LogbookActivity.class);
            }
        }
    }

    /**
     * Dirty logbooks plus dirty entries; enforcement copies are not counted.
     */
    public int getDirtyLogbookCount() {
        int dirtyCount=0;
        List<RMLogbook> rmLogbookList = getLogbookListWithDirty();
        if(rmLogbookList!=null){
            dirtyCount += rmLogbookList.size();
        }
        List<RMLogbookEntry> rmLogbookEntryList = getLogbookEntryListWithDirty();
        if(rmLogbookEntryList!=null){
            dirtyCount += rmLogbookEntryList.size();
        }

        return dirtyCount;
    }

    /**
     * True only when no sync is running and nothing is waiting to be sent.
     */
    public boolean getIsWCFAvailable(){
        if(syncingLogbook)
            return false;
        else{
            int dirtyCount = getDirtyLogbookCount();
            return dirtyCount == 0;
        }
    }

    /**
     * Reports a sync only while network is available, even when the flag is still set.
     */
    public boolean isSyncingLogbook(){
        return syncingLogbook && NetworkUtility.isNetworkAvailable();
    }

    /**
     * Deletes every stored entry and logbook of all users in one async transaction; enforcement
     * copies, caches and flags are kept.
     */
    public void clearLogbookDB() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm _realm=null;
                try{
                    _realm=Realm.getDefaultInstance();
                    _realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.where(RMLogbookEntry.class).findAll().deleteAllFromRealm();
                            realm.where(RMLogbook.class).findAll().deleteAllFromRealm();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG,"delete logbook onSuccess");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable throwable) {
                            Log.d(TAG,"delete logbook "+throwable.getMessage().toString());
                        }
                    });
                } finally {
                    if(_realm != null)
                        _realm.close();
                }
            }

        });

    }

}
