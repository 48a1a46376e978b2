/*
 * Holds ObjectBox metadata for PoolBooking: its database name, entity id, cursor factory, id
 * getter and one Property per stored field. Queries and cursors use it to refer to fields. For
 * each Property, the second argument is its position in __ALL_PROPERTIES and the third is the
 * property id used in stored data.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "PoolBooking". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PoolBooking_ implements EntityInfo<PoolBooking> {

    public static final String __DB_NAME = "PoolBooking";

    public static final int __ENTITY_ID = 49;

    public static final String __ENTITY_NAME = "PoolBooking";

    public static final Class<PoolBooking> __ENTITY_CLASS = PoolBooking.class;

    /**
     * Lets ObjectBox create a PoolBookingCursor whenever a transaction opens a cursor for this
     * entity.
     */
    public static final CursorFactory<PoolBooking> __CURSOR_FACTORY = new PoolBookingCursor.Factory();

    static final PoolBookingIdGetter __ID_GETTER = new PoolBookingIdGetter();

    /**
     * Must stay above the Property fields, because each of them passes __INSTANCE. Static fields
     * initialise in textual order, so placing it lower would hand them null.
     */
    public final static PoolBooking_ __INSTANCE = new PoolBooking_();

    /**
     * The id is a boxed Long flagged as the id property, so it can be null before the first put.
     */
    public final static Property<PoolBooking> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<PoolBooking> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");

    public final static Property<PoolBooking> userGuid = new Property<>(__INSTANCE, 2, 3, String.class, "userGuid");

    public final static Property<PoolBooking> accountGuid = new Property<>(__INSTANCE, 3, 4, String.class, "accountGuid");

    public final static Property<PoolBooking> deviceGuid = new Property<>(__INSTANCE, 4, 5, String.class, "deviceGuid");

    public final static Property<PoolBooking> pickupAddressGuid = new Property<>(__INSTANCE, 5, 6, String.class, "pickupAddressGuid");

    public final static Property<PoolBooking> pickupAddress = new Property<>(__INSTANCE, 6, 7, String.class, "pickupAddress");

    public final static Property<PoolBooking> destinationAddressGuid = new Property<>(__INSTANCE, 7, 8, String.class, "destinationAddressGuid");

    public final static Property<PoolBooking> destinationAddress = new Property<>(__INSTANCE, 8, 9, String.class, "destinationAddress");

    public final static Property<PoolBooking> dropoffAddressGuid = new Property<>(__INSTANCE, 9, 10, String.class, "dropoffAddressGuid");

    public final static Property<PoolBooking> dropoffAddress = new Property<>(__INSTANCE, 10, 11, String.class, "dropoffAddress");

    public final static Property<PoolBooking> statusGuid = new Property<>(__INSTANCE, 11, 12, String.class, "statusGuid");

    public final static Property<PoolBooking> reason = new Property<>(__INSTANCE, 12, 13, String.class, "reason");

    /**
     * Both date fields are declared as Date here, while PoolBookingSerializer exchanges them as
     * strings in JSON.
     */
    public final static Property<PoolBooking> dropoffDateTime = new Property<>(__INSTANCE, 13, 14, Date.class, "dropoffDateTime");

    public final static Property<PoolBooking> pickupDateTime = new Property<>(__INSTANCE, 14, 15, Date.class, "pickupDateTime");

    public final static Property<PoolBooking> dirty = new Property<>(__INSTANCE, 15, 16, Boolean.class, "dirty");

    public final static Property<PoolBooking> delete = new Property<>(__INSTANCE, 16, 17, Boolean.class, "delete");

    /**
     * Entries follow the ordinals 0 to 16 given in the Property constructors. Reordering either
     * one breaks that match.
     */
    @SuppressWarnings("unchecked")
    public final static Property<PoolBooking>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            userGuid,
            accountGuid,
            deviceGuid,
            pickupAddressGuid,
            pickupAddress,
            destinationAddressGuid,
            destinationAddress,
            dropoffAddressGuid,
            dropoffAddress,
            statusGuid,
            reason,
            dropoffDateTime,
            pickupDateTime,
            dirty,
            delete
    };

    public final static Property<PoolBooking> __ID_PROPERTY = id;

    @Override
    public Class<PoolBooking> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<PoolBooking>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PoolBooking> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PoolBooking> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PoolBooking> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Gives ObjectBox a primitive id for a booking.
     */
    static final class PoolBookingIdGetter implements IdGetter<PoolBooking> {
        @Override
        public long getId(PoolBooking object) {
            Long id = object.id;
            // A null id maps to 0, which ObjectBox treats as an object not yet stored. A put then
            // assigns a new id.
            return id != null ? id : 0;
        }
    }
}
