/*
 * Both tests treat edges as inside and compare west directly against east, so an area runs
 * eastward from west to a larger east value.
 */
package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

/**
 * Rectangular area of the map in degrees, given as top, left, bottom, right.
 */
class QuadTreeRect {

    final double north;
    final double west;
    final double south;
    final double east;

    QuadTreeRect(double north, double west, double south, double east) {
        this.north = north;
        this.west = west;
        this.south = south;
        this.east = east;
    }

    boolean contains(double latitude, double longitude) {
        // A point on an edge is contained, e.g. latitude 0 lies in both halves of a split at 0.
        return longitude >= west && longitude <= east && latitude <= north && latitude >= south;
    }

    boolean intersects(QuadTreeRect bounds) {
        // Rectangles that only touch still intersect, matching contains on edges.
        return west <= bounds.east && east >= bounds.west && north >= bounds.south && south <= bounds.north;
    }
}
