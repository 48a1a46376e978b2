// Stand-in for Google Play services maps' PatternItem: one element of a stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {

    final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
