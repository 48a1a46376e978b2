/*
 * Serializable job priority with a guid, a name and a colour string; only the name and colour can
 * be read.
 */
package nz.co.pelnerel.android.backend.data.model.generalData;

import java.io.Serializable;

/**
 * Job priority data object
 */
public class JobPriorityDetail implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;
    private String color;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returns the name, for display in lists that call toString.
     */
    @Override
    public String toString() {
        return name;
    }
}
