/*
 * Maps JSON to OBReminder objects and back, overriding the hooks of Boxfit's AbstractSerializer.
 * The id hooks read "id" from JSON, and getExistingObject fetches matching reminders from the
 * OBReminder box. createFreshObject builds a new reminder when needed. merge copies the present
 * keys onto a reminder, and toJson writes its non-null fields back out.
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

public final class OBReminderSerializer extends AbstractSerializer<OBReminder, Long> {
	/**
	 * Created by getInstance on its first call and reused by every later call.
	 */
	private static OBReminderSerializer instance;

	private OBReminderSerializer() {
		super();
	}

	public static OBReminderSerializer getInstance() {
		if (instance == null) {
			instance = new OBReminderSerializer();
		}
		return instance;
	}

	/**
	 * Only keys present in the JSON change the element, so a partial update keeps the other
	 * fields. id, dirty and delete are read whenever their key exists; the other twelve are
	 * skipped when the value is JSON null. For example, {"name":null,"due":true} keeps the old
	 * name and sets due. selectedAccountGuid and userCanSee are not read here.
	 */
	@Override
	protected void merge(final Json json, final OBReminder element, final BoxStore boxStore) {
		if (json.has("id")) {element.id = json.getLong("id");}
		if (json.has("dirty")) {element.dirty = json.getBoolean("dirty");}
		if (json.has("delete")) {element.delete = json.getBoolean("delete");}
		if (json.has("assetGuid") && !json.isNull("assetGuid")) {
			element.assetGuid = json.getString("assetGuid");
		}
		if (json.has("category") && !json.isNull("category")) {
			element.category = json.getString("category");
		}
		if (json.has("currentValue") && !json.isNull("currentValue")) {
			element.currentValue = json.getInt("currentValue");
		}
		if (json.has("deviceGuid") && !json.isNull("deviceGuid")) {
			element.deviceGuid = json.getString("deviceGuid");
		}
		if (json.has("due") && !json.isNull("due")) {
			element.due = json.getBoolean("due");
		}
		if (json.has("frequency") && !json.isNull("frequency")) {
			element.frequency = json.getString("frequency");
		}
		if (json.has("guid") && !json.isNull("guid")) {
			element.guid = json.getString("guid");
		}
		if (json.has("name") && !json.isNull("name")) {
			element.name = json.getString("name");
		}
		if (json.has("nextDueDate") && !json.isNull("nextDueDate")) {
			element.nextDueDate = json.getString("nextDueDate");
		}
		if (json.has("nextDueValue") && !json.isNull("nextDueValue")) {
			element.nextDueValue = json.getInt("nextDueValue");
		}
		if (json.has("severity") && !json.isNull("severity")) {
			element.severity = json.getString("severity");
		}
		if (json.has("type") && !json.isNull("type")) {
			element.type = json.getString("type");
		}
	}

	@Override
	protected Box<OBReminder> getBox(final BoxStore boxStore) {
		return boxStore.boxFor(OBReminder.class);
	}

	/**
	 * A null id leaves the field at its default of 0.
	 */
	@Override
	protected OBReminder createFreshObject(Long id) {
		final OBReminder element = new OBReminder();
		if (id != null) {element.id = id;}
		return element;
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
	protected Long getId(JsonArray array, int key) {
		return array.getLong(key);
	}

	/**
	 * Reads the id straight from the entity, the same value OBReminderCursor.put writes back.
	 */
	@Override
	public Long getId(OBReminder element) {
		return element.id;
	}

	/**
	 * Builds a minimal {"id": id} object for the given id.
	 */
	@Override
	protected JSONObject getJSONObject(Long id) {
		final JSONObject json = new JSONObject();
		try {
			json.put("id", id);
		} catch (JSONException e) {
		}
		return json;
	}

	/**
	 * A null id returns null without querying the store.
	 */
	@Override
	protected OBReminder getExistingObject(Long id, final BoxStore boxStore) {
		if (id == null) {
			return null;
		}
		return getBox(boxStore).get(id.longValue());
	}

	@Override
	protected List<OBReminder> getExistingObjects(List<Long> ids, final BoxStore boxStore) {
		return getBox(boxStore).get(ids);
	}

	/**
	 * Writes only the non-null ones among the twelve fields that merge reads with a null check, so
	 * id, dirty, delete, selectedAccountGuid and userCanSee never appear. A JSONException makes
	 * the whole result null instead of a partial object.
	 */
	@Override
	public JSONObject toJson(final OBReminder element) {
		final JSONObject json = new JSONObject();
		try {
			if (element.assetGuid != null) {json.put("assetGuid", element.assetGuid);}
			if (element.category != null) {json.put("category", element.category);}
			if (element.currentValue != null) {json.put("currentValue", element.currentValue);}
			if (element.deviceGuid != null) {json.put("deviceGuid", element.deviceGuid);}
			if (element.due != null) {json.put("due", element.due);}
			if (element.frequency != null) {json.put("frequency", element.frequency);}
			if (element.guid != null) {json.put("guid", element.guid);}
			if (element.name != null) {json.put("name", element.name);}
			if (element.nextDueDate != null) {json.put("nextDueDate", element.nextDueDate);}
			if (element.nextDueValue != null) {json.put("nextDueValue", element.nextDueValue);}
			if (element.severity != null) {json.put("severity", element.severity);}
			if (element.type != null) {json.put("type", element.type);}
			return json;
		} catch (JSONException e) {
			return null;
		}
	}
}
