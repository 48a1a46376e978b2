/*
 * Declares the accessors for a timecard that links an account, job, task, job task, user, trailer,
 * manager and device by guid strings. It records a start side and a finish side, each with a
 * scheduled and an actual date-time, a place guid, boxed coordinates, an altitude and an address.
 * Bookkeeping fields follow: created, updated and last-notified dates, a signed string, boxed
 * delete and dirty flags, and a primitive autoClosed flag.
 */
package io.realm;

import java.util.Date;

public interface nz_co_pelnerel_android_backend_realmModels_RMTimecardRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$accountGuid();
    public void realmSet$accountGuid(String value);
    public String realmGet$jobGuid();
    public void realmSet$jobGuid(String value);
    /**
     * taskGuid, jobTaskGuid, taskCode and jobCode are separate fields, so updating a guid does not
     * change the matching code; callers set each pair together.
     */
    public String realmGet$taskGuid();
    public void realmSet$taskGuid(String value);
    public String realmGet$taskCode();
    public void realmSet$taskCode(String value);
    public String realmGet$jobTaskGuid();
    public void realmSet$jobTaskGuid(String value);
    public String realmGet$jobCode();
    public void realmSet$jobCode(String value);
    public String realmGet$userGuid();
    public void realmSet$userGuid(String value);
    public Date realmGet$startDateTime();
    public void realmSet$startDateTime(Date value);
    public Date realmGet$actualStartDateTime();
    public void realmSet$actualStartDateTime(Date value);
    public String realmGet$startPlaceGuid();
    public void realmSet$startPlaceGuid(String value);
    /**
     * Coordinates are boxed Double, so a missing fix is stored as null rather than 0.0, which is
     * itself a valid latitude and longitude.
     */
    public Double realmGet$startLatitude();
    public void realmSet$startLatitude(Double value);
    public Double realmGet$startLongitude();
    public void realmSet$startLongitude(Double value);
    public Double realmGet$startAltitude();
    public void realmSet$startAltitude(Double value);
    public String realmGet$startAddress();
    public void realmSet$startAddress(String value);
    public Date realmGet$finishDateTime();
    public void realmSet$finishDateTime(Date value);
    public Date realmGet$actualFinishDateTime();
    public void realmSet$actualFinishDateTime(Date value);
    public String realmGet$finishPlaceGuid();
    public void realmSet$finishPlaceGuid(String value);
    public Double realmGet$finishLatitude();
    public void realmSet$finishLatitude(Double value);
    public Double realmGet$finishLongitude();
    public void realmSet$finishLongitude(Double value);
    public Double realmGet$finishAltitude();
    public void realmSet$finishAltitude(Double value);
    public String realmGet$finishAddress();
    public void realmSet$finishAddress(String value);
    public String realmGet$trailerGuid();
    public void realmSet$trailerGuid(String value);
    public String realmGet$managerGuid();
    public void realmSet$managerGuid(String value);
    public String realmGet$deviceGuid();
    public void realmSet$deviceGuid(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$signed();
    public void realmSet$signed(String value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    public Date realmGet$lastTimeNotified();
    public void realmSet$lastTimeNotified(Date value);
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
    /**
     * autoClosed is the only primitive boolean among the timecard flags, so it reads false when
     * unset and is never null, while delete and dirty above may be null.
     */
    public boolean realmGet$autoClosed();
    public void realmSet$autoClosed(boolean value);
}
