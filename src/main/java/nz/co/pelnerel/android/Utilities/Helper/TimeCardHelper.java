package nz.co.pelnerel.android.Utilities.Helper;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;

public class TimeCardHelper {

    /**
     * The time worked on the day of the given date (display time zone): for each timecard, the
     * part of start to finish that falls on that day. An open timecard runs until now.
     */
    public static long getRealWorkTimeInMilliseconds(Date day, List<OBTimeCard> timeCardList) {
        Calendar calendar = Calendar.getInstance(DateTimeUtility.getDisplayTimezone());
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dayStart = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        long dayEnd = calendar.getTimeInMillis();

        long total = 0;
        if (timeCardList == null) {
            return total;
        }
        long now = new Date().getTime();
        for (OBTimeCard timeCard : timeCardList) {
            if (timeCard.startDateTime == null) {
                continue;
            }
            long start = Math.max(timeCard.startDateTime.getTime(), dayStart);
            long finish = Math.min(timeCard.finishDateTime != null ? timeCard.finishDateTime.getTime() : now, dayEnd);
            if (finish > start) {
                total += finish - start;
            }
        }
        return total;
    }

    /**
     * Hours and minutes as "HH:MM", e.g. 3725000 ms gives "01:02".
     */
    public static String getDisplayTime(long milliseconds) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                DateTimeUtility.getHourFormMilliseconds(milliseconds),
                DateTimeUtility.getMinuteFloorFormMilliseconds(milliseconds));
    }

    /**
     * The seconds within the current minute, e.g. 3725000 ms gives 5.
     */
    public static long getSubSecond(long milliseconds) {
        return DateTimeUtility.getSecondFormMilliseconds(milliseconds);
    }

    /**
     * Hours and minutes as "Hh MMm", e.g. 3725000 ms gives "1h 02m".
     */
    public static String getTimecardHourMinuteFormattedString(long milliseconds) {
        return String.format(Locale.getDefault(), "%dh %02dm",
                DateTimeUtility.getHourFormMilliseconds(milliseconds),
                DateTimeUtility.getMinuteFloorFormMilliseconds(milliseconds));
    }

    /**
     * The note of a timecard, with "(auto closed)" after it when the app closed the card; "" when
     * there is neither.
     */
    public static String getTimecardListNoteText(OBTimeCard timeCard) {
        String noteText = TextUtils.isEmpty(timeCard.notes) ? "" : timeCard.notes.trim();
        if (timeCard.autoClosed) {
            noteText = noteText.isEmpty() ? "(auto closed)" : noteText + " (auto closed)";
        }
        return noteText;
    }
}
