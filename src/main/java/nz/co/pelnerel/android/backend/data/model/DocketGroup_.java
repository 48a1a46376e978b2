/*
 * Describes the DocketGroup entity to ObjectBox: its store name, its properties with their ids,
 * its relations, how to read an id and how to create a cursor. DocketGroupCursor reads the
 * property ids here to learn which slot each field goes into, and the EntityInfo getters hand the
 * same static objects to the library. The static fields depend on declaration order: __INSTANCE is
 * created before any Property or RelationInfo that takes it, so none of them receives null.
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

/**
 * Properties for entity "DocketGroup". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DocketGroup_ implements EntityInfo<DocketGroup> {

    public static final String __DB_NAME = "DocketGroup";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "DocketGroup";

    public static final Class<DocketGroup> __ENTITY_CLASS = DocketGroup.class;

    public static final CursorFactory<DocketGroup> __CURSOR_FACTORY = new DocketGroupCursor.Factory();

    static final DocketGroupIdGetter __ID_GETTER = new DocketGroupIdGetter();

    public static final DocketGroup_ __INSTANCE = new DocketGroup_();

    /**
     * The arguments are the entity info, the ordinal (position in __ALL_PROPERTIES), the property
     * id the cursor writes under, the Java type and the name. Here the trailing true marks the id
     * property, and "id" is its stored name.
     */
    public static final Property<DocketGroup> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

        public static final Property<DocketGroup> jobGuid = new Property<>(__INSTANCE, 1, 2, String.class, "jobGuid");
        public static final Property<DocketGroup> jobId = new Property<>(__INSTANCE, 2, 3, long.class, "jobId");
            public static final Property<DocketGroup> pickupAddress = new Property<>(__INSTANCE, 3, 4, String.class, "pickupAddress");
        /**
         * Ordinal and id differ here: pickupSuburb is fifth in the list (ordinal 4) but is written
         * under id 14, as DocketGroupCursor's static block shows. Changing an id would make the
         * cursor write to a different property slot.
         */
        public static final Property<DocketGroup> pickupSuburb = new Property<>(__INSTANCE, 4, 14, String.class, "pickupSuburb");
        /**
         * The cursor stores Date properties as millisecond longs.
         */
        public static final Property<DocketGroup> pickupDateTime = new Property<>(__INSTANCE, 5, 5, Date.class, "pickupDateTime");
        public static final Property<DocketGroup> deliveryAddress = new Property<>(__INSTANCE, 6, 6, String.class, "deliveryAddress");
        public static final Property<DocketGroup> deliverySuburb = new Property<>(__INSTANCE, 7, 15, String.class, "deliverySuburb");
        public static final Property<DocketGroup> deliveryDateTime = new Property<>(__INSTANCE, 8, 7, Date.class, "deliveryDateTime");
        public static final Property<DocketGroup> deliveryPlaceGuid = new Property<>(__INSTANCE, 9, 8, String.class, "deliveryPlaceGuid");
        public static final Property<DocketGroup> pickupPlaceGuid = new Property<>(__INSTANCE, 10, 9, String.class, "pickupPlaceGuid");
        public static final Property<DocketGroup> type = new Property<>(__INSTANCE, 11, 10, String.class, "type");
        public static final Property<DocketGroup> distanceFromCurrent = new Property<>(__INSTANCE, 12, 11, double.class, "distanceFromCurrent");
        public static final Property<DocketGroup> distanceFromLast = new Property<>(__INSTANCE, 13, 12, double.class, "distanceFromLast");
        public static final Property<DocketGroup> number = new Property<>(__INSTANCE, 14, 18, String.class, "number");
        public static final Property<DocketGroup> reference = new Property<>(__INSTANCE, 15, 13, String.class, "reference");

        /**
         * No plain field backs this property. The cursor fills it with pickUpAddressSummary's
         * target id, and the RelationInfo below binds it to that ToOne.
         */
        public static final Property<DocketGroup> pickUpAddressSummaryId = new Property<>(__INSTANCE, 16, 16, long.class, "pickUpAddressSummaryId", true);

        public static final Property<DocketGroup> deliveryAddressSummaryId = new Property<>(__INSTANCE, 17, 17, long.class, "deliveryAddressSummaryId", true);

    /**
     * Order must match each property's ordinal, from id at index 0 to deliveryAddressSummaryId at
     * index 17.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DocketGroup>[] __ALL_PROPERTIES = new Property[]{
            id,
            jobGuid,
            jobId,
            pickupAddress,
            pickupSuburb,
            pickupDateTime,
            deliveryAddress,
            deliverySuburb,
            deliveryDateTime,
            deliveryPlaceGuid,
            pickupPlaceGuid,
            type,
            distanceFromCurrent,
            distanceFromLast,
            number,
            reference,
            pickUpAddressSummaryId,
            deliveryAddressSummaryId
    };

    public static final Property<DocketGroup> __ID_PROPERTY = id;

    /**
     * To-one relation to OBAddressSummary, kept in pickUpAddressSummaryId and reached on the
     * entity through the getter.
     */
    public static final RelationInfo<DocketGroup, OBAddressSummary> pickUpAddressSummary =
            new RelationInfo<>(__INSTANCE, OBAddressSummary_.__INSTANCE,
                    pickUpAddressSummaryId, new ToOneGetter<DocketGroup, OBAddressSummary>() {
                        @Override
                        public ToOne<OBAddressSummary> getToOne(DocketGroup entity) {
                            return entity.pickUpAddressSummary;
                        }
                    });
    public static final RelationInfo<DocketGroup, OBAddressSummary> deliveryAddressSummary =
            new RelationInfo<>(__INSTANCE, OBAddressSummary_.__INSTANCE,
                    deliveryAddressSummaryId, new ToOneGetter<DocketGroup, OBAddressSummary>() {
                        @Override
                        public ToOne<OBAddressSummary> getToOne(DocketGroup entity) {
                            return entity.deliveryAddressSummary;
                        }
                    });
    /**
     * To-many relation with no column on the group. Each Docket stores the group's id in
     * Docket_.docketGroupId, and the second getter pairs the list with each Docket's docketGroup
     * ToOne as its other side.
     */
    public static final RelationInfo<DocketGroup, Docket> docketList =
            new RelationInfo<>(__INSTANCE, Docket_.__INSTANCE,
            new ToManyGetter<DocketGroup, Docket>() {
                @Override
                public List<Docket> getToMany(DocketGroup entity) {
                    return entity.docketList;
                }
            }, Docket_.docketGroupId, new ToOneGetter<Docket, DocketGroup>() {
                @Override
                public ToOne<DocketGroup> getToOne(Docket entity) {
                    return entity.docketGroup;
                }
            });

    @SuppressWarnings("unchecked")
    @Override
    public Property<DocketGroup> getIdProperty() {
        return __ID_PROPERTY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Property<DocketGroup>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<DocketGroup> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DocketGroup> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DocketGroup> getEntityClass() {
        return __ENTITY_CLASS;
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
     * Returns the primitive id field; DocketGroupCursor.getId reads ids through this instance.
     */
    static final class DocketGroupIdGetter implements IdGetter<DocketGroup> {
        @Override
        public long getId(DocketGroup object) {
            return object.id;
        }
    }

}
