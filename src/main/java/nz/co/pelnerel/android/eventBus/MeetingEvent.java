package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Meeting event
 */
public class MeetingEvent extends BaseEvent {
}
