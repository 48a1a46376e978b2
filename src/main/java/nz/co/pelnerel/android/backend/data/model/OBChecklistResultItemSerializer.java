/*
 * Maps OBChecklistResultItem entities to and from JSON for the boxfit serializer base class, which
 * gets the ObjectBox box, the id readers, lookups of stored items and fresh-object creation from
 * the overrides here. merge copies the keys present in the JSON onto an entity. It links the
 * checklist group through OBChecklistResultGroupSerializer and rebuilds the photos list through
 * OBChecklistResultItemMultiplePhotoSerializer. toJson goes the other way but writes only text and
 * coordinate fields, so id, dirty, updated, type, the group link and photos are not written out.
 * One shared instance comes from getInstance.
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

public final class OBChecklistResultItemSerializer extends AbstractSerializer<OBChecklistResultItem, Long> {

    /**
     * Created on the first getInstance call and reused after that; the private constructor leaves
     * getInstance as the only way to get an instance.
     */
    private static OBChecklistResultItemSerializer instance;

    private OBChecklistResultItemSerializer() {}

    public static OBChecklistResultItemSerializer getInstance() {
        if (instance == null) {
            instance = new OBChecklistResultItemSerializer();
        }
        return instance;
    }

    /**
     * Only keys present in the JSON are copied, so absent keys leave the entity's current values
     * in place. For most text and coordinate fields a JSON null is also skipped, while id, dirty,
     * updated, guid, resultGuid and type are checked for presence only.
     */
    @Override
    protected void merge(Json json, OBChecklistResultItem obj, BoxStore boxStore) {
        if (json.has("id")) obj.id = json.getLong("id");
        if (json.has("dirty")) obj.dirty = json.getBoolean("dirty");
        if (json.has("updated")) obj.updated = json.getBoolean("updated");

        // The group serializer resolves the group from the checklistGroup entry and the result
        // becomes the ToOne target, so ObjectBox stores its id in the checklistGroupId column.
        if (json.has("checklistGroup")) {
            io.objectbox.relation.ToOne<OBChecklistResultGroup> toOne = obj.checklistGroup;
            OBChecklistResultGroupSerializer relationshipSerializer = OBChecklistResultGroupSerializer.getInstance();
            toOne.setTarget(relationshipSerializer.serializeRelationship(json, "checklistGroup", boxStore));
        }
        if (json.has("dateTime") && !json.isNull("dateTime")) obj.dateTime = json.getString("dateTime");
        if (json.has("latitude") && !json.isNull("latitude")) obj.latitude = json.getDouble("latitude");
        if (json.has("longitude") && !json.isNull("longitude")) obj.longitude = json.getDouble("longitude");
        if (json.has("guid")) obj.guid = json.getString("guid");
        if (json.has("name") && !json.isNull("name")) obj.name = json.getString("name");
        if (json.has("result") && !json.isNull("result")) obj.result = json.getString("result");
        if (json.has("status") && !json.isNull("status")) obj.status = json.getString("status");
        if (json.has("note") && !json.isNull("note")) obj.note = json.getString("note");
        if (json.has("photo") && !json.isNull("photo")) obj.photo = json.getString("photo");
        if (json.has("checklistResultGuid") && !json.isNull("checklistResultGuid")) obj.checklistResultGuid = json.getString("checklistResultGuid");

        if (json.has("resultGuid")) obj.resultGuid = json.getString("resultGuid");

        // A present photos key replaces the whole list. It is cleared first, so an empty or null
        // array leaves no photos, and a two-element array leaves exactly the two photos the photo
        // serializer builds, not those plus the old ones.
        if (json.has("photos")) {
            org.json.JSONArray jsonArray = json.getJSONArray("photos");

            obj.photos.clear();

            if (jsonArray != null) {
                OBChecklistResultItemMultiplePhotoSerializer serializer = OBChecklistResultItemMultiplePhotoSerializer.getInstance();
                List<OBChecklistResultItemMultiplePhoto> items = serializer.fromJson(jsonArray, boxStore);
                obj.photos.addAll(items);
            }
        }

        if (json.has("type")) obj.type = json.getString("type");
    }

    @Override
    protected Box<OBChecklistResultItem> getBox(BoxStore boxStore) {
        return boxStore.boxFor(OBChecklistResultItem.class);
    }

    /**
     * A given offlineId becomes the new object's id. With null the id keeps the entity's default,
     * and if that default is null, OBChecklistResultItem_'s id getter reports it as 0.
     */
    @Override
    protected OBChecklistResultItem createFreshObject(Long offlineId) {
        OBChecklistResultItem obj = new OBChecklistResultItem();
        if (offlineId != null) obj.id = offlineId;

        return obj;
    }

    /**
     * The three getId readers take the id from the "id" key, from a key the caller names, or from
     * position i of an array of bare ids.
     */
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

    @Override
    public Long getId(OBChecklistResultItem obj) {
        return obj.id;
    }

    /**
     * Builds a stub object that holds only the id, so 42 gives {"id":42}; a JSONException from put
     * is swallowed and leaves the object empty.
     */
    @Override
    protected JSONObject getJSONObject(Long id) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException ignored) {}
        return json;
    }

    /**
     * A null id returns null without touching the box; otherwise the box lookup returns the stored
     * item, or null when no item has that id.
     */
    @Override
    protected OBChecklistResultItem getExistingObject(Long id, BoxStore boxStore) {
        if (id == null) return null;
        return getBox(boxStore).get(id);
    }

    @Override
    protected List<OBChecklistResultItem> getExistingObjects(List<Long> ids, BoxStore boxStore) {
        return getBox(boxStore).get(ids);
    }

    /**
     * Writes each field only when it is non-null, so missing values are left out rather than
     * written as JSON null. A JSONException makes the whole result null instead of a partial
     * object.
     */
    @Override
    public JSONObject toJson(OBChecklistResultItem obj) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (obj.dateTime != null)
                jsonObject.put("dateTime", obj.dateTime);
            if (obj.latitude != null)
                jsonObject.put("latitude", obj.latitude);
            if (obj.longitude != null)
                jsonObject.put("longitude", obj.longitude);
            if (obj.guid != null)
                jsonObject.put("guid", obj.guid);
            if (obj.name != null)
                jsonObject.put("name", obj.name);
            if (obj.result != null)
                jsonObject.put("result", obj.result);
            if (obj.status != null)
                jsonObject.put("status", obj.status);
            if (obj.note != null)
                jsonObject.put("note", obj.note);
            if (obj.photo != null)
                jsonObject.put("photo", obj.photo);
            if (obj.checklistResultGuid != null)
                jsonObject.put("checklistResultGuid", obj.checklistResultGuid);

            if (obj.resultGuid != null)
                jsonObject.put("resultGuid", obj.resultGuid);

            return jsonObject;
        } catch (JSONException ex) {
            return null;
        }
    }
}
