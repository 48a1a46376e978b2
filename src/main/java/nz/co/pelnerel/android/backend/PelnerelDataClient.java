/*
 * Collects device status (battery level, timestamp, GPS provider state, tracking flag and user,
 * device and run identifiers) into a JSON object, and fetches the account's general data from the
 * mobile service. A successful general-data response is split by key inside its "data" object, and
 * each list is handed to the job, place, logbook, incident, hazard, asset, booking, docket, kanban
 * and checklist clients reached through the GeneralService singleton. Both fetch methods read the
 * signed-in user from ApplicationController and report completion through the given handler or,
 * when it is null, through a SyncGeneralDataCompletedEvent.
 */
package nz.co.pelnerel.android.backend;

import android.content.Context;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBTask;
import nz.co.pelnerel.android.backend.data.model.PlaceType;
import nz.co.pelnerel.android.eventBus.SyncGeneralDataCompletedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Captures tracking data {battery level, location service status, tracking status, etc}
 * Also syncs general data
 */
public class PelnerelDataClient {
    /**
     * Log tag shared by every observer callback below.
     */
    private static String TAG = PelnerelDataClient.class.getSimpleName();
    /**
     * Returns at once when no user is signed in; otherwise any exception while building the status
     * object is printed and recorded through addPelnerelDataError.
     */
    public static void sRequestPelnerelData(boolean isForceSync) {
        // This guard is what makes the second getUserAuth() call below safe to dereference for
        // getGuid().
        if ( ApplicationController.getInstance().getUserAuth() == null) {
            return;
        }
        try {
            LocationManager locationManager = (LocationManager) ApplicationController.getInstance().getSystemService(Context.LOCATION_SERVICE);

            JsonObject jsObjack = new JsonObject();
            // Tracking flag comes from saved preferences, not from a live service check.
            boolean isTrackingJob = PreferencesManager.Load(ApplicationController.getInstance()).isTracking;
            // set battery level
            BatteryManager bm = (BatteryManager) ApplicationController.getInstance().getSystemService(Context.BATTERY_SERVICE);
            // When the battery service is unavailable the batteryLevel key is left out instead of
            // holding a default.
            if (bm != null) {
                // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage, 0 to
                // 100.
                int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                jsObjack.addProperty("batteryLevel", batLevel);
            }
            // Timestamp is formatted with the server's date format so the backend can parse it.
            String dateTime = DateTimeUtility.getServerDataFormat().format(new Date());
            jsObjack.addProperty("dateTime", dateTime);

            // set gps status
            if (locationManager != null) {
                // Reports only whether the GPS provider is switched on in settings, not whether a
                // fix exists.
                boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                jsObjack.addProperty("gpsStatus", gpsStatus);
            }
            UserAuth userAuth = ApplicationController.getInstance().getUserAuth();


            // set current trackingStatus
            jsObjack.addProperty("trackingStatus", isTrackingJob);

            // set user and device guid
            jsObjack.addProperty("userGuid", userAuth.getGuid());
            // deviceGuid is sent only when the stored value passes validation, so the key may be
            // absent.
            if (PreferencesManager.isValidDeviceGuid()) {
                jsObjack.addProperty("deviceGuid", PreferencesManager.DeviceGuid());
            }
            // runGuid needs both the user's run-prompt setting and a valid stored run id; either
            // one missing omits the key.
            if (userAuth.getLoginRunPrompt() && PreferencesManager.isValidRunGuid()) {
                jsObjack.addProperty("runGuid", PreferencesManager.RunGuid());
            }
            jsObjack.addProperty("udid", DeviceHelper.getUid());
        }catch (Exception e){
            e.printStackTrace();
            // The error is recorded under a fixed message, so the exception detail appears only in
            // the printed stack trace.
            ApplicationController.getInstance().addPelnerelDataError("Get General Data error");
        }

    }

