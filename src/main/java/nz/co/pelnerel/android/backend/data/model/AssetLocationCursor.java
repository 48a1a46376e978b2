/*
 * Writes AssetLocation entities into ObjectBox. Its four properties fit in a single collect call,
 * so one call both starts and completes the put.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class AssetLocationCursor extends Cursor<AssetLocation> {

    private static final AssetLocation_.AssetLocationIdGetter ID_GETTER
            = AssetLocation_.__ID_GETTER;

    private static final int __ID_name = AssetLocation_.name.id;
    private static final int __ID_guid = AssetLocation_.guid.id;
    private static final int __ID_placeGuid = AssetLocation_.placeGuid.id;
    private static final int __ID_dirty = AssetLocation_.dirty.id;

    public AssetLocationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AssetLocation_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AssetLocation entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(AssetLocation entity) {
        // Values are read through getters. Any null value gets property id 0 and is skipped by the
        // native side.
        String name = entity.getName();
        int __id1 = name != null ? __ID_name : 0;
        String guid = entity.getGuid();
        int __id2 = guid != null ? __ID_guid : 0;
        String placeGuid = entity.getPlaceGuid();
        int __id3 = placeGuid != null ? __ID_placeGuid : 0;
        Boolean dirty = entity.getDirty();
        int __id4 = dirty != null ? __ID_dirty : 0;

        // PUT_FLAG_FIRST and PUT_FLAG_COMPLETE are combined because no further calls follow. The
        // three strings fill the string slots, and dirty goes into the first long slot as 1 or 0,
        // unboxed only when it is not null. The entity's current id is the key, so an id of 0
        // makes ObjectBox assign a new one.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, name, __id2, guid, __id3, placeGuid, 0, null,
                __id4, __id4 != 0 && dirty ? 1 : 0,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0,
                0, 0);
        // The assigned id is stored back on the entity, so it refers to its record after the put.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Lets the store create a cursor for this entity in each transaction.
     */
    static final class Factory implements CursorFactory<AssetLocation> {
        @Override
        public Cursor<AssetLocation> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AssetLocationCursor(tx, cursor, boxStore);
        }
    }
}
