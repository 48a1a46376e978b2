/*
 * Writes TIBeaconPoint objects into ObjectBox rows. Property ids are cached once from
 * TIBeaconPoint_. put reads the entity through its getters and sends the values to the native
 * cursor in three chained collect calls. The last call returns the row id, which is stored back on
 * the entity, and Factory creates this cursor for a transaction.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TIBeaconPointCursor extends Cursor<TIBeaconPoint> {
    private static final TIBeaconPoint_.TIBeaconPointIdGetter ID_GETTER = TIBeaconPoint_.__ID_GETTER;


    /**
     * These are property ids, not positions, cached once when the class loads; collect uses them
     * to address columns.
     */
    private final static int __ID_dateTime = TIBeaconPoint_.dateTime.id;
    private final static int __ID_latitude = TIBeaconPoint_.latitude.id;
    private final static int __ID_longitude = TIBeaconPoint_.longitude.id;
    private final static int __ID_tag = TIBeaconPoint_.tag.id;
    private final static int __ID_userGuid = TIBeaconPoint_.userGuid.id;
    private final static int __ID_assetGuid = TIBeaconPoint_.assetGuid.id;
    private final static int __ID_deviceGuid = TIBeaconPoint_.deviceGuid.id;
    private final static int __ID_altitude = TIBeaconPoint_.altitude.id;
    private final static int __ID_rssi = TIBeaconPoint_.rssi.id;
    private final static int __ID_rawData = TIBeaconPoint_.rawData.id;

    public TIBeaconPointCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TIBeaconPoint_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TIBeaconPoint entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given TIBeaconPoint in the database and returns its assigned ID.
     * The properties are written in three collect calls: first (flag 1), middle (flag 0) and complete (flag 2).
     */
    @SuppressWarnings("unused")
    @Override
    public long put(TIBeaconPoint entity) {


        String dateTime = entity.getDateTime();
        // A null value gets property id 0, which makes collect skip that slot, so null fields are
        // not written at all.
        int __id2 = dateTime != null ? __ID_dateTime : 0;
        String tag = entity.getTag();
        int __id5 = tag != null ? __ID_tag : 0;
        String userGuid = entity.getUserGuid();
        int __id6 = userGuid != null ? __ID_userGuid : 0;
        String assetGuid = entity.getAssetGuid();
        int __id7 = assetGuid != null ? __ID_assetGuid : 0;

        // The first two calls pass 0 as the object id; only the completing call carries entity.id.
        collect400000(cursor, 0, 1, __id2,
                dateTime, __id5, tag, __id6, userGuid, __id7, assetGuid);

        String deviceGuid = entity.getDeviceGuid();
        int __id10 = deviceGuid != null ? __ID_deviceGuid : 0;
        String rawData = entity.getRawData();
        int __id11 = rawData != null ? __ID_rawData : 0;
        Integer altitude = entity.getAltitude();
        // altitude and rssi are nullable Integers; intValue() is reached only when the id is
        // non-zero, that is when the value is non-null, so null is never unboxed.
        int __id8 = altitude != null ? __ID_altitude : 0;
        Integer rssi = entity.getRssi();
        int __id9 = rssi != null ? __ID_rssi : 0;

        // Each call carries a single double pair at its end, so latitude goes in this call and
        // longitude in the next; both are primitive doubles and are always written.
        collect313311(cursor, 0, 0,
                __id10, deviceGuid, __id11,
                rawData, 0, null, 0, null,
                __id8, __id8 != 0 ? altitude.intValue() : 0, __id9, __id9 != 0 ? rssi.intValue() : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __ID_latitude, entity.getLatitude());
        // An entity.id of 0 makes the store assign a new id; writing the returned id back means a
        // later put of the same object updates that row.
        return entity.id = collect313311(cursor, entity.id, 2,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __ID_longitude, entity.getLongitude());
    }

    /**
     * TIBeaconPoint_.__CURSOR_FACTORY holds an instance of this class.
     */
    @SuppressWarnings("unused")
    static final class Factory implements CursorFactory<TIBeaconPoint> {
        @Override
        public Cursor<TIBeaconPoint> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TIBeaconPointCursor(tx, cursor, boxStore);
        }
    }
}
