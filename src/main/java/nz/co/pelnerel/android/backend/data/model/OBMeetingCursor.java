/*
 * Writes OBMeeting objects into the ObjectBox store within one transaction and reads their ids.
 * The static column ids, taken from OBMeeting_, tell the native collect calls which property each
 * value belongs to. put sends the fields in two calls and writes the resulting id back onto the
 * entity. The nested Factory is how OBMeeting_ hands this cursor type to ObjectBox.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

public final class OBMeetingCursor extends Cursor<OBMeeting> {
    private static final OBMeeting_.OBMeetingIdGetter ID_GETTER = OBMeeting_.__ID_GETTER;

    /**
     * Each cursor has its own converter, which turns the userGuids list into the stored String
     * value during put.
     */
    private final OBMeeting.StringListConverter userGuidsConverter = new OBMeeting.StringListConverter();


    /**
     * Column ids are looked up once. put passes 0 in place of one of these when the field is null,
     * so that slot carries no value.
     */
    private static final int __ID_guid = OBMeeting_.guid.id;
    private static final int __ID_dirty = OBMeeting_.dirty.id;
    private static final int __ID_delete = OBMeeting_.delete.id;
    private static final int __ID_description = OBMeeting_.description.id;
    private static final int __ID_placeGuid = OBMeeting_.placeGuid.id;
    private static final int __ID_subject = OBMeeting_.subject.id;
    private static final int __ID_userGuid = OBMeeting_.userGuid.id;
    private static final int __ID_dateTime = OBMeeting_.dateTime.id;
    private static final int __ID_userGuids = OBMeeting_.userGuids.id;

    public OBMeetingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OBMeeting_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OBMeeting entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(OBMeeting entity) {
        // The first collect call carries the four plain string fields under PUT_FLAG_FIRST, with 0
        // passed as the key.
        int __id1 = entity.guid != null ? __ID_guid : 0;
        int __id2 = entity.description != null ? __ID_description : 0;
        int __id3 = entity.placeGuid != null ? __ID_placeGuid : 0;
        int __id4 = entity.subject != null ? __ID_subject : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, entity.guid, __id2, entity.description, __id3, entity.placeGuid,
        __id4, entity.subject);

        // A null id is stored as 0 so that a new object gets created
        long id = entity.id != null ? entity.id : 0;
        int __userGuid = entity.userGuid != null ? __ID_userGuid : 0;
        List<String> userGuids = entity.userGuids;
        int __userGuids = userGuids != null ? __ID_userGuids : 0;
        final int __idDateTime = entity.dateTime != null ? __ID_dateTime : 0;
        Date __valueDateTime = entity.dateTime;
        Boolean dirty = entity.dirty;
        final int dirty_id = dirty != null ? __ID_dirty : 0;
        Boolean delete = entity.delete;
        final int delete_id = delete != null ? __ID_delete : 0;
        // Completes the put under PUT_FLAG_COMPLETE. userGuid and the converted userGuids fill two
        // string slots. dateTime goes as epoch milliseconds from getTime. dirty and delete go as 1
        // or 0 in long slots. Every remaining slot has id 0. The returned value is the stored
        // object's id, for example a fresh id when entity.id was null.
        long id1 = collect313311(cursor, id, PUT_FLAG_COMPLETE, __userGuid, entity.userGuid, __userGuids, __userGuids != 0 ? userGuidsConverter.convertToDatabaseValue(userGuids) : null, 0, null, 0, null, __idDateTime, __idDateTime != 0 ? __valueDateTime.getTime() : 0, dirty_id, dirty_id != 0 && dirty ? 1 : 0, delete_id, delete_id != 0 && delete ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back leaves the caller's object carrying its stored id.
        entity.id = id1;

        return id1;
    }

    /**
     * Returned by OBMeeting_.getCursorFactory, it wraps a transaction and a native cursor handle
     * in an OBMeetingCursor.
     */
    static final class Factory implements CursorFactory<OBMeeting> {
        @Override
        public Cursor<OBMeeting> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OBMeetingCursor(tx, cursor, boxStore);
        }
    }
}
