package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import androidx.appcompat.widget.SearchView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.ui.adapter.PlacesListAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Places: the list from the server, searching it, viewing a place, and adding, editing and
 * deleting one.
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

        searchView.setQuery("harbour", false);
        Steps.waitFor(() -> listView.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Harbour Foods"), shownNames(listView));

        searchView.setQuery("", false);
        Steps.waitFor(() -> listView.getAdapter().getCount() >= 3);
        assertTrue(shownNames(listView).containsAll(Arrays.asList("Harbour Foods", "Head office", "Penrose yard")));
    }

    @Test
    public void addsAPlaceAtALocationPickedOnTheMap() {
        PlacesListActivity activity = Robolectric.buildActivity(PlacesListActivity.class).setup().get();
        activity.findViewById(R.id.fab).performClick();
        Intent pickerIntent = Steps.nextActivity();
        assertEquals(MapSearchPickerActivity.class.getName(), pickerIntent.getComponent().getClassName());

        MapSearchPickerActivity picker = Robolectric.buildActivity(MapSearchPickerActivity.class, pickerIntent).setup().get();
        View autocomplete = picker.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView();
        ((EditText) MapSteps.find(autocomplete, EditText.class)).setText("Queen");
        ListView predictions = (ListView) MapSteps.find(autocomplete, ListView.class);
        predictions.performItemClick(null, 0, 0);
        Steps.waitFor(() -> "Queen Street".contentEquals(((EditText) MapSteps.find(autocomplete, EditText.class)).getHint()));
        Steps.clickText(picker.getWindow().getDecorView(), "Select location");

        Steps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog placeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText nameEditText = placeDialog.findViewById(R.id.placeNameEditText);
        placeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.place_name_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(placeDialog.isShowing());

        nameEditText.setText("Yard 2");
        placeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Steps.waitFor(() -> serverPlace("Yard 2") != null);
        JsonObject place = serverPlace("Yard 2");
        assertEquals(-36.8488, place.get("latitude").getAsDouble(), 0.001);
        assertEquals(174.7650, place.get("longitude").getAsDouble(), 0.001);
        assertEquals("Queen Street", place.get("address1").getAsString());
    }

    @Test
    public void placeViewShowsTheDrivingDistanceAndEditRenamesThePlace() throws Exception {
        MapSteps.post("place/PlaceAdd", "{\"guid\":\"C0C0C0C0-0101-4000-8000-000000000101\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID
                + "\",\"name\":\"Shed\",\"type\":\"Depot\",\"latitude\":-36.91,\"longitude\":174.815,\"address1\":\"14 Station Road\"}");
        MapSteps.logInAndSync();
        ApplicationController.getInstance().userLatitude = -36.8485;
        ApplicationController.getInstance().userLongitude = 174.7633;
        PlacesListActivity activity = Robolectric.buildActivity(PlacesListActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.placesListView);
        SearchView searchView = (SearchView) MapSteps.menuItem(activity, R.id.menu_search).getActionView();
        searchView.setQuery("shed", false);
        Steps.waitFor(() -> shownNames(listView).equals(Arrays.asList("Shed")));
        listView.performItemClick(null, 0, 0);

        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PlaceView") != null
                && activity.getSupportFragmentManager().findFragmentByTag("PlaceView").getView() != null);
        View placeView = activity.getSupportFragmentManager().findFragmentByTag("PlaceView").getView();
        Steps.waitFor(() -> ((TextView) placeView.findViewById(R.id.distanceTextView)).getText().toString().endsWith("km"));

        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.menu_edit));
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog placeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) placeDialog.findViewById(R.id.placeNameEditText)).setText("Big shed");
        placeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Steps.waitFor(() -> serverPlace("Big shed") != null);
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

        listView.getAdapter().getView(0, null, listView).findViewById(R.id.deleteButton).performClick();

        Steps.waitFor(() -> serverPlace("Old garage") == null);
        Steps.waitFor(() -> !shownNames(listView).contains("Old garage"));
    }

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
