/*
 * Drives the map screen under Robolectric against a local test server. Before each test the user
 * is logged in and synced, a fixed user position is stored, MapActivity is built, and the setup
 * waits until the cluster fragment's GoogleMap holds a "Truck 1" marker. Tests then act through
 * the options menu, the filter and search dialogs, or the fragment's info-window callback. They
 * check either the markers on the map, matched by title substring, or the Intent of the next
 * started activity. Some tests first post records to the server, run each client's sync and reload
 * the map data, so that the new records become markers; the job tests open a second MapActivity
 * focused on one job and drive its card.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.docketV1.activity.DocketDetailActivity;
import nz.co.pelnerel.android.ui.fragment.JobNoteDialogFragment;
import nz.co.pelnerel.android.ui.fragment.JobViewFragment;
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

    /**
     * Built fresh for each test in openMap, and shared by the test methods and their waits.
     */
    private MapActivity activity;
    /**
     * The map captured from the cluster fragment once the device layer is drawn; tests read
     * markers from it.
     */
    private GoogleMap map;

    /**
     * Runs once for the whole class, before any openMap, so the login and sync in setup have a
     * server to reach.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void openMap() {
        // Logs in and syncs before the activity exists, so the first map load can find the
        // devices.
        MapSteps.logInAndSync();
        // Stored on the shared ApplicationController before the activity is built, so anything the
        // map reads at creation sees these values.
        ApplicationController.getInstance().userLatitude = -36.8485;
        ApplicationController.getInstance().userLongitude = 174.7633;
        activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        MapClusterFragment fragment = (MapClusterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // A one-element array lets the callback hand the map out, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] maps = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> maps[0] = googleMap);
        // getMapAsync may deliver the map later, and markers are added after that; waiting for
        // both the map and the "Truck 1" marker means every test starts with the device layer
        // drawn.
        Steps.waitFor(() -> maps[0] != null && marker(maps[0], "Truck 1") != null);
        map = maps[0];
    }

    /**
     * Returns the first marker whose title contains the text rather than equals it, skipping
     * markers with no title, or null if none matches; with several matches, the order of
     * getMarkers decides.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().contains(title)) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Used only as assertion messages, so a failure shows every title on the map, nulls included.
     */
    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void mapShowsTheDevicesAndOpensOneFromItsCard() {
        // The phone is checked by its device name, while the truck is opened through its info
        // window below.
        assertTrue(titles(map).toString(), marker(map, "Sam's phone") != null);

        Marker truck = marker(map, "Truck 1");
        // Selects the marker as a tap would before the fragment's click handler is called
        // directly.
        truck.showInfoWindow();
        MapClusterFragment fragment = (MapClusterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        fragment.onInfoWindowClick(truck);

        Intent deviceIntent = Steps.nextActivity();
        assertEquals(DeviceActivity.class.getName(), deviceIntent.getComponent().getClassName());
        // The device guid passed on is the one the server holds for the truck.
        assertEquals("D0D0D0D0-0002-4000-8000-000000000002", deviceIntent.getStringExtra(DeviceActivity.ARG_DEVICE_GUID));
    }

    @Test
    public void filterSwapsTheDeviceLayerForThePlaces() {
        // The menu item is fetched from the activity's own menu and fed to its handler, as a tap
        // on it would be.
        activity.onOptionsItemSelected(MapSteps.menuItem(activity, R.id.menu_filter));
        // The filter dialog is added through a fragment transaction that does not commit at once,
        // so its tag is awaited before its views are read.
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MapFilterFragment.TAG) != null);
        MapFilterFragment filter = (MapFilterFragment) activity.getSupportFragmentManager().findFragmentByTag(MapFilterFragment.TAG);
        ((CheckBox) filter.getView().findViewById(R.id.showDevicesCheckBox)).setChecked(false);
        ((CheckBox) filter.getView().findViewById(R.id.showPlacesCheckBox)).setChecked(true);
        filter.getView().findViewById(R.id.saveButton).performClick();

        // Both conditions are awaited together, because saving the filter redraws the layers
        // asynchronously.
        Steps.waitFor(() -> marker(map, "Truck 1") == null && marker(map, "Harbour Foods") != null);
        assertTrue(titles(map).toString(), marker(map, "Head office") != null);
    }

    /**
     * Only the places box is ticked here and the devices box is left as it was, so saving adds the
     * places while the opened truck marker stays.
     */
    @Test
    public void aMarkerOpenedLeavesTheOtherLayersToTheFilter() {
        marker(map, "Truck 1").showInfoWindow();
        activity.onOptionsItemSelected(MapSteps.menuItem(activity, R.id.menu_filter));
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MapFilterFragment.TAG) != null);
        MapFilterFragment filter = (MapFilterFragment) activity.getSupportFragmentManager().findFragmentByTag(MapFilterFragment.TAG);
        ((CheckBox) filter.getView().findViewById(R.id.showPlacesCheckBox)).setChecked(true);
        filter.getView().findViewById(R.id.saveButton).performClick();

        Steps.waitFor(() -> marker(map, "Harbour Foods") != null);
        assertTrue(titles(map).toString(), marker(map, "Truck 1") != null);
    }

    @Test
    public void navigateGoesToTheSelectedPoint() {
        MenuItem navigate = MapSteps.menuItem(activity, R.id.menu_navigate);
        // The navigate item stays hidden while no marker is selected.
        assertFalse(navigate.isVisible());

        marker(map, "Truck 1").showInfoWindow();
        assertTrue(navigate.isVisible());
        activity.onOptionsItemSelected(navigate);

        Intent navigation = Steps.nextActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The target is the truck's position from the server's data, not the user position stored
        // in openMap (-36.8485,174.7633), so navigation goes to the selected marker.
        assertEquals("google.navigation:q=-36.8523,174.7691", navigation.getDataString());
    }

    @Test
    public void searchFindsTheTruckAndShowsItOnTheMap() {
        activity.onOptionsItemSelected(MapSteps.menuItem(activity, R.id.menu_search));
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MapSearchDialogFragment.TAG) != null);
        Dialog searchDialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MapSearchDialogFragment.TAG)).getDialog();
        ((EditText) searchDialog.findViewById(R.id.searchEditText)).setText("Truck");

        // Rows are created and bound through the adapter directly instead of read from the
        // laid-out list, so every result is checked whether or not it is on screen.
        RecyclerView results = searchDialog.findViewById(R.id.recyclerView_items);
        View truckRow = null;
        // Stops at the first visible device row titled "Truck 1"; if none matches, truckRow stays
        // null and the click below fails the test.
        for (int i = 0; i < results.getAdapter().getItemCount() && truckRow == null; i++) {
            RecyclerView.ViewHolder holder = results.getAdapter().createViewHolder(results, results.getAdapter().getItemViewType(i));
            results.getAdapter().bindViewHolder(holder, i);
            View deviceRow = holder.itemView.findViewById(R.id.deviceLinearLayout);
            if (deviceRow.getVisibility() == View.VISIBLE
                    && ((TextView) deviceRow.findViewById(R.id.titleTextView)).getText().toString().contains("Truck 1")) {
                truckRow = deviceRow;
            }
        }
        // Clicking the row's background is what selects the device on the map.
        truckRow.findViewById(R.id.backgroundImageView).performClick();

        Steps.waitFor(() -> marker(map, "Truck 1").isInfoWindowShown());
    }

    @Test
    public void searchOpensTheJobFound() {
        // Syncs jobs first, so the search has local jobs to find.
        JobsTest.sync();
        activity.onOptionsItemSelected(MapSteps.menuItem(activity, R.id.menu_search));
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MapSearchDialogFragment.TAG) != null);
        Dialog searchDialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MapSearchDialogFragment.TAG)).getDialog();
        ((EditText) searchDialog.findViewById(R.id.searchEditText)).setText("J-5001");

        RecyclerView results = searchDialog.findViewById(R.id.recyclerView_items);
        // Every visible job row is clicked, not only the first; only the next started activity is
        // checked afterwards.
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = results.getAdapter().createViewHolder(results, results.getAdapter().getItemViewType(i));
            results.getAdapter().bindViewHolder(holder, i);
            if (holder.itemView.findViewById(R.id.jobLinearLayout).getVisibility() == View.VISIBLE) {
                holder.itemView.performClick();
            }
        }

        Intent job = Steps.nextActivity();
        assertEquals(JobActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("7a1001", job.getStringExtra(JobActivity.ARG_JOB_PARAM_GUID));
    }

    /**
     * The place given to the posted job and to both ends of the posted dockets.
     */
    private static final String PENROSE_YARD = "C0C0C0C0-0002-4000-8000-000000000002";

    /** Stores a record of the account on the server, as another device of the account would. */
    private static void post(String path, String fields) throws Exception {
        // The fields text is spliced in after the fixed members, so it must be comma-separated
        // JSON members with no surrounding braces; each call gets a new random guid.
        MapSteps.post(path, "{\"guid\":\"" + UUID.randomUUID() + "\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID
                + "\",\"userGuid\":\"" + TestServer.DEMO_USER_GUID + "\"," + fields + "}");
    }

    /**
     * Turns a callback-style sync into a blocking one; the handler sets the flag whatever the
     * result is, so this waits for the sync to finish, not for it to succeed.
     */
    private static void sync(Consumer<RequestResultHandler<Boolean>> sync) {
        AtomicBoolean done = new AtomicBoolean();
        sync.accept(result -> done.set(true));
        Steps.waitFor(done::get);
    }

    /**
     * Posts one record for each layer, syncs every client, reloads the map and expects a marker
     * for each record.
     */
    @Test
    public void everyLayerDrawsTheAccountsRecords() throws Exception {
        // Formatted with the server's date format and wrapped in quotes, so it can be spliced in
        // as a JSON string value.
        String now = "\"" + DateTimeUtility.getServerDataFormat().format(new Date()) + "\"";
        post("healthandsafety/HazardAdd", "\"description\":\"Loose rail\",\"type\":\"Slip or trip\",\"severity\":\"High\","
                + "\"status\":\"Identified\",\"dateTime\":" + now + ",\"latitude\":-36.86,\"longitude\":174.77");
        post("healthandsafety/IncidentAdd", "\"description\":\"Gate scraped\",\"type\":\"Damage\",\"severity\":\"Low\","
                + "\"status\":\"Open\",\"dateTime\":" + now + ",\"latitude\":-36.87,\"longitude\":174.78");
        post("asset/AssetAdd", "\"name\":\"Drill #9\",\"deleted\":false,\"latitude\":-36.88,\"longitude\":174.79");
        post("healthandsafety/SosEventAdd", "\"userGuid\":\"" + TestServer.WORKER_USER_GUID + "\",\"message\":\"Help\","
                + "\"dateTime\":" + now + ",\"latitude\":-36.89,\"longitude\":174.80");
        post("job/JobAdd", "\"name\":\"Fence repair\",\"status\":\"Pending\",\"priority\":\"Normal\",\"startDate\":" + now
                + ",\"latitude\":-36.90,\"longitude\":174.81,\"placeGuid\":\"" + PENROSE_YARD + "\",\"tasks\":[],\"time\":[],\"products\":[],"
                + "\"photos\":[],\"forms\":[],\"users\":[]");
        post("transport/DocketAdd", "\"number\":\"D-77\",\"type\":\"PickUp\",\"status\":\"Pending\",\"pickupDateTime\":" + now
                + ",\"pickupLatitude\":-36.91,\"pickupLongitude\":174.82,\"pickupPlaceGuid\":\"" + PENROSE_YARD + "\",\"deliveryPlaceGuid\":\"" + PENROSE_YARD
                + "\",\"pickupSignatureRequired\":false,\"deliverySignatureRequired\":false,\"isSignatureRequired\":false,"
                + "\"isTemperatureRequired\":false,\"PaymentRequired\":false,\"docketItemList\":[],\"docketChargeList\":[],\"docketPhotoList\":[]");
        GeneralService service = GeneralService.getInstance();
        // The user list is synced first; the SOS marker is found below by the sender's name rather
        // than by its message.
        sync(service.getUsersClient()::syncUserList);
        sync(service.getHazardClient()::syncHazardWithServer);
        sync(service.getIncidentClient()::syncWithServer);
        sync(service.getAssetClient()::syncWithServer);
        sync(service.getSosClient()::syncSosWithServer);
        sync(service.getJobClient()::syncJobWithServer);
        sync(service.getDocketsClient()::syncDocketsWithServer);

        ((MapClusterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).reloadAllMapData();

        // The docket is matched by its number in brackets, as it appears in the marker title.
        for (String title : Arrays.asList("Truck 1", "Loose rail", "Gate scraped", "Drill #9", "Ari Worker", "Fence repair", "[D-77]")) {
            assertTrue(title + " in " + titles(map), marker(map, title) != null);
        }
    }

    @Test
    public void theCardsOfADocketAndAnAssetOpenThem() throws Exception {
        post("transport/DocketAdd", "\"number\":\"D-78\",\"type\":\"PickUpAndDelivery\",\"status\":\"Pending\",\"pickupDateTime\":\""
                + DateTimeUtility.getServerDataFormat().format(new Date()) + "\",\"pickupLatitude\":-36.91,\"pickupLongitude\":174.82,\"pickupPlaceGuid\":\""
                + PENROSE_YARD + "\",\"deliveryPlaceGuid\":\"" + PENROSE_YARD + "\",\"pickupSignatureRequired\":false,\"deliverySignatureRequired\":false,"
                + "\"isSignatureRequired\":false,\"isTemperatureRequired\":false,\"PaymentRequired\":false,\"docketItemList\":[],\"docketChargeList\":[],\"docketPhotoList\":[]");
        post("asset/AssetAdd", "\"name\":\"Drill #10\",\"deleted\":false,\"latitude\":-36.88,\"longitude\":174.79");
        sync(GeneralService.getInstance().getAssetClient()::syncWithServer);
        sync(GeneralService.getInstance().getDocketsClient()::syncDocketsWithServer);
        MapClusterFragment fragment = (MapClusterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        fragment.reloadAllMapData();

        // The docket's card is clicked directly, and the Intent it starts is fed to a new
        // DocketDetailActivity, so the detail screen opens with the same extras.
        fragment.onInfoWindowClick(marker(map, "[D-78]"));
        DocketDetailActivity docket = Robolectric.buildActivity(DocketDetailActivity.class, Steps.nextActivity()).setup().get();
        // Runs the work posted to the main looper, so the screen has loaded the docket before its
        // number is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("D-78", ((TextView) docket.findViewById(R.id.numberTextView)).getText().toString());

        fragment.onInfoWindowClick(marker(map, "Drill #10"));
        AssetActivity asset = Robolectric.buildActivity(AssetActivity.class, Steps.nextActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Drill #10", ((EditText) asset.findViewById(R.id.nameEditText)).getText().toString());
    }

    /** The map card of a pending job synced from the server, opened as the job's map button does. */
    private static JobViewFragment jobCard(String guid, String reference) {
        // Reads the job back from the server, gives it a position and posts it as an update, so
        // that the job can be drawn on the map.
        JsonObject job = GeneralService.getInstance().getPelnerelRestService().jobGet(guid).blockingFirst();
        job.addProperty("latitude", -36.86);
        job.addProperty("longitude", 174.76);
        JobsTest.post("job/JobUpdate", job);
        // Waits until no job sync is running before starting another one that picks up the update.
        Steps.waitFor(() -> !JobsTest.jobs().isSyncingJob());
        JobsTest.sync();

        Intent intent = new Intent(ApplicationController.getInstance(), MapActivity.class);
        // These extras make the activity open with this job selected, as the wait for the
        // "JobView" card below shows.
        intent.putExtra(MapActivity.ARG_SELECT_FEATURE_ID_PARAM, 215);
        intent.putExtra(MapActivity.ARG_SELECT_OBJECT_GUID_PARAM, guid);
        MapActivity jobMap = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        Steps.waitFor(() -> jobMap.getSupportFragmentManager().findFragmentByTag("JobView") != null);
        GoogleMap[] jobLayer = new GoogleMap[1];
        ((MapClusterFragment) jobMap.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).getMapAsync(googleMap -> jobLayer[0] = googleMap);
        // A marker whose title contains the job reference means the job layer of this second map
        // is drawn.
        Steps.waitFor(() -> jobLayer[0] != null && marker(jobLayer[0], reference) != null);
        JobViewFragment card = (JobViewFragment) jobMap.getSupportFragmentManager().findFragmentByTag("JobView");
        // The card starts at Pending, so any later status comes from the card's buttons.
        assertEquals("Pending", ((TextView) card.getView().findViewById(R.id.jobView_txtStatus)).getText().toString());
        return card;
    }

    /**
     * Accepting changes the local status first; only after the next sync does the server show In
     * Progress with confirmStatus 2.
     */
    @Test
    public void acceptingAJobFromItsMapCardStartsItOnTheServer() {
        String guid = JobsTest.addServerJob("J-700", "Pending", "Normal");
        JobViewFragment card = jobCard(guid, "J-700");
        card.getView().findViewById(R.id.acceptButton).performClick();
        Steps.waitFor(() -> "In Progress".equals(JobsTest.jobs().getJobFromJobGuid(guid).realmGet$status()));
        JobsTest.sync();
        JsonObject sent = GeneralService.getInstance().getPelnerelRestService().jobGet(guid).blockingFirst();
        assertEquals("In Progress", sent.get("status").getAsString());
        assertEquals(2, sent.get("confirmStatus").getAsInt());
    }

    /**
     * Rejecting opens a note dialog; the saved note reaches the server prefixed with "Reject
     * reason: ".
     */
    @Test
    public void rejectingAJobFromItsMapCardDeclinesItWithItsNote() {
        String guid = JobsTest.addServerJob("J-710", "Pending", "Normal");
        JobViewFragment card = jobCard(guid, "J-710");
        MapActivity jobMap = (MapActivity) card.requireActivity();
        card.getView().findViewById(R.id.jobView_btnCancel).performClick();
        // The note dialog is shown through a fragment transaction, so the looper is idled before
        // the dialog is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog note = ((DialogFragment) jobMap.getSupportFragmentManager().findFragmentByTag(JobNoteDialogFragment.TAG)).getDialog();
        ((EditText) note.findViewById(R.id.jobNote_txtNote)).setText("Site closed");
        note.findViewById(R.id.jobNote_btnSave).performClick();

        Steps.waitFor(() -> "Declined".equals(JobsTest.jobs().getJobFromJobGuid(guid).realmGet$status()));
        JobsTest.sync();
        JsonObject sent = GeneralService.getInstance().getPelnerelRestService().jobGet(guid).blockingFirst();
        assertEquals("Declined", sent.get("status").getAsString());
        assertEquals("Reject reason: Site closed", sent.get("notes").getAsString());
    }
}
