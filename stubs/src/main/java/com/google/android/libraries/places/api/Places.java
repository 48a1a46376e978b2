// Stand-in for the Google Places SDK's Places (com.google.android.libraries.places:places). The
// stand-in answers from its own small list of places (model/places.tsv), so the key is only kept.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (context == null || key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Places must be initialized with a context and an API key");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
