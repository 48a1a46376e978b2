/*
 * Robolectric tests that drive HazardActivity against the shared TestServer and check the hazard
 * list, reporting, syncing and nearby alerts. Each case logs in the demo account and places the
 * user at a fixed point. It then acts on the screen or the hazard client and reads the outcome
 * back from the local ObjectBox store (savedHazard) and from the server over HTTP
 * (HealthSteps.get). The hazard client's syncing flag and the shadowed network state are shared by
 * every case. So a case waits for any running sync to clear before it acts, and calls sync() to
 * push and pull before it checks the server.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.HazardClient;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.backend.data.model.Hazard_;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.services.LocationService;
import nz.co.pelnerel.android.ui.fragment.HazardDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Hazards: the account's list with search and sort, reporting one with a photo, and the alert
 * when the user comes near one.
 */
@RunWith(RobolectricTestRunner.class)
public class HazardTest {

    /**
     * Starts the server once for the whole class. HealthSteps.get also calls TestServer.start to
     * read the base URL it requests against.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        // The user sits at -36.9000, 174.8000. "Loose rail" at -36.9001, 174.8001 is therefore
        // nearer than "Forklift lane" at -36.95, 174.85. The reporting cases also expect a new
        // hazard's latitude of -36.9 to match this value.
        ApplicationController.getInstance().userLatitude = -36.9000;
        ApplicationController.getInstance().userLongitude = 174.8000;
    }

    /** Lets the hazard sync a screen started run to its end: a chain cut off here runs on into the next test. */
    @After
    public void finishHazardSync() {
        sync();
    }

    /**
     * Every call here reaches the same client through the GeneralService singleton, so all cases
     * see the one syncing flag.
     */
    static HazardClient hazards() {
        return GeneralService.getInstance().getHazardClient();
    }

    /**
     * The first wait lets a running sync end so this one starts after it rather than alongside it.
     * The second wait needs both the callback and the cleared flag before returning. waitFor fails
     * the test if either wait runs past its limit of about 20 seconds.
     */
    static void sync() {
        AtomicBoolean done = new AtomicBoolean();
        HealthSteps.waitFor(() -> !hazards().isSyncingHazard());
        hazards().syncHazardWithServer(result -> done.set(true));
        HealthSteps.waitFor(() -> done.get() && !hazards().isSyncingHazard());
    }

