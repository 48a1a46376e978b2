/*
 * Records a user assigned to a job, with a name, notes and two confirmation fields; Realm persists
 * it and it travels as JSON through @Expose. Its accessor pairs follow the same proxy pattern as
 * the other models. Unlike those models it has no dirty flag, so its constructor only injects the
 * Realm context.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobUserRealmProxyInterface;

import java.io.Serializable;

public class RMJobUser extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMJobUserRealmProxyInterface {

    /**
     * guid is the primary key and is unique within this table.
     */
    @Expose
    @PrimaryKey
    public String guid;

    @Expose
    public String userGuid;

    @Expose
    public String name;

    @Expose
    public String notes;

    @Expose
    public String jobGuid;

    /**
     * confirmStatus is a long and confirmed is a boolean; both are primitives, so they default to
     * 0 and false, can never be null, and keep those defaults when JSON omits them.
     */
    @Expose
    public long confirmStatus;

    @Expose
    public boolean confirmed;

    /**
     * Only the Realm context is injected, so a new instance has every field at its Java default:
     * null strings, 0 and false.
     */
    public RMJobUser() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long realmGet$confirmStatus() {
        return confirmStatus;
    }

    @Override
    public boolean realmGet$confirmed() {
        return confirmed;
    }

    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public String realmGet$jobGuid() {
        return jobGuid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public String realmGet$userGuid() {
        return userGuid;
    }

    @Override
    public void realmSet$confirmStatus(long confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    @Override
    public void realmSet$confirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$jobGuid(String jobGuid) {
        this.jobGuid = jobGuid;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$userGuid(String userGuid) {
        this.userGuid = userGuid;
    }
}
