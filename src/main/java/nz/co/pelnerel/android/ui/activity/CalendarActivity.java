/*
 * Shows the user's jobs, dockets, logbook entries and the current vehicle's due dates on a
 * calendar that switches between a one-day, three-day and month layout. The week view asks
 * onMonthChange for each month it draws, and that listener builds events from job, logbook and
 * docket lists loaded once in onStart. The month layout is filled by onMonthScroll, which reloads
 * jobs and dockets on every scroll. Colour and id carry each event's source: blue events are jobs
 * whose id comes from the hex-parsed guid, dockets are green and keyed by docket id, and logbook
 * and due-date events use -1 so taps ignore them. A long press on empty time creates a pending
 * delivery job at that time and opens it.
 */
package nz.co.pelnerel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import io.realm.RealmList;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.Enum.TIJobTypeEnum;
import nz.co.pelnerel.android.R;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.LogbookHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;
import nz.co.pelnerel.android.docketV1.activity.DocketDetailActivity;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.adapter.EventListAdapter;

public class CalendarActivity extends BaseActivity {

    /**
     * Formats the month title as the full month name and a four-digit year in the device locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private CompactCalendarView compactCalendarView;
    private View monthCalendarLayout;
    private TextView monthCalendarTitle;

    private RecyclerView eventListView;
    /**
     * Day and multi-day timeline, the layout visible at launch.
     */
    private WeekView mWeekView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Calendar");

        compactCalendarView = findViewById(R.id.compactCalendar_view);
        monthCalendarLayout = findViewById(R.id.monthCalendarLayout);
        monthCalendarTitle = findViewById(R.id.calendarTitle);
        eventListView = findViewById(R.id.eventListView);

        mWeekView = findViewById(R.id.weekView);
        mWeekView.setNumberOfVisibleDays(1);

