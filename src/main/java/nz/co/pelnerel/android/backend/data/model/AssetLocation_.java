/*
 * Describes the AssetLocation entity to ObjectBox: its names, entity id, the five properties with
 * their ordinals and ids, the id property, the id getter and the cursor factory.
 * AssetLocationCursor reads the property ids from here, and the getters return these static
 * values.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AssetLocation". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AssetLocation_ implements EntityInfo<AssetLocation> {
    public static final String __DB_NAME = "AssetLocation";

    /**
     * The entity's model id, as reported by getEntityId.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "AssetLocation";

    public static final Class<AssetLocation> __ENTITY_CLASS = AssetLocation.class;

    public static final CursorFactory<AssetLocation> __CURSOR_FACTORY = new AssetLocationCursor.Factory();

    static final AssetLocationIdGetter __ID_GETTER = new AssetLocationIdGetter();

    public static final AssetLocation_ __INSTANCE = new AssetLocation_();

    /**
     * Arguments are the owning info, the ordinal, the property id, the Java type and the name. For
     * id, they also include the id flag and the database name. The property ids 1 to 5 are the
     * ones AssetLocationCursor sends with each value.
     */
    public static final Property<AssetLocation> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<AssetLocation> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<AssetLocation> guid = new Property<>(__INSTANCE, 2, 3, String.class, "guid");

    public static final Property<AssetLocation> placeGuid = new Property<>(__INSTANCE, 3, 4, String.class, "placeGuid");

    public static final Property<AssetLocation> dirty = new Property<>(__INSTANCE, 4, 5, Boolean.class, "dirty");

    /**
     * Array positions match the ordinals 0 to 4 given to each property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AssetLocation>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            guid,
            placeGuid,
            dirty
    };

    /**
     * id is both the first listed property and the primary key used for gets and puts.
     */
    public static final Property<AssetLocation> __ID_PROPERTY = id;

    @Override
    public Class<AssetLocation> getEntityClass() {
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
    public Property<AssetLocation>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AssetLocation> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AssetLocation> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AssetLocation> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key through the entity's getter, as the cursor's getId does.
     */
    static final class AssetLocationIdGetter implements IdGetter<AssetLocation> {
        @Override
        public long getId(AssetLocation object) {
            return object.getId();
        }
    }
}
