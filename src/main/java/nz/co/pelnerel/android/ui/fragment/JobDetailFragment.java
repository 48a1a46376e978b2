/*
 * Shows and edits one job record held in mJob, a Realm job that is looked up by mJobGuid through
 * the job client or, when the guid is not found, built as a new job with defaults. onCreate loads
 * or creates the job and may start a server refresh. onCreateView binds the views, hides rows
 * according to the logged-in user's UserAuth flags and calls updateContent to fill them from the
 * stored job. Edits stay in the views until onPause, where SaveJobAuto copies them into mJob and
 * saves it if its JSON differs from the snapshot taken in onCreate. The save button routes to
 * saveJob, acceptJob or completeJob, which validate and then pop the screen so that onPause does
 * the write. Event-bus events, received between onStart and onStop, reload the job by guid and
 * refresh the affected section.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIJobProductTypeEnum;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.Enum.TIJobTypeEnum;
import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.Utilities.TIAddressUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.data.model.WSContract;
import nz.co.pelnerel.android.backend.data.model.generalData.JobPriorityDetail;
import nz.co.pelnerel.android.backend.data.model.generalData.JobStatusDetail;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobForm;
import nz.co.pelnerel.android.backend.realmModels.RMJobPhoto;
import nz.co.pelnerel.android.backend.realmModels.RMJobProduct;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.fragment.DocketPhotoMediaFragment;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.DateTimePickerOnTimeSetEvent;
import nz.co.pelnerel.android.eventBus.JobEvent;
import nz.co.pelnerel.android.eventBus.JobPhotoEvent;
import nz.co.pelnerel.android.eventBus.JobPhotoListEvent;
import nz.co.pelnerel.android.eventBus.JobProductEvent;
import nz.co.pelnerel.android.eventBus.JobTaskEvent;
import nz.co.pelnerel.android.eventBus.JobTimeEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.eventBus.TimeCardEvent;
import nz.co.pelnerel.android.ui.activity.JobActivity;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.JobImageScrollAdapter;
import nz.co.pelnerel.android.ui.adapter.NameAddressAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for one job's detail screen. It inherits the address helpers it calls
 * (mapImageButtonOnClickListener, the address text watchers, updatePlaceFormSelectLocation,
 * showAlertDialog and PLACE_PICKER_REQUEST_JOB_CUSTOMER) from TIAddressBaseFragment. As the
 * add-worker listener it only shows a toast and clears its dialog reference. The list-item click
 * it implements only logs the item.
 */
