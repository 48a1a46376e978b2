package nz.co.pelnerel.android.eventBus;

/**
 * Used for EventBus. Device activities for a device
 */

public class DeviceActivitiesEvent extends BaseEvent {
    /**
     * This field is package-private, so classes in this package can set it without the setter.
     */
    String deviceGuid;

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }
}
