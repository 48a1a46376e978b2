/*
 * Writes OBTimeCard objects into an ObjectBox store by flattening each field into native collect
 * calls on the cursor handle held by the base Cursor. Static fields cache each property's numeric
 * id from OBTimeCard_. put reads the entity field by field and passes a property id of 0 for any
 * null value, which marks that slot as absent. The collect calls form one sequence: the first
 * carries PUT_FLAG_FIRST, and only the last passes the entity's id and returns the id the store
 * used, which put copies back into the entity. The nested Factory lets the engine build this
 * cursor for a transaction.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * CURSOR (object-relational binding the objectbox engine uses) for OBTimeCard
 */
public final class OBTimeCardCursor extends Cursor<OBTimeCard> {
  /**
   * Reads the long id out of an entity. getId delegates to it rather than reading the field
   * itself.
   */
  private static final OBTimeCard_.OBTimeCardIdGetter ID_GETTER = OBTimeCard_.__ID_GETTER;


    /**
     * Property ids are copied once from OBTimeCard_ when the class loads, so put passes plain ints
     * instead of looking up property objects on every write.
     */
    private static final int __ID_userId = OBTimeCard_.userId.id;
  private static final int __ID_lastTimeNotified = OBTimeCard_.lastTimeNotified.id;
    private static final int __ID_autoClosed = OBTimeCard_.autoClosed.id;
  private static final int __ID_dirty = OBTimeCard_.dirty.id;
  private static final int __ID_guid = OBTimeCard_.guid.id;
    private static final int __ID_startDateTime = OBTimeCard_.startDateTime.id;
  private static final int __ID_finishDateTime = OBTimeCard_.finishDateTime.id;
  private static final int __ID_notes = OBTimeCard_.notes.id;
  private static final int __ID_userGuid = OBTimeCard_.userGuid.id;
  private static final int __ID_deviceGuid = OBTimeCard_.deviceGuid.id;
  private static final int __ID_trailerGuid = OBTimeCard_.trailerGuid.id;
  private static final int __ID_managerGuid = OBTimeCard_.managerGuid.id;
  private static final int __ID_jobGuid = OBTimeCard_.jobGuid.id;
  private static final int __ID_jobTaskGuid = OBTimeCard_.jobTaskGuid.id;
  private static final int __ID_taskGuid = OBTimeCard_.taskGuid.id;
  private static final int __ID_accountGuid = OBTimeCard_.accountGuid.id;
  private static final int __ID_jobCode = OBTimeCard_.jobCode.id;
  private static final int __ID_taskCode = OBTimeCard_.taskCode.id;
  private static final int __ID_signed = OBTimeCard_.signed.id;
  private static final int __ID_startLatitude = OBTimeCard_.startLatitude.id;
  private static final int __ID_startLongitude = OBTimeCard_.startLongitude.id;
  private static final int __ID_startAltitude = OBTimeCard_.startAltitude.id;
  private static final int __ID_finishLatitude = OBTimeCard_.finishLatitude.id;
  private static final int __ID_finishLongitude = OBTimeCard_.finishLongitude.id;
  private static final int __ID_finishAltitude = OBTimeCard_.finishAltitude.id;
  private static final int __ID_startPlaceGuid = OBTimeCard_.startPlaceGuid.id;
  private static final int __ID_finishPlaceGuid = OBTimeCard_.finishPlaceGuid.id;
  private static final int __ID_startAddress = OBTimeCard_.startAddress.id;
  private static final int __ID_finishAddress = OBTimeCard_.finishAddress.id;
    private static final int __ID_actualStartDateTime = OBTimeCard_.actualStartDateTime.id;
  private static final int __ID_actualFinishDateTime = OBTimeCard_.actualFinishDateTime.id;

