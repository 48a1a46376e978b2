/*
 * Carries the index, header name and guid of one map search entry, with plain accessors and one
 * int code.
 */
package nz.co.pelnerel.android.backend.data.model.UI;

/**
 * Structure for the data of a map search item.
 */

public class MapSearchItem {

    /**
     * Boxed, so it stays null until setFeatureIndex is called.
     */
    private Integer featureIndex;
    private String headerName;
    private String guid;

    /**
     * Same value, 975, as AssetBleItem.BLE_HEADER_ATTACHED.
     */
    public static final int FEATURE_HEADER = 975;

    public Integer getFeatureIndex() {
        return featureIndex;
    }

    public void setFeatureIndex(Integer featureIndex) {
        this.featureIndex = featureIndex;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }
}
