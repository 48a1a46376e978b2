/*
 * Keeps a local ObjectBox store of RUC records in step with the server for one device. Both fetch
 * methods call the same REST endpoint off the main thread, handle the response on the main thread,
 * and upsert each record by guid. Each saved record is stamped with the device guid, which is the
 * key that getRucListByDeviceGuid later queries on. After a non-null response a
 * RucListResponseMessageEvent is posted on the EventBus so listeners can reload from the store.
 * The static query helpers read the same box directly and need no network.
 */
package nz.co.pelnerel.android.backend;

import android.text.TextUtils;
import android.util.Log;

import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.OBRuc;
import nz.co.pelnerel.android.backend.data.model.OBRuc_;

import org.greenrobot.eventbus.EventBus;

/**
 * Network and storage helper for OBRuc records; callers reach the shared instance through
 * getInstance rather than creating their own.
 */
public class RucClient extends BaseClient{
    private static final String TAG = RucClient.class.getSimpleName();
    /**
     * Returns the instance held by GeneralService, so every caller shares one client and its
     * inherited log settings.
     */
    public static RucClient getInstance(){
        return GeneralService.getInstance().getRucClient();
    }

    public RucClient() {
        logName = "RUC";
    }

    public void writeLog(String str) {
        super.writeFileLog(str);
    }

    /**
     * Fetches the RUC list for the device guid saved in preferences and reports the outcome
     * through the handler: false for a guard failure or a request error, true once the stream
     * completes.
     */
    public void syncRUCList(final RequestResultHandler syncResultHandler) {
        writeLog("syncRUCList");
        // Without a valid device guid there is nothing to key the request on, so the handler is
        // told false and no request is made.
        if (!PreferencesManager.isValidDeviceGuid()) {
            if (syncResultHandler != null)
                syncResultHandler.onSuccess(false);
            return;
        }
        final String deviceGuid = PreferencesManager.DeviceGuid();

        if (!NetworkUtility.isNetworkAvailable() || TextUtils.isEmpty(deviceGuid)) {
            if (syncResultHandler != null)
                syncResultHandler.onSuccess(false);
            writeLog("ERROR: No internet connection or account");
            return;
        }
        // Building the Observable sends nothing yet; the request only runs once it is subscribed
        // below.
        Observable<List<OBRuc>> call = GeneralService.getInstance().getPelnerelRestService().getRucListByDevice(deviceGuid);
        writeLog("Request: " + "device/ruclistbydevice/{" + deviceGuid + "}");
        // The request runs on a new background thread, but results are delivered on the main
        // thread, so the box writes below happen there.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<OBRuc>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "getRucListByDevice API onStart");
                    }

                    @Override
                    public void onNext(List<OBRuc> rucList) {
                        // The timestamp is saved as soon as any response arrives, before the null
                        // check, so an empty body still moves the saved update time forward.
                        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_RUC_UPDATED_AT_TIMESTAMP");
                        if (rucList != null) {
                            for (OBRuc item : rucList) {
                                try {
                                    // Reusing the local id of the row with the same guid makes put
                                    // replace that row instead of adding a second copy; items
                                    // without a guid always become new rows.
                                    if (!TextUtils.isEmpty(item.getGuid())) {
                                        OBRuc cachedRUC = RucClient.getRucByGuid(item.getGuid());
                                        if(cachedRUC != null)
                                            item.setId(cachedRUC.getId());
                                    }
                                    // Stamping the device guid is what lets getRucListByDeviceGuid
                                    // find these rows later.
                                    item.setDeviceGuid(deviceGuid);

                                    GeneralService.getInstance().getBoxStore().boxFor(OBRuc.class).put(item);
                                } catch (Exception e) {
                                    // A failure on one item is logged and the loop goes on, so the
                                    // remaining items are still saved.
                                    e.printStackTrace();
                                    writeLog("Error: " + e.getLocalizedMessage());
                                }
                            }
                            writeLog("Success: Request");
                            // Posted only after the whole list has been written, so listeners that
                            // reload from the box see every item.
                            EventBus.getDefault().post(new PelnerelEventBusMessage.RucListResponseMessageEvent());
                        }else{
                            writeLog("Error: No response body");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG,"getRucListByDevice API onError");
                        writeLog("Error: " + e.getLocalizedMessage());
                        // Passes the error to GeneralService, which decides whether it is an
                        // authentication failure that needs handling.
                        GeneralService.getInstance().checkTokenError(e);
                        if (syncResultHandler != null)
                            syncResultHandler.onSuccess(false);
                    }

