/*
 * Writes Incident objects into the ObjectBox native store. put sends the fields in four collect
 * calls: two batches of four strings, then dates and doubles, then the final call carrying the id.
 * A field whose value is null gets property id 0, so it is left unset. After the store returns the
 * id, put stores it on the entity, attaches the BoxStore and applies pending changes to the photo
 * list.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for "Incident".
 */
public final class IncidentCursor extends Cursor<Incident> {
    // @formatter:off
    static final class Factory implements CursorFactory<Incident> {
        @Override
        public Cursor<Incident> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new IncidentCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    // @formatter:on

    private static final Incident_.IncidentIdGetter ID_GETTER = Incident_.__ID_GETTER;

    /**
     * Property ids are cached once from Incident_ so that each put avoids repeated lookups.
     */
    private static final int __ID_guid = Incident_.guid.id;
    private static final int __ID_deviceGuid = Incident_.deviceGuid.id;
    private static final int __ID_description = Incident_.description.id;
    private static final int __ID_type = Incident_.type.id;
    private static final int __ID_severity = Incident_.severity.id;
    private static final int __ID_status = Incident_.status.id;
    private static final int __ID_userGuid = Incident_.userGuid.id;
    private static final int __ID_dateTime = Incident_.dateTime.id;
    private static final int __ID_latitude = Incident_.latitude.id;
    private static final int __ID_longitude = Incident_.longitude.id;
    private static final int __ID_address = Incident_.address.id;
    private static final int __ID_dirty = Incident_.dirty.id;
    private static final int __ID_notifiedDate = Incident_.notifiedDate.id;
    private static final int __ID_notifiedLatitude = Incident_.notifiedLatitude.id;
    private static final int __ID_notifiedLongitude = Incident_.notifiedLongitude.id;
    private static final int __ID_distance = Incident_.distance.id;

    public IncidentCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Incident_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public long getId(Incident entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Incident entity) {
        String guid = entity.guid;
        // Using 0 instead of the property id tells the collect call to skip this slot, so a null
        // guid is stored as absent rather than as an empty value.
        int __id1 = guid != null ? __ID_guid : 0;
        String deviceGuid = entity.deviceGuid;
        int __id2 = deviceGuid != null ? __ID_deviceGuid : 0;
        String description = entity.description;
        int __id3 = description != null ? __ID_description : 0;
        String type = entity.type;
        int __id4 = type != null ? __ID_type : 0;
        // PUT_FLAG_FIRST opens the multi-call put. The id argument is 0 here because the real id
        // is only sent in the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, guid, __id2, deviceGuid, __id3, description, __id4, type);

        String severity = entity.severity;
        int __id5 = severity != null ? __ID_severity : 0;
        String status = entity.status;
        int __id6 = status != null ? __ID_status : 0;
        String userGuid = entity.userGuid;
        int __id7 = userGuid != null ? __ID_userGuid : 0;
        String address = entity.address;
        int __id8 = address != null ? __ID_address : 0;
        collect400000(cursor, 0, 0, __id5, severity, __id6, status, __id7, userGuid, __id8, address);

        Date dateTime = entity.dateTime;
        int __id9 = dateTime != null ? __ID_dateTime : 0;
        Date notifiedDate = entity.notifiedDate;
        int __id10 = notifiedDate != null ? __ID_notifiedDate : 0;
        Double latitude = entity.latitude;
        int __id11 = latitude != null ? __ID_latitude : 0;
        Double longitude = entity.longitude;
        int __id12 = longitude != null ? __ID_longitude : 0;
        Double notifiedLatitude = entity.notifiedLatitude;
        int __id13 = notifiedLatitude != null ? __ID_notifiedLatitude : 0;
        // Dates are stored as epoch milliseconds via getTime(). Each boxed Double is unboxed only
        // when its id is non-zero, which avoids a NullPointerException on null fields.
        collect002033(cursor, 0, 0,
                __id9, __id9 != 0 ? dateTime.getTime() : 0, __id10, __id10 != 0 ? notifiedDate.getTime() : 0, 0, 0, 0, 0, 0, 0, __id11, __id11 != 0 ? latitude : 0, __id12, __id12 != 0 ? longitude : 0, __id13, __id13 != 0 ? notifiedLatitude : 0);

        Long id = entity.id;
        Boolean dirty = entity.dirty;
        int __id14 = dirty != null ? __ID_dirty : 0;
        Double notifiedLongitude = entity.notifiedLongitude;
        int __id15 = notifiedLongitude != null ? __ID_notifiedLongitude : 0;
        // A null id becomes 0, which makes the store assign a new one; PUT_FLAG_COMPLETE ends the
        // put. The check __id14 != 0 && dirty short-circuits before unboxing, so a null dirty is
        // skipped and otherwise stored as 1 or 0. distance is primitive, so it is always written
        // with its real property id.
        long insertedId = collect002033(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE,
                __id14, __id14 != 0 && dirty ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, __id15, __id15 != 0 ? notifiedLongitude : 0, __ID_distance, entity.distance, 0, 0);
        // Writing back the assigned id makes a later put of the same object update the record
        // instead of inserting a new one.
        entity.id = insertedId;

        // The BoxStore is attached and the incident has its id before the photo list is applied,
        // because the photos link to that id.
        attachEntity(entity);
        checkApplyToManyToDb(entity.incidentPhotoList, IncidentPhoto.class);
        return insertedId;
    }

    private void attachEntity(Incident entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
