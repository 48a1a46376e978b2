/*
 * Stores one form attached to a job, linked by jobGuid and pointing to a checklist by
 * checklistGuid, with four Boolean flags named after job and task start and finish. The
 * constructor attaches the Realm context when the instance is a proxy and sets all four flags,
 * plus the local dirty and delete flags, to false, so none of them start null. Each field has a
 * direct realmGet$/realmSet$ pair with no checks.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobFormRealmProxyInterface;

import java.io.Serializable;

public class RMJobForm extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMJobFormRealmProxyInterface {

    /**
     * Realm needs this public no-argument constructor. Defaulting the four on* flags here means a
     * form built in code reads false for each until a setter changes it, while guid, jobGuid, name
     * and checklistGuid stay null.
     */
    public RMJobForm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$dirty(false);
        this.realmSet$delete(false);
        this.realmSet$onFinish(false);
        this.realmSet$onStart(false);
        this.realmSet$onTaskFinish(false);
        this.realmSet$onTaskStart(false);

    }

    @PrimaryKey
    @Expose
    public String guid;
    @Expose
    public String jobGuid;
    @Expose
    public String name;
    @Expose
    public String checklistGuid;
    @Expose
    public Boolean onStart;
    @Expose
    public Boolean onFinish;
    @Expose
    public Boolean onTaskStart;
    @Expose
    public Boolean onTaskFinish;

    /**
     * Local bookkeeping flags, excluded from JSON in both directions.
     */
    @Expose(serialize = false, deserialize = false)
    public Boolean dirty;
    @Expose(serialize = false, deserialize = false)
    public Boolean delete;

    @Override
    public String realmGet$checklistGuid() {
        return checklistGuid;
    }

    @Override
    public Boolean realmGet$delete() {
        return delete;
    }

    @Override
    public Boolean realmGet$dirty() {
        return dirty;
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
    public Boolean realmGet$onFinish() {
        return onFinish;
    }

    @Override
    public Boolean realmGet$onStart() {
        return onStart;
    }

    @Override
    public Boolean realmGet$onTaskFinish() {
        return onTaskFinish;
    }

    @Override
    public Boolean realmGet$onTaskStart() {
        return onTaskStart;
    }

    @Override
    public void realmSet$checklistGuid(String checklistGuid) {
        this.checklistGuid = checklistGuid;
    }

    @Override
    public void realmSet$delete(Boolean delete) {
        this.delete = delete;
    }

    @Override
    public void realmSet$dirty(Boolean dirty) {
        this.dirty = dirty;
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

    /**
     * Like the other three on* setters, this accepts null, which replaces the constructor's false.
     */
    @Override
    public void realmSet$onFinish(Boolean onFinish) {
        this.onFinish = onFinish;
    }

    @Override
    public void realmSet$onStart(Boolean onStart) {
        this.onStart = onStart;
    }

    @Override
    public void realmSet$onTaskFinish(Boolean onTaskFinish) {
        this.onTaskFinish = onTaskFinish;
    }

    @Override
    public void realmSet$onTaskStart(Boolean onTaskStart) {
        this.onTaskStart = onTaskStart;
    }
}
