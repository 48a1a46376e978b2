/*
 * Runs the places screens under Robolectric against a test server that starts once for the class,
 * with a fresh login and sync before each test. Most tests seed places by posting them to the
 * server and then syncing again, so the local list picks them up. Each test then drives the list's
 * search box, filter dialog, floating button, map picker, place view or form dialog. Results are
 * checked in two ways: through the list adapter's backing data, read by shownNames, and through a
 * fresh fetch of the account's places, done by serverPlace. placeForm waits for the place form
 * specifically, so no other dialog is mistaken for it.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import androidx.appcompat.widget.SearchView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.StartApp;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PelnerelDataClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.ui.adapter.PlacesListAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Places: the list from the server, searching and filtering it, viewing a place, and adding,
 * editing and deleting one.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        MapSteps.logInAndSync();
    }

    /**
     * Reads names from the adapter's backing list in adapter order, not from rendered rows, so no
     * layout pass is needed. The cast throws ClassCastException if the list ever gets a different
     * adapter type.
     */
    private static List<String> shownNames(ListView listView) {
        List<String> names = new ArrayList<>();
        for (OBPlace place : ((PlacesListAdapter) listView.getAdapter()).getOBPlaceDetailsArrayList()) {
            names.add(place.getName());
        }
        return names;
    }

    @Test
    public void listSearchesThePlacesByName() {
        PlacesListActivity activity = Robolectric.buildActivity(PlacesListActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.placesListView);
        SearchView searchView = (SearchView) MapSteps.menuItem(activity, R.id.menu_search).getActionView();

        // Passing false means the query is not submitted, so the list must filter on the text
        // change alone. The lowercase query matching a capitalised name shows the search ignores
        // case.
        searchView.setQuery("harbour", false);
        // The filter may apply after this call returns, so the test polls the count rather than
        // reading it at once.
        Steps.waitFor(() -> listView.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Harbour Foods"), shownNames(listView));

        searchView.setQuery("", false);
        // This is at least three rather than exactly three, because the server runs for the whole
        // class and places added by other tests may still be listed.
        Steps.waitFor(() -> listView.getAdapter().getCount() >= 3);
        assertTrue(shownNames(listView).containsAll(Arrays.asList("Harbour Foods", "Head office", "Penrose yard")));
    }

    @Test
    public void filterListsThePlacesOfEitherTickedType() throws Exception {
        // Adds one Bank place and one Hospital place on the server. The sync that follows is
        // needed to get them into the local data before the activity opens.
        MapSteps.post("place/PlaceAdd", "{\"guid\":\"C0C0C0C0-0103-4000-8000-000000000103\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID
                + "\",\"name\":\"Kiwi bank\",\"type\":\"Bank\",\"latitude\":-36.85,\"longitude\":174.76}");
        MapSteps.post("place/PlaceAdd", "{\"guid\":\"C0C0C0C0-0104-4000-8000-000000000104\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID
                + "\",\"name\":\"City hospital\",\"type\":\"Hospital\",\"latitude\":-36.86,\"longitude\":174.77}");
        MapSteps.logInAndSync();
        PlacesListActivity activity = Robolectric.buildActivity(PlacesListActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.placesListView);
        // Calls the activity's menu handler directly, as a tap on the filter item would, with the
        // options-panel feature id.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.menu_filter));
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog filter = ShadowDialog.getLatestDialog();
        // Each click toggles one of these four type boxes. After OK, the list is expected to hold
        // only the two places posted above, so the places seeded for the class must not survive
        // these toggles.
        for (int id : new int[]{R.id.jobCheckBox, R.id.supermarketCheckBox, R.id.atmCheckbox, R.id.toiletsCheckBox}) {
            filter.findViewById(id).performClick();
        }
        filter.findViewById(R.id.okButton).performClick();
        // equals checks both the order and the absence of any other place, so an extra match or a
        // different sort fails the wait.
        Steps.waitFor(() -> shownNames(listView).equals(Arrays.asList("City hospital", "Kiwi bank")));
    }

    @Test
    public void addsAPlaceAtALocationPickedOnTheMap() {
        PlacesListActivity activity = Robolectric.buildActivity(PlacesListActivity.class).setup().get();
        // Robolectric only records the intent the button starts, so the test reads it through
        // Steps.nextActivity and builds the picker from it.
        activity.findViewById(R.id.fab).performClick();
        Intent pickerIntent = Steps.nextActivity();
        assertEquals(MapSearchPickerActivity.class.getName(), pickerIntent.getComponent().getClassName());

        MapSearchPickerActivity picker = Robolectric.buildActivity(MapSearchPickerActivity.class, pickerIntent).setup().get();
        View autocomplete = picker.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView();
        ((EditText) MapSteps.find(autocomplete, EditText.class)).setText("Queen");
        // Typing into the autocomplete's text field should fill its predictions list. Clicking
        // position 0 picks the first prediction, passing a null view and id 0.
        ListView predictions = (ListView) MapSteps.find(autocomplete, ListView.class);
        predictions.performItemClick(null, 0, 0);
        // The field's hint changes to the chosen place once the selection has been applied, so the
        // test waits for that before confirming.
        Steps.waitFor(() -> "Queen Street".contentEquals(((EditText) MapSteps.find(autocomplete, EditText.class)).getHint()));
        // Confirming the location is expected to close the picker flow and open the place form.
        Steps.clickText(picker.getWindow().getDecorView(), "Select location");

        AlertDialog placeDialog = placeForm();
        EditText nameEditText = placeDialog.findViewById(R.id.placeNameEditText);
        // Submitting with an empty name must raise an error alert. Idling the main looper lets the
        // alert be posted before its message is read, and the form must stay open behind it.
        placeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.place_name_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(placeDialog.isShowing());

        nameEditText.setText("Yard 2");
        placeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save reaches the server asynchronously, so the test polls serverPlace. The
        // coordinates are then compared within 0.001 degrees.
        Steps.waitFor(() -> serverPlace("Yard 2") != null);
        JsonObject place = serverPlace("Yard 2");
        assertEquals(-36.8488, place.get("latitude").getAsDouble(), 0.001);
        assertEquals(174.7650, place.get("longitude").getAsDouble(), 0.001);
        assertEquals("Queen Street", place.get("address1").getAsString());
    }

    /**
     * The Config swaps in StartApp.PlacesGeocoder as a shadow, so the address saved with the place
     * comes from that shadow.
     */
    @Test
    @Config(shadows = StartApp.PlacesGeocoder.class)
    public void plusAddsAPlaceOfTheChosenTypeAtMyPositionWithTheAddressFoundThere() {
        AtomicBoolean placeTypesLoaded = new AtomicBoolean();
        // Place types load first, so the form's type spinner has entries. The callback flips the
        // flag that the wait polls.
        PelnerelDataClient.sRequestGeneralData(result -> placeTypesLoaded.set(true));
        Steps.waitFor(placeTypesLoaded::get);
        // No location is searched for in the picker, so confirming is expected to use this user
        // position. The latitude is checked against it to within 0.0001.
        ApplicationController.getInstance().userLatitude = -37.0085;
        ApplicationController.getInstance().userLongitude = 174.7925;
        PlacesListActivity activity = Robolectric.buildActivity(PlacesListActivity.class).setup().get();
        activity.findViewById(R.id.fab).performClick();
        MapSearchPickerActivity picker = Robolectric.buildActivity(MapSearchPickerActivity.class, Steps.nextActivity()).setup().get();
        Steps.clickText(picker.getWindow().getDecorView(), "Select location");

        AlertDialog placeDialog = placeForm();
        ((EditText) placeDialog.findViewById(R.id.placeNameEditText)).setText("Airport gate");
        ((Spinner) placeDialog.findViewById(R.id.placeTypeSpinner)).setSelection(1);
        // Spinner position 1 is expected to be the Customer type, so this test depends on the
        // order in which the place types load.
        placeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Steps.waitFor(() -> serverPlace("Airport gate") != null);
        JsonObject place = serverPlace("Airport gate");
        assertEquals(-37.0085, place.get("latitude").getAsDouble(), 0.0001);
        assertEquals("Ray Emery Drive, Mangere", place.get("address1").getAsString());
        assertEquals("Customer", place.get("type").getAsString());
    }

    @Test
    public void placeViewShowsTheDrivingDistanceAndEditRenamesThePlace() throws Exception {
        MapSteps.post("place/PlaceAdd", "{\"guid\":\"C0C0C0C0-0101-4000-8000-000000000101\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID
                + "\",\"name\":\"Shed\",\"type\":\"Depot\",\"latitude\":-36.91,\"longitude\":174.815,\"address1\":\"14 Station Road\"}");
        MapSteps.logInAndSync();
        // The user position is set so that the place view has two points to compute a driving
        // distance from.
        ApplicationController.getInstance().userLatitude = -36.8485;
        ApplicationController.getInstance().userLongitude = 174.7633;
        PlacesListActivity activity = Robolectric.buildActivity(PlacesListActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.placesListView);
        SearchView searchView = (SearchView) MapSteps.menuItem(activity, R.id.menu_search).getActionView();
        searchView.setQuery("shed", false);
        Steps.waitFor(() -> shownNames(listView).equals(Arrays.asList("Shed")));
        // Clicking row 0 with a null view and id 0 should open the place view fragment, added
        // under the tag PlaceView.
        listView.performItemClick(null, 0, 0);

        // Both the fragment and its view are awaited, because the transaction commits after the
        // click returns.
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PlaceView") != null
                && activity.getSupportFragmentManager().findFragmentByTag("PlaceView").getView() != null);
        View placeView = activity.getSupportFragmentManager().findFragmentByTag("PlaceView").getView();
        // The distance text ends in km only once the distance has been computed, so an empty or
        // placeholder text keeps the wait going.
        Steps.waitFor(() -> ((TextView) placeView.findViewById(R.id.distanceTextView)).getText().toString().endsWith("km"));

        // The edit menu item should reopen the form filled in for this place.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.menu_edit));
        AlertDialog placeDialog = placeForm();
        ((EditText) placeDialog.findViewById(R.id.placeNameEditText)).setText("Big shed");
        placeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Steps.waitFor(() -> serverPlace("Big shed") != null);
        // The renamed place keeps the guid it was posted with, which shows the edit updated the
        // record. The old name must no longer match any place.
        assertEquals("C0C0C0C0-0101-4000-8000-000000000101", serverPlace("Big shed").get("guid").getAsString());
        assertEquals(null, serverPlace("Shed"));
    }

    @Test
    public void deletingAPlaceRemovesItFromTheServer() throws Exception {
        MapSteps.post("place/PlaceAdd", "{\"guid\":\"C0C0C0C0-0102-4000-8000-000000000102\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID
                + "\",\"name\":\"Old garage\",\"type\":\"Depot\",\"latitude\":-36.95,\"longitude\":174.85,\"address1\":\"3 Mill Road\"}");
        MapSteps.logInAndSync();
        PlacesListActivity activity = Robolectric.buildActivity(PlacesListActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.placesListView);
        SearchView searchView = (SearchView) MapSteps.menuItem(activity, R.id.menu_search).getActionView();
        searchView.setQuery("garage", false);
        Steps.waitFor(() -> shownNames(listView).equals(Arrays.asList("Old garage")));

        // Builds row 0 through the adapter and clicks its delete button. This relies on the
        // button's listener being attached when the row view is made.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.deleteButton).performClick();

        // The place must first disappear from the server, and then from the local list.
        Steps.waitFor(() -> serverPlace("Old garage") == null);
        Steps.waitFor(() -> !shownNames(listView).contains("Old garage"));
    }

    /** The place form once it shows, not a dialog the login left showing. */
    private static AlertDialog placeForm() {
        // Requiring the name field tells the place form apart from any other AlertDialog that may
        // be showing.
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.placeNameEditText) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fetches the account's places from the REST service each time, blocking until the first
     * emission arrives. It returns the first place whose name matches exactly, case included, as a
     * Gson JSON tree, so fields are read by their serialised names. It returns null if no place
     * matches.
     */
    private static JsonObject serverPlace(String name) {
        String accountGuid = ApplicationController.getInstance().getUserAuth().getAccountGuid();
        for (OBPlace place : GeneralService.getInstance().getPelnerelRestService().getPlaceListByAccount(accountGuid).blockingFirst()) {
            if (name.equals(place.getName())) {
                return new Gson().toJsonTree(place).getAsJsonObject();
            }
        }
        return null;
    }
}
