/*
 * Checks sending SOS messages and the lone-worker timer under Robolectric against the test server.
 * Before each test, the demo user logs in and a fixed position is set. An SOS is raised either
 * from the SOS screen or straight through the SOS client. The test then polls the local events
 * with sent until one is synced, and fetches that event from the server by its guid. The timer
 * tests start the countdown service by hand and advance the main looper's clock.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.SosEvent;
import nz.co.pelnerel.android.services.CountDownBroadcastService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * SOS: sending one from the SOS screen, and the lone-worker timer that sends one when it runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        ApplicationController.getInstance().userLatitude = -36.9001;
        ApplicationController.getInstance().userLongitude = 174.8001;
    }

    /**
     * Returns the first local event with exactly this message that is no longer dirty and has a
     * guid, meaning it has been synced. It returns null until then.
     */
    private static SosEvent sent(String message) {
        for (SosEvent event : GeneralService.getInstance().getSosClient().getSosEvents()) {
            if (message.equals(event.message) && !event.dirty && event.guid != null) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void sosIsSentWithThePositionAndListed() throws Exception {
        SOSActivity activity = Robolectric.buildActivity(SOSActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.messageEditText)).setText("Trapped in the cold store");
        // The button sends the typed message, along with the position set before the test, to the
        // server.
        activity.findViewById(R.id.sosButton).performClick();

        HealthSteps.waitFor(() -> sent("Trapped in the cold store") != null);
        // The server copy must carry the logged-in user and the latitude set in setup, within
        // 0.00001.
        JsonObject server = HealthSteps.get("healthandsafety/SosEventGet/" + sent("Trapped in the cold store").guid).getAsJsonObject();
        assertEquals(TestServer.DEMO_USER_GUID, server.get("userGuid").getAsString());
        assertEquals(-36.9001, server.get("latitude").getAsDouble(), 0.00001);
        ListView list = activity.findViewById(R.id.sosListView);
        // Row 0 of the screen's list must show this message as its title once the list has loaded.
        HealthSteps.waitFor(() -> list.getAdapter().getCount() > 0 && "Trapped in the cold store".equals(
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.titleTextView)).getText().toString()));
    }

    @Test
    public void sosIsSentWithTheHeading() throws Exception {
        // Altitude and heading are set before the request is created. The sync then runs with a
        // null callback, and the server copy is checked for a heading of 270.
        ApplicationController.getInstance().userAltitude = 30;
        ApplicationController.getInstance().userHeading = 270;
        GeneralService.getInstance().getSosClient().addSOSMessageRequest("Heading west");
        GeneralService.getInstance().getSosClient().syncSosWithServer(null);

        HealthSteps.waitFor(() -> sent("Heading west") != null);
        JsonObject server = HealthSteps.get("healthandsafety/SosEventGet/" + sent("Heading west").guid).getAsJsonObject();
        assertEquals(270, server.get("heading").getAsDouble(), 0.001);
    }

    @Test
    public void loneWorkerPeriodOfAnHourReadsOneHour() {
        LoneWorkerActivity activity = Robolectric.buildActivity(LoneWorkerActivity.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.timeSeekBar)).setProgress(50);
        // Moving the seek bar to 50 must show one hour. Idling lets the label update before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1:00", ((TextView) activity.findViewById(R.id.stopWatchTextView)).getText().toString());
    }

    @Test
    public void loneWorkerTimerSendsAnSosWhenItRunsOut() throws Exception {
        LoneWorkerActivity activity = Robolectric.buildActivity(LoneWorkerActivity.class).setup().get();
        // Starting with an empty description must only flag the field, with no timer started.
        activity.findViewById(R.id.startButton).performClick();
        assertEquals("Please fill this", ((EditText) activity.findViewById(R.id.descriptionEditText)).getError());

        ((EditText) activity.findViewById(R.id.descriptionEditText)).setText("Roof work");
        // The second start must turn the button into Finish and start the countdown service for 30
        // × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
        activity.findViewById(R.id.startButton).performClick();
        assertEquals("Finish", ((TextView) activity.findViewById(R.id.startButton)).getText().toString());
        Intent start = shadowOf(ApplicationController.getInstance()).getNextStartedService();
        assertEquals(CountDownBroadcastService.class.getName(), start.getComponent().getClassName());
        assertEquals(30 * 60 * 1000L, start.getLongExtra("millisInFuture", 0));

        // Robolectric does not run started services on its own, so the test builds this one from
        // the same intent and starts it with flags 0 and start id 1.
        Robolectric.buildService(CountDownBroadcastService.class, start).create().startCommand(0, 1);
        // Ten minutes in, 20 minutes remain. The check accepts either 0:20:00 or 0:19 and any
        // seconds, depending on how the ticks fall, and no SOS may have been sent yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        String remaining = ((TextView) activity.findViewById(R.id.stopWatchTextView)).getText().toString();
        assertTrue(remaining, remaining.startsWith("0:19:") || remaining.equals("0:20:00"));
        assertFalse(sent("Lone Worker timer elapsed - Roof work") != null);

        // Another 21 minutes brings the total to 31, which is past the 30-minute period. The
        // elapsed-timer SOS, which carries the description, must then reach the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        HealthSteps.waitFor(() -> sent("Lone Worker timer elapsed - Roof work") != null);
        assertTrue(HealthSteps.get("healthandsafety/SosEventGet/" + sent("Lone Worker timer elapsed - Roof work").guid) != null);
    }
}
