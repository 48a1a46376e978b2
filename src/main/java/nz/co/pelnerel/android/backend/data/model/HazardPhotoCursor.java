/*
 * Writes a HazardPhoto into the ObjectBox store. If the linked Hazard still needs saving, it is
 * saved first; then the four string fields are sent, and the record is finished with the hazard's
 * id and the dirty flag. The assigned id and the store are then copied back onto the photo.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class HazardPhotoCursor extends Cursor<HazardPhoto> {

    static final class Factory implements CursorFactory<HazardPhoto> {
        @Override
        public Cursor<HazardPhoto> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HazardPhotoCursor(tx, cursor, boxStore);
        }
    }

    private static final HazardPhoto_.HazardPhotoIdGetter ID_GETTER = HazardPhoto_.__ID_GETTER;



    private static final int __ID_dirty = HazardPhoto_.dirty.id;
    private static final int __ID_guid = HazardPhoto_.guid.id;
    private static final int __ID_photo = HazardPhoto_.photo.id;
    private static final int __ID_photoType = HazardPhoto_.photoType.id;
    private static final int __ID_note = HazardPhoto_.note.id;


    private static final int __ID_hazardId = HazardPhoto_.hazardId.id;


    public HazardPhotoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HazardPhoto_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(HazardPhoto entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(HazardPhoto entity) {
        // Store a new relation target first so that its id is known
        ToOne<Hazard> hazardToOne = entity.hazard;
        // internalPutTarget writes the target through a cursor borrowed for Hazard; closing it in
        // finally releases that cursor even when the write throws.
        if (hazardToOne != null && hazardToOne.internalRequiresPutTarget()) {
            Cursor<Hazard> targetCursor = getRelationTargetCursor(Hazard.class);
            try {
                hazardToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String guid = entity.guid;
        int __id2 = guid != null ? __ID_guid : 0;
        String photo = entity.photo;
        int __id3 = photo != null ? __ID_photo : 0;
        String photoType = entity.photoType;
        int __id4 = photoType != null ? __ID_photoType : 0;
        String note = entity.note;
        int __id5 = note != null ? __ID_note : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, guid, __id3, photo, __id4, photoType, __id5, note);

        Boolean dirty = entity.dirty;
        int __id6 = dirty != null ? __ID_dirty : 0;
        // This is read after the target write above, so a hazard saved just now already has its id
        // here.
        long relationId = entity.hazard.getTargetId();

        // This one call completes the record with hazardId and dirty; dirty is stored as 1 or 0
        // and left out when null.
        long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_hazardId, relationId, __id6, __id6 != 0 && dirty ? 1 : 0, 0,
                0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);

        entity.id = id;

        attachEntity(entity);

        return id;
    }

    private void attachEntity(HazardPhoto entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
