/*
 * Describes the OBWorker entity to ObjectBox: its database name, entity id 30, one Property per
 * field, which property is the id, how to read an entity's id, and which cursor factory writes it.
 * OBWorkerCursor takes its property ids from the Property fields here. Static fields are set up in
 * declaration order, so __INSTANCE must come before the Property fields that are passed it, or
 * they would hold null.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class OBWorker_ implements EntityInfo<OBWorker> {

    public static final String __DB_NAME = "OBWorker";
    public static final int __ENTITY_ID = 30;
    public static final String __ENTITY_NAME = "OBWorker";
    public static final Class<OBWorker> __ENTITY_CLASS = OBWorker.class;
    public static final CursorFactory<OBWorker> __CURSOR_FACTORY = new OBWorkerCursor.Factory();
    static final OBWorkerIdGetter __ID_GETTER = new OBWorkerIdGetter();
    public static final OBWorker_ __INSTANCE = new OBWorker_();
    /**
     * The second number is the ordinal and the third is the property id; the trailing true and
     * name mark this as the id property.
     */
    public static final Property<OBWorker> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    /**
     * Ordinals run 0 to 8 in declaration order, but the property ids do not; for example,
     * defaultJobGuid has id 6 while userName has 24.
     */
    public static final Property<OBWorker> userId = new Property<>(__INSTANCE, 1, 26, Long.class, "userId");
    public static final Property<OBWorker> userName = new Property<>(__INSTANCE, 2, 24, String.class, "userName");
    public static final Property<OBWorker> userGuid = new Property<>(__INSTANCE, 3, 25, String.class, "userGuid");
    public static final Property<OBWorker> syncWithTimecardDate = new Property<>(__INSTANCE, 4, 32, java.util.Date.class, "syncWithTimecardDate");
    public static final Property<OBWorker> syncWithLogbookDate = new Property<>(__INSTANCE, 5, 33, java.util.Date.class, "syncWithLogbookDate");
    public static final Property<OBWorker> managerGuid = new Property<>(__INSTANCE, 6, 31, String.class, "managerGuid");
    public static final Property<OBWorker> defaultJobGuid = new Property<>(__INSTANCE, 7, 6, String.class, "defaultJobGuid");
    public static final Property<OBWorker> defaultJobTaskGuid = new Property<>(__INSTANCE, 8, 19, String.class, "defaultJobTaskGuid");
    /**
     * Kept in ordinal order, matching the Property definitions above.
     */
    public static final Property<OBWorker>[] __ALL_PROPERTIES = new Property[] {
        id,
        userId,
        userName,
        userGuid,
        syncWithTimecardDate,
        syncWithLogbookDate,
        managerGuid,
        defaultJobGuid,
        defaultJobTaskGuid
    };
    public static final Property<OBWorker> __ID_PROPERTY = id;

    @Override
    public Class<OBWorker> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<OBWorker>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OBWorker> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OBWorker> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OBWorker> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Unboxes the nullable Long id and returns 0 for null, so an entity that has never been saved
     * reads as new.
     */
    static final class OBWorkerIdGetter implements IdGetter<OBWorker> {

        @Override
        public long getId(OBWorker entity) {
            Long id = entity.id;
            return id != null ? id : 0;
        }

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

}
