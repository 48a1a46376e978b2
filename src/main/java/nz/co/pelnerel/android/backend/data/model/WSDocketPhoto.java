/*
 * Gson data holder for a docket photo with its guid, docket guid, photo string, photo type and
 * notes; only the guid can be read and only the photo string replaced.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one photo of a docket.
 */
public class WSDocketPhoto {

    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("docketGuid")
    @Expose
    private String docketGuid;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("photoType")
    @Expose
    private String photoType;
    @SerializedName("notes")
    @Expose
    private String notes;

    public String getGuid() {
        return guid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