    /**
     * Wraps the native cursor handle for one transaction. OBTimeCard_.__INSTANCE supplies the
     * entity's metadata to the base class.
     */
    public OBTimeCardCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OBTimeCard_.__INSTANCE, boxStore);
    }

  /**
   * Returns the id through ID_GETTER, which reads the entity's id field.
   */
  @Override
  public long getId(OBTimeCard entity) {
          return ID_GETTER.getId(entity);
      }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(OBTimeCard entity) {
    // Each nullable field is read once into a local and paired with its property id, or with 0
    // when it is null. For example, notes == null gives __id9 = 0, so that slot goes out as absent
    // while the string argument is still passed along.
    String __str = entity.guid;
    int __id8 = __str != null ? __ID_guid : 0;
    String __str2 = entity.notes;
    int __id9 = __str2 != null ? __ID_notes : 0;
    String __str3 = entity.userGuid;
    int __id10 = __str3 != null ? __ID_userGuid : 0;
    String __str4 = entity.deviceGuid;
    int __id11 = __str4 != null ? __ID_deviceGuid : 0;
    String __str5 = entity.trailerGuid;
    int __id12 = __str5 != null ? __ID_trailerGuid : 0;
    String __str6 = entity.managerGuid;
    int __id13 = __str6 != null ? __ID_managerGuid : 0;
    String __str7 = entity.jobGuid;
    int __id14 = __str7 != null ? __ID_jobGuid : 0;
    String __str8 = entity.jobTaskGuid;
    int __id15 = __str8 != null ? __ID_jobTaskGuid : 0;
    // Starts the put with PUT_FLAG_FIRST and the first four strings. The id argument is 0L here
    // because only the last call carries the real id.
    collect400000(this.cursor, 0L, PUT_FLAG_FIRST, __id8, __str, __id9, __str2, __id10, __str3, __id11, __str4);
    // Continuation calls use flag 0 and send the next four strings.
    collect400000(this.cursor, 0L, 0, __id12, __str5, __id13, __str6, __id14, __str7, __id15, __str8);
    String __str9 = entity.taskGuid;
    int __id16 = __str9 != null ? __ID_taskGuid : 0;
    String __str10 = entity.accountGuid;
    int __id17 = __str10 != null ? __ID_accountGuid : 0;
    String __str11 = entity.jobCode;
    int __id18 = __str11 != null ? __ID_jobCode : 0;
    String __str12 = entity.taskCode;
    int __id19 = __str12 != null ? __ID_taskCode : 0;
    // Third and fourth string batches. The order of batches is free as long as each value stays
    // next to its own property id.
    collect400000(this.cursor, 0L, 0, __id16, __str9, __id17, __str10, __id18, __str11, __id19, __str12);
    String __str13 = entity.signed;
    int __id20 = __str13 != null ? __ID_signed : 0;
    String __str14 = entity.startPlaceGuid;
    int __id21 = __str14 != null ? __ID_startPlaceGuid : 0;
    String __str15 = entity.finishPlaceGuid;
    int __id22 = __str15 != null ? __ID_finishPlaceGuid : 0;
    String __str16 = entity.startAddress;
    int __id23 = __str16 != null ? __ID_startAddress : 0;
    collect400000(this.cursor, 0L, 0, __id20, __str13, __id21, __str14, __id22, __str15, __id23, __str16);
    String __str17 = entity.finishAddress;
    int __id24 = __str17 != null ? __ID_finishAddress : 0;
    // The values from here on are not strings, and each gets the same pairing of null with id 0
    // before the mixed call below.
    Long __long = entity.userId;
    int __id = __long != null ? __ID_userId : 0;
    Date __date = entity.lastTimeNotified;
    int __id2 = __date != null ? __ID_lastTimeNotified : 0;
    Date __date2 = entity.startDateTime;
    int __id3 = __date2 != null ? __ID_startDateTime : 0;
    Boolean __boolean = entity.dirty;
    int __id6 = __boolean != null ? __ID_dirty : 0;
    Double __double = entity.startLatitude;
    int __id7 = __double != null ? __ID_startLatitude : 0;
    // This call mixes finishAddress with numeric fields. A null Long, Date or Double goes out with
    // id 0 and value 0. Dates are sent as epoch milliseconds from getTime(), and Booleans as 1 or
    // 0. autoClosed has no null test and is always sent. dirty sends 1 only when it is non-null
    // and true. Unused slots are filled with id 0.
    collect313311(this.cursor, 0L, 0, __id24, __str17, 0, null, 0, null, 0, null, __id, __id != 0 ? __long.longValue() : 0L, __id2, __id2 != 0 ? __date.getTime() : 0L, __id3, __id3 != 0 ? __date2.getTime() : 0L, __ID_autoClosed, entity.autoClosed ? 1 : 0, __id6, (__id6 == 0 || !__boolean.booleanValue()) ? 0 : 1, 0, 0, 0, 0.0f, __id7, __id7 != 0 ? __double.doubleValue() : 0.0d);
    Date __date3 = entity.finishDateTime;
    int __id4 = __date3 != null ? __ID_finishDateTime : 0;
    Date __date4 = entity.actualStartDateTime;
    int __id5 = __date4 != null ? __ID_actualStartDateTime : 0;
    Double __double2 = entity.startLongitude;
    int __id25 = __double2 != null ? __ID_startLongitude : 0;
    Double __double3 = entity.startAltitude;
    int __id26 = __double3 != null ? __ID_startAltitude : 0;
    Double __double4 = entity.finishLatitude;
      int __id27 = __double4 != null ? __ID_finishLatitude : 0;
      // Carries finishDateTime and actualStartDateTime as millisecond longs plus three Doubles.
      // The float slots are unused and sent with id 0.
      collect002033(this.cursor, 0L, 0, __id4, __id4 != 0 ? __date3.getTime() : 0L, __id5, __id5 != 0 ? __date4.getTime() : 0L, 0, 0.0f, 0, 0.0f, 0, 0.0f, __id25, __id25 != 0 ? __double2.doubleValue() : 0.0d, __id26, __id26 != 0 ? __double3.doubleValue() : 0.0d, __id27, __id27 != 0 ? __double4.doubleValue() : 0.0d);
    Date __date5 = entity.actualFinishDateTime;
    int __id28 = __date5 != null ? __ID_actualFinishDateTime : 0;
    Double __double6 = entity.finishLongitude;
    int __id29 = __double6 != null ? __ID_finishLongitude : 0;
    Double __double7 = entity.finishAltitude;
    int __id30 = __double7 != null ? __ID_finishAltitude : 0;
    // Final call of the sequence. It passes entity.id and flag 2 and returns the id the store
    // used. Its last double slot is unused.
    long __assignedId = collect002033(this.cursor, entity.id, 2, __id28, __id28 != 0 ? __date5.getTime() : 0L, 0, 0L, 0, 0.0f, 0, 0.0f, 0, 0.0f, __id29, __id29 != 0 ? __double6.doubleValue() : 0.0d, __id30, __id30 != 0 ? __double7.doubleValue() : 0.0d, 0, 0.0d);
    // Writing the id back ties the in-memory object to the stored entry, so a later put updates it
    // instead of inserting a copy.
    entity.id = __assignedId;
    return __assignedId;
  }

  /**
   * Given to the engine so it can create an OBTimeCardCursor for any transaction that needs one.
   */
  static final class Factory implements CursorFactory<OBTimeCard> {
    @Override
    public Cursor<OBTimeCard> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new OBTimeCardCursor(tx, cursor, boxStore);
    }
  }

}
