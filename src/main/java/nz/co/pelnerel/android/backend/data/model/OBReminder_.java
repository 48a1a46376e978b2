/*
 * Describes the OBReminder entity to ObjectBox as static metadata: its names, the numeric entity
 * id, one Property per stored field, the id getter and the factory for OBReminderCursor. A single
 * shared __INSTANCE is passed into every Property. The EntityInfo getters at the bottom only hand
 * back these static values, so nothing is computed per call. Queries read the Property objects,
 * and a cursor uses each Property's id to tag values when it writes a row.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OBReminder". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OBReminder_ implements EntityInfo<OBReminder> {

    // Leave initializers towards the top, because they are needed by other static initializers (i.e. id)

    public static final String __DB_NAME = "OBReminder";

    public static final int __ENTITY_ID = 47;

    public static final String __ENTITY_NAME = "OBReminder";

    public static final Class<OBReminder> __ENTITY_CLASS = OBReminder.class;

    public static final CursorFactory<OBReminder> __CURSOR_FACTORY = new OBReminderCursor.Factory();

    static final OBReminderIdGetter __ID_GETTER = new OBReminderIdGetter();

    /**
     * Must be created before the Property fields below, because each Property is constructed with
     * it; Java runs static initializers top to bottom, so moving it lower would give those
     * properties a null entity.
     */
    public final static OBReminder_ __INSTANCE = new OBReminder_();

    /**
     * Arguments are the entity, the ordinal (position in __ALL_PROPERTIES), the property id, the
     * Java type and the name; the extra true marks this as the id property, and the last argument
     * is its database name.
     */
    public final static Property<OBReminder> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<OBReminder> dirty = new Property<>(__INSTANCE, 1, 2, Boolean.class, "dirty");

    public final static Property<OBReminder> delete = new Property<>(__INSTANCE, 2, 3, Boolean.class, "delete");

    public final static Property<OBReminder> assetGuid = new Property<>(__INSTANCE, 3, 4, String.class, "assetGuid");

    public final static Property<OBReminder> category = new Property<>(__INSTANCE, 4, 5, String.class, "category");

    public final static Property<OBReminder> currentValue = new Property<>(__INSTANCE, 5, 6, Integer.class, "currentValue");

    public final static Property<OBReminder> deviceGuid = new Property<>(__INSTANCE, 6, 7, String.class, "deviceGuid");

    public final static Property<OBReminder> due = new Property<>(__INSTANCE, 7, 8, Boolean.class, "due");

    public final static Property<OBReminder> frequency = new Property<>(__INSTANCE, 8, 9, String.class, "frequency");

    public final static Property<OBReminder> guid = new Property<>(__INSTANCE, 9, 10, String.class, "guid");

    public final static Property<OBReminder> name = new Property<>(__INSTANCE, 10, 11, String.class, "name");

    public final static Property<OBReminder> nextDueDate = new Property<>(__INSTANCE, 11, 12, String.class, "nextDueDate");

    public final static Property<OBReminder> nextDueValue = new Property<>(__INSTANCE, 12, 13, Integer.class, "nextDueValue");

    public final static Property<OBReminder> selectedAccountGuid = new Property<>(__INSTANCE, 13, 14, String.class, "selectedAccountGuid");

    /**
     * Ordinal and id diverge here: userCanSee sits at ordinal 14 but has property id 17, while
     * severity and type keep ids 15 and 16, so code must not assume that id equals ordinal plus
     * one.
     */
    public final static Property<OBReminder> userCanSee = new Property<>(__INSTANCE, 14, 17, Boolean.class, "userCanSee");

    public final static Property<OBReminder> severity = new Property<>(__INSTANCE, 15, 15, String.class, "severity");

    public final static Property<OBReminder> type = new Property<>(__INSTANCE, 16, 16, String.class, "type");

    @SuppressWarnings("unchecked")
    public final static Property<OBReminder>[] __ALL_PROPERTIES = new Property[]{
        id,
        dirty,
        delete,
        assetGuid,
        category,
        currentValue,
        deviceGuid,
        due,
        frequency,
        guid,
        name,
        nextDueDate,
        nextDueValue,
        selectedAccountGuid,
        userCanSee,
        severity,
        type
    };

    public final static Property<OBReminder> __ID_PROPERTY = id;

    @Override
    public Class<OBReminder> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<OBReminder>[] getAllProperties() {
        // Returns the shared static array itself, so any change a caller makes to it is seen by
        // every user of this entity info.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OBReminder> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OBReminder> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OBReminder> getCursorFactory() {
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

    static final class OBReminderIdGetter implements IdGetter<OBReminder> {
        @Override
        public long getId(OBReminder object) {
            // Reads the id field directly; this is the getter that getIdGetter hands out.
            return object.id;
        }
    }
}
