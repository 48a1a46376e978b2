/*
 * Event identifying an item picked from a map search form by an integer feature id and an object
 * GUID string. Both are given to the constructor and can be replaced through the setters.
 */
package nz.co.pelnerel.android.eventBus;

/**
 * Objects list events for EventBus Library
 */

public class MapItemSelectFormSearchEvent extends BaseEvent {
    private int featureId;
    private String objectGuid;

    /**
     * Stores the values unchanged, with no range check on the id and no null check on the GUID.
     */
    public MapItemSelectFormSearchEvent(int featureId, String objectGuid){
        this.featureId = featureId;
        this.objectGuid = objectGuid;
    }


    public String getObjectGuid() {
        return objectGuid;
    }

    public void setObjectGuid(String objectGuid) {
        this.objectGuid = objectGuid;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

}
