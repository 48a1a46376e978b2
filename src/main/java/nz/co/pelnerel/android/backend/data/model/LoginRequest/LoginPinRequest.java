/*
 * Holds the body of a PIN login call as plain string fields. Gson writes each field under the JSON
 * key named in its @SerializedName. Callers fill the fields with setters and then serialize the
 * object. Every field starts null. Under Gson's default settings a null field is left out of the
 * JSON, unless the Gson instance is built with serializeNulls.
 */
package nz.co.pelnerel.android.backend.data.model.LoginRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginPinRequest {

    /**
     * The JSON key "UDID" comes from the annotation, not the field name, so renaming uDID leaves
     * the wire format as it is.
     */
    @SerializedName("UDID")
    @Expose
    private String uDID;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("userGuid")
    @Expose
    private String userGuid;
    @SerializedName("version")
    @Expose
    private String version;

    public String getUDID() {
        return uDID;
    }

    public void setUDID(String UDID) {
        this.uDID = UDID;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
