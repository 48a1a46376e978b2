/*
 * Holds one control status record that Gson maps to and from JSON, with four nullable Boolean
 * flags, two text fields and two identifiers. Each @SerializedName key must match its JSON key
 * exactly, including case, or the field stays null after parsing. The class is also Serializable,
 * so an instance can be written out with Java serialization as well as through Gson.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WSControlStatus implements Serializable{

    /**
     * Boxed Boolean rather than boolean, so an absent key reads as null and callers can tell a
     * missing value from false. Gson also reads the string "true" in any case as true, and any
     * other string as false.
     */
    @SerializedName("BuzzerInstalled")
    @Expose
    private Boolean BuzzerInstalled;
    @SerializedName("BuzzerOn")
    @Expose
    private Boolean BuzzerOn;
    @SerializedName("ImmobolizeInstalled")
    @Expose
    private Boolean ImmobolizeInstalled;
    @SerializedName("ImmobolizeOn")
    @Expose
    private Boolean ImmobolizeOn;
    /**
     * Kept as the raw JSON text, like LastImmobolize. Nothing here parses it, so callers must
     * handle its format themselves.
     */
    @SerializedName("LastBuzzer")
    @Expose
    private String LastBuzzer;
    @SerializedName("LastImmobolize")
    @Expose
    private String LastImmobolize;
    @SerializedName("deviceGuid")
    @Expose
    private String deviceGuid;
    @SerializedName("userGuid")
    @Expose
    private String userGuid;

    /**
     * Gson skips this because it is static. It must stay unchanged for instances serialized
     * earlier to deserialize.
     */
    private static final long serialVersionUID = 10L;

    public Boolean getBuzzerInstalled() {
        return BuzzerInstalled;
    }

    public void setBuzzerInstalled(Boolean buzzerInstalled) {
        BuzzerInstalled = buzzerInstalled;
    }

    public Boolean getBuzzerOn() {
        return BuzzerOn;
    }

    public void setBuzzerOn(Boolean buzzerOn) {
        BuzzerOn = buzzerOn;
    }

    public Boolean getImmobolizeInstalled() {
        return ImmobolizeInstalled;
    }

    public void setImmobolizeInstalled(Boolean immobolizeInstalled) {
        ImmobolizeInstalled = immobolizeInstalled;
    }

    public Boolean getImmobolizeOn() {
        return ImmobolizeOn;
    }

    public void setImmobolizeOn(Boolean immobolizeOn) {
        ImmobolizeOn = immobolizeOn;
    }

    public String getLastBuzzer() {
        return LastBuzzer;
    }

    public void setLastBuzzer(String lastBuzzer) {
        LastBuzzer = lastBuzzer;
    }

    public String getLastImmobolize() {
        return LastImmobolize;
    }

    public void setLastImmobolize(String lastImmobolize) {
        LastImmobolize = lastImmobolize;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

}
