/*
 * Saves OBWorker entities through an ObjectBox cursor. put reads each field and pairs it with its
 * property id from OBWorker_, using id 0 for a null field so that value is left out. It sends the
 * four leading strings in one collect call flagged PUT_FLAG_FIRST, then the rest in a call flagged
 * PUT_FLAG_COMPLETE, which returns the record id that is written back into the entity. Factory
 * builds a cursor for a given transaction and is the factory OBWorker_ exposes.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class OBWorkerCursor extends Cursor<OBWorker> {
  /**
   * Shared with OBWorker_; it reads a null entity id as 0.
   */
  private final static OBWorker_.OBWorkerIdGetter ID_GETTER = OBWorker_.__ID_GETTER;

  /**
   * Read once from OBWorker_ when the class loads, so they always match its Property definitions;
   * for example __ID_userId is 26, not the ordinal 1.
   */
  private final static int __ID_userId = OBWorker_.userId.id;
  private final static int __ID_userName = OBWorker_.userName.id;
  private final static int __ID_userGuid = OBWorker_.userGuid.id;
  private final static int __ID_syncWithTimecardDate = OBWorker_.syncWithTimecardDate.id;
  private final static int __ID_syncWithLogbookDate = OBWorker_.syncWithLogbookDate.id;
  private final static int __ID_managerGuid = OBWorker_.managerGuid.id;
  private final static int __ID_defaultJobGuid = OBWorker_.defaultJobGuid.id;
  private final static int __ID_defaultJobTaskGuid = OBWorker_.defaultJobTaskGuid.id;

  public OBWorkerCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, OBWorker_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(OBWorker entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(OBWorker entity) {
    String userName = entity.userName;
    // A null string gets property id 0, so the value is skipped and not stored as an empty value.
    int __id2 = userName != null ? __ID_userName : 0;
    String userGuid = entity.userGuid;
    int __id3 = userGuid != null ? __ID_userGuid : 0;
    String managerGuid = entity.managerGuid;
    int __id6 = managerGuid != null ? __ID_managerGuid : 0;
    String defaultJobGuid = entity.defaultJobGuid;
    int __id7 = defaultJobGuid != null ? __ID_defaultJobGuid : 0;

    // The key is 0 here because the entity id only goes on the final, completing call.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id2,
        userName, __id3, userGuid, __id6, managerGuid, __id7, defaultJobGuid);

    Long id = entity.id;
    String defaultJobTaskGuid = entity.defaultJobTaskGuid;
    int __id8 = defaultJobTaskGuid != null ? __ID_defaultJobTaskGuid : 0;
    Long userId = entity.userId;
    int __id1 = userId != null ? __ID_userId : 0;
    java.util.Date syncWithTimecardDate = entity.syncWithTimecardDate;
    int __id4 = syncWithTimecardDate != null ? __ID_syncWithTimecardDate : 0;
    java.util.Date syncWithLogbookDate = entity.syncWithLogbookDate;
    int __id5 = syncWithLogbookDate != null ? __ID_syncWithLogbookDate : 0;

    // One string slot is used and three are empty; then userId and both dates, as epoch
    // milliseconds, fill the long slots. A null id is sent as 0, so a new record id is assigned.
    long __assignedId = collect313311(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE, __id8, defaultJobTaskGuid, 0, null, 0, null, 0, null, __id1, __id1 != 0 ? userId : 0, __id4, __id4 != 0 ? syncWithTimecardDate.getTime() : 0, __id5, __id5 != 0 ? syncWithLogbookDate.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // Writing the id back makes a later put of the same object update this record.
    entity.id = __assignedId;
    return __assignedId;
  }

  static final class Factory implements CursorFactory<OBWorker> {
    @Override
    public Cursor<OBWorker> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new OBWorkerCursor(tx, cursor, boxStore);
    }
  }
}
