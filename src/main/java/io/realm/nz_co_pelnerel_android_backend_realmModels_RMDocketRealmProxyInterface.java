/*
 * Defines the Realm accessors for a docket, the central record of this set. It names its user,
 * device, group, account, job, carrier and customer, and holds a pickup side and a delivery side,
 * each with planned and actual times. Items, photos and charges hang off it as three linked
 * RealmLists, and each child also keeps a docketGuid string back to its docket. Temperature,
 * signature and payment requirements are primitive booleans. Weights, dirty and delete flags, and
 * distance data are boxed and may be null.
 */
package io.realm;

import java.util.Date;

import nz.co.pelnerel.android.backend.realmModels.RMDocketCharge;
import nz.co.pelnerel.android.backend.realmModels.RMDocketItem;
import nz.co.pelnerel.android.backend.realmModels.RMDocketPhoto;

public interface nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxyInterface {
    /**
     * The guid is the string id that child items, photos and charges copy into their own
     * docketGuid field.
     */
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$userGuid();
    public void realmSet$userGuid(String value);
    public String realmGet$deviceGuid();
    public void realmSet$deviceGuid(String value);
    /**
     * Group membership is kept as this guid and also by the group's dockets list; setting one does
     * not update the other.
     */
    public String realmGet$docketGroupGuid();
    public void realmSet$docketGroupGuid(String value);
    public String realmGet$accountGuid();
    public void realmSet$accountGuid(String value);
    /**
     * modified is a separate Date column from updatedAt, and neither is set automatically by these
     * accessors.
     */
    public Date realmGet$modified();
    public void realmSet$modified(Date value);
    public String realmGet$jobGuid();
    public void realmSet$jobGuid(String value);
    public String realmGet$jobNumber();
    public void realmSet$jobNumber(String value);
    public String realmGet$jobCode();
    public void realmSet$jobCode(String value);
    public String realmGet$carrierPlaceGuid();
    public void realmSet$carrierPlaceGuid(String value);
    public String realmGet$carrierAddress();
    public void realmSet$carrierAddress(String value);
    public String realmGet$customerPlaceGuid();
    public void realmSet$customerPlaceGuid(String value);
    public String realmGet$customerCode();
    public void realmSet$customerCode(String value);
    public String realmGet$customerName();
    public void realmSet$customerName(String value);
    public String realmGet$contactName();
    public void realmSet$contactName(String value);
    public String realmGet$number();
    public void realmSet$number(String value);
    public String realmGet$reference();
    public void realmSet$reference(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$instruction();
    public void realmSet$instruction(String value);
    public String realmGet$runGuid();
    public void realmSet$runGuid(String value);
    public String realmGet$rego();
    public void realmSet$rego(String value);
    /**
     * Site codes are also carried per item, so a docket and its items can each name their own
     * pickup and delivery site.
     */
    public String realmGet$pickupSiteCode();
    public void realmSet$pickupSiteCode(String value);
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
     * Coordinates are nullable Double; a docket can have an address with no position, so distance
     * code must check for null first.
     */
    public Double realmGet$pickupLongitude();
    public void realmSet$pickupLongitude(Double value);
    public Double realmGet$pickupLatitude();
    public void realmSet$pickupLatitude(Double value);
    public Double realmGet$pickupAltitude();
    public void realmSet$pickupAltitude(Double value);
    public Date realmGet$pickupDateTime();
    public void realmSet$pickupDateTime(Date value);
    /**
     * Planned and actual times are separate columns, so recording the actual pickup leaves
     * pickupDateTime unchanged.
     */
    public Date realmGet$actualPickupDateTime();
    public void realmSet$actualPickupDateTime(Date value);
    public String realmGet$deliverySiteCode();
    public void realmSet$deliverySiteCode(String value);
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
    public Date realmGet$actualDeliveryDateTime();
    public void realmSet$actualDeliveryDateTime(Date value);
    /**
     * Item, photo and charge lists are live on a managed docket; changing them writes links to the
     * database and needs a write transaction.
     */
    public RealmList<RMDocketItem> realmGet$docketItemList();
    public void realmSet$docketItemList(RealmList<RMDocketItem> value);
    /**
     * Primitive boolean columns are required by Realm and cannot hold null. They read false until
     * set, unlike the nullable Boolean dirty and delete flags.
     */
    public boolean realmGet$isTemperatureRequired();
    public void realmSet$isTemperatureRequired(boolean value);
    /**
     * Temperature is a nullable Double kept apart from isTemperatureRequired, so a required
     * reading can still be null.
     */
    public Double realmGet$temperature();
    public void realmSet$temperature(Double value);
    public boolean realmGet$isSignatureRequired();
    public void realmSet$isSignatureRequired(boolean value);
    public boolean realmGet$deliverySignatureRequired();
    public void realmSet$deliverySignatureRequired(boolean value);
    public boolean realmGet$pickupSignatureRequired();
    public void realmSet$pickupSignatureRequired(boolean value);
    /**
     * The capitalised name is used as it stands. Realm maps accessor names to stored field names,
     * so renaming it changes the schema and needs a migration.
     */
    public boolean realmGet$PaymentRequired();
    public void realmSet$PaymentRequired(boolean value);
    public RealmList<RMDocketPhoto> realmGet$docketPhotoList();
    public void realmSet$docketPhotoList(RealmList<RMDocketPhoto> value);
    public String realmGet$reasonGuid();
    public void realmSet$reasonGuid(String value);
    public String realmGet$reasonOther();
    public void realmSet$reasonOther(String value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    /**
     * deleted holds a Date, while delete further down is a nullable Boolean; they are separate
     * columns.
     */
    public Date realmGet$deleted();
    public void realmSet$deleted(Date value);
    public String realmGet$status();
    public void realmSet$status(String value);
    /**
     * Net, gross and tare weights are three independent nullable columns, and nothing here derives
     * one from the other two.
     */
    public Double realmGet$netWeight();
    public void realmSet$netWeight(Double value);
    public Double realmGet$grossWeight();
    public void realmSet$grossWeight(Double value);
    public Double realmGet$tareWeight();
    public void realmSet$tareWeight(Double value);
    public String realmGet$trailerDeviceGuid();
    public void realmSet$trailerDeviceGuid(String value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
    /**
     * distanceFromCurrent and distanceUpdateAt are separate columns, so refreshing the distance
     * does not stamp the time unless both setters are called.
     */
    public Double realmGet$distanceFromCurrent();
    public void realmSet$distanceFromCurrent(Double value);
    public Date realmGet$distanceUpdateAt();
    public void realmSet$distanceUpdateAt(Date value);
    public RealmList<RMDocketCharge> realmGet$docketChargeList();
    public void realmSet$docketChargeList(RealmList<RMDocketCharge> value);
}
