/*
 * Records audit-trail entries in the local Realm store, marks them dirty, and uploads them to the
 * server one at a time, deleting each one once the server accepts it. Adding an entry saves it
 * asynchronously and then starts a sync, and a static flag stops a second sync pass from starting
 * while one is running. A sync pass copies all dirty records and fills a shared static list with
 * one entry per record. It then posts one upload per record to the main thread, 300 ms apart. Each
 * server reply or failure ends with one entry removed, and a 20 ms timer clears the flag once the
 * list is empty.
 */
package nz.co.pelnerel.android.backend;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.WSResponse;
import nz.co.pelnerel.android.backend.realmModels.RMAuditTrail;

public class RMAuditTrailClient {

    private static final String TAG = RMAuditTrailClient.class.getSimpleName();
    /**
     * Set while a sync pass is in progress. The timer clears it when the pass finishes, and it is
     * also cleared when no records are dirty or no network is available.
     */
    private static volatile boolean syncingAuditTrail;
    /**
     * Acts as a countdown for the current pass: one entry is added per record sent and one is
     * removed per finished upload, so only its size matters, not its values. It also serves as the
     * lock for its own access.
     */
    private static ArrayList<Integer> mDispatchGroupRequestDirtyAuditTrailList = new ArrayList<>();
    /**
     * Gson configured by DateTimeUtility for server time, used to turn each record into the JSON
     * body of its upload.
     */
    private static final Gson mGsonTo = DateTimeUtility.getGsonServerTimeToObject();

    /**
     * Removes one entry only if any remain, so an extra call on an empty list does nothing.
     */
    private static void removeDispatchGroupEntry() {
        synchronized (mDispatchGroupRequestDirtyAuditTrailList) {
            if (mDispatchGroupRequestDirtyAuditTrailList.size() > 0) {
                mDispatchGroupRequestDirtyAuditTrailList.remove(0);
            }
        }
    }

    /**
     * Returns at once if a pass is already running, so a new pass starts only when the flag is
     * clear. Without network the flag is also cleared, so a later call can start afresh.
     */
    public void syncWithServer() {
        if (!NetworkUtility.isNetworkAvailable()) {
            syncingAuditTrail = false;
            return;
        }
        if (syncingAuditTrail) return;
        syncingAuditTrail = true;
        requestDirtyAuditTrail();
    }

