/*
 * A read-only target for Gson: each field carries @SerializedName with its JSON key and @Expose,
 * so it is kept when Gson is built to skip unexposed fields. There are no setters or constructors,
 * so only Gson's reflective filling gives it values. A key missing from the reply leaves its field
 * null, including the Booleans and Doubles. The fields are a subset of Device's, with the same
 * names and types, which makes a field-by-field copy into a Device direct.
 */
package nz.co.pelnerel.android.backend.data.model.LoginResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the login reply's vehicleList: the vehicle's device record, copied into a Device
 * by TIModelHelper.deviceFormVehicle.
 */
public class Vehicle {

    /**
     * Boxed, so a reply without this key leaves null rather than false.
     */
    @SerializedName("hidden")
    @Expose
    private Boolean hidden;
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private String address2;
    @SerializedName("addressName")
    @Expose
    private String addressName;
    @SerializedName("alternateDeviceId")
    @Expose
    private String alternateDeviceId;
    /**
     * Gson's String reading also accepts JSON numbers and booleans and stores their text, so
     * numeric readings arrive here as Strings.
     */
    @SerializedName("altitude")
    @Expose
    private String altitude;
    /**
     * A Double field: Gson reads a JSON number or numeric text into it. A value that is not a
     * number makes the parse fail with an exception.
     */
    @SerializedName("battery")
    @Expose
    private Double battery;
    @SerializedName("cityTown")
    @Expose
    private String cityTown;
    @SerializedName("cofDue")
    @Expose
    private String cofDue;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("dateTime")
    @Expose
    private String dateTime;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("heading")
    @Expose
    private String heading;
    /**
     * The three flags read as null when the key is absent, which a copy into Device carries across
     * as null.
     */
    @SerializedName("ignitionOn")
    @Expose
    private Boolean ignitionOn;
    @SerializedName("immobilizeInstalled")
    @Expose
    private Boolean immobilizeInstalled;
    @SerializedName("immobilizeOn")
    @Expose
    private Boolean immobilizeOn;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("odometer")
    @Expose
    private String odometer;
    @SerializedName("postCode")
    @Expose
    private String postCode;
    @SerializedName("regDue")
    @Expose
    private String regDue;
    @SerializedName("registrationNumber")
    @Expose
    private String registrationNumber;
    @SerializedName("speed")
    @Expose
    private String speed;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("updatedDate")
    @Expose
    private String updatedDate;
    @SerializedName("weight")
    @Expose
    private Double weight;
    @SerializedName("wofDue")
    @Expose
    private String wofDue;
    @SerializedName("hourmeter")
    @Expose
    private String hourmeter;
    @SerializedName("hubometer")
    @Expose
    private String hubometer;

    /**
     * Getters only: after Gson fills the fields by reflection, nothing in this class changes them.
     */
    public Boolean getHidden() {
        return hidden;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAlternateDeviceId() {
        return alternateDeviceId;
    }

    public String getAltitude() {
        return altitude;
    }

    public Double getBattery() {
        return battery;
    }

    public String getCityTown() {
        return cityTown;
    }

    public String getCofDue() {
        return cofDue;
    }

    public String getCountry() {
        return country;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getGuid() {
        return guid;
    }

    public String getHeading() {
        return heading;
    }

    public Boolean getIgnitionOn() {
        return ignitionOn;
    }

    public Boolean getImmobilizeInstalled() {
        return immobilizeInstalled;
    }

    public Boolean getImmobilizeOn() {
        return immobilizeOn;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getOdometer() {
        return odometer;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getRegDue() {
        return regDue;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getSpeed() {
        return speed;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public Double getWeight() {
        return weight;
    }

    public String getWofDue() {
        return wofDue;
    }

    public String getHourmeter() {
        return hourmeter;
    }

    public String getHubometer() {
        return hubometer;
    }
}
