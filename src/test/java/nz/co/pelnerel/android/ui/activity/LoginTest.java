/*
 * Drives the app's login and session screens under Robolectric against a local test server that
 * starts once for the class, and checks where each flow leads: the next started activity, the
 * signed-in user and what the preferences keep. Each test drives a screen through the shared Steps
 * helpers, then reads the outcome from ApplicationController's singleton and PreferencesManager.
 * Any state a flow depends on, such as a saved PIN, user GUID or NFC flag, is written inside the
 * test that needs it. Steps.finishSyncs runs after every test.
 */
package nz.co.pelnerel.android.ui.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.LoginRequest.LoginRequest;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Run;
import nz.co.pelnerel.android.backend.data.model.OBUser;

import static nz.co.pelnerel.android.ui.activity.Steps.clickText;
import static nz.co.pelnerel.android.ui.activity.Steps.enterPin;
import static nz.co.pelnerel.android.ui.activity.Steps.logIn;
import static nz.co.pelnerel.android.ui.activity.Steps.nextActivity;
import static nz.co.pelnerel.android.ui.activity.Steps.typeLogin;
import static nz.co.pelnerel.android.ui.activity.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Access and session: email and PIN login, NFC badge, run and vehicle choice, registration and
 * logout, each against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The Robolectric application: its shadow records started activities, and it is the context
     * PreferencesManager loads from and saves to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, so whatever Steps.finishSyncs settles is done before the next test
     * starts.
     */
    @After
    public void finishSyncs() {
        Steps.finishSyncs();
    }

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void emailLoginOpensHome() {
        // logIn hands back the intent of the activity started after login; the asserts check it is
        // the home screen and that the manager's GUID and email reached both the application and
        // the preferences.
        Intent home = logIn(TestServer.MANAGER_EMAIL, TestServer.MANAGER_PASSWORD);

        assertEquals(LunchPadActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(TestServer.MANAGER_USER_GUID, ApplicationController.getInstance().getUserAuth().getGuid());
        assertEquals(TestServer.MANAGER_EMAIL, PreferencesManager.Load(app).email);
        assertEquals(TestServer.MANAGER_USER_GUID, PreferencesManager.UserGuid());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        // waitFor polls until an alert dialog exists; only a non-empty message is asserted, so any
        // reason text passes, and no activity may have been started.
        typeLogin(TestServer.MANAGER_EMAIL, "wrong");

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().length() > 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsCaughtBeforeSending() {
        // With an empty password the field carries an error and the progress bar stays GONE, which
        // shows no request went out.
        LoginActivity activity = typeLogin(TestServer.MANAGER_EMAIL, "");

        assertNotNull(((EditText) activity.findViewById(R.id.passwordEditText)).getError());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void pinLoginOnlineThenOffline() {
        // A saved user GUID, that user's PIN and the PIN flag are what let the PIN screen log the
        // manager in without typing an email.
        PreferencesManager.Settings settings = PreferencesManager.Load(app);
        settings.userGuid = TestServer.MANAGER_USER_GUID;
        settings.userPin = TestServer.MANAGER_PIN;
        settings.isPinEnable = true;
        PreferencesManager.Save(app, settings);

        // First entry runs with the network up and must reach the home screen.
        enterPin(Robolectric.buildActivity(LoginPinActivity.class).setup().get(), TestServer.MANAGER_PIN);
        assertEquals(LunchPadActivity.class.getName(), nextActivity().getComponent().getClassName());

        // Both the default network and the active network info are switched off, so the
        // LoginPinActivity built next sees no connection; a wrong PIN such as 0000 must give the
        // error toast, while the saved PIN still opens home.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginPinActivity offline = Robolectric.buildActivity(LoginPinActivity.class).setup().get();
        enterPin(offline, "0000");
        assertEquals("Error: Pin is Wrong,try again", ShadowToast.getTextOfLatestToast());
        enterPin(offline, TestServer.MANAGER_PIN);
        assertEquals(LunchPadActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void anotherUsersLoginDropsThePinOfTheUserBefore() {
        // Same saved manager PIN as the online and offline test, set up before a different user
        // logs in with email.
        PreferencesManager.Settings settings = PreferencesManager.Load(app);
        settings.userGuid = TestServer.MANAGER_USER_GUID;
        settings.userPin = TestServer.MANAGER_PIN;
        settings.isPinEnable = true;
        PreferencesManager.Save(app, settings);

        logIn(TestServer.WORKER_EMAIL, TestServer.WORKER_PASSWORD);
        assertEquals(TestServer.WORKER_EMAIL, PreferencesManager.Load(app).email);

        // Offline the PIN is checked only against what is stored; the manager's old PIN failing
        // shows the worker's login dropped it.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        enterPin(Robolectric.buildActivity(LoginPinActivity.class).setup().get(), TestServer.MANAGER_PIN);
        assertEquals("Error: Pin is Wrong,try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheSplashAndComingBackOpensTheLoginOnce() {
        // The splash goes through a full pause, stop, start and resume cycle before the main
        // looper idles two seconds of virtual time, long enough for its delayed start to run.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Exactly one LoginActivity start is expected: the first read finds it, and a second read
        // of the started activities must be null.
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nfcBadgeOpensPinLoginForItsHolder() {
        // NFC is turned on in settings, and the worker is saved locally with a tag string so a
        // scanned badge can be matched to a user.
        PreferencesManager.Settings settings = PreferencesManager.Load(app);
        settings.isUseNfc = true;
        PreferencesManager.Save(app, settings);
        OBUser worker = new OBUser();
        worker.guid = TestServer.WORKER_USER_GUID;
        worker.tags = Collections.singletonList("04030201");
        GeneralService.getInstance().getUsersClient().saveUser(worker);

        // The tag intent carries EXTRA_ID bytes that the asserts below expect to resolve to the
        // worker saved above.
        Intent tag = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, new byte[]{1, 2, 3, 4});
        Robolectric.buildActivity(NFCLaunchActivity.class, tag).setup();
        // NFCLaunchActivity must open LoginPinActivity with the holder's GUID as an extra; that
        // same intent then builds the PIN screen, so the worker's PIN logs the worker in.
        Intent pinLogin = nextActivity();
        assertEquals(LoginPinActivity.class.getName(), pinLogin.getComponent().getClassName());
        assertEquals(TestServer.WORKER_USER_GUID, pinLogin.getStringExtra(LoginPinActivity.ARG_IS_NFC_USER_GUID_KEY));

        enterPin(Robolectric.buildActivity(LoginPinActivity.class, pinLogin).setup().get(), TestServer.WORKER_PIN);
        assertEquals(LunchPadActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(TestServer.WORKER_USER_GUID, ApplicationController.getInstance().getUserAuth().getGuid());
    }

    @Test
    public void runAndVehicleAreChosenAtLogin() {
        // The demo account's login shows a dialog fragment tagged selectVehicle instead of going
        // straight home, so the test waits for it first.
        LoginActivity activity = typeLogin(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("selectVehicle") != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("selectVehicle")).getDialog().getWindow().getDecorView();

        // The first run and first vehicle from the clients' lists are picked; clicking each search
        // field opens its own dialog, and the latest dialog is searched for the item's text.
        Run run = UsersClient.sGetUserRunList().get(0);
        dialog.findViewById(R.id.runSearchEditText).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), run.getName());
        SDDeviceVehicle vehicle = DeviceClient.sGetSearchDialogDeviceVehicleByAccountData().get(0);
        dialog.findViewById(R.id.vehicleSearchEditText).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), vehicle.getTitle());
        // OK ends the choice: home opens, and the preferences hold the run's GUID and the GUID of
        // the vehicle's device.
        dialog.findViewById(R.id.okButton).performClick();

        assertEquals(LunchPadActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(run.getGuid(), PreferencesManager.RunGuid());
        assertEquals(vehicle.getDevice().getGuid(), PreferencesManager.VehicleGuid());
    }

    @Test
    public void registrationSendsTheAccountRequest() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each pair is a view id name and its text; getIdentifier turns the name into a resource
        // id, and the password and confirmation match so validation passes.
        String[][] fields = {{"accountNameTextEdit", "Acme Freight"}, {"firstNameTextEdit", "Jo"}, {"lastNameTextEdit", "Bloggs"},
                {"countryCodeTextEdit", "64"}, {"areaCodeTextEdit", "21"}, {"phoneTextEdit", "1234567"},
                {"emailTextEdit", "jo@acme.example"}, {"passwordTextEdit", "secret1"}, {"confirmPasswordTextEdit", "secret1"}};
        for (String[] field : fields) {
            ((EditText) activity.findViewById(activity.getResources().getIdentifier(field[0], "id", activity.getPackageName()))).setText(field[1]);
        }
        // Register leads to a second step; the send button only exists once that step is shown.
        activity.findViewById(R.id.registerButton).performClick();
        waitFor(() -> activity.findViewById(R.id.sendButton) != null);

        ((EditText) activity.findViewById(R.id.companyNameEditText)).setText("Acme Freight Ltd");
        ((CheckBox) activity.findViewById(R.id.jobDispatchCheckbox)).setChecked(true);
        // Sending must finish the activity with the success toast, and the new email and password
        // must then log in to a home grid with at least one item.
        activity.findViewById(R.id.sendButton).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Your account was made: log in with your email and password", ShadowToast.getTextOfLatestToast());

        Intent home = logIn("jo@acme.example", "secret1");
        LunchPadActivity lunchPad = Robolectric.buildActivity(LunchPadActivity.class, home).setup().get();
        assertTrue(((RecyclerView) lunchPad.findViewById(R.id.gridView)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void logoutFromTheDrawerReturnsToLogin() {
        // The intent from the manager's login is what builds the home screen, as the app would
        // start it.
        Intent home = logIn(TestServer.MANAGER_EMAIL, TestServer.MANAGER_PASSWORD);
        LunchPadActivity activity = Robolectric.buildActivity(LunchPadActivity.class, home).setup().get();

        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Every drawer entry is checked, and the one titled LOGOUT, in any case, is clicked with a
        // null view.
        for (int i = 0; i < drawer.getCount(); i++) {
            if ("LOGOUT".equalsIgnoreCase(((DrawerItem) drawer.getItemAtPosition(i)).getMenuTitle())) drawer.performItemClick(null, i, i);
        }

        // Logout must start LoginActivity with FLAG_ACTIVITY_CLEAR_TASK set and keep the manager's
        // GUID under preUserGuid in shared preferences.
        Intent login = nextActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(TestServer.MANAGER_USER_GUID, PreferencesManager.GetSharedPreferences(app).getString("preUserGuid", ""));
    }
}
