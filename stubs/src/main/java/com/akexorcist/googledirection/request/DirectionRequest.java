// Stand-in for GoogleDirection's direction request. Without the Directions web service, the one leg
// from origin to destination is the great-circle distance between them and the time it takes at an
// assumed average speed of the transport mode; the answer comes, on the main thread, as a
// Directions-style JSON body (routes[0].legs[0].distance/duration with text and value).
package com.akexorcist.googledirection.request;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.model.Direction;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class DirectionRequest {

    private static final double EARTH_RADIUS_M = 6371008.8;

    private final String serverKey;
    private LatLng origin;
    private LatLng destination;
    private String transportMode = "driving";

    /**
     * The key is stored but never sent or checked, so any key gives an OK answer in this stub,
     * while the library passes it to the Directions web service, which can answer with an error
     * status.
     */
    public DirectionRequest(String serverKey) {
        this.serverKey = serverKey;
    }

    public DirectionRequest from(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public DirectionRequest to(LatLng destination) {
        this.destination = destination;
        return this;
    }

    public DirectionRequest transportMode(String transportMode) {
        this.transportMode = transportMode;
        return this;
    }

    public void execute(final DirectionCallback callback) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        if (origin == null || destination == null) {
            mainThread.post(() -> callback.onDirectionFailure(new IllegalArgumentException("origin and destination are required")));
            return;
        }
        final String body;
        try {
            body = answer();
        } catch (JSONException e) {
            mainThread.post(() -> callback.onDirectionFailure(e));
            return;
        }
        mainThread.post(() -> callback.onDirectionSuccess(new Direction("OK"), body));
    }

    private String answer() throws JSONException {
        long meters = Math.round(distanceMeters(origin, destination));
        long seconds = Math.round(meters / metersPerSecond(transportMode));
        JSONObject leg = new JSONObject()
                .put("distance", new JSONObject().put("text", distanceText(meters)).put("value", meters))
                .put("duration", new JSONObject().put("text", durationText(seconds)).put("value", seconds))
                .put("start_location", new JSONObject().put("lat", origin.latitude).put("lng", origin.longitude))
                .put("end_location", new JSONObject().put("lat", destination.latitude).put("lng", destination.longitude));
        JSONObject route = new JSONObject().put("legs", new JSONArray().put(leg)).put("summary", "");
        return new JSONObject().put("routes", new JSONArray().put(route)).put("status", "OK").toString();
    }

    static double distanceMeters(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Assumed average speeds: driving 60 km/h, transit 40, bicycling 15, walking 5. */
    private static double metersPerSecond(String mode) {
        double kmPerHour;
        switch (mode == null ? "driving" : mode) {
            case "walking":
                kmPerHour = 5;
                break;
            case "bicycling":
                kmPerHour = 15;
                break;
            case "transit":
                kmPerHour = 40;
                break;
            default:
                kmPerHour = 60;
        }
        return kmPerHour * 1000 / 3600;
    }

    static String distanceText(long meters) {
        if (meters < 1000) {
            return meters + " m";
        }
        if (meters < 100000) {
            return String.format(Locale.US, "%.1f km", meters / 1000.0);
        }
        return Math.round(meters / 1000.0) + " km";
    }

    static String durationText(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        long mins = minutes % 60;
        if (days > 0) {
            return plural(days, "day") + (hours > 0 ? " " + plural(hours, "hour") : "");
        }
        if (hours > 0) {
            return plural(hours, "hour") + (mins > 0 ? " " + plural(mins, "min") : "");
        }
        return plural(mins, "min");
    }

    private static String plural(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s");
    }
}
