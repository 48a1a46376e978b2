/*
 * Supplies autocomplete suggestions for job tasks by matching typed text against each task's name
 * and task code. The constructor copies the given tasks into a full list; the filter searches that
 * copy and publishes matches into a separate suggestions list, which getCount, getItem and getView
 * read in place of the base adapter's own list. Filtering runs on a worker thread, and change
 * notifications are posted back to the UI thread through the activity.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;

public class JobTaskAutoCompleteAdapter extends ArrayAdapter<RMJobTask> {

    private Context mContext;
    private int mResourceId;
    /**
     * Snapshot taken at construction; later changes to the caller's list are not searched.
     */
    private List<RMJobTask> mFullList;
    /**
     * Starts empty, so nothing is offered until a filter run publishes matches.
     */
    private List<RMJobTask> mSuggestionsList;

    public JobTaskAutoCompleteAdapter(Context context, int resource, List<RMJobTask> jobTaskList) {
        super(context, resource, jobTaskList);
        this.mContext = context;
        this.mResourceId = resource;
        this.mFullList = new ArrayList<>(jobTaskList);
        this.mSuggestionsList = new ArrayList<>();
    }

    @Override
    public RMJobTask getItem(int position) {
        // A position outside the suggestions gives null instead of throwing, and getView then
        // shows empty text for it.
        if (mSuggestionsList != null && position < mSuggestionsList.size() && position >= 0) {
            return mSuggestionsList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return mSuggestionsList == null ? 0 : mSuggestionsList.size();
    }

    @Override
    public Filter getFilter() {
        return jobTaskFilter;
    }

    private void runOnUiThreadNotifyDataSetChanged() {
        Utils.getActivity(mContext).runOnUiThread(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    private void runOnUiThreadNotifyDataSetInvalidated() {
        Utils.getActivity(mContext).runOnUiThread(new Runnable() {
            public void run() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // The context must be an Activity to supply the inflater; any exception in this
                // method is printed and the row view is returned as it stands.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                convertView = inflater.inflate(mResourceId, parent, false);
            }

            TextView textView = convertView.findViewById(R.id.dropdown_textView);
            RMJobTask jobTask = getItem(position);

            String nameAndCode = "";

            if (jobTask != null && !TextUtils.isEmpty(jobTask.realmGet$name())) {
                nameAndCode = jobTask.realmGet$name();
            }

            if (jobTask != null && !TextUtils.isEmpty(jobTask.realmGet$taskCode())) {
                // A task named "Paint" with code "P1" shows as "Paint P1"; with no name it shows
                // the code after a leading space.
                nameAndCode = nameAndCode + " " + jobTask.realmGet$taskCode();
            }

            textView.setText(nameAndCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids follow the current suggestions rather than the
        // tasks.
        return position;
    }

    private Filter jobTaskFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object object) {
            // Picking a suggestion puts the task's name, not its code, into the text field.
            RMJobTask jobTask = (RMJobTask)object;
            return jobTask.realmGet$name();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            if (charSequence != null) {
                String query = charSequence.toString();
                if (!TextUtils.isEmpty(query)) {
                    // Fills a new list, so the list the dropdown reads is not changed here.
                    if (mFullList.size() > 0) {
                        ArrayList<RMJobTask> suggestions = new ArrayList<>();

                        for (RMJobTask jobTask : mFullList) {
                            if (jobTask != null) {
                                // Case-insensitive substring match on either field: query "p1"
                                // matches code "P1", and query "ain" matches name "Paint".
                                if ((!TextUtils.isEmpty(jobTask.realmGet$name()) && jobTask.realmGet$name().toLowerCase().contains(query.toLowerCase())) || (!TextUtils.isEmpty(jobTask.realmGet$taskCode()) && jobTask.realmGet$taskCode().toLowerCase().contains(query.toLowerCase()))) {
                                    suggestions.add(jobTask);
                                }
                            }
                        }

                        FilterResults filterResults = new FilterResults();
                        filterResults.values = suggestions;
                        filterResults.count = suggestions.size();
                        return filterResults;
                    }
                }
            }

            // A null or empty query, or an empty full list, gives results with count 0 and null
            // values.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // With zero matches the suggestions are emptied and the view is invalidated. A null
            // or empty query leaves the old list.
            if (filterResults != null && filterResults.count > 0) {
                mSuggestionsList = (ArrayList<RMJobTask>)filterResults.values;
                runOnUiThreadNotifyDataSetChanged();
            } else {
                if (filterResults != null && filterResults.values != null) {
                    mSuggestionsList = (ArrayList<RMJobTask>)filterResults.values;
                }
                runOnUiThreadNotifyDataSetInvalidated();
            }
        }
    };
}
