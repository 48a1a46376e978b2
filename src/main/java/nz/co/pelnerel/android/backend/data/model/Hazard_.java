/*
 * Describes the Hazard entity to ObjectBox: its database and entity names, entity id, cursor
 * factory, id getter, one Property descriptor per stored field, and the to-many link from a hazard
 * to its photos. All of these are static singletons, and each interface getter at the bottom
 * simply returns one of them. The store uses them to create HazardCursor instances and to read
 * ids. Queries can refer to fields through the Property constants. The hazardPhotoList relation
 * lets a hazard's photo list be resolved from the photos that point back at it.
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

import java.util.Date;
import java.util.List;

public final class Hazard_ implements EntityInfo<Hazard> {

// @formatter:off
public static final String __DB_NAME = "Hazard";
public static final int __ENTITY_ID = 38;
public static final String __ENTITY_NAME = "Hazard";
// @formatter:on

public static final Class<Hazard> __ENTITY_CLASS = Hazard.class;

/**
 * Each call to createCursor on this factory builds a new HazardCursor for a given transaction and
 * native cursor handle.
 */
public static final CursorFactory<Hazard> __CURSOR_FACTORY = new HazardCursor.Factory();

static final HazardIdGetter __ID_GETTER = new HazardIdGetter();

/**
 * This must stay above every Property and RelationInfo field. Static initializers run top to
 * bottom, so moving it lower would pass null as their owning entity.
 */
public static final Hazard_ __INSTANCE = new Hazard_();

/**
 * Arguments are the owner, the ordinal, the property id, the Java type and the name. The trailing
 * true and "id" mark this as the id property with its database name. The ordinal matches the
 * position in __ALL_PROPERTIES; the property id is what cursors pass when writing. For example,
 * placeGuid has ordinal 3 but property id 20, so the two must not be swapped.
 */
public static final Property<Hazard> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

public static final Property<Hazard> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");

public static final Property<Hazard> deviceGuid = new Property<>(__INSTANCE, 2, 3, String.class, "deviceGuid");

public static final Property<Hazard> placeGuid = new Property<>(__INSTANCE, 3, 20, String.class, "placeGuid");

public static final Property<Hazard> name = new Property<>(__INSTANCE, 4, 19, String.class, "name");

public static final Property<Hazard> description = new Property<>(__INSTANCE, 5, 4, String.class, "description");

public static final Property<Hazard> type = new Property<>(__INSTANCE, 6, 5, String.class, "type");

public static final Property<Hazard> severity = new Property<>(__INSTANCE, 7, 6, String.class, "severity");

public static final Property<Hazard> status = new Property<>(__INSTANCE, 8, 7, String.class, "status");

public static final Property<Hazard> userGuid = new Property<>(__INSTANCE, 9, 8, String.class, "userGuid");

public static final Property<Hazard> probability = new Property<>(__INSTANCE, 10, 9, String.class, "probability");

public static final Property<Hazard> dateTime = new Property<>(__INSTANCE, 11, 10, Date.class, "dateTime");

public static final Property<Hazard> latitude = new Property<>(__INSTANCE, 12, 11, Double.class, "latitude");

public static final Property<Hazard> longitude = new Property<>(__INSTANCE, 13, 12, Double.class, "longitude");

public static final Property<Hazard> address = new Property<>(__INSTANCE, 14, 13, String.class, "address");

public static final Property<Hazard> dirty = new Property<>(__INSTANCE, 15, 14, Boolean.class, "dirty");

public static final Property<Hazard> viewed = new Property<>(__INSTANCE, 16, 21, Boolean.class, "viewed");

public static final Property<Hazard> notifiedDate = new Property<>(__INSTANCE, 17, 15, Date.class, "notifiedDate");

public static final Property<Hazard> notifiedLatitude = new Property<>(__INSTANCE, 18, 17, Double.class, "notifiedLatitude");

public static final Property<Hazard> notifiedLongitude = new Property<>(__INSTANCE, 19, 18, Double.class, "notifiedLongitude");

/**
 * Unlike latitude and longitude, which are Double, this uses primitive double and so has no null
 * state.
 */
public static final Property<Hazard> distance = new Property<>(__INSTANCE, 20, 16, double.class, "distance");

/**
 * The order follows the ordinals 0 to 20, so index i holds the property whose ordinal is i.
 */
@SuppressWarnings("unchecked")
public static final Property<Hazard>[] __ALL_PROPERTIES = new Property[]{
        id,
        guid,
        deviceGuid,
        placeGuid,
        name,
        description,
        type,
        severity,
        status,
        userGuid,
        probability,
        dateTime,
        latitude,
        longitude,
        address,
        dirty,
        viewed,
        notifiedDate,
        notifiedLatitude,
        notifiedLongitude,
        distance
};

public static final Property<Hazard> __ID_PROPERTY = id;

/**
 * Links a hazard to its photos through a backlink. Photos hold the hazard's id in
 * HazardPhoto_.hazardId. The first getter returns the hazard's list and the second returns each
 * photo's ToOne back to the hazard.
 */
public static final RelationInfo<Hazard, HazardPhoto> hazardPhotoList = new RelationInfo<>(__INSTANCE,
        HazardPhoto_.__INSTANCE, new ToManyGetter<Hazard, HazardPhoto>() {
    @Override
    public List<HazardPhoto> getToMany(Hazard entity) {
        return entity.hazardPhotoList;
    }
}, HazardPhoto_.hazardId, new ToOneGetter<HazardPhoto, Hazard>() {
    @Override
    public ToOne<Hazard> getToOne(HazardPhoto entity) {
        return entity.hazard;
    }
});

@SuppressWarnings("unchecked")
@Override
public Property<Hazard>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public Property<Hazard> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public IdGetter<Hazard> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<Hazard> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Class<Hazard> getEntityClass() {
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
 * Reads the id field directly, giving the store the id without reflection.
 */
static final class HazardIdGetter implements IdGetter<Hazard> {
    @Override
    public long getId(Hazard object) {
        return object.id;
    }
}

}
