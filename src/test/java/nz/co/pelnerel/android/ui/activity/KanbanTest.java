/*
 * Drives KanbanActivity through a card's whole life using only its buttons and dialogs: adding,
 * moving to the next stage, editing and deleting. After each step the test checks the local lists
 * kept by the shared KanbanClient, and after each sync it checks the server's copy. Every helper
 * goes through the GeneralService singleton. The server is started, and each test logged in, by
 * the steps JobsTest provides. A change reaches the server only after sync() has run, so
 * serverCard() can find the card only after a sync.
 */
package nz.co.pelnerel.android.ui.activity;

import static nz.co.pelnerel.android.ui.activity.JobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.KanbanClient;
import nz.co.pelnerel.android.backend.data.model.Kanban;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Kanban board: a card added in the add dialog is stored, shown in its column and sent to the
 * replacement server; deleting it sends the deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class KanbanTest {

    @BeforeClass
    public static void startServer() {
        // Starts the shared test server once for the whole class, through the same step the jobs
        // tests use.
        JobsTest.startServer();
    }

    @Before
    public void setUp() {
        // Logs in before each test, so the activity and the KanbanClient act for the logged-in
        // user.
        JobsTest.logIn();
    }

    private static KanbanClient kanban() {
        return GeneralService.getInstance().getKanbanClient();
    }

    /**
     * Fetches the demo user's cards from the server synchronously with blockingFirst and returns
     * the first one whose name matches exactly. It returns null when none matches, so a caller
     * that reads a field from the result fails with a NullPointerException.
     */
    private static Kanban serverCard(String name) {
        for (Kanban card : GeneralService.getInstance().getPelnerelRestService().kanbanListByUser(TestServer.DEMO_USER_GUID).blockingFirst()) {
            if (name.equals(card.getName())) {
                return card;
            }
        }
        return null;
    }

    private static void sync() {
        // The callback's result is ignored: the sync only has to finish, whether or not it
        // succeeds.
        AtomicBoolean done = new AtomicBoolean();
        kanban().syncWithServer(result -> done.set(true));
        waitFor(done::get);
    }

    private static DialogFragment dialog(KanbanActivity activity, String tag) {
        // Idles the main looper first, so the pending fragment transaction that shows the dialog
        // is committed before the tag lookup. Without it the lookup returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void anAddedCardIsShownInItsColumnMovedEditedSentAndDeleted() {
        KanbanActivity activity = Robolectric.setupActivity(KanbanActivity.class);
        activity.findViewById(R.id.addTaskButton).performClick();
        DialogFragment add = dialog(activity, "Kanban Add fragment");
        ((EditText) add.getView().findViewById(R.id.nameEditText)).setText("Fix trailer lights");
        ((Spinner) add.getView().findViewById(R.id.prioritySpinner)).setSelection(2);
        add.getView().findViewById(R.id.addButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Kanban> pending = kanban().getKanbanList("Pending");
        assertEquals(1, pending.size());
        assertEquals("High", pending.get(0).getPriority());
        // Advances the main looper's clock by 100 ms, so work posted with a delay runs before the
        // column's rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives its first page,
        // which is the column the new card should appear in.
        RecyclerView column = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")
                .getView().findViewById(R.id.list);
        assertEquals(1, column.getChildCount());

        // Opening the card and pressing next stage moves it from "Pending" to "In Progress", where
        // the next line looks it up.
        activity.onClick(pending.get(0));
        dialog(activity, "Kanban Show fragment").getView().findViewById(R.id.nextStageButton).performClick();
        activity.onClick(kanban().getKanbanList("In Progress").get(0));
        DialogFragment edit = dialog(activity, "Kanban Show fragment");
        ((EditText) edit.getView().findViewById(R.id.nameEditText)).setText("Fix trailer lights and indicators");
        // The show dialog's add button saves the renamed card, so the local copy carries the new
        // name before any sync.
        edit.getView().findViewById(R.id.addButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fix trailer lights and indicators", kanban().getKanbanList("In Progress").get(0).getName());
        // Only after this sync does the server hold both the new name and the new status.
        sync();
        assertEquals("In Progress", serverCard("Fix trailer lights and indicators").getStatus());

        activity.onClick(kanban().getKanbanList("In Progress").get(0));
        // Deleting removes the card from the local list, but the server keeps it flagged as
        // deleted, which is why serverCard() still finds it below.
        dialog(activity, "Kanban Show fragment").getView().findViewById(R.id.deleteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kanban().getKanbanList("In Progress").isEmpty());
        sync();
        assertTrue(serverCard("Fix trailer lights and indicators").isDeleted());
    }
}
