/*
 * Describes the SDChecklistItem entity to ObjectBox: its names, its entity id, the property table,
 * how to read an object's id, the factory for the cursor that writes it, and its to-one link to
 * SDChecklistGroup. Every Property and the relation point at the shared __INSTANCE. Each interface
 * method returns one of the static constants.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for @{@link SDChecklistItem}
 */
public final class SDChecklistItem_ implements EntityInfo<SDChecklistItem> {

    public static final String __DB_NAME = "SDChecklistItem";

    /**
     * Returned by getEntityId; it must stay in step with the entity id that the store's model
     * holds for this type.
     */
    public static final int __ENTITY_ID = 55;

    public static final String __ENTITY_NAME = "SDChecklistItem";

    public static final Class<SDChecklistItem> __ENTITY_CLASS = SDChecklistItem.class;

    /**
     * Supplies the SDChecklistItemCursor objects the store uses to write items.
     */
    public static final CursorFactory<SDChecklistItem> __CURSOR_FACTORY = new SDChecklistItemCursor.Factory();

    static final SDChecklistItemIdGetter __ID_GETTER = new SDChecklistItemIdGetter();

    public final static SDChecklistItem_ __INSTANCE = new SDChecklistItem_();

    /**
     * Each Property takes the shared entity info, then its ordinal in __ALL_PROPERTIES, then its
     * property id. The two numbers need not match: hidden has ordinal 10 and id 12, while
     * checklistGroupId has ordinal 13 and id 11. Both must stay as the store model has them.
     */
    public static final Property<SDChecklistItem> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<SDChecklistItem> active = new Property<>(__INSTANCE, 1, 2, Boolean.class, "active");
    public static final Property<SDChecklistItem> branch = new Property<>(__INSTANCE, 2, 3, String.class, "branch");
    public static final Property<SDChecklistItem> guid = new Property<>(__INSTANCE, 3, 4, String.class, "guid");
    public static final Property<SDChecklistItem> mandatory = new Property<>(__INSTANCE, 4, 5, Boolean.class, "mandatory");
    public static final Property<SDChecklistItem> name = new Property<>(__INSTANCE, 5, 6, String.class, "name");
    public static final Property<SDChecklistItem> options = new Property<>(__INSTANCE, 6, 7, String.class, "options");
    public static final Property<SDChecklistItem> severity = new Property<>(__INSTANCE, 7, 8, String.class, "severity");
    public static final Property<SDChecklistItem> sortOrder = new Property<>(__INSTANCE, 8, 9, String.class, "sortOrder");
    public static final Property<SDChecklistItem> type = new Property<>(__INSTANCE, 9, 10, String.class, "type");
    public static final Property<SDChecklistItem> hidden = new Property<>(__INSTANCE, 10, 12, Boolean.class, "hidden");
    public static final Property<SDChecklistItem> locked = new Property<>(__INSTANCE, 11, 13, Boolean.class, "locked");
    public static final Property<SDChecklistItem> defaultString = new Property<>(__INSTANCE, 12, 14, String.class, "defaultString");
    /**
     * Holds the id of the linked SDChecklistGroup; the relation below uses it as its target-id
     * property.
     */
    public static final Property<SDChecklistItem> checklistGroupId = new Property<>(__INSTANCE, 13, 11, long.class, "checklistGroupId", true);

    /**
     * Listed in ordinal order, 0 to 13, matching the second argument of each Property above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SDChecklistItem>[] __ALL_PROPERTIES = new Property[] {
            id,
            active,
            branch,
            guid,
            mandatory,
            name,
            options,
            severity,
            sortOrder,
            type,
            hidden,
            locked,
            defaultString,
            checklistGroupId
    };

    public static final Property<SDChecklistItem> __ID_PROPERTY = id;

    /**
     * Links each item to one SDChecklistGroup through checklistGroupId; the getter tells ObjectBox
     * which ToOne field on the item holds the link.
     */
    public static final RelationInfo<SDChecklistItem, SDChecklistGroup> checklistGroup =
            new RelationInfo<>(__INSTANCE, SDChecklistGroup_.__INSTANCE,
                    checklistGroupId,
                    new ToOneGetter<SDChecklistItem, SDChecklistGroup>() {
                        @Override
                        public ToOne<SDChecklistGroup> getToOne(SDChecklistItem entity) {
                            return entity.checklistGroup;
                        }
                    });

    @Override
    public Class<SDChecklistItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<SDChecklistItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SDChecklistItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SDChecklistItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SDChecklistItem> getCursorFactory() {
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
     * Reads the primitive id straight from the field.
     */
    static final class SDChecklistItemIdGetter implements IdGetter<SDChecklistItem> {
        @Override
        public long getId(SDChecklistItem object) {
            return object.id;
        }
    }
}
