/*
 * Event carrying a docket and the name of the screen it relates to, both set by the constructor.
 * It also has a position field and a docket group field, which the constructor leaves at their
 * defaults of 0 and null.
 */
package nz.co.pelnerel.android.eventBus;

import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;

/**
 * Docket Events for EventBus Library
 */
public class DocketDetailEvent extends BaseEvent {
    private Docket transitDocket;
    private int position;
    private DocketGroup transitDocketGroup;
    private String docketScreenName;
    /**
     * Only the docket and the screen name are assigned here; the other fields keep their default
     * values.
     */
    public DocketDetailEvent(Docket transitDocket, String docketScreenName) {
        this.transitDocket = transitDocket;
        this.docketScreenName = docketScreenName;

    }

    /**
     * Returns the screen name as passed to the constructor or to setDocketScreenName, so it may be
     * null.
     */
    public String getDocketScreenName(){
        return docketScreenName;
    }

    public void setDocketScreenName(String docketScreenName) {
        this.docketScreenName = docketScreenName;
    }

    public  Docket getTransitDocket() {
        return transitDocket;
    }

    public DocketGroup getTransitDocketGroup() {
        return transitDocketGroup;
    }

    public void setTransitDocket(Docket transitDocket) {
        this.transitDocket = transitDocket;
    }
}
