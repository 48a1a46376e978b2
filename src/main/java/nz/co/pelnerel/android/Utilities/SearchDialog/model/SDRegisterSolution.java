/*
 * Carries only a title and a selected flag for the Searchable overrides, with no attached data
 * object.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.model;

import nz.co.pelnerel.android.Utilities.SearchDialog.core.Searchable;

public class SDRegisterSolution implements Searchable {

    private String mTitle;
    /**
     * Starts false, so getSelected never returns null unless this field is otherwise changed.
     */
    private Boolean mSelected = false;

    public SDRegisterSolution(String title){
        this.mTitle = title;
    }
    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns this so calls can be chained.
     */
    public SDRegisterSolution setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    @Override
    public Boolean getSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
