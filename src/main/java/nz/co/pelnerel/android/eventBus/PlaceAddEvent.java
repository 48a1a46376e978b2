package nz.co.pelnerel.android.eventBus;

import nz.co.pelnerel.android.backend.data.model.OBPlace;

/**
 * For EventBus. When Place add dialog click
 */

public class PlaceAddEvent extends BaseEvent {

    /**
     * No constructor sets this, so it stays null until setPlace is called.
     */
    private OBPlace place;

    public OBPlace getPlace() {
        return place;
    }

    public void setPlace(OBPlace place) {
        this.place = place;
    }

}
