/*
 * Bundles a map Marker with the guid, the map-fragment type and the add-new-place flag that belong
 * to it, so they travel together.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.android.gms.maps.model.Marker;

import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;

public class TIMarkerValue{
    private String guid;
    /**
     * A boxed Boolean that stays null until it is set; getAddNewPlace returns that null, so
     * unboxing it in a condition would throw.
     */
    private Boolean isAddNewPlace;
    private TIMapFragmentTypeEnum typeEnum;
    private Marker marker;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setTypeEnum(TIMapFragmentTypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }

    public TIMapFragmentTypeEnum getTypeEnum() {
        return typeEnum;
    }

    public Boolean getAddNewPlace() {
        return isAddNewPlace;
    }

    public void setAddNewPlace(Boolean addNewPlace) {
        isAddNewPlace = addNewPlace;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
