/*
 * Renders a map marker bitmap for an incident: a severity-specific background drawable at its
 * intrinsic size with a danger sign centred on it. Severity strings map to drawables through the
 * two lookup methods, which share the same buckets: "Very Low" or "Low", "High", "Critical", and a
 * default for null or anything else.
 */
package nz.co.pelnerel.android.Utilites.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import nz.co.pelnerel.android.R;

public class IncidentHelper {


    public static Bitmap getBitmapFromVectorIncidentDrawable(Context context, String severity,String text) {
        //first draw background
        Drawable backgroundDrawable = ContextCompat.getDrawable(context, getDrawableBackgroundShapeId(severity));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop the drawable is wrapped and mutated, so bounds or tint changes stay
            // off the shared cached instance.
            backgroundDrawable = DrawableCompat.wrap(backgroundDrawable).mutate();
        }

        //then add danger sign
        Drawable signDrawable = ContextCompat.getDrawable(context, R.drawable.ic_danger);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            signDrawable = DrawableCompat.wrap(signDrawable).mutate();
        }

        // The bitmap takes the background's intrinsic size, so the background resource decides the
        // marker's pixel size.
        Bitmap bitmap = Bitmap.createBitmap(backgroundDrawable.getIntrinsicWidth(),
                backgroundDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);
            backgroundDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            backgroundDrawable.draw(canvas);

            //set danger sign centered
            float rate = (float)(canvas.getHeight()*0.5) / (float)signDrawable.getIntrinsicHeight();
            float signWidth = (rate)* (float)signDrawable.getIntrinsicWidth();
            int left = (int)((canvas.getWidth()-signWidth)/2);
            int right = canvas.getWidth() - left;
            int top = (int)(canvas.getHeight()*0.30);
            int bottom = (int)(canvas.getHeight()*0.70) ;
            signDrawable.setBounds(left, top, right, bottom);
            signDrawable.draw(canvas);
        }catch (Exception e){

        }
        return bitmap;
    }

    private static int getDrawableBackgroundShapeId(String severity){
        // Orange is the fallback for null and for any severity not listed below, such as "Medium".
        int id = R.drawable.ic_sign_triangle_orange;

        if(severity!=null) {
            if (severity.equals("Very Low") || severity.equals("Low")) {
                id = R.drawable.ic_sign_triangle_yellow;
            } else if (severity.equals("High")) {
                id = R.drawable.ic_sign_triangle_red;
            }else if (severity.equals("Critical")) {
                id = R.drawable.ic_critical;
            }
        }
        return id;
    }

    public static int getDrawableBackgroundColorId(String severity) {
        // Uses the same severity buckets as the shape lookup, but picks the map pin background.
        int id = R.drawable.background_map_pin_orange;

        if (severity != null) {
            if (severity.equals("Very Low") || severity.equals("Low")) {
                id = R.drawable.background_map_pin_yellow;
            } else if (severity.equals("High")) {
                id = R.drawable.background_map_pin_red;
            } else if (severity.equals("Critical")) {
                id = R.drawable.background_map_pin_purble;
            }
        }

        return id;
    }
}
