/*
 * Writes Track objects into ObjectBox and reads their ids. put pulls every field through Track's
 * getters and sends them to the native cursor in six collect calls, each pairing values with
 * column ids cached from Track_. The last call carries the entity id, gets back the assigned id
 * and stores it on the entity. Track_ hands out Factory as its cursor factory, and Factory builds
 * each cursor from a transaction, a handle and the store.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor for "Track".
 */
public final class TrackCursor extends Cursor<Track> {

    /**
     * Shares Track_'s id reader, so getId reads the same public id field that put writes.
     */
    private final static Track_.TrackIdGetter ID_GETTER = Track_.__ID_GETTER;

    /**
     * Column ids are copied once from Track_'s Property objects. They run from 2 to 26, never 0,
     * and put relies on that when it uses 0 to mean absent.
     */
    private final static int __ID_guid = Track_.guid.id;
    private final static int __ID_avgSpeed = Track_.avgSpeed.id;
    private final static int __ID_created = Track_.created.id;
    private final static int __ID_distance = Track_.distance.id;
    private final static int __ID_maxSpeed = Track_.maxSpeed.id;
    private final static int __ID_name = Track_.name.id;
    private final static int __ID_finishAddress1 = Track_.finishAddress1.id;
    private final static int __ID_finishAddress2 = Track_.finishAddress2.id;
    private final static int __ID_finishCityTown = Track_.finishCityTown.id;
    private final static int __ID_finishDateTime = Track_.finishDateTime.id;
    private final static int __ID_finishLocation = Track_.finishLocation.id;
    private final static int __ID_finishLatitude = Track_.finishLatitude.id;
    private final static int __ID_finishLongitude = Track_.finishLongitude.id;
    private final static int __ID_finishPostCode = Track_.finishPostCode.id;
    private final static int __ID_finishState = Track_.finishState.id;
    private final static int __ID_startAddress1 = Track_.startAddress1.id;
    private final static int __ID_startAddress2 = Track_.startAddress2.id;
    private final static int __ID_startCityTown = Track_.startCityTown.id;
    private final static int __ID_startDateTime = Track_.startDateTime.id;
    private final static int __ID_startLocation = Track_.startLocation.id;
    private final static int __ID_startLatitude = Track_.startLatitude.id;
    private final static int __ID_startLongitude = Track_.startLongitude.id;
    private final static int __ID_startPostCode = Track_.startPostCode.id;
    private final static int __ID_startState = Track_.startState.id;
    private final static int __ID_deviceGuid = Track_.deviceGuid.id;

