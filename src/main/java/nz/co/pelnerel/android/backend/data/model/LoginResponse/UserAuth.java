/*
 * Holds what Gson reads from the "data" object of a login reply: user and account details, a
 * session token, vehicle and run lists, and many per-account display and prompt switches. Each
 * field is bound to a JSON key by @SerializedName, so the key, not the Java name, fixes the wire
 * format. The switches are Boolean wrappers that stay null when their key is absent.
 * timecardCloseDuration is the only primitive and falls back to zero. The nested lists hold
 * DocketWorkFlow, UserFeature, Vehicle and Run objects decoded in the same Gson pass.
 */
package nz.co.pelnerel.android.backend.data.model.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor, so initializers such as the
 * null lists run before JSON values are applied.
 */
public class UserAuth {

    /**
     * Identifiers such as accountGuid, deviceGuid and guid are kept as strings exactly as sent.
     * None is parsed into a UUID.
     */
    @SerializedName("accountGuid")
    @Expose
    private String accountGuid;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("deviceGuid")
    @Expose
    private String deviceGuid;
    /**
     * A list of plain strings, filled independently of docketWorkFlowList, which holds structured
     * DocketWorkFlow entries. Each of the two is null when its key is absent.
     */
    @SerializedName("docketWorkFlow")
    @Expose
    private List<String> docketWorkFlow = null;
    /**
     * The dictionary arrives as one string. Nothing here parses it, so any structure inside it is
     * left for callers to decode.
     */
    @SerializedName("docketWorkFlowDictionary")
    @Expose
    private String docketWorkFlowDictionary;
    @SerializedName("docketWorkFlowList")
    @Expose
    private List<DocketWorkFlow> docketWorkFlowList = null;
    @SerializedName("drivingLicence")
    @Expose
    private String drivingLicence;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("guid")
    @Expose
    private String guid;
    /**
     * The token is stored exactly as the JSON gives it. This class neither checks nor renews it.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("userFeatures")
    @Expose
    private List<UserFeature> userFeatures = null;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Boolean wrappers like this one stay null when the key is missing. Unboxing one into a
     * boolean, for example in an if condition, then throws NullPointerException.
     * Boolean.TRUE.equals(value) treats absence as false.
     */
    @SerializedName("vehicleRequired")
    @Expose
    private Boolean vehicleRequired;
    @SerializedName("vehicleList")
    @Expose
    private List<Vehicle> vehicleList = null;
    /**
     * The login prompt switches are separate keys. Nothing here ties one to another, so any
     * combination of true, false and null can occur.
     */
    @SerializedName("loginHubometerPrompt")
    @Expose
    private Boolean loginHubometerPrompt;
    @SerializedName("loginRunPrompt")
    @Expose
    private Boolean loginRunPrompt;
    @SerializedName("loginVehiclePrompt")
    @Expose
    private Boolean loginVehiclePrompt;
    /**
     * Charges have three independent switches: docketShowCharges, jobShowCharges and
     * jobShowChargePrices. Each has its own key and its own null state.
     */
    @SerializedName("docketShowCharges")
    @Expose
    private Boolean docketShowCharges;
    @SerializedName("jobShowChargePrices")
    @Expose
    private Boolean jobShowChargePrices;
    @SerializedName("jobShowCharges")
    @Expose
    private Boolean jobShowCharges;
    @SerializedName("jobShowDelivery")
    @Expose
    private Boolean jobShowDelivery;
    @SerializedName("loginTrailerPrompt")
    @Expose
    private Boolean loginTrailerPrompt;
    /**
     * showRunList and loginRunPrompt are kept exactly as read, with no rule joining them.
     */
    @SerializedName("showRunList")
    @Expose
    private Boolean showRunList;
    @SerializedName("singleDocketProduct")
    @Expose
    private Boolean singleDocketProduct;
    /**
     * The JSON key "runList" maps to mRun, which is reached through getRun and setRun. Renaming
     * the field keeps the key, but changing the annotation stops the run list from being read.
     */
    @SerializedName("runList")
    @Expose
    private List<Run> mRun = null;
    @SerializedName("jobShowDockets")
    @Expose
    private Boolean jobShowDockets;
    @SerializedName("jobShowMaterials")
    @Expose
    private Boolean jobShowMaterials;
    @SerializedName("jobShowPhotos")
    @Expose
    private Boolean jobShowPhotos;
    @SerializedName("jobShowPickup")
    @Expose
    private Boolean jobShowPickup;
    @SerializedName("jobShowTasks")
    @Expose
    private Boolean jobShowTasks;
    @SerializedName("jobShowTimecards")
    @Expose
    private Boolean jobShowTimecards;
    @SerializedName("jobShowUser")
    @Expose
    private Boolean jobShowUser;
    @SerializedName("jobShowDevice")
    @Expose
    private Boolean jobShowDevice;
    @SerializedName("jobShowTrailer")
    @Expose
    private Boolean jobShowTrailer;
    @SerializedName("jobShowNote")
    @Expose
    private Boolean jobShowNote;
    @SerializedName("jobShowDescription")
    @Expose
    private Boolean jobShowDescription;
    /**
     * docketShowItems and its Weight, Site, Quantity and Cubic companions are five independent
     * keys. Nothing here makes the companions depend on docketShowItems.
     */
    @SerializedName("docketShowItems")
    @Expose
    private Boolean docketShowItems;
    @SerializedName("docketShowItemWeight")
    @Expose
    private Boolean docketShowItemWeight;
    @SerializedName("docketShowItemSite")
    @Expose
    private Boolean docketShowItemSite;
    @SerializedName("docketShowItemQuantity")
    @Expose
    private Boolean docketShowItemQuantity;
    @SerializedName("docketShowItemCubic")
    @Expose
    private Boolean docketShowItemCubic;
    @SerializedName("docketAllowItemEdit")
    @Expose
    private Boolean docketAllowItemEdit;
    /**
     * The button captions are plain strings from the server. Either one is null when its key is
     * missing.
     */
    @SerializedName("docketPickupButtonText")
    @Expose
    private String docketPickupButtonText;
    @SerializedName("docketDeliverButtonText")
    @Expose
    private String docketDeliverButtonText;
    @SerializedName("jobTaskShowAdvanced")
    @Expose
    private Boolean jobTaskShowAdvanced;
    /**
     * The JSON key keeps the "is" prefix, and the accessors are getIsDocketHasTemperature and
     * setIsDocketHasTemperature rather than the usual isX form.
     */
    @SerializedName("isDocketHasTemperature")
    @Expose
    private Boolean isDocketHasTemperature;
    /**
     * The field and its accessors say UserAdd, but the JSON key is "timecardShowUserSearch". Gson
     * follows the annotation, so the value held here is the server's timecardShowUserSearch flag.
     */
    @SerializedName("timecardShowUserSearch")
    @Expose
    private Boolean timecardShowUserAdd;
    /**
     * A primitive long, so a missing key leaves 0 rather than null. Callers cannot tell an absent
     * value from an explicit 0, and no unit is fixed in this class.
     */
    @SerializedName("timecardCloseDuration")
    @Expose
    private long timecardCloseDuration;
    /**
     * An Integer wrapper, null when the key is missing. Unboxing it into an int without a null
     * check throws NullPointerException.
     */
    @SerializedName("mobileLockSpeed")
    @Expose
    private Integer mobileLockSpeed;

