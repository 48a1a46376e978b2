/*
 * Records a photo attached to a docket as a Realm object, with Gson exposure split by direction.
 * localPath and photo are written to JSON but ignored when reading it, and the dirty and delete
 * flags never appear in JSON at all. The constructor sets both flags to false after attaching any
 * proxy context.
 */
package nz.co.pelnerel.android.backend.realmModels;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface;

import java.io.Serializable;

public class RMDocketPhoto extends RealmObject implements Serializable,
        nz_co_pelnerel_android_backend_realmModels_RMDocketPhotoRealmProxyInterface {
    @Expose @PrimaryKey
    public String guid;
    @Expose
    public String docketGuid;
    /**
     * Unlike the date fields on RMDocketGroup, createdAt is held as a String, so it is stored and
     * sent exactly as given with no date parsing.
     */
    @Expose
    public String createdAt;
    @Expose
    public String photoType;
    @Expose
    public String notes;
    /**
     * Because deserialize is false, parsing JSON leaves localPath and photo as they were after
     * construction, null for a new object, even if the JSON contains them.
     */
    @Expose(deserialize = false)
    public String localPath;
    @Expose(deserialize = false)
    public String photo;

    @Expose(serialize = false, deserialize = false)
    public Boolean dirty;
    @Expose(serialize = false, deserialize = false)
    public Boolean delete;

    public RMDocketPhoto() {
        // Managed proxies need their Realm context attached before any field is set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Both flags start false for every constructed photo, including ones Gson builds through
        // this no-argument constructor, since JSON cannot set them.
        realmSet$dirty(false);
        realmSet$delete(false);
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
    public String realmGet$docketGuid() {
        return docketGuid;
    }

    @Override
    public String realmGet$guid() {
        return guid;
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
    public void realmSet$docketGuid(String docketGuid) {
        this.docketGuid = docketGuid;
    }

    @Override
    public void realmSet$guid(String guid) {
        this.guid = guid;
    }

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
