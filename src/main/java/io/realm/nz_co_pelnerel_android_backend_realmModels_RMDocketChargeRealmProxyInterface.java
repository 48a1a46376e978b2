/*
 * Defines the Realm accessors for one charge line attached to a docket. The line points to its
 * docket and product by guid strings and carries its own price, quantity, name, code and
 * description.
 */
package io.realm;

public interface nz_co_pelnerel_android_backend_realmModels_RMDocketChargeRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$docketGuid();
    public void realmSet$docketGuid(String value);
    public String realmGet$productGuid();
    public void realmSet$productGuid(String value);
    /**
     * Price and quantity are boxed Double, so Realm stores them as nullable columns; multiplying
     * them unboxes both and throws NullPointerException when either is unset.
     */
    public Double realmGet$price();
    public void realmSet$price(Double value);
    public Double realmGet$quantity();
    public void realmSet$quantity(Double value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
}