    public Boolean getJobShowChargePrices() {
        return jobShowChargePrices;
    }

    public void setJobShowChargePrices(Boolean jobShowChargePrices) {
        this.jobShowChargePrices = jobShowChargePrices;
    }

    public Boolean getJobShowCharges() {
        return jobShowCharges;
    }

    public void setJobShowCharges(Boolean jobShowCharges) {
        this.jobShowCharges = jobShowCharges;
    }

    public Boolean getJobShowDelivery() {
        return jobShowDelivery;
    }

    public void setJobShowDelivery(Boolean jobShowDelivery) {
        this.jobShowDelivery = jobShowDelivery;
    }

    public Boolean getJobShowDockets() {
        return jobShowDockets;
    }

    public void setJobShowDockets(Boolean jobShowDockets) {
        this.jobShowDockets = jobShowDockets;
    }

    public Boolean getJobShowMaterials() {
        return jobShowMaterials;
    }

    public void setJobShowMaterials(Boolean jobShowMaterials) {
        this.jobShowMaterials = jobShowMaterials;
    }

    public Boolean getJobShowPhotos() {
        return jobShowPhotos;
    }

    public void setJobShowPhotos(Boolean jobShowPhotos) {
        this.jobShowPhotos = jobShowPhotos;
    }

    public Boolean getJobShowPickup() {
        return jobShowPickup;
    }

    public void setJobShowPickup(Boolean jobShowPickup) {
        this.jobShowPickup = jobShowPickup;
    }

