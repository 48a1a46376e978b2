package nz.co.pelnerel.android.eventBus;

/**
 * Used for EventBus. Device event
 */

public class DeviceEvent {
}
