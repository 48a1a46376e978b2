/*
 * Event carrying only the id of a docket photo, set after construction and 0 until then.
 */
package nz.co.pelnerel.android.docketV1.evenBus;

import nz.co.pelnerel.android.eventBus.BaseEvent;

public class DocketPhotoEvent extends BaseEvent{

    private long docketPhotoId;

    public long getDocketPhotoId() {
        return docketPhotoId;
    }

    public void setDocketPhotoId(long docketPhotoId) {
        this.docketPhotoId = docketPhotoId;
    }
}
