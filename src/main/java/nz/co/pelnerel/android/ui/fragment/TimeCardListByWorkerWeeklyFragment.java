/*
 * Shows one worker's timecards for the current week: a total for each day from Sunday to Saturday,
 * a weekly total, today's running total on a circular dial that ticks once a second, clock-in and
 * clock-out buttons that open a confirmation dialog, and the entries of a chosen day. All figures
 * are read through the timecard client of GeneralService. A server sync runs on start and on
 * swipe, and a sticky TimeCardEvent forces a recount. onStart registers on the event bus, and
 * onStop unregisters and halts the tick timer. In single-feature timecard mode the content stays
 * behind a four-digit PIN pad until a PIN login succeeds, and a one-second countdown then locks it
 * again.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import com.jaredrummler.android.device.DeviceName;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.TimeCardHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.NumberKeyboard;
import nz.co.pelnerel.android.Utilities.NumberKeyboardListener;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.LoginRequest.LoginPinRequest;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.LoginResponse;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.TimeCardEvent;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.adapter.TimeCardListByWorkerCurrentWeekAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is retained across configuration changes, so its worker, cached view, tick counter
 * and both timers live in fields that outlast one Activity. Several methods read mWorker.userGuid
 * and the view fields directly, so they expect a worker argument and a completed onCreateView.
 */
public class TimeCardListByWorkerWeeklyFragment extends Fragment {

    private static final String USER_PARAM = "userParam";
    /**
     * Period of the work timer in milliseconds, as passed to Timer.scheduleAtFixedRate; each tick
     * advances the dial counter by one.
     */
    private static final int TIMER_REFRESH = 1 * Constants.Second;
    FragmentManager mFragmentManager;
    private String TAG = "TimeCardListByWorkerWeeklyFragment";
    private ListView workLogListView;
    private TextView todayDateTextView;
    private TextView nameTextView;
    private TextView monTextView, tuesTextView, wedTextView, thurTextView, friTextView, satTextView, sunTextView;
    private Button startWorkButton, stopWorkButton;
    private TextView startedAtTextView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView workLogTextView;
    private TextView totalHoursTextView;
    private TextView timeLabelTextView;
    /**
     * Set to true when the inflated layout contains a mainFragment view; nothing here sets it back
     * to false.
     */
    private boolean isPortrait;
    /**
     * Timecard handed to the confirmation dialog. reloadData sets it to a fresh card for the
     * worker, or to the worker's open card when one is unfinished.
     */
    private OBTimeCard mCurrentTimeCard;
    /**
     * Cached root view. onCreateView inflates and wires it only while this is null, so later calls
     * return the same view with its listeners and text intact.
     */
    private View mView = null;
    private OBWorker mWorker;
    private TimeCardListByWorkerCurrentWeekAdapter mTimeCardListByWorkerCurrentWeekAdapter;
    private CircleProgressView totalWorkTimeProgressView;
    /**
     * Non-null only while the per-second refresh runs; startTimer creates it when it is null, and
     * stopWorkTime cancels and clears it.
     */
    public Timer workTimer;
    /**
     * Position of the dial within the current minute, matching its maximum of 60. Zero means the
     * next updateTime must recompute the totals and reseed this value.
     */
    private long counter;
    private LinearLayout mMainLinearLayout;
    private LinearLayout mPinLoginLinearLayout;
    /**
     * Remaining PIN session time. It is reset to Constants.Minute on login or on a tap of the main
     * layout, and lowered by Constants.Second on each countdown tick.
     */
    int timeoutPinAccessInMilliseconds = 0;
    /**
     * Created with the fragment. A successful PIN login replaces it with a fresh timer, and both
     * locking and onDestroy cancel it and set it to null.
     */
    Timer mTimeoutPinTimer = new Timer();

