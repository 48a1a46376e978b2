/*
 * Backs the RMLogbook model with a row in a Realm database. Each realmGet$/realmSet$ accessor
 * reads or writes one column of the row held in proxyState, using column keys that
 * RMLogbookColumnInfo resolves once from the schema by property name. Static entry points bring
 * data in from JSON (createOrUpdateUsingJsonObject, createUsingJsonStream) or from unmanaged
 * objects (copyOrUpdate choosing between copy and update, and the insert and insertOrUpdate
 * families, which write through native table calls); createDetachedCopy takes data back out as
 * unmanaged copies. The proxies built here are created right after BaseRealm.objectContext is
 * filled, because construction pulls the realm, row and column keys from that context through
 * realm$injectObjectContext. Rows are matched by the guid primary key, and the copy, update and
 * insert paths pass an identity cache down into the RMLogbookEntry proxy so that an object reached
 * twice maps to one row.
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

import nz.co.pelnerel.android.backend.realmModels.RMLogbook;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @noinspection ALL
 */
public class nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy
    extends RMLogbook
        implements RealmObjectProxy,
    nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface {

  /**
   * Holds the column key of each of the 17 persisted RMLogbook properties, so accessors and import
   * paths never look a column up by name. Every key field must appear in the schema constructor
   * and in copy(ColumnInfo, ColumnInfo); a field left out of copy stays 0 in every clone.
   */
  static final class RMLogbookColumnInfo extends io.realm.internal.ColumnInfo {
    /**
     * Key of the primary-key column; copyOrUpdate, insert, insertOrUpdate and the JSON importer
     * search it with findFirstString, or with findFirstNull for a null guid.
     */
    long guidColKey;
    long dirtyColKey;
    long createdAtColKey;
    long updatedAtColKey;
    long fullNameColKey;
    long deviceGuidColKey;
    long drivingLicenceColKey;
    long finishDateTimeColKey;
    long notesColKey;
    long registrationNumberColKey;
    long startDateTimeColKey;
    long udidColKey;
    /**
     * cwp, cwd and localCwp are required INTEGER columns, which is why their accessors use a
     * primitive long and never test for null.
     */
    long cwpColKey;
    long cwdColKey;
    long userGuidColKey;
    long localCwpColKey;
    /**
     * Key of the LIST column that links to RMLogbookEntry rows; getModelList and new OsList both
     * use it to reach the stored list.
     */
    long logbookEntriesColKey;

    /**
     * Resolves every key from the live schema's RMLogbook object schema. Each addColumnDetails
     * call passes the public and internal name, which are identical here, and returns the key that
     * it also records in the base class.
     */
    RMLogbookColumnInfo(OsSchemaInfo schemaInfo) {
      // Capacity for the 17 columns registered below; it has to grow with them if a property is
      // added.
      super(17);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RMLogbook");
      this.guidColKey = addColumnDetails("guid", "guid", objectSchemaInfo);
      this.dirtyColKey = addColumnDetails("dirty", "dirty", objectSchemaInfo);
      this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
      this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
      this.fullNameColKey = addColumnDetails("fullName", "fullName", objectSchemaInfo);
      this.deviceGuidColKey = addColumnDetails("deviceGuid", "deviceGuid", objectSchemaInfo);
      this.drivingLicenceColKey = addColumnDetails("drivingLicence", "drivingLicence", objectSchemaInfo);
      this.finishDateTimeColKey = addColumnDetails("finishDateTime", "finishDateTime", objectSchemaInfo);
      this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
      this.registrationNumberColKey = addColumnDetails("registrationNumber", "registrationNumber", objectSchemaInfo);
      this.startDateTimeColKey = addColumnDetails("startDateTime", "startDateTime", objectSchemaInfo);
      this.udidColKey = addColumnDetails("udid", "udid", objectSchemaInfo);
      this.cwpColKey = addColumnDetails("cwp", "cwp", objectSchemaInfo);
      this.cwdColKey = addColumnDetails("cwd", "cwd", objectSchemaInfo);
      this.userGuidColKey = addColumnDetails("userGuid", "userGuid", objectSchemaInfo);
      this.localCwpColKey = addColumnDetails("localCwp", "localCwp", objectSchemaInfo);
      this.logbookEntriesColKey = addColumnDetails("logbookEntries", "logbookEntries", objectSchemaInfo);
    }

    /**
     * Clone constructor. super handles the shared ColumnInfo state for the requested mutability,
     * and copy(src, this) then carries over every key field.
     */
    RMLogbookColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Returns a new instance with identical keys, in the mutability the caller asks for.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new RMLogbookColumnInfo(this, mutable);
    }

    /**
     * Both arguments are cast to RMLogbookColumnInfo, so passing column info of another class
     * throws ClassCastException before any key is copied.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final RMLogbookColumnInfo src = (RMLogbookColumnInfo) rawSrc;
      final RMLogbookColumnInfo dst = (RMLogbookColumnInfo) rawDst;
      dst.guidColKey = src.guidColKey;
      dst.dirtyColKey = src.dirtyColKey;
      dst.createdAtColKey = src.createdAtColKey;
      dst.updatedAtColKey = src.updatedAtColKey;
      dst.fullNameColKey = src.fullNameColKey;
      dst.deviceGuidColKey = src.deviceGuidColKey;
      dst.drivingLicenceColKey = src.drivingLicenceColKey;
      dst.finishDateTimeColKey = src.finishDateTimeColKey;
      dst.notesColKey = src.notesColKey;
      dst.registrationNumberColKey = src.registrationNumberColKey;
      dst.startDateTimeColKey = src.startDateTimeColKey;
      dst.udidColKey = src.udidColKey;
      dst.cwpColKey = src.cwpColKey;
      dst.cwdColKey = src.cwdColKey;
      dst.userGuidColKey = src.userGuidColKey;
      dst.localCwpColKey = src.localCwpColKey;
      dst.logbookEntriesColKey = src.logbookEntriesColKey;
    }
  }

  private static final String NO_ALIAS = "";
  /**
   * Built once when the class is initialised and handed out unchanged by
   * getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only by realm$injectObjectContext. Every accessor reads its key fields, so it must be in
   * place before the first get or set.
   */
  private RMLogbookColumnInfo columnInfo;
  /**
   * Realm, row, default-value flag and excluded field names for this proxy. It is null until
   * realm$injectObjectContext runs; after that the method's null check keeps the state from ever
   * being replaced.
   */
  private ProxyState<RMLogbook> proxyState;
  /**
   * Lazily created wrapper over the row's logbookEntries list, reused by later
   * realmGet$logbookEntries calls on the same proxy.
   */
  private RealmList<RMLogbookEntry> logbookEntriesRealmList;

  /**
   * Relies on proxyState having been set through realm$injectObjectContext before this body runs,
   * or the call throws NullPointerException. Marking construction finished switches every setter
   * from its construction branch to checked row writes.
   */
  nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the realm, row, column info, accept-default flag and excluded field names from
   * BaseRealm.objectContext. newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject fill
   * that context just before calling the constructor and clear it right after, so the context is
   * only meaningful during that window.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (RMLogbookColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<RMLogbook>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * checkIfValid runs first so that a closed or otherwise unusable realm fails before the row is
   * touched; the primary key is then read as a plain string.
   */
  @SuppressWarnings("cast")
  public String realmGet$guid() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.guidColKey);
  }

  /**
   * During construction the call is ignored, so nothing can write the key while the proxy is being
   * set up. After construction it always throws, because the key is fixed when the row is made by
   * createObjectInternal, the object builder or createRowWithPrimaryKey.
   */
  public void realmSet$guid(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      return;
    }
    // This is the primary key
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'guid' cannot be changed after object was created.");
  }

  /**
   * dirty is a nullable BOOLEAN column. isNull is tested first because getBoolean yields a
   * primitive and could not express a stored null.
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
   * Has two write paths. Under construction, the value is written to the table by object key with
   * the trailing flag set, and only when acceptDefaultValue is true. After construction, the realm
   * is checked and the row setter is used. A null value clears the cell in either path.
   */
  public void realmSet$dirty(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      // newProxyInstance and the update lookups pass false, so values assigned while a proxy is
      // built over an existing row are dropped rather than overwriting stored data.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      // The row comes from the object context captured at construction; the object key identifies
      // which table row receives the value.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.dirtyColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setBoolean(columnInfo.dirtyColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    // Outside construction every write is preceded by the same validity check as the getters.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.dirtyColKey);
      return;
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.dirtyColKey, value);
      return;
    }
  }

  /**
   * createdAt is a STRING column, unlike the DATE column updatedAt, so it comes back exactly as
   * stored with no date conversion.
   */
  @SuppressWarnings("cast")
  public String realmGet$createdAt() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createdAtColKey);
  }

  /**
   * Same two-path pattern as realmSet$dirty; a null value clears the string cell instead of
   * storing an empty string.
   */
  public void realmSet$createdAt(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.createdAtColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setString(columnInfo.createdAtColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.createdAtColKey);
      return;
    } else {
      proxyState.getRow$realm().setString(columnInfo.createdAtColKey, value);
      return;
    }
  }

  /**
   * Nullable DATE column: returns null for a null cell, otherwise the Date that getDate builds
   * from the stored timestamp.
   */
  @SuppressWarnings("cast")
  public Date realmGet$updatedAt() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.updatedAtColKey)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updatedAtColKey);
  }

  /**
   * Writes the Date through setDate, and null clears the cell. JSON imports reach this setter with
   * either JsonUtils.stringToDate output or new Date(millis).
   */
  public void realmSet$updatedAt(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.updatedAtColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setDate(columnInfo.updatedAtColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.updatedAtColKey);
      return;
    } else {
      proxyState.getRow$realm().setDate(columnInfo.updatedAtColKey, value);
      return;
    }
  }

  /**
   * Nullable string read with no conversion; a null cell comes back as null.
   */
  @SuppressWarnings("cast")
  public String realmGet$fullName() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fullNameColKey);
  }

  /**
   * Follows the construction and row paths of realmSet$createdAt, writing the fullName column.
   */
  public void realmSet$fullName(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.fullNameColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setString(columnInfo.fullNameColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.fullNameColKey);
      return;
    } else {
      proxyState.getRow$realm().setString(columnInfo.fullNameColKey, value);
      return;
    }
  }

  /**
   * Returns the stored deviceGuid string unchanged; only the realm validity check precedes the
   * read.
   */
  @SuppressWarnings("cast")
  public String realmGet$deviceGuid() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceGuidColKey);
  }

  /**
   * Construction writes go to the table only when default values are accepted; later writes go
   * through the row after checkIfValid.
   */
  public void realmSet$deviceGuid(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.deviceGuidColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setString(columnInfo.deviceGuidColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.deviceGuidColKey);
      return;
    } else {
      proxyState.getRow$realm().setString(columnInfo.deviceGuidColKey, value);
      return;
    }
  }

  /**
   * Plain nullable string read of drivingLicence.
   */
  @SuppressWarnings("cast")
  public String realmGet$drivingLicence() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.drivingLicenceColKey);
  }

  /**
   * drivingLicence accepts null and stores it as a null cell, not as an empty string.
   */
  public void realmSet$drivingLicence(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.drivingLicenceColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setString(columnInfo.drivingLicenceColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.drivingLicenceColKey);
      return;
    } else {
      proxyState.getRow$realm().setString(columnInfo.drivingLicenceColKey, value);
      return;
    }
  }

  /**
   * Same null-first read as updatedAt, applied to the finishDateTime column.
   */
  @SuppressWarnings("cast")
  public Date realmGet$finishDateTime() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.finishDateTimeColKey)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.finishDateTimeColKey);
  }

  /**
   * During construction this write is skipped when acceptDefaultValue is false; the stream
   * importer also skips it for numeric timestamps of -1 or below.
   */
  public void realmSet$finishDateTime(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.finishDateTimeColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setDate(columnInfo.finishDateTimeColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.finishDateTimeColKey);
      return;
    } else {
      proxyState.getRow$realm().setDate(columnInfo.finishDateTimeColKey, value);
      return;
    }
  }

  /**
   * Plain nullable string read of notes.
   */
  @SuppressWarnings("cast")
  public String realmGet$notes() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notesColKey);
  }

  /**
   * notes is written as given; an empty string is stored as an empty string, and only null clears
   * the cell.
   */
  public void realmSet$notes(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.notesColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setString(columnInfo.notesColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.notesColKey);
      return;
    } else {
      proxyState.getRow$realm().setString(columnInfo.notesColKey, value);
      return;
    }
  }

  /**
   * Plain nullable string read of registrationNumber.
   */
  @SuppressWarnings("cast")
  public String realmGet$registrationNumber() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.registrationNumberColKey);
  }

  /**
   * Same pattern as the other string setters, targeting registrationNumber.
   */
  public void realmSet$registrationNumber(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.registrationNumberColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setString(columnInfo.registrationNumberColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.registrationNumberColKey);
      return;
    } else {
      proxyState.getRow$realm().setString(columnInfo.registrationNumberColKey, value);
      return;
    }
  }

  /**
   * Null-first DATE read for startDateTime, returning null rather than a zero Date for an empty
   * cell.
   */
  @SuppressWarnings("cast")
  public Date realmGet$startDateTime() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.startDateTimeColKey)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startDateTimeColKey);
  }

  /**
   * startDateTime is written through setDate. createUsingJsonStream leaves it untouched when the
   * JSON number is -1 or below, so the object keeps its prior value.
   */
  public void realmSet$startDateTime(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.startDateTimeColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setDate(columnInfo.startDateTimeColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.startDateTimeColKey);
      return;
    } else {
      proxyState.getRow$realm().setDate(columnInfo.startDateTimeColKey, value);
      return;
    }
  }

  /**
   * Plain nullable string read of udid.
   */
  @SuppressWarnings("cast")
  public String realmGet$udid() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.udidColKey);
  }

  /**
   * udid follows the same two paths; outside construction a closed realm makes checkIfValid throw
   * before anything is written.
   */
  public void realmSet$udid(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.udidColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setString(columnInfo.udidColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.udidColKey);
      return;
    } else {
      proxyState.getRow$realm().setString(columnInfo.udidColKey, value);
      return;
    }
  }

  /**
   * Required INTEGER column, so getLong's result is returned directly with no null test.
   */
  @SuppressWarnings("cast")
  public long realmGet$cwp() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.cwpColKey);
  }

  /**
   * Takes a primitive, so there is no null branch. The JSON importers reject an explicit null for
   * cwp with IllegalArgumentException before ever reaching this setter.
   */
  public void realmSet$cwp(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.cwpColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.cwpColKey, value);
  }

  /**
   * Required INTEGER column read as a primitive long, like cwp.
   */
  @SuppressWarnings("cast")
  public long realmGet$cwd() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.cwdColKey);
  }

  /**
   * Same primitive write pattern as realmSet$cwp, aimed at the cwd column.
   */
  public void realmSet$cwd(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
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
   * Plain nullable string read of userGuid.
   */
  @SuppressWarnings("cast")
  public String realmGet$userGuid() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userGuidColKey);
  }

  /**
   * userGuid accepts null in both paths and clears the cell in that case.
   */
  public void realmSet$userGuid(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.userGuidColKey, row.getObjectKey(), true);
        return;
      } else {
        row.getTable().setString(columnInfo.userGuidColKey, row.getObjectKey(), value, true);
        return;
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.userGuidColKey);
      return;
    } else {
      proxyState.getRow$realm().setString(columnInfo.userGuidColKey, value);
      return;
    }
  }

  /**
   * Required INTEGER column read as a primitive long, like cwp and cwd.
   */
  @SuppressWarnings("cast")
  public long realmGet$localCwp() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.localCwpColKey);
  }

  /**
   * Primitive write with no null branch. The insert paths always write localCwp, even when it
   * holds the value Java gives an unset long field.
   */
  public void realmSet$localCwp(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.localCwpColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.localCwpColKey, value);
  }

  /**
   * Returns the cached RealmList if there is one. Otherwise it wraps the row's live OsList for
   * logbookEntries in a RealmList tied to this realm and caches it, so repeated calls return the
   * same instance and changes to it go straight to the stored list.
   */
  public RealmList<RMLogbookEntry> realmGet$logbookEntries() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (logbookEntriesRealmList != null) {
      return logbookEntriesRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.logbookEntriesColKey);
      logbookEntriesRealmList = new RealmList<RMLogbookEntry>(RMLogbookEntry.class, osList, proxyState.getRealm$realm());
      return logbookEntriesRealmList;
    }
  }

  /**
   * Replaces the stored list with the contents of value. During construction, unmanaged elements
   * are first copied into the realm; outside construction the elements are used as given.
   */
  public void realmSet$logbookEntries(RealmList<RMLogbookEntry> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // default value is used
        return;
      }
      // createOrUpdateUsingJsonObject puts logbookEntries in the excluded names when the JSON
      // carries that key, so the list is filled later from the JSON rather than here.
      if (proxyState.getExcludeFields$realm().contains("logbookEntries")) {
        return;
      }
      // if the list contains unmanaged RealmObjects, convert them to managed.
      if (value != null && !value.isManaged()) {
        // Builds a new list instead of altering the caller's. Null and already managed elements
        // pass through, and each unmanaged element is replaced by the managed object that
        // copyToRealmOrUpdate returns.
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<RMLogbookEntry> original = value;
        value = new RealmList<RMLogbookEntry>();
        for (RMLogbookEntry item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealmOrUpdate(item));
          }
        }
      }
    }

    // Both paths continue here. Outside construction no conversion has run, so every element must
    // already pass checkValidObject and be a RealmObjectProxy for the cast that reads its object
    // key.
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.logbookEntriesColKey);
    // Example: a value of 3 items onto a stored list of 3 overwrites slots 0 to 2 with setRow. A
    // value of 3 onto a stored list of 2, or a null value, first empties the stored list with
    // removeAll.
    if (value != null && value.size() == osList.size()) {
      // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      osList.removeAll();
      // A null value leaves the stored list empty, with nothing appended.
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
   * Describes the RMLogbook table this proxy expects: 17 persisted properties and no computed
   * ones. In each addPersistedProperty call, the flags after the type mark primary key, indexed
   * and required. guid is the only primary key, and cwp, cwd and localCwp are the only required
   * fields, matching their primitive accessors and the null rejections in the JSON importers.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RMLogbook", false, 17, 0);
    builder.addPersistedProperty("", "guid", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "dirty", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "createdAt", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "updatedAt", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("", "fullName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "deviceGuid", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "drivingLicence", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "finishDateTime", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("", "notes", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "registrationNumber", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "startDateTime", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("", "udid", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "cwp", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "cwd", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "userGuid", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "localCwp", RealmFieldType.INTEGER, false, false, true);
    // logbookEntries is a LIST link whose target name must equal the RMLogbookEntry schema name
    // for the link to resolve.
    builder.addPersistedLinkProperty("", "logbookEntries", RealmFieldType.LIST, "RMLogbookEntry");
    return builder.build();
  }

  /**
   * Returns the single instance built at class initialisation; every caller receives the same
   * object.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds fresh column keys from the given schema on each call; nothing is cached here.
   */
  public static RMLogbookColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new RMLogbookColumnInfo(schemaInfo);
  }

  /**
   * With update true, it looks for an existing row whose guid equals the JSON guid, or a null-guid
   * row when the JSON guid is null, and wraps that row. Otherwise it creates a new object keyed by
   * the JSON guid and fails when guid is absent. It then writes every other key present in the
   * JSON through the setters; keys missing from the JSON leave the stored or default value alone.
   */
  public static RMLogbook createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Sized 1 because logbookEntries is the only field this method ever excludes at creation.
    final List<String> excludeFields = new ArrayList<String>(1);
    io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(RMLogbook.class);
      long pkColumnKey = ((RMLogbookColumnInfo) realm.getSchema().getColumnInfo(RMLogbook.class)).guidColKey;
      long rowIndex = Table.NO_MATCH;
      // JSONObject.isNull is also true for a key that is absent, so with update on, a JSON object
      // without guid still looks for a null-guid row, and if one exists the missing-key exception
      // further down is not reached.
      if (json.isNull("guid")) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("guid"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The context is filled only for the constructor call and cleared in finally, so a
          // failed construction cannot leave it set for the next proxy.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RMLogbook.class), false, Collections.<String> emptyList());
          obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or when no row matched the guid.
    if (obj == null) {
      if (json.has("logbookEntries")) {
        excludeFields.add("logbookEntries");
      }
      if (json.has("guid")) {
        if (json.isNull("guid")) {
          // Passing excludeFields keeps logbookEntries out of the creation step, leaving it for
          // the JSON array handling below.
          obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy) realm.createObjectInternal(RMLogbook.class, null, true, excludeFields);
        } else {
          obj = (io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy) realm.createObjectInternal(RMLogbook.class, json.getString("guid"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
      }
    }
    // Optional fields share one rule: absent keys are skipped, an explicit JSON null stores null,
    // and any other value is converted and set.
    if (json.has("dirty")) {
      if (json.isNull("dirty")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$dirty(null);
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$dirty((boolean) json.getBoolean("dirty"));
      }
    }
    if (json.has("createdAt")) {
      if (json.isNull("createdAt")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$createdAt(null);
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$createdAt((String) json.getString("createdAt"));
      }
    }
    if (json.has("updatedAt")) {
      if (json.isNull("updatedAt")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$updatedAt(null);
      } else {
        // Example: "updatedAt": 1500000000000 becomes new Date(1500000000000), while a string
        // value is parsed by JsonUtils.stringToDate instead.
        Object timestamp = json.get("updatedAt");
        if (timestamp instanceof String) {
          ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$updatedAt(JsonUtils.stringToDate((String) timestamp));
        } else {
          ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$updatedAt(new Date(json.getLong("updatedAt")));
        }
      }
    }
    if (json.has("fullName")) {
      if (json.isNull("fullName")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$fullName(null);
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$fullName((String) json.getString("fullName"));
      }
    }
    if (json.has("deviceGuid")) {
      if (json.isNull("deviceGuid")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$deviceGuid(null);
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$deviceGuid((String) json.getString("deviceGuid"));
      }
    }
    if (json.has("drivingLicence")) {
      if (json.isNull("drivingLicence")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$drivingLicence(null);
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$drivingLicence((String) json.getString("drivingLicence"));
      }
    }
    if (json.has("finishDateTime")) {
      if (json.isNull("finishDateTime")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$finishDateTime(null);
      } else {
        // Same string-or-number handling as updatedAt; a numeric value is read again with getLong
        // as epoch milliseconds.
        Object timestamp = json.get("finishDateTime");
        if (timestamp instanceof String) {
          ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$finishDateTime(JsonUtils.stringToDate((String) timestamp));
        } else {
          ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$finishDateTime(new Date(json.getLong("finishDateTime")));
        }
      }
    }
    if (json.has("notes")) {
      if (json.isNull("notes")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$notes(null);
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$notes((String) json.getString("notes"));
      }
    }
    if (json.has("registrationNumber")) {
      if (json.isNull("registrationNumber")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$registrationNumber(null);
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$registrationNumber((String) json.getString("registrationNumber"));
      }
    }
    if (json.has("startDateTime")) {
      if (json.isNull("startDateTime")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$startDateTime(null);
      } else {
        // startDateTime follows the same rule, with no lower bound on the number here, unlike the
        // stream reader.
        Object timestamp = json.get("startDateTime");
        if (timestamp instanceof String) {
          ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$startDateTime(JsonUtils.stringToDate((String) timestamp));
        } else {
          ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$startDateTime(new Date(json.getLong("startDateTime")));
        }
      }
    }
    if (json.has("udid")) {
      if (json.isNull("udid")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$udid(null);
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$udid((String) json.getString("udid"));
      }
    }
    if (json.has("cwp")) {
      if (json.isNull("cwp")) {
        // cwp is required, so an explicit null throws. Fields already set above stay written on
        // obj, because the object was created or matched before this point.
        throw new IllegalArgumentException("Trying to set non-nullable field 'cwp' to null.");
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$cwp((long) json.getLong("cwp"));
      }
    }
    if (json.has("cwd")) {
      if (json.isNull("cwd")) {
        // Same null rejection as cwp; a number is read with getLong and stored as is.
        throw new IllegalArgumentException("Trying to set non-nullable field 'cwd' to null.");
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$cwd((long) json.getLong("cwd"));
      }
    }
    if (json.has("userGuid")) {
      if (json.isNull("userGuid")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$userGuid(null);
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$userGuid((String) json.getString("userGuid"));
      }
    }
    if (json.has("localCwp")) {
      if (json.isNull("localCwp")) {
        // localCwp rejects null like the other required integers.
        throw new IllegalArgumentException("Trying to set non-nullable field 'localCwp' to null.");
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$localCwp((long) json.getLong("localCwp"));
      }
    }
    if (json.has("logbookEntries")) {
      if (json.isNull("logbookEntries")) {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmSet$logbookEntries(null);
      } else {
        ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmGet$logbookEntries().clear();
        JSONArray array = json.getJSONArray("logbookEntries");
        for (int i = 0; i < array.length(); i++) {
          RMLogbookEntry item = nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj).realmGet$logbookEntries().add(item);
        }
      }
    }
    // obj is a proxy over a row in this realm, either the matched existing row or the newly
    // created one.
    return obj;
  }

  /**
   * Streams one JSON object into a new unmanaged RMLogbook, then hands it to copyToRealmOrUpdate,
   * so the returned object is managed and an existing row with the same guid is overwritten.
   */
  @SuppressWarnings("cast")
  public static RMLogbook createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
    final RMLogbook obj = new RMLogbook();
    nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface objProxy = (nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) obj;
    reader.beginObject();
    // Records only that guid appeared; an explicit null still counts as present.
    boolean hasGuid = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("guid")) {
        // A null token is consumed with skipValue before the setter runs, because JsonReader
        // requires the value to be read before the next name.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$guid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$guid(null);
        }
        hasGuid = true;
      } else if (name.equals("dirty")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$dirty((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$dirty(null);
        }
      } else if (name.equals("createdAt")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$createdAt((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$createdAt(null);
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
        	// Any other token is read as a string and parsed by JsonUtils.stringToDate.
        	objProxy.realmSet$updatedAt(JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("fullName")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$fullName((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$fullName(null);
        }
      } else if (name.equals("deviceGuid")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$deviceGuid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$deviceGuid(null);
        }
      } else if (name.equals("drivingLicence")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$drivingLicence((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$drivingLicence(null);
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
      } else if (name.equals("registrationNumber")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$registrationNumber((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$registrationNumber(null);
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
      } else if (name.equals("udid")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$udid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$udid(null);
        }
      } else if (name.equals("cwp")) {
        // An explicit null is consumed first and then rejected, so the reader is positioned past
        // the value when the exception leaves.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'cwp' to null.");
        } else {
          objProxy.realmSet$cwp((long) reader.nextLong());
        }
      } else if (name.equals("cwd")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'cwd' to null.");
        } else {
          objProxy.realmSet$cwd((long) reader.nextLong());
        }
      } else if (name.equals("userGuid")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$userGuid((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$userGuid(null);
        }
      } else if (name.equals("localCwp")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'localCwp' to null.");
        } else {
          objProxy.realmSet$localCwp((long) reader.nextLong());
        }
      } else if (name.equals("logbookEntries")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$logbookEntries(null);
        } else {
          // Installs an empty unmanaged list, then appends each element produced by the entry
          // proxy's stream reader until the array ends.
          objProxy.realmSet$logbookEntries(new RealmList<RMLogbookEntry>());
          reader.beginArray();
          while (reader.hasNext()) {
            RMLogbookEntry item = nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$logbookEntries().add(item);
          }
          reader.endArray();
        }
      } else {
        // Unknown keys are skipped, so extra properties in the JSON do not cause an error.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after the whole object is consumed, so a missing guid fails after every other
    // field has been parsed.
    if (!hasGuid) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'guid'.");
    }
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Wraps an existing row in a new proxy by filling the object context, calling the constructor,
   * which pulls the context in through realm$injectObjectContext, and clearing the context again.
   */
  static nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(RMLogbook.class), false, Collections.<String> emptyList());
    io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy obj = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a live managed proxy of this same realm file unchanged, and returns a cached result
   * for an object already handled in this pass. Otherwise it calls update when update is true and
   * a row with the same guid exists, and copy in every other case.
   */
  public static RMLogbook copyOrUpdate(Realm realm, RMLogbookColumnInfo columnInfo,
      RMLogbook object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen objects skip this shortcut and are treated like unmanaged ones, so their data is
    // copied.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
        // A managed object from a realm on another thread is rejected rather than read across
        // threads.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same realm file: the object is already stored there, so it is returned without copying.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A hit means this object was already copied or matched earlier in the same import, possibly
    // through a cycle of links.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (RMLogbook) cachedRealmObject;
    }

    RMLogbook realmObject = null;
    // Example: update is true but no row holds the guid. canUpdate becomes false, so copy runs,
    // yet it still receives update true and passes it on to the RMLogbookEntry children.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(RMLogbook.class);
      long pkColumnKey = columnInfo.guidColKey;
      String value = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$guid();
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
          realmObject = new io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy();
          // Cached before update runs, so a link that leads back to this object resolves to the
          // same proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a new row from a source object. All scalar columns, guid included, are gathered into
   * an OsObjectBuilder and written at once by createNewObject; the row is then wrapped and its
   * list filled. A cached copy of newObject is returned instead when one exists.
   */
  public static RMLogbook copy(Realm realm, RMLogbookColumnInfo columnInfo, RMLogbook newObject,
      boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (RMLogbook) cachedRealmObject;
    }

    nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) newObject;

    Table table = realm.getTable(RMLogbook.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
    builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
    builder.addString(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
    builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
    builder.addString(columnInfo.fullNameColKey, realmObjectSource.realmGet$fullName());
    builder.addString(columnInfo.deviceGuidColKey, realmObjectSource.realmGet$deviceGuid());
    builder.addString(columnInfo.drivingLicenceColKey, realmObjectSource.realmGet$drivingLicence());
    builder.addDate(columnInfo.finishDateTimeColKey, realmObjectSource.realmGet$finishDateTime());
    builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
    builder.addString(columnInfo.registrationNumberColKey, realmObjectSource.realmGet$registrationNumber());
    builder.addDate(columnInfo.startDateTimeColKey, realmObjectSource.realmGet$startDateTime());
    builder.addString(columnInfo.udidColKey, realmObjectSource.realmGet$udid());
    builder.addInteger(columnInfo.cwpColKey, realmObjectSource.realmGet$cwp());
    builder.addInteger(columnInfo.cwdColKey, realmObjectSource.realmGet$cwd());
    builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());
    builder.addInteger(columnInfo.localCwpColKey, realmObjectSource.realmGet$localCwp());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    // The wrapper is created before the cache entry and the list fill, because both of them use
    // it.
    nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    // Entries already in cache are linked directly. The others go through RMLogbookEntry's
    // copyOrUpdate with the same update flag, cache and flags, so an entry shared by several
    // logbooks becomes one row.
    RealmList<RMLogbookEntry> logbookEntriesList = realmObjectSource.realmGet$logbookEntries();
    if (logbookEntriesList != null) {
      RealmList<RMLogbookEntry> logbookEntriesRealmList = realmObjectCopy.realmGet$logbookEntries();
      // Clears whatever the new row's list holds before appending, so the result follows the
      // source order exactly.
      logbookEntriesRealmList.clear();
      for (int i = 0; i < logbookEntriesList.size(); i++) {
        RMLogbookEntry logbookEntriesItem = logbookEntriesList.get(i);
        RMLogbookEntry cacheitem = (RMLogbookEntry) cache.get(logbookEntriesItem);
        if (cacheitem != null) {
          logbookEntriesRealmList.add(cacheitem);
        } else {
          logbookEntriesRealmList.add(nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.copyOrUpdate(realm, (nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.RMLogbookEntryColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEntry.class), logbookEntriesItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Adds one object through direct native table writes and returns its object key. A managed,
   * non-frozen proxy already in this realm file just returns its own key. Otherwise the guid must
   * not exist yet: a match makes throwDuplicatePrimaryKeyException throw, so this method never
   * overwrites a row.
   */
  public static long insert(Realm realm, RMLogbook object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(RMLogbook.class);
    // The native pointer is fetched once and reused by every nativeSet call below.
    long tableNativePtr = table.getNativePtr();
    RMLogbookColumnInfo columnInfo = (RMLogbookColumnInfo) realm.getSchema().getColumnInfo(RMLogbook.class);
    long pkColumnKey = columnInfo.guidColKey;
    String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$guid();
    // Although named rowIndex, it holds the object key returned by the lookup or by row creation.
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      // Creates the row with only its primary key set; the remaining columns are filled one by one
      // afterwards.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before the list is processed, so an entry that links back to this object reuses
    // this key instead of inserting it again.
    cache.put(object, rowIndex);
    Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$dirty();
    // Null values are skipped rather than written as null, so those columns keep whatever a
    // freshly created row starts with.
    if (realmGet$dirty != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
    }
    String realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$createdAt();
    if (realmGet$createdAt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt, false);
    }
    Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$updatedAt();
    if (realmGet$updatedAt != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
    }
    String realmGet$fullName = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$fullName();
    if (realmGet$fullName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fullNameColKey, rowIndex, realmGet$fullName, false);
    }
    String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$deviceGuid();
    if (realmGet$deviceGuid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
    }
    String realmGet$drivingLicence = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$drivingLicence();
    if (realmGet$drivingLicence != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.drivingLicenceColKey, rowIndex, realmGet$drivingLicence, false);
    }
    Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$finishDateTime();
    if (realmGet$finishDateTime != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
    }
    String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$notes();
    if (realmGet$notes != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
    }
    String realmGet$registrationNumber = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$registrationNumber();
    if (realmGet$registrationNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, realmGet$registrationNumber, false);
    }
    Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$startDateTime();
    if (realmGet$startDateTime != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
    }
    String realmGet$udid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$udid();
    if (realmGet$udid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.udidColKey, rowIndex, realmGet$udid, false);
    }
    // Primitive columns are written unconditionally, since they cannot be null.
    Table.nativeSetLong(tableNativePtr, columnInfo.cwpColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$cwp(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.cwdColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$cwd(), false);
    String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$userGuid();
    if (realmGet$userGuid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.localCwpColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$localCwp(), false);

    RealmList<RMLogbookEntry> logbookEntriesList = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$logbookEntries();
    // A null list writes nothing. Otherwise each entry is resolved to a key, from cache or by
    // inserting it through the RMLogbookEntry proxy, and appended in order.
    if (logbookEntriesList != null) {
      OsList logbookEntriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.logbookEntriesColKey);
      for (RMLogbookEntry logbookEntriesItem : logbookEntriesList) {
        Long cacheItemIndexlogbookEntries = cache.get(logbookEntriesItem);
        if (cacheItemIndexlogbookEntries == null) {
          cacheItemIndexlogbookEntries = nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.insert(realm, logbookEntriesItem, cache);
        }
        // A repeated item in the source list is appended again, so duplicates stay duplicates in
        // the stored list.
        logbookEntriesOsList.addRow(cacheItemIndexlogbookEntries);
      }
    }

    return rowIndex;
  }

  /**
   * Bulk form of insert. It fetches the table, pointer and column info once. It skips objects
   * already in cache, only records the key of a managed proxy of this realm, and writes every
   * other object the way the single-object insert does, including the exception on a duplicate
   * guid. Keys are reported only through cache.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(RMLogbook.class);
    long tableNativePtr = table.getNativePtr();
    RMLogbookColumnInfo columnInfo = (RMLogbookColumnInfo) realm.getSchema().getColumnInfo(RMLogbook.class);
    long pkColumnKey = columnInfo.guidColKey;
    RealmModel object = null;
    while (objects.hasNext()) {
      object = (RealmModel) objects.next();
      // Skipping cached objects means an object that appears twice, or was already inserted as
      // another object's link, is written once.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy objProxy = (RealmObjectProxy) object;
          if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
            // Moves to the next object without writing any columns for this one.
            continue;
          }
        }
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$guid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
          // Throws, so a guid that already exists aborts the rest of the iteration.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$dirty();
        if (realmGet$dirty != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        }
        String realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt, false);
        }
        Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        }
        String realmGet$fullName = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$fullName();
        if (realmGet$fullName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.fullNameColKey, rowIndex, realmGet$fullName, false);
        }
        String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$deviceGuid();
        if (realmGet$deviceGuid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
        }
        String realmGet$drivingLicence = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$drivingLicence();
        if (realmGet$drivingLicence != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.drivingLicenceColKey, rowIndex, realmGet$drivingLicence, false);
        }
        Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$finishDateTime();
        if (realmGet$finishDateTime != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
        }
        String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }
        String realmGet$registrationNumber = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$registrationNumber();
        if (realmGet$registrationNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, realmGet$registrationNumber, false);
        }
        Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$startDateTime();
        if (realmGet$startDateTime != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
        }
        String realmGet$udid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$udid();
        if (realmGet$udid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.udidColKey, rowIndex, realmGet$udid, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.cwpColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$cwp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cwdColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$cwd(), false);
        String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$userGuid();
        if (realmGet$userGuid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.localCwpColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$localCwp(), false);

        RealmList<RMLogbookEntry> logbookEntriesList = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$logbookEntries();
        if (logbookEntriesList != null) {
          OsList logbookEntriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.logbookEntriesColKey);
          for (RMLogbookEntry logbookEntriesItem : logbookEntriesList) {
            Long cacheItemIndexlogbookEntries = cache.get(logbookEntriesItem);
            if (cacheItemIndexlogbookEntries == null) {
              cacheItemIndexlogbookEntries = nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.insert(realm, logbookEntriesItem, cache);
            }
            logbookEntriesOsList.addRow(cacheItemIndexlogbookEntries);
          }
        }

      }
    }
  }

  /**
   * Like insert but as an upsert: a row with the same guid is reused instead of raising an error,
   * and every column is written, nulls included, so the stored row ends up mirroring the object.
   * Returns the object key of the row written.
   */
  public static long insertOrUpdate(Realm realm, RMLogbook object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(RMLogbook.class);
    long tableNativePtr = table.getNativePtr();
    RMLogbookColumnInfo columnInfo = (RMLogbookColumnInfo) realm.getSchema().getColumnInfo(RMLogbook.class);
    long pkColumnKey = columnInfo.guidColKey;
    String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$guid();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    // Only an unmatched guid creates a row; a matched row is reused and overwritten below.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$dirty();
    if (realmGet$dirty != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
    } else {
      // Writes an explicit null here, unlike insert, because an existing row may still hold an
      // older value that has to be cleared.
      Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
    }
    String realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$createdAt();
    if (realmGet$createdAt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
    }
    Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$updatedAt();
    if (realmGet$updatedAt != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
    }
    String realmGet$fullName = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$fullName();
    if (realmGet$fullName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fullNameColKey, rowIndex, realmGet$fullName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.fullNameColKey, rowIndex, false);
    }
    String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$deviceGuid();
    if (realmGet$deviceGuid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, false);
    }
    String realmGet$drivingLicence = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$drivingLicence();
    if (realmGet$drivingLicence != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.drivingLicenceColKey, rowIndex, realmGet$drivingLicence, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.drivingLicenceColKey, rowIndex, false);
    }
    Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$finishDateTime();
    if (realmGet$finishDateTime != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, false);
    }
    String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$notes();
    if (realmGet$notes != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
    }
    String realmGet$registrationNumber = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$registrationNumber();
    if (realmGet$registrationNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, realmGet$registrationNumber, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, false);
    }
    Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$startDateTime();
    if (realmGet$startDateTime != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, false);
    }
    String realmGet$udid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$udid();
    if (realmGet$udid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.udidColKey, rowIndex, realmGet$udid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.udidColKey, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.cwpColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$cwp(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.cwdColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$cwd(), false);
    String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$userGuid();
    if (realmGet$userGuid != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.localCwpColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$localCwp(), false);

    // The list is always rewritten under the equal-length rule of realmSet$logbookEntries: setRow
    // for each slot when the sizes match, otherwise removeAll followed by addRow. A null source
    // list leaves the stored list empty.
    OsList logbookEntriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.logbookEntriesColKey);
    RealmList<RMLogbookEntry> logbookEntriesList = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$logbookEntries();
    if (logbookEntriesList != null && logbookEntriesList.size() == logbookEntriesOsList.size()) {
      // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
      int objects = logbookEntriesList.size();
      for (int i = 0; i < objects; i++) {
        RMLogbookEntry logbookEntriesItem = logbookEntriesList.get(i);
        Long cacheItemIndexlogbookEntries = cache.get(logbookEntriesItem);
        if (cacheItemIndexlogbookEntries == null) {
          // Children are upserted as well, sharing the same cache so that each entry is written
          // once.
          cacheItemIndexlogbookEntries = nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.insertOrUpdate(realm, logbookEntriesItem, cache);
        }
        logbookEntriesOsList.setRow(i, cacheItemIndexlogbookEntries);
      }
    } else {
      logbookEntriesOsList.removeAll();
      if (logbookEntriesList != null) {
        for (RMLogbookEntry logbookEntriesItem : logbookEntriesList) {
          Long cacheItemIndexlogbookEntries = cache.get(logbookEntriesItem);
          if (cacheItemIndexlogbookEntries == null) {
            cacheItemIndexlogbookEntries = nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.insertOrUpdate(realm, logbookEntriesItem, cache);
          }
          logbookEntriesOsList.addRow(cacheItemIndexlogbookEntries);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Bulk upsert that applies the insertOrUpdate steps to each object after looking up the table
   * and column keys once. Objects present in cache are left alone, and a managed proxy of this
   * realm only has its key recorded.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(RMLogbook.class);
    long tableNativePtr = table.getNativePtr();
    RMLogbookColumnInfo columnInfo = (RMLogbookColumnInfo) realm.getSchema().getColumnInfo(RMLogbook.class);
    long pkColumnKey = columnInfo.guidColKey;
    RealmModel object = null;
    while (objects.hasNext()) {
      object = (RealmModel) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy objProxy = (RealmObjectProxy) object;
          if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        String primaryKeyValue = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$guid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          // Existing rows are reused, so two distinct objects in one pass that share a guid both
          // write to that row, and the later one's values remain.
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Boolean realmGet$dirty = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$dirty();
        if (realmGet$dirty != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.dirtyColKey, rowIndex, realmGet$dirty, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.dirtyColKey, rowIndex, false);
        }
        String realmGet$createdAt = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
        }
        Date realmGet$updatedAt = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
        }
        String realmGet$fullName = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$fullName();
        if (realmGet$fullName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.fullNameColKey, rowIndex, realmGet$fullName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.fullNameColKey, rowIndex, false);
        }
        String realmGet$deviceGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$deviceGuid();
        if (realmGet$deviceGuid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, realmGet$deviceGuid, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.deviceGuidColKey, rowIndex, false);
        }
        String realmGet$drivingLicence = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$drivingLicence();
        if (realmGet$drivingLicence != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.drivingLicenceColKey, rowIndex, realmGet$drivingLicence, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.drivingLicenceColKey, rowIndex, false);
        }
        Date realmGet$finishDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$finishDateTime();
        if (realmGet$finishDateTime != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, realmGet$finishDateTime.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.finishDateTimeColKey, rowIndex, false);
        }
        String realmGet$notes = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
        }
        String realmGet$registrationNumber = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$registrationNumber();
        if (realmGet$registrationNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, realmGet$registrationNumber, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.registrationNumberColKey, rowIndex, false);
        }
        Date realmGet$startDateTime = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$startDateTime();
        if (realmGet$startDateTime != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, realmGet$startDateTime.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.startDateTimeColKey, rowIndex, false);
        }
        String realmGet$udid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$udid();
        if (realmGet$udid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.udidColKey, rowIndex, realmGet$udid, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.udidColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.cwpColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$cwp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cwdColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$cwd(), false);
        String realmGet$userGuid = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$userGuid();
        if (realmGet$userGuid != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.userGuidColKey, rowIndex, realmGet$userGuid, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.userGuidColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.localCwpColKey, rowIndex, ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$localCwp(), false);

        OsList logbookEntriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.logbookEntriesColKey);
        RealmList<RMLogbookEntry> logbookEntriesList = ((nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) object).realmGet$logbookEntries();
        if (logbookEntriesList != null && logbookEntriesList.size() == logbookEntriesOsList.size()) {
          // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
          int objectsCount = logbookEntriesList.size();
          for (int i = 0; i < objectsCount; i++) {
            RMLogbookEntry logbookEntriesItem = logbookEntriesList.get(i);
            Long cacheItemIndexlogbookEntries = cache.get(logbookEntriesItem);
            if (cacheItemIndexlogbookEntries == null) {
              cacheItemIndexlogbookEntries = nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.insertOrUpdate(realm, logbookEntriesItem, cache);
            }
            logbookEntriesOsList.setRow(i, cacheItemIndexlogbookEntries);
          }
        } else {
          // Empties the row's list before re-adding, so a shorter or null source list shrinks it.
          logbookEntriesOsList.removeAll();
          if (logbookEntriesList != null) {
            for (RMLogbookEntry logbookEntriesItem : logbookEntriesList) {
              Long cacheItemIndexlogbookEntries = cache.get(logbookEntriesItem);
              if (cacheItemIndexlogbookEntries == null) {
                cacheItemIndexlogbookEntries = nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.insertOrUpdate(realm, logbookEntriesItem, cache);
              }
              logbookEntriesOsList.addRow(cacheItemIndexlogbookEntries);
            }
          }
        }

      }
    }
  }

  /**
   * Builds an unmanaged copy of a managed RMLogbook, following logbookEntries down to maxDepth.
   * The object passed in is at currentDepth, and each step through the list adds one. Returns null
   * when realmObject is null or currentDepth already exceeds maxDepth.
   */
  public static RMLogbook createDetachedCopy(RMLogbook realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // cache maps each managed object to its unmanaged copy and to the smallest depth it was copied
    // at, so shared or cyclic references end up as one unmanaged object.
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    RMLogbook unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new RMLogbook();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (RMLogbook)cachedObject.object;
      }
      unmanagedObject = (RMLogbook)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface unmanagedCopy = (nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) unmanagedObject;
    nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface realmSource = (nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) realmObject;
    Realm baseRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    // Every scalar field, guid included, is copied value by value from the managed source.
    unmanagedCopy.realmSet$guid(realmSource.realmGet$guid());
    unmanagedCopy.realmSet$dirty(realmSource.realmGet$dirty());
    unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());
    unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
    unmanagedCopy.realmSet$fullName(realmSource.realmGet$fullName());
    unmanagedCopy.realmSet$deviceGuid(realmSource.realmGet$deviceGuid());
    unmanagedCopy.realmSet$drivingLicence(realmSource.realmGet$drivingLicence());
    unmanagedCopy.realmSet$finishDateTime(realmSource.realmGet$finishDateTime());
    unmanagedCopy.realmSet$notes(realmSource.realmGet$notes());
    unmanagedCopy.realmSet$registrationNumber(realmSource.realmGet$registrationNumber());
    unmanagedCopy.realmSet$startDateTime(realmSource.realmGet$startDateTime());
    unmanagedCopy.realmSet$udid(realmSource.realmGet$udid());
    unmanagedCopy.realmSet$cwp(realmSource.realmGet$cwp());
    unmanagedCopy.realmSet$cwd(realmSource.realmGet$cwd());
    unmanagedCopy.realmSet$userGuid(realmSource.realmGet$userGuid());
    unmanagedCopy.realmSet$localCwp(realmSource.realmGet$localCwp());

    // Deep copy of logbookEntries
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$logbookEntries(null);
    } else {
      RealmList<RMLogbookEntry> managedlogbookEntriesList = realmSource.realmGet$logbookEntries();
      RealmList<RMLogbookEntry> unmanagedlogbookEntriesList = new RealmList<RMLogbookEntry>();
      // Attached before filling; items appended in the loop land in the same list object the copy
      // now holds.
      unmanagedCopy.realmSet$logbookEntries(unmanagedlogbookEntriesList);
      int nextDepth = currentDepth + 1;
      int size = managedlogbookEntriesList.size();
      for (int i = 0; i < size; i++) {
        // Each entry is copied at currentDepth + 1, which never exceeds maxDepth here because this
        // branch runs only when currentDepth is below maxDepth.
        RMLogbookEntry item = nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.createDetachedCopy(managedlogbookEntriesList.get(i), nextDepth, maxDepth, cache);
        unmanagedlogbookEntriesList.add(item);
      }
    }

    return unmanagedObject;
  }

  /**
   * Overwrites an existing managed object with every field of newObject, collected into an
   * OsObjectBuilder and written by updateExistingTopLevelObject, and returns realmObject. The guid
   * placed in the builder is the value copyOrUpdate used to find realmObject.
   */
  static RMLogbook update(Realm realm, RMLogbookColumnInfo columnInfo, RMLogbook realmObject,
      RMLogbook newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface realmObjectTarget = (nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) realmObject;
    nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface realmObjectSource = (nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface) newObject;
    Table table = realm.getTable(RMLogbook.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.guidColKey, realmObjectSource.realmGet$guid());
    builder.addBoolean(columnInfo.dirtyColKey, realmObjectSource.realmGet$dirty());
    builder.addString(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
    builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
    builder.addString(columnInfo.fullNameColKey, realmObjectSource.realmGet$fullName());
    builder.addString(columnInfo.deviceGuidColKey, realmObjectSource.realmGet$deviceGuid());
    builder.addString(columnInfo.drivingLicenceColKey, realmObjectSource.realmGet$drivingLicence());
    builder.addDate(columnInfo.finishDateTimeColKey, realmObjectSource.realmGet$finishDateTime());
    builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
    builder.addString(columnInfo.registrationNumberColKey, realmObjectSource.realmGet$registrationNumber());
    builder.addDate(columnInfo.startDateTimeColKey, realmObjectSource.realmGet$startDateTime());
    builder.addString(columnInfo.udidColKey, realmObjectSource.realmGet$udid());
    builder.addInteger(columnInfo.cwpColKey, realmObjectSource.realmGet$cwp());
    builder.addInteger(columnInfo.cwdColKey, realmObjectSource.realmGet$cwd());
    builder.addString(columnInfo.userGuidColKey, realmObjectSource.realmGet$userGuid());
    builder.addInteger(columnInfo.localCwpColKey, realmObjectSource.realmGet$localCwp());

    // Each entry resolves from cache or through RMLogbookEntry's copyOrUpdate with update forced
    // to true, so nested entries are upserted too.
    RealmList<RMLogbookEntry> logbookEntriesList = realmObjectSource.realmGet$logbookEntries();
    if (logbookEntriesList != null) {
      RealmList<RMLogbookEntry> logbookEntriesManagedCopy = new RealmList<RMLogbookEntry>();
      for (int i = 0; i < logbookEntriesList.size(); i++) {
        RMLogbookEntry logbookEntriesItem = logbookEntriesList.get(i);
        RMLogbookEntry cachelogbookEntries = (RMLogbookEntry) cache.get(logbookEntriesItem);
        if (cachelogbookEntries != null) {
          logbookEntriesManagedCopy.add(cachelogbookEntries);
        } else {
          logbookEntriesManagedCopy.add(nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.copyOrUpdate(realm, (nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxy.RMLogbookEntryColumnInfo) realm.getSchema().getColumnInfo(RMLogbookEntry.class), logbookEntriesItem, true, cache, flags));
        }
      }
      // The list is handed to the builder along with the scalar values, so it is stored in the
      // same write as they are.
      builder.addObjectList(columnInfo.logbookEntriesColKey, logbookEntriesManagedCopy);
    } else {
      // A null source list is written as an empty list, so the stored list is cleared rather than
      // left as it was.
      builder.addObjectList(columnInfo.logbookEntriesColKey, new RealmList<RMLogbookEntry>());
    }

    // Nothing is written to the row until this call; every add above only collects values.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * Returns "Invalid object" for an invalid proxy. Otherwise it gives one {name:value} group per
   * field, with null shown as null and the list shown only by its size, e.g. RMLogbook =
   * proxy[{guid:a1},{dirty:true},...,{logbookEntries:RealmList<RMLogbookEntry>[3]}].
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("RMLogbook = proxy[");
    stringBuilder.append("{guid:");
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
    stringBuilder.append("{fullName:");
    stringBuilder.append(realmGet$fullName() != null ? realmGet$fullName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{deviceGuid:");
    stringBuilder.append(realmGet$deviceGuid() != null ? realmGet$deviceGuid() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{drivingLicence:");
    stringBuilder.append(realmGet$drivingLicence() != null ? realmGet$drivingLicence() : "null");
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
    stringBuilder.append("{registrationNumber:");
    stringBuilder.append(realmGet$registrationNumber() != null ? realmGet$registrationNumber() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{startDateTime:");
    stringBuilder.append(realmGet$startDateTime() != null ? realmGet$startDateTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{udid:");
    stringBuilder.append(realmGet$udid() != null ? realmGet$udid() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{cwp:");
    stringBuilder.append(realmGet$cwp());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{cwd:");
    stringBuilder.append(realmGet$cwd());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{userGuid:");
    stringBuilder.append(realmGet$userGuid() != null ? realmGet$userGuid() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{localCwp:");
    stringBuilder.append(realmGet$localCwp());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{logbookEntries:");
    // Reads the list through realmGet$logbookEntries, which also creates the cached wrapper if it
    // did not exist yet.
    stringBuilder.append("RealmList<RMLogbookEntry>[").append(realmGet$logbookEntries().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Exposes this proxy's realm and row to the static helpers, which read them to compare paths and
   * take object keys.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines realm path, table name and object key with the usual 17 and 31 scheme. equals
   * compares all three, so equal proxies hash alike. Example: object key 5 folds to 5 ^ 0 = 5
   * before being added.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int by XOR of its high and low 32-bit halves.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they share the same realm path, frozen state and snapshot
   * version, name the same table, and point at the same object key.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o == null || getClass() != o.getClass()) return false;

    nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy aRMLogbook = (nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxy)o;

    final BaseRealm realm = proxyState.getRealm$realm();
    final BaseRealm otherRealm = aRMLogbook.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // The version check makes a live proxy and a frozen or older snapshot of the same row compare
    // unequal.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aRMLogbook.proxyState.getRow$realm().getTable().getName();

    // Both names null also counts as a match; one null and one set does not.
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getObjectKey() != aRMLogbook.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  /**
   * Returns the same name that the column info and the schema builder use for the table.
   */
  public static String getSimpleClassName() {
    return "RMLogbook";
  }

  /**
   * Holds that name as a compile-time constant.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "RMLogbook";
  }
}
