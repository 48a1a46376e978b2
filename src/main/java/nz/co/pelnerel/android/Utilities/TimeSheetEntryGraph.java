/*
 * setTimeCardsAndDate stores the cards and the local midnight that starts the day, then asks for a
 * redraw. onDraw turns each card's start and finish into millisecond offsets from that midnight.
 * It maps them onto the width, so 0 is the left edge and DAY is the right.
 */
package nz.co.pelnerel.android.Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;

/**
 * One day of a time sheet: each card is a bar across the 24 hours of that day, from its start to
 * its finish (or to now while it is open), cut at the day's bounds.
 */
public class TimeSheetEntryGraph extends View {

    /**
     * The milliseconds in 24 hours: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Paint mBarPaint = new Paint();
    private final Paint mLinePaint = new Paint();
    /**
     * The caller's list is kept as given, not copied.
     */
    private List<OBTimeCard> mTimeCards = new ArrayList<>();
    private long mDayStart;

    public TimeSheetEntryGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(ContextCompat.getColor(context, R.color.green));
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.lightGray));
    }

    public void setTimeCardsAndDate(List<OBTimeCard> timeCards, Date date) {
        // A null list is treated as having no cards.
        mTimeCards = timeCards != null ? timeCards : new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.setTime calls getTime on the date, so the date must not be null.
        calendar.setTime(date);
        // Resets the time to 00:00:00.000 in the device's default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        mDayStart = calendar.getTimeInMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        canvas.drawLine(0, height / 2, width, height / 2, mLinePaint);
        for (OBTimeCard card : mTimeCards) {
            // A card with no start is not drawn.
            if (card.startDateTime == null) {
                continue;
            }
            long finish = card.finishDateTime != null ? card.finishDateTime.getTime() : System.currentTimeMillis();
            // Clamps the card to the day. A card from 22:00 to 02:00 the next day gives from = 22
            // h and to = min(26 h, 24 h) = 24 h, so the bar runs from 22/24 of the width to the
            // right edge.
            long from = Math.max(card.startDateTime.getTime(), mDayStart) - mDayStart;
            long to = Math.min(finish, mDayStart + DAY) - mDayStart;
            // Cards wholly before or after the day end up with to <= from and are not drawn.
            if (to > from) {
                // The bar covers the middle 60% of the height, from 20% down to 80%.
                canvas.drawRect(width * from / DAY, height * 0.2f, width * to / DAY, height * 0.8f, mBarPaint);
            }
        }
    }
}
