package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;
import nz.co.pelnerel.android.ui.fragment.MapFilterFragment;
import nz.co.pelnerel.android.ui.fragment.MapSearchDialogFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The map of everything: its layers from the server's data, the layer filter, and navigating to
 * a selected point.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private MapActivity activity;
    private GoogleMap map;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void openMap() {
        MapSteps.logInAndSync();
        activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        MapClusterFragment fragment = (MapClusterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        GoogleMap[] maps = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> maps[0] = googleMap);
        Steps.waitFor(() -> maps[0] != null && marker(maps[0], "Truck 1") != null);
        map = maps[0];
    }

    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().contains(title)) {
                return marker;
            }
        }
        return null;
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void mapShowsTheDevicesAndOpensOneFromItsCard() {
        assertTrue(titles(map).toString(), marker(map, "Sam's phone") != null);

        Marker truck = marker(map, "Truck 1");
        truck.showInfoWindow();
        MapClusterFragment fragment = (MapClusterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        fragment.onInfoWindowClick(truck);

        Intent deviceIntent = Steps.nextActivity();
        assertEquals(DeviceActivity.class.getName(), deviceIntent.getComponent().getClassName());
        assertEquals("D0D0D0D0-0002-4000-8000-000000000002", deviceIntent.getStringExtra(DeviceActivity.ARG_DEVICE_GUID));
    }

    @Test
    public void filterSwapsTheDeviceLayerForThePlaces() {
        activity.onOptionsItemSelected(MapSteps.menuItem(activity, R.id.menu_filter));
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MapFilterFragment.TAG) != null);
        MapFilterFragment filter = (MapFilterFragment) activity.getSupportFragmentManager().findFragmentByTag(MapFilterFragment.TAG);
        ((CheckBox) filter.getView().findViewById(R.id.showDevicesCheckBox)).setChecked(false);
        ((CheckBox) filter.getView().findViewById(R.id.showPlacesCheckBox)).setChecked(true);
        filter.getView().findViewById(R.id.saveButton).performClick();

        Steps.waitFor(() -> marker(map, "Truck 1") == null && marker(map, "Harbour Foods") != null);
        assertTrue(titles(map).toString(), marker(map, "Head office") != null);
    }

    @Test
    public void navigateGoesToTheSelectedPoint() {
        MenuItem navigate = MapSteps.menuItem(activity, R.id.menu_navigate);
        assertFalse(navigate.isVisible());

        marker(map, "Truck 1").showInfoWindow();
        assertTrue(navigate.isVisible());
        activity.onOptionsItemSelected(navigate);

        Intent navigation = Steps.nextActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("google.navigation:q=-36.8523,174.7691", navigation.getDataString());
    }

    @Test
    public void searchFindsTheTruckAndShowsItOnTheMap() {
        activity.onOptionsItemSelected(MapSteps.menuItem(activity, R.id.menu_search));
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MapSearchDialogFragment.TAG) != null);
        Dialog searchDialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MapSearchDialogFragment.TAG)).getDialog();
        ((EditText) searchDialog.findViewById(R.id.searchEditText)).setText("Truck");

        RecyclerView results = searchDialog.findViewById(R.id.recyclerView_items);
        View truckRow = null;
        for (int i = 0; i < results.getAdapter().getItemCount() && truckRow == null; i++) {
            RecyclerView.ViewHolder holder = results.getAdapter().createViewHolder(results, results.getAdapter().getItemViewType(i));
            results.getAdapter().bindViewHolder(holder, i);
            View deviceRow = holder.itemView.findViewById(R.id.deviceLinearLayout);
            if (deviceRow.getVisibility() == View.VISIBLE
                    && ((TextView) deviceRow.findViewById(R.id.titleTextView)).getText().toString().contains("Truck 1")) {
                truckRow = deviceRow;
            }
        }
        truckRow.findViewById(R.id.backgroundImageView).performClick();

        Steps.waitFor(() -> marker(map, "Truck 1").isInfoWindowShown());
    }
}
