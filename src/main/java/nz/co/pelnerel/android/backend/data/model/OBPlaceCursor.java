/*
 * Writes OBPlace entities into the ObjectBox store through the native cursor the library gives
 * each transaction. The Factory builds one cursor per transaction, and the static id fields copy
 * property ids from OBPlace_. put reads every getter, pairs each value with its property id, and
 * sends the pairs in six chunked native calls; the last call returns the stored id. A null field
 * is paired with id 0, so it is left out of the record instead of being written.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class OBPlaceCursor extends io.objectbox.Cursor<OBPlace> {
    /**
     * Reached through OBPlace_.__CURSOR_FACTORY, so the library can create a cursor bound to a
     * given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<OBPlace> {
        @Override
        public Cursor<OBPlace> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OBPlaceCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Shared getter from OBPlace_; getId delegates to it, so id lookup goes through the entity's
     * own getter.
     */
    private static final OBPlace_.OBPlaceIdGetter ID_GETTER = OBPlace_.__ID_GETTER;

    /**
     * Property ids copied from OBPlace_ at class load. The store keys values by these ids, not by
     * field ordinals, so typeGuid sends 28 and dairyNumber sends 29 even though they are the fifth
     * and fourteenth properties.
     */
    private final static int __ID_guid = OBPlace_.guid.id;
    private final static int __ID_name = OBPlace_.name.id;
    private final static int __ID_type = OBPlace_.type.id;
    private final static int __ID_typeGuid = OBPlace_.typeGuid.id;
    private final static int __ID_latitude = OBPlace_.latitude.id;
    private final static int __ID_longitude = OBPlace_.longitude.id;
    private final static int __ID_address1 = OBPlace_.address1.id;
    private final static int __ID_address2 = OBPlace_.address2.id;
    private final static int __ID_cityTown = OBPlace_.cityTown.id;
    private final static int __ID_state = OBPlace_.state.id;
    private final static int __ID_postCode = OBPlace_.postCode.id;
    private final static int __ID_country = OBPlace_.country.id;
    private final static int __ID_dairyNumber = OBPlace_.dairyNumber.id;
    private final static int __ID_categoryName = OBPlace_.categoryName.id;
    private final static int __ID_groupName = OBPlace_.groupName.id;
    private final static int __ID_createdDate = OBPlace_.createdDate.id;
    private final static int __ID_userPlace = OBPlace_.userPlace.id;
    private final static int __ID_code = OBPlace_.code.id;
    private final static int __ID_firstName = OBPlace_.firstName.id;
    private final static int __ID_lastName = OBPlace_.lastName.id;
    private final static int __ID_email = OBPlace_.email.id;
    private final static int __ID_phone = OBPlace_.phone.id;
    private final static int __ID_mobile = OBPlace_.mobile.id;
    private final static int __ID_add = OBPlace_.add.id;
    private final static int __ID_delete = OBPlace_.delete.id;
    private final static int __ID_dirty = OBPlace_.dirty.id;
    private final static int __ID_googlePlaceId = OBPlace_.googlePlaceId.id;

    /**
     * The transaction and cursor handle come from the library; OBPlace_.__INSTANCE supplies the
     * entity metadata.
     */
    public OBPlaceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OBPlace_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OBPlace entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Returns the id the store keeps or assigns, after writing it back into the entity. The chunks
     * go out in a fixed order within one call: the first passes flag 1, the four middle ones pass
     * flag 0, and only the last passes flag 2 together with the entity id.
     */
    @Override
    public long put(OBPlace entity) {
        String guid = entity.getGuid();
        // A null value gets property id 0, which marks its slot as unused; every field below
        // follows the same pattern.
        int __id = guid != null ? __ID_guid : 0;
        String name = entity.getName();
        int __id1 = name != null ? __ID_name : 0;
        String type = entity.getType();
        int __id2 = type != null ? __ID_type : 0;
        String typeGuid = entity.getTypeGuid();
        int __id3 = typeGuid != null ? __ID_typeGuid : 0;

        // properties are written in chunks; the last call completes the put and returns the id
        collect400000(this.cursor, 0, 1, __id, guid, __id1, name, __id2, type, __id3, typeGuid);

        String address1 = entity.getAddress1();
        int __id6 = address1 != null ? __ID_address1 : 0;
        String address2 = entity.getAddress2();
        int __id7 = address2 != null ? __ID_address2 : 0;
        String cityTown = entity.getCityTown();
        int __id8 = cityTown != null ? __ID_cityTown : 0;
        String state = entity.getState();
        int __id9 = state != null ? __ID_state : 0;

        // Each middle chunk passes id 0 and flag 0 and adds four more strings to the put opened by
        // the first call.
        collect400000(this.cursor, 0, 0, __id6, address1, __id7, address2, __id8, cityTown, __id9, state);

        String postCode = entity.getPostCode();
        int __id11 = postCode != null ? __ID_postCode : 0;
        String country = entity.getCountry();
        int __id12 = country != null ? __ID_country : 0;
        String dairyNumber = entity.getDairyNumber();
        int __id13 = dairyNumber != null ? __ID_dairyNumber : 0;
        String categoryName = entity.getCategoryName();
        int __id14 = categoryName != null ? __ID_categoryName : 0;

        collect400000(this.cursor, 0, 0, __id11, postCode, __id12, country, __id13, dairyNumber, __id14, categoryName);

        String groupName = entity.getGroupName();
        int __id15 = groupName != null ? __ID_groupName : 0;
        String createdDate = entity.getCreatedDate();
        int __id16 = createdDate != null ? __ID_createdDate : 0;
        String code = entity.getCode();
        int __id17 = code != null ? __ID_code : 0;
        String firstName = entity.getFirstName();
        int __id18 = firstName != null ? __ID_firstName : 0;

        collect400000(this.cursor, 0, 0, __id15, groupName, __id16, createdDate, __id17, code, __id18, firstName);

        String lastName = entity.getLastName();
        int __id19 = lastName != null ? __ID_lastName : 0;
        String email = entity.getEmail();
        int __id20 = email != null ? __ID_email : 0;
        String phone = entity.getPhone();
        int __id21 = phone != null ? __ID_phone : 0;
        String mobile = entity.getMobile();
        int __id22 = mobile != null ? __ID_mobile : 0;

        collect400000(this.cursor, 0, 0, __id19, lastName, __id20, email, __id21, phone, __id22, mobile);

        String googlePlaceId = entity.getGooglePlaceId();
        int __id27 = googlePlaceId != null ? __ID_googlePlaceId : 0;
        Boolean userPlace = entity.getUserPlace();
        int __id17i = userPlace != null ? __ID_userPlace : 0;
        Boolean add = entity.getAdd();
        int __id23 = add != null ? __ID_add : 0;
        Boolean delete = entity.getDelete();
        int __id24 = delete != null ? __ID_delete : 0;
        Boolean dirty = entity.getDirty();
        int __id25 = dirty != null ? __ID_dirty : 0;
        Double latitude = entity.getLatitude();
        int __id4 = latitude != null ? __ID_latitude : 0;

        // Carries the last string, the four Booleans and latitude. Each Boolean becomes 1 or 0,
        // and the && tests the id first so a null Boolean is never unboxed. For example, a null
        // userPlace gives id 0 and value 0, while TRUE gives its id and 1. The unused string and
        // number slots pass id 0, so they are skipped.
        collect313311(this.cursor, 0, 0, __id27, googlePlaceId, 0, null, 0, null, 0, null, __id17i, __id17i != 0 && userPlace ? 1 : 0, __id23, __id23 != 0 && add ? 1 : 0, __id24, __id24 != 0 && delete ? 1 : 0, __id25, __id25 != 0 && dirty ? 1 : 0, 0, 0, 0, 0, 0, 0, __id4, __id4 != 0 ? latitude : 0);

        Double longitude = entity.getLongitude();
        int __id6a = longitude != null ? __ID_longitude : 0;

        // Only longitude is left for the final chunk. Flag 2 completes the put, and passing
        // entity.getId() keeps an existing id, while 0 asks the store to assign one.
        long insertedId = collect313311(this.cursor,
          entity.getId(), 2,
          0, null,
          0, null,
          0, null,
          0, null,
          0, 0,
          0, 0,
          0, 0,
          0, 0,
          0, 0,
          0, 0,
          0, 0,
          __id6a, __id6a != 0 ? longitude : 0);

        // Writing the id back means a later put of the same object targets the same stored record.
        entity.setId(insertedId);
        return insertedId;
    }
}
