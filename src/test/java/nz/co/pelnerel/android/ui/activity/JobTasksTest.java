/*
 * Robolectric tests of JobTaskActivity that reuse JobsTest's server start, login, sync, polling
 * and post helpers. Tasks are seeded on the server through addServerTask and pulled down by sync.
 * They are then listed, searched, opened, created and saved on the task screens. serverTask reads
 * the job back through the REST service to check what was uploaded. Each test starts a fresh
 * activity after a fresh login.
 */
package nz.co.pelnerel.android.ui.activity;

import static nz.co.pelnerel.android.ui.activity.JobsTest.addServerJob;
import static nz.co.pelnerel.android.ui.activity.JobsTest.jobs;
import static nz.co.pelnerel.android.ui.activity.JobsTest.post;
import static nz.co.pelnerel.android.ui.activity.JobsTest.sync;
import static nz.co.pelnerel.android.ui.activity.JobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.fragment.JobTaskViewFragment;
import nz.co.pelnerel.android.ui.fragment.JobTasksFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job tasks: the tasks of the account's jobs, synced from the replacement server, listed, searched
 * and edited on the task screens.
 */
@RunWith(RobolectricTestRunner.class)
public class JobTasksTest {

    @BeforeClass
    public static void startServer() {
        // Delegates to JobsTest so the spinner property and server start match that class.
        JobsTest.startServer();
    }

    @Before
    public void setUp() {
        JobsTest.logIn();
    }

    /**
     * Builds a pending task for the given job and the demo user with duration 3600 and 0 percent
     * complete, then posts it. It returns the generated guid so a test can find the task again
     * locally and on the server.
     */
    private static String addServerTask(String jobGuid, String name) {
        JsonObject task = new JsonObject();
        String guid = UUID.randomUUID().toString();
        task.addProperty("guid", guid);
        task.addProperty("jobGuid", jobGuid);
        task.addProperty("name", name);
        task.addProperty("status", "Pending");
        task.addProperty("userGuid", TestServer.DEMO_USER_GUID);
        // The server takes dates as yyyyMMddHHmmss; Locale.US keeps the digits ASCII whatever the
        // default locale is.
        task.addProperty("startDate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        task.addProperty("duration", 3600);
        task.addProperty("percentComplete", 0);
        post("job/JobTaskAdd", task);
        return guid;
    }

    private static JsonObject serverTask(String jobGuid, String guid) {
        // Blocks on the REST call for the whole job and walks its "tasks" array for the guid; it
        // returns null when no task matches.
        for (com.google.gson.JsonElement task : GeneralService.getInstance().getPelnerelRestService().jobGet(jobGuid).blockingFirst().getAsJsonArray("tasks")) {
            if (guid.equals(task.getAsJsonObject().get("guid").getAsString())) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void tasksAreListedSearchedAndAnEditedTaskIsSent() {
        String jobGuid = addServerJob("J-900", "In Progress", "Normal");
        addServerTask(jobGuid, "Unload pallets");
        // Only the second task's guid is kept, because that is the one searched for and edited.
        String load = addServerTask(jobGuid, "Load trailer");
        sync();

        JobTaskActivity activity = Robolectric.setupActivity(JobTaskActivity.class);
        // Drains the looper so the list fragment is attached in parentContainer before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        JobTasksFragment tasks = (JobTasksFragment) activity.getSupportFragmentManager().findFragmentById(R.id.parentContainer);
        RecyclerView list = activity.findViewById(R.id.taskListView);
        // At least two rather than exactly two, because the shared server can hold tasks from
        // other tests.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // Searching the exact name narrows the list to the one task.
        tasks.loadListWithSearch("Load trailer");
        assertEquals(1, list.getAdapter().getItemCount());

        RecyclerView.Adapter adapter = list.getAdapter();
        // A view holder is created and bound by hand instead of laying out the RecyclerView;
        // clicking its itemView opens the task.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(screen instanceof JobTaskViewFragment);
        ((EditText) screen.getView().findViewById(R.id.percentageEditText)).setText("50");
        screen.getView().findViewById(R.id.saveButton).performClick();

        waitFor(() -> jobs().getJobTaskFromJobTaskGuid(load).realmGet$percentComplete() == 50);
        // The local save alone does not reach the server; this sync uploads it before the server
        // copy is read.
        sync();
        assertEquals(50, serverTask(jobGuid, load).get("percentComplete").getAsInt());
    }

    @Test
    public void aNewTaskShowsItsResourceTypeByNameAndOffersTheServersTypes() {
        sync();
        // Waits until the synced resource type list holds exactly two entries.
        waitFor(() -> jobs().getJobResourceTypeList().size() == 2);
        JobTaskActivity activity = Robolectric.setupActivity(JobTaskActivity.class);
        activity.findViewById(R.id.newTaskButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner types = activity.findViewById(R.id.resourceTypeSpinner);
        // The adapter's view for the selected position gives the text the spinner shows; a new
        // task starts on the "-- None --" entry.
        TextView shown = (TextView) types.getAdapter().getView(types.getSelectedItemPosition(), null, types);
        assertEquals("-- None --", shown.getText().toString());
        // Three entries are the "-- None --" entry plus the two server types; item 1 is the first
        // server type.
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("Forklift", types.getAdapter().getItem(1).toString());
    }

    @Test
    public void aTaskMadeFromTheTaskListInProgressIsSavedWithItsTimeToThePickedJob() {
        String jobGuid = addServerJob("J-950", "In Progress", "Normal");
        sync();
        JobTaskActivity activity = Robolectric.setupActivity(JobTaskActivity.class);
        activity.findViewById(R.id.newTaskButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        // The job field opens a search dialog; the row text is the reference followed by the name
        // in brackets, and addServerJob sets both to "J-950".
        form.findViewById(R.id.jobEditText).performClick();
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.searchEditText)).setText("J-950");
        Steps.clickText(search, "J-950 (J-950)");
        ((EditText) form.findViewById(R.id.taskNameAutoCompleteTextView)).setText("Check the ducts");
        ((EditText) form.findViewById(R.id.dateEditText)).setText(DateTimeUtility.getDisplayDateFormat().format(new Date()));
        ((EditText) form.findViewById(R.id.durationEditText)).setText("1h");
        ((Spinner) form.findViewById(R.id.statusSpinner)).setSelection(2);
        // Drained before save so the spinner and text changes reach the form, and drained after so
        // the save runs.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        sync();
        JsonObject job = GeneralService.getInstance().getPelnerelRestService().jobGet(jobGuid).blockingFirst();
        // The job has no other tasks, so the new task is element 0.
        JsonObject task = job.getAsJsonArray("tasks").get(0).getAsJsonObject();
        assertEquals("Check the ducts", task.get("name").getAsString());
        assertEquals("In Progress", task.get("status").getAsString());
        // Saving an in-progress task also adds a time entry to the job, checked by its time type
        // guid.
        assertEquals("7EFF3180-EBE1-4741-B7B0-A7417695DE72", job.getAsJsonArray("time").get(0).getAsJsonObject().get("timeTypeGuid").getAsString());
    }

    @Test
    public void leavingTheTasksJustAfterPullingThemDownOfflineDoesNotCrash() {
        // The offline pull-down is made on swipeRefresh, and the activity is left straight after
        // it.
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(JobTaskActivity.class).setup(), R.id.swipeRefresh);
    }
}
