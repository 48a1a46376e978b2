/*
 * Holds the four points of a cubic Bezier segment, and length estimates its arc length by
 * evaluating point on x and y at evenly spaced t and summing the chords between samples.
 */
package nz.co.pelnerel.android.Utilities.Signaturepad.utils;

public class Bezier
{
    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;

    public Bezier set( TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint )
    {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;

        return this;
    }

    /**
     * Returns approximated length.
     */
    public float length()
    {
        // Eleven samples give ten chords, whose sum never exceeds the true curve length.
        int steps = 10;
        float length = 0;
        double cx, cy, px = 0, py = 0, xDiff, yDiff;

        for ( int i = 0; i <= steps; i++ )
        {
            float t = i / (float) steps;
            cx = point( t, startPoint.x, control1.x, control2.x, endPoint.x );
            cy = point( t, startPoint.y, control1.y, control2.y, endPoint.y );
            // The first sample only seeds px and py.
            if ( i > 0 )
            {
                xDiff = cx - px;
                yDiff = cy - py;
                length += Math.sqrt( xDiff * xDiff + yDiff * yDiff );
            }
            px = cx;
            py = cy;
        }
        return length;
    }

    public double point( float t, float start, float c1, float c2, float end )
    {
        // Cubic Bernstein weights: t = 0 gives start, t = 1 gives end, and t = 0.5 weights the
        // four values 1/8, 3/8, 3/8, 1/8.
        return ( start * ( 1.0 - t ) * ( 1.0 - t ) * ( 1.0 - t ) ) + ( 3.0 * c1 * ( 1.0 - t ) * ( 1.0 - t ) * t )
                + ( 3.0 * c2 * ( 1.0 - t ) * t * t ) + ( end * t * t * t );
    }
}
