/*
 * Keeps a local ObjectBox store of timecards in step with a REST server and answers local timecard
 * queries. A sync runs in stages. syncTimecardWithServer claims a static busy flag.
 * requestSendDirtyTimecard uploads each dirty record, and a 20 ms Timer waits on a static counter
 * list until every upload callback has removed its entry. requestTimeCardList then fetches server
 * changes, by user and then by manager, or by job, and waits the same way. finishSyncingTimecard
 * syncs missing places, rebuilds workers, runs the auto-close checks and clears the flag.
 * Downloaded JSON is merged with locally held fields in updateTimeCardList before it is stored.
 */
package nz.co.pelnerel.android.backend;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.NotificationUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard_;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.eventBus.JobEvent;
import nz.co.pelnerel.android.eventBus.TimeCardEvent;
import nz.co.pelnerel.android.ui.activity.TimeCardActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The static fields below are shared by every instance, so sync state is global to the process
 * rather than tied to one client object.
 */
public class TimeCardClient extends BaseClient {

    private static final String TAG = "TimeCardClient";

    private ApplicationController applicationController = ApplicationController.getInstance();

    /**
     * Pending-request counter for the download stage. Only its size matters: requestTimeCardList
     * adds one entry, and the callback that ends the request chain removes it. The Timer there
     * calls finishSyncingTimecard once the list is empty.
     */
    private static ArrayList<Integer> mDispatchGroupRequestTimecardList = new ArrayList<>();
    /**
     * Pending-request counter for the upload stage. It holds one entry per dirty record being
     * sent, and each record's outcome removes exactly one entry through
     * removeOutstandingDirtyRequest.
     */
    private static ArrayList<Integer> mDispatchGroupRequestDirtyTimecardList = new ArrayList<>();
    /**
     * True from the moment a sync claims it until finishSyncingTimecard clears it. It is volatile
     * so that isSyncingTimecard and getIsWCFAvailable, called on other threads, see the current
     * value.
     */
    private static volatile boolean syncingTimecard = false;

    public TimeCardClient() {
        logName = "TimeCard";
    }

    /**
     * Returns the client held by GeneralService, which is the same object the internal callbacks
     * reach through GeneralService, so every caller shares one log name and one sync pipeline.
     */
    public static TimeCardClient getInstance() {
        return GeneralService.getInstance().getTimeCardClient();
    }

    /**
     * Public wrapper that exposes the inherited file logger; each stage of the sync pipeline
     * records its progress through it.
     */
    public void writeLog(String message) {
        super.writeFileLog(message);
    }

    /**
     * Removes one entry under the list's own lock. The size check makes a surplus call do nothing
     * instead of throwing. Each dirty record reaches this once: on success, on a duplicate
     * deletion, on an error callback, or on an exception before subscribing.
     */
    private static void removeOutstandingDirtyRequest() {
        synchronized (mDispatchGroupRequestDirtyTimecardList) {
            if (mDispatchGroupRequestDirtyTimecardList.size() > 0) {
                mDispatchGroupRequestDirtyTimecardList.remove(0);
            }
        }
    }

    // Syncs TimeCard with the server
    public void syncTimecardWithServer(final TITimecardTypeEnum timecardTypeEnum, final String guidOrUserGuid, final RequestResultHandler<java.lang.Boolean> requestResultHandler) {

        // Entry point of a sync. With no network, the upload and download stages are skipped, but
        // finishSyncingTimecard still runs, so places, workers and auto-close checks are handled
        // offline and the handler is still answered.
        writeLog("syncTimecardWithServer");

        if (!NetworkUtility.isNetworkAvailable()){
            finishSyncingTimecard(requestResultHandler);
            writeLog("ERROR: No internet connection or account");
            return;
        }

        // Test-and-set under the class lock, so that of two concurrent callers only the one that
        // read false goes on to sync.
        boolean busy;
        synchronized (TimeCardClient.class) {
            busy = syncingTimecard;
            syncingTimecard = true;
        }
        // A caller refused as busy gets onSuccess(false) immediately; the sync already running
        // will not call this handler. Every completion path in this class reports false.
        if (busy) {
            writeLog("WARNING: Busy syncing");
            if (requestResultHandler != null){
                requestResultHandler.onSuccess(false);
            }
            return;
        }

        // Control passes to the upload stage, and the flag stays set until finishSyncingTimecard
        // clears it.
        requestSendDirtyTimecard(timecardTypeEnum, guidOrUserGuid, requestResultHandler);
    }

    /**
     * Upload stage. It queries every dirty record that has a start time, oldest start first, sends
     * each one as an add or an update, and uses a polling Timer to detect when all replies are in
     * before starting the download stage.
     */
    private void requestSendDirtyTimecard(final TITimecardTypeEnum timecardTypeEnum, final String guid, final RequestResultHandler<java.lang.Boolean> requestResultHandler){
        writeLog("requestSendDirtyTimecard");

        // The serializer is bound to the box store and converts each entity to org.json form for
        // the request body.
        final BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
        // Records with a null startDateTime are never sent, so they stay dirty and are still
        // counted by getDirtyTimecardCount.
        List<OBTimeCard> obTimeCardList = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.dirty, true).and().notNull(OBTimeCard_.startDateTime).order(OBTimeCard_.startDateTime).build().find();

