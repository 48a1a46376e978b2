/*
 * Writes DocketItem entities into ObjectBox. put saves the parent Docket first when its ToOne
 * holds an unsaved target. It then sends the item's fields in four chained collect calls, writes
 * the assigned id back and attaches the store. Null wrapper fields are sent with property id 0 so
 * they are left unset, and property ids come from DocketItem_ once, in the static block.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

@SuppressWarnings("all")
public final class DocketItemCursor extends Cursor<DocketItem> {
    private static final int __ID_dirty;
    private static final int __ID_delete;
    private static final int __ID_guid;
    private static final int __ID_docketGuid;
    private static final int __ID_quantity;
    private static final int __ID_unit;
    private static final int __ID_code;
    private static final int __ID_description;
    private static final int __ID_productGuid;
    private static final int __ID_pickupSiteCode;
    private static final int __ID_deliverySiteCode;
    private static final int __ID_name;
    private static final int __ID_weight;
    private static final int __ID_cubic;
    private static final int __ID_docketId;
    private static final DocketItem_.DocketItemIdGetter ID_GETTER = DocketItem_.__ID_GETTER;

    static {
        __ID_dirty = DocketItem_.dirty.id;
        __ID_delete = DocketItem_.delete.id;
        __ID_guid = DocketItem_.guid.id;
        __ID_docketGuid = DocketItem_.docketGuid.id;
        __ID_quantity = DocketItem_.quantity.id;
        __ID_unit = DocketItem_.unit.id;
        __ID_code = DocketItem_.code.id;
        __ID_description = DocketItem_.description.id;
        __ID_productGuid = DocketItem_.productGuid.id;
        __ID_pickupSiteCode = DocketItem_.pickupSiteCode.id;
        __ID_deliverySiteCode = DocketItem_.deliverySiteCode.id;
        __ID_name = DocketItem_.name.id;
        __ID_weight = DocketItem_.weight.id;
        __ID_cubic = DocketItem_.cubic.id;
        __ID_docketId = DocketItem_.docketId.id;
    }

    public DocketItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DocketItem_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DocketItem entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the database.
     * <p>
     * Returns the ID of the inserted entity.
     */
    @Override
    public long put(DocketItem entity) {
        long __assignedId = 0;
        ToOne<Docket> docket = entity.docket;
        // The parent docket must be stored before the item so that getTargetId further down
        // returns its id.
        if (docket != null && docket.internalRequiresPutTarget()) {
            Cursor<Docket> targetCursor = (Cursor<Docket>) getRelationTargetCursor(Docket.class);
            try {
                docket.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String guid = entity.guid;
        int __id2 = guid != null ? __ID_guid : 0;
        String docketGuid = entity.docketGuid;
        int __id3 = docketGuid != null ? __ID_docketGuid : 0;
        String unit = entity.unit;
        int __id5 = unit != null ? __ID_unit : 0;
        String code = entity.code;
        int __id6 = code != null ? __ID_code : 0;
        String description = entity.description;
        int __id7 = description != null ? __ID_description : 0;
        String productGuid = entity.productGuid;
        int __id8 = productGuid != null ? __ID_productGuid : 0;
        String pickupSiteCode = entity.pickupSiteCode;
        int __id9 = pickupSiteCode != null ? __ID_pickupSiteCode : 0;
        String deliverySiteCode = entity.deliverySiteCode;
        int __id10 = deliverySiteCode != null ? __ID_deliverySiteCode : 0;
        String name = entity.name;
        int __id11 = name != null ? __ID_name : 0;

        // Flag 1 starts a chained put. The eight strings fill two four-string calls, and name
        // takes the first string slot of the next call.
        collect400000(cursor, 0, 1,
                __id2, guid, __id3, docketGuid, __id5, unit, __id6, code);
        collect400000(cursor, 0, 0,
                __id7, description, __id8, productGuid, __id9, pickupSiteCode, __id10, deliverySiteCode);

        // Booleans go into long slots as 1 or 0, and a null flag sends id 0; the && keeps a null
        // Boolean from being unboxed. For example, dirty false gives id __ID_dirty with value 0,
        // while dirty null gives id 0.
        Boolean dirty = entity.dirty;
        int __id1 = dirty != null ? __ID_dirty : 0;
        Boolean delete = entity.delete;
        int __id4 = delete != null ? __ID_delete : 0;
        Double quantity = entity.quantity;
        int __id13 = quantity != null ? __ID_quantity : 0;
        // The three long slots carry the docket target id and the two flags, and quantity takes
        // the single double slot.
        collect313311(cursor, 0, 0,
                __id11, name, 0, null, 0, null, 0, null,
                __ID_docketId, entity.docket.getTargetId(), __id1, __id1 != 0 && dirty ? 1 : 0, __id4, __id4 != 0 && delete ? 1 : 0,
                0, 0, 0, 0, 0, 0,
                0, 0f, __id13, __id13 != 0 ? quantity.doubleValue() : 0);
        // Weight and cubic need another call because collect313311 has only one double slot;
        // collect002033 has three, of which two are used here.
        Long id = entity.id;
        int __id12 = entity.weight != null ? __ID_weight : 0;
        int __id14 = entity.cubic != null ? __ID_cubic : 0;
        // Flag 2 completes the put. A null or 0 id makes the store assign a new one, which is
        // returned and stored on the entity.
        __assignedId = collect002033(cursor, id != null ? id.longValue() : 0, 2,
                0, 0, 0, 0,
                0, 0f, 0, 0f, 0, 0f,
                __id12, __id12 != 0 ? entity.weight.doubleValue() : 0, __id14, __id14 != 0 ? entity.cubic.doubleValue() : 0, 0, 0);
        entity.id = __assignedId;

        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(DocketItem entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Builds a DocketItemCursor for each transaction and native cursor handle the store supplies.
     */
    static final class Factory implements CursorFactory<DocketItem> {
        @Override
        public Cursor<DocketItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DocketItemCursor(tx, cursor, boxStore);
        }
    }
}
