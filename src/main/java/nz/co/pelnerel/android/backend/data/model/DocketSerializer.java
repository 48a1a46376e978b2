/*
 * Converts Docket entities to and from JSON for an ObjectBox-backed store through the boxfit
 * serializer base class. The id type is Void, and every id hook returns null, an empty list or an
 * empty object, so stored Dockets are never matched and createFreshObject is the only source of
 * Docket instances here. merge copies the scalar keys it finds onto the entity, then hands the
 * docketGroup relation and the item, charge and photo arrays to the singletons of their own
 * serializers, passing the same BoxStore along. toJson goes the other way: it writes non-null
 * fields, the five required flags and the item and charge lists, and returns null if any put
 * fails.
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

/**
 * Stateless apart from its lazily created singleton, so one instance serves every caller; the
 * nested serializers are reached the same way, through their own getInstance methods.
 */
public final class DocketSerializer extends AbstractSerializer<Docket, Void> {

    /**
     * Null until the first getInstance call, then the same object for the life of the process.
     */
    private static DocketSerializer instance;

    private DocketSerializer() {
    }

    public static DocketSerializer getInstance() {
        if (instance == null) {
            instance = new DocketSerializer();
        }
        return instance;
    }

    @Override
    protected Docket createFreshObject(Void id) {
        // A blank Docket with its default field values; merge fills in whatever the incoming JSON
        // supplies.
        return new Docket();
    }

    @Override
    protected List<Docket> getExistingObjects(List<Void> ids, BoxStore boxStore) {
        // Existing records are never looked up; every docket is treated as new
        return new ArrayList<>();
    }

    @Override
    protected Docket getExistingObject(Void id, BoxStore boxStore) {
        // Returning null reports that no stored Docket matches, which agrees with the Void id that
        // carries no identity.
        return null;
    }

    @Override
    protected Box<Docket> getBox(BoxStore boxStore) {
        // Gives the base class the ObjectBox Box for Docket in the store that was passed in, the
        // same store that merge hands to the nested serializers.
        return boxStore.boxFor(Docket.class);
    }

