package nz.co.pelnerel.android.eventBus;

/**
 * Used for EventBus. Internal notification event
 */
public class InternalNotificationEvent extends BaseEvent {
}
