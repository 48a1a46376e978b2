/*
 * Keeps the device's ObjectBox copy of the current account's users in step with the server,
 * derives the local worker list from them, and builds lists for the search dialogs. A sync runs
 * syncUserList, then requestUserListByAccount, then saveUser for each user, then addWorkers, which
 * writes one worker per reachable user through addWorkerByUser and posts a TimeCardEvent. The
 * static syncingUser flag is shared by every instance and allows one user sync at a time. Most
 * queries read the current account and user guid from PreferencesManager and the store from
 * GeneralService, so both must be set before these methods are called.
 */
package nz.co.pelnerel.android.backend;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDRegisterSolution;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDRun;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Run;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.OBUser_;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.backend.data.model.OBWorker_;
import nz.co.pelnerel.android.eventBus.TimeCardEvent;

import org.greenrobot.eventbus.EventBus;

public class UsersClient extends BaseClient {

    private static final String TAG = UsersClient.class.getSimpleName();

    /**
     * Set just before the request starts and cleared in both onNext and onError, so a second sync
     * started while one is in flight returns at once instead of sending a duplicate request.
     */
    private static boolean syncingUser = false;

    public static UsersClient getInstance() {
        return GeneralService.getInstance().getUsersClient();
    }

    public UsersClient() {
        logName = "User";
    }

    public void writeLog(String message) {
        super.writeFileLog(message);
    }

    /**
     * Starts a user sync unless there is no network or a sync is already running; in both of those
     * cases the handler is told false at once and nothing is sent.
     */
    public void syncUserList(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("syncUserList");

        // Check network connection
        if (!NetworkUtility.isNetworkAvailable()) {
            // Cleared here too, so the flag is left down when the sync is refused for lack of
            // network.
            syncingUser = false;

            writeLog("ERROR: No internet connection or account");
                if (requestResultHandler != null) {
                    requestResultHandler.onSuccess(false);
                }
            return;
        }

        // Check syncing user
        if (syncingUser) {
            writeLog("WARNING: Busy syncing");
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }

        syncingUser = true;

        requestUserListByAccount(requestResultHandler);
    }

