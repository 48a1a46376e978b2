package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.LoginRequest.LoginRequest;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the map, device and place tests share: the demo user logged in with the server's data
 * synced, the views and menu items of a screen, and a signature drawn on a pad.
 */
public final class MapSteps {

    private MapSteps() {
    }

    /** Logs the demo user in on the server and keeps the account and user, as the login does. */
    static void logInOnServer() {
        logInOnServer(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
    }

    /** Logs the user in on the server and keeps the account and user, as the login does. */
    public static void logInOnServer(String email, String password) {
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(password);
        UserAuth auth = GeneralService.getInstance().getPelnerelRestService().login(request).blockingFirst().getUserAuth();
        ApplicationController application = ApplicationController.getInstance();
        application.setUserAuth(auth);
        // setUserAuth keeps the user on a thread of its own.
        Steps.waitFor(() -> application.getUserAuth() != null && auth.getGuid().equals(application.getUserAuth().getGuid()));
        PreferencesManager.Settings settings = PreferencesManager.Load(application);
        settings.accountGuid = auth.getAccountGuid();
        settings.userGuid = auth.getGuid();
        PreferencesManager.Save(application, settings);
    }

    static void logInAndSync() {
        logInOnServer();

        AtomicBoolean devicesSynced = new AtomicBoolean();
        AtomicBoolean placesSynced = new AtomicBoolean();
        GeneralService.getInstance().getDeviceClient().syncDeviceList(result -> devicesSynced.set(true));
        GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(result -> placesSynced.set(true));
        Steps.waitFor(() -> devicesSynced.get() && placesSynced.get());
    }

    /** Stores a record on the server, as another device of the account would. */
    static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.start().getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
    }

    /** The action bar's menu item, once the bar has built its menu. */
    static MenuItem menuItem(Activity activity, int id) {
        Steps.waitFor(() -> actionMenu(activity.getWindow().getDecorView()) != null
                && actionMenu(activity.getWindow().getDecorView()).findItem(id) != null);
        return actionMenu(activity.getWindow().getDecorView()).findItem(id);
    }

    private static Menu actionMenu(View view) {
        if (view instanceof ActionMenuView) {
            return ((ActionMenuView) view).getMenu();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Menu menu = actionMenu(((ViewGroup) view).getChildAt(i));
                if (menu != null) return menu;
            }
        }
        return null;
    }

    static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A stroke across a signature pad, as a finger signs. */
    public static void sign(View pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 120, 90, 0));
    }

    /**
     * Pulls a list down with no network, as a user lets the pull go, then leaves the screen before the
     * refresh's timer has run out; the network is back afterwards.
     */
    public static void pullDownOfflineAndLeave(ActivityController<?> controller, int swipeRefreshId) {
        ConnectivityManager connectivity = ApplicationController.getInstance().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipeRefresh = controller.get().findViewById(swipeRefreshId);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipeRefresh, "mListener")).onRefresh();

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }
}
