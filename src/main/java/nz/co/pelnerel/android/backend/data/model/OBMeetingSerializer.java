/*
 * Maps OBMeeting objects to and from JSON for the boxfit AbstractSerializer, and finds stored
 * meetings in their ObjectBox box by id. merge copies the fields present in an incoming JSON onto
 * an existing or fresh object. The getId overloads pull the Long id out of JSON objects and
 * arrays, and getExistingObject(s) fetch stored meetings through getBox. toJson goes the other way
 * and writes only the content fields, leaving out id, dirty and delete. dateTime passes through
 * TIStringToDateTransformer in both directions.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.helpers.TransformersCache;
import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

import nz.co.pelnerel.android.backend.data.transformer.TIStringToDateTransformer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OBMeetingSerializer extends AbstractSerializer<OBMeeting, Long> {
    private static OBMeetingSerializer instance;

    private OBMeetingSerializer() {}

    /**
     * The single shared instance is created on the first call, and later calls return that same
     * object.
     */
    public static OBMeetingSerializer getInstance() {
        if (instance == null) {
            instance = new OBMeetingSerializer();
        }
        return instance;
    }

    /**
     * Fills the class fields from a json, not serializing simple types (String, Integer, etc.) if the value is not defined in the json
     * @param json json where to extract info from
     * @param object object to be filled with the json fields
     * @param boxStore data store object
     */
    @Override
    protected void merge(Json json, OBMeeting object, BoxStore boxStore) {
        // id, dirty and delete are copied whenever their key exists, with no null check. The
        // string fields below differ: they keep their old value when the key is missing or holds
        // JSON null.
        if (json.has("id")) {
            object.id = json.getLong("id");
        }
        if (json.has("guid") && !json.isNull("guid")) {
            object.guid = json.getString("guid");
        }
        if (json.has("dirty")) {
            object.dirty = json.getBoolean("dirty");
        }
        if (json.has("delete")) {
            object.delete = json.getBoolean("delete");
        }
        if (json.has("description") && !json.isNull("description")) {
            object.description = json.getString("description");
        }
        if (json.has("placeGuid") && !json.isNull("placeGuid")) {
            object.placeGuid = json.getString("placeGuid");
        }
        if (json.has("subject") && !json.isNull("subject")) {
            object.subject = json.getString("subject");
        }
        if (json.has("userGuid") && !json.isNull("userGuid")) {
            object.userGuid = json.getString("userGuid");
        }
        if (json.has("dateTime") && !json.isNull("dateTime")) {
            // The shared transformer from TransformersCache turns the date string into a Date.
            String value = json.getString("dateTime");
            object.dateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(value);
        }
        // The key replaces the whole list: existing entries are cleared before the array's strings
        // are added, so a JSON [] empties it. This step relies on object.userGuids already being a
        // non-null list.
        if (json.has("userGuids")) {
            JsonArray array = new JsonArray(json.getJSONArray("userGuids"));
            object.userGuids.clear();
            for(int i = 0; i < array.length(); i++) {
                object.userGuids.add(array.getString(i));
            }
        }
    }

    @Override
    protected Box<OBMeeting> getBox(BoxStore boxStore) {
        return boxStore.boxFor(OBMeeting.class);
    }

    @Override
    protected OBMeeting createFreshObject(Long fresh) {
        // A null id leaves obj.id as OBMeeting initialises it; otherwise the given id is set.
        OBMeeting obj = new OBMeeting();
        if (fresh != null) {
            obj.id = fresh;
        }
        return obj;
    }

    @Override
    protected Long getId(Json json) {
        // The three overloads read the id as a Long from the "id" key, from a given key, or from
        // an array position.
        return json.getLong("id");
    }

    @Override
    protected Long getId(Json json, String key) {
        return json.getLong(key);
    }

    @Override
    protected Long getId(JsonArray array, int i) {
        return array.getLong(i);
    }

    @Override
    public Long getId(OBMeeting object) {
        return object.id;
    }

    @Override
    protected JSONObject getJSONObject(Long id) {
        // Builds a minimal {"id": id} object for the given id.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            // Should never happen
        }
        return json;
    }

    @Override
    protected OBMeeting getExistingObject(Long id, BoxStore boxStore) {
        // A null id returns null without touching the box.
        if (id == null) {
            return null;
        }
        return getBox(boxStore).get(id);
    }

    @Override
    protected List<OBMeeting> getExistingObjects(List<Long> objectIds, BoxStore boxStore) {
        // Fetches all the listed ids from the box in one call.
        return getBox(boxStore).get(objectIds);
    }

    @Override
    public JSONObject toJson(OBMeeting object) {
        JSONObject json = new JSONObject();
        try {
            // Null string fields are left out rather than written as JSON null.
            if (object.guid != null) {
                json.put("guid", object.guid);
            }
            if (object.description != null) {
                json.put("description", object.description);
            }
            if (object.placeGuid != null) {
                json.put("placeGuid", object.placeGuid);
            }
            if (object.subject != null) {
                json.put("subject", object.subject);
            }
            if (object.userGuid != null) {
                json.put("userGuid", object.userGuid);
            }
            {
                // inverseTransform turns the Date back into a string, and dateTime is omitted when
                // that gives null.
                String value = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(object.dateTime);
                if (value != null) {
                    json.put("dateTime", value);
                }
            }
            // userGuids is written as a JSON array in list order, even when the list is empty.
            if (object.userGuids != null) {
                JSONArray array = new JSONArray();
                for(int i = 0; i < object.userGuids.size(); i++) {
                    array.put(object.userGuids.get(i));
                }
                json.put("userGuids", array);
            }
            return json;
        } catch (JSONException e) {
            // A JSONException while building drops the whole result and returns null.
            return null;
        }
    }
}
