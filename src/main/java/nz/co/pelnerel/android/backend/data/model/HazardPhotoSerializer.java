package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps HazardPhoto to and from JSON, and merges incoming JSON into a stored or fresh photo.
 */
public final class HazardPhotoSerializer extends AbstractSerializer<HazardPhoto, Long> {
    /**
     * Internal singleton instance
     */
    private static HazardPhotoSerializer instance;

    /**
     * Private constructor ensures no more than one instace is created (singleton)
     */
    private HazardPhotoSerializer() {}

    /**
     * Gets an instance of the HazardPhotoSerializer
     * @return An instance of the HazardPhotoSerializer
     */
    public static HazardPhotoSerializer getInstance() {
        // Created on first call and reused afterwards.
        if (instance == null) {
            instance = new HazardPhotoSerializer();
        }
        return instance;
    }
    
	/**
	 * Merges the values of the specified <code>json</code> with the specified <code>o</code>
	 * @param json The source json
	 * @param o The object to merge the values into
	 * @param boxStore BoxStore needed as some functions might need to query more objects
	 */
    @Override
    @SuppressWarnings("unchecked")
    protected void merge(Json json, HazardPhoto o, BoxStore boxStore) {
        // id is copied whenever the key exists, with no isNull check like the other fields have.
        if (json.has("id")) {
            o.id = json.getLong("id");
        }
    
        // An absent key or a JSON null leaves the current value unchanged, so a partial payload
        // only updates the fields it carries.
        if (json.has("dirty")
        	&& !json.isNull("dirty")) {
            o.dirty = (Boolean) json.getBoolean("dirty");
        }
        if (json.has("guid")
        	&& !json.isNull("guid")) {
            o.guid = (String) json.getString("guid");
        }
        if (json.has("photo")
        	&& !json.isNull("photo")) {
            o.photo = (String) json.getString("photo");
        }
        if (json.has("photoType")
        	&& !json.isNull("photoType")) {
            o.photoType = (String) json.getString("photoType");
        }
        if (json.has("note")
        	&& !json.isNull("note")) {
            o.note = (String) json.getString("note");
        }
        
        // The hazard is resolved through HazardSerializer and set as the ToOne target.
        // HazardPhotoCursor puts it first if it has no id yet.
        if (json.has("hazard")) {
            HazardSerializer serializer = HazardSerializer.getInstance();
            Hazard hazard = serializer.serializeRelationship(json, "hazard", boxStore);
            o.hazard.setTarget(hazard);
        }
    }
    
	/**
	 * Retrieves the box for this object's class
	 * @param boxStore boxstore to get the box from
	 * @return The box for this object's class
	 */
    @Override
    protected Box<HazardPhoto> getBox(BoxStore boxStore) {
        return boxStore.boxFor(HazardPhoto.class);
    }

	/**
	 * Creates a fresh object to be merged with the JSON when there isn't an existing one with the specified <code>id</code>
	 * @param id Id of the object to be created
	 * @return A fresh object with the specified <code>id</code>
	 */
    @Override
    protected HazardPhoto createFreshObject(Long id) {
        HazardPhoto o = new HazardPhoto();
        // A null id leaves id at 0, so the photo is inserted as a new row on put.
        if (id != null) {
            o.id = id;
        }
        return o;
    }
    
    @Override
    protected Long getId(Json json) {
        return json.getLong("id");
    }

    @Override
    protected Long getId(Json json, String key) {
        return json.getLong(key);
    }
    @Override
    protected Long getId(JsonArray array, int index) {
        return array.getLong(index);
    }
    @Override
    public Long getId(HazardPhoto o) {
        return o.id;
    }
    @Override
    protected JSONObject getJSONObject(Long id) {
        // Wraps a bare id as {"id": id}.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException ignored) {}
        return json;
    }
    @Override
    protected HazardPhoto getExistingObject(Long idObj, BoxStore boxStore) {
        // A null id means no stored object. Box.get also returns null when no row has that id.
        if (idObj == null) {
            return null;
        }
        return getBox(boxStore).get(idObj.longValue());
    }
    @Override
    protected List<HazardPhoto> getExistingObjects(List<Long> ids, BoxStore boxStore) {
        return getBox(boxStore).get(ids);
    }
    /**
     * Writes only guid, photo, photoType and note, each only when it is non-null. id, dirty and
     * hazard are never sent. Returns null if a JSONException occurs.
     */
    @Override
    public JSONObject toJson(HazardPhoto o) {
        JSONObject json = new JSONObject();
        try {
            if (o.guid != null) {
                json.put("guid", o.guid);
            }
            if (o.photo != null) {
                json.put("photo", o.photo);
            }
            if (o.photoType != null) {
                json.put("photoType", o.photoType);
            }
            if (o.note != null) {
                json.put("note", o.note);
            }

            return json;
        }
        catch (JSONException ignored) {
            return null;
        }
    }

}
