/*
 * Declares the accessors for a record holding a user guid, a from and to date range, office
 * contact strings and a dirty flag.
 */
package io.realm;

import java.util.Date;

public interface nz_co_pelnerel_android_backend_realmModels_RMLogbookEnforceCopyRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$userGuid();
    public void realmSet$userGuid(String value);
    /**
     * from and to are independent Date fields; nothing in these accessors requires from to precede
     * to, or either one to be set.
     */
    public Date realmGet$from();
    public void realmSet$from(Date value);
    public Date realmGet$to();
    public void realmSet$to(Date value);
    public String realmGet$officeEmail();
    public void realmSet$officeEmail(String value);
    public String realmGet$officeNumber();
    public void realmSet$officeNumber(String value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
}
