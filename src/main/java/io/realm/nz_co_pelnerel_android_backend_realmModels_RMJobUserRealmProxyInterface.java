/*
 * Declares the accessors for a job user record that links a user to a job by guid strings, with a
 * name, notes and a confirmation state.
 */
package io.realm;

public interface nz_co_pelnerel_android_backend_realmModels_RMJobUserRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$jobGuid();
    public void realmSet$jobGuid(String value);
    public String realmGet$userGuid();
    public void realmSet$userGuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * confirmed and confirmStatus are primitives, so they read as false and 0 when unset and never
     * hold null.
     */
    public boolean realmGet$confirmed();
    public void realmSet$confirmed(boolean value);
    public long realmGet$confirmStatus();
    public void realmSet$confirmStatus(long value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
}
