/*
 * Declares Realm's accessor pair for each stored field of the audit-trail record (type, device and
 * user ids, timestamp, message, source, description, dirty flag). Realm's managed proxy implements
 * these, so on a managed instance every get and set reads or writes the database row itself rather
 * than a plain Java field.
 */
package io.realm;

import java.util.Date;

public interface nz_co_pelnerel_android_backend_realmModels_RMAuditTrailRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$deviceGuid();
    public void realmSet$deviceGuid(String value);
    public String realmGet$userGuid();
    public void realmSet$userGuid(String value);
    public Date realmGet$dateTime();
    public void realmSet$dateTime(Date value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$source();
    public void realmSet$source(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
}
