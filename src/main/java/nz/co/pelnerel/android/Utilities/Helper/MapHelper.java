/*
 * Builds Google Maps marker icons and info-window views by inflating a layout with the application
 * context, styling its views from a place type, incident, hazard, docket, job, device or marker
 * value, then measuring and laying it out. The icon methods draw that laid-out view into an
 * ARGB_8888 bitmap and wrap it in a BitmapDescriptor, while the info-window methods return the
 * laid-out LinearLayout itself. Both device layouts share updateDeviceImageView for the type icon,
 * heading rotation and status colours. Layouts are inflated with no parent, so the measure and
 * layout steps here are what give them a size.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.TIMarkerValue;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public class MapHelper
{

    /**
     * The place pin takes its background shape from the place type and tints it with the hex
     * colour the places client returns. Color.parseColor accepts only "#RRGGBB" or "#AARRGGBB"
     * style strings and throws IllegalArgumentException on anything else, so a missing or
     * malformed colour fails the whole call.
     */
    public static BitmapDescriptor getMapPinIconPlaceBitmapDescriptor(String placeType) {
        LinearLayout layout = (LinearLayout) (LayoutInflater.from(ApplicationController.getInstance())).inflate(R.layout.map_pin_icon_item_layout, null);

        ImageView iconImageView = layout.findViewById(R.id.iconImageView);

        iconImageView.setBackground(ContextCompat.getDrawable(ApplicationController.getInstance(), PlaceHelper.getPlaceTypeColorImageId(placeType)));

        iconImageView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(
                GeneralService.getInstance().getPlacesClient().getPlaceColorHex(placeType))));

        iconImageView.setImageDrawable(ContextCompat.getDrawable(ApplicationController.getInstance(), PlaceHelper.getPlaceTypeIconImageId(placeType)));

        // measure(0, 0) passes a MeasureSpec of mode UNSPECIFIED and size 0 for both axes, so the
        // view takes its natural wrap-content size. layout() then fixes those bounds. Without both
        // steps the measured size stays 0, and Bitmap.createBitmap throws for a zero width or
        // height.
        layout.measure(0, 0);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // ARGB_8888 keeps an alpha channel, so the areas around the pin shape stay transparent on
        // the map.
        final Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        // Drawing onto a Canvas backed by the bitmap copies the laid-out view into the bitmap's
        // pixels.
        layout.draw(new Canvas(bitmap));

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Incidents always use the danger icon. Severity picks a ready-coloured background drawable,
     * so no colour filter is applied here.
     */
    public static BitmapDescriptor getMapMarkerIconIncidentBitmapDescriptor(Incident incident) {
        LinearLayout layout = (LinearLayout) (LayoutInflater.from(ApplicationController.getInstance())).inflate(R.layout.map_pin_icon_item_layout, null);

        ImageView iconImageView = layout.findViewById(R.id.iconImageView);

        iconImageView.setImageDrawable(ContextCompat.getDrawable(ApplicationController.getInstance(), R.drawable.ic_danger));

        iconImageView.setBackground(ApplicationController.getInstance().getResources().getDrawable(IncidentHelper.getDrawableBackgroundColorId(incident.severity)));

        layout.measure(0, 0);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        layout.draw(new Canvas(bitmap));

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * For a hazard, the icon comes from the hazard type and the outline background is coloured by
     * severity. With SRC_OVER the filter colour is the source, so an opaque severity colour
     * replaces the pixels the outline paints, and a translucent one blends over them.
     */
    public static BitmapDescriptor getMapMarkerIconHazardBitmapDescriptor(Hazard hazard) {
        LinearLayout layout = (LinearLayout) (LayoutInflater.from(ApplicationController.getInstance())).inflate(R.layout.map_pin_icon_item_layout, null);

        ImageView iconImageView = layout.findViewById(R.id.iconImageView);

        iconImageView.setImageDrawable(ContextCompat.getDrawable(ApplicationController.getInstance(), HazardHelper.getDrawableIconId(hazard.type)));

        final PorterDuffColorFilter filter = new PorterDuffColorFilter(HazardHelper.getSeverityColor(hazard.severity),
                PorterDuff.Mode.SRC_OVER);

        Drawable background = ApplicationController.getInstance().getResources().getDrawable(R.drawable.background_map_pin_rounded_outline);
        background.setColorFilter(filter);

        iconImageView.setBackground(background);

        layout.measure(0, 0);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        layout.draw(new Canvas(bitmap));

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Same construction as the hazard pin, but the icon is fixed and the colour is the int that
     * DocketHelper maps from the docket status.
     */
    public static BitmapDescriptor getMapMarkerIconDocketBitmapDescriptor(Docket docket) {
        LinearLayout layout = (LinearLayout) (LayoutInflater.from(ApplicationController.getInstance())).inflate(R.layout.map_pin_icon_item_layout, null);

        ImageView iconImageView = layout.findViewById(R.id.iconImageView);

        iconImageView.setImageDrawable(ContextCompat.getDrawable(ApplicationController.getInstance(), R.drawable.ic_menu_job));

        final PorterDuffColorFilter filter = new PorterDuffColorFilter(DocketHelper.getDocketStatusColor(docket.status),
                PorterDuff.Mode.SRC_OVER);

        Drawable background = ApplicationController.getInstance().getResources().getDrawable(R.drawable.background_map_pin_rounded_outline);
        background.setColorFilter(filter);

        iconImageView.setBackground(background);

        layout.measure(0, 0);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        layout.draw(new Canvas(bitmap));

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Jobs share the docket icon. Their status colour arrives as a string and goes through
     * Color.parseColor, which throws if the string is not a valid colour.
     */
    public static BitmapDescriptor getMapMarkerIconJobBitmapDescriptor(RMJob job) {
        LinearLayout layout = (LinearLayout) (LayoutInflater.from(ApplicationController.getInstance())).inflate(R.layout.map_pin_icon_item_layout, null);

        ImageView iconImageView = layout.findViewById(R.id.iconImageView);

        iconImageView.setImageDrawable(ContextCompat.getDrawable(ApplicationController.getInstance(), R.drawable.ic_menu_job));

        final PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(JobHelper.getStatusColor(job.realmGet$status())),
                PorterDuff.Mode.SRC_OVER);

        Drawable background = ApplicationController.getInstance().getResources().getDrawable(R.drawable.background_map_pin_rounded_outline);
        background.setColorFilter(filter);

        iconImageView.setBackground(background);

        layout.measure(0, 0);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        layout.draw(new Canvas(bitmap));

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * getMapMarkerDeviceLayout has already measured and laid out the view, which is why the bitmap
     * can be sized from getMeasuredWidth and getMeasuredHeight without measuring again.
     */
    public static BitmapDescriptor getMapMarkerIconDeviceBitmapDescriptor(Device device) {
        LinearLayout layout = getMapMarkerDeviceLayout(device);

        final Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        layout.draw(new Canvas(bitmap));

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    /**
     * Returns the populated view already laid out, so it can either be rasterised into a marker
     * icon or used directly as a view.
     */
    public static LinearLayout getMapMarkerDeviceLayout(Device device) {
        LinearLayout layout = (LinearLayout) (LayoutInflater.from(ApplicationController.getInstance())).inflate(R.layout.map_marker_device_layout, null);

        TextView titleTextView = layout.findViewById(R.id.titleTextView);
        titleTextView.setText(DeviceHelper.getDeviceFullName(device));

        ImageView headingImageView = layout.findViewById(R.id.headingImageView);

        ImageView deviceIconImageView = layout.findViewById(R.id.deviceIconImageView);

        ImageView ignitionOnImageView = layout.findViewById(R.id.ignitionOnImageView);

        updateDeviceImageView(device, deviceIconImageView, headingImageView, ignitionOnImageView);


        layout.measure(0, 0);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        return layout;
    }

    /**
     * A null device returns the inflated layout straight away, unpopulated and unmeasured, so its
     * measured size is 0 until the caller measures it.
     */
    public static LinearLayout getMapMarkerDeviceInfoWindowLayout(Device device) {
        LinearLayout layout = (LinearLayout) (LayoutInflater.from(ApplicationController.getInstance())).inflate(R.layout.map_marker_info_window_layout, null);

        if (device == null)
            return layout;

        ImageView headingImageView = layout.findViewById(R.id.headingImageView);

        TextView titleTextView = layout.findViewById(R.id.titleTextView);
        titleTextView.setText(DeviceHelper.getDeviceFullName(device));

        ImageView deviceIconImageView = layout.findViewById(R.id.deviceIconImageView);

        ImageView ignitionOnImageView = layout.findViewById(R.id.ignitionOnImageView);

        TextView snippetTextView = layout.findViewById(R.id.snippetTextView);
        // When the driver name is null or empty, the snippet keeps whatever text the layout
        // defines.
        String driverName = device.getDriverName();
        if (!TextUtils.isEmpty(driverName)) {
            snippetTextView.setText(driverName);
        }

        updateDeviceImageView(device, deviceIconImageView, headingImageView, ignitionOnImageView);

        layout.measure(0, 0);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        return layout;
    }

    /**
     * Sets the type icon, then turns the heading view by the device heading in degrees, for
     * example 90 turns it a quarter turn clockwise. The status colours follow.
     */
    private static void updateDeviceImageView(Device device, ImageView deviceIconImageView, ImageView headingImageView, ImageView ignitionOnImageView) {
        deviceIconImageView.setImageDrawable(ContextCompat.getDrawable(ApplicationController.getInstance(), DeviceHelper.getDeviceTypeIconImageId(device.getType())));
        headingImageView.setRotation(Float.valueOf(device.getHeading()));

        // Status is matched ignoring case. "moving" gives green, "idling" orange and "stopped"
        // red. Any other status leaves both views with the colours from the layout.
        if (device.getStatus().equalsIgnoreCase("moving")) {
            ignitionOnImageView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.green, null));
            headingImageView.setBackground(ContextCompat.getDrawable(ApplicationController.getInstance(), R.drawable.circle_green));
        }
        else if (device.getStatus().equalsIgnoreCase("idling")) {
            ignitionOnImageView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.orange, null));
            headingImageView.setBackground(ContextCompat.getDrawable(ApplicationController.getInstance(), R.drawable.circle_orange));
        }
        else if (device.getStatus().equalsIgnoreCase("stopped")) {
            ignitionOnImageView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.red, null));
            headingImageView.setBackground(ContextCompat.getDrawable(ApplicationController.getInstance(), R.drawable.circle_red));
        }
    }

    /**
     * A generic info window for a non-device marker. The heading and ignition views are set to
     * GONE rather than INVISIBLE, so they take no space when the layout is measured below.
     */
    public static LinearLayout getMapMarkerInfoWindowLayout(Marker marker, TIMarkerValue value) {
        LinearLayout layout = (LinearLayout) (LayoutInflater.from(ApplicationController.getInstance())).inflate(R.layout.map_marker_info_window_layout, null);

        ImageView headingImageView = layout.findViewById(R.id.headingImageView);
        headingImageView.setVisibility(View.GONE);

        ImageView ignitionOnImageView = layout.findViewById(R.id.ignitionOnImageView);
        ignitionOnImageView.setVisibility(View.GONE);

        TextView titleTextView = layout.findViewById(R.id.titleTextView);
        String title = marker.getTitle();
        titleTextView.setText(title);

        TextView snippetTextView = layout.findViewById(R.id.snippetTextView);
        String snippet = marker.getSnippet();
        // The snippet text is set only for a non-empty marker snippet; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(snippet)) {
            snippetTextView.setText(snippet);
        }

        ImageView deviceIconImageView = layout.findViewById(R.id.deviceIconImageView);

        // The generic place pin stays as the icon unless the switch below finds a more specific
        // one.
        Drawable icon = ContextCompat.getDrawable(ApplicationController.getInstance(), R.drawable.ic_map_pin_place);

        // Only PLACES values change the icon, and only when the guid resolves to a place. A null
        // lookup or any other type keeps the default pin.
        switch (value.getTypeEnum())
        {
            case PLACES:
                OBPlace place = PlaceClient.getPlaceByGuid(value.getGuid());
                if (place != null)
                    icon = ContextCompat.getDrawable(ApplicationController.getInstance(), PlaceHelper.getPlaceTypeIconImageId(place.getType()));
                break;
            default:
                break;
        }

        deviceIconImageView.setImageDrawable(icon);

        layout.measure(0, 0);
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        return layout;
    }

    /**
     * Renders a drawable resource at its intrinsic size. setBounds is required because a Drawable
     * only paints inside its bounds, and an unset bounds rectangle is empty. A drawable with no
     * intrinsic size reports -1, which makes Bitmap.createBitmap throw.
     */
    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
