/*
 * Stores one time entry that links a start and a finish date to a job, a job task, a user, a
 * device, a time type and a docket through guid strings. Realm persists it and Gson exchanges it
 * as JSON through the @Expose fields. As in the other models here, each field has a
 * realmGet$/realmSet$ pair that a Realm proxy overrides for managed objects. The local-only delete
 * and dirty flags are set false when the object is built and are never serialized.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("unused")
public class RMJobTime extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface {

    /**
     * Realm and Gson both build instances through this no-argument constructor, so every new entry
     * starts with both flags false, and JSON cannot change them because both are excluded from it.
     */
    public RMJobTime() {
        // The context must be injected before the realmSet$ calls below, which on a proxy go
        // through its state rather than the plain fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$dirty(false);
        realmSet$delete(false);
    }

    /**
     * guid is the primary key, so Realm keeps it unique within the RMJobTime table.
     */
    @Expose
    @PrimaryKey
    public String guid;

    /**
     * finishDate and startDate are nullable java.util.Date values; nothing here checks that the
     * finish falls after the start.
     */
    @Expose
    public Date finishDate;

    @Expose
    public String jobGuid;

    @Expose
    public String deviceGuid;

    @Expose
    public String notes;

    /**
     * jobTaskGuid is a plain string rather than a Realm link, so Realm does not check that a
     * matching record exists.
     */
    @Expose
    public String jobTaskGuid;

    @Expose
    public String timeTypeGuid;

    @Expose
    public String userGuid;

    @Expose
    public Date startDate;

    @Expose
    public String docketGuid;

    /**
     * delete and dirty are stored locally but skipped by Gson when reading and when writing.
     */
    @Expose(serialize = false, deserialize = false)
    public Boolean delete;

    @Expose(serialize = false, deserialize = false)
    public Boolean dirty;

    @Override
    public Boolean realmGet$delete() {
        return delete;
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
    public String realmGet$docketGuid() {
        return docketGuid;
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
    public String realmGet$jobGuid() {
        return jobGuid;
    }

    @Override
    public String realmGet$jobTaskGuid() {
        return jobTaskGuid;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public String realmGet$timeTypeGuid() {
        return timeTypeGuid;
    }

    @Override
    public String realmGet$userGuid() {
        return userGuid;
    }

    @Override
    public void realmSet$delete(Boolean delete) {
        this.delete = delete;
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
    public void realmSet$docketGuid(String docketGuid) {
        this.docketGuid = docketGuid;
    }

    @Override
    public void realmSet$finishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$jobGuid(String jobGuid) {
        this.jobGuid = jobGuid;
    }

    @Override
    public void realmSet$jobTaskGuid(String jobTaskGuid) {
        this.jobTaskGuid = jobTaskGuid;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$timeTypeGuid(String timeTypeGuid) {
        this.timeTypeGuid = timeTypeGuid;
    }

    @Override
    public void realmSet$userGuid(String userGuid) {
        this.userGuid = userGuid;
    }
}
