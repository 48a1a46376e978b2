/*
 * Opens CalendarActivity under Robolectric against the jobs test server and checks its week view:
 * a job synced from the server is among the month's events, clicking it starts JobActivity with
 * its guid and the month view lists it, while a long press on empty time creates a job starting
 * then and opens it. Server start and login come from JobsTest, so these tests share its seed
 * data. Week view events are matched to jobs by an id read from the guid as hexadecimal.
 */
package nz.co.pelnerel.android.ui.activity;

import static nz.co.pelnerel.android.ui.activity.JobsTest.addServerJob;
import static nz.co.pelnerel.android.ui.activity.JobsTest.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.ui.fragment.JobDetailFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Calendar: the account's jobs shown in the week view, opened from there, and a new job started
 * from empty calendar time.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @BeforeClass
    public static void startServer() {
        JobsTest.startServer();
    }

    @Before
    public void setUp() {
        JobsTest.logIn();
    }

    /**
     * setupActivity takes the activity to resumed; idling the main looper then runs posted work
     * before the week view is read.
     */
    private static WeekView openCalendar() {
        CalendarActivity activity = Robolectric.setupActivity(CalendarActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.weekView);
    }

    @Test
    public void aJobInTheWeekViewOpensItsJobScreenAndIsShownInTheMonthView() {
        // The guid is bare hex digits, so its event id can be checked as 0x1a2b3c.
        addServerJob("1a2b3c", "J-1000", "Pending", "Normal");
        sync();
        WeekView week = openCalendar();

        Calendar now = Calendar.getInstance();
        WeekViewEvent shown = null;
        // Calendar.MONTH counts from 0, so 1 is added before asking the listener for this month's
        // events.
        for (WeekViewEvent event : week.getMonthChangeListener().onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)) {
            // 0x1a2b3c is 1715004, the guid 1a2b3c read as hexadecimal. If no event matches, shown
            // stays null and the next line fails.
            if (event.getId() == 0x1a2b3c) {
                shown = event;
            }
        }
        assertEquals("J-1000", shown.getName());
        week.getEventClickListener().onEventClick(shown, new RectF());

        // The click only records the start of JobActivity; the recorded intent carries the job
        // guid.
        Intent next = shadowOf((android.app.Activity) week.getContext()).getNextStartedActivity();
        assertEquals(JobActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1a2b3c", next.getStringExtra(JobActivity.ARG_JOB_PARAM_GUID));

        Activity calendar = (Activity) week.getContext();
        // Switches to the month view through its menu item.
        shadowOf(calendar).clickMenuItem(R.id.action_month_view);
        CompactCalendarView month = calendar.findViewById(R.id.compactCalendar_view);
        // Among the day's events (the seed's jobs of the day too).
        assertTrue(month.getEvents(new Date()).stream().anyMatch(event -> event.getData() instanceof RMJob
                && "J-1000".equals(((RMJob) event.getData()).realmGet$reference())));
    }

    @Test
    public void pressingEmptyTimeOpensANewJobAtThatTime() {
        WeekView week = openCalendar();
        Calendar pressed = Calendar.getInstance();
        // Tomorrow at 10:30, with seconds and milliseconds kept from now; start is taken before
        // the press, and the new job's start date must equal it to the millisecond.
        pressed.add(Calendar.DAY_OF_MONTH, 1);
        pressed.set(Calendar.HOUR_OF_DAY, 10);
        pressed.set(Calendar.MINUTE, 30);
        Date start = pressed.getTime();
        week.getEmptyViewLongPressListener().onEmptyViewLongPress(pressed);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf((android.app.Activity) week.getContext()).getNextStartedActivity();
        assertEquals(JobActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is built into a real JobActivity to check that it opens on the job
        // detail fragment.
        JobActivity jobScreen = Robolectric.buildActivity(JobActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(jobScreen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof JobDetailFragment);
        RMJob job = JobsTest.jobs().getJobFromJobGuid(next.getStringExtra(JobActivity.ARG_JOB_PARAM_GUID));
        assertEquals(start, job.realmGet$startDate());
    }

    @Test
    public void aJobStartedFromEmptyTimeOpensAgainFromTheWeekView() {
        Calendar pressed = Calendar.getInstance();
        pressed.set(Calendar.HOUR_OF_DAY, 10);
        pressed.set(Calendar.MINUTE, 30);
        // Here the press is today at 10:30, so the new job is among this month's events.
        WeekView week = openCalendar();
        week.getEmptyViewLongPressListener().onEmptyViewLongPress(pressed);
        shadowOf(Looper.getMainLooper()).idle();
        String guid = shadowOf((Activity) week.getContext()).getNextStartedActivity().getStringExtra(JobActivity.ARG_JOB_PARAM_GUID);

        // The calendar is opened afresh so its events include the new job.
        week = openCalendar();
        WeekViewEvent shown = null;
        for (WeekViewEvent event : week.getMonthChangeListener().onMonthChange(pressed.get(Calendar.YEAR), pressed.get(Calendar.MONTH) + 1)) {
            // BigInteger throws on any character that is not a hex digit, so this needs a guid of
            // bare hex digits; intValue keeps the low 32 bits, giving 0x1a2b3c for guid 1a2b3c as
            // in the first test.
            if (event.getId() == new BigInteger(guid, 16).intValue()) {
                shown = event;
            }
        }
        week.getEventClickListener().onEventClick(shown, new RectF());

        Intent next = shadowOf((Activity) week.getContext()).getNextStartedActivity();
        assertEquals(JobActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(guid, next.getStringExtra(JobActivity.ARG_JOB_PARAM_GUID));
    }
}
