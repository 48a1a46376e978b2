/*
 * Writes Survey objects into an ObjectBox store. put reads the public fields and sends them in
 * four collect calls, from PUT_FLAG_FIRST to PUT_FLAG_COMPLETE, then stores the returned id on the
 * object. It then attaches the store and writes any pending changes in the coordinates relation.
 * Null fields are passed with property id 0 so they are left out.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class SurveyCursor extends Cursor<Survey> {
    /**
     * Shared getter from Survey_ that reports a null id as 0.
     */
    private static final Survey_.SurveyIdGetter ID_GETTER = Survey_.__ID_GETTER;

    private final static int __ID_guid = Survey_.guid.id;
    private final static int __ID_name = Survey_.name.id;
    private final static int __ID_code = Survey_.code.id;
    private final static int __ID_notes = Survey_.notes.id;
    private final static int __ID_placeGuid = Survey_.placeGuid.id;
    private final static int __ID_userGuid = Survey_.userGuid.id;
    private final static int __ID_distance = Survey_.distance.id;

    private final static int __ID_accountGuid = Survey_.accountGuid.id;
    private final static int __ID_deviceGuid = Survey_.deviceGuid.id;
    private final static int __ID_fullUserName = Survey_.fullUserName.id;
    private final static int __ID_fullAddress = Survey_.fullAddress.id;
    private final static int __ID_area = Survey_.area.id;
    private final static int __ID_dirty = Survey_.dirty.id;

    /**
     * The two Date properties go through long slots in the third call, not the string groups.
     */
    private final static int __ID_created = Survey_.created.id;
    private final static int __ID_createdAt = Survey_.createdAt.id;

    public SurveyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Survey_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Survey survey) {
        return ID_GETTER.getId(survey);
    }

    /**
     * @return ID of inserted item (new one, if ID was 0)
     */
    @Override
    @SuppressWarnings("unchecked")
    public long put(Survey survey) {

        // Same pattern as the other groups: a null value is paired with 0 instead of its property
        // id, so that slot is skipped.
        String guid = survey.guid;
        int idGuid = guid != null ? __ID_guid : 0;
        String name = survey.name;
        int idName = name != null ? __ID_name : 0;
        String code = survey.code;
        int idCode = code != null ? __ID_code : 0;
        String notes = survey.notes;
        int idNotes = notes != null ? __ID_notes : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, idGuid, guid, idName, name, idCode, code, idNotes, notes);

        String placeGuid = survey.placeGuid;
        int idPlaceGuid = placeGuid != null ? __ID_placeGuid : 0;
        String userGuid = survey.userGuid;
        int idUserGuid = userGuid != null ? __ID_userGuid : 0;
        String accountGuid = survey.accountGuid;
        int idAccountGuid = accountGuid != null ? __ID_accountGuid : 0;
        String deviceGuid = survey.deviceGuid;
        int idDeviceGuid = deviceGuid != null ? __ID_deviceGuid : 0;
        collect400000(cursor, 0, 0, idPlaceGuid, placeGuid, idUserGuid, userGuid, idAccountGuid, accountGuid, idDeviceGuid, deviceGuid);

        String fullUserName = survey.fullUserName;
        int idFullUserName = fullUserName != null ? __ID_fullUserName : 0;
        String fullAddress = survey.fullAddress;
        int idFullAddress = fullAddress != null ? __ID_fullAddress : 0;
        Date createdAt = survey.createdAt;
        int idCreatedAt = createdAt != null ? __ID_createdAt : 0;
        Date created = survey.created;
        int idCreated = created != null ? __ID_created : 0;
        // The test of idDirty comes first, so a null dirty is never unboxed. true is sent as long
        // 1, false as 0, and null is left out.
        Boolean dirty = survey.dirty;
        int idDirty = dirty != null ? __ID_dirty : 0;
        // This third call fills its string slots with fullUserName and fullAddress and leaves the
        // byte-array slot unused. Its three long slots hold the two dates in milliseconds and
        // dirty, and its double slot holds distance. distance always uses its own id because a
        // primitive cannot be null.
        collect313311(cursor, 0, 0, idFullUserName, fullUserName, idFullAddress, fullAddress, 0, null, 0, null, idCreatedAt, createdAt != null ? createdAt.getTime() : 0, idCreated, created != null ? created.getTime() : 0, idDirty, idDirty != 0 && dirty ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_distance, survey.distance);

        Long id = survey.id;
        // area is the only value in the last call, placed in its double slot and sent with id 0
        // when null. The call also carries the id (0 asks the store for a new one) and
        // PUT_FLAG_COMPLETE, and returns the stored id.
        Double area = survey.area;
        int idArea = area != null ? __ID_area : 0;
        long puttedId = collect313311(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, idArea, area != null ? area : 0);

        // Set before the relation step below, so that step works with the stored id.
        survey.id = puttedId;

        // value to-many
        attachEntity(survey);
        // Runs only after the id is set and the store is attached. It writes any pending changes
        // held in coordinates for this survey.
        checkApplyToManyToDb(survey.coordinates, Coordinates.class);

        return puttedId;
    }

    /**
     * Gives the entity the store its ToMany needs. Because __boxStore is transient, a serialized
     * copy of the Survey does not keep it.
     */
    private void attachEntity(Survey entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Reached through Survey_'s cursor factory; it only wraps the given transaction and handle in
     * a new cursor.
     */
    static final class Factory implements CursorFactory<Survey> {
        @Override
        public Cursor<Survey> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SurveyCursor(tx, cursor, boxStore);
        }
    }
}
