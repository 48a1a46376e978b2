/*
 * Keeps a local ObjectBox store of kanban tasks in step with the server and serves it to the UI. A
 * sync runs in this order: syncWithServer, then sendDirtyKanbanList, which posts each locally
 * changed record and waits on a polling timer until every reply is counted, then
 * getKanbanListByUser, which pulls server records, merges them into the store and ends in
 * finishSync. The static syncingKanban flag and the static request-count list are the state these
 * steps share across threads. saveTask and deleteTask mark records dirty for the next sync and
 * post a sticky KanbanEvent. Status, priority and type option lists are kept as JSON strings in
 * shared preferences.
 */
package nz.co.pelnerel.android.backend;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.Kanban;
import nz.co.pelnerel.android.backend.data.model.Kanban_;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.eventBus.BaseEventStatusEnum;
import nz.co.pelnerel.android.eventBus.KanbanEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

public class KanbanClient  extends BaseClient {

    private static String TAG = KanbanClient.class.getSimpleName();

    /**
     * Shared preference keys: each save method writes the JSON under its key, and the matching get
     * method reads it back from the same key.
     */
    private final String STATUS_LIST = "kanbanStatusList";
    private final String PRIORITY_LIST = "kanbanPriorityList";
    private final String TYPE_LIST = "kanbanTypeList";

    private Gson gson;
    private static String kanbanListByUserModifiedUpdateTime;

    public KanbanClient() {
        gson = DateTimeUtility.getGsonServerTimeFromObject();

        logName = "Kanban";
    }

    /**
     * Static, so a sync started through any KanbanClient instance blocks a second one.
     */
    private static boolean syncingKanban = false;
    /// Dispatch Group Request
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyKanbanList = new ArrayList<>();


    public static KanbanClient getInstance() {
        return GeneralService.getInstance().getKanbanClient();
    }

    public void writeLog(String logString) {
        super.writeFileLog(logString);
    }


    /**
     * When there is no network or a sync is already running, the handler gets false at once and
     * nothing else happens. Otherwise the upload step starts, and the chain reports to the handler
     * from finishSync.
     */
    public void syncWithServer(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("syncWithServer");

        if (!NetworkUtility.isNetworkAvailable()) {
            writeLog("ERROR: No internet connection or account");
            if (nonNull(requestResultHandler)) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }

        if (syncingKanban) {
            writeLog("WARNING: Busy syncing");
            if (nonNull(requestResultHandler)) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }
        // Once set, only finishSync clears this flag. Every path after this
        // point has to end in finishSync, or later syncs return false at the busy check.
        syncingKanban = true;

        sendDirtyKanbanList(requestResultHandler);
    }


