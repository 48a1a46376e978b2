/*
 * Binds Searchable items to rows inflated from a given layout resource and marks the search tag's
 * first case-insensitive match in each title in bold. Selection lives in a set of items that is
 * seeded from items whose getSelected is TRUE and flipped by taps in multi-select mode, so check
 * boxes stay right when rows are recycled. A tap reports the dialog, the item and its current
 * adapter position to whichever listener fits the mode.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchMultiSelectListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.Searchable;

/**
 * Rows of the search dialog: each shows the item title with the search text in bold. A tap hands
 * the item to the SearchResultListener; in multi-select mode it ticks or unticks the row instead
 * and tells the SearchMultiSelectListener. Items that come selected start ticked.
 */
public class SearchDialogAdapter<T extends Searchable> extends RecyclerView.Adapter<SearchDialogAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final int mLayoutResId;
    private List<T> mItems;
    /**
     * Membership relies on the items' equals and hashCode. setItems does not clear this set, so
     * selections outlive a change of list.
     */
    private final Set<T> mSelectedItems = new HashSet<>();
    private String mSearchTag = "";
    private SearchResultListener<T> mSearchResultListener;
    private SearchMultiSelectListener<T> mSearchMultiSelectListener;
    private BaseSearchDialogCompat mSearchDialog;
    private boolean mIsMultiSelect;

    public SearchDialogAdapter(Context context, int layoutResId, List<T> items) {
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutResId = layoutResId;
        setItems(items);
        for (T item : mItems) {
            // Boolean.TRUE.equals treats a null getSelected as not selected.
            if (Boolean.TRUE.equals(item.getSelected())) {
                mSelectedItems.add(item);
            }
        }
    }

    /**
     * Returns the adapter so calls can be chained. It does not rebind, so the new bold range only
     * appears as rows are next bound.
     */
    public SearchDialogAdapter<T> setSearchTag(String searchTag) {
        mSearchTag = searchTag == null ? "" : searchTag;
        return this;
    }

    public void setItems(List<T> items) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        mItems = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void setSearchResultListener(SearchResultListener<T> searchResultListener) {
        mSearchResultListener = searchResultListener;
    }

    public void setSearchMultiSelectListener(SearchMultiSelectListener<T> searchMultiSelectListener) {
        mSearchMultiSelectListener = searchMultiSelectListener;
    }

    public void setSearchDialog(BaseSearchDialogCompat searchDialog) {
        mSearchDialog = searchDialog;
    }

    public void setIsMultiSelect(boolean isMultiSelect) {
        mIsMultiSelect = isMultiSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final T item = mItems.get(position);
        holder.mTitleTextView.setText(highlight(item.getTitle()));
        holder.mCheckBox.setVisibility(mIsMultiSelect ? View.VISIBLE : View.GONE);
        // Set on every bind because a recycled holder still shows the check state of the last row
        // it held.
        holder.mCheckBox.setChecked(mSelectedItems.contains(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because rows
                // can move after binding. RecyclerView gives NO_POSITION (-1) while the row is
                // being removed.
                int adapterPosition = holder.getAdapterPosition();
                if (mIsMultiSelect) {
                    // remove returns true when the item was ticked, which makes selected false;
                    // otherwise the item is added back. Example: an unticked item gives remove
                    // false, so selected is true and the item is added.
                    boolean selected = !mSelectedItems.remove(item);
                    if (selected) {
                        mSelectedItems.add(item);
                    }
                    holder.mCheckBox.setChecked(selected);
                    if (mSearchMultiSelectListener != null) {
                        mSearchMultiSelectListener.onSelected(mSearchDialog, item, adapterPosition, selected);
                    }
                } else if (mSearchResultListener != null) {
                    mSearchResultListener.onSelected(mSearchDialog, item, adapterPosition);
                }
            }
        });
    }

    private CharSequence highlight(String title) {
        if (title == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(title);
        if (!mSearchTag.isEmpty()) {
            // Only the first match is bolded. Example: the title "Auckland" with the tag "LAND"
            // gives start 4 and bold over characters 4 to 8.
            int start = title.toLowerCase(Locale.getDefault()).indexOf(mSearchTag.toLowerCase(Locale.getDefault()));
            if (start >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + mSearchTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTitleTextView;
        final CheckBox mCheckBox;

        ViewHolder(View view) {
            super(view);
            // The row layout must contain titleTextView and selectCheckBox, since binding uses
            // both without a null check.
            mTitleTextView = view.findViewById(R.id.titleTextView);
            mCheckBox = view.findViewById(R.id.selectCheckBox);
        }
    }
}
