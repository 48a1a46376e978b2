/*
 * Static ObjectBox metadata for the OBRuc entity: entity id 18, ten Property descriptors, and the
 * cursor factory and id getter that OBRucCursor uses. Every Property is built with the shared
 * __INSTANCE. OBRucCursor copies each Property's id into its own constants, so renumbering a
 * property here changes which column the cursor writes. The EntityInfo getters return these static
 * fields unchanged.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OBRuc". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OBRuc_ implements EntityInfo<OBRuc> {

    // Leave initializers towards the top, because they are needed by other static initializers (i.e. id)

    public static final String __DB_NAME = "OBRuc";

    public static final int __ENTITY_ID = 18;

    public static final String __ENTITY_NAME = "OBRuc";

    public static final Class<OBRuc> __ENTITY_CLASS = OBRuc.class;

    public static final CursorFactory<OBRuc> __CURSOR_FACTORY = new OBRucCursor.Factory();

    static final OBRucIdGetter __ID_GETTER = new OBRucIdGetter();

    /**
     * Created before the properties because each Property constructor receives it; if it were
     * declared lower, static initialization would hand them null.
     */
    public final static OBRuc_ __INSTANCE = new OBRuc_();

    /**
     * Arguments are the entity, ordinal, property id, Java type and name; true flags the id
     * property and "id" is its database name. Ordinals here run 0 to 9 and ids run 1 to 10.
     */
    public final static Property<OBRuc> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<OBRuc> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");

    public final static Property<OBRuc> endDistance = new Property<>(__INSTANCE, 2, 3, Integer.class, "endDistance");

    public final static Property<OBRuc> number = new Property<>(__INSTANCE, 3, 4, String.class, "number");

    public final static Property<OBRuc> purchased = new Property<>(__INSTANCE, 4, 5, String.class, "purchased");

    public final static Property<OBRuc> serial = new Property<>(__INSTANCE, 5, 6, String.class, "serial");

    public final static Property<OBRuc> startDistance = new Property<>(__INSTANCE, 6, 7, Integer.class, "startDistance");

    public final static Property<OBRuc> type = new Property<>(__INSTANCE, 7, 8, String.class, "type");

    public final static Property<OBRuc> weight = new Property<>(__INSTANCE, 8, 9, Integer.class, "weight");

    public final static Property<OBRuc> deviceGuid = new Property<>(__INSTANCE, 9, 10, String.class, "deviceGuid");

    @SuppressWarnings("unchecked")
    public final static Property<OBRuc>[] __ALL_PROPERTIES = new Property[]{
        id,
        guid,
        endDistance,
        number,
        purchased,
        serial,
        startDistance,
        type,
        weight,
        deviceGuid
    };

    public final static Property<OBRuc> __ID_PROPERTY = id;

    @Override
    public Class<OBRuc> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<OBRuc>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OBRuc> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OBRuc> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OBRuc> getCursorFactory() {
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

    static final class OBRucIdGetter implements IdGetter<OBRuc> {
        @Override
        public long getId(OBRuc object) {
            // Reads the id through the getId accessor rather than a field; OBRucCursor.getId
            // delegates here.
            return object.getId();
        }
    }
}
