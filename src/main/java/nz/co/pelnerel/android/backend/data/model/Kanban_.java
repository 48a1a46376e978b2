/*
 * Describes the stored layout of Kanban records to the ObjectBox store, with one Property handle
 * per persisted field. The handles carry ordinals 0 to 14 matching their index in
 * __ALL_PROPERTIES, and each model id is one more than its ordinal. Static fields are set up top
 * to bottom, so __INSTANCE is created before the handles that refer to it. The id getter goes
 * through the entity's public getId accessor, because the id field on Kanban is private.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class Kanban_ implements EntityInfo<Kanban> {

// @formatter:off
public static final String __DB_NAME = "Kanban";

    /**
     * This is the model id the store uses for the Kanban type, separate from the name strings
     * beside it.
     */
    public static final int __ENTITY_ID = 25;

    public static final String __ENTITY_NAME = "Kanban";

    public static final Class<Kanban> __ENTITY_CLASS = Kanban.class;

    /**
     * The factory makes the cursors that read and write Kanban rows, and getCursorFactory returns
     * this same instance.
     */
    public static final CursorFactory<Kanban> __CURSOR_FACTORY = new KanbanCursor.Factory();

// @formatter:on
    static final KanbanIdGetter __ID_GETTER = new KanbanIdGetter();

    /**
     * Has to come before the Property fields, which take it as their first argument when they are
     * set up.
     */
    public static final Kanban_ __INSTANCE = new Kanban_();

    /**
     * The true flag marks the primary key; ordinal 0 with id 1 starts the pattern of id = ordinal
     * + 1 used through this class.
     */
    public static final Property<Kanban> id =
    new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<Kanban> name =
    new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<Kanban> guid =
    new Property<>(__INSTANCE, 2, 3, String.class, "guid");

    public static final Property<Kanban> userGuid =
    new Property<>(__INSTANCE, 3, 4, String.class, "userGuid");

    public static final Property<Kanban> deviceGuid =
    new Property<>(__INSTANCE, 4, 5, String.class, "deviceGuid");

    public static final Property<Kanban> dateTime =
    new Property<>(__INSTANCE, 5, 6, Date.class, "dateTime");

    public static final Property<Kanban> notes =
    new Property<>(__INSTANCE, 6, 7, String.class, "notes");

    public static final Property<Kanban> typeGuid =
    new Property<>(__INSTANCE, 7, 8, String.class, "typeGuid");

    public static final Property<Kanban> statusGuid =
    new Property<>(__INSTANCE, 8, 9, String.class, "statusGuid");

    public static final Property<Kanban> priorityGuid =
    new Property<>(__INSTANCE, 9, 10, String.class, "priorityGuid");

    /**
     * The status, priority and type names are stored as columns too, but the Kanban getters for
     * them return names looked up from the guid columns, not these stored values.
     */
    public static final Property<Kanban> status =
    new Property<>(__INSTANCE, 10, 11, String.class, "status");

    public static final Property<Kanban> priority =
    new Property<>(__INSTANCE, 11, 12, String.class, "priority");

    public static final Property<Kanban> type =
    new Property<>(__INSTANCE, 12, 13, String.class, "type");

    /**
     * dirty and deleted are primitive booleans here, so unlike nullable wrapper columns they
     * always hold true or false.
     */
    public static final Property<Kanban> dirty =
    new Property<>(__INSTANCE, 13, 14, boolean.class, "dirty");

    public static final Property<Kanban> deleted =
    new Property<>(__INSTANCE, 14, 15, boolean.class, "deleted");

    /**
     * The order must follow the ordinals, for example typeGuid at index 7 and deleted at index 14,
     * giving fifteen entries.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Kanban>[] __ALL_PROPERTIES = new Property[]{
    id,
    name,
    guid,
    userGuid,
    deviceGuid,
    dateTime,
    notes,
    typeGuid,
    statusGuid,
    priorityGuid,
    status,
    priority,
    type,
    dirty,
    deleted
    };

    public static final Property<Kanban> __ID_PROPERTY = id;

    @Override
    public Class<Kanban> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Kanban>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Kanban> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Kanban> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Kanban> getCursorFactory() {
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

    /**
     * Uses getId() because Kanban keeps id private, unlike entities whose id field is public.
     */
    static final class KanbanIdGetter implements IdGetter<Kanban> {
        @Override
        public long getId(Kanban object) {
            return object.getId();
        }
    }
}
