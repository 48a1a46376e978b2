/*
 * Describes the Incident entity to ObjectBox: its database and entity names, its entity id, the id
 * property and id getter, and the cursor factory that reads and writes rows. It also holds the
 * table of properties, with their ordinals and property ids, and the to-many relation from an
 * incident to its photos. Every member is static and final, and the interface methods only return
 * these constants, so the one shared __INSTANCE serves all callers.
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

public final class Incident_ implements EntityInfo<Incident> {

    public static final String __DB_NAME = "Incident";

    public static final int __ENTITY_ID = 40;

    public static final String __ENTITY_NAME = "Incident";

    public static final Class<Incident> __ENTITY_CLASS = Incident.class;

    public static final CursorFactory<Incident> __CURSOR_FACTORY = new IncidentCursor.Factory();

    static final IncidentIdGetter __ID_GETTER = new IncidentIdGetter();

    /**
     * Declared before the Property fields because each of them is built with __INSTANCE; static
     * fields initialise in text order, so moving it below them would hand them null.
     */
    public final static Incident_ __INSTANCE = new Incident_();

    /**
     * Arguments are the owning entity info, the ordinal (position in __ALL_PROPERTIES), the
     * property id, the Java type and the name. For id, the true flag marks it as the id property
     * and the last argument gives its database name.
     */
    public final static Property<Incident>
            id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public final static Property<Incident>
            guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");
    public final static Property<Incident>
            deviceGuid = new Property<>(__INSTANCE, 2, 3, String.class, "deviceGuid");
    public final static Property<Incident>
            description = new Property<>(__INSTANCE, 3, 4, String.class, "description");
    public final static Property<Incident>
            type = new Property<>(__INSTANCE, 4, 5, String.class, "type");
    public final static Property<Incident>
            severity = new Property<>(__INSTANCE, 5, 6, String.class, "severity");
    public final static Property<Incident>
            status = new Property<>(__INSTANCE, 6, 7, String.class, "status");
    public final static Property<Incident>
            userGuid = new Property<>(__INSTANCE, 7, 8, String.class, "userGuid");
    public final static Property<Incident>
            dateTime = new Property<>(__INSTANCE, 8, 9, Date.class, "dateTime");
    public final static Property<Incident>
            latitude = new Property<>(__INSTANCE, 9, 10, Double.class, "latitude");
    public final static Property<Incident>
            longitude = new Property<>(__INSTANCE, 10, 11, Double.class, "longitude");
    public final static Property<Incident>
            address = new Property<>(__INSTANCE, 11, 12, String.class, "address");
    public final static Property<Incident>
            dirty = new Property<>(__INSTANCE, 12, 13, Boolean.class, "dirty");
    public final static Property<Incident>
            notifiedDate = new Property<>(__INSTANCE, 13, 14, Date.class, "notifiedDate");
    public final static Property<Incident>
            notifiedLatitude = new Property<>(__INSTANCE, 14, 15, Double.class, "notifiedLatitude");
    public final static Property<Incident>
            notifiedLongitude = new Property<>(__INSTANCE, 15, 16, Double.class, "notifiedLongitude");

    /**
     * Unlike the boxed types above, distance is declared with the primitive double type.
     */
    public final static Property<Incident>
            distance = new Property<>(__INSTANCE, 16, 17, double.class, "distance");

    /**
     * Listed in ordinal order, so position n holds the property built with ordinal n, from 0 to
     * 16.
     */
    public final static Property<Incident>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            deviceGuid,
            description,
            type,
            severity,
            status,
            userGuid,
            dateTime,
            latitude,
            longitude,
            address,
            dirty,
            notifiedDate,
            notifiedLatitude,
            notifiedLongitude,
            distance
    };

    public final static Property<Incident> __ID_PROPERTY = id;



    @Override
    public Class<Incident> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Incident>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Incident> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Incident> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Incident> getCursorFactory() {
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

    /**
     * To-many relation to IncidentPhoto, backed by {@link IncidentPhoto_#incidentId}.
     */
    public final static RelationInfo<Incident, IncidentPhoto> incidentPhotoList = new RelationInfo<>(__INSTANCE, IncidentPhoto_.__INSTANCE,
            new ToManyGetter<Incident, IncidentPhoto>() {
                // Returns the incident's live list field, not a copy.
                @Override
                public List<IncidentPhoto> getToMany(Incident entity) {
                    return entity.incidentPhotoList;
                }
            }, IncidentPhoto_.incidentId,
            new ToOneGetter<IncidentPhoto, Incident>() {
                // Gives the photo's own link back to its incident, the other side of the same
                // relation.
                @Override
                public ToOne<Incident> getToOne(IncidentPhoto entity) {
                    return entity.incident;
                }
            });

    /**
     * Used by the cursor and store to read an Incident's key as a primitive long.
     */
    static final class IncidentIdGetter implements IdGetter<Incident> {
        @Override
        public long getId(Incident object) {
            Long id = object.id;
            // A null id becomes 0, which ObjectBox treats as an object not yet stored, assigning a
            // new id on put.
            return id != null ? id : 0;
        }
    }

}
