package nz.co.pelnerel.android.backend.data.model.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the login reply's userFeatures: a feature id of TIFeatureEnum, its menu name and
 * what the user may do with it. A feature present in the list may be viewed.
 */
public class UserFeature {

    @SerializedName("featureId")
    @Expose
    private int featureId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("add")
    @Expose
    private boolean add;
    @SerializedName("edit")
    @Expose
    private boolean edit;
    @SerializedName("delete")
    @Expose
    private boolean delete;

    public int getFeatureId() {
        return featureId;
    }

    public String getName() {
        return name;
    }

    public boolean getAdd() {
        return add;
    }

    public boolean getEdit() {
        return edit;
    }

    public boolean getDelete() {
        return delete;
    }
}
