package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;

public class LocationUtility {

    /**
     * Distance in metres between two points, along the earth's surface.
     */
    public static double calcDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return results[0];
    }

    /**
     * Great-circle distance in metres between two GPS points (haversine, earth radius 6371 km).
     */
    public static double calcGPSDistanceInMeter(double latitude1, double longitude1, double latitude2, double longitude2) {
        double deltaLatitude = Math.toRadians(latitude2 - latitude1);
        double deltaLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(deltaLatitude / 2) * Math.sin(deltaLatitude / 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2))
                * Math.sin(deltaLongitude / 2) * Math.sin(deltaLongitude / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Distance in metres from the user's last known position to the point.
     */
    public static double calcDistanceFromCurrentPosition(double latitude, double longitude) {
        ApplicationController app = ApplicationController.getInstance();
        return calcDistance(app.userLatitude, app.userLongitude, latitude, longitude);
    }

    /**
     * Straight-line distance between two points in the same cartesian frame (e.g. ECEF metres).
     */
    public static double getDistanceFromTwoLocation(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2) + Math.pow(z2 - z1, 2));
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean checkLocationProvider() {
        LocationManager locationManager = (LocationManager) ApplicationController.getInstance().getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Asks the user to turn location on, and opens the location settings if they agree.
     */
    public static void showLocationSettingDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Location is off")
                .setMessage("Please turn on location to continue.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static GoogleApiClient sGetGeoGoogleApiClient(FragmentActivity activity) {
        return new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Looks the address of the point up off the main thread. The handler gets what == 1 with the
     * address lines, joined by new lines, under "message_address_key", or what == 0 when none is
     * found.
     */
    public static void getAddressFromLocation(final double latitude, final double longitude, final Context context, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String addressString = getAddressFromLocation(latitude, longitude, context);
                Message message = Message.obtain(handler);
                if (addressString != null) {
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("message_address_key", addressString);
                    message.setData(bundle);
                } else {
                    message.what = 0;
                }
                message.sendToTarget();
            }
        }).start();
    }

    /**
     * The address lines the geocoder finds at the point, joined by new lines, or null when it finds
     * none. It waits for the geocoder.
     */
    public static String getAddressFromLocation(double latitude, double longitude, Context context) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder lines = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        lines.append("\n");
                    }
                    lines.append(address.getAddressLine(i));
                }
                return lines.toString();
            }
        } catch (Exception e) {
            ErrorCatchUtility.sendErrorEventMessage(e, "getAddressFromLocation");
        }
        return null;
    }
}
