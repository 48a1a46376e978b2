/*
 * Declares the accessors for a logbook entry: it points to its logbook and entry type by guid,
 * keeps the type name as a string, and records a start and a finish point. Each point has a
 * date-time, an entered date-time, a distance reading, coordinates, an altitude and an address.
 * All readings and coordinates are boxed Double, so a point can be left partly or wholly empty as
 * null. cwp and cwd are primitive longs and hold 0 when unset.
 */
package io.realm;

import java.util.Date;

public interface nz_co_pelnerel_android_backend_realmModels_RMLogbookEntryRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public long realmGet$cwp();
    public void realmSet$cwp(long value);
    public long realmGet$cwd();
    public void realmSet$cwd(long value);
    public String realmGet$deviceGuid();
    public void realmSet$deviceGuid(String value);
    public String realmGet$logbookGuid();
    public void realmSet$logbookGuid(String value);
    public String realmGet$logbookEntryTypeGuid();
    public void realmSet$logbookEntryTypeGuid(String value);
    /**
     * The type name is a separate string from logbookEntryTypeGuid; setting one through these
     * accessors leaves the other unchanged.
     */
    public String realmGet$logbookEntryTypeName();
    public void realmSet$logbookEntryTypeName(String value);
    public String realmGet$invalidRest();
    public void realmSet$invalidRest(String value);
    public String realmGet$registrationNumber();
    public void realmSet$registrationNumber(String value);
    public Date realmGet$startDateTime();
    public void realmSet$startDateTime(Date value);
    /**
     * The start has two separate Date fields, startDateTime and enteredStartDateTime; writing one
     * leaves the other unchanged, and either may be null.
     */
    public Date realmGet$enteredStartDateTime();
    public void realmSet$enteredStartDateTime(Date value);
    public Double realmGet$startDistanceReading();
    public void realmSet$startDistanceReading(Double value);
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
    public Date realmGet$enteredFinishDateTime();
    public void realmSet$enteredFinishDateTime(Date value);
    public Double realmGet$finishDistanceReading();
    public void realmSet$finishDistanceReading(Double value);
    public Double realmGet$finishLatitude();
    public void realmSet$finishLatitude(Double value);
    public Double realmGet$finishLongitude();
    public void realmSet$finishLongitude(Double value);
    public Double realmGet$finishAltitude();
    public void realmSet$finishAltitude(Double value);
    public String realmGet$finishAddress();
    public void realmSet$finishAddress(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$udid();
    public void realmSet$udid(String value);
    public String realmGet$userGuid();
    public void realmSet$userGuid(String value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
    /**
     * created is a Date here, unlike createdAt on the logbook record, which is a String.
     */
    public Date realmGet$created();
    public void realmSet$created(Date value);
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
}
