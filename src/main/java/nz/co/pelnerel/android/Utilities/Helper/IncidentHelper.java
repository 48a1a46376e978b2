/*
 * Produces incident marker graphics and pin backgrounds from a severity string. The bitmap method
 * draws a triangular sign chosen by severity and puts the fixed danger icon in its middle band,
 * using the same layout as the hazard markers. Severity matching is exact and case-sensitive.
 * "Very Low" and "Low" share yellow, and null or unrecognised values fall back to orange.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import nz.co.pelnerel.android.R;

public class IncidentHelper {

    public static Bitmap getBitmapFromVectorIncidentDrawable(Context context, String severity,String type) {

        // The bitmap takes the triangle background's intrinsic size, so the background resource
        // sets the marker dimensions.
        Drawable drawableBackground = ContextCompat.getDrawable(context, getDrawableBackgroundShapeId(severity));
        int drawableIcon = R.drawable.ic_danger;

        Drawable drawableIconResourceId = ContextCompat.getDrawable(context, drawableIcon);

        Bitmap bitmap = Bitmap.createBitmap(drawableBackground.getIntrinsicWidth()
                , drawableBackground.getIntrinsicHeight()
                , Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);
            drawableBackground.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawableBackground.draw(canvas);

            // The icon is scaled to half the canvas height and centred horizontally, with its
            // vertical bounds fixed at 30% to 70% of the height. Drawing errors are swallowed and
            // the partly drawn bitmap is still returned.
            float iconScaleY = ((float) (canvas.getHeight() * 0.5) / (float) drawableIconResourceId.getIntrinsicHeight());
            float iconScaleX = drawableIconResourceId.getIntrinsicWidth() * iconScaleY;

            int iconMarginLeftRight = (int)((canvas.getWidth() - iconScaleX) / 2);
            int iconMarginTopBottom = (int)(canvas.getHeight() * 0.3);
            drawableIconResourceId.setBounds(iconMarginLeftRight, iconMarginTopBottom, canvas.getWidth() - iconMarginLeftRight, (int) (canvas.getHeight()  * 0.7));
            drawableIconResourceId.draw(canvas);
        } catch (Exception e) {
            // Do nothing
        }
        return bitmap;
    }

    /**
     * "Critical" uses its own ic_critical drawable rather than a coloured triangle.
     */
    private static int getDrawableBackgroundShapeId(String severity) {
        if (severity != null) {
            if (severity.equals("Very Low")||severity.equals("Low")) {
                return R.drawable.ic_sign_triangle_yellow;
            } else if (severity.equals("High")) {
                return R.drawable.ic_sign_triangle_red;
            } else if (severity.equals("Critical")) {
                return R.drawable.ic_critical;
            }
        }
        return R.drawable.ic_sign_triangle_orange;
    }

    /**
     * Returns the drawable id of a map-pin background, not a colour value. The fallback here is
     * the orange pin, whereas HazardHelper falls back to the light orange marker.
     */
    public static int getDrawableBackgroundColorId(String severity) {
        if (severity != null) {
            if (severity.equals("Very Low")||severity.equals("Low")) {
                return R.drawable.background_map_pin_yellow;
            } else if (severity.equals("High")) {
                return R.drawable.background_map_pin_red;
            } else if (severity.equals("Critical")) {
                return R.drawable.background_map_pin_purble;
            }
        }
        return R.drawable.background_map_pin_orange;
    }
}
