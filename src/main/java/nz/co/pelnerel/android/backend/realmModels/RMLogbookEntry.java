package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.TILogbookEntryType;

public class RMLogbookEntry extends RealmObject implements Serializable {
    @PrimaryKey
    @Expose
    public String guid;

    /**
     * userGuid, dirty and delete are read from server JSON but never sent back, while RMTimecard
     * keeps its flags on the device only.
     */
    @Expose(deserialize = true, serialize = false)
    public String userGuid;

    @Expose
    public String deviceGuid;

    @Expose
    public String udid;

    @Expose(deserialize = true, serialize = false)
    public Boolean dirty;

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

    @Expose
    public String logbookEntryTypeGuid;

    // not synced with server
    @Expose(deserialize = false, serialize = false)
    private String logbookEntryTypeName;

    @Expose
    public Double startAltitude;

    @Expose
    public Double finishAltitude;

    @Expose
    public long cwd;

    @Expose
    public long cwp;

    @Expose
    public String invalidRest;

    @Expose(deserialize = false, serialize = false)
    public Date created;

    /**
     * Starts neither dirty nor marked for deletion, so these Boolean flags are never null on a new
     * entry.
     */
    public RMLogbookEntry() {
        dirty = false;
        delete = false;
    }

    /**
     * A value set through the setter wins. Otherwise the name is looked up by logbookEntryTypeGuid
     * on every call, and "" is returned when no type matches.
     */
    public String getLogbookEntryTypeName() {
        if (this.logbookEntryTypeName != null) return this.logbookEntryTypeName;

        TILogbookEntryType logbookEntryType = GeneralService.getInstance().getLogbookClient().getLogbookEntryTypeByGuid(logbookEntryTypeGuid);
        if (logbookEntryType != null) {
            return logbookEntryType.getName();
        }

        return "";
    }

    public void setLogbookEntryTypeName(String value) {
        this.logbookEntryTypeName = value;
    }
}
