/*
 * Carries one docket record between JSON and Java: pickup and delivery addresses, coordinates,
 * times and signature flags, plus customer and carrier references, weights, a temperature, status
 * text and three child lists of items, charges and photos. Gson fills the annotated fields by
 * their @SerializedName keys. The getters and setters then hand back or replace the same values
 * with no conversion or checks, except getPaymentRequired. Five public distance fields carry no
 * Gson annotations, and calling code writes them directly. Nothing here checks that coordinates,
 * weights or times agree with each other.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class WSDocket {

    /**
     * Date and time values stay as the JSON strings received. No parsing or time zone handling
     * happens here, so comparing or ordering them needs the caller to parse them first.
     */
    @SerializedName("actualDeliveryDateTime")
    @Expose
    private String actualDeliveryDateTime;
    @SerializedName("actualPickupDateTime")
    @Expose
    private String actualPickupDateTime;
    @SerializedName("carrierAddress")
    @Expose
    private String carrierAddress;
    @SerializedName("carrierPlaceGuid")
    @Expose
    private String carrierPlaceGuid;
    @SerializedName("customerCode")
    @Expose
    private String customerCode;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("customerPlaceGuid")
    @Expose
    private String customerPlaceGuid;
    @SerializedName("deliveryAddress")
    @Expose
    private String deliveryAddress;
    /**
     * The coordinate and altitude fields are boxed Doubles, so a missing key leaves null rather
     * than 0.0, and unboxing that null throws NullPointerException. Gson also accepts a quoted
     * number here, so "-36.8" parses to -36.8.
     */
    @SerializedName("deliveryAltitude")
    @Expose
    private Double deliveryAltitude;
    @SerializedName("deliveryDateTime")
    @Expose
    private String deliveryDateTime;
    @SerializedName("deliveryLatitude")
    @Expose
    private Double deliveryLatitude;
    @SerializedName("deliveryLongitude")
    @Expose
    private Double deliveryLongitude;
    @SerializedName("deliveryPlaceGuid")
    @Expose
    private String deliveryPlaceGuid;
    /**
     * This flag is held apart from isSignatureRequired and pickupSignatureRequired. The class
     * never combines the three, so each must be read on its own.
     */
    @SerializedName("deliverySignatureRequired")
    @Expose
    private Boolean deliverySignatureRequired;
    @SerializedName("deliverySiteCode")
    @Expose
    private String deliverySiteCode;
    @SerializedName("deviceGuid")
    @Expose
    private String deviceGuid;
    /**
     * All three child lists stay null unless the JSON has their key, and a docket built in code
     * also starts with null, so callers must null-check before iterating or adding. An empty JSON
     * array gives an empty list instead, so null and empty come from different inputs.
     */
    @SerializedName("docketItemList")
    @Expose
    private List<WSDocketItem> docketItemList = null;
    @SerializedName("docketChargeList")
    @Expose
    private List<WSDocketCharge> docketChargeList = null;
    @SerializedName("docketPhotoList")
    @Expose
    private List<WSDocketPhoto> docketPhotoList = null;
    /**
     * Gross, net and tare weights are stored independently as received. Nothing derives one from
     * the others, so gross 1200.0 with tare 400.0 does not set net to 800.0.
     */
    @SerializedName("grossWeight")
    @Expose
    private Double grossWeight;
    @SerializedName("guid")
    @Expose
    private String guid;
    /**
     * Primitive long, so an absent or null id key leaves 0, the same as an explicit 0. A value of
     * 0 therefore cannot tell a missing id from a real one.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("instruction")
    @Expose
    private String instruction;
    @SerializedName("isSignatureRequired")
    @Expose
    private Boolean isSignatureRequired;
    @SerializedName("isTemperatureRequired")
    @Expose
    private Boolean isTemperatureRequired;
    /**
     * The JSON key starts with a capital letter. If the JSON sends paymentRequired in lower case,
     * this field stays null.
     */
    @SerializedName("PaymentRequired")
    @Expose
    private Boolean PaymentRequired;
    @SerializedName("jobGuid")
    @Expose
    private String jobGuid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("netWeight")
    @Expose
    private Double netWeight;
    @SerializedName("notes")
    @Expose
    private String notes;
    /**
     * Although this is a String, Gson also accepts a JSON number here, turning 1042 into "1042".
     * Numeric and text docket numbers both parse.
     */
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("pickupAddress")
    @Expose
    private String pickupAddress;
    @SerializedName("pickupAltitude")
    @Expose
    private Double pickupAltitude;
    @SerializedName("pickupDateTime")
    @Expose
    private String pickupDateTime;
    @SerializedName("pickupLatitude")
    @Expose
    private Double pickupLatitude;
    @SerializedName("pickupLongitude")
    @Expose
    private Double pickupLongitude;
    @SerializedName("pickupPlaceGuid")
    @Expose
    private String pickupPlaceGuid;
    @SerializedName("pickupSignatureRequired")
    @Expose
    private Boolean pickupSignatureRequired;
    @SerializedName("pickupSiteCode")
    @Expose
    private String pickupSiteCode;
    @SerializedName("reasonGuid")
    @Expose
    private String reasonGuid;
    @SerializedName("reasonOther")
    @Expose
    private String reasonOther;
    @SerializedName("reference")
    @Expose
    private String reference;
    @SerializedName("rego")
    @Expose
    private String rego;
    @SerializedName("runGuid")
    @Expose
    private String runGuid;
    /**
     * Status and type are free text, and no set of allowed values is enforced. Any comparison a
     * caller makes depends on exact spelling and case.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("tareWeight")
    @Expose
    private Double tareWeight;
    /**
     * This is filled independently of isTemperatureRequired. A docket may carry a temperature
     * while that flag is false or null, and the reverse.
     */
    @SerializedName("temperature")
    @Expose
    private Double temperature;
    /**
     * Held apart from deviceGuid; this class never copies or compares the two.
     */
    @SerializedName("trailerDeviceGuid")
    @Expose
    private String trailerDeviceGuid;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("userGuid")
    @Expose
    private String userGuid;

    public Double distanceFromLast = 0.0;
    public Double distanceFromCurrent;
    /**
     * No code here sets this. It stays null until a caller assigns it, so any age check must
     * handle null first.
     */
    public Date distanceUpdateAt;
    /**
     * This field and distanceCalculateFormLongitude both default to 0.0, so a value of 0.0 cannot
     * tell an unassigned field from one assigned 0.0.
     */
    public Double distanceCalculateFormLatitude = 0.0;
    public Double distanceCalculateFormLongitude = 0.0;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCarrierPlaceGuid() {
        return carrierPlaceGuid;
    }

    public void setCarrierPlaceGuid(String carrierPlaceGuid) {
        this.carrierPlaceGuid = carrierPlaceGuid;
    }

    public String getCarrierAddress() {
        return carrierAddress;
    }

    public void setCarrierAddress(String carrierAddress) {
        this.carrierAddress = carrierAddress;
    }

    public String getActualDeliveryDateTime() {
        return actualDeliveryDateTime;
    }

    public void setActualDeliveryDateTime(String actualDeliveryDateTime) {
        this.actualDeliveryDateTime = actualDeliveryDateTime;
    }

    public String getActualPickupDateTime() {
        return actualPickupDateTime;
    }

    public void setActualPickupDateTime(String actualPickupDateTime) {
        this.actualPickupDateTime = actualPickupDateTime;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPlaceGuid() {
        return customerPlaceGuid;
    }

    public void setCustomerPlaceGuid(String customerPlaceGuid) {
        this.customerPlaceGuid = customerPlaceGuid;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public Double getDeliveryAltitude() {
        return deliveryAltitude;
    }

    public void setDeliveryAltitude(Double deliveryAltitude) {
        this.deliveryAltitude = deliveryAltitude;
    }

    public String getDeliveryDateTime() {
        return deliveryDateTime;
    }

    public void setDeliveryDateTime(String deliveryDateTime) {
        this.deliveryDateTime = deliveryDateTime;
    }

    public Double getDeliveryLatitude() {
        return deliveryLatitude;
    }

    public void setDeliveryLatitude(Double deliveryLatitude) {
        this.deliveryLatitude = deliveryLatitude;
    }

    public Double getDeliveryLongitude() {
        return deliveryLongitude;
    }

    public void setDeliveryLongitude(Double deliveryLongitude) {
        this.deliveryLongitude = deliveryLongitude;
    }

    public String getDeliveryPlaceGuid() {
        return deliveryPlaceGuid;
    }

    public void setDeliveryPlaceGuid(String deliveryPlaceGuid) {
        this.deliveryPlaceGuid = deliveryPlaceGuid;
    }

    public Boolean getDeliverySignatureRequired() {
        return deliverySignatureRequired;
    }

    public void setDeliverySignatureRequired(Boolean deliverySignatureRequired) {
        this.deliverySignatureRequired = deliverySignatureRequired;
    }

    public String getDeliverySiteCode() {
        return deliverySiteCode;
    }

    public void setDeliverySiteCode(String deliverySiteCode) {
        this.deliverySiteCode = deliverySiteCode;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * docket. The result may be null.
     */
    public List<WSDocketItem> getDocketItemList() {
        return docketItemList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getDocketItemList. The charge and photo setters below behave the same way.
     */
    public void setDocketItemList(List<WSDocketItem> docketItemList) {
        this.docketItemList = docketItemList;
    }

    public void setDocketChargeList(List<WSDocketCharge> docketChargeList) {
        this.docketChargeList = docketChargeList;
    }

    public List<WSDocketCharge> getDocketChargeList() {
        return this.docketChargeList;
    }

    public List<WSDocketPhoto> getDocketPhotoList() {
        return docketPhotoList;
    }

    public void setDocketPhotoList(List<WSDocketPhoto> docketPhotoList) {
        this.docketPhotoList = docketPhotoList;
    }

    public Double getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(Double grossWeight) {
        this.grossWeight = grossWeight;
    }

    /**
     * This String identifier is separate from the numeric id, and nothing here keeps the two in
     * step.
     */
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    /**
     * Returns the boxed value, so the result can be null, unlike getPaymentRequired.
     */
    public Boolean getIsSignatureRequired() {
        return isSignatureRequired;
    }

    public void setIsSignatureRequired(Boolean isSignatureRequired) {
        this.isSignatureRequired = isSignatureRequired;
    }

    public Boolean getIsTemperatureRequired() {
        return isTemperatureRequired;
    }

    public void setIsTemperatureRequired(Boolean isTemperatureRequired) {
        this.isTemperatureRequired = isTemperatureRequired;
    }

    /**
     * Storing null and storing false read back the same through getPaymentRequired, but they
     * differ when Gson writes the docket out: a default Gson omits null fields, so null drops the
     * key while false writes it.
     */
    public void setPaymentRequired(Boolean PaymentRequired) {
        this.PaymentRequired = PaymentRequired;
    }

    /**
     * Unlike the other Boolean getters, this one returns a primitive. It returns false when
     * PaymentRequired is null, which happens when the key was absent or setPaymentRequired(null)
     * was called. For example, a docket parsed from {"id":1} returns false here.
     */
    public boolean getPaymentRequired() {
        return Boolean.TRUE.equals(this.PaymentRequired);
    }

    public String getJobGuid() {
        return jobGuid;
    }

    public void setJobGuid(String jobGuid) {
        this.jobGuid = jobGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(Double netWeight) {
        this.netWeight = netWeight;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public Double getPickupAltitude() {
        return pickupAltitude;
    }

    public void setPickupAltitude(Double pickupAltitude) {
        this.pickupAltitude = pickupAltitude;
    }

    public String getPickupDateTime() {
        return pickupDateTime;
    }

    public void setPickupDateTime(String pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    public Double getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(Double pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public Double getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(Double pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public String getPickupPlaceGuid() {
        return pickupPlaceGuid;
    }

    public void setPickupPlaceGuid(String pickupPlaceGuid) {
        this.pickupPlaceGuid = pickupPlaceGuid;
    }

    public Boolean getPickupSignatureRequired() {
        return pickupSignatureRequired;
    }

    public void setPickupSignatureRequired(Boolean pickupSignatureRequired) {
        this.pickupSignatureRequired = pickupSignatureRequired;
    }

    public String getPickupSiteCode() {
        return pickupSiteCode;
    }

    public void setPickupSiteCode(String pickupSiteCode) {
        this.pickupSiteCode = pickupSiteCode;
    }

    /**
     * reasonGuid and reasonOther are independent. Nothing here requires one when the other is set.
     */
    public String getReasonGuid() {
        return reasonGuid;
    }

    public void setReasonGuid(String reasonGuid) {
        this.reasonGuid = reasonGuid;
    }

    public String getReasonOther() {
        return reasonOther;
    }

    public void setReasonOther(String reasonOther) {
        this.reasonOther = reasonOther;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getRego() {
        return rego;
    }

    public void setRego(String rego) {
        this.rego = rego;
    }

    public String getRunGuid() {
        return runGuid;
    }

    public void setRunGuid(String runGuid) {
        this.runGuid = runGuid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(Double tareWeight) {
        this.tareWeight = tareWeight;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public String getTrailerDeviceGuid() {
        return trailerDeviceGuid;
    }

    public void setTrailerDeviceGuid(String trailerDeviceGuid) {
        this.trailerDeviceGuid = trailerDeviceGuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

}
