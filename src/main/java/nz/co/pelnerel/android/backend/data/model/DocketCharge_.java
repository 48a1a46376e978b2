/*
 * Describes the DocketCharge entity to ObjectBox: entity id 28, the twelve properties with their
 * ordinals and property ids, the id property, the ToOne relation to Docket, the id getter and the
 * cursor factory. DocketChargeCursor reads its property ids from here when writing. Static field
 * order matters: __INSTANCE is created before the Property constants that take it, and the
 * relation is built after docketId exists.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**

 ObjectBox meta info for the entity class DocketCharge.
 */
public final class DocketCharge_ implements EntityInfo<DocketCharge> {

    // Leading underscores for static constants to avoid clashing with property names
    public static final String __DB_NAME = "DocketCharge";

    public static final int __ENTITY_ID = 28;

    public static final String __ENTITY_NAME = "DocketCharge";

    public static final Class<DocketCharge> __ENTITY_CLASS = DocketCharge.class;

    public static final CursorFactory<DocketCharge> __CURSOR_FACTORY = new DocketChargeCursor.Factory();

    static final DocketChargeIdGetter __ID_GETTER = new DocketChargeIdGetter();

    public final static DocketCharge_ __INSTANCE = new DocketCharge_();

    /**
     * The Property arguments are ordinal, property id, type and name. id is additionally flagged
     * as the id property, with database name "id".
     */
    public final static Property<DocketCharge> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<DocketCharge> dirty = new Property<>(__INSTANCE, 1, 2, Boolean.class, "dirty");

    public final static Property<DocketCharge> delete = new Property<>(__INSTANCE, 2, 3, Boolean.class, "delete");

    public final static Property<DocketCharge> guid = new Property<>(__INSTANCE, 3, 4, String.class, "guid");

    public final static Property<DocketCharge> docketGuid = new Property<>(__INSTANCE, 4, 5, String.class, "docketGuid");

    public final static Property<DocketCharge> productGuid = new Property<>(__INSTANCE, 5, 6, String.class, "productGuid");

    public final static Property<DocketCharge> quantity = new Property<>(__INSTANCE, 6, 7, Double.class, "quantity");

    public final static Property<DocketCharge> code = new Property<>(__INSTANCE, 7, 8, String.class, "code");

    public final static Property<DocketCharge> name = new Property<>(__INSTANCE, 8, 9, String.class, "name");

    /**
     * Ordinal 9 but property id 12, so the cursor writes description under id 12. Ordinals and ids
     * need not match, but changing an id would send puts to a different stored property.
     */
    public final static Property<DocketCharge> description = new Property<>(__INSTANCE, 9, 12, String.class, "description");

    public final static Property<DocketCharge> price = new Property<>(__INSTANCE, 10, 10, Double.class, "price");

    /**
     * No DocketCharge field backs this property. The cursor fills it from docket.getTargetId(),
     * and the docket relation below is keyed on it.
     */
    public final static Property<DocketCharge> docketId = new Property<>(__INSTANCE, 11, 11, long.class, "docketId", true);

    /**
     * The array order follows ordinals 0 through 11.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DocketCharge>[] __ALL_PROPERTIES = new Property[]{
            id,
            dirty,
            delete,
            guid,
            docketGuid,
            productGuid,
            quantity,
            code,
            name,
            description,
            price,
            docketId
    };

    public final static Property<DocketCharge> __ID_PROPERTY = id;

    /**
     * Ties DocketCharge to Docket through docketId. The getter hands ObjectBox the entity's ToOne
     * to read or fill.
     */
    public final static RelationInfo<DocketCharge, Docket> docket = new RelationInfo<>(__INSTANCE, Docket_.__INSTANCE,
            docketId, new ToOneGetter<DocketCharge, Docket>() {
        @Override
        public ToOne<Docket> getToOne(DocketCharge entity) {
            return entity.docket;
        }
    });

    @SuppressWarnings("unchecked")
    @Override
    public Class<DocketCharge> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<DocketCharge>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DocketCharge> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DocketCharge> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DocketCharge> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    static final class DocketChargeIdGetter implements IdGetter<DocketCharge> {
        @Override
        public long getId(DocketCharge object) {
            // A null id reads as 0, the same value the cursor passes for a charge that has not
            // been stored.
            Long id = object.id;
            return id != null ? id : 0;
        }
    }
}
