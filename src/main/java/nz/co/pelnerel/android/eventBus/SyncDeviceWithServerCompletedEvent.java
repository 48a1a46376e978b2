package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. When device sync with server is complete
 */

public class SyncDeviceWithServerCompletedEvent extends BaseEvent {

}
