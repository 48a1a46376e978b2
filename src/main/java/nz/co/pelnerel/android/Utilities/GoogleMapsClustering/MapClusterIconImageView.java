package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A filler view to force the existing image view to become square (1:1 ratio).
 */
public class MapClusterIconImageView extends ImageView {

    public MapClusterIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height copies the measured width, so the height spec is ignored and the view always ends
        // up square.
        setMeasuredDimension(width, width);
    }
}
