package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Job product event
 */
public class JobProductEvent extends BaseEvent {
}
