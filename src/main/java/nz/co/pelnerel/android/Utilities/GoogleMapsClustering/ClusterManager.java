/*
 * setItems fills a QuadTree and clusters at once; onCameraIdle clusters again at the new zoom once
 * the caller registers this object as the map's camera-idle listener. Each pass removes the
 * previous pass's markers and clears both marker-id maps, so a click is looked up only against
 * markers now on the map. An IconGenerator has to be set before items are given, since each marker
 * asks it for its icon. The constructor takes the map's marker click listener, so clicks go
 * through onClusterMarkerClick and then the optional Callbacks.
 */
package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the items that fall in the same square of the screen into one cluster marker, and draws
 * the others as single markers. The grouping is worked out again each time the camera stops.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {

    /**
     * Each quad-tree node holds up to four items before it splits.
     */
    private static final int QUAD_TREE_BUCKET_SIZE = 4;
    /**
     * Side of a clustering square, in units of the 256-wide map tile.
     */
    private static final double CLUSTER_CELL_SIZE = 64.0;

    private final GoogleMap googleMap;
    private final QuadTree<T> quadTree = new QuadTree<>(QUAD_TREE_BUCKET_SIZE);
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Marker ids map back to the cluster or the single item a marker shows; both maps are rebuilt
     * with the markers on each pass.
     */
    private final Map<String, Cluster<T>> clusterByMarkerId = new HashMap<>();
    private final Map<String, T> itemByMarkerId = new HashMap<>();

    private IconGenerator<T> iconGenerator;
    private Callbacks<T> callbacks;

    public interface Callbacks<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);

        boolean onClusterItemClick(T clusterItem);
    }

    public ClusterManager(Context context, GoogleMap googleMap) {
        Preconditions.checkNotNull(context);
        this.googleMap = Preconditions.checkNotNull(googleMap);

        // The map keeps one marker click listener, so this one receives clicks on every marker; a
        // marker not added here finds no entry in either map and returns false, leaving the map's
        // default.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return onClusterMarkerClick(marker);
            }
        });
    }

    public void setIconGenerator(IconGenerator<T> iconGenerator) {
        this.iconGenerator = Preconditions.checkNotNull(iconGenerator);
    }

    public void setCallbacks(Callbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    public void setItems(List<T> clusterItems) {
        quadTree.clear();
        for (T clusterItem : clusterItems) {
            quadTree.insert(clusterItem);
        }
        cluster();
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    private void cluster() {
        // Fraction of the world width covered by one cell: the world is 256·2^zoom units wide, so
        // at zoom 2 a cell is 64/1024 = 1/16 of the world, giving 16 columns and 16 rows.
        double cellFraction = CLUSTER_CELL_SIZE / (256.0 * Math.pow(2, googleMap.getCameraPosition().zoom));

        Map<String, List<T>> itemsByCell = new LinkedHashMap<>();
        // The range spans the whole map in north, west, south, east order; a LinkedHashMap keeps
        // cells in first-seen order, so markers are added in a steady order.
        for (T clusterItem : quadTree.queryRange(90.0, -180.0, -90.0, 180.0)) {
            // Longitude is shifted to 0..360, scaled to 0..1 of the world width, then divided by
            // the cell fraction; e.g. longitude 0 at zoom 2 gives 0.5 / (1/16) = column 8.
            long column = (long) Math.floor((clusterItem.getLongitude() + 180.0) / 360.0 / cellFraction);
            // mercatorY is 0 at the equator and grows northward up to 0.5, so 0.5 - y runs from 0
            // at the top to 1 at the bottom; e.g. latitude 0 at zoom 2 gives row 8.
            long row = (long) Math.floor((0.5 - mercatorY(clusterItem.getLatitude())) / cellFraction);
            String cellKey = column + ":" + row;

            List<T> cellItems = itemsByCell.get(cellKey);
            if (cellItems == null) {
                cellItems = new ArrayList<>();
                itemsByCell.put(cellKey, cellItems);
            }
            cellItems.add(clusterItem);
        }

        // Old markers go before new ones are added; otherwise each camera stop would stack another
        // full set on the map.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        clusterByMarkerId.clear();
        itemByMarkerId.clear();

        for (List<T> cellItems : itemsByCell.values()) {
            // A cell with one item gets the item's own marker with title and snippet; two or more
            // share a cluster marker.
            if (cellItems.size() == 1) {
                addItemMarker(cellItems.get(0));
            } else {
                addClusterMarker(cellItems);
            }
        }
    }

    private void addItemMarker(T clusterItem) {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(clusterItem.getLatitude(), clusterItem.getLongitude()))
                .title(clusterItem.getTitle())
                .snippet(clusterItem.getSnippet())
                .icon(iconGenerator.getClusterItemIcon(clusterItem));
        Marker marker = googleMap.addMarker(markerOptions);
        markers.add(marker);
        itemByMarkerId.put(marker.getId(), clusterItem);
        // The generator also receives the added marker, so it can adjust it after creation.
        iconGenerator.updateClusterItemMarker(clusterItem, marker);
    }

    private void addClusterMarker(List<T> cellItems) {
        double latitudeSum = 0;
        double longitudeSum = 0;
        for (T clusterItem : cellItems) {
            latitudeSum += clusterItem.getLatitude();
            longitudeSum += clusterItem.getLongitude();
        }
        // The cluster sits at the plain mean of its items' coordinates, e.g. latitudes -36 and -38
        // give -37; there are at least two items here, so the size is never zero.
        Cluster<T> cluster = new Cluster<>(latitudeSum / cellItems.size(), longitudeSum / cellItems.size(), cellItems);

        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(cluster.getLatitude(), cluster.getLongitude()))
                .icon(iconGenerator.getClusterIcon(cluster))
                .anchor(0.5f, 0.5f);
        Marker marker = googleMap.addMarker(markerOptions);
        markers.add(marker);
        clusterByMarkerId.put(marker.getId(), cluster);
    }

    /**
     * A cluster the callbacks leave unhandled is zoomed into; an item the callbacks leave
     * unhandled gets the map's own marker click (its info window).
     */
    private boolean onClusterMarkerClick(Marker marker) {
        Cluster<T> cluster = clusterByMarkerId.get(marker.getId());
        if (cluster != null) {
            // With no callbacks, or when onClusterClick returns false, the camera zooms two levels
            // in, e.g. 10 to 12; cells then cover a quarter of their former width, so the cluster
            // may split on the next idle.
            if (callbacks == null || !callbacks.onClusterClick(cluster)) {
                LatLng position = new LatLng(cluster.getLatitude(), cluster.getLongitude());
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, googleMap.getCameraPosition().zoom + 2));
            }
            // True tells the map the click is consumed, so a cluster marker never opens an info
            // window.
            return true;
        }

        T clusterItem = itemByMarkerId.get(marker.getId());
        // False, for unknown markers or items no callback handles, lets the map centre on the
        // marker and show its title and snippet.
        return clusterItem != null && callbacks != null && callbacks.onClusterItemClick(clusterItem);
    }

    private static double mercatorY(double latitude) {
        // Latitude is clamped to the Web Mercator limit, where the projection reaches exactly
        // ±0.5; nearer the poles tan grows without bound.
        double clampedLatitude = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clampedLatitude) / 2)) / (2 * Math.PI);
    }
}
