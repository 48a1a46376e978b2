/*
 * Converts between JSON and OBTimeCard objects for the boxfit AbstractSerializer, and gives that
 * base class the ObjectBox box and the id handling it needs. One shared instance is created on
 * first use. merge copies into the given object only the keys present in the JSON, so absent keys
 * leave fields untouched, and date fields pass through the cached TIStringToDateTransformer. The
 * id helpers read ids from JSON or arrays, build a stub JSON holding just an id, and load stored
 * objects by id from the box. toJson goes the other way, writing only non-null fields and leaving
 * out id, userId, lastTimeNotified, autoClosed and dirty.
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

public final class OBTimeCardSerializer extends AbstractSerializer<OBTimeCard, Long> {

    /**
     * Holds the one instance that getInstance returns. It stays null until the first call.
     */
    private static OBTimeCardSerializer instance;

    /**
     * Creates the serializer on the first call and returns that same object afterwards. The
     * private constructor stops other code from making more instances.
     */
    public static OBTimeCardSerializer getInstance() {
        if (instance == null) {
            instance = new OBTimeCardSerializer();
        }
        return instance;
    }

    private OBTimeCardSerializer() {
    }

    @Override
    protected void merge(Json json, OBTimeCard object, BoxStore boxStore) {
        // id, userId, lastTimeNotified, autoClosed and dirty are taken whenever the key exists,
        // without the isNull test that the later keys use.
        if (json.has("id")) object.id = json.getLong("id");
        if (json.has("userId")) object.userId = json.getLong("userId");
        // Dates arrive as strings and are converted by the TIStringToDateTransformer kept in
        // TransformersCache, the same transformer toJson runs in reverse.
        if (json.has("lastTimeNotified"))
            object.lastTimeNotified = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(json.getString("lastTimeNotified"));
        if (json.has("autoClosed")) object.autoClosed = json.getBoolean("autoClosed");
        if (json.has("dirty")) object.dirty = json.getBoolean("dirty");
        // From here on a key holding JSON null is skipped, so null never overwrites a value
        // already on the object. For example, {"notes": null} leaves object.notes as it was.
        if (json.has("guid") && !json.isNull("guid")) {
            object.guid = json.getString("guid");
        }
        // Because null values are skipped here, the transformer only ever receives a string for
        // these date keys.
        if (json.has("startDateTime") && !json.isNull("startDateTime")) {
            object.startDateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(json.getString("startDateTime"));
        }
        if (json.has("finishDateTime") && !json.isNull("finishDateTime")) {
            object.finishDateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(json.getString("finishDateTime"));
        }
        if (json.has("notes") && !json.isNull("notes")) {
            object.notes = json.getString("notes");
        }
        if (json.has("userGuid") && !json.isNull("userGuid")) {
            object.userGuid = json.getString("userGuid");
        }
        if (json.has("deviceGuid") && !json.isNull("deviceGuid")) {
            object.deviceGuid = json.getString("deviceGuid");
        }
        if (json.has("trailerGuid") && !json.isNull("trailerGuid")) {
            object.trailerGuid = json.getString("trailerGuid");
        }
        if (json.has("managerGuid") && !json.isNull("managerGuid")) {
            object.managerGuid = json.getString("managerGuid");
        }
        if (json.has("jobGuid") && !json.isNull("jobGuid")) {
            object.jobGuid = json.getString("jobGuid");
        }
        if (json.has("jobTaskGuid") && !json.isNull("jobTaskGuid")) {
            object.jobTaskGuid = json.getString("jobTaskGuid");
        }
        if (json.has("taskGuid") && !json.isNull("taskGuid")) {
            object.taskGuid = json.getString("taskGuid");
        }
        if (json.has("accountGuid") && !json.isNull("accountGuid")) {
            object.accountGuid = json.getString("accountGuid");
        }
        if (json.has("jobCode") && !json.isNull("jobCode")) {
            object.jobCode = json.getString("jobCode");
        }
        if (json.has("taskCode") && !json.isNull("taskCode")) {
            object.taskCode = json.getString("taskCode");
        }
        if (json.has("signed") && !json.isNull("signed")) {
            object.signed = json.getString("signed");
        }
        // Coordinates are read as doubles and boxed into the Double fields, which the cursor
        // stores only when they are non-null.
        if (json.has("startLatitude") && !json.isNull("startLatitude")) {
            object.startLatitude = json.getDouble("startLatitude");
        }
        if (json.has("startLongitude") && !json.isNull("startLongitude")) {
            object.startLongitude = json.getDouble("startLongitude");
        }
        if (json.has("startAltitude") && !json.isNull("startAltitude")) {
            object.startAltitude = json.getDouble("startAltitude");
        }
        if (json.has("finishLatitude") && !json.isNull("finishLatitude")) {
            object.finishLatitude = json.getDouble("finishLatitude");
        }
        if (json.has("finishLongitude") && !json.isNull("finishLongitude")) {
            object.finishLongitude = json.getDouble("finishLongitude");
        }
        if (json.has("finishAltitude") && !json.isNull("finishAltitude")) {
            object.finishAltitude = json.getDouble("finishAltitude");
        }
        if (json.has("startPlaceGuid") && !json.isNull("startPlaceGuid")) {
            object.startPlaceGuid = json.getString("startPlaceGuid");
        }
        if (json.has("finishPlaceGuid") && !json.isNull("finishPlaceGuid")) {
            object.finishPlaceGuid = json.getString("finishPlaceGuid");
        }
        if (json.has("startAddress") && !json.isNull("startAddress")) {
            object.startAddress = json.getString("startAddress");
        }
        if (json.has("finishAddress") && !json.isNull("finishAddress")) {
            object.finishAddress = json.getString("finishAddress");
        }
        if (json.has("actualStartDateTime") && !json.isNull("actualStartDateTime")) {
            object.actualStartDateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(json.getString("actualStartDateTime"));
        }
        if (json.has("actualFinishDateTime") && !json.isNull("actualFinishDateTime")) {
            object.actualFinishDateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(json.getString("actualFinishDateTime"));
        }
    }

    /**
     * Every box lookup below goes through this method, so all reads hit the OBTimeCard box of the
     * given store.
     */
    @Override
    protected Box<OBTimeCard> getBox(BoxStore boxStore) {
        return boxStore.boxFor(OBTimeCard.class);
    }

    /**
     * With a null id the new object keeps whatever id its constructor set. Otherwise the parsed id
     * is unboxed into the field.
     */
    protected OBTimeCard createFreshObject(Long parsedId) {
        OBTimeCard object = new OBTimeCard();
        if (parsedId != null) {
            object.id = parsedId;
        }
        return object;
    }

    /**
     * Reads the id from the "id" key. The next overload reads it from any given key, and the one
     * after from a position in an array.
     */
    protected Long getId(Json json) {
        return json.getLong("id");
    }

    protected Long getId(Json json, String key) {
        return json.getLong(key);
    }

    protected Long getId(JsonArray array, int index) {
        return array.getLong(index);
    }

    /**
     * Exposes the object's id to the base class and other callers without them touching the field.
     */
    public Long getId(OBTimeCard object) {
        return object.id;
    }

    /**
     * Builds a minimal object such as {"id": 42}. A JSONException from put is swallowed, which
     * leaves an empty object.
     */
    protected JSONObject getJSONObject(Long id) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
        }
        return object;
    }

    /**
     * A null id has nothing to look up and returns null. Otherwise the box returns the stored
     * object, or null if no object has that id.
     */
    protected OBTimeCard getExistingObject(Long parsedId, BoxStore boxStore) {
        if (parsedId == null) return null;
        return getBox(boxStore).get(parsedId.longValue());
    }

    /**
     * Loads all the given ids from the box in one call.
     */
    @Override
    protected List<OBTimeCard> getExistingObjects(List<Long> ids, BoxStore boxStore) {
        return getBox(boxStore).get(ids);
    }

    /**
     * Builds JSON from the object's non-null fields only. Any JSONException makes the whole result
     * null rather than a partial object.
     */
    @Override
    public JSONObject toJson(OBTimeCard object) {
        JSONObject json = new JSONObject();
        try {
            if (object.guid != null) {
                json.put("guid", object.guid);
            }
            // Dates are turned back into strings with the transformer's inverse. A key is written
            // only when that string is non-null.
            String startDateTimeValue = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(object.startDateTime);
            if (startDateTimeValue != null) {
                json.put("startDateTime", startDateTimeValue);
            }
            String finishDateTimeValue = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(object.finishDateTime);
            if (finishDateTimeValue != null) {
                json.put("finishDateTime", finishDateTimeValue);
            }
            if (object.notes != null) {
                json.put("notes", object.notes);
            }
            if (object.userGuid != null) {
                json.put("userGuid", object.userGuid);
            }
            if (object.deviceGuid != null) {
                json.put("deviceGuid", object.deviceGuid);
            }
            if (object.trailerGuid != null) {
                json.put("trailerGuid", object.trailerGuid);
            }
            if (object.managerGuid != null) {
                json.put("managerGuid", object.managerGuid);
            }
            if (object.jobGuid != null) {
                json.put("jobGuid", object.jobGuid);
            }
            if (object.jobTaskGuid != null) {
                json.put("jobTaskGuid", object.jobTaskGuid);
            }
            if (object.taskGuid != null) {
                json.put("taskGuid", object.taskGuid);
            }
            if (object.accountGuid != null) {
                json.put("accountGuid", object.accountGuid);
            }
            if (object.jobCode != null) {
                json.put("jobCode", object.jobCode);
            }
            if (object.taskCode != null) {
                json.put("taskCode", object.taskCode);
            }
            if (object.signed != null) {
                json.put("signed", object.signed);
            }
            if (object.startLatitude != null) {
                json.put("startLatitude", object.startLatitude);
            }
            if (object.startLongitude != null) {
                json.put("startLongitude", object.startLongitude);
            }
            if (object.startAltitude != null) {
                json.put("startAltitude", object.startAltitude);
            }
            if (object.finishLatitude != null) {
                json.put("finishLatitude", object.finishLatitude);
            }
            if (object.finishLongitude != null) {
                json.put("finishLongitude", object.finishLongitude);
            }
            if (object.finishAltitude != null) {
                json.put("finishAltitude", object.finishAltitude);
            }
            if (object.startPlaceGuid != null) {
                json.put("startPlaceGuid", object.startPlaceGuid);
            }
            if (object.finishPlaceGuid != null) {
                json.put("finishPlaceGuid", object.finishPlaceGuid);
            }
            if (object.startAddress != null) {
                json.put("startAddress", object.startAddress);
            }
            if (object.finishAddress != null) {
                json.put("finishAddress", object.finishAddress);
            }
            String actualStartDateTimeValue = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(object.actualStartDateTime);
            if (actualStartDateTimeValue != null) {
                json.put("actualStartDateTime", actualStartDateTimeValue);
            }
            String actualFinishDateTimeValue = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(object.actualFinishDateTime);
            if (actualFinishDateTimeValue != null) {
                json.put("actualFinishDateTime", actualFinishDateTimeValue);
            }
        } catch (JSONException e) {
            // Discards the partly built object, so callers get null instead.
            json = null;
        }
        return json;
    }
}
