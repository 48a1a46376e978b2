/*
 * Describes the Reason entity to ObjectBox: its name, its numeric entity id, the four stored
 * properties (id, guid, type, name) with their ordinals and property ids, which property is the
 * key, and how to create cursors and read ids. The static fields hold this metadata, and the
 * EntityInfo methods just return them, so queries and boxes all see one shared instance.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Reason". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Reason_ implements EntityInfo<Reason> {

    // @formatter:off
    public static final String __DB_NAME = "Reason";
    public static final int __ENTITY_ID = 20;
    public static final String __ENTITY_NAME = "Reason";
    public static final Class<Reason> __ENTITY_CLASS = Reason.class;
    public static final CursorFactory<Reason> __CURSOR_FACTORY = new ReasonCursor.Factory();
    static final ReasonIdGetter __ID_GETTER = new ReasonIdGetter();
    /**
     * __INSTANCE must be created before the Property fields below, because each one passes it to
     * its constructor and static fields initialise in source order; if it were moved lower, they
     * would capture null.
     */
    public static final Reason_ __INSTANCE = new Reason_();
    /**
     * The two numbers are the ordinal and the property id: id is ordinal 0 with id 1, and guid,
     * type and name follow as 1/2, 2/3 and 3/4.
     */
    public static final Property<Reason> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    public static final Property<Reason> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");
    public static final Property<Reason> type = new Property<>(__INSTANCE, 2, 3, String.class, "type");
    public static final Property<Reason> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");

    @SuppressWarnings("unchecked")
    public static final Property<Reason>[] __ALL_PROPERTIES = new Property[]{
            id, guid, type, name
    };
    public static final Property<Reason> __ID_PROPERTY = id;
    // @formatter:on

    @Override
    public Class<Reason> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Reason>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Reason> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Reason> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Reason> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Returns the same literal as __DB_NAME, and getEntityId repeats __ENTITY_ID, so each pair
        // must be changed together.
        return "Reason";
    }

    @Override
    public int getEntityId() {
        return 20;
    }

    @Override
    public String getEntityName() {
        return "Reason";
    }

    static final class ReasonIdGetter implements IdGetter<Reason> {
        public long getId(Reason object) {
            return object.id;
        }
    }

}
