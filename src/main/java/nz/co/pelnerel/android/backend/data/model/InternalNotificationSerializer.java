/*
 * Maps InternalNotification objects to and from JSON for Boxfit, backed by an ObjectBox store.
 * merge copies each JSON key present onto a fresh or stored notification, turning createdDate
 * strings into a Date through the cached transformer. toJson writes the text fields and importance
 * back out. The getId, getBox, createFreshObject and getExistingObject(s) overrides let the base
 * class find or create the stored object for a Long id.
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

public final class InternalNotificationSerializer extends AbstractSerializer<InternalNotification, Long> {

    private static InternalNotificationSerializer instance;

    private InternalNotificationSerializer() {

    }

    /**
     * Builds the instance lazily on the first call and returns the same one afterwards.
     */
    public static InternalNotificationSerializer getInstance() {
        if (instance == null) {
            instance = new InternalNotificationSerializer();
        }
        return instance;
    }

    @Override
    protected void merge(Json src, InternalNotification des, BoxStore boxStore) {
        if (src.has("id")) {
            des.id = src.getLong("id");
        }
        if (src.has("dirty")) {
            des.dirty = src.getBoolean("dirty");
        }
        if (src.has("guid") && !src.isNull("guid")) {
            des.guid = src.getString("guid");
        }
        if (src.has("subject") && !src.isNull("subject")) {
            des.subject = src.getString("subject");
        }
        if (src.has("message") && !src.isNull("message")) {
            des.message = src.getString("message");
        }
        if (src.has("fromFirstName") && !src.isNull("fromFirstName")) {
            des.fromFirstName = src.getString("fromFirstName");
        }
        if (src.has("fromLastName") && !src.isNull("fromLastName")) {
            des.fromLastName = src.getString("fromLastName");
        }
        if (src.has("fromGuid") && !src.isNull("fromGuid")) {
            des.fromGuid = src.getString("fromGuid");
        }
        if (src.has("toGuid") && !src.isNull("toGuid")) {
            des.toGuid = src.getString("toGuid");
        }
        if (src.has("toFirstName") && !src.isNull("toFirstName")) {
            des.toFirstName = src.getString("toFirstName");
        }
        if (src.has("toLastName") && !src.isNull("toLastName")) {
            des.toLastName = src.getString("toLastName");
        }
        if (src.has("notificationReplyToGuid") && !src.isNull("notificationReplyToGuid")) {
            des.notificationReplyToGuid = src.getString("notificationReplyToGuid");
        }
        if (src.has("importance") && !src.isNull("importance")) {
            // importance, notificationStatus and notificationType are read as int and stored
            // boxed.
            des.importance = src.getInt("importance");
        }
        if (src.has("createdDate") && !src.isNull("createdDate")) {
            String value12 = src.getString("createdDate");
            // The string passes through the transformer fetched by class from TransformersCache to
            // become a Date.
            des.createdDate = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(value12);
        }
        if (src.has("notificationStatus") && !src.isNull("notificationStatus")) {
            des.notificationStatus = src.getInt("notificationStatus");
        }
        if (src.has("notificationType") && !src.isNull("notificationType")) {
            des.notificationType = src.getInt("notificationType");
        }

    }

    @Override
    protected Box<InternalNotification> getBox(BoxStore boxStore) {
        return boxStore.boxFor(InternalNotification.class);
    }

    @Override
    protected InternalNotification createFreshObject(Long id) {
        // A null id leaves the primitive id at 0.
        InternalNotification object = new InternalNotification();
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
    public Long getId(InternalNotification object) {
        // id is a primitive long, so the boxed result is never null; it is 0 until an id is set.
        return object.id;
    }

    @Override
    protected JSONObject getJSONObject(Long id) {
        JSONObject object = new JSONObject();
        try {
            // A JSONException from put is ignored, and the object is returned as it stands.
            object.put("id", id);
        } catch (JSONException ignore) { }
        return object;
    }

    @Override
    protected InternalNotification getExistingObject(Long id, BoxStore boxStore) {
        // A null id returns null before the box is touched.
        if (id == null) {
            return null;
        }
            InternalNotification object = getBox(boxStore).get(id);
            return object;
    }

    @Override
    protected List<InternalNotification> getExistingObjects(List<Long> ids, BoxStore boxStore) {
            List<InternalNotification> items = getBox(boxStore).get(ids);
            return items;
    }

    /**
     * Returns a JSON representation of the object
     * @param obj object
     * @return JSON object
     */
    @Override
    public JSONObject toJson(InternalNotification obj) {
        // Null fields are left out, and id, dirty, createdDate, notificationStatus and
        // notificationType are not written. Example: subject "Hi" with every other written field
        // null gives {"subject":"Hi"}.
        JSONObject jsonObject = new JSONObject();

        try {
            if (obj.guid != null) jsonObject.put("guid", obj.guid);
            if (obj.subject != null) jsonObject.put("subject", obj.subject);
            if (obj.message != null) jsonObject.put("message", obj.message);
            if (obj.fromFirstName != null) jsonObject.put("fromFirstName", obj.fromFirstName);
            if (obj.fromLastName != null) jsonObject.put("fromLastName", obj.fromLastName);
            if (obj.fromGuid != null) jsonObject.put("fromGuid", obj.fromGuid);
            if (obj.toGuid != null) jsonObject.put("toGuid", obj.toGuid);
            if (obj.toFirstName != null) jsonObject.put("toFirstName", obj.toFirstName);
            if (obj.toLastName != null) jsonObject.put("toLastName", obj.toLastName);
            if (obj.notificationReplyToGuid != null) jsonObject.put("notificationReplyToGuid", obj.notificationReplyToGuid);
            if (obj.importance != null) jsonObject.put("importance", obj.importance);

            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }
}
