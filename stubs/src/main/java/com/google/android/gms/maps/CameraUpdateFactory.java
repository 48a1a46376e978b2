// Stand-in for Google Play services maps' CameraUpdateFactory: makes camera moves, in Web Mercator
// terms (the world is 256 dp wide at zoom 0 and doubles with each zoom level).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(target, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(target, GoogleMap.clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((current, width, height, density) -> position);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(current.target, GoogleMap.clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(current.target, GoogleMap.clampZoom(current.zoom + amount), current.tilt, current.bearing));
    }

    /** Centres the bounds and takes the largest zoom that shows them inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            double east = bounds.northeast.longitude;
            if (bounds.southwest.longitude > east) {
                east += 360.0;
            }
            double spanX = (east - bounds.southwest.longitude) / 360.0;
            double spanY = (GoogleMap.mercatorY(bounds.northeast.latitude) - GoogleMap.mercatorY(bounds.southwest.latitude));
            double usableWidth = Math.max(1, width - 2 * padding);
            double usableHeight = Math.max(1, height - 2 * padding);
            double tile = GoogleMap.TILE_DP * density;
            double zoom = GoogleMap.MAX_ZOOM;
            if (spanX > 0) {
                zoom = Math.min(zoom, log2(usableWidth / tile / spanX));
            }
            if (spanY > 0) {
                zoom = Math.min(zoom, log2(usableHeight / tile / spanY));
            }
            double centerY = (GoogleMap.mercatorY(bounds.northeast.latitude) + GoogleMap.mercatorY(bounds.southwest.latitude)) / 2;
            LatLng center = new LatLng(GoogleMap.latitudeOf(centerY), (bounds.southwest.longitude + east) / 2);
            // Keeps the current tilt and bearing, whereas the real newLatLngBounds gives a camera
            // with a tilt of 0 and a bearing of 0.
            return new CameraPosition(center, GoogleMap.clampZoom((float) zoom), current.tilt, current.bearing);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
