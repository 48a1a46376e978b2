package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the server's write and command endpoints. success is a String ("true"/"false"), key is
 * the guid of the record written, reason the error text, data the payload of list replies.
 */
public class GenericResponse<T> {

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
    private T data;

    public String getSuccess() {
        return success;
    }

    public String getKey() {
        return key;
    }

    public String getReason() {
        return reason;
    }

    public T getData() {
        return data;
    }
}
