/*
 * Converts between Date values, display strings, server timestamp strings and duration texts, and
 * computes day-aligned dates and differences. Each public getter builds a new SimpleDateFormat
 * pinned to the fixed zone from getDisplayTimezone, while the two shared static formatters and the
 * Calendar-based helpers use the device default zone and locale. Several methods catch exceptions,
 * report them through ErrorCatchUtility with TAG, and return an empty string, null or zero instead
 * of throwing. The server format string "yyyyMMddHHmmss" is also the Gson date format, so JSON
 * dates and strings from getServerDate match.
 */
package nz.co.pelnerel.android.Utilities;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import nz.co.pelnerel.android.Constants;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeUtility
{
    /**
     * Source label passed to ErrorCatchUtility so reported errors can be traced to this class.
     */
    private static final String TAG = "DateTimeUtility";

    /**
     * Shared formatter with no time zone set, so output follows the device default zone, unlike
     * getDisplayDateFormat, which has the same pattern but uses the display zone.
     */
    private static final DateFormat _dateFormatter = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());
    /**
     * Shared 24-hour time formatter, also in the device default zone.
     */
    private static final DateFormat _timeFormatter = new SimpleDateFormat("HH:mm:ss");

    /**
     * Any exception from formatting is reported and printed, and an empty string is returned
     * instead.
     */
    public static String GetDateString(Date value) {
        try {

            return _dateFormatter.format(value);

        } catch (Exception ex) {
            ErrorCatchUtility.sendErrorEventMessage(ex, TAG);
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * No exception handling here, unlike GetDateString, so any exception from format reaches the
     * caller.
     */
    public static String GetTimeString(Date value) {
        return _timeFormatter.format(value);
    }

    /**
     * Parses text in the "dd MMM yy HH:mm" pattern with the default locale's month names; text
     * that cannot be parsed is reported and gives null.
     */
    public static Date ParseDate(String dateString) {
        try{
            return _dateFormatter.parse(dateString);
        }
        catch(Exception e){
            ErrorCatchUtility.sendErrorEventMessage(e,TAG);
        }
        return null;
    }

    /**
     * Fixed zone used by every display and server formatter and by isSameDay and isSameWeek,
     * whatever the device zone is.
     */
    public static TimeZone getDisplayTimezone(){
        return TimeZone.getTimeZone("Pacific/Auckland");
    }

    /**
     * Create Date with Year, Month, and Day
     */
    public static Date Create(int year, int month, int day) {

        // Get Calendar
        GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, day);

        // Return Date
        return gregorianCalendar.getTime();
    }

    /**
     * Get Current Date with Time
     */
    public static Date GetCurrentDate() {

        // Get Current Date
        return Calendar.getInstance().getTime();
    }


    /**
     * Adds minutes as 60,000 ms each to the epoch millis, so 90 minutes moves the date forward by
     * 5,400,000 ms.
     */
    public static Date addMinutes(Date date, int minutes){
        return new Date(date.getTime()+(minutes*60*1000));
    }

    /**
     * Get Current Date without Time
     */
    public static Date GetCurrentDateOnly() {
        // Reads today's year, month and day in the default zone; the three-argument
        // GregorianCalendar constructor then gives midnight with zero seconds and milliseconds.
        Calendar calendar = Calendar.getInstance();

        // Get Calendar
        GregorianCalendar gregorianCalendar = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Return Date
        return gregorianCalendar.getTime();
    }

    /**
     * Get Date-Worker Diff Seconds
     */
    public static int GetDateWorkerDiffSeconds(Date start, Date end) {

        // Result is end minus start in whole seconds, truncated toward zero (1,999 ms gives 1),
        // and negative when end is before start; any exception, such as a null argument, gives 0.
        try {
            // Get Milli Seconds Diff
            long milliSecondsDiff = end.getTime() - start.getTime();

            // Return Seconds Diff
            return (int)(milliSecondsDiff / 1000);
        } catch (Exception ex) {
            ErrorCatchUtility.sendErrorEventMessage(ex, TAG);
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Get Calendar from date
     */
    public static Calendar GetCalendar(Date date) {
        // Returns a calendar in the default zone and locale, set to the given instant.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return calendar;
    }

    public static Date getStartOfCurrentDate(){
        // Clears hour, minute and second in the default zone; the millisecond field keeps the
        // value read from the clock.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTime();
    }

    /**
     * Midnight 14 days back in the default zone, then written as a 14-character server string in
     * the display zone.
     */
    public static String getFourteenDayBeforeCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE,-14);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return getServerDataFormat().format(calendar.getTime());
    }

    /**
     * Server-format text of getDateSevenDayBeforeCurrentDate.
     */
    public static String getSevenDayBeforeCurrentDate(){
        Date date = getDateSevenDayBeforeCurrentDate();
        return getServerDataFormat().format(date);
    }

    /**
     * Like the other day-offset methods below, it moves the calendar by whole days first and then
     * sets the time to 00:00:00 in the default zone.
     */
    public static Date getDateSevenDayBeforeCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE,-7);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTime();
    }

    public static Date getDateFourteenDayBeforeCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE,-14);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTime();
    }

    /**
     * Thirty days back, at the start of that day.
     */
    public static Date getDateThirtyDayBeforeCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE,-30);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTime();
    }

    /**
     * Thirty days ahead, at the start of that day.
     */
    public static Date getDateThirtyDayAfterCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE,30);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTime();
    }

    /**
     * Fixed offset of 180 days, not six calendar months.
     */
    public static Date getDateHalfYearBeforeCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE,-180);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTime();
    }

    /**
     * Fixed offset of 365 days, so a span covering February 29 ends one calendar day short of the
     * same date last year.
     */
    public static Date getDateOneYearBeforeCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE,-365);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTime();
    }

    // Returns 23:58:59 of the day before the given date
    public static Date getStartOfDate(Date inputDate){
        // The day step comes before the time is set, so a day's late evening gives that day's
        // previous evening, not the current one.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(inputDate);
        calendar.add(Calendar.DATE,-1);
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,58);
        calendar.set(Calendar.SECOND,59);
        return calendar.getTime();
    }

    /**
     * Keeps the input's day in the default zone and sets the time to 23:58:59.
     */
    public static Date getEndOfDate(Date inputDate){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(inputDate);
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,58);
        calendar.set(Calendar.SECOND,59);
        return calendar.getTime();
    }


    /**
     * <p>Checks if two dates are on the same day ignoring time.</p>
     * @param date1  the first date, not altered
     * @param date2  the second date, not altered
     * @return true if they represent the same day, false if either date is <code>null</code>
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Both dates are reduced to a "yyyyMMdd" string in the display zone, so two instants match
        // exactly when they fall on the same calendar day there, whatever the device zone is.
        if(date1 != null && date2 != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
            sdf.setTimeZone(getDisplayTimezone());
            String string1 = sdf.format(date1);
            String string2 = sdf.format(date2);
            return string1.equals(string2);
        } else {
            return false;
        }
    }

    /**
     * Both dates are moved to midnight in the default zone, so only calendar days count: 23:00 on
     * one day and 01:00 two days later give 2.
     */
    public static int DifferenceInDay(Date date1, Date date2){
        if(date1 != null && date2 != null) {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(date1);
            cal2.setTime(date2);
            cal1.set(Calendar.HOUR_OF_DAY, 0);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);
            cal1.set(Calendar.MILLISECOND, 0);

            cal2.set(Calendar.HOUR_OF_DAY, 0);
            cal2.set(Calendar.MINUTE, 0);
            cal2.set(Calendar.SECOND, 0);
            cal2.set(Calendar.MILLISECOND, 0);
            long diff = cal2.getTimeInMillis() - cal1.getTimeInMillis();
            // Math.abs makes argument order irrelevant, and rounding to the nearest day absorbs
            // 23-hour or 25-hour days at daylight-saving changes.
            return (int) Math.round(Math.abs(diff) / (double) TimeUnit.DAYS.toMillis(1));
        } else {
            return 0;
        }
    }

    /**
     * <p>Checks if two dates are in the same week, Sunday to Saturday in the display time zone
     * (a day added moves each Sunday into the Monday-first week of the days after it)</p>
     * @return true if they represent the same week
     * @throws IllegalArgumentException if either date is <code>null</code>
     */
    public static boolean isSameWeek(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            DateTimeZone zone = DateTimeZone.forTimeZone(getDisplayTimezone());
            // Each date is converted into the display zone before the shift, so the week is
            // decided by local time there.
            return isSameWeek(new DateTime(date1, zone).plusDays(1), new DateTime(date2, zone).plusDays(1));
        } else {
            throw new IllegalArgumentException("The date must not be null");
        }
    }

    /**
     * Compares ISO week numbers, which run Monday to Sunday; an equal week number alone is not
     * enough, because a late-December day can belong to week 1 of the next weekyear, so the
     * weekyear and era must match too.
     */
    public static boolean isSameWeek(DateTime date1, DateTime date2) {
        if (date1 != null && date2 != null) {
            int subVWeek1 = date1.getWeekOfWeekyear();
            int subVWeek2 = date2.getWeekOfWeekyear();
            int subWeekY1 = date1.getWeekyear();
            int subWeekY2 = date2.getWeekyear();
            int subEra1 = date1.getEra();
            int subEra2 = date2.getEra();
            return subVWeek1 == subVWeek2 && subWeekY1 == subWeekY2 && subEra1 == subEra2;
        } else {
            throw new IllegalArgumentException("The date must not be null");
        }
    }

    /**
     * Builds a new formatter on each call and formats in the display zone.
     */
    public static String getFormatToFullDate(Date date){
        SimpleDateFormat sf = new SimpleDateFormat("dd MMM yy HH:mm",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf.format(date);
    }

    /**
     * Each format getter below returns a new instance, so callers may change or keep it without
     * affecting other callers.
     */
    public static SimpleDateFormat getDisplayDateFormat(){
        SimpleDateFormat sf = new SimpleDateFormat("dd MMM yy HH:mm",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getDisplayDateVehicleReadingFormat(){
        SimpleDateFormat sf = new SimpleDateFormat("dd MMM yyyy",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getDisplayDateTimeOnlyFormat(){
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getDisplayDateTimeMonthFormat(){
        SimpleDateFormat sf = new SimpleDateFormat("dd MMM HH:mm",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getDisplayDateTimeHourFormat(){
        // Twelve-hour clock with an AM/PM marker from the default locale.
        SimpleDateFormat sf = new SimpleDateFormat("hh:mm a",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getDisplayDateTimeWeekFormat(){
        // "ccc" is the standalone short weekday name, followed by day, month and 24-hour time.
        SimpleDateFormat sf = new SimpleDateFormat("ccc dd MMM HH:mm",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getDisplayDateTimeWeekYearFormat(){
        SimpleDateFormat sf = new SimpleDateFormat("EEE dd MMM yyyy",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getDisplayDateOnlyFormat(){
        SimpleDateFormat sf = new SimpleDateFormat("dd MMM yy",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getRucDisplayDateFormat(){
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss dd/MM/yy",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getRucBarcodeDateFormat(){
        // Digits only, with no separators, in the order hour, minute, second, day, month,
        // two-digit year.
        SimpleDateFormat sf = new SimpleDateFormat("HHmmssddMMyy",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getRucExpiresDateFormat(){
        SimpleDateFormat sf = new SimpleDateFormat("ddMMyyyy",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    public static SimpleDateFormat getServerDataFormat(){
        // Parsing and formatting both use the display zone, so round-tripping through
        // getServerDate keeps the instant unchanged.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
        sf.setTimeZone(getDisplayTimezone());
        return sf;
    }

    /**
     * Any exception from formatting is reported and an empty string returned.
     */
    public static String getServerDate(Date date){
        try {
            return getServerDataFormat().format(date);
        } catch (Exception e){
            ErrorCatchUtility.sendErrorEventMessage(e,TAG);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unparseable text gives null; unlike the overload above, the failure is only printed, not
     * sent to ErrorCatchUtility.
     */
    public static Date getServerDate(String dateString){
        try {
            return getServerDataFormat().parse(dateString);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses "dd MMM yy HH:mm" text as display-zone time and returns null when the text does not
     * match.
     */
    public static Date getDisplayDate(String dateString){
        try {
            return getDisplayDateFormat().parse(dateString);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These formatters have no zone set, so the output uses the device default zone.
     */
    public static String getFormattedDate(Date date){
        if(date == null){
            return "";
        } else {
            SimpleDateFormat fullFormat = new SimpleDateFormat("dd MMM",Locale.getDefault());
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm",Locale.getDefault());
            SimpleDateFormat weekFormat = new SimpleDateFormat("EEE HH:mm",Locale.getDefault());
            Date currentDate = new Date();

            // Milliseconds elapsed since the date; a future date gives a negative value and so
            // falls into the time-only branch.
            long diff = currentDate.getTime() - date.getTime();
            // Under Constants.DAY shows time only, under six times that shows weekday and time,
            // otherwise day and month.
            if(diff < Constants.DAY)
                return todayFormat.format(date);
            else if(diff < Constants.DAY * 6)
                return weekFormat.format(date);
            else
                return fullFormat.format(date);
        }
    }

    /**
     * Serializes null fields explicitly and writes dates in the server pattern.
     */
    public static Gson getGsonServerTimeFromObject(){
        return new GsonBuilder().setDateFormat("yyyyMMddHHmmss").serializeNulls().create();
    }

    public static Gson getGsonServerTimeToObject(){
        return new GsonBuilder().setDateFormat("yyyyMMddHHmmss").excludeFieldsWithoutExposeAnnotation().create();
    }

    /**
     * Difference is in milliseconds, not seconds, and is negative once endDate has passed.
     */
    public static long getTimeInSecondSinceNow(Date endDate){
        Date startDate = new Date();
        return endDate.getTime() - startDate.getTime();
    }

    /**
     * Breaks seconds into weeks, days, hours and minutes, writes only the units that are not zero
     * and writes no seconds, so 0 or a value under a minute with no leftover seconds gives "".
     */
    public static String getDuration(Integer duration){
        if(duration == null){
            return "";
        } else {
            String display = "";
            Integer second = duration%60;
            Integer minute = duration/60%60;
            Integer hour = duration/3600%24;
            Integer day = duration/86400%7;
            Integer week = duration/604800;

            // Leftover seconds round the total up to the next whole minute before formatting: 3725
            // becomes 3780, giving "1h3m"; 90061 becomes 90120, giving "1d1h2m".
            if(second > 0)
                return getDuration(duration - second + 60);
            if(week > 0)
                display += week + "w";
            if(day > 0)
                display += day + "d";
            if(hour > 0)
                display += hour + "h";
            if(minute > 0)
                display += minute + "m";
            return display;
        }
    }

    /**
     * Reads units in the order w, d, h, m, each number being the text before its letter: "1d3h"
     * gives 86400 + 10800 = 97200; null or empty input gives 0.
     */
    public static Integer getDurationInSecond(String duration){
        if(TextUtils.isEmpty(duration)){
            return 0;
        } else {
            Integer totalSecond = 0;
            String validDuration = duration;
            // Once a unit is read, the text after its letter becomes the input for the next units;
            // if nothing follows, the text is left unchanged and later letters are looked for in
            // it.
            if(validDuration.contains("w")){
                String[] weeks = validDuration.split("w");
                if(weeks.length >= 1){
                    try {
                        totalSecond += Integer.parseInt(weeks[0]) * 7 * 24 * 3600;
                        if(weeks.length > 1)
                            validDuration = weeks[1];
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            if(validDuration.contains("d")){
                String[] days = validDuration.split("d");
                if(days.length >= 1){
                    try {
                        totalSecond += Integer.parseInt(days[0]) * 24 * 3600;
                        if(days.length > 1)
                            validDuration = days[1];
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            if(validDuration.contains("h")){
                String[] hours = validDuration.split("h");
                if(hours.length >= 1){
                    try {
                        totalSecond += Integer.parseInt(hours[0]) * 3600;
                        if(hours.length > 1)
                            validDuration = hours[1];
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // Minutes are the last unit, so anything after "m" is ignored.
            if(validDuration.contains("m")){
                String[] minutes = validDuration.split("m");
                if(minutes.length >= 1){
                    try {
                        totalSecond += Integer.parseInt(minutes[0]) * 60;
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            return totalSecond;
        }
    }

    public static long getHourFormMilliseconds(long milliseconds){
        // Integer division truncates to whole hours: 5,400,000 ms gives 1.
        return milliseconds / 1000 / 3600;
    }

    public static long getMinuteFloorFormMilliseconds(long milliseconds){
        // Whole seconds come first by long division, then minutes modulo 60: 5,400,000 ms is 90
        // minutes and gives 30.
        return (long) Math.floor(Math.floor(milliseconds / 1000 / 60.0) % 60.0);
    }

    public static long getMinuteCeilFormMilliseconds(long milliseconds){
        // Partial seconds are dropped before the ceiling, and a partial minute rounds up: 90,500
        // ms gives 90 s, which is 1.5 minutes and gives 2.
        return (long) Math.ceil(Math.ceil(milliseconds / 1000 / 60.0) % 60.0);
    }

    public static long getTotalMinuteFormMilliseconds(long milliseconds){
        // Total minutes without wrapping at 60: 90,500 ms gives 1.
        return (long) Math.floor(milliseconds / 1000 / 60.0);
    }

    public static long getSecondFormMilliseconds(long milliseconds){
        // Seconds within the minute: 90,500 ms gives 90 % 60 = 30; the floor has no effect because
        // the division is already an integer division.
        return (long) Math.floor((milliseconds / 1000) % 60);
    }
}
