/*
 * Collects and validates the details of a timecard start or finish in a full-screen dialog, then
 * saves the result. The timecard arrives serialized in the fragment arguments. initDialog
 * pre-fills the user, manager, vehicle, trailer, job, task and place fields from that timecard,
 * the stored preferences and the current location. Picks made in the search fields arrive as
 * EventBus events while the fragment is started. Picking a job, task or user can suggest a linked
 * manager, vehicle, trailer or place; these suggestions are queued as confirmation dialogs and
 * shown one at a time. The OK listener checks the date, user and place, writes the fields into the
 * timecard, and saves either that timecard or one copy per worker picked in multi-user mode. It
 * then posts a TimeCardEvent and dismisses the dialog.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchMultiSelectListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDJob;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDJobTask;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.TISearchSelectUtility;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBTask;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTaskDetail;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTaskDetail;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.eventBus.TimeCardEvent;
import nz.co.pelnerel.android.ui.activity.TimeCardActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static nz.co.pelnerel.android.Enum.TITimecardTypeEnum.TIMECARD_TYPE_JOB;
import static nz.co.pelnerel.android.Enum.TITimecardTypeEnum.TIMECARD_TYPE_MANAGER;
import static nz.co.pelnerel.android.Enum.TITimecardTypeEnum.TIMECARD_TYPE_NEW;
import static nz.co.pelnerel.android.Enum.TITimecardTypeEnum.TIMECARD_TYPE_TASK;
import static nz.co.pelnerel.android.Enum.TITimecardTypeEnum.TIMECARD_TYPE_UNDEFINED;
import static nz.co.pelnerel.android.Enum.TITimecardTypeEnum.TIMECARD_TYPE_USER;

/**
 * Show dialog to confirm timecard start or finish time, select user, manager, vehicle, location, job and task (optional).
 */
public class TimeCardConfirmationDialogFragment extends TIAddressBaseDialogFragment {

	/**
	 * Log tag used when a location pick event is received.
	 */
	public static final String TAG = "TimeCardConfirmationDialogFragment";

	/**
	 * Bundle keys written by the two factory methods and read back in onCreate; both sides must
	 * use the same key for each value.
	 */
	private static final String ARG_SHOW_LOCATION_PARAM = "ARG_SHOW_LOCATION_PARAM";
	private static final String ARG_SHOW_VEHICLE_PARAM = "ARG_SHOW_VEHICLE_PARAM";
	private static final String ARG_SHOW_JOB_PARAM = "ARG_SHOW_JOB_PARAM";

	/**
	 * Request code handed to the map button listener and compared with
	 * SelectedLocationEvent.getPickerRequest(), so only location picks started from this dialog
	 * change its place.
	 */
	public static final int PLACE_PICKER_REQUEST_TIMECARD_CONFIRMATION = 1031;
	private static final String ARG_SHOW_TIMECARD_STATUS_PARAM = "ARG_SHOW_TIMECARD_STATUS_PARAM";

	private static final String ARG_SHOW_TIMECARD_PARAM = "ARG_SHOW_TIMECARD_PARAM";
	private static final String ARG_SHOW_TIMECARD_START_AND_FINISH_PARAM = "ARG_SHOW_TIMECARD_START_AND_FINISH_PARAM";
	private static final String ARG_SHOW_TIMECARD_MULTI_USER_PARAM = "ARG_SHOW_TIMECARD_MULTI_USER_PARAM";
	/**
	 * True when the dialog must take both a start and a finish time in one pass. It is read with
	 * getBoolean in onCreate and unboxed in initDialog and in the OK listener.
	 */
	private Boolean mStartAndFinish;
	private Activity mActivity;
	private Context mContext;

	/**
	 * Flags copied from the arguments in onCreate; the multi-user factory sets all three to true.
	 */
	protected boolean mShowLocation = false, mShowVehicle = false;
	private boolean mShowJob = false;
	TextView mDateTimeTitleTextView;
	protected LinearLayout managerLinearLayout;
	protected LinearLayout dateFinishLinearLayout;
	protected  EditText mTrailerEditText;
	protected EditText mVehicleEditText;
	protected EditText mUserEditText;
	protected TextView mUserTextView;
	protected EditText mManagerEditText;
	protected EditText mDateEditText;
	protected EditText mNoteEditText;
	protected EditText mDateFinishEditText;
	private EditText mJobEditText;
	private EditText mJobTaskEditText;

	protected AutoCompleteTextView mPlaceAddressAutoCompleteTextView;
	protected ImageButton mPlaceMapButton;
	protected View addressLayout;
	public View mJobTaskLayout;
	protected View vehicleLayout;
	protected TextView mMultiUserTextView;
	protected LinearLayout mMultiUserLinearLayout;
	protected LinearLayout mSingleUserLinearLayout;

	/**
	 * Stored place list, loaded in initDialog to find the place nearest the device when the dialog
	 * opens.
	 */
	public List<OBPlace> mPlaceList;
    protected String mMessage;
	/**
	 * A value of 1 means the dialog records a start; the layout, messages and OK handling treat 2
	 * as a finish. For any other value mMessage stays null and the title keeps its layout default.
	 */
	protected int mTimecardStatus;

	/**
	 * Timecard being edited. The OK listener writes the chosen values straight into this object
	 * before saving it, or before copying it for each worker.
	 */
	private OBTimeCard mTimecard;
	/**
	 * Worker guids for multi-user mode. A non-empty list hides the single-user row and makes the
	 * OK listener save one timecard per guid.
	 */
	private List<String> mTimecardMultiUserGuidList;
	/**
	 * First-in, first-out queue of pending confirmation dialogs. Each dialog's Yes or No button
	 * shows the next queued one, so conflicts are asked about one after another and never all at
	 * once.
	 */
	List<AlertDialog.Builder> alertDialogBuilderList;

	private ProgressBar mProgressBar;

	/**
	 * Placeholder holders with no selection, so getUser(), getDevice(), getJob() and getJobTask()
	 * can be called before the user picks anything. The OK handler clears mSDJob's job and ignores
	 * mSDJobTask's task when the typed name matches nothing.
	 */
	private SDUser mSDUser = new SDUser(null);
	private SDUser mSDManager = new SDUser(null);
	private SDDeviceVehicle mSDVehicle = new SDDeviceVehicle(null);
	private SDDeviceVehicle mSDTrailer = new SDDeviceVehicle(null);
	private SDJob mSDJob = new SDJob(null);
	private SDJobTask mSDJobTask = new SDJobTask(null);

	/**
	 * Builds the fragment for one timecard. It stores every option in the arguments so that they
	 * survive re-creation of the fragment. timecardStatus selects start (1) or finish (2).
	 */
	public static TimeCardConfirmationDialogFragment newInstance(
			boolean showLocation, boolean showVehicle, boolean showJob,
			int timecardStatus, OBTimeCard timecard, boolean startAndFinish) {
		TimeCardConfirmationDialogFragment fragment = new TimeCardConfirmationDialogFragment();
		fragment.setArguments(new Bundle());
		fragment.getArguments().putBoolean(ARG_SHOW_JOB_PARAM, showJob);
		fragment.getArguments().putBoolean(ARG_SHOW_LOCATION_PARAM,
				showLocation);
		fragment.getArguments().putBoolean(ARG_SHOW_VEHICLE_PARAM, showVehicle);
		fragment.getArguments().putInt(ARG_SHOW_TIMECARD_STATUS_PARAM,
                timecardStatus);
		fragment.getArguments().putSerializable(ARG_SHOW_TIMECARD_PARAM,
				timecard);
		fragment.getArguments().putBoolean(ARG_SHOW_TIMECARD_START_AND_FINISH_PARAM,
				startAndFinish);
		return fragment;
	}

