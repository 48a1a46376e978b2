/*
 * Maps OBChecklistResult entities to and from JSON for the boxfit serializer base class, which
 * gets the ObjectBox box, the id readers and lookups of stored results from the overrides here.
 * merge copies the keys present in the JSON and turns the created and submitted strings into dates
 * through the cached TIStringToDateTransformer. It also rebuilds groups through
 * OBChecklistResultGroupSerializer. toJson reverses the same fields and nests the groups. dirty,
 * latitude, longitude and name are never read or written here, and one shared instance comes from
 * getInstance.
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

import org.json.JSONException;
import org.json.JSONObject;

public final class OBChecklistResultSerializer extends AbstractSerializer<OBChecklistResult, Long> {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static OBChecklistResultSerializer instance;

    private OBChecklistResultSerializer() {}

    public static OBChecklistResultSerializer getInstance() {
        if (instance == null) {
            instance = new OBChecklistResultSerializer();
        }
        return instance;
    }

    /**
     * Absent keys leave current values in place. userGuid, created, submitted, deviceGuid and
     * vehicleGuid also skip a JSON null, while id, guid and resultGuid are checked for presence
     * only.
     */
    @Override
    protected void merge(Json json, OBChecklistResult obj, BoxStore boxStore) {
        if (json.has("id")) obj.id = json.getLong("id");
        if (json.has("userGuid") && !json.isNull("userGuid")) obj.userGuid = json.getString("userGuid");
        // Both date fields go through the transformer held in TransformersCache, so the string
        // format accepted here is whatever that transformer parses; toJson writes the dates back
        // with inverseTransform of the same class.
        if (json.has("created") && !json.isNull("created")) { String date = json.getString("created");obj.created = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(date); }
        if (json.has("submitted") && !json.isNull("submitted")) { String date = json.getString("submitted");obj.submitted = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(date); }
        if (json.has("deviceGuid") && !json.isNull("deviceGuid")) obj.deviceGuid = json.getString("deviceGuid");
        if (json.has("vehicleGuid") && !json.isNull("vehicleGuid")) obj.vehicleGuid = json.getString("vehicleGuid");
        if (json.has("guid")) obj.guid = json.getString("guid");

        if (json.has("resultGuid")) obj.resultGuid = json.getString("resultGuid");

        // A present groups key replaces the list: it is cleared and then filled with the groups
        // the group serializer builds from the array. An empty or null array therefore leaves no
        // groups.
        if (json.has("groups")) {
            org.json.JSONArray jsonArray = json.getJSONArray("groups");

            obj.groups.clear();

            if (jsonArray != null) {
                OBChecklistResultGroupSerializer serializer = OBChecklistResultGroupSerializer.getInstance();
                List<OBChecklistResultGroup> items = serializer.fromJson(jsonArray, boxStore);
                obj.groups.addAll(items);
            }
        }

    }


    @Override
    protected Box<OBChecklistResult> getBox(BoxStore boxStore) {
        return boxStore.boxFor(OBChecklistResult.class);
    }

    /**
     * A non-null offlineId becomes the new result's id; otherwise the entity's default id is kept.
     */
    @Override
    protected OBChecklistResult createFreshObject(Long offlineId) {
        OBChecklistResult obj = new OBChecklistResult();
        if (offlineId != null) obj.id = offlineId;

        return obj;
    }

    @Override
    public Long getId(OBChecklistResult obj) {
        return obj.id;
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
    protected Long getId(JsonArray jsonArray, int i) {
        return jsonArray.getLong(i);
    }

    /**
     * Stub JSON that carries just the id, so 7 gives {"id":7}; a failing put is ignored and the
     * object stays empty.
     */
    @Override
    protected JSONObject getJSONObject(Long id) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * A null id returns null without touching the box; otherwise the box returns the stored
     * result, or null if no result has that id.
     */
    @Override
    protected OBChecklistResult getExistingObject(Long id, BoxStore boxStore) {
        if (id == null) return null;
        return getBox(boxStore).get(id);
    }

    @Override
    protected List<OBChecklistResult> getExistingObjects(List<Long> ids, BoxStore boxStore) {
        return getBox(boxStore).get(ids);
    }

    /**
     * Each key is written only for a non-null value. Dates are written only when inverseTransform
     * yields a string, and groups become whatever the group serializer's list toJson returns. Any
     * JSONException returns null for the whole result.
     */
    @Override
    public JSONObject toJson(OBChecklistResult obj) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (obj.userGuid != null)
                jsonObject.put("userGuid", obj.userGuid);
            String createdString = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(obj.created);
            if (createdString != null)
                jsonObject.put("created", createdString);
            String submittedString = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(obj.submitted);
            if (submittedString != null)
                jsonObject.put("submitted", submittedString);
            if (obj.deviceGuid != null)
                jsonObject.put("deviceGuid", obj.deviceGuid);
            if (obj.vehicleGuid != null)
                jsonObject.put("vehicleGuid", obj.vehicleGuid);
            if (obj.guid != null)
                jsonObject.put("guid", obj.guid);
            if (obj.resultGuid != null)
                jsonObject.put("resultGuid", obj.resultGuid);

            if (obj.groups != null)
                jsonObject.put("groups", OBChecklistResultGroupSerializer.getInstance().toJson(obj.groups));

            return jsonObject;
        } catch (JSONException ex) {
            return null;
        }
    }


}
