// Stand-in for the legacy Google Places API's GeoDataClient: autocomplete predictions are the places
// of the stand-in's list (libraries.places.api.model.PlaceList) that match the typed text.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class GeoDataClient {

    public static final int BOUNDS_MODE_BIAS = 1;
    public static final int BOUNDS_MODE_STRICT = 2;

    GeoDataClient() {
    }

    /** With BOUNDS_MODE_STRICT only places inside the bounds are predicted; with BIAS, those come first. */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds,
                                                                                 int boundsMode, AutocompleteFilter filter) {
        List<AutocompletePrediction> inside = new ArrayList<>();
        List<AutocompletePrediction> outside = new ArrayList<>();
        for (Place place : PlaceList.search(query, null)) {
            AutocompletePrediction prediction = new AutocompletePrediction(place.getId(), place.getName() + ", " + place.getAddress(), query);
            if (bounds == null || bounds.contains(place.getLatLng())) {
                inside.add(prediction);
            } else if (boundsMode != BOUNDS_MODE_STRICT) {
                outside.add(prediction);
            }
        }
        inside.addAll(outside);
        return Tasks.forResult(new AutocompletePredictionBufferResponse(inside));
    }
}
