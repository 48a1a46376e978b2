/*
 * Shows one day of a user's logbook as a list and a graph, with previous and next buttons that
 * step through every day from one day before the earliest logbook start in the work period up to
 * today. resetUser builds the list of days and adds a made-up "Start Workday" and "Finish Workday"
 * entry for each logbook. loadLogbookForDay fetches the entries for a day, drops short
 * "Unspecified" idle entries, adds the made-up entries that fall on that day, sorts them, and
 * passes the result to both the graph and the list adapter. dateListForWorkPeriod, mPosition and
 * visibleLogBookEntries are shared by the buttons, the item click handler and the EventBus
 * handler. That handler is registered only between onStart and onStop.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.LogBookGraph;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.realmModels.RMLogbook;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.LogbookEvent;
import nz.co.pelnerel.android.eventBus.LogbookHistoryByUserEvent;
import nz.co.pelnerel.android.eventBus.LogbookListEvent;
import nz.co.pelnerel.android.eventBus.LogbookStartWorkDayEvent;
import nz.co.pelnerel.android.ui.adapter.LogBookEntryListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment with the list of logbook entries.
 */
public class LogbookHistoryFragment extends Fragment implements ListView.OnItemClickListener {

    /**
     * Bundle key that newInstance writes the user guid under and onCreate reads it back from.
     */
    private static final String ARG_USER_GUID_KEY = "ARG_USER_GUID_KEY";
    /**
     * "Unspecified" entries that finished sooner than this after they started are hidden in
     * loadLogbookForDay.
     */
    private static long IDLE_SHOW_THRESHOLD = Constants.Minute * 2;

    public static final String TAG = "LogbookHistoryFragment";
    private ListView mLogBookEntryListView;
    private TextView mTitleTextView;
    private TextView mNoRecordFoundTextView;
    /**
     * Index into dateListForWorkPeriod of the day being shown. resetUser sets it to the last
     * index, which is today, and the buttons move it by one.
     */
    private int mPosition;
    private String mUserGuid;
    private LogBookGraph mLogBookGraph;
    private TextView nameTextView;
    private Date startPeriodDate, endPeriodDate;
    /**
     * The same list object the current adapter displays, so onItemClick can map a tapped position
     * back to its entry.
     */
    private List<RMLogbookEntry> visibleLogBookEntries;
    /**
     * One Date per day, oldest first and ending today. Each value keeps the time of day of
     * startPeriodDate rather than midnight.
     */
    private List<Date> dateListForWorkPeriod;
    /**
     * Zero-length entries made in resetUser, placed just before each logbook start and just after
     * each logbook finish. They are merged into a day's list but never stored.
     */
    private List<RMLogbookEntry> startWorkAndFinishWorkEntryList;