    /**
     * Fetches every user of the stored account, stores them, and rebuilds workers; the observer
     * runs on a new thread with no observeOn, so saveUser, addWorkers and the handler callback all
     * run off the main thread.
     */
    private void requestUserListByAccount(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestUserListByAccount");

        String accountGuid = PreferencesManager.AccountGuid();
        Observable<List<JsonObject>> observable = GeneralService.getInstance().getPelnerelRestService().userListByAccount(accountGuid);

        String logText = "Request: user/UserListByAccount/{" + accountGuid + "}";
        writeLog(logText);

        observable.subscribeOn(Schedulers.newThread()).subscribe(new DefaultObserver<List<JsonObject>>() {
            @Override
            public void onStart() {
                Log.d(TAG, "requestUserListByAccount API onStart");
            }

            @Override
            public void onNext(List<JsonObject> userList) {
                if (userList != null) {

                    //check local user with server user
                    List<JsonObject> newUserList = new ArrayList<>();
                    // Guids are matched case-insensitively, so a server guid differing only in
                    // letter case still maps onto the same local row.
                    for (JsonObject userJSON:userList) {
                        String guid = userJSON.get("guid").getAsString();
                        OBUser user = GeneralService.getInstance().getBoxStore().boxFor(OBUser.class).query()
                                .equal(OBUser_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                .build()
                                .findUnique();
                        if(user != null){
                            // Copying the local id into the JSON makes put update the existing row
                            // instead of inserting a second copy of the user.
                            userJSON.addProperty("id", user.id);
                        }
                        // Every record from the server is stored as not dirty, since it now
                        // matches the server copy.
                        userJSON.addProperty("dirty", false);
                        newUserList.add(userJSON);
                    }
                    userList = newUserList;

                    for (JsonObject userJSON:userList) {
                        // Uses the Gson built by DateTimeUtility so the server's date strings
                        // become Date fields on OBUser.
                        Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
                        String userAuthString = userJSON.toString();
                        try {
                            OBUser user = gson.fromJson(userAuthString, OBUser.class);
                            // saveUser repeats the guid lookup and also fills a missing account
                            // guid.
                            saveUser(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                            writeLog("Error: " + e.getLocalizedMessage());
                        }
                    }
                    writeLog("Success: Request "+userList.size());
                } else {
                    writeLog("Error: No response body");
                }

                // Runs even when the body is null, so workers are rebuilt from whatever users are
                // already stored.
                addWorkers();

                Log.d(TAG, "requestUserListByAccount API onNext");

                syncingUser = false;
                if(requestResultHandler != null){
                    // Reports false here as in every other path of the sync, so the handler's
                    // value does not tell success from failure.
                    requestResultHandler.onSuccess(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();

                Log.d(TAG, "requestUserListByAccount API onError");

                writeLog("Error: " + t.getLocalizedMessage());
                syncingUser = false;

                if(requestResultHandler != null){
                    requestResultHandler.onSuccess(false);
                }

                // Lets the shared service react if the failure came from the auth token.
                GeneralService.getInstance().checkTokenError(t);
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "requestUserListByAccount API onComplete");
            }
        });
    }

    public Box<OBUser> getUserBox() {
        return GeneralService.getInstance().getBoxStore().boxFor(OBUser.class);
    }

    /**
     * Upserts by guid: a user whose guid already exists locally, in any letter case, keeps its id,
     * so put overwrites that row; returns the id put assigns or keeps.
     */
    public long saveUser(OBUser user) {
        // Add account guid if null
        if(user.accountGuid == null) {
            // Only a missing account guid is filled in; one already on the record is kept.
            user.accountGuid = PreferencesManager.AccountGuid();
        }

        //check local user with server user
        OBUser oldUser = GeneralService.getInstance().getBoxStore().boxFor(OBUser.class).query()
                .equal(OBUser_.guid, user.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
        if(oldUser != null){
            user.id = oldUser.id;
        }

        return GeneralService.getInstance().getBoxStore().boxFor(OBUser.class).put(user);
    }

    /**
     * Only users of the stored account are returned, sorted by first name.
     */
    public List<OBUser> getUsers() {
        String accountGuid = PreferencesManager.AccountGuid();
        return getUserBox()
                .query()
                .equal(OBUser_.accountGuid, accountGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .order(OBUser_.firstName)
                .build()
                .find();
    }

    /**
     * Unlike getUsers, this query is not limited to the current account.
     */
    public List<OBUser> getUsersByManager(String managerGuid) {
        return getUserBox().query()
                .equal(OBUser_.managerUserGuid, managerGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .order(OBUser_.firstName).build().find();
    }

    public OBUser getUser(String guid) {
        // Returns null for a null or empty guid without querying; findUnique expects at most one
        // match.
        if(TextUtils.isEmpty(guid)) return null;

        return getUserBox()
                .query()
                .equal(OBUser_.guid, guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .findUnique();
    }

    /**
     * Sends the new PIN for the logged-in user together with the platform and device id, and shows
     * a toast with the result; with no logged-in user, or a user without a guid, it only logs and
     * returns.
     */
    public void changeUserPin(String newPin, ProgressBar mProgressBar) {
        writeLog("changeUserPin");

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if(userAuth == null || userAuth.getGuid() == null) {
            writeLog("Error: No user auth or guid");
            return;
        }

        JsonObject body = new JsonObject();
        body.addProperty("pin", newPin);
        // The same value fills both pin and confirmPin, so the two always agree.
        body.addProperty("confirmPin", newPin);
        body.addProperty("platform", "Android " + Build.VERSION.SDK_INT);
        body.addProperty("userGuid", userAuth.getGuid());
        body.addProperty("udid", DeviceHelper.getUid());

        Observable<GenericResponse> observable = GeneralService.getInstance().getPelnerelMobileService().userChangePin(body);

        writeLog("Request: UserChangePin");
        // The pin itself is kept out of the log file
        writeLog("Param: userGuid=" + userAuth.getGuid() + ", pin=****");

        // Results come back on the main thread, which the Toast and the progress bar need.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<GenericResponse>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "changeUserPin API onStart");
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(GenericResponse resp) {
                        if(resp != null) {
                            try {
                                // If getSuccess returns null, the equals call throws and the catch
                                // block logs and reports it.
                                if(resp.getSuccess().equals("true")) {
                                   Toast.makeText(ApplicationController.getInstance(),"Pin is Saved",Toast.LENGTH_SHORT).show();
                                    writeLog("Success: Request");
                                } else {
                                    Toast.makeText(ApplicationController.getInstance(),"Pin is Not Save",Toast.LENGTH_SHORT).show();
                                    String reason = resp.getReason();
                                    writeLog("Error: Pin change (" + reason + ")");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                writeLog("Error: " + e.getLocalizedMessage());
                                ErrorCatchUtility.sendErrorEventMessage(e, "changeUserPin");
                            }
                        } else {
                            writeLog("Error: No response body");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        writeLog("Error: " + t.getLocalizedMessage());

                        // The bar is hidden in onError and in onComplete, the two ways the request
                        // can end.
                        mProgressBar.setVisibility(View.GONE);
                        GeneralService.getInstance().checkTokenError(t);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "changeUserPin API onComplete");

                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Parses a JSON array of users and upserts each by guid; unlike saveUser, it always overwrites
     * accountGuid with the stored account. A parse or store failure is only printed, so users put
     * before it stay saved.
     */
    public void parseUsers(String json){
        try {
            String accountGuid = PreferencesManager.AccountGuid();
            Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
            OBUser[] users = gson.fromJson(json, OBUser[].class);
            if (users != null) {
                for (OBUser u:users) {
                    OBUser oldUser = getUser(u.guid);
                    if(oldUser != null){
                        u.id = oldUser.id;
                    }
                    u.accountGuid = accountGuid;
                    getUserBox().put(u);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //-----Worker------

    private void addAllWorkerListWithManagerGuid(String managerGuid,List<String> workerSet) {
        List<OBUser> users = getUsersByManager(managerGuid);
        if(users != null && users.size() > 0) {
            for (OBUser user:users) {
                String guid = user.guid;
                if(!workerSet.contains(guid)) {
                    workerSet.add(guid);
                    addAllWorkerListWithManagerGuid(guid, workerSet);
                }
            }
        }
    }

    /**
     * Builds the set of users the logged-in user can log for: themselves, everyone under their own
     * manager (peers and below), and everyone under themselves, then writes a worker for each.
     */
    private void addWorkers() {
        String userGuid = PreferencesManager.UserGuid();

        //generate all worker Set
        List<String> workerSet = new ArrayList<>();
        // Added first so the peer walk never descends into the user's own reports; those are
        // picked up by the loop below.
        workerSet.add(userGuid);

        //get all users under own manager (same level & below)
        OBUser user = getUser(userGuid);
        if(user != null && user.managerUserGuid != null) {
            addAllWorkerListWithManagerGuid(user.managerUserGuid,workerSet);
        }

        //get all workers
        List<OBUser> users = getUsers();
        for (OBUser u:users) {
            String guid = u.guid;
            String managerGuid = u.managerUserGuid;
            // Only direct reports of the logged-in user start a new walk here; their reports are
            // then found by recursion.
            if(!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(managerGuid)) {
                if(managerGuid.equalsIgnoreCase(userGuid) && !workerSet.contains(guid)) {
                    workerSet.add(guid);
                    addAllWorkerListWithManagerGuid(guid,workerSet);
                }
            }
        }

        // A guid with no stored user gets no worker.
        for (String guid:workerSet) {
            OBUser u = getUser(guid);
            if(u != null) {
                addWorkerByUser(u);
            }
        }

        //Update timeCard
        TimeCardEvent event = new TimeCardEvent();
        // Tells listeners that the worker list behind timecards may have changed.
        EventBus.getDefault().post(event);
    }

    //update with user Object
    private OBWorker addWorkerByUser(OBUser user) {
        OBWorker newWorker = new OBWorker();
        String userGuid = user.guid;

        OBWorker oldWorker = GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).query()
                .equal(OBWorker_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        if(oldWorker != null){
            newWorker.id = oldWorker.id;
            newWorker.syncWithTimecardDate = oldWorker.syncWithTimecardDate;
            newWorker.syncWithLogbookDate = oldWorker.syncWithLogbookDate;
        }

        String fullName = user.getFullName();
        if(!TextUtils.isEmpty(fullName)) {
            // An empty full name leaves userName as on a new worker instead of storing an empty
            // string.
            newWorker.userName = user.getFullName();
        }
        newWorker.userGuid = userGuid;
        newWorker.userId = user.id;
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        // The manager guid is set only when timesheet logging is OTHER or still 0; otherwise it
        // stays unset on the rewritten worker.
        if(settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.OTHER || settings.timeSheetLoggingFor == 0) {
            newWorker.managerGuid = PreferencesManager.UserGuid();
        }

        // Replaces the logbook date copied above, so after a rebuild every synced user counts as a
        // logbook worker; only the timecard date is kept from the old row.
        newWorker.syncWithLogbookDate = new Date();

        GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).put(newWorker);
        return newWorker;
    }

    /**
     * Creates or updates the worker for a timecard's user and marks it as a timecard worker;
     * returns null when the timecard's user is not stored or has no guid.
     */
    public OBWorker addWorkerByTimeCard(OBTimeCard timeCard) {
        OBUser user = GeneralService.getInstance().getUsersClient().getUser(timeCard.userGuid);
        if(user == null || user.guid == null) {
            return null;
        }

        String userGuid = timeCard.userGuid;

        OBWorker newWorker = new OBWorker();

        if(timeCard.jobGuid != null) {
            String jobGuid = timeCard.jobGuid;

            // With a job, a worker for the same user and job is preferred, then one for the user
            // with no default job. Example: with rows (U, J) and (U, none) a card for U on J
            // reuses (U, J); with only (U, K) neither query matches and a new row is inserted, so
            // one user can have several workers.
            OBWorker oldWorker = GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).query()
                    .equal(OBWorker_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).and()
                    .equal(OBWorker_.defaultJobGuid, jobGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
            if(oldWorker == null){
                oldWorker = GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).query()
                        .equal(OBWorker_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).and()
                        .isNull(OBWorker_.defaultJobGuid).build().findFirst();
            }
            if(oldWorker != null){
                newWorker.id = oldWorker.id;
                newWorker.syncWithTimecardDate = oldWorker.syncWithTimecardDate;
                newWorker.syncWithLogbookDate = oldWorker.syncWithLogbookDate;
            }
        } else {
            OBWorker oldWorker = GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).query()
                    .equal(OBWorker_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
            if(oldWorker != null){
                // Without a job only the id is kept, so the old logbook date is dropped on put.
                newWorker.id = oldWorker.id;
            }
        }
        // Set after the copy, so every worker written here gets the current time as its timecard
        // date.
        newWorker.syncWithTimecardDate = new Date();

        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        if(settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.OTHER || settings.timeSheetLoggingFor == 0) {
            newWorker.managerGuid = PreferencesManager.UserGuid();
        }

        newWorker.userGuid = userGuid;
        // The card's job and task become the worker's defaults, including null when the card has
        // none.
        newWorker.defaultJobGuid = timeCard.jobGuid;
        newWorker.defaultJobTaskGuid = timeCard.jobTaskGuid;
        // An id of 0 means the user was never stored by ObjectBox, so the worker's userId is left
        // unset.
        if(user.id != 0){
            newWorker.userId = user.id;
        }

        String fullName = user.getFullName();
        if(!TextUtils.isEmpty(fullName)){
            newWorker.userName = user.getFullName();
        }

        GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).put(newWorker);
        return newWorker;
    }

    public boolean isWorkerAllJobFinish(){
        return false;
    }

    /**
     * Changes the passed worker in place and stores it.
     */
    public void setWorkerDefaultJob(OBWorker worker,String jobGuid){
        worker.defaultJobGuid = jobGuid;
        GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).put(worker);
    }

    /**
     * Returns workers with a logbook date, optionally filtered by a case-insensitive substring of
     * userName, sorted by the name comparator.
     */
    public List<OBWorker> getLogbookWorkerListWithSearch(String searchStr){
        QueryBuilder<OBWorker> builder = GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).query()
                .notNull(OBWorker_.syncWithLogbookDate);
        if(!TextUtils.isEmpty(searchStr)){
            builder.and().contains(OBWorker_.userName,searchStr, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }
        // The comparator runs in memory on the query result after the database filters.
        builder.sort(workerUserNameComparator());
        return builder.build().find();
    }

    /**
     * Same as the logbook search but keyed on the timecard date.
     */
    public List<OBWorker> getTimecardWorkerListWithSearch(String searchStr){
        QueryBuilder<OBWorker> builder = GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).query()
                .notNull(OBWorker_.syncWithTimecardDate);
        if(!TextUtils.isEmpty(searchStr)){
            builder.and().contains(OBWorker_.userName,searchStr, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }
        builder.sort(workerUserNameComparator());
        return builder.build().find();
    }

    /**
     * Returns timecard workers whose timecard date is earlier than the date DateTimeUtility
     * returns, sorted by name.
     */
    public List<OBWorker> getTimecardWorkerListWithExpired(){
        Date today = DateTimeUtility.getDateFourteenDayBeforeCurrentDate();
        QueryBuilder<OBWorker> builder = GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).query()
                .notNull(OBWorker_.syncWithTimecardDate);
        builder.and().less(OBWorker_.syncWithTimecardDate,today);
        builder.sort(workerUserNameComparator());
        return builder.build().find();
    }

    /**
     * Sorts by userName with named workers before unnamed ones. compareTo is case-sensitive, so
     * "Zoe" sorts before "adam".
     */
    Comparator workerUserNameComparator(){
        return new Comparator<OBWorker>() {
            @Override
            public int compare(OBWorker worker, OBWorker worker2) {
                if(worker.userName != null && worker2.userName != null) {
                    return worker.userName.compareTo(worker2.userName);
                }else if(worker.userName != null){
                    return -1;
                } else if(worker2.userName != null) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
    }

    /**
     * Uses findFirst because addWorkerByTimeCard can leave several workers for one user; which one
     * comes back is not tied to any job.
     */
    public OBWorker getWorker(String userGuid) {
        if(userGuid == null) return null;

        return GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).query().equal(OBWorker_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
    }

    /**
     * Finds or creates the logged-in user's worker, sets its name from the auth data and links it
     * to the stored user, then saves it. The name is the username if present, else the first name
     * with the last name appended when that exists, else empty.
     */
    public OBWorker getWorkerMySelf() {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        OBWorker worker = getWorker(userAuth.getGuid());
        if(worker == null) {
            worker = new OBWorker();
        }

        String userName = "";
        if(!TextUtils.isEmpty(userAuth.getUsername())){
            userName = userAuth.getUsername();
        }else if(!TextUtils.isEmpty(userAuth.getFirstName())){
            userName = userAuth.getFirstName();
            if(!TextUtils.isEmpty(userAuth.getLastName())){
                userName = userAuth.getFirstName() + " " + userAuth.getLastName();
            }
        }

        OBUser user = getUser(userAuth.getGuid());
        worker.userName = userName;
        worker.userId = user.id;
        worker.userGuid = user.guid;

        GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).put(worker);

        return worker;
    }

    /**
     * box.get returns null when no worker has this id.
     */
    public OBWorker getWorker(Long workId) {
        return GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).get(workId);
    }

    public void updateLastAccessForWorker(long workerId){
        OBWorker worker = getWorker(Long.valueOf(workerId));
        if(worker != null){
            GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).put(worker);
        }
    }

    public void updateLastAccessForWorker(String workerGuid){
        OBWorker worker = getWorker(workerGuid);
        if(worker != null){
            GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).put(worker);
        }
    }

    //-------helper functions----
    public static ArrayList<SDUser> sGetSearchDialogUserData() {
        ArrayList<SDUser> userList = new ArrayList<>();

        List<OBUser> users = GeneralService.getInstance().getUsersClient().getUsers();

        for (OBUser user:users) {
            SDUser sdUser = new SDUser(sGetUserDisplayTitle(user));
            sdUser.setUser(user);
            userList.add(sdUser);
        }
        return userList;
    }

    /**
     * Like sGetSearchDialogUserData but limited to the direct reports of managerUserGuid.
     */
    public static ArrayList<SDUser> sGetSearchDialogTimecardUserDataWithManager(String managerUserGuid) {
        ArrayList<SDUser> userList = new ArrayList<>();

        List<OBUser> users = GeneralService.getInstance().getUsersClient().getUsersByManager(managerUserGuid);

        for (OBUser user:users) {
            if(managerUserGuid.equalsIgnoreCase(user.managerUserGuid)) {
                SDUser sdUser = new SDUser(sGetUserDisplayTitle(user));
                sdUser.setUser(user);
                userList.add(sdUser);
            }
        }
        return userList;
    }

    public static String sGetUserDisplayTitle(OBUser user) {
        return user.getFullName();
    }

    /**
     * Sorts a copy so the run list held by the user auth keeps its order; a run with a null name
     * compares equal to any other run.
     */
    public static List<Run> sGetUserRunList() {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        List<Run> runList = new ArrayList<>(userAuth.getRun());
        Collections.sort(runList, new Comparator<Run>() {
            @Override
            public int compare(Run run, Run run2) {
                if(run.getName() != null && run2.getName() != null) {
                    return run.getName().compareTo(run2.getName());
                } else {
                    return 0;
                }
            }
        });
        return runList;
    }

    /**
     * Marks users whose guid is in selectedGuids as selected; that check is an exact,
     * case-sensitive match, unlike the case-insensitive guid queries elsewhere.
     */
    public static ArrayList<SDUser> sGetSearchDialogTimecardWorkerUserList(List<String> selectedGuids) {
        ArrayList<SDUser> userList = new ArrayList<>();
        List<OBUser> users = GeneralService.getInstance().getUsersClient().getUsers();

        for (OBUser user:users){
            // One latest-timecard lookup per user of the account.
            OBTimeCard timeCard = GeneralService.getInstance().getTimeCardClient().getLatestTimecard(user.guid);

            // Users with an unfinished latest timecard are left out
            boolean isTimeCardActive = timeCard != null && timeCard.finishDateTime == null;
            if(!isTimeCardActive) {
                SDUser sdUser = new SDUser(sGetUserDisplayTitle(user));
                sdUser.setUser(user);
                if(selectedGuids.contains(user.guid)){
                    sdUser.setSelected(true);
                }
                userList.add(sdUser);
            }
        }
        return userList;
    }

    /**
     * Lists the user's runs for the search dialog in their stored order, unsorted.
     */
    public static ArrayList<SDRun> sGetSearchDialogRunTrackData() {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        ArrayList<SDRun> runList = new ArrayList<>();
        List<Run> originRunList = new ArrayList<>(userAuth.getRun());

        // A placeholder run is put first, so index 0 is always the none choice and real runs start
        // at index 1.
        Run run = new Run();
        run.setGuid("");
        run.setName("-- None --");
        SDRun noneRun = new SDRun(run.getName());
        noneRun.setRun(run);
        runList.add(noneRun);

        for (Run r:originRunList){
            SDRun sdRun = new SDRun(r.getName());
            sdRun.setRun(r);
            runList.add(sdRun);
        }

        return runList;
    }

    /**
     * A fixed list of five solution labels in display order.
     */
    public static ArrayList<SDRegisterSolution> sGetSearchDialogRegisterSolutionData() {
        ArrayList<SDRegisterSolution> solutionList = new ArrayList<>();

        SDRegisterSolution assetTrackingSolution = new SDRegisterSolution("ASSET TRACKING");
        solutionList.add(assetTrackingSolution);

        SDRegisterSolution fleetTrackingSolution = new SDRegisterSolution("FLEET TRACKING & MANAGEMENT");
        solutionList.add(fleetTrackingSolution);

        SDRegisterSolution poolBookingSolution = new SDRegisterSolution("POOL BOOKING");
        solutionList.add(poolBookingSolution);

        SDRegisterSolution transportSolution = new SDRegisterSolution("TRANSPORT & LOGISITICS");
        solutionList.add(transportSolution);

        SDRegisterSolution vehicleSecuritySolution = new SDRegisterSolution("VEHICLE SECURITY");
        solutionList.add(vehicleSecuritySolution);

        return solutionList;
    }

    /**
     * Matches guid case-insensitively in the user auth's run list; returns null when no run
     * matches.
     */
    public static Run getRunByGuid(String guid){
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        List<Run> runs = new ArrayList<>(userAuth.getRun());

        for (Run r:runs) {
            if(r.getGuid().equalsIgnoreCase(guid)){
                return r;
            }
        }
        return null;
    }

    /**
     * Scans every stored user, across all accounts, and returns the guid of the first user with
     * any tag containing tagId or tagStr as a substring. Matching is by substring, so tagId "12"
     * also matches a tag "A123". Returns "" when nothing matches.
     */
    public static String getUserGuidFromTagIdStr(String tagId,String tagStr) {
        List<OBUser> users = GeneralService.getInstance().getBoxStore().boxFor(OBUser.class)
                .query()
                .build()
                .find();

        for (OBUser u:users) {
            for (String t:u.tags) {
                if(t.contains(tagId) || t.contains(tagStr)){
                    return u.guid;
                }
            }
        }
        return "";
    }

    /**
     * Workers are removed before users, so neither box is left holding workers for users that are
     * gone.
     */
    public void clearDB(){
        clearWorkerDB();
        getUserBox().removeAll();
    }

    public void clearWorkerDB(){
        GeneralService.getInstance().getBoxStore().boxFor(OBWorker.class).removeAll();
    }
}
