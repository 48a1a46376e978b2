/*
 * Loads a job and an optional job task from GUID strings in the arguments, then builds a
 * full-screen alert dialog whose title depends on whether a task was found. The dialog offers a
 * spinner of job time type options from the job client. Confirm rejects spinner position 0 with a
 * toast; otherwise it hands the selected Option to the listener and dismisses, and cancel only
 * dismisses. The listener must be supplied through setListener before confirm is pressed, because
 * the confirm handler calls it directly.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;

/**
 * A {@link DialogFragment} subclass that asks for confirmation to pause a job / job task as well as for a reason.
 * <p>
 * Use the {@link JobPauseConfirmationDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */

public class JobPauseConfirmationDialogFragment extends DialogFragment {

    /**
     * The key strings only need to match between newInstance and onCreate.
     */
    private static final String ARG_JOB_GUID_PARAM = "ARG_JOB_PARAM";
    private static final String ARG_JOB_TASK_GUID_PARAM = "ARG_JOB_TASK_PARAM";

    public static final String TAG = JobPauseConfirmationDialogFragment.class.getSimpleName();

    private Context mContext;
    private Spinner mReasonSpinner;
    private OnSelectDialogFragmentInteractionListener mListener;

    private Option mJobTimeTypeOption;

    private RMJob mJob;
    private RMJobTask mJobTask;

    public JobPauseConfirmationDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Either GUID may be null or empty; onCreate skips the lookup for an empty one.
     */
    public static JobPauseConfirmationDialogFragment newInstance(String jobGuid, String jobTaskGuid) {
        JobPauseConfirmationDialogFragment fragment = new JobPauseConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JOB_GUID_PARAM, jobGuid);
        args.putString(ARG_JOB_TASK_GUID_PARAM, jobTaskGuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jobGuid = getArguments().getString(ARG_JOB_GUID_PARAM);
            String jobTaskGuid = getArguments().getString(ARG_JOB_TASK_GUID_PARAM);

            if (!TextUtils.isEmpty(jobGuid)) {
                mJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobGuid);
            }

            if (!TextUtils.isEmpty(jobTaskGuid)) {
                mJobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(jobTaskGuid);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogFullScreen);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_job_pause_confirmation_dialog, null);

        mContext = this.getContext();

        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_titleTextView);
        // A task GUID that finds no task leaves mJobTask null, so the dialog shows the job
        // wording.
        if (mJobTask == null) {
            titleTextView.setText(R.string.confirmation_pause_job);
        } else {
            titleTextView.setText(R.string.confirmation_pause_job_task);
        }

        mReasonSpinner = (Spinner) view.findViewById(R.id.pauseReasonSpinner);

        List<Option> optionList = GeneralService.getInstance().getJobClient().getJobTimeTypeListOption();

        // ArrayAdapter shows each Option using its toString.
        ArrayAdapter<Option> adapter = new ArrayAdapter<Option>(mContext, R.layout.spinner_item, optionList);

        mReasonSpinner.setAdapter(adapter);

        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(getNegativeClickListener());

        Button confirmButton = (Button) view.findViewById(R.id.okButton);
        confirmButton.setOnClickListener(getPositiveClickListener());

        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The shared custom setup is applied after the dialog is created and before it is
        // returned.
        TIAlertDialogUtility.customSetup(dialog);
        return dialog;
    }

    public View.OnClickListener getNegativeClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
    }

    public View.OnClickListener getPositiveClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Position 0 counts as no choice, so the first option acts as a placeholder; with
                // options [placeholder, A, B], choosing B (position 2) passes B on.
                if (mReasonSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getContext(), "Please select a reason", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The cast holds because the adapter holds only Option items.
                Option option = (Option) mReasonSpinner.getSelectedItem();

                // The listener receives the choice before the dialog is dismissed.
                mListener.selectDialogConfirmation(option);

                dismiss();
            }
        };
    }

    public void setListener(OnSelectDialogFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     * Implemented by the caller to receive the pause reason chosen on confirm.
     */
    public interface OnSelectDialogFragmentInteractionListener {
        void selectDialogConfirmation(Option option);
    }
}
