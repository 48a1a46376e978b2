/*
 * Describes the SDChecklistListByAccount entity to ObjectBox: its names, its entity id, seven
 * stored properties, the id getter, the cursor factory and two to-many relations. Neither relation
 * adds a property here. Each is the reverse of a to-one on the child, stored in the child's
 * checklistListByAccountId, so a group or device category belongs to this list by holding its id.
 * Each interface method returns one of the static constants, all tied to the shared __INSTANCE.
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
 * Properties of @{@link SDChecklistListByAccount}
 */
public final class SDChecklistListByAccount_ implements EntityInfo<SDChecklistListByAccount> {

    public static final String __DB_NAME = "SDChecklistListByAccount";

    /**
     * Returned by getEntityId; it must match the entity id in the store model.
     */
    public static final int __ENTITY_ID = 52;

    public static final String __ENTITY_NAME = "SDChecklistListByAccount";

    public static final Class<SDChecklistListByAccount> __ENTITY_CLASS = SDChecklistListByAccount.class;

    public static final CursorFactory<SDChecklistListByAccount> __CURSOR_FACTORY = new SDChecklistListByAccountCursor.Factory();

    static final SDChecklistListByAccountIdGetter __ID_GETTER = new SDChecklistListByAccountIdGetter();

    public final static SDChecklistListByAccount_ __INSTANCE = new SDChecklistListByAccount_();

    /**
     * Here ordinal and property id move together, from 0 and 1 up to 6 and 7. id is the id
     * property, with database name "id".
     */
    public static final Property<SDChecklistListByAccount> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<SDChecklistListByAccount> active = new Property<>(__INSTANCE, 1, 2, Boolean.class, "active");
    public static final Property<SDChecklistListByAccount> categoryGuid = new Property<>(__INSTANCE, 2, 3, String.class, "categoryGuid");
    public static final Property<SDChecklistListByAccount> guid = new Property<>(__INSTANCE, 3, 4, String.class, "guid");
    public static final Property<SDChecklistListByAccount> icon = new Property<>(__INSTANCE, 4, 5, String.class, "icon");
    public static final Property<SDChecklistListByAccount> name = new Property<>(__INSTANCE, 5, 6, String.class, "name");
    public static final Property<SDChecklistListByAccount> type = new Property<>(__INSTANCE, 6, 7, String.class, "type");

    /**
     * Only the seven stored fields appear here; the two lists live on the child side, so they have
     * no entries.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SDChecklistListByAccount>[] __ALL_PROPERTIES = new Property[] {
            id,
            active,
            categoryGuid,
            guid,
            icon,
            name,
            type
    };

    public static final Property<SDChecklistListByAccount> __ID_PROPERTY = id;

    /**
     * A group belongs to this list when its checklistListByAccountId holds this entity's id. The
     * first getter gives ObjectBox this side's list, and the second gives the group's ToOne
     * pointing back here.
     */
    public static final RelationInfo<SDChecklistListByAccount, SDChecklistGroup> checklistGroupList =
            new RelationInfo<>(__INSTANCE, SDChecklistGroup_.__INSTANCE,
                    new ToManyGetter<SDChecklistListByAccount, SDChecklistGroup>() {
                        @Override
                        public List<SDChecklistGroup> getToMany(SDChecklistListByAccount entity) {
                            return entity.checklistGroupList;
                        }
                    },
                    SDChecklistGroup_.checklistListByAccountId,
                    new ToOneGetter<SDChecklistGroup, SDChecklistListByAccount>() {
                        @Override
                        public ToOne<SDChecklistListByAccount> getToOne(SDChecklistGroup entity) {
                            return entity.checklistListByAccount;
                        }
                    });

    /**
     * Device categories are linked the same way, through
     * SDDeviceCategory_.checklistListByAccountId and each category's checklistListByAccount ToOne.
     */
    public static final RelationInfo<SDChecklistListByAccount, SDDeviceCategory> deviceCategoryList =
            new RelationInfo<>(__INSTANCE, SDDeviceCategory_.__INSTANCE,
                    new ToManyGetter<SDChecklistListByAccount, SDDeviceCategory>() {
                        @Override
                        public List<SDDeviceCategory> getToMany(SDChecklistListByAccount entity) {
                            return entity.deviceCategoryList;
                        }
                    },
                    SDDeviceCategory_.checklistListByAccountId,
                    new ToOneGetter<SDDeviceCategory, SDChecklistListByAccount>() {
                        @Override
                        public ToOne<SDChecklistListByAccount> getToOne(SDDeviceCategory entity) {
                            return entity.checklistListByAccount;
                        }
                    });

    @Override
    public Class<SDChecklistListByAccount> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<SDChecklistListByAccount>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SDChecklistListByAccount> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SDChecklistListByAccount> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SDChecklistListByAccount> getCursorFactory() {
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
     * Reads the primitive id straight from the field; the cursor's ID_GETTER uses this class.
     */
    static final class SDChecklistListByAccountIdGetter implements IdGetter<SDChecklistListByAccount> {
        @Override
        public long getId(SDChecklistListByAccount object) {
            return object.id;
        }
    }
}
