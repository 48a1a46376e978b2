/*
 * Pairs a title and a selected flag, which it returns through the Searchable overrides, with an
 * optional RMJobTask set after construction.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.model;

import nz.co.pelnerel.android.Utilities.SearchDialog.core.Searchable;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;

public class SDJobTask implements Searchable {

    /**
     * Null until setJobTask is called, because the constructor only stores the title.
     */
    private RMJobTask mJobTask;
    private String mTitle;
    /**
     * Initialised to false so a new item reports unselected instead of null.
     */
    private Boolean mSelected = false;

    public SDJobTask(String title){
        mTitle =  title;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns this to allow chained calls.
     */
    public SDJobTask setTitle(String title) {
        mTitle = title;
        return this;
    }

    @Override
    public Boolean getSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public RMJobTask getJobTask() {
        return mJobTask;
    }

    public void setJobTask(RMJobTask jobTask) {
        this.mJobTask = jobTask;
    }
}
