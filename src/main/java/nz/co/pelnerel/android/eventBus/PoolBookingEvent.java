package nz.co.pelnerel.android.eventBus;

/**
 * Pool booking events for EventBus Library
 */

public class PoolBookingEvent {
}
