/*
 * Declares the mobile web service endpoints for Retrofit; each method maps to a path relative to
 * the base URL, with {name} segments filled from the @Path arguments and request bodies sent as
 * Gson JsonObjects built by callers. Methods returning Call are run by the caller with execute or
 * enqueue, while those returning Observable are RxJava streams whose request starts when
 * subscribed.
 */
package nz.co.pelnerel.android.backend;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import nz.co.pelnerel.android.backend.data.model.DeviceReadings;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.InternalNotification;
import nz.co.pelnerel.android.backend.data.model.PointSummary;
import nz.co.pelnerel.android.backend.data.model.WSResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PelnerelMobileService {

    @POST("Register")
    Call<GenericResponse> postRegister(@Body JsonObject registerModel);

    @POST("ChecklistResultAdd")
    Call<GenericResponse> postChecklistResult(@Body JsonObject checklistResult);

    @GET("PointListByTrack/{trackGuid}")
    Observable<List<PointSummary>> getPointListByTrack(@Path("trackGuid") String trackGuid);

    @GET("DeviceReadingsGet/{deviceGuid}")
    Observable<DeviceReadings> deviceReadingsGet(@Path("deviceGuid") String deviceGuid);

    @POST("AuditTrailAdd")
    Observable<WSResponse> addAuditTrail(@Body JsonObject data);

    @POST("PointAdd2")
    Observable<GenericResponse> pointAdd(@Body JsonObject data);

    /**
     * The on and off endpoints differ only in path; both take the device guid and the acting user
     * guid.
     */
    @GET("Immobolizeon/{deviceGuid}/{userGuid}")
    Observable<GenericResponse> immobolizeOn(@Path("deviceGuid") String deviceGuid, @Path("userGuid") String userGuid);

    @GET("Immobolizeoff/{deviceGuid}/{userGuid}")
    Observable<GenericResponse> immobolizeOff(@Path("deviceGuid") String deviceGuid, @Path("userGuid") String userGuid);

    /**
     * Returns a raw JsonObject rather than a model class, so callers read its fields by name.
     */
    @GET("ControlStatus/{deviceGuid}")
    Observable<JsonObject> controlStatus(@Path("deviceGuid") String deviceGuid);

    @POST("ConfirmDevices")
    Observable<GenericResponse> confirmDevices(@Body JsonObject devices);

    @POST("InternalNotificationSend")
    Call<GenericResponse> postInternalNotification(@Body JsonObject command);

    @GET("InternalNotificationListByUser/{userGuid}")
    Call<GenericResponse<List<InternalNotification>>> getMessages(@Path("userGuid") String userGuid);

    /**
     * Variant of getMessages that adds a timeKey path segment after the user guid.
     */
    @GET("InternalNotificationListByUser/{userGuid}/{timeKey}")
    Call<GenericResponse<List<InternalNotification>>> getMessagesWithTimeKey(@Path("userGuid") String userGuid,
                                                                             @Path("timeKey") String timeKey);

    /**
     * Path values are URL-encoded by Retrofit before they are inserted into the path.
     */
    @GET("InternalNotificationMarkAsRead/{userGuid}/{Guid}")
    Call<GenericResponse> markInternalNotificationAsRead(@Path("userGuid") String userGuid,
                                                         @Path("Guid") String guid);

    // Purpose : get general data
    @GET("getGeneralData/{userGuid}")
    Observable<JsonObject> getGeneralData(@Path("userGuid") String userGuid);

    /**
     * The server path differs from the method name, so search for either when tracing calls.
     */
    @POST("getTrackItDataV2")
    Observable<JsonObject> getPelnerelData(@Body JsonObject model);

    @POST("UserChangePin")
    Observable<GenericResponse> userChangePin(@Body JsonObject data);

    @POST("DeviceToken")
    Observable<GenericResponse> sendDeviceToken(@Body JsonObject deviceToken);
}
