/*
 * Defines the Realm accessors for a photo attached to a docket. It is tied to the docket by guid
 * and carries notes, photo data as text, a photo type, a local file path, and dirty and delete
 * flags.
 */
package io.realm;

public interface nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$docketGuid();
    public void realmSet$docketGuid(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public String realmGet$photoType();
    public void realmSet$photoType(String value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
    /**
     * createdAt is stored as a String, not a Date, so ordering or comparing photos by time depends
     * on the text format callers write.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$localPath();
    public void realmSet$localPath(String value);
}
