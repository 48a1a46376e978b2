/*
 * Describes the Docket entity to ObjectBox: its name, entity id 4, every stored property, the id
 * property, how to read an id and how to create cursors. Each Property constant ties a Docket
 * field name and Java type to an ordinal and a property id. Four RelationInfo constants link
 * Docket to one DocketGroup through docketGroupId, and to lists of DocketItem, DocketCharge and
 * DocketPhoto found through a docketId field on each child. The EntityInfo methods only return
 * these static constants, so nothing changes once the class has initialised.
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

public final class Docket_ implements EntityInfo<Docket> {

    /**
     * __DB_NAME and __ENTITY_NAME hold the same text but are separate constants, returned by
     * getDbName and getEntityName respectively.
     */
    public static final String __DB_NAME = "Docket";

    /**
     * getEntityId returns the literal 4 rather than this constant, so the two values have to be
     * kept equal by hand.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "Docket";

    public static final Class<Docket> __ENTITY_CLASS = Docket.class;

    /**
     * Returned by getCursorFactory; it builds DocketCursor instances whenever a transaction needs
     * a cursor for this entity.
     */
    public static final CursorFactory<Docket> __CURSOR_FACTORY = new DocketCursor.Factory();

    /**
     * Package-private so other classes in this package can share the one getter instance;
     * getIdGetter returns it.
     */
    static final DocketIdGetter __ID_GETTER = new DocketIdGetter();

    /**
     * Must be declared before the Property and RelationInfo constants below: static fields
     * initialise in textual order, and each of those constructors receives __INSTANCE, which would
     * still be null if this line moved below them.
     */
    public final static Docket_ __INSTANCE = new Docket_();

    /**
     * In each Property the first number is the ordinal, equal to the field's index in
     * __ALL_PROPERTIES, and the second is the property id that cursors read through Property.id;
     * here they are 0 and 1. Because id is a primitive long, it can never be null.
     */
    public final static Property<Docket> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Property ids do not follow the ordinals: modifiedDateTime has ordinal 1 but id 57, so code
     * must never assume id equals ordinal plus one.
     */
    public final static Property<Docket> modifiedDateTime = new Property<>(__INSTANCE, 1, 57, String.class, "modifiedDateTime");

    public final static Property<Docket> jobNumber = new Property<>(__INSTANCE, 2, 58, String.class, "jobNumber");

    /**
     * dirty, delete and the other Boolean.class properties use the wrapper type, so they can hold
     * null, unlike the primitive boolean flags from PaymentRequired to pickupSignatureRequired.
     */
    public final static Property<Docket> dirty = new Property<>(__INSTANCE, 3, 2, Boolean.class, "dirty");

    public final static Property<Docket> delete = new Property<>(__INSTANCE, 4, 3, Boolean.class, "delete");

    public final static Property<Docket> contactName = new Property<>(__INSTANCE, 5, 4, String.class, "contactName");

    public final static Property<Docket> displayType = new Property<>(__INSTANCE, 6, 5, String.class, "displayType");

    public final static Property<Docket> distanceFromCurrent = new Property<>(__INSTANCE, 7, 6, Double.class, "distanceFromCurrent");

    public final static Property<Docket> distanceFromLast = new Property<>(__INSTANCE, 8, 7, Double.class, "distanceFromLast");

    public final static Property<Docket> guid = new Property<>(__INSTANCE, 9, 8, String.class, "guid");

    public final static Property<Docket> accountGuid = new Property<>(__INSTANCE, 10, 9, String.class, "accountGuid");

    public final static Property<Docket> userGuid = new Property<>(__INSTANCE, 11, 10, String.class, "userGuid");

    public final static Property<Docket> deviceGuid = new Property<>(__INSTANCE, 12, 11, String.class, "deviceGuid");

    public final static Property<Docket> jobGuid = new Property<>(__INSTANCE, 13, 12, String.class, "jobGuid");

    public final static Property<Docket> runGuid = new Property<>(__INSTANCE, 14, 13, String.class, "runGuid");

    public final static Property<Docket> number = new Property<>(__INSTANCE, 15, 15, String.class, "number");

    public final static Property<Docket> reference = new Property<>(__INSTANCE, 16, 16, String.class, "reference");

    public final static Property<Docket> name = new Property<>(__INSTANCE, 17, 17, String.class, "name");

    public final static Property<Docket> status = new Property<>(__INSTANCE, 18, 18, String.class, "status");

    public final static Property<Docket> trailerDeviceGuid = new Property<>(__INSTANCE, 19, 19, String.class, "trailerDeviceGuid");

    public final static Property<Docket> grossWeight = new Property<>(__INSTANCE, 20, 20, Double.class, "grossWeight");

    public final static Property<Docket> tareWeight = new Property<>(__INSTANCE, 21, 21, Double.class, "tareWeight");

    public final static Property<Docket> netWeight = new Property<>(__INSTANCE, 22, 22, Double.class, "netWeight");

    public final static Property<Docket> pickupPlaceGuid = new Property<>(__INSTANCE, 23, 23, String.class, "pickupPlaceGuid");

    public final static Property<Docket> pickupAddress = new Property<>(__INSTANCE, 24, 24, String.class, "pickupAddress");

    public final static Property<Docket> pickupSiteCode = new Property<>(__INSTANCE, 25, 25, String.class, "pickupSiteCode");

    public final static Property<Docket> pickupLatitude = new Property<>(__INSTANCE, 26, 26, Double.class, "pickupLatitude");

    public final static Property<Docket> pickupLongitude = new Property<>(__INSTANCE, 27, 27, Double.class, "pickupLongitude");

    public final static Property<Docket> pickupAltitude = new Property<>(__INSTANCE, 28, 28, Double.class, "pickupAltitude");

    public final static Property<Docket> deliveryPlaceGuid = new Property<>(__INSTANCE, 29, 29, String.class, "deliveryPlaceGuid");

    public final static Property<Docket> deliveryAddress = new Property<>(__INSTANCE, 30, 30, String.class, "deliveryAddress");

    public final static Property<Docket> deliverySiteCode = new Property<>(__INSTANCE, 31, 31, String.class, "deliverySiteCode");

    public final static Property<Docket> rego = new Property<>(__INSTANCE, 32, 32, String.class, "rego");

    public final static Property<Docket> deliveryLatitude = new Property<>(__INSTANCE, 33, 33, Double.class, "deliveryLatitude");

    public final static Property<Docket> deliveryLongitude = new Property<>(__INSTANCE, 34, 34, Double.class, "deliveryLongitude");

    public final static Property<Docket> deliveryAltitude = new Property<>(__INSTANCE, 35, 35, Double.class, "deliveryAltitude");

    public final static Property<Docket> temperature = new Property<>(__INSTANCE, 36, 36, Double.class, "temperature");

    /**
     * The pickup and delivery times, both planned and actual, are kept as String properties rather
     * than dates.
     */
    public final static Property<Docket> actualPickupDateTime = new Property<>(__INSTANCE, 37, 37, String.class, "actualPickupDateTime");

    public final static Property<Docket> actualDeliveryDateTime = new Property<>(__INSTANCE, 38, 38, String.class, "actualDeliveryDateTime");

    public final static Property<Docket> pickupDateTime = new Property<>(__INSTANCE, 39, 39, String.class, "pickupDateTime");

    public final static Property<Docket> deliveryDateTime = new Property<>(__INSTANCE, 40, 40, String.class, "deliveryDateTime");

    public final static Property<Docket> notes = new Property<>(__INSTANCE, 41, 41, String.class, "notes");

    public final static Property<Docket> deleted = new Property<>(__INSTANCE, 42, 42, Boolean.class, "deleted");

    public final static Property<Docket> customerCode = new Property<>(__INSTANCE, 43, 43, String.class, "customerCode");

    public final static Property<Docket> customerName = new Property<>(__INSTANCE, 44, 44, String.class, "customerName");

    public final static Property<Docket> instruction = new Property<>(__INSTANCE, 45, 45, String.class, "instruction");

    public final static Property<Docket> customerPlaceGuid = new Property<>(__INSTANCE, 46, 46, String.class, "customerPlaceGuid");

    public final static Property<Docket> type = new Property<>(__INSTANCE, 47, 47, String.class, "type");

    /**
     * Ordinal 48 carries property id 59, while the next flag, isTemperatureRequired, has id 48, so
     * ordinals and ids cross at this point.
     */
    public final static Property<Docket> PaymentRequired = new Property<>(__INSTANCE, 48, 59, boolean.class, "PaymentRequired");

    public final static Property<Docket> isTemperatureRequired = new Property<>(__INSTANCE, 49, 48, boolean.class, "isTemperatureRequired");

    public final static Property<Docket> isSignatureRequired = new Property<>(__INSTANCE, 50, 49, boolean.class, "isSignatureRequired");

    public final static Property<Docket> deliverySignatureRequired = new Property<>(__INSTANCE, 51, 50, boolean.class, "deliverySignatureRequired");

    public final static Property<Docket> pickupSignatureRequired = new Property<>(__INSTANCE, 52, 51, boolean.class, "pickupSignatureRequired");

    public final static Property<Docket> reasonGuid = new Property<>(__INSTANCE, 53, 52, String.class, "reasonGuid");

    public final static Property<Docket> reasonOther = new Property<>(__INSTANCE, 54, 53, String.class, "reasonOther");

    public final static Property<Docket> carrierAddress = new Property<>(__INSTANCE, 55, 60, String.class, "carrierAddress");

    public final static Property<Docket> carrierPlaceGuid = new Property<>(__INSTANCE, 56, 61, String.class, "carrierPlaceGuid");

    public final static Property<Docket> distanceCalculateFormLatitude = new Property<>(__INSTANCE, 57, 63, Double.class, "distanceCalculateFormLatitude");

    public final static Property<Docket> distanceCalculateFormLongitude = new Property<>(__INSTANCE, 58, 64, Double.class, "distanceCalculateFormLongitude");

    /**
     * The only Date-typed property on Docket; every other timestamp here is a String.
     */
    public final static Property<Docket> distanceUpdateAt = new Property<>(__INSTANCE, 59, 65, Date.class, "distanceUpdateAt");

    /**
     * Holds the id of the target DocketGroup and backs the docketGroup relation below. Its ordinal
     * 60 makes it the last entry in __ALL_PROPERTIES, although its property id is 54.
     */
    public final static Property<Docket> docketGroupId = new Property<>(__INSTANCE, 60, 54, long.class, "docketGroupId", true);

    /**
     * Entries are in ordinal order, so index i holds the property whose ordinal is i. The array
     * must come after every constant it names, or those slots would be null when the class
     * initialises.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Docket>[] __ALL_PROPERTIES = new Property[]{
            id,
            modifiedDateTime,
            jobNumber,
            dirty,
            delete,
            contactName,
            displayType,
            distanceFromCurrent,
            distanceFromLast,
            guid,
            accountGuid,
            userGuid,
            deviceGuid,
            jobGuid,
            runGuid,
            number,
            reference,
            name,
            status,
            trailerDeviceGuid,
            grossWeight,
            tareWeight,
            netWeight,
            pickupPlaceGuid,
            pickupAddress,
            pickupSiteCode,
            pickupLatitude,
            pickupLongitude,
            pickupAltitude,
            deliveryPlaceGuid,
            deliveryAddress,
            deliverySiteCode,
            rego,
            deliveryLatitude,
            deliveryLongitude,
            deliveryAltitude,
            temperature,
            actualPickupDateTime,
            actualDeliveryDateTime,
            pickupDateTime,
            deliveryDateTime,
            notes,
            deleted,
            customerCode,
            customerName,
            instruction,
            customerPlaceGuid,
            type,
            PaymentRequired,
            isTemperatureRequired,
            isSignatureRequired,
            deliverySignatureRequired,
            pickupSignatureRequired,
            reasonGuid,
            reasonOther,
            carrierAddress,
            carrierPlaceGuid,
            distanceCalculateFormLatitude,
            distanceCalculateFormLongitude,
            distanceUpdateAt,
            docketGroupId
    };

    /**
     * Declared after id so it receives the initialised property rather than null.
     */
    public final static Property<Docket> __ID_PROPERTY = id;

    /**
     * To-one link from a Docket to its DocketGroup, kept as the target id in docketGroupId. The
     * getter hands ObjectBox the entity's docketGroup ToOne so it can resolve or set the target.
     */
    public final static RelationInfo<Docket, DocketGroup> docketGroup =
            new RelationInfo<>(__INSTANCE,
                    DocketGroup_.__INSTANCE,
                    docketGroupId,
                    new ToOneGetter<Docket, DocketGroup>() {
                        @Override
                        public ToOne<DocketGroup> getToOne(Docket entity) {
                            return entity.docketGroup;
                        }
                    });

    /**
     * To-many link defined from the child side: each DocketItem stores its parent's id in
     * DocketItem_.docketId. A Docket's items are therefore the DocketItem objects whose docketId
     * equals that Docket's id, and the Docket itself stores no list data.
     */
    public final static RelationInfo<Docket, DocketItem> docketItemList =
            new RelationInfo<>(__INSTANCE,
                    DocketItem_.__INSTANCE,
                    new ToManyGetter<Docket, DocketItem>() {
                        @Override
                        public List<DocketItem> getToMany(Docket entity) {
                            return entity.docketItemList;
                        }
                    },
                    DocketItem_.docketId,
                    new ToOneGetter<DocketItem, Docket>() {
                        @Override
                        public ToOne<Docket> getToOne(DocketItem entity) {
                            // Gives ObjectBox each item's docket ToOne, which holds the
                            // back-reference that docketId stores.
                            return entity.docket;
                        }
                    });

    /**
     * Same child-side pattern as docketItemList, keyed by DocketCharge_.docketId and each charge's
     * docket ToOne.
     */
    public final static RelationInfo<Docket, DocketCharge> docketChargeList =
            new RelationInfo<>(__INSTANCE,
                    DocketCharge_.__INSTANCE,
                    new ToManyGetter<Docket, DocketCharge>() {
                        @Override
                        public List<DocketCharge> getToMany(Docket entity) {
                            return entity.docketChargeList;
                        }
                    },
                    DocketCharge_.docketId,
                    new ToOneGetter<DocketCharge, Docket>() {
                        @Override
                        public ToOne<Docket> getToOne(DocketCharge entity) {
                            return entity.docket;
                        }
                    });

    /**
     * Same child-side pattern again for photos, keyed by DocketPhoto_.docketId and each photo's
     * docket ToOne.
     */
    public final static RelationInfo<Docket, DocketPhoto> docketPhotoList =
            new RelationInfo<>(__INSTANCE,
                    DocketPhoto_.__INSTANCE,
                    new ToManyGetter<Docket, DocketPhoto>() {
                        @Override
                        public List<DocketPhoto> getToMany(Docket entity) {
                            return entity.docketPhotoList;
                        }
                    },
                    DocketPhoto_.docketId,
                    new ToOneGetter<DocketPhoto, Docket>() {
                        @Override
                        public ToOne<Docket> getToOne(DocketPhoto entity) {
                            return entity.docket;
                        }
                    });

    @SuppressWarnings("unchecked")
    @Override
    public Class<Docket> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the shared static array itself, not a copy, so any write into it changes what every
     * other caller sees.
     */
    @Override
    public Property<Docket>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Docket> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Docket> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Docket> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Same value as __ENTITY_ID; change both together.
        return 4;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Reads the public id field directly. Since the field is a primitive long, a Docket whose id
     * was never set reports 0, and unlike EventSummaryIdGetter there is no null case to handle.
     */
    static final class DocketIdGetter implements IdGetter<Docket> {
        @Override
        public long getId(Docket object) {
            return object.id;
        }
    }

}
