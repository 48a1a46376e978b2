package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * One entry of a list from the general data (type, severity, status ...): its name and guid.
 */
public class Option implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;
    private Boolean selectable;

    public Option(String name) {
        this.name = name;
    }

    public Option(String name, String guid) {
        this.name = name;
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSelectable() {
        return selectable;
    }

    @Override
    public String toString() {
        return name;
    }
}
