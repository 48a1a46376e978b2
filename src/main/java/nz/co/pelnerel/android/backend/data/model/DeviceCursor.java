/*
 * Writes a Device entity into an ObjectBox store as one record built up over several native
 * collect calls. Each property's numeric id is cached from Device_ when the class loads. put reads
 * the entity's getters, pairs each non-null value with its id, and sends the pairs in batches:
 * eight calls of four strings each, then two mixed-type calls. The first batch carries
 * PUT_FLAG_FIRST and the last carries PUT_FLAG_COMPLETE and the entity's id, so the batches must
 * run in this order on one cursor. The id the store returns is written back into the entity, and
 * Factory builds a cursor for a given transaction and native cursor handle.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DeviceCursor extends Cursor<Device> {
    /**
     * Reads the id field straight from a Device; it is the same instance Device_ hands out, so
     * both classes get ids the same way.
     */
    private static final Device_.DeviceIdGetter ID_GETTER = Device_.__ID_GETTER;

    /**
     * Property ids are cached once from Device_, so put does no lookup per call; each is the third
     * constructor argument there, for example __ID_guid is 2 and __ID_dirty is 39.
     */
    private static final int __ID_guid = Device_.guid.id;
    private static final int __ID_dirty = Device_.dirty.id;
    private static final int __ID_name = Device_.name.id;
    private static final int __ID_latitude = Device_.latitude.id;
    private static final int __ID_longitude = Device_.longitude.id;
    private static final int __ID_altitude = Device_.altitude.id;
    private static final int __ID_battery = Device_.battery.id;
    private static final int __ID_speed = Device_.speed.id;
    private static final int __ID_heading = Device_.heading.id;
    private static final int __ID_type = Device_.type.id;
    private static final int __ID_typeGuid = Device_.typeGuid.id;
    private static final int __ID_odometer = Device_.odometer.id;
    private static final int __ID_hourmeter = Device_.hourmeter.id;
    private static final int __ID_hubometer = Device_.hubometer.id;
    private static final int __ID_status = Device_.status.id;
    private static final int __ID_dateTime = Device_.dateTime.id;
    private static final int __ID_address1 = Device_.address1.id;
    private static final int __ID_address2 = Device_.address2.id;
    private static final int __ID_addressName = Device_.addressName.id;
    private static final int __ID_alternateDeviceId = Device_.alternateDeviceId.id;
    private static final int __ID_cityTown = Device_.cityTown.id;
    private static final int __ID_country = Device_.country.id;
    private static final int __ID_state = Device_.state.id;
    private static final int __ID_postCode = Device_.postCode.id;
    private static final int __ID_duration = Device_.duration.id;
    private static final int __ID_weight = Device_.weight.id;
    private static final int __ID_cofDue = Device_.cofDue.id;
    private static final int __ID_wofDue = Device_.wofDue.id;
    private static final int __ID_regDue = Device_.regDue.id;
    private static final int __ID_serviceDue = Device_.serviceDue.id;
    private static final int __ID_registrationNumber = Device_.registrationNumber.id;
    private static final int __ID_lastImmobilize = Device_.lastImmobilize.id;
    private static final int __ID_immobilizeOn = Device_.immobilizeOn.id;
    private static final int __ID_immobilizeInstalled = Device_.immobilizeInstalled.id;
    private static final int __ID_updatedDate = Device_.updatedDate.id;
    private static final int __ID_ignitionOn = Device_.ignitionOn.id;
    private static final int __ID_hidden = Device_.hidden.id;
    private static final int __ID_hasHubometer = Device_.hasHubometer.id;
    private static final int __ID_hasHourmeter = Device_.hasHourmeter.id;
    private static final int __ID_hasRuc = Device_.hasRuc.id;
    private static final int __ID_serviceBy = Device_.serviceBy.id;
    private static final int __ID_categoryGuid = Device_.categoryGuid.id;
    private static final int __ID_userGuid = Device_.userGuid.id;
    private static final int __ID_selectedAccountGuid = Device_.selectedAccountGuid.id;
    private static final int __ID_userCanSee = Device_.userCanSee.id;
    private static final int __ID_driverName = Device_.driverName.id;
    private static final int __ID_makeModel = Device_.makeModel.id;
    private static final int __ID_reminderCount = Device_.reminderCount.id;
    private static final int __ID_reminderSeverity = Device_.reminderSeverity.id;
    private static final int __ID_logbookRuleGuid = Device_.logbookRuleGuid.id;

    /**
     * The transaction and native cursor handle come from the store, and Device_.__INSTANCE gives
     * the base Cursor the entity's property metadata.
     */
    public DeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Device_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Device entity) {
        // Delegates to the shared id getter, which returns the entity's id field as it stands with
        // no check; a Device not yet put still has the id it was created with.
        return ID_GETTER.getId(entity);
    }

    /**
     * @noinspection ConstantConditions
     */
    @Override
    public long put(Device entity) {
        // Each value is paired with its property id, or with 0 when the value is null, and a slot
        // whose id is 0 is left out of the record, so a null field is not written; a null guid
        // gives (0, null) and a set one gives (2, guid).
        String guid = entity.getGuid();
        int __id1 = guid != null? __ID_guid : 0;
        String name = entity.getName();
        int __id2 = name != null? __ID_name : 0;
        String latitude = entity.getLatitude();
        int __id3 = latitude != null? __ID_latitude : 0;
        String longitude = entity.getLongitude();
        int __id4 = longitude != null? __ID_longitude : 0;

        // Opens the record: PUT_FLAG_FIRST with key 0 starts it, and the real key is only supplied
        // on the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, guid, __id2, name, __id3, latitude, __id4, longitude);

        String altitude = entity.getAltitude();
        int __id6 = altitude != null? __ID_altitude : 0;
        String speed = entity.getSpeed();
        int __id7 = speed != null? __ID_speed : 0;
        String heading = entity.getHeading();
        int __id8 = heading != null? __ID_heading : 0;
        String type = entity.getType();
        int __id9 = type != null? __ID_type : 0;

        // Middle batches pass flag 0 and add to the record the first call opened; the grouping of
        // properties need not follow the ordinals in Device_, because every value travels with its
        // own id.
        collect400000(cursor, 0, 0, __id6, altitude, __id7, speed, __id8, heading, __id9, type);

        String typeGuid = entity.getTypeGuid();
        int __id11 = typeGuid != null? __ID_typeGuid : 0;
        String odometer = entity.getOdometer();
        int __id12 = odometer != null? __ID_odometer : 0;
        String hourmeter = entity.getHourmeter();
        int __id13 = hourmeter != null? __ID_hourmeter : 0;
        String hubometer = entity.getHubometer();
        int __id14 = hubometer != null? __ID_hubometer : 0;

        collect400000(cursor, 0, 0, __id11, typeGuid, __id12, odometer, __id13, hourmeter, __id14, hubometer);

        String status = entity.getStatus();
        int __id16 = status != null? __ID_status : 0;
        String dateTime = entity.getDateTime();
        int __id17 = dateTime != null? __ID_dateTime : 0;
        String address1 = entity.getAddress1();
        int __id18 = address1 != null? __ID_address1 : 0;
        String address2 = entity.getAddress2();
        int __id19 = address2 != null? __ID_address2 : 0;

        collect400000(cursor, 0, 0, __id16, status, __id17, dateTime, __id18, address1, __id19, address2);

        String addressName = entity.getAddressName();
        int __id21 = addressName != null? __ID_addressName : 0;
        String alternateDeviceId = entity.getAlternateDeviceId();
        int __id22 = alternateDeviceId != null? __ID_alternateDeviceId : 0;
        String cityTown = entity.getCityTown();
        int __id23 = cityTown != null? __ID_cityTown : 0;
        String country = entity.getCountry();
        int __id24 = country != null? __ID_country : 0;

        collect400000(cursor, 0, 0, __id21, addressName, __id22, alternateDeviceId, __id23, cityTown, __id24, country);

        String state = entity.getState();
        int __id26 = state != null? __ID_state : 0;
        String postCode = entity.getPostCode();
        int __id27 = postCode != null? __ID_postCode : 0;
        String duration = entity.getDuration();
        int __id28 = duration != null? __ID_duration : 0;
        String cofDue = entity.getCofDue();
        int __id29 = cofDue != null? __ID_cofDue : 0;

        collect400000(cursor, 0, 0, __id26, state, __id27, postCode, __id28, duration, __id29, cofDue);

        String wofDue = entity.getWofDue();
        int __id31 = wofDue != null? __ID_wofDue : 0;
        String regDue = entity.getRegDue();
        int __id32 = regDue != null? __ID_regDue : 0;
        String serviceDue = entity.getServiceDue();
        int __id33 = serviceDue != null? __ID_serviceDue : 0;
        String registrationNumber = entity.getRegistrationNumber();
        int __id34 = registrationNumber != null? __ID_registrationNumber : 0;

        collect400000(cursor, 0, 0, __id31, wofDue, __id32, regDue, __id33, serviceDue, __id34, registrationNumber);

        String lastImmobilize = entity.getLastImmobilize();
        int __id36 = lastImmobilize != null? __ID_lastImmobilize : 0;
        String updatedDate = entity.getUpdatedDate();
        int __id37 = updatedDate != null? __ID_updatedDate : 0;
        String serviceBy = entity.getServiceBy();
        int __id38 = serviceBy != null? __ID_serviceBy : 0;
        String categoryGuid = entity.getCategoryGuid();
        int __id39 = categoryGuid != null? __ID_categoryGuid : 0;

        collect400000(cursor, 0, 0, __id36, lastImmobilize, __id37, updatedDate, __id38, serviceBy, __id39, categoryGuid);

        String userGuid = entity.getUserGuid();
        int __id41 = userGuid != null? __ID_userGuid : 0;
        String selectedAccountGuid = entity.getSelectedAccountGuid();
        int __id42 = selectedAccountGuid != null? __ID_selectedAccountGuid : 0;
        String driverName = entity.getDriverName();
        int __id43 = driverName != null? __ID_driverName : 0;
        String makeModel = entity.getMakeModel();
        int __id44 = makeModel != null? __ID_makeModel : 0;

        collect400000(cursor, 0, 0, __id41, userGuid, __id42, selectedAccountGuid, __id43, driverName, __id44, makeModel);

        String logbookRuleGuid = entity.getLogbookRuleGuid();
        int __id46 = logbookRuleGuid != null? __ID_logbookRuleGuid : 0;
        // The Integer, Boolean and Double getters from here on may return null, so each such value
        // is unboxed only after its id check.
        Integer reminderCount = entity.getReminderCount();
        int __id47 = reminderCount != null? __ID_reminderCount : 0;
        Integer reminderSeverity = entity.getReminderSeverity();
        int __id48 = reminderSeverity != null? __ID_reminderSeverity : 0;
        Boolean dirty = entity.isDirty();
        int __id49 = dirty != null? __ID_dirty : 0;
        Boolean immobilizeOn = entity.getImmobilizeOn();
        int __id50 = immobilizeOn != null? __ID_immobilizeOn : 0;
        Boolean immobilizeInstalled = entity.getImmobilizeInstalled();
        int __id51 = immobilizeInstalled != null? __ID_immobilizeInstalled : 0;
        Boolean ignitionOn = entity.isIgnitionOn();
        int __id52 = ignitionOn != null? __ID_ignitionOn : 0;
        float far = 0;
        Double battery = entity.getBattery();
        int __id53 = battery != null? __ID_battery : 0;

        // The slots are three strings, one byte array, three longs, three ints, one float and one
        // double, in that order; here the longs carry reminderCount, reminderSeverity and dirty,
        // the ints the immobilize and ignition flags, and the double battery. The id guards keep a
        // null wrapper from being unboxed, which would throw a NullPointerException. Booleans
        // become 1 or 0: dirty TRUE sends (39, 1), FALSE sends (39, 0), and null sends (0, 0), so
        // that slot is skipped.
        collect313311(cursor, 0, 0, __id46, logbookRuleGuid, 0, null, 0, null, 0, null, __id47, __id47 != 0 ? reminderCount : 0, __id48, __id48 != 0 ? reminderSeverity : 0, __id49, __id49 != 0 && dirty ? 1 : 0,
                __id50, __id50 != 0 && immobilizeOn ? 1 : 0, __id51, __id51 != 0 && immobilizeInstalled ? 1 : 0, __id52, __id52 != 0 && ignitionOn ? 1 : 0,
                0, far, __id53, __id53 != 0 ? battery : 0);

        Boolean hidden = entity.isHidden();
        int __id54 = hidden != null? __ID_hidden : 0;
        Boolean hasHubometer = entity.getHasHubometer();
        int __id55 = hasHubometer != null? __ID_hasHubometer : 0;
        Boolean hasHourmeter = entity.getHasHourmeter();
        int __id56 = hasHourmeter != null? __ID_hasHourmeter : 0;
        Boolean hasRuc = entity.getHasRuc();
        int __id57 = hasRuc != null? __ID_hasRuc : 0;
        Double weight = entity.getWeight();
        int __id58 = weight != null? __ID_weight : 0;

        // Closes the record with PUT_FLAG_COMPLETE and entity.id; ObjectBox assigns a new id when
        // this is 0 and otherwise replaces the stored object with that id. userCanSee is a
        // primitive boolean, so it always goes with its real id and is never skipped, while the
        // third int slot is sent empty with id 0.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __id54, __id54 != 0 && hidden ? 1 : 0, __id55, __id55 != 0 && hasHubometer ? 1 : 0,
                __id56, __id56 != 0 && hasHourmeter ? 1 : 0, __id57, __id57 != 0 && hasRuc ? 1 : 0, __ID_userCanSee, entity.isUserCanSee() ? 1 : 0, 0, 0, 0, far,
                __id58, __id58 != 0 ? weight : 0);

        // Writes the assigned id back, so a later put of the same object updates that record
        // instead of inserting a new one.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Reached through Device_.__CURSOR_FACTORY; each call makes a fresh DeviceCursor for the
     * transaction and native handle it is given.
     */
    static final class Factory implements CursorFactory<Device> {
        @Override
        public Cursor<Device> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DeviceCursor(tx, cursor, boxStore);
        }
    }
}
