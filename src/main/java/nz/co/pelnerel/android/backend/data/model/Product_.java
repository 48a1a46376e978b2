/*
 * Holds ObjectBox metadata for Product: its names, entity id, cursor factory, id getter and one
 * Property per stored field. ProductCursor reads the property ids from here when writing rows.
 * Properties take, in order, the entity info, their position in __ALL_PROPERTIES, their property
 * id, type and name.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Product". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Product_ implements EntityInfo<Product> {

    public static final String __DB_NAME = "Product";

    public static final int __ENTITY_ID = 26;

    public static final String __ENTITY_NAME = "Product";

    public static final Class<Product> __ENTITY_CLASS = Product.class;

    /**
     * Creates a ProductCursor whenever ObjectBox needs a cursor for this entity.
     */
    public static final CursorFactory<Product> __CURSOR_FACTORY = new ProductCursor.Factory();

    static final ProductIdGetter __ID_GETTER = new ProductIdGetter();

    /**
     * Declared before the Property fields that pass it, since static fields initialise top to
     * bottom.
     */
    public final static Product_ __INSTANCE = new Product_();

    /**
     * The id is declared with the primitive long type here, unlike PoolBooking_, which uses Long.
     */
    public final static Property<Product> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<Product> accountGuid = new Property<>(__INSTANCE, 1, 2, String.class, "accountGuid");

    public final static Property<Product> guid = new Property<>(__INSTANCE, 2, 3, String.class, "guid");

    public final static Property<Product> code = new Property<>(__INSTANCE, 3, 4, String.class, "code");

    public final static Property<Product> name = new Property<>(__INSTANCE, 4, 5, String.class, "name");

    public final static Property<Product> price = new Property<>(__INSTANCE, 5, 6, Double.class, "price");

    public final static Property<Product> productType = new Property<>(__INSTANCE, 6, 7, String.class, "productType");

    /**
     * typeGuid sits at position 7 but has property id 12. Positions and property ids are
     * independent, and ProductCursor writes by id.
     */
    public final static Property<Product> typeGuid = new Property<>(__INSTANCE, 7, 12, String.class, "typeGuid");

    /**
     * The four Boolean flags keep ids 8 to 11 even though they sit after typeGuid in the array.
     */
    public final static Property<Product> isMobile = new Property<>(__INSTANCE, 8, 8, Boolean.class, "isMobile");

    public final static Property<Product> isItem = new Property<>(__INSTANCE, 9, 9, Boolean.class, "isItem");

    public final static Property<Product> isCharge = new Property<>(__INSTANCE, 10, 10, Boolean.class, "isCharge");

    public final static Property<Product> isMaterial = new Property<>(__INSTANCE, 11, 11, Boolean.class, "isMaterial");

    /**
     * The order matches the second constructor argument of each Property, from 0 to 11.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Product>[] __ALL_PROPERTIES = new Property[]{
            id,
            accountGuid,
            guid,
            code,
            name,
            price,
            productType,
            typeGuid,
            isMobile,
            isItem,
            isCharge,
            isMaterial
    };

    public final static Property<Product> __ID_PROPERTY = id;

    @Override
    public Class<Product> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Product>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Product> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Product> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Product> getCursorFactory() {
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

    /**
     * Returns the id field as is, with none of the null-to-0 mapping that PoolBooking_ uses.
     */
    static final class ProductIdGetter implements IdGetter<Product> {
        @Override
        public long getId(Product object) {
            return object.id;
        }
    }
}
