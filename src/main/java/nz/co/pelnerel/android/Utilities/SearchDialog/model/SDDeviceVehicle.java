/*
 * Holds a title and a selected flag, which it returns through the Searchable overrides, plus an
 * optional Device attached after construction.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.model;

import nz.co.pelnerel.android.Utilities.SearchDialog.core.Searchable;
import nz.co.pelnerel.android.backend.data.model.Device;

public class SDDeviceVehicle implements Searchable{

    /**
     * Stays null until setDevice is called, because the constructor only takes the title.
     */
    private Device mDevice;
    private String mTitle;
    /**
     * Boxed but starts false, so getSelected returns false rather than null.
     */
    private Boolean mSelected = false;

    public SDDeviceVehicle(String title){
        this.mTitle = title;
    }
    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns this so a title change can be chained.
     */
    public SDDeviceVehicle setTitle(String title) {
        mTitle = title;
        return this;
    }

    public Device getDevice() {
        return mDevice;
    }

    public void setDevice(Device device) {
        this.mDevice = device;
    }

    @Override
    public Boolean getSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }
}
