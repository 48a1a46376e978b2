/*
 * Describes the Device entity to ObjectBox: its class, names, numeric entity id, one Property per
 * stored field, the id getter and the cursor factory. The store reads these through the EntityInfo
 * methods, while DeviceCursor reads the property ids and the id getter directly from the static
 * fields when it writes. Each Property carries its position in __ALL_PROPERTIES, its numeric
 * property id, its Java type and its field name.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Device_ implements EntityInfo<Device> {

    public static final Class<Device> __ENTITY_CLASS = Device.class;
    public static final CursorFactory<Device> __CURSOR_FACTORY = new DeviceCursor.Factory();
    static final DeviceIdGetter __ID_GETTER = new DeviceIdGetter();
    /**
     * Created before the Property fields below, which take it as their owner; static fields
     * initialize in textual order, so moving this lower would hand every Property a null owner.
     */
    public static final Device_ __INSTANCE = new Device_();

    /**
     * Arguments are owner, ordinal, property id, Java type and name, and the id property also
     * passes the flag marking it as the id together with its stored name. The ordinal is the index
     * in __ALL_PROPERTIES, from id at 0 to logbookRuleGuid at 50, while the property id is the
     * number DeviceCursor tags each value with.
     */
    public static final Property<Device> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Device> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");
    /**
     * Ordinal and property id differ: dirty is third in the list but has id 39, and ids do not
     * follow field order, so the two numbers must not be swapped or assumed equal.
     */
    public static final Property<Device> dirty = new Property<>(__INSTANCE, 2, 39, Boolean.class, "dirty");
    public static final Property<Device> name = new Property<>(__INSTANCE, 3, 3, String.class, "name");
    public static final Property<Device> latitude = new Property<>(__INSTANCE, 4, 4, String.class, "latitude");
    public static final Property<Device> longitude = new Property<>(__INSTANCE, 5, 5, String.class, "longitude");
    public static final Property<Device> altitude = new Property<>(__INSTANCE, 6, 6, String.class, "altitude");
    public static final Property<Device> battery = new Property<>(__INSTANCE, 7, 7, Double.class, "battery");
    public static final Property<Device> speed = new Property<>(__INSTANCE, 8, 8, String.class, "speed");
    public static final Property<Device> heading = new Property<>(__INSTANCE, 9, 9, String.class, "heading");
    public static final Property<Device> type = new Property<>(__INSTANCE, 10, 10, String.class, "type");
    /**
     * typeGuid has id 56, the largest here; the ids are not contiguous, so none can be derived
     * from a neighbour.
     */
    public static final Property<Device> typeGuid = new Property<>(__INSTANCE, 11, 56, String.class, "typeGuid");
    public static final Property<Device> odometer = new Property<>(__INSTANCE, 12, 11, String.class, "odometer");
    public static final Property<Device> hourmeter = new Property<>(__INSTANCE, 13, 36, String.class, "hourmeter");
    public static final Property<Device> hubometer = new Property<>(__INSTANCE, 14, 37, String.class, "hubometer");
    public static final Property<Device> status = new Property<>(__INSTANCE, 15, 12, String.class, "status");
    public static final Property<Device> dateTime = new Property<>(__INSTANCE, 16, 13, String.class, "dateTime");
    public static final Property<Device> address1 = new Property<>(__INSTANCE, 17, 14, String.class, "address1");
    public static final Property<Device> address2 = new Property<>(__INSTANCE, 18, 15, String.class, "address2");
    public static final Property<Device> addressName = new Property<>(__INSTANCE, 19, 16, String.class, "addressName");
    public static final Property<Device> alternateDeviceId = new Property<>(__INSTANCE, 20, 17, String.class, "alternateDeviceId");
    public static final Property<Device> cityTown = new Property<>(__INSTANCE, 21, 18, String.class, "cityTown");
    public static final Property<Device> country = new Property<>(__INSTANCE, 22, 19, String.class, "country");
    public static final Property<Device> state = new Property<>(__INSTANCE, 23, 20, String.class, "state");
    public static final Property<Device> postCode = new Property<>(__INSTANCE, 24, 21, String.class, "postCode");
    public static final Property<Device> duration = new Property<>(__INSTANCE, 25, 22, String.class, "duration");
    public static final Property<Device> weight = new Property<>(__INSTANCE, 26, 24, Double.class, "weight");
    public static final Property<Device> cofDue = new Property<>(__INSTANCE, 27, 25, String.class, "cofDue");
    public static final Property<Device> wofDue = new Property<>(__INSTANCE, 28, 26, String.class, "wofDue");
    public static final Property<Device> regDue = new Property<>(__INSTANCE, 29, 27, String.class, "regDue");
    public static final Property<Device> serviceDue = new Property<>(__INSTANCE, 30, 51, String.class, "serviceDue");
    public static final Property<Device> registrationNumber = new Property<>(__INSTANCE, 31, 28, String.class, "registrationNumber");
    public static final Property<Device> lastImmobilize = new Property<>(__INSTANCE, 32, 29, String.class, "lastImmobilize");
    public static final Property<Device> immobilizeOn = new Property<>(__INSTANCE, 33, 30, Boolean.class, "immobilizeOn");
    public static final Property<Device> immobilizeInstalled = new Property<>(__INSTANCE, 34, 31, Boolean.class, "immobilizeInstalled");
    public static final Property<Device> updatedDate = new Property<>(__INSTANCE, 35, 32, String.class, "updatedDate");
    public static final Property<Device> ignitionOn = new Property<>(__INSTANCE, 36, 33, Boolean.class, "ignitionOn");
    public static final Property<Device> hidden = new Property<>(__INSTANCE, 37, 34, Boolean.class, "hidden");
    public static final Property<Device> hasHubometer = new Property<>(__INSTANCE, 38, 46, Boolean.class, "hasHubometer");
    public static final Property<Device> hasHourmeter = new Property<>(__INSTANCE, 39, 47, Boolean.class, "hasHourmeter");
    public static final Property<Device> hasRuc = new Property<>(__INSTANCE, 40, 44, Boolean.class, "hasRuc");
    public static final Property<Device> serviceBy = new Property<>(__INSTANCE, 41, 35, String.class, "serviceBy");
    public static final Property<Device> categoryGuid = new Property<>(__INSTANCE, 42, 38, String.class, "categoryGuid");
    public static final Property<Device> userGuid = new Property<>(__INSTANCE, 43, 48, String.class, "userGuid");
    public static final Property<Device> selectedAccountGuid = new Property<>(__INSTANCE, 44, 43, String.class, "selectedAccountGuid");
    /**
     * The only flag stored as a primitive boolean, which is why DeviceCursor writes it without a
     * null check; every other flag in this class is a Boolean that may be null.
     */
    public static final Property<Device> userCanSee = new Property<>(__INSTANCE, 45, 49, boolean.class, "userCanSee");
    public static final Property<Device> driverName = new Property<>(__INSTANCE, 46, 45, String.class, "driverName");
    public static final Property<Device> makeModel = new Property<>(__INSTANCE, 47, 50, String.class, "makeModel");
    public static final Property<Device> reminderCount = new Property<>(__INSTANCE, 48, 52, Integer.class, "reminderCount");
    public static final Property<Device> reminderSeverity = new Property<>(__INSTANCE, 49, 53, Integer.class, "reminderSeverity");
    public static final Property<Device> logbookRuleGuid = new Property<>(__INSTANCE, 50, 54, String.class, "logbookRuleGuid");
    /**
     * Holds all 51 properties in ordinal order, so an ordinal indexes straight into it;
     * getAllProperties returns this same array rather than a copy, so a change made by one caller
     * is seen by every later one.
     */
    public static final Property<Device>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            dirty,
            name,
            latitude,
            longitude,
            altitude,
            battery,
            speed,
            heading,
            type,
            typeGuid,
            odometer,
            hourmeter,
            hubometer,
            status,
            dateTime,
            address1,
            address2,
            addressName,
            alternateDeviceId,
            cityTown,
            country,
            state,
            postCode,
            duration,
            weight,
            cofDue,
            wofDue,
            regDue,
            serviceDue,
            registrationNumber,
            lastImmobilize,
            immobilizeOn,
            immobilizeInstalled,
            updatedDate,
            ignitionOn,
            hidden,
            hasHubometer,
            hasHourmeter,
            hasRuc,
            serviceBy,
            categoryGuid,
            userGuid,
            selectedAccountGuid,
            userCanSee,
            driverName,
            makeModel,
            reminderCount,
            reminderSeverity,
            logbookRuleGuid
    };
    /**
     * The same object as the first array entry, so getIdProperty and __ALL_PROPERTIES agree on the
     * id property.
     */
    public static final Property<Device> __ID_PROPERTY = id;

    @Override
    public Class<Device> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // __ENTITY_NAME is declared further down, but as a compile-time constant it is already set
        // when this runs.
        return __ENTITY_NAME;
    }

    @Override
    public Property<Device>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Device> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Device> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Device> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * __DB_NAME and __ENTITY_NAME hold the same text, yet getDbName and getEntityName each return
     * their own field, so changing one leaves the other as it was.
     */
    public static final String __DB_NAME = "Device";

    public static final String __ENTITY_NAME = "Device";

    /**
     * Numeric id of the entity as a whole, kept apart from the per-property ids above and returned
     * by getEntityId.
     */
    public static final int __ENTITY_ID = 3;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the public id field directly; DeviceCursor.getId goes through this same instance, so
     * both return whatever put last wrote into that field.
     */
    static final class DeviceIdGetter implements IdGetter<Device> {
        @Override
        public long getId(Device object) {
            return object.id;
        }
    }


}
