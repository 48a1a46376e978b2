package nz.co.pelnerel.android.eventBus;

/**
 * Base for most events here; the status stays null until setResponseStatus is called.
 */
public class BaseEvent {
    private BaseEventStatusEnum mBaseEventStatusEnum;

    /**
     * Get the status of Response enum
     * @return BaseEventStatusEnum
     */
    public BaseEventStatusEnum getResponseStatus() {
        return mBaseEventStatusEnum;
    }

    /**
     * Set the status of Response enum
     * @param baseEventStatusEnum
     */
    public void setResponseStatus(BaseEventStatusEnum baseEventStatusEnum) {
        mBaseEventStatusEnum = baseEventStatusEnum;
    }

}
