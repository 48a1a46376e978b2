/*
 * Declares the HTTP requests the Android client sends to its backend, as a Retrofit interface with
 * no code of its own. Retrofit builds the implementation from the annotations. The verb and
 * relative path choose the request, @Path arguments fill the placeholders, and @Body arguments are
 * serialized by the configured converter. The declared return type sets how the reply is parsed
 * and whether the request is driven as an Observable or a Call. Several URLs are declared twice
 * with different return types, so a caller can pick a model class or a raw JsonObject tree for the
 * same request. Many list calls also have a variant that takes a second caller-supplied string
 * segment.
 */
package nz.co.pelnerel.android.backend;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.DeviceActivities;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.backend.data.model.EventSummary;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.Kanban;
import nz.co.pelnerel.android.backend.data.model.LoginRequest.LoginPinRequest;
import nz.co.pelnerel.android.backend.data.model.LoginRequest.LoginRequest;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.LoginResponse;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBReminder;
import nz.co.pelnerel.android.backend.data.model.OBRuc;
import nz.co.pelnerel.android.backend.data.model.OBTask;
import nz.co.pelnerel.android.backend.data.model.PoolBooking;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.data.model.StageSummary;
import nz.co.pelnerel.android.backend.data.model.TIBeaconPoint;
import nz.co.pelnerel.android.backend.data.model.TIJobResourceType;
import nz.co.pelnerel.android.backend.data.model.Track;
import nz.co.pelnerel.android.backend.data.model.WSContract;
import nz.co.pelnerel.android.backend.data.model.WSDocket;
import nz.co.pelnerel.android.backend.data.model.WSJob;
import nz.co.pelnerel.android.backend.data.model.WSJobPhoto;
import nz.co.pelnerel.android.backend.data.model.WSResponse;
import nz.co.pelnerel.android.backend.data.model.generalData.JobPriorityDetail;
import nz.co.pelnerel.android.backend.realmModels.RMDocketPhoto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoint definitions for the Pelnerel backend. Relative paths resolve against the base
 * URL the Retrofit instance was built with. Observable methods need an RxJava 2 call adapter on
 * that instance. Each subscription sends a new request, which emits one parsed body and completes.
 * A non-2xx status arrives as an error, not as a body. Call methods send nothing until the caller
 * runs execute() or enqueue(). A Call can run only once, so use clone() to retry.
 */
public interface PelnerelRestService {

    @GET("mobile/GetEventList/{accountGuid}")
    Observable<List<EventSummary>> getEventListByGuid(@Path("accountGuid") String accountGuid);

    /**
     * Declaring a List makes the converter parse a JSON array, and an empty array becomes an empty
     * list, not an error.
     */
    @GET("mobile/GetStageList/{eventSummaryGuid}")
    Observable<List<StageSummary>> getStageListByGuid(@Path("eventSummaryGuid") String eventSummaryGuid);



    /**
     * The reply stays a raw JsonObject tree, so callers read fields by name. A field the server
     * leaves out shows up as null from get(), not as a parse failure.
     */
    @GET("mobile/placeGet/{placeGuid}")
    Observable<JsonObject> getPlaceByGuid(@Path("placeGuid") String placeGuid);

    /**
     * This returns a Call, not an Observable. execute() blocks the calling thread, which Android
     * forbids on the main thread. enqueue() hands its callback to Retrofit's default Android
     * executor, which runs it on the main thread.
     */
    @GET("mobile/JobListByRun/{runGuid}")
    Call<List<WSJob>> jobListByRun(@Path("runGuid") String runGuid);

