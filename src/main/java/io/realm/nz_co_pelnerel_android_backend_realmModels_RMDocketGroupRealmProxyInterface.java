/*
 * Defines the Realm accessors for a group of dockets that share an account, status, reference,
 * number and type, with a pickup and a delivery side. Each side has a place guid, a name, a full
 * address and split lines, town, post code, coordinates and a date-time. The group holds its
 * dockets as a linked RealmList, while each docket also stores a docketGroupGuid string, so both
 * links exist side by side. On a managed object each setter needs an open Realm write transaction,
 * and reads must happen on the thread that owns the Realm.
 */
package io.realm;

import java.util.Date;

import nz.co.pelnerel.android.backend.realmModels.RMDocket;

public interface nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface {
    /**
     * The guid is a string id; nothing in these accessors generates it or checks that it is
     * unique.
     */
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$accountGuid();
    public void realmSet$accountGuid(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$reference();
    public void realmSet$reference(String value);
    public String realmGet$number();
    public void realmSet$number(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$pickupPlaceGuid();
    public void realmSet$pickupPlaceGuid(String value);
    public String realmGet$pickupAddressName();
    public void realmSet$pickupAddressName(String value);
    public String realmGet$pickupAddress();
    public void realmSet$pickupAddress(String value);
    public String realmGet$pickupAddress1();
    public void realmSet$pickupAddress1(String value);
    public String realmGet$pickupAddress2();
    public void realmSet$pickupAddress2(String value);
    public String realmGet$pickupCityTown();
    public void realmSet$pickupCityTown(String value);
    public String realmGet$pickupPostCode();
    public void realmSet$pickupPostCode(String value);
    /**
     * Longitude, latitude and altitude are boxed Double and may be null, so code computing
     * distances must check each one before unboxing.
     */
    public Double realmGet$pickupLongitude();
    public void realmSet$pickupLongitude(Double value);
    public Double realmGet$pickupLatitude();
    public void realmSet$pickupLatitude(Double value);
    public Double realmGet$pickupAltitude();
    public void realmSet$pickupAltitude(Double value);
    /**
     * The Date accessors store a point in time, and the Date returned is a separate object from
     * Realm's stored value.
     */
    public Date realmGet$pickupDateTime();
    public void realmSet$pickupDateTime(Date value);
    public String realmGet$deliveryPlaceGuid();
    public void realmSet$deliveryPlaceGuid(String value);
    public String realmGet$deliveryAddressName();
    public void realmSet$deliveryAddressName(String value);
    public String realmGet$deliveryAddress();
    public void realmSet$deliveryAddress(String value);
    public String realmGet$deliveryAddress1();
    public void realmSet$deliveryAddress1(String value);
    public String realmGet$deliveryAddress2();
    public void realmSet$deliveryAddress2(String value);
    public String realmGet$deliveryCityTown();
    public void realmSet$deliveryCityTown(String value);
    public String realmGet$deliveryPostCode();
    public void realmSet$deliveryPostCode(String value);
    public Double realmGet$deliveryLongitude();
    public void realmSet$deliveryLongitude(Double value);
    public Double realmGet$deliveryLatitude();
    public void realmSet$deliveryLatitude(Double value);
    public Double realmGet$deliveryAltitude();
    public void realmSet$deliveryAltitude(Double value);
    public Date realmGet$deliveryDateTime();
    public void realmSet$deliveryDateTime(Date value);
    /**
     * distanceFromCurrent is stored like any other column, so nothing here recomputes it when the
     * coordinates change.
     */
    public Double realmGet$distanceFromCurrent();
    public void realmSet$distanceFromCurrent(Double value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    /**
     * On a managed group this list is live: adding or removing RMDocket links through it writes to
     * the database and needs a write transaction. The guid each docket keeps does not change with
     * it.
     */
    public RealmList<RMDocket> realmGet$dockets();
    public void realmSet$dockets(RealmList<RMDocket> value);
}
