/*
 * Describes the OBAddressSummary entity to the ObjectBox store: a numeric entity id, names, a
 * cursor factory and five Property handles. Each handle's model id is its ordinal plus one, and
 * the handles sit in __ALL_PROPERTIES by ordinal. Static fields are set up in the order they
 * appear, so __INSTANCE is built before the handles that point back to it, and the id getter reads
 * the public id field.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class OBAddressSummary_ implements EntityInfo<OBAddressSummary> {

// @formatter:off
public static final String __DB_NAME = "OBAddressSummary";

    public static final int __ENTITY_ID = 27;

    public static final String __ENTITY_NAME = "OBAddressSummary";

    public static final Class<OBAddressSummary> __ENTITY_CLASS = OBAddressSummary.class;

    public static final CursorFactory<OBAddressSummary> __CURSOR_FACTORY = new OBAddressSummaryCursor.Factory();

// @formatter:on
    static final OBAddressSummaryIdGetter __ID_GETTER = new OBAddressSummaryIdGetter();

    /**
     * Must stay above the Property fields, since each one receives this instance while being
     * built.
     */
    public static final OBAddressSummary_ __INSTANCE = new OBAddressSummary_();

    /**
     * The true flag marks the long primary key; ordinal 0 maps to property id 1.
     */
    public static final Property<OBAddressSummary> id =
    new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<OBAddressSummary> name =
    new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<OBAddressSummary> address1 =
    new Property<>(__INSTANCE, 2, 3, String.class, "address1");

    public static final Property<OBAddressSummary> address2 =
    new Property<>(__INSTANCE, 3, 4, String.class, "address2");

    public static final Property<OBAddressSummary> cityTown =
    new Property<>(__INSTANCE, 4, 5, String.class, "cityTown");

    /**
     * The index of each entry equals its ordinal, from id at 0 to cityTown at 4.
     */
    @SuppressWarnings("unchecked")
    public static final Property<OBAddressSummary>[] __ALL_PROPERTIES = new Property[]{
    id,
    name,
    address1,
    address2,
    cityTown
    };

    public static final Property<OBAddressSummary> __ID_PROPERTY = id;

    @Override
    public Class<OBAddressSummary> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<OBAddressSummary>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OBAddressSummary> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OBAddressSummary> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OBAddressSummary> getCursorFactory() {
        return __CURSOR_FACTORY;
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
     * Reads the public id field directly without an accessor.
     */
    static final class OBAddressSummaryIdGetter implements IdGetter<OBAddressSummary> {
        @Override
        public long getId(OBAddressSummary object) {
            return object.id;
        }
    }
}
