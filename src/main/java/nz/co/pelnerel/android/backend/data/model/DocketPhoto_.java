/*
 * Describes the DocketPhoto entity to ObjectBox: its store name, entity id 7, eleven column
 * properties, the id property, the cursor factory and the to-one docket relation to Docket.
 * DocketPhotoCursor reads the property ids from here when it writes a row. __INSTANCE is created
 * before the properties that reference it, and the static block at the end runs last to gather
 * them.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class DocketPhoto_ implements EntityInfo<DocketPhoto> {
    public static final String __DB_NAME = "DocketPhoto";
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "DocketPhoto";
    public static final Class<DocketPhoto> __ENTITY_CLASS = DocketPhoto.class;
    public static final CursorFactory<DocketPhoto> __CURSOR_FACTORY = new DocketPhotoCursor.Factory();
    static final DocketPhotoIdGetter __ID_GETTER = new DocketPhotoIdGetter();
    public static final DocketPhoto_ __INSTANCE = new DocketPhoto_();
    /**
     * id is a primitive long here, so the id getter below returns it directly and a photo that was
     * never stored reads as 0.
     */
    public static final Property<DocketPhoto> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<DocketPhoto> dirty = new Property<>(__INSTANCE, 1, 2, Boolean.class, "dirty");
    public static final Property<DocketPhoto> delete = new Property<>(__INSTANCE, 2, 3, Boolean.class, "delete");
    public static final Property<DocketPhoto> createdAt = new Property<>(__INSTANCE, 3, 4, String.class, "createdAt");
    /**
     * From here on, ordinal and property id differ. localPath is ordinal 4 but property id 11,
     * while guid through notes use ordinals 5 to 9 with matching ids 5 to 9. The ordinal must
     * match the position in __ALL_PROPERTIES, and DocketPhotoCursor writes by the id.
     */
    public static final Property<DocketPhoto> localPath = new Property<>(__INSTANCE, 4, 11, String.class, "localPath");
    public static final Property<DocketPhoto> guid = new Property<>(__INSTANCE, 5, 5, String.class, "guid");
    public static final Property<DocketPhoto> docketGuid = new Property<>(__INSTANCE, 6, 6, String.class, "docketGuid");
    public static final Property<DocketPhoto> photo = new Property<>(__INSTANCE, 7, 7, String.class, "photo");
    public static final Property<DocketPhoto> photoType = new Property<>(__INSTANCE, 8, 8, String.class, "photoType");
    public static final Property<DocketPhoto> notes = new Property<>(__INSTANCE, 9, 9, String.class, "notes");
    public static final Property<DocketPhoto> docketId;
    public static final Property<DocketPhoto>[] __ALL_PROPERTIES;
    public static final Property<DocketPhoto> __ID_PROPERTY;
    public static final RelationInfo<DocketPhoto, Docket> docket;

    public Class<DocketPhoto> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public Property<DocketPhoto>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<DocketPhoto> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<DocketPhoto> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<DocketPhoto> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Must return the same values as __DB_NAME, __ENTITY_ID and __ENTITY_NAME.
     */
    public String getDbName() {
        return "DocketPhoto";
    }

    public int getEntityId() {
        return 7;
    }

    public String getEntityName() {
        return "DocketPhoto";
    }

    static final class DocketPhotoIdGetter implements IdGetter<DocketPhoto> {
        DocketPhotoIdGetter() {
        }

        public long getId(DocketPhoto object) {
            return object.id;
        }
    }

    static {
        // docketId is ordinal 10 and property id 10. It carries the related Docket's id, which
        // DocketPhotoCursor fills from entity.docket.getTargetId(). The RelationInfo below ties
        // this column to the docket ToOne.
        docketId = new Property<>(__INSTANCE, 10, 10, Long.TYPE, "docketId", true);
        __ALL_PROPERTIES = new Property[]{id, dirty, delete, createdAt, localPath, guid, docketGuid, photo, photoType, notes, docketId};
        __ID_PROPERTY = id;
        docket = new RelationInfo(__INSTANCE, Docket_.__INSTANCE, docketId, new ToOneGetter<DocketPhoto, Docket>() {
            public ToOne<Docket> getToOne(DocketPhoto entity) {
                return entity.docket;
            }
        });
    }
}
