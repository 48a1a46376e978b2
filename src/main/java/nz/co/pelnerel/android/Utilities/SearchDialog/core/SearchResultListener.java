package nz.co.pelnerel.android.Utilities.SearchDialog.core;

/**
 * Called when a row of the search dialog is picked in single-select mode.
 */
public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
