package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A filler view to force the existing text view to become square (1:1 ratio).
 */
public class MapClusterIconTextView extends TextView {

    public MapClusterIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height copies the measured width, so the height spec and the text's own height are both
        // ignored.
        setMeasuredDimension(width, width);
    }
}
