package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Device location event
 */

public class DeviceLocationEvent extends BaseEvent {
}
