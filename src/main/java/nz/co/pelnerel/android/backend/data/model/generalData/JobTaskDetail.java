/*
 * Serializable value object for one job task, holding its guid, name, duration and notes, and the
 * guids of the linked user, device, trailer device and resource type. Each accessor stores or
 * returns its field unchanged with no validation, so any field may be null.
 */
package nz.co.pelnerel.android.backend.data.model.generalData;

import java.io.Serializable;

/**
 * Job task detail data object
 */
public class JobTaskDetail implements Serializable {

    /**
     * Java serialization compares this value when reading a stored object, so changing it makes
     * JobTaskDetail objects serialized earlier fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 10L;

    private String guid;
    private String name;
    /**
     * Boxed Integer, and no unit or range is enforced here; it stays null until setDuration is
     * called, so unboxing it earlier throws.
     */
    private Integer duration;
    private String userGuid;
    private String notes;
    private String deviceGuid;
    private String trailerDeviceGuid;
    private String resourceTypeGuid;

    //region Getters and Setters

    public void setGuid(String guid) {
        this.guid = guid;
    }
    public String getGuid() {
        return guid;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public Integer getDuration() {
        return duration;
    }
    public void setDuration(Integer duration) {
        this.duration = duration;
    }
    public String getUserGuid() {
        return userGuid;
    }
    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }
    public String getNotes() {
        return notes;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    public String getDeviceGuid() {
        return deviceGuid;
    }
    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }
    public String getTrailerDeviceGuid() {
        return trailerDeviceGuid;
    }
    public void setTrailerDeviceGuid(String trailerDeviceGuid) {
        this.trailerDeviceGuid = trailerDeviceGuid;
    }
    public String getResourceTypeGuid() {
        return resourceTypeGuid;
    }
    public void setResourceTypeGuid(String resourceTypeGuid) {
        this.resourceTypeGuid = resourceTypeGuid;
    }
    //endregion
}
