/*
 * Converts between JSON and stored Hazard objects through a single shared instance built on the
 * boxfit serializer base. merge copies each present JSON field onto a Hazard. It turns date
 * strings into Dates through a cached transformer and rebuilds the photo list through
 * HazardPhotoSerializer. The remaining overrides look up stored hazards by id in the Hazard box,
 * or make a fresh one. toJson goes the other way but writes only non-null fields, and leaves out
 * id, dirty, distance and the photo list.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.helpers.TransformersCache;
import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.backend.data.transformer.TIStringToDateTransformer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HazardSerializer extends AbstractSerializer<Hazard, Long> {
    /**
     * Internal singleton instance
     */
    private static HazardSerializer instance;

    /**
     * Private constructor ensures no more than one instace is created (singleton)
     */
    private HazardSerializer() {}

    /**
     * Gets an instance of the HazardSerializer
     * @return An instance of the HazardSerializer
     */
    public static HazardSerializer getInstance() {
        // The instance is created on the first call and returned by every later call.
        if (instance == null) {
            instance = new HazardSerializer();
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
    protected void merge(Json json, Hazard o, BoxStore boxStore) {
        // Unlike the text fields, id is copied whenever the key exists, with no check for JSON
        // null.
        if (json.has("id")) {
            o.id = json.getLong("id");
        }
    
        // Each text field follows the same rule: it changes only when the key exists and is not
        // JSON null, so a missing or null key keeps the value already on the hazard.
        if (json.has("guid")
        	&& !json.isNull("guid")) {
            o.guid = (String) json.getString("guid");
        }
        if (json.has("deviceGuid")
        	&& !json.isNull("deviceGuid")) {
            o.deviceGuid = (String) json.getString("deviceGuid");
        }
        if (json.has("placeGuid")
        	&& !json.isNull("placeGuid")) {
            o.placeGuid = (String) json.getString("placeGuid");
        }
        if (json.has("name")
        	&& !json.isNull("name")) {
            o.name = (String) json.getString("name");
        }
        if (json.has("description")
        	&& !json.isNull("description")) {
            o.description = (String) json.getString("description");
        }
        if (json.has("type")
        	&& !json.isNull("type")) {
            o.type = (String) json.getString("type");
        }
        if (json.has("severity")
        	&& !json.isNull("severity")) {
            o.severity = (String) json.getString("severity");
        }
        if (json.has("status")
        	&& !json.isNull("status")) {
            o.status = (String) json.getString("status");
        }
        if (json.has("userGuid")
        	&& !json.isNull("userGuid")) {
            o.userGuid = (String) json.getString("userGuid");
        }
        if (json.has("probability")
        	&& !json.isNull("probability")) {
            o.probability = (String) json.getString("probability");
        }
        if (json.has("dateTime")
        	&& !json.isNull("dateTime")) {
        	// The shared TIStringToDateTransformer parses the string; toJson uses the same
        	// transformer's inverseTransform, so dates are read and written by one transformer.
        	String dateTimeString = json.getString("dateTime");
        	TIStringToDateTransformer transformer = TransformersCache.getTransformer(TIStringToDateTransformer.class);
            o.dateTime = (java.util.Date) transformer.transform(dateTimeString);
        }
        if (json.has("latitude")
        	&& !json.isNull("latitude")) {
            o.latitude = (Double) json.getDouble("latitude");
        }
        if (json.has("longitude")
        	&& !json.isNull("longitude")) {
            o.longitude = (Double) json.getDouble("longitude");
        }
        if (json.has("address")
        	&& !json.isNull("address")) {
            o.address = (String) json.getString("address");
        }
        // From here on, dirty, viewed, notifiedDate and the notified coordinates are read whenever
        // the key exists, without the JSON-null check the fields above apply.
        if (json.has("dirty")) {
            o.dirty = (Boolean) json.getBoolean("dirty");
        }
        if (json.has("viewed")) {
            o.viewed = (Boolean) json.getBoolean("viewed");
        }
        if (json.has("notifiedDate")) {
            String notifiedDateString = json.getString("notifiedDate");
            TIStringToDateTransformer transformer = TransformersCache.getTransformer(TIStringToDateTransformer.class);
            o.notifiedDate = (java.util.Date) transformer.transform(notifiedDateString);
        }
        if (json.has("notifiedLatitude")) {
            o.notifiedLatitude = (Double) json.getDouble("notifiedLatitude");
        }
        if (json.has("notifiedLongitude")) {
            o.notifiedLongitude = (Double) json.getDouble("notifiedLongitude");
        }

        if (json.has("hazardPhotoList")
            && !json.isNull("hazardPhotoList")) {
            JSONArray array = json.getJSONArray("hazardPhotoList");
            // held keeps the photos the hazard had before the clear, so they can be matched by id
            // against the listed ones. A held photo that is not listed again drops out of the
            // list.
            List<HazardPhoto> held = new ArrayList<>(o.hazardPhotoList);
            o.hazardPhotoList.clear();
            if (array != null) {
                HazardPhotoSerializer serializer = HazardPhotoSerializer.getInstance();
                List<HazardPhoto> hazardPhotoList = serializer.fromJson(array, boxStore);
                // A photo the hazard holds that is listed again goes back as the object it holds,
                // with the listed values merged into it: its merged copy, another object with the
                // same id, would be unlinked on put.
                for (HazardPhoto photo : held) {
                    // Every index with a matching id is replaced, so an id listed twice puts the
                    // same held object in both places. Example: held ids 5 and 7 with listed ids 7
                    // and 9 give the held photo 7 with the listed values merged in, then the
                    // parsed photo 9; photo 5 is no longer in the list.
                    for (int i = 0; i < hazardPhotoList.size(); i++) {
                        if (hazardPhotoList.get(i).id == photo.id) {
                            // optJSONObject gives null when the entry is not a JSON object; the
                            // held photo then replaces the entry without any merge.
                            JSONObject element = array.optJSONObject(i);
                            if (element != null) serializer.merge(new Json(element), photo, boxStore);
                            hazardPhotoList.set(i, photo);
                        }
                    }
                }
                o.hazardPhotoList.addAll(hazardPhotoList);
            }
        }

        // distance is a primitive double, so it is read whenever the key exists, with no null
        // case.
        if (json.has("distance")) {
            o.distance = json.getDouble("distance");
        }
    }
    
	/**
	 * Retrieves the box for this object's class
	 * @param boxStore boxstore to get the box from
	 * @return The box for this object's class
	 */
    @Override
    protected Box<Hazard> getBox(BoxStore boxStore) {
        return boxStore.boxFor(Hazard.class);
    }

	/**
	 * Creates a fresh object to be merged with the JSON when there isn't an existing one with the specified <code>id</code>
	 * @param id Id of the object to be created
	 * @return A fresh object with the specified <code>id</code>
	 */
    @Override
    protected Hazard createFreshObject(Long id) {
        // A null id leaves the id as the Hazard constructor set it.
        Hazard o = new Hazard();
        if (id != null) {
            o.id = id;
        }
        return o;
    }
    
    @Override
    protected Long getId(Json json) {
        // The getId overloads read the id with getLong from the id key, from a named key, or from
        // an array position.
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
    public Long getId(Hazard o) {
        return o.id;
    }
    @Override
    protected JSONObject getJSONObject(Long id) {
        // Builds a stub object that holds only the id; a JSONException from put is ignored, which
        // would leave the object empty.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException ignored) {}
        return json;
    }
    @Override
    protected Hazard getExistingObject(Long idObj, BoxStore boxStore) {
        // A null id returns null without touching the box.
        if (idObj == null) {
            return null;
        }
        return getBox(boxStore).get(idObj.longValue());
    }
    @Override
    protected List<Hazard> getExistingObjects(List<Long> ids, BoxStore boxStore) {
        return getBox(boxStore).get(ids);
    }
    @Override
    public JSONObject toJson(Hazard o) {
        // Only non-null fields are written; id, dirty, distance and the photo list are never sent.
        JSONObject json = new JSONObject();
        try {
            if (o.guid != null) {
                json.put("guid", o.guid);
            }
            if (o.deviceGuid != null) {
                json.put("deviceGuid", o.deviceGuid);
            }
            if (o.placeGuid != null) {
                json.put("placeGuid", o.placeGuid);
            }
            if (o.name != null) {
                json.put("name", o.name);
            }
            if (o.description != null) {
                json.put("description", o.description);
            }
            if (o.type != null) {
                json.put("type", o.type);
            }
            if (o.severity != null) {
                json.put("severity", o.severity);
            }
            if (o.status != null) {
                json.put("status", o.status);
            }
            if (o.userGuid != null) {
                json.put("userGuid", o.userGuid);
            }
            if (o.probability != null) {
                json.put("probability", o.probability);
            }
            // A date is written only when inverseTransform returns a non-null string.
            String dateTimeString = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(o.dateTime);
            if (dateTimeString != null) {
                json.put("dateTime", dateTimeString);
            }
            if (o.latitude != null) {
                json.put("latitude", o.latitude);
            }
            if (o.longitude != null) {
                json.put("longitude", o.longitude);
            }
            if (o.address != null) {
                json.put("address", o.address);
            }
            if (o.viewed != null) {
                json.put("viewed", o.viewed);
            }
            String notifiedDateString = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(o.notifiedDate);
            if (notifiedDateString != null) {
                json.put("notifiedDate", notifiedDateString);
            }
            if (o.notifiedLatitude != null) {
                json.put("notifiedLatitude", o.notifiedLatitude);
            }
            if (o.notifiedLongitude != null) {
                json.put("notifiedLongitude", o.notifiedLongitude);
            }
            return json;
        }
        catch (JSONException ignored) {
            return null;
        }
    }

}
