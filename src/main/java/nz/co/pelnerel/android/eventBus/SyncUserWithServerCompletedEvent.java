package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. When User sync with server is complete
 */

public class SyncUserWithServerCompletedEvent extends BaseEvent {

}
