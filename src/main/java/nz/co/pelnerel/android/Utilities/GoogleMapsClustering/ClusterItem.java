package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

/**
 * An object shown on the map by the ClusterManager, alone or inside a cluster.
 */
public interface ClusterItem extends QuadTreePoint {

    String getTitle();

    String getSnippet();
}
