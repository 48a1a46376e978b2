/*
 * Serializable job time type guid and name, with no accessors.
 */
package nz.co.pelnerel.android.backend.data.model.generalData;

import java.io.Serializable;

/**
 * Job time type data object
 */
public class JobTimeTypeDetail implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;
}
