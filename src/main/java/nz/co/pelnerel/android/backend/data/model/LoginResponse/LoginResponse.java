/*
 * Wraps the server's reply to a login. Status fields sit at the top level, and the user's session
 * details are nested under the JSON key "data", which Gson decodes into a UserAuth object.
 */
package nz.co.pelnerel.android.backend.data.model.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("serverTime")
    @Expose
    private String serverTime;
    /**
     * Success arrives as a string, not a boolean, so it has to be tested by its text.
     */
    @SerializedName("success")
    @Expose
    private String success;
    /**
     * The field name and the JSON key differ. getUserAuth returns whatever Gson read from "data",
     * or null when that key is missing.
     */
    @SerializedName("data")
    @Expose
    private UserAuth mUserAuth;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public UserAuth getUserAuth() {
        return mUserAuth;
    }

    public void setUserAuth(UserAuth mUserAuth) {
        this.mUserAuth = mUserAuth;
    }


}
