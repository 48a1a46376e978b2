/*
 * Robolectric tests that drive the incident screens against a local test server. Each test logs
 * in, works IncidentActivity's fragments through view clicks, then polls the IncidentClient until
 * its sync settles before checking what the server holds and what the list shows. shown() drains
 * the main looper before it reads the current fragment. sync() waits out any running sync before
 * it starts its own. reported() finds this test's incident in the client's active list by its
 * description. HealthSteps, MapSteps and Steps supply the login, polling, HTTP calls and photo
 * steps.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.IncidentClient;
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.ui.fragment.IncidentAddFragment;
import nz.co.pelnerel.android.ui.fragment.IncidentViewFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Incidents: reporting one against a vehicle, sent to the server, then opened from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class IncidentTest {

    @BeforeClass
    public static void startServer() {
        // Set once for the class, before any activity is built, because the tests pick the
        // incident type and vehicle through Spinner.setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Runs once per class, so every test here shares one server and the records earlier tests
        // left on it.
        TestServer.start();
    }

    /**
     * Read afresh on each call from the GeneralService singleton, so the polling lambdas always
     * see the current client.
     */
    private static IncidentClient incidents() {
        return GeneralService.getInstance().getIncidentClient();
    }

    private static Fragment shown(IncidentActivity activity) {
        // Pending fragment transactions only commit when the main looper runs; without this idle,
        // findFragmentById would still return the fragment shown before the click.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void reportedIncidentIsSentAndOpensFromTheList() throws Exception {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        AtomicBoolean devices = new AtomicBoolean();
        // The device list is synced before the activity opens, so the vehicle spinner has vehicles
        // to offer; waitFor keeps polling until the callback has set the flag.
        GeneralService.getInstance().getDeviceClient().syncDeviceList(result -> devices.set(true));
        HealthSteps.waitFor(devices::get);

        IncidentActivity activity = Robolectric.buildActivity(IncidentActivity.class).setup().get();
        activity.findViewById(R.id.addIncidentButton).performClick();
        View form = ((IncidentAddFragment) shown(activity)).getView();
        ((EditText) form.findViewById(R.id.descriptionEditText)).setText("Reversed into a pole");
        ((Spinner) form.findViewById(R.id.typeSpinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.placeAutoCompleteTextView)).setText("Penrose yard");

        // The first submit has no vehicle chosen, so it must be refused with the device prompt
        // toast while the add form stays on screen.
        form.findViewById(R.id.submitButton).performClick();
        assertEquals(activity.getString(R.string.settings_device_prompt), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof IncidentAddFragment);

        Spinner vehicles = form.findViewById(R.id.vehicleSpinner);
        // Position 1 is picked because the first submit, made without this choice, was refused.
        vehicles.setSelection(1);
        // A photo is attached through the photo button before the second submit; it is checked on
        // the server further down.
        Steps.takePhoto(activity, form.findViewById(R.id.photoButton), "pelnerel/incident");
        form.findViewById(R.id.submitButton).performClick();
        assertTrue(shown(activity) instanceof nz.co.pelnerel.android.ui.fragment.IncidentListFragment);

        // The upload has finished once the local record exists, is no longer dirty, carries a
        // server guid and no incident sync is running. reported() is called again each time
        // because it re-reads the active list.
        HealthSteps.waitFor(() -> reported() != null && !reported().dirty && reported().guid != null && !incidents().isSyncingIncident());
        // The server copy is fetched by the guid the sync assigned; type position 2 must come back
        // as "Injury".
        JsonObject sent = HealthSteps.get("healthandsafety/IncidentGet/" + reported().guid).getAsJsonObject();
        assertEquals("Injury", sent.get("type").getAsString());
        assertEquals("Penrose yard", sent.get("address").getAsString());
        assertEquals(reported().deviceGuid, sent.get("deviceGuid").getAsString());
        // The photo gets its guid on its own, later than the incident, so this is a separate wait.
        HealthSteps.waitFor(() -> reported().incidentPhotoList.size() == 1 && reported().incidentPhotoList.get(0).guid != null);

        // changed on the server, the incident comes down again and keeps its photo
        MapSteps.post("healthandsafety/IncidentUpdate", "{\"guid\":\"" + reported().guid + "\",\"status\":\"Closed\"}");
        AtomicBoolean synced = new AtomicBoolean();
        // A sync still running from the submit is waited out first, so the callback set below
        // belongs to a fresh sync that pulls the server's change down.
        HealthSteps.waitFor(() -> !incidents().isSyncingIncident());
        incidents().syncWithServer(result -> synced.set(true));
        HealthSteps.waitFor(() -> synced.get() && !incidents().isSyncingIncident());
        assertEquals("Closed", reported().status);
        // The server record sent in the update carries no photos, yet the local incident keeps its
        // one photo.
        assertEquals(1, reported().incidentPhotoList.size());

        RecyclerView list = activity.findViewById(R.id.list);
        // Rows are filled in asynchronously; the row's description view shows the type, so
        // "Injury" is the text searched for.
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(list, R.id.descriptionTextView).contains("Injury"));
        // The row at the index where "Injury" was found is clicked, which opens the view fragment.
        HealthSteps.row(list, HealthSteps.rowTexts(list, R.id.descriptionTextView).indexOf("Injury")).performClick();
        View view = ((IncidentViewFragment) shown(activity)).getView();
        assertEquals("Reversed into a pole", ((EditText) view.findViewById(R.id.descriptionEditText)).getText().toString());
        assertEquals("Injury", ((EditText) view.findViewById(R.id.typeEditText)).getText().toString());
    }

    @Test
    public void leavingTheIncidentsJustAfterPullingThemDownOfflineDoesNotCrash() {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        ActivityController<IncidentActivity> controller = Robolectric.buildActivity(IncidentActivity.class).setup();
        // Checks the layout that the pull-down relies on: the list sits directly inside the
        // swipe-refresh view.
        assertSame(controller.get().findViewById(R.id.swipeRefresh), controller.get().findViewById(R.id.list).getParent());
        MapSteps.pullDownOfflineAndLeave(controller, R.id.swipeRefresh);
    }

    @Test
    public void searchedIncidentsStayFilteredWhenASyncUpdatesTheList() throws Exception {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        // Two incidents are posted straight to the server with fresh guids; only the first one's
        // description contains "pallet".
        for (String[] posted : new String[][]{{"Near miss", "Forklift brushed a pallet stack"}, {"Vehicle damage", "Mirror clipped at the gate"}}) {
            JsonObject incident = new JsonObject();
            incident.addProperty("guid", UUID.randomUUID().toString());
            incident.addProperty("accountGuid", TestServer.ACCOUNT_GUID);
            incident.addProperty("type", posted[0]);
            incident.addProperty("description", posted[1]);
            MapSteps.post("healthandsafety/IncidentAdd", incident.toString());
        }
        IncidentActivity activity = Robolectric.buildActivity(IncidentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        sync();
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(list, R.id.descriptionTextView).containsAll(Arrays.asList("Near miss", "Vehicle damage")));

        // The search view comes from the activity's menu item; setQuery with submit false filters
        // as the text is typed.
        SearchView searchView = (SearchView) MapSteps.menuItem(activity, R.id.menu_search).getActionView();
        searchView.setQuery("pallet", false);
        // A sync runs after the query so the list is reloaded; the assertion checks that the
        // filter survives that reload and that only the matching type remains.
        sync();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Near miss"), HealthSteps.rowTexts(list, R.id.descriptionTextView));
    }

    /**
     * Same pattern as the inline sync in the first test: wait out a running sync, start one, then
     * wait for both its callback and an idle client.
     */
    private static void sync() {
        AtomicBoolean synced = new AtomicBoolean();
        HealthSteps.waitFor(() -> !incidents().isSyncingIncident());
        incidents().syncWithServer(result -> synced.set(true));
        HealthSteps.waitFor(() -> synced.get() && !incidents().isSyncingIncident());
    }

    /**
     * A linear scan by description; it returns null until the incident has been saved locally, so
     * callers test for null before reading fields.
     */
    private static Incident reported() {
        for (Incident incident : incidents().getActiveIncidentList()) {
            if ("Reversed into a pole".equals(incident.description)) {
                return incident;
            }
        }
        return null;
    }
}
