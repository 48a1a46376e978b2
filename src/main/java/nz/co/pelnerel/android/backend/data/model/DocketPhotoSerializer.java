/*
 * Converts DocketPhoto entities to and from JSON for the boxfit AbstractSerializer base class.
 * merge copies guid, docketGuid, photo, photoType and notes from JSON when they are present and
 * not null, and links the docket through DocketSerializer. toJson writes those same five fields
 * back when they are non-null. With Void as the id type, every id hook returns null and no stored
 * photo is found by id. getInstance creates one shared instance on its first call.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DocketPhotoSerializer extends AbstractSerializer<DocketPhoto, Void> {
    private static DocketPhotoSerializer instance;

    private DocketPhotoSerializer() {
    }

    public static DocketPhotoSerializer getInstance() {
        if (instance == null) {
            instance = new DocketPhotoSerializer();
        }
        return instance;
    }

    /**
     * Updates target in place. createdAt, localPath, id, dirty and delete are never read here, so
     * they keep the values the target already had. For example, {"notes":null,"photo":"x"} sets
     * photo and leaves notes unchanged.
     */
    protected void merge(Json json, DocketPhoto target, BoxStore boxStore) {
        // Only presence is tested, so a docket key holding JSON null is still passed on to
        // serializeRelationship.
        if (json.has("docket")) {
            DocketSerializer serializer = DocketSerializer.getInstance();
            target.docket.setTarget(serializer.serializeRelationship(json, "docket", boxStore));
        }
        if (json.has("guid") && !json.isNull("guid")) {
            target.guid = json.getString("guid");
        }
        if (json.has("docketGuid") && !json.isNull("docketGuid")) {
            target.docketGuid = json.getString("docketGuid");
        }
        if (json.has("photo") && !json.isNull("photo")) {
            target.photo = json.getString("photo");
        }
        if (json.has("photoType") && !json.isNull("photoType")) {
            target.photoType = json.getString("photoType");
        }
        if (json.has("notes") && !json.isNull("notes")) {
            target.notes = json.getString("notes");
        }
    }

    protected Box<DocketPhoto> getBox(BoxStore boxStore) {
        return boxStore.boxFor(DocketPhoto.class);
    }

    /**
     * The id argument is ignored. Each call returns a new, empty object.
     */
    protected DocketPhoto createFreshObject(Void id) {
        return new DocketPhoto();
    }

    protected JSONObject getJSONObject(Void id) {
        return new JSONObject();
    }

    protected List<DocketPhoto> getExistingObjects(List<Void> ids, BoxStore boxStore) {
        return new ArrayList<>();
    }

    /**
     * Returns null rather than a partial object if any put throws JSONException. The docket
     * relation, createdAt and localPath are not written.
     */
    public JSONObject toJson(DocketPhoto docketPhoto) {
        JSONObject json = new JSONObject();
        try {
            if (docketPhoto.guid != null) {
                json.put("guid", docketPhoto.guid);
            }
            if (docketPhoto.docketGuid != null) {
                json.put("docketGuid", docketPhoto.docketGuid);
            }
            if (docketPhoto.photo != null) {
                json.put("photo", docketPhoto.photo);
            }
            if (docketPhoto.photoType != null) {
                json.put("photoType", docketPhoto.photoType);
            }
            if (docketPhoto.notes != null) {
                json.put("notes", docketPhoto.notes);
            }
            return json;
        }
        catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns null, like every getId overload below, because a Void id carries no value to look
     * up.
     */
    protected DocketPhoto getExistingObject(Void aLong, BoxStore boxStore) {
        return null;
    }

    protected Void getId(JsonArray jsonArray, int i) {
        return null;
    }

    protected Void getId(Json json, String key) {
        return null;
    }

    protected Void getId(Json json) {
        return null;
    }

    public Void getId(DocketPhoto object) {
        return null;
    }
}
