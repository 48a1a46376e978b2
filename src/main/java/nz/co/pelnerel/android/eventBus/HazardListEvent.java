package nz.co.pelnerel.android.eventBus;

/**
 * Used for EventBus. Hazard list event
 */
public class HazardListEvent extends BaseEvent {
}
