/*
 * Writes an OBChecklistResultGroup to the store in a single native collect call and supplies
 * cursors for it through Factory. Before the write, an unsaved checklist target is stored so that
 * its id can be recorded in checklistId. After the write, pending items changes are applied.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class OBChecklistResultGroupCursor extends Cursor<OBChecklistResultGroup> {
	private static final OBChecklistResultGroup_.OBChecklistResultGroupIdGetter ID_GETTER = OBChecklistResultGroup_.__ID_GETTER;


	private final static int __ID_guid = OBChecklistResultGroup_.guid.id;
	private final static int __ID_name = OBChecklistResultGroup_.name.id;
	private final static int __ID_resultGuid = OBChecklistResultGroup_.resultGuid.id;
	private final static int __ID_checklistId = OBChecklistResultGroup_.checklistId.id;

	public OBChecklistResultGroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, OBChecklistResultGroup_.__INSTANCE, boxStore);
	}

	@Override
	public long getId(OBChecklistResultGroup entity) {
		return ID_GETTER.getId(entity);
	}

	@Override
	public long put(OBChecklistResultGroup entity) {
		{
			ToOne<OBChecklistResult> checklist = entity.checklist;
			// This branch runs when the linked result still has to be stored. Its cursor is closed
			// in finally even if that put throws.
			if (checklist != null && checklist.internalRequiresPutTarget()) {
				Cursor<OBChecklistResult> targetCursor = getRelationTargetCursor(OBChecklistResult.class);
				try {
					checklist.internalPutTarget(targetCursor);
				} finally {
					targetCursor.close();
				}
			}
		}

		Long id = entity.id;
		// A null id becomes 0, which tells the store to insert the group and assign a new id.
		long pk = id != null ? id : 0;

		String guid = entity.guid;
		int __id = guid != null ? __ID_guid : 0;
		String name = entity.name;
		int __id1 = name != null ? __ID_name : 0;
		String resultGuid = entity.resultGuid;
		int __id2 = resultGuid != null ? __ID_resultGuid : 0;

		// All columns fit in this one call, so it both opens and completes the put and returns the
		// id. The checklistId slot takes checklist's target id, which is read after the target may
		// have been stored above.
		pk = collect313311(cursor, pk, 3, __id, guid, __id1, name, __id2, resultGuid, 0, null, __ID_checklistId, entity.checklist.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0.0);
		entity.id = pk;

		attachEntity(entity);
		checkApplyToManyToDb(entity.items, OBChecklistResultItem.class);
		return pk;
	}

	private void attachEntity(OBChecklistResultGroup entity) {
		entity.__boxStore = boxStoreForEntities;
	}

	static final class Factory implements CursorFactory<OBChecklistResultGroup> {
		@Override
		public Cursor<OBChecklistResultGroup> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new OBChecklistResultGroupCursor(tx, cursor, boxStore);
		}
	}
}
