/*
 * Read-only serializable status with a guid, a name and a colour string, filled only by
 * deserialization since it has no setters.
 */
package nz.co.pelnerel.android.backend.data.model.generalData;

import java.io.Serializable;

/**
 * Status data object
 */
public class StatusDetail implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;
    private String color;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
