/*
 * Serializable device category holding a guid and a name, where the name can be replaced through
 * setName.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * Category of devices a checklist applies to.
 */
public class TIDeviceCategory implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;

    public String getGuid() {
        return guid;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name, so list widgets that call toString show it; it is null if no name was set.
     */
    @Override
    public String toString() {
        return name;
    }
}
