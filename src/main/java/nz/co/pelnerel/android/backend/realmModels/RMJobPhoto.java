/*
 * Stores one photo attached to a job by jobGuid, with notes, a type and a creation time kept as
 * text. localPath and photo are written into outgoing JSON but skipped when JSON is read, so
 * received data cannot overwrite them. The constructor attaches the Realm context when the
 * instance is a proxy and starts the dirty and delete flags at false. All fields then go through
 * direct realmGet$/realmSet$ pairs.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMJobPhotoRealmProxyInterface;

import java.io.Serializable;

public class RMJobPhoto extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMJobPhotoRealmProxyInterface {

    @PrimaryKey
    @Expose
    public String guid;
    @Expose
    public String jobGuid;
    @Expose(serialize = true, deserialize = false)
    public String localPath;
    @Expose(serialize = true, deserialize = false)
    public String photo;
    @Expose
    public String notes;
    @Expose
    public String photoType;
    /**
     * Kept as text and exposed in both directions, unlike the job's own createdAt, which is
     * excluded from JSON.
     */
    @Expose
    public String createdAt;
    /**
     * Local bookkeeping flags that never enter or leave JSON.
     */
    @Expose(serialize = false, deserialize = false)
    public Boolean dirty;
    @Expose(serialize = false, deserialize = false)
    public Boolean delete;

    /**
     * Only dirty and delete get defaults; every other field stays null until it is set.
     */
    public RMJobPhoto() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$dirty(false);
        this.realmSet$delete(false);
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public Boolean realmGet$delete() {
        return delete;
    }

    @Override
    public Boolean realmGet$dirty() {
        return dirty;
    }

    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public String realmGet$jobGuid() {
        return jobGuid;
    }

    @Override
    public String realmGet$localPath() {
        return localPath;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public String realmGet$photoType() {
        return photoType;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$delete(Boolean delete) {
        this.delete = delete;
    }

    @Override
    public void realmSet$dirty(Boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

    @Override
    public void realmSet$jobGuid(String jobGuid) {
        this.jobGuid = jobGuid;
    }

    /**
     * Accepts any string, including null; nothing here checks that the path exists.
     */
    @Override
    public void realmSet$localPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$photo(String photo) {
        this.photo = photo;
    }

    @Override
    public void realmSet$photoType(String photoType) {
        this.photoType = photoType;
    }
}
