/*
 * Maps the RMLogbookEnforceCopy model onto a Realm table row with seven nullable columns: guid (a
 * string primary key), dirty (Boolean), userGuid, officeNumber and officeEmail (strings), and from
 * and to (dates). Proxy instances read and write their row through proxyState, using the column
 * keys held in the nested ColumnInfo. Static methods bring objects into the Realm from a
 * JSONObject, a JSON stream or an unmanaged instance, insert rows in bulk, and make detached
 * copies. A proxy is built only after BaseRealm.objectContext has been filled with the realm, row
 * and column info, because its state comes from that thread-local context; each builder clears the
 * context afterwards. Identity for equals and hashCode comes from realm path, table name and
 * object key, not from field values.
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
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nz.co.pelnerel.android.backend.realmModels.RMLogbookEnforceCopy;

import org.json.JSONException;
import org.json.JSONObject;

public class nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy extends RMLogbookEnforceCopy
        implements RealmObjectProxy, nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface {

    /**
     * Holds the column key for each of the seven properties, looked up by name in the
     * "RMLogbookEnforceCopy" object schema. Accessors and static methods read these keys instead
     * of resolving names on every access.
     */
    static final class RMLogbookEnforceCopyColumnInfo extends ColumnInfo {
        /**
         * Each key is set by the schema constructor or copied by copy(ColumnInfo, ColumnInfo).
         * guidColKey is the primary-key column that every lookup by guid uses.
         */
        long guidColKey;
        long dirtyColKey;
        long userGuidColKey;
        long officeNumberColKey;
        long officeEmailColKey;
        long fromColKey;
        long toColKey;

        RMLogbookEnforceCopyColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 matches the seven addColumnDetails calls below. Adding a property means
            // changing this count, adding a field, a lookup here and a line in copy.
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RMLogbookEnforceCopy");
            // Both name arguments are the same for every property, so the Java field name and the
            // stored column name are identical throughout this schema.
            this.guidColKey = addColumnDetails("guid", "guid", objectSchemaInfo);
            this.dirtyColKey = addColumnDetails("dirty", "dirty", objectSchemaInfo);
            this.userGuidColKey = addColumnDetails("userGuid", "userGuid", objectSchemaInfo);
            this.officeNumberColKey = addColumnDetails("officeNumber", "officeNumber", objectSchemaInfo);
            this.officeEmailColKey = addColumnDetails("officeEmail", "officeEmail", objectSchemaInfo);
            this.fromColKey = addColumnDetails("from", "from", objectSchemaInfo);
            this.toColKey = addColumnDetails("to", "to", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The superclass records mutability and the copy
         * step then fills all seven keys from src.
         */
        RMLogbookEnforceCopyColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Gives the ColumnInfo machinery an independent instance with the requested
            // mutability, holding the same key values as this one.
            return new RMLogbookEnforceCopyColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be RMLogbookEnforceCopyColumnInfo instances; any other
            // ColumnInfo type causes a ClassCastException here.
            final RMLogbookEnforceCopyColumnInfo src = (RMLogbookEnforceCopyColumnInfo) rawSrc;
            final RMLogbookEnforceCopyColumnInfo dst = (RMLogbookEnforceCopyColumnInfo) rawDst;
            // Copies every key. A key missing from this list would stay at the long default of 0
            // in the copy and point at the wrong column.
            dst.guidColKey = src.guidColKey;
            dst.dirtyColKey = src.dirtyColKey;
            dst.userGuidColKey = src.userGuidColKey;
            dst.officeNumberColKey = src.officeNumberColKey;
            dst.officeEmailColKey = src.officeEmailColKey;
            dst.fromColKey = src.fromColKey;
            dst.toColKey = src.toColKey;
        }
    }

    /**
     * Passed as the alias argument to every schema builder call in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Neither field is set until realm$injectObjectContext runs; before that, every accessor would
     * fail on a null dereference.
     */
    private RMLogbookEnforceCopyColumnInfo columnInfo;
    private ProxyState<RMLogbookEnforceCopy> proxyState;

    /**
     * proxyState must already be set when this body runs, so realm$injectObjectContext has to have
     * run first, or the call throws NullPointerException. Marking construction finished switches
     * the setters from default-value mode to normal row writes.
     */
    nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return means only the first call takes effect; later calls keep the realm and
        // row already bound.
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context that a caller filled through objectContext.set just
        // before constructing this proxy. Without that step the realm, row and column info read
        // here would not belong to this object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RMLogbookEnforceCopyColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RMLogbookEnforceCopy>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The acceptDefaultValue flag decides whether setters called during construction write to
        // the row. Every objectContext.set call in this file passes false, so these proxies ignore
        // such writes.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$guid() {
        // Each getter validates the realm before touching the row, so reading from a realm that
        // can no longer be used fails here rather than inside the row access.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.guidColKey);
    }

    @Override
    public void realmSet$guid(String value) {
        // While the proxy is being constructed, any value given for the primary key is dropped,
        // because the row already carries its key from creation.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here
            return;
        }
        // After construction every call ends in an exception, even one that passes the current
        // guid. A realm that can no longer be used fails the validity check first, so the caller
        // sees that error instead of the RealmException.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'guid' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$dirty() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes first because getBoolean yields a primitive boolean, which cannot
        // represent a stored null.
        if (proxyState.getRow$realm().isNull(columnInfo.dirtyColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.dirtyColKey);
    }

    @Override
    public void realmSet$dirty(Boolean value) {
        // During construction the value is written only when acceptDefaultValue is true, and it
        // goes through the Table as a default write; otherwise it is dropped and the row keeps
        // what it holds.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this write as a default value, unlike the plain row
                // writes used once construction has finished.
                row.getTable().setNull(columnInfo.dirtyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.dirtyColKey, row.getObjectKey(), (boolean) value, true);
            }
            return;
        }

        // Outside construction the realm is validated and the value written straight to the row. A
        // null goes to setNull because setBoolean takes a primitive.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dirtyColKey);
        } else {
            // Unboxing is safe here because the null case was handled just above.
            proxyState.getRow$realm().setBoolean(columnInfo.dirtyColKey, (boolean) value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$userGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userGuidColKey);
    }

    @Override
    public void realmSet$userGuid(String value) {
        // Follows the same construction rule as realmSet$dirty: writes are dropped unless
        // acceptDefaultValue is true, and a null becomes setNull.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userGuidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.userGuidColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // A normal write after construction. Passing null clears the column instead of storing an
        // empty string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userGuidColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$officeNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.officeNumberColKey);
    }

    @Override
    public void realmSet$officeNumber(String value) {
        // During construction this follows the same default-value rule as the other setters: it
        // writes only when acceptDefaultValue is true.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.officeNumberColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.officeNumberColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Validates the realm, then writes the value or a null to the officeNumber column of the
        // bound row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.officeNumberColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.officeNumberColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$officeEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.officeEmailColKey);
    }

    @Override
    public void realmSet$officeEmail(String value) {
        // During construction this follows the same default-value rule as realmSet$userGuid.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.officeEmailColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.officeEmailColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Validates the realm, then writes the value or a null to the officeEmail column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.officeEmailColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.officeEmailColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$from() {
        proxyState.getRealm$realm().checkIfValid();
        // As with dirty, the null check guards the read so that a stored null is returned as null
        // rather than read as a date.
        if (proxyState.getRow$realm().isNull(columnInfo.fromColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.fromColKey);
    }

    @Override
    public void realmSet$from(Date value) {
        // During construction a date is written as a default value only when acceptDefaultValue is
        // true; otherwise it is dropped.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fromColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.fromColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Validates the realm, then stores the Date or clears the from column when the value is
        // null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fromColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.fromColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$to() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns null for a stored null. Otherwise it returns the stored timestamp as a
        // java.util.Date.
        if (proxyState.getRow$realm().isNull(columnInfo.toColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.toColKey);
    }

    @Override
    public void realmSet$to(Date value) {
        // During construction this follows the same default-value rule as realmSet$from.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.toColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.toColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Validates the realm, then stores the Date or clears the to column when the value is
        // null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.toColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.toColKey, value);
        }
    }

    /**
     * Describes the schema this proxy expects. All seven properties are persisted, not indexed and
     * nullable (NOT_REQUIRED); guid is the only one flagged PRIMARY_KEY. The 7 passed to the
     * builder matches the seven addPersistedProperty calls.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RMLogbookEnforceCopy", false, 7, 0);
        builder.addPersistedProperty(NO_ALIAS, "guid", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "dirty", RealmFieldType.BOOLEAN, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "userGuid", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "officeNumber", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "officeEmail", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "from", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "to", RealmFieldType.DATE, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load; no new schema object is created per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds the column keys for this class from a live schema. The keys depend on that schema, so
     * they are not cached in a static field.
     */
    public static RMLogbookEnforceCopyColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RMLogbookEnforceCopyColumnInfo(schemaInfo);
    }

    /**
     * With update true, it first looks for a row whose guid matches the JSON and wraps that row in
     * a proxy. If there is no match, or update is false, it creates a new object keyed by the JSON
     * guid. It then sets only the fields present in the JSON: an absent key leaves the column
     * alone and a JSON null stores null. Example: {"guid":"a","dirty":true} with update true and a
     * row "a" already present changes only dirty on that row.
     */
    public static RMLogbookEnforceCopy createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RMLogbookEnforceCopy.class);
            long pkColumnKey = ((RMLogbookEnforceCopyColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEnforceCopy.class)).guidColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when "guid" is missing, so a JSON without guid
            // searches for a row with a null key. If one exists it is updated; if not, the code
            // below throws.
            if (json.isNull("guid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("guid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context carries acceptDefaultValue false, and the finally block clears
                    // it even if construction fails, so the next proxy built on this thread cannot
                    // pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RMLogbookEnforceCopy.class), false, Collections.<String> emptyList());
                    obj = new nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached only when no existing row was used, and then a guid key is required. A JSON
            // null guid creates the object with a null primary key.
            if (json.has("guid")) {
                if (json.isNull("guid")) {
                    obj = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy) realm.createObjectInternal(RMLogbookEnforceCopy.class, null, true, excludeFields);
                } else {
                    obj = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy) realm.createObjectInternal(RMLogbookEnforceCopy.class, json.getString("guid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
            }
        }
        final nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) obj;
        // Each optional field follows the same three-way rule: key absent leaves the column
        // unchanged, JSON null stores null, and any other value is converted and stored.
        if (json.has("dirty")) {
            if (json.isNull("dirty")) {
                objProxy.realmSet$dirty(null);
            } else {
                // JSONObject.getBoolean accepts a boolean or the strings "true" and "false",
                // ignoring case; any other value throws JSONException and ends the import.
                objProxy.realmSet$dirty((boolean) json.getBoolean("dirty"));
            }
        }
        if (json.has("userGuid")) {
            if (json.isNull("userGuid")) {
                objProxy.realmSet$userGuid(null);
            } else {
                objProxy.realmSet$userGuid((String) json.getString("userGuid"));
            }
        }
        if (json.has("officeNumber")) {
            if (json.isNull("officeNumber")) {
                objProxy.realmSet$officeNumber(null);
            } else {
                objProxy.realmSet$officeNumber((String) json.getString("officeNumber"));
            }
        }
        if (json.has("officeEmail")) {
            if (json.isNull("officeEmail")) {
                objProxy.realmSet$officeEmail(null);
            } else {
                objProxy.realmSet$officeEmail((String) json.getString("officeEmail"));
            }
        }
        if (json.has("from")) {
            if (json.isNull("from")) {
                objProxy.realmSet$from(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate; any other value is read as a long
                // count of milliseconds since the epoch. For example, 1000 gives a Date one second
                // after the epoch.
                Object timestamp = json.get("from");
                if (timestamp instanceof String) {
                    objProxy.realmSet$from(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$from(new Date(json.getLong("from")));
                }
            }
        }
        if (json.has("to")) {
            if (json.isNull("to")) {
                objProxy.realmSet$to(null);
            } else {
                // Same conversion as for "from": a string is parsed, anything else is read as
                // epoch milliseconds.
                Object timestamp = json.get("to");
                if (timestamp instanceof String) {
                    objProxy.realmSet$to(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$to(new Date(json.getLong("to")));
                }
            }
        }
        return obj;
    }

    /**
     * Fills an unmanaged RMLogbookEnforceCopy while reading the JSON tokens, then copies it into
     * the Realm with copyToRealmOrUpdate, so a row with the same guid is overwritten rather than
     * duplicated. Fields absent from the stream keep the unmanaged object's initial values.
     */
    @SuppressWarnings("cast")
    public static RMLogbookEnforceCopy createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final RMLogbookEnforceCopy obj = new RMLogbookEnforceCopy();
        final nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("guid")) {
                // A JSON null token still has to be consumed with skipValue before the loop moves
                // on; otherwise the next nextName call would find the null value instead of a
                // name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$guid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$guid(null);
                }
                // Set even when the guid was null, so an explicit null key counts as present and
                // passes the check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("dirty")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dirty((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dirty(null);
                }
            } else if (name.equals("userGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userGuid(null);
                }
            } else if (name.equals("officeNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$officeNumber((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$officeNumber(null);
                }
            } else if (name.equals("officeEmail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$officeEmail((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$officeEmail(null);
                }
            } else if (name.equals("from")) {
                // A date field may be null, a number or a string. peek distinguishes these cases
                // without consuming the token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$from(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only non-negative timestamps are stored. For example, -1 or -5 is consumed
                    // but leaves "from" at its initial value, while 0 stores the epoch itself.
                    if (timestamp > -1) {
                        objProxy.realmSet$from(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a date string. A token that cannot be read as a
                    // string, such as a boolean, makes nextString throw.
                    objProxy.realmSet$from(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("to")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$to(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Same rule as for "from": a negative number is read but discarded.
                    if (timestamp > -1) {
                        objProxy.realmSet$to(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$to(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown names are skipped along with their whole value, nested objects and
                // arrays included, so extra JSON fields are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so "guid" may appear anywhere among
        // the fields.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
        }
        // The update form of the copy decides, by primary key, whether an existing row is
        // overwritten or a new row created.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The thread-local context passes the realm, row and
     * column info into the constructor, and it is cleared right after so that it does not leak
     * into a later construction.
     */
    static nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RMLogbookEnforceCopy.class), false, Collections.<String> emptyList());
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy obj = new nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an existing managed object untouched when it already lives in this Realm file on
     * this thread. Otherwise it checks the cache, then, when update is requested, looks for a row
     * with the same guid. A match is wrapped and overwritten through update; with no match it
     * falls back to copy, which creates a new row.
     */
    @SuppressWarnings("cast")
    public static RMLogbookEnforceCopy copyOrUpdate(Realm realm, RMLogbookEnforceCopyColumnInfo columnInfo, RMLogbookEnforceCopy object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied, even when they come from the
        // same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from the same file but
                // another thread is rejected rather than returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts for one copy operation, so a
        // source reached twice yields one managed object and no duplicate rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RMLogbookEnforceCopy) cachedRealmObject;
        }
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(RMLogbookEnforceCopy.class);
            long pkColumnKey = columnInfo.guidColKey;
            String value = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) object).realmGet$guid();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                // A null source guid matches a row whose primary key is null.
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                // Switching update off makes the return statement below call copy, which creates
                // the row with this guid.
                update = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy();
                    // Registered in the cache before update runs, so any later lookup of the same
                    // source object gets this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from every field of newObject and returns a proxy bound to it. The cache
     * check is repeated here because callers can reach copy without going through copyOrUpdate.
     */
    public static RMLogbookEnforceCopy copy(Realm realm, RMLogbookEnforceCopyColumnInfo columnInfo, RMLogbookEnforceCopy newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RMLogbookEnforceCopy) cachedRealmObject;
        }
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) newObject;
        Table table = realm.getTable(RMLogbookEnforceCopy.class);
        // The builder collects the values and applies the import flags when createNewObject runs.
        // The guid value becomes the new row's primary key.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());
        builder.addString(columnInfo.officeNumberColKey, realmObjectSource.realmGet$officeNumber());
        builder.addString(columnInfo.officeEmailColKey, realmObjectSource.realmGet$officeEmail());
        builder.addDate(columnInfo.fromColKey, realmObjectSource.realmGet$from());
        builder.addDate(columnInfo.toColKey, realmObjectSource.realmGet$to());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The row is wrapped through newProxyInstance, so the returned object reads the values
        // just written.
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds one object as a new row and returns its object key. A managed object already in this
     * Realm file returns its own key with nothing written. A guid that already exists throws
     * instead of overwriting. Only non-null fields are written, and the key is recorded in the
     * cache under the source object.
     */
    public static long insert(Realm realm, RMLogbookEnforceCopy object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMLogbookEnforceCopy.class);
        // The raw native table pointer is fetched once and reused by all the static native setters
        // below.
        long tableNativePtr = table.getNativePtr();
        RMLogbookEnforceCopyColumnInfo columnInfo = (RMLogbookEnforceCopyColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEnforceCopy.class);
        long pkColumnKey = columnInfo.guidColKey;
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) object;
        String primaryKeyValue = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$guid();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Raised for any existing match, including a null guid when a row with a null key
            // already exists, so insert never overwrites a row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, objKey);
        Boolean realmGet$dirty = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$dirty();
        // Null fields are skipped: the new row keeps whatever createRowWithPrimaryKey gave those
        // columns, and no explicit null write is made.
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, objKey, (boolean)realmGet$dirty, false);
        }
        String realmGet$userGuid = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, objKey, realmGet$userGuid, false);
        }
        String realmGet$officeNumber = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$officeNumber();
        if (realmGet$officeNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.officeNumberColKey, objKey, realmGet$officeNumber, false);
        }
        String realmGet$officeEmail = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$officeEmail();
        if (realmGet$officeEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.officeEmailColKey, objKey, realmGet$officeEmail, false);
        }
        Date realmGet$from = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$from();
        if (realmGet$from != null) {
            // Dates are stored as their getTime value in milliseconds since the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.fromColKey, objKey, realmGet$from.getTime(), false);
        }
        Date realmGet$to = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$to();
        if (realmGet$to != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.toColKey, objKey, realmGet$to.getTime(), false);
        }
        return objKey;
    }

    /**
     * Applies the single-object insert rules to each element of the iterator, looking up the
     * table, pointer and column info only once. Objects already in the cache are skipped, so an
     * instance listed twice is inserted once. Two different objects with the same guid throw on
     * the second one.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMLogbookEnforceCopy.class);
        long tableNativePtr = table.getNativePtr();
        RMLogbookEnforceCopyColumnInfo columnInfo = (RMLogbookEnforceCopyColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEnforceCopy.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMLogbookEnforceCopy object = null;
        while (objects.hasNext()) {
            object = (RMLogbookEnforceCopy) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from this Realm file is recorded under its existing key
                        // and no row is written for it.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) object;
                String primaryKeyValue = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$guid();
                long objKey = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A duplicate primary key stops the loop with an exception; the rows inserted
                    // for earlier elements are not removed here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, objKey);
                Boolean realmGet$dirty = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$dirty();
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, objKey, (boolean)realmGet$dirty, false);
                }
                String realmGet$userGuid = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$userGuid();
                if (realmGet$userGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, objKey, realmGet$userGuid, false);
                }
                String realmGet$officeNumber = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$officeNumber();
                if (realmGet$officeNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.officeNumberColKey, objKey, realmGet$officeNumber, false);
                }
                String realmGet$officeEmail = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$officeEmail();
                if (realmGet$officeEmail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.officeEmailColKey, objKey, realmGet$officeEmail, false);
                }
                Date realmGet$from = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$from();
                // As in the single-object insert, a null date is skipped rather than written.
                if (realmGet$from != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.fromColKey, objKey, realmGet$from.getTime(), false);
                }
                Date realmGet$to = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$to();
                if (realmGet$to != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.toColKey, objKey, realmGet$to.getTime(), false);
                }
            }
        }
    }

    /**
     * Like insert, except that a row with the same guid is reused instead of rejected, and every
     * column is written. Nulls are stored explicitly, so the row ends up matching the object field
     * for field. For example, an object with officeEmail null clears a previously stored email on
     * the matching row.
     */
    public static long insertOrUpdate(Realm realm, RMLogbookEnforceCopy object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMLogbookEnforceCopy.class);
        long tableNativePtr = table.getNativePtr();
        RMLogbookEnforceCopyColumnInfo columnInfo = (RMLogbookEnforceCopyColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEnforceCopy.class);
        long pkColumnKey = columnInfo.guidColKey;
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) object;
        String primaryKeyValue = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$guid();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            // A new row is created only when no row has this guid, so calling this repeatedly with
            // the same object leaves exactly one row.
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);
        Boolean realmGet$dirty = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$dirty();
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, objKey, (boolean)realmGet$dirty, false);
        } else {
            // Writing null explicitly matters here because the row may already hold an older
            // value; insert can skip this step only because its row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, objKey, false);
        }
        String realmGet$userGuid = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, objKey, realmGet$userGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, objKey, false);
        }
        String realmGet$officeNumber = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$officeNumber();
        if (realmGet$officeNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.officeNumberColKey, objKey, realmGet$officeNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.officeNumberColKey, objKey, false);
        }
        String realmGet$officeEmail = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$officeEmail();
        if (realmGet$officeEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.officeEmailColKey, objKey, realmGet$officeEmail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.officeEmailColKey, objKey, false);
        }
        Date realmGet$from = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$from();
        if (realmGet$from != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.fromColKey, objKey, realmGet$from.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fromColKey, objKey, false);
        }
        Date realmGet$to = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$to();
        if (realmGet$to != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.toColKey, objKey, realmGet$to.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.toColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Applies the single-object insertOrUpdate rules to each element of the iterator, looking up
     * the table, pointer and column info only once. Cached objects are skipped, and an existing
     * guid is overwritten rather than rejected.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMLogbookEnforceCopy.class);
        long tableNativePtr = table.getNativePtr();
        RMLogbookEnforceCopyColumnInfo columnInfo = (RMLogbookEnforceCopyColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEnforceCopy.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMLogbookEnforceCopy object = null;
        while (objects.hasNext()) {
            object = (RMLogbookEnforceCopy) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from this Realm file is recorded with its current key
                        // and left unchanged.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) object;
                String primaryKeyValue = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$guid();
                long objKey = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    // As in the single-object form, an existing row with this guid is reused; no
                    // duplicate exception is raised.
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, objKey);
                Boolean realmGet$dirty = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$dirty();
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, objKey, (boolean)realmGet$dirty, false);
                } else {
                    // Nulls are written so that stale values on a reused row are cleared.
                    Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, objKey, false);
                }
                String realmGet$userGuid = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$userGuid();
                if (realmGet$userGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, objKey, realmGet$userGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, objKey, false);
                }
                String realmGet$officeNumber = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$officeNumber();
                if (realmGet$officeNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.officeNumberColKey, objKey, realmGet$officeNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.officeNumberColKey, objKey, false);
                }
                String realmGet$officeEmail = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$officeEmail();
                if (realmGet$officeEmail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.officeEmailColKey, objKey, realmGet$officeEmail, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.officeEmailColKey, objKey, false);
                }
                Date realmGet$from = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$from();
                if (realmGet$from != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.fromColKey, objKey, realmGet$from.getTime(), false);
                } else {
                    // Clears the from date when the source holds null, matching the handling of
                    // every other column.
                    Table.nativeSetNull(tableNativePtr, columnInfo.fromColKey, objKey, false);
                }
                Date realmGet$to = object_nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface.realmGet$to();
                if (realmGet$to != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.toColKey, objKey, realmGet$to.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.toColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object. It returns null past maxDepth or for a null
     * input. The cache is keyed by the managed object and records the shallowest depth at which it
     * was copied, so an object reached again at the same or a deeper level reuses the earlier
     * copy.
     */
    public static RMLogbookEnforceCopy createDetachedCopy(RMLogbookEnforceCopy realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RMLogbookEnforceCopy unmanagedObject;
        // First visit: the new unmanaged instance is cached with the current depth before its
        // fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new RMLogbookEnforceCopy();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RMLogbookEnforceCopy) cachedObject.object;
            }
            // Reached only when the object now appears at a shallower depth than before. For
            // example, cached at depth 2 and seen at depth 1: the same instance is refilled and
            // minDepth drops to 1.
            unmanagedObject = (RMLogbookEnforceCopy) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface unmanagedCopy = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) unmanagedObject;
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface realmSource = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedCopy is a plain RMLogbookEnforceCopy rather than a proxy, so these calls run
        // the model's own setters, not the proxy setter above that rejects guid changes.
        unmanagedCopy.realmSet$guid(realmSource.realmGet$guid());
        unmanagedCopy.realmSet$dirty(realmSource.realmGet$dirty());
        unmanagedCopy.realmSet$userGuid(realmSource.realmGet$userGuid());
        unmanagedCopy.realmSet$officeNumber(realmSource.realmGet$officeNumber());
        unmanagedCopy.realmSet$officeEmail(realmSource.realmGet$officeEmail());
        unmanagedCopy.realmSet$from(realmSource.realmGet$from());
        unmanagedCopy.realmSet$to(realmSource.realmGet$to());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row that copyOrUpdate matched by guid with every value taken from
     * newObject, nulls included, and returns the same managed object. updateExistingTopLevelObject
     * finds that row through the guid placed in the builder, so the guid value has to stay in the
     * builder.
     */
    static RMLogbookEnforceCopy update(Realm realm, RMLogbookEnforceCopyColumnInfo columnInfo, RMLogbookEnforceCopy realmObject, RMLogbookEnforceCopy newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface realmObjectTarget = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) realmObject;
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface) newObject;
        Table table = realm.getTable(RMLogbookEnforceCopy.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());
        builder.addString(columnInfo.officeNumberColKey, realmObjectSource.realmGet$officeNumber());
        builder.addString(columnInfo.officeEmailColKey, realmObjectSource.realmGet$officeEmail());
        builder.addDate(columnInfo.fromColKey, realmObjectSource.realmGet$from());
        builder.addDate(columnInfo.toColKey, realmObjectSource.realmGet$to());
        // Applies all collected values to the row in one step, honouring the import flags given to
        // the builder.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // Any read on an invalid object would throw, so that case is reported as a fixed text
        // instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as RMLogbookEnforceCopy = proxy[{guid:a},{dirty:null},...], writing
        // "null" for each empty field.
        StringBuilder stringBuilder = new StringBuilder("RMLogbookEnforceCopy = proxy[");
        stringBuilder.append("{guid:");
        stringBuilder.append(realmGet$guid() != null ? realmGet$guid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dirty:");
        stringBuilder.append(realmGet$dirty() != null ? realmGet$dirty() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userGuid:");
        stringBuilder.append(realmGet$userGuid() != null ? realmGet$userGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{officeNumber:");
        stringBuilder.append(realmGet$officeNumber() != null ? realmGet$officeNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{officeEmail:");
        stringBuilder.append(realmGet$officeEmail() != null ? realmGet$officeEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{from:");
        // Dates are appended using Date.toString, so the rendered text follows the default time
        // zone.
        stringBuilder.append(realmGet$from() != null ? realmGet$from() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{to:");
        stringBuilder.append(realmGet$to() != null ? realmGet$to() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the shared proxy state that the static helpers use to find this object's realm
        // and row.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses only the realm path, the table name and the object key, so a proxy's hash
        // does not change when its field values change.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its two halves; for example, key 5
        // contributes (int)(5 ^ 0) = 5.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal; an unmanaged RMLogbookEnforceCopy is
        // never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy aRMLogbookEnforceCopy = (nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRMLogbookEnforceCopy.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies on different realm versions are unequal even for the same row, for example a
        // frozen snapshot and a live object. The hash does not include the version, so such pairs
        // may share a hash code.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRMLogbookEnforceCopy.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After realm, version and table all match, the object key alone decides whether both
        // proxies point at the same row.
        if (proxyState.getRow$realm().getObjectKey() != aRMLogbookEnforceCopy.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static String getSimpleClassName() {
        // Returns the class name as it is registered in the schema; it matches the name passed to
        // the schema builder and to the ColumnInfo lookup.
        return "RMLogbookEnforceCopy";
    }

    public static final class ClassNameHelper {
        /**
         * Internal table class name for this model, the same string used for the schema and the
         * ColumnInfo lookup above.
         */
        public static final String INTERNAL_CLASS_NAME = "RMLogbookEnforceCopy";
    }

}
