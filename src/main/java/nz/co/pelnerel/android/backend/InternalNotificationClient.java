/*
 * Keeps locally stored internal notifications in an ObjectBox store in step with a remote service,
 * and answers local queries over them. A sync starts in syncMessageWithServer, which checks the
 * network and the static syncingMessage flag, then runs a background task that posts every dirty
 * record. Each post adds a marker to a shared static list and its callback removes one; a timer
 * polls that list every 500 ms and fetches the server list once it is empty. The fetch passes the
 * timeKey saved by the last non-empty batch, merges the results into the store by guid, then sends
 * a broadcast and an EventBus event. Reads marked locally are queued and posted separately, and
 * isConnected holds the outcome last written by any request.
 */
package nz.co.pelnerel.android.backend;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAsync.TIAsyncTask;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.InternalNotification;
import nz.co.pelnerel.android.backend.data.model.InternalNotification_;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.eventBus.InternalNotificationEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InternalNotificationClient extends BaseClient {

    /**
     * Values stored in notificationType. Inbox queries pair INBOX with toGuid equal to the current
     * user, while saveInternalNotification stamps outgoing records as SENT.
     */
    public static final int INBOX = 1;
    public static final int SENT = 2;

    private static final String TAG = "InternalNotificationClient";
    /**
     * Starts true, is set true on successful responses and false on failures or exceptions. Some
     * methods also set it true right after enqueueing, so a callback that runs later can overwrite
     * it either way.
     */
    private boolean isConnected = true;

    /**
     * Static guard against overlapping syncs across instances. Every exit path of a sync clears
     * it: no auth, response, failure and the exception catch. A new exit path that forgets to
     * clear it blocks all later syncs.
     */
    private static boolean syncingMessage = false;
    /**
     * Only the size of this list matters; the stored value is always 0. Each entry is one
     * dirty-record post still waiting for an answer. All access is synchronized on the list
     * itself, because the timer thread and the request callbacks both touch it.
     */
    private static ArrayList<Integer> mDispatchGroupRequestDirtyInternalNotificationList = new ArrayList<>();
    /**
     * A null or empty value makes the next fetch ask for the full list. storeMessages sets it,
     * clearInternalNotificationDB empties it and resetDataSync nulls it; TextUtils.isEmpty treats
     * the empty and null cases the same.
     */
    private String timeKey = null;
    /**
     * Notifications marked read locally whose server post has not yet succeeded. An entry leaves
     * only on a success response, so a failed one is sent again by the next
     * postInternalNotificationIsRead call.
     */
    private ArrayList<InternalNotification> readNotificationQueue = new ArrayList<>();

    /**
     * Delegates to GeneralService, so callers share whatever instance it holds. timeKey,
     * isConnected and the read queue are per instance, while the sync flag and the dispatch list
     * are static.
     */
    public static InternalNotificationClient getInstance() {
        return GeneralService.getInstance().getInternalNotificationClient();
    }

    public InternalNotificationClient() {
        logName = "InternalNotification";
    }

    public void writeLog(String content) {
        super.writeFileLog(content);
    }


    public void syncMessageWithServer() {
        syncMessageWithServer(null);
    }

    /**
     * Both early exits report onSuccess(false) at once on the caller's thread and leave
     * syncingMessage untouched. Otherwise the flag is set before the task starts, so a second call
     * arriving while the upload and fetch are under way is turned away.
     */
    public void syncMessageWithServer(RequestResultHandler syncResultHandler) {
        Log.d(TAG, "syncMessageWithServer");
        writeLog("syncMessageWithServer");
        if (NetworkUtility.isNetworkAvailable() == false) {
            writeLog("ERROR: No internet connection or account");
            if (syncResultHandler != null) {
                syncResultHandler.onSuccess(false);
            }
            return;
        }

        if (syncingMessage == true) {
            writeLog("WARNING: Busy syncing");
            if (syncResultHandler != null) {
                syncResultHandler.onSuccess(false);
            }
            return;
        }

        syncingMessage = true;

        new SyncDirtyInternalNotificationListAsyncTask(syncResultHandler).execute();

    }

    /**
     * Moves the dirty-record upload off the caller's thread, then hands over to the polling timer.
     * The handler is carried along so the final fetch can report the result.
     */
    protected class SyncDirtyInternalNotificationListAsyncTask extends TIAsyncTask<String, Integer, String> {

        RequestResultHandler syncResultHandler;

        public SyncDirtyInternalNotificationListAsyncTask(RequestResultHandler syncResultHandler) {
            this.syncResultHandler = syncResultHandler;
        }

        /**
         * The finally block starts the timer even if the query or the upload loop throws. Without
         * it the fetch would never run, and the fetch is the step that clears syncingMessage.
         */
        @Override
        protected String doInBackground(String params) throws Exception {
            try {
                requestSendDirtyInternalNotification();
            } finally {
                startDispatchTimer();
            }
            return null;
        }

        @Override
        protected void onBackgroundError(Exception e) {
            writeLog("onBackgroundError: " + e.getLocalizedMessage());
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * The first tick runs at once (delay 0), then every 500 ms on the Timer's own thread. For
         * example, three dirty records add three markers. Each response or failure removes one,
         * and the first tick that sees size 0 cancels the timer and runs the fetch. The fetch
         * therefore waits until every post has answered.
         */
        private void startDispatchTimer() {
            Log.d(TAG, "requestSendDirtyInternalNotification onPostExecute");
            // Poll until all pending dirty-notification posts have completed, then fetch
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    boolean empty;
                    // Only the size check is done under the lock. The fetch is called after the
                    // lock is released, so the callbacks are never held up by it.
                    synchronized (mDispatchGroupRequestDirtyInternalNotificationList) {
                        empty = mDispatchGroupRequestDirtyInternalNotificationList.size() == 0;
                    }
                    if (empty) {
                        Log.d(TAG, "requestSendDirtyInternalNotification onFinish");
                        timer.cancel();
                        fetchInternalNotificationList(syncResultHandler);
                    }
                }
            }, 0, 500);
        }
    }

    /**
     * Reports through the handler: true whenever a response arrives, even one with no body or no
     * data; false when there is no auth, on failure or on a synchronous exception. It can also be
     * called directly, outside the guard in syncMessageWithServer.
     */
    public void fetchInternalNotificationList(final RequestResultHandler syncResultHandler) {
        writeLog("fetchInternalNotificationList");
        final UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null || userAuth.getGuid() == null) {
            writeLog("Warning: no user Auth");
            syncingMessage = false;
            if (syncResultHandler != null) {
                syncResultHandler.onSuccess(false);
            }
            return;
        }

        try {
            // A local copy taken when the request is built, because storeMessages may replace the
            // field once the response lands.
            String timeKey = this.timeKey;
            Call<GenericResponse<List<InternalNotification>>> call;
            // With a timeKey the request uses the endpoint that takes it as an extra path value.
            // After a clear or reset the key is null or empty, and the request falls back to the
            // full list.
            if (!TextUtils.isEmpty(timeKey)) {
                call = GeneralService.getInstance().getPelnerelMobileService().getMessagesWithTimeKey(userAuth.getGuid(), timeKey);
                writeLog("Request: InternalNotificationListByUser/{" + userAuth.getGuid() + "}/{" + timeKey + "}");
            } else {
                call = GeneralService.getInstance().getPelnerelMobileService().getMessages(userAuth.getGuid());
                writeLog("Request: InternalNotificationListByUser/{" + userAuth.getGuid() + "}");
            }

            call.enqueue(new Callback<GenericResponse<List<InternalNotification>>>() {
                @Override
                public void onResponse(Call<GenericResponse<List<InternalNotification>>> call, Response<GenericResponse<List<InternalNotification>>> response) {

                    // A missing body or missing data is only logged. The broadcast, the event, the
                    // flag reset and a true result to the handler still follow.
                    if (response.body() != null) {
                        if (response.body().getData() != null){
                            writeLog("Success: Request");
                            storeMessages(response.body().getData());
                            isConnected = true;
                        } else {
                            writeLog("Error: No data");
                        }
                    } else {
                        writeLog("Error: No response body");
                    }
                    Intent intent = new Intent("InternalNotificationsUpdated");
                    LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(intent);
                    // The flag is cleared before the handler runs, so a handler that starts a new
                    // sync is not turned away as busy.
                    syncingMessage = false;
                    EventBus.getDefault().post(new InternalNotificationEvent());

                    if (syncResultHandler != null) {
                        syncResultHandler.onSuccess(true);
                    }

                }

                @Override
                public void onFailure(Call<GenericResponse<List<InternalNotification>>> call, Throwable t) {
                    isConnected = false;
                    syncingMessage = false;
                    writeLog("Error: " + t.getLocalizedMessage());
                    Intent intent = new Intent("InternalNotificationsUpdated");
                    LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(intent);
                    EventBus.getDefault().post(new InternalNotificationEvent());
                    if (syncResultHandler != null) {
                        syncResultHandler.onSuccess(false);
                    }

                }
            });
        } catch (Exception ex) {
            // Catches failures raised while building or enqueueing the call. Unlike the two
            // callbacks, this path sends the broadcast but posts no EventBus event.
            ex.printStackTrace();
            writeLog("Error: " + ex.getLocalizedMessage());
            isConnected = false;
            syncingMessage = false;
            Intent intent = new Intent("InternalNotificationsUpdated");
            LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(intent);
            if (syncResultHandler != null) {
                syncResultHandler.onSuccess(false);
            }
        }
    }

    /**
     * Parses a JSON array with the server-time Gson setup and stores it the same way a fetch does.
     * A null result, as Gson gives for empty input, changes nothing. A parse error is reported and
     * marks the client disconnected.
     */
    public void parseMessages(String content) {
        try {
            Type notificationList = new TypeToken<List<InternalNotification>>() {}.getType();
            List<InternalNotification> data = DateTimeUtility.getGsonServerTimeFromObject().fromJson(content, notificationList);
            if (data != null) {
                storeMessages(data);
                isConnected = true;
            }
        } catch (Exception ex) {
            isConnected = false;
            ErrorCatchUtility.sendErrorEventMessage(ex, "parseMessages");
            ex.printStackTrace();
        }
    }

    /**
     * timeKey is stamped with the device's current time, in server format, before merging and only
     * for a non-empty batch. An empty batch keeps the previous key. Incoming records are matched
     * to local ones by guid, ignoring case. For example, local guid "A" with id 7 and type SENT,
     * met by incoming "a", gets id 7 so the put updates that row. It also keeps the local names,
     * createdDate and type 2, and takes every other field from the server. An unmatched record is
     * put as received.
     */
    private void storeMessages(List<InternalNotification> data) {
        if (data.size() > 0) {
            timeKey = DateTimeUtility.getServerDataFormat().format(new Date());
        }

        for (InternalNotification notification : data) {

            InternalNotification currentNotification = GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                    .query()
                    .equal(InternalNotification_.guid, notification.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build().findUnique();

            if (currentNotification != null) {
                notification.id = currentNotification.id;
                notification.toLastName = currentNotification.toLastName;
                notification.toFirstName = currentNotification.toFirstName;
                notification.fromFirstName = currentNotification.fromFirstName;
                notification.fromLastName = currentNotification.fromLastName;
                notification.createdDate = currentNotification.createdDate;
                notification.notificationType = currentNotification.notificationType;
            }
            GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class).put(notification);
        }
    }

    /**
     * Runs on the background task's thread. Each dirty record is serialized with BoxfitSerializer,
     * turned into a Gson tree and posted. The upload results only reach the store through the
     * callbacks, after this method has returned.
     */
    public void requestSendDirtyInternalNotification() {
        writeLog("requestSendDirtyInternalNotification");
        List<InternalNotification> dirtyInternalNotifictionList = GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                .query()
                .equal(InternalNotification_.dirty, true)
                .build().find();

        if (dirtyInternalNotifictionList.size() > 0) {
            writeLog("Dirty: " + dirtyInternalNotifictionList.size() + " records");
            BoxfitSerializer serializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());

            for (final InternalNotification notification : dirtyInternalNotifictionList) {

                JSONObject json = serializer.toJson(notification);
                // Convert the org.json object into a Gson JsonObject for the request body
                JsonObject jsonParam = (JsonObject) new JsonParser().parse(json.toString());
                Call<GenericResponse> call = GeneralService.getInstance().getPelnerelMobileService().postInternalNotification(jsonParam);
                writeLog("Request: InternalNotificationSend");
                writeLog("Param: " + jsonParam);
                // The marker is added before enqueue. Otherwise a fast callback, or a timer tick,
                // could see an empty list between the request starting and its marker being
                // counted.
                synchronized (mDispatchGroupRequestDirtyInternalNotificationList) {
                    mDispatchGroupRequestDirtyInternalNotificationList.add(0);
                }
                call.enqueue(new Callback<GenericResponse>() {
                    @Override
                    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                        // One marker is removed first, whatever the outcome, so the count still
                        // falls if the body handling below throws. The size check stops remove(0)
                        // from failing on an empty list.
                        synchronized (mDispatchGroupRequestDirtyInternalNotificationList) {
                            if (mDispatchGroupRequestDirtyInternalNotificationList.size() > 0) {
                                mDispatchGroupRequestDirtyInternalNotificationList.remove(0);
                            }
                        }

                        // Runs on every response, successful or not.
                        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_MESSAGE_UPDATED_AT_TIMESTAMP");

                        try {
                            GenericResponse genericResponse = response.body();

                            // The success flag is compared ignoring case. A null body or a null
                            // success value throws into the catch below, which logs and marks the
                            // client disconnected. The record stays dirty and is retried on the
                            // next sync.
                            if (genericResponse.getSuccess().equalsIgnoreCase("true")) {
                                // The server returns the record's guid as the key. If a row with
                                // that guid exists, its id is reused so the put updates it.
                                // Otherwise the object loaded from the box keeps its own id, so
                                // its own row is updated with the new guid and dirty cleared.
                                String recordGuid = genericResponse.getKey();

                                InternalNotification currentNotification = GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                                        .query()
                                        .equal(InternalNotification_.guid, recordGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                        .build().findUnique();

                                writeLog("Success: Request " + recordGuid);

                                if (currentNotification != null) {
                                    notification.id = currentNotification.id;
                                }

                                notification.guid = recordGuid;
                                notification.dirty = false;

                                GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class).put(notification);
                                isConnected = true;

                            } else {
                                String errorMessage = genericResponse.getReason();
                                writeLog("Error:  (" + errorMessage + ")");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            writeLog("Error: " + ex.getLocalizedMessage());
                            isConnected = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResponse> call, Throwable t) {
                        isConnected = false;
                        writeLog("Error: " + t.getLocalizedMessage());
                        synchronized (mDispatchGroupRequestDirtyInternalNotificationList) {
                            if (mDispatchGroupRequestDirtyInternalNotificationList.size() > 0) {
                                mDispatchGroupRequestDirtyInternalNotificationList.remove(0);
                            }
                        }
                    }

                });
            }
            // Set as soon as all posts are enqueued, before any of their callbacks report.
            isConnected = true;

        } else {
            writeLog("Dirty: No records");
        }
    }

    /**
     * Prepares an outgoing message on the device only. It is stamped with the user's guid as
     * sender, marked SENT and read, given the current time and flagged dirty. The next sync then
     * uploads it through requestSendDirtyInternalNotification.
     */
    public void saveInternalNotification(InternalNotification notification) {

        notification.fromGuid = PreferencesManager.UserGuid();
        notification.dirty = true;
        notification.notificationType = SENT;
        notification.createdDate = new Date();
        notification.notificationStatus = Constants.INTERNAL_NOTIFICATION_STATUS_READ;
        GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class).put(notification);

    }

    /**
     * Inbox for the current user, newest first.
     */
    public List<InternalNotification> getInternalNotificationList() {
        String userGuid = PreferencesManager.UserGuid();
        Query<InternalNotification> query = GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                .query()
                .equal(InternalNotification_.notificationType, INBOX)
                .equal(InternalNotification_.toGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .orderDesc(InternalNotification_.createdDate)
                .build();
        return query.find();
    }

    /**
     * Returns the newest notification for each conversation partner. Rows are walked newest first,
     * and a row is skipped if its sender or recipient is already recorded. Otherwise every party
     * that is not the current user is recorded and the row kept. For example, take rows B to me,
     * me to B, then C to me. Row one records B and is kept, row two is skipped because B is
     * recorded, and row three records C and is kept. With no auth it returns null rather than an
     * empty list.
     */
    public List<InternalNotification> getInternalNotificationListDistinctByUser() {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null || userAuth.getGuid() == null) {
            return null;
        }
        List<String> chatedUsers = new ArrayList<>();
        List<InternalNotification> notificationList = GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                .query()
                .orderDesc(InternalNotification_.createdDate)
                .build().find();

        List<InternalNotification> notifications = new ArrayList<>();

        for (InternalNotification internalNotification : notificationList) {
            try {
                if (chatedUsers.contains(internalNotification.fromGuid)) {
                    continue;
                }
                if (chatedUsers.contains(internalNotification.toGuid)) {
                    continue;
                }
                // This compare is case-sensitive, unlike the case-insensitive guid queries
                // elsewhere.
                if (!userAuth.getGuid().equals(internalNotification.fromGuid)) {
                    chatedUsers.add(internalNotification.fromGuid);
                }
                if (!userAuth.getGuid().equals(internalNotification.toGuid)) {
                    chatedUsers.add(internalNotification.toGuid);
                }
                notifications.add(internalNotification);
            } catch (Exception ex) {
                ErrorCatchUtility.sendErrorEventMessage(ex, "getInternalNotificationListDistinctByUser");
                ex.printStackTrace();
            }
        }
        return notifications;
    }

    /**
     * Returns at most 50 rows. A null user selects rows with no sender and applies no ordering.
     * Otherwise it selects rows sent to or from the user, newest first. As a side effect, each
     * unread row is marked read, and each of those calls posts the whole read queue. So entries
     * still awaiting an answer can be sent more than once.
     */
    public List<InternalNotification> getInternalNotificationListForUser(String userGuid) {
        List<InternalNotification> internalNotifications = new ArrayList<>();

        if (userGuid == null) {
            internalNotifications = GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                    .query()
                    .isNull(InternalNotification_.fromGuid)
                    .build().find(0L, 50L);
        } else {
            internalNotifications = GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                    .query()
                    .equal(InternalNotification_.toGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .or()
                    .equal(InternalNotification_.fromGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .orderDesc(InternalNotification_.createdDate)
                    .build().find(0L, 50L);
        }

        if (internalNotifications.size() > 0) {
            for (InternalNotification in : internalNotifications) {
                if (in.notificationStatus.intValue() == Constants.INTERNAL_NOTIFICATION_STATUS_UNREAD) {
                    markInternalNotificationAsRead(in);
                    GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class).put(in);
                }
            }
        }

        return internalNotifications;
    }

    /**
     * Same filter as above, but with no 50-row limit and without marking anything read. The
     * LiveData re-runs the query as the box changes.
     */
    public ObjectBoxLiveData<InternalNotification> getLiveDataInternalNotificationListForUser(String userGuid) {
        Query<InternalNotification> query = GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                .query()
                .equal(InternalNotification_.toGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .or()
                .equal(InternalNotification_.fromGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .orderDesc(InternalNotification_.createdDate)
                .build();

        return new ObjectBoxLiveData<>(query);
    }


    /**
     * findFirst returns one match even when several rows share the guid, and null when none do.
     */
    public InternalNotification getInternalNotification(String messageGuid) {
        return GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                .query()
                .equal(InternalNotification_.guid, messageGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().findFirst();
    }

    /**
     * Messages sent by the current user, newest first.
     */
    public List<InternalNotification> getSentInternalNotificationList() {
        String userGuid = PreferencesManager.UserGuid();
        Query<InternalNotification> query = GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                .query()
                .equal(InternalNotification_.notificationType, SENT)
                .equal(InternalNotification_.fromGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .orderDesc(InternalNotification_.createdDate)
                .build();
        return query.find();
    }

    /**
     * The read status is saved locally before the post, so it holds even if the post fails. The
     * entry then stays queued for any later call to retry.
     */
    public void markInternalNotificationAsRead(InternalNotification notification) {

        notification.notificationStatus = Constants.INTERNAL_NOTIFICATION_STATUS_READ;
        readNotificationQueue.add(notification);
        GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class).put(notification);
        postInternalNotificationIsRead();
    }

    /**
     * Counts unread inbox rows for the current user; the ordering in the query does not change the
     * count.
     */
    public int getInternalNotificationUnReadCount() {
        String userGuid = PreferencesManager.UserGuid();

        List<InternalNotification> internalNotificationList = GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                .query()
                .equal(InternalNotification_.notificationType, INBOX)
                .equal(InternalNotification_.toGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .orderDesc(InternalNotification_.createdDate)
                .equal(InternalNotification_.notificationStatus, Constants.INTERNAL_NOTIFICATION_STATUS_UNREAD)
                .build().find();
        return internalNotificationList != null ? internalNotificationList.size() : 0;
    }

    /**
     * Posts one mark-as-read request for every queued entry, and removes an entry only when the
     * server answers with success. The surrounding try stops the loop if any call throws, for
     * example when there is no user auth. Entries not yet reached stay queued for a later call.
     */
    public void postInternalNotificationIsRead() {
        writeLog("postInternalNotificationIsRead");

        if (readNotificationQueue == null) {
            isConnected = true;
            return;
        }
        try {
            for (final InternalNotification notification : readNotificationQueue) {
                Call<GenericResponse> call = GeneralService.getInstance().getPelnerelMobileService().markInternalNotificationAsRead(ApplicationController.getInstance().getUserAuth().getGuid(), notification.guid);
                writeLog("Request: InternalNotificationMarkAsRead/{" + ApplicationController.getInstance().getUserAuth().getGuid() + "}/{" + notification.guid + "}");
                call.enqueue(new Callback<GenericResponse>() {
                    @Override
                    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                        try {
                            GenericResponse genericResponse = response.body();
                            if (genericResponse.getSuccess().equalsIgnoreCase("true")) {
                                writeLog("Success:  Request");
                                readNotificationQueue.remove(notification);
                                isConnected = true;
                            } else {
                                String errorMessage = genericResponse.getReason();
                                writeLog("Error:  (" + errorMessage + ")");
                            }
                        } catch (Exception ex) {
                            isConnected = false;
                            ex.printStackTrace();
                            writeLog("Error: " + ex.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResponse> call, Throwable t) {
                        writeLog("Error: " + t.getLocalizedMessage());
                        isConnected = false;

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Set once the loop ends, before any of the requests have answered.
        isConnected = true;
    }

    /**
     * Number of records still waiting to upload. getIsWCFAvailable uses it, and it drops only when
     * an upload response clears the dirty flag.
     */
    public int getDirtyMessagingCount() {
        return (int) GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class)
                .query()
                .equal(InternalNotification_.dirty, true)
                .build().count();
    }

    /**
     * Removes every stored notification and empties timeKey, so the next fetch requests the full
     * list again rather than only later changes.
     */
    public void clearInternalNotificationDB() {
        GeneralService.getInstance().getBoxStore().boxFor(InternalNotification.class).removeAll();
        timeKey = "";
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * True only when the last recorded outcome was a success and no record is waiting to upload.
     */
    public boolean getIsWCFAvailable() {
        return isConnected && getDirtyMessagingCount() == 0;
    }

    /**
     * Makes the next fetch use the full-list endpoint; it leaves stored records untouched.
     */
    public void resetDataSync() {
        this.timeKey = null;
    }
}
