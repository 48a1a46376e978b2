/*
 * Writes Beacon objects into ObjectBox. put reads every property through the Beacon getters and
 * sends them to the store's cursor in four collect calls, each carrying a group of strings, bytes
 * or numbers paired with their property ids. A property id of 0 tells the call to skip that slot,
 * which is how null values are left unwritten. The first call carries flag 1, the last carries
 * flag 2 together with the object id and returns the id the store used.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for "Beacon".
 */
public final class BeaconCursor extends Cursor<Beacon> {
    /**
     * Shared id reader from Beacon_, so this cursor reads ids the same way the entity info does.
     */
    private final static Beacon_.BeaconIdGetter ID_GETTER = Beacon_.__ID_GETTER;


    /**
     * Read once at class load from the Beacon_ property constants; put pairs each value with one
     * of these ids, or with 0 when the value is null.
     */
    private final static int __ID_guid = Beacon_.guid.id;
    private final static int __ID_userScanGuid = Beacon_.userScanGuid.id;
    private final static int __ID_type = Beacon_.type.id;
    private final static int __ID_beaconName = Beacon_.beaconName.id;
    private final static int __ID_assetName = Beacon_.assetName.id;
    private final static int __ID_assetId = Beacon_.assetId.id;
    private final static int __ID_assetGuid = Beacon_.assetGuid.id;
    private final static int __ID_macAddress = Beacon_.macAddress.id;
    private final static int __ID_ownerGuid = Beacon_.ownerGuid.id;
    private final static int __ID_lastTimeScanned = Beacon_.lastTimeScanned.id;
    private final static int __ID_lastTimeLocationCalculated = Beacon_.lastTimeLocationCalculated.id;
    private final static int __ID_latitude = Beacon_.latitude.id;
    private final static int __ID_longitude = Beacon_.longitude.id;
    private final static int __ID_altitude = Beacon_.altitude.id;
    private final static int __ID_missing = Beacon_.missing.id;
    private final static int __ID_dirty = Beacon_.dirty.id;
    private final static int __ID_rssi = Beacon_.rssi.id;
    private final static int __ID_txPower = Beacon_.txPower.id;
    private final static int __ID_scanRecord = Beacon_.scanRecord.id;


    /**
     * Passes the transaction and cursor handle to the base Cursor together with Beacon_'s entity
     * info.
     */
    public BeaconCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Beacon_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Beacon entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Beacon entity) {
        // Each value is paired with its property id only when non-null; a 0 id makes the store
        // ignore that slot, so a null getter result leaves the property out of the stored object.
        String guid = entity.getGuid();
        int __id1 = guid != null ? __ID_guid : 0;
        String userScanGuid = entity.getUserScanGuid();
        int __id2 = userScanGuid != null ? __ID_userScanGuid : 0;
        String type = entity.getType();
        int __id3 = type != null ? __ID_type : 0;
        String beaconName = entity.getBeaconName();
        int __id4 = beaconName != null ? __ID_beaconName : 0;
        byte[] scanRecord = entity.getScanRecord();
        int __id5 = scanRecord != null ? __ID_scanRecord : 0;

        // Opens the put with flag 1 and object id 0; this call carries four strings and the
        // scanRecord byte array, with unused slots padded as 0 and null.
        collect430000(cursor, 0, 1,
                __id1, guid, __id2, userScanGuid, __id3, type, __id4, beaconName, __id5, scanRecord,
                0, null, 0, null);

        String assetName = entity.getAssetName();
        int __id6 = assetName != null ? __ID_assetName : 0;
        String assetGuid = entity.getAssetGuid();
        int __id7 = assetGuid != null ? __ID_assetGuid : 0;
        String macAddress = entity.getMacAddress();
        int __id8 = macAddress != null ? __ID_macAddress : 0;
        String ownerGuid = entity.getOwnerGuid();
        int __id9 = ownerGuid != null ? __ID_ownerGuid : 0;

        // Middle call with flag 0 carrying the remaining four strings.
        collect400000(cursor, 0, 0,
                __id6, assetName, __id7, assetGuid, __id8, macAddress, __id9, ownerGuid);

        Long assetId = entity.getAssetId();
        int __id10 = assetId != null ? __ID_assetId : 0;
        Date lastTimeScanned = entity.getLastTimeScanned();
        int __id11 = lastTimeScanned != null ? __ID_lastTimeScanned : 0;
        Date lastTimeLocationCalculated = entity.getLastTimeLocationCalculated();
        int __id12 = lastTimeLocationCalculated != null ? __ID_lastTimeLocationCalculated : 0;
        Integer rssi = entity.getRssi();
        int __id13 = rssi != null ? __ID_rssi : 0;
        Integer txPower = entity.getTxPower();
        int __id14 = txPower != null ? __ID_txPower : 0;
        Boolean missing = entity.getMissing();
        int __id15 = missing != null ? __ID_missing : 0;
        Double latitude = entity.getLatitude();
        int __id16 = latitude != null ? __ID_latitude : 0;

        // Dates go in as getTime() milliseconds and the Boolean missing as 1 or 0, with each
        // unboxing behind its id != 0 test, so a null wrapper is never unboxed: a null
        // lastTimeScanned gives id 0 and value 0, and that slot is skipped.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id10, __id10 != 0 ? assetId.longValue() : 0, __id11, __id11 != 0 ? lastTimeScanned.getTime() : 0, __id12, __id12 != 0 ? lastTimeLocationCalculated.getTime() : 0,
                __id13, __id13 != 0 ? rssi.intValue() : 0, __id14, __id14 != 0 ? txPower.intValue() : 0, __id15, __id15 != 0 && missing ? 1 : 0,
                0, 0, __id16, __id16 != 0 ? latitude.doubleValue() : 0);

        // A null id is sent as 0, which asks the store for a new id; a set id updates that object.
        Long id = entity.getId();
        Boolean dirty = entity.getDirty();
        int __id18 = dirty != null ? __ID_dirty : 0;
        Double longitude = entity.getLongitude();
        int __id19 = longitude != null ? __ID_longitude : 0;
        Double altitude = entity.getAltitude();
        int __id20 = altitude != null ? __ID_altitude : 0;

        // Final call with flag 2 completes the put, carries dirty, longitude and altitude, and
        // returns the id actually used.
        long insertId = collect002033(cursor, id != null ? id.longValue() : 0, 2,
                __id18, __id18 != 0 && dirty ? 1 : 0, 0, 0,
                0, 0, 0, 0,
                0, 0, __id19, __id19 != 0 ? longitude.doubleValue() : 0,
                __id20, __id20 != 0 ? altitude.doubleValue() : 0,
                0, 0);
        // Writes the returned id back, so a newly inserted Beacon holds its assigned id after put
        // and a later put of the same object updates rather than inserts.
        entity.setId(insertId);
        return insertId;
    }

    /**
     * Lets ObjectBox create a BeaconCursor for a given transaction and cursor handle.
     */
    static final class Factory implements CursorFactory<Beacon> {
        @Override
        public Cursor<Beacon> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BeaconCursor(tx, cursor, boxStore);
        }
    }
}
