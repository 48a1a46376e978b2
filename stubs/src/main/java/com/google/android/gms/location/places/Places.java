// Stand-in for the legacy Google Places API's Places (com.google.android.gms:play-services-places):
// gives the GeoDataClient, which answers from the Places stand-in's own list of places.
package com.google.android.gms.location.places;

import android.content.Context;

public final class Places {

    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient();
    }
}
