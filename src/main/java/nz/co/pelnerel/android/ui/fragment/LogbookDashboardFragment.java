/*
 * Runs the logbook dashboard screen for a driver's workday. It starts and finishes the day,
 * switches between working, driving and resting, and shows live timers measured against the
 * logbook client's limits. updateData caches the latest logbook, its open entry, the cumulative
 * work period and the last valid rest, all taken from GeneralService's clients. refreshLogBook
 * turns that cache into either the open-workday or the closed-workday screen state. Button presses
 * open confirmation dialog fragments; their callbacks write entries through the logbook client,
 * then call startWork, startDrive or startRest to restyle the screen. While a workday is open, a
 * one-second timer calls updateTimer, which redraws the rings and hands its figures to
 * checkRulesOnUpdate for warnings.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.LogbookHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.LogbookProgressBar;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.NotificationUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.TILogbookEntryType;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.realmModels.RMLogbook;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.LogbookEnforceCopyEvent;
import nz.co.pelnerel.android.eventBus.LogbookListEvent;
import nz.co.pelnerel.android.eventBus.LogbookStartWorkDayEvent;
import nz.co.pelnerel.android.ui.activity.LogbookActivity;
import nz.co.pelnerel.android.ui.fragment.baseRoot.BaseRootFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for both confirmation dialog types, so their confirm callbacks land in
 * logbookEntryDialogConfirmation and LogbookDialogConfirmation here. EventBus events from other
 * screens arrive through onEvent.
 */
public class LogbookDashboardFragment extends BaseRootFragment implements LogbookEntryConfirmationDialogFragment.OnLogbookEntryDialogConfirmListener, LogbookConfirmationDialogFragment.OnLogbookDialogConfirmListener{
    /**
     * Interval before a warning that is already showing may be raised again. checkRulesOnUpdate
     * reloads a countdown with this value and lowers it by TIMER_REFRESH on each timer tick.
     */
    private static final long RE_NOTIFICATION_TIMER = Constants.Minute * 5;
    private RMLogbook currentLogBook;
    public static final String TAG = "LogbookDashboardFragment";
    private View view;

    private List<TILogbookEntryType> logbookEntryTypes;

    private Button startWorkButton;
    private TextView currentStatus;
    private Button finishWorkButton;
    private ImageButton driveButton;
    private ImageButton restButton;
    private TextView driveTextView;
    private TextView restTextView;
    private CircleProgressView currentWorkProgressbar;
    private CircleProgressView totalWorkTimeProgressView;
    private TextView currentVehicleTextView;
    private View dashBoardLayout;
    private View workStatusLayout;
    private View progressWorkTimeBarLayout;
    private TextView nameTextView;
    private TextView licenseTextView;
    private TextView timeLabelTextView;
    private TextView workFinishTimeTextView;
    private LogbookProgressBar logbookProgressBar;
    private TextView startDateTimeTextView;
    private TextView finishDateTimeTextView;
    private TextView overallWorkPeriodTimeTextView;


    private Device currentVehicle;
    private Device currentTrailer1;
    private Device currentTrailer2;
    private TextView startDateTextView;
    private TextView currentRestLabelTextView;
    /**
     * Open entry of the current logbook. The drive and rest buttons read its registration and
     * start time, so it must be set whenever workStatus is DRIVING or RESTING.
     */
    private RMLogbookEntry currentLogBookEntry;
    /**
     * The dialog fields stay non-null while a dialog is showing. The show methods open a new
     * dialog only when the field is null, and onFragmentDetach clears them.
     */
    private LogbookEntryConfirmationDialogFragment logbookEntryConfirmationDialogFragment;
    private LogbookConfirmationDialogFragment logbookConfirmationDialogFragment;
    private Timer workTimer;
    /**
     * True only while refreshLogBook has found an open workday. checkRulesOnStart skips its
     * between-workday checks when this is true.
     */
    private Boolean startWorkday = false;
    /**
     * Holds DRIVING, WORKING or RESTING, and is changed only by startDrive, startWork and
     * startRest. The drive and rest buttons use it to decide whether a press starts or ends that
     * activity, and checkRulesOnUpdate skips the rest-due checks while it is RESTING.
     */
    private int workStatus = WORKING;
    /**
     * Period of workTimer in milliseconds. It is also the amount taken off the re-notification
     * countdowns on each tick, so the countdowns follow the ticks rather than the wall clock.
     */
    private static final int TIMER_REFRESH = Constants.Second * 1;/*REFRESH SECONDS*/
    public static final int DRIVING = 1;
    public static final int WORKING = 2;
    public static final int RESTING = 3;
    /**
     * Turns millisecond durations into seconds for the CircleProgressView rings. Maximum and
     * current values are both divided by it, so they share one unit; for example, a 5.5 hour limit
     * becomes a maximum of 19800.
     */
    private static final int TIME_DIVIDER = 1000;
    /**
     * Last valid rest entry from the logbook client. When it is null, the rest-due countdown in
     * updateTimer runs from the start of the logbook instead.
     */
    private RMLogbookEntry validRestLogBookEntry;
    /**
     * Each of these four flags stops its warning from repeating on every tick. startRest clears
     * the first two, setStopWorkingDayUI clears workOverdueNotify, and nothing in this class
     * clears workPeriodOverdueNotify once it is set.
     */
    private Boolean firstWarningNotify = false;
    private Boolean takeBreakNotify = false;
    private Boolean workOverdueNotify = false;
    private Boolean workPeriodOverdueNotify = false;
    private static final int SPAN_TIME_FUTURE = Constants.Hour * 1;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Boolean mNotesMandatory = false;
    /**
     * Cumulative work period in milliseconds, read from getCumulativeWorkPeriodTime(false).
     * updateTimer only reads it; it is reloaded by updateData and by the finish-work button, so
     * between reloads the overall period text does not advance.
     */
    private long totalWorkPeriod;
    /**
     * Milliseconds left before the take-rest warning, or the workday-overdue warning for the next
     * field, may be raised again. A value of 0 or below lets the warning reappear.
     */
    private long reNotifyRestTimer = 0;
    private long reNotifyWorkOverdueTimer = 0;
    /**
     * Keyed by message text, so at most one in-app dialog per message is open. The entry is
     * removed when the dialog is confirmed or cancelled, which allows the same message to be shown
     * again.
     */
    private HashMap<String, Dialog> dialogHashMap = new HashMap<String, Dialog>();

