/*
 * Maps a hazard's severity text and type text to drawable resources and colours, and composites a
 * map-marker bitmap for a hazard. Severity is matched by exact, case-sensitive string comparison,
 * and type by case-insensitive comparison. Unknown or missing values fall back to an orange
 * background or an exclamation icon. getBitmapFromVectorHazardDrawable chooses a sign background
 * by severity and an icon through getDrawableIconId, then draws both into one bitmap. The methods
 * are static and keep no state, apart from reading resources through the application instance.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.Hazard;

public class HazardHelper {

    /**
     * Returns a drawable resource id for a map-pin background, not a colour value. Only "Low",
     * "High" and "Critical" are recognised. Null, "Very Low" and any other text all get the light
     * orange marker. Matching is case-sensitive, so "low" also falls through to orange.
     */
    public static int getSeverityColor(String severity) {
        if (severity == null) {
            return R.drawable.marker_light_orange_marker;
        } else if (severity.equals("Low")) {
            return R.drawable.background_map_pin_yellow;
        } else if (severity.equals("High")) {
            return R.drawable.background_map_pin_red;
        } else if (severity.equals("Critical")) {
            return R.drawable.background_map_pin_purble;
        }
        return R.drawable.marker_light_orange_marker;
    }

    /**
     * Resolves a colour int from the application's resources, using the same severity-to-level
     * mapping as getSeverityColor. A null theme is passed, so theme attributes are not applied.
     * Null or unrecognised severities give the orange level colour.
     */
    public static int getSeverityResourcesCompatColor(String severity) {
        if (severity == null) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(),R.color.level_orange,null);
        } else if (severity.equals("Low")) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(),R.color.level_yellow,null);
        } else if (severity.equals("High")) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(),R.color.level_red,null);
        } else if (severity.equals("Critical")) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(),R.color.level_purple,null);
        }
        return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(),R.color.level_orange,null);
    }

    /**
     * Prefers the description and falls back to the name. It returns an empty string when both are
     * null or empty. The hazard itself must be non-null because its fields are read directly.
     */
    public static String getHazardName(Hazard hazard){
        if (TextUtils.isEmpty(hazard.description)){
            if (!TextUtils.isEmpty(hazard.name)){
                return hazard.name;
            }
        }else {
            return hazard.description;
        }
        return "";
    }

    /**
     * Case-insensitive lookup from a type string to an icon drawable id. Several types share an
     * icon: "Physical", "Falling Rocks", "Noise" and "Dust" all use the times icon, and "Trip" and
     * "fall" both use the trip icon. Empty, null or unlisted types get the exclamation icon.
     */
    public static int getDrawableIconId(String type){
        if (TextUtils.isEmpty(type)){
            return R.drawable.ic_exclamation_solid;
        }else if (type.equalsIgnoreCase("ic_cold")) {
            return R.drawable.ic_temperature_low_solid;
        }else if (type.equalsIgnoreCase("ic_hot")) {
            return R.drawable.ic_thermometer_full_solid;
        }else if (type.equalsIgnoreCase("Virus")) {
            return R.drawable.ic_exclamation_solid;
        }else if (type.equalsIgnoreCase("Physical")) {
            return R.drawable.ic_times_solid;
        }else if (type.equalsIgnoreCase("Chemical")) {
            return R.drawable.ic_exclamation_solid;
        }else if (type.equalsIgnoreCase("Biological")) {
            return R.drawable.ic_biohazard_solid;
        }else if (type.equalsIgnoreCase("Falling Rocks")) {
            return R.drawable.ic_times_solid;
        }else if (type.equalsIgnoreCase("Fire")) {
            return R.drawable.ic_fire_alt_solid;
        }else if (type.equalsIgnoreCase("Poison")) {
            return R.drawable.ic_skull_crossbones_solid;
        }else if (type.equalsIgnoreCase("Electricity")) {
            return R.drawable.ic_bolt_solid;
        }else if (type.equalsIgnoreCase("Water")) {
            return R.drawable.ic_water_solid;
        }else if (type.equalsIgnoreCase("Slip")) {
            return R.drawable.ic_slip;
        }else if (type.equalsIgnoreCase("Trip")) {
            return R.drawable.ic_trip;
        }else if (type.equalsIgnoreCase("fall")) {

            return R.drawable.ic_trip;
        }else if (type.equalsIgnoreCase("Noise")) {
            return R.drawable.ic_times_solid;
        }else if (type.equalsIgnoreCase("Radiation")) {
            return R.drawable.ic_radiation_solid;
        }else if (type.equalsIgnoreCase("Light")) {
            return R.drawable.ic_lightning;
        }else if (type.equalsIgnoreCase("Dust")) {
            return R.drawable.ic_times_solid;
        }else if (type.equalsIgnoreCase("Magnetism")) {
            return R.drawable.ic_magnet_solid;
        }else if (type.equalsIgnoreCase("explosives")) {
            return R.drawable.ic_explosive;
        }else{
            return R.drawable.ic_exclamation_solid;
        }
    }

    /**
     * Builds a marker bitmap: a rectangular sign coloured by severity, with the type icon centred
     * in its middle band. Unlike getSeverityColor, this method treats "Very Low" the same as
     * "Low".
     */
    public static Bitmap getBitmapFromVectorHazardDrawable(Context context, String severity,String typeIconClass) {
        int drawableBackgroundResourceId;
        if (severity != null) {
            if (severity.equals("Very Low")||severity.equals("Low")) {
                drawableBackgroundResourceId = R.drawable.ic_sign_rect_yellow;
            } else if (severity.equals("High")) {
                drawableBackgroundResourceId = R.drawable.ic_sign_rect_red;
            } else if (severity.equals("Critical")) {
                drawableBackgroundResourceId = R.drawable.ic_sign_rect_purble;
            }else {
                drawableBackgroundResourceId = R.drawable.ic_sign_rect_orange;
            }

        }else {
            drawableBackgroundResourceId = R.drawable.ic_sign_rect_orange;
        }

        Drawable drawableBackground = ContextCompat.getDrawable(context, drawableBackgroundResourceId);
        int drawableIconResourceId = getDrawableIconId(typeIconClass);
        Drawable drawableIcon = ContextCompat.getDrawable(context, drawableIconResourceId);
        // The bitmap takes the background's intrinsic pixel size, so the marker size is set by the
        // background drawable resource.
        Bitmap bitmap = Bitmap.createBitmap(drawableBackground.getIntrinsicWidth()
                , drawableBackground.getIntrinsicHeight()
                , Bitmap.Config.ARGB_8888);
        // Any exception while drawing is swallowed, and the bitmap is returned with whatever had
        // been drawn before the failure.
        try {
            Canvas canvas = new Canvas(bitmap);
            drawableBackground.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawableBackground.draw(canvas);

            // The icon is scaled so its height would be half the canvas height, and iconScaleX
            // holds the resulting scaled width, which is used to centre the icon horizontally. For
            // example, with a 100x120 canvas and a 24x24 icon: scale = 60/24 = 2.5, width = 60,
            // side margin = (100-60)/2 = 20. The bounds are then (20, 36, 80, 84), since the
            // vertical bounds are fixed at 30% and 70% of the height.
            float iconScaleY = ((float) (canvas.getHeight() * 0.5) / (float) drawableIcon.getIntrinsicHeight());
            float iconScaleX = drawableIcon.getIntrinsicWidth() * iconScaleY;

            int iconMarginLeftRight = (int)((canvas.getWidth() - iconScaleX) / 2);
            int iconMarginTopBottom = (int)(canvas.getHeight() * 0.3);
            drawableIcon.setBounds(iconMarginLeftRight, iconMarginTopBottom, canvas.getWidth() - iconMarginLeftRight, (int) (canvas.getHeight()  * 0.7));
            drawableIcon.draw(canvas);
        } catch (Exception e) {
            // Do nothing
        }
        return bitmap;
    }
}
