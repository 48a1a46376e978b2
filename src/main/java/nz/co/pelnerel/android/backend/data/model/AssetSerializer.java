/*
 * Maps Asset entities to and from JSON for the boxfit serializer framework and ties them to their
 * ObjectBox box. The overridden hooks read ids from JSON objects and arrays, fetch stored Assets
 * by id, build a fresh Asset for a given id, and merge JSON values onto an Asset; toJson goes the
 * other way. merge and toJson both convert the two date fields through the cached
 * TIStringToDateTransformer, so that one transformer decides how dates look in JSON.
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

public final class AssetSerializer extends AbstractSerializer<Asset, Long> {

    /**
     * Set by getInstance on its first call and returned unchanged by every later call.
     */
    private static AssetSerializer instance;

    private AssetSerializer() {
        super();
    }

    /**
     * Creates the serializer on the first call and returns that same object on every later call.
     */
    public static AssetSerializer getInstance() {
        if (instance == null) {
            instance = new AssetSerializer();
        }
        return instance;
    }

    /**
     * Copies only the keys present in json onto obj, so absent keys leave the existing values
     * untouched and a partial JSON object can update a stored Asset. Most string and double keys
     * are also skipped when their value is JSON null, which keeps the old value instead of
     * clearing it. The id, dirty, deleted, assetLocationGuid, distance, dateTime, missingDateTime
     * and tagList keys are read as soon as the key exists.
     */
    @Override
    protected void merge(Json json, Asset obj, BoxStore boxStore) {
        if (json.has("id")) {
            obj.id = json.getLong("id");
        }
        if (json.has("guid") && !json.isNull("guid")) {
            obj.guid = json.getString("guid");
        }
        if (json.has("dirty")) {
            obj.dirty = json.getBoolean("dirty");
        }
        if (json.has("deleted")) {
            obj.deleted = json.getBoolean("deleted");
        }
        if (json.has("assetLocationGuid")) {
            obj.assetLocationGuid = json.getString("assetLocationGuid");
        }
        if (json.has("distance")) {
            obj.distance = json.getDouble("distance");
        }
        if (json.has("type") && !json.isNull("type")) {
            obj.type = json.getString("type");
        }
        if (json.has("condition") && !json.isNull("condition")) {
            obj.condition = json.getString("condition");
        }
        if (json.has("status") && !json.isNull("status")) {
            obj.status = json.getString("status");
        }
        if (json.has("model") && !json.isNull("model")) {
            obj.model = json.getString("model");
        }
        if (json.has("category") && !json.isNull("category")) {
            obj.category = json.getString("category");
        }
        if (json.has("deviceGuid") && !json.isNull("deviceGuid")) {
            obj.deviceGuid = json.getString("deviceGuid");
        }
        if (json.has("accountGuid") && !json.isNull("accountGuid")) {
            obj.accountGuid = json.getString("accountGuid");
        }
        if (json.has("latitude") && !json.isNull("latitude")) {
            obj.latitude = json.getDouble("latitude");
        }
        if (json.has("longitude") && !json.isNull("longitude")) {
            obj.longitude = json.getDouble("longitude");
        }
        if (json.has("name") && !json.isNull("name")) {
            obj.name = json.getString("name");
        }
        if (json.has("typeGuid") && !json.isNull("typeGuid")) {
            obj.typeGuid = json.getString("typeGuid");
        }
        if (json.has("conditionGuid") && !json.isNull("conditionGuid")) {
            obj.conditionGuid = json.getString("conditionGuid");
        }
        if (json.has("categoryGuid") && !json.isNull("categoryGuid")) {
            obj.categoryGuid = json.getString("categoryGuid");
        }
        if (json.has("statusGuid") && !json.isNull("statusGuid")) {
            obj.statusGuid = json.getString("statusGuid");
        }
        if (json.has("modelGuid") && !json.isNull("modelGuid")) {
            obj.modelGuid = json.getString("modelGuid");
        }
        if (json.has("serialNumber") && !json.isNull("serialNumber")) {
            obj.serialNumber = json.getString("serialNumber");
        }
        if (json.has("tags") && !json.isNull("tags")) {
            obj.tags = json.getString("tags");
        }
        if (json.has("dateTime")) {
            // The raw string becomes a Date through the shared transformer from TransformersCache;
            // toJson uses the same transformer's inverse, so both directions agree on the date
            // format.
            String dateTime = json.getString("dateTime");
            obj.dateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class)
                    .transform(dateTime);
        }
        if (json.has("missingDateTime")) {
            String missingDateTime = json.getString("missingDateTime");
            obj.missingDateTime = TransformersCache
                    .getTransformer(TIStringToDateTransformer.class).transform(missingDateTime);
        }
        if (json.has("missingUserGuid") && !json.isNull("missingUserGuid")) {
            obj.missingUserGuid = json.getString("missingUserGuid");
        }
        if (json.has("tagList")) {
            JsonArray jsonArray = new JsonArray(json.getJSONArray("tagList"));
            // Clearing first makes the JSON array replace the stored list instead of adding to it:
            // a stored [a, b] merged with tagList [c] ends as [c], and an empty JSON array empties
            // the list.
            obj.tagList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                obj.tagList.add(jsonArray.getString(i));
            }
        }
    }

    /**
     * Every lookup below goes through this box, so all reads use the BoxStore the caller passed
     * in.
     */
    @Override
    protected Box<Asset> getBox(BoxStore boxStore) {
        return boxStore.boxFor(Asset.class);
    }

    /**
     * Builds an unsaved Asset; a null objectId leaves id as Asset initialises it, otherwise the
     * given id is set so the object matches the JSON record it came from.
     */
    @Override
    protected Asset createFreshObject(Long objectId) {
        Asset obj = new Asset();
        if (objectId != null) {
            obj.id = objectId;
        }
        return obj;
    }

    /**
     * Reads the primary key from the "id" key; the next overload lets the caller name the key, and
     * the array form reads a bare id at a position in a JSON array.
     */
    @Override
    protected Long getId(Json json) {
        return json.getLong("id");
    }

    @Override
    protected Long getId(Json json, String idString) {
        return json.getLong(idString);
    }

    @Override
    protected Long getId(JsonArray array, int index) {
        return array.getLong(index);
    }

    /**
     * Returns the boxed id, which is null for an Asset that was never given one.
     */
    @Override
    public Long getId(Asset object) {
        return object.id;
    }

    /**
     * Wraps a bare id as the one-key object {"id": id}; if put throws JSONException the exception
     * is dropped and an object without the id is returned.
     */
    @Override
    protected JSONObject getJSONObject(Long id) {
        JSONObject result = new JSONObject();

        try {
            result.put("id", id);
        } catch (JSONException e) {}

        return result;
    }

    /**
     * A null id cannot match a stored object, so null is returned without touching the box;
     * otherwise the box is asked for the Asset with that id.
     */
    @Override
    protected Asset getExistingObject(Long id, BoxStore boxStore) {
        if (id == null) {
            return null;
        }
        return getBox(boxStore).get(id);
    }

    /**
     * Fetches all listed ids from the box in a single call.
     */
    @Override
    protected List<Asset> getExistingObjects(List<Long> id, BoxStore boxStore) {
        return getBox(boxStore).get(id);
    }

    /**
     * Writes each non-null field under the same key merge reads, leaving null fields out instead
     * of writing JSON null. id, dirty, deleted, assetLocationGuid and distance are never written,
     * so they are not carried through a toJson and merge round trip. A JSONException from any put
     * makes the whole method return null instead of a partial object.
     */
    @Override
    public JSONObject toJson(Asset object) {
        JSONObject result = new JSONObject();

        try {
            if (object.guid != null) {
                result.put("guid", object.guid);
            }
            if (object.type != null) {
                result.put("type", object.type);
            }
            if (object.condition != null) {
                result.put("condition", object.condition);
            }
            if (object.status != null) {
                result.put("status", object.status);
            }
            if (object.model != null) {
                result.put("model", object.model);
            }
            if (object.category != null) {
                result.put("category", object.category);
            }
            if (object.deviceGuid != null) {
                result.put("deviceGuid", object.deviceGuid);
            }
            if (object.accountGuid != null) {
                result.put("accountGuid", object.accountGuid);
            }
            if (object.latitude != null) {
                result.put("latitude", object.latitude);
            }
            if (object.longitude != null) {
                result.put("longitude", object.longitude);
            }
            if (object.name != null) {
                result.put("name", object.name);
            }
            if (object.typeGuid != null) {
                result.put("typeGuid", object.typeGuid);
            }
            if (object.conditionGuid != null) {
                result.put("conditionGuid", object.conditionGuid);
            }
            if (object.categoryGuid != null) {
                result.put("categoryGuid", object.categoryGuid);
            }
            if (object.statusGuid != null) {
                result.put("statusGuid", object.statusGuid);
            }
            if (object.modelGuid != null) {
                result.put("modelGuid", object.modelGuid);
            }
            if (object.serialNumber != null) {
                result.put("serialNumber", object.serialNumber);
            }
            if (object.tags != null) {
                result.put("tags", object.tags);
            }
            // Dates go back to strings through the transformer's inverse, and the key is added
            // only when that returns a non-null string.
            String dateTime = TransformersCache
                    .getTransformer(TIStringToDateTransformer.class).inverseTransform(object.dateTime);
            if (dateTime != null) {
                result.put("dateTime", dateTime);
            }

            String missingDateTime = TransformersCache
                    .getTransformer(TIStringToDateTransformer.class).inverseTransform(object.missingDateTime);
            if (missingDateTime != null) {
                result.put("missingDateTime", missingDateTime);
            }
            if (object.missingUserGuid != null) {
                result.put("missingUserGuid", object.missingUserGuid);
            }
            // Elements are copied one by one into a new JSONArray in list order; an empty list is
            // still written as [].
            if (object.tagList != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < object.tagList.size(); i++) {
                    array.put(object.tagList.get(i));
                }
                result.put("tagList", array);
            }
        } catch (JSONException e) {
            return null;
        }

        return result;
    }
}
