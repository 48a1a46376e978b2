/*
 * Describes the DocketItem entity to ObjectBox: its store name, entity id 6, one Property per
 * stored column, the id property, the cursor factory used to write rows, and the to-one relation
 * to Docket. Each Property is built with an ordinal, which must equal its index in
 * __ALL_PROPERTIES, and a separate property id used in the store. The static fields depend on one
 * another, so their textual order matters. __INSTANCE must exist before any Property refers to it,
 * and the static block at the end runs only after every column property has been assigned.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class DocketItem_ implements EntityInfo<DocketItem> {
    public static final String __DB_NAME = "DocketItem";
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "DocketItem";
    public static final Class<DocketItem> __ENTITY_CLASS = DocketItem.class;
    public static final CursorFactory<DocketItem> __CURSOR_FACTORY = new DocketItemCursor.Factory();
    static final DocketItemIdGetter __ID_GETTER = new DocketItemIdGetter();
    /**
     * Declared before the properties because static initializers run top to bottom. Placed below
     * them, each Property would receive a null entity.
     */
    public static final DocketItem_ __INSTANCE = new DocketItem_();
    /**
     * The arguments are ordinal, property id, Java type and name. Here the last two also mark this
     * as the id column with database name "id". Its type is a boxed Long. For example, cubic below
     * is ordinal 14 with property id 15.
     */
    public static final Property<DocketItem> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public static final Property<DocketItem> dirty = new Property<>(__INSTANCE, 1, 2, Boolean.class, "dirty");
    public static final Property<DocketItem> delete = new Property<>(__INSTANCE, 2, 3, Boolean.class, "delete");
    public static final Property<DocketItem> guid = new Property<>(__INSTANCE, 3, 4, String.class, "guid");
    public static final Property<DocketItem> docketGuid = new Property<>(__INSTANCE, 4, 5, String.class, "docketGuid");
    public static final Property<DocketItem> quantity = new Property<>(__INSTANCE, 5, 6, Double.class, "quantity");
    public static final Property<DocketItem> unit = new Property<>(__INSTANCE, 6, 7, String.class, "unit");
    public static final Property<DocketItem> code = new Property<>(__INSTANCE, 7, 8, String.class, "code");
    public static final Property<DocketItem> description = new Property<>(__INSTANCE, 8, 9, String.class, "description");
    public static final Property<DocketItem> productGuid = new Property<>(__INSTANCE, 9, 10, String.class, "productGuid");
    public static final Property<DocketItem> pickupSiteCode = new Property<>(__INSTANCE, 10, 11, String.class, "pickupSiteCode");
    public static final Property<DocketItem> deliverySiteCode = new Property<>(__INSTANCE, 11, 12, String.class, "deliverySiteCode");
    public static final Property<DocketItem> name = new Property<>(__INSTANCE, 12, 13, String.class, "name");
    public static final Property<DocketItem> weight = new Property<>(__INSTANCE, 13, 14, Double.class, "weight");
    public static final Property<DocketItem> cubic = new Property<>(__INSTANCE, 14, 15, Double.class, "cubic");
    public static final Property<DocketItem> docketId;
    public static final Property<DocketItem>[] __ALL_PROPERTIES;
    public static final Property<DocketItem> __ID_PROPERTY;
    public static final RelationInfo<DocketItem, Docket> docket;

    public Class<DocketItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public Property<DocketItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DocketItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<DocketItem> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<DocketItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Repeats __DB_NAME, __ENTITY_ID and __ENTITY_NAME as literals, so a change to either copy
     * must be made to the other as well.
     */
    public String getDbName() {
        return "DocketItem";
    }

    public int getEntityId() {
        return 6;
    }

    public String getEntityName() {
        return "DocketItem";
    }

    static final class DocketItemIdGetter implements IdGetter<DocketItem> {
        DocketItemIdGetter() {
        }

        /**
         * The id field is a boxed Long, so an item that has never been stored may hold null. That
         * case is reported as 0, which ObjectBox treats as a new object.
         */
        public long getId(DocketItem object) {
            Long id = object.id;
            return null != id ? id : 0L;
        }
    }

    static {
        // Runs after every field initializer above, so the array built next holds no nulls.
        // docketId is ordinal 15 and property id 16 and holds the related Docket's id. The docket
        // RelationInfo pairs that column with the entity's docket ToOne.
        docketId = new Property<>(__INSTANCE, 15, 16, Long.TYPE, "docketId", true);
        __ALL_PROPERTIES = new Property[]{id, dirty, delete, guid, docketGuid, quantity, unit, code, description, productGuid, pickupSiteCode, deliverySiteCode, name, weight, cubic, docketId};
        __ID_PROPERTY = id;
        docket = new RelationInfo(__INSTANCE, Docket_.__INSTANCE, docketId, new ToOneGetter<DocketItem, Docket>() {
            public ToOne<Docket> getToOne(DocketItem entity) {
                return entity.docket;
            }
        });
    }
}
