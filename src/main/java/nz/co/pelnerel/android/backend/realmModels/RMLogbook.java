/*
 * Holds one logbook record: user, licence and registration strings, the cwd and cwp long values,
 * start and finish times, device identifiers, notes and an ordered RealmList of RMLogbookEntry
 * children. Realm persists it and Gson exchanges it as JSON. Besides the realmGet$/realmSet$
 * pairs, a few plain getters and the localCwp setter go through those accessors so that they use
 * stored values on a managed proxy. fullName, updatedAt, createdAt and dirty are excluded from
 * JSON, and localCwp carries no @Expose at all.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

public class RMLogbook extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface {

    /**
     * Only dirty gets a starting value here; unlike the job models, this class has no delete flag.
     */
    public RMLogbook() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The value goes through the accessor so that a proxy records false as well; without this
        // call dirty would start as null.
        realmSet$dirty(false);
    }

    @Expose
    @PrimaryKey
    public String guid;

    @Expose
    public String userGuid;

    @Expose
    public String drivingLicence;

    @Expose
    public String registrationNumber;

    /**
     * cwd and cwp are primitive longs, so they are never null and stay 0 when absent from JSON.
     */
    @Expose
    public long cwd;

    @Expose
    public long cwp;

    private long localCwp;

    @Expose
    public Date startDateTime;

    @Expose
    public Date finishDateTime;

    @Expose
    public String udid;

    @Expose
    public String deviceGuid;

    @Expose
    public String notes;

    /**
     * On a managed logbook this is a live list backed by Realm; on an unmanaged one it holds
     * whatever was assigned or parsed and may be null.
     */
    @Expose
    public RealmList<RMLogbookEntry> logbookEntries;

    /**
     * fullName, updatedAt and createdAt are stored locally only; createdAt is kept as a String
     * while updatedAt is a Date.
     */
    @Expose(deserialize = false, serialize = false)
    public String fullName;

    @Expose(deserialize = false, serialize = false)
    public Date updatedAt;

    @Expose(deserialize = false, serialize = false)
    public String createdAt;

    @Expose(serialize = false, deserialize = false)
    public Boolean dirty;

    /**
     * Writes through realmSet$localCwp so that a managed logbook updates its stored row; on a
     * managed object Realm accepts this only inside a write transaction.
     */
    public void setLocalCwp(long localCwp) {
        realmSet$localCwp(localCwp);
    }

    /**
     * Reads through the accessor because on a proxy the plain field does not hold the stored
     * value.
     */
    public long getLocalCwp() {
        return realmGet$localCwp();
    }

    /**
     * Like getLocalCwp, this getter and getNotes read through their accessors and may return null.
     */
    public Date getFinishDateTime() {
        return realmGet$finishDateTime();
    }

    public String getNotes() {
        return realmGet$notes();
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public long realmGet$cwd() {
        return cwd;
    }

    @Override
    public long realmGet$cwp() {
        return cwp;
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
    public String realmGet$drivingLicence() {
        return drivingLicence;
    }

    @Override
    public Date realmGet$finishDateTime() {
        return finishDateTime;
    }

    @Override
    public String realmGet$fullName() {
        return fullName;
    }

    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public long realmGet$localCwp() {
        return localCwp;
    }

    @Override
    public RealmList<RMLogbookEntry> realmGet$logbookEntries() {
        return logbookEntries;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public String realmGet$registrationNumber() {
        return registrationNumber;
    }

    @Override
    public Date realmGet$startDateTime() {
        return startDateTime;
    }

    @Override
    public String realmGet$udid() {
        return udid;
    }

    @Override
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$userGuid() {
        return userGuid;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$cwd(long cwd) {
        this.cwd = cwd;
    }

    @Override
    public void realmSet$cwp(long cwp) {
        this.cwp = cwp;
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
    public void realmSet$drivingLicence(String drivingLicence) {
        this.drivingLicence = drivingLicence;
    }

    @Override
    public void realmSet$finishDateTime(Date finishDateTime) {
        this.finishDateTime = finishDateTime;
    }

    @Override
    public void realmSet$fullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$localCwp(long localCwp) {
        this.localCwp = localCwp;
    }

    @Override
    public void realmSet$logbookEntries(RealmList<RMLogbookEntry> logbookEntries) {
        this.logbookEntries = logbookEntries;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$registrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    @Override
    public void realmSet$startDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    @Override
    public void realmSet$udid(String udid) {
        this.udid = udid;
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$userGuid(String userGuid) {
        this.userGuid = userGuid;
    }
}
