/*
 * Static ObjectBox metadata for OBTask: entity id 35, twelve Property descriptors, the shared
 * __INSTANCE they belong to, the OBTaskCursor factory and an id getter. OBTaskCursor caches each
 * Property's id and uses it to tag values on put, and queries reference these Property fields, so
 * these numbers tie the Java fields to stored columns. The EntityInfo methods only return the
 * static fields.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OBTask". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OBTask_ implements EntityInfo<OBTask> {

    // Leave initializers towards the top, because they are needed by other static initializers (i.e. id)

    public static final String __DB_NAME = "OBTask";

    public static final int __ENTITY_ID = 35;

    public static final String __ENTITY_NAME = "OBTask";

    public static final Class<OBTask> __ENTITY_CLASS = OBTask.class;

    public static final CursorFactory<OBTask> __CURSOR_FACTORY = new OBTaskCursor.Factory();

    static final OBTaskIdGetter __ID_GETTER = new OBTaskIdGetter();

    /**
     * Must be initialized before the Property fields, each of which is built with it; static
     * initializers run in textual order.
     */
    public final static OBTask_ __INSTANCE = new OBTask_();

    /**
     * Arguments are the entity, ordinal, property id, Java type and name; true marks the id
     * property and the final "id" is its database name. Ordinals run 0 to 11 and ids run 1 to 12.
     */
    public final static Property<OBTask> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * dirty and delete are declared Boolean, but OBTaskCursor writes them as 1 or 0 in long slots,
     * or skips them when they are null.
     */
    public final static Property<OBTask> dirty = new Property<>(__INSTANCE, 1, 2, Boolean.class, "dirty");

    public final static Property<OBTask> delete = new Property<>(__INSTANCE, 2, 3, Boolean.class, "delete");

    public final static Property<OBTask> guid = new Property<>(__INSTANCE, 3, 4, String.class, "guid");

    public final static Property<OBTask> notes = new Property<>(__INSTANCE, 4, 5, String.class, "notes");

    public final static Property<OBTask> name = new Property<>(__INSTANCE, 5, 6, String.class, "name");

    public final static Property<OBTask> code = new Property<>(__INSTANCE, 6, 7, String.class, "code");

    public final static Property<OBTask> duration = new Property<>(__INSTANCE, 7, 8, Integer.class, "duration");

    public final static Property<OBTask> deviceGuid = new Property<>(__INSTANCE, 8, 9, String.class, "deviceGuid");

    public final static Property<OBTask> resourceTypeGuid = new Property<>(__INSTANCE, 9, 10, String.class, "resourceTypeGuid");

    public final static Property<OBTask> trailerDeviceGuid = new Property<>(__INSTANCE, 10, 11, String.class, "trailerDeviceGuid");

    public final static Property<OBTask> userGuid = new Property<>(__INSTANCE, 11, 12, String.class, "userGuid");

    @SuppressWarnings("unchecked")
    public final static Property<OBTask>[] __ALL_PROPERTIES = new Property[]{
        id,
        dirty,
        delete,
        guid,
        notes,
        name,
        code,
        duration,
        deviceGuid,
        resourceTypeGuid,
        trailerDeviceGuid,
        userGuid
    };

    public final static Property<OBTask> __ID_PROPERTY = id;

    @Override
    public Class<OBTask> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<OBTask>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OBTask> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OBTask> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OBTask> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    static final class OBTaskIdGetter implements IdGetter<OBTask> {
        @Override
        public long getId(OBTask object) {
            // Reads the public id field directly; OBTaskCursor.getId delegates here.
            return object.id;
        }
    }
}
