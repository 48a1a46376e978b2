/*
 * setShowingHoursLabel switches the labels and triggers a redraw. onDraw splits the width into 24
 * equal hours, matching the scale of the time sheet rows.
 */
package nz.co.pelnerel.android.Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The hour scale above the time sheet rows: a tick for every hour of the day, labelled every
 * three hours when the labels are shown.
 */
public class TimeSheetGraphHeader extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowingHoursLabel;

    public TimeSheetGraphHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        // 10 sp, converted with scaledDensity so the text follows the user's font scale.
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowingHoursLabel(boolean showingHoursLabel) {
        mShowingHoursLabel = showingHoursLabel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float hourWidth = getWidth() / 24f;
        // There are 25 ticks, because hours 0 and 24 mark the left and right edges.
        for (int hour = 0; hour <= 24; hour++) {
            float x = hour * hourWidth;
            canvas.drawLine(x, getHeight() * 0.7f, x, getHeight(), mPaint);
            // Labels 0, 3, …, 21 are drawn centred on their tick; 24 is skipped, as it would sit
            // centred on the right edge. With a width of 480, each hour is 20 px and "3" is drawn
            // at x = 60.
            if (mShowingHoursLabel && hour % 3 == 0 && hour < 24) {
                canvas.drawText(String.valueOf(hour), x, getHeight() * 0.6f, mPaint);
            }
        }
    }
}