    private void sendDirtyKanbanList(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("sendDirtyKanbanList");

        Box<Kanban> box = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
        // Dirty records are those changed locally by saveTask or deleteTask, or left dirty because
        // an earlier upload failed or was rejected.
        List<Kanban> dirtyKanbanList = box
                .query()
                .equal(Kanban_.dirty, true)
                .build()
                .find();

        // The list holds one placeholder per pending request, and each reply removes one, so it
        // empties once every request has answered or failed. Example: 3 dirty records give [0, 1,
        // 2], and after three callbacks the list is empty and the timer moves on.
        mDispatchGroupRequestPostDirtyKanbanList.clear();
        final int dirtyCount = dirtyKanbanList.size();
        for(int i = 0; i < dirtyCount; i++) {
            mDispatchGroupRequestPostDirtyKanbanList.add(i);
        }

        // listen entire request finished, then continue
        final Timer timer = new Timer();
        // The timer polls every 20 ms on its own thread. It is scheduled before the zero check, so
        // with no dirty records the list is already empty and the first tick goes straight to the
        // download step. Cancelling on the first empty tick means getKanbanListByUser runs once
        // per sync.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mDispatchGroupRequestPostDirtyKanbanList.size() == 0) {
                    timer.cancel();
                    writeLog("Success: Sent " + dirtyCount + " dirty kanban items");
                    getKanbanListByUser(requestResultHandler);
                }
            }
        }, 20, 20);
        if (dirtyCount == 0) {
            writeLog("No dirty records");
            return;
        }
        writeLog("Dirty: " + dirtyCount + " records");

        for(Kanban kanban : dirtyKanbanList) {
            // Only the id is kept for the callback. The row is read again at reply time, so the
            // update lands on the stored row as it is then, and a row removed in the meantime is
            // skipped by the null check.
            final long taskId = kanban.getId();
            Call<GenericResponse> call = GeneralService.getInstance()
                    .getPelnerelRestService()
                    .kanbanSave(kanban);
            writeLog("Request: kanban/KanbanSave/{" + taskId + "}");
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(@Nonnull Call<GenericResponse> call,
                                       @Nullable Response<GenericResponse> response) {
                    if (nonNull(response)) {
                        GenericResponse body = response.body();
                        if (nonNull(body)) {
                            // Only a reply whose success is "true" and which carries a key clears
                            // the dirty flag and stores that key as the guid. Any other reply
                            // leaves the record dirty, so the next sync sends it again.
                            if (body.getSuccess().equals("true") && body.getKey() != null) {
                                Box<Kanban> box = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
                                Kanban kanban = box.get(taskId);
                                if (nonNull(kanban)) {
                                    kanban.setDirty(false);
                                    kanban.setGuid(body.getKey());
                                    box.put(kanban);
                                }
                                writeLog("Success: Request");
                            } else {
                                String reason = body.getReason();
                                writeLog("Error:  (" + reason + ")");
                            }
                        } else {
                            writeLog("Error: No response body");
                        }
                    } else {
                        writeLog("Error: No response data");
                    }
                    // mark this request as finished for the waiting timer
                    synchronized (mDispatchGroupRequestPostDirtyKanbanList) {
                        if (!mDispatchGroupRequestPostDirtyKanbanList.isEmpty()) {
                            mDispatchGroupRequestPostDirtyKanbanList.remove(0);
                        }
                    }
                }

                @Override
                public void onFailure(@Nullable Call<GenericResponse> call, @Nullable Throwable t) {
                    if (nonNull(t)) {
                        t.getMessage();
                        writeLog("Error: " + t.getLocalizedMessage());
                    }
                    // mark this request as finished for the waiting timer
                    synchronized (mDispatchGroupRequestPostDirtyKanbanList) {
                        if (!mDispatchGroupRequestPostDirtyKanbanList.isEmpty()) {
                            mDispatchGroupRequestPostDirtyKanbanList.remove(0);
                        }
                    }
                }
            });
        }
    }


    /**
     * Downloads the user's records, asking only for changes since the saved timestamp when one
     * exists and for the full list otherwise. The no-user, reply and error paths each end in
     * finishSync, which clears the busy flag.
     */
    public void getKanbanListByUser(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("getKanbanListByUser");

        UserAuth user = ApplicationController.getInstance().getUserAuth();
        if (isNull(user)) {
            writeLog("Warning: no user Auth");
            finishSync(requestResultHandler);
            return;
        }

        Observable<List<Kanban>> observableGetKanban;
        String userGuid = user.getGuid();

        // This timestamp is written in onNext on a non-null reply. While it is empty, the
        // full-list request is used.
        String latestUpdateAt = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_KANBAN_UPDATED_AT_TIMESTAMP");

        if(!TextUtils.isEmpty(latestUpdateAt)){
            observableGetKanban = GeneralService.getInstance().getPelnerelRestService()
                    .kanbanListByUserModified(userGuid, latestUpdateAt);
            writeLog("Request: kanban/KanbanListByUserModified/{" + userGuid + "}/{" + latestUpdateAt + "}");
        }else {
            observableGetKanban = GeneralService.getInstance().getPelnerelRestService()
                    .kanbanListByUser(userGuid);
            writeLog("Request: kanban/KanbanListByUser/{" + userGuid + "}");
        }
        //time when user starts data re-sync
        final Date updateDate = new Date();

        // No observeOn follows, so onNext, the store writes and finishSync all run on a
        // computation thread, not the main thread.
        observableGetKanban.subscribeOn(Schedulers.computation())
                .subscribe(new DefaultObserver<List<Kanban>>() {
                    @Override
                    public void onStart() {
                        android.util.Log.d(TAG, "getKanbanListByUser API onStart");
                    }

                    @Override
                    public void onNext(List<Kanban> result) {
                        KanbanEvent kanbanEvent = new KanbanEvent();

                        if (nonNull(result)) {
                            // The timestamp advances only when a result arrives, so after an error
                            // the next sync asks again from the same point.
                            PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_KANBAN_UPDATED_AT_TIMESTAMP", updateDate);

                            if (result.size() > 0) {

                                Box<Kanban> box = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
                                List<Kanban> kanbansOldData = box.getAll();

                                // Each server record is matched to a local row by guid, ignoring
                                // case. On a match it takes the local id, so put overwrites that
                                // row instead of adding a copy, and it keeps the local notes.
                                // Example: a server record with guid "AB" and a local row with id
                                // 7 and guid "ab" is stored back as id 7. Every server record is
                                // compared with every local one, so n server and m local records
                                // cost n×m checks.
                                for (Kanban kanban : result) {
                                    for (Kanban kanbanOld : kanbansOldData) {
                                        if (!TextUtils.isEmpty(kanban.getGuid())
                                                && !TextUtils.isEmpty(kanbanOld.getGuid())) {
                                            if (kanbanOld.getGuid().equalsIgnoreCase(kanban.getGuid())) {
                                                kanban.setId(kanbanOld.getId());
                                                kanban.setNotes(kanbanOld.getNotes());
                                            }
                                        }
                                    }

                                    // Server data is stored clean so it is not uploaded again.
                                    kanban.setDirty(false);
                                    box.put(kanban);
                                }
                            }  else {
                                writeLog("Success: 0 records returned");
                            }

                            // A sticky post keeps the latest event, so a subscriber that registers
                            // after the sync still receives the result.
                            kanbanEvent.setResponseStatus(BaseEventStatusEnum.SUCCESS);
                            EventBus.getDefault().postSticky(kanbanEvent);
                            writeLog("Success: Request");
                        } else {
                            kanbanEvent.setResponseStatus(BaseEventStatusEnum.ERROR);
                            EventBus.getDefault().postSticky(kanbanEvent);
                            writeLog("Error: No response body");
                        }

                        finishSync(requestResultHandler);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        writeLog("Error: " + e.getLocalizedMessage());
                        android.util.Log.d(TAG, "getKanbanListByUser API onError");
                        KanbanEvent kanbanEvent = new KanbanEvent();
                        kanbanEvent.setResponseStatus(BaseEventStatusEnum.ERROR);
                        EventBus.getDefault().postSticky(kanbanEvent);

                        finishSync(requestResultHandler);

                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getKanbanListByUser API onComplete");
                    }
                });
    }


    /**
     * Prunes old clean records, then clears the busy flag so the next syncWithServer call can go
     * ahead, and then reports to the caller.
     */
    private void finishSync(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("finishSync");

        clearNotDirty();
        syncingKanban = false;

        if (nonNull(requestResultHandler)) {
            requestResultHandler.onSuccess(false);
        }
    }


    /**
     * The LiveData is backed by a query, so observers receive a new list whenever matching rows
     * change. Status matches ignore case, and rows flagged deleted are left out. Rows sort by
     * dateTime ascending, with higher priority first among equal times.
     */
    public ObjectBoxLiveData<Kanban> getTaskList(String state) {
        Box<Kanban> kanbanBox = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
        Query<Kanban> kanbanQuery = kanbanBox
                .query()
                .equal(Kanban_.status, state, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .notEqual(Kanban_.deleted, true)
                .order(Kanban_.dateTime)
                .orderDesc(Kanban_.priority)
                .build();
        return new ObjectBoxLiveData<>(kanbanQuery);
    }


    /**
     * Uses the same filter and order as getTaskList, but runs the query once and returns a
     * snapshot.
     */
    public List<Kanban> getKanbanList(String state) {
        Box<Kanban> kanbanBox = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
        return kanbanBox
                .query()
                .equal(Kanban_.status, state, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .notEqual(Kanban_.deleted, true)
                .order(Kanban_.dateTime)
                .orderDesc(Kanban_.priority)
                .build()
                .find();
    }


    /**
     * Returns every row, including those flagged deleted and those still dirty.
     */
    public List<Kanban> getAllKanbanList() {
        Box<Kanban> kanbanBox = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
        return kanbanBox
                .query()
                .build()
                .find();
    }


    /**
     * Counts records waiting to be uploaded, using the same query as the upload step.
     */
    public long getDirtyCount() {
        Box<Kanban> box = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
        return box
                .query()
                .equal(Kanban_.dirty, true)
                .build()
                .count();
    }


    /**
     * ObjectBox returns null when no row has this id.
     */
    public Kanban getTask(long id) {
        Box<Kanban> box = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
        return box.get(id);
    }


    /**
     * Stamps the record with the signed-in user's guid and marks it dirty so the next sync uploads
     * it. The sticky event lets open screens refresh.
     */
    public void saveTask(Kanban kanban) {
        Box<Kanban> kanbanBox = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);

        UserAuth auth = ApplicationController.getInstance().getUserAuth();
        kanban.setUserGuid(auth.getGuid());
        kanban.setDirty(true);
        kanbanBox.put(kanban);

        KanbanEvent kanbanEvent = new KanbanEvent();
        kanbanEvent.setResponseStatus(BaseEventStatusEnum.SUCCESS);
        EventBus.getDefault().postSticky(kanbanEvent);
    }


    /**
     * A deletion sets a flag instead of removing the row. The row stays dirty so the next sync
     * sends the deletion to the server, while the list queries filter it out.
     */
    public void deleteTask(Kanban kanban) {
        Box<Kanban> kanbanBox = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
        kanban.setDeleted(true);
        kanban.setDirty(true);
        kanbanBox.put(kanban);

        KanbanEvent kanbanEvent = new KanbanEvent();
        kanbanEvent.setResponseStatus(BaseEventStatusEnum.SUCCESS);
        EventBus.getDefault().postSticky(kanbanEvent);
    }


    /**
     * Removes every row, including dirty ones whose changes were never uploaded.
     */
    public void clearDB() {
        Box<Kanban> kanbanBox = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
        kanbanBox.removeAll();
    }


    /**
     * Removes clean records whose dateTime is more than a year before now. Dirty rows and rows
     * without a dateTime are kept, so unsent edits survive. finishSync calls this after each sync.
     */
    public static void clearNotDirty() {
        Date fromDate = DateTimeUtility.getDateOneYearBeforeCurrentDate();
        Box<Kanban> box = GeneralService.getInstance().getBoxStore().boxFor(Kanban.class);
        List<Kanban> notDirtyDataList = box
                .query().equal(Kanban_.dirty, false).and().notNull(Kanban_.dateTime)
                .and().less(Kanban_.dateTime, fromDate)
                .build().find();
        GeneralService.getInstance().getBoxStore().boxFor(Kanban.class).remove(notDirtyDataList);
    }


    public void saveKanbanStatusList(String json) {
        PreferencesManager.GetSharedPreferences(ApplicationController.getInstance()).edit().putString(STATUS_LIST, json).apply();
    }


    /**
     * With nothing stored, the default "[]" parses to an empty list. The first option named
     * "Unassigned", in any letter case, is dropped; the list is copied into a LinkedList because
     * the Arrays.asList view cannot remove through its iterator. The single "N/A" fallback is used
     * only when parsing yields null.
     */
    public List<Option> getKanbanStatusList() {
        Gson gson = new Gson();
        String json = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance()).getString(STATUS_LIST, "[]");
        Option[] optionsArray = gson.fromJson(json, Option[].class);
        if (nonNull(optionsArray)) {
            List<Option> optionList = new LinkedList<>(Arrays.asList(optionsArray));
            Iterator<Option> iterator = optionList.iterator();
            while (iterator.hasNext()) {
                Option option = iterator.next();
                if (option.getName().equalsIgnoreCase("Unassigned")) {
                    iterator.remove();
                    break;
                }
            }
            return optionList;
        } else {
            List<Option> defaultOptionList = new ArrayList<>();
            defaultOptionList.add(new Option("N/A"));
            return defaultOptionList;
        }
    }


    public void saveKanbanPriorityList(String json) {
        PreferencesManager.GetSharedPreferences(ApplicationController.getInstance()).edit().putString(PRIORITY_LIST, json).apply();
    }


    /**
     * Unlike the status list, this returns the fixed-size Arrays.asList view, so callers cannot
     * add or remove entries.
     */
    public List<Option> getKanbanPriorityList() {
        Gson gson = new Gson();
        String json = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance()).getString(PRIORITY_LIST, "[]");
        Option[] optionsArray = gson.fromJson(json, Option[].class);
        if (nonNull(optionsArray)) {
            return Arrays.asList(optionsArray);
        } else {
            List<Option> defaultOptionList = new ArrayList<>();
            defaultOptionList.add(new Option("N/A"));
            return defaultOptionList;
        }
    }


    public void saveKanbanTypeList(String json) {
        PreferencesManager.GetSharedPreferences(ApplicationController.getInstance()).edit().putString(TYPE_LIST, json).apply();
    }


    /**
     * Works like getKanbanPriorityList, reading the type key instead.
     */
    public List<Option> getKanbanTypeList() {
        Gson gson = new Gson();
        String json = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance()).getString(TYPE_LIST, "[]");
        Option[] optionsArray = gson.fromJson(json, Option[].class);
        if (nonNull(optionsArray)) {
            return Arrays.asList(optionsArray);
        } else {
            List<Option> defaultOptionList = new ArrayList<>();
            defaultOptionList.add(new Option("N/A"));
            return defaultOptionList;
        }
    }
}
