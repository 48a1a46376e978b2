/*
 * Runs the cluster manager on a real map under Robolectric and checks what it draws at two zoom
 * levels. An icon generator records each cluster's size and each single place drawn, so the test
 * can see both marker counts and which places were drawn separately. The map is obtained first,
 * then the manager is built and the places are set, and finally the camera zooms in. Because the
 * manager listens for the camera going idle, that zoom redraws the places.
 */
package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The map's places: near ones share one cluster marker until the map is zoomed in far enough to
 * tell them apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClusterManagerTest {

    @Test
    public void nearPlacesClusterWhenZoomedOutAndSplitWhenZoomedIn() {
        // The map arrives in a callback, so a one-slot array holds it where the lambda can write
        // to it.
        GoogleMap[] map = new GoogleMap[1];
        new MapView(RuntimeEnvironment.getApplication()).getMapAsync(googleMap -> map[0] = googleMap);
        // Idling the main looper runs the getMapAsync callback, so map[0] is set before it is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        // At zoom 5, Depot and Yard 2, about 0.0005 degrees apart, fall together, while
        // Wellington, over 4 degrees south, stays apart.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-38, 175), 5));
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> clusterSizes = new ArrayList<>();
        List<String> itemsDrawn = new ArrayList<>();
        ClusterManager<TIClusterItem> clusterManager = new ClusterManager<>(RuntimeEnvironment.getApplication(), map[0]);
        clusterManager.setIconGenerator(new IconGenerator<TIClusterItem>() {
            @Override
            public BitmapDescriptor getClusterIcon(Cluster<TIClusterItem> cluster) {
                clusterSizes.add(cluster.getItems().size());
                return BitmapDescriptorFactory.defaultMarker();
            }

            @Override
            public BitmapDescriptor getClusterItemIcon(TIClusterItem clusterItem) {
                return BitmapDescriptorFactory.defaultMarker();
            }

            @Override
            public void updateClusterItemMarker(TIClusterItem clusterItem, Marker marker) {
                itemsDrawn.add(clusterItem.getTitle());
            }
        });
        // Without this listener, the camera move at 119 would not recluster.
        map[0].setOnCameraIdleListener(clusterManager);
        clusterManager.setItems(Arrays.asList(place("Depot", -36.8485, 174.7633), place("Yard 2", -36.8490, 174.7640), place("Wellington", -41.2865, 174.7762)));

        // The asserts run right after setItems with no looper idle, so drawing is expected to
        // happen at once: one cluster of two plus Wellington alone.
        assertEquals(2, map[0].getMarkers().size());
        assertEquals(Arrays.asList(2), clusterSizes);
        assertEquals(Arrays.asList("Wellington"), itemsDrawn);

        // The cluster marker is taken to be the one with a null title.
        Marker clusterMarker = map[0].getMarkers().get(0).getTitle() == null ? map[0].getMarkers().get(0) : map[0].getMarkers().get(1);
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(clusterMarker.getPosition(), 18));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, map[0].getMarkers().size());
        // subList(1, 4) skips the Wellington entry recorded before the zoom, and sets are used
        // because the three redraws come in no fixed order.
        assertEquals(new HashSet<>(Arrays.asList("Depot", "Yard 2", "Wellington")), new HashSet<>(itemsDrawn.subList(1, 4)));
    }

    private static TIClusterItem place(String name, double latitude, double longitude) {
        TIClusterItem item = new TIClusterItem(new LatLng(latitude, longitude));
        item.setTitle(name);
        return item;
    }
}
