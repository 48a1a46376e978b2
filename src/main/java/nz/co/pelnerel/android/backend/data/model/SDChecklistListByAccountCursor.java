/*
 * Writes SDChecklistListByAccount objects into ObjectBox. put sends the string and boolean fields
 * in two collect calls and takes back the id the store returns. It then attaches the store to the
 * object and saves any changes to its two to-many lists.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SDChecklistListByAccountCursor extends Cursor<SDChecklistListByAccount> {

    private static final SDChecklistListByAccount_.SDChecklistListByAccountIdGetter ID_GETTER = SDChecklistListByAccount_.__ID_GETTER;
    /**
     * Property ids are read once from the entity info; put passes them to mark which slot holds
     * which field.
     */
    private static final int __ID_active = SDChecklistListByAccount_.active.id;
    private static final int __ID_categoryGuid = SDChecklistListByAccount_.categoryGuid.id;
    private static final int __ID_guid = SDChecklistListByAccount_.guid.id;
    private static final int __ID_icon = SDChecklistListByAccount_.icon.id;
    private static final int __ID_name = SDChecklistListByAccount_.name.id;
    private static final int __ID_type = SDChecklistListByAccount_.type.id;

    static final class Factory implements CursorFactory<SDChecklistListByAccount> {
        @Override
        public Cursor<SDChecklistListByAccount> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SDChecklistListByAccountCursor(tx, cursor, boxStore);
        }
    }

    public SDChecklistListByAccountCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SDChecklistListByAccount_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SDChecklistListByAccount entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The entity ID (same as {@link SDChecklistListByAccount#id})
     */
    @Override
    public long put(SDChecklistListByAccount entity) {
        String categoryGuid = entity.categoryGuid;
        // A property id of 0 marks the slot as empty, so a null field is skipped rather than
        // written.
        int __id4 = categoryGuid != null ? __ID_categoryGuid : 0;
        String guid = entity.guid;
        int __id5 = guid != null ? __ID_guid : 0;
        String icon = entity.icon;
        int __id7 = icon != null ? __ID_icon : 0;
        String name = entity.name;
        int __id6 = name != null ? __ID_name : 0;

        // First of two calls: it carries the four string fields, and its id of 0 and flag of 1
        // open the put.
        collect400000(cursor, 0, 1, __id4, categoryGuid, __id5, guid, __id7, icon, __id6, name);

        String type = entity.type;
        int __id8 = type != null ? __ID_type : 0;
        Boolean active = entity.active;
        int __id1 = active != null ? __ID_active : 0;
        // Ends the put with the entity's id and flag 2, adding type and active, with active sent
        // as 1 or 0. For a new entity whose id is 0, the store assigns an id and returns it.
        long __nextId = collect313311(cursor, entity.id, 2, __id8, type, 0, null, 0, null, 0, null, __id1, __id1 != 0 ? (active ? 1 : 0) : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = __nextId;
        attachEntity(entity);
        // Runs only after the id is known, because the linked objects are written against this
        // entity's id.
        checkApplyToManyToDb(entity.checklistGroupList, SDChecklistGroup.class);
        checkApplyToManyToDb(entity.deviceCategoryList, SDDeviceCategory.class);
        return __nextId;
    }
    private void attachEntity(SDChecklistListByAccount entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
