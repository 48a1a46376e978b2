/*
 * Converts between JSON and DocketCharge for Boxfit. merge copies known keys onto a charge and
 * sets its docket from nested JSON through DocketSerializer, and toJson writes the charge's plain
 * fields back out. Ids are typed Void, and every id hook here returns null or an empty list, so
 * this serializer locates no stored DocketCharge by id. One shared instance is reached through
 * getInstance.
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

public final class DocketChargeSerializer extends AbstractSerializer<DocketCharge, Void> {
    private static DocketChargeSerializer instance = null;

    private DocketChargeSerializer() {
    }

    /**
     * The instance is created on the first call and reused afterwards. The private constructor
     * makes this the only way to obtain one.
     */
    public static DocketChargeSerializer getInstance() {
        if (instance == null) {
            instance = new DocketChargeSerializer();
        }

        return instance;
    }

    protected void merge(Json source, DocketCharge destination, BoxStore boxStore) {
        // Unlike the fields below, there is no isNull check here. Whenever the key is present, the
        // target becomes whatever serializeRelationship returns.
        if (source.has("docket")) {
            DocketSerializer docketSerializer = DocketSerializer.getInstance();
            destination.docket.setTarget(docketSerializer.serializeRelationship(source, "docket", boxStore));
        }



        // Each field is copied only when its key is present and not null, so absent or null keys
        // leave the existing value untouched. For example, {"price":3.5} changes price and nothing
        // else.
        if (source.has("guid") && !source.isNull("guid")) {
            destination.guid = source.getString("guid");
        }

        if (source.has("docketGuid") && !source.isNull("docketGuid")) {
            destination.docketGuid = source.getString("docketGuid");
        }

        if (source.has("productGuid") && !source.isNull("productGuid")) {
            destination.productGuid = source.getString("productGuid");
        }

        if (source.has("quantity") && !source.isNull("quantity")) {
            destination.quantity = source.getDouble("quantity");
        }

        if (source.has("code") && !source.isNull("code")) {
            destination.code = source.getString("code");
        }

        if (source.has("name") && !source.isNull("name")) {
            destination.name = source.getString("name");
        }

        if (source.has("description") && !source.isNull("description")) {
            destination.description = source.getString("description");
        }

        if (source.has("price") && !source.isNull("price")) {
            destination.price = source.getDouble("price");
        }
    }

    protected Box<DocketCharge> getBox(BoxStore boxStore) {
        return boxStore.boxFor(DocketCharge.class);
    }

    /**
     * The Void id is ignored, so every call yields a new charge whose id is null until it is put.
     */
    protected DocketCharge createFreshObject(Void id) {
        return new DocketCharge();
    }

    protected JSONObject getJSONObject(Void aVoid) {
        return new JSONObject();
    }

    /**
     * Always returns an empty list, in keeping with the Void id scheme and with getExistingObject
     * returning null.
     */
    protected List<DocketCharge> getExistingObjects(List<Void> ids, BoxStore boxStore) {
        return new ArrayList<>();
    }

    /**
     * Only non-null fields are written, and id, dirty, delete and the docket link are never
     * emitted. A charge holding only guid "a" and price 2.5 yields {"guid":"a","price":2.5}.
     */
    @Override
    public JSONObject toJson(DocketCharge docketCharge) {

        JSONObject json = new JSONObject();

        try {

            if (docketCharge.guid != null) {
                json.put("guid", docketCharge.guid);
            }

            if (docketCharge.docketGuid != null) {
                json.put("docketGuid", docketCharge.docketGuid);
            }

            if (docketCharge.productGuid != null) {
                json.put("productGuid", docketCharge.productGuid);
            }

            if (docketCharge.quantity != null) {
                json.put("quantity", docketCharge.quantity);
            }

            if (docketCharge.code != null) {
                json.put("code", docketCharge.code);
            }

            if (docketCharge.name != null) {
                json.put("name", docketCharge.name);
            }

            if (docketCharge.description != null) {
                json.put("description", docketCharge.description);
            }

            if (docketCharge.price != null) {
                json.put("price", docketCharge.price);
            }

        } catch (JSONException e) {
            // On JSONException the method returns null rather than a partial object, so callers
            // must handle a null result.
            return null;
        }

        return json;
    }

    @Override
    protected DocketCharge getExistingObject(Void id, BoxStore boxStore) {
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
    protected Void getId(JsonArray jsonArray, int index) {
        return null;
    }

    @Override
    public Void getId(DocketCharge docketCharge) {
        return null;
    }
}
