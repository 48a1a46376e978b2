/*
 * Writes TIOfflineRequest objects into ObjectBox rows. put reads the public fields directly and
 * sends them to the native cursor in one collect call, and the result of that call becomes the
 * entity's id. Factory builds this cursor for a transaction.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class TIOfflineRequestCursor extends Cursor<TIOfflineRequest> {
    private static final TIOfflineRequest_.TIOfflineRequestIdGetter ID_GETTER = TIOfflineRequest_.__ID_GETTER;


    /**
     * Property ids are cached from TIOfflineRequest_ once, when the class loads.
     */
    private final static int __ID_endPointName = TIOfflineRequest_.endPointName.id;
    private final static int __ID_createAt = TIOfflineRequest_.createAt.id;
    private final static int __ID_json = TIOfflineRequest_.json.id;
    private final static int __ID_url = TIOfflineRequest_.url.id;

    public TIOfflineRequestCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TIOfflineRequest_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TIOfflineRequest entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given TIOfflineRequest in the database in a single collect call (flag 3: first and complete)
     * and returns its assigned ID.
     */
    @SuppressWarnings("unused")
    @Override
    public long put(TIOfflineRequest entity) {
        String endPointName = entity.endPointName;
        // A null field maps to property id 0, so collect skips it and nothing is written for it.
        int __id1 = endPointName != null ? __ID_endPointName : 0;
        String json = entity.json;
        int __id3 = json != null ? __ID_json : 0;
        String url = entity.url;
        int __id4 = url != null ? __ID_url : 0;
        Date createAt = entity.createAt;
        // createAt is stored as epoch milliseconds from getTime(), which is read only when the
        // date is non-null.
        int __id2 = createAt != null ? __ID_createAt : 0;

        // An entity.id of 0 gets a new id from the store, and the returned id is written back to
        // the entity. Every pair after createAt carries id 0 and so writes nothing.
        return entity.id = collect313311(cursor, entity.id, 3,
                __id1, endPointName,
                __id3, json,
                __id4, url,
                0, null,
                __id2, __id2 != 0 ? createAt.getTime() : 0,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
    }

    @SuppressWarnings("unused")
    static final class Factory implements CursorFactory<TIOfflineRequest> {
        /**
         * TIOfflineRequest_ is expected to hold one of these as its cursor factory.
         */
        @Override
        public Cursor<TIOfflineRequest> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TIOfflineRequestCursor(tx, cursor, boxStore);
        }
    }
}
