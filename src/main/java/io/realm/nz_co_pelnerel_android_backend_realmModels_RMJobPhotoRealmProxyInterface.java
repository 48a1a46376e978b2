/*
 * Defines the Realm accessors for a photo attached to a job by guid. It carries notes, a local
 * file path, photo data as text, a photo type, dirty and delete flags, and a creation stamp.
 */
package io.realm;

public interface nz_co_pelnerel_android_backend_realmModels_RMJobPhotoRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$jobGuid();
    public void realmSet$jobGuid(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$localPath();
    public void realmSet$localPath(String value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public String realmGet$photoType();
    public void realmSet$photoType(String value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
    /**
     * createdAt is text, not a Date, so any time ordering relies on the string format callers
     * store.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
}
