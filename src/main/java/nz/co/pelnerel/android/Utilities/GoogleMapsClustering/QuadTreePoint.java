package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

/**
 * Interface for any location based object to be used in QuadTree
 */
interface QuadTreePoint {

    /**
     * Coordinates are in degrees, matching the root's ±90 and ±180 bounds.
     */
    double getLatitude();

    double getLongitude();
}
