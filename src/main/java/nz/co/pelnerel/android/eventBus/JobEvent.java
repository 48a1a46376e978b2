package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Job event
 */
public class JobEvent extends BaseEvent {
}
