/*
 * Declares the accessors for a job time record, which ties a time span to a docket, user, job, job
 * task and time type by guid strings. Dates, notes and the boxed delete and dirty flags can each
 * be null.
 */
package io.realm;

import java.util.Date;

public interface nz_co_pelnerel_android_backend_realmModels_RMJobTimeRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$docketGuid();
    public void realmSet$docketGuid(String value);
    public String realmGet$userGuid();
    public void realmSet$userGuid(String value);
    public String realmGet$jobGuid();
    public void realmSet$jobGuid(String value);
    public String realmGet$jobTaskGuid();
    public void realmSet$jobTaskGuid(String value);
    public String realmGet$timeTypeGuid();
    public void realmSet$timeTypeGuid(String value);
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public Date realmGet$finishDate();
    public void realmSet$finishDate(Date value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$deviceGuid();
    public void realmSet$deviceGuid(String value);
    /**
     * Unboxing delete or dirty into a primitive boolean throws NullPointerException when the
     * stored value is null, so callers check before using them in conditions.
     */
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
}
