/*
 * Serializable record of one sighting of a BLE tag. It holds when the tag was seen, the latitude,
 * longitude and altitude, the signal strength, a raw data string, and the guids of the user, asset
 * and device. It is a plain bean, filled and read field by field through getters and setters, with
 * no check on any value.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * Position of a BLE tag reported by this phone.
 */
public class TIBeaconPoint implements Serializable {

    private static final long serialVersionUID = 10L;

    /**
     * Public, so callers may set it directly as well as through setId; a new object holds 0.
     */
    public long id;
    /**
     * Kept as text; no date format is enforced here.
     */
    private String dateTime;
    private double latitude;
    private double longitude;
    private String tag;
    private String userGuid;
    private String assetGuid;
    private String deviceGuid;
    /**
     * Boxed so that null can mean no value was recorded; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer altitude;
    private Integer rssi;
    private String rawData;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getAssetGuid() {
        return assetGuid;
    }

    public void setAssetGuid(String assetGuid) {
        this.assetGuid = assetGuid;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public Integer getRssi() {
        return rssi;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
