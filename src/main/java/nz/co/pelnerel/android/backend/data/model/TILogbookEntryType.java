/*
 * Read-only serializable logbook entry type holding a guid and a name, filled only by
 * deserialization since it has no setters.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * Type of logbook entry (work, rest, drive ...).
 */
public class TILogbookEntryType implements Serializable {

    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }
}
