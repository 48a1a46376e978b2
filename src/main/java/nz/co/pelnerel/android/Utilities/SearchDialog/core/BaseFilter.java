/*
 * Filters a fixed list of Searchable items by title. Filter runs performFiltering on a worker
 * thread and publishResults on the main thread. As a result, doBeforeFiltering runs off the main
 * thread, and doAfterFiltering runs only after the FilterResultListener has the new list.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.core;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps the items whose title contains the search text, ignoring case. An empty search text keeps
 * every item. The listener hooks run before filtering and after the results are published.
 */
public class BaseFilter<T extends Searchable> extends Filter {
    private final ArrayList<T> mItems;
    private final FilterResultListener<T> mFilterResultListener;
    private OnPerformFilterListener mOnPerformFilterListener;

    public BaseFilter(ArrayList<T> items, FilterResultListener<T> filterResultListener) {
        mItems = items;
        mFilterResultListener = filterResultListener;
    }

    public void setOnPerformFilterListener(OnPerformFilterListener onPerformFilterListener) {
        mOnPerformFilterListener = onPerformFilterListener;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        if (mOnPerformFilterListener != null) {
            mOnPerformFilterListener.doBeforeFiltering();
        }
        // The search text is trimmed and lower-cased, so "  Auck " matches "Auckland"; a null
        // constraint counts as empty.
        String searchText = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        ArrayList<T> filteredItems = new ArrayList<>();
        for (T item : mItems) {
            String title = item.getTitle();
            // Items with a null title pass only when the search text is empty.
            if (searchText.isEmpty() || (title != null && title.toLowerCase(Locale.getDefault()).contains(searchText))) {
                filteredItems.add(item);
            }
        }
        FilterResults results = new FilterResults();
        // A fresh list is built on each run, so the listener never receives mItems itself.
        results.values = filteredItems;
        results.count = filteredItems.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (mFilterResultListener != null) {
            // values is always the ArrayList built in performFiltering, so this unchecked cast
            // holds.
            mFilterResultListener.onFilter((ArrayList<T>) results.values);
        }
        if (mOnPerformFilterListener != null) {
            mOnPerformFilterListener.doAfterFiltering();
        }
    }
}
