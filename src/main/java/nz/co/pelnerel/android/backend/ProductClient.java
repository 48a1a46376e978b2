/*
 * Downloads the products of the signed-in user's account and stores them in ObjectBox. A sync with
 * no saved timestamp asks for the full list, while later syncs ask only for products changed since
 * that timestamp. Each returned record is matched to a stored row by guid and written over it, and
 * the timestamp moves forward only when every record was stored. The caller's handler learns the
 * result from onComplete or onError.
 */
package nz.co.pelnerel.android.backend;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.query.QueryBuilder;
import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.data.model.Product_;

import org.json.JSONObject;

public class ProductClient extends BaseClient {

    private static final String TAG = "ProductClient";

    public static ProductClient getInstance() {
        return GeneralService.getInstance().getProductClient();
    }

    public ProductClient() {
        logName = "Product";
    }

    //******************************************************************************************************//
    //                                           CRUD                                                       //
    //******************************************************************************************************//
    public void writeLog (String log){
        super.writeFileLog(log);
    }

    /**
     * Form with no handler. It goes through the shared instance rather than this object.
     */
    public void syncProductList(){
        ProductClient.getInstance().syncProductList(null);
    }

    /**
     * Reports false at once when no user is signed in. Otherwise the handler, if given, gets true
     * when the request completes and false on error. onNext never calls it, so a missing body
     * still ends in true once the stream completes.
     */
    public void syncProductList(final RequestResultHandler<Boolean> requestResultHandler){
        writeLog("syncProductList");

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            writeLog("No user Auth");
            if (requestResultHandler != null){
                requestResultHandler.onSuccess(false);
            }
            return;
        }

        String accountGuid = userAuth.getAccountGuid();

        //If has lastTimeStampt perform ProductListByAccountModified
        Observable<List<JsonObject>> observableApi = GeneralService.getInstance()
                .getPelnerelRestService().productListByAccount(accountGuid);

        // The key names the preference holding the time of the last fully stored sync, already
        // formatted for the request path.
        String latestUpdatedAtTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestampRequestFormat("LATEST_PRODUCT_UPDATED_AT_TIMESTAMP");

        if (!TextUtils.isEmpty(latestUpdatedAtTimestamp)){
            String urlSubRequest = "ProductListByAccountModified/{" + accountGuid + "}/{" + latestUpdatedAtTimestamp + "}";
            // Replaces the full-list observable built above, so only the modified-since request is
            // subscribed.
            observableApi = GeneralService.getInstance()
                    .getPelnerelRestService().productListByAccountModified(accountGuid, latestUpdatedAtTimestamp);
            writeLog("Request: inventory/" + urlSubRequest);
        } else {
            String urlSubRequest = "ProductListByAccount/{" + accountGuid + "}";
            writeLog("Request: inventory/" + urlSubRequest);
        }

        // Taken before the request is sent. A product changed on the server while the response is
        // in flight falls after the saved time and is fetched again on the next sync.
        final Date updateDate = new Date();

        observableApi
                .subscribeOn(Schedulers.newThread()) // Create a new Thread
                .subscribe(new DefaultObserver<List<JsonObject>>() {

                    @Override
                    protected void onStart() {
                        Log.d(TAG, "requestSyncingProductByAccount API onStart");
                    }

                    @Override
                    public void onNext(List<JsonObject> responseList) {
                        if (responseList != null) {
                            boolean allStored = true;

                            if (responseList.size() > 0) {
                                writeLog("Success: Request " + responseList.size() + " records");
                                BoxfitSerializer boxfitSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
                                for (JsonObject jsonObject : responseList) {
                                    // Matched to the stored row by guid, ignoring case. Adding
                                    // that row's id makes put overwrite it instead of inserting a
                                    // second product.
                                    String productGuid = jsonObject.get("guid").getAsString();
                                    Product dbProduct = GeneralService.getInstance().getBoxStore().boxFor(Product.class).query().equal(Product_.guid, productGuid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
                                    if (dbProduct != null) {
                                        jsonObject.addProperty("id", dbProduct.id);
                                    }

                                    String productData = jsonObject.toString();

                                    try {
                                        // Boxfit builds the entity from the JSON. A null result or
                                        // a thrown exception marks the batch incomplete, but the
                                        // loop carries on storing the remaining records.
                                        Product product = boxfitSerializer.fromJson(Product.class, new JSONObject(productData));
                                        if (product != null) {
                                            GeneralService.getInstance().getBoxStore().boxFor(Product.class).put(product);
                                        } else {
                                            allStored = false;
                                        }
                                    } catch (Exception e) {
                                        allStored = false;
                                        ErrorCatchUtility.sendErrorEventMessage(e, "requestSyncingProductByAccount(ResponseToObjectBox");
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                // An empty list leaves allStored true, so the timestamp still
                                // moves forward to this request's time.
                                writeLog("Success: No records returned");
                            }

                            // Saved only once every record in the list has been stored, so
                            // records that were not saved are fetched again by the next sync.
                            if (allStored) {
                                PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_PRODUCT_UPDATED_AT_TIMESTAMP", updateDate);
                            }

                        } else {
                            writeLog("Error: No response body");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "requestSyncingProductByAccount API onError");
                        writeLog("Error: " + e.getLocalizedMessage());
                        // The token check runs before the handler is told false, and the timestamp
                        // is left unchanged.
                        GeneralService.getInstance().checkTokenError(e);
                        if (requestResultHandler != null){
                            requestResultHandler.onSuccess(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "requestSyncingProductByAccount API onComplete");
                        if (requestResultHandler != null){
                            requestResultHandler.onSuccess(true);
                        }
                    }
                });

    }

}
