package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the logbook and audit-trail endpoints: the GenericResponse fields with the records as
 * a list of JSON objects in data.
 */
public class WSResponse {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("data")
    @Expose
    private List<JsonObject> data;

    public String getSuccess() {
        return success;
    }

    public String getKey() {
        return key;
    }

    public String getReason() {
        return reason;
    }

    public List<JsonObject> getData() {
        return data;
    }
}
