/*
 * Writes an OBChecklistResult into the ObjectBox store and supplies cursors for that entity
 * through Factory. put sends the entity's columns to the native cursor in three collect calls. The
 * first call opens the put, and the last call completes it and returns the stored id, which is
 * then written back to entity.id. The entity is then attached to the store and its pending groups
 * changes are applied, and both steps depend on the id already being set.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class OBChecklistResultCursor extends Cursor<OBChecklistResult> {
	private static final OBChecklistResult_.OBChecklistResultIdGetter ID_GETTER = OBChecklistResult_.__ID_GETTER;


	/**
	 * These are property ids taken from the entity metadata. In put, each nullable field is paired
	 * with its id, or with 0 when the field is null, so the native side skips that slot; for
	 * example, a null userGuid gives __id7 = 0.
	 */
	private final static int __ID_dirty = OBChecklistResult_.dirty.id;
	private final static int __ID_latitude = OBChecklistResult_.latitude.id;
	private final static int __ID_longitude = OBChecklistResult_.longitude.id;
	private final static int __ID_userGuid = OBChecklistResult_.userGuid.id;
	private final static int __ID_created = OBChecklistResult_.created.id;
	private final static int __ID_submitted = OBChecklistResult_.submitted.id;
	private final static int __ID_deviceGuid = OBChecklistResult_.deviceGuid.id;
	private final static int __ID_vehicleGuid = OBChecklistResult_.vehicleGuid.id;
	private final static int __ID_guid = OBChecklistResult_.guid.id;
	private final static int __ID_resultGuid = OBChecklistResult_.resultGuid.id;
	private final static int __ID_name = OBChecklistResult_.name.id;

	public OBChecklistResultCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, OBChecklistResult_.__INSTANCE, boxStore);
	}

	@Override
	public long getId(OBChecklistResult entity) {
		return ID_GETTER.getId(entity);
	}

	/**
	 * @return The ID of the entity (or 0 if it was not inserted for some reason).
	 */
	@Override
	public long put(OBChecklistResult entity) {
		String userGuid = entity.userGuid;
		int __id7 = userGuid != null ? __ID_userGuid : 0;
		String deviceGuid = entity.deviceGuid;
		int __id8 = deviceGuid != null ? __ID_deviceGuid : 0;
		String vehicleGuid = entity.vehicleGuid;
		int __id9 = vehicleGuid != null ? __ID_vehicleGuid : 0;
		String guid = entity.guid;
		int __id10 = guid != null ? __ID_guid : 0;

		// This opening call fills four string slots and uses key 0, because the entity's id is
		// only supplied by the completing call.
		collect400000(cursor, 0, PUT_FLAG_FIRST,
				__id7, userGuid, __id8, deviceGuid, __id9, vehicleGuid, __id10, guid);

		String resultGuid = entity.resultGuid;
		int __id11 = resultGuid != null ? __ID_resultGuid : 0;
		String name = entity.name;
		int __id12 = name != null ? __ID_name : 0;
		Date created = entity.created;
		int __id4 = created != null ? __ID_created : 0;
		Date submitted = entity.submitted;
		int __id5 = submitted != null ? __ID_submitted : 0;
		Boolean dirty = entity.dirty;
		int __id = dirty != null ? __ID_dirty : 0;
		final Double latitude = entity.latitude;
		int __id2 = latitude != null ? __ID_latitude : 0;

		// The three long slots carry created and submitted as getTime() milliseconds and dirty as
		// 1 or 0. The `!= 0` guards keep a null Date or Boolean from being dereferenced. Each call
		// has only one double slot, so latitude goes here and longitude needs another call.
		collect313311(cursor, 0, 0,
				__id11, resultGuid, __id12, name, 0, null, 0, null,
				__id4, __id4 != 0 ? created.getTime() : 0, __id5, __id5 != 0 ? submitted.getTime() : 0,
				__id, __id != 0 && dirty ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0f,
				__id2, __id2 != 0 ? latitude : 0.0);


		final Double longitude = entity.longitude;
		int __id3 = longitude != null ? __ID_longitude : 0;

		// This completing call passes entity.id as the key, where 0 lets the store assign a new
		// id.
		long __assignedIdLongValue = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
				0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0f,
				__id3, __id3 != 0 ? longitude : 0.0);
		entity.id = __assignedIdLongValue;

		attachEntity(entity);
		checkApplyToManyToDb(entity.groups, OBChecklistResultGroup.class);
		return __assignedIdLongValue;
	}

	private void attachEntity(OBChecklistResult entity) {
		entity.__boxStore = boxStoreForEntities;
	}

	static final class Factory implements CursorFactory<OBChecklistResult> {
		@Override
		public Cursor<OBChecklistResult> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new OBChecklistResultCursor(tx, cursor, boxStore);
		}
	}
}
