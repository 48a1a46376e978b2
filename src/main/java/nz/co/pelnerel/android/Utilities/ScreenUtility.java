/*
 * Static helpers that read the display and configuration: the screen diagonal in inches, pinning
 * an activity to its current orientation, and size and orientation checks. They keep no state, and
 * each call reads the current resources.
 */
package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import nz.co.pelnerel.android.ApplicationController;

public class ScreenUtility {

    /**
     * Diagonal in inches from pixel counts divided by dpi: 1080 by 1920 pixels at 420 dpi gives
     * 2.57 and 4.57 inches, so about 5.25. Returns 0 if anything throws.
     */
    public static double screenSize() {
        double screenInch = 0;
        try {
            Context context = ApplicationController.getInstance().getBaseContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float x = dm.widthPixels / dm.xdpi;
            float y = dm.heightPixels / dm.ydpi;
            screenInch = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenInch;
    }

    /**
     * Pins the activity to the fixed orientation that matches how it is shown now. Portrait at
     * rotation 0 or 270 stays portrait, and other portrait rotations become reverse portrait.
     * Landscape at rotation 0 or 90 becomes landscape, and other landscape rotations become
     * reverse landscape.
     */
    @SuppressWarnings("deprecation")
    public static void lockOrientation(Activity a) {
        int rotation = ((WindowManager) a.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int orientation = a.getResources().getConfiguration().orientation;
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_270) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE
                && rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            // Also reached when the orientation is neither portrait nor landscape.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        a.setRequestedOrientation(requestedOrientation);
    }

    /**
     * True unless the size bucket is large or xlarge or the device is in landscape.
     */
    public static boolean isSmallPortraitScreen(Context context) {
        return !isScreenlayoutSizeLarge(context) && !isLandScape(context);

    }

    private static boolean isScreenlayoutSizeLarge(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE
                || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isLandScape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return (orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
}
