/*
 * Writes an OBTask into ObjectBox as one row built by three native collect calls. The first (flag
 * 1) starts the row with four strings, the middle one (flag 0) adds four more strings, and the
 * last (flag 2) adds duration, dirty and delete and finishes the row. Each value is tagged with
 * its property id from OBTask_, and a null field is sent with id 0 so it is not stored.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for OBTask.
 *
 * @see Cursor
 */
public final class OBTaskCursor extends Cursor<OBTask> {
    // Leave the constructor public

    public OBTaskCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OBTask_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OBTask entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID.
     */
    @Override
    public long put(OBTask entity) {
        String guid = entity.guid;
        int __id = guid != null ? __ID_guid : 0;
        String notes = entity.notes;
        int __id2 = notes != null ? __ID_notes : 0;
        String name = entity.name;
        int __id3 = name != null ? __ID_name : 0;
        String code = entity.code;
        int __id4 = code != null ? __ID_code : 0;

        // first put of the row (flag 1)
        long id = collect400000(cursor, 0, 1, __id, guid, __id2, notes, __id3, name, __id4,
                code);

        String deviceGuid = entity.deviceGuid;
        int __id5 = deviceGuid != null ? __ID_deviceGuid : 0;
        String resourceTypeGuid = entity.resourceTypeGuid;
        int __id6 = resourceTypeGuid != null ? __ID_resourceTypeGuid : 0;
        String trailerDeviceGuid = entity.trailerDeviceGuid;
        int __id7 = trailerDeviceGuid != null ? __ID_trailerDeviceGuid : 0;
        String userGuid = entity.userGuid;
        int __id8 = userGuid != null ? __ID_userGuid : 0;

        // Flag 0 with key 0 adds values to the row opened by the first call without completing it,
        // so this call has to stay between the starting and the completing call.
        collect400000(cursor, 0, 0, __id5, deviceGuid, __id6, resourceTypeGuid, __id7, trailerDeviceGuid, __id8,
                userGuid);

        Integer duration = entity.duration;
        int __id9 = duration != null ? __ID_duration : 0;
        // The booleans go into long slots below as 1 or 0; the && tests the id first, so a null
        // dirty or delete is never unboxed. For dirty true and delete null, the slots become
        // (__ID_dirty, 1) and (0, 0).
        Boolean dirty = entity.dirty;
        int __id10 = dirty != null ? __ID_dirty : 0;
        Boolean delete = entity.delete;
        int __id11 = delete != null ? __ID_delete : 0;

        // completing put of the row (flag 2)
        id = collect004000(cursor, entity.id, 2, __id9,
                __id9 != 0 ? duration : 0, __id10, __id10 != 0 && dirty ? 1 : 0, __id11, __id11 != 0 && delete ? 1 : 0,
                0, 0);
        // Writes back the id the store returned, so an entity put with id 0 gets its new id and
        // later puts update that row.
        entity.id = id;
        return id;
    }

    static final class Factory implements CursorFactory<OBTask> {
        @Override
        public Cursor<OBTask> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OBTaskCursor(tx, cursor, boxStore);
        }
    }

    private static final OBTask_.OBTaskIdGetter ID_GETTER = OBTask_.__ID_GETTER;

    private static final int __ID_dirty = OBTask_.dirty.id;

    private static final int __ID_delete = OBTask_.delete.id;

    private static final int __ID_guid = OBTask_.guid.id;

    private static final int __ID_notes = OBTask_.notes.id;

    private static final int __ID_name = OBTask_.name.id;

    private static final int __ID_code = OBTask_.code.id;

    private static final int __ID_duration = OBTask_.duration.id;

    private static final int __ID_deviceGuid = OBTask_.deviceGuid.id;

    private static final int __ID_resourceTypeGuid = OBTask_.resourceTypeGuid.id;

    private static final int __ID_trailerDeviceGuid = OBTask_.trailerDeviceGuid.id;

    private static final int __ID_userGuid = OBTask_.userGuid.id;
}
