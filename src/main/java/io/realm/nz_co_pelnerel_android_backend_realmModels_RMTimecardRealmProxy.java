/*
 * Binds the RMTimecard model to a table row: each realmGet$/realmSet$ accessor reads or writes one
 * column through ProxyState, which holds the realm, the row and flags captured during
 * construction. RMTimecardColumnInfo resolves the column keys once from the schema, and the
 * accessors and bulk routines read and write columns through those keys. A proxy takes its realm,
 * row and column info from the thread's BaseRealm.objectContext, which callers fill just before
 * construction and clear right after. The static routines import from a JSONObject, a JsonReader
 * or an unmanaged object, using guid to choose between a new and an existing row, and
 * createDetachedCopy copies a row out.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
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

import nz.co.pelnerel.android.backend.realmModels.RMTimecard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RMTimecard subclass whose accessors send field access to a database row instead of Java fields.
 * The accessors, equals and hashCode all dereference proxyState and columnInfo, which stay null
 * until realm$injectObjectContext has run, so an instance is only usable once it is bound to a
 * row.
 */
public class nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy extends RMTimecard
        implements RealmObjectProxy, nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface {

    /**
     * Column keys for the 33 persisted RMTimecard properties, looked up once by property name so
     * no accessor searches the schema per call. The accessors read an instance through the
     * columnInfo field. The static import routines fetch one from realm.getSchema(), except copy
     * and update, which receive it as a parameter.
     */
    static final class RMTimecardColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column. The lookups in createOrUpdateUsingJsonObject,
         * copyOrUpdate, insert and insertOrUpdate all search this column to decide whether a row
         * already exists.
         */
        long guidColKey;
        /**
         * Backs a nullable Boolean; its accessors test isNull before reading, unlike autoClosed.
         */
        long dirtyColKey;
        long createdAtColKey;
        long updatedAtColKey;
        long deleteColKey;
        long lastTimeNotifiedColKey;
        /**
         * The only boolean column read and written as a primitive; dirty and delete are nullable
         * Boolean values instead.
         */
        long autoClosedColKey;
        long startDateTimeColKey;
        long finishDateTimeColKey;
        long notesColKey;
        long userGuidColKey;
        long deviceGuidColKey;
        long trailerGuidColKey;
        long managerGuidColKey;
        long jobGuidColKey;
        long jobTaskGuidColKey;
        long taskGuidColKey;
        long accountGuidColKey;
        /**
         * First of two code columns; like the other string keys it is read without an isNull test.
         */
        long jobCodeColKey;
        long taskCodeColKey;
        long signedColKey;
        /**
         * First of six double columns, each exposed as a nullable Double.
         */
        long startLatitudeColKey;
        long startLongitudeColKey;
        long startAltitudeColKey;
        long finishLatitudeColKey;
        long finishLongitudeColKey;
        long finishAltitudeColKey;
        long startPlaceGuidColKey;
        long finishPlaceGuidColKey;
        long startAddressColKey;
        long finishAddressColKey;
        /**
         * With actualFinishDateTimeColKey, the second pair of timestamp columns, held apart from
         * startDateTime and finishDateTime.
         */
        long actualStartDateTimeColKey;
        long actualFinishDateTimeColKey;

        /**
         * Resolves every key from the 'RMTimecard' entry of the live schema and stores the result
         * in the matching field. The 33 given to the base class equals the number of
         * addColumnDetails calls that follow. A new property therefore needs a field here, a call
         * here, a line in copy and an entry in createExpectedObjectSchemaInfo.
         */
        RMTimecardColumnInfo(OsSchemaInfo schemaInfo) {
            super(33);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RMTimecard");
            // Each call passes the property name twice and returns the key that the accessors
            // later hand to the row.
            this.guidColKey = addColumnDetails("guid", "guid", objectSchemaInfo);
            this.dirtyColKey = addColumnDetails("dirty", "dirty", objectSchemaInfo);
            this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
            this.deleteColKey = addColumnDetails("delete", "delete", objectSchemaInfo);
            this.lastTimeNotifiedColKey = addColumnDetails("lastTimeNotified", "lastTimeNotified", objectSchemaInfo);
            this.autoClosedColKey = addColumnDetails("autoClosed", "autoClosed", objectSchemaInfo);
            this.startDateTimeColKey = addColumnDetails("startDateTime", "startDateTime", objectSchemaInfo);
            this.finishDateTimeColKey = addColumnDetails("finishDateTime", "finishDateTime", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.userGuidColKey = addColumnDetails("userGuid", "userGuid", objectSchemaInfo);
            this.deviceGuidColKey = addColumnDetails("deviceGuid", "deviceGuid", objectSchemaInfo);
            this.trailerGuidColKey = addColumnDetails("trailerGuid", "trailerGuid", objectSchemaInfo);
            this.managerGuidColKey = addColumnDetails("managerGuid", "managerGuid", objectSchemaInfo);
            this.jobGuidColKey = addColumnDetails("jobGuid", "jobGuid", objectSchemaInfo);
            this.jobTaskGuidColKey = addColumnDetails("jobTaskGuid", "jobTaskGuid", objectSchemaInfo);
            this.taskGuidColKey = addColumnDetails("taskGuid", "taskGuid", objectSchemaInfo);
            this.accountGuidColKey = addColumnDetails("accountGuid", "accountGuid", objectSchemaInfo);
            this.jobCodeColKey = addColumnDetails("jobCode", "jobCode", objectSchemaInfo);
            this.taskCodeColKey = addColumnDetails("taskCode", "taskCode", objectSchemaInfo);
            this.signedColKey = addColumnDetails("signed", "signed", objectSchemaInfo);
            this.startLatitudeColKey = addColumnDetails("startLatitude", "startLatitude", objectSchemaInfo);
            this.startLongitudeColKey = addColumnDetails("startLongitude", "startLongitude", objectSchemaInfo);
            this.startAltitudeColKey = addColumnDetails("startAltitude", "startAltitude", objectSchemaInfo);
            this.finishLatitudeColKey = addColumnDetails("finishLatitude", "finishLatitude", objectSchemaInfo);
            this.finishLongitudeColKey = addColumnDetails("finishLongitude", "finishLongitude", objectSchemaInfo);
            this.finishAltitudeColKey = addColumnDetails("finishAltitude", "finishAltitude", objectSchemaInfo);
            this.startPlaceGuidColKey = addColumnDetails("startPlaceGuid", "startPlaceGuid", objectSchemaInfo);
            this.finishPlaceGuidColKey = addColumnDetails("finishPlaceGuid", "finishPlaceGuid", objectSchemaInfo);
            this.startAddressColKey = addColumnDetails("startAddress", "startAddress", objectSchemaInfo);
            this.finishAddressColKey = addColumnDetails("finishAddress", "finishAddress", objectSchemaInfo);
            this.actualStartDateTimeColKey = addColumnDetails("actualStartDateTime", "actualStartDateTime", objectSchemaInfo);
            this.actualFinishDateTimeColKey = addColumnDetails("actualFinishDateTime", "actualFinishDateTime", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class receives src and the mutability flag, then copy(src,
         * this) transfers all 33 keys, so the new instance addresses the same columns as src.
         */
        RMTimecardColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a separate instance with the same keys, built through the copy constructor with
         * the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RMTimecardColumnInfo(this, mutable);
        }

        /**
         * Overwrites every key in rawDst with the key in rawSrc. Both arguments are cast to
         * RMTimecardColumnInfo, so column info of another model fails with ClassCastException
         * before any key is copied.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RMTimecardColumnInfo src = (RMTimecardColumnInfo) rawSrc;
            final RMTimecardColumnInfo dst = (RMTimecardColumnInfo) rawDst;
            // Keys are copied field by field; a key left out here would keep its old value in dst
            // and point that accessor at the wrong column.
            dst.guidColKey = src.guidColKey;
            dst.dirtyColKey = src.dirtyColKey;
            dst.createdAtColKey = src.createdAtColKey;
            dst.updatedAtColKey = src.updatedAtColKey;
            dst.deleteColKey = src.deleteColKey;
            dst.lastTimeNotifiedColKey = src.lastTimeNotifiedColKey;
            dst.autoClosedColKey = src.autoClosedColKey;
            dst.startDateTimeColKey = src.startDateTimeColKey;
            dst.finishDateTimeColKey = src.finishDateTimeColKey;
            dst.notesColKey = src.notesColKey;
            dst.userGuidColKey = src.userGuidColKey;
            dst.deviceGuidColKey = src.deviceGuidColKey;
            dst.trailerGuidColKey = src.trailerGuidColKey;
            dst.managerGuidColKey = src.managerGuidColKey;
            dst.jobGuidColKey = src.jobGuidColKey;
            dst.jobTaskGuidColKey = src.jobTaskGuidColKey;
            dst.taskGuidColKey = src.taskGuidColKey;
            dst.accountGuidColKey = src.accountGuidColKey;
            dst.jobCodeColKey = src.jobCodeColKey;
            dst.taskCodeColKey = src.taskCodeColKey;
            dst.signedColKey = src.signedColKey;
            dst.startLatitudeColKey = src.startLatitudeColKey;
            dst.startLongitudeColKey = src.startLongitudeColKey;
            dst.startAltitudeColKey = src.startAltitudeColKey;
            dst.finishLatitudeColKey = src.finishLatitudeColKey;
            dst.finishLongitudeColKey = src.finishLongitudeColKey;
            dst.finishAltitudeColKey = src.finishAltitudeColKey;
            dst.startPlaceGuidColKey = src.startPlaceGuidColKey;
            dst.finishPlaceGuidColKey = src.finishPlaceGuidColKey;
            dst.startAddressColKey = src.startAddressColKey;
            dst.finishAddressColKey = src.finishAddressColKey;
            dst.actualStartDateTimeColKey = src.actualStartDateTimeColKey;
            dst.actualFinishDateTimeColKey = src.actualFinishDateTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once during class initialization by createExpectedObjectSchemaInfo and handed out
     * unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the thread's object context; every accessor reads
     * column keys through it.
     */
    private RMTimecardColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It holds the realm, row, accept-default flag and
     * excluded fields used by the accessors, and the construction state the setters test with
     * isUnderConstruction.
     */
    private ProxyState<RMTimecard> proxyState;

    /**
     * Relies on proxyState already being set when this body runs. The field has no initializer, so
     * a value assigned by realm$injectObjectContext before this body is kept, and construction is
     * then marked finished. Callers put realm, row and column info into BaseRealm.objectContext
     * before new and clear it afterwards, as newProxyInstance shows.
     */
    nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the per-thread object context into this proxy. The early return makes it take effect
     * once per instance, so a second call never replaces the realm, row or flags captured by the
     * first.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The caller must have filled the context on this thread just before construction. The
        // column info is cast to RMTimecardColumnInfo, so a context prepared for another model
        // fails here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        final BaseRealm.RealmObjectContext contextState = context;
        this.columnInfo = (RMTimecardColumnInfo) contextState.getColumnInfo();
        // The state is created before the realm, row and flags are stored in it.
        // setConstructionFinished in the constructor later ends the phase that the setters detect
        // with isUnderConstruction.
        this.proxyState = new ProxyState<RMTimecard>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(contextState.getRow());
        // Decides whether setter calls made while the proxy is still being built reach the row or
        // are dropped.
        proxyState.setAcceptDefaultValue$realm(contextState.getAcceptDefaultValue());
        // The excluded field names are stored with the rest of the state; none of the accessors in
        // this class reads them.
        proxyState.setExcludeFields$realm(contextState.getExcludeFields());
    }

    /**
     * Reads the primary key after checkIfValid on the owning realm. The string comes straight from
     * the row with no separate null test, so an empty cell is returned however the row reports it.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$guid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.guidColKey);
    }

    /**
     * Ignores any value while the proxy is being constructed. Afterwards it throws RealmException
     * on every call, once checkIfValid has passed, so a managed timecard keeps the guid its row
     * was created with.
     */
    @Override
    public void realmSet$guid(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is written when the row is created.
            return;
        }
        // Validity is checked before the primary-key error, so whatever checkIfValid throws takes
        // precedence over that message.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key can't be changed.
        throw new RealmException("Primary key field 'guid' cannot be changed after object was created.");
    }

    /**
     * Returns null for an empty cell, otherwise the stored value boxed into Boolean. isNull is
     * tested first because getBoolean returns a primitive that cannot express null.
     */
    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$dirty() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dirtyColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.dirtyColKey);
    }

    /**
     * Writes a nullable boolean. During construction it writes only when the context accepted
     * default values, and then through the table with the row's object key. After construction it
     * validates the realm and writes through the row. Null becomes an empty cell in both branches.
     */
    @Override
    public void realmSet$dirty(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance and the lookup paths in createOrUpdateUsingJsonObject and
            // copyOrUpdate pass false, so a value assigned while such a proxy is being built is
            // discarded and the cell keeps its stored value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from proxyState, which realm$injectObjectContext filled before the
            // constructor body ran.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // An explicit null is written as an empty cell rather than being skipped.
                row.getTable().setNull(columnInfo.dirtyColKey, row.getObjectKey(), true);
                return;
            }
            // The unboxed value is written through the table by object key, the same route the
            // null case takes.
            row.getTable().setBoolean(columnInfo.dirtyColKey, row.getObjectKey(), value, true);
            return;
        }
        // From here the proxy is fully built, so each write is preceded by the realm's validity
        // check.
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the cell; any other value is unboxed and written.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dirtyColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.dirtyColKey, value);
    }

    /**
     * Tests isNull before getDate, so an empty cell comes back as null rather than as a Date. A
     * stored value is returned as java.util.Date after checkIfValid.
     */
    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$createdAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.createdAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.createdAtColKey);
    }

    /**
     * Stores a Date, or null as an empty cell. Under construction it writes through the table by
     * object key only if default values are accepted; once built, it runs checkIfValid and writes
     * through the row. The JSON importers pass it parsed strings or dates built from epoch
     * milliseconds.
     */
    @Override
    public void realmSet$createdAt(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.createdAtColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createdAtColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.createdAtColKey, value);
    }

    /**
     * Same null-first read as createdAt, for the updatedAt column. A null result means the cell is
     * empty, not that the read failed.
     */
    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updatedAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updatedAtColKey);
    }

    /**
     * Writes updatedAt with the shared two-branch pattern: a construction branch gated by the
     * accept-default flag, and a normal branch after checkIfValid. Nothing here sets the value by
     * itself; it changes only when a caller or importer passes a Date.
     */
    @Override
    public void realmSet$updatedAt(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updatedAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.updatedAtColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updatedAtColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.updatedAtColKey, value);
    }

    /**
     * Three-valued flag: null for an empty cell, otherwise true or false. isNull is tested first
     * because getBoolean cannot represent null.
     */
    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$delete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deleteColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deleteColKey);
    }

    /**
     * Stores true, false or null in the delete column. It only writes the flag and removes no row.
     * It follows the same construction and post-construction branches as dirty.
     */
    @Override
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

    /**
     * Returns the lastTimeNotified timestamp, or null when the cell is empty; the isNull test
     * keeps getDate from being called on an empty cell.
     */
    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$lastTimeNotified() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastTimeNotifiedColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastTimeNotifiedColKey);
    }

    /**
     * Writes lastTimeNotified. A null argument empties the cell in both branches, and a call
     * during construction is dropped when the context refused default values.
     */
    @Override
    public void realmSet$lastTimeNotified(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastTimeNotifiedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastTimeNotifiedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastTimeNotifiedColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastTimeNotifiedColKey, value);
    }

    /**
     * Reads the primitive directly with no isNull test, because the field is a plain boolean. Both
     * JSON readers refuse null for it, and copy, insert and update always write it.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$autoClosed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.autoClosedColKey);
    }

    /**
     * Has no null branch because the parameter is primitive. During construction the value reaches
     * the table only when default values are accepted; afterwards it is written through the row
     * after checkIfValid.
     */
    @Override
    public void realmSet$autoClosed(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.autoClosedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.autoClosedColKey, value);
    }

    /**
     * Returns the start timestamp, or null for an empty cell. The value is independent of
     * actualStartDateTime, which has its own column.
     */
    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$startDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startDateTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startDateTimeColKey);
    }

    /**
     * Sets startDateTime through the usual two branches. Nothing here relates it to
     * finishDateTime, so the two are stored in whatever order the caller gives them.
     */
    @Override
    public void realmSet$startDateTime(Date value) {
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

    /**
     * Returns finishDateTime, or null while the cell is empty; a timecard without a finish is read
     * as null here.
     */
    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$finishDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishDateTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.finishDateTimeColKey);
    }

    /**
     * Writes finishDateTime or clears it with null. Calls made during construction are honoured
     * only when the context accepts default values.
     */
    @Override
    public void realmSet$finishDateTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishDateTimeColKey, row.getObjectKey(), true);
                return;
            }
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

    /**
     * Reads notes after checkIfValid, with no isNull test; whatever the row returns for the cell,
     * including an empty one, is passed straight through.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    /**
     * Stores free text or null. In the construction branch the row is addressed through its table
     * and object key; after construction the row's own setter is used.
     */
    @Override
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

    /**
     * Returns the stored userGuid text as the row gives it, after checkIfValid.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$userGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userGuidColKey);
    }

    /**
     * Stores userGuid as plain text; nothing here checks that the value names a row in another
     * table. Null empties the cell, and construction-time calls depend on the accept-default flag.
     */
    @Override
    public void realmSet$userGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userGuidColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userGuidColKey, value);
    }

    /**
     * Returns deviceGuid after the validity check, with no separate handling of an empty cell.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$deviceGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceGuidColKey);
    }

    /**
     * Writes deviceGuid and stores null as an empty cell. Construction-time writes depend on the
     * accept-default flag taken from the object context.
     */
    @Override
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

    /**
     * Reads trailerGuid as a string; an empty cell is passed through as the row returns it.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$trailerGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.trailerGuidColKey);
    }

    /**
     * Stores trailerGuid or null. After construction every write is preceded by checkIfValid on
     * the owning realm.
     */
    @Override
    public void realmSet$trailerGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trailerGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.trailerGuidColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trailerGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.trailerGuidColKey, value);
    }

    /**
     * Returns managerGuid text after checkIfValid; the value is an ordinary string column, not a
     * link to another object.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$managerGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.managerGuidColKey);
    }

    /**
     * Writes managerGuid through the table during construction, when default values are accepted,
     * and through the row afterwards. Null clears the cell.
     */
    @Override
    public void realmSet$managerGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.managerGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.managerGuidColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.managerGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.managerGuidColKey, value);
    }

    /**
     * Returns jobGuid as stored, with no isNull test before getString.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$jobGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jobGuidColKey);
    }

    /**
     * Stores jobGuid text or null. Like the other string setters it writes only this column and
     * leaves jobCode and jobTaskGuid unchanged.
     */
    @Override
    public void realmSet$jobGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jobGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.jobGuidColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jobGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.jobGuidColKey, value);
    }

    /**
     * Returns jobTaskGuid after the realm's validity check.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$jobTaskGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jobTaskGuidColKey);
    }

    /**
     * Writes jobTaskGuid. A null argument becomes an empty cell in both the construction and the
     * normal branch.
     */
    @Override
    public void realmSet$jobTaskGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jobTaskGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.jobTaskGuidColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jobTaskGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.jobTaskGuidColKey, value);
    }

    /**
     * Returns taskGuid as the row stores it.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$taskGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.taskGuidColKey);
    }

    /**
     * Stores taskGuid or null. A call made during construction without default values accepted
     * returns before touching the row.
     */
    @Override
    public void realmSet$taskGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.taskGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.taskGuidColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.taskGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.taskGuidColKey, value);
    }

    /**
     * Returns accountGuid text after checkIfValid.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$accountGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountGuidColKey);
    }

    /**
     * Writes accountGuid. The construction branch writes by object key through the table; the
     * normal branch writes through the row after validation.
     */
    @Override
    public void realmSet$accountGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accountGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.accountGuidColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.accountGuidColKey, value);
    }

    /**
     * Returns jobCode as stored; an empty cell is passed through without a separate null test.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$jobCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jobCodeColKey);
    }

    /**
     * Stores jobCode text or null, independent of jobGuid; nothing here keeps the two consistent.
     */
    @Override
    public void realmSet$jobCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jobCodeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.jobCodeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jobCodeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.jobCodeColKey, value);
    }

    /**
     * Returns taskCode after checkIfValid.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$taskCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.taskCodeColKey);
    }

    /**
     * Writes taskCode or clears it with null. Calls made during construction follow the
     * accept-default flag.
     */
    @Override
    public void realmSet$taskCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.taskCodeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.taskCodeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.taskCodeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.taskCodeColKey, value);
    }

    /**
     * Reads signed, which the schema declares as a string column rather than a boolean; the text
     * is returned as the row gives it.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$signed() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.signedColKey);
    }

    /**
     * Stores signed as text or null, with the same two branches as the other string setters.
     */
    @Override
    public void realmSet$signed(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.signedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.signedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.signedColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.signedColKey, value);
    }

    /**
     * Returns null for an empty cell, otherwise the stored double boxed as Double. isNull is
     * checked first because getDouble yields a primitive.
     */
    @SuppressWarnings("cast")
    @Override
    public Double realmGet$startLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startLatitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startLatitudeColKey);
    }

    /**
     * Stores a Double or null. A JSON number such as 12.5 arrives already converted by getDouble
     * or nextDouble, and no range check is applied here before it is written.
     */
    @Override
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

    /**
     * Null-first read of startLongitude, so an unset coordinate is distinguishable from 0.0.
     */
    @SuppressWarnings("cast")
    @Override
    public Double realmGet$startLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startLongitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startLongitudeColKey);
    }

    /**
     * Writes startLongitude or empties the cell. Construction-time writes follow the
     * accept-default flag.
     */
    @Override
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

    /**
     * Returns startAltitude boxed, or null for an empty cell.
     */
    @SuppressWarnings("cast")
    @Override
    public Double realmGet$startAltitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startAltitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startAltitudeColKey);
    }

    /**
     * Stores startAltitude as given. The value is unboxed for the write, so null must take the
     * setNull branch first, as it does here.
     */
    @Override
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

    /**
     * Returns finishLatitude, or null when no finish position was stored.
     */
    @SuppressWarnings("cast")
    @Override
    public Double realmGet$finishLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishLatitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.finishLatitudeColKey);
    }

    /**
     * Writes finishLatitude through the table during construction, when default values are
     * accepted, or through the row after checkIfValid.
     */
    @Override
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

    /**
     * Null-first read of finishLongitude; 0.0 and an empty cell stay distinct.
     */
    @SuppressWarnings("cast")
    @Override
    public Double realmGet$finishLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishLongitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.finishLongitudeColKey);
    }

    /**
     * Stores finishLongitude or null, with the same branches as the other coordinate setters.
     */
    @Override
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

    /**
     * Returns finishAltitude boxed, or null when the cell is empty.
     */
    @SuppressWarnings("cast")
    @Override
    public Double realmGet$finishAltitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishAltitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.finishAltitudeColKey);
    }

    /**
     * Writes finishAltitude. A null argument empties the cell instead of storing a default number.
     */
    @Override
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

    /**
     * Returns startPlaceGuid text after checkIfValid.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$startPlaceGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.startPlaceGuidColKey);
    }

    /**
     * Stores startPlaceGuid as plain text or null; it is not checked against any place record.
     */
    @Override
    public void realmSet$startPlaceGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startPlaceGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.startPlaceGuidColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startPlaceGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.startPlaceGuidColKey, value);
    }

    /**
     * Returns finishPlaceGuid as the row stores it.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$finishPlaceGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.finishPlaceGuidColKey);
    }

    /**
     * Writes finishPlaceGuid or clears it; calls made during construction depend on the
     * accept-default flag.
     */
    @Override
    public void realmSet$finishPlaceGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishPlaceGuidColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.finishPlaceGuidColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishPlaceGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.finishPlaceGuidColKey, value);
    }

    /**
     * Returns startAddress after the validity check, with no isNull test.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$startAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.startAddressColKey);
    }

    /**
     * Stores startAddress text or null, independent of the start coordinates and startPlaceGuid.
     */
    @Override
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

    /**
     * Returns finishAddress as stored.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$finishAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.finishAddressColKey);
    }

    /**
     * Writes finishAddress through the construction branch or, once built, through the row after
     * checkIfValid.
     */
    @Override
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

    /**
     * Returns actualStartDateTime, or null when the cell is empty; it is read from a different
     * column than startDateTime.
     */
    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$actualStartDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.actualStartDateTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.actualStartDateTimeColKey);
    }

    /**
     * Stores actualStartDateTime or null with the shared two-branch pattern; startDateTime is left
     * unchanged.
     */
    @Override
    public void realmSet$actualStartDateTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actualStartDateTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.actualStartDateTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actualStartDateTimeColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.actualStartDateTimeColKey, value);
    }

    /**
     * Returns actualFinishDateTime, or null for an empty cell.
     */
    @SuppressWarnings("cast")
    @Override
    public java.util.Date realmGet$actualFinishDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.actualFinishDateTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.actualFinishDateTimeColKey);
    }

    /**
     * Writes actualFinishDateTime. A null argument empties the cell, and construction-time calls
     * without default values accepted are ignored.
     */
    @Override
    public void realmSet$actualFinishDateTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actualFinishDateTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.actualFinishDateTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actualFinishDateTimeColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.actualFinishDateTimeColKey, value);
    }

    /**
     * Declares the table layout this class expects: the class name 'RMTimecard' and 33 persisted
     * properties with their field types, listed in the same order as the keys in
     * RMTimecardColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RMTimecard", false, 33, 0);
        // guid is the only property whose fourth argument is true, and it is the field the
        // accessors and importers treat as the primary key.
        builder.addPersistedProperty("", "guid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "dirty", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "createdAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "updatedAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "delete", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "lastTimeNotified", RealmFieldType.DATE, false, false, false);
        // autoClosed is the only property whose last argument is true. It is also the only field
        // read and written as a primitive and refused as null by both JSON readers.
        builder.addPersistedProperty("", "autoClosed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "startDateTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "finishDateTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "notes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "userGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deviceGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "trailerGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "managerGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "jobGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "jobTaskGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "taskGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "accountGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "jobCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "taskCode", RealmFieldType.STRING, false, false, false);
        // signed is declared STRING, matching its String accessors.
        builder.addPersistedProperty("", "signed", RealmFieldType.STRING, false, false, false);
        // The six coordinate properties are DOUBLE and correspond to the Double accessors.
        builder.addPersistedProperty("", "startLatitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "startLongitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "startAltitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "finishLatitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "finishLongitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "finishAltitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "startPlaceGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "finishPlaceGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "startAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "finishAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "actualStartDateTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "actualFinishDateTime", RealmFieldType.DATE, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built during class initialization, the same instance on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new key table from the live schema by running the RMTimecardColumnInfo constructor,
     * which resolves each column by name.
     */
    public static RMTimecardColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RMTimecardColumnInfo(schemaInfo);
    }

    /**
     * Returns the same text as ClassNameHelper.INTERNAL_CLASS_NAME and as the class name given to
     * the schema builder.
     */
    public static String getSimpleClassName() {
        return "RMTimecard";
    }

    /**
     * Exposes the table's class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RMTimecard";
    }

    /**
     * Imports one JSONObject into realm and returns the managed RMTimecard. With update true it
     * first looks for a row with a matching guid and binds a proxy to it. Otherwise, or when no
     * row matches, it creates a row keyed by the JSON guid. It then copies each field present in
     * the JSON through the proxy's setters, so keys absent from the JSON leave the row's current
     * values untouched.
     */
    @SuppressWarnings("cast")
    public static RMTimecard createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // No field is excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        RMTimecard obj = null;
        // With update false the lookup is skipped, and the method goes straight to creating a row
        // with the JSON guid.
        if (update) {
            // Table and column info come from the realm because this static method has no proxy of
            // its own yet.
            Table table = realm.getTable(RMTimecard.class);
            final RMTimecardColumnInfo columnInfo = (RMTimecardColumnInfo) realm.getSchema().getColumnInfo(RMTimecard.class);
            long pkColumnKey = columnInfo.guidColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true for a missing key as well as for JSON null, so with update
            // true and no 'guid' key the search is for the row whose guid is null.
            if (json.isNull("guid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // A non-null guid is looked up with findFirstString on the key column.
                rowIndex = table.findFirstString(pkColumnKey, json.getString("guid"));
            }
            // A match is bound to a fresh proxy. The context is set before new and cleared in
            // finally, so it is cleared even if construction throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Passing false means setter calls made while the proxy is being built write
                    // nothing, so the matched row keeps its stored values until the JSON fields
                    // are applied below.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RMTimecard.class), false, Collections.<String> emptyList());
                    obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update was false or no row matched. A JSON object without a 'guid' key
            // is rejected, and an explicit null guid creates the row with a null primary key.
            if (json.has("guid")) {
                if (json.isNull("guid")) {
                    obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy) realm.createObjectInternal(RMTimecard.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy) realm.createObjectInternal(RMTimecard.class, json.getString("guid"), true, excludeFields);
                }
            } else {
                // Missing guid fails before any row is created, so nothing is written for such
                // input.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
            }
        }
        // From here every field is optional: an absent key leaves the column as it is, a JSON null
        // clears it, and any other value is converted and written through the setters.
        final nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) obj;
        if (json.has("dirty")) {
            if (json.isNull("dirty")) {
                objProxy.realmSet$dirty(null);
            } else {
                // getBoolean reads the JSON value and it is boxed for the nullable setter.
                objProxy.realmSet$dirty((boolean) json.getBoolean("dirty"));
            }
        }
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                objProxy.realmSet$createdAt(null);
            } else {
                // Dates accept two forms: a string is parsed by JsonUtils.stringToDate, and
                // anything else is read with getLong as epoch milliseconds, so 1000 becomes new
                // Date(1000).
                Object timestamp = json.get("createdAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$createdAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$createdAt(new Date(json.getLong("createdAt")));
                }
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                objProxy.realmSet$updatedAt(null);
            } else {
                Object timestamp = json.get("updatedAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$updatedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$updatedAt(new Date(json.getLong("updatedAt")));
                }
            }
        }
        if (json.has("delete")) {
            if (json.isNull("delete")) {
                objProxy.realmSet$delete(null);
            } else {
                objProxy.realmSet$delete((boolean) json.getBoolean("delete"));
            }
        }
        if (json.has("lastTimeNotified")) {
            if (json.isNull("lastTimeNotified")) {
                objProxy.realmSet$lastTimeNotified(null);
            } else {
                Object timestamp = json.get("lastTimeNotified");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastTimeNotified(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastTimeNotified(new Date(json.getLong("lastTimeNotified")));
                }
            }
        }
        // autoClosed cannot hold null, so an explicit null aborts with IllegalArgumentException
        // after the earlier fields have already been written to the object.
        if (json.has("autoClosed")) {
            if (json.isNull("autoClosed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'autoClosed' to null.");
            } else {
                objProxy.realmSet$autoClosed((boolean) json.getBoolean("autoClosed"));
            }
        }
        if (json.has("startDateTime")) {
            if (json.isNull("startDateTime")) {
                objProxy.realmSet$startDateTime(null);
            } else {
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
                Object timestamp = json.get("finishDateTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$finishDateTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$finishDateTime(new Date(json.getLong("finishDateTime")));
                }
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                // String fields are taken with getString and written unchanged; an empty string is
                // stored as an empty string, not as null.
                objProxy.realmSet$notes((String) json.getString("notes"));
            }
        }
        if (json.has("userGuid")) {
            if (json.isNull("userGuid")) {
                objProxy.realmSet$userGuid(null);
            } else {
                objProxy.realmSet$userGuid((String) json.getString("userGuid"));
            }
        }
        if (json.has("deviceGuid")) {
            if (json.isNull("deviceGuid")) {
                objProxy.realmSet$deviceGuid(null);
            } else {
                objProxy.realmSet$deviceGuid((String) json.getString("deviceGuid"));
            }
        }
        if (json.has("trailerGuid")) {
            if (json.isNull("trailerGuid")) {
                objProxy.realmSet$trailerGuid(null);
            } else {
                objProxy.realmSet$trailerGuid((String) json.getString("trailerGuid"));
            }
        }
        if (json.has("managerGuid")) {
            if (json.isNull("managerGuid")) {
                objProxy.realmSet$managerGuid(null);
            } else {
                objProxy.realmSet$managerGuid((String) json.getString("managerGuid"));
            }
        }
        if (json.has("jobGuid")) {
            if (json.isNull("jobGuid")) {
                objProxy.realmSet$jobGuid(null);
            } else {
                objProxy.realmSet$jobGuid((String) json.getString("jobGuid"));
            }
        }
        if (json.has("jobTaskGuid")) {
            if (json.isNull("jobTaskGuid")) {
                objProxy.realmSet$jobTaskGuid(null);
            } else {
                objProxy.realmSet$jobTaskGuid((String) json.getString("jobTaskGuid"));
            }
        }
        if (json.has("taskGuid")) {
            if (json.isNull("taskGuid")) {
                objProxy.realmSet$taskGuid(null);
            } else {
                objProxy.realmSet$taskGuid((String) json.getString("taskGuid"));
            }
        }
        if (json.has("accountGuid")) {
            if (json.isNull("accountGuid")) {
                objProxy.realmSet$accountGuid(null);
            } else {
                objProxy.realmSet$accountGuid((String) json.getString("accountGuid"));
            }
        }
        if (json.has("jobCode")) {
            if (json.isNull("jobCode")) {
                objProxy.realmSet$jobCode(null);
            } else {
                objProxy.realmSet$jobCode((String) json.getString("jobCode"));
            }
        }
        if (json.has("taskCode")) {
            if (json.isNull("taskCode")) {
                objProxy.realmSet$taskCode(null);
            } else {
                objProxy.realmSet$taskCode((String) json.getString("taskCode"));
            }
        }
        if (json.has("signed")) {
            if (json.isNull("signed")) {
                objProxy.realmSet$signed(null);
            } else {
                objProxy.realmSet$signed((String) json.getString("signed"));
            }
        }
        if (json.has("startLatitude")) {
            if (json.isNull("startLatitude")) {
                objProxy.realmSet$startLatitude(null);
            } else {
                // Coordinates are read with getDouble and boxed for the nullable setter.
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
        if (json.has("startPlaceGuid")) {
            if (json.isNull("startPlaceGuid")) {
                objProxy.realmSet$startPlaceGuid(null);
            } else {
                objProxy.realmSet$startPlaceGuid((String) json.getString("startPlaceGuid"));
            }
        }
        if (json.has("finishPlaceGuid")) {
            if (json.isNull("finishPlaceGuid")) {
                objProxy.realmSet$finishPlaceGuid(null);
            } else {
                objProxy.realmSet$finishPlaceGuid((String) json.getString("finishPlaceGuid"));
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
        if (json.has("actualStartDateTime")) {
            if (json.isNull("actualStartDateTime")) {
                objProxy.realmSet$actualStartDateTime(null);
            } else {
                // Same two date forms as createdAt: a string goes through stringToDate and a
                // number becomes epoch milliseconds.
                Object timestamp = json.get("actualStartDateTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$actualStartDateTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$actualStartDateTime(new Date(json.getLong("actualStartDateTime")));
                }
            }
        }
        if (json.has("actualFinishDateTime")) {
            if (json.isNull("actualFinishDateTime")) {
                objProxy.realmSet$actualFinishDateTime(null);
            } else {
                Object timestamp = json.get("actualFinishDateTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$actualFinishDateTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$actualFinishDateTime(new Date(json.getLong("actualFinishDateTime")));
                }
            }
        }
        // Returns the matched or newly created managed object, with every field that appeared in
        // the JSON applied.
        return obj;
    }

    /**
     * Reads one JSON object token by token into an unmanaged RMTimecard, then saves it with
     * copyToRealmOrUpdate, which updates a row with the same guid or creates one. Unlike
     * createOrUpdateUsingJsonObject there is no update flag, and the 'guid' key may appear
     * anywhere in the object.
     */
    @SuppressWarnings("cast")
    public static RMTimecard createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain model instance, not a proxy, so these setters keep values in memory and setting
        // guid does not throw.
        final RMTimecard obj = new RMTimecard();
        final nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) obj;
        // Records whether 'guid' appeared at all; a JSON null still counts as present.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("guid")) {
                // The token is peeked before reading because a NULL must be consumed with
                // skipValue; nextString would reject it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$guid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$guid(null);
                }
                // Set whether the value was a string or null, so only a missing key triggers the
                // later exception.
                jsonHasPrimaryKey = true;
            } else if (name.equals("dirty")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dirty((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dirty(null);
                }
            } else if (name.equals("createdAt")) {
                // Three cases per date: NULL clears it, NUMBER is epoch milliseconds, and anything
                // else is read as a string and parsed.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$createdAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only non-negative numbers become dates. For -5 the value is consumed but
                    // createdAt keeps whatever the new object already held, while 0 gives the
                    // epoch itself.
                    if (timestamp > -1) {
                        objProxy.realmSet$createdAt(new Date(timestamp));
                    }
                } else {
                    // Any other token is read with nextString and parsed by
                    // JsonUtils.stringToDate.
                    objProxy.realmSet$createdAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$updatedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$updatedAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$updatedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("delete")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$delete((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$delete(null);
                }
            } else if (name.equals("lastTimeNotified")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastTimeNotified(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$lastTimeNotified(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastTimeNotified(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("autoClosed")) {
                // The null is consumed before the exception, so the reader is positioned after
                // this value when the error propagates.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'autoClosed' to null.");
                } else {
                    // nextBoolean requires a JSON boolean token here; a quoted "true" is not
                    // accepted by the reader.
                    objProxy.realmSet$autoClosed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("startDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startDateTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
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
                    if (timestamp > -1) {
                        objProxy.realmSet$finishDateTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$finishDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("userGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userGuid(null);
                }
            } else if (name.equals("deviceGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceGuid(null);
                }
            } else if (name.equals("trailerGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trailerGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trailerGuid(null);
                }
            } else if (name.equals("managerGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$managerGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$managerGuid(null);
                }
            } else if (name.equals("jobGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jobGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jobGuid(null);
                }
            } else if (name.equals("jobTaskGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jobTaskGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jobTaskGuid(null);
                }
            } else if (name.equals("taskGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$taskGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$taskGuid(null);
                }
            } else if (name.equals("accountGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$accountGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$accountGuid(null);
                }
            } else if (name.equals("jobCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jobCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jobCode(null);
                }
            } else if (name.equals("taskCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$taskCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$taskCode(null);
                }
            } else if (name.equals("signed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$signed((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$signed(null);
                }
            } else if (name.equals("startLatitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble reads the number, which is boxed for the nullable coordinate
                    // setter.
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
            } else if (name.equals("startPlaceGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startPlaceGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startPlaceGuid(null);
                }
            } else if (name.equals("finishPlaceGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$finishPlaceGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$finishPlaceGuid(null);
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
            } else if (name.equals("actualStartDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$actualStartDateTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // The same -1 cut-off as the other date fields: only a timestamp of 0 or more
                    // is stored.
                    if (timestamp > -1) {
                        objProxy.realmSet$actualStartDateTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$actualStartDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("actualFinishDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$actualFinishDateTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$actualFinishDateTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$actualFinishDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Names that match no property have their value skipped, nested structures
                // included, so extra keys in the input are tolerated.
                reader.skipValue();
            }
        }
        // endObject runs before the primary-key check, so the whole object is consumed even when
        // the method then throws.
        reader.endObject();
        // A stream with no 'guid' key at all is rejected here, after every other field has been
        // parsed into memory.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
        }
        // Nothing reaches the database until this call; the unmanaged object is then copied or
        // merged by guid.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The sequence of setting the context, constructing and
     * clearing is what lets realm$injectObjectContext pick up the row and column info for this
     * class.
     */
    static nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false stops setters called while the proxy is built from writing into the row that was
        // just created or found.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RMTimecard.class), false, Collections.<String> emptyList());
        nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy obj = new nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy();
        // Clearing leaves no context behind for the next proxy built on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed RMTimecard for object in realm. A live proxy already in a realm at the
     * same path is returned unchanged, and one owned by another thread is rejected. Otherwise the
     * cache, keyed by the source object, returns an earlier result. With update true a row with
     * the same guid is overwritten through update; in all other cases copy creates a new row.
     */
    public static RMTimecard copyOrUpdate(Realm realm, RMTimecardColumnInfo columnInfo, RMTimecard object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this block and are copied like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so a proxy from another thread is
                // refused even when it lives in the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy from a different file on the same thread falls through and is copied
                // field by field.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so a source met twice in one operation maps to
        // one managed result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RMTimecard) cachedRealmObject;
        } else {
            RMTimecard realmObject = null;
            // canUpdate starts as update and falls to false when no row has the guid, which turns
            // the call into a plain copy.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(RMTimecard.class);
                long pkColumnKey = columnInfo.guidColKey;
                long rowIndex = Table.NO_MATCH;
                // The guid is read from the source object; a null guid is matched against rows
                // whose key is null.
                String value = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$guid();
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, value);
                }
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Bound with the accept-default flag false, so constructing the proxy does
                        // not touch the row about to be updated.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy();
                        // Cached before update runs, so the source maps to this proxy from this
                        // point on.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Example: update true with a matching guid goes to update; update true without a
            // match, or update false, goes to copy.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row holding every field of newObject, guid included, and returns its proxy. A
     * source already in cache returns the earlier copy instead of inserting a second row.
     */
    public static RMTimecard copy(Realm realm, RMTimecardColumnInfo columnInfo, RMTimecard newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RMTimecard) cachedRealmObject;
        } else {
            nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) newObject;
            Table table = realm.getTable(RMTimecard.class);
            // The builder collects all 33 values before createNewObject writes them as one new
            // object; flags are passed through unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // The primary key is added with the other values, so the row is created with its guid
            // already set.
            builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
            builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
            builder.addDate(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
            builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
            builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
            builder.addDate(columnInfo.lastTimeNotifiedColKey, realmObjectSource.realmGet$lastTimeNotified());
            // autoClosed is primitive and autoboxed here, so it always carries a value.
            builder.addBoolean(columnInfo.autoClosedColKey, realmObjectSource.realmGet$autoClosed());
            builder.addDate(columnInfo.startDateTimeColKey, realmObjectSource.realmGet$startDateTime());
            builder.addDate(columnInfo.finishDateTimeColKey, realmObjectSource.realmGet$finishDateTime());
            builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
            builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());
            builder.addString(columnInfo.deviceGuidColKey, realmObjectSource.realmGet$deviceGuid());
            builder.addString(columnInfo.trailerGuidColKey, realmObjectSource.realmGet$trailerGuid());
            builder.addString(columnInfo.managerGuidColKey, realmObjectSource.realmGet$managerGuid());
            builder.addString(columnInfo.jobGuidColKey, realmObjectSource.realmGet$jobGuid());
            builder.addString(columnInfo.jobTaskGuidColKey, realmObjectSource.realmGet$jobTaskGuid());
            builder.addString(columnInfo.taskGuidColKey, realmObjectSource.realmGet$taskGuid());
            builder.addString(columnInfo.accountGuidColKey, realmObjectSource.realmGet$accountGuid());
            builder.addString(columnInfo.jobCodeColKey, realmObjectSource.realmGet$jobCode());
            builder.addString(columnInfo.taskCodeColKey, realmObjectSource.realmGet$taskCode());
            builder.addString(columnInfo.signedColKey, realmObjectSource.realmGet$signed());
            builder.addDouble(columnInfo.startLatitudeColKey, realmObjectSource.realmGet$startLatitude());
            builder.addDouble(columnInfo.startLongitudeColKey, realmObjectSource.realmGet$startLongitude());
            builder.addDouble(columnInfo.startAltitudeColKey, realmObjectSource.realmGet$startAltitude());
            builder.addDouble(columnInfo.finishLatitudeColKey, realmObjectSource.realmGet$finishLatitude());
            builder.addDouble(columnInfo.finishLongitudeColKey, realmObjectSource.realmGet$finishLongitude());
            builder.addDouble(columnInfo.finishAltitudeColKey, realmObjectSource.realmGet$finishAltitude());
            builder.addString(columnInfo.startPlaceGuidColKey, realmObjectSource.realmGet$startPlaceGuid());
            builder.addString(columnInfo.finishPlaceGuidColKey, realmObjectSource.realmGet$finishPlaceGuid());
            builder.addString(columnInfo.startAddressColKey, realmObjectSource.realmGet$startAddress());
            builder.addString(columnInfo.finishAddressColKey, realmObjectSource.realmGet$finishAddress());
            builder.addDate(columnInfo.actualStartDateTimeColKey, realmObjectSource.realmGet$actualStartDateTime());
            builder.addDate(columnInfo.actualFinishDateTimeColKey, realmObjectSource.realmGet$actualFinishDateTime());
            // createNewObject returns the new row, which newProxyInstance wraps without letting
            // construction-time setters write.
            io.realm.nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Recorded so a later reference to the same source in this operation reuses this copy.
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }
    }

    /**
     * Writes object as a new row without building a proxy and returns that row's key. A proxy
     * already managed by a realm at the same path is not written again; its own object key is
     * returned. Fields are written one at a time with the native table setters.
     */
    public static long insert(Realm realm, RMTimecard object, Map<RealmModel,Long> cache) {
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // Frozen proxies and proxies from another path fall through and are inserted as new
            // rows.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMTimecard.class);
        // The native pointer is fetched once and reused for every setter call below.
        long tableNativePtr = table.getNativePtr();
        RMTimecardColumnInfo columnInfo = (RMTimecardColumnInfo) realm.getSchema().getColumnInfo(RMTimecard.class);
        long pkColumnKey = columnInfo.guidColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$guid();
        // A null guid is matched against rows whose key is null; otherwise the string is looked up
        // in the key column.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only an unmatched guid leads to a new row. A match goes to
        // Table.throwDuplicatePrimaryKeyException instead of being overwritten, which is the
        // difference from insertOrUpdate.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = io.realm.internal.OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the fields are written, mapping the source object to its row key.
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$dirty();
        // Null values are skipped, so the new row keeps its initial cell contents for those
        // columns.
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        }
        Date realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            // Dates are stored as epoch milliseconds from getTime; a Date of 1000 stores 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        }
        Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        }
        Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        }
        Date realmGet$lastTimeNotified = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$lastTimeNotified();
        if (realmGet$lastTimeNotified != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastTimeNotifiedColKey, rowIndex, realmGet$lastTimeNotified.getTime(), false);
        }
        // Written unconditionally because the primitive getter cannot return null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.autoClosedColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$autoClosed(), false);
        Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startDateTime();
        if (realmGet$startDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
        }
        Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishDateTime();
        if (realmGet$finishDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
        }
        // Strings follow the same rule as the other nullable fields: written only when non-null.
        String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }
        String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
        }
        String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$deviceGuid();
        if (realmGet$deviceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
        }
        String realmGet$trailerGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$trailerGuid();
        if (realmGet$trailerGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trailerGuidColKey, rowIndex, realmGet$trailerGuid, false);
        }
        String realmGet$managerGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$managerGuid();
        if (realmGet$managerGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.managerGuidColKey, rowIndex, realmGet$managerGuid, false);
        }
        String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobGuid();
        if (realmGet$jobGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
        }
        String realmGet$jobTaskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobTaskGuid();
        if (realmGet$jobTaskGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, realmGet$jobTaskGuid, false);
        }
        String realmGet$taskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$taskGuid();
        if (realmGet$taskGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, realmGet$taskGuid, false);
        }
        String realmGet$accountGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$accountGuid();
        if (realmGet$accountGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, realmGet$accountGuid, false);
        }
        String realmGet$jobCode = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobCode();
        if (realmGet$jobCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobCodeColKey, rowIndex, realmGet$jobCode, false);
        }
        String realmGet$taskCode = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$taskCode();
        if (realmGet$taskCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, realmGet$taskCode, false);
        }
        String realmGet$signed = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$signed();
        if (realmGet$signed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signedColKey, rowIndex, realmGet$signed, false);
        }
        // Coordinates are unboxed for the native call, which is why the null test has to come
        // first.
        Double realmGet$startLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startLatitude();
        if (realmGet$startLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, realmGet$startLatitude, false);
        }
        Double realmGet$startLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startLongitude();
        if (realmGet$startLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, realmGet$startLongitude, false);
        }
        Double realmGet$startAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startAltitude();
        if (realmGet$startAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, realmGet$startAltitude, false);
        }
        Double realmGet$finishLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishLatitude();
        if (realmGet$finishLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, realmGet$finishLatitude, false);
        }
        Double realmGet$finishLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishLongitude();
        if (realmGet$finishLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, realmGet$finishLongitude, false);
        }
        Double realmGet$finishAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishAltitude();
        if (realmGet$finishAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, realmGet$finishAltitude, false);
        }
        String realmGet$startPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startPlaceGuid();
        if (realmGet$startPlaceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startPlaceGuidColKey, rowIndex, realmGet$startPlaceGuid, false);
        }
        String realmGet$finishPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishPlaceGuid();
        if (realmGet$finishPlaceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishPlaceGuidColKey, rowIndex, realmGet$finishPlaceGuid, false);
        }
        String realmGet$startAddress = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startAddress();
        if (realmGet$startAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startAddressColKey, rowIndex, realmGet$startAddress, false);
        }
        String realmGet$finishAddress = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishAddress();
        if (realmGet$finishAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, realmGet$finishAddress, false);
        }
        Date realmGet$actualStartDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$actualStartDateTime();
        if (realmGet$actualStartDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualStartDateTimeColKey, rowIndex, realmGet$actualStartDateTime.getTime(), false);
        }
        Date realmGet$actualFinishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$actualFinishDateTime();
        if (realmGet$actualFinishDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualFinishDateTimeColKey, rowIndex, realmGet$actualFinishDateTime.getTime(), false);
        }
        // Returns the key obtained from createRowWithPrimaryKey for the new row.
        return rowIndex;
    }

    /**
     * Bulk form of insert that looks up the table, pointer and column info once for the whole
     * sequence. Objects already in cache are skipped, so a repeated object is inserted once.
     * Managed proxies at the same path are recorded with their existing key. Every other object
     * follows the single-object insert rules.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMTimecard.class);
        long tableNativePtr = table.getNativePtr();
        RMTimecardColumnInfo columnInfo = (RMTimecardColumnInfo) realm.getSchema().getColumnInfo(RMTimecard.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMTimecard object = null;
        // objects is consumed to the end; each element is cast to RMTimecard, so an element of
        // another model fails with ClassCastException.
        while (objects.hasNext()) {
            object = (RMTimecard) objects.next();
            // cache may already hold entries from an earlier call, and those objects are skipped
            // as well.
            if(!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        // continue avoids both the lookup and the writes for an object that is
                        // already stored.
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$guid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = io.realm.internal.OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A guid that is already in the table goes to the duplicate-key path rather
                    // than being reused.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before the field writes, so the source maps to its row key in cache.
                cache.put(object, rowIndex);
                Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$dirty();
                // As in single insert, nulls are not written into the new row.
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
                }
                Date realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$createdAt();
                if (realmGet$createdAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
                }
                Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$updatedAt();
                if (realmGet$updatedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
                }
                Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$delete();
                if (realmGet$delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
                }
                Date realmGet$lastTimeNotified = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$lastTimeNotified();
                if (realmGet$lastTimeNotified != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastTimeNotifiedColKey, rowIndex, realmGet$lastTimeNotified.getTime(), false);
                }
                // autoClosed is written for every inserted object because it cannot be null.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.autoClosedColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$autoClosed(), false);
                Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startDateTime();
                if (realmGet$startDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
                }
                Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishDateTime();
                if (realmGet$finishDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
                }
                String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                }
                String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$userGuid();
                if (realmGet$userGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
                }
                String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$deviceGuid();
                if (realmGet$deviceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
                }
                String realmGet$trailerGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$trailerGuid();
                if (realmGet$trailerGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trailerGuidColKey, rowIndex, realmGet$trailerGuid, false);
                }
                String realmGet$managerGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$managerGuid();
                if (realmGet$managerGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.managerGuidColKey, rowIndex, realmGet$managerGuid, false);
                }
                String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobGuid();
                if (realmGet$jobGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
                }
                String realmGet$jobTaskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobTaskGuid();
                if (realmGet$jobTaskGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, realmGet$jobTaskGuid, false);
                }
                String realmGet$taskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$taskGuid();
                if (realmGet$taskGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, realmGet$taskGuid, false);
                }
                String realmGet$accountGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$accountGuid();
                if (realmGet$accountGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, realmGet$accountGuid, false);
                }
                String realmGet$jobCode = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobCode();
                if (realmGet$jobCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobCodeColKey, rowIndex, realmGet$jobCode, false);
                }
                String realmGet$taskCode = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$taskCode();
                if (realmGet$taskCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, realmGet$taskCode, false);
                }
                String realmGet$signed = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$signed();
                if (realmGet$signed != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signedColKey, rowIndex, realmGet$signed, false);
                }
                Double realmGet$startLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startLatitude();
                if (realmGet$startLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, realmGet$startLatitude, false);
                }
                Double realmGet$startLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startLongitude();
                if (realmGet$startLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, realmGet$startLongitude, false);
                }
                Double realmGet$startAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startAltitude();
                if (realmGet$startAltitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, realmGet$startAltitude, false);
                }
                Double realmGet$finishLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishLatitude();
                if (realmGet$finishLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, realmGet$finishLatitude, false);
                }
                Double realmGet$finishLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishLongitude();
                if (realmGet$finishLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, realmGet$finishLongitude, false);
                }
                Double realmGet$finishAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishAltitude();
                if (realmGet$finishAltitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, realmGet$finishAltitude, false);
                }
                String realmGet$startPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startPlaceGuid();
                if (realmGet$startPlaceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startPlaceGuidColKey, rowIndex, realmGet$startPlaceGuid, false);
                }
                String realmGet$finishPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishPlaceGuid();
                if (realmGet$finishPlaceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishPlaceGuidColKey, rowIndex, realmGet$finishPlaceGuid, false);
                }
                String realmGet$startAddress = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startAddress();
                if (realmGet$startAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startAddressColKey, rowIndex, realmGet$startAddress, false);
                }
                String realmGet$finishAddress = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishAddress();
                if (realmGet$finishAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, realmGet$finishAddress, false);
                }
                Date realmGet$actualStartDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$actualStartDateTime();
                if (realmGet$actualStartDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualStartDateTimeColKey, rowIndex, realmGet$actualStartDateTime.getTime(), false);
                }
                Date realmGet$actualFinishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$actualFinishDateTime();
                if (realmGet$actualFinishDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualFinishDateTimeColKey, rowIndex, realmGet$actualFinishDateTime.getTime(), false);
                }
            }
        }
    }

    /**
     * Upsert by guid without proxies: a row with the same guid is reused and all of its columns
     * are rewritten, and an unmatched guid creates a row. Returns the row key, or the existing key
     * for a managed proxy at the same path.
     */
    public static long insertOrUpdate(Realm realm, RMTimecard object, Map<RealmModel,Long> cache) {
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMTimecard.class);
        long tableNativePtr = table.getNativePtr();
        RMTimecardColumnInfo columnInfo = (RMTimecardColumnInfo) realm.getSchema().getColumnInfo(RMTimecard.class);
        long pkColumnKey = columnInfo.guidColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$guid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // No duplicate check: a matching row is simply reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = io.realm.internal.OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before writing, like insert.
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$dirty();
        // Null is written explicitly, unlike insert, because a reused row may still hold an older
        // value that has to be cleared.
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
        }
        Date realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$createdAt();
        // Example: a reused row with a stored createdAt and a source createdAt of null ends with
        // an empty cell.
        if (realmGet$createdAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
        }
        Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
        }
        Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
        }
        Date realmGet$lastTimeNotified = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$lastTimeNotified();
        if (realmGet$lastTimeNotified != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastTimeNotifiedColKey, rowIndex, realmGet$lastTimeNotified.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastTimeNotifiedColKey, rowIndex, false);
        }
        // autoClosed overwrites the stored value on every call.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.autoClosedColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$autoClosed(), false);
        Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startDateTime();
        if (realmGet$startDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, false);
        }
        Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishDateTime();
        if (realmGet$finishDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, false);
        }
        String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            // Text fields are replaced outright; there is no merge with the existing value.
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
        }
        String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, rowIndex, false);
        }
        String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$deviceGuid();
        if (realmGet$deviceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, false);
        }
        String realmGet$trailerGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$trailerGuid();
        if (realmGet$trailerGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trailerGuidColKey, rowIndex, realmGet$trailerGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trailerGuidColKey, rowIndex, false);
        }
        String realmGet$managerGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$managerGuid();
        if (realmGet$managerGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.managerGuidColKey, rowIndex, realmGet$managerGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.managerGuidColKey, rowIndex, false);
        }
        String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobGuid();
        if (realmGet$jobGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, false);
        }
        String realmGet$jobTaskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobTaskGuid();
        if (realmGet$jobTaskGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, realmGet$jobTaskGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, false);
        }
        String realmGet$taskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$taskGuid();
        if (realmGet$taskGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, realmGet$taskGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, false);
        }
        String realmGet$accountGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$accountGuid();
        if (realmGet$accountGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, realmGet$accountGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, false);
        }
        String realmGet$jobCode = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobCode();
        if (realmGet$jobCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobCodeColKey, rowIndex, realmGet$jobCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jobCodeColKey, rowIndex, false);
        }
        String realmGet$taskCode = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$taskCode();
        if (realmGet$taskCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, realmGet$taskCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, false);
        }
        String realmGet$signed = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$signed();
        if (realmGet$signed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signedColKey, rowIndex, realmGet$signed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signedColKey, rowIndex, false);
        }
        Double realmGet$startLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startLatitude();
        if (realmGet$startLatitude != null) {
            // Each coordinate is written or cleared on its own, so a source holding only a
            // latitude clears the stored longitude.
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, realmGet$startLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, false);
        }
        Double realmGet$startLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startLongitude();
        if (realmGet$startLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, realmGet$startLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, false);
        }
        Double realmGet$startAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startAltitude();
        if (realmGet$startAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, realmGet$startAltitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, false);
        }
        Double realmGet$finishLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishLatitude();
        if (realmGet$finishLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, realmGet$finishLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, false);
        }
        Double realmGet$finishLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishLongitude();
        if (realmGet$finishLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, realmGet$finishLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, false);
        }
        Double realmGet$finishAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishAltitude();
        if (realmGet$finishAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, realmGet$finishAltitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, false);
        }
        String realmGet$startPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startPlaceGuid();
        if (realmGet$startPlaceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startPlaceGuidColKey, rowIndex, realmGet$startPlaceGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startPlaceGuidColKey, rowIndex, false);
        }
        String realmGet$finishPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishPlaceGuid();
        if (realmGet$finishPlaceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishPlaceGuidColKey, rowIndex, realmGet$finishPlaceGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishPlaceGuidColKey, rowIndex, false);
        }
        String realmGet$startAddress = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startAddress();
        if (realmGet$startAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startAddressColKey, rowIndex, realmGet$startAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startAddressColKey, rowIndex, false);
        }
        String realmGet$finishAddress = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishAddress();
        if (realmGet$finishAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, realmGet$finishAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, false);
        }
        Date realmGet$actualStartDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$actualStartDateTime();
        if (realmGet$actualStartDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualStartDateTimeColKey, rowIndex, realmGet$actualStartDateTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actualStartDateTimeColKey, rowIndex, false);
        }
        Date realmGet$actualFinishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$actualFinishDateTime();
        if (realmGet$actualFinishDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualFinishDateTimeColKey, rowIndex, realmGet$actualFinishDateTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actualFinishDateTimeColKey, rowIndex, false);
        }
        // Returns the key of the reused or newly created row.
        return rowIndex;
    }

    /**
     * Bulk upsert: the table, pointer and column info are looked up once, then each uncached
     * object is matched by guid, reused or created, and every column rewritten. Same-path managed
     * proxies are recorded with their key and skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMTimecard.class);
        long tableNativePtr = table.getNativePtr();
        RMTimecardColumnInfo columnInfo = (RMTimecardColumnInfo) realm.getSchema().getColumnInfo(RMTimecard.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMTimecard object = null;
        while (objects.hasNext()) {
            object = (RMTimecard) objects.next();
            // An object already in cache is not processed again, so a repeated object in the
            // iterator is written once.
            if(!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        // A same-path managed object is recorded and skipped without any write.
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$guid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // A matched row is reused, so an earlier row with the same guid is overwritten
                // rather than reported as a duplicate.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = io.realm.internal.OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                // Cached before the writes, mapping the source to the reused or new row key.
                cache.put(object, rowIndex);
                Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$dirty();
                // Nulls clear cells here, because a reused row may hold values the source no
                // longer has.
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
                }
                Date realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$createdAt();
                if (realmGet$createdAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
                }
                Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$updatedAt();
                if (realmGet$updatedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
                }
                Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$delete();
                if (realmGet$delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
                }
                Date realmGet$lastTimeNotified = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$lastTimeNotified();
                if (realmGet$lastTimeNotified != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastTimeNotifiedColKey, rowIndex, realmGet$lastTimeNotified.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastTimeNotifiedColKey, rowIndex, false);
                }
                // autoClosed is rewritten for every processed object.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.autoClosedColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$autoClosed(), false);
                Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startDateTime();
                if (realmGet$startDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, false);
                }
                Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishDateTime();
                if (realmGet$finishDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, false);
                }
                String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
                }
                String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$userGuid();
                if (realmGet$userGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, rowIndex, false);
                }
                String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$deviceGuid();
                if (realmGet$deviceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, false);
                }
                String realmGet$trailerGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$trailerGuid();
                if (realmGet$trailerGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trailerGuidColKey, rowIndex, realmGet$trailerGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trailerGuidColKey, rowIndex, false);
                }
                String realmGet$managerGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$managerGuid();
                if (realmGet$managerGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.managerGuidColKey, rowIndex, realmGet$managerGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.managerGuidColKey, rowIndex, false);
                }
                String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobGuid();
                if (realmGet$jobGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, false);
                }
                String realmGet$jobTaskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobTaskGuid();
                if (realmGet$jobTaskGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, realmGet$jobTaskGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, false);
                }
                String realmGet$taskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$taskGuid();
                if (realmGet$taskGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, realmGet$taskGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, false);
                }
                String realmGet$accountGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$accountGuid();
                if (realmGet$accountGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, realmGet$accountGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, false);
                }
                String realmGet$jobCode = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$jobCode();
                if (realmGet$jobCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobCodeColKey, rowIndex, realmGet$jobCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jobCodeColKey, rowIndex, false);
                }
                String realmGet$taskCode = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$taskCode();
                if (realmGet$taskCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, realmGet$taskCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, false);
                }
                String realmGet$signed = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$signed();
                if (realmGet$signed != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.signedColKey, rowIndex, realmGet$signed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.signedColKey, rowIndex, false);
                }
                Double realmGet$startLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startLatitude();
                if (realmGet$startLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, realmGet$startLatitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startLatitudeColKey, rowIndex, false);
                }
                Double realmGet$startLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startLongitude();
                if (realmGet$startLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, realmGet$startLongitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startLongitudeColKey, rowIndex, false);
                }
                Double realmGet$startAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startAltitude();
                if (realmGet$startAltitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, realmGet$startAltitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startAltitudeColKey, rowIndex, false);
                }
                Double realmGet$finishLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishLatitude();
                if (realmGet$finishLatitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, realmGet$finishLatitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishLatitudeColKey, rowIndex, false);
                }
                Double realmGet$finishLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishLongitude();
                if (realmGet$finishLongitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, realmGet$finishLongitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishLongitudeColKey, rowIndex, false);
                }
                Double realmGet$finishAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishAltitude();
                if (realmGet$finishAltitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, realmGet$finishAltitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishAltitudeColKey, rowIndex, false);
                }
                String realmGet$startPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startPlaceGuid();
                if (realmGet$startPlaceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startPlaceGuidColKey, rowIndex, realmGet$startPlaceGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startPlaceGuidColKey, rowIndex, false);
                }
                String realmGet$finishPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishPlaceGuid();
                if (realmGet$finishPlaceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishPlaceGuidColKey, rowIndex, realmGet$finishPlaceGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishPlaceGuidColKey, rowIndex, false);
                }
                String realmGet$startAddress = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$startAddress();
                if (realmGet$startAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startAddressColKey, rowIndex, realmGet$startAddress, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startAddressColKey, rowIndex, false);
                }
                String realmGet$finishAddress = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$finishAddress();
                if (realmGet$finishAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, realmGet$finishAddress, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishAddressColKey, rowIndex, false);
                }
                Date realmGet$actualStartDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$actualStartDateTime();
                if (realmGet$actualStartDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualStartDateTimeColKey, rowIndex, realmGet$actualStartDateTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actualStartDateTimeColKey, rowIndex, false);
                }
                Date realmGet$actualFinishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) object).realmGet$actualFinishDateTime();
                if (realmGet$actualFinishDateTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualFinishDateTimeColKey, rowIndex, realmGet$actualFinishDateTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actualFinishDateTimeColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed RMTimecard into a new plain object that no longer reads from the database.
     * The cache maps each source to its copy and the smallest depth at which it was reached.
     * Returns null past maxDepth or for a null source.
     */
    public static RMTimecard createDetachedCopy(RMTimecard realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the top call at depth 0 is copied, while a call at depth 1
        // returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RMTimecard unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RMTimecard();
            // A new copy is cached with the depth at which it was first reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at minDepth 1 and reached again at depth 2; 2 >= 1, so the
                // existing copy is returned without refilling.
                return (RMTimecard) cachedObject.object;
            }
            // Reached at a smaller depth than before, say 0 after 1: the same instance is refilled
            // and minDepth falls to 0.
            unmanagedObject = (RMTimecard) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The copy is a plain RMTimecard, so its setters keep values in memory and guid can be
        // set; the throwing guid setter belongs only to the proxy.
        nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface unmanagedCopy = (nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) unmanagedObject;
        nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface realmSource = (nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // All 33 fields are scalar values, so there is no nested object to follow and the depth
        // settings only affect the cache.
        unmanagedCopy.realmSet$guid(realmSource.realmGet$guid());
        unmanagedCopy.realmSet$dirty(realmSource.realmGet$dirty());
        unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
        unmanagedCopy.realmSet$delete(realmSource.realmGet$delete());
        unmanagedCopy.realmSet$lastTimeNotified(realmSource.realmGet$lastTimeNotified());
        // autoClosed is copied as a primitive; each getter on realmSource runs checkIfValid, so an
        // invalid source fails partway through the copy.
        unmanagedCopy.realmSet$autoClosed(realmSource.realmGet$autoClosed());
        unmanagedCopy.realmSet$startDateTime(realmSource.realmGet$startDateTime());
        unmanagedCopy.realmSet$finishDateTime(realmSource.realmGet$finishDateTime());
        unmanagedCopy.realmSet$notes(realmSource.realmGet$notes());
        unmanagedCopy.realmSet$userGuid(realmSource.realmGet$userGuid());
        unmanagedCopy.realmSet$deviceGuid(realmSource.realmGet$deviceGuid());
        unmanagedCopy.realmSet$trailerGuid(realmSource.realmGet$trailerGuid());
        unmanagedCopy.realmSet$managerGuid(realmSource.realmGet$managerGuid());
        unmanagedCopy.realmSet$jobGuid(realmSource.realmGet$jobGuid());
        unmanagedCopy.realmSet$jobTaskGuid(realmSource.realmGet$jobTaskGuid());
        unmanagedCopy.realmSet$taskGuid(realmSource.realmGet$taskGuid());
        unmanagedCopy.realmSet$accountGuid(realmSource.realmGet$accountGuid());
        unmanagedCopy.realmSet$jobCode(realmSource.realmGet$jobCode());
        unmanagedCopy.realmSet$taskCode(realmSource.realmGet$taskCode());
        unmanagedCopy.realmSet$signed(realmSource.realmGet$signed());
        unmanagedCopy.realmSet$startLatitude(realmSource.realmGet$startLatitude());
        unmanagedCopy.realmSet$startLongitude(realmSource.realmGet$startLongitude());
        unmanagedCopy.realmSet$startAltitude(realmSource.realmGet$startAltitude());
        unmanagedCopy.realmSet$finishLatitude(realmSource.realmGet$finishLatitude());
        unmanagedCopy.realmSet$finishLongitude(realmSource.realmGet$finishLongitude());
        unmanagedCopy.realmSet$finishAltitude(realmSource.realmGet$finishAltitude());
        unmanagedCopy.realmSet$startPlaceGuid(realmSource.realmGet$startPlaceGuid());
        unmanagedCopy.realmSet$finishPlaceGuid(realmSource.realmGet$finishPlaceGuid());
        unmanagedCopy.realmSet$startAddress(realmSource.realmGet$startAddress());
        unmanagedCopy.realmSet$finishAddress(realmSource.realmGet$finishAddress());
        unmanagedCopy.realmSet$actualStartDateTime(realmSource.realmGet$actualStartDateTime());
        unmanagedCopy.realmSet$actualFinishDateTime(realmSource.realmGet$actualFinishDateTime());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject and returns realmObject
     * itself. The builder stages all 33 values and updateExistingTopLevelObject applies them to
     * the existing object.
     */
    static RMTimecard update(Realm realm, RMTimecardColumnInfo columnInfo, RMTimecard realmObject, RMTimecard newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface realmObjectCopy = (nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) realmObject;
        nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface) newObject;
        Table table = realm.getTable(RMTimecard.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The guid carries the same value copyOrUpdate matched on, so the primary key is rewritten
        // unchanged.
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addDate(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
        builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
        builder.addDate(columnInfo.lastTimeNotifiedColKey, realmObjectSource.realmGet$lastTimeNotified());
        builder.addBoolean(columnInfo.autoClosedColKey, realmObjectSource.realmGet$autoClosed());
        builder.addDate(columnInfo.startDateTimeColKey, realmObjectSource.realmGet$startDateTime());
        builder.addDate(columnInfo.finishDateTimeColKey, realmObjectSource.realmGet$finishDateTime());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());
        builder.addString(columnInfo.deviceGuidColKey, realmObjectSource.realmGet$deviceGuid());
        builder.addString(columnInfo.trailerGuidColKey, realmObjectSource.realmGet$trailerGuid());
        builder.addString(columnInfo.managerGuidColKey, realmObjectSource.realmGet$managerGuid());
        builder.addString(columnInfo.jobGuidColKey, realmObjectSource.realmGet$jobGuid());
        builder.addString(columnInfo.jobTaskGuidColKey, realmObjectSource.realmGet$jobTaskGuid());
        builder.addString(columnInfo.taskGuidColKey, realmObjectSource.realmGet$taskGuid());
        builder.addString(columnInfo.accountGuidColKey, realmObjectSource.realmGet$accountGuid());
        builder.addString(columnInfo.jobCodeColKey, realmObjectSource.realmGet$jobCode());
        builder.addString(columnInfo.taskCodeColKey, realmObjectSource.realmGet$taskCode());
        builder.addString(columnInfo.signedColKey, realmObjectSource.realmGet$signed());
        builder.addDouble(columnInfo.startLatitudeColKey, realmObjectSource.realmGet$startLatitude());
        builder.addDouble(columnInfo.startLongitudeColKey, realmObjectSource.realmGet$startLongitude());
        builder.addDouble(columnInfo.startAltitudeColKey, realmObjectSource.realmGet$startAltitude());
        builder.addDouble(columnInfo.finishLatitudeColKey, realmObjectSource.realmGet$finishLatitude());
        builder.addDouble(columnInfo.finishLongitudeColKey, realmObjectSource.realmGet$finishLongitude());
        builder.addDouble(columnInfo.finishAltitudeColKey, realmObjectSource.realmGet$finishAltitude());
        builder.addString(columnInfo.startPlaceGuidColKey, realmObjectSource.realmGet$startPlaceGuid());
        builder.addString(columnInfo.finishPlaceGuidColKey, realmObjectSource.realmGet$finishPlaceGuid());
        builder.addString(columnInfo.startAddressColKey, realmObjectSource.realmGet$startAddress());
        builder.addString(columnInfo.finishAddressColKey, realmObjectSource.realmGet$finishAddress());
        builder.addDate(columnInfo.actualStartDateTimeColKey, realmObjectSource.realmGet$actualStartDateTime());
        builder.addDate(columnInfo.actualFinishDateTimeColKey, realmObjectSource.realmGet$actualFinishDateTime());
        // Null values staged above are applied too, so fields that are null in newObject end up
        // empty in the row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Builds a one-line summary of all fields as {name:value} pairs joined by commas inside
     * 'RMTimecard = proxy[...]', with the text null for empty values. Example: a row with only
     * guid 'a1' set begins 'RMTimecard = proxy[{guid:a1},{dirty:null},'.
     */
    @Override
    public String toString() {
        // An invalid object is reported as 'Invalid object' before any getter runs its
        // checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RMTimecard = proxy[");
        stringBuilder.append("{guid:");
        // Non-null values are read twice, once for the test and once for the text, each time
        // passing the validity check.
        stringBuilder.append(realmGet$guid() != null ? realmGet$guid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dirty:");
        stringBuilder.append(realmGet$dirty() != null ? realmGet$dirty() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt() != null ? realmGet$createdAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{delete:");
        stringBuilder.append(realmGet$delete() != null ? realmGet$delete() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastTimeNotified:");
        stringBuilder.append(realmGet$lastTimeNotified() != null ? realmGet$lastTimeNotified() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autoClosed:");
        // No null test, because autoClosed is a primitive and always prints true or false.
        stringBuilder.append(realmGet$autoClosed());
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
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes() != null ? realmGet$notes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userGuid:");
        stringBuilder.append(realmGet$userGuid() != null ? realmGet$userGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceGuid:");
        stringBuilder.append(realmGet$deviceGuid() != null ? realmGet$deviceGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trailerGuid:");
        stringBuilder.append(realmGet$trailerGuid() != null ? realmGet$trailerGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{managerGuid:");
        stringBuilder.append(realmGet$managerGuid() != null ? realmGet$managerGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobGuid:");
        stringBuilder.append(realmGet$jobGuid() != null ? realmGet$jobGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobTaskGuid:");
        stringBuilder.append(realmGet$jobTaskGuid() != null ? realmGet$jobTaskGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{taskGuid:");
        stringBuilder.append(realmGet$taskGuid() != null ? realmGet$taskGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountGuid:");
        stringBuilder.append(realmGet$accountGuid() != null ? realmGet$accountGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobCode:");
        stringBuilder.append(realmGet$jobCode() != null ? realmGet$jobCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{taskCode:");
        stringBuilder.append(realmGet$taskCode() != null ? realmGet$taskCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signed:");
        stringBuilder.append(realmGet$signed() != null ? realmGet$signed() : "null");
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
        stringBuilder.append("{startPlaceGuid:");
        stringBuilder.append(realmGet$startPlaceGuid() != null ? realmGet$startPlaceGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishPlaceGuid:");
        stringBuilder.append(realmGet$finishPlaceGuid() != null ? realmGet$finishPlaceGuid() : "null");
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
        stringBuilder.append("{actualStartDateTime:");
        stringBuilder.append(realmGet$actualStartDateTime() != null ? realmGet$actualStartDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actualFinishDateTime:");
        stringBuilder.append(realmGet$actualFinishDateTime() != null ? realmGet$actualFinishDateTime() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened by the prefix; the pairs themselves carry no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's state; copyOrUpdate, insert and insertOrUpdate read the realm and row of
     * a passed-in object through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key with the 17/31 scheme. The frozen flag and
     * version are left out, so two proxies that equals tells apart may still share a hash, while
     * proxies equals accepts always hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // A null path or table name contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its halves: key 5 gives 5, and key 4294967297
        // (2^32+1) gives 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of this exact proxy class can be equal; an unmanaged RMTimecard
        // with identical fields is not.
        if (o == null || getClass() != o.getClass()) return false;
        nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy aRMTimecard = (nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRMTimecard.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Different file paths, or one of them null, mean different databases.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live proxy of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Both must also view the same version of the data, so two frozen snapshots of one row
        // from different versions differ.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRMTimecard.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null handling as the paths.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // With realm, version and table matching, the object key alone decides equality.
        return proxyState.getRow$realm().getObjectKey() == aRMTimecard.proxyState.getRow$realm().getObjectKey();
    }
}
