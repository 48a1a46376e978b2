/*
 * Event naming a request stage by a type string, for which the class defines start, complete and
 * error constants. It can also hold an optional payload string and a dialog title. It does not
 * extend BaseEvent, so it has no response status.
 */
package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. When request start/ complete/ errors
 */
 public class GeneralEvent {
    public static final String REQUEST_START = "RequestOnStart";
    public static final String REQUEST_COMPLETE = "RequestOnComplete";
    public static final String REQUEST_ERROR = "RequestOnError";
    private String type;
    private String payload;

    private String dialogTitle;

    /**
     * Leaves the payload null, which getPayload reports as an empty string.
     */
    public GeneralEvent(String type) {
        this.type = type;
    }

    public GeneralEvent(String type, String payload) {
        this.type = type;
        this.payload = payload;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayload() {
        // A null payload becomes "", so callers always get a non-null string. For example, new
        // GeneralEvent(REQUEST_START).getPayload() returns "".
        return payload == null? "" :payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }
}
