/*
 * Converts between JSON and OBChecklistResultItemMultiplePhoto objects for Boxfit, using the Long
 * id as the key. The overridden hooks supply id extraction from JSON, loading from the box,
 * creation of fresh objects and field merging. merge resolves the parent item through
 * OBChecklistResultItemSerializer. toJson goes the other way and writes only the non-null content
 * fields.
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

public final class OBChecklistResultItemMultiplePhotoSerializer extends AbstractSerializer<OBChecklistResultItemMultiplePhoto, Long> {

		private static OBChecklistResultItemMultiplePhotoSerializer instance;

		private OBChecklistResultItemMultiplePhotoSerializer () { }

		/**
		 * Returns the one shared instance, creating it on the first call.
		 */
		public static OBChecklistResultItemMultiplePhotoSerializer getInstance () {
			if (instance == null) {
				instance = new OBChecklistResultItemMultiplePhotoSerializer();
			}

			return instance;
		}

	/**
	 * Only keys present in the JSON are copied, so missing keys leave existing values untouched.
	 * Keys also checked with isNull keep their old value when the JSON holds null; the others are
	 * read directly. editPhotoAbsolutePath is never read here.
	 */
	@Override
	protected void merge (Json json, OBChecklistResultItemMultiplePhoto obChecklistResultItemMultiplePhoto, BoxStore boxStore) {
			if (json.has("id")) {
				obChecklistResultItemMultiplePhoto.id = json.getLong("id");
			}
				if (json.has("dirty")) {
					obChecklistResultItemMultiplePhoto.dirty = json.getBoolean("dirty");
				}
				if (json.has("delete")) {
					obChecklistResultItemMultiplePhoto.delete = json.getBoolean("delete");
				}
			// The item serializer turns the nested value into an OBChecklistResultItem, which
			// becomes the ToOne target.
			if (json.has("checklistResultItem")) {
					OBChecklistResultItemSerializer checklistResultItemSerializer = OBChecklistResultItemSerializer.getInstance();
					obChecklistResultItemMultiplePhoto.checklistResultItem.setTarget(checklistResultItemSerializer.serializeRelationship(json, "checklistResultItem", boxStore));
			}
				if (json.has("guid")) {
					obChecklistResultItemMultiplePhoto.guid = json.getString("guid");
				}
				if (json.has("checklistResultGuid") && !json.isNull("checklistResultGuid")) {
					obChecklistResultItemMultiplePhoto.checklistResultGuid = json.getString("checklistResultGuid");
				}
				if (json.has("dateTime") && !json.isNull("dateTime")) {
					obChecklistResultItemMultiplePhoto.dateTime = json.getString("dateTime");
				}
				if (json.has("latitude") && !json.isNull("latitude")) {
					obChecklistResultItemMultiplePhoto.latitude = json.getDouble("latitude");
				}
				if (json.has("longitude") && !json.isNull("longitude")) {
					obChecklistResultItemMultiplePhoto.longitude = json.getDouble("longitude");
				}
				if (json.has("notes")) {
					obChecklistResultItemMultiplePhoto.notes = json.getString("notes");
				}
				if (json.has("photo") && !json.isNull("photo")) {
					obChecklistResultItemMultiplePhoto.photo = json.getString("photo");
				}
				if (json.has("originalPhotoAbsolutePath") && !json.isNull("originalPhotoAbsolutePath")) {
					obChecklistResultItemMultiplePhoto.originalPhotoAbsolutePath = json.getString("originalPhotoAbsolutePath");
				}
				if (json.has("result")) {
					obChecklistResultItemMultiplePhoto.result = json.getString("result");
				}
				if (json.has("resultGuid")) {
					obChecklistResultItemMultiplePhoto.resultGuid = json.getString("resultGuid");
				}
	}

	@Override
	protected Box<OBChecklistResultItemMultiplePhoto> getBox (BoxStore boxStore) {
		return boxStore.boxFor(OBChecklistResultItemMultiplePhoto.class);
	}

	/**
	 * Starts from the constructor defaults (flags false, empty relation) and sets the id only when
	 * a key is given; a null key leaves id null, so put later sends 0 and the store assigns one.
	 */
	@Override
	protected OBChecklistResultItemMultiplePhoto createFreshObject (Long key) {
		OBChecklistResultItemMultiplePhoto obChecklistResultItemMultiplePhoto = new OBChecklistResultItemMultiplePhoto();

		if (key != null) {
			obChecklistResultItemMultiplePhoto.id = key;
			}

		return obChecklistResultItemMultiplePhoto;
	}

	@Override
	protected Long getId (Json json) {
		return json.getLong("id");
	}

	@Override
	protected Long getId (Json json, String key) {
		return json.getLong(key);
	}

	@Override
	protected Long getId (JsonArray jsonArray, int i) {
		return jsonArray.getLong(i);
	}

	@Override
	public Long getId (OBChecklistResultItemMultiplePhoto obChecklistResultItemMultiplePhoto) {
		return obChecklistResultItemMultiplePhoto.id;
	}

	/**
	 * Builds a stub of the form {"id": id}; if put throws, the exception is swallowed and the stub
	 * is returned as it stands.
	 */
	@Override
	protected JSONObject getJSONObject (Long id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
		} catch (JSONException e) {
			// Should not happen
		}
		return jsonObject;
	}

	/**
	 * A null id yields null without touching the box; otherwise Box.get returns the stored object,
	 * or null when no row has that id.
	 */
	@Override
	protected OBChecklistResultItemMultiplePhoto getExistingObject (Long id, BoxStore boxStore) {
		if (id == null) {
			return null;
		}
		return getBox(boxStore).get(id);
	}

	@Override
	protected List<OBChecklistResultItemMultiplePhoto> getExistingObjects (List<Long> ids, BoxStore boxStore) {
		return getBox(boxStore).get(ids);
	}

	/**
	 * Emits only the non-null fields among guid, checklistResultGuid, dateTime, the coordinates,
	 * notes, photo, result and resultGuid; the id, the flags, both absolute paths and the parent
	 * link are not written. Returns null if JSONObject rejects a value, for example a NaN
	 * latitude.
	 */
	@Override
	public JSONObject toJson (OBChecklistResultItemMultiplePhoto obChecklistResultItemMultiplePhoto) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (obChecklistResultItemMultiplePhoto.guid != null) {
				jsonObject.put("guid", obChecklistResultItemMultiplePhoto.guid);
			}
			if (obChecklistResultItemMultiplePhoto.checklistResultGuid != null) {
				jsonObject.put("checklistResultGuid", obChecklistResultItemMultiplePhoto.checklistResultGuid);
			}
			if (obChecklistResultItemMultiplePhoto.dateTime != null) {
				jsonObject.put("dateTime", obChecklistResultItemMultiplePhoto.dateTime);
			}
			if (obChecklistResultItemMultiplePhoto.latitude != null) {
				jsonObject.put("latitude", obChecklistResultItemMultiplePhoto.latitude);
			}
			if (obChecklistResultItemMultiplePhoto.longitude != null) {
				jsonObject.put("longitude", obChecklistResultItemMultiplePhoto.longitude);
			}
			if (obChecklistResultItemMultiplePhoto.notes != null) {
				jsonObject.put("notes", obChecklistResultItemMultiplePhoto.notes);
			}
			if (obChecklistResultItemMultiplePhoto.photo != null) {
				jsonObject.put("photo", obChecklistResultItemMultiplePhoto.photo);
			}
			if (obChecklistResultItemMultiplePhoto.result != null) {
				jsonObject.put("result", obChecklistResultItemMultiplePhoto.result);
			}
			if (obChecklistResultItemMultiplePhoto.resultGuid != null) {
				jsonObject.put("resultGuid", obChecklistResultItemMultiplePhoto.resultGuid);
			}
			return jsonObject;
		} catch (JSONException ignored) {
			return null;
		}
	}

}
