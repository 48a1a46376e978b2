/*
 * Describes the OBChecklistResultItem entity to ObjectBox: its names and entity id, the cursor
 * factory that reads and writes rows, an id getter, one Property per stored column, and two
 * relations. The properties sit in __ALL_PROPERTIES in order of their ordinal, the second
 * constructor argument, and queries can name columns through these constants. checklistGroup is a
 * to-one link stored in checklistGroupId. photos is a backlink worked out from the photo entity's
 * own to-one back to this item. All the constants are static and are built once, when the class
 * loads.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

import java.util.List;

public final class OBChecklistResultItem_ implements EntityInfo<OBChecklistResultItem> {

    /**
     * __DB_NAME and __ENTITY_NAME are both the class's simple name, returned by getDbName and
     * getEntityName.
     */
    public static final String __DB_NAME = "OBChecklistResultItem";

    /**
     * Fixed entity id, handed to ObjectBox through getEntityId.
     */
    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "OBChecklistResultItem";

    public static final Class<OBChecklistResultItem> __ENTITY_CLASS = OBChecklistResultItem.class;

    public static final CursorFactory<OBChecklistResultItem> __CURSOR_FACTORY = new OBChecklistResultItemCursor.Factory();

    /**
     * Package-private id getter, exposed through getIdGetter.
     */
    static final OBChecklistResultItemIdGetter __ID_GETTER = new OBChecklistResultItemIdGetter();

    /**
     * Single descriptor instance. Every Property and RelationInfo below is built with it, so it
     * has to be initialised before them, and its place in the static declaration order ensures
     * that.
     */
    public final static OBChecklistResultItem_ __INSTANCE = new OBChecklistResultItem_();

    /**
     * Each Property takes the descriptor, its ordinal (its position in __ALL_PROPERTIES), its id
     * in the model, its Java type and its name. For id, the extra true and "id" mark it as the
     * primary-key column. Ordinals run 0 to 18 while model ids follow another order; dateTime, for
     * example, has ordinal 3 but id 13.
     */
    public final static io.objectbox.Property<OBChecklistResultItem> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static io.objectbox.Property<OBChecklistResultItem> dirty = new io.objectbox.Property<>(__INSTANCE, 1, 17, Boolean.class, "dirty");

    public final static io.objectbox.Property<OBChecklistResultItem> updated = new io.objectbox.Property<>(__INSTANCE, 2, 20, Boolean.class, "updated");

    public final static io.objectbox.Property<OBChecklistResultItem> dateTime = new io.objectbox.Property<>(__INSTANCE, 3, 13, String.class, "dateTime");

    public final static io.objectbox.Property<OBChecklistResultItem> latitude = new io.objectbox.Property<>(__INSTANCE, 4, 14, Double.class, "latitude");

    public final static io.objectbox.Property<OBChecklistResultItem> longitude = new io.objectbox.Property<>(__INSTANCE, 5, 15, Double.class, "longitude");

    public final static io.objectbox.Property<OBChecklistResultItem> guid = new io.objectbox.Property<>(__INSTANCE, 6, 2, String.class, "guid");

    public final static io.objectbox.Property<OBChecklistResultItem> name = new io.objectbox.Property<>(__INSTANCE, 7, 3, String.class, "name");

    public final static io.objectbox.Property<OBChecklistResultItem> result = new io.objectbox.Property<>(__INSTANCE, 8, 4, String.class, "result");

    public final static io.objectbox.Property<OBChecklistResultItem> status = new io.objectbox.Property<>(__INSTANCE, 9, 5, String.class, "status");

    public final static io.objectbox.Property<OBChecklistResultItem> note = new io.objectbox.Property<>(__INSTANCE, 10, 6, String.class, "note");

    public final static io.objectbox.Property<OBChecklistResultItem> photo = new io.objectbox.Property<>(__INSTANCE, 11, 7, String.class, "photo");

    public final static io.objectbox.Property<OBChecklistResultItem> checklistResultGuid = new io.objectbox.Property<>(__INSTANCE, 12, 18, String.class, "checklistResultGuid");

    public final static io.objectbox.Property<OBChecklistResultItem> displayText = new io.objectbox.Property<>(__INSTANCE, 13, 8, String.class, "displayText");

    public final static io.objectbox.Property<OBChecklistResultItem> originalPhotoAbsolutePath = new io.objectbox.Property<>(__INSTANCE, 14, 9, String.class, "originalPhotoAbsolutePath");

    public final static io.objectbox.Property<OBChecklistResultItem> editPhotoAbsolutePath = new io.objectbox.Property<>(__INSTANCE, 15, 10, String.class, "editPhotoAbsolutePath");

    public final static io.objectbox.Property<OBChecklistResultItem> resultGuid = new io.objectbox.Property<>(__INSTANCE, 16, 16, String.class, "resultGuid");

    public final static io.objectbox.Property<OBChecklistResultItem> type = new io.objectbox.Property<>(__INSTANCE, 17, 19, String.class, "type");

    /**
     * Holds the stored id of the linked OBChecklistResultGroup, and the checklistGroup relation
     * below reads and writes the link through this column. Its type is primitive long, so a
     * missing link is kept as 0 rather than null.
     */
    public final static io.objectbox.Property<OBChecklistResultItem> checklistGroupId = new io.objectbox.Property<>(__INSTANCE, 18, 12, long.class, "checklistGroupId", true);

    /**
     * Column list returned by getAllProperties, with each entry at the index its ordinal gives,
     * from id at 0 to checklistGroupId at 18.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<OBChecklistResultItem>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            dirty,
            updated,
            dateTime,
            latitude,
            longitude,
            guid,
            name,
            result,
            status,
            note,
            photo,
            checklistResultGuid,
            displayText,
            originalPhotoAbsolutePath,
            editPhotoAbsolutePath,
            resultGuid,
            type,
            checklistGroupId
    };

    /**
     * id is the primary-key property that getIdProperty reports.
     */
    public final static io.objectbox.Property<OBChecklistResultItem> __ID_PROPERTY = id;

    /**
     * To-one relation to OBChecklistResultGroup. The target's id is stored in checklistGroupId,
     * and the getter hands ObjectBox the entity's checklistGroup ToOne so it can resolve or set
     * the target.
     */
    public final static io.objectbox.relation.RelationInfo<OBChecklistResultItem, OBChecklistResultGroup> checklistGroup = new io.objectbox.relation.RelationInfo<>(__INSTANCE, nz.co.pelnerel.android.backend.data.model.OBChecklistResultGroup_.__INSTANCE,
            checklistGroupId, 
            new io.objectbox.internal.ToOneGetter<OBChecklistResultItem, OBChecklistResultGroup>() {
                @Override
                public io.objectbox.relation.ToOne<OBChecklistResultGroup> getToOne(OBChecklistResultItem entity) {
                    return entity.checklistGroup;
                }
            }
    );

    /**
     * Backlink to-many relation. An item's photos are the OBChecklistResultItemMultiplePhoto rows
     * whose checklistResultItemId equals the item's id, so the link is held by each photo's
     * checklistResultItem to-one, which the second getter reaches.
     */
    public final static io.objectbox.relation.RelationInfo<OBChecklistResultItem, OBChecklistResultItemMultiplePhoto> photos = new io.objectbox.relation.RelationInfo<>(__INSTANCE,
            nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto_.__INSTANCE,
            new io.objectbox.internal.ToManyGetter<OBChecklistResultItem, OBChecklistResultItemMultiplePhoto>() {
                @Override
                public List<OBChecklistResultItemMultiplePhoto> getToMany(OBChecklistResultItem entity) {
                    return entity.photos;
                }
            },
            nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto_.checklistResultItemId,
            new io.objectbox.internal.ToOneGetter<OBChecklistResultItemMultiplePhoto, OBChecklistResultItem>() {
                @Override
                public io.objectbox.relation.ToOne<OBChecklistResultItem> getToOne(OBChecklistResultItemMultiplePhoto entity) {
                    return entity.checklistResultItem;
                }
            }
    );
    @Override
    public Class<OBChecklistResultItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<OBChecklistResultItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<OBChecklistResultItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<OBChecklistResultItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<OBChecklistResultItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Maps a null id to 0, which ObjectBox reads as an object not yet stored, so put gives it a
     * new id; an item built with no id therefore yields 0 and is inserted as new.
     */
    static final class OBChecklistResultItemIdGetter implements io.objectbox.internal.IdGetter<OBChecklistResultItem> {
        @Override
        public long getId(OBChecklistResultItem object) {
            Long objectId = object.id;
            return objectId != null ? objectId : 0;
        }
    }

}
