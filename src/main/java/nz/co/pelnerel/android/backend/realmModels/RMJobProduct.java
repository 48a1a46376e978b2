/*
 * Stores one product line of a job, linked to the job by jobGuid and to the product by
 * productGuid, with quantity, price, a chargeable flag, name and code. price and deleted are kept
 * as strings while quantity is a Double, so any arithmetic on price needs the caller to parse it
 * first. The constructor attaches the Realm context when the instance is a proxy and sets only
 * dirty and delete to false. Each field has a direct realmGet$/realmSet$ pair.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface;

import java.io.Serializable;

public class RMJobProduct extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface {

    /**
     * Realm needs this no-argument constructor. chargeable and quantity are left null, so callers
     * must check them for null before unboxing.
     */
    @SuppressWarnings("unused")
    public RMJobProduct() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$dirty(false);
        this.realmSet$delete(false);

    }

    @PrimaryKey
    @Expose
    public String guid; //The job products guid
    @Expose
    public String productGuid; //The products guid
    @Expose
    public String jobGuid;
    @Expose
    public Double quantity;
    @Expose
    public String price;
    @Expose
    public Boolean chargeable;
    @Expose
    public String name; //product name
    @Expose
    public String code; //product code
    /**
     * Kept as text and exposed in both directions, unlike the job's deleted field, which is a Date
     * that is only written out.
     */
    @Expose
    public String deleted;


    /**
     * Local flags excluded from JSON in both directions.
     */
    @Expose(serialize = false, deserialize = false)
    public Boolean dirty;
    @Expose(serialize = false, deserialize = false)
    public Boolean delete;

    @Override
    public Boolean realmGet$chargeable() {
        return chargeable;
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
    public String realmGet$deleted() {
        return deleted;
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
    public String realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$productGuid() {
        return productGuid;
    }

    /**
     * Returns the boxed value, which is null for a product never given a quantity; unboxing that
     * to double would throw.
     */
    @Override
    public Double realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$chargeable(Boolean chargeable) {
        this.chargeable = chargeable;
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
    public void realmSet$deleted(String deleted) {
        this.deleted = deleted;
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

    @Override
    public void realmSet$price(String price) {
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
