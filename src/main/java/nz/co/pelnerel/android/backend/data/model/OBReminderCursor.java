/*
 * Writes OBReminder entities into the ObjectBox store within a transaction. The factory builds one
 * cursor per transaction, and the static fields copy property ids from OBReminder_. put reads the
 * public fields, pairs each with its id, and sends them in three chunked native calls. The last
 * call returns the stored id, which put copies into entity.id.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class OBReminderCursor extends Cursor<OBReminder> {
    /**
     * Lets the library create this cursor for a transaction and its native handle.
     */
    static final class Factory implements CursorFactory<OBReminder> {
        @Override
        public Cursor<OBReminder> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OBReminderCursor(tx, cursor, boxStore);
        }
    }

    private static final OBReminder_.OBReminderIdGetter ID_GETTER = OBReminder_.__ID_GETTER;

    /**
     * Store property ids from OBReminder_; the put calls send these ids, so they must stay in step
     * with that metadata.
     */
    private final static int __ID_dirty = OBReminder_.dirty.id;
    private final static int __ID_delete = OBReminder_.delete.id;
    private final static int __ID_assetGuid = OBReminder_.assetGuid.id;
    private final static int __ID_category = OBReminder_.category.id;
    private final static int __ID_currentValue = OBReminder_.currentValue.id;
    private final static int __ID_deviceGuid = OBReminder_.deviceGuid.id;
    private final static int __ID_due = OBReminder_.due.id;
    private final static int __ID_frequency = OBReminder_.frequency.id;
    private final static int __ID_guid = OBReminder_.guid.id;
    private final static int __ID_name = OBReminder_.name.id;
    private final static int __ID_nextDueDate = OBReminder_.nextDueDate.id;
    private final static int __ID_nextDueValue = OBReminder_.nextDueValue.id;
    private final static int __ID_selectedAccountGuid = OBReminder_.selectedAccountGuid.id;
    private final static int __ID_userCanSee = OBReminder_.userCanSee.id;
    private final static int __ID_severity = OBReminder_.severity.id;
    private final static int __ID_type = OBReminder_.type.id;

    public OBReminderCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OBReminder_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OBReminder entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The order matters: the first chunk passes flag 1, the second passes flag 0, and the last
     * passes flag 2 with entity.id. This way the ten strings, two Integers and four Booleans all
     * land in one record.
     */
    @Override
    public long put(OBReminder entity) {
        String assetGuid = entity.assetGuid;
        // A null field is paired with id 0, so its slot stays unused.
        int __id = assetGuid != null ? __ID_assetGuid : 0;
        String category = entity.category;
        int __id1 = category != null ? __ID_category : 0;
        String deviceGuid = entity.deviceGuid;
        int __id2 = deviceGuid != null ? __ID_deviceGuid : 0;
        String frequency = entity.frequency;
        int __id3 = frequency != null ? __ID_frequency : 0;

        // properties are written in chunks; the last call completes the put and returns the id
        collect400000(this.cursor, 0, 1, __id, assetGuid, __id1, category, __id2, deviceGuid, __id3, frequency);

        String guid = entity.guid;
        int __id4 = guid != null ? __ID_guid : 0;
        String name = entity.name;
        int __id5 = name != null ? __ID_name : 0;
        String nextDueDate = entity.nextDueDate;
        int __id6 = nextDueDate != null ? __ID_nextDueDate : 0;
        String selectedAccountGuid = entity.selectedAccountGuid;
        int __id7 = selectedAccountGuid != null ? __ID_selectedAccountGuid : 0;

        collect400000(this.cursor, 0, 0, __id4, guid, __id5, name, __id6, nextDueDate, __id7, selectedAccountGuid);

        String severity = entity.severity;
        int __id8 = severity != null ? __ID_severity : 0;
        String type = entity.type;
        int __id9 = type != null ? __ID_type : 0;
        Integer currentValue = entity.currentValue;
        int __id10 = currentValue != null ? __ID_currentValue : 0;
        Integer nextDueValue = entity.nextDueValue;
        int __id11 = nextDueValue != null ? __ID_nextDueValue : 0;
        Boolean dirty = entity.dirty;
        int __id12 = dirty != null ? __ID_dirty : 0;
        Boolean delete = entity.delete;
        int __id13 = delete != null ? __ID_delete : 0;
        Boolean due = entity.due;
        int __id14 = due != null ? __ID_due : 0;
        Boolean userCanSee = entity.userCanSee;
        int __id15 = userCanSee != null ? __ID_userCanSee : 0;

        // Severity and type fill the string slots still free. Integers and Booleans are unboxed
        // only after their id check; for example, a null due gives id 0 and value 0, while a TRUE
        // due gives its id and 1. Unused slots pass id 0, and an entity.id of 0 asks the store to
        // assign an id.
        long insertedId = collect313311(this.cursor, entity.id, 2,
                __id8, severity,
                __id9, type,
                0, null,
                0, null,
                __id10, __id10 != 0 ? currentValue.intValue() : 0,
                __id11, __id11 != 0 ? nextDueValue.intValue() : 0,
                __id12, __id12 != 0 && dirty ? 1 : 0,
                __id13, __id13 != 0 && delete ? 1 : 0,
                __id14, __id14 != 0 && due ? 1 : 0,
                __id15, __id15 != 0 && userCanSee ? 1 : 0,
                0, 0,
                0, 0);

        // Storing the returned id lets the serializer's getId and later puts refer to this same
        // record.
        entity.id = insertedId;
        return insertedId;
    }
}
