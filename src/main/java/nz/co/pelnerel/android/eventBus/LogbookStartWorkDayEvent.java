/*
 * Event carrying an RMLogbook for starting a work day. The logbook is null until setLogbook is
 * called.
 */
package nz.co.pelnerel.android.eventBus;

import nz.co.pelnerel.android.backend.realmModels.RMLogbook;

public class LogbookStartWorkDayEvent extends BaseEvent {

    private RMLogbook transitLogbook;

    public RMLogbook getLogbook() {
        return transitLogbook;
    }

    public void setLogbook(RMLogbook transitLogbook) {
        this.transitLogbook = transitLogbook;
    }
}
