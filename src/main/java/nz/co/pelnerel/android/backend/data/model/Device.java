/*
 * A plain mutable record of one device's last known state, made to be filled field by field
 * through setters and read back through getters with no logic between them. Most fields are
 * Strings or boxed types, so a value the server did not send stays null instead of taking a
 * default. Readings such as position, speed and meters are held as text and must be parsed by
 * whoever uses them. It implements Serializable, so a whole Device can be passed through Java
 * serialization. toString hands back only the name.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * Device (vehicle, trailer, mobile or tag) as the server sends it; stored in ObjectBox by guid.
 */
public class Device implements Serializable {

    /**
     * Java serialization compares this number when reading a stored Device back, so changing it
     * makes data written under the old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 10L;

    /**
     * Public and primitive, so it reads 0 until set and can be assigned directly as well as
     * through setId.
     */
    public long id;
    private String guid;
    /**
     * Boxed, like most flags here, so it is null until set. isDirty returns that null unchanged,
     * and using the result in a plain if or with ! unboxes it and throws NullPointerException.
     */
    private Boolean dirty;
    private String name;
    /**
     * Latitude, longitude, altitude, speed and heading are kept as text exactly as given. Callers
     * must parse them and handle null or non-numeric text themselves.
     */
    private String latitude;
    private String longitude;
    private String altitude;
    /**
     * battery and weight are the only Double fields. Unlike the text readings they hold a number,
     * or null when absent.
     */
    private Double battery;
    private String speed;
    private String heading;
    private String type;
    private String typeGuid;
    /**
     * The meter readings are text too, so comparing two of them as Strings orders by character:
     * "900" sorts after "1000".
     */
    private String odometer;
    private String hourmeter;
    private String hubometer;
    private String status;
    /**
     * dateTime, the due dates, lastImmobilize and updatedDate are plain Strings. This class does
     * no parsing or format check on them.
     */
    private String dateTime;
    private String address1;
    private String address2;
    private String addressName;
    private String alternateDeviceId;
    private String cityTown;
    private String country;
    private String state;
    private String postCode;
    private String duration;
    private Double weight;
    private String cofDue;
    private String wofDue;
    private String regDue;
    private String serviceDue;
    private String registrationNumber;
    private String lastImmobilize;
    /**
     * Each immobiliser flag has three states: TRUE, FALSE or null.
     * Boolean.TRUE.equals(getImmobilizeOn()) treats null as false without throwing.
     */
    private Boolean immobilizeOn;
    private Boolean immobilizeInstalled;
    private String updatedDate;
    private Boolean ignitionOn;
    private Boolean hidden;
    /**
     * These flags sit beside the matching readings, but the class does not tie them together. A
     * reading may be set while its flag is false or null.
     */
    private Boolean hasHubometer;
    private Boolean hasHourmeter;
    private Boolean hasRuc;
    private String serviceBy;
    private String categoryGuid;
    private String userGuid;
    private String selectedAccountGuid;
    /**
     * The only primitive boolean among the flags, so it is never null and a new Device starts with
     * false.
     */
    private boolean userCanSee;
    private String driverName;
    private String makeModel;
    /**
     * Integer, null until set. Arithmetic or a comparison with an int unboxes it and throws on
     * null.
     */
    private Integer reminderCount;
    private Integer reminderSeverity;
    private String logbookRuleGuid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Boolean isDirty() {
        return dirty;
    }

