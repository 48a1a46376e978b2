package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

import java.util.ArrayList;
import java.util.List;

/**
 * Quad Tree data structure to enable fast quering of large location data
 * Note: following operations are not thread safe
 */
class QuadTree<T extends QuadTreePoint> {

    private final int bucketSize;
    private QuadTreeNode<T> root;

    /**
     * Create a new QuadTree with specified bucket size
     * @param bucketSize number of entries contained within a node before it splits into subnodes
     */
    QuadTree(int bucketSize) {
        this.bucketSize = bucketSize;
        // The root always spans the whole world, whatever points are inserted later.
        this.root = createRootNode(bucketSize);
    }

    /**
     * Insert new point into the tree
     * @param point location point
     */
    void insert(T point) {
        root.insert(point);
    }

    /**
     * Query a list of all points that exist within the given area.
     * @param latitudeMax top edge of the area
     * @param longitudeMin left edge of the area
     * @param latitudeMin bottom edge of the area
     * @param longitudeMax right edge of the area
     * @return a list of all points that fit within the given boundary
     */
    List<T> queryRange(double latitudeMax, double longitudeMin, double latitudeMin, double longitudeMax) {
        List<T> list = new ArrayList<>();
        // Arguments go top, left, bottom, right, the same order createRootNode uses.
        root.queryRange(new QuadTreeRect(latitudeMax, longitudeMin, latitudeMin, longitudeMax), list);
        return list;
    }


    /**
     * Clear the tree. Discards all previous items inserted in the tree.
     */
    void clear() {
        // Replacing the root drops every node at once; the bucket size is reused so the new tree
        // splits the same way.
        root = createRootNode(bucketSize);
    }


    /**
     * Creates a new root node and initialise it with size of their whole world map (+/- 90.0 and +/- 180.0)
     * @param bucketSize number of entries contained within a node before it splits into subnodes
     * @return newly created root node
     */
    private QuadTreeNode<T> createRootNode(int bucketSize) {
        // Top 90, left -180, bottom -90, right 180.
        return new QuadTreeNode<>(90.0, -180.0, -90.0, 180.0, bucketSize);
    }
}