    /**
     * Returns false only when "success" is present and reads as false, for example
     * {"success":false}. A missing key ({}) or a value that cannot be read as a boolean throws;
     * the exception is sent as an error event and the method still returns true.
     */
    private static boolean isResponseSuccess(JsonObject response){
        boolean result = true;
        try {
            JsonElement successElm = response.get("success");
            if (!successElm.getAsBoolean()) {
                result = false;
                return result;
            }
        }catch (Exception e){
            ErrorCatchUtility.sendErrorEventMessage(e,"isResponseSuccess");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Offline, it reports false to the handler or posts the completion event. With no signed-in
     * user it reports false to the handler but posts no event when the handler is null. Otherwise
     * it subscribes on the computation scheduler with no observeOn, so none of the callbacks run
     * on the main thread.
     */
    public static void sRequestGeneralData(final RequestResultHandler<Boolean> requestResultHandler) {
        boolean isOnline = NetworkUtility.isNetworkAvailable();
        if (!isOnline) {
            if(requestResultHandler!=null) {
                requestResultHandler.onSuccess(false);
            }else{
                EventBus.getDefault().post(new SyncGeneralDataCompletedEvent());
            }
            return;
        }
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }
        GeneralService.getInstance().getPelnerelMobileService().getGeneralData(userAuth.getGuid())
                .subscribeOn(Schedulers.computation())
                .subscribe(new DefaultObserver<JsonObject>(){

                @Override
                protected void onStart() {
                    Log.d(TAG, "RequestGeneralData API onStart");
                }

                @Override
                public void onNext(JsonObject t) {
                    // Lists are parsed before the caller is told success, so listeners can read
                    // the saved data right away.
                    if(isResponseSuccess(t)){
                        parseGeneralData(t);
                        if(requestResultHandler!=null) {
                            requestResultHandler.onSuccess(true);
                        }else{
                            EventBus.getDefault().post(new SyncGeneralDataCompletedEvent());
                        }

                    }else{
                        // An unsuccessful response logs the user out without calling the handler
                        // or posting the completion event.
                        ApplicationController.getInstance().logout();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Log.d(TAG, "RequestGeneralData API onError");
                    if(requestResultHandler!=null) {
                        requestResultHandler.onSuccess(false);
                    }else{
                        EventBus.getDefault().post(new SyncGeneralDataCompletedEvent());
                    }
                    // Token checking happens after the caller has already been notified of the
                    // failure.
                    GeneralService.getInstance().checkTokenError(e);
                }

                @Override
                public void onComplete() {
                    Log.d(TAG, "RequestGeneralData API onComplete");
                    // Checklist sync starts only when the user may view the checklist or the form
                    // feature. Rx calls onComplete after onNext, including the logout path, but
                    // never after onError.
                    if(TIFeatureUtility.canViewForFeature(TIFeatureEnum.CHECKLIST.getId())||
                            TIFeatureUtility.canViewForFeature(TIFeatureEnum.FORM.getId())){
                        ChecklistClient.getInstance().requestSyncingChecklistListByAccount();
                    }
                }
            });


    }
    /**
     * Each list is re-serialized with the server-time Gson and passed on as a JSON string; a
     * missing key serializes to "null". With no "data" object nothing changes. Lists are saved in
     * the order below, so an exception part way keeps the earlier ones and skips the rest.
     */
    private static void parseGeneralData(JsonObject jsObject){
        try {
            Gson gsonServerTime = DateTimeUtility.getGsonServerTimeFromObject();
            JsonObject dataObject = jsObject.getAsJsonObject("data");
            if(dataObject != null){
                String responseStr;
                JsonElement element = dataObject.get("jobPriorityList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getJobClient().saveJobPriorityList(responseStr);

                element = dataObject.get("jobStatusList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getJobClient().saveJobStatusList(responseStr);

                element = dataObject.get("statusList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getJobClient().saveStatusList(responseStr);

                element = dataObject.get("jobTypeListByAccount");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getJobClient().saveJobTypeList(responseStr);

                element = dataObject.get("taskTypeList");
                responseStr = gsonServerTime.toJson(element);

                GeneralService.getInstance().getJobClient().saveJobTaskList(responseStr);

                element = dataObject.get("timeTypeList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getJobClient().saveJobTimeTypeList(responseStr);

                element = dataObject.get("placeTypeList");
                responseStr = gsonServerTime.toJson(element);
                // Parsing the string "null" yields a null array, so a missing key leaves the
                // current place types in place.
                PlaceType[] response = gsonServerTime.fromJson(responseStr,
                        PlaceType[].class);
                if(response!=null){

                    // The list is cleared and refilled in place, so any code holding the same list
                    // object sees the new contents.
                    GeneralService.getInstance().getPlacesClient().placeTypesList.clear();
                    Collections.addAll(GeneralService.getInstance().getPlacesClient().placeTypesList, response);
                }

                element = dataObject.get("logbookEntryTypeList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getLogbookClient().setLogbookEntryTypeList(responseStr);

                element = dataObject.get("logbookRuleList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getLogbookClient().setLogbookRuleList(responseStr);

                element = dataObject.get("taskList");
                responseStr = gsonServerTime.toJson(element);
                // There is no null check here, so a missing taskList makes clone() throw; the
                // catch then ends parsing, and the incident, hazard, asset, booking, reason,
                // kanban and checklist lists are not updated.
                OBTask[] obTaskArray = gsonServerTime.fromJson(responseStr, OBTask[].class);
                // Arrays.asList over the clone gives a fixed-size list that cannot be added to or
                // removed from.
                List<OBTask> taskList = Arrays.asList(obTaskArray.clone());

                GeneralService.getInstance().setTaskList(taskList);

                element = dataObject.get("incidentTypeList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getIncidentClient().saveIncidentTypeList(responseStr);

                element = dataObject.get("incidentSeverityList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getIncidentClient().saveIncidentSeverityList(responseStr);

                element = dataObject.get("hazardTypeList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getHazardClient().saveHazardTypeList(responseStr);

                element = dataObject.get("hazardSeverityList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getHazardClient().saveHazardSeverityList(responseStr);

                element = dataObject.get("hazardProbabilityList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getHazardClient().saveHazardProbabilityList(responseStr);

                element = dataObject.get("assetTypeList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getAssetClient().saveAssetTypeList(responseStr);

                element = dataObject.get("assetStatusList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getAssetClient().saveAssetStatusList(responseStr);

                element = dataObject.get("assetConditionList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getAssetClient().saveAssetConditionList(responseStr);

                element = dataObject.get("modelList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getAssetClient().saveAssetModelList(responseStr);

                element = dataObject.get("assetLocationList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getAssetClient().parseAssetLocation(responseStr);

                element = dataObject.get("bookingStatusList");
                responseStr = gsonServerTime.toJson(element);
                // Booking statuses go through a static method rather than a client reached through
                // GeneralService.
                BookingClient.sSaveBookingStatusList(responseStr);

                element = dataObject.get("reasonList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getDocketsClient().parseReasons(responseStr);

                element = dataObject.get("kanbanTypeList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getKanbanClient().saveKanbanTypeList(responseStr);

                element = dataObject.get("kanbanStatusList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getKanbanClient().saveKanbanStatusList(responseStr);

                element = dataObject.get("kanbanPriorityList");
                responseStr = gsonServerTime.toJson(element);
                GeneralService.getInstance().getKanbanClient().saveKanbanPriorityList(responseStr);

                element = dataObject.get("deviceCategoryList");
                responseStr = gsonServerTime.toJson(element);
                // Device categories are stored through a static setter on ChecklistClient.
                ChecklistClient.sSetDeviceCategoryList(responseStr);


                element = dataObject.get("categoryList");
                responseStr = gsonServerTime.toJson(element);
                ChecklistClient.sSetCategoryList(responseStr);
            }

        } catch (Exception e) {
            // Exceptions are only printed; the caller in onNext still reports success true
            // afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Runs the same checks, request and handling as sRequestGeneralData; only onComplete differs,
     * because it starts no checklist sync.
     */
    public static void cleanRequestGeneralData(final RequestResultHandler<Boolean> requestResultHandler) {
        boolean isOnline = NetworkUtility.isNetworkAvailable();
        if (!isOnline) {
            if(requestResultHandler!=null) {
                requestResultHandler.onSuccess(false);
            }else{
                EventBus.getDefault().post(new SyncGeneralDataCompletedEvent());
            }
            return;
        }
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            if (requestResultHandler != null) {
                requestResultHandler.onSuccess(false);
            }
            return;
        }
        GeneralService.getInstance().getPelnerelMobileService().getGeneralData(userAuth.getGuid())
                .subscribeOn(Schedulers.computation())
                .subscribe(new DefaultObserver<JsonObject>(){

                    @Override
                    protected void onStart() {
                        Log.d(TAG, "RequestGeneralData API onStart");
                    }

                    @Override
                    public void onNext(JsonObject t) {
                        if(isResponseSuccess(t)){
                            parseGeneralData(t);
                            if(requestResultHandler!=null) {
                                requestResultHandler.onSuccess(true);
                            }else{
                                EventBus.getDefault().post(new SyncGeneralDataCompletedEvent());
                            }

                        }else{
                            ApplicationController.getInstance().logout();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "RequestGeneralData API onError");
                        if(requestResultHandler!=null) {
                            requestResultHandler.onSuccess(false);
                        }else{
                            EventBus.getDefault().post(new SyncGeneralDataCompletedEvent());
                        }
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Only logs, so checklist data is not refreshed through this path.
                        Log.d(TAG, "RequestGeneralData API onComplete");
                    }
                });


    }
}
