package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a job as a notification or a job list carries it.
 */
public class WSJob {

    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("confirmStatus")
    @Expose
    private Integer confirmStatus;

    public String getGuid() {
        return guid;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }
}
