// Stand-in for Google Play services location's LocationCallback: hears the updates a
// FusedLocationProviderClient was asked for.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
