package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Job photo event
 */
public class JobPhotoEvent extends BaseEvent {
}
