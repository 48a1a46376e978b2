package nz.co.pelnerel.android.backend.data.model.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One screen of a docket workflow: the screen's name and the docket status it sets.
 */
public class WorkflowScreen {

    @SerializedName("screenName")
    @Expose
    private String screenName;
    @SerializedName("status")
    @Expose
    private String status;

    public String getScreenName() {
        return screenName;
    }

    public String getStatus() {
        return status;
    }
}
