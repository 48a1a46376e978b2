/*
 * Serializable job type with a guid and a name; only the name can be read.
 */
package nz.co.pelnerel.android.backend.data.model.generalData;

import java.io.Serializable;

/**
 * Job type data object
 */
public class JobTypeDetail implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;

    public String getName() {
        return name;
    }
}
