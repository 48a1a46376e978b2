// Stand-in for Google Play services maps' Polyline: a line the code drew on a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no isGeodesic, visibility, pattern or cap settings, all of which the real Polyline carries.
 */
public final class Polyline {

    private final Marker.Host host;
    private final String id;
    private List<LatLng> points;
    private int color;
    private float width;
    private int jointType;
    private boolean clickable;
    private float zIndex;
    private Object tag;

    public Polyline(Marker.Host host, String id, PolylineOptions options) {
        this.host = host;
        this.id = id;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
        this.jointType = options.jointType;
        this.clickable = options.clickable;
        this.zIndex = options.zIndex;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        host.changed();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        host.changed();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        host.changed();
    }

    public int getJointType() {
        return jointType;
    }

    public void setJointType(int jointType) {
        this.jointType = jointType;
        host.changed();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.changed();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        host.remove(this);
    }
}
