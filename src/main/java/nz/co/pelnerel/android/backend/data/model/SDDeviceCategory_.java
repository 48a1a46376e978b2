/*
 * Describes the SDDeviceCategory entity to ObjectBox: its names, entity id, four stored
 * properties, which property is the id, how to read an id and how to build cursors. The static
 * block creates the properties and links the checklistListByAccountId property to the
 * SDChecklistListByAccount target, through a getter for the entity's ToOne field, to form the
 * checklistListByAccount relation. SDDeviceCategoryCursor reads the property ids from here when it
 * writes, so these definitions and the cursor must stay in step.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class SDDeviceCategory_ implements EntityInfo<SDDeviceCategory> {
    public static final String __DB_NAME = "SDDeviceCategory";
    public static final int __ENTITY_ID = 54;
    public static final String __ENTITY_NAME = "SDDeviceCategory";
    public static final Class<SDDeviceCategory> __ENTITY_CLASS = SDDeviceCategory.class;
    public static final CursorFactory<SDDeviceCategory> __CURSOR_FACTORY = new SDDeviceCategoryCursor.Factory();
    static final SDDeviceCategoryIdGetter __ID_GETTER = new SDDeviceCategoryIdGetter();
    public static final SDDeviceCategory_ __INSTANCE = new SDDeviceCategory_();
    public static final Property<SDDeviceCategory> id;
    public static final Property<SDDeviceCategory> guid;
    public static final Property<SDDeviceCategory> name;
    public static final Property<SDDeviceCategory> checklistListByAccountId;
    public static final Property<SDDeviceCategory>[] __ALL_PROPERTIES;
    public static final Property<SDDeviceCategory> __ID_PROPERTY;
    public static final RelationInfo<SDDeviceCategory, SDChecklistListByAccount> checklistListByAccount;

    static {
        // The second and third arguments are the property's position and its id; the id is what
        // SDDeviceCategoryCursor reads through .id when it writes values. Here they run 0 to 3 and
        // 1 to 4.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        guid = new Property(__INSTANCE, 1, 2, String.class, "guid");
        name = new Property(__INSTANCE, 2, 3, String.class, "name");
        checklistListByAccountId = new Property(__INSTANCE, 3, 4, Long.TYPE, "checklistListByAccountId", true);
        // The array order matches the positions given above, 0 to 3.
        __ALL_PROPERTIES = new Property[]{id, guid, name, checklistListByAccountId};
        __ID_PROPERTY = id;
        SDChecklistListByAccount_ targetInfo = SDChecklistListByAccount_.__INSTANCE;
        // Gives the relation access to each entity's checklistListByAccount field.
        ToOneGetter toOneGetter = new ToOneGetter<SDDeviceCategory, SDChecklistListByAccount>() {
            @Override
            public ToOne<SDChecklistListByAccount> getToOne(SDDeviceCategory entity) {
                return entity.checklistListByAccount;
            }
        };
        checklistListByAccount = new RelationInfo(__INSTANCE, targetInfo, checklistListByAccountId, toOneGetter);
    }

    @Override
    public Class<SDDeviceCategory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<SDDeviceCategory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SDDeviceCategory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SDDeviceCategory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SDDeviceCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Returns the same literal as __DB_NAME instead of the constant, so both must change
        // together.
        return "SDDeviceCategory";
    }

    @Override
    public int getEntityId() {
        return 54;
    }

    @Override
    public String getEntityName() {
        return "SDDeviceCategory";
    }

    static final class SDDeviceCategoryIdGetter implements IdGetter<SDDeviceCategory> {
        @Override
        public long getId(SDDeviceCategory object) {
            // Reads the id field directly; SDDeviceCategoryCursor calls this through its
            // ID_GETTER.
            return object.id;
        }
    }
}
