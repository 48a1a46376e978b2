package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.ui.adapter.DevicesListAdapter;
import nz.co.pelnerel.android.ui.fragment.DeviceViewFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The fleet's devices: the list the user may see, and a device's own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        MapSteps.logInAndSync();
    }

    @Test
    public void listShowsTheUsersDevicesAndOpensOne() {
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.devicesListView);
        Steps.waitFor(() -> listView.getAdapter().getCount() == 2);
        List<String> names = new ArrayList<>();
        for (Device device : ((DevicesListAdapter) listView.getAdapter()).getDeviceDetailArrayList()) {
            names.add(device.getName());
        }
        assertTrue(names.toString(), names.contains("Truck 1") && names.contains("Sam's phone"));

        listView.performItemClick(null, names.indexOf("Truck 1"), 0);
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof DeviceViewFragment);
        Fragment deviceView = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        Steps.waitFor(() -> deviceView.getView() != null);
        assertTrue(((TextView) deviceView.getView().findViewById(R.id.deviceNameTextView)).getText().toString().contains("Truck 1"));
    }
}
