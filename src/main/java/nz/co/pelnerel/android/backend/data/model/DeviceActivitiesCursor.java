/*
 * Writes DeviceActivities objects into an ObjectBox store through a native cursor. The store gets
 * cursors from the nested Factory, which DeviceActivities_ exposes as its cursor factory. put
 * reads each field through the entity's getters and sends them in six batches, one per native
 * collect call, using property ids cached from DeviceActivities_. The first batch opens the
 * record, and the last closes it, returns the id and has it written back onto the entity.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for DeviceActivities.
 */
public final class DeviceActivitiesCursor extends Cursor<DeviceActivities> {

    /**
     * Builds a cursor bound to the given transaction and native handle; it keeps no state of its
     * own.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<DeviceActivities> {
        @Override
        public Cursor<DeviceActivities> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DeviceActivitiesCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The same getter instance DeviceActivities_ hands out, so both read the id straight from the
     * entity's id field.
     */
    private static final DeviceActivities_.DeviceActivitiesIdGetter ID_GETTER = DeviceActivities_.__ID_GETTER;

    /**
     * Property ids are copied once at class load from the Property definitions in
     * DeviceActivities_, so put sends the schema's numbers; for example guid is 2 and travelling
     * is 22.
     */
    private final static int __ID_guid = DeviceActivities_.guid.id;
    private final static int __ID_deviceGuid = DeviceActivities_.deviceGuid.id;
    private final static int __ID_address = DeviceActivities_.address.id;
    private final static int __ID_address1 = DeviceActivities_.address1.id;
    private final static int __ID_address2 = DeviceActivities_.address2.id;
    private final static int __ID_cityTown = DeviceActivities_.cityTown.id;
    private final static int __ID_country = DeviceActivities_.country.id;
    private final static int __ID_dateTimeFinish = DeviceActivities_.dateTimeFinish.id;
    private final static int __ID_dateTimeStart = DeviceActivities_.dateTimeStart.id;
    private final static int __ID_driverName = DeviceActivities_.driverName.id;
    private final static int __ID_distance = DeviceActivities_.distance.id;
    private final static int __ID_duration = DeviceActivities_.duration.id;
    private final static int __ID_engineSeconds = DeviceActivities_.engineSeconds.id;
    private final static int __ID_idlingSeconds = DeviceActivities_.idlingSeconds.id;
    private final static int __ID_placeColor = DeviceActivities_.placeColor.id;
    private final static int __ID_placeGuid = DeviceActivities_.placeGuid.id;
    private final static int __ID_placeName = DeviceActivities_.placeName.id;
    private final static int __ID_placeType = DeviceActivities_.placeType.id;
    private final static int __ID_postCode = DeviceActivities_.postCode.id;
    private final static int __ID_state = DeviceActivities_.state.id;
    private final static int __ID_travelling = DeviceActivities_.travelling.id;
    private final static int __ID_workingSeconds = DeviceActivities_.workingSeconds.id;
    private final static int __ID_latitude = DeviceActivities_.latitude.id;
    private final static int __ID_longitude = DeviceActivities_.longitude.id;

