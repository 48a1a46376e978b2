/*
 * Payload-free event; its explicit empty constructor behaves the same as the default constructor.
 */
package nz.co.pelnerel.android.eventBus;

public class JobSyncEvent extends BaseEvent{


    public JobSyncEvent() {
    }
}
