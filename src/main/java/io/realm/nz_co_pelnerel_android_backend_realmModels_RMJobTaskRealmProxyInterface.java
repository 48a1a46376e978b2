/*
 * Declares the accessor contract for a job task record: each persisted field has a realmGet$ and
 * realmSet$ pair, and Realm routes field reads and writes through these so that a managed object
 * reads and writes its database row. The fields cover links to other records by guid strings, a
 * direct object link to the parent RMJob, and schedule values such as dates, duration, lag and
 * percent complete. Boxed types such as Boolean, Integer and Date can hold null, while the
 * primitive double and int fields always carry a value.
 */
package io.realm;

import java.util.Date;

import nz.co.pelnerel.android.backend.realmModels.RMJob;

public interface nz_co_pelnerel_android_backend_realmModels_RMJobTaskRealmProxyInterface {
    /**
     * job is an object link, so the getter returns an RMJob record rather than a key; jobGuid
     * below is a separate string field, and setting one does not change the other.
     */
    public RMJob realmGet$job();
    public void realmSet$job(RMJob value);
    public String realmGet$jobGuid();
    public void realmSet$jobGuid(String value);
    public String realmGet$placeGuid();
    public void realmSet$placeGuid(String value);
    public String realmGet$operatorUserGuid();
    public void realmSet$operatorUserGuid(String value);
    public String realmGet$userGuid();
    public void realmSet$userGuid(String value);
    public String realmGet$deviceGuid();
    public void realmSet$deviceGuid(String value);
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
    public String realmGet$trailerDeviceGuid();
    public void realmSet$trailerDeviceGuid(String value);
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$taskGuid();
    public void realmSet$taskGuid(String value);
    public String realmGet$resourceTypeGuid();
    public void realmSet$resourceTypeGuid(String value);
    public String realmGet$taskCode();
    public void realmSet$taskCode(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$statusGuid();
    public void realmSet$statusGuid(String value);
    /**
     * percentComplete is a primitive double, so it cannot be null and reads as 0.0 when it was
     * never set.
     */
    public double realmGet$percentComplete();
    public void realmSet$percentComplete(double value);
    public String realmGet$dependencyType();
    public void realmSet$dependencyType(String value);
    public String realmGet$dependencyTypeGuid();
    public void realmSet$dependencyTypeGuid(String value);
    public int realmGet$dependencyLag();
    public void realmSet$dependencyLag(int value);
    public String realmGet$dependencyJobTaskGuid();
    public void realmSet$dependencyJobTaskGuid(String value);
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public Date realmGet$actualStartDate();
    public void realmSet$actualStartDate(Date value);
    public Date realmGet$finishDate();
    public void realmSet$finishDate(Date value);
    public Date realmGet$actualFinishDate();
    public void realmSet$actualFinishDate(Date value);
    /**
     * duration is a boxed Integer, so unlike the primitive dependencyLag above it may be null.
     */
    public Integer realmGet$duration();
    public void realmSet$duration(Integer value);
    public Boolean realmGet$isFixed();
    public void realmSet$isFixed(Boolean value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    /**
     * deleted is a String while delete above is a Boolean; they are separate fields with separate
     * accessors.
     */
    public String realmGet$deleted();
    public void realmSet$deleted(String value);
    public String realmGet$startChecklistGuid();
    public void realmSet$startChecklistGuid(String value);
    public String realmGet$finishChecklistGuid();
    public void realmSet$finishChecklistGuid(String value);
}
