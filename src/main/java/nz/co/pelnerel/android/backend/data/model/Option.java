package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;
import java.util.Objects;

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

    /** Options read from the stored lists again are the same entry (a spinner finds its item by equals). */
    @Override
    public boolean equals(Object other) {
        return other instanceof Option && Objects.equals(name, ((Option) other).name) && Objects.equals(guid, ((Option) other).guid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, guid);
    }
}
