/*
 * Maps JSON objects to PoolBooking entities kept in an ObjectBox store, and back, as a boxfit
 * AbstractSerializer subclass. merge copies each present key onto an object that the base class
 * looks up through getExistingObject or builds through createFreshObject. The id-reading methods
 * and getJSONObject supply the keys for those lookups. toJson writes the non-null fields out
 * again, and both date fields go through the TIStringToDateTransformer fetched from
 * TransformersCache in each direction. All callers share one instance, created lazily through
 * getInstance.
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

public final class PoolBookingSerializer extends AbstractSerializer<PoolBooking, Long> {

    private PoolBookingSerializer() {
    }

    /**
     * Set on the first call to getInstance and reused by every call after it.
     */
    private static PoolBookingSerializer instance;

    public static PoolBookingSerializer getInstance() {
        if (instance == null)
            instance = new PoolBookingSerializer();
        return instance;
    }

    @Override
    protected void merge(Json json, PoolBooking obj, BoxStore store) {
        // id, dirty and delete are read whenever their key exists, with no isNull check, unlike
        // the string and date keys.
        if (json.has("id")) obj.id = json.getLong("id");
        // Each string field is overwritten only when its key exists and is not JSON null. Merging
        // {"guid":null} onto a booking therefore keeps its old guid, and there is no way to clear
        // a field through merge.
        if (json.has("guid") && !json.isNull("guid")) obj.guid = json.getString("guid");
        if (json.has("userGuid") && !json.isNull("userGuid")) obj.userGuid = json.getString("userGuid");
        if (json.has("accountGuid") && !json.isNull("accountGuid")) obj.accountGuid = json.getString("accountGuid");
        if (json.has("deviceGuid") && !json.isNull("deviceGuid")) obj.deviceGuid = json.getString("deviceGuid");
        if (json.has("pickupAddressGuid") && !json.isNull("pickupAddressGuid")) obj.pickupAddressGuid = json.getString("pickupAddressGuid");
        if (json.has("pickupAddress") && !json.isNull("pickupAddress")) obj.pickupAddress = json.getString("pickupAddress");
        if (json.has("destinationAddressGuid") && !json.isNull("destinationAddressGuid")) obj.destinationAddressGuid = json.getString("destinationAddressGuid");
        if (json.has("destinationAddress") && !json.isNull("destinationAddress")) obj.destinationAddress = json.getString("destinationAddress");
        if (json.has("dropoffAddressGuid") && !json.isNull("dropoffAddressGuid")) obj.dropoffAddressGuid = json.getString("dropoffAddressGuid");
        if (json.has("dropoffAddress") && !json.isNull("dropoffAddress")) obj.dropoffAddress = json.getString("dropoffAddress");
        if (json.has("statusGuid") && !json.isNull("statusGuid")) obj.statusGuid = json.getString("statusGuid");
        if (json.has("reason") && !json.isNull("reason")) obj.reason = json.getString("reason");

        // The string is parsed by the shared cached transformer. An absent or null key leaves the
        // current date untouched.
        if (json.has("dropoffDateTime") && !json.isNull("dropoffDateTime")) {
            String value = json.getString("dropoffDateTime");
            obj.dropoffDateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class)
                    .transform(value);
        }

        if (json.has("pickupDateTime") && !json.isNull("pickupDateTime")) {
            String value = json.getString("pickupDateTime");
            obj.pickupDateTime = TransformersCache.getTransformer(TIStringToDateTransformer.class)
                    .transform(value);
        }

        if (json.has("dirty")) obj.dirty = json.getBoolean("dirty");
        if (json.has("delete")) obj.delete = json.getBoolean("delete");
    }

    @Override
    protected Box<PoolBooking> getBox(BoxStore store) {
        return store.boxFor(PoolBooking.class);
    }

    /**
     * A null identification leaves id at whatever a new PoolBooking holds, so the store can assign
     * one on the first put.
     */
    @Override
    protected PoolBooking createFreshObject(Long identification) {
        PoolBooking obj = new PoolBooking();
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
    public Long getId(PoolBooking obj) {
        return obj.id;
    }

    /**
     * Builds a minimal {"id": identification} object. If put throws JSONException, the empty
     * object is returned instead.
     */
    @Override
    protected JSONObject getJSONObject(Long identification) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", identification);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    protected PoolBooking getExistingObject(Long identification, BoxStore store) {
        // A null id returns null without touching the box, so the caller falls through to
        // createFreshObject.
        if (identification == null) return null;
        return getBox(store).get(identification);
    }

    /**
     * Hands the whole id list to the box in one batch read.
     */
    @Override
    protected List<PoolBooking> getExistingObjects(List<Long> identifications, BoxStore store) {
        return getBox(store).get(identifications);
    }

    /**
     * Writes every non-null field except id, dirty and delete, which never appear in the output.
     * Any JSONException makes the whole call return null rather than a partly filled object.
     */
    @Override
    public JSONObject toJson(PoolBooking obj) {
        JSONObject jsonObj = new JSONObject();
        try {
            if (obj.guid != null) jsonObj.put("guid", obj.guid);
            if (obj.userGuid != null) jsonObj.put("userGuid", obj.userGuid);
            if (obj.accountGuid != null) jsonObj.put("accountGuid", obj.accountGuid);
            if (obj.deviceGuid != null) jsonObj.put("deviceGuid", obj.deviceGuid);
            if (obj.pickupAddressGuid != null) jsonObj.put("pickupAddressGuid", obj.pickupAddressGuid);
            if (obj.pickupAddress != null) jsonObj.put("pickupAddress", obj.pickupAddress);
            if (obj.destinationAddressGuid != null) jsonObj.put("destinationAddressGuid", obj.destinationAddressGuid);
            if (obj.destinationAddress != null) jsonObj.put("destinationAddress", obj.destinationAddress);
            if (obj.dropoffAddressGuid != null) jsonObj.put("dropoffAddressGuid", obj.dropoffAddressGuid);
            if (obj.dropoffAddress != null) jsonObj.put("dropoffAddress", obj.dropoffAddress);
            if (obj.statusGuid != null) jsonObj.put("statusGuid", obj.statusGuid);
            if (obj.reason != null) jsonObj.put("reason", obj.reason);

            // inverseTransform is called even when the date is null, and the key is written only
            // when it returns a non-null string.
            String pdropoffDateTimeValue = TransformersCache.getTransformer(TIStringToDateTransformer.class)
                    .inverseTransform(obj.dropoffDateTime);
            if (pdropoffDateTimeValue != null) jsonObj.put("dropoffDateTime", pdropoffDateTimeValue);

            String ppickupDateTimeValue = TransformersCache.getTransformer(TIStringToDateTransformer.class)
                    .inverseTransform(obj.pickupDateTime);
            if (ppickupDateTimeValue != null) jsonObj.put("pickupDateTime", ppickupDateTimeValue);
        } catch (JSONException e) {
            return null;
        }
        return jsonObj;
    }

}
