package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. When general data sync is complete
 */

public class SyncGeneralDataCompletedEvent extends BaseEvent {

}
