package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Place sync event
 */

public class SyncPlaceEvent extends BaseEvent {

}
