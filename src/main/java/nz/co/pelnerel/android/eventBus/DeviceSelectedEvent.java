/*
 * Event carrying the selected Device, which is supplied to the constructor and can be replaced
 * through the setter. The response status is inherited from BaseEvent.
 */
package nz.co.pelnerel.android.eventBus;

import nz.co.pelnerel.android.backend.data.model.Device;

/**
 * Device selected event for EventBus Library
 */
public class DeviceSelectedEvent extends BaseEvent {
    private Device transitDevice;
    public DeviceSelectedEvent(Device transitDevice){
        this.transitDevice = transitDevice;
    }
    public Device getTransitDevice() {
        return transitDevice;
    }

    public void setTransitDevice(Device transitDevice) {
        this.transitDevice = transitDevice;
    }
}
