/*
 * Writes OBChecklistResultItemMultiplePhoto objects into ObjectBox within one transaction. put
 * first stores a new parent item through the ToOne relation when needed. It then streams the
 * fields to the native cursor in four collect calls: the first opens the put, the middle ones add
 * values, and the last closes it and returns the row id. Each field goes with its property id, or
 * with 0 when the value is null, so the store skips it. The returned id is copied back to the
 * entity, and the entity is tied to the store.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class OBChecklistResultItemMultiplePhotoCursor extends Cursor<OBChecklistResultItemMultiplePhoto> {
private static final OBChecklistResultItemMultiplePhoto_.OBChecklistResultItemMultiplePhotoIdGetter ID_GETTER = OBChecklistResultItemMultiplePhoto_.__ID_GETTER;

private final static int __ID_dirty = OBChecklistResultItemMultiplePhoto_.dirty.id;
private final static int __ID_delete = OBChecklistResultItemMultiplePhoto_.delete.id;
private final static int __ID_guid = OBChecklistResultItemMultiplePhoto_.guid.id;
private final static int __ID_checklistResultGuid = OBChecklistResultItemMultiplePhoto_.checklistResultGuid.id;
private final static int __ID_dateTime = OBChecklistResultItemMultiplePhoto_.dateTime.id;
private final static int __ID_latitude = OBChecklistResultItemMultiplePhoto_.latitude.id;
private final static int __ID_longitude = OBChecklistResultItemMultiplePhoto_.longitude.id;
private final static int __ID_notes = OBChecklistResultItemMultiplePhoto_.notes.id;
private final static int __ID_photo = OBChecklistResultItemMultiplePhoto_.photo.id;
private final static int __ID_originalPhotoAbsolutePath = OBChecklistResultItemMultiplePhoto_.originalPhotoAbsolutePath.id;
private final static int __ID_editPhotoAbsolutePath = OBChecklistResultItemMultiplePhoto_.editPhotoAbsolutePath.id;
private final static int __ID_result = OBChecklistResultItemMultiplePhoto_.result.id;
private final static int __ID_resultGuid = OBChecklistResultItemMultiplePhoto_.resultGuid.id;
private final static int __ID_checklistResultItemId = OBChecklistResultItemMultiplePhoto_.checklistResultItemId.id;

/**
 * Binds the transaction's native cursor handle to this entity's metadata from
 * OBChecklistResultItemMultiplePhoto_.
 */
public OBChecklistResultItemMultiplePhotoCursor(Transaction tx, long cursor, BoxStore boxStore) {
super(tx, cursor, OBChecklistResultItemMultiplePhoto_.__INSTANCE, boxStore);
}

@Override
public final long getId(OBChecklistResultItemMultiplePhoto entity) {
return ID_GETTER.getId(entity);
}

/**
* @return The entity ID (aka row ID) for the object inserted.
*/
@Override
public final long put(OBChecklistResultItemMultiplePhoto entity) {
ToOne<OBChecklistResultItem> checklistResultItem = entity.checklistResultItem;
// The related item is put first only when the ToOne holds an object that still needs storing, so
// its id exists before checklistResultItemId is written; the finally block closes the target
// cursor even if that put throws.
if (checklistResultItem != null && checklistResultItem.internalRequiresPutTarget()) {
Cursor<OBChecklistResultItem> targetCursor = getRelationTargetCursor(OBChecklistResultItem.class);
try {
checklistResultItem.internalPutTarget(targetCursor);
} finally {
targetCursor.close();
}
}
String guid = entity.guid;
// Example: a guid of "g1" gives __id4 equal to the guid property id, and the value is written; a
// null guid gives 0, and that slot is skipped, leaving the property unset.
int __id4 = guid != null ? __ID_guid : 0;
String checklistResultGuid = entity.checklistResultGuid;
int __id5 = checklistResultGuid != null ? __ID_checklistResultGuid : 0;
String dateTime = entity.dateTime;
int __id6 = dateTime != null ? __ID_dateTime : 0;
String notes = entity.notes;
int __id10 = notes != null ? __ID_notes : 0;
// PUT_FLAG_FIRST starts a multi-call put; the later calls pass 0 to add values to the same row.
collect400000(cursor, 0, PUT_FLAG_FIRST,
__id4, guid, __id5, checklistResultGuid, __id6, dateTime, __id10, notes);
String photo = entity.photo;
int __id11 = photo != null ? __ID_photo : 0;
String originalPhotoAbsolutePath = entity.originalPhotoAbsolutePath;
int __id17 = originalPhotoAbsolutePath != null ? __ID_originalPhotoAbsolutePath : 0;
String editPhotoAbsolutePath = entity.editPhotoAbsolutePath;
int __id18 = editPhotoAbsolutePath != null ? __ID_editPhotoAbsolutePath : 0;
String result = entity.result;
int __id16 = result != null ? __ID_result : 0;
collect400000(cursor, 0, 0,
__id11, photo, __id17, originalPhotoAbsolutePath, __id18, editPhotoAbsolutePath, __id16, result);
String resultGuid = entity.resultGuid;
int __id9 = resultGuid != null ? __ID_resultGuid : 0;
Boolean dirty = entity.dirty;
int __id = dirty != null ? __ID_dirty : 0;
Boolean delete = entity.delete;
int __id2 = delete != null ? __ID_delete : 0;
Double latitude = entity.latitude;
int __id7 = latitude != null ? __ID_latitude : 0;
Double longitude = entity.longitude;
int __id8 = longitude != null ? __ID_longitude : 0;
// Booleans go into long slots as 1 or 0, and the parent link is stored as the ToOne's target id;
// pairs passed as 0 with null or 0 are unused slots.
collect313311(cursor, 0, 0,
__id9, resultGuid, 0, null, 0, null, 0, null,
__ID_checklistResultItemId, entity.checklistResultItem.getTargetId(), __id, __id != 0 ? ((dirty == null || dirty.booleanValue()) ? 1 : 0): 0, __id2, __id2 != 0 ? ((delete == null || delete.booleanValue()) ? 1 : 0): 0, 0, 0, 0, 0, 0, 0,
0, 0, __id7, __id7 != 0 ? latitude.doubleValue(): 0);
Long id = entity.id;
// A null id is sent as 0 so the store allocates a new id; flag 2 ends the put, and the id it
// returns overwrites entity.id.
long __assignedId = collect313311(cursor, id != null ? id.longValue() : 0, 2,
0, null, 0, null, 0, null, 0, null,
0, 0, 0, 0, 0, 0,
0, 0, 0, 0, 0, 0,
0, 0, __id8, __id8 != 0 ? longitude.doubleValue(): 0);
entity.id = __assignedId;
attachEntity(entity);
return __assignedId;
}

static final class Factory implements CursorFactory<OBChecklistResultItemMultiplePhoto> {
@Override
public Cursor<OBChecklistResultItemMultiplePhoto> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
return new OBChecklistResultItemMultiplePhotoCursor(tx, cursor, boxStore);
}

}

private void attachEntity(OBChecklistResultItemMultiplePhoto entity) {
entity.__boxStore = boxStoreForEntities;
}
}
