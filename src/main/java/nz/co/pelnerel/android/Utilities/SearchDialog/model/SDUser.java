/*
 * Holds a title and a selected flag, which it returns through the Searchable overrides, plus an
 * OBUser supplied later through setUser.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.model;

import nz.co.pelnerel.android.Utilities.SearchDialog.core.Searchable;
import nz.co.pelnerel.android.backend.data.model.OBUser;

public class SDUser implements Searchable{

    /**
     * Null until setUser runs, because the constructor takes only the title.
     */
    private OBUser mUser;
    private String mTitle;
    /**
     * Defaults to false so a new entry is unselected rather than null.
     */
    private Boolean mSelected = false;

    public SDUser(String title){
        this.mTitle = title;
    }
    @Override
    public String getTitle() {
        return mTitle;
    }

    public SDUser setTitle(String title) {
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
  public OBUser getUser() {
        return mUser;
    }

    public void setUser(OBUser mUser) {
        // The parameter has the same name as the field, so this. is what makes the assignment
        // reach the field.
        this.mUser = mUser;
    }
}
