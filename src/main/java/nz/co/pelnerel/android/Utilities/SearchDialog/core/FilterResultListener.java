package nz.co.pelnerel.android.Utilities.SearchDialog.core;

import java.util.ArrayList;

/**
 * Receives the items that match the search text once filtering is done.
 */
public interface FilterResultListener<T> {
    void onFilter(ArrayList<T> items);
}