        // Set listeners.
        mWeekView.setOnEventClickListener(new WeekView.EventClickListener() {
            @Override
            public void onEventClick(WeekViewEvent event, RectF eventRect) {

                // Job with blue color
                if (event.getId() != -1) {
                    // Jobs are drawn blue in onMonthChange and dockets green, so the colour
                    // decides which list is searched.
                    if (ResourcesCompat.getColor(getResources(), R.color.blue, null) == event.getColor()) {
                        // Finds the job whose guid gives this id under the hex parse in onMonthChange.
                        RMJob job = null;
                        // The same call and arguments that onStart used to build the week events,
                        // so the guid search runs over the same jobs.
                        for (RMJob jobItem : GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "", false)) {
                            try {
                                // intValue keeps only the low 32 bits of the hex value, e.g. guid
                                // "1f" gives 31; a guid that is not valid hex throws and is
                                // skipped, and the first job whose guid gives the tapped id is
                                // opened.
                                if (new BigInteger(jobItem.realmGet$guid(), 16).intValue() == event.getId()) {
                                    job = jobItem;
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // If no guid matches, the tap does nothing.
                        if (job != null) {
                            Intent intent = new Intent(CalendarActivity.this, JobActivity.class);
                            intent.putExtra(JobActivity.ARG_JOB_PARAM_GUID, job.realmGet$guid());
                            startActivity(intent);
                        }
                    } else {
                        // Dockets are read again from the client at tap time rather than from the
                        // list captured in onStart, and each docket in every group whose id equals
                        // the event id opens its detail screen by guid.
                        List<DocketGroup> docketGroups = GeneralService.getInstance().getDocketsClient().getDocketsGroup("", DocketClient.GROUP_BY_JOB);
                        for (DocketGroup docketGroup : docketGroups) {
                            for (int i = 0; i < docketGroup.docketList.size(); i++) {
                                Docket docket = docketGroup.docketList.get(i);
                                if (docket.id == event.getId()){
                                    Intent intent = new Intent(CalendarActivity.this, DocketDetailActivity.class);
                                    intent.putExtra("docketGuid", docket.guid);
                                    startActivity(intent);
                                }
                            }
                        }
                    }

                }
            }

        });

        // Scrolls the timeline so it starts at hour 8.
        mWeekView.goToHour(8);

        mWeekView.setEmptyViewLongPressListener(new WeekView.EmptyViewLongPressListener() {
            @Override
            public void onEmptyViewLongPress(Calendar time) {
                // Only users allowed to add jobs get a new job; for anyone else the long press
                // does nothing.
                if (TIFeatureUtility.canAddForFeature(TIFeatureEnum.JOB.getId())) {

                    // The new job is saved with empty task, product, photo and user lists rather
                    // than none.
                    RMJob job = new RMJob();
                    job.realmSet$tasks(new RealmList<>());
                    job.realmSet$products(new RealmList<>());
                    job.realmSet$photos(new RealmList<>());
                    job.realmSet$users(new RealmList<>());
                    job.realmSet$accountGuid(PreferencesManager.AccountGuid());
                    // The guid is the current time written in the server date format, so it
                    // depends on the moment of the press.
                    job.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
                    job.realmSet$status(TIJobStatusEnum.JOB_STATUS_PENDING.getName());
                    job.realmSet$priority("Normal");
                    job.realmSet$type(TIJobTypeEnum.JOB_TYPE_DELIVERY.getName());
                    // The job starts at the pressed time, and its finish equals its start with a
                    // duration of zero, so it has no length.
                    job.realmSet$startDate(time.getTime());
                    time.set(Calendar.MINUTE, 0);
                    job.realmSet$finishDate(DateTimeUtility.addMinutes(job.realmGet$startDate(), 0));
                    job.realmSet$duration(0);
                    job.realmSet$userGuid(PreferencesManager.UserGuid());
                    // The job is stored through the job client before its screen is started with
                    // only the guid.
                    GeneralService.getInstance().getJobClient().saveJob(job, false, null);

                    Intent intent = new Intent(CalendarActivity.this, JobActivity.class);
                    intent.putExtra(JobActivity.ARG_JOB_PARAM_GUID, job.realmGet$guid());
                    startActivity(intent);

                }


            }
        });

        // Drives the month layout, whose events hold the RMJob or Docket itself as their data
        // object.
        CompactCalendarView.CompactCalendarViewListener monthListener = new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Lists the events already added for the tapped day, jobs and dockets together.
                EventListAdapter eventListAdapter = new EventListAdapter(compactCalendarView.getEvents(dateClicked), CalendarActivity.this);
                eventListView.setAdapter(eventListAdapter);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Clears the previous month's events first, so each scroll shows only the new
                // month.
                compactCalendarView.removeAllEvents();
                monthCalendarTitle.setText(simpleDateFormat.format(firstDayOfNewMonth));

                List<DocketGroup> docketGroups = GeneralService.getInstance().getDocketsClient().getDocketsGroup("", DocketClient.GROUP_BY_JOB);
                // No dockets come as null (as the week view checks), not as an empty list.
                if (docketGroups == null) docketGroups = new ArrayList<>();

                List<RMJob> jobDetailList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "", false);


                // With no job list the method returns before any event is added, so dockets are
                // not shown either and that month stays empty.
                if (jobDetailList == null)
                    return;

                List<Event> events = new ArrayList<Event>();

                // A job with no start date throws in setTime and is skipped by the catch.
                for (RMJob jobItem : jobDetailList) {
                    try {
                        Date startDate = jobItem.realmGet$startDate();
                        Date finishDate = jobItem.realmGet$finishDate();
                        Calendar startCal = Calendar.getInstance();
                        startCal.setTime(startDate);
                        Calendar finishCal = Calendar.getInstance();
                        finishCal.setTime(finishDate);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(firstDayOfNewMonth);

                        // Month and year are both compared, e.g. a job starting in March of one
                        // year is not shown in March of the next.
                        if (startCal.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && startCal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                            events.add(new Event(ResourcesCompat.getColor(getResources(), R.color.blue, null), startDate.getTime(), jobItem));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                // Dockets are placed by their pickup time, parsed with the server date format.
                for (DocketGroup subDocket : docketGroups) {
                    for (Docket docket : subDocket.docketList) {
                        Calendar pickupCalendar = Calendar.getInstance();
                        // If this parse fails, the calendar keeps the current time; the second
                        // parse below then fails again, so such a docket is never added.
                        try {
                            pickupCalendar.setTime(DateTimeUtility.getServerDataFormat().parse(docket.pickupDateTime));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                        Calendar pickupCalPlus2 = Calendar.getInstance();
                        pickupCalPlus2.setTime(pickupCalendar.getTime());
                        pickupCalPlus2.add(Calendar.HOUR, 2);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(firstDayOfNewMonth);

                        if (pickupCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && pickupCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                            try {
                                events.add(new Event(ResourcesCompat.getColor(getResources(), R.color.green, null), DateTimeUtility.getServerDataFormat().parse(docket.pickupDateTime).getTime(), docket));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
                // The month's events are added in one call after both loops.
                compactCalendarView.addEvents(events);
            }
        };
        compactCalendarView.setListener(monthListener);

        // Sets the title and the events for the month shown at launch. The month view starts
        // hidden, so the one-day week view shows first.
        monthListener.onMonthScroll(new Date());
        monthCalendarLayout.setVisibility(View.GONE);

        // Passes the calendar feature to the base activity's tab bar setup.
        initTabbar(TIFeatureEnum.CALENDAR);
    }

    /**
     * The three lists below are loaded once per start and captured by the month-change listener,
     * so the week view reads jobs, logbook entries and dockets as they were at the last onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getSupportActionBar().setTitle(R.string.title_activity_calendar);

        final List<RMJob> jobDetailList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "", false);

        final List<RMLogbookEntry> logBookEntries = GeneralService.getInstance().getLogbookClient().getAllWorkLogEntry();

        final List<DocketGroup> docketList = GeneralService.getInstance().getDocketsClient().getDocketsGroup("", DocketClient.GROUP_BY_JOB);

        // The comparisons below treat newMonth as Calendar's zero-based month, where January is 0;
        // the week view counts months from 1.
        mWeekView.setMonthChangeListener(new MonthLoader.MonthChangeListener() {
            @Override
            public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
                // E.g. the week view passes 3 for March, which becomes 2, the value of
                // Calendar.MARCH.
                newMonth = newMonth - 1;
                // Populate the week view with some events.
                List<WeekViewEvent> events = new ArrayList<>();

                // Each job in the requested month becomes a blue block from start to finish, with
                // the name as title and the address as location.
                for (RMJob jobItem : jobDetailList) {
                    try {
                        Date startDate = jobItem.realmGet$startDate();
                        Date finishDate = jobItem.realmGet$finishDate();
                        Calendar startCal = Calendar.getInstance();
                        startCal.setTime(startDate);
                        Calendar finishCal = Calendar.getInstance();
                        finishCal.setTime(finishDate);

                        if (startCal.get(Calendar.MONTH) == newMonth && startCal.get(Calendar.YEAR) == newYear) {
                            // The guid read as hex gives the event id, which the click listener
                            // reverses by parsing every job's guid the same way; a guid that is
                            // not hex throws and that job is left out.
                            BigInteger myInteger = new BigInteger(jobItem.realmGet$guid(), 16);
                            int jobNo = myInteger.intValue();
                            WeekViewEvent newEvent = new WeekViewEvent(jobNo, jobItem.realmGet$name(), jobItem.realmGet$address(), startCal, finishCal);
                            newEvent.setColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));

                            events.add(newEvent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Logbook entries get id -1, so they cannot be clicked, and take their colour from
                // the entry type.
                for (RMLogbookEntry logBookItem : logBookEntries) {
                    Calendar startCal = Calendar.getInstance();
                    startCal.setTime(logBookItem.realmGet$startDateTime());
                    Calendar finishCal = Calendar.getInstance();
                    // An entry with no finish time is drawn up to the current time.
                    if (logBookItem.realmGet$finishDateTime() != null) {
                        finishCal.setTime(logBookItem.realmGet$finishDateTime());
                    } else {
                        finishCal.setTime(new Date());

                    }
                    if (startCal.get(Calendar.MONTH) == newMonth && startCal.get(Calendar.YEAR) == newYear) {
                        WeekViewEvent newEvent = new WeekViewEvent(-1, logBookItem.getLogbookEntryTypeName(), logBookItem.realmGet$notes(), startCal, finishCal);
                        newEvent.setColor(LogbookHelper.getLogBookEntryColor(logBookItem.getLogbookEntryTypeName()));

                        events.add(newEvent);
                    }
                }

                try {

                    if (docketList != null) {
                        for (DocketGroup subDocket : docketList) {
                            for (Docket docket : subDocket.docketList) {

                                // Only dockets with items and a pickup time are shown.
                                if (docket.docketItemList == null || TextUtils.isEmpty(docket.pickupDateTime)) {
                                    continue;
                                }

                                // Each docket is parsed in its own try, so a bad pickup time skips
                                // only that docket; anything caught by the outer try is reported
                                // to the error service, ends the docket loops early, and keeps the
                                // events built so far.
                                try {
                                    Calendar pickupItemCal = Calendar.getInstance();
                                    pickupItemCal.setTime(DateTimeUtility.getServerDataFormat().parse(docket.pickupDateTime));

                                    Calendar pickupItemPlus2 = Calendar.getInstance();
                                    pickupItemPlus2.setTime(pickupItemCal.getTime());
                                    // Dockets have no end time here, so each is drawn as a
                                    // two-hour block from pickup, e.g. 09:00 to 11:00.
                                    pickupItemPlus2.add(Calendar.HOUR, 2);
                                    if (pickupItemCal.get(Calendar.MONTH) == newMonth && pickupItemCal.get(Calendar.YEAR) == newYear) {
                                        WeekViewEvent newEvent;
                                        // A docket whose status matches the pending string,
                                        // ignoring case, shows its pickup address, and any other
                                        // status shows its delivery address.
                                        if(getString(R.string.pending).equalsIgnoreCase(docket.status)) {
                                            newEvent = new WeekViewEvent(docket.id, docket.reference, docket.pickupAddress, pickupItemCal, pickupItemPlus2);
                                        } else {
                                            newEvent = new WeekViewEvent(docket.id, docket.reference, docket.deliveryAddress, pickupItemCal, pickupItemPlus2);
                                        }

                                        newEvent.setColor(ResourcesCompat.getColor(getResources(), R.color.green, null));
                                        events.add(newEvent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    ErrorCatchUtility.sendErrorEventMessage(e, "WeekView.setMonthChangeListener");
                }
                // The device list is read on every month change, unlike the lists above; only the
                // device whose guid matches the stored vehicle guid adds events, and the loop
                // stops at that match.
                String vehicleGuid = PreferencesManager.VehicleGuid();
                List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();
                for (Device device : deviceList) {
                    if (device.getGuid().equalsIgnoreCase(vehicleGuid)) {
                        // Each due date is parsed with the display date format, not the server
                        // format, and becomes a grey two-hour block with id -1.
                        if (device.getCofDue() != null) {
                            final Calendar cofDueCalendar = Calendar.getInstance();
                            try {
                                cofDueCalendar.setTime(DateTimeUtility.getDisplayDateFormat().parse(device.getCofDue()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            Calendar cofDuePlusCal = Calendar.getInstance();
                            cofDuePlusCal.setTime(cofDueCalendar.getTime());
                            cofDuePlusCal.add(Calendar.HOUR, 2);

                            WeekViewEvent newEvent = new WeekViewEvent(-1, getString(R.string.cof_due), "", cofDueCalendar, cofDuePlusCal);
                            newEvent.setColor(Color.GRAY);

                            // The event is built before the month check but only added when the
                            // due date falls in the requested month and year.
                            if (cofDueCalendar.get(Calendar.MONTH) == newMonth && cofDueCalendar.get(Calendar.YEAR) == newYear) {
                                events.add(newEvent);
                            }
                        }
                        // Same grey two-hour block as above, for getRegDue.
                        if (device.getRegDue() != null) {
                            final Calendar regDueCalendar = Calendar.getInstance();
                            try {
                                regDueCalendar.setTime(DateTimeUtility.getDisplayDateFormat().parse(device.getRegDue()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            Calendar regDuePlusCal = Calendar.getInstance();
                            regDuePlusCal.setTime(regDueCalendar.getTime());
                            regDuePlusCal.add(Calendar.HOUR, 2);

                            WeekViewEvent newEvent = new WeekViewEvent(-1, getString(R.string.reg_due), "", regDueCalendar, regDuePlusCal);
                            newEvent.setColor(Color.GRAY);

                            if (regDueCalendar.get(Calendar.MONTH) == newMonth && regDueCalendar.get(Calendar.YEAR) == newYear) {
                                events.add(newEvent);
                            }
                        }
                        // Same grey two-hour block as above, for getWofDue.
                        if (device.getWofDue() != null) {
                            final Calendar wofDueCalendar = Calendar.getInstance();
                            try {
                                wofDueCalendar.setTime(DateTimeUtility.getDisplayDateFormat().parse(device.getWofDue()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            Calendar wofDuePlusCal = Calendar.getInstance();
                            wofDuePlusCal.setTime(wofDueCalendar.getTime());
                            wofDuePlusCal.add(Calendar.HOUR, 2);

                            WeekViewEvent newEvent = new WeekViewEvent(-1, getString(R.string.wof_due), "", wofDueCalendar, wofDuePlusCal);
                            newEvent.setColor(Color.GRAY);

                            if (wofDueCalendar.get(Calendar.MONTH) == newMonth && wofDueCalendar.get(Calendar.YEAR) == newYear) {
                                events.add(newEvent);
                            }
                        }
                        break;
                    }
                }

                // Returns jobs, logbook entries, dockets and due dates in that order; the week
                // view places them by their times.
                return events;
            }
        });

    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_calendar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        return true;
    }

    /**
     * The superclass result is ignored, and each branch checks the item id on its own.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        if (item.getItemId() == R.id.action_today) {
            mWeekView.goToToday();
        }

        if (item.getItemId() == R.id.action_day_view) {
            mWeekView.setNumberOfVisibleDays(1);

            // Lets change some dimensions to best fit the view.
            mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

            // Switching back from the month layout hides it and shows the timeline again.
            monthCalendarLayout.setVisibility(View.GONE);
            mWeekView.setVisibility(View.VISIBLE);
        }

        if (item.getItemId() == R.id.action_three_day_view) {
            mWeekView.setNumberOfVisibleDays(3);

            // Lets change some dimensions to best fit the view.
            mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

            monthCalendarLayout.setVisibility(View.GONE);
            mWeekView.setVisibility(View.VISIBLE);
        }

        if (item.getItemId() == R.id.action_month_view) {
            // The month layout and the timeline are never shown together: each view item shows one
            // and hides the other.
            monthCalendarLayout.setVisibility(View.VISIBLE);
            mWeekView.setVisibility(View.GONE);
        }

        // Returns false even after handling one of the items.
        return false;
    }


}
