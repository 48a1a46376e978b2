/*
 * Docket is a Serializable record stored through ObjectBox. It holds a job's pickup and delivery
 * details, weights, flags and status, plus three ToMany lists (photos, charges, items) and a ToOne
 * link to a DocketGroup. fromJson fills only the three lists. It takes the photo, item and charge
 * arrays from the incoming Gson object and hands each one to the inherited filling helper, along
 * with the matching relation and element class.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.io.Serializable;
import java.util.Date;

import nz.co.pelnerel.android.backend.data.JsonBox.JsonBox;

@BoxfitClass
public class Docket extends JsonBox implements Serializable {
    private static final long serialVersionUID = 10L;

    /**
     * Transient, so Java serialization of a Docket skips the store reference. An ObjectBox cursor
     * sets it on put, as DocketChargeCursor.attachEntity does for charges.
     */
    transient BoxStore __boxStore;

    public long id;
    public String jobGuid;
    public String instruction;
    public String jobNumber;
    public String customerCode;
    public String customerName;
    public String customerPlaceGuid;
    public String contactName;
    public String guid;
    public String number;
    public String type;
    public String rego;
    public String trailerDeviceGuid;
    public String carrierPlaceGuid;
    public String carrierAddress;
    public String pickupPlaceGuid;
    public String pickupAddress;
    public String pickupSiteCode;
    public Double pickupLatitude;
    public Double pickupLongitude;
    public Double pickupAltitude;
    public String deliveryPlaceGuid;
    public String deliveryAddress;
    public String deliverySiteCode;
    public Double deliveryLatitude;
    public Double deliveryLongitude;
    public Double deliveryAltitude;
    public String reference;
    public String pickupDateTime;
    public String actualPickupDateTime;
    public String deliveryDateTime;
    public String actualDeliveryDateTime;
    public Double temperature;
    public Double grossWeight;
    public Double netWeight;
    public Double tareWeight;
    public String reasonOther;
    public String reasonGuid;
    public String notes;
    public Boolean deleted;
    /**
     * Built from this entity and its Docket_ relation info, so each list is bound to this Docket
     * from construction and is not null on a new object.
     */
    public ToMany<DocketPhoto> docketPhotoList = new ToMany<>(this, Docket_.docketPhotoList);

    public ToMany<DocketCharge> docketChargeList = new ToMany<>(this, Docket_.docketChargeList);
    public ToMany<DocketItem> docketItemList = new ToMany<>(this, Docket_.docketItemList);

    public ToOne<DocketGroup> docketGroup = new ToOne<>(this, Docket_.docketGroup);

    /**
     * Both flags default to false rather than null, so a freshly built Docket carries explicit
     * values for them.
     */
    public Boolean dirty = false;
    public Boolean delete = false;

    public String status;
    public String userGuid;
    public String deviceGuid;
    public String runGuid;
    public boolean isSignatureRequired;
    public boolean isTemperatureRequired;
    public boolean pickupSignatureRequired;
    public boolean deliverySignatureRequired;
    public String accountGuid;
    public boolean PaymentRequired;
    /**
     * The four distance values start at 0.0 rather than null, while distanceUpdateAt starts null.
     */
    public Double distanceFromCurrent = 0.0;
    public Double distanceFromLast = 0.0;
    public Double distanceCalculateFormLatitude = 0.0;
    public Double distanceCalculateFormLongitude = 0.0;
    public Date distanceUpdateAt;
    public String modifiedDateTime;
    public String displayType;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Gson's JsonObject.get returns null for an absent key, so filling receives null for any list
     * missing from the JSON. Each call pairs a key with the ToMany of the same name and its
     * element class.
     */
    @Override
    public void fromJson(JsonObject json, JsonDeserializationContext context) {
        filling(docketPhotoList, DocketPhoto.class, json.get("docketPhotoList"), context);
        filling(docketItemList, DocketItem.class, json.get("docketItemList"), context);
        filling(docketChargeList, DocketCharge.class, json.get("docketChargeList"), context);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
