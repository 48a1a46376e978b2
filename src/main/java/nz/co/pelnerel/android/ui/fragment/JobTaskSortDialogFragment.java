/*
 * Shows a modal sort picker for job task lists, using the sortJobTaskType and sortJobTaskDirection
 * settings. onCreateDialog pre-checks a field button and a direction button from the stored
 * settings. OK calls saveSorting, which writes the checked labels into freshly loaded settings and
 * maps two of the labels to enum names. If anything changed, it saves and posts a JobListEvent.
 * Both cancel buttons dismiss without saving. The radio group fields are assigned in
 * onCreateDialog, so saveSorting can only run after the dialog has been built.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.Enum.TIJobSortEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.eventBus.JobListEvent;

import org.greenrobot.eventbus.EventBus;

public class JobTaskSortDialogFragment extends DialogFragment {
    public final static String TAG = "JobTaskSortDialogFragment";

    private RadioGroup mRadioGroupSortType;
    private RadioGroup mRadioGroupSortDirection;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_job_task_sort, null);

        // The group ids carry a jobSort_ prefix, but they are looked up in this dialog's own
        // inflated view.
        mRadioGroupSortType = (RadioGroup) view.findViewById(R.id.jobSort_radGrpSortType);
        mRadioGroupSortDirection = (RadioGroup) view.findViewById(R.id.jobSort_radGrpSortDirection);

        RadioButton radioButton;
        PreferencesManager.Settings storedSettings = PreferencesManager.Load(getContext());

        // The stored value is matched against each enum name, ignoring case. The name, number and
        // reference buttons use jobTaskSort_ ids and the others use jobSort_ ids. A stored value
        // that matches none of them checks no field button.
        if (storedSettings.sortJobTaskType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_START_DATE.getName())) {
            radioButton = view.findViewById(R.id.jobSort_radStartDate);
        } else if (storedSettings.sortJobTaskType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_FINISH_DATE.getName())) {
            radioButton = view.findViewById(R.id.jobSort_radFinishDate);
        } else if (storedSettings.sortJobTaskType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_JOB_STATUS.getName())) {
            radioButton = view.findViewById(R.id.jobSort_radJobStatus);
        } else if (storedSettings.sortJobTaskType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_JOB_NAME.getName())) {
            radioButton = view.findViewById(R.id.jobTaskSort_radJobName);
        } else if (storedSettings.sortJobTaskType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_JOB_NUMBER.getName())) {
            radioButton = view.findViewById(R.id.jobTaskSort_radJobNumber);
        } else if (storedSettings.sortJobTaskType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_JOB_REFERENCE.getName())) {
            radioButton = view.findViewById(R.id.jobTaskSort_radJobReference);
        } else {
            radioButton = null;
        }
        if (radioButton != null) {
            radioButton.setChecked(true);
        }

        // Direction uses a case-sensitive match, so a stored value of "descending" checks neither
        // button. The label is stored as written, so it must read exactly Ascending or Descending
        // to be restored.
        if (storedSettings.sortJobTaskDirection.equals("Ascending")) {
            radioButton = view.findViewById(R.id.jobSort_radAscending);
        } else if (storedSettings.sortJobTaskDirection.equals("Descending")) {
            radioButton = view.findViewById(R.id.jobSort_radDescending);
        } else {
            radioButton = null;
        }
        if (radioButton != null) {
            radioButton.setChecked(true);
        }

        Button okButton = (Button) view.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving comes before dismiss so the settings are written while the fragment is
                // still attached and getContext() is available.
                saveSorting();
                dismiss();
            }
        });

        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button customCancelButton = (Button) view.findViewById(R.id.dialog_header_cancel_button);
        customCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        builder.setView(view);
        return builder.create();
    }

    public void saveSorting() {
        boolean isSettingsChanged = false;
        // Loading the full Settings and changing only the two task sort fields keeps every other
        // preference as it was when saved back.
        PreferencesManager.Settings newSettings = PreferencesManager.Load(getContext());

        //job type sort
        int radioButtonId = mRadioGroupSortType.getCheckedRadioButtonId();
        // With nothing checked, the id is -1 and findViewById returns null, so the field is left
        // unchanged.
        RadioButton selectionRadioButton = mRadioGroupSortType.findViewById(radioButtonId);
        if (selectionRadioButton != null) {
            String selectionText = (String) selectionRadioButton.getText();
            // The comparison uses the raw label, before the mapping below. For Job Number or Job
            // Reference, if the enum name differs from the label, pressing OK counts as a change
            // even when the same button stays checked.
            if (!newSettings.sortJobTaskType.equals(selectionText)) {
                // The labels Job Number and Job Reference, matched ignoring case, are stored as
                // their enum names so that the enum match in onCreateDialog finds them. Any other
                // label is stored as written.
                if (selectionText.equalsIgnoreCase("Job Number")) {
                    selectionText = TIJobSortEnum.JOB_SORT_JOB_NUMBER.getName();
                } else if (selectionText.equalsIgnoreCase("Job Reference")) {
                    selectionText = TIJobSortEnum.JOB_SORT_JOB_REFERENCE.getName();
                }

                newSettings.sortJobTaskType = selectionText;
                isSettingsChanged = true;
            }
        }

        //job sort direction
        radioButtonId = mRadioGroupSortDirection.getCheckedRadioButtonId();
        selectionRadioButton = mRadioGroupSortDirection.findViewById(radioButtonId);
        if (selectionRadioButton != null) {
            String selectionText = (String) selectionRadioButton.getText();
            // Direction labels are compared and stored as they are, with no mapping.
            if (!newSettings.sortJobTaskDirection.equals(selectionText)) {
                newSettings.sortJobTaskDirection = selectionText;
                isSettingsChanged = true;
            }
        }

        // Saving and posting happen only when a field differs, so pressing OK without a change
        // sends no JobListEvent.
        if (isSettingsChanged) {
            PreferencesManager.Save(getContext(), newSettings);
            EventBus.getDefault().post(new JobListEvent());
        }
    }

    /**
     * Close the dialog window
     *
     * @param view
     */
    public void close(View view) {
        // Dismisses without saving, the same as the cancel buttons.
        dismiss();
    }
}
