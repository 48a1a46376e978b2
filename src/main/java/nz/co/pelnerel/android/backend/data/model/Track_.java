/*
 * Describes the Track entity to ObjectBox: one Property for each of the 26 stored fields, an array
 * of them in column order, and getters that give the store the entity class, id column, id reader
 * and cursor factory. TrackCursor reads each Property's id to tag the values it writes, and
 * queries use these same Property fields to name columns. The static fields depend on textual
 * order, since __INSTANCE is built before the Property fields that take it as owner.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "Track". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Track_ implements EntityInfo<Track> {

// @formatter:off
    public static final String __DB_NAME = "Track";
    /**
     * Model id for Track; getEntityId returns the literal 45 separately, so the two must agree.
     */
    public static final int __ENTITY_ID = 45;
    public static final String __ENTITY_NAME = "Track";

    public static final Class<Track> __ENTITY_CLASS = Track.class;
    /**
     * Handed out by getCursorFactory to create TrackCursor instances.
     */
    public static final CursorFactory<Track> __CURSOR_FACTORY = new TrackCursor.Factory();

    @Internal
    static final TrackIdGetter __ID_GETTER = new TrackIdGetter();

    /**
     * The single instance passed as owner to every Property below, so it must be initialized above
     * them.
     */
    public final static Track_ __INSTANCE = new Track_();

    /**
     * Arguments are owner, position in __ALL_PROPERTIES, property id, Java type and name; only id
     * is flagged as the id column. Position and property id differ by one throughout, so guid has
     * position 1 and property id 2.
     */
    public final static Property<Track> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<Track> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");
    public final static Property<Track> avgSpeed = new Property<>(__INSTANCE, 2, 3, String.class, "avgSpeed");
    public final static Property<Track> created = new Property<>(__INSTANCE, 3, 4, String.class, "created");
    public final static Property<Track> distance = new Property<>(__INSTANCE, 4, 5, String.class, "distance");
    public final static Property<Track> maxSpeed = new Property<>(__INSTANCE, 5, 6, String.class, "maxSpeed");
    public final static Property<Track> name = new Property<>(__INSTANCE, 6, 7, String.class, "name");
    public final static Property<Track> finishAddress1 = new Property<>(__INSTANCE, 7, 8, String.class, "finishAddress1");
    public final static Property<Track> finishAddress2 = new Property<>(__INSTANCE, 8, 9, String.class, "finishAddress2");
    public final static Property<Track> finishCityTown = new Property<>(__INSTANCE, 9, 10, String.class, "finishCityTown");
    /**
     * Date column; TrackCursor writes it as milliseconds in a long slot rather than as a string.
     */
    public final static Property<Track> finishDateTime = new Property<>(__INSTANCE, 10, 11, Date.class, "finishDateTime");
    public final static Property<Track> finishLocation = new Property<>(__INSTANCE, 11, 12, String.class, "finishLocation");
    public final static Property<Track> finishLatitude = new Property<>(__INSTANCE, 12, 13, String.class, "finishLatitude");
    public final static Property<Track> finishLongitude = new Property<>(__INSTANCE, 13, 14, String.class, "finishLongitude");
    public final static Property<Track> finishPostCode = new Property<>(__INSTANCE, 14, 15, String.class, "finishPostCode");
    public final static Property<Track> finishState = new Property<>(__INSTANCE, 15, 16, String.class, "finishState");
    public final static Property<Track> startAddress1 = new Property<>(__INSTANCE, 16, 17, String.class, "startAddress1");
    public final static Property<Track> startAddress2 = new Property<>(__INSTANCE, 17, 18, String.class, "startAddress2");
    public final static Property<Track> startCityTown = new Property<>(__INSTANCE, 18, 19, String.class, "startCityTown");
    public final static Property<Track> startDateTime = new Property<>(__INSTANCE, 19, 20, Date.class, "startDateTime");
    public final static Property<Track> startLocation = new Property<>(__INSTANCE, 20, 21, String.class, "startLocation");
    public final static Property<Track> startLatitude = new Property<>(__INSTANCE, 21, 22, String.class, "startLatitude");
    public final static Property<Track> startLongitude = new Property<>(__INSTANCE, 22, 23, String.class, "startLongitude");
    public final static Property<Track> startPostCode = new Property<>(__INSTANCE, 23, 24, String.class, "startPostCode");
    public final static Property<Track> startState = new Property<>(__INSTANCE, 24, 25, String.class, "startState");
    public final static Property<Track> deviceGuid = new Property<>(__INSTANCE, 25, 26, String.class, "deviceGuid");

    /**
     * Array index equals each Property's position argument, from 0 for id through 25 for
     * deviceGuid; keep the two in step when adding a field.
     */
    public final static Property<Track>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            avgSpeed,
            created,
            distance,
            maxSpeed,
            name,
            finishAddress1,
            finishAddress2,
            finishCityTown,
            finishDateTime,
            finishLocation,
            finishLatitude,
            finishLongitude,
            finishPostCode,
            finishState,
            startAddress1,
            startAddress2,
            startCityTown,
            startDateTime,
            startLocation,
            startLatitude,
            startLongitude,
            startPostCode,
            startState,
            deviceGuid
    };

    /**
     * Aliases id; getIdProperty returns this same object.
     */
    public final static Property<Track> __ID_PROPERTY = id;
// @formatter:on

    @Override
    public Class<Track> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Track>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Track> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Track> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Track> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns a literal rather than __DB_NAME, so a rename must change both.
     */
    @Override
    public String getDbName() {
        return "Track";
    }

    @Override
    public int getEntityId() {
        return 45;
    }

    @Override
    public String getEntityName() {
        return "Track";
    }

    @Internal
    static final class TrackIdGetter implements IdGetter<Track> {
        @Override
        public long getId(Track object) {
            // Reads the public field directly, the same field into which TrackCursor.put writes
            // the assigned id.
            return object.id;
        }
    }
}
