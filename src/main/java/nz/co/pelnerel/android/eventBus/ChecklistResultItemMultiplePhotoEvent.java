/*
 * Event carrying one multiple-photo record of a checklist result item and a flag telling whether
 * that photo is new. Both are set by the constructor and can be replaced through the setters; the
 * response status comes from BaseEvent.
 */
package nz.co.pelnerel.android.eventBus;

import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto;

public class ChecklistResultItemMultiplePhotoEvent extends BaseEvent {
    private OBChecklistResultItemMultiplePhoto transitChecklistResultItemMultiplePhoto;
    private boolean isNewPhoto;

    /**
     * Stores both arguments unchanged; null for the photo record is accepted.
     */
    public ChecklistResultItemMultiplePhotoEvent(OBChecklistResultItemMultiplePhoto transitChecklistResultItemMultiplePhoto, boolean isNewPhoto){
        this.transitChecklistResultItemMultiplePhoto = transitChecklistResultItemMultiplePhoto;
        this.isNewPhoto = isNewPhoto;
    }

    public OBChecklistResultItemMultiplePhoto getTransitChecklistResultItemMultiplePhoto() {
        return transitChecklistResultItemMultiplePhoto;
    }

    public void setTransitChecklistResultItemMultiplePhoto(OBChecklistResultItemMultiplePhoto transitChecklistResultItemMultiplePhoto) {
        this.transitChecklistResultItemMultiplePhoto = transitChecklistResultItemMultiplePhoto;
    }

    /**
     * Read counterpart of setNewPhoto; both use the isNewPhoto field.
     */
    public boolean getIsNewPhoto() {
        return isNewPhoto;
    }

    public void setNewPhoto(boolean newPhoto) {
        isNewPhoto = newPhoto;
    }
}
