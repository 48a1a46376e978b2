/*
 * Robolectric tests of the home grid (LunchPadActivity), the tab drawer, the status screen and the
 * update prompt, for a manager logged in to the test server. Each case starts from a fresh home
 * built with the intent Steps.logIn returns. Navigation is checked by reading the next started
 * intent rather than running the target screen, except for the status screen, which is built from
 * that intent. After each case the syncs its screens began are handed to Steps.finishSyncs.
 */
package nz.co.pelnerel.android.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.Utilities.TIMenuUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.eventBus.DeviceListEvent;

import static nz.co.pelnerel.android.ui.activity.Steps.clickText;
import static nz.co.pelnerel.android.ui.activity.Steps.logIn;
import static nz.co.pelnerel.android.ui.activity.Steps.nextActivity;
import static nz.co.pelnerel.android.ui.activity.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home, status and the update prompt, for a user logged in to the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Rebuilt before every case, so no test sees another's home screen.
     */
    private LunchPadActivity home;

    @After
    public void finishSyncs() {
        Steps.finishSyncs();
    }

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logInAsManager() {
        // Logs in as the manager and builds the home from the intent the login returns.
        home = Robolectric.buildActivity(LunchPadActivity.class, logIn(TestServer.MANAGER_EMAIL, TestServer.MANAGER_PASSWORD)).setup().get();
    }

    @Test
    public void gridShowsTheUsersFeaturesWithTheirBadges() {
        RecyclerView grid = home.findViewById(R.id.gridView);
        // A device that is visible and that the user can see, so it should count toward the
        // DEVICES badge.
        Device truck = new Device();
        truck.setGuid("D0D0D0D0-0009-4000-8000-000000000009");
        truck.setName("Truck 9");
        truck.setLatitude("-36.85");
        truck.setLongitude("174.77");
        truck.setHidden(false);
        truck.setUserCanSee(true);
        GeneralService.getInstance().getBoxStore().boxFor(Device.class).put(truck);

        // Posted again on each look: a device sync the login started may still be changing the
        // store, and its own event, posted from a background thread, can be lost between tests.
        waitFor(() -> {
            EventBus.getDefault().post(new DeviceListEvent());
            // The badge must be visible and show the size of the client's user-can-see device
            // list, read afresh on each poll. The badge helper may return null during relayout, so
            // it is checked first.
            return badge(grid, "DEVICES") != null && badge(grid, "DEVICES").getVisibility() == View.VISIBLE && String.valueOf(GeneralService.getInstance()
                    .getDeviceClient().getUserCanSeeDeviceList().size()).equals(badge(grid, "DEVICES").getText().toString());
        });
        // The manager's grid is expected to hold five tiles.
        assertEquals(5, grid.getAdapter().getItemCount());

        clickText(grid, "PLACES");
        assertEquals(PlacesListActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void eachFeatureTileHasItsOwnIcon() {
        // Switches the server login to the demo account without rebuilding the home screen.
        MapSteps.logInOnServer(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        Map<String, Integer> icons = new HashMap<>();
        for (DrawerItem item : TIMenuUtility.getHomeMenuItems(false, false)) {
            // Keyed by title, so a repeated title keeps the last icon id.
            icons.put(item.getMenuTitle(), item.getResId());
        }
        assertEquals(Integer.valueOf(R.drawable.ic_survey_pin), icons.get("Survey"));
        assertEquals(Integer.valueOf(R.drawable.ic_reminder), icons.get("Reminder"));
        assertEquals(Integer.valueOf(R.drawable.ic_meeting), icons.get("Meeting"));
    }

    @Test
    public void anEntryOfTheMoreTabOpensItsScreen() {
        ActivityController<PlacesListActivity> places = Robolectric.buildActivity(PlacesListActivity.class).setup();
        // Opens the MORE tab, then taps its MESSAGING entry. The screen is destroyed at the end.
        clickText(places.get().findViewById(R.id.tabDrawer), "MORE");
        clickText(places.get().findViewById(R.id.tabDrawer), "MESSAGING");
        assertEquals(MessagingActivity.class.getName(), nextActivity().getComponent().getClassName());
        places.destroy();
    }

    @Test
    public void statusShowsTheLogOfAFeature() {
        shadowOf(home).clickMenuItem(R.id.statusItem);
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, nextActivity()).setup().get();

        ListView list = status.findViewById(R.id.statusListView);
        String jobs = null;
        for (int i = 0; i < list.getCount(); i++) {
            DrawerItem item = (DrawerItem) list.getItemAtPosition(i);
            // Matches the JOBS row in any case, keeps its title as shown, and taps it.
            if ("JOBS".equalsIgnoreCase(item.getMenuTitle())) {
                jobs = item.getMenuTitle();
                list.performItemClick(null, i, i);
            }
        }
        // Waits for the log view, which appears only after the row opens the log.
        waitFor(() -> status.findViewById(R.id.logTextView) != null);

        assertEquals(jobs + " Logs", status.getSupportActionBar().getTitle().toString());
        // The shown text must equal what the job client's logger returns for this activity.
        assertEquals(GeneralService.getInstance().getJobClient().getMyLogger().retrieveLogs(status),
                ((TextView) status.findViewById(R.id.logTextView)).getText().toString());
    }

    @Test
    public void leavingTheStatusJustAfterPullingItDownOfflineDoesNotCrash() {
        shadowOf(home).clickMenuItem(R.id.statusItem);
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(StatusActivity.class, nextActivity()).setup(), R.id.swipeRefresh);
    }

    @Test
    public void newerStoreVersionPromptsAnUpdate() {
        // The dialog's message must contain the version it was given.
        GeneralService.getInstance().showForceUpdateDialog("3.2.200");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("3.2.200"));
    }

    /** The feature's badge, or null while the grid is being laid out again and shows no such tile. */
    private static TextView badge(RecyclerView grid, String feature) {
        // Scans only the tiles currently attached as children, not the adapter. A tile that is not
        // laid out yet therefore gives null, and waitFor polls again.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (feature.equals(((TextView) tile.findViewById(R.id.menuNameTextView)).getText().toString())) {
                return tile.findViewById(R.id.badgeTextView);
            }
        }
        return null;
    }
}
