/*
 * Writes DocketGroup entities into ObjectBox by turning each Java field into a native property
 * slot. ObjectBox gets instances through the nested Factory, which DocketGroup_ exposes as its
 * cursor factory. put first stores any unsaved related address summaries. It then sends the
 * group's fields in four chained collect calls, writes the assigned id back onto the entity,
 * attaches the store and finally applies the docket list. Property ids are read once from
 * DocketGroup_ in the static block and shared by all instances.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

@SuppressWarnings("all")
public final class DocketGroupCursor extends Cursor<DocketGroup> {
    /**
     * Native property ids, copied once from the DocketGroup_ metadata so that put does not look
     * them up on every call.
     */
    private static final int __ID_jobGuid;
    private static final int __ID_jobId;
    private static final int __ID_pickupAddress;
    private static final int __ID_pickupSuburb;
    private static final int __ID_pickupDateTime;
    private static final int __ID_deliveryAddress;
    private static final int __ID_deliverySuburb;
    private static final int __ID_deliveryDateTime;
    private static final int __ID_deliveryPlaceGuid;
    private static final int __ID_pickupPlaceGuid;
    private static final int __ID_type;
    private static final int __ID_distanceFromCurrent;
    private static final int __ID_distanceFromLast;
    private static final int __ID_number;
    private static final int __ID_reference;
    private static final int __ID_pickUpAddressSummaryId;
    private static final int __ID_deliveryAddressSummaryId;
    /**
     * Shared id reader that getId delegates to.
     */
    private static final DocketGroup_.DocketGroupIdGetter ID_GETTER = DocketGroup_.__ID_GETTER;

    static {
        __ID_jobGuid = DocketGroup_.jobGuid.id;
        __ID_jobId = DocketGroup_.jobId.id;
        __ID_pickupAddress = DocketGroup_.pickupAddress.id;
        __ID_pickupSuburb = DocketGroup_.pickupSuburb.id;
        __ID_pickupDateTime = DocketGroup_.pickupDateTime.id;
        __ID_deliveryAddress = DocketGroup_.deliveryAddress.id;
        __ID_deliverySuburb = DocketGroup_.deliverySuburb.id;
        __ID_deliveryDateTime = DocketGroup_.deliveryDateTime.id;
        __ID_deliveryPlaceGuid = DocketGroup_.deliveryPlaceGuid.id;
        __ID_pickupPlaceGuid = DocketGroup_.pickupPlaceGuid.id;
        __ID_type = DocketGroup_.type.id;
        __ID_distanceFromCurrent = DocketGroup_.distanceFromCurrent.id;
        __ID_distanceFromLast = DocketGroup_.distanceFromLast.id;
        __ID_number = DocketGroup_.number.id;
        __ID_reference = DocketGroup_.reference.id;
        __ID_pickUpAddressSummaryId = DocketGroup_.pickUpAddressSummaryId.id;
        __ID_deliveryAddressSummaryId = DocketGroup_.deliveryAddressSummaryId.id;
    }

    public DocketGroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DocketGroup_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DocketGroup entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the database.
     * <p>
     * Returns the ID of the inserted entity.
     */
    @Override
    public long put(DocketGroup entity) {
        // Stays 0 until the final collect call returns the id the store assigned or kept.
        long __assignedId = 0;
        // Related summaries are stored before the group so that getTargetId further down yields
        // their ids; a ToOne whose target is not yet stored reports that it requires a put.
        ToOne<OBAddressSummary> pickUpAddressSummary = entity.pickUpAddressSummary;
        if (pickUpAddressSummary != null && pickUpAddressSummary.internalRequiresPutTarget()) {
            Cursor<OBAddressSummary> targetCursor = (Cursor<OBAddressSummary>) getRelationTargetCursor(OBAddressSummary.class);
            try {
                pickUpAddressSummary.internalPutTarget(targetCursor);
            } finally {
                // The target cursor is closed even when storing the target throws.
                targetCursor.close();
            }
        }
        ToOne<OBAddressSummary> deliveryAddressSummary = entity.deliveryAddressSummary;
        if (deliveryAddressSummary != null && deliveryAddressSummary.internalRequiresPutTarget()) {
            Cursor<OBAddressSummary> targetCursor = (Cursor<OBAddressSummary>) getRelationTargetCursor(OBAddressSummary.class);
            try {
                deliveryAddressSummary.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String deliveryAddress = entity.deliveryAddress;
        // A null field is sent with property id 0, which tells the collector there is no value for
        // that slot, so the property is left unset rather than written as empty.
        int __id6 = deliveryAddress != null ? __ID_deliveryAddress : 0;
        String deliverySuburb = entity.deliverySuburb;
        int __id15 = deliverySuburb != null ? __ID_deliverySuburb : 0;
        String deliveryPlaceGuid = entity.deliveryPlaceGuid;
        int __id8 = deliveryPlaceGuid != null ? __ID_deliveryPlaceGuid : 0;
        String pickupPlaceGuid = entity.pickupPlaceGuid;
        int __id9 = pickupPlaceGuid != null ? __ID_pickupPlaceGuid : 0;
        String jobGuid = entity.jobGuid;
        int __id1 = jobGuid != null ? __ID_jobGuid : 0;
        String pickupAddress = entity.pickupAddress;
        int __id4 = pickupAddress != null ? __ID_pickupAddress : 0;
        String pickupSuburb = entity.pickupSuburb;
        int __id14 = pickupSuburb != null ? __ID_pickupSuburb : 0;
        String type = entity.type;
        int __id10 = type != null ? __ID_type : 0;
        String number = entity.number;
        int __id18 = number != null ? __ID_number : 0;
        String reference = entity.reference;
        int __id13 = reference != null ? __ID_reference : 0;

        // Flag 1 opens a chained put, and key 0 is passed because the id is given only in the
        // final call. Each collect400000 carries up to four strings, so the ten string fields fill
        // two of these calls plus two slots of the next one.
        collect400000(cursor, 0, 1,
                __id1, jobGuid, __id4, pickupAddress, __id14, pickupSuburb, __id6, deliveryAddress);
        collect400000(cursor, 0, 0,
                __id15, deliverySuburb, __id8, deliveryPlaceGuid, __id9, pickupPlaceGuid, __id10, type);
        // These slots hold the last two strings, an unused byte-array pair, three longs (jobId and
        // the two relation target ids) and distanceFromCurrent as the single double; the unused
        // int and float slots are passed with id 0.
        collect313311(cursor, 0, 0,
                __id18, number, __id13, reference, 0, null, 0, null,
                __ID_jobId, entity.jobId, __ID_pickUpAddressSummaryId, entity.pickUpAddressSummary.getTargetId(), __ID_deliveryAddressSummaryId, entity.deliveryAddressSummary.getTargetId(),
                0, 0, 0, 0, 0, 0,
                0, 0f, __ID_distanceFromCurrent, entity.distanceFromCurrent);
        // Dates are stored as epoch milliseconds in long slots; a null date sends id 0 with value
        // 0.
        Date pickupDateTime = entity.pickupDateTime;
        int __id5 = pickupDateTime != null ? __ID_pickupDateTime : 0;
        Date deliveryDateTime = entity.deliveryDateTime;
        int __id7 = deliveryDateTime != null ? __ID_deliveryDateTime : 0;
        // Flag 2 completes the put, with entity.id as the key: 0 asks the store for a new id, and
        // any other value overwrites the row with that id. The returned id is written back so that
        // later puts update the same row.
        __assignedId = collect313311(cursor, entity.id, 2,
                0, null, 0, null, 0, null, 0, null,
                __id5, __id5 != 0 ? pickupDateTime.getTime() : 0, __id7, __id7 != 0 ? deliveryDateTime.getTime() : 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0f, __ID_distanceFromLast, entity.distanceFromLast);
        entity.id = __assignedId;

        // Runs only after the id is known, because the dockets in docketList are saved against the
        // group's id.
        attachEntity(entity);
        checkApplyToManyToDb(entity.docketList, Docket.class);
        return __assignedId;
    }

    /**
     * Gives the entity the cursor's boxStoreForEntities reference.
     */
    private void attachEntity(DocketGroup entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Builds a DocketGroupCursor for each transaction and native cursor handle the store supplies.
     */
    static final class Factory implements CursorFactory<DocketGroup> {
        @Override
        public Cursor<DocketGroup> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DocketGroupCursor(tx, cursor, boxStore);
        }
    }
}
