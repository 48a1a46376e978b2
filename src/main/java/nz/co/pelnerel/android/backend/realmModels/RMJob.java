/*
 * Defines the stored job record. It is a Realm object that is also converted by Gson and by Java
 * serialization, and it holds planned and actual dates, pickup and delivery places, contact
 * details, and lists of products, times, forms, tasks, users and photos. Both constructors first
 * attach the Realm context when the instance is a RealmObjectProxy, then write defaults through
 * the realmSet$ methods, so the flags and coordinates start non-null. Each field has a
 * realmGet$/realmSet$ pair, and the plain getters and setters at the end call those pairs rather
 * than the fields. Which fields reach JSON is decided by their @Expose settings.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

import nz.co.pelnerel.android.Utilities.Helper.JobHelper;

/**
 * Extending RealmObject makes this class storable by Realm, and the interface named after the
 * class declares the realmGet$ and realmSet$ pair for every field implemented below.
 */
public class RMJob extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxyInterface {

    /**
     * Builds a job with a name and guid. Realm treats guid as the primary key, so it has to differ
     * between stored jobs. For example, new RMJob("Run 1", "g1") leaves dirty and delete false,
     * confirmStatus 0, latitude, longitude and distanceFromCurrent zero, and every other boxed
     * field, such as duration or amount, null.
     */
    public RMJob(String name, String guid) {
        // Only a Realm proxy subclass passes this check, and it has to receive its object context
        // before the setters below run; a plain unmanaged instance skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults are written through realmSet$ rather than by direct assignment, so an
        // overriding implementation receives them too; without these calls the boxed flags would
        // start null.
        this.realmSet$dirty(false);
        this.realmSet$delete(false);
        this.realmSet$distanceFromCurrent(0.0);
        this.realmSet$confirmStatus(0);
        // Coordinates start at zero rather than null, so a job with no location reads as 0,0
        // instead of failing when unboxed to float.
        this.realmSet$latitude(0f);
        this.realmSet$longitude(0f);

        // Name and guid are applied after the shared defaults, so this constructor gives the same
        // state as the no-argument one plus these two fields.
        this.realmSet$name(name);
        this.realmSet$guid(guid);
    }

