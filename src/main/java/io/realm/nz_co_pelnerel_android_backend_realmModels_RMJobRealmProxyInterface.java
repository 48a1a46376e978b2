/*
 * Defines the Realm accessors for a job. It names its user, device, status, account, type, place,
 * run, operator and manager, and holds planned and actual start and finish dates, a position, and
 * contact details. Products, tasks, forms, photos, time entries and users are kept as linked
 * RealmLists, while children such as products, forms and photos also store a jobGuid string. Most
 * columns are boxed and nullable, but the two place-id longs are primitive and required. Managed
 * setters need an open write transaction.
 */
package io.realm;

import java.util.Date;

import nz.co.pelnerel.android.backend.realmModels.RMJobForm;
import nz.co.pelnerel.android.backend.realmModels.RMJobPhoto;
import nz.co.pelnerel.android.backend.realmModels.RMJobProduct;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.backend.realmModels.RMJobTime;
import nz.co.pelnerel.android.backend.realmModels.RMJobUser;

public interface nz_co_pelnerel_android_backend_realmModels_RMJobRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    /**
     * confirmStatus is a nullable Integer, so comparing it with == against a number unboxes it and
     * throws when it is null.
     */
    public Integer realmGet$confirmStatus();
    public void realmSet$confirmStatus(Integer value);
    public String realmGet$userGuid();
    public void realmSet$userGuid(String value);
    public String realmGet$deviceGuid();
    public void realmSet$deviceGuid(String value);
    public String realmGet$userNotes();
    public void realmSet$userNotes(String value);
    public String realmGet$statusGuid();
    public void realmSet$statusGuid(String value);
    public String realmGet$accountGuid();
    public void realmSet$accountGuid(String value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    public String realmGet$number();
    public void realmSet$number(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$typeGuid();
    public void realmSet$typeGuid(String value);
    /**
     * Longitude and latitude are Float here, while dockets use Double, so copying positions
     * between them widens or narrows precision.
     */
    public Float realmGet$longitude();
    public void realmSet$longitude(Float value);
    public Float realmGet$latitude();
    public void realmSet$latitude(Float value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$placeGuid();
    public void realmSet$placeGuid(String value);
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    /**
     * startDateFormatted is its own String column; setting startDate does not refresh it.
     */
    public String realmGet$startDateFormatted();
    public void realmSet$startDateFormatted(String value);
    public Date realmGet$finishDate();
    public void realmSet$finishDate(Date value);
    public Date realmGet$actualStartDate();
    public void realmSet$actualStartDate(Date value);
    public Date realmGet$actualFinishDate();
    public void realmSet$actualFinishDate(Date value);
    public String realmGet$runGuid();
    public void realmSet$runGuid(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    /**
     * On a managed job each list is live, so adding or removing children writes links to the
     * database. The children's own jobGuid strings are not changed by this.
     */
    public RealmList<RMJobProduct> realmGet$products();
    public void realmSet$products(RealmList<RMJobProduct> value);
    public Date realmGet$deleted();
    public void realmSet$deleted(Date value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
    public Double realmGet$distanceFromCurrent();
    public void realmSet$distanceFromCurrent(Double value);
    public RealmList<RMJobTask> realmGet$tasks();
    public void realmSet$tasks(RealmList<RMJobTask> value);
    public RealmList<RMJobForm> realmGet$forms();
    public void realmSet$forms(RealmList<RMJobForm> value);
    public RealmList<RMJobPhoto> realmGet$photos();
    public void realmSet$photos(RealmList<RMJobPhoto> value);
    public RealmList<RMJobTime> realmGet$time();
    public void realmSet$time(RealmList<RMJobTime> value);
    public String realmGet$trailerDeviceGuid();
    public void realmSet$trailerDeviceGuid(String value);
    /**
     * duration is a nullable Integer with no unit fixed by these accessors.
     */
    public Integer realmGet$duration();
    public void realmSet$duration(Integer value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$priority();
    public void realmSet$priority(String value);
    public String realmGet$operatorUserGuid();
    public void realmSet$operatorUserGuid(String value);
    public String realmGet$managerUserGuid();
    public void realmSet$managerUserGuid(String value);
    public Double realmGet$amount();
    public void realmSet$amount(Double value);
    public String realmGet$contactName();
    public void realmSet$contactName(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$reference();
    public void realmSet$reference(String value);
    public RealmList<RMJobUser> realmGet$users();
    public void realmSet$users(RealmList<RMJobUser> value);
    /**
     * createdAt is stored as text, unlike updatedAt above, which is a Date.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$pickupGuid();
    public void realmSet$pickupGuid(String value);
    public String realmGet$pickupPlaceGuid();
    public void realmSet$pickupPlaceGuid(String value);
    public String realmGet$pickupAddress();
    public void realmSet$pickupAddress(String value);
    public String realmGet$deliveryPlaceGuid();
    public void realmSet$deliveryPlaceGuid(String value);
    public String realmGet$deliveryAddress();
    public void realmSet$deliveryAddress(String value);
    /**
     * pickupPlaceId and deliveryPlaceId are primitive long columns and cannot be null; an unset id
     * reads as 0, alongside the separate pickupPlaceGuid and deliveryPlaceGuid strings.
     */
    public long realmGet$pickupPlaceId();
    public void realmSet$pickupPlaceId(long value);
    public long realmGet$deliveryPlaceId();
    public void realmSet$deliveryPlaceId(long value);
}
