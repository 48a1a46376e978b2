/*
 * Describes the Survey entity to ObjectBox: its database name and entity id, one Property handle
 * per stored field, how to read an object's id, which cursor factory to use, and the to-many link
 * from a Survey to its Coordinates. All of this is built as static fields, and the EntityInfo
 * overrides return those fields unchanged.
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

public final class Survey_ implements EntityInfo<Survey> {

    public static final String __DB_NAME = "Survey";

    public static final int __ENTITY_ID = 50;

    public static final String __ENTITY_NAME = "Survey";

    public static final Class<Survey> __ENTITY_CLASS = Survey.class;

    /**
     * Factory through which a SurveyCursor is built for a transaction.
     */
    public static final CursorFactory<Survey> __CURSOR_FACTORY = new SurveyCursor.Factory();

    static final SurveyIdGetter __ID_GETTER = new SurveyIdGetter();

    /**
     * Must be initialised before the Property fields below, which all pass it as their owner;
     * static initialisers run in textual order, so moving this line lower would hand them null.
     */
    public final static Survey_ __INSTANCE = new Survey_();

    /**
     * The Property arguments are the owner, the position in __ALL_PROPERTIES, the property id, the
     * Java type and the name. Position and id differ: name sits at position 2 but has id 8, so
     * code that addresses columns must use .id and not the position. The trailing true marks id as
     * the id property.
     */
    public final static Property<Survey> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<Survey> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");

    public final static Property<Survey> name = new Property<>(__INSTANCE, 2, 8, String.class, "name");

    public final static Property<Survey> code = new Property<>(__INSTANCE, 3, 9, String.class, "code");

    public final static Property<Survey> notes = new Property<>(__INSTANCE, 4, 10, String.class, "notes");

    public final static Property<Survey> placeGuid = new Property<>(__INSTANCE, 5, 11, String.class, "placeGuid");

    public final static Property<Survey> userGuid = new Property<>(__INSTANCE, 6, 3, String.class, "userGuid");

    public final static Property<Survey> accountGuid = new Property<>(__INSTANCE, 7, 14, String.class, "accountGuid");

    /**
     * distance is a primitive double while area is a Double, so only area can hold null; merge
     * fills both from getDouble.
     */
    public final static Property<Survey> distance = new Property<>(__INSTANCE, 8, 15, double.class, "distance");

    public final static Property<Survey> deviceGuid = new Property<>(__INSTANCE, 9, 13, String.class, "deviceGuid");

    public final static Property<Survey> fullUserName = new Property<>(__INSTANCE, 10, 4, String.class, "fullUserName");

    public final static Property<Survey> fullAddress = new Property<>(__INSTANCE, 11, 5, String.class, "fullAddress");

    public final static Property<Survey> createdAt = new Property<>(__INSTANCE, 12, 16, Date.class, "createdAt");

    public final static Property<Survey> dirty = new Property<>(__INSTANCE, 13, 6, Boolean.class, "dirty");

    public final static Property<Survey> created = new Property<>(__INSTANCE, 14, 7, Date.class, "created");

    public final static Property<Survey> area = new Property<>(__INSTANCE, 15, 12, Double.class, "area");

    /**
     * The array order matches each property's position argument, from 0 to 15.
     */
    public final static Property<Survey>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            name,
            code,
            notes,
            placeGuid,
            userGuid,
            accountGuid,
            distance,
            deviceGuid,
            fullUserName,
            fullAddress,
            createdAt,
            dirty,
            created,
            area
    };

    public final static Property<Survey> __ID_PROPERTY = id;

    @Override
    public Class<Survey> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Survey> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Survey>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<Survey> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Survey> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class SurveyIdGetter implements IdGetter<Survey> {
        @Override
        public long getId(Survey object) {
            Long id = object.id;
            // A null id is reported as 0, which ObjectBox treats as an object not yet stored.
            return id != null ? id : 0;
        }
    }

    /**
     * To-many relation to Coordinates.
     */
    public static final RelationInfo<Survey, Coordinates> coordinates = new RelationInfo<>(__INSTANCE, Coordinates_.__INSTANCE,
            new ToManyGetter<Survey, Coordinates>() {
                // Hands ObjectBox the Survey's own coordinates list to read and fill.
                @Override
                public List<Coordinates> getToMany(Survey entity) {
                    return entity.coordinates;
                }
            },
            Coordinates_.surveyId,
            new ToOneGetter<Coordinates, Survey>() {
                // The relation is keyed on each Coordinates' surveyId property, reached through
                // its survey ToOne; that pointer on the Coordinates side is what ties a row to its
                // Survey.
                @Override
                public ToOne<Survey> getToOne(Coordinates entity) {
                    return entity.survey;
                }
            }
    );

}
