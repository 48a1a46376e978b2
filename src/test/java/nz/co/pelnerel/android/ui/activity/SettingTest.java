/*
 * Checks the settings screens under Robolectric. Before each test, the worker user logs in and
 * SettingActivity opens; after each test, Steps.finishSyncs runs. Each test taps a row to reach a
 * sub-screen, waits for its views, changes a control, and reads the stored values back through
 * PreferencesManager.Load. Two tests also check where the app goes next: the splash screen after a
 * PIN is saved, and the docket screen after version two is chosen.
 */
package nz.co.pelnerel.android.ui.activity;

import android.app.Application;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.PreferencesManager;

import static nz.co.pelnerel.android.ui.activity.Steps.logIn;
import static nz.co.pelnerel.android.ui.activity.Steps.nextActivity;
import static nz.co.pelnerel.android.ui.activity.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the PIN and PIN login, the vehicle, and the docket screen version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The application context that PreferencesManager.Load reads the stored settings from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity settings;

    @After
    public void finishSyncs() {
        Steps.finishSyncs();
    }

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void openSettings() {
        logIn(TestServer.WORKER_EMAIL, TestServer.WORKER_PASSWORD);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void pinIsSavedAndTheNextStartAsksForIt() {
        // Each row opens a sub-screen whose views appear after the click, so every click is
        // followed by a wait for the next view.
        settings.findViewById(R.id.personalRow).performClick();
        waitFor(() -> settings.findViewById(R.id.pinLoginRow) != null);
        settings.findViewById(R.id.pinLoginRow).performClick();
        waitFor(() -> settings.findViewById(R.id.enablePinSwitch) != null);

        ((SwitchCompat) settings.findViewById(R.id.enablePinSwitch)).setChecked(true);
        ((EditText) settings.findViewById(R.id.pinCodeEditText)).setText(TestServer.WORKER_PIN);
        ((EditText) settings.findViewById(R.id.confirmPinCode)).setText(TestServer.WORKER_PIN);
        // Saving with the PIN switch on and matching entries should show the saved toast, which
        // the test waits for because the save may finish later.
        settings.findViewById(R.id.saveButton).performClick();
        waitFor(() -> "Pin is Saved".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(PreferencesManager.Load(app).isPinEnable);
        assertEquals(TestServer.WORKER_PIN, PreferencesManager.Load(app).userPin);
        // Starts the splash screen and advances the main looper two seconds, so any delayed move
        // on runs. With a PIN saved, the next activity must be the PIN login.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginPinActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void aPinOfTheWrongLengthIsNotSaved() {
        settings.findViewById(R.id.personalRow).performClick();
        waitFor(() -> settings.findViewById(R.id.pinLoginRow) != null);
        settings.findViewById(R.id.pinLoginRow).performClick();
        waitFor(() -> settings.findViewById(R.id.enablePinSwitch) != null);

        ((SwitchCompat) settings.findViewById(R.id.enablePinSwitch)).setChecked(true);
        ((EditText) settings.findViewById(R.id.pinCodeEditText)).setText("12");
        ((EditText) settings.findViewById(R.id.confirmPinCode)).setText("12");
        // A two-digit PIN fails the four-digit check. The toast is read at once because the check
        // runs inside the click, and neither the switch nor the PIN may be stored.
        settings.findViewById(R.id.saveButton).performClick();

        assertEquals("Error: Pin length should be 4 numbers", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesManager.Load(app).isPinEnable);
        assertNotEquals("12", PreferencesManager.Load(app).userPin);
    }

    @Test
    public void driverLicenceStaysWhenTheDefaultScreenChanges() {
        settings.findViewById(R.id.personalRow).performClick();
        waitFor(() -> settings.findViewById(R.id.driverLicenseEditText) != null);
        // Idling lets the personal screen finish setting up, so it does not overwrite the licence
        // text typed next.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) settings.findViewById(R.id.driverLicenseEditText)).setText("DL123456");
        Spinner defaultScreen = settings.findViewById(R.id.defaultScreenSpinner);
        // Changing the spinner stores the chosen screen. The test checks that this store keeps the
        // licence entered just before it.
        defaultScreen.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(defaultScreen.getItemAtPosition(1), PreferencesManager.Load(app).singleFeatureScreen);
        assertEquals("DL123456", PreferencesManager.Load(app).driverLicense);
    }

    @Test
    public void pickedVehicleStaysWhenASwitchIsToggled() {
        settings.findViewById(R.id.vehiclesRow).performClick();
        waitFor(() -> settings.findViewById(R.id.settings_vehicle_textview) != null);
        settings.findViewById(R.id.settings_vehicle_textview).performClick();
        // The vehicle is picked by its label in the dialog. Toggling the show-all-jobs switch
        // afterwards must keep the vehicle guid stored.
        Steps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Van 2 [VAN202]");
        settings.findViewById(R.id.setting_show_all_job_switch_compat).performClick();

        assertEquals("D0D0D0D0-0003-4000-8000-000000000003", PreferencesManager.VehicleGuid());
        assertTrue(PreferencesManager.Load(app).isShowAllJobs);
    }

    @Test
    public void docketVersionTwoIsChosenInSettings() {
        settings.findViewById(R.id.vehiclesRow).performClick();
        waitFor(() -> settings.findViewById(R.id.docketV2RadioButton) != null);
        ((RadioButton) settings.findViewById(R.id.docketV2RadioButton)).performClick();

        // Clicking the radio button alone must store the choice, with no save button. The docket
        // menu entry then has to open the version-two activity.
        assertTrue(PreferencesManager.Load(app).isDocketV2);
        settings.goToActivityFromMenu(TIFeatureEnum.DOCKET.getId(), false);
        assertEquals(DocketActivityV2.class.getName(), nextActivity().getComponent().getClassName());
    }
}
