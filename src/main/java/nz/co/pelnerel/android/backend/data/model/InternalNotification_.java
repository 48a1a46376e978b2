/*
 * Describes the stored layout of InternalNotification records to the ObjectBox store: one metadata
 * object, a Property handle per stored field, and accessors that return these constants. The
 * static fields are set up in the order they appear, so __INSTANCE exists before any Property that
 * points back to it. __ALL_PROPERTIES lists the handles by ordinal, and __ID_GETTER reads the
 * primary key straight from the entity's id field. Queries and cursors built on this entity find
 * its name, id, properties and cursor factory through the EntityInfo methods at the bottom.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class InternalNotification_ implements EntityInfo<InternalNotification> {

// @formatter:off
public static final String __DB_NAME = "InternalNotification";

    /**
     * The numeric entity id is what the store uses to identify this type in its model, separately
     * from the name strings below.
     */
    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "InternalNotification";

    public static final Class<InternalNotification> __ENTITY_CLASS = InternalNotification.class;

    public static final CursorFactory<InternalNotification> __CURSOR_FACTORY =
    new InternalNotificationCursor.Factory();

// @formatter:on
    static final InternalNotificationIdGetter __ID_GETTER = new InternalNotificationIdGetter();

    /**
     * Must stay above every Property declaration: static fields initialise top to bottom, so
     * moving it lower would pass null into those constructors.
     */
    public static final InternalNotification_ __INSTANCE = new InternalNotification_();

    /**
     * The trailing true marks this as the primary-key property, and the long primitive type means
     * the key is never null.
     */
    public static final Property<InternalNotification> id =
    new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The first number is the ordinal, meaning the position in __ALL_PROPERTIES, and the second is
     * the property id in the model; here ordinal 1 pairs with id 14, so the two numbers do not
     * have to match.
     */
    public static final Property<InternalNotification> dirty =
    new Property<>(__INSTANCE, 1, 14, Boolean.class, "dirty");

    public static final Property<InternalNotification> guid =
    new Property<>(__INSTANCE, 2, 2, String.class, "guid");

    public static final Property<InternalNotification> subject =
    new Property<>(__INSTANCE, 3, 3, String.class, "subject");

    public static final Property<InternalNotification> message =
    new Property<>(__INSTANCE, 4, 4, String.class, "message");

    public static final Property<InternalNotification> fromFirstName =
    new Property<>(__INSTANCE, 5, 5, String.class, "fromFirstName");

    public static final Property<InternalNotification> fromLastName =
    new Property<>(__INSTANCE, 6, 6, String.class, "fromLastName");

    public static final Property<InternalNotification> fromGuid =
    new Property<>(__INSTANCE, 7, 7, String.class, "fromGuid");

    public static final Property<InternalNotification> toGuid =
    new Property<>(__INSTANCE, 8, 8, String.class, "toGuid");

    public static final Property<InternalNotification> toFirstName =
    new Property<>(__INSTANCE, 9, 9, String.class, "toFirstName");

    public static final Property<InternalNotification> toLastName =
    new Property<>(__INSTANCE, 10, 10, String.class, "toLastName");

    public static final Property<InternalNotification> notificationReplyToGuid =
    new Property<>(__INSTANCE, 11, 11, String.class, "notificationReplyToGuid");

    public static final Property<InternalNotification> importance =
    new Property<>(__INSTANCE, 12, 12, Integer.class, "importance");

    public static final Property<InternalNotification> createdDate =
    new Property<>(__INSTANCE, 13, 13, Date.class, "createdDate");

    /**
     * Ordinal 14 pairs with id 15 because id 14 already belongs to dirty; the ordinals stay
     * consecutive while the ids skip.
     */
    public static final Property<InternalNotification> notificationStatus =
    new Property<>(__INSTANCE, 14, 15, Integer.class, "notificationStatus");

    public static final Property<InternalNotification> notificationType =
    new Property<>(__INSTANCE, 15, 16, Integer.class, "notificationType");

    /**
     * Each handle must sit at the index equal to its ordinal, for example dirty at index 1 and
     * notificationType at index 15, giving sixteen entries in all.
     */
    @SuppressWarnings("unchecked")
    public static final Property<InternalNotification>[] __ALL_PROPERTIES = new Property[]{
    id,
    dirty,
    guid,
    subject,
    message,
    fromFirstName,
    fromLastName,
    fromGuid,
    toGuid,
    toFirstName,
    toLastName,
    notificationReplyToGuid,
    importance,
    createdDate,
    notificationStatus,
    notificationType
    };

    public static final Property<InternalNotification> __ID_PROPERTY = id;

    @Override
    public Class<InternalNotification> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<InternalNotification>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<InternalNotification> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<InternalNotification> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<InternalNotification> getCursorFactory() {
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
     * Reads the id field directly, so the entity's id field must stay accessible from this
     * package.
     */
    static final class InternalNotificationIdGetter implements IdGetter<InternalNotification> {
        @Override
        public long getId(InternalNotification object) {
            return object.id;
        }
    }
}
