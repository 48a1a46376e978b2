/*
 * Backs the RMDocketItem model with a Realm table row: this subclass reads and writes each of its
 * fourteen properties directly in the row, using the column keys held in RMDocketItemColumnInfo,
 * and its static helpers move data between unmanaged objects, JSON and the table. A proxy gets its
 * realm, row and column info from the thread-local BaseRealm.objectContext, which callers fill
 * just before construction and clear just after; realm$injectObjectContext copies them into
 * proxyState. The copy paths (copyOrUpdate, copy, update) go through OsObjectBuilder and return
 * managed proxies. The insert paths write native cells directly and return only object keys. The
 * string property guid is the primary key, and every lookup, duplicate check and update match uses
 * it.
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

import nz.co.pelnerel.android.backend.realmModels.RMDocketItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A managed view of one RMDocketItem row: it overrides every realmGet$/realmSet$ accessor so that
 * reads and writes go to the database row, not to the superclass's Java fields. It has no usable
 * state until realm$injectObjectContext has set columnInfo and proxyState, so instances are only
 * built inside an objectContext set/clear bracket.
 */
@SuppressWarnings("all")
public class nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy extends RMDocketItem
    implements RealmObjectProxy,
        nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface {

  /**
   * Maps each model property to its column key in the RMDocketItem table of one open schema.
   * Getters, setters, builders and native setters pass these keys as their column argument, so the
   * keys must come from the same schema as the table being written.
   */
  static final class RMDocketItemColumnInfo extends ColumnInfo {
    /**
     * Each key is assigned once by addColumnDetails in the schema constructor and then only
     * copied. A key left unset stays at the long default of zero.
     */
    long guidColKey;
    long dirtyColKey;
    long deleteColKey;
    long docketGuidColKey;
    long quantityColKey;
    long unitColKey;
    long codeColKey;
    long descriptionColKey;
    long productGuidColKey;
    long pickupSiteCodeColKey;
    long deliverySiteCodeColKey;
    long nameColKey;
    long weightColKey;
    long cubicColKey;

    RMDocketItemColumnInfo(OsSchemaInfo schemaInfo) {
      // The 14 passed to the base class is the number of column entries that follow: one
      // addColumnDetails call per property, matching the fourteen properties declared in
      // createExpectedObjectSchemaInfo.
      super(14);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RMDocketItem");
      // addColumnDetails records the Java field name against the internal column name and returns
      // the column key found in the schema. Both names are identical for every property here, so
      // the stored names match the Java field names exactly.
      this.guidColKey = addColumnDetails("guid", "guid", objectSchemaInfo);
      this.dirtyColKey = addColumnDetails("dirty", "dirty", objectSchemaInfo);
      this.deleteColKey = addColumnDetails("delete", "delete", objectSchemaInfo);
      this.docketGuidColKey = addColumnDetails("docketGuid", "docketGuid", objectSchemaInfo);
      this.quantityColKey = addColumnDetails("quantity", "quantity", objectSchemaInfo);
      this.unitColKey = addColumnDetails("unit", "unit", objectSchemaInfo);
      this.codeColKey = addColumnDetails("code", "code", objectSchemaInfo);
      this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
      this.productGuidColKey = addColumnDetails("productGuid", "productGuid", objectSchemaInfo);
      this.pickupSiteCodeColKey = addColumnDetails("pickupSiteCode", "pickupSiteCode", objectSchemaInfo);
      this.deliverySiteCodeColKey = addColumnDetails("deliverySiteCode", "deliverySiteCode", objectSchemaInfo);
      this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
      this.weightColKey = addColumnDetails("weight", "weight", objectSchemaInfo);
      this.cubicColKey = addColumnDetails("cubic", "cubic", objectSchemaInfo);
    }

    /**
     * Builds a snapshot of another column info: the base constructor copies the shared state and
     * the mutable flag, and copy(src, this) then copies the fourteen per-property keys.
     */
    RMDocketItemColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      // Used by the base class when it needs a mutable or immutable duplicate; it delegates to the
      // copy constructor so that the property keys come along.
      return new RMDocketItemColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // The casts assume both arguments are RMDocketItemColumnInfo; passing column info of any
      // other model throws ClassCastException.
      final RMDocketItemColumnInfo src = (RMDocketItemColumnInfo) rawSrc;
      final RMDocketItemColumnInfo dst = (RMDocketItemColumnInfo) rawDst;
      // Every key must be listed here. A property added to the class but left out of this list
      // would keep the value zero in every copy, and that copy would then point accessors at the
      // wrong column.
      dst.guidColKey = src.guidColKey;
      dst.dirtyColKey = src.dirtyColKey;
      dst.deleteColKey = src.deleteColKey;
      dst.docketGuidColKey = src.docketGuidColKey;
      dst.quantityColKey = src.quantityColKey;
      dst.unitColKey = src.unitColKey;
      dst.codeColKey = src.codeColKey;
      dst.descriptionColKey = src.descriptionColKey;
      dst.productGuidColKey = src.productGuidColKey;
      dst.pickupSiteCodeColKey = src.pickupSiteCodeColKey;
      dst.deliverySiteCodeColKey = src.deliverySiteCodeColKey;
      dst.nameColKey = src.nameColKey;
      dst.weightColKey = src.weightColKey;
      dst.cubicColKey = src.cubicColKey;
    }
  }

  private static final String NO_ALIAS = "";
  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
   * each call rather than rebuilding it.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only by realm$injectObjectContext from the thread-local context. Every accessor
   * dereferences it, so it must be set before the first property access.
   */
  private RMDocketItemColumnInfo columnInfo;
  /**
   * Null until realm$injectObjectContext runs. Its non-null value is also the marker that makes
   * injection run only once per instance.
   */
  private ProxyState<RMDocketItem> proxyState;

  /**
   * The body dereferences proxyState, so this constructor works only if realm$injectObjectContext
   * has already run during superclass construction, reading the context that the caller set just
   * before using new. Marking construction finished switches every setter from the construction
   * branch to the normal write branch, and makes any later realmSet$guid call throw.
   */
  nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // The early return makes repeated calls harmless: a second invocation never replaces the row
    // or realm that the first one bound.
    if (this.proxyState != null) {
      return;
    }
    // objectContext is per thread, so a proxy must be constructed on the same thread that filled
    // the context, and before that thread clears it.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (RMDocketItemColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<RMDocketItem>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // The accept-default flag decides whether setter calls made while the object is still under
    // construction reach the row or are ignored; newProxyInstance and the update lookups pass
    // false.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$guid() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.guidColKey);
  }

  @Override
  public void realmSet$guid(String value) {
    // This is the primary key, and it can only be set once when under construction.
    if (!proxyState.isUnderConstruction()) {
      // The validity check runs before the exception, so on a closed realm or a wrong thread the
      // caller sees that error and not the primary-key message.
      proxyState.getRealm$realm().checkIfValid();
      throw new RealmException("Primary key field 'guid' cannot be changed after object was created.");
    }
  }

  @SuppressWarnings("cast")
  @Override
  public Boolean realmGet$dirty() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.Boolean) (proxyState.getRow$realm().isNull(columnInfo.dirtyColKey) ? null : proxyState.getRow$realm().getBoolean(columnInfo.dirtyColKey));
  }

  @Override
  public void realmSet$dirty(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // With defaults refused, an assignment made during construction, for example by a field
        // initializer in the model, is dropped, so an existing row wrapped by newProxyInstance
        // keeps its stored value.
        return;
      }
      // Under construction, the write goes by table, column and object key; the trailing true
      // marks the value as a default, not as an explicit change.
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.dirtyColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setBoolean(columnInfo.dirtyColKey, row$realm.getObjectKey(), value, true);
      }
      return;
    }
    // This is the ordinary path for a fully built proxy. The realm must be valid on this thread,
    // and a Realm refuses to change the row outside a write transaction.
    proxyState.getRealm$realm().checkIfValid();
    // A null Boolean clears the cell. The schema declares dirty as not required, so the column
    // accepts null.
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.dirtyColKey);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.dirtyColKey, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public Boolean realmGet$delete() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.Boolean) (proxyState.getRow$realm().isNull(columnInfo.deleteColKey) ? null : proxyState.getRow$realm().getBoolean(columnInfo.deleteColKey));
  }

  @Override
  public void realmSet$delete(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.deleteColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setBoolean(columnInfo.deleteColKey, row$realm.getObjectKey(), value, true);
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

  @SuppressWarnings("cast")
  @Override
  public String realmGet$docketGuid() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.docketGuidColKey);
  }

  @Override
  public void realmSet$docketGuid(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.docketGuidColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setString(columnInfo.docketGuidColKey, row$realm.getObjectKey(), value, true);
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

  @SuppressWarnings("cast")
  @Override
  public Double realmGet$quantity() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.quantityColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.quantityColKey));
  }

  @Override
  public void realmSet$quantity(Double value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.quantityColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setDouble(columnInfo.quantityColKey, row$realm.getObjectKey(), value, true);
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

  @SuppressWarnings("cast")
  @Override
  public String realmGet$unit() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.unitColKey);
  }

  @Override
  public void realmSet$unit(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.unitColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setString(columnInfo.unitColKey, row$realm.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.unitColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.unitColKey, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$code() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.codeColKey);
  }

  @Override
  public void realmSet$code(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.codeColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setString(columnInfo.codeColKey, row$realm.getObjectKey(), value, true);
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

  @SuppressWarnings("cast")
  @Override
  public String realmGet$description() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
  }

  @Override
  public void realmSet$description(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.descriptionColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setString(columnInfo.descriptionColKey, row$realm.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.descriptionColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.descriptionColKey, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$productGuid() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productGuidColKey);
  }

  @Override
  public void realmSet$productGuid(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.productGuidColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setString(columnInfo.productGuidColKey, row$realm.getObjectKey(), value, true);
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

  @SuppressWarnings("cast")
  @Override
  public String realmGet$pickupSiteCode() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pickupSiteCodeColKey);
  }

  @Override
  public void realmSet$pickupSiteCode(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.pickupSiteCodeColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setString(columnInfo.pickupSiteCodeColKey, row$realm.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.pickupSiteCodeColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.pickupSiteCodeColKey, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$deliverySiteCode() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deliverySiteCodeColKey);
  }

  @Override
  public void realmSet$deliverySiteCode(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.deliverySiteCodeColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setString(columnInfo.deliverySiteCodeColKey, row$realm.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.deliverySiteCodeColKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.deliverySiteCodeColKey, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
  }

  @Override
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.nameColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setString(columnInfo.nameColKey, row$realm.getObjectKey(), value, true);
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

  @SuppressWarnings("cast")
  @Override
  public Double realmGet$weight() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.weightColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.weightColKey));
  }

  @Override
  public void realmSet$weight(Double value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.weightColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setDouble(columnInfo.weightColKey, row$realm.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.weightColKey);
    } else {
      proxyState.getRow$realm().setDouble(columnInfo.weightColKey, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public Double realmGet$cubic() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.Double) (proxyState.getRow$realm().isNull(columnInfo.cubicColKey) ? null : proxyState.getRow$realm().getDouble(columnInfo.cubicColKey));
  }

  @Override
  public void realmSet$cubic(Double value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.cubicColKey, row$realm.getObjectKey(), true);
      } else {
        row$realm.getTable().setDouble(columnInfo.cubicColKey, row$realm.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.cubicColKey);
    } else {
      proxyState.getRow$realm().setDouble(columnInfo.cubicColKey, value);
    }
  }

  /**
   * Describes the table this proxy expects. Realm compares it with the schema on disk, and the
   * order of properties here fixes their declaration order.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The counts 14 and 0 say that the class has fourteen persisted properties and no computed
    // ones, matching the fourteen addPersistedProperty calls below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RMDocketItem", false, 14, 0);
    // guid is a STRING column and the only one whose first flag is true, which marks it as the
    // primary key; every flag is false for the other properties, so each of them is nullable and
    // unindexed.
    builder.addPersistedProperty("", "guid", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "dirty", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "delete", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "docketGuid", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "quantity", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("", "unit", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "code", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "description", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "productGuid", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "pickupSiteCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "deliverySiteCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "weight", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("", "cubic", RealmFieldType.DOUBLE, false, false, false);
    return builder.build();
  }

  /**
   * Returns the schema built once at class load; callers get the same shared instance on each
   * call.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves fresh column keys against the given schema; the copies made from it share those keys.
   */
  public static RMDocketItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new RMDocketItemColumnInfo(schemaInfo);
  }

  /**
   * Gives the internal class name, which is the same as the table and schema name used in
   * createExpectedObjectSchemaInfo.
   */
  public static String getSimpleClassName() {
    return "RMDocketItem";
  }

  /**
   * Exposes the internal class name as a compile-time constant, so other code can refer to it
   * without calling a method.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "RMDocketItem";
  }

  @SuppressWarnings("cast")
  public static RMDocketItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy obj = null;
    // With update false, this lookup is skipped entirely, so an existing guid ends up at
    // createObjectInternal, where the duplicate is refused instead of merged.
    if (update) {
      Table table = realm.getTable(RMDocketItem.class);
      RMDocketItemColumnInfo columnInfo = (RMDocketItemColumnInfo) realm.getSchema().getColumnInfo(RMDocketItem.class);
      long pkColumnKey = columnInfo.guidColKey;
      long rowIndex = Table.NO_MATCH;
      // JSONObject.isNull is also true when the key is absent, so JSON without guid searches for a
      // row whose key is null, and that row is reused if one exists.
      if (json.isNull("guid")) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("guid"));
      }
      // A matching row is wrapped with defaults refused, so any values the model's constructor
      // assigns do not overwrite the stored data before the JSON fields are applied.
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The finally block clears the thread-local context even if construction fails, so the
        // next object built on this thread cannot pick up this row.
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RMDocketItem.class), false, Collections.<String> emptyList());
          obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // This path is reached when no update was requested or no row matched. The primary key must
    // appear in the JSON, and it becomes part of the new row at creation time.
    if (obj == null) {
      if (json.has("guid")) {
        if (json.isNull("guid")) {
          // An explicit JSON null becomes a null primary key. Unlike the update branch, this call
          // accepts default values for the new object.
          obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy) realm.createObjectInternal(RMDocketItem.class, null, true, excludeFields);
        } else {
          obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy) realm.createObjectInternal(RMDocketItem.class, json.getString("guid"), true, excludeFields);
        }
      } else {
        // This message is reached only when no existing row was reused above and the JSON has no
        // guid key at all.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
      }
    }

    // From here, each property is handled the same way: skipped if absent, set to null if JSON
    // null, otherwise converted. getBoolean, getDouble and getString throw JSONException when the
    // value cannot be converted.
    final nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) obj;
    if (json.has("dirty")) {
      if (json.isNull("dirty")) {
        objProxy.realmSet$dirty(null);
      } else {
        // The primitive from getBoolean is boxed back to Boolean for the setter; for example,
        // "dirty": true stores true.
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
    if (json.has("docketGuid")) {
      if (json.isNull("docketGuid")) {
        objProxy.realmSet$docketGuid(null);
      } else {
        objProxy.realmSet$docketGuid((String) json.getString("docketGuid"));
      }
    }
    if (json.has("quantity")) {
      if (json.isNull("quantity")) {
        objProxy.realmSet$quantity(null);
      } else {
        // Numeric JSON becomes a double, so "quantity": 2 is stored as 2.0.
        objProxy.realmSet$quantity((double) json.getDouble("quantity"));
      }
    }
    if (json.has("unit")) {
      if (json.isNull("unit")) {
        objProxy.realmSet$unit(null);
      } else {
        objProxy.realmSet$unit((String) json.getString("unit"));
      }
    }
    if (json.has("code")) {
      if (json.isNull("code")) {
        objProxy.realmSet$code(null);
      } else {
        objProxy.realmSet$code((String) json.getString("code"));
      }
    }
    if (json.has("description")) {
      if (json.isNull("description")) {
        objProxy.realmSet$description(null);
      } else {
        objProxy.realmSet$description((String) json.getString("description"));
      }
    }
    if (json.has("productGuid")) {
      if (json.isNull("productGuid")) {
        objProxy.realmSet$productGuid(null);
      } else {
        objProxy.realmSet$productGuid((String) json.getString("productGuid"));
      }
    }
    if (json.has("pickupSiteCode")) {
      if (json.isNull("pickupSiteCode")) {
        objProxy.realmSet$pickupSiteCode(null);
      } else {
        objProxy.realmSet$pickupSiteCode((String) json.getString("pickupSiteCode"));
      }
    }
    if (json.has("deliverySiteCode")) {
      if (json.isNull("deliverySiteCode")) {
        objProxy.realmSet$deliverySiteCode(null);
      } else {
        objProxy.realmSet$deliverySiteCode((String) json.getString("deliverySiteCode"));
      }
    }
    if (json.has("name")) {
      if (json.isNull("name")) {
        objProxy.realmSet$name(null);
      } else {
        objProxy.realmSet$name((String) json.getString("name"));
      }
    }
    if (json.has("weight")) {
      if (json.isNull("weight")) {
        objProxy.realmSet$weight(null);
      } else {
        objProxy.realmSet$weight((double) json.getDouble("weight"));
      }
    }
    if (json.has("cubic")) {
      if (json.isNull("cubic")) {
        objProxy.realmSet$cubic(null);
      } else {
        objProxy.realmSet$cubic((double) json.getDouble("cubic"));
      }
    }
    // The returned object is the managed proxy, either reused or newly created, and not a copy.
    return obj;
  }

  @SuppressWarnings("cast")
  public static RMDocketItem createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // An unmanaged instance: the setter calls below go to the model's own field accessors, not to
    // this proxy's row logic.
    RMDocketItem obj = new RMDocketItem();
    final nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) obj;
    boolean jsonHasPrimaryKey = false;
    // The reader must be positioned at the start of an object; beginObject throws if it is not.
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("guid")) {
        // peek is used to test for null without consuming anything, so that the correct next*
        // method can be chosen.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$guid((String) reader.nextString());
        } else {
          // The null token has to be consumed with skipValue; otherwise the next nextName call
          // would land on the null and fail.
          reader.skipValue();
          objProxy.realmSet$guid(null);
        }
        // An explicit null still counts as a present key, so {"guid": null} passes the check below
        // and goes on with a null primary key.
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
      } else if (name.equals("docketGuid")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$docketGuid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$docketGuid(null);
        }
      } else if (name.equals("quantity")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$quantity((double) reader.nextDouble());
        } else {
          reader.skipValue();
          objProxy.realmSet$quantity(null);
        }
      } else if (name.equals("unit")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$unit((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$unit(null);
        }
      } else if (name.equals("code")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$code((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$code(null);
        }
      } else if (name.equals("description")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$description((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$description(null);
        }
      } else if (name.equals("productGuid")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$productGuid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$productGuid(null);
        }
      } else if (name.equals("pickupSiteCode")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$pickupSiteCode((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$pickupSiteCode(null);
        }
      } else if (name.equals("deliverySiteCode")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$deliverySiteCode((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$deliverySiteCode(null);
        }
      } else if (name.equals("name")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$name((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$name(null);
        }
      } else if (name.equals("weight")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$weight((double) reader.nextDouble());
        } else {
          reader.skipValue();
          objProxy.realmSet$weight(null);
        }
      } else if (name.equals("cubic")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$cubic((double) reader.nextDouble());
        } else {
          reader.skipValue();
          objProxy.realmSet$cubic(null);
        }
      } else {
        // Unknown keys are skipped together with their whole value, including nested arrays or
        // objects.
        reader.skipValue();
      }
    }
    reader.endObject();
    // The check runs only after the entire object has been read, so a missing guid is reported
    // with the reader already past the closing brace.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
    }
    // copyToRealmOrUpdate overwrites the row with the same guid if one exists, including with
    // nulls for properties the JSON omitted, because the unmanaged object carries them as null
    // unless the model's own constructor sets them.
    return realm.copyToRealmOrUpdate(obj);
  }

  static nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy newProxyInstance(
      BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The accept-default flag is false and no fields are excluded.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(RMDocketItem.class), false, Collections.<String>emptyList());
    // The constructor reads the context set on the previous line, so the two must stay in this
    // order on the same thread.
    nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy obj = new nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy();
    // The context is cleared at once so that no later construction on this thread reuses this row.
    objectContext.clear();
    return obj;
  }

  public static RMDocketItem copyOrUpdate(Realm realm, RMDocketItemColumnInfo columnInfo,
      RMDocketItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen objects skip this shortcut and are always copied, as are unmanaged ones.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // Mixing threads is rejected before the path comparison, so even a same-file object from
        // another thread throws.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same thread and same file means that the object already lives in this realm, so no copy
        // is made.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their managed counterparts for the current copy operation;
    // a hit returns the counterpart without touching the table.
    Object cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (RMDocketItem) cachedRealmObject;
    }

    RMDocketItem realmObject = null;
    // canUpdate starts as the caller's update flag and is turned off when no row with the same
    // guid exists.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(RMDocketItem.class);
      long pkColumnKey = columnInfo.guidColKey;
      String value = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$guid();
      long rowIndex = Table.NO_MATCH;
      // A null guid is matched against a row whose primary key is null, so at most one such row
      // can be updated.
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstString(pkColumnKey, value);
      }
      if (rowIndex == Table.NO_MATCH) {
        // Without a matching row, the call falls back to copy, which creates the row; copy still
        // receives the original update flag.
        canUpdate = false;
      } else {
        try {
          // The existing row is wrapped with defaults refused, so that construction cannot
          // overwrite stored values before update runs.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy();
          // Caching before update means that a second reference to the same source object in this
          // operation reuses this proxy and is not copied again.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // update writes the source's values over the matched row; copy builds a new row from them.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  public static RMDocketItem copy(Realm realm, RMDocketItemColumnInfo columnInfo,
      RMDocketItem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    Object cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (RMDocketItem) cachedRealmObject;
    }

    nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) newObject;

    Table table = realm.getTable(RMDocketItem.class);
    // The builder gathers all column values first and creates the object in one step; the import
    // flags passed in decide how it applies them.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
    // Boxed values, nulls included, are handed to the builder as they are; a null dirty value
    // becomes a null cell.
    builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
    builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
    builder.addString(columnInfo.docketGuidColKey, realmObjectSource.realmGet$docketGuid());
    builder.addDouble(columnInfo.quantityColKey, realmObjectSource.realmGet$quantity());
    builder.addString(columnInfo.unitColKey, realmObjectSource.realmGet$unit());
    builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
    builder.addString(columnInfo.descriptionColKey, realmObjectSource.realmGet$description());
    builder.addString(columnInfo.productGuidColKey, realmObjectSource.realmGet$productGuid());
    builder.addString(columnInfo.pickupSiteCodeColKey, realmObjectSource.realmGet$pickupSiteCode());
    builder.addString(columnInfo.deliverySiteCodeColKey, realmObjectSource.realmGet$deliverySiteCode());
    builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
    builder.addDouble(columnInfo.weightColKey, realmObjectSource.realmGet$weight());
    builder.addDouble(columnInfo.cubicColKey, realmObjectSource.realmGet$cubic());

    // Create the underlying object and cache it
    Row row = builder.createNewObject();
    // The proxy is built through newProxyInstance, which refuses defaults, so the just-written
    // values stay as they are.
    nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    // The cache entry is added only after the row exists, so a failure in createNewObject leaves
    // nothing cached.
    cache.put(newObject, realmObjectCopy);

    return realmObjectCopy;
  }

  /**
   * Writes one object as a new row and returns its object key. It throws if the guid already
   * exists. It returns no proxy, and the cache records object-to-key pairs for this operation.
   */
  public static long insert(Realm realm, RMDocketItem object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // A managed, non-frozen object from the same file already has a row, so its key is returned
      // and nothing is written.
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(RMDocketItem.class);
    // The native table pointer lets the static native setters below write cells without going
    // through row objects.
    long tableNativePtr = table.getNativePtr();
    RMDocketItemColumnInfo columnInfo = (RMDocketItemColumnInfo) realm.getSchema().getColumnInfo(RMDocketItem.class);
    long pkColumnKey = columnInfo.guidColKey;
    long rowIndex = Table.NO_MATCH;
    String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$guid();
    // Looks up the primary key so that a duplicate is found before anything is written.
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      // The row is created with its primary key already set; the remaining columns are filled
      // below.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      // An existing key makes this path throw; use insertOrUpdate to overwrite.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The key is cached before the columns are written, so the caller sees this object as handled.
    cache.put(object, rowIndex);
    Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$dirty();
    // On a fresh row, only non-null values are written; null properties leave the cell as it was
    // created.
    if (realmGet$dirty != null) {
      // The final false marks these as explicit values and not defaults.
      Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
    }
    Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$delete();
    if (realmGet$delete != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
    }
    String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$docketGuid();
    if (realmGet$docketGuid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
    }
    Double realmGet$quantity = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$quantity();
    if (realmGet$quantity != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColKey, rowIndex, realmGet$quantity, false);
    }
    String realmGet$unit = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$unit();
    if (realmGet$unit != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.unitColKey, rowIndex, realmGet$unit, false);
    }
    String realmGet$code = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$code();
    if (realmGet$code != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
    }
    String realmGet$description = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$description();
    if (realmGet$description != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
    }
    String realmGet$productGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$productGuid();
    if (realmGet$productGuid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.productGuidColKey, rowIndex, realmGet$productGuid, false);
    }
    String realmGet$pickupSiteCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$pickupSiteCode();
    if (realmGet$pickupSiteCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.pickupSiteCodeColKey, rowIndex, realmGet$pickupSiteCode, false);
    }
    String realmGet$deliverySiteCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$deliverySiteCode();
    if (realmGet$deliverySiteCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.deliverySiteCodeColKey, rowIndex, realmGet$deliverySiteCode, false);
    }
    String realmGet$name = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
    }
    Double realmGet$weight = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$weight();
    if (realmGet$weight != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, realmGet$weight, false);
    }
    Double realmGet$cubic = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$cubic();
    if (realmGet$cubic != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.cubicColKey, rowIndex, realmGet$cubic, false);
    }
    return rowIndex;
  }

  /**
   * Batch version of the single-object insert: one table, pointer and column info serve the whole
   * iterator, and each object either yields a new row or causes a duplicate-key exception.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(RMDocketItem.class);
    long tableNativePtr = table.getNativePtr();
    RMDocketItemColumnInfo columnInfo = (RMDocketItemColumnInfo) realm.getSchema().getColumnInfo(RMDocketItem.class);
    long pkColumnKey = columnInfo.guidColKey;
    RMDocketItem object = null;
    while (objects.hasNext()) {
      object = (RMDocketItem) objects.next();
      // Objects already in the cache, written earlier in this batch or by another path, are
      // skipped, so one instance repeated in the iterator is written once.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // Managed same-file objects only record their existing key; their rows are not
          // rewritten.
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$guid();
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      } else {
        // A duplicate key throws and stops the loop, leaving any earlier objects of the batch
        // already written.
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      // The mapping is recorded before the columns are written, as in the single-object insert.
      cache.put(object, rowIndex);
      // Only non-null values are written to the new row.
      Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$dirty();
      if (realmGet$dirty != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
      }
      Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$delete();
      if (realmGet$delete != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
      }
      String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$docketGuid();
      if (realmGet$docketGuid != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
      }
      Double realmGet$quantity = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$quantity();
      if (realmGet$quantity != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColKey, rowIndex, realmGet$quantity, false);
      }
      String realmGet$unit = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$unit();
      if (realmGet$unit != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.unitColKey, rowIndex, realmGet$unit, false);
      }
      String realmGet$code = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$code();
      if (realmGet$code != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
      }
      String realmGet$description = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$description();
      if (realmGet$description != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
      }
      String realmGet$productGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$productGuid();
      if (realmGet$productGuid != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.productGuidColKey, rowIndex, realmGet$productGuid, false);
      }
      String realmGet$pickupSiteCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$pickupSiteCode();
      if (realmGet$pickupSiteCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.pickupSiteCodeColKey, rowIndex, realmGet$pickupSiteCode, false);
      }
      String realmGet$deliverySiteCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$deliverySiteCode();
      if (realmGet$deliverySiteCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.deliverySiteCodeColKey, rowIndex, realmGet$deliverySiteCode, false);
      }
      String realmGet$name = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
      }
      Double realmGet$weight = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$weight();
      if (realmGet$weight != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, realmGet$weight, false);
      }
      Double realmGet$cubic = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$cubic();
      if (realmGet$cubic != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.cubicColKey, rowIndex, realmGet$cubic, false);
      }
    }
  }

  public static long insertOrUpdate(Realm realm, RMDocketItem object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(RMDocketItem.class);
    long tableNativePtr = table.getNativePtr();
    RMDocketItemColumnInfo columnInfo = (RMDocketItemColumnInfo) realm.getSchema().getColumnInfo(RMDocketItem.class);
    long pkColumnKey = columnInfo.guidColKey;
    String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$guid();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    // Only a missing key creates a row; a match goes straight to the column writes below.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$dirty();
    if (realmGet$dirty != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
    }
    Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$delete();
    if (realmGet$delete != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
    }
    String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$docketGuid();
    if (realmGet$docketGuid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, false);
    }
    Double realmGet$quantity = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$quantity();
    if (realmGet$quantity != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColKey, rowIndex, realmGet$quantity, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.quantityColKey, rowIndex, false);
    }
    String realmGet$unit = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$unit();
    if (realmGet$unit != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.unitColKey, rowIndex, realmGet$unit, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.unitColKey, rowIndex, false);
    }
    String realmGet$code = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$code();
    if (realmGet$code != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
    }
    String realmGet$description = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$description();
    if (realmGet$description != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
    }
    String realmGet$productGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$productGuid();
    if (realmGet$productGuid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.productGuidColKey, rowIndex, realmGet$productGuid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.productGuidColKey, rowIndex, false);
    }
    String realmGet$pickupSiteCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$pickupSiteCode();
    if (realmGet$pickupSiteCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.pickupSiteCodeColKey, rowIndex, realmGet$pickupSiteCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.pickupSiteCodeColKey, rowIndex, false);
    }
    String realmGet$deliverySiteCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$deliverySiteCode();
    if (realmGet$deliverySiteCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.deliverySiteCodeColKey, rowIndex, realmGet$deliverySiteCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.deliverySiteCodeColKey, rowIndex, false);
    }
    String realmGet$name = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
    }
    Double realmGet$weight = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$weight();
    if (realmGet$weight != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, realmGet$weight, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.weightColKey, rowIndex, false);
    }
    Double realmGet$cubic = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$cubic();
    if (realmGet$cubic != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.cubicColKey, rowIndex, realmGet$cubic, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.cubicColKey, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * The batch form of insertOrUpdate: for each object, in iterator order, it matches by guid or
   * creates a row, then overwrites all thirteen non-key columns, nulls included.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(RMDocketItem.class);
    long tableNativePtr = table.getNativePtr();
    RMDocketItemColumnInfo columnInfo = (RMDocketItemColumnInfo) realm.getSchema().getColumnInfo(RMDocketItem.class);
    long pkColumnKey = columnInfo.guidColKey;
    RMDocketItem object = null;
    while (objects.hasNext()) {
      object = (RMDocketItem) objects.next();
      // Objects already cached in this operation are not rewritten, even if their fields have
      // changed since.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        // A managed same-file object is recorded by key and left untouched.
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$guid();
      long rowIndex = Table.NO_MATCH;
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        // A new row is created only when the guid is missing from the table; repeated guids across
        // different objects update the same row, and the last one written wins.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$dirty();
      if (realmGet$dirty != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
      } else {
        // The null branch clears any value left from an earlier write to this row.
        Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
      }
      Boolean realmGet$delete = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$delete();
      if (realmGet$delete != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteColKey, rowIndex, realmGet$delete, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.deleteColKey, rowIndex, false);
      }
      String realmGet$docketGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$docketGuid();
      if (realmGet$docketGuid != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, realmGet$docketGuid, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.docketGuidColKey, rowIndex, false);
      }
      Double realmGet$quantity = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$quantity();
      if (realmGet$quantity != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityColKey, rowIndex, realmGet$quantity, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.quantityColKey, rowIndex, false);
      }
      String realmGet$unit = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$unit();
      if (realmGet$unit != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.unitColKey, rowIndex, realmGet$unit, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.unitColKey, rowIndex, false);
      }
      String realmGet$code = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$code();
      if (realmGet$code != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
      }
      String realmGet$description = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$description();
      if (realmGet$description != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
      }
      String realmGet$productGuid = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$productGuid();
      if (realmGet$productGuid != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.productGuidColKey, rowIndex, realmGet$productGuid, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.productGuidColKey, rowIndex, false);
      }
      String realmGet$pickupSiteCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$pickupSiteCode();
      if (realmGet$pickupSiteCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.pickupSiteCodeColKey, rowIndex, realmGet$pickupSiteCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.pickupSiteCodeColKey, rowIndex, false);
      }
      String realmGet$deliverySiteCode = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$deliverySiteCode();
      if (realmGet$deliverySiteCode != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.deliverySiteCodeColKey, rowIndex, realmGet$deliverySiteCode, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.deliverySiteCodeColKey, rowIndex, false);
      }
      String realmGet$name = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
      }
      Double realmGet$weight = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$weight();
      if (realmGet$weight != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, realmGet$weight, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.weightColKey, rowIndex, false);
      }
      Double realmGet$cubic = ((nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) object).realmGet$cubic();
      if (realmGet$cubic != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.cubicColKey, rowIndex, realmGet$cubic, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.cubicColKey, rowIndex, false);
      }
    }
  }

  public static RMDocketItem createDetachedCopy(RMDocketItem realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // With currentDepth 3 and maxDepth 2, the result is null, and the caller gets no copy at all.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    RMDocketItem unmanagedObject;
    if (cachedObject == null) {
      // Src object is not already in the cache so we have to create a new copy
      unmanagedObject = new RMDocketItem();
      // The copy is cached before its fields are filled, recording the depth at which it was first
      // reached.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse the cached object unless it is now reached at a smaller depth
      if (currentDepth >= cachedObject.minDepth) {
        // A cached copy is reused if it was filled at this depth or a shallower one; for example,
        // a copy cached at depth 1 and reached again at depth 2 is returned as it is.
        return (RMDocketItem) cachedObject.object;
      }
      unmanagedObject = (RMDocketItem) cachedObject.object;
      // Reached at a smaller depth, for example 0 after 1, the same instance is refilled and its
      // recorded depth lowered to 0.
      cachedObject.minDepth = currentDepth;
    }
    nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface unmanagedCopy = (nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) unmanagedObject;
    nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface realmSource = (nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) realmObject;
    Realm throwawayRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    // Each getter on the source checks the realm's validity, so the source realm must still be
    // open on this thread while copying.
    unmanagedCopy.realmSet$guid(realmSource.realmGet$guid());
    unmanagedCopy.realmSet$dirty(realmSource.realmGet$dirty());
    unmanagedCopy.realmSet$delete(realmSource.realmGet$delete());
    unmanagedCopy.realmSet$docketGuid(realmSource.realmGet$docketGuid());
    unmanagedCopy.realmSet$quantity(realmSource.realmGet$quantity());
    unmanagedCopy.realmSet$unit(realmSource.realmGet$unit());
    unmanagedCopy.realmSet$code(realmSource.realmGet$code());
    unmanagedCopy.realmSet$description(realmSource.realmGet$description());
    unmanagedCopy.realmSet$productGuid(realmSource.realmGet$productGuid());
    unmanagedCopy.realmSet$pickupSiteCode(realmSource.realmGet$pickupSiteCode());
    unmanagedCopy.realmSet$deliverySiteCode(realmSource.realmGet$deliverySiteCode());
    unmanagedCopy.realmSet$name(realmSource.realmGet$name());
    unmanagedCopy.realmSet$weight(realmSource.realmGet$weight());
    unmanagedCopy.realmSet$cubic(realmSource.realmGet$cubic());

    return unmanagedObject;
  }

  static RMDocketItem update(Realm realm, RMDocketItemColumnInfo columnInfo, RMDocketItem realmObject,
      RMDocketItem newObject, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface realmObjectTarget = (nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) realmObject;
    nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface) newObject;
    Table table = realm.getTable(RMDocketItem.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // guid is passed with the other values; the builder uses it to find the row to update.
    builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
    builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
    builder.addBoolean(columnInfo.deleteColKey, realmObjectSource.realmGet$delete());
    builder.addString(columnInfo.docketGuidColKey, realmObjectSource.realmGet$docketGuid());
    builder.addDouble(columnInfo.quantityColKey, realmObjectSource.realmGet$quantity());
    builder.addString(columnInfo.unitColKey, realmObjectSource.realmGet$unit());
    builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
    builder.addString(columnInfo.descriptionColKey, realmObjectSource.realmGet$description());
    builder.addString(columnInfo.productGuidColKey, realmObjectSource.realmGet$productGuid());
    builder.addString(columnInfo.pickupSiteCodeColKey, realmObjectSource.realmGet$pickupSiteCode());
    builder.addString(columnInfo.deliverySiteCodeColKey, realmObjectSource.realmGet$deliverySiteCode());
    builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
    builder.addDouble(columnInfo.weightColKey, realmObjectSource.realmGet$weight());
    builder.addDouble(columnInfo.cubicColKey, realmObjectSource.realmGet$cubic());
    // Writes all collected values to the existing object with the same primary key; the import
    // flags given to the builder apply here.
    builder.updateExistingTopLevelObject();
    // The proxy passed in is returned, since it already wraps the updated row.
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // For example, a row with guid g and all else null yields RMDocketItem =
    // proxy[{guid:g},{dirty:null},…,{cubic:null}].
    StringBuilder stringBuilder = new StringBuilder("RMDocketItem = proxy[");
    stringBuilder.append("{guid:");
    // Each getter is called twice, once for the null test and once for the value; every call
    // checks the realm's validity again.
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
    stringBuilder.append("{quantity:");
    stringBuilder.append(realmGet$quantity() != null ? realmGet$quantity() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{unit:");
    stringBuilder.append(realmGet$unit() != null ? realmGet$unit() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{code:");
    stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{description:");
    stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{productGuid:");
    stringBuilder.append(realmGet$productGuid() != null ? realmGet$productGuid() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pickupSiteCode:");
    stringBuilder.append(realmGet$pickupSiteCode() != null ? realmGet$pickupSiteCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{deliverySiteCode:");
    stringBuilder.append(realmGet$deliverySiteCode() != null ? realmGet$deliverySiteCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{weight:");
    stringBuilder.append(realmGet$weight() != null ? realmGet$weight() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{cubic:");
    stringBuilder.append(realmGet$cubic() != null ? realmGet$cubic() : "null");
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

    // Starts at 17, then each part is multiplied in by 31; a null path or table name contributes
    // 0.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int; a key of 5 gives 5 ^ 0 = 5, while a key with high bits set
    // mixes them into the low word.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy aRMDocketItem = (nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aRMDocketItem.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // A frozen and a live view of the same row count as different, even when the paths match.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Version IDs must match as well, so two frozen snapshots of one row taken at different
    // versions are not equal.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aRMDocketItem.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Comparing object keys last decides between rows of the same table and version.
    if (proxyState.getRow$realm().getObjectKey() != aRMDocketItem.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

}
