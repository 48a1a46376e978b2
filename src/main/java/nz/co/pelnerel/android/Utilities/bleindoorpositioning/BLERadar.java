/*
 * setBeacons swaps the list and startDeviceAngleAnimation eases mDeviceAngle towards a new
 * heading; both invalidate, and onDraw works the scale out again from the current beacons on every
 * frame.
 */
package nz.co.pelnerel.android.Utilities.bleindoorpositioning;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.beacon.Beacon;

/**
 * A radar of the tags around the device: rings every metre up to the farthest tag, each tag a dot
 * at its calibrated distance, spread around the circle, the whole turned against the device's
 * heading.
 */
public class BLERadar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBeaconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Beacon> mBeacons = new ArrayList<>();
    private float mDeviceAngle;
    private ValueAnimator mAngleAnimator;

    public BLERadar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.GRAY);
        mBeaconPaint.setColor(Color.rgb(30, 136, 229));
    }

    public void setBeacons(List<Beacon> beacons) {
        mBeacons = beacons != null ? beacons : new ArrayList<>();
        invalidate();
    }

    public void startDeviceAngleAnimation(float angle) {
        // Cancelling first stops two animators writing mDeviceAngle; the new one starts where the
        // old one left off.
        if (mAngleAnimator != null) {
            mAngleAnimator.cancel();
        }
        mAngleAnimator = ValueAnimator.ofFloat(mDeviceAngle, angle);
        mAngleAnimator.addUpdateListener(animation -> {
            mDeviceAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAngleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY);
        // Starting at 1 keeps at least a one-metre scale, also when there are no beacons.
        double maxDistance = 1;
        for (Beacon beacon : mBeacons) {
            maxDistance = Math.max(maxDistance, beacon.getCalibratedDistance());
        }
        // Pixels per metre: radius 300 with the farthest tag at 3.4 m gives ceil 4, so 75 px and
        // rings at 75, 150, 225 and 300.
        float metre = (float) (radius / Math.ceil(maxDistance));
        // metre is 0 while the view has no size, and the loop would then never end.
        for (int ring = 1; metre > 0 && ring * metre <= radius; ring++) {
            canvas.drawCircle(centerX, centerY, ring * metre, mRingPaint);
        }
        for (int i = 0; i < mBeacons.size(); i++) {
            // Tags are spread evenly, four at 0, 90, 180 and 270 degrees less the heading; sin for
            // x and minus cos for y put 0 at the top, turning clockwise.
            double angle = Math.toRadians(360.0 * i / mBeacons.size() - mDeviceAngle);
            float distance = (float) mBeacons.get(i).getCalibratedDistance() * metre;
            canvas.drawCircle(centerX + (float) (distance * Math.sin(angle)), centerY - (float) (distance * Math.cos(angle)), 8, mBeaconPaint);
        }
    }
}
