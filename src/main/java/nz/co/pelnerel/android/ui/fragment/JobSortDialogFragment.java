/*
 * Shows a modal sort picker for the job list. onCreateDialog inflates two radio groups, one for
 * the sort field and one for the direction, and pre-checks them from the stored PreferencesManager
 * settings. OK calls saveSorting, which reads the checked buttons back into a freshly loaded
 * Settings object; if anything changed it saves the settings and posts a JobListEvent so
 * subscribers can re-sort. Both cancel buttons only dismiss. The two radio group fields are
 * assigned in onCreateDialog, so saveSorting can only run after the dialog has been built.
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

public class JobSortDialogFragment extends DialogFragment {
    private static final String TAG = "JobSortDialogFragment";

    /**
     * Kept as fields so saveSorting can read the user's choices from the view built in
     * onCreateDialog; they are null until then.
     */
    private RadioGroup mRadioGroupSortType;
    private RadioGroup mRadioGroupSortDirection;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // running on UI thread
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // With a null root, the layout's root layout_ attributes are not applied; the view goes to
        // the dialog builder rather than into a parent.
        View view = inflater.inflate(R.layout.dialog_job_sort, null);

        mRadioGroupSortType = (RadioGroup) view.findViewById(R.id.jobSort_radGrpSortType);
        mRadioGroupSortDirection = (RadioGroup) view.findViewById(R.id.jobSort_radGrpSortDirection);

        RadioButton radioButton;
        PreferencesManager.Settings storedSettings = PreferencesManager.Load(getContext());

        // The stored field name is matched against each enum name, ignoring case, and the first
        // match picks the button to check. A stored value that matches none of them leaves every
        // field button unchecked.
        if (storedSettings.sortJobType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_JOB_DISTANCE.getName())) {
            radioButton = view.findViewById(R.id.jobSort_radDistance);
        } else if (storedSettings.sortJobType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_START_DATE.getName())) {
            radioButton = view.findViewById(R.id.jobSort_radDateDue);
        } else if (storedSettings.sortJobType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_JOB_STATUS.getName())) {
            radioButton = view.findViewById(R.id.jobSort_radJobStatus);
        } else if (storedSettings.sortJobType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_JOB_TYPE.getName())) {
            radioButton = view.findViewById(R.id.jobSort_radJobType);
        } else if (storedSettings.sortJobType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_JOB_NAME.getName())) {
            radioButton = view.findViewById(R.id.jobSort_radJobName);
        } else if (storedSettings.sortJobType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_JOB_NUMBER.getName())) {
            radioButton = view.findViewById(R.id.jobSort_radJobNumber);
        } else if (storedSettings.sortJobType.equalsIgnoreCase(TIJobSortEnum.JOB_SORT_JOB_REFERENCE.getName())) {
            radioButton = view.findViewById(R.id.jobSort_radJobReference);
        } else {
            radioButton = null;
        }
        if (radioButton != null) {
            radioButton.setChecked(true);
        }

        // Direction uses a case-sensitive match, so a stored value of "descending" checks neither
        // button. saveSorting stores the button label itself, so the labels must read exactly
        // Ascending and Descending for the choice to be restored next time.
        if (storedSettings.sortJobDirection.equals("Ascending")) {
            radioButton = view.findViewById(R.id.jobSort_radAscending);
        } else if (storedSettings.sortJobDirection.equals("Descending")) {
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

        // The header close button behaves like Cancel, and nothing is saved.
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

    /**
     * Save the selected setting to the preference manager
     * If this is different from the previously stored sorting settings, notify of change with EventBus post
     */
    public void saveSorting() {
        boolean isSettingsChanged = false;
        // Loading the full Settings and changing only the two sort fields keeps every other stored
        // preference as it was when the object is saved back.
        PreferencesManager.Settings newSettings = PreferencesManager.Load(getContext());

        //job type sort
        int radioButtonId = mRadioGroupSortType.getCheckedRadioButtonId();
        // With nothing checked, getCheckedRadioButtonId returns -1, and findViewById(-1) gives
        // null. That field is then left unchanged.
        RadioButton selectionRadioButton = mRadioGroupSortType.findViewById(radioButtonId);
        if (selectionRadioButton != null) {
            // The button's label text becomes the stored value. It is cast to String, so the label
            // must be plain text.
            String selectionText = (String) selectionRadioButton.getText();
            if (!newSettings.sortJobType.equals(selectionText)) {
                newSettings.sortJobType = selectionText;
                isSettingsChanged = true;
            }
        }

        //job sort direction
        radioButtonId = mRadioGroupSortDirection.getCheckedRadioButtonId();
        selectionRadioButton = mRadioGroupSortDirection.findViewById(radioButtonId);
        if (selectionRadioButton != null) {
            String selectionText = (String) selectionRadioButton.getText();
            if (!newSettings.sortJobDirection.equals(selectionText)) {
                newSettings.sortJobDirection = selectionText;
                isSettingsChanged = true;
            }
        }

        // Saving and posting happen only when at least one field differs. Pressing OK without a
        // change therefore sends no JobListEvent.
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
