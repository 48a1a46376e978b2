/*
 * Serializable resource type holding a guid and a name, both of which can be set.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * Type of resource a job task needs at a place.
 */
public class TIJobResourceType implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;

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

    /**
     * Returns the name so that adapters and spinners showing toString display it; it is null until
     * a name is set.
     */
    @Override
    public String toString() {
        return name;
    }
}
