/*
 * Builds a map marker bitmap and turns reminder severity labels into a level and a display color.
 * getReminderHighestSeverityWithReminderList ranks each reminder's severity text from 0 to 3 and
 * keeps the maximum. That range is exactly what getReminderColorWithReminderSeverity accepts,
 * mapping 1, 2 and 3 to yellow, orange and red.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.OBReminder;

public class AssetHelper {

    /**
     * Draws the orange marker at its intrinsic size, then the briefcase icon inside it. Any
     * exception thrown while doing so, such as a drawable that cannot be loaded, is printed and
     * null is returned, so callers must handle a null bitmap.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context) {
        try {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_map_marker_orange);
            Drawable iconDrawbale = ContextCompat.getDrawable(context, R.drawable.ic_briefcase);
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The marker is stretched over the whole bitmap, so the bitmap's size is the marker's
            // intrinsic size.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            int leftBounds = (int) (canvas.getWidth() * 0.2);
            int topBounds = (int) (canvas.getHeight() * 0.2);
            // Example for a 100x100 marker: left 20, top 20, this value 80. The icon rect is then
            // (20,20)-(80,80), so every inset is 20%.
            int buttonBounds = (int) (canvas.getHeight() - (canvas.getHeight() * 0.2));
            // The right edge mirrors the left inset, so the icon stays horizontally centred.
            iconDrawbale.setBounds(leftBounds, topBounds, canvas.getWidth() - leftBounds, buttonBounds);
            iconDrawbale.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get the most sever reminder from the reminder list
     * (0 = none, 1 = low, 2 = medium, 3 = high)
     */
    public static int getReminderHighestSeverityWithReminderList(List<OBReminder> reminderList) {
        // Starting at 0 means an empty list returns 0 (none).
        int reminderSeverity = 0;
        for (OBReminder reminder : reminderList) {
            int currentSeverity;
            // Matching ignores case, and any unrecognised text ranks 0. For example, the labels
            // "low", "HIGH" and "medium" give 1, 3 and 2, so the method returns 3.
            if (reminder.severity.equalsIgnoreCase("high")) {
                currentSeverity = 3;
            } else if (reminder.severity.equalsIgnoreCase("medium")) {
                currentSeverity = 2;
            } else if (reminder.severity.equalsIgnoreCase("low")) {
                currentSeverity = 1;
            } else {
                currentSeverity = 0;
            }
            if (currentSeverity > reminderSeverity) {
                reminderSeverity = currentSeverity;
            }
        }
        return reminderSeverity;
    }

    /**
     * Get the color for the given reminder severity, or 0 if it has none
     */
    public static int getReminderColorWithReminderSeverity(Integer reminderHighestSeverity) {
        int color = 0;
        // The Integer is unboxed for the switch; any value other than 1, 2 or 3, including 0,
        // leaves the color at 0.
        switch (reminderHighestSeverity) {
            case 1:
                color = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_yellow, null);
                break;
            case 2:
                color = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_orange, null);
                break;
            case 3:
                color = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_red, null);
                break;
        }
        return color;
    }
}
