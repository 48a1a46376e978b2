/*
 * Small display helpers. One sets a coloured dot image from the network and connection state, one
 * converts density-independent pixels to screen pixels, and one reads the current display width.
 */
package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import nz.co.pelnerel.android.R;

public class TIDisplayUtility
{


    /**
     * Device network is checked first, so red shows whenever there is no network, whatever
     * isConnected says. With a network present, yellow means not connected and green means
     * connected.
     */
    public static void UpdateColorConnectivityImageView(ImageView imgView, boolean isConnected)
    {

        if (!NetworkUtility.isNetworkAvailable())
        {
            imgView.setImageResource(R.drawable.circle_red);
            return;
        }
        if (!isConnected)
        {
            imgView.setImageResource(R.drawable.circle_yellow);
        }
        else
        {
            imgView.setImageResource(R.drawable.circle_green);
        }
    }

    public static int getPixelFromDips(float dips, Activity activity) {
        // Get the screen's density scale
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }

    public static int getWidthPixels(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
