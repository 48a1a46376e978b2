/*
 * Serializable checklist group with a guid, name, branch, sort order, active flag and its list of
 * items, read through getters and filled either by deserialization or by the setters.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a checklist, as SDChecklistGroupSerializer writes it.
 */
public class TIChecklistGroup implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;
    private String branch;
    /**
     * Held as a String, so any ordering that compares it as text puts "10" before "9".
     */
    private String sortOrder;
    private Boolean active;
    /**
     * Maps the JSON key with a capital C; without it Gson would look for checklistItemList and
     * leave the list null.
     */
    @SerializedName("ChecklistItemList")
    private List<TIChecklistItem> checklistItemList;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getBranch() {
        return branch;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public Boolean getActive() {
        return active;
    }

    public List<TIChecklistItem> getChecklistItemList() {
        return checklistItemList;
    }

    /**
     * Stores the given list reference itself, so later changes made to that list show here too.
     */
    public void setChecklistItem(List<TIChecklistItem> checklistItem) {
        this.checklistItemList = checklistItem;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
