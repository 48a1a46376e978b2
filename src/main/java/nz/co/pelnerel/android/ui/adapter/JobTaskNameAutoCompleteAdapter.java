/*
 * Supplies dropdown suggestions for an auto-complete text field from a list of job task details.
 * The constructor copies the given data into a full list that is only read afterwards. The filter
 * matches the typed text against each task name, ignoring case, and publishResults swaps the
 * matches into the suggestion list that getItem, getCount and getView read. Until a filter has
 * published matches, the suggestion list is empty and the dropdown shows nothing. Change
 * notifications are posted to the UI thread of the activity that Utils.getActivity returns for the
 * stored context.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTaskDetail;

public class JobTaskNameAutoCompleteAdapter extends ArrayAdapter<JobTaskDetail> {

    private Context mContext;
    private int mResourceId;
    /**
     * Current matches shown in the dropdown. It starts empty and is replaced as a whole by
     * publishResults, never edited in place.
     */
    private List<JobTaskDetail> mSuggestionsList;
    /**
     * Copy of the constructor data, searched on every filter pass.
     */
    private List<JobTaskDetail> mFullList;

    public JobTaskNameAutoCompleteAdapter(Context context, int resourceId, List<JobTaskDetail> data) {
        super(context, resourceId, data);
        this.mContext = context;
        this.mResourceId = resourceId;
        mFullList = new ArrayList<>(data);
        mSuggestionsList = new ArrayList<>();
    }

    @Override
    public JobTaskDetail getItem(int position) {
        // A position outside the current suggestions gives null instead of throwing, and getView
        // checks for that null before setting text.
        if (mSuggestionsList != null && position < mSuggestionsList.size() && position >= 0) {
            return mSuggestionsList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // The count follows the suggestions rather than the full data, so the dropdown lists only
        // matches.
        return mSuggestionsList == null ? 0 : mSuggestionsList.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so an ID refers to a different task after each filter
        // pass.
        return position;
    }

    @Override
    public Filter getFilter() {
        return jobTaskFilter;
    }

    private Filter jobTaskFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The text put into the field when a suggestion is picked is the task's name. The cast
            // relies on results holding only this adapter's JobTaskDetail items.
            return ((JobTaskDetail)resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Null input, empty input and an empty full list all fall through to a result with
            // null values and a count of 0.
            if (constraint != null) {
                String token = constraint.toString();
                if (!TextUtils.isEmpty(token)) {
                    if (mFullList.size() > 0){
                        // Matches are collected into a fresh list that is returned as the
                        // results; the suggestion list is replaced on the UI thread.
                        List<JobTaskDetail> suggestions = new ArrayList<>();
                        for (JobTaskDetail item: mFullList) {
                            // Both sides are lowercased, so typing "PAIN" matches a task named
                            // "Repaint fence". Null items and items with empty names are skipped.
                            if (item != null && !TextUtils.isEmpty(item.getName()) && item.getName().toLowerCase().contains(token.toLowerCase())){
                                suggestions.add(item);
                            }
                        }
                        FilterResults filterResults = new FilterResults();
                        filterResults.values = suggestions;
                        filterResults.count = suggestions.size();
                        return filterResults;
                    }
                }
            }
            return new FilterResults(); // Return empty list
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filterResults != null && filterResults.count > 0){
                // A search result replaces the suggestion list; a search with no match empties it,
                // while empty input keeps it, and the view is invalidated.
                mSuggestionsList = (ArrayList<JobTaskDetail>) filterResults.values;
                runOnUiThreadNotifyDataSetChanged();
            }
            else {
                if (filterResults != null && filterResults.values != null) {
                    mSuggestionsList = (ArrayList<JobTaskDetail>) filterResults.values;
                }
                runOnUiThreadNotifyDataSetInvalidated();
            }
        }
    };

    private void runOnUiThreadNotifyDataSetChanged(){
        // The notify runs on the UI thread of the activity that Utils.getActivity returns for the
        // stored context.
        Activity activity = Utils.getActivity(mContext);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    private void runOnUiThreadNotifyDataSetInvalidated(){
        Activity activity = Utils.getActivity(mContext);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // A recycled row is reused when one is given. Otherwise the row is inflated
                // through the context cast to Activity, and any exception in this block is printed
                // and the current convertView is returned.
                convertView = ((Activity)mContext).getLayoutInflater().inflate(mResourceId, parent, false);
            }

            TextView textView = convertView.findViewById(R.id.dropdown_textView);
            JobTaskDetail item = getItem(position);

            // When the item is null or has no name, a recycled row keeps the text it already had.
            if (item != null && !TextUtils.isEmpty(item.getName())){
                textView.setText(item.getName());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }
}
