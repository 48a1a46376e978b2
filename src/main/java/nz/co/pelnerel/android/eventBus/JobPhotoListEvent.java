package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Job photo list event
 */
public class JobPhotoListEvent extends BaseEvent {
}
