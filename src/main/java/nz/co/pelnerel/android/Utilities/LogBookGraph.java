/*
 * Draws one day of logbook activity as a 24-hour, three-row step chart. setLogBookEntriesWithDate
 * turns the raw entries into a display list: it fills the time before the first workday start,
 * gaps before later starts, and the time after a final workday finish with made-up Resting
 * entries, then asks for a redraw. onDraw paints a white fill, then the grid, then the entries.
 * drawBackground must run first because it recomputes unitSize and unitSection from the current
 * width, and every entry's x position depends on them. preHeightLocation carries the previous
 * entry's row from one entry to the next so each segment is joined to the one before.
 */
package nz.co.pelnerel.android.Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;

public class LogBookGraph extends View {
    private List<RMLogbookEntry> mLogBookEntries;
    /**
     * Display list built by setLogBookEntriesWithDate; while it is null, drawLogBookEvent draws
     * nothing.
     */
    private List<RMLogbookEntry> mGraphLogBookEntries;
    /**
     * The charted day; entry times on other days are clipped to its 00:00 or its 24-hour mark.
     */
    private Date dayDate;

    private ShapeDrawable mBackgroundDrawable;
    /**
     * Pixel offsets of the grid's top edge, which leaves room for hour labels, and of its left
     * edge.
     */
    private int startY = 30;
    private int startX = 5;
    /**
     * Pixel width of one hour and of a quarter hour; drawBackground replaces these initial values
     * on every draw.
     */
    private float unitSize = 32;
    private float unitSection = unitSize / 4;

    public LogBookGraph(Context context) {
        super(context);
        init();
    }

    public LogBookGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogBookGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so the dark grey outline paint exists before the first onDraw.
     */
    public void init() {
        mBackgroundDrawable = new ShapeDrawable(new RectShape());

        mBackgroundDrawable.getPaint().setColor(0xFF222222);
        mBackgroundDrawable.getPaint().setStyle(Paint.Style.STROKE);
    }