    private void requestDirtyAuditTrail() {
        List<RMAuditTrail> auditTrailList = getAuditTrailListWithDirty();
        // When nothing is dirty the pass ends here, because no timer has been started that could
        // clear the flag.
        if (auditTrailList.size() == 0) {
            syncingAuditTrail = false;
            return;
        }
        synchronized (mDispatchGroupRequestDirtyAuditTrailList) {
            // Adds the indexes 0 to n-1. For 3 dirty records the list holds three entries, and the
            // timer waits for three removals.
            for (int i = 0; i < auditTrailList.size(); i++) {
                mDispatchGroupRequestDirtyAuditTrailList.add(i);
            }
        }
        // Polls every 20 ms after a 20 ms delay. For a pass with records, this timer is what ends
        // it: it cancels itself and clears the flag once the countdown list is empty.
        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (mDispatchGroupRequestDirtyAuditTrailList) {
                    if (mDispatchGroupRequestDirtyAuditTrailList.size() == 0) {
                        timer.cancel();
                        syncingAuditTrail = false;
                        Log.d(TAG, "requestDirtyAuditTrail Finish");
                    }
                }
            }
        }, 20, 20);
        Handler uiHandler = new Handler(Looper.getMainLooper());
        long pendingTime = 0;
        // Uploads are staggered rather than sent together: the first is posted at once, the second
        // after 300 ms, the third after 600 ms, and so on.
        for (RMAuditTrail auditTrail : auditTrailList) {
            uiHandler.postDelayed(() -> {
                // The timestamp is captured here because the delete after a successful upload
                // finds the local row by this value.
                final Date auditTime = auditTrail.realmGet$dateTime();
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(mGsonTo.toJson(auditTrail));
                GeneralService.getInstance().getPelnerelMobileService().addAuditTrail(jsonObject)
                     .subscribeOn(Schedulers.newThread())
                     .subscribe(new DefaultObserver<WSResponse>() {
                          @Override
                          public void onStart() {
                              Log.d(TAG, "requestSendDirtyLogbookList API onStart");
                          }

                          @Override
                          public void onNext(WSResponse wsResponse) {
                              // Only the literal string "true" counts as success. Any other value,
                              // including null, leaves the record dirty so a later pass sends it
                              // again, and only the countdown entry is removed.
                              if (wsResponse.getSuccess() != null && wsResponse.getSuccess().equals("true")) {
                                  // On success the countdown entry is removed by the delete
                                  // callbacks, not here, so the pass does not finish before the
                                  // local row is gone.
                                  deleteAuditTrailWithDateTime(auditTime);
                              } else {
                                  removeDispatchGroupEntry();
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              e.printStackTrace();
                              Log.d(TAG, "requestDirtyAuditTrail API onError");
                              removeDispatchGroupEntry();
                          }

                          @Override
                          public void onComplete() {
                              Log.d(TAG, "requestDirtyAuditTrail API onComplete");
                          }
                      });
            }, pendingTime * 300);
            pendingTime++;
        }
    }

    /**
     * Returns detached copies made with copyFromRealm, so the records stay readable inside the
     * delayed upload posts after this Realm instance is closed.
     */
    private List<RMAuditTrail> getAuditTrailListWithDirty() {
        List<RMAuditTrail> auditTrailList = null;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<RMAuditTrail> query = realm.where(RMAuditTrail.class);
            query.equalTo("dirty", true);

            RealmResults<RMAuditTrail> resultList = query.findAll();
            if (resultList != null) {
                auditTrailList = realm.copyFromRealm(resultList);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return auditTrailList;
    }

    /**
     * Deletes every row whose dateTime equals the given date, so two entries stamped with the same
     * Date are both removed. It runs on the main thread because Realm's async transactions need a
     * Looper thread. Either callback removes one countdown entry, so the pass can finish even when
     * the delete fails.
     */
    public void deleteAuditTrailWithDateTime(final Date date) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmQuery<RMAuditTrail> query = realm.where(RMAuditTrail.class);
                            query.equalTo("dateTime", date);
                            RealmResults<RMAuditTrail> rows = query.findAll();
                            rows.deleteAllFromRealm();
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "delete AuditTrail onSuccess");
                            removeDispatchGroupEntry();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "delete AuditTrail " + error.getMessage());
                            removeDispatchGroupEntry();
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
     * Stores nothing when no user is logged in or the user has no GUID. Otherwise it builds a
     * dirty record stamped with the current time, the user GUID and the device GUID, then saves
     * it, which starts a sync.
     */
    public void addAuditTrail(String message, String type) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null || Utils.isNullOrEmptyString(userAuth.getGuid())) return;
        RMAuditTrail auditTrail = new RMAuditTrail();
        auditTrail.realmSet$dirty(true);
        auditTrail.realmSet$dateTime(new Date());
        auditTrail.realmSet$userGuid(userAuth.getGuid());
        auditTrail.realmSet$deviceGuid(PreferencesManager.DeviceGuid());
        auditTrail.realmSet$type(type);
        auditTrail.realmSet$message(message);
        saveAuditTrailWithDirtyAuditTrail(auditTrail);
    }

    public void timeChangePost(long timeZoneDrift, Date savedTime, String action) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null || Utils.isNullOrEmptyString(userAuth.getGuid())) return;
        RMAuditTrail auditTrail = new RMAuditTrail();
        auditTrail.realmSet$dirty(true);
        auditTrail.realmSet$dateTime(new Date());
        auditTrail.realmSet$userGuid(userAuth.getGuid());
        auditTrail.realmSet$deviceGuid(PreferencesManager.DeviceGuid());
        auditTrail.realmSet$type("Time Changed");

        // Subtracts the drift from the saved time to get the time before the change. For example,
        // a drift of 3,600,000 ms and a saved time of 10:00 give 09:00 as the previous time.
        long unwarpedTime = savedTime.getTime() + timeZoneDrift * -1;
        String previous = DateTimeUtility.getServerDataFormat().format(new Date(unwarpedTime));
        String current = DateTimeUtility.getServerDataFormat().format(savedTime);

        // The action text is appended directly after the current time, with no separator.
        String message = "Time has been Changed from " + previous + " to " + current + action;
        auditTrail.realmSet$message(message);
        saveAuditTrailWithDirtyAuditTrail(auditTrail);
    }

    /**
     * The async transaction is started from the main thread. A sync is started only after a
     * successful write, so the new record is already stored as dirty when the sync queries for it.
     * A failed write is only logged.
     */
    private void saveAuditTrailWithDirtyAuditTrail(final RMAuditTrail auditTrail) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(auditTrail);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "saveLog auditTrail onSuccess");
                            syncWithServer();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Log.d(TAG, "saveLog auditTrail Error:" + error.getMessage());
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
}
