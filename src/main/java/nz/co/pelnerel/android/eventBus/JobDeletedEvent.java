/*
 * Payload-free event whose only data is the response status inherited from BaseEvent.
 */
package nz.co.pelnerel.android.eventBus;

public class JobDeletedEvent extends BaseEvent {
}
