package nz.co.pelnerel.android.Utilities;

import android.util.Log;

public class ErrorCatchUtility {

    private static final String TAG = "ErrorCatchUtility";

    /**
     * Reports a caught exception with the place it was caught, e.g. "loginRequest", to the log.
     */
    public static void sendErrorEventMessage(Throwable throwable, String where) {
        Log.e(TAG, where + ": " + throwable, throwable);
    }
}