    public void setDirty(Boolean dirty) {
        this.dirty = dirty;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public Double getBattery() {
        return battery;
    }

    public void setBattery(Double battery) {
        this.battery = battery;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeGuid() {
        return typeGuid;
    }

    public void setTypeGuid(String typeGuid) {
        this.typeGuid = typeGuid;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getHourmeter() {
        return hourmeter;
    }

    public void setHourmeter(String hourmeter) {
        this.hourmeter = hourmeter;
    }

    public String getHubometer() {
        return hubometer;
    }

    public void setHubometer(String hubometer) {
        this.hubometer = hubometer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAlternateDeviceId() {
        return alternateDeviceId;
    }

    public void setAlternateDeviceId(String alternateDeviceId) {
        this.alternateDeviceId = alternateDeviceId;
    }

    public String getCityTown() {
        return cityTown;
    }

    public void setCityTown(String cityTown) {
        this.cityTown = cityTown;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public String getCofDue() {
        return cofDue;
    }

    public void setCofDue(String cofDue) {
        this.cofDue = cofDue;
    }

    public String getWofDue() {
        return wofDue;
    }

    public void setWofDue(String wofDue) {
        this.wofDue = wofDue;
    }

    public String getRegDue() {
        return regDue;
    }

    public void setRegDue(String regDue) {
        this.regDue = regDue;
    }

    public String getServiceDue() {
        return serviceDue;
    }

    public void setServiceDue(String serviceDue) {
        this.serviceDue = serviceDue;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getLastImmobilize() {
        return lastImmobilize;
    }

    public void setLastImmobilize(String lastImmobilize) {
        this.lastImmobilize = lastImmobilize;
    }

    public Boolean getImmobilizeOn() {
        return immobilizeOn;
    }

    public void setImmobilizeOn(Boolean immobilizeOn) {
        this.immobilizeOn = immobilizeOn;
    }

    public Boolean getImmobilizeInstalled() {
        return immobilizeInstalled;
    }

    public void setImmobilizeInstalled(Boolean immobilizeInstalled) {
        this.immobilizeInstalled = immobilizeInstalled;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Named like a boolean getter but returns Boolean, so it can hand back null, as isHidden can.
     */
    public Boolean isIgnitionOn() {
        return ignitionOn;
    }

    public void setIgnitionOn(Boolean ignitionOn) {
        this.ignitionOn = ignitionOn;
    }

    public Boolean isHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public Boolean getHasHubometer() {
        return hasHubometer;
    }

    public void setHasHubometer(Boolean hasHubometer) {
        this.hasHubometer = hasHubometer;
    }

    public Boolean getHasHourmeter() {
        return hasHourmeter;
    }

    public void setHasHourmeter(Boolean hasHourmeter) {
        this.hasHourmeter = hasHourmeter;
    }

    public Boolean getHasRuc() {
        return hasRuc;
    }

    public void setHasRuc(Boolean hasRuc) {
        this.hasRuc = hasRuc;
    }

    public String getServiceBy() {
        return serviceBy;
    }

    public void setServiceBy(String serviceBy) {
        this.serviceBy = serviceBy;
    }

    public String getCategoryGuid() {
        return categoryGuid;
    }

    public void setCategoryGuid(String categoryGuid) {
        this.categoryGuid = categoryGuid;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getSelectedAccountGuid() {
        return selectedAccountGuid;
    }

    public void setSelectedAccountGuid(String selectedAccountGuid) {
        this.selectedAccountGuid = selectedAccountGuid;
    }

    public boolean isUserCanSee() {
        return userCanSee;
    }

    public void setUserCanSee(boolean userCanSee) {
        this.userCanSee = userCanSee;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getMakeModel() {
        return makeModel;
    }

    public void setMakeModel(String makeModel) {
        this.makeModel = makeModel;
    }

    public Integer getReminderCount() {
        return reminderCount;
    }

    public void setReminderCount(Integer reminderCount) {
        this.reminderCount = reminderCount;
    }

    public Integer getReminderSeverity() {
        return reminderSeverity;
    }

    public void setReminderSeverity(Integer reminderSeverity) {
        this.reminderSeverity = reminderSeverity;
    }

    public String getLogbookRuleGuid() {
        return logbookRuleGuid;
    }

    public void setLogbookRuleGuid(String logbookRuleGuid) {
        this.logbookRuleGuid = logbookRuleGuid;
    }

    /**
     * Returns only the name, so any code that turns a Device into text through toString shows its
     * name. With no name set this returns null rather than a string.
     */
    @Override
    public String toString() {
        return name;
    }
}
