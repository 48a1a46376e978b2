// Stand-in for DrawView (com.byox:drawview): a view that draws the finger's strokes over a
// background image, can take back the last stroke, and captures the picture with its strokes.
package com.byox.drawview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.byox.drawview.enums.BackgroundScale;
import com.byox.drawview.enums.BackgroundType;
import com.byox.drawview.enums.DrawingCapture;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {

    private final List<Path> strokes = new ArrayList<>();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap background;
    private Path current;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Type and scale are ignored in this stub: the image is always fitted to the top left as
     * backgroundRect places it, while the library draws it by the scale it is given.
     */
    public void setBackgroundImage(Bitmap image, BackgroundType type, BackgroundScale scale) {
        background = image;
        invalidate();
    }

    /** Where the background is drawn: scaled to fit the view, kept at the top left (FIT_START). */
    private RectF backgroundRect() {
        RectF source = new RectF(0, 0, background.getWidth(), background.getHeight());
        RectF target = new RectF();
        Matrix matrix = new Matrix();
        matrix.setRectToRect(source, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.START);
        matrix.mapRect(target, source);
        return target;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background != null && getWidth() > 0 && getHeight() > 0) {
            canvas.drawBitmap(background, null, backgroundRect(), bitmapPaint);
        }
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(event.getX(), event.getY());
                current.lineTo(event.getX() + 0.1f, event.getY());
                strokes.add(current);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.lineTo(event.getX(), event.getY());
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    current = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            // The stroke is dropped for good, as this stub has no redo, unlike the library, which
            // keeps undone strokes so they can be redone.
            strokes.remove(strokes.size() - 1);
            current = null;
            invalidate();
        }
    }

    /**
     * The picture as drawn: the background area with its strokes (the whole view without a
     * background), as a Bitmap or as PNG bytes in [0], with the format name in [1].
     */
    public Object[] createCapture(DrawingCapture capture) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        Bitmap whole = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whole);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        Bitmap picture = whole;
        if (background != null && getWidth() > 0 && getHeight() > 0) {
            RectF area = backgroundRect();
            int left = Math.max(0, Math.round(area.left));
            int top = Math.max(0, Math.round(area.top));
            int areaWidth = Math.max(1, Math.min(width - left, Math.round(area.width())));
            int areaHeight = Math.max(1, Math.min(height - top, Math.round(area.height())));
            picture = Bitmap.createBitmap(whole, left, top, areaWidth, areaHeight);
        }
        if (capture == DrawingCapture.BITMAP) {
            return new Object[]{picture, "PNG"};
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new Object[]{out.toByteArray(), "PNG"};
    }
}
