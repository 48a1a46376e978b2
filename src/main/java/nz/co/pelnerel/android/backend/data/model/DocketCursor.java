/*
 * Writes Docket objects into an ObjectBox store through its native cursor API. A put first saves a
 * pending docket group target. It then sends the entity's properties to native code in batches:
 * calls carrying four strings each, followed by calls carrying two long slots and three double
 * slots each. The first batch opens the record, and only the last one passes the entity's id and
 * returns the assigned ID, so the batches must stay in this order within one put. After the ID is
 * written back, the entity is bound to the store and its three to-many lists are applied.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Cursor for "docket".
 */
public final class DocketCursor extends Cursor<Docket> {

    /**
     * Lets the store build a DocketCursor for a given transaction and native cursor handle. It
     * keeps no state of its own, so one instance can create cursors for any number of
     * transactions.
     */
    static final class Factory implements CursorFactory<Docket> {
        @Override
        public Cursor<Docket> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DocketCursor(tx, cursor, boxStore);
        }
    }
    /**
     * Shared getter taken from the model class, used by getId to read an entity's ID.
     */
    private static final Docket_.DocketIdGetter ID_GETTER = Docket_.__ID_GETTER;


    /**
     * Property IDs are read once from the Docket_ model. put passes them to native code to say
     * which property each value belongs to, and swaps in 0 for a property whose value is null.
     */
    private final static int __ID_modifiedDateTime = Docket_.modifiedDateTime.id;
    private final static int __ID_jobNumber = Docket_.jobNumber.id;
    private final static int __ID_dirty = Docket_.dirty.id;
    private final static int __ID_delete = Docket_.delete.id;
    private final static int __ID_contactName = Docket_.contactName.id;
    private final static int __ID_displayType = Docket_.displayType.id;
    private final static int __ID_distanceFromCurrent = Docket_.distanceFromCurrent.id;
    private final static int __ID_distanceFromLast = Docket_.distanceFromLast.id;
    private final static int __ID_guid = Docket_.guid.id;
    private final static int __ID_accountGuid = Docket_.accountGuid.id;
    private final static int __ID_userGuid = Docket_.userGuid.id;
    private final static int __ID_deviceGuid = Docket_.deviceGuid.id;
    private final static int __ID_jobGuid = Docket_.jobGuid.id;
    private final static int __ID_runGuid = Docket_.runGuid.id;
    private final static int __ID_number = Docket_.number.id;
    private final static int __ID_reference = Docket_.reference.id;
    private final static int __ID_name = Docket_.name.id;
    private final static int __ID_status = Docket_.status.id;
    private final static int __ID_trailerDeviceGuid = Docket_.trailerDeviceGuid.id;
    private final static int __ID_grossWeight = Docket_.grossWeight.id;
    private final static int __ID_tareWeight = Docket_.tareWeight.id;
    private final static int __ID_netWeight = Docket_.netWeight.id;
    private final static int __ID_pickupPlaceGuid = Docket_.pickupPlaceGuid.id;
    private final static int __ID_pickupAddress = Docket_.pickupAddress.id;
    private final static int __ID_pickupSiteCode = Docket_.pickupSiteCode.id;
    private final static int __ID_pickupLatitude = Docket_.pickupLatitude.id;
    private final static int __ID_pickupLongitude = Docket_.pickupLongitude.id;
    private final static int __ID_pickupAltitude = Docket_.pickupAltitude.id;
    private final static int __ID_deliveryPlaceGuid = Docket_.deliveryPlaceGuid.id;
    private final static int __ID_deliveryAddress = Docket_.deliveryAddress.id;
    private final static int __ID_deliverySiteCode = Docket_.deliverySiteCode.id;
    private final static int __ID_rego = Docket_.rego.id;
    private final static int __ID_deliveryLatitude = Docket_.deliveryLatitude.id;
    private final static int __ID_deliveryLongitude = Docket_.deliveryLongitude.id;
    private final static int __ID_deliveryAltitude = Docket_.deliveryAltitude.id;
    private final static int __ID_temperature = Docket_.temperature.id;
    private final static int __ID_actualPickupDateTime = Docket_.actualPickupDateTime.id;
    private final static int __ID_actualDeliveryDateTime = Docket_.actualDeliveryDateTime.id;
    private final static int __ID_pickupDateTime = Docket_.pickupDateTime.id;
    private final static int __ID_deliveryDateTime = Docket_.deliveryDateTime.id;
    private final static int __ID_notes = Docket_.notes.id;
    private final static int __ID_deleted = Docket_.deleted.id;
    private final static int __ID_customerCode = Docket_.customerCode.id;
    private final static int __ID_customerName = Docket_.customerName.id;
    private final static int __ID_instruction = Docket_.instruction.id;
    private final static int __ID_customerPlaceGuid = Docket_.customerPlaceGuid.id;
    private final static int __ID_type = Docket_.type.id;
    private final static int __ID_PaymentRequired = Docket_.PaymentRequired.id;
    private final static int __ID_isTemperatureRequired = Docket_.isTemperatureRequired.id;
    private final static int __ID_isSignatureRequired = Docket_.isSignatureRequired.id;
    private final static int __ID_deliverySignatureRequired = Docket_.deliverySignatureRequired.id;
    private final static int __ID_pickupSignatureRequired = Docket_.pickupSignatureRequired.id;
    private final static int __ID_reasonGuid = Docket_.reasonGuid.id;
    private final static int __ID_reasonOther = Docket_.reasonOther.id;
    private final static int __ID_carrierAddress = Docket_.carrierAddress.id;
    private final static int __ID_carrierPlaceGuid = Docket_.carrierPlaceGuid.id;
    private final static int __ID_distanceCalculateFormLatitude = Docket_.distanceCalculateFormLatitude.id;
    private final static int __ID_distanceCalculateFormLongitude = Docket_.distanceCalculateFormLongitude.id;
    private final static int __ID_distanceUpdateAt = Docket_.distanceUpdateAt.id;
    private final static int __ID_docketGroupId = Docket_.docketGroupId.id;

    /**
     * Binds the cursor to Docket's entity metadata; Factory calls this with the transaction and
     * native handle it receives.
     */
    public DocketCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Docket_.__INSTANCE, boxStore);
    }

    /**
     * Returns the ID the entity currently holds, read through ID_GETTER rather than from the field
     * by name.
     */
    @Override
    public long getId(Docket entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Docket entity) {
        // The related group is saved first when its ToOne holds an object that still needs
        // storing, so the group has an ID by the time getTargetId is read further down.
        ToOne<DocketGroup> docketGroup = entity.docketGroup;
        if (docketGroup != null && docketGroup.internalRequiresPutTarget()) {
            Cursor<DocketGroup> targetCursor = getRelationTargetCursor(DocketGroup.class);
            // The target cursor is closed in finally, so it is released even when the nested put
            // throws.
            try {
                docketGroup.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Each nullable property follows one pattern: read the field, then pick its property ID,
        // or 0 when the value is null. An ID of 0 makes the collect call skip that slot, so null
        // values are not written.
        String modifiedDateTime = entity.modifiedDateTime;
        int __id1 = modifiedDateTime != null ? __ID_modifiedDateTime : 0;
        String jobNumber = entity.jobNumber;
        int __id2 = jobNumber != null ? __ID_jobNumber : 0;
        String contactName = entity.contactName;
        int __id3 = contactName != null ? __ID_contactName : 0;
        String displayType = entity.displayType;
        int __id4 = displayType != null ? __ID_displayType : 0;
        // PUT_FLAG_FIRST opens the record, so this must be the first collect call. Every later
        // call passes flag 0 and adds to the same record, until the final call closes it.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, modifiedDateTime, __id2, jobNumber, __id3, contactName, __id4, displayType);

        String guid = entity.guid;
        int __id5 = guid != null ? __ID_guid : 0;
        String accountGuid = entity.accountGuid;
        int __id6 = accountGuid != null ? __ID_accountGuid : 0;
        String userGuid = entity.userGuid;
        int __id7 = userGuid != null ? __ID_userGuid : 0;
        String deviceGuid = entity.deviceGuid;
        int __id8 = deviceGuid != null ? __ID_deviceGuid : 0;
        // The second argument stays 0 in every batch except the last, which is the only one that
        // supplies the entity's id.
        collect400000(cursor, 0, 0, __id5, guid, __id6, accountGuid, __id7, userGuid, __id8, deviceGuid);

        String jobGuid = entity.jobGuid;
        int __id9 = jobGuid != null ? __ID_jobGuid : 0;
        String runGuid = entity.runGuid;
        int __id10 = runGuid != null ? __ID_runGuid : 0;
        String number = entity.number;
        int __id11 = number != null ? __ID_number : 0;
        String reference = entity.reference;
        int __id12 = reference != null ? __ID_reference : 0;
        collect400000(cursor, 0, 0, __id9, jobGuid, __id10, runGuid, __id11, number, __id12, reference);

        String name = entity.name;
        int __id13 = name != null ? __ID_name : 0;
        String status = entity.status;
        int __id14 = status != null ? __ID_status : 0;
        String trailerDeviceGuid = entity.trailerDeviceGuid;
        int __id15 = trailerDeviceGuid != null ? __ID_trailerDeviceGuid : 0;
        String pickupPlaceGuid = entity.pickupPlaceGuid;
        int __id16 = pickupPlaceGuid != null ? __ID_pickupPlaceGuid : 0;
        collect400000(cursor, 0, 0, __id13, name, __id14, status, __id15, trailerDeviceGuid, __id16, pickupPlaceGuid);

        String pickupAddress = entity.pickupAddress;
        int __id17 = pickupAddress != null ? __ID_pickupAddress : 0;
        String pickupSiteCode = entity.pickupSiteCode;
        int __id18 = pickupSiteCode != null ? __ID_pickupSiteCode : 0;
        String deliveryPlaceGuid = entity.deliveryPlaceGuid;
        int __id19 = deliveryPlaceGuid != null ? __ID_deliveryPlaceGuid : 0;
        String deliveryAddress = entity.deliveryAddress;
        int __id20 = deliveryAddress != null ? __ID_deliveryAddress : 0;
        collect400000(cursor, 0, 0, __id17, pickupAddress, __id18, pickupSiteCode, __id19, deliveryPlaceGuid, __id20, deliveryAddress);

        String deliverySiteCode = entity.deliverySiteCode;
        int __id21 = deliverySiteCode != null ? __ID_deliverySiteCode : 0;
        String rego = entity.rego;
        int __id22 = rego != null ? __ID_rego : 0;
        String actualPickupDateTime = entity.actualPickupDateTime;
        int __id23 = actualPickupDateTime != null ? __ID_actualPickupDateTime : 0;
        String actualDeliveryDateTime = entity.actualDeliveryDateTime;
        int __id24 = actualDeliveryDateTime != null ? __ID_actualDeliveryDateTime : 0;
        collect400000(cursor, 0, 0, __id21, deliverySiteCode, __id22, rego, __id23, actualPickupDateTime, __id24, actualDeliveryDateTime);

        String pickupDateTime = entity.pickupDateTime;
        int __id25 = pickupDateTime != null ? __ID_pickupDateTime : 0;
        String deliveryDateTime = entity.deliveryDateTime;
        int __id26 = deliveryDateTime != null ? __ID_deliveryDateTime : 0;
        String notes = entity.notes;
        int __id27 = notes != null ? __ID_notes : 0;
        String customerCode = entity.customerCode;
        int __id28 = customerCode != null ? __ID_customerCode : 0;
        collect400000(cursor, 0, 0, __id25, pickupDateTime, __id26, deliveryDateTime, __id27, notes, __id28, customerCode);

        String customerName = entity.customerName;
        int __id29 = customerName != null ? __ID_customerName : 0;
        String instruction = entity.instruction;
        int __id30 = instruction != null ? __ID_instruction : 0;
        String customerPlaceGuid = entity.customerPlaceGuid;
        int __id31 = customerPlaceGuid != null ? __ID_customerPlaceGuid : 0;
        String type = entity.type;
        int __id32 = type != null ? __ID_type : 0;
        collect400000(cursor, 0, 0, __id29, customerName, __id30, instruction, __id31, customerPlaceGuid, __id32, type);

        String reasonGuid = entity.reasonGuid;
        int __id33 = reasonGuid != null ? __ID_reasonGuid : 0;
        String reasonOther = entity.reasonOther;
        int __id34 = reasonOther != null ? __ID_reasonOther : 0;
        String carrierAddress = entity.carrierAddress;
        int __id35 = carrierAddress != null ? __ID_carrierAddress : 0;
        String carrierPlaceGuid = entity.carrierPlaceGuid;
        int __id36 = carrierPlaceGuid != null ? __ID_carrierPlaceGuid : 0;
        collect400000(cursor, 0, 0, __id33, reasonGuid, __id34, reasonOther, __id35, carrierAddress, __id36, carrierPlaceGuid);

        // The Date is written as its epoch milliseconds from getTime. A null distanceUpdateAt
        // gives __id37 = 0 and value 0, so nothing is stored for it.
        Date distanceUpdateAt = entity.distanceUpdateAt;
        int __id37 = distanceUpdateAt != null ? __ID_distanceUpdateAt : 0;
        // Nullable Doubles use the same pattern. The value is guarded by the ID check because
        // passing a null Double where a double is expected would throw on unboxing.
        Double distanceFromCurrent = entity.distanceFromCurrent;
        int __id38 = distanceFromCurrent != null ? __ID_distanceFromCurrent : 0;
        Double distanceFromLast = entity.distanceFromLast;
        int __id39 = distanceFromLast != null ? __ID_distanceFromLast : 0;
        Double grossWeight = entity.grossWeight;
        int __id40 = grossWeight != null ? __ID_grossWeight : 0;
        // Each of these calls takes two id/value pairs for longs, then three pairs left at 0 and
        // so unused, then three pairs for doubles. Here the first long pair is the docket group
        // relation, written with no null check using its target ID. For example, if the group
        // stored above got ID 42, then 42 is written here.
        collect002033(cursor, 0, 0, __ID_docketGroupId, entity.docketGroup.getTargetId(), 
                __id37, __id37 != 0 ? distanceUpdateAt.getTime() : 0, 0, 0, 0, 0, 0, 0, 
                __id38, __id38 != 0 ? distanceFromCurrent : 0, __id39, __id39 != 0 ? distanceFromLast : 0, __id40, __id40 != 0 ? grossWeight : 0);

        // Booleans are stored as the longs 1 or 0. The check on __id41 comes before the unboxing
        // of dirty, so a null value is never unboxed; it gets ID 0 and is skipped.
        Boolean dirty = entity.dirty;
        int __id41 = dirty != null ? __ID_dirty : 0;
        Boolean delete = entity.delete;
        int __id42 = delete != null ? __ID_delete : 0;
        Double tareWeight = entity.tareWeight;
        int __id43 = tareWeight != null ? __ID_tareWeight : 0;
        Double netWeight = entity.netWeight;
        int __id44 = netWeight != null ? __ID_netWeight : 0;
        Double pickupLatitude = entity.pickupLatitude;
        int __id45 = pickupLatitude != null ? __ID_pickupLatitude : 0;
        // tareWeight, netWeight and pickupLatitude fill the three double slots. For example, a
        // tareWeight of 12.5 is sent with its property ID, while a null one is sent as ID 0 with
        // value 0.
        collect002033(cursor, 0, 0, __id41, __id41 != 0 && dirty ? 1 : 0, __id42, __id42 != 0 && delete ? 1 : 0, 0, 0, 0, 0, 0, 0, __id43, __id43 != 0 ? tareWeight : 0, __id44, __id44 !=0 ? netWeight : 0, __id45, __id45 != 0 ? pickupLatitude : 0);

        Boolean deleted = entity.deleted;
        int __id46 = deleted != null ? __ID_deleted : 0;
        Double pickupLongitude = entity.pickupLongitude;
        int __id47 = pickupLongitude != null ? __ID_pickupLongitude : 0;
        Double pickupAltitude = entity.pickupAltitude;
        int __id48 = pickupAltitude != null ? __ID_pickupAltitude : 0;
        Double deliveryLatitude = entity.deliveryLatitude;
        int __id49 = deliveryLatitude != null ? __ID_deliveryLatitude : 0;
        // PaymentRequired has no null check, so it is written on every put, as 1 or 0.
        collect002033(cursor, 0, 0, __id46, __id46 != 0 && deleted ? 1 : 0, __ID_PaymentRequired, entity.PaymentRequired ? 1 : 0, 
                0, 0, 0, 0, 0, 0, __id47, __id47 != 0 ? pickupLongitude : 0, __id48, __id48 != 0 ? pickupAltitude : 0, 
                __id49, __id49 !=0 ? deliveryLatitude : 0);

        Double deliveryLongitude = entity.deliveryLongitude;
        int __id50 = deliveryLongitude != null ? __ID_deliveryLongitude : 0;
        Double deliveryAltitude = entity.deliveryAltitude;
        int __id51 = deliveryAltitude != null ? __ID_deliveryAltitude : 0;
        Double temperature = entity.temperature;
        int __id52 = temperature != null ? __ID_temperature : 0;
        // Both required flags are written on every put with no null check, alongside the last
        // three nullable doubles.
        collect002033(cursor, 0, 0,
                __ID_isTemperatureRequired, entity.isTemperatureRequired ? 1 : 0, __ID_isSignatureRequired, entity.isSignatureRequired ? 1 : 0, 0, 0, 0, 0, 0, 0,
                __id50, __id50 != 0 ? deliveryLongitude : 0, __id51, __id51 !=0 ? deliveryAltitude : 0,
                __id52, __id52 !=0 ? temperature : 0);

        Double distanceCalculateFormLatitude = entity.distanceCalculateFormLatitude;
        int __id53 = distanceCalculateFormLatitude != null ? __ID_distanceCalculateFormLatitude : 0;
        Double distanceCalculateFormLongitude = entity.distanceCalculateFormLongitude;
        int __id54 = distanceCalculateFormLongitude != null ? __ID_distanceCalculateFormLongitude : 0;
        // The last batch passes entity.id and flag 2 instead of 0 and 0, and returns the ID the
        // store used for the record. Its third double pair is left empty.
        long __assignedId = collect002033(cursor, entity.id, 2, __ID_deliverySignatureRequired, entity.deliverySignatureRequired ? 1 : 0, __ID_pickupSignatureRequired, entity.pickupSignatureRequired ? 1 : 0, 0, 0, 0, 0, 0, 0,
                __id53, __id53 != 0 ? distanceCalculateFormLatitude : 0, __id54, __id54 !=0 ? distanceCalculateFormLongitude : 0, 0, 0);
        // The ID is stored on the entity before the to-many lists are applied below, because those
        // relations refer to this docket by its ID.
        entity.id = __assignedId;

        // Binding the entity to the store lets its relations be resolved later through
        // boxStoreForEntities.
        attachEntity(entity);
        // Each of the three lists is checked and applied on its own, so item, charge and photo
        // changes are stored independently of one another.
        checkApplyToManyToDb(entity.docketItemList, DocketItem.class);
        checkApplyToManyToDb(entity.docketChargeList, DocketCharge.class);
        checkApplyToManyToDb(entity.docketPhotoList, DocketPhoto.class);
        return __assignedId;
    }

    /**
     * Sets the transient store reference on the entity; put calls this only after the ID has been
     * assigned.
     */
    private void attachEntity(Docket entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
