/*
 * Read-only serializable checklist with its guid, name, type, icon, category guid, active flag,
 * groups and device categories, filled by Gson from JSON.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A checklist (form) with its groups and device categories, read from the JSON that SDChecklistListByAccountSerializer writes.
 */
public class TIChecklistSummary implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;
    private String type;
    private String icon;
    private String categoryGuid;
    private Boolean active;
    /**
     * Maps the JSON key checklistGroupList onto a field whose own name differs; without it the
     * groups would stay null.
     */
    @SerializedName("checklistGroupList")
    private List<TIChecklistGroup> checklistGroup;
    /**
     * No annotation, so Gson matches this field by its own name.
     */
    private List<TIDeviceCategory> deviceCategoryList;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getCategoryGuid() {
        return categoryGuid;
    }

    public Boolean getActive() {
        return active;
    }

    public List<TIChecklistGroup> getChecklistGroup() {
        return checklistGroup;
    }

    public List<TIDeviceCategory> getDeviceCategoryList() {
        return deviceCategoryList;
    }
}
