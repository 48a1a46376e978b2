/*
 * A mutable Serializable position with a free-text address and an optional place guid.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * A position with its address, and the guid of the place when one was picked.
 */
public class PelnerelLocation implements Serializable {

    private static final long serialVersionUID = 10L;

    /**
     * Primitive doubles, so an unset coordinate reads 0.0 rather than null and cannot be told
     * apart from a real zero.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    private String address;
    private String placeGuid;

    public PelnerelLocation() {
    }

    /**
     * Sets the position and address but leaves placeGuid null. The empty constructor leaves every
     * coordinate at 0.0 and address null.
     */
    public PelnerelLocation(double latitude, double longitude, double altitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.address = address;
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

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlaceGuid() {
        return placeGuid;
    }

    public void setPlaceGuid(String placeGuid) {
        this.placeGuid = placeGuid;
    }
}
