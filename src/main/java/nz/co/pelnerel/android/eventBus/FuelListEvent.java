package nz.co.pelnerel.android.eventBus;

/**
 * Used for EventBus. Fuel list event
 */
public class FuelListEvent extends BaseEvent {
}
