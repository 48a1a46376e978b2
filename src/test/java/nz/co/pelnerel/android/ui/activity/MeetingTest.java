/*
 * Exercises the meetings screen against the test server. One test fills the meeting form, picks an
 * attendee, saves, and checks both what the server received and the row listed. Others list a
 * meeting saved only locally with a place guid the test never creates, leave the screen just after
 * an offline pull-down, and bind one adapter row first to a meeting with a place and then to one
 * without. Each test logs in first; meeting() reads the saved meeting straight from the local
 * ObjectBox store.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.MeetingClient;
import nz.co.pelnerel.android.backend.data.model.OBMeeting;
import nz.co.pelnerel.android.ui.adapter.MeetingListRecyclerViewAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Toolbox meetings: creating one with an attendee, sent to the server and listed; a row bound
 * again to a meeting with no place.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    /**
     * Runs once for the class, before any test logs in.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void meetingWithAnAttendeeIsSentAndListed() throws Exception {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        MeetingActivity activity = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        // The add button turns the ListView into the form, whose first row holds the meeting
        // fields.
        activity.findViewById(R.id.addMeetingButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView form = activity.findViewById(R.id.meetingListView);
        // The form rows are added asynchronously, so the header is read only once the list has a
        // child.
        HealthSteps.waitFor(() -> form.getChildCount() > 0);
        View header = form.getChildAt(0);
        ((EditText) header.findViewById(R.id.startDateEditText)).setText(DateTimeUtility.getDisplayDateFormat().format(new Date()));
        ((EditText) header.findViewById(R.id.subjectEditText)).setText("Ladder safety");
        ((EditText) header.findViewById(R.id.descriptionEditText)).setText("Three points of contact");

        header.findViewById(R.id.userListButton).performClick();
        // The attendee picker is the latest dialog shown after the users button is clicked.
        Dialog users = ShadowDialog.getLatestDialog();
        Steps.clickText(users.getWindow().getDecorView(), "Ari Worker");
        users.findViewById(R.id.dialog_header_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows: the form header and the picked attendee.
        assertEquals(2, form.getAdapter().getCount());

        // Saving goes through onMenuItemSelected for the options panel, as a tap on the menu's
        // save item would.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.menu_save));
        // Waits until the stored meeting has a guid and its dirty flag is cleared, and only then
        // fetches it from the server.
        HealthSteps.waitFor(() -> meeting() != null && meeting().guid != null && !meeting().dirty);
        JsonObject sent = HealthSteps.get("healthandsafety/MeetingGet/" + meeting().guid).getAsJsonObject();
        assertEquals("Three points of contact", sent.get("description").getAsString());
        // The attendee list is checked as text that contains the worker's guid, so neither its
        // order nor its layout matters.
        assertTrue(sent.get("userGuids").toString().contains(TestServer.WORKER_USER_GUID));

        RecyclerView list = activity.findViewById(R.id.list);
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(list, R.id.meetingSubjectNameTextView).contains("Ladder safety"));
        // The row shows its subject (it was laid out with no width).
        HealthSteps.waitFor(() -> list.getChildCount() > 0);
        assertTrue(list.getChildAt(0).findViewById(R.id.meetingSubjectNameTextView).getWidth() > 0);
    }

    @Test
    public void aMeetingWhosePlaceIsGoneIsListed() {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        OBMeeting gone = new OBMeeting();
        gone.guid = "3EE70000-0009-4000-8000-000000000009";
        gone.userGuid = PreferencesManager.UserGuid();
        gone.subject = "Yard walk";
        gone.dateTime = new Date();
        gone.placeGuid = "9A9A9A9A-0009-4000-8000-000000000009";
        // Saved to the local store only, without going through the server.
        MeetingClient.saveMeeting(gone);

        MeetingActivity activity = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(list, R.id.meetingSubjectNameTextView).contains("Yard walk"));
    }

    @Test
    public void leavingTheMeetingsJustAfterPullingThemDownOfflineDoesNotCrash() {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(MeetingActivity.class).setup(), R.id.swipeRefresh);
    }

    @Test
    public void aMeetingWithNoPlaceShowsNoPlaceColourOnARecycledRow() {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        AtomicBoolean places = new AtomicBoolean();
        // Places are synced first, so that the adapter can find the place the first meeting points
        // to.
        GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(result -> places.set(true));
        HealthSteps.waitFor(places::get);
        OBMeeting atHarbourFoods = new OBMeeting();
        atHarbourFoods.placeGuid = "C0C0C0C0-0003-4000-8000-000000000003";
        // The second meeting is blank, so it has no place guid; no listener is given.
        MeetingListRecyclerViewAdapter adapter = new MeetingListRecyclerViewAdapter(Arrays.asList(atHarbourFoods, new OBMeeting()), null);
        // A bare FrameLayout on the application context is enough to inflate a row of view type 0.
        MeetingListRecyclerViewAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        assertNotNull(row.mBackgroundImageView.getBackground());

        // The row scrolled off is bound again to the meeting with no place.
        adapter.onBindViewHolder(row, 1);
        assertNull(row.mBackgroundImageView.getBackground());
    }

    /**
     * Returns the first stored meeting with the subject used by the form test, or null while none
     * is saved.
     */
    private static OBMeeting meeting() {
        for (OBMeeting meeting : GeneralService.getInstance().getBoxStore().boxFor(OBMeeting.class).getAll()) {
            if ("Ladder safety".equals(meeting.subject)) {
                return meeting;
            }
        }
        return null;
    }
}
