/*
 * Carries a fixed position that the quad tree and clustering read through getLatitude and
 * getLongitude, plus title and snippet for a single marker's info window. The other fields are set
 * by the screen after construction and are not read by the clustering code. An immutable LatLng
 * held in a final field keeps the item from moving after it is placed in a QuadTree, whose nodes
 * are chosen by coordinates.
 */
package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

import com.google.android.gms.maps.model.LatLng;

import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.backend.data.model.OBPlace;

/**
 * A map object handed to the ClusterManager, with what the map needs to draw and look it up.
 */
public class TIClusterItem implements ClusterItem {

    private final LatLng position;
    private String title;
    private String snippet;
    private String placeColorHex;
    private String placeType;
    private String guid;
    private TIMapFragmentTypeEnum typeEnum;
    private OBPlace place;

    /**
     * The position must not be null, since both coordinate getters read it directly.
     */
    public TIClusterItem(LatLng position) {
        this.position = position;
    }

    @Override
    public double getLatitude() {
        return position.latitude;
    }

    @Override
    public double getLongitude() {
        return position.longitude;
    }

    @Override
    public String getTitle() {
        // ClusterManager passes this to the single item's marker; cluster markers get no title.
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setPlaceColorHex(String placeColorHex) {
        this.placeColorHex = placeColorHex;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    /**
     * The guid and type enum travel with the item to the onClusterItemClick callback, which hands
     * back this object.
     */
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public TIMapFragmentTypeEnum getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(TIMapFragmentTypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }

    public void setPlace(OBPlace place) {
        this.place = place;
    }
}
