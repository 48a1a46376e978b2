/*
 * Writes DocketCharge objects into the ObjectBox store. put first saves a pending Docket target so
 * that it has an id, then streams the charge's properties to the native cursor in three collect
 * calls and writes the assigned id back onto the entity. Property ids come from DocketCharge_. A
 * property id of 0 tells collect to skip that slot, which is how null fields stay unwritten. The
 * nested Factory is handed to the store through DocketCharge_ to build these cursors.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**

 ObjectBox Cursor for DocketCharge. Can be used as a "collection" of entity objects of a single type, stored in a
 single Box/database table.
 */
public final class DocketChargeCursor extends Cursor<DocketCharge> {
    private static final DocketCharge_.DocketChargeIdGetter ID_GETTER = DocketCharge_.__ID_GETTER;



    private final static int __ID_dirty = DocketCharge_.dirty.id;
    private final static int __ID_delete = DocketCharge_.delete.id;
    private final static int __ID_guid = DocketCharge_.guid.id;
    private final static int __ID_docketGuid = DocketCharge_.docketGuid.id;
    private final static int __ID_productGuid = DocketCharge_.productGuid.id;
    private final static int __ID_quantity = DocketCharge_.quantity.id;
    private final static int __ID_code = DocketCharge_.code.id;
    private final static int __ID_name = DocketCharge_.name.id;
    private final static int __ID_description = DocketCharge_.description.id;
    private final static int __ID_price = DocketCharge_.price.id;
    private final static int __ID_docketId = DocketCharge_.docketId.id;

    public DocketChargeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DocketCharge_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DocketCharge entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DocketCharge entity) {
        ToOne<Docket> docket = entity.docket;
        // When the ToOne holds a target object that still needs saving, that object is put through
        // a Docket cursor first, so getTargetId below returns its real id. The finally block
        // closes that cursor even if the put throws.
        if (docket != null && docket.internalRequiresPutTarget()) {
            Cursor<Docket> targetCursor = getRelationTargetCursor(Docket.class);
            try {
                docket.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String guid = entity.guid;
        // A null value maps to property id 0, so collect leaves that property unset instead of
        // writing it.
        int __id3 = guid != null ? __ID_guid : 0;
        String docketGuid = entity.docketGuid;
        int __id4 = docketGuid != null ? __ID_docketGuid : 0;
        String productGuid = entity.productGuid;
        int __id5 = productGuid != null ? __ID_productGuid : 0;
        String code = entity.code;
        int __id6 = code != null ? __ID_code : 0;

        // Flag 1 opens the put, and id 0 is only a placeholder here. The four strings fill this
        // call's string slots.
        collect400000(cursor, 0, 1, __id3, guid, __id4, docketGuid, __id5, productGuid, __id6, code);

        String name = entity.name;
        int __id7 = name != null ? __ID_name : 0;
        String description = entity.description;
        int __id9 = description != null ? __ID_description : 0;
        Boolean dirty = entity.dirty;
        int __id1 = dirty != null ? __ID_dirty : 0;
        Boolean delete = entity.delete;
        int __id2 = delete != null ? __ID_delete : 0;
        Double quantity = entity.quantity;
        int __id8 = quantity != null ? __ID_quantity : 0;
        // Booleans are passed as 1 or 0 only when non-null. docketId is always written and takes 0
        // when the docket has no target.
        collect313311(cursor, 0, 0, __id7, name, __id9, description, 0, null, 0, null, __ID_docketId, entity.docket.getTargetId(), __id1, __id1 != 0 && dirty ? 1 : 0, __id2, __id2 != 0 && delete ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, __id8, __id8 != 0 ? quantity : 0);

        Long id = entity.id;
        Double price = entity.price;
        int __id10 = price != null ? __ID_price : 0;

        // Flag 2 completes the put. A null id is passed as 0, so the store assigns one: a new
        // charge might come back as 7, and entity.id becomes 7. A charge that already has id 7
        // updates that record instead.
        long assignedId = collect313311(cursor, id != null ? id : 0, 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __id10, __id10 != 0 ? price : 0);
        entity.id = assignedId;

        // Records the store on the entity's transient __boxStore after a successful put.
        attachEntity(entity);
        return assignedId;
    }

    private void attachEntity(DocketCharge entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<DocketCharge> {
        @Override
        public Cursor<DocketCharge> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DocketChargeCursor(tx, cursor, boxStore);
        }
    }
}
