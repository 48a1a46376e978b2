/*
 * Describes the StageSummary entity to ObjectBox: its names, entity id 21, one Property per field
 * with an ordinal and a property id, the id getter and the cursor factory. StageSummaryCursor
 * copies its property ids from here, and the store reaches that cursor through getCursorFactory.
 * Field-to-id numbering therefore lives in this class. Static fields initialise top to bottom,
 * which fixes the order of the declarations below.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class StageSummary_ implements EntityInfo<StageSummary> {

    public static final String __DB_NAME = "StageSummary";

    /**
     * Entity id used by the store. getEntityId returns the same number as a literal, so the two
     * must change together.
     */
    public static final int __ENTITY_ID = 21;

    public static final String __ENTITY_NAME = "StageSummary";

    public static final Class<StageSummary> __ENTITY_CLASS = StageSummary.class;

    /**
     * Gives the store a way to create StageSummaryCursor instances for this entity.
     */
    public static final CursorFactory<StageSummary> __CURSOR_FACTORY = new StageSummaryCursor.Factory();

    /**
     * Shared with StageSummaryCursor, which copies it into its own ID_GETTER.
     */
    static final StageSummaryIdGetter __ID_GETTER = new StageSummaryIdGetter();

    /**
     * Must stay above the Property fields. Java runs static initialisers in textual order, so a
     * later position would hand them null as their entity.
     */
    public static final StageSummary_ __INSTANCE = new StageSummary_();

    // Properties
    public static final Property<StageSummary> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    /**
     * The arguments are entity, ordinal, property id, type and name. Ordinals count from 0 and
     * property ids from 1, so guid is ordinal 1 and id 2, and the cursor writes guid under 2. The
     * id property above also passes true to mark it as the key, plus its database name.
     */
    public static final Property<StageSummary> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");
    public static final Property<StageSummary> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public static final Property<StageSummary> number = new Property<>(__INSTANCE, 3, 4, String.class, "number");
    public static final Property<StageSummary> length = new Property<>(__INSTANCE, 4, 5, String.class, "length");
    public static final Property<StageSummary> startLatitude = new Property<>(__INSTANCE, 5, 6, String.class, "startLatitude");
    public static final Property<StageSummary> startLongitude = new Property<>(__INSTANCE, 6, 7, String.class, "startLongitude");
    /**
     * The two Date properties are declared with type Date here, but the cursor sends their values
     * as long milliseconds.
     */
    public static final Property<StageSummary> startTime = new Property<>(__INSTANCE, 7, 8, Date.class, "startTime");
    public static final Property<StageSummary> finishLatitude = new Property<>(__INSTANCE, 8, 9, String.class, "finishLatitude");
    public static final Property<StageSummary> finishLongitude = new Property<>(__INSTANCE, 9, 10, String.class, "finishLongitude");
    public static final Property<StageSummary> finishTime = new Property<>(__INSTANCE, 10, 11, Date.class, "finishTime");
    public static final Property<StageSummary> roadClosureStart = new Property<>(__INSTANCE, 11, 12, String.class, "roadClosureStart");
    public static final Property<StageSummary> roadClosureFinish = new Property<>(__INSTANCE, 12, 13, String.class, "roadClosureFinish");
    public static final Property<StageSummary> controlStartLatitude = new Property<>(__INSTANCE, 13, 14, String.class, "controlStartLatitude");
    public static final Property<StageSummary> controlStartLongitude = new Property<>(__INSTANCE, 14, 15, String.class, "controlStartLongitude");
    public static final Property<StageSummary> controlFinishLatitude = new Property<>(__INSTANCE, 15, 16, String.class, "controlFinishLatitude");
    public static final Property<StageSummary> controlFinishLongitude = new Property<>(__INSTANCE, 16, 17, String.class, "controlFinishLongitude");
    public static final Property<StageSummary> eventGuid = new Property<>(__INSTANCE, 17, 18, String.class, "eventGuid");

    /**
     * Ordered by ordinal, so index i holds the property whose ordinal is i; index 7, for example,
     * is startTime.
     */
    @SuppressWarnings("unchecked")
    public static final Property<StageSummary>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            name,
            number,
            length,
            startLatitude,
            startLongitude,
            startTime,
            finishLatitude,
            finishLongitude,
            finishTime,
            roadClosureStart,
            roadClosureFinish,
            controlStartLatitude,
            controlStartLongitude,
            controlFinishLatitude,
            controlFinishLongitude,
            eventGuid
    };

    /**
     * The same object as id, and the one getIdProperty returns.
     */
    public static final Property<StageSummary> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<StageSummary>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StageSummary> getIdProperty() {
        return __ID_PROPERTY;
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
    public Class<StageSummary> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<StageSummary> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StageSummary> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // A literal copy of __ENTITY_ID.
        return 21;
    }

    /**
     * Maps a null id to 0, the value the cursor uses for an object that was never stored.
     */
    static final class StageSummaryIdGetter implements IdGetter<StageSummary> {
        @Override
        public long getId(StageSummary object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }
}
