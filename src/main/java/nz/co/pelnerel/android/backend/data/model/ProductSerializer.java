/*
 * Converts between JSON and Product entities stored in ObjectBox for the boxfit serializer
 * framework. It has the same layout as PoolBookingSerializer: merge copies keys onto an object
 * looked up by id, the getId overloads read ids from JSON, and toJson writes fields back. It does
 * no null filtering on input and applies no value transformers. A single instance is created
 * lazily.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.serializers.AbstractSerializer;
import com.manuege.boxfit.utils.Json;
import com.manuege.boxfit.utils.JsonArray;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductSerializer extends AbstractSerializer<Product, Long> {

    private ProductSerializer() {
    }

    private static ProductSerializer instance;

    public static ProductSerializer getInstance() {
        // Created on the first call and shared afterwards.
        if (instance == null) instance = new ProductSerializer();
        return instance;
    }

    @Override
    protected void merge(Json json, Product obj, BoxStore store) {
        // Every key is read as soon as it is present, with no isNull check. Presence alone decides
        // whether a field is overwritten, and absent keys keep the object's current values.
        if (json.has("id")) obj.id = json.getLong("id");
        if (json.has("accountGuid")) obj.accountGuid = json.getString("accountGuid");
        if (json.has("guid")) obj.guid = json.getString("guid");
        if (json.has("code")) obj.code = json.getString("code");
        if (json.has("name")) obj.name = json.getString("name");
        // price is read with getDouble into the boxed Double field.
        if (json.has("price")) obj.price = json.getDouble("price");
        if (json.has("productType")) obj.productType = json.getString("productType");
        if (json.has("typeGuid")) obj.typeGuid = json.getString("typeGuid");
        if (json.has("isMobile")) obj.isMobile = json.getBoolean("isMobile");
        if (json.has("isItem")) obj.isItem = json.getBoolean("isItem");
        if (json.has("isCharge")) obj.isCharge = json.getBoolean("isCharge");
        if (json.has("isMaterial")) obj.isMaterial = json.getBoolean("isMaterial");
    }

    @Override
    protected Box<Product> getBox(BoxStore store) {
        return store.boxFor(Product.class);
    }

    @Override
    protected Product createFreshObject(Long identification) {
        // A null identification leaves the id at a new Product's default.
        Product obj = new Product();
        if (identification != null) obj.id = identification;
        return obj;
    }

    @Override
    protected Long getId(Json json) {
        return json.getLong("id");
    }

    @Override
    protected Long getId(Json json, String key) {
        return json.getLong(key);
    }

    @Override
    protected Long getId(JsonArray json, int index) {
        return json.getLong(index);
    }

    @Override
    public Long getId(Product obj) {
        return obj.id;
    }

    @Override
    protected JSONObject getJSONObject(Long identification) {
        // Returns {"id": identification}, or an empty object if put throws JSONException.
        JSONObject json = new JSONObject();
        try {
            json.put("id", identification);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    protected Product getExistingObject(Long identification, BoxStore store) {
        // A null id yields null straight away, without a box read.
        if (identification == null) return null;
        return getBox(store).get(identification);
    }

    @Override
    protected List<Product> getExistingObjects(List<Long> identifications, BoxStore store) {
        return getBox(store).get(identifications);
    }

    @Override
    public JSONObject toJson(Product obj) {
        // id is never written. Fields that are null are skipped, so a product with only a name
        // yields {"name": ...}.
        JSONObject jsonObj = new JSONObject();
        try {
            if (obj.accountGuid != null) jsonObj.put("accountGuid", obj.accountGuid);
            if (obj.guid != null) jsonObj.put("guid", obj.guid);
            if (obj.code != null) jsonObj.put("code", obj.code);
            if (obj.name != null) jsonObj.put("name", obj.name);
            if (obj.price != null) jsonObj.put("price", obj.price);
            if (obj.productType != null) jsonObj.put("productType", obj.productType);
            if (obj.typeGuid != null) jsonObj.put("typeGuid", obj.typeGuid);
            if (obj.isMobile != null) jsonObj.put("isMobile", obj.isMobile);
            if (obj.isItem != null) jsonObj.put("isItem", obj.isItem);
            if (obj.isCharge != null) jsonObj.put("isCharge", obj.isCharge);
            if (obj.isMaterial != null) jsonObj.put("isMaterial", obj.isMaterial);
        } catch (JSONException e) {
            // Any JSONException discards the partial object and returns null.
            return null;
        }
        return jsonObj;
    }

}
