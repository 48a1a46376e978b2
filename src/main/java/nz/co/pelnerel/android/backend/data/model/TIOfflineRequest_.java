/*
 * Describes the TIOfflineRequest entity to ObjectBox for storage and for queries. Static Property
 * objects name its five columns. The EntityInfo getters give the store the entity class, the
 * column array, the id column, the id reader and the cursor factory. Everything is built once in
 * static initializers that run in textual order, so __INSTANCE is created before the Property
 * fields that take it as their owner.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "TIOfflineRequest". Can be used for QueryBuilder and for referencing DB names.
 */
public final class TIOfflineRequest_ implements EntityInfo<TIOfflineRequest> {

// @formatter:off
    public static final String __DB_NAME = "TIOfflineRequest";
    /**
     * Entity id in the store's model; getEntityId returns the literal 29 instead of reading this
     * field, so the two must be changed together.
     */
    public static final int __ENTITY_ID = 29;
    public static final String __ENTITY_NAME = "TIOfflineRequest";

    public static final Class<TIOfflineRequest> __ENTITY_CLASS = TIOfflineRequest.class;
    /**
     * Returned by getCursorFactory; builds the TIOfflineRequestCursor used to read and write this
     * entity.
     */
    public static final CursorFactory<TIOfflineRequest> __CURSOR_FACTORY = new TIOfflineRequestCursor.Factory();

    @Internal
    static final TIOfflineRequestIdGetter __ID_GETTER = new TIOfflineRequestIdGetter();

    public final static TIOfflineRequest_ __INSTANCE = new TIOfflineRequest_();

    /**
     * Each Property takes its owning info, its position in __ALL_PROPERTIES, its property id, its
     * Java type and its name. Only id is also flagged as the id column, with DB name "id".
     */
    public final static Property<TIOfflineRequest> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<TIOfflineRequest> endPointName = new Property<>(__INSTANCE, 1, 2, String.class, "endPointName");
    public final static Property<TIOfflineRequest> createAt = new Property<>(__INSTANCE, 2, 3, Date.class, "createAt");
    public final static Property<TIOfflineRequest> json = new Property<>(__INSTANCE, 3, 4, String.class, "json");
    public final static Property<TIOfflineRequest> url = new Property<>(__INSTANCE, 4, 5, String.class, "url");

    /**
     * Array order matches each Property's position argument, 0 for id through 4 for url.
     */
    public final static Property<TIOfflineRequest>[] __ALL_PROPERTIES = new Property[]{
            id,
            endPointName,
            createAt,
            json,
            url
    };

    public final static Property<TIOfflineRequest> __ID_PROPERTY = id;
// @formatter:on

    @Override
    public Class<TIOfflineRequest> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<TIOfflineRequest>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TIOfflineRequest> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TIOfflineRequest> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TIOfflineRequest> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns a literal rather than __DB_NAME, so a rename must touch both.
     */
    @Override
    public String getDbName() {
        return "TIOfflineRequest";
    }

    @Override
    public int getEntityId() {
        return 29;
    }

    @Override
    public String getEntityName() {
        return "TIOfflineRequest";
    }

    @Internal
    static final class TIOfflineRequestIdGetter implements IdGetter<TIOfflineRequest> {
        @Override
        public long getId(TIOfflineRequest object) {
            // Reads the public id field directly rather than through a getter.
            return object.id;
        }
    }
}
