/*
 * A leaf stores points until full; split then makes four children and pushes its points down, so
 * from then on the node keeps none of its own. Each point goes to the first node, in NW, NE, SW,
 * SE order, whose closed bounds contain it. queryRange visits only nodes whose bounds meet the
 * range and tests each stored point against it.
 */
package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the QuadTree: holds up to bucketSize points, then splits its area into four quarters
 * and hands its points down to them.
 */
class QuadTreeNode<T extends QuadTreePoint> {

    /**
     * Areas narrower than this are not split again, so many points at one spot stay in one node.
     */
    private static final double MIN_SPAN = 1e-7;

    private final QuadTreeRect bounds;
    private final int bucketSize;
    private final List<T> points;

    private QuadTreeNode<T> northWest;
    private QuadTreeNode<T> northEast;
    private QuadTreeNode<T> southWest;
    private QuadTreeNode<T> southEast;

    QuadTreeNode(double north, double west, double south, double east, int bucketSize) {
        Preconditions.checkArgument(bucketSize > 0);
        this.bounds = new QuadTreeRect(north, west, south, east);
        this.bucketSize = bucketSize;
        this.points = new ArrayList<>(bucketSize);
    }

    boolean insert(T point) {
        // Returning false lets the parent try the next quarter; a point outside the root's bounds
        // is not stored.
        if (!bounds.contains(point.getLatitude(), point.getLongitude()))
            return false;

        if (northWest == null) {
            // At MIN_SPAN a node keeps taking points past bucketSize; otherwise many points at one
            // spot would split forever, since one quarter would always hold them all.
            if (points.size() < bucketSize || bounds.east - bounds.west < MIN_SPAN) {
                points.add(point);
                return true;
            }
            // After this the node is an inner node, and the point that caused the split goes on to
            // a child.
            split();
        }

        return insertIntoChildren(point);
    }

    void queryRange(QuadTreeRect range, List<T> result) {
        if (!bounds.intersects(range))
            return;

        // Each point is tested because a node that meets the range may lie only partly inside it.
        for (T point : points) {
            if (range.contains(point.getLatitude(), point.getLongitude()))
                result.add(point);
        }

        // split sets all four children together, so checking one tells whether the others exist.
        if (northWest != null) {
            northWest.queryRange(range, result);
            northEast.queryRange(range, result);
            southWest.queryRange(range, result);
            southEast.queryRange(range, result);
        }
    }

    private void split() {
        // E.g. bounds 90, -180, -90, 180 split at latitude 0 and longitude 0 into four 90 by 180
        // degree quarters.
        double middleLatitude = (bounds.north + bounds.south) / 2;
        double middleLongitude = (bounds.west + bounds.east) / 2;

        northWest = new QuadTreeNode<>(bounds.north, bounds.west, middleLatitude, middleLongitude, bucketSize);
        northEast = new QuadTreeNode<>(bounds.north, middleLongitude, middleLatitude, bounds.east, bucketSize);
        southWest = new QuadTreeNode<>(middleLatitude, bounds.west, bounds.south, middleLongitude, bucketSize);
        southEast = new QuadTreeNode<>(middleLatitude, middleLongitude, bounds.south, bounds.east, bucketSize);

        // Re-inserting never splits a child, since at most bucketSize points move down; the new
        // point that caused the split may then split a full child.
        for (T point : points) {
            insertIntoChildren(point);
        }
        // Cleared so each point lives in one node only; otherwise queryRange would report it
        // twice.
        points.clear();
    }

    private boolean insertIntoChildren(T point) {
        // Short-circuit order gives a point on a shared edge to the first matching child only.
        return northWest.insert(point) || northEast.insert(point) || southWest.insert(point) || southEast.insert(point);
    }
}
