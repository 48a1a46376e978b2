/*
 * Holds event-bus message types; the nested event carries no data.
 */
package nz.co.pelnerel.android.backend;

public class PelnerelEventBusMessage {

    public static class RucListResponseMessageEvent {
    }
}