    public Boolean getJobShowTasks() {
        return jobShowTasks;
    }

    public void setJobShowTasks(Boolean jobShowTasks) {
        this.jobShowTasks = jobShowTasks;
    }

    public Boolean getJobShowTimecards() {
        return jobShowTimecards;
    }

    public void setJobShowTimecards(Boolean jobShowTimecards) {
        this.jobShowTimecards = jobShowTimecards;
    }

    public Boolean getJobShowUser() {
        return jobShowUser;
    }

    public void setJobShowUser(Boolean jobShowUser) {
        this.jobShowUser = jobShowUser;
    }

    public Boolean getJobShowDevice() {
        return jobShowDevice;
    }

    public void setJobShowDevice(Boolean jobShowDevice) {
        this.jobShowDevice = jobShowDevice;
    }

    public Boolean getJobShowTrailer() {
        return jobShowTrailer;
    }

    public void setJobShowTrailer(Boolean jobShowTrailer) {
        this.jobShowTrailer = jobShowTrailer;
    }

    public Boolean getJobShowNote() {
        return jobShowNote;
    }

    public void setJobShowNote(Boolean jobShowNote) {
        this.jobShowNote = jobShowNote;
    }

    public Boolean getJobShowDescription() {
        return jobShowDescription;
    }

    public void setJobShowDescription(Boolean jobShowDescription) {
        this.jobShowDescription = jobShowDescription;
    }

    public Boolean getJobTaskShowAdvanced() {
        return jobTaskShowAdvanced;
    }

    /**
     * The parameter is named jobShowTaskAdvanced, but it is stored into jobTaskShowAdvanced, the
     * field that getJobTaskShowAdvanced reads.
     */
    public void setJobTaskShowAdvanced(Boolean jobShowTaskAdvanced) {
        jobTaskShowAdvanced = jobShowTaskAdvanced;
    }

    public Boolean getDocketAllowItemEdit() {
        return docketAllowItemEdit;
    }

    public void setDocketAllowItemEdit(Boolean docketAllowItemEdit) {
        this.docketAllowItemEdit = docketAllowItemEdit;
    }

    public String getDocketDeliverButtonText() {
        return docketDeliverButtonText;
    }

    public void setDocketDeliverButtonText(String docketDeliverButtonText) {
        this.docketDeliverButtonText = docketDeliverButtonText;
    }

    public String getDocketPickupButtonText() {
        return docketPickupButtonText;
    }

    public void setDocketPickupButtonText(String docketPickupButtonText) {
        this.docketPickupButtonText = docketPickupButtonText;
    }

    public void setDocketShowItems(Boolean docketShowItems) {
        this.docketShowItems = docketShowItems;
    }

    public Boolean getDocketShowItems() {
        return docketShowItems;
    }

    public void setDocketShowItemWeight(Boolean docketShowItemWeight) {
        this.docketShowItemWeight = docketShowItemWeight;
    }

    public Boolean getDocketShowItemWeight() {
        return docketShowItemWeight;
    }

    public Boolean getDocketShowItemSite() {
        return docketShowItemSite;
    }

    public void setDocketShowItemSite(Boolean docketShowItemSite) {
        this.docketShowItemSite = docketShowItemSite;
    }

    public Boolean getDocketShowItemQuantity() {
        return docketShowItemQuantity;
    }

    public void setDocketShowItemQuantity(Boolean docketShowItemQuantity) {
        this.docketShowItemQuantity = docketShowItemQuantity;
    }

    public Boolean getDocketShowItemCubic() {
        return docketShowItemCubic;
    }

    public void setDocketShowItemCubic(Boolean docketShowItemCubic) {
        this.docketShowItemCubic = docketShowItemCubic;
    }

    public void setDocketShowCharges(Boolean docketShowCharges) {
        this.docketShowCharges = docketShowCharges;
    }

