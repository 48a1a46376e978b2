/*
 * Describes the PointDetail entity to ObjectBox: its database name, entity id 19, one Property per
 * field, the id property, an id getter and the cursor factory. PointDetailCursor reads its
 * property ids from these fields. __INSTANCE is declared before the Property fields because each
 * one is built with it, and Java runs static initializers in declaration order.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PointDetail_ implements EntityInfo<PointDetail> {

    public static final String __DB_NAME = "PointDetail";
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "PointDetail";
    public static final Class<PointDetail> __ENTITY_CLASS = PointDetail.class;
    public static final CursorFactory<PointDetail> __CURSOR_FACTORY = new PointDetailCursor.Factory();
    static final PointDetailIdGetter __ID_GETTER = new PointDetailIdGetter();
    public static final PointDetail_ __INSTANCE = new PointDetail_();
    /**
     * The id uses long.class to match the primitive field; here ordinals and property ids both run
     * in sequence, from id 1 through hdop 10.
     */
    public static final Property<PointDetail> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<PointDetail> dateTime =
            new Property<>(__INSTANCE, 1, 2, java.util.Date.class, "dateTime");
    public static final Property<PointDetail> latitude =
            new Property<>(__INSTANCE, 2, 3, double.class, "latitude");
    public static final Property<PointDetail> longitude =
            new Property<>(__INSTANCE, 3, 4, double.class, "longitude");
    public static final Property<PointDetail> altitude =
            new Property<>(__INSTANCE, 4, 5, double.class, "altitude");
    public static final Property<PointDetail> speed = new Property<>(__INSTANCE, 5, 6, double.class, "speed");
    public static final Property<PointDetail> heading =
            new Property<>(__INSTANCE, 6, 7, double.class, "heading");
    public static final Property<PointDetail> accuracy =
            new Property<>(__INSTANCE, 7, 8, double.class, "accuracy");
    public static final Property<PointDetail> deviceGuid =
            new Property<>(__INSTANCE, 8, 9, String.class, "deviceGuid");
    public static final Property<PointDetail> hdop = new Property<>(__INSTANCE, 9, 10, String.class, "hdop");
    /**
     * Kept in ordinal order, matching the Property definitions above.
     */
    public static final Property<PointDetail>[] __ALL_PROPERTIES = new Property[]{id, dateTime, latitude, longitude,
                                                                                  altitude, speed, heading, accuracy,
                                                                                  deviceGuid, hdop};
    public static final Property<PointDetail> __ID_PROPERTY = id;

    @Override
    public Class<PointDetail> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<PointDetail>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PointDetail> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PointDetail> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PointDetail> getCursorFactory() {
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
     * Returns the primitive id directly, so it needs no null check, unlike an id getter over a
     * Long field.
     */
    static final class PointDetailIdGetter implements IdGetter<PointDetail> {

        @Override
        public long getId(PointDetail entity) {
            return entity.id;
        }
    }
}