    /**
     * Creates the fragment with an empty arguments bundle; no parameters are passed in.
     */
    public static LogbookDashboardFragment newInstance() {
        LogbookDashboardFragment fragment = new LogbookDashboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache is filled before the view exists, so the state is already loaded when
        // onCreateView runs.
        updateData();
    }

    /**
     * Reloads the cached state from the logbook client. currentLogBookEntry is reassigned only
     * when a logbook exists, so with no logbook it keeps whatever value it held before.
     */
    private void updateData(){
        currentLogBook = GeneralService.getInstance().getLogbookClient().getLatestLogBook();
        if(currentLogBook != null)
            currentLogBookEntry = GeneralService.getInstance().getLogbookClient().getLatestOpenWorkLogEntry(currentLogBook.realmGet$guid());
        totalWorkPeriod = GeneralService.getInstance().getLogbookClient().getCumulativeWorkPeriodTime(false);
        validRestLogBookEntry = GeneralService.getInstance().getLogbookClient().getLastValidRestWorkLogEntry();
    }

    /**
     * Binds the views, sizes the two rings from the client's limits, wires every button, then
     * syncs and refreshes. refreshLogBook runs here and again in onResume, so the first display
     * refreshes twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.logbook_dashboard);
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_log_book_dashboard, container, false);

        startWorkButton = view.findViewById(R.id.startWorkButton);
        finishWorkButton = view.findViewById(R.id.finishWorkButton);
        dashBoardLayout = view.findViewById(R.id.dashboard_task_layout);
        workStatusLayout = view.findViewById(R.id.work_status_layout);
        currentStatus = view.findViewById(R.id.currentStatusTextView);
        startDateTextView = view.findViewById(R.id.startDateTextView);
        driveTextView = view.findViewById(R.id.driveTextView);
        restTextView = view.findViewById(R.id.restTextView);
        currentWorkProgressbar = view.findViewById(R.id.currentWorkProgressbar);
        currentRestLabelTextView = view.findViewById(R.id.currentRestLabelTextView);
        totalWorkTimeProgressView = view.findViewById(R.id.totalWorkProgressbar);
        workFinishTimeTextView = view.findViewById(R.id.workFinishTimeTextView);
        logbookProgressBar = view.findViewById(R.id.dailyWorkProgressBar);
        startDateTimeTextView = view.findViewById(R.id.startTimeTextView);
        finishDateTimeTextView = view.findViewById(R.id.endTimeTextView);
        logbookProgressBar.setVisibility(View.GONE);
        startDateTextView.setVisibility(View.INVISIBLE);
        finishDateTimeTextView.setVisibility(View.GONE);
        overallWorkPeriodTimeTextView = view.findViewById(R.id.totalWorkPeriodTimeTextView);
        nameTextView = view.findViewById(R.id.nameItemTextView);
        licenseTextView = view.findViewById(R.id.licenseTextView);
        timeLabelTextView = view.findViewById(R.id.timeLabelTextView);
        logbookProgressBar.setEnabled(false);
        progressWorkTimeBarLayout = view.findViewById(R.id.progressWorkTimeBarLayout);
        totalWorkTimeProgressView.setTextMode(TextMode.TEXT);
        currentWorkProgressbar.setTextMode(TextMode.TEXT);
        // The outer ring spans the maximum working day and the inner ring spans the maximum time
        // without rest, both in seconds. startWork and startRest later change the inner ring's
        // maximum.
        totalWorkTimeProgressView.setMaxValue(GeneralService.getInstance().getLogbookClient().getMaxWorkingDay() / TIME_DIVIDER);
        currentWorkProgressbar.setMaxValue(GeneralService.getInstance().getLogbookClient().getMaxTimeWithoutRest() / TIME_DIVIDER);
        logbookEntryTypes = GeneralService.getInstance().getLogbookClient().getLogbookEntryTypeList();
        startWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action button first checks the device clock, because entries are stamped
                // with the local time. When the check fails, a toast is shown and nothing is
                // recorded.
                if (!DeviceHelper.CheckDeviceTimeCorrectness()) {
                    Toast.makeText(getContext(), R.string.time_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                RMLogbook logBook = GeneralService.getInstance().getLogbookClient().getLatestLogBook();
                // When the last finished logbook ended more than a day before today, the user is
                // asked to confirm the skipped days as Nil Work Days before work starts. For diff
                // 2 the message names only yesterday. For a larger diff it names the range from
                // the day after the finish date through to yesterday.
                if(logBook != null && logBook.realmGet$finishDateTime() != null){
                    Date currentDate = new Date();
                    int diff = DateTimeUtility.DifferenceInDay(currentDate, logBook.realmGet$finishDateTime());
                    if(diff > 1){
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        simpleDateFormat.format(logBook.realmGet$finishDateTime());
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, -1);
                        String message = "";
                        if(diff == 2)
                            message = "Can you confirm that " + simpleDateFormat.format(cal.getTime()) + " was Nil Work Days?";
                        else {
                            Calendar currentDateCal = Calendar.getInstance();
                            currentDateCal.setTime(logBook.realmGet$finishDateTime());
                            currentDateCal.add(Calendar.DATE, 1);
                            message = "Can you confirm that " + simpleDateFormat.format(currentDateCal.getTime()) + " through to " + simpleDateFormat.format(cal.getTime()) +" were Nil Work Days?";
                        }
                        // Returning here leaves startWorking to the popup: Yes proceeds to start
                        // work, and No opens the manual entry dialog instead.
                        showManualEntryPopup(message);
                        return;
                    }else {
                        startWorking();
                    }
                }else{
                    startWorking();
                }
            }
        });

        finishWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceHelper.CheckDeviceTimeCorrectness()) {
                    Toast.makeText(getContext(), R.string.time_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reloaded so that the choice below uses the latest total. Under the maximum
                // working period, the finish dialog uses the normal note and makes notes
                // mandatory; at or over it, the dialog uses the 24-hour note and notes are
                // optional.
                totalWorkPeriod = GeneralService.getInstance().getLogbookClient().getCumulativeWorkPeriodTime(false);
                if (totalWorkPeriod < GeneralService.getInstance().getLogbookClient().getMaxWorkingPeriod()) {
                    showLogbookDialogFragment(getString(R.string.finish_work_message), getString(R.string.finish_work_note), false, true, LogbookConfirmationDialogFragment.FINISH_WORK);
                } else
                    showLogbookDialogFragment(getString(R.string.finish_work_message), getString(R.string.finish_work_note_24), false, false, LogbookConfirmationDialogFragment.FINISH_WORK);
            }
        });

        driveButton = view.findViewById(R.id.driveButton);
        restButton = view.findViewById(R.id.restButton);
        currentVehicleTextView = view.findViewById(R.id.current_vehicle_textview);
        // A vehicle saved in preferences becomes the default shown. setStartWorkingDayUI may
        // replace it with the logbook's own vehicle.
        String vehicleGuid = PreferencesManager.VehicleGuid();
        if (vehicleGuid != null) {
            currentVehicle = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(vehicleGuid);
        }
        currentVehicleTextView.setText(DeviceHelper.getDeviceFullName(currentVehicle));

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        // The signed-in user's record is looked up by the auth guid, and the full name is shown.
        // The code assumes both the auth and the user record are present.
        OBUser user = GeneralService.getInstance().getUsersClient().getUser(userAuth.getGuid());
        nameTextView.setText(user.getFullName());
        ImageButton addNoteButton = view.findViewById(R.id.addNoteButton);
        driveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceHelper.CheckDeviceTimeCorrectness()) {
                    Toast.makeText(getContext(), R.string.time_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Toggles driving. Starting sends a DRIVING request with an empty registration.
                // Finishing sends a WORKING request prefilled with the open driving entry's
                // registration, which the confirmation handler uses for the odometer check.
                if (workStatus != DRIVING) {
                    showEntryDialogFragment(getString(R.string.start_driving_message), null, "", true, true, true, mNotesMandatory, DRIVING);
                } else {
                    showEntryDialogFragment(getString(R.string.finish_driving_message), currentLogBookEntry.realmGet$registrationNumber(), "", true, true, true, mNotesMandatory, WORKING);
                }
            }
        });

        restButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceHelper.CheckDeviceTimeCorrectness()) {
                    Toast.makeText(getContext(), R.string.time_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Starting a rest sends a RESTING request showing only the vehicle picker. Ending
                // a rest before the client's minimum rest time first asks for a note.
                if (workStatus != RESTING) {
                    showEntryDialogFragment(getString(R.string.start_resting_message), null, "", true, false, false, mNotesMandatory, RESTING);
                } else {
                    // Milliseconds since the open rest entry started. It is compared with
                    // getMinRestTime to decide whether this rest is being ended early.
                    long restTime = (new Date().getTime()) - currentLogBookEntry.realmGet$startDateTime().getTime();
                    if (restTime < GeneralService.getInstance().getLogbookClient().getMinRestTime()) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustomBorder);
                        // The remaining rest is formatted as a time of day in UTC to show a
                        // duration. For example, with a 30 minute minimum and 10 minutes rested,
                        // the 20 minutes left print as 00:20:00; this only reads correctly for
                        // gaps under 24 hours.
                        Date remainingRest = new Date(GeneralService.getInstance().getLogbookClient().getMinRestTime() - restTime);
                        builder.setMessage(String.format(getString(R.string.minimum_rest_time_note), sdf.format(remainingRest)));

                        final EditText inputNoteEditText = new EditText(getActivity());
                        inputNoteEditText.setHint("Enter note");

                        FrameLayout container = new FrameLayout(getActivity());
                        FrameLayout.LayoutParams params = new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.default_padding);
                        inputNoteEditText.setLayoutParams(params);
                        container.addView(inputNoteEditText);
                        builder.setView(container);

                        // The positive button gets a null listener here and a real one in onShow.
                        // A listener set directly on the button replaces the default handler that
                        // dismisses the dialog, so the dialog stays open while the note is empty.
                        builder.setPositiveButton(R.string.yes, null);

                        builder.setNegativeButton(R.string.no, null);

                        final AlertDialog dialog = builder.create();
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                            @Override
                            public void onShow(DialogInterface dialog1) {

                                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                button.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        // A note is required when ending a rest before the minimum rest time
                                        if(inputNoteEditText.getText().toString().isEmpty()){
                                            inputNoteEditText.setError(getString(R.string.enter_note));
                                        }else{
                                            String note = inputNoteEditText.getText().toString();
                                            // The entered note is passed as the notes of the
                                            // WORKING entry, so the early finish is recorded with
                                            // its reason.
                                            showEntryDialogFragment(getString(R.string.finish_resting_message), "", note, true, false, false, mNotesMandatory, WORKING);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });

                        dialog.show();
                    } else {
                        showEntryDialogFragment(getString(R.string.finish_resting_message), "", null, true, false, false, mNotesMandatory, WORKING);
                    }
                }
            }
        });

        addNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note editor is given the latest open entry of the current logbook. With no
                // logbook, it opens without an entry.
                final LogbookNoteFragment noteFragment = new LogbookNoteFragment();
                if (currentLogBook != null) {
                    RMLogbookEntry logbookEntry = GeneralService.getInstance().getLogbookClient().getLatestOpenWorkLogEntry(currentLogBook.realmGet$guid());
                    noteFragment.setLogBookEntry(logbookEntry);
                }
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                noteFragment.show(ft, "LogBookNote");
            }
        });

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Pull-to-refresh starts a server sync with a null callback, so this
                            // code does not wait for its result.
                            GeneralService.getInstance().getLogbookClient().syncWithServer(null);
                            // The refresh spinner is cleared after a fixed 3 seconds whatever the
                            // sync result. The no-connection message is shown at that point,
                            // unless the screen was left by then.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    if (isAdded() && !NetworkUtility.isNetworkAvailable())
                                        AlertDialogHelper.showCustomAlertDialog(getContext(), getString(R.string.error), getString(R.string.no_internet_connection));
                                }
                            }, 3000L);
                        }
                    }
            );
        }
        // An initial sync is started on every view creation. The screen then draws from local data
        // straight away, without waiting for the sync.
        GeneralService.getInstance().getLogbookClient().syncWithServer(null);
        refreshLogBook();
        return view;
    }

    /**
     * Restarts the one-second UI timer. Any earlier timer is cancelled first so that only one
     * runs. Ticks arrive on the Timer thread and are posted to the UI thread, and they are skipped
     * while the fragment has no activity.
     */
    public void startWorkDayTimer(){
        if (workTimer != null)
            stopWorkTimer();
        workTimer = new Timer();
        workTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTimer();
                        }
                    });
                }
            }
        }, 0, TIMER_REFRESH);
    }

    /**
     * Cancels, purges and nulls the timer. Because the field is set to null, calling this twice is
     * harmless and startWorkDayTimer can create a fresh timer.
     */
    public void stopWorkTimer(){
        if(workTimer != null) {
            workTimer.cancel();
            workTimer.purge();
            workTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLogBook();
    }

    /**
     * Switches to the open-workday layout and works out which vehicle to show. currentLogBook must
     * not be null, because its device guid is read straight away; refreshLogBook calls this only
     * inside its non-null branch.
     */
    public void setStartWorkingDayUI(){
        startDateTextView.setVisibility(View.VISIBLE);
        workFinishTimeTextView.setVisibility(View.VISIBLE);
        dashBoardLayout.setVisibility(View.VISIBLE);
        startWorkButton.setVisibility(View.GONE);
        String vehicleGuid = PreferencesManager.VehicleGuid();
        if (vehicleGuid != null) {
            currentVehicle = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(vehicleGuid);
        }
        // When the logbook names a vehicle, the account's vehicle list is searched for it, with an
        // "Other" entry added at the front whose registration comes from shared preferences. A
        // match replaces the vehicle taken from preferences; with no match, the preferences
        // vehicle is kept.
        String logbookVehicleGuid = currentLogBook.realmGet$deviceGuid();
        if(!TextUtils.isEmpty(logbookVehicleGuid)){
            List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccount(false);
            Device device = new Device();
            device.setName("Other");
            device.setGuid("");
            device.setRegistrationNumber(getActivity().getSharedPreferences("", getActivity().MODE_PRIVATE).getString("Rego", ""));
            deviceList.add(0, device);
            for (int i = 0; i < deviceList.size(); i++) {
                Device midDevice = deviceList.get(i);
                if (midDevice.getGuid().equals(logbookVehicleGuid)) {
                    currentVehicle = midDevice;
                    break;
                }
            }
        }
        currentVehicleTextView.setText(DeviceHelper.getDeviceFullName(currentVehicle));
        workStatusLayout.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.darker_gray, null));
        currentWorkProgressbar.setFillCircleColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
        totalWorkTimeProgressView.setFillCircleColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
        totalWorkTimeProgressView.setBarColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.logbook_working, null));
        progressWorkTimeBarLayout.setVisibility(View.VISIBLE);

        if(currentLogBook != null) {
            // Cloned so that setTime changes a copy and not the Date returned by the logbook. The
            // expected finish is the start plus the maximum working day; for example, a 13 hour
            // limit from a 06:00 start shows 19:00.
            Date workFinishTime = (Date) currentLogBook.realmGet$startDateTime().clone();
            workFinishTime.setTime(workFinishTime.getTime() + GeneralService.getInstance().getLogbookClient().getMaxWorkingDay());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());
            String workFinishString = simpleDateFormat.format(workFinishTime);

            workFinishTimeTextView.setText(getString(R.string.workday_should_finish) + " " + workFinishString);
            workFinishTimeTextView.setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.lightGray, null));

            String startTime = simpleDateFormat.format(currentLogBook.realmGet$startDateTime());
            startDateTextView.setText(getString(R.string.start_date_time) + " " + startTime);
            startDateTextView.setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.lightGray, null));
            overallWorkPeriodTimeTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        }
    }

    /**
     * Resets the screen to the closed-workday state with empty rings and 00:00 text.
     * refreshLogBook calls it first on every refresh, and the open-workday layout is then applied
     * over it when needed.
     */
    public void setStopWorkingDayUI(){
        dashBoardLayout.setVisibility(View.GONE);
        workFinishTimeTextView.setVisibility(View.INVISIBLE);
        startWorkButton.setVisibility(View.VISIBLE);
        currentStatus.setText(R.string.not_working);
        // Only the workday-overdue flag is reset here. The break warnings are reset in startRest.
        workOverdueNotify = false;
        currentWorkProgressbar.setFillCircleColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
        totalWorkTimeProgressView.setFillCircleColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
        workStatusLayout.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.darker_gray, null));
        progressWorkTimeBarLayout.setVisibility(View.VISIBLE);
        currentWorkProgressbar.setText("00:00");
        currentWorkProgressbar.setValue(0);
        totalWorkTimeProgressView.setValue(0);
        totalWorkTimeProgressView.setText("00:00");
        overallWorkPeriodTimeTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
    }

    /**
     * Closes the logbook through the client first, then stops the timer so that no further tick
     * redraws the open-workday figures, and then resets the UI.
     */
    public void stopWorkday(Date stopTime, PelnerelLocation pelnerelLocation, String note){
        totalWorkTimeProgressView.setText(String.format("%02d:%02d", 0, 0));
        startWorkday = false;
        GeneralService.getInstance().getLogbookClient().finishWorkDay(currentLogBook, stopTime, pelnerelLocation, note);
        stopWorkTimer();

        setStopWorkingDayUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.logbook_menu, menu);
        // The history menu item is hidden in landscape, where it is not offered.
        if(ApplicationController.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            menu.findItem(R.id.menu_history).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button pops this fragment's child back stack when it has entries. Every branch
        // still returns the superclass result.
        if(item.getItemId() == android.R.id.home){
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
            }
        } else if(item.getItemId() == R.id.menu_history){
            ((LogbookActivity) getActivity()).goToLogbookHistory(null);
        }else if(item.getItemId() == R.id.enforce_copy){
            new EnforceCopyDialogFragment().show(getParentFragmentManager(), EnforceCopyDialogFragment.TAG);
        }else if(item.getItemId() == R.id.help){
            ((LogbookActivity) getActivity()).goToLogbookHelp();
        }else if(item.getItemId() == R.id.logbook_rules){
            new LogbookRulesFragment().show(getParentFragmentManager(), LogbookRulesFragment.TAG);
        }else if(item.getItemId() == R.id.manual_entry){
            new LogbookAddManualEntryDialogFragment().show(getParentFragmentManager(), LogbookAddManualEntryDialogFragment.TAG);
        }else if(item.getItemId() == R.id.users_history){
            ((LogbookActivity) getActivity()).goToLogbookWorkerList();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * While driving, only the drive button stays active (it now reads finish drive); rest and
     * finish work are disabled and greyed out.
     */
    public void startDrive() {
        workStatus = DRIVING;
        driveTextView.setText(R.string.finish_drive);
        currentStatus.setText(R.string.driving);
        restTextView.setAlpha(0.8f);
        restButton.setEnabled(false);
        finishWorkButton.setEnabled(false);
        LogbookHelper.changeViewBackground(restButton, R.drawable.bg_gray, false);
        workStatusLayout.setBackgroundColor(LogbookHelper.getLogBookEntryColor("Driving"));
        currentWorkProgressbar.setBarColor(LogbookHelper.getLogBookEntryColor("Driving"));
    }

    /**
     * Re-enables all three actions and restores the inner ring's maximum to the limit without
     * rest, because startRest had changed it to the minimum rest time.
     */
    public void startWork(){
        workStatus = WORKING;
        currentStatus.setText(R.string.working);
        restTextView.setText(R.string.take_rest);
        driveTextView.setText(R.string.drive);
        finishWorkButton.setEnabled(true);
        restTextView.setAlpha(1f);
        driveTextView.setAlpha(1f);
        currentRestLabelTextView.setText(R.string.rest_time_in);
        LogbookHelper.changeViewBackground(driveButton, R.drawable.bg_green, true);
        LogbookHelper.changeViewBackground(restButton, R.drawable.bg_purple, true);
        workStatusLayout.setBackgroundColor(LogbookHelper.getLogBookEntryColor("Working"));
        currentWorkProgressbar.setBarColor(LogbookHelper.getLogBookEntryColor("Working"));

        driveButton.setEnabled(true);
        restButton.setEnabled(true);
        LogbookHelper.changeViewBackground(driveButton, "Driving", true);
        LogbookHelper.changeViewBackground(restButton, "Resting", true);
        currentWorkProgressbar.setMaxValue(GeneralService.getInstance().getLogbookClient().getMaxTimeWithoutRest() / TIME_DIVIDER);
    }

    /**
     * Entering a rest clears the take-break and first-warning flags and the re-notify countdown,
     * so the next work spell warns afresh. The inner ring's maximum becomes the minimum rest time,
     * so the ring is full once enough rest has been taken.
     */
    public void startRest() {
        takeBreakNotify = false;
        firstWarningNotify = false;
        reNotifyRestTimer = 0;
        workStatus = RESTING;
        restTextView.setText(R.string.back_to_work);
        driveTextView.setAlpha(0.8f);
        finishWorkButton.setEnabled(true);
        currentRestLabelTextView.setText(R.string.current_rest_time);
        workStatusLayout.setBackgroundColor(LogbookHelper.getLogBookEntryColor("Resting"));
        currentWorkProgressbar.setBarColor(LogbookHelper.getLogBookEntryColor("Resting"));
        currentWorkProgressbar.setFillCircleColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
        currentStatus.setText(R.string.resting);
        driveButton.setEnabled(false);
        LogbookHelper.changeViewBackground(driveButton, R.drawable.bg_gray, false);
        currentWorkProgressbar.setMaxValue(GeneralService.getInstance().getLogbookClient().getMinRestTime() / TIME_DIVIDER);
    }

    /**
     * Runs once per timer tick. It draws the cumulative period, the length of the workday on the
     * outer ring, and the inner ring's rest figure, then checks the rules. An exception is printed
     * and the next tick tries again.
     */
    private void updateTimer() {
        if(currentLogBook == null)
            return;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            timeLabelTextView.setText(R.string.h_m_time_label);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));


            long hour = DateTimeUtility.getHourFormMilliseconds(totalWorkPeriod);
            long min = DateTimeUtility.getMinuteFloorFormMilliseconds(totalWorkPeriod);

            overallWorkPeriodTimeTextView.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, min));
            Date now = new Date();
            // Milliseconds since the logbook started, used for both the outer ring's text and its
            // value. For example, 3 hours prints 03:00 with value 10800.
            long workTime = now.getTime() - currentLogBook.realmGet$startDateTime().getTime();
            hour = DateTimeUtility.getHourFormMilliseconds(workTime);
            min = DateTimeUtility.getMinuteFloorFormMilliseconds(workTime);
            totalWorkTimeProgressView.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, min));
            totalWorkTimeProgressView.setValue(workTime / TIME_DIVIDER);
            long currentWorkTime;
            // The inner figure has three cases. An open valid rest counts its elapsed rest time
            // upward. A finished valid rest counts down the time left before the next rest is due.
            // With no valid rest, the limit minus workTime is used.
            if (validRestLogBookEntry != null) {
                if (validRestLogBookEntry.realmGet$finishDateTime() == null) {
                    currentWorkTime = now.getTime() - validRestLogBookEntry.realmGet$startDateTime().getTime();
                    currentWorkProgressbar.setValue((now.getTime() - validRestLogBookEntry.realmGet$startDateTime().getTime()) / TIME_DIVIDER);
                } else {
                    long restFinishedTime = now.getTime() - validRestLogBookEntry.realmGet$finishDateTime().getTime();
                    // After a finished valid rest, currentWorkTime is the time left before the
                    // next rest is due, e.g. a limit of 5h30 with 2h since the rest ended leaves
                    // 3h30. It goes negative once the limit is passed. workTime stays the length
                    // of the workday, which is what checkRulesOnUpdate receives.
                    currentWorkTime = GeneralService.getInstance().getLogbookClient().getMaxTimeWithoutRest() - (restFinishedTime);
                    currentWorkProgressbar.setValue(restFinishedTime / TIME_DIVIDER);
                }
            } else {
                // With no valid rest, the countdown runs from the workday start. For example, a
                // 5.5 hour limit 2 hours in leaves 3.5 hours, and the ring value is 2 hours in
                // seconds.
                currentWorkTime = GeneralService.getInstance().getLogbookClient().getMaxTimeWithoutRest() - workTime;
                currentWorkProgressbar.setValue(workTime / TIME_DIVIDER);
            }

            hour = DateTimeUtility.getHourFormMilliseconds(currentWorkTime);

            // Values between zero and a minute print as minutes:seconds, for example 45 seconds as
            // 00:45. Values under an hour print as hours:minutes with hours 00. Anything else
            // prints as hours:minutes, with a leading minus once overdue; for example, 1 hour 15
            // minutes past the limit prints -01:15.
            if ((currentWorkTime) < Constants.Minute * 1 && (currentWorkTime) > 0) {
                simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                timeLabelTextView.setText(R.string.h_m_time_label);
                min = DateTimeUtility.getTotalMinuteFormMilliseconds(currentWorkTime);
                long sec = DateTimeUtility.getSecondFormMilliseconds(currentWorkTime);
                currentWorkProgressbar.setText(String.format(Locale.getDefault(), "%02d:%02d", min, sec));
            } else if ((currentWorkTime) < Constants.Minute * 60 && (currentWorkTime) > 0) {
                simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                timeLabelTextView.setText(R.string.h_m_time_label);
                min = DateTimeUtility.getMinuteFloorFormMilliseconds(Math.abs(currentWorkTime));
                currentWorkProgressbar.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, min));
            } else {
                min = DateTimeUtility.getMinuteFloorFormMilliseconds(Math.abs(currentWorkTime));
                timeLabelTextView.setText(R.string.h_m_time_label);
                currentWorkProgressbar.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, min));
                if(currentWorkTime < 0) {
                    hour = DateTimeUtility.getHourFormMilliseconds(Math.abs(currentWorkTime));
                    currentWorkProgressbar.setText(String.format(Locale.getDefault(), "-%02d:%02d", hour, min));
                }
            }

            // Gets the workday length and the signed rest figure computed above. While resting,
            // that figure is the elapsed rest, which the rest-due checks ignore.
            checkRulesOnUpdate(workTime, currentWorkTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every tick with the workday length and the rest-due figure, in milliseconds.
     * Re-notify countdowns drop only while their warning flag is set. Three rules are checked in
     * turn: workday overdue, rest due (skipped while resting), and cumulative period overdue.
     */
    public void checkRulesOnUpdate(long workTime, long currentWorkTime) {
        if (takeBreakNotify) {
            reNotifyRestTimer -= TIMER_REFRESH;
        }

        if(workOverdueNotify){
            reNotifyWorkOverdueTimer -= TIMER_REFRESH;
        }

        if (workTime > GeneralService.getInstance().getLogbookClient().getMaxWorkingDay()) {
            workFinishTimeTextView.setText(R.string.workday_overdue);
            // Blinks the outer ring by alternating red and transparent on even and odd whole
            // seconds of workTime. For example, 46800500 ms is second 46800, which is even, so the
            // ring is red.
            if ((workTime / Constants.Second) % 2 == 0) {
                totalWorkTimeProgressView.setFillCircleColor(ResourcesCompat.getColor(getResources(), R.color.red, null));
            } else {
                totalWorkTimeProgressView.setFillCircleColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
            }

            // Once the workday is overdue, both break flags are forced on. From then on, the
            // take-rest warning reappears only when its own countdown runs out, and the first
            // warning never shows.
            takeBreakNotify = true;
            firstWarningNotify = true;

            // The overdue warning shows the first time, then again each time its countdown goes
            // below zero, and the countdown is reloaded to the re-notification interval.
            if(!workOverdueNotify || (reNotifyWorkOverdueTimer < 0 && workOverdueNotify)) {
                showNotification(getString(R.string.workday_overdue));
                workOverdueNotify = true;
                reNotifyWorkOverdueTimer = RE_NOTIFICATION_TIMER;
            }
        }

        if (workStatus != RESTING) {
            if (currentWorkTime <= 0) {
                // Blinks the inner ring while overdue. Java's remainder keeps the sign of the
                // dividend, so -4 seconds gives 0 (red) and -3 seconds gives -1 (transparent), and
                // the ring still alternates.
                if ((currentWorkTime / Constants.Second) % 2 == 0) {
                    currentWorkProgressbar.setFillCircleColor(ResourcesCompat.getColor(getResources(), R.color.red, null));
                } else {
                    currentWorkProgressbar.setFillCircleColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
                }

                // The take-rest warning shows at once the first time the limit is reached. It
                // repeats when the countdown reaches zero or below, and the countdown is then
                // reloaded.
                if(!takeBreakNotify || (takeBreakNotify && reNotifyRestTimer <= 0)) {
                    showNotification(getString(R.string.take_rest_now));
                    takeBreakNotify = true;
                    firstWarningNotify = true;
                    reNotifyRestTimer = RE_NOTIFICATION_TIMER;
                }
            } else {
                // A single early warning once the time left drops below
                // Constants.FIRST_WARING_NOTIFICATION. The minute shown is the MINUTE field of a
                // Calendar set to the remaining milliseconds, plus one.
                if (currentWorkTime < Constants.FIRST_WARING_NOTIFICATION && !firstWarningNotify) {
                    firstWarningNotify = true;
                    Calendar remaining = Calendar.getInstance();
                    remaining.setTime(new Date(currentWorkTime));
                    showNotification(String.format(getString(R.string.take_rest_within_note), remaining.get(Calendar.MINUTE)+1));
                }
            }
        }
        // Warns once when the cumulative period is over the maximum working period, and turns the
        // period text red. Because totalWorkPeriod is only reloaded by refreshes, this rule reacts
        // to the value loaded at the last refresh.
        if (totalWorkPeriod > GeneralService.getInstance().getLogbookClient().getMaxWorkingPeriod() && !workPeriodOverdueNotify) {
            workPeriodOverdueNotify = true;
            showNotification(getString(R.string.rest_24_error));
            overallWorkPeriodTimeTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.red, null));
        }
    }

    /**
     * While the fragment is visible, the message is shown as an in-app dialog, one per message
     * text. Otherwise it becomes a system notification with id 1 that opens LogbookActivity.
     */
    public void showNotification(final String message){
        if(isVisible()) {
            // Only one dialog per message at a time
            if(dialogHashMap.get(message) == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
                builder.setMessage(message)
                        .setTitle(R.string.logbook)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialogHashMap.remove(message);
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                dialogHashMap.remove(message);
                            }
                        });
                AlertDialog alertDialog = builder.create();
                TIAlertDialogUtility.customSetup(alertDialog);
                dialogHashMap.put(message, alertDialog);
                alertDialog.show();
            }
        }else{
            NotificationUtility.showNotification(1,"Logbook", message, getActivity(), LogbookActivity.class);
        }
    }

    /**
     * Handles a confirmed entry dialog. It returns false, recording nothing, when the finish
     * odometer reading is below the open entry's start reading for the same registration, or when
     * the logbook cannot be reloaded. The chosen vehicle is applied before those checks. A
     * negative distance skips the odometer check.
     */
    @Override
    public boolean logbookEntryDialogConfirmation(int requestType, Date startDate, Device vehicle, Device trailer1, Device trailer2, double distance, String registrationNumber, String notes, PelnerelLocation pelnerelLocation) {
        mNotesMandatory = false;
        if(vehicle != null) {
            currentVehicle = vehicle;
            currentVehicleTextView.setText(DeviceHelper.getDeviceFullName(vehicle));
        }
        if(distance >= 0){
            if(currentLogBookEntry.realmGet$startDistanceReading() != null && distance < currentLogBookEntry.realmGet$startDistanceReading() && TextUtils.equals(registrationNumber, currentLogBookEntry.realmGet$registrationNumber())){
                Toast.makeText(getContext(), R.string.finish_dist_reading_larger_start_dist, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        currentTrailer1 = trailer1;
        currentTrailer2 = trailer2;

        // The cached logbook guid is checked against the client again. A null result is treated as
        // data still loading, and the entry is refused.
        String logbookGuid = currentLogBook.realmGet$guid();
        RMLogbook logbook = GeneralService.getInstance().getLogbookClient().getLogbookFromLogbookGuid(logbookGuid);
        if(logbook == null){
            Toast.makeText(getContext(), "Loading, please wait.", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Each request type records an entry of the matching type name and then restyles the
        // screen. Only driving entries carry the registration number.
        if(requestType == WORKING){
            GeneralService.getInstance().getLogbookClient().startLogbookEntry("Working", logbookGuid, currentVehicle, startDate, distance, null, pelnerelLocation, notes);
            startWork();
        }
        if(requestType == RESTING){
            GeneralService.getInstance().getLogbookClient().startLogbookEntry("Resting", logbookGuid, currentVehicle, startDate, distance, null, pelnerelLocation, notes);
            startRest();
        }
        if(requestType == DRIVING){
            GeneralService.getInstance().getLogbookClient().startLogbookEntry("Driving", logbookGuid, currentVehicle, startDate, distance, registrationNumber, pelnerelLocation, notes);
            startDrive();
        }
        return true;
    }

    /**
     * Handles the start and finish workday dialogs. Starting records the workday and saves the
     * licence but does not switch the layout here; finishing goes through stopWorkday. Any other
     * request type returns false.
     */
    @Override
    public boolean LogbookDialogConfirmation(int requestType, String licenseNumber, Date startDate, String notes, PelnerelLocation pelnerelLocation) {
        if (requestType == LogbookConfirmationDialogFragment.START_WORK) {
            GeneralService.getInstance().getLogbookClient().startWorkDay(licenseNumber, notes, startDate, pelnerelLocation);
            licenseTextView.setText(licenseNumber);
            PreferencesManager.SaveDrivingLicence(licenseNumber);
            FBEventLogClient.logCustom("logbook", "start_workday");
            return true;
        } else if (requestType == LogbookConfirmationDialogFragment.FINISH_WORK) {
            stopWorkday(startDate, pelnerelLocation, notes);
            return true;
        }
        return false;
    }

    /**
     * Clears both dialog references when a dialog detaches, so that the show methods can open a
     * new one. Without this, the null guards would block every later dialog.
     */
    @Override
    public void onFragmentDetach() {
        logbookEntryConfirmationDialogFragment = null;
        logbookConfirmationDialogFragment = null;
    }

    /**
     * Opens the entry dialog only when a location provider is on, because entries carry a
     * location; otherwise it opens the location settings prompt. The null guard stops a second
     * dialog while one is open. The vehicle guid passed in is empty when no vehicle is chosen.
     */
    public void showEntryDialogFragment(final String msg, String registrationNumber, String notes, boolean showVehicle, boolean showTrailer, boolean showDistance, boolean notesMandatory, final int requestType) {
        if (LocationUtility.checkLocationProvider()) {
            if (logbookEntryConfirmationDialogFragment == null) {
                String vehicleGuid = "";
                if (currentVehicle != null)
                    vehicleGuid = currentVehicle.getGuid();
                mNotesMandatory = notesMandatory;
                logbookEntryConfirmationDialogFragment = LogbookEntryConfirmationDialogFragment.newInstance(vehicleGuid, msg, registrationNumber, notes, showVehicle, showTrailer, showDistance, notesMandatory, requestType);
                logbookEntryConfirmationDialogFragment.setListener(LogbookDashboardFragment.this);
                logbookEntryConfirmationDialogFragment.show(getParentFragmentManager(), LogbookEntryConfirmationDialogFragment.TAG);
            }
        }else{
            LocationUtility.showLocationSettingDialog(getActivity());
        }
    }

    /**
     * Same guards as showEntryDialogFragment, for the start and finish workday dialog. This dialog
     * is also given the current logbook.
     */
    public void showLogbookDialogFragment(final String msg, String notes, boolean showVehicle, boolean notesMandatory, final int requestType){
        if (LocationUtility.checkLocationProvider()) {
            if (logbookConfirmationDialogFragment == null) {
                mNotesMandatory = notesMandatory;
                String vehicleGuid = "";
                if (currentVehicle != null)
                    vehicleGuid = currentVehicle.getGuid();
                logbookConfirmationDialogFragment = LogbookConfirmationDialogFragment.newInstance(vehicleGuid, msg, notes, showVehicle, notesMandatory, requestType);
                logbookConfirmationDialogFragment.setListener(LogbookDashboardFragment.this);
                logbookConfirmationDialogFragment.setLogBook(currentLogBook);
                logbookConfirmationDialogFragment.show(getParentFragmentManager(), LogbookConfirmationDialogFragment.TAG);
            }
        }else{
            LocationUtility.showLocationSettingDialog(getActivity());
        }
    }

    /**
     * Before a new workday starts, reloads the cache and checks the gap since the last logbook. An
     * unfinished logbook is first closed now at the last known user location. Either warning
     * offers Yes to go ahead with notes made mandatory. Any other case opens the dialog with notes
     * optional.
     */
    public void checkRulesOnStart(final String msg, String notes, boolean showVehicle, final int requestType){
        if(requestType == LogbookConfirmationDialogFragment.START_WORK && !startWorkday){
            updateData();
            if(currentLogBook != null){
                Date now = new Date();
                if(currentLogBook.realmGet$finishDateTime() == null){
                    PelnerelLocation pelnerelLocation = new PelnerelLocation();
                    pelnerelLocation.setLatitude(ApplicationController.getInstance().userLatitude);
                    pelnerelLocation.setLongitude(ApplicationController.getInstance().userLongitude);
                    pelnerelLocation.setAltitude(ApplicationController.getInstance().userAltitude);
                    GeneralService.getInstance().getLogbookClient().finishWorkDay(currentLogBook, new Date(), pelnerelLocation, notes);
                }

                // duration is the gap since the last workday finished. Below the minimum break
                // between workdays, the warning shows the time still missing; for example, a 10
                // hour minimum with 7 hours elapsed shows 03:00:00.
                long duration = now.getTime() - currentLogBook.realmGet$finishDateTime().getTime();
                if(duration < GeneralService.getInstance().getLogbookClient().getMinRestBreakBetweenWorkday()){
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustomBorder);
                    Date remainingRest = new Date(GeneralService.getInstance().getLogbookClient().getMinRestBreakBetweenWorkday() - duration);
                    builder.setMessage(String.format(getString(R.string.minimum_rest_between_workday), sdf.format(remainingRest)));
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showLogbookDialogFragment(msg, notes, showVehicle, true, requestType);
                        }
                    });
                    builder.setNegativeButton(R.string.no, null);
                    AlertDialog dialog = builder.create();
                    TIAlertDialogUtility.customSetup(dialog);
                    dialog.show();
                    return;
                }else{
                    // Despite its name, this holds milliseconds from getCumulativeWorkPeriodTime.
                    // When it exceeds the maximum working period, the remaining time is measured
                    // against the break between work periods rather than between workdays.
                    long minutes = GeneralService.getInstance().getLogbookClient().getCumulativeWorkPeriodTime(false);
                    if(minutes > GeneralService.getInstance().getLogbookClient().getMaxWorkingPeriod()){
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustomBorder);
                        Date remainingRest = new Date(GeneralService.getInstance().getLogbookClient().getMinRestBreakBetweenPeriod() - duration);
                        builder.setMessage(String.format(getString(R.string.minimum_rest_between_work_period), sdf.format(remainingRest)));
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showLogbookDialogFragment(msg, notes, showVehicle, true, requestType);
                            }
                        });
                        builder.setNegativeButton(R.string.no, null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        return;
                    }
                }
            }
        }
        showLogbookDialogFragment(msg, notes, showVehicle, false, requestType);
    }

    /**
     * Registered on start and unregistered on stop, so events are handled only while the fragment
     * is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.logbook_dashboard);
    }



    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Yes accepts the skipped days and goes on to start work. No opens the manual entry dialog
     * instead, and the workday is not started.
     */
    public void showManualEntryPopup(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustomBorder);
        builder.setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startWorking();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Add manual entry
                        new LogbookAddManualEntryDialogFragment().show(getParentFragmentManager(), LogbookAddManualEntryDialogFragment.TAG);
                    }
                }).show();
    }

    /**
     * Starts work through checkRulesOnStart, with the vehicle picker shown and no preset note.
     */
    public void startWorking(){
        Date now = new Date();
        now.setTime(now.getTime() + GeneralService.getInstance().getLogbookClient().getMaxWorkingDay());
        checkRulesOnStart(getString(R.string.start_work_message), "", true,LogbookConfirmationDialogFragment.START_WORK);
    }

    /**
     * Rebuilds the screen from fresh data. The closed-workday state is drawn first; the
     * open-workday state is applied on top only when the latest logbook is unfinished and has an
     * open entry. The entry type name picks the mode, and any name other than Resting or Driving
     * counts as working.
     */
    public void refreshLogBook(){
        setStopWorkingDayUI();
        licenseTextView.setText(PreferencesManager.DriverLicense());
        updateData();
        if(currentLogBook != null){
            //check work day status
            if (currentLogBook.realmGet$finishDateTime() == null && currentLogBookEntry != null) {
                setStartWorkingDayUI();
                startWorkday = true;
                if (currentLogBookEntry.getLogbookEntryTypeName().equalsIgnoreCase("Resting")) {
                    startRest();
                } else if (currentLogBookEntry.getLogbookEntryTypeName().equalsIgnoreCase("Driving")) {
                    startDrive();
                } else
                    startWork();
                startWorkDayTimer();
            }
        }else{
            // With no logbook and no vehicle yet, the vehicle saved in preferences is looked up in
            // the account's vehicle list, so the closed-day screen can still show it.
            if (currentVehicle == null && PreferencesManager.isValidVehicleGuid()) {
                String vehicleGuid = PreferencesManager.VehicleGuid();
                List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccount(false);
                for (int i = 0; i < deviceList.size(); i++) {
                    Device midDevice = deviceList.get(i);
                    if (midDevice.getGuid().equals(vehicleGuid)) {
                        currentVehicle = midDevice;
                        break;
                    }
                }
            }
            totalWorkTimeProgressView.setText(String.format("%02d:%02d", 0, 0));
            startWorkday = false;
            stopWorkTimer();

            setStopWorkingDayUI();
        }

        currentVehicleTextView.setText(DeviceHelper.getDeviceFullName(currentVehicle));
        // The overall period is read again here rather than taken from totalWorkPeriod. The text
        // is correct even when no timer runs, for example on a closed day.
        long minutes = GeneralService.getInstance().getLogbookClient().getCumulativeWorkPeriodTime(false);
        long hour = DateTimeUtility.getHourFormMilliseconds(minutes);
        long min = DateTimeUtility.getMinuteFloorFormMilliseconds(minutes);

        overallWorkPeriodTimeTextView.setText(String.format("%02d:%02d", hour, min));

    }

    /**
     * Delivered on the main thread, so the UI can be updated directly. List and start-workday
     * events both rebuild the screen through refreshLogBook.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event instanceof LogbookEnforceCopyEvent) {
            Toast.makeText(getContext(), "An email will send shortly", Toast.LENGTH_SHORT).show();
        }else if (event instanceof LogbookListEvent || event instanceof LogbookStartWorkDayEvent) {
            refreshLogBook();
        }
    }
}
