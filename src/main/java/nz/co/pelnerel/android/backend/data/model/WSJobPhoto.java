package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one job photo, the picture as a Base64 string.
 */
public class WSJobPhoto {

    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("jobGuid")
    @Expose
    private String jobGuid;
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getPhoto() {
        return photo;
    }
}
