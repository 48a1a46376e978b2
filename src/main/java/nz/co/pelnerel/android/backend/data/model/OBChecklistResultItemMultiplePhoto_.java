/*
 * Describes the OBChecklistResultItemMultiplePhoto entity to ObjectBox: its class, name, entity
 * id, property list, id property, id getter, cursor factory and its relation to
 * OBChecklistResultItem. The static Property objects carry the property ids that the cursor writes
 * with. The RelationInfo ties the checklistResultItemId property to the entity's ToOne field.
 * ObjectBox reads all of this through the EntityInfo getters.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class OBChecklistResultItemMultiplePhoto_ implements EntityInfo<OBChecklistResultItemMultiplePhoto> {

public static final Class<OBChecklistResultItemMultiplePhoto> __ENTITY_CLASS = OBChecklistResultItemMultiplePhoto.class;

public static final CursorFactory<OBChecklistResultItemMultiplePhoto> __CURSOR_FACTORY = new OBChecklistResultItemMultiplePhotoCursor.Factory();

static final OBChecklistResultItemMultiplePhotoIdGetter __ID_GETTER = new OBChecklistResultItemMultiplePhotoIdGetter();

/**
 * This must be initialised before the Property fields below, which pass __INSTANCE to their
 * constructors; static fields initialise in textual order, so placing it lower would hand them
 * null.
 */
public final static OBChecklistResultItemMultiplePhoto_ __INSTANCE = new OBChecklistResultItemMultiplePhoto_();

/**
 * The arguments are entity info, ordinal, property id, type and name. Ordinals run from 0 to 14 in
 * declaration order, but property ids do not: dateTime has ordinal 5 and id 13, and 13 is what the
 * cursor passes as __ID_dateTime. The trailing true and "id" mark this as the id property, with
 * column name id.
 */
public final static Property<OBChecklistResultItemMultiplePhoto> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

public final static Property<OBChecklistResultItemMultiplePhoto> dirty = new Property<>(__INSTANCE, 1, 2, Boolean.class, "dirty");

public final static Property<OBChecklistResultItemMultiplePhoto> delete = new Property<>(__INSTANCE, 2, 3, Boolean.class, "delete");

public final static Property<OBChecklistResultItemMultiplePhoto> guid = new Property<>(__INSTANCE, 3, 4, String.class, "guid");

public final static Property<OBChecklistResultItemMultiplePhoto> checklistResultGuid = new Property<>(__INSTANCE, 4, 5, String.class, "checklistResultGuid");

public final static Property<OBChecklistResultItemMultiplePhoto> dateTime = new Property<>(__INSTANCE, 5, 13, String.class, "dateTime");

public final static Property<OBChecklistResultItemMultiplePhoto> latitude = new Property<>(__INSTANCE, 6, 14, Double.class, "latitude");

public final static Property<OBChecklistResultItemMultiplePhoto> longitude = new Property<>(__INSTANCE, 7, 15, Double.class, "longitude");

public final static Property<OBChecklistResultItemMultiplePhoto> notes = new Property<>(__INSTANCE, 8, 6, String.class, "notes");

public final static Property<OBChecklistResultItemMultiplePhoto> photo = new Property<>(__INSTANCE, 9, 7, String.class, "photo");

public final static Property<OBChecklistResultItemMultiplePhoto> originalPhotoAbsolutePath = new Property<>(__INSTANCE, 10, 17, String.class, "originalPhotoAbsolutePath");

public final static Property<OBChecklistResultItemMultiplePhoto> editPhotoAbsolutePath = new Property<>(__INSTANCE, 11, 18, String.class, "editPhotoAbsolutePath");

public final static Property<OBChecklistResultItemMultiplePhoto> result = new Property<>(__INSTANCE, 12, 16, String.class, "result");

public final static Property<OBChecklistResultItemMultiplePhoto> resultGuid = new Property<>(__INSTANCE, 13, 11, String.class, "resultGuid");

/**
 * This property has no field on the entity; the true flag marks it virtual, and the cursor fills
 * it from checklistResultItem's target id.
 */
public final static Property<OBChecklistResultItemMultiplePhoto> checklistResultItemId = new Property<>(__INSTANCE, 14, 12, long.class, "checklistResultItemId", true);

/**
 * The order here matches the ordinals; for example, index 5 is dateTime, whose ordinal is 5.
 */
@SuppressWarnings("unchecked")
public final static Property<OBChecklistResultItemMultiplePhoto>[] __ALL_PROPERTIES = new Property[]{
id,
dirty,
delete,
guid,
checklistResultGuid,
dateTime,
latitude,
longitude,
notes,
photo,
originalPhotoAbsolutePath,
editPhotoAbsolutePath,
result,
resultGuid,
checklistResultItemId
};

public final static Property<OBChecklistResultItemMultiplePhoto> __ID_PROPERTY = id;

/**
 * Links this entity to OBChecklistResultItem through checklistResultItemId; the getter gives
 * ObjectBox the ToOne field to read or set for a given object.
 */
public final static RelationInfo<OBChecklistResultItemMultiplePhoto, OBChecklistResultItem> checklistResultItem = new RelationInfo<>(__INSTANCE, OBChecklistResultItem_.__INSTANCE, checklistResultItemId,
new ToOneGetter<OBChecklistResultItemMultiplePhoto, OBChecklistResultItem>() {
@Override
public ToOne<OBChecklistResultItem> getToOne(OBChecklistResultItemMultiplePhoto entity) {
return entity.checklistResultItem;
}
});

@Override
public Class<OBChecklistResultItemMultiplePhoto> getEntityClass() {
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
public int getEntityId() {
return __ENTITY_ID;
}

@Override
public IdGetter<OBChecklistResultItemMultiplePhoto> getIdGetter() {
return __ID_GETTER;
}

@Override
public CursorFactory<OBChecklistResultItemMultiplePhoto> getCursorFactory() {
return __CURSOR_FACTORY;
}

@Override
public Property<OBChecklistResultItemMultiplePhoto> getIdProperty() {
return __ID_PROPERTY;
}

@Override
public Property<OBChecklistResultItemMultiplePhoto>[] getAllProperties() {
return __ALL_PROPERTIES;
}
public static final String __ENTITY_NAME = "OBChecklistResultItemMultiplePhoto";

public static final String __DB_NAME = "OBChecklistResultItemMultiplePhoto";

public static final int __ENTITY_ID = 44;

static final class OBChecklistResultItemMultiplePhotoIdGetter implements IdGetter<OBChecklistResultItemMultiplePhoto> {
@Override
public long getId(OBChecklistResultItemMultiplePhoto object) {
// A null id maps to 0, the value ObjectBox uses for an object that has not been stored yet; the
// cursor's put sends 0 for a null id in the same way.
Long id = object.id;
return id != null ? id.longValue(): 0;
}
}
}
