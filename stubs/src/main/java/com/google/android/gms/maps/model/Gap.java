// Stand-in for Google Play services maps' Gap: a blank stretch of a stroke pattern, in pixels.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public final float length;

    public Gap(float length) {
        super(Math.max(length, 0));
        this.length = Math.max(length, 0);
    }
}
