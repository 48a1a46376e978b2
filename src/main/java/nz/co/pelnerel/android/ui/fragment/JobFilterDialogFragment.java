/*
 * Shows a filter dialog with eight checkboxes, five for job status and three for job priority,
 * each set from the stored PreferencesManager settings when the dialog is built. Confirm copies
 * the boxes back into a freshly loaded settings object, saves it, posts a JobListEvent on the
 * default EventBus and dismisses; JobListFragment subscribes to that event and reloads its list.
 * Both cancel buttons only dismiss, so nothing is written. The checkbox fields are assigned in
 * onCreateDialog and read in saveFilter, so saveFilter depends on the dialog having been created
 * first.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.eventBus.JobListEvent;

import org.greenrobot.eventbus.EventBus;

public class JobFilterDialogFragment extends DialogFragment {

    private static final String TAG = JobFilterDialogFragment.class.getSimpleName();

    /**
     * Status checkboxes; each is assigned in onCreateDialog and stays null until then.
     */
    private CheckBox pendingCheckBox;
    private CheckBox onHoldCheckBox;
    private CheckBox pausedCheckBox;
    private CheckBox inProgressCheckBox;
    private CheckBox completeCheckBox;

    /**
     * Priority checkboxes, handled the same way as the status ones.
     */
    private CheckBox lowCheckBox;
    private CheckBox normalCheckBox;
    private CheckBox urgentCheckBox;

    public JobFilterDialogFragment() {
        // Do nothing
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);

        // The inflate call has a null parent because the AlertDialog provides the container
        // through setView below.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_job_filter, null);

        // Settings are loaded each time the dialog is built, so the boxes always open showing the
        // last saved filter.
        PreferencesManager.Settings settings = PreferencesManager.Load(getActivity().getApplicationContext());

        pendingCheckBox = (CheckBox) dialogView.findViewById(R.id.pendingCheckBox);
        pendingCheckBox.setChecked(settings.isShowPendingJobs);

        onHoldCheckBox = (CheckBox) dialogView.findViewById(R.id.onHoldCheckbox);
        onHoldCheckBox.setChecked(settings.isShowOnHoldJobs);

        pausedCheckBox = (CheckBox) dialogView.findViewById(R.id.pausedCheckbox);
        pausedCheckBox.setChecked(settings.isShowPausedJobs);

        inProgressCheckBox = (CheckBox) dialogView.findViewById(R.id.inProgressCheckBox);
        inProgressCheckBox.setChecked(settings.isShowInProgressJobs);

        completeCheckBox = (CheckBox) dialogView.findViewById(R.id.completeCheckBox);
        completeCheckBox.setChecked(settings.isShowCompleteJobs);

        // Normal is bound before low here, unlike the field order; each box still maps only to its
        // own flag.
        normalCheckBox = (CheckBox) dialogView.findViewById(R.id.normalCheckBox);
        normalCheckBox.setChecked(settings.isShowNormalPriorityJobs);

        lowCheckBox = (CheckBox) dialogView.findViewById(R.id.lowCheckBox);
        lowCheckBox.setChecked(settings.isShowLowPriorityJobs);

        urgentCheckBox = (CheckBox) dialogView.findViewById(R.id.urgentCheckBox);
        urgentCheckBox.setChecked(settings.isShowUrgentPriorityJobs);

        // Confirm saves first and then dismisses, so the new filter is stored and the event posted
        // by the time the dialog closes.
        Button confirmButton = (Button) dialogView.findViewById(R.id.okButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFilter();
                close(view);
            }

        });

        // Cancel discards the checkbox changes because nothing is saved on this path.
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(view);
            }
        });

        // The header cancel button behaves exactly like the footer cancel button.
        Button cancelButtonHeader = (Button) dialogView.findViewById(R.id.dialog_header_cancel_button);
        cancelButtonHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(view);
            }
        });

        builder.setView(dialogView);
        return builder.create();
    }

    /**
     * save the settings and raise an event
     */
    public void saveFilter() {
        // It starts from the currently stored settings so that only the eight flags below are
        // changed on the object that gets saved.
        PreferencesManager.Settings settings = PreferencesManager.Load(getActivity().getApplicationContext());

        // Each block copies one checkbox into its matching flag; writing only on a difference
        // leaves the flag with the same final value as a plain assignment.
        Boolean isChecked = pendingCheckBox.isChecked();
        if (settings.isShowPendingJobs != isChecked) {
            settings.isShowPendingJobs = isChecked;
        }

        isChecked = onHoldCheckBox.isChecked();
        if (settings.isShowOnHoldJobs != isChecked) {
            settings.isShowOnHoldJobs = isChecked;
        }

        isChecked = pausedCheckBox.isChecked();
        if (settings.isShowPausedJobs != isChecked) {
            settings.isShowPausedJobs = isChecked;
        }

        isChecked = inProgressCheckBox.isChecked();
        if (settings.isShowInProgressJobs != isChecked) {
            settings.isShowInProgressJobs = isChecked;
        }

        isChecked = completeCheckBox.isChecked();
        if (settings.isShowCompleteJobs != isChecked) {
            settings.isShowCompleteJobs = isChecked;
        }

        isChecked = lowCheckBox.isChecked();
        if (settings.isShowLowPriorityJobs != isChecked) {
            settings.isShowLowPriorityJobs = isChecked;
        }

        isChecked = normalCheckBox.isChecked();
        if (settings.isShowNormalPriorityJobs != isChecked) {
            settings.isShowNormalPriorityJobs = isChecked;
        }

        isChecked = urgentCheckBox.isChecked();
        if (settings.isShowUrgentPriorityJobs != isChecked) {
            settings.isShowUrgentPriorityJobs = isChecked;
        }

        // Persist before posting the event.
        PreferencesManager.Save(getActivity().getApplicationContext(), settings);

        // Posted after saving, so a subscriber that reloads from stored settings sees the new
        // flags.
        EventBus.getDefault().post(new JobListEvent());
    }

    /**
     * The view argument is ignored; it exists only to fit the click handlers that call this.
     */
    public void close(View view) {
        dismiss();
    }
}
