/*
 * Writes DocketPhoto entities into an ObjectBox store. put first stores the linked Docket when its
 * ToOne holds a target that still needs saving. It then sends the photo's columns in two collect
 * calls keyed by property ids cached from DocketPhoto_, writes the returned id back into the
 * entity, and attaches the store to it. Factory is the hook through which DocketPhoto_ hands out
 * these cursors.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class DocketPhotoCursor extends Cursor<DocketPhoto> {
    private static final DocketPhoto_.DocketPhotoIdGetter ID_GETTER = DocketPhoto_.__ID_GETTER;
    /**
     * These are property ids, not ordinals. For example, __ID_localPath is 11, while localPath is
     * ordinal 4 in DocketPhoto_.
     */
    private static final int __ID_dirty = DocketPhoto_.dirty.id;
    private static final int __ID_delete = DocketPhoto_.delete.id;
    private static final int __ID_createdAt = DocketPhoto_.createdAt.id;
    private static final int __ID_localPath = DocketPhoto_.localPath.id;
    private static final int __ID_guid = DocketPhoto_.guid.id;
    private static final int __ID_docketGuid = DocketPhoto_.docketGuid.id;
    private static final int __ID_photo = DocketPhoto_.photo.id;
    private static final int __ID_photoType = DocketPhoto_.photoType.id;
    private static final int __ID_notes = DocketPhoto_.notes.id;
    private static final int __ID_docketId = DocketPhoto_.docketId.id;

    public DocketPhotoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DocketPhoto_.__INSTANCE, boxStore);
    }

    public long getId(DocketPhoto entity) {
        return ID_GETTER.getId(entity);
    }

    public long put(DocketPhoto entity) {
        ToOne<Docket> docket = entity.docket;
        // This happens before the collect calls, so the Docket already has an id when getTargetId
        // is read for the docketId column. The target cursor is closed even if the put throws.
        if (null != docket && docket.internalRequiresPutTarget()) {
            Cursor<Docket> modelCursor = getRelationTargetCursor(Docket.class);
            try {
                docket.internalPutTarget(modelCursor);
            } finally {
                modelCursor.close();
            }
        }

        // Null properties get id 0 so they are skipped; the final collect call stores the entity and returns its id
        int __id_createdAt = null != entity.createdAt ? __ID_createdAt : 0;
        int __id_localPath = null != entity.localPath ? __ID_localPath : 0;
        int __id_guid = null != entity.guid ? __ID_guid : 0;
        int __id_docketGuid = null != entity.docketGuid ? __ID_docketGuid : 0;
        // Passes 0L in place of the entity id and writes the first four string columns. The call
        // below completes the same record, so the two calls must stay in this order.
        collect400000(this.cursor, 0L, 1, __id_createdAt, entity.createdAt, __id_localPath, entity.localPath, __id_guid, entity.guid, __id_docketGuid, entity.docketGuid);
        int __id_photo = null != entity.photo ? __ID_photo : 0;
        int __id_photoType = null != entity.photoType ? __ID_photoType : 0;
        int __id_notes = null != entity.notes ? __ID_notes : 0;
        // dirty and delete are sent as 1 or 0. A null value gets property id 0 and is skipped like
        // a null string. For example, dirty TRUE and delete null send the pairs (2, 1) and (0, 0).
        int __id_dirty = null != entity.dirty ? __ID_dirty : 0;
        int __id_delete = null != entity.delete ? __ID_delete : 0;
        // The (0, null) pair and the trailing zeros fill argument slots this entity does not use.
        // docketId is always sent, carrying the ToOne's current target id.
        long id = collect313311(this.cursor, entity.id, 2, __id_photo, entity.photo, __id_photoType, entity.photoType, __id_notes, entity.notes, 0, null, __ID_docketId, entity.docket.getTargetId(), __id_dirty, __id_dirty != 0 && (null != entity.dirty ? entity.dirty : false) ? 1 : 0, __id_delete, __id_delete != 0 && (null != entity.delete ? entity.delete : false) ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // A new DocketPhoto starts with id 0. Writing the assigned id back makes a later put of
        // the same object update this record instead of adding another.
        entity.id = id;
        attachEntity(entity);
        return id;
    }

    private void attachEntity(DocketPhoto entity) {
        entity.__boxStore = this.boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<DocketPhoto> {
        Factory() {
        }

        public Cursor<DocketPhoto> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DocketPhotoCursor(tx, cursor, boxStore);
        }
    }
}
