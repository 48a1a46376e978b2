/*
 * Keeps locally stored pool bookings in step with the server and answers local booking queries. A
 * sync runs in stages: sendDirtyBookingList posts every booking flagged dirty, each on its own
 * thread. A 20 ms timer polls a shared countdown list until every post has answered, then
 * requestBookingList replaces the clean local rows with the server list. finishSync then fetches
 * any referenced places not yet stored, clears the busy flag, reports true and broadcasts
 * "BookingUpdated". The static flags syncingBooking and isConnected are shared by every instance
 * and written from network callback threads.
 */
package nz.co.pelnerel.android.backend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.query.QueryBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.backend.data.model.PoolBooking;
import nz.co.pelnerel.android.backend.data.model.PoolBooking_;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingClient extends BaseClient {

    private static final String TAG = BookingClient.class.getSimpleName();
    /**
     * Preference key under which sSaveBookingStatusList stores the raw JSON text and from which
     * sGetBookingStatusList parses it back.
     */
    private static final String STATUS_LIST = "bookingStatusList";

    /**
     * Bundle key under which sGetAvailableVehicleListByDate puts the server reply, as JSON text,
     * in the Message it sends to the caller's Handler.
     */
    public final static String messageAvailableVehicleListByDateKey = "message_vehicle_list_key";

    /**
     * Property names for the request body sent by sGetAvailableVehicleListByDate.
     */
    private static class WebServiceKey {
        private static final String DROPOFF_DATE_TIME = "dropoffDateTime";
        private static final String PICKUP_DATE_TIME = "pickupDateTime";
    }

    /**
     * Static and shared by all instances. Set true whenever the server answers a post, or when
     * finishSync completes. Set false when a booking post fails at the network level.
     */
    public static boolean isConnected;
    public BookingClient() {
        logName = "PoolBooking";
    }
    public void writeLog(String message) { super.writeFileLog(message); }
    /**
     * Static, so one flag covers every BookingClient instance. It is set when a sync starts and is
     * cleared only in finishSync.
     */
    private static boolean syncingBooking;

    /**
     * Entry point of a sync. When offline or already syncing, it reports false to the handler at
     * once and contacts no server. Otherwise it marks the sync busy and starts the send stage. The
     * handler may be null, and for a started sync it gets true from finishSync.
     */
    public void syncWithServer(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("syncWithServer");
        if (!NetworkUtility.isNetworkAvailable()) {
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            writeLog("ERROR: No internet connection or account");
            return;
        }
        if (syncingBooking) {
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            writeLog("WARNING: Busy syncing");
            return;
        }
        syncingBooking = true;
        sendDirtyBookingList(requestResultHandler);
    }

    /**
     * Used as a countdown, not for its values: it holds one entry per dirty booking being posted,
     * and each answer or failure removes one entry. The timer treats an empty list as "all posts
     * answered". Every access synchronizes on the list because callbacks and the timer run on
     * other threads.
     */
    private static final ArrayList<Integer> mDispatchGroupRequestPostDirtyBookingList = new ArrayList<>();
    /**
     * Posts each dirty booking with Add or Update, waits for all answers through the countdown
     * list, then hands over to requestBookingList from the timer thread.
     */
    private void sendDirtyBookingList(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("sendDirtyBookingList");
        synchronized (mDispatchGroupRequestPostDirtyBookingList) {
            // Cleared first so entries left over from an earlier sync cannot hold this sync's
            // timer back.
            mDispatchGroupRequestPostDirtyBookingList.clear();
        }

        List<PoolBooking> dirtyPoolBookings = GeneralService.getInstance().getBoxStore()
                .boxFor(PoolBooking.class)
                .query()
                .equal(PoolBooking_.dirty, true)
                .build()
                .find();

        final List<PoolBooking> poolBookings = dirtyPoolBookings;
        int size = poolBookings.size();
        synchronized (mDispatchGroupRequestPostDirtyBookingList) {
            // One entry per booking. With 3 dirty bookings the list becomes [0, 1, 2], and the
            // timer waits for three callbacks.
            for (int index =  0; index < size; index ++) {
                mDispatchGroupRequestPostDirtyBookingList.add(index);
            }
        }
        // Poll until every pending request has finished, then fetch the server list
        final Timer timer = new Timer();
        // First tick comes after 20 ms and then every 20 ms on the Timer's own thread. It is
        // scheduled before any post, so with no dirty bookings the first tick finds the list empty
        // and goes straight on to requestBookingList.
        timer.schedule( new TimerTask() {
            public void run() {
                int size;
                synchronized (mDispatchGroupRequestPostDirtyBookingList) {
                    size = mDispatchGroupRequestPostDirtyBookingList.size();
                }
                if (size == 0) {
                    timer.cancel(); //this will cancel the timer of the system
                    writeLog("Success : Sent " + poolBookings.size() + " dirty pool bookings");
                    requestBookingList(requestResultHandler);
                }
            }
        }
        , 20, 20);
        // With nothing to send, the timer alone moves the sync on.
        if (size == 0) { return; }
        // One serializer is shared by all the posting threads.
        final BoxfitSerializer serializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
        for (final PoolBooking booking : poolBookings) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = serializer.toJson(booking);
                    JsonParser jp = new JsonParser();
                    // Re-parses the org.json text into a Gson JsonObject, the type the REST calls
                    // take.
                    JsonObject jsonObject = (JsonObject) jp.parse(json.toString());
                    // The id is captured so the callback can reload the stored row, which may have
                    // been edited since the dirty query ran.
                    final long id = booking.id;
                    Call<GenericResponse> call;
                    // A booking without a guid has not yet been accepted by the server, so it is
                    // added. One with a guid is updated.
                    if (booking.guid == null) {
                        writeLog("Request: booking/Add");
                        call = GeneralService.getInstance().getPelnerelRestService().poolBookingAdd(jsonObject);
                    } else {
                        writeLog("Request: booking/Update");
                        call = GeneralService.getInstance().getPelnerelRestService().poolBookingUpdate(jsonObject);
                    }
                    writeLog("Param: " + jsonObject.toString());
                    call.enqueue(new Callback<GenericResponse>() {
                        @Override
                        public void onResponse(@Nonnull Call<GenericResponse> call, @Nonnull Response<GenericResponse> response) {
                            GenericResponse result = response.body();
                            if (result != null) {
                                // Success is the string "true". Any other value only logs the
                                // reason, and the row stays dirty for the next sync.
                                if (result.getSuccess().equals("true")) {
                                    writeLog("Success : Request");
                                    // getPoolBookingFromId gives null for id 0, so an unsaved
                                    // booking falls through to the else branch.
                                    PoolBooking originalBooking = getPoolBookingFromId(id);
                                    String keyGuid = result.getKey();
                                    // With a returned key and a still-stored row, the key and
                                    // clean flag go onto the freshly loaded row, keeping any later
                                    // edits. Otherwise they go onto the copy that was sent, and
                                    // that copy is put back even when the key is empty.
                                    if (!TextUtils.isEmpty(keyGuid) && originalBooking != null) {
                                        originalBooking.guid = keyGuid;
                                        originalBooking.dirty = false;
                                        GeneralService.getInstance().getBoxStore().boxFor(PoolBooking.class).put(originalBooking);
                                    } else {
                                        booking.guid = keyGuid;
                                        booking.dirty = false;
                                        GeneralService.getInstance().getBoxStore().boxFor(PoolBooking.class).put(booking);
                                    }

                                } else {
                                    String message = result.getReason();
                                    writeLog("Warning : PoolBooking (" + message + ")");
                                }

                            } else {
                                writeLog("Error : No response body");
                            }

                            // Any HTTP answer counts as connected, even one with no body or a
                            // failure reason.
                            isConnected = true;
                            synchronized (mDispatchGroupRequestPostDirtyBookingList) {
                                // One entry is removed per answered post, whatever the outcome.
                                // The size check keeps removal from throwing if a newer sync has
                                // already cleared the list.
                                if (mDispatchGroupRequestPostDirtyBookingList.size() > 0) {
                                    mDispatchGroupRequestPostDirtyBookingList.remove(0);
                                }
                            }
                        }

                        @Override
                        public void onFailure(@Nullable Call<GenericResponse> call, @Nullable Throwable t) {
                            String message = "";
                            if (t != null) {
                                message = t.getMessage();
                            }

                            writeLog("Error : " + t.getLocalizedMessage());
                            // The booking stays dirty, but the countdown still drops an entry so
                            // the timer does not wait forever on a failed post.
                            isConnected = false;
                            synchronized (mDispatchGroupRequestPostDirtyBookingList) {
                                if (mDispatchGroupRequestPostDirtyBookingList.size() > 0) {
                                    mDispatchGroupRequestPostDirtyBookingList.remove(0);
                                }
                            }
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * Fetches every booking for the stored user guid and merges it into the store, keeping unsent
     * local edits. Every outcome ends in finishSync.
     */
    private void requestBookingList(final RequestResultHandler<Boolean> requestResultHandler) {
        writeLog("requestBookingList");
        final String userGuid = PreferencesManager.UserGuid();
        Call<List<PoolBooking>> call = GeneralService.getInstance().getPelnerelRestService().getBookingList(userGuid);
        writeLog("Request: booking/List/{" + userGuid + "}");
        call.enqueue(new Callback<List<PoolBooking>>() {

            @Override
            public void onResponse(@Nonnull Call<List<PoolBooking>> call, @Nonnull Response<List<PoolBooking>> response) {
                // The timestamp is saved on any HTTP response, even one with no body.
                PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_POOL_BOOKING_UPDATED_AT_TIMESTAMP");
                List<PoolBooking> poolBookingList = response.body();
                if (poolBookingList != null) {
                    writeLog("Success : Request");
                    for (PoolBooking poolBooking : poolBookingList) {
                        // Server rows without a guid are marked clean and tagged with the current
                        // user. Rows that have a guid keep the fields the server sent.
                        if (poolBooking.guid == null) {
                            poolBooking.dirty = false;
                            poolBooking.userGuid = userGuid;
                        }
                    }
                    // Removes every local booking not marked dirty (server rows come with no dirty
                    // flag), including other users' rows, before storing the server list. Dirty rows
                    // are kept, and server rows sharing their guid are skipped. A missing body skips
                    // both steps.
                    List<PoolBooking> dirtyBookings = GeneralService.getInstance().getBoxStore()
                            .boxFor(PoolBooking.class)
                            .query()
                            .equal(PoolBooking_.dirty, true)
                            .build()
                            .find();
                    List<PoolBooking> serverBookings = new ArrayList<>();
                    for (PoolBooking poolBooking : poolBookingList) {
                        boolean keepLocal = false;
                        for (PoolBooking dirtyBooking : dirtyBookings) {
                            // Example: local dirty rows with guids "A" and server rows "A" and "B"
                            // store only "B", so the unsent edits to "A" are not overwritten.
                            if (poolBooking.guid != null && poolBooking.guid.equals(dirtyBooking.guid)) {
                                keepLocal = true;
                                break;
                            }
                        }
                        if (!keepLocal) {
                            serverBookings.add(poolBooking);
                        }
                    }
                    // Removes rows whose dirty flag is null or false, the set that is rebuilt from
                    // the server.
                    GeneralService.getInstance().getBoxStore()
                            .boxFor(PoolBooking.class)
                            .query()
                            .isNull(PoolBooking_.dirty)
                            .or().equal(PoolBooking_.dirty, false)
                            .build()
                            .remove();
                    // Stores all remaining server rows in a single put.
                    GeneralService.getInstance().getBoxStore().boxFor(PoolBooking.class).put(serverBookings);
                } else {
                    writeLog("Error : No response body");
                }
                // Reached with or without a body, so the busy flag is always cleared on a
                // response.
                finishSync(requestResultHandler);
            }

            @Override
            public void onFailure(@Nullable Call<List<PoolBooking>> call, @Nullable Throwable t) {
                String message = "";
                if (t != null) {
                    message = t.getMessage();
                }

                writeLog("Error : " + t.getLocalizedMessage());
                // A failed list request still ends the sync, so later syncs are not blocked.
                finishSync(requestResultHandler);

            }
        });
    }

    /**
     * Collects every pickup, dropoff and destination place guid that the places client cannot find
     * locally. A guid used by several bookings is added once per use. Missing places are requested
     * from PlaceClient before the sync is declared finished. The handler receives true whatever
     * the earlier stages returned.
     */
    private void finishSync(final RequestResultHandler<Boolean> resultHandler){
        writeLog("finishSync");
        List<String> placeGuids = new ArrayList<>();
        List<PoolBooking> poolBookings = GeneralService.getInstance().getBoxStore()
                .boxFor(PoolBooking.class)
                .query()
                .build()
                .find();

        for (PoolBooking poolBooking: poolBookings) {
            if (!TextUtils.isEmpty(poolBooking.pickupAddressGuid)) {
                if (GeneralService.getInstance().getPlacesClient().getPlaceByGuid(poolBooking.pickupAddressGuid) == null) {
                    placeGuids.add(poolBooking.pickupAddressGuid);
                }
            }
            if (!TextUtils.isEmpty(poolBooking.dropoffAddressGuid)) {
                if (GeneralService.getInstance().getPlacesClient().getPlaceByGuid(poolBooking.dropoffAddressGuid) == null) {
                    placeGuids.add(poolBooking.dropoffAddressGuid);
                }
            }
            if (!TextUtils.isEmpty(poolBooking.destinationAddressGuid)) {
                if (GeneralService.getInstance().getPlacesClient().getPlaceByGuid(poolBooking.destinationAddressGuid) == null) {
                    placeGuids.add(poolBooking.destinationAddressGuid);
                }
            }
        }
        if (placeGuids.size() > 0) {
            // The busy flag is cleared and the broadcast sent only once the place sync calls
            // onSuccess. The handler gets true regardless of the Boolean the place sync reports.
            PlaceClient.getInstance().synPlaceFormFeature("PoolBooking", placeGuids, new RequestResultHandler<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    isConnected = true;
                    syncingBooking = false;
                    if (resultHandler != null) {
                        resultHandler.onSuccess(true);
                    }
                    // Local broadcast, seen only by receivers inside this app, telling them the
                    // booking store changed.
                    Intent intent = new Intent("BookingUpdated");
                    LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(intent);
                }
            });
        } else {
            isConnected = true;
            syncingBooking = false;
            if (resultHandler != null) {
                resultHandler.onSuccess(true);
            }
            Intent intent = new Intent("BookingUpdated");
            LocalBroadcastManager.getInstance(ApplicationController.getInstance()).sendBroadcast(intent);
        }
    }

    /**
     * Returns bookings whose userGuid contains the logged-in user's guid, ignoring case. This is a
     * substring match, not equality. Returns null rather than an empty list when no user is logged
     * in.
     */
    public static List<PoolBooking> sGetUserBookingList() {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth != null) {
            String userGuid = userAuth.getGuid();
            return  GeneralService.getInstance().getBoxStore()
                    .boxFor(PoolBooking.class)
                    .query()
                    .contains(PoolBooking_.userGuid, userGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build()
                    .find();
        }

        return null;
    }

    /**
     * Id 0 is treated as "no booking", since ObjectBox gives 0 to entities that were never stored.
     */
    public static PoolBooking getPoolBookingFromId(long id) {
        if (id != 0) {
            return GeneralService.getInstance().getBoxStore().boxFor(PoolBooking.class).get(id);
        }
        return null;
    }

    /**
     * Deletes every stored booking, for all users and whether dirty or not.
     */
    public static void sClear() {
        GeneralService.getInstance().getBoxStore().boxFor(PoolBooking.class).removeAll();
    }

    /**
     * Stores the list text unparsed. apply() writes it to disk asynchronously.
     */
    public static void sSaveBookingStatusList(String list) {
        PreferencesManager.GetSharedPreferences(ApplicationController.getInstance())
                .edit()
                .putString(STATUS_LIST, list)
                .apply();
    }

    /**
     * Counts by loading every dirty row and taking the list size.
     */
    public static long sGetDirtyCount() {
        List<PoolBooking> dirtyPoolBookings = GeneralService.getInstance().getBoxStore()
                .boxFor(PoolBooking.class)
                .query()
                .equal(PoolBooking_.dirty, true)
                .build()
                .find();

        return dirtyPoolBookings.size();
    }

    public static List<Option> sGetBookingStatusList() {
        SharedPreferences pref =  PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
        Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
        // A missing key reads as "[]", which gives an empty list, not the "N/A" default. The
        // default is used only when parsing yields null. The list from Arrays.asList is
        // fixed-size.
        Option[] array = gson.fromJson(pref.getString(STATUS_LIST, "[]"), Option[].class);
        if (array != null) {
            return Arrays.asList(array);
        }
        List<Option> defaultList = new ArrayList<>();
        defaultList.add(new Option("N/A"));

        return defaultList;
    }

    /**
     * Posts the date range and user guid, and delivers the reply to the handler on the main thread
     * as a Message. what 1 carries the JSON text under messageAvailableVehicleListByDateKey. With
     * no logged-in user, or on an error, the handler gets no message at all.
     */
    public void sGetAvailableVehicleListByDate(Date dropoffDateTime, Date pickupDateTime,
                                               final Handler handler) {

        writeLog("sGetAvailableVehicleListByDate pickup(" + dropoffDateTime + ") dropOff(" + pickupDateTime + ") ");

        final UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            writeLog("No user Auth");
            return;
        }
        final Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
        JsonObject jsonObject = new JsonObject();

        try {
            // Gson writes a Date as a quoted JSON string. The quotes are stripped so the property
            // holds the bare date text in the server format this Gson uses.
            jsonObject.addProperty(WebServiceKey.DROPOFF_DATE_TIME, gson.toJson(dropoffDateTime).replaceAll("\"",""));
            jsonObject.addProperty(WebServiceKey.PICKUP_DATE_TIME, gson.toJson(pickupDateTime).replaceAll("\"",""));
            jsonObject.addProperty("userGuid", userAuth.getGuid());
        }catch (Exception e){
            e.printStackTrace();
        }

        // The request runs on a new thread, and observeOn moves the callbacks to the main thread,
        // so the handler is reached from there.
        GeneralService.getInstance().getPelnerelRestService().bookingAvailableVehicleListByDate(jsonObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<JsonObject>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "bookingAvailableVehicleListByDate API onStart");
                    }

                    @Override
                    public void onNext(JsonObject item) {
                        if (item != null) {

                            String dataString = gson.toJson(item);

                            Message message = Message.obtain();
                            message.setTarget(handler);
                            if (dataString != null ) {
                                // what 1 marks a message that carries data. what 0 marks one
                                // without a bundle.
                                message.what = 1;
                                Bundle bundle = new Bundle();
                                bundle.putString(messageAvailableVehicleListByDateKey, dataString);
                                message.setData(bundle);
                            } else {
                                message.what = 0;
                            }
                            message.sendToTarget();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        writeLog("Error : " + e.getLocalizedMessage());
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "bookingAvailableVehicleListByDate API onComplete");
                    }
                });
    }

    /**
     * Marks the booking dirty and not deleted, stamps the user's account guid, saves it, and
     * starts a sync with no handler. Without a logged-in user the flags are still set on the
     * passed object, but nothing is saved or synced.
     */
    public void sSaveDirtyBooking(PoolBooking poolBooking) {
        poolBooking.dirty = true;
        poolBooking.delete = false;
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth != null) {
            poolBooking.accountGuid = userAuth.getAccountGuid();
            GeneralService.getInstance().getBoxStore().boxFor(PoolBooking.class).put(poolBooking);
            syncWithServer(null);
        }
    }
}
