/*
 * Writes IncidentPhoto objects into the store. If the linked incident still needs to be saved, put
 * saves it first. Then put sends the four strings in one call and the incident id and dirty flag
 * in a final call. The assigned id is written back to the entity before the BoxStore is attached.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for "IncidentPhoto".
 */
public final class IncidentPhotoCursor extends Cursor<IncidentPhoto> {
    // @formatter:off
    static final class Factory implements CursorFactory<IncidentPhoto> {
        @Override
        public Cursor<IncidentPhoto> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new IncidentPhotoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    // @formatter:on

    private static final IncidentPhoto_.IncidentPhotoIdGetter ID_GETTER = IncidentPhoto_.__ID_GETTER;

    private static final int __ID_dirty = IncidentPhoto_.dirty.id;
    private static final int __ID_guid = IncidentPhoto_.guid.id;
    private static final int __ID_photo = IncidentPhoto_.photo.id;
    private static final int __ID_photoType = IncidentPhoto_.photoType.id;
    private static final int __ID_note = IncidentPhoto_.note.id;
    private static final int __ID_incidentId = IncidentPhoto_.incidentId.id;

    public IncidentPhotoCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, IncidentPhoto_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public long getId(IncidentPhoto entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(IncidentPhoto entity) {
        ToOne<Incident> incident = entity.incident;
        // Saves the linked incident first when the ToOne reports that its target must be put. This
        // gives the incident an id that can be stored as incidentId.
        if (incident != null && incident.internalRequiresPutTarget()) {
            Cursor<Incident> targetCursor = getRelationTargetCursor(Incident.class);
            try {
                incident.internalPutTarget(targetCursor);
            } finally {
                // The target cursor is closed in a finally block, so it is released even if saving
                // the incident throws.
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
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, guid, __id3, photo,
                __id4, photoType, __id5, note);

        Boolean dirty = entity.dirty;
        int __id1 = dirty != null ? __ID_dirty : 0;
        // The incident's target id is read after any target put above, so a newly saved incident's
        // id is included. A null dirty gets id 0 and is skipped; otherwise it is stored as 1 or 0.
        // entity.id is a primitive long, and 0 inserts a new record.
        long insertedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_incidentId, entity.incident.getTargetId(), __id1, __id1 != 0 && dirty ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.id = insertedId;

        attachEntity(entity);
        return insertedId;
    }

    private void attachEntity(IncidentPhoto entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
