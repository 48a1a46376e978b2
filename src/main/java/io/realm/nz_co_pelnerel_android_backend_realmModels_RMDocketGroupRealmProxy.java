/*
 * Binds the RMDocketGroup model to a Realm table. A proxy instance stands for one stored row and
 * sends each field read and write through its ProxyState, using column keys resolved by the nested
 * column-info class. Static helpers declare the expected schema, create or update rows from a
 * JSONObject or a JsonReader, and copy unmanaged objects in through copyOrUpdate, copy and update.
 * Others bulk-write objects without building proxies (insert, insertOrUpdate) or copy rows back
 * out as detached objects down to a depth limit. The dockets list links to RMDocket rows and is
 * handed to that model's proxy at each of these steps, and a proxy can only be built after
 * BaseRealm.objectContext has been filled on the current thread.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import nz.co.pelnerel.android.backend.realmModels.RMDocketGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of the model: every realmGet$ and realmSet$ method reads or writes the backing
 * row instead of Java fields. An instance is only usable once proxyState and columnInfo have been
 * filled from the thread's object context.
 */
public class nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy extends RMDocketGroup
    implements RealmObjectProxy, nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface {

    /**
     * Column keys for the 31 persisted properties of the RMDocketGroup table. They are looked up
     * once by property name, so accessors and the static writers address columns by numeric key.
     * Proxies receive an instance through the object context, and the static writers fetch one
     * from realm.getSchema().
     */
    static final class RMDocketGroupColumnInfo extends ColumnInfo {
        /**
         * Key of the guid primary-key column. Every lookup made before an update or insert
         * searches this column, using findFirstNull when the guid is null and a string search
         * otherwise.
         */
        long guidColKey;
        /**
         * updatedAt is a nullable DATE column. Its getter, like the other date and double getters
         * here, checks isNull before reading the value.
         */
        long updatedAtColKey;
        /**
         * Key of the link-list column holding RMDocket rows. It is always read as a list, either
         * through getModelList or by wrapping the row in a new OsList.
         */
        long docketsColKey;
        long statusColKey;
        long pickupDateTimeColKey;
        long deliveryDateTimeColKey;
        long pickupPlaceGuidColKey;
        long pickupAddressColKey;
        long accountGuidColKey;
        long pickupAddressNameColKey;
        long pickupAddress1ColKey;
        long pickupAddress2ColKey;
        long pickupCityTownColKey;
        long pickupPostCodeColKey;
        long deliveryPlaceGuidColKey;
        long deliveryAddressColKey;
        long deliveryAddressNameColKey;
        long deliveryAddress1ColKey;
        long deliveryAddress2ColKey;
        long deliveryCityTownColKey;
        long deliveryPostCodeColKey;
        long pickupLatitudeColKey;
        long pickupLongitudeColKey;
        long pickupAltitudeColKey;
        long deliveryLatitudeColKey;
        long deliveryLongitudeColKey;
        long deliveryAltitudeColKey;
        long distanceFromCurrentColKey;
        long typeColKey;
        long numberColKey;
        /**
         * Last of the 31 keys; the order of the fields matches the order of the addColumnDetails
         * calls and of the schema builder, which keeps the three lists easy to compare.
         */
        long referenceColKey;

        /**
         * Resolves each key from the schema entry named RMDocketGroup. super(31) sizes the column
         * map to exactly the number of addColumnDetails calls below. Each call passes the same
         * name twice because the Java field name and the stored column name are identical for this
         * model.
         */
        RMDocketGroupColumnInfo(OsSchemaInfo schemaInfo) {
            super(31);
            // The lookup uses the internal class name, the same string returned by
            // getSimpleClassName and held in ClassNameHelper; the three have to stay in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RMDocketGroup");
            this.guidColKey = addColumnDetails("guid", "guid", objectSchemaInfo);
            this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
            this.docketsColKey = addColumnDetails("dockets", "dockets", objectSchemaInfo);
            this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
            this.pickupDateTimeColKey = addColumnDetails("pickupDateTime", "pickupDateTime", objectSchemaInfo);
            this.deliveryDateTimeColKey = addColumnDetails("deliveryDateTime", "deliveryDateTime", objectSchemaInfo);
            this.pickupPlaceGuidColKey = addColumnDetails("pickupPlaceGuid", "pickupPlaceGuid", objectSchemaInfo);
            this.pickupAddressColKey = addColumnDetails("pickupAddress", "pickupAddress", objectSchemaInfo);
            this.accountGuidColKey = addColumnDetails("accountGuid", "accountGuid", objectSchemaInfo);
            this.pickupAddressNameColKey = addColumnDetails("pickupAddressName", "pickupAddressName", objectSchemaInfo);
            this.pickupAddress1ColKey = addColumnDetails("pickupAddress1", "pickupAddress1", objectSchemaInfo);
            this.pickupAddress2ColKey = addColumnDetails("pickupAddress2", "pickupAddress2", objectSchemaInfo);
            this.pickupCityTownColKey = addColumnDetails("pickupCityTown", "pickupCityTown", objectSchemaInfo);
            this.pickupPostCodeColKey = addColumnDetails("pickupPostCode", "pickupPostCode", objectSchemaInfo);
            this.deliveryPlaceGuidColKey = addColumnDetails("deliveryPlaceGuid", "deliveryPlaceGuid", objectSchemaInfo);
            this.deliveryAddressColKey = addColumnDetails("deliveryAddress", "deliveryAddress", objectSchemaInfo);
            this.deliveryAddressNameColKey = addColumnDetails("deliveryAddressName", "deliveryAddressName", objectSchemaInfo);
            this.deliveryAddress1ColKey = addColumnDetails("deliveryAddress1", "deliveryAddress1", objectSchemaInfo);
            this.deliveryAddress2ColKey = addColumnDetails("deliveryAddress2", "deliveryAddress2", objectSchemaInfo);
            this.deliveryCityTownColKey = addColumnDetails("deliveryCityTown", "deliveryCityTown", objectSchemaInfo);
            this.deliveryPostCodeColKey = addColumnDetails("deliveryPostCode", "deliveryPostCode", objectSchemaInfo);
            this.pickupLatitudeColKey = addColumnDetails("pickupLatitude", "pickupLatitude", objectSchemaInfo);
            this.pickupLongitudeColKey = addColumnDetails("pickupLongitude", "pickupLongitude", objectSchemaInfo);
            this.pickupAltitudeColKey = addColumnDetails("pickupAltitude", "pickupAltitude", objectSchemaInfo);
            this.deliveryLatitudeColKey = addColumnDetails("deliveryLatitude", "deliveryLatitude", objectSchemaInfo);
            this.deliveryLongitudeColKey = addColumnDetails("deliveryLongitude", "deliveryLongitude", objectSchemaInfo);
            this.deliveryAltitudeColKey = addColumnDetails("deliveryAltitude", "deliveryAltitude", objectSchemaInfo);
            this.distanceFromCurrentColKey = addColumnDetails("distanceFromCurrent", "distanceFromCurrent", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.numberColKey = addColumnDetails("number", "number", objectSchemaInfo);
            this.referenceColKey = addColumnDetails("reference", "reference", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class records the mutable flag, and the
         * copy step below then fills in every key from src.
         */
        RMDocketGroupColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns an independent copy, so a mutable snapshot can be changed without touching
            // this instance.
            return new RMDocketGroupColumnInfo(this, mutable);
        }

        /**
         * Moves all 31 keys from src to dst. Both arguments must be RMDocketGroupColumnInfo,
         * otherwise the casts throw ClassCastException. A key added to the class but left out of
         * this list would keep its old value in dst.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RMDocketGroupColumnInfo src = (RMDocketGroupColumnInfo) rawSrc;
            final RMDocketGroupColumnInfo dst = (RMDocketGroupColumnInfo) rawDst;
            dst.guidColKey = src.guidColKey;
            dst.updatedAtColKey = src.updatedAtColKey;
            dst.docketsColKey = src.docketsColKey;
            dst.statusColKey = src.statusColKey;
            dst.pickupDateTimeColKey = src.pickupDateTimeColKey;
            dst.deliveryDateTimeColKey = src.deliveryDateTimeColKey;
            dst.pickupPlaceGuidColKey = src.pickupPlaceGuidColKey;
            dst.pickupAddressColKey = src.pickupAddressColKey;
            dst.accountGuidColKey = src.accountGuidColKey;
            dst.pickupAddressNameColKey = src.pickupAddressNameColKey;
            dst.pickupAddress1ColKey = src.pickupAddress1ColKey;
            dst.pickupAddress2ColKey = src.pickupAddress2ColKey;
            dst.pickupCityTownColKey = src.pickupCityTownColKey;
            dst.pickupPostCodeColKey = src.pickupPostCodeColKey;
            dst.deliveryPlaceGuidColKey = src.deliveryPlaceGuidColKey;
            dst.deliveryAddressColKey = src.deliveryAddressColKey;
            dst.deliveryAddressNameColKey = src.deliveryAddressNameColKey;
            dst.deliveryAddress1ColKey = src.deliveryAddress1ColKey;
            dst.deliveryAddress2ColKey = src.deliveryAddress2ColKey;
            dst.deliveryCityTownColKey = src.deliveryCityTownColKey;
            dst.deliveryPostCodeColKey = src.deliveryPostCodeColKey;
            dst.pickupLatitudeColKey = src.pickupLatitudeColKey;
            dst.pickupLongitudeColKey = src.pickupLongitudeColKey;
            dst.pickupAltitudeColKey = src.pickupAltitudeColKey;
            dst.deliveryLatitudeColKey = src.deliveryLatitudeColKey;
            dst.deliveryLongitudeColKey = src.deliveryLongitudeColKey;
            dst.deliveryAltitudeColKey = src.deliveryAltitudeColKey;
            dst.distanceFromCurrentColKey = src.distanceFromCurrentColKey;
            dst.typeColKey = src.typeColKey;
            dst.numberColKey = src.numberColKey;
            dst.referenceColKey = src.referenceColKey;
        }
    }

    /**
     * Column keys of the Realm this proxy belongs to. The field is assigned only in
     * realm$injectObjectContext, so every accessor depends on that method having run first.
     */
    private RMDocketGroupColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the under-construction flag and the construction options
     * (default-value flag and excluded fields); every accessor goes through it.
     */
    private ProxyState<RMDocketGroup> proxyState;
    /**
     * Wrapper around the row's dockets link list. It is built on the first read, and later reads
     * on the same proxy return that same instance.
     */
    private RealmList<RMDocket> docketsRealmList;
    /**
     * Built once when the class is loaded and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Package-private, so proxies are only made by code in the io.realm package after it has set
     * the thread-local object context. proxyState must already be non-null when this body runs.
     * Marking construction finished switches every setter from the construction path to the normal
     * write path.
     */
    nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields from
     * BaseRealm.objectContext into this proxy. The early return makes a second call a no-op, so
     * state that has already been set up is never replaced by a later, unrelated context.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context. newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject fill it just before calling the constructor and clear it
        // just after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RMDocketGroupColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RMDocketGroup>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every context set in this file passes false here, so setters that run while such a proxy
        // is under construction return without writing anything.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names in this list are skipped by realmSet$dockets during construction.
        // createOrUpdateUsingJsonObject adds "dockets" when the JSON carries that key.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key after confirming the Realm instance is still usable. guid is nullable
     * in the schema, and the copy and insert paths find rows with a null key through
     * findFirstNull.
     */
    @SuppressWarnings("cast")
    public String realmGet$guid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.guidColKey);
    }

    /**
     * The primary key is fixed once the row exists. A call during construction is ignored, and any
     * later call throws RealmException after the validity check, even when it passes the current
     * value. A different guid therefore means a different row.
     */
    public void realmSet$guid(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'guid' cannot be changed after object was created.");
    }

    /**
     * Date cells may be empty, so the null check comes first and maps an empty cell to a null
     * Date; otherwise the stored timestamp is returned.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updatedAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updatedAtColKey);
    }

    /**
     * Two write paths. While the proxy is under construction, the value is written through the
     * Table using the row's object key, and only if the context accepted default values. After
     * construction, the Row setter is used once the Realm is confirmed usable. In both paths a
     * null value clears the cell.
     */
    public void realmSet$updatedAt(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            // The construction contexts set in this file pass false, so for those proxies this
            // branch returns before anything is written.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.updatedAtColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.updatedAtColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        // The live path changes the stored row immediately; Realm requires the caller to have a
        // write transaction open for it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updatedAtColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.updatedAtColKey, value);
        }
    }

    /**
     * Returns a RealmList bound to the row's link list. The first call wraps the OsList and keeps
     * the wrapper in docketsRealmList; later calls on the same proxy return that instance, so adds
     * and removes through it change the stored links directly.
     */
    @SuppressWarnings("cast")
    public RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> realmGet$dockets() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (docketsRealmList != null) {
            return docketsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.docketsColKey);
            docketsRealmList = new RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket>(nz.co.pelnerel.android.backend.realmModels.RMDocket.class, osList, proxyState.getRealm$realm());
            return docketsRealmList;
        }
    }

    /**
     * Replaces the row's links with the given list. During construction it first honours the
     * default-value flag and the excluded fields, then replaces an unmanaged list with one whose
     * unmanaged items have been copied into the Realm. Unlike the scalar setters, the construction
     * path then falls through to the normal write below instead of returning.
     */
    public void realmSet$dockets(RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dockets")) {
                return;
            }
            // Only an unmanaged list needs conversion; a managed list passes straight through to
            // the linking code.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> original = value;
                value = new RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket>();
                for (nz.co.pelnerel.android.backend.realmModels.RMDocket item : original) {
                    nz.co.pelnerel.android.backend.realmModels.RMDocket $realm$item = null;
                    // Null items and already managed items are kept as they are. Any other item is
                    // copied in with copyToRealmOrUpdate, and the managed result takes its place
                    // in the new list.
                    if (item == null || RealmObject.isManaged(item)) {
                        $realm$item = (nz.co.pelnerel.android.backend.realmModels.RMDocket) item;
                    } else {
                        $realm$item = realm.copyToRealmOrUpdate(item);
                    }
                    value.add($realm$item);
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.docketsColKey);
        // When the sizes match, links are overwritten position by position: stored [a,b,c] and new
        // [d,b,e] gives three setRow calls and no removal. Otherwise the list is emptied and
        // rebuilt: stored [a,b,c] and new [d] gives removeAll, then one addRow. A null value
        // leaves the list empty.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // checkValidObject vets each element before the cast to RealmObjectProxy reads its
                // row key, so an element that cannot be linked from this Realm fails here rather
                // than being half-linked.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads the status string. As with every String getter here, there is no isNull check;
     * getString's result is returned directly.
     */
    @SuppressWarnings("cast")
    public String realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.statusColKey);
    }

    /**
     * Same construction/live split as the other scalar setters. createOrUpdateUsingJsonObject
     * passes a JSON null here as null, which empties the stored status.
     */
    public void realmSet$status(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.statusColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.statusColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.statusColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.statusColKey, value);
        }
    }

    /**
     * Returns null for an empty cell, otherwise the stored timestamp as a Date. copy and update
     * pass this value straight to OsObjectBuilder.addDate, nulls included.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$pickupDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pickupDateTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.pickupDateTimeColKey);
    }

    /**
     * JSON input reaches this setter either as a string parsed by JsonUtils.stringToDate or as
     * milliseconds since the epoch; for example, 86400000 becomes a Date one day after the epoch.
     */
    public void realmSet$pickupDateTime(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupDateTimeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.pickupDateTimeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupDateTimeColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.pickupDateTimeColKey, value);
        }
    }

    /**
     * Nullable like pickupDateTime. insert skips the column when this returns null, while
     * insertOrUpdate writes the null explicitly.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$deliveryDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deliveryDateTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.deliveryDateTimeColKey);
    }

    /**
     * new Date(0) is stored as a real timestamp, not treated as empty; only a null reference
     * clears the cell.
     */
    public void realmSet$deliveryDateTime(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryDateTimeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.deliveryDateTimeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryDateTimeColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.deliveryDateTimeColKey, value);
        }
    }

    /**
     * A plain nullable string. Nothing in this class resolves it to another row, so it is copied
     * like any other text column.
     */
    @SuppressWarnings("cast")
    public String realmGet$pickupPlaceGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pickupPlaceGuidColKey);
    }

    /**
     * A null value goes through setNull rather than setString, so the cell ends up empty instead
     * of holding text.
     */
    public void realmSet$pickupPlaceGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupPlaceGuidColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.pickupPlaceGuidColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupPlaceGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pickupPlaceGuidColKey, value);
        }
    }

    /**
     * One of two pickup address forms kept side by side; the other is the split name, line, city
     * and postcode columns, and this class never derives one from the other.
     */
    @SuppressWarnings("cast")
    public String realmGet$pickupAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pickupAddressColKey);
    }

    /**
     * No trimming or validation takes place: the string is stored as given. An empty string is
     * kept as an empty string and is distinct from null.
     */
    public void realmSet$pickupAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupAddressColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.pickupAddressColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupAddressColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pickupAddressColKey, value);
        }
    }

    /**
     * Stored as ordinary text and, per createExpectedObjectSchemaInfo, not indexed.
     */
    @SuppressWarnings("cast")
    public String realmGet$accountGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountGuidColKey);
    }

    /**
     * checkIfValid runs before setNull or setString, so a call on a Realm that is no longer usable
     * fails before any change is made.
     */
    public void realmSet$accountGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.accountGuidColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.accountGuidColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.accountGuidColKey, value);
        }
    }

    /**
     * Part of the split pickup address; it is read and written independently of pickupAddress.
     */
    @SuppressWarnings("cast")
    public String realmGet$pickupAddressName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pickupAddressNameColKey);
    }

    /**
     * When createUsingJsonStream meets a JSON null for this name, it skips the value and passes
     * null, so after the copy-in the stored name is empty.
     */
    public void realmSet$pickupAddressName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupAddressNameColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.pickupAddressNameColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupAddressNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pickupAddressNameColKey, value);
        }
    }

    /**
     * Plain text read. copy, update and createDetachedCopy carry the value across unchanged.
     */
    @SuppressWarnings("cast")
    public String realmGet$pickupAddress1() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pickupAddress1ColKey);
    }

    /**
     * Under construction, the write is skipped entirely when default values are not accepted,
     * leaving the cell as the row already had it.
     */
    public void realmSet$pickupAddress1(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupAddress1ColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.pickupAddress1ColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupAddress1ColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pickupAddress1ColKey, value);
        }
    }

    /**
     * An empty cell and an empty string are different values here; only setNull produces the empty
     * cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$pickupAddress2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pickupAddress2ColKey);
    }

    /**
     * insert skips this column when the value is null, so a new row keeps the column's empty
     * state. insertOrUpdate clears the column explicitly instead.
     */
    public void realmSet$pickupAddress2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupAddress2ColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.pickupAddress2ColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupAddress2ColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pickupAddress2ColKey, value);
        }
    }

    /**
     * Printed by toString under the label pickupCityTown, with "null" shown when the cell is
     * empty.
     */
    @SuppressWarnings("cast")
    public String realmGet$pickupCityTown() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pickupCityTownColKey);
    }

    /**
     * Both paths take the value as given. For an unmanaged source, copy reads it through the
     * interface getter and hands it to the builder.
     */
    public void realmSet$pickupCityTown(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupCityTownColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.pickupCityTownColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupCityTownColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pickupCityTownColKey, value);
        }
    }

    /**
     * Stored as text, so a postcode such as "0610" keeps its leading zero.
     */
    @SuppressWarnings("cast")
    public String realmGet$pickupPostCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pickupPostCodeColKey);
    }

    /**
     * The string is stored unchanged; no format is checked on either write path.
     */
    public void realmSet$pickupPostCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupPostCodeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.pickupPostCodeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupPostCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pickupPostCodeColKey, value);
        }
    }

    /**
     * Nullable text counterpart of pickupPlaceGuid for the delivery side; as with that column,
     * nothing here follows it to another row.
     */
    @SuppressWarnings("cast")
    public String realmGet$deliveryPlaceGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deliveryPlaceGuidColKey);
    }

    /**
     * A JSON null for this key in createOrUpdateUsingJsonObject arrives here as null and clears
     * the cell. A key missing from the JSON skips this setter, so the stored value stays.
     */
    public void realmSet$deliveryPlaceGuid(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryPlaceGuidColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.deliveryPlaceGuidColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryPlaceGuidColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryPlaceGuidColKey, value);
        }
    }

    /**
     * Delivery counterpart of pickupAddress, kept alongside the split delivery columns without any
     * derivation between them.
     */
    @SuppressWarnings("cast")
    public String realmGet$deliveryAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deliveryAddressColKey);
    }

    /**
     * Construction-time writes go through Table with the row's object key; live writes go through
     * the Row itself.
     */
    public void realmSet$deliveryAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryAddressColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.deliveryAddressColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryAddressColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryAddressColKey, value);
        }
    }

    /**
     * Read like the other delivery text columns, with no null check needed before getString.
     */
    @SuppressWarnings("cast")
    public String realmGet$deliveryAddressName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deliveryAddressNameColKey);
    }

    /**
     * The JSON readers call this once per occurrence of the key. A later occurrence of the same
     * key in a stream would overwrite the earlier value on the unmanaged object before the
     * copy-in.
     */
    public void realmSet$deliveryAddressName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryAddressNameColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.deliveryAddressNameColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryAddressNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryAddressNameColKey, value);
        }
    }

    /**
     * First line of the split delivery address; toString prints it under deliveryAddress1.
     */
    @SuppressWarnings("cast")
    public String realmGet$deliveryAddress1() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deliveryAddress1ColKey);
    }

    /**
     * Outside construction, a write to a proxy whose Realm is no longer usable fails at
     * checkIfValid.
     */
    public void realmSet$deliveryAddress1(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryAddress1ColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.deliveryAddress1ColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryAddress1ColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryAddress1ColKey, value);
        }
    }

    /**
     * Second line of the split delivery address. A proxy with no value here returns null, which
     * createDetachedCopy passes on to the unmanaged copy.
     */
    @SuppressWarnings("cast")
    public String realmGet$deliveryAddress2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deliveryAddress2ColKey);
    }

    /**
     * insertOrUpdate mirrors this setter's null handling at the table level: a null value becomes
     * nativeSetNull, anything else nativeSetString.
     */
    public void realmSet$deliveryAddress2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryAddress2ColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.deliveryAddress2ColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryAddress2ColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryAddress2ColKey, value);
        }
    }

    /**
     * Plain text read of the delivery city or town column.
     */
    @SuppressWarnings("cast")
    public String realmGet$deliveryCityTown() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deliveryCityTownColKey);
    }

    /**
     * update writes this column through OsObjectBuilder rather than this setter, so values copied
     * in by update never pass through here.
     */
    public void realmSet$deliveryCityTown(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryCityTownColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.deliveryCityTownColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryCityTownColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryCityTownColKey, value);
        }
    }

    /**
     * Stored as text, like pickupPostCode.
     */
    @SuppressWarnings("cast")
    public String realmGet$deliveryPostCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deliveryPostCodeColKey);
    }

    /**
     * Null clears the cell; an empty string is stored as an empty string.
     */
    public void realmSet$deliveryPostCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryPostCodeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.deliveryPostCodeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryPostCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deliveryPostCodeColKey, value);
        }
    }

    /**
     * Double cells may be empty, so the isNull check maps an empty cell to null. Otherwise the
     * primitive from getDouble is boxed: a stored 0.0 comes back as Double 0.0, distinct from an
     * empty cell.
     */
    @SuppressWarnings("cast")
    public Double realmGet$pickupLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pickupLatitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pickupLatitudeColKey);
    }

    /**
     * The Double is unboxed for setDouble only after the null check, which keeps a null argument
     * from throwing NullPointerException during unboxing.
     */
    public void realmSet$pickupLatitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupLatitudeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDouble(columnInfo.pickupLatitudeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupLatitudeColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.pickupLatitudeColKey, value);
        }
    }

    /**
     * Same null handling as pickupLatitude: an empty cell returns null, and any stored number,
     * including negative values, is returned boxed.
     */
    @SuppressWarnings("cast")
    public Double realmGet$pickupLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pickupLongitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pickupLongitudeColKey);
    }

    /**
     * createOrUpdateUsingJsonObject passes getDouble's primitive here, boxed. A JSON value that
     * cannot be read as a number makes getDouble throw JSONException before this setter is
     * reached.
     */
    public void realmSet$pickupLongitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupLongitudeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDouble(columnInfo.pickupLongitudeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupLongitudeColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.pickupLongitudeColKey, value);
        }
    }

    /**
     * Nullable double read; insert writes the column only when this getter returns non-null.
     */
    @SuppressWarnings("cast")
    public Double realmGet$pickupAltitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pickupAltitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pickupAltitudeColKey);
    }

    /**
     * During construction with default values accepted, a null clears the cell through the Table
     * and a number is written with setDouble on the same row key.
     */
    public void realmSet$pickupAltitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.pickupAltitudeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDouble(columnInfo.pickupAltitudeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pickupAltitudeColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.pickupAltitudeColKey, value);
        }
    }

    /**
     * Delivery counterpart of pickupLatitude, with the same empty-cell-to-null mapping.
     */
    @SuppressWarnings("cast")
    public Double realmGet$deliveryLatitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deliveryLatitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.deliveryLatitudeColKey);
    }

    /**
     * createUsingJsonStream reads this value with nextDouble when the token is not NULL; a JSON
     * null is skipped and passed here as null.
     */
    public void realmSet$deliveryLatitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryLatitudeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDouble(columnInfo.deliveryLatitudeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryLatitudeColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.deliveryLatitudeColKey, value);
        }
    }

    /**
     * Boxed read of the delivery longitude; toString prints the Double as is or "null".
     */
    @SuppressWarnings("cast")
    public Double realmGet$deliveryLongitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deliveryLongitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.deliveryLongitudeColKey);
    }

    /**
     * Unboxing happens only on the non-null branches, on both the construction and the live path.
     */
    public void realmSet$deliveryLongitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryLongitudeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDouble(columnInfo.deliveryLongitudeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryLongitudeColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.deliveryLongitudeColKey, value);
        }
    }

    /**
     * Returns null for an empty cell, so callers must not unbox the result without a check.
     */
    @SuppressWarnings("cast")
    public Double realmGet$deliveryAltitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.deliveryAltitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.deliveryAltitudeColKey);
    }

    /**
     * insertOrUpdate writes this column with nativeSetDouble or nativeSetNull, matching this
     * setter's two branches.
     */
    public void realmSet$deliveryAltitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deliveryAltitudeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDouble(columnInfo.deliveryAltitudeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deliveryAltitudeColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.deliveryAltitudeColKey, value);
        }
    }

    /**
     * Stored like any other nullable double; nothing in this class computes or refreshes it.
     */
    @SuppressWarnings("cast")
    public Double realmGet$distanceFromCurrent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.distanceFromCurrentColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.distanceFromCurrentColKey);
    }

    /**
     * The value is stored exactly as passed; no unit conversion or range check is applied.
     */
    public void realmSet$distanceFromCurrent(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.distanceFromCurrentColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDouble(columnInfo.distanceFromCurrentColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.distanceFromCurrentColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.distanceFromCurrentColKey, value);
        }
    }

    /**
     * Plain text read of the type column.
     */
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Any string is accepted; the schema does not restrict type to a set of values.
     */
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.typeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.typeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
        }
    }

    /**
     * The column is a STRING, so a value such as "007" keeps its leading zeros.
     */
    @SuppressWarnings("cast")
    public String realmGet$number() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.numberColKey);
    }

    /**
     * JSON input reaches this setter through getString or nextString, so the value is stored as
     * text, not as a number.
     */
    public void realmSet$number(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.numberColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.numberColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numberColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.numberColKey, value);
        }
    }

    /**
     * Last property in the schema order, and therefore last in toString and in every copy and
     * insert sequence.
     */
    @SuppressWarnings("cast")
    public String realmGet$reference() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.referenceColKey);
    }

    /**
     * Same two write paths as the other text setters; null clears the cell.
     */
    public void realmSet$reference(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.referenceColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.referenceColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.referenceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.referenceColKey, value);
        }
    }

    /**
     * Declares the table the model expects: class RMDocketGroup with 31 properties, added in the
     * same order as the column-info keys. guid is the primary key and, with its required flag
     * false, may be null. Every other scalar property is nullable and unindexed, and dockets is a
     * LIST link to RMDocket.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 31 here equals the number of properties added below and the size passed by the
        // column-info constructor.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RMDocketGroup", false, 31, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty("", "guid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "updatedAt", RealmFieldType.DATE, false, false, false);
        // A link list holds no stored value of its own, so it names the target class "RMDocket"
        // instead of taking the three flags.
        builder.addPersistedLinkProperty("", "dockets", RealmFieldType.LIST, "RMDocket");
        builder.addPersistedProperty("", "status", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pickupDateTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "deliveryDateTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "pickupPlaceGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pickupAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "accountGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pickupAddressName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pickupAddress1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pickupAddress2", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pickupCityTown", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pickupPostCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deliveryPlaceGuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deliveryAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deliveryAddressName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deliveryAddress1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deliveryAddress2", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deliveryCityTown", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deliveryPostCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pickupLatitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pickupLongitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pickupAltitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "deliveryLatitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "deliveryLongitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "deliveryAltitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "distanceFromCurrent", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "number", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "reference", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves real column keys against a Realm's actual schema, as opposed to the expected schema
     * above.
     */
    public static RMDocketGroupColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RMDocketGroupColumnInfo(schemaInfo);
    }

    /**
     * Same string as the internal class name and as the schema lookup key in the column-info
     * constructor.
     */
    public static String getSimpleClassName() {
        return "RMDocketGroup";
    }

    /**
     * Holds the table's internal class name as a constant; it matches getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RMDocketGroup";
    }

    /**
     * Creates or updates a row from a JSONObject. With update true, it first looks for a row with
     * the JSON guid and, if one exists, wraps it in a proxy; otherwise it creates a new object
     * with that guid. Each key present in the JSON is then written through the setters. Keys
     * absent from the JSON leave the stored value unchanged, while explicit JSON nulls clear it.
     */
    @SuppressWarnings("cast")
    public static RMDocketGroup createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        // Capacity 1 because dockets is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        nz.co.pelnerel.android.backend.realmModels.RMDocketGroup obj = null;
        if (update) {
            Table table = realm.getTable(RMDocketGroup.class);
            RMDocketGroupColumnInfo columnInfo = (RMDocketGroupColumnInfo) realm.getSchema().getColumnInfo(RMDocketGroup.class);
            long pkColumnKey = columnInfo.guidColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when guid is absent, so with update true such a JSON
            // object matches a stored row whose guid is null.
            if (json.isNull("guid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("guid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false and no excluded fields: the wrapped row already
                    // holds data, so nothing is written during construction. clear runs in
                    // finally, so the context does not outlive this block even if construction
                    // throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RMDocketGroup.class), false, Collections.<String> emptyList());
                    obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Listing dockets makes realmSet$dockets return early if it runs during construction,
            // so the list is filled only from the JSON below.
            if (json.has("dockets")) {
                excludeFields.add("dockets");
            }
            // Only reached when no existing row was used. A JSON object without guid is rejected
            // here, while a JSON null guid creates a row with a null key.
            if (json.has("guid")) {
                if (json.isNull("guid")) {
                    obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy) realm.createObjectInternal(RMDocketGroup.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy) realm.createObjectInternal(RMDocketGroup.class, json.getString("guid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
            }
        }
        // obj is either the proxy built above or the object returned by createObjectInternal. Both
        // are written through the interface setters, which now take the live-write path.
        final nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) obj;
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                objProxy.realmSet$updatedAt(null);
            } else {
                // A String value is parsed by JsonUtils.stringToDate. Any other value is read with
                // getLong as milliseconds, so 1500 gives a Date 1.5 seconds after the epoch.
                final Object timestamp = json.get("updatedAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$updatedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$updatedAt(new Date(json.getLong("updatedAt")));
                }
            }
        }
        if (json.has("dockets")) {
            // A JSON null clears every link, because the setter empties the list and returns.
            // Otherwise the existing links are cleared first, and each array element is created or
            // updated through the RMDocket proxy with the same update flag and appended, so the
            // list ends up holding exactly the array's elements.
            if (json.isNull("dockets")) {
                objProxy.realmSet$dockets(null);
            } else {
                objProxy.realmGet$dockets().clear();
                JSONArray array = json.getJSONArray("dockets");
                for (int i = 0; i < array.length(); i++) {
                    // Elements are appended in array order, so index i of the stored list matches
                    // index i of the array.
                    nz.co.pelnerel.android.backend.realmModels.RMDocket item = nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$dockets().add(item);
                }
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                objProxy.realmSet$status(null);
            } else {
                objProxy.realmSet$status((String) json.getString("status"));
            }
        }
        if (json.has("pickupDateTime")) {
            if (json.isNull("pickupDateTime")) {
                objProxy.realmSet$pickupDateTime(null);
            } else {
                final Object timestamp = json.get("pickupDateTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$pickupDateTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$pickupDateTime(new Date(json.getLong("pickupDateTime")));
                }
            }
        }
        if (json.has("deliveryDateTime")) {
            if (json.isNull("deliveryDateTime")) {
                objProxy.realmSet$deliveryDateTime(null);
            } else {
                final Object timestamp = json.get("deliveryDateTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$deliveryDateTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$deliveryDateTime(new Date(json.getLong("deliveryDateTime")));
                }
            }
        }
        if (json.has("pickupPlaceGuid")) {
            if (json.isNull("pickupPlaceGuid")) {
                objProxy.realmSet$pickupPlaceGuid(null);
            } else {
                objProxy.realmSet$pickupPlaceGuid((String) json.getString("pickupPlaceGuid"));
            }
        }
        if (json.has("pickupAddress")) {
            if (json.isNull("pickupAddress")) {
                objProxy.realmSet$pickupAddress(null);
            } else {
                objProxy.realmSet$pickupAddress((String) json.getString("pickupAddress"));
            }
        }
        if (json.has("accountGuid")) {
            if (json.isNull("accountGuid")) {
                objProxy.realmSet$accountGuid(null);
            } else {
                objProxy.realmSet$accountGuid((String) json.getString("accountGuid"));
            }
        }
        if (json.has("pickupAddressName")) {
            if (json.isNull("pickupAddressName")) {
                objProxy.realmSet$pickupAddressName(null);
            } else {
                objProxy.realmSet$pickupAddressName((String) json.getString("pickupAddressName"));
            }
        }
        if (json.has("pickupAddress1")) {
            if (json.isNull("pickupAddress1")) {
                objProxy.realmSet$pickupAddress1(null);
            } else {
                objProxy.realmSet$pickupAddress1((String) json.getString("pickupAddress1"));
            }
        }
        if (json.has("pickupAddress2")) {
            if (json.isNull("pickupAddress2")) {
                objProxy.realmSet$pickupAddress2(null);
            } else {
                objProxy.realmSet$pickupAddress2((String) json.getString("pickupAddress2"));
            }
        }
        if (json.has("pickupCityTown")) {
            if (json.isNull("pickupCityTown")) {
                objProxy.realmSet$pickupCityTown(null);
            } else {
                objProxy.realmSet$pickupCityTown((String) json.getString("pickupCityTown"));
            }
        }
        if (json.has("pickupPostCode")) {
            if (json.isNull("pickupPostCode")) {
                objProxy.realmSet$pickupPostCode(null);
            } else {
                objProxy.realmSet$pickupPostCode((String) json.getString("pickupPostCode"));
            }
        }
        if (json.has("deliveryPlaceGuid")) {
            if (json.isNull("deliveryPlaceGuid")) {
                objProxy.realmSet$deliveryPlaceGuid(null);
            } else {
                objProxy.realmSet$deliveryPlaceGuid((String) json.getString("deliveryPlaceGuid"));
            }
        }
        if (json.has("deliveryAddress")) {
            if (json.isNull("deliveryAddress")) {
                objProxy.realmSet$deliveryAddress(null);
            } else {
                objProxy.realmSet$deliveryAddress((String) json.getString("deliveryAddress"));
            }
        }
        if (json.has("deliveryAddressName")) {
            if (json.isNull("deliveryAddressName")) {
                objProxy.realmSet$deliveryAddressName(null);
            } else {
                objProxy.realmSet$deliveryAddressName((String) json.getString("deliveryAddressName"));
            }
        }
        if (json.has("deliveryAddress1")) {
            if (json.isNull("deliveryAddress1")) {
                objProxy.realmSet$deliveryAddress1(null);
            } else {
                objProxy.realmSet$deliveryAddress1((String) json.getString("deliveryAddress1"));
            }
        }
        if (json.has("deliveryAddress2")) {
            if (json.isNull("deliveryAddress2")) {
                objProxy.realmSet$deliveryAddress2(null);
            } else {
                objProxy.realmSet$deliveryAddress2((String) json.getString("deliveryAddress2"));
            }
        }
        if (json.has("deliveryCityTown")) {
            if (json.isNull("deliveryCityTown")) {
                objProxy.realmSet$deliveryCityTown(null);
            } else {
                objProxy.realmSet$deliveryCityTown((String) json.getString("deliveryCityTown"));
            }
        }
        if (json.has("deliveryPostCode")) {
            if (json.isNull("deliveryPostCode")) {
                objProxy.realmSet$deliveryPostCode(null);
            } else {
                objProxy.realmSet$deliveryPostCode((String) json.getString("deliveryPostCode"));
            }
        }
        if (json.has("pickupLatitude")) {
            if (json.isNull("pickupLatitude")) {
                objProxy.realmSet$pickupLatitude(null);
            } else {
                // getDouble returns a primitive that is boxed for the setter. A value that cannot
                // be read as a number makes getDouble throw JSONException, which reaches the
                // caller.
                objProxy.realmSet$pickupLatitude((double) json.getDouble("pickupLatitude"));
            }
        }
        if (json.has("pickupLongitude")) {
            if (json.isNull("pickupLongitude")) {
                objProxy.realmSet$pickupLongitude(null);
            } else {
                objProxy.realmSet$pickupLongitude((double) json.getDouble("pickupLongitude"));
            }
        }
        if (json.has("pickupAltitude")) {
            if (json.isNull("pickupAltitude")) {
                objProxy.realmSet$pickupAltitude(null);
            } else {
                objProxy.realmSet$pickupAltitude((double) json.getDouble("pickupAltitude"));
            }
        }
        if (json.has("deliveryLatitude")) {
            if (json.isNull("deliveryLatitude")) {
                objProxy.realmSet$deliveryLatitude(null);
            } else {
                objProxy.realmSet$deliveryLatitude((double) json.getDouble("deliveryLatitude"));
            }
        }
        if (json.has("deliveryLongitude")) {
            if (json.isNull("deliveryLongitude")) {
                objProxy.realmSet$deliveryLongitude(null);
            } else {
                objProxy.realmSet$deliveryLongitude((double) json.getDouble("deliveryLongitude"));
            }
        }
        if (json.has("deliveryAltitude")) {
            if (json.isNull("deliveryAltitude")) {
                objProxy.realmSet$deliveryAltitude(null);
            } else {
                objProxy.realmSet$deliveryAltitude((double) json.getDouble("deliveryAltitude"));
            }
        }
        if (json.has("distanceFromCurrent")) {
            if (json.isNull("distanceFromCurrent")) {
                objProxy.realmSet$distanceFromCurrent(null);
            } else {
                objProxy.realmSet$distanceFromCurrent((double) json.getDouble("distanceFromCurrent"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("number")) {
            if (json.isNull("number")) {
                objProxy.realmSet$number(null);
            } else {
                objProxy.realmSet$number((String) json.getString("number"));
            }
        }
        if (json.has("reference")) {
            if (json.isNull("reference")) {
                objProxy.realmSet$reference(null);
            } else {
                objProxy.realmSet$reference((String) json.getString("reference"));
            }
        }
        // Returns the managed object. For an update this is a proxy of the existing row, and its
        // fields that were absent from the JSON keep their earlier values.
        return obj;
    }

    /**
     * Parses one JSON object from the reader into a new unmanaged RMDocketGroup, then copies it in
     * with copyToRealmOrUpdate, so a guid already present updates that row and a new guid adds
     * one. Unknown names are skipped. A missing guid is detected only after the whole object has
     * been read, and then IllegalArgumentException is thrown instead of the copy-in.
     */
    @SuppressWarnings("cast")
    public static RMDocketGroup createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final RMDocketGroup obj = new RMDocketGroup();
        final nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null guid is accepted and still counts as present; only the absence of the name
            // makes the check after the loop throw.
            if (name.equals("guid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$guid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$guid(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("updatedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$updatedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // A number token is taken as milliseconds since the epoch, but it is stored
                    // only when it is 0 or more. -1 is consumed and leaves updatedAt as the new
                    // object had it, while 0 stores the epoch itself.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$updatedAt(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$updatedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dockets")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dockets(null);
                } else {
                    // A fresh list is set before reading, so items can be appended through the
                    // getter; an empty JSON array yields an empty list rather than null.
                    objProxy.realmSet$dockets(new RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is read from the same reader. The nested call consumes the
                        // element's whole object before the loop checks hasNext again.
                        nz.co.pelnerel.android.backend.realmModels.RMDocket item = nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$dockets().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("status")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$status((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$status(null);
                }
            } else if (name.equals("pickupDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pickupDateTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$pickupDateTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$pickupDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("deliveryDateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$deliveryDateTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$deliveryDateTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$deliveryDateTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("pickupPlaceGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pickupPlaceGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pickupPlaceGuid(null);
                }
            } else if (name.equals("pickupAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pickupAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pickupAddress(null);
                }
            } else if (name.equals("accountGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$accountGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$accountGuid(null);
                }
            } else if (name.equals("pickupAddressName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pickupAddressName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pickupAddressName(null);
                }
            } else if (name.equals("pickupAddress1")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pickupAddress1((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pickupAddress1(null);
                }
            } else if (name.equals("pickupAddress2")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pickupAddress2((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pickupAddress2(null);
                }
            } else if (name.equals("pickupCityTown")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pickupCityTown((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pickupCityTown(null);
                }
            } else if (name.equals("pickupPostCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pickupPostCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pickupPostCode(null);
                }
            } else if (name.equals("deliveryPlaceGuid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deliveryPlaceGuid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deliveryPlaceGuid(null);
                }
            } else if (name.equals("deliveryAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deliveryAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deliveryAddress(null);
                }
            } else if (name.equals("deliveryAddressName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deliveryAddressName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deliveryAddressName(null);
                }
            } else if (name.equals("deliveryAddress1")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deliveryAddress1((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deliveryAddress1(null);
                }
            } else if (name.equals("deliveryAddress2")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deliveryAddress2((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deliveryAddress2(null);
                }
            } else if (name.equals("deliveryCityTown")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deliveryCityTown((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deliveryCityTown(null);
                }
            } else if (name.equals("deliveryPostCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deliveryPostCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deliveryPostCode(null);
                }
            } else if (name.equals("pickupLatitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pickupLatitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pickupLatitude(null);
                }
            } else if (name.equals("pickupLongitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pickupLongitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pickupLongitude(null);
                }
            } else if (name.equals("pickupAltitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pickupAltitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pickupAltitude(null);
                }
            } else if (name.equals("deliveryLatitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deliveryLatitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deliveryLatitude(null);
                }
            } else if (name.equals("deliveryLongitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deliveryLongitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deliveryLongitude(null);
                }
            } else if (name.equals("deliveryAltitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deliveryAltitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deliveryAltitude(null);
                }
            } else if (name.equals("distanceFromCurrent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$distanceFromCurrent((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$distanceFromCurrent(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("number")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$number((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$number(null);
                }
            } else if (name.equals("reference")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$reference((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$reference(null);
                }
            } else {
                // Names outside the schema are consumed with skipValue, so the reader stays
                // aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the reader has already moved past the object even when this
        // throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
        }
        // Until this call everything read lives only in the unmanaged object; this is where the
        // row is created or updated.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The thread-local context is filled for
     * realm$injectObjectContext with acceptDefaultValue false and no excluded fields, and is
     * cleared right after construction so the next proxy built on this thread does not see this
     * row.
     */
    static nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        List<String> emptyList = Collections.emptyList();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RMDocketGroup.class), false, emptyList);
        nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy obj = new nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed RMDocketGroup for object. A live proxy from another thread is rejected,
     * one from the same Realm file is returned as is, and one already handled in this call tree
     * comes from cache. With update true, a stored row with the same guid is updated in place;
     * otherwise a new row is made by copy.
     */
    public static RMDocketGroup copyOrUpdate(Realm realm, RMDocketGroupColumnInfo columnInfo,
        RMDocketGroup object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // Frozen objects skip these checks and fall through to the lookup and copy below, even
        // when they come from this same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same Realm file, so the object is already managed here
                // and needs no copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the managed objects made for them, so an object reached
        // twice through dockets links is handled only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RMDocketGroup) cachedRealmObject;
        }

        nz.co.pelnerel.android.backend.realmModels.RMDocketGroup realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RMDocketGroup.class);
            long pkColumnKey = columnInfo.guidColKey;
            long rowIndex = Table.NO_MATCH;
            String value = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$guid();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // No stored row has this guid, so the code falls back to copy, which inserts a new
            // one.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy();
                    // Cached before update runs, so a link cycle that leads back to this object
                    // resolves to the same target row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, update true with the guid found calls update(); update true with the guid
        // missing, or update false, calls copy().
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts a new row for newObject. All 30 non-link values are gathered in an OsObjectBuilder
     * and written by createNewObject. The new row is then wrapped and cached, and the dockets are
     * linked last.
     */
    public static RMDocketGroup copy(Realm realm, RMDocketGroupColumnInfo columnInfo,
        RMDocketGroup newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // A second visit within the same call tree returns the object made on the first visit.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RMDocketGroup) cachedRealmObject;
        }

        nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) newObject;

        Table table = realm.getTable(RMDocketGroup.class);
        // The caller's ImportFlag set is passed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
        builder.addString(columnInfo.statusColKey, realmObjectSource.realmGet$status());
        builder.addDate(columnInfo.pickupDateTimeColKey, realmObjectSource.realmGet$pickupDateTime());
        builder.addDate(columnInfo.deliveryDateTimeColKey, realmObjectSource.realmGet$deliveryDateTime());
        builder.addString(columnInfo.pickupPlaceGuidColKey, realmObjectSource.realmGet$pickupPlaceGuid());
        builder.addString(columnInfo.pickupAddressColKey, realmObjectSource.realmGet$pickupAddress());
        builder.addString(columnInfo.accountGuidColKey, realmObjectSource.realmGet$accountGuid());
        builder.addString(columnInfo.pickupAddressNameColKey, realmObjectSource.realmGet$pickupAddressName());
        builder.addString(columnInfo.pickupAddress1ColKey, realmObjectSource.realmGet$pickupAddress1());
        builder.addString(columnInfo.pickupAddress2ColKey, realmObjectSource.realmGet$pickupAddress2());
        builder.addString(columnInfo.pickupCityTownColKey, realmObjectSource.realmGet$pickupCityTown());
        builder.addString(columnInfo.pickupPostCodeColKey, realmObjectSource.realmGet$pickupPostCode());
        builder.addString(columnInfo.deliveryPlaceGuidColKey, realmObjectSource.realmGet$deliveryPlaceGuid());
        builder.addString(columnInfo.deliveryAddressColKey, realmObjectSource.realmGet$deliveryAddress());
        builder.addString(columnInfo.deliveryAddressNameColKey, realmObjectSource.realmGet$deliveryAddressName());
        builder.addString(columnInfo.deliveryAddress1ColKey, realmObjectSource.realmGet$deliveryAddress1());
        builder.addString(columnInfo.deliveryAddress2ColKey, realmObjectSource.realmGet$deliveryAddress2());
        builder.addString(columnInfo.deliveryCityTownColKey, realmObjectSource.realmGet$deliveryCityTown());
        builder.addString(columnInfo.deliveryPostCodeColKey, realmObjectSource.realmGet$deliveryPostCode());
        builder.addDouble(columnInfo.pickupLatitudeColKey, realmObjectSource.realmGet$pickupLatitude());
        builder.addDouble(columnInfo.pickupLongitudeColKey, realmObjectSource.realmGet$pickupLongitude());
        builder.addDouble(columnInfo.pickupAltitudeColKey, realmObjectSource.realmGet$pickupAltitude());
        builder.addDouble(columnInfo.deliveryLatitudeColKey, realmObjectSource.realmGet$deliveryLatitude());
        builder.addDouble(columnInfo.deliveryLongitudeColKey, realmObjectSource.realmGet$deliveryLongitude());
        builder.addDouble(columnInfo.deliveryAltitudeColKey, realmObjectSource.realmGet$deliveryAltitude());
        builder.addDouble(columnInfo.distanceFromCurrentColKey, realmObjectSource.realmGet$distanceFromCurrent());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.numberColKey, realmObjectSource.realmGet$number());
        builder.addString(columnInfo.referenceColKey, realmObjectSource.realmGet$reference());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> dockets = realmObjectSource.realmGet$dockets();
        // A null list on the source leaves the new row's list untouched; otherwise the new row's
        // list is cleared and then refilled in source order.
        if (dockets != null) {
            RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> docketsRealmList = realmObjectCopy.realmGet$dockets();
            // Clearing first ensures the list ends up with exactly the source's elements.
            docketsRealmList.clear();
            for (int i = 0; i < dockets.size(); i++) {
                nz.co.pelnerel.android.backend.realmModels.RMDocket docketsItem = dockets.get(i);
                // An element already copied in this call tree is reused. Otherwise it is copied or
                // updated through the RMDocket proxy with the caller's update flag, using column
                // info fetched from the schema.
                nz.co.pelnerel.android.backend.realmModels.RMDocket cachedocketsItem = (nz.co.pelnerel.android.backend.realmModels.RMDocket) cache.get(docketsItem);
                if (cachedocketsItem != null) {
                    docketsRealmList.add(cachedocketsItem);
                } else {
                    docketsRealmList.add(nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.copyOrUpdate(realm, (nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.RMDocketColumnInfo) realm.getSchema().getColumnInfo(nz.co.pelnerel.android.backend.realmModels.RMDocket.class), docketsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row without creating a proxy and returns the row's object key. An
     * object already managed by this Realm file returns its existing key. Otherwise the guid must
     * not already exist; if it does, throwDuplicatePrimaryKeyException is called. Only non-null
     * values are written, because a freshly created row has nothing to overwrite.
     */
    public static long insert(Realm realm, RMDocketGroup object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Compares Realm file paths. A proxy of another file, or a frozen proxy, is read field
            // by field and written as a new row.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMDocketGroup.class);
        long tableNativePtr = table.getNativePtr();
        RMDocketGroupColumnInfo columnInfo = (RMDocketGroupColumnInfo) realm.getSchema().getColumnInfo(RMDocketGroup.class);
        long pkColumnKey = columnInfo.guidColKey;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$guid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey creates the row and sets guid in one step, which is why guid
            // is not written again below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the dockets are inserted, so any later lookup of this object in cache
        // during the same call tree gets this key.
        cache.put(object, rowIndex);
        Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        }
        RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> dockets = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$dockets();
        if (dockets != null) {
            // The OsList is opened on the new row's dockets column. Each element's row key comes
            // from cache or from inserting the element through the RMDocket proxy, and the keys
            // are appended in source order.
            OsList docketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.docketsColKey);
            for (nz.co.pelnerel.android.backend.realmModels.RMDocket docketsItem : dockets) {
                Long cacheItemIndexdockets = cache.get(docketsItem);
                if (cacheItemIndexdockets == null) {
                    cacheItemIndexdockets = nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.insert(realm, docketsItem, cache);
                }
                docketsOsList.addRow(cacheItemIndexdockets);
            }
        }
        String realmGet$status = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
        }
        Date realmGet$pickupDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupDateTime();
        if (realmGet$pickupDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pickupDateTimeColKey, rowIndex, realmGet$pickupDateTime.getTime(), false);
        }
        Date realmGet$deliveryDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryDateTime();
        if (realmGet$deliveryDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deliveryDateTimeColKey, rowIndex, realmGet$deliveryDateTime.getTime(), false);
        }
        String realmGet$pickupPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupPlaceGuid();
        if (realmGet$pickupPlaceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupPlaceGuidColKey, rowIndex, realmGet$pickupPlaceGuid, false);
        }
        String realmGet$pickupAddress = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress();
        if (realmGet$pickupAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupAddressColKey, rowIndex, realmGet$pickupAddress, false);
        }
        String realmGet$accountGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$accountGuid();
        if (realmGet$accountGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, realmGet$accountGuid, false);
        }
        String realmGet$pickupAddressName = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddressName();
        if (realmGet$pickupAddressName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupAddressNameColKey, rowIndex, realmGet$pickupAddressName, false);
        }
        String realmGet$pickupAddress1 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress1();
        if (realmGet$pickupAddress1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupAddress1ColKey, rowIndex, realmGet$pickupAddress1, false);
        }
        String realmGet$pickupAddress2 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress2();
        if (realmGet$pickupAddress2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupAddress2ColKey, rowIndex, realmGet$pickupAddress2, false);
        }
        String realmGet$pickupCityTown = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupCityTown();
        if (realmGet$pickupCityTown != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupCityTownColKey, rowIndex, realmGet$pickupCityTown, false);
        }
        String realmGet$pickupPostCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupPostCode();
        if (realmGet$pickupPostCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupPostCodeColKey, rowIndex, realmGet$pickupPostCode, false);
        }
        String realmGet$deliveryPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryPlaceGuid();
        if (realmGet$deliveryPlaceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryPlaceGuidColKey, rowIndex, realmGet$deliveryPlaceGuid, false);
        }
        String realmGet$deliveryAddress = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress();
        if (realmGet$deliveryAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddressColKey, rowIndex, realmGet$deliveryAddress, false);
        }
        String realmGet$deliveryAddressName = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddressName();
        if (realmGet$deliveryAddressName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddressNameColKey, rowIndex, realmGet$deliveryAddressName, false);
        }
        String realmGet$deliveryAddress1 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress1();
        if (realmGet$deliveryAddress1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddress1ColKey, rowIndex, realmGet$deliveryAddress1, false);
        }
        String realmGet$deliveryAddress2 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress2();
        if (realmGet$deliveryAddress2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddress2ColKey, rowIndex, realmGet$deliveryAddress2, false);
        }
        String realmGet$deliveryCityTown = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryCityTown();
        if (realmGet$deliveryCityTown != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryCityTownColKey, rowIndex, realmGet$deliveryCityTown, false);
        }
        String realmGet$deliveryPostCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryPostCode();
        if (realmGet$deliveryPostCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryPostCodeColKey, rowIndex, realmGet$deliveryPostCode, false);
        }
        Double realmGet$pickupLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupLatitude();
        if (realmGet$pickupLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickupLatitudeColKey, rowIndex, realmGet$pickupLatitude, false);
        }
        Double realmGet$pickupLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupLongitude();
        if (realmGet$pickupLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickupLongitudeColKey, rowIndex, realmGet$pickupLongitude, false);
        }
        Double realmGet$pickupAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAltitude();
        if (realmGet$pickupAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickupAltitudeColKey, rowIndex, realmGet$pickupAltitude, false);
        }
        Double realmGet$deliveryLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryLatitude();
        if (realmGet$deliveryLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryLatitudeColKey, rowIndex, realmGet$deliveryLatitude, false);
        }
        Double realmGet$deliveryLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryLongitude();
        if (realmGet$deliveryLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryLongitudeColKey, rowIndex, realmGet$deliveryLongitude, false);
        }
        Double realmGet$deliveryAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAltitude();
        if (realmGet$deliveryAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryAltitudeColKey, rowIndex, realmGet$deliveryAltitude, false);
        }
        Double realmGet$distanceFromCurrent = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$distanceFromCurrent();
        if (realmGet$distanceFromCurrent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.distanceFromCurrentColKey, rowIndex, realmGet$distanceFromCurrent, false);
        }
        String realmGet$type = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        String realmGet$number = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
        }
        String realmGet$reference = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$reference();
        if (realmGet$reference != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.referenceColKey, rowIndex, realmGet$reference, false);
        }
        // The key identifies the new row in the table and is the same value recorded in cache
        // above.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are fetched once, then each
     * object goes through the same steps. Objects already in cache are skipped, and managed
     * objects of this file only have their key recorded. A guid that already exists in the table
     * leads to throwDuplicatePrimaryKeyException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RMDocketGroup.class);
        long tableNativePtr = table.getNativePtr();
        RMDocketGroupColumnInfo columnInfo = (RMDocketGroupColumnInfo) realm.getSchema().getColumnInfo(RMDocketGroup.class);
        long pkColumnKey = columnInfo.guidColKey;
        RealmModel object = null;
        while (objects.hasNext()) {
            // Every element is cast to RMDocketGroup, so an iterator that mixes in other model
            // types fails with ClassCastException.
            object = (RMDocketGroup) objects.next();
            // An object that appears twice in the iterator is written only once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$guid();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$updatedAt();
            if (realmGet$updatedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
            }
            RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> dockets = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$dockets();
            if (dockets != null) {
                OsList docketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.docketsColKey);
                for (nz.co.pelnerel.android.backend.realmModels.RMDocket docketsItem : dockets) {
                    Long cacheItemIndexdockets = cache.get(docketsItem);
                    if (cacheItemIndexdockets == null) {
                        cacheItemIndexdockets = nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.insert(realm, docketsItem, cache);
                    }
                    docketsOsList.addRow(cacheItemIndexdockets);
                }
            }
            String realmGet$status = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$status();
            if (realmGet$status != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
            }
            Date realmGet$pickupDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupDateTime();
            if (realmGet$pickupDateTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.pickupDateTimeColKey, rowIndex, realmGet$pickupDateTime.getTime(), false);
            }
            Date realmGet$deliveryDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryDateTime();
            if (realmGet$deliveryDateTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.deliveryDateTimeColKey, rowIndex, realmGet$deliveryDateTime.getTime(), false);
            }
            String realmGet$pickupPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupPlaceGuid();
            if (realmGet$pickupPlaceGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupPlaceGuidColKey, rowIndex, realmGet$pickupPlaceGuid, false);
            }
            String realmGet$pickupAddress = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress();
            if (realmGet$pickupAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupAddressColKey, rowIndex, realmGet$pickupAddress, false);
            }
            String realmGet$accountGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$accountGuid();
            if (realmGet$accountGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, realmGet$accountGuid, false);
            }
            String realmGet$pickupAddressName = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddressName();
            if (realmGet$pickupAddressName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupAddressNameColKey, rowIndex, realmGet$pickupAddressName, false);
            }
            String realmGet$pickupAddress1 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress1();
            if (realmGet$pickupAddress1 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupAddress1ColKey, rowIndex, realmGet$pickupAddress1, false);
            }
            String realmGet$pickupAddress2 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress2();
            if (realmGet$pickupAddress2 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupAddress2ColKey, rowIndex, realmGet$pickupAddress2, false);
            }
            String realmGet$pickupCityTown = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupCityTown();
            if (realmGet$pickupCityTown != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupCityTownColKey, rowIndex, realmGet$pickupCityTown, false);
            }
            String realmGet$pickupPostCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupPostCode();
            if (realmGet$pickupPostCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupPostCodeColKey, rowIndex, realmGet$pickupPostCode, false);
            }
            String realmGet$deliveryPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryPlaceGuid();
            if (realmGet$deliveryPlaceGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryPlaceGuidColKey, rowIndex, realmGet$deliveryPlaceGuid, false);
            }
            String realmGet$deliveryAddress = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress();
            if (realmGet$deliveryAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddressColKey, rowIndex, realmGet$deliveryAddress, false);
            }
            String realmGet$deliveryAddressName = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddressName();
            if (realmGet$deliveryAddressName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddressNameColKey, rowIndex, realmGet$deliveryAddressName, false);
            }
            String realmGet$deliveryAddress1 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress1();
            if (realmGet$deliveryAddress1 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddress1ColKey, rowIndex, realmGet$deliveryAddress1, false);
            }
            String realmGet$deliveryAddress2 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress2();
            if (realmGet$deliveryAddress2 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddress2ColKey, rowIndex, realmGet$deliveryAddress2, false);
            }
            String realmGet$deliveryCityTown = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryCityTown();
            if (realmGet$deliveryCityTown != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryCityTownColKey, rowIndex, realmGet$deliveryCityTown, false);
            }
            String realmGet$deliveryPostCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryPostCode();
            if (realmGet$deliveryPostCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryPostCodeColKey, rowIndex, realmGet$deliveryPostCode, false);
            }
            Double realmGet$pickupLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupLatitude();
            if (realmGet$pickupLatitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pickupLatitudeColKey, rowIndex, realmGet$pickupLatitude, false);
            }
            Double realmGet$pickupLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupLongitude();
            if (realmGet$pickupLongitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pickupLongitudeColKey, rowIndex, realmGet$pickupLongitude, false);
            }
            Double realmGet$pickupAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAltitude();
            if (realmGet$pickupAltitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pickupAltitudeColKey, rowIndex, realmGet$pickupAltitude, false);
            }
            Double realmGet$deliveryLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryLatitude();
            if (realmGet$deliveryLatitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryLatitudeColKey, rowIndex, realmGet$deliveryLatitude, false);
            }
            Double realmGet$deliveryLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryLongitude();
            if (realmGet$deliveryLongitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryLongitudeColKey, rowIndex, realmGet$deliveryLongitude, false);
            }
            Double realmGet$deliveryAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAltitude();
            if (realmGet$deliveryAltitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryAltitudeColKey, rowIndex, realmGet$deliveryAltitude, false);
            }
            Double realmGet$distanceFromCurrent = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$distanceFromCurrent();
            if (realmGet$distanceFromCurrent != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.distanceFromCurrentColKey, rowIndex, realmGet$distanceFromCurrent, false);
            }
            String realmGet$type = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            }
            String realmGet$number = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$number();
            if (realmGet$number != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
            }
            String realmGet$reference = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$reference();
            if (realmGet$reference != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.referenceColKey, rowIndex, realmGet$reference, false);
            }
        }
    }

    /**
     * Like insert, but a stored row with the same guid is reused instead of rejected, and every
     * column is written, nulls included, so the row ends up mirroring object exactly. For example,
     * a stored status "open" and a null status on object leaves the cell empty.
     */
    public static long insertOrUpdate(Realm realm, RMDocketGroup object,
        Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RMDocketGroup.class);
        long tableNativePtr = table.getNativePtr();
        RMDocketGroupColumnInfo columnInfo = (RMDocketGroupColumnInfo) realm.getSchema().getColumnInfo(RMDocketGroup.class);
        long pkColumnKey = columnInfo.guidColKey;
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$guid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing guid creates a row; an existing row is overwritten in place below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        } else {
            // An explicit null is needed here, unlike in insert, because a reused row may still
            // hold an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
        }
        // Opened before the source list is read, so its current size can be compared with the new
        // one.
        OsList docketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.docketsColKey);
        RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> dockets = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$dockets();
        // Matching sizes rewrite links by position: 2 stored and 2 new gives two setRow calls. Any
        // other size, or a null source list, empties the list first, and a null list then leaves
        // it empty: 3 stored and null gives an empty list.
        if (dockets != null && dockets.size() == docketsOsList.size()) {
            int objectCount = dockets.size();
            for (int i = 0; i < objectCount; i++) {
                nz.co.pelnerel.android.backend.realmModels.RMDocket docketsItem = dockets.get(i);
                Long cacheItemIndexdockets = cache.get(docketsItem);
                if (cacheItemIndexdockets == null) {
                    // Elements not yet handled in this call tree are inserted or updated through
                    // the RMDocket proxy, which returns the row key to link.
                    cacheItemIndexdockets = nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.insertOrUpdate(realm, docketsItem, cache);
                }
                docketsOsList.setRow(i, cacheItemIndexdockets);
            }
        } else {
            docketsOsList.removeAll();
            if (dockets != null) {
                for (nz.co.pelnerel.android.backend.realmModels.RMDocket docketsItem : dockets) {
                    Long cacheItemIndexdockets = cache.get(docketsItem);
                    if (cacheItemIndexdockets == null) {
                        cacheItemIndexdockets = nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.insertOrUpdate(realm, docketsItem, cache);
                    }
                    docketsOsList.addRow(cacheItemIndexdockets);
                }
            }
        }
        String realmGet$status = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
        }
        Date realmGet$pickupDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupDateTime();
        if (realmGet$pickupDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.pickupDateTimeColKey, rowIndex, realmGet$pickupDateTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupDateTimeColKey, rowIndex, false);
        }
        Date realmGet$deliveryDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryDateTime();
        if (realmGet$deliveryDateTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.deliveryDateTimeColKey, rowIndex, realmGet$deliveryDateTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryDateTimeColKey, rowIndex, false);
        }
        String realmGet$pickupPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupPlaceGuid();
        if (realmGet$pickupPlaceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupPlaceGuidColKey, rowIndex, realmGet$pickupPlaceGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupPlaceGuidColKey, rowIndex, false);
        }
        String realmGet$pickupAddress = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress();
        if (realmGet$pickupAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupAddressColKey, rowIndex, realmGet$pickupAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupAddressColKey, rowIndex, false);
        }
        String realmGet$accountGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$accountGuid();
        if (realmGet$accountGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, realmGet$accountGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, false);
        }
        String realmGet$pickupAddressName = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddressName();
        if (realmGet$pickupAddressName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupAddressNameColKey, rowIndex, realmGet$pickupAddressName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupAddressNameColKey, rowIndex, false);
        }
        String realmGet$pickupAddress1 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress1();
        if (realmGet$pickupAddress1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupAddress1ColKey, rowIndex, realmGet$pickupAddress1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupAddress1ColKey, rowIndex, false);
        }
        String realmGet$pickupAddress2 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress2();
        if (realmGet$pickupAddress2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupAddress2ColKey, rowIndex, realmGet$pickupAddress2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupAddress2ColKey, rowIndex, false);
        }
        String realmGet$pickupCityTown = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupCityTown();
        if (realmGet$pickupCityTown != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupCityTownColKey, rowIndex, realmGet$pickupCityTown, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupCityTownColKey, rowIndex, false);
        }
        String realmGet$pickupPostCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupPostCode();
        if (realmGet$pickupPostCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pickupPostCodeColKey, rowIndex, realmGet$pickupPostCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupPostCodeColKey, rowIndex, false);
        }
        String realmGet$deliveryPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryPlaceGuid();
        if (realmGet$deliveryPlaceGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryPlaceGuidColKey, rowIndex, realmGet$deliveryPlaceGuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryPlaceGuidColKey, rowIndex, false);
        }
        String realmGet$deliveryAddress = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress();
        if (realmGet$deliveryAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddressColKey, rowIndex, realmGet$deliveryAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryAddressColKey, rowIndex, false);
        }
        String realmGet$deliveryAddressName = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddressName();
        if (realmGet$deliveryAddressName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddressNameColKey, rowIndex, realmGet$deliveryAddressName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryAddressNameColKey, rowIndex, false);
        }
        String realmGet$deliveryAddress1 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress1();
        if (realmGet$deliveryAddress1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddress1ColKey, rowIndex, realmGet$deliveryAddress1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryAddress1ColKey, rowIndex, false);
        }
        String realmGet$deliveryAddress2 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress2();
        if (realmGet$deliveryAddress2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddress2ColKey, rowIndex, realmGet$deliveryAddress2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryAddress2ColKey, rowIndex, false);
        }
        String realmGet$deliveryCityTown = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryCityTown();
        if (realmGet$deliveryCityTown != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryCityTownColKey, rowIndex, realmGet$deliveryCityTown, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryCityTownColKey, rowIndex, false);
        }
        String realmGet$deliveryPostCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryPostCode();
        if (realmGet$deliveryPostCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deliveryPostCodeColKey, rowIndex, realmGet$deliveryPostCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryPostCodeColKey, rowIndex, false);
        }
        Double realmGet$pickupLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupLatitude();
        if (realmGet$pickupLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickupLatitudeColKey, rowIndex, realmGet$pickupLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupLatitudeColKey, rowIndex, false);
        }
        Double realmGet$pickupLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupLongitude();
        if (realmGet$pickupLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickupLongitudeColKey, rowIndex, realmGet$pickupLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupLongitudeColKey, rowIndex, false);
        }
        Double realmGet$pickupAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAltitude();
        if (realmGet$pickupAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pickupAltitudeColKey, rowIndex, realmGet$pickupAltitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pickupAltitudeColKey, rowIndex, false);
        }
        Double realmGet$deliveryLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryLatitude();
        if (realmGet$deliveryLatitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryLatitudeColKey, rowIndex, realmGet$deliveryLatitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryLatitudeColKey, rowIndex, false);
        }
        Double realmGet$deliveryLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryLongitude();
        if (realmGet$deliveryLongitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryLongitudeColKey, rowIndex, realmGet$deliveryLongitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryLongitudeColKey, rowIndex, false);
        }
        Double realmGet$deliveryAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAltitude();
        if (realmGet$deliveryAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryAltitudeColKey, rowIndex, realmGet$deliveryAltitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deliveryAltitudeColKey, rowIndex, false);
        }
        Double realmGet$distanceFromCurrent = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$distanceFromCurrent();
        if (realmGet$distanceFromCurrent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.distanceFromCurrentColKey, rowIndex, realmGet$distanceFromCurrent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distanceFromCurrentColKey, rowIndex, false);
        }
        String realmGet$type = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        String realmGet$number = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberColKey, rowIndex, false);
        }
        String realmGet$reference = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$reference();
        if (realmGet$reference != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.referenceColKey, rowIndex, realmGet$reference, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.referenceColKey, rowIndex, false);
        }
        // The key of the reused or newly created row, also recorded in cache.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the table and column info fetched once. Objects already in
     * cache, and managed objects of this Realm file, are skipped once their key is known. Each
     * remaining object reuses or creates its row and has every column rewritten, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
        Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RMDocketGroup.class);
        long tableNativePtr = table.getNativePtr();
        RMDocketGroupColumnInfo columnInfo = (RMDocketGroupColumnInfo) realm.getSchema().getColumnInfo(RMDocketGroup.class);
        long pkColumnKey = columnInfo.guidColKey;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RMDocketGroup) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$guid();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$updatedAt();
            if (realmGet$updatedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
            }
            OsList docketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.docketsColKey);
            RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> dockets = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$dockets();
            // Same choice between positional overwrite and rebuild as in the single-object form.
            if (dockets != null && dockets.size() == docketsOsList.size()) {
                int objectCount = dockets.size();
                for (int i = 0; i < objectCount; i++) {
                    nz.co.pelnerel.android.backend.realmModels.RMDocket docketsItem = dockets.get(i);
                    Long cacheItemIndexdockets = cache.get(docketsItem);
                    if (cacheItemIndexdockets == null) {
                        cacheItemIndexdockets = nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.insertOrUpdate(realm, docketsItem, cache);
                    }
                    docketsOsList.setRow(i, cacheItemIndexdockets);
                }
            } else {
                docketsOsList.removeAll();
                if (dockets != null) {
                    for (nz.co.pelnerel.android.backend.realmModels.RMDocket docketsItem : dockets) {
                        Long cacheItemIndexdockets = cache.get(docketsItem);
                        if (cacheItemIndexdockets == null) {
                            cacheItemIndexdockets = nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.insertOrUpdate(realm, docketsItem, cache);
                        }
                        docketsOsList.addRow(cacheItemIndexdockets);
                    }
                }
            }
            String realmGet$status = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$status();
            if (realmGet$status != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statusColKey, rowIndex, realmGet$status, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusColKey, rowIndex, false);
            }
            Date realmGet$pickupDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupDateTime();
            if (realmGet$pickupDateTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.pickupDateTimeColKey, rowIndex, realmGet$pickupDateTime.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupDateTimeColKey, rowIndex, false);
            }
            Date realmGet$deliveryDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryDateTime();
            if (realmGet$deliveryDateTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.deliveryDateTimeColKey, rowIndex, realmGet$deliveryDateTime.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryDateTimeColKey, rowIndex, false);
            }
            String realmGet$pickupPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupPlaceGuid();
            if (realmGet$pickupPlaceGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupPlaceGuidColKey, rowIndex, realmGet$pickupPlaceGuid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupPlaceGuidColKey, rowIndex, false);
            }
            String realmGet$pickupAddress = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress();
            if (realmGet$pickupAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupAddressColKey, rowIndex, realmGet$pickupAddress, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupAddressColKey, rowIndex, false);
            }
            String realmGet$accountGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$accountGuid();
            if (realmGet$accountGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, realmGet$accountGuid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accountGuidColKey, rowIndex, false);
            }
            String realmGet$pickupAddressName = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddressName();
            if (realmGet$pickupAddressName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupAddressNameColKey, rowIndex, realmGet$pickupAddressName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupAddressNameColKey, rowIndex, false);
            }
            String realmGet$pickupAddress1 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress1();
            if (realmGet$pickupAddress1 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupAddress1ColKey, rowIndex, realmGet$pickupAddress1, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupAddress1ColKey, rowIndex, false);
            }
            String realmGet$pickupAddress2 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAddress2();
            if (realmGet$pickupAddress2 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupAddress2ColKey, rowIndex, realmGet$pickupAddress2, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupAddress2ColKey, rowIndex, false);
            }
            String realmGet$pickupCityTown = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupCityTown();
            if (realmGet$pickupCityTown != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupCityTownColKey, rowIndex, realmGet$pickupCityTown, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupCityTownColKey, rowIndex, false);
            }
            String realmGet$pickupPostCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupPostCode();
            if (realmGet$pickupPostCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pickupPostCodeColKey, rowIndex, realmGet$pickupPostCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupPostCodeColKey, rowIndex, false);
            }
            String realmGet$deliveryPlaceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryPlaceGuid();
            if (realmGet$deliveryPlaceGuid != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryPlaceGuidColKey, rowIndex, realmGet$deliveryPlaceGuid, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryPlaceGuidColKey, rowIndex, false);
            }
            String realmGet$deliveryAddress = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress();
            if (realmGet$deliveryAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddressColKey, rowIndex, realmGet$deliveryAddress, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryAddressColKey, rowIndex, false);
            }
            String realmGet$deliveryAddressName = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddressName();
            if (realmGet$deliveryAddressName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddressNameColKey, rowIndex, realmGet$deliveryAddressName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryAddressNameColKey, rowIndex, false);
            }
            String realmGet$deliveryAddress1 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress1();
            if (realmGet$deliveryAddress1 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddress1ColKey, rowIndex, realmGet$deliveryAddress1, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryAddress1ColKey, rowIndex, false);
            }
            String realmGet$deliveryAddress2 = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAddress2();
            if (realmGet$deliveryAddress2 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryAddress2ColKey, rowIndex, realmGet$deliveryAddress2, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryAddress2ColKey, rowIndex, false);
            }
            String realmGet$deliveryCityTown = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryCityTown();
            if (realmGet$deliveryCityTown != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryCityTownColKey, rowIndex, realmGet$deliveryCityTown, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryCityTownColKey, rowIndex, false);
            }
            String realmGet$deliveryPostCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryPostCode();
            if (realmGet$deliveryPostCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deliveryPostCodeColKey, rowIndex, realmGet$deliveryPostCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryPostCodeColKey, rowIndex, false);
            }
            Double realmGet$pickupLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupLatitude();
            if (realmGet$pickupLatitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pickupLatitudeColKey, rowIndex, realmGet$pickupLatitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupLatitudeColKey, rowIndex, false);
            }
            Double realmGet$pickupLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupLongitude();
            if (realmGet$pickupLongitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pickupLongitudeColKey, rowIndex, realmGet$pickupLongitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupLongitudeColKey, rowIndex, false);
            }
            Double realmGet$pickupAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$pickupAltitude();
            if (realmGet$pickupAltitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pickupAltitudeColKey, rowIndex, realmGet$pickupAltitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pickupAltitudeColKey, rowIndex, false);
            }
            Double realmGet$deliveryLatitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryLatitude();
            if (realmGet$deliveryLatitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryLatitudeColKey, rowIndex, realmGet$deliveryLatitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryLatitudeColKey, rowIndex, false);
            }
            Double realmGet$deliveryLongitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryLongitude();
            if (realmGet$deliveryLongitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryLongitudeColKey, rowIndex, realmGet$deliveryLongitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryLongitudeColKey, rowIndex, false);
            }
            Double realmGet$deliveryAltitude = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$deliveryAltitude();
            if (realmGet$deliveryAltitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryAltitudeColKey, rowIndex, realmGet$deliveryAltitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deliveryAltitudeColKey, rowIndex, false);
            }
            Double realmGet$distanceFromCurrent = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$distanceFromCurrent();
            if (realmGet$distanceFromCurrent != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.distanceFromCurrentColKey, rowIndex, realmGet$distanceFromCurrent, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.distanceFromCurrentColKey, rowIndex, false);
            }
            String realmGet$type = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
            }
            String realmGet$number = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$number();
            if (realmGet$number != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numberColKey, rowIndex, false);
            }
            String realmGet$reference = ((nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) object).realmGet$reference();
            if (realmGet$reference != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.referenceColKey, rowIndex, realmGet$reference, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.referenceColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed RMDocketGroup, following dockets links down to
     * maxDepth. It returns null when the depth is exceeded or realmObject is null. cache maps each
     * managed object to its copy and to the shallowest depth at which it was copied, so an element
     * shared by several lists becomes a shared copy.
     */
    public static RMDocketGroup createDetachedCopy(RMDocketGroup realmObject, int currentDepth,
        int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        nz.co.pelnerel.android.backend.realmModels.RMDocketGroup unmanagedObject;
        // Reached again at the same or a deeper depth, the earlier copy already holds as many
        // levels as this visit could add, so it is returned. Reached at a shallower depth, for
        // example first at depth 2 and now at 1, the same instance is refilled below with one more
        // level of links and minDepth is lowered.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth
            if (currentDepth >= cachedObject.minDepth) {
                return (nz.co.pelnerel.android.backend.realmModels.RMDocketGroup) cachedObject.object;
            }
            unmanagedObject = (nz.co.pelnerel.android.backend.realmModels.RMDocketGroup) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new nz.co.pelnerel.android.backend.realmModels.RMDocketGroup();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface unmanagedCopy = (nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) unmanagedObject;
        nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface realmSource = (nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Scalar values are read from the managed row through the proxy getters and passed to the
        // copy's setters in schema order.
        unmanagedCopy.realmSet$guid(realmSource.realmGet$guid());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());

        // Deep copy of dockets
        if (currentDepth == maxDepth) {
            // At the depth limit the links are not followed and the copy's dockets is null; with
            // maxDepth 0, for example, the top object gets null dockets.
            unmanagedCopy.realmSet$dockets(null);
        } else {
            // Below the limit each element is copied at currentDepth + 1 into a new unmanaged
            // list, keeping the source order.
            RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> managedDocketsList = realmSource.realmGet$dockets();
            RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> unmanagedDocketsList = new RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket>();
            unmanagedCopy.realmSet$dockets(unmanagedDocketsList);
            int nextDepth = currentDepth + 1;
            int size = managedDocketsList.size();
            for (int i = 0; i < size; i++) {
                // The shared cache is passed through, so an RMDocket reachable from several places
                // follows the same reuse rules as this object.
                nz.co.pelnerel.android.backend.realmModels.RMDocket item = nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.createDetachedCopy(managedDocketsList.get(i), nextDepth, maxDepth, cache);
                unmanagedDocketsList.add(item);
            }
        }

        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$pickupDateTime(realmSource.realmGet$pickupDateTime());
        unmanagedCopy.realmSet$deliveryDateTime(realmSource.realmGet$deliveryDateTime());
        unmanagedCopy.realmSet$pickupPlaceGuid(realmSource.realmGet$pickupPlaceGuid());
        unmanagedCopy.realmSet$pickupAddress(realmSource.realmGet$pickupAddress());
        unmanagedCopy.realmSet$accountGuid(realmSource.realmGet$accountGuid());
        unmanagedCopy.realmSet$pickupAddressName(realmSource.realmGet$pickupAddressName());
        unmanagedCopy.realmSet$pickupAddress1(realmSource.realmGet$pickupAddress1());
        unmanagedCopy.realmSet$pickupAddress2(realmSource.realmGet$pickupAddress2());
        unmanagedCopy.realmSet$pickupCityTown(realmSource.realmGet$pickupCityTown());
        unmanagedCopy.realmSet$pickupPostCode(realmSource.realmGet$pickupPostCode());
        unmanagedCopy.realmSet$deliveryPlaceGuid(realmSource.realmGet$deliveryPlaceGuid());
        unmanagedCopy.realmSet$deliveryAddress(realmSource.realmGet$deliveryAddress());
        unmanagedCopy.realmSet$deliveryAddressName(realmSource.realmGet$deliveryAddressName());
        unmanagedCopy.realmSet$deliveryAddress1(realmSource.realmGet$deliveryAddress1());
        unmanagedCopy.realmSet$deliveryAddress2(realmSource.realmGet$deliveryAddress2());
        unmanagedCopy.realmSet$deliveryCityTown(realmSource.realmGet$deliveryCityTown());
        unmanagedCopy.realmSet$deliveryPostCode(realmSource.realmGet$deliveryPostCode());
        unmanagedCopy.realmSet$pickupLatitude(realmSource.realmGet$pickupLatitude());
        unmanagedCopy.realmSet$pickupLongitude(realmSource.realmGet$pickupLongitude());
        unmanagedCopy.realmSet$pickupAltitude(realmSource.realmGet$pickupAltitude());
        unmanagedCopy.realmSet$deliveryLatitude(realmSource.realmGet$deliveryLatitude());
        unmanagedCopy.realmSet$deliveryLongitude(realmSource.realmGet$deliveryLongitude());
        unmanagedCopy.realmSet$deliveryAltitude(realmSource.realmGet$deliveryAltitude());
        unmanagedCopy.realmSet$distanceFromCurrent(realmSource.realmGet$distanceFromCurrent());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$number(realmSource.realmGet$number());
        unmanagedCopy.realmSet$reference(realmSource.realmGet$reference());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value from newObject, nulls
     * included. The values and the converted dockets list go into an OsObjectBuilder, and
     * updateExistingTopLevelObject writes them in one step. Returns realmObject, the proxy of the
     * updated row.
     */
    static RMDocketGroup update(Realm realm, RMDocketGroupColumnInfo columnInfo,
        RMDocketGroup realmObject, RMDocketGroup newObject, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface realmObjectTarget = (nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) realmObject;
        nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface) newObject;
        Table table = realm.getTable(RMDocketGroup.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
        builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
        // Add all object references
        RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> docketsList = realmObjectSource.realmGet$dockets();
        // Each source element is taken from cache or passed to the RMDocket proxy's copyOrUpdate
        // with update true, so linked objects are updated as well as the top-level one.
        if (docketsList != null) {
            RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket> docketsManagedCopy = new RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket>();
            for (int i = 0; i < docketsList.size(); i++) {
                nz.co.pelnerel.android.backend.realmModels.RMDocket docketsItem = docketsList.get(i);
                nz.co.pelnerel.android.backend.realmModels.RMDocket cachedocketsItem = (nz.co.pelnerel.android.backend.realmModels.RMDocket) cache.get(docketsItem);
                if (cachedocketsItem != null) {
                    docketsManagedCopy.add(cachedocketsItem);
                } else {
                    docketsManagedCopy.add(nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.copyOrUpdate(realm, (nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxy.RMDocketColumnInfo) realm.getSchema().getColumnInfo(nz.co.pelnerel.android.backend.realmModels.RMDocket.class), docketsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.docketsColKey, docketsManagedCopy);
        } else {
            // A null source list is written as an empty list, which clears the stored links rather
            // than keeping them.
            builder.addObjectList(columnInfo.docketsColKey, new RealmList<nz.co.pelnerel.android.backend.realmModels.RMDocket>());
        }
        builder.addString(columnInfo.statusColKey, realmObjectSource.realmGet$status());
        builder.addDate(columnInfo.pickupDateTimeColKey, realmObjectSource.realmGet$pickupDateTime());
        builder.addDate(columnInfo.deliveryDateTimeColKey, realmObjectSource.realmGet$deliveryDateTime());
        builder.addString(columnInfo.pickupPlaceGuidColKey, realmObjectSource.realmGet$pickupPlaceGuid());
        builder.addString(columnInfo.pickupAddressColKey, realmObjectSource.realmGet$pickupAddress());
        builder.addString(columnInfo.accountGuidColKey, realmObjectSource.realmGet$accountGuid());
        builder.addString(columnInfo.pickupAddressNameColKey, realmObjectSource.realmGet$pickupAddressName());
        builder.addString(columnInfo.pickupAddress1ColKey, realmObjectSource.realmGet$pickupAddress1());
        builder.addString(columnInfo.pickupAddress2ColKey, realmObjectSource.realmGet$pickupAddress2());
        builder.addString(columnInfo.pickupCityTownColKey, realmObjectSource.realmGet$pickupCityTown());
        builder.addString(columnInfo.pickupPostCodeColKey, realmObjectSource.realmGet$pickupPostCode());
        builder.addString(columnInfo.deliveryPlaceGuidColKey, realmObjectSource.realmGet$deliveryPlaceGuid());
        builder.addString(columnInfo.deliveryAddressColKey, realmObjectSource.realmGet$deliveryAddress());
        builder.addString(columnInfo.deliveryAddressNameColKey, realmObjectSource.realmGet$deliveryAddressName());
        builder.addString(columnInfo.deliveryAddress1ColKey, realmObjectSource.realmGet$deliveryAddress1());
        builder.addString(columnInfo.deliveryAddress2ColKey, realmObjectSource.realmGet$deliveryAddress2());
        builder.addString(columnInfo.deliveryCityTownColKey, realmObjectSource.realmGet$deliveryCityTown());
        builder.addString(columnInfo.deliveryPostCodeColKey, realmObjectSource.realmGet$deliveryPostCode());
        builder.addDouble(columnInfo.pickupLatitudeColKey, realmObjectSource.realmGet$pickupLatitude());
        builder.addDouble(columnInfo.pickupLongitudeColKey, realmObjectSource.realmGet$pickupLongitude());
        builder.addDouble(columnInfo.pickupAltitudeColKey, realmObjectSource.realmGet$pickupAltitude());
        builder.addDouble(columnInfo.deliveryLatitudeColKey, realmObjectSource.realmGet$deliveryLatitude());
        builder.addDouble(columnInfo.deliveryLongitudeColKey, realmObjectSource.realmGet$deliveryLongitude());
        builder.addDouble(columnInfo.deliveryAltitudeColKey, realmObjectSource.realmGet$deliveryAltitude());
        builder.addDouble(columnInfo.distanceFromCurrentColKey, realmObjectSource.realmGet$distanceFromCurrent());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.numberColKey, realmObjectSource.realmGet$number());
        builder.addString(columnInfo.referenceColKey, realmObjectSource.realmGet$reference());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Lists each field as {name:value} inside "RMDocketGroup = proxy[...]", with "null" for empty
     * cells and only the element count for dockets, for example {dockets:RealmList<RMDocket>[3]}.
     * An invalid object, such as one whose row was deleted, gives "Invalid object" without reading
     * the row.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RMDocketGroup = proxy[");
        stringBuilder.append("{guid:");
        stringBuilder.append(realmGet$guid() != null ? realmGet$guid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dockets:");
        // Only the size is printed, so toString does not walk into the linked RMDocket rows.
        stringBuilder.append("RealmList<RMDocket>[").append(realmGet$dockets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupDateTime:");
        stringBuilder.append(realmGet$pickupDateTime() != null ? realmGet$pickupDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryDateTime:");
        stringBuilder.append(realmGet$deliveryDateTime() != null ? realmGet$deliveryDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupPlaceGuid:");
        stringBuilder.append(realmGet$pickupPlaceGuid() != null ? realmGet$pickupPlaceGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupAddress:");
        stringBuilder.append(realmGet$pickupAddress() != null ? realmGet$pickupAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountGuid:");
        stringBuilder.append(realmGet$accountGuid() != null ? realmGet$accountGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupAddressName:");
        stringBuilder.append(realmGet$pickupAddressName() != null ? realmGet$pickupAddressName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupAddress1:");
        stringBuilder.append(realmGet$pickupAddress1() != null ? realmGet$pickupAddress1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupAddress2:");
        stringBuilder.append(realmGet$pickupAddress2() != null ? realmGet$pickupAddress2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupCityTown:");
        stringBuilder.append(realmGet$pickupCityTown() != null ? realmGet$pickupCityTown() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupPostCode:");
        stringBuilder.append(realmGet$pickupPostCode() != null ? realmGet$pickupPostCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryPlaceGuid:");
        stringBuilder.append(realmGet$deliveryPlaceGuid() != null ? realmGet$deliveryPlaceGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryAddress:");
        stringBuilder.append(realmGet$deliveryAddress() != null ? realmGet$deliveryAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryAddressName:");
        stringBuilder.append(realmGet$deliveryAddressName() != null ? realmGet$deliveryAddressName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryAddress1:");
        stringBuilder.append(realmGet$deliveryAddress1() != null ? realmGet$deliveryAddress1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryAddress2:");
        stringBuilder.append(realmGet$deliveryAddress2() != null ? realmGet$deliveryAddress2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryCityTown:");
        stringBuilder.append(realmGet$deliveryCityTown() != null ? realmGet$deliveryCityTown() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryPostCode:");
        stringBuilder.append(realmGet$deliveryPostCode() != null ? realmGet$deliveryPostCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupLatitude:");
        stringBuilder.append(realmGet$pickupLatitude() != null ? realmGet$pickupLatitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupLongitude:");
        stringBuilder.append(realmGet$pickupLongitude() != null ? realmGet$pickupLongitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pickupAltitude:");
        stringBuilder.append(realmGet$pickupAltitude() != null ? realmGet$pickupAltitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryLatitude:");
        stringBuilder.append(realmGet$deliveryLatitude() != null ? realmGet$deliveryLatitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryLongitude:");
        stringBuilder.append(realmGet$deliveryLongitude() != null ? realmGet$deliveryLongitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryAltitude:");
        stringBuilder.append(realmGet$deliveryAltitude() != null ? realmGet$deliveryAltitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distanceFromCurrent:");
        stringBuilder.append(realmGet$distanceFromCurrent() != null ? realmGet$distanceFromCurrent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{number:");
        stringBuilder.append(realmGet$number() != null ? realmGet$number() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reference:");
        stringBuilder.append(realmGet$reference() != null ? realmGet$reference() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state; copyOrUpdate, insert and the dockets setter use it to read
     * another proxy's Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, table name and row key using the 17/31 scheme, so proxies of
     * one row in one file hash alike. The Realm version is left out, which keeps hashes consistent
     * with equals, since equal objects always share path, table and key.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its halves: key 5 gives 5 ^ 0 = 5, and key
        // 0x100000001 gives 1 ^ 1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they point to the same row key in the same table of the same
     * Realm file, at the same version and with the same frozen state. A frozen snapshot and a live
     * proxy of one row are therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged RMDocketGroup never equals a proxy, even when
        // the field values match.
        if (o == null || getClass() != o.getClass()) return false;
        nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy aRMDocketGroup = (nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRMDocketGroup.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing versions makes proxies of one row taken from Realm instances at different
        // versions unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRMDocketGroup.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRMDocketGroup.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
