/*
 * Ties a search box to a Filter and a RecyclerView inside an AppCompatDialog. onCreate inflates
 * the subclass layout and passes it to getView. It then attaches a linear layout manager and the
 * adapter and makes every edit of the search box start a filter run. This class never hands filter
 * results to the adapter itself; they go only to the FilterResultListener.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.core;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A dialog with a search box over a list of Searchable items. Typing filters the items; the
 * filter's results go to the FilterResultListener. Without a given filter, a BaseFilter on the
 * item titles is used. Subclasses supply the layout and build the view in getView.
 */
public abstract class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {
    private ArrayList<T> mItems;
    private Filter mFilter;
    private RecyclerView.Adapter mAdapter;
    private FilterResultListener<T> mFilterResultListener;

    public BaseSearchDialogCompat(Context context, ArrayList<T> items, Filter filter, RecyclerView.Adapter adapter,
                                  FilterResultListener<T> filterResultListener) {
        super(context);
        mItems = items;
        mAdapter = adapter;
        mFilterResultListener = filterResultListener;
        if (filter == null) {
            // The default filter reads mFilterResultListener when results arrive, so a listener
            // set later through setFilterResultListener is still used. A filter passed in is used
            // as is and bypasses that field.
            filter = new BaseFilter<T>(items, new FilterResultListener<T>() {
                @Override
                public void onFilter(ArrayList<T> filteredItems) {
                    if (mFilterResultListener != null) {
                        mFilterResultListener.onFilter(filteredItems);
                    }
                }
            });
        }
        mFilter = filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
        // Called before the recycler view and search box are set up, so the subclass sees the
        // freshly inflated views.
        getView(view);

        // The layout must hold views with the ids from getRecyclerViewId and getSearchBoxId, or
        // the calls below fail on null.
        RecyclerView recyclerView = view.findViewById(getRecyclerViewId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        EditText searchBox = view.findViewById(getSearchBoxId());
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on each edit. Filter.filter cancels earlier requests that have not started
                // yet, so fast typing mostly filters the latest text.
                mFilter.filter(editable);
            }
        });
    }

    protected abstract void getView(View view);

    protected abstract int getLayoutResId();

    protected abstract int getRecyclerViewId();

    protected abstract int getSearchBoxId();

    public ArrayList<T> getItems() {
        return mItems;
    }

    public Filter getFilter() {
        return mFilter;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Only changes the field; the recycler view takes the adapter once, in onCreate.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public FilterResultListener<T> getFilterResultListener() {
        return mFilterResultListener;
    }

    public void setFilterResultListener(FilterResultListener<T> filterResultListener) {
        mFilterResultListener = filterResultListener;
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void dismissWithHideKeyboard() {
        // Hides the keyboard first, while the dialog still has its focused view.
        hideKeyboard();
        dismiss();
    }
}