    @Override
    protected void merge(Json json, Docket entity, BoxStore boxStore) {
        // Each block only assigns when its key is present, so an absent key leaves the entity's
        // current value untouched. These first six keys are read whenever they are present, with
        // no isNull guard of the kind the keys from guid onward use.
        if (json.has("dirty")) {
            entity.dirty = json.getBoolean("dirty");
        }
        if (json.has("delete")) {
            entity.delete = json.getBoolean("delete");
        }
        if (json.has("contactName")) {
            entity.contactName = json.getString("contactName");
        }
        if (json.has("displayType")) {
            entity.displayType = json.getString("displayType");
        }
        if (json.has("distanceFromCurrent")) {
            entity.distanceFromCurrent = json.getDouble("distanceFromCurrent");
        }
        if (json.has("distanceFromLast")) {
            entity.distanceFromLast = json.getDouble("distanceFromLast");
        }
        // From here on, a key whose value is JSON null is skipped rather than written, so null
        // never clears a field. For example, {"guid": null} leaves an existing entity.guid as it
        // was, exactly as if the key were missing.
        if (json.has("guid") && !json.isNull("guid")) {
            entity.guid = json.getString("guid");
        }
        if (json.has("accountGuid") && !json.isNull("accountGuid")) {
            entity.accountGuid = json.getString("accountGuid");
        }
        if (json.has("userGuid") && !json.isNull("userGuid")) {
            entity.userGuid = json.getString("userGuid");
        }
        if (json.has("deviceGuid") && !json.isNull("deviceGuid")) {
            entity.deviceGuid = json.getString("deviceGuid");
        }
        if (json.has("jobGuid") && !json.isNull("jobGuid")) {
            entity.jobGuid = json.getString("jobGuid");
        }
        if (json.has("runGuid") && !json.isNull("runGuid")) {
            entity.runGuid = json.getString("runGuid");
        }
        if (json.has("number") && !json.isNull("number")) {
            entity.number = json.getString("number");
        }
        if (json.has("reference") && !json.isNull("reference")) {
            entity.reference = json.getString("reference");
        }
        if (json.has("name") && !json.isNull("name")) {
            entity.name = json.getString("name");
        }
        if (json.has("status") && !json.isNull("status")) {
            entity.status = json.getString("status");
        }
        if (json.has("trailerDeviceGuid") && !json.isNull("trailerDeviceGuid")) {
            entity.trailerDeviceGuid = json.getString("trailerDeviceGuid");
        }
        // grossWeight is read whenever the key is present, without the isNull guard that
        // tareWeight and netWeight have just below.
        if (json.has("grossWeight")) {
            entity.grossWeight = json.getDouble("grossWeight");
        }
        if (json.has("tareWeight") && !json.isNull("tareWeight")) {
            entity.tareWeight = json.getDouble("tareWeight");
        }
        if (json.has("netWeight") && !json.isNull("netWeight")) {
            entity.netWeight = json.getDouble("netWeight");
        }
        if (json.has("pickupPlaceGuid") && !json.isNull("pickupPlaceGuid")) {
            entity.pickupPlaceGuid = json.getString("pickupPlaceGuid");
        }
        if (json.has("pickupAddress") && !json.isNull("pickupAddress")) {
            entity.pickupAddress = json.getString("pickupAddress");
        }
        if (json.has("pickupSiteCode") && !json.isNull("pickupSiteCode")) {
            entity.pickupSiteCode = json.getString("pickupSiteCode");
        }
        if (json.has("pickupLatitude") && !json.isNull("pickupLatitude")) {
            entity.pickupLatitude = json.getDouble("pickupLatitude");
        }
        if (json.has("pickupLongitude") && !json.isNull("pickupLongitude")) {
            entity.pickupLongitude = json.getDouble("pickupLongitude");
        }
        if (json.has("pickupAltitude") && !json.isNull("pickupAltitude")) {
            entity.pickupAltitude = json.getDouble("pickupAltitude");
        }
        if (json.has("deliveryPlaceGuid") && !json.isNull("deliveryPlaceGuid")) {
            entity.deliveryPlaceGuid = json.getString("deliveryPlaceGuid");
        }
        if (json.has("deliveryAddress") && !json.isNull("deliveryAddress")) {
            entity.deliveryAddress = json.getString("deliveryAddress");
        }
        if (json.has("deliverySiteCode") && !json.isNull("deliverySiteCode")) {
            entity.deliverySiteCode = json.getString("deliverySiteCode");
        }
        if (json.has("rego") && !json.isNull("rego")) {
            entity.rego = json.getString("rego");
        }
        if (json.has("deliveryLatitude") && !json.isNull("deliveryLatitude")) {
            entity.deliveryLatitude = json.getDouble("deliveryLatitude");
        }
        if (json.has("deliveryLongitude") && !json.isNull("deliveryLongitude")) {
            entity.deliveryLongitude = json.getDouble("deliveryLongitude");
        }
        if (json.has("deliveryAltitude") && !json.isNull("deliveryAltitude")) {
            entity.deliveryAltitude = json.getDouble("deliveryAltitude");
        }
        if (json.has("temperature") && !json.isNull("temperature")) {
            entity.temperature = json.getDouble("temperature");
        }
        if (json.has("actualPickupDateTime") && !json.isNull("actualPickupDateTime")) {
            entity.actualPickupDateTime = json.getString("actualPickupDateTime");
        }
        if (json.has("actualDeliveryDateTime") && !json.isNull("actualDeliveryDateTime")) {
            entity.actualDeliveryDateTime = json.getString("actualDeliveryDateTime");
        }
        if (json.has("pickupDateTime") && !json.isNull("pickupDateTime")) {
            entity.pickupDateTime = json.getString("pickupDateTime");
        }
        if (json.has("deliveryDateTime") && !json.isNull("deliveryDateTime")) {
            entity.deliveryDateTime = json.getString("deliveryDateTime");
        }
        if (json.has("notes") && !json.isNull("notes")) {
            entity.notes = json.getString("notes");
        }
        if (json.has("deleted") && !json.isNull("deleted")) {
            // deleted is a separate key and field from the delete flag read near the top of merge;
            // the two are set independently.
            entity.deleted = json.getBoolean("deleted");
        }
        if (json.has("customerCode") && !json.isNull("customerCode")) {
            entity.customerCode = json.getString("customerCode");
        }
        if (json.has("customerName") && !json.isNull("customerName")) {
            entity.customerName = json.getString("customerName");
        }
        if (json.has("instruction") && !json.isNull("instruction")) {
            entity.instruction = json.getString("instruction");
        }
        if (json.has("customerPlaceGuid") && !json.isNull("customerPlaceGuid")) {
            entity.customerPlaceGuid = json.getString("customerPlaceGuid");
        }
        if (json.has("type") && !json.isNull("type")) {
            entity.type = json.getString("type");
        }
        // The key is spelled with a capital P, matching both the field name and the key toJson
        // writes. Renaming any one of the three breaks the round trip for this flag.
        if (json.has("PaymentRequired") && !json.isNull("PaymentRequired")) {
            entity.PaymentRequired = json.getBoolean("PaymentRequired");
        }
        if (json.has("isTemperatureRequired") && !json.isNull("isTemperatureRequired")) {
            entity.isTemperatureRequired = json.getBoolean("isTemperatureRequired");
        }
        if (json.has("isSignatureRequired") && !json.isNull("isSignatureRequired")) {
            entity.isSignatureRequired = json.getBoolean("isSignatureRequired");
        }
        if (json.has("deliverySignatureRequired") && !json.isNull("deliverySignatureRequired")) {
            entity.deliverySignatureRequired = json.getBoolean("deliverySignatureRequired");
        }
        if (json.has("pickupSignatureRequired") && !json.isNull("pickupSignatureRequired")) {
            entity.pickupSignatureRequired = json.getBoolean("pickupSignatureRequired");
        }
        if (json.has("reasonGuid") && !json.isNull("reasonGuid")) {
            entity.reasonGuid = json.getString("reasonGuid");
        }
        if (json.has("reasonOther") && !json.isNull("reasonOther")) {
            entity.reasonOther = json.getString("reasonOther");
        }
        if (json.has("carrierAddress") && !json.isNull("carrierAddress")) {
            entity.carrierAddress = json.getString("carrierAddress");
        }
        if (json.has("carrierPlaceGuid") && !json.isNull("carrierPlaceGuid")) {
            entity.carrierPlaceGuid = json.getString("carrierPlaceGuid");
        }

        // The presence of the key alone triggers this, even when its value is null.
        // DocketGroupSerializer reads the docketGroup key from the same json and store itself, and
        // whatever it returns becomes the target of the entity's to-one relation.
        if (json.has("docketGroup")) {
            DocketGroupSerializer serializer = DocketGroupSerializer.getInstance();
            entity.docketGroup.setTarget(serializer.serializeRelationship(json, "docketGroup", boxStore));
        }

        // The item relation is replaced, not merged: it is cleared, then refilled from
        // DocketItemSerializer in the order of the array. For example, a docket holding 3 items
        // that receives a 2-element docketItemList ends up with exactly those 2 items. A missing
        // or null key leaves the current items in place.
        if (json.has("docketItemList") && !json.isNull("docketItemList")) {
            org.json.JSONArray docketItems = json.getJSONArray("docketItemList");
            entity.docketItemList.clear();
            if (docketItems != null) {
                List<DocketItem> docketItemsList = DocketItemSerializer.getInstance().fromJson(docketItems, boxStore);
                entity.docketItemList.addAll(docketItemsList);
            }
        }

        // Same replace-whole-list rule as the items, applied to the charges through
        // DocketChargeSerializer. A missing or null key keeps the charges already on the entity.
        if (json.has("docketChargeList") && !json.isNull("docketChargeList")) {
            org.json.JSONArray docketCharges = json.getJSONArray("docketChargeList");
            entity.docketChargeList.clear();
            if (docketCharges != null) {
                List<DocketCharge> docketChargesList = DocketChargeSerializer.getInstance().fromJson(docketCharges, boxStore);
                entity.docketChargeList.addAll(docketChargesList);
            }

        }

        // Unlike the item and charge keys, this check has no isNull guard. toJson writes no
        // docketPhotoList, so photos only arrive through merge and never leave through this
        // serializer.
        if (json.has("docketPhotoList")) {
            org.json.JSONArray arr = json.getJSONArray("docketPhotoList");
            entity.docketPhotoList.clear();
            if (arr != null) {
                List<DocketPhoto> docketItemsList = DocketPhotoSerializer.getInstance().fromJson(arr, boxStore);
                entity.docketPhotoList.addAll(docketItemsList);
            }
        }

    }

