package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtility {

    /**
     * Hides the soft keyboard from the activity's focused view after the delay.
     */
    public static void hideKeyboardFromActivity(final Activity activity, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = activity.getCurrentFocus();
                if (view == null) {
                    view = activity.getWindow().getDecorView();
                }
                hideKeyboardFromFragment(activity, view);
            }
        }, delayMillis);
    }

    /**
     * Hides the soft keyboard shown for the window of the view. Does nothing without a view.
     */
    public static void hideKeyboardFromFragment(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