    /**
     * Adds a record straight on the server without going through the app. Each call gets a fresh
     * guid, so calling twice with one name makes two records.
     */
    private static void postHazard(String name, String description, String severity, int daysAgo,
                                   double latitude, double longitude) throws Exception {
        JsonObject hazard = new JsonObject();
        hazard.addProperty("guid", UUID.randomUUID().toString());
        hazard.addProperty("accountGuid", TestServer.ACCOUNT_GUID);
        hazard.addProperty("name", name);
        hazard.addProperty("description", description);
        hazard.addProperty("type", "Slip or trip");
        hazard.addProperty("severity", severity);
        hazard.addProperty("status", "Identified");
        // daysAgo times the long literal is computed in long arithmetic. For 2 days that is now
        // minus 172,800,000 ms, formatted in the server's date format.
        hazard.addProperty("dateTime", DateTimeUtility.getServerDataFormat()
                .format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        hazard.addProperty("latitude", latitude);
        hazard.addProperty("longitude", longitude);
        MapSteps.post("healthandsafety/HazardAdd", hazard.toString());
    }

    /**
     * Returns whichever fragment fills fragmentContainer, either the list or the detail form.
     */
    private static Fragment shownFragment(Activity activity) {
        return ((HazardActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void listSearchesAndSortsTheAccountsHazards() throws Exception {
        postHazard("Loose rail", "Loose rail on the loading dock", "High", 2, -36.9001, 174.8001);
        postHazard("Forklift lane", "Forklifts cross the walkway", "Low", 1, -36.95, 174.85);
        // Pulls the two posted records into the local store before the screen opens.
        sync();

        HazardActivity activity = Robolectric.buildActivity(HazardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Polls until both names show, since the screen may still be loading when it first opens.
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(list, R.id.hazardNameTextView).containsAll(Arrays.asList("Loose rail", "Forklift lane")));
        List<String> byDistance = HealthSteps.rowTexts(list, R.id.hazardNameTextView);
        // The default order is expected to put the nearest first: Loose rail is about 0.0001
        // degrees away, Forklift lane about 0.05.
        assertTrue(byDistance.indexOf("Loose rail") < byDistance.indexOf("Forklift lane"));

        SearchView searchView = (SearchView) MapSteps.menuItem(activity, R.id.menu_search).getActionView();
        // "walkway" appears only in Forklift lane's description, so the search is expected to
        // match description text as well as names.
        searchView.setQuery("walkway", false);
        assertEquals(Arrays.asList("Forklift lane"), HealthSteps.rowTexts(list, R.id.hazardNameTextView));
        searchView.setQuery("", false);

        // Opens the sort choice as the options menu would. Idling the main looper lets the dialog
        // fragment be added before it is looked up by the "sort" tag.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.sort));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sort = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sort");
        // The name option is expected to be hidden in this sort dialog.
        assertEquals(View.GONE, sort.getDialog().findViewById(R.id.nameRadioButton).getVisibility());
        sort.getDialog().findViewById(R.id.dateRadioButton).performClick();
        sort.getDialog().findViewById(R.id.descendingRadioButton).performClick();
        sort.getDialog().findViewById(R.id.okButton).performClick();
        List<String> newestFirst = HealthSteps.rowTexts(list, R.id.hazardNameTextView);
        // Date, descending: Forklift lane (1 day ago) comes before Loose rail (2 days ago).
        assertTrue(newestFirst.indexOf("Forklift lane") < newestFirst.indexOf("Loose rail"));
    }

    @Test
    public void leavingTheHazardsJustAfterPullingThemDownOfflineDoesNotCrash() {
        // The check lies in MapSteps.pullDownOfflineAndLeave, given the screen and its swipe
        // refresh view id.
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(HazardActivity.class).setup(), R.id.swipeRefresh);
    }

    @Test
    public void reportedHazardIsSentWithItsPhotoAndANamelessOneIsRefused() throws Exception {
        HazardActivity activity = Robolectric.buildActivity(HazardActivity.class).setup().get();
        // the screen's opening sync ends first, so its download does not store the hazards while the new one is saved
        HealthSteps.waitFor(() -> !hazards().isSyncingHazard());
        activity.findViewById(R.id.addHazardButton).performClick();
        // Idling commits the fragment transaction the button started, so shownFragment finds the
        // form.
        shadowOf(Looper.getMainLooper()).idle();
        HazardDetailFragment detail = (HazardDetailFragment) shownFragment(activity);
        View view = detail.getView();

        // Submitting with an empty name must raise the fill_name toast and keep the form on
        // screen.
        view.findViewById(R.id.submitButton).performClick();
        assertEquals(activity.getString(R.string.fill_name), ShadowToast.getTextOfLatestToast());
        assertTrue(shownFragment(activity) instanceof HazardDetailFragment);

        // The photo is attached before the fields are filled.
        Steps.takePhoto(activity, view.findViewById(R.id.photoButton), "pelnerel/hazard");

        ((EditText) view.findViewById(R.id.nameEditText)).setText("Oil spill");
        ((EditText) view.findViewById(R.id.descriptionEditText)).setText("Oil by bay 3");
        view.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A valid submit leaves the form.
        assertFalse(shownFragment(activity) instanceof HazardDetailFragment);
        sync();

        // The record counts as sent once its dirty flag is false and its one photo carries a guid
        // from the server.
        HealthSteps.waitFor(() -> savedHazard("Oil spill") != null && !savedHazard("Oil spill").dirty
                && savedHazard("Oil spill").hazardPhotoList.size() == 1 && savedHazard("Oil spill").hazardPhotoList.get(0).guid != null);
        Hazard hazard = savedHazard("Oil spill");
        JsonObject sent = HealthSteps.get("healthandsafety/HazardGet/" + hazard.guid).getAsJsonObject();
        assertEquals("Oil by bay 3", sent.get("description").getAsString());
        // The form sets no type, so "Traffic" is the type the form gives by default.
        assertEquals("Traffic", sent.get("type").getAsString());
        assertEquals(-36.9, sent.get("latitude").getAsDouble(), 0.0001);
        assertEquals(1, sent.getAsJsonArray("photoList").size());

        // changed on the server, the hazard comes down again and keeps its photo
        MapSteps.post("healthandsafety/HazardUpdate", "{\"guid\":\"" + hazard.guid + "\",\"status\":\"Controlled\"}");
        sync();
        // The status comes down from the server while the local photo list still holds one entry.
        assertEquals("Controlled", savedHazard("Oil spill").status);
        assertEquals(1, savedHazard("Oil spill").hazardPhotoList.size());
    }

    @Test
    public void hazardIsSentWhereThePickerPutIt() throws Exception {
        HazardActivity activity = Robolectric.buildActivity(HazardActivity.class).setup().get();
        HealthSteps.waitFor(() -> !hazards().isSyncingHazard());
        activity.findViewById(R.id.addHazardButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = shownFragment(activity).getView();
        ((EditText) view.findViewById(R.id.nameEditText)).setText("Fallen tree");

        // Opens the map picker from the form before the chosen place arrives.
        view.findViewById(R.id.placeMapButton).performClick();
        SelectedLocationEvent picked = new SelectedLocationEvent();
        picked.setPickerRequest(348);
        picked.setLatLng(new LatLng(-36.95, 174.85));
        picked.setAddressName("Track end");
        // Sticky, so a subscriber that registers after this post still receives the event. The
        // test expects its address and coordinates on the server record.
        EventBus.getDefault().postSticky(picked);
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sync();

        HealthSteps.waitFor(() -> savedHazard("Fallen tree") != null && !savedHazard("Fallen tree").dirty);
        JsonObject sent = HealthSteps.get("healthandsafety/HazardGet/" + savedHazard("Fallen tree").guid).getAsJsonObject();
        assertEquals("Track end", sent.get("address").getAsString());
        assertEquals(-36.95, sent.get("latitude").getAsDouble(), 0.0001);
        assertEquals(174.85, sent.get("longitude").getAsDouble(), 0.0001);
    }

    @Test
    public void aSyncAskedForOfflineWhileOneRunsDoesNotSendTheHazardTwice() throws Exception {
        Hazard hazard = new Hazard();
        hazard.name = "Wet floor";
        // The record is saved only locally, marked dirty, with no guid, so a sync will upload it.
        hazards().saveDirtyHazard(hazard);
        // This sync is left running, with no wait, while the next one is asked for with the
        // network switched off.
        hazards().syncHazardWithServer(null);
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        hazards().syncHazardWithServer(null);
        // The network state read earlier is restored, then sync() waits for the running work to
        // end and runs one more pass.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        sync();

        int sent = 0;
        for (JsonElement record : HealthSteps.get("healthandsafety/HazardList").getAsJsonArray()) {
            // Matches the exact name field in Gson's compact form, which has no spaces. The server
            // must hold exactly one copy.
            sent += record.toString().contains("\"name\":\"Wet floor\"") ? 1 : 0;
        }
        assertEquals(1, sent);
    }

    private static Hazard savedHazard(String name) {
        // Queries the store again on each call, so polling lambdas see updates from the sync. The
        // match is case-sensitive, and with several matches the first one found is returned.
        List<Hazard> found = GeneralService.getInstance().getBoxStore().boxFor(Hazard.class).query()
                .equal(Hazard_.name, name, io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE).build().find();
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void comingNearAHazardAlertsAndShowsTheNearbyList() throws Exception {
        // Posted 0 days ago at -36.8000, 174.7000, away from the user's set position.
        postHazard("Low beam", "Low beam over the gate", "Medium", 0, -36.8000, 174.7000);
        sync();
        HazardActivity screen = Robolectric.buildActivity(HazardActivity.class).setup().get();
        // Sets the app's current activity to this open screen before the location check runs.
        ApplicationController.getInstance().currentActivity = screen;
        HealthSteps.waitFor(() -> !hazards().isSyncingHazard());

        Location location = new Location("gps");
        location.setLatitude(-36.8001);
        location.setLongitude(174.7001);
        // Calls the service method directly on a built service, with a fix about 0.0001 degrees
        // from the hazard.
        Robolectric.buildService(LocationService.class).get().checkNearbyHazards(location);

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The alert's message is the hazard's name.
        assertEquals("Low beam", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Skips any other activities the app starts first, up to the one for HazardActivity.
        Intent nearby = HealthSteps.started(HazardActivity.class);
        assertTrue(nearby.getBooleanExtra("hazardDetailsShowNearBy", false));
        // offline, the nearby screen's own sync does not store the hazards again while it marks them viewed
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HazardActivity activity = Robolectric.buildActivity(HazardActivity.class, nearby).setup().get();
        // The nearby screen marks the alerted hazard as viewed when it opens.
        assertTrue(savedHazard("Low beam").viewed);
        RecyclerView list = activity.findViewById(R.id.list);
        // The list shows only the hazard near the alert point, and the add button is hidden in
        // this mode.
        assertEquals(Arrays.asList("Low beam"), HealthSteps.rowTexts(list, R.id.hazardNameTextView));
        assertEquals(View.GONE, activity.findViewById(R.id.addHazardButton).getVisibility());
    }

    @Test
    public void hazardReportedOfflineIsSentAfterItsNearbyAlert() throws Exception {
        HazardActivity activity = Robolectric.buildActivity(HazardActivity.class).setup().get();
        ApplicationController.getInstance().currentActivity = activity;
        HealthSteps.waitFor(() -> !hazards().isSyncingHazard());
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With the network off, the report below stays local and unsent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.addHazardButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = shownFragment(activity).getView();
        ((EditText) view.findViewById(R.id.nameEditText)).setText("Broken step");
        view.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Location location = new Location("gps");
        location.setLatitude(-36.9000);
        location.setLongitude(174.8000);
        // The fix is the user's own position, where the new hazard was placed.
        Robolectric.buildService(LocationService.class).get().checkNearbyHazards(location);
        // A notified date is set on the local record even before it reaches the server.
        assertNotNull(savedHazard("Broken step").notifiedDate);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, the sync uploads it and the server assigns a guid.
        sync();
        assertNotNull(savedHazard("Broken step").guid);
        String guid = savedHazard("Broken step").guid;
        assertEquals("Broken step", HealthSteps.get("healthandsafety/HazardGet/" + guid).getAsJsonObject().get("name").getAsString());
        // it was sent with its alert time, so for a minute it is in any nearby list: gone, it is in no later case's
        HealthSteps.get("healthandsafety/HazardDelete/" + guid);
        // Clears the local hazard records too, so later cases start without this one.
        hazards().clearHazardDb();
    }
}