public class JobDetailFragment extends TIAddressBaseFragment implements AddWorkerDialogFragment.OnAddWorkerDialogInteractionListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = "JobDetailFragment";
    /**
     * Bundle key for the job guid. The stored string differs from the constant's name, so readers
     * of the arguments must use the constant and not a literal.
     */
    private static final String ARG_JOB_GUID_KEY = "ARG_JOB_KEY";

    private FragmentManager mFragmentManager;
    private FragmentActivity mFragmentActivity;

    /**
     * Guid used to reload the job from the store in updateContent and in the event handlers. For a
     * new job onCreate replaces the argument with a guid formatted from the current date, so it no
     * longer matches what the caller passed.
     */
    private String mJobGuid = "";
    /**
     * JSON of the job taken in onCreate for an existing job. SaveJobAuto compares against it to
     * skip unchanged saves. It stays empty for a new job, so the first autosave of a new job
     * always finds a difference.
     */
    private String mJobJsonString = "";
    /**
     * True only when the argument guid did not resolve to a stored job. saveJob, acceptJob and
     * completeJob clear it. onPause uses it to choose between deleting and autosaving, and
     * updateButtons and loadPlace use it to choose what is editable.
     */
    private boolean mIsCreateNewJob = false;
    /**
     * Place list used for the nearest-place lookup and the two autocomplete adapters; loadPlace
     * reloads it each time it runs.
     */
    private List<OBPlace> mPlaceList;
    /**
     * Loaded once at the end of onCreate and used only for the name dropdown that loadPlace
     * installs when an existing job may be edited.
     */
    private List<OBPlace> mOBPlaceList;
    /**
     * Null until requestContract gets a response body. It is handed as-is to the contract list
     * screen.
     */
    private List<WSContract> mWSContractList;
    private DocketGroup mDocketGroup;
    private RMJob mJob;
    private JobImageScrollAdapter mImageScrollAdapter;
    /**
     * Customer place the user picked in the name dropdown or the map picker. When set, loadPlace,
     * isValid and SaveJobAuto write its guid into the job. It is also the only source
     * getContactName reads names from.
     */
    private OBPlace mCustomerPlace;

    private TextView jobNumberTextView;
    private EditText jobReferenceEditText;
    private EditText noteEditText;
    private EditText descEditText;
    private EditText durationEditText;
    private TextView contactTextView;
    private EditText mStartDateEditText;
    private EditText mFinishDateEditText;
    private TextView deliveryAddressTextView;
    private TextView pickupAddressTextView;
    private TextView docketsTextView;
    private TextView previousJobsTextView;
    private TextView tasksTextView;
    private TextView chargesTextView;
    private TextView materialsTextView;
    private Spinner jobStatusSpinner;
    private Spinner jobPrioritySpinner;
    private Spinner jobTypeSpinner;
    private ImageButton placeMapButton;
    private ImageButton addressInfoButton;
    private AutoCompleteTextView placeAddressAutoCompleteTextView;
    private AutoCompleteTextView placeNameAutoCompleteTextView;
    private ProgressBar progressBar;
    private TextView addressTitleTextView;
    private TextView photosTextView;
    private TextView timecardNumberTextView;
    private TableRow pickupDetailsTableRow;
    private TableRow deliveryDetailsTableRow;
    private TableRow contractTableRow;
    private TableRow docketsTableRow;
    private TableRow previousJobsTableRow;
    private TableRow tasksTableRow;
    private TableRow timecardsTableRow;
    private TableRow chargesTableRow;
    private TableRow materialsTableRow;
    private TextView tasksTitleTextView;
    private TextView chargesTitleTextView;
    private TextView materialsTitleTextView;

    private Button mSaveButton;
    private Button mPauseButton;

    private EditText mUserEditText;
    private EditText mVehicleEditText;
    private EditText mTrailer1EditText;

    /**
     * Job-time type guid pending for the next autosave. When it is non-empty, SaveJobAuto records
     * a job time instead of a plain save. The status spinner, acceptJob and completeJob set it,
     * and saveJobTime clears it.
     */
    private String jobTimeType;

    /**
     * Current vehicle, trailer and user choices, resolved from guids by the updateSelected
     * methods. Each is null when its guid is not found. Save paths copy a choice into the job only
     * when it is non-null.
     */
    private Device mSelectedVehicleDevice;
    private Device mSelectedTrailer1;
    private OBUser mSelectedUser;

    /**
     * Non-null while the add-workers dialog is open, which stops the menu from opening a second
     * one. onDialogDismiss resets it.
     */
    private AddWorkerDialogFragment mAddWorkerDialogFragment;
    private TimeCardConfirmationDialogFragment mTimeCardConfirmationDialogFragment;

    /**
     * Shown while the server copy of the job is fetched. The JobEvent handler only reloads the
     * fields while this dialog is still showing, then cancels it.
     */
    private ProgressDialog mLoadingProgressDialog;

    private LinearLayout userLinearLayout;
    private LinearLayout vehicleLinearLayout;
    private LinearLayout trailerLinearLayout;
    private LinearLayout notesLinearLayout;
    private LinearLayout descriptionLinearLayout;

    private TableRow photosTableRow;
    private RecyclerView imagesScrollRecyclerView;

    /**
     * Creates the fragment with the job guid in its arguments. A guid that is not in the store
     * makes onCreate start a new job.
     */
    public static JobDetailFragment newInstance(String jobGuidKey) {
        JobDetailFragment fragment = new JobDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JOB_GUID_KEY, jobGuidKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs once per instance because onCreateView sets retain-instance, so the job and flags
        // set here survive configuration changes.
        super.onCreate(savedInstanceState);
        // Parent fragment manager, used for every screen transaction started from this fragment.
        mFragmentManager = getParentFragmentManager();
        mFragmentActivity = getActivity();
        mPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
        if (getArguments() != null) {
            mJobGuid = getArguments().getString(ARG_JOB_GUID_KEY);
            // Looks up the stored job; a null result means the argument guid is treated as a
            // request for a new job.
            mJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);

            if (mJob == null) { // create new job
                mIsCreateNewJob = true;
                // The new job's guid is the current date in the server data format. Its length is
                // what the 14-character checks elsewhere compare against.
                mJobGuid = DateTimeUtility.getServerDataFormat().format(new Date());
                mJob = new RMJob();
                // Empty Realm lists are set up front so the load methods and child screens can
                // read them without null checks on a fresh job.
                mJob.realmSet$tasks(new RealmList<>());
                mJob.realmSet$products(new RealmList<>());
                mJob.realmSet$photos(new RealmList<>());
                mJob.realmSet$users(new RealmList<>());
                mJob.realmSet$guid(mJobGuid);

                // Owner, account, vehicle and trailer default to the logged-in user's stored
                // preferences.
                mJob.realmSet$userGuid(PreferencesManager.UserGuid());
                mJob.realmSet$accountGuid(PreferencesManager.AccountGuid());
                mJob.realmSet$deviceGuid(PreferencesManager.VehicleGuid());
                mJob.realmSet$trailerDeviceGuid(PreferencesManager.Trailer1Guid());
                mJob.realmSet$startDate(new Date());
                // Finish defaults to start plus Constants.Hour, and duration is stored in seconds
                // (3600).
                mJob.realmSet$finishDate(new Date(new Date().getTime() + Constants.Hour));
                mJob.realmSet$duration(3600);
                mJob.realmSet$operatorUserGuid(PreferencesManager.UserGuid());

                // Preselects the customer as the saved place nearest to the device's current
                // location. It is skipped when no place, or a place without a guid, is found.
                OBPlace nearPlace = PlaceHelper.getNearPlaceFormCurrentLocation(mPlaceList, mFragmentActivity);
                if (nearPlace != null && nearPlace.getGuid() != null)
                    mJob.realmSet$placeGuid(nearPlace.getGuid());

                // Stored right away (the save is posted and runs after the screen is built), so
                // the screens opened from this one find the job by mJobGuid.
                GeneralService.getInstance().getJobClient().saveJob(mJob, false, null);
            }
        }

        // From here on the job is either the stored one or the new one built above.
        if (mJob != null) {
            if (!mIsCreateNewJob) {
                // Snapshot for change detection, taken only for a stored job. A new job keeps the
                // empty string, so it always counts as changed.
                mJobJsonString = DateTimeUtility.getGsonServerTimeToObject().toJson(mJob);
            }

            if (mJob.realmGet$photos() != null) {
                // Asks the job client to fetch the photo list; the result comes back as a photo
                // event that reloads the thumbnails.
                GeneralService.getInstance().getJobClient().requestGetJobPhotoList(mJob);
            }

            // May show the accept prompt before the view is built; see showAcceptDialog for when
            // it is skipped.
            showAcceptDialog();
            // The server refresh runs only for a guid that is not 14 characters long, with network
            // available, and when the job has no unsent local changes (dirty false).
            if (mJob.realmGet$guid().length() != 14 && NetworkUtility.isNetworkAvailable() && !mJob.realmGet$dirty()) {
                requestContract();
                UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
                // Timecards are synced only when the user may see them, matching the visibility of
                // the timecards row.
                if (userAuth.getJobShowTimecards()) {
                    getJobTimeCard();
                }
                GeneralService.getInstance().getJobClient().requestGetJob(mJob.realmGet$guid());
                // The user may cancel this dialog. If they do, the JobEvent handler no longer
                // reloads the fields when the server copy arrives.
                mLoadingProgressDialog = DialogUtility.createProgressDialog(mFragmentActivity, "Loading", "Please wait...");
                mLoadingProgressDialog.setCancelable(true);
                mLoadingProgressDialog.show();
            }
        }
        // Loaded again here and kept separately from mPlaceList, which loadPlace overwrites on
        // every refresh.
        mOBPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_detail, container, false);
        // Read again on every view creation because the retained instance can outlive the activity
        // that created it.
        mFragmentManager = getParentFragmentManager();
        mFragmentActivity = getActivity();

        final UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        // Logs a custom analytics event each time the view is built.
        FBEventLogClient.logCustom("job", "detail");

        jobNumberTextView = view.findViewById(R.id.jobNumberTextView);
        jobReferenceEditText = view.findViewById(R.id.jobReferenceEditText);
        // Red border on the reference field, which isValid requires to be non-empty.
        jobReferenceEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
        noteEditText = view.findViewById(R.id.noteEditText);
        descEditText = view.findViewById(R.id.descriptionEditText);
        durationEditText = view.findViewById(R.id.durationEditText);
        // The duration field opens a time picker instead of taking typed text.
        durationEditText.setOnClickListener(TIDateTimePickerUtility
                .durationTimePickerDialogOnClickListener(mFragmentManager, durationEditText));

        jobStatusSpinner = view.findViewById(R.id.jobStatusSpinner);
        jobStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // The new selection is read from the spinner itself rather than from pos.
                JobStatusDetail selectedJobStatus = (JobStatusDetail) JobDetailFragment.this.jobStatusSpinner.getSelectedItem();
                if (selectedJobStatus != null) {
                    String newStatusToSet = selectedJobStatus.getName();
                    //Pending to In Progress
                    //In Progress to Complete
                    if (mJob.realmGet$status() != null && mJob.realmGet$status().equalsIgnoreCase("Pending") && newStatusToSet.equalsIgnoreCase("In Progress")) {
                        // Only two transitions set a pending job-time type: Pending to In
                        // Progress, and In Progress to Complete. Any other change leaves
                        // jobTimeType as it was.
                        jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
                    } else if (mJob.realmGet$status() != null && mJob.realmGet$status().equalsIgnoreCase("In Progress") && newStatusToSet.equalsIgnoreCase("Complete")) {
                        jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
                    }

                    // Written to the job at once, so updateButtons below and the next autosave
                    // both see the new status.
                    mJob.realmSet$status(selectedJobStatus.getName());
                    mJob.realmSet$statusGuid(selectedJobStatus.getGuid());
                }
                // Relabels the save and pause buttons for the new status.
                updateButtons();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        jobTypeSpinner = view.findViewById(R.id.jobTypeSpinner);
        jobPrioritySpinner = view.findViewById(R.id.jobPrioritySpinner);

        placeMapButton = view.findViewById(R.id.placeMapButton);
        // The map picker's result does not return here. It arrives later as a
        // SelectedLocationEvent carrying PLACE_PICKER_REQUEST_JOB_CUSTOMER, which onEvent handles.
        placeMapButton.setOnClickListener(mapImageButtonOnClickListener(mCustomerPlace, PLACE_PICKER_REQUEST_JOB_CUSTOMER));

        addressInfoButton = view.findViewById(R.id.addressInfoButton);
        addressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the contact details of the job's current place guid, read at the moment of
                // the click.
                TIAddressUtility.showDialogWithContactDetails(
                        mJob.realmGet$placeGuid(), mJob, getContext(), mFragmentActivity
                );
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        placeNameAutoCompleteTextView = view.findViewById(R.id.placeNameAutoCompleteTextView);
        placeNameAutoCompleteTextView.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
        placeAddressAutoCompleteTextView = view.findViewById(R.id.placeAddressAutoCompleteTextView);
        // Suggests addresses from the saved places, with the dropdown capped at 120dp.
        placeAddressAutoCompleteTextView.setAdapter(new AddressAutoCompleteAdapter(mFragmentActivity, R.layout.list_item, mPlaceList, false));
        placeAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mFragmentActivity));
        // The address watcher drives the progress bar.
        placeAddressAutoCompleteTextView.addTextChangedListener(addressContentTextWatcher(progressBar));

        // The name watcher is tied to the address view, so typing a name can affect the address
        // field.
        placeNameAutoCompleteTextView.addTextChangedListener(addressNameTextWatcher(placeAddressAutoCompleteTextView));
        placeNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(mFragmentActivity, R.layout.list_item, mPlaceList));
        placeNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));

        addressTitleTextView = view.findViewById(R.id.addressTitleTextView);
        // Label set in code, not from a string resource.
        addressTitleTextView.setText("Customer:");

        photosTextView = view.findViewById(R.id.photosTextView);
        timecardNumberTextView = view.findViewById(R.id.timecardTextView);
        contactTextView = view.findViewById(R.id.contactTextView);
        pickupAddressTextView = view.findViewById(R.id.pickupAddressTextView);
        deliveryAddressTextView = view.findViewById(R.id.deliveryAddressTextView);
        previousJobsTextView = view.findViewById(R.id.previousJobsTextView);
        docketsTextView = view.findViewById(R.id.docketsTextView);
        tasksTitleTextView = view.findViewById(R.id.tasksTitleTextView);
        chargesTitleTextView = view.findViewById(R.id.chargesTitleTextView);
        materialsTitleTextView = view.findViewById(R.id.materialsTitleTextView);

        tasksTextView = view.findViewById(R.id.tasksTextView);
        chargesTextView = view.findViewById(R.id.chargesTextView);
        materialsTextView = view.findViewById(R.id.materialsTextView);

        imagesScrollRecyclerView = view.findViewById(R.id.imagesScrollRecyclerView);
        mSaveButton = view.findViewById(R.id.saveButton);
        mPauseButton = view.findViewById(R.id.pauseButton);
        // Pause starts hidden; updateButtons shows it only for in-progress or paused jobs.
        if (mPauseButton != null) {
            mPauseButton.setVisibility(View.GONE);
        }
        addressInfoButton = view.findViewById(R.id.addressInfoButton);

        mStartDateEditText = view.findViewById(R.id.startDateEditText);
        mFinishDateEditText = view.findViewById(R.id.finishDateEditText);
        // The dates are the job's, which the pickup and delivery screens change: updateContent
        // fills them, and no view state restored after it puts the old ones back.
        mStartDateEditText.setSaveEnabled(false);
        mFinishDateEditText.setSaveEnabled(false);

        mUserEditText = view.findViewById(R.id.userSearchEditText);
        mVehicleEditText = view.findViewById(R.id.vehicleSearchEditText);
        mTrailer1EditText = view.findViewById(R.id.trailer1SearchEditText);

        pickupDetailsTableRow = view.findViewById(R.id.pickupDetailsTableRow);
        pickupDetailsTableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pickup screen for this job. That screen can change the job's pickup
                // details and dates.
                goToPickupDetailFragment();
            }
        });

        deliveryDetailsTableRow = view.findViewById(R.id.deliveryDetailsTableRow);
        deliveryDetailsTableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDeliveryDetailFragment();
            }
        });

        contractTableRow = view.findViewById(R.id.contractTableRow);
        // Hidden until requestContract receives a non-empty contract list for the job's place.
        contractTableRow.setVisibility(View.GONE);
        contractTableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToContractListFragment();
            }
        });

        docketsTableRow = view.findViewById(R.id.docketsTableRow);
        // Each optional row gets a click handler only when the user's flag allows it; otherwise
        // the row is hidden.
        if (userAuth.getJobShowDockets()) {
            docketsTableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToDocketFragment();
                }
            });
        } else {
            docketsTableRow.setVisibility(View.GONE);
        }

        tasksTableRow = view.findViewById(R.id.tasksTableRow);
        if (userAuth.getJobShowTasks()) {
            tasksTableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToTasksFragment();
                }
            });
        } else {
            tasksTableRow.setVisibility(View.GONE);
        }

        timecardsTableRow = view.findViewById(R.id.timecardsTableRow);
        if (userAuth.getJobShowTimecards()) {
            timecardsTableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToTimeCardListFragment();
                }
            });
        } else {
            timecardsTableRow.setVisibility(View.GONE);
        }

        chargesTableRow = view.findViewById(R.id.chargesTableRow);
        if (userAuth.getJobShowCharges()) {
            chargesTableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToChargeFragment();
                }
            });
        } else {
            chargesTableRow.setVisibility(View.GONE);
        }

        materialsTableRow = view.findViewById(R.id.materialsTableRow);
        // The listener is set, but the row is always hidden further down.
        materialsTableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMaterialFragment();
            }
        });

        photosTableRow = view.findViewById(R.id.photosTableRow);
        photosTableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPhotoFragment();
            }
        });

        previousJobsTableRow = view.findViewById(R.id.previousJobsTableRow);
        previousJobsTableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousJobsFragment();
            }
        });

        // Title for the user picker dialog, read from the hosting activity's resources.
        final String titleUser = Utils.getActivity(mFragmentActivity).getString(R.string.select_user_c);
        // A null key listener stops typing, so a user can be chosen only through the search
        // dialog.
        mUserEditText.setKeyListener(null);
        mUserEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the application's current activity rather than on this
                // fragment's context.
                SimpleSearchDialogCompat userSearchDialog = new SimpleSearchDialogCompat<>(
                        ApplicationController.getInstance().currentActivity, // context
                        titleUser, // title
                        false,
                        "",
                        null,
                        UsersClient.sGetSearchDialogUserData(), // data list
                        false,
                        new SearchResultListener<SDUser>() { // callback on item selected
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SDUser item, int position) {
                                String userGuid = item.getUser().guid;
                                // Only updates the selection and the field text. The job's user
                                // guid changes later, when SaveJobAuto, acceptJob or completeJob
                                // copy mSelectedUser into it.
                                updateSelectedUser(userGuid);

                                dialog.dismiss();
                            }
                        });
                userSearchDialog.setCancelable(true);
                userSearchDialog.show();

            }
        });

        final String titleVehicle = Utils.getActivity(mFragmentActivity).getString(R.string.select_vehicle_c);
        mVehicleEditText.setKeyListener(null);
        mVehicleEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSearchDialogCompat vehicleSearchDialog = new SimpleSearchDialogCompat<>(
                        ApplicationController.getInstance().currentActivity, // context
                        titleVehicle, // title
                        false,
                        "",
                        null,
                        DeviceClient.sGetSearchDialogDeviceVehicleByAccountData(), // data list
                        false,
                        new SearchResultListener<SDDeviceVehicle>() { // callback on item selected
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position) {
                                String vehicleGuid = item.getDevice().getGuid();
                                // Same flow as the user picker, but it lists the account's
                                // vehicles and sets mSelectedVehicleDevice.
                                updateSelectedVehicle(vehicleGuid);

                                dialog.dismiss();
                            }
                        });
                vehicleSearchDialog.setCancelable(true);
                vehicleSearchDialog.show();
            }
        });

        final String titleTrailer1 = Utils.getActivity(mFragmentActivity).getString(R.string.select_trailer_c);
        mTrailer1EditText.setKeyListener(null);
        mTrailer1EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSearchDialogCompat vehicleSearchDialog = new SimpleSearchDialogCompat<>(
                        ApplicationController.getInstance().currentActivity, // context
                        titleTrailer1, // title
                        false,
                        "",
                        null,
                        DeviceClient.sGetSearchDialogDeviceTrailerImpByAccountData(), // data list
                        false,
                        new SearchResultListener<SDDeviceVehicle>() { // callback on item selected
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position) {
                                String trailerGuid = item.getDevice().getGuid();
                                // Lists the account's trailer devices and sets mSelectedTrailer1.
                                updateSelectedTrailer1(trailerGuid);

                                dialog.dismiss();
                            }
                        });
                vehicleSearchDialog.setCancelable(true);
                vehicleSearchDialog.show();
            }
        });

        userLinearLayout = view.findViewById(R.id.userLinearLayout);
        // Each optional block is null-checked, so a layout without that view is skipped rather
        // than crashing.
        if (userLinearLayout != null && !userAuth.getJobShowUser()) {
            userLinearLayout.setVisibility(View.GONE);
        }
        vehicleLinearLayout = view.findViewById(R.id.vehicleLinearLayout);
        if (vehicleLinearLayout != null && !userAuth.getJobShowDevice()) {
            vehicleLinearLayout.setVisibility(View.GONE);
        }
        trailerLinearLayout = view.findViewById(R.id.trailer1LinearLayout);
        if (trailerLinearLayout != null && !userAuth.getJobShowTrailer()) {
            trailerLinearLayout.setVisibility(View.GONE);
        }
        notesLinearLayout = view.findViewById(R.id.notesLinearLayout);
        if (notesLinearLayout != null && !userAuth.getJobShowNote()) {
            notesLinearLayout.setVisibility(View.GONE);
        }
        descriptionLinearLayout = view.findViewById(R.id.descriptionLinearLayout);
        if (descriptionLinearLayout != null && !userAuth.getJobShowDescription()) {
            descriptionLinearLayout.setVisibility(View.GONE);
        }

        // The pickup and delivery rows have no click-time flag check, so hiding them here is the
        // only control on them.
        if (pickupDetailsTableRow != null && !userAuth.getJobShowPickup()) {
            pickupDetailsTableRow.setVisibility(View.GONE);
        }

        if (deliveryDetailsTableRow != null && !userAuth.getJobShowDelivery()) {
            deliveryDetailsTableRow.setVisibility(View.GONE);
        }

        if (docketsTableRow != null && !userAuth.getJobShowDockets()) {
            docketsTableRow.setVisibility(View.GONE);
        }

        if (tasksTableRow != null && !userAuth.getJobShowTasks()) {
            tasksTableRow.setVisibility(View.GONE);
        }

        if (timecardsTableRow != null && !userAuth.getJobShowTimecards()) {
            timecardsTableRow.setVisibility(View.GONE);
        }

        if (chargesTableRow != null && !userAuth.getJobShowCharges()) {
            chargesTableRow.setVisibility(View.GONE);
        }

        // Materials are never shown on this screen, whatever the user's flags.
        materialsTableRow.setVisibility(View.GONE);

        if (photosTableRow != null && !userAuth.getJobShowPhotos()) {
            photosTableRow.setVisibility(View.GONE);
        }

        // Retaining the instance keeps mJob, the selections and mIsCreateNewJob across
        // configuration changes, so onCreate does not run again.
        setRetainInstance(true);
        // Adds the add-worker items from job_detail_menu.
        setHasOptionsMenu(true);

        // Fills every view only after all of them are found and wired, because updateContent
        // writes into them directly.
        updateContent();

        return view;
    }

    private void updateContent() {
        // Always reloads the job by guid so the screen shows the stored copy. A new job is not
        // stored yet when the screen is first built (saveJob runs later), so its own copy is shown.
        RMJob currentJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);
        if (currentJob == null && mIsCreateNewJob) currentJob = mJob;
        if (currentJob != null) {
            // Later reads and autosaves use the freshly loaded object.
            mJob = currentJob;

            // The spinners are rebuilt and matched to the job's current values on every refresh.
            loadJobStatusSpinner();
            loadJobPrioritySpinner();
            loadJobTypeSpinner();
            loadPlace();
            loadJobPhotos();
            loadTimeCards();
            loadTasks();
            loadMaterial();
            loadCharge();

            // The user, vehicle and trailer choices are reset from the job's stored guids. An
            // unknown guid clears the choice and its text.
            updateSelectedUser(mJob.realmGet$userGuid());
            updateSelectedVehicle(mJob.realmGet$deviceGuid());
            updateSelectedTrailer1(mJob.realmGet$trailerDeviceGuid());

            jobNumberTextView.setText(mJob.realmGet$number());

            // Text fields are filled only when empty, so text the user typed survives a refresh.
            // Code that wants the stored value to win must set the field itself, as the JobEvent
            // handler and the accept dialog do.
            if (TextUtils.isEmpty(jobReferenceEditText.getText().toString())) {
                jobReferenceEditText.setText(mJob.realmGet$reference());
            }

            if (TextUtils.isEmpty(noteEditText.getText().toString())) {
                noteEditText.setText(mJob.realmGet$notes());
            }

            if (TextUtils.isEmpty(descEditText.getText().toString())) {
                descEditText.setText(mJob.realmGet$description());
            }

            if (TextUtils.isEmpty(durationEditText.getText().toString())) {
                durationEditText.setText(DateTimeUtility.getDuration(mJob.realmGet$duration()));
            }

            // These labels are always overwritten from the job, since they are edited on other
            // screens.
            pickupAddressTextView.setText(getPickupAddress());
            deliveryAddressTextView.setText(getDeliveryAddress());
            contactTextView.setText(getContactName());
            docketsTextView.setText(getNumberOfDocket());
            previousJobsTextView.setText(getNumberOfPreviousJobs());
            updateButtons();

            // These defaults are applied after the spinners were matched, so on this pass a job
            // with an empty type, status or priority shows each spinner's first entry.
            if (TextUtils.isEmpty(mJob.realmGet$type())) {
                mJob.realmSet$type(TIJobTypeEnum.JOB_TYPE_DELIVERY.getName());
            }

            if (TextUtils.isEmpty(mJob.realmGet$status())) {
                mJob.realmSet$status(TIJobStatusEnum.JOB_STATUS_PENDING.getName());
                mJob.realmSet$statusGuid(TIJobStatusEnum.JOB_STATUS_PENDING.getGuid());
            }

            if (TextUtils.isEmpty(mJob.realmGet$priority())) {
                mJob.realmSet$priority("Normal");
            }

            if (mJob.realmGet$startDate() != null) {
                // Dates are shown in the display format. updateJobDuration and SaveJobAuto parse
                // them back with the same utility.
                mStartDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(mJob.realmGet$startDate()));
            }
            // The picker's result arrives as a DateTimePickerOnTimeSetEvent, which calls
            // updateJobDuration.
            mStartDateEditText.setOnClickListener(
                    TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mStartDateEditText, getContext()));
            if (mJob.realmGet$finishDate() != null) {
                mFinishDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(mJob.realmGet$finishDate()));
            }
            mFinishDateEditText.setOnClickListener(
                    TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mFinishDateEditText, getContext()));
        }
    }

    /**
     * Sets the save button's label, colour and click route and the pause button's visibility from
     * the job's status and the new-job flag. It runs after any status change so the buttons match
     * the job.
     */
    private void updateButtons() {
        if (mSaveButton != null) {
            // Starts from the plain blue Save look. The branches below relabel it only for the
            // statuses they know.
            mSaveButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));
            mSaveButton.setText(R.string.save_c);
            if (mJob != null && !mIsCreateNewJob) {
                // For an existing job the spinner stays visible but cannot be tapped, so
                // status changes go through the buttons.
                jobStatusSpinner.setClickable(false);
                // update button (start/complete) on job detail based on status
                if (!mIsCreateNewJob && !TextUtils.isEmpty(mJob.realmGet$status())) {
                    // Pending or Assigned shows a green Start Job button; In Progress or Paused
                    // shows a red Complete Job button. Any other status keeps the blue Save.
                    if (TIJobStatusEnum.JOB_STATUS_PENDING.getName().equalsIgnoreCase(mJob.realmGet$status())
                            || TIJobStatusEnum.JOB_STATUS_ASSIGNED.getName().equalsIgnoreCase(mJob.realmGet$status())) {
                        mSaveButton.setText(R.string.start_job);
                        mSaveButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.green, null));
                    } else if (TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName().equalsIgnoreCase(mJob.realmGet$status())
                            || TIJobStatusEnum.JOB_STATUS_PAUSED.getName().equalsIgnoreCase(mJob.realmGet$status())) {
                        mSaveButton.setText(R.string.complete_job);
                        mSaveButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.red, null));
                    }
                }
            } else {
                // A new job keeps the status spinner usable. The Save Job label appears only if
                // the user may add jobs; otherwise it reads Save.
                jobStatusSpinner.setClickable(true);
                jobStatusSpinner.setVisibility(View.VISIBLE);
                if (TIFeatureUtility.canAddForFeature(TIFeatureEnum.JOB.getId())) {
                    mSaveButton.setText(R.string.save_job);
                }
            }

            // The route is chosen at click time from the current guid and status, not from the
            // label shown.
            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A 14-character guid, the length of the date-formatted guid built for new
                    // jobs, always goes to a plain save.
                    if (mJob.realmGet$guid().length() == 14) {
                        saveJob();
                    } else {
                        if (TIJobStatusEnum.JOB_STATUS_PENDING.getName().equalsIgnoreCase(mJob.realmGet$status())
                                || TIJobStatusEnum.JOB_STATUS_ASSIGNED.getName().equalsIgnoreCase(mJob.realmGet$status())) {
                            // Pending or Assigned starts the job and In Progress or Paused
                            // completes it, matching the labels set above. Other statuses save.
                            acceptJob();
                        } else if (TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName().equalsIgnoreCase(mJob.realmGet$status())
                                || TIJobStatusEnum.JOB_STATUS_PAUSED.getName().equalsIgnoreCase(mJob.realmGet$status())) {
                            completeJob();
                        } else {
                            saveJob();
                        }
                    }
                }
            });
        }

        if (mPauseButton != null) {
            // Hidden by default and shown only for In Progress or Paused, so every other status
            // leaves it hidden.
            mPauseButton.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mJob.realmGet$status())) {
                if (mJob.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName())
                        || mJob.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_PAUSED.getName())) {
                    mPauseButton.setVisibility(View.VISIBLE);
                    if (mJob.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName())) {
                        mPauseButton.setText(R.string.button_title_pause);
                        // While the job is in progress, the button offers Pause and takes the
                        // colour JobHelper gives the Paused status.
                        mPauseButton.setBackgroundColor(Color.parseColor(JobHelper.getStatusColor(TIJobStatusEnum.JOB_STATUS_PAUSED.getName())));
                    } else {
                        mPauseButton.setText(R.string.button_title_resume);
                        mPauseButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));
                    }

                    // pause / resume action on job detail
                    mPauseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action is picked from the status at click time, not from the
                            // label shown.
                            if (TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName().equalsIgnoreCase(mJob.realmGet$status())) {
                                // Pausing first asks for a reason in a confirmation dialog.
                                // Nothing changes if the dialog is closed without a choice.
                                JobPauseConfirmationDialogFragment mJobPauseFragment = JobPauseConfirmationDialogFragment
                                        .newInstance(mJobGuid, "");
                                mJobPauseFragment.setListener(new JobPauseConfirmationDialogFragment.OnSelectDialogFragmentInteractionListener() {
                                    @Override
                                    public void selectDialogConfirmation(Option option) {
                                        String deviceGuid = null;
                                        if (mSelectedVehicleDevice != null) {
                                            deviceGuid = mSelectedVehicleDevice.getGuid();
                                        }
                                        // The status is set before saveJobTime so the time entry
                                        // records Paused. The chosen option's name and guid become
                                        // the entry's type.
                                        mJob.realmSet$status(TIJobStatusEnum.JOB_STATUS_PAUSED.getName());
                                        mJob.realmSet$statusGuid(TIJobStatusEnum.JOB_STATUS_PAUSED.getGuid());

                                        saveJobTime(option.getName(), option.getGuid());
                                        // The spinner is re-matched to the new status because
                                        // SaveJobAuto copies the spinner's selection back into the
                                        // job on the next pause.
                                        loadJobStatusSpinner();
                                        updateButtons();
                                    }
                                });
                                mJobPauseFragment.show(getParentFragmentManager(), JobPauseConfirmationDialogFragment.TAG);
                            } else if (TIJobStatusEnum.JOB_STATUS_PAUSED.getName().equalsIgnoreCase(mJob.realmGet$status())) {
                                // Resuming needs no dialog and records the same fixed type guid
                                // that the start and complete transitions use.
                                mJob.realmSet$status(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName());
                                mJob.realmSet$statusGuid(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getGuid());

                                saveJobTime("Working", "7EFF3180-EBE1-4741-B7B0-A7417695DE72");
                                loadJobStatusSpinner();
                                updateButtons();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Records a job time through the job client, with the selected vehicle's guid or an empty
     * string when none is selected, and the job's current status.
     */
    private void saveJobTime(String type, String typeGuid) {
        String vehicleGuid = "";
        if (mSelectedVehicleDevice != null) {
            vehicleGuid = mSelectedVehicleDevice.getGuid();
        }
        GeneralService.getInstance().getJobClient().saveJobTime(mJob, null,
                null, vehicleGuid,
                type, typeGuid, mJob.realmGet$status());
        // Cleared so the next autosave does a plain save instead of recording a second job time.
        jobTimeType = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started. With sticky subscription, the latest sticky events are
        // delivered right on registration, which is how a picker result posted while this screen
        // was hidden still arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) mFragmentActivity).getSupportActionBar().setTitle(R.string.title_job_detail);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mJob != null) {
            // For an existing job, every pause, including opening a child screen by replace, runs
            // SaveJobAuto so the view edits reach the store before the next screen reads the job.
            int backEntryCount = mFragmentManager.getBackStackEntryCount();
            if (mIsCreateNewJob) {
                // A new job that was never saved is deleted only when it has a 14-character guid
                // and the back stack is empty or the screen is left (a tab). saveJob, acceptJob and
                // completeJob clear mIsCreateNewJob first so their job is kept.
                if (mJob.realmGet$guid().length() == 14 && (backEntryCount == 0 || mFragmentActivity.isFinishing())) {
                    GeneralService.getInstance().getJobClient().deleteDbJob(mJob);
                }
            } else {
                // auto save
                SaveJobAuto();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on stop, so events posted while another screen is on top reach this
        // fragment only as sticky events on its next start.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only logs the clicked item, which must be a String for the cast to succeed.
        String item = (String) parent.getItemAtPosition(position);
        Log.d(TAG, item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the job menu, which holds the add-worker entries handled below.
        inflater.inflate(R.menu.job_detail_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_add_worker:
                // A single worker is added through a timecard dialog built by addWorker.
                addWorker();
                break;
            case R.id.menu_add_workers:
                // Opens the multi-worker dialog only when none is open; the reference is cleared
                // again in onDialogDismiss.
                if (mAddWorkerDialogFragment == null) {
                    mAddWorkerDialogFragment = AddWorkerDialogFragment.newInstance(mJob);
                    mAddWorkerDialogFragment.setListener(this);
                    mAddWorkerDialogFragment.show(getParentFragmentManager(), "AddWorkerDialogFragment");
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean addWorkerDialogConfirmation(int requestCode, OBWorker person) {
        // Only confirms with a toast; the worker passed in is not written to this job here.
        Toast.makeText(mFragmentActivity, "New worker has been added", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Builds a dropdown click handler that takes a picked place as the job's customer. The job it
     * writes to is the one passed in, which shadows the field.
     */
    public AdapterView.OnItemClickListener jobAddressNameEditTextOnItemClickListener(
            final RMJob mJob, final AutoCompleteTextView autoCompleteTextView, final int requestCode) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Acts only when the dropdown's adapter is an AddressAutoCompleteAdapter and the
                // chosen place has an address; anything else is ignored.
                if (parent.getAdapter() instanceof AddressAutoCompleteAdapter) {
                    OBPlace item = ((AddressAutoCompleteAdapter) parent.getAdapter()).getItem(position);
                    if (item != null && !TextUtils.isEmpty(item.getAddressOnly())) {
                        mJob.realmSet$placeGuid(item.getGuid());
                        // Storing the place in mCustomerPlace keeps the choice through later
                        // reloads, because loadPlace, isValid and SaveJobAuto all reapply its
                        // guid.
                        mCustomerPlace = item;
                        loadPlace();
                    }
                }
            }
        };
    }

    void loadJobPhotos() {
        // Thumbnails come from the job's own photo list, so the caller must have reloaded mJob
        // first to show new photos.
        List<RMJobPhoto> jobPhotos = mJob.realmGet$photos();
        if (jobPhotos != null && jobPhotos.size() > 0) {
            mImageScrollAdapter = new JobImageScrollAdapter(jobPhotos, mFragmentActivity);
            mImageScrollAdapter.setOnPhotoListInteractionListener(new JobImageScrollAdapter.OnPhotoListInteractionListener() {
                @Override
                public void onPhotoClicked(RMJobPhoto photo) {
                    // Photos without a local file path do not open the photo screen.
                    if (photo.realmGet$localPath() != null) {
                        goToJobPhotoFragment(photo);
                    }
                }
            });
            imagesScrollRecyclerView.setAdapter(mImageScrollAdapter);
            imagesScrollRecyclerView.setVisibility(View.VISIBLE);
            photosTextView.setVisibility(View.GONE);
        } else {
            // With no photos the strip is hidden, a "No Photo" label is shown and an empty adapter
            // is kept in the field.
            imagesScrollRecyclerView.setVisibility(View.GONE);
            photosTextView.setVisibility(View.VISIBLE);
            photosTextView.setText("No Photo");
            mImageScrollAdapter = new JobImageScrollAdapter(new ArrayList<RMJobPhoto>(), mFragmentActivity);
        }
    }

    private void loadPlace() {
        // refresh list
        mPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();

        // A place the user picked overrides whatever place guid the stored job holds.
        if (mCustomerPlace != null) {
            mJob.realmSet$placeGuid(mCustomerPlace.getGuid());
        }

        OBPlace place = PlaceClient.getPlaceByGuid(mJob.realmGet$placeGuid());
        if (mJob != null && place != null) {
            // The job's address is rewritten from the place's single-line address each time. A
            // place guid with no saved place leaves the fields and the job's address unchanged.
            mJob.realmSet$address(place.getAddressOnlySingleLine());
            placeNameAutoCompleteTextView.setText(place.getName());
            placeAddressAutoCompleteTextView.setText(place.getAddressOnly());
            addressInfoButton.setVisibility(View.VISIBLE);
        }

        // New jobs leave both fields as they are. Existing jobs either let only the name be
        // changed, from the dropdown of saved places, or lock both when the user may not edit
        // jobs.
        if (mJob != null && !mIsCreateNewJob) {
            if (TIFeatureUtility.canEditForFeature(TIFeatureEnum.JOB.getId())) {
                placeAddressAutoCompleteTextView.setEnabled(false);
                placeNameAutoCompleteTextView.setEnabled(true);
                placeNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(getActivity(), R.layout.list_item, mOBPlaceList));
                placeNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
                placeNameAutoCompleteTextView.setOnItemClickListener(
                        jobAddressNameEditTextOnItemClickListener(mJob, placeNameAutoCompleteTextView, 1048));
            } else {
                placeAddressAutoCompleteTextView.setEnabled(false);
                placeNameAutoCompleteTextView.setEnabled(false);
            }
        }
    }

    /**
     * The load methods below only rewrite their section's text; the counting and formatting are in
     * the matching get methods.
     */
    void loadTimeCards() {
        String totalTimeCards = getNumberOfTimeCards();
        timecardNumberTextView.setText(totalTimeCards);
    }

    void loadTasks() {
        String totalTasks = getNumberOfTasks();
        tasksTextView.setText(totalTasks);
    }

    void loadCharge() {
        String totalCharge = getProducts(TIJobProductTypeEnum.CHARGE);
        chargesTextView.setText(totalCharge);
    }

    void loadMaterial() {
        String totalMaterial = getProducts(TIJobProductTypeEnum.MATERIAL);
        materialsTextView.setText(totalMaterial);
    }

    /**
     * Asks the user to accept a job assigned to them. OK appends "Accepted" to the notes, marks
     * the job confirmed and saves it at once.
     */
    private void showAcceptDialog() {
        boolean isLoginUserJob = GeneralService.getInstance().getJobClient()
                .getIsJobBelongLoggedInUserWithJobGuid(mJobGuid);
        if (!isLoginUserJob) {
            return;
        }
        // 2 is the value the OK button below writes, and SaveJobAuto writes it for in-progress or
        // completed jobs, so a confirmed job is never prompted again.
        if (mJob.realmGet$confirmStatus().intValue() == 2) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mFragmentActivity, R.style.AlertDialogCustomBorder);
        builder.setTitle(R.string.job_accept_dialog_title);
        builder.setMessage(R.string.job_accept_dialog_message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Empty notes become "Accepted"; otherwise it is added after a space, so "Gate
                // code 12" becomes "Gate code 12 Accepted".
                if (TextUtils.isEmpty(mJob.realmGet$notes())) {
                    mJob.realmSet$notes("Accepted");
                } else {
                    mJob.realmSet$notes(mJob.realmGet$notes() + " Accepted");
                }

                mJob.realmSet$confirmStatus(2);
                // Saved straight away instead of waiting for onPause, then updateContent reloads
                // the saved copy. The notes field is set to the new notes.
                GeneralService.getInstance().getJobClient().saveJob(mJob, true, null);
                // updateContent leaves a non-empty notes field alone. Without this line the old
                // text would stay on screen and the next autosave would write it back over the
                // appended note.
                noteEditText.setText(mJob.realmGet$notes());

                updateContent();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        TIAlertDialogUtility.customSetup(dialog);
        // The dialog can only be closed with a button. Cancel changes nothing, so the prompt
        // appears again the next time the job is opened.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Validates and then leaves the screen. The store write happens in onPause through
     * SaveJobAuto, which sees the cleared new-job flag and autosaves instead of deleting.
     */
    public void saveJob() {
        if (!isValid()) {
            return;
        }
        mJob.realmSet$operatorUserGuid(PreferencesManager.UserGuid());
        mIsCreateNewJob = false;
        mFragmentActivity.onBackPressed();
    }

    /**
     * Starts the job: it becomes In Progress with the actual start time and the selected vehicle
     * and user. A job-time entry is queued, and after the screen is popped the job's first
     * start-time form is opened.
     */
    public void acceptJob() {
        if (!isValid()) {
            return;
        }
        mJob.realmSet$status(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName());
        mJob.realmSet$statusGuid(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getGuid());

        mJob.realmSet$operatorUserGuid(PreferencesManager.UserGuid());
        mJob.realmSet$actualStartDate(new Date());
        if (mSelectedVehicleDevice != null) {
            mJob.realmSet$deviceGuid(mSelectedVehicleDevice.getGuid());
        }
        if (mSelectedUser != null) {
            mJob.realmSet$userGuid(mSelectedUser.guid);
        }
        // Queues the job-time type, so the autosave run by onPause records a job time instead of a
        // plain save.
        jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
        // Re-matches the spinner to In Progress before leaving, because SaveJobAuto copies the
        // spinner's selection over the job's status.
        loadJobStatusSpinner();
        mIsCreateNewJob = false;
        mFragmentActivity.onBackPressed();

        String checkListGuid = "";
        // Takes the first form marked for job start, in list order; later matches are ignored.
        Iterator<RMJobForm> jobFormIterator = mJob.realmGet$forms().iterator();
        while (jobFormIterator.hasNext()) {
            RMJobForm jobForm = jobFormIterator.next();
            if (jobForm.realmGet$onStart()) {
                checkListGuid = jobForm.realmGet$checklistGuid();
                break;
            }
        }
        if (!TextUtils.isEmpty(checkListGuid)) {
            ((JobActivity) mFragmentActivity).jobShowForm(checkListGuid, mJob.realmGet$guid());
        }
    }

    /**
     * Completes the job the same way acceptJob starts it: status Completed, the actual finish
     * time, a queued job time, and the first form marked for finish opened after the screen is
     * popped.
     */
    public void completeJob() {
        if (!isValid()) {
            return;
        }

        mJob.realmSet$operatorUserGuid(PreferencesManager.UserGuid());
        mJob.realmSet$status(TIJobStatusEnum.JOB_STATUS_COMPLETED.getName());
        mJob.realmSet$statusGuid(TIJobStatusEnum.JOB_STATUS_COMPLETED.getGuid());

        mJob.realmSet$actualFinishDate(new Date());
        if (mSelectedVehicleDevice != null) {
            mJob.realmSet$deviceGuid(mSelectedVehicleDevice.getGuid());
        }
        if (mSelectedUser != null) {
            mJob.realmSet$userGuid(mSelectedUser.guid);
        }
        jobTimeType = "7EFF3180-EBE1-4741-B7B0-A7417695DE72";
        loadJobStatusSpinner();
        mIsCreateNewJob = false;
        mFragmentActivity.onBackPressed();

        String checkListGuid = "";
        Iterator<RMJobForm> jobFormIterator = mJob.realmGet$forms().iterator();
        while (jobFormIterator.hasNext()) {
            RMJobForm jobForm = jobFormIterator.next();
            // Only the first form flagged onFinish is used, in list order.
            if (jobForm.realmGet$onFinish()) {
                checkListGuid = jobForm.realmGet$checklistGuid();
                break;
            }
        }
        if (!TextUtils.isEmpty(checkListGuid)) {
            ((JobActivity) mFragmentActivity).jobShowForm(checkListGuid, mJob.realmGet$guid());
        }
    }

    /**
     * Checks the rules a job must meet before it is saved, started or completed. It shows a toast
     * for the first rule that fails and returns false.
     */
    boolean isValid() {
        List<Docket> docketList = DocketClient.getJobDocketList(mJob.realmGet$guid(), mDocketGroup);
        // Applies only to a job whose type contains "docket" (any case) and whose status is
        // already Completed. Such a job needs at least one docket, and every docket must be
        // Complete or Delivered.
        if (mJob.realmGet$type() != null
                && mJob.realmGet$type().toLowerCase().contains("docket")
                && TIJobStatusEnum.JOB_STATUS_COMPLETED.getName().equalsIgnoreCase(mJob.realmGet$status())) {
            if (docketList != null && docketList.size() > 0) {
                for (Docket jobDocket : docketList) {
                    if (!"Complete".equalsIgnoreCase(jobDocket.status) && !"Delivered".equalsIgnoreCase(jobDocket.status)) {
                        Toast.makeText(mFragmentActivity, R.string.complete_docket_note, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            } else {
                Toast.makeText(mFragmentActivity, R.string.add_docket_note, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The reference is read from the field, not from the job, so unsaved typing counts.
        if (TextUtils.isEmpty(jobReferenceEditText.getText().toString())) {
            Toast.makeText(mFragmentActivity, R.string.reference_not_valid, Toast.LENGTH_SHORT).show();
            return false;
        }
        // As a side effect, a picked customer's guid is written into the job before the place
        // check.
        if (mCustomerPlace != null) {
            String selectedPlaceGuid = mCustomerPlace.getGuid();
            if (!TextUtils.isEmpty(selectedPlaceGuid)) {
                mJob.realmSet$placeGuid(selectedPlaceGuid);
            }
        }

        // Only a null place guid fails; an empty string passes this check.
        if (mJob.realmGet$placeGuid() == null) {
            Toast.makeText(mFragmentActivity, R.string.customer_address_not_valid, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Copies every editable view into the job, applies the confirm-status rules, and saves only
     * when the job's JSON differs from the snapshot. Picker selections that are null and empty
     * date fields leave the job's stored values as they were.
     */
    void SaveJobAuto() {
        if (mJob == null) {
            return;
        }

        if (mCustomerPlace != null) {
            String selectedPlaceGuid = mCustomerPlace.getGuid();
            if (!TextUtils.isEmpty(selectedPlaceGuid)) {
                mJob.realmSet$placeGuid(selectedPlaceGuid);
            }
        }

        // Contact name is written only when getContactName returns something, which needs a picked
        // customer place.
        if (!TextUtils.isEmpty(getContactName())) {
            mJob.realmSet$contactName(getContactName());
        }

        // Reference, number, notes and description are always overwritten, including with empty
        // text.
        mJob.realmSet$reference(jobReferenceEditText.getText().toString());
        mJob.realmSet$number(jobNumberTextView.getText().toString());
        String notes = noteEditText.getText().toString();
        mJob.realmSet$notes(notes);

        String desc = descEditText.getText().toString();
        mJob.realmSet$description(desc);

        // The placeholder type is cleared first; a non-empty spinner selection below then sets the
        // real type.
        if (mJob.realmGet$type() != null && mJob.realmGet$type().equals("[Please Select]")) {
            mJob.realmSet$type(null);
        }
        // The spinner's selection overwrites the status. This is why every status change in code
        // re-matches the spinner before a pause.
        JobStatusDetail jobStatusDetail = (JobStatusDetail) jobStatusSpinner.getSelectedItem();
        if (jobStatusDetail != null) {
            mJob.realmSet$status(jobStatusDetail.getName());
            mJob.realmSet$statusGuid(jobStatusDetail.getGuid());
        }

        JobPriorityDetail jobPriorityDetail = (JobPriorityDetail) jobPrioritySpinner.getSelectedItem();
        if (jobPriorityDetail != null) {
            mJob.realmSet$priority(jobPriorityDetail.getName());
        }

        String jobType = (String) jobTypeSpinner.getSelectedItem();
        if (!TextUtils.isEmpty(jobType)) {
            mJob.realmSet$type(jobType);
        }

        int duration;
        try {
            // Unparsable duration text stores 0 instead of failing the save.
            duration = DateTimeUtility.getDurationInSecond(durationEditText.getText().toString());
            mJob.realmSet$duration(duration);
        } catch (NumberFormatException e) {
            mJob.realmSet$duration(0); // if the input string is undefined or empty
        }
        // Empty address labels leave the job's pickup and delivery addresses unchanged.
        if (pickupAddressTextView.getText() != null && !TextUtils.isEmpty(pickupAddressTextView.getText().toString())) {
            mJob.realmSet$pickupAddress(pickupAddressTextView.getText().toString());
            if (mJob.realmGet$pickupAddress().equals("")) {
                mJob.realmSet$pickupAddress(null);
            }
        }

        if (deliveryAddressTextView.getText() != null && !TextUtils.isEmpty(deliveryAddressTextView.getText().toString())) {
            mJob.realmSet$deliveryAddress(deliveryAddressTextView.getText().toString());
            if (mJob.realmGet$deliveryAddress().equals("")) {
                mJob.realmSet$deliveryAddress(null);
            }
        }

        // Declined sets confirm status 1. In Progress or Completed sets 2, but only for a stored
        // job. Other statuses leave it unchanged.
        if (mJob.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_DECLINED.getName())) {
            mJob.realmSet$confirmStatus(1);
        } else if (mJob.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName())
                || mJob.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_COMPLETED.getName())) {
            if (!mIsCreateNewJob) {
                mJob.realmSet$confirmStatus(2);
            }
        }

        // Only non-null selections are copied, so a guid that did not resolve keeps the job's
        // stored value.
        if (mSelectedUser != null) {
            mJob.realmSet$userGuid(mSelectedUser.guid);
        }

        if (mSelectedVehicleDevice != null) {
            mJob.realmSet$deviceGuid(mSelectedVehicleDevice.getGuid());
        }

        if (mSelectedTrailer1 != null) {
            mJob.realmSet$trailerDeviceGuid(mSelectedTrailer1.getGuid());
        }

        // Dates are parsed from the display text, so the fields are the source of truth for start
        // and finish at save time.
        if (mStartDateEditText.getText() != null && !TextUtils.isEmpty(mStartDateEditText.getText().toString())) {
            Date startDate = DateTimeUtility.getDisplayDate(mStartDateEditText.getText().toString());
            mJob.realmSet$startDate(startDate);
        }

        if (mFinishDateEditText.getText() != null && !TextUtils.isEmpty(mFinishDateEditText.getText().toString())) {
            Date finishDate = DateTimeUtility.getDisplayDate(mFinishDateEditText.getText().toString());
            mJob.realmSet$finishDate(finishDate);
        }

        // Compared as whole JSON strings. A job whose values all match the snapshot taken in
        // onCreate is not saved at all.
        String mJobNewJsonString = DateTimeUtility.getGsonServerTimeToObject().toJson(mJob);
        if (mJobJsonString == null || !mJobJsonString.equals(mJobNewJsonString)) {
            // save with a job time entry when the status change needs one
            if (TextUtils.isEmpty(jobTimeType)) {
                // With no job-time type pending, it does a plain save.
                GeneralService.getInstance().getJobClient().saveJob(mJob, true, null);
            } else {
                // Marked changed, so the status is sent with the job, not only in the job time.
                mJob.realmSet$dirty(true);
                // With a type pending, the job time is saved with the status as its type name, the
                // pending guid as its type guid, and the job's vehicle guid.
                GeneralService.getInstance().getJobClient().saveJobTime(mJob, null, null, mJob.realmGet$deviceGuid(),
                        mJob.realmGet$status(), jobTimeType, mJob.realmGet$status());
            }
        }
    }

    /**
     * Contact name for the picked customer place. Without a picked place it returns an empty
     * string, even when the job has a stored contact name.
     */
    public String getContactName() {
        String contactName = "";
        if (mCustomerPlace != null) {
            // A contact name already on the job wins over the place's names.
            if (!TextUtils.isEmpty(mJob.realmGet$contactName())) {
                return mJob.realmGet$contactName();
            }
            // Joins first and last name with one space: first "A" and last "B" give "A B", and
            // only a last name "B" gives "B".
            if (!TextUtils.isEmpty(mCustomerPlace.getFirstName())) {
                contactName += mCustomerPlace.getFirstName();
            }
            if (!TextUtils.isEmpty(mCustomerPlace.getLastName())) {
                if (!TextUtils.isEmpty(contactName)) {
                   contactName += " " + mCustomerPlace.getLastName();
                } else {
                    contactName += mCustomerPlace.getLastName();
                }
            }
        }
        return contactName;
    }

    /**
     * Opens a timecard dialog for adding a worker to this job. The timecard is prefilled with the
     * logged-in user, unless settings say timesheets are logged for others, and with the stored
     * vehicle and trailer.
     */
    public void addWorker() {
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());

        OBTimeCard timesheet = new OBTimeCard();
        // When logging for others the user is left blank for the dialog to fill. The numeric user
        // id is set only when the user is found locally.
        if (settings.timeSheetLoggingFor != PreferencesManager.TimeSheet.OTHER) {
            timesheet.userGuid = PreferencesManager.UserGuid();
            OBUser user = GeneralService.getInstance().getUsersClient().getUser(timesheet.userGuid);
            if (user != null) {
                timesheet.userId = user.id;
            }
        }
        // Job, vehicle and trailer guids are attached only when the job has a guid.
        if (!TextUtils.isEmpty(mJob.realmGet$guid())) {
            timesheet.jobGuid = mJob.realmGet$guid();
            timesheet.deviceGuid = PreferencesManager.VehicleGuid();
            timesheet.trailerGuid = PreferencesManager.Trailer1Guid();
        }

        mTimeCardConfirmationDialogFragment = TimeCardConfirmationDialogFragment.newInstance(true,
                true, true, 1, timesheet, false);
        mTimeCardConfirmationDialogFragment.show(getParentFragmentManager(), TimeCardConfirmationDialogFragment.TAG);
    }


    @Override
    public void onDialogDismiss() {
        // Allows the add-workers menu item to open the dialog again.
        mAddWorkerDialogFragment = null;
    }

    private void loadJobStatusSpinner() {
        Log.d(TAG, "LoadJobStatusSpinner()");
        // Rebuilds the status choices from the job client's list and selects the job's status. It
        // then decides whether the save button is shown for an in-progress docket job.
        List<JobStatusDetail> jobStatusList = GeneralService.getInstance().getJobClient().getJobStatusList();
        if (jobStatusList != null && jobStatusList.size() > 0) {
            // Copied into a new list so the adapter does not hold the client's list.
            ArrayList<JobStatusDetail> spinnerItems = new ArrayList<>(jobStatusList);

            // Creating adapter for spinner
            ArrayAdapter<JobStatusDetail> dataAdapter = new ArrayAdapter<JobStatusDetail>(mFragmentActivity,
                    R.layout.spinner_item, spinnerItems);

            jobStatusSpinner.setAdapter(dataAdapter);
            // Index 0 is the fallback when no entry matches the job's status.
            jobStatusSpinner.setSelection(0);

            if (mJob != null) {
                for (int i = 0; i < jobStatusSpinner.getCount(); i++) {
                    String status = ((JobStatusDetail) jobStatusSpinner.getItemAtPosition(i)).getName();
                    // The match is case-sensitive with equals, unlike the case-insensitive status
                    // checks elsewhere.
                    if (status.equals(mJob.realmGet$status())) {
                        jobStatusSpinner.setSelection(i);
                        break;
                    }
                }
            }

            // For an in-progress job whose type contains "docket", the save button, which would
            // complete it, is hidden while any docket is neither Complete nor Delivered.
            if (TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName().equalsIgnoreCase(mJob.realmGet$status())) {
                mSaveButton.setVisibility(View.VISIBLE);
                try {
                    boolean isDocketJob = mJob.realmGet$type() != null && mJob.realmGet$type().toLowerCase().contains("docket");
                    if (isDocketJob) {
                        List<Docket> docketList = DocketClient.getJobDocketList(mJob.realmGet$guid(), mDocketGroup);
                        if (docketList != null && docketList.size() > 0) {
                            for (Docket jobDocket : docketList) {
                                if (!"Complete".equalsIgnoreCase(jobDocket.status) && !"Delivered".equalsIgnoreCase(jobDocket.status)) {
                                    mSaveButton.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in the docket check is reported and logged, and the button keeps
                    // the visibility set above.
                    ErrorCatchUtility.sendErrorEventMessage(ex, "loadJobStatusSpinner");
                    ex.printStackTrace();
                }
            }
        }
    }

    private void loadJobPrioritySpinner() {
        Log.d(TAG, "LoadJobPrioritySpinner()");
        // Same pattern as the status spinner: first entry by default, then an exact,
        // case-sensitive name match to the job's priority.
        List<JobPriorityDetail> jobPriorityList = GeneralService.getInstance().getJobClient().getJobPriorityList();
        if (jobPriorityList != null && jobPriorityList.size() > 0) {
            ArrayList<JobPriorityDetail> spinnerItems = new ArrayList<>(jobPriorityList);

            // Creating adapter for spinner
            ArrayAdapter<JobPriorityDetail> dataAdapter = new ArrayAdapter<JobPriorityDetail>(mFragmentActivity,
                    R.layout.spinner_item, spinnerItems);

            jobPrioritySpinner.setAdapter(dataAdapter);
            jobPrioritySpinner.setSelection(0);

            if (mJob != null) {
                for (int i = 0; i < jobPrioritySpinner.getCount(); i++) {
                    String priority = ((JobPriorityDetail) jobPrioritySpinner.getItemAtPosition(i)).getName();
                    if (priority.equals(mJob.realmGet$priority())) {
                        jobPrioritySpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    private void loadJobTypeSpinner() {
        Log.d(TAG, "loadJobTypeSpinner()");
        // Types are plain strings; the job's type is matched exactly, with index 0 as the
        // fallback.
        List<String> jobTypeList = GeneralService.getInstance().getJobClient().getJobTypeList();
        if (jobTypeList != null && jobTypeList.size() > 0) {
            ArrayList<String> spinnerItems = new ArrayList<>(jobTypeList);

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mFragmentActivity,
                    R.layout.spinner_item, spinnerItems);

            jobTypeSpinner.setAdapter(dataAdapter);
            jobTypeSpinner.setSelection(0);

            if (mJob != null) {
                for (int i = 0; i < jobTypeSpinner.getCount(); i++) {
                    String type = (String) jobTypeSpinner.getItemAtPosition(i);
                    if (type.equals(mJob.realmGet$type())) {
                        jobTypeSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Pickup text for the row: the job's own pickup address if set, otherwise the single-line
     * address of the place at pickupGuid, otherwise an empty string.
     */
    public String getPickupAddress() {
        String address = "";
        if (!TextUtils.isEmpty(mJob.realmGet$pickupAddress())) {
            return mJob.realmGet$pickupAddress();
        }
        if (!TextUtils.isEmpty(mJob.realmGet$pickupGuid())) {
            GeneralService.getInstance().getPlacesClient();
            OBPlace place = PlaceClient.getPlaceByGuid(mJob.realmGet$pickupGuid());
            if (place != null) {
                return place.getAddressSingleLine();
            }
        }
        return address;
    }

    /**
     * Duration text from the job's seconds through DateTimeUtility, or an empty string when there
     * is no job.
     */
    public String getDuration() {
        String duration = "";
        if (mJob != null) {
            duration =  DateTimeUtility.getDuration(mJob.realmGet$duration());
        }
        return duration;
    }

    /**
     * Same lookup order as getPickupAddress, using the delivery address and delivery place guid.
     */
    public String getDeliveryAddress() {
        String address = "";
        if (!TextUtils.isEmpty(mJob.realmGet$deliveryAddress())) {
            return mJob.realmGet$deliveryAddress();
        }
        if (!TextUtils.isEmpty(mJob.realmGet$deliveryPlaceGuid())) {
            GeneralService.getInstance().getPlacesClient();
            OBPlace place = PlaceClient.getPlaceByGuid(mJob.realmGet$deliveryPlaceGuid());
            if (place != null) {
                return place.getAddressSingleLine();
            }
        }
        return address;
    }

    /**
     * Docket label: three dockets give "3xDockets" with no spaces, and none or a null list gives
     * "No Dockets".
     */
    public String getNumberOfDocket() {
        String dockets = "No Dockets";
        List<Docket> docketList = DocketClient.getJobDocketList(mJob.realmGet$guid(), mDocketGroup);
        if (docketList != null && docketList.size() > 0) {
            dockets = docketList.size() + "x" + "Dockets";
        }
        return dockets;
    }

    /**
     * Counts earlier jobs for the job's place: four give "4 Jobs". As a side effect an empty list
     * hides the row, while a null list or a job without a place keeps "No Previous Job".
     */
    public String getNumberOfPreviousJobs() {
        String previousJobs = "No Previous Job";
        if (mJob.realmGet$placeGuid() != null) {
            List<RMJob> jobList = GeneralService.getInstance().getJobClient().getPreviousJobs(mJob);
            if (jobList != null) {
                if (jobList.size() > 0) {
                    previousJobs = jobList.size() + " Jobs";
                } else {
                    previousJobsTableRow.setVisibility(View.GONE);
                }
            }
        }
        return previousJobs;
    }

    public String getNumberOfTasks() {
        String tasks = "No Task";
        // Reads the tasks from the job object, so the caller must reload mJob to see changes made
        // on the tasks screen.
        List<RMJobTask> taskList = mJob.realmGet$tasks();
        if (taskList != null) {
            int totalOfTasks = taskList.size();
            if (totalOfTasks > 0) {
                // The title shows the count only when there are tasks; with none it keeps its
                // previous text.
                tasksTitleTextView.setText("Tasks (" + totalOfTasks + ") :");
                tasks = "";
                for (int i = 0; i < taskList.size(); i++) {
                    if (tasks.length() > 0) {
                        tasks += ", ";
                    }
                    String taskName = taskList.get(i).realmGet$name();
                    // Names longer than 10 characters keep their first 9 plus "...": "Inspection1"
                    // becomes "Inspectio...". A name of exactly 10 characters is kept whole.
                    if (taskName.length() > 10) {
                        taskName = taskName.subSequence(0, 9).toString() + "...";
                    }
                    tasks += taskName;
                }
            }
        }
        return tasks;
    }

    public String getNumberOfTimeCards() {
        String timeCards = "No Timecard";
        // Counts the timecards the timecard client holds for the job's guid: two give
        // "2xTimecards".
        List<OBTimeCard> timeCardList = GeneralService.getInstance().getTimeCardClient().getAllTimeSheetByJob(mJob.realmGet$guid());
        if (timeCardList != null) {
            int totalOfTimeCards = timeCardList.size();
            if (totalOfTimeCards > 0) {
                timeCards = totalOfTimeCards + "x" + "Timecards";
            }
        }
        return timeCards;
    }

    /**
     * Lists the job's products of one kind as quantity and code, for example quantity 2 of code A1
     * gives "2xA1", joined with ", ". It also sets that section's title count. An empty list
     * returns "No Product" and leaves the title alone.
     */
    public String getProducts(TIJobProductTypeEnum jobProductType) {
        String products = "No Product";
        int quantity;
        List<RMJobProduct> productList = mJob.realmGet$products();
        if (productList != null) {
            if(productList.size() == 0)
                return products;

            products = "";
            int totalOfProducts = 0;

            for (int i = 0; i < productList.size(); i++) {
                RMJobProduct product = productList.get(i);
                // Each job product is matched to its catalogue product to check the charge or
                // material flag.
                Product p = JobHelper.getProductWithJobProduct(product.realmGet$productGuid());
                try {
                    // Products of the other kind are skipped. An exception in this check is
                    // reported and the product falls through to be listed.
                    if ((jobProductType == TIJobProductTypeEnum.CHARGE && !p.isCharge) ||
                            (jobProductType == TIJobProductTypeEnum.MATERIAL && !p.isMaterial)) {
                        continue;
                    }
                } catch (Exception ex) {
                    ErrorCatchUtility.sendErrorEventMessage(ex, "loadJobStatusSpinner");
                    ex.printStackTrace();
                }

                if (totalOfProducts > 0) {
                    products += ", ";
                }
                // The quantity's intValue drops any fraction before it is shown.
                quantity = product.realmGet$quantity().intValue();
                products += (quantity + "x" + product.realmGet$code());
                totalOfProducts += 1;
            }

            // A non-empty list with no matching products returns "" and sets the title count to 0.
            if(jobProductType == TIJobProductTypeEnum.CHARGE)
                chargesTitleTextView.setText("Product (" + totalOfProducts + ") :");
            else
                materialsTitleTextView.setText("Materials (" + totalOfProducts + ") :");
        }

        return products;
    }

    public void goToContractListFragment() {
        Log.d(TAG, "goToContractListFragment");
        // Opens only when the job has a place. The row itself becomes visible only after
        // requestContract got a non-empty list.
        if (mJob.realmGet$placeGuid() != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            JobContractListFragment fragment = JobContractListFragment.newInstance(mWSContractList);
            transaction.addToBackStack(TAG);
            transaction.replace(R.id.fragmentContainer, fragment, TAG);
            transaction.commit();
        }
    }

    /**
     * Each child screen replaces this one in the shared container and is pushed on the back stack.
     * Returning rebuilds this view through onCreateView and updateContent, after onPause has
     * autosaved the job.
     */
    public void goToPhotoFragment() {
        if (mJob == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        JobPhotoListFragment fragment = JobPhotoListFragment.newInstance(mJob.realmGet$guid());
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }

    public void goToTasksFragment() {
        if (mJob == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        JobTaskListFragment fragment = JobTaskListFragment.newInstance(mJob.realmGet$guid());
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }

    public void goToTimeCardListFragment() {
        if (mJob == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        TimeCardListByJobFragment fragment = TimeCardListByJobFragment.newInstance(mJob.realmGet$guid());
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }

    public void goToChargeFragment() {
        if (mJob == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        JobProductListFragment fragment = JobProductListFragment.newInstance(mJob.realmGet$guid(), TIJobProductTypeEnum.CHARGE);
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }

    public void goToMaterialFragment() {
        if (mJob == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        JobProductListFragment fragment = JobProductListFragment.newInstance(mJob.realmGet$guid(), TIJobProductTypeEnum.MATERIAL);
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }

    public void goToDocketFragment() {
        if (mJob == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The docket screen gets the job object itself rather than its guid.
        JobDocketListFragment fragment = JobDocketListFragment.newInstance(mJob, mDocketGroup);
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }

    public void goToJobPhotoFragment(RMJobPhoto photo) {
        if (mJob == null || photo == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Opens one photo by its guid together with the job guid.
        JobPhotoMediaFragment fragment = JobPhotoMediaFragment.newInstance(photo.realmGet$guid(), mJob.realmGet$guid());
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, DocketPhotoMediaFragment.TAG);
        transaction.commit();
    }

    public void goToPreviousJobsFragment() {
        if (mJob == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        JobPreJobListFragment fragment = JobPreJobListFragment.newInstance(mJob);
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }

    public void goToPickupDetailFragment() {
        if (mJob == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The pickup and delivery screens get the job object and can change its dates, which
        // updateContent shows again on return.
        JobPickupDetailFragment fragment = JobPickupDetailFragment.newInstance(mJob);
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }

    public void goToDeliveryDetailFragment() {
        if (mJob == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        JobDeliveryDetailFragment fragment = JobDeliveryDetailFragment.newInstance(mJob);
        transaction.addToBackStack(TAG);
        transaction.replace(R.id.fragmentContainer, fragment, TAG);
        transaction.commit();
    }

    // display reject note
    public void displayRejectNoteFragment() {
        // Shows the job note dialog. When the back stack is empty the dialog is told to finish the
        // activity; any failure while checking is reported and the dialog still opens.
        JobNoteDialogFragment fragment = JobNoteDialogFragment.newInstance(mJob);
        try {
            if (mFragmentManager.getBackStackEntryCount() == 0)
                fragment.setFinishActivity(true);
        } catch (Exception ex) {
            ErrorCatchUtility.sendErrorEventMessage(ex, "displayRejectNoteFragment");
            ex.printStackTrace();
        }

        // A note dialog already shown under the "JobNote" tag is removed in the same transaction
        // before the new one is shown and added to the back stack.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment prev = mFragmentManager.findFragmentByTag("JobNote");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(TAG);
        fragment.show(ft, "JobNote");
    }

    /**
     * Fetches the contracts for the job's place in the background. A non-empty result is stored
     * for the contract screen and reveals the contract row on the UI thread.
     */
    private void requestContract() {
        String placeGuid = mJob.realmGet$placeGuid();
        // A job without a place sends no request, so the contract row stays hidden.
        if (TextUtils.isEmpty(placeGuid)) {
            return;
        }
        GeneralService.getInstance().getPelnerelRestService().contractListByPlace(placeGuid).enqueue(new Callback<List<WSContract>>() {
            @Override
            public void onResponse(@Nonnull Call<List<WSContract>> call, @Nonnull Response<List<WSContract>> response) {
                List<WSContract> wsContractList = response.body();
                if (wsContractList != null) {
                    mWSContractList = wsContractList;
                    if (mWSContractList.size() > 0) {
                        Utils.getActivity(getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                contractTableRow.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(@Nonnull Call<List<WSContract>> call, @Nonnull Throwable t) {
                // On failure the error is only printed; the row stays hidden and the list stays
                // null.
                t.printStackTrace();
            }
        });
    }

    /**
     * Asks the timecard client to sync this job's timecards with the server. The count label is
     * refreshed when a TimeCardEvent arrives.
     */
    private void getJobTimeCard() {
        if (mJob == null || TextUtils.isEmpty(mJob.realmGet$guid())) {
            return;
        }
        GeneralService.getInstance().getTimeCardClient().syncTimecardWithServer(TITimecardTypeEnum.TIMECARD_TYPE_JOB,
                mJob.realmGet$guid(), null);
    }

    /**
     * Recomputes the job's duration from the two date fields after a picker change. Both dates
     * must parse from the display format or nothing happens.
     */
    private void updateJobDuration() {
        Date endDate = DateTimeUtility.getDisplayDate(mFinishDateEditText.getText().toString());
        if (endDate == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(endDate);
        Date startDate = DateTimeUtility.getDisplayDate(mStartDateEditText.getText().toString());
        if (startDate == null) {
            return;
        }
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        // A finish before the start shows an error and clears the duration and finish field. The
        // job keeps its old dates.
        if (c.before(startCal)) {
            showAlertDialog("Finish date can not earlier than start date", "Error");
            mJob.realmSet$duration(0);
            durationEditText.setText("");
            mFinishDateEditText.setText("");
        } else {
            // Otherwise both dates are written to the job and the difference is stored in whole
            // seconds: 09:00 to 10:30 gives 5,400,000 ms, which is 5400 seconds.
            mJob.realmSet$startDate(startDate);
            mJob.realmSet$finishDate(endDate);
            long duration = endDate.getTime() - startDate.getTime(); // in millisecond
            duration = duration / 1000; // in second

            mJob.realmSet$duration((int) duration);
            durationEditText.setText(DateTimeUtility.getDuration(mJob.realmGet$duration()));
        }
    }

    /**
     * True when the user's feature rights allow editing jobs.
     */
    public boolean canEditJob() {
        return TIFeatureUtility.canEditForFeature(TIFeatureEnum.JOB.getId());
    }

    /**
     * Resolves a user guid to the stored user and shows the full name. A null or unknown guid
     * clears both the selection and the text, and SaveJobAuto then leaves the job's user guid
     * unchanged.
     */
    private void updateSelectedUser(String userGuid) {
        OBUser user = GeneralService.getInstance().getUsersClient().getUser(userGuid);
        mSelectedUser = user;
        if (user != null) {
            mUserEditText.setText(user.getFullName());
        } else {
            mUserEditText.setText("");
        }
    }

    private void updateSelectedVehicle(String deviceGuid) {
        // Same as the user lookup, through the device client and DeviceHelper's full device name.
        Device vehicle = GeneralService.getInstance().getDeviceClient()
                .getDeviceByGuid(deviceGuid);
        mSelectedVehicleDevice = vehicle;
        if (vehicle != null) {
            mVehicleEditText.setText(DeviceHelper.getDeviceFullName(vehicle));
        } else {
            mVehicleEditText.setText("");
        }
    }

    private void updateSelectedTrailer1(String trailerGuid) {
        // Trailers are looked up in the same device client as vehicles and kept in their own
        // selection.
        Device vehicle = GeneralService.getInstance().getDeviceClient()
                .getDeviceByGuid(trailerGuid);
        mSelectedTrailer1 = vehicle;
        if (vehicle != null) {
            mTrailer1EditText.setText(DeviceHelper.getDeviceFullName(vehicle));
        } else {
            mTrailer1EditText.setText("");
        }
    }

    // Subscribes to the event bus

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // All bus events arrive here on the main thread. Each branch reloads only the part of the
        // screen its event affects.
        if (event == null) return;
        if (event instanceof TimeCardEvent) {
            // Get the time card type
            TITimecardTypeEnum timecardType = ((TimeCardEvent) event).timecardTypeEnum;
            // Only a new-timecard event refreshes the count and shows a toast; other timecard
            // types are ignored.
            if (timecardType == TITimecardTypeEnum.TIMECARD_TYPE_NEW) {
                Toast.makeText(mFragmentActivity, "New Timecard has been added", Toast.LENGTH_SHORT).show();
                loadTimeCards();
            }
        } else if (event instanceof SelectedLocationEvent) {
            SelectedLocationEvent selectLocation = ((SelectedLocationEvent) event);
            Log.d(TAG, "selectLocationButtonOnClick" + selectLocation.getAddressName() + selectLocation.getLatLng() + ", " + selectLocation.getPickerRequest());
            int pickerRequest = selectLocation.getPickerRequest();
            // Only a result for the customer picker is handled. Results for other picker requests
            // stay sticky for their own screens.
            if (pickerRequest == PLACE_PICKER_REQUEST_JOB_CUSTOMER) {
                String address = selectLocation.getAddressName();
                // The chosen point becomes a location with altitude 0.0, carrying the place guid
                // the picker returned, if any.
                PelnerelLocation pelnerelLocation = new PelnerelLocation(
                        selectLocation.getLatLng().latitude, selectLocation.getLatLng().longitude, 0.0, address);
                pelnerelLocation.setPlaceGuid(selectLocation.getPlaceGuid());

                // The base class turns the location into a place and fills the address field. The
                // place is kept so later loads and saves reapply its guid.
                mCustomerPlace = updatePlaceFormSelectLocation(pelnerelLocation, placeAddressAutoCompleteTextView);

                if (!TextUtils.isEmpty(mCustomerPlace.getGuid()) && mJob != null)
                    mJob.realmSet$placeGuid(mCustomerPlace.getGuid());

                // Removing the sticky event stops it from being delivered again on the next
                // registration, which would overwrite a later choice.
                EventBus.getDefault().removeStickyEvent(selectLocation);
            }
        } else if (event instanceof JobEvent) {
            // Acts only while the loading dialog from onCreate is still showing, so only the first
            // job update after opening reloads the fields; a cancelled dialog means none do.
            if (mLoadingProgressDialog != null && mLoadingProgressDialog.isShowing()) {
                mLoadingProgressDialog.cancel();

                RMJob currentJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);
                if (currentJob != null && !mIsCreateNewJob) {
                    mJob = currentJob;
                    // These fields are set directly because updateContent keeps non-empty text,
                    // and here the server values must win.
                    jobReferenceEditText.setText(mJob.realmGet$reference());
                    noteEditText.setText(mJob.realmGet$notes());
                    descEditText.setText(mJob.realmGet$description());
                    updateContent();
                }
            }
        } else if (event instanceof JobTimeEvent) {
            // A saved job time reloads the stored job and refreshes the screen, then asks the job
            // client to sync all jobs with the server.
            RMJob currentJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);
            if (currentJob != null && !mIsCreateNewJob) {
                mJob = currentJob;
                updateContent();
            }
            GeneralService.getInstance().getJobClient().syncJobWithServer(null);
        } else if (event instanceof JobPhotoListEvent || event instanceof JobPhotoEvent) {
            // Photo, task and product events reload the job and refresh only their own section.
            // Unlike the job events, they apply to new jobs too.
            RMJob currentJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);
            if (currentJob != null) {
                mJob = currentJob;
                loadJobPhotos();
            }
        } else if (event instanceof JobTaskEvent) {
            RMJob currentJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);
            if (currentJob != null) {
                mJob = currentJob;
                loadTasks();
            }
        } else if (event instanceof JobProductEvent) {
            RMJob currentJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);
            if (currentJob != null) {
                mJob = currentJob;
                loadCharge();
            }
        } else if (event instanceof DateTimePickerOnTimeSetEvent) {
            // Any picker result recomputes the duration from the current date fields.
            updateJobDuration();
        }
    }

}
