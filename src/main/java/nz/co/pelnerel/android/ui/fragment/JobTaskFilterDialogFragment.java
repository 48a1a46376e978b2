/*
 * Shows a modal filter that chooses which job task statuses are shown. When the dialog is built,
 * six checkboxes are set from the stored PreferencesManager flags. OK copies their states back
 * into freshly loaded settings, saves them and posts a JobListEvent. Both cancel buttons dismiss
 * without writing anything. The checkbox fields are assigned in onCreateDialog and read by
 * saveFilter, so saveFilter must only run after the dialog has been created.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.eventBus.JobListEvent;

import org.greenrobot.eventbus.EventBus;

public class JobTaskFilterDialogFragment extends DialogFragment {
    public final static String TAG = "JobTaskFilterDialogFragment";

    /**
     * There is one checkbox per stored isShow flag. onCreateDialog and saveFilter pair each
     * checkbox with the flag of the same status.
     */
    private CheckBox pendingCheckBox;
    private CheckBox onHoldCheckBox;
    private CheckBox pausedCheckBox;
    private CheckBox inProgressCheckBox;
    private CheckBox completeCheckBox;
    private CheckBox assignedCheckBox;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // running on UI thread
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_job_task_filter, null);

        //create references to checkboxes and set each one from the stored settings
        PreferencesManager.Settings storedSettings = PreferencesManager.Load(getActivity().getApplicationContext());
        pendingCheckBox = view.findViewById(R.id.pendingCheckBox);
        pendingCheckBox.setChecked(storedSettings.isShowPendingJobTasks);

        onHoldCheckBox = view.findViewById(R.id.onHoldCheckbox);
        onHoldCheckBox.setChecked(storedSettings.isShowOnHoldJobTasks);

        pausedCheckBox = view.findViewById(R.id.pausedCheckbox);
        pausedCheckBox.setChecked(storedSettings.isShowPausedJobTasks);

        inProgressCheckBox = view.findViewById(R.id.inProgressCheckBox);
        inProgressCheckBox.setChecked(storedSettings.isShowInProgressJobTasks);

        completeCheckBox = view.findViewById(R.id.completeCheckBox);
        completeCheckBox.setChecked(storedSettings.isShowCompleteJobTasks);

        assignedCheckBox = view.findViewById(R.id.assignedCheckBox);
        assignedCheckBox.setChecked(storedSettings.isShowAssignedJobTasks);

        Button okButton = view.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is saved before dismiss so that getActivity() still returns the host
                // activity saveFilter needs.
                saveFilter();
                dismiss();
            }
        });

        Button cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button customCancel = view.findViewById(R.id.dialog_header_cancel_button);
        customCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        builder.setView(view);

        return builder.create();
    }

    public void saveFilter() {
        // A fresh load keeps every setting other than the six filter flags unchanged when the
        // object is saved back.
        PreferencesManager.Settings settings = PreferencesManager.Load(getActivity().getApplicationContext());

        // Each flag is assigned only when it differs from its checkbox, which gives the same
        // result as copying every checkbox state. For example, a stored true with an unticked box
        // becomes false.
        if (settings.isShowPendingJobTasks != pendingCheckBox.isChecked()) {
            settings.isShowPendingJobTasks = pendingCheckBox.isChecked();
        }
        if (settings.isShowOnHoldJobTasks != onHoldCheckBox.isChecked()) {
            settings.isShowOnHoldJobTasks = onHoldCheckBox.isChecked();
        }
        if (settings.isShowPausedJobTasks != pausedCheckBox.isChecked()) {
            settings.isShowPausedJobTasks = pausedCheckBox.isChecked();
        }
        if (settings.isShowInProgressJobTasks != inProgressCheckBox.isChecked()) {
            settings.isShowInProgressJobTasks = inProgressCheckBox.isChecked();
        }
        if (settings.isShowCompleteJobTasks != completeCheckBox.isChecked()) {
            settings.isShowCompleteJobTasks = completeCheckBox.isChecked();
        }
        if (settings.isShowAssignedJobTasks != assignedCheckBox.isChecked()) {
            settings.isShowAssignedJobTasks = assignedCheckBox.isChecked();
        }
        // The save and the JobListEvent post run on every OK press, even when no flag changed, so
        // the job list is told to refresh each time.
        PreferencesManager.Save(getActivity().getApplicationContext(), settings);
        EventBus.getDefault().post(new JobListEvent());
    }

    /**
     * Close the dialog box
     *
     * @param view
     */
    public void close(View view) {
        // Dismisses without saving, the same as the cancel buttons.
        dismiss();
    }
}