        final int size = obTimeCardList.size();
        // Resets and refills the counter. For example, three dirty records give [0, 1, 2]; the
        // third removal empties it. Clearing first drops any count left over from an earlier sync.
        mDispatchGroupRequestDirtyTimecardList.clear();
        for(int i = 0; i < size; i++){
            mDispatchGroupRequestDirtyTimecardList.add(i);
        }
        // The Timer first checks after 20 ms and then every 20 ms, on its own background thread,
        // so the download stage starts on that thread. It is scheduled before the size check so
        // that, with no dirty records, its first tick finds the list empty and moves on.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean done;
                synchronized (mDispatchGroupRequestDirtyTimecardList) {
                    done = mDispatchGroupRequestDirtyTimecardList.size() == 0;
                }
                if (done){
                    timer.cancel();
                    // size is the number of records attempted, not the number accepted, because
                    // failures remove counter entries too.
                    writeLog("Success: Sent "  + size + "dirty records");
                    requestTimeCardList(timecardTypeEnum, guid, requestResultHandler);
                }

            }
        }, 20, 20);

        // This return skips only the uploads; the Timer is already scheduled and still starts the
        // download stage.
        if (size == 0) {
            writeLog("Dirty: No records");
            return;
        }

        // Posts go to the main looper and are spaced 300 ms apart: the record at index k runs
        // after k*300 ms, so four records start at 0, 300, 600 and 900 ms. Each runnable only
        // builds and subscribes to the request; subscribeOn moves the network call to a new
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        int delay = 0;
        for(final OBTimeCard obTimeCard : obTimeCardList){

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Only the id is captured, so the callback can re-read the stored copy as it
                    // is when the reply arrives, rather than reuse the queried snapshot.
                    final long timeCardId = obTimeCard.id;

                    try {
                        Observable<GenericResponse> observable;
                        // The entity is turned into org.json and then re-parsed into a Gson
                        // JsonObject, because the REST service methods take the Gson type.
                        JSONObject jsonObject = boxfitSerializer.toJson(obTimeCard);

                        JsonParser parser = new JsonParser();
                        JsonObject json = (JsonObject) parser.parse(jsonObject.toString());

                        // A record that already carries a server guid is sent as an update. One
                        // without a guid is sent as an add, and the key the server returns becomes
                        // its guid.
                        if (obTimeCard.guid != null) {
                            observable = GeneralService.getInstance().getPelnerelRestService().timeCardUpdate(json);
                            writeLog("Request: timecard/TimecardUpdate");
                        } else {
                            observable = GeneralService.getInstance().getPelnerelRestService().timeCardAdd(json);
                            writeLog("Request: timecard/TimecardAdd");
                        }
                        writeLog("Param: " + json);

                        observable.subscribeOn(Schedulers.newThread())
                                .subscribe(new DefaultObserver<GenericResponse>() {
                                    @Override
                                    public void onStart() {
                                        Log.d(TAG, "syncDirtyTimecard API onStart");
                                    }

                                    @Override
                                    public void onNext(GenericResponse jsonObject) {
                                        // With no body, the record is left dirty, so a later sync
                                        // sends it again, but its counter entry is still released
                                        // below.
                                        if (jsonObject != null) {
                                            OBTimeCard updateOBTimeCard = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).get(timeCardId);
                                            if (jsonObject.getSuccess().equalsIgnoreCase("true")){
                                                String key = jsonObject.getKey();
                                                // The key is written only when present, so an update
                                                // whose reply has no key keeps its existing guid.
                                                if (key != null) {
                                                    updateOBTimeCard.guid = key;
                                                }
                                                writeLog("Success: Request");
                                            } else {

                                                String err = jsonObject.getReason();
                                                // For these two reasons the local copy is deleted
                                                // rather than marked clean. The early return
                                                // releases the counter entry itself because it skips
                                                // the shared release at the end. Any other failure
                                                // reason is logged and falls through, so the record
                                                // is marked clean and is not sent again.
                                                if (err.equalsIgnoreCase("Already Exists") || err.equalsIgnoreCase("Open Timecard Found")){
                                                    GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).remove(updateOBTimeCard);
                                                    removeOutstandingDirtyRequest();
                                                    return;
                                                } else {
                                                    writeLog("Error: " + err);
                                                }
                                            }
                                            // This is reached both on success and on an
                                            // unrecognised failure reason; in both cases the
                                            // stored copy is saved as clean.
                                            updateOBTimeCard.dirty = false;
                                            GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).put(updateOBTimeCard);
                                        } else {
                                            writeLog("Error: No response body");
                                        }

                                        removeOutstandingDirtyRequest();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        writeLog("Error: " +e.getLocalizedMessage());
                                        removeOutstandingDirtyRequest();
                                        GeneralService.getInstance().checkTokenError(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                        Log.d(TAG, "syncDirtyTimecard API onComplete");
                                    }
                                });
                    } catch (Exception ex){
                        // This covers failures while serializing or building the request. The
                        // record stays dirty and the entry is released, so the Timer is not held
                        // up.
                        ex.printStackTrace();
                        writeLog("Error: " + ex.getLocalizedMessage());
                        removeOutstandingDirtyRequest();
                    }
                }
            }, delay * 300);

            delay++;
        }
    }

    /**
     * Download stage. It registers one pending entry, starts a Timer that calls
     * finishSyncingTimecard once the list is empty, then dispatches on the type. Only USER and JOB
     * start a request here.
     */
    private void requestTimeCardList(final TITimecardTypeEnum timecardTypeEnum, final String guidOrUserGuid, final RequestResultHandler<java.lang.Boolean> requestResultHandler){
        writeLog("requestTimeCardList");

        // The entry is added before the Timer starts, so the first tick cannot see an empty list.
        // For USER it is removed at the end of the user-then-manager chain; for JOB, by the job
        // request's callback.
        mDispatchGroupRequestTimecardList.add(0);

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestTimecardList.size() == 0){
                    timer.cancel();
                    finishSyncingTimecard(requestResultHandler);
                }
            }
        }, 20, 20);

        // USER fetches the user's changes and then chains to requestTimeCardListByManager. JOB
        // fetches the full list for the given job guid.
        if (timecardTypeEnum == TITimecardTypeEnum.TIMECARD_TYPE_USER){
            requestTimeCardListByUser(guidOrUserGuid);
        } else if (timecardTypeEnum == TITimecardTypeEnum.TIMECARD_TYPE_JOB){
            requestTimeCardListByJob(guidOrUserGuid);
        }

    }


    /**
     * Marks the record dirty and stores it. If a stored record has the same guid, its id is
     * reused, so the put overwrites that row instead of adding a second one. An empty guid finds
     * nothing, and the record keeps its own id. A USER sync then starts for its userGuid; if a
     * sync is already running, that call returns as busy, and the record is sent by a later sync.
     */
    public void saveDirtyTimecardUniqueEntry(OBTimeCard timeCard){
        timeCard.dirty = true;
        OBTimeCard fetchedTimecard = GeneralService.getInstance().getTimeCardClient().getTimecardByGuid(timeCard.guid);
        if (fetchedTimecard != null) {
            timeCard.id = fetchedTimecard.id;
        }
        GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).put(timeCard);

        EventBus.getDefault().post(new TimeCardEvent());
        GeneralService.getInstance().getTimeCardClient().syncTimecardWithServer(TITimecardTypeEnum.TIMECARD_TYPE_USER, timeCard.userGuid, null);
    }


    /**
     * Matches by userGuid, case-insensitively, when the worker has one, and otherwise by numeric
     * userId. It returns null when the worker has neither. The newest start comes first.
     */
    public List<OBTimeCard> getAllTimeSheetByWorker(OBWorker worker) {
        List<OBTimeCard> timeCardList = null;
        if (!TextUtils.isEmpty(worker.userGuid)) {
            final String userGuid = worker.userGuid;
            timeCardList = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).orderDesc(OBTimeCard_.startDateTime).build().find();
        } else if (worker.userId != null) {
            final long userId = worker.userId;
            timeCardList = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.userId, userId).orderDesc(OBTimeCard_.startDateTime).build().find();
        }
        return timeCardList;
    }

    /**
     * Returns null for an empty job guid. Matching ignores case and the result is unordered.
     */
    public List<OBTimeCard> getAllTimeSheetByJob(String jobGuid) {
        if (TextUtils.isEmpty(jobGuid)) return null;
        return GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.jobGuid, jobGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
    }

    /**
     * Returns the user's finished cards that start within the day of date, plus every unfinished
     * card of that user whatever its start. Trace for Tue 14:30: start is Mon 23:59:59 and end is
     * Wed 00:00. If date is not today, the start moves back to Mon 00:00, which takes in the
     * previous day as well.
     */
    public List<OBTimeCard> getAllTimeSheetForDate(Date date, String userGuid) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // One second before midnight, so that the strict greater() in the query still admits a
        // card that starts exactly at midnight.
        calendar.add(Calendar.SECOND, -1);
        Date startDate = calendar.getTime();
        // Restores midnight before stepping forward a day, so the end bound is the next midnight.
        calendar.add(Calendar.SECOND, 1);

        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date endDate = calendar.getTime();

        if (!DateTimeUtility.isSameDay(date, new Date())) {
            // Start from the previous day
            calendar.add(Calendar.DATE, -2);
            startDate = calendar.getTime();
        }

        List<OBTimeCard> timeSheetEntries = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).and().greater(OBTimeCard_.startDateTime, startDate).less(OBTimeCard_.startDateTime, endDate).and().notNull(OBTimeCard_.finishDateTime).build().find();

        // Open cards are taken from any date. The first query requires a finish time, so no card
        // appears in both lists.
        List<OBTimeCard> timeSheetEntriesWithoutFinishDate = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).and().isNull(OBTimeCard_.finishDateTime).build().find();
        timeSheetEntries.addAll(timeSheetEntriesWithoutFinishDate);

        if (timeSheetEntries.size() > 0) {
            // Orders the merged list with sortTimeCardByFinishDateTime, which places open cards
            // ahead of finished ones.
            sortTimeCardByFinishDateTime(timeSheetEntries);
        }

        return timeSheetEntries;
    }

    /**
     * Narrows candidates to cards touching the ten days before week, then keeps those whose start
     * or finish lies in the same week as week, according to DateTimeUtility.isSameWeek. needSort
     * controls the final ordering.
     */
    public List<OBTimeCard> getAllTimeSheetForCertainWeek(Date week, String userGuid, boolean needSort) {
        List<OBTimeCard> newTimeSheetEntryList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(week);
        calendar.add(Calendar.DAY_OF_YEAR, -10);
        Date startDate = calendar.getTime();

        // Get startDateTime is larger than that date
        List<OBTimeCard> timeSheetEntryList = new ArrayList<>();
        // The first candidate set is the user's cards that start after the cutoff ten days before
        // week.
        List<OBTimeCard> startDateTimeEntryList = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().greater(OBTimeCard_.startDateTime, startDate).and().equal(OBTimeCard_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        timeSheetEntryList.addAll(startDateTimeEntryList);


        // Get startDateTime is smaller than that date but finishDateTime is larger
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(week);
        calendar2.add(Calendar.DAY_OF_YEAR, -10);
        Date finishDate = calendar.getTime();

        // finishDate is read from calendar, so it equals startDate. This query therefore adds
        // cards that started before the cutoff and finished after it. A card starting exactly at
        // the cutoff matches neither query, because both comparisons are strict.
        List<OBTimeCard> finishDateTimeEntryList = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().greater(OBTimeCard_.finishDateTime, finishDate).and().less(OBTimeCard_.startDateTime, startDate).and().equal(OBTimeCard_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        timeSheetEntryList.addAll(finishDateTimeEntryList);

        for (OBTimeCard timeSheetEntry : timeSheetEntryList) {
            // Get Timecard List that is in the same week
            Date startDateTime = timeSheetEntry.startDateTime;
            Date finishDateTime = timeSheetEntry.finishDateTime;
            // A card qualifies through either end, so an open card is tested on its start alone.
            if ((startDateTime != null && DateTimeUtility.isSameWeek(startDateTime, week)) || (finishDateTime != null && DateTimeUtility.isSameWeek(finishDateTime, week))){
                newTimeSheetEntryList.add(timeSheetEntry);
            }
        }

        // Sorting is skipped for an empty list or when the caller asks for none.
        if (needSort && newTimeSheetEntryList.size() > 0) {
            sortTimeCardByFinishDateTime(newTimeSheetEntryList);
        }

        return newTimeSheetEntryList;
    }

    /**
     * Sorts in place. When both cards have a finish time, the later finish comes first. When only
     * o1 has one, it sorts after o2. In every other case o1 is placed first, which puts open cards
     * before finished ones.
     */
    public void sortTimeCardByFinishDateTime(List<OBTimeCard> timeSheetEntries) {
        Collections.sort(timeSheetEntries, new Comparator<OBTimeCard>() {
            @Override
            public int compare(OBTimeCard o1, OBTimeCard o2) {

                if (o1.finishDateTime != null && o2.finishDateTime != null) {

                    return o2.finishDateTime.compareTo(o1.finishDateTime);
                } else if (o1.finishDateTime != null) {
                    return 1;
                }
                return -1;
            }
        });
    }

    /**
     * Matching ignores case. It returns null for an empty guid or when no record matches.
     */
    public OBTimeCard getTimecardByGuid(String guid){
        if (TextUtils.isEmpty(guid)) return null;
        return GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
    }

    /**
     * Prefers the user's open card with the latest start. Failing that, it returns the user's card
     * with the latest start among all cards, or null when the user has none.
     */
    public OBTimeCard getLatestTimecard(final String userGuid){
        List<OBTimeCard> timeCardList = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).and().isNull(OBTimeCard_.finishDateTime).orderDesc(OBTimeCard_.startDateTime).build().find();

        if (timeCardList.size() > 0) {
            return timeCardList.get(0);
        }
        else {
            List<OBTimeCard> watListWithFinishTime = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).orderDesc(OBTimeCard_.startDateTime).build().find();
            if (watListWithFinishTime.size() > 0) {
                return watListWithFinishTime.get(0);
            }
            else {
                return null;
            }
        }
    }


    /**
     * Uses the same day window as getAllTimeSheetForDate, including the widening for past dates.
     * It returns the first open card of worker.userGuid starting in that window, or null.
     */
    public OBTimeCard getUnfinishedTimecardForCertainDay(Date date, OBWorker worker) {
        String userGuid = PreferencesManager.UserGuid();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.SECOND, -1);
        Date startOfDate = calendar.getTime();
        calendar.add(Calendar.SECOND, 1);

        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date endOfDate = calendar.getTime();

        if (!DateTimeUtility.isSameDay(date, new Date())) {
            // Start from the previous day
            calendar.add(Calendar.DATE, -2);
            startOfDate = calendar.getTime();
        }

        return GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.userGuid, worker.userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).and().greater(OBTimeCard_.startDateTime, startOfDate).less(OBTimeCard_.startDateTime, endOfDate).and().isNull(OBTimeCard_.finishDateTime).build().findFirst();
    }

    /**
     * Returns the job's finished cards that start after midnight three days ago. Run on Thursday,
     * for example, the cutoff is Monday 00:00. Every result has a finish time, so the in-memory
     * comparator orders them by latest finish first.
     */
    public List<OBTimeCard> getPreviousThreeDaysToNowTimecardListWithJobGuid(String jobGuid){
        final Comparator<OBTimeCard> TIMECARD_SORT_COMPARATOR = new Comparator<OBTimeCard>() {
            @Override
            public int compare(OBTimeCard o1, OBTimeCard o2) {

                if (o1.finishDateTime != null && o2.finishDateTime != null) {

                    return o2.finishDateTime.compareTo(o1.finishDateTime);
                } else if (o1.finishDateTime != null && o2.finishDateTime == null) {
                    return -1;
                } else {
                    return 1;
                }
            }
        };

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date());
        currentCalendar.add(Calendar.DATE, -3);
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        Date previousThreeDaysToNow =  currentCalendar.getTime();


        QueryBuilder<OBTimeCard> queryBuilder = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query();

        queryBuilder.notNull(OBTimeCard_.jobGuid).
                and().notNull(OBTimeCard_.finishDateTime)
                .and().equal(OBTimeCard_.jobGuid, jobGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).and()
                .greater(OBTimeCard_.startDateTime, previousThreeDaysToNow)
                .sort(TIMECARD_SORT_COMPARATOR);

        return queryBuilder.build().find();
    }


    /**
     * Scans every open card that has a start. Once elapsed time passes TIMECARD_NOTIFICATION_TIME,
     * it raises a still-working notification, at most every ten minutes per card. Once it passes
     * the auto-close duration, it closes the card and saves it as dirty. finishSyncingTimecard
     * clears the busy flag before calling this, so the sync each closure triggers is not refused
     * as busy.
     */
    private void verifyTimeCard() {

        // Auto Close Timecard Duration
        long timecardAutoDuration = Constants.TIMECARD_AUTO_CLOSE;
        final ApplicationController applicationController = ApplicationController.getInstance();
        UserAuth userAuth = applicationController.getUserAuth();
        // Set TimecardAutoDuration;
        if (userAuth != null && userAuth.getTimecardCloseDuration() != 0 ) {
            // A non-zero server setting replaces the default, scaled by Constants.Second before it
            // is compared with a difference of Date.getTime values.
            timecardAutoDuration = userAuth.getTimecardCloseDuration() * Constants.Second;
        }

        final Calendar calendar = Calendar.getInstance();
        try {
            List<OBTimeCard> timeSheetEntries = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().isNull(OBTimeCard_.finishDateTime).and().notNull(OBTimeCard_.startDateTime).build().find();

            for(OBTimeCard oBTimeCard : timeSheetEntries){
                Date startDateTime = oBTimeCard.startDateTime;
                Date currentDateTime = new Date();
                long timeDifference = currentDateTime.getTime() - startDateTime.getTime();
                // Cards whose start is now or in the future are skipped.
                if (timeDifference <= 0) continue;
                // Both comparisons are strict, so a card whose elapsed time exactly equals
                // timecardAutoDuration matches neither branch on this pass.
                if (timeDifference > Constants.TIMECARD_NOTIFICATION_TIME && timeDifference < timecardAutoDuration) {
                    // Show still working notification, at most every 10 minutes
                    if (oBTimeCard.lastTimeNotified == null) {
                        oBTimeCard.lastTimeNotified = currentDateTime;
                        showTimecardStillWorkingNotification(oBTimeCard);
                    }
                    else {
                        Date lastNotifedDate = oBTimeCard.lastTimeNotified;
                        long intervalTime = currentDateTime.getTime() - lastNotifedDate.getTime();
                        // The stored lastTimeNotified is what spaces the reminders; the first
                        // reminder for a card is stamped in the branch above.
                        if (intervalTime > Constants.Minute * 10) {
                            oBTimeCard.lastTimeNotified = currentDateTime;
                            showTimecardStillWorkingNotification(oBTimeCard);
                        }
                    }
                }
                else if (timeDifference > timecardAutoDuration) {
                    // Auto close the timecard 8 hours after its start
                    calendar.setTime(startDateTime);
                    oBTimeCard.finishDateTime = currentDateTime;
                    calendar.setTime(startDateTime);
                    // The finish is counted from the start, not from now, and uses a fixed 8 hours
                    // whatever timecardAutoDuration is. For example, with a 10-hour duration, a
                    // start at 06:00 checked at 17:00 closes at 14:00.
                    calendar.add(Calendar.HOUR, 8);
                    oBTimeCard.finishDateTime = calendar.getTime();
                    // The finish location comes from the current position held by
                    // ApplicationController, not from where the card was started.
                    oBTimeCard.finishAltitude = ApplicationController.getInstance().userAltitude;
                    oBTimeCard.finishLatitude = ApplicationController.getInstance().userLatitude;
                    oBTimeCard.finishLongitude = ApplicationController.getInstance().userLongitude;
                    oBTimeCard.notes = "Timecard entry was auto closed";
                    oBTimeCard.autoClosed = true;

                    // Each closed card is stored with its existing row id, through the guid
                    // lookup, and triggers its own sync request.
                    saveDirtyTimecardUniqueEntry(oBTimeCard);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void showTimecardStillWorkingNotification(OBTimeCard oBTimeCard) {
        // The put stores the new lastTimeNotified before the notification is shown, so the
        // ten-minute spacing holds across later runs.
        GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).put(oBTimeCard);
        NotificationUtility.showNotification(3, "Timecard", "Are you Still Working ?", ApplicationController.getInstance(), TimeCardActivity.class);
    }


    // Handle when received timesheet from rest api
    private void updateTimeCardList(final List<JsonObject> timeSheetEntries, TITimecardTypeEnum timecardTypeEnum, String userId) {

        // Called after each successful fetch to merge the returned JSON entries into the box.
        Log.d(TAG, "updateTimeCardListToWorkerInBackground " + timecardTypeEnum.name());

        // Without user auth, nothing happens, not even the purge below.
        if (ApplicationController.getInstance().getUserAuth() == null) return;


        Date fourteenDaysBeforeCurrentDate = DateTimeUtility.getDateFourteenDayBeforeCurrentDate();

        // Deletes clean records that finished before the date fourteen days back. Dirty records
        // are kept whatever their age, so unsent local edits are not lost.
        List<OBTimeCard> timecardsWithFinishDateTime = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.dirty, false).and().notNull(OBTimeCard_.finishDateTime).and().less(OBTimeCard_.finishDateTime, fourteenDaysBeforeCurrentDate).build().find();
        if (timecardsWithFinishDateTime.size() > 0) {
            GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).remove(timecardsWithFinishDateTime);
        }

        if (timeSheetEntries != null) {

            BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());

            List<JsonObject> validJsonObjectList = new ArrayList<>();

            Iterator<JsonObject> jsonObjectIterator = timeSheetEntries.iterator();

            while (jsonObjectIterator.hasNext()) {

                JsonObject nextObject = jsonObjectIterator.next();
                String guid = nextObject.get("guid").getAsString();
                OBTimeCard timecardReceived = GeneralService.getInstance().getTimeCardClient().getTimecardByGuid(guid);

                // When a local record with the same guid exists, its id is copied so the put
                // overwrites that row. userId, autoClosed and lastTimeNotified are copied from the
                // local record into the JSON, so the stored values replace whatever the server
                // sent for those fields.
                if (timecardReceived != null) {
                    nextObject.addProperty("id", timecardReceived.id);
                    nextObject.addProperty("userId", timecardReceived.userId);
                    nextObject.addProperty("autoClosed", timecardReceived.autoClosed);

                    if (timecardReceived.lastTimeNotified != null) {
                        nextObject.addProperty("lastTimeNotified", DateTimeUtility.getServerDate(timecardReceived.lastTimeNotified));
                    }
                }

                // Every downloaded entry is stored as clean, so it is not uploaded again.
                nextObject.addProperty("dirty", false);

                validJsonObjectList.add(nextObject);
            }


            for(JsonObject timeSheetEntryJsonObject : validJsonObjectList){

                try {
                    // The entry is converted from Gson to org.json so the serializer can build the
                    // entity. Each entry has its own try block, so one bad entry does not stop the
                    // rest.
                    OBTimeCard timeCard = boxfitSerializer.fromJson(OBTimeCard.class, new JSONObject(timeSheetEntryJsonObject.toString()));
                    // The first put gives a new record its id. The record is then stored again
                    // once userId has been resolved from the user with the same userGuid.
                    GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).put(timeCard);

                    OBUser user = GeneralService.getInstance().getUsersClient().getUser(timeCard.userGuid);
                    if (user != null) {
                        timeCard.userId = user.id;
                    }
                    try {
                        GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).put(timeCard);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


                // The count logged is the number of entries received, not the number stored.
                Log.d("Timecard Client", "timeSheetEntries count" + timeSheetEntries.size());
        }
    }



    /**
     * Fetches cards changed since the last manager fetch. As the last link of the USER chain, it
     * alone releases that chain's download entry, on success, on error, or on the early return
     * when no user guid is saved.
     */
    private void requestTimeCardListByManager(){

        final String mangerGuid = PreferencesManager.UserGuid();
        if (TextUtils.isEmpty(mangerGuid)){
            if (mDispatchGroupRequestTimecardList.size() > 0){
                mDispatchGroupRequestTimecardList.remove(0);
            }
            return;
        }

        // The stored key holds the time of the last successful fetch; without one, the request
        // asks for the last seven days.
        String updatedAt = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_TIMECARD_LIST_BY_MANAGER_UPDATED_AT_TIMESTAMP");
        if (TextUtils.isEmpty(updatedAt)){
            updatedAt = DateTimeUtility.getSevenDayBeforeCurrentDate();
        }

        // The time is captured before the request, so changes made on the server while the request
        // is running fall after the saved timestamp and are fetched next time.
        final Date updateDate = new Date();

        GeneralService.getInstance().getPelnerelRestService().timeCardListByManagerModified(mangerGuid, updatedAt)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<JsonObject>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestTimeCardListByManager API onStart");
                    }

                    @Override
                    public void onNext(List<JsonObject> jsonObjects) {
                        if (jsonObjects != null){
                            // The timestamp moves forward only when a body arrives, so after an
                            // error the next request reuses the older timestamp and loses no
                            // changes.
                            PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_TIMECARD_LIST_BY_MANAGER_UPDATED_AT_TIMESTAMP", updateDate);
                            if (jsonObjects.size() > 0) {
                                TimeCardClient.getInstance().updateTimeCardList(jsonObjects, TITimecardTypeEnum.TIMECARD_TYPE_MANAGER, mangerGuid);
                            }
                        }
                        if (mDispatchGroupRequestTimecardList.size() > 0){
                            mDispatchGroupRequestTimecardList.remove(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestTimeCardListByManager API onError");
                        if (mDispatchGroupRequestTimecardList.size() > 0){
                            mDispatchGroupRequestTimecardList.remove(0);
                        }
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestTimeCardListByManager API onComplete");
                    }
                });
    }

    /**
     * Fetches the given user's cards changed since the last such fetch. Both success and error
     * hand over to requestTimeCardListByManager, which releases the download entry, so this method
     * does not release it itself.
     */
    private void requestTimeCardListByUser(final String guid){

        writeLog("requestTimeCardListByUser (" +guid + ")");

        String updatedAt = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_TIMECARD_UPDATED_AT_TIMESTAMP");

        // Falls back to a seven-day window when no timestamp is stored, for example after
        // clearTimecardDB or resetModifiedUpdateTime.
        if (TextUtils.isEmpty(updatedAt)){
            updatedAt = DateTimeUtility.getSevenDayBeforeCurrentDate();
        }

        final Date updateDate = new Date();

        final Observable<List<JsonObject>> observable = GeneralService.getInstance().getPelnerelRestService().timeCardListByUserModified(guid, updatedAt);
        writeLog("Request: timecard/TimecardListByUserModified/{" + guid + "}/{" + updatedAt + "}");

        observable.subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<JsonObject>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "getTimeCardListByUser API onStart");
                    }

                    @Override
                    public void onNext(List<JsonObject> jsonObjects) {
                        if (jsonObjects != null){
                            // The stored time is the one captured before the request, not the time
                            // the reply arrived.
                            PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_TIMECARD_UPDATED_AT_TIMESTAMP", updateDate);
                            if (jsonObjects.size() > 0) {
                                TimeCardClient.getInstance().updateTimeCardList(jsonObjects, TITimecardTypeEnum.TIMECARD_TYPE_USER, guid);
                                writeLog("Success: Request");
                            } else {
                                writeLog("Warning: No records returned");
                            }
                        } else {
                            writeLog("Error: No response body");
                        }
                        // The manager fetch runs after the user's cards have been stored, and only
                        // then is the download entry released.
                        requestTimeCardListByManager();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "getTimeCardListByUser API onError");
                        writeLog("Error: " +e.getLocalizedMessage());
                        requestTimeCardListByManager();
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getTimeCardListByUser API onComplete");
                    }
                });
    }

    /**
     * Fetches the full card list for one job with no changed-since filter, stores it, posts a
     * JobEvent, and releases the download entry on success or on error.
     */
    private void requestTimeCardListByJob(final String guid){

        writeLog("requestTimeCardListByJob (" +guid + ")");

        Observable<List<JsonObject>> observable = GeneralService.getInstance().getPelnerelRestService().timeCardListByJob(guid);
        writeLog("Request: timecard/TimecardListByJob/{" + guid + "}");

        observable.subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<JsonObject>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "getTimeCardListByJob API onStart");
                    }

                    @Override
                    public void onNext(List<JsonObject> jsonObjects) {
                        // This single-argument save runs before the null check, so it records a
                        // fetch even when no body is returned.
                        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_TIMECARD_LIST_BY_JOB_UPDATED_AT_TIMESTAMP");
                        if (jsonObjects != null){
                            GeneralService.getInstance().getTimeCardClient().updateTimeCardList(jsonObjects, TITimecardTypeEnum.TIMECARD_TYPE_JOB, guid);
                            EventBus.getDefault().post(new JobEvent());
                            writeLog("Success: Request");
                        } else {
                            writeLog("Error: No response body");
                        }
                        if (mDispatchGroupRequestTimecardList.size() > 0){
                            mDispatchGroupRequestTimecardList.remove(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        writeLog("Error: " +e.getLocalizedMessage());
                        Log.d(TAG, "getTimeCardListByJob API onError");
                        if (mDispatchGroupRequestTimecardList.size() > 0){
                            mDispatchGroupRequestTimecardList.remove(0);
                        }
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getTimeCardListByJob API onComplete");
                    }
                });
    }



    /**
     * Counts by loading every dirty record. This includes records without a start time, which the
     * upload skips.
     */
    public int getDirtyTimecardCount() {
        List<OBTimeCard> OBTimeCards = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().equal(OBTimeCard_.dirty, true).build().find();
        return OBTimeCards.size();
    }

    public int getTimecardCount() {
        List<OBTimeCard> OBTimeCards = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().build().find();
        return OBTimeCards.size();
    }

    /**
     * Clearing both timestamps makes the next user and manager fetches fall back to the seven-day
     * window; then every stored timecard is deleted.
     */
    public void clearTimecardDB(){
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_TIMECARD_UPDATED_AT_TIMESTAMP", null);
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_TIMECARD_LIST_BY_MANAGER_UPDATED_AT_TIMESTAMP", null);
        GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).removeAll();
    }


    /**
     * Last step of a sync, and also the whole sync when offline. Any start place not in the store
     * is requested first. Then the busy flag is cleared, the worker snapshot is deleted and
     * workers are rebuilt from every timecard, auto-close checks run, a TimeCardEvent is posted
     * and the handler receives false.
     */
    public void finishSyncingTimecard(final RequestResultHandler<java.lang.Boolean> requestResultHandler){
        writeLog("finishSyncingTimecard");

        // The worker list is read before any place request, so the deletion targets this snapshot
        // and not workers added meanwhile.
        final List<OBWorker> workerList = GeneralService.getInstance().getUsersClient().getTimecardWorkerListWithExpired();

        final List<String> placeGuidList = new ArrayList<>();

        // A guid used by several cards is added once per card, so the list can repeat entries.
        final List<OBTimeCard> timeCardList = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).query().build().find();
        for (OBTimeCard timeCard : timeCardList) {
            if (!TextUtils.isEmpty(timeCard.startPlaceGuid)) {
                GeneralService.getInstance().getPlacesClient();
                if (PlaceClient.getPlaceByGuid(timeCard.startPlaceGuid) == null) {
                    placeGuidList.add(timeCard.startPlaceGuid);
                }
            }
        }

        // When places are missing, every remaining step runs only after the place sync reports
        // success through this handler.
        if (placeGuidList.size() > 0) {
            PlaceClient.getInstance().synPlaceFormFeature("Timecard", placeGuidList, new RequestResultHandler<java.lang.Boolean>() {
                @Override
                public void onSuccess(java.lang.Boolean responseObject) {
                    // The flag is cleared before verifyTimeCard, so dirty saves made by auto-close
                    // can start a new sync instead of being refused as busy.
                    syncingTimecard = false;
                    for (OBWorker obWorker : workerList) {
                        GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).remove(obWorker);
                    }


                    for (OBTimeCard timeCard :
                            timeCardList) {
                        GeneralService.getInstance().getUsersClient().addWorkerByTimeCard(timeCard);
                    }

                    Log.d(TAG, "verifyTimeCard onStart");
                    verifyTimeCard();
                    EventBus.getDefault().post(new TimeCardEvent());

                    if (requestResultHandler != null){
                        requestResultHandler.onSuccess(false);
                    }
                }
            });
        }
        else {

            // Same steps as the place-sync handler, run at once because every start place is
            // already stored.
            syncingTimecard = false;
            for (OBWorker obWorker : workerList) {
                GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).remove(obWorker);
            }

            for (OBTimeCard timeCard :
                    timeCardList) {
                GeneralService.getInstance().getUsersClient().addWorkerByTimeCard(timeCard);
            }

            Log.d(TAG, "verifyTimeCard onStart");
            verifyTimeCard();
            EventBus.getDefault().post(new TimeCardEvent());

            if (requestResultHandler != null){
                requestResultHandler.onSuccess(false);
            }
        }

    }

    /**
     * Reports a sync as running only while the network is available.
     */
    public boolean isSyncingTimecard() {
        return syncingTimecard && NetworkUtility.isNetworkAvailable();
    }


    /**
     * True only when no sync is running and no record is waiting to be uploaded, including dirty
     * records without a start time.
     */
    public boolean getIsWCFAvailable(){

        if (syncingTimecard) return false;

        final int dirtyCount = getDirtyTimecardCount();
        if (dirtyCount != 0) return false;

        return true;
    }

    /**
     * Resets the same two timestamps as clearTimecardDB but keeps the stored records, so the next
     * fetches cover the seven-day window.
     */
    public void resetModifiedUpdateTime(){
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_TIMECARD_UPDATED_AT_TIMESTAMP", null);
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_TIMECARD_LIST_BY_MANAGER_UPDATED_AT_TIMESTAMP", null);
    }
}
