/*
 * Keeps checklist templates and filled-in checklist results in step between the ObjectBox store
 * and the server, and answers the local lookups the checklist screens need. A sync run starts in
 * syncWithServer and follows a fixed chain: dirty results are uploaded, then dirty items, then
 * dirty multiple-photo records, and then results changed on the server are downloaded. A separate
 * chain fetches photo and signature images and then refreshes the templates. Each upload or
 * download stage fires one staggered request per record and counts completions in a static list
 * that a timer polls before moving on. The static syncingChecklist flag, those counter lists and
 * the cached category lists are shared by every caller.
 */
package nz.co.pelnerel.android.backend;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIChecklistItemTypeEnum;
import nz.co.pelnerel.android.Enum.TIDeviceServiceTypeEnum;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.CheckListHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDJob;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDJobTask;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDProduct;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResult;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultGroup;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto_;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem_;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResult_;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.data.model.Product_;
import nz.co.pelnerel.android.backend.data.model.SDChecklistListByAccount;
import nz.co.pelnerel.android.backend.data.model.SDChecklistListByAccount_;
import nz.co.pelnerel.android.backend.data.model.TICategory;
import nz.co.pelnerel.android.backend.data.model.TIChecklistGroup;
import nz.co.pelnerel.android.backend.data.model.TIChecklistItem;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.backend.data.model.TIDeviceCategory;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.eventBus.ChecklistEvent;
import nz.co.pelnerel.android.eventBus.ChecklistResultItemEvent;
import nz.co.pelnerel.android.eventBus.ChecklistSyncAllPhotosEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChecklistClient extends BaseClient {

    private final static String TAG = "ChecklistClient";
    /**
     * In-memory copies of the last non-empty category lists passed to the setters. They stay null
     * until a setter runs in this process, and until then the getters fall back to the saved
     * preferences.
     */
    private static List<TICategory> mCategoryList;
    private static List<TIDeviceCategory> mDeviceCategoryList;
    /**
     * Preference keys under which the raw JSON of the category lists is kept between runs.
     */
    private static final String DEVICE_CATEGORY_LIST = "device_category_list";
    private static final String CATEGORY_LIST = "category_list";

    /**
     * Guards against overlapping sync runs. It is static, so every instance shares it. It is set
     * in syncWithServer and cleared on the no-network path, on the no-auth and error paths of the
     * result download, and in that download's onComplete.
     */
    private static boolean syncingChecklist = false;
    /**
     * Countdown lists for the staggered request stages. Each stage adds one entry per record, each
     * request removes one entry in onError or onComplete, and the stage's timer moves on once its
     * list is empty. Only the count of entries matters, not the integer values.
     */
    private static ArrayList<Integer> mDispatchGroupRequestChecklistResultDirtyList = new ArrayList<>();
    private static ArrayList<Integer> mDispatchGroupRequestChecklistResultMultiPhotoItemList = new ArrayList<>();
    private static ArrayList<Integer> mDispatchGroupRequestChecklistResultPhotoItemList = new ArrayList<>();
    private static ArrayList<Integer> mDispatchGroupRequestChecklistResultDirtyMultiPhotoItemList = new ArrayList<>();
    private static ArrayList<Integer> mDispatchGroupRequestChecklistResultDirtyItemList = new ArrayList<>();

    /**
     * Returns the instance held by GeneralService, so calls made through it share state with other
     * callers.
     */
    public static ChecklistClient getInstance() {
        return GeneralService.getInstance().getChecklistClient();
    }


    /**
     * Sets the inherited logName field to this client's label.
     */
    public ChecklistClient() {
        logName = "Checklist";
    }

    /**
     * Forwards to the base class file log. Every stage below writes its request, its parameters
     * and its outcome through here.
     */
    public void writeLog(String log) {
       super.writeFileLog(log);
    }

    /**
     * Builds summaries from every stored template row with a non-null guid. Boxfit turns the
     * ObjectBox entities into JSON, and Gson reads that JSON back as TIChecklistSummary objects,
     * which activeSortChecklistSummary then sorts and filters. Returns null, not an empty list,
     * when the store has no template rows. A null deviceCategory skips the device filter.
     */
    public static List<TIChecklistSummary> sGetActiveChecklistSummaries(TIDeviceCategory deviceCategory) {

        TIChecklistSummary[] checklistSummaryList = null;

        List<SDChecklistListByAccount> results = GeneralService.getInstance().getBoxStore().boxFor(SDChecklistListByAccount.class).query().notNull(SDChecklistListByAccount_.guid).build().find();

        BoxfitSerializer serializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
        checklistSummaryList = GeneralService.getInstance().getGsonFormObject().fromJson(serializer.toJson(results).toString(),TIChecklistSummary[].class);

        if ( checklistSummaryList != null && checklistSummaryList.length > 0) return activeSortChecklistSummary( Arrays.asList ( checklistSummaryList ) ,deviceCategory);

        return null;
    }

    /**
     * Returns only the active summaries whose category guid equals categoryGuid, ignoring case.
     * Summaries without a category are skipped. The list is empty, never null, when nothing
     * matches or nothing is stored.
     */
    public static List<TIChecklistSummary> sGetActiveChecklistSummariesByCategory(String categoryGuid) {

        List<TIChecklistSummary> checklistSummaryList = new ArrayList<>();
        // Passing null turns off the device-category filter, so every active summary is a
        // candidate.
        List<TIChecklistSummary> checklistSummaryListTemp = sGetActiveChecklistSummaries(null);
        if ( checklistSummaryListTemp == null ) return checklistSummaryList;
        for (TIChecklistSummary checklist: checklistSummaryListTemp) {
            if ( checklist.getCategoryGuid() != null && checklist.getCategoryGuid().equalsIgnoreCase( categoryGuid )) {
                checklistSummaryList.add(checklist);
            }
        }

        return checklistSummaryList;
    }


    /**
     * Searches every stored template, active or not, for the item whose guid equals guid ignoring
     * case, and returns the first hit or null. Each call reads and deserializes the whole template
     * store. It is called once per item while downloads are parsed and while groups are
     * restructured.
     */
    public static TIChecklistItem getChecklistItem(String guid) {
        List<SDChecklistListByAccount> results = GeneralService.getInstance().getBoxStore().boxFor(SDChecklistListByAccount.class).query().notNull(SDChecklistListByAccount_.guid).build().find();
        BoxfitSerializer serializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
        TIChecklistSummary[] checklistSummaryList = GeneralService.getInstance().getGsonFormObject().fromJson(serializer.toJson(results).toString(),
                TIChecklistSummary[].class);
        if (checklistSummaryList != null && checklistSummaryList.length > 0) {
            List<TIChecklistSummary> checklistSummaries = Arrays.asList(checklistSummaryList);
            for (TIChecklistSummary checklistSummary : checklistSummaries) {
                List<TIChecklistGroup> checklistGroupList = checklistSummary.getChecklistGroup();

                for (TIChecklistGroup checklistGroup : checklistGroupList) {
                    List<TIChecklistItem> checklistItemList = checklistGroup.getChecklistItemList();
                    for (TIChecklistItem checklistItem: checklistItemList) {
                        // Each stored template item must have a non-null guid, because the
                        // comparison is called on it.
                        if ( checklistItem.getGuid().equalsIgnoreCase(guid) ) {
                            return checklistItem;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Default sync entry point. It goes through getInstance rather than this and passes false for
     * isSyncUploadedChecklists.
     */
    public void syncWithServer(RequestResultHandler<Boolean> requestResultHandler) {
        ChecklistClient.getInstance().syncWithServer(false, requestResultHandler);
    }

    /**
     * Starts the upload-then-download chain. When there is no network, or a run is already in
     * progress, the handler receives false at once. Otherwise syncingChecklist is set and
     * requestAddAllDirtyChecklistResults takes over; the result download clears the flag later.
     */
    public void syncWithServer(Boolean isSyncUploadedChecklists, RequestResultHandler<Boolean> requestResultHandler){
        Log.d(TAG, "syncWithServer");
        if ( !NetworkUtility.isNetworkAvailable() ) {
            // Clearing the flag here lets the next attempt start once the network is back.
            syncingChecklist = false;
            if ( requestResultHandler != null ) requestResultHandler.onSuccess(false);
            writeLog("ERROR: No internet connection or account");
            return;
        }
        if ( syncingChecklist ) {
            // When a run is busy and the handler is null, the call returns silently without
            // logging.
            if ( requestResultHandler != null ) {
                requestResultHandler.onSuccess(false);
                writeLog("WARNING: Busy syncing");
            }
            return;
        }
        // The flag is set before the first request is made, so a second call that arrives during
        // the run is turned away.
        syncingChecklist = true;
        requestAddAllDirtyChecklistResults(requestResultHandler);
    }

    /*************************************************************************************************************************/
    // Sync
    /*************************************************************************************************************************/
    public void requestSyncingChecklistListByAccount(){
        // Overload with no handler, used after the multiple-photo download chain. Its outcome is
        // only written to the log.
        ChecklistClient.getInstance().requestSyncingChecklistListByAccount(null);
    }
    /**
     * Downloads checklist templates for the signed-in account and upserts them into the store.
     * With no saved timestamp it fetches the full list; otherwise it fetches only templates
     * modified since that time. The handler gets false when there is no user auth or the request
     * fails, and true from onComplete.
     */
    public void requestSyncingChecklistListByAccount(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestSyncingChecklistListByAccount");
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if ( userAuth == null ) {
            if ( requestResultHandler != null ) requestResultHandler.onSuccess(false);
            writeLog("No user Auth");
            return;
        }
        Observable<List<JsonObject>> observable;
        String accountGuid = userAuth.getAccountGuid();
        // Empty when no download has succeeded yet, or after clearChecklistDB has reset it. In
        // either case the full list is requested.
        String timestamp = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat
                ("LATEST_CHECKLIST_LIST_BY_ACCOUNT_UPDATED_AT_TIMESTAMP");
        if ( TextUtils.isEmpty(timestamp) ) {
            observable = GeneralService.getInstance().getPelnerelRestService()
                    .checklistListByAccount(accountGuid);
            writeLog("Request: checklist/ChecklistListByAccount/{" + accountGuid + "}");
        } else {
            observable = GeneralService.getInstance().getPelnerelRestService()
                    .checklistListByAccountModified(accountGuid, timestamp);
            writeLog("Request: checklist/ChecklistListByAccountModified/{" + accountGuid + "}/{" + timestamp + "}");
        }

        // Captured before the request is sent. Templates that change on the server while the
        // request is in flight therefore fall after the saved timestamp and are fetched again next
        // time.
        final Date updateDate = new Date();

        observable
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<JsonObject>>() {

                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestSyncingChecklistByAccount API onStart");
                    }

                    @Override
                    public void onNext(List<JsonObject> responseList) {
                        if ( responseList != null ) {
                            // The timestamp advances whenever a body arrives, even an empty one,
                            // so an empty reply still counts as up to date.
                            PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_CHECKLIST_LIST_BY_ACCOUNT_UPDATED_AT_TIMESTAMP", updateDate);
                            if ( responseList.size() > 0 ) {
                                writeLog("Success : " + responseList.size() + " records");
                                BoxfitSerializer serializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
                                for ( JsonObject response : responseList) {
                                    // Each template in the reply must carry a guid, or getAsString
                                    // throws before that record is saved.
                                    String guid = response.get("guid").getAsString();
                                    // Finds the local record with this guid, ignoring case.
                                    // Copying its id into the JSON makes the later put overwrite
                                    // that record instead of inserting a second one with the same
                                    // guid.
                                    SDChecklistListByAccount checklistListByAccount = GeneralService.getInstance().getBoxStore().boxFor(SDChecklistListByAccount.class).query().equal(SDChecklistListByAccount_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                                    if ( checklistListByAccount != null ) {
                                        response.addProperty("id", checklistListByAccount.id);
                                    }

                                    String objectStr = response.toString();
                                    try {
                                        // The Boxfit serializer takes an org.json JSONObject, so
                                        // the Gson object is parsed again as text. A parse or
                                        // mapping failure is reported, and only that record is
                                        // skipped.
                                        JSONObject obj = new JSONObject(objectStr);
                                        // Merged and put in one transaction: a download running at the same
                                        // time (the login's and the periodic fetch's) waits, then replaces the
                                        // groups stored here instead of adding its own beside them.
                                        GeneralService.getInstance().getBoxStore().runInTx(() -> GeneralService.getInstance().getBoxStore().boxFor(SDChecklistListByAccount.class).put(serializer.fromJson(SDChecklistListByAccount.class, obj)));

                                    } catch( Exception e ) {
                                        ErrorCatchUtility.sendErrorEventMessage(e, "parseChecklistByAccount(ResponseToObjectBox");
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                writeLog("Success : 0 records");
                            }

                        } else {
                            writeLog("Error : No response body");
                        }
                        // finishSync only writes to the log; the handler's success is reported
                        // from onComplete.
                        finishSync(requestResultHandler);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestSyncingChecklistByAccount API onError");
                        // As in every stage below, each failure is also passed to
                        // GeneralService.checkTokenError.
                        GeneralService.getInstance().checkTokenError(e);
                        writeLog("Error: " + e.getLocalizedMessage());
                        if ( requestResultHandler != null ) requestResultHandler.onSuccess(false);
                        finishSync(requestResultHandler);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestSyncingChecklistByAccount API onComplete");
                        if ( requestResultHandler != null ) requestResultHandler.onSuccess(true);
                    }
                });
    }
    /**
     * Last stage of the upload chain. It downloads results changed since the saved timestamp,
     * merges them into the store and posts ChecklistEvent. It also ends the run by clearing
     * syncingChecklist on the error paths and in onComplete.
     */
    private void requestSyncingChecklistResultListByAccount(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestSyncingChecklistResultListByAccount");
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if ( userAuth == null ) {
            writeLog("No user Auth");
            syncingChecklist = false;
            if ( requestResultHandler != null ) requestResultHandler.onSuccess(false);
            finishSync(requestResultHandler);
            return;
        }
        Log.d(TAG, "syncChecklistResultListByAccount()" + userAuth.getAccountGuid());

        String timestamp = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_CHECKLIST_RESULT_UPDATED_AT_TIMESTAMP");
        // With no saved timestamp, only results changed in the last seven days are requested. This
        // is the same window that cleanExpiredChecklist keeps locally.
        if ( TextUtils.isEmpty(timestamp) ) timestamp = DateTimeUtility.getServerDate(DateTimeUtility.getDateSevenDayBeforeCurrentDate());

        String accountGuid = userAuth.getAccountGuid();
        Observable<List<JsonObject>> observable = GeneralService.getInstance().getPelnerelRestService()
                .checklistResultListByAccountModified(accountGuid, timestamp);
        writeLog("Request: checklist/ChecklistResultListByAccountModified/{" + accountGuid + "}/{" + timestamp + "}");

        final Date updateDate = new Date();

        observable
                .subscribeOn(Schedulers.newThread())
                .subscribe(new DefaultObserver<List<JsonObject>>() {

                    @Override
                    public void onStart() {
                        Log.d(TAG, "requestSyncingChecklistResultListByAccountModified API onStart");
                    }

                    @Override
                    public void onNext(List<JsonObject> responseList) {
                        if ( responseList != null ) {
                            // The timestamp is saved before parsing. A record that then fails to
                            // parse is not requested again by the next incremental fetch unless it
                            // changes on the server.
                            PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_CHECKLIST_RESULT_UPDATED_AT_TIMESTAMP", updateDate);
                            if ( responseList.size() > 0 ) {
                                writeLog("Success : " + responseList.size() + " records");
                                parseChecklistResponseToObjectBox(responseList);
                            } else {
                                writeLog("Success : 0 records");
                            }

                        } else {
                            writeLog("Error : No response body");
                        }
                        // Posted here and again in onComplete, so listeners can see two
                        // ChecklistEvent posts for one download.
                        EventBus.getDefault().post(new ChecklistEvent());
                        if ( requestResultHandler != null ) requestResultHandler.onSuccess(true);
                        finishSync(requestResultHandler);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        syncingChecklist = false;
                        if ( requestResultHandler != null ) requestResultHandler.onSuccess(false);
                        writeLog("Error : " + e.getLocalizedMessage());
                        GeneralService.getInstance().checkTokenError(e);
                        finishSync(requestResultHandler);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestSyncingChecklistResultListByAccount API onComplete");
                        EventBus.getDefault().post(new ChecklistEvent());
                        // The only place where a successful run releases the sync guard. Until
                        // onComplete arrives, syncWithServer keeps replying false.
                        syncingChecklist = false;
                    }
                });
    }
    /**
     * Marks the end of a stage in the log. It does not touch syncingChecklist and does not call
     * the handler.
     */
    private void finishSync(RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("finishSync");
    }
    /**
     * Turns downloaded results into ObjectBox entities. Expired local results are purged first,
     * each group is stamped with its parent's resultGuid, and results and items already in the
     * store get their local ids so put updates them in place. Each result needs resultGuid and
     * groups keys, and each item a resultGuid; otherwise getAsString or the array loops throw.
     */
    private static void parseChecklistResponseToObjectBox(List<JsonObject> responseList) {

        cleanExpiredChecklist();

        List<JsonObject> jsonObjectList = new ArrayList<>();
        for (JsonObject checklistResult : responseList) {
            String checklistGuid = checklistResult.get("resultGuid").getAsString();
            JsonArray groups = checklistResult.getAsJsonArray("groups");
            for (JsonElement groupElement : groups) {
                JsonObject group = groupElement.getAsJsonObject();
                group.addProperty("resultGuid", checklistGuid);
                JsonArray items = group.getAsJsonArray("items");
                for (JsonElement itemElement : items) {
                    JsonObject item = itemElement.getAsJsonObject();
                    String resultGuid = item.get("resultGuid").getAsString();
                    // An item with no local match gets no id, so the later put inserts it as a new
                    // record.
                    OBChecklistResultItem checklistResultItem = getChecklistResultByItemResultGuid(resultGuid);
                    if ( checklistResultItem != null ) {
                        // Assign type
                        TIChecklistItem checklistItem = ChecklistClient.getChecklistItem(checklistResultItem.guid);
                        // The type is copied from the template item whose guid matches the stored
                        // item's guid. When no template matches, the JSON keeps whatever type it
                        // already had.
                        if ( checklistItem != null ) {
                            item.addProperty("type", checklistItem.getType());
                        }
                        item.addProperty("id", checklistResultItem.id);
                    }
                }
            }

            OBChecklistResult checklistResultItem = getChecklistResultByResultGuid(checklistGuid);
            if ( checklistResultItem != null ) {
                checklistResult.addProperty("id", checklistResultItem.id);
            }
            // Every downloaded result is written as clean. That keeps it out of the upload stages
            // and lets cleanExpiredChecklist remove it once it ages out.
            checklistResult.addProperty("dirty", false);
            checklistResult.addProperty("delete", false);
            jsonObjectList.add(checklistResult);
        }
        BoxfitSerializer serializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
        // Each result is put on its own, so one bad record is reported and skipped without losing
        // the others.
        for (JsonObject checklistResult : jsonObjectList) {
            try {
                GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).put(serializer.fromJson(OBChecklistResult.class, new JSONObject(checklistResult.toString())));
            } catch (Exception e) {
                ErrorCatchUtility.sendErrorEventMessage(e, "parseChecklistResponseToObjectBox");
            }
        }
    }

    /**
     * Deletes clean results whose created date is before the start of the seven-day window. Dirty
     * results are kept however old they are, since they are still waiting for upload. Results
     * without a created date are never removed.
     */
    private static void cleanExpiredChecklist() {
        Date dateFirst = DateTimeUtility.getDateSevenDayBeforeCurrentDate();

        List<OBChecklistResult> expiredChecklists = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).query()
                .equal(OBChecklistResult_.dirty, false)
                .and()
                .notNull(OBChecklistResult_.created)
                .and()
                .less(OBChecklistResult_.created, dateFirst).build().find();

        if ( expiredChecklists.size() > 0 ) {
            GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).remove(expiredChecklists);
        }
    }

    /**
     * Looks up a result by its server guid, ignoring case. findUnique expects at most one match
     * and returns null when there is none.
     */
    public static OBChecklistResult getChecklistResultByResultGuid(String resultGuid) {
        return GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).query().equal(OBChecklistResult_.resultGuid, resultGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
    }

    public static OBChecklistResult getChecklistResultByResultId( long id ) {
        return GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).query().equal(OBChecklistResult_.id, id).build().findUnique();
    }

    /**
     * Finds the stored item that matches a server-assigned item guid. Used to reuse local ids when
     * downloaded items are merged.
     */
    private static OBChecklistResultItem getChecklistResultByItemResultGuid(String resultGuid) {
        return GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class).query().equal(OBChecklistResultItem_.resultGuid, resultGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
    }

    public static OBChecklistResultItem getChecklistResultByItemResultId( long id ) {
        return GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class).query().equal(OBChecklistResultItem_.id, id).build().findUnique();
    }

    private static OBChecklistResultItemMultiplePhoto getChecklistResultByItemMultiplePhotoResultGuid(String resultGuid) {
        return GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItemMultiplePhoto.class).query().equal(OBChecklistResultItemMultiplePhoto_.resultGuid, resultGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
    }


    /**
     * Returns the active summary with the given guid, ignoring case, or null. Unlike
     * getChecklistItem, it does not find inactive templates.
     */
    public static TIChecklistSummary getChecklistSummaryByGuid(String guid) {
        List<TIChecklistSummary> checklistSummaryList = sGetActiveChecklistSummaries(null);
        if ( checklistSummaryList == null ) return null;
        for (TIChecklistSummary summary : checklistSummaryList) {
            if ( summary.getGuid().equalsIgnoreCase(guid))  return summary;
        }
        return null;
    }

    private static Box<OBChecklistResultItemMultiplePhoto> getChecklistItemMultiplePhotoBox() {
        return GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItemMultiplePhoto.class);
    }
    private static Box<OBChecklistResultItem> getChecklistResultItemBox() {
        return GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class);
    }

    /**
     * Corrects a meter reading that rolled past a million, using the previous reading as the
     * reference. An empty string counts as 0, a non-numeric string throws NumberFormatException,
     * and previousMeter must not be null. A reading below 90% of the previous one and below the
     * threshold gets the missing millions added: previous 1,000,500 with entry 1200 gives
     * 1,001,200, and previous 2,000,100 with entry 300 gives 2,000,300.
     */
    public static Double getRefactoredOverMillionMeter(String meterString, Double previousMeter) {
        Double currentMeter = Double.parseDouble(TextUtils.isEmpty(meterString) ? "0" : meterString);
        // The two-million check comes first, so a reading that wrapped past two million is not
        // raised by only one million.
        if (previousMeter > 1999000 && currentMeter < previousMeter * 0.9 && currentMeter < 1999000) currentMeter += 2000000;
        else if (previousMeter > 999000 && currentMeter < previousMeter * 0.9 && currentMeter < 999000) currentMeter += 1000000;
        return currentMeter;
    }
    /**
     * Saves the user's answers and then starts a sync. With no existing result it builds a new one
     * from the summary, stamped with the current time, the device, vehicle and user guids from
     * preferences, and the current location. Otherwise it refreshes the groups of the given
     * result. Either way the groups first pass through restructuredChecklistResultGroupList, and
     * the result is marked dirty so the first upload stage picks it up.
     */
    public void saveChecklistGroupListResult(OBChecklistResult checklistResult, List<OBChecklistResultGroup> checklistResultGroupList, TIChecklistSummary checklistSummary, RequestResultHandler<Boolean> requestResultHandler) {

        // Persist result
        if (checklistResult == null) {
            checklistResult = new OBChecklistResult();
            // checklistSummary must be non-null on this path, because the name and guid come from
            // it.
            checklistResult.name = checklistSummary.getName();
            checklistResult.guid = checklistSummary.getGuid();
            checklistResult.created = new Date();
            checklistResult.deviceGuid =  PreferencesManager.Load(ApplicationController.getInstance()).deviceGuid;
            checklistResult.vehicleGuid =  PreferencesManager.Load(ApplicationController.getInstance()).vehicleGuid;
            checklistResult.userGuid =  PreferencesManager.Load(ApplicationController.getInstance()).userGuid;

            // The vehicle guid is set before restructuring, because odometer answers are corrected
            // against that vehicle's last meter reading.
            List<OBChecklistResultGroup> transformedChecklistResultGroupList = restructuredChecklistResultGroupList(checklistResultGroupList, checklistResult.vehicleGuid);
            // Clearing and then adding replaces the relation's contents instead of appending to
            // them.
            checklistResult.groups.clear();
            checklistResult.groups.addAll(transformedChecklistResultGroupList);

            checklistResult.dirty = true;
            // Location is added only to new results. An existing result keeps the location it was
            // first saved with.
            CheckListHelper.updateResultLocation(checklistResult);
            GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).put(checklistResult);
        } else {
            List<OBChecklistResultGroup> transformedChecklistResultGroupList = restructuredChecklistResultGroupList(checklistResultGroupList, checklistResult.vehicleGuid);
            checklistResult.groups.clear();
            checklistResult.groups.addAll(transformedChecklistResultGroupList);
            // Dirty, as a new result, so the upload stage sends the result as it was updated.
            checklistResult.dirty = true;
            GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).put(checklistResult);

            // Groups in the caller's list are also put one by one, whether or not restructuring
            // kept them in the result's relation.
            for (OBChecklistResultGroup item : checklistResultGroupList) {
                GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultGroup.class).put(item);
            }
        }
        // The sync may be turned away if one is already running. The saved dirty flag keeps the
        // result queued for the next run.
        syncWithServer(requestResultHandler);
    }

    /**
     * Third upload stage. It sends each dirty multiple-photo record, with its photo read again
     * from disk, and clears the dirty flag on success. When none are dirty, or once every request
     * has ended, it hands over to requestSyncingChecklistResultListByAccount.
     */
    private void requestAddAllDirtyChecklistResultItemMultiplePhoto(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestAddAllDirtyChecklistResultItemMultiplePhoto");
        QueryBuilder<OBChecklistResultItemMultiplePhoto> builder = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItemMultiplePhoto.class).query();
        builder.equal(OBChecklistResultItemMultiplePhoto_.dirty, true);
        final List<OBChecklistResultItemMultiplePhoto> checklistResultItemMultiplePhotoList = builder.build().find();
        int count = checklistResultItemMultiplePhotoList.size();
        // An empty stage goes straight to the next one, so no threads or timers are started.
        if ( count == 0 ) {
            writeLog("0 dirty item records");
            requestSyncingChecklistResultListByAccount(requestResultHandler);
            return;
        }

        // Adds one countdown entry per record; each entry is removed as its request ends.
        for (int countCheck = 0; countCheck < count; countCheck++) {
           mDispatchGroupRequestChecklistResultDirtyMultiPhotoItemList.add(countCheck);
        }

        // Background thread to check the array at regular time interval
        HandlerThread handlerThread = new HandlerThread("background-form", 10);
        // The HandlerThread spaces out when the requests start. A Timer checks every 20 ms, after
        // an initial 20 ms delay, whether the countdown list is empty; only then is the next stage
        // started and both threads stopped.
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if ( mDispatchGroupRequestChecklistResultDirtyMultiPhotoItemList.size() == 0 ) {
                    timer.cancel();
                    writeLog("Success: Sent " + checklistResultItemMultiplePhotoList.size() + "dirty item records");
                    requestSyncingChecklistResultListByAccount(requestResultHandler);
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        // Record n is posted n × 300 ms after this loop, so four records start at 0, 300, 600 and
        // 900 ms instead of all at once.
        int handlerDelay = 0;
        for (final OBChecklistResultItemMultiplePhoto checklistItemMultiplePhoto : checklistResultItemMultiplePhotoList) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The photo is rebuilt from the original file each time: rotated, resized to
                    // fit 640 by 480 and encoded into the string that is sent. Records without a
                    // path are sent as they are.
                    if (!TextUtils.isEmpty(checklistItemMultiplePhoto.originalPhotoAbsolutePath)) {
                        Bitmap squareBitmap = TIImageFileUtility.rotateAndResizeImage(checklistItemMultiplePhoto.originalPhotoAbsolutePath, 640, 480);
                        checklistItemMultiplePhoto.photo = TIImageFileUtility.sBitMapToString(squareBitmap);
                    }

                    // Only the id is kept for the reply, because the record is reloaded from the
                    // store before it is updated.
                    final long checklistResultItemMultiplePhotoId = checklistItemMultiplePhoto.id;
                    JSONObject checklistResultItemMultiplePhotoObject = (new BoxfitSerializer(GeneralService.getInstance().getBoxStore())).toJson(checklistItemMultiplePhoto);
                    JsonObject sendDict = (JsonObject)(new JsonParser()).parse(checklistResultItemMultiplePhotoObject.toString());

                    Observable<GenericResponse> observable = GeneralService.getInstance().getPelnerelRestService().checklistResultItemSave(sendDict);
                    writeLog("Request: checklist/ChecklistResultItemSave");
                    writeLog("Param: " + sendDict);
                    observable
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestAddAllDirtyChecklistResultItemMultiplePhoto API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse response) {
                                    if ( response != null ) {
                                        // A reply whose reason contains "not a valid Base-64" is
                                        // handled like success, so the record is marked clean and
                                        // not sent again.
                                        if ( response.getSuccess().equals("true") || response.getReason().contains("not a valid Base-64")) {
                                            // Reloading by id means only resultGuid and dirty
                                            // change on the stored record. The encoded photo set
                                            // on the in-memory copy is not written back.
                                            OBChecklistResultItemMultiplePhoto checklistResultItemMultiplePhoto = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItemMultiplePhoto.class).get(checklistResultItemMultiplePhotoId);
                                            if (checklistResultItemMultiplePhoto != null) {
                                                writeLog("Success : Request");

                                                // Assign result guid
                                                String guid = response.getKey();
                                                // A missing key leaves whatever resultGuid the
                                                // record already had.
                                                if ( guid != null) checklistResultItemMultiplePhoto.resultGuid = guid;

                                                //Clean dirty flag
                                                checklistResultItemMultiplePhoto.dirty = false;
                                                // Update
                                                getChecklistItemMultiplePhotoBox().put(checklistResultItemMultiplePhoto);
                                            } else{
                                                writeLog("Error : Parsing FormResultPhotoItem ");
                                            }
                                        } else {
                                            // Other failures are only logged. The record stays
                                            // dirty and is sent again on the next run.
                                            String log = response.getReason();
                                            writeLog("Warning : FormResultItem (" + log + ")");
                                        }
                                    } else {
                                        // log event
                                        writeLog("Error : No response body");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // Both ending callbacks remove one entry under the list's
                                    // lock, however the request ended. A failing request therefore
                                    // still lets the stage finish.
                                    synchronized (mDispatchGroupRequestChecklistResultDirtyMultiPhotoItemList) {
                                        if (mDispatchGroupRequestChecklistResultDirtyMultiPhotoItemList.size() > 0 )
                                            mDispatchGroupRequestChecklistResultDirtyMultiPhotoItemList.remove(0);
                                    }
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestAddAllDirtyChecklistResultItemMultiplePhoto API onComplete");
                                    synchronized (mDispatchGroupRequestChecklistResultDirtyMultiPhotoItemList) {
                                        if ( mDispatchGroupRequestChecklistResultDirtyMultiPhotoItemList.size() > 0 )
                                            mDispatchGroupRequestChecklistResultDirtyMultiPhotoItemList.remove(0);
                                    }
                                }
                            });

                }
            }, handlerDelay * 300L);
            handlerDelay++;
        }
    }

    /**
     * Second upload stage. It sends each dirty item that already belongs to a result known to the
     * server, then moves to the multiple-photo stage. Items whose parent result has no
     * checklistResultGuid yet have to wait, which is why results are uploaded first: that stage
     * gives their items the guid.
     */
    private void requestAddAllDirtyChecklistResultItem(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestAddAllDirtyChecklistResultItem");
        QueryBuilder<OBChecklistResultItem> builder = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class).query();
        builder.equal(OBChecklistResultItem_.dirty, true);
        builder.and().notNull(OBChecklistResultItem_.checklistResultGuid);
        final List<OBChecklistResultItem> checklistResultItemList = builder.build().find();

        int count = checklistResultItemList.size();
        if ( count == 0 ) {
            writeLog("0 dirty item records");
            requestAddAllDirtyChecklistResultItemMultiplePhoto(requestResultHandler);
            return;
        }


        for (int countCheck = 0; countCheck < count; countCheck++) {
            mDispatchGroupRequestChecklistResultDirtyItemList.add(countCheck);
        }

        // Background thread to check the array at regular time interval
        HandlerThread handlerThread = new HandlerThread("background-form", 10);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if ( mDispatchGroupRequestChecklistResultDirtyItemList.size() == 0 ) {
                    timer.cancel();
                    // log event
                    writeLog("Success: Sent " + checklistResultItemList.size() + "dirty item records");
                    requestAddAllDirtyChecklistResultItemMultiplePhoto(requestResultHandler);
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        int handlerDelay = 0;

        for (final OBChecklistResultItem checklistResultItem : checklistResultItemList) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Photos are handled as in the multiple-photo stage: the file is resized to
                    // fit 640 by 480 and encoded just before sending.
                    if (!TextUtils.isEmpty(checklistResultItem.originalPhotoAbsolutePath)) {
                        Bitmap squareBitmap = TIImageFileUtility.rotateAndResizeImage(checklistResultItem.originalPhotoAbsolutePath, 640, 480);
                        checklistResultItem.photo = TIImageFileUtility.sBitMapToString(squareBitmap);
                    }

                    final long checklistResultItemId = checklistResultItem.id;

                    // Make REST API Call
                    JSONObject checklistResultItemObject = (new BoxfitSerializer(GeneralService.getInstance().getBoxStore())).toJson(checklistResultItem);
                    JsonObject sendDict = (JsonObject)(new JsonParser()).parse(checklistResultItemObject.toString());

                    Observable<GenericResponse> observable = GeneralService.getInstance().getPelnerelRestService().checklistResultItemSave(sendDict);
                    writeLog("Request: checklist/ChecklistResultItemSave");
                    writeLog("Param: " + sendDict);
                    observable
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestAddAllDirtyChecklistResultItem API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse response) {
                                    if ( response != null ) {
                                        if ( response.getSuccess().equals("true") || response.getReason().contains("not a valid Base-64")) {
                                            OBChecklistResultItem checklistResultItem = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class).get(checklistResultItemId);
                                            if (checklistResultItem != null) {
                                                writeLog("Success : Result");

                                                // Assign result guid
                                                String checklistResultGuid = response.getKey();
                                                // Unlike the multiple-photo stage, the key is
                                                // assigned even when it is null.
                                                checklistResultItem.resultGuid = checklistResultGuid;

                                                //Clean dirty flag
                                                checklistResultItem.dirty = false;
                                                // Clearing updated as well stops
                                                // restructuredChecklistResultGroupList from marking
                                                // the item dirty again on the next save.
                                                checklistResultItem.updated = false;
                                                // Update
                                                GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class).put(checklistResultItem);

                                            } else{
                                                writeLog("Error : Parsing FormResultItem ");
                                            }
                                        } else {
                                            String log = response.getReason();
                                            writeLog("Warning : FormResultItem (" + log + ")");
                                        }
                                    } else {
                                        // log event
                                        writeLog("Error : No response body");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    synchronized (mDispatchGroupRequestChecklistResultDirtyItemList) {
                                        if (mDispatchGroupRequestChecklistResultDirtyItemList.size() > 0 )
                                            mDispatchGroupRequestChecklistResultDirtyItemList.remove(0);
                                    }
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestAddAllDirtyChecklistResultItem API onComplete");
                                    synchronized (mDispatchGroupRequestChecklistResultDirtyItemList) {
                                        if ( mDispatchGroupRequestChecklistResultDirtyItemList.size() > 0 )
                                            mDispatchGroupRequestChecklistResultDirtyItemList.remove(0);
                                    }
                                }
                            });

                }
            }, handlerDelay * 300L);
            handlerDelay++;
        }

    }

    /**
     * First upload stage and the public start of the chain. It sends every dirty result with its
     * groups and items, then calls requestAddAllDirtyChecklistResultItem. On success the result is
     * stamped with the submit time, marked clean and given the server's key as resultGuid. That
     * key is then passed down to its items and multiple photos so the later stages can send them.
     */
    public void requestAddAllDirtyChecklistResults(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestAddAllDirtyChecklistResults");
        QueryBuilder<OBChecklistResult> builder = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).query();
        builder.equal(OBChecklistResult_.dirty, true);
        final List<OBChecklistResult> checklistResultList = builder.build().find();
        if ( checklistResultList.size() == 0 ) {
            writeLog("No dirty results");
            requestAddAllDirtyChecklistResultItem(requestResultHandler);
            return;
        }
        for (int countCheck = 0; countCheck < checklistResultList.size(); countCheck++) {
            mDispatchGroupRequestChecklistResultDirtyList.add(countCheck);
        }

        // Background thread to check the array at regular time interval
        HandlerThread handlerThread = new HandlerThread("background-form", 10);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if ( mDispatchGroupRequestChecklistResultDirtyList.size() == 0 ) {
                    timer.cancel();
                    // log event
                    writeLog("Success : Sent " + checklistResultList.size() + " dirty results");
                    requestAddAllDirtyChecklistResultItem(requestResultHandler);
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        int handlerDelay = 0;
        for (final OBChecklistResult checklistResult : checklistResultList) {

            // Items whose originalPhotoAbsolutePath is longer than 100 characters are stripped
            // from the in-memory groups, so the result is sent without them. The trimmed groups
            // are not put back; the reply handler reloads the result, so its groups come from the
            // store.
            List<OBChecklistResultGroup> groupList = removePhotoFormChecklistResultGroupList(checklistResult.groups);
            checklistResult.groups.clear();
            checklistResult.groups.addAll(groupList);

            // Serialized here on the calling thread, before the delayed post, so the JSON reflects
            // the trimmed groups as they are at this point.
            final JSONObject checklistResultObject = (new BoxfitSerializer(GeneralService.getInstance().getBoxStore())).toJson(checklistResult);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    final long checklistResultId = checklistResult.id;

                    String sendDictString = checklistResultObject.toString();

                    JsonObject sendDict = (JsonObject)(new JsonParser()).parse(sendDictString);

                    // Make REST API Call
                    Observable<GenericResponse> observable = GeneralService.getInstance().getPelnerelRestService().checklistResultSave(sendDict);
                    writeLog("Request: checklist/ChecklistResultSave");
                    Log.d(TAG, "Checklist sendDict:" + sendDict);
                    writeLog("Param: " + sendDict);
                    observable
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<GenericResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestSendDirtyChecklistResult API onStart");
                                }

                                @Override
                                public void onNext(GenericResponse response) {
                                    if ( response != null ) {
                                        // Uses the same success rule as the other upload stages.
                                        if ( response.getSuccess().equals("true") || response.getReason().contains("not a valid Base-64")) {
                                            OBChecklistResult checklistResult = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).get(checklistResultId);
                                            String checklistResultGuid = response.getKey();
                                            if (checklistResult != null) {
                                                writeLog("Success : Request");

                                                // submitted is set on every successful reply, even
                                                // when no key comes back. resultGuid and the
                                                // children are updated only when the key is
                                                // non-empty.
                                                checklistResult.submitted = new Date();
                                                checklistResult.dirty = false;

                                                // Assign result guid
                                                if (!TextUtils.isEmpty(checklistResultGuid)) {
                                                    checklistResult.resultGuid = checklistResultGuid;

                                                    for (OBChecklistResultGroup group : checklistResult.groups) {
                                                        for (OBChecklistResultItem item : group.items) {
                                                            item.checklistResultGuid = checklistResultGuid;
                                                            // Photo and signature items stay dirty, so the item
                                                            // stage, which now sees their checklistResultGuid,
                                                            // sends their images. Every other item is marked
                                                            // clean here. item.type must be non-null.
                                                            if ( item.type.equalsIgnoreCase(TIChecklistItemTypeEnum.PHOTO.getName()) ||  item.type.equalsIgnoreCase(TIChecklistItemTypeEnum.SIGNATURE.getName())  ) {
                                                                // keep dirty for sybc from server
                                                                item.dirty = true;
                                                            } else {
                                                                item.dirty = false;
                                                            }
                                                            // Reset Item
                                                            GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class).put(item);
                                                            // Multiple photos get the parent's guid too. Their
                                                            // dirty flag is left unchanged, so those already
                                                            // dirty are sent by the third stage.
                                                            for ( OBChecklistResultItemMultiplePhoto multiplePhoto : item.photos) {
                                                                multiplePhoto.checklistResultGuid = checklistResultGuid;
                                                                ChecklistClient.getChecklistItemMultiplePhotoBox().put(multiplePhoto);
                                                            }
                                                        }
                                                    }
                                                }
                                                // Update
                                                GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).put(checklistResult);
                                            } else {
                                                writeLog("Error : Parsing FormResult");
                                            }

                                            String log = response.getReason();
                                            writeLog("Warning : FormResult (" + log + ")");
                                        }
                                    } else {
                                        // log event
                                        writeLog("Error : No response body");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    synchronized (mDispatchGroupRequestChecklistResultDirtyList) {
                                        if (mDispatchGroupRequestChecklistResultDirtyList.size() > 0 )
                                            mDispatchGroupRequestChecklistResultDirtyList.remove(0);
                                    }
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestSendDirtyChecklistResult API onComplete");
                                    synchronized (mDispatchGroupRequestChecklistResultDirtyList) {
                                        if ( mDispatchGroupRequestChecklistResultDirtyList.size() > 0 )
                                            mDispatchGroupRequestChecklistResultDirtyList.remove(0);
                                    }
                                }
                            });
                }
            }, handlerDelay * 300L);
            handlerDelay++;
        }
    }

    /**
     * Starts the image download chain for one checklist result. It finds photo items of that
     * result, and signature items from every result, that have a server guid but no stored image.
     * It fetches each image, saves it as a file and records the file path, then continues with
     * requestGetChecklistResultItemMultiplePhoto.
     */
    public void requestGetChecklistResultItemPhoto( String resultGuid ) {
        writeLog("requestGetChecklistResultItemPhoto");
        QueryBuilder<OBChecklistResultItem> photoItemQuery = getChecklistResultItemBox().query();
        // Items are picked by their result text, "photo" or "Signature" ignoring case, not by
        // their type field.
        photoItemQuery.equal(OBChecklistResultItem_.result, "photo", QueryBuilder.StringOrder.CASE_INSENSITIVE);
        photoItemQuery.and().isNull(OBChecklistResultItem_.photo);
        photoItemQuery.and().notNull(OBChecklistResultItem_.resultGuid);
        photoItemQuery.and().equal(OBChecklistResultItem_.checklistResultGuid, resultGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        final List<OBChecklistResultItem> photoItemList = photoItemQuery.build().find();

        QueryBuilder<OBChecklistResultItem>signatureItemQuery = getChecklistResultItemBox().query();
        signatureItemQuery.equal(OBChecklistResultItem_.result, "Signature", QueryBuilder.StringOrder.CASE_INSENSITIVE);
        signatureItemQuery.and().isNull(OBChecklistResultItem_.photo);
        signatureItemQuery.and().notNull(OBChecklistResultItem_.resultGuid);
        final List<OBChecklistResultItem> signatureItemList = signatureItemQuery.build().find();

        List<OBChecklistResultItem> checklistResultItemAllPhotoList = new ArrayList<>();
        checklistResultItemAllPhotoList.addAll(photoItemList);
        checklistResultItemAllPhotoList.addAll(signatureItemList);

        int count = checklistResultItemAllPhotoList.size();
        if ( count == 0 ) {
            writeLog("No records");
            requestGetChecklistResultItemMultiplePhoto(resultGuid);
            return;
        }

        for (int countCheck = 0; countCheck < count; countCheck++) {
            mDispatchGroupRequestChecklistResultPhotoItemList.add(countCheck);
        }

        // Background thread to check the array at regular time interval
        HandlerThread handlerThread = new HandlerThread("background-form", 10);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if ( mDispatchGroupRequestChecklistResultPhotoItemList.size() == 0 ) {
                    timer.cancel();
                    // log event
                    writeLog("Success: retrieved " + checklistResultItemAllPhotoList.size() + " photos");
                    requestGetChecklistResultItemMultiplePhoto(resultGuid);
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        int handlerDelay = 0;
        for (final OBChecklistResultItem checklistResultItem : checklistResultItemAllPhotoList) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // This resultGuid is the item's own server guid. It shadows the method
                    // parameter, which names the parent result.
                    final String resultGuid = checklistResultItem.resultGuid;
                    // An item with no server guid, or one never stored (id 0), is skipped before
                    // anything is subscribed.
                    if ( TextUtils.isEmpty(resultGuid)) return;
                    // Make REST API Call
                    Observable<JsonObject> observable = GeneralService.getInstance().getPelnerelRestService().checklistResultItemGet(resultGuid);
                    if ( checklistResultItem.id == 0 ) return;

                    writeLog("Request: checklist/ChecklistResultItemGet/{" + resultGuid + "}");
                    observable
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<JsonObject>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestGetChecklistResultItemPhoto API onStart");
                                }

                                @Override
                                public void onNext(JsonObject responseObject) {
                                    if ( responseObject != null ) {
                                        // The reply's photo string is decoded to a bitmap and
                                        // written under pelnerel/checklist, named after the item's
                                        // server guid. Only the file path is kept on the record;
                                        // the image string itself is not stored.
                                        String response = responseObject.get("photo").getAsString();
                                        if (!TextUtils.isEmpty(response)) {
                                            Bitmap bitmap = TIImageFileUtility.sStringToBitMap(response);
                                            if (bitmap != null) {
                                                writeLog("Success: Request");
                                                String imageTitle = resultGuid;
                                                if (TextUtils.isEmpty(resultGuid)) {
                                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                                                    imageTitle = simpleDateFormat.format(new Date());
                                                }
                                                String photoAbsolutePath = TIImageFileUtility.savePhotoFileToLocalById(null, bitmap, "pelnerel/checklist", imageTitle);
                                                checklistResultItem.originalPhotoAbsolutePath = photoAbsolutePath;
                                            } else {
                                                writeLog("Error : Parsing image");
                                            }
                                            // Update
                                            getChecklistResultItemBox().put(checklistResultItem);
                                        } else {
                                            writeLog("Error : Missing image");
                                        }
                                    } else {
                                        // log event
                                        writeLog("Error : No response body");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    if (mDispatchGroupRequestChecklistResultPhotoItemList.size() > 0 )
                                        mDispatchGroupRequestChecklistResultPhotoItemList.remove(0);
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestGetChecklistResultItemPhoto API onComplete");
                                    if ( mDispatchGroupRequestChecklistResultPhotoItemList.size() > 0 )
                                        mDispatchGroupRequestChecklistResultPhotoItemList.remove(0);
                                }
                            });

                }
            }, handlerDelay * 300L);
            handlerDelay++;
        }
    }

    /**
     * Downloads images for multiple-photo records that have a server guid but no photo. The search
     * is limited to one parent result unless resultGuid is empty. Each image string is stored on
     * the record and also saved as a file. When finished, or at once when nothing is pending, it
     * posts ChecklistSyncAllPhotosEvent.
     */
    private void requestGetChecklistResultItemMultiplePhoto( String resultGuid ) {
        writeLog("requestGetChecklistResultItemMultiplePhoto");
        QueryBuilder<OBChecklistResultItemMultiplePhoto> builder = getChecklistItemMultiplePhotoBox().query();
        builder.isNull(OBChecklistResultItemMultiplePhoto_.photo);
        builder.and().notNull(OBChecklistResultItemMultiplePhoto_.resultGuid);
        if (!TextUtils.isEmpty(resultGuid)) builder.and().equal(OBChecklistResultItemMultiplePhoto_.checklistResultGuid, resultGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE);

        final List<OBChecklistResultItemMultiplePhoto> checklistItemMultiplePhotoList = builder.build().find();
        int count = checklistItemMultiplePhotoList.size();
        if ( count == 0 ) {
            // log event
            writeLog("No multiple photo items");
            EventBus.getDefault().post(new ChecklistSyncAllPhotosEvent());
            return;
        }


        for (int countCheck = 0; countCheck < count; countCheck++) {
            mDispatchGroupRequestChecklistResultMultiPhotoItemList.add(countCheck);
        }

        // Background thread to check the array at regular time interval
        HandlerThread handlerThread = new HandlerThread("background-form", 10);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if ( mDispatchGroupRequestChecklistResultMultiPhotoItemList.size() == 0 ) {
                    timer.cancel();
                    // log event
                    writeLog("Success: Sent " + checklistItemMultiplePhotoList.size() + " records");
                    EventBus.getDefault().post(new ChecklistSyncAllPhotosEvent());
                    // The template refresh runs only after multiple-photo downloads have been
                    // made, not when none were pending.
                    requestSyncingChecklistListByAccount();
                    handlerThread.quit();
                }
            }
        }, 20, 20);

        int handlerDelay = 0;
        for (final OBChecklistResultItemMultiplePhoto checklistItemMultiplePhoto : checklistItemMultiplePhotoList) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    final String resultGuid = checklistItemMultiplePhoto.resultGuid;
                    if ( TextUtils.isEmpty(resultGuid)) return;
                    // Make REST API Call

                    Observable<JsonObject> observable = GeneralService.getInstance().getPelnerelRestService().checklistResultItemGet(resultGuid);
                    if ( checklistItemMultiplePhoto.id == 0 ) return;

                    writeLog("Request: checklist/ChecklistResultItemGet/{" + resultGuid + "}");

                    observable
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new DefaultObserver<JsonObject>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "requestSendDirtyMultiplePhotoChecklistResultItem API onStart");
                                }

                                @Override
                                public void onNext(JsonObject responseObject) {
                                    if ( responseObject != null ) {
                                        // The photo key is checked for presence and for JSON null
                                        // before it is read. Strings of 10 characters or fewer are
                                        // treated as no image.
                                        if ( responseObject.get("photo") != null) {
                                            JsonElement photoJson = responseObject.get("photo");
                                            if ( !photoJson.isJsonNull() ) {
                                                String response = photoJson.getAsString();
                                                if (!TextUtils.isEmpty(response) && response.length() > 10) {
                                                    writeLog("Success : Result");
                                                    // Storing the string on the record takes it out of
                                                    // the photo-is-null query on later runs.
                                                    checklistItemMultiplePhoto.photo = response;
                                                    Bitmap bitmap = TIImageFileUtility.sStringToBitMap(response);
                                                    if (bitmap != null) {
                                                        String checklistResultId = resultGuid;
                                                        // The saved file is named after the record's server
                                                        // guid.
                                                        String photoAbsolutePath = TIImageFileUtility.savePhotoFileToLocalById(null, bitmap, "pelnerel/checklist", checklistResultId);
                                                        checklistItemMultiplePhoto.originalPhotoAbsolutePath = photoAbsolutePath;
                                                    }
                                                    getChecklistItemMultiplePhotoBox().put(checklistItemMultiplePhoto);
                                                } else {
                                                    writeLog("Error : Image parsing");
                                                }
                                            } else {
                                                writeLog("Error : JSON is null");
                                            }
                                        } else {
                                            writeLog("Error : Missing Photo Key");
                                        }
                                    } else {
                                        // log event
                                        writeLog("Error : No response body");
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    if (mDispatchGroupRequestChecklistResultMultiPhotoItemList.size() > 0 )
                                        mDispatchGroupRequestChecklistResultMultiPhotoItemList.remove(0);
                                    writeLog("Error: " + e.getLocalizedMessage());
                                    GeneralService.getInstance().checkTokenError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "requestSendDirtyMultiplePhotoChecklistResultItem API onComplete");
                                    if ( mDispatchGroupRequestChecklistResultMultiPhotoItemList.size() > 0 )
                                        mDispatchGroupRequestChecklistResultMultiPhotoItemList.remove(0);
                                }
                            });

                }
            }, handlerDelay * 300L);
            handlerDelay++;
        }
    }


    /*************************************************************************************************************************/
    // Helper
    /*************************************************************************************************************************/
    private static List<TIChecklistSummary> activeSortChecklistSummary(List<TIChecklistSummary> oldList, TIDeviceCategory deviceCategory) {
        // Sorts each summary's groups, and each group's items, by sortOrder in place, so the
        // caller's objects are reordered. It then keeps only summaries whose active flag is true
        // and which match the device category. A null deviceCategory, or one with an empty guid,
        // matches every summary. Otherwise a summary matches only if one of its device categories
        // has the same guid ignoring case, so a summary with no device categories does not match.
        List<TIChecklistSummary> checklistList = new ArrayList<>();

        for (TIChecklistSummary checklist : oldList) {
            Collections.sort(checklist.getChecklistGroup(), new Comparator<TIChecklistGroup>() {
                @Override
                public int compare(TIChecklistGroup group1, TIChecklistGroup group2) {
                    return group1.getSortOrder().compareTo(group2.getSortOrder());
                }
            });

            for (TIChecklistGroup group : checklist.getChecklistGroup()) {
                Collections.sort(group.getChecklistItemList(), new Comparator<TIChecklistItem>(){
                    @Override
                    public int compare(TIChecklistItem item1, TIChecklistItem item2) {
                        return item1.getSortOrder().compareTo(item2.getSortOrder());
                    }
                });
            }

            List<TIDeviceCategory> deviceCategoryList = checklist.getDeviceCategoryList();
            boolean forminDevice = true;
            if ( deviceCategory != null && !TextUtils.isEmpty(deviceCategory.getGuid()) ) {
                forminDevice = false;
                if ( deviceCategoryList != null && deviceCategoryList.size() > 0 ) {
                    for (TIDeviceCategory deviceCategoryListItem : deviceCategoryList) {
                        if ( !TextUtils.isEmpty(deviceCategoryListItem.getGuid()) && deviceCategoryListItem.getGuid().equalsIgnoreCase(deviceCategory.getGuid())) forminDevice = true;
                    }
                }
            }
            if (checklist.getActive() != null && checklist.getActive() && forminDevice) checklistList.add(checklist);
        }

        return checklistList;
    }

    /**
     * Returns the last known odometer, hubometer or hourmeter reading for the vehicle or trailer
     * with the given guid, compared ignoring case. It returns the first non-empty reading among
     * devices with that guid. Returns 0 when no such reading exists or when anything throws,
     * including a non-numeric reading or a null deviceGuid.
     */
    public static double getPreviousMeter(String deviceGuid, TIDeviceServiceTypeEnum serviceTypeEnum) {
        try {
            List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();
            for (Device device : deviceList) {
                if (deviceGuid.equalsIgnoreCase(device.getGuid())) {

                    // Service types not listed below fall through to the 0 return.
                    switch (serviceTypeEnum) {
                        case ODOMETER:
                            if (!TextUtils.isEmpty(device.getOdometer())) return Double.valueOf(device.getOdometer());
                            break;
                        case HUBOMETER:
                            if (!TextUtils.isEmpty(device.getHubometer())) return Double.valueOf(device.getHubometer());
                            break;
                        case HOURMETER:
                            if (!TextUtils.isEmpty(device.getHourmeter())) return Double.valueOf(device.getHourmeter());
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Prepares answer groups for saving. Odometer answers are corrected against the vehicle's last
     * odometer reading. Answered items flagged updated that already belong to a server result are
     * marked dirty again and put at once. Items with neither result nor note are dropped, and
     * groups left empty are dropped too. Only the outer list is new; the groups' item lists are
     * changed in place.
     */
    private static List<OBChecklistResultGroup> restructuredChecklistResultGroupList(List<OBChecklistResultGroup> checklistResultGroupList, String vehicleGuid) {
        List<OBChecklistResultGroup> restructuredChecklistResultGroupList = new ArrayList<>();
        double millionMeter;
        restructuredChecklistResultGroupList.addAll(checklistResultGroupList);
        for (int groupIndex = 0; groupIndex < restructuredChecklistResultGroupList.size(); groupIndex++) {
            OBChecklistResultGroup group = restructuredChecklistResultGroupList.get(groupIndex);
            for (int itemIndex = 0; itemIndex < group.items.size(); itemIndex++) {
                OBChecklistResultItem item = group.items.get(itemIndex);
                TIChecklistItem checklistItem = getChecklistItem(item.guid);
                if ( checklistItem !=  null && !TextUtils.isEmpty(checklistItem.getType()) && checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.ODOMETER.getName()) ) {
                    millionMeter = getRefactoredOverMillionMeter(item.result,
                            getPreviousMeter(vehicleGuid, TIDeviceServiceTypeEnum.ODOMETER));
                    // The corrected value is stored as a Double string. Entry 1200 against a
                    // previous 1,000,500 becomes "1001200.0", "45" becomes "45.0", and an empty
                    // answer becomes "0.0", so an odometer item is never dropped for a null
                    // result.
                    item.result = Double.toString(millionMeter);
                }

                if (!TextUtils.isEmpty(item.result)) {
                    if (item.updated && !TextUtils.isEmpty(item.checklistResultGuid)) {
                        item.updated = false; // Reset
                        // An edited photo path replaces the original path, so the next item upload
                        // sends the edited image.
                        if (!TextUtils.isEmpty(item.editPhotoAbsolutePath)) item.originalPhotoAbsolutePath = item.editPhotoAbsolutePath;
                        item.dirty = true;
                        GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class).put(item);

                    }
                }

                if (item.result == null && item.note == null) {
                    // Removing at the current index and stepping back one keeps the loop from
                    // skipping the element that slides into that slot.
                    group.items.remove(itemIndex);
                    itemIndex--;
                } else if (!TextUtils.isEmpty(item.result) && item.result.equalsIgnoreCase(TIChecklistItemTypeEnum.MULTI_PHOTO.getName()) && item.photos.size() > 0) {
                    // For showing photo
                    item.originalPhotoAbsolutePath = item.photos.get(0).originalPhotoAbsolutePath;
                }
            }
            // Uses the same step-back for groups that have lost all their items.
            if (group.items.size() == 0) {
                restructuredChecklistResultGroupList.remove(groupIndex);
                groupIndex--;
            }
        }

        return restructuredChecklistResultGroupList;
    }

    /**
     * Returns the groups without items whose originalPhotoAbsolutePath is longer than 100
     * characters, and drops groups left empty. The outer list is a copy, but the items are removed
     * from the groups' own lists.
     */
    private static List<OBChecklistResultGroup> removePhotoFormChecklistResultGroupList(List<OBChecklistResultGroup> checklistResultGroupList) {
        List<OBChecklistResultGroup> checklistResultGroupListTemp = new ArrayList<>();
        checklistResultGroupListTemp.addAll(checklistResultGroupList);
        for (int groupIndex = 0; groupIndex < checklistResultGroupListTemp.size(); groupIndex++) {
            OBChecklistResultGroup group = checklistResultGroupListTemp.get(groupIndex);
            for (int itemIndex = 0; itemIndex < group.items.size(); itemIndex++) {
                OBChecklistResultItem item = group.items.get(itemIndex);
                if ( item.originalPhotoAbsolutePath != null && item.originalPhotoAbsolutePath.length() > 100 ) {
                    group.items.remove(itemIndex);
                    itemIndex--;
                }
            }
            if (group.items.size() == 0) {
                checklistResultGroupListTemp.remove(groupIndex);
                groupIndex--;
            }
        }

        return checklistResultGroupListTemp;
    }

    /**
     * Parses the JSON array. Only when it holds at least one entry does it cache the list and save
     * the raw text to default preferences. Null or empty input leaves the earlier cache and saved
     * text as they were.
     */
    public static void sSetDeviceCategoryList(String data) {
        TIDeviceCategory[] deviceCategoryList = GeneralService.getInstance().getGsonFormObject().fromJson(data, TIDeviceCategory[].class);

        if ( deviceCategoryList != null && deviceCategoryList.length > 0) {
            mDeviceCategoryList = Arrays.asList(deviceCategoryList);
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(DEVICE_CATEGORY_LIST, data).apply();
        }
    }
    /**
     * Returns the cached list if a setter has run in this process. Otherwise it parses the saved
     * text on each call without caching the result. Returns null when nothing usable was saved,
     * since Gson returns null for a null string.
     */
    public static List<TIDeviceCategory> sGetDeviceCategoryList() {

        if (mDeviceCategoryList != null ) return mDeviceCategoryList;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
        String deviceCategoryListStr = sharedPref.getString(DEVICE_CATEGORY_LIST, null);
        TIDeviceCategory[] deviceCategoryList = GeneralService.getInstance().getGsonFormObject().fromJson(deviceCategoryListStr, TIDeviceCategory[].class);
        if ( deviceCategoryList != null && deviceCategoryList.length > 0) {
            return Arrays.asList(deviceCategoryList);
        }
        return null;
    }

    /**
     * Follows the same rule as the device category setter: only a non-empty array is cached and
     * saved.
     */
    public static void sSetCategoryList(String data) {
        TICategory[] categoryList = GeneralService.getInstance().getGsonFormObject().fromJson(data, TICategory[].class);

        if ( categoryList != null && categoryList.length > 0) {
            mCategoryList = Arrays.asList(categoryList);
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(CATEGORY_LIST, data).apply();
        }
    }
    /**
     * Follows the same fallback as the device category getter.
     */
    public static List<TICategory> sGetCategoryList() {

        if (mCategoryList != null ) return mCategoryList;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getInstance());
        String categoryListStr = sharedPref.getString(CATEGORY_LIST, null);
        TICategory[] categoryList = GeneralService.getInstance().getGsonFormObject().fromJson(categoryListStr, TICategory[].class);
        if ( categoryList != null && categoryList.length > 0) {
            return Arrays.asList(categoryList);
        }
        return null;
    }

    // Product
    public static ArrayList<SDProduct> sGetSearchDialogProductData() {
        // Offers only products flagged isMobile, each wrapped with its name as the display text.
        ArrayList<SDProduct> searchDialogList = new ArrayList<>();

        List<Product> resultList = GeneralService.getInstance().getBoxStore().boxFor(Product.class).query().equal(Product_.isMobile, true).build().find();

        SDProduct searchDialog;
        for (Product itemModel : resultList) {
            searchDialog = new SDProduct(itemModel.name);
            searchDialog.setProduct(itemModel);
            searchDialogList.add(searchDialog);
        }
        return searchDialogList;
    }

    public static Product sGetProductWithProductGuid(String productGuid) {
        if (productGuid != null && productGuid.length() > 0) {

            // Matches by substring, ignoring case, and returns the first stored product whose guid
            // contains productGuid. Null or empty input returns null without a query.
            return GeneralService.getInstance().getBoxStore().boxFor(Product.class).query().contains(Product_.guid, productGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        }
        return null;
    }

    public static ArrayList<SDProduct> sGetSearchDialogProductDataWithTypeGuid(String typeGuid) {
        ArrayList<SDProduct> searchDialogList = new ArrayList<>();

        // typeGuid is matched as a substring, ignoring case, as in the product guid lookup.
        List<Product> resultList = GeneralService.getInstance().getBoxStore().boxFor(Product.class).query().contains(Product_.typeGuid, typeGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();

        SDProduct searchDialog;
        for (Product itemModel : resultList) {
            searchDialog = new SDProduct(itemModel.name);
            searchDialog.setProduct(itemModel);
            searchDialogList.add(searchDialog);
        }
        return searchDialogList;
    }

    // Job
    public static ArrayList<SDJob> sGetSearchDialogJobDataWithTypeGuid(String typeGuid) {
        // Builds the job picker list. A "-- None --" entry with a null job comes first, but only
        // when at least one job matches, so an empty result stays empty.
        ArrayList<SDJob> resultList = new ArrayList<>();

        List<RMJob> rmJobList = GeneralService.getInstance().getJobClient().getJobListWithTypeGuid(typeGuid);

        SDJob searchDialog;

        if (rmJobList.size() > 0) {
            searchDialog = new SDJob("-- None --");
            searchDialog.setJob(null);
            resultList.add(searchDialog);
        }

        for (RMJob realmItemModel : rmJobList) {
            searchDialog = new SDJob(JobHelper.getJobDisplayName(realmItemModel));
            searchDialog.setJob(realmItemModel);
            resultList.add(searchDialog);
        }
        return resultList;
    }

    // JobTask
    public static ArrayList<SDJobTask> sGetSearchDialogJobTaskData(String jobGuid) {
        ArrayList<SDJobTask> resultList = new ArrayList<>();

        List<RMJobTask> rmJobTaskList;
        // Without a job guid, all tasks are listed through the search query with empty search
        // text, sorted by name.
        if (!TextUtils.isEmpty(jobGuid)) rmJobTaskList = GeneralService.getInstance().getJobClient().getJobTaskListWithSortedByJobGuid(jobGuid, "name", false);
        else rmJobTaskList = GeneralService.getInstance().getJobClient().getJobTaskListWithSortedWithSearch("", "name", false);

        SDJobTask searchDialog;

        // As in the job list, the "-- None --" entry appears only when at least one task follows.
        if (rmJobTaskList.size() > 0) {
            searchDialog = new SDJobTask("-- None --");
            searchDialog.setJobTask(null);
            resultList.add(searchDialog);
        }

        for (RMJobTask realmItemModel : rmJobTaskList) {
            searchDialog = new SDJobTask(realmItemModel.realmGet$name());
            searchDialog.setJobTask(realmItemModel);
            resultList.add(searchDialog);
        }
        return resultList;
    }
    /*************************************************************************************************************************/
    // Information
    /*************************************************************************************************************************/
    public static long sGetDirtyChecklistCount(){
        // Counts the results still waiting for upload.
        QueryBuilder<OBChecklistResult> builder = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).query();
        builder.equal(OBChecklistResult_.dirty, true);
        return builder.build().count();
    }

    /**
     * True only when no sync run holds the guard and no result is dirty.
     */
    public static boolean getIsWCFAvailable() {
        return !syncingChecklist && sGetDirtyChecklistCount() == 0;
    }

    /**
     * Returns results created after midnight thirty days ago, newest first. The cutoff keeps the
     * current milliseconds, so a call at 14:20 cuts off just after 00:00:00 on the day thirty days
     * back.
     */
    public static List<OBChecklistResult> getChecklistByAccount() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -30);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date threeMonthDate = calendar.getTime();


        QueryBuilder<OBChecklistResult> builder = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).query();
        builder.greater(OBChecklistResult_.created, threeMonthDate);
        builder.orderDesc(OBChecklistResult_.created);
        return builder.build().find();
    }

    /**
     * Returns null when no result has that id.
     */
    public static OBChecklistResult getChecklistResultById(long id) {
        QueryBuilder<OBChecklistResult> builder = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).query();
        builder.equal(OBChecklistResult_.id, id);
        return builder.build().findFirst();
    }

    public static OBChecklistResultItem getChecklistResultItemById(long resultid) {
        QueryBuilder<OBChecklistResultItem> builder = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class).query();
        builder.equal(OBChecklistResultItem_.id, resultid);
        return builder.build().findFirst();
    }

    /**
     * Matches the template item guid, ignoring case. Several results can share one template item,
     * and findFirst returns only the first of them.
     */
    public static OBChecklistResultItem getChecklistResultItemByGuid(String guid) {
        QueryBuilder<OBChecklistResultItem> builder = GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class).query();
        builder.equal(OBChecklistResultItem_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        return builder.build().findFirst();
    }

    public static OBChecklistResultItemMultiplePhoto getChecklistResultItemMultiplePhotoById(long resultid) {
        QueryBuilder<OBChecklistResultItemMultiplePhoto> builder = getChecklistItemMultiplePhotoBox().query();
        builder.equal(OBChecklistResultItemMultiplePhoto_.id, resultid);
        return builder.build().findFirst();
    }

    /**
     * Attaches a multiple-photo record to its item. It sets the record's result to the multi-photo
     * type name, links it, copies the item's guid, optionally adds it to the item's photos,
     * records the location, marks it dirty and posts a sticky ChecklistResultItemEvent. Nothing is
     * written to the store here, so the caller must put the records. A null item leaves the photo
     * unchanged.
     */
    public static void saveChecklistResultItemMultiplePhoto(Boolean addToList, OBChecklistResultItemMultiplePhoto checklistResultItemMultiplePhoto, OBChecklistResultItem checklistResultItem) {

        if ( checklistResultItem != null ) {
            checklistResultItemMultiplePhoto.result = TIChecklistItemTypeEnum.MULTI_PHOTO.getName();
            checklistResultItemMultiplePhoto.checklistResultItem.setTarget(checklistResultItem);
            if ( !TextUtils.isEmpty(checklistResultItem.guid)) checklistResultItemMultiplePhoto.guid = checklistResultItem.guid;
            // Pass false when the photo is already in the item's photos list, or the list will
            // hold it twice.
            if (addToList) checklistResultItem.photos.add(checklistResultItemMultiplePhoto);
            CheckListHelper.updateResultItemMultiplePhotoLocation(checklistResultItemMultiplePhoto);
            checklistResultItemMultiplePhoto.dirty = true;
            EventBus.getDefault().postSticky(new ChecklistResultItemEvent(checklistResultItem, true));
            FBEventLogClient.logCustom("checklist", "checklist_result_item_multiple_photo_update");
        }
    }


    public static void clearChecklistDB(){
        // Clear all checklist entities
        GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItemMultiplePhoto.class).removeAll();
        // Removes photo records and items before their groups and results, and removes the
        // templates last.
        GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultItem.class).removeAll();
        GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResultGroup.class).removeAll();
        GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).removeAll();
        GeneralService.getInstance().getBoxStore().boxFor(SDChecklistListByAccount.class).removeAll();

        // Reset last checklist timestamp
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_CHECKLIST_RESULT_UPDATED_AT_TIMESTAMP", null);
        // Clearing both timestamps makes the next template download fetch the full list, and the
        // next result download fall back to the seven-day window.
        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_CHECKLIST_LIST_BY_ACCOUNT_UPDATED_AT_TIMESTAMP", null);
    }
}
