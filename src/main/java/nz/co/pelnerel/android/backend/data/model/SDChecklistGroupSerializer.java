/*
 * Converts SDChecklistGroup between JSON and ObjectBox objects for the Boxfit AbstractSerializer,
 * which calls these hooks to find stored objects by id, create new ones and merge JSON into them.
 * Nested items go through SDChecklistItemSerializer, both when reading and when writing. A single
 * instance is shared through getInstance.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SDChecklistGroupSerializer extends AbstractSerializer<SDChecklistGroup, Long> {

    private static SDChecklistGroupSerializer instance = null;

    private SDChecklistGroupSerializer() { }

    public static SDChecklistGroupSerializer getInstance() {
        if (instance == null) {
            instance = new SDChecklistGroupSerializer();
        }
        return instance;
    }

    @Override
    protected void merge(Json json, SDChecklistGroup obj, BoxStore boxStore) {
        // Only keys present in the JSON overwrite fields; for example, {"name":"A"} changes name
        // and leaves branch, guid and the other fields as they were.
        if (json.has("id")) {
            obj.id = json.getLong("id");
        }
        if (json.has("active")) {
            obj.active = json.getBoolean("active");
        }
        if (json.has("branch")) {
            obj.branch = json.getString("branch");
        }
        if (json.has("guid")) {
            obj.guid = json.getString("guid");
        }
        if (json.has("name")) {
            obj.name = json.getString("name");
        }
        if (json.has("sortOrder")) {
            obj.sortOrder = json.getString("sortOrder");
        }
        // The JSON key is capitalised, unlike the field. The list is cleared before the null
        // check, so a null array leaves the group with no items.
        if (json.has("ChecklistItemList")) {
            JSONArray jsonArrayChecklistItemList = json.getJSONArray("ChecklistItemList");
            obj.checklistItemList.clear();
            if (jsonArrayChecklistItemList != null) {
                // Items are converted by the item serializer against the same store, then added to
                // the emptied list.
                List<SDChecklistItem> list = SDChecklistItemSerializer.getInstance().fromJson(jsonArrayChecklistItemList, boxStore);
                obj.checklistItemList.addAll(list);
            }
        }
    }

    @Override
    protected Box<SDChecklistGroup> getBox(BoxStore boxStore) {
        return boxStore.boxFor(SDChecklistGroup.class);
    }

    @Override
    protected SDChecklistGroup createFreshObject(Long id) {
        SDChecklistGroup obj = new SDChecklistGroup();
        // A null id leaves the default of 0.
        if (id != null) {
            obj.id = id;
        }
        return obj;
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
    protected Long getId(JsonArray array, int i) {
        return array.getLong(i);
    }

    @Override
    public Long getId(SDChecklistGroup obj) {
        return obj.id;
    }

    @Override
    protected JSONObject getJSONObject(Long id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
        } catch (JSONException e) {
            // never here
        }
        return obj;
    }

    @Override
    protected SDChecklistGroup getExistingObject(Long id, BoxStore boxStore) {
        // A null id returns null without querying the box.
        if (id == null) return null;
        return getBox(boxStore).get(id);
    }

    @Override
    protected List<SDChecklistGroup> getExistingObjects(List<Long> ids, BoxStore boxStore) {
        return getBox(boxStore).get(ids);
    }

    @Override
    public JSONObject toJson(SDChecklistGroup obj) {
        // Null fields are left out and id is never written, so the output holds at most active,
        // branch, guid, name, sortOrder and ChecklistItemList; any JSONException makes the whole
        // result null.
        JSONObject json = new JSONObject();
        try {
            if (obj.active != null) json.put("active", obj.active);
            if (obj.branch != null) json.put("branch", obj.branch);
            if (obj.guid != null) json.put("guid", obj.guid);
            if (obj.name != null) json.put("name", obj.name);
            if (obj.sortOrder != null) json.put("sortOrder", obj.sortOrder);
            if (obj.checklistItemList != null) json.put("ChecklistItemList", SDChecklistItemSerializer
                    .getInstance().toJson(obj.checklistItemList));
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

}
