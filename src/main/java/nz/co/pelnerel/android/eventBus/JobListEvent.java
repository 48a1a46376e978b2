package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Job list event
 */
public class JobListEvent extends BaseEvent {
}
