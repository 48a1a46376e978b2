/*
 * Touch events feed a short window of points in mPoints. Once four points are buffered, addPoint
 * draws one curve segment straight onto mSignatureCanvas, and onDraw then copies that bitmap to
 * the screen. The stroke width is carried from one segment to the next through mLastVelocity and
 * mLastWidth, and ACTION_DOWN resets both. A signature passed in before the first layout waits in
 * mPendingSignatureBitmap until onSizeChanged supplies a real size. The listener is told when a
 * stroke starts, when a stroke ends or a bitmap is loaded, and when the pad is cleared.
 */
package nz.co.pelnerel.android.Utilities.Signaturepad.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Utilities.Signaturepad.utils.Bezier;
import nz.co.pelnerel.android.Utilities.Signaturepad.utils.TimedPoint;

/**
 * A view to sign on with a finger. The strokes are smoothed with cubic Bezier curves through
 * the touch points and drawn thinner the faster the finger moves. The signature is kept in a
 * bitmap the size of the view; getSignatureBitmap gives it on a white background.
 */
public class SignaturePad extends View {

    /**
     * The new velocity counts for 90% and the previous one for 10%, which damps sudden jumps: a
     * new speed of 2 px/ms after a last speed of 1 gives 0.9*2 + 0.1*1 = 1.9.
     */
    private static final float VELOCITY_FILTER_WEIGHT = 0.9f;