	/**
	 * Builds a start dialog (status 1) for several workers at once. It uses a fresh empty
	 * OBTimeCard, shows every section and turns off start-and-finish mode. The guid list becomes
	 * the initial multi-user selection.
	 */
	public static TimeCardConfirmationDialogFragment newMultiUserInstance(
			ArrayList<String> timecardWorkerGuidList) {
		TimeCardConfirmationDialogFragment fragment = new TimeCardConfirmationDialogFragment();
		fragment.setArguments(new Bundle());
		fragment.getArguments().putBoolean(ARG_SHOW_JOB_PARAM, true);
		fragment.getArguments().putBoolean(ARG_SHOW_LOCATION_PARAM, true);
		fragment.getArguments().putBoolean(ARG_SHOW_VEHICLE_PARAM, true);
		fragment.getArguments().putInt(ARG_SHOW_TIMECARD_STATUS_PARAM,
				1);
		fragment.getArguments().putStringArrayList(
				ARG_SHOW_TIMECARD_MULTI_USER_PARAM, timecardWorkerGuidList);
		fragment.getArguments().putSerializable(ARG_SHOW_TIMECARD_PARAM,
				new OBTimeCard());
		fragment.getArguments().putBoolean(ARG_SHOW_TIMECARD_START_AND_FINISH_PARAM,
				false);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mContext = getContext();

		if (getArguments() != null) {
			mShowJob = getArguments().getBoolean(ARG_SHOW_JOB_PARAM);
			mShowLocation = getArguments().getBoolean(ARG_SHOW_LOCATION_PARAM);
			mShowVehicle = getArguments().getBoolean(ARG_SHOW_VEHICLE_PARAM);

			mTimecardStatus = getArguments().getInt(
                    ARG_SHOW_TIMECARD_STATUS_PARAM);
			Resources res = getResources();
			// Chooses the start or finish message from the status; other status values leave
			// mMessage unset.
			if (mTimecardStatus == 1) {
				mMessage = res.getString(R.string.start_work);
			} else if (mTimecardStatus == 2) {
				mMessage = res.getString(R.string.finish_work);
			}

			mTimecard = (OBTimeCard) getArguments().getSerializable(
					ARG_SHOW_TIMECARD_PARAM);
			mStartAndFinish = getArguments().getBoolean(ARG_SHOW_TIMECARD_START_AND_FINISH_PARAM);
			mTimecardMultiUserGuidList = getArguments().getStringArrayList(
					ARG_SHOW_TIMECARD_MULTI_USER_PARAM);
			// Replaces a missing list with an empty one, so the size checks in initDialog and the
			// OK listener need no null check.
			if (mTimecardMultiUserGuidList == null) {
				mTimecardMultiUserGuidList = new ArrayList<>();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		alertDialogBuilderList = new ArrayList<>();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogFullScreen);
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_time_sheet_confirmation, null);
		initDialog(view);

		builder.setView(view);
		AlertDialog alertDialog = builder.create();
		TIAlertDialogUtility.customSetup(alertDialog);
		return alertDialog;
	}

	/**
	 * Binds every view and fills it. The order matters: the multi-user mode and the
	 * status-specific field states are set first, then the place and the job, then each search
	 * field. initCurrentLocation runs last, so its place replaces the nearest-place guess made
	 * earlier.
	 */
	public void initDialog(View view) {
		managerLinearLayout = (LinearLayout) view.findViewById(R.id.managerLinearLayout);
		mDateTimeTitleTextView = (TextView) view.findViewById(R.id.timcard_confirmation_date_time_text_view);
		dateFinishLinearLayout = (LinearLayout) view.findViewById(R.id.dateFinishLinearLayout);
		vehicleLayout = view.findViewById(R.id.vehicleLayout);

		addressLayout = view.findViewById(R.id.addressLayout);
		mJobTaskLayout = view.findViewById(R.id.jobTaskLayout);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		mNoteEditText = (EditText) view.findViewById(R.id.noteEditText);
		if (!TextUtils.isEmpty(mTimecard.notes)) {
			mNoteEditText.setText(mTimecard.notes);
		}
		mUserTextView = (TextView) view.findViewById(R.id.userTextView);
		mUserEditText = (EditText) view.findViewById(R.id.userEditText);
		mManagerEditText = (EditText) view.findViewById(R.id.managerEditText);
		mVehicleEditText = (EditText) view.findViewById(R.id.vehicleEditText);
		mTrailerEditText = (EditText) view.findViewById(R.id.trailerEditText);
		mDateEditText = (EditText) view.findViewById(R.id.dateEditText);
		mDateFinishEditText = (EditText) view.findViewById(R.id.dateFinishEditText);
		mJobEditText = (EditText) view.findViewById(R.id.jobEditText);
		mJobTaskEditText = (EditText) view.findViewById(R.id.jobTaskEditText);

		mMultiUserTextView = (TextView) view.findViewById(R.id.multiUserTextView);
		mMultiUserLinearLayout = (LinearLayout) view.findViewById(R.id.multiUserLinearLayout);
		mSingleUserLinearLayout = (LinearLayout) view.findViewById(R.id.singleUserLinearLayout);

		// In multi-user mode the single-user search row is replaced by a text list of the picked
		// workers and a button that opens the multi-select search.
		if (mTimecardMultiUserGuidList.size() > 0) {
			mMultiUserLinearLayout.setVisibility(View.VISIBLE);
			mSingleUserLinearLayout.setVisibility(View.GONE);
			Button multiUserButton = (Button) view.findViewById(R.id.userListButton);
			multiUserButton.setOnClickListener(getMultiSelectedUserClickListener());
			updateMultiSelectedUser();
		} else {
			mMultiUserLinearLayout.setVisibility(View.GONE);
			mSingleUserLinearLayout.setVisibility(View.VISIBLE);
		}

		mPlaceAddressAutoCompleteTextView = (AutoCompleteTextView) view
				.findViewById(R.id.placeAddressAutoCompleteTextView);
		mPlaceMapButton = (ImageButton) view
				.findViewById(R.id.placeMapButton);

		Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(getNegativeClickListener());
		Button okButton = (Button) view.findViewById(R.id.okButton);
		okButton.setOnClickListener(getPositiveClickListener());

		TextView titleTextView = (TextView) view.findViewById(R.id.dialog_titleTextView);
		// A finish (status 2) only confirms the time, place and note. Job, task, vehicle, trailer
		// and manager are drawn as plain text and disabled, and the init methods below disable
		// them again after they rebind.
		if (mTimecardStatus == 1) {
			titleTextView.setText(R.string.timecard_start);
			mDateTimeTitleTextView.setText(R.string.start_time);
			okButton.setText("START");
		} else if (mTimecardStatus == 2) {
			titleTextView.setText(R.string.timecard_finish);
			mDateTimeTitleTextView.setText(R.string.finish_time);
			okButton.setText("FINISH");
			mJobEditText.setBackgroundResource(R.drawable.rectangle_transparent);
			mJobEditText.setEnabled(false);
			mJobTaskEditText.setBackgroundResource(R.drawable.rectangle_transparent);
			mJobTaskEditText.setEnabled(false);
			mVehicleEditText.setBackgroundResource(R.drawable.rectangle_transparent);
			mVehicleEditText.setEnabled(false);
			mTrailerEditText.setBackgroundResource(R.drawable.rectangle_transparent);
			mTrailerEditText.setEnabled(false);
			mManagerEditText.setBackgroundResource(R.drawable.rectangle_transparent);
			mManagerEditText.setEnabled(false);
		}

		// When both start and finish are entered, also show the finish date field
		if (!mStartAndFinish) {
			// In a normal start or finish the date defaults to now. When the app runs only the
			// timecard feature, the field is also enabled and given a red border.
			mDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(new Date()));
			if (ApplicationController.getInstance().isSingleFeatureTimecard()) {
				mDateEditText.setEnabled(true);
				mDateEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
			}
		} else{
			// In start-and-finish mode the start date is left empty with a hint, the finish date
			// defaults to now, and the title and button switch to finish even when the status is
			// 1.
			mDateEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
			mDateEditText.setHint("Please enter a Start time (there is no record of you starting your Timecard)");
			dateFinishLinearLayout.setVisibility(View.VISIBLE);
			mDateFinishEditText.setEnabled(true);
			mDateFinishEditText.setText(DateTimeUtility.getDisplayDateFormat()
					.format(new Date()));
			mDateFinishEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
			titleTextView.setText(R.string.timecard_finish);
			okButton.setText("FINISH");
		}

