/*
 * Maps Incident entities to and from JSON for a Boxfit serializer backed by an ObjectBox store.
 * merge copies each key present in a JSON object onto an existing or fresh Incident. Along the way
 * it turns date strings into Dates through the cached string-to-date transformer and rebuilds the
 * photo list through IncidentPhotoSerializer. toJson goes the other way for the scalar fields. The
 * getId, getBox, createFreshObject and getExistingObject(s) overrides give the base class its id
 * and storage hooks, all keyed by the Long id, and getInstance hands out one shared instance made
 * on its first call.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.helpers.TransformersCache;
import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.backend.data.transformer.TIStringToDateTransformer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IncidentSerializer extends AbstractSerializer<Incident, Long> {

    /**
     * Created on the first getInstance call and returned by every later one; the private
     * constructor keeps other code from making more.
     */
    private static IncidentSerializer instance;

    private IncidentSerializer() {

    }

    public static IncidentSerializer getInstance() {
        if (instance == null) {
            instance = new IncidentSerializer();
        }
        return instance;
    }

    @Override
    protected void merge(Json src, Incident des, BoxStore boxStore) {
        if (src.has("id")) {
            des.id = src.getLong("id");
        }
        if (src.has("guid") && !src.isNull("guid")) {
            des.guid = src.getString("guid");
        }
        if (src.has("deviceGuid") && !src.isNull("deviceGuid")) {
            des.deviceGuid = src.getString("deviceGuid");
        }
        if (src.has("description") && !src.isNull("description")) {
            des.description = src.getString("description");
        }
        if (src.has("type") && !src.isNull("type")) {
            des.type = src.getString("type");
        }
        if (src.has("severity") && !src.isNull("severity")) {
            des.severity = src.getString("severity");
        }
        if (src.has("status") && !src.isNull("status")) {
            des.status = src.getString("status");
        }
        if (src.has("userGuid") && !src.isNull("userGuid")) {
            des.userGuid = src.getString("userGuid");
        }
        if (src.has("dateTime") && !src.isNull("dateTime")) {
            // The JSON carries the date as a string; the transformer looked up by class from
            // TransformersCache turns it into the Date the entity stores.
            String value0 = src.getString("dateTime");
            des.dateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(value0);
        }
        if (src.has("latitude") && !src.isNull("latitude")) {
            des.latitude = src.getDouble("latitude");
        }
        if (src.has("longitude") && !src.isNull("longitude")) {
            des.longitude = src.getDouble("longitude");
        }
        if (src.has("address") && !src.isNull("address")) {
            des.address = src.getString("address");
        }
        if (src.has("dirty")) {
            des.dirty = src.getBoolean("dirty");
        }
        if (src.has("notifiedDate")) {
            String value1 = src.getString("notifiedDate");
            des.notifiedDate = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(value1);
        }
        if (src.has("notifiedLatitude")) {
            des.notifiedLatitude = src.getDouble("notifiedLatitude");
        }
        if (src.has("notifiedLongitude")) {
            des.notifiedLongitude = src.getDouble("notifiedLongitude");
        }
        if (src.has("incidentPhotoList") && !src.isNull("incidentPhotoList")) {
            JSONArray value2 = src.getJSONArray("incidentPhotoList");
            // Copy taken before clear() empties the live list, so the photos already linked can
            // still be matched by guid below.
            List<IncidentPhoto> held = new ArrayList<>(des.incidentPhotoList);
            des.incidentPhotoList.clear();
            if (value2 != null) {
                List<IncidentPhoto> newObject = IncidentPhotoSerializer.getInstance().fromJson(value2, boxStore);
                // A photo the incident holds that is listed again (same guid) goes back as the
                // object it holds, with the listed values merged into it: a new copy would be
                // refused by the unique guid, or unlink it.
                for (IncidentPhoto photo : held) {
                    // Example: held photos with guids A and B, and JSON listing A then C. Index 0
                    // becomes the held A with the JSON values merged in, index 1 stays the new C,
                    // and B is left out of the rebuilt list.
                    for (int i = 0; i < newObject.size(); i++) {
                        if (photo.guid != null && photo.guid.equals(newObject.get(i).guid)) {
                            // optJSONObject gives null for an element that is not an object; the
                            // held photo is then put back without a merge.
                            JSONObject element = value2.optJSONObject(i);
                            if (element != null) IncidentPhotoSerializer.getInstance().merge(new Json(element), photo, boxStore);
                            newObject.set(i, photo);
                        }
                    }
                }
                des.incidentPhotoList.addAll(newObject);
            }
        }
        if(src.has("distance")){
            des.distance = src.getDouble("distance");
        }

    }

    @Override
    protected Box<Incident> getBox(BoxStore boxStore) {
        return boxStore.boxFor(Incident.class);
    }

    @Override
    protected Incident createFreshObject(Long id) {
        // A null id leaves id unset; the id getter in Incident_ reads a null id as 0.
        Incident object = new Incident();
        if (id != null) {
            object.id = id;
        }
        return object;
    }

    @Override
    protected Long getId(Json obj) {
        return obj.getLong("id");
    }

    @Override
    protected Long getId(Json obj, String fieldName) {
        return obj.getLong(fieldName);
    }

    @Override
    protected Long getId(JsonArray arr, int index) {
        return arr.getLong(index);
    }

    @Override
    public Long getId(Incident object) {
        return object.id;
    }

    @Override
    protected JSONObject getJSONObject(Long id) {
        // Builds a stub {"id": id}; a JSONException from put is ignored and the object is returned
        // as it stands.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException ignore) { }
        return object;
    }

    @Override
    protected Incident getExistingObject(Long id, BoxStore boxStore) {
        // A null id returns null without opening the box.
        if (id == null) {
            return null;
        }
        Incident object = getBox(boxStore).get(id);
        return object;
    }

    @Override
    protected List<Incident> getExistingObjects(List<Long> ids, BoxStore boxStore) {
        List<Incident> items = getBox(boxStore).get(ids);
        return items;
    }

    /**
     * Returns a JSON representation of the object
     *
     * @param obj object
     * @return JSON object
     */
    @Override
    public JSONObject toJson(Incident obj) {
        // Null fields are left out rather than written as JSON null, and id, dirty, distance and
        // the photo list are not written at all. Dates go back to strings through inverseTransform
        // and are skipped when that gives null.
        JSONObject jsonObject = new JSONObject();

        try {
            if (obj.guid != null) jsonObject.put("guid", obj.guid);
            if (obj.deviceGuid != null) jsonObject.put("deviceGuid", obj.deviceGuid);
            if (obj.description != null) jsonObject.put("description", obj.description);
            if (obj.type != null) jsonObject.put("type", obj.type);
            if (obj.severity != null) jsonObject.put("severity", obj.severity);
            if (obj.status != null) jsonObject.put("status", obj.status);
            if (obj.userGuid != null) jsonObject.put("userGuid", obj.userGuid);
            String dateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(obj.dateTime);
            if (dateTime != null) jsonObject.put("dateTime", dateTime);
            if (obj.latitude != null) jsonObject.put("latitude", obj.latitude);
            if (obj.longitude != null) jsonObject.put("longitude", obj.longitude);
            if (obj.address != null) jsonObject.put("address", obj.address);
            String notifiedDate = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(obj.notifiedDate);
            if (notifiedDate != null) jsonObject.put("notifiedDate", notifiedDate);
            if (obj.notifiedLatitude != null) jsonObject.put("notifiedLatitude", obj.notifiedLatitude);
            if (obj.notifiedLongitude != null) jsonObject.put("notifiedLongitude", obj.notifiedLongitude);

            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }
}
