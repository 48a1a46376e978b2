/*
 * A mutable carrier with no constructor arguments. The picker fills all four fields through
 * setters before posting, and readers get back the same references.
 */
package nz.co.pelnerel.android.eventBus;

import com.google.android.gms.maps.model.LatLng;

/**
 * Location picked on the map (MapSearchPickerActivity), posted sticky for the screen that asked
 * with the picker request id.
 */
public class SelectedLocationEvent extends BaseEvent {
    /**
     * This field stays 0 if setPickerRequest is never called, so a reader matching on a request id
     * must not use 0 as its own id.
     */
    private int mPickerRequest;
    private LatLng mLatLng;
    private String mAddressName;
    /**
     * This field stays null unless set, as do the other object fields.
     */
    private String mPlaceGuid;

    public int getPickerRequest() {
        return mPickerRequest;
    }

    public void setPickerRequest(int pickerRequest) {
        mPickerRequest = pickerRequest;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }

    public String getAddressName() {
        return mAddressName;
    }

    public void setAddressName(String addressName) {
        mAddressName = addressName;
    }

    public String getPlaceGuid() {
        return mPlaceGuid;
    }

    public void setPlaceGuid(String placeGuid) {
        mPlaceGuid = placeGuid;
    }
}
