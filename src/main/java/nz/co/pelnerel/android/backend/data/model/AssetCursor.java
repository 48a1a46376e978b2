/*
 * Writes Asset entities into ObjectBox. put streams the entity's properties to the native cursor
 * in several collect calls, and only the last call carries the entity id and completes the write.
 * The Factory lets the store create one cursor per transaction.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

public final class AssetCursor extends Cursor<Asset> {

    /**
     * Reads an entity's id through the generated id getter, so getId does not touch fields
     * directly.
     */
    private static final Asset_.AssetIdGetter ID_GETTER
            = Asset_.__ID_GETTER;

    /**
     * Property ids, looked up once from the generated property table. A put sends each value
     * paired with one of these ids.
     */
    private static final int __ID_guid = Asset_.guid.id;
    private static final int __ID_dirty = Asset_.dirty.id;
    private static final int __ID_deleted = Asset_.deleted.id;
    private static final int __ID_assetLocationGuid = Asset_.assetLocationGuid.id;
    private static final int __ID_type = Asset_.type.id;
    private static final int __ID_condition = Asset_.condition.id;
    private static final int __ID_status = Asset_.status.id;
    private static final int __ID_model = Asset_.model.id;
    private static final int __ID_category = Asset_.category.id;
    private static final int __ID_deviceGuid = Asset_.deviceGuid.id;
    private static final int __ID_accountGuid = Asset_.accountGuid.id;
    private static final int __ID_latitude = Asset_.latitude.id;
    private static final int __ID_longitude = Asset_.longitude.id;
    private static final int __ID_name = Asset_.name.id;
    private static final int __ID_typeGuid = Asset_.typeGuid.id;
    private static final int __ID_conditionGuid = Asset_.conditionGuid.id;
    private static final int __ID_categoryGuid = Asset_.categoryGuid.id;
    private static final int __ID_statusGuid = Asset_.statusGuid.id;
    private static final int __ID_modelGuid = Asset_.modelGuid.id;
    private static final int __ID_serialNumber = Asset_.serialNumber.id;
    private static final int __ID_tags = Asset_.tags.id;
    private static final int __ID_dateTime = Asset_.dateTime.id;
    private static final int __ID_missingDateTime = Asset_.missingDateTime.id;
    private static final int __ID_missingUserGuid = Asset_.missingUserGuid.id;
    private static final int __ID_tagList = Asset_.tagList.id;

    /**
     * Turns tagList into its stored string form. Each cursor has its own converter instance.
     */
    private final Asset.StringListConverter tagListConverter = new Asset.StringListConverter();

    public AssetCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Asset_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Asset entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Asset entity) {
        // Throughout put, a null value gets property id 0, and the native side skips any slot
        // whose id is 0. This is how null fields are left out instead of being stored as empty
        // values.
        String guid = entity.guid;
        int __id1 = guid != null ? __ID_guid : 0;
        String assetLocationGuid = entity.assetLocationGuid;
        int __id4 = assetLocationGuid != null ? __ID_assetLocationGuid : 0;
        String type = entity.type;
        int __id5 = type != null ? __ID_type : 0;
        String condition = entity.condition;
        int __id6 = condition != null ? __ID_condition : 0;

        // The first call must carry PUT_FLAG_FIRST and the middle calls carry 0. collect400000
        // takes four strings at a time, so the string fields are sent in batches of four.
        collect400000(cursor, 0,
                PUT_FLAG_FIRST,
                __id1, guid, __id4, assetLocationGuid, __id5, type, __id6, condition);

        String status = entity.status;
        int __id7 = status != null ? __ID_status : 0;
        String model = entity.model;
        int __id8 = model != null ? __ID_model : 0;
        String category = entity.category;
        int __id9 = category != null ? __ID_category : 0;
        String deviceGuid = entity.deviceGuid;
        int __id10 = deviceGuid != null ? __ID_deviceGuid : 0;

        collect400000(cursor, 0, 0,
                __id7, status, __id8, model, __id9, category, __id10, deviceGuid);

        String accountGuid = entity.accountGuid;
        int __id11 = accountGuid != null ? __ID_accountGuid : 0;
        String name = entity.name;
        int __id14 = name != null ? __ID_name : 0;
        String typeGuid = entity.typeGuid;
        int __id15 = typeGuid != null ? __ID_typeGuid : 0;
        String conditionGuid = entity.conditionGuid;
        int __id16 = conditionGuid != null ? __ID_conditionGuid : 0;

        collect400000(cursor, 0, 0,
                __id11, accountGuid, __id14, name, __id15, typeGuid, __id16, conditionGuid);

        String categoryGuid = entity.categoryGuid;
        int __id17 = categoryGuid != null ? __ID_categoryGuid : 0;
        String statusGuid = entity.statusGuid;
        int __id18 = statusGuid != null ? __ID_statusGuid : 0;
        String modelGuid = entity.modelGuid;
        int __id19 = modelGuid != null ? __ID_modelGuid : 0;
        String serialNumber = entity.serialNumber;
        int __id20 = serialNumber != null ? __ID_serialNumber : 0;

        collect400000(cursor, 0, 0,
                __id17, categoryGuid, __id18, statusGuid, __id19, modelGuid, __id20, serialNumber);

        String tags = entity.tags;
        int __id21 = tags != null ? __ID_tags : 0;
        String missingUserGuid = entity.missingUserGuid;
        int __id2 = missingUserGuid != null ? __ID_missingUserGuid : 0;
        List<String> tagList = entity.tagList;
        int __id22 = tagList != null ? __ID_tagList : 0;
        Date dateTime = entity.dateTime;
        int __id23 = dateTime != null ? __ID_dateTime : 0;
        Date missingDateTime = entity.missingDateTime;
        int __id24 = missingDateTime != null ? __ID_missingDateTime : 0;
        Boolean dirty = entity.dirty;
        int __id25 = dirty != null ? __ID_dirty : 0;
        Boolean deleted = entity.deleted;
        int __id26 = deleted != null ? __ID_deleted : 0;
        Double latitude = entity.latitude;
        int __id28 = latitude != null ? __ID_latitude : 0;

        // collect313311 takes three strings, one byte array, three longs, three ints, one float
        // and one double. Dates go in as epoch milliseconds and Booleans as 1 or 0. The Boolean is
        // only unboxed when its id is non-zero, so a null value never throws. The converter runs
        // only for a non-null tagList.
        collect313311(cursor, 0, 0,
                __id21, tags, __id2, missingUserGuid,
                __id22, __id22 != 0 ? tagListConverter.convertToDatabaseValue(tagList) : null,
                0, null,
                __id23, __id23 != 0 ? dateTime.getTime() : 0,
                __id24, __id24 != 0 ? missingDateTime.getTime() : 0,
                __id25, __id25 != 0 && dirty ? 1 : 0,
                __id26, __id26 != 0 && deleted ? 1 : 0,
                0, 0, 0, 0,
                0, 0,
                __id28, __id28 != 0 ? latitude : 0);

        // The only double slot above took latitude, so longitude needs a further call. That call
        // also carries the id.
        Long id = entity.id;
        Double longitude = entity.longitude;
        int __id29 = longitude != null ? __ID_longitude : 0;

        // PUT_FLAG_COMPLETE ends the sequence begun with PUT_FLAG_FIRST. A null id is sent as 0,
        // which makes ObjectBox assign a new id instead of overwriting a record.
        long __assignedId = collect313311(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0,
                __id29, __id29 != 0 ? longitude : 0);
        // The assigned id is written back so that the entity refers to its stored record after the
        // put.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Registered so that the store can build an AssetCursor for each transaction.
     */
    static final class Factory implements CursorFactory<Asset> {
        @Override
        public Cursor<Asset> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AssetCursor(tx, cursor, boxStore);
        }
    }
}
