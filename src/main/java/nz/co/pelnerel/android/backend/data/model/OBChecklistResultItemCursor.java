/*
 * Writes an OBChecklistResultItem to the store and supplies cursors for it through Factory. put
 * first stores an unsaved checklistGroup target so that its id is available. It then sends the
 * item's columns to the native cursor over five collect calls: only the first opens the put, and
 * only the last completes it and returns the id. The id is written back to the entity, the store
 * is attached, and pending photos changes are applied last.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class OBChecklistResultItemCursor extends Cursor<OBChecklistResultItem> {
	private static final OBChecklistResultItem_.OBChecklistResultItemIdGetter ID_GETTER = OBChecklistResultItem_.__ID_GETTER;


	/**
	 * These are the property ids for each column. In put, a null field's id is replaced by 0 so
	 * that its slot is skipped.
	 */
	private final static int __ID_dirty = OBChecklistResultItem_.dirty.id;
	private final static int __ID_updated = OBChecklistResultItem_.updated.id;
	private final static int __ID_dateTime = OBChecklistResultItem_.dateTime.id;
	private final static int __ID_latitude = OBChecklistResultItem_.latitude.id;
	private final static int __ID_longitude = OBChecklistResultItem_.longitude.id;
	private final static int __ID_guid = OBChecklistResultItem_.guid.id;
	private final static int __ID_name = OBChecklistResultItem_.name.id;
	private final static int __ID_result = OBChecklistResultItem_.result.id;
	private final static int __ID_status = OBChecklistResultItem_.status.id;
	private final static int __ID_note = OBChecklistResultItem_.note.id;
	private final static int __ID_photo = OBChecklistResultItem_.photo.id;
	private final static int __ID_checklistResultGuid = OBChecklistResultItem_.checklistResultGuid.id;
	private final static int __ID_displayText = OBChecklistResultItem_.displayText.id;
	private final static int __ID_originalPhotoAbsolutePath = OBChecklistResultItem_.originalPhotoAbsolutePath.id;
	private final static int __ID_editPhotoAbsolutePath = OBChecklistResultItem_.editPhotoAbsolutePath.id;
	private final static int __ID_resultGuid = OBChecklistResultItem_.resultGuid.id;
	private final static int __ID_type = OBChecklistResultItem_.type.id;
	private final static int __ID_checklistGroupId = OBChecklistResultItem_.checklistGroupId.id;

	public OBChecklistResultItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, OBChecklistResultItem_.__INSTANCE, boxStore);
	}

	@Override
	public long getId(OBChecklistResultItem entity) {
		return ID_GETTER.getId(entity);
	}

	/**
	 * @return The ID of the entity (or 0 if it was not inserted for some reason).
	 */
	@Override
	public long put(OBChecklistResultItem entity) {
		{
			ToOne<OBChecklistResultGroup> checklistGroup = entity.checklistGroup;
			// A group that has not been stored yet is first put through its own cursor, which is
			// closed in finally. Without this, getTargetId below could not give a real id.
			if (checklistGroup != null && checklistGroup.internalRequiresPutTarget()) {
				Cursor<OBChecklistResultGroup> targetCursor = getRelationTargetCursor(OBChecklistResultGroup.class);
				try {
					checklistGroup.internalPutTarget(targetCursor);
				} finally {
					targetCursor.close();
				}
			}
		}

		String dateTime = entity.dateTime;
		int __id2 = dateTime != null ? __ID_dateTime : 0;
		String guid = entity.guid;
		int __id6 = guid != null ? __ID_guid : 0;
		String name = entity.name;
		int __id7 = name != null ? __ID_name : 0;
		String result = entity.result;
		int __id8 = result != null ? __ID_result : 0;

		// The thirteen string columns span three four-string calls plus one slot in the next call.
		// Only this first call carries PUT_FLAG_FIRST, and its key is 0 because the id comes in
		// the last call.
		collect400000(cursor, 0, PUT_FLAG_FIRST,
				__id2, dateTime, __id6, guid, __id7, name, __id8, result);

		String status = entity.status;
		int __id9 = status != null ? __ID_status : 0;
		String note = entity.note;
		int __id10 = note != null ? __ID_note : 0;
		String photo = entity.photo;
		int __id11 = photo != null ? __ID_photo : 0;
		String checklistResultGuid = entity.checklistResultGuid;
		int __id12 = checklistResultGuid != null ? __ID_checklistResultGuid : 0;
		// The middle calls pass flag 0, since they only add columns to the put already opened.
		collect400000(cursor, 0, 0,
				__id9, status, __id10, note, __id11, photo, __id12, checklistResultGuid);

		String displayText = entity.displayText;
		int __id13 = displayText != null ? __ID_displayText : 0;
		String originalPhotoAbsolutePath = entity.originalPhotoAbsolutePath;
		int __id14 = originalPhotoAbsolutePath != null ? __ID_originalPhotoAbsolutePath : 0;
		String editPhotoAbsolutePath = entity.editPhotoAbsolutePath;
		int __id15 = editPhotoAbsolutePath != null ? __ID_editPhotoAbsolutePath : 0;
		String resultGuid = entity.resultGuid;
		int __id16 = resultGuid != null ? __ID_resultGuid : 0;
		collect400000(cursor, 0, 0,
				__id13, displayText, __id14, originalPhotoAbsolutePath, __id15, editPhotoAbsolutePath, __id16, resultGuid);

		String type = entity.type;
		int __id17 = type != null ? __ID_type : 0;
		Boolean dirty = entity.dirty;
		int __id = dirty != null ? __ID_dirty : 0;
		Boolean updated = entity.updated;
		int __id1 = updated != null ? __ID_updated : 0;
		final Double latitude = entity.latitude;
		int __id3 = latitude != null ? __ID_latitude : 0;


		// The long slots take checklistGroupId and the dirty and updated flags as 1 or 0. Checking
		// the id before unboxing avoids a NullPointerException on a null Boolean. For example,
		// dirty = null gives __id 0 and the column is skipped, while dirty = false writes 0.
		collect313311(cursor, 0, 0,
				__id17, type, 0, null, 0, null, 0, null, __ID_checklistGroupId, entity.checklistGroup.getTargetId(), __id, __id != 0 && dirty ? 1 : 0, __id1, __id1 != 0 && updated ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0f,
				__id3, __id3 != 0 ? latitude : 0.0);


		final Long id = entity.id;
		final Double longitude = entity.longitude;
		int __id4 = longitude != null ? __ID_longitude : 0;

		// This completing call supplies the key, which is 0 for a null id so the store assigns
		// one. It also carries longitude, because each call has room for only one double.
		final long __assignedId = collect313311(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE,
				0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0f,
				__id4, __id4 != 0 ? longitude : 0.0);

		entity.id = __assignedId;

		attachEntity(entity);
		// This runs after the id is assigned and the store attached, so that photo relation
		// changes can refer to this item.
		checkApplyToManyToDb(entity.photos, OBChecklistResultItemMultiplePhoto.class);
		return __assignedId;
	}

	private void attachEntity(OBChecklistResultItem entity) {
		entity.__boxStore = boxStoreForEntities;
	}

	static final class Factory implements CursorFactory<OBChecklistResultItem> {
		@Override
		public Cursor<OBChecklistResultItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new OBChecklistResultItemCursor(tx, cursor, boxStore);
		}
	}
}
