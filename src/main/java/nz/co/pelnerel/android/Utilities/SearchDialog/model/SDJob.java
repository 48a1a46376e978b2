/*
 * A search-dialog entry whose title is both shown and matched, with the job attached afterwards
 * through setJob. getSelected is always false, because nothing here ever assigns mSelected after
 * it is initialised.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.model;

import nz.co.pelnerel.android.Utilities.SearchDialog.core.Searchable;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

/**
 * Search item for a job. Only the title is set at construction.
 */
public class SDJob implements Searchable {

    private RMJob mJob;
    private String mTitle;
    private Boolean mSelected = false;

    public SDJob(String title) {
        mTitle = title;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public Boolean getSelected() {
        return mSelected;
    }

    /**
     * Null until setJob has been called.
     */
    public RMJob getJob() {
        return mJob;
    }

    public void setJob(RMJob job) {
        this.mJob = job;
    }
}
