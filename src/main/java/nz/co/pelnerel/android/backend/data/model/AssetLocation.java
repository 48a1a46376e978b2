/*
 * Asset location record with private fields behind getters and setters; toString returns the name,
 * which may be null.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * Location (store, site) where assets are kept.
 */
public class AssetLocation implements Serializable {

    /**
     * The same fixed serialVersionUID as Asset and Beacon.
     */
    private static final long serialVersionUID = 10L;

    /**
     * A primitive long, so an unset id reads as 0, while dirty is a Boolean and stays null until
     * set.
     */
    private long id;
    private String name;
    private String guid;
    private String placeGuid;
    private Boolean dirty;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPlaceGuid() {
        return placeGuid;
    }

    public void setPlaceGuid(String placeGuid) {
        this.placeGuid = placeGuid;
    }

    public Boolean getDirty() {
        return dirty;
    }

    public void setDirty(Boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public String toString() {
        return name;
    }
}
