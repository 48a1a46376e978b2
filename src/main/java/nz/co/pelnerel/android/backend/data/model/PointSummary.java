package nz.co.pelnerel.android.backend.data.model;

import java.util.Date;

/**
 * One point of a track as the server lists it.
 */
public class PointSummary {
    private Date dateTime;
    private Double latitude;
    private Double longitude;

    public Date getDateTime() {
        return dateTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
