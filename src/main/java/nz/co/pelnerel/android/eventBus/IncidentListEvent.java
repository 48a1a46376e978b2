package nz.co.pelnerel.android.eventBus;

/**
 * Used for EventBus. Incident list event
 */
public class IncidentListEvent extends BaseEvent {
}