    /**
     * The worker travels as a Serializable argument so the fragment can be recreated from its
     * Bundle; onCreate reads it back under the same key.
     */
    public static TimeCardListByWorkerWeeklyFragment newInstance(OBWorker user) {
        TimeCardListByWorkerWeeklyFragment fragment = new TimeCardListByWorkerWeeklyFragment();
        Bundle args = new Bundle();
        args.putSerializable(USER_PARAM, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent manager is kept for showing the confirmation dialog from the button and login
        // callbacks.
        mFragmentManager = getParentFragmentManager();
        if (getArguments() != null) {
            mWorker = (OBWorker) getArguments().getSerializable(USER_PARAM);
        }
        // Keeps this instance, with mView and both timers, across configuration changes instead of
        // rebuilding it.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Logs a custom analytics event once per created instance.
        FBEventLogClient.logCustom("timcard", "detail_weekly");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This body runs once per instance. A retained fragment whose view is recreated gets the
        // cached mView back, with no new inflation and no new listeners.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_timecard_dashboard, null);
            totalWorkTimeProgressView = mView.findViewById(R.id.totalWorkProgressbar);

            nameTextView = mView.findViewById(R.id.nameTextView);
            monTextView = mView.findViewById(R.id.monTextView);
            tuesTextView = mView.findViewById(R.id.tuesTextView);
            wedTextView = mView.findViewById(R.id.wedTextView);
            thurTextView = mView.findViewById(R.id.thurTextView);
            friTextView = mView.findViewById(R.id.friTextView);
            satTextView = mView.findViewById(R.id.satTextView);
            sunTextView = mView.findViewById(R.id.sunTextView);
            startedAtTextView = mView.findViewById(R.id.startedAtTextView);
            startWorkButton = mView.findViewById(R.id.startWorkButton);
            stopWorkButton = mView.findViewById(R.id.stopWorkButton);
            workLogTextView = mView.findViewById(R.id.workLogTextView);

            totalHoursTextView = mView.findViewById(R.id.totalHourTextView);
            timeLabelTextView = mView.findViewById(R.id.timeLabelTextView);
            workLogListView = mView.findViewById(R.id.workListView);

            totalWorkTimeProgressView.setTextMode(TextMode.TEXT);
            totalWorkTimeProgressView.setValue(0);
            // The maximum of 60 matches the counter range in updateTime, so the ring fills over
            // one minute of ticks before it restarts.
            totalWorkTimeProgressView.setMaxValue(60);
            totalWorkTimeProgressView.setText("00:00");
            todayDateTextView = mView.findViewById(R.id.todayDateTextView);

            // In single-feature timecard mode the dashboard starts hidden behind the PIN pad.
            if (ApplicationController.getInstance().isSingleFeatureTimecard()) {
                initTimicardPinAccess();
            }

            sunTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offsets count from the Sunday of the current week, from 0 for Sunday to 6
                    // for Saturday, so each day label opens that day's entries.
                    Date sundayDate = getWeekDateFormCalendar(0);
                    updateSelectedDateHistory(sundayDate);
                }
            });
            monTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date mondayDate = getWeekDateFormCalendar(1);
                    updateSelectedDateHistory(mondayDate);
                }
            });
            tuesTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date tuesdayDate = getWeekDateFormCalendar(2);
                    updateSelectedDateHistory(tuesdayDate);
                }
            });
            wedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date wedDate = getWeekDateFormCalendar(3);
                    updateSelectedDateHistory(wedDate);
                }
            });
            thurTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date thurDate = getWeekDateFormCalendar(4);
                    updateSelectedDateHistory(thurDate);
                }
            });
            friTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date friDate = getWeekDateFormCalendar(5);
                    updateSelectedDateHistory(friDate);
                }
            });
            satTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date satDate = getWeekDateFormCalendar(6);
                    updateSelectedDateHistory(satDate);
                }
            });

            startWorkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Operation 1 is the clock-in request, and stopWorkButton sends 2 for
                    // clock-out; showWorkerTimecard picks the same codes from the button state.
                    showDialogFragment(true, true, true, 1);
                }
            });

            stopWorkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogFragment(true, true, true, 2);
                }
            });

            mSwipeRefreshLayout = mView.findViewById(R.id.swipeRefresh);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Only asks the client to sync; nothing in this listener redraws the totals or
                    // the list.
                    syncUserTimeCard();
                    // The spinner is hidden after a fixed 3000 ms whether or not the sync has
                    // finished. The no-connection alert appears only at that point, unless the
                    // screen was left by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
                                AlertDialogHelper.showCustomAlertDialog(getContext(), getString(R.string.error), getString(R.string.no_internet_connection));
                            }
                        }
                    }, 3000);
                }
            });

            // counter is still 0 on this first call, so today's and the week's totals are computed
            // at once instead of waiting for a tick.
            updateTime();
        }

        // Checked on every call, including when the cached view is returned.
        if (mView.findViewById(R.id.mainFragment) != null) {
            isPortrait = true;
        }

        return mView;
    }

    /**
     * Returns the Sunday of the current week in the display time zone at 00:00:01, moved forward
     * by updateDay days; the milliseconds keep the current clock value. For example, on a
     * Thursday, updateDay 2 goes back to that week's Sunday and then forward to its Tuesday, not
     * to the coming Tuesday.
     */
    private Date getWeekDateFormCalendar(int updateDay) {
        Calendar calendar = Calendar.getInstance(DateTimeUtility.getDisplayTimezone());
        calendar.setTime(new Date());
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 1);

        //first day is Sunday, add the click date from the first day of this week
        calendar.add(Calendar.DATE, updateDay);
        return calendar.getTime();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here, matched by the unregister in onStop, makes the bus replay the last
        // sticky event into onEvent straight away if one was posted.
        EventBus.getDefault().register(this);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_time_card_week);
        // Highlights today's label and lists today's entries, replacing any day the user tapped
        // earlier.
        updateSelectedDateHistory(new Date());

        ///sync time card with server
        counter = 0;
        // Zeroing counter just above makes the next updateTime recount the totals and reseed the
        // dial; this call only starts the sync.
        syncUserTimeCard();
    }

    public void showDialogFragment(boolean updateLocation, boolean showAlertDialog, boolean refreshFragment, int operation)

    {
        // The confirmation dialog opens only when the location provider check passes and
        // updateLocation is true. In every other case, including updateLocation false, the
        // location settings dialog is shown instead.
        if (LocationUtility.checkLocationProvider() && updateLocation) {
            // Create and show the dialog.
            TimeCardConfirmationDialogFragment.newInstance(updateLocation, showAlertDialog, refreshFragment, operation, mCurrentTimeCard, false).show(mFragmentManager, TimeCardConfirmationDialogFragment.TAG);
        } else {
            LocationUtility.showLocationSettingDialog(getActivity());
        }
    }

    /**
     * Does nothing without a worker guid. Otherwise it refreshes the button state and today's list
     * via reloadData, then fills the dial text, the seven day labels and the weekly total from a
     * single week query.
     */
    public void displayCurrentWeekTimeSheet() {
        Date date = new Date();
        if (mWorker != null && !TextUtils.isEmpty(mWorker.userGuid)) {
            reloadData(date);
            // One query covers the whole week; each day total below is picked from this same list
            // by date.
            List<OBTimeCard> timeCardList = GeneralService.getInstance().getTimeCardClient().getAllTimeSheetForCertainWeek(date, mWorker.userGuid, true);
            Date workingDay = date;

            long sameDayWorkingMilliseconds = TimeCardHelper.getRealWorkTimeInMilliseconds(workingDay, timeCardList);
            String hoursMin = TimeCardHelper.getDisplayTime(sameDayWorkingMilliseconds);
            totalWorkTimeProgressView.setText(hoursMin);

            // Rewinds to Sunday 00:00:01 of this week in the display time zone, then steps one day
            // at a time up to Saturday, so the seven totals line up with the seven labels.
            Calendar calendar = Calendar.getInstance(DateTimeUtility.getDisplayTimezone());
            calendar.setTime(date);
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 1);

            //first day is Sunday
            workingDay = calendar.getTime();
            long sundayMillis = TimeCardHelper.getRealWorkTimeInMilliseconds(workingDay, timeCardList);
            calendar.add(Calendar.DATE, 1);
            workingDay = calendar.getTime();
            long monMillis = TimeCardHelper.getRealWorkTimeInMilliseconds(workingDay, timeCardList);
            calendar.add(Calendar.DATE, 1);
            workingDay = calendar.getTime();
            long tueMillis = TimeCardHelper.getRealWorkTimeInMilliseconds(workingDay, timeCardList);
            calendar.add(Calendar.DATE, 1);
            workingDay = calendar.getTime();
            long wedMillis = TimeCardHelper.getRealWorkTimeInMilliseconds(workingDay, timeCardList);
            calendar.add(Calendar.DATE, 1);
            workingDay = calendar.getTime();
            long thurMillis = TimeCardHelper.getRealWorkTimeInMilliseconds(workingDay, timeCardList);
            calendar.add(Calendar.DATE, 1);
            workingDay = calendar.getTime();
            long friMillis = TimeCardHelper.getRealWorkTimeInMilliseconds(workingDay, timeCardList);
            calendar.add(Calendar.DATE, 1);
            workingDay = calendar.getTime();
            long satMillis = TimeCardHelper.getRealWorkTimeInMilliseconds(workingDay, timeCardList);

            // The weekly total is the plain sum of the seven day totals. For example, 8 h on
            // Monday and 7.5 h on Tuesday, with the other days empty, gives 15 h 30 min.
            long totalHoursMillis = sundayMillis + monMillis + tueMillis + wedMillis + thurMillis + friMillis + satMillis;

            // Each label has two lines: the localised day name, then that day's hours and minutes.
            sunTextView.setText(String.format(Locale.getDefault(), "%s\n%s", getString(R.string.sun), TimeCardHelper.getTimecardHourMinuteFormattedString(sundayMillis)));
            monTextView.setText(String.format(Locale.getDefault(), "%s\n%s", getString(R.string.mon), TimeCardHelper.getTimecardHourMinuteFormattedString(monMillis)));
            tuesTextView.setText(String.format(Locale.getDefault(), "%s\n%s", getString(R.string.tues), TimeCardHelper.getTimecardHourMinuteFormattedString(tueMillis)));
            wedTextView.setText(String.format(Locale.getDefault(), "%s\n%s", getString(R.string.wed), TimeCardHelper.getTimecardHourMinuteFormattedString(wedMillis)));
            thurTextView.setText(String.format(Locale.getDefault(), "%s\n%s", getString(R.string.thur), TimeCardHelper.getTimecardHourMinuteFormattedString(thurMillis)));
            friTextView.setText(String.format(Locale.getDefault(), "%s\n%s", getString(R.string.fri), TimeCardHelper.getTimecardHourMinuteFormattedString(friMillis)));
            satTextView.setText(String.format(Locale.getDefault(), "%s\n%s", getString(R.string.sat), TimeCardHelper.getTimecardHourMinuteFormattedString(satMillis)));
            totalHoursTextView.setText(String.format(Locale.getDefault(), "%s\n%s", getString(R.string.abv_total_hours), TimeCardHelper.getTimecardHourMinuteFormattedString(totalHoursMillis)));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.time_sheet_menu, menu);
        updateMenuItem(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The history item swaps the container to the history view and can be undone with Back.
        // Any other item, such as Up, pops the back stack. In both cases the item is consumed.
        if (item.getItemId() == R.id.menu_history) {
            Fragment fragment = TimeCardListByWorkerHistoryFragment.newInstance(mWorker);

            final FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.replace(R.id.fragmentContainer, fragment);
            ft.addToBackStack("History");
            ft.commit();
        } else {
            getParentFragmentManager().popBackStack();
        }
        return true;
    }

    public void startTimer() {
        // The null check keeps a second timer from starting when reloadData runs again on each
        // minute's recount.
        if (workTimer == null) {
            workTimer = new Timer();
            // The TimerTask runs on the timer's own thread, so the UI update is posted to the main
            // thread. With no initial delay, the first tick runs at once.
            workTimer.scheduleAtFixedRate(new TimerTask() {
                                              @Override
                                              public void run() {
                                                  // After detach there is no activity, so the tick is
                                                  // skipped while the timer itself keeps running.
                                                  if (getActivity() != null) {
                                                      getActivity().runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              updateTime();
                                                          }
                                                      });
                                                  }
                                              }
                                          }
                    , 0, TIMER_REFRESH);
        }
    }

    private void updateTime() {
        // Needs a non-null mWorker; with an empty guid, the dial and the totals are left
        // untouched.
        if (!TextUtils.isEmpty(mWorker.userGuid)) {

            //progress bar over 60 seconds, reset counter from 1
            if (counter == 0 || (counter > 59 && counter % 60 == 0)) //means the counter is 0 or reach a value can be divided by 60
            {
                // A full recount happens on the first call (counter 0) and on every multiple of 60
                // above 59. Trace: seeded at 58, the next ticks give 59 and 60, and the tick after
                // that sees 60, recounts and sets 1, so the ring shows 60 once and then restarts
                // at 1.
                List<OBTimeCard> timeCardList = GeneralService.getInstance().getTimeCardClient().getAllTimeSheetForCertainWeek(new Date(), mWorker.userGuid, true);
                Date workingDay = new Date();
                long sameDayWorkingMilliseconds = TimeCardHelper.getRealWorkTimeInMilliseconds(workingDay, timeCardList);
                Log.d(TAG, "sameDayWorkingMilliseconds:" + sameDayWorkingMilliseconds);
                String hoursMin = TimeCardHelper.getDisplayTime(sameDayWorkingMilliseconds);

                if (counter == 0) {
                    // The first pass seeds the counter from today's worked time through
                    // TimeCardHelper.getSubSecond; every later recount restarts it at 1.
                    counter = TimeCardHelper.getSubSecond(sameDayWorkingMilliseconds);
                } else {
                    counter = 1;
                }
                totalWorkTimeProgressView.setText(hoursMin);
                // This also re-runs reloadData, which starts or stops this timer and highlights
                // today again.
                displayCurrentWeekTimeSheet();
            } else {
                counter++;
            }
            // Runs on both branches, so the ring moves one step per tick and jumps to the seed
            // value after a recount.
            totalWorkTimeProgressView.setValue(counter);
        }
    }

    private void stopWorkTime() {
        if (workTimer != null) {
            // purge drops cancelled tasks and cancel ends the timer thread; clearing the field
            // then lets startTimer create a new timer later.
            workTimer.purge();
            workTimer.cancel();
            workTimer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Balances the register in onStart. Events posted while the screen is stopped are not
        // delivered here, though a sticky one is replayed on the next start.
        EventBus.getDefault().unregister(this);

        // The tick stays off while the screen is hidden; it restarts only when reloadData next
        // finds an open timecard.
        stopWorkTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The PIN countdown runs on while the screen is away, so the lock still re-engages when
        // the session runs out. After this the PIN timer stays null until a PIN login succeeds
        // again.
        if (mTimeoutPinTimer != null) {
            mTimeoutPinTimer.purge();
            mTimeoutPinTimer.cancel();
            mTimeoutPinTimer = null;
        }
    }

    public void reloadData(Date date) {
        // Without a worker, nothing on screen changes.
        if (mWorker == null) {
            return;
        }
        // Defaults to a blank card for this worker; the clock-in dialog receives it unless an open
        // card replaces it below.
        mCurrentTimeCard = new OBTimeCard();
        mCurrentTimeCard.userGuid = mWorker.userGuid;
        mCurrentTimeCard.userId = mWorker.userId;
        if (!TextUtils.isEmpty(mWorker.userName)) {
            nameTextView.setText(mWorker.userName);
        }
        // The latest card decides the button state: an open card means clocked in, while a
        // finished or missing card means clocked out.
        OBTimeCard unfinishedTimecard = GeneralService.getInstance().getTimeCardClient().getLatestTimecard(mWorker.userGuid);
        if (unfinishedTimecard != null) {
            // Fills in a missing guid from the stored card so that later queries can use it.
            if (mWorker.userGuid == null) {
                mWorker.userGuid = unfinishedTimecard.userGuid;
            }
            // clock in,
            if (unfinishedTimecard.finishDateTime == null) {
                // its unfinished, show timer
                mCurrentTimeCard = unfinishedTimecard;
                // Runs the per-second dial while a card is open; startTimer ignores the call if
                // the timer is already running.
                startTimer();
                startWorkButton.setEnabled(false);
                startWorkButton.setAlpha(0.5f);
                stopWorkButton.setEnabled(true);
                stopWorkButton.setAlpha(1.0f);

                // query clock in time
                Date selectedDate = new Date();
                OBTimeCard obTimeCard = GeneralService.getInstance().getTimeCardClient().getUnfinishedTimecardForCertainDay(selectedDate, mWorker);
                if (obTimeCard != null && obTimeCard.startDateTime != null) {
                    Date startedAtDate = obTimeCard.startDateTime;
                    // A start on an earlier day is shown as the start of today instead.
                    if (!DateTimeUtility.isSameDay(startedAtDate, selectedDate)) {
                        startedAtDate = DateTimeUtility.getStartOfCurrentDate();
                    }
                    String startedAtString = "Started at:" + "\n" + DateTimeUtility.getDisplayDateTimeHourFormat().format(startedAtDate);
                    startedAtTextView.setText(startedAtString);
                }
            } else {
                // last record is clock out, set clock in
                startWorkButton.setEnabled(true);
                startWorkButton.setAlpha(1.0f);
                stopWorkButton.setEnabled(false);
                stopWorkButton.setAlpha(0.5f);
                startedAtTextView.setText("");
                // When the last card is finished, the tick timer is stopped so the dial no longer
                // advances.
                stopWorkTime();
            }
        } else {
            // no record, set clock in
            startWorkButton.setEnabled(true);
            startWorkButton.setAlpha(1.0f);
            stopWorkButton.setEnabled(false);
            stopWorkButton.setAlpha(0.5f);
            startedAtTextView.setText("");
        }

        // The pattern gives the weekday abbreviation, a two-digit day, the month abbreviation and
        // a two-digit year, upper-cased below. It formats in the default time zone, while the week
        // math uses the display time zone.
        DateFormat fmt = new SimpleDateFormat("EEE dd MMM yy", Locale.getDefault());
        String todayDate = String.format("%s", fmt.format(new Date()));
        todayDateTextView.setText(todayDate.toUpperCase());

        // Highlights and lists the date passed in; the only caller here passes the current time.
        updateSelectedDateHistory(date);
    }

    private void updateSelectedDateHistory(Date selectedDate) {
        // The day of week is read in the display time zone, so the highlight matches the week math
        // behind the labels.
        Calendar calendar = Calendar.getInstance(DateTimeUtility.getDisplayTimezone());
        calendar.setTime(selectedDate);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        // All seven backgrounds are cleared first, and the switch covers all seven days, so
        // exactly one label ends up highlighted.
        sunTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        monTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        tuesTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        wedTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        thurTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        friTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
        satTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                sunTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.dark_green, null));
                break;
            case Calendar.MONDAY:
                monTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.dark_green, null));
                break;
            case Calendar.TUESDAY:
                tuesTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.dark_green, null));
                break;
            case Calendar.WEDNESDAY:
                wedTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.dark_green, null));
                break;
            case Calendar.THURSDAY:
                thurTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.dark_green, null));
                break;
            case Calendar.FRIDAY:
                friTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.dark_green, null));
                break;
            case Calendar.SATURDAY:
                satTextView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.dark_green, null));
                break;
        }

        final List<OBTimeCard> currentDateTimeCardList = GeneralService.getInstance().getTimeCardClient().getAllTimeSheetForDate(selectedDate, mWorker.userGuid);

        //update selected date
        mTimeCardListByWorkerCurrentWeekAdapter = new TimeCardListByWorkerCurrentWeekAdapter(getActivity(), currentDateTimeCardList, mWorker);
        // A new adapter on each call replaces the previous list as a whole.
        workLogListView.setAdapter(mTimeCardListByWorkerCurrentWeekAdapter);

        // The work log heading is hidden when the day has no entries.
        if (currentDateTimeCardList.size() == 0)
            workLogTextView.setVisibility(View.GONE);
        else
            workLogTextView.setVisibility(View.VISIBLE);

        workLogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes this list directly, since the adapter was built from it.
                if (currentDateTimeCardList.get(i) != null) {
                    //go to timecard detail screen, added to the back stack
                    goToViewTimeCard(currentDateTimeCardList.get(i), true);
                }
            }
        });
    }

    /**
     * With addToStack true, Back returns to this week view; with false, the detail view replaces
     * it with no back stack entry.
     */
    public void goToViewTimeCard(OBTimeCard obTimecard, boolean addToStack) {
        Fragment fragment = TimeCardHistoryDetailFragment.newInstance(obTimecard);
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentContainer, fragment);
        if (addToStack) {
            ft.addToBackStack(TAG);
        }
        ft.commit();
    }

    private void syncUserTimeCard() {
        // Skipped when there is no worker or no guid. The third argument is null, and nothing in
        // this method redraws the screen.
        if (mWorker != null && !TextUtils.isEmpty(mWorker.userGuid)) {
            GeneralService.getInstance().getTimeCardClient().syncTimecardWithServer(TITimecardTypeEnum.TIMECARD_TYPE_USER, mWorker.userGuid, null);
        }
    }

    /**
     * Main-thread delivery lets this touch views directly, and sticky delivery hands a newly
     * registered screen the last event. Only a TimeCardEvent acts; any other BaseEvent is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event instanceof TimeCardEvent) {
            // Zeroing counter forces updateTime to recount the totals now rather than at the next
            // minute boundary.
            counter = 0;
            updateTime();
        }
    }

    private void showWorkerTimecard(String userGuid) {
        // Guids match case-insensitively. On a match, the action follows the buttons: clock in (1)
        // while start is enabled, otherwise clock out (2).
        if (userGuid.equalsIgnoreCase(mWorker.userGuid)) {
            //show timecard detail page
            if (startWorkButton.isEnabled()) {
                showDialogFragment(true, true, true, 1);
            } else {
                showDialogFragment(true, true, true, 2);
            }
        } else {
            Toast.makeText(ApplicationController.getInstance(), "This Tag does not belong to current timecard user, please select Timecard for other from setting", Toast.LENGTH_SHORT).show();

            //go to setting to change assignment
            if (getActivity() != null) {
                // The switch to the settings feature needs a BaseActivity host; in any other host
                // only the toast appears.
                if (getActivity() instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    baseActivity.goToActivityFromMenu(TIFeatureEnum.SETTING.getId(), true);
                }
            }
        }
    }

    private void initTimicardPinAccess() {
        // A tap on the main layout gives the PIN session a full Constants.Minute again, so ongoing
        // use keeps the screen unlocked.
        mMainLinearLayout = mView.findViewById(R.id.mainLinearLayout);
        mMainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeoutPinAccessInMilliseconds = Constants.Minute;
                Log.d(TAG, "timeoutPinAccessInMilliseconds:" + timeoutPinAccessInMilliseconds);
            }
        });
        mPinLoginLinearLayout = mView.findViewById(R.id.pinLoginLinearLayout);
        // The screen starts locked: the content is hidden and the PIN pad is shown.
        mMainLinearLayout.setVisibility(View.GONE);
        mPinLoginLinearLayout.setVisibility(View.VISIBLE);

        final EditText pinEditText = mView.findViewById(R.id.pinCodeEditText);
        final ProgressBar progressBar = mView.findViewById(R.id.progressBar);

        NumberKeyboard numberKeyboard = mView.findViewById(R.id.numberKeyboard);
        // The left key is hidden, so its toast handler below runs only if something shows the key
        // again.
        numberKeyboard.hideLeftAuxButton();

        numberKeyboard.setListener(new NumberKeyboardListener() {
            @Override
            public void onNumberClicked(int number) {
                // Caps the entry at four digits.
                if (pinEditText.getText().length() < 4) {
                    pinEditText.setText(pinEditText.getText().toString() + number);
                }
                // Four digits submit the PIN. A further digit press while four digits are shown
                // submits the same PIN again, since nothing is appended.
                if (pinEditText.getText().toString().length() == 4) {
                    // Without a network the PIN is kept and nothing is sent; the next digit press
                    // tries again.
                    if (!NetworkUtility.isNetworkAvailable()) {
                        Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    progressBar.setVisibility(View.VISIBLE);

                    String pinNumber = pinEditText.getText().toString();
                    String workerId = mWorker.userGuid;

                    String deviceName = "";
                    // A failed name lookup leaves an empty name, so the platform string then
                    // starts with a space, followed by "Android" and the SDK level.
                    try {
                        deviceName = DeviceName.getDeviceName();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    String platform = deviceName + " " + "Android" + " " + Build.VERSION.SDK_INT;
                    String deviceId = DeviceHelper.getUid();

                    LoginPinRequest loginPinRequest = new LoginPinRequest();
                    loginPinRequest.setUserGuid(workerId);
                    loginPinRequest.setPin(pinNumber.trim());
                    loginPinRequest.setPlatform(platform);
                    loginPinRequest.setVersion("3.2.122(1012)");
                    loginPinRequest.setUDID(deviceId);

                    // The request runs on a new thread and its callbacks run on the main thread,
                    // so they can change views directly.
                    GeneralService.getInstance().getPelnerelRestService().loginPin(loginPinRequest)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver<LoginResponse>() {
                                @Override
                                public void onStart() {
                                    Log.d(TAG, "Login API onStart");
                                }

                                @Override
                                public void onNext(LoginResponse response) {
                                    // Success is the string "true" in any letter case; any other
                                    // value is treated as a rejected PIN.
                                    if (response.getSuccess().equalsIgnoreCase("true")) {
                                        //offer to clock in when there is no open timecard
                                        OBTimeCard lastTimeCard = GeneralService.getInstance().getTimeCardClient().getLatestTimecard(mWorker.userGuid);
                                        if (lastTimeCard != null) {
                                            if (lastTimeCard.finishDateTime != null) {
                                                //new record start timecard
                                                AlertDialogHelper.showTimecardConfirmDialog(getContext(), mFragmentManager, true, true, true, 1, lastTimeCard);
                                            }
                                        } else {
                                            OBTimeCard newTimecard = new OBTimeCard();
                                            newTimecard.userGuid = mWorker.userGuid;
                                            newTimecard.userId = mWorker.userId;
                                            AlertDialogHelper.showTimecardConfirmDialog(getContext(), mFragmentManager, true, true, true, 1, newTimecard);
                                        }

                                        // Unlocks the dashboard by swapping the two layouts.
                                        mMainLinearLayout.setVisibility(View.VISIBLE);
                                        mPinLoginLinearLayout.setVisibility(View.GONE);

                                        timeoutPinAccessInMilliseconds = Constants.Minute;

                                        // Any earlier countdown is cancelled first, so only one
                                        // timer lowers the shared timeout.
                                        if (mTimeoutPinTimer != null) {
                                            mTimeoutPinTimer.purge();
                                            mTimeoutPinTimer.cancel();
                                            mTimeoutPinTimer = null;
                                        }

                                        mTimeoutPinTimer = new Timer();
                                        // Ticks every Constants.Second, starting at once, and each
                                        // tick takes one second off the timeout; the lock comes on
                                        // the first tick that goes below zero. If Constants.Minute
                                        // is 60 seconds, the 61st tick, about a minute after the
                                        // last reset, locks the screen.
                                        mTimeoutPinTimer.schedule(new TimerTask() {
                                                                      @Override
                                                                      public void run() {
                                                                          timeoutPinAccessInMilliseconds = timeoutPinAccessInMilliseconds - Constants.Second;
                                                                          Log.d(TAG, "timeoutPinAccessInMilliseconds:" + timeoutPinAccessInMilliseconds);
                                                                          if (timeoutPinAccessInMilliseconds < 0) {
                                                                              // Without a context the task is not cancelled, and
                                                                              // it checks again on the next tick.
                                                                              if (getContext() != null) {
                                                                                  // Runs no more, so the lock below is posted once.
                                                                                  cancel();
                                                                                  // The view changes are posted to the UI thread
                                                                                  // because this code runs on the timer thread; the
                                                                                  // PIN is cleared so the next login starts empty.
                                                                                  Utils.getActivity(getContext()).runOnUiThread(new Runnable() {
                                                                                      public void run() {
                                                                                          pinEditText.setText("");
                                                                                          mMainLinearLayout.setVisibility(View.GONE);
                                                                                          mPinLoginLinearLayout.setVisibility(View.VISIBLE);
                                                                                          mTimeoutPinTimer.purge();
                                                                                          mTimeoutPinTimer.cancel();
                                                                                          mTimeoutPinTimer = null;
                                                                                      }
                                                                                  });
                                                                              }
                                                                          }
                                                                      }
                                                                  }
                                                , 0, Constants.Second);

                                    } else {
                                        // For a rejected PIN, the field is cleared and the
                                        // server's reason is shown.
                                        String reason = response.getReason();
                                        pinEditText.setText("");
                                        Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    Log.d(TAG, "Login API onError");
                                    // Any error also sets the internet flag to false and lets
                                    // GeneralService check it for a token problem; the entered PIN
                                    // stays in the field.
                                    NetworkUtility.isInternetAvailable = false;
                                    GeneralService.getInstance().checkTokenError(e);
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onComplete() {
                                    Log.d(TAG, "Login API onComplete");
                                    // On success the spinner is hidden here, after onNext has
                                    // already run.
                                    progressBar.setVisibility(View.GONE);
                                }
                            });

                }
            }

            @Override
            public void onLeftAuxButtonClicked() {
                Toast.makeText(getContext(), "Please contact your Manager or Supervisor", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRightAuxButtonClicked() {
                // Backspace drops the last digit; one or zero digits leave an empty field.
                String pinCode = pinEditText.getText().toString();
                if (pinCode.length() > 1) {
                    String newNumberString = pinEditText.getText().toString().substring(0, pinEditText.getText().length() - 1);
                    pinEditText.setText(newNumberString);
                } else {
                    pinEditText.setText("");
                }
            }

        });
    }

    private void updateMenuItem(Menu menu) {
        // Single-feature mode hides the history item, and the rest of the menu resource stays
        // visible.
        MenuItem menuItem = menu.findItem(R.id.menu_history);
        if (ApplicationController.getInstance().isSingleFeatureTimecard()) {
            menuItem.setVisible(false);
        }
    }
}
