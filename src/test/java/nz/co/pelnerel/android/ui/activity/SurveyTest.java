/*
 * Drives the survey screen under Robolectric against the shared test server. Each test logs in the
 * demo user, posts surveys straight to the server with postSurvey, then builds SurveyActivity and
 * polls until the posted rows or map shapes appear. Server records stay from one test to the next,
 * so most checks look for the posted names among whatever rows exist rather than for an exact
 * list. The two tablet tests run with the sw600dp-land qualifier so the map is laid out beside the
 * list, and they cut the network before the activity is built.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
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
import nz.co.pelnerel.android.ui.fragment.SurveyViewFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Surveys: the account's surveys listed, searched, sorted and opened; on a tablet, the synced
 * surveys' areas on the map beside the list, or the whole country while no position is known.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    /**
     * Runs once before any test, so the logins and survey posts below have a server to reach.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Corners as {latitude, longitude} shared by every posted survey. The tablet test looks for a
     * polygon with exactly these points in this order. It also expects the camera at the middle of
     * their bounds: latitude -36.905 lies midway between -36.90 and -36.91, and longitude 174.805
     * midway between 174.80 and 174.81.
     */
    private static final double[][] CORNERS = {{-36.90, 174.80}, {-36.90, 174.81}, {-36.91, 174.81}};

    /**
     * Builds the JSON body for the SurveyAdd endpoint and posts it through MapSteps.post. A random
     * guid makes each call a new record. The app sees the survey only once it loads or syncs from
     * the server.
     */
    private static void postSurvey(String name, String code) throws Exception {
        JsonObject survey = new JsonObject();
        survey.addProperty("guid", UUID.randomUUID().toString());
        survey.addProperty("accountGuid", TestServer.ACCOUNT_GUID);
        survey.addProperty("userGuid", TestServer.DEMO_USER_GUID);
        survey.addProperty("name", name);
        survey.addProperty("code", code);
        // The created time is written in the server's date format, as the app's own records are.
        survey.addProperty("created", DateTimeUtility.getServerDataFormat().format(new Date()));
        JsonArray coordinates = new JsonArray();
        for (double[] corner : CORNERS) {
            JsonObject point = new JsonObject();
            point.addProperty("latitude", corner[0]);
            point.addProperty("longitude", corner[1]);
            // Each corner carries its own timestamp in the same server format.
            point.addProperty("dateTime", DateTimeUtility.getServerDataFormat().format(new Date()));
            coordinates.add(point);
        }
        // The corners go in as one array, in CORNERS order, which is the order the tablet test
        // compares polygon points against.
        survey.add("coordinates", coordinates);
        MapSteps.post("survey/SurveyAdd", survey.toString());
    }

    @Test
    public void surveysAreListedSearchedSortedAndOpened() throws Exception {
        // Logging in comes first, so the activity built below has a signed-in user whose account
        // matches the posted surveys.
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        postSurvey("Bridge deck", "S-101");
        postSurvey("Culvert", "S-102");

        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // The list fills asynchronously, so the test polls for it. containsAll tolerates surveys
        // left by earlier tests.
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(list, R.id.topLeftTextView).containsAll(Arrays.asList("Bridge deck", "Culvert")));

        // The search matches on the survey code as well as the name: "S-102" must leave only the
        // row named Culvert.
        SearchView searchView = (SearchView) MapSteps.menuItem(activity, R.id.menu_search).getActionView();
        searchView.setQuery("S-102", false);
        assertEquals(Arrays.asList("Culvert"), HealthSteps.rowTexts(list, R.id.topLeftTextView));
        // Clearing the query brings back the full list before the sort is tried.
        searchView.setQuery("", false);

        // The sort is opened through the options-menu path. Idling the main looper lets the dialog
        // fragment tagged "sort" be added before it is looked up.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.menu_sort));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sort = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sort")).getDialog();
        sort.findViewById(R.id.nameRadioButton).performClick();
        sort.findViewById(R.id.descendingRadioButton).performClick();
        // Name plus descending, then OK. The idle that follows lets the re-sorted rows bind before
        // they are read.
        sort.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = HealthSteps.rowTexts(list, R.id.topLeftTextView);
        // Descending by name puts "Culvert" before "Bridge deck", since C sorts after B. Indices
        // are compared because other surveys may sit between them. The message prints the whole
        // list on failure.
        assertTrue(names.toString(), names.indexOf("Culvert") < names.indexOf("Bridge deck"));

        // Clicking the row is expected to replace fragmentContainer's content with the survey's
        // detail fragment. The idle lets that transaction run.
        HealthSteps.row(list, names.indexOf("Culvert")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SurveyViewFragment);
    }

    @Test
    public void pullingTheListDownShowsASurveyAddedOnTheServer() throws Exception {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        // This survey exists before the screen opens, so the first load must show it.
        postSurvey("Retaining wall", "S-103");
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(list, R.id.topLeftTextView).contains("Retaining wall"));

        // This survey is posted after the list has loaded, so only a refresh can bring it in.
        postSurvey("Stormwater outlet", "S-104");
        SwipeRefreshLayout swipeRefresh = activity.findViewById(R.id.swipeRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipeRefresh, "mListener")).onRefresh();
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(list, R.id.topLeftTextView).contains("Stormwater outlet"));
    }

    @Test
    public void leavingTheSurveysJustAfterPullingThemDownOfflineDoesNotCrash() {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        // Passes if no exception escapes. The offline pull and the leaving are done by
        // MapSteps.pullDownOfflineAndLeave on this screen's swipeRefresh view.
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(SurveyActivity.class).setup(), R.id.swipeRefresh);
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void aTabletDrawsTheSyncedSurveyAreasOnTheMapBesideTheList() throws Exception {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        postSurvey("Bridge deck", "S-101");
        // The number of surveys the server holds for the account. Every one of them is expected to
        // become a polygon on the map.
        int served = HealthSteps.get("survey/SurveyListByAccount/" + TestServer.ACCOUNT_GUID).getAsJsonObject().getAsJsonArray("data").size();
        AtomicBoolean synced = new AtomicBoolean();
        // The survey store is synced while still online, so the map reads the stored surveys once
        // the network is cut below.
        GeneralService.getInstance().getSurveyClient().syncWithServer(result -> synced.set(true));
        HealthSteps.waitFor(synced::get);
        // offline, the screen's own sync does not clear the stored surveys while the map reads them
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        // The map arrives asynchronously from the map fragment, so the test polls for it before
        // reading polygons.
        HealthSteps.waitFor(() -> activity.getMapFragment().getMap() != null);
        GoogleMap map = activity.getMapFragment().getMap();
        List<LatLng> corners = Arrays.asList(new LatLng(CORNERS[0][0], CORNERS[0][1]), new LatLng(CORNERS[1][0], CORNERS[1][1]), new LatLng(CORNERS[2][0], CORNERS[2][1]));
        // One polygon per served survey, and at least one whose points equal CORNERS in order.
        assertEquals(served, map.getPolygons().size());
        assertTrue(map.getPolygons().stream().anyMatch(polygon -> corners.equals(polygon.getPoints())));

        RecyclerView list = activity.findViewById(R.id.list);
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(list, R.id.topLeftTextView).contains("Bridge deck"));
        // Tapping a row's icon is expected to move the camera onto that survey's area; the next
        // two lines check the centre to 0.001 degrees.
        HealthSteps.row(list, HealthSteps.rowTexts(list, R.id.topLeftTextView).indexOf("Bridge deck")).findViewById(R.id.iconImageView).performClick();
        assertEquals(-36.905, map.getCameraPosition().target.latitude, 0.001);
        assertEquals(174.805, map.getCameraPosition().target.longitude, 0.001);
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void aTabletWithNoKnownPositionShowsTheWholeCountryOnTheMap() {
        // This test never sets a user position; it checks the camera the app uses when none is
        // known.
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        // offline, the screen leaves no sync of its own running into the next test
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the network cut, the screen starts no sync that could still be running when the
        // next test begins.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        HealthSteps.waitFor(() -> activity.getMapFragment().getMap() != null);
        // The camera target is compared, to 0.01 degrees, with the country-wide view the test name
        // describes.
        LatLng target = activity.getMapFragment().getMap().getCameraPosition().target;
        assertEquals(-41.1, target.latitude, 0.01);
        assertEquals(174.15, target.longitude, 0.01);
    }
}
