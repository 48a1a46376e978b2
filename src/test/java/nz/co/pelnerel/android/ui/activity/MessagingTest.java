/*
 * Drives the messaging screen against the test server. A message is composed by picking a
 * recipient from the contacts list, moving on to the send form and sending, and tests then poll
 * the server's notification list for the recipient until the message appears. One test rebuilds
 * the activity between picking and sending, to show the picked recipient survives. Another posts a
 * reply as the recipient, opens a fresh inbox and the conversation, and waits for the server to
 * mark the reply read. shown() idles the main looper, so fragment changes are committed before the
 * current fragment is read.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.UUID;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.ui.adapter.ChatListAdapter;
import nz.co.pelnerel.android.ui.fragment.ChatFragment;
import nz.co.pelnerel.android.ui.fragment.MessagingSendFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Messaging: a message sent to a picked recipient, and their answer read in the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /**
     * Runs once for the class, before any test logs in.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Fragment transactions commit on the main looper, so it is idled first; the result is
     * whatever fragment is in the container at that moment.
     */
    private static Fragment shown(MessagingActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Returns the first notification of the user whose message equals the text exactly, or null if
     * none does; the server reply must hold a data array.
     */
    private static JsonObject serverMessage(String userGuid, String message) throws Exception {
        for (JsonElement element : HealthSteps.get("mobile/InternalNotificationListByUser/" + userGuid).getAsJsonObject().getAsJsonArray("data")) {
            if (message.equals(element.getAsJsonObject().get("message").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void recipientsPickedStayAfterTheScreenIsRecreated() throws Exception {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        ActivityController<MessagingActivity> controller = Robolectric.buildActivity(MessagingActivity.class).setup();
        MessagingActivity activity = controller.get();
        activity.findViewById(R.id.createNewMessageFAB).performClick();
        RecyclerView contacts = (RecyclerView) shown(activity).getView();
        // Picks the worker's row by the index of that name among the bound row titles.
        HealthSteps.row(contacts, HealthSteps.rowTexts(contacts, R.id.titleTextView).indexOf("Ari Worker")).performClick();
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.menu_next));
        // Commits the send form before the activity is rebuilt, so the recreate happens with the
        // form shown.
        shown(activity);

        controller.recreate();
        // After recreate, the controller hands back the new activity instance, whose restored
        // fragment is the send form.
        View form = ((MessagingSendFragment) shown(controller.get())).getView();
        ((EditText) form.findViewById(R.id.subjectEditText)).setText("Gate");
        ((EditText) form.findViewById(R.id.messageEditText)).setText("Gate code is 4711");
        form.findViewById(R.id.sendButton).performClick();
        // The poll cannot throw checked exceptions, so a failed server read is rethrown unchecked
        // and ends the test.
        HealthSteps.waitFor(() -> {
            try {
                return serverMessage(TestServer.WORKER_USER_GUID, "Gate code is 4711") != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void messageReachesTheRecipientAndTheirAnswerIsReadInTheChat() throws Exception {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        MessagingActivity activity = Robolectric.buildActivity(MessagingActivity.class).setup().get();
        activity.findViewById(R.id.createNewMessageFAB).performClick();
        RecyclerView contacts = (RecyclerView) shown(activity).getView();
        HealthSteps.row(contacts, HealthSteps.rowTexts(contacts, R.id.titleTextView).indexOf("Ari Worker")).performClick();
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.menu_next));

        View form = ((MessagingSendFragment) shown(activity)).getView();
        ((EditText) form.findViewById(R.id.subjectEditText)).setText("Roster");
        ((EditText) form.findViewById(R.id.messageEditText)).setText("Running late");
        form.findViewById(R.id.sendButton).performClick();
        HealthSteps.waitFor(() -> {
            try {
                return serverMessage(TestServer.WORKER_USER_GUID, "Running late") != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The server records the logged-in demo user as the sender.
        assertEquals(TestServer.DEMO_USER_GUID, serverMessage(TestServer.WORKER_USER_GUID, "Running late").get("fromGuid").getAsString());

        // The reply is built as the server stores a notification, from the worker back to the demo
        // user.
        JsonObject answer = new JsonObject();
        answer.addProperty("guid", UUID.randomUUID().toString());
        answer.addProperty("fromGuid", TestServer.WORKER_USER_GUID);
        answer.addProperty("fromFirstName", "Ari");
        answer.addProperty("fromLastName", "Worker");
        answer.addProperty("toGuid", TestServer.DEMO_USER_GUID);
        answer.addProperty("subject", "RE:Roster");
        answer.addProperty("message", "No worries");
        answer.addProperty("notificationStatus", 1);
        answer.addProperty("notificationType", 1);
        // Dated 60000 ms ahead of now, so the reply is later than the message just sent.
        answer.addProperty("createdDate", DateTimeUtility.getServerDataFormat().format(new Date(System.currentTimeMillis() + 60000)));
        MapSteps.post("mobile/InternalNotificationSend", answer.toString());

        // A fresh activity loads the inbox again, which now includes the reply posted to the
        // server.
        MessagingActivity inbox = Robolectric.buildActivity(MessagingActivity.class).setup().get();
        RecyclerView conversations = inbox.findViewById(R.id.list);
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(conversations, R.id.subjectTextView).contains("RE:Roster"));
        HealthSteps.row(conversations, HealthSteps.rowTexts(conversations, R.id.subjectTextView).indexOf("RE:Roster")).performClick();
        assertTrue(shown(inbox) instanceof ChatFragment);
        RecyclerView chat = shown(inbox).getView().findViewById(R.id.chatList);
        // Exactly one copy of the sent message appears in the chat.
        assertEquals(1, ((ChatListAdapter) chat.getAdapter()).getMessagesList().stream().filter(sent -> "Running late".equals(sent.message)).count());
        // Opening the conversation changes the reply's notificationStatus on the server from the 1
        // it was posted with to 2.
        HealthSteps.waitFor(() -> {
            try {
                return serverMessage(TestServer.DEMO_USER_GUID, "No worries").get("notificationStatus").getAsInt() == 2;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void leavingTheMessagesJustAfterPullingThemDownOfflineDoesNotCrash() {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        // Uses the screen's own swipe-to-refresh view for the pull-down.
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(MessagingActivity.class).setup(), R.id.swipeRefresh);
    }
}
