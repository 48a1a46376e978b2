package nz.co.pelnerel.android.eventBus;

/**
 * BLE events for EventBus library
 */

public class BLEEvent extends BaseEvent {

}
