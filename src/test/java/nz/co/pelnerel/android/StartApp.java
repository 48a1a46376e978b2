package nz.co.pelnerel.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.libraries.places.api.model.Place;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.SelectorProviders;
import com.google.android.libraries.places.api.model.PlaceList;

import nz.co.pelnerel.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stub server, points the app at it and runs the app under
 * Robolectric as a device does: ApplicationController, the launcher SplashActivity, then every
 * activity the screens start. After each command it prints the visible screen and writes it to
 * screen.png. Commands on stdin (README): click, type, longclick, tap, swipe, pull, seek, draw, back, home, nfc,
 * gps, photo, scan, ble, push, action, network, wait, clock, quit; " ; " joins commands given at once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartApp.PlacesGeocoder.class, StartApp.WorkerFilter.class})
public class StartApp {

    /** A list's filter runs on a worker thread of its own, as on a device (Robolectric's runs on the caller's). */
    @Implements(Filter.class)
    public static class WorkerFilter {
    }

    /** The phone's geocoder: it knows the places of the Places stand-in (places.tsv). */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {

        /** The address of the nearest place, within some 50 km (none at sea). */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            Address address = new Address(Locale.getDefault());
            double nearest = 0.45;
            try (BufferedReader places = new BufferedReader(new InputStreamReader(PlaceList.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = places.readLine()) != null; ) {
                    String[] place = line.split("\t");
                    if (line.startsWith("#") || place.length < 5) continue;
                    double distance = Math.hypot(Double.parseDouble(place[3]) - latitude, (Double.parseDouble(place[4]) - longitude) * Math.cos(Math.toRadians(latitude)));
                    if (distance < nearest) {
                        nearest = distance;
                        address.setAddressLine(0, place[2]);
                    }
                }
            }
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return address.getMaxAddressLineIndex() < 0 ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(address));
        }

        /** The places whose name and address hold the words. */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> addresses = new ArrayList<>();
            for (Place place : PlaceList.search(name, null)) {
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, place.getAddress());
                address.setLatitude(place.getLatLng().latitude);
                address.setLongitude(place.getLatLng().longitude);
                if (addresses.size() < maxResults) addresses.add(address);
            }
            return addresses;
        }
    }

    public static void main(String[] args) throws Exception {
        // As the app's users' phones: New Zealand time, and spinners that select as a device's do.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Auckland"));
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        StubServer server = StubServer.start(0);
        System.setProperty("pelnerel.baseUrl", server.getBaseUrl());
        System.out.println("Stub server at " + server.getBaseUrl());
        JUnitCore.runClasses(StartApp.class).getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(0);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private Location gps;
    private Intent camera;
    private Activity cameraUser;
    private NetworkInfo network;
    private long gpsReported;
    private int toastsShown;
    private final Set<Notification> notificationsShown = Collections.newSetFromMap(new IdentityHashMap<>());
    private Bitmap screen;

    @Test
    public void run() throws Exception {
        // The device has NFC, switched on, for badge logins (command nfc).
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // It has Bluetooth LE, switched on, and a camera app (command photo).
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The user allowed the app's permissions when it was used before on this phone (login starts
        // the location service only with them); a new request is answered Allow (follow).
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The phone has been on for a day, mostly asleep (its elapsed time runs ahead of its uptime).
        ShadowSystemClock.simulateDeepSleep(Duration.ofDays(1));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "wait";
        do {
            try {
                // Commands joined by " ; " follow each other at once, as a quick user's do.
                for (String each : line.split(" ; ")) command(each.trim());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            show();
        } while ((line = in.readLine()) != null && !line.trim().equals("quit"));
    }

    private void command(String line) throws Exception {
        // As from the launcher: at the start, and after the last screen has closed.
        if (stack.isEmpty()) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String[] words = line.split(" ", 3);
        String rest = words.length > 1 ? line.substring(words[0].length()).trim() : "";
        View root = roots().get(roots().size() - 1);
        switch (words[0]) {
            case "click":
                click(find(rest, false));
                break;
            case "type":
                // The field has the focus as the user types, so an autocomplete field opens its drop-down.
                EditText field = (EditText) find(rest, true);
                String typed = rest.replaceFirst("^(\\w+)\\[\\d+]", "$1");
                String key = fieldKey(field, typed);
                field.requestFocus();
                field.setText(typed.substring(key.length()).trim());
                field.setSelection(field.length());
                break;
            case "longclick":
                View pressed = find(rest, false);
                float[] middle = {pressed.getWidth() / 2f, pressed.getHeight() / 2f};
                touch(pressed, 2L * ViewConfiguration.getLongPressTimeout(), middle, middle);
                break;
            case "tap":
                // A finger's tap at X %, Y % of the view (a day of a calendar, an event it draws).
                View tapped = find(words[1], false);
                String[] spot = words[2].split(" ");
                float[] point = {tapped.getWidth() * Float.parseFloat(spot[0]) / 100, tapped.getHeight() * Float.parseFloat(spot[1]) / 100};
                touch(tapped, 20, point, point);
                break;
            case "swipe":
                // A row swiped left by a finger, from its right edge to its left.
                View row = find(rest, false);
                float[][] path = new float[9][];
                for (int i = 0; i < path.length; i++) path[i] = new float[]{row.getWidth() * (0.95f - 0.9f * i / (path.length - 1)), row.getHeight() / 2f};
                touch(row, 20, path);
                break;
            case "pull":
                // The finger that pulled the list down lets go: the spinner shows and the list's refresh runs.
                SwipeRefreshLayout pulled = (SwipeRefreshLayout) find(rest, false);
                pulled.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pulled, "mListener")).onRefresh();
                break;
            case "seek":
                // A tap on the slider's track where the value lies.
                SeekBar slider = (SeekBar) find(words[1], false);
                float width = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
                float[] at = {slider.getPaddingLeft() + width * (Integer.parseInt(words[2]) - slider.getMin()) / (slider.getMax() - slider.getMin()), slider.getHeight() / 2f};
                touch(slider, 20, at, at);
                break;
            case "draw":
                // A stroke across the view, as a finger signs.
                View pad = find(rest, false);
                float[][] stroke = new float[12][];
                for (int i = 0; i < stroke.length; i++) {
                    stroke[i] = new float[]{pad.getWidth() * (0.2f + 0.6f * i / (stroke.length - 1)), pad.getHeight() * (0.5f + 0.25f * (float) Math.sin(i))};
                }
                touch(pad, 20, stroke);
                break;
            case "back":
                Dialog dialog = topDialog();
                if (!isActivityWindow(root) && (dialog == null || dialog.getWindow().getDecorView() != root)) {
                    // A popup (an open overflow menu) closes on Back first.
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                break;
            case "home":
                List<View> views = new ArrayList<>();
                collect(root, views);
                for (View view : views) {
                    if (view instanceof ImageButton && view.getParent() instanceof Toolbar) view.performClick();
                }
                break;
            case "nfc":
                byte[] id = new byte[words[1].length() / 2];
                for (int i = 0; i < id.length; i++) id[i] = (byte) Integer.parseInt(words[1].substring(2 * i, 2 * i + 2), 16);
                Intent tag = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, id);
                // To the open screen when it has turned foreground dispatch on, else to the app's tag screen.
                if (shadowOf(NfcAdapter.getDefaultAdapter(app)).getEnabledActivity() == top()) top(stack).newIntent(tag.setClass(app, top().getClass()));
                else start(tag.setClassName(app, app.getPackageName() + ".ui.activity.NFCLaunchActivity"));
                break;
            case "photo":
                // The camera writes its picture where the app asked for it; the gallery hands on one it holds.
                Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.rgb(70, 130, 180));
                if (camera != null) {
                    try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    shadowOf(cameraUser).receiveResult(camera, Activity.RESULT_OK, null);
                    camera = null;
                } else if (top() instanceof PictureSelectorSupporterActivity) {
                    File file = new File(app.getCacheDir(), "gallery-" + System.currentTimeMillis() + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    LocalMedia media = new LocalMedia();
                    media.setRealPath(file.getPath());
                    media.setPath(Uri.fromFile(file).toString());
                    SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
                    top().finish();
                } else {
                    System.out.println("(no camera or gallery open)");
                }
                break;
            case "scan":
                // The scanner's camera frame holds the code: its decoder reports it as it does a decoded frame.
                List<View> shown = new ArrayList<>();
                collect(root, shown);
                for (View view : shown) {
                    if (!(view instanceof BarcodeView)) continue;
                    BarcodeResult code = new BarcodeResult(new Result(rest, null, null, BarcodeFormat.QR_CODE), null);
                    Message.obtain(ReflectionHelpers.getField(view, "resultHandler"), com.google.zxing.client.android.R.id.zxing_decode_succeeded, code).sendToTarget();
                }
                break;
            case "ble":
                // A tag's advertisement (flags, Eddystone service), as the phone's Bluetooth LE scans hear it.
                String[] beacon = rest.split(" ", 3);
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(beacon[0]);
                if (beacon.length > 2) shadowOf(device).setName(beacon[2]);
                ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                        ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xAA, (byte) 0xFE}));
                ScanResult heard = new ScanResult(device, record, Integer.parseInt(beacon[1]), SystemClock.elapsedRealtimeNanos());
                for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
                    scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, heard);
                }
                break;
            case "push":
                // A push message (KEY=VALUE data, "from" its sender) reaches the app's messaging service.
                Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
                Matcher pair = Pattern.compile("(\\w+)=(.*?)(?= \\w+=|$)").matcher(rest);
                while (pair.find()) push.putExtra(pair.group(1), pair.group(2));
                // Of the services that take it, the first in the manifest, as Android resolves equal filters.
                List<String> takers = new ArrayList<>();
                for (ResolveInfo taker : app.getPackageManager().queryIntentServices(push, 0)) takers.add(taker.serviceInfo.name);
                for (ServiceInfo service : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                    if (takers.contains(service.name)) {
                        app.startService(push.setClassName(app, service.name));
                        break;
                    }
                }
                break;
            case "action":
                // The user presses a button (Accept ...) of a notification shown.
                PendingIntent button = null;
                for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                    for (int i = 0; notification.actions != null && i < notification.actions.length; i++) {
                        if (rest.equalsIgnoreCase(String.valueOf(notification.actions[i].title))) button = notification.actions[i].actionIntent;
                    }
                }
                if (button != null) button.send();
                else System.out.println("(no notification shows " + rest + ")");
                break;
            case "clock":
                // The user sets the clock forward: the wall clock (the computer's here) runs ahead of the
                // phone's elapsed time by the minutes, and the system tells the app that the time changed.
                ShadowSystemClock.simulateDeepSleep(Duration.ofMinutes(-Long.parseLong(rest)));
                app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
                break;
            case "gps":
                // A fix from the GPS provider, with the speed in km/h.
                String[] position = rest.split(" ");
                gps = new Location(LocationManager.GPS_PROVIDER);
                gps.setLatitude(Double.parseDouble(position[0]));
                gps.setLongitude(Double.parseDouble(position[1]));
                gps.setSpeed(position.length > 2 ? Float.parseFloat(position[2]) / 3.6f : 0);
                gps.setAccuracy(5);
                gpsReported = 0;
                break;
            case "network":
                // The phone loses its network (off, as in airplane mode) or has it back (on).
                ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
                if (network == null) network = connectivity.getActiveNetworkInfo();
                shadowOf(connectivity).setActiveNetworkInfo("off".equals(rest) ? null : network);
                break;
            case "wait":
                // The phone's time runs on by the minutes, a second at a time: timers, countdowns, the periodic sync.
                for (int second = 0; second < 60 * (words.length > 1 ? Integer.parseInt(words[1]) : 0); second++) {
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    follow();
                    Thread.sleep(5);
                }
                break;
            default:
                System.out.println("commands: click ID|TEXT, type ID|HINT TEXT, longclick ID|TEXT, tap ID X Y, swipe ID|TEXT, pull ID, seek ID VALUE, draw ID, back, home,"
                        + " nfc TAGID, gps LAT LNG [KMH], photo, scan TEXT, ble MAC RSSI [NAME], push KEY=VALUE..., action TITLE, network off|on, wait [MINUTES], clock MINUTES, quit"
                        + " (\" ; \" joins commands given at once)");
        }
    }

    /** Runs the main looper (3 s of app time) while the server answers, following the activities started. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            try {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                follow();
                // Views animate as they are drawn, as on a device each frame.
                draw(roots());
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            Thread.sleep(10);
        }
    }

    private void follow() {
        runServices();
        // The GPS reports its last fix once a second.
        if (gps != null && SystemClock.uptimeMillis() >= gpsReported + 1000) {
            gpsReported = SystemClock.uptimeMillis();
            gps.setTime(System.currentTimeMillis());
            gps.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(new Location(gps));
        }
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
        for (Intent intent : started) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && !stack.isEmpty()) {
                // The user taps Allow.
                String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                shadowOf(app).grantPermissions(names);
                shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && !stack.isEmpty()) {
                camera = intent;
                cameraUser = top();
                System.out.println("(the camera is open: photo takes the picture)");
            } else if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("(outside the app: " + intent + ")");
            } else {
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    while (!stack.isEmpty()) close(stack.size() - 1);
                }
                start(intent);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) close(i);
        }
        // The topmost window that takes focus has the window focus, as on a device.
        boolean focused = false;
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            boolean focus = !focused && focusable(roots.get(i));
            if (roots.get(i).hasWindowFocus() != focus && roots.get(i).getParent() instanceof ViewRootImpl) {
                ((ShadowViewRootImpl) Shadow.extract(roots.get(i).getParent())).callWindowFocusChanged(focus);
            }
            focused |= focus;
        }
    }

    private static boolean focusable(View root) {
        return (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    /** Runs the services the app starts (stopped ones first, as the app restarts a service by stopping it) until they are stopped. */
    private void runServices() {
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(stopped.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                ServiceController<? extends Service> service = services.get(intent.getComponent().getClassName());
                if (service == null) {
                    service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
                    services.put(intent.getComponent().getClassName(), service);
                }
                service.withIntent(intent).startCommand(0, ++startId);
            } catch (Exception e) {
                System.out.println("! " + intent.getComponent().getShortClassName() + ": " + e);
            }
        }
        services.values().removeIf(service -> shadowOf(service.get()).isStoppedBySelf() && service.destroy() != null);
    }

    private void start(Intent intent) {
        if (!stack.isEmpty()) top(stack).pause().stop();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
        } catch (Exception e) {
            System.out.println("! " + intent.getComponent().getShortClassName() + ": " + e);
            close(stack.size() - 1);
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        try {
            if (index == stack.size()) controller.pause().stop();
            controller.destroy();
        } catch (RuntimeException e) {
            System.out.println("! " + e);
        }
        if (index == stack.size() && !stack.isEmpty()) top(stack).restart().resume();
    }

    private static ActivityController<? extends Activity> top(List<ActivityController<? extends Activity>> stack) {
        return stack.get(stack.size() - 1);
    }

    private Activity top() {
        return top(stack).get();
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        return null;
    }

    /** The top activity's window, then the dialogs and popups over it (also those shown while it started). */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root.isShown() && root == top().getWindow().getDecorView()) roots.add(0, root);
            else if (root.isShown() && !isActivityWindow(root)) roots.add(root);
        }
        return roots;
    }

    private boolean isActivityWindow(View root) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getWindow().getDecorView() == root) return true;
        }
        return false;
    }

    /**
     * Finds the view (a field by its id or hint: the words begin with it) in the top window, or in
     * the windows below while the windows over them take no focus (popups), scrolling the lists
     * as a user does until it shows, and scrolls it into view.
     */
    private View find(String key, boolean field) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            for (int direction = 1, tries = 0; tries < 200; tries++) {
                View view = find(root, key, field);
                if (view != null) {
                    view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                    return view;
                }
                if (!scroll(root, direction) && (direction = -direction) == 1) break;
            }
            if (focusable(root)) break;
        }
        throw new IllegalArgumentException("no view " + key);
    }

    /** The view with the id (ID[N]: the Nth of the rows that repeat it), else one showing the text, a view that is no field first. */
    private View find(View root, String key, boolean field) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        Matcher nth = Pattern.compile("(\\w+)\\[(\\d+)](.*)").matcher(key);
        int skip = nth.matches() ? Integer.parseInt(nth.group(2)) - 1 : 0;
        String id = nth.matches() ? nth.group(1) + nth.group(3) : key;
        for (View view : views) {
            if ((field ? fieldKey(view, id) != null : id.equals(idName(view))) && skip-- == 0) return view;
        }
        for (View view : views) {
            if (!field && key.equalsIgnoreCase(shown(view)) && !(view instanceof EditText)) return view;
        }
        for (View view : views) {
            if (!field && key.equalsIgnoreCase(shown(view))) return view;
        }
        return null;
    }

    /** The view's own text (no switch state) on one line, as labels may break theirs. */
    private static String shown(View view) {
        String text = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText().toString() : text(view);
        return text.trim().replaceAll("\\s+", " ");
    }

    /** The id or hint of the field that the words begin with. */
    private String fieldKey(View view, String words) {
        if (!(view instanceof EditText)) return null;
        for (String key : new String[]{idName(view), String.valueOf(((EditText) view).getHint())}) {
            if (words.equals(key) || words.startsWith(key + " ")) return key;
        }
        return null;
    }

    /** Scrolls the lists and grids of the window on by half their height; false when none can. */
    private boolean scroll(View root, int direction) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        boolean scrolled = false;
        for (View view : views) {
            if (!view.canScrollVertically(direction)) continue;
            if (view instanceof AbsListView) ((AbsListView) view).scrollListBy(direction * view.getHeight() / 2);
            else if (view instanceof RecyclerView) view.scrollBy(0, direction * view.getHeight() / 2);
            else continue;
            scrolled = true;
        }
        ShadowLooper.idleMainLooper();
        return scrolled;
    }

    /** A finger on the view's window along the points (in the view), resting the time at each. */
    private void touch(View view, long rest, float[]... points) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + points[i][0], at[1] + points[i][1], 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            ShadowLooper.idleMainLooper(rest, TimeUnit.MILLISECONDS);
        }
    }

    /** Clicks the view, or the nearest clickable view or list row holding it. */
    private void click(View view) {
        if (!view.isEnabled()) throw new IllegalArgumentException("disabled");
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners() || v instanceof ActionMenuItemView) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    private void show() throws Exception {
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (!notificationsShown.add(notification)) continue;
            String actions = "";
            for (int i = 0; notification.actions != null && i < notification.actions.length; i++) actions += " [" + notification.actions[i].title + "]";
            System.out.println("(notification) " + shadowOf(notification).getContentTitle() + ": " + shadowOf(notification).getContentText() + actions);
        }
        List<View> roots = roots();
        System.out.println("== " + (stack.isEmpty() ? "(no activity)" : top().getClass().getSimpleName()) + " ==");
        if (roots.isEmpty()) return;
        draw(roots);
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            if (i > 0) System.out.println("-- window --");
            List<View> views = new ArrayList<>();
            collect(root, views);
            for (View view : views) {
                String text = text(view);
                String id = idName(view);
                // Views with ids that take a click, or draw themselves (the app's and libraries' views: pads, maps, calendars).
                if (!text.isEmpty() || (id != null && (view.isClickable() || !view.getClass().getName().matches("(com\\.)?android.*")))) {
                    System.out.println("  " + (id != null ? "#" + id + " " : "") + view.getClass().getSimpleName() + (text.isEmpty() ? "" : ": " + text));
                }
            }
        }
        File png = new File("screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen: " + png + ")");
    }

    /** Draws the windows, dialogs centred and dimming what is below, as a frame of the screen. */
    private void draw(List<View> roots) {
        if (roots.isEmpty()) return;
        if (screen == null) screen = Bitmap.createBitmap(roots.get(0).getWidth(), roots.get(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            if (i > 0) canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
    }

    /** The views shown on screen, in drawing order; the whole content of scrolling views. */
    private void collect(View view, List<View> views) {
        collect(view, views, false);
    }

    private void collect(View view, List<View> views, boolean scrolled) {
        if (!view.isShown() || (!scrolled && !view.getGlobalVisibleRect(new android.graphics.Rect()))) return;
        views.add(view);
        if (view instanceof ViewGroup) {
            boolean scrolling = scrolled || view instanceof ScrollView || view instanceof NestedScrollView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views, scrolling);
        }
    }

    private String idName(View view) {
        int id = view instanceof ActionMenuItemView ? ((ActionMenuItemView) view).getItemData().getItemId() : view.getId();
        if (id == View.NO_ID || id == 0) return null;
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(View view) {
        if (view instanceof SeekBar) return ((SeekBar) view).getProgress() + " (" + ((SeekBar) view).getMin() + ".." + ((SeekBar) view).getMax() + ")";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && textView.getHint() != null) text = "(" + textView.getHint() + ")";
            if (view instanceof android.widget.CompoundButton) text += ((android.widget.CompoundButton) view).isChecked() ? " [on]" : " [off]";
            if (textView.getError() != null) text += " (error: " + textView.getError() + ")";
            if (!text.isEmpty()) return text;
        }
        return view.getContentDescription() == null ? "" : view.getContentDescription().toString();
    }
}
