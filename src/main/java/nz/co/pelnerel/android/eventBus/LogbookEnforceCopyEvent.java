package nz.co.pelnerel.android.eventBus;

/**
 * Logbook events for EventBus Library
 */

public class LogbookEnforceCopyEvent extends BaseEvent {
}
