/*
 * Converts between JSON and OBChecklistResultGroup through the boxfit AbstractSerializer hooks,
 * and getInstance shares one instance. merge copies only the keys that are present, building
 * checklist and items through their own serializers, and toJson writes a group back out. The key
 * type is Void, and every getId and lookup hook returns null or an empty list, so these methods
 * never find an already stored group.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class OBChecklistResultGroupSerializer extends AbstractSerializer<OBChecklistResultGroup, Void>{


	private static OBChecklistResultGroupSerializer instance;

	private OBChecklistResultGroupSerializer(){

	}

	/**
	 * The shared instance is created on the first call, and later calls return that same object.
	 */
	public static OBChecklistResultGroupSerializer getInstance(){
		if (instance == null){
			instance = new OBChecklistResultGroupSerializer();
		}

		return instance;
	}

	@Override
	protected void merge(Json json, OBChecklistResultGroup instance, BoxStore boxStore) {
		if (json.has("checklist")){
			OBChecklistResultSerializer checklistSerializer = OBChecklistResultSerializer.getInstance();
			OBChecklistResult checklist = checklistSerializer.serializeRelationship(json, "checklist", boxStore);
			instance.checklist.setTarget(checklist);
		}
		if (json.has("guid")){
			instance.guid = json.getString("guid");
		}
		if (json.has("items")){
			JSONArray arr = json.getJSONArray("items");
			// The existing items are cleared whenever the key is present. If the value yields a
			// null array, the group is left with no items.
			instance.items.clear();

			if (arr != null) {
				OBChecklistResultItemSerializer checklistResultItemSerializer = OBChecklistResultItemSerializer.getInstance();
				List<OBChecklistResultItem> items = checklistResultItemSerializer.fromJson(arr, boxStore);
				instance.items.addAll(items);
			}
		}

		if (json.has("name")){
			instance.name = json.getString("name");
		}

		if (json.has("resultGuid")){
			instance.resultGuid = json.getString("resultGuid");
		}
	}

	@Override
	protected Box<OBChecklistResultGroup> getBox(BoxStore boxStore) {
		return boxStore.boxFor(OBChecklistResultGroup.class);
	}

	@Override
	protected OBChecklistResultGroup createFreshObject(Void aVoid) {
		return new OBChecklistResultGroup();
	}

	@Override
	protected JSONObject getJSONObject(Void aVoid) {
		return new JSONObject();
	}

	@Override
	protected List<OBChecklistResultGroup> getExistingObjects(List<Void> list, BoxStore boxStore) {
		return new ArrayList<>();
	}

	@Override
	public JSONObject toJson(OBChecklistResultGroup instance) {
		// Only guid, items and name are emitted, while resultGuid and checklist are read by merge
		// but not written here. Any JSONException makes the method return null instead of a
		// partial object.
		JSONObject json = new JSONObject();
		try {
			if (instance.guid != null) json.put("guid", instance.guid);
			if (instance.items != null) json.put("items", OBChecklistResultItemSerializer.getInstance().toJson(instance.items));
			if (instance.name != null) json.put("name", instance.name);
		} catch (JSONException e) {
			return null;
		}
		return json;
	}

	@Override
	protected OBChecklistResultGroup getExistingObject(Void aVoid, BoxStore boxStore) {
		return null;
	}

	@Override
	protected Void getId(Json json) {
		return null;
	}

	@Override
	protected Void getId(Json json, String s) {
		return null;
	}

	@Override
	protected Void getId(JsonArray jsonArray, int i) {
		return null;
	}

	@Override
	public Void getId(OBChecklistResultGroup instance) {
		return null;
	}
}
