package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.LoginRequest.LoginRequest;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.ui.adapter.PlacesListAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        LoginRequest request = new LoginRequest();
        request.setEmail(TestServer.DEMO_EMAIL);
        request.setPassword(TestServer.DEMO_PASSWORD);
        UserAuth auth = GeneralService.getInstance().getPelnerelRestService().login(request).blockingFirst().getUserAuth();
        ApplicationController application = ApplicationController.getInstance();
        application.setUserAuth(auth);
        PreferencesManager.Settings settings = PreferencesManager.Load(application);
        settings.accountGuid = auth.getAccountGuid();
        settings.userGuid = auth.getGuid();
        PreferencesManager.Save(application, settings);
    }

    private static List<String> shownNames(ListView listView) {
        List<String> names = new ArrayList<>();
        for (OBPlace place : ((PlacesListAdapter) listView.getAdapter()).getOBPlaceDetailsArrayList()) {
            names.add(place.getName());
        }
        return names;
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

    @Test
    public void listSearchesThePlacesByName() {
        PlacesListActivity activity = Robolectric.buildActivity(PlacesListActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.placesListView);
        SearchView searchView = (SearchView) menuItem(activity, R.id.menu_search).getActionView();

        searchView.setQuery("yard", false);
        Steps.waitFor(() -> listView.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Penrose yard"), shownNames(listView));

        searchView.setQuery("", false);
        Steps.waitFor(() -> listView.getAdapter().getCount() == 3);
    }
}