    public TrackCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes Track_.__INSTANCE so the base cursor has this entity's metadata.
        super(tx, cursor, Track_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Track entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Track entity) {
        String guid = entity.getGuid();
        // A null value gets column id 0, which the collect call treats as no value, so the column
        // is left unset rather than written. For example, a null guid sends the pair 0 and null.
        int __id1 = guid != null ? __ID_guid : 0;
        String avgSpeed = entity.getAvgSpeed();
        int __id2 = avgSpeed != null ? __ID_avgSpeed : 0;
        String created = entity.getCreated();
        int __id3 = created != null ? __ID_created : 0;
        String distance = entity.getDistance();
        int __id4 = distance != null ? __ID_distance : 0;

        // First of the chained calls: flags 1 and id argument 0. Its result is ignored, and only
        // the final collect313311 completes the put, so these calls must stay in this order.
        collect400000(cursor, 0, 1, __id1, guid, __id2, avgSpeed, __id3, created, __id4, distance);

        String maxSpeed = entity.getMaxSpeed();
        int __id5 = maxSpeed != null ? __ID_maxSpeed : 0;
        String name = entity.getName();
        int __id6 = name != null ? __ID_name : 0;
        String finishAddress1 = entity.getFinishAddress1();
        int __id7 = finishAddress1 != null ? __ID_finishAddress1 : 0;
        String finishAddress2 = entity.getFinishAddress2();
        int __id8 = finishAddress2 != null ? __ID_finishAddress2 : 0;

        // Middle calls pass flags 0 and four more strings each; fields go four at a time because
        // this collect variant has exactly four string slots.
        collect400000(cursor, 0, 0, __id5, maxSpeed, __id6, name, __id7, finishAddress1, __id8, finishAddress2);

        String finishCityTown = entity.getFinishCityTown();
        int __id9 = finishCityTown != null ? __ID_finishCityTown : 0;
        String finishLocation = entity.getFinishLocation();
        int __id10 = finishLocation != null ? __ID_finishLocation : 0;
        String finishLatitude = entity.getFinishLatitude();
        int __id11 = finishLatitude != null ? __ID_finishLatitude : 0;
        String finishLongitude = entity.getFinishLongitude();
        int __id12 = finishLongitude != null ? __ID_finishLongitude : 0;

        collect400000(cursor, 0, 0, __id9, finishCityTown, __id10, finishLocation, __id11, finishLatitude, __id12, finishLongitude);

        String finishPostCode = entity.getFinishPostCode();
        int __id13 = finishPostCode != null ? __ID_finishPostCode : 0;
        String finishState = entity.getFinishState();
        int __id14 = finishState != null ? __ID_finishState : 0;
        String startAddress1 = entity.getStartAddress1();
        int __id15 = startAddress1 != null ? __ID_startAddress1 : 0;
        String startAddress2 = entity.getStartAddress2();
        int __id16 = startAddress2 != null ? __ID_startAddress2 : 0;

        collect400000(cursor, 0, 0, __id13, finishPostCode, __id14, finishState, __id15, startAddress1, __id16, startAddress2);

        String startCityTown = entity.getStartCityTown();
        int __id17 = startCityTown != null ? __ID_startCityTown : 0;
        String startLocation = entity.getStartLocation();
        int __id18 = startLocation != null ? __ID_startLocation : 0;
        String startLatitude = entity.getStartLatitude();
        int __id19 = startLatitude != null ? __ID_startLatitude : 0;
        String startLongitude = entity.getStartLongitude();
        int __id20 = startLongitude != null ? __ID_startLongitude : 0;

        collect400000(cursor, 0, 0, __id17, startCityTown, __id18, startLocation, __id19, startLatitude, __id20, startLongitude);

        String startPostCode = entity.getStartPostCode();
        int __id21 = startPostCode != null ? __ID_startPostCode : 0;
        String startState = entity.getStartState();
        int __id22 = startState != null ? __ID_startState : 0;
        String deviceGuid = entity.getDeviceGuid();
        int __id23 = deviceGuid != null ? __ID_deviceGuid : 0;

        // The dates are gathered last because only the final call has long slots; getTime turns
        // each into milliseconds since the epoch.
        Date finishDateTime = entity.getFinishDateTime();
        int __id24 = finishDateTime != null ? __ID_finishDateTime : 0;
        Date startDateTime = entity.getStartDateTime();
        int __id25 = startDateTime != null ? __ID_startDateTime : 0;

        // Final call, with flags 2. It passes entity.id, where 0 for a new Track lets the store
        // assign an id, then three strings, an empty byte-array slot, the two dates as longs plus
        // one spare long, and zeroed int, float and double slots. The getTime guard tests the
        // column id rather than null, so it stays correct only while column ids are nonzero. For
        // example, a null finishDateTime gives __id24 0 and value 0, while a set startDateTime
        // sends its milliseconds.
        long __assignedId = collect313311(cursor, entity.id, 2,
                __id21, startPostCode, __id22, startState, __id23, deviceGuid, 0, null,
                __id24, __id24 != 0 ? finishDateTime.getTime() : 0, __id25, __id25 != 0 ? startDateTime.getTime() : 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // Writes the assigned id back so a second put of the same object updates that row instead
        // of adding another one.
        entity.id = __assignedId;

        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Track> {
        @Override
        public Cursor<Track> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Called with a transaction and a native cursor handle; every call creates a new
            // TrackCursor.
            return new TrackCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

}
