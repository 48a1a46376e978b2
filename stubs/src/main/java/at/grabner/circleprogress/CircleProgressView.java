// Stand-in for CircleProgressView (at.grabner:circleprogress): a circle whose bar, an arc from the
// top going clockwise, shows value out of the maximum, with a text in the middle.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class CircleProgressView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float value;
    private float maxValue = 100;
    private String text = "";
    private TextMode textMode = TextMode.PERCENT;
    private int[] barColors = {0xff0099cc};

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The custom attributes in attrs are not read in this stub, so the look comes only from the
     * defaults set here and from the setters, whereas the library takes its cpv_ attributes from
     * the layout.
     */
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.TRANSPARENT);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(0xffdddddd);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.BUTT);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextMode(TextMode textMode) {
        this.textMode = textMode;
        invalidate();
    }

    public void setBarColor(int... colors) {
        if (colors.length > 0) {
            barColors = colors.clone();
            invalidate();
        }
    }

    public void setFillCircleColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** The text shown in the middle, by text mode. */
    public String getShownText() {
        switch (textMode) {
            case TEXT:
                return text;
            case VALUE:
                return String.format(Locale.getDefault(), "%.0f", value);
            default:
                return String.format(Locale.getDefault(), "%.0f%%", maxValue == 0 ? 0 : value / maxValue * 100);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float barWidth = Math.max(2 * density, size / 10);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - barWidth) / 2;
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius - barWidth / 2, fillPaint);
        rimPaint.setStrokeWidth(barWidth);
        canvas.drawOval(circle, rimPaint);
        barPaint.setStrokeWidth(barWidth);
        if (barColors.length > 1) {
            barPaint.setShader(new SweepGradient(cx, cy, barColors, null));
        } else {
            barPaint.setShader(null);
            barPaint.setColor(barColors[0]);
        }
        float fraction = maxValue <= 0 ? 0 : Math.max(0, Math.min(1, value / maxValue));
        canvas.drawArc(circle, -90, 360 * fraction, false, barPaint);
        textPaint.setTextSize(size / 6);
        canvas.drawText(getShownText(), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
