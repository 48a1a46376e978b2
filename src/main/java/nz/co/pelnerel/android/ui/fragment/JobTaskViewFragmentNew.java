/*
 * Shows a form for creating or editing one task of a job, fills it from the locally stored job and
 * task, and writes the edited task back through the job client. onCreateView loads the job and
 * task through updateJobAndTask, binds every field, and switches to create mode with a fresh task
 * when the task guid finds nothing. The save and pause buttons move the task's status and may
 * record a job time or open a checklist, while the actual save runs in onPause as the fragment
 * leaves, gated by validation and by a JSON snapshot that skips unchanged tasks. Fields such as
 * the working task, the pending job-time type and the search-select holders are shared by all
 * callbacks, so onCreateView must run before any listener, onPause or save. Event-bus messages,
 * received between onStart and onStop, deliver picked locations and reload the task after job list
 * changes.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIStatusEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDJob;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.TISearchSelectUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.backend.data.model.TIJobResourceType;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTaskDetail;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobForm;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.JobListEvent;
import nz.co.pelnerel.android.eventBus.JobTimeEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.JobTaskNameAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.NameAddressAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobTaskViewFragmentNew extends TIAddressBaseFragment {

    /**
     * Used as the log tag, and also as the tag and back-stack name when the save button pushes the
     * checklist fragment.
     */
    public static final String TAG = "JobTaskViewFragmentNew";
    /**
     * Argument key pair written by newInstance and read back in onCreate.
     */
    private static final String ARG_JOB_GUID_PARAM = "ARG_JOB_GUID_PARAM";
    private static final String ARG_JOB_TASK_GUID_PARAM = "ARG_JOB_TASK_GUID_PARAM";
    /**
     * Kept so the task-name field's suggestions come from the one adapter built in
     * updateTaskNameAutoCompleteAdapter.
     */
    private JobTaskNameAutoCompleteAdapter jobTaskNameAutoCompleteAdapter;
    private Activity mActivity;
    private FragmentManager mFragmentManager;
    /**
     * Working copy of the task. Every form field reads from it and writes into it, and onPause,
     * saveJobTask and the button listeners all dereference it, so it must be set by onCreateView
     * first.
     */
    private RMJobTask mJobTask;
    /**
     * Last template picked or matched by name in the task-name field; updateJobTaskDetail has
     * already copied its defaults into mJobTask.
     */
    private JobTaskDetail mSelectedJobTaskDetail;
    /**
     * Set by the dependency-task spinner on each selection, the none entry with its empty guid
     * included; saveJobTask copies its guid into the task.
     */
    private RMJobTask mSelectedDependencyJobTask;
    private TextView mJobTextView;
    /**
     * JSON snapshot of the task as loaded. saveJobTask serializes the task again and saves only
     * when the two strings differ. It is null for a new task, so a new task always counts as
     * changed.
     */
    private String mJobTaskString;
    /**
     * Job-time type to record on the next save. Status transitions set it and saveJobTime clears
     * it. While it is non-empty, saveJobTask hands the task to saveJobTime instead of saving it
     * directly.
     */
    private String jobTimeType;


    // job maybe null, if no selected
    private RMJob mJob;

    /**
     * Starts as the argument guid; updateJobAndTask replaces it with the loaded task's own job
     * guid.
     */
    private String jobGuid;
    private String jobTaskGuid;
    /**
     * True only while an unsaved new task is shown. onPause skips saving while it holds, so a new
     * task left without pressing save is not saved.
     */
    private boolean mIsCreateNew = false;


    // UI elements
    private Button mSaveButton;
    private CheckBox mIsFixedCheckBox;
    private Button mDeleteButton;
    private Spinner mStatusSpinner;
    private Spinner mDependencySpinner;
    private Spinner mDependencyTaskSpinner;
    private Spinner mResourceTypeSpinner;

    private EditText mDateEditText;
    private EditText mPercentCompleteEditText;
    private EditText mNoteEditText;

    private AutoCompleteTextView mTaskNameAutoCompleteTextView;
    private Button mPauseButton;

    private EditText mDurationEditText;
    private EditText mLagEditText;
    private EditText mUserEditText;
    private EditText mVehicleEditText;
    private EditText mTrailerEditText;

    /**
     * Local place list loaded in updateAddress and shared by both address adapters.
     */
    private List<OBPlace> mPlaceList;
    /**
     * Place chosen for the task, either loaded from the task or job in updateAddress or picked on
     * the map through SelectedLocationEvent; saveJobTask writes its guid into the task.
     */
    private OBPlace mSelectedJobTaskPlace;

    protected ImageButton mAddressInfoButton;
    protected ImageButton mPlaceMapButton;
    protected ProgressBar mProgressBar;
    protected AutoCompleteTextView mPlaceNameAutoCompleteTextView;
    protected AutoCompleteTextView mAddressAutoCompleteTextView;
    protected EditText mJobEditText;

    /**
     * Search-select holders filled by the user, vehicle and trailer pickers. They are created in
     * onCreateView, so saveJobTask and saveJobTime need that method to have run.
     */
    private SDUser mSDUser;
    private SDDeviceVehicle mSDVehicle;
    private SDDeviceVehicle mSDTrailer;
    /**
     * Created eagerly, unlike the other holders, so getJob() can be checked without a null test;
     * onCreateView seeds it with the loaded job.
     */
    private SDJob mSDJob = new SDJob(null);;

    /**
     * Returned by getNextStage; this class assigns it only here.
     */
    private String nextStage = "";

    public JobTaskViewFragmentNew() {
        // Required empty public constructor
    }

    /**
     * Either guid may be null. A task guid that finds no stored task puts the form in create mode,
     * and the job guid then decides which job the new task joins.
     */
    public static JobTaskViewFragmentNew newInstance(String jobGuid, String jobTaskGuid) {
        JobTaskViewFragmentNew fragment = new JobTaskViewFragmentNew();
        Bundle args = new Bundle();
        args.putString(ARG_JOB_GUID_PARAM, jobGuid);
        args.putString(ARG_JOB_TASK_GUID_PARAM, jobTaskGuid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both guids stay null and are passed to the lookups as they are.
        if (getArguments() != null) {
            jobGuid = getArguments().getString(ARG_JOB_GUID_PARAM);
            jobTaskGuid = getArguments().getString(ARG_JOB_TASK_GUID_PARAM);
        }

    }

    /**
     * Reloads the job and the task from the job client. The job is first looked up by the argument
     * guid and, if the task exists, looked up again by the task's own job guid, so the task's job
     * wins. The snapshot taken here becomes saveJobTask's baseline; when the task is missing, the
     * earlier snapshot stays.
     */
    private void updateJobAndTask() {
        mJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobGuid);
        mJobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(jobTaskGuid);
        if(mJobTask!=null) {
            jobGuid = mJobTask.realmGet$jobGuid();
            mJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobGuid);
            // Uses the same Gson as saveJobTask so the two strings are comparable.
            mJobTaskString = DateTimeUtility.getGsonServerTimeToObject().toJson(mJobTask);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Saving here covers the save button, which pops the back stack and so pauses this
        // fragment, and any other way of leaving an existing task.
        super.onPause();

        // If save job, click save or cancel, we don't need to re-save again.
        if (!TextUtils.isEmpty(mJobTask.realmGet$guid()) && !mIsCreateNew) {
            // Validation with isSilent true marks failing fields with errors without toasting
            // them, showing only this one message. On success it has already copied the name, date
            // and duration into the task before saveJobTask runs.
            if (!isValidateSaveTask(true)) {
                Toast.makeText(ApplicationController.getInstance(), "Job Task not been saved", Toast.LENGTH_SHORT).show();
            } else {
                saveJobTask();
            }
        }
    }

    /**
     * Records a job time for the task, passing the picked vehicle's guid (an empty string when no
     * vehicle is picked) and the task's current status. Clearing jobTimeType afterwards makes the
     * next saveJobTask save the task directly instead of recording another time.
     */
    private void saveJobTime(String eventComments, String jobTimeTypeGuid) {

        String mSelectedDeviceGuid = "";
        if (mSDVehicle.getDevice() != null) {
            mSelectedDeviceGuid = mSDVehicle.getDevice().getGuid();
        }
        // The time goes with the job picked in the Job field, as the task does in saveJobTask.
        GeneralService.getInstance().getJobClient().saveJobTime(mSDJob.getJob() != null ? mSDJob.getJob() : mJob, mJobTask, null, mSelectedDeviceGuid, eventComments, jobTimeTypeGuid, mJobTask.realmGet$status());
        jobTimeType = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the form in a fixed order: load data, bind views, decide between create and edit
        // mode, fill the fields, then attach the pickers, the address section, the fixed lock and
        // the name suggestions. The name text is set before the suggestion watcher is added, so
        // loading an existing name does not overwrite the task with template defaults.
        View rootView = inflater.inflate(R.layout.fragment_job_task_view_new, container, false);
        mActivity = getActivity();
        mFragmentManager = getParentFragmentManager();
        // Must come before any field is filled, since every field reads mJob or mJobTask.
        updateJobAndTask();
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        // will hide the advanced field if need.
        LinearLayout advancedLinearLayout = (LinearLayout) rootView.findViewById(R.id.advancedLinearLayout);
        // Needs a non-null user auth; the advanced block collapses when the user's setting turns
        // it off.
        if (advancedLinearLayout != null && !userAuth.getJobTaskShowAdvanced()) {
            advancedLinearLayout.setVisibility(View.GONE);
        }

        mJobTextView = (TextView) rootView.findViewById(R.id.jobTextView);
        if (mJob != null) {
            String jobName = JobHelper.getJobDisplayName(mJob);
            mJobTextView.setText(jobName);
        }

        mTaskNameAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.taskNameAutoCompleteTextView);
        mJobEditText = (EditText) rootView.findViewById(R.id.jobEditText);

        mDurationEditText = (EditText) rootView.findViewById(R.id.durationEditText);
        // Tapping opens a duration picker that writes text back into this field;
        // isValidateSaveTask later parses that text into seconds.
        mDurationEditText.setOnClickListener(TIDateTimePickerUtility.durationTimePickerDialogOnClickListener(mFragmentManager, mDurationEditText));

        mPercentCompleteEditText = (EditText) rootView.findViewById(R.id.percentageEditText);
        mLagEditText = (EditText) rootView.findViewById(R.id.lagEditText);


        mNoteEditText = (EditText) rootView.findViewById(R.id.noteEditText);
        // Stops a scrolling parent from taking over drags while the finger is on the notes field,
        // so the notes can scroll inside it; the lock is released on ACTION_UP. Returning false
        // still lets the EditText handle the touch itself.
        mNoteEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.noteEditText) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking removes the pointer-index bits so only the bare action code is
                    // compared.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        mDateEditText = (EditText) rootView.findViewById(R.id.dateEditText);
        // Shown in the display format, the same format isValidateSaveTask parses back into the
        // start date.
        if (mJobTask != null) {
            if (mJobTask.realmGet$startDate() != null) {
                Date date = mJobTask.realmGet$startDate();
                if (date != null) {
                    String formattedDateNoSeconds = DateTimeUtility.getDisplayDateFormat().format(date);
                    mDateEditText.setText(formattedDateNoSeconds);
                }
            }
        }
        // The picker only writes display text; no date reaches the task until validation parses
        // that text.
        mDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mDateEditText, mActivity));


        mUserEditText = (EditText) rootView.findViewById(R.id.userEditText);
        mVehicleEditText = (EditText) rootView.findViewById(R.id.vehicleEditText);
        mTrailerEditText = (EditText) rootView.findViewById(R.id.trailerEditText);
        mStatusSpinner = (Spinner) rootView.findViewById(R.id.statusSpinner);
        // Fires for user picks and also for selections made in code, such as updateStatusSpinner
        // and the first layout, and each time it writes the status into the task at once.
        mStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Option selectedStatus = (Option) mStatusSpinner.getSelectedItem();
                if (selectedStatus != null) {

                    String selectedItemName = selectedStatus.toString();
                    // Compares the task's current status with the new pick before overwriting it.
                    // Pending to In Progress, or In Progress to Complete, sets jobTimeType so the
                    // next save records a job time. Other moves, such as Pending straight to
                    // Complete, set nothing.
                    if (mJobTask.realmGet$status() != null && mJobTask.realmGet$status().equalsIgnoreCase("Pending") &&
                            selectedItemName.equalsIgnoreCase("In Progress")) {
                        jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
                    }else if (mJobTask.realmGet$status() != null && mJobTask.realmGet$status().equalsIgnoreCase("In Progress") &&
                            selectedItemName.equalsIgnoreCase("Complete")) {
                        jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
                    }

                    // Stores the option's toString() as the status together with its guid;
                    // updateButtons then restyles the buttons for that status.
                    mJobTask.realmSet$status(selectedItemName);
                    mJobTask.realmSet$statusGuid(selectedStatus.getGuid());
                }
                updateButtons();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mDependencyTaskSpinner = (Spinner) rootView.findViewById(R.id.dependencyTaskSpinner);
        mDependencySpinner = (Spinner) rootView.findViewById(R.id.dependencySpinner);
        mResourceTypeSpinner = (Spinner) rootView.findViewById(R.id.resourceTypeSpinner);

        // Save button
        mSaveButton = (Button) rootView.findViewById(R.id.saveButton);
        mSaveButton.setOnClickListener(saveButtonOnClickListener());

        // Pause button
        mPauseButton = (Button) rootView.findViewById(R.id.pauseButton);
        mPauseButton.setOnClickListener(pauseButtonOnClickListener());

        // Delete buttons
        mDeleteButton = (Button) rootView.findViewById(R.id.deleteButton);
        mDeleteButton.setOnClickListener(deleteButtonOnClickListener());
        mDeleteButton.setVisibility(View.GONE);


        // No stored task for the guid means create mode: a fresh task gets the job's guid when one
        // is known and a zero duration.
        if (mJobTask == null) {
            mIsCreateNew = true;
            mJobTask = new RMJobTask();
            // The guid is the current time formatted with the server data format;
            // saveButtonOnClickListener and deleteTask both test the guid's length.
            mJobTask.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
            if (mJob != null && !TextUtils.isEmpty(mJob.realmGet$guid())) {
                mJobTask.realmSet$jobGuid(mJob.realmGet$guid());
            }
            mJobTask.realmSet$duration(0);
            ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(R.string.add_job_task);
            mSaveButton.setText(R.string.save_c);
        } else {
            ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(R.string.edit_job_task);
        }

        // Update buttons
        if (TIStatusEnum.STATUS_PENDING.getName().equalsIgnoreCase(mJobTask.realmGet$status())
                || TIStatusEnum.STATUS_ASSIGNED.getName().equalsIgnoreCase(mJobTask.realmGet$status())) {
            // The label and colour set here are replaced when updateButtons runs near the end of
            // onCreateView.
            mSaveButton.setText(R.string.start_c);
            mSaveButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.green, null));
        } else if (TIStatusEnum.STATUS_IN_PROGRESS.getName().equalsIgnoreCase(mJobTask.realmGet$status())) {
            mSaveButton.setText(R.string.finish_c);
            mSaveButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.red, null));
        }

        if (TextUtils.isEmpty(mJobTask.realmGet$guid())) {
            mDeleteButton.setVisibility(View.GONE);
        }
        // If Job empty, we should allow to set Job by task.
        if (!TextUtils.isEmpty(mJobTask.realmGet$name())) {
            // Filled before the suggestion watcher exists, so this does not trigger the template
            // lookup.
            mTaskNameAutoCompleteTextView.setText(mJobTask.realmGet$name());
        }
        if (mJob != null && !TextUtils.isEmpty(mJob.realmGet$name())) {
            mJobEditText.setText(mJob.realmGet$name());
        }

        updateDuration();
        updateNotes();

        // Shows the stored percent as text, which saveJobTask parses back with Double.parseDouble.
        // The lag below is stored in seconds and shown in whole hours by integer division, so 5400
        // seconds shows as 1.
        mPercentCompleteEditText.setText(String.valueOf(mJobTask.realmGet$percentComplete()));

        // Task Dependency
        mLagEditText.setText(String.valueOf(mJobTask.realmGet$dependencyLag() / 3600));

        // Repeats the start-date fill done when the field was bound; a formatting failure is only
        // logged.
        if (mJobTask.realmGet$startDate() != null) {
            try {
                Date date = mJobTask.realmGet$startDate();
                mDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both spinners preselect the task's stored values, and those selections can fire their
        // listeners.
        updateResourceTypeSpinner();
        updateStatusSpinner();

        // Hidden until a dependency task is selected.
        mDependencySpinner.setVisibility(View.GONE);
        // The dependency-type spinner stays hidden unless updateDependencyTaskSpinner finds the
        // task's stored dependency or the user picks a task.
        updateDependencyTypeSpinner();
        // The dependency-task spinner is filled only when the job has tasks to list; otherwise it
        // keeps no adapter.
        if(mJob!=null && mJob.realmGet$tasks() !=null && mJob.realmGet$tasks().size()>0){
            updateDependencyTaskSpinner();
        }

        // Users without edit rights on the job feature never get the delete button.
        if (!TIFeatureUtility.canEditForFeature(TIFeatureEnum.JOB.getId())) {
            mDeleteButton.setVisibility(View.GONE);
        }


        // Each picker is bound to its holder and preselected from the task's stored guid;
        // saveJobTask later reads the holders, not the text fields.
        mSDUser = new SDUser(null);
        TISearchSelectUtility.setUserEditText(mActivity, mUserEditText,
                mJobTask.realmGet$userGuid(), mSDUser, UsersClient.sGetSearchDialogUserData());
        mSDVehicle = new SDDeviceVehicle(null);
        DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText,
                mJobTask.realmGet$deviceGuid(), mSDVehicle, DeviceClient.sGetSearchDialogDeviceVehicleData(),
                vehicleSimpleSearchDialogCompatDismissListener());

        mSDTrailer = new SDDeviceVehicle(null);
        DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.TRAILER_IMPLEMENT, mActivity, mTrailerEditText,
                mJobTask.realmGet$trailerDeviceGuid(), mSDTrailer, DeviceClient.sGetSearchDialogDeviceTrailerImplementData(),
                vehicleSimpleSearchDialogCompatDismissListener());

        // jobName carries the job's guid, which the job picker uses to preselect. mSDJob is seeded
        // so saving keeps the task on this job unless another job is picked.
        String jobName = "";
        if (mJob != null && !TextUtils.isEmpty(mJob.realmGet$guid())) {
            jobName = mJob.realmGet$guid();
            mSDJob.setJob(mJob);
        }
        TISearchSelectUtility.setJobEditText(mActivity, mJobEditText, jobName, mSDJob,
               GeneralService.getInstance().getJobClient().getSearchDialogJobData());


        // to inject the UIB of address.
        updateAddress(rootView);

        mIsFixedCheckBox = (CheckBox) rootView.findViewById(R.id.isFixedCheckBox);
        // Toggling writes isFixed into the task at once and locks or unlocks every field through
        // updateLayout.
        mIsFixedCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJobTask.realmSet$isFixed(mIsFixedCheckBox.isChecked());
                updateLayout(mJobTask.realmGet$isFixed());
            }
        });

        // isFixed is a nullable Boolean; null leaves the form editable and the box unchecked.
        if (mJobTask.realmGet$isFixed() != null) {
            updateLayout(mJobTask.realmGet$isFixed());
            mIsFixedCheckBox.setChecked(mJobTask.realmGet$isFixed());
        }

        // Attached last among the fields, after the name text was set, so only later edits run the
        // template lookup.
        updateTaskNameAutoCompleteAdapter(GeneralService.getInstance().getJobClient().getJobTaskDetailList());

        updateButtons();

        // Asks the place client to fetch the job's place; the form itself uses whatever
        // updateAddress found in the local list.
        if (mJob != null && mJob.realmGet$placeGuid() != null) {
            PlaceClient.getInstance().requestPlaceWithGuid(mJob.realmGet$placeGuid());
        }


        return rootView;

    }

    /**
     * Dismiss listener with no action, handed to both device pickers; updateJobTaskDetail passes
     * null instead when it rebinds them.
     */
    DialogInterface.OnDismissListener vehicleSimpleSearchDialogCompatDismissListener() {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        };

    }

    /**
     * Shows the stored duration, in seconds, as text from DateTimeUtility.getDuration; a null
     * duration leaves the field as it was.
     */
    private void updateDuration(){
        if(mJobTask.realmGet$duration()!=null){
            String durationString =  DateTimeUtility.getDuration(mJobTask.realmGet$duration()) ;
            mDurationEditText.setText(durationString);
        }
    }

    /**
     * An empty note leaves the field's current text, so applying a template without notes does not
     * blank the field.
     */
    private void updateNotes(){
        if(!TextUtils.isEmpty(mJobTask.realmGet$notes())){
            mNoteEditText.setText(mJobTask.realmGet$notes());
        }
    }


    /**
     * Puts a none entry with an empty guid at index 0, then the job client's resource types, so
     * the size check below always passes. The task's resource type guid is matched
     * case-insensitively. An empty guid selects none, and a guid that matches nothing leaves the
     * adapter's default selection. saveJobTask turns the none entry's empty guid back into null.
     */
    private void updateResourceTypeSpinner() {
        List<TIJobResourceType> jobResourcesTypes = new ArrayList<>();
        TIJobResourceType none = new TIJobResourceType();
        none.setName("-- None --");
        none.setGuid("");
        jobResourcesTypes.add(none);
        jobResourcesTypes.addAll(GeneralService.getInstance().getJobClient().getJobResourceTypeList());
        if (jobResourcesTypes.size() > 0) {
            ArrayAdapter<TIJobResourceType> jobResourceTypeArrayAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, jobResourcesTypes);
            mResourceTypeSpinner.setAdapter(jobResourceTypeArrayAdapter);
            mResourceTypeSpinner.setOnItemSelectedListener(jobResourceTypeSpinnerOnItemSelectedListener);
        }

        if(!TextUtils.isEmpty(mJobTask.realmGet$resourceTypeGuid())){
            for (int i = 0; i < jobResourcesTypes.size(); i++) {
                TIJobResourceType resourceType = jobResourcesTypes.get(i);
                if (resourceType.getGuid().equalsIgnoreCase(mJobTask.realmGet$resourceTypeGuid())) {
                    mResourceTypeSpinner.setSelection(i);
                    return;
                }
            }
        }else{
            mResourceTypeSpinner.setSelection(0);
        }
    }


    /**
     * Rebuilds the status adapter and selects the option whose name equals the task's status; with
     * no match the first option stays selected. A new selection can fire the status listener,
     * which writes the selected option back into the task.
     */
    private void updateStatusSpinner() {
        List<Option> jobStatusTypeList = GeneralService.getInstance().getJobClient().getStatusTypeList();
        if (jobStatusTypeList != null && jobStatusTypeList.size() > 0) {
            ArrayAdapter<Option> statusArrayAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, jobStatusTypeList);
            mStatusSpinner.setAdapter(statusArrayAdapter);
            mStatusSpinner.setSelection(0);

            // Selected Job Type spinner item if have
            if (mJobTask != null) {
                for (int i = 0; i < mStatusSpinner.getCount(); i++) {
                    Option option = (Option) mStatusSpinner.getItemAtPosition(i);
                    if (option.getName().equals(mJobTask.realmGet$status())) {
                        mStatusSpinner.setSelection(i);
                        return;
                    }
                }
            }
        }
    }





    /**
     * Fills the dependency-type spinner and selects the option whose name equals the task's stored
     * dependency type. With no list from the job client, the spinner is left without an adapter.
     */
    private void updateDependencyTypeSpinner() {
        List<Option> dependencyTypeList = GeneralService.getInstance().getJobClient().getDependencyTypeList();
        if (dependencyTypeList != null && dependencyTypeList.size() > 0) {
            ArrayAdapter<Option> dependencyTypeArrayAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, dependencyTypeList);
            mDependencySpinner.setAdapter(dependencyTypeArrayAdapter);
            mDependencySpinner.setOnItemSelectedListener(dependencySpinnerOnItemSelectedListener);
            mDependencySpinner.setSelection(0);

            // Selected Job spinner item if have
            if (mJobTask != null) {
                for (int i = 0; i < mDependencySpinner.getCount(); i++) {
                    Option option = (Option) mDependencySpinner.getItemAtPosition(i);
                    if (option.getName().equals(mJobTask.realmGet$dependencyType())) {
                        mDependencySpinner.setSelection(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Requires mJob with a task list, which onCreateView checks. Lists a none entry with an empty
     * guid, then every task of the job except this one, compared by guid case-insensitively. A
     * stored dependency guid that matches an entry selects it and shows the type spinner; a null
     * stored guid matches nothing and leaves the first entry.
     */
    private void updateDependencyTaskSpinner() {
        // Job Task dependency menu item.
        List<RMJobTask> jobTaskList = new ArrayList<>();
        RMJobTask noneTask = new RMJobTask();
        noneTask.realmSet$name("-- None --");
        noneTask.realmSet$guid("");
        jobTaskList.add(noneTask);
        for ( RMJobTask jobTask : mJob.realmGet$tasks()) {
            if(!jobTask.realmGet$guid().equalsIgnoreCase(mJobTask.realmGet$guid())) {
                jobTaskList.add(jobTask);
            }
        }
        ArrayAdapter jobTaskArrayAdapter = new ArrayAdapter(mActivity, R.layout.spinner_item, jobTaskList);
        mDependencyTaskSpinner.setAdapter(jobTaskArrayAdapter);
        mDependencyTaskSpinner.setOnItemSelectedListener(dependencyJobTaskSpinnerOnItemSelectedListener);

        // Selected Job spinner item if have
        for (int i = 0; i < jobTaskList.size(); i++) {
            RMJobTask task = jobTaskList.get(i);
            if (task.realmGet$guid().equalsIgnoreCase(mJobTask.realmGet$dependencyJobTaskGuid())) {
                mDependencyTaskSpinner.setSelection(i);
                mDependencySpinner.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    /**
     * Enables or disables editing of the form fields.
     */
    private void updateLayout(boolean isChecked) {
        // isChecked is the task's fixed flag. When it is set, every input is disabled and loses
        // its selector background (resource 0), and the percent, lag and duration numbers align to
        // the end; when it is clear, the selectors and start alignment return. It touches the
        // place fields, so updateAddress must have bound them first.
        int spinnerId = !isChecked ? R.drawable.background_spinner_selector : 0;
        mStatusSpinner.setBackgroundResource(spinnerId);
        mStatusSpinner.setEnabled(!isChecked);

        mDependencySpinner.setBackgroundResource(spinnerId);
        mDependencySpinner.setEnabled(!isChecked);

        mResourceTypeSpinner.setBackgroundResource(spinnerId);
        mResourceTypeSpinner.setEnabled(!isChecked);

        mDependencyTaskSpinner.setBackgroundResource(spinnerId);
        mDependencyTaskSpinner.setEnabled(!isChecked);

        int id = !isChecked ? R.drawable.textview_edittext_selector : 0;
        int alignment = !isChecked ? View.TEXT_ALIGNMENT_TEXT_START : View.TEXT_ALIGNMENT_TEXT_END;

        mTaskNameAutoCompleteTextView.setBackgroundResource(id);
        mTaskNameAutoCompleteTextView.setEnabled(!isChecked);

        mJobEditText.setBackgroundResource(id);
        mJobEditText.setEnabled(!isChecked);

        mPercentCompleteEditText.setBackgroundResource(id);
        mPercentCompleteEditText.setEnabled(!isChecked);
        mPercentCompleteEditText.setTextAlignment(alignment);

        mLagEditText.setBackgroundResource(id);
        mLagEditText.setEnabled(!isChecked);
        mLagEditText.setTextAlignment(alignment);

        mDurationEditText.setBackgroundResource(id);
        mDurationEditText.setEnabled(!isChecked);
        mDurationEditText.setTextAlignment(alignment);
        mDateEditText.setBackgroundResource(id);
        mDateEditText.setEnabled(!isChecked);

        mNoteEditText.setBackgroundResource(id);
        mNoteEditText.setEnabled(!isChecked);

        mPlaceNameAutoCompleteTextView.setBackgroundResource(id);
        mPlaceNameAutoCompleteTextView.setEnabled(!isChecked);
        mAddressAutoCompleteTextView.setBackgroundResource(id);
        mAddressAutoCompleteTextView.setEnabled(!isChecked);

        // The three search-select fields use their own selector background.
        int idSearchEditText = !isChecked ? R.drawable.background_search_edit_text_selector : 0;
        mUserEditText.setBackgroundResource(idSearchEditText);
        mUserEditText.setEnabled(!isChecked);
        mVehicleEditText.setBackgroundResource(idSearchEditText);
        mVehicleEditText.setEnabled(!isChecked);
        mTrailerEditText.setBackgroundResource(idSearchEditText);
        mTrailerEditText.setEnabled(!isChecked);

        // Only the fixed case changes the address info and map buttons, hiding them.
        if(isChecked){
            mAddressInfoButton.setVisibility(View.GONE);
            mPlaceMapButton.setVisibility(View.GONE);
        }
    }


    /**
     * Binds the place name and address fields with suggestion adapters over the local place list,
     * then loads the task's place. When a job exists and the task has no place, the task inherits
     * the job's place guid. That guid is looked up locally, and only a hit fills the fields and
     * becomes mSelectedJobTaskPlace. Without a job, the task's own place is not loaded here.
     */
    private void updateAddress(View rootView) {
        mPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();

        // Inti the UIB.
        mPlaceNameAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.placeNameAutoCompleteTextView);
        mAddressAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.placeAddressAutoCompleteTextView);
        mAddressInfoButton = (ImageButton) rootView.findViewById(R.id.addressInfoButton);
        mPlaceMapButton = (ImageButton) rootView.findViewById(R.id.placeMapButton);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // Load the address from the saved PlacesEntity List to text field.
        AddressAutoCompleteAdapter addressContentArrayAdapter = new AddressAutoCompleteAdapter(mActivity, R.layout.list_item, mPlaceList, false);
        mAddressAutoCompleteTextView.setAdapter(addressContentArrayAdapter);
        mAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));
        mAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(null, mPlaceNameAutoCompleteTextView, mAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_JOB_TASK));
        mAddressAutoCompleteTextView.addTextChangedListener(addressContentTextWatcher(mProgressBar));
        mPlaceNameAutoCompleteTextView.addTextChangedListener(addressNameTextWatcher(mAddressAutoCompleteTextView));
        mPlaceNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mPlaceNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(mActivity, R.layout.list_item, mPlaceList));
        mPlaceNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(null, mAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_JOB_TASK));
        // The listener receives the value mSelectedJobTaskPlace holds right now, which is why it
        // is bound again below once a place is found.
        mPlaceMapButton.setOnClickListener(mapImageButtonOnClickListener(mSelectedJobTaskPlace, PLACE_PICKER_REQUEST_JOB_TASK));


        // if no place info with task, we take the place from job.
        if (mJob != null) {
            if (!TextUtils.isEmpty(mJob.realmGet$placeGuid()) || !TextUtils.isEmpty(mJobTask.realmGet$placeGuid())) {
                if (TextUtils.isEmpty(mJobTask.realmGet$placeGuid())) {
                    // Writes the inherited guid into the task itself, so it is saved with the
                    // task.
                    mJobTask.realmSet$placeGuid(mJob.realmGet$placeGuid());
                }
                OBPlace place = PlaceClient.getPlaceByGuid(mJobTask.realmGet$placeGuid());
                if (place != null) {
                    mSelectedJobTaskPlace = place;
                    mPlaceMapButton.setOnClickListener(mapImageButtonOnClickListener(mSelectedJobTaskPlace, PLACE_PICKER_REQUEST_JOB_TASK));
                    mPlaceNameAutoCompleteTextView.setText(place.getName());
                    mAddressAutoCompleteTextView.setText(place.getAddressOnly());
                }
            }
        }
    }


    /**
     * With a threshold of 1, suggestions appear from the first typed character. A picked
     * suggestion and any edit whose full text matches a template name both apply that template
     * through updateJobTaskDetail; a lookup that returns null changes nothing.
     */
    private void updateTaskNameAutoCompleteAdapter(List<JobTaskDetail> jobTaskDetailList) {
        jobTaskNameAutoCompleteAdapter = new JobTaskNameAutoCompleteAdapter(mActivity, R.layout.spinner_dropdown_job_item, jobTaskDetailList);
        mTaskNameAutoCompleteTextView.setAdapter(jobTaskNameAutoCompleteAdapter);
        mTaskNameAutoCompleteTextView.setThreshold(1);
        mTaskNameAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get the selected item from the adapter
                JobTaskDetail detail = ((JobTaskNameAutoCompleteAdapter) parent.getAdapter()).getItem(position);
                updateJobTaskDetail(detail);
            }
        });

        // Each call adds another watcher; onCreateView calls this once.
        mTaskNameAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(mTaskNameAutoCompleteTextView.getText()!=null){
                    String jobaskName = mTaskNameAutoCompleteTextView.getText().toString();
                    JobTaskDetail jobTaskDetail = JobHelper.getJobTaskDetailWithSameName(jobaskName);
                    updateJobTaskDetail(jobTaskDetail);
                }
            }
        });
    }

    /**
     * Copies a template's resource type, duration, notes, vehicle, trailer and user onto the task,
     * replacing what the form had. It then refreshes those fields and rebinds the three pickers
     * with the template's guids. Null means no template matched, and nothing changes.
     */
    private void updateJobTaskDetail(JobTaskDetail jobTaskDetail) {
        if (jobTaskDetail != null) {
            mSelectedJobTaskDetail = jobTaskDetail;
            mJobTask.realmSet$resourceTypeGuid(mSelectedJobTaskDetail.getResourceTypeGuid());
            mJobTask.realmSet$duration(mSelectedJobTaskDetail.getDuration());
            mJobTask.realmSet$notes(mSelectedJobTaskDetail.getNotes());
            mJobTask.realmSet$trailerDeviceGuid(mSelectedJobTaskDetail.getTrailerDeviceGuid());
            mJobTask.realmSet$deviceGuid(mSelectedJobTaskDetail.getDeviceGuid());
            mJobTask.realmSet$userGuid(mSelectedJobTaskDetail.getUserGuid());
            updateDuration();
            updateNotes();
            updateResourceTypeSpinner();
            updateButtons();
            TISearchSelectUtility.setUserEditText(mActivity, mUserEditText,
                    mJobTask.realmGet$userGuid(), mSDUser, UsersClient.sGetSearchDialogUserData());
            DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText,
                    mJobTask.realmGet$deviceGuid(), mSDVehicle, DeviceClient.sGetSearchDialogDeviceVehicleData(),
                    null);
            DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.TRAILER_IMPLEMENT, mActivity, mTrailerEditText,
                    mJobTask.realmGet$trailerDeviceGuid(), mSDTrailer, DeviceClient.sGetSearchDialogDeviceTrailerImplementData(),
                    null);
        }
    }

    /**
     * Derives the button looks from the task status. The save button defaults to a blue save
     * label. With a guid, Pending or Assigned turns it into a green start, In Progress or Paused
     * into a red complete, and other statuses keep it blue. Without a guid it reads save job.
     */
    private void updateButtons() {
        if (mSaveButton != null) {
            mSaveButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));
            mSaveButton.setText(R.string.save_c);
            if (mJobTask != null && !TextUtils.isEmpty(mJobTask.realmGet$guid())) {
                if (!TextUtils.isEmpty(mJobTask.realmGet$status())) {
                    if (TIStatusEnum.STATUS_PENDING.getName().equalsIgnoreCase(mJobTask.realmGet$status())
                            || TIStatusEnum.STATUS_ASSIGNED.getName().equalsIgnoreCase(mJobTask.realmGet$status())) {
                        mSaveButton.setText(R.string.start_job);
                        mSaveButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.green, null));
                    } else if (TIStatusEnum.STATUS_IN_PROGRESS.getName().equalsIgnoreCase(mJobTask.realmGet$status())
                            || TIStatusEnum.STATUS_PAUSED.getName().equalsIgnoreCase(mJobTask.realmGet$status())) {
                        mSaveButton.setText(R.string.complete_job);
                        mSaveButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.red, null));
                    }
                }
            } else {
                mSaveButton.setText(R.string.save_job);
            }
        }

        // Pause shows only when the job has a status and the task is In Progress (pause label in
        // the paused-status colour) or Paused (resume label in blue).
        if (mPauseButton != null && mJobTask != null) {
            mPauseButton.setVisibility(View.GONE);
            if (mJob != null && !TextUtils.isEmpty(mJob.realmGet$status())) {
                if(TIStatusEnum.STATUS_IN_PROGRESS.getName().equalsIgnoreCase(mJobTask.realmGet$status())
                            || TIStatusEnum.STATUS_PAUSED.getName().equalsIgnoreCase(mJobTask.realmGet$status())) {
                    mPauseButton.setVisibility(View.VISIBLE);
                    if(TIStatusEnum.STATUS_IN_PROGRESS.getName().equalsIgnoreCase(mJobTask.realmGet$status())) {
                        mPauseButton.setText(R.string.button_title_pause);
                        mPauseButton.setBackgroundColor(Color.parseColor(JobHelper.getStatusColor(TIStatusEnum.STATUS_PAUSED.getName())));
                    } else {
                        mPauseButton.setText(R.string.button_title_resume);
                        mPauseButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));
                    }
                }
            }
        }

    }


    // UI Button event
    public View.OnClickListener saveButtonOnClickListener() {
        // Validates with toasts, then moves the status one step and sets jobTimeType. Pending or
        // Assigned becomes In Progress with the actual start time set to now, and In Progress or
        // Paused becomes Complete with the actual finish time set to now. The checklist comes from
        // the task's own start or finish checklist, or else from the first job form flagged for
        // task start or finish.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidateSaveTask(false)) {
                    String status = "";
                    if(mStatusSpinner != null && mStatusSpinner.getSelectedItem() != null) {
                        status = ((Option) mStatusSpinner.getSelectedItem()).getName();
                    }
                    String checklistGuid = "";
                    // A guid of exactly 14 characters skips the status step, so only the field
                    // edits are stored.
                    if (mJobTask.realmGet$guid().length() != 14) {
                        if (TIStatusEnum.STATUS_PENDING.getName().equalsIgnoreCase(status)
                                || TIStatusEnum.STATUS_ASSIGNED.getName().equalsIgnoreCase(status)) {
                            mJobTask.realmSet$status(TIStatusEnum.STATUS_IN_PROGRESS.getName());
                            mJobTask.realmSet$statusGuid(TIStatusEnum.STATUS_IN_PROGRESS.getGuid());
                            mJobTask.realmSet$actualStartDate(new Date());
                            if(TextUtils.isEmpty(mJobTask.realmGet$startChecklistGuid())) {
                                // Needs mJob; the first form flagged onTaskStart wins.
                                for (RMJobForm jobForm : (mJob.realmGet$forms())) {
                                    if (jobForm.realmGet$onTaskStart()) {
                                        checklistGuid = jobForm.realmGet$checklistGuid();
                                        break;
                                    }
                                }
                            } else {
                                checklistGuid = mJobTask.realmGet$startChecklistGuid();
                            }
                            // We will need to open check list if it has.
                            jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
                        } else if (TIStatusEnum.STATUS_IN_PROGRESS.getName().equalsIgnoreCase(status)
                                || TIStatusEnum.STATUS_PAUSED.getName().equalsIgnoreCase(status)) {
                            // Completed
                            mJobTask.realmSet$status(TIStatusEnum.STATUS_COMPLETE.getName());
                            mJobTask.realmSet$statusGuid(TIStatusEnum.STATUS_COMPLETE.getGuid());
                            mJobTask.realmSet$actualFinishDate(new Date());
                            if(TextUtils.isEmpty(mJobTask.realmGet$finishChecklistGuid())) {
                                // Needs mJob; the first form flagged onTaskFinish wins.
                                for (RMJobForm jobForm : (mJob.realmGet$forms())) {
                                    if (jobForm.realmGet$onTaskFinish()) {

                                        checklistGuid = jobForm.realmGet$checklistGuid();
                                        break;
                                    }
                                }
                            } else {
                                checklistGuid = mJobTask.realmGet$finishChecklistGuid();
                            }
                            //We will need to open check list if it has.
                            // Save job Time
                            jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
                        }
                    }
                    // Moves the spinner to the new status, because saveJobTask reads the status
                    // from the spinner and would otherwise write the old pick back.
                    updateStatusSpinner();
                    mIsCreateNew = false;
                    String userGuid = PreferencesManager.UserGuid();
                    mJobTask.realmSet$operatorUserGuid(userGuid);
                    // Leaving pauses this fragment, and onPause performs the save now that
                    // mIsCreateNew is false.
                    getParentFragmentManager().popBackStack();
                    if(!TextUtils.isEmpty(checklistGuid)) {
                        TIChecklistSummary checklistSummary = ChecklistClient.getChecklistSummaryByGuid(checklistGuid);
                        if(checklistSummary != null) {
                            // The checklist is tied to this task's job and guid and opens in the
                            // fragment container under this class's TAG.
                            CheckListResultFragment checklistFragment = CheckListResultFragment.newInstance(checklistSummary, null, mJobTask.realmGet$jobGuid(),mJobTask.realmGet$guid());
                            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragmentContainer, checklistFragment, TAG);
                            transaction.addToBackStack(TAG);
                            transaction.commit();
                        }
                    }
                }

            }
        };
        return listener;
    }

    /**
     * Acts only when the spinner shows In Progress or Paused. Pausing asks for a reason in a
     * dialog and, on confirmation, marks the task Paused and records a job time with the reason's
     * name as the comment and its guid as the type. Resuming marks the task In Progress at once
     * and records a job time with an empty comment. Both paths go through saveJobTime rather than
     * saveJobTask.
     */
    public View.OnClickListener pauseButtonOnClickListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidateSaveTask(false)) {
                    String status = "";
                    if(mStatusSpinner != null && mStatusSpinner.getSelectedItem() != null) {
                        status = ((Option) mStatusSpinner.getSelectedItem()).getName();
                    }

                    // if job not have any status, we need to do nothing.
                    if(TIStatusEnum.STATUS_IN_PROGRESS.getName().equalsIgnoreCase(status)) {
                        // pause it, open popup for comment
                        JobPauseConfirmationDialogFragment dialogFragment = JobPauseConfirmationDialogFragment.newInstance(mJob.realmGet$guid(), mJobTask.realmGet$guid());
                        // The status changes only inside this confirmation callback, so the task
                        // stays In Progress until the dialog confirms.
                        dialogFragment.setListener(new JobPauseConfirmationDialogFragment.OnSelectDialogFragmentInteractionListener() {
                            @Override
                            public void selectDialogConfirmation(Option selected) {
                                mJobTask.realmSet$status(TIStatusEnum.STATUS_PAUSED.getName());
                                mJobTask.realmSet$statusGuid(TIStatusEnum.STATUS_PAUSED.getGuid());
                                updateStatusSpinner();
                                mIsCreateNew = false;
                                String userGuid = PreferencesManager.UserGuid();
                                mJobTask.realmSet$operatorUserGuid(userGuid);
                                updateButtons();
                                // Runs after the status change so the recorded time carries the
                                // Paused status.
                                saveJobTime(selected.getName(), selected.getGuid());
                            }
                        });
                        dialogFragment.show(getParentFragmentManager(), JobPauseConfirmationDialogFragment.TAG);
                    } else if(TIStatusEnum.STATUS_PAUSED.getName().equalsIgnoreCase(status)) {
                        // resume
                        mJobTask.realmSet$status(TIStatusEnum.STATUS_IN_PROGRESS.getName());
                        mJobTask.realmSet$statusGuid(TIStatusEnum.STATUS_IN_PROGRESS.getGuid());
                        updateStatusSpinner();
                        mIsCreateNew = false;
                        String userGuid = PreferencesManager.UserGuid();
                        mJobTask.realmSet$operatorUserGuid(userGuid);
                        updateButtons();
                        // The spinner and buttons are refreshed before recording, so the form
                        // already shows In Progress.
                        saveJobTime("", "7EFF3180-EBE1-4741-B7B0-A7417695DE72");
                    }
                }
            }
        };
        return listener;
    }


    /**
     * Delegates straight to deleteTask, with no confirmation step.
     */
    public View.OnClickListener deleteButtonOnClickListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTask();
            }
        };
        return listener;
    }

    /**
     * Checks the name, start date and duration in that order and stops at the first empty one,
     * marking its field and, unless isSilent, showing a toast. Fields that pass are copied into
     * the task as a side effect: the name, the start date parsed from display text, and the
     * duration converted to seconds. A duplicate name, checked only when the task's guid is empty,
     * always shows a toast.
     */
    public boolean isValidateSaveTask(boolean isSilent) {
        try {
            String jobTaskNameText = mTaskNameAutoCompleteTextView.getText().toString();
            mJobEditText.getText().toString();
            if (TextUtils.isEmpty(jobTaskNameText)) {
                mTaskNameAutoCompleteTextView.setError("Name is required");
                if (!isSilent)
                    Toast.makeText(ApplicationController.getInstance(), "Name is required", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                mJobTask.realmSet$name(jobTaskNameText);
                // if new job and current job contain same job task name. gives error and not allow to save.
                if (TextUtils.isEmpty(mJobTask.realmGet$guid()) && JobHelper.isSameJobTaskName(mJobTask)) {
                    mTaskNameAutoCompleteTextView.setError("Name already exists");
                    Toast.makeText(ApplicationController.getInstance(), "Name already exists", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }

            String jobDateText = mDateEditText.getText().toString();
            if (TextUtils.isEmpty(jobDateText)) {
                mDateEditText.setError("Date is required");
                if (!isSilent)
                    Toast.makeText(ApplicationController.getInstance(), "Date is required", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                Date date = DateTimeUtility.getDisplayDate(jobDateText);
                mJobTask.realmSet$startDate(date);
            }

            String jobDurationText = mDurationEditText.getText().toString();
            if (TextUtils.isEmpty(jobDurationText)) {
                mDurationEditText.setError("Duration is required");
                if (!isSilent)
                    Toast.makeText(ApplicationController.getInstance(), "Duration is required", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // Converts the picker text back to seconds, the unit the duration is stored in.
                Integer duration = DateTimeUtility.getDurationInSecond(mDurationEditText.getText().toString());
                mJobTask.realmSet$duration(duration);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Copies the remaining form values into the task, turns empty guids into null, moves a
     * dependent task's start when a dependency applies, and saves only if the task's JSON differs
     * from the snapshot taken at load. Parse failures for percent or lag keep the previous values.
     */
    private void saveJobTask() {
        // ******************* We need to validate the float, integer and number input value *******************************************************************
        try {
            String percentCompleteString = mPercentCompleteEditText.getText().toString();
            mJobTask.realmSet$percentComplete(Double.parseDouble(percentCompleteString));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // we don't save lag if dependency type is none
        try {
            String lagtime = mLagEditText.getText().toString();
            // The field is in hours and the task stores seconds, so entering 2 stores 7200.
            mJobTask.realmSet$dependencyLag(Integer.parseInt(lagtime) * 3600);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lag field is hidden whenever no dependency task is picked, and in that case the lag
        // is zeroed.
        if (mLagEditText.getVisibility() == View.GONE) {
            mJobTask.realmSet$dependencyLag(0);
        }


        String notesString = mNoteEditText.getText().toString();
        // An empty field keeps the stored notes instead of clearing them.
        if (!TextUtils.isEmpty(notesString))
            mJobTask.realmSet$notes(notesString);


        mJobTask.realmSet$isFixed(mIsFixedCheckBox.isChecked());

        // The spinner, not the task, supplies the status here, so any status change made in a
        // listener must also move the spinner.
        if (mStatusSpinner != null && mStatusSpinner.getSelectedItem() != null) {
            Option option = (Option) mStatusSpinner.getSelectedItem();
            if (option != null) {
                mJobTask.realmSet$status(option.toString());
                mJobTask.realmSet$statusGuid(option.getGuid());
            }
        }


        // The type is read only while its spinner is visible, that is, while a dependency task is
        // picked.
        if (mDependencySpinner != null && mDependencySpinner.getSelectedItem() != null && mDependencySpinner.getVisibility() == View.VISIBLE) {
            Option option = (Option) mDependencySpinner.getSelectedItem();
            if (option != null) {
                mJobTask.realmSet$dependencyType(option.toString());
                mJobTask.realmSet$dependencyTypeGuid(option.getGuid());
            }

        }
        // No dependency: an empty type guid or the none label clears both type fields to null.
        if (TextUtils.isEmpty(mJobTask.realmGet$dependencyTypeGuid()) || mJobTask.realmGet$dependencyType().equals("-- None --")) {
            mJobTask.realmSet$dependencyType(null);
            mJobTask.realmSet$dependencyTypeGuid(null);
        }

        if (mResourceTypeSpinner != null && mResourceTypeSpinner.getSelectedItem() != null) {
            TIJobResourceType resourceType = (TIJobResourceType) mResourceTypeSpinner.getSelectedItem();
            mJobTask.realmSet$resourceTypeGuid(resourceType.getGuid());
        }

        // The none entry carries an empty guid; null is stored instead.
        if (TextUtils.isEmpty(mJobTask.realmGet$resourceTypeGuid())) {
            mJobTask.realmSet$resourceTypeGuid(null);
        }


        // The picker holders overwrite the task only when something was picked; otherwise a guid
        // applied earlier, such as one from a template, stays.
        if (mSDUser.getUser() != null) {
            mJobTask.realmSet$userGuid(mSDUser.getUser().guid);
        }

        if (TextUtils.isEmpty(mJobTask.realmGet$userGuid())) {
            mJobTask.realmSet$userGuid(null);
        }

        // Here the empty-to-null check runs only when a vehicle is picked, unlike the user and
        // trailer checks.
        if (mSDVehicle.getDevice() != null) {
            mJobTask.realmSet$deviceGuid(mSDVehicle.getDevice().getGuid());
            if (TextUtils.isEmpty(mJobTask.realmGet$deviceGuid())) {
                mJobTask.realmSet$deviceGuid(null);
            }
        }

        if (mSDTrailer.getDevice() != null) {
            mJobTask.realmSet$trailerDeviceGuid(mSDTrailer.getDevice().getGuid());
        }

        if (TextUtils.isEmpty(mJobTask.realmGet$trailerDeviceGuid())) {
            mJobTask.realmSet$trailerDeviceGuid(null);
        }

        // Task might still have a reference task to do.
        if (mSelectedDependencyJobTask != null) {
            // The none entry also reaches this point and writes an empty guid, which is turned
            // into null after this block.
            mJobTask.realmSet$dependencyJobTaskGuid(mSelectedDependencyJobTask.realmGet$guid());
            // The other task is loaded from the store and its start moved to follow this task. SS
            // copies this task's start date; FS adds this task's duration and lag, both in
            // seconds, to its start. For example, a start of 09:00 with a duration of 7200 and a
            // lag of 3600 gives 12:00. Each moved task is marked dirty and saved under mJob's
            // guid, so mJob must be set.
            RMJobTask dependencyJobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(mJobTask.realmGet$dependencyJobTaskGuid());
            if (dependencyJobTask != null && mJobTask.realmGet$dependencyType() != null) {
                // Before selected(current jobtask), after selected(dependency jobtask)
                if (mJobTask.realmGet$dependencyType().equalsIgnoreCase("SS")) {
                    dependencyJobTask.realmSet$startDate(mJobTask.realmGet$startDate());
                    dependencyJobTask.realmSet$dirty(true);
                    GeneralService.getInstance().getJobClient().saveJobTask(dependencyJobTask, mJob.realmGet$guid(), false);
                } else if (mJobTask.realmGet$dependencyType().equalsIgnoreCase("FS")) {
                    Date startDate = mJobTask.realmGet$startDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    calendar.add(Calendar.SECOND, mJobTask.realmGet$duration());
                    calendar.add(Calendar.SECOND, mJobTask.realmGet$dependencyLag());
                    startDate = calendar.getTime();
                    dependencyJobTask.realmSet$startDate(startDate);
                    dependencyJobTask.realmSet$dirty(true);
                    GeneralService.getInstance().getJobClient().saveJobTask(dependencyJobTask, mJob.realmGet$guid(), false);
                }
            }
        }

        // Stored as null rather than an empty string when no dependency task is set.
        if (TextUtils.isEmpty(mJobTask.realmGet$dependencyJobTaskGuid())) {
            mJobTask.realmSet$dependencyJobTaskGuid(null);
        }


        // No place selected clears the task's place when it is found in the local store; a guid
        // not in the store is kept.
        if (mSelectedJobTaskPlace != null) {
            mJobTask.realmSet$placeGuid(mSelectedJobTaskPlace.getGuid());
        } else if (!TextUtils.isEmpty(mJobTask.realmGet$placeGuid()) && PlaceClient.getPlaceByGuid(mJobTask.realmGet$placeGuid()) != null) {
            mJobTask.realmSet$placeGuid(null);
        }


        // Serializes the final state with the same Gson as the load snapshot; identical strings
        // mean nothing changed, and then the task is neither marked dirty nor saved.
        String jobTaskString = DateTimeUtility.getGsonServerTimeToObject().toJson(mJobTask);
        if (mJobTaskString == null || !mJobTaskString.equals(jobTaskString)) {

            mJobTask.realmSet$dirty(true);

            // If new item and selected job is null value, it should assign to default job.
            if (mSDJob.getJob() != null) {
                // A job picked in the Job field moves the task to that job; otherwise it stays on
                // the loaded job, and with neither, its existing job guid is kept.
                mJobTask.realmSet$jobGuid(mSDJob.getJob().realmGet$guid());
            }else if (mJob != null){
                mJobTask.realmSet$jobGuid(mJob.realmGet$guid());
            }

            String userGuid = PreferencesManager.UserGuid();
            mJobTask.realmSet$operatorUserGuid(userGuid);

            // With a pending job-time type, the task goes to saveJobTime, which also clears that
            // type. Otherwise it is saved directly with true as the last flag, unlike the false
            // used for the dependent tasks above.
            if (TextUtils.isEmpty(jobTimeType)) {
                GeneralService.getInstance().getJobClient().saveJobTask(mJobTask, mJobTask.realmGet$jobGuid(), true);
            } else {
                saveJobTime("", jobTimeType);
            }
        }
    }


    /**
     * A guid of exactly 14 characters returns without deleting; any other task is passed to the
     * job client for deletion.
     */
    public void deleteTask() {
        // if not yet available on realm.
        // it should be nothing to delete.
        if (mJobTask.realmGet$guid().length() == 14) {
            return;
        }

        GeneralService.getInstance().getJobClient().deleteJobTaskFromUI(mJobTask);
    }

    /**
     * Leaving this way still runs onPause, which saves an existing task but not a new one.
     */
    public void cancel() {
        getParentFragmentManager().popBackStack();
    }


    /**
     * Job Task Dependency selected on item listener
     */
    AdapterView.OnItemSelectedListener dependencyJobTaskSpinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Records every pick, the none entry included. Picking a real task shows the type
            // spinner and the lag field and resets the type to its first entry. Picking none hides
            // both, which makes saveJobTask drop the type and zero the lag. A null view skips all
            // of this.
            RMJobTask selectItem = (RMJobTask) parent.getItemAtPosition(position);
            if (selectItem != null && view != null) {
                mSelectedDependencyJobTask = selectItem;
                if (!TextUtils.isEmpty(selectItem.realmGet$guid())) {
                    ((TextView) view).setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.white, null));
                    mDependencySpinner.setSelection(0); // default selected
                    mDependencySpinner.setVisibility(View.VISIBLE);
                    mLagEditText.setVisibility(View.VISIBLE);

                } else {
                    mDependencyTaskSpinner.setPrompt("");
                    ((TextView) view).setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
                    mDependencySpinner.setPrompt("");
                    mDependencySpinner.setVisibility(View.GONE);
                    mLagEditText.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };


    /**
     * Job Job Dependency selected on item listener
     */
    AdapterView.OnItemSelectedListener dependencySpinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Options with an empty guid are drawn in black and the others in white. Only the
            // selected row's text colour changes; nothing is written to the task until
            // saveJobTask.
            Option selectItem = (Option) parent.getItemAtPosition(position);
            if (selectItem != null && view != null) {
                if (TextUtils.isEmpty(selectItem.getGuid())) {
                    mDependencySpinner.setPrompt("");
                    ((TextView) view).setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
                } else {
                    ((TextView) view).setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.white, null));
                }

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };


    /**
     * Job resource type selected on item listener
     */
    AdapterView.OnItemSelectedListener jobResourceTypeSpinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Same colouring rule as the dependency type: the none entry's empty guid is drawn in
            // black and any real resource type in white.
            TIJobResourceType selectItem = (TIJobResourceType) parent.getItemAtPosition(position);
            if (selectItem != null && view != null) {
                if (TextUtils.isEmpty(selectItem.getGuid())) {
                    mResourceTypeSpinner.setPrompt("");
                    ((TextView) view).setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
                } else {
                    ((TextView) view).setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.white, null));
                }

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };


    /**
     * Returns nextStage, which this class leaves empty.
     */
    public String getNextStage() {
        return nextStage;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any pending sticky events at once, so a location picked while this
        // fragment was stopped still arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart so events reach this fragment only while it is started.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Event Bus, which allow Observable pattern.
     * {@link org.greenrobot.eventbus.EventBus} issues notifications when data changes.
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Runs on the main thread. A location event for this form's picker request becomes the
        // task's place when it carries a name. A job time event triggers a server sync. A job list
        // event reloads the job and the task, keeping the in-memory task if the reload finds none.
        if (event != null) {
            if (event instanceof SelectedLocationEvent) {
                SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;
                Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() + selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());
                if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_JOB_TASK) {
                    String name = selectedLocationEvent.getAddressName();
                    PelnerelLocation location = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude, selectedLocationEvent.getLatLng().longitude, 0.0, name);
                    location.setPlaceGuid(selectedLocationEvent.getPlaceGuid());

                    if (!Utils.isNullOrEmptyString(name)) {
                        mSelectedJobTaskPlace = updatePlaceFormSelectLocation(location, mAddressAutoCompleteTextView);
                    }
                    // Removed even when the name is empty, so a nameless pick is dropped rather
                    // than delivered again.
                    EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
                }
            } else if (event instanceof JobTimeEvent){
                GeneralService.getInstance().getJobClient().syncJobWithServer(null);
            } else if(event instanceof JobListEvent) {
                // When the reload finds the task, both mJobTask and the snapshot are replaced, so
                // the next save compares against the reloaded state.
                RMJobTask currentJobTask = mJobTask;
                updateJobAndTask();
                if (mJobTask == null) {
                    mJobTask = currentJobTask;
                }
            }
        }
    }

    /**
     * Names the same layout that onCreateView inflates.
     */
    public int getResourceLayout() {
        return R.layout.fragment_job_task_view_new;
    }

}
