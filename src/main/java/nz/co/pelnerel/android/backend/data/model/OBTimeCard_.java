/*
 * Describes the OBTimeCard entity to the ObjectBox database: its names, entity id, cursor factory,
 * id getter and one Property object per stored field, 32 in all. ObjectBox reads this metadata
 * through the EntityInfo getters at the bottom. Queries use the public Property fields to name
 * columns.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "OBTimeCard". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OBTimeCard_ implements EntityInfo<OBTimeCard> {

    /**
     * The entity name and the database name hold the same text here, but getEntityName and
     * getDbName return them separately.
     */
    public static final String __ENTITY_NAME = "OBTimeCard";

    public static final String __DB_NAME = "OBTimeCard";

    /**
     * Entity id that ObjectBox uses to find this type in its model; getEntityId returns it.
     */
    public static final int __ENTITY_ID = 32;

    public static final Class<OBTimeCard> __ENTITY_CLASS = OBTimeCard.class;

    /**
     * One shared factory, returned by getCursorFactory, that ObjectBox calls to open an
     * OBTimeCardCursor for a transaction.
     */
    public static final CursorFactory<OBTimeCard> __CURSOR_FACTORY = new OBTimeCardCursor.Factory();

    /**
     * Package-private so other classes in this package can reuse the same getter instead of
     * building their own.
     */
    @Internal
    static final OBTimeCardIdGetter __ID_GETTER = new OBTimeCardIdGetter();

    /**
     * Must stay above the Property fields, because static fields initialize top to bottom and each
     * Property is handed __INSTANCE; declared later, it would still be null when they read it.
     */
    public final static OBTimeCard_ __INSTANCE = new OBTimeCard_();

    /**
     * Arguments are the owning entity, the ordinal (position in __ALL_PROPERTIES), the model
     * property id, the Java type and the name; the extra true marks this long as the primary key,
     * and the last string is its database name.
     */
    public final static Property<OBTimeCard> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinal and model id differ from here on: userId sits at position 1 but has property id 33,
     * and jobGuid is ordinal 13 with id 12, so a column lookup must use the property's id, not its
     * position.
     */
    public final static Property<OBTimeCard> userId = new Property<>(__INSTANCE, 1, 33, Long.class, "userId");

    public final static Property<OBTimeCard> lastTimeNotified = new Property<>(__INSTANCE, 2, 26, Date.class, "lastTimeNotified");

    /**
     * Primitive boolean, so it always holds a value, whereas dirty below is a boxed Boolean that
     * can be null.
     */
    public final static Property<OBTimeCard> autoClosed = new Property<>(__INSTANCE, 3, 27, boolean.class, "autoClosed");

    public final static Property<OBTimeCard> dirty = new Property<>(__INSTANCE, 4, 6, Boolean.class, "dirty");

    public final static Property<OBTimeCard> guid = new Property<>(__INSTANCE, 5, 2, String.class, "guid");

    public final static Property<OBTimeCard> startDateTime = new Property<>(__INSTANCE, 6, 3, Date.class, "startDateTime");

    public final static Property<OBTimeCard> finishDateTime = new Property<>(__INSTANCE, 7, 4, Date.class, "finishDateTime");

    public final static Property<OBTimeCard> notes = new Property<>(__INSTANCE, 8, 7, String.class, "notes");

    public final static Property<OBTimeCard> userGuid = new Property<>(__INSTANCE, 9, 8, String.class, "userGuid");

    public final static Property<OBTimeCard> deviceGuid = new Property<>(__INSTANCE, 10, 9, String.class, "deviceGuid");

    public final static Property<OBTimeCard> trailerGuid = new Property<>(__INSTANCE, 11, 30, String.class, "trailerGuid");

    public final static Property<OBTimeCard> managerGuid = new Property<>(__INSTANCE, 12, 11, String.class, "managerGuid");

    public final static Property<OBTimeCard> jobGuid = new Property<>(__INSTANCE, 13, 12, String.class, "jobGuid");

    public final static Property<OBTimeCard> jobTaskGuid = new Property<>(__INSTANCE, 14, 29, String.class, "jobTaskGuid");

    public final static Property<OBTimeCard> taskGuid = new Property<>(__INSTANCE, 15, 34, String.class, "taskGuid");

    public final static Property<OBTimeCard> accountGuid = new Property<>(__INSTANCE, 16, 37, String.class, "accountGuid");

    public final static Property<OBTimeCard> jobCode = new Property<>(__INSTANCE, 17, 35, String.class, "jobCode");

    public final static Property<OBTimeCard> taskCode = new Property<>(__INSTANCE, 18, 36, String.class, "taskCode");

    public final static Property<OBTimeCard> signed = new Property<>(__INSTANCE, 19, 28, String.class, "signed");

    /**
     * Each coordinate is a boxed Double, so it can be null independently of the others.
     */
    public final static Property<OBTimeCard> startLatitude = new Property<>(__INSTANCE, 20, 15, Double.class, "startLatitude");

    public final static Property<OBTimeCard> startLongitude = new Property<>(__INSTANCE, 21, 16, Double.class, "startLongitude");

    public final static Property<OBTimeCard> startAltitude = new Property<>(__INSTANCE, 22, 17, Double.class, "startAltitude");

    public final static Property<OBTimeCard> finishLatitude = new Property<>(__INSTANCE, 23, 18, Double.class, "finishLatitude");

    public final static Property<OBTimeCard> finishLongitude = new Property<>(__INSTANCE, 24, 19, Double.class, "finishLongitude");

    public final static Property<OBTimeCard> finishAltitude = new Property<>(__INSTANCE, 25, 20, Double.class, "finishAltitude");

    public final static Property<OBTimeCard> startPlaceGuid = new Property<>(__INSTANCE, 26, 31, String.class, "startPlaceGuid");

    public final static Property<OBTimeCard> finishPlaceGuid = new Property<>(__INSTANCE, 27, 32, String.class, "finishPlaceGuid");

    public final static Property<OBTimeCard> startAddress = new Property<>(__INSTANCE, 28, 21, String.class, "startAddress");

    public final static Property<OBTimeCard> finishAddress = new Property<>(__INSTANCE, 29, 22, String.class, "finishAddress");

    public final static Property<OBTimeCard> actualStartDateTime = new Property<>(__INSTANCE, 30, 24, Date.class, "actualStartDateTime");

    public final static Property<OBTimeCard> actualFinishDateTime = new Property<>(__INSTANCE, 31, 25, Date.class, "actualFinishDateTime");

    /**
     * Listed in ordinal order, so each entry's index equals the ordinal passed to its Property,
     * from id at 0 to actualFinishDateTime at 31; the cast from the raw array is unchecked, hence
     * the suppression.
     */
    @SuppressWarnings("unchecked")
    public final static Property<OBTimeCard>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            lastTimeNotified,
            autoClosed,
            dirty,
            guid,
            startDateTime,
            finishDateTime,
            notes,
            userGuid,
            deviceGuid,
            trailerGuid,
            managerGuid,
            jobGuid,
            jobTaskGuid,
            taskGuid,
            accountGuid,
            jobCode,
            taskCode,
            signed,
            startLatitude,
            startLongitude,
            startAltitude,
            finishLatitude,
            finishLongitude,
            finishAltitude,
            startPlaceGuid,
            finishPlaceGuid,
            startAddress,
            finishAddress,
            actualStartDateTime,
            actualFinishDateTime
    };

    /**
     * The same object as id, so getIdProperty and the first entry of __ALL_PROPERTIES are one
     * instance.
     */
    public final static Property<OBTimeCard> __ID_PROPERTY = id;

    @Override
    public Class<OBTimeCard> getEntityClass() {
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

    /**
     * Returns the shared array itself, so a caller that writes into it changes it for every user
     * of this class.
     */
    @Override
    public Property<OBTimeCard>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OBTimeCard> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OBTimeCard> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OBTimeCard> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the entity's public id field directly, so that field must stay visible to this package
     * and keep the name id.
     */
    @Internal
    static final class OBTimeCardIdGetter implements IdGetter<OBTimeCard> {
        @Override
        public long getId(OBTimeCard object) {
            return object.id;
        }
    }
}