    /**
     * Holds at most three points between touch events, and briefly four while addPoint is drawing.
     */
    private final List<TimedPoint> mPoints = new ArrayList<>();
    private final Bezier mBezier = new Bezier();
    private final Paint mPaint = new Paint();
    /**
     * Widths are in pixels, taken from 2 and 5 dp. At density 2 they come to 4 and 10 px.
     */
    private final float mMinWidth;
    private final float mMaxWidth;
    /**
     * Both are kept across segments, so each curve starts at the width where the previous one
     * ended.
     */
    private float mLastVelocity;
    private float mLastWidth;
    private Bitmap mSignatureBitmap;
    private Canvas mSignatureCanvas;
    /**
     * Holds a bitmap given to setSignatureBitmap while the view still had a zero size.
     */
    private Bitmap mPendingSignatureBitmap;
    private OnSignedListener mOnSignedListener;

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mMinWidth = 2 * density;
        mMaxWidth = 5 * density;
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mOnSignedListener = listener;
    }

    /**
     * Wipes the signature and tells the listener.
     */
    public void clear() {
        mPoints.clear();
        // The pending bitmap is dropped too, otherwise a later onSizeChanged would bring back a
        // signature that has just been wiped.
        mPendingSignatureBitmap = null;
        if (mSignatureBitmap != null) {
            // The bitmap is erased in place and keeps its size, so no reallocation is needed.
            mSignatureBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
        if (mOnSignedListener != null) {
            mOnSignedListener.onClear();
        }
    }

    /**
     * The signature on a white background, the size of the view.
     */
    public Bitmap getSignatureBitmap() {
        // Creates the bitmap when it is still missing, so a call made before layout still returns
        // an image of at least 1x1.
        ensureSignatureBitmap();
        // A new bitmap is returned, so the caller never holds the pad's own buffer. Transparent
        // pixels of the signature end up white.
        Bitmap whiteBackground = Bitmap.createBitmap(mSignatureBitmap.getWidth(), mSignatureBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whiteBackground);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
        return whiteBackground;
    }

    /**
     * Shows a stored signature, scaled to the view. Before the view has a size it is kept and
     * drawn once the size is known.
     */
    public void setSignatureBitmap(Bitmap signature) {
        // Before layout the width and height are 0. A second early call replaces the first pending
        // bitmap.
        if (getWidth() == 0 || getHeight() == 0) {
            mPendingSignatureBitmap = signature;
            return;
        }
        ensureSignatureBitmap();
        // Erasing first makes the stored signature replace the current strokes rather than sit on
        // top of them.
        mSignatureBitmap.eraseColor(Color.TRANSPARENT);
        // A null source rect means the whole bitmap. It is stretched to fill the view, so its
        // aspect ratio is not kept.
        mSignatureCanvas.drawBitmap(signature, null, new Rect(0, 0, getWidth(), getHeight()), null);
        invalidate();
        if (mOnSignedListener != null) {
            mOnSignedListener.onSigned();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A zero size is skipped, because a bitmap cannot be created with it.
        if (width > 0 && height > 0) {
            Bitmap old = mSignatureBitmap;
            mSignatureBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mSignatureCanvas = new Canvas(mSignatureBitmap);
            if (old != null) {
                // The old strokes are scaled into the new size, so a resize stretches the existing
                // signature instead of cropping it.
                mSignatureCanvas.drawBitmap(old, null, new Rect(0, 0, width, height), null);
            }
            if (mPendingSignatureBitmap != null) {
                Bitmap pending = mPendingSignatureBitmap;
                // The field is cleared before the call, so setSignatureBitmap stores nothing and
                // the pending bitmap is drawn only once.
                mPendingSignatureBitmap = null;
                setSignatureBitmap(pending);
            }
        }
    }

    private void ensureSignatureBitmap() {
        if (mSignatureBitmap == null) {
            // Math.max(1, ...) is needed because Bitmap.createBitmap rejects a zero dimension. The
            // first onSizeChanged with a real size later replaces this bitmap and scales its
            // content up.
            mSignatureBitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            mSignatureCanvas = new Canvas(mSignatureBitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets a disabled pad pass touches on to other views.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a parent, such as a scrolling container, from taking over the gesture in
                // the middle of a stroke.
                requestDisallowIntercept(true);
                mPoints.clear();
                mLastVelocity = 0;
                // The first segment starts at the middle width. At density 1 that is (2 + 5) / 2 =
                // 3.5 px.
                mLastWidth = (mMinWidth + mMaxWidth) / 2;
                // The down point goes in twice, leaving two points, so the first curve is drawn
                // after two more points arrive; the duplicate acts as the missing neighbour before
                // the start.
                mPoints.add(new TimedPoint().set(x, y));
                addPoint(new TimedPoint().set(x, y));
                if (mOnSignedListener != null) {
                    mOnSignedListener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(new TimedPoint().set(x, y));
                break;
            case MotionEvent.ACTION_UP:
                addPoint(new TimedPoint().set(x, y));
                // Curves only ever reach the second-last buffered point, so this draws the final
                // stretch as a straight line. Math.max guards the case of a single buffered point,
                // where start and end are the same point.
                drawStrokeEnd(mPoints.get(Math.max(0, mPoints.size() - 2)), mPoints.get(mPoints.size() - 1));
                requestDisallowIntercept(false);
                if (mOnSignedListener != null) {
                    mOnSignedListener.onSigned();
                }
                break;
            default:
                // Other actions, such as cancel, are not handled and do not trigger a redraw.
                return false;
        }
        // Redraws the view, because the bitmap has changed.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is null until a size is known or something has been drawn.
        if (mSignatureBitmap != null) {
            canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
        }
    }

    /**
     * From four points on, the curve from the second to the third point is drawn, its control
     * points taken from the neighbours so the strokes join smoothly; the first point is then
     * dropped.
     */
    private void addPoint(TimedPoint point) {
        mPoints.add(point);
        if (mPoints.size() > 3) {
            // control2 is the outgoing handle at point 1 and control3 the incoming handle at point
            // 2, so the curve keeps the tangents of the segments before and after it.
            TimedPoint control2 = controlPoints(mPoints.get(0), mPoints.get(1), mPoints.get(2))[1];
            TimedPoint control3 = controlPoints(mPoints.get(1), mPoints.get(2), mPoints.get(3))[0];
            mBezier.set(mPoints.get(1), control2, control3, mPoints.get(2));

            // Measured in px per ms between the curve's end points.
            float velocity = mBezier.endPoint.velocityFrom(mBezier.startPoint);
            velocity = VELOCITY_FILTER_WEIGHT * velocity + (1 - VELOCITY_FILTER_WEIGHT) * mLastVelocity;
            // Faster strokes give thinner lines, never below the minimum. At density 1, a speed of
            // 0 gives 5 px; 0.5 gives 5/1.5 ≈ 3.33; 1.5 gives 5/2.5 = 2.
            float newWidth = Math.max(mMaxWidth / (velocity + 1), mMinWidth);
            drawBezier(mBezier, mLastWidth, newWidth);
            // These are stored only after drawing, so the next curve starts at the width this one
            // ended with.
            mLastVelocity = velocity;
            mLastWidth = newWidth;
            // Dropping the oldest point brings the window back to three.
            mPoints.remove(0);
        }
    }

    /**
     * Takes the midpoints m1 and m2 of the two segments, then finds the point cm on the line from
     * m2 to m1 at the ratio l2/(l1+l2). Both midpoints are shifted by s2 - cm, so the handle line
     * passes through s2. For (0,0), (10,0), (20,0): m1=(5,0), m2=(15,0), k=0.5, cm=(10,0), shift
     * 0, giving [(5,0), (15,0)], the handles before and after s2.
     */
    private TimedPoint[] controlPoints(TimedPoint s1, TimedPoint s2, TimedPoint s3) {
        float dx1 = s1.x - s2.x;
        float dy1 = s1.y - s2.y;
        float dx2 = s2.x - s3.x;
        float dy2 = s2.y - s3.y;
        float m1X = (s1.x + s2.x) / 2.0f;
        float m1Y = (s1.y + s2.y) / 2.0f;
        float m2X = (s2.x + s3.x) / 2.0f;
        float m2Y = (s2.y + s3.y) / 2.0f;
        float l1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
        float l2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);
        // If all three points coincide, both lengths are 0; k is set to 0 so that 0/0 cannot
        // produce NaN.
        float k = (l1 + l2) == 0 ? 0 : l2 / (l1 + l2);
        float cmX = m2X + (m1X - m2X) * k;
        float cmY = m2Y + (m1Y - m2Y) * k;
        float tx = s2.x - cmX;
        float ty = s2.y - cmY;
        return new TimedPoint[]{new TimedPoint().set(m1X + tx, m1Y + ty), new TimedPoint().set(m2X + tx, m2Y + ty)};
    }

    private void drawBezier(Bezier curve, float startWidth, float endWidth) {
        ensureSignatureBitmap();
        // About one line per pixel of curve length. A length of 0 gives 0 steps, and nothing is
        // drawn.
        int steps = (int) Math.ceil(curve.length());
        float previousX = curve.startPoint.x;
        float previousY = curve.startPoint.y;
        for (int i = 1; i <= steps; i++) {
            // t runs from 1/steps up to exactly 1, so the last line ends on the end point.
            float t = (float) i / steps;
            float x = (float) curve.point(t, curve.startPoint.x, curve.control1.x, curve.control2.x, curve.endPoint.x);
            float y = (float) curve.point(t, curve.startPoint.y, curve.control1.y, curve.control2.y, curve.endPoint.y);
            // The width changes linearly along the curve. With a start of 3.5, an end of 2 and t =
            // 0.5, it is 2.75.
            mPaint.setStrokeWidth(startWidth + t * (endWidth - startWidth));
            mSignatureCanvas.drawLine(previousX, previousY, x, y, mPaint);
            previousX = x;
            previousY = y;
        }
    }

    private void requestDisallowIntercept(boolean disallow) {
        // The parent is null while the view is detached.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Joins the last points not yet drawn as a curve; a tap gives a dot.
     */
    private void drawStrokeEnd(TimedPoint start, TimedPoint end) {
        ensureSignatureBitmap();
        // The closing line keeps the width of the last curve, so the stroke end does not jump in
        // thickness.
        mPaint.setStrokeWidth(mLastWidth);
        mSignatureCanvas.drawLine(start.x, start.y, end.x, end.y, mPaint);
    }

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }
}
