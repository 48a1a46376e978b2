/*
 * Defines a logbook entry that Realm stores locally and Gson maps to and from JSON, with start and
 * finish readings, times, positions and addresses plus links to a logbook and an entry type. Each
 * realmGet$ and realmSet$ method reads or writes its matching field directly, and the public
 * getters go through those accessors instead of the fields. The Expose annotations decide which
 * fields go in each JSON direction, but only when Gson is built to honour them.
 * getLogbookEntryTypeName is the one method with logic: it prefers a locally stored name and
 * otherwise asks the shared GeneralService logbook client.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.TILogbookEntryType;

/**
 * Implementing the generated proxy interface here means a managed Realm proxy can override these
 * accessors, so code that must see stored values should call the accessors rather than read the
 * public fields.
 */
public class RMLogbookEntry extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface {
    /**
     * Primary key, so within one Realm no two entries may share a guid, and writing an entry with
     * an existing guid targets that stored row.
     */
    @PrimaryKey
    @Expose
    public String guid;

    /**
     * Read from incoming JSON but never written to outgoing JSON, so the server supplies the owner
     * and the client does not send it back.
     */
    @Expose(deserialize = true, serialize = false)
    public String userGuid;

    @Expose
    public String deviceGuid;

    @Expose
    public String udid;

    /**
     * Read from JSON and never sent, and it starts as false from the constructor; the dirty and
     * delete fields are kept for local sync bookkeeping.
     */
    @Expose(deserialize = true, serialize = false)
    public Boolean dirty;

    /**
     * Same JSON rule as dirty: accepted on input, never sent, and false by default.
     */
    @Expose(deserialize = true, serialize = false)
    public Boolean delete;

    @Expose
    public String registrationNumber;

    @Expose
    public Double startDistanceReading;

    @Expose
    public Double finishDistanceReading;

    @Expose
    public Date enteredStartDateTime;

    @Expose
    public Date enteredFinishDateTime;

    @Expose
    public Date startDateTime;

    @Expose
    public Date finishDateTime;

    @Expose
    public Double startLatitude;

    @Expose
    public Double startLongitude;

    @Expose
    public Double finishLatitude;

    @Expose
    public Double finishLongitude;

    @Expose
    public String startAddress;

    @Expose
    public String finishAddress;

    @Expose
    public String notes;

    @Expose
    public String logbookGuid;

    /**
     * getLogbookEntryTypeName uses this guid to look up the type when no name has been stored on
     * the entry.
     */
    @Expose
    public String logbookEntryTypeGuid;

    // not synced with server
    @Expose(deserialize = false, serialize = false)
    private String logbookEntryTypeName;

    @Expose
    public Double startAltitude;

    @Expose
    public Double finishAltitude;

    /**
     * Primitive long, so it holds 0 rather than null until it is set, and that 0 is what gets
     * serialised.
     */
    @Expose
    public long cwd;

    @Expose
    public long cwp;

    /**
     * Exposed in both directions as a plain string; nothing in this class reads or interprets it.
     */
    @Expose
    public String invalidRest;

    /**
     * Excluded from JSON in both directions, so it only holds a value that local code sets through
     * realmSet$created.
     */
    @Expose(deserialize = false, serialize = false)
    public Date created;

    /**
     * Without these assignments the boxed Boolean fields would start as null, and code that
     * unboxes them would throw; new entries start as neither dirty nor marked for deletion.
     */
    public RMLogbookEntry() {
        dirty = false;
        delete = false;
    }

    /**
     * Resolves a display name in three steps: a stored name wins, even an empty one; otherwise the
     * entry type whose guid matches logbookEntryTypeGuid supplies its name; otherwise the result
     * is an empty string. For example, with no stored name and a type guid the client does not
     * know, the result is "". A null type guid is passed to the client unchanged, so what happens
     * then depends on getLogbookEntryTypeByGuid.
     */
    public String getLogbookEntryTypeName() {
        String storedName = realmGet$logbookEntryTypeName();
        if (storedName != null) return storedName;

        // This lookup runs on every call that has no stored name, and the result is not cached
        // here; call setLogbookEntryTypeName to avoid repeated lookups.
        TILogbookEntryType logbookEntryType = GeneralService.getInstance().getLogbookClient().getLogbookEntryTypeByGuid(realmGet$logbookEntryTypeGuid());
        if (logbookEntryType != null) {
            return logbookEntryType.getName();
        }

        return "";
    }

    /**
     * Goes through the accessor so that a managed proxy's stored value is returned instead of the
     * plain field.
     */
    public Date getStartDateTime() {
        return realmGet$startDateTime();
    }

    public Date getFinishDateTime() {
        return realmGet$finishDateTime();
    }

    public String getNotes() {
        return realmGet$notes();
    }

    /**
     * Writes through the accessor so the stored value of the private field changes on a managed
     * object as well. This name is never sent to or read from JSON.
     */
    public void setLogbookEntryTypeName(String value) {
        realmSet$logbookEntryTypeName(value);
    }

    /**
     * Each realmGet$ method from here on returns its field unchanged, and each realmSet$ method
     * assigns it unchanged; no method checks or converts its value.
     */
    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public long realmGet$cwp() {
        return cwp;
    }

    @Override
    public long realmGet$cwd() {
        return cwd;
    }

