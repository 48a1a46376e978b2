/*
 * Provides visuals for the map and for reminders. One method draws a briefcase icon inside an
 * orange map-marker drawable on a new bitmap. Two others are meant to be chained: the first
 * reduces a reminder list to a severity level from 0 to 3, and the second maps levels 1, 2 and 3
 * to yellow, orange and red color resources. Colors are read through the application singleton's
 * resources, so no context is passed for them.
 */
package nz.co.pelnerel.android.Utilites.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.OBReminder;

public class AssetHelper {

    /**
     * The bitmap takes the marker's intrinsic size. If any step throws, the stack trace is printed
     * and null is returned, so callers must handle a missing bitmap.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context) {
        try {
            Drawable markerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_map_marker_orange);
            // Below API 21 the drawable is wrapped and mutated so that changing its state does not
            // affect other users of the same cached drawable.
            if (Build.VERSION.SDK_INT < 21) {
                markerDrawable = DrawableCompat.wrap(markerDrawable).mutate();
            }

            Drawable briefcaseDrawable = ContextCompat.getDrawable(context, R.drawable.ic_briefcase);
            if (Build.VERSION.SDK_INT < 21) {
                briefcaseDrawable = DrawableCompat.wrap(briefcaseDrawable).mutate();
            }

            Bitmap bitmap = Bitmap.createBitmap(markerDrawable.getIntrinsicWidth(),
                    markerDrawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);


            markerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            markerDrawable.draw(canvas);


            // Worked example: for a 100 by 100 marker, left and top are 20 and bottom is 80, and
            // the right edge is 100 minus 20, which is 80. The briefcase therefore fills 20 to 80
            // on both axes, an inset of 20 percent on each side.
            int left = (int) (canvas.getWidth() * 0.2);
            int top = (int) (canvas.getHeight() * 0.2);
            int bottom = (int) (canvas.getHeight() - (canvas.getHeight() * 0.2));

            briefcaseDrawable.setBounds(left, top, canvas.getWidth() - left, bottom);
            briefcaseDrawable.draw(canvas);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Highest Severity Reminder

    public static int getReminderHighestSeverityWithReminderList(List<OBReminder> reminderList) {
        // Starting at 0 means an empty list returns 0. A severity other than high, medium or low,
        // compared ignoring case, counts as 0. For example, low, then high, then medium gives 3.
        int highestSeverityLevel = 0;
        for (OBReminder itemReminder : reminderList) {
            int severityLevel = 0;
            if (itemReminder.severity.equalsIgnoreCase("high")) {
                severityLevel = 3;
            } else if (itemReminder.severity.equalsIgnoreCase("medium")) {
                severityLevel = 2;
            } else if (itemReminder.severity.equalsIgnoreCase("low")) {
                severityLevel = 1;
            }

            if (severityLevel > highestSeverityLevel){
                highestSeverityLevel = severityLevel;
            }
        }

        return highestSeverityLevel;
    }

    // Reminder Color
    public static int getReminderColorWithReminderSeverity(Integer severityLevel){
        // The switch unboxes severityLevel, so it must not be null. Any level outside 1 to 3,
        // including 0 from an empty reminder list, yields 0, which as an ARGB int is fully
        // transparent.
        int color = 0;
        switch (severityLevel){
            case 1:
                color = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_yellow, null);
                break;
            case 2:
                color = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_orange, null);
                break;
            case 3:
                color = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_red, null);
                break;
            default:
                color = 0;
                break;
        }
        return color;
    }
}
