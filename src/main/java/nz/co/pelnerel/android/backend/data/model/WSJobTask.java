/*
 * Holds one job task as Gson reads and writes it. It has identifiers linking it to a job, task,
 * place, device, trailer device, user and resource type. It also holds scheduling values (start
 * date, duration, and a dependency on another task with a type and lag, plus a fixed flag) and
 * progress (percent complete and status). Each field sits beside its accessors, which only store
 * or return it with no conversion. No scheduling is computed here: a dependency is only the other
 * task's guid, so resolving it and applying the lag falls to calling code.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSJobTask {


    @SerializedName("notes")
    @Expose
    private String notes;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Refers to another task by guid only. Nothing here resolves it or checks that the task
     * exists.
     */
    @SerializedName("dependencyJobTaskGuid")
    @Expose
    private String dependencyJobTaskGuid;

    public void setDependencyJobTaskGuid(String dependencyJobTaskGuid) {
        this.dependencyJobTaskGuid = dependencyJobTaskGuid;
    }
    public String getDependencyJobTaskGuid() {return dependencyJobTaskGuid;}

    @SerializedName("deviceGuid")
    @Expose
    private String deviceGuid;

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    @SerializedName("dependencyType")
    @Expose
    private String dependencyType;

    public String getDependencyType() {
        return dependencyType;
    }

    public void setDependencyType(String dependencyType) {
        this.dependencyType = dependencyType;
    }

    /**
     * Primitive int, so a missing key leaves 0 and a zero duration cannot be told from an absent
     * one. A fractional JSON value such as 2.5 makes Gson throw, while 2.0 is accepted.
     */
    @SerializedName("duration")
    @Expose
    private int duration;

    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }

    /**
     * Follows the same int rules as duration. A negative value is stored as given, since nothing
     * checks the range.
     */
    @SerializedName("dependencyLag")
    @Expose
    private int dependencyLag;

    public int getDependencyLag() { return dependencyLag; }
    public void setDependencyLag(int dependencyLag) { this.dependencyLag = dependencyLag; }


    @SerializedName("guid")
    @Expose
    private String guid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @SerializedName("jobGuid")
    @Expose
    private String jobGuid;

    public String getJobGuid() {
        return jobGuid;
    }
    public void setJobGuid(String jobGuid) {
        this.jobGuid = jobGuid;
    }

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("placeGuid")
    @Expose
    private String placeGuid;

    public String getPlaceGuid() {
        return placeGuid;
    }

    public void setPlaceGuid(String placeGuid) {
        this.placeGuid = placeGuid;
    }


    @SerializedName("resourceTypeGuid")
    @Expose
    private String resourceTypeGuid;

    public void setResourceTypeGuid(String resourceTypeGuid) {
        this.resourceTypeGuid = resourceTypeGuid;
    }

    public String getResourceTypeGuid() {
        return resourceTypeGuid;
    }

    /**
     * Kept as the JSON string. Adding duration or dependencyLag to it needs the caller to parse it
     * first.
     */
    @SerializedName("startDate")
    @Expose
    private String startDate;

    public String getStartDate() { return this.startDate; }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @SerializedName("trailerDeviceGuid")
    @Expose
    private String trailerDeviceGuid;

    public String getTrailerDeviceGuid() {
        return trailerDeviceGuid;
    }
    public void setTrailerDeviceGuid(String trailerDeviceGuid) {
        this.trailerDeviceGuid = trailerDeviceGuid;
    }

    @SerializedName("userGuid")
    @Expose
    private String userGuid;

    public String getUserGuid() {
        return userGuid;
    }
    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }


    /**
     * Boxed, so an absent key reads as null, unlike percentComplete, which is primitive.
     */
    @SerializedName("isFixed")
    @Expose
    private Boolean isFixed;

    public Boolean getIsFixed() {
        return isFixed;
    }
    public void setIsFixed(Boolean isFixed) {
        this.isFixed = isFixed;
    }


    /**
     * Primitive double, so it defaults to 0.0 when the key is absent. No range is enforced, and
     * any value the JSON holds is stored unchanged.
     */
    @SerializedName("percentComplete")
    @Expose
    private double percentComplete;

    public double getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(double percentComplete) {
        this.percentComplete = percentComplete;
    }

    @SerializedName("status")
    @Expose
    private String status;
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Distinct from guid; the class never compares or copies the two.
     */
    @SerializedName("taskGuid")
    @Expose
    private String taskGuid;
    public void setTaskGuid(String taskGuid) {this.taskGuid = taskGuid;}
    public String getTaskGuid() {return taskGuid;}


}
