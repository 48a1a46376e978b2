// Stand-in for boxfit (com.manuege.boxfit): the base of the generated serializers; merges JSON into stored or fresh entities.
package com.manuege.boxfit.serializers;

import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public abstract class AbstractSerializer<T, Id> {
    protected abstract void merge(Json json, T object, BoxStore boxStore);

    protected abstract Box<T> getBox(BoxStore boxStore);

    protected abstract T createFreshObject(Id id);

    protected abstract Id getId(Json json);

    protected abstract Id getId(Json json, String key);

    protected abstract Id getId(JsonArray jsonArray, int index);

    public abstract Id getId(T object);

    protected abstract JSONObject getJSONObject(Id id);

    protected abstract T getExistingObject(Id id, BoxStore boxStore);

    protected abstract List<T> getExistingObjects(List<Id> ids, BoxStore boxStore);

    public abstract JSONObject toJson(T object);

    /**
     * Merges the JSON into the stored object with its id, or into a fresh one; the caller puts it.
     */
    public T fromJson(JSONObject jsonObject, BoxStore boxStore) {
        Json json = new Json(jsonObject);
        Id id = getId(json);
        T object = getExistingObject(id, boxStore);
        if (object == null) {
            object = createFreshObject(id);
        }
        merge(json, object, boxStore);
        return object;
    }

    /**
     * Each element is an object to merge or the id of one.
     */
    public List<T> fromJson(JSONArray jsonArray, BoxStore boxStore) {
        List<T> objects = new ArrayList<>();
        JsonArray ids = new JsonArray(jsonArray);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject element = jsonArray.optJSONObject(i);
            objects.add(fromJson(element != null ? element : getJSONObject(getId(ids, i)), boxStore));
        }
        return objects;
    }

    public JSONArray toJson(List<T> objects) {
        JSONArray jsonArray = new JSONArray();
        for (T object : objects) {
            jsonArray.put(toJson(object));
        }
        return jsonArray;
    }

    /**
     * The value under the key is a nested object or the id of one; null when it is JSON null.
     */
    public T serializeRelationship(Json json, String key, BoxStore boxStore) {
        if (json.isNull(key)) {
            return null;
        }
        JSONObject nested = json.getJSONObject(key);
        return fromJson(nested != null ? nested : getJSONObject(getId(json, key)), boxStore);
    }
}
