package nz.co.pelnerel.android.eventBus;

/**
 * For EventBus. Status update carrying the speed
 */
public class StatusEvent extends BaseEvent {
    /**
     * Defaults to 0, so a speed that was never set reads the same as 0.
     */
    private int mSpeed = 0;

    public int getSpeed() {
        return mSpeed;
    }

    public void setSpeed(int mSpeed) {
        this.mSpeed = mSpeed;
    }
}
