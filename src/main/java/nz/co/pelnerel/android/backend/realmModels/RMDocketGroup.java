/*
 * Defines a Realm-persisted record that groups dockets under shared pickup and delivery details,
 * with a realmGet$/realmSet$ pair for every field from the generated proxy interface. On an
 * unmanaged instance made with new, those accessors just read and write the public fields. On a
 * managed instance, Realm supplies a proxy subclass that overrides them to work against the
 * database row. Code that may hold either kind should go through the accessors, as getDockets
 * does, rather than touch the fields directly.
 */
package nz.co.pelnerel.android.backend.realmModels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

public class RMDocketGroup extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMDocketGroupRealmProxyInterface {
    /**
     * Realm keys the table on guid: copyToRealm fails when a row with the same guid already
     * exists, while copyToRealmOrUpdate overwrites that row, so the call chosen decides how a
     * duplicate is handled.
     */
    @PrimaryKey
    public String guid;
    public String number;
    public String type;
    public String reference;
    /**
     * Dates are held as java.util.Date, and a null value stays null rather than being replaced by
     * a default.
     */
    public Date updatedAt;
    public Date pickupDateTime;
    public String status;
    public String accountGuid;

    /**
     * The delivery block is mirrored field for field by the pickup block below, except for the
     * date-time: delivery keeps its own here, while pickupDateTime sits with the header fields
     * above.
     */
    public String deliveryPlaceGuid;
    public String deliveryAddressName;
    public String deliveryAddress;
    public String deliveryAddress1;
    public String deliveryAddress2;
    public String deliveryCityTown;
    public String deliveryPostCode;
    /**
     * Coordinates use boxed Double so a missing position stays null instead of reading as 0.0,
     * which would be a real point.
     */
    public Double deliveryLatitude;
    public Double deliveryLongitude;
    public Double deliveryAltitude;
    public Date deliveryDateTime;

    public String pickupPlaceGuid;
    public String pickupAddressName;
    public String pickupAddress;
    public String pickupAddress1;
    public String pickupAddress2;
    public String pickupCityTown;
    public String pickupPostCode;
    public Double pickupLatitude;
    public Double pickupLongitude;
    public Double pickupAltitude;

    /**
     * Holds links to RMDocket rows when managed; on an unmanaged instance it stays null until a
     * list is assigned, since the constructor creates none.
     */
    public RealmList<RMDocket> dockets;

    public Double distanceFromCurrent;

