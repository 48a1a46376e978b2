// Stand-in for the legacy Google Places API's AutocompleteFilter: the kind of places to predict.
// The stand-in's list holds one kind only, so a filter changes nothing.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
