/*
 * Draws a radar: a translucent disc of diameter size centred in the view, one dot per RadarPoint
 * placed by polar distance and direction, a heading triangle for points that have one, and a
 * centre dot. Callers fill the list through addRadarPoints and clearRadarPoints, and each draw
 * uses whatever the list holds at that moment.
 */
package nz.co.pelnerel.android.Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.RadarPoint;

public class TIRadarView extends View
{
	private static final String COLOR_HEX = "#E74300";
	
	/**
	 * Dot radius in pixels, also used as half the width of the heading triangle's base.
	 */
	public static final int RADAR_POINT = 16;
	
	/*========================================================================*\
		Members
	\*========================================================================*/

	private final Paint drawPaint;

	/**
	 * Diameter of the background disc, so it is drawn at radius size/2.
	 */
	private float size = 1;

	private List<RadarPoint> mRadarPoints;

	/*========================================================================*\
		Constructors
	\*========================================================================*/

	public TIRadarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		mRadarPoints = new ArrayList<RadarPoint>();

		drawPaint = new Paint();
		drawPaint.setColor(ResourcesCompat.getColor(context.getResources(),R.color.dark_green_transparent, null));
		drawPaint.setAntiAlias(true);
		drawPaint.setStyle(Paint.Style.FILL);
	}

	/*========================================================================*\
		Base Overloads
	\*========================================================================*/

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		drawPaint.setColor(ResourcesCompat.getColor(getContext().getResources(),R.color.dark_green_transparent, null));
		// Moves the origin to the view centre, so every point position below is relative to the
		// centre.
		canvas.translate(getWidth()/2f, getHeight()/2f);
		canvas.drawCircle(0, 0,size/2f, drawPaint);
		
		drawPaint.setStrokeWidth(10);

		for(RadarPoint radarPoint : mRadarPoints)
		{
			drawPaint.setColor(ResourcesCompat.getColor(getContext().getResources(),R.color.dark_green, null));
			// Direction goes straight into cos and sin, so it is in radians. y is negated because
			// canvas y grows downward. For example, distance 100 at direction 0 lands at (100,0)
			// to the right, and at π/2 it lands at (0,-100) above.
			int centerX = (int)(radarPoint.getDistance() * Math.cos(radarPoint.getDirection()));
			int centerY = -(int)(radarPoint.getDistance() * Math.sin(radarPoint.getDirection()));

			canvas.drawCircle(centerX,centerY, RADAR_POINT, drawPaint);

			if (radarPoint.hasHeading())
			{
				// Heading is in degrees, measured clockwise from straight up. At heading 0 the
				// base ends sit at (+16,0) and (-16,0) and the tip at (0,-30), so the triangle
				// points up. At heading 90 the tip is at (30,0).
				int leftX = - (int) (RADAR_POINT * Math.cos(Math.toRadians(radarPoint.getHeading() - 180))) + centerX;
				int leftY = - (int) (RADAR_POINT * Math.sin(Math.toRadians(radarPoint.getHeading() - 180))) + centerY;
				int rightX = - (int) (RADAR_POINT * Math.cos(Math.toRadians(radarPoint.getHeading()))) + centerX;
				int rightY = - (int) (RADAR_POINT * Math.sin(Math.toRadians(radarPoint.getHeading()))) + centerY;
				int topX = - (int) (30.0 * Math.cos(Math.toRadians(radarPoint.getHeading() + 90))) + centerX;
				int topY = - (int) (30.0 * Math.sin(Math.toRadians(radarPoint.getHeading() + 90))) + centerY;
				Point A = new Point(leftX, leftY);
				Point B = new Point(rightX, rightY);
				Point C = new Point(topX, topY);

				Path triangle= new Path();
				triangle.setFillType(Path.FillType.EVEN_ODD);
				triangle.moveTo(A.x, A.y);
				triangle.lineTo(B.x, B.y);
				triangle.lineTo(C.x, C.y);
				triangle.lineTo(A.x, A.y);
				triangle.close();
				canvas.drawPath(triangle, drawPaint);
			}
		}
		// The centre dot is drawn once, after the points, so the centre is marked even when there
		// are no points.
		drawPaint.setColor(ResourcesCompat.getColor(getContext().getResources(),R.color.dark_green, null));
		canvas.drawCircle(0, 0, RADAR_POINT, drawPaint);
	}

	/*========================================================================*\
		Public
	\*========================================================================*/

	public float getSize()
	{
		return size;
	}

	public void setSize(float size)
	{
		this.size = size;
	}

	public void addRadarPoints(RadarPoint radarPoints)
	{
		this.mRadarPoints.add(radarPoints);
	}

	public void clearRadarPoints()
	{
		this.mRadarPoints.clear();
	}

	public List<RadarPoint> getRadarPoints()
	{
		return this.mRadarPoints;
	}

}
