package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.fragment.LogbookConfirmationDialogFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookFAQFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookRulesHelpFragment;

/**
 * The driver's logbook: starting the work day and the help pages.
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
    public void startingTheDayIsSentToTheServer() {
        LogbookActivity activity = Robolectric.buildActivity(LogbookActivity.class).setup().get();
        Steps.waitFor(() -> activity.findViewById(R.id.startWorkButton) != null);
        AtomicBoolean synced = new AtomicBoolean();
        GeneralService.getInstance().getLogbookClient().syncWithServer(result -> synced.set(true));
        Steps.waitFor(synced::get);
        activity.findViewById(R.id.startWorkButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        Dialog start = dialog(activity, LogbookConfirmationDialogFragment.TAG);
        ((EditText) start.findViewById(R.id.drivingLicenceEditText)).setText("DL12345");
        ((EditText) start.findViewById(R.id.notesEditText)).setText("Depot start");
        ((EditText) start.findViewById(R.id.placeAddressAutoCompleteTextView)).setText("1 Queen Street");
        start.findViewById(R.id.okButton).performClick();
        Steps.waitFor(() -> serverLogbook() != null);
        assertEquals(null, serverLogbook().get("finishDateTime"));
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

    private static Dialog dialog(LogbookActivity activity, String tag) {
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static JsonObject serverLogbook() {
        for (JsonObject logbook : GeneralService.getInstance().getPelnerelRestService().logbookListByUser(TestServer.DEMO_USER_GUID).blockingFirst().getData()) {
            if (logbook.has("drivingLicence") && "DL12345".equals(logbook.get("drivingLicence").getAsString())) return logbook;
        }
        return null;
    }

}