    /**
     * Start Workday and Finish Workday entries are never copied into the display list. For a past
     * day with Start Workday at 08:00, Driving 08:00–10:00 and Finish Workday ending 10:00, the
     * result is Resting 00:00–08:00, then Driving, then Resting 10:00–23:59:59. A null or empty
     * list yields one Resting entry for the whole day, or up to now if the date is today. Each
     * entry's type name is read directly, so every entry needs one.
     */
    public void setLogBookEntriesWithDate(Date date, List<RMLogbookEntry> logBookEntries) {
        mLogBookEntries = logBookEntries;
        mGraphLogBookEntries = new ArrayList<>();
        setDayDate(date);
        // Midnight and 23:59:59 of the given date in the default time zone, used as the bounds of
        // made-up Resting entries.
        Calendar dayStartCalendar = Calendar.getInstance();
        dayStartCalendar.setTime(date);
        dayStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dayStartCalendar.set(Calendar.MINUTE, 0);
        dayStartCalendar.set(Calendar.SECOND, 0);
        Calendar dayEndCalendar = Calendar.getInstance();
        dayEndCalendar.setTime(date);
        dayEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
        dayEndCalendar.set(Calendar.MINUTE, 59);
        dayEndCalendar.set(Calendar.SECOND, 59);
        if (logBookEntries != null && logBookEntries.size() > 0) {
            for (int i = 0; i < logBookEntries.size(); i++) {
                if (logBookEntries.get(i).getLogbookEntryTypeName().equalsIgnoreCase("Start Workday")) {
                    // A first entry that is a Start Workday after midnight puts Resting from
                    // midnight to its start. A start exactly at midnight adds nothing because
                    // before() is strict.
                    if (i == 0) {
                        if (logBookEntries.get(i).realmGet$startDateTime() != null
                                && dayStartCalendar.getTime().before(logBookEntries.get(i).realmGet$startDateTime())) {
                            RMLogbookEntry entry = new RMLogbookEntry();
                            entry.realmSet$startDateTime(dayStartCalendar.getTime());
                            entry.realmSet$finishDateTime(logBookEntries.get(i).realmGet$startDateTime());
                            entry.setLogbookEntryTypeName("Resting");
                            mGraphLogBookEntries.add(entry);
                        }
                    } else if (logBookEntries.get(i) != null && logBookEntries.get(i).realmGet$startDateTime() != null
                            && (logBookEntries.get(i - 1) != null && logBookEntries.get(i - 1).realmGet$finishDateTime() != null)
                            && (logBookEntries.get(i).realmGet$startDateTime().getTime() - logBookEntries.get(i - 1).realmGet$finishDateTime().getTime()) >= Constants.Minute * 20L) {
                        // A later Start Workday that begins at least Constants.Minute * 20 after
                        // the previous raw entry's finish gets a Resting entry spanning that gap.
                        // The previous entry can itself be a Finish Workday. Shorter gaps add
                        // nothing.
                        RMLogbookEntry entry = new RMLogbookEntry();
                        entry.realmSet$startDateTime(logBookEntries.get(i - 1).realmGet$finishDateTime());
                        entry.realmSet$finishDateTime(logBookEntries.get(i).realmGet$startDateTime());
                        entry.setLogbookEntryTypeName("Resting");
                        mGraphLogBookEntries.add(entry);
                    }
                } else if (!logBookEntries.get(i).getLogbookEntryTypeName().equalsIgnoreCase("Finish Workday")) {
                    // Every other entry type, including Resting and Driving from the source, is
                    // kept unchanged and in source order.
                    mGraphLogBookEntries.add(logBookEntries.get(i));
                }
                // Only a Finish Workday in the last position closes the day. Resting runs from its
                // finish to the current time for today, so today's chart stops at the present, or
                // to 23:59:59 for a past day.
                if (i == logBookEntries.size() - 1 && logBookEntries.get(i).getLogbookEntryTypeName().equalsIgnoreCase("Finish Workday")) {
                    RMLogbookEntry entry = new RMLogbookEntry();
                    if (DateTimeUtility.isSameDay(date, new Date())) {
                        entry.realmSet$startDateTime(logBookEntries.get(i).realmGet$finishDateTime());
                        entry.realmSet$finishDateTime(new Date());
                    } else {
                        entry.realmSet$startDateTime(logBookEntries.get(i).realmGet$finishDateTime());
                        entry.realmSet$finishDateTime(dayEndCalendar.getTime());
                    }
                    entry.setLogbookEntryTypeName("Resting");
                    mGraphLogBookEntries.add(entry);
                }
            }

        } else {
            RMLogbookEntry entry = new RMLogbookEntry();
            entry.realmSet$startDateTime(dayStartCalendar.getTime());
            if (DateTimeUtility.isSameDay(date, new Date())) {
                entry.realmSet$finishDateTime(new Date());
            } else {
                entry.realmSet$finishDateTime(dayEndCalendar.getTime());
            }
            entry.setLogbookEntryTypeName("Resting");
            mGraphLogBookEntries.add(entry);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawARGB(255, 255, 255, 255);
        drawBackground(canvas);
        // Drawn after drawBackground, which has just set unitSize for the current width.
        drawLogBookEvent(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Reserves 40 px of height and 10 px of width, then splits the rest into three equal rows and
     * 24 hour columns. Example: a 490×340 view gives graphWidth 480, unitSize 20, unitSection 5
     * and heightGrid 100. The hour-3 label then sits at x 70, and that column ends at x 85.
     */
    public void drawBackground(Canvas canvas) {
        float graphHeight = getHeight() - 40;
        float graphWidth = getWidth() - 10;
        unitSize = graphWidth / 24;
        unitSection = unitSize / 4;
        float heightGrid = graphHeight / 3;
        int wides_num = (int) (graphWidth / unitSize);
        // Four passes draw the four row boundaries. The break on the last pass stops after the
        // bottom line, so the left edge and ticks are drawn for three rows only.
        for (int i = 0; i < 4; i++) {
            //Draw horizontal lines
            canvas.drawLine(startX, startY + heightGrid * i, wides_num * unitSize + startX, startY + heightGrid * i, mBackgroundDrawable.getPaint());
            if (i == 3) {
                break;
            }
            //Draw vertical line
            canvas.drawLine(startX, startY + heightGrid * (i + 1), startX, startY + heightGrid * i, mBackgroundDrawable.getPaint());

            // In each hour column, the top row gets a bold two-digit label 25 px from the view's
            // top. Each row gets 10 px ticks at a quarter and three quarters past, a 15 px tick at
            // the half hour, and a full-height line at the hour's end.
            for (int j = 0; j < wides_num; j++) {
                if (i == 0) {
                    Paint paint = new Paint();
                    paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
                    canvas.drawText(String.format("%2d", j % 24), startX + unitSection * 1 + unitSize * j, heightGrid * i + 25, paint);
                }
                canvas.drawLine(startX + unitSection + unitSize * j, startY + heightGrid * (i + 1), startX + unitSection + unitSize * j, startY + heightGrid * (i + 1) - 10, mBackgroundDrawable.getPaint());
                canvas.drawLine(startX + unitSection * 2 + unitSize * j, startY + heightGrid * (i + 1), startX + unitSection * 2 + unitSize * j, startY + heightGrid * (i + 1) - 15, mBackgroundDrawable.getPaint());
                canvas.drawLine(startX + unitSection * 3 + unitSize * j, startY + heightGrid * (i + 1), startX + unitSection * 3 + unitSize * j, startY + heightGrid * (i + 1) - 10, mBackgroundDrawable.getPaint());
                canvas.drawLine(startX + unitSection * 4 + unitSize * j, startY + heightGrid * (i + 1), startX + unitSection * 4 + unitSize * j, startY + heightGrid * (i), mBackgroundDrawable.getPaint());
            }
        }
    }

    /**
     * preHeightLocation is cleared at the start of each frame so the first entry gets no vertical
     * connector. Workday markers are skipped here too.
     */
    public void drawLogBookEvent(Canvas canvas) {
        if (mGraphLogBookEntries == null) {
            return;
        }
        preHeightLocation = null;
        for (RMLogbookEntry entry : mGraphLogBookEntries) {
            if (!"Start Workday".equalsIgnoreCase(entry.getLogbookEntryTypeName()) && !"Finish Workday".equalsIgnoreCase(entry.getLogbookEntryTypeName())) {
                drawLogBookEntry(entry, canvas);
            }
        }
    }

    /**
     * Draws an entry as a horizontal segment at the centre of its row: Driving on top, Resting at
     * the bottom, any other type in the middle. x is startX + unitSize × (hour + minute / 60), and
     * seconds are dropped. With unitSize 20, Driving 08:30–10:15 runs from x 175 to x 210.
     */
    private void drawLogBookEntry(RMLogbookEntry entry, Canvas canvas) {
        float graphHeight = getHeight() - 40;
        float heightGrid = graphHeight / 3;
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(5);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(entry.realmGet$startDateTime());
        int hourStart = startCalendar.get(Calendar.HOUR_OF_DAY);
        int minuteStart = startCalendar.get(Calendar.MINUTE);
        Calendar endCalendar = Calendar.getInstance();
        // An entry with no finish time is drawn as ending now.
        if (entry.realmGet$finishDateTime() != null) {
            endCalendar.setTime(entry.realmGet$finishDateTime());
        } else {
            endCalendar.setTime(new Date());
        }

        // An entry that began on an earlier day starts at the left edge.
        if (DateTimeUtility.isSameDay(dayDate, entry.realmGet$startDateTime()) == false) {
            minuteStart = 0;
            hourStart = 0;
        }

        int hourEnd = endCalendar.get(Calendar.HOUR_OF_DAY);
        int minuteEnd = endCalendar.get(Calendar.MINUTE);
        // Each branch first drops a vertical line from the previous entry's row to this row at the
        // start x. It then draws the segment to the end time, or to the 24-hour mark when the end
        // is on another day.
        if (entry.getLogbookEntryTypeName().equalsIgnoreCase("Resting")) {
            if (preHeightLocation != null) {
                canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), preHeightLocation, startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 2.5f), paint);
            }
            if (DateTimeUtility.isSameDay(endCalendar.getTime(), dayDate) == false) {
                canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 2.5f), startX + unitSize * 24, startY + (heightGrid * 2.5f), paint);
            } else {
                canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 2.5f), startX + unitSize * (hourEnd + minuteEnd / 60f), startY + (heightGrid * 2.5f), paint);
            }
            preHeightLocation = startY + (heightGrid * 2.5f);
        } else if (entry.getLogbookEntryTypeName().equalsIgnoreCase("Driving")) {
            if (preHeightLocation != null) {
                canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), preHeightLocation, startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 0.5f), paint);
            }
            if (DateTimeUtility.isSameDay(endCalendar.getTime(), dayDate) == false) {
                canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 0.5f), startX + unitSize * 24, startY + (heightGrid * 0.5f), paint);
            } else {
                canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 0.5f), startX + unitSize * (hourEnd + minuteEnd / 60f), startY + (heightGrid * 0.5f), paint);
            }
            preHeightLocation = startY + (heightGrid * 0.5f);
        } else {
            if (preHeightLocation != null) {
                canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), preHeightLocation, startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 1.5f), paint);
            }
            if (DateTimeUtility.isSameDay(endCalendar.getTime(), dayDate) == false) {
                canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 1.5f), startX + unitSize * 24, startY + (heightGrid * 1.5f), paint);
            } else {
                canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 1.5f), startX + unitSize * (hourEnd + minuteEnd / 60f), startY + (heightGrid * 1.5f), paint);
            }
            preHeightLocation = startY + (heightGrid * 1.5f);
            // A middle-row entry whose invalidRest is "true" (case ignored) also gets a red
            // diagonal, from the middle row at its start to the bottom row at its end.
            if (entry.realmGet$invalidRest() != null && entry.realmGet$invalidRest().equalsIgnoreCase("true")) {
                paint.setColor(Color.RED);
                if (DateTimeUtility.isSameDay(endCalendar.getTime(), dayDate) == false) {
                    canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 1.5f), startX + unitSize * 24, startY + (heightGrid * 2.5f), paint);
                } else {
                    canvas.drawLine(startX + unitSize * (hourStart + minuteStart / 60f), startY + (heightGrid * 1.5f), startX + unitSize * (hourEnd + minuteEnd / 60f), startY + (heightGrid * 2.5f), paint);
                }
            }
        }
        paint.setColor(Color.BLUE);
    }

    /**
     * Y of the last drawn row, used for the next vertical connector. Null means no connector is
     * drawn. It is cleared by setDayDate and at the start of each draw.
     */
    Float preHeightLocation = null;

    public Date getDayDate() {
        return dayDate;
    }

    private void setDayDate(Date dayDate) {
        this.dayDate = dayDate;
        preHeightLocation = null;
    }
}
