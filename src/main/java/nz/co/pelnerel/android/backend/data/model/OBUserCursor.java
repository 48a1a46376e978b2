/*
 * Writes OBUser entities through an ObjectBox cursor. put reads each field, pairs it with its
 * property id taken from OBUser_, and passes the pairs in five collect calls that each hold a
 * fixed set of string and number slots. The last call returns the key the store used, which put
 * copies back onto the entity. The id getter is shared from OBUser_ as well.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor for "OBUser".
 */
public final class OBUserCursor extends Cursor<OBUser> {
    /**
     * ObjectBox opens cursors through this factory, which OBUser_ exposes as __CURSOR_FACTORY.
     */
    @Internal
    static final class Factory implements CursorFactory<OBUser> {
        @Override
        public Cursor<OBUser> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new OBUserCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private final static OBUser_.OBUserIdGetter ID_GETTER = OBUser_.__ID_GETTER;


    /**
     * Property ids are read once at class load, so put does not look them up on every call; they
     * equal the third constructor argument in OBUser_, for example guid is 2 and tags is 23.
     */
    private final static int __ID_guid = OBUser_.guid.id;
    private final static int __ID_dirty = OBUser_.dirty.id;
    private final static int __ID_delete = OBUser_.delete.id;
    private final static int __ID_accountGuid = OBUser_.accountGuid.id;
    private final static int __ID_accountName = OBUser_.accountName.id;
    private final static int __ID_deviceGuid = OBUser_.deviceGuid.id;
    private final static int __ID_drivingLicence = OBUser_.drivingLicence.id;
    private final static int __ID_email = OBUser_.email.id;
    private final static int __ID_firstName = OBUser_.firstName.id;
    private final static int __ID_lastName = OBUser_.lastName.id;
    private final static int __ID_username = OBUser_.username.id;
    private final static int __ID_isDocketHasTemperature = OBUser_.isDocketHasTemperature.id;
    private final static int __ID_loginHubometerPrompt = OBUser_.loginHubometerPrompt.id;
    private final static int __ID_loginRunPrompt = OBUser_.loginRunPrompt.id;
    private final static int __ID_loginTrailerPrompt = OBUser_.loginTrailerPrompt.id;
    private final static int __ID_loginVehiclePrompt = OBUser_.loginVehiclePrompt.id;
    private final static int __ID_pin = OBUser_.pin.id;
    private final static int __ID_mobile = OBUser_.mobile.id;
    private final static int __ID_phone = OBUser_.phone.id;
    private final static int __ID_managerUserGuid = OBUser_.managerUserGuid.id;
    private final static int __ID_vehicleRequired = OBUser_.vehicleRequired.id;
    private final static int __ID_tags = OBUser_.tags.id;
    /**
     * One converter per cursor, used by put to turn tags into JSON text.
     */
    private final OBUser.StringListConverter tagsConverter = new OBUser.StringListConverter();

    public OBUserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OBUser_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OBUser entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(OBUser entity) {
        String guid = entity.guid;
        // A null field gets id 0 in its slot, which leaves that value out of the record instead of
        // writing it.
        int __id2 = guid != null ? __ID_guid : 0;
        String accountGuid = entity.accountGuid;
        int __id5 = accountGuid != null ? __ID_accountGuid : 0;
        String accountName = entity.accountName;
        int __id6 = accountName != null ? __ID_accountName : 0;
        String deviceGuid = entity.deviceGuid;
        int __id7 = deviceGuid != null ? __ID_deviceGuid : 0;

      
        // Flag 1 starts a new record, so this call must come first; its four string slots take
        // guid, accountGuid, accountName and deviceGuid.
        collect400000(cursor, 0, 1,
            __id2, guid, __id5, accountGuid, __id6, accountName, __id7, deviceGuid);
        String drivingLicence = entity.drivingLicence;
        int __id8 = drivingLicence != null ? __ID_drivingLicence : 0;
        String email = entity.email;
        int __id9 = email != null ? __ID_email : 0;
        String firstName = entity.firstName;
        int __id10 = firstName != null ? __ID_firstName : 0;
        String lastName = entity.lastName;
        int __id11 = lastName != null ? __ID_lastName : 0;

      
                // Middle chunks pass flag 0 and add four more strings each.
                collect400000(cursor, 0, 0,
                __id8, drivingLicence, __id9, email, __id10, firstName, __id11, lastName);
        String username = entity.username;
        int __id12 = username != null ? __ID_username : 0;
        String pin = entity.pin;
        int __id18 = pin != null ? __ID_pin : 0;
        String mobile = entity.mobile;
        int __id19 = mobile != null ? __ID_mobile : 0;
        String phone = entity.phone;
        int __id20 = phone != null ? __ID_phone : 0;

      
                collect400000(cursor, 0, 0,
                __id12, username, __id18, pin, __id19, mobile, __id20, phone);
        String managerUserGuid = entity.managerUserGuid;
        int __id21 = managerUserGuid != null ? __ID_managerUserGuid : 0;
        List<String> tags = entity.tags;
        int __id23 = tags != null ? __ID_tags : 0;
        // dirty and delete are boxed and may be null; in the call below, __id3 != 0 and __id4 != 0
        // are checked before unboxing, so a null never throws and is simply left out.
        Boolean dirty = entity.dirty;
        int __id3 = dirty != null ? __ID_dirty : 0;
        Boolean delete = entity.delete;
        int __id4 = delete != null ? __ID_delete : 0;

      
                // Carries the last strings, the tags JSON, the two nullable flags and four
                // primitive booleans as 0 or 1; the pairs of 0 with null or 0 with 0 fill slots
                // this entity does not use.
                collect313311(cursor, 0, 0,
                __id21, managerUserGuid, __id23, __id23 != 0 ? tagsConverter.convertToDatabaseValue(tags) : null, 0, null, 0, null,
                __id3, __id3 != 0 && dirty ? 1 : 0, __id4, __id4 != 0 && delete ? 1 : 0,
                __ID_isDocketHasTemperature, entity.isDocketHasTemperature ? 1 : 0,
                __ID_loginHubometerPrompt, entity.loginHubometerPrompt ? 1 : 0,
                __ID_loginRunPrompt, entity.loginRunPrompt ? 1 : 0,
                __ID_loginTrailerPrompt, entity.loginTrailerPrompt ? 1 : 0,
                0, 0, 0, 0);
        long __assignedId;
        // Flag 2 completes the record, with entity.id as the key plus the last two booleans; the
        // call returns the id the store used, which is newly assigned when entity.id was 0.
        long __id1 = 
          collect004000(cursor, entity.id, 2, __ID_loginVehiclePrompt, entity.loginVehiclePrompt ? 1 : 0, __ID_vehicleRequired, entity.vehicleRequired ? 1 : 0
        , 0, 0, 0, 0);

        // Writing the id back makes a later put of the same object update this record instead of
        // inserting another.
        entity.id = __assignedId = __id1;
        return __assignedId;
    }
}
