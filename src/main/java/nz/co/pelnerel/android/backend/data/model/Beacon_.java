/*
 * Describes the Beacon entity to ObjectBox as static metadata: the database and entity names, the
 * entity id, the entity class, a cursor factory, an id getter and one Property per stored field.
 * Every interface method returns one of these constants, so the object holds no state of its own
 * and __INSTANCE is shared. Each Property records two numbers: its position in __ALL_PROPERTIES,
 * and a separate property id that a cursor passes when it writes that field.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Beacon_ implements EntityInfo<Beacon> {

    /**
     * Internal DB name "Beacon".
     */
    @Internal
    public static final String __DB_NAME = "Beacon";

    @Internal
    public static final int __ENTITY_ID = 41;

    @Internal
    public static final String __ENTITY_NAME = "Beacon";

    @Internal
    public static final Class<Beacon> __ENTITY_CLASS = Beacon.class;

    @Internal
    public static final CursorFactory<Beacon> __CURSOR_FACTORY = new BeaconCursor.Factory();

    @Internal
    @SuppressWarnings("unused")
    static final BeaconIdGetter __ID_GETTER = new BeaconIdGetter();

    public final static Beacon_ __INSTANCE = new Beacon_();

    /**
     * The first number is the ordinal, which is the property's index in __ALL_PROPERTIES, and the
     * second is the property id. The true marks this as the ID property, and the last argument is
     * its database name.
     */
    public final static Property<Beacon> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<Beacon> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");

    public final static Property<Beacon> userScanGuid = new Property<>(__INSTANCE, 2, 3, String.class, "userScanGuid");

    public final static Property<Beacon> type = new Property<>(__INSTANCE, 3, 4, String.class, "type");

    public final static Property<Beacon> beaconName = new Property<>(__INSTANCE, 4, 5, String.class, "beaconName");

    public final static Property<Beacon> assetName = new Property<>(__INSTANCE, 5, 6, String.class, "assetName");

    public final static Property<Beacon> assetId = new Property<>(__INSTANCE, 6, 7, Long.class, "assetId");

    public final static Property<Beacon> assetGuid = new Property<>(__INSTANCE, 7, 8, String.class, "assetGuid");

    public final static Property<Beacon> macAddress = new Property<>(__INSTANCE, 8, 9, String.class, "macAddress");

    public final static Property<Beacon> ownerGuid = new Property<>(__INSTANCE, 9, 10, String.class, "ownerGuid");

    public final static Property<Beacon> lastTimeScanned = new Property<>(__INSTANCE, 10, 11, Date.class, "lastTimeScanned");

    /**
     * Ordinal and property id do not have to match: this property sits at ordinal 11 but has id
     * 20, while latitude after it keeps 12 and 12. Never derive one number from the other.
     */
    public final static Property<Beacon> lastTimeLocationCalculated = new Property<>(__INSTANCE, 11, 20, Date.class, "lastTimeLocationCalculated");

    public final static Property<Beacon> latitude = new Property<>(__INSTANCE, 12, 12, Double.class, "latitude");

    public final static Property<Beacon> longitude = new Property<>(__INSTANCE, 13, 13, Double.class, "longitude");

    public final static Property<Beacon> altitude = new Property<>(__INSTANCE, 14, 14, Double.class, "altitude");

    public final static Property<Beacon> missing = new Property<>(__INSTANCE, 15, 15, Boolean.class, "missing");

    public final static Property<Beacon> dirty = new Property<>(__INSTANCE, 16, 16, Boolean.class, "dirty");

    public final static Property<Beacon> rssi = new Property<>(__INSTANCE, 17, 17, Integer.class, "rssi");

    public final static Property<Beacon> txPower = new Property<>(__INSTANCE, 18, 18, Integer.class, "txPower");

    public final static Property<Beacon> scanRecord = new Property<>(__INSTANCE, 19, 19, byte[].class, "scanRecord");

    @Internal
    @SuppressWarnings("unchecked")
    public final static Property<Beacon>[] __ALL_PROPERTIES = new Property[]{
        id,
        guid,
        userScanGuid,
        type,
        beaconName,
        assetName,
        assetId,
        assetGuid,
        macAddress,
        ownerGuid,
        lastTimeScanned,
        lastTimeLocationCalculated,
        latitude,
        longitude,
        altitude,
        missing,
        dirty,
        rssi,
        txPower,
        scanRecord
    };

    public final static Property<Beacon> __ID_PROPERTY = id;

    @Internal
    static final class BeaconIdGetter implements IdGetter<Beacon> {
        /**
         * A null id becomes 0, which is also the value the Coordinates put path sends for an
         * object the store has not yet given an id.
         */
        public long getId(Beacon object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }    }

    @Internal
    @Override
    public Class<Beacon> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    @Override
    public Property<Beacon>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Internal
    @Override
    public Property<Beacon> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    @Override
    public IdGetter<Beacon> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    @Override
    public CursorFactory<Beacon> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

}
