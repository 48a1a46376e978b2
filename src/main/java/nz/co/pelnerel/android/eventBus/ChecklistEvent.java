package nz.co.pelnerel.android.eventBus;

/**
 * Checklist events for EventBus Library
 */

public class ChecklistEvent extends BaseEvent {
    /**
     * This is a boxed Boolean, so null can be assigned, and unboxing null throws
     * NullPointerException.
     */
    public Boolean isChecklistMandatoryUpdateOnly = false;
}
