package nz.co.pelnerel.android.Utilities.Helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBPlace;

public class PlaceHelper {

    /**
     * A stored place counts as near a point within this many metres.
     */
    private static final double NEAR_PLACE_DISTANCE = 100.0;

    /**
     * The stored place nearest to the point within 100 m, else a place without a guid made from
     * the address the geocoder finds at the point, or null when neither is found.
     */
    public static OBPlace getNearPlaceFormLocation(LatLng latLng, Context context) {
        List<OBPlace> placeList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
        OBPlace place = getNearPlace(latLng.latitude, latLng.longitude, placeList);
        if (place == null) {
            String address = LocationUtility.getAddressFromLocation(latLng.latitude, latLng.longitude, context);
            place = getPlaceFromAddress(address == null ? null : address.replace("\n", ", "));
            if (place != null) {
                place.setLatitude(latLng.latitude);
                place.setLongitude(latLng.longitude);
            }
        }
        return place;
    }

    /**
     * The place of the list nearest to the user's last known position within 100 m, or null.
     */
    public static OBPlace getNearPlaceFormCurrentLocation(List<OBPlace> placeList, Context context) {
        ApplicationController app = ApplicationController.getInstance();
        return getNearPlace(app.userLatitude, app.userLongitude, placeList);
    }

    private static OBPlace getNearPlace(double latitude, double longitude, List<OBPlace> placeList) {
        OBPlace nearPlace = null;
        double nearDistance = NEAR_PLACE_DISTANCE;
        if (placeList == null) {
            return null;
        }
        for (OBPlace place : placeList) {
            if (place.getLatitude() == null || place.getLongitude() == null) {
                continue;
            }
            double distance = LocationUtility.calcDistance(latitude, longitude, place.getLatitude(), place.getLongitude());
            if (distance <= nearDistance) {
                nearPlace = place;
                nearDistance = distance;
            }
        }
        return nearPlace;
    }

    /**
     * A new place from a comma-separated address: the first part is the street, the next the
     * town with an optional trailing post code, and a third part the country. For example
     * "1 Main Rd, Northtown 3200, New Zealand". Null for an empty address.
     */
    public static OBPlace getPlaceFromAddress(CharSequence address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        String[] parts = address.toString().split(",");
        OBPlace place = new OBPlace();
        place.setAddress1(parts[0].trim());
        if (parts.length > 1) {
            String town = parts[1].trim();
            String[] townParts = town.split(" ");
            String last = townParts[townParts.length - 1];
            if (townParts.length > 1 && last.matches("\\d{4}")) {
                place.setPostCode(last);
                town = town.substring(0, town.length() - last.length()).trim();
            }
            place.setCityTown(town);
        }
        if (parts.length > 2) {
            place.setCountry(parts[parts.length - 1].trim());
        }
        return place;
    }

    /**
     * The places ordered by distance from the point, nearest first; places without coordinates
     * come last.
     */
    public static List<OBPlace> sortPlaceByDistance(final double latitude, final double longitude, List<OBPlace> placeList) {
        List<OBPlace> sortedList = new ArrayList<>(placeList);
        Collections.sort(sortedList, new Comparator<OBPlace>() {
            @Override
            public int compare(OBPlace place1, OBPlace place2) {
                return Double.compare(distanceTo(place1), distanceTo(place2));
            }

            private double distanceTo(OBPlace place) {
                if (place.getLatitude() == null || place.getLongitude() == null) {
                    return Double.MAX_VALUE;
                }
                return LocationUtility.calcDistance(latitude, longitude, place.getLatitude(), place.getLongitude());
            }
        });
        return sortedList;
    }

    public static int getPlaceTypeIconImageId(String placeType) {
        if ("Depot".equalsIgnoreCase(placeType)) {
            return R.drawable.ic_truck;
        } else if ("Customer".equalsIgnoreCase(placeType)) {
            return R.drawable.ic_briefcase;
        } else if ("Home".equalsIgnoreCase(placeType)) {
            return R.drawable.ic_home;
        }
        return R.drawable.ic_map_pin_place;
    }

    public static int getPlaceTypeColorImageId(String placeType) {
        if ("Depot".equalsIgnoreCase(placeType)) {
            return R.drawable.background_map_pin_blue;
        } else if ("Customer".equalsIgnoreCase(placeType)) {
            return R.drawable.background_map_pin_orange;
        } else if ("Home".equalsIgnoreCase(placeType)) {
            return R.drawable.background_map_pin_yellow;
        }
        return R.drawable.background_map_pin_purble;
    }

    public static int getPlaceMarkerIcon(String placeType) {
        if ("Depot".equalsIgnoreCase(placeType)) {
            return R.drawable.marker_blue;
        } else if ("Customer".equalsIgnoreCase(placeType)) {
            return R.drawable.marker_light_orange_marker;
        } else if ("Home".equalsIgnoreCase(placeType)) {
            return R.drawable.marker_yellow;
        }
        return R.drawable.marker_purple;
    }
}
