/*
 * Defines a timecard that Realm stores locally and Gson maps to and from JSON, covering job and
 * task links, start and finish times, positions, places and addresses. The Expose annotations keep
 * local bookkeeping fields out of JSON in both directions, while the synced fields travel both
 * ways.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

public class RMTimecard extends RealmObject implements Serializable {
    /**
     * Primary key, so a timecard with a repeated guid refers to the same stored row.
     */
    @Expose
    @PrimaryKey
    public String guid;

    @Expose
    public String deviceGuid;

    @Expose
    public String userGuid;

    /**
     * A primitive boolean, so it is false until set, and it is never read from or written to JSON.
     */
    @Expose(deserialize = false, serialize = false)
    public boolean autoClosed;

    /**
     * Unlike the logbook entry's dirty flag, this one is not accepted from JSON either, so only
     * local code changes it.
     */
    @Expose(deserialize = false, serialize = false)
    public Boolean dirty;

    @Expose(deserialize = false, serialize = false)
    public Boolean delete;

    /**
     * Kept only on the device and not part of JSON; no code here sets it.
     */
    @Expose(deserialize = false, serialize = false)
    public Date lastTimeNotified;

    @Expose
    public String jobGuid;

    @Expose
    public String taskGuid;

    @Expose
    public String startAddress;

    @Expose
    public String finishAddress;

    @Expose
    public Double startLatitude;

    @Expose
    public Double startLongitude;

    @Expose
    public Double finishLatitude;

    @Expose
    public Double finishLongitude;

    @Expose
    public Date startDateTime;

    @Expose
    public Date finishDateTime;

    @Expose
    public String jobCode;

    @Expose
    public String taskCode;

    @Expose
    public String trailerGuid;

    @Expose
    public String notes;

    @Expose
    public String signed;

    @Expose
    public String startPlaceGuid;

    @Expose
    public String finishPlaceGuid;

    @Expose
    public Date actualStartDateTime;

    @Expose
    public Date actualFinishDateTime;

    @Expose
    public Double startAltitude;

    @Expose
    public Double finishAltitude;

    @Expose
    public String jobTaskGuid;

    @Expose
    public String accountGuid;

    @Expose
    public String managerGuid;

    /**
     * The createdAt and updatedAt times stay out of JSON in both directions, so they only hold
     * values set by local code.
     */
    @Expose(deserialize = false, serialize = false)
    public Date createdAt;

    @Expose(deserialize = false, serialize = false)
    public Date updatedAt;

    /**
     * Gives the boxed dirty and delete flags a false value, so reading them does not return null
     * on a new timecard.
     */
    public RMTimecard() {
        dirty = false;
        delete = false;
    }
}
