/*
 * Exercises the device screens of the app in Robolectric against a local test server: the fleet
 * list, one vehicle's own view, its tracks, road user charge licences, activity log, immobiliser,
 * reminders, fuel entry and OBD gauges. The server is started once for the class and a login with
 * sync runs before every test. Most tests first post records to the server through MapSteps.post,
 * then build an activity and block on Steps.waitFor until the asynchronous load shows the expected
 * views. The openTruck helper is shared by the tests that need the vehicle's own screen. Tests
 * that change PreferencesManager settings save them through Load then Save, so the activity built
 * afterwards reads the new value.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;


import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.AssetClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.DeviceActivities;
import nz.co.pelnerel.android.backend.data.model.Track;
import nz.co.pelnerel.android.ui.adapter.DeviceActivitiesListAdapter;
import nz.co.pelnerel.android.ui.adapter.DevicesListAdapter;
import nz.co.pelnerel.android.ui.adapter.TrackListAdapter;
import nz.co.pelnerel.android.ui.fragment.DeviceFilterDialogFragment;
import nz.co.pelnerel.android.ui.fragment.DeviceViewFragment;
import nz.co.pelnerel.android.ui.fragment.ImmobilizeDeviceViewFragment;
import nz.co.pelnerel.android.ui.fragment.ViewTrackFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The fleet's devices: the list the user may see, and a device's own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * Server guid of the vehicle that the tests below find under the name Truck 1; it is spliced
     * into posted JSON and passed as the device extra.
     */
    private static final String TRUCK_GUID = "D0D0D0D0-0002-4000-8000-000000000002";

    /**
     * Runs once for the whole class, so every test talks to the same server and sees records
     * posted by earlier tests.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Runs before each test, so each activity is built with a logged-in user and data already
     * synced.
     */
    @Before
    public void logIn() {
        MapSteps.logInAndSync();
    }

    @Test
    public void listShowsTheUsersDevicesAndOpensOne() {
        // Built with no device extra, so the activity opens on the list rather than on one device.
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.devicesListView);
        // The logged-in user has exactly two devices; the wait holds until the asynchronous load
        // has filled the adapter with both.
        Steps.waitFor(() -> listView.getAdapter().getCount() == 2);
        List<String> names = new ArrayList<>();
        for (Device device : ((DevicesListAdapter) listView.getAdapter()).getDeviceDetailArrayList()) {
            names.add(device.getName());
        }
        // The message is the whole name list, so a failure shows what was loaded instead.
        assertTrue(names.toString(), names.contains("Truck 1") && names.contains("Sam's phone"));

        // The click position comes from the adapter's own list order, so it lands on Truck 1
        // whatever order the server returns.
        listView.performItemClick(null, names.indexOf("Truck 1"), 0);
        // Opening a device swaps the fragment in fragmentContainer; the view is checked in a
        // second wait because the fragment exists before its view is created.
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof DeviceViewFragment);
        Fragment deviceView = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        Steps.waitFor(() -> deviceView.getView() != null);
        assertTrue(((TextView) deviceView.getView().findViewById(R.id.deviceNameTextView)).getText().toString().contains("Truck 1"));
    }

    @Test
    public void leavingTheDevicesJustAfterPullingThemDownOfflineDoesNotCrash() {
        // Pulls the list down with no network and leaves at once; the test passes if nothing
        // throws while callbacks finish after the activity is gone.
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(DeviceActivity.class).setup(), R.id.swipeRefresh);
    }

    @Test
    public void aDaysTracksListAndOneShowsItsRouteOnTheMap() throws Exception {
        // Start and finish use the current time in the server's yyyyMMddHHmmss form, so the track
        // falls on today and shows in the default day's list.
        String start = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        MapSteps.post("device/TrackAdd", "{\"guid\":\"7A7A7A7A-0001-4000-8000-000000000001\",\"deviceGuid\":\"" + TRUCK_GUID
                + "\",\"name\":\"Morning run\",\"startDateTime\":\"" + start + "\",\"finishDateTime\":\"" + start
                + "\",\"startAddress1\":\"1 Queen Street\",\"finishAddress1\":\"12 Station Road\",\"distance\":\"9.5\"}");
        // Two points on the new track; the map later draws them as one polyline of 2 points.
        MapSteps.post("mobile/PointAdd", "{\"trackGuid\":\"7A7A7A7A-0001-4000-8000-000000000001\",\"latitude\":-36.8485,\"longitude\":174.7633,\"dateTime\":\"" + start + "\"}");
        MapSteps.post("mobile/PointAdd", "{\"trackGuid\":\"7A7A7A7A-0001-4000-8000-000000000001\",\"latitude\":-36.91,\"longitude\":174.815,\"dateTime\":\"" + start + "\"}");

        DeviceActivity activity = openTruck();
        activity.findViewById(R.id.viewTracksButton).performClick();

        // The tracks list appears only after the button swaps fragments, so the lookup is
        // null-checked before the row search runs.
        Steps.waitFor(() -> activity.findViewById(R.id.tracksListView) != null && morningRun(activity.findViewById(R.id.tracksListView)) >= 0);
        ListView tracksListView = activity.findViewById(R.id.tracksListView);
        tracksListView.performItemClick(null, morningRun(tracksListView), 0);

        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ViewTrackFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView() != null);
        MapView mapView = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView().findViewById(R.id.mapView);
        // A one-slot array lets the callback store the map, since a lambda can only assign through
        // a captured effectively final reference.
        GoogleMap[] map = new GoogleMap[1];
        mapView.getMapAsync(googleMap -> map[0] = googleMap);
        // Waits for the map and for its single polyline, because the route is drawn after the
        // track's points load.
        Steps.waitFor(() -> map[0] != null && map[0].getPolylines().size() == 1);
        assertEquals(2, map[0].getPolylines().get(0).getPoints().size());
    }

    /** The row of the day's track named Morning run, or -1. */
    private static int morningRun(ListView tracksListView) {
        List<Track> tracks = ((TrackListAdapter) tracksListView.getAdapter()).getTrackArrayList();
        for (int i = 0; tracks != null && i < tracks.size(); i++) {
            if ("Morning run".equals(tracks.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void rucLicencesListAndOneShowsItsLabelWithTheBarcode() throws Exception {
        // A licence for the truck whose number R123456 is later matched in the list row and on the
        // label.
        MapSteps.post("device/RucAdd", "{\"guid\":\"5E5E5E5E-0001-4000-8000-000000000001\",\"deviceGuid\":\"" + TRUCK_GUID
                + "\",\"number\":\"R123456\",\"type\":\"H\",\"purchased\":\"20240105090000\",\"serial\":\"S1\",\"startDistance\":125000,\"endDistance\":126000,\"weight\":18}");
        DeviceActivity activity = openTruck();
        activity.findViewById(R.id.viewRucButton).performClick();

        // Waits for the recycler view, its adapter and at least one row, as each appears at a
        // different point of the asynchronous load.
        Steps.waitFor(() -> activity.findViewById(R.id.mainRecyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.mainRecyclerView)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.mainRecyclerView)).getAdapter().getItemCount() >= 1);
        RecyclerView rucList = activity.findViewById(R.id.mainRecyclerView);
        // Measuring and laying out the recycler view makes it create its child rows; without this
        // getChildCount returns 0 and no row is clicked.
        rucList.measure(0, 0);
        rucList.layout(0, 0, 1000, 1000);
        // Every laid-out row whose number matches is clicked; rows past the 1000 pixel layout are
        // never created, so the licence must fit in the first screen.
        for (int i = 0; i < rucList.getChildCount(); i++) {
            if ("R123456".contentEquals(((TextView) rucList.getChildAt(i).findViewById(R.id.numberTextView)).getText())) {
                rucList.getChildAt(i).performClick();
            }
        }

        // The label screen appears after the click; its barcode image must have a drawable set.
        Steps.waitFor(() -> activity.findViewById(R.id.licenceValue) != null);
        assertEquals("R123456", ((TextView) activity.findViewById(R.id.licenceValue)).getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.rucImageView)).getDrawable() != null);
    }

    @Test
    public void aDueReminderShowsItsVehicleOnTheMap() throws Exception {
        MapSteps.post("asset/ReminderAdd", "{\"guid\":\"4E4E4E4E-0001-4000-8000-000000000001\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID
                + "\",\"selectedAccountGuid\":\"" + TestServer.ACCOUNT_GUID + "\",\"deviceGuid\":\"" + TRUCK_GUID
                + "\",\"name\":\"WOF due\",\"type\":\"Date\",\"nextDueDate\":\"20240201000000\",\"severity\":\"High\",\"due\":true,\"userCanSee\":true}");
        // The reminder was only posted to the server, so the reminder list is synced explicitly
        // before the screen reads it.
        GeneralService.getInstance().getAssetClient().syncReminderList();
        Steps.waitFor(() -> AssetClient.getReminderList("WOF due").size() == 1);
        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        ListView reminderListView = activity.findViewById(R.id.remindeListView);
        // Waits until the adapter holds as many rows as the local reminder list, so row indexes of
        // the two match.
        Steps.waitFor(() -> reminderListView.getAdapter().getCount() == AssetClient.getReminderList("").size());
        // Finds the reminder's row in the local list; if the name were absent, get would throw
        // IndexOutOfBoundsException once row passes the end.
        int row = 0;
        while (!"WOF due".equals(AssetClient.getReminderList("").get(row).name)) {
            row++;
        }

        // getView builds a fresh row for that position, which works without the list being laid
        // out; the click goes to the row's icon.
        reminderListView.getAdapter().getView(row, null, reminderListView).findViewById(R.id.iconImageView).performClick();

        // Steps.nextActivity supplies the intent the click started; it must target the map with
        // feature id 216 and the truck's local device id as the object to select.
        Intent mapIntent = Steps.nextActivity();
        assertEquals(MapActivity.class.getName(), mapIntent.getComponent().getClassName());
        assertEquals(216, mapIntent.getIntExtra(MapActivity.ARG_SELECT_FEATURE_ID_PARAM, 0));
        assertEquals(GeneralService.getInstance().getDeviceClient().getDeviceByGuid(TRUCK_GUID).id, mapIntent.getLongExtra(MapActivity.ARG_SELECT_OBJECT_ID_PARAM, 0));
    }

    @Test
    public void aDueReminderOfAVehicleNoLongerInTheFleetOpensTheMap() throws Exception {
        // The device guid matches neither the truck nor the phone, so the reminder points at a
        // vehicle absent from the synced fleet.
        MapSteps.post("asset/ReminderAdd", "{\"guid\":\"4E4E4E4E-0002-4000-8000-000000000002\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID
                + "\",\"selectedAccountGuid\":\"" + TestServer.ACCOUNT_GUID + "\",\"deviceGuid\":\"D0D0D0D0-0009-4000-8000-000000000009"
                + "\",\"name\":\"Rego due\",\"type\":\"Date\",\"nextDueDate\":\"20240201000000\",\"severity\":\"High\",\"due\":true,\"userCanSee\":true}");
        GeneralService.getInstance().getAssetClient().syncReminderList();
        Steps.waitFor(() -> AssetClient.getReminderList("Rego due").size() == 1);
        RemindersActivity activity = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        ListView reminderListView = activity.findViewById(R.id.remindeListView);
        Steps.waitFor(() -> reminderListView.getAdapter().getCount() == AssetClient.getReminderList("").size());
        int row = 0;
        while (!"Rego due".equals(AssetClient.getReminderList("").get(row).name)) {
            row++;
        }

        reminderListView.getAdapter().getView(row, null, reminderListView).findViewById(R.id.iconImageView).performClick();

        Intent mapIntent = Steps.nextActivity();
        assertEquals(MapActivity.class.getName(), mapIntent.getComponent().getClassName());
        // Only the feature extra is checked, as no local device exists whose id could be compared.
        assertEquals(216, mapIntent.getIntExtra(MapActivity.ARG_SELECT_FEATURE_ID_PARAM, 0));
    }

    @Test
    public void leavingTheRemindersJustAfterPullingThemDownOfflineDoesNotCrash() {
        ActivityController<RemindersActivity> controller = Robolectric.buildActivity(RemindersActivity.class).setup();
        SwipeRefreshLayout swipeRefresh = controller.get().findViewById(R.id.swipeRefresh);
        // A null active network makes the app see itself offline when the refresh runs.
        shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipeRefresh, "mListener")).onRefresh();

        // The activity is destroyed right after the refresh starts, then the main looper runs
        // three seconds of pending work; the test passes if none of it throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void immobiliseAndReleaseTheTruck() {
        DeviceActivity activity = openTruck();
        // The immobilise button on the device view opens the immobiliser fragment in the same
        // container.
        activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView().findViewById(R.id.immobilizeButton).performClick();
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ImmobilizeDeviceViewFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView() != null);
        View immobilizeView = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        TextView status = immobilizeView.findViewById(R.id.immobilizeStatusTextView);
        // The starting status must be Not active before toggling, so the two presses below read as
        // on then off.
        Steps.waitFor(() -> "Not active".equals(status.getText().toString()));

        // Each press opens a confirm dialog; clicking its positive button sends the change, and
        // the status text flips once the server answers.
        immobilizeView.findViewById(R.id.immobilizeButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Steps.waitFor(() -> "Active".equals(status.getText().toString()));

        immobilizeView.findViewById(R.id.immobilizeButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Steps.waitFor(() -> "Not active".equals(status.getText().toString()));
    }

    /**
     * Opens DeviceActivity straight on the truck by passing its guid as the device extra, and
     * returns once the device fragment has a view, so callers can find its buttons at once.
     */
    private static DeviceActivity openTruck() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class).putExtra(DeviceActivity.ARG_DEVICE_GUID, TRUCK_GUID);
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof DeviceViewFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView() != null);
        return activity;
    }

    @Test
    public void fuelTakesAVehicleFromTheFleetAndCapsTheQuantity() {
        FuelActivity activity = Robolectric.buildActivity(FuelActivity.class).setup().get();
        EditText vehicleEditText = activity.findViewById(R.id.vehicleSearchEditText);
        // Tapping the vehicle field opens a picker dialog of fleet vehicles.
        vehicleEditText.performClick();
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView vehicles = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_items);
        // Rows are created and bound by hand for each position, since the dialog's list is not
        // laid out; the loop stops at the first row titled Truck 1.
        for (int i = 0; i < vehicles.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = vehicles.getAdapter().createViewHolder(vehicles, vehicles.getAdapter().getItemViewType(i));
            vehicles.getAdapter().bindViewHolder(holder, i);
            if (((TextView) holder.itemView.findViewById(R.id.titleTextView)).getText().toString().contains("Truck 1")) {
                holder.itemView.performClick();
                break;
            }
        }
        // Picking a row writes that vehicle into the search field.
        assertTrue(vehicleEditText.getText().toString().contains("Truck 1"));

        EditText quantityEditText = activity.findViewById(R.id.numberOfResultEditText);
        // Setting 600 leaves 500.0 in the field, so input above 500 is replaced by the capped
        // value.
        quantityEditText.setText("600");
        assertEquals("500.0", quantityEditText.getText().toString());
    }

    @Test
    public void theTrackFeatureListsTheUsersOwnDeviceAndOpensATrack() throws Exception {
        String phoneGuid = "D0D0D0D0-0001-4000-8000-000000000001";
        // A track on the phone for today, the only one the phone has, so the list below holds one
        // row.
        String start = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        MapSteps.post("device/TrackAdd", "{\"guid\":\"7A7A7A7A-0002-4000-8000-000000000002\",\"deviceGuid\":\"" + phoneGuid
                + "\",\"name\":\"Walk\",\"startDateTime\":\"" + start + "\",\"finishDateTime\":\"" + start + "\"}");
        // Makes the phone the user's own device; TracksActivity reads this setting and lists that
        // device's tracks.
        PreferencesManager.Settings settings = PreferencesManager.Load(RuntimeEnvironment.getApplication());
        settings.deviceGuid = phoneGuid;
        PreferencesManager.Save(RuntimeEnvironment.getApplication(), settings);

        TracksActivity activity = Robolectric.buildActivity(TracksActivity.class).setup().get();
        ListView tracksListView = activity.findViewById(R.id.tracksListView);
        Steps.waitFor(() -> tracksListView.getAdapter().getCount() == 1);
        // Row 0 is the only track; opening it puts the track fragment in the container.
        tracksListView.performItemClick(null, 0, 0);

        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ViewTrackFragment);
    }

    @Test
    public void theTrucksActivityLogForTheDay() throws Exception {
        String start = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        // Logs a stop at Truck wash for today so it shows in the truck's activity list for the
        // current day.
        MapSteps.post("device/DeviceActivityAdd", "{\"deviceGuid\":\"" + TRUCK_GUID + "\",\"dateTimeStart\":\"" + start
                + "\",\"placeName\":\"Truck wash\",\"address1\":\"12 Station Road\",\"duration\":1800,\"travelling\":false}");
        DeviceActivity activity = openTruck();
        activity.findViewById(R.id.viewActivityButton).performClick();

        // The activity list exists only after the button swaps fragments, so it is null-checked
        // before searching its rows.
        Steps.waitFor(() -> activity.findViewById(R.id.deviceActivityListView) != null
                && rowAt(activity.findViewById(R.id.deviceActivityListView), "Truck wash") >= 0);
        ListView activityListView = activity.findViewById(R.id.deviceActivityListView);
        // The row view is built from the adapter for the found position and its place label is
        // checked.
        View row = activityListView.getAdapter().getView(rowAt(activityListView, "Truck wash"), null, activityListView);
        assertEquals("Truck wash", ((TextView) row.findViewById(R.id.placeNameTextView)).getText().toString());
    }

    /** The row of the activity at the place, or -1. */
    private static int rowAt(ListView activityListView, String placeName) {
        List<DeviceActivities> activities = ((DeviceActivitiesListAdapter) activityListView.getAdapter()).getDeviceActivitiesList();
        for (int i = 0; activities != null && i < activities.size(); i++) {
            if (placeName.equals(activities.get(i).getPlaceName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theRucFeatureOpensOnTheUsersVehicle() throws Exception {
        // A second licence for the truck, so the list opened below has at least one row.
        MapSteps.post("device/RucAdd", "{\"guid\":\"5E5E5E5E-0002-4000-8000-000000000002\",\"deviceGuid\":\"" + TRUCK_GUID
                + "\",\"number\":\"R654321\",\"type\":\"H\",\"purchased\":\"20240301090000\",\"startDistance\":126000,\"endDistance\":127000,\"weight\":18}");
        // Makes the truck the user's vehicle; RucListActivity reads this and opens on it without a
        // pick.
        PreferencesManager.Settings settings = PreferencesManager.Load(RuntimeEnvironment.getApplication());
        settings.vehicleGuid = TRUCK_GUID;
        PreferencesManager.Save(RuntimeEnvironment.getApplication(), settings);

        RucListActivity activity = Robolectric.buildActivity(RucListActivity.class).setup().get();
        // Passes once the vehicle field shows Truck 1 and its licences have loaded into the list.
        Steps.waitFor(() -> activity.findViewById(R.id.vehicleEditText) != null
                && ((TextView) activity.findViewById(R.id.vehicleEditText)).getText().toString().contains("Truck 1")
                && ((RecyclerView) activity.findViewById(R.id.mainRecyclerView)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.mainRecyclerView)).getAdapter().getItemCount() >= 1);
    }

    @Test
    public void filterNarrowsTheListToMobiles() {
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.devicesListView);
        // Both devices are loaded before filtering, so the drop to 1 below is due to the filter.
        Steps.waitFor(() -> listView.getAdapter().getCount() == 2);

        // Calls the options menu handler directly with the filter item, as a menu tap would.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.menu_filter));
        // The filter dialog is a child of the list fragment in parentContainer, so it is looked up
        // in that fragment's child manager by its tag.
        Fragment deviceList = activity.getSupportFragmentManager().findFragmentById(R.id.parentContainer);
        Steps.waitFor(() -> deviceList.getChildFragmentManager().findFragmentByTag(DeviceFilterDialogFragment.TAG) != null);
        // The checkbox's root view is the dialog's whole view tree, which holds both the checkbox
        // and the OK button.
        View filter = ((DialogFragment) deviceList.getChildFragmentManager().findFragmentByTag(DeviceFilterDialogFragment.TAG)).getDialog().findViewById(R.id.mobileCheckbox).getRootView();
        ((CheckBox) filter.findViewById(R.id.mobileCheckbox)).setChecked(true);
        filter.findViewById(R.id.okButton).performClick();

        // With only mobiles checked, one device remains, the phone.
        Steps.waitFor(() -> listView.getAdapter().getCount() == 1);
        assertEquals("Sam's phone", ((DevicesListAdapter) listView.getAdapter()).getDeviceDetailArrayList().get(0).getName());
    }

    @Test
    public void obdReadingsFromThePairedAdapterShowOnTheGauges() throws Exception {
        // Pairs a Bluetooth device named OBDII with the default adapter so it appears as the only
        // bonded device.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice obd = adapter.getRemoteDevice("00:1D:A5:68:98:8B");
        shadowOf(obd).setName("OBDII");
        shadowOf(adapter).setBondedDevices(Collections.singleton(obd));
        // The socket is made ahead of time so the test can feed its input stream; its mDevice
        // field is set to the paired device by reflection.
        BluetoothSocket socket = obd.createRfcommSocketToServiceRecord(UUID.randomUUID());
        ReflectionHelpers.setField(socket, "mDevice", obd);
        VehicleReadingActivity activity = Robolectric.buildActivity(VehicleReadingActivity.class).setup().get();

        // Choosing connect from the menu lists the bonded devices; clicking item 0 picks OBDII.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.connect_obd));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Replies end with the > prompt: four OK answers, a version line, then readings in OBD-II
        // mode 01 form, for example 41 0C 1A 10 gives rpm (0x1A*256+0x10)/4 = 6672/4 = 1668, 41 05
        // 5F gives coolant 95-40 = 55, and 41 0D 32 gives speed 50.
        shadowOf(socket).getInputStreamFeeder().write("OK\r>OK\r>OK\r>OK\r>ELM327 v1.5\r>41 0C 1A 10\r>41 05 5F\r>41 0D 32\r>".getBytes());

        TextView rpm = activity.findViewById(R.id.engineRevTextView);
        // Waits on rpm, since the readings arrive after the reply feed is parsed; the other gauges
        // are then read once.
        Steps.waitFor(() -> "1668 RPM".equals(rpm.getText().toString()));
        assertEquals("55 \u00b0C", ((TextView) activity.findViewById(R.id.coolAntTextView)).getText().toString());
        assertEquals("50 Km/h", ((TextView) activity.findViewById(R.id.speedTextView)).getText().toString());
        assertEquals("OBDII", ((TextView) activity.findViewById(R.id.odbDeviceTextView)).getText().toString());

        // Picking connect again while connected disconnects, and the device label falls back to
        // Not Connected.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.connect_obd));
        assertEquals("Not Connected", ((TextView) activity.findViewById(R.id.odbDeviceTextView)).getText().toString());
        // Closing the feeder ends the socket's input stream once the test is done with it.
        shadowOf(socket).getInputStreamFeeder().close();
    }
}
