/*
 * A read-only screen that shows one time card passed in as a serialized argument. onCreate reads
 * the card and turns on the options menu. onCreateView finds the views and then calls
 * initTimecard, which disables every field and fills it from the card. Guids are resolved through
 * the job, user, device and place clients. Each resolved record is preferred, with fallbacks to
 * the card's stored codes and addresses, or to the vehicle and trailer guids saved in preferences.
 * Choosing any options item pops the back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBTask;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;

public class TimeCardHistoryDetailFragment extends Fragment {

    protected EditText mUserEditText;
    protected EditText mManagerEditText;
    protected EditText mVehicleEditText;
    protected EditText mTrailerEditText;
    protected EditText mNoteEditText;
    protected EditText mJobEditText;
    protected EditText mJobTaskEditText;
    protected EditText mStartDateEditText;
    protected EditText mFinishDateEditText;
    protected AutoCompleteTextView mStartPlaceAddressAutoCompleteTextView;
    protected AutoCompleteTextView mFinishPlaceAddressAutoCompleteTextView;

    /**
     * Argument key under which newInstance stores the serialized time card.
     */
    private static final String ARG_PARAM_TIME_CARD = "ARG_PARAM_TIME_CARD";
    /**
     * The card set in onCreate. initTimecard and its helpers read it once the views are found.
     */
    private OBTimeCard mTimecard;
    private String TAG = "TimeCardHistoryDetailFragment";

    public TimeCardHistoryDetailFragment() {
    }

    public static TimeCardHistoryDetailFragment newInstance(OBTimeCard timecard) {
        TimeCardHistoryDetailFragment fragment = new TimeCardHistoryDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_TIME_CARD, timecard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        // The title is set on every start, so it comes back after the user returns from another
        // screen.
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.view_timecard_title);
    }

    /**
     * Every menu item, including the home arrow, is handled the same way: it pops the back stack
     * and reports the event as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getParentFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTimecard = (OBTimeCard)getArguments().getSerializable(ARG_PARAM_TIME_CARD);
        }
        // Without this call the fragment's onOptionsItemSelected would not be called for menu
        // selections.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timecard_history_detail, container, false);
        mUserEditText = view.findViewById(R.id.userEditText);
        mManagerEditText = view.findViewById(R.id.managerEditText);
        mVehicleEditText = view.findViewById(R.id.vehicleEditText);
        mTrailerEditText = view.findViewById(R.id.trailerEditText);
        mNoteEditText = view.findViewById(R.id.noteEditText);
        mJobEditText = view.findViewById(R.id.jobEditText);
        mJobTaskEditText = view.findViewById(R.id.jobTaskEditText);
        mStartDateEditText = view.findViewById(R.id.startDateEditText);
        mFinishDateEditText = view.findViewById(R.id.finishDateEditText);
        mStartPlaceAddressAutoCompleteTextView = view.findViewById(R.id.startAddressAutoCompleteTextView);
        mFinishPlaceAddressAutoCompleteTextView = view.findViewById(R.id.finishAddressAutoCompleteTextView);
        // Must run after every findViewById above, because initTimecard writes straight into those
        // fields.
        initTimecard();
        return view;
    }

    void initTimecard() {
        // All fields are disabled, so the screen only displays the card and cannot edit it.
        mUserEditText.setEnabled(false);
        mManagerEditText.setEnabled(false);
        mVehicleEditText.setEnabled(false);
        mTrailerEditText.setEnabled(false);
        mNoteEditText.setEnabled(false);
        mJobEditText.setEnabled(false);
        mJobTaskEditText.setEnabled(false);
        mStartDateEditText.setEnabled(false);
        mFinishDateEditText.setEnabled(false);
        mStartPlaceAddressAutoCompleteTextView.setEnabled(false);
        mFinishPlaceAddressAutoCompleteTextView.setEnabled(false);

        // Note
        if (!TextUtils.isEmpty(mTimecard.notes)) {
            mNoteEditText.setText(mTimecard.notes);
        }

        // Job
        RMJobTask task = null;
        if (mTimecard != null) {
            // JobGuid
            RMJob job = null;
            // A job is looked up only when the card has a job guid. Otherwise updateJob gets null
            // and shows the card's jobCode instead.
            if (!TextUtils.isEmpty(mTimecard.jobGuid)) {
                job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mTimecard.jobGuid);
            }
            updateJob(job);

            // TaskGuid
            String taskGuid = mTimecard.jobTaskGuid;
            if (!TextUtils.isEmpty(taskGuid)) {
                // The job task guid is tried first as a job task. If that fails, the task guid is
                // tried as a plain task converted to a job task. If both fail, updateJobTask falls
                // back to the card's taskCode.
                task = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(taskGuid);
            }
            // Reached when the job task guid is empty or found nothing. The plain task is then
            // converted with getGenerateRMJobTaskFromTask so updateJobTask can handle both kinds
            // the same way.
            if ((task == null) && !TextUtils.isEmpty(mTimecard.taskGuid)) {
                OBTask obTask = GeneralService.getInstance().getJobClient().getTaskFromTaskGuid(mTimecard.taskGuid);
                if (obTask != null) {
                    task = GeneralService.getInstance().getJobClient().getGenerateRMJobTaskFromTask(obTask);
                }
            }
        }
        // Called outside the null check, so a null task still lets updateJobTask fall back to the
        // card's taskCode.
        updateJobTask(task);

        // User
        if (!TextUtils.isEmpty(mTimecard.userGuid)) {
            // A null result leaves the user field empty.
            OBUser user = GeneralService.getInstance().getUsersClient().getUser(mTimecard.userGuid);
            if (user != null) {
                updateUser(user);
            }
        }

        // Manager
        if (!TextUtils.isEmpty(mTimecard.managerGuid)) {
            // The manager may be null. updateManager then looks up an empty guid and shows the
            // name only if that returns a user with a full name.
            OBUser manager = GeneralService.getInstance().getUsersClient().getUser(mTimecard.managerGuid);
            updateManager(manager);
        }

        // Vehicle
        if (!TextUtils.isEmpty(mTimecard.deviceGuid)) {
            Device vehicle = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mTimecard.deviceGuid);
            updateVehicle(vehicle);
        } else {
            // When the card names no vehicle, the vehicle saved in preferences is shown instead,
            // so the field may not match the card.
            String vehicleGuid = PreferencesManager.VehicleGuid();
            Device vehicle = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(vehicleGuid);
            if (vehicle != null) {
                updateVehicle(vehicle);
            }
        }

        // Trailer
        if (!TextUtils.isEmpty(mTimecard.trailerGuid)) {
            Device trailer = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mTimecard.trailerGuid);
            updateTrailer(trailer);
        } else {
            // The same fallback applies to the trailer, using the first trailer guid saved in
            // preferences.
            String trailerGuid = PreferencesManager.Trailer1Guid();
            Device trailer = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(trailerGuid);
            if (trailer != null) {
                updateTrailer(trailer);
            }
        }

        // startDateTime, finishDateTime
        updateDateTime();
        // startPlaceGuid, finishPlaceGuid
        updatePlace();
    }

    /**
     * A null start or finish time leaves that field blank. Both use the app-wide display date
     * format.
     */
    void updateDateTime() {
        if (this.mTimecard.startDateTime != null) {
            mStartDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(this.mTimecard.startDateTime));
        }
        if (this.mTimecard.finishDateTime != null) {
            mFinishDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(this.mTimecard.finishDateTime));
        }
    }

    /**
     * The raw address saved on the card is written first. It is then replaced by the place's
     * address whenever the place guid resolves, so a missing place still shows the stored text.
     */
    void updatePlace() {
        mStartPlaceAddressAutoCompleteTextView.setText(mTimecard.startAddress);
        if (!TextUtils.isEmpty(mTimecard.startPlaceGuid)) {
            OBPlace startPlace = PlaceClient.getPlaceByGuid(mTimecard.startPlaceGuid);
            if (startPlace != null) {
                mStartPlaceAddressAutoCompleteTextView.setText(startPlace.getAddressOnly());
            }
        }

        mFinishPlaceAddressAutoCompleteTextView.setText(mTimecard.finishAddress);
        if (!TextUtils.isEmpty(mTimecard.finishPlaceGuid)) {
            OBPlace finishPlace = PlaceClient.getPlaceByGuid(mTimecard.finishPlaceGuid);
            if (finishPlace != null) {
                mFinishPlaceAddressAutoCompleteTextView.setText(finishPlace.getAddressOnly());
            }
        }
    }

    /**
     * A job whose guid is empty shows nothing, not even the card's jobCode. jobCode is used only
     * when no job was found at all.
     */
    private void updateJob(RMJob job) {

        List<RMJobTask> currentActiveTasks = new ArrayList<>();
        if (job != null) {
            if (!TextUtils.isEmpty(job.realmGet$guid())) {
                mJobEditText.setText(JobHelper.getJobDisplayName(job));
                currentActiveTasks.addAll(job.realmGet$tasks());
            }
        } else {
            if (!TextUtils.isEmpty(mTimecard.jobCode)) {
                mJobEditText.setText(mTimecard.jobCode);
            }
        }
    }

    /**
     * The task name is shown first, then the task code. When no task was resolved, the card's
     * taskCode is used.
     */
    private void updateJobTask(RMJobTask task) {
        if (task != null) {
            if (!TextUtils.isEmpty(task.realmGet$name())) {
                mJobTaskEditText.setText(task.realmGet$name());
            } else if (!TextUtils.isEmpty(task.realmGet$taskCode())) {
                mJobTaskEditText.setText(task.realmGet$taskCode());
            }
        } else if (!TextUtils.isEmpty(mTimecard.taskCode)) {
            mJobTaskEditText.setText(mTimecard.taskCode);
        }
    }

    /**
     * Looks the user up again by guid and shows the full name only when that lookup returns a user
     * with a non-empty name. A null user turns into a lookup of the empty guid.
     */
    private void updateUser(OBUser user) {
        String userGuid = (user != null) ? user.guid : "";
        final OBUser updateUser = GeneralService.getInstance().getUsersClient().getUser(userGuid);
        if ((updateUser != null) && (!TextUtils.isEmpty(updateUser.getFullName()))) {
            mUserEditText.setText(updateUser.getFullName());
        }
    }

    /**
     * Same lookup as updateUser, writing into the manager field.
     */
    private void updateManager(OBUser user) {
        String managerGuid = (user != null) ? user.guid : "";
        final OBUser updateManager = GeneralService.getInstance().getUsersClient().getUser(managerGuid);
        if ((updateManager != null) && (!TextUtils.isEmpty(updateManager.getFullName()))) {
            mManagerEditText.setText(updateManager.getFullName());
        }
    }

    /**
     * Looks the device up again by its guid and shows its full name from DeviceHelper. If nothing
     * is found, the field is left as it was.
     */
    private void updateVehicle(Device vehicle) {
        String vehicleGuid = (vehicle != null) ? vehicle.getGuid() : "";
        Device v = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(vehicleGuid);
        if (v != null) {
            mVehicleEditText.setText(DeviceHelper.getDeviceFullName(v));
        }
    }

    /**
     * Same as updateVehicle, writing into the trailer field.
     */
    private void updateTrailer(Device trailer) {
        String trailerGuid = (trailer != null) ? trailer.getGuid() : "";
        Device t = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(trailerGuid);
        if (t != null) {
            mTrailerEditText.setText(DeviceHelper.getDeviceFullName(t));
        }
    }
}
