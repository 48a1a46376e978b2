// Stand-in for Google Play services location's FusedLocationProviderApi (the GoogleApiClient form of
// the fused provider): the last position, from Android's LocationManager as FusedLocationProviderClient.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return new FusedLocationProviderClient(client.getContext()).lastLocation();
    }
}
