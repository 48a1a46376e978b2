/*
 * Shows one job task for viewing and editing, and creates a new task when no stored task matches
 * the given guid. onCreateView loads the job and task from the job client's local store, fills the
 * form and wires the spinners, search fields and place autocompletes, each of which writes into
 * the shared mJobTask. Leaving the screen is what saves it: onPause validates silently, then
 * saveJobTask copies the form into mJobTask and persists it only when its JSON differs from the
 * snapshot taken at load. The Save and Pause buttons move the task's status before leaving, and
 * Save may open a checklist. EventBus events received between onStart and onStop refresh the place
 * header, reload the job or apply a picked location.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import nz.co.pelnerel.android.eventBus.SyncPlaceEvent;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.JobTaskNameAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.NameAddressAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobTaskViewFragment extends TIAddressBaseFragment {
    public static final String TAG = "JobTaskViewFragment";

    /**
     * Bundle keys for the two guids that newInstance stores and onCreate reads back.
     */
    private static final String ARG_JOB_GUID_PARAM = "ARG_JOB_GUID_PARAM";
    private static final String ARG_JOB_TASK_GUID_PARAM = "ARG_JOB_TASK_GUID_PARAM";

    private Activity mActivity;
    private FragmentManager mFragmentManager;

    /**
     * Replaced in updateJobAndTask by the job guid stored on the loaded task, so the header and
     * save code use the task's own job rather than the argument.
     */
    private String jobGuid;
    private String jobTaskGuid;

    /**
     * The single task object that every listener, validation and saveJobTask change in place; it
     * is loaded from the store or built in onCreateView, and a JobListEvent may swap it for a
     * reloaded copy.
     */
    private RMJob mJob;
    private RMJobTask mJobTask;

    private List<OBPlace> mPlaceList;
    /**
     * Place chosen for the task, set from the stored place in updateAddress or from a picked
     * location in onEvent; saveJobTask writes its guid onto the task.
     */
    private OBPlace mSelectedJobTaskPlace;

    private JobTaskNameAutoCompleteAdapter jobTaskNameAutoCompleteAdapter;

    /**
     * Last row picked in the dependency task spinner, including the '-- None --' row with an empty
     * guid; saveJobTask copies its guid and then turns an empty guid into null.
     */
    private RMJobTask mSelectedDependencyJobTask;
    private JobTaskDetail mSelectedJobTaskDetail;

    /**
     * Holders that the search-select helpers fill with the chosen user, vehicle and trailer;
     * saveJobTask reads the choice from them rather than from the text fields, and saveJobTime
     * takes the vehicle's device guid.
     */
    private SDUser mSDUser;
    private SDDeviceVehicle mSDVehicle, mSDTrailer;
    /**
     * JSON of the task as loaded, made with the same Gson that saveJobTask uses; a different JSON
     * at save time is what marks the task dirty, and a null snapshot counts as changed.
     */
    private String mJobTaskString;


    private TextView mJobTextView, jobNameTextView, placeNameTextView, placeAddressTextView, placeCityTownTextView, placeContactTextView, placePhoneNumberTextView, placeDairyNumberTextView, placeEmailTextView;
    private EditText mUserEditText, mVehicleEditText, mTrailerEditText, mPercentCompleteEditText, mLagEditText, mNoteEditText, mDateEditText;
    private EditText mDurationEditText;
    private AutoCompleteTextView mTaskNameAutoCompleteTextView;
    private Button mSaveButton, mPauseButton, mDeleteButton;

    private Spinner mStatusSpinner, mDependencySpinner, mDependencyTaskSpinner, mResourceTypeSpinner;

    private CheckBox mIsFixedCheckBox;

    /**
     * True while the task was built in this fragment and no button has saved it yet; onPause skips
     * saving while it is set, and the Save and Pause paths clear it before the task is stored.
     */
    private boolean mIsCreateNew = false;

    private String nextStage = "";

    /**
     * Holds a fixed job-time type guid while a status change should be recorded as job time;
     * saveJobTask then calls saveJobTime instead of saveJobTask, and saveJobTime clears it again.
     */
    private String jobTimeType;

    private ImageView placeImageView, jobInfoImageView;

    private LinearLayout headerLayout;

    protected ProgressBar mProgressBar;

    protected AutoCompleteTextView mPlaceNameAutoCompleteTextView;
    protected AutoCompleteTextView mAddressAutoCompleteTextView;

    protected ImageButton mAddressInfoButton;
    protected ImageButton mPlaceMapButton;

    /**
     * Passing a null task guid, or one not in the store, makes onCreateView treat the screen as
     * Add and build a new task under the given job guid.
     */
    public static JobTaskViewFragment newInstance(String jobGuid, String jobTaskGuid) {
        JobTaskViewFragment fragment = new JobTaskViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JOB_GUID_PARAM, jobGuid);
        args.putString(ARG_JOB_TASK_GUID_PARAM, jobTaskGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both guids stay null, so updateJobAndTask finds neither record and
        // onCreateView builds a task with no job guid.
        if (getArguments() != null) {
            jobGuid = getArguments().getString(ARG_JOB_GUID_PARAM);
            jobTaskGuid = getArguments().getString(ARG_JOB_TASK_GUID_PARAM);
        }
    }

    /**
     * Loads the job and the task from the local store. When the task exists, its own job guid
     * overrides the argument, the job is loaded again from it, and the JSON snapshot used for
     * change detection is taken. When it does not, mJobTask ends up null and the snapshot keeps
     * its earlier value.
     */
    private void updateJobAndTask() {
        mJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobGuid);
        mJobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(jobTaskGuid);
        if (mJobTask != null) {
            jobGuid = mJobTask.realmGet$jobGuid();
            mJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobGuid);

            mJobTaskString = DateTimeUtility.getGsonServerTimeToObject().toJson(mJobTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the fragment with popBackStack (from Save, cancel or the job info icon) ends
        // here, and so does sending the app to the background, so both save edits. Only a task
        // that was stored before or was saved by a button is handled; validation runs silently, so
        // only the single summary toast appears when it fails.
        if (!TextUtils.isEmpty(mJobTask.realmGet$guid()) && !mIsCreateNew) {
            if (!isValidateSaveTask(true)) {
                Toast.makeText(ApplicationController.getInstance(), "Job Task not been saved", Toast.LENGTH_SHORT).show();
            } else {
                saveJobTask();
            }
        }
    }

    /**
     * Sends the job, the task, the selected vehicle's device guid (empty when no vehicle is held),
     * the given name and guid, and the task's current status to the job client. Clearing
     * jobTimeType afterwards makes the next saveJobTask take its plain saveJobTask path.
     */
    private void saveJobTime(String name, String guid) {
        String deviceGuid = "";
        if (mSDVehicle.getDevice() != null) {
            deviceGuid = mSDVehicle.getDevice().getGuid();
        }
        GeneralService.getInstance().getJobClient().saveJobTime(mJob, mJobTask, null, deviceGuid, name, guid, mJobTask.realmGet$status());
        jobTimeType = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_job_task_view, container, false);

        // The activity and fragment manager must be set before the pickers and spinners below use
        // them, and updateJobAndTask must run before anything reads mJob or mJobTask.
        mActivity = getActivity();
        mFragmentManager = getParentFragmentManager();
        updateJobAndTask();

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        LinearLayout mAdvancedLinearLayout = view.findViewById(R.id.advancedLinearLayout);
        // The advanced section is hidden unless the signed-in user's setting asks for it; a layout
        // without that section is accepted.
        if (mAdvancedLinearLayout != null && !userAuth.getJobTaskShowAdvanced()) {
            mAdvancedLinearLayout.setVisibility(View.GONE);
        }

        mJobTextView = view.findViewById(R.id.jobTextView);
        if (mJob != null) {
            String jobName = JobHelper.getJobDisplayName(mJob);
            mJobTextView.setText(jobName);
        }

        mTaskNameAutoCompleteTextView = view.findViewById(R.id.taskNameAutoCompleteTextView);
        mDurationEditText = view.findViewById(R.id.durationEditText);
        // The duration picker writes its text into this field, and isValidateSaveTask turns that
        // text back into seconds with getDurationInSecond.
        mDurationEditText.setOnClickListener(TIDateTimePickerUtility.durationTimePickerDialogOnClickListener(mFragmentManager, mDurationEditText));

        mPercentCompleteEditText = view.findViewById(R.id.percentageEditText);
        mLagEditText = view.findViewById(R.id.lagEditText);

        mNoteEditText = view.findViewById(R.id.noteEditText);
        // While a finger is on the notes field the parent is told not to intercept the gesture, so
        // a scrolling parent cannot take a drag meant for the field; on ACTION_UP the parent gets
        // interception back.
        mNoteEditText.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (v.getId() == R.id.noteEditText)
                {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK)
                    {
                        case MotionEvent.ACTION_UP:
                            v.getParent()
                                    .requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the EditText still handle the touch itself, so focus,
                // cursor placement and its own scrolling keep working.
                return false;
            }
        });

        mDateEditText = view.findViewById(R.id.dateEditText);
        // The start date is shown in the display format that isValidateSaveTask parses back with
        // getDisplayDate; the click listener opens a picker that writes into the same field.
        if (mJobTask != null) {
            if (mJobTask.realmGet$startDate() != null) {
                Date startDate = mJobTask.realmGet$startDate();

                if (startDate != null) {
                    String startDateString = DateTimeUtility.getDisplayDateFormat().format(startDate);
                    mDateEditText.setText(startDateString);
                }
            }
        }
        mDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mDateEditText, mActivity));

        mUserEditText = view.findViewById(R.id.userEditText);
        mVehicleEditText = view.findViewById(R.id.vehicleEditText);
        mTrailerEditText = view.findViewById(R.id.trailerEditText);

        mStatusSpinner = view.findViewById(R.id.statusSpinner);
        // Copies the chosen status into mJobTask at once and refreshes the buttons. A move from
        // Pending to In Progress, or from In Progress to Complete, also sets jobTimeType. Example:
        // the task is Pending and the user picks In Progress, so jobTimeType is set, the status
        // becomes In Progress and updateButtons shows the red Complete button.
        mStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Option statusObject = (Option) mStatusSpinner.getSelectedItem();

                if (statusObject != null) {
                    String status = statusObject.toString();
                    if (mJobTask.realmGet$status() != null) {
                        String currentStatus = mJobTask.realmGet$status();
                        if (currentStatus.equalsIgnoreCase("Pending") && status.equalsIgnoreCase("In Progress")) {
                            jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
                        } else if (currentStatus.equalsIgnoreCase("In Progress") && status.equalsIgnoreCase("Complete")) {
                            jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
                        }
                    }

                    // The status is taken from the option's toString, while the button paths and
                    // updateStatusSpinner match on getName.
                    mJobTask.realmSet$status(status);
                    mJobTask.realmSet$statusGuid(statusObject.getGuid());
                }

                updateButtons();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mDependencyTaskSpinner = view.findViewById(R.id.dependencyTaskSpinner);
        mDependencySpinner = view.findViewById(R.id.dependencySpinner);
        mResourceTypeSpinner = view.findViewById(R.id.resourceTypeSpinner);

        mSaveButton = view.findViewById(R.id.saveButton);
        mSaveButton.setOnClickListener(saveButtonOnClickListener());

        mPauseButton = view.findViewById(R.id.pauseButton);
        mPauseButton.setOnClickListener(pauseButtonOnClickListener());

        mDeleteButton = view.findViewById(R.id.deleteButton);
        mDeleteButton.setOnClickListener(deleteButtonOnClickListener());
        mDeleteButton.setVisibility(View.GONE);

        ActionBar toolBar;

        // No stored task, so a new one is built. Its guid is the current time in the server data
        // format, which is how the Save button and deleteTask tell it apart from a stored task.
        // The duration starts at 0, so updateDuration shows a zero duration.
        if (mJobTask == null) {
            mIsCreateNew = true;

            mJobTask = new RMJobTask();
            mJobTask.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
            if (mJob != null && !TextUtils.isEmpty(mJob.realmGet$guid())) {
                mJobTask.realmSet$jobGuid(mJob.realmGet$guid());
            }
            mJobTask.realmSet$duration(0);

            // The cast and setTitle need the host to be an AppCompatActivity that has a support
            // action bar.
            toolBar = ((AppCompatActivity) mActivity).getSupportActionBar();
            toolBar.setTitle(R.string.add_job_task);
            mSaveButton.setText(R.string.save_c);
        } else {
            toolBar = ((AppCompatActivity) mActivity).getSupportActionBar();
            toolBar.setTitle(R.string.edit_job_task);
        }

        // The text and colour set here are replaced by updateButtons near the end of onCreateView,
        // which checks the same statuses plus Paused.
        if (TIStatusEnum.STATUS_PENDING.getName().equalsIgnoreCase(mJobTask.realmGet$status())
                || TIStatusEnum.STATUS_ASSIGNED.getName().equalsIgnoreCase(mJobTask.realmGet$status())) {
            mSaveButton.setText(R.string.start_c);
            mSaveButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.green, null));
        } else if (TIStatusEnum.STATUS_IN_PROGRESS.getName().equalsIgnoreCase(mJobTask.realmGet$status())) {
            mSaveButton.setText(R.string.finish_c);
            mSaveButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.red, null));
        }
        if (TextUtils.isEmpty(mJobTask.realmGet$guid())) {
            mDeleteButton.setVisibility(View.GONE);
        }

        // The name is filled in before the task-name TextWatcher is attached further down, so
        // loading a stored task does not apply a template over its saved values.
        if (!TextUtils.isEmpty(mJobTask.realmGet$name())) {
            mTaskNameAutoCompleteTextView.setText(mJobTask.realmGet$name());
        }
        updateDuration();

        updateNotes();

        mPercentCompleteEditText.setText(String.valueOf(mJobTask.realmGet$percentComplete()));
        // Lag is stored in seconds and shown in whole hours: 7200 shows as 2, and integer division
        // turns 5400 into 1. saveJobTask multiplies by 3600 when it writes the value back.
        mLagEditText.setText(String.valueOf(mJobTask.realmGet$dependencyLag() / 3600));

        if (mJobTask.realmGet$startDate() != null) {
            try {
                Date startDate = mJobTask.realmGet$startDate();
                String startDateString = DateTimeUtility.getDisplayDateFormat().format(startDate);
                mDateEditText.setText(startDateString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        updateResourceTypeSpinner();
        updateStatusSpinner();
        // The dependency type spinner starts hidden and is shown only when
        // updateDependencyTaskSpinner finds the task's current dependency, or when the user picks
        // a task. The task spinner gets an adapter only when the job has tasks.
        mDependencySpinner.setVisibility(View.GONE);
        updateDependencyTypeSpinner();
        if (mJob != null && mJob.realmGet$tasks() != null && mJob.realmGet$tasks().size() > 0) {
            updateDependencyTaskSpinner();
        }

        // Users without edit rights for the job feature do not see Delete.
        if (!TIFeatureUtility.canEditForFeature(TIFeatureEnum.JOB.getId())) {
            mDeleteButton.setVisibility(View.GONE);
        }

        // Each search holder starts empty and its helper fills it from the guid stored on the
        // task; the vehicle and trailer fields share the dismiss listener below.
        mSDUser = new SDUser(null);
        TISearchSelectUtility.setUserEditText(mActivity, mUserEditText, mJobTask.realmGet$userGuid(), mSDUser, UsersClient.sGetSearchDialogUserData());

        mSDVehicle = new SDDeviceVehicle(null);
        DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText, mJobTask.realmGet$deviceGuid(), mSDVehicle, DeviceClient.sGetSearchDialogDeviceVehicleData(), vehicleSimpleSearchDialogCompatDismissListener());

        mSDTrailer = new SDDeviceVehicle(null);
        DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.TRAILER_IMPLEMENT, mActivity, mTrailerEditText, mJobTask.realmGet$trailerDeviceGuid(), mSDTrailer, DeviceClient.sGetSearchDialogDeviceTrailerImplementData(), vehicleSimpleSearchDialogCompatDismissListener());

        // updateAddress must run before the Fixed handling below, because updateLayout styles the
        // place autocompletes and address buttons that updateAddress looks up.
        updateAddress(view);

        mIsFixedCheckBox = view.findViewById(R.id.isFixedCheckBox);
        // Ticking Fixed writes the flag straight onto the task and locks or unlocks the form. When
        // isFixed is null the box stays unchecked and the form stays editable, and saveJobTask
        // later stores the box state anyway.
        mIsFixedCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJobTask.realmSet$isFixed(mIsFixedCheckBox.isChecked());
                updateLayout(mJobTask.realmGet$isFixed());
            }
        });

        if (mJobTask.realmGet$isFixed() != null) {
            updateLayout(mJobTask.realmGet$isFixed());
            mIsFixedCheckBox.setChecked(mJobTask.realmGet$isFixed());
        }

        updateTaskNameAutoCompleteAdapter(GeneralService.getInstance().getJobClient().getJobTaskDetailList());

        // Sets the final Save and Pause state once the task, its status and the spinners are in
        // place.
        updateButtons();

        headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout);

        // Header fields start empty, and updateHeaderPlaceLayout sets only the ones the place has,
        // so a missing value shows as blank.
        placeImageView = (ImageView) view.findViewById(R.id.placeImageView);
        jobNameTextView = (TextView) view.findViewById(R.id.jobNameTextView);
        jobNameTextView.setText("");
        placeNameTextView = (TextView) view.findViewById(R.id.placeNameTextView);
        placeNameTextView.setText("");
        placeAddressTextView = (TextView) view.findViewById(R.id.placeAddressTextView);
        placeAddressTextView.setText("");
        placeCityTownTextView = (TextView) view.findViewById(R.id.placeCityTownTextView);
        placeCityTownTextView.setText("");
        placeContactTextView = (TextView) view.findViewById(R.id.placeContactTextView);
        placeContactTextView.setText("");
        placePhoneNumberTextView = (TextView) view.findViewById(R.id.placePhoneNumberTextView);
        placePhoneNumberTextView.setText("");
        placeDairyNumberTextView = (TextView) view.findViewById(R.id.placeDairyNumberTextView);
        placeDairyNumberTextView.setText("");
        placeEmailTextView = (TextView) view.findViewById(R.id.placeEmailTextView);
        placeEmailTextView.setText("");

        // The header is built now when the job's place is in the local store. Otherwise the place
        // is requested, and the SyncPlaceEvent, JobTimeEvent and JobListEvent branches of onEvent
        // rebuild the header later.
        if (mJob != null && mJob.realmGet$placeGuid() != null) {
            OBPlace place = PlaceClient.getPlaceByGuid(mJob.realmGet$placeGuid());
            if (place != null) {
                updateHeaderPlaceLayout();
            } else {
                PlaceClient.getInstance().requestPlaceWithGuid(mJob.realmGet$placeGuid());
            }
        }

        jobInfoImageView = (ImageView) view.findViewById(R.id.jobInfoImageView);
        if (mJob != null) {
            // Opens a read-only view of the job on the back stack, so Back returns here; replacing
            // this fragment also passes through onPause and therefore saves.
            jobInfoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JobReadOnlyFragment jobReadOnlyFragment = JobReadOnlyFragment.newInstance(mJob.realmGet$guid());
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragmentContainer, jobReadOnlyFragment, JobReadOnlyFragment.TAG);
                    transaction.addToBackStack(TAG);
                    transaction.commit();
                }
            });
        }

        return view;
    }

    /**
     * Reloads the job by jobGuid on each call, so the event handlers that call it see fresh data.
     * The header is hidden when there is no job, the job has no place guid, or the place is not in
     * the local store; otherwise its fields are filled and it is shown.
     */
    void updateHeaderPlaceLayout() {
        mJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobGuid);
        if (mJob == null) {
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
            return;
        }

        if (mJob.realmGet$placeGuid() == null) {
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
            return;
        }

        final OBPlace place = PlaceClient.getPlaceByGuid(mJob.realmGet$placeGuid());
        if (place != null) {
            if (placeImageView != null) {
                placeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationController.getInstance().openMap(place.getLatitude(), place.getLongitude());
                    }
                });
            }

            jobNameTextView.setText(JobHelper.getJobDisplayName(mJob));

            StringBuilder placeNameStringBuilder = new StringBuilder();
            // The place line is the bracketed code followed by the name. Example: code A12 and
            // name Farm give "[A12] Farm", a name alone gives "Farm", and a code alone gives
            // "[A12]".
            if (!TextUtils.isEmpty(place.getCode())) {
                placeNameStringBuilder.append("[");
                placeNameStringBuilder.append(place.getCode());
                placeNameStringBuilder.append("]");
            }
            if (!TextUtils.isEmpty(place.getName())) {
                // The builder holds more than one character only when a bracketed code was added,
                // because a non-empty code gives at least three characters, so the space is added
                // only between code and name.
                if (placeNameStringBuilder.length() > 1) {
                    placeNameStringBuilder.append(" ");
                }
                placeNameStringBuilder.append(place.getName());
            }
            placeNameTextView.setText(placeNameStringBuilder);

            // Address 1 and address 2 are joined with a space, so "12 Main Rd" and "Unit 3" give
            // "12 Main Rd Unit 3". Without address 1 the line keeps its earlier text.
            if (place.getAddress1() != null) {
                String addressLine = place.getAddress1();
                if (place.getAddress2() != null) {
                    addressLine = addressLine + " " + place.getAddress2();
                }
                placeAddressTextView.setText(addressLine);
            }

            if (place.getCityTown() != null) {
                placeCityTownTextView.setText(place.getCityTown());
            }

            // First and last name are joined with a space in the same way; without a first name
            // the contact line keeps its earlier text.
            if (place.getFirstName() != null) {
                String contactName = place.getFirstName();
                if (place.getLastName() != null) {
                    contactName = contactName + " " + place.getLastName();
                }

                placeContactTextView.setText(contactName);
            }

            // Tapping the mobile number hands it to the application controller to place a call.
            if (place.getMobile() != null) {
                placePhoneNumberTextView.setText(place.getMobile());
                placePhoneNumberTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationController.getInstance().callPhone(place.getMobile());
                    }
                });
            }

            // The dairy number line is shown only when the place has one, so it takes up no room
            // otherwise.
            if (place.getDairyNumber() != null) {
                placeDairyNumberTextView.setVisibility(View.VISIBLE);
                placeDairyNumberTextView.setText(place.getDairyNumber());
            } else {
                placeDairyNumberTextView.setVisibility(View.GONE);
            }
            if (place.getEmail() != null) {
                // The email is underlined across its whole length, and tapping it hands the
                // address to the application controller to start an email.
                SpannableString content = new SpannableString(place.getEmail());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                placeEmailTextView.setText(content);

                placeEmailTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationController.getInstance().composeEmail(place.getEmail());
                    }
                });
            }

            if (headerLayout != null) {
                headerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dismiss listener passed to the vehicle and trailer search fields in onCreateView; it does
     * nothing when the dialog closes.
     */
    DialogInterface.OnDismissListener vehicleSimpleSearchDialogCompatDismissListener() {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        };
    }

    /**
     * Turns the task's duration in seconds into display text with getDuration; a null duration
     * leaves the field as it is.
     */
    private void updateDuration() {
        if (mJobTask.realmGet$duration() != null) {
            String str = DateTimeUtility.getDuration(mJobTask.realmGet$duration());

            mDurationEditText.setText(str);
        }
    }

    /**
     * Empty notes leave the field unchanged, so a template without notes keeps whatever the user
     * typed so far.
     */
    private void updateNotes() {
        if (!TextUtils.isEmpty(mJobTask.realmGet$notes())) {
            mNoteEditText.setText(mJobTask.realmGet$notes());
        }
    }

    /**
     * Builds the resource type list with a '-- None --' row (empty guid) first, followed by the
     * job client's types; that row means the list is never empty and lets the user clear the type.
     */
    private void updateResourceTypeSpinner() {
        List<TIJobResourceType> jobResourceTypeList = new ArrayList<>();
        TIJobResourceType jobResourceType = new TIJobResourceType();
        jobResourceType.setName("-- None --");
        jobResourceType.setGuid("");
        jobResourceTypeList.add(jobResourceType);
        jobResourceTypeList.addAll(GeneralService.getInstance().getJobClient().getJobResourceTypeList());
        if (jobResourceTypeList.size() > 0) {
            ArrayAdapter<TIJobResourceType> dataAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, jobResourceTypeList);
            mResourceTypeSpinner.setAdapter(dataAdapter);
            mResourceTypeSpinner.setOnItemSelectedListener(jobResourceTypeSpinnerOnItemSelectedListener);

            // The task's type guid is matched ignoring case. A guid with no matching row leaves
            // the spinner on its default row, and a task with no type selects the '-- None --'
            // row.
            if (!TextUtils.isEmpty(mJobTask.realmGet$resourceTypeGuid())) {
                for (int i = 0; i < jobResourceTypeList.size(); i++) {
                    if (jobResourceTypeList.get(i).getGuid().equalsIgnoreCase(mJobTask.realmGet$resourceTypeGuid())) {
                        mResourceTypeSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                mResourceTypeSpinner.setSelection(0);
            }
        }
    }

    /**
     * Selects the first option, then the option whose name equals the task status exactly, case
     * included; a status not in the list stays on the first option. The button paths call this
     * again after changing the status, so saveJobTask, which reads the spinner, stores the new
     * status.
     */
    private void updateStatusSpinner() {
        List<Option> statusList = GeneralService.getInstance().getJobClient().getStatusTypeList();
        if (statusList != null && statusList.size() > 0) {
            ArrayAdapter<Option> dataAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, statusList);
            mStatusSpinner.setAdapter(dataAdapter);
            mStatusSpinner.setSelection(0);

            if (mJobTask != null) {
                for (int i = 0; i < mStatusSpinner.getCount(); i++) {
                    Option option = (Option) mStatusSpinner.getItemAtPosition(i);
                    if (option.getName().equals(mJobTask.realmGet$status())) {
                        mStatusSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fills the dependency type choices and selects the one whose name equals the task's stored
     * dependency type exactly; with no match the first option stays selected.
     */
    private void updateDependencyTypeSpinner() {
        List<Option> dependencyTypeList = GeneralService.getInstance().getJobClient().getDependencyTypeList();
        if (dependencyTypeList != null && dependencyTypeList.size() > 0) {
            ArrayAdapter<Option> dataAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, dependencyTypeList);
            mDependencySpinner.setAdapter(dataAdapter);
            mDependencySpinner.setOnItemSelectedListener(dependencySpinnerOnItemSelectedListener);
            mDependencySpinner.setSelection(0);

            if (mJobTask != null) {
                for (int i = 0; i < mDependencySpinner.getCount(); i++) {
                    Option option = (Option) mDependencySpinner.getItemAtPosition(i);
                    if (option.getName().equals(mJobTask.realmGet$dependencyType())) {
                        mDependencySpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Lists a '-- None --' row with an empty guid, followed by every other task of the job, so the
     * user can choose one dependency or none.
     */
    private void updateDependencyTaskSpinner() {
        List<RMJobTask> jobTaskList = new ArrayList<>();
        RMJobTask jobTask = new RMJobTask();
        jobTask.realmSet$name("-- None --");
        jobTask.realmSet$guid("");
        jobTaskList.add(jobTask);
        for (RMJobTask task : mJob.realmGet$tasks()) {
            // Leaving out the task being edited keeps it from being chosen as its own dependency.
            if (!task.realmGet$guid().equalsIgnoreCase(mJobTask.realmGet$guid())) {
                jobTaskList.add(task);
            }
        }

        ArrayAdapter<RMJobTask> dataAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, jobTaskList);
        mDependencyTaskSpinner.setAdapter(dataAdapter);
        mDependencyTaskSpinner.setOnItemSelectedListener(dependencyJobTaskSpinnerOnItemSelectedListener);

        // equalsIgnoreCase returns false for a null dependency guid, so a task without a
        // dependency stays on the '-- None --' row and the type spinner stays hidden.
        for (int i = 0; i < jobTaskList.size(); i++) {
            if (jobTaskList.get(i).realmGet$guid().equalsIgnoreCase(mJobTask.realmGet$dependencyJobTaskGuid())) {
                mDependencyTaskSpinner.setSelection(i);
                mDependencySpinner.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Records every pick, the '-- None --' row included, for saveJobTask. A real task turns the
     * row text white, resets the type spinner to its first option and shows the type spinner and
     * the lag field. The '-- None --' row turns the text black and hides both, which makes
     * saveJobTask ignore the type spinner and set the lag to zero.
     */
    AdapterView.OnItemSelectedListener dependencyJobTaskSpinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RMJobTask jobTask = (RMJobTask) parent.getItemAtPosition(position);
            // With a null row view nothing is recorded, because the text colour cannot be set and
            // the pick is skipped.
            if (jobTask != null && view != null) {
                mSelectedDependencyJobTask = jobTask;
                if (!TextUtils.isEmpty(jobTask.realmGet$guid())) {
                    ((TextView) view).setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.white, null));

                    mDependencySpinner.setSelection(0);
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
     * Only changes the text colour: white for an option with a guid, black (and an empty prompt)
     * for one without.
     */
    AdapterView.OnItemSelectedListener dependencySpinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Option option = (Option) parent.getItemAtPosition(position);
            if (option != null && view != null) {
                if (!TextUtils.isEmpty(option.getGuid())) {
                    ((TextView) view).setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.white, null));
                } else {
                    mDependencySpinner.setPrompt("");
                    ((TextView) view).setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Colours the selected row black for the '-- None --' entry, which has an empty guid, and
     * white for a real resource type; the selected type itself is read only in saveJobTask.
     */
    AdapterView.OnItemSelectedListener jobResourceTypeSpinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            TIJobResourceType jobResourceType = (TIJobResourceType) parent.getItemAtPosition(position);
            if (jobResourceType != null && view != null) {
                if (TextUtils.isEmpty(jobResourceType.getGuid())) {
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
     * enabled means the task is Fixed: every editable control is then disabled, its background
     * resource set to 0 (no background) and numeric fields aligned to the end. When the task is
     * not fixed, the selector backgrounds and start alignment are restored.
     */
    private void updateLayout(boolean enabled) {
        int innerLayoutColour = 0;
        int editTextLayoutColour = 0;
        int searchTextLayoutColour = 0;
        int textAlignment = TextView.TEXT_ALIGNMENT_TEXT_END;
        if (!enabled) {
            innerLayoutColour = R.drawable.background_spinner_selector;
            searchTextLayoutColour = R.drawable.background_search_edit_text_selector;
            editTextLayoutColour = R.drawable.textview_edittext_selector;
            textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START;
        }

        mStatusSpinner.setBackgroundResource(innerLayoutColour);
        mStatusSpinner.setEnabled(!enabled);

        mDependencySpinner.setBackgroundResource(innerLayoutColour);
        mDependencySpinner.setEnabled(!enabled);

        mResourceTypeSpinner.setBackgroundResource(innerLayoutColour);
        mResourceTypeSpinner.setEnabled(!enabled);

        mDependencyTaskSpinner.setBackgroundResource(innerLayoutColour);
        mDependencyTaskSpinner.setEnabled(!enabled);

        mTaskNameAutoCompleteTextView.setBackgroundResource(editTextLayoutColour);
        mTaskNameAutoCompleteTextView.setEnabled(!enabled);

        mPercentCompleteEditText.setBackgroundResource(editTextLayoutColour);
        mPercentCompleteEditText.setEnabled(!enabled);
        mPercentCompleteEditText.setTextAlignment(textAlignment);

        mLagEditText.setBackgroundResource(editTextLayoutColour);
        mLagEditText.setEnabled(!enabled);
        mLagEditText.setTextAlignment(textAlignment);

        mDurationEditText.setBackgroundResource(editTextLayoutColour);
        mDurationEditText.setEnabled(!enabled);
        mDurationEditText.setTextAlignment(textAlignment);

        mDateEditText.setBackgroundResource(editTextLayoutColour);
        mDateEditText.setEnabled(!enabled);

        mNoteEditText.setBackgroundResource(editTextLayoutColour);
        mNoteEditText.setEnabled(!enabled);

        mPlaceNameAutoCompleteTextView.setBackgroundResource(editTextLayoutColour);
        mPlaceNameAutoCompleteTextView.setEnabled(!enabled);

        mAddressAutoCompleteTextView.setBackgroundResource(editTextLayoutColour);
        mAddressAutoCompleteTextView.setEnabled(!enabled);

        mUserEditText.setBackgroundResource(searchTextLayoutColour);
        mUserEditText.setEnabled(!enabled);

        mVehicleEditText.setBackgroundResource(searchTextLayoutColour);
        mVehicleEditText.setEnabled(!enabled);

        mTrailerEditText.setBackgroundResource(searchTextLayoutColour);
        mTrailerEditText.setEnabled(!enabled);

        // The address and map buttons are hidden when the task is Fixed, and this method never
        // shows them again, so unticking Fixed leaves them hidden until the view is rebuilt.
        if (enabled) {
            mAddressInfoButton.setVisibility(View.GONE);
            mPlaceMapButton.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the place name and address autocompletes to the local place list and to the address
     * helpers this fragment inherits. It then shows the task's place, which falls back to the
     * job's place when the task has none.
     */
    private void updateAddress(View view) {
        mPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
        mPlaceNameAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.placeNameAutoCompleteTextView);
        mAddressAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.placeAddressAutoCompleteTextView);

        mAddressInfoButton = view.findViewById(R.id.addressInfoButton);
        mPlaceMapButton = view.findViewById(R.id.placeMapButton);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        mAddressAutoCompleteTextView.setAdapter(new AddressAutoCompleteAdapter(mActivity, R.layout.list_item, mPlaceList, false));
        mAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));
        mAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        // The job-task picker request code is passed here and to the map button, and onEvent
        // accepts only a picked location carrying that same code.
        mAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(null, mPlaceNameAutoCompleteTextView, mAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_JOB_TASK));
        mAddressAutoCompleteTextView.addTextChangedListener(addressContentTextWatcher(mProgressBar));

        mPlaceNameAutoCompleteTextView.addTextChangedListener(addressNameTextWatcher(mAddressAutoCompleteTextView));
        mPlaceNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mPlaceNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(mActivity, R.layout.list_item, mPlaceList));
        mPlaceNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(null, mAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_JOB_TASK));

        // The map listener is built inside onClick, so it uses mSelectedJobTaskPlace as it is at
        // tap time rather than when the view was set up.
        mPlaceMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapImageButtonOnClickListener(mSelectedJobTaskPlace, PLACE_PICKER_REQUEST_JOB_TASK).onClick(v);
            }
        });

        if (mJob != null) {
            // A task without its own place takes the job's place guid. For example, a job at place
            // P with a task that has no place ends with the task set to P, and that place is shown
            // and becomes mSelectedJobTaskPlace.
            if (!TextUtils.isEmpty(mJob.realmGet$placeGuid()) || !TextUtils.isEmpty(mJobTask.realmGet$placeGuid())) {
                if (TextUtils.isEmpty(mJobTask.realmGet$placeGuid()))
                    mJobTask.realmSet$placeGuid(mJob.realmGet$placeGuid());

                OBPlace place = PlaceClient.getPlaceByGuid(mJobTask.realmGet$placeGuid());
                if (place != null) {
                    mSelectedJobTaskPlace = place;

                    mPlaceNameAutoCompleteTextView.setText(place.getName());
                    mAddressAutoCompleteTextView.setText(place.getAddressOnly());
                }
            }
        }
    }

    /**
     * Suggestions start after one typed character. Picking a suggestion, or typing text that
     * exactly matches a stored task detail's name, applies that detail as a template through
     * updateJobTaskDetail.
     */
    private void updateTaskNameAutoCompleteAdapter(List<JobTaskDetail> jobTaskDetailList) {
        jobTaskNameAutoCompleteAdapter = new JobTaskNameAutoCompleteAdapter(this.mActivity, R.layout.spinner_dropdown_job_item, jobTaskDetailList);
        mTaskNameAutoCompleteTextView.setAdapter(jobTaskNameAutoCompleteAdapter);
        mTaskNameAutoCompleteTextView.setThreshold(1);
        mTaskNameAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                JobTaskDetail jobTaskDetail = ((JobTaskNameAutoCompleteAdapter) adapterView.getAdapter()).getItem(position);
                updateJobTaskDetail(jobTaskDetail);
            }
        });
        mTaskNameAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence c, int start, int before, int count) {
            }

            // Runs after every edit, each keystroke included; a name with no matching detail
            // leaves the task unchanged, because updateJobTaskDetail ignores null.
            public void afterTextChanged(Editable c) {
                if (mTaskNameAutoCompleteTextView.getText() != null) {
                    JobTaskDetail jobTaskDetail = JobHelper.getJobTaskDetailWithSameName(mTaskNameAutoCompleteTextView.getText().toString());
                    updateJobTaskDetail(jobTaskDetail);
                }
            }
        });
    }

    /**
     * Copies the template's resource type, duration, notes, trailer, vehicle and user onto the
     * task, overwriting what was there, then refreshes the matching fields so they show the new
     * values.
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

            TISearchSelectUtility.setUserEditText(mActivity, mUserEditText, mJobTask.realmGet$userGuid(), mSDUser, UsersClient.sGetSearchDialogUserData());
            // The vehicle and trailer fields are set up again here with no dismiss listener.
            DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText, mJobTask.realmGet$deviceGuid(), mSDVehicle, DeviceClient.sGetSearchDialogDeviceVehicleData(), null);

            DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.TRAILER_IMPLEMENT, mActivity, mTrailerEditText, mJobTask.realmGet$trailerDeviceGuid(), mSDTrailer, DeviceClient.sGetSearchDialogDeviceTrailerImplementData(), null);
        }
    }

    /**
     * The Save button defaults to blue Save. A task with a guid becomes green Start when Pending
     * or Assigned, and red Complete when In Progress or Paused. The Pause button is shown only
     * when both the job and the task have a status and the task is In Progress (Pause, in the
     * Paused status colour) or Paused (Resume, in blue).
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

        if (mPauseButton != null && mJobTask != null) {
            mPauseButton.setVisibility(View.GONE);
            if (mJob != null && !TextUtils.isEmpty(mJob.realmGet$status()) && !TextUtils.isEmpty(mJobTask.realmGet$status())) {

                if (mJobTask.realmGet$status().equalsIgnoreCase(TIStatusEnum.STATUS_IN_PROGRESS.getName())
                        || mJobTask.realmGet$status().equalsIgnoreCase(TIStatusEnum.STATUS_PAUSED.getName())) {
                    mPauseButton.setVisibility(View.VISIBLE);

                    if (mJobTask.realmGet$status().equalsIgnoreCase(TIStatusEnum.STATUS_IN_PROGRESS.getName())) {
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

    /**
     * After validation, moves a stored task one step along its status path, records that the
     * signed-in user operated it, and pops the back stack so onPause saves it. It then opens the
     * checklist form tied to that step, when there is one.
     */
    public View.OnClickListener saveButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidateSaveTask(false)) {
                    String status = "";
                    if (mStatusSpinner != null && mStatusSpinner.getSelectedItem() != null) {
                        Option statusObject = (Option) mStatusSpinner.getSelectedItem();
                        status = statusObject.getName();
                    }
                    String formGuid = "";
                    // A 14-character guid is a locally generated timestamp for a task not yet saved
                    if (mJobTask.realmGet$guid().length() != 14) {
                        // Pending or Assigned becomes In Progress with the actual start set to
                        // now. The task's own start checklist is used first, then the first job
                        // form flagged for task start. jobTimeType is also set, so the save goes
                        // through saveJobTime.
                        if (TIStatusEnum.STATUS_PENDING.getName().equalsIgnoreCase(status)
                                || TIStatusEnum.STATUS_ASSIGNED.getName().equalsIgnoreCase(status)) {
                            mJobTask.realmSet$status(TIStatusEnum.STATUS_IN_PROGRESS.getName());
                            mJobTask.realmSet$statusGuid(TIStatusEnum.STATUS_IN_PROGRESS.getGuid());
                            mJobTask.realmSet$actualStartDate(new Date());

                            if (!TextUtils.isEmpty(mJobTask.realmGet$startChecklistGuid())) {
                                formGuid = mJobTask.realmGet$startChecklistGuid();
                            } else {
                                for (RMJobForm form : mJob.realmGet$forms()) {
                                    if (form.realmGet$onTaskStart()) {
                                        formGuid = form.realmGet$checklistGuid();
                                        break;
                                    }
                                }
                            }

                            jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
                        } else if (TIStatusEnum.STATUS_IN_PROGRESS.getName().equalsIgnoreCase(status)
                                || TIStatusEnum.STATUS_PAUSED.getName().equalsIgnoreCase(status)) {
                            // In Progress or Paused becomes Complete with the actual finish set to
                            // now, and the checklist is chosen the same way from the finish
                            // fields. Any other status is not changed.
                            mJobTask.realmSet$status(TIStatusEnum.STATUS_COMPLETE.getName());
                            mJobTask.realmSet$statusGuid(TIStatusEnum.STATUS_COMPLETE.getGuid());
                            mJobTask.realmSet$actualFinishDate(new Date());

                            if (!TextUtils.isEmpty(mJobTask.realmGet$finishChecklistGuid())) {
                                formGuid = mJobTask.realmGet$finishChecklistGuid();
                            } else {
                                for (RMJobForm form : mJob.realmGet$forms()) {
                                    if (form.realmGet$onTaskFinish()) {
                                        formGuid = form.realmGet$checklistGuid();
                                        break;
                                    }
                                }
                            }

                            jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
                        }
                    }
                    // The spinner must show the new status, because saveJobTask reads the status
                    // from the spinner and would otherwise write back the old one.
                    updateStatusSpinner();

                    // Clearing this lets onPause save a task created on this screen.
                    mIsCreateNew = false;

                    String userGuid = PreferencesManager.UserGuid();
                    mJobTask.realmSet$operatorUserGuid(userGuid);
                    // popBackStack is queued rather than run at once, so the pop and the onPause
                    // save happen before the checklist transaction below replaces the container.
                    getParentFragmentManager().popBackStack();

                    if (!TextUtils.isEmpty(formGuid)) {
                        // A form guid with no checklist summary in the store opens nothing.
                        TIChecklistSummary tiChecklistSummary = ChecklistClient.getChecklistSummaryByGuid(formGuid);
                        if (tiChecklistSummary != null) {
                            CheckListResultFragment checkListResultFragment = CheckListResultFragment.newInstance(tiChecklistSummary, null, mJobTask.realmGet$jobGuid(), mJobTask.realmGet$guid());

                            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragmentContainer, checkListResultFragment, TAG);
                            transaction.addToBackStack(TAG);
                            transaction.commit();
                        }
                    }
                }
            }
        };
    }

    /**
     * After validation, In Progress asks for a pause reason and stays on this screen. Paused
     * resumes at once. Both set the new status, record the signed-in user and record the change as
     * job time through saveJobTime.
     */
    public View.OnClickListener pauseButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidateSaveTask(false)) {
                    String status = "";
                    if (mStatusSpinner != null && mStatusSpinner.getSelectedItem() != null) {
                        Option statusObject = (Option) mStatusSpinner.getSelectedItem();
                        status = statusObject.getName();
                    }
                    if (TIStatusEnum.STATUS_IN_PROGRESS.getName().equalsIgnoreCase(status)) {
                        JobPauseConfirmationDialogFragment pauseJobDialogFragment = JobPauseConfirmationDialogFragment.newInstance(mJob.realmGet$guid(), mJobTask.realmGet$guid());
                        // On confirmation, the chosen option's name and guid are recorded as the
                        // pause job time, and the spinner and buttons switch to the Paused state.
                        pauseJobDialogFragment.setListener(new JobPauseConfirmationDialogFragment.OnSelectDialogFragmentInteractionListener() {
                            @Override
                            public void selectDialogConfirmation(Option option) {
                                mJobTask.realmSet$status(TIStatusEnum.STATUS_PAUSED.getName());
                                mJobTask.realmSet$statusGuid(TIStatusEnum.STATUS_PAUSED.getGuid());
                                updateStatusSpinner();
                                mIsCreateNew = false;
                                String userGuid = PreferencesManager.UserGuid();
                                mJobTask.realmSet$operatorUserGuid(userGuid);
                                updateButtons();
                                saveJobTime(option.getName(), option.getGuid());
                            }
                        });

                        pauseJobDialogFragment.show(getParentFragmentManager(), JobPauseConfirmationDialogFragment.TAG);
                    } else if (TIStatusEnum.STATUS_PAUSED.getName().equalsIgnoreCase(status)) {
                        mJobTask.realmSet$status(TIStatusEnum.STATUS_IN_PROGRESS.getName());
                        mJobTask.realmSet$statusGuid(TIStatusEnum.STATUS_IN_PROGRESS.getGuid());
                        updateStatusSpinner();
                        mIsCreateNew = false;
                        String userGuid = PreferencesManager.UserGuid();
                        mJobTask.realmSet$operatorUserGuid(userGuid);
                        updateButtons();
                        saveJobTime("", "7EFF3180-EBE1-4741-B7B0-A7417695DE72");
                    }
                }
            }
        };
    }

    public View.OnClickListener deleteButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTask();
            }
        };
    }

    /**
     * Checks, in this order, the name, a duplicate name, the date and the duration, and writes the
     * name, start date and duration into the task as it goes, so even a call that fails changes
     * the task. silent suppresses the field toasts, but the red error on the field is still set.
     */
    public boolean isValidateSaveTask(boolean silent) {
        try {
            String taskName = mTaskNameAutoCompleteTextView.getText().toString();
            if (TextUtils.isEmpty(taskName)) {
                mTaskNameAutoCompleteTextView.setError("Name is required");
                if (!silent)
                    Toast.makeText(ApplicationController.getInstance(), "Name is required", Toast.LENGTH_SHORT).show();
                return false;
            }

            mJobTask.realmSet$name(taskName);

            // Duplicate names are checked only for a task with an empty guid, and this toast is
            // shown whether or not silent is set.
            if (TextUtils.isEmpty(mJobTask.realmGet$guid()) && JobHelper.isSameJobTaskName(mJobTask)) {
                mTaskNameAutoCompleteTextView.setError("Name already exists");
                Toast.makeText(ApplicationController.getInstance(), "Name already exists", Toast.LENGTH_SHORT).show();
                return false;
            }

            String date = mDateEditText.getText().toString();
            if (TextUtils.isEmpty(date)) {
                mDateEditText.setError("Date is required");
                if (!silent)
                    Toast.makeText(ApplicationController.getInstance(), "Date is required", Toast.LENGTH_SHORT).show();
                return false;
            }

            // The date text is parsed back with the same display format that onCreateView used to
            // show it.
            Date startDate = DateTimeUtility.getDisplayDate(date);
            mJobTask.realmSet$startDate(startDate);

            if (TextUtils.isEmpty(mDurationEditText.getText().toString())) {
                mDurationEditText.setError("Duration is required");
                if (!silent)
                    Toast.makeText(ApplicationController.getInstance(), "Duration is required", Toast.LENGTH_SHORT).show();
                return false;
            }
            Integer duration = DateTimeUtility.getDurationInSecond(mDurationEditText.getText().toString());
            mJobTask.realmSet$duration(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Copies every form value into mJobTask, turning empty guids into null. It moves the dependent
     * task's start date when a dependency type applies. It then persists the task only when its
     * JSON differs from the snapshot taken at load.
     */
    private void saveJobTask() {
        try {
            String percentCompleteString = mPercentCompleteEditText.getText().toString();
            // Text that does not parse, such as an empty field, leaves the stored percentage
            // unchanged.
            double percentComplete = Double.parseDouble(percentCompleteString);
            mJobTask.realmSet$percentComplete(percentComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String dependencyLagString = mLagEditText.getText().toString();
            // Hours become seconds, so "3" is stored as 10800; text that does not parse leaves the
            // stored lag unchanged.
            int dependencyLag = Integer.parseInt(dependencyLagString);
            mJobTask.realmSet$dependencyLag(dependencyLag * 3600);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A hidden lag field means no dependency task is picked, so the lag is forced to 0
        // whatever the field holds.
        if (mLagEditText.getVisibility() == View.GONE) {
            mJobTask.realmSet$dependencyLag(0);
        }

        // Empty notes do not overwrite the stored notes, so clearing the field keeps the old text.
        String notes = mNoteEditText.getText().toString();
        if (!TextUtils.isEmpty(notes)) {
            mJobTask.realmSet$notes(notes);
        }

        mJobTask.realmSet$isFixed(mIsFixedCheckBox.isChecked());

        if (mStatusSpinner != null && mStatusSpinner.getSelectedItem() != null) {
            Option statusObject = (Option) mStatusSpinner.getSelectedItem();
            if (statusObject != null) {
                String status = statusObject.toString();
                mJobTask.realmSet$status(status);
                mJobTask.realmSet$statusGuid(statusObject.getGuid());
            }
        }

        // The dependency type is read only while its spinner is visible, which is only while a
        // real dependency task is picked.
        if (mDependencySpinner != null && mDependencySpinner.getSelectedItem() != null && mDependencySpinner.getVisibility() == View.VISIBLE) {
            Option dependencyType = (Option) mDependencySpinner.getSelectedItem();
            if (dependencyType != null) {
                mJobTask.realmSet$dependencyType(dependencyType.toString());
                mJobTask.realmSet$dependencyTypeGuid(dependencyType.getGuid());
            }
        }
        // An empty type guid or the literal '-- None --' type clears both dependency fields to
        // null.
        if (TextUtils.isEmpty(mJobTask.realmGet$dependencyTypeGuid()) || mJobTask.realmGet$dependencyType().equals("-- None --")) {
            mJobTask.realmSet$dependencyType(null);
            mJobTask.realmSet$dependencyTypeGuid(null);
        }

        // The '-- None --' row carries an empty guid, which the next check stores as null.
        if (mResourceTypeSpinner != null && mResourceTypeSpinner.getSelectedItem() != null) {
            TIJobResourceType jobResourceType = (TIJobResourceType) mResourceTypeSpinner.getSelectedItem();
            mJobTask.realmSet$resourceTypeGuid(jobResourceType.getGuid());
        }
        if (TextUtils.isEmpty(mJobTask.realmGet$resourceTypeGuid())) {
            mJobTask.realmSet$resourceTypeGuid(null);
        }

        // The user comes from the search holder; an empty guid is stored as null.
        if (mSDUser.getUser() != null) {
            mJobTask.realmSet$userGuid(mSDUser.getUser().guid);
        }
        if (TextUtils.isEmpty(mJobTask.realmGet$userGuid())) {
            mJobTask.realmSet$userGuid(null);
        }

        // An empty vehicle guid becomes null only when a vehicle is held; with none held the task
        // keeps its stored device guid.
        if (mSDVehicle.getDevice() != null) {
            mJobTask.realmSet$deviceGuid(mSDVehicle.getDevice().getGuid());
            if (TextUtils.isEmpty(mJobTask.realmGet$deviceGuid())) {
                mJobTask.realmSet$deviceGuid(null);
            }
        }

        // The trailer follows the same pattern, but its empty guid becomes null in every case.
        if (mSDTrailer.getDevice() != null) {
            mJobTask.realmSet$trailerDeviceGuid(mSDTrailer.getDevice().getGuid());
        }
        if (TextUtils.isEmpty(mJobTask.realmGet$trailerDeviceGuid())) {
            mJobTask.realmSet$trailerDeviceGuid(null);
        }

        // When a dependency task is picked and a dependency type is set, the dependent task's
        // start date is moved and that task is saved at once, marked dirty.
        if (mSelectedDependencyJobTask != null) {
            mJobTask.realmSet$dependencyJobTaskGuid(mSelectedDependencyJobTask.realmGet$guid());
            RMJobTask dependencyJobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(mJobTask.realmGet$dependencyJobTaskGuid());

            if (dependencyJobTask != null && mJobTask.realmGet$dependencyType() != null) {
                // SS gives the dependent task the same start date as this task.
                if (mJobTask.realmGet$dependencyType().equalsIgnoreCase("SS")) {
                    dependencyJobTask.realmSet$startDate(mJobTask.realmGet$startDate());
                    dependencyJobTask.realmSet$dirty(true);
                    GeneralService.getInstance().getJobClient().saveJobTask(dependencyJobTask, mJob.realmGet$guid(), false);
                } else if (mJobTask.realmGet$dependencyType().equalsIgnoreCase("FS")) {
                    Date date = mJobTask.realmGet$startDate();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.SECOND, mJobTask.realmGet$duration());
                    c.add(Calendar.SECOND, mJobTask.realmGet$dependencyLag());
                    date = c.getTime();
                    dependencyJobTask.realmSet$startDate(date);

                    dependencyJobTask.realmSet$dirty(true);
                    GeneralService.getInstance().getJobClient().saveJobTask(dependencyJobTask, mJob.realmGet$guid(), false);
                }
            }
        }
        if (TextUtils.isEmpty(mJobTask.realmGet$dependencyJobTaskGuid())) {
            mJobTask.realmSet$dependencyJobTaskGuid(null);
        }

        // The task's place comes only from mSelectedJobTaskPlace; with none selected, a place found
        // in the local store is cleared, while a guid not in the store is kept.
        if (mSelectedJobTaskPlace != null) {
            mJobTask.realmSet$placeGuid(mSelectedJobTaskPlace.getGuid());
        } else if (!TextUtils.isEmpty(mJobTask.realmGet$placeGuid()) && PlaceClient.getPlaceByGuid(mJobTask.realmGet$placeGuid()) != null) {
            mJobTask.realmSet$placeGuid(null);
        }
        // Serialised with the same Gson as the snapshot, so an unchanged task gives identical JSON
        // and nothing is saved.
        String json = DateTimeUtility.getGsonServerTimeToObject().toJson(mJobTask);

        if (mJobTaskString == null || !mJobTaskString.equals(json)) {
            mJobTask.realmSet$dirty(true);
            // The job guid and the signed-in user are set only on a changed task, just before it
            // is stored.
            mJobTask.realmSet$jobGuid(mJob.realmGet$guid());
            String userGuid = PreferencesManager.UserGuid();
            mJobTask.realmSet$operatorUserGuid(userGuid);
            // With no job-time type pending the task is saved directly; otherwise the change goes
            // through saveJobTime, which also clears jobTimeType.
            if (TextUtils.isEmpty(jobTimeType)) {
                GeneralService.getInstance().getJobClient().saveJobTask(mJobTask, mJob.realmGet$guid(), true);
            } else {
                saveJobTime("", jobTimeType);
            }
        }
    }

    public void deleteTask() {
        // A task whose guid is 14 characters is not passed to deleteJobTaskFromUI.
        if (mJobTask.realmGet$guid().length() == 14) {

            return;
        }

        GeneralService.getInstance().getJobClient().deleteJobTaskFromUI(mJobTask);
    }

    public void cancel() {
        // Popping the back stack passes through onPause, so edits to a stored task are still saved
        // on cancel.
        getParentFragmentManager().popBackStack();
    }

    public String getNextStage() {
        return nextStage;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. Because the subscriber is sticky, a
        // location picked while this fragment was stopped is delivered when it registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Called on the main thread when an event is posted
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof SelectedLocationEvent) {
                SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;

                Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() + selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());
                int pickerRequest = selectedLocationEvent.getPickerRequest();
                // Only a location picked for the job task is handled; other picker results are
                // left as they are for their own screens.
                if (pickerRequest == PLACE_PICKER_REQUEST_JOB_TASK) {
                    String address = selectedLocationEvent.getAddressName();
                    PelnerelLocation pelnerelLocation = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude, selectedLocationEvent.getLatLng().longitude, 0.0, address);
                    pelnerelLocation.setPlaceGuid(selectedLocationEvent.getPlaceGuid());

                    // A picked point without an address name does not change the selected place.
                    if (!Utils.isNullOrEmptyString(address)) {
                        mSelectedJobTaskPlace = updatePlaceFormSelectLocation(pelnerelLocation, mAddressAutoCompleteTextView);
                    }
                    // Removing the sticky event stops the same pick from being applied again on
                    // the next registration.
                    EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
                }
            } else if (event instanceof SyncPlaceEvent) {
                // Place data was synced, so the header is rebuilt from the store.
                updateHeaderPlaceLayout();
            } else if (event instanceof JobTimeEvent) {
                // After job time is recorded, the header is rebuilt and the job client is asked to
                // sync the job with the server.
                updateHeaderPlaceLayout();
                GeneralService.getInstance().getJobClient().syncJobWithServer(null);
            } else if (event instanceof JobListEvent) {
                // Reloads mJob, mJobTask and the change snapshot from the store; the form fields
                // are not refilled. A task not found in the store keeps the one being edited.
                RMJobTask currentJobTask = mJobTask;
                updateJobAndTask();
                if (mJobTask == null) {
                    mJobTask = currentJobTask;
                }
                updateHeaderPlaceLayout();
            }
        }
    }

    /**
     * The same layout that onCreateView inflates.
     */
    public int getResourceLayout() {
        return R.layout.fragment_job_task_view;
    }
}
