/*
 * Stores one docket as a Realm object that is also sent and read as JSON through Gson. Every field
 * is a stored column, but only fields marked @Expose appear in JSON, and only when Gson is built
 * to honour that annotation. The unmarked fields stay in the stored object only: the split address
 * parts, address names, job number, group guid, distance cache, update time and the dirty/delete
 * flags. Each field is read and written through a realmGet$/realmSet$ pair, which uses the plain
 * field on an unmanaged instance and is overridden by Realm's generated proxy subclass to reach
 * the database. The constructor hooks a proxy into its Realm context before writing flag defaults
 * through those setters, and the get/set/is methods at the end wrap a subset of the pairs for app
 * code.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements the Realm-generated proxy interface, which is why every field below has a matching
 * realmGet$/realmSet$ pair; a new field needs the same pair to satisfy that interface.
 */
public class RMDocket extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMDocketRealmProxyInterface {
    /**
     * Realm keeps at most one stored docket per guid value, so storing a second object with an
     * existing guid either fails or, with an update-style copy, overwrites the stored one.
     */
    @PrimaryKey
    @Expose
    public String guid;
    @Expose
    public String rego;
    @Expose
    public String reference;
    @Expose
    public String number;
    @Expose
    public String deviceGuid;
    @Expose
    public String accountGuid;
    @Expose
    public String runGuid;
    @Expose
    public String contactName;
    @Expose
    public String carrierAddress;
    @Expose
    public String carrierPlaceGuid;
    @Expose
    public String customerName;
    @Expose
    public String customerPlaceGuid;
    @Expose
    public String customerCode;
    @Expose
    public String pickupSiteCode;
    @Expose
    public String pickupAddress;
    @Expose
    public String pickupPlaceGuid;
    /**
     * Coordinates are boxed Double so an unknown position stays null instead of reading as 0.0,
     * which would be a real point on the map.
     */
    @Expose
    public Double pickupLatitude;
    @Expose
    public Double pickupLongitude;
    @Expose
    public Double pickupAltitude;
    @Expose
    public String deliverySiteCode;
    @Expose
    public String deliveryAddress;
    @Expose
    public String deliveryPlaceGuid;
    @Expose
    public Double deliveryLatitude;
    @Expose
    public Double deliveryLongitude;
    @Expose
    public Double deliveryAltitude;
    @Expose
    public Date pickupDateTime;
    @Expose
    public Date deliveryDateTime;
    @Expose
    public Date actualPickupDateTime;
    @Expose
    public Date actualDeliveryDateTime;
    @Expose
    public String jobCode;
    @Expose
    public String jobGuid;
    @Expose
    public String userGuid;
    @Expose
    public String instruction;
    @Expose
    public String type;
    @Expose
    public String name;
    /**
     * Weights are boxed, so null means no value was set; nothing in this class derives one weight
     * from the others.
     */
    @Expose
    public Double grossWeight;
    @Expose
    public Double netWeight;
    @Expose
    public Double tareWeight;
    /**
     * A Date, kept separately from the Boolean delete field further down; setting one does not
     * touch the other.
     */
    @Expose
    public Date deleted;
    @Expose
    public Date modified;
    @Expose
    public String notes;
    public String deliveryAddress1;
    public String deliveryAddress2;
    public String deliveryCityTown;
    public String deliveryPostCode;
    public String pickupAddress1;
    public String pickupAddress2;
    public String pickupCityTown;
    public String pickupPostCode;
    /**
     * On a managed docket this list belongs to Realm, so adding or removing elements must happen
     * inside a write transaction.
     */
    @Expose
    public RealmList<RMDocketPhoto> docketPhotoList;
    @Expose
    public RealmList<RMDocketItem> docketItemList;
    /**
     * Primitive booleans default to false and cannot be null, unlike the boxed delete and dirty
     * flags below.
     */
    @Expose
    public boolean pickupSignatureRequired;
    @Expose
    public boolean deliverySignatureRequired;
    @Expose
    public String status;
    @Expose
    public Double temperature;
    @Expose
    public boolean isTemperatureRequired;
    @Expose
    public String trailerDeviceGuid;
    public Date updatedAt;
    @Expose
    public boolean isSignatureRequired;
    /**
     * Holds RMDocketCharge objects, each of which also carries this docket's link as a docketGuid
     * string.
     */
    @Expose
    public RealmList<RMDocketCharge> docketChargeList;
    /**
     * Realm and Gson's default naming take the field name as it stands, so the column and JSON key
     * are PaymentRequired with a capital P; renaming the field changes both.
     */
    @Expose
    public boolean PaymentRequired;
    /**
     * Boxed and not exposed; the constructor sets it to false, but a later null is still possible.
     */
    public Boolean delete;
    public String jobNumber;
    public String pickupAddressName;
    public String deliveryAddressName;
    @Expose
    public String reasonOther;
    @Expose
    public String reasonGuid;
    public String docketGroupGuid;
    /**
     * The constructor starts this at 0.0, so a docket whose distance was never worked out reads as
     * zero distance rather than null, while distanceUpdateAt stays null.
     */
    public Double distanceFromCurrent;
    public Date distanceUpdateAt;
    /**
     * Boxed, so a stored null is possible; isDirty() turns that into false.
     */
    public Boolean dirty;

