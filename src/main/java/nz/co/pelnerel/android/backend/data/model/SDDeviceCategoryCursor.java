/*
 * Writes SDDeviceCategory entities into an ObjectBox store inside the current transaction. put
 * first stores an unsaved target of the entity's checklist ToOne relation through a temporary
 * cursor. It then writes guid, name and the relation's target id in one native collect call,
 * copies the returned id onto the entity and hands the entity this cursor's store. The nested
 * Factory builds these cursors from the handles the store supplies.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class SDDeviceCategoryCursor extends Cursor<SDDeviceCategory> {
    /**
     * Property ids are read once from SDDeviceCategory_ so that put does not look them up on every
     * write.
     */
    private static final SDDeviceCategory_.SDDeviceCategoryIdGetter ID_GETTER = SDDeviceCategory_.__ID_GETTER;
    private static final int __ID_guid = SDDeviceCategory_.guid.id;
    private static final int __ID_name = SDDeviceCategory_.name.id;
    private static final int __ID_checklistListByAccountId = SDDeviceCategory_.checklistListByAccountId.id;

    public SDDeviceCategoryCursor(Transaction transaction, long cursorHandle, BoxStore store) {
        super(transaction, cursorHandle, SDDeviceCategory_.__INSTANCE, store);
    }

    @Override
    public long getId(SDDeviceCategory category) {
        return ID_GETTER.getId(category);
    }

    @Override
    public long put(SDDeviceCategory category) {
        ToOne<SDChecklistListByAccount> checklistListByAccount = category.checklistListByAccount;
        // The target must be stored before the collect call below, so that getTargetId returns its
        // newly assigned id.
        if(checklistListByAccount != null && checklistListByAccount.internalRequiresPutTarget()) {
            Cursor targetCursor = this.getRelationTargetCursor(SDChecklistListByAccount.class);

            try {
                checklistListByAccount.internalPutTarget(targetCursor);
            } finally {
                // Closed in finally so the extra cursor is released even if putting the target
                // throws.
                targetCursor.close();
            }
        }

        String guid = category.guid;
        // A property id of 0 tells the collect call to skip that slot, so a null guid or name is
        // not written.
        int guidId = guid != null?__ID_guid:0;
        String name = category.name;
        int nameId = name != null?__ID_name:0;
        long newId = collect313311(this.cursor, category.id, 3, guidId, guid, nameId, name, 0, null, 0, null, __ID_checklistListByAccountId, category.checklistListByAccount.getTargetId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
        category.id = newId;
        this.attachEntity(category);
        return newId;
    }

    private void attachEntity(SDDeviceCategory category) {
        category.__boxStore = this.boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<SDDeviceCategory> {
        @Override
        public Cursor<SDDeviceCategory> createCursor(Transaction transaction, long cursorHandle, BoxStore store) {
            return new SDDeviceCategoryCursor(transaction, cursorHandle, store);
        }
    }
}
