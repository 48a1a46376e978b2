/*
 * Defines the Realm accessors for a product line on a job. It links to the job and a product by
 * guid and records quantity, name, price, a chargeable flag, code, a deleted marker, and dirty and
 * delete flags.
 */
package io.realm;

public interface nz_co_pelnerel_android_backend_realmModels_RMJobProductRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$jobGuid();
    public void realmSet$jobGuid(String value);
    public String realmGet$productGuid();
    public void realmSet$productGuid(String value);
    public Double realmGet$quantity();
    public void realmSet$quantity(Double value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Price is stored as a String here, unlike the Double price on a docket charge, so arithmetic
     * needs parsing and must handle null or non-numeric text.
     */
    public String realmGet$price();
    public void realmSet$price(String value);
    public Boolean realmGet$chargeable();
    public void realmSet$chargeable(Boolean value);
    public String realmGet$code();
    public void realmSet$code(String value);
    /**
     * deleted is a String column separate from the Boolean delete flag below.
     */
    public String realmGet$deleted();
    public void realmSet$deleted(String value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
}