                    // The handler is told true here, on stream completion, not in onNext; an error
                    // ends the stream without reaching this callback.
                    @Override
                    public void onComplete() {
                        Log.d(TAG,"getRucListByDevice API onComplete");
                        if (syncResultHandler != null)
                            syncResultHandler.onSuccess(true);
                    }
                });
    }

    /**
     * Does the same fetch and upsert as syncRUCList for a guid the caller supplies, but gives no
     * result back, so callers can only learn of success through the EventBus event.
     */
    public void requestRucListByDeviceGuid(final String deviceGuid) {
        writeLog("requestRucListByDeviceGuid");
        if (!NetworkUtility.isNetworkAvailable() || TextUtils.isEmpty(deviceGuid)) {
            writeLog("ERROR: No internet connection or account");
            return;
        }
        Observable<List<OBRuc>> call = GeneralService.getInstance().getPelnerelRestService().getRucListByDevice(deviceGuid);
        writeLog("Request: " + "device/ruclistbydevice/{" + deviceGuid + "}");
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<OBRuc>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "getRucListByDevice API onStart");

                    }

                    @Override
                    public void onNext(List<OBRuc> rucList) {
                        // save request time
                        PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_RUC_UPDATED_AT_TIMESTAMP");
                        if(rucList != null) {
                            for (OBRuc item : rucList) {
                                try {
                                    if (!TextUtils.isEmpty(item.getGuid())) {
                                        OBRuc cachedRUC = RucClient.getRucByGuid(item.getGuid());
                                        if(cachedRUC != null)
                                            item.setId(cachedRUC.getId());
                                    }
                                    item.setDeviceGuid(deviceGuid);

                                    GeneralService.getInstance().getBoxStore().boxFor(OBRuc.class).put(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    writeLog("Error: " + e.getLocalizedMessage());
                                }
                            }
                            EventBus.getDefault().post(new PelnerelEventBusMessage.RucListResponseMessageEvent());
                            writeLog("Success: Request");
                        }else {
                            writeLog("Error: No response body");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG,"getRucListByDevice API onError");
                        writeLog("Error: " + e.getLocalizedMessage());
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG,"getRucListByDevice API onComplete");
                    }
                });
    }

    /**
     * Matches the guid ignoring case, so "AB12" and "ab12" find the same row; returns null when no
     * row matches.
     */
    public static OBRuc getRucByGuid(String rucGuid) {
        OBRuc ruc;
        ruc = GeneralService.getInstance().getBoxStore().boxFor(OBRuc.class).query().equal(OBRuc_.guid, rucGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
        return ruc;
    }
    /**
     * Returns the rows stamped with this device guid, case-insensitive, already ordered by
     * sortRucByLicenceNumber.
     */
    public static List<OBRuc> getRucListByDeviceGuid(String deviceGuid) {
        List<OBRuc> rucs = GeneralService.getInstance().getBoxStore().boxFor(OBRuc.class).query().equal(OBRuc_.deviceGuid, deviceGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        sortRucByLicenceNumber(rucs);
        return rucs;
    }
    /**
     * Deletes every RUC row for all devices, not only the current one.
     */
    public static void clearDB(){
        GeneralService.getInstance().getBoxStore().boxFor(OBRuc.class).removeAll();
    }
    /**
     * Sorts by number in descending order, so "B" comes before "A". Rows with a null number come
     * last.
     */
    private static void sortRucByLicenceNumber(List<OBRuc> rucList) {
        Collections.sort(rucList, new Comparator<OBRuc>() {
            @Override
            public int compare(OBRuc lhs, OBRuc rhs) {
                if (lhs.getNumber() != null && rhs.getNumber() != null)
                    return rhs.getNumber().compareTo(lhs.getNumber());
                if (lhs.getNumber() != null)
                    return -1;
                // When both numbers are null the result is 0, and since Collections.sort is stable
                // those rows keep the order the query returned.
                return rhs.getNumber() != null ? 1 : 0;
            }
        });
    }
}
