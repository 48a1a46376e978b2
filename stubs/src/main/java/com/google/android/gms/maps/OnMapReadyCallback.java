// Stand-in for Google Play services maps' OnMapReadyCallback: told when a map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
