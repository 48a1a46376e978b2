/*
 * Maps between JSON and Coordinates by supplying the hooks that boxfit's AbstractSerializer
 * declares. merge copies only the keys present onto a given object. It turns dateTime text into a
 * Date through TIStringToDateTransformer and resolves survey through SurveySerializer. The id
 * hooks read ids from JSON, and the lookups fetch stored objects from the Coordinates box. toJson
 * works in the other direction but writes neither id nor survey, and one instance, created on the
 * first getInstance call, is reused.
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

public final class CoordinatesSerializer extends AbstractSerializer<Coordinates,Long> {

    private static CoordinatesSerializer instance;

    private CoordinatesSerializer() {
    }

    public static CoordinatesSerializer getInstance()
    {
        // Created on the first call, then returned on every later call.
        if (instance == null)
            instance = new CoordinatesSerializer();

        return instance;
    }

    /**
     * Keys absent from the JSON leave the destination's current values in place, and six of the
     * nine keys also skip an explicit JSON null. Merging {"latitude": 1.5} into a stored object
     * therefore changes only latitude.
     */
    @Override
    protected void merge(final Json json, final Coordinates destination, final BoxStore boxStore) {

        // ID
        if (json.has("id")) {
            destination.id = json.getLong("id");
        }

        // Guid
        if (json.has("guid") && !json.isNull("guid")) {
            destination.guid = json.getString("guid");
        }

        // DateTime
        if (json.has("dateTime")) {
            String source = json.getString("dateTime");
            // The text is parsed by the cached TIStringToDateTransformer, and toJson uses the same
            // transformer's inverseTransform for the reverse direction.
            destination.dateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class).transform(source);
        }

        // Altitude
        if (json.has("altitude") && !json.isNull("altitude")) {
            destination.altitude = json.getDouble("altitude");
        }

        // Latitude
        if (json.has("latitude") && !json.isNull("latitude")) {
            destination.latitude = json.getDouble("latitude");
        }

        // Longitude
        if (json.has("longitude") && !json.isNull("longitude")) {
            destination.longitude = json.getDouble("longitude");
        }

        // IncludeInPolygon
        if (json.has("includeInPolygon") && !json.isNull("includeInPolygon")) {
            destination.includeInPolygon = json.getBoolean("includeInPolygon");
        }

        // SurveyGuid
        if (json.has("surveyGuid") && !json.isNull("surveyGuid")) {
            destination.surveyGuid = json.getString("surveyGuid");
        }

        // Survey
        if (json.has("survey")) {
            SurveySerializer survey = SurveySerializer.getInstance();
            // SurveySerializer produces the Survey, which becomes the ToOne target.
            // CoordinatesCursor.put stores that Survey first if it still needs saving.
            destination.survey.setTarget(survey.serializeRelationship(json, "survey", boxStore));
        }

    }

    @Override
    protected Box<Coordinates> getBox(BoxStore store) {
        return store.boxFor(Coordinates.class);
    }

    @Override
    protected Coordinates createFreshObject(final Long id) {
        // A null id leaves destination.id null, which the cursor writes as 0 so that the store
        // assigns a fresh id.
        final Coordinates destination = new Coordinates();

        if (id != null)
            destination.id = id;

        return destination;
    }

    @Override
    protected Long getId(final Json json) {
        // Reads the id from the "id" key, which is the same key merge copies into the object and
        // getJSONObject writes.
        return json.getLong("id");
    }

    @Override
    protected Long getId(final Json json, final String key) {
        return json.getLong(key);
    }

    @Override
    protected Long getId(final JsonArray jsonArray, final int index) {
        return jsonArray.getLong(index);
    }

    @Override
    public Long getId(final Coordinates object) {
        return object.id;
    }

    @Override
    protected JSONObject getJSONObject(final Long id) {
        JSONObject jsonObject = new JSONObject();

        try {
            // Wraps a bare id as a JSON object, so id 7 becomes {"id":7}. A JSONException is
            // ignored, which leaves the object empty.
            jsonObject.put("id", id);
        } catch (JSONException ignored) {
        }

        return jsonObject;
    }

    @Override
    protected Coordinates getExistingObject(Long id, BoxStore boxStore) {
        // A null id returns null without opening the box.
        if (id == null) {
            return null;
        }
        return getBox(boxStore).get(id);
    }

    @Override
    protected List<Coordinates> getExistingObjects(List<Long> ids, BoxStore boxStore) {
        return getBox(boxStore).get(ids);
    }

    @Override
    public JSONObject toJson(final Coordinates source) {
        // Only non-null fields are written, and id and survey are always left out. If any put
        // throws, the method returns null rather than a partly filled object.
        JSONObject jsonObject = new JSONObject();

        try {

            // Guid
            if (source.guid != null) {
                jsonObject.put("guid", source.guid);
            }

            // DateTime
            String sourceDateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class).inverseTransform(source.dateTime);
            if (sourceDateTime != null) {
                jsonObject.put("dateTime", sourceDateTime);
            }

            // Altitude
            if (source.altitude != null) {
                jsonObject.put("altitude", source.altitude);
            }

            // Latitude
            if (source.latitude != null) {
                jsonObject.put("latitude", source.latitude);
            }

            // Longitude
            if (source.longitude != null) {
                jsonObject.put("longitude", source.longitude);
            }

            // IncludeInPolygon
            if (source.includeInPolygon != null) {
                jsonObject.put("includeInPolygon", source.includeInPolygon);
            }

            // SurveyGuid
            if (source.surveyGuid != null) {
                jsonObject.put("surveyGuid", source.surveyGuid);
            }

        } catch (JSONException ignored) {
            return null;
        }

        return jsonObject;
    }

}
