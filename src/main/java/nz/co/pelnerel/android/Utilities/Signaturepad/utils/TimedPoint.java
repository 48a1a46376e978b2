package nz.co.pelnerel.android.Utilities.Signaturepad.utils;

/**
 * A touch point of a signature with the time it was recorded.
 */
public class TimedPoint
{
    public float x;
    public float y;
    public long timestamp;

    public TimedPoint set( float x, float y )
    {
        this.x = x;
        this.y = y;
        this.timestamp = System.currentTimeMillis();
        return this;
    }

    /**
     * Speed from the start point to this one, in pixels per millisecond; 0 when no time passed.
     */
    public float velocityFrom( TimedPoint start )
    {
        long diff = this.timestamp - start.timestamp;
        if ( diff <= 0 )
        {
            return 0;
        }
        return distanceTo( start ) / diff;
    }

    public float distanceTo( TimedPoint point )
    {
        return (float) Math.sqrt( Math.pow( point.x - this.x, 2 ) + Math.pow( point.y - this.y, 2 ) );
    }
}
