/*
 * Maps SDDeviceCategory between JSON and the ObjectBox store for the boxfit serializer base class,
 * keyed by the Long "id" field. A single lazily created instance is shared. merge copies id, guid
 * and name from JSON onto an entity. The getId overloads read that key from JSON objects, arrays
 * or entities, and the lookup methods use it to fetch stored entities from the entity's box.
 * toJson goes the other way but writes only guid and name.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SDDeviceCategorySerializer extends AbstractSerializer<SDDeviceCategory, Long> {
    private static SDDeviceCategorySerializer instance = null;

    private SDDeviceCategorySerializer() {
    }

    public static SDDeviceCategorySerializer getInstance() {
        if (instance == null) {
            instance = new SDDeviceCategorySerializer();
        }

        return instance;
    }

    @Override
    protected void merge(Json json, SDDeviceCategory object, BoxStore store) {
        // Each key is copied only when present, so absent keys keep the entity's current values.
        if(json.has("id")) {
            object.id = json.getLong("id");
        }

        if(json.has("guid")) {
            object.guid = json.getString("guid");
        }

        if(json.has("name")) {
            object.name = json.getString("name");
        }
    }

    @Override
    protected Box<SDDeviceCategory> getBox(BoxStore store) {
        return store.boxFor(SDDeviceCategory.class);
    }

    @Override
    protected SDDeviceCategory createFreshObject(Long id) {
        SDDeviceCategory category = new SDDeviceCategory();
        // A null id leaves the new entity's id at its default value.
        if(id != null) {
            category.id = id;
        }

        return category;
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
    public Long getId(SDDeviceCategory object) {
        return object.id;
    }

    @Override
    protected JSONObject getJSONObject(Long key) {
        JSONObject json = new JSONObject();

        try {
            // A JSONException is swallowed, so on failure the caller gets an empty object rather
            // than an error.
            json.put("id", key);
        } catch (JSONException e) {
        }

        return json;
    }

    @Override
    protected SDDeviceCategory getExistingObject(Long key, BoxStore store) {
        // A null key returns null without touching the box.
        return null == key ? null : this.getBox(store).get(key.longValue());
    }

    @Override
    protected List<SDDeviceCategory> getExistingObjects(List<Long> keys, BoxStore store) {
        return this.getBox(store).get(keys);
    }

    @Override
    public JSONObject toJson(SDDeviceCategory object) {
        JSONObject json = new JSONObject();

        try {
            if(object.guid != null) {
                json.put("guid", object.guid);
            }

            if(object.name != null) {
                json.put("name", object.name);
            }
        } catch (JSONException e) {
            // Any JSONException makes the whole result null rather than a partial object, so
            // callers must handle null.
            json = null;
        }

        return json;
    }
}
