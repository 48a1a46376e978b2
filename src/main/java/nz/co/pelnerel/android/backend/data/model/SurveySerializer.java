/*
 * Maps Survey objects between JSON and an ObjectBox store through boxfit's AbstractSerializer,
 * using one lazily created instance. merge copies each key present in the JSON onto a Survey,
 * turns date strings into Dates with TIStringToDateTransformer and hands the coordinates array to
 * CoordinatesSerializer. The Internals overrides give the base class the box, the ids and stored
 * objects, all keyed by a Long id. toJson goes the other way for a subset of the fields.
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

public final class SurveySerializer extends AbstractSerializer<Survey, Long> {
    //region Singleton
    private static SurveySerializer instance;

    private SurveySerializer() {

    }

    /**
     * Builds the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static SurveySerializer getInstance() {
        if (instance == null) instance = new SurveySerializer();
        return instance;
    }
    //endregion

    //region Population
    @Override protected void merge(Json json, Survey item, BoxStore store) {
        // Keys that are absent, and for most fields keys set to JSON null, leave the item's
        // current value untouched, so merging partial JSON into a stored Survey changes only the
        // fields supplied. id, dirty and created are read whenever their key exists, with no
        // isNull test.
        if (json.has("id")) item.id = json.getLong("id");
        if (json.has("guid") && !json.isNull("guid")) item.guid = json.getString("guid");
        if (json.has("name") && !json.isNull("name")) item.name = json.getString("name");
        if (json.has("code") && !json.isNull("code")) item.code = json.getString("code");
        if (json.has("notes") && !json.isNull("notes")) item.notes = json.getString("notes");
        if (json.has("placeGuid") && !json.isNull("placeGuid")) item.placeGuid = json.getString("placeGuid");
        if (json.has("userGuid") && !json.isNull("userGuid")) item.userGuid = json.getString("userGuid");
        if (json.has("accountGuid") && !json.isNull("accountGuid")) item.accountGuid = json.getString("accountGuid");
        if (json.has("distance") && !json.isNull("distance")) item.distance = json.getDouble("distance");
        if (json.has("deviceGuid") && !json.isNull("deviceGuid")) item.deviceGuid = json.getString("deviceGuid");
        if (json.has("fullUserName") && !json.isNull("fullUserName")) item.fullUserName = json.getString("fullUserName");
        if (json.has("fullAddress") && !json.isNull("fullAddress")) item.fullAddress = json.getString("fullAddress");
        // The string is turned into a Date by the transformer held in TransformersCache; created
        // below is read the same way, and toJson uses the inverse of that transformer.
        if (json.has("createdAt") && !json.isNull("createdAt")) {
            String raw = json.getString("createdAt");
            item.createdAt = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(raw);
        }
        if (json.has("dirty")) item.dirty = json.getBoolean("dirty");
        if (json.has("created")) {
            String raw = json.getString("created");
            item.created = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(raw);
        }
        if (json.has("area") && !json.isNull("area")) item.area = json.getDouble("area");
        // The list is cleared before it is refilled, so the JSON array replaces the stored
        // coordinates rather than adding to them; once the key is present, the old entries are
        // dropped even if getJSONArray yields null.
        if (json.has("coordinates")) {
            JSONArray subJsonArray = json.getJSONArray("coordinates");
            item.coordinates.clear();

            if (subJsonArray != null) {
                List<Coordinates> navigationCollection;

                // Each element is converted by CoordinatesSerializer against the same store.
                navigationCollection = CoordinatesSerializer.getInstance().fromJson(subJsonArray, store);
                item.coordinates.addAll(navigationCollection);
            }
        }
    }
    //endregion

    //region Internals
    @Override protected Box<Survey> getBox(BoxStore store) {
        return store.boxFor(Survey.class);
    }

    /**
     * With a null id the new Survey keeps the id it was constructed with.
     */
    @Override protected Survey createFreshObject(Long id) {
        Survey item = new Survey();
        if (id != null) item.id = id;
        return item;
    }

    /**
     * These three overloads read a Long id from the "id" key, from a named key, or from an array
     * slot.
     */
    @Override protected Long getId(Json json) {
        return json.getLong("id");
    }

    @Override protected Long getId(Json json, String key) {
        return json.getLong(key);
    }

    @Override protected Long getId(JsonArray array, int i) {
        return array.getLong(i);
    }

    @Override public Long getId(Survey item) {
        return item.id;
    }

    /**
     * Builds an object whose only member is the id; a JSONException from put is ignored and the
     * object is returned as it stands.
     */
    @Override protected JSONObject getJSONObject(Long id) {
        JSONObject json = new JSONObject();

        try {
            json.put("id", id);
        } catch (JSONException e) { }

        return json;
    }

    @Override protected Survey getExistingObject(Long id, BoxStore store) {
        // Returns null at once for a null id, so longValue() is never called on null; otherwise
        // Box.get returns null when no row has that id.
        if (id == null) return null;
        return getBox(store).get(id.longValue());
    }

    @Override protected List<Survey> getExistingObjects(List<Long> ids, BoxStore store) {
        return getBox(store).get(ids);
    }
    //endregion

    //region Serialization
    @Override public JSONObject toJson(Survey item) {
        // Writes only guid, name, code, notes, placeGuid, userGuid, deviceGuid, created, area and
        // coordinates. id, accountGuid, distance, fullUserName, fullAddress, createdAt and dirty
        // are never written. Null fields are left out rather than written as JSON null.
        JSONObject json = new JSONObject();

        try {
            if (item.guid != null) json.put("guid", item.guid);
            if (item.name != null) json.put("name", item.name);
            if (item.code != null) json.put("code", item.code);
            if (item.notes != null) json.put("notes", item.notes);
            if (item.placeGuid != null) json.put("placeGuid", item.placeGuid);
            if (item.userGuid != null) json.put("userGuid", item.userGuid);
            if (item.deviceGuid != null) json.put("deviceGuid", item.deviceGuid);
            // created is turned back into a string by the transformer's inverse, and the key is
            // written only when that string is non-null.
            String transformedCreated = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(item.created);
            if (transformedCreated != null) json.put("created", transformedCreated);
            if (item.area != null) json.put("area", item.area);
            if (item.coordinates != null) {
                List<Coordinates> coordinates = item.coordinates;
                // The whole list is converted in one call and stored under "coordinates".
                JSONArray jsonArray = CoordinatesSerializer.getInstance().toJson(coordinates);
                json.put("coordinates", jsonArray);
            }
        } catch (JSONException e) {
            // a failed serialization yields null
            return null;
        }

        return json;
    }
    //endregion
}