    @GET("mobile/ProductListByAccount/{accountGuid}")
    Observable<List<Product>> getProductListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);



    /**
     * This parses into the same Device model as deviceListByAccount, but the list is keyed by a
     * user guid.
     */
    @GET("device/DeviceListByUser/{userGuid}")
    Observable<List<Device>> getDeviceListByUser(@Path("userGuid") String userGuid);

    /**
     * The JsonObject body is sent exactly as the caller built it, so the caller must match the
     * field names and types the server expects. A null body makes Retrofit throw
     * IllegalArgumentException instead of sending the request.
     */
    @POST("healthandsafety/HazardAdd")
    Observable<GenericResponse> hazardAdd(@Body JsonObject jobHazard);

    /**
     * Unlike login, this declares no Content-Type header, so the body's media type is whatever the
     * converter assigns to the serialized LoginPinRequest.
     */
    @POST("mobile/LoginPin")
    Observable<LoginResponse> loginPin(@Body LoginPinRequest body);

    @GET("checklist/ChecklistListByAccount/{accountGuid}")
    Observable<List<JsonObject>> checklistListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    /**
     * A result and its items are saved by separate requests that nothing here links or orders. If
     * the server needs the result first, the caller must chain checklistResultItemSave after this
     * Observable completes.
     */
    @POST("checklist/ChecklistResultSave")
    Observable<GenericResponse> checklistResultSave(@Body JsonObject checklistResult);

    @POST("checklist/ChecklistResultItemSave")
    Observable<GenericResponse> checklistResultItemSave(@Body JsonObject checklistResultItem);


    @GET("asset/AssetListByAccount/{accountGuid}")
    Observable<List<Asset>> getAssetListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    /**
     * Unlike the other ...ListByAccount calls, this is typed as a single JsonObject, so the reply
     * must be a JSON object. A top-level array would fail to parse and arrive through onError.
     */
    @GET("survey/SurveyListByAccount/{accountGuid}")
    Observable<JsonObject> surveyListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @POST("survey/SurveyAdd")
    Observable<GenericResponse> surveyAdd(@Body JsonObject survey);

    @GET("job/JobListByAccount/{accountGuid}")
    Observable<List<JsonObject>> jobListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @GET("job/ResourceTypeListByPlace/{guid}")
    Observable<List<TIJobResourceType>> resourceTypeListByPlace(@Path("guid") String placeGuid);


    @GET("user/UserListByAccount/{accountGuid}")
    Observable<List<JsonObject>> userListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @GET("job/TaskListByAccount/{accountGuid}")
    Observable<List<OBTask>> taskListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    /**
     * This takes no arguments, so each subscription asks for the same list again, and any caching
     * is left to the caller.
     */
    @GET("job/JobPriorityList")
    Observable<List<JobPriorityDetail>> jobPriorityList();

    /**
     * A rejection that the server reports inside a 2xx body still arrives as a normal
     * GenericResponse. Callers must therefore inspect the response and not rely on onError alone.
     */
    @POST("transport/DocketAdd")
    Observable<GenericResponse> docketAdd(@Body JsonObject docketAdded);

    @GET("healthandsafety/HazardListByAccount/{accountGuid}")
    Observable<List<JsonObject>> hazardListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @GET("healthandsafety/IncidentListByAccount/{accountGuid}")
    Observable<List<JsonObject>> incidentListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @GET("healthandsafety/HazardPhotoGet/{hazardGuid}")
    Observable<JsonObject> hazardPhotoGet(@Path("hazardGuid") String hazardGuid);

    /**
     * This and docketPhotoGetV2 send the same request and differ only in the declared type. The
     * converter parses the same JSON into DocketPhoto here and into RMDocketPhoto there, and
     * fields the target class lacks are dropped.
     */
    @GET("transport/DocketPhotoGet/{guid}")
    Observable<DocketPhoto> docketPhotoGet(@Path("guid") String guid);

    @GET("transport/DocketPhotoGet/{guid}")
    Observable<RMDocketPhoto> docketPhotoGetV2(@Path("guid") String guid);

    @POST("transport/DocketPhotoSave")
    Observable<GenericResponse> docketPhotoSave(@Body JsonObject docketPhotoAdded);

    /**
     * Photo updates go to the mobile/ prefix, while docketPhotoSave posts to transport/. The
     * prefix is fixed in each annotation.
     */
    @POST("mobile/DocketPhotoUpdate")
    Observable<GenericResponse> docketPhotoUpdate(@Body JsonObject docketPhotoChanged);

    @GET("healthandsafety/IncidentPhotoGet/{incidentGuid}")
    Observable<JsonObject> incidentPhotoGet(@Path("incidentGuid") String incidentGuid);


    @GET("transport/DocketListByUser/{userGuid}")
    Observable<List<WSDocket>> getDocketListByUser(@Path("userGuid") String userGuid);

    /**
     * This is the same request as getDocketListByUser, but each docket stays a JsonObject, so
     * fields the WSDocket model doesn't declare are kept.
     */
    @GET("transport/DocketListByUser/{userGuid}")
    Observable<List<JsonObject>> getDocketListByUserV2(@Path("userGuid") String userGuid);

    @GET("transport/DocketListByRun/{runGuid}")
    Observable<List<WSDocket>> getDocketListByRun(@Path("runGuid") String runGuid);

    /**
     * This returns a Call, so it needs execute() on a worker thread or enqueue(). Subscribing does
     * not apply here.
     */
    @GET("job/ContractListByPlace/{placeGuid}")
    Call<List<WSContract>> contractListByPlace(@Path("placeGuid") String placeGuid);

    /**
     * This is the same request as getDocketListByRun, with each element kept as a raw tree.
     */
    @GET("transport/DocketListByRun/{runGuid}")
    Observable<List<JsonObject>> getDocketListByRunV2(@Path("runGuid") String runGuid);

    /**
     * jobGetCall and jobGet call the same URL. The Call form suits a synchronous fetch on a worker
     * thread, and the Observable form suits reactive chains.
     */
    @GET("job/JobGet/{guid}")
    Call<JsonObject> jobGetCall(@Path("guid") String jobGuid);

    @GET("job/JobGet/{guid}")
    Observable<JsonObject> jobGet(@Path("guid") String jobGuid);

    @GET("transport/DocketGet/{docketGuid}")
    Observable<WSDocket> getDocketGet(@Path("docketGuid") String docketGuid);

    /**
     * Same URL as getDocketGet, parsed into a JsonObject instead of WSDocket.
     */
    @GET("transport/DocketGet/{docketGuid}")
    Observable<JsonObject> getDocketGetV2(@Path("docketGuid") String docketGuid);

    @POST("transport/DocketUpdate")
    Observable<GenericResponse> docketUpdate(@Body JsonObject docket);

    /**
     * The two path values are filled by annotation name. startOfDate is sent as the caller
     * formatted it, percent-encoded only, so its format must match what the server parses.
     */
    @GET("device/DeviceActivityList/{deviceGuid}/{startOfDate}")
    Observable<List<DeviceActivities>> getDeviceActivityList(@Path("deviceGuid") String deviceGuid, @Path("startOfDate") String startOfDate);

    @GET("booking/List/{userGuid}")
    Call<List<PoolBooking>> getBookingList(@Path("userGuid") String userGuid);

    /**
     * This POST acts as a search: the filter goes in the JSON body, and the reply is a single
     * object, not a list.
     */
    @POST("booking/AvailableVehicleListByDate")
    Observable<JsonObject> bookingAvailableVehicleListByDate(@Body JsonObject searchAvailableVehicle);

    @GET("asset/ReminderListByAccount/{accountGuid}")
    Observable<List<OBReminder>> getReminderListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @GET("device/ruclistbydevice/{deviceGuid}")
    Observable<List<OBRuc>> getRucListByDevice(@Path("deviceGuid") String deviceGuid);

    @GET("device/DeviceListByAccount/{accountGuid}")
    Observable<List<Device>> deviceListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @GET("place/PlaceListByAccount/{accountGuid}")
    Observable<List<OBPlace>> getPlaceListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    /**
     * timestamp is passed through as a string path segment, and Retrofit neither formats nor
     * checks it. A space becomes %20, and a '/' becomes %2F, so it stays one segment.
     */
    @GET("place/PlaceListByAccountModified/{accountGuid}/{timestamp}")
    Observable<List<OBPlace>> getPlaceListByAccountModified(@Path("accountGuid") String accountOrgUnitTypeGuid, @Path("timestamp") String timestamp);

    @GET("inventory/ProductListByAccount/{accountGuid}")
    Observable<List<JsonObject>> productListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    /**
     * The inventory/ family with timeKey as an extra trailing segment. The string is placed in the
     * path exactly as given, after encoding.
     */
    @GET("inventory/ProductListByAccountModified/{accountGuid}/{timeKey}")
    Observable<List<JsonObject>> productListByAccountModified(@Path("accountGuid") String accountOrgUnitTypeGuid, @Path("timeKey") String timeKey);

    @GET("checklist/ChecklistResultListByAccount/{accountGuid}")
    Observable<List<JsonObject>> checklistResultListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @GET("checklist/ChecklistResultItemGet/{resultGuid}")
    Observable<JsonObject> checklistResultItemGet(@Path("resultGuid") String resultGuid);

    @GET("device/TrackListByAccount/{accountGuid}")
    Observable<List<Track>> trackListByAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @GET("device/TrackListByDevice/{deviceGuid}")
    Observable<List<Track>> trackListByDevice(@Path("deviceGuid") String deviceGuid);

    @GET("device/DeviceListByUserModified/{userGuid}/{timeKey}")
    Observable<List<Device>> getDeviceListByUserModified(@Path("userGuid") String userGuid, @Path("timeKey") String timeKey);


    @GET("asset/AssetListByAccountModified/{accountGuid}/{timeKey}")
    Observable<List<Asset>> getAssetListByAccountModified(@Path("accountGuid") String accountOrgUnitTypeGuid, @Path("timeKey") String timeKey);

    /**
     * Unlike jobListByUser, this parses each job into WSJob rather than keeping a JsonObject.
     */
    @GET("job/JobListByUserModified/{userGuid}/{timeKey}")
    Observable<List<WSJob>> jobListByUserModified(@Path("userGuid") String userGuid, @Path("timeKey") String timeKey);

    /**
     * The account-keyed form keeps raw JsonObject items, while the user-keyed form parses into
     * WSJob. A caller moving between them must change how it reads fields.
     */
    @GET("job/JobListByAccountModified/{accountGuid}/{timeKey}")
    Observable<List<JsonObject>> jobListByAccountModified(@Path("accountGuid") String accountOrgUnitTypeGuid, @Path("timeKey") String timeKey);

    @GET("job/JobListByUser/{userGuid}")
    Observable<List<JsonObject>> jobListByUser(@Path("userGuid") String userGuid);

    @GET("healthandsafety/HazardListByAccountModified/{accountGuid}/{timeKey}")
    Observable<List<JsonObject>> hazardListByAccountModified(@Path("accountGuid") String accountOrgUnitTypeGuid, @Path("timeKey") String timeKey);

    @GET("healthandsafety/SOSEventListModified/{accountGuid}/{timeKey}")
    Observable<List<JsonObject>> sosEventListModified(@Path("accountGuid") String accountOrgUnitTypeGuid, @Path("timeKey") String timeKey);

    /**
     * This returns the whole SOS event list for the account, with no key segment, unlike
     * sosEventListModified.
     */
    @GET("healthandsafety/SOSEventList/{accountGuid}")
    Observable<List<JsonObject>> sosEventList(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @GET("healthandsafety/IncidentListByAccountModified/{accountGuid}/{timeKey}")
    Observable<List<JsonObject>> incidentListByAccountModified(@Path("accountGuid") String accountOrgUnitTypeGuid, @Path("timeKey") String timeKey);

    @GET("checklist/ChecklistResultListByAccountModified/{accountGuid}/{timeKey}")
    Observable<List<JsonObject>> checklistResultListByAccountModified(@Path("accountGuid") String accountOrgUnitTypeGuid, @Path("timeKey") String timeKey);

    @GET("device/TrackListByDeviceModified/{deviceGuid}/{timeKey}")
    Observable<List<Track>> trackListByDeviceModified(@Path("deviceGuid") String deviceGuid, @Path("timeKey") String timeKey);

    @GET("device/TrackListByAccountModified/{accountGuid}/{timeKey}")
    Observable<List<Track>> trackListByAccountModified(@Path("accountGuid") String accountOrgUnitTypeGuid, @Path("timeKey") String timeKey);

    @GET("checklist/ChecklistListByAccountModified/{accountGuid}/{timeKey}")
    Observable<List<JsonObject>> checklistListByAccountModified(@Path("accountGuid") String accountOrgUnitTypeGuid, @Path("timeKey") String timeKey);

    @GET("transport/DocketListByUserModified/{userGuid}/{timeKey}")
    Observable<List<JsonObject>> getDocketListByUserModified(@Path("userGuid") String userGuid, @Path("timeKey") String timeKey);

    @GET("transport/DocketListByRunModified/{runGuid}/{timeKey}")
    Observable<List<JsonObject>> getDocketListByRunModified(@Path("runGuid") String runGuid, @Path("timeKey") String timeKey);

    @POST("healthandsafety/HazardPhotoAdd")
    Observable<GenericResponse> hazardPhotoAdd(@Body JsonObject jobHazardPhoto);

    @POST("healthandsafety/MeetingAdd")
    Observable<GenericResponse> meetingAdd(@Body JsonObject jobMeeting);

    @POST("healthandsafety/IncidentAdd")
    Observable<GenericResponse> incidentAdd(@Body JsonObject jobIncident);

    @GET("healthandsafety/MeetingListByUser/{userGuid}")
    Observable<List<JsonObject>> meetingListByUser(@Path("userGuid") String userGuid);

    @POST("healthandsafety/MeetingUpdate")
    Observable<GenericResponse> meetingUpdate(@Body JsonObject jobMeetingChanged);

    @POST("healthandsafety/IncidentPhotoAdd")
    Observable<GenericResponse> incidentPhotoAdd(@Body JsonObject jobIncidentPhoto);

    /**
     * Logbook calls return WSResponse, so the reply must be a JSON object that fits that class,
     * not a bare array.
     */
    @GET("logbook/LogbookListByUser/{userGuid}")
    Observable<WSResponse> logbookListByUser(@Path("userGuid") String userGuid);

    @POST("job/JobPhotoUpdate")
    Observable<GenericResponse> jobPhotoUpdate(@Body JsonObject jobPhotoChanged);


    @POST("healthandsafety/SosEventAdd")
    Observable<GenericResponse> sosEventAdd(@Body JsonObject sosEvent);

    /**
     * A DELETE with no body; the target is named only by the guid path segment.
     */
    @DELETE("job/JobProductDelete/{guid}")
    Observable<GenericResponse> jobProductDelete(@Path("guid") String guid);

    @DELETE("job/JobDelete/{guid}")
    Observable<GenericResponse> jobDelete(@Path("guid") String guid);

    @POST("job/JobProductUpdate")
    Observable<GenericResponse> jobProductUpdate(@Body JsonObject jobProduct);

    @POST("job/JobProductAdd")
    Observable<GenericResponse> jobProductAdd(@Body JsonObject jobProduct);

    @POST("job/JobTimeUpdate")
    Observable<GenericResponse> jobTimeUpdate(@Body JsonObject jobTimeChanged);

    @POST("job/JobTimeAdd")
    Observable<GenericResponse> jobTimeAdd(@Body JsonObject jobTime);

    @POST("job/JobTaskAdd")
    Observable<GenericResponse> jobTaskAdd(@Body JsonObject jobTask);

    @POST("job/JobTaskUpdate")
    Observable<GenericResponse> jobTaskUpdate(@Body JsonObject jobTaskChanged);

    @POST("timecard/TimecardAdd")
    Observable<GenericResponse> timeCardAdd(@Body JsonObject timeCardAdded);

    @POST("job/JobPhotoAdd")
    Observable<GenericResponse> jobPhotoAdd(@Body JsonObject job);

    @DELETE("job/JobPhotoDelete/{guid}")
    Observable<GenericResponse> jobPhotoDelete(@Path("guid") String guid);

    /**
     * The same JobPhoto path family as jobPhotoAdd and jobPhotoDelete, parsed into the WSJobPhoto
     * model.
     */
    @GET("job/JobPhotoGet/{guid}")
    Observable<WSJobPhoto> jobPhotoGet(@Path("guid") String guid);

    @DELETE("job/JobTaskDelete/{guid}")
    Observable<GenericResponse> jobTaskDelete(@Path("guid") String guid);

    /**
     * The parameter is named userAccountGuid but fills {userGuid}, since binding uses the
     * annotation value.
     */
    @GET("timecard/TimecardListByUser/{userGuid}")
    Observable<List<JsonObject>> timeCardListByUser(@Path("userGuid") String userAccountGuid);

    @GET("timecard/TimecardListByAccount/{accountGuid}")
    Observable<List<JsonObject>> timeCardListAccount(@Path("accountGuid") String accountOrgUnitTypeGuid);

    @GET("timecard/TimecardListByJob/{jobGuid}")
    Observable<List<JsonObject>> timeCardListByJob(@Path("jobGuid") String jobGuid);

    /**
     * This uses the same manager-or-user path layout as timeCardListByUserModified. Only the
     * prefix segment differs, and both take the user guid first and timeKey second.
     */
    @GET("timecard/TimecardListByManagerModified/{userGuid}/{timeKey}")
    Observable<List<JsonObject>> timeCardListByManagerModified(@Path("userGuid") String userAccountGuid, @Path("timeKey") String timeKey);

    @GET("timecard/TimecardListByUserModified/{userGuid}/{timeKey}")
    Observable<List<JsonObject>> timeCardListByUserModified(@Path("userGuid") String userAccountGuid, @Path("timeKey") String timeKey);


    @POST("job/JobAdd")
    Observable<GenericResponse> jobAdd(@Body JsonObject job);

    @POST("timecard/TimecardUpdate")
    Observable<GenericResponse> timeCardUpdate(@Body JsonObject timecard);

    @POST("job/JobUpdate")
    Observable<GenericResponse> jobUpdate(@Body JsonObject job);

    /**
     * The list is serialized as a JSON array body. An empty list still sends a request, while a
     * null list makes Retrofit throw before sending.
     */
    @POST("asset/AssetsScan")
    Observable<GenericResponse> assetsScan(@Body List<TIBeaconPoint> points);

    /**
     * Place writes return a Call, so the caller must run execute() or enqueue(), and must clone()
     * to resend after a failure.
     */
    @POST("place/PlaceAdd")
    Call<GenericResponse> placeAdd(@Body JsonObject place);

    @POST("place/PlaceUpdate")
    Call<GenericResponse> placeUpdate(@Body JsonObject place);

    @GET("place/PlaceDelete/{placeGuid}")
    Observable<GenericResponse> placeDelete(@Path("placeGuid") String placeGuid);

    @POST("transport/DocketItemAdd")
    Observable<GenericResponse> docketItemAdd(@Body JsonObject docketItemAdded);

    @POST("transport/DocketItemUpdate")
    Observable<GenericResponse> docketItemUpdate(@Body JsonObject docketItemChanged);

    @POST("logbook/LogbookAdd")
    Observable<WSResponse> logbookAdd(@Body JsonObject logbook);

    /**
     * The body is a typed Kanban, so its JSON field names come from the converter's mapping of
     * that class, not from a JsonObject the caller built.
     */
    @POST("kanban/KanbanSave")
    Call<GenericResponse> kanbanSave(@Body Kanban kanban);

    @POST("logbook/LogbookEntryAdd")
    Observable<WSResponse> logbookEntryAdd(@Body JsonObject logbook);

    @POST("logbook/LogbookEntryUpdate")
    Observable<WSResponse> logbookEntryUpdate(@Body JsonObject logbook);

    @POST("logbook/LogbookUpdate")
    Observable<WSResponse> logbookUpdate(@Body JsonObject logbook);

    @POST("logbook/LogbookEnforceCopy")
    Observable<WSResponse> logbookEnforceCopy(@Body JsonObject logbook);

    @GET("logbook/LogbookListByUserModified/{userGuid}/{timeKey}")
    Observable<WSResponse> logbookListByUserModified(@Path("userGuid") String userGuid, @Path("timeKey") String timeKey);


    /**
     * This and kanbanListByUserModified both parse directly into Kanban, so the reply must match
     * that class's fields.
     */
    @GET("kanban/KanbanListByUser/{userGuid}")
    Observable<List<Kanban>> kanbanListByUser(@Path("userGuid") String userGuid);

    @GET("kanban/KanbanListByUserModified/{userGuid}/{timeKey}")
    Observable<List<Kanban>> kanbanListByUserModified(@Path("userGuid") String userGuid, @Path("timeKey") String timeKey);

    /**
     * Booking writes are Calls, while bookings are read through getBookingList, which is also a
     * Call.
     */
    @POST("booking/Add")
    Call<GenericResponse> poolBookingAdd(@Body JsonObject poolBooking);

    @POST("booking/Update")
    Call<GenericResponse> poolBookingUpdate(@Body JsonObject poolBooking);

    //Distance matrix
    @GET("https://maps.googleapis.com/maps/api/distancematrix/json?mode=driving&language=en-En")
    Observable<GenericResponse> getGoogleDistanceMatrixn(@Query("origins") String origins, @Query("destinations") String destinations, @Query("key") String key);

    /**
     * Retrofit uses this declared Content-Type as the body's media type, in place of the one the
     * converter would set.
     */
    @Headers("Content-Type: application/json")
    @POST("user/UserLogin")
    Observable<LoginResponse> login(@Body LoginRequest body);

    /**
     * Returns a Call. A non-2xx reply is not an exception here: Response.isSuccessful() is false,
     * and body() is null.
     */
    @GET("mobile/DeviceGet/{deviceGuid}")
    Call<Device> deviceGet(@Path("deviceGuid") String deviceGuid);

    /**
     * docketDeleteV2 and docketDelete send the same DELETE. The caller picks the Observable or the
     * Call form to fit its threading.
     */
    @DELETE("transport/DocketDelete/{guid}")
    Observable<GenericResponse> docketDeleteV2(@Path("guid") String guid);

    @DELETE("transport/DocketDelete/{guid}")
    Call<GenericResponse> docketDelete(@Path("guid") String guid);

    @POST("asset/AssetLocationInventory/{assetLocationGuid}")
    Observable<GenericResponse> assetLocationInventory(@Path("assetLocationGuid") String assetLocationGuid, @Body List<Asset> assetList);

    @POST("asset/AssetAdd")
    Observable<GenericResponse> assetAdd(@Body JsonObject asset);

    /**
     * Add and update take the caller's JsonObject unchanged, so the server, not this interface,
     * decides which fields are required.
     */
    @POST("asset/AssetUpdate")
    Observable<GenericResponse> assetUpdate(@Body JsonObject asset);
}
