/*
 * Maps PointDetail to and from JSON for the Boxfit library. Identity type is Void: every getId
 * returns null, existing-object lookups find nothing, and getExistingObjects returns an empty
 * list, so no stored record is matched by id. merge copies only the keys present in the JSON onto
 * the object, and toJson builds a JSONObject from all fields. dateTime is converted in both
 * directions by TIStringToDateTransformer, taken from TransformersCache.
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

public final class PointDetailSerializer extends AbstractSerializer<PointDetail, Void> {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PointDetailSerializer instance;

    private PointDetailSerializer() {}

    public static PointDetailSerializer getInstance() {
        if (instance == null) {
            instance = new PointDetailSerializer();
        }
        return instance;
    }

    @Override
    protected Void getId(Json json) {
        return null;
    }

    @Override
    protected Void getId(Json json, String propertyName) {
        return null;
    }

    @Override
    protected Void getId(JsonArray json, int index) {
        return null;
    }

    @Override
    public Void getId(PointDetail object) {
        return null;
    }

    @Override
    protected PointDetail getExistingObject(Void id, BoxStore boxStore) {
        return null;
    }

    @Override
    protected List<PointDetail> getExistingObjects(List<Void> ids, BoxStore boxStore) {
        return new ArrayList<>();
    }

    @Override
    protected Box<PointDetail> getBox(BoxStore boxStore) {
        return boxStore.boxFor(PointDetail.class);
    }

    @Override
    protected PointDetail createFreshObject(Void id) {
        return new PointDetail();
    }

    @Override
    protected JSONObject getJSONObject(Void id) {
        return new JSONObject();
    }

    @Override
    protected void merge(Json json, PointDetail object, BoxStore boxStore) {
        // Each key is applied only if present, so a missing key leaves the object's current value
        // as it is.
        if (json.has("dateTime")) {
            String stringDateTime = json.getString("dateTime");
            // The date string goes through the cached transformer instead of being parsed here, so
            // the date format is defined only in TIStringToDateTransformer.
            object.dateTime =
                    TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(stringDateTime);
        }
        if (json.has("latitude")) {
            object.latitude = json.getDouble("latitude");
        }
        if (json.has("longitude")) {
            object.longitude = json.getDouble("longitude");
        }
        if (json.has("altitude")) {
            object.altitude = json.getDouble("altitude");
        }
        if (json.has("speed")) {
            object.speed = json.getDouble("speed");
        }
        if (json.has("heading")) {
            object.heading = json.getDouble("heading");
        }
        if (json.has("accuracy")) {
            object.accuracy = json.getDouble("accuracy");
        }
        if (json.has("deviceGuid")) {
            object.deviceGuid = json.getString("deviceGuid");
        }
        if (json.has("hdop")) {
            object.hdop = json.getString("hdop");
        }

    }

    @Override
    public JSONObject toJson(PointDetail object) {
        JSONObject serialized = new JSONObject();
        try {
            String stringDateTime =
                    TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(object.dateTime);
            if (stringDateTime != null) {
                serialized.put("dateTime", stringDateTime);
            }
            serialized.put("latitude", object.latitude);
            serialized.put("longitude", object.longitude);
            serialized.put("altitude", object.altitude);
            serialized.put("speed", object.speed);
            serialized.put("heading", object.heading);
            serialized.put("accuracy", object.accuracy);
            if (object.deviceGuid != null) {
                serialized.put("deviceGuid", object.deviceGuid);
            }
            if (object.hdop != null) {
                serialized.put("hdop", object.hdop);
            }

            return serialized;
        } catch (JSONException e) {
            return null;
        }
    }
}
