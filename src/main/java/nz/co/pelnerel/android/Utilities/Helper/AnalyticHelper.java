/*
 * Logs a Firebase Analytics SELECT_CONTENT event whose only parameter is the given screen name,
 * using the application's shared FirebaseAnalytics instance.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import nz.co.pelnerel.android.ApplicationController;

public class AnalyticHelper {

    public static void screenSelectEvent(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        ApplicationController.getInstance().getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
