/*
 * Realm-stored audit entry holding a time, user and device guids, a source and a description, also
 * converted with Gson through @Expose. The realmGet$ and realmSet$ methods only read and write the
 * public fields. Each instance built through the constructor starts with dirty set to false.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMAuditTrailRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * Data object used by Realm for auditing capabilities
 */
public class RMAuditTrail extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMAuditTrailRealmProxyInterface {

    //region Properties

    @Expose
    public Date dateTime;

    @Expose
    public String userGuid;

    @Expose
    public String deviceGuid;

    @Expose
    public String source;

    /**
     * With both flags false, type is kept out of Gson output and input, as dirty and message are,
     * so it is neither sent nor read back through Gson.
     */
    @Expose(deserialize = false, serialize = false)
    public String type;

    @Expose
    public String description;

    @Expose(deserialize = false, serialize = false)
    public Boolean dirty;

    @Expose(deserialize = false, serialize = false)
    public String message;
    //endregion


    public RMAuditTrail()
    {
        // When the instance is a Realm proxy subclass, its object context is injected first, so
        // that the realmSet$dirty call below runs on a proxy that is already set up.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The value is set through the setter rather than the field, so that a proxy override of
        // realmSet$dirty is the one that takes effect.
        realmSet$dirty(false);
    }


    //region Realm proxy accessors

    @Override
    public Date realmGet$dateTime() {
        return dateTime;
    }

    @Override
    public void realmSet$dateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public String realmGet$userGuid() {
        return userGuid;
    }

    @Override
    public void realmSet$userGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    @Override
    public String realmGet$deviceGuid() {
        return deviceGuid;
    }

    @Override
    public void realmSet$deviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public Boolean realmGet$dirty() {
        return dirty;
    }

    @Override
    public void realmSet$dirty(Boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }
    //endregion

}
