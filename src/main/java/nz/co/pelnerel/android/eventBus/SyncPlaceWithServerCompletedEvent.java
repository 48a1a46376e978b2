package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. When Place sync with server is complete
 */

public class SyncPlaceWithServerCompletedEvent extends BaseEvent {

}
