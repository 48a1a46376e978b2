/*
 * Writes Reason entities to ObjectBox in one native collect call, reading the three strings
 * through getters and writing the assigned id back onto the entity.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "Reason". Implements CRUD operations on individual entity objects.
 */
public final class ReasonCursor extends Cursor<Reason> {
    private final static Reason_.ReasonIdGetter ID_GETTER = Reason_.__ID_GETTER;

    private final static int __ID_guid = Reason_.guid.id;
    private final static int __ID_type = Reason_.type.id;
    private final static int __ID_name = Reason_.name.id;

    public ReasonCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Reason_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Reason entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Reason entity) {
        // A null string gets property id 0, so its slot is ignored by the collect call.
        String guid = entity.getGuid();
        int __id1 = guid != null ? __ID_guid : 0;
        String type = entity.getType();
        int __id2 = type != null ? __ID_type : 0;
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;

        // Only the first three string slots are used, and every numeric slot is 0. The call passes
        // entity.id and returns the id the store assigned.
        long __assignedId = collect313311(cursor, entity.id, 3,
                __id1, guid, __id2, type, __id3, name, 0, null,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // The id is stored on the entity so the next put updates the same row.
        entity.id = __assignedId;

        return __assignedId;
    }

    static final class Factory implements CursorFactory<Reason> {
        @Override
        public Cursor<Reason> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ReasonCursor(tx, cursor, boxStore);
        }
    }
}
