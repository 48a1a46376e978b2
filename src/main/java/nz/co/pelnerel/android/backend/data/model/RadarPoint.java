package nz.co.pelnerel.android.backend.data.model;

/**
 * A point on the tool tracking radar: distance and direction from the centre, and the heading of
 * the phone when it is known.
 */
public class RadarPoint {
    private double distance;
    private double direction;
    private float heading;
    private boolean hasHeading;

    public RadarPoint(double distance, double direction) {
        this.distance = distance;
        this.direction = direction;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public float getHeading() {
        return heading;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public boolean hasHeading() {
        return hasHeading;
    }

    public void setHasHeading(boolean hasHeading) {
        this.hasHeading = hasHeading;
    }
}
