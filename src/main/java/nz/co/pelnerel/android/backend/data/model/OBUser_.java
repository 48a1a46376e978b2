/*
 * Describes the OBUser entity to ObjectBox: its names, entity id 36, the cursor factory, the id
 * getter and one Property per stored field, 23 in all. OBUserCursor reads the id of each Property
 * to label the values it writes, so changing an id here changes where put stores that field.
 * __ALL_PROPERTIES comes after every Property so that it holds no nulls.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "OBUser". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OBUser_ implements EntityInfo<OBUser> {

    public static final String __ENTITY_NAME = "OBUser";

    public static final String __DB_NAME = "OBUser";

    public static final int __ENTITY_ID = 36;

    public static final Class<OBUser> __ENTITY_CLASS = OBUser.class;

    /**
     * Returned by getCursorFactory; it builds an OBUserCursor whenever ObjectBox needs one for a
     * transaction.
     */
    public static final CursorFactory<OBUser> __CURSOR_FACTORY = new OBUserCursor.Factory();

    /**
     * Package-private, and read by OBUserCursor as its ID_GETTER.
     */
    @Internal
    static final OBUserIdGetter __ID_GETTER = new OBUserIdGetter();

    /**
     * Must precede the Property fields, which receive it while static fields initialize top to
     * bottom.
     */
    public final static OBUser_ __INSTANCE = new OBUser_();

    /**
     * Here each model id is one more than its ordinal (guid is ordinal 1, id 2; tags is 22, id
     * 23), unlike OBTimeCard_, where they diverge.
     */
    public final static Property<OBUser> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<OBUser> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");

    /**
     * dirty and delete are boxed Boolean and may be null, while the login prompt flags and
     * vehicleRequired are primitive and always have a value.
     */
    public final static Property<OBUser> dirty = new Property<>(__INSTANCE, 2, 3, Boolean.class, "dirty");

    public final static Property<OBUser> delete = new Property<>(__INSTANCE, 3, 4, Boolean.class, "delete");

    public final static Property<OBUser> accountGuid = new Property<>(__INSTANCE, 4, 5, String.class, "accountGuid");

    public final static Property<OBUser> accountName = new Property<>(__INSTANCE, 5, 6, String.class, "accountName");

    public final static Property<OBUser> deviceGuid = new Property<>(__INSTANCE, 6, 7, String.class, "deviceGuid");

    public final static Property<OBUser> drivingLicence = new Property<>(__INSTANCE, 7, 8, String.class, "drivingLicence");

    public final static Property<OBUser> email = new Property<>(__INSTANCE, 8, 9, String.class, "email");

    public final static Property<OBUser> firstName = new Property<>(__INSTANCE, 9, 10, String.class, "firstName");

    public final static Property<OBUser> lastName = new Property<>(__INSTANCE, 10, 11, String.class, "lastName");

    public final static Property<OBUser> username = new Property<>(__INSTANCE, 11, 12, String.class, "username");

    public final static Property<OBUser> isDocketHasTemperature = new Property<>(__INSTANCE, 12, 13, boolean.class, "isDocketHasTemperature");

    public final static Property<OBUser> loginHubometerPrompt = new Property<>(__INSTANCE, 13, 14, boolean.class, "loginHubometerPrompt");

    public final static Property<OBUser> loginRunPrompt = new Property<>(__INSTANCE, 14, 15, boolean.class, "loginRunPrompt");

    public final static Property<OBUser> loginTrailerPrompt = new Property<>(__INSTANCE, 15, 16, boolean.class, "loginTrailerPrompt");

    public final static Property<OBUser> loginVehiclePrompt = new Property<>(__INSTANCE, 16, 17, boolean.class, "loginVehiclePrompt");

    public final static Property<OBUser> pin = new Property<>(__INSTANCE, 17, 18, String.class, "pin");

    public final static Property<OBUser> mobile = new Property<>(__INSTANCE, 18, 19, String.class, "mobile");

    public final static Property<OBUser> phone = new Property<>(__INSTANCE, 19, 20, String.class, "phone");

    public final static Property<OBUser> managerUserGuid = new Property<>(__INSTANCE, 20, 21, String.class, "managerUserGuid");

    public final static Property<OBUser> vehicleRequired = new Property<>(__INSTANCE, 21, 22, boolean.class, "vehicleRequired");

    /**
     * The database column is a String while the Java field is a List; the converter class and the
     * List type tell ObjectBox to map between them with StringListConverter.
     */
    public final static Property<OBUser> tags = new Property<>(__INSTANCE, 22, 23, String.class, "tags", false, "tags", OBUser.StringListConverter.class, List.class);

    /**
     * In ordinal order, from id at index 0 to tags at 22; the cast from the raw array needs the
     * unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    public final static Property<OBUser>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            dirty,
            delete,
            accountGuid,
            accountName,
            deviceGuid,
            drivingLicence,
            email,
            firstName,
            lastName,
            username,
            isDocketHasTemperature,
            loginHubometerPrompt,
            loginRunPrompt,
            loginTrailerPrompt,
            loginVehiclePrompt,
            pin,
            mobile,
            phone,
            managerUserGuid,
            vehicleRequired,
            tags
    };

    /**
     * Same instance as id, so getIdProperty and the first array entry agree.
     */
    public final static Property<OBUser> __ID_PROPERTY = id;

    @Override
    public Class<OBUser> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Hands out the shared array itself, so writes into it are seen by every caller.
     */
    @Override
    public Property<OBUser>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OBUser> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OBUser> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OBUser> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the primitive id field, which is 0 on a newly constructed OBUser until a put assigns
     * one.
     */
    @Internal
    static final class OBUserIdGetter implements IdGetter<OBUser> {
        @Override
        public long getId(OBUser object) {
            return object.id;
        }
    }
}
