/*
 * A mutable record of one device activity, filled through setters and read through getters with no
 * logic between them. It links to its device only by the deviceGuid string. Times are Date
 * objects, while the durations, seconds and distance are boxed Doubles. It implements Serializable
 * so a whole record can be passed through Java serialization.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One stop or trip of a device: where, when and for how long.
 */
public class DeviceActivities implements Serializable {

    /**
     * Changing this number makes previously serialized DeviceActivities fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 10L;

    /**
     * Public and primitive, so it is 0 until set.
     */
    public long id;
    private String guid;
    /**
     * Only the guid is kept, not a Device reference, so matching an activity to its device means
     * comparing strings.
     */
    private String deviceGuid;
    /**
     * address is held apart from address1, address2 and the other address parts. The class does
     * not build one from the others.
     */
    private String address;
    private String address1;
    private String address2;
    private String cityTown;
    private String country;
    /**
     * Unlike Device's text dates these are Date objects. Both setters keep the caller's reference,
     * so changing that Date afterwards changes this record, and the getters hand out the same
     * object.
     */
    private Date dateTimeFinish;
    private Date dateTimeStart;
    private String driverName;
    /**
     * Boxed Doubles, null until set. For example engineSeconds 3600.0 plus idlingSeconds 600.0
     * gives 4200.0, but a null in either unboxes and throws NullPointerException.
     */
    private Double distance;
    private Double duration;
    private Double engineSeconds;
    private Double idlingSeconds;
    private String placeColor;
    private String placeGuid;
    private String placeName;
    private String placeType;
    private String postCode;
    private String state;
    /**
     * Three states: TRUE, FALSE or null. Unboxing a null in a condition throws.
     */
    private Boolean travelling;
    private Double workingSeconds;
    /**
     * Coordinates stay text here as in Device, so callers parse them before use.
     */
    private String latitude;
    private String longitude;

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

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public Date getDateTimeFinish() {
        return dateTimeFinish;
    }

    public void setDateTimeFinish(Date dateTimeFinish) {
        this.dateTimeFinish = dateTimeFinish;
    }

    public Date getDateTimeStart() {
        return dateTimeStart;
    }

    public void setDateTimeStart(Date dateTimeStart) {
        this.dateTimeStart = dateTimeStart;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public Double getEngineSeconds() {
        return engineSeconds;
    }

    public void setEngineSeconds(Double engineSeconds) {
        this.engineSeconds = engineSeconds;
    }

    public Double getIdlingSeconds() {
        return idlingSeconds;
    }

    public void setIdlingSeconds(Double idlingSeconds) {
        this.idlingSeconds = idlingSeconds;
    }

    public String getPlaceColor() {
        return placeColor;
    }

    public void setPlaceColor(String placeColor) {
        this.placeColor = placeColor;
    }

    public String getPlaceGuid() {
        return placeGuid;
    }

    public void setPlaceGuid(String placeGuid) {
        this.placeGuid = placeGuid;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Boolean getTravelling() {
        return travelling;
    }

    public void setTravelling(Boolean travelling) {
        this.travelling = travelling;
    }

    public Double getWorkingSeconds() {
        return workingSeconds;
    }

    public void setWorkingSeconds(Double workingSeconds) {
        this.workingSeconds = workingSeconds;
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
}
