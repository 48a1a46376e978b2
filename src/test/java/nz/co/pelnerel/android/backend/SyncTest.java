/*
 * Runs the sync clients end to end against the local test server, which starts once for the class.
 * Most tests first sign the demo user in and save the user and account ids in the preferences.
 * They then start a sync or data request and poll until its callback fires, pumping the main
 * looper between checks. Results are read back from the ObjectBox store through the same
 * GeneralService clients the app uses.
 */
package nz.co.pelnerel.android.backend;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import io.objectbox.Box;
import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.model.OBTask;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.PoolBooking;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background sync and general data against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Runs once for the class, so a single server serves every test.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void timecardSyncPostsACardMadeOnTheDeviceAndMergesItsListedCopy() {
        signIn();
        Box<OBTimeCard> box = GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class);
        OBTimeCard card = new OBTimeCard();
        card.startDateTime = new Date();
        card.userGuid = TestServer.DEMO_USER_GUID;
        // The dirty flag marks the card as made on the device, so the sync has to post it.
        card.dirty = true;
        long id = box.put(card);

        boolean[] done = {false};
        // The callback only flags completion; the test checks the store contents, not the
        // callback's result.
        PelnerelFetchClient.getInstance().cleanSyncTimecard(result -> done[0] = true);
        waitFor(() -> done[0]);

        // The server files the card under the user's account, so the account shows the listed
        // copy was merged into the card.
        OBTimeCard synced = box.get(id);
        assertEquals(TestServer.ACCOUNT_GUID, synced.accountGuid);
        // After the merge the card is no longer marked dirty.
        assertFalse(synced.dirty);
        assertNotEquals(14, synced.guid.length());
        // Still one card: the listed copy was merged into the local card instead of being added as
        // a second row.
        assertEquals(1, box.count());
    }

    @Test
    public void timecardChangedOnTheServerBeforeAJobSyncIsFetchedByTheNextUserSync() throws Exception {
        signIn();
        // Another device of the account files a card for a worker.
        JsonObject card = new JsonObject();
        card.addProperty("guid", UUID.randomUUID().toString().toUpperCase());
        card.addProperty("userGuid", TestServer.WORKER_USER_GUID);
        card.addProperty("startDateTime", DateTimeUtility.getServerDate(new Date()));
        card.addProperty("finishDateTime", DateTimeUtility.getServerDate(new Date()));
        GeneralService.getInstance().getPelnerelRestService().timeCardAdd(card).blockingFirst();
        // The server dates changes to the second: the job's sync comes a second later.
        Thread.sleep(1000);

        // The job sync runs after the card was filed, and the user sync that follows must still
        // fetch the card.
        syncTimecards(TITimecardTypeEnum.TIMECARD_TYPE_JOB, "7a1000");
        syncTimecards(TITimecardTypeEnum.TIMECARD_TYPE_USER, TestServer.WORKER_USER_GUID);
        assertNotNull(GeneralService.getInstance().getTimeCardClient().getTimecardByGuid(card.get("guid").getAsString()));
    }

    /**
     * Starts one timecard sync of the given kind and waits for its callback.
     */
    private static void syncTimecards(TITimecardTypeEnum type, String guid) {
        boolean[] done = {false};
        GeneralService.getInstance().getTimeCardClient().syncTimecardWithServer(type, guid, result -> done[0] = true);
        waitFor(() -> done[0]);
    }

    @Test
    public void bookingSavedWhileTheListSyncsIsKeptThenListedOnce() {
        signIn();
        BookingClient client = GeneralService.getInstance().getPoolBookingClient();
        boolean[] first = {false};
        client.syncWithServer(result -> first[0] = true);
        // Saved while that sync runs: its own sync is turned away as busy.
        PoolBooking saved = new PoolBooking();
        saved.userGuid = TestServer.DEMO_USER_GUID;
        saved.reason = "Depot run";
        client.sSaveDirtyBooking(saved);
        waitFor(() -> first[0]);
        // The booking saved during the sync is in the store exactly once before anything is sent.
        assertEquals(1, bookings("Depot run"));

        // The next syncs send it and store the listed copy in its place, once.
        for (int i = 0; i < 2; i++) {
            boolean[] done = {false};
            client.syncWithServer(result -> done[0] = result);
            waitFor(() -> done[0]);
        }
        assertEquals(1, bookings("Depot run"));
    }

    /**
     * Counts by reason, so the local booking and any server copy of it both match.
     */
    private static int bookings(String reason) {
        int count = 0;
        for (PoolBooking booking : GeneralService.getInstance().getBoxStore().boxFor(PoolBooking.class).getAll()) {
            if (reason.equals(booking.reason)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void generalDataIsStoredAndReadBack() {
        signIn();
        boolean[] done = {false};
        PelnerelDataClient.sRequestGeneralData(result -> done[0] = true);
        waitFor(() -> done[0]);

        // The first hazard type, the first place type and the task count are whatever the test
        // server lists.
        assertEquals("Slip or trip", GeneralService.getInstance().getHazardClient().getHazardTypeList().get(0).getName());
        assertEquals("Depot", GeneralService.getInstance().getPlacesClient().placeTypesList.get(0).getName());
        assertEquals(2, GeneralService.getInstance().getBoxStore().boxFor(OBTask.class).count());
    }

    @Test
    public void generalDataRefusedForAnUnknownUserLogsOut() {
        // A user the test server does not know; only its guid is set.
        UserAuth stranger = new UserAuth();
        stranger.setGuid("0F0F0F0F-0000-4000-8000-000000000000");
        ApplicationController.getInstance().setUserAuth(stranger);
        // The request is made only once the stored copy holds this guid.
        waitFor(() -> userAuthStored(stranger.getGuid()));

        // No callback is given, so the refusal is observed only through the activity that gets
        // started.
        PelnerelDataClient.sRequestGeneralData(null);

        Application app = RuntimeEnvironment.getApplication();
        // A refused request is expected to send the app to the login screen.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs the demo user in through LoginClient and keeps the ids as the login screen does. */
    private static void signIn() {
        UserAuth[] signedIn = {null};
        LoginClient loginClient = GeneralService.getInstance().getLoginClient();
        loginClient.setLoginCallback(new LoginClient.LoginCallback() {
            @Override
            public void loginSuccess(UserAuth userAuth) {
                signedIn[0] = userAuth;
            }

            @Override
            public void loginFail(String reason) {
                // A failed login fails the test with the given reason.
                throw new AssertionError(reason);
            }
        });
        loginClient.loginRequest(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD, false);
        // Both the callback and the stored copy must hold the user before its ids are read.
        waitFor(() -> signedIn[0] != null && userAuthStored(signedIn[0].getGuid()));

        PreferencesManager.Settings settings = PreferencesManager.Load(RuntimeEnvironment.getApplication());
        settings.userGuid = signedIn[0].getGuid();
        settings.accountGuid = signedIn[0].getAccountGuid();
        PreferencesManager.Save(RuntimeEnvironment.getApplication(), settings);
    }

    /** setUserAuth keeps the user on another thread, the field first and then its stored copy. */
    private static boolean userAuthStored(String guid) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("UserAuth", "").contains(guid);
    }

    /**
     * Polls up to 400 times. Each round advances the paused main looper by 20 ms and sleeps 25 ms
     * so background threads can progress, about 10 s of sleep in all. The final assertion fails
     * the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
