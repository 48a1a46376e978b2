/*
 * A search-dialog entry whose title is both shown and matched, with the run attached afterwards
 * through setRun. getSelected is always false, because nothing here ever assigns mSelected after
 * it is initialised.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.model;

import nz.co.pelnerel.android.Utilities.SearchDialog.core.Searchable;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Run;

/**
 * Search item for a run. Only the title is set at construction.
 */
public class SDRun implements Searchable {

    private Run mRun;
    private String mTitle;
    private Boolean mSelected = false;

    public SDRun(String title) {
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
     * Null until setRun has been called.
     */
    public Run getRun() {
        return mRun;
    }

    public void setRun(Run run) {
        this.mRun = run;
    }
}
