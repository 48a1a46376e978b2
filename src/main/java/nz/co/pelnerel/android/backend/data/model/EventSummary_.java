/*
 * Describes the EventSummary entity to ObjectBox: entity id 8, six properties with id as the key,
 * the cursor factory and an id getter. EventSummaryCursor reads its property ids from these
 * constants and gets its id getter from __ID_GETTER.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class EventSummary_ implements EntityInfo<EventSummary> {

    public static final String __DB_NAME = "EventSummary";

    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "EventSummary";

    public static final Class<EventSummary> __ENTITY_CLASS = EventSummary.class;

    public static final CursorFactory<EventSummary> __CURSOR_FACTORY = new EventSummaryCursor.Factory();

    static final EventSummaryIdGetter __ID_GETTER = new EventSummaryIdGetter();

    /**
     * Created before the Property constants because static fields initialise in order and each
     * Property constructor receives __INSTANCE.
     */
    public final static EventSummary_ __INSTANCE = new EventSummary_();

    /**
     * The id property uses boxed Long, so an EventSummary can carry a null id before it is stored.
     * Ordinal 0 pairs with property id 1, and both numbers rise by one down the list, ending at 5
     * and 6 for name.
     */
    public final static Property<EventSummary> id = new Property<EventSummary>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<EventSummary> guid = new Property<EventSummary>(__INSTANCE, 1, 2, String.class, "guid");

    public final static Property<EventSummary> accountGuid = new Property<EventSummary>(__INSTANCE, 2, 3, String.class, "accountGuid");

    /**
     * endDate and startDate are Date properties; EventSummaryCursor writes them as epoch
     * milliseconds.
     */
    public final static Property<EventSummary> endDate = new Property<EventSummary>(__INSTANCE, 3, 4, Date.class, "endDate");

    public final static Property<EventSummary> startDate = new Property<EventSummary>(__INSTANCE, 4, 5, Date.class, "startDate");

    public final static Property<EventSummary> name = new Property<EventSummary>(__INSTANCE, 5, 6, String.class, "name");
    
    /**
     * Entries follow the ordinals 0 to 5 in order.
     */
    @SuppressWarnings("unchecked")
    public final static Property<EventSummary>[] __ALL_PROPERTIES = new Property[]{
            id,
            guid,
            accountGuid,
            endDate,
            startDate,
            name
    };

    public final static Property<EventSummary> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Class<EventSummary> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<EventSummary>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EventSummary> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EventSummary> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EventSummary> getCursorFactory() {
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
    /**
     * Maps a null id to 0, the same value the cursor sends for an object not yet stored, so getId
     * never unboxes a null.
     */
    static final class EventSummaryIdGetter implements IdGetter<EventSummary> {
        @Override
        public long getId(EventSummary entity) {
            Long id = entity.getId();
            return id != null ? id : 0;
        }
    }


}
