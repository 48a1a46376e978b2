/*
 * Pairs one docket type with the list of workflow screens that Gson reads for it. UserAuth keeps a
 * list of these in docketWorkFlowList.
 */
package nz.co.pelnerel.android.backend.data.model.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocketWorkFlow {

    @SerializedName("docketType")
    @Expose
    private String docketType;
    /**
     * Stays null when the JSON has no workflowScreens key, so check for null before iterating.
     */
    @SerializedName("workflowScreens")
    @Expose
    private List<WorkflowScreen> workflowScreens = null;

    public String getDocketType() {
        return docketType;
    }

    public void setDocketType(String docketType) {
        this.docketType = docketType;
    }

    public List<WorkflowScreen> getWorkflowScreens() {
        return workflowScreens;
    }

    public void setWorkflowScreens(List<WorkflowScreen> workflowScreens) {
        this.workflowScreens = workflowScreens;
    }

}
