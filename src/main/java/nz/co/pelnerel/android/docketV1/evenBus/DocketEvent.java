/*
 * Event object that carries docket data over the app's event bus and builds on BaseEvent. Each
 * constructor fills a different subset: a docket with a screen name, a docket with its group and
 * optionally a photo, a docket alone, or a list position. Fields that are not passed stay null or
 * 0.
 */
package nz.co.pelnerel.android.docketV1.evenBus;

import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.eventBus.BaseEvent;

public class DocketEvent extends BaseEvent {
    private Docket transitDocket;
    private DocketGroup transitDocketGroup;
    private DocketPhoto transitDocketPhoto;
    private String docketScreenName;
    /**
     * Stays 0 for every constructor except DocketEvent(int), so a value of 0 cannot tell an unset
     * position from the first one.
     */
    private int position;


    public DocketEvent(Docket docket, String docketScreenName){
        this.transitDocket = docket;
        this.docketScreenName = docketScreenName;
    }

    public DocketEvent(Docket docket, DocketGroup docketGroup){
        this.transitDocket = docket;
        this.transitDocketGroup = docketGroup;
    }

    public DocketEvent(Docket docket, DocketGroup docketGroup, DocketPhoto docketPhoto) {
        this.transitDocket = docket;
        this.transitDocketGroup = docketGroup;
        this.transitDocketPhoto = docketPhoto;
    }

    public DocketEvent(){ }

    public DocketEvent(Docket docket){
        this.transitDocket = docket;
    }

    public DocketEvent(int position){
        this.position = position;
    }

    public Docket getTransitDocket() {
        return transitDocket;
    }

    public DocketGroup getTransitDocketGroup(){return transitDocketGroup;}

    public DocketPhoto getTransitDocketPhoto(){return transitDocketPhoto;}

    public void setTransitDocket(Docket dk) {
        this.transitDocket = dk;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDocketScreenName(){ return docketScreenName;}

    public void setDocketScreenName(String screenName){}
}
