/*
 * Shows one time card passed in through the fragment arguments and lets the user edit and save it.
 * On view creation the user, manager, vehicle, trailer, job, task, dates, places and notes are
 * filled from the card. The user, vehicle and trailer fall back to guids stored in preferences,
 * and the start place falls back to the place nearest the current location. Picking a job or task
 * in its autocomplete field copies the related user, manager, vehicle and trailer into the
 * search-select fields. saveTimeCard reads those holders, the selected job and task, and the start
 * and finish places back out, validates them, writes them into the same card object, saves it and
 * pops the back stack. Places can also change through a sticky location event that arrives while
 * the fragment is started.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.TISearchSelectUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBTask;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTaskDetail;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTaskDetail;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.JobAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.JobTaskAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeCardDetailFragment extends TIAddressBaseFragment{

    /**
     * Bundle key that newInstance writes the card under and onCreate reads it back from.
     */
    private static final String ARG_PARAM_TIME_CARD = "ARG_PARAM_TIME_CARD";


    private Activity mActivity;
    private FragmentManager mFragmentManager;
    private Context mContext;

    private String TAG = "TimeCardDetailFragment";

    /**
     * The card being edited. saveTimeCard writes field values straight into this object before
     * handing it to the time card client, and onCreateView reads its fields without a null check,
     * so a card must be supplied in the arguments.
     */
    private OBTimeCard mTimecard;


    private JobTaskAutoCompleteAdapter jobTaskAutoCompleteAdapter;
    private JobAutoCompleteAdapter mJobAutoCompleteAdapter;

    /**
     * Holders handed to the search-select helpers. saveTimeCard takes the chosen user, manager,
     * vehicle and trailer from them, and a null holder value leaves the card's guid untouched.
     * They are created at construction so they already exist when onCreateView passes them on.
     */
    private SDUser mSDUser = new SDUser(null);
    private SDUser mSDManager = new SDUser(null);
    private SDDeviceVehicle mSDVehicle = new SDDeviceVehicle(null);
    private SDDeviceVehicle mSDTrailer = new SDDeviceVehicle(null);

    protected EditText mUserEditText, mManagerEditText, mVehicleEditText, mTrailerEditText, mNoteEditText;
    protected AutoCompleteTextView mJobAutoCompleteTextView, mJobTaskAutoCompleteTextView;

    /**
     * Job and job task chosen in the autocomplete fields or resolved from the card. saveTimeCard
     * clears them when the typed text no longer matches a known job or task, so edited text is
     * then saved as a plain code.
     */
    private RMJob mSelectedJob;
    private RMJobTask mSelectedJobTask;

    protected EditText mStartDateEditText, mFinishDateEditText;
    protected Button mSaveButton;

    protected AutoCompleteTextView mStartPlaceAddressAutoCompleteTextView, mFinishPlaceAddressAutoCompleteTextView;
    protected ImageButton mStartPlaceMapButton, mFinishPlaceMapButton;
    /**
     * Filled in initAddress and also given to the job adapter. onCreateView calls initAddress
     * before updateJobAutoCompleteAdapter; if that order were swapped, the job adapter would
     * receive null.
     */
    private List<OBPlace> mPlaceList ;
    /**
     * Start and finish places. saveTimeCard will not save while either is null. They come from the
     * card's place guids, from the nearest place (start only), or from a SelectedLocationEvent.
     */
    OBPlace startPlace, finishPlace;

    /**
     * Puts the card in the arguments bundle rather than a field, so a fragment recreated by the
     * framework still finds its card in onCreate.
     */
    public static TimeCardDetailFragment newInstance(OBTimeCard time) {
        TimeCardDetailFragment fragment = new TimeCardDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_TIME_CARD, time);
        fragment.setArguments(args);
        return fragment;
    }
    public TimeCardDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mTimecard = (OBTimeCard) getArguments().getSerializable(ARG_PARAM_TIME_CARD);
        }
        // Needed so the activity routes menu and up-button clicks to onOptionsItemSelected.
        this.setHasOptionsMenu(true);
    }

    /**
     * Inflates the layout, binds the views and fills every field from mTimecard. The job and task
     * must resolve before the job adapter is built, and initAddress must run before that adapter
     * too, because the adapter is given mPlaceList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_time_card_detail, container, false);

        // Cached so that the adapters, helpers and click listeners created below and later can
        // reach the activity and context.
        mActivity = this.getActivity();
        mFragmentManager = this.getParentFragmentManager();
        mContext = this.getContext();

        mUserEditText = (EditText) rootView.findViewById(R.id.userEditText);
        mManagerEditText = (EditText) rootView.findViewById(R.id.managerEditText);
        mVehicleEditText = (EditText) rootView.findViewById(R.id.vehicleEditText);
        mTrailerEditText = (EditText) rootView.findViewById(R.id.trailerEditText);
        mNoteEditText = (EditText) rootView.findViewById(R.id.noteEditText);
        // Notes only replace the layout's default text when the card has some.
        if(!TextUtils.isEmpty(mTimecard.notes)){
            mNoteEditText.setText(mTimecard.notes);
        }

        mStartDateEditText = (EditText) rootView.findViewById(R.id.startDateEditText);
        // Shown in the display format; saveTimeCard parses the text back with
        // DateTimeUtility.getDisplayDate, so both sides rely on the same format.
        if(mTimecard.startDateTime != null){
            mStartDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(mTimecard.startDateTime));
        }
        // The picker writes its result back into this same field, which is the text saveTimeCard
        // later parses.
        mStartDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mStartDateEditText,mActivity));

        mFinishDateEditText = (EditText) rootView.findViewById(R.id.finishDateEditText);
        if(mTimecard.finishDateTime != null){
            mFinishDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(mTimecard.finishDateTime));
        }
        mFinishDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mFinishDateEditText,mActivity));

        mJobAutoCompleteTextView = (AutoCompleteTextView)rootView.findViewById(R.id.jobAutoCompleteTextView);

        mJobTaskAutoCompleteTextView = (AutoCompleteTextView)rootView.findViewById(R.id.jobTaskAutoCompleteTextView);

        // The task is resolved in two steps. First the job task guid is looked up as a job task; if
        // that fails, the task guid is looked up as a plain task and converted into an RMJobTask.
        RMJobTask selectedRMJobTask = null;
        // updateJob is called even when no job guid resolves. With null it shows the card's
        // jobCode as free text and still builds the task list from the generated tasks.
        if(mTimecard != null){
            RMJob selectedJob = null;
            if (!TextUtils.isEmpty(mTimecard.jobGuid)) {
                selectedJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mTimecard.jobGuid);
            }
            updateJob(selectedJob);
            if (!TextUtils.isEmpty(mTimecard.jobTaskGuid)) {
                selectedRMJobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(mTimecard.jobTaskGuid);
            }
            if(selectedRMJobTask == null && !TextUtils.isEmpty(mTimecard.taskGuid) ){
                OBTask task = GeneralService.getInstance().getJobClient().getTaskFromTaskGuid(mTimecard.taskGuid);
                if(task != null){
                    // A plain task is turned into an RMJobTask so it can be shown and later saved
                    // through the same job-task path.
                    selectedRMJobTask = GeneralService.getInstance().getJobClient().getGenerateRMJobTaskFromTask(task);
                }
            }
        }
        // Called outside the null check, so when no task resolves the card's taskCode is shown as
        // text instead.
        updateJobTask(selectedRMJobTask);

        // Uses the card's user when there is one, otherwise the user guid from preferences. If the
        // card's guid does not resolve, the field is not wired at all.
        if(!TextUtils.isEmpty(mTimecard.userGuid)) {
            OBUser user = GeneralService.getInstance().getUsersClient().getUser(mTimecard.userGuid);
            if (user != null) {
                updateUser(user);
            }
        }else{
            String userGuid = PreferencesManager.UserGuid();
            TISearchSelectUtility.setUserEditText(mActivity, mUserEditText, userGuid, mSDUser,
                    UsersClient.sGetSearchDialogUserData());
        }
        // The manager has no preference fallback. Without a guid, the field is wired with a null
        // guid so it can still open the search dialog.
        if(!TextUtils.isEmpty(mTimecard.managerGuid)) {
            OBUser managerUser = (GeneralService.getInstance().getUsersClient().getUser(mTimecard.managerGuid));
            updateManager(managerUser);
        }else{
            TISearchSelectUtility.setUserEditText(mActivity, mManagerEditText, null, mSDManager,
                    UsersClient.sGetSearchDialogUserData());
        }
        // Uses the card's vehicle, otherwise the vehicle guid from preferences. When the
        // preference guid resolves to a device, the holder is filled through updateVehicle.
        // Otherwise the raw guid is passed straight to the helper.
        if(!TextUtils.isEmpty(mTimecard.deviceGuid)) {
            Device vehicle = (GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mTimecard.deviceGuid));
            updateVehicle(vehicle);
        }else{
            String vehicleGuid = PreferencesManager.VehicleGuid();
            Device vehicle = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(vehicleGuid);
            if(vehicle != null){
                updateVehicle(vehicle);
            }else{
                DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText, vehicleGuid, mSDVehicle,
                        DeviceClient.sGetSearchDialogDeviceVehicleData(), null);
            }
        }
        // Same fallback as the vehicle, using the first trailer guid from preferences and the
        // trailer/implement search data.
        if(!TextUtils.isEmpty(mTimecard.trailerGuid)) {
            Device trailer = (GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mTimecard.trailerGuid));
            updateTrailer(trailer);
        }else{
            String trailerGuid = PreferencesManager.Trailer1Guid();
            Device trailer = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(trailerGuid);
            if(trailer != null){
                updateTrailer(trailer);
            }else{
                DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.TRAILER_IMPLEMENT, mActivity, mTrailerEditText, trailerGuid, mSDTrailer,
                        DeviceClient.sGetSearchDialogDeviceTrailerImplementData(), null);
            }
        }

        // A null signed time gives null text, which keeps the signed section hidden in initSigned.
        String signed = mTimecard.signed != null ? DateTimeUtility.getDisplayDateFormat().format(mTimecard.signed) : null;
        initSigned(rootView, signed);

        mSaveButton = (Button) rootView.findViewById(R.id.saveButton);
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTimeCard();
            }
        });

        // Must come before the job adapter is built, because that adapter takes mPlaceList, which
        // is filled here.
        initAddress(rootView);
        // Offers every job by passing an empty search string, sorted on the "number" field.
        updateJobAutoCompleteAdapter(GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "number", true));

        return rootView;
    }

    /**
     * Stores the task and shows its name, falling back to its task code. When both are empty the
     * field text is left as it is. With null, only the card's taskCode is shown, and
     * mSelectedJobTask keeps whatever value it had.
     */
    private void updateJobTask(RMJobTask selectedTask){
        if(selectedTask != null){
            mSelectedJobTask = selectedTask;
            if(!TextUtils.isEmpty(mSelectedJobTask.realmGet$name())){
                mJobTaskAutoCompleteTextView.setText(mSelectedJobTask.realmGet$name());
            }else if(!TextUtils.isEmpty(mSelectedJobTask.realmGet$taskCode())){
                mJobTaskAutoCompleteTextView.setText(mSelectedJobTask.realmGet$taskCode());
            }
        }else{
            if(!TextUtils.isEmpty(mTimecard.taskCode)){
                mJobTaskAutoCompleteTextView.setText(mTimecard.taskCode);
            }
        }
    }
    /**
     * Runs when the user picks a task, and ignores tasks without a guid. User, vehicle and trailer
     * are only copied from the task when its guid also resolves as a job task; a task that does
     * not resolve leaves those fields alone. The manager is never changed here.
     */
    private void updateSelectedJobTask(RMJobTask selectedTask){
        if(selectedTask != null && !TextUtils.isEmpty(selectedTask.realmGet$guid())) {
            updateJobTask(selectedTask);
            RMJobTask jobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(mSelectedJobTask.realmGet$guid());
            if(jobTask != null){
                if(!TextUtils.isEmpty(mSelectedJobTask.realmGet$userGuid())) {
                    OBUser user = GeneralService.getInstance().getUsersClient().getUser(mSelectedJobTask.realmGet$userGuid());
                    if (user != null) {
                        updateUser(user);
                    }
                }
                Device vehicle = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mSelectedJobTask.realmGet$deviceGuid());
                if (vehicle != null) {
                    updateVehicle(vehicle);
                }
                Device trailer = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mSelectedJobTask.realmGet$trailerDeviceGuid());
                if (trailer != null) {
                    updateTrailer(trailer);
                }
            }
        }
    }


    /**
     * Builds the task suggestions with the job's own tasks first, then the tasks generated from
     * all tasks. For example, a job with 2 tasks plus 5 generated tasks gives 7 entries, with the
     * job's 2 first. A job without a guid is still stored, but its name and tasks are not shown.
     */
    private void updateJob(RMJob selectedJob){
        List<RMJobTask> mAssignedTasksList = new ArrayList();

        if(selectedJob != null){
            mSelectedJob = selectedJob;
            if(!TextUtils.isEmpty(mSelectedJob.realmGet$guid())){
                String strJob = JobHelper.getJobDisplayName(selectedJob);
                mJobAutoCompleteTextView.setText(strJob);

                mAssignedTasksList.addAll(selectedJob.realmGet$tasks());
            }
        }else{
            if(!TextUtils.isEmpty(mTimecard.jobCode)){
                mJobAutoCompleteTextView.setText(mTimecard.jobCode);
            }
        }

        // Append the tasks generated from all available tasks
        List<RMJobTask> allAvailableTaskList = GeneralService.getInstance().getJobClient().getGenerateRMJobTaskListFromTask();
        mAssignedTasksList.addAll(allAvailableTaskList);

        // The task adapter is only replaced when there is something to show, so an empty list
        // keeps the previous adapter.
        if(mAssignedTasksList.size() > 0 ){
            updateTaskNameAutoCompleteAdapter(mAssignedTasksList);
        }
    }
    /**
     * Runs when the user picks a job. It refreshes the job text and task list, then copies the
     * job's user and manager when they resolve. A job without a guid clears the selection. The
     * vehicle and trailer are not touched.
     */
    private void updateSelectedJob(RMJob selectedJob){

        if(selectedJob != null){
            mSelectedJob = selectedJob;
            if (!TextUtils.isEmpty(mSelectedJob.realmGet$guid())) {
                updateJob(mSelectedJob);

                if(!TextUtils.isEmpty(selectedJob.realmGet$userGuid())) {
                    OBUser user = GeneralService.getInstance().getUsersClient().getUser(mSelectedJob.realmGet$userGuid());
                    if (user != null) {
                        updateUser(user);
                    }
                }
                if(!TextUtils.isEmpty(selectedJob.realmGet$managerUserGuid())) {
                    OBUser manager = GeneralService.getInstance().getUsersClient().getUser(mSelectedJob.realmGet$managerUserGuid());
                    if (manager != null) {
                        updateManager(manager);
                    }
                }
            }else{
                mSelectedJob = null;
            }
        }

    }
    /**
     * A threshold of 1 shows suggestions after the first typed character.
     */
    private void updateJobAutoCompleteAdapter(List<RMJob> jobList) {

        mJobAutoCompleteAdapter = new JobAutoCompleteAdapter(mActivity, R.layout.spinner_dropdown_job_item, jobList, mPlaceList);
        mJobAutoCompleteTextView.setThreshold(1);
        mJobAutoCompleteTextView.setDropDownBackgroundDrawable(mContext.getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mJobAutoCompleteTextView.setAdapter(mJobAutoCompleteAdapter);
        mJobAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter behind the drop-down, so the position refers
                // to the filtered suggestions, not to jobList.
                RMJob rmJob = ((JobAutoCompleteAdapter)parent.getAdapter()).getItem(position);
                updateSelectedJob(rmJob);
            }
        });
        mJobAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Rebuilt by every updateJob call, so after a job is picked the suggestions hold that job's
     * tasks plus the generated ones. setOnItemClickListener replaces any earlier listener.
     */
    private void updateTaskNameAutoCompleteAdapter(List<RMJobTask> taskList) {

        jobTaskAutoCompleteAdapter = new JobTaskAutoCompleteAdapter(mActivity, R.layout.spinner_dropdown_job_item, taskList);
        mJobTaskAutoCompleteTextView.setAdapter(jobTaskAutoCompleteAdapter);
        mJobTaskAutoCompleteTextView.setDropDownBackgroundDrawable(mContext.getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mJobTaskAutoCompleteTextView.setThreshold(1);
        mJobTaskAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RMJobTask rmTask = ((JobTaskAutoCompleteAdapter)parent.getAdapter()).getItem(position);
                updateSelectedJobTask(rmTask);
            }
        });
        mJobTaskAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Both address fields share mPlaceList but get separate adapters. The start place defaults to
     * the place nearest the current location, and a start place guid on the card overrides it; if
     * that guid does not resolve, startPlace becomes null and saving is blocked. The finish place
     * has no default.
     */
    private void initAddress(View rootView){
        mPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();

        mStartPlaceAddressAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.startPlaceAddressAutoCompleteTextView);
        mStartPlaceMapButton = (ImageButton) rootView.findViewById(R.id.startPlaceMapButton);
        AddressAutoCompleteAdapter addressAutoCompleteAdapter = new AddressAutoCompleteAdapter(mActivity, R.layout.list_item,
                mPlaceList, false);
        mStartPlaceAddressAutoCompleteTextView.setAdapter(addressAutoCompleteAdapter);
        // Limits the drop-down to 120 dp, converted to pixels for the current screen.
        mStartPlaceAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));
        mStartPlaceAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        // The request code tags the start field. onEvent matches SelectedLocationEvents against
        // the same codes to decide which place to update.
        mStartPlaceAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(null, null,
                mStartPlaceAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_TIME_CARD_START));
        // The lambda reads startPlace when it is clicked, not when it is created, so the map
        // button always sees the latest place, including one set later by onEvent.
        mStartPlaceMapButton.setOnClickListener(v -> mapImageButtonOnClickListener(startPlace, PLACE_PICKER_REQUEST_TIME_CARD_START).onClick(v));
        startPlace = PlaceHelper.getNearPlaceFormCurrentLocation(mPlaceList, mActivity);
        if(!TextUtils.isEmpty(mTimecard.startPlaceGuid)) {
            GeneralService.getInstance().getPlacesClient();
            startPlace = PlaceClient.getPlaceByGuid(mTimecard.startPlaceGuid);
        }
        if (startPlace != null){
            mStartPlaceAddressAutoCompleteTextView.setText(startPlace.getAddressOnly());
        }

        mFinishPlaceAddressAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.finishPlaceAddressAutoCompleteTextView);
        mFinishPlaceMapButton = (ImageButton) rootView.findViewById(R.id.finishPlaceMapButton);
        AddressAutoCompleteAdapter finishAddressAutoCompleteAdapter = new AddressAutoCompleteAdapter(mActivity, R.layout.list_item,
                mPlaceList, false);
        mFinishPlaceAddressAutoCompleteTextView.setAdapter(finishAddressAutoCompleteAdapter);
        mFinishPlaceAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));
        mFinishPlaceAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mFinishPlaceAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(null, null,
                mFinishPlaceAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_TIME_CARD_FINISH));
        mFinishPlaceMapButton.setOnClickListener(v -> mapImageButtonOnClickListener(finishPlace, PLACE_PICKER_REQUEST_TIME_CARD_FINISH).onClick(v));
        // The finish address is only filled when the card names a finish place that resolves.
        // Otherwise finishPlace stays null until the user picks one.
        if(!TextUtils.isEmpty(mTimecard.finishPlaceGuid)) {
            GeneralService.getInstance().getPlacesClient();
            finishPlace = PlaceClient.getPlaceByGuid(mTimecard.finishPlaceGuid);
            if (finishPlace != null){
                mFinishPlaceAddressAutoCompleteTextView.setText(finishPlace.getAddressOnly());
            }
        }
    }

    /**
     * The signed section starts hidden. It is shown only when there is signed text and the layout
     * actually contains the text view.
     */
    void initSigned(View rootView, String signed){
        View signedLayout = rootView.findViewById(R.id.signedLayout);
        signedLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(signed)){
            TextView signedTextView = (TextView) rootView.findViewById(R.id.signedTextView);
            if(signedTextView != null){
                signedLayout.setVisibility(View.VISIBLE);
                signedTextView.setText(signed);
            }
        }
    }

    /**
     * First drops job and task selections whose text no longer matches, then requires a start
     * date. Each failed check shows a dialog and returns before anything is saved. Values assigned
     * before such a return, such as startDateTime, stay on the in-memory card.
     */
    public void saveTimeCard(){

        // For example, after picking a job and then editing its text to something that is not a
        // job's full name, mSelectedJob becomes null and the typed text is later saved as jobCode.
        if(mJobAutoCompleteTextView.getText() != null){
            RMJob rMJob = GeneralService.getInstance().getJobClient().getJobWithSameFullName(mJobAutoCompleteTextView.getText().toString());
            if(rMJob == null){
                mSelectedJob = null;
            }
        }

        // Task text is matched by name through JobHelper, while job text is matched by full name
        // through the job client.
        if(mJobTaskAutoCompleteTextView.getText() != null){
            JobTaskDetail rmJobTask = JobHelper.getJobTaskDetailWithSameName(mJobTaskAutoCompleteTextView.getText().toString());
            if(rmJobTask == null){
                mSelectedJobTask = null;
            }
        }

        if(mTimecard != null) {

            if(mStartDateEditText.getText() != null && !TextUtils.isEmpty(mStartDateEditText.getText().toString()) ){
                Date startDate = DateTimeUtility.getDisplayDate(mStartDateEditText.getText().toString());

                // A start later than now is rejected, and a start equal to now passes because
                // before() is false. For example, at 10:00 a start of 10:05 is refused.
                Calendar currentDateTime = Calendar.getInstance();
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(startDate);

                if(currentDateTime.before(selectedCalendar)){
                    // Cannot choose future date
                    String message = "Can't not select a future start date";
                    String title = "Timecard not been saved";
                    showAlertDialog(message, title);
                    return;
                }
                else{
                    mTimecard.startDateTime = startDate;
                }

                // The finish date is optional; when its field is empty, finishDateTime keeps its
                // previous value.
                if(mFinishDateEditText.getText() != null && !TextUtils.isEmpty(mFinishDateEditText.getText().toString()) ) {
                    Date finishDate = DateTimeUtility.getDisplayDate(mFinishDateEditText.getText().toString());

                    Calendar selectedFinishCalendar = Calendar.getInstance();
                    selectedFinishCalendar.setTime(finishDate);

                    // Parses the start text again rather than reusing startDate. A finish equal to
                    // the start is allowed, while a start of 08:00 with a finish of 07:30 is
                    // refused.
                    Date startDate1 = DateTimeUtility.getDisplayDate(mStartDateEditText.getText().toString());
                    Calendar selectedStartCalendar = Calendar.getInstance();
                    selectedStartCalendar.setTime(startDate1);

                    if(selectedFinishCalendar.before(selectedStartCalendar)){
                        // Finish date cannot be earlier than start date
                        String message = "Can't select Finish date earlier than Start date";
                        String title = "Timecard not been saved";
                        showAlertDialog(message, title);
                        return;
                    }else {
                        mTimecard.finishDateTime = finishDate;
                    }
                }

                // Empty address fields leave the card's stored addresses unchanged. The typed text
                // is saved as the address even if it differs from the selected place.
                if(mStartPlaceAddressAutoCompleteTextView.getText() != null && !TextUtils.isEmpty(mStartPlaceAddressAutoCompleteTextView.getText().toString()) ) {
                    mTimecard.startAddress = mStartPlaceAddressAutoCompleteTextView.getText().toString();
                }

                if(mFinishPlaceAddressAutoCompleteTextView.getText() != null && !TextUtils.isEmpty(mFinishPlaceAddressAutoCompleteTextView.getText().toString()) ) {
                    mTimecard.finishAddress = mFinishPlaceAddressAutoCompleteTextView.getText().toString();

                }

                // The place check runs after the addresses are copied, so a blocked save still
                // leaves those address changes on the in-memory card.
                if(startPlace == null) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
                    alertDialogBuilder.setTitle("").setMessage("Please select a valid Start Place")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(true)
                            .setPositiveButton(R.string.ok, null);

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    TIAlertDialogUtility.customSetup(alertDialog);
                    alertDialog.show();

                    return;
                } else {
                    // A place without a guid keeps whatever startPlaceGuid the card already had.
                    if(!TextUtils.isEmpty(startPlace.getGuid())) {
                        mTimecard.startPlaceGuid = startPlace.getGuid();
                    }
                }

                if(finishPlace == null) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
                    alertDialogBuilder.setTitle("").setMessage("Please select a valid Finish Place")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(true)
                            .setPositiveButton(R.string.ok, null);

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    TIAlertDialogUtility.customSetup(alertDialog);
                    alertDialog.show();

                    return;
                }else {
                    if(!TextUtils.isEmpty(finishPlace.getGuid())) {
                        mTimecard.finishPlaceGuid = finishPlace.getGuid();
                    }
                }

                // Stores the job number as jobCode, falling back to the name. Without a selected
                // job, the raw text becomes jobCode and jobGuid is left as it was.
                if(mSelectedJob != null && !TextUtils.isEmpty(mSelectedJob.realmGet$guid())){
                    mTimecard.jobGuid = mSelectedJob.realmGet$guid();
                    if(!TextUtils.isEmpty(mSelectedJob.realmGet$number())){
                        mTimecard.jobCode = mSelectedJob.realmGet$number();
                    }else{
                        mTimecard.jobCode = mSelectedJob.realmGet$name();
                    }
                }else if(mJobAutoCompleteTextView.getText() != null){
                    mTimecard.jobCode = mJobAutoCompleteTextView.getText().toString();
                }

                // A guid that resolves to a plain task is stored as taskGuid. Otherwise it is
                // treated as a job task and stored in jobTaskGuid, and the other of the two guids
                // is cleared.
                if(mSelectedJobTask != null && !TextUtils.isEmpty(mSelectedJobTask.realmGet$guid())){
                    OBTask task = GeneralService.getInstance().getJobClient().getTaskFromTaskGuid(mSelectedJobTask.realmGet$guid());
                    if(task != null){
                        mTimecard.taskGuid = task.guid;
                        mTimecard.jobTaskGuid = null;
                        mTimecard.taskCode = task.code;
                    }else{
                        mTimecard.taskGuid = null;
                        mTimecard.jobTaskGuid = mSelectedJobTask.realmGet$guid();
                        mTimecard.taskCode = mSelectedJobTask.realmGet$taskCode();
                    }

                }else if(mJobTaskAutoCompleteTextView.getText() != null){
                    mTimecard.taskCode = mJobTaskAutoCompleteTextView.getText().toString();
                }

                // Filled by the update methods or the search dialogs. A null value leaves the
                // matching guid on the card unchanged, so an emptied field does not clear a saved
                // guid.
                OBUser user = mSDUser.getUser();
                OBUser mananger = mSDManager.getUser();
                Device vehicle = mSDVehicle.getDevice();
                Device trailer = mSDTrailer.getDevice();



                UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

                // The account guid comes from the current login and overwrites the card's value on
                // every save while someone is logged in.
                if(userAuth != null){
                    mTimecard.accountGuid = userAuth.getAccountGuid();
                }

                if(user != null){
                    mTimecard.userGuid = user.guid;
                }

                if(mananger != null){
                    mTimecard.managerGuid = mananger.guid;
                }

                if(vehicle != null){
                    mTimecard.deviceGuid = vehicle.getGuid();
                }
                if(trailer != null){
                    mTimecard.trailerGuid = trailer.getGuid();
                }

                // Notes are only written when non-empty, so erasing the note text keeps the old
                // notes.
                if(mNoteEditText.getText() != null && !TextUtils.isEmpty(mNoteEditText.getText().toString()) ){
                    mTimecard.notes = mNoteEditText.getText().toString();
                }

                GeneralService.getInstance().getTimeCardClient().saveDirtyTimecardUniqueEntry(mTimecard);
                // After saving, returns to the previous screen.
                mFragmentManager.popBackStack();
            }else{
                String message = "Please enter a start date time";
                showAlertDialog(message, null);

                return;
            }
        }
    }


    /**
     * Unlike updateUser, this fills the holder and its title directly before wiring the field. A
     * null manager passes an empty guid and leaves the holder as it was.
     */
    private void updateManager(OBUser manager){
        String guid = "";
        if(manager != null){
            guid = manager.guid;
            mSDManager.setUser(manager);
            mSDManager.setTitle(manager.toString());
        }
        TISearchSelectUtility.setUserEditText(mActivity, mManagerEditText, guid, mSDManager,
                UsersClient.sGetSearchDialogUserData());
    }
    /**
     * Only the guid is passed; filling mSDUser is left to the helper, so saveTimeCard sees this
     * user only if setUserEditText stores it there.
     */
    private void updateUser(OBUser user){
        String guid = "";
        if(user != null){
            guid = user.guid;
        }
        TISearchSelectUtility.setUserEditText(mActivity, mUserEditText, guid, mSDUser,
                UsersClient.sGetSearchDialogUserData());
    }
    /**
     * Fills the holder with the device and its full name, then wires the field with the guid. A
     * null device passes an empty guid and keeps the previous holder value.
     */
    private void updateVehicle(Device vehicle){
        String guid = "";
        if(vehicle != null){
            guid = vehicle.getGuid();
            mSDVehicle.setDevice(vehicle);
            mSDVehicle.setTitle(DeviceHelper.getDeviceFullName(vehicle));
        }
        DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText, guid, mSDVehicle,
                DeviceClient.sGetSearchDialogDeviceVehicleData(), null);
    }
    /**
     * Same as updateVehicle, but with the trailer holder and the trailer/implement search data.
     */
    private void updateTrailer(Device trailer){
        String guid = "";
        if(trailer != null){
            guid = trailer.getGuid();
            mSDTrailer.setDevice(trailer);
            mSDTrailer.setTitle(DeviceHelper.getDeviceFullName(trailer));
        }
        DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.TRAILER_IMPLEMENT, mActivity, mTrailerEditText, guid, mSDTrailer,
                DeviceClient.sGetSearchDialogDeviceTrailerImplementData(), null);
    }


    /**
     * Every menu item, including the up button, just pops the back stack without saving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fragmentManager = getParentFragmentManager();
        fragmentManager.popBackStack();
        return true;
    }

    /**
     * Registering here and unregistering in onStop means a sticky location event posted while the
     * fragment was stopped is delivered on the next start.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.timecard_title);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it writes to views. Only SelectedLocationEvent is
     * handled; other BaseEvents are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if(event != null && event instanceof SelectedLocationEvent){
            SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;
            // Removed at once so the same sticky event is not delivered again and reapplied on a
            // later onStart.
            EventBus.getDefault().removeStickyEvent(event);
            Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() + selectedLocationEvent.getLatLng());
            String address = selectedLocationEvent.getAddressName();
            PelnerelLocation pelnerelLocation = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude,
                    selectedLocationEvent.getLatLng().longitude, 0.0, selectedLocationEvent.getAddressName());
            // Keeps the chosen place's guid on the location, so the place built from it can carry
            // that guid into startPlaceGuid or finishPlaceGuid when saving.
            pelnerelLocation.setPlaceGuid(selectedLocationEvent.getPlaceGuid());
            // The request code routes the result to the start or finish place. An event with any
            // other code is still removed but changes nothing.
            if(selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_TIME_CARD_START) {
                startPlace = updatePlaceFormSelectLocation(pelnerelLocation,mStartPlaceAddressAutoCompleteTextView);
            }else if(selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_TIME_CARD_FINISH) {
                finishPlace = updatePlaceFormSelectLocation(pelnerelLocation, mFinishPlaceAddressAutoCompleteTextView);
            }
        }
    }
}
