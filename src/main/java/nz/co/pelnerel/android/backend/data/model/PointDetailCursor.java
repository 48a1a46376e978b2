/*
 * Saves PointDetail entities through an ObjectBox cursor. put sends the fields in three collect
 * calls, the first flagged PUT_FLAG_FIRST and the last flagged PUT_FLAG_COMPLETE; that last call
 * returns the record id, which is stored back on the entity. Property ids come from PointDetail_,
 * and Factory creates the cursor for a transaction.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PointDetailCursor extends Cursor<PointDetail> {
  private final static PointDetail_.PointDetailIdGetter ID_GETTER = PointDetail_.__ID_GETTER;

  private final static int __ID_dateTime = PointDetail_.dateTime.id;
  private final static int __ID_latitude = PointDetail_.latitude.id;
  private final static int __ID_longitude = PointDetail_.longitude.id;
  private final static int __ID_altitude = PointDetail_.altitude.id;
  private final static int __ID_speed = PointDetail_.speed.id;
  private final static int __ID_heading = PointDetail_.heading.id;
  private final static int __ID_accuracy = PointDetail_.accuracy.id;
  private final static int __ID_deviceGuid = PointDetail_.deviceGuid.id;
  private final static int __ID_hdop = PointDetail_.hdop.id;

  public PointDetailCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, PointDetail_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(PointDetail entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(PointDetail entity) {
    String deviceGuid = entity.deviceGuid;
    int __id8 = deviceGuid != null ? __ID_deviceGuid : 0;
    String hdop = entity.hdop;
    int __id9 = hdop != null ? __ID_hdop : 0;
    java.util.Date dateTime = entity.dateTime;
    int __id1 = dateTime != null ? __ID_dateTime : 0;

    // Carries both strings, the date as epoch milliseconds, and latitude in the single double
    // slot; a null string or date gets property id 0 and is skipped.
    collect313311(cursor, 0, PUT_FLAG_FIRST, __id8, deviceGuid, __id9, hdop, 0, null, 0, null, __id1, __id1 != 0 ? dateTime.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_latitude, entity.latitude);
    // Doubles are primitives, so they are always sent with their real ids; a value of 0.0 is
    // stored, not skipped.
    collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_longitude, entity.longitude, __ID_altitude, entity.altitude, __ID_speed, entity.speed);
    // The primitive id is passed straight through, so 0 requests a newly assigned id.
    long __assignedId = collect002033(cursor, entity.id, PUT_FLAG_COMPLETE, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_heading, entity.heading, __ID_accuracy, entity.accuracy, 0, 0);

    entity.id = __assignedId;
    return __assignedId;
  }

  static final class Factory implements CursorFactory<PointDetail> {
    @Override
    public Cursor<PointDetail> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new PointDetailCursor(tx, cursor, boxStore);
    }
  }
}
