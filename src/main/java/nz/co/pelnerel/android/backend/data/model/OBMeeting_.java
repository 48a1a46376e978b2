/*
 * Describes the OBMeeting entity to ObjectBox: its class, its ten properties with their ids and
 * types, the id property, the id getter and the cursor factory. OBMeetingCursor reads the property
 * ids from here to place values in columns. getCursorFactory returns the factory that builds that
 * cursor.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

public final class OBMeeting_ implements EntityInfo<OBMeeting> {

    public static final Class<OBMeeting> __ENTITY_CLASS = OBMeeting.class;
    public static final CursorFactory<OBMeeting> __CURSOR_FACTORY = new OBMeetingCursor.Factory();
    static final OBMeetingIdGetter __ID_GETTER = new OBMeetingIdGetter();
    /**
     * __INSTANCE must be created before the Property fields below, because each passes it to its
     * constructor and Java runs static initialisers in order. Moving it lower would hand them
     * null.
     */
    public static final OBMeeting_ __INSTANCE = new OBMeeting_();
    /**
     * Each Property takes its index in __ALL_PROPERTIES and its property id, and OBMeetingCursor
     * uses that id to address columns. Only id passes true as the id flag.
     */
    public static final Property<OBMeeting> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public static final Property<OBMeeting> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");
    public static final Property<OBMeeting> dirty = new Property<>(__INSTANCE, 2, 3, Boolean.class, "dirty");
    public static final Property<OBMeeting> delete = new Property<>(__INSTANCE, 3, 4, Boolean.class, "delete");
    public static final Property<OBMeeting> description = new Property<>(__INSTANCE, 4, 5, String.class, "description");
    public static final Property<OBMeeting> placeGuid = new Property<>(__INSTANCE, 5, 6, String.class, "placeGuid");
    public static final Property<OBMeeting> subject = new Property<>(__INSTANCE, 6, 7, String.class, "subject");
    public static final Property<OBMeeting> userGuid = new Property<>(__INSTANCE, 7, 8, String.class, "userGuid");
    public static final Property<OBMeeting> dateTime = new Property<>(__INSTANCE, 8, 9, Date.class, "dateTime");
    /**
     * userGuids is a List on the object but is stored as a String through
     * OBMeeting.StringListConverter.
     */
    public static final Property<OBMeeting> userGuids = new Property<>(__INSTANCE, 9, 10, String.class, "userGuids", false,
            "userGuids", OBMeeting.StringListConverter.class, List.class);
    /**
     * The order here matches the index given to each Property above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<OBMeeting>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            dirty,
            delete,
            description,
            placeGuid,
            subject,
            userGuid,
            dateTime,
            userGuids
    };
    public static final Property<OBMeeting> __ID_PROPERTY = id;

    @Override
    public Class<OBMeeting> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<OBMeeting>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OBMeeting> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OBMeeting> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OBMeeting> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final String __DB_NAME = "OBMeeting";

    public static final String __ENTITY_NAME = "OBMeeting";

    public static final int __ENTITY_ID = 48;

    /**
     * Maps a null id to 0, matching how OBMeetingCursor.put treats a null id as a new object.
     */
    static final class OBMeetingIdGetter implements IdGetter<OBMeeting> {
        @Override
        public long getId(OBMeeting object) {
            Long id = object.id;
            return id != null ? id : 0;
        }
    }
}
