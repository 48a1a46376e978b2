/*
 * Writes Product entities into ObjectBox through the native collect calls inherited from Cursor.
 * put reads each field and gives a null field property id 0 so its slot is ignored. It sends the
 * four leading strings in a first call, then the remaining strings, the four Boolean flags and the
 * price in a second call. That second call passes the current entity id, returns the id the store
 * assigned, and writes it back onto the entity.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "Product". Implements CRUD operations on individual entity objects.
 */
public final class ProductCursor extends Cursor<Product> {
    /**
     * Shared with Product_ so the cursor and the entity info read ids the same way.
     */
    private final static Product_.ProductIdGetter ID_GETTER = Product_.__ID_GETTER;

    /**
     * Property ids are cached once from Product_. They, and not field order, tell the native layer
     * which slot each value fills.
     */
    private final static int __ID_accountGuid = Product_.accountGuid.id;
    private final static int __ID_guid = Product_.guid.id;
    private final static int __ID_code = Product_.code.id;
    private final static int __ID_name = Product_.name.id;
    private final static int __ID_price = Product_.price.id;
    private final static int __ID_productType = Product_.productType.id;
    private final static int __ID_typeGuid = Product_.typeGuid.id;
    private final static int __ID_isMobile = Product_.isMobile.id;
    private final static int __ID_isItem = Product_.isItem.id;
    private final static int __ID_isCharge = Product_.isCharge.id;
    private final static int __ID_isMaterial = Product_.isMaterial.id;

    public ProductCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Product_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Product entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Product entity) {
        String accountGuid = entity.accountGuid;
        // A null field gets id 0, which marks the value beside it as unused.
        int __id1 = accountGuid != null ? __ID_accountGuid : 0;
        String guid = entity.guid;
        int __id2 = guid != null ? __ID_guid : 0;
        String code = entity.code;
        int __id3 = code != null ? __ID_code : 0;
        String name = entity.name;
        int __id4 = name != null ? __ID_name : 0;

        // Stages only accountGuid, guid, code and name. The record is finished by the following
        // call, which carries entity.id.
        collect400000(cursor, 0, 1,
                __id1, accountGuid, __id2, guid, __id3, code, __id4, name);

        String productType = entity.productType;
        int __id6 = productType != null ? __ID_productType : 0;
        String typeGuid = entity.typeGuid;
        int __id7 = typeGuid != null ? __ID_typeGuid : 0;

        // Each flag is passed as 1 or 0 in a long slot. The __id != 0 test comes first so a null
        // Boolean is never unboxed. For example, isMobile == null gives __id9 = 0, the && stops
        // early, and 0 is sent.
        Boolean isMobile = entity.isMobile;
        int __id9 = isMobile != null ? __ID_isMobile : 0;
        Boolean isItem = entity.isItem;
        int __id10 = isItem != null ? __ID_isItem : 0;
        Boolean isCharge = entity.isCharge;
        int __id11 = isCharge != null ? __ID_isCharge : 0;
        Boolean isMaterial = entity.isMaterial;
        int __id12 = isMaterial != null ? __ID_isMaterial : 0;
        // price fills the last double slot. A null price sends id 0 and value 0 without calling
        // doubleValue.
        Double price = entity.price;
        int __id5 = price != null ? __ID_price : 0;

        long __assignedId = collect313311(cursor, entity.id, 2,
                __id6, productType, __id7, typeGuid, 0, null, 0, null,
                __id9, __id9 != 0 && isMobile ? 1 : 0, __id10, __id10 != 0 && isItem ? 1 : 0,
                __id11, __id11 != 0 && isCharge ? 1 : 0, __id12, __id12 != 0 && isMaterial ? 1 : 0,
                0, 0, 0, 0,
                0, 0, __id5, __id5 != 0 ? price.doubleValue() : 0);

        // The assigned id is written back so a later put of the same object updates that row
        // instead of inserting another.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Used by Product_.__CURSOR_FACTORY to create a cursor for each transaction.
     */
    static final class Factory implements CursorFactory<Product> {
        @Override
        public Cursor<Product> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProductCursor(tx, cursor, boxStore);
        }
    }
}
