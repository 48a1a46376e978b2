/*
 * Binds the RMDocketPhoto model to a Realm table with nine persisted columns, keyed by the string
 * primary key guid, so a managed instance reads and writes its fields directly on a database row.
 * A proxy gets its realm, row and column keys from the thread-local object context. Callers such
 * as newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject must fill that context
 * before calling the constructor and clear it afterwards. RMDocketPhotoColumnInfo holds the column
 * keys every accessor uses, resolved against the schema described by
 * createExpectedObjectSchemaInfo. The static methods turn unmanaged objects or JSON into rows:
 * copyOrUpdate, copy and update go through OsObjectBuilder and return proxies, while insert and
 * insertOrUpdate write with native table calls and only record object keys in a cache map;
 * createDetachedCopy goes the other way, filling a plain RMDocketPhoto from a managed one.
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
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nz.co.pelnerel.android.backend.realmModels.RMDocketPhoto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every getter and every post-construction setter checks that the realm is valid before touching
 * the row, and the proxy is only usable once realm$injectObjectContext has filled columnInfo and
 * proxyState.
 */
public class nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy extends RMDocketPhoto
        implements RealmObjectProxy, nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface {

    /**
     * Maps each of the nine model fields to its column key in the open realm's schema; one
     * constructor resolves fresh keys from the schema, the other copies the keys of an existing
     * instance.
     */
    static final class RMDocketPhotoColumnInfo extends ColumnInfo {
        /**
         * Column holding the primary key; the lookups in createOrUpdateUsingJsonObject,
         * copyOrUpdate, insert and insertOrUpdate all search this column.
         */
        long guidColKey;
        long dirtyColKey;
        long deleteColKey;
        long docketGuidColKey;
        long notesColKey;
        long photoColKey;
        long localPathColKey;
        long photoTypeColKey;
        long createdAtColKey;

        /**
         * The 9 passed to super matches the nine addColumnDetails calls below, so adding a field
         * means changing both; each call takes the Java field name and the stored column name,
         * which are identical here.
         */
        RMDocketPhotoColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            // Looks up the stored class by the same name used in createExpectedObjectSchemaInfo,
            // so the two names must stay in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RMDocketPhoto");
            this.guidColKey = addColumnDetails("guid", "guid", objectSchemaInfo);
            this.dirtyColKey = addColumnDetails("dirty", "dirty", objectSchemaInfo);
            this.deleteColKey = addColumnDetails("delete", "delete", objectSchemaInfo);
            this.docketGuidColKey = addColumnDetails("docketGuid", "docketGuid", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.photoColKey = addColumnDetails("photo", "photo", objectSchemaInfo);
            this.localPathColKey = addColumnDetails("localPath", "localPath", objectSchemaInfo);
            this.photoTypeColKey = addColumnDetails("photoType", "photoType", objectSchemaInfo);
            this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean); the base constructor takes the mutability flag and copy(src,
         * this) then fills the nine key fields from the source.
         */
        RMDocketPhotoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RMDocketPhotoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RMDocketPhotoColumnInfo src = (RMDocketPhotoColumnInfo) rawSrc;
            final RMDocketPhotoColumnInfo dst = (RMDocketPhotoColumnInfo) rawDst;
            dst.guidColKey = src.guidColKey;
            dst.dirtyColKey = src.dirtyColKey;
            dst.deleteColKey = src.deleteColKey;
            dst.docketGuidColKey = src.docketGuidColKey;
            dst.notesColKey = src.notesColKey;
            dst.photoColKey = src.photoColKey;
            dst.localPathColKey = src.localPathColKey;
            dst.photoTypeColKey = src.photoTypeColKey;
            dst.createdAtColKey = src.createdAtColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and shared by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext; every getter and setter takes its column keys
     * from here.
     */
    private RMDocketPhotoColumnInfo columnInfo;
    /**
     * Holds the realm, row, construction flag, default-value flag and excluded fields for this
     * proxy; it stays null until injection runs.
     */
    private ProxyState<RMDocketPhoto> proxyState;

    /**
     * Package-private, so proxies are made only by the static helpers in this class. The body
     * expects proxyState to be set already by realm$injectObjectContext from the thread-local
     * context, so that context must be filled first. Marking construction finished moves every
     * setter from the default-value path to direct row writes.
     */
    nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RMDocketPhotoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RMDocketPhoto>(this);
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
     * The primary key is fixed when the row is created. During construction the value is ignored;
     * afterwards the call always throws, after the realm check, so an invalid realm fails on that
     * check first.
     */
    public void realmSet$guid(String value) {
        // Primary Key fields can only be set in the constructor
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'guid' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$dirty() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dirtyColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.dirtyColKey);
    }

    /**
     * While under construction, a false default-value flag drops the write entirely, so setter
     * calls made before construction finishes do not overwrite an existing row. With the flag set,
     * the value goes through the table by object key. After construction the realm is checked and
     * the row is written directly; a null clears the cell rather than storing false.
     */
    public void realmSet$dirty(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // This table-by-object-key write, with its trailing true argument, is used only
                // while the proxy is still under construction.
                row.getTable().setNull(columnInfo.dirtyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.dirtyColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.dirtyColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.dirtyColKey, value);
            }
        }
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
     * Same two paths as realmSet$dirty, writing the delete column; copy, update and both JSON
     * readers reach the row through this setter or through the builder with the same column key.
     */
    public void realmSet$delete(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deleteColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.deleteColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.deleteColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.deleteColKey, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$docketGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.docketGuidColKey);
    }

    /**
     * Same two-path write as the Boolean setters but with setString; a null value writes a null
     * cell because the schema leaves this column optional.
     */
    public void realmSet$docketGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.docketGuidColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.docketGuidColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.docketGuidColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.docketGuidColKey, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    /**
     * After construction, realmSet$notes(null) calls setNull on the notes column and
     * realmSet$notes("x") calls setString with "x"; during construction both are skipped unless
     * default values are accepted.
     */
    public void realmSet$notes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.notesColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.notesColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.notesColKey, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$photo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.photoColKey);
    }

    /**
     * Stores the photo column as a plain string; nothing here checks its contents or length before
     * writing.
     */
    public void realmSet$photo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.photoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.photoColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.photoColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.photoColKey, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$localPath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.localPathColKey);
    }

    /**
     * Writes localPath by the same rules; the value is stored as given, with no path handling in
     * this class.
     */
    public void realmSet$localPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localPathColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.localPathColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.localPathColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.localPathColKey, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$photoType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.photoTypeColKey);
    }

    /**
     * Same write rules as the other String setters; the schema treats photoType as free text, so
     * any string or null is accepted.
     */
    public void realmSet$photoType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.photoTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.photoTypeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.photoTypeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.photoTypeColKey, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$createdAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createdAtColKey);
    }

    /**
     * createdAt is a STRING column, so the text is stored as given; no date parsing or ordering
     * happens in this class.
     */
    public void realmSet$createdAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.createdAtColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.createdAtColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.createdAtColKey, value);
            }
        }
    }

    /**
     * Describes the table this proxy expects: class RMDocketPhoto with nine persisted properties
     * and none computed. Only guid has the primary-key flag set. Every property is left optional,
     * which is why the accessors handle null for all nine, including the two booleans.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RMDocketPhoto", false, 9, 0);
        builder.addPersistedProperty("", "guid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "dirty", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "delete", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "docketGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "notes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "photo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "localPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "photoType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "createdAt", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the schema of the realm being opened; the result feeds the
     * static helpers and the injected proxies.
     */
    public static RMDocketPhotoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RMDocketPhotoColumnInfo(schemaInfo);
    }

    /**
     * Matches the class name used in createExpectedObjectSchemaInfo, in the column-info lookup and
     * in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "RMDocketPhoto";
    }

    /**
     * Exposes the stored class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RMDocketPhoto";
    }

    @SuppressWarnings("cast")
    public static RMDocketPhoto createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created here.
        final List<String> excludeFields = Collections.<String> emptyList();
        io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RMDocketPhoto.class);
            RMDocketPhotoColumnInfo columnInfo = (RMDocketPhotoColumnInfo) realm.getSchema().getColumnInfo(RMDocketPhoto.class);
            long pkColumnKey = columnInfo.guidColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null guid is searched with findFirstNull, since findFirstString needs a
            // string value.
            if (json.isNull("guid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("guid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled just around the constructor and cleared in finally, so a
                // failing constructor still leaves the thread-local context empty for the next
                // proxy.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The row is wrapped with the default-value flag false, so building the proxy
                    // cannot write over the existing values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RMDocketPhoto.class), false, Collections.<String> emptyList());
                    obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; the guid key must be present even if its
        // value is null.
        if (obj == null) {
            if (!json.has("guid")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
            } else if (json.isNull("guid")) {
                // A null guid creates an object whose primary key is null, which the optional guid
                // column allows.
                obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy) realm.createObjectInternal(RMDocketPhoto.class, null, true, excludeFields);
            } else {
                obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy) realm.createObjectInternal(RMDocketPhoto.class, json.getString("guid"), true, excludeFields);
            }
        }

        // The setters are called after construction has finished, so each value lands on the row
        // directly.
        final nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) obj;
        if (json.has("dirty")) {
            if (json.isNull("dirty")) {
                objProxy.realmSet$dirty(null);
            } else {
                // The getBoolean result is boxed to Boolean for the setter; a value JSONObject
                // cannot read as a boolean makes getBoolean throw JSONException.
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
        // Each remaining field follows the same three cases: key absent leaves the column
        // unchanged, JSON null stores null, and any other value is read with getString and stored.
        if (json.has("docketGuid")) {
            if (json.isNull("docketGuid")) {
                objProxy.realmSet$docketGuid(null);
            } else {
                objProxy.realmSet$docketGuid((String) json.getString("docketGuid"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((String) json.getString("notes"));
            }
        }
        if (json.has("photo")) {
            if (json.isNull("photo")) {
                objProxy.realmSet$photo(null);
            } else {
                objProxy.realmSet$photo((String) json.getString("photo"));
            }
        }
        if (json.has("localPath")) {
            if (json.isNull("localPath")) {
                objProxy.realmSet$localPath(null);
            } else {
                objProxy.realmSet$localPath((String) json.getString("localPath"));
            }
        }
        if (json.has("photoType")) {
            if (json.isNull("photoType")) {
                objProxy.realmSet$photoType(null);
            } else {
                objProxy.realmSet$photoType((String) json.getString("photoType"));
            }
        }
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                objProxy.realmSet$createdAt(null);
            } else {
                objProxy.realmSet$createdAt((String) json.getString("createdAt"));
            }
        }
        // Returns the managed proxy, either wrapping the matched row or the newly created one.
        return obj;
    }

    @SuppressWarnings("cast")
    public static RMDocketPhoto createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // The plain model object is filled first; it becomes managed only when copied into the
        // realm at the end.
        final RMDocketPhoto obj = new RMDocketPhoto();
        final nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("guid")) {
                // peek chooses between reading a string and consuming a null token, because
                // nextString on a null token throws instead of returning null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$guid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$guid(null);
                }
                // Set whether the value was a string or null, since only the key's presence is
                // checked after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("dirty")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextBoolean requires a JSON true or false token; a quoted "true" makes it
                    // throw.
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
            } else if (name.equals("docketGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$docketGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$docketGuid(null);
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("photo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$photo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$photo(null);
                }
            } else if (name.equals("localPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localPath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$localPath(null);
                }
            } else if (name.equals("photoType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$photoType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$photoType(null);
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$createdAt((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$createdAt(null);
                }
            } else {
                // Unrecognised keys are skipped together with their whole value, nested objects or
                // arrays included, so extra keys do not stop parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; the reader must have been positioned at the start of an
        // object when this method was called.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
        }
        // copyToRealmOrUpdate reuses the row whose guid matches or creates one, so streaming the
        // same guid twice updates one row.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy: the thread-local context carries realm, row and column
     * info into the constructor and is cleared right after. The default-value flag is false, so
     * the new proxy never writes defaults over the row.
     */
    static nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RMDocketPhoto.class), false, Collections.<String> emptyList());
        nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static RMDocketPhoto copyOrUpdate(Realm realm, RMDocketPhotoColumnInfo columnInfo, RMDocketPhoto object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object is checked for ownership: one from another thread's realm is
        // rejected, and one already in a realm at the same path is returned unchanged. Frozen and
        // unmanaged objects fall through and are copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result, so a source seen earlier in the
        // same operation yields that earlier result instead of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RMDocketPhoto) cachedRealmObject;
        }

        RMDocketPhoto realmObject = null;
        boolean canUpdate = update;
        // With update set, a row whose guid matches the source's guid is reused and overwritten by
        // update. With no match, canUpdate drops to false and copy creates a new row, still
        // receiving the original update flag.
        if (canUpdate) {
            Table table = realm.getTable(RMDocketPhoto.class);
            long pkColumnKey = columnInfo.guidColKey;
            String value = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$guid();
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
                    realmObject = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy();
                    // The match is cached before update runs, so any later reference to the same
                    // source reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update true with guid "a1" already in the table goes to update; update false
        // always goes to copy.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all nine values read from the source, wraps it with
     * newProxyInstance and caches it under the source. The cache check first returns an earlier
     * copy of the same source.
     */
    public static RMDocketPhoto copy(Realm realm, RMDocketPhotoColumnInfo columnInfo, RMDocketPhoto newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RMDocketPhoto) cachedRealmObject;
        }

        nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) newObject;

        Table table = realm.getTable(RMDocketPhoto.class);
        // The builder collects the column values and writes them only when the object is created;
        // the import flags travel with it.
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
        builder.addString(columnInfo.docketGuidColKey, realmObjectSource.realmGet$docketGuid());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.photoColKey, realmObjectSource.realmGet$photo());
        builder.addString(columnInfo.localPathColKey, realmObjectSource.realmGet$localPath());
        builder.addString(columnInfo.photoTypeColKey, realmObjectSource.realmGet$photoType());
        builder.addString(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The row is wrapped only after createNewObject returns, so the proxy points at the stored
        // values.
        nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts one object and returns its object key without building a proxy. A live object
     * already managed by a realm at the same path just returns its own key. Otherwise the guid is
     * looked up, and an existing match throws a duplicate-primary-key exception, so this method
     * never overwrites a row. Only non-null fields are written.
     */
    public static long insert(Realm realm, RMDocketPhoto object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMDocketPhoto.class);
        long tableNativePtr = table.getNativePtr();
        RMDocketPhotoColumnInfo columnInfo = (RMDocketPhotoColumnInfo) realm.getSchema().getColumnInfo(RMDocketPhoto.class);
        long pkColumnKey = columnInfo.guidColKey;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$guid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its guid already set; the other columns are filled in below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object key is cached before the columns are written; the map records each source
        // object against its key.
        cache.put(object, rowIndex);
        // A null Boolean is skipped rather than stored, so the fresh row keeps that column as it
        // was created; the String fields below follow the same rule.
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$dirty();
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        }
        Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        }
        String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$docketGuid();
        if (realmGet$docketGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
        }
        String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }
        String realmGet$photo = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$photo();
        if (realmGet$photo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoColKey, rowIndex, realmGet$photo, false);
        }
        String realmGet$localPath = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$localPath();
        if (realmGet$localPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localPathColKey, rowIndex, realmGet$localPath, false);
        }
        String realmGet$photoType = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$photoType();
        if (realmGet$photoType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoTypeColKey, rowIndex, realmGet$photoType, false);
        }
        String realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt, false);
        }
        // rowIndex holds the object key from createRowWithPrimaryKey, since a matching row throws
        // above.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column info are fetched once and reused
     * for every object. Objects already in the cache are skipped, so a source appearing twice is
     * inserted once. Live objects managed at the same realm path only have their existing key
     * cached. A guid already present in the table throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMDocketPhoto.class);
        long tableNativePtr = table.getNativePtr();
        RMDocketPhotoColumnInfo columnInfo = (RMDocketPhotoColumnInfo) realm.getSchema().getColumnInfo(RMDocketPhoto.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMDocketPhoto object = null;
        while (objects.hasNext()) {
            object = (RMDocketPhoto) objects.next();
            // Objects handled earlier, including earlier in this same loop, are already in the
            // cache and are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // Same lookup as the single insert: a null guid searches for a null primary key.
                String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$guid();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A match is an error here; insertOrUpdate is the variant that reuses the
                    // existing row.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$dirty();
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
                }
                Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$delete();
                if (realmGet$delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
                }
                String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$docketGuid();
                if (realmGet$docketGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
                }
                String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                }
                String realmGet$photo = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$photo();
                if (realmGet$photo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photoColKey, rowIndex, realmGet$photo, false);
                }
                String realmGet$localPath = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$localPath();
                if (realmGet$localPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localPathColKey, rowIndex, realmGet$localPath, false);
                }
                String realmGet$photoType = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$photoType();
                if (realmGet$photoType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photoTypeColKey, rowIndex, realmGet$photoType, false);
                }
                String realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$createdAt();
                if (realmGet$createdAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt, false);
                }
            }
        }
    }

    /**
     * Upserts one object by guid and returns its object key. A live object managed at the same
     * realm path returns its own key untouched. Otherwise the row with the same guid is reused, or
     * created if none exists, and all eight non-key columns are written, nulls included. Example:
     * an existing row with notes "x" and a source whose notes is null ends with notes null.
     */
    public static long insertOrUpdate(Realm realm, RMDocketPhoto object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMDocketPhoto.class);
        long tableNativePtr = table.getNativePtr();
        RMDocketPhotoColumnInfo columnInfo = (RMDocketPhotoColumnInfo) realm.getSchema().getColumnInfo(RMDocketPhoto.class);
        long pkColumnKey = columnInfo.guidColKey;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$guid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing row is created; an existing one is reused with no duplicate check.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$dirty();
        if (realmGet$dirty != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        } else {
            // Unlike insert, a null is written explicitly, so a value left over in a reused row is
            // cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
        }
        Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$delete();
        if (realmGet$delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
        }
        String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$docketGuid();
        if (realmGet$docketGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, false);
        }
        String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
        }
        String realmGet$photo = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$photo();
        if (realmGet$photo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoColKey, rowIndex, realmGet$photo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.photoColKey, rowIndex, false);
        }
        String realmGet$localPath = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$localPath();
        if (realmGet$localPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localPathColKey, rowIndex, realmGet$localPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localPathColKey, rowIndex, false);
        }
        String realmGet$photoType = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$photoType();
        if (realmGet$photoType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoTypeColKey, rowIndex, realmGet$photoType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.photoTypeColKey, rowIndex, false);
        }
        String realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
        }
        // Returns the key of the reused or newly created row.
        return rowIndex;
    }

    /**
     * Batch upsert with the same per-object rules as the single insertOrUpdate, sharing one table
     * lookup and column info across the iterator. Cached objects are skipped, so a source repeated
     * in the iterator is written once. Two distinct sources with the same guid both write to one
     * row, and the later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RMDocketPhoto.class);
        long tableNativePtr = table.getNativePtr();
        RMDocketPhotoColumnInfo columnInfo = (RMDocketPhotoColumnInfo) realm.getSchema().getColumnInfo(RMDocketPhoto.class);
        long pkColumnKey = columnInfo.guidColKey;
        RMDocketPhoto object = null;
        while (objects.hasNext()) {
            object = (RMDocketPhoto) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A live object already in this realm is recorded under its own key, and
                        // none of its columns are rewritten.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$guid();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A guid with no existing row gets a new row; a matching row is reused as is.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$dirty();
                if (realmGet$dirty != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
                } else {
                    // Nulls are written as null, so the stored row ends up matching the source
                    // field for field.
                    Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
                }
                Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$delete();
                if (realmGet$delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
                }
                String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$docketGuid();
                if (realmGet$docketGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, false);
                }
                String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
                }
                String realmGet$photo = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$photo();
                if (realmGet$photo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photoColKey, rowIndex, realmGet$photo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.photoColKey, rowIndex, false);
                }
                String realmGet$localPath = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$localPath();
                if (realmGet$localPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localPathColKey, rowIndex, realmGet$localPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localPathColKey, rowIndex, false);
                }
                String realmGet$photoType = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$photoType();
                if (realmGet$photoType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photoTypeColKey, rowIndex, realmGet$photoType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.photoTypeColKey, rowIndex, false);
                }
                String realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) object).realmGet$createdAt();
                if (realmGet$createdAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a new plain RMDocketPhoto. It returns null for a null input or
     * when currentDepth exceeds maxDepth, e.g. depth 2 with maxDepth 1. The cache records each
     * managed object with the depth it was first copied at. A later visit at the same or greater
     * depth reuses that copy, while a visit at a smaller depth refills it and lowers minDepth.
     */
    public static RMDocketPhoto createDetachedCopy(RMDocketPhoto realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RMDocketPhoto standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new RMDocketPhoto();
            // The new plain object is cached at the current depth before its fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RMDocketPhoto)cachedObject.object;
            }
            standaloneObject = (RMDocketPhoto) cachedObject.object;
            // Lowering minDepth means a later visit must come at a still smaller depth to trigger
            // another refill.
            cachedObject.minDepth = currentDepth;
        }
        nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface standaloneObjectProxy = (nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) standaloneObject;
        nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface realmObjectProxy = (nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) realmObject;
        Realm realm$realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read through the managed proxy's getters, which check realm validity, so
        // the source realm must still be open and usable here.
        standaloneObjectProxy.realmSet$guid(realmObjectProxy.realmGet$guid());
        standaloneObjectProxy.realmSet$dirty(realmObjectProxy.realmGet$dirty());
        standaloneObjectProxy.realmSet$delete(realmObjectProxy.realmGet$delete());
        standaloneObjectProxy.realmSet$docketGuid(realmObjectProxy.realmGet$docketGuid());
        standaloneObjectProxy.realmSet$notes(realmObjectProxy.realmGet$notes());
        standaloneObjectProxy.realmSet$photo(realmObjectProxy.realmGet$photo());
        standaloneObjectProxy.realmSet$localPath(realmObjectProxy.realmGet$localPath());
        standaloneObjectProxy.realmSet$photoType(realmObjectProxy.realmGet$photoType());
        standaloneObjectProxy.realmSet$createdAt(realmObjectProxy.realmGet$createdAt());
        return standaloneObject;
    }

    /**
     * Overwrites the existing row with all nine values from the source, nulls included, and
     * returns the managed object that was passed in. The builder is given only the table and the
     * values, guid among them, not a row reference.
     */
    static RMDocketPhoto update(Realm realm, RMDocketPhotoColumnInfo columnInfo, RMDocketPhoto realmObject, RMDocketPhoto newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface realmObjectTarget = (nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) realmObject;
        nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface) newObject;
        Table table = realm.getTable(RMDocketPhoto.class);
        // Write the new values over the existing managed object
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
        builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
        builder.addString(columnInfo.docketGuidColKey, realmObjectSource.realmGet$docketGuid());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.photoColKey, realmObjectSource.realmGet$photo());
        builder.addString(columnInfo.localPathColKey, realmObjectSource.realmGet$localPath());
        builder.addString(columnInfo.photoTypeColKey, realmObjectSource.realmGet$photoType());
        builder.addString(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        // All columns are sent, so any field that is null in the source becomes null in the row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RMDocketPhoto = proxy[");
        stringBuilder.append("{guid:");
        // Each non-null getter runs twice, once for the test and once for the value, so every
        // field is read from the row two times.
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
        stringBuilder.append("{docketGuid:");
        stringBuilder.append(realmGet$docketGuid() != null ? realmGet$docketGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes() != null ? realmGet$notes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photo:");
        stringBuilder.append(realmGet$photo() != null ? realmGet$photo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localPath:");
        stringBuilder.append(realmGet$localPath() != null ? realmGet$localPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photoType:");
        stringBuilder.append(realmGet$photoType() != null ? realmGet$photoType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt() != null ? realmGet$createdAt() : "null");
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

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into an int by XOR of its high and low halves; key 5
        // contributes 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy aRMDocketPhoto = (nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxy)o;

        BaseRealm otherRealm = aRMDocketPhoto.proxyState.getRealm$realm();
        BaseRealm thisRealm = this.proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs makes proxies from realms at different versions unequal, even for
        // the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = this.proxyState.getRow$realm().getTable().getName();
        String tableName2 = aRMDocketPhoto.proxyState.getRow$realm().getTable().getName();
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // The object key is the last test, and it is what separates two proxies of different rows
        // in the same table and version.
        if (this.proxyState.getRow$realm().getObjectKey() != aRMDocketPhoto.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
