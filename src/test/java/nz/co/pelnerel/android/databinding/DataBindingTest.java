/*
 * Checks that data-bound layouts show their model and feed edits back. A job is shown through its
 * contact fragment, and an edit in a bound field is read back from the binding's job. An
 * activity's cancel button is clicked through its bound view. Chat rows are laid out so the
 * binding for each message kind can be inspected.
 */
package nz.co.pelnerel.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.InternalNotification;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.ui.activity.DrawOnPictureActivity;
import nz.co.pelnerel.android.ui.adapter.ChatListAdapter;
import nz.co.pelnerel.android.ui.fragment.JobContactInfoFragment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void jobContactInfoShowsTheJobInItsHeaderAndWritesEditsBack() {
        RMJob job = new RMJob("Fence repair", "JOB-1");
        job.realmSet$status("Open");
        job.realmSet$contactName("Ann Lee");
        job.realmSet$email("ann@example.com");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, JobContactInfoFragment.newInstance(job)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The job is taken from the binding on the root scroll view, so the check reads what the
        // layout actually holds.
        RMJob shownJob = ((FragmentJobContactInfoBinding) androidx.databinding.DataBindingUtil
                .getBinding(activity.findViewById(R.id.scrollView))).getJob();

        assertEquals("Fence repair", ((TextView) activity.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("Open", ((TextView) activity.findViewById(R.id.statusTextView)).getText().toString());
        EditText emailEditText = activity.findViewById(R.id.emailEditText);
        assertEquals("ann@example.com", emailEditText.getText().toString());

        emailEditText.setText("ann.lee@example.com");
        // Typing into the field updates the bound job, so the binding writes back as well as
        // reading.
        assertEquals("ann.lee@example.com", shownJob.realmGet$email());
    }

    @Test
    public void drawOnPictureActivityIsBoundThroughSetContentView() {
        DrawOnPictureActivity activity = Robolectric.buildActivity(DrawOnPictureActivity.class).setup().get();

        // Cancel is expected to finish the activity, which shows the click handler reached the
        // bound button.
        activity.findViewById(R.id.cancelButton).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void chatRowsAreBoundPerMessageKind() {
        InternalNotification mine = new InternalNotification();
        mine.message = "On my way";
        // The test expects type 2 to get the own-message row and type 1 the other-person row.
        mine.notificationType = 2;
        InternalNotification theirs = new InternalNotification();
        theirs.subject = "Gate code";
        theirs.message = "4512";
        theirs.fromFirstName = "Bob";
        theirs.fromLastName = "Hart";
        theirs.notificationType = 1;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ChatListAdapter(activity, Arrays.asList(mine, theirs)));
        activity.setContentView(list);
        // Measuring with unspecified size and then laying out 480 by 800 makes both rows exist as
        // children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        ListviewChatMessageMyselfBinding myRow = androidx.databinding.DataBindingUtil.getBinding(list.getChildAt(0));
        ListviewChatMessageOtherBinding otherRow = androidx.databinding.DataBindingUtil.getBinding(list.getChildAt(1));
        assertEquals("On my way", myRow.textMessageBody.getText().toString());
        // The other person's row shows the subject and message on two lines, the full name, and
        // the first letter of the first name in the profile view.
        assertEquals("Gate code\n4512", otherRow.textMessageBody.getText().toString());
        assertEquals("Bob Hart", otherRow.textMessageName.getText().toString());
        assertEquals("B", otherRow.imageMessageProfile.getText().toString());
    }
}
