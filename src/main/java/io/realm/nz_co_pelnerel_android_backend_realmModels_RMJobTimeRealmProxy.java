/*
 * Binds the RMJobTime model to a Realm table of twelve persisted columns, whose primary key is the
 * nullable string column guid. RMJobTimeColumnInfo resolves a column key for each property from
 * the runtime schema. Proxy instances read and write one table row through those keys, using a
 * ProxyState that carries the owning Realm and the Row. Static helpers move data into the table
 * from JSON objects, from JSON streams, and from unmanaged or foreign objects. The copy and
 * copyOrUpdate path goes through OsObjectBuilder, while the insert and insertOrUpdate path writes
 * straight through native table calls. A per-call cache map keeps each source object from being
 * written more than once.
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

import nz.co.pelnerel.android.backend.realmModels.RMJobTime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed RMJobTime whose accessors ignore the inherited Java fields and read and write the bound
 * row instead. Every instance must get its ProxyState from realm$injectObjectContext before any
 * accessor is used, so instances are only built while BaseRealm.objectContext holds a realm and a
 * row.
 */
public class nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy extends RMJobTime
    implements RealmObjectProxy, nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface {

    /**
     * Holds the native column key for each of the twelve persisted properties, so accessors can
     * reach a column by key rather than looking it up by name each time. One instance is shared by
     * every proxy of the same schema, through the object context.
     */
    static final class RMJobTimeColumnInfo extends ColumnInfo {
        long guidColKey;
        long dirtyColKey;
        long deleteColKey;
        long deviceGuidColKey;
        long docketGuidColKey;
        long finishDateColKey;
        long jobGuidColKey;
        long jobTaskGuidColKey;
        long notesColKey;
        long startDateColKey;
        long timeTypeGuidColKey;
        long userGuidColKey;

        /**
         * Looks up each property by name in the "RMJobTime" object schema and keeps the key it
         * gets back. The count passed to super must match the twelve addColumnDetails calls that
         * follow. Adding a property means adding a field, a line here and a line in both copy
         * paths.
         */
        RMJobTimeColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RMJobTime");
            this.guidColKey = addColumnDetails("guid", "guid", objectSchemaInfo);
            this.dirtyColKey = addColumnDetails("dirty", "dirty", objectSchemaInfo);
            this.deleteColKey = addColumnDetails("delete", "delete", objectSchemaInfo);
            this.deviceGuidColKey = addColumnDetails("deviceGuid", "deviceGuid", objectSchemaInfo);
            this.docketGuidColKey = addColumnDetails("docketGuid", "docketGuid", objectSchemaInfo);
            this.finishDateColKey = addColumnDetails("finishDate", "finishDate", objectSchemaInfo);
            this.jobGuidColKey = addColumnDetails("jobGuid", "jobGuid", objectSchemaInfo);
            this.jobTaskGuidColKey = addColumnDetails("jobTaskGuid", "jobTaskGuid", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.startDateColKey = addColumnDetails("startDate", "startDate", objectSchemaInfo);
            this.timeTypeGuidColKey = addColumnDetails("timeTypeGuid", "timeTypeGuid", objectSchemaInfo);
            this.userGuidColKey = addColumnDetails("userGuid", "userGuid", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the requested mutability, then copies every
         * key across through copy(ColumnInfo, ColumnInfo).
         */
        RMJobTimeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RMJobTimeColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RMJobTimeColumnInfo src = (RMJobTimeColumnInfo) rawSrc;
            final RMJobTimeColumnInfo dst = (RMJobTimeColumnInfo) rawDst;
            dst.guidColKey = src.guidColKey;
            dst.dirtyColKey = src.dirtyColKey;
            dst.deleteColKey = src.deleteColKey;
            dst.deviceGuidColKey = src.deviceGuidColKey;
            dst.docketGuidColKey = src.docketGuidColKey;
            dst.finishDateColKey = src.finishDateColKey;
            dst.jobGuidColKey = src.jobGuidColKey;
            dst.jobTaskGuidColKey = src.jobTaskGuidColKey;
            dst.notesColKey = src.notesColKey;
            dst.startDateColKey = src.startDateColKey;
            dst.timeTypeGuidColKey = src.timeTypeGuidColKey;
            dst.userGuidColKey = src.userGuidColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialised, by createExpectedObjectSchemaInfo, so every call
     * to getExpectedObjectSchemaInfo returns the same description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext, from the context's column info. Until then it is null
     * and every accessor would fail.
     */
    private RMJobTimeColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Once set it is never replaced, because the
     * injection method returns early on a second call.
     */
    private ProxyState<RMJobTime> proxyState;

    /**
     * Marks construction as finished. Before this line, setters count as "under construction" and
     * follow the default-value rules; after it they write normally. proxyState must already be
     * non-null here, so the object context has to be set before this constructor is called.
     */
    nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Thread-local, so the context set up by a caller on this thread is the one seen here.
        // Callers clear it afterwards so that later constructions do not bind to the same row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RMJobTimeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RMJobTime>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$guid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.guidColKey);
    }

    @Override
    public void realmSet$guid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is not acceptable.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // This is a primary key field and not allowed to be changed.
        // Disabling this check would make this field inconsistent within this Realm.
        throw new RealmException("Primary key field 'guid' cannot be changed after object was created.");
    }

    @Override
    public Boolean realmGet$dirty() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dirtyColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.dirtyColKey);
    }

    @Override
    public void realmSet$dirty(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, anything assigned during construction is
            // dropped, so that building a proxy for an existing row does not overwrite the values
            // already stored there.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes through the table by object key because the Row accessors are meant for
                // ordinary writes, while this path has to flag the value as a default.
                row.getTable().setNull(columnInfo.dirtyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.dirtyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Only reached after construction has finished. The realm check comes before any write.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dirtyColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.dirtyColKey, value);
        }
    }

    @Override
    public Boolean realmGet$delete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deleteColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deleteColKey);
    }

    @Override
    public void realmSet$delete(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deleteColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.deleteColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deleteColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.deleteColKey, value);
        }
    }

    @Override
    public String realmGet$deviceGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deviceGuidColKey);
    }

    @Override
    public void realmSet$deviceGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceGuidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.deviceGuidColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deviceGuidColKey, value);
        }
    }

    @Override
    public String realmGet$docketGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.docketGuidColKey);
    }

    @Override
    public void realmSet$docketGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.docketGuidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.docketGuidColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.docketGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.docketGuidColKey, value);
        }
    }

    @Override
    public Date realmGet$finishDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.finishDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.finishDateColKey);
    }

    @Override
    public void realmSet$finishDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.finishDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.finishDateColKey, value);
        }
    }

    @Override
    public String realmGet$jobGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.jobGuidColKey);
    }

    @Override
    public void realmSet$jobGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jobGuidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.jobGuidColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jobGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.jobGuidColKey, value);
        }
    }

    @Override
    public String realmGet$jobTaskGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.jobTaskGuidColKey);
    }

    @Override
    public void realmSet$jobTaskGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jobTaskGuidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.jobTaskGuidColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jobTaskGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.jobTaskGuidColKey, value);
        }
    }

    @Override
    public String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    @Override
    public void realmSet$notes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.notesColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notesColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.notesColKey, value);
        }
    }

    @Override
    public Date realmGet$startDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startDateColKey);
    }

    @Override
    public void realmSet$startDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.startDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.startDateColKey, value);
        }
    }

    @Override
    public String realmGet$timeTypeGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.timeTypeGuidColKey);
    }

    @Override
    public void realmSet$timeTypeGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeTypeGuidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.timeTypeGuidColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeTypeGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.timeTypeGuidColKey, value);
        }
    }

    @Override
    public String realmGet$userGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userGuidColKey);
    }

    @Override
    public void realmSet$userGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userGuidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.userGuidColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userGuidColKey, value);
        }
    }

    /**
     * Describes the table this proxy expects. Only guid is flagged as primary key, no property is
     * indexed or required, so every column may hold null. The 12 passed to the builder must equal
     * the number of addPersistedProperty calls.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // arguments after the type: isPrimaryKey, isIndexed, isRequired
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RMJobTime", false, 12, 0);
        builder.addPersistedProperty(NO_ALIAS, "guid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "dirty", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "delete", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "deviceGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "docketGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "finishDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "jobGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "jobTaskGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "notes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "startDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "timeTypeGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "userGuid", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the cached description built once when the class was initialised.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new column-key resolver for the given runtime schema. Column keys can differ
     * between files, so each schema needs its own instance.
     */
    public static RMJobTimeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RMJobTimeColumnInfo(schemaInfo);
    }

    /**
     * Internal table and class name used by the schema lookups in this class.
     */
    public static String getSimpleClassName() {
        return "RMJobTime";
    }

    /**
     * Exposes the same internal name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RMJobTime";
    }

    /**
     * Creates a row from a JSON object or, when update is true, updates the row whose guid
     * matches. Only keys present in the JSON are written. Absent keys keep their stored value on
     * an update and their defaults on a new row. A JSON null writes null.
     */
    public static RMJobTime createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {

        // Empty list, so no field is excluded when a new object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy obj = null;
        // Looking up an existing row happens only in update mode. Otherwise the code always goes
        // on to create a new row.
        if (update) {
            final Table table = realm.getTable(RMJobTime.class);
            final RMJobTimeColumnInfo columnInfo = (RMJobTimeColumnInfo) realm.getSchema().getColumnInfo(RMJobTime.class);
            long pkColumnKey = columnInfo.guidColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing. With update true and no
            // "guid" key, the code therefore looks for a row whose guid is null, and updates that
            // row if one exists.
            if (json.isNull("guid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("guid"));
            }
            // A match is bound to a new proxy with acceptDefaultValue false, so anything assigned
            // during construction cannot overwrite the stored row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RMJobTime.class), false, Collections.<String> emptyList());
                    obj = new nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy();
                } finally {
                    // Cleared in finally so that a failed construction does not leave a stale row
                    // in the thread-local context.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The primary key is passed to
        // createObjectInternal rather than set afterwards, because realmSet$guid throws once
        // construction is finished.
        if (obj == null) {
            if (json.has("guid")) {
                if (json.isNull("guid")) {
                    obj = (nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy) realm.createObjectInternal(RMJobTime.class, null, true, excludeFields);
                } else {
                    obj = (nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy) realm.createObjectInternal(RMJobTime.class, json.getString("guid"), true, excludeFields);
                }
            } else {
                // Both "no key" and "no row matched in update mode" end here if the JSON also
                // lacks guid. Nothing has been written at that point.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
            }
        }
        final nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) obj;
        // Each property follows the same rule: a missing key is skipped, an explicit null clears
        // the column, and any other value is converted with the matching org.json getter.
        if (json.has("dirty")) {
            if (json.isNull("dirty")) {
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
        if (json.has("deviceGuid")) {
            if (json.isNull("deviceGuid")) {
                objProxy.realmSet$deviceGuid(null);
            } else {
                objProxy.realmSet$deviceGuid((String) json.getString("deviceGuid"));
            }
        }
        if (json.has("docketGuid")) {
            if (json.isNull("docketGuid")) {
                objProxy.realmSet$docketGuid(null);
            } else {
                objProxy.realmSet$docketGuid((String) json.getString("docketGuid"));
            }
        }
        if (json.has("finishDate")) {
            if (json.isNull("finishDate")) {
                objProxy.realmSet$finishDate(null);
            } else {
                // Dates accept two JSON forms. A string goes through JsonUtils.stringToDate, and
                // anything else is read as milliseconds since the epoch, so "finishDate": 1000
                // becomes new Date(1000).
                Object timestamp = json.get("finishDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$finishDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$finishDate(new Date(json.getLong("finishDate")));
                }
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
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((String) json.getString("notes"));
            }
        }
        if (json.has("startDate")) {
            if (json.isNull("startDate")) {
                objProxy.realmSet$startDate(null);
            } else {
                // Same two date forms as finishDate. A number such as 86400000 becomes the Date
                // one day after the epoch.
                Object timestamp = json.get("startDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$startDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$startDate(new Date(json.getLong("startDate")));
                }
            }
        }
        if (json.has("timeTypeGuid")) {
            if (json.isNull("timeTypeGuid")) {
                objProxy.realmSet$timeTypeGuid(null);
            } else {
                objProxy.realmSet$timeTypeGuid((String) json.getString("timeTypeGuid"));
            }
        }
        if (json.has("userGuid")) {
            if (json.isNull("userGuid")) {
                objProxy.realmSet$userGuid(null);
            } else {
                objProxy.realmSet$userGuid((String) json.getString("userGuid"));
            }
        }
        // Returns the proxy bound to the created or updated row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain RMJobTime, then hands it to
     * copyToRealmOrUpdate. The unmanaged setters here are RMJobTime's own, so guid can be assigned
     * freely. Unknown names are skipped, and the stream must be positioned at the start of an
     * object.
     */
    public static RMJobTime createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether a "guid" name was seen, including "guid": null, because the key check
        // runs only after the whole object has been consumed.
        boolean jsonHasPrimaryKey = false;
        final RMJobTime obj = new RMJobTime();
        final nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("guid")) {
                // peek decides between reading a string and consuming a JSON null with skipValue.
                // The null case still has to advance the reader.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$guid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$guid(null);
                }
                // A null guid still counts as present, so a row keyed by null can be created or
                // updated.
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
            } else if (name.equals("deviceGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceGuid(null);
                }
            } else if (name.equals("docketGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$docketGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$docketGuid(null);
                }
            } else if (name.equals("finishDate")) {
                // Three cases for dates: JSON null clears the field, a number is read as epoch
                // milliseconds, and any other token is read as a string and parsed by
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$finishDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only non-negative numbers are stored. For example, 0 becomes the epoch date,
                    // while -5 is consumed but leaves finishDate unchanged on the unmanaged
                    // object.
                    if (timestamp > -1) {
                        objProxy.realmSet$finishDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$finishDate((Date) JsonUtils.stringToDate(reader.nextString()));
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
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("startDate")) {
                // Same three cases as finishDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // As with finishDate, a negative timestamp is read and then ignored, so
                    // startDate keeps whatever RMJobTime gave it.
                    if (timestamp > -1) {
                        objProxy.realmSet$startDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$startDate((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("timeTypeGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timeTypeGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timeTypeGuid(null);
                }
            } else if (name.equals("userGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userGuid(null);
                }
            } else {
                // Names that match no property have their value skipped, including nested objects
                // or arrays, so the reader stays in step.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Thrown after endObject, so the reader is already past this object when the missing-key
        // error is raised.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
        }
        // Inserts a new row, or overwrites the row with the same guid.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context is filled in just before construction, because
     * the constructor path reads it through realm$injectObjectContext.
     */
    static nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue is false, so values set during construction do not touch the row. No
        // fields are excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RMJobTime.class), false, Collections.emptyList());
        nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy obj = new nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy();
        // Cleared straight after construction so that no later object on this thread inherits this
        // row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed RMJobTime in this Realm for the given object. A live proxy that already
     * belongs to a Realm at the same path is returned unchanged. Otherwise, with update true and a
     * matching guid row, that row is overwritten; in every other case a new row is created through
     * copy.
     */
    public static RMJobTime copyOrUpdate(Realm realm, RMJobTimeColumnInfo columnInfo, RMJobTime object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied or updated through the code
        // below.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // A live proxy owned by a Realm on another thread is refused before any write
                // happens.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file path means the object is already stored here, so
                // nothing is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already produced in this operation, so the
        // same object is written only once.
        RealmObjectProxy cachedRealmObjectProxy = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObjectProxy != null) {
            return (RMJobTime) cachedRealmObjectProxy;
        } else {
            nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy realmObject = null;
            // Starts from the caller's update flag and drops to false when no row has this guid,
            // which switches the final step from update to copy.
            boolean canUpdate = update;
            if (canUpdate) {
                final Table table = realm.getTable(RMJobTime.class);
                long pkColumnKey = columnInfo.guidColKey;
                long rowIndex = Table.NO_MATCH;
                String value = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$guid();
                // A null guid is a valid key here, so the search looks for the row whose key is
                // null.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, value);
                }
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy();
                        // Cached before update runs, so a later lookup of the same source in this
                        // operation returns this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Exactly one of the two paths runs. update overwrites the matched row, and copy
            // inserts a new row.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row holding every field value of newObject. When the cache already holds a
     * proxy for newObject, that proxy is returned and no row is added.
     */
    public static RMJobTime copy(Realm realm, RMJobTimeColumnInfo columnInfo, RMJobTime newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObjectProxy = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObjectProxy != null) {
            return (RMJobTime) cachedRealmObjectProxy;
        } else {
            final nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) newObject;
            final Table table = realm.getTable(RMJobTime.class);
            // The builder collects all values and creates the row in one step. Any ImportFlag in
            // flags is passed on to it.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
            builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
            builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
            builder.addString(columnInfo.deviceGuidColKey, realmObjectSource.realmGet$deviceGuid());
            builder.addString(columnInfo.docketGuidColKey, realmObjectSource.realmGet$docketGuid());
            builder.addDate(columnInfo.finishDateColKey, realmObjectSource.realmGet$finishDate());
            builder.addString(columnInfo.jobGuidColKey, realmObjectSource.realmGet$jobGuid());
            builder.addString(columnInfo.jobTaskGuidColKey, realmObjectSource.realmGet$jobTaskGuid());
            builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
            builder.addDate(columnInfo.startDateColKey, realmObjectSource.realmGet$startDate());
            builder.addString(columnInfo.timeTypeGuidColKey, realmObjectSource.realmGet$timeTypeGuid());
            builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());

            // Create the underlying object and cache it
            nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Caches the new proxy against its source, so repeated references within the same
            // operation reuse this row.
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }
    }

    /**
     * Adds one object as a new row through native table calls and returns its object key. A
     * managed object from the same path returns its existing key instead, and a guid that is
     * already in the table throws.
     */
    public static long insert(Realm realm, RMJobTime object, Map<RealmModel,Long> cache) {
        // Frozen objects are never treated as already stored, so they go through the full insert
        // path.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMJobTime.class);
        long tableNativePtr = table.getNativePtr();
        RMJobTimeColumnInfo columnInfo = (RMJobTimeColumnInfo) realm.getSchema().getColumnInfo(RMJobTime.class);
        long pkColumnKey = columnInfo.guidColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$guid();
        // A null guid makes the search look for the row whose key is null, so a second object with
        // a null guid counts as a duplicate.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its primary key already set. The guid column is therefore
            // not written again below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Inserting never overwrites an existing row. insertOrUpdate is the path that reuses
            // one.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the new key against the source object before the fields are written.
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$dirty();
        // Null values are skipped, because the new row already holds null in every nullable
        // column. The final false means the value is not flagged as a default.
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        }
        Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        }
        String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$deviceGuid();
        if (realmGet$deviceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
        }
        String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$docketGuid();
        if (realmGet$docketGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
        }
        java.util.Date realmGet$finishDate = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$finishDate();
        if (realmGet$finishDate != null) {
            // Dates are stored as epoch milliseconds taken from getTime, so new Date(1500) is
            // written as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateColKey, rowIndex, realmGet$finishDate.getTime(), false);
        }
        String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$jobGuid();
        if (realmGet$jobGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
        }
        String realmGet$jobTaskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$jobTaskGuid();
        if (realmGet$jobTaskGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, realmGet$jobTaskGuid, false);
        }
        String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }
        java.util.Date realmGet$startDate = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$startDate();
        if (realmGet$startDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, rowIndex, realmGet$startDate.getTime(), false);
        }
        String realmGet$timeTypeGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$timeTypeGuid();
        if (realmGet$timeTypeGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeTypeGuidColKey, rowIndex, realmGet$timeTypeGuid, false);
        }
        String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. It looks up the table, column info and native pointer once, then
     * handles each object as the single-object insert does, but returns nothing.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMJobTime.class);
        long tableNativePtr = table.getNativePtr();
        RMJobTimeColumnInfo columnInfo = (RMJobTimeColumnInfo) realm.getSchema().getColumnInfo(RMJobTime.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMJobTime object = null;
        while (objects.hasNext()) {
            object = (RMJobTime) objects.next();
            // Objects already in the cache were handled earlier in this batch, or by an outer
            // call, and are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object already stored at this path only has its existing key recorded. No
                    // row is written for it.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$guid();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // Same duplicate rule as the single insert: a guid already present in the table
                // throws, and stops the rest of the batch.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$dirty();
            if (realmGet$dirty != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
            }
            Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$delete();
            if (realmGet$delete != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
            }
            String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$deviceGuid();
            if (realmGet$deviceGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
            }
            String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$docketGuid();
            if (realmGet$docketGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
            }
            java.util.Date realmGet$finishDate = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$finishDate();
            if (realmGet$finishDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateColKey, rowIndex, realmGet$finishDate.getTime(), false);
            }
            String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$jobGuid();
            if (realmGet$jobGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
            }
            String realmGet$jobTaskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$jobTaskGuid();
            if (realmGet$jobTaskGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, realmGet$jobTaskGuid, false);
            }
            String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$notes();
            if (realmGet$notes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
            }
            java.util.Date realmGet$startDate = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$startDate();
            if (realmGet$startDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, rowIndex, realmGet$startDate.getTime(), false);
            }
            String realmGet$timeTypeGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$timeTypeGuid();
            if (realmGet$timeTypeGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timeTypeGuidColKey, rowIndex, realmGet$timeTypeGuid, false);
            }
            String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$userGuid();
            if (realmGet$userGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
            }
        }
    }

    /**
     * Like insert, but a guid that is already present reuses that row instead of throwing. Every
     * column is then overwritten from the object, so the stored row matches it field by field.
     */
    public static long insertOrUpdate(Realm realm, RMJobTime object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMJobTime.class);
        long tableNativePtr = table.getNativePtr();
        RMJobTimeColumnInfo columnInfo = (RMJobTimeColumnInfo) realm.getSchema().getColumnInfo(RMJobTime.class);
        long pkColumnKey = columnInfo.guidColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$guid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing guid creates a row. An existing row keeps its key and object key.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$dirty();
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        } else {
            // Unlike insert, null is written explicitly so that a reused row drops its old value.
            // For example, a stored notes value becomes null when the object's notes is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
        }
        Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
        }
        String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$deviceGuid();
        if (realmGet$deviceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, false);
        }
        String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$docketGuid();
        if (realmGet$docketGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, false);
        }
        java.util.Date realmGet$finishDate = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$finishDate();
        if (realmGet$finishDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateColKey, rowIndex, realmGet$finishDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishDateColKey, rowIndex, false);
        }
        String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$jobGuid();
        if (realmGet$jobGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, false);
        }
        String realmGet$jobTaskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$jobTaskGuid();
        if (realmGet$jobTaskGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, realmGet$jobTaskGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, false);
        }
        String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
        }
        java.util.Date realmGet$startDate = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$startDate();
        if (realmGet$startDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, rowIndex, realmGet$startDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startDateColKey, rowIndex, false);
        }
        String realmGet$timeTypeGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$timeTypeGuid();
        if (realmGet$timeTypeGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeTypeGuidColKey, rowIndex, realmGet$timeTypeGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeTypeGuidColKey, rowIndex, false);
        }
        String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules for cached and already stored objects
     * as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMJobTime.class);
        long tableNativePtr = table.getNativePtr();
        RMJobTimeColumnInfo columnInfo = (RMJobTimeColumnInfo) realm.getSchema().getColumnInfo(RMJobTime.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMJobTime object = null;
        while (objects.hasNext()) {
            object = (RMJobTime) objects.next();
            // Skips objects already recorded in the cache, so repeats within one iterator are
            // written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$guid();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // A new row is created only for an unseen guid. A matching row is overwritten in
                // full, nulls included.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$dirty();
            if (realmGet$dirty != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
            }
            Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$delete();
            if (realmGet$delete != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
            }
            String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$deviceGuid();
            if (realmGet$deviceGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, false);
            }
            String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$docketGuid();
            if (realmGet$docketGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, false);
            }
            java.util.Date realmGet$finishDate = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$finishDate();
            if (realmGet$finishDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateColKey, rowIndex, realmGet$finishDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.finishDateColKey, rowIndex, false);
            }
            String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$jobGuid();
            if (realmGet$jobGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, false);
            }
            String realmGet$jobTaskGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$jobTaskGuid();
            if (realmGet$jobTaskGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, realmGet$jobTaskGuid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.jobTaskGuidColKey, rowIndex, false);
            }
            String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$notes();
            if (realmGet$notes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
            }
            java.util.Date realmGet$startDate = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$startDate();
            if (realmGet$startDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, rowIndex, realmGet$startDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startDateColKey, rowIndex, false);
            }
            String realmGet$timeTypeGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$timeTypeGuid();
            if (realmGet$timeTypeGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timeTypeGuidColKey, rowIndex, realmGet$timeTypeGuid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeTypeGuidColKey, rowIndex, false);
            }
            String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) object).realmGet$userGuid();
            if (realmGet$userGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed RMJobTime into a plain unmanaged instance with the same field values. Depth
     * is checked first, so an object reached beyond maxDepth gives null. The cache maps each
     * managed object to its unmanaged copy and the smallest depth at which it was copied.
     */
    public static RMJobTime createDetachedCopy(RMJobTime realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or with a null input, the result is null. For example,
        // currentDepth 2 with maxDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RMJobTime unmanagedObject;
        // First visit: a new copy is recorded with the current depth before any field is filled.
        if (cachedObject == null) {
            unmanagedObject = new RMJobTime();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused as is. For example, a copy
            // cached at depth 1 is returned unchanged when the object is reached again at depth 3.
            if (currentDepth >= cachedObject.minDepth) {
                return (RMJobTime) cachedObject.object;
            }
            unmanagedObject = (RMJobTime) cachedObject.object;
            // Reached at a shallower depth than before, so the existing copy is refilled and its
            // recorded depth is lowered.
            cachedObject.minDepth = currentDepth;
        }
        nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface unmanagedCopy = (nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) unmanagedObject;
        nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface realmSource = (nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) realmObject;
        Realm realm = (Realm) (((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm());
        // Setting guid on the unmanaged copy goes to RMJobTime's own setter, so the primary-key
        // restriction of the proxy does not apply.
        unmanagedCopy.realmSet$guid(realmSource.realmGet$guid());
        unmanagedCopy.realmSet$dirty(realmSource.realmGet$dirty());
        unmanagedCopy.realmSet$delete(realmSource.realmGet$delete());
        unmanagedCopy.realmSet$deviceGuid(realmSource.realmGet$deviceGuid());
        unmanagedCopy.realmSet$docketGuid(realmSource.realmGet$docketGuid());
        unmanagedCopy.realmSet$finishDate(realmSource.realmGet$finishDate());
        unmanagedCopy.realmSet$jobGuid(realmSource.realmGet$jobGuid());
        unmanagedCopy.realmSet$jobTaskGuid(realmSource.realmGet$jobTaskGuid());
        unmanagedCopy.realmSet$notes(realmSource.realmGet$notes());
        unmanagedCopy.realmSet$startDate(realmSource.realmGet$startDate());
        unmanagedCopy.realmSet$timeTypeGuid(realmSource.realmGet$timeTypeGuid());
        unmanagedCopy.realmSet$userGuid(realmSource.realmGet$userGuid());
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the row behind realmObject with newObject's values, then returns
     * realmObject. The caller must have found realmObject by the same guid.
     */
    static RMJobTime update(Realm realm, RMJobTimeColumnInfo columnInfo, RMJobTime realmObject, RMJobTime newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface realmObjectTarget = (nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) realmObject;
        final nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface) newObject;
        Table table = realm.getTable(RMJobTime.class);
        // All twelve values, the primary key included, go into one builder so the row is updated
        // in a single step.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
        builder.addString(columnInfo.deviceGuidColKey, realmObjectSource.realmGet$deviceGuid());
        builder.addString(columnInfo.docketGuidColKey, realmObjectSource.realmGet$docketGuid());
        builder.addDate(columnInfo.finishDateColKey, realmObjectSource.realmGet$finishDate());
        builder.addString(columnInfo.jobGuidColKey, realmObjectSource.realmGet$jobGuid());
        builder.addString(columnInfo.jobTaskGuidColKey, realmObjectSource.realmGet$jobTaskGuid());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addDate(columnInfo.startDateColKey, realmObjectSource.realmGet$startDate());
        builder.addString(columnInfo.timeTypeGuidColKey, realmObjectSource.realmGet$timeTypeGuid());
        builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());

        // Applies the collected values to the existing row whose primary key matches, instead of
        // creating a new row.
        builder.updateExistingTopLevelObject();
        // Returns the proxy of the updated row rather than the unmanaged source.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted or closed object gives a fixed marker, so no accessor is called on a row that
        // is no longer valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RMJobTime = proxy[");
        stringBuilder.append("{guid:");
        stringBuilder.append(realmGet$guid() != null ? realmGet$guid() : "null");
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
        stringBuilder.append("{deviceGuid:");
        stringBuilder.append(realmGet$deviceGuid() != null ? realmGet$deviceGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{docketGuid:");
        stringBuilder.append(realmGet$docketGuid() != null ? realmGet$docketGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishDate:");
        stringBuilder.append(realmGet$finishDate() != null ? realmGet$finishDate() : "null");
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
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes() != null ? realmGet$notes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDate:");
        stringBuilder.append(realmGet$startDate() != null ? realmGet$startDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeTypeGuid:");
        stringBuilder.append(realmGet$timeTypeGuid() != null ? realmGet$timeTypeGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userGuid:");
        stringBuilder.append(realmGet$userGuid() != null ? realmGet$userGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17 and 31 combination, where a null path or table name counts as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. For key 5 the high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an unmanaged RMJobTime is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy aRMJobTime = (nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aRMJobTime.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live view of the same row are treated as different objects.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Views from different versions of the same file are also unequal, even when they name the
        // same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRMJobTime.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Final identity check: after path, state, version and table match, the object keys
        // decide.
        if (proxyState.getRow$realm().getObjectKey() != aRMJobTime.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
