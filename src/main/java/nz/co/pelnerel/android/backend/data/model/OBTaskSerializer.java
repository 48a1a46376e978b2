/*
 * Converts OBTask objects to and from JSON for Boxfit. merge copies each of nine string or integer
 * fields from the incoming Json only when the key is present and not null, so missing keys keep
 * the task's current values. toJson writes the same nine fields and skips nulls. id, dirty and
 * delete are neither read nor written, and because the identifier type is Void, every id hook
 * returns null and the lookup hooks return no stored task.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class OBTaskSerializer
        extends AbstractSerializer<OBTask, Void> {

    private static OBTaskSerializer instance;

    private OBTaskSerializer() {
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static OBTaskSerializer getInstance() {
        if (instance == null) {
            instance = new OBTaskSerializer();
        }
        return instance;
    }

    @Override
    protected void merge(Json json, OBTask obTask, BoxStore boxStore) {
        // Both checks are needed: a present key that holds JSON null is skipped, so it cannot
        // clear a value already on the task.
        if (json.has("guid") && !json.isNull("guid")) {
            obTask.guid = json.getString("guid");
        }
        if (json.has("notes") && !json.isNull("notes")) {
            obTask.notes = json.getString("notes");
        }
        if (json.has("name") && !json.isNull("name")) {
            obTask.name = json.getString("name");
        }
        if (json.has("code") && !json.isNull("code")) {
            obTask.code = json.getString("code");
        }
        // duration is the one field read with getInt, into the Integer field; the other eight are
        // strings.
        if (json.has("duration") && !json.isNull("duration")) {
            obTask.duration = json.getInt("duration");
        }
        if (json.has("deviceGuid") && !json.isNull("deviceGuid")) {
            obTask.deviceGuid = json.getString("deviceGuid");
        }
        if (json.has("resourceTypeGuid") && !json.isNull("resourceTypeGuid")) {
            obTask.resourceTypeGuid = json.getString("resourceTypeGuid");
        }
        if (json.has("trailerDeviceGuid") && !json.isNull("trailerDeviceGuid")) {
            obTask.trailerDeviceGuid = json.getString("trailerDeviceGuid");
        }
        if (json.has("userGuid") && !json.isNull("userGuid")) {
            obTask.userGuid = json.getString("userGuid");
        }
    }

    @Override
    protected Box<OBTask> getBox(BoxStore boxStore) {
        // Returns the ObjectBox box for OBTask from the given store.
        return boxStore.boxFor(OBTask.class);
    }

    @Override
    protected OBTask createFreshObject(Void id) {
        return new OBTask();
    }

    @Override
    protected OBTask getExistingObject(Void id, BoxStore boxStore) {
        return null;
    }

    @Override
    public Void getId(OBTask obTask) {
        return null;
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
    protected Void getId(JsonArray jsonArray, int pos) {
        return null;
    }

    @Override
    protected JSONObject getJSONObject(Void id) {
        // With no id to look anything up by, this returns a new empty JSONObject.
        return new JSONObject();
    }

    @Override
    protected List<OBTask> getExistingObjects(List<Void> ids, BoxStore boxStore) {
        // Returns a new empty list whatever ids are passed.
        return new ArrayList<>();
    }

    @Override
    public JSONObject toJson(OBTask obJob) {
        // Keys are added only for non-null fields, so a task whose nine fields are all null yields
        // an empty object {}.
        JSONObject jsonObject = new JSONObject();
        try {
            if (obJob.guid != null) {
                jsonObject.put("guid", obJob.guid);
            }
            if (obJob.notes != null) {
                jsonObject.put("notes", obJob.notes);
            }
            if (obJob.name != null) {
                jsonObject.put("name", obJob.name);
            }
            if (obJob.code != null) {
                jsonObject.put("code", obJob.code);
            }
            if (obJob.duration != null) {
                jsonObject.put("duration", obJob.duration);
            }
            if (obJob.deviceGuid != null) {
                jsonObject.put("deviceGuid", obJob.deviceGuid);
            }
            if (obJob.resourceTypeGuid != null) {
                jsonObject.put("resourceTypeGuid", obJob.resourceTypeGuid);
            }
            if (obJob.trailerDeviceGuid != null) {
                jsonObject.put("trailerDeviceGuid", obJob.trailerDeviceGuid);
            }
            if (obJob.userGuid != null) {
                jsonObject.put("userGuid", obJob.userGuid);
            }
            return jsonObject;
        } catch (JSONException exc) {
            // A JSONException from put is swallowed and null is returned, so callers must handle a
            // null result.
            return null;
        }
    }

}
