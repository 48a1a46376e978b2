/*
 * Writes StageSummary objects into an ObjectBox store by pushing their fields through a chain of
 * native collect calls, using property ids taken from StageSummary_. put reads each getter and
 * gives a null field a property id of 0 so it is left out. It sends four groups in a fixed order,
 * opened by PUT_FLAG_FIRST and closed by PUT_FLAG_COMPLETE, and copies the returned id back onto
 * the object. Factory lets the store create this cursor for a given transaction and native handle.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class StageSummaryCursor extends Cursor<StageSummary> {
    /**
     * Shared getter from StageSummary_ that reports a null id as 0.
     */
    private static final StageSummary_.StageSummaryIdGetter ID_GETTER = StageSummary_.__ID_GETTER;

    /**
     * Property ids cached from StageSummary_. A value is matched to its property only by this
     * number, so these must stay equal to the ids declared there.
     */
    private final static int __ID_guid = StageSummary_.guid.id;
    private final static int __ID_name = StageSummary_.name.id;
    private final static int __ID_number = StageSummary_.number.id;
    private final static int __ID_length = StageSummary_.length.id;
    private final static int __ID_startLatitude = StageSummary_.startLatitude.id;
    private final static int __ID_startLongitude = StageSummary_.startLongitude.id;
    private final static int __ID_finishLatitude = StageSummary_.finishLatitude.id;
    private final static int __ID_finishLongitude = StageSummary_.finishLongitude.id;

    private final static int __ID_roadClosureStart = StageSummary_.roadClosureStart.id;
    private final static int __ID_roadClosureFinish = StageSummary_.roadClosureFinish.id;
    private final static int __ID_controlStartLatitude = StageSummary_.controlStartLatitude.id;
    private final static int __ID_controlStartLongitude = StageSummary_.controlStartLongitude.id;
    private final static int __ID_controlFinishLatitude = StageSummary_.controlFinishLatitude.id;
    private final static int __ID_controlFinishLongitude = StageSummary_.controlFinishLongitude.id;

    private final static int __ID_eventGuid = StageSummary_.eventGuid.id;
    /**
     * The two Date properties are not part of the string groups; they go through the long slots of
     * the final call.
     */
    private final static int __ID_startTime = StageSummary_.startTime.id;
    private final static int __ID_finishTime = StageSummary_.finishTime.id;

    /**
     * Ties the cursor to its transaction and native handle, and passes the entity metadata so the
     * base class knows the property layout.
     */
    public StageSummaryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StageSummary_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to the shared getter, so an object that was never stored reports 0.
     */
    @Override
    public long getId(StageSummary stageSummary) {
        return ID_GETTER.getId(stageSummary);
    }

    /**
     * @return ID of inserted item (new one, if ID was 0)
     */
    @Override
    @SuppressWarnings("unchecked")
    public long put(StageSummary stageSummary) {

        // First group of four strings. Each value is paired with its property id, or with 0 when
        // it is null, which makes the collector skip that slot. PUT_FLAG_FIRST starts a new
        // record, and the key is 0 here because the real id is sent only with the last call.
        String guid = stageSummary.getGuid();
        int idGuid = guid != null ? __ID_guid : 0;
        String name = stageSummary.getName();
        int idName = name != null ? __ID_name : 0;
        String number = stageSummary.getNumber();
        int idNumber = number != null ? __ID_number : 0;
        String length = stageSummary.getLength();
        int idLength = length != null ? __ID_length : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, idGuid, guid, idName, name, idNumber, number, idLength, length);

        String startLatitude = stageSummary.getStartLatitude();
        int idStartLatitude = startLatitude != null ? __ID_startLatitude : 0;
        String startLongitude = stageSummary.getStartLongitude();
        int idStartLongitude = startLongitude != null ? __ID_startLongitude : 0;
        String finishLatitude = stageSummary.getFinishLatitude();
        int idFinishLatitude = finishLatitude != null ? __ID_finishLatitude : 0;
        String finishLongitude = stageSummary.getFinishLongitude();
        int idFinishLongitude = finishLongitude != null ? __ID_finishLongitude : 0;
        // The middle groups pass flags 0, so they add to the record already begun without starting
        // or finishing it.
        collect400000(cursor, 0, 0, idStartLatitude, startLatitude, idStartLongitude, startLongitude, idFinishLatitude, finishLatitude, idFinishLongitude, finishLongitude);

        String roadClosureStart = stageSummary.getRoadClosureStart();
        int idRoadClosureStart = roadClosureStart != null ? __ID_roadClosureStart : 0;
        String roadClosureFinish = stageSummary.getRoadClosureFinish();
        int idRoadClosureFinish = roadClosureFinish != null ? __ID_roadClosureFinish : 0;
        String controlStartLatitude = stageSummary.getControlStartLatitude();
        int idControlStartLatitude = controlStartLatitude != null ? __ID_controlStartLatitude : 0;
        String controlStartLongitude = stageSummary.getControlStartLongitude();
        int idControlStartLongitude = controlStartLongitude != null ? __ID_controlStartLongitude : 0;
        collect400000(cursor, 0, 0, idRoadClosureStart, roadClosureStart, idRoadClosureFinish, roadClosureFinish, idControlStartLatitude, controlStartLatitude, idControlStartLongitude, controlStartLongitude);

        // The final call carries the real id and PUT_FLAG_COMPLETE, and returns the stored id; an
        // id of 0 asks the store for a new one. Its slots hold three strings, an unused byte-array
        // slot (0, null), then longs, ints, a float and a double. Both dates go into long slots as
        // epoch milliseconds, so a startTime 1000 ms after 1970 is sent as 1000, and every unused
        // slot is 0.
        Long id = stageSummary.getId();
        String controlFinishLatitude = stageSummary.getControlFinishLatitude();
        int idControlFinishLatitude = controlFinishLatitude != null ? __ID_controlFinishLatitude : 0;
        String controlFinishLongitude = stageSummary.getControlFinishLongitude();
        int idControlFinishLongitude = controlFinishLongitude != null ? __ID_controlFinishLongitude : 0;
        String eventGuid = stageSummary.getEventGuid();
        int idEventGuid = eventGuid != null ? __ID_eventGuid : 0;
        Date startTime = stageSummary.getStartTime();
        int idStartTime = startTime != null ? __ID_startTime : 0;
        Date finishTime = stageSummary.getFinishTime();
        int idFinishTime = finishTime != null ? __ID_finishTime : 0;
        long puttedId = collect313311(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE,
                idControlFinishLatitude, controlFinishLatitude, idControlFinishLongitude, controlFinishLongitude,
                idEventGuid, eventGuid,
                0, null,
                idStartTime, startTime != null ? startTime.getTime() : 0,
                idFinishTime, finishTime != null ? finishTime.getTime() : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writes the assigned id back so the caller's object matches the stored record, and a
        // later put of it updates instead of inserting.
        stageSummary.setId(puttedId);
        return puttedId;
    }

    /**
     * Reached through StageSummary_.__CURSOR_FACTORY; it only wraps the given transaction and
     * handle in a new cursor.
     */
    static final class Factory implements CursorFactory<StageSummary> {
        @Override
        public Cursor<StageSummary> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StageSummaryCursor(tx, cursor, boxStore);
        }
    }
}
