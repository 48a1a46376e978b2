/*
 * A dialog that creates a Kanban task or edits an existing one, looked up by the id passed to
 * newInstance. onCreate loads the task, and onCreateView either builds a blank task or derives the
 * next stage from the current status. It then binds the task, fills the device and option spinners
 * and selects the task's current values. onClick and nextStage check the name and date fields,
 * copy the spinner choices into the task, save it through the Kanban client and close the dialog;
 * deleteTask removes the task. showDate opens a date picker that writes the chosen date into the
 * date field.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.OptionListUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Kanban;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.databinding.FragmentTaskManageBinding;

public class TaskManageFragment extends DialogFragment {

    /**
     * Argument key for the task id. It is stored with putSerializable as a boxed Long and read
     * back with getLong.
     */
    private static final String ARG_TASK_ID_PARAM = "task_id";
    FragmentTaskManageBinding mBinding;
    private Kanban task;
    /**
     * Renders a picked date as four-digit year, two-digit month and day separated by slashes.
     */
    DateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Status the task moves to when nextStage runs. It stays empty for new tasks, for "Completed"
     * tasks and for any status not matched in onCreateView.
     */
    private String nextStage = "";

    public TaskManageFragment() {
    }

    /**
     * The id is passed as arguments rather than through a constructor, so it is still there when
     * the fragment is recreated from its arguments.
     */
    public static TaskManageFragment newInstance(long taskId) {
        TaskManageFragment fragment = new TaskManageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TASK_ID_PARAM, taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Dialog);
        if (getArguments() != null)
        {
            // If the lookup returns null, onCreateView handles the fragment as an add dialog.
            task =  GeneralService.getInstance().getKanbanClient().getTask(getArguments().getLong(ARG_TASK_ID_PARAM));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_manage, container, false);

        // No task here means either no arguments were given or the id matched nothing, so a new
        // task is started.
        if (task == null)
        {
            task = new Kanban();
            // A new task starts out linked to the vehicle saved in preferences, but only when that
            // guid is valid.
            if (PreferencesManager.isValidVehicleGuid())
            {
                task.setDeviceGuid(PreferencesManager.VehicleGuid());
            }
            getDialog().setTitle("Add Kanban");
            // A task that has not been saved yet has no stage to advance to, so the next-stage
            // button is hidden.
            mBinding.nextStageButton.setVisibility(View.GONE);
        }
        else {
            getDialog().setTitle("Update Kanban");

            // Status to next stage: "Pending" becomes "In Progress", and "In Progress" becomes
            // "Completed" with a green button. "Completed" hides the button. Any other status
            // keeps an empty nextStage and a visible button.
            if (task.getStatus().equals("Pending"))
            {
                nextStage = "In Progress";
            }
            if (task.getStatus().equals("In Progress"))
            {
                nextStage = "Completed";
                mBinding.nextStageButton.setBackgroundResource(R.drawable.dark_green_ripple);
            }

            if (task.getStatus().equals("Completed"))
            {
                mBinding.nextStageButton.setVisibility(View.GONE);
            }

        }

        // Defaults the date to now, so both new tasks and stored tasks without a date show one.
        if (task.getDateTime() == null)
        {
            task.setDateTime(new Date());
        }

        mBinding.setTask(task);
        // Gives the binding this fragment, so the layout can reach its public methods such as
        // onClick, nextStage, deleteTask, showDate and getNextStage.
        mBinding.setFragment(this);

        List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();
        Device noneDevice = new Device();
        noneDevice.setName("None");
        noneDevice.setGuid("");

        // "None" is placed at position 0 with an empty guid so the user can choose no device.
        deviceList.add(0, noneDevice);

        ArrayAdapter deviceAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, deviceList);
        mBinding.vehicleSpinner.setAdapter(deviceAdapter);

        ArrayAdapter typeAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, GeneralService.getInstance().getKanbanClient().getKanbanTypeList());
        mBinding.typeSpinner.setAdapter(typeAdapter);

        ArrayAdapter priorityAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, GeneralService.getInstance().getKanbanClient().getKanbanPriorityList());
        mBinding.prioritySpinner.setAdapter(priorityAdapter);

        ArrayAdapter statusAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, GeneralService.getInstance().getKanbanClient().getKanbanStatusList());
        mBinding.statusSpinner.setAdapter(statusAdapter);

        // Each selection looks up the Option whose name matches the task's stored text, then finds
        // its index in the spinner's adapter. ArrayAdapter.getPosition returns -1 when the adapter
        // holds no equal item.
        if (task.getType() != null)
        {
            Option option = OptionListUtility.getOptionFromName(task.getType(), GeneralService.getInstance().getKanbanClient().getKanbanTypeList());
            mBinding.typeSpinner.setSelection(((ArrayAdapter) mBinding.typeSpinner.getAdapter()).getPosition(option));
        }

        if (task.getStatus() != null)
        {
            Option option = OptionListUtility.getOptionFromName(task.getStatus(), GeneralService.getInstance().getKanbanClient().getKanbanStatusList());
            mBinding.statusSpinner.setSelection(((ArrayAdapter) mBinding.statusSpinner.getAdapter()).getPosition(option));
        }

        if (task.getPriority() != null)
        {
            Option option = OptionListUtility.getOptionFromName(task.getPriority(), GeneralService.getInstance().getKanbanClient().getKanbanPriorityList());
            mBinding.prioritySpinner.setSelection(((ArrayAdapter) mBinding.prioritySpinner.getAdapter()).getPosition(option));
        }

        return mBinding.getRoot();
    }

    /**
     * Validation stops at the first empty field, and nothing is saved in that case. The selected
     * items are cast to Option, so every option adapter must hold Option objects.
     */
    public void onClick() {

        if (mBinding.nameEditText.getText().toString().isEmpty())
        {
            mBinding.nameEditText.setError("Name is required");
            return;
        }
        if (mBinding.dateEditText.getText().toString().isEmpty())
        {
            mBinding.dateEditText.setError("Date is required");
            return;
        }

        // The stored name comes from the Option's toString, and the guid from its getGuid.
        task.setType(mBinding.typeSpinner.getSelectedItem().toString());
        task.setPriority(mBinding.prioritySpinner.getSelectedItem().toString());
        task.setStatus(mBinding.statusSpinner.getSelectedItem().toString());
        task.setTypeGuid(((Option)mBinding.typeSpinner.getSelectedItem()).getGuid());
        task.setPriorityGuid(((Option)mBinding.prioritySpinner.getSelectedItem()).getGuid());
        task.setStatusGuid(((Option)mBinding.statusSpinner.getSelectedItem()).getGuid());

        GeneralService.getInstance().getKanbanClient().saveTask(task);
        this.dismiss();
    }

    /**
     * Works like onClick, but the status comes from nextStage instead of the status spinner. For
     * example, an "In Progress" task is saved as "Completed".
     */
    public void nextStage() {

        if (mBinding.nameEditText.getText().toString().isEmpty())
        {
            mBinding.nameEditText.setError("Name is required");
            return;
        }
        if (mBinding.dateEditText.getText().toString().isEmpty())
        {
            mBinding.dateEditText.setError("Date is required");
            return;
        }

        task.setType(mBinding.typeSpinner.getSelectedItem().toString());
        task.setPriority(mBinding.prioritySpinner.getSelectedItem().toString());
        task.setTypeGuid(((Option)mBinding.typeSpinner.getSelectedItem()).getGuid());
        task.setPriorityGuid(((Option)mBinding.prioritySpinner.getSelectedItem()).getGuid());
        task.setStatus(nextStage);
        // The guid is found by name in the status list, so nextStage must match a status option
        // name.
        task.setStatusGuid(OptionListUtility.getOptionGuidFromName(nextStage, GeneralService.getInstance().getKanbanClient().getKanbanStatusList()));

        GeneralService.getInstance().getKanbanClient().saveTask(task);
        this.dismiss();

    }

    /**
     * Deletes whatever task this dialog holds and closes it.
     */
    public void deleteTask() {
        GeneralService.getInstance().getKanbanClient().deleteTask(task);
        this.dismiss();
    }

    /**
     * The picker opens on today's date. Picking a date only changes the date text field; the
     * task's date is not touched here.
     */
    public void showDate(){

        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The same Calendar is reused, so the time of day stays at the moment the dialog
                // opened and only the year, month and day change.
                mBinding.dateEditText.setText(dateFormatter.format(calendar.getTime()));
            }
        };

        // Calendar and DatePickerDialog both count months from zero, so the values pass through
        // unchanged.
        DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dpDialog.show();
    }

    public String getNextStage() {return nextStage;}
}
