/*
 * Stores one charge line of a docket in Realm and exchanges it with Gson. It links back to its
 * docket through docketGuid and is also held in RMDocket's docketChargeList. The
 * realmGet$/realmSet$ pairs read and write the plain fields on an unmanaged instance and are
 * overridden by Realm's proxy subclass for managed ones. The constructor sets the local dirty and
 * delete flags through those setters after hooking a proxy into its context.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketChargeRealmProxyInterface;

import java.io.Serializable;

public class RMDocketCharge extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMDocketChargeRealmProxyInterface {

    /**
     * Realm keeps at most one stored charge per guid value.
     */
    @PrimaryKey
    @Expose
    public String guid;
    @Expose
    public String docketGuid;
    @Expose
    public String productGuid;
    @Expose
    public String code;
    /**
     * Quantity and price are boxed, so either may be null; no total is computed from them here.
     */
    @Expose
    public Double quantity;
    @Expose
    public String name;
    @Expose
    public Double price;
    @Expose
    public String description;
    /**
     * With serialize and deserialize both false, an Expose-honouring Gson neither writes these
     * flags into JSON nor reads them from it, so incoming JSON cannot set them.
     */
    @Expose(serialize = false, deserialize = false)
    public Boolean dirty;
    @Expose(serialize = false, deserialize = false)
    public Boolean delete;

    /**
     * The injection must come before the setters so a managed proxy can write the defaults; a
     * plain instance starts with dirty and delete both false and every other field null.
     */
    public RMDocketCharge() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$dirty(false);
        realmSet$delete(false);
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public Boolean realmGet$delete() {
        return delete;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public Boolean realmGet$dirty() {
        return dirty;
    }

    @Override
    public String realmGet$docketGuid() {
        return docketGuid;
    }

    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Double realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$productGuid() {
        return productGuid;
    }

    @Override
    public Double realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$delete(Boolean delete) {
        this.delete = delete;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$dirty(Boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void realmSet$docketGuid(String docketGuid) {
        this.docketGuid = docketGuid;
    }

    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$price(Double price) {
        this.price = price;
    }

    @Override
    public void realmSet$productGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    @Override
    public void realmSet$quantity(Double quantity) {
        this.quantity = quantity;
    }
}
