/*
 * Describes SDChecklistGroup to ObjectBox: its entity name and id, seven stored properties, the
 * key property, the cursor factory and id getter, and two relation descriptions. The to-one
 * relation uses this entity's checklistListByAccountId column. The to-many checklistItemList has
 * no column here and is read back through the checklistGroupId column of SDChecklistItem.
 * SDChecklistGroupCursor and SDChecklistGroup read these statics when storing and linking objects.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Properties for entity "SDChecklistGroup". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SDChecklistGroup_ implements EntityInfo<SDChecklistGroup> {

    // @formatter:off
    public static final String __DB_NAME = "SDChecklistGroup";
    public static final int __ENTITY_ID = 53;
    public static final String __ENTITY_NAME = "SDChecklistGroup";
    public static final Class<SDChecklistGroup> __ENTITY_CLASS = SDChecklistGroup.class;
    public static final CursorFactory<SDChecklistGroup> __CURSOR_FACTORY = new SDChecklistGroupCursor.Factory();
    static final SDChecklistGroupIdGetter __ID_GETTER = new SDChecklistGroupIdGetter();
    /**
     * Created before the properties and relations below, since they all capture __INSTANCE and
     * static fields initialise from top to bottom.
     */
    public static final SDChecklistGroup_ __INSTANCE = new SDChecklistGroup_();
    public static final Property<SDChecklistGroup> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    public static final Property<SDChecklistGroup> active = new Property<>(__INSTANCE, 1, 2, Boolean.class,
            "active");
    public static final Property<SDChecklistGroup> branch = new Property<>(__INSTANCE, 2, 3, String.class,
            "branch");
    public static final Property<SDChecklistGroup> guid = new Property<>(__INSTANCE, 3, 4, String.class, "guid");
    public static final Property<SDChecklistGroup> name = new Property<>(__INSTANCE, 4, 5, String.class, "name");
    public static final Property<SDChecklistGroup> sortOrder = new Property<>(__INSTANCE, 5, 6, String.class,
            "sortOrder");
    /**
     * Holds the stored id of the linked SDChecklistListByAccount; the cursor fills it from the
     * ToOne's target id on each put.
     */
    public static final Property<SDChecklistGroup> checklistListByAccountId = new Property<>(__INSTANCE, 6, 7,
            long.class, "checklistListByAccountId", true);

    /**
     * Ordinals 0 to 6 match the array positions and each property id is one higher, so sortOrder
     * is ordinal 5 with id 6.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SDChecklistGroup>[] __ALL_PROPERTIES = new Property[]{
            id, active, branch, guid, name, sortOrder, checklistListByAccountId
    };
    public static final Property<SDChecklistGroup> __ID_PROPERTY = id;
    // @formatter:on

    @Override
    public Class<SDChecklistGroup> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<SDChecklistGroup>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SDChecklistGroup> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SDChecklistGroup> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SDChecklistGroup> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Same literal as __DB_NAME, and getEntityId repeats __ENTITY_ID; change both places
        // together.
        return "SDChecklistGroup";
    }

    @Override
    public int getEntityId() {
        return 53;
    }

    @Override
    public String getEntityName() {
        return "SDChecklistGroup";
    }

    static final class SDChecklistGroupIdGetter implements IdGetter<SDChecklistGroup> {
        public long getId(SDChecklistGroup object) {
            return object.id;
        }
    }

    /**
     * To-one relation "checklistListByAccount" to target entity "SDChecklistListByAccount" backed by a
     * foreign key property in source entity "SDChecklistGroup".
     */
    public final static RelationInfo<SDChecklistGroup, SDChecklistListByAccount> checklistListByAccount = new RelationInfo<>(__INSTANCE,
            SDChecklistListByAccount_.__INSTANCE, checklistListByAccountId, new ToOneGetter<SDChecklistGroup, SDChecklistListByAccount>() {
        // Lets ObjectBox reach the ToOne field of any group, for example to read or set its
        // target.
        @Override
        public ToOne<SDChecklistListByAccount> getToOne(SDChecklistGroup entity) {
            return entity.checklistListByAccount;
        }
    });


    /**
     * To-many relation "checklistItemList" to target entity "SDChecklistItem" backed by a
     * To-one relation "checklistGroup" in target entity "SDChecklistItem" implementing backlink in
     * source entity "SDChecklistGroup".
     */
    public final static RelationInfo<SDChecklistGroup, SDChecklistItem> checklistItemList = new RelationInfo<>(__INSTANCE,
            SDChecklistItem_.__INSTANCE, new ToManyGetter<SDChecklistGroup, SDChecklistItem>() {
        // Hands out the live list field, so changes made through the relation land in the entity's
        // own ToMany.
        @Override
        public List<SDChecklistItem> getToMany(SDChecklistGroup entity) {
            return entity.checklistItemList;
        }
    }, SDChecklistItem_.checklistGroupId,
            new ToOneGetter<SDChecklistItem, SDChecklistGroup>() {
                // Used on the item side: the backlink finds a group's items by matching each
                // item's checklistGroup target to that group.
                @Override
                public ToOne<SDChecklistGroup> getToOne(SDChecklistItem entity) {
                    return entity.checklistGroup;
                }
            });
}
