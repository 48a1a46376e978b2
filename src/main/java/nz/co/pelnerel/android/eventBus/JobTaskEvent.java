package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Job task event
 */
public class JobTaskEvent extends BaseEvent {
}
