/*
 * Maps the RMJobTask model onto a database table and back. A nested column-info class resolves the
 * 31 stored properties to column keys by name, and the proxy class reads and writes one bound row
 * through a ProxyState filled from the current thread's object context; every place in this file
 * that builds a proxy sets that context first and clears it afterwards. Static helpers bring data
 * in from a JSONObject or a JsonReader, copy in-memory object graphs into the database
 * (copyOrUpdate, copy, update), write in bulk through native table calls (insert, insertOrUpdate),
 * and build detached in-memory copies. The string key guid drives every import path, which first
 * looks up the row holding it, and the single link, job, is passed to the matching RMJob helpers
 * with a shared identity cache so an object reached twice is stored once.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of RMJobTask whose realmGet$ and realmSet$ methods are redirected to a stored row
 * instead of the inherited fields, so code holding an RMJobTask reference works unchanged on
 * managed data. The static members alongside it act on the whole RMJobTask table rather than on
 * one instance.
 */
@SuppressWarnings("all")
public class nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy extends RMJobTask
    implements RealmObjectProxy, nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface {

    /**
     * Column-key table for RMJobTask, resolved once per schema. Accessors, import helpers and bulk
     * writers all address cells by these long keys rather than by name, so a property added to the
     * model needs a field here, a line in the schema constructor, a line in copy(src, dst) and a
     * builder entry in createExpectedObjectSchemaInfo; without all four, the new column is read or
     * copied through a stale key.
     */
    static final class RMJobTaskColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column, searched with findFirstString or findFirstNull before any
         * row is created or updated.
         */
        long guidColKey;
        long dirtyColKey;
        long deleteColKey;
        /**
         * Key of the link column to RMJob; it is read through isNullLink and getLink and written
         * with setLink or nullifyLink, never as a scalar value.
         */
        long jobColKey;
        long nameColKey;
        long deletedColKey;
        long durationColKey;
        /**
         * Key of a required integer column; the bulk writers set it unconditionally because it has
         * no null state.
         */
        long dependencyLagColKey;
        long dependencyTypeColKey;
        long dependencyTypeGuidColKey;
        long dependencyJobTaskGuidColKey;
        long deviceGuidColKey;
        long jobGuidColKey;
        long placeGuidColKey;
        long userGuidColKey;
        long resourceTypeGuidColKey;
        long notesColKey;
        long trailerDeviceGuidColKey;
        long startDateColKey;
        long finishDateColKey;
        long statusColKey;
        long statusGuidColKey;
        long startChecklistGuidColKey;
        long finishChecklistGuidColKey;
        /**
         * Key of the required double column; no setter or writer in this file has a null path for
         * it.
         */
        long percentCompleteColKey;
        long taskGuidColKey;
        long taskCodeColKey;
        long isFixedColKey;
        long operatorUserGuidColKey;
        long actualStartDateColKey;
        long actualFinishDateColKey;

        /**
         * Resolves every key against the object schema registered under the internal name
         * RMJobTask. Passing 31 to super sizes the base for exactly the columns registered below;
         * addColumnDetails returns the key found for each name, and the field keeps it for the
         * life of this instance.
         */
        RMJobTaskColumnInfo(OsSchemaInfo schemaInfo) {
            super(31);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RMJobTask");
            // Both name arguments are the same string for every property here, so the Java field
            // name and the stored column name coincide throughout this table.
            this.guidColKey = addColumnDetails("guid", "guid", objectSchemaInfo);
            this.dirtyColKey = addColumnDetails("dirty", "dirty", objectSchemaInfo);
            this.deleteColKey = addColumnDetails("delete", "delete", objectSchemaInfo);
            this.jobColKey = addColumnDetails("job", "job", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.deletedColKey = addColumnDetails("deleted", "deleted", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.dependencyLagColKey = addColumnDetails("dependencyLag", "dependencyLag", objectSchemaInfo);
            this.dependencyTypeColKey = addColumnDetails("dependencyType", "dependencyType", objectSchemaInfo);
            this.dependencyTypeGuidColKey = addColumnDetails("dependencyTypeGuid", "dependencyTypeGuid", objectSchemaInfo);
            this.dependencyJobTaskGuidColKey = addColumnDetails("dependencyJobTaskGuid", "dependencyJobTaskGuid", objectSchemaInfo);
            this.deviceGuidColKey = addColumnDetails("deviceGuid", "deviceGuid", objectSchemaInfo);
            this.jobGuidColKey = addColumnDetails("jobGuid", "jobGuid", objectSchemaInfo);
            this.placeGuidColKey = addColumnDetails("placeGuid", "placeGuid", objectSchemaInfo);
            this.userGuidColKey = addColumnDetails("userGuid", "userGuid", objectSchemaInfo);
            this.resourceTypeGuidColKey = addColumnDetails("resourceTypeGuid", "resourceTypeGuid", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.trailerDeviceGuidColKey = addColumnDetails("trailerDeviceGuid", "trailerDeviceGuid", objectSchemaInfo);
            this.startDateColKey = addColumnDetails("startDate", "startDate", objectSchemaInfo);
            this.finishDateColKey = addColumnDetails("finishDate", "finishDate", objectSchemaInfo);
            this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
            this.statusGuidColKey = addColumnDetails("statusGuid", "statusGuid", objectSchemaInfo);
            this.startChecklistGuidColKey = addColumnDetails("startChecklistGuid", "startChecklistGuid", objectSchemaInfo);
            this.finishChecklistGuidColKey = addColumnDetails("finishChecklistGuid", "finishChecklistGuid", objectSchemaInfo);
            this.percentCompleteColKey = addColumnDetails("percentComplete", "percentComplete", objectSchemaInfo);
            this.taskGuidColKey = addColumnDetails("taskGuid", "taskGuid", objectSchemaInfo);
            this.taskCodeColKey = addColumnDetails("taskCode", "taskCode", objectSchemaInfo);
            this.isFixedColKey = addColumnDetails("isFixed", "isFixed", objectSchemaInfo);
            this.operatorUserGuidColKey = addColumnDetails("operatorUserGuid", "operatorUserGuid", objectSchemaInfo);
            this.actualStartDateColKey = addColumnDetails("actualStartDate", "actualStartDate", objectSchemaInfo);
            this.actualFinishDateColKey = addColumnDetails("actualFinishDate", "actualFinishDate", objectSchemaInfo);
        }

        /**
         * Snapshot constructor: the base class records the mutability flag, and copy(src, this)
         * then fills all 31 keys from src, so the new instance addresses the same columns as the
         * one it was made from.
         */
        RMJobTaskColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Hook the base class calls to clone this info with the requested mutability; it delegates
         * to the snapshot constructor, which does the actual key copy.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RMJobTaskColumnInfo(this, mutable);
        }

        /**
         * Field-by-field copy of all 31 keys. Both parameters are cast to RMJobTaskColumnInfo, so
         * passing column info for any other model throws ClassCastException before anything is
         * copied.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RMJobTaskColumnInfo src = (RMJobTaskColumnInfo) rawSrc;
            final RMJobTaskColumnInfo dst = (RMJobTaskColumnInfo) rawDst;
            dst.guidColKey = src.guidColKey;
            dst.dirtyColKey = src.dirtyColKey;
            dst.deleteColKey = src.deleteColKey;
            dst.jobColKey = src.jobColKey;
            dst.nameColKey = src.nameColKey;
            dst.deletedColKey = src.deletedColKey;
            dst.durationColKey = src.durationColKey;
            dst.dependencyLagColKey = src.dependencyLagColKey;
            dst.dependencyTypeColKey = src.dependencyTypeColKey;
            dst.dependencyTypeGuidColKey = src.dependencyTypeGuidColKey;
            dst.dependencyJobTaskGuidColKey = src.dependencyJobTaskGuidColKey;
            dst.deviceGuidColKey = src.deviceGuidColKey;
            dst.jobGuidColKey = src.jobGuidColKey;
            dst.placeGuidColKey = src.placeGuidColKey;
            dst.userGuidColKey = src.userGuidColKey;
            dst.resourceTypeGuidColKey = src.resourceTypeGuidColKey;
            dst.notesColKey = src.notesColKey;
            dst.trailerDeviceGuidColKey = src.trailerDeviceGuidColKey;
            dst.startDateColKey = src.startDateColKey;
            dst.finishDateColKey = src.finishDateColKey;
            dst.statusColKey = src.statusColKey;
            dst.statusGuidColKey = src.statusGuidColKey;
            dst.startChecklistGuidColKey = src.startChecklistGuidColKey;
            dst.finishChecklistGuidColKey = src.finishChecklistGuidColKey;
            dst.percentCompleteColKey = src.percentCompleteColKey;
            dst.taskGuidColKey = src.taskGuidColKey;
            dst.taskCodeColKey = src.taskCodeColKey;
            dst.isFixedColKey = src.isFixedColKey;
            dst.operatorUserGuidColKey = src.operatorUserGuidColKey;
            dst.actualStartDateColKey = src.actualStartDateColKey;
            dst.actualFinishDateColKey = src.actualFinishDateColKey;
        }
    }

    /**
     * Built once when the class initialises and handed out unchanged by
     * getExpectedObjectSchemaInfo; it lists the columns, types and flags this proxy expects the
     * table to have.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the realm this proxy belongs to, taken from the object context when the state
     * is injected; every accessor indexes the row through it.
     */
    private RMJobTaskColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Afterwards it carries the realm, the bound row,
     * the acceptDefaultValue flag and the excluded fields, and its under-construction flag is what
     * every setter branches on.
     */
    private ProxyState<RMJobTask> proxyState;

    /**
     * Package-private and only called while this thread's object context holds a realm, a row and
     * column info, as in newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject. The
     * body dereferences proxyState, so the state must already be injected when it runs; marking
     * construction finished moves each setter off the default-value path and onto the validated
     * live path.
     */
    nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills proxyState from the thread-local object context. The early return makes repeat calls
     * harmless: once state exists it is never replaced, so the proxy stays bound to the first row
     * it received.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so this reads only what the current thread stored with
        // objectContext.set; values set on another thread are not visible here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context having been set with RMJobTask column info, which each
        // objectContext.set call in this file supplies from getColumnInfo(RMJobTask.class) or from
        // its columnInfo argument.
        columnInfo = (RMJobTaskColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<RMJobTask>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made while under construction reach the
        // row at all; excludeFields names fields such calls must leave alone, and realmSet$job is
        // the only setter here that reads it.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the primary key from the row after checkIfValid confirms the realm is usable on this
     * thread. The key column is declared nullable, so a row created with a null guid reads back as
     * null.
     */
    @Override
    public String realmGet$guid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.guidColKey);
    }

    /**
     * Never stores its argument. While the proxy is under construction the call returns without
     * writing, since the key is given when the row is created; once construction has finished
     * every call throws, so a managed row's guid cannot be changed through this proxy.
     */
    @Override
    public void realmSet$guid(String value) {
        // Primary Key
        if (!proxyState.isUnderConstruction()) {
            // The realm check runs before the throw, so on a closed or wrong-thread realm the
            // caller gets that error rather than the primary-key message.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'guid' cannot be changed after object was created.");
        }
    }

    /**
     * Nullable Boolean read: isNull is checked first so an empty cell returns null; getBoolean
     * alone yields a primitive and cannot express a missing value.
     */
    @Override
    public Boolean realmGet$dirty() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dirtyColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.dirtyColKey);
    }

    /**
     * Two paths. While under construction the write is dropped entirely if the context refused
     * default values; otherwise it goes through the table with the object key and a final true
     * that marks it as a default. After construction the realm is validated and the row written
     * directly. Example: with acceptDefaultValue false, as every objectContext.set call in this
     * file passes, a call during construction returns at once and the cell keeps its stored value.
     */
    @Override
    public void realmSet$dirty(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from the state rather than a field because construction-time writes
            // must target the row the context handed over.
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.dirtyColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setBoolean(columnInfo.dirtyColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        // Live path: validation comes first, so a write on a closed realm or from another thread
        // fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dirtyColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.dirtyColKey, value);
    }

    /**
     * Same null-aware read as realmGet$dirty, applied to the delete column.
     */
    @Override
    public Boolean realmGet$delete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deleteColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deleteColKey);
    }

    /**
     * Mirrors realmSet$dirty on the delete column: null becomes an empty cell, true or false is
     * stored, and construction-time calls honour acceptDefaultValue.
     */
    @Override
    public void realmSet$delete(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deleteColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setBoolean(columnInfo.deleteColKey, row$realm.getObjectKey(), value, true);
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
     * Returns null for an empty link; otherwise resolves the stored object key to a managed RMJob
     * of the same realm, passing false and an empty list so no default values are applied and no
     * fields are excluded on the returned object.
     */
    @Override
    public RMJob realmGet$job() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.jobColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RMJob.class, proxyState.getRow$realm().getLink(columnInfo.jobColKey), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the single link. The realm is cast to Realm at the top, so this setter
     * assumes the proxy belongs to a Realm rather than another BaseRealm kind. During construction
     * it skips the write when defaults are refused or when job is listed in excludeFields, and
     * stores an unmanaged RMJob before linking it; on the live path the value must already be a
     * managed RMJob of this realm.
     */
    @Override
    public void realmSet$job(RMJob value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts job in this list whenever its JSON has that key,
            // so the link is set afterwards from the parsed object and not here.
            if (proxyState.getExcludeFields$realm().contains("job")) {
                return;
            }
            // A link can only point at a stored row, so an unmanaged RMJob is stored first,
            // through copyToRealmOrUpdate, before its key is taken.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.jobColKey);
            } else {
                // checkValidObject rejects a value that is invalid or belongs to a different realm
                // before its key is written into the link.
                proxyState.checkValidObject(value);
                // The link holds the target's object key, read from the target proxy's own row;
                // the trailing true marks the write as a default value.
                row$realm.getTable().setLink(columnInfo.jobColKey, row$realm.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // Live path: the realm is validated before any change, so a closed realm leaves the
            // link untouched.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.jobColKey);
            } else {
                // Unlike the construction path, nothing stores an unmanaged value here, so the
                // caller must pass an object already managed by this realm.
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.jobColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Returns the cell as is; a null string cell comes back from getString as null, so no separate
     * isNull check is needed for string columns.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * During construction a null writes an empty cell through setNull and any other value a
     * string, both marked as defaults, and both are skipped when defaults are refused; after
     * construction the realm is checked and the row updated directly, so calling this on a closed
     * realm throws before writing.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.nameColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.nameColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    /**
     * Text column, separate from the Boolean delete column; null means no value was stored.
     */
    @Override
    public String realmGet$deleted() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deletedColKey);
    }

    /**
     * Any string, including an empty one, is stored verbatim; only null clears the cell, on both
     * the construction and the live path.
     */
    @Override
    public void realmSet$deleted(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deletedColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.deletedColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deletedColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deletedColKey, value);
    }

    /**
     * Stored as a 64-bit integer and narrowed to int on the way out, so a stored value beyond int
     * range wraps: 2147483648 reads back as -2147483648. An empty cell returns null instead.
     */
    @Override
    public Integer realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.durationColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

    /**
     * Widened with longValue before writing, so every Integer fits the column; null clears the
     * cell on both paths.
     */
    @Override
    public void realmSet$duration(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.durationColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setLong(columnInfo.durationColKey, row$realm.getObjectKey(), value.longValue(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.durationColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.durationColKey, value.longValue());
    }

    /**
     * Required column: read without a null check and narrowed from long to int, with the same wrap
     * as realmGet$duration for values beyond int range.
     */
    @Override
    public int realmGet$dependencyLag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dependencyLagColKey);
    }

    /**
     * Takes a primitive, so there is no null branch; construction-time calls still obey
     * acceptDefaultValue and live calls validate the realm first.
     */
    @Override
    public void realmSet$dependencyLag(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.dependencyLagColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dependencyLagColKey, value);
    }

    /**
     * Nullable string read in the same form as realmGet$name.
     */
    @Override
    public String realmGet$dependencyType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dependencyTypeColKey);
    }

    /**
     * Same two-path string write as realmSet$name; a null argument clears the column rather than
     * storing any text.
     */
    @Override
    public void realmSet$dependencyType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.dependencyTypeColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.dependencyTypeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dependencyTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dependencyTypeColKey, value);
    }

    /**
     * Nullable string read of the dependencyTypeGuid column.
     */
    @Override
    public String realmGet$dependencyTypeGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dependencyTypeGuidColKey);
    }

    /**
     * Construction-time writes target the table by object key and are dropped when defaults are
     * refused; live writes go to the row after checkIfValid.
     */
    @Override
    public void realmSet$dependencyTypeGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.dependencyTypeGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.dependencyTypeGuidColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dependencyTypeGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dependencyTypeGuidColKey, value);
    }

    /**
     * Nullable string read of the dependencyJobTaskGuid column; the value is plain text here, not
     * a link to another task row.
     */
    @Override
    public String realmGet$dependencyJobTaskGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dependencyJobTaskGuidColKey);
    }

    /**
     * Stores the text only; no lookup of another RMJobTask row happens when it is set.
     */
    @Override
    public void realmSet$dependencyJobTaskGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.dependencyJobTaskGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.dependencyJobTaskGuidColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dependencyJobTaskGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dependencyJobTaskGuidColKey, value);
    }

    /**
     * Nullable string read of the deviceGuid column.
     */
    @Override
    public String realmGet$deviceGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deviceGuidColKey);
    }

    /**
     * Same null-or-string write as the other text setters, applied to deviceGuid.
     */
    @Override
    public void realmSet$deviceGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deviceGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.deviceGuidColKey, row$realm.getObjectKey(), value, true);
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
     * Nullable string read of jobGuid, a text column kept apart from the job link; the two are
     * never synchronised by this class.
     */
    @Override
    public String realmGet$jobGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.jobGuidColKey);
    }

    /**
     * Writing jobGuid does not touch the job link column, and setting job does not change this
     * text.
     */
    @Override
    public void realmSet$jobGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.jobGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.jobGuidColKey, row$realm.getObjectKey(), value, true);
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
     * Nullable string read of the placeGuid column.
     */
    @Override
    public String realmGet$placeGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.placeGuidColKey);
    }

    /**
     * Same two-path write as realmSet$name, on placeGuid.
     */
    @Override
    public void realmSet$placeGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.placeGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.placeGuidColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.placeGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.placeGuidColKey, value);
    }

    /**
     * Nullable string read of the userGuid column.
     */
    @Override
    public String realmGet$userGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userGuidColKey);
    }

    /**
     * Same two-path write as realmSet$name, on userGuid.
     */
    @Override
    public void realmSet$userGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.userGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.userGuidColKey, row$realm.getObjectKey(), value, true);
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
     * Nullable string read of the resourceTypeGuid column.
     */
    @Override
    public String realmGet$resourceTypeGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.resourceTypeGuidColKey);
    }

    /**
     * Same two-path write as realmSet$name, on resourceTypeGuid.
     */
    @Override
    public void realmSet$resourceTypeGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.resourceTypeGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.resourceTypeGuidColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.resourceTypeGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.resourceTypeGuidColKey, value);
    }

    /**
     * Nullable string read of the notes column; the text is returned exactly as stored.
     */
    @Override
    public String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    /**
     * Stores notes verbatim with no length or content checks in this method; null clears the cell.
     */
    @Override
    public void realmSet$notes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.notesColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.notesColKey, row$realm.getObjectKey(), value, true);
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
     * Nullable string read of the trailerDeviceGuid column.
     */
    @Override
    public String realmGet$trailerDeviceGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.trailerDeviceGuidColKey);
    }

    /**
     * Same two-path write as realmSet$name, on trailerDeviceGuid.
     */
    @Override
    public void realmSet$trailerDeviceGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.trailerDeviceGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.trailerDeviceGuidColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trailerDeviceGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.trailerDeviceGuidColKey, value);
    }

    /**
     * Date read with an isNull guard so an empty cell becomes null instead of reaching getDate;
     * the cast matches getDate's own return type.
     */
    @Override
    public java.util.Date realmGet$startDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startDateColKey);
    }

    /**
     * Writes the Date with setDate on both paths and clears the cell for null; during construction
     * the write is marked as a default and dropped when defaults are refused.
     */
    @Override
    public void realmSet$startDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.startDateColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setDate(columnInfo.startDateColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.startDateColKey, value);
    }

    /**
     * Same null-guarded date read as realmGet$startDate, on finishDate.
     */
    @Override
    public java.util.Date realmGet$finishDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.finishDateColKey);
    }

    /**
     * Same date write as realmSet$startDate; no check ties finishDate to startDate, so either
     * order is stored as given.
     */
    @Override
    public void realmSet$finishDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.finishDateColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setDate(columnInfo.finishDateColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.finishDateColKey, value);
    }

    /**
     * Nullable string read of the status column.
     */
    @Override
    public String realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.statusColKey);
    }

    /**
     * Same two-path write as realmSet$name, on status; the text is not checked against statusGuid.
     */
    @Override
    public void realmSet$status(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.statusColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.statusColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statusColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.statusColKey, value);
    }

    /**
     * Nullable string read of the statusGuid column.
     */
    @Override
    public String realmGet$statusGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.statusGuidColKey);
    }

    /**
     * Same two-path write as realmSet$name, on statusGuid.
     */
    @Override
    public void realmSet$statusGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.statusGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.statusGuidColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statusGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.statusGuidColKey, value);
    }

    /**
     * Nullable string read of the startChecklistGuid column.
     */
    @Override
    public String realmGet$startChecklistGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.startChecklistGuidColKey);
    }

    /**
     * Same two-path write as realmSet$name, on startChecklistGuid.
     */
    @Override
    public void realmSet$startChecklistGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.startChecklistGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.startChecklistGuidColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startChecklistGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.startChecklistGuidColKey, value);
    }

    /**
     * Nullable string read of the finishChecklistGuid column.
     */
    @Override
    public String realmGet$finishChecklistGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.finishChecklistGuidColKey);
    }

    /**
     * Same two-path write as realmSet$name, on finishChecklistGuid.
     */
    @Override
    public void realmSet$finishChecklistGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.finishChecklistGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.finishChecklistGuidColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishChecklistGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.finishChecklistGuidColKey, value);
    }

    /**
     * Required double: returned without a null check, the cast matching getDouble's own type.
     */
    @Override
    public double realmGet$percentComplete() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.percentCompleteColKey);
    }

    /**
     * Primitive double, so no null branch; this method passes any double, including NaN or values
     * outside 0 to 100, to setDouble without a range check.
     */
    @Override
    public void realmSet$percentComplete(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.percentCompleteColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.percentCompleteColKey, value);
    }

    /**
     * Nullable string read of the taskGuid column.
     */
    @Override
    public String realmGet$taskGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.taskGuidColKey);
    }

    /**
     * Same two-path write as realmSet$name, on taskGuid.
     */
    @Override
    public void realmSet$taskGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.taskGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.taskGuidColKey, row$realm.getObjectKey(), value, true);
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
     * Nullable string read of the taskCode column.
     */
    @Override
    public String realmGet$taskCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.taskCodeColKey);
    }

    /**
     * Same two-path write as realmSet$name, on taskCode.
     */
    @Override
    public void realmSet$taskCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.taskCodeColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.taskCodeColKey, row$realm.getObjectKey(), value, true);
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
     * Same null-aware Boolean read as realmGet$dirty, so three states come back: null, true and
     * false.
     */
    @Override
    public Boolean realmGet$isFixed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isFixedColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFixedColKey);
    }

    /**
     * Mirrors realmSet$dirty on isFixed: null clears the cell, otherwise the flag is stored.
     */
    @Override
    public void realmSet$isFixed(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.isFixedColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setBoolean(columnInfo.isFixedColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isFixedColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isFixedColKey, value);
    }

    /**
     * Nullable string read of the operatorUserGuid column.
     */
    @Override
    public String realmGet$operatorUserGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.operatorUserGuidColKey);
    }

    /**
     * Same two-path write as realmSet$name, on operatorUserGuid.
     */
    @Override
    public void realmSet$operatorUserGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.operatorUserGuidColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.operatorUserGuidColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.operatorUserGuidColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.operatorUserGuidColKey, value);
    }

    /**
     * Same null-guarded date read as realmGet$startDate, on actualStartDate.
     */
    @Override
    public java.util.Date realmGet$actualStartDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.actualStartDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.actualStartDateColKey);
    }

    /**
     * Same date write as realmSet$startDate, on actualStartDate.
     */
    @Override
    public void realmSet$actualStartDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.actualStartDateColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setDate(columnInfo.actualStartDateColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actualStartDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.actualStartDateColKey, value);
    }

    /**
     * Same null-guarded date read as realmGet$startDate, on actualFinishDate.
     */
    @Override
    public java.util.Date realmGet$actualFinishDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.actualFinishDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.actualFinishDateColKey);
    }

    /**
     * Same date write as realmSet$startDate, on actualFinishDate.
     */
    @Override
    public void realmSet$actualFinishDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.actualFinishDateColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setDate(columnInfo.actualFinishDateColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actualFinishDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.actualFinishDateColKey, value);
    }

    /**
     * Describes the table this proxy expects: 31 persisted properties in the same order as the
     * column-info constructor. guid is the only primary key, dependencyLag and percentComplete are
     * the only required columns, and job is the only link, which matches the setters and JSON
     * readers that reject null for exactly those two required fields.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RMJobTask", false, 31, 0);
        // The three flags after the type are primary key, indexed and required: guid is the
        // primary key but not required, so a null key is a legal value and is searched with
        // findFirstNull elsewhere.
        builder.addPersistedProperty("", "guid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "dirty", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "delete", RealmFieldType.BOOLEAN, false, false, false);
        // job is declared as an object link to the RMJob table, so that class has to be part of
        // the same schema for this table to be valid.
        builder.addPersistedLinkProperty("", "job", RealmFieldType.OBJECT, "RMJob");
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deleted", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "duration", RealmFieldType.INTEGER, false, false, false);
        // First of the two required columns; both JSON readers throw when it is given as null.
        builder.addPersistedProperty("", "dependencyLag", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "dependencyType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dependencyTypeGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dependencyJobTaskGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deviceGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "jobGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "placeGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "userGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "resourceTypeGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "notes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "trailerDeviceGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "startDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "finishDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "status", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "statusGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "startChecklistGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "finishChecklistGuid", RealmFieldType.STRING, false, false, false);
        // Second required column; a JSON null for it throws rather than being stored.
        builder.addPersistedProperty("", "percentComplete", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "taskGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "taskCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isFixed", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "operatorUserGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "actualStartDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "actualFinishDate", RealmFieldType.DATE, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built when the class initialised; every call returns that same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column info by resolving keys against the given schema; a new instance is
     * made on each call.
     */
    public static RMJobTaskColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RMJobTaskColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal class name, the same string used to look up the schema and to build it.
     */
    public static String getSimpleClassName() {
        return "RMJobTask";
    }

    /**
     * Holds the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RMJobTask";
    }

    /**
     * Turns one JSONObject into a managed RMJobTask. With update true it first looks for the row
     * holding the JSON guid, or a null key for a JSON null, and wraps it; otherwise, or when
     * nothing matches, it creates a row keyed by the JSON guid and throws IllegalArgumentException
     * if the guid key is missing. Each key present in the JSON is then written through the proxy
     * setters: absent keys leave the column as it was, a JSON null clears it, and a null for
     * either required field throws.
     */
    public static RMJobTask createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity one, because job is the only field this method ever excludes.
        final ArrayList<String> excludeFields = new ArrayList<String>(1);
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RMJobTask.class);
            RMJobTaskColumnInfo columnInfo = (RMJobTaskColumnInfo) realm.getSchema().getColumnInfo(RMJobTask.class);
            // The lookup runs against the guid column from the realm's current schema, not the
            // column info of any existing proxy.
            long pkColumnKey = columnInfo.guidColKey;
            long colKey = Table.NO_MATCH;
            // A JSON null guid searches for the row whose key is null, since the key column is
            // nullable.
            if (json.isNull("guid")) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                String value = json.getString("guid");
                // getString throws JSONException for a missing key, but has was not checked on
                // this path; a JSON without guid and update true fails here rather than with the
                // IllegalArgumentException below.
                colKey = table.findFirstString(pkColumnKey, value);
            }
            // NO_MATCH leaves obj null, and the creation branch below takes over.
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set with acceptDefaultValue false, so any construction-time
                    // setter calls do not reach the existing row.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(RMJobTask.class), false, Collections.<String> emptyList());
                    obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy();
                } finally {
                    // Clearing in finally keeps this thread's context from still holding the row
                    // if construction throws.
                    objectContext.clear();
                }
            }
        }
        // Also reached when update is false, so a fresh row is requested for the JSON guid
        // regardless of what the table already holds.
        if (obj == null) {
            // Marking job as excluded keeps construction from touching the link; the JSON value
            // for it is applied further down.
            if (json.has("job")) {
                excludeFields.add("job");
            }
            if (json.has("guid")) {
                if (json.isNull("guid")) {
                    // A JSON null guid creates a row whose key is null; the true argument asks for
                    // construction-time default values to be accepted.
                    obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy) realm.createObjectInternal(RMJobTask.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy) realm.createObjectInternal(RMJobTask.class, json.getString("guid"), true, excludeFields);
                }
            } else {
                // guid must be present in the JSON whenever no existing row was wrapped; an object
                // holding only name and notes fails here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
            }
        }
        // From here on every write goes through the interface setters, which on this proxy are the
        // live, validated paths.
        final nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) obj;
        if (json.has("dirty")) {
            if (json.isNull("dirty")) {
                objProxy.realmSet$dirty(null);
            } else {
                // getBoolean throws JSONException for values it cannot read as a boolean; org.json
                // also accepts the strings true and false in any case.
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
        // A JSON null clears the link; an object value is imported as an RMJob first and then
        // linked.
        if (json.has("job")) {
            if (json.isNull("job")) {
                objProxy.realmSet$job(null);
            } else {
                // The nested object is imported recursively with the same update flag, giving a
                // managed RMJob that realmSet$job can link directly.
                RMJob jobObj = nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("job"), update);
                objProxy.realmSet$job(jobObj);
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((java.lang.String) json.getString("name"));
            }
        }
        if (json.has("deleted")) {
            if (json.isNull("deleted")) {
                objProxy.realmSet$deleted(null);
            } else {
                objProxy.realmSet$deleted((java.lang.String) json.getString("deleted"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                objProxy.realmSet$duration(null);
            } else {
                // getInt coerces numeric values, so 12.7 becomes 12 and the string "12" becomes
                // 12; anything else throws JSONException.
                objProxy.realmSet$duration((int) json.getInt("duration"));
            }
        }
        // Required field: an explicit null throws, but an absent key is accepted and leaves the
        // column as it was.
        if (json.has("dependencyLag")) {
            if (json.isNull("dependencyLag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dependencyLag' to null.");
            } else {
                objProxy.realmSet$dependencyLag((int) json.getInt("dependencyLag"));
            }
        }
        if (json.has("dependencyType")) {
            if (json.isNull("dependencyType")) {
                objProxy.realmSet$dependencyType(null);
            } else {
                objProxy.realmSet$dependencyType((java.lang.String) json.getString("dependencyType"));
            }
        }
        if (json.has("dependencyTypeGuid")) {
            if (json.isNull("dependencyTypeGuid")) {
                objProxy.realmSet$dependencyTypeGuid(null);
            } else {
                objProxy.realmSet$dependencyTypeGuid((java.lang.String) json.getString("dependencyTypeGuid"));
            }
        }
        if (json.has("dependencyJobTaskGuid")) {
            if (json.isNull("dependencyJobTaskGuid")) {
                objProxy.realmSet$dependencyJobTaskGuid(null);
            } else {
                objProxy.realmSet$dependencyJobTaskGuid((java.lang.String) json.getString("dependencyJobTaskGuid"));
            }
        }
        if (json.has("deviceGuid")) {
            if (json.isNull("deviceGuid")) {
                objProxy.realmSet$deviceGuid(null);
            } else {
                objProxy.realmSet$deviceGuid((java.lang.String) json.getString("deviceGuid"));
            }
        }
        if (json.has("jobGuid")) {
            if (json.isNull("jobGuid")) {
                objProxy.realmSet$jobGuid(null);
            } else {
                objProxy.realmSet$jobGuid((java.lang.String) json.getString("jobGuid"));
            }
        }
        if (json.has("placeGuid")) {
            if (json.isNull("placeGuid")) {
                objProxy.realmSet$placeGuid(null);
            } else {
                objProxy.realmSet$placeGuid((java.lang.String) json.getString("placeGuid"));
            }
        }
        if (json.has("userGuid")) {
            if (json.isNull("userGuid")) {
                objProxy.realmSet$userGuid(null);
            } else {
                objProxy.realmSet$userGuid((java.lang.String) json.getString("userGuid"));
            }
        }
        if (json.has("resourceTypeGuid")) {
            if (json.isNull("resourceTypeGuid")) {
                objProxy.realmSet$resourceTypeGuid(null);
            } else {
                objProxy.realmSet$resourceTypeGuid((java.lang.String) json.getString("resourceTypeGuid"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((java.lang.String) json.getString("notes"));
            }
        }
        if (json.has("trailerDeviceGuid")) {
            if (json.isNull("trailerDeviceGuid")) {
                objProxy.realmSet$trailerDeviceGuid(null);
            } else {
                objProxy.realmSet$trailerDeviceGuid((java.lang.String) json.getString("trailerDeviceGuid"));
            }
        }
        // Dates accept two JSON forms: a string parsed by JsonUtils.stringToDate, or a number read
        // as milliseconds since the epoch, so 86400000 stores a point exactly one day after it.
        if (json.has("startDate")) {
            if (json.isNull("startDate")) {
                objProxy.realmSet$startDate(null);
            } else {
                // The raw value is fetched once to choose the parse; only the numeric branch reads
                // the key a second time.
                Object timestamp = json.get("startDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$startDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // getLong throws JSONException for a value that is neither numeric nor a
                    // numeric string, such as a boolean.
                    objProxy.realmSet$startDate(new Date(json.getLong("startDate")));
                }
            }
        }
        // Same two-form date handling as startDate.
        if (json.has("finishDate")) {
            if (json.isNull("finishDate")) {
                objProxy.realmSet$finishDate(null);
            } else {
                Object timestamp = json.get("finishDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$finishDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$finishDate(new Date(json.getLong("finishDate")));
                }
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                objProxy.realmSet$status(null);
            } else {
                objProxy.realmSet$status((java.lang.String) json.getString("status"));
            }
        }
        if (json.has("statusGuid")) {
            if (json.isNull("statusGuid")) {
                objProxy.realmSet$statusGuid(null);
            } else {
                objProxy.realmSet$statusGuid((java.lang.String) json.getString("statusGuid"));
            }
        }
        if (json.has("startChecklistGuid")) {
            if (json.isNull("startChecklistGuid")) {
                objProxy.realmSet$startChecklistGuid(null);
            } else {
                objProxy.realmSet$startChecklistGuid((java.lang.String) json.getString("startChecklistGuid"));
            }
        }
        if (json.has("finishChecklistGuid")) {
            if (json.isNull("finishChecklistGuid")) {
                objProxy.realmSet$finishChecklistGuid(null);
            } else {
                objProxy.realmSet$finishChecklistGuid((java.lang.String) json.getString("finishChecklistGuid"));
            }
        }
        // Required field: null throws, while a present number is read with getDouble.
        if (json.has("percentComplete")) {
            if (json.isNull("percentComplete")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'percentComplete' to null.");
            } else {
                objProxy.realmSet$percentComplete((double) json.getDouble("percentComplete"));
            }
        }
        if (json.has("taskGuid")) {
            if (json.isNull("taskGuid")) {
                objProxy.realmSet$taskGuid(null);
            } else {
                objProxy.realmSet$taskGuid((java.lang.String) json.getString("taskGuid"));
            }
        }
        if (json.has("taskCode")) {
            if (json.isNull("taskCode")) {
                objProxy.realmSet$taskCode(null);
            } else {
                objProxy.realmSet$taskCode((java.lang.String) json.getString("taskCode"));
            }
        }
        if (json.has("isFixed")) {
            if (json.isNull("isFixed")) {
                objProxy.realmSet$isFixed(null);
            } else {
                objProxy.realmSet$isFixed((boolean) json.getBoolean("isFixed"));
            }
        }
        if (json.has("operatorUserGuid")) {
            if (json.isNull("operatorUserGuid")) {
                objProxy.realmSet$operatorUserGuid(null);
            } else {
                objProxy.realmSet$operatorUserGuid((java.lang.String) json.getString("operatorUserGuid"));
            }
        }
        // Same two-form date handling as startDate, on actualStartDate.
        if (json.has("actualStartDate")) {
            if (json.isNull("actualStartDate")) {
                objProxy.realmSet$actualStartDate(null);
            } else {
                Object timestamp = json.get("actualStartDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$actualStartDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$actualStartDate(new Date(json.getLong("actualStartDate")));
                }
            }
        }
        // Same two-form date handling as startDate, on actualFinishDate.
        if (json.has("actualFinishDate")) {
            if (json.isNull("actualFinishDate")) {
                objProxy.realmSet$actualFinishDate(null);
            } else {
                Object timestamp = json.get("actualFinishDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$actualFinishDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$actualFinishDate(new Date(json.getLong("actualFinishDate")));
                }
            }
        }
        // Returns the proxy itself, so the caller holds a managed object bound to the row that was
        // found or created.
        return obj;
    }

    /**
     * Streams one JSON object into a new in-memory RMJobTask, then stores it with
     * copyToRealmOrUpdate, so a row with the same guid is updated rather than reported as a
     * duplicate. Unknown names are skipped with their values; the guid key must appear somewhere
     * in the object and is checked only after the closing brace has been read.
     */
    @SuppressWarnings("cast")
    public static RMJobTask createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether the key was seen at all, including as an explicit null.
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not a proxy, so the values collect on it until the single copy
        // at the end.
        final RMJobTask obj = new RMJobTask();
        final nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are matched exactly and case-sensitively, so a key spelled GUID falls through
            // to the skip branch.
            if (name.equals("guid")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Setting guid is accepted here because this is the plain instance; only a
                    // managed proxy refuses key changes after construction.
                    objProxy.realmSet$guid((java.lang.String) reader.nextString());
                } else {
                    // skipValue consumes the null token; without it the next nextName call would
                    // meet an unread value.
                    reader.skipValue();
                    objProxy.realmSet$guid(null);
                }
                // Set for a null guid as well, so an explicit null key passes the check after the
                // loop.
                jsonHasPrimaryKey = true;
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
            } else if (name.equals("job")) {
                // Null clears the link; any other token is handed to the RMJob stream reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$job(null);
                } else {
                    // The nested call consumes the whole job object and returns it already stored,
                    // so the in-memory task links a managed RMJob before the final copy.
                    RMJob jobObj = nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$job(jobObj);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("deleted")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deleted((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deleted(null);
                }
            } else if (name.equals("duration")) {
                // nextInt throws NumberFormatException for a number that is not an exact int, such
                // as 12.5.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$duration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$duration(null);
                }
            } else if (name.equals("dependencyLag")) {
                // Required field: the null is skipped so the reader is past it, then the import is
                // aborted with an exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dependencyLag' to null.");
                } else {
                    objProxy.realmSet$dependencyLag((int) reader.nextInt());
                }
            } else if (name.equals("dependencyType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dependencyType((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dependencyType(null);
                }
            } else if (name.equals("dependencyTypeGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dependencyTypeGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dependencyTypeGuid(null);
                }
            } else if (name.equals("dependencyJobTaskGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dependencyJobTaskGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dependencyJobTaskGuid(null);
                }
            } else if (name.equals("deviceGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceGuid(null);
                }
            } else if (name.equals("jobGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jobGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jobGuid(null);
                }
            } else if (name.equals("placeGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$placeGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$placeGuid(null);
                }
            } else if (name.equals("userGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userGuid(null);
                }
            } else if (name.equals("resourceTypeGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$resourceTypeGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$resourceTypeGuid(null);
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("trailerDeviceGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trailerDeviceGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trailerDeviceGuid(null);
                }
            } else if (name.equals("startDate")) {
                // Same date handling for startDate and the other three date fields below: null, a
                // number, or a parseable string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only values above -1 are stored, so -1 or -500 leave the field unchanged
                    // while 0 stores the epoch itself.
                    if (timestamp > -1) {
                        objProxy.realmSet$startDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as text and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$startDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("finishDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$finishDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$finishDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$finishDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("status")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$status((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$status(null);
                }
            } else if (name.equals("statusGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$statusGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$statusGuid(null);
                }
            } else if (name.equals("startChecklistGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startChecklistGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startChecklistGuid(null);
                }
            } else if (name.equals("finishChecklistGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$finishChecklistGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$finishChecklistGuid(null);
                }
            } else if (name.equals("percentComplete")) {
                // Required field: the null is skipped, then the import is aborted.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'percentComplete' to null.");
                } else {
                    objProxy.realmSet$percentComplete((double) reader.nextDouble());
                }
            } else if (name.equals("taskGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$taskGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$taskGuid(null);
                }
            } else if (name.equals("taskCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$taskCode((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$taskCode(null);
                }
            } else if (name.equals("isFixed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isFixed((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isFixed(null);
                }
            } else if (name.equals("operatorUserGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$operatorUserGuid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$operatorUserGuid(null);
                }
            } else if (name.equals("actualStartDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$actualStartDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$actualStartDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$actualStartDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("actualFinishDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$actualFinishDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$actualFinishDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$actualFinishDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unrecognised names are skipped together with their whole value, nested objects
                // and arrays included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is positioned after this object for the caller.
        reader.endObject();
        // Checked only once the object is fully read, so the error reports a missing key rather
        // than a key in the wrong position.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
        }
        // copyToRealmOrUpdate matches on guid, so this import updates an existing row where
        // createOrUpdateUsingJsonObject with update false would try to create one.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy by setting this thread's context, constructing, and
     * clearing the context. The context supplies this realm's RMJobTask column info and refuses
     * construction-time defaults, so the new proxy cannot write into the row while it is built.
     */
    static nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RMJobTask.class), false, Collections.<String> emptyList());
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for storing an RMJobTask graph. A live proxy already in this realm, judged by
     * its path, is returned as it is; one from another thread is rejected. Otherwise the cache may
     * return a copy made earlier in this pass, and with update true an existing row with the same
     * guid is wrapped and overwritten through update; every other case creates a new row through
     * copy.
     */
    public static RMJobTask copyOrUpdate(Realm realm, RMJobTaskColumnInfo columnInfo, RMJobTask object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this shortcut and are handled like in-memory objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from the same file
                // but another thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path and same thread means the object is already stored here; it is
                // returned without any write, even when update is true.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Identity map from a source object to its stored counterpart; it lets a graph that
        // reaches the same object twice resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RMJobTask) cachedRealmObject;
        }
        RMJobTask realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RMJobTask.class);
            long pkColumnKey = columnInfo.guidColKey;
            // The key is read through the interface, so the same lookup works for a plain instance
            // and for a proxy from another realm.
            String value = ((nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) object).realmGet$guid();
            long colKey = Table.NO_MATCH;
            if (value == null) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstString(pkColumnKey, value);
            }
            // With no row holding this key, canUpdate turns false and copy creates a new row even
            // though update was requested.
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Sets the context with the caller's column info and defaults refused, so the
                    // wrapping proxy binds to the found row without writing.
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy();
                    // Cached before update runs, so a cycle that leads back to this object gets
                    // this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so the row does not linger in the thread's context if
                    // construction throws.
                    objectContext.clear();
                }
            }
        }
        // Example: update true and a table already holding the same guid goes to update; update
        // true with an unknown guid, or update false, goes to copy.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates one new row from every scalar field at once through OsObjectBuilder, wraps it in a
     * proxy, then sets the job link. The cache check at the top lets a second visit to the same
     * source object return the first copy.
     */
    public static RMJobTask copy(Realm realm, RMJobTaskColumnInfo columnInfo, RMJobTask newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RMJobTask) cachedRealmObject;
        }
        // The source is read through the interface, so its fields come from whatever storage it
        // has, plain fields or another realm's row.
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface unmanagedSource = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) newObject;
        Table table = realm.getTable(RMJobTask.class);
        // The caller's import flags are passed straight to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // guid is added like any other column; the builder creates the row with it in
        // createNewObject.
        builder.addString(columnInfo.guidColKey, unmanagedSource.realmGet$guid());
        builder.addBoolean(columnInfo.dirtyColKey, unmanagedSource.realmGet$dirty());
        builder.addBoolean(columnInfo.deleteColKey, unmanagedSource.realmGet$delete());
        builder.addString(columnInfo.nameColKey, unmanagedSource.realmGet$name());
        builder.addString(columnInfo.deletedColKey, unmanagedSource.realmGet$deleted());
        builder.addInteger(columnInfo.durationColKey, unmanagedSource.realmGet$duration());
        // dependencyLag is a primitive on the source, so it is always written; duration above may
        // be null.
        builder.addInteger(columnInfo.dependencyLagColKey, unmanagedSource.realmGet$dependencyLag());
        builder.addString(columnInfo.dependencyTypeColKey, unmanagedSource.realmGet$dependencyType());
        builder.addString(columnInfo.dependencyTypeGuidColKey, unmanagedSource.realmGet$dependencyTypeGuid());
        builder.addString(columnInfo.dependencyJobTaskGuidColKey, unmanagedSource.realmGet$dependencyJobTaskGuid());
        builder.addString(columnInfo.deviceGuidColKey, unmanagedSource.realmGet$deviceGuid());
        builder.addString(columnInfo.jobGuidColKey, unmanagedSource.realmGet$jobGuid());
        builder.addString(columnInfo.placeGuidColKey, unmanagedSource.realmGet$placeGuid());
        builder.addString(columnInfo.userGuidColKey, unmanagedSource.realmGet$userGuid());
        builder.addString(columnInfo.resourceTypeGuidColKey, unmanagedSource.realmGet$resourceTypeGuid());
        builder.addString(columnInfo.notesColKey, unmanagedSource.realmGet$notes());
        builder.addString(columnInfo.trailerDeviceGuidColKey, unmanagedSource.realmGet$trailerDeviceGuid());
        builder.addDate(columnInfo.startDateColKey, unmanagedSource.realmGet$startDate());
        builder.addDate(columnInfo.finishDateColKey, unmanagedSource.realmGet$finishDate());
        builder.addString(columnInfo.statusColKey, unmanagedSource.realmGet$status());
        builder.addString(columnInfo.statusGuidColKey, unmanagedSource.realmGet$statusGuid());
        builder.addString(columnInfo.startChecklistGuidColKey, unmanagedSource.realmGet$startChecklistGuid());
        builder.addString(columnInfo.finishChecklistGuidColKey, unmanagedSource.realmGet$finishChecklistGuid());
        builder.addDouble(columnInfo.percentCompleteColKey, unmanagedSource.realmGet$percentComplete());
        builder.addString(columnInfo.taskGuidColKey, unmanagedSource.realmGet$taskGuid());
        builder.addString(columnInfo.taskCodeColKey, unmanagedSource.realmGet$taskCode());
        builder.addBoolean(columnInfo.isFixedColKey, unmanagedSource.realmGet$isFixed());
        builder.addString(columnInfo.operatorUserGuidColKey, unmanagedSource.realmGet$operatorUserGuid());
        builder.addDate(columnInfo.actualStartDateColKey, unmanagedSource.realmGet$actualStartDate());
        builder.addDate(columnInfo.actualFinishDateColKey, unmanagedSource.realmGet$actualFinishDate());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // Wrapping the new row and caching it before job is touched is what the comment above
        // relies on.
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // job is left out of the builder so the link can be set after the row exists and is
        // cached.
        RMJob jobObj = unmanagedSource.realmGet$job();
        if (jobObj == null) {
            realmObjectCopy.realmSet$job(null);
        } else {
            // A job already stored earlier in this pass is linked directly instead of being stored
            // again.
            RMJob cachejob = (RMJob) cache.get(jobObj);
            if (cachejob != null) {
                realmObjectCopy.realmSet$job(cachejob);
            } else {
                // Otherwise the job is stored through its own copyOrUpdate with the same update
                // flag, cache and flags, then linked through the live setter.
                realmObjectCopy.realmSet$job(nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.copyOrUpdate(realm, (nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.RMJobColumnInfo) realm.getSchema().getColumnInfo(RMJob.class), jobObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the native table, without building proxies. A managed object
     * already in this realm returns its own key. Otherwise a row is created for the guid, a key
     * already present goes to throwDuplicatePrimaryKeyException, and each nullable column is
     * written only when its value is non-null. The row key is recorded in cache and returned.
     */
    public static long insert(Realm realm, RMJobTask object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only the realm path is compared here; a match returns the existing key without
            // writing anything.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMJobTask.class);
        // The raw native pointer is what the static Table.native setters below take, so it is
        // fetched once for all of them.
        long tableNativePtr = table.getNativePtr();
        RMJobTaskColumnInfo columnInfo = (RMJobTaskColumnInfo) realm.getSchema().getColumnInfo(RMJobTask.class);
        long pkColumnKey = columnInfo.guidColKey;
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface object1 = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = object1.realmGet$guid();
        // A null guid is searched as a null key, so a second task without a guid finds the first
        // one's row and is treated as a duplicate.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // No existing row, so a new one is created holding the key, and its key becomes the
            // target of all the writes below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Called with the key whenever a row already holds it; insert never writes into an
            // existing row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before job is followed, so anything reached through job that maps back
        // to this object sees it as already inserted.
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = object1.realmGet$dirty();
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        }
        Boolean realmGet$delete = object1.realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        }
        RMJob jobObj = object1.realmGet$job();
        if (jobObj != null) {
            // A job inserted earlier in this pass is linked by its cached key; otherwise RMJob's
            // own insert stores it and returns the key to link.
            Long cacheItemIndexjob = cache.get(jobObj);
            if (cacheItemIndexjob == null) {
                cacheItemIndexjob = nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.insert(realm, jobObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.jobColKey, rowIndex, cacheItemIndexjob, false);
        }
        String realmGet$name = object1.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$deleted = object1.realmGet$deleted();
        if (realmGet$deleted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deletedColKey, rowIndex, realmGet$deleted, false);
        }
        // Held as Number so longValue can widen the Integer for the native call.
        Number realmGet$duration = object1.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration.longValue(), false);
        }
        // Required int: written unconditionally, with no null check.
        Table.nativeSetLong(tableNativePtr, columnInfo.dependencyLagColKey, rowIndex, object1.realmGet$dependencyLag(), false);
        String realmGet$dependencyType = object1.realmGet$dependencyType();
        if (realmGet$dependencyType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dependencyTypeColKey, rowIndex, realmGet$dependencyType, false);
        }
        String realmGet$dependencyTypeGuid = object1.realmGet$dependencyTypeGuid();
        if (realmGet$dependencyTypeGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dependencyTypeGuidColKey, rowIndex, realmGet$dependencyTypeGuid, false);
        }
        String realmGet$dependencyJobTaskGuid = object1.realmGet$dependencyJobTaskGuid();
        if (realmGet$dependencyJobTaskGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dependencyJobTaskGuidColKey, rowIndex, realmGet$dependencyJobTaskGuid, false);
        }
        String realmGet$deviceGuid = object1.realmGet$deviceGuid();
        if (realmGet$deviceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
        }
        String realmGet$jobGuid = object1.realmGet$jobGuid();
        if (realmGet$jobGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
        }
        String realmGet$placeGuid = object1.realmGet$placeGuid();
        if (realmGet$placeGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.placeGuidColKey, rowIndex, realmGet$placeGuid, false);
        }
        String realmGet$userGuid = object1.realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
        }
        String realmGet$resourceTypeGuid = object1.realmGet$resourceTypeGuid();
        if (realmGet$resourceTypeGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resourceTypeGuidColKey, rowIndex, realmGet$resourceTypeGuid, false);
        }
        String realmGet$notes = object1.realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }
        String realmGet$trailerDeviceGuid = object1.realmGet$trailerDeviceGuid();
        if (realmGet$trailerDeviceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trailerDeviceGuidColKey, rowIndex, realmGet$trailerDeviceGuid, false);
        }
        java.util.Date realmGet$startDate = object1.realmGet$startDate();
        if (realmGet$startDate != null) {
            // Dates are stored as milliseconds taken from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, rowIndex, realmGet$startDate.getTime(), false);
        }
        java.util.Date realmGet$finishDate = object1.realmGet$finishDate();
        if (realmGet$finishDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateColKey, rowIndex, realmGet$finishDate.getTime(), false);
        }
        String realmGet$status = object1.realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
        }
        String realmGet$statusGuid = object1.realmGet$statusGuid();
        if (realmGet$statusGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusGuidColKey, rowIndex, realmGet$statusGuid, false);
        }
        String realmGet$startChecklistGuid = object1.realmGet$startChecklistGuid();
        if (realmGet$startChecklistGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startChecklistGuidColKey, rowIndex, realmGet$startChecklistGuid, false);
        }
        String realmGet$finishChecklistGuid = object1.realmGet$finishChecklistGuid();
        if (realmGet$finishChecklistGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishChecklistGuidColKey, rowIndex, realmGet$finishChecklistGuid, false);
        }
        // Required double: written unconditionally.
        Table.nativeSetDouble(tableNativePtr, columnInfo.percentCompleteColKey, rowIndex, object1.realmGet$percentComplete(), false);
        String realmGet$taskGuid = object1.realmGet$taskGuid();
        if (realmGet$taskGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, realmGet$taskGuid, false);
        }
        String realmGet$taskCode = object1.realmGet$taskCode();
        if (realmGet$taskCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, realmGet$taskCode, false);
        }
        Boolean realmGet$isFixed = object1.realmGet$isFixed();
        if (realmGet$isFixed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFixedColKey, rowIndex, realmGet$isFixed, false);
        }
        String realmGet$operatorUserGuid = object1.realmGet$operatorUserGuid();
        if (realmGet$operatorUserGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.operatorUserGuidColKey, rowIndex, realmGet$operatorUserGuid, false);
        }
        java.util.Date realmGet$actualStartDate = object1.realmGet$actualStartDate();
        if (realmGet$actualStartDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualStartDateColKey, rowIndex, realmGet$actualStartDate.getTime(), false);
        }
        java.util.Date realmGet$actualFinishDate = object1.realmGet$actualFinishDate();
        if (realmGet$actualFinishDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualFinishDateColKey, rowIndex, realmGet$actualFinishDate.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, native pointer and column keys are resolved once, then each
     * object not yet in cache is written exactly as the single-object insert does. A managed
     * object of this realm is recorded under its own key without writing, and a guid already in
     * the table goes to throwDuplicatePrimaryKeyException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMJobTask.class);
        long tableNativePtr = table.getNativePtr();
        RMJobTaskColumnInfo columnInfo = (RMJobTaskColumnInfo) realm.getSchema().getColumnInfo(RMJobTask.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMJobTask object = null;
        while (objects.hasNext()) {
            object = (RMJobTask) objects.next();
            // The containsKey test lets the same instance appear twice in the iterator, or be
            // reached earlier through another graph, without a second write or a duplicate-key
            // error.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Recording the existing key lets later links to this object resolve
                        // through the cache.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface object1 = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) object;
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = object1.realmGet$guid();
                // Same null-key lookup as the single-object insert.
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Two different instances carrying the same guid still collide here, because
                    // the cache is keyed by instance, not by guid.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Boolean realmGet$dirty = object1.realmGet$dirty();
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
                }
                Boolean realmGet$delete = object1.realmGet$delete();
                if (realmGet$delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
                }
                RMJob jobObj = object1.realmGet$job();
                if (jobObj != null) {
                    Long cacheItemIndexjob = cache.get(jobObj);
                    if (cacheItemIndexjob == null) {
                        // The nested insert shares this cache, so a job met first through one task
                        // is not inserted again for the next.
                        cacheItemIndexjob = nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.insert(realm, jobObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.jobColKey, rowIndex, cacheItemIndexjob, false);
                }
                String realmGet$name = object1.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$deleted = object1.realmGet$deleted();
                if (realmGet$deleted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deletedColKey, rowIndex, realmGet$deleted, false);
                }
                Number realmGet$duration = object1.realmGet$duration();
                if (realmGet$duration != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration.longValue(), false);
                }
                // Required int written for every object, with no null check.
                Table.nativeSetLong(tableNativePtr, columnInfo.dependencyLagColKey, rowIndex, object1.realmGet$dependencyLag(), false);
                String realmGet$dependencyType = object1.realmGet$dependencyType();
                if (realmGet$dependencyType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dependencyTypeColKey, rowIndex, realmGet$dependencyType, false);
                }
                String realmGet$dependencyTypeGuid = object1.realmGet$dependencyTypeGuid();
                if (realmGet$dependencyTypeGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dependencyTypeGuidColKey, rowIndex, realmGet$dependencyTypeGuid, false);
                }
                String realmGet$dependencyJobTaskGuid = object1.realmGet$dependencyJobTaskGuid();
                if (realmGet$dependencyJobTaskGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dependencyJobTaskGuidColKey, rowIndex, realmGet$dependencyJobTaskGuid, false);
                }
                String realmGet$deviceGuid = object1.realmGet$deviceGuid();
                if (realmGet$deviceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
                }
                String realmGet$jobGuid = object1.realmGet$jobGuid();
                if (realmGet$jobGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
                }
                String realmGet$placeGuid = object1.realmGet$placeGuid();
                if (realmGet$placeGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.placeGuidColKey, rowIndex, realmGet$placeGuid, false);
                }
                String realmGet$userGuid = object1.realmGet$userGuid();
                if (realmGet$userGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
                }
                String realmGet$resourceTypeGuid = object1.realmGet$resourceTypeGuid();
                if (realmGet$resourceTypeGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.resourceTypeGuidColKey, rowIndex, realmGet$resourceTypeGuid, false);
                }
                String realmGet$notes = object1.realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                }
                String realmGet$trailerDeviceGuid = object1.realmGet$trailerDeviceGuid();
                if (realmGet$trailerDeviceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trailerDeviceGuidColKey, rowIndex, realmGet$trailerDeviceGuid, false);
                }
                java.util.Date realmGet$startDate = object1.realmGet$startDate();
                if (realmGet$startDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, rowIndex, realmGet$startDate.getTime(), false);
                }
                java.util.Date realmGet$finishDate = object1.realmGet$finishDate();
                if (realmGet$finishDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateColKey, rowIndex, realmGet$finishDate.getTime(), false);
                }
                String realmGet$status = object1.realmGet$status();
                if (realmGet$status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
                }
                String realmGet$statusGuid = object1.realmGet$statusGuid();
                if (realmGet$statusGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusGuidColKey, rowIndex, realmGet$statusGuid, false);
                }
                String realmGet$startChecklistGuid = object1.realmGet$startChecklistGuid();
                if (realmGet$startChecklistGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startChecklistGuidColKey, rowIndex, realmGet$startChecklistGuid, false);
                }
                String realmGet$finishChecklistGuid = object1.realmGet$finishChecklistGuid();
                if (realmGet$finishChecklistGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishChecklistGuidColKey, rowIndex, realmGet$finishChecklistGuid, false);
                }
                // Required double written for every object.
                Table.nativeSetDouble(tableNativePtr, columnInfo.percentCompleteColKey, rowIndex, object1.realmGet$percentComplete(), false);
                String realmGet$taskGuid = object1.realmGet$taskGuid();
                if (realmGet$taskGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, realmGet$taskGuid, false);
                }
                String realmGet$taskCode = object1.realmGet$taskCode();
                if (realmGet$taskCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, realmGet$taskCode, false);
                }
                Boolean realmGet$isFixed = object1.realmGet$isFixed();
                if (realmGet$isFixed != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isFixedColKey, rowIndex, realmGet$isFixed, false);
                }
                String realmGet$operatorUserGuid = object1.realmGet$operatorUserGuid();
                if (realmGet$operatorUserGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.operatorUserGuidColKey, rowIndex, realmGet$operatorUserGuid, false);
                }
                java.util.Date realmGet$actualStartDate = object1.realmGet$actualStartDate();
                if (realmGet$actualStartDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualStartDateColKey, rowIndex, realmGet$actualStartDate.getTime(), false);
                }
                java.util.Date realmGet$actualFinishDate = object1.realmGet$actualFinishDate();
                if (realmGet$actualFinishDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualFinishDateColKey, rowIndex, realmGet$actualFinishDate.getTime(), false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing guid reuses its row instead of failing, and every nullable
     * column is written either with the value or with null, so the row ends up matching the object
     * exactly. Example: a stored row with notes set, upserted from an object whose notes is null,
     * has notes cleared.
     */
    public static long insertOrUpdate(Realm realm, RMJobTask object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A managed object already in this realm returns its key without any write.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMJobTask.class);
        long tableNativePtr = table.getNativePtr();
        RMJobTaskColumnInfo columnInfo = (RMJobTaskColumnInfo) realm.getSchema().getColumnInfo(RMJobTask.class);
        long pkColumnKey = columnInfo.guidColKey;
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface object1 = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = object1.realmGet$guid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // No else branch: a row that already holds the key is simply overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before following job, as in insert, so a link that leads back here resolves to
        // this row.
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = object1.realmGet$dirty();
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        } else {
            // The explicit null is what clears old values on a reused row; insert can skip the
            // null case because it only writes rows it has just created.
            Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
        }
        Boolean realmGet$delete = object1.realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
        }
        RMJob jobObj = object1.realmGet$job();
        if (jobObj != null) {
            Long cacheItemIndexjob = cache.get(jobObj);
            if (cacheItemIndexjob == null) {
                // The link target is stored through RMJob's insertOrUpdate, so the whole reachable
                // graph is upserted rather than inserted.
                cacheItemIndexjob = nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.insertOrUpdate(realm, jobObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.jobColKey, rowIndex, cacheItemIndexjob, false);
        } else {
            // A null job removes any link the reused row already had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.jobColKey, rowIndex);
        }
        String realmGet$name = object1.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$deleted = object1.realmGet$deleted();
        if (realmGet$deleted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deletedColKey, rowIndex, realmGet$deleted, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deletedColKey, rowIndex, false);
        }
        Number realmGet$duration = object1.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration.longValue(), false);
        } else {
            // A null duration clears a value the row held before this call.
            Table.nativeSetNull(tableNativePtr, columnInfo.durationColKey, rowIndex, false);
        }
        // Required int: always overwritten with the object's value.
        Table.nativeSetLong(tableNativePtr, columnInfo.dependencyLagColKey, rowIndex, object1.realmGet$dependencyLag(), false);
        String realmGet$dependencyType = object1.realmGet$dependencyType();
        if (realmGet$dependencyType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dependencyTypeColKey, rowIndex, realmGet$dependencyType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dependencyTypeColKey, rowIndex, false);
        }
        String realmGet$dependencyTypeGuid = object1.realmGet$dependencyTypeGuid();
        if (realmGet$dependencyTypeGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dependencyTypeGuidColKey, rowIndex, realmGet$dependencyTypeGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dependencyTypeGuidColKey, rowIndex, false);
        }
        String realmGet$dependencyJobTaskGuid = object1.realmGet$dependencyJobTaskGuid();
        if (realmGet$dependencyJobTaskGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dependencyJobTaskGuidColKey, rowIndex, realmGet$dependencyJobTaskGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dependencyJobTaskGuidColKey, rowIndex, false);
        }
        String realmGet$deviceGuid = object1.realmGet$deviceGuid();
        if (realmGet$deviceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, false);
        }
        String realmGet$jobGuid = object1.realmGet$jobGuid();
        if (realmGet$jobGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, false);
        }
        String realmGet$placeGuid = object1.realmGet$placeGuid();
        if (realmGet$placeGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.placeGuidColKey, rowIndex, realmGet$placeGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.placeGuidColKey, rowIndex, false);
        }
        String realmGet$userGuid = object1.realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, rowIndex, false);
        }
        String realmGet$resourceTypeGuid = object1.realmGet$resourceTypeGuid();
        if (realmGet$resourceTypeGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resourceTypeGuidColKey, rowIndex, realmGet$resourceTypeGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.resourceTypeGuidColKey, rowIndex, false);
        }
        String realmGet$notes = object1.realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
        }
        String realmGet$trailerDeviceGuid = object1.realmGet$trailerDeviceGuid();
        if (realmGet$trailerDeviceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trailerDeviceGuidColKey, rowIndex, realmGet$trailerDeviceGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trailerDeviceGuidColKey, rowIndex, false);
        }
        java.util.Date realmGet$startDate = object1.realmGet$startDate();
        if (realmGet$startDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, rowIndex, realmGet$startDate.getTime(), false);
        } else {
            // A null startDate clears any stored date on the reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.startDateColKey, rowIndex, false);
        }
        java.util.Date realmGet$finishDate = object1.realmGet$finishDate();
        if (realmGet$finishDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateColKey, rowIndex, realmGet$finishDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishDateColKey, rowIndex, false);
        }
        String realmGet$status = object1.realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
        }
        String realmGet$statusGuid = object1.realmGet$statusGuid();
        if (realmGet$statusGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusGuidColKey, rowIndex, realmGet$statusGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusGuidColKey, rowIndex, false);
        }
        String realmGet$startChecklistGuid = object1.realmGet$startChecklistGuid();
        if (realmGet$startChecklistGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startChecklistGuidColKey, rowIndex, realmGet$startChecklistGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startChecklistGuidColKey, rowIndex, false);
        }
        String realmGet$finishChecklistGuid = object1.realmGet$finishChecklistGuid();
        if (realmGet$finishChecklistGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishChecklistGuidColKey, rowIndex, realmGet$finishChecklistGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishChecklistGuidColKey, rowIndex, false);
        }
        // Required double: always overwritten.
        Table.nativeSetDouble(tableNativePtr, columnInfo.percentCompleteColKey, rowIndex, object1.realmGet$percentComplete(), false);
        String realmGet$taskGuid = object1.realmGet$taskGuid();
        if (realmGet$taskGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, realmGet$taskGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, false);
        }
        String realmGet$taskCode = object1.realmGet$taskCode();
        if (realmGet$taskCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, realmGet$taskCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, false);
        }
        Boolean realmGet$isFixed = object1.realmGet$isFixed();
        if (realmGet$isFixed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFixedColKey, rowIndex, realmGet$isFixed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isFixedColKey, rowIndex, false);
        }
        String realmGet$operatorUserGuid = object1.realmGet$operatorUserGuid();
        if (realmGet$operatorUserGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.operatorUserGuidColKey, rowIndex, realmGet$operatorUserGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.operatorUserGuidColKey, rowIndex, false);
        }
        java.util.Date realmGet$actualStartDate = object1.realmGet$actualStartDate();
        if (realmGet$actualStartDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualStartDateColKey, rowIndex, realmGet$actualStartDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actualStartDateColKey, rowIndex, false);
        }
        java.util.Date realmGet$actualFinishDate = object1.realmGet$actualFinishDate();
        if (realmGet$actualFinishDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualFinishDateColKey, rowIndex, realmGet$actualFinishDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actualFinishDateColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: table, pointer and column keys are resolved once, then every
     * object not yet in cache is upserted by guid, with each nullable column set either to its
     * value or to null. Managed objects of this realm are recorded under their own key and left
     * unwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMJobTask.class);
        long tableNativePtr = table.getNativePtr();
        RMJobTaskColumnInfo columnInfo = (RMJobTaskColumnInfo) realm.getSchema().getColumnInfo(RMJobTask.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMJobTask object = null;
        while (objects.hasNext()) {
            object = (RMJobTask) objects.next();
            // Objects already seen in this pass are skipped, so an instance repeated in the
            // iterator is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Recording the key of an already managed object lets later links to it
                        // resolve without writing.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface object1 = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) object;
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = object1.realmGet$guid();
                if (primaryKeyValue == null) {
                    // Same null-key lookup as the single-object form.
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // Two instances with the same guid both land on one row; the later one's values
                // overwrite the earlier one's.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Boolean realmGet$dirty = object1.realmGet$dirty();
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
                }
                Boolean realmGet$delete = object1.realmGet$delete();
                if (realmGet$delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
                }
                RMJob jobObj = object1.realmGet$job();
                if (jobObj != null) {
                    Long cacheItemIndexjob = cache.get(jobObj);
                    if (cacheItemIndexjob == null) {
                        // The nested upsert shares this cache, so a job reached from several tasks
                        // is written once per pass.
                        cacheItemIndexjob = nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.insertOrUpdate(realm, jobObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.jobColKey, rowIndex, cacheItemIndexjob, false);
                } else {
                    // Clears a link left over from an earlier state of the row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.jobColKey, rowIndex);
                }
                String realmGet$name = object1.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$deleted = object1.realmGet$deleted();
                if (realmGet$deleted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deletedColKey, rowIndex, realmGet$deleted, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deletedColKey, rowIndex, false);
                }
                Number realmGet$duration = object1.realmGet$duration();
                if (realmGet$duration != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.durationColKey, rowIndex, false);
                }
                // Required int: overwritten for every object.
                Table.nativeSetLong(tableNativePtr, columnInfo.dependencyLagColKey, rowIndex, object1.realmGet$dependencyLag(), false);
                String realmGet$dependencyType = object1.realmGet$dependencyType();
                if (realmGet$dependencyType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dependencyTypeColKey, rowIndex, realmGet$dependencyType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dependencyTypeColKey, rowIndex, false);
                }
                String realmGet$dependencyTypeGuid = object1.realmGet$dependencyTypeGuid();
                if (realmGet$dependencyTypeGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dependencyTypeGuidColKey, rowIndex, realmGet$dependencyTypeGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dependencyTypeGuidColKey, rowIndex, false);
                }
                String realmGet$dependencyJobTaskGuid = object1.realmGet$dependencyJobTaskGuid();
                if (realmGet$dependencyJobTaskGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dependencyJobTaskGuidColKey, rowIndex, realmGet$dependencyJobTaskGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dependencyJobTaskGuidColKey, rowIndex, false);
                }
                String realmGet$deviceGuid = object1.realmGet$deviceGuid();
                if (realmGet$deviceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, false);
                }
                String realmGet$jobGuid = object1.realmGet$jobGuid();
                if (realmGet$jobGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, false);
                }
                String realmGet$placeGuid = object1.realmGet$placeGuid();
                if (realmGet$placeGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.placeGuidColKey, rowIndex, realmGet$placeGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.placeGuidColKey, rowIndex, false);
                }
                String realmGet$userGuid = object1.realmGet$userGuid();
                if (realmGet$userGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, rowIndex, false);
                }
                String realmGet$resourceTypeGuid = object1.realmGet$resourceTypeGuid();
                if (realmGet$resourceTypeGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.resourceTypeGuidColKey, rowIndex, realmGet$resourceTypeGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.resourceTypeGuidColKey, rowIndex, false);
                }
                String realmGet$notes = object1.realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
                }
                String realmGet$trailerDeviceGuid = object1.realmGet$trailerDeviceGuid();
                if (realmGet$trailerDeviceGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trailerDeviceGuidColKey, rowIndex, realmGet$trailerDeviceGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trailerDeviceGuidColKey, rowIndex, false);
                }
                java.util.Date realmGet$startDate = object1.realmGet$startDate();
                if (realmGet$startDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, rowIndex, realmGet$startDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startDateColKey, rowIndex, false);
                }
                java.util.Date realmGet$finishDate = object1.realmGet$finishDate();
                if (realmGet$finishDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateColKey, rowIndex, realmGet$finishDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishDateColKey, rowIndex, false);
                }
                String realmGet$status = object1.realmGet$status();
                if (realmGet$status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
                }
                String realmGet$statusGuid = object1.realmGet$statusGuid();
                if (realmGet$statusGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusGuidColKey, rowIndex, realmGet$statusGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.statusGuidColKey, rowIndex, false);
                }
                String realmGet$startChecklistGuid = object1.realmGet$startChecklistGuid();
                if (realmGet$startChecklistGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startChecklistGuidColKey, rowIndex, realmGet$startChecklistGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startChecklistGuidColKey, rowIndex, false);
                }
                String realmGet$finishChecklistGuid = object1.realmGet$finishChecklistGuid();
                if (realmGet$finishChecklistGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishChecklistGuidColKey, rowIndex, realmGet$finishChecklistGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishChecklistGuidColKey, rowIndex, false);
                }
                // Required double: overwritten for every object.
                Table.nativeSetDouble(tableNativePtr, columnInfo.percentCompleteColKey, rowIndex, object1.realmGet$percentComplete(), false);
                String realmGet$taskGuid = object1.realmGet$taskGuid();
                if (realmGet$taskGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, realmGet$taskGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.taskGuidColKey, rowIndex, false);
                }
                String realmGet$taskCode = object1.realmGet$taskCode();
                if (realmGet$taskCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, realmGet$taskCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.taskCodeColKey, rowIndex, false);
                }
                Boolean realmGet$isFixed = object1.realmGet$isFixed();
                if (realmGet$isFixed != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isFixedColKey, rowIndex, realmGet$isFixed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isFixedColKey, rowIndex, false);
                }
                String realmGet$operatorUserGuid = object1.realmGet$operatorUserGuid();
                if (realmGet$operatorUserGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.operatorUserGuidColKey, rowIndex, realmGet$operatorUserGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.operatorUserGuidColKey, rowIndex, false);
                }
                java.util.Date realmGet$actualStartDate = object1.realmGet$actualStartDate();
                if (realmGet$actualStartDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualStartDateColKey, rowIndex, realmGet$actualStartDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actualStartDateColKey, rowIndex, false);
                }
                java.util.Date realmGet$actualFinishDate = object1.realmGet$actualFinishDate();
                if (realmGet$actualFinishDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.actualFinishDateColKey, rowIndex, realmGet$actualFinishDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actualFinishDateColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed task into a plain RMJobTask and follows job while depth allows. It returns
     * null for a null object or once currentDepth passes maxDepth, so with maxDepth 0 the task is
     * copied and its job becomes null. The cache holds one copy per source object together with
     * the smallest depth at which it was filled.
     */
    public static RMJobTask createDetachedCopy(RMJobTask realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Looked up by source identity, so a task reached twice through different links shares one
        // copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RMJobTask unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RMJobTask();
            // Cached before its fields are filled, so a link cycle that leads back to this task
            // returns this same copy instead of recursing.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or a shallower one, so it is at least as complete
                // as a new fill would be; e.g. minDepth 1 and currentDepth 2 returns it as it is.
                return (RMJobTask)cachedObject.object;
            }
            // Reached now at a smaller depth than before, so the same instance is refilled and its
            // job can go one level deeper.
            unmanagedObject = (RMJobTask)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface unmanagedCopy = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) unmanagedObject;
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface realmSource = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Setting guid is accepted on the plain copy; only a managed proxy refuses key changes.
        unmanagedCopy.realmSet$guid(realmSource.realmGet$guid());
        unmanagedCopy.realmSet$dirty(realmSource.realmGet$dirty());
        unmanagedCopy.realmSet$delete(realmSource.realmGet$delete());

        // Deep copy of job
        unmanagedCopy.realmSet$job(nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.createDetachedCopy(realmSource.realmGet$job(), currentDepth + 1, maxDepth, cache));
        // Scalar values are copied one by one through the source getters, so each read checks the
        // source realm as the getters do.
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$deleted(realmSource.realmGet$deleted());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$dependencyLag(realmSource.realmGet$dependencyLag());
        unmanagedCopy.realmSet$dependencyType(realmSource.realmGet$dependencyType());
        unmanagedCopy.realmSet$dependencyTypeGuid(realmSource.realmGet$dependencyTypeGuid());
        unmanagedCopy.realmSet$dependencyJobTaskGuid(realmSource.realmGet$dependencyJobTaskGuid());
        unmanagedCopy.realmSet$deviceGuid(realmSource.realmGet$deviceGuid());
        unmanagedCopy.realmSet$jobGuid(realmSource.realmGet$jobGuid());
        unmanagedCopy.realmSet$placeGuid(realmSource.realmGet$placeGuid());
        unmanagedCopy.realmSet$userGuid(realmSource.realmGet$userGuid());
        unmanagedCopy.realmSet$resourceTypeGuid(realmSource.realmGet$resourceTypeGuid());
        unmanagedCopy.realmSet$notes(realmSource.realmGet$notes());
        unmanagedCopy.realmSet$trailerDeviceGuid(realmSource.realmGet$trailerDeviceGuid());
        unmanagedCopy.realmSet$startDate(realmSource.realmGet$startDate());
        unmanagedCopy.realmSet$finishDate(realmSource.realmGet$finishDate());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$statusGuid(realmSource.realmGet$statusGuid());
        unmanagedCopy.realmSet$startChecklistGuid(realmSource.realmGet$startChecklistGuid());
        unmanagedCopy.realmSet$finishChecklistGuid(realmSource.realmGet$finishChecklistGuid());
        // Required double copied through the primitive setter, so it never passes through a null.
        unmanagedCopy.realmSet$percentComplete(realmSource.realmGet$percentComplete());
        unmanagedCopy.realmSet$taskGuid(realmSource.realmGet$taskGuid());
        unmanagedCopy.realmSet$taskCode(realmSource.realmGet$taskCode());
        unmanagedCopy.realmSet$isFixed(realmSource.realmGet$isFixed());
        unmanagedCopy.realmSet$operatorUserGuid(realmSource.realmGet$operatorUserGuid());
        unmanagedCopy.realmSet$actualStartDate(realmSource.realmGet$actualStartDate());
        unmanagedCopy.realmSet$actualFinishDate(realmSource.realmGet$actualFinishDate());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of an existing row from newObject through OsObjectBuilder and
     * updateExistingTopLevelObject, writing nulls as well as values, and returns the managed
     * realmObject it was given. The job link is resolved first from the cache or stored with
     * RMJob's copyOrUpdate.
     */
    static RMJobTask update(Realm realm, RMJobTaskColumnInfo columnInfo, RMJobTask realmObject, RMJobTask newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface realmObjectTarget = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) realmObject;
        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface) newObject;
        Table table = realm.getTable(RMJobTask.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The key is included; it matches the row because copyOrUpdate found the row by this same
        // guid.
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());

        RMJob jobObj = realmObjectSource.realmGet$job();
        if (jobObj == null) {
            // addNull clears the link when newObject has no job.
            builder.addNull(columnInfo.jobColKey);
        } else {
            RMJob cachejob = (RMJob) cache.get(jobObj);
            if (cachejob != null) {
                // A job already stored in this pass is reused from the cache.
                builder.addObject(columnInfo.jobColKey, cachejob);
            } else {
                // This call always passes true for update, whatever was requested at the top
                // level.
                builder.addObject(columnInfo.jobColKey, nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.copyOrUpdate(realm, (nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxy.RMJobColumnInfo) realm.getSchema().getColumnInfo(RMJob.class), jobObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.deletedColKey, realmObjectSource.realmGet$deleted());
        // duration may be null here; dependencyLag below comes from a primitive and always has a
        // value.
        builder.addInteger(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.dependencyLagColKey, realmObjectSource.realmGet$dependencyLag());
        builder.addString(columnInfo.dependencyTypeColKey, realmObjectSource.realmGet$dependencyType());
        builder.addString(columnInfo.dependencyTypeGuidColKey, realmObjectSource.realmGet$dependencyTypeGuid());
        builder.addString(columnInfo.dependencyJobTaskGuidColKey, realmObjectSource.realmGet$dependencyJobTaskGuid());
        builder.addString(columnInfo.deviceGuidColKey, realmObjectSource.realmGet$deviceGuid());
        builder.addString(columnInfo.jobGuidColKey, realmObjectSource.realmGet$jobGuid());
        builder.addString(columnInfo.placeGuidColKey, realmObjectSource.realmGet$placeGuid());
        builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());
        builder.addString(columnInfo.resourceTypeGuidColKey, realmObjectSource.realmGet$resourceTypeGuid());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.trailerDeviceGuidColKey, realmObjectSource.realmGet$trailerDeviceGuid());
        builder.addDate(columnInfo.startDateColKey, realmObjectSource.realmGet$startDate());
        builder.addDate(columnInfo.finishDateColKey, realmObjectSource.realmGet$finishDate());
        builder.addString(columnInfo.statusColKey, realmObjectSource.realmGet$status());
        builder.addString(columnInfo.statusGuidColKey, realmObjectSource.realmGet$statusGuid());
        builder.addString(columnInfo.startChecklistGuidColKey, realmObjectSource.realmGet$startChecklistGuid());
        builder.addString(columnInfo.finishChecklistGuidColKey, realmObjectSource.realmGet$finishChecklistGuid());
        builder.addDouble(columnInfo.percentCompleteColKey, realmObjectSource.realmGet$percentComplete());
        builder.addString(columnInfo.taskGuidColKey, realmObjectSource.realmGet$taskGuid());
        builder.addString(columnInfo.taskCodeColKey, realmObjectSource.realmGet$taskCode());
        builder.addBoolean(columnInfo.isFixedColKey, realmObjectSource.realmGet$isFixed());
        builder.addString(columnInfo.operatorUserGuidColKey, realmObjectSource.realmGet$operatorUserGuid());
        builder.addDate(columnInfo.actualStartDateColKey, realmObjectSource.realmGet$actualStartDate());
        builder.addDate(columnInfo.actualFinishDateColKey, realmObjectSource.realmGet$actualFinishDate());
        // The builder collects values only; this call writes them all to the existing row in one
        // step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Exposes the bound state to library code that reads the row and realm of a proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash built from the stored row's identity: realm path, table name and object key, combined
     * with the 17 and 31 scheme. Example: object key 5 contributes 5 ^ (5 >>> 32) = 5; for larger
     * keys the shift folds the upper 32 bits into the int. Field values play no part, so editing a
     * column leaves the hash unchanged.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Null path or table name each contribute 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they share class, realm path, frozen state, realm version,
     * table name and object key. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a plain RMJobTask never equals a proxy, even with
        // the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy aRMJobTask = (nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxy)o;

        BaseRealm otherRealm = aRMJobTask.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-aware comparison: two null paths count as equal, a null and a non-null path do not.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of the same row are unequal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs makes two objects for the same row unequal when their realms sit
        // at different versions.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aRMJobTask.proxyState.getRow$realm().getTable().getName();
        // Same null-aware comparison as for the paths, applied to table names.
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // Object keys identify rows only within one table, which is why path and table name are
        // compared first.
        if (proxyState.getRow$realm().getObjectKey() != aRMJobTask.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
