package nz.co.pelnerel.android.Utilities.SearchDialog.core;

/**
 * An item of a search dialog: the title is what the list shows and the filter matches; selected
 * marks it as picked when the dialog opens in multi-select mode.
 */
public interface Searchable {
    String getTitle();

    Boolean getSelected();
}
