/*
 * Maps checklist item JSON to SDChecklistItem objects in an ObjectBox store and back, through the
 * boxfit AbstractSerializer hooks. Callers share the one instance from getInstance. The base class
 * uses the id hooks to find a stored item with getExistingObject or to build one with
 * createFreshObject, and merge then copies the JSON keys onto it. toJson goes the other way and
 * writes only the fields that are set.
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

/**
 * Serializer for @{@link SDChecklistItem}
 */
public final class SDChecklistItemSerializer extends AbstractSerializer<SDChecklistItem, Long> {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static SDChecklistItemSerializer instance = null;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private SDChecklistItemSerializer(){}

    public static SDChecklistItemSerializer getInstance() {

        if (instance == null) {
            instance = new SDChecklistItemSerializer();
        }
        return instance;
    }

    /**
     * Copies only the keys that are present, so a partial payload updates just those fields:
     * merging {"name":"Tap"} into a stored item changes name and leaves active, guid and the rest
     * as they were.
     */
    @Override
    protected void merge(Json json, SDChecklistItem object, BoxStore boxStore) {

        if (json.has("id")) {
            object.id = json.getLong("id");
        }
        if (json.has("active")) {
            object.active = json.getBoolean("active");
        }
        if (json.has("branch")) {
            object.branch = json.getString("branch");
        }
        if (json.has("guid")) {
            object.guid = json.getString("guid");
        }
        if (json.has("mandatory")) {
            object.mandatory = json.getBoolean("mandatory");
        }
        if (json.has("name")) {
            object.name = json.getString("name");
        }
        if (json.has("options")) {
            object.options = json.getString("options");
        }
        if (json.has("severity")) {
            object.severity = json.getString("severity");
        }
        if (json.has("sortOrder")) {
            object.sortOrder = json.getString("sortOrder");
        }
        if (json.has("type")) {
            object.type = json.getString("type");
        }
        if (json.has("hidden")) {
            object.hidden = json.getBoolean("hidden");
        }
        if (json.has("locked")) {
            object.locked = json.getBoolean("locked");
        }
        // The JSON key is "default", not the field name, and toJson writes the same key, so both
        // directions match.
        if (json.has("default")) {
            object.defaultString = json.getString("default");
        }
    }

    @Override
    protected Box<SDChecklistItem> getBox(BoxStore boxStore) {
        return boxStore.boxFor(SDChecklistItem.class);
    }

    /**
     * Builds an empty item and sets its id when one is given, so the object lines up with that
     * record; a null id leaves the primitive id at 0.
     */
    @Override
    protected SDChecklistItem createFreshObject(Long aLong) {
        SDChecklistItem sdChecklistItem = new SDChecklistItem();

        if (aLong != null) {
            sdChecklistItem.id = aLong;
        }
        return sdChecklistItem;
    }

    /**
     * Reads the id from the "id" key; the other overloads read it from a named key or from an
     * array slot.
     */
    @Override
    protected Long getId(Json json) {
        return json.getLong("id");
    }

    @Override
    protected Long getId(Json json, String s) {
        return json.getLong(s);
    }

    @Override
    protected Long getId(JsonArray jsonArray, int i) {
        return jsonArray.getLong(i);
    }

    @Override
    public Long getId(SDChecklistItem object) {
        return object.id;
    }

    /**
     * Wraps a bare id into an object such as {"id": 42}. Any JSONException from put is swallowed,
     * so the object is returned either way.
     */
    @Override
    protected JSONObject getJSONObject(Long aLong) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", aLong);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    /**
     * A null id returns null without touching the box; otherwise the box lookup gives the stored
     * item, or null when no item has that id.
     */
    @Override
    protected SDChecklistItem getExistingObject(Long aLong, BoxStore boxStore) {
        if (aLong == null) {
            return null;
        }
        return getBox(boxStore).get(aLong);
    }

    /**
     * Fetches every listed id from the box in one call.
     */
    @Override
    protected List<SDChecklistItem> getExistingObjects(List<Long> list, BoxStore boxStore) {
        return getBox(boxStore).get(list);
    }

    /**
     * Writes each non-null field under its JSON key, so unset fields are left out rather than
     * written as JSON null; the id field is not written. Returns null if any put throws
     * JSONException.
     */
    @Override
    public JSONObject toJson(SDChecklistItem object) {
        JSONObject result = new JSONObject();
        try {
            if (object.active != null) {
                result.put("active", object.active);
            }
            if (object.branch != null) {
                result.put("branch", object.branch);
            }
            if (object.guid != null) {
                result.put("guid", object.guid);
            }
            if (object.mandatory != null) {
                result.put("mandatory", object.mandatory);
            }
            if (object.name != null) {
                result.put("name", object.name);
            }
            if (object.options != null) {
                result.put("options", object.options);
            }
            if (object.severity != null) {
                result.put("severity", object.severity);
            }
            if (object.sortOrder != null) {
                result.put("sortOrder", object.sortOrder);
            }
            if (object.type != null) {
                result.put("type", object.type);
            }
            if (object.hidden != null) {
                result.put("hidden", object.hidden);
            }
            if (object.locked != null) {
                result.put("locked", object.locked);
            }
            if (object.defaultString != null) {
                result.put("default", object.defaultString);
            }
        } catch (JSONException e) {
            return null;
        }
        return result;
    }
}
