/*
 * Collects a rejection note for a job passed in as a Serializable argument, in a no-title dialog
 * placed 50dp from the top of the screen at full width. Save stays disabled until the text first
 * changes. On save with non-empty text it marks the job declined, sets confirmStatus to 3, appends
 * the prefixed note to any existing notes, saves through the job client, hides the keyboard and
 * dismisses, and it finishes the host activity when setFinishActivity(true) was called. The
 * keyboard is forced open on resume and hidden on close and on stop.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public class JobNoteDialogFragment extends DialogFragment {

    public static final String TAG = JobNoteDialogFragment.class.getSimpleName();

    private static final String ARG_JOB_KEY = "job_key";

    /**
     * When set through setFinishActivity, a successful save also finishes the host activity; it
     * defaults to false.
     */
    private boolean finishActivity = false;

    TextView txtNoteTextView;
    Button btnSave;
    Button btnClose;

    /**
     * Put before the user's text: typing "No access" stores "Reject reason: No access".
     */
    private String Prefix = "Reject reason: ";

    private RMJob mJob = null;

    public JobNoteDialogFragment() {
    }

    public static JobNoteDialogFragment newInstance(RMJob job) {
        JobNoteDialogFragment fragment = new JobNoteDialogFragment();
        Bundle args = new Bundle();
        // The job travels as a Serializable argument and is read back under the same key in
        // onCreate.
        args.putSerializable(ARG_JOB_KEY, job);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mJob = (RMJob) getArguments().get(ARG_JOB_KEY);
        }
        // STYLE_NO_TITLE removes the dialog title, and theme 0 keeps the default theme for that
        // style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_job_note, container, false);

        // Place the dialog near the top of the screen
        Window window = getDialog().getWindow();
        // Gravity TOP makes params.y below an offset from the top of the screen.
        window.setGravity(Gravity.TOP);

        // Converts 50dp to pixels; at a display density of 2.0 this gives 100.
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getActivity().getResources().getDisplayMetrics());

        WindowManager.LayoutParams params = window.getAttributes();
        params.y = pixel;

        // The field is typed as TextView, but the layout view is cast to AutoCompleteTextView.
        txtNoteTextView = (AutoCompleteTextView) view.findViewById(R.id.jobNote_txtNote);

        btnSave = (Button)view.findViewById(R.id.jobNote_btnSave);
        // Disabled until the text watcher sees a first change.
        btnSave.setEnabled(false);
        btnSave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Log.d(TAG, "btnSave_Click()");
                // TextUtils.isEmpty only rejects zero length, so a note of spaces is accepted;
                // with empty text the click does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(txtNoteTextView.getText().toString())) {
                    mJob.realmSet$confirmStatus(3);
                    mJob.realmSet$status(TIJobStatusEnum.JOB_STATUS_DECLINED.getName());
                    String note = Prefix + txtNoteTextView.getText().toString();
                    // Existing notes are kept and the new note is added after one space; notes
                    // "Late" become "Late Reject reason: No access".
                    mJob.realmSet$notes(TextUtils.isEmpty(mJob.realmGet$notes()) ? note : mJob.realmGet$notes() + " " + note);
                    GeneralService.getInstance().getJobClient().saveJob(mJob, true, null);
                    closeKeyboard(getActivity(), txtNoteTextView.getWindowToken());
                    dismiss();
                    // The activity is finished only after dismissing, and only if the flag is set
                    // and the fragment still has an activity.
                    if (finishActivity && getActivity() != null)
                        getActivity().finish();
                }
            }
        });

        txtNoteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is enabled on the first change and never disabled again; if the text is
                // cleared, the empty check in the save handler stops the save.
                if(!btnSave.isEnabled())
                    btnSave.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnClose = (Button)view.findViewById(R.id.jobNote_btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Log.d(TAG, "btnClose_Click()");
                // Close hides the keyboard and dismisses without changing or saving the job.
                closeKeyboard(getActivity(), txtNoteTextView.getWindowToken());
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG,"onResume()");

        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Forces the soft keyboard to show each time the dialog resumes.
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hide virtual keyboard
        closeKeyboard(getActivity(), txtNoteTextView.getWindowToken());
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The size is set in onStart, once the dialog window exists, so the dialog fills the
            // screen width.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Hides any soft keyboard attached to the given window token; flags 0 hide it however it was
     * shown.
     */
    public static void closeKeyboard(Context context, IBinder windowToken) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * This only has an effect if it is called before Save is pressed.
     */
    public void setFinishActivity(boolean finishActivity) {
        this.finishActivity = finishActivity;
    }
}
