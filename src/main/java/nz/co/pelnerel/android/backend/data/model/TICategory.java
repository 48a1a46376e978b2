/*
 * Read-only serializable form category holding a guid, a name and an icon string; with no setters
 * or constructor arguments, its fields are filled only by deserialization.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * Category of forms, with its icon.
 */
public class TICategory implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;
    private String icon;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
