package nz.co.pelnerel.android.eventBus;

/**
 * Used for EventBus. Hazard photo list event
 */
public class HazardPhotoListEvent extends BaseEvent {
}
