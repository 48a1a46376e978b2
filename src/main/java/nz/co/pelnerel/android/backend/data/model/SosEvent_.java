/*
 * Describes the SosEvent entity to ObjectBox: its names, entity id, fourteen properties including
 * the nullable Long id, and the id getter and cursor factory used by the store. The properties are
 * created in field order. SosEventCursor reads each property's id to tell the collect calls which
 * property a value belongs to, so the definitions here must agree with the value types written
 * there.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class SosEvent_ implements EntityInfo<SosEvent> {
    public static final String __DB_NAME = "SosEvent";
    public static final int __ENTITY_ID = 34;
    public static final String __ENTITY_NAME = "SosEvent";
    public static final Class<SosEvent> __ENTITY_CLASS = SosEvent.class;
    public static final CursorFactory<SosEvent> __CURSOR_FACTORY = new SosEventCursor.Factory();
    /**
     * Created before __INSTANCE; SosEventCursor copies it into its own ID_GETTER.
     */
    static final SosEventIdGetter __ID_GETTER = new SosEventIdGetter();
    public static final SosEvent_ __INSTANCE = new SosEvent_();
    /**
     * The id property's type is the boxed Long, matching the nullable id field of SosEvent.
     */
    public static final Property<SosEvent> id = new Property(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public static final Property<SosEvent> guid = new Property(__INSTANCE, 1, 2, String.class, "guid");
    public static final Property<SosEvent> deviceGuid = new Property(__INSTANCE, 2, 3, String.class, "deviceGuid");
    public static final Property<SosEvent> status = new Property(__INSTANCE, 3, 4, String.class, "status");
    public static final Property<SosEvent> message = new Property(__INSTANCE, 4, 5, String.class, "message");
    public static final Property<SosEvent> userGuid = new Property(__INSTANCE, 5, 6, String.class, "userGuid");
    public static final Property<SosEvent> dateTime = new Property(__INSTANCE, 6, 7, Date.class, "dateTime");
    public static final Property<SosEvent> latitude = new Property(__INSTANCE, 7, 8, Double.class, "latitude");
    public static final Property<SosEvent> longitude = new Property(__INSTANCE, 8, 9, Double.class, "longitude");
    /**
     * From here on the id no longer follows the position. Heading, altitude and speed take ids 12
     * to 14, while address and dirty, at positions 12 and 13, take 10 and 11. The cursor addresses
     * values by the id, not the position.
     */
    public static final Property<SosEvent> heading = new Property(__INSTANCE, 9, 12, Double.class, "heading");
    public static final Property<SosEvent> altitude = new Property(__INSTANCE, 10, 13, Double.class, "altitude");
    public static final Property<SosEvent> speed = new Property(__INSTANCE, 11, 14, Double.class, "speed");
    public static final Property<SosEvent> address = new Property(__INSTANCE, 12, 10, String.class, "address");
    public static final Property<SosEvent> dirty = new Property(__INSTANCE, 13, 11, Boolean.class, "dirty");
    public static final Property<SosEvent>[] __ALL_PROPERTIES;
    public static final Property<SosEvent> __ID_PROPERTY;

    static {
        // The array order follows the positions given to each property, 0 to 13, not their ids.
        __ALL_PROPERTIES = new Property[]{id, guid, deviceGuid, status, message, userGuid, dateTime, latitude, longitude, heading, altitude, speed, address, dirty};
        __ID_PROPERTY = id;
    }

    @Override
    public Class<SosEvent> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<SosEvent>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SosEvent> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SosEvent> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SosEvent> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Same literal as __DB_NAME rather than a reference to it, so both must change together.
        return "SosEvent";
    }

    @Override
    public int getEntityId() {
        return 34;
    }

    @Override
    public String getEntityName() {
        return "SosEvent";
    }

    static final class SosEventIdGetter implements IdGetter<SosEvent> {
        @Override
        public long getId(SosEvent object) {
            // A null id, as on an event not yet put, is reported as 0 rather than throwing on
            // unboxing.
            Long id = object.id;
            return id != null?id.longValue():0L;
        }
    }
}
