package nz.co.pelnerel.android.eventBus;

/**
 * Used for EventBus. Device list event
 */

public class DeviceListEvent extends BaseEvent {
}
