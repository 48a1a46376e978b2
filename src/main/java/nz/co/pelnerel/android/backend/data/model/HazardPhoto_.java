/*
 * Describes the HazardPhoto entity to ObjectBox: its names, entity id, the factory that builds
 * HazardPhotoCursor, an id getter that reads the id field, and one Property for each stored field.
 * It also holds the relation that ties each photo to a Hazard through the hazardId property. The
 * EntityInfo getters return these static objects, and HazardPhotoCursor takes its property ids
 * from the Property objects declared here.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class HazardPhoto_ implements EntityInfo<HazardPhoto> {
    
    public static final String __DB_NAME = "HazardPhoto";
    
    public static final int __ENTITY_ID = 37;
    
    public static final String __ENTITY_NAME = "HazardPhoto";
    
    public static final Class<HazardPhoto> __ENTITY_CLASS = HazardPhoto.class;
    
    public static final CursorFactory<HazardPhoto> __CURSOR_FACTORY = new HazardPhotoCursor.Factory();
    static final HazardPhotoIdGetter __ID_GETTER = new HazardPhotoIdGetter();
    
    /**
     * Static fields initialise in the order they are written, so __INSTANCE must stay above the
     * properties and the relation that receive it; if it were moved below them, they would get
     * null.
     */
    public final static HazardPhoto_ __INSTANCE = new HazardPhoto_();
    
    /**
     * The second argument is the property's ordinal, matching its place in __ALL_PROPERTIES, and
     * the third is the property id the cursor sends with each value, for example 5 for photo.
     */
    public final static Property<HazardPhoto> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<HazardPhoto> dirty = new Property<>(__INSTANCE, 1, 8, Boolean.class, "dirty");
    public final static Property<HazardPhoto> guid = new Property<>(__INSTANCE, 2, 2, String.class, "guid");
    public final static Property<HazardPhoto> photo = new Property<>(__INSTANCE, 3, 5, String.class, "photo");
    public final static Property<HazardPhoto> photoType = new Property<>(__INSTANCE, 4, 6, String.class, "photoType");
    public final static Property<HazardPhoto> note = new Property<>(__INSTANCE, 5, 7, String.class, "note");

    public final static Property<HazardPhoto> hazardId = new Property<>(__INSTANCE, 6, 4, long.class, "hazardId", true);
    @SuppressWarnings("unchecked")
    public final static Property<HazardPhoto>[] __ALL_PROPERTIES = new Property[]{
            id,
            dirty,
            guid,
            photo,
            photoType,
            note,
            hazardId
    };
    public final static Property<HazardPhoto> __ID_PROPERTY = id;
    /**
     * Ties hazardId to Hazard_ and reads the ToOne held on each photo. hazardId must be declared
     * above this line, and HazardPhoto builds its hazard field from this value.
     */
    public final static RelationInfo<HazardPhoto, Hazard> hazard = new RelationInfo<>(__INSTANCE, Hazard_.__INSTANCE, hazardId,
            new ToOneGetter<HazardPhoto, Hazard>() {
                @Override
                public ToOne<Hazard> getToOne(HazardPhoto entity) {
                    return entity.hazard;
                }
            });
    @Override
    public Class<HazardPhoto> getEntityClass() {
        return __ENTITY_CLASS;
    }
    
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    
    @Override
    public Property<HazardPhoto>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    
    @Override
    public Property<HazardPhoto> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<HazardPhoto> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public CursorFactory<HazardPhoto> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    
    static final class HazardPhotoIdGetter implements IdGetter<HazardPhoto> {
        @Override
        public long getId(HazardPhoto object) {
            return object.id;
        }
    }
}
