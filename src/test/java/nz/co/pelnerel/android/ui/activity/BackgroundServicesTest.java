/*
 * Drives the app's background services under Robolectric and checks what they leave on the test
 * server: location tracking with its driving and hazard warnings, push messages, the clock-change
 * audit and Bluetooth beacon scanning. A test starts a service through ApplicationController,
 * reads the intent that start recorded, and builds the service from it, since Robolectric records
 * started services without running them. It then feeds input through shadows of the location
 * manager, the scanner and the main looper, and polls the server with waitForServer until the
 * result lands. The server starts once per class, and each test logs in afresh and stores the
 * device guid and tracking flag.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PelnerelFetchClient;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.services.BeaconService;
import nz.co.pelnerel.android.services.LocationService;
import nz.co.pelnerel.android.services.PelnerelInstanceIDListenerService;
import nz.co.pelnerel.android.services.PelnerelListenerService;
import nz.co.pelnerel.android.services.TimeChangedReceiver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs that run without a screen: GPS tracking and its warnings, push messages and the
 * clock-jump audit, each started the way the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    /**
     * Device guid written into the settings before each test; the server's point list is looked up
     * by it and the audit entry is matched on it.
     */
    private static final String PHONE_GUID = "D0D0D0D0-0001-4000-8000-000000000001";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        // Settings are loaded, changed and saved back whole, so the values the login and sync
        // stored stay as they were and only the guid and tracking flag change.
        MapSteps.logInAndSync();
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        settings.deviceGuid = PHONE_GUID;
        settings.isTracking = true;
        PreferencesManager.Save(ApplicationController.getInstance(), settings);
    }

    /**
     * Blocks until the text served at the path contains the given text, polling through
     * Steps.waitFor.
     */
    private static void waitForServer(String path, String text) {
        Steps.waitFor(serverHas(path, text));
    }

    /**
     * Each call fetches the path anew; a failed fetch is rethrown unchecked because a
     * BooleanSupplier cannot throw checked exceptions.
     */
    private static BooleanSupplier serverHas(String path, String text) {
        return () -> {
            try {
                return AssetsTest.get(path).contains(text);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /**
     * A GPS fix on the hazard's longitude with 5 m accuracy; speed is in metres per second, so 25
     * is 90 km/h. Wall time and elapsed realtime are both set to now so the fix reads as current.
     */
    private static Location fix(double latitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(174.7633);
        location.setSpeed(speed);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void trackingStoresAndPostsPointsWarnsWhenDrivingAndOfNearbyHazards() {
        Application application = RuntimeEnvironment.getApplication();
        // Stored locally at latitude -36.8486, 0.0001 degrees (about 11 m) from the first fix fed
        // below, so it counts as nearby.
        Hazard hazard = new Hazard();
        hazard.name = "Open trench";
        hazard.latitude = -36.8486;
        hazard.longitude = 174.7633;
        ApplicationController.getInstance().getBoxStore().boxFor(Hazard.class).put(hazard);
        AssetActivity screen = Robolectric.buildActivity(AssetActivity.class).setup().get();

        // Both location permissions are granted before the service is started.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ApplicationController.getInstance().startLocationService();
        // Robolectric only records startService, so the recorded intent is checked and then used
        // to build and start the service by hand.
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        // Runs what create and startCommand posted to the main thread before any fix arrives.
        shadowOf(Looper.getMainLooper()).idle();

        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // Five fixes 6 s of looper time apart, each 0.001 degrees further south: -36.8485,
        // -36.8495 and so on to -36.8525, all at 25 m/s.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            shadowOf(locationManager).simulateLocation(fix(-36.8485 - i * 0.001, 25));
        }
        // Waits for two or more dialogs, then gathers every title and message into one text so
        // both the driving warning and the hazard warning are found whatever their order.
        Steps.waitFor(() -> ShadowDialog.getShownDialogs().size() >= 2);
        String texts = "";
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            texts += shadowOf((android.app.AlertDialog) dialog).getTitle() + " " + shadowOf((android.app.AlertDialog) dialog).getMessage() + "\n";
        }
        assertTrue(texts, texts.contains("should not be used whilst driving"));
        assertTrue(texts, texts.contains("1 HAZARD IS NEARBY") && texts.contains("Open trench"));

        // Sends the stored points; the text -36.85 matches the later fixes, such as the third at
        // about -36.8505.
        LocationService.sSyncPoints();
        waitForServer("mobile/PointListByDevice/" + PHONE_GUID, "-36.85");
        screen.finish();
    }

    @Test
    public void pushesShowAMessageAcceptAJobLogOutAndANewTokenReachesTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // A new-token event carries the token as an extra; the wait passes once the server's token
        // list holds it.
        Intent token = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "push-token-7");
        Robolectric.buildService(PelnerelInstanceIDListenerService.class, token).create().startCommand(0, 1);
        waitForServer("mobile/DeviceTokenList", "push-token-7");

        // A chat push whose message extra is JSON; the notification takes its title from the title
        // extra and its text from the JSON's from field, as the assertions below check.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "4711").putExtra("key", "Message").putExtra("title", "New message")
                .putExtra("message", "{\"guid\":\"4E4E4E4E-0001-4000-8000-000000000001\",\"from\":\"Sam\",\"userGuid\":\"" + TestServer.MANAGER_USER_GUID + "\"}");
        Robolectric.buildService(PelnerelListenerService.class, message).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The chat push is posted under notification id 0.
        assertNotNull(shadowOf(notifications).getNotification(0));
        assertEquals("New message", shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle().toString());
        assertEquals("Sam", shadowOf(shadowOf(notifications).getNotification(0)).getContentText().toString());

        // A push from the update topic replaces the notification under id 0, whose text then reads
        // New Update Available.
        Intent update = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "/topics/update").putExtra("version", "1013");
        Robolectric.buildService(PelnerelListenerService.class, update).create().startCommand(0, 1);
        assertEquals("New Update Available", shadowOf(shadowOf(notifications).getNotification(0)).getContentText().toString());

        // The job is added on the server as Pending and synced so the job push finds it locally.
        MapSteps.post("job/JobAdd", "{\"guid\":\"0B0B0B0B-0001-4000-8000-000000000001\",\"name\":\"Fix pump\",\"confirmStatus\":1,"
                + "\"status\":\"Pending\",\"userGuid\":\"" + TestServer.DEMO_USER_GUID + "\",\"forms\":[],\"users\":[]}");
        JobsTest.sync();
        Intent job = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "4711").putExtra("key", "job")
                .putExtra("title", "Fix pump").putExtra("message", "0B0B0B0B-0001-4000-8000-000000000001");
        Robolectric.buildService(PelnerelListenerService.class, job).create().startCommand(0, 1);
        // Two notifications now exist, the one under id 0 and the job's, which is read at index 1.
        Steps.waitFor(() -> shadowOf(notifications).size() == 2);
        Notification jobNotification = shadowOf(notifications).getAllNotifications().get(1);
        assertEquals("Fix pump", shadowOf(jobNotification).getContentText().toString());
        assertEquals(2, jobNotification.actions.length);
        // Sends the first of the job notification's two actions; the local job then turns In
        // Progress, and a sync carries that status to the server.
        jobNotification.actions[0].actionIntent.send();
        Steps.waitFor(() -> "In Progress".equals(JobsTest.jobs().getJobFromJobGuid("0B0B0B0B-0001-4000-8000-000000000001").realmGet$status()));
        JobsTest.sync();
        waitForServer("job/JobGet/0B0B0B0B-0001-4000-8000-000000000001", "\"status\":\"In Progress\"");

        Intent logout = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "4711").putExtra("key", "logout");
        Robolectric.buildService(PelnerelListenerService.class, logout).create().startCommand(0, 1);
        // The logout push's notification is read under id 4, and the login screen is the next
        // activity started.
        assertEquals(application.getString(R.string.force_logout), shadowOf(shadowOf(notifications).getNotification(4)).getContentText().toString());
        assertEquals(LoginActivity.class.getName(), Steps.nextActivity().getComponent().getClassName());
    }

    @Test
    public void aClockMovedMoreThanFiveMinutesIsAuditedOnTheServer() {
        // Moves the stored time difference back by 10 minutes (600,000 ms), more than the five
        // minutes in the test's name, before the time-change broadcast reaches the receiver.
        TimeChangedReceiver.preTimeDiff -= 10 * 60 * 1000;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Passes once an audit entry under the user contains the device guid.
        waitForServer("mobile/AuditTrailListByUser/" + TestServer.DEMO_USER_GUID, PHONE_GUID);
    }

    @Test
    public void theBeaconServiceSavesAHeardTagAndThePointsSyncSendsIt() throws Exception {
        // AssetsTest.bluetoothReady prepares the shadowed adapter before the beacon service
        // starts.
        AssetsTest.bluetoothReady();
        ApplicationController.getInstance().startBeaconService();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BeaconService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(BeaconService.class, started).create().startCommand(0, 1);

        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // Scanning starts after startCommand returns, so the test waits until a callback is
        // registered.
        Steps.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
        // Delivers one advertisement, with name, address and signal strength -58, straight to the
        // registered callback.
        shadowOf(scanner).getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                AssetsTest.advertisement("PELNEREL T9", "AC:23:3F:C0:00:09", -58));
        assertNotNull(GeneralService.getInstance().getBeaconClient().getBeaconByAddress("AC:23:3F:C0:00:09"));

        // Sends the stored scan points; the server check looks for the address with its colons
        // removed.
        PelnerelFetchClient.getInstance().cleanSyncPoints(null);
        waitForServer("asset/AssetsScanList", "AC233FC00009");
    }

    @Test
    public void tagsHeardWhileScanningIsPausedStartNoFurtherScanCycles() throws Exception {
        AssetsTest.bluetoothReady();
        ApplicationController.getInstance().startBeaconService();
        Robolectric.buildService(BeaconService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        Steps.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
        ScanCallback scan = shadowOf(scanner).getScanCallbacks().iterator().next();
        // Counts live threads named background-beacon-stop; the keys of getAllStackTraces are the
        // threads alive at the call.
        LongSupplier stopCycles = () -> Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("background-beacon-stop")).count();
        long cycles = stopCycles.getAsLong();

        // The pause flag is static, so it is reset in finally to keep later tests in the same JVM
        // scanning.
        BeaconService.shouldStopScanning = true;
        try {
            for (int i = 0; i < 3; i++) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, AssetsTest.advertisement("PELNEREL T9", "AC:23:3F:C0:00:09", -58));
            }
            // Three results heard while paused must leave the stop-thread count where it was.
            assertEquals(cycles, stopCycles.getAsLong());
        } finally {
            BeaconService.shouldStopScanning = false;
        }
    }

    @Test
    public void minutesOfPausedScanningLeaveNoWaitingThreadsBehind() throws Exception {
        AssetsTest.bluetoothReady();
        // Set before the service starts, so scanning is paused from its first cycle.
        BeaconService.shouldStopScanning = true;
        try {
            ApplicationController.getInstance().startBeaconService();
            Robolectric.buildService(BeaconService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            LongSupplier startCycles = () -> Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("background-beacon-start")).count();
            long cycles = startCycles.getAsLong();
            // Five minutes of looper time, one at a time, with 200 ms of real time after each so
            // background threads can start or end; the start-thread count must not grow.
            for (int minute = 0; minute < 5; minute++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
                Thread.sleep(200);
            }
            assertTrue(startCycles.getAsLong() + " threads", startCycles.getAsLong() <= cycles);
        } finally {
            BeaconService.shouldStopScanning = false;
        }
    }

    @Test
    public void aStoppedBeaconServiceStartsNoFurtherScans() throws Exception {
        AssetsTest.bluetoothReady();
        ApplicationController.getInstance().startBeaconService();
        ServiceController<BeaconService> service = Robolectric.buildService(BeaconService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        Steps.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());

        // After destroy, twelve simulated minutes pass and every minute the scanner must still
        // hold no callback, so no scan was started again.
        service.destroy();
        for (int minute = 0; minute < 12; minute++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Thread.sleep(200);
            assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
        }
    }

    @Test
    public void aBeaconServiceStartedWithBluetoothOffScansOnceItSwitchesBluetoothOn() throws Exception {
        AssetsTest.bluetoothReady();
        // The adapter is off and BLE scanning is not always available; nothing here turns it back
        // on, so the wait passes only if the service starts a scan by itself from this state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        ApplicationController.getInstance().startBeaconService();
        Robolectric.buildService(BeaconService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);

        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        Steps.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
    }
}
