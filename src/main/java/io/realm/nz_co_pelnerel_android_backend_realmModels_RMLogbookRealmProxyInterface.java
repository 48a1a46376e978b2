/*
 * Declares the accessors for a logbook, which holds header values such as registration number,
 * full name and licence, plus a start and finish date range. It owns its entries through a
 * RealmList of RMLogbookEntry. cwp, cwd and localCwp are primitive longs that read 0 when unset.
 */
package io.realm;

import java.util.Date;

import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;

public interface nz_co_pelnerel_android_backend_realmModels_RMLogbookRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public long realmGet$cwp();
    public void realmSet$cwp(long value);
    public long realmGet$cwd();
    public void realmSet$cwd(long value);
    public long realmGet$localCwp();
    public void realmSet$localCwp(long value);
    public String realmGet$registrationNumber();
    public void realmSet$registrationNumber(String value);
    public String realmGet$fullName();
    public void realmSet$fullName(String value);
    public String realmGet$drivingLicence();
    public void realmSet$drivingLicence(String value);
    /**
     * On a managed object the getter returns a live list, so adding or removing entries changes
     * the stored relation and must happen inside a write transaction. Each entry's own logbookGuid
     * string is not set by the list.
     */
    public RealmList<RMLogbookEntry> realmGet$logbookEntries();
    public void realmSet$logbookEntries(RealmList<RMLogbookEntry> value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$udid();
    public void realmSet$udid(String value);
    public String realmGet$userGuid();
    public void realmSet$userGuid(String value);
    public Date realmGet$startDateTime();
    public void realmSet$startDateTime(Date value);
    public Date realmGet$finishDateTime();
    public void realmSet$finishDateTime(Date value);
    public String realmGet$deviceGuid();
    public void realmSet$deviceGuid(String value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    /**
     * createdAt is a String while updatedAt above is a Date, so comparing the two needs parsing
     * first.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
}
