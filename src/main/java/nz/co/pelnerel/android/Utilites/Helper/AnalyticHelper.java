/*
 * Logs a Firebase Analytics select-content event whose screen-name parameter is the given string,
 * using the analytics instance held by the application singleton.
 */
package nz.co.pelnerel.android.Utilites.Helper;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import nz.co.pelnerel.android.ApplicationController;

public class AnalyticHelper {

    public static void screenSelectEvent(String screen){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
        ApplicationController.getInstance()
                .getFirebaseAnalytics()
                .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
