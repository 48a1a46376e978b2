package nz.co.pelnerel.android.eventBus;

/**
 * Logbook events for EventBus Library
 */

public class LogbookHistoryByUserEvent extends BaseEvent {

    /**
     * Does nothing beyond the BaseEvent constructor, so the status starts null.
     */
    public LogbookHistoryByUserEvent() {

    }
}
