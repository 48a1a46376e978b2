package nz.co.pelnerel.android.eventBus;

import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;

/**
 * For EventBus. When TimeCard Button pressed onclicking
 */

public class TimeCardEvent extends BaseEvent {
    /**
     * This field is public and stays null until a caller assigns it.
     */
    public TITimecardTypeEnum timecardTypeEnum;
}
