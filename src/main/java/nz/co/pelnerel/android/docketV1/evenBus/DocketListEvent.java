/*
 * Event for the docket list that carries either one docket or a list position, set through the
 * constructors or the setters; the docket stays null and the position 0 when not given.
 */
package nz.co.pelnerel.android.docketV1.evenBus;

import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.eventBus.BaseEvent;

public class DocketListEvent extends BaseEvent{

    private Docket transitDocket;
    private int position;


    public DocketListEvent(){ }

    public DocketListEvent(Docket docket){
        this.transitDocket = docket;
    }

    public DocketListEvent(int position){
        this.position = position;
    }

    public Docket getTransitDocket() {
        return transitDocket;
    }

    public void setTransitDocket(Docket dk) {
        this.transitDocket = dk;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