    /**
     * For a plain new RMDocket() the check is false and the setters just assign fields, giving
     * dirty=false, delete=false and distanceFromCurrent=0.0. Every other reference field is null
     * and every boolean false.
     */
    public RMDocket() {
        // Realm creates managed instances as a generated subclass; the context must be injected
        // before any realmSet$ call so that subclass's overrides have a Realm to write to.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults go through realmSet$ rather than direct assignment so a proxy subclass receives
        // them through its overrides.
        realmSet$dirty(false);
        realmSet$delete(false);
        realmSet$distanceFromCurrent(0.0);
    }

    /**
     * Each realmGet$ below returns the backing field on an unmanaged instance. Realm's proxy
     * overrides read the stored column instead, so stored data must be read through these methods
     * and not the public field.
     */
    @Override
    public boolean realmGet$PaymentRequired() {
        return PaymentRequired;
    }

    @Override
    public String realmGet$accountGuid() {
        return accountGuid;
    }

    @Override
    public Date realmGet$actualDeliveryDateTime() {
        return actualDeliveryDateTime;
    }

    @Override
    public Date realmGet$actualPickupDateTime() {
        return actualPickupDateTime;
    }

    @Override
    public String realmGet$carrierAddress() {
        return carrierAddress;
    }

    @Override
    public String realmGet$carrierPlaceGuid() {
        return carrierPlaceGuid;
    }

    @Override
    public String realmGet$contactName() {
        return contactName;
    }

    @Override
    public String realmGet$customerCode() {
        return customerCode;
    }

    @Override
    public String realmGet$customerName() {
        return customerName;
    }

    @Override
    public String realmGet$customerPlaceGuid() {
        return customerPlaceGuid;
    }

    /**
     * May return null if realmSet$delete(null) was called after construction.
     */
    @Override
    public Boolean realmGet$delete() {
        return delete;
    }