    public Boolean getDocketShowCharges() {
        return docketShowCharges;
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    /**
     * The accessors only read or replace fields. The list getters return the very instance that
     * Gson or a setter stored, with no copy, so changes made to a returned list show through this
     * object.
     */
    public List<String> getDocketWorkFlow() {
        return docketWorkFlow;
    }

    public void setDocketWorkFlow(List<String> docketWorkFlow) {
        this.docketWorkFlow = docketWorkFlow;
    }

    public String getDocketWorkFlowDictionary() {
        return docketWorkFlowDictionary;
    }

    public void setDocketWorkFlowDictionary(String docketWorkFlowDictionary) {
        this.docketWorkFlowDictionary = docketWorkFlowDictionary;
    }

    /**
     * Returns null, not an empty list, when the login data had no docketWorkFlowList key or held
     * null for it. The field starts null and Gson replaces it only when a value is present.
     */
    public List<DocketWorkFlow> getDocketWorkFlowList() {
        return docketWorkFlowList;
    }

    public void setDocketWorkFlowList(List<DocketWorkFlow> docketWorkFlowList) {
        this.docketWorkFlowList = docketWorkFlowList;
    }

    public String getDrivingLicence() {
        return drivingLicence;
    }

    public void setDrivingLicence(String drivingLicence) {
        this.drivingLicence = drivingLicence;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Returns the token as received, or null if the login data had no token key.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getIsDocketHasTemperature() {
        return isDocketHasTemperature;
    }

    public void setIsDocketHasTemperature(Boolean isDocketHasTemperature) {
        this.isDocketHasTemperature = isDocketHasTemperature;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * getRun and setRun are named after the field mRun, while the JSON key is runList. A null
     * return means the key was missing or held null.
     */
    public List<Run> getRun() {
        return mRun;
    }

    public void setRun(List<Run> mRun) {
        this.mRun = mRun;
    }

    public Boolean getShowRunList() {
        return showRunList;
    }

    public void setShowRunList(Boolean showRunList) {
        this.showRunList = showRunList;
    }

    public Boolean getSingleDocketProduct() {
        return singleDocketProduct;
    }

    public void setSingleDocketProduct(Boolean singleDocketProduct) {
        this.singleDocketProduct = singleDocketProduct;
    }


    /**
     * Returns the list Gson built for userFeatures, or null when the key was absent, so check for
     * null before iterating.
     */
    public List<UserFeature> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeature> userFeatures) {
        this.userFeatures = userFeatures;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns null when the key was absent and an empty list when the JSON held an empty array.
     * The two cases reach the caller as different values.
     */
    public List<Vehicle> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<Vehicle> vehicleList) {
        this.vehicleList = vehicleList;
    }

    /**
     * May return null, not false, when vehicleRequired was absent from the login data.
     */
    public Boolean getVehicleRequired() {
        return vehicleRequired;
    }

    public void setVehicleRequired(Boolean vehicleRequired) {
        this.vehicleRequired = vehicleRequired;
    }

    /**
     * The login prompt getters return null rather than false when their flag was absent.
     */
    public Boolean getLoginHubometerPrompt() {
        return loginHubometerPrompt;
    }

    public void setLoginHubometerPrompt(Boolean loginHubometerPrompt) {
        this.loginHubometerPrompt = loginHubometerPrompt;
    }

    public Boolean getLoginRunPrompt() {
        return loginRunPrompt;
    }

    public void setLoginRunPrompt(Boolean loginRunPrompt) {
        this.loginRunPrompt = loginRunPrompt;
    }

    public Boolean getLoginVehiclePrompt() {
        return loginVehiclePrompt;
    }

    public void setLoginVehiclePrompt(Boolean loginVehiclePrompt) {
        this.loginVehiclePrompt = loginVehiclePrompt;
    }

    public Boolean getLoginTrailerPrompt() {
        return loginTrailerPrompt;
    }

    public void setLoginTrailerPrompt(Boolean loginTrailerPrompt) {
        this.loginTrailerPrompt = loginTrailerPrompt;
    }

    /**
     * Returns the value Gson stored from the timecardShowUserSearch key.
     */
    public Boolean getTimecardShowUserAdd() {
        return timecardShowUserAdd;
    }

    public void setTimecardShowUserAdd(Boolean timecardShowUserAdd) {
        this.timecardShowUserAdd = timecardShowUserAdd;
    }

    /**
     * Returns 0 when timecardCloseDuration was missing from the JSON, the same as an explicit
     * zero.
     */
    public long getTimecardCloseDuration() {
        return timecardCloseDuration;
    }

    public void setTimecardCloseDuration(long timecardCloseDuration) {
        this.timecardCloseDuration = timecardCloseDuration;
    }

    /**
     * Returns null when mobileLockSpeed was absent. Nothing here fixes the unit or range of the
     * value.
     */
    public Integer getMobileLockSpeed() {
        return mobileLockSpeed;
    }

    public void setMobileLockSpeed(Integer mobileLockSpeed) {
        this.mobileLockSpeed = mobileLockSpeed;
    }
}
