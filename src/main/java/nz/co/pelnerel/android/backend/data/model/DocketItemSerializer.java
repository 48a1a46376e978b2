/*
 * Converts DocketItem entities to and from JSON for the boxfit AbstractSerializer base class.
 * Reading goes through merge, which copies each JSON field that is present and not null onto a
 * target item and resolves the docket relation through DocketSerializer. Writing goes through
 * toJson, which emits each non-null field under the same key merge reads. The id type is Void, so
 * every id hook returns null and no stored item is ever found by id. getInstance creates one
 * shared instance on its first call and returns it after that.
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

public final class DocketItemSerializer extends AbstractSerializer<DocketItem, Void> {
    private static DocketItemSerializer instance;

    private DocketItemSerializer() {
    }

    public static DocketItemSerializer getInstance() {
        if (instance == null) {
            instance = new DocketItemSerializer();
        }
        return instance;
    }

    /**
     * Changes target in place. A scalar is set only when its key exists and is not JSON null, so
     * an absent or null key keeps the target's current value. For example,
     * {"unit":null,"weight":2.5} sets weight to 2.5 and leaves unit as it was. id, dirty and
     * delete are never read here.
     */
    protected void merge(Json json, DocketItem target, BoxStore boxStore) {
        // Only presence is checked, unlike the fields below, so an explicit JSON null is still
        // handed to DocketSerializer.serializeRelationship with the key "docket".
        if (json.has("docket")) {
            DocketSerializer serializer = DocketSerializer.getInstance();
            target.docket.setTarget(serializer.serializeRelationship(json, "docket", boxStore));
        }
        if (json.has("guid") && !json.isNull("guid")) {
            target.guid = json.getString("guid");
        }
        if (json.has("docketGuid") && !json.isNull("docketGuid")) {
            target.docketGuid = json.getString("docketGuid");
        }
        if (json.has("quantity") && !json.isNull("quantity")) {
            target.quantity = json.getDouble("quantity");
        }
        if (json.has("unit") && !json.isNull("unit")) {
            target.unit = json.getString("unit");
        }
        if (json.has("code") && !json.isNull("code")) {
            target.code = json.getString("code");
        }
        if (json.has("description") && !json.isNull("description")) {
            target.description = json.getString("description");
        }
        if (json.has("productGuid") && !json.isNull("productGuid")) {
            target.productGuid = json.getString("productGuid");
        }
        if (json.has("pickupSiteCode") && !json.isNull("pickupSiteCode")) {
            target.pickupSiteCode = json.getString("pickupSiteCode");
        }
        if (json.has("deliverySiteCode") && !json.isNull("deliverySiteCode")) {
            target.deliverySiteCode = json.getString("deliverySiteCode");
        }
        if (json.has("name") && !json.isNull("name")) {
            target.name = json.getString("name");
        }
        if (json.has("weight") && !json.isNull("weight")) {
            target.weight = json.getDouble("weight");
        }
        if (json.has("cubic") && !json.isNull("cubic")) {
            target.cubic = json.getDouble("cubic");
        }
    }

    protected Box<DocketItem> getBox(BoxStore boxStore) {
        return boxStore.boxFor(DocketItem.class);
    }

    /**
     * With Void ids these hooks ignore their argument. Each call yields a new empty DocketItem or
     * JSONObject, and the list of existing objects is always empty.
     */
    protected DocketItem createFreshObject(Void id) {
        return new DocketItem();
    }

    protected JSONObject getJSONObject(Void id) {
        return new JSONObject();
    }

    protected List<DocketItem> getExistingObjects(List<Void> ids, BoxStore boxStore) {
        return new ArrayList<>();
    }

    /**
     * Writes one key per non-null field, using the key names merge reads, so the output can be
     * merged back. The docket relation, id, dirty and delete are not written. If any put throws
     * JSONException, the whole result is null rather than a partial object. For example, a NaN or
     * infinite weight makes put throw.
     */
    public JSONObject toJson(DocketItem docketItem) {
        JSONObject json = new JSONObject();
        try {
            if (docketItem.guid != null) {
                json.put("guid", docketItem.guid);
            }
            if (docketItem.docketGuid != null) {
                json.put("docketGuid", docketItem.docketGuid);
            }
            if (docketItem.quantity != null) {
                json.put("quantity", docketItem.quantity);
            }
            if (docketItem.unit != null) {
                json.put("unit", docketItem.unit);
            }
            if (docketItem.code != null) {
                json.put("code", docketItem.code);
            }
            if (docketItem.description != null) {
                json.put("description", docketItem.description);
            }
            if (docketItem.productGuid != null) {
                json.put("productGuid", docketItem.productGuid);
            }
            if (docketItem.pickupSiteCode != null) {
                json.put("pickupSiteCode", docketItem.pickupSiteCode);
            }
            if (docketItem.deliverySiteCode != null) {
                json.put("deliverySiteCode", docketItem.deliverySiteCode);
            }
            if (docketItem.name != null) {
                json.put("name", docketItem.name);
            }
            if (docketItem.weight != null) {
                json.put("weight", docketItem.weight);
            }
            if (docketItem.cubic != null) {
                json.put("cubic", docketItem.cubic);
            }
            return json;
        }
        catch (JSONException e) {
            return null;
        }
    }

    /**
     * Always null, like each getId overload below, because a Void id carries no value that could
     * match a stored item.
     */
    protected DocketItem getExistingObject(Void aLong, BoxStore boxStore) {
        return null;
    }

    protected Void getId(JsonArray jsonArray, int i) {
        return null;
    }

    protected Void getId(Json json, String key) {
        return null;
    }

    protected Void getId(Json json) {
        return null;
    }

    public Void getId(DocketItem object) {
        return null;
    }
}
