package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Job time event
 */
public class JobTimeEvent extends BaseEvent {
}
