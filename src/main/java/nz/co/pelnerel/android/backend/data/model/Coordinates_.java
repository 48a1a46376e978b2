/*
 * Describes the Coordinates entity to ObjectBox as static metadata: the names, entity id, class,
 * cursor factory, id getter and one Property per stored column. That includes surveyId, which
 * holds the related Survey's id and has no field in Coordinates. The survey RelationInfo joins
 * surveyId to Survey_ and tells ObjectBox how to reach the ToOne of a Coordinates object.
 * Coordinates builds its ToOne from that relation, and CoordinatesCursor reads the property ids
 * from here.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class Coordinates_ implements EntityInfo<Coordinates> {

    /**
     * Internal DB name "Coordinates".
     */
    @Internal
    public static final String __DB_NAME = "Coordinates";

    @Internal
    public static final int __ENTITY_ID = 51;

    @Internal
    public static final String __ENTITY_NAME = "Coordinates";

    @Internal
    public static final Class<Coordinates> __ENTITY_CLASS = Coordinates.class;

    @Internal
    public static final CursorFactory<Coordinates> __CURSOR_FACTORY = new CoordinatesCursor.Factory();

    @Internal
    @SuppressWarnings("unused")
    static final CoordinatesIdGetter __ID_GETTER = new CoordinatesIdGetter();

    public final static Coordinates_ __INSTANCE = new Coordinates_();

    public final static Property<Coordinates> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * Property ids do not follow the ordinals: guid is ordinal 1 but has id 3, because id 2
     * belongs to surveyId at ordinal 8. CoordinatesCursor writes fields by these ids.
     */
    public final static Property<Coordinates> guid = new Property<>(__INSTANCE, 1, 3, String.class, "guid");

    public final static Property<Coordinates> dateTime = new Property<>(__INSTANCE, 2, 4, Date.class, "dateTime");

    public final static Property<Coordinates> altitude = new Property<>(__INSTANCE, 3, 5, Double.class, "altitude");

    public final static Property<Coordinates> latitude = new Property<>(__INSTANCE, 4, 6, Double.class, "latitude");

    public final static Property<Coordinates> longitude = new Property<>(__INSTANCE, 5, 7, Double.class, "longitude");

    public final static Property<Coordinates> includeInPolygon = new Property<>(__INSTANCE, 6, 8, Boolean.class, "includeInPolygon");

    public final static Property<Coordinates> surveyGuid = new Property<>(__INSTANCE, 7, 9, String.class, "surveyGuid");

    /**
     * This is the backing column of the survey relation, typed as primitive long. put always sends
     * entity.survey.getTargetId() under its id.
     */
    public final static Property<Coordinates> surveyId = new Property<>(__INSTANCE, 8, 2, long.class, "surveyId", true);

    @Internal
    @SuppressWarnings("unchecked")
    public final static Property<Coordinates>[] __ALL_PROPERTIES = new Property[]{
        id,
        guid,
        dateTime,
        altitude,
        latitude,
        longitude,
        includeInPolygon,
        surveyGuid,
        surveyId
    };

    @Internal
    public final static Property<Coordinates> __ID_PROPERTY = id;

    @Internal
    static final class CoordinatesIdGetter implements IdGetter<Coordinates> {
        /**
         * A null id maps to 0, the id of an object the store has not yet numbered.
         */
        public long getId(Coordinates object) {
            Long id = object.id;
            return id != null ? id : 0;
        }    }

    @Internal
    @Override
    public Class<Coordinates> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    @Override
    public Property<Coordinates>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Internal
    @Override
    public Property<Coordinates> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    @Override
    public IdGetter<Coordinates> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    @Override
    public CursorFactory<Coordinates> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * This is declared after __INSTANCE and surveyId because static fields initialize in textual
     * order and it reads both. The getter hands ObjectBox the ToOne of a given Coordinates object.
     */
    public final static RelationInfo<Coordinates, Survey> survey = new RelationInfo<>(__INSTANCE, Survey_.__INSTANCE, surveyId, new ToOneGetter<Coordinates, Survey>() {
        @Override
        public ToOne<Survey> getToOne(Coordinates entity) {
            return entity.survey;
        }
    });
}
