/*
 * Maps account checklist-list JSON to SDChecklistListByAccount objects in an ObjectBox store and
 * back. The nested checklistGroupList and deviceCategoryList arrays are handed to the
 * SDChecklistGroup and SDDeviceCategory serializers, which get the same store. The boxfit base
 * class uses the id hooks to look up or create the object, and merge then fills it. toJson writes
 * the set fields and nests both lists.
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

/**
 * Serializer for @{@link SDChecklistListByAccount}
 */
public final class SDChecklistListByAccountSerializer extends AbstractSerializer<SDChecklistListByAccount, Long> {

    /**
     * Created on the first request and reused after that.
     */
    private static SDChecklistListByAccountSerializer instance = null;

    private SDChecklistListByAccountSerializer(){}

    public static SDChecklistListByAccountSerializer getInstance() {

        if (instance == null) {
            instance = new SDChecklistListByAccountSerializer();
        }
        return instance;
    }

    /**
     * Scalar keys overwrite their fields only when present. For a list key, the current list is
     * emptied first and then refilled, so the JSON array replaces the list instead of adding to
     * it: an array of two groups leaves exactly those two. If the key is present but its array
     * comes back null, the list is left empty. The changes stay in the ToMany until the object is
     * put, when the cursor writes them.
     */
    @Override
    protected void merge(Json json, SDChecklistListByAccount object, BoxStore boxStore) {

        if (json.has("id")) {
            object.id = json.getLong("id");
        }
        if (json.has("active")) {
            object.active = json.getBoolean("active");
        }
        if (json.has("categoryGuid")) {
            object.categoryGuid = json.getString("categoryGuid");
        }
        if (json.has("guid")) {
            object.guid = json.getString("guid");
        }
        if (json.has("icon")) {
            object.icon = json.getString("icon");
        }
        if (json.has("name")) {
            object.name = json.getString("name");
        }
        if (json.has("type")) {
            object.type = json.getString("type");
        }
        if (json.has("checklistGroupList")) {
            JSONArray array = json.getJSONArray("checklistGroupList");
            object.checklistGroupList.clear();
            if (array != null) {
                // The child serializer turns every element into an SDChecklistGroup using the same
                // store.
                List<SDChecklistGroup> list = SDChecklistGroupSerializer.getInstance().fromJson(array, boxStore);
                object.checklistGroupList.addAll(list);
            }
        }

        if (json.has("deviceCategoryList")) {
            JSONArray array = json.getJSONArray("deviceCategoryList");
            object.deviceCategoryList.clear();
            if (array != null) {
                List<SDDeviceCategory> list = SDDeviceCategorySerializer.getInstance().fromJson(array, boxStore);
                object.deviceCategoryList.addAll(list);
            }
        }
    }

    @Override
    protected Box<SDChecklistListByAccount> getBox(BoxStore boxStore) {
        return boxStore.boxFor(SDChecklistListByAccount.class);
    }

    /**
     * Builds an empty list object and sets its id when one is given; a null id leaves the id at 0.
     */
    @Override
    protected SDChecklistListByAccount createFreshObject(Long aLong) {
        SDChecklistListByAccount account = new SDChecklistListByAccount();

        if (aLong != null) {
            account.id = aLong;
        }
        return account;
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
    public Long getId(SDChecklistListByAccount object) {
        return object.id;
    }

    /**
     * Wraps a bare id into an object such as {"id": 42}; a JSONException from put is ignored.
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
     * A null id returns null without a box query; otherwise the lookup gives the stored object, or
     * null if none has that id.
     */
    @Override
    protected SDChecklistListByAccount getExistingObject(Long aLong, BoxStore boxStore) {
        if (aLong == null) {
            return null;
        }
        return getBox(boxStore).get(aLong);
    }

    @Override
    protected List<SDChecklistListByAccount> getExistingObjects(List<Long> list, BoxStore boxStore) {
        return getBox(boxStore).get(list);
    }

    /**
     * Null scalar fields are left out and the id is not written. The two lists are nested as the
     * output of the child serializers' toJson. Returns null if any put throws JSONException.
     */
    @Override
    public JSONObject toJson(SDChecklistListByAccount object) {
        JSONObject result = new JSONObject();
        try {
            if (object.active != null) {
                result.put("active", object.active);
            }
            if (object.categoryGuid != null) {
                result.put("categoryGuid", object.categoryGuid);
            }
            if (object.guid != null) {
                result.put("guid", object.guid);
            }
            if (object.icon != null) {
                result.put("icon", object.icon);
            }
            if (object.name != null) {
                result.put("name", object.name);
            }
            if (object.type != null) {
                result.put("type", object.type);
            }
            if (object.checklistGroupList != null) {
                result.put("checklistGroupList", SDChecklistGroupSerializer.getInstance().toJson(object.checklistGroupList));
            }
            if (object.deviceCategoryList != null) {
                result.put("deviceCategoryList", SDDeviceCategorySerializer.getInstance().toJson(object.deviceCategoryList));
            }
        } catch (JSONException e) {
            return null;
        }
        return result;
    }
}
