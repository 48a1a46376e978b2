/*
 * Logs analytics events through Firebase Analytics, creating one shared FirebaseAnalytics instance
 * on first use. logCustom records each call under the fixed event name "Docket", with the event
 * text as its "event" parameter.
 */
package nz.co.pelnerel.android.backend;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import nz.co.pelnerel.android.ApplicationController;

public class FBEventLogClient {
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void logCustom(String name, String event) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(ApplicationController.getInstance());
        }

        Bundle firstBundle = new Bundle();
        firstBundle.putString("event", event);
        mFirebaseAnalytics.logEvent("Docket", firstBundle);
    }
}
