/*
 * Maps the RMJobProduct model onto a row of a Realm database table. Each persisted field's getter
 * and setter reads or writes one column of the proxy's Row, using native column keys held in
 * RMJobProductColumnInfo. A proxy takes its Realm, Row and column keys from the thread-local
 * BaseRealm.objectContext, so each factory here sets that context just before calling the
 * constructor and clears it right after. The static methods bring data in from JSON objects, JSON
 * streams, unmanaged objects (copied, or updated by the guid primary key) and bulk inserts that
 * write through native table calls. createDetachedCopy copies data back out to plain objects, and
 * equals and hashCode identify a proxy by its Realm path, table name and object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nz.co.pelnerel.android.backend.realmModels.RMJobProduct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so a proxy can be used anywhere an RMJobProduct is expected. All of its
 * state lives in proxyState and columnInfo, which are filled from the thread-local object context
 * rather than passed as arguments. An instance is therefore only usable when it was built while
 * that context held a Realm and Row.
 */
public class nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy extends RMJobProduct
    implements RealmObjectProxy, nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface {

    /**
     * Holds the native key of each of the eleven persisted columns for one opened schema. Every
     * getter and setter reads one of these keys, so the keys must come from the same Realm file as
     * the row the proxy wraps.
     */
    static final class RMJobProductColumnInfo extends ColumnInfo {
        long guidColKey;
        long dirtyColKey;
        long deleteColKey;
        long chargeableColKey;
        long codeColKey;
        long deletedColKey;
        long jobGuidColKey;
        long nameColKey;
        long priceColKey;
        long productGuidColKey;
        long quantityColKey;

        /**
         * Looks up each key by property name in the "RMJobProduct" object schema. The 11 passed to
         * super matches the number of addColumnDetails calls below, and the two should change
         * together whenever a field is added or removed.
         */
        RMJobProductColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RMJobProduct");
            this.guidColKey = this.addColumnDetails("guid", "guid", objectSchemaInfo);
            this.dirtyColKey = this.addColumnDetails("dirty", "dirty", objectSchemaInfo);
            this.deleteColKey = this.addColumnDetails("delete", "delete", objectSchemaInfo);
            this.chargeableColKey = this.addColumnDetails("chargeable", "chargeable", objectSchemaInfo);
            this.codeColKey = this.addColumnDetails("code", "code", objectSchemaInfo);
            this.deletedColKey = this.addColumnDetails("deleted", "deleted", objectSchemaInfo);
            this.jobGuidColKey = this.addColumnDetails("jobGuid", "jobGuid", objectSchemaInfo);
            this.nameColKey = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.priceColKey = this.addColumnDetails("price", "price", objectSchemaInfo);
            this.productGuidColKey = this.addColumnDetails("productGuid", "productGuid", objectSchemaInfo);
            this.quantityColKey = this.addColumnDetails("quantity", "quantity", objectSchemaInfo);
        }

        /**
         * Builds a copy of another instance: the base class receives src and the mutable flag, and
         * copy(src, this) then fills in the eleven typed key fields that the base class knows
         * nothing about.
         */
        RMJobProductColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class duplicate this info without losing the subclass key fields, because
         * the copy goes through the constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RMJobProductColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be RMJobProductColumnInfo, or the casts throw
         * ClassCastException. Keys are copied field by field, so any new column key has to be
         * added here as well, or copies would carry a stale value of zero.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RMJobProductColumnInfo src = (RMJobProductColumnInfo) rawSrc;
            final RMJobProductColumnInfo dst = (RMJobProductColumnInfo) rawDst;
            dst.guidColKey = src.guidColKey;
            dst.dirtyColKey = src.dirtyColKey;
            dst.deleteColKey = src.deleteColKey;
            dst.chargeableColKey = src.chargeableColKey;
            dst.codeColKey = src.codeColKey;
            dst.deletedColKey = src.deletedColKey;
            dst.jobGuidColKey = src.jobGuidColKey;
            dst.nameColKey = src.nameColKey;
            dst.priceColKey = src.priceColKey;
            dst.productGuidColKey = src.productGuidColKey;
            dst.quantityColKey = src.quantityColKey;
        }
    }

    /**
     * Column keys for the Realm this proxy belongs to. They are set once by
     * realm$injectObjectContext and read on every field access.
     */
    private RMJobProductColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm, its Row, the default-value flag and the excluded fields. It
     * stays null until realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<RMJobProduct> proxyState;
    /**
     * Built once when the class is loaded and shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * proxyState must already be non-null when this body runs, otherwise setConstructionFinished
     * throws NullPointerException. After this call the setters stop taking their
     * under-construction path and write through the Row with a Realm check.
     */
    nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once if proxyState is already set, so a second call keeps the first Realm and
     * Row. Otherwise it copies the Realm, Row, column info, default-value flag and excluded-field
     * list out of the current thread's context. That context must have been set by the caller
     * beforehand, as every factory in this class does.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RMJobProductColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RMJobProduct>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks the Realm before reading. The guid column is declared nullable, so this can return
     * null.
     */
    @SuppressWarnings("cast")
    public String realmGet$guid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.guidColKey);
    }

    /**
     * While the proxy is under construction the call is dropped, because the primary key was
     * already given when the row was created. After construction, every call checks the Realm and
     * then throws RealmException, whatever the value.
     */
    public void realmSet$guid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is ignored.
            return;
        }

        // This is a primary key field, so any change is rejected.
        if (true) {
            proxyState.getRealm$realm().checkIfValid();
            throw new io.realm.exceptions.RealmException("Primary key field 'guid' cannot be changed after object was created.");
        }
    }

    /**
     * A null cell is returned as null, not false, so callers see three states: true, false and
     * unset.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$dirty() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dirtyColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.dirtyColKey);
    }

    /**
     * During construction, the value is written only if the context accepted default values, and
     * then through the Table-level setter with its final flag set to true. After construction, the
     * Realm is checked and the value is written through the Row. Passing null clears the cell,
     * which the nullable column allows.
     */
    public void realmSet$dirty(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dirtyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.dirtyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dirtyColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.dirtyColKey, value);
        }
    }

    /**
     * Reads the delete column the same null-aware way as realmGet$dirty. This column is separate
     * from the string column named deleted.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$delete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deleteColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deleteColKey);
    }

    /**
     * Uses the same two-phase write as realmSet$dirty, for the boolean delete column.
     */
    public void realmSet$delete(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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

    /**
     * Reads the chargeable column; a null cell comes back as null rather than false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$chargeable() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.chargeableColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.chargeableColKey);
    }

    /**
     * Uses the same two-phase write as realmSet$dirty: a guarded default write during
     * construction, and a checked Row write afterwards.
     */
    public void realmSet$chargeable(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.chargeableColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.chargeableColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.chargeableColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.chargeableColKey, value);
        }
    }

    /**
     * Returns the stored string as is, or null for an empty cell, after the Realm check.
     */
    @SuppressWarnings("cast")
    public String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.codeColKey);
    }

    /**
     * During construction it writes only when default values are accepted; after construction it
     * checks the Realm and writes through the Row. Null clears the column.
     */
    public void realmSet$code(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.codeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.codeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.codeColKey, value);
        }
    }

    /**
     * deleted is a nullable string column, distinct from the boolean delete column above.
     */
    @SuppressWarnings("cast")
    public String realmGet$deleted() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deletedColKey);
    }

    /**
     * Uses the same two-phase write as the other string setters, so a null here clears the deleted
     * column.
     */
    public void realmSet$deleted(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deletedColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.deletedColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deletedColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deletedColKey, value);
        }
    }

    /**
     * Returns the jobGuid string stored on the row; this value is independent of the primary key
     * guid.
     */
    @SuppressWarnings("cast")
    public String realmGet$jobGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jobGuidColKey);
    }

    /**
     * Writes jobGuid with the usual pattern: guarded default write while under construction, then
     * a Realm check and Row write.
     */
    public void realmSet$jobGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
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

    /**
     * Reads the name column after the Realm check; null means no value is stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Follows the same pattern as the other string setters for the name column.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    /**
     * price is stored as text, and nothing in this class parses it as a number.
     */
    @SuppressWarnings("cast")
    public String realmGet$price() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.priceColKey);
    }

    /**
     * Writes the price text unchanged; null clears it.
     */
    public void realmSet$price(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.priceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.priceColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.priceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.priceColKey, value);
        }
    }

    /**
     * Returns the productGuid string stored on the row, or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$productGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productGuidColKey);
    }

    /**
     * Writes productGuid with the same default-aware, then Realm-checked, pattern.
     */
    public void realmSet$productGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productGuidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.productGuidColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.productGuidColKey, value);
        }
    }

    /**
     * The only floating-point column. A null cell returns null, and any other value is boxed from
     * getDouble.
     */
    @SuppressWarnings("cast")
    public Double realmGet$quantity() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.quantityColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.quantityColKey);
    }

    /**
     * Same two-phase write as the boolean setters, using setDouble. A null argument clears the
     * cell rather than storing 0.0.
     */
    public void realmSet$quantity(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.quantityColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.quantityColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quantityColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.quantityColKey, value);
        }
    }

    /**
     * Declares the eleven persisted properties in the same order as the column info. guid is the
     * primary key, and because none is marked required, every column accepts null, the key
     * included.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RMJobProduct", false, 11, 0);
        // The primary key is nullable. This is why every lookup below switches to findFirstNull
        // when guid is null.
        builder.addPersistedProperty("", "guid", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "dirty", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "delete", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "chargeable", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "code", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "deleted", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "jobGuid", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "price", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "productGuid", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "quantity", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Exposes the schema built at class load; callers receive the same instance each time.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves keys against the schema actually passed in, so the keys match the opened file
     * rather than expectedObjectSchemaInfo.
     */
    public static RMJobProductColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RMJobProductColumnInfo(schemaInfo);
    }

    /**
     * With update true, it first looks for a row whose guid matches the JSON guid and wraps that
     * row in a proxy. If nothing matches, or update is false, it creates a new object keyed by the
     * JSON guid. Other keys are applied only when present, so a missing key leaves a stored value
     * alone while an explicit JSON null clears it. For example, {"guid":"a","name":null} against
     * an existing row "a" sets name to null and leaves code unchanged.
     */
    public static RMJobProduct createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, so createObjectInternal below applies defaults to every column.
        final List<String> excludeFields = Collections.<String> emptyList();
        nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RMJobProduct.class);
            final long pkColumnKey = ((RMJobProductColumnInfo) realm.getSchema().getColumnInfo(RMJobProduct.class)).guidColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing. A JSON object without guid
            // therefore searches for a null-key row: if one exists it is updated, and if not the
            // check further down throws.
            if (json.isNull("guid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("guid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy reads this context in its constructor. Clearing it in finally keeps a
                // failed construction from leaving a stale Realm and Row on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RMJobProduct.class), false, Collections.<String> emptyList());
                    obj = new nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Here a missing guid key is rejected
        // outright, while a guid that is explicitly null is still accepted as a key.
        if (obj == null) {
            if (json.has("guid")) {
                if (json.isNull("guid")) {
                    // Creates a row whose primary key is null; the nullable key column permits
                    // this.
                    obj = (nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy) realm.createObjectInternal(RMJobProduct.class, null, true, excludeFields);
                } else {
                    obj = (nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy) realm.createObjectInternal(RMJobProduct.class, json.getString("guid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
            }
        }
        // From here on the setters run on a fully built proxy, so each one checks the Realm and
        // writes to the row right away.
        final nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) obj;
        if (json.has("dirty")) {
            if (json.isNull("dirty")) {
                objProxy.realmSet$dirty(null);
            } else {
                // json.getBoolean accepts a JSON boolean or the strings "true" and "false", and
                // throws JSONException for anything else. Fields already written before the
                // exception stay written.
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
        if (json.has("chargeable")) {
            if (json.isNull("chargeable")) {
                objProxy.realmSet$chargeable(null);
            } else {
                objProxy.realmSet$chargeable((boolean) json.getBoolean("chargeable"));
            }
        }
        if (json.has("code")) {
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
                // A present non-null value replaces the stored code; an explicit null clears it.
                objProxy.realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("deleted")) {
            if (json.isNull("deleted")) {
                objProxy.realmSet$deleted(null);
            } else {
                // Fills the string deleted column; this is separate from the boolean delete
                // handled above.
                objProxy.realmSet$deleted((String) json.getString("deleted"));
            }
        }
        if (json.has("jobGuid")) {
            if (json.isNull("jobGuid")) {
                objProxy.realmSet$jobGuid(null);
            } else {
                // jobGuid is copied as a plain string; nothing checks it against any other table.
                objProxy.realmSet$jobGuid((String) json.getString("jobGuid"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                // The name key is applied only when it is present in the JSON.
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                objProxy.realmSet$price(null);
            } else {
                // Price stays text here too; a JSON number is not converted into a numeric column.
                objProxy.realmSet$price((String) json.getString("price"));
            }
        }
        if (json.has("productGuid")) {
            if (json.isNull("productGuid")) {
                objProxy.realmSet$productGuid(null);
            } else {
                // productGuid is copied as a plain string, with no lookup behind it.
                objProxy.realmSet$productGuid((String) json.getString("productGuid"));
            }
        }
        if (json.has("quantity")) {
            if (json.isNull("quantity")) {
                objProxy.realmSet$quantity(null);
            } else {
                // json.getDouble throws JSONException when the value cannot be read as a number. A
                // JSON null takes the branch above instead and clears the column.
                objProxy.realmSet$quantity((double) json.getDouble("quantity"));
            }
        }
        // Returns the managed proxy, whether it was found or newly created.
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged RMJobProduct, then passes it to copyToRealmOrUpdate.
     * An existing row with the same guid is therefore overwritten instead of rejected. Unknown
     * names are skipped. A missing guid is only detected after the whole object has been consumed,
     * and then causes an IllegalArgumentException.
     */
    public static RMJobProduct createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not a proxy. Setting guid on it therefore does not hit this
        // class's primary-key rejection.
        final RMJobProduct obj = new RMJobProduct();
        final nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("guid")) {
                // The reader is peeked first because a JSON null has to be consumed with
                // skipValue; nextString would throw on a null token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$guid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$guid(null);
                }
                // This is set even for a null guid, since a null key is allowed. Only a missing
                // guid name fails the check after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("dirty")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextBoolean throws IllegalStateException if the token is not a boolean,
                    // which aborts the whole import.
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
            } else if (name.equals("chargeable")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$chargeable((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$chargeable(null);
                }
            } else if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$code(null);
                }
            } else if (name.equals("deleted")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deleted((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deleted(null);
                }
            } else if (name.equals("jobGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jobGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jobGuid(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("price")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$price((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$price(null);
                }
            } else if (name.equals("productGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$productGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$productGuid(null);
                }
            } else if (name.equals("quantity")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble also accepts a numeric string, and throws NumberFormatException
                    // when the text cannot be parsed.
                    objProxy.realmSet$quantity((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$quantity(null);
                }
            } else {
                // Skips the value of any unrecognised name, including nested arrays or objects, so
                // the reader stays in step.
                reader.skipValue();
            }
        }
        // Must match the beginObject call above, or the reader ends up in the wrong position for
        // the caller.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
        }
        // The unmanaged object is copied in with update semantics, and the managed result is
        // returned.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy with default values off and no excluded fields. The context
     * is set only for the length of the constructor call.
     */
    static nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are ignored
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RMJobProduct.class), false, Collections.<String> emptyList());
        nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy obj = new nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Objects that are managed and not frozen and already belong to this Realm file are returned
     * unchanged. Objects owned by a Realm on another thread make it throw. Otherwise the cache
     * makes sure a source object reached twice maps to one row. With update true and a row whose
     * guid matches, that row is overwritten through update; in every other case a new row is
     * created through copy. For example, guid "a" with update true and no "a" row ends in copy.
     */
    public static RMJobProduct copyOrUpdate(Realm realm, RMJobProductColumnInfo columnInfo, RMJobProduct object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these checks and are copied or updated like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check. An object from the same file but
                // opened on another thread is therefore rejected, not returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Cached results from earlier in the same import win, so shared references do not create
        // duplicate rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RMJobProduct) cachedRealmObject;
        }

        RMJobProduct realmObject = null;
        // This turns false when no row matches, which sends the object down the copy path instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RMJobProduct.class);
            final long pkColumnKey = columnInfo.guidColKey;
            String value = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$guid();
            long rowIndex = Table.NO_MATCH;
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
                    realmObject = new nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy();
                    // The new proxy is cached before update runs, so any other reference to the
                    // same source in this import resolves to it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update writes into the found row; copy builds a new row from scratch.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reuses a cached proxy when there is one. Otherwise it collects all eleven fields, guid
     * included, into an OsObjectBuilder with the caller's import flags and creates a single new
     * row. The source is then cached against the new proxy, so later references to it resolve to
     * the same row.
     */
    public static RMJobProduct copy(Realm realm, RMJobProductColumnInfo columnInfo, RMJobProduct newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RMJobProduct) cachedRealmObject;
        }

        nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) newObject;

        Table table = realm.getTable(RMJobProduct.class);
        // The flags decide how the builder treats the values; they are passed through here
        // unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
        builder.addBoolean(columnInfo.chargeableColKey, realmObjectSource.realmGet$chargeable());
        builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.deletedColKey, realmObjectSource.realmGet$deleted());
        builder.addString(columnInfo.jobGuidColKey, realmObjectSource.realmGet$jobGuid());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.priceColKey, realmObjectSource.realmGet$price());
        builder.addString(columnInfo.productGuidColKey, realmObjectSource.realmGet$productGuid());
        builder.addDouble(columnInfo.quantityColKey, realmObjectSource.realmGet$quantity());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The key is the caller's original object, so copyOrUpdate finds this proxy in the cache
        // on a second visit.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes an object straight through native table calls, without creating a proxy, and returns
     * the row's object key. An object already managed by this Realm file just returns its current
     * key. If a row with the same guid already exists it throws through
     * throwDuplicatePrimaryKeyException instead of overwriting. Null fields are not written at
     * all.
     */
    public static long insert(Realm realm, RMJobProduct object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMJobProduct.class);
        // The native pointer is fetched once and reused for each column write below.
        long tableNativePtr = table.getNativePtr();
        RMJobProductColumnInfo columnInfo = (RMJobProductColumnInfo) realm.getSchema().getColumnInfo(RMJobProduct.class);
        long pkColumnKey = columnInfo.guidColKey;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$guid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its primary key already set, and its key becomes the value
            // returned at the end.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source object's row key for the caller, for example so it can resolve links
        // to it later.
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$dirty();
        if (realmGet$dirty != null) {
            // The trailing false is passed the same way to each native setter in this method.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        }
        Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        }
        Boolean realmGet$chargeable = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$chargeable();
        if (realmGet$chargeable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.chargeableColKey, rowIndex, realmGet$chargeable, false);
        }
        String realmGet$code = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
        }
        String realmGet$deleted = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$deleted();
        if (realmGet$deleted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deletedColKey, rowIndex, realmGet$deleted, false);
        }
        String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$jobGuid();
        if (realmGet$jobGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
        }
        String realmGet$name = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$price = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$price();
        if (realmGet$price != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, rowIndex, realmGet$price, false);
        }
        String realmGet$productGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$productGuid();
        if (realmGet$productGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productGuidColKey, rowIndex, realmGet$productGuid, false);
        }
        Double realmGet$quantity = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$quantity();
        if (realmGet$quantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColKey, rowIndex, realmGet$quantity, false);
        }
        // This is the object key of the row just created.
        return rowIndex;
    }

    /**
     * Does the same as the single insert for each object in the iterator, but fetches the table,
     * native pointer and column info only once. Objects already in cache are skipped, so an
     * iterator yielding the same instance twice writes it once. Two different instances with the
     * same guid still throw on the second one.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMJobProduct.class);
        long tableNativePtr = table.getNativePtr();
        RMJobProductColumnInfo columnInfo = (RMJobProductColumnInfo) realm.getSchema().getColumnInfo(RMJobProduct.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMJobProduct object = null;
        while (objects.hasNext()) {
            object = (RMJobProduct) objects.next();
            // The cache also holds entries from earlier calls that share this map, so those
            // objects are skipped as well.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from this file is recorded with its existing key and is
                        // not written again.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$guid();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A guid that is already stored stops the whole batch here; rows written
                    // earlier in this call stay in the table.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$dirty();
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
                }
                Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$delete();
                if (realmGet$delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
                }
                Boolean realmGet$chargeable = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$chargeable();
                if (realmGet$chargeable != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.chargeableColKey, rowIndex, realmGet$chargeable, false);
                }
                String realmGet$code = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
                }
                String realmGet$deleted = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$deleted();
                if (realmGet$deleted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deletedColKey, rowIndex, realmGet$deleted, false);
                }
                String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$jobGuid();
                if (realmGet$jobGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
                }
                String realmGet$name = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$price = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$price();
                if (realmGet$price != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, rowIndex, realmGet$price, false);
                }
                String realmGet$productGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$productGuid();
                if (realmGet$productGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productGuidColKey, rowIndex, realmGet$productGuid, false);
                }
                Double realmGet$quantity = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$quantity();
                if (realmGet$quantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColKey, rowIndex, realmGet$quantity, false);
                }
            }
        }
    }

    /**
     * Unlike insert, a row that already has this guid is reused rather than rejected. Every column
     * is written, and null fields are set to null explicitly, so the row ends up matching the
     * object. For example, if a row "a" has name "x" and the object has name null, the row's name
     * becomes null, whereas insert would have thrown.
     */
    public static long insertOrUpdate(Realm realm, RMJobProduct object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMJobProduct.class);
        long tableNativePtr = table.getNativePtr();
        RMJobProductColumnInfo columnInfo = (RMJobProductColumnInfo) realm.getSchema().getColumnInfo(RMJobProduct.class);
        long pkColumnKey = columnInfo.guidColKey;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$guid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A row is created only when no row holds this guid yet; a matching row is overwritten
            // in place.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$dirty();
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        } else {
            // Clearing the cell explicitly is what separates this from insert, where a null field
            // leaves the column unwritten.
            Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
        }
        Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
        }
        Boolean realmGet$chargeable = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$chargeable();
        if (realmGet$chargeable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.chargeableColKey, rowIndex, realmGet$chargeable, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.chargeableColKey, rowIndex, false);
        }
        String realmGet$code = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
        }
        String realmGet$deleted = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$deleted();
        if (realmGet$deleted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deletedColKey, rowIndex, realmGet$deleted, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deletedColKey, rowIndex, false);
        }
        String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$jobGuid();
        if (realmGet$jobGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, false);
        }
        String realmGet$name = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$price = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$price();
        if (realmGet$price != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, rowIndex, realmGet$price, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.priceColKey, rowIndex, false);
        }
        String realmGet$productGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$productGuid();
        if (realmGet$productGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productGuidColKey, rowIndex, realmGet$productGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productGuidColKey, rowIndex, false);
        }
        Double realmGet$quantity = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$quantity();
        if (realmGet$quantity != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColKey, rowIndex, realmGet$quantity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.quantityColKey, rowIndex, false);
        }
        // Returns the row key, whether the row is new or reused.
        return rowIndex;
    }

    /**
     * Applies insertOrUpdate to each object, fetching the table and column info once for the
     * batch. Objects already in cache, and managed objects from this file, are skipped without
     * being written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMJobProduct.class);
        long tableNativePtr = table.getNativePtr();
        RMJobProductColumnInfo columnInfo = (RMJobProductColumnInfo) realm.getSchema().getColumnInfo(RMJobProduct.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMJobProduct object = null;
        while (objects.hasNext()) {
            object = (RMJobProduct) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // The managed object's own key is cached so later lookups in this batch
                        // resolve to it.
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$guid();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // When two different objects in the same batch share a guid, the later one
                    // overwrites the row written by the earlier one.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$dirty();
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
                }
                Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$delete();
                if (realmGet$delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
                }
                Boolean realmGet$chargeable = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$chargeable();
                if (realmGet$chargeable != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.chargeableColKey, rowIndex, realmGet$chargeable, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.chargeableColKey, rowIndex, false);
                }
                String realmGet$code = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
                }
                String realmGet$deleted = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$deleted();
                if (realmGet$deleted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deletedColKey, rowIndex, realmGet$deleted, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deletedColKey, rowIndex, false);
                }
                String realmGet$jobGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$jobGuid();
                if (realmGet$jobGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, realmGet$jobGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jobGuidColKey, rowIndex, false);
                }
                String realmGet$name = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$price = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$price();
                if (realmGet$price != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, rowIndex, realmGet$price, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.priceColKey, rowIndex, false);
                }
                String realmGet$productGuid = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$productGuid();
                if (realmGet$productGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.productGuidColKey, rowIndex, realmGet$productGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.productGuidColKey, rowIndex, false);
                }
                Double realmGet$quantity = ((nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) object).realmGet$quantity();
                if (realmGet$quantity != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColKey, rowIndex, realmGet$quantity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.quantityColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null when currentDepth is past maxDepth or when there is no object. For example,
     * maxDepth 1 with currentDepth 2 gives null. The cache keeps one unmanaged copy per source
     * object, together with the shallowest depth at which it was filled.
     */
    public static RMJobProduct createDetachedCopy(RMJobProduct realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RMJobProduct unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RMJobProduct();
            // The copy is cached before its fields are set, so a reference back to this object
            // reuses the same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RMJobProduct)cachedObject.object;
            }
            // Reached when the object comes up again at a shallower depth than before, for example
            // at depth 1 after first being seen at depth 3. The same instance is refilled and its
            // depth is lowered, so a later visit at depth 2 returns it unchanged.
            unmanagedObject = (RMJobProduct)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface unmanagedCopy = (nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) unmanagedObject;
        nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface realmSource = (nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) realmObject;
        Realm realmSourceObjectRealm =  (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The target is unmanaged, so setting guid here does not go through the primary-key
        // rejection of the proxy setter.
        unmanagedCopy.realmSet$guid(realmSource.realmGet$guid());
        unmanagedCopy.realmSet$dirty(realmSource.realmGet$dirty());
        unmanagedCopy.realmSet$delete(realmSource.realmGet$delete());
        unmanagedCopy.realmSet$chargeable(realmSource.realmGet$chargeable());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$deleted(realmSource.realmGet$deleted());
        unmanagedCopy.realmSet$jobGuid(realmSource.realmGet$jobGuid());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$price(realmSource.realmGet$price());
        unmanagedCopy.realmSet$productGuid(realmSource.realmGet$productGuid());
        unmanagedCopy.realmSet$quantity(realmSource.realmGet$quantity());
        // Only flat fields exist on this model, so depth affects nothing except whether the object
        // itself is copied.
        return unmanagedObject;
    }

    /**
     * Writes every field of newObject, nulls included, into the row behind realmObject through
     * updateExistingTopLevelObject, and returns that same proxy. The guid added here equals the
     * stored key, because copyOrUpdate found the row by that value.
     */
    static RMJobProduct update(Realm realm, RMJobProductColumnInfo columnInfo, RMJobProduct realmObject, RMJobProduct newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface realmObjectTarget = (nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) realmObject;
        nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface) newObject;
        Table table = realm.getTable(RMJobProduct.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
        builder.addBoolean(columnInfo.chargeableColKey, realmObjectSource.realmGet$chargeable());
        builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.deletedColKey, realmObjectSource.realmGet$deleted());
        builder.addString(columnInfo.jobGuidColKey, realmObjectSource.realmGet$jobGuid());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.priceColKey, realmObjectSource.realmGet$price());
        builder.addString(columnInfo.productGuidColKey, realmObjectSource.realmGet$productGuid());
        builder.addDouble(columnInfo.quantityColKey, realmObjectSource.realmGet$quantity());
        // All the values collected above are applied to the existing row in one operation.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" when the proxy is no longer valid, instead of letting the getters
     * throw. Otherwise each field is printed as {name:value}, for example RMJobProduct =
     * proxy[{guid:a},{dirty:null},...]. Each non-null field is read twice, once for the test and
     * once for the append.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RMJobProduct = proxy[");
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
        stringBuilder.append("{chargeable:");
        stringBuilder.append(realmGet$chargeable() != null ? realmGet$chargeable() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleted:");
        stringBuilder.append(realmGet$deleted() != null ? realmGet$deleted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobGuid:");
        stringBuilder.append(realmGet$jobGuid() != null ? realmGet$jobGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price() != null ? realmGet$price() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productGuid:");
        stringBuilder.append(realmGet$productGuid() != null ? realmGet$productGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity() != null ? realmGet$quantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the row key, so the hash follows the row and not
     * the field values. For example, row key 4294967297 folds to (int)(4294967297 ^ 1) =
     * (int)4294967296 = 0 before it is added in.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share the Realm path, the frozen state, the Realm
     * version, the table name and the object key. Field values are never compared: two rows with
     * the same data are not equal, and a frozen proxy never equals a live proxy of the same row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy aRMJobProduct = (nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxy)o;

        BaseRealm thisRealm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRMJobProduct.proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies of the same row that were read at different Realm versions compare unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRMJobProduct.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRMJobProduct.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * The model name also used for the schema and table lookups in this class.
     */
    public static String getSimpleClassName() {
        return "RMJobProduct";
    }

    /**
     * Holds the same model name as a constant, so it can be used where a compile-time constant is
     * required.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RMJobProduct";
    }
}
