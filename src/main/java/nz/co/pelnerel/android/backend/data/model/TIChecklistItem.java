/*
 * Read-only serializable checklist question with its type, options, default answer, branch, sort
 * order, severity and flags; it has no setters, so its values come only from deserialization.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question of a checklist group, as SDChecklistItemSerializer writes it.
 */
public class TIChecklistItem implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;
    private String type;
    private String options;
    /**
     * The JSON key default is a Java keyword, so the field takes another name and this annotation
     * maps it.
     */
    @SerializedName("default")
    private String defaultString;
    private String branch;
    private String sortOrder;
    private String severity;
    /**
     * Boxed flags stay null when the JSON omits them; unboxing such a value in a condition throws
     * NullPointerException.
     */
    private Boolean mandatory;
    private Boolean active;
    private Boolean hidden;
    private Boolean locked;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getOptions() {
        return options;
    }

    public String getDefaultString() {
        return defaultString;
    }

    public String getBranch() {
        return branch;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public Boolean getActive() {
        return active;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public Boolean getLocked() {
        return locked;
    }
}
