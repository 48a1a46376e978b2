package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Reminder event
 */
public class ReminderEvent extends BaseEvent {
}
