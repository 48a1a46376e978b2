package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

/**
 * Interface to generate bitmaps for clusters and cluster items
 */
public interface IconGenerator<T extends ClusterItem> {
    BitmapDescriptor getClusterIcon(Cluster<T> cluster);
    BitmapDescriptor getClusterItemIcon(T clusterItem);
    /**
     * Receives an existing marker, so an item's look can change without creating a new marker.
     */
    void updateClusterItemMarker(T clusterItem, Marker marker);
}
