/*
 * Converts DocketGroup to and from JSON through the boxfit serializer base. It handles only the
 * docketList field and delegates each docket to DocketSerializer. A DocketGroup has no JSON key:
 * every getId returns null, lookups report no stored groups, and createFreshObject supplies new
 * instances.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DocketGroupSerializer extends AbstractSerializer<DocketGroup, Void> {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static DocketGroupSerializer instance;

    private DocketGroupSerializer() { }

    public static DocketGroupSerializer getInstance() {
        if (instance == null) {
            instance = new DocketGroupSerializer();
        }
        return instance;
    }

    @Override
    protected void merge(Json json, DocketGroup object, BoxStore boxStore) {
        // An absent key leaves the current list untouched. A present key clears it, and a null
        // array then leaves it empty.
        if (json.has("docketList")) {
            JSONArray docketListJsonArray = json.getJSONArray("docketList");
            object.docketList.clear();
            if (docketListJsonArray != null) {
                final List<Docket> deserialized =
                        DocketSerializer.getInstance().fromJson(docketListJsonArray, boxStore);
                object.docketList.addAll(deserialized);
            }
        }
    }

    @Override
    protected Box<DocketGroup> getBox(BoxStore boxStore) {
        return boxStore.boxFor(DocketGroup.class);
    }

    @Override
    protected DocketGroup createFreshObject(Void id) {
        return new DocketGroup();
    }

    @Override
    protected JSONObject getJSONObject(Void key) {
        return new JSONObject();
    }

    @Override
    protected List<DocketGroup> getExistingObjects(List<Void> ids, BoxStore boxStore) {
        return new ArrayList<>();
    }

    @Override
    protected DocketGroup getExistingObject(Void id, BoxStore boxStore) {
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
    protected Void getId(JsonArray jsonArray, int position) {
        return null;
    }

    @Override
    public Void getId(DocketGroup object) {
        return null;
    }

    @Override
    public JSONObject toJson(DocketGroup object) {
        JSONObject json = new JSONObject();
        try {
            // A null list is left out of the output. A JSONException makes the whole result null
            // rather than being thrown.
            if (object.docketList != null) {
                json.put("docketList",
                        DocketSerializer.getInstance().toJson(object.docketList));
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

}