    public static LogbookHistoryFragment newInstance(String userGuid) {
        LogbookHistoryFragment fragment = new LogbookHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_GUID_KEY, userGuid);
        fragment.setArguments(args);
        return fragment;
    }

    public LogbookHistoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without arguments mUserGuid stays null, and resetUser then takes the displayed name from
        // the stored preferences.
        if (getArguments() != null) {
            mUserGuid = getArguments().getString(ARG_USER_GUID_KEY);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_logbook_work_period_histroy, container, false);


        if (ApplicationController.getInstance().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
            setHasOptionsMenu(true);

        mLogBookEntryListView = (ListView) v.findViewById(R.id.logBookEntryListView);
        final Button nextButton = (Button) v.findViewById(R.id.nextButton);
        final Button preButton = (Button) v.findViewById(R.id.preButton);
        mTitleTextView = (TextView) v.findViewById(R.id.titleTextView);
        mNoRecordFoundTextView = (TextView) v.findViewById(R.id.noRecordFoundTextView);
        mLogBookGraph = (LogBookGraph) v.findViewById(R.id.logbookGraphView);
        nameTextView = (TextView) v.findViewById(R.id.nameItemTextView);

        // Must come after the findViewById calls, because resetUser writes to nameTextView, the
        // title, the list and the graph. It also fills dateListForWorkPeriod, which the button
        // checks below read.
        resetUser(mUserGuid);

        // The view opens on the last day, so there is nothing later to move to.
        nextButton.setEnabled(false);
        nextButton.setBackgroundColor(ResourcesCompat.getColor(getResources(),R.color.dark_gray, null));
        nextButton.setTextColor(ResourcesCompat.getColor(getResources(),R.color.lightGray,null));

        // With at most one day there is no earlier day to go back to.
        if (dateListForWorkPeriod == null || dateListForWorkPeriod.size() <= 1) {
            preButton.setEnabled(false);
            preButton.setBackgroundColor(ResourcesCompat.getColor(getResources(),R.color.dark_gray, null));
            preButton.setTextColor(ResourcesCompat.getColor(getResources(),R.color.lightGray,null));
        }

        mLogBookEntryListView.setOnItemClickListener(this);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The -1 check covers an empty day list, where size()-1 would also be -1. Example
                // with 3 days: mPosition goes from 1 to 2 and loads that day, next becomes
                // disabled, and previous is re-enabled.
                if (mPosition != -1 && mPosition < dateListForWorkPeriod.size() - 1) {
                    mPosition++;
                    loadLogbookForDay(dateListForWorkPeriod.get(mPosition));
                }
                if (mPosition == dateListForWorkPeriod.size() - 1) {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundColor(ResourcesCompat.getColor(getResources(),R.color.dark_gray, null));
                    nextButton.setTextColor(ResourcesCompat.getColor(getResources(),R.color.lightGray,null));
                }
                if (dateListForWorkPeriod.size() > 1) {
                    preButton.setEnabled(true);
                    preButton.setBackgroundColor(ResourcesCompat.getColor(getResources(),R.color.LightBlue, null));
                    preButton.setTextColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
                }
            }
        });

        preButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the next button. When it reaches index 0, previous is disabled; next is
                // enabled again whenever there are at least two days.
                if (mPosition > 0) {
                    mPosition--;
                    loadLogbookForDay(dateListForWorkPeriod.get(mPosition));
                }
                if (mPosition == 0) {
                    preButton.setEnabled(false);
                    preButton.setBackgroundColor(ResourcesCompat.getColor(getResources(),R.color.dark_gray, null));
                    preButton.setTextColor(ResourcesCompat.getColor(getResources(),R.color.lightGray,null));
                }
                if (dateListForWorkPeriod.size() > 1) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundColor(ResourcesCompat.getColor(getResources(),R.color.LightBlue, null));
                    nextButton.setTextColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
                }
            }
        });

        return v;
    }

    /**
     * Rebuilds the day list and the synthetic start/finish entries for the given user. The server
     * request is not awaited here, so the logbooks read below may not yet reflect its reply. A
     * LogbookHistoryByUserEvent rebuilds the list from the reply without asking again.
     */
    public void resetUser(String userGuid) {
        resetUser(userGuid, true);
    }

    /**
     * requestHistory is false when this is called from the history reply event. That stops the
     * reply from triggering another request for the same history.
     */
    private void resetUser(String userGuid, boolean requestHistory) {
        this.mUserGuid = userGuid;

        // Request the user's logbook history from the server
        if (requestHistory)
            GeneralService.getInstance().getLogbookClient().requestGetLogbookHistoryByUser(mUserGuid);

        // Show the user's name
        PreferencesManager.Settings settings = PreferencesManager.Load(getContext());
        String name = "Name:" + settings.firstName + " " + settings.lastName;

        // The user is looked up only for a non-empty guid. If the user is not found, the name from
        // preferences stays.
        if (!TextUtils.isEmpty(mUserGuid)) {
            OBUser user = GeneralService.getInstance().getUsersClient().getUser(mUserGuid);

            if (user != null) {
                name = "Name:" + user.firstName + " " + user.lastName;
            }
        }
        nameTextView.setText(name);

        // Prepare a list of logbookEntries
        visibleLogBookEntries = new ArrayList<>();
        // Prepare to collect all the dates of the period of work
        dateListForWorkPeriod = new ArrayList<>();

        startWorkAndFinishWorkEntryList = new ArrayList<>();

        // Starting at now means the loop can only move this date earlier. With no logbooks it
        // stays at now, and the day list then covers yesterday and today.
        startPeriodDate = new Date();
        // endPeriodDate is the current time

        endPeriodDate = new Date();

        // Get all the logbooks in workPeriod
        List<RMLogbook> inWorkPeriodLogbooks = GeneralService.getInstance().getLogbookClient().getAllLogbookInWorkPeriod(mUserGuid);

        // Get the earliest starting period.
        for (RMLogbook book : inWorkPeriodLogbooks) {
            if (book.realmGet$startDateTime() != null) {
                if (book.realmGet$startDateTime().before(startPeriodDate)) {
                    startPeriodDate = book.realmGet$startDateTime();
                }
            }
            if (book.realmGet$startDateTime() != null) {
                RMLogbookEntry entry = new RMLogbookEntry();

                // Just minus 1000 milli-seconds, 1 second
                Date startNewDate = new Date(book.realmGet$startDateTime().getTime() - 1000);

                entry.realmSet$startDateTime(startNewDate);
                entry.realmSet$finishDateTime(startNewDate);
                entry.realmSet$logbookGuid(book.realmGet$guid());
                entry.setLogbookEntryTypeName("Start Workday");
                // Only the start entry carries the logbook's notes.
                entry.realmSet$notes(book.realmGet$notes());
                startWorkAndFinishWorkEntryList.add(entry);
            }

            if (book.realmGet$finishDateTime() != null) {
                Date finishNewDate = new Date(book.realmGet$finishDateTime().getTime() + 1000);
                RMLogbookEntry entryFinishWorkDay = new RMLogbookEntry();
                entryFinishWorkDay.realmSet$startDateTime(finishNewDate);
                entryFinishWorkDay.realmSet$finishDateTime(finishNewDate);
                entryFinishWorkDay.realmSet$logbookGuid(book.realmGet$guid());
                entryFinishWorkDay.setLogbookEntryTypeName("Finish Workday");

                startWorkAndFinishWorkEntryList.add(entryFinishWorkDay);
            }
        }

        startPeriodDate = new Date(startPeriodDate.getTime() - Constants.DAY); // Minus one day for some lenience

        // Whole days are truncated, then one is added for the partial day. Example: if now is
        // 08:00 and startPeriodDate is 10:00 three calendar days back, that is 70 hours, giving
        // 2+1=3 loop passes.
        int daysBetweenTwoDates = (int) TimeUnit.DAYS.convert(endPeriodDate.getTime() - startPeriodDate.getTime(), TimeUnit.MILLISECONDS) + 1;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startPeriodDate);

        dateListForWorkPeriod.add(calendar.getTime());

        for (int i = 0; i < daysBetweenTwoDates; i++) {
            calendar.add(Calendar.DATE, 1);
            // Continuing that example, the third pass lands at 10:00 today, which is after now. It
            // is kept because it is the same day as endPeriodDate, while any later day would be
            // skipped.
            if(!calendar.getTime().after(endPeriodDate) || DateTimeUtility.isSameDay(calendar.getTime(), endPeriodDate)){
                // Don't show anything "unknown" in the future.
                dateListForWorkPeriod.add(calendar.getTime());
            }
        }

        // The last day is today, so the buttons start from the end.
        mPosition = dateListForWorkPeriod.size() - 1;

        // Always load the same day
        loadLogbookForDay(new Date());
    }

    private void loadLogbookForDay(Date date) {
        SimpleDateFormat dt = new SimpleDateFormat("EEE dd MMM yyyy");
        mTitleTextView.setText(dt.format(date).toUpperCase());
        // The code below removes from and adds to this list, so the client must return a list that
        // can be changed.
        List<RMLogbookEntry> rawLogbookEntryList = GeneralService.getInstance().getLogbookClient().getAllLogBookEntryForADay(date, mUserGuid);

        List<RMLogbookEntry> toDeleteIdle = new ArrayList<>();

        // With no stored entries for the day, the list is cleared and the graph is given null.
        // This happens even if a made-up start or finish entry falls on that day.
        if (rawLogbookEntryList.size() > 0) {

            // The day runs from this day's 00:00:00 up to the next day's, and the strict
            // after/before tests below use those two bounds.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Calendar midnight = (Calendar) calendar.clone();
            midnight.add(Calendar.DATE, 1);

            mNoRecordFoundTextView.setVisibility(View.GONE);

            // First remove the idles that are shorter than the threshold.
            for (RMLogbookEntry entry : rawLogbookEntryList) {
                // Only "Unspecified" entries can be dropped. An open one, with no finish time, is
                // kept. For example, a 90-second idle is removed when below the threshold, and a
                // 3-minute one stays.
                if (!entry.getLogbookEntryTypeName().equalsIgnoreCase("Unspecified")) {
                    continue;
                }
                if (entry.realmGet$finishDateTime() != null) {
                    if (entry.realmGet$finishDateTime().getTime() - entry.realmGet$startDateTime().getTime() >= IDLE_SHOW_THRESHOLD) {
                        // Just let this one happen
                    } else {
                        toDeleteIdle.add(entry);
                    }
                }
            }

            // Removal is collected first, because removing inside the for-each loop would throw
            // ConcurrentModificationException.
            rawLogbookEntryList.removeAll(toDeleteIdle);

            // Then adds all the "start work" and "finish work" into the mix.
            for (RMLogbookEntry entry : startWorkAndFinishWorkEntryList) {
                // The start time is checked for start entries and the finish time for finish
                // entries. Both hold the same instant, so an entry is added only if it lies
                // strictly inside the day.
                if (entry.getLogbookEntryTypeName().equalsIgnoreCase("Start Workday")) {
                    // Start work
                    if (entry.realmGet$startDateTime().after(calendar.getTime()) &&
                            entry.realmGet$startDateTime().before(midnight.getTime())) {
                        rawLogbookEntryList.add(entry);
                    }
                } else {
                    // Finish work
                    if (entry.realmGet$finishDateTime().after(calendar.getTime()) &&
                            entry.realmGet$finishDateTime().before(midnight.getTime())) {
                        rawLogbookEntryList.add(entry);
                    }
                }
            }

            // Finish Workday entries are ordered by their finish time, measured against the other
            // entry's finish time, or against now if that entry is still running. For two ordinary
            // entries where one started on an earlier day, the carried-over entry is placed by
            // when it ended, compared with the other entry's start.
            Collections.sort(rawLogbookEntryList, new Comparator<RMLogbookEntry>() {
                @Override
                public int compare(RMLogbookEntry x, RMLogbookEntry y) {
                    // The end/finish time always greater than start time and small than next started time
                    if (x.getLogbookEntryTypeName().equalsIgnoreCase("Finish Workday")
                            && y.getLogbookEntryTypeName().equalsIgnoreCase("Finish Workday")) {
                        return (x.realmGet$finishDateTime().compareTo(y.realmGet$finishDateTime()));
                    } else if (x.getLogbookEntryTypeName().equalsIgnoreCase("Finish Workday")) {
                        // An entry without a finish time is still running, so compare against now
                        if (y.realmGet$finishDateTime() == null) {
                            return (x.realmGet$finishDateTime().compareTo(new Date()));
                        } else {
                            return (x.realmGet$finishDateTime().compareTo(y.realmGet$finishDateTime()));
                        }
                    } else if (y.getLogbookEntryTypeName().equalsIgnoreCase("Finish Workday")) {
                        // Swapping the arguments and negating the result means the case where only
                        // y is Finish Workday is handled by the branch above.
                        return -compare(y, x);
                    } else if (x.getLogbookEntryTypeName().equalsIgnoreCase("Start Workday")) {
                        return (x.realmGet$startDateTime().compareTo(y.realmGet$startDateTime()));
                    } else if (DateTimeUtility.isSameDay(x.realmGet$startDateTime(), date) || DateTimeUtility.isSameDay(y.realmGet$startDateTime(), date)) {
                        if (!DateTimeUtility.isSameDay(x.realmGet$startDateTime(), date)) {
                            return ((x.realmGet$finishDateTime() != null ? x.realmGet$finishDateTime() : new Date()).compareTo(y.realmGet$startDateTime()));
                        } else if (!DateTimeUtility.isSameDay(y.realmGet$startDateTime(), date)) {
                            if (y.realmGet$finishDateTime() == null) {
                                return (x.realmGet$finishDateTime().compareTo(new Date()));
                            } else {
                                return (x.realmGet$startDateTime().compareTo(y.realmGet$finishDateTime()));
                            }
                        } else {
                            return (x.realmGet$startDateTime().compareTo(y.realmGet$startDateTime()));
                        }
                    } else {
                        // The other cases (both not same day)
                        return (x.realmGet$startDateTime().compareTo(y.realmGet$startDateTime()));
                    }
                }
            });

            // The graph, the adapter and visibleLogBookEntries all share one sorted list, so a
            // tapped position matches the entry drawn.
            mLogBookGraph.setLogBookEntriesWithDate(date, rawLogbookEntryList);
            visibleLogBookEntries = rawLogbookEntryList;
            LogBookEntryListAdapter adapter = new LogBookEntryListAdapter(getActivity(), rawLogbookEntryList);
            mLogBookEntryListView.setAdapter(adapter);
        } else {
            LogBookEntryListAdapter adapter = new LogBookEntryListAdapter(getActivity(), new ArrayList<RMLogbookEntry>());
            mLogBookEntryListView.setAdapter(adapter);
            mNoRecordFoundTextView.setVisibility(View.VISIBLE);

            mLogBookGraph.setLogBookEntriesWithDate(date, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the logbook is syncing, taps only show a toast and open nothing.
        if (GeneralService.getInstance().getLogbookClient().isSyncingLogbook()) {
            Toast.makeText(getContext(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
        } else if (visibleLogBookEntries.get(position).getLogbookEntryTypeName().equalsIgnoreCase("Start Workday") ||
                visibleLogBookEntries.get(position).getLogbookEntryTypeName().equalsIgnoreCase("Finish Workday")) {
            // Start/finish work entries are not editable here.
        } else {
            // The stored entry is looked up again by guid before the editor opens. If it is gone,
            // the current day is reloaded instead.
            String logbookEntryGuid = visibleLogBookEntries.get(position).realmGet$guid();

            // First confirm that it does exist.
            RMLogbookEntry logbookEntry = GeneralService.getInstance().getLogbookClient().getLogbookEntryFromLogbookEntryGuid(logbookEntryGuid);
            if (logbookEntry != null) {
                LogBookEntryFragment.newInstance(logbookEntryGuid).show(getParentFragmentManager(), LogBookEntryFragment.TAG);

            } else {
                // Otherwise, reload the existing page, no point to break up the user's flow.
                loadLogbookForDay(dateListForWorkPeriod.get(mPosition));
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.logbook_history);

        // Registering here and unregistering in onStop limits event handling to the time the
        // fragment is started. MAIN thread mode lets the handler update the views directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // The day already shown is reloaded if mPosition is a valid index; otherwise today is
        // loaded.
        if (event instanceof LogbookEvent || event instanceof LogbookListEvent || event instanceof LogbookStartWorkDayEvent) {
            if (dateListForWorkPeriod != null && dateListForWorkPeriod.size() > 0 && mPosition >= 0) {
                loadLogbookForDay(dateListForWorkPeriod.get(mPosition));
            } else {
                loadLogbookForDay(new Date());
            }
        } else if (event instanceof LogbookHistoryByUserEvent) {
            // The history reply rebuilds the days from local data without requesting it again.
            // Nothing is rebuilt when there is no user guid.
            if (!TextUtils.isEmpty(mUserGuid)) {
                resetUser(mUserGuid, false);
            }
        }
    }
}
