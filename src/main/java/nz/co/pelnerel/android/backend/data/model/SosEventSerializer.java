/*
 * Maps SosEvent between JSON and the ObjectBox store for the boxfit serializer base class, without
 * any key. The key type is Void, every getId returns null, and the existing-object lookups return
 * null or an empty list, so these methods never find a stored event. merge copies each present,
 * non-null JSON field onto an event and turns the dateTime string into a Date through
 * TIStringToDateTransformer. toJson writes non-null fields back and turns the Date into a string
 * with the same transformer's inverse. A single lazily created instance is shared.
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

import org.json.JSONException;
import org.json.JSONObject;

public final class SosEventSerializer extends AbstractSerializer<SosEvent, Void> {
    private static SosEventSerializer instance = null;

    private SosEventSerializer() {
    }

    public static SosEventSerializer getInstance() {
        if (instance == null) {
            instance = new SosEventSerializer();
        }

        return instance;
    }

    @Override
    protected SosEvent getExistingObject(Void aVoid, BoxStore store) {
        return null;
    }

    @Override
    protected List<SosEvent> getExistingObjects(List<Void> keys, BoxStore store) {
        return new ArrayList<>();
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
    protected Void getId(JsonArray array, int index) {
        return null;
    }

    @Override
    public Void getId(SosEvent object) {
        return null;
    }

    @Override
    protected void merge(Json json, SosEvent object, BoxStore store) {
        // Both has and isNull are checked, so a key that is missing or set to JSON null leaves the
        // existing field value in place instead of clearing it. For example, {"status": null}
        // keeps the previous status.
        if(json.has("guid") && !json.isNull("guid")) {
            object.guid = json.getString("guid");
        }

        if(json.has("deviceGuid") && !json.isNull("deviceGuid")) {
            object.deviceGuid = json.getString("deviceGuid");
        }

        if(json.has("status") && !json.isNull("status")) {
            object.status = json.getString("status");
        }

        if(json.has("message") && !json.isNull("message")) {
            object.message = json.getString("message");
        }

        if(json.has("userGuid") && !json.isNull("userGuid")) {
            object.userGuid = json.getString("userGuid");
        }

        if(json.has("dateTime") && !json.isNull("dateTime")) {
            // The raw string goes to a transformer fetched from TransformersCache by class; the
            // parsing rules are those of TIStringToDateTransformer.
            String transformableItem = json.getString("dateTime");
            object.dateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(transformableItem);
        }

        if(json.has("latitude") && !json.isNull("latitude")) {
            // The primitive double from getDouble is boxed into the nullable Double field.
            object.latitude = json.getDouble("latitude");
        }

        if(json.has("longitude") && !json.isNull("longitude")) {
            object.longitude = json.getDouble("longitude");
        }

        if(json.has("heading") && !json.isNull("heading")) {
            object.heading = json.getDouble("heading");
        }

        if(json.has("altitude") && !json.isNull("altitude")) {
            object.altitude = json.getDouble("altitude");
        }

        if(json.has("speed") && !json.isNull("speed")) {
            object.speed = json.getDouble("speed");
        }

    }

    @Override
    protected Box<SosEvent> getBox(BoxStore store) {
        return store.boxFor(SosEvent.class);
    }

    @Override
    protected SosEvent createFreshObject(Void id) {
        // The event starts with every field null, including its id, until merge and a put fill
        // them.
        return new SosEvent();
    }

    @Override
    protected JSONObject getJSONObject(Void key) {
        // With no key there is nothing to write, so the object is empty.
        return new JSONObject();
    }

    @Override
    public JSONObject toJson(SosEvent object) {
        JSONObject json = new JSONObject();

        try {
            if(object.guid != null) {
                json.put("guid", object.guid);
            }

            if(object.deviceGuid != null) {
                json.put("deviceGuid", object.deviceGuid);
            }

            if(object.status != null) {
                json.put("status", object.status);
            }

            if(object.message != null) {
                json.put("message", object.message);
            }

            if(object.userGuid != null) {
                json.put("userGuid", object.userGuid);
            }

            // The inverse transform is called even when dateTime is null; the key is written only
            // if it returns a non-null string.
            String transformedObject = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(object.dateTime);
            if(transformedObject != null) {
                json.put("dateTime", transformedObject);
            }

            if(object.latitude != null) {
                json.put("latitude", object.latitude);
            }

            if(object.longitude != null) {
                json.put("longitude", object.longitude);
            }

            if(object.heading != null) {
                json.put("heading", object.heading);
            }

            if(object.altitude != null) {
                json.put("altitude", object.altitude);
            }

            if(object.speed != null) {
                json.put("speed", object.speed);
            }
        } catch (JSONException e) {
            // Any JSONException makes the whole result null rather than a partial object, so
            // callers must check for null.
            json = null;
        }

        return json;
    }
}