    @Override
    protected Void getId(Json json, String prefix) {
        return null;
    }

    @Override
    protected Void getId(Json json) {
        return null;
    }

    @Override
    protected Void getId(JsonArray jsonArray, int index) {
        return null;
    }

    @Override
    public Void getId(Docket entity) {
        return null;
    }

    @Override
    protected JSONObject getJSONObject(Void id) {
        // Returns an empty object whatever id is passed in, since a Void id has nothing to look
        // up.
        return new JSONObject();
    }

    @Override
    public JSONObject toJson(Docket entity) {
        JSONObject docketJson = new JSONObject();
        // Any JSONException from a put aborts the whole conversion, and the caller gets null
        // rather than a partial object. org.json rejects non-finite numbers, so for example a
        // temperature of NaN makes the entire docket come back as null.
        try {
            if (entity.guid != null) {
                docketJson.put("guid", entity.guid);
            }
            if (entity.accountGuid != null) {
                docketJson.put("accountGuid", entity.accountGuid);
            }
            if (entity.userGuid != null) {
                docketJson.put("userGuid", entity.userGuid);
            }
            if (entity.deviceGuid != null) {
                docketJson.put("deviceGuid", entity.deviceGuid);
            }
            if (entity.jobGuid != null) {
                docketJson.put("jobGuid", entity.jobGuid);
            }
            if (entity.runGuid != null) {
                docketJson.put("runGuid", entity.runGuid);
            }
            if (entity.number != null) {
                docketJson.put("number", entity.number);
            }
            if (entity.reference != null) {
                docketJson.put("reference", entity.reference);
            }
            if (entity.name != null) {
                docketJson.put("name", entity.name);
            }
            if (entity.status != null) {
                docketJson.put("status", entity.status);
            }
            if (entity.trailerDeviceGuid != null) {
                docketJson.put("trailerDeviceGuid", entity.trailerDeviceGuid);
            }
            if (entity.grossWeight != null) {
                docketJson.put("grossWeight", entity.grossWeight);
            }
            if (entity.tareWeight != null) {
                docketJson.put("tareWeight", entity.tareWeight);
            }
            if (entity.netWeight != null) {
                docketJson.put("netWeight", entity.netWeight);
            }
            if (entity.pickupPlaceGuid != null) {
                docketJson.put("pickupPlaceGuid", entity.pickupPlaceGuid);
            }
            if (entity.pickupAddress != null) {
                docketJson.put("pickupAddress", entity.pickupAddress);
            }
            if (entity.pickupSiteCode != null) {
                docketJson.put("pickupSiteCode", entity.pickupSiteCode);
            }
            if (entity.pickupLatitude != null) {
                docketJson.put("pickupLatitude", entity.pickupLatitude);
            }
            if (entity.pickupLongitude != null) {
                docketJson.put("pickupLongitude", entity.pickupLongitude);
            }
            if (entity.pickupAltitude != null) {
                docketJson.put("pickupAltitude", entity.pickupAltitude);
            }
            if (entity.deliveryPlaceGuid != null) {
                docketJson.put("deliveryPlaceGuid", entity.deliveryPlaceGuid);
            }
            if (entity.deliveryAddress != null) {
                docketJson.put("deliveryAddress", entity.deliveryAddress);
            }
            if (entity.deliverySiteCode != null) {
                docketJson.put("deliverySiteCode", entity.deliverySiteCode);
            }
            if (entity.rego != null) {
                docketJson.put("rego", entity.rego);
            }
            if (entity.deliveryLatitude != null) {
                docketJson.put("deliveryLatitude", entity.deliveryLatitude);
            }
            if (entity.deliveryLongitude != null) {
                docketJson.put("deliveryLongitude", entity.deliveryLongitude);
            }
            if (entity.deliveryAltitude != null) {
                docketJson.put("deliveryAltitude", entity.deliveryAltitude);
            }
            if (entity.temperature != null) {
                docketJson.put("temperature", entity.temperature);
            }
            if (entity.actualPickupDateTime != null) {
                docketJson.put("actualPickupDateTime", entity.actualPickupDateTime);
            }
            if (entity.actualDeliveryDateTime != null) {
                docketJson.put("actualDeliveryDateTime", entity.actualDeliveryDateTime);
            }
            if (entity.pickupDateTime != null) {
                docketJson.put("pickupDateTime", entity.pickupDateTime);
            }
            if (entity.deliveryDateTime != null) {
                docketJson.put("deliveryDateTime", entity.deliveryDateTime);
            }
            if (entity.notes != null) {
                docketJson.put("notes", entity.notes);
            }
            if (entity.deleted != null) {
                docketJson.put("deleted", entity.deleted);
            }
            if (entity.customerCode != null) {
                docketJson.put("customerCode", entity.customerCode);
            }
            if (entity.customerName != null) {
                docketJson.put("customerName", entity.customerName);
            }
            if (entity.instruction != null) {
                docketJson.put("instruction", entity.instruction);
            }
            if (entity.customerPlaceGuid != null) {
                docketJson.put("customerPlaceGuid", entity.customerPlaceGuid);
            }
            if (entity.type != null) {
                docketJson.put("type", entity.type);
            }
            // These five flags are written without the null check used for the fields around them.
            // This keeps the key names and the capital P in step with what merge reads.
            docketJson.put("PaymentRequired", entity.PaymentRequired);
            docketJson.put("isTemperatureRequired", entity.isTemperatureRequired);
            docketJson.put("isSignatureRequired", entity.isSignatureRequired);
            docketJson.put("deliverySignatureRequired", entity.deliverySignatureRequired);
            docketJson.put("pickupSignatureRequired", entity.pickupSignatureRequired);
            if (entity.reasonGuid != null) {
                docketJson.put("reasonGuid", entity.reasonGuid);
            }
            if (entity.reasonOther != null) {
                docketJson.put("reasonOther", entity.reasonOther);
            }
            if (entity.carrierAddress != null) {
                docketJson.put("carrierAddress", entity.carrierAddress);
            }
            if (entity.carrierPlaceGuid != null) {
                docketJson.put("carrierPlaceGuid", entity.carrierPlaceGuid);
            }
            // The item and charge lists are serialized by their own singletons and nested under
            // the same keys that merge consumes, so they survive a toJson and merge round trip.
            if (entity.docketItemList != null) {
                docketJson.put("docketItemList", DocketItemSerializer.getInstance().toJson(entity.docketItemList));
            }
            if (entity.docketChargeList != null) {
                docketJson.put("docketChargeList", DocketChargeSerializer.getInstance().toJson(entity.docketChargeList));
            }
        } catch (JSONException e) {
            return null;
        }

        // Reached only when every put succeeded; the returned object belongs to the caller.
        return docketJson;
    }
}
