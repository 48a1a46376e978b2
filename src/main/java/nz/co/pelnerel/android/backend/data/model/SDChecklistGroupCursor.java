/*
 * Writes SDChecklistGroup objects into ObjectBox. put first stores an unsaved linked
 * SDChecklistListByAccount, then sends the string columns, then sends the relation id and the
 * active flag in a final call that returns the row id. It writes that id back, attaches the store
 * and finally applies pending changes to checklistItemList. The static ints cache property ids
 * from SDChecklistGroup_.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox generated Cursor implementation for "SDChecklistGroup".
 * Note that this is a low-level class: usually you should stick to the
 * BoxStore/AbstractDao/Box APIs which are also more type-safe.
 */
public final class SDChecklistGroupCursor extends Cursor<SDChecklistGroup> {

    private final static SDChecklistGroup_.SDChecklistGroupIdGetter ID_GETTER = SDChecklistGroup_.__ID_GETTER;
    private final static int __ID_active = SDChecklistGroup_.active.id;
    private final static int __ID_branch = SDChecklistGroup_.branch.id;
    private final static int __ID_guid = SDChecklistGroup_.guid.id;
    private final static int __ID_name = SDChecklistGroup_.name.id;
    private final static int __ID_sortOrder = SDChecklistGroup_.sortOrder.id;
    private final static int __ID_checklistListByAccountId = SDChecklistGroup_.checklistListByAccountId.id;

    public SDChecklistGroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SDChecklistGroup_.__INSTANCE, boxStore);
    }

    static final class Factory implements CursorFactory<SDChecklistGroup> {
        @Override
        public Cursor<SDChecklistGroup> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SDChecklistGroupCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(SDChecklistGroup entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * ObjectBox full transactor implementation.
     */
    @Override
    public long put(SDChecklistGroup entity) {
        ToOne<SDChecklistListByAccount> relationToSDChecklistListByAccountId = entity.checklistListByAccount;
        // Stores the linked account first when the relation asks for it, so that getTargetId below
        // returns its stored id.
        if (relationToSDChecklistListByAccountId != null && relationToSDChecklistListByAccountId.internalRequiresPutTarget()) {
            Cursor<SDChecklistListByAccount> targetCursor = getRelationTargetCursor(SDChecklistListByAccount.class);
            try {
                relationToSDChecklistListByAccountId.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String branch = entity.branch;
        // A null string passes property id 0, which tells the collect call to skip that column
        // rather than write it.
        int __id2 = branch != null ? __ID_branch : 0;
        String guid = entity.guid;
        int __id3 = guid != null ? __ID_guid : 0;
        String name = entity.name;
        int __id4 = name != null ? __ID_name : 0;
        String sortOrder = entity.sortOrder;
        int __id5 = sortOrder != null ? __ID_sortOrder : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, branch, __id3, guid, __id4, name, __id5, sortOrder);

        Boolean active = entity.active;
        // Example: active TRUE gives __id1 = property id 2 and value 1, while active null gives 0
        // and 0. The && short-circuits, so a null active is never unboxed.
        int __id1 = active != null ? __ID_active : 0;

        long id = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                __ID_checklistListByAccountId, entity.checklistListByAccount.getTargetId(), __id1, __id1 != 0 && active ? 1 : 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // For a new entity id starts at 0, and the returned id is the one assigned, so after this
        // the object matches its row.
        entity.id = id;

        attachEntity(entity);

        // Runs after the id is set because each item's checklistGroupId must point at this group's
        // id.
        checkApplyToManyToDb(entity.checklistItemList, SDChecklistItem.class);

        return id;
    }

    private void attachEntity(SDChecklistGroup entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
