/*
 * Converts IncidentPhoto objects to and from JSON using Boxfit's AbstractSerializer, through one
 * lazily created shared instance. toJson writes only the non-null plain fields. merge copies
 * present, non-null keys onto an object and resolves the incident key through IncidentSerializer.
 * The id type is Void and every id hook returns null, so no existing photo is ever looked up. A
 * fresh IncidentPhoto is made when one is needed.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class IncidentPhotoSerializer extends AbstractSerializer<IncidentPhoto, Void> {

    private static IncidentPhotoSerializer instance;

    private IncidentPhotoSerializer(){}

    /**
     * The instance is created on the first call and reused after that.
     */
    public static IncidentPhotoSerializer getInstance() {
        if (instance == null) {
            instance = new IncidentPhotoSerializer();
        }

        return instance;
    }

    private static final String KEY_DIRTY = "dirty";
	private static final String KEY_GUID = "guid";
	private static final String KEY_PHOTO = "photo";
	private static final String KEY_PHOTOTYPE = "photoType";
	private static final String KEY_NOTE = "note";
	private static final String KEY_INCIDENT = "incident";
	

	@Override
	public JSONObject toJson(IncidentPhoto incidentPhoto) {		
		JSONObject base = new JSONObject();
		try {
			if (incidentPhoto.dirty != null) {
				base.put(KEY_DIRTY, incidentPhoto.dirty);
			}
			if (incidentPhoto.guid != null) {
				base.put(KEY_GUID, incidentPhoto.guid);
			}
			if (incidentPhoto.photo != null) {
				base.put(KEY_PHOTO, incidentPhoto.photo);
			}
			if (incidentPhoto.photoType != null) {
				base.put(KEY_PHOTOTYPE, incidentPhoto.photoType);
			}
			if (incidentPhoto.note != null) {
				base.put(KEY_NOTE, incidentPhoto.note);
			}
			return base;

		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	protected void merge(Json json, IncidentPhoto incidentPhoto, BoxStore boxStore) {		
		if (json.has(KEY_DIRTY) && !json.isNull(KEY_DIRTY)) {
			incidentPhoto.dirty = json.getBoolean(KEY_DIRTY);
		}
		if (json.has(KEY_GUID) && !json.isNull(KEY_GUID)) {
			incidentPhoto.guid = json.getString(KEY_GUID);			
		}
		if (json.has(KEY_PHOTO) && !json.isNull(KEY_PHOTO)) {
			incidentPhoto.photo = json.getString(KEY_PHOTO);			
		}
		if (json.has(KEY_PHOTOTYPE) && !json.isNull(KEY_PHOTOTYPE)) {
			incidentPhoto.photoType = json.getString(KEY_PHOTOTYPE);			
		}
		if (json.has(KEY_NOTE) && !json.isNull(KEY_NOTE)) {
			incidentPhoto.note = json.getString(KEY_NOTE);			
		}
		// Unlike the plain fields, this branch runs even when the value is JSON null. The target
		// is set to whatever serializeRelationship returns for that key.
		if (json.has(KEY_INCIDENT)) {			
			IncidentSerializer serializer = IncidentSerializer.getInstance();
			ToOne<nz.co.pelnerel.android.backend.data.model.Incident> object = incidentPhoto.incident;
			object.setTarget(serializer.serializeRelationship(json, KEY_INCIDENT, boxStore));
		}		
	}

	@Override
	protected IncidentPhoto getExistingObject(Void id, BoxStore boxStore) {
		return null;
	}

	@Override
	public Void getId(IncidentPhoto 
object) {
		return null;
	}

	@Override
	protected Box<IncidentPhoto> getBox(BoxStore boxStore) {
		return boxStore.boxFor(IncidentPhoto.class);
	}

	@Override
	protected IncidentPhoto createFreshObject(Void id) {
		return new IncidentPhoto();
	}	

	@Override
	protected JSONObject getJSONObject(Void id) {
		return new JSONObject();
	}	

	@Override
	protected Void getId(Json json) {
		return null;
	}	

	@Override
	protected Void getId(Json json, String key) {
		return null;
	}	

	@Override
	protected Void getId(JsonArray jarray, int index) {
		return null;
	}	

	@Override
	protected List<IncidentPhoto> getExistingObjects(List<Void> ids, BoxStore boxStore) {
		return new ArrayList<>();
	}
}
