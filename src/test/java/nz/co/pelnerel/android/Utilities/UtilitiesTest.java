/*
 * Drives the shared UI helpers inside a Robolectric activity and checks the date, docket and
 * position helpers directly. The search dialog tests show the dialog, lay its list out by hand so
 * rows exist, then type or click and read back the visible titles and the listener calls. The
 * signature test draws a stroke with synthetic touch events and decodes the saved file. Most UI
 * steps need the main looper idled before there are views to inspect.
 */
package nz.co.pelnerel.android.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.Helper.TextViewHelper;
import nz.co.pelnerel.android.Utilities.Helper.TimeCardHelper;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchMultiSelectListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.ui.fragment.SignatureDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The shared rules the jobs rest on: the search dialog's filtering and picking, the signature
 * pad's capture through the sign-off dialog, the decimal-digit filters of number fields, the
 * time card day totals and the BLE position conversions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest {

    private AppCompatActivity startActivity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set after setup, so views built later from this activity use the app theme.
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    private static SDUser user(String title) {
        return new SDUser(title);
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out, so this forces a 480
     * by 2000 pass, tall enough for every row here, before reading each row's title.
     */
    private static List<String> shownTitles(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            titles.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.titleTextView)).getText().toString());
        }
        return titles;
    }

    @Test
    public void searchDialogFiltersByTitleAndHandsOnThePick() {
        AppCompatActivity activity = startActivity();
        final List<String> picked = new ArrayList<>();
        ArrayList<SDUser> users = new ArrayList<>(Arrays.asList(user("Ann Smith"), user("Bob Jones"), user("Annie Hall")));
        SimpleSearchDialogCompat<SDUser> dialog = new SimpleSearchDialogCompat<>(activity, "USER SEARCH", false, "",
                null, users, false, new SearchResultListener<SDUser>() {
            @Override
            public void onSelected(BaseSearchDialogCompat dialog, SDUser item, int position) {
                picked.add(item.getTitle());
            }
        });
        dialog.show();
        // Idling the main looper runs whatever the show queued, so the list exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Ann Smith", "Bob Jones", "Annie Hall"), shownTitles(dialog.getRecyclerView()));

        // The upper-case query must match mixed-case titles, so matching ignores case.
        dialog.getSearchBox().setText("ANN");
        List<String> expected = Arrays.asList("Ann Smith", "Annie Hall");
        // The filtered list can arrive later, so this polls up to 50 times, 100 ms apart, for
        // about 5 seconds, idling the looper each time.
        for (int wait = 0; wait < 50 && !expected.equals(shownTitles(dialog.getRecyclerView())); wait++) {
            SystemClock.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, shownTitles(dialog.getRecyclerView()));

        // After filtering, position 1 is Annie Hall, which proves the listener gets the item from
        // the filtered list and not from the original list, where index 1 was Bob Jones.
        dialog.getRecyclerView().getChildAt(1).performClick();
        assertEquals(Collections.singletonList("Annie Hall"), picked);
    }

    @Test
    public void searchDialogMultiSelectTogglesFromTheGivenSelection() {
        AppCompatActivity activity = startActivity();
        final List<String> changes = new ArrayList<>();
        SDUser chosen = user("Ann Smith");
        // This item starts selected, so its first click must turn it off, not on.
        chosen.setSelected(true);
        SimpleSearchDialogCompat<SDUser> dialog = new SimpleSearchDialogCompat<>(activity, "USER SEARCH", true, "",
                null, new ArrayList<>(Arrays.asList(chosen, user("Bob Jones"))), true, null);
        dialog.setSearchMultiSelectListener(new SearchMultiSelectListener<SDUser>() {
            @Override
            public void onSelected(BaseSearchDialogCompat dialog, SDUser item, int position, boolean selected) {
                changes.add(item.getTitle() + "=" + selected);
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // This call is made only for its layout pass, so the rows exist to be clicked.
        shownTitles(dialog.getRecyclerView());

        dialog.getRecyclerView().getChildAt(0).performClick();
        dialog.getRecyclerView().getChildAt(1).performClick();
        // Each click reports the new state: the pre-selected row flips to false and the other row
        // to true.
        assertEquals(Arrays.asList("Ann Smith=false", "Bob Jones=true"), changes);
    }

    /**
     * Sends one touch event at view coordinates, then recycles it because MotionEvent.obtain takes
     * events from a pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void signatureDialogSavesTheDrawnStrokeAndRefusesAnEmptyPad() {
        AppCompatActivity activity = startActivity();
        final List<String> savedPaths = new ArrayList<>();
        SignatureDialogFragment signatureDialogFragment = SignatureDialogFragment.newInstance();
        signatureDialogFragment.setOnSignatureDone(new SignatureDialogFragment.OnSignatureDone() {
            @Override
            public void onSignatureDone(String filePath) {
                savedPaths.add(filePath);
            }
        });
        signatureDialogFragment.show(activity.getSupportFragmentManager(), "SignatureDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        View view = signatureDialogFragment.requireView();
        SignaturePad pad = view.findViewById(R.id.signature_pad);
        // The pad is measured at 400 by 200 by hand, and the saved image is expected to have
        // exactly those dimensions.
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 200);

        // Pressing Done on an untouched pad must not call the listener.
        view.findViewById(R.id.doneButton).performClick();
        assertTrue(savedPaths.isEmpty());

        // One horizontal stroke on y 100: a down at x 50, thirty moves from 60 to 350 in steps of
        // 10, and an up at 350.
        touch(pad, MotionEvent.ACTION_DOWN, 50, 100);
        for (int x = 60; x <= 350; x += 10) {
            touch(pad, MotionEvent.ACTION_MOVE, x, 100);
        }
        touch(pad, MotionEvent.ACTION_UP, 350, 100);
        view.findViewById(R.id.doneButton).performClick();

        assertEquals(1, savedPaths.size());
        // The path handed to the listener must point to a file that decodes as an image.
        Bitmap saved = BitmapFactory.decodeFile(savedPaths.get(0));
        assertNotNull(saved);
        assertEquals(400, saved.getWidth());
        assertEquals(200, saved.getHeight());

        // Once cleared, the pad counts as empty again, so Done adds no second path.
        pad.clear();
        view.findViewById(R.id.doneButton).performClick();
        assertEquals(1, savedPaths.size());
    }

    /**
     * Appends one character at a time so the input filter judges each keystroke as typed, not the
     * whole string at once.
     */
    private static String type(EditText editText, String text) {
        for (char c : text.toCharArray()) {
            editText.append(String.valueOf(c));
        }
        return editText.getText().toString();
    }

    @Test
    public void decimalDigitFiltersStopExtraDecimals() {
        AppCompatActivity activity = startActivity();
        EditText temperature = new EditText(activity);
        // Only one decimal place is allowed: the second 5 is refused, which leaves -3.5, and the
        // leading minus is accepted.
        temperature.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        assertEquals("-3.5", type(temperature, "-3.55"));

        EditText checklistNumber = new EditText(activity);
        // Three digits are allowed before the point and two after, so the fourth whole digit and
        // the third decimal are refused and 1234.456 becomes 123.45.
        checklistNumber.setFilters(new InputFilter[]{new TextViewHelper.DecimalDigitsInputFilter(3, 2)});
        assertEquals("123.45", type(checklistNumber, "1234.456"));
    }

    /**
     * An open card gets only a start time and no finish, whatever hours says.
     */
    private static OBTimeCard timeCard(Calendar start, int hours, boolean open) {
        OBTimeCard timeCard = new OBTimeCard();
        timeCard.startDateTime = start.getTime();
        if (!open) {
            Calendar finish = (Calendar) start.clone();
            finish.add(Calendar.HOUR_OF_DAY, hours);
            timeCard.finishDateTime = finish.getTime();
        }
        return timeCard;
    }

    @Test
    public void timeCardDayTotalCountsOnlyThatDaysPart() {
        // Uses the app's display zone so the day boundaries the helper counts from match the
        // calendar built here.
        Calendar day = Calendar.getInstance(DateTimeUtility.getDisplayTimezone());
        day.set(2024, Calendar.MARCH, 5, 20, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        Calendar morning = (Calendar) day.clone();
        morning.set(Calendar.HOUR_OF_DAY, 7);
        // One card runs from 07:00 to 10:00; the other starts at 20:00 and runs six hours, past
        // midnight to 02:00.
        List<OBTimeCard> timeCards = Arrays.asList(timeCard(morning, 3, false), timeCard(day, 6, false));

        // For this day, 3 h from the morning card plus the 4 h of the evening card before midnight
        // gives 7 h.
        long total = TimeCardHelper.getRealWorkTimeInMilliseconds(day.getTime(), timeCards);
        assertEquals(7 * 3600 * 1000L, total);
        assertEquals("7h 00m", TimeCardHelper.getTimecardHourMinuteFormattedString(total));

        Calendar nextDay = (Calendar) day.clone();
        nextDay.add(Calendar.DATE, 1);
        // The next day gets only the 2 h of the evening card after midnight.
        assertEquals(2 * 3600 * 1000L, TimeCardHelper.getRealWorkTimeInMilliseconds(nextDay.getTime(), timeCards));
    }

    @Test
    public void durationsRollOverToTheNextHour() {
        // Seconds are rounded up: 3599 s, which is 59 min 59 s, becomes a full hour, and 3601 s,
        // one second past the hour, shows an extra minute.
        assertEquals("1h", DateTimeUtility.getDuration(3599));
        assertEquals("1h1m", DateTimeUtility.getDuration(3601));
    }

    @Test
    public void dayCountSpansTheDaylightSavingChange() {
        Calendar before = Calendar.getInstance();
        before.set(2024, Calendar.SEPTEMBER, 28, 9, 0, 0);
        Calendar after = (Calendar) before.clone();
        after.set(Calendar.DAY_OF_MONTH, 30);
        // Two days apart at the same clock time in the default zone, so a day shortened or
        // lengthened by a clock change must still count as a whole day.
        assertEquals(2, DateTimeUtility.DifferenceInDay(before.getTime(), after.getTime()));
    }

    @Test
    public void docketTitleOfOnlyAReferenceIsBracketed() {
        Docket docket = new Docket();
        docket.reference = "R7";
        // With only a reference set, the title is that reference in brackets.
        assertEquals("(R7)", DocketHelper.getDocketTitle(docket).toString());
    }

    @Test
    public void positionsSurviveTheEcefRoundTrip() {
        PelnerelLocation auckland = new PelnerelLocation(-36.8485, 174.7633, 40, "");
        double[] ecef = Utils.LLA_TO_ECEF(auckland);
        // The ECEF vector's length should be near the Earth's mean radius of 6371 km, within 15
        // km, for a point 40 m up.
        assertEquals(6371, Math.sqrt(ecef[0] * ecef[0] + ecef[1] * ecef[1] + ecef[2] * ecef[2]) / 1000, 15);

        // Converting back must restore latitude and longitude within a millionth of a degree and
        // altitude within a centimetre.
        PelnerelLocation back = Utils.ECEF_TO_LLA(ecef);
        assertEquals(-36.8485, back.getLatitude(), 1e-6);
        assertEquals(174.7633, back.getLongitude(), 1e-6);
        assertEquals(40, back.getAltitude(), 0.01);
        // Rounding to 6 places goes by the seventh digit, so 174.7762256 becomes 174.776226.
        assertEquals(174.776226, Utils.roundAvoid(174.7762256, 6), 0);
    }
}
