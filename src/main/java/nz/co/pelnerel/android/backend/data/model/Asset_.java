/*
 * Describes the Asset entity to ObjectBox: its name, numeric entity id, every persisted property,
 * how to read an Asset's id and how to open a cursor over it. Each Property constant pairs a
 * position in __ALL_PROPERTIES with a property id from the stored model, and queries refer to
 * columns through these constants. The interface methods at the end hand back the static values
 * declared above them.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

/**
 * Properties for entity "Asset". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Asset_ implements EntityInfo<Asset> {

    public static final String __DB_NAME = "Asset";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "Asset";

    /**
     * Declared before the properties because each Property constructor receives this instance;
     * static fields initialise in textual order, so moving it below them would pass null to every
     * Property.
     */
    public static final Asset_ __INSTANCE = new Asset_();

    /**
     * The second argument is the property's position, 0 to 25, matching its place in
     * __ALL_PROPERTIES; the third is the property id in the stored model, which is why the two
     * differ, as with assetLocationGuid at position 4 but id 18. The true flag marks id as the
     * primary key.
     */
    public static final Property<Asset> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final Property<Asset> guid = new Property<>(__INSTANCE, 1, 6, String.class, "guid");

    public static final Property<Asset> dirty = new Property<>(__INSTANCE, 2, 19, Boolean.class, "dirty");

    public static final Property<Asset> deleted = new Property<>(__INSTANCE, 3, 20, Boolean.class, "deleted");

    public static final Property<Asset> assetLocationGuid = new Property<>(__INSTANCE, 4, 18, String.class, "assetLocationGuid");

    public static final Property<Asset> type = new Property<>(__INSTANCE, 5, 2, String.class, "type");

    public static final Property<Asset> condition = new Property<>(__INSTANCE, 6, 3, String.class, "condition");

    public static final Property<Asset> status = new Property<>(__INSTANCE, 7, 4, String.class, "status");

    public static final Property<Asset> model = new Property<>(__INSTANCE, 8, 5, String.class, "model");

    public static final Property<Asset> category = new Property<>(__INSTANCE, 9, 12, String.class, "category");

    public static final Property<Asset> deviceGuid = new Property<>(__INSTANCE, 10, 22, String.class, "deviceGuid");

    public static final Property<Asset> accountGuid = new Property<>(__INSTANCE, 11, 7, String.class, "accountGuid");

    public static final Property<Asset> latitude = new Property<>(__INSTANCE, 12, 8, Double.class, "latitude");

    public static final Property<Asset> longitude = new Property<>(__INSTANCE, 13, 9, Double.class, "longitude");

    public static final Property<Asset> name = new Property<>(__INSTANCE, 14, 10, String.class, "name");

    public static final Property<Asset> typeGuid = new Property<>(__INSTANCE, 15, 11, String.class, "typeGuid");

    public static final Property<Asset> conditionGuid = new Property<>(__INSTANCE, 16, 13, String.class, "conditionGuid");

    public static final Property<Asset> categoryGuid = new Property<>(__INSTANCE, 17, 23, String.class, "categoryGuid");

    public static final Property<Asset> statusGuid = new Property<>(__INSTANCE, 18, 14, String.class, "statusGuid");

    public static final Property<Asset> modelGuid = new Property<>(__INSTANCE, 19, 15, String.class, "modelGuid");

    public static final Property<Asset> serialNumber = new Property<>(__INSTANCE, 20, 16, String.class, "serialNumber");

    public static final Property<Asset> tags = new Property<>(__INSTANCE, 21, 17, String.class, "tags");

    public static final Property<Asset> dateTime = new Property<>(__INSTANCE, 22, 24, Date.class, "dateTime");

    public static final Property<Asset> missingDateTime = new Property<>(__INSTANCE, 23, 25, Date.class, "missingDateTime");

    public static final Property<Asset> missingUserGuid = new Property<>(__INSTANCE, 24, 26, String.class, "missingUserGuid");

    /**
     * tagList is declared as a String column with Asset.StringListConverter and List.class, so
     * ObjectBox stores the Java List through that converter as one string value.
     */
    public static final Property<Asset> tagList = new Property<>(__INSTANCE, 25, 21, String.class, "tagList", false, "tagList", Asset.StringListConverter.class, List.class);

    /**
     * Listed in position order, so each entry's index equals the second constructor argument of
     * its Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Asset>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            dirty,
            deleted,
            assetLocationGuid,
            type,
            condition,
            status,
            model,
            category,
            deviceGuid,
            accountGuid,
            latitude,
            longitude,
            name,
            typeGuid,
            conditionGuid,
            categoryGuid,
            statusGuid,
            modelGuid,
            serialNumber,
            tags,
            dateTime,
            missingDateTime,
            missingUserGuid,
            tagList
    };

    /**
     * Same object as id, so getIdProperty and direct use of Asset_.id refer to one column.
     */
    public static final Property<Asset> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    public static final Class<Asset> __ENTITY_CLASS = Asset.class;

    /**
     * Supplies the cursors ObjectBox uses to read and write Asset rows.
     */
    public static final CursorFactory<Asset> __CURSOR_FACTORY = new AssetCursor.Factory();

    static final AssetIdGetter __ID_GETTER = new AssetIdGetter();

    /**
     * Maps a null id to 0, which ObjectBox treats as an object not yet stored: a fresh Asset with
     * id null reports 0 and is inserted rather than updated.
     */
    static final class AssetIdGetter implements IdGetter<Asset> {
        @Override
        public long getId(Asset object) {
            Long id = object.id;
            return id != null ? id : 0;
        }
    }

    @Override
    public Class<Asset> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns the same text as __DB_NAME, written here as a literal.
     */
    @Override
    public String getDbName() {
        return "Asset";
    }

    @Override
    public Property<Asset>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Asset> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Asset> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Asset> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Same value as __ENTITY_ID, written here as a literal.
     */
    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public String getEntityName() {
        return "Asset";
    }
}
