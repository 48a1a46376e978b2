/*
 * Describes the OBChecklistResult entity to ObjectBox: its names, entity id, cursor factory and id
 * getter, its twelve stored columns and the groups relation. The Property constants make up the
 * column list that getAllProperties hands out and also serve as the handles queries use, with
 * created and submitted stored as Date. groups is a backlink resolved from each
 * OBChecklistResultGroup's checklist to-one, so this entity has no column for it.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

public final class OBChecklistResult_ implements EntityInfo<OBChecklistResult> {

    public static final String __DB_NAME = "OBChecklistResult";

    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "OBChecklistResult";

    public static final Class<OBChecklistResult> __ENTITY_CLASS = OBChecklistResult.class;

    public static final CursorFactory<OBChecklistResult> __CURSOR_FACTORY = new OBChecklistResultCursor.Factory();

    static final OBChecklistResultIdGetter __ID_GETTER = new OBChecklistResultIdGetter();

    /**
     * Created before the properties that take it, which the static declaration order guarantees.
     */
    public final static OBChecklistResult_ __INSTANCE = new OBChecklistResult_();

    /**
     * Unlike in OBChecklistResultItem_, the id column here is typed as primitive long. Its
     * trailing true and "id" make it the primary key.
     */
    public final static io.objectbox.Property<OBChecklistResult> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<OBChecklistResult> dirty = new io.objectbox.Property<>(__INSTANCE, 1, 2, Boolean.class, "dirty");

    public final static io.objectbox.Property<OBChecklistResult> latitude = new io.objectbox.Property<>(__INSTANCE, 2, 3, Double.class, "latitude");

    public final static io.objectbox.Property<OBChecklistResult> longitude = new io.objectbox.Property<>(__INSTANCE, 3, 4, Double.class, "longitude");

    public final static io.objectbox.Property<OBChecklistResult> userGuid = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "userGuid");

    public final static io.objectbox.Property<OBChecklistResult> created = new io.objectbox.Property<>(__INSTANCE, 5, 6, Date.class, "created");

    /**
     * submitted has ordinal 6 but model id 12, the highest id here, so ordinals and model ids are
     * two separate numberings.
     */
    public final static io.objectbox.Property<OBChecklistResult> submitted = new io.objectbox.Property<>(__INSTANCE, 6, 12, Date.class, "submitted");

    public final static io.objectbox.Property<OBChecklistResult> deviceGuid = new io.objectbox.Property<>(__INSTANCE, 7, 7, String.class, "deviceGuid");

    public final static io.objectbox.Property<OBChecklistResult> vehicleGuid = new io.objectbox.Property<>(__INSTANCE, 8, 8, String.class, "vehicleGuid");

    public final static io.objectbox.Property<OBChecklistResult> guid = new io.objectbox.Property<>(__INSTANCE, 9, 9, String.class, "guid");

    public final static io.objectbox.Property<OBChecklistResult> resultGuid = new io.objectbox.Property<>(__INSTANCE, 10, 10, String.class, "resultGuid");

    public final static io.objectbox.Property<OBChecklistResult> name = new io.objectbox.Property<>(__INSTANCE, 11, 11, String.class, "name");

    /**
     * Columns in ordinal order, 0 to 11, each at the index equal to its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<OBChecklistResult>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            dirty,
            latitude,
            longitude,
            userGuid,
            created,
            submitted,
            deviceGuid,
            vehicleGuid,
            guid,
            resultGuid,
            name
    };

    public final static io.objectbox.Property<OBChecklistResult> __ID_PROPERTY = id;

    /**
     * An OBChecklistResult's groups are the OBChecklistResultGroup rows whose checklistId matches
     * its id. The second getter reaches each group's checklist to-one, and that to-one is what
     * ties a group to this result.
     */
    public final static io.objectbox.relation.RelationInfo<OBChecklistResult, OBChecklistResultGroup> groups = new io.objectbox.relation.RelationInfo<>(__INSTANCE,
            nz.co.pelnerel.android.backend.data.model.OBChecklistResultGroup_.__INSTANCE,
            new io.objectbox.internal.ToManyGetter<OBChecklistResult, OBChecklistResultGroup>() {
                @Override
                public List<OBChecklistResultGroup> getToMany(OBChecklistResult entity) {
                    return entity.groups;
                }
            },
            nz.co.pelnerel.android.backend.data.model.OBChecklistResultGroup_.checklistId,
            new io.objectbox.internal.ToOneGetter<OBChecklistResultGroup, OBChecklistResult>() {
                @Override
                public io.objectbox.relation.ToOne<OBChecklistResult> getToOne(OBChecklistResultGroup entity) {
                    return entity.checklist;
                }
            }
    );
    @Override
    public Class<OBChecklistResult> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<OBChecklistResult>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<OBChecklistResult> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<OBChecklistResult> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<OBChecklistResult> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the id directly, whereas the item entity's getter maps null to 0; ObjectBox treats a
     * result whose id is 0 as not yet stored.
     */
    static final class OBChecklistResultIdGetter implements io.objectbox.internal.IdGetter<OBChecklistResult> {
        @Override
        public long getId(OBChecklistResult object) {
            return object.id;
        }
    }

}
