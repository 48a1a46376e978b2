/*
 * Saves PoolBooking entities through an ObjectBox cursor. put sends the twelve strings in three
 * collect400000 calls of four, the first flagged PUT_FLAG_FIRST and the next two flagged 0. It
 * then makes a last collect004000 call flagged PUT_FLAG_COMPLETE with the two dates and two flags,
 * and that call returns the record id. Each null field is paired with property id 0 so it is left
 * out. Property ids come from PoolBooking_, and Factory builds a cursor for a transaction.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PoolBookingCursor extends Cursor<PoolBooking> {
  private final static PoolBooking_.PoolBookingIdGetter ID_GETTER = PoolBooking_.__ID_GETTER;

  /**
   * Read once from PoolBooking_ when the class loads; these are property ids, not field positions.
   */
  private final static int __ID_guid = PoolBooking_.guid.id;
  private final static int __ID_userGuid = PoolBooking_.userGuid.id;
  private final static int __ID_accountGuid = PoolBooking_.accountGuid.id;
  private final static int __ID_deviceGuid = PoolBooking_.deviceGuid.id;
  private final static int __ID_pickupAddressGuid = PoolBooking_.pickupAddressGuid.id;
  private final static int __ID_pickupAddress = PoolBooking_.pickupAddress.id;
  private final static int __ID_destinationAddressGuid = PoolBooking_.destinationAddressGuid.id;
  private final static int __ID_destinationAddress = PoolBooking_.destinationAddress.id;
  private final static int __ID_dropoffAddressGuid = PoolBooking_.dropoffAddressGuid.id;
  private final static int __ID_dropoffAddress = PoolBooking_.dropoffAddress.id;
  private final static int __ID_statusGuid = PoolBooking_.statusGuid.id;
  private final static int __ID_reason = PoolBooking_.reason.id;
  private final static int __ID_dropoffDateTime = PoolBooking_.dropoffDateTime.id;
  private final static int __ID_pickupDateTime = PoolBooking_.pickupDateTime.id;
  private final static int __ID_dirty = PoolBooking_.dirty.id;
  private final static int __ID_delete = PoolBooking_.delete.id;

  public PoolBookingCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, PoolBooking_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(PoolBooking entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(PoolBooking entity) {
    String guid = entity.guid;
    int __id1 = guid != null ? __ID_guid : 0;
    String userGuid = entity.userGuid;
    int __id2 = userGuid != null ? __ID_userGuid : 0;
    String accountGuid = entity.accountGuid;
    int __id3 = accountGuid != null ? __ID_accountGuid : 0;
    String deviceGuid = entity.deviceGuid;
    int __id4 = deviceGuid != null ? __ID_deviceGuid : 0;

    // The key is 0 on every call except the last, which carries the entity id.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, guid,
        __id2, userGuid, __id3, accountGuid, __id4, deviceGuid);

    String pickupAddressGuid = entity.pickupAddressGuid;
    int __id5 = pickupAddressGuid != null ? __ID_pickupAddressGuid : 0;
    String pickupAddress = entity.pickupAddress;
    int __id6 = pickupAddress != null ? __ID_pickupAddress : 0;
    String destinationAddressGuid = entity.destinationAddressGuid;
    int __id7 = destinationAddressGuid != null ? __ID_destinationAddressGuid : 0;
    String destinationAddress = entity.destinationAddress;
    int __id8 = destinationAddress != null ? __ID_destinationAddress : 0;

    // A flag of 0 marks a middle batch of the same put, neither first nor complete; the order of
    // the calls must stay first, then middle, then complete.
    collect400000(cursor, 0, 0, __id5, pickupAddressGuid, __id6, pickupAddress, __id7, destinationAddressGuid, __id8, destinationAddress);

    String dropoffAddressGuid = entity.dropoffAddressGuid;
    int __id9 = dropoffAddressGuid != null ? __ID_dropoffAddressGuid : 0;
    String dropoffAddress = entity.dropoffAddress;
    int __id10 = dropoffAddress != null ? __ID_dropoffAddress : 0;
    String statusGuid = entity.statusGuid;
    int __id11 = statusGuid != null ? __ID_statusGuid : 0;
    String reason = entity.reason;
    int __id12 = reason != null ? __ID_reason : 0;

    // Third and last string batch; all twelve strings are sent before the closing call.
    collect400000(cursor, 0, 0, __id9, dropoffAddressGuid, __id10, dropoffAddress, __id11, statusGuid, __id12, reason);

    Long id = entity.id;
    java.util.Date dropoffDateTime = entity.dropoffDateTime;
    int __id13 = dropoffDateTime != null ? __ID_dropoffDateTime : 0;
    java.util.Date pickupDateTime = entity.pickupDateTime;
    int __id14 = pickupDateTime != null ? __ID_pickupDateTime : 0;
    Boolean dirty = entity.dirty;
    int __id15 = dirty != null ? __ID_dirty : 0;
    Boolean delete = entity.delete;
    int __id16 = delete != null ? __ID_delete : 0;

    // Dates go in as epoch milliseconds and the Booleans as 1 or 0. A null flag gets id 0 and is
    // not written, while false is written as 0. A null id is sent as 0, so a new id is assigned.
    long __assignedId = collect004000(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE, __id13, __id13 != 0 ? dropoffDateTime.getTime() : 0, __id14, __id14 != 0 ? pickupDateTime.getTime() : 0, __id15, __id15 != 0 && dirty ? 1 : 0, __id16, __id16 != 0 && delete ? 1 : 0);
    // Storing the assigned id makes a later put of the same object update this record rather than
    // insert a new one.
    entity.id = __assignedId;
    return __assignedId;
  }

  /**
   * Hands out PoolBookingCursor instances bound to a transaction and its native cursor handle.
   */
  static final class Factory implements CursorFactory<PoolBooking> {
    @Override
    public Cursor<PoolBooking> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new PoolBookingCursor(tx, cursor, boxStore);
    }
  }
}