    @Override
    public Date realmGet$deleted() {
        return deleted;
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
    public boolean realmGet$deliverySignatureRequired() {
        return deliverySignatureRequired;
    }

    @Override
    public String realmGet$deliverySiteCode() {
        return deliverySiteCode;
    }

    @Override
    public String realmGet$deviceGuid() {
        return deviceGuid;
    }

    /**
     * Can return null; callers that need a plain true/false should use isDirty().
     */
    @Override
    public Boolean realmGet$dirty() {
        return dirty;
    }

    @Override
    public Double realmGet$distanceFromCurrent() {
        return distanceFromCurrent;
    }

    @Override
    public Date realmGet$distanceUpdateAt() {
        return distanceUpdateAt;
    }

    /**
     * On an unmanaged docket this is null until a list is set; on a managed one Realm supplies a
     * live list.
     */
    @Override
    public RealmList<RMDocketCharge> realmGet$docketChargeList() {
        return docketChargeList;
    }

    @Override
    public String realmGet$docketGroupGuid() {
        return docketGroupGuid;
    }

    @Override
    public RealmList<RMDocketItem> realmGet$docketItemList() {
        return docketItemList;
    }

    @Override
    public RealmList<RMDocketPhoto> realmGet$docketPhotoList() {
        return docketPhotoList;
    }

    @Override
    public Double realmGet$grossWeight() {
        return grossWeight;
    }

    /**
     * The primary key value; see the field for how duplicates are handled.
     */
    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public String realmGet$instruction() {
        return instruction;
    }

    @Override
    public boolean realmGet$isSignatureRequired() {
        return isSignatureRequired;
    }

    @Override
    public boolean realmGet$isTemperatureRequired() {
        return isTemperatureRequired;
    }

    @Override
    public String realmGet$jobCode() {
        return jobCode;
    }

    @Override
    public String realmGet$jobGuid() {
        return jobGuid;
    }

    @Override
    public String realmGet$jobNumber() {
        return jobNumber;
    }

    @Override
    public Date realmGet$modified() {
        return modified;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Double realmGet$netWeight() {
        return netWeight;
    }

    @Override
    public String realmGet$notes() {
        return notes;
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
    public boolean realmGet$pickupSignatureRequired() {
        return pickupSignatureRequired;
    }

    @Override
    public String realmGet$pickupSiteCode() {
        return pickupSiteCode;
    }

    @Override
    public String realmGet$reasonGuid() {
        return reasonGuid;
    }

    @Override
    public String realmGet$reasonOther() {
        return reasonOther;
    }

    @Override
    public String realmGet$reference() {
        return reference;
    }

    @Override
    public String realmGet$rego() {
        return rego;
    }

    @Override
    public String realmGet$runGuid() {
        return runGuid;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public Double realmGet$tareWeight() {
        return tareWeight;
    }

    @Override
    public Double realmGet$temperature() {
        return temperature;
    }

    @Override
    public String realmGet$trailerDeviceGuid() {
        return trailerDeviceGuid;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$userGuid() {
        return userGuid;
    }

    /**
     * Each realmSet$ below assigns the field on an unmanaged instance. On a managed proxy the
     * override writes to the database, which Realm allows only inside a write transaction.
     */
    @Override
    public void realmSet$PaymentRequired(boolean paymentRequired) {
        // The parameter is lower-case while the field keeps its capital P, so the assignment needs
        // no this. prefix.
        PaymentRequired = paymentRequired;
    }

    @Override
    public void realmSet$accountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    @Override
    public void realmSet$actualDeliveryDateTime(Date actualDeliveryDateTime) {
        this.actualDeliveryDateTime = actualDeliveryDateTime;
    }

    @Override
    public void realmSet$actualPickupDateTime(Date actualPickupDateTime) {
        this.actualPickupDateTime = actualPickupDateTime;
    }

    @Override
    public void realmSet$carrierAddress(String carrierAddress) {
        this.carrierAddress = carrierAddress;
    }

    @Override
    public void realmSet$carrierPlaceGuid(String carrierPlaceGuid) {
        this.carrierPlaceGuid = carrierPlaceGuid;
    }

    @Override
    public void realmSet$contactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public void realmSet$customerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    @Override
    public void realmSet$customerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public void realmSet$customerPlaceGuid(String customerPlaceGuid) {
        this.customerPlaceGuid = customerPlaceGuid;
    }

    /**
     * Accepts null, which realmGet$delete then returns unchanged.
     */
    @Override
    public void realmSet$delete(Boolean delete) {
        this.delete = delete;
    }

    @Override
    public void realmSet$deleted(Date deleted) {
        this.deleted = deleted;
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
    public void realmSet$deliverySignatureRequired(boolean deliverySignatureRequired) {
        this.deliverySignatureRequired = deliverySignatureRequired;
    }

    @Override
    public void realmSet$deliverySiteCode(String deliverySiteCode) {
        this.deliverySiteCode = deliverySiteCode;
    }

    @Override
    public void realmSet$deviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    /**
     * Passing null makes isDirty() report false, the same as passing false.
     */
    @Override
    public void realmSet$dirty(Boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void realmSet$distanceFromCurrent(Double distanceFromCurrent) {
        this.distanceFromCurrent = distanceFromCurrent;
    }

    @Override
    public void realmSet$distanceUpdateAt(Date distanceUpdateAt) {
        this.distanceUpdateAt = distanceUpdateAt;
    }

    /**
     * Replaces the whole list reference rather than merging into the existing list.
     */
    @Override
    public void realmSet$docketChargeList(RealmList<RMDocketCharge> docketChargeList) {
        this.docketChargeList = docketChargeList;
    }

    @Override
    public void realmSet$docketGroupGuid(String docketGroupGuid) {
        this.docketGroupGuid = docketGroupGuid;
    }

    @Override
    public void realmSet$docketItemList(RealmList<RMDocketItem> docketItemList) {
        this.docketItemList = docketItemList;
    }

    @Override
    public void realmSet$docketPhotoList(RealmList<RMDocketPhoto> docketPhotoList) {
        this.docketPhotoList = docketPhotoList;
    }

    @Override
    public void realmSet$grossWeight(Double grossWeight) {
        this.grossWeight = grossWeight;
    }

    /**
     * Realm rejects a change of primary key on a managed object, so the guid has to be set before
     * the object is stored.
     */
    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$instruction(String instruction) {
        this.instruction = instruction;
    }

    @Override
    public void realmSet$isSignatureRequired(boolean isSignatureRequired) {
        this.isSignatureRequired = isSignatureRequired;
    }

    @Override
    public void realmSet$isTemperatureRequired(boolean isTemperatureRequired) {
        this.isTemperatureRequired = isTemperatureRequired;
    }

    @Override
    public void realmSet$jobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    @Override
    public void realmSet$jobGuid(String jobGuid) {
        this.jobGuid = jobGuid;
    }

    @Override
    public void realmSet$jobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    @Override
    public void realmSet$modified(Date modified) {
        this.modified = modified;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$netWeight(Double netWeight) {
        this.netWeight = netWeight;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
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
    public void realmSet$pickupSignatureRequired(boolean pickupSignatureRequired) {
        this.pickupSignatureRequired = pickupSignatureRequired;
    }

    @Override
    public void realmSet$pickupSiteCode(String pickupSiteCode) {
        this.pickupSiteCode = pickupSiteCode;
    }

    @Override
    public void realmSet$reasonGuid(String reasonGuid) {
        this.reasonGuid = reasonGuid;
    }

    @Override
    public void realmSet$reasonOther(String reasonOther) {
        this.reasonOther = reasonOther;
    }

    @Override
    public void realmSet$reference(String reference) {
        this.reference = reference;
    }

    @Override
    public void realmSet$rego(String rego) {
        this.rego = rego;
    }

    @Override
    public void realmSet$runGuid(String runGuid) {
        this.runGuid = runGuid;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$tareWeight(Double tareWeight) {
        this.tareWeight = tareWeight;
    }

    @Override
    public void realmSet$temperature(Double temperature) {
        this.temperature = temperature;
    }

    @Override
    public void realmSet$trailerDeviceGuid(String trailerDeviceGuid) {
        this.trailerDeviceGuid = trailerDeviceGuid;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$userGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    /**
     * These wrappers call realmGet$ rather than the field, so they return stored values on managed
     * proxies as well as on unmanaged instances.
     */
    public String getCustomerCode() {
        return realmGet$customerCode();
    }

    public String getCustomerName() {
        return realmGet$customerName();
    }

    public String getDeliveryAddress() {
        return realmGet$deliveryAddress();
    }

    public Date getDeliveryDateTime() {
        return realmGet$deliveryDateTime();
    }

    public String getDeliveryPlaceGuid() {
        return realmGet$deliveryPlaceGuid();
    }

    public String getDeviceGuid() {
        return realmGet$deviceGuid();
    }

    /**
     * Returns the docket's own list object, not a copy, so changes made through it change this
     * docket's items.
     */
    public RealmList<RMDocketItem> getDocketItemList() {
        return realmGet$docketItemList();
    }

    public String getGuid() {
        return realmGet$guid();
    }

    public String getInstruction() {
        return realmGet$instruction();
    }

    public String getNotes() {
        return realmGet$notes();
    }

    public String getNumber() {
        return realmGet$number();
    }

    public String getReference() {
        return realmGet$reference();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public Double getTemperature() {
        return realmGet$temperature();
    }

    /**
     * Reads only deliverySignatureRequired; pickupSignatureRequired and isSignatureRequired are
     * separate fields with their own accessors.
     */
    public boolean isDeliverySignatureRequired() {
        return realmGet$deliverySignatureRequired();
    }

    /**
     * Boolean.TRUE.equals avoids the NullPointerException that unboxing a null would throw: null
     * gives false, FALSE gives false, and only TRUE gives true.
     */
    public boolean isDirty() {
        return Boolean.TRUE.equals(realmGet$dirty());
    }

    /**
     * Reads the general isSignatureRequired field only, independent of the pickup and delivery
     * signature flags.
     */
    public boolean isSignatureRequired() {
        return realmGet$isSignatureRequired();
    }

    /**
     * Only reports the flag; it does not check whether temperature holds a value.
     */
    public boolean isTemperatureRequired() {
        return realmGet$isTemperatureRequired();
    }

    /**
     * Like every setter here, on a managed docket this must run inside a Realm write transaction.
     */
    public void setActualDeliveryDateTime(Date actualDeliveryDateTime) {
        realmSet$actualDeliveryDateTime(actualDeliveryDateTime);
    }

    public void setDeliveryAddress(String deliveryAddress) {
        realmSet$deliveryAddress(deliveryAddress);
    }

    /**
     * Each delivery coordinate is set on its own; null is accepted and clears that coordinate.
     */
    public void setDeliveryAltitude(Double deliveryAltitude) {
        realmSet$deliveryAltitude(deliveryAltitude);
    }

    public void setDeliveryDateTime(Date deliveryDateTime) {
        realmSet$deliveryDateTime(deliveryDateTime);
    }

    public void setDeliveryLatitude(Double deliveryLatitude) {
        realmSet$deliveryLatitude(deliveryLatitude);
    }

    public void setDeliveryLongitude(Double deliveryLongitude) {
        realmSet$deliveryLongitude(deliveryLongitude);
    }

    public void setDeliveryPlaceGuid(String deliveryPlaceGuid) {
        realmSet$deliveryPlaceGuid(deliveryPlaceGuid);
    }

    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    public void setReasonGuid(String reasonGuid) {
        realmSet$reasonGuid(reasonGuid);
    }

    public void setReasonOther(String reasonOther) {
        realmSet$reasonOther(reasonOther);
    }

    /**
     * Status is a free String; no value is checked or limited here.
     */
    public void setStatus(String status) {
        realmSet$status(status);
    }

    /**
     * Accepts null, and leaves isTemperatureRequired unchanged whatever value is given.
     */
    public void setTemperature(Double temperature) {
        realmSet$temperature(temperature);
    }
}
