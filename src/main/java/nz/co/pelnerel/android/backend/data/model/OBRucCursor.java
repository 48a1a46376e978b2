/*
 * Writes an OBRuc into ObjectBox as one row built by two native collect calls: the first starts
 * the row with four strings, and the second adds the remaining strings and integers and finishes
 * it. Each value is paired with its property id taken from OBRuc_, and a null value is sent with
 * id 0 so the store skips it. The id the store returns is written back onto the entity.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for OBRuc.
 *
 * @see Cursor
 */
public final class OBRucCursor extends Cursor<OBRuc> {
    // Leave the constructor public

    public OBRucCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OBRuc_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OBRuc entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID.
     */
    @Override
    public long put(OBRuc entity) {
        String guid = entity.getGuid();
        int __id = guid != null ? __ID_guid : 0;
        String number = entity.getNumber();
        int __id2 = number != null ? __ID_number : 0;
        String purchased = entity.getPurchased();
        int __id3 = purchased != null ? __ID_purchased : 0;
        String serial = entity.getSerial();
        int __id4 = serial != null ? __ID_serial : 0;

        // first put of the row (flag 1)
        long id = collect400000(cursor, 0, 1, __id, guid, __id2, number, __id3, purchased, __id4,
                serial);

        String type = entity.getType();
        int __id5 = type != null ? __ID_type : 0;
        String deviceGuid = entity.getDeviceGuid();
        int __id6 = deviceGuid != null ? __ID_deviceGuid : 0;
        // Null integers get id 0, and the ternaries in the final collect call unbox a value only
        // when its id is non-zero, which happens only when it is non-null; a null weight is
        // therefore sent as (0, 0) without a NullPointerException. Unused slots in that call
        // (third string, byte array, int, float and double pairs) are filled with 0 or null.
        Integer endDistance = entity.getEndDistance();
        int __id7 = endDistance != null ? __ID_endDistance : 0;
        Integer startDistance = entity.getStartDistance();
        int __id8 = startDistance != null ? __ID_startDistance : 0;
        Integer weight = entity.getWeight();
        int __id9 = weight != null ? __ID_weight : 0;

        // completing put of the row (flag 2)
        id = collect313311(cursor, entity.getId(), 2, __id5, type, __id6,
                deviceGuid, 0, null, 0, null, __id7, __id7 != 0 ? endDistance : 0, __id8, __id8 != 0 ? startDistance : 0,
                __id9, __id9 != 0 ? weight : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // The final call passes entity.getId(), where 0 asks the store for a new id; storing the
        // returned id means a later put of the same entity updates that row.
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<OBRuc> {
        @Override
        public Cursor<OBRuc> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OBRucCursor(tx, cursor, boxStore);
        }
    }

    private static final OBRuc_.OBRucIdGetter ID_GETTER = OBRuc_.__ID_GETTER;

    /**
     * These cached ids must match the ids declared in OBRuc_, because the store identifies each
     * column by this number and not by the field name.
     */
    private static final int __ID_guid = OBRuc_.guid.id;

    private static final int __ID_endDistance = OBRuc_.endDistance.id;

    private static final int __ID_number = OBRuc_.number.id;

    private static final int __ID_purchased = OBRuc_.purchased.id;

    private static final int __ID_serial = OBRuc_.serial.id;

    private static final int __ID_startDistance = OBRuc_.startDistance.id;

    private static final int __ID_type = OBRuc_.type.id;

    private static final int __ID_weight = OBRuc_.weight.id;

    private static final int __ID_deviceGuid = OBRuc_.deviceGuid.id;
}
