/*
 * Draws a SeekBar whose track is split into coloured blocks. Each ProgressItem passed to setData
 * becomes one block, placed left to right in list order, and the standard SeekBar is drawn on top.
 */
package nz.co.pelnerel.android.Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;

public class LogbookProgressBar extends SeekBar {
    private ArrayList<ProgressItem> mProgressItemsList;

    public LogbookProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LogbookProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogbookProgressBar(Context context) {
        super(context);
    }

    public void setData(ArrayList<ProgressItem> progressItemsList) {
        this.mProgressItemsList = progressItemsList;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a null or empty list, neither the blocks nor the SeekBar itself are drawn.
        if (mProgressItemsList != null && mProgressItemsList.size() > 0) {
            int progressBarWidth = getWidth();
            int progressBarHeight = getHeight();
            int thumboffset = getThumbOffset();
            int lastProgressX = 0;
            int progressItemWidth;
            for (int i = 0; i < mProgressItemsList.size(); i++) {
                ProgressItem progressItem = mProgressItemsList.get(i);
                Paint progressPaint = new Paint();
                progressPaint.setColor(progressItem.color);
                // Block width is amount × width / getMax(), truncated. The last block takes up the
                // rounding so the blocks end exactly at the right edge. Example: width 301, max
                // 100 and amounts 30, 30, 40 give 90, 90, then 121 instead of 120.
                progressItemWidth = (int) (progressItem.progressItemAmount * progressBarWidth / getMax());
                if ((i == mProgressItemsList.size() - 1) && (lastProgressX + progressItemWidth != progressBarWidth)) {
                    progressItemWidth = progressBarWidth - lastProgressX;
                }
                Rect progressRect = new Rect();
                // Each block is inset by half the thumb offset at the top and at the bottom.
                progressRect.set(lastProgressX, thumboffset / 2,
                        lastProgressX + progressItemWidth, progressBarHeight
                                - thumboffset / 2);
                canvas.drawRect(progressRect, progressPaint);
                lastProgressX = lastProgressX + progressItemWidth;
            }
            super.onDraw(canvas);
        }
    }
}
