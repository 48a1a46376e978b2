/*
 * Writes SosEvent entities into an ObjectBox store. put splits the entity's thirteen non-id fields
 * over four native collect calls on the same cursor handle, grouped by value type. The first call
 * takes four strings. The second takes two strings with the date, the flag and latitude. The third
 * takes longitude, heading and altitude, and the last takes speed together with the entity id.
 * Only that last call returns the stored id, which is copied back onto the entity. Each null field
 * is sent with property id 0 so that it is skipped.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class SosEventCursor extends Cursor<SosEvent> {
    private static final SosEvent_.SosEventIdGetter ID_GETTER = SosEvent_.__ID_GETTER;
    private static final int __ID_guid = SosEvent_.guid.id;
    private static final int __ID_deviceGuid = SosEvent_.deviceGuid.id;
    private static final int __ID_status = SosEvent_.status.id;
    private static final int __ID_message = SosEvent_.message.id;
    private static final int __ID_userGuid = SosEvent_.userGuid.id;
    private static final int __ID_dateTime = SosEvent_.dateTime.id;
    private static final int __ID_latitude = SosEvent_.latitude.id;
    private static final int __ID_longitude = SosEvent_.longitude.id;
    private static final int __ID_heading = SosEvent_.heading.id;
    private static final int __ID_altitude = SosEvent_.altitude.id;
    private static final int __ID_speed = SosEvent_.speed.id;
    private static final int __ID_address = SosEvent_.address.id;
    private static final int __ID_dirty = SosEvent_.dirty.id;

    public SosEventCursor(Transaction transaction, long cursorHandle, BoxStore store) {
        super(transaction, cursorHandle, SosEvent_.__INSTANCE, store);
    }

    @Override
    public long getId(SosEvent event) {
        return ID_GETTER.getId(event);
    }

    @Override
    public long put(SosEvent event) {
        String guid = event.guid;
        int guidId = guid != null?__ID_guid:0;
        String deviceGuid = event.deviceGuid;
        int deviceGuidId = deviceGuid != null?__ID_deviceGuid:0;
        String status = event.status;
        int statusId = status != null?__ID_status:0;
        String message = event.message;
        int messageId = message != null?__ID_message:0;
        // This call and the next two pass 0L as the id; only the final call carries the entity's
        // id.
        collect400000(this.cursor, 0L, 1, guidId, guid, deviceGuidId, deviceGuid, statusId, status, messageId, message);
        String userGuid = event.userGuid;
        int userGuidId = userGuid != null?__ID_userGuid:0;
        String address = event.address;
        int addressId = address != null?__ID_address:0;
        Date dateTime = event.dateTime;
        int dateTimeId = dateTime != null?__ID_dateTime:0;
        Boolean dirty = event.dirty;
        int dirtyId = dirty != null?__ID_dirty:0;
        Double latitude = event.latitude;
        int latitudeId = latitude != null?__ID_latitude:0;
        long cursorHandle = this.cursor;
        // Dates are stored as milliseconds since the epoch via getTime; a null date sends 0L with
        // property id 0.
        long dateTimeValue = dateTimeId != 0?dateTime.getTime():0L;
        boolean dirtyValue;
        double latitudeValue;
        byte dirtyFlag;
        // A null dirty is treated as false, but dirtyId is then 0, so the flag is not written
        // anyway.
        if(dirtyId != 0) {
            dirtyValue = dirty.booleanValue();
        } else {
            dirtyValue = false;
        }

        // The boolean is passed as 1 or 0 in one of the call's integer slots.
        if(dirtyValue) {
            dirtyFlag = 1;
        } else {
            dirtyFlag = 0;
        }

        if(latitudeId != 0) {
            latitudeValue = latitude.doubleValue();
        } else {
            latitudeValue = 0.0D;
        }

        collect313311(cursorHandle, 0L, 0, userGuidId, userGuid, addressId, address, 0, null, 0, null, dateTimeId, dateTimeValue, dirtyId, dirtyFlag, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, latitudeId, latitudeValue);
        Double longitude = event.longitude;
        int longitudeId;
        if(longitude != null) {
            longitudeId = __ID_longitude;
        } else {
            longitudeId = 0;
        }

        Double heading = event.heading;
        int headingId;
        if(heading != null) {
            headingId = __ID_heading;
        } else {
            headingId = 0;
        }

        Double altitude = event.altitude;
        int altitudeId;
        if(altitude != null) {
            altitudeId = __ID_altitude;
        } else {
            altitudeId = 0;
        }

        // Each optional double is unboxed only when its id is non-zero. A null longitude, heading
        // or altitude therefore sends 0.0 and is skipped, instead of throwing on unboxing.
        collect002033(this.cursor, 0L, 0, 0, 0L, 0, 0L, 0, 0.0F, 0, 0.0F, 0, 0.0F, longitudeId, longitudeId != 0?longitude.doubleValue():0.0D, headingId, headingId != 0?heading.doubleValue():0.0D, altitudeId, altitudeId != 0?altitude.doubleValue():0.0D);
        Long id = event.id;
        Double speed = event.speed;
        int speedId;
        if(speed != null) {
            speedId = __ID_speed;
        } else {
            speedId = 0;
        }

        // A null id is sent as 0L, which has the store assign a new id; for example, a fresh event
        // with id null comes back with event.id set to that new value.
        long newId = collect313311(this.cursor, id != null?id.longValue():0L, 2, 0, null, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, speedId, speedId != 0?speed.doubleValue():0.0D);
        event.id = newId;
        return newId;
    }

    /**
     * Creates a SosEventCursor for each cursor handle the store opens for this entity.
     */
    static final class Factory implements CursorFactory<SosEvent> {
        @Override
        public Cursor<SosEvent> createCursor(Transaction transaction, long cursorHandle, BoxStore store) {
            return new SosEventCursor(transaction, cursorHandle, store);
        }
    }
}