    /**
     * Realm needs a public no-argument constructor to create instances. This one applies the same
     * defaults but leaves guid and name null until they are set.
     */
    @SuppressWarnings("unused")
    public RMJob() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$dirty(false);
        this.realmSet$delete(false);
        this.realmSet$distanceFromCurrent(0.0);
        this.realmSet$confirmStatus(0);
        this.realmSet$latitude(0f);
        this.realmSet$longitude(0f);
    }

    /**
     * Realm primary key, read from and written to JSON like the other exposed fields.
     */
    @PrimaryKey
    @Expose
    public String guid; //Unique for each job
    @Expose
    public String placeGuid;
    @Expose
    public String userGuid;
    @Expose
    public Integer duration;
    @Expose
    public String address;
    @Expose
    public Float latitude;
    @Expose
    public Float longitude;
    /**
     * Left null by both constructors, unlike confirmStatus, so callers must allow for null before
     * unboxing.
     */
    @Expose
    public Double amount;
    @Expose
    public String notes;
    @Expose
    public String userNotes;
    @Expose
    public String status;
    @Expose
    public String statusGuid;
    @Expose
    public String runGuid;
    @Expose
    public String type;
    @Expose
    public String typeGuid;
    @Expose
    public String priority;
    @Expose
    public String description;
    @Expose
    public String number; //the custom job number
    @Expose
    public String name;
    @Expose
    public String reference;
    /**
     * Only finishDate and startDate, not the actual dates, have plain getters and setters below.
     */
    @Expose
    public Date finishDate;
    @Expose
    public Date startDate;
    @Expose
    public Date actualFinishDate;
    @Expose
    public Date actualStartDate;
    /**
     * Primitive long, so it reads 0 when never set, unlike the boxed fields, which read null.
     */
    @Expose
    public long deliveryPlaceId;
    @Expose
    public String deliveryPlaceGuid;
    @Expose
    public long pickupPlaceId;
    @Expose
    public String pickupPlaceGuid;
    @Expose
    public String pickupGuid;
    @Expose
    public String pickupAddress;
    @Expose
    public String deliveryAddress;
    @Expose
    public String phone;
    @Expose
    public String mobile;
    @Expose
    public String email;
    @Expose
    public String contactName;
    /**
     * Boxed, but both constructors set it to 0, so it is null only after an explicit null is set.
     */
    @Expose
    public Integer confirmStatus;
    @Expose
    public String accountGuid;
    @Expose
    public String managerUserGuid;
    @Expose
    public String operatorUserGuid;
    public String startDateFormatted;
    @Expose
    public RealmList<RMJobProduct> products; //Products in job
    @Expose
    public RealmList<RMJobTime> time; //times for job
    /**
     * Written into outgoing JSON but never read from incoming JSON, so a value in received data
     * cannot set it.
     */
    @Expose(serialize = true, deserialize = false)
    public Date deleted;
    @Expose
    public String trailerDeviceGuid;
    @Expose
    public RealmList<RMJobForm> forms; //Forms in job
    @Expose
    public RealmList<RMJobTask> tasks; //Tasks in job
    @Expose
    public RealmList<RMJobUser> users; //People in job
    @Expose
    public RealmList<RMJobPhoto> photos; // Photos in job
    @Expose
    public String deviceGuid;
    /**
     * Local bookkeeping flag, excluded from JSON in both directions and started at false by the
     * constructors, as is delete below.
     */
    @Expose(serialize=false, deserialize = false)
    public Boolean dirty;
    @Expose(serialize=false, deserialize = false)
    public Boolean delete;
    /**
     * Both timestamps are kept only locally and never reach or come from JSON; createdAt is text
     * while updatedAt is a Date.
     */
    @Expose(serialize=false, deserialize = false)
    public String createdAt;
    @Expose(serialize=false, deserialize = false)
    public Date updatedAt;
    public Double distanceFromCurrent;

    /**
     * The display name comes entirely from JobHelper.getJobDisplayName, which receives the whole
     * job rather than any single field.
     */
    public String getFullName() {
       return JobHelper.getJobDisplayName(this);
    }

    /**
     * Each realmGet$ and realmSet$ method from here on reads or writes its field directly with no
     * checks, so null passes in and out unchanged.
     */
    @Override
    public String realmGet$accountGuid() {
        return accountGuid;
    }

    @Override
    public Date realmGet$actualFinishDate() {
        return actualFinishDate;
    }

    @Override
    public Date realmGet$actualStartDate() {
        return actualStartDate;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public Double realmGet$amount() {
        return amount;
    }

    @Override
    public Integer realmGet$confirmStatus() {
        return confirmStatus;
    }

    @Override
    public String realmGet$contactName() {
        return contactName;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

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
    public String realmGet$deliveryPlaceGuid() {
        return deliveryPlaceGuid;
    }

    @Override
    public long realmGet$deliveryPlaceId() {
        return deliveryPlaceId;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$deviceGuid() {
        return deviceGuid;
    }

    @Override
    public Boolean realmGet$dirty() {
        return dirty;
    }

    @Override
    public Double realmGet$distanceFromCurrent() {
        return distanceFromCurrent;
    }

    @Override
    public Integer realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public Date realmGet$finishDate() {
        return finishDate;
    }

    @Override
    public RealmList<RMJobForm> realmGet$forms() {
        return forms;
    }

    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public Float realmGet$latitude() {
        return latitude;
    }

    @Override
    public Float realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$managerUserGuid() {
        return managerUserGuid;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public String realmGet$name() {
        return name;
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
    public String realmGet$operatorUserGuid() {
        return operatorUserGuid;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public RealmList<RMJobPhoto> realmGet$photos() {
        return photos;
    }

    @Override
    public String realmGet$pickupAddress() {
        return pickupAddress;
    }

    @Override
    public String realmGet$pickupGuid() {
        return pickupGuid;
    }

    @Override
    public String realmGet$pickupPlaceGuid() {
        return pickupPlaceGuid;
    }

    @Override
    public long realmGet$pickupPlaceId() {
        return pickupPlaceId;
    }

    @Override
    public String realmGet$placeGuid() {
        return placeGuid;
    }

    @Override
    public String realmGet$priority() {
        return priority;
    }

    @Override
    public RealmList<RMJobProduct> realmGet$products() {
        return products;
    }

    @Override
    public String realmGet$reference() {
        return reference;
    }

    @Override
    public String realmGet$runGuid() {
        return runGuid;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public String realmGet$startDateFormatted() {
        return startDateFormatted;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$statusGuid() {
        return statusGuid;
    }

    @Override
    public RealmList<RMJobTask> realmGet$tasks() {
        return tasks;
    }

    @Override
    public RealmList<RMJobTime> realmGet$time() {
        return time;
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
    public String realmGet$typeGuid() {
        return typeGuid;
    }

    @Override
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$userGuid() {
        return userGuid;
    }

    @Override
    public String realmGet$userNotes() {
        return userNotes;
    }

    @Override
    public RealmList<RMJobUser> realmGet$users() {
        return users;
    }

    @Override
    public void realmSet$accountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    @Override
    public void realmSet$actualFinishDate(Date actualFinishDate) {
        this.actualFinishDate = actualFinishDate;
    }

    @Override
    public void realmSet$actualStartDate(Date actualStartDate) {
        this.actualStartDate = actualStartDate;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$amount(Double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$confirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    @Override
    public void realmSet$contactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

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
    public void realmSet$deliveryPlaceGuid(String deliveryPlaceGuid) {
        this.deliveryPlaceGuid = deliveryPlaceGuid;
    }

    @Override
    public void realmSet$deliveryPlaceId(long deliveryPlaceId) {
        this.deliveryPlaceId = deliveryPlaceId;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$deviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    /**
     * Also called with false by both constructors, which is the starting state of every new job.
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
    public void realmSet$duration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$finishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    @Override
    public void realmSet$forms(RealmList<RMJobForm> forms) {
        this.forms = forms;
    }

    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$latitude(Float latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(Float longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$managerUserGuid(String managerUserGuid) {
        this.managerUserGuid = managerUserGuid;
    }

    @Override
    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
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
    public void realmSet$operatorUserGuid(String operatorUserGuid) {
        this.operatorUserGuid = operatorUserGuid;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$photos(RealmList<RMJobPhoto> photos) {
        this.photos = photos;
    }

    @Override
    public void realmSet$pickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    @Override
    public void realmSet$pickupGuid(String pickupGuid) {
        this.pickupGuid = pickupGuid;
    }

    @Override
    public void realmSet$pickupPlaceGuid(String pickupPlaceGuid) {
        this.pickupPlaceGuid = pickupPlaceGuid;
    }

    @Override
    public void realmSet$pickupPlaceId(long pickupPlaceId) {
        this.pickupPlaceId = pickupPlaceId;
    }

    @Override
    public void realmSet$placeGuid(String placeGuid) {
        this.placeGuid = placeGuid;
    }

    @Override
    public void realmSet$priority(String priority) {
        this.priority = priority;
    }

    @Override
    public void realmSet$products(RealmList<RMJobProduct> products) {
        this.products = products;
    }

    @Override
    public void realmSet$reference(String reference) {
        this.reference = reference;
    }

    @Override
    public void realmSet$runGuid(String runGuid) {
        this.runGuid = runGuid;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$startDateFormatted(String startDateFormatted) {
        this.startDateFormatted = startDateFormatted;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$statusGuid(String statusGuid) {
        this.statusGuid = statusGuid;
    }

    @Override
    public void realmSet$tasks(RealmList<RMJobTask> tasks) {
        this.tasks = tasks;
    }

    @Override
    public void realmSet$time(RealmList<RMJobTime> time) {
        this.time = time;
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
    public void realmSet$typeGuid(String typeGuid) {
        this.typeGuid = typeGuid;
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$userGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    @Override
    public void realmSet$userNotes(String userNotes) {
        this.userNotes = userNotes;
    }

    @Override
    public void realmSet$users(RealmList<RMJobUser> users) {
        this.users = users;
    }

    /**
     * These plain accessors call realmGet$ and realmSet$ instead of touching the fields, so any
     * override of those methods is also what callers see here.
     */
    public String getAddress() {
        return realmGet$address();
    }

    public String getContactName() {
        return realmGet$contactName();
    }

    public String getDeliveryAddress() {
        return realmGet$deliveryAddress();
    }

    public String getDeliveryPlaceGuid() {
        return realmGet$deliveryPlaceGuid();
    }

    public Date getFinishDate() {
        return realmGet$finishDate();
    }

    public String getGuid() {
        return realmGet$guid();
    }

    public String getPickupGuid() {
        return realmGet$pickupGuid();
    }

    public String getPlaceGuid() {
        return realmGet$placeGuid();
    }

    public Date getStartDate() {
        return realmGet$startDate();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public String getType() {
        return realmGet$type();
    }

    /**
     * Plain setters exist only for the delivery, pickup and date fields; every other field is
     * changed through its realmSet$ method.
     */
    public void setDeliveryAddress(String deliveryAddress) {
        realmSet$deliveryAddress(deliveryAddress);
    }

    public void setDeliveryPlaceGuid(String deliveryPlaceGuid) {
        realmSet$deliveryPlaceGuid(deliveryPlaceGuid);
    }

    /**
     * Takes a primitive long, so null cannot be stored; passing a null Long from a caller throws
     * on unboxing before this runs.
     */
    public void setDeliveryPlaceId(long deliveryPlaceId) {
        realmSet$deliveryPlaceId(deliveryPlaceId);
    }

    public void setFinishDate(Date finishDate) {
        realmSet$finishDate(finishDate);
    }

    public void setPickupAddress(String pickupAddress) {
        realmSet$pickupAddress(pickupAddress);
    }

    public void setPickupGuid(String pickupGuid) {
        realmSet$pickupGuid(pickupGuid);
    }

    public void setPickupPlaceId(long pickupPlaceId) {
        realmSet$pickupPlaceId(pickupPlaceId);
    }

    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    /**
     * Stores the given text as it is. It is not derived from startDate here, so the two can
     * disagree if only one of them is changed.
     */
    public void setStartDateFormatted(String startDateFormatted) {
        realmSet$startDateFormatted(startDateFormatted);
    }
}
