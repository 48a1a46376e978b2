/*
 * Serializable job status with a guid, a name and a colour string; the guid and name are readable,
 * and the name and colour settable.
 */
package nz.co.pelnerel.android.backend.data.model.generalData;

import java.io.Serializable;

/**
 * Job status data object
 */
public class JobStatusDetail implements Serializable {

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

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns the name, so list widgets that call toString show it.
     */
    @Override
    public String toString() {
        return name;
    }
}
