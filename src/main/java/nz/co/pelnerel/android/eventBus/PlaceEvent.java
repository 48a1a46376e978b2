package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. When Place selected
 */

public class PlaceEvent extends BaseEvent {

}
