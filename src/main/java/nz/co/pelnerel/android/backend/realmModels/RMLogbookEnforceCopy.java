/*
 * Persists one record for a user that covers a from and to date range and holds an office email
 * and an office number; Realm stores it and Gson exchanges it as JSON. Its accessor pairs follow
 * the same Realm proxy pattern as the other models. The dirty flag has no @Expose, so it is the
 * only field Gson leaves out when it honours only exposed fields.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

public class RMLogbookEnforceCopy extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface {

    /**
     * guid is the primary key, so Realm keeps it unique within this table.
     */
    @Expose
    @PrimaryKey
    public String guid;

    @Expose
    public String userGuid;

    /**
     * from and to are nullable Dates; nothing here checks that from comes before to.
     */
    @Expose
    public Date from;

    @Expose
    public Date to;

    @Expose
    public String officeEmail;

    @Expose
    public String officeNumber;

    /**
     * The constructor never sets dirty, so a new instance starts with null rather than false,
     * unlike RMLogbook and the job models.
     */
    public Boolean dirty;

    /**
     * Only the Realm context is injected here, so every field keeps its Java default until it is
     * set.
     */
    public RMLogbookEnforceCopy() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Boolean realmGet$dirty() {
        return dirty;
    }

    @Override
    public Date realmGet$from() {
        return from;
    }

    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public String realmGet$officeEmail() {
        return officeEmail;
    }

    @Override
    public String realmGet$officeNumber() {
        return officeNumber;
    }

    @Override
    public Date realmGet$to() {
        return to;
    }

    @Override
    public String realmGet$userGuid() {
        return userGuid;
    }

    @Override
    public void realmSet$dirty(Boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void realmSet$from(Date from) {
        this.from = from;
    }

    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$officeEmail(String officeEmail) {
        this.officeEmail = officeEmail;
    }

    @Override
    public void realmSet$officeNumber(String officeNumber) {
        this.officeNumber = officeNumber;
    }

    @Override
    public void realmSet$to(Date to) {
        this.to = to;
    }

    @Override
    public void realmSet$userGuid(String userGuid) {
        this.userGuid = userGuid;
    }
}
