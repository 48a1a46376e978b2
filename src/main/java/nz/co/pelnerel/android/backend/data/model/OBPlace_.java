/*
 * Describes the OBPlace entity to ObjectBox: its name, its entity id, and each property's ordinal,
 * store id and Java type. It also supplies the id property, the id getter and the factory for
 * OBPlaceCursor. The EntityInfo methods return these same static values to the library.
 * OBPlaceCursor reads the property ids from the static Property fields when it builds each put.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class OBPlace_ implements EntityInfo<OBPlace> {
    public static final String __DB_NAME = "OBPlace";
    /**
     * Entity id 17 identifies this type in the store model; getEntityId returns the same literal,
     * so the two must change together.
     */
    public static final int __ENTITY_ID = 17;
    public static final String __ENTITY_NAME = "OBPlace";
    public static final Class<OBPlace> __ENTITY_CLASS = OBPlace.class;

    /**
     * Creating only the nested Factory lets the library build OBPlaceCursor instances per
     * transaction through getCursorFactory.
     */
    public static final CursorFactory<OBPlace> __CURSOR_FACTORY = new OBPlaceCursor.Factory();

    /**
     * Single getter instance, shared with OBPlaceCursor, which keeps its own reference to it as
     * ID_GETTER.
     */
    static final OBPlaceIdGetter __ID_GETTER = new OBPlaceIdGetter();

    // must be initialized before the properties, which refer to it
    public static final OBPlace_ __INSTANCE = new OBPlace_();

    /**
     * The arguments are the owning entity, the ordinal, the property id, the Java type and the
     * name. The ordinal follows declaration order while the id is what the store uses, so the two
     * can differ; for example, code has ordinal 18 but id 27. The trailing true and name mark id
     * as the primary key.
     */
    public static final Property<OBPlace> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<OBPlace> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");
    public static final Property<OBPlace> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public static final Property<OBPlace> type = new Property<>(__INSTANCE, 3, 4, String.class, "type");
    /**
     * typeGuid has ordinal 4 but id 28, and the cursor sends 28. Changing the id alone would point
     * writes at a different stored property.
     */
    public static final Property<OBPlace> typeGuid = new Property<>(__INSTANCE, 4, 28, String.class, "typeGuid");
    public static final Property<OBPlace> latitude = new Property<>(__INSTANCE, 5, 5, Double.class, "latitude");
    public static final Property<OBPlace> longitude = new Property<>(__INSTANCE, 6, 6, Double.class, "longitude");
    public static final Property<OBPlace> address1 = new Property<>(__INSTANCE, 7, 7, String.class, "address1");
    public static final Property<OBPlace> address2 = new Property<>(__INSTANCE, 8, 8, String.class, "address2");
    public static final Property<OBPlace> cityTown = new Property<>(__INSTANCE, 9, 9, String.class, "cityTown");
    public static final Property<OBPlace> state = new Property<>(__INSTANCE, 10, 10, String.class, "state");
    public static final Property<OBPlace> postCode = new Property<>(__INSTANCE, 11, 11, String.class, "postCode");
    public static final Property<OBPlace> country = new Property<>(__INSTANCE, 12, 12, String.class, "country");
    public static final Property<OBPlace> dairyNumber = new Property<>(__INSTANCE, 13, 29, String.class, "dairyNumber");
    public static final Property<OBPlace> categoryName = new Property<>(__INSTANCE, 14, 13, String.class, "categoryName");
    public static final Property<OBPlace> groupName = new Property<>(__INSTANCE, 15, 14, String.class, "groupName");
    public static final Property<OBPlace> createdDate = new Property<>(__INSTANCE, 16, 15, String.class, "createdDate");
    public static final Property<OBPlace> userPlace = new Property<>(__INSTANCE, 17, 16, Boolean.class, "userPlace");
    public static final Property<OBPlace> code = new Property<>(__INSTANCE, 18, 27, String.class, "code");
    public static final Property<OBPlace> firstName = new Property<>(__INSTANCE, 19, 18, String.class, "firstName");
    public static final Property<OBPlace> lastName = new Property<>(__INSTANCE, 20, 19, String.class, "lastName");
    public static final Property<OBPlace> email = new Property<>(__INSTANCE, 21, 20, String.class, "email");
    public static final Property<OBPlace> phone = new Property<>(__INSTANCE, 22, 21, String.class, "phone");
    public static final Property<OBPlace> mobile = new Property<>(__INSTANCE, 23, 22, String.class, "mobile");
    public static final Property<OBPlace> add = new Property<>(__INSTANCE, 24, 23, Boolean.class, "add");
    public static final Property<OBPlace> delete = new Property<>(__INSTANCE, 25, 24, Boolean.class, "delete");
    public static final Property<OBPlace> dirty = new Property<>(__INSTANCE, 26, 25, Boolean.class, "dirty");
    public static final Property<OBPlace> googlePlaceId = new Property<>(__INSTANCE, 27, 26, String.class, "googlePlaceId");

    /**
     * Listed in ordinal order, with 28 entries from id at 0 to googlePlaceId at 27, so each
     * Property sits at the index equal to its ordinal.
     */
    public static final Property<OBPlace>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            name,
            type,
            typeGuid,
            latitude,
            longitude,
            address1,
            address2,
            cityTown,
            state,
            postCode,
            country,
            dairyNumber,
            categoryName,
            groupName,
            createdDate,
            userPlace,
            code,
            firstName,
            lastName,
            email,
            phone,
            mobile,
            add,
            delete,
            dirty,
            googlePlaceId,
    };

    /**
     * Alias for id, returned by getIdProperty.
     */
    public static final Property<OBPlace> __ID_PROPERTY = id;

    /**
     * Reads the id through OBPlace.getId; OBPlaceCursor.getId delegates here.
     */
    static final class OBPlaceIdGetter implements IdGetter<OBPlace> {

        @Override
        public long getId(OBPlace object) {
            return object.getId();
        }
    }

    @Override
    public Class<OBPlace> getEntityClass() {
        return OBPlace.class;
    }

    @Override
    public String getEntityName() {
        return "OBPlace";
    }

    /**
     * The database name and the entity name are both the literal "OBPlace", matching __DB_NAME and
     * __ENTITY_NAME.
     */
    @Override
    public String getDbName() {
        return "OBPlace";
    }

    @Override
    public Property<OBPlace> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OBPlace> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OBPlace> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<OBPlace>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public int getEntityId() {
        return 17;
    }
}
