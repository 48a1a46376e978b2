/*
 * Writes InternalNotification objects into the ObjectBox store. put gathers each field with its
 * property id, cached from InternalNotification_ when the class loads. It passes them to the
 * native cursor in three collect calls that together make one row, then stores the assigned id
 * back on the entity. Factory builds the cursor for a transaction so the store can create it on
 * demand.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * {@link Cursor} implementation for {@link InternalNotification}.
 *
 */
public final class InternalNotificationCursor extends Cursor<InternalNotification> {

    private final static InternalNotification_.InternalNotificationIdGetter ID_GETTER = InternalNotification_.__ID_GETTER;

    /**
     * Property ids are read once into static fields, so put does not look them up through
     * InternalNotification_ on every write.
     */
    private final static int __ID_dirty = InternalNotification_.dirty.id;
    private final static int __ID_guid = InternalNotification_.guid.id;
    private final static int __ID_subject = InternalNotification_.subject.id;
    private final static int __ID_message = InternalNotification_.message.id;
    private final static int __ID_fromFirstName = InternalNotification_.fromFirstName.id;
    private final static int __ID_fromLastName = InternalNotification_.fromLastName.id;
    private final static int __ID_fromGuid = InternalNotification_.fromGuid.id;
    private final static int __ID_toGuid = InternalNotification_.toGuid.id;
    private final static int __ID_toFirstName = InternalNotification_.toFirstName.id;
    private final static int __ID_toLastName = InternalNotification_.toLastName.id;
    private final static int __ID_notificationReplyToGuid = InternalNotification_.notificationReplyToGuid.id;
    private final static int __ID_importance = InternalNotification_.importance.id;
    private final static int __ID_createdDate = InternalNotification_.createdDate.id;
    private final static int __ID_notificationStatus = InternalNotification_.notificationStatus.id;
    private final static int __ID_notificationType = InternalNotification_.notificationType.id;

    public InternalNotificationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InternalNotification_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(InternalNotification entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(InternalNotification entity) {
        String guid = entity.guid;
        // A null value gets id 0, which tells collect to skip that slot, so null strings are left
        // out of the row rather than stored.
        int __id2 = guid != null ? __ID_guid : 0;
        String subject = entity.subject;
        int __id3 = subject != null ? __ID_subject : 0;
        String message = entity.message;
        int __id4 = message != null ? __ID_message : 0;
        String fromFirstName = entity.fromFirstName;
        int __id5 = fromFirstName != null ? __ID_fromFirstName : 0;

        // Flag 1 opens the put and the 0 on the next call continues it; the key is 0 on these two
        // calls because the id is passed only on the last one.
        collect400000(cursor, 0, 1, __id2, guid, __id3, subject, __id4, message, __id5, fromFirstName);

        String fromLastName = entity.fromLastName;
        int __id6 = fromLastName != null ? __ID_fromLastName : 0;
        String fromGuid = entity.fromGuid;
        int __id7 = fromGuid != null ? __ID_fromGuid : 0;
        String toGuid = entity.toGuid;
        int __id8 = toGuid != null ? __ID_toGuid : 0;
        String toFirstName = entity.toFirstName;
        int __id9 = toFirstName != null ? __ID_toFirstName : 0;

        collect400000(cursor, 0, 0, __id6, fromLastName, __id7, fromGuid, __id8, toGuid, __id9, toFirstName);

        String toLastName = entity.toLastName;
        int __id10 = toLastName != null ? __ID_toLastName : 0;
        String notificationReplyToGuid = entity.notificationReplyToGuid;
        int __id11 = notificationReplyToGuid != null ? __ID_notificationReplyToGuid : 0;
        Date createdDate = entity.createdDate;
        int __id12 = createdDate != null ? __ID_createdDate : 0;
        Integer importance = entity.importance;
        int __id13 = importance != null ? __ID_importance : 0;
        Integer notificationStatus = entity.notificationStatus;
        int __id14 = notificationStatus != null ? __ID_notificationStatus : 0;
        Integer notificationType = entity.notificationType;
        int __id15 = notificationType != null ? __ID_notificationType : 0;
        Boolean dirty = entity.dirty;
        int __id1 = dirty != null ? __ID_dirty : 0;

        // Flag 2 completes the row, keyed by entity.id, and returns the id the store used; an id
        // of 0 gets a new one. Dates go in as epoch milliseconds and the Boolean dirty as 1 or 0.
        // Each value is computed only when its id is non-zero, so a null is never unboxed: dirty
        // null gives __id1 0 and value 0, and that slot is skipped. Unused slots are filled with 0
        // and null.
        long __assignedId = collect313311(cursor, entity.id, 2, __id10, toLastName, __id11, notificationReplyToGuid, 0, null, 0, null,
                __id12, __id12 != 0 ? createdDate.getTime() : 0, __id13, __id13 != 0 ? importance.intValue() : 0,
                __id14, __id14 != 0 ? notificationStatus.intValue() : 0, __id15, __id15 != 0 ? notificationType.intValue() : 0,
                __id1, __id1 != 0 && dirty ? 1 : 0,
                0, 0, 0, 0, 0, 0);

        // Written back so the caller's object carries its new id after the first put.
        entity.id = __assignedId;

        return __assignedId;
    }

    static final class Factory implements CursorFactory<InternalNotification> {
        @Override
        public Cursor<InternalNotification> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InternalNotificationCursor(tx, cursor, boxStore);
        }
    }
}
