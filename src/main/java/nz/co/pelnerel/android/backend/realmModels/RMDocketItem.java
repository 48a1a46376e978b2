/*
 * Stores one line of a docket as a Realm object whose exposed fields Gson can read from and write
 * to JSON, with accessor pairs that let Realm substitute a managed proxy. Two local flags, dirty
 * and delete, are kept out of JSON in both directions and set to false by the constructor. An item
 * Gson builds through that constructor therefore also begins unflagged.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface;

import java.io.Serializable;

public class RMDocketItem extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface {
    /**
     * The guid is both the exposed identifier and Realm's primary key, so an item parsed twice
     * with the same guid maps onto one stored row when saved with copyToRealmOrUpdate.
     */
    @Expose @PrimaryKey
    public String guid;
    @Expose
    public String docketGuid;
    @Expose
    public String pickupSiteCode;
    @Expose
    public String deliverySiteCode;
    /**
     * Quantity, cubic and weight are boxed, so an absent or null JSON value stays null rather than
     * becoming 0.0.
     */
    @Expose
    public Double quantity;
    @Expose
    public Double cubic;
    @Expose
    public Double weight;
    @Expose
    public String productGuid;
    @Expose
    public String code;
    @Expose
    public String name;
    @Expose
    public String description;
    @Expose
    public String unit;

    /**
     * Both flags are excluded from serialization and deserialization, so incoming JSON never
     * resets them and outgoing JSON never carries them.
     */
    @Expose(serialize = false, deserialize = false)
    public Boolean dirty;
    @Expose(serialize = false, deserialize = false)
    public Boolean delete;

    public RMDocketItem() {
        // Managed proxies need their Realm context attached before any field is set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Setting the flags through realmSet$ rather than the fields means a managed proxy records
        // false in its row as well.
        realmSet$dirty(false);
        realmSet$delete(false);
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public Double realmGet$cubic() {
        return cubic;
    }

    @Override
    public Boolean realmGet$delete() {
        return delete;
    }

    @Override
    public String realmGet$deliverySiteCode() {
        return deliverySiteCode;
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
    public String realmGet$pickupSiteCode() {
        return pickupSiteCode;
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
    public String realmGet$unit() {
        return unit;
    }

    @Override
    public Double realmGet$weight() {
        return weight;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$cubic(Double cubic) {
        this.cubic = cubic;
    }

    @Override
    public void realmSet$delete(Boolean delete) {
        this.delete = delete;
    }

    @Override
    public void realmSet$deliverySiteCode(String deliverySiteCode) {
        this.deliverySiteCode = deliverySiteCode;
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
    public void realmSet$pickupSiteCode(String pickupSiteCode) {
        this.pickupSiteCode = pickupSiteCode;
    }

    @Override
    public void realmSet$productGuid(String productGuid) {
        this.productGuid = productGuid;
    }

    @Override
    public void realmSet$quantity(Double quantity) {
        this.quantity = quantity;
    }

    @Override
    public void realmSet$unit(String unit) {
        this.unit = unit;
    }

    @Override
    public void realmSet$weight(Double weight) {
        this.weight = weight;
    }

    /**
     * These three getters read through the realmGet$ accessors so a managed item returns its
     * stored values; the other properties have no plain getter and are read via realmGet$ or the
     * fields.
     */
    public String getCode() {
        return realmGet$code();
    }

    public String getName() {
        return realmGet$name();
    }

    public Double getQuantity() {
        return realmGet$quantity();
    }
}
