/*
 * Writes SDChecklistItem objects into ObjectBox. put first stores an unsaved linked group, then
 * sends eight string columns in two batches of four, then sends the group id and four boolean
 * flags in a final call that returns the row id. That id is written back before the store is
 * attached. Each static int caches one property id from SDChecklistItem_.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox generated Cursor implementation for "SDChecklistItem".
 * Note that this is a low-level class: usually you should stick to the
 * BoxStore/AbstractDao/Box APIs which are also more type-safe.
 */
public final class SDChecklistItemCursor extends Cursor<SDChecklistItem> {

    private final static SDChecklistItem_.SDChecklistItemIdGetter ID_GETTER = SDChecklistItem_.__ID_GETTER;
    private final static int __ID_active = SDChecklistItem_.active.id;
    private final static int __ID_branch = SDChecklistItem_.branch.id;
    private final static int __ID_guid = SDChecklistItem_.guid.id;
    private final static int __ID_mandatory = SDChecklistItem_.mandatory.id;
    private final static int __ID_name = SDChecklistItem_.name.id;
    private final static int __ID_options = SDChecklistItem_.options.id;
    private final static int __ID_severity = SDChecklistItem_.severity.id;
    private final static int __ID_sortOrder = SDChecklistItem_.sortOrder.id;
    private final static int __ID_type = SDChecklistItem_.type.id;
    private final static int __ID_hidden = SDChecklistItem_.hidden.id;
    private final static int __ID_locked = SDChecklistItem_.locked.id;
    private final static int __ID_defaultString = SDChecklistItem_.defaultString.id;

    private final static int __ID_checklistGroupId = SDChecklistItem_.checklistGroupId.id;

    public SDChecklistItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SDChecklistItem_.__INSTANCE, boxStore);
    }

    static final class Factory implements CursorFactory<SDChecklistItem> {
        @Override
        public Cursor<SDChecklistItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SDChecklistItemCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(SDChecklistItem entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * ObjectBox full transactor implementation.
     */
    @Override
    public long put(SDChecklistItem entity) {
        ToOne<SDChecklistGroup> relationToSDChecklistGroupId = entity.checklistGroup;
        // Storing a pending group here first means getTargetId below gives its real id rather than
        // an unset one.
        if (relationToSDChecklistGroupId != null && relationToSDChecklistGroupId.internalRequiresPutTarget()) {
            Cursor<SDChecklistGroup> targetCursor = getRelationTargetCursor(SDChecklistGroup.class);
            try {
                relationToSDChecklistGroupId.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String branch = entity.branch;
        int __id3 = branch != null ? __ID_branch : 0;
        String guid = entity.guid;
        int __id4 = guid != null ? __ID_guid : 0;
        String name = entity.name;
        int __id5 = name != null ? __ID_name : 0;
        String options = entity.options;
        int __id6 = options != null ? __ID_options : 0;

        // PUT_FLAG_FIRST opens the write, the next call passes flag 0 to continue it, and only the
        // last call, with PUT_FLAG_COMPLETE, finishes it and returns the id; the calls must stay
        // in this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, branch, __id4, guid, __id5, name, __id6, options);

        String severity = entity.severity;
        int __id7 = severity != null ? __ID_severity : 0;
        String sortOrder = entity.sortOrder;
        int __id8 = sortOrder != null ? __ID_sortOrder : 0;
        String type = entity.type;
        int __id9 = type != null ? __ID_type : 0;
        String defaultString = entity.defaultString;
        int __id10 = defaultString != null ? __ID_defaultString : 0;
        // A null string, such as an unset defaultString, sends id 0 for its slot, so that column
        // is left unwritten.
        collect400000(cursor, 0, 0, __id7, severity, __id8, sortOrder, __id9, type, __id10, defaultString);

        Boolean active = entity.active;
        int __id1 = active != null ? __ID_active : 0;
        Boolean mandatory = entity.mandatory;
        int __id2 = mandatory != null ? __ID_mandatory : 0;
        Boolean hidden = entity.hidden;
        int __id11 = hidden != null ? __ID_hidden : 0;
        Boolean locked = entity.locked;
        // Example: mandatory FALSE gives __id2 = its property id and value 0, so false is stored;
        // mandatory null gives id 0, so nothing is stored, and the short-circuit avoids unboxing
        // null.
        int __id12 = locked != null ? __ID_locked : 0;

        long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                __ID_checklistGroupId, entity.checklistGroup.getTargetId(), __id1, __id1 != 0 && active ? 1 : 0,
                __id2, __id2 != 0 && mandatory ? 1 : 0, __id11, __id11 != 0 && hidden ? 1 : 0, __id12, __id12 != 0 && locked ? 1 : 0,
                0, 0, 0, 0,
                0, 0);

        // The returned id replaces the field, so a new item with id 0 takes its assigned id.
        entity.id = id;

        attachEntity(entity);
        // Unlike the group cursor, there is no to-many field here, so nothing more is applied
        // after the write.
        return id;
    }

    private void attachEntity(SDChecklistItem entity) {
        entity.__boxStore = boxStoreForEntities;
    }

}
