package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;




import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.fragment.LogbookFAQFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookRulesHelpFragment;

/**
 * The driver's logbook: its help pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LogbookTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        Steps.typeLogin(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        Steps.waitFor(() -> ApplicationController.getInstance().getUserAuth() != null
                && GeneralService.getInstance().getUsersClient().getUser(TestServer.DEMO_USER_GUID) != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) ApplicationController.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ApplicationController.getInstance().userLatitude = -36.8485;
        ApplicationController.getInstance().userLongitude = 174.7633;
    }

    @Test
    public void helpOpensTheRulesRegulationAndQuestions() {
        LogbookActivity activity = Robolectric.buildActivity(LogbookActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.help);
        Steps.waitFor(() -> activity.findViewById(R.id.helpListView) != null);
        ListView help = activity.findViewById(R.id.helpListView);
        assertEquals(3, help.getCount());

        help.performItemClick(null, 2, 2);
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LogbookFAQFragment);
        ExpandableListView questions = activity.findViewById(R.id.listView);
        assertTrue(questions.getExpandableListAdapter().getGroupCount() > 0);

        activity.getSupportFragmentManager().popBackStackImmediate();
        ((ListView) activity.findViewById(R.id.helpListView)).performItemClick(null, 0, 0);
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LogbookRulesHelpFragment);
    }
}
