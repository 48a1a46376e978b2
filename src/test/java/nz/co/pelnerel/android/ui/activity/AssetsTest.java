/*
 * Robolectric tests that drive the asset screens, the BLE tag scanner, the QR tag scanner, the
 * stock take and the tracking map against a local TestServer. The server is started once per class
 * and every test begins logged in and synced. Each test seeds assets by posting them straight to
 * the server and pulls them into the local store with syncAssets. It then builds an activity,
 * works its views and checks the result by polling with Steps.waitFor, either the local clients or
 * the server's JSON via get. Bluetooth is faked through the shadow BluetoothLeScanner: the test
 * waits for the app to register a ScanCallback and then calls it with ScanResults built by
 * advertisement. RecyclerView rows exist only after laidOut has measured and laid the list out, so
 * row lookups always go through it.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.BeaconClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PelnerelDataClient;
import nz.co.pelnerel.android.backend.data.model.AssetLocation;
import nz.co.pelnerel.android.backend.data.model.Beacon;
import nz.co.pelnerel.android.ui.fragment.AssetDetailFragment;
import nz.co.pelnerel.android.ui.fragment.AssetManagerFragment;
import nz.co.pelnerel.android.ui.fragment.QRAssetScanFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Assets and their BLE tags: the asset menu, the list and an asset's own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @BeforeClass
    public static void startServer() {
        // get also calls TestServer.start() to read the base URL.
        TestServer.start();
    }

    @Before
    public void logIn() {
        // Runs before every test, so each test starts with a logged-in session and a synced store.
        MapSteps.logInAndSync();
    }

    /** The periodic sync's asset step, as the app runs it before the screens read the store. */
    static void syncAssets() {
        // The flag is set by the sync's completion callback and waitFor polls it. The result
        // itself is ignored, so a failed sync also ends the wait.
        AtomicBoolean synced = new AtomicBoolean();
        GeneralService.getInstance().getAssetClient().syncWithServer(result -> synced.set(true));
        Steps.waitFor(synced::get);
    }

    static String get(String path) throws Exception {
        // Reads the whole response body as UTF-8 and returns the raw JSON text, which callers
        // search with contains. Checked exceptions propagate, so the polling lambdas wrap them in
        // IllegalStateException.
        return new String(new URL(TestServer.start().getBaseUrl() + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Fragment shown(AssetActivity activity) {
        // The fragment currently in the activity's container, or null when none is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static RecyclerView laidOut(RecyclerView recyclerView) {
        // Measuring with 0 for both specs and then laying out to 1000 by 2000 px makes the
        // RecyclerView create its row views. Without this, getChildCount stays 0 under
        // Robolectric. Only rows that fit in that height are created. The same view is returned so
        // calls can be chained.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 2000);
        return recyclerView;
    }

    @Test
    public void assetMenuOpensTheListAndANamedAssetIsSavedToTheServer() throws Exception {
        // The asset exists only on the server until syncAssets pulls it into the app's store.
        MapSteps.post("asset/AssetAdd", "{\"guid\":\"A55E7000-0001-4000-8000-000000000001\",\"accountGuid\":\""
                + TestServer.ACCOUNT_GUID + "\",\"name\":\"Drill #4\",\"serialNumber\":\"SN-4\",\"deleted\":false}");
        syncAssets();
        AssetActivity activity = Robolectric.buildActivity(AssetActivity.class).setup().get();
        laidOut(activity.findViewById(R.id.gridView));
        // Opens the list from the asset menu's grid by its visible label; the grid must be laid
        // out first or it has no child to click.
        Steps.clickText(activity.findViewById(R.id.gridView), "ASSET LIST");

        // Waits for the list fragment's view and for at least one row in its adapter, meaning the
        // synced asset has been loaded.
        Steps.waitFor(() -> activity.findViewById(R.id.list) != null
                && ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount() > 0);
        Steps.clickText(laidOut(activity.findViewById(R.id.list)), "Drill #4");
        Steps.waitFor(() -> shown(activity) instanceof AssetDetailFragment && shown(activity).getView() != null);
        assertEquals("Drill #4", ((EditText) shown(activity).getView().findViewById(R.id.nameEditText)).getText().toString());
        // Returns from the detail screen to the list, whose add button is the sign that it is
        // shown again.
        activity.getSupportFragmentManager().popBackStack();
        Steps.waitFor(() -> activity.findViewById(R.id.addAssetButton) != null);

        activity.findViewById(R.id.addAssetButton).performClick();
        Steps.waitFor(() -> shown(activity) instanceof AssetDetailFragment && shown(activity).getView() != null);
        Fragment detail = shown(activity);
        // Saving with an empty name is refused with a toast and the detail fragment stays shown,
        // which is why the same detail is reused below.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertEquals(activity.getString(R.string.fill_name), ShadowToast.getTextOfLatestToast());

        ((EditText) detail.getView().findViewById(R.id.nameEditText)).setText("Ladder 2");
        // A successful save leaves the detail screen; waiting for the list's add button confirms
        // that.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        Steps.waitFor(() -> activity.findViewById(R.id.addAssetButton) != null);
        activity.findViewById(R.id.addAssetButton).performClick();
        Steps.waitFor(() -> shown(activity) instanceof AssetDetailFragment && shown(activity).getView() != null);
        ((EditText) shown(activity).getView().findViewById(R.id.nameEditText)).setText("Ladder 3");
        shown(activity).onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Both new names must appear in the local list before the test waits for the upload to
        // reach the server.
        Steps.waitFor(() -> activity.findViewById(R.id.list) != null
                && titles(activity.findViewById(R.id.list)).containsAll(List.of("Ladder 2", "Ladder 3")));
        Steps.waitFor(() -> {
            try {
                // Polls the server's asset list until the first new name has been uploaded;
                // checked exceptions are rethrown unchecked because the lambda cannot throw them.
                return get("asset/AssetListByAccount/" + TestServer.ACCOUNT_GUID).contains("Ladder 2");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Lays the list out on each pass and reads row titles in on-screen order, so only the rows
        // created by that layout are counted.
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.titleTextView)).getText().toString());
        }
        return titles;
    }

    /** Opens the Sort dialog of the asset list, ticks the given choices and presses OK. */
    private static void sortBy(AssetActivity activity, int... choices) {
        // Invokes the Sort menu item as if it were tapped in the options panel.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.sort));
        // The sort dialog is a DialogFragment tagged "sort"; its Dialog is only available once the
        // fragment has been added.
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("sort") != null);
        Dialog sort = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sort")).getDialog();
        // Each choice is a view id inside the dialog, clicked in the order given, before OK
        // applies them.
        for (int choice : choices) sort.findViewById(choice).performClick();
        sort.findViewById(R.id.okButton).performClick();
    }

    /** Two typeless assets from the server, Anvil and Bolt cutter, and the asset list opened. */
    private static AssetActivity assetListOfAnvilAndBoltCutter() throws Exception {
        for (String[] asset : new String[][]{{"5", "Anvil"}, {"6", "Bolt cutter"}}) {
            // The digit is spliced in twice to form the guid, e.g. "5" gives
            // A55E7000-0005-4000-8000-000000000005, so only single digits produce a well-formed
            // guid.
            MapSteps.post("asset/AssetAdd", "{\"guid\":\"A55E7000-000" + asset[0] + "-4000-8000-00000000000" + asset[0]
                    + "\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID + "\",\"name\":\"" + asset[1] + "\",\"deleted\":false}");
        }
        syncAssets();
        AssetActivity activity = Robolectric.buildActivity(AssetActivity.class).setup().get();
        laidOut(activity.findViewById(R.id.gridView));
        Steps.clickText(activity.findViewById(R.id.gridView), "ASSET LIST");
        // Waits only for the list view, not for its rows, so callers that read titles lay the list
        // out themselves.
        Steps.waitFor(() -> activity.findViewById(R.id.list) != null);
        return activity;
    }

    @Test
    public void theAssetListIsSearchedSortedByNameAndAnAssetDeleted() throws Exception {
        AssetActivity activity = assetListOfAnvilAndBoltCutter();
        RecyclerView list = activity.findViewById(R.id.list);
        // The search box is the action view of the search menu item.
        SearchView search = (SearchView) MapSteps.menuItem(activity, R.id.menu_search).getActionView();
        // "CUTTER" matches "Bolt cutter", so the filter ignores case. Passing false applies it on
        // text change without submitting.
        search.setQuery("CUTTER", false);
        assertEquals(List.of("Bolt cutter"), titles(list));
        // Clearing the query brings back every asset before sorting.
        search.setQuery("", false);

        sortBy(activity, R.id.nameRadioButton, R.id.descendingRadioButton);
        // The expected order is the shown titles re-sorted in reverse natural String order, e.g.
        // "Bolt cutter" before "Anvil". Other assets already in the store may be listed, so the
        // two names are checked with containsAll rather than equality.
        List<String> names = new ArrayList<>(titles(list));
        names.sort(Comparator.reverseOrder());
        assertEquals(names, titles(list));
        assertTrue(names.containsAll(List.of("Anvil", "Bolt cutter")));

        // Finds Anvil's row by its title index and presses that row's delete button, then confirms
        // the alert.
        list.getChildAt(titles(list).indexOf("Anvil")).findViewById(R.id.deleteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.waitFor(() -> !titles(list).contains("Anvil"));
        // The asset is still in the local store after deletion and is only flagged deleted.
        assertTrue(GeneralService.getInstance().getAssetClient().getAssetFromGuid("A55E7000-0005-4000-8000-000000000005").deleted);
    }

    @Test
    public void sortingAgainByTypeKeepsAssetsWithNoTypeInTheirOrder() throws Exception {
        AssetActivity activity = assetListOfAnvilAndBoltCutter();
        // Sorting by type twice must give the same order both times, so assets that share no type
        // keep their relative order.
        sortBy(activity, R.id.typeRadioButton);
        List<String> names = titles(activity.findViewById(R.id.list));
        sortBy(activity, R.id.typeRadioButton);
        assertEquals(names, titles(activity.findViewById(R.id.list)));
    }

    @Test
    public void leavingTheAssetsJustAfterPullingThemDownOfflineDoesNotCrash() {
        // The controller is kept so MapSteps can drive the activity's lifecycle after the
        // pull-down.
        ActivityController<AssetActivity> controller = Robolectric.buildActivity(AssetActivity.class).setup();
        laidOut(controller.get().findViewById(R.id.gridView));
        Steps.clickText(controller.get().findViewById(R.id.gridView), "ASSET LIST");
        Steps.waitFor(() -> controller.get().findViewById(R.id.list) != null);
        // The list must sit directly inside the swipe-refresh layout that pullDownOfflineAndLeave
        // pulls by its id.
        assertEquals(controller.get().findViewById(R.id.swipeRefresh), controller.get().findViewById(R.id.list).getParent());
        MapSteps.pullDownOfflineAndLeave(controller, R.id.swipeRefresh);
    }

    /** A tag's advertisement as Android's BLE scanner reports it: its name, address and signal. */
    static ScanResult advertisement(String name, String address, int rssi) throws Exception {
        // A fixed advertisement payload is used when the test does not care about its contents.
        return advertisement(name, address, rssi, new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xAA, (byte) 0xFE});
    }

    static ScanResult advertisement(String name, String address, int rssi, byte[] bytes) throws Exception {
        // getRemoteDevice builds a device for the given address, and the shadow gives it the name
        // the screens show.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // ScanRecord.parseFromBytes is not public, so it is reached by reflection. It is static,
        // hence the null receiver, and the array is cast to Object so it is passed as the single
        // argument rather than spread as varargs.
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        return new ScanResult(device, (ScanRecord) parse.invoke(null, (Object) bytes), rssi, SystemClock.elapsedRealtimeNanos());
    }

    /** Bluetooth on, the BLE setting on and the scan permissions granted. */
    static void bluetoothReady() {
        // Turns the adapter on, reports BLE support, and grants both the newer Bluetooth scan and
        // connect permissions and the location permissions.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Loads the saved settings, changes only isBle and saves them back, so the other settings
        // are kept.
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        settings.isBle = true;
        PreferencesManager.Save(ApplicationController.getInstance(), settings);
    }

    /** Turns the BLE scan screen's Scan switch on and hands back the scan the app started. */
    private static ScanCallback scanOn(BLEScanActivity activity) {
        // The Scan switch lives inside the action view of the menu item, not in the activity's
        // layout.
        SwitchCompat scanSwitch = MapSteps.menuItem(activity, R.id.ble_scan_switch).getActionView().findViewById(R.id.scan_switch);
        scanSwitch.setChecked(true);

        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // Waits until the app has registered a scan with the shadow scanner and returns the first
        // registered callback, which tests call directly to simulate heard tags.
        Steps.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
        return shadowOf(scanner).getScanCallbacks().iterator().next();
    }

    /** Opens the BLE scan screen, hears the tag T1 and attaches it from its row to the Generator. */
    private static RecyclerView attachT1ToTheGenerator() throws Exception {
        MapSteps.post("asset/AssetAdd", "{\"guid\":\"A55E7000-0002-4000-8000-000000000002\",\"accountGuid\":\""
                + TestServer.ACCOUNT_GUID + "\",\"name\":\"Generator\",\"deleted\":false}");
        syncAssets();
        bluetoothReady();
        BLEScanActivity activity = Robolectric.buildActivity(BLEScanActivity.class).setup().get();
        ScanCallback callback = scanOn(activity);
        // Delivers one advertisement straight to the app's callback, as the scanner would when it
        // hears the tag.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("PELNEREL T1", "AC:23:3F:A0:11:22", -60));

        RecyclerView list = activity.findViewById(R.id.list);
        // Requires exactly one adapter item and one laid-out row, so the tag has been listed once.
        Steps.waitFor(() -> list.getAdapter().getItemCount() == 1 && laidOut(list).getChildCount() == 1);
        assertEquals("AC:23:3F:A0:11:22", ((TextView) list.getChildAt(0).findViewById(R.id.macTextView)).getText().toString());

        list.getChildAt(0).performClick();
        // The row is clicked first, then its add-to-asset button opens the dialog that lists
        // assets.
        list.getChildAt(0).findViewById(R.id.addToAssetButton).performClick();
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ListView assets = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < assets.getCount(); i++) {
            // Clicks every position whose label matches, so a duplicated name would be picked more
            // than once.
            if (assets.getItemAtPosition(i).toString().equals("Generator")) assets.performItemClick(null, i, 0);
        }
        // The attach is confirmed when the asset's tags field in the local store equals the tag's
        // address.
        Steps.waitFor(() -> "AC:23:3F:A0:11:22".equals(GeneralService.getInstance().getAssetClient()
                .getAssetFromGuid("A55E7000-0002-4000-8000-000000000002").tags));
        return list;
    }

    /** The BLE scan screen opened anew, laid out, with its first row. */
    private static View firstTagRow() {
        // Builds a new BLE scan activity on each call, so the row reflects the stored state rather
        // than the earlier screen's.
        RecyclerView list = Robolectric.buildActivity(BLEScanActivity.class).setup().get().findViewById(R.id.list);
        Steps.waitFor(() -> laidOut(list).getChildCount() > 0);
        return list.getChildAt(0);
    }

    @Test
    public void aScannedTagIsListedLiveAndAttachedToAnAsset() throws Exception {
        attachT1ToTheGenerator();
        // Syncing uploads the attached tag, which the server then reports in the asset.
        syncAssets();
        Steps.waitFor(() -> {
            try {
                return get("asset/AssetGet/A55E7000-0002-4000-8000-000000000002").contains("AC:23:3F:A0:11:22");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        AssetActivity screen = Robolectric.buildActivity(AssetActivity.class).setup().get();
        // Opens the Generator's detail screen directly rather than through the asset list.
        screen.goToViewAsset(GeneralService.getInstance().getAssetClient().getAssetFromGuid("A55E7000-0002-4000-8000-000000000002"), true);
        Steps.waitFor(() -> shown(screen) instanceof AssetDetailFragment && shown(screen).getView() != null);
        shown(screen).getView().findViewById(R.id.tagsButton).performClick();
        Steps.waitFor(() -> shown(screen) instanceof AssetManagerFragment && shown(screen).getView() != null);
        RecyclerView tags = shown(screen).getView().findViewById(R.id.recyclerView);
        // The tag manager lists section headers as rows: T1 sits under "Attached" before the "Near
        // by" header.
        assertEquals(List.of("Attached", "PELNEREL T1", "Near by"), titles(tags));
        // Detaching T1 from its row moves it below "Near by" and clears the beacon's asset guid in
        // the local beacon store.
        tags.getChildAt(1).findViewById(R.id.deleteButton).performClick();
        assertEquals(List.of("Attached", "Near by", "PELNEREL T1"), titles(tags));
        assertNull(GeneralService.getInstance().getBeaconClient().getBeaconByAddress("AC:23:3F:A0:11:22").getAssetGuid());
        syncAssets();
        Steps.waitFor(() -> {
            try {
                // After the next sync the server's copy of the asset has an empty tag list.
                return get("asset/AssetGet/A55E7000-0002-4000-8000-000000000002").contains("\"tagList\":[]");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aTagJustAttachedToAnAssetOffersToDetachItAndIsDetachedThere() throws Exception {
        RecyclerView list = attachT1ToTheGenerator();
        // A fresh scan screen shows the attached tag with its createNewAssetButton labelled
        // Detach, so that one button serves both actions.
        assertEquals("Detach", ((Button) firstTagRow().findViewById(R.id.createNewAssetButton)).getText().toString());

        // The original scan screen's row must show Detach too; it is laid out again before being
        // read.
        Button detach = laidOut(list).getChildAt(0).findViewById(R.id.createNewAssetButton);
        assertEquals("Detach", detach.getText().toString());
        detach.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper after the confirm so the detach is finished
        // before the next screen reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The detached tag is again listed by its own name.
        assertEquals("PELNEREL T1", ((TextView) firstTagRow().findViewById(R.id.nameTextView)).getText().toString());
    }

    @Test
    public void heardTagsAreListedStrongestFirst() throws Exception {
        bluetoothReady();
        BLEScanActivity activity = Robolectric.buildActivity(BLEScanActivity.class).setup().get();
        ScanCallback callback = scanOn(activity);
        // T1 is heard at -80 and T2 at -50; -50 is the stronger signal, so T2's row must come
        // first.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("PELNEREL T1", "AC:23:3F:A0:00:01", -80));
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("PELNEREL T2", "AC:23:3F:A0:00:02", -50));

        RecyclerView list = activity.findViewById(R.id.list);
        Steps.waitFor(() -> list.getAdapter().getItemCount() == 2 && laidOut(list).getChildCount() == 2);
        assertEquals("AC:23:3F:A0:00:02", ((TextView) list.getChildAt(0).findViewById(R.id.macTextView)).getText().toString());
        assertEquals("AC:23:3F:A0:00:01", ((TextView) list.getChildAt(1).findViewById(R.id.macTextView)).getText().toString());
    }

    @Test
    public void aScannedQrCodeCreatesAnAssetWithThatTagOpensItAndMovesItToAnotherAssetAndOtherCodesAreRefused() throws Exception {
        MapSteps.post("asset/AssetAdd", "{\"guid\":\"A55E7000-0007-4000-8000-000000000007\",\"accountGuid\":\""
                + TestServer.ACCOUNT_GUID + "\",\"name\":\"Forklift\",\"deleted\":false}");
        syncAssets();
        // The QR extra makes the activity show the QR scan fragment in its container.
        AssetQrScanActivity activity = Robolectric.buildActivity(AssetQrScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetQrScanActivity.class).putExtra("QR", true)).setup().get();
        QRAssetScanFragment scan = (QRAssetScanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Text that is not a tag code is refused with a toast, and the create button stays hidden.
        scan.onQRCodeRead("see you at 5!");
        assertEquals("QR Code is not recognized", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.newAssetButton).getVisibility());

        // Advances the main looper's clock before the next read; the test also sleeps in real time
        // before each further read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1100);
        // A tag code unknown to the app offers to create a new asset for it.
        scan.onQRCodeRead("AC:23:3F:B0:00:05");
        Button newAsset = activity.findViewById(R.id.newAssetButton);
        assertEquals(activity.getString(R.string.create_new_Asset), newAsset.getText().toString());
        newAsset.performClick();
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AssetDetailFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView() != null);
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        ((EditText) detail.getView().findViewById(R.id.nameEditText)).setText("Pallet jack");
        // Saving the new asset and syncing must put both its name and the tag's address on the
        // server.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        syncAssets();
        Steps.waitFor(() -> {
            try {
                String assets = get("asset/AssetListByAccount/" + TestServer.ACCOUNT_GUID);
                return assets.contains("Pallet jack") && assets.contains("AC:23:3F:B0:00:05");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // Records the tag as heard in the local beacon store, so a later read of the same code
        // finds it with an asset.
        BeaconClient.saveScanBeacon("PELNEREL T5", "AC:23:3F:B0:00:05", -60, 0, advertisement("PELNEREL T5", "AC:23:3F:B0:00:05", -60).getScanRecord());
        // Back to the scanner before reading the code again; the button now offers View and opens
        // Pallet jack.
        activity.getSupportFragmentManager().popBackStackImmediate();
        Thread.sleep(1100);
        scan.onQRCodeRead("AC:23:3F:B0:00:05");
        Button view = activity.findViewById(R.id.newAssetButton);
        assertEquals(activity.getString(R.string.view), view.getText().toString());
        view.performClick();
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AssetDetailFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView() != null);
        assertEquals("Pallet jack", ((EditText) activity.findViewById(R.id.nameEditText)).getText().toString());
        activity.getSupportFragmentManager().popBackStackImmediate();
        Thread.sleep(1100);
        scan.onQRCodeRead("AC:23:3F:B0:00:05");
        // Reading the code once more and choosing Attach lets the tag be moved to Forklift from
        // the asset dialog.
        activity.findViewById(R.id.attachAssetButton).performClick();
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        ListView assets = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < assets.getCount(); i++) {
            if (assets.getItemAtPosition(i).toString().equals("Forklift")) assets.performItemClick(null, i, 0);
        }
        syncAssets();
        Steps.waitFor(() -> {
            try {
                // The move is confirmed when the server's Forklift record contains the tag's
                // address.
                return get("asset/AssetGet/A55E7000-0007-4000-8000-000000000007").contains("AC:23:3F:B0:00:05");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aScannedQrCodeOfAHeardFreeTagIsAttachedToAnAsset() throws Exception {
        MapSteps.post("asset/AssetAdd", "{\"guid\":\"A55E7000-0008-4000-8000-000000000008\",\"accountGuid\":\""
                + TestServer.ACCOUNT_GUID + "\",\"name\":\"Scissor lift\",\"deleted\":false}");
        syncAssets();
        // The tag is heard and stored locally but belongs to no asset, so reading its code offers
        // Attach to asset.
        BeaconClient.saveScanBeacon("PELNEREL T6", "AC:23:3F:B0:00:06", -60, 0, advertisement("PELNEREL T6", "AC:23:3F:B0:00:06", -60).getScanRecord());
        AssetQrScanActivity activity = Robolectric.buildActivity(AssetQrScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetQrScanActivity.class).putExtra("QR", true)).setup().get();
        QRAssetScanFragment scan = (QRAssetScanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        scan.onQRCodeRead("AC:23:3F:B0:00:06");
        assertEquals(activity.getString(R.string.attach_to_asset), ((Button) activity.findViewById(R.id.attachAssetButton)).getText().toString());

        activity.findViewById(R.id.attachAssetButton).performClick();
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        ListView assets = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < assets.getCount(); i++) {
            if (assets.getItemAtPosition(i).toString().equals("Scissor lift")) assets.performItemClick(null, i, 0);
        }
        // Picking Scissor lift in the dialog confirms the attach with a toast before anything is
        // synced.
        assertEquals("QR code attach to the asset", ShadowToast.getTextOfLatestToast());
        syncAssets();
        Steps.waitFor(() -> {
            try {
                return get("asset/AssetGet/A55E7000-0008-4000-8000-000000000008").contains("AC:23:3F:B0:00:06");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Loads the locations and assets, then opens the stock take with Van 3 picked. */
    private AssetInventoryActivity openStockTakeAtVan3() throws Exception {
        AtomicBoolean loaded = new AtomicBoolean();
        // Loads general data, the source of the location choices, and waits for its callback
        // before syncing the assets.
        PelnerelDataClient.sRequestGeneralData(result -> loaded.set(true));
        Steps.waitFor(loaded::get);
        syncAssets();
        bluetoothReady();
        AssetInventoryActivity activity = Robolectric.buildActivity(AssetInventoryActivity.class).setup().get();
        Spinner locations = activity.findViewById(R.id.locationSpinner);
        // Selects the spinner entry labelled Van 3; if several entries share that label, the last
        // one is selected.
        for (int i = 0; i < locations.getCount(); i++) {
            if (locations.getItemAtPosition(i).toString().equals("Van 3")) locations.setSelection(i);
        }
        return activity;
    }

    @Test
    public void aStockTakeAtThePickedLocationAddsTheAssetsWhoseTagsAreHeardAndSendsIt() throws Exception {
        String van = "2F3A3A3A-0002-4000-8000-000000000002";
        // Each row is guid digit, name and location guid. Asset 3 is placed at the van and asset 4
        // elsewhere, and each gets a tag address ending in its digit.
        String[][] assets = {{"3", "Torque wrench", van}, {"4", "Impact driver", "2F3A3A3A-0001-4000-8000-000000000001"}};
        for (String[] asset : assets) {
            MapSteps.post("asset/AssetAdd", "{\"guid\":\"A55E7000-000" + asset[0] + "-4000-8000-00000000000" + asset[0]
                    + "\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID + "\",\"name\":\"" + asset[1] + "\",\"assetLocationGuid\":\"" + asset[2]
                    + "\",\"tags\":\"AC:23:3F:D0:00:0" + asset[0] + "\",\"tagList\":[\"AC:23:3F:D0:00:0" + asset[0] + "\"],\"deleted\":false}");
        }
        AssetInventoryActivity activity = openStockTakeAtVan3();
        RecyclerView list = activity.findViewById(R.id.assetListRecyclerView);
        // Only the asset already placed at the picked location is listed before scanning.
        Steps.waitFor(() -> list.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.scanButton).performClick();
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        Steps.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
        // Hearing the tag that ends in 04 adds Impact driver to the list.
        shadowOf(scanner).getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                advertisement("PELNEREL T4", "AC:23:3F:D0:00:04", -60));
        Steps.waitFor(() -> laidOut(list).getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            boolean heard = ((TextView) row.findViewById(R.id.titleTextView)).getText().toString().equals("Impact driver");
            // Only the row of the asset whose tag was heard is ticked; the asset already at the
            // location stays unticked.
            assertEquals(heard, ((CheckBox) row.findViewById(R.id.checkBox)).isChecked());
        }

        activity.findViewById(R.id.submitButton).performClick();
        Steps.waitFor(() -> {
            try {
                return get("asset/AssetLocationInventoryList/" + van).contains("Impact driver");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The server's inventory for the van holds both assets, and only the heard one is marked
        // dirty.
        JsonArray sent = JsonParser.parseString(get("asset/AssetLocationInventoryList/" + van)).getAsJsonArray();
        assertEquals(2, sent.size());
        for (JsonElement asset : sent) {
            assertEquals(asset.getAsJsonObject().get("name").getAsString().equals("Impact driver"), asset.getAsJsonObject().get("dirty").getAsBoolean());
        }
    }

    @Test
    public void aHeardAssetTheUserUntickedStaysUntickedWhenItsTagIsHeardAgain() throws Exception {
        String level = "A55E7000-0009-4000-8000-000000000009";
        MapSteps.post("asset/AssetAdd", "{\"guid\":\"" + level + "\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID
                + "\",\"name\":\"Laser level\",\"tags\":\"AC:23:3F:D0:00:09\",\"tagList\":[\"AC:23:3F:D0:00:09\"],\"deleted\":false}");
        AssetInventoryActivity activity = openStockTakeAtVan3();
        // Lets posted work on the main looper run for a second before scanning starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.assetListRecyclerView);

        activity.findViewById(R.id.scanButton).performClick();
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        Steps.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
        ScanCallback callback = shadowOf(scanner).getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("PELNEREL T9", "AC:23:3F:D0:00:09", -60));
        // Hearing the tag adds Laser level with its box ticked; the user then unticks it.
        Steps.waitFor(() -> levelBox(laidOut(list)) != null && levelBox(list).isChecked());
        levelBox(list).performClick();

        // The same tag is heard again and the looper idled; the box must stay unticked.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("PELNEREL T9", "AC:23:3F:D0:00:09", -60));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(levelBox(laidOut(list)).isChecked());
        activity.findViewById(R.id.submitButton).performClick();
        // Submitting with the box unticked leaves the asset without a location.
        assertNull(GeneralService.getInstance().getAssetClient().getAssetFromGuid(level).assetLocationGuid);
    }

    /** The tick box of the Laser level's row, or null while it has no row. */
    private static CheckBox levelBox(RecyclerView list) {
        // Only searches rows that exist, so callers lay the list out first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.titleTextView)).getText().toString().equals("Laser level")) {
                return row.findViewById(R.id.checkBox);
            }
        }
        return null;
    }

    @Test
    public void withNoLocationTheStockTakeAsksForOneBeforeANewAssetAndCloses() {
        // Empties the local AssetLocation box in the store so the stock take has no location to
        // pick.
        GeneralService.getInstance().getBoxStore().boxFor(AssetLocation.class).removeAll();
        bluetoothReady();
        ActivityController<AssetInventoryActivity> controller = Robolectric.buildActivity(AssetInventoryActivity.class).setup();
        AssetInventoryActivity activity = controller.get();
        activity.findViewById(R.id.addAssetToLocationButton).performClick();
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_location_selected), ShadowToast.getTextOfLatestToast());
        // Drives the activity through pause, stop and destroy after the prompt.
        controller.pause().stop().destroy();
    }

    private static void sense(SensorManager sensorManager, int type, float... values) {
        // Uses the default sensor of the type, so that sensor must have been added to the shadow
        // manager first; the event is delivered to every listener registered for it.
        Sensor sensor = sensorManager.getDefaultSensor(type);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
    }

    /** A step as the accelerometer feels it: a low, then a high a moment later. */
    private static void step(SensorManager sensorManager) throws InterruptedException {
        // Four equal readings, then after 160 ms of real time a reading with a large third value.
        for (int i = 0; i < 4; i++) sense(sensorManager, Sensor.TYPE_ACCELEROMETER, 0, 0, 0);
        Thread.sleep(160);
        sense(sensorManager, Sensor.TYPE_ACCELEROMETER, 0, 0, 60);
    }

    @Test
    public void aTagHeardWhileWalkingIsLocatedOnTheMap() throws Exception {
        MapSteps.post("asset/AssetAdd", "{\"guid\":\"A55E7000-0008-4000-8000-000000000008\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID
                + "\",\"name\":\"Chainsaw\",\"tags\":\"AC:23:3F:E0:00:08\",\"tagList\":[\"AC:23:3F:E0:00:08\"],\"deleted\":false}");
        syncAssets();
        bluetoothReady();
        // The user's position is set directly on the application controller.
        ApplicationController.getInstance().userLatitude = -36.8485;
        ApplicationController.getInstance().userLongitude = 174.7633;
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Adds the three sensors the tracking screen reads; without them getDefaultSensor finds
        // none and no events can be sent.
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD}) {
            shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(type));
        }
        AssetToolTrackingActivity activity = Robolectric.buildActivity(AssetToolTrackingActivity.class).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(googleMap -> map[0] = googleMap);
        sense(sensorManager, Sensor.TYPE_GRAVITY, 0, 0, 9.81f);
        sense(sensorManager, Sensor.TYPE_MAGNETIC_FIELD, 0, 22, -40);
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // Waits until both the map is ready and the screen has started its BLE scan.
        Steps.waitFor(() -> map[0] != null && !shadowOf(scanner).getScanCallbacks().isEmpty());
        ScanCallback callback = shadowOf(scanner).getScanCallbacks().iterator().next();

        // Twenty steps, each followed by 600 ms of main-looper time, before any tag is heard.
        for (int i = 0; i < 20; i++) {
            step(sensorManager);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        // A 30-byte payload made of a fixed nine-byte prefix, one set byte at the end and zeros
        // elsewhere, passed to advertisement instead of the default.
        byte[] iBeacon = new byte[30];
        System.arraycopy(new byte[]{2, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15}, 0, iBeacon, 0, 9);
        iBeacon[29] = (byte) -59;
        for (int i = 0; i < 5; i++) {
            step(sensorManager);
            // Five further steps, each with the tag heard at a weaker signal: -60, -63, -66, -69,
            // -72 for i from 0 to 4.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("PELNEREL T8", "AC:23:3F:E0:00:08", -60 - 3 * i, iBeacon));
        }
        List<Marker> tags = new ArrayList<>();
        // The map's markers are filtered by snippet, which carries the tag's address.
        for (Marker marker : map[0].getMarkers()) {
            if ("AC:23:3F:E0:00:08".equals(marker.getSnippet())) tags.add(marker);
        }
        // Exactly one marker must exist for the tag, titled with its asset's name.
        assertEquals(1, tags.size());
        assertEquals("Chainsaw", tags.get(0).getTitle());
        Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress("AC:23:3F:E0:00:08");
        // The marker sits at the latitude stored for the beacon, to within 1e-9 degrees.
        assertEquals(beacon.getLatitude(), tags.get(0).getPosition().latitude, 1e-9);

        // Opening AssetActivity with the marker's address as assetMac shows that asset's detail
        // screen.
        AssetActivity asset = Robolectric.buildActivity(AssetActivity.class, new Intent(activity, AssetActivity.class)
                .putExtra("assetMac", tags.get(0).getSnippet())).setup().get();
        Steps.waitFor(() -> shown(asset) instanceof AssetDetailFragment && shown(asset).getView() != null);
        assertEquals("Chainsaw", ((EditText) shown(asset).getView().findViewById(R.id.nameEditText)).getText().toString());
    }
}