    /**
     * A plain new instance fails the proxy check, skips the injection and stays unmanaged.
     */
    public RMDocketGroup() {
        // Managed proxies need their Realm context attached on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each realmGet$ method returns its field unchanged; a managed proxy subclass overrides it to
     * read the stored column, so this body runs only for unmanaged objects.
     */
    @Override
    public String realmGet$accountGuid() {
        return accountGuid;
    }

    @Override
    public String realmGet$deliveryAddress() {
        return deliveryAddress;
    }

    @Override
    public String realmGet$deliveryAddress1() {
        return deliveryAddress1;
    }

    @Override
    public String realmGet$deliveryAddress2() {
        return deliveryAddress2;
    }

    @Override
    public String realmGet$deliveryAddressName() {
        return deliveryAddressName;
    }

    @Override
    public Double realmGet$deliveryAltitude() {
        return deliveryAltitude;
    }

    @Override
    public String realmGet$deliveryCityTown() {
        return deliveryCityTown;
    }

    @Override
    public Date realmGet$deliveryDateTime() {
        return deliveryDateTime;
    }

    @Override
    public Double realmGet$deliveryLatitude() {
        return deliveryLatitude;
    }

    @Override
    public Double realmGet$deliveryLongitude() {
        return deliveryLongitude;
    }

    @Override
    public String realmGet$deliveryPlaceGuid() {
        return deliveryPlaceGuid;
    }

    @Override
    public String realmGet$deliveryPostCode() {
        return deliveryPostCode;
    }

    @Override
    public Double realmGet$distanceFromCurrent() {
        return distanceFromCurrent;
    }

    /**
     * Returns the list object held in the field itself, not a copy, so changes made through it
     * alter this group's list.
     */
    @Override
    public RealmList<RMDocket> realmGet$dockets() {
        return dockets;
    }

    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public String realmGet$pickupAddress() {
        return pickupAddress;
    }

    @Override
    public String realmGet$pickupAddress1() {
        return pickupAddress1;
    }

    @Override
    public String realmGet$pickupAddress2() {
        return pickupAddress2;
    }

    @Override
    public String realmGet$pickupAddressName() {
        return pickupAddressName;
    }

    @Override
    public Double realmGet$pickupAltitude() {
        return pickupAltitude;
    }

    @Override
    public String realmGet$pickupCityTown() {
        return pickupCityTown;
    }

    @Override
    public Date realmGet$pickupDateTime() {
        return pickupDateTime;
    }

    @Override
    public Double realmGet$pickupLatitude() {
        return pickupLatitude;
    }

    @Override
    public Double realmGet$pickupLongitude() {
        return pickupLongitude;
    }

    @Override
    public String realmGet$pickupPlaceGuid() {
        return pickupPlaceGuid;
    }

    @Override
    public String realmGet$pickupPostCode() {
        return pickupPostCode;
    }

    @Override
    public String realmGet$reference() {
        return reference;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    /**
     * Each realmSet$ method assigns its field with no checks, so null is accepted for every
     * property; a managed proxy overrides it to write to the row, where Realm requires an open
     * write transaction.
     */
    @Override
    public void realmSet$accountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    @Override
    public void realmSet$deliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    @Override
    public void realmSet$deliveryAddress1(String deliveryAddress1) {
        this.deliveryAddress1 = deliveryAddress1;
    }

    @Override
    public void realmSet$deliveryAddress2(String deliveryAddress2) {
        this.deliveryAddress2 = deliveryAddress2;
    }

    @Override
    public void realmSet$deliveryAddressName(String deliveryAddressName) {
        this.deliveryAddressName = deliveryAddressName;
    }

    @Override
    public void realmSet$deliveryAltitude(Double deliveryAltitude) {
        this.deliveryAltitude = deliveryAltitude;
    }

    @Override
    public void realmSet$deliveryCityTown(String deliveryCityTown) {
        this.deliveryCityTown = deliveryCityTown;
    }

    @Override
    public void realmSet$deliveryDateTime(Date deliveryDateTime) {
        this.deliveryDateTime = deliveryDateTime;
    }

    @Override
    public void realmSet$deliveryLatitude(Double deliveryLatitude) {
        this.deliveryLatitude = deliveryLatitude;
    }

    @Override
    public void realmSet$deliveryLongitude(Double deliveryLongitude) {
        this.deliveryLongitude = deliveryLongitude;
    }

    @Override
    public void realmSet$deliveryPlaceGuid(String deliveryPlaceGuid) {
        this.deliveryPlaceGuid = deliveryPlaceGuid;
    }

    @Override
    public void realmSet$deliveryPostCode(String deliveryPostCode) {
        this.deliveryPostCode = deliveryPostCode;
    }

    @Override
    public void realmSet$distanceFromCurrent(Double distanceFromCurrent) {
        this.distanceFromCurrent = distanceFromCurrent;
    }

    /**
     * Replaces the reference outright rather than copying elements, so the caller's list becomes
     * this group's list.
     */
    @Override
    public void realmSet$dockets(RealmList<RMDocket> dockets) {
        this.dockets = dockets;
    }

    /**
     * Realm does not allow a primary key to change once the object is stored, so set guid before
     * copying the object into the Realm.
     */
    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }

    @Override
    public void realmSet$pickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    @Override
    public void realmSet$pickupAddress1(String pickupAddress1) {
        this.pickupAddress1 = pickupAddress1;
    }

    @Override
    public void realmSet$pickupAddress2(String pickupAddress2) {
        this.pickupAddress2 = pickupAddress2;
    }

    @Override
    public void realmSet$pickupAddressName(String pickupAddressName) {
        this.pickupAddressName = pickupAddressName;
    }

    @Override
    public void realmSet$pickupAltitude(Double pickupAltitude) {
        this.pickupAltitude = pickupAltitude;
    }

    @Override
    public void realmSet$pickupCityTown(String pickupCityTown) {
        this.pickupCityTown = pickupCityTown;
    }

    @Override
    public void realmSet$pickupDateTime(Date pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    @Override
    public void realmSet$pickupLatitude(Double pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    @Override
    public void realmSet$pickupLongitude(Double pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    @Override
    public void realmSet$pickupPlaceGuid(String pickupPlaceGuid) {
        this.pickupPlaceGuid = pickupPlaceGuid;
    }

    @Override
    public void realmSet$pickupPostCode(String pickupPostCode) {
        this.pickupPostCode = pickupPostCode;
    }

    @Override
    public void realmSet$reference(String reference) {
        this.reference = reference;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Reads through realmGet$dockets so a managed proxy returns its live link list; the result can
     * be null on an unmanaged group whose list was never assigned.
     */
    public RealmList<RMDocket> getDockets() {
        return realmGet$dockets();
    }
}
