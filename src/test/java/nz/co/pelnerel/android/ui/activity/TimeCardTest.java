/*
 * Drives the time card screens under Robolectric against the shared test server. A test logs in
 * through LoginActivity, then opens TimeCardActivity either from the home menu or straight after a
 * kiosk login, and checks the result both on screen and in the server's records read back with
 * serverCards. postCard writes cards straight to the server, so a test can start from a chosen
 * history. Server records, the time card sync flag, a static badge field and the event bus all
 * outlive a test, so @Before deletes the checked users' cards and @After waits out the syncs and
 * resets that static state. Polling is done with Steps.waitFor, and waitForSyncs gives a sync
 * queued behind another more time.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.ui.fragment.TimeCardConfirmationDialogFragment;
import nz.co.pelnerel.android.ui.fragment.TimeCardDetailFragment;
import nz.co.pelnerel.android.ui.fragment.TimeCardWorkerListFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Time cards: clocking in and out with the week's totals, the manager's worker list with one card
 * for several workers, the kiosk's badge reader and PIN lock, and a past card.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeCardTest {

    /**
     * The kiosk account's login. Its guid is what logIn waits for, and it is the manager on the
     * cards the kiosk tests post, so the kiosk lists their worker.
     */
    private static final String KIOSK_EMAIL = "kiosk@fleet.example";
    private static final String KIOSK_USER_GUID = "A1B2C3D4-0004-4000-8000-000000000004";

    /**
     * Starts the server once, before any test logs in or posts a card.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** Records stay on the server from one test to the next: each test starts with no cards. */
    @Before
    public void clearCardsAndGrantLocation() throws Exception {
        // Every card these tests create or post belongs to one of these two users, so deleting
        // theirs leaves no card behind to skew counts.
        for (String userGuid : new String[]{TestServer.WORKER_USER_GUID, TestServer.DEMO_USER_GUID}) {
            for (JsonObject card : serverCards(userGuid)) {
                URL delete = new URL(TestServer.start().getBaseUrl() + "timecard/TimecardDelete/" + card.get("guid").getAsString());
                // A delete that does not answer 200 fails the setup, instead of letting a stale
                // card change the next test's counts.
                assertEquals(200, ((HttpURLConnection) delete.openConnection()).getResponseCode());
            }
        }
        // Location and camera permissions are granted, and the GPS provider is enabled, before
        // each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * The time card sync is marked busy for the whole JVM, a badge's user waits for the next worker
     * list and the event bus outlives the test's main looper: the next test starts when the sync
     * ends, with no badge waiting and a new event bus.
     */
    @After
    public void finishSyncsAndBadges() {
        // The time card sync is waited out first. Steps.finishSyncs then waits for the device,
        // place and docket syncs that the login started.
        waitForSyncs(() -> !GeneralService.getInstance().getTimeCardClient().isSyncingTimecard());
        Steps.finishSyncs();
        // Both fields are static, so they are cleared by reflection.
        ReflectionHelpers.setStaticField(TimeCardWorkerListFragment.class, "mNfcTagUserGuid", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void clockInAndOutForMyselfIsSentAndCountedInTheWeek() {
        // A worker logging for themselves: the positive answer to the "whom for" prompt. The
        // manager test picks the negative one to choose several workers.
        TimeCardActivity activity = openTimeCards(TestServer.WORKER_EMAIL, TestServer.WORKER_PASSWORD, TestServer.WORKER_USER_GUID, AlertDialog.BUTTON_POSITIVE).get();

        Steps.waitFor(() -> activity.findViewById(R.id.startWorkButton) != null);
        // Now truncated to a whole minute, e.g. 10:07:42.500 becomes 10:07:00.000. The start is
        // typed five minutes earlier, so the week total can be checked against exactly "0h 05m"
        // whatever the seconds were.
        Date finish = new Date(System.currentTimeMillis() / 60000 * 60000);
        activity.findViewById(R.id.startWorkButton).performClick();
        Dialog startDialog = dialog(activity);
        ((EditText) startDialog.findViewById(R.id.dateEditText)).setText(DateTimeUtility.getDisplayDateFormat().format(new Date(finish.getTime() - 5 * 60000)));
        startDialog.findViewById(R.id.okButton).performClick();
        // Clocking in must create exactly one card on the server, and it must still be open, with
        // no finishDateTime.
        Steps.waitFor(() -> serverCards(TestServer.WORKER_USER_GUID).size() == 1 && serverCards(TestServer.WORKER_USER_GUID).get(0).get("finishDateTime") == null);
        assertTrue(serverCards(TestServer.WORKER_USER_GUID).get(0).get("startAddress").getAsString().contains("1 Queen Street"));
        // The client's latest card must hold its server guid before the screen is reopened. The
        // reopened screen is then expected to offer Stop.
        Steps.waitFor(() -> GeneralService.getInstance().getTimeCardClient().getLatestTimecard(TestServer.WORKER_USER_GUID).guid != null);
        activity.finish();
        TimeCardActivity reopened = Robolectric.buildActivity(TimeCardActivity.class).setup().get();
        Steps.waitFor(() -> reopened.findViewById(R.id.stopWorkButton) != null);

        reopened.findViewById(R.id.stopWorkButton).performClick();
        Dialog stopDialog = dialog(reopened);
        ((EditText) stopDialog.findViewById(R.id.dateEditText)).setText(DateTimeUtility.getDisplayDateFormat().format(finish));
        stopDialog.findViewById(R.id.okButton).performClick();
        // Stopping updates the same card: there is still one card, now with a finish time.
        Steps.waitFor(() -> serverCards(TestServer.WORKER_USER_GUID).size() == 1 && serverCards(TestServer.WORKER_USER_GUID).get(0).get("finishDateTime") != null);
        // The week total shows the five minutes between the typed start and finish.
        Steps.waitFor(() -> ((TextView) reopened.findViewById(R.id.totalHourTextView)).getText().toString().endsWith("0h 05m"));
    }

    @Test
    public void managerStartsOneCardForSeveralWorkersAndListsThem() {
        // The negative answer is the manager's path to cards for other workers.
        ActivityController<TimeCardActivity> controller = openTimeCards(TestServer.MANAGER_EMAIL, TestServer.MANAGER_PASSWORD, TestServer.MANAGER_USER_GUID, AlertDialog.BUTTON_NEGATIVE);
        TimeCardActivity activity = controller.get();
        // "Sam Driver", picked below, must be loaded before the search dialog can list him. The
        // demo user's card is the one checked later.
        Steps.waitFor(() -> GeneralService.getInstance().getUsersClient().getUser(TestServer.DEMO_USER_GUID) != null);

        // Add opens a user search dialog. Both workers are tapped, the dialog header's OK is
        // pressed, then the confirmation dialog's OK.
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Steps.clickText(search, "Ari Worker");
        Steps.clickText(search, "Sam Driver");
        search.findViewById(R.id.dialog_header_ok_button).performClick();
        dialog(activity).findViewById(R.id.okButton).performClick();

        // The send is waited out, then the activity is paused and stopped before the server is
        // checked. waitForSyncs allows for a sync that was queued behind a running one.
        waitForSyncs(() -> !GeneralService.getInstance().getTimeCardClient().isSyncingTimecard());
        controller.pause().stop();
        waitForSyncs(() -> serverCards(TestServer.WORKER_USER_GUID).size() == 1 && serverCards(TestServer.DEMO_USER_GUID).size() == 1);
        // The demo user's card records the manager who started it.
        assertEquals(TestServer.MANAGER_USER_GUID, serverCards(TestServer.DEMO_USER_GUID).get(0).get("managerGuid").getAsString());

        // A freshly built screen must list both workers' cards.
        RecyclerView workers = Robolectric.buildActivity(TimeCardActivity.class).setup().get().findViewById(R.id.workerTimecardListRecyclerView);
        Steps.waitFor(() -> workers.getAdapter() != null && workers.getAdapter().getItemCount() == 2);
    }

    @Test
    public void badgeTapClocksTheWorkerInAndOutAtTheKiosk() {
        ActivityController<TimeCardActivity> kiosk = openKiosk();

        // The same badge id is tapped three times. Each round is checked against the worker's
        // cards, so on the test server this id must belong to the worker.
        kiosk.newIntent(badgeTap(new byte[]{1, 2, 3, 4}));
        // With no open card, the prompt offers START, and the confirmation dialog follows.
        Steps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "START");
        dialog(kiosk.get()).findViewById(R.id.okButton).performClick();
        Steps.waitFor(() -> serverCards(TestServer.WORKER_USER_GUID).size() == 1 && serverCards(TestServer.WORKER_USER_GUID).get(0).get("finishDateTime") == null);
        // The client must have the new card's guid before the second tap, so the tap finds an open
        // card to close.
        Steps.waitFor(() -> GeneralService.getInstance().getTimeCardClient().getLatestTimecard(TestServer.WORKER_USER_GUID).guid != null);

        kiosk.newIntent(badgeTap(new byte[]{1, 2, 3, 4}));
        // With a card open, the tap goes straight to the confirmation dialog, and OK closes the
        // card.
        dialog(kiosk.get()).findViewById(R.id.okButton).performClick();
        Steps.waitFor(() -> serverCards(TestServer.WORKER_USER_GUID).size() == 1 && serverCards(TestServer.WORKER_USER_GUID).get(0).get("finishDateTime") != null);
        // The client must see the finish time before the third tap, or the tap could still treat
        // the card as open.
        Steps.waitFor(() -> GeneralService.getInstance().getTimeCardClient().getLatestTimecard(TestServer.WORKER_USER_GUID).finishDateTime != null);

        kiosk.newIntent(badgeTap(new byte[]{1, 2, 3, 4}));
        Steps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "START");
        dialog(kiosk.get()).findViewById(R.id.okButton).performClick();
        // The third tap starts a new card, making two on the server.
        Steps.waitFor(() -> serverCards(TestServer.WORKER_USER_GUID).size() == 2);
    }

    @Test
    public void badgeTapOnTheHomeScreenOpensTheTimeCardsWithTheWorkersPrompt() {
        // The reader and the setting must be on before the home screen is built.
        badgeReaderOn();
        logIn(TestServer.MANAGER_EMAIL, TestServer.MANAGER_PASSWORD, TestServer.MANAGER_USER_GUID);
        ActivityController<LunchPadActivity> home = Robolectric.buildActivity(LunchPadActivity.class).setup();
        // Clearing the queue means nextActivity returns the screen the badge starts, not one
        // queued by the login or the home screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        home.newIntent(badgeTap(new byte[]{1, 2, 3, 4}));
        ActivityController<TimeCardActivity> timeCards = Robolectric.buildActivity(TimeCardActivity.class, Steps.nextActivity()).setup();
        Steps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "START");
        // The prompt opened from the home screen names the badge's user.
        assertEquals("Ari Worker", ((TextView) dialog(timeCards.get()).findViewById(R.id.userTextView)).getText().toString());
    }

    /** The kiosk lists the one worker with a card; tapping the row asks for the worker's PIN. */
    private static void openTheWorkersPinScreen(TimeCardActivity kiosk) {
        // Only one card is posted with the kiosk user as manager, so the kiosk's list must settle
        // at one row.
        RecyclerView workers = kiosk.findViewById(R.id.workerTimecardListRecyclerView);
        Steps.waitFor(() -> workers.getAdapter() != null && workers.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // calls getChildAt(0) would return null.
        workers.measure(0, 0);
        workers.layout(0, 0, 1000, 2000);
        workers.getChildAt(0).performClick();
        Steps.waitFor(() -> kiosk.findViewById(R.id.pinLoginLinearLayout) != null);
    }

    @Test
    public void workerWeekAtTheKioskOpensOnlyForTheirPin() {
        // One closed card from yesterday, 08:00 to 12:00, with the kiosk user as manager, so the
        // kiosk lists this worker.
        postCard(TestServer.WORKER_USER_GUID, KIOSK_USER_GUID, daysAgo(1, 8), daysAgo(1, 12));
        TimeCardActivity kiosk = openKiosk().get();
        openTheWorkersPinScreen(kiosk);

        // With a wrong PIN, the field is cleared and the week stays hidden.
        typePin(kiosk, "1111");
        Steps.waitFor(() -> ((TextView) kiosk.findViewById(R.id.pinCodeEditText)).getText().length() == 0);
        assertEquals(View.GONE, kiosk.findViewById(R.id.mainLinearLayout).getVisibility());

        // The right PIN shows the week and hides the PIN pad.
        typePin(kiosk, TestServer.WORKER_PIN);
        Steps.waitFor(() -> kiosk.findViewById(R.id.mainLinearLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, kiosk.findViewById(R.id.pinLoginLinearLayout).getVisibility());
    }

    /** The PIN session runs out while the kiosk is away too: back on the week a minute later, the PIN is asked again. */
    @Test
    public void workerWeekAtTheKioskLocksAgainAMinuteAfterLeavingIt() throws InterruptedException {
        postCard(TestServer.WORKER_USER_GUID, KIOSK_USER_GUID, daysAgo(1, 8), daysAgo(1, 12));
        ActivityController<TimeCardActivity> controller = openKiosk();
        TimeCardActivity kiosk = controller.get();
        openTheWorkersPinScreen(kiosk);
        typePin(kiosk, TestServer.WORKER_PIN);
        Steps.waitFor(() -> kiosk.findViewById(R.id.mainLinearLayout).getVisibility() == View.VISIBLE);

        controller.pause().stop();
        // Real wall-clock time, two seconds past the minute, so the session has certainly run out.
        // This makes the test take over a minute.
        Thread.sleep(62000);
        // Coming back to the same activity must bring the PIN pad back up.
        controller.restart().resume();
        Steps.waitFor(() -> kiosk.findViewById(R.id.pinLoginLinearLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, kiosk.findViewById(R.id.mainLinearLayout).getVisibility());
    }

    @Test
    public void historyListsAPastCardThatOpensReadOnly() {
        // A closed card from two days ago, 07:00 to 15:00.
        postCard(TestServer.WORKER_USER_GUID, TestServer.MANAGER_USER_GUID, daysAgo(2, 7), daysAgo(2, 15));
        TimeCardActivity activity = openTimeCards(TestServer.WORKER_EMAIL, TestServer.WORKER_PASSWORD, TestServer.WORKER_USER_GUID, AlertDialog.BUTTON_POSITIVE).get();
        Steps.waitFor(() -> GeneralService.getInstance().getTimeCardClient().getLatestTimecard(TestServer.WORKER_USER_GUID) != null);

        shadowOf(activity).clickMenuItem(R.id.menu_history);
        Steps.waitFor(() -> activity.findViewById(R.id.timeSheetListView) != null);
        ListView history = activity.findViewById(R.id.timeSheetListView);
        // Two entries are expected; clicking position 1 opens the posted card.
        assertEquals(2, history.getCount());
        history.performItemClick(null, 1, 0);

        Steps.waitFor(() -> activity.findViewById(R.id.startDateEditText) != null);
        // The detail shows the posted start and finish in the display format and the worker's
        // name. A disabled start field is the read-only check.
        assertEquals(DateTimeUtility.getDisplayDateFormat().format(daysAgo(2, 7)), ((TextView) activity.findViewById(R.id.startDateEditText)).getText().toString());
        assertEquals(DateTimeUtility.getDisplayDateFormat().format(daysAgo(2, 15)), ((TextView) activity.findViewById(R.id.finishDateEditText)).getText().toString());
        assertEquals("Ari Worker", ((TextView) activity.findViewById(R.id.userEditText)).getText().toString());
        assertFalse(activity.findViewById(R.id.startDateEditText).isEnabled());
    }

    /** Demo's close duration is in seconds, as the app reads it: a card started two hours back stays open. */
    @Test
    public void cardStartedTwoHoursBackStaysOpen() {
        // Start is 2 × 3,600,000 ms = 7,200,000 ms before now, with no finish, so the card is
        // open.
        postCard(TestServer.DEMO_USER_GUID, TestServer.MANAGER_USER_GUID, new Date(System.currentTimeMillis() - 2 * 3600000L), null);
        TimeCardActivity activity = openTimeCards(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD, TestServer.DEMO_USER_GUID, AlertDialog.BUTTON_POSITIVE).get();
        // The stop button being enabled shows the open card has loaded. Waiting for the sync to
        // end as well means any automatic closing would already have happened.
        waitForSyncs(() -> activity.findViewById(R.id.stopWorkButton).isEnabled() && !GeneralService.getInstance().getTimeCardClient().isSyncingTimecard());
        // The card is still open after the sync.
        assertNull(GeneralService.getInstance().getTimeCardClient().getLatestTimecard(TestServer.DEMO_USER_GUID).finishDateTime);
    }

    /**
     * The week runs Sunday to Saturday: a card over midnight counts on both days, one of the
     * Saturday before is left out.
     */
    @Test
    public void weekTotalsRunFromSundayToSaturday() {
        // Sunday 10:00:00.000 of the current week, in the display timezone, with Sunday as the
        // first day of the week.
        Calendar sunday = Calendar.getInstance(DateTimeUtility.getDisplayTimezone());
        sunday.setFirstDayOfWeek(Calendar.SUNDAY);
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        sunday.set(Calendar.HOUR_OF_DAY, 10);
        sunday.set(Calendar.MINUTE, 0);
        sunday.set(Calendar.SECOND, 0);
        sunday.set(Calendar.MILLISECOND, 0);
        long hour = 3600000L;
        long sundayTen = sunday.getTimeInMillis();
        postCard(TestServer.WORKER_USER_GUID, TestServer.MANAGER_USER_GUID, new Date(sundayTen), new Date(sundayTen + 2 * hour));
        // 23:00 Sunday to 01:00 Monday: 1h on each day.
        postCard(TestServer.WORKER_USER_GUID, TestServer.MANAGER_USER_GUID, new Date(sundayTen + 13 * hour), new Date(sundayTen + 15 * hour));
        // 10:00 to 14:00 on the Saturday before, which falls in the previous week. Expected:
        // Sunday 2h + 1h = 3h, Monday 1h, total 4h, this week's Saturday 0h.
        postCard(TestServer.WORKER_USER_GUID, TestServer.MANAGER_USER_GUID, new Date(sundayTen - 24 * hour), new Date(sundayTen - 20 * hour));

        TimeCardActivity activity = openTimeCards(TestServer.WORKER_EMAIL, TestServer.WORKER_PASSWORD, TestServer.WORKER_USER_GUID, AlertDialog.BUTTON_POSITIVE).get();
        waitForSyncs(() -> ((TextView) activity.findViewById(R.id.totalHourTextView)).getText().toString().endsWith("4h 00m"));
        assertTrue(((TextView) activity.findViewById(R.id.sunTextView)).getText().toString().endsWith("3h 00m"));
        assertTrue(((TextView) activity.findViewById(R.id.monTextView)).getText().toString().endsWith("1h 00m"));
        assertTrue(((TextView) activity.findViewById(R.id.satTextView)).getText().toString().endsWith("0h 00m"));
    }

    /** A job picked from the job field's drop-down on a card's detail screen brings in the job's manager. */
    @Test
    public void pickingAJobOnACardFillsInTheJobsManager() {
        // A job sync runs first, so the field's suggestions hold the test jobs.
        TimeCardActivity activity = openTimeCards(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD, TestServer.DEMO_USER_GUID, AlertDialog.BUTTON_POSITIVE).get();
        AtomicBoolean jobsSynced = new AtomicBoolean();
        GeneralService.getInstance().getJobClient().syncJobWithServer(result -> jobsSynced.set(true));
        Steps.waitFor(jobsSynced::get);
        // An empty card's detail is committed with commitNow, so its views exist on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, TimeCardDetailFragment.newInstance(new OBTimeCard())).commitNow();

        AutoCompleteTextView job = activity.findViewById(R.id.jobAutoCompleteTextView);
        // Typing the job code must narrow the suggestions to one job.
        job.setText("J-5000");
        Steps.waitFor(() -> job.getAdapter() != null && job.getAdapter().getCount() == 1);
        // The field's item listener is called directly, with a ListView on the field's adapter as
        // the parent, so position 0 reaches the one matching job.
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(job.getAdapter());
        job.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        // Picking the job fills in the job's manager.
        assertEquals("Kim Manager", ((TextView) activity.findViewById(R.id.managerEditText)).getText().toString());
    }

    @Test
    public void leavingTheWeekJustAfterPullingItDownOfflineDoesNotCrash() {
        // The worker's week view: passes if leaving after an offline pull throws nothing.
        MapSteps.pullDownOfflineAndLeave(openTimeCards(TestServer.WORKER_EMAIL, TestServer.WORKER_PASSWORD, TestServer.WORKER_USER_GUID, AlertDialog.BUTTON_POSITIVE), R.id.swipeRefresh);
    }

    @Test
    public void leavingTheWorkersJustAfterPullingThemDownOfflineDoesNotCrash() {
        // The manager's worker list: the same check on the other layout.
        MapSteps.pullDownOfflineAndLeave(openTimeCards(TestServer.MANAGER_EMAIL, TestServer.MANAGER_PASSWORD, TestServer.MANAGER_USER_GUID, AlertDialog.BUTTON_NEGATIVE), R.id.swipeRefresh);
    }

    /** Logs in and opens time cards from the home menu, answering whom the cards are for. */
    private static ActivityController<TimeCardActivity> openTimeCards(String email, String password, String userGuid, int loggingFor) {
        logIn(email, password, userGuid);
        LunchPadActivity home = Robolectric.buildActivity(LunchPadActivity.class).setup().get();
        // Cleared so that nextActivity returns the time card screen opened below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.goToActivityFromMenu(220, false);
        // The whom-for question is answered with the given button of the latest alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(loggingFor).performClick();
        return Robolectric.buildActivity(TimeCardActivity.class, Steps.nextActivity()).setup();
    }

    /** The kiosk user has time cards only, so the login opens them straight away, badge reader on. */
    private static ActivityController<TimeCardActivity> openKiosk() {
        // The reader must be on before logging in, since the kiosk's login goes straight to time
        // cards.
        badgeReaderOn();
        logIn(KIOSK_EMAIL, "kiosk1", KIOSK_USER_GUID);
        return Robolectric.buildActivity(TimeCardActivity.class, Steps.nextActivity()).setup();
    }

    /** The phone's NFC reader on, and NFC badges on in the settings. */
    private static void badgeReaderOn() {
        // The hardware, the NFC system feature, the enabled adapter and the saved app setting are
        // each switched on.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        PreferencesManager.Settings settings = PreferencesManager.Load(RuntimeEnvironment.getApplication());
        settings.isUseNfc = true;
        PreferencesManager.Save(RuntimeEnvironment.getApplication(), settings);
    }

    private static void logIn(String email, String password, String userGuid) {
        Steps.typeLogin(email, password);
        // The test waits for the session, the logged-in user and the worker to be loaded. Every
        // test refers to the worker, by name or by cards.
        Steps.waitFor(() -> ApplicationController.getInstance().getUserAuth() != null
                && GeneralService.getInstance().getUsersClient().getUser(userGuid) != null
                && GeneralService.getInstance().getUsersClient().getUser(TestServer.WORKER_USER_GUID) != null);
        // A fixed user position is set after each login.
        ApplicationController.getInstance().userLatitude = -36.8485;
        ApplicationController.getInstance().userLongitude = 174.7633;
    }

    /** A badge held to the reader, as Android hands it to the screen that listens for tags. */
    private static Intent badgeTap(byte[] id) {
        // The Tag is built with its hidden static createMockTag method: the badge id, no
        // technologies, no extras and a service handle of 0.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, id),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[0]),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[0]),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
        // The id is also put in EXTRA_ID, next to the tag, as Android does for a discovered tag.
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id);
    }

    private static void typePin(TimeCardActivity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            // One key press per digit on the screen's number keyboard, each found by its text.
            Steps.clickText(activity.findViewById(R.id.numberKeyboard), String.valueOf(digit));
        }
    }

    /**
     * e.g. daysAgo(2, 7) on a Wednesday gives Monday 07:00:00.000 in the display timezone. The
     * zeroed fields let tests compare displayed times exactly.
     */
    private static Date daysAgo(int days, int hourOfDay) {
        Calendar calendar = Calendar.getInstance(DateTimeUtility.getDisplayTimezone());
        calendar.add(Calendar.DATE, -days);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static void postCard(String userGuid, String managerGuid, Date start, Date finish) {
        JsonObject card = new JsonObject();
        card.addProperty("userGuid", userGuid);
        card.addProperty("managerGuid", managerGuid);
        card.addProperty("startDateTime", DateTimeUtility.getServerDate(start));
        if (finish != null) card.addProperty("finishDateTime", DateTimeUtility.getServerDate(finish));
        card.addProperty("startAddress", "1 Queen Street");
        // The card goes through the app's REST service and blocks for the reply. The post must
        // report success "true", or the test fails here.
        assertEquals("true", GeneralService.getInstance().getPelnerelRestService().timeCardAdd(card).blockingFirst().getSuccess());
    }

    /** A sync asked for while another runs waits for the next one, so this waits for two more. */
    private static void waitForSyncs(BooleanSupplier condition) {
        // Each Steps.waitFor polls up to 200 times. Up to two timeouts are swallowed, then a final
        // waitFor fails the test if the condition is still false.
        for (int i = 0; i < 2 && !condition.getAsBoolean(); i++) {
            try {
                Steps.waitFor(condition);
            } catch (AssertionError stillSyncing) {
            }
        }
        Steps.waitFor(condition);
    }

    private static Dialog dialog(TimeCardActivity activity) {
        // The confirmation dialog is added asynchronously. The test waits for its fragment, then
        // returns that fragment's Dialog.
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(TimeCardConfirmationDialogFragment.TAG) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TimeCardConfirmationDialogFragment.TAG)).getDialog();
    }

    private static List<JsonObject> serverCards(String userGuid) {
        // Blocks for the server's current list of this user's cards, so each call reflects the
        // server's present state.
        return GeneralService.getInstance().getPelnerelRestService().timeCardListByUser(userGuid).blockingFirst();
    }
}
