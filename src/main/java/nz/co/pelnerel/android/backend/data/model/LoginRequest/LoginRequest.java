/*
 * Carries the body of a credential login call as strings: device identity, email and password,
 * plus run, registration and odometer values. Gson writes each field under its @SerializedName
 * key. Setters fill the object before serialization. No field is checked or required here, and any
 * field left null is omitted by Gson unless nulls are serialized.
 */
package nz.co.pelnerel.android.backend.data.model.LoginRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    /**
     * The key is "UDID" whatever the field or its accessors are called. Renaming them keeps the
     * wire format, while editing the annotation changes it.
     */
    @SerializedName("UDID")
    @Expose
    private String uDID;
    @SerializedName("deviceGuid")
    @Expose
    private String deviceGuid;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The odometer is held as text. Nothing here parses or checks it, so it goes out exactly as it
     * was set.
     */
    @SerializedName("odometer")
    @Expose
    private String odometer;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("registrationNumber")
    @Expose
    private String registrationNumber;
    @SerializedName("runGuid")
    @Expose
    private String runGuid;
    @SerializedName("version")
    @Expose
    private String version;

    public String getUDID() {
        return uDID;
    }

    public void setUDID(String UDID) {
        this.uDID = UDID;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getRunGuid() {
        return runGuid;
    }

    public void setRunGuid(String runGuid) {
        this.runGuid = runGuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
