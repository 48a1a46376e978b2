/*
 * Event carrying a DeviceReadings object. It does not extend BaseEvent, so it has no response
 * status field.
 */
package nz.co.pelnerel.android.eventBus;

import nz.co.pelnerel.android.backend.data.model.DeviceReadings;

/**
 * Used for EventBus. Carries DeviceReadings
 */

public class DeviceReadingsEvent {
    /**
     * Stays null until setDeviceReadings is called.
     */
    private DeviceReadings mDeviceReadings;

    public DeviceReadings getDeviceReadings() {
        return mDeviceReadings;
    }

    public void setDeviceReadings(DeviceReadings mDeviceReadings) {
        this.mDeviceReadings = mDeviceReadings;
    }

}