    @Override
    public String realmGet$deviceGuid() {
        return deviceGuid;
    }

    @Override
    public String realmGet$logbookGuid() {
        return logbookGuid;
    }

    @Override
    public String realmGet$logbookEntryTypeGuid() {
        return logbookEntryTypeGuid;
    }

    /**
     * The only way to read the private type name field; getLogbookEntryTypeName checks this value
     * before falling back to the lookup.
     */
    @Override
    public String realmGet$logbookEntryTypeName() {
        return logbookEntryTypeName;
    }

    @Override
    public String realmGet$invalidRest() {
        return invalidRest;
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
    public Date realmGet$enteredStartDateTime() {
        return enteredStartDateTime;
    }

    @Override
    public Double realmGet$startDistanceReading() {
        return startDistanceReading;
    }

    @Override
    public Double realmGet$startLatitude() {
        return startLatitude;
    }

    @Override
    public Double realmGet$startLongitude() {
        return startLongitude;
    }

    @Override
    public Double realmGet$startAltitude() {
        return startAltitude;
    }

    @Override
    public String realmGet$startAddress() {
        return startAddress;
    }

    @Override
    public Date realmGet$finishDateTime() {
        return finishDateTime;
    }

    @Override
    public Date realmGet$enteredFinishDateTime() {
        return enteredFinishDateTime;
    }

    @Override
    public Double realmGet$finishDistanceReading() {
        return finishDistanceReading;
    }

    @Override
    public Double realmGet$finishLatitude() {
        return finishLatitude;
    }

    @Override
    public Double realmGet$finishLongitude() {
        return finishLongitude;
    }

    @Override
    public Double realmGet$finishAltitude() {
        return finishAltitude;
    }

    @Override
    public String realmGet$finishAddress() {
        return finishAddress;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public String realmGet$udid() {
        return udid;
    }

    @Override
    public String realmGet$userGuid() {
        return userGuid;
    }

    @Override
    public Boolean realmGet$dirty() {
        return dirty;
    }

    @Override
    public Date realmGet$created() {
        return created;
    }

    @Override
    public Boolean realmGet$delete() {
        return delete;
    }

    /**
     * The setters store their value as given, including null for the boxed fields. Setting the
     * guid on an entry changes its primary key.
     */
    @Override
    public void realmSet$guid(String value) {
        this.guid = value;
    }

    @Override
    public void realmSet$cwp(long value) {
        this.cwp = value;
    }

    @Override
    public void realmSet$cwd(long value) {
        this.cwd = value;
    }

    @Override
    public void realmSet$deviceGuid(String value) {
        this.deviceGuid = value;
    }

    @Override
    public void realmSet$logbookGuid(String value) {
        this.logbookGuid = value;
    }

    @Override
    public void realmSet$logbookEntryTypeGuid(String value) {
        this.logbookEntryTypeGuid = value;
    }

    @Override
    public void realmSet$logbookEntryTypeName(String value) {
        this.logbookEntryTypeName = value;
    }

    @Override
    public void realmSet$invalidRest(String value) {
        this.invalidRest = value;
    }

    @Override
    public void realmSet$registrationNumber(String value) {
        this.registrationNumber = value;
    }

    @Override
    public void realmSet$startDateTime(Date value) {
        this.startDateTime = value;
    }

    @Override
    public void realmSet$enteredStartDateTime(Date value) {
        this.enteredStartDateTime = value;
    }

    @Override
    public void realmSet$startDistanceReading(Double value) {
        this.startDistanceReading = value;
    }

    @Override
    public void realmSet$startLatitude(Double value) {
        this.startLatitude = value;
    }

    @Override
    public void realmSet$startLongitude(Double value) {
        this.startLongitude = value;
    }

    @Override
    public void realmSet$startAltitude(Double value) {
        this.startAltitude = value;
    }

    @Override
    public void realmSet$startAddress(String value) {
        this.startAddress = value;
    }

    @Override
    public void realmSet$finishDateTime(Date value) {
        this.finishDateTime = value;
    }

    @Override
    public void realmSet$enteredFinishDateTime(Date value) {
        this.enteredFinishDateTime = value;
    }

    @Override
    public void realmSet$finishDistanceReading(Double value) {
        this.finishDistanceReading = value;
    }

    @Override
    public void realmSet$finishLatitude(Double value) {
        this.finishLatitude = value;
    }

    @Override
    public void realmSet$finishLongitude(Double value) {
        this.finishLongitude = value;
    }

    @Override
    public void realmSet$finishAltitude(Double value) {
        this.finishAltitude = value;
    }

    @Override
    public void realmSet$finishAddress(String value) {
        this.finishAddress = value;
    }

    @Override
    public void realmSet$notes(String value) {
        this.notes = value;
    }

    @Override
    public void realmSet$udid(String value) {
        this.udid = value;
    }

    @Override
    public void realmSet$userGuid(String value) {
        this.userGuid = value;
    }

    /**
     * Passing null here undoes the false default set by the constructor.
     */
    @Override
    public void realmSet$dirty(Boolean value) {
        this.dirty = value;
    }

    @Override
    public void realmSet$created(Date value) {
        this.created = value;
    }

    @Override
    public void realmSet$delete(Boolean value) {
        this.delete = value;
    }
}
