package nz.co.pelnerel.android.Utilities.SearchDialog.core;

/**
 * Called each time a row of the search dialog is ticked or unticked in multi-select mode.
 */
public interface SearchMultiSelectListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position, boolean selected);
}
