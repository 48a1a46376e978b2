/*
 * Writes Coordinates objects into ObjectBox and returns their ids. put first saves any pending
 * Survey target, then sends the fields in two native collect calls on the same cursor. The first
 * call, with id 0 and flag 1, carries guid, surveyGuid, the survey id, dateTime, includeInPolygon
 * and altitude. The second, with the object's id and flag 2, carries latitude and longitude and
 * returns the stored id. The nested Factory builds one cursor per transaction for Coordinates_.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * ObjectBox cursor, providing access to the entity's properties in the DB and for other internal tasks like ID
 * handling.
 */
@Internal
@SuppressWarnings("all")
public final class CoordinatesCursor extends Cursor<Coordinates> {

    private final static Coordinates_.CoordinatesIdGetter ID_GETTER = Coordinates_.__ID_GETTER;
    
    /**
     * These are property ids cached from Coordinates_. For a null field, put passes 0 in place of
     * the id so that field is not written.
     */
    private final static int __ID_guid = Coordinates_.guid.id;
    
    private final static int __ID_dateTime = Coordinates_.dateTime.id;
    
    private final static int __ID_altitude = Coordinates_.altitude.id;
    
    private final static int __ID_latitude = Coordinates_.latitude.id;
    
    private final static int __ID_longitude = Coordinates_.longitude.id;
    
    private final static int __ID_includeInPolygon = Coordinates_.includeInPolygon.id;
    
    private final static int __ID_surveyGuid = Coordinates_.surveyGuid.id;
    
    private final static int __ID_surveyId = Coordinates_.surveyId.id;


    public CoordinatesCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Coordinates_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Coordinates entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Coordinates entity) {
        {
            // The Survey target must be stored first. If it still needs a put, saving it through a
            // Survey cursor gives it an id, so getTargetId below can record it. The finally closes
            // that cursor even if the put fails.
            ToOne<Survey> survey = entity.survey;
            if (survey != null && survey.internalRequiresPutTarget()) {
                Cursor<Survey> targetCursor = (Cursor<Survey>) getRelationTargetCursor(Survey.class);
                try {
                    survey.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        String guid = entity.guid;
        int __id1 = guid != null ? __ID_guid : 0;
        String surveyGuid = entity.surveyGuid;
        int __id8 = surveyGuid != null ? __ID_surveyGuid : 0;

        Date dateTime = entity.dateTime;
        int __id2 = dateTime != null ? __ID_dateTime : 0;
        Boolean includeInPolygon = entity.includeInPolygon;
        int __id7 = includeInPolygon != null ? __ID_includeInPolygon : 0;
        Double altitude = entity.altitude;
        int __id3 = altitude != null ? __ID_altitude : 0;

        // Each nullable field travels as an id and value pair, with id 0 when the value is null.
        // dateTime goes as epoch milliseconds and the Boolean as 1 or 0, so includeInPolygon TRUE
        // sends (id, 1), FALSE sends (id, 0) and null sends (0, 0). The __id7 != 0 test comes
        // first, so a null Boolean is never unboxed.
        collect313311(cursor, 0, 1,
                __id1, guid, __id8, surveyGuid, 0, null, 0, null,
                __ID_surveyId, entity.survey.getTargetId(),
                __id2, __id2 != 0 ? dateTime.getTime() : 0,
                __id7, __id7 != 0 && includeInPolygon ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                __id3, __id3 != 0 ? altitude : 0);

        Double latitude = entity.latitude;
        int __id4 = latitude != null ? __ID_latitude : 0;
        Double longitude = entity.longitude;
        int __id5 = longitude != null ? __ID_longitude : 0;

        // A null id goes in as 0 so the store assigns a new one. Writing the returned id back into
        // entity.id makes a later put of the same object update it instead of adding a new one.
        long __assignedId = collect002033(cursor, entity.id != null ? entity.id : 0, 2,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __id4, __id4 != 0 ? latitude.doubleValue() : 0, __id5, __id5 != 0 ? longitude.doubleValue() : 0,
                0, 0);

        entity.id = __assignedId;
        attachEntity(entity);

        return __assignedId;
    }

    @Internal
    final static class Factory implements CursorFactory<Coordinates> {
        /**
         * This is called through Coordinates_.__CURSOR_FACTORY, and each cursor is tied to the
         * given transaction and native handle.
         */
        public Cursor<Coordinates> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CoordinatesCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Stores boxStoreForEntities on the object, which happens only after both collect calls have
     * returned.
     */
    private void attachEntity(Coordinates entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
