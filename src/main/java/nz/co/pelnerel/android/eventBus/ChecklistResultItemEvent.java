/*
 * Event carrying one checklist result item and a flag saying whether it concerns multiple photos.
 * The constructor sets both, and the response status inherited from BaseEvent is set separately.
 */
package nz.co.pelnerel.android.eventBus;

import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem;

/**
 * Checklist Event for EventBus Library
 */

public class ChecklistResultItemEvent extends BaseEvent {
    private OBChecklistResultItem transitChecklistResultItem;
    private boolean isMultiplePhoto;
    /**
     * Both arguments are stored as given; a null item is not rejected.
     */
    public ChecklistResultItemEvent(OBChecklistResultItem transitChecklistResultItem, boolean isMultiplePhoto){
        this.transitChecklistResultItem = transitChecklistResultItem;
        this.isMultiplePhoto = isMultiplePhoto;
    }

    public OBChecklistResultItem getTransitChecklistResultItem() {
        return transitChecklistResultItem;
    }

    public void setTransitChecklistResultItem(OBChecklistResultItem transitChecklistResultItem) {
        this.transitChecklistResultItem = transitChecklistResultItem;
    }

    /**
     * Read counterpart of setMultiplePhoto below; both use the same isMultiplePhoto field.
     */
    public boolean getIsMultiplePhoto() {
        return isMultiplePhoto;
    }

    public void setMultiplePhoto(boolean multiplePhoto) {
        isMultiplePhoto = multiplePhoto;
    }
}
