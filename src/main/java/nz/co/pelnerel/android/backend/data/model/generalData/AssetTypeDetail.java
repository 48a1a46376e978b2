/*
 * Serializable asset type guid and name, with no accessors or constructor.
 */
package nz.co.pelnerel.android.backend.data.model.generalData;

import java.io.Serializable;

/**
 * Asset type data object
 */
public class AssetTypeDetail implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;
}
