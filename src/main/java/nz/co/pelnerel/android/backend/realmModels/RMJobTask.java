/*
 * Holds one job task as a record that Realm persists and Gson turns to and from JSON. Each field
 * has a realmGet$/realmSet$ pair from the Realm proxy interface. On an unmanaged instance these
 * pairs read and write the plain fields; a Realm-generated proxy subclass overrides them to use
 * the stored row instead. Code that must work for both kinds of instance therefore goes through
 * the accessors, as the constructor and toString do. Fields marked @Expose travel in JSON, while
 * job, dirty and delete stay local, and dirty and delete start false on every new instance.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

public class RMJobTask extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface {
    /**
     * guid is the Realm primary key, so Realm keeps it unique within this table and finds objects
     * by it; being exposed, the same key is also written to and read from JSON.
     */
    @Expose
    @PrimaryKey
    public String guid;
    @Expose
    public Date actualFinishDate;
    @Expose
    public Date actualStartDate;
    @Expose
    public String dependencyJobTaskGuid;
    @Expose
    public String dependencyType;
    @Expose
    public String dependencyTypeGuid;
    /**
     * dependencyLag is a primitive int, so it can never be null and keeps 0 when JSON leaves it
     * out, unlike duration below, which is a nullable Integer.
     */
    @Expose
    public int dependencyLag;
    @Expose
    public String deviceGuid;
    @Expose
    public Integer duration;
    @Expose
    public String finishChecklistGuid;
    @Expose
    public Date finishDate;
    @Expose
    public String jobGuid;
    /**
     * isFixed is a boxed Boolean, so it can be null as well as true or false when no value was set
     * or received.
     */
    @Expose
    public Boolean isFixed;
    // Not serialized; jobGuid carries the reference to the job
    @Expose(serialize = false, deserialize = false)
    public RMJob job;
    @Expose
    public String notes;
    @Expose
    public String operatorUserGuid;
    /**
     * percentComplete is a primitive double that defaults to 0.0; nothing in this class limits its
     * range.
     */
    @Expose
    public double percentComplete;
    @Expose
    public String placeGuid;
    @Expose
    public String resourceTypeGuid;
    @Expose
    public String startChecklistGuid;
    @Expose
    public Date startDate;
    @Expose
    public String status;
    @Expose
    public String statusGuid;
    @Expose
    public String taskGuid;
    @Expose
    public String taskCode;
    @Expose
    public String trailerDeviceGuid;
    @Expose
    public String userGuid;
    @Expose
    public String name;
    /**
     * deleted is an exposed String and is separate from the Boolean delete flag below, which never
     * appears in JSON.
     */
    @Expose
    public String deleted;

    /**
     * dirty is stored by Realm but skipped by Gson in both directions, so it is never sent and
     * parsed JSON cannot set it.
     */
    @Expose(serialize = false, deserialize = false)
    public Boolean dirty;

    /**
     * delete, like dirty, is persisted locally and excluded from JSON both ways.
     */
    @Expose(serialize = false, deserialize = false)
    public Boolean delete;

    /**
     * Realm needs a public no-argument constructor, and Gson uses one when it exists, so objects
     * built from JSON also start with dirty and delete false, since JSON never carries those two
     * fields.
     */
    public RMJobTask() {
        // The object context is injected before the realmSet$ calls below because, when this
        // instance is a proxy, those setters work through the proxy state that this call prepares.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The flags are set through the accessors rather than the fields so that a proxy records
        // the value too; without these two calls both would start as null.
        realmSet$dirty(false);
        realmSet$delete(false);
    }

    /**
     * Reads the name through its accessor so that a managed proxy reports its stored value; the
     * result is null when no name was set.
     */
    @Override
    public String toString() {
        return realmGet$name();
    }

    @Override
    public Date realmGet$actualFinishDate() {
        return actualFinishDate;
    }

    @Override
    public Date realmGet$actualStartDate() {
        return actualStartDate;
    }

    @Override
    public Boolean realmGet$delete() {
        return delete;
    }

    @Override
    public String realmGet$deleted() {
        return deleted;
    }

    @Override
    public String realmGet$dependencyJobTaskGuid() {
        return dependencyJobTaskGuid;
    }

    @Override
    public int realmGet$dependencyLag() {
        return dependencyLag;
    }

    @Override
    public String realmGet$dependencyType() {
        return dependencyType;
    }

    @Override
    public String realmGet$dependencyTypeGuid() {
        return dependencyTypeGuid;
    }

    @Override
    public String realmGet$deviceGuid() {
        return deviceGuid;
    }

    @Override
    public Boolean realmGet$dirty() {
        return dirty;
    }

    @Override
    public Integer realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$finishChecklistGuid() {
        return finishChecklistGuid;
    }

    @Override
    public Date realmGet$finishDate() {
        return finishDate;
    }

    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public Boolean realmGet$isFixed() {
        return isFixed;
    }

    /**
     * On an unmanaged task this returns whatever RMJob was assigned, possibly null; it is not
     * derived from jobGuid.
     */
    @Override
    public RMJob realmGet$job() {
        return job;
    }

    @Override
    public String realmGet$jobGuid() {
        return jobGuid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public String realmGet$operatorUserGuid() {
        return operatorUserGuid;
    }

    @Override
    public double realmGet$percentComplete() {
        return percentComplete;
    }

    @Override
    public String realmGet$placeGuid() {
        return placeGuid;
    }

    @Override
    public String realmGet$resourceTypeGuid() {
        return resourceTypeGuid;
    }

    @Override
    public String realmGet$startChecklistGuid() {
        return startChecklistGuid;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$statusGuid() {
        return statusGuid;
    }

    @Override
    public String realmGet$taskCode() {
        return taskCode;
    }

    @Override
    public String realmGet$taskGuid() {
        return taskGuid;
    }

    @Override
    public String realmGet$trailerDeviceGuid() {
        return trailerDeviceGuid;
    }

    @Override
    public String realmGet$userGuid() {
        return userGuid;
    }

    @Override
    public void realmSet$actualFinishDate(Date actualFinishDate) {
        this.actualFinishDate = actualFinishDate;
    }

    @Override
    public void realmSet$actualStartDate(Date actualStartDate) {
        this.actualStartDate = actualStartDate;
    }

    @Override
    public void realmSet$delete(Boolean delete) {
        this.delete = delete;
    }

    @Override
    public void realmSet$deleted(String deleted) {
        this.deleted = deleted;
    }

    @Override
    public void realmSet$dependencyJobTaskGuid(String dependencyJobTaskGuid) {
        this.dependencyJobTaskGuid = dependencyJobTaskGuid;
    }

    @Override
    public void realmSet$dependencyLag(int dependencyLag) {
        this.dependencyLag = dependencyLag;
    }

    @Override
    public void realmSet$dependencyType(String dependencyType) {
        this.dependencyType = dependencyType;
    }

    @Override
    public void realmSet$dependencyTypeGuid(String dependencyTypeGuid) {
        this.dependencyTypeGuid = dependencyTypeGuid;
    }

    @Override
    public void realmSet$deviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    @Override
    public void realmSet$dirty(Boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void realmSet$duration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$finishChecklistGuid(String finishChecklistGuid) {
        this.finishChecklistGuid = finishChecklistGuid;
    }

    @Override
    public void realmSet$finishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * Realm does not allow the primary key of a managed object to change; on an unmanaged instance
     * this simply replaces the field.
     */
    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$isFixed(Boolean isFixed) {
        this.isFixed = isFixed;
    }

    /**
     * Assigning job leaves jobGuid untouched; this class keeps the two in step nowhere.
     */
    @Override
    public void realmSet$job(RMJob job) {
        this.job = job;
    }

    @Override
    public void realmSet$jobGuid(String jobGuid) {
        this.jobGuid = jobGuid;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$operatorUserGuid(String operatorUserGuid) {
        this.operatorUserGuid = operatorUserGuid;
    }

    @Override
    public void realmSet$percentComplete(double percentComplete) {
        this.percentComplete = percentComplete;
    }

    @Override
    public void realmSet$placeGuid(String placeGuid) {
        this.placeGuid = placeGuid;
    }

    @Override
    public void realmSet$resourceTypeGuid(String resourceTypeGuid) {
        this.resourceTypeGuid = resourceTypeGuid;
    }

    @Override
    public void realmSet$startChecklistGuid(String startChecklistGuid) {
        this.startChecklistGuid = startChecklistGuid;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$statusGuid(String statusGuid) {
        this.statusGuid = statusGuid;
    }

    @Override
    public void realmSet$taskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    @Override
    public void realmSet$taskGuid(String taskGuid) {
        this.taskGuid = taskGuid;
    }

    @Override
    public void realmSet$trailerDeviceGuid(String trailerDeviceGuid) {
        this.trailerDeviceGuid = trailerDeviceGuid;
    }

    @Override
    public void realmSet$userGuid(String userGuid) {
        this.userGuid = userGuid;
    }
}
