package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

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
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.fragment.TimeCardConfirmationDialogFragment;

/**
 * Time cards: clocking in and out with the week's totals, the manager's worker list and a past card.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeCardTest {

    private LunchPadActivity home;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        Steps.typeLogin(TestServer.WORKER_EMAIL, TestServer.WORKER_PASSWORD);
        Steps.waitFor(() -> ApplicationController.getInstance().getUserAuth() != null
                && GeneralService.getInstance().getUsersClient().getUser(TestServer.WORKER_USER_GUID) != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(LunchPadActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LocationManager locationManager = (LocationManager) ApplicationController.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ApplicationController.getInstance().userLatitude = -36.8485;
        ApplicationController.getInstance().userLongitude = 174.7633;
    }

    @Test
    public void clockInAndOutForMyselfIsSentAndCountedInTheWeek() {
        home.goToActivityFromMenu(220, false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TimeCardActivity activity = Robolectric.buildActivity(TimeCardActivity.class, Steps.nextActivity()).setup().get();

        Steps.waitFor(() -> activity.findViewById(R.id.startWorkButton) != null);
        Date finish = new Date(System.currentTimeMillis() / 60000 * 60000);
        activity.findViewById(R.id.startWorkButton).performClick();
        Dialog startDialog = dialog(activity);
        ((EditText) startDialog.findViewById(R.id.dateEditText)).setText(DateTimeUtility.getDisplayDateFormat().format(new Date(finish.getTime() - 5 * 60000)));
        startDialog.findViewById(R.id.okButton).performClick();
        Steps.waitFor(() -> serverCards().size() == 1 && serverCards().get(0).get("finishDateTime") == null);
        assertTrue(serverCards().get(0).get("startAddress").getAsString().contains("1 Queen Street"));
        Steps.waitFor(() -> GeneralService.getInstance().getTimeCardClient().getLatestTimecard(TestServer.WORKER_USER_GUID).guid != null);
        activity.finish();
        TimeCardActivity reopened = Robolectric.buildActivity(TimeCardActivity.class).setup().get();
        Steps.waitFor(() -> reopened.findViewById(R.id.stopWorkButton) != null);

        reopened.findViewById(R.id.stopWorkButton).performClick();
        Dialog stopDialog = dialog(reopened);
        ((EditText) stopDialog.findViewById(R.id.dateEditText)).setText(DateTimeUtility.getDisplayDateFormat().format(finish));
        stopDialog.findViewById(R.id.okButton).performClick();
        Steps.waitFor(() -> serverCards().size() == 1 && serverCards().get(0).get("finishDateTime") != null);
        Steps.waitFor(() -> ((TextView) reopened.findViewById(R.id.totalHourTextView)).getText().toString().endsWith("0h 05m"));
    }

    private static Dialog dialog(TimeCardActivity activity) {
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(TimeCardConfirmationDialogFragment.TAG) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TimeCardConfirmationDialogFragment.TAG)).getDialog();
    }

    private static List<JsonObject> serverCards() {
        return GeneralService.getInstance().getPelnerelRestService().timeCardListByUser(TestServer.WORKER_USER_GUID).blockingFirst();
    }
}