        // The header cancel button may be absent from the layout, so it is wired only when found.
        Button headerCancelButton = (Button) view
                .findViewById(R.id.dialog_header_cancel_button);
        if (headerCancelButton != null) {
            headerCancelButton.setVisibility(View.VISIBLE);
            headerCancelButton.setOnClickListener(getNegativeClickListener());
        }

		// First guess at the place: the stored place closest to the current location. It is
		// applied only when that place has a guid.
		OBPlace nearestPlace;
		mPlaceList = GeneralService.getInstance().getPlacesClient()
				.getOBPlaceList();
		nearestPlace = PlaceHelper.getNearPlaceFormCurrentLocation(
                mPlaceList, mActivity);

		// Show nearest place from the stored place list
		if (nearestPlace != null && nearestPlace.getGuid() != null) {
			updatePlace(nearestPlace);
		}

		mProgressBar.setVisibility(View.GONE);

		// The map button opens the place picker with this dialog's request code; the pick comes
		// back through onEvent.
		mPlaceMapButton.setOnClickListener(mapImageButtonOnClickListener(PLACE_PICKER_REQUEST_TIMECARD_CONFIRMATION));

		// Each date field opens a date-time picker that writes its result into that same field in
		// display format.
		mDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mDateEditText, mActivity));
		mDateFinishEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mDateFinishEditText, mActivity));

		// When finishing a timecard that already has a job, the job and task text is restored from
		// the timecard. updateJobTask(null) then resolves the task from the timecard's own guids
		// or code.
		if (mTimecard != null && !TextUtils.isEmpty(mTimecard.jobGuid)) {
			if (mTimecardStatus == 2) {
				RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mTimecard.jobGuid);
				updateJob(job);
				updateJobTask(null);
			}
		}

		// Each init method binds its search field to mSDUser, mSDTask and the other holders, so
		// picks in those fields update the holders the OK listener reads.
		initUserView();
		initTaskSearchView();
		initJobSearchView();
		initManagerView();
		initDeviceView();
		initTrailerView();

		// Converts the signed timestamp from server format to display format. If parsing fails,
		// the error is reported and the value stays null, which keeps the signed row hidden.
		String signedDateTime = null;
		if (mTimecard.signed != null) {
			try {
				Date signedDate = DateTimeUtility.getServerDataFormat().parse(mTimecard.signed);

				signedDateTime = DateTimeUtility.getDisplayDateFormat().format(signedDate);
			} catch (Exception e) {
				ErrorCatchUtility.sendErrorEventMessage(e, "initDialog");
				e.printStackTrace();
			}

		}

		initSigned(view, signedDateTime);

		// Sets mAddressBaseDialogSelectedPlace, which the OK listener requires. If no place is
		// found near the stored coordinates it stays null, and the user must pick a place before
		// saving.
		initCurrentLocation();
	}

	/**
	 * Shows the signed row only when the layout has both views and a formatted signed date exists;
	 * otherwise the row stays hidden.
	 */
	void initSigned(View rootView, String signedDateTime) {
		View signedLayout = rootView.findViewById(R.id.signedLayout);
		signedLayout.setVisibility(View.GONE);

		if (signedLayout != null && !TextUtils.isEmpty(signedDateTime)) {
			TextView signedTextView = (TextView) rootView.findViewById(R.id.signedTextView);
			if (signedTextView != null) {
				signedLayout.setVisibility(View.VISIBLE);
				signedTextView.setText(signedDateTime);
			}
		}
	}

	/**
	 * Looks up the place nearest the coordinates held in ApplicationController and makes it the
	 * selected place as well as the text shown in the address field.
	 */
	void initCurrentLocation() {
		// Default place near the user's current location
		LatLng latLng = new LatLng(ApplicationController.getInstance().userLatitude, ApplicationController.getInstance().userLongitude);
		mAddressBaseDialogSelectedPlace = PlaceHelper.getNearPlaceFormLocation(latLng, getActivity());
		updatePlace(mAddressBaseDialogSelectedPlace);
	}

	/**
	 * Closes the dialog without saving; mTimecard is not written by this path.
	 */
	public View.OnClickListener getNegativeClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TimeCardConfirmationDialogFragment.this.dismiss();
			}
		};
	}

	/**
	 * Runs the OK action in this order: resolve the typed job and task, check the date (present,
	 * not in the future, not before start), apply the user and check it, check the place, write
	 * the start or finish fields, set the manager, save, notify and navigate. Each failed check
	 * returns before anything is saved.
	 */
	public View.OnClickListener getPositiveClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A typed job counts only if its text equals a stored job's full name. Otherwise
				// the holder is cleared, and the text survives only as jobCode.
				String jobText = "";
				if (mJobEditText.getText() != null) {
					jobText = mJobEditText.getText().toString();
					RMJob job = GeneralService.getInstance()
							.getJobClient().getJobWithSameFullName(jobText);
					if (job == null) {
						mSDJob.setJob(null);
					} else {
						if (mSDJob != null) {
							mSDJob.setJob(job);
						}
					}
				}
				// If the task text matches no JobTaskDetail by name, the task picked in mSDJobTask
				// is ignored, and the raw text is saved as taskCode below.
				boolean jobTaskMatched = true;
				if (mJobTaskEditText.getText() != null) {
					JobTaskDetail jobTask = JobHelper
							.getJobTaskDetailWithSameName(mJobTaskEditText
									.getText().toString());
					if (jobTask == null) {
						jobTaskMatched = false;
					}
				}
				// An empty start or finish date stops the save with both an alert and a field
				// error.
				if (mDateEditText != null) {
					if (TextUtils.isEmpty(mDateEditText
							.getText())) {
						showAlertDialog("Please enter a Start Time", null);
						mDateEditText
								.setError("Please Fill your time");
						return;
					}
				}

				// The date parsed here becomes the start time for status 1 and the finish time
				// otherwise.
				String startFinishDate = mDateEditText.getText()
						.toString();
				if (!TextUtils.isEmpty(startFinishDate)){
					Date chooseDate = DateTimeUtility.getDisplayDate(
							startFinishDate);
					Calendar calendar = Calendar.getInstance();
					Calendar chooseCalendar = Calendar.getInstance();
					chooseCalendar.setTime(chooseDate);

                    // Rejects any date after the current moment. For example, at 10:00 a chosen
                    // time of 10:05 today is refused.
                    if (calendar.before(chooseCalendar)) {
                        showAlertDialog("Can't not create a Timecard which is in the future.", null);
                        return;
                    }

					// Stop creating timecard finish date eariler than start date
					if (mTimecard.startDateTime != null) {
						// In a plain finish, the finish must not fall before the timecard's
						// existing start. Start-and-finish mode checks its finish field further
						// down instead.
						if (!mStartAndFinish && chooseDate.before(mTimecard.startDateTime)) {
							showAlertDialog("Can't select Finish date earlier than Start date", "Timecard not been saved");
							return;
						}
					}

					RMJob job = null;
					if (mSDJob != null) {
						job = mSDJob.getJob();
					}
					// jobGuid is set only for a matched stored job. jobCode takes any non-empty
					// typed text, whether or not it matched.
					if (job != null
							&& !TextUtils
							.isEmpty(job.realmGet$guid())) {
						mTimecard.jobGuid = job.realmGet$guid();
					}
					if (!TextUtils.isEmpty(jobText)) {
						mTimecard.jobCode = jobText;
					}

					RMJobTask selectedJobTask = null;
					if (mSDJobTask != null && jobTaskMatched) {
						selectedJobTask = mSDJobTask
								.getJobTask();
					}
					// A picked task is first looked up as a plain task by guid; if none is found,
					// its guid is stored as a job-task guid instead. With no usable pick, the
					// typed text becomes taskCode.
					if (selectedJobTask != null
							&& !TextUtils.isEmpty(selectedJobTask
							.realmGet$guid())) {

						OBTask selectedTask = GeneralService
								.getInstance().getJobClient()
								.getTaskFromTaskGuid(selectedJobTask
										.realmGet$guid());
						if (selectedTask != null) {
							mTimecard.taskGuid = selectedTask.guid;
							mTimecard.taskCode = selectedTask.code;
						} else {
							mTimecard.jobTaskGuid = selectedJobTask
									.realmGet$guid();
							mTimecard.taskCode = selectedJobTask
									.realmGet$taskCode();
						}
					} else if (mJobTaskEditText.getText() != null) {
						mTimecard.taskCode = mJobTaskEditText
								.getText().toString();
					}

					// Each holder starts with no selection, so each of these values is null until
					// the user picks from that field.
					OBUser selectedUser = mSDUser.getUser();
					OBUser selectedManager = mSDManager.getUser();
					Device selectedVehicle = mSDVehicle.getDevice();
					Device selectedTrailer = mSDTrailer.getDevice();

					// A picked user replaces the timecard's user; without a pick, the timecard's
					// existing userGuid must be set, unless multi-user mode supplies the workers.
					if (selectedUser != null) {
						mTimecard.userGuid = selectedUser.guid;
					}

					if (TextUtils.isEmpty(mTimecard.userGuid) && mTimecardMultiUserGuidList.size() == 0) {
						Toast.makeText(getContext(),
								"Please select a valid User",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// Manager, vehicle and trailer are copied only when picked, so values already
					// on the timecard are kept otherwise.
					if (selectedManager != null) {
						mTimecard.managerGuid = selectedManager.guid;
					}
					if (selectedVehicle != null) {
						mTimecard.deviceGuid = selectedVehicle.getGuid();
					}

					if (selectedTrailer != null) {
						mTimecard.trailerGuid = selectedTrailer.getGuid();
					}

					// Saving needs both a resolved place and non-empty address text.
					if (mAddressBaseDialogSelectedPlace == null || TextUtils.isEmpty(mPlaceAddressAutoCompleteTextView.getText())) {
						Toast.makeText(getContext(),
								"Please select a valid Place",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// For a start, the chosen time, the actual save time, the place and the stored
					// coordinates are recorded. The coordinates are copied only when the stored
					// latitude and altitude are both non-zero.
					if (mTimecardStatus == 1) {
						mTimecard.startDateTime = chooseDate;
						mTimecard.actualStartDateTime = new Date();
						mTimecard.startPlaceGuid = mAddressBaseDialogSelectedPlace
								.getGuid();
						mTimecard.startAddress = mAddressBaseDialogSelectedPlace
								.getAddressOnly();
						if (ApplicationController.getInstance().userLatitude != 0
								&& ApplicationController.getInstance().userAltitude != 0) {
							mTimecard.startLatitude = ApplicationController
									.getInstance().userLatitude;
							mTimecard.startLongitude = ApplicationController.getInstance().userLongitude;
							mTimecard.startAltitude = ApplicationController.getInstance().userAltitude;
						}
						// In start-and-finish mode the second date becomes the finish time, but
						// only if it is not before the start time just set.
						if (mDateFinishEditText != null) {
							String finishDateText = mDateFinishEditText.getText().toString();
							Date finishDate = null;
							if (!TextUtils.isEmpty(finishDateText)){
								finishDate = DateTimeUtility.getDisplayDate(
										finishDateText);
							}
							if (mStartAndFinish && finishDate != null) {
								if (finishDate.before(mTimecard.startDateTime)){
									showAlertDialog("Can't select Finish date earlier than Start date", "Timecard not been saved");
									return;
								}
								mTimecard.finishDateTime = finishDate;
							}
						}
					} else {
						// Any status other than 1 takes this finish branch, which records the
						// finish fields in the same way as the start branch.
						mTimecard.finishDateTime = chooseDate;
						mTimecard.actualFinishDateTime = new Date();
						mTimecard.finishPlaceGuid = mAddressBaseDialogSelectedPlace
								.getGuid();
						mTimecard.finishAddress = mAddressBaseDialogSelectedPlace
								.getAddressOnly();
						if (ApplicationController.getInstance().userLatitude != 0
								&& ApplicationController.getInstance().userAltitude != 0) {
							mTimecard.finishLatitude = ApplicationController
									.getInstance().userLatitude;
							mTimecard.finishLongitude = ApplicationController.getInstance().userLongitude;
							mTimecard.finishAltitude = ApplicationController.getInstance().userAltitude;
						}
					}
					if (mNoteEditText.getText() != null) {
						mTimecard.notes = mNoteEditText.getText()
								.toString();
					}
					// The manager is chosen again here and replaces any manager set above. When
					// logging for MYSELF it is the picked user's manager; otherwise it is the
					// logged-in user's guid.
					PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
					String userGuid = PreferencesManager.UserGuid();
					String timecardManagerGuid = (settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.MYSELF) ? selectedUser.managerUserGuid : userGuid;
					mTimecard.managerGuid = timecardManagerGuid;

					// Multi-user mode saves one new OBTimeCard per worker. Each copy shares the
					// place, time, device, job, task, note and manager fields and carries its own
					// userGuid. mTimecard itself is not saved in this mode.
					if (mTimecardMultiUserGuidList.size() > 0) {
						for (String timecardUserGuid : mTimecardMultiUserGuidList) {
							OBTimeCard multiUserTimecard = new OBTimeCard();
							multiUserTimecard.startAddress = mTimecard.startAddress;
							multiUserTimecard.startPlaceGuid = mTimecard.startPlaceGuid;
							multiUserTimecard.startDateTime = mTimecard.startDateTime;
							multiUserTimecard.actualStartDateTime = mTimecard.actualStartDateTime;
							multiUserTimecard.startLatitude = mTimecard.startLatitude;
							multiUserTimecard.startLongitude = mTimecard.startLongitude;
							multiUserTimecard.startAltitude = mTimecard.startAltitude;

							multiUserTimecard.finishAddress = mTimecard.finishAddress;
							multiUserTimecard.finishPlaceGuid = mTimecard.finishPlaceGuid;
							multiUserTimecard.finishDateTime = mTimecard.finishDateTime;
							multiUserTimecard.actualFinishDateTime = mTimecard.actualFinishDateTime;
							multiUserTimecard.finishLatitude = mTimecard.finishLatitude;
							multiUserTimecard.finishLongitude = mTimecard.finishLongitude;
							multiUserTimecard.finishAltitude = mTimecard.finishAltitude;

							multiUserTimecard.deviceGuid = mTimecard.deviceGuid;
							multiUserTimecard.trailerGuid = mTimecard.trailerGuid;

							multiUserTimecard.taskGuid = mTimecard.taskGuid;
							multiUserTimecard.taskCode = mTimecard.taskCode;
							multiUserTimecard.jobTaskGuid = mTimecard.jobTaskGuid;

							multiUserTimecard.jobGuid = mTimecard.jobGuid;
							multiUserTimecard.jobCode = mTimecard.jobCode;

							multiUserTimecard.notes = mTimecard.notes;

							multiUserTimecard.managerGuid = mTimecard.managerGuid;
							multiUserTimecard.userGuid = timecardUserGuid;

							GeneralService.getInstance()
									.getTimeCardClient()
									.saveDirtyTimecardUniqueEntry(
											multiUserTimecard);
						}
					} else {
						GeneralService
								.getInstance()
								.getTimeCardClient()
								.saveDirtyTimecardUniqueEntry(
										mTimecard);
					}

					// Announces that a timecard was saved. This fragment's own onEvent ignores the
					// NEW type, so the event is for other screens.
					TimeCardEvent timeCardEvent = new TimeCardEvent();
					timeCardEvent.timecardTypeEnum = TIMECARD_TYPE_NEW;
					EventBus.getDefault().post(timeCardEvent);

					if (getActivity() instanceof TimeCardActivity) {
						// Dismiss previous dialog and transfer to timecard and map screen

						TimeCardActivity timeCardActivity = (TimeCardActivity) getActivity();

						// Inside TimeCardActivity, finds the worker for the saved user, creating
						// one from the timecard if none exists. In single-feature mode it then
						// opens that worker's timecard screen.
						OBWorker worker = GeneralService.getInstance()
								.getUsersClient()
								.getWorker(mTimecard.userGuid);
						if (worker == null) {
							worker = GeneralService
									.getInstance()
									.getUsersClient()
									.addWorkerByTimeCard(
											mTimecard);
						}

						if (ApplicationController.getInstance()
								.isSingleFeatureTimecard()) {
							timeCardActivity
									.getTimeCardWorkerListFragment()
									.goToUserTimeCardFragment(worker);
						}
					}

					// Dismisses only after every check has passed and the save has run.
					TimeCardConfirmationDialogFragment.this.dismiss();
				} else {
					mDateEditText.setError("Date is required");
				}
			}
		};
	}

	/**
	 * Binds the job search field to mSDJob, with the current job's guid as the preselected value
	 * (empty if none). In a finish the field stays disabled.
	 */
	private void initJobSearchView() {

		RMJob selectedJob = mSDJob.getJob();
		String selectedJobGuid = "";
		if (selectedJob != null
				&& !TextUtils.isEmpty(selectedJob.realmGet$guid())) {
			selectedJobGuid = selectedJob.realmGet$guid();
		}

		TISearchSelectUtility.setJobEditText(mActivity, mJobEditText,
				selectedJobGuid, mSDJob, GeneralService.getInstance()
						.getJobClient().getSearchDialogJobData());

		if (mTimecardStatus == 2) {
			mJobEditText.setEnabled(false);
		}
	}

	/**
	 * Binds the task search to the full generated task list; when that list is empty the field is
	 * not bound here.
	 */
	private void initTaskSearchView() {

		List<RMJobTask> allJobTasks = GeneralService.getInstance()
				.getJobClient().getGenerateRMJobTaskListFromTask();
		if (allJobTasks.size() > 0) {
			updateTaskSearchView(allJobTasks);
		}
	}

	/**
	 * Binds the task search to the given list, preselecting the task currently in mSDJobTask. In a
	 * finish the field stays disabled.
	 */
	private void updateTaskSearchView(List<RMJobTask> allJobTasks) {
		RMJobTask selectedJobTask = mSDJobTask.getJobTask();
		String selectedJobTaskGuid = "";
		if (selectedJobTask != null
				&& !TextUtils.isEmpty(selectedJobTask.realmGet$guid())) {
			selectedJobTaskGuid = selectedJobTask.realmGet$guid();
		}

		TISearchSelectUtility.setJobTaskEditText(mActivity, mJobTaskEditText,
				selectedJobTaskGuid, mSDJobTask, allJobTasks);

		if (mTimecardStatus == 2) {
			mJobTaskEditText.setEnabled(false);
		}
	}

	/**
	 * A timecard that already has a resolvable user shows that user as fixed text. Otherwise the
	 * search field opens with the logged-in user preselected when logging for MYSELF, and blank
	 * when not. The manager row is hidden when logging for OTHER or when the setting is 0.
	 */
	private void initUserView() {

		PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
		if (!TextUtils.isEmpty(mTimecard.userGuid)) {
			OBUser currentUser = GeneralService.getInstance()
					.getUsersClient()
					.getUser(mTimecard.userGuid);
			if (currentUser != null) {
				updateUser(currentUser);
				mUserEditText.setVisibility(View.GONE);
				mUserTextView.setVisibility(View.VISIBLE);
			}
		} else {
			if (settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.MYSELF) {
				String userGuid =  PreferencesManager.UserGuid();
				TISearchSelectUtility.setUserEditText(mActivity,
						mUserEditText, userGuid, mSDUser,
						UsersClient.sGetSearchDialogUserData());
			} else {
				TISearchSelectUtility.setUserEditText(mActivity,
						mUserEditText, "", mSDUser,
						UsersClient.sGetSearchDialogUserData());
			}

			mUserEditText.setVisibility(View.VISIBLE);
			mUserTextView.setVisibility(View.GONE);
		}

		if (settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.OTHER || settings.timeSheetLoggingFor == 0) {
			managerLinearLayout.setVisibility(View.GONE);
		}

		if (mTimecardStatus == 2) {
			mUserEditText.setEnabled(false);
		}
	}

	/**
	 * Restores the timecard's manager if it has one; otherwise binds an empty manager search.
	 */
	private void initManagerView() {

		if (!TextUtils.isEmpty(mTimecard.managerGuid)) {
			OBUser manager = GeneralService.getInstance()
					.getUsersClient()
					.getUser(mTimecard.managerGuid);
			updateManager(manager);
		} else {
			TISearchSelectUtility.setUserEditText(mActivity,
					mManagerEditText, null, mSDManager,
					UsersClient.sGetSearchDialogUserData());
		}

		if (mTimecardStatus == 2) {
			mManagerEditText.setEnabled(false);
		}
	}

	/**
	 * Restores the timecard's vehicle. Otherwise the preferred vehicle is applied directly only
	 * when logging for MYSELF and the device exists; in every other case the search field opens
	 * with the preferred guid preselected.
	 */
	private void initDeviceView() {
		if (!TextUtils.isEmpty(mTimecard.deviceGuid)) {
			Device device = GeneralService.getInstance()
					.getDeviceClient()
					.getDeviceByGuid(mTimecard.deviceGuid);
			updateVehicle(device);
		} else {
			String vehicleGuid = PreferencesManager.VehicleGuid();
			Device vehicle = GeneralService.getInstance()
					.getDeviceClient()
					.getDeviceByGuid(vehicleGuid);
			PreferencesManager.Settings settings = PreferencesManager.Load(getContext());
			if (vehicle != null && settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.MYSELF) {
				updateVehicle(vehicle);
			} else {
				DeviceHelper.setDeviceEditText(
						TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText,
						vehicleGuid, mSDVehicle, DeviceClient
								.sGetSearchDialogDeviceVehicleData(), null);
			}
		}

		if (mTimecardStatus == 2) {
			mVehicleEditText.setEnabled(false);
		}
	}

	/**
	 * Same rules as initDeviceView, applied to the trailer and the preferred first trailer.
	 */
	private void initTrailerView() {
		if (!TextUtils.isEmpty(mTimecard.trailerGuid)) {
			Device device = GeneralService.getInstance()
					.getDeviceClient()
					.getDeviceByGuid(mTimecard.trailerGuid);
			updateTrailer(device);
		} else {
			String trailerGuid = PreferencesManager.Trailer1Guid();
			Device trailer = GeneralService.getInstance()
					.getDeviceClient()
					.getDeviceByGuid(trailerGuid);
			PreferencesManager.Settings settings = PreferencesManager.Load(getContext());
			if (trailer != null && settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.MYSELF) {
				updateTrailer(trailer);
			} else {
				DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.TRAILER_IMPLEMENT, mActivity,
                        mTrailerEditText, trailerGuid, mSDTrailer, DeviceClient.sGetSearchDialogDeviceTrailerImplementData(), null);
			}
		}

		if (mTimecardStatus == 2) {
			mTrailerEditText.setEnabled(false);
		}
	}

	/**
	 * Chooses the task text in this order: the timecard's jobTaskGuid, then the given jobTask,
	 * then a task generated from the timecard's taskGuid, then the timecard's raw taskCode. The
	 * task's name is preferred over its code.
	 */
	private void updateJobTask(RMJobTask jobTask) {
		if (mTimecard != null) {
			String jobTaskGuid = mTimecard.jobTaskGuid;
			if (!TextUtils.isEmpty(jobTaskGuid)) {
				RMJobTask timecardJobTask = GeneralService
						.getInstance().getJobClient()
						.getJobTaskFromJobTaskGuid(jobTaskGuid);
				jobTask = timecardJobTask;
			}
			if (jobTask == null
					&& !TextUtils.isEmpty(mTimecard.taskGuid)) {
				OBTask selectedTask = GeneralService
						.getInstance().getJobClient()
						.getTaskFromTaskGuid(mTimecard.taskGuid);
				if (selectedTask != null) {
					jobTask = GeneralService.getInstance()
							.getJobClient()
							.getGenerateRMJobTaskFromTask(selectedTask);
				}
			}

			if (jobTask != null) {
				if (!TextUtils.isEmpty(jobTask.realmGet$name())) {
					mJobTaskEditText.setText(jobTask.realmGet$name());
				} else if (!TextUtils
						.isEmpty(jobTask.realmGet$taskCode())) {
					mJobTaskEditText.setText(jobTask.realmGet$taskCode());
				}
			} else if (!TextUtils.isEmpty(mTimecard.taskCode)) {
				mJobTaskEditText.setText(mTimecard.taskCode);
			}
		}
	}

	/**
	 * Runs after a task pick. It shows the task, then offers the task's user, vehicle, trailer and
	 * place, each directly or as a queued confirmation, and finally shows the first queued
	 * confirmation.
	 */
	private void updateSelectedJobTask() {
		RMJobTask selectedJobTask = mSDJobTask.getJobTask();
		updateJobTask(selectedJobTask);

		if (selectedJobTask == null
				|| TextUtils.isEmpty(selectedJobTask.realmGet$guid())) {
			return;
		}

		RMJobTask jobTask = GeneralService.getInstance()
				.getJobClient()
				.getJobTaskFromJobTaskGuid(
						selectedJobTask.realmGet$guid());
		if (jobTask != null) {
			if (!TextUtils.isEmpty(selectedJobTask.realmGet$userGuid())) {
				OBUser selectedUser = GeneralService
						.getInstance()
						.getUsersClient()
						.getUser(selectedJobTask.realmGet$userGuid());
				if (selectedUser != null) {
					updateSelectedUserFromJob(selectedUser,
							TIMECARD_TYPE_TASK);
				}
			}
			Device device = GeneralService.getInstance()
					.getDeviceClient()
					.getDeviceByGuid(selectedJobTask.realmGet$deviceGuid());
			if (device != null) {
				updateVehicleFromOtherSelection(device,
						TIMECARD_TYPE_TASK);
			}
			device = GeneralService.getInstance()
					.getDeviceClient()
					.getDeviceByGuid(selectedJobTask.realmGet$trailerDeviceGuid());
			if (device != null) {
				updateTrailerFromOtherSelection(device,
						TIMECARD_TYPE_TASK);
			}
			if (!TextUtils.isEmpty(selectedJobTask.realmGet$placeGuid())) {
				OBPlace place = GeneralService.getInstance()
						.getPlacesClient()
						.getPlaceByGuid(selectedJobTask.realmGet$placeGuid());
				updatePlaceFromOtherSelection(place, TIMECARD_TYPE_TASK);
			}

		}

		showCustomDialogList();
	}

	/**
	 * Fills the job text, letting the timecard's jobCode replace the display name. The task search
	 * is then rebound to the job's own tasks followed by all generated tasks, so tasks of the
	 * picked job appear first.
	 */
	private void updateJob(RMJob job) {
		List<RMJobTask> allJobTasks = new ArrayList<>();
		if (job != null
				&& !TextUtils.isEmpty(job.realmGet$guid())) {
			mJobEditText.setText(JobHelper
					.getJobDisplayName(job));
			allJobTasks.addAll(job.realmGet$tasks());
		}

		if (mTimecard != null && !TextUtils.isEmpty(mTimecard.jobCode)) {
			if (mJobEditText != null) {
				mJobEditText.setText(mTimecard.jobCode);
			}
		}

		List<RMJobTask> allTasks = GeneralService.getInstance().getJobClient().getGenerateRMJobTaskListFromTask();
		allJobTasks.addAll(allTasks);

		if (allJobTasks.size() > 0) {
			updateTaskSearchView(allJobTasks);
		}
	}

	/**
	 * Runs after a job pick. A job without a guid only updates the text. Otherwise the job's user,
	 * manager and place are offered and the first queued confirmation is shown.
	 */
	private void updateSelectedJob() {
		RMJob selectedJob = mSDJob.getJob();
		updateJob(selectedJob);

		if (selectedJob == null) return;

		if (TextUtils.isEmpty(selectedJob.realmGet$guid())) {
			return;
		}

		if (selectedJob != null
				&& !TextUtils.isEmpty(selectedJob.realmGet$userGuid())) {
			OBUser selectedUser = GeneralService.getInstance()
					.getUsersClient()
					.getUser(selectedJob.realmGet$userGuid());
			if (selectedUser != null) {
				updateSelectedUserFromJob(selectedUser,
						TIMECARD_TYPE_JOB);
			}
		}
		if (selectedJob != null
				&& !TextUtils.isEmpty(selectedJob
				.realmGet$managerUserGuid())) {
			OBUser selectedUser = GeneralService.getInstance()
					.getUsersClient()
					.getUser(selectedJob.realmGet$managerUserGuid());
			if (selectedUser != null) {
				updateManagerFromOtherSelection(selectedUser,
						TIMECARD_TYPE_JOB);
			}
		}
		if (selectedJob != null) {
			OBPlace place = PlaceClient
					.getPlaceByGuid(selectedJob.realmGet$placeGuid());
			if (place != null) {
				updatePlaceFromOtherSelection(place, TIMECARD_TYPE_JOB);
			}
		}

		showCustomDialogList();
	}

	/**
	 * The type argument is not used: a user from a job or task replaces the current user directly,
	 * without asking.
	 */
	private void updateSelectedUserFromJob(OBUser user, TITimecardTypeEnum timecardTypeEnum) {
		if (user != null) {
			updateUser(user);
		}
	}

	/**
	 * Stores the user in the holder and shows the user's name both as fixed text and as the search
	 * field's preselected entry.
	 */
	private void updateUser(OBUser user) {
		if (user != null) {
			mSDUser.setUser(user);
			mSDUser.setTitle(user.getFullName());
		}
		String userGuid = "";
		if (user != null
				&& !TextUtils.isEmpty(user.guid)) {
			userGuid = user.guid;
		}

		mUserTextView.setText(user.getFullName());
		TISearchSelectUtility.setUserEditText(mActivity, mUserEditText,
				userGuid, mSDUser, UsersClient.sGetSearchDialogUserData());
	}

	/**
	 * Joins the names of the picked workers with commas; for example, two workers Ann and Bo give
	 * "Ann, Bo".
	 */
	private void updateMultiSelectedUser() {
		StringBuilder users = new StringBuilder("");
		if (mTimecardMultiUserGuidList.size() > 0) {
			for (String guid : mTimecardMultiUserGuidList) {
				OBUser currentUser = GeneralService.getInstance().getUsersClient().getUser(guid);

				if (users.toString().length() > 0) {
					users.append(", ");
				}
				users.append(currentUser.getFullName());
			}
		}

		mMultiUserTextView.setText(users.toString());
	}

	/**
	 * Opens a multi-select user search seeded with the current worker list. Each tick adds a guid
	 * at the front unless it is already present, each untick removes it, and OK is refused while
	 * no worker is ticked.
	 */
	public View.OnClickListener getMultiSelectedUserClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<SDUser> multiSelectionSDUserList = UsersClient
						.sGetSearchDialogTimecardWorkerUserList(
								mTimecardMultiUserGuidList);
				final SimpleSearchDialogCompat mSearchUserDialog = new SimpleSearchDialogCompat<>(
						mActivity, "USER SEARCH", true, "",
						null, multiSelectionSDUserList,
						true, null);
				mSearchUserDialog
						.setSearchMultiSelectListener(new SearchMultiSelectListener<SDUser>() {

							@Override
							public void onSelected(
									BaseSearchDialogCompat dialog,
									SDUser item, int position, boolean selected) {
								String userGuid = item.getUser().guid;
								if (selected) {
									if (!mTimecardMultiUserGuidList
											.contains(userGuid)) {
										mTimecardMultiUserGuidList.add(0,
												userGuid);
									}
								} else {
									mTimecardMultiUserGuidList
											.remove(userGuid);
								}
							}

						});
				mSearchUserDialog.setOkButtonClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mTimecardMultiUserGuidList.size() == 0) {
									AlertDialogHelper.showCustomAlertDialog(
											getContext(),
											"Please select a user",
											"Select user form user search");
								} else {
									updateMultiSelectedUser();
									mSearchUserDialog.dismissWithHideKeyboard();
								}
							}
						});
				mSearchUserDialog.show();
			}
		};
	}

	/**
	 * Asks before replacing a different current manager, where guids are compared without regard
	 * to case. If no manager is set, or the guid is the same, or the type is UNDEFINED, the
	 * manager is applied directly.
	 */
	private void updateManagerFromOtherSelection(OBUser selectedUser, TITimecardTypeEnum timecardTypeEnum) {
		if (selectedUser == null) {
			return;
		}
		if (mSDManager != null
				&& mSDManager.getUser() != null
				&& !selectedUser.guid
				.equalsIgnoreCase(mSDManager.getUser().guid)
				&& timecardTypeEnum != TIMECARD_TYPE_UNDEFINED) {
			// Builds a message such as "The manager X  for this Job is different to the one
			// currently selected - would you like to use the Job manager?".
			String message = "The manager "
					+ selectedUser.toString() + " ";
			String componentString = "";
			if (timecardTypeEnum == TIMECARD_TYPE_JOB) {
				componentString = "Job";
			} else if (timecardTypeEnum == TIMECARD_TYPE_TASK) {
				componentString = "Task/Activity";
			} else if (timecardTypeEnum == TIMECARD_TYPE_USER) {
				componentString = "User";
			}
			message += String
					.format(" for this %s is different to the one currently selected - would you like to use the %s manager?",
							componentString, componentString);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(),
                    R.style.AlertDialogCustomBorder);
			alertDialogBuilder
					.setTitle("PLEASE CONFIRM:")
					.setMessage(message)
					.setIcon(
							android.R.drawable.ic_dialog_alert)
					.setCancelable(false)
					.setNegativeButton(R.string.no,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									// Either answer shows the next queued confirmation, which
									// keeps the chain of questions going.
									showCustomDialogList();
								}
							})
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									updateManager(selectedUser);
									showCustomDialogList();
								}
							});
			addCustomDialog(alertDialogBuilder);
		} else {
			updateManager(selectedUser);
		}
	}

	/**
	 * Stores the manager in the holder and rebinds the manager search with its guid, or with no
	 * preselection when the manager is null.
	 */
	private void updateManager(OBUser selectedUser) {
		if (selectedUser != null) {
			mSDManager.setUser(selectedUser);
			mSDManager.setTitle(selectedUser.toString());
		}
		TISearchSelectUtility.setUserEditText(mActivity, mManagerEditText,
				selectedUser != null ? selectedUser.guid : null, mSDManager,
				UsersClient.sGetSearchDialogUserData());
	}

	/**
	 * Same confirmation rule as for the manager, applied to the vehicle. If no vehicle is set yet,
	 * the device is applied directly.
	 */
	private void updateVehicleFromOtherSelection(Device selectedDevice, TITimecardTypeEnum timecardTypeEnum) {
		if (selectedDevice != null
				&& mSDVehicle != null
				&& mSDVehicle.getDevice() != null
				&& !selectedDevice.getGuid().equalsIgnoreCase(
				mSDVehicle.getDevice().getGuid())
				&& timecardTypeEnum != TIMECARD_TYPE_UNDEFINED) {
			String message = "The vehicle "
					+ selectedDevice.toString() + " ";

			String componentString = "";
			if (timecardTypeEnum == TIMECARD_TYPE_JOB) {
				componentString = "Job";
			} else if (timecardTypeEnum == TIMECARD_TYPE_TASK) {
				componentString = "Task/Activity";
			} else if (timecardTypeEnum == TIMECARD_TYPE_USER) {
				componentString = "User";
			}
			message += String
					.format(" for this %s is different to the one currently selected - would you like to use the %s vehicle?",
							componentString, componentString);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(),
                    R.style.AlertDialogCustomBorder);
			final Device currentDevice = selectedDevice;
			alertDialogBuilder
					.setTitle("PLEASE CONFIRM:")
					.setMessage(message)
					.setIcon(
							android.R.drawable.ic_dialog_alert)
					.setCancelable(false)
					.setNegativeButton(
							R.string.no,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									showCustomDialogList();
								}
							})
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									updateVehicle(currentDevice);
									showCustomDialogList();
								}
							});
			addCustomDialog(alertDialogBuilder);
		} else {
			updateVehicle(selectedDevice);
		}
	}

	/**
	 * A null device leaves the holder unchanged and rebinds the field with an empty guid.
	 */
	private void updateVehicle(Device selectedDevice) {
		String vehicleGuid = "";
		if (selectedDevice != null) {
			mSDVehicle.setDevice(selectedDevice);
			mSDVehicle.setTitle(DeviceHelper
					.getDeviceFullName(selectedDevice));
			vehicleGuid = selectedDevice.getGuid();
		}
		DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText,
                vehicleGuid, mSDVehicle, DeviceClient.sGetSearchDialogDeviceVehicleData(), null);
	}

	/**
	 * Same confirmation rule, but only Job and Task get a label, and a null device changes
	 * nothing.
	 */
	private void updateTrailerFromOtherSelection(Device selectedDevice, TITimecardTypeEnum timecardTypeEnum) {
		if (selectedDevice != null
				&& mSDTrailer != null
				&& mSDTrailer.getDevice() != null
				&& !selectedDevice.getGuid().equalsIgnoreCase(mSDTrailer.getDevice().getGuid())
				&& timecardTypeEnum != TIMECARD_TYPE_UNDEFINED) {
			String message = "The trailer "
					+ selectedDevice.toString() + " ";

			String componentString = "";
			if (timecardTypeEnum == TIMECARD_TYPE_JOB) {
				componentString = "Job";
			} else if (timecardTypeEnum == TIMECARD_TYPE_TASK) {
				componentString = "Task/Activity";
			}
			message += String
					.format(" for this %s is different to the one currently selected - would you like to use the %s trailer?",
							componentString, componentString);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(),
                    R.style.AlertDialogCustomBorder);
			final Device currentDevice = selectedDevice;
			alertDialogBuilder
					.setTitle("PLEASE CONFIRM:")
					.setMessage(message)
					.setIcon(
							android.R.drawable.ic_dialog_alert)
					.setCancelable(false)
					.setNegativeButton(
							R.string.no,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									showCustomDialogList();
								}
							})
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									updateTrailer(currentDevice);
									showCustomDialogList();
								}
							});
			addCustomDialog(alertDialogBuilder);
		} else if (selectedDevice != null) {
			updateTrailer(selectedDevice);
		}
	}

	/**
	 * Stores the trailer in the holder and rebinds the trailer field, preselecting its guid when
	 * the trailer is not null.
	 */
	private void updateTrailer(Device selectedDevice) {
		if (selectedDevice != null) {
			mSDTrailer.setDevice(selectedDevice);
			mSDTrailer.setTitle(DeviceHelper.getDeviceFullName(selectedDevice));
		}
		DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.TRAILER_IMPLEMENT, mActivity, mTrailerEditText,
                selectedDevice != null ? selectedDevice.getGuid() : "", mSDTrailer, DeviceClient.sGetSearchDialogDeviceTrailerImplementData(), null);
	}

	/**
	 * Asks before replacing a different current place, but only when the new place has a guid. In
	 * every other case, including a null place, the new value becomes the selected place directly.
	 */
	private void updatePlaceFromOtherSelection(OBPlace selectedPlace, TITimecardTypeEnum timecardTypeEnum) {
		if (selectedPlace != null
				&& !TextUtils.isEmpty(selectedPlace.getGuid())
				&&
					mAddressBaseDialogSelectedPlace != null
				&& !selectedPlace.getGuid().equalsIgnoreCase(mAddressBaseDialogSelectedPlace.getGuid())
				&& timecardTypeEnum != TIMECARD_TYPE_UNDEFINED) {
			String message = "The place "
					+ selectedPlace.getAddressfull() + " ";

			String componentString = "";
			if (timecardTypeEnum == TIMECARD_TYPE_JOB) {
				componentString = "Job";
			} else if (timecardTypeEnum == TIMECARD_TYPE_TASK) {
				componentString = "Task/Activity";
			}
			message += String
					.format(" for this %s is different to the one currently selected - would you like to use the %s place?",
							componentString, componentString);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(),
                    R.style.AlertDialogCustomBorder);
			final OBPlace currentPlace = selectedPlace;
			alertDialogBuilder
					.setTitle("PLEASE CONFIRM:")
					.setMessage(message)
					.setIcon(
							android.R.drawable.ic_dialog_alert)
					.setCancelable(false)
					.setNegativeButton(
							R.string.no,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									showCustomDialogList();
								}
							})
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									// A Yes answer makes this place the one the OK listener saves,
									// then continues the confirmation chain.
									mAddressBaseDialogSelectedPlace = currentPlace;
									updatePlace(mAddressBaseDialogSelectedPlace);
									showCustomDialogList();
								}
							});
			addCustomDialog(alertDialogBuilder);
		} else {
			mAddressBaseDialogSelectedPlace = selectedPlace;
			updatePlace(mAddressBaseDialogSelectedPlace);
		}
	}

	/**
	 * Shows the place's text in the address field; a null place leaves the field as it was.
	 */
	private void updatePlace(
			OBPlace selectedPlace) {

		if (selectedPlace != null) {
			String selectedPlaceText = selectedPlace.toString();
			mPlaceAddressAutoCompleteTextView.setText(selectedPlaceText);
		}
	}

	/**
	 * Queues a confirmation to be shown later by showCustomDialogList.
	 */
	private void addCustomDialog(
			AlertDialog.Builder alertDialogBuilder) {
		alertDialogBuilderList.add(alertDialogBuilder);
	}

	/**
	 * Shows the oldest queued confirmation and removes it from the queue. For example, a user pick
	 * that conflicts on both manager and vehicle queues two dialogs: the manager dialog appears
	 * first, and either of its answers shows the vehicle dialog.
	 */
	private void showCustomDialogList() {
		if (alertDialogBuilderList.size() > 0) {
			AlertDialog.Builder builder = alertDialogBuilderList.get(0);

			if (builder != null) {
				AlertDialog alertDialog = builder.create();
				TIAlertDialogUtility.customSetup(alertDialog);
				alertDialog.show();
				alertDialogBuilderList.remove(0);
			}
		}
	}

	/**
	 * Runs after a user pick. It offers that user's manager and vehicle, then shows the first
	 * queued confirmation.
	 */
	private void updateSelectedUser() {
		OBUser user = mSDUser.getUser();
		if (user != null) {
			OBUser manager = GeneralService
					.getInstance().getUsersClient()
					.getUser(user.managerUserGuid);
			if (manager != null) {
				updateManagerFromOtherSelection(manager,
						TIMECARD_TYPE_USER);
			}
			Device device = GeneralService
					.getInstance().getDeviceClient()
					.getDeviceByGuid(user.deviceGuid);
			if (device != null) {
				updateVehicleFromOtherSelection(device,
						TIMECARD_TYPE_USER);
			}

			showCustomDialogList();
		}
	}

	/**
	 * Runs after a manager pick and reapplies the picked manager to the field; no confirmation is
	 * involved.
	 */
	private void updateSelectedManager() {
		OBUser manager = mSDManager.getUser();
		if (manager != null) {
			updateManager(manager);
		}
	}

	/**
	 * Handles events on the main thread. Selection events are dispatched by their timecard type. A
	 * location pick carrying this dialog's request code is turned into a place, with altitude 0,
	 * and applied without confirmation. The sticky event is then removed, so it is not applied
	 * again on the next registration.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(final BaseEvent baseEvent) {

		if (baseEvent != null) {
			if (baseEvent instanceof TimeCardEvent) {
				TimeCardEvent timeCardEvent = (TimeCardEvent) baseEvent;
				if (timeCardEvent.timecardTypeEnum == TIMECARD_TYPE_USER) {
					updateSelectedUser();
				} else if (timeCardEvent.timecardTypeEnum == TIMECARD_TYPE_MANAGER) {
					updateSelectedManager();
				} else if (timeCardEvent.timecardTypeEnum == TIMECARD_TYPE_JOB) {
					updateSelectedJob();
				} else if (timeCardEvent.timecardTypeEnum == TIMECARD_TYPE_TASK) {
					updateSelectedJobTask();
				}
			} else if (baseEvent instanceof SelectedLocationEvent) {
				SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) baseEvent;
                Log.d(TAG, "selectLocationButtonOnClick"
                        + selectedLocationEvent.getAddressName()
                        + selectedLocationEvent.getLatLng()
                        + selectedLocationEvent.getPickerRequest());

                if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_TIMECARD_CONFIRMATION) {
                    String address = selectedLocationEvent.getAddressName();

                    PelnerelLocation lastKnownPointLocation = new PelnerelLocation(
							selectedLocationEvent.getLatLng().latitude,
							selectedLocationEvent.getLatLng().longitude, 0.0,
							address);
					lastKnownPointLocation.setPlaceGuid(selectedLocationEvent.getPlaceGuid());
					OBPlace selectedPlace = getUpdatePlaceFormGooglePlaceMark(
							lastKnownPointLocation,
							PLACE_PICKER_REQUEST_TIMECARD_CONFIRMATION,
							mPlaceAddressAutoCompleteTextView);
                    updatePlaceFromOtherSelection(selectedPlace, TIMECARD_TYPE_UNDEFINED);

					EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
				}
			}
		}
	}
}
