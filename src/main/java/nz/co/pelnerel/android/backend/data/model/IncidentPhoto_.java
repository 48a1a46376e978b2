/*
 * Describes the IncidentPhoto entity to ObjectBox: its names, entity id, cursor factory, id
 * getter, seven Property descriptors and the to-one link to Incident. The interface getters return
 * these static singletons. IncidentPhotoCursor reads the property ids from here when it writes
 * photos.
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
 * Properties for entity "IncidentPhoto". Can be used for QueryBuilder and for referencing DB names.
 */
public final class IncidentPhoto_ implements EntityInfo<IncidentPhoto> {

// @formatter:off
public static final String __DB_NAME = "IncidentPhoto";
public static final int __ENTITY_ID = 39;
public static final String __ENTITY_NAME = "IncidentPhoto";
// @formatter:on

public static final Class<IncidentPhoto> __ENTITY_CLASS = IncidentPhoto.class;

public static final CursorFactory<IncidentPhoto> __CURSOR_FACTORY = new IncidentPhotoCursor.Factory();

static final IncidentPhotoIdGetter __ID_GETTER = new IncidentPhotoIdGetter();

/**
 * This must stay above the Property fields and the RelationInfo, because static initializers run
 * in order and would otherwise receive null.
 */
public static final IncidentPhoto_ __INSTANCE = new IncidentPhoto_();

public static final Property<IncidentPhoto> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

public static final Property<IncidentPhoto> dirty = new Property<>(__INSTANCE, 1, 2, Boolean.class, "dirty");

public static final Property<IncidentPhoto> guid = new Property<>(__INSTANCE, 2, 3, String.class, "guid");

public static final Property<IncidentPhoto> photo = new Property<>(__INSTANCE, 3, 4, String.class, "photo");

public static final Property<IncidentPhoto> photoType = new Property<>(__INSTANCE, 4, 5, String.class, "photoType");

public static final Property<IncidentPhoto> note = new Property<>(__INSTANCE, 5, 6, String.class, "note");

/**
 * IncidentPhoto has no incidentId field of its own. The value comes from the incident ToOne, as
 * IncidentPhotoCursor.put reads it with entity.incident.getTargetId().
 */
public static final Property<IncidentPhoto> incidentId = new Property<>(__INSTANCE, 6, 7, long.class, "incidentId", true);

@SuppressWarnings("unchecked")
public static final Property<IncidentPhoto>[] __ALL_PROPERTIES = new Property[]{
        id,
        dirty,
        guid,
        photo,
        photoType,
        note,
        incidentId
};

public static final Property<IncidentPhoto> __ID_PROPERTY = id;

/**
 * Ties the incident ToOne to the incidentId property. The getter returns the photo's ToOne so the
 * store can read and set its target.
 */
public static final RelationInfo<IncidentPhoto, Incident> incident = new RelationInfo<>(__INSTANCE, Incident_.__INSTANCE,
        incidentId, new ToOneGetter<IncidentPhoto, Incident>() {
    @Override
    public ToOne<Incident> getToOne(IncidentPhoto entity) {
        return entity.incident;
    }
});

@SuppressWarnings("unchecked")
@Override
public Property<IncidentPhoto>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property<IncidentPhoto> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public IdGetter<IncidentPhoto> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<IncidentPhoto> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Class<IncidentPhoto> getEntityClass() {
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

/**
 * Returns the primitive id field directly; 0 marks a photo that has not been stored yet.
 */
static final class IncidentPhotoIdGetter implements IdGetter<IncidentPhoto> {
    @Override
    public long getId(IncidentPhoto object) {
        return object.id;
    }
}

}
