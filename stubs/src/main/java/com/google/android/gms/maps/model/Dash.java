// Stand-in for Google Play services maps' Dash: a drawn stretch of a stroke pattern, in pixels.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {

    public final float length;

    public Dash(float length) {
        super(Math.max(length, 0));
        this.length = Math.max(length, 0);
    }
}
