/*
 * Writes EventSummary objects into ObjectBox. The Factory lets the store open this cursor for a
 * transaction, and put packs the entity's fields into a single native collect call. The
 * property-id constants are copied from EventSummary_ when this class loads.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class EventSummaryCursor extends Cursor<EventSummary> {
    static final class Factory implements CursorFactory<EventSummary> {
        @Override
        public Cursor<EventSummary> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EventSummaryCursor(tx, cursor, boxStore);
        }
    }

    private static final EventSummary_.EventSummaryIdGetter ID_GETTER = EventSummary_.__ID_GETTER;

    private final static int __ID_guid = EventSummary_.guid.id;
    private final static int __ID_accountGuid = EventSummary_.accountGuid.id;
    private final static int __ID_endDate = EventSummary_.endDate.id;
    private final static int __ID_startDate = EventSummary_.startDate.id;
    private final static int __ID_name = EventSummary_.name.id;


    public EventSummaryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EventSummary_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(EventSummary entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(EventSummary entity) {
        // A null id is passed as 0, which ObjectBox treats as a new object and gives a fresh id.
        Long entityId = entity.getId();
        String guid = entity.getGuid();
        // Each property id is replaced by 0 when its value is null, so collect ignores that slot
        // and writes nothing for it.
        int __id_guid = guid != null ? __ID_guid : 0;
        String accountGuid = entity.getAccountGuid();
        int __id_accountGuid = accountGuid != null ? __ID_accountGuid : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        Date endDate = entity.getEndDate();
        int __id_endDate = endDate != null ? __ID_endDate : 0;
        Date startDate = entity.getStartDate();
        int __id_startDate = startDate != null ? __ID_startDate : 0;


        // Arguments come in id/value pairs: three string slots, an empty byte-array slot, the two
        // dates as epoch milliseconds, then zero-filled numeric slots. getTime runs only when the
        // paired id is non-zero, so a null date is never dereferenced.
        long id = collect313311(this.cursor, entityId != null ? entityId.longValue() : 0, 3, __id_guid, guid, __id_accountGuid, accountGuid, __id_name, name, 0, null, __id_endDate, __id_endDate != 0 ? endDate.getTime() : 0, __id_startDate, __id_startDate != 0 ? startDate.getTime() : 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writes the assigned id back so that a later put of the same object updates it instead of
        // inserting a new one.
        entity.setId(id);
        return id;
    }
}
