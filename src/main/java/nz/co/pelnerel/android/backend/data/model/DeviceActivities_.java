/*
 * Describes the DeviceActivities entity to ObjectBox: its names, entity id 46, the id getter, the
 * cursor factory and one Property per field. DeviceActivitiesCursor takes its property ids from
 * here when it writes records, and the same Property objects can be used to build queries. Static
 * fields are built in declaration order. So __INSTANCE exists before each Property that refers to
 * it, and every Property exists before __ALL_PROPERTIES collects them.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DeviceActivities". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DeviceActivities_ implements EntityInfo<DeviceActivities> {

    /**
     * getEntityName and getDbName return this same text as literals, so all three must agree.
     */
    public static final String __DB_NAME = "DeviceActivities";

    /**
     * getEntityId repeats this value as a literal, and the two must stay equal.
     */
    public static final int __ENTITY_ID = 46;

    public static final String __ENTITY_NAME = "DeviceActivities";

    public static final Class<DeviceActivities> __ENTITY_CLASS = DeviceActivities.class;

    /**
     * Returned by getCursorFactory; the store uses it to create a DeviceActivitiesCursor whenever
     * a transaction needs one.
     */
    public static final CursorFactory<DeviceActivities> __CURSOR_FACTORY = new DeviceActivitiesCursor.Factory();

    /**
     * DeviceActivitiesCursor keeps this same instance as its ID_GETTER.
     */
    static final DeviceActivitiesIdGetter __ID_GETTER = new DeviceActivitiesIdGetter();

    public final static DeviceActivities_ __INSTANCE = new DeviceActivities_();

    /**
     * The arguments are the entity info, the ordinal, the property id, the Java type and the name;
     * the id property also passes true and its database name. Ordinals run from 0 to 24 and match
     * each Property's index in __ALL_PROPERTIES. Each property id is the ordinal plus one, and
     * these ids are the numbers DeviceActivitiesCursor sends.
     */
    public final static Property<DeviceActivities> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    public final static Property<DeviceActivities> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");

    public final static Property<DeviceActivities> deviceGuid = new Property<>(__INSTANCE, 2, 3, String.class, "deviceGuid");

    public final static Property<DeviceActivities> address = new Property<>(__INSTANCE, 3, 4, String.class, "address");

    public final static Property<DeviceActivities> address1 = new Property<>(__INSTANCE, 4, 5, String.class, "address1");

    public final static Property<DeviceActivities> address2 = new Property<>(__INSTANCE, 5, 6, String.class, "address2");

    public final static Property<DeviceActivities> cityTown = new Property<>(__INSTANCE, 6, 7, String.class, "cityTown");

    public final static Property<DeviceActivities> country = new Property<>(__INSTANCE, 7, 8, String.class, "country");

    /**
     * The cursor stores both date fields as epoch milliseconds.
     */
    public final static Property<DeviceActivities> dateTimeFinish = new Property<>(__INSTANCE, 8, 9, java.util.Date.class, "dateTimeFinish");

    public final static Property<DeviceActivities> dateTimeStart = new Property<>(__INSTANCE, 9, 10, java.util.Date.class, "dateTimeStart");

    public final static Property<DeviceActivities> driverName = new Property<>(__INSTANCE, 10, 11, String.class, "driverName");

    public final static Property<DeviceActivities> distance = new Property<>(__INSTANCE, 11, 12, Double.class, "distance");

    public final static Property<DeviceActivities> duration = new Property<>(__INSTANCE, 12, 13, Double.class, "duration");

    public final static Property<DeviceActivities> engineSeconds = new Property<>(__INSTANCE, 13, 14, Double.class, "engineSeconds");

    public final static Property<DeviceActivities> idlingSeconds = new Property<>(__INSTANCE, 14, 15, Double.class, "idlingSeconds");

    public final static Property<DeviceActivities> placeColor = new Property<>(__INSTANCE, 15, 16, String.class, "placeColor");

    public final static Property<DeviceActivities> placeGuid = new Property<>(__INSTANCE, 16, 17, String.class, "placeGuid");

    public final static Property<DeviceActivities> placeName = new Property<>(__INSTANCE, 17, 18, String.class, "placeName");

    public final static Property<DeviceActivities> placeType = new Property<>(__INSTANCE, 18, 19, String.class, "placeType");

    public final static Property<DeviceActivities> postCode = new Property<>(__INSTANCE, 19, 20, String.class, "postCode");

    public final static Property<DeviceActivities> state = new Property<>(__INSTANCE, 20, 21, String.class, "state");

    /**
     * The cursor stores this Boolean as 1 or 0.
     */
    public final static Property<DeviceActivities> travelling = new Property<>(__INSTANCE, 21, 22, Boolean.class, "travelling");

    public final static Property<DeviceActivities> workingSeconds = new Property<>(__INSTANCE, 22, 23, Double.class, "workingSeconds");

    public final static Property<DeviceActivities> latitude = new Property<>(__INSTANCE, 23, 24, String.class, "latitude");

    public final static Property<DeviceActivities> longitude = new Property<>(__INSTANCE, 24, 25, String.class, "longitude");

    /**
     * If this array were declared above the Property fields, its entries would be null, because
     * static fields start in declaration order.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DeviceActivities>[] __ALL_PROPERTIES = new Property[]{
        id,
        guid,
        deviceGuid,
        address,
        address1,
        address2,
        cityTown,
        country,
        dateTimeFinish,
        dateTimeStart,
        driverName,
        distance,
        duration,
        engineSeconds,
        idlingSeconds,
        placeColor,
        placeGuid,
        placeName,
        placeType,
        postCode,
        state,
        travelling,
        workingSeconds,
        latitude,
        longitude
    };

    /**
     * Takes index 0, so id must stay first in __ALL_PROPERTIES.
     */
    public final static Property<DeviceActivities> __ID_PROPERTY = __ALL_PROPERTIES[0];

    @Override
    public Class<DeviceActivities> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "DeviceActivities";
    }

    @Override
    public Property<DeviceActivities>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DeviceActivities> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<DeviceActivities> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DeviceActivities> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "DeviceActivities";
    }

    /**
     * This must match __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return 46;
    }

    /**
     * Reads the id field directly; DeviceActivitiesCursor.put overwrites that field with the id
     * the store returns.
     */
    static final class DeviceActivitiesIdGetter implements IdGetter<DeviceActivities> {

        @Override
        public long getId(DeviceActivities object) {
            return object.id;
        }
    }
}
