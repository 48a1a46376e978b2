/*
 * Maps the RMLogbookEntry model onto a Realm table of 29 columns whose primary key is the string
 * guid. RMLogbookEntryColumnInfo turns each property name into a column key once per schema. Each
 * managed proxy then reads and writes its row through those keys via its ProxyState. Static
 * helpers move data in from JSON objects, JSON streams, copies of other model objects and bulk
 * native writes, and createDetachedCopy moves values back out into plain objects. A proxy works
 * only after realm$injectObjectContext has taken the realm, row and column info from the shared
 * object context, which callers fill just before construction and clear right after.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy extends nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry
    implements RealmObjectProxy, nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface {

    /**
     * Holds the column key of each of the 29 persisted properties so that getters and setters can
     * address columns by key instead of by name. Its two constructors are the only places the keys
     * are filled: one reads them from a live schema and the other copies them from another
     * instance.
     */
    static final class RMLogbookEntryColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column. The lookups by value in createOrUpdateUsingJsonObject,
         * copyOrUpdate, insert and insertOrUpdate all search this column.
         */
        long guidColKey;
        long userGuidColKey;
        long dirtyColKey;
        long deleteColKey;
        long createdColKey;
        long logbookEntryTypeNameColKey;
        long deviceGuidColKey;
        long logbookEntryTypeGuidColKey;
        long startDateTimeColKey;
        long finishDateTimeColKey;
        long invalidRestColKey;
        long notesColKey;
        long startLatitudeColKey;
        long startLongitudeColKey;
        long startAltitudeColKey;
        long finishLatitudeColKey;
        long finishLongitudeColKey;
        long finishAltitudeColKey;
        long startAddressColKey;
        long finishAddressColKey;
        long enteredStartDateTimeColKey;
        long enteredFinishDateTimeColKey;
        long startDistanceReadingColKey;
        long finishDistanceReadingColKey;
        long registrationNumberColKey;
        long logbookGuidColKey;
        long udidColKey;
        /**
         * cwp and cwd are the two required integer columns, and they are the only keys whose
         * setters and bulk writers have no null path.
         */
        long cwpColKey;
        long cwdColKey;

        RMLogbookEntryColumnInfo(OsSchemaInfo schemaInfo) {
            // 29 equals the number of addColumnDetails calls below, one per persisted property,
            // and the number of key fields above; keep all three in step when a property is added.
            super(29);
            // Uses the same class-name string as createExpectedObjectSchemaInfo,
            // getSimpleClassName and ClassNameHelper, so all four have to change together.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RMLogbookEntry");
            // Each call passes the property name twice and stores the returned key in the matching
            // field. Every accessor in the proxy reads only these fields, never the names.
            this.guidColKey = addColumnDetails("guid", "guid", objectSchemaInfo);
            this.userGuidColKey = addColumnDetails("userGuid", "userGuid", objectSchemaInfo);
            this.dirtyColKey = addColumnDetails("dirty", "dirty", objectSchemaInfo);
            this.deleteColKey = addColumnDetails("delete", "delete", objectSchemaInfo);
            this.createdColKey = addColumnDetails("created", "created", objectSchemaInfo);
            this.logbookEntryTypeNameColKey = addColumnDetails("logbookEntryTypeName", "logbookEntryTypeName", objectSchemaInfo);
            this.deviceGuidColKey = addColumnDetails("deviceGuid", "deviceGuid", objectSchemaInfo);
            this.logbookEntryTypeGuidColKey = addColumnDetails("logbookEntryTypeGuid", "logbookEntryTypeGuid", objectSchemaInfo);
            this.startDateTimeColKey = addColumnDetails("startDateTime", "startDateTime", objectSchemaInfo);
            this.finishDateTimeColKey = addColumnDetails("finishDateTime", "finishDateTime", objectSchemaInfo);
            this.invalidRestColKey = addColumnDetails("invalidRest", "invalidRest", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.startLatitudeColKey = addColumnDetails("startLatitude", "startLatitude", objectSchemaInfo);
            this.startLongitudeColKey = addColumnDetails("startLongitude", "startLongitude", objectSchemaInfo);
            this.startAltitudeColKey = addColumnDetails("startAltitude", "startAltitude", objectSchemaInfo);
            this.finishLatitudeColKey = addColumnDetails("finishLatitude", "finishLatitude", objectSchemaInfo);
            this.finishLongitudeColKey = addColumnDetails("finishLongitude", "finishLongitude", objectSchemaInfo);
            this.finishAltitudeColKey = addColumnDetails("finishAltitude", "finishAltitude", objectSchemaInfo);
            this.startAddressColKey = addColumnDetails("startAddress", "startAddress", objectSchemaInfo);
            this.finishAddressColKey = addColumnDetails("finishAddress", "finishAddress", objectSchemaInfo);
            this.enteredStartDateTimeColKey = addColumnDetails("enteredStartDateTime", "enteredStartDateTime", objectSchemaInfo);
            this.enteredFinishDateTimeColKey = addColumnDetails("enteredFinishDateTime", "enteredFinishDateTime", objectSchemaInfo);
            this.startDistanceReadingColKey = addColumnDetails("startDistanceReading", "startDistanceReading", objectSchemaInfo);
            this.finishDistanceReadingColKey = addColumnDetails("finishDistanceReading", "finishDistanceReading", objectSchemaInfo);
            this.registrationNumberColKey = addColumnDetails("registrationNumber", "registrationNumber", objectSchemaInfo);
            this.logbookGuidColKey = addColumnDetails("logbookGuid", "logbookGuid", objectSchemaInfo);
            this.udidColKey = addColumnDetails("udid", "udid", objectSchemaInfo);
            this.cwpColKey = addColumnDetails("cwp", "cwp", objectSchemaInfo);
            this.cwdColKey = addColumnDetails("cwd", "cwd", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean): the base class takes the mutability
         * flag, then copy(src, this) fills in the 29 key fields declared in this subclass.
         */
        RMLogbookEntryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance rather than this one, so a copy made with a different
            // mutability flag never shares key fields with its source.
            return new RMLogbookEntryColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume RMLogbookEntryColumnInfo arguments; column info of any other class
            // would make them throw ClassCastException.
            final RMLogbookEntryColumnInfo src = (RMLogbookEntryColumnInfo) rawSrc;
            final RMLogbookEntryColumnInfo dst = (RMLogbookEntryColumnInfo) rawDst;
            // Every key field must appear in this list. A field added to the class but left out
            // here would stay at Java's default of 0 in every copy.
            dst.guidColKey = src.guidColKey;
            dst.userGuidColKey = src.userGuidColKey;
            dst.dirtyColKey = src.dirtyColKey;
            dst.deleteColKey = src.deleteColKey;
            dst.createdColKey = src.createdColKey;
            dst.logbookEntryTypeNameColKey = src.logbookEntryTypeNameColKey;
            dst.deviceGuidColKey = src.deviceGuidColKey;
            dst.logbookEntryTypeGuidColKey = src.logbookEntryTypeGuidColKey;
            dst.startDateTimeColKey = src.startDateTimeColKey;
            dst.finishDateTimeColKey = src.finishDateTimeColKey;
            dst.invalidRestColKey = src.invalidRestColKey;
            dst.notesColKey = src.notesColKey;
            dst.startLatitudeColKey = src.startLatitudeColKey;
            dst.startLongitudeColKey = src.startLongitudeColKey;
            dst.startAltitudeColKey = src.startAltitudeColKey;
            dst.finishLatitudeColKey = src.finishLatitudeColKey;
            dst.finishLongitudeColKey = src.finishLongitudeColKey;
            dst.finishAltitudeColKey = src.finishAltitudeColKey;
            dst.startAddressColKey = src.startAddressColKey;
            dst.finishAddressColKey = src.finishAddressColKey;
            dst.enteredStartDateTimeColKey = src.enteredStartDateTimeColKey;
            dst.enteredFinishDateTimeColKey = src.enteredFinishDateTimeColKey;
            dst.startDistanceReadingColKey = src.startDistanceReadingColKey;
            dst.finishDistanceReadingColKey = src.finishDistanceReadingColKey;
            dst.registrationNumberColKey = src.registrationNumberColKey;
            dst.logbookGuidColKey = src.logbookGuidColKey;
            dst.udidColKey = src.udidColKey;
            dst.cwpColKey = src.cwpColKey;
            dst.cwdColKey = src.cwdColKey;
        }
    }

    /**
     * Built once when the class is initialised and then handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor dereferences
     * them, so no accessor may be called before that.
     */
    private RMLogbookEntryColumnInfo columnInfo;
    private ProxyState<nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry> proxyState;

    /**
     * Package-private; in this class instances are made only in newProxyInstance, copyOrUpdate and
     * createOrUpdateUsingJsonObject, each after filling BaseRealm.objectContext.
     */
    nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy() {
        // proxyState must already be set when this body runs, so realm$injectObjectContext has to
        // have been called before it. Marking construction finished switches every setter from its
        // under-construction branch to normal row writes.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return turns repeated calls into no-ops and keeps the proxy bound to the row
        // it was given first.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that the creating code placed with objectContext.set. The column info
        // is cast to this class's type, so the context must have been filled with RMLogbookEntry
        // column info.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RMLogbookEntryColumnInfo) context.getColumnInfo();
        // The realm, row, default-value flag and excluded fields are copied into the new
        // ProxyState, so the shared context can be cleared right after construction without
        // affecting this proxy.
        this.proxyState = new ProxyState<nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$guid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.guidColKey);
    }

    /**
     * Nothing is written here in either phase: during construction the call returns at once,
     * because the key is set when the row is created, and after construction it always ends in a
     * RealmException.
     */
    public void realmSet$guid(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is only written while the object is being constructed.
            return;
        }

        // Validity is checked first, so an invalid realm fails on that check before the
        // primary-key exception is reached.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'guid' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$userGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userGuidColKey);
    }

    /**
     * All non-key setters share one shape. During construction they write only when the context
     * allowed default values, going through the Table with a final true flag. After construction
     * they check validity and write through the Row. A null value stores an explicit null instead
     * of a value.
     */
    public void realmSet$userGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            // acceptDefaultValue is false whenever a proxy is built for an existing row
            // (newProxyInstance, copyOrUpdate and the update branch of
            // createOrUpdateUsingJsonObject all pass false). Any setter call made while such an
            // object is still being built therefore leaves the stored row untouched.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // userGuid is nullable in the schema (its required flag is false), so a null here
            // becomes a stored null rather than an error.
            if (value == null) {
                row.getTable().setNull(columnInfo.userGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userGuidColKey, row.getObjectKey(), value, true);
            return;
        }

        // After construction every write first confirms the realm is usable, so a write on a
        // closed realm fails on this check rather than inside the row call.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userGuidColKey, value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$dirty() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dirtyColKey)) {
            return null;
        }
        // The primitive boolean is boxed into a Boolean on return.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.dirtyColKey);
    }

    /**
     * Example: after construction, realmSet$dirty(null) clears the column, and a later
     * realmGet$dirty returns null rather than true or false.
     */
    public void realmSet$dirty(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dirtyColKey, row.getObjectKey(), true);
                return;
            }
            // Reached only when value is non-null, so unboxing the Boolean here cannot meet a
            // null.
            row.getTable().setBoolean(columnInfo.dirtyColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dirtyColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.dirtyColKey, value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$delete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deleteColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deleteColKey);
    }

    /**
     * Example: while under construction with default values disallowed, realmSet$delete(true) is
     * ignored and the row keeps its existing delete value.
     */
    public void realmSet$delete(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deleteColKey, row.getObjectKey(), true);
                return;
            }
            // Same unboxing rule as dirty: only the non-null branch reaches this write.
            row.getTable().setBoolean(columnInfo.deleteColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deleteColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.deleteColKey, value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$created() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.createdColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.createdColKey);
    }

    /**
     * The Date is written as given. The JSON paths feed this setter either a string parsed by
     * JsonUtils.stringToDate or new Date(millis) built from a number.
     */
    public void realmSet$created(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.createdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createdColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.createdColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$logbookEntryTypeName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.logbookEntryTypeNameColKey);
    }

    /**
     * Also reached from createOrUpdateUsingJsonObject, where a JSON null for logbookEntryTypeName
     * arrives here as null and clears the column.
     */
    public void realmSet$logbookEntryTypeName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.logbookEntryTypeNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.logbookEntryTypeNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.logbookEntryTypeNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.logbookEntryTypeNameColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$deviceGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceGuidColKey);
    }

    /**
     * On a managed object outside construction the new string replaces the stored one at once; the
     * proxy keeps no local copy that would need updating.
     */
    public void realmSet$deviceGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.deviceGuidColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deviceGuidColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$logbookEntryTypeGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.logbookEntryTypeGuidColKey);
    }

    /**
     * No comparison with the stored value is made, so setting the same string twice writes twice.
     */
    public void realmSet$logbookEntryTypeGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.logbookEntryTypeGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.logbookEntryTypeGuidColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.logbookEntryTypeGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.logbookEntryTypeGuidColKey, value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$startDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startDateTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startDateTimeColKey);
    }

    /**
     * Any Date is accepted here, including ones before the epoch. Only createUsingJsonStream drops
     * negative numeric timestamps, and it does so before calling this setter.
     */
    public void realmSet$startDateTime(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startDateTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.startDateTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startDateTimeColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.startDateTimeColKey, value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$finishDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishDateTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.finishDateTimeColKey);
    }

    /**
     * Passing null after construction clears a previously stored finish time.
     */
    public void realmSet$finishDateTime(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishDateTimeColKey, row.getObjectKey(), true);
                return;
            }
            // The Table write is used only while the object is under construction and default
            // values are accepted.
            row.getTable().setDate(columnInfo.finishDateTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishDateTimeColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.finishDateTimeColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$invalidRest() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.invalidRestColKey);
    }

    /**
     * No parsing or validation of the text happens before it is stored.
     */
    public void realmSet$invalidRest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.invalidRestColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.invalidRestColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.invalidRestColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.invalidRestColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    /**
     * Free text with no length or content check before the write.
     */
    public void realmSet$notes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.notesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.notesColKey, value);
    }

    @SuppressWarnings("cast")
    public Double realmGet$startLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startLatitudeColKey)) {
            return null;
        }
        // The value is cast to double and then boxed into Double on return.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startLatitudeColKey);
    }

    /**
     * No range check is made: a latitude of 200.0 is stored exactly as given.
     */
    public void realmSet$startLatitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startLatitudeColKey, row.getObjectKey(), true);
                return;
            }
            // value is unboxed only on this non-null branch, so a null never reaches setDouble.
            row.getTable().setDouble(columnInfo.startLatitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startLatitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.startLatitudeColKey, value);
    }

    @SuppressWarnings("cast")
    public Double realmGet$startLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startLongitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startLongitudeColKey);
    }

    /**
     * No range check: a longitude of -500.0 is stored as given.
     */
    public void realmSet$startLongitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startLongitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.startLongitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startLongitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.startLongitudeColKey, value);
    }

    @SuppressWarnings("cast")
    public Double realmGet$startAltitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startAltitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startAltitudeColKey);
    }

    /**
     * Any double is accepted, negative values included.
     */
    public void realmSet$startAltitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startAltitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.startAltitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startAltitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.startAltitudeColKey, value);
    }

    @SuppressWarnings("cast")
    public Double realmGet$finishLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishLatitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.finishLatitudeColKey);
    }

    /**
     * The same null and construction rules as startLatitude apply to this column.
     */
    public void realmSet$finishLatitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishLatitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.finishLatitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishLatitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.finishLatitudeColKey, value);
    }

    @SuppressWarnings("cast")
    public Double realmGet$finishLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishLongitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.finishLongitudeColKey);
    }

    /**
     * After construction a null clears the stored finish longitude.
     */
    public void realmSet$finishLongitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishLongitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.finishLongitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishLongitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.finishLongitudeColKey, value);
    }

    @SuppressWarnings("cast")
    public Double realmGet$finishAltitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishAltitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.finishAltitudeColKey);
    }

    /**
     * During construction with defaults disallowed the value is dropped and the existing
     * finishAltitude stays.
     */
    public void realmSet$finishAltitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishAltitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.finishAltitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishAltitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.finishAltitudeColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$startAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.startAddressColKey);
    }

    /**
     * The address text is stored as given; no link to the start coordinates is kept or checked.
     */
    public void realmSet$startAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startAddressColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.startAddressColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startAddressColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.startAddressColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$finishAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.finishAddressColKey);
    }

    /**
     * A null value clears the stored address once construction has finished.
     */
    public void realmSet$finishAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishAddressColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.finishAddressColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishAddressColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.finishAddressColKey, value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$enteredStartDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.enteredStartDateTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.enteredStartDateTimeColKey);
    }

    /**
     * Dates before the epoch are stored as given; only the JSON stream reader filters negative
     * numbers, before reaching this call.
     */
    public void realmSet$enteredStartDateTime(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enteredStartDateTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.enteredStartDateTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enteredStartDateTimeColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.enteredStartDateTimeColKey, value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$enteredFinishDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.enteredFinishDateTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.enteredFinishDateTimeColKey);
    }

    /**
     * After construction the Date is written through the Row; during construction it goes through
     * the Table only if defaults are accepted.
     */
    public void realmSet$enteredFinishDateTime(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enteredFinishDateTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.enteredFinishDateTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enteredFinishDateTimeColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.enteredFinishDateTimeColKey, value);
    }

    @SuppressWarnings("cast")
    public Double realmGet$startDistanceReading() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startDistanceReadingColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startDistanceReadingColKey);
    }

    /**
     * No check that this reading is smaller than finishDistanceReading; each column is written on
     * its own.
     */
    public void realmSet$startDistanceReading(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startDistanceReadingColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.startDistanceReadingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startDistanceReadingColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.startDistanceReadingColKey, value);
    }

    @SuppressWarnings("cast")
    public Double realmGet$finishDistanceReading() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishDistanceReadingColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.finishDistanceReadingColKey);
    }

    /**
     * Any double is stored, negative or fractional values included.
     */
    public void realmSet$finishDistanceReading(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishDistanceReadingColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.finishDistanceReadingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishDistanceReadingColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.finishDistanceReadingColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$registrationNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.registrationNumberColKey);
    }

    /**
     * The registration text is stored exactly as passed, with no normalising of case or spaces.
     */
    public void realmSet$registrationNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.registrationNumberColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.registrationNumberColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.registrationNumberColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.registrationNumberColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$logbookGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.logbookGuidColKey);
    }

    /**
     * Only the string is stored; nothing in this class checks that another object with this
     * logbookGuid exists.
     */
    public void realmSet$logbookGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.logbookGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.logbookGuidColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.logbookGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.logbookGuidColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$udid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.udidColKey);
    }

    /**
     * A null value clears the column once construction has finished.
     */
    public void realmSet$udid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.udidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.udidColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.udidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.udidColKey, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$cwp() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.cwpColKey);
    }

    /**
     * There is no null branch because the parameter is a primitive long; JSON nulls for cwp are
     * rejected with an exception before this setter could be reached.
     */
    public void realmSet$cwp(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.cwpColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.cwpColKey, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$cwd() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.cwdColKey);
    }

    /**
     * Same shape as realmSet$cwp: no null path, Table write during construction only when defaults
     * are accepted, Row write afterwards.
     */
    public void realmSet$cwd(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.cwdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.cwdColKey, value);
    }

    /**
     * Describes the table this class expects, under the same class name used everywhere else in
     * the file; 29 equals the number of addPersistedProperty calls below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RMLogbookEntry", false, 29, 0);
        // Flags: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("", "guid", RealmFieldType.STRING, true, false, false);
        // guid above is the only property with the first flag set, which is why only guid is
        // searched by value in the copy and insert helpers. No property sets the second flag.
        builder.addPersistedProperty("", "userGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dirty", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "delete", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "created", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "logbookEntryTypeName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deviceGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "logbookEntryTypeGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "startDateTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "finishDateTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "invalidRest", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "notes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "startLatitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "startLongitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "startAltitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "finishLatitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "finishLongitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "finishAltitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "startAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "finishAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "enteredStartDateTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "enteredFinishDateTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "startDistanceReading", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "finishDistanceReading", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "registrationNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "logbookGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "udid", RealmFieldType.STRING, false, false, false);
        // cwp and cwd are the only properties with the third flag set; this is why their setters
        // take primitives and both JSON readers throw on a null for them.
        builder.addPersistedProperty("", "cwp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "cwd", RealmFieldType.INTEGER, false, false, true);
        // Runs once per class load, from the initialiser of expectedObjectSchemaInfo.
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the shared instance built at class initialisation; no new description is made
        // per call.
        return expectedObjectSchemaInfo;
    }

    public static RMLogbookEntryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves fresh keys from the given schema on every call; nothing is cached here.
        return new RMLogbookEntryColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Same name string as the schema builder, the ColumnInfo lookup and ClassNameHelper.
        return "RMLogbookEntry";
    }

    public static final class ClassNameHelper {
        /**
         * Holds the same class-name string as a compile-time constant.
         */
        public static final String INTERNAL_CLASS_NAME = "RMLogbookEntry";
    }

    /**
     * Applies a JSONObject to a managed object. With update true it reuses the row whose guid
     * matches; otherwise, or when nothing matches, it creates a row keyed by the JSON guid. Only
     * keys present in the JSON are written, so absent keys leave their columns as they were.
     */
    @SuppressWarnings("cast")
    public static RMLogbookEntry createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when creating the object, so every column stays open to the
        // writes below.
        final List<String> excludeFields = Collections.<String> emptyList();
        nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry obj = null;
        if (update) {
            Table table = realm.getTable(RMLogbookEntry.class);
            RMLogbookEntryColumnInfo columnInfo = (RMLogbookEntryColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEntry.class);
            long pkColumnKey = columnInfo.guidColKey;
            long objKey = Table.NO_MATCH;
            // isNull is true both for a JSON null and for a missing key, so a JSON without guid
            // also searches here for a row stored with a null key.
            if (json.isNull("guid")) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                // A present, non-null guid is searched by its string form.
                objKey = table.findFirstString(pkColumnKey,  json.getString("guid"));
            }
            // A match is wrapped in a new proxy while the shared context points at that row; the
            // finally block clears the context even if construction throws, so the row is not
            // handed to the next proxy built.
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so construction cannot overwrite the existing
                    // row's values.
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(RMLogbookEntry.class), false, Collections.<String> emptyList());
                    obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Example: update false and
        // {"guid":"a1","cwp":3} creates a row with key "a1" and then stores cwp 3.
        if (obj == null) {
            if (json.has("guid")) {
                if (json.isNull("guid")) {
                    obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy) realm.createObjectInternal(RMLogbookEntry.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy) realm.createObjectInternal(RMLogbookEntry.class, json.getString("guid"), true, excludeFields);
                }
            } else {
                // Also reached when update is true, guid is missing and no row with a null key
                // exists.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
            }
        }

        // guid itself is never set below; it was fixed when the row was found or created. Every
        // later write goes through the proxy interface and lands in the row at once.
        final nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) obj;
        if (json.has("userGuid")) {
            if (json.isNull("userGuid")) {
                // A JSON null clears userGuid; a missing userGuid key skips this block entirely.
                objProxy.realmSet$userGuid(null);
            } else {
                objProxy.realmSet$userGuid((String) json.getString("userGuid"));
            }
        }
        if (json.has("dirty")) {
            if (json.isNull("dirty")) {
                // Explicit JSON null for dirty stores null, which realmGet$dirty later returns as
                // null.
                objProxy.realmSet$dirty(null);
            } else {
                objProxy.realmSet$dirty((boolean) json.getBoolean("dirty"));
            }
        }
        if (json.has("delete")) {
            if (json.isNull("delete")) {
                objProxy.realmSet$delete(null);
            } else {
                objProxy.realmSet$delete((boolean) json.getBoolean("delete"));
            }
        }
        if (json.has("created")) {
            if (json.isNull("created")) {
                objProxy.realmSet$created(null);
            } else {
                // A timestamp may be a string, parsed by JsonUtils.stringToDate, or a number of
                // milliseconds. Example: "created": 86400000 gives new Date(86400000), one day
                // after the epoch.
                Object timestamp = json.get("created");
                if (timestamp instanceof String) {
                    objProxy.realmSet$created(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // Unlike createUsingJsonStream, negative numbers are not filtered here: -1
                    // becomes new Date(-1).
                    objProxy.realmSet$created(new Date(json.getLong("created")));
                }
            }
        }
        if (json.has("logbookEntryTypeName")) {
            if (json.isNull("logbookEntryTypeName")) {
                objProxy.realmSet$logbookEntryTypeName(null);
            } else {
                objProxy.realmSet$logbookEntryTypeName((String) json.getString("logbookEntryTypeName"));
            }
        }
        if (json.has("deviceGuid")) {
            if (json.isNull("deviceGuid")) {
                objProxy.realmSet$deviceGuid(null);
            } else {
                objProxy.realmSet$deviceGuid((String) json.getString("deviceGuid"));
            }
        }
        if (json.has("logbookEntryTypeGuid")) {
            if (json.isNull("logbookEntryTypeGuid")) {
                objProxy.realmSet$logbookEntryTypeGuid(null);
            } else {
                objProxy.realmSet$logbookEntryTypeGuid((String) json.getString("logbookEntryTypeGuid"));
            }
        }
        if (json.has("startDateTime")) {
            if (json.isNull("startDateTime")) {
                objProxy.realmSet$startDateTime(null);
            } else {
                // Same string-or-number rule as created for the start time.
                Object timestamp = json.get("startDateTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$startDateTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$startDateTime(new Date(json.getLong("startDateTime")));
                }
            }
        }
        if (json.has("finishDateTime")) {
            if (json.isNull("finishDateTime")) {
                objProxy.realmSet$finishDateTime(null);
            } else {
                // Same string-or-number rule for the finish time; a JSON number of 0 gives the
                // epoch itself.
                Object timestamp = json.get("finishDateTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$finishDateTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$finishDateTime(new Date(json.getLong("finishDateTime")));
                }
            }
        }
        if (json.has("invalidRest")) {
            if (json.isNull("invalidRest")) {
                objProxy.realmSet$invalidRest(null);
            } else {
                objProxy.realmSet$invalidRest((String) json.getString("invalidRest"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((String) json.getString("notes"));
            }
        }
        if (json.has("startLatitude")) {
            if (json.isNull("startLatitude")) {
                objProxy.realmSet$startLatitude(null);
            } else {
                // getDouble converts any numeric JSON value, so an integer 45 is stored as 45.0.
                objProxy.realmSet$startLatitude((double) json.getDouble("startLatitude"));
            }
        }
        if (json.has("startLongitude")) {
            if (json.isNull("startLongitude")) {
                objProxy.realmSet$startLongitude(null);
            } else {
                objProxy.realmSet$startLongitude((double) json.getDouble("startLongitude"));
            }
        }
        if (json.has("startAltitude")) {
            if (json.isNull("startAltitude")) {
                objProxy.realmSet$startAltitude(null);
            } else {
                objProxy.realmSet$startAltitude((double) json.getDouble("startAltitude"));
            }
        }
        if (json.has("finishLatitude")) {
            if (json.isNull("finishLatitude")) {
                objProxy.realmSet$finishLatitude(null);
            } else {
                objProxy.realmSet$finishLatitude((double) json.getDouble("finishLatitude"));
            }
        }
        if (json.has("finishLongitude")) {
            if (json.isNull("finishLongitude")) {
                objProxy.realmSet$finishLongitude(null);
            } else {
                objProxy.realmSet$finishLongitude((double) json.getDouble("finishLongitude"));
            }
        }
        if (json.has("finishAltitude")) {
            if (json.isNull("finishAltitude")) {
                objProxy.realmSet$finishAltitude(null);
            } else {
                objProxy.realmSet$finishAltitude((double) json.getDouble("finishAltitude"));
            }
        }
        if (json.has("startAddress")) {
            if (json.isNull("startAddress")) {
                objProxy.realmSet$startAddress(null);
            } else {
                objProxy.realmSet$startAddress((String) json.getString("startAddress"));
            }
        }
        if (json.has("finishAddress")) {
            if (json.isNull("finishAddress")) {
                objProxy.realmSet$finishAddress(null);
            } else {
                objProxy.realmSet$finishAddress((String) json.getString("finishAddress"));
            }
        }
        if (json.has("enteredStartDateTime")) {
            if (json.isNull("enteredStartDateTime")) {
                objProxy.realmSet$enteredStartDateTime(null);
            } else {
                // Same string-or-number timestamp handling as the other date fields.
                Object timestamp = json.get("enteredStartDateTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$enteredStartDateTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$enteredStartDateTime(new Date(json.getLong("enteredStartDateTime")));
                }
            }
        }
        if (json.has("enteredFinishDateTime")) {
            if (json.isNull("enteredFinishDateTime")) {
                objProxy.realmSet$enteredFinishDateTime(null);
            } else {
                // Same handling again; the JSON value is read twice, first with get to see its
                // type, then with getLong for a number.
                Object timestamp = json.get("enteredFinishDateTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$enteredFinishDateTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$enteredFinishDateTime(new Date(json.getLong("enteredFinishDateTime")));
                }
            }
        }
        if (json.has("startDistanceReading")) {
            if (json.isNull("startDistanceReading")) {
                objProxy.realmSet$startDistanceReading(null);
            } else {
                objProxy.realmSet$startDistanceReading((double) json.getDouble("startDistanceReading"));
            }
        }
        if (json.has("finishDistanceReading")) {
            if (json.isNull("finishDistanceReading")) {
                objProxy.realmSet$finishDistanceReading(null);
            } else {
                objProxy.realmSet$finishDistanceReading((double) json.getDouble("finishDistanceReading"));
            }
        }
        if (json.has("registrationNumber")) {
            if (json.isNull("registrationNumber")) {
                objProxy.realmSet$registrationNumber(null);
            } else {
                objProxy.realmSet$registrationNumber((String) json.getString("registrationNumber"));
            }
        }
        if (json.has("logbookGuid")) {
            if (json.isNull("logbookGuid")) {
                objProxy.realmSet$logbookGuid(null);
            } else {
                objProxy.realmSet$logbookGuid((String) json.getString("logbookGuid"));
            }
        }
        if (json.has("udid")) {
            if (json.isNull("udid")) {
                objProxy.realmSet$udid(null);
            } else {
                objProxy.realmSet$udid((String) json.getString("udid"));
            }
        }
        // cwp and cwd refuse an explicit JSON null with IllegalArgumentException because their
        // columns are required; a missing key is allowed and leaves the value as it was. Fields
        // handled earlier in this method have already been written when this throws.
        if (json.has("cwp")) {
            if (json.isNull("cwp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cwp' to null.");
            } else {
                // getLong truncates a fractional JSON number, so 3.9 is stored as 3.
                objProxy.realmSet$cwp((long) json.getLong("cwp"));
            }
        }
        if (json.has("cwd")) {
            if (json.isNull("cwd")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cwd' to null.");
            } else {
                objProxy.realmSet$cwd((long) json.getLong("cwd"));
            }
        }
        // Returns the managed object, either the proxy of the matched row or the newly created
        // one.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged RMLogbookEntry, then passes it to
     * copyToRealmOrUpdate, so a row with the same guid is updated and otherwise a new row is
     * created.
     */
    @SuppressWarnings("cast")
    public static RMLogbookEntry createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, collects the values; nothing touches the realm
        // until the final copy.
        final RMLogbookEntry obj = new RMLogbookEntry();
        final nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) obj;
        reader.beginObject();
        // Records whether the guid key appeared at all, even with a null value; a stream without
        // it is rejected only after the whole object has been read.
        boolean jsonHasPrimaryKey = false;
        // Keys are handled in whatever order the stream gives them.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("guid")) {
                // peek before reading: a null token has to be consumed with skipValue, otherwise
                // the reader would still sit on it when nextName is called next.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$guid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$guid(null);
                }
                // Set for a null guid too, so {"guid":null} passes the final check and is copied
                // with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("userGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userGuid(null);
                }
            } else if (name.equals("dirty")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dirty((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dirty(null);
                }
            } else if (name.equals("delete")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$delete((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$delete(null);
                }
            } else if (name.equals("created")) {
                // Date fields accept a null, a number or a string token; the number branch sets
                // the field only for values greater than -1.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$created(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Example: 0 sets new Date(0), while -1 or -3600000 is read and then dropped,
                    // leaving the field as the model instance had it.
                    if (timestamp > -1) {
                        objProxy.realmSet$created(new Date(timestamp));
                    }
                } else {
                    // Any other token is read with nextString and parsed by
                    // JsonUtils.stringToDate.
                    objProxy.realmSet$created(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("logbookEntryTypeName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$logbookEntryTypeName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$logbookEntryTypeName(null);
                }
            } else if (name.equals("deviceGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceGuid(null);
                }
            } else if (name.equals("logbookEntryTypeGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$logbookEntryTypeGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$logbookEntryTypeGuid(null);
                }
            } else if (name.equals("startDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startDateTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Same filter for startDateTime: a negative number is consumed but not stored.
                    if (timestamp > -1) {
                        objProxy.realmSet$startDateTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$startDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("finishDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$finishDateTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Same filter for finishDateTime.
                    if (timestamp > -1) {
                        objProxy.realmSet$finishDateTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$finishDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("invalidRest")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$invalidRest((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$invalidRest(null);
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("startLatitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble also accepts a numeric string token such as "12.5".
                    objProxy.realmSet$startLatitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startLatitude(null);
                }
            } else if (name.equals("startLongitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startLongitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startLongitude(null);
                }
            } else if (name.equals("startAltitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startAltitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startAltitude(null);
                }
            } else if (name.equals("finishLatitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$finishLatitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$finishLatitude(null);
                }
            } else if (name.equals("finishLongitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$finishLongitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$finishLongitude(null);
                }
            } else if (name.equals("finishAltitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$finishAltitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$finishAltitude(null);
                }
            } else if (name.equals("startAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startAddress(null);
                }
            } else if (name.equals("finishAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$finishAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$finishAddress(null);
                }
            } else if (name.equals("enteredStartDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$enteredStartDateTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Same negative-number filter for enteredStartDateTime.
                    if (timestamp > -1) {
                        objProxy.realmSet$enteredStartDateTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$enteredStartDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("enteredFinishDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$enteredFinishDateTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Same negative-number filter for enteredFinishDateTime.
                    if (timestamp > -1) {
                        objProxy.realmSet$enteredFinishDateTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$enteredFinishDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("startDistanceReading")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startDistanceReading((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startDistanceReading(null);
                }
            } else if (name.equals("finishDistanceReading")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$finishDistanceReading((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$finishDistanceReading(null);
                }
            } else if (name.equals("registrationNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$registrationNumber((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$registrationNumber(null);
                }
            } else if (name.equals("logbookGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$logbookGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$logbookGuid(null);
                }
            } else if (name.equals("udid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$udid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$udid(null);
                }
            } else if (name.equals("cwp")) {
                // The null token is consumed first, then the read stops with
                // IllegalArgumentException; nothing has reached the realm, because the copy
                // happens only after the loop.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cwp' to null.");
                } else {
                    // nextLong rejects a fractional number such as 2.5 with NumberFormatException
                    // instead of truncating it, unlike the JSONObject path.
                    objProxy.realmSet$cwp((long) reader.nextLong());
                }
            } else if (name.equals("cwd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cwd' to null.");
                } else {
                    objProxy.realmSet$cwd((long) reader.nextLong());
                }
            } else {
                // Unknown keys are skipped, nested objects and arrays included, so extra JSON
                // content does not fail the import.
                reader.skipValue();
            }
        }
        // endObject runs before the primary-key check, so the reader has moved past the closing
        // brace even when the check throws.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
        }
        // Returns the managed counterpart; the unmanaged obj is not itself attached to the realm.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy by placing the realm, row and column info in the shared
     * context for the constructor to pick up.
     */
    static nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RMLogbookEntry.class), false, Collections.<String> emptyList());
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy();
        // Clearing straight after construction keeps this row from reaching the next proxy built
        // through the same context.
        objectContext.clear();
        return obj;
    }

    /**
     * Copies a model object into the realm. Objects already managed by this realm are returned as
     * they are, and results already in cache are reused. Otherwise the row with the same guid is
     * updated (when update is true and such a row exists), or copy creates a new row.
     */
    public static RMLogbookEntry copyOrUpdate(Realm realm, RMLogbookEntryColumnInfo columnInfo, RMLogbookEntry object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
            // Frozen objects skip this shortcut and are copied like unmanaged ones.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    // Managed objects from another thread are refused outright, before any cache
                    // lookup.
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // The same file path means the object already lives in this realm, so it is
                    // returned unchanged; a managed object from another realm file on the same
                    // thread falls through and is copied.
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return object;
                    }
                }
            }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps each source object to its managed result for one copy operation, so an object
        // reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RMLogbookEntry) cachedRealmObject;
        }

        nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry realmObject = null;
        // canUpdate starts as the caller's request and drops to false when no row carries the
        // source's guid. Example: update true and guid "x" absent from the table give canUpdate
        // false, and copy creates the row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RMLogbookEntry.class);
            long pkColumnKey = columnInfo.guidColKey;
            String value = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$guid();
            long objKey = Table.NO_MATCH;
            // A null guid is a valid search value; findFirstNull looks for the row stored with a
            // null primary key.
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Defaults are disallowed so that building the proxy leaves the found row's
                    // values alone until update writes them.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy();
                    // Cached before update runs, so the same source met again during this
                    // operation resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row from the source; copy builds a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from every field of newObject in one builder pass, then wraps it in a
     * proxy.
     */
    public static RMLogbookEntry copy(Realm realm, RMLogbookEntryColumnInfo columnInfo, RMLogbookEntry newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its earlier result instead of a second
        // row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RMLogbookEntry) cachedRealmObject;
        }

        // The source is read through the proxy interface, so unmanaged model instances and managed
        // proxies of another realm both work as sources.
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) newObject;
        Table table = realm.getTable(RMLogbookEntry.class);
        // The caller's flags go to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());
        // Boxed Boolean, Double and Date values are passed as they are, nulls included.
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
        builder.addDate(columnInfo.createdColKey, realmObjectSource.realmGet$created());
        builder.addString(columnInfo.logbookEntryTypeNameColKey, realmObjectSource.realmGet$logbookEntryTypeName());
        builder.addString(columnInfo.deviceGuidColKey, realmObjectSource.realmGet$deviceGuid());
        builder.addString(columnInfo.logbookEntryTypeGuidColKey, realmObjectSource.realmGet$logbookEntryTypeGuid());
        builder.addDate(columnInfo.startDateTimeColKey, realmObjectSource.realmGet$startDateTime());
        builder.addDate(columnInfo.finishDateTimeColKey, realmObjectSource.realmGet$finishDateTime());
        builder.addString(columnInfo.invalidRestColKey, realmObjectSource.realmGet$invalidRest());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addDouble(columnInfo.startLatitudeColKey, realmObjectSource.realmGet$startLatitude());
        builder.addDouble(columnInfo.startLongitudeColKey, realmObjectSource.realmGet$startLongitude());
        builder.addDouble(columnInfo.startAltitudeColKey, realmObjectSource.realmGet$startAltitude());
        builder.addDouble(columnInfo.finishLatitudeColKey, realmObjectSource.realmGet$finishLatitude());
        builder.addDouble(columnInfo.finishLongitudeColKey, realmObjectSource.realmGet$finishLongitude());
        builder.addDouble(columnInfo.finishAltitudeColKey, realmObjectSource.realmGet$finishAltitude());
        builder.addString(columnInfo.startAddressColKey, realmObjectSource.realmGet$startAddress());
        builder.addString(columnInfo.finishAddressColKey, realmObjectSource.realmGet$finishAddress());
        builder.addDate(columnInfo.enteredStartDateTimeColKey, realmObjectSource.realmGet$enteredStartDateTime());
        builder.addDate(columnInfo.enteredFinishDateTimeColKey, realmObjectSource.realmGet$enteredFinishDateTime());
        builder.addDouble(columnInfo.startDistanceReadingColKey, realmObjectSource.realmGet$startDistanceReading());
        builder.addDouble(columnInfo.finishDistanceReadingColKey, realmObjectSource.realmGet$finishDistanceReading());
        builder.addString(columnInfo.registrationNumberColKey, realmObjectSource.realmGet$registrationNumber());
        builder.addString(columnInfo.logbookGuidColKey, realmObjectSource.realmGet$logbookGuid());
        builder.addString(columnInfo.udidColKey, realmObjectSource.realmGet$udid());
        // cwp and cwd come from primitive getters, so they always carry a number.
        builder.addInteger(columnInfo.cwpColKey, realmObjectSource.realmGet$cwp());
        builder.addInteger(columnInfo.cwdColKey, realmObjectSource.realmGet$cwd());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The proxy is built for the row the builder just created, with defaults disallowed so
        // construction cannot overwrite the copied values.
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached after creation so later references to newObject in the same operation reuse this
        // proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table through native calls without building a proxy, and
     * returns the row's object key. A guid that is already present is an error: the duplicate-key
     * exception is thrown before any field is written.
     */
    public static long insert(Realm realm, RMLogbookEntry object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed by this realm file is not inserted again; its key is
            // returned and cache is left unchanged.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMLogbookEntry.class);
        // The native table pointer is fetched once and reused for every field write below.
        long tableNativePtr = table.getNativePtr();
        RMLogbookEntryColumnInfo columnInfo = (RMLogbookEntryColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEntry.class);
        long pkColumnKey = columnInfo.guidColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$guid();
        if (primaryKeyValue == null) {
            // A null guid is searched the same way as in copyOrUpdate.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its primary key already set, so the guid column needs no
            // separate write.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded in cache so callers can tell that this object has been handled.
        cache.put(object, rowIndex);
        String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$userGuid();
        // Null fields are skipped rather than written as null, so the new row keeps whatever value
        // the column started with.
        if (realmGet$userGuid != null) {
            // Every native write in insert and insertOrUpdate passes false as the last argument,
            // whereas the setters pass true to the Table during construction.
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
        }
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$dirty();
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        }
        Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        }
        java.util.Date realmGet$created = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$created();
        if (realmGet$created != null) {
            // Dates are stored as milliseconds from getTime(); a Date of 1000 ms is written as
            // 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdColKey, rowIndex, realmGet$created.getTime(), false);
        }
        String realmGet$logbookEntryTypeName = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookEntryTypeName();
        if (realmGet$logbookEntryTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logbookEntryTypeNameColKey, rowIndex, realmGet$logbookEntryTypeName, false);
        }
        String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$deviceGuid();
        if (realmGet$deviceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
        }
        String realmGet$logbookEntryTypeGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookEntryTypeGuid();
        if (realmGet$logbookEntryTypeGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logbookEntryTypeGuidColKey, rowIndex, realmGet$logbookEntryTypeGuid, false);
        }
        java.util.Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startDateTime();
        if (realmGet$startDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
        }
        java.util.Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishDateTime();
        if (realmGet$finishDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
        }
        String realmGet$invalidRest = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$invalidRest();
        if (realmGet$invalidRest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.invalidRestColKey, rowIndex, realmGet$invalidRest, false);
        }
        String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }
        Double realmGet$startLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startLatitude();
        if (realmGet$startLatitude != null) {
            // Double values are unboxed only inside the null test.
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, realmGet$startLatitude, false);
        }
        Double realmGet$startLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startLongitude();
        if (realmGet$startLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, realmGet$startLongitude, false);
        }
        Double realmGet$startAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startAltitude();
        if (realmGet$startAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, realmGet$startAltitude, false);
        }
        Double realmGet$finishLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishLatitude();
        if (realmGet$finishLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, realmGet$finishLatitude, false);
        }
        Double realmGet$finishLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishLongitude();
        if (realmGet$finishLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, realmGet$finishLongitude, false);
        }
        Double realmGet$finishAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishAltitude();
        if (realmGet$finishAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, realmGet$finishAltitude, false);
        }
        String realmGet$startAddress = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startAddress();
        if (realmGet$startAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startAddressColKey, rowIndex, realmGet$startAddress, false);
        }
        String realmGet$finishAddress = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishAddress();
        if (realmGet$finishAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, realmGet$finishAddress, false);
        }
        java.util.Date realmGet$enteredStartDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$enteredStartDateTime();
        if (realmGet$enteredStartDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.enteredStartDateTimeColKey, rowIndex, realmGet$enteredStartDateTime.getTime(), false);
        }
        java.util.Date realmGet$enteredFinishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$enteredFinishDateTime();
        if (realmGet$enteredFinishDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.enteredFinishDateTimeColKey, rowIndex, realmGet$enteredFinishDateTime.getTime(), false);
        }
        Double realmGet$startDistanceReading = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startDistanceReading();
        if (realmGet$startDistanceReading != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startDistanceReadingColKey, rowIndex, realmGet$startDistanceReading, false);
        }
        Double realmGet$finishDistanceReading = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishDistanceReading();
        if (realmGet$finishDistanceReading != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishDistanceReadingColKey, rowIndex, realmGet$finishDistanceReading, false);
        }
        String realmGet$registrationNumber = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$registrationNumber();
        if (realmGet$registrationNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, realmGet$registrationNumber, false);
        }
        String realmGet$logbookGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookGuid();
        if (realmGet$logbookGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logbookGuidColKey, rowIndex, realmGet$logbookGuid, false);
        }
        String realmGet$udid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$udid();
        if (realmGet$udid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.udidColKey, rowIndex, realmGet$udid, false);
        }
        long realmGet$cwp = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$cwp();
        // cwp and cwd are written without a test because primitive longs have no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.cwpColKey, rowIndex, realmGet$cwp, false);
        long realmGet$cwd = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$cwd();
        Table.nativeSetLong(tableNativePtr, columnInfo.cwdColKey, rowIndex, realmGet$cwd, false);
        // rowIndex holds the object key from createRowWithPrimaryKey, the same kind of key that
        // the managed shortcut above returns.
        return rowIndex;
    }

    /**
     * Batch form of insert: table, native pointer and column info are looked up once, then each
     * object goes through the same duplicate-key check and null-skipping writes.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RMLogbookEntry.class);
        long tableNativePtr = table.getNativePtr();
        RMLogbookEntryColumnInfo columnInfo = (RMLogbookEntryColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEntry.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMLogbookEntry object = null;
        while (objects.hasNext()) {
            object = (RMLogbookEntry) objects.next();
            // Objects already in cache are skipped, so the same instance appearing twice in the
            // iterator is inserted once instead of failing the duplicate-key check.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Unlike the single-object insert, a managed object of this realm is
                        // recorded in cache with its key before being skipped.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$guid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // One duplicate guid stops the batch at that object; rows created for earlier
                    // objects are not undone here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$userGuid();
                if (realmGet$userGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
                }
                Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$dirty();
                // Same null-skipping rule as the single-object insert.
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
                }
                Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$delete();
                if (realmGet$delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
                }
                java.util.Date realmGet$created = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$created();
                if (realmGet$created != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdColKey, rowIndex, realmGet$created.getTime(), false);
                }
                String realmGet$logbookEntryTypeName = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookEntryTypeName();
                if (realmGet$logbookEntryTypeName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.logbookEntryTypeNameColKey, rowIndex, realmGet$logbookEntryTypeName, false);
                }
                String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$deviceGuid();
                if (realmGet$deviceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
                }
                String realmGet$logbookEntryTypeGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookEntryTypeGuid();
                if (realmGet$logbookEntryTypeGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.logbookEntryTypeGuidColKey, rowIndex, realmGet$logbookEntryTypeGuid, false);
                }
                java.util.Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startDateTime();
                if (realmGet$startDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
                }
                java.util.Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishDateTime();
                if (realmGet$finishDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
                }
                String realmGet$invalidRest = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$invalidRest();
                if (realmGet$invalidRest != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.invalidRestColKey, rowIndex, realmGet$invalidRest, false);
                }
                String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                }
                Double realmGet$startLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startLatitude();
                if (realmGet$startLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, realmGet$startLatitude, false);
                }
                Double realmGet$startLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startLongitude();
                if (realmGet$startLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, realmGet$startLongitude, false);
                }
                Double realmGet$startAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startAltitude();
                if (realmGet$startAltitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, realmGet$startAltitude, false);
                }
                Double realmGet$finishLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishLatitude();
                if (realmGet$finishLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, realmGet$finishLatitude, false);
                }
                Double realmGet$finishLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishLongitude();
                if (realmGet$finishLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, realmGet$finishLongitude, false);
                }
                Double realmGet$finishAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishAltitude();
                if (realmGet$finishAltitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, realmGet$finishAltitude, false);
                }
                String realmGet$startAddress = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startAddress();
                if (realmGet$startAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startAddressColKey, rowIndex, realmGet$startAddress, false);
                }
                String realmGet$finishAddress = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishAddress();
                if (realmGet$finishAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, realmGet$finishAddress, false);
                }
                java.util.Date realmGet$enteredStartDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$enteredStartDateTime();
                if (realmGet$enteredStartDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.enteredStartDateTimeColKey, rowIndex, realmGet$enteredStartDateTime.getTime(), false);
                }
                java.util.Date realmGet$enteredFinishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$enteredFinishDateTime();
                if (realmGet$enteredFinishDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.enteredFinishDateTimeColKey, rowIndex, realmGet$enteredFinishDateTime.getTime(), false);
                }
                Double realmGet$startDistanceReading = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startDistanceReading();
                if (realmGet$startDistanceReading != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startDistanceReadingColKey, rowIndex, realmGet$startDistanceReading, false);
                }
                Double realmGet$finishDistanceReading = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishDistanceReading();
                if (realmGet$finishDistanceReading != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishDistanceReadingColKey, rowIndex, realmGet$finishDistanceReading, false);
                }
                String realmGet$registrationNumber = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$registrationNumber();
                if (realmGet$registrationNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, realmGet$registrationNumber, false);
                }
                String realmGet$logbookGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookGuid();
                if (realmGet$logbookGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.logbookGuidColKey, rowIndex, realmGet$logbookGuid, false);
                }
                String realmGet$udid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$udid();
                if (realmGet$udid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.udidColKey, rowIndex, realmGet$udid, false);
                }
                long realmGet$cwp = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$cwp();
                // Written without a test, as in the single-object insert.
                Table.nativeSetLong(tableNativePtr, columnInfo.cwpColKey, rowIndex, realmGet$cwp, false);
                long realmGet$cwd = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$cwd();
                Table.nativeSetLong(tableNativePtr, columnInfo.cwdColKey, rowIndex, realmGet$cwd, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same guid is reused, and every column is overwritten, nulls
     * included, so the stored row ends up matching the object field for field.
     */
    public static long insertOrUpdate(Realm realm, RMLogbookEntry object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Same managed-object shortcut as insert: the existing key is returned and nothing is
            // written.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMLogbookEntry.class);
        long tableNativePtr = table.getNativePtr();
        RMLogbookEntryColumnInfo columnInfo = (RMLogbookEntryColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEntry.class);
        long pkColumnKey = columnInfo.guidColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$guid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // No duplicate exception here: when the guid exists, the found row is reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached with the key of either the found or the new row.
        cache.put(object, rowIndex);
        String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
        } else {
            // Writing an explicit null clears a stale value. Example: a stored row with notes
            // "late start" and an incoming object whose notes is null ends with notes null, while
            // the other columns take the incoming values.
            Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, rowIndex, false);
        }
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$dirty();
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
        }
        Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
        }
        java.util.Date realmGet$created = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$created();
        if (realmGet$created != null) {
            // Timestamps are written in milliseconds from getTime(), as in insert.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdColKey, rowIndex, realmGet$created.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdColKey, rowIndex, false);
        }
        String realmGet$logbookEntryTypeName = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookEntryTypeName();
        if (realmGet$logbookEntryTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logbookEntryTypeNameColKey, rowIndex, realmGet$logbookEntryTypeName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.logbookEntryTypeNameColKey, rowIndex, false);
        }
        String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$deviceGuid();
        if (realmGet$deviceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, false);
        }
        String realmGet$logbookEntryTypeGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookEntryTypeGuid();
        if (realmGet$logbookEntryTypeGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logbookEntryTypeGuidColKey, rowIndex, realmGet$logbookEntryTypeGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.logbookEntryTypeGuidColKey, rowIndex, false);
        }
        java.util.Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startDateTime();
        if (realmGet$startDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, false);
        }
        java.util.Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishDateTime();
        if (realmGet$finishDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, false);
        }
        String realmGet$invalidRest = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$invalidRest();
        if (realmGet$invalidRest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.invalidRestColKey, rowIndex, realmGet$invalidRest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.invalidRestColKey, rowIndex, false);
        }
        String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
        }
        Double realmGet$startLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startLatitude();
        if (realmGet$startLatitude != null) {
            // Doubles are unboxed only on the non-null branch; the else writes a null.
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, realmGet$startLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, false);
        }
        Double realmGet$startLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startLongitude();
        if (realmGet$startLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, realmGet$startLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, false);
        }
        Double realmGet$startAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startAltitude();
        if (realmGet$startAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, realmGet$startAltitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, false);
        }
        Double realmGet$finishLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishLatitude();
        if (realmGet$finishLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, realmGet$finishLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, false);
        }
        Double realmGet$finishLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishLongitude();
        if (realmGet$finishLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, realmGet$finishLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, false);
        }
        Double realmGet$finishAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishAltitude();
        if (realmGet$finishAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, realmGet$finishAltitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, false);
        }
        String realmGet$startAddress = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startAddress();
        if (realmGet$startAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startAddressColKey, rowIndex, realmGet$startAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startAddressColKey, rowIndex, false);
        }
        String realmGet$finishAddress = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishAddress();
        if (realmGet$finishAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, realmGet$finishAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, false);
        }
        java.util.Date realmGet$enteredStartDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$enteredStartDateTime();
        if (realmGet$enteredStartDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.enteredStartDateTimeColKey, rowIndex, realmGet$enteredStartDateTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enteredStartDateTimeColKey, rowIndex, false);
        }
        java.util.Date realmGet$enteredFinishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$enteredFinishDateTime();
        if (realmGet$enteredFinishDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.enteredFinishDateTimeColKey, rowIndex, realmGet$enteredFinishDateTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enteredFinishDateTimeColKey, rowIndex, false);
        }
        Double realmGet$startDistanceReading = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startDistanceReading();
        if (realmGet$startDistanceReading != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startDistanceReadingColKey, rowIndex, realmGet$startDistanceReading, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startDistanceReadingColKey, rowIndex, false);
        }
        Double realmGet$finishDistanceReading = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishDistanceReading();
        if (realmGet$finishDistanceReading != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishDistanceReadingColKey, rowIndex, realmGet$finishDistanceReading, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishDistanceReadingColKey, rowIndex, false);
        }
        String realmGet$registrationNumber = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$registrationNumber();
        if (realmGet$registrationNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, realmGet$registrationNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, false);
        }
        String realmGet$logbookGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookGuid();
        if (realmGet$logbookGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logbookGuidColKey, rowIndex, realmGet$logbookGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.logbookGuidColKey, rowIndex, false);
        }
        String realmGet$udid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$udid();
        if (realmGet$udid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.udidColKey, rowIndex, realmGet$udid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.udidColKey, rowIndex, false);
        }
        long realmGet$cwp = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$cwp();
        // The two required longs are overwritten like every other column.
        Table.nativeSetLong(tableNativePtr, columnInfo.cwpColKey, rowIndex, realmGet$cwp, false);
        long realmGet$cwd = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$cwd();
        Table.nativeSetLong(tableNativePtr, columnInfo.cwdColKey, rowIndex, realmGet$cwd, false);
        // Returns the object key of the row that now holds the object's values.
        return rowIndex;
    }

    /**
     * Batch upsert applying the single-object rules to each object not yet in cache. Two different
     * objects with the same guid land on the same row, and the later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RMLogbookEntry.class);
        long tableNativePtr = table.getNativePtr();
        RMLogbookEntryColumnInfo columnInfo = (RMLogbookEntryColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEntry.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMLogbookEntry object = null;
        while (objects.hasNext()) {
            object = (RMLogbookEntry) objects.next();
            // Objects already handled in this batch are not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this realm is recorded with its key and skipped.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$guid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A new row is created only when no row has this guid.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$userGuid();
                if (realmGet$userGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
                } else {
                    // Nulls are written explicitly, as in the single-object form.
                    Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, rowIndex, false);
                }
                Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$dirty();
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
                }
                Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$delete();
                if (realmGet$delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
                }
                java.util.Date realmGet$created = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$created();
                if (realmGet$created != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdColKey, rowIndex, realmGet$created.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdColKey, rowIndex, false);
                }
                String realmGet$logbookEntryTypeName = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookEntryTypeName();
                if (realmGet$logbookEntryTypeName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.logbookEntryTypeNameColKey, rowIndex, realmGet$logbookEntryTypeName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.logbookEntryTypeNameColKey, rowIndex, false);
                }
                String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$deviceGuid();
                if (realmGet$deviceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, false);
                }
                String realmGet$logbookEntryTypeGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookEntryTypeGuid();
                if (realmGet$logbookEntryTypeGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.logbookEntryTypeGuidColKey, rowIndex, realmGet$logbookEntryTypeGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.logbookEntryTypeGuidColKey, rowIndex, false);
                }
                java.util.Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startDateTime();
                if (realmGet$startDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, false);
                }
                java.util.Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishDateTime();
                if (realmGet$finishDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, false);
                }
                String realmGet$invalidRest = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$invalidRest();
                if (realmGet$invalidRest != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.invalidRestColKey, rowIndex, realmGet$invalidRest, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.invalidRestColKey, rowIndex, false);
                }
                String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
                }
                Double realmGet$startLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startLatitude();
                if (realmGet$startLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, realmGet$startLatitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, false);
                }
                Double realmGet$startLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startLongitude();
                if (realmGet$startLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, realmGet$startLongitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, false);
                }
                Double realmGet$startAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startAltitude();
                if (realmGet$startAltitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, realmGet$startAltitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, false);
                }
                Double realmGet$finishLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishLatitude();
                if (realmGet$finishLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, realmGet$finishLatitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, false);
                }
                Double realmGet$finishLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishLongitude();
                if (realmGet$finishLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, realmGet$finishLongitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, false);
                }
                Double realmGet$finishAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishAltitude();
                if (realmGet$finishAltitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, realmGet$finishAltitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, false);
                }
                String realmGet$startAddress = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startAddress();
                if (realmGet$startAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startAddressColKey, rowIndex, realmGet$startAddress, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startAddressColKey, rowIndex, false);
                }
                String realmGet$finishAddress = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishAddress();
                if (realmGet$finishAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, realmGet$finishAddress, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, false);
                }
                java.util.Date realmGet$enteredStartDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$enteredStartDateTime();
                if (realmGet$enteredStartDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.enteredStartDateTimeColKey, rowIndex, realmGet$enteredStartDateTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.enteredStartDateTimeColKey, rowIndex, false);
                }
                java.util.Date realmGet$enteredFinishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$enteredFinishDateTime();
                if (realmGet$enteredFinishDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.enteredFinishDateTimeColKey, rowIndex, realmGet$enteredFinishDateTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.enteredFinishDateTimeColKey, rowIndex, false);
                }
                Double realmGet$startDistanceReading = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$startDistanceReading();
                if (realmGet$startDistanceReading != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startDistanceReadingColKey, rowIndex, realmGet$startDistanceReading, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startDistanceReadingColKey, rowIndex, false);
                }
                Double realmGet$finishDistanceReading = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$finishDistanceReading();
                if (realmGet$finishDistanceReading != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishDistanceReadingColKey, rowIndex, realmGet$finishDistanceReading, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishDistanceReadingColKey, rowIndex, false);
                }
                String realmGet$registrationNumber = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$registrationNumber();
                if (realmGet$registrationNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, realmGet$registrationNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, false);
                }
                String realmGet$logbookGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$logbookGuid();
                if (realmGet$logbookGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.logbookGuidColKey, rowIndex, realmGet$logbookGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.logbookGuidColKey, rowIndex, false);
                }
                String realmGet$udid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$udid();
                if (realmGet$udid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.udidColKey, rowIndex, realmGet$udid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.udidColKey, rowIndex, false);
                }
                long realmGet$cwp = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$cwp();
                // Required longs are written unconditionally.
                Table.nativeSetLong(tableNativePtr, columnInfo.cwpColKey, rowIndex, realmGet$cwp, false);
                long realmGet$cwd = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) object).realmGet$cwd();
                Table.nativeSetLong(tableNativePtr, columnInfo.cwdColKey, rowIndex, realmGet$cwd, false);
            }
        }
    }

    /**
     * Builds an unmanaged RMLogbookEntry holding the current values of a managed one. currentDepth
     * and maxDepth limit how deep the copy goes, and cache keeps each managed object's copy
     * together with the smallest depth at which it was reached.
     */
    public static RMLogbookEntry createDetachedCopy(RMLogbookEntry realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the object is copied at depth 0, and any call at depth 1
        // returns null; a null source also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry();
            // The new copy is cached before its fields are filled, recording the depth it was
            // first reached at.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached before at this depth or a shallower one, so the earlier copy is returned
                // as is. Example: cached at depth 1 and reached again at depth 2, it is reused
                // without refilling.
                return (RMLogbookEntry) cachedObject.object;
            }
            // Reached now at a shallower depth than before: the same instance is kept, its
            // minDepth is lowered (for example from 3 to 1), and its fields are refilled below.
            unmanagedObject = (RMLogbookEntry) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface unmanagedCopy = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) unmanagedObject;
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface realmSource = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) realmObject;
        Realm currentRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Every field is read from the managed source, so each getter runs its validity check; the
        // source must still be valid while this runs.
        unmanagedCopy.realmSet$guid(realmSource.realmGet$guid());
        unmanagedCopy.realmSet$userGuid(realmSource.realmGet$userGuid());
        unmanagedCopy.realmSet$dirty(realmSource.realmGet$dirty());
        unmanagedCopy.realmSet$delete(realmSource.realmGet$delete());
        unmanagedCopy.realmSet$created(realmSource.realmGet$created());
        unmanagedCopy.realmSet$logbookEntryTypeName(realmSource.realmGet$logbookEntryTypeName());
        unmanagedCopy.realmSet$deviceGuid(realmSource.realmGet$deviceGuid());
        unmanagedCopy.realmSet$logbookEntryTypeGuid(realmSource.realmGet$logbookEntryTypeGuid());
        unmanagedCopy.realmSet$startDateTime(realmSource.realmGet$startDateTime());
        unmanagedCopy.realmSet$finishDateTime(realmSource.realmGet$finishDateTime());
        unmanagedCopy.realmSet$invalidRest(realmSource.realmGet$invalidRest());
        unmanagedCopy.realmSet$notes(realmSource.realmGet$notes());
        unmanagedCopy.realmSet$startLatitude(realmSource.realmGet$startLatitude());
        unmanagedCopy.realmSet$startLongitude(realmSource.realmGet$startLongitude());
        unmanagedCopy.realmSet$startAltitude(realmSource.realmGet$startAltitude());
        unmanagedCopy.realmSet$finishLatitude(realmSource.realmGet$finishLatitude());
        unmanagedCopy.realmSet$finishLongitude(realmSource.realmGet$finishLongitude());
        unmanagedCopy.realmSet$finishAltitude(realmSource.realmGet$finishAltitude());
        unmanagedCopy.realmSet$startAddress(realmSource.realmGet$startAddress());
        unmanagedCopy.realmSet$finishAddress(realmSource.realmGet$finishAddress());
        unmanagedCopy.realmSet$enteredStartDateTime(realmSource.realmGet$enteredStartDateTime());
        unmanagedCopy.realmSet$enteredFinishDateTime(realmSource.realmGet$enteredFinishDateTime());
        unmanagedCopy.realmSet$startDistanceReading(realmSource.realmGet$startDistanceReading());
        unmanagedCopy.realmSet$finishDistanceReading(realmSource.realmGet$finishDistanceReading());
        unmanagedCopy.realmSet$registrationNumber(realmSource.realmGet$registrationNumber());
        unmanagedCopy.realmSet$logbookGuid(realmSource.realmGet$logbookGuid());
        unmanagedCopy.realmSet$udid(realmSource.realmGet$udid());
        // The required longs are copied as primitives.
        unmanagedCopy.realmSet$cwp(realmSource.realmGet$cwp());
        unmanagedCopy.realmSet$cwd(realmSource.realmGet$cwd());

        // Returns the plain instance, which stays valid even after the realm closes because it
        // holds values rather than a row.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, guid included,
     * in one builder pass, and returns realmObject itself.
     */
    static nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry update(Realm realm, RMLogbookEntryColumnInfo columnInfo, nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry realmObject, nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface realmObjectTarget = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) realmObject;
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface) newObject;
        Table table = realm.getTable(RMLogbookEntry.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The guid written is the source's, which matched this row's key in copyOrUpdate, so the
        // key does not change.
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        // Nullable values are passed through as they are, so a null in the source reaches the
        // builder as null.
        builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
        builder.addDate(columnInfo.createdColKey, realmObjectSource.realmGet$created());
        builder.addString(columnInfo.logbookEntryTypeNameColKey, realmObjectSource.realmGet$logbookEntryTypeName());
        builder.addString(columnInfo.deviceGuidColKey, realmObjectSource.realmGet$deviceGuid());
        builder.addString(columnInfo.logbookEntryTypeGuidColKey, realmObjectSource.realmGet$logbookEntryTypeGuid());
        builder.addDate(columnInfo.startDateTimeColKey, realmObjectSource.realmGet$startDateTime());
        builder.addDate(columnInfo.finishDateTimeColKey, realmObjectSource.realmGet$finishDateTime());
        builder.addString(columnInfo.invalidRestColKey, realmObjectSource.realmGet$invalidRest());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addDouble(columnInfo.startLatitudeColKey, realmObjectSource.realmGet$startLatitude());
        builder.addDouble(columnInfo.startLongitudeColKey, realmObjectSource.realmGet$startLongitude());
        builder.addDouble(columnInfo.startAltitudeColKey, realmObjectSource.realmGet$startAltitude());
        builder.addDouble(columnInfo.finishLatitudeColKey, realmObjectSource.realmGet$finishLatitude());
        builder.addDouble(columnInfo.finishLongitudeColKey, realmObjectSource.realmGet$finishLongitude());
        builder.addDouble(columnInfo.finishAltitudeColKey, realmObjectSource.realmGet$finishAltitude());
        builder.addString(columnInfo.startAddressColKey, realmObjectSource.realmGet$startAddress());
        builder.addString(columnInfo.finishAddressColKey, realmObjectSource.realmGet$finishAddress());
        builder.addDate(columnInfo.enteredStartDateTimeColKey, realmObjectSource.realmGet$enteredStartDateTime());
        builder.addDate(columnInfo.enteredFinishDateTimeColKey, realmObjectSource.realmGet$enteredFinishDateTime());
        builder.addDouble(columnInfo.startDistanceReadingColKey, realmObjectSource.realmGet$startDistanceReading());
        builder.addDouble(columnInfo.finishDistanceReadingColKey, realmObjectSource.realmGet$finishDistanceReading());
        builder.addString(columnInfo.registrationNumberColKey, realmObjectSource.realmGet$registrationNumber());
        builder.addString(columnInfo.logbookGuidColKey, realmObjectSource.realmGet$logbookGuid());
        builder.addString(columnInfo.udidColKey, realmObjectSource.realmGet$udid());
        builder.addInteger(columnInfo.cwpColKey, realmObjectSource.realmGet$cwp());
        builder.addInteger(columnInfo.cwdColKey, realmObjectSource.realmGet$cwd());
        // Finished with updateExistingTopLevelObject rather than with createNewObject as in copy.
        builder.updateExistingTopLevelObject();
        // Returns the proxy passed in; it already points at the updated row, so no new proxy is
        // made.
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object renders as a fixed message, since reading its fields would fail the
        // validity check in every getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: RMLogbookEntry = proxy[{guid:a1},{userGuid:null},…,{cwp:3},{cwd:0}].
        // Nullable fields print the word null, and the two longs print their number directly.
        StringBuilder stringBuilder = new StringBuilder("RMLogbookEntry = proxy[");
        stringBuilder.append("{guid:");
        // Each nullable getter is called twice, once for the test and once for the value, so each
        // such field is read from the row twice.
        stringBuilder.append(realmGet$guid() != null ? realmGet$guid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userGuid:");
        stringBuilder.append(realmGet$userGuid() != null ? realmGet$userGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dirty:");
        stringBuilder.append(realmGet$dirty() != null ? realmGet$dirty() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{delete:");
        stringBuilder.append(realmGet$delete() != null ? realmGet$delete() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created:");
        stringBuilder.append(realmGet$created() != null ? realmGet$created() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logbookEntryTypeName:");
        stringBuilder.append(realmGet$logbookEntryTypeName() != null ? realmGet$logbookEntryTypeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceGuid:");
        stringBuilder.append(realmGet$deviceGuid() != null ? realmGet$deviceGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logbookEntryTypeGuid:");
        stringBuilder.append(realmGet$logbookEntryTypeGuid() != null ? realmGet$logbookEntryTypeGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDateTime:");
        stringBuilder.append(realmGet$startDateTime() != null ? realmGet$startDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishDateTime:");
        stringBuilder.append(realmGet$finishDateTime() != null ? realmGet$finishDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{invalidRest:");
        stringBuilder.append(realmGet$invalidRest() != null ? realmGet$invalidRest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes() != null ? realmGet$notes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startLatitude:");
        stringBuilder.append(realmGet$startLatitude() != null ? realmGet$startLatitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startLongitude:");
        stringBuilder.append(realmGet$startLongitude() != null ? realmGet$startLongitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startAltitude:");
        stringBuilder.append(realmGet$startAltitude() != null ? realmGet$startAltitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishLatitude:");
        stringBuilder.append(realmGet$finishLatitude() != null ? realmGet$finishLatitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishLongitude:");
        stringBuilder.append(realmGet$finishLongitude() != null ? realmGet$finishLongitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishAltitude:");
        stringBuilder.append(realmGet$finishAltitude() != null ? realmGet$finishAltitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startAddress:");
        stringBuilder.append(realmGet$startAddress() != null ? realmGet$startAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishAddress:");
        stringBuilder.append(realmGet$finishAddress() != null ? realmGet$finishAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enteredStartDateTime:");
        stringBuilder.append(realmGet$enteredStartDateTime() != null ? realmGet$enteredStartDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enteredFinishDateTime:");
        stringBuilder.append(realmGet$enteredFinishDateTime() != null ? realmGet$enteredFinishDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDistanceReading:");
        stringBuilder.append(realmGet$startDistanceReading() != null ? realmGet$startDistanceReading() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishDistanceReading:");
        stringBuilder.append(realmGet$finishDistanceReading() != null ? realmGet$finishDistanceReading() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{registrationNumber:");
        stringBuilder.append(realmGet$registrationNumber() != null ? realmGet$registrationNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logbookGuid:");
        stringBuilder.append(realmGet$logbookGuid() != null ? realmGet$logbookGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{udid:");
        stringBuilder.append(realmGet$udid() != null ? realmGet$udid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cwp:");
        // cwp is appended with no null test because its getter returns a primitive.
        stringBuilder.append(realmGet$cwp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cwd:");
        stringBuilder.append(realmGet$cwd());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the state that copyOrUpdate, insert, insertOrUpdate and createDetachedCopy
        // inspect to find an object's realm and row.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the realm path, table name and object key, the same parts that equals compares,
        // so equal proxies hash alike. Version and frozen state are left out, which keeps the
        // rule, because equals only narrows further.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Starts at 17 and multiplies by 31 before each part is added, so the order of the parts
        // affects the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high and low halves. Example: key 5 gives
        // 5, and key 4294967296 (2^32) gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same object key in the same table of the same
     * realm file, at the same version and with the same frozen state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain RMLogbookEntry never equals a proxy, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;

        nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy aRMLogbookEntry = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRMLogbookEntry.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Null-aware path comparison: two null paths count as equal.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The same file at different versions, such as two frozen copies taken at different
        // versions, is not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aRMLogbookEntry.proxyState.getRow$realm().getTable().getName();

        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // Reached only after realm, version and table all match; the object key then decides.
        if (proxyState.getRow$realm().getObjectKey() != aRMLogbookEntry.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
