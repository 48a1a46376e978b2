package nz.co.pelnerel.android.eventBus;

/**
 * Used for EventBus. Incident photo list event
 */
public class IncidentPhotoListEvent extends BaseEvent {
}
