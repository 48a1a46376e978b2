/*
 * Writes a Hazard into the ObjectBox store by sending its fields to a native cursor in several
 * collect calls. The first call opens the put with PUT_FLAG_FIRST, the middle calls add more
 * fields, and the last call, marked PUT_FLAG_COMPLETE, finishes the record and returns its id.
 * Each value goes out paired with its property id from Hazard_, and a null value is sent with id 0
 * so the store leaves it out. After the write, the id and the store are copied back onto the
 * entity and changes to its photo list are applied.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class HazardCursor extends Cursor<Hazard> {
    
    /**
     * Lets the store build a HazardCursor for a native cursor handle opened inside a given
     * transaction.
     */
    static final class Factory implements CursorFactory<Hazard> {
        @Override
        public Cursor<Hazard> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HazardCursor(tx, cursor, boxStore);
        }
    }
    
    private static final Hazard_.HazardIdGetter ID_GETTER = Hazard_.__ID_GETTER;
    
    
    
    /**
     * Property ids read once from Hazard_; put sends each one beside its value so the store knows
     * which column the value fills.
     */
    private static final int __ID_guid = Hazard_.guid.id;
    private static final int __ID_deviceGuid = Hazard_.deviceGuid.id;
    private static final int __ID_placeGuid = Hazard_.placeGuid.id;
    private static final int __ID_name = Hazard_.name.id;
    private static final int __ID_description = Hazard_.description.id;
    private static final int __ID_type = Hazard_.type.id;
    private static final int __ID_severity = Hazard_.severity.id;
    private static final int __ID_status = Hazard_.status.id;
    private static final int __ID_userGuid = Hazard_.userGuid.id;
    private static final int __ID_probability = Hazard_.probability.id;
    private static final int __ID_dateTime = Hazard_.dateTime.id;
    private static final int __ID_latitude = Hazard_.latitude.id;
    private static final int __ID_longitude = Hazard_.longitude.id;
    private static final int __ID_address = Hazard_.address.id;
    private static final int __ID_dirty = Hazard_.dirty.id;
    private static final int __ID_viewed = Hazard_.viewed.id;
    private static final int __ID_notifiedDate = Hazard_.notifiedDate.id;
    private static final int __ID_notifiedLatitude = Hazard_.notifiedLatitude.id;
    private static final int __ID_notifiedLongitude = Hazard_.notifiedLongitude.id;
    private static final int __ID_distance = Hazard_.distance.id;
    
    public HazardCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Hazard_.__INSTANCE, boxStore);
    }
    
    @Override
    public long getId(Hazard entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    public long put(Hazard entity) {
        String guid = entity.guid;
        // Every nullable field follows this pattern: a non-null value sends its property id, and a
        // null one sends 0, which marks the slot as unused. For example, a hazard with no name
        // sends 0 and null for that pair, so no name is stored.
        int __id1 = guid != null ? __ID_guid : 0;
        String deviceGuid = entity.deviceGuid;
        int __id2 = deviceGuid != null ? __ID_deviceGuid : 0;
        String placeGuid = entity.placeGuid;
        int __id3 = placeGuid != null ? __ID_placeGuid : 0;
        String name = entity.name;
        int __id4 = name != null ? __ID_name : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, guid, __id2, deviceGuid, __id3, placeGuid, __id4, name);

        String description = entity.description;
        int __id5 = description != null ? __ID_description : 0;
        String type = entity.type;
        int __id6 = type != null ? __ID_type : 0;
        String severity = entity.severity;
        int __id7 = severity != null ? __ID_severity : 0;
        String status = entity.status;
        int __id8 = status != null ? __ID_status : 0;

        collect400000(cursor, 0, 0, __id5, description,
                __id6, type, __id7, severity, __id8, status);

        String userGuid = entity.userGuid;
        int __id9 = userGuid != null ? __ID_userGuid : 0;
        String probability = entity.probability;
        int __id10 = probability != null ? __ID_probability : 0;
        String address = entity.address;
        int __id14 = address != null ? __ID_address : 0;
        Date dateTime = entity.dateTime;
        int __id11 = dateTime != null ? __ID_dateTime : 0;
        Date notifiedDate = entity.notifiedDate;
        int __id19 = notifiedDate != null ? __ID_notifiedDate : 0;
        Boolean dirty = entity.dirty;
        int __id15 = dirty != null ? __ID_dirty : 0;
        Boolean viewed = entity.viewed;
        int __id18 = viewed != null ? __ID_viewed : 0;
        Double latitude = entity.latitude;
        int __id12 = latitude != null ? __ID_latitude : 0;

        // Dates are sent as epoch milliseconds from getTime, and Booleans as 1 or 0. Because the
        // id is tested first, a null dateTime, notifiedDate, dirty or viewed is never dereferenced
        // or unboxed. The zero pairs fill slots this call offers that Hazard does not use.
        collect313311(cursor, 0, 0,
                __id9, userGuid, __id10, probability, __id14, address, 0, null,
                __id11, __id11 != 0 ? dateTime.getTime() : 0, __id19, __id19 != 0 ? notifiedDate.getTime() : 0,
                __id15, __id15 != 0 && dirty ? 1 : 0, __id18, __id18 != 0 && viewed ? 1 : 0,
                0, 0, 0, 0, 0, 0,
                __id12, __id12 != 0 ? latitude : 0);

        Double longitude = entity.longitude;
        int __id13 = longitude != null ? __ID_longitude : 0;
        Double notifiedLatitude = entity.notifiedLatitude;
        int __id20 = notifiedLatitude != null ? __ID_notifiedLatitude : 0;
        Double notifiedLongitude = entity.notifiedLongitude;
        int __id21 = notifiedLongitude != null ? __ID_notifiedLongitude : 0;
        collect002033(cursor, 0, 0,
                0, 0, 0, 0, 0, (float) 0, 0, (float) 0, 0, (float) 0,
                __id13, __id13 != 0 ? longitude : 0,
                __id20, __id20 != 0 ? notifiedLatitude : 0,
                __id21, __id21 != 0 ? notifiedLongitude : 0);

        // distance is a primitive double, so unlike the other fields it has no null case and is
        // always written with its property id.
        double distance = entity.distance;

        // Passing entity.id lets the store update an existing record; the id it returns is the
        // stored one, and for a new entity with id 0 the store assigns it.
        long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0,
                __ID_distance, distance);

        entity.id = id;

        // attachEntity hands the entity this cursor's store. The photo list is applied only after
        // the id has been written back onto the hazard.
        attachEntity(entity);
        checkApplyToManyToDb(entity.hazardPhotoList, HazardPhoto.class);

        return id;
    }

    private void attachEntity(Hazard entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
