/*
 * Plain serializable bean for one selectable reason, carrying a numeric id, a guid, a type and a
 * display name, each read and written through its own getter and setter.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * Reason of a given type, chosen from a list.
 */
public class Reason implements Serializable {

    /**
     * Fixed stream version; changing it makes previously serialized Reason objects fail to load.
     */
    private static final long serialVersionUID = 10L;

    public long id;
    private String guid;
    private String type;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
