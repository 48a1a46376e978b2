package io.realm;

/**
 * Defines the Realm accessors for one goods line on a docket. Each line links to its docket and
 * product by guid, names pickup and delivery site codes, and records quantity with its unit,
 * weight, cubic measure, name, code, description, and dirty and delete flags.
 */
public interface nz_co_pelnerel_android_backend_realmModels_RMDocketItemRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$docketGuid();
    public void realmSet$docketGuid(String value);
    public String realmGet$productGuid();
    public void realmSet$productGuid(String value);
    public String realmGet$pickupSiteCode();
    public void realmSet$pickupSiteCode(String value);
    public String realmGet$deliverySiteCode();
    public void realmSet$deliverySiteCode(String value);
    /**
     * Quantity, weight and cubic are nullable Double columns. The unit is a separate free-text
     * string, so no conversion is applied when quantity changes.
     */
    public Double realmGet$quantity();
    public void realmSet$quantity(Double value);
    public String realmGet$unit();
    public void realmSet$unit(String value);
    public Double realmGet$weight();
    public void realmSet$weight(Double value);
    public Double realmGet$cubic();
    public void realmSet$cubic(Double value);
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