    public DeviceActivitiesCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceActivities_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DeviceActivities entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Each field is paired with its property id, or with 0 when it is null; an id of 0 leaves that
     * slot out, so null fields are not stored. Only the first batch carries PUT_FLAG_FIRST, and
     * only the last carries PUT_FLAG_COMPLETE and the entity id, so the batch order must stay as
     * it is.
     */
    @Override
    public long put(DeviceActivities entity) {
        String guid = entity.getGuid();
        int __id1 = guid != null ? __ID_guid : 0;
        String deviceGuid = entity.getDeviceGuid();
        int __id2 = deviceGuid != null ? __ID_deviceGuid : 0;
        String address = entity.getAddress();
        int __id3 = address != null ? __ID_address : 0;
        String address1 = entity.getAddress1();
        int __id4 = address1 != null ? __ID_address1 : 0;

        // The key argument is 0 here because only the closing call passes the entity id.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, guid, __id2, deviceGuid, __id3, address, __id4, address1);

        String address2 = entity.getAddress2();
        int __id5 = address2 != null ? __ID_address2 : 0;
        String cityTown = entity.getCityTown();
        int __id6 = cityTown != null ? __ID_cityTown : 0;
        String country = entity.getCountry();
        int __id7 = country != null ? __ID_country : 0;
        String driverName = entity.getDriverName();
        int __id8 = driverName != null ? __ID_driverName : 0;

        // Middle batches carry no flags and only add properties to the record already opened.
        collect400000(cursor, 0, 0, __id5, address2, __id6, cityTown, __id7, country, __id8, driverName);

        String placeColor = entity.getPlaceColor();
        int __id9 = placeColor != null ? __ID_placeColor : 0;
        String placeGuid = entity.getPlaceGuid();
        int __id10 = placeGuid != null ? __ID_placeGuid : 0;
        String placeName = entity.getPlaceName();
        int __id11 = placeName != null ? __ID_placeName : 0;
        String placeType = entity.getPlaceType();
        int __id12 = placeType != null ? __ID_placeType : 0;

        collect400000(cursor, 0, 0, __id9, placeColor, __id10, placeGuid, __id11, placeName, __id12, placeType);

        String postCode = entity.getPostCode();
        int __id13 = postCode != null ? __ID_postCode : 0;
        String state = entity.getState();
        int __id14 = state != null ? __ID_state : 0;
        String latitude = entity.getLatitude();
        int __id23 = latitude != null ? __ID_latitude : 0;
        String longitude = entity.getLongitude();
        int __id24 = longitude != null ? __ID_longitude : 0;

        // latitude and longitude are strings, so they go in a string batch rather than with the
        // numbers.
        collect400000(cursor, 0, 0, __id13, postCode, __id14, state, __id23, latitude, __id24, longitude);

        java.util.Date dateTimeFinish = entity.getDateTimeFinish();
        int __id15 = dateTimeFinish != null ? __ID_dateTimeFinish : 0;
        java.util.Date dateTimeStart = entity.getDateTimeStart();
        int __id16 = dateTimeStart != null ? __ID_dateTimeStart : 0;
        Double distance = entity.getDistance();
        int __id17 = distance != null ? __ID_distance : 0;
        Double duration = entity.getDuration();
        int __id18 = duration != null ? __ID_duration : 0;
        Double engineSeconds = entity.getEngineSeconds();
        int __id19 = engineSeconds != null ? __ID_engineSeconds : 0;

        // Dates go in as epoch milliseconds from getTime, and the three 0, 0 pairs fill unused
        // slots. Distance 12.5 is sent as id 12 with value 12.5, while a null duration sends id 0
        // with value 0 and is skipped.
        collect002033(cursor, 0, 0, __id15, __id15 != 0 ? dateTimeFinish.getTime() : 0, __id16, __id16 != 0 ? dateTimeStart.getTime() : 0, 0, 0, 0, 0, 0, 0, __id17, __id17 != 0 ? distance : 0, __id18, __id18 != 0 ? duration : 0, __id19, __id19 != 0 ? engineSeconds : 0);

        Boolean travelling = entity.getTravelling();
        int __id20 = travelling != null ? __ID_travelling : 0;
        Double idlingSeconds = entity.getIdlingSeconds();
        int __id21 = idlingSeconds != null ? __ID_idlingSeconds : 0;
        Double workingSeconds = entity.getWorkingSeconds();
        int __id22 = workingSeconds != null ? __ID_workingSeconds : 0;

        // The Boolean is sent as a number, so TRUE becomes id 22 with value 1, FALSE becomes id 22
        // with value 0, and null becomes id 0 and is dropped.
        long __assignedId = collect002033(cursor, entity.id, PUT_FLAG_COMPLETE, __id20, __id20 != 0 ? (travelling ? 1 : 0) : 0, 0, 0, 0, 0, 0, 0, 0, 0, __id21, __id21 != 0 ? idlingSeconds : 0, __id22, __id22 != 0 ? workingSeconds : 0, 0, 0);

        // The object now carries the id that the store returned for it.
        entity.id = __assignedId;
        return __assignedId;
    }
}
