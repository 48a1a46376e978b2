/*
 * Supplies suggestions for a job-search auto-complete field by matching typed text against jobs
 * and, for longer queries, against stored places whose linked jobs are then added. The filter
 * builds a new list in performFiltering, which Filter runs on a worker thread. publishResults then
 * copies that list into mSuggestionsList, which getCount, getItem and getView read instead of the
 * list given to the superclass. Direct job matches are placed before place-derived jobs. The job
 * and place lists are copied at construction, so later changes to the caller's lists are not seen.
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

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBPlace_;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public class JobAutoCompleteAdapter extends ArrayAdapter<RMJob> {

    /**
     * Snapshot of all jobs that the filter searches. It is never changed after construction.
     */
    private List<RMJob> mFullList;
    /**
     * Stays null when no place list was given, which turns place search off entirely.
     */
    private List<OBPlace> mPlaceList;
    /**
     * What the dropdown shows. It starts empty, so nothing appears until a filter pass publishes
     * results.
     */
    private List<RMJob> mSuggestionsList;
    private int mResourceId;
    private Context mContext;

    public JobAutoCompleteAdapter(Context context, int resource, List<RMJob> orgList, List<OBPlace> placeList) {
        // The superclass still holds orgList, but the overrides below route count and item lookups
        // to the suggestion list.
        super(context, resource, orgList);
        this.mContext = context;
        this.mResourceId = resource;
        mFullList = new ArrayList<>(orgList);
        mSuggestionsList = new ArrayList<>();
        if (null != placeList) {

            mPlaceList = new ArrayList<>(placeList);
        }
    }

    @Override
    public RMJob getItem(int position) {
        // Positions outside the suggestion list give null rather than an exception.
        if (null == mSuggestionsList || position >= mSuggestionsList.size() || position < 0) {
            return null;
        }
        return mSuggestionsList.get(position);
    }

    @Override
    public int getCount() {
        if (null == mSuggestionsList) {
            return 0;
        }
        return mSuggestionsList.size();
    }

    @Override
    public Filter getFilter() {
        return jobNumberFilter;
    }

    private Filter jobNumberFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Sets the text placed in the field when a suggestion is picked: the job's name, not
            // its number or display name.
            return ((RMJob) resultValue).realmGet$name();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();

            // Suggestions are built in a new list and applied in publishResults, so an empty or
            // null query leaves the dropdown empty.
            List<RMJob> newSuggestionsList = new ArrayList<>();

            if (charSequence != null) {
                String search = charSequence.toString();

                // Empty text or an empty job list returns results with null values and a count of
                // 0. publishResults turns that into an empty suggestion list and an invalidate.
                if (TextUtils.isEmpty(search) || 0 >= mFullList.size()) {
                    return results;
                }

                List<RMJob> suggestList = new ArrayList<>();

                for (RMJob job : mFullList) {
                    if (null != job) {
                        // Because && binds tighter than ||, a job matches when any one of number,
                        // name or reference contains the query, ignoring case. The number is only
                        // checked when it has at least two characters. For example, a job numbered
                        // "7" never matches the query "7" by number, though its name or reference
                        // still can.
                        if (!TextUtils.isEmpty(job.realmGet$number()) && job.realmGet$number().length() > 1 && job.realmGet$number().toLowerCase().contains(search.toLowerCase())
                                || (!TextUtils.isEmpty(job.realmGet$name()) && job.realmGet$name().toLowerCase().contains(search.toLowerCase()))
                                || (!TextUtils.isEmpty(job.realmGet$reference()) && job.realmGet$reference().toLowerCase().contains(search.toLowerCase()))
                        ) {
                            suggestList.add(job);
                        }
                    }
                }

                List<RMJob> placeSuggestList = new ArrayList<>();

                // Place search needs at least three characters. For example, "ab" searches jobs
                // only, while "abc" also searches places.
                if (null != mPlaceList && search.length() > 2) {

                    List<OBPlace> placeList = new ArrayList<>();

                    // Runs a case-insensitive substring query over stored place names in the
                    // ObjectBox store, synchronously on the filter's thread.
                    List<OBPlace> placeListSource = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).query().contains(OBPlace_.name, search, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();

                    // only show 10 places
                    if (10 < placeListSource.size()) {
                        // Keeps the first ten places in the order the query returned them.
                        for (int i = 0; i < 10; i++) {

                            placeList.add(placeListSource.get(i));
                        }
                    } else {
                        placeList = placeListSource;
                    }

                    for (OBPlace place : placeList) {
                        String guid = place.getGuid();
                        List<RMJob> jobListWithSamePlaceGuid = new ArrayList<>();

                        // Jobs linked to each place are fetched from the job client by the place's
                        // guid.
                        List<RMJob> areaJobList = GeneralService.getInstance().getJobClient().getJobListWithSamePlaceGuid(guid);

                        // only show 10 jobs per place
                        if (10 < areaJobList.size()) {
                            // Up to 10 jobs per place are kept. Jobs already in suggestList are
                            // skipped.
                            for (int i = 0; i < 10; i++) {

                                RMJob job = areaJobList.get(i);
                                if (!containsJob(suggestList, job)) {

                                    jobListWithSamePlaceGuid.add(job);
                                }
                            }
                        } else {

                            for (RMJob job : areaJobList) {
                                if (!containsJob(suggestList, job)) {
                                    jobListWithSamePlaceGuid.add(job);
                                }
                            }
                        }

                        // Each place adds its jobs in the order the places were found.
                        placeSuggestList.addAll(jobListWithSamePlaceGuid);
                    }
                }

                // Direct text matches come first in the dropdown, then jobs found through places.
                newSuggestionsList.addAll(suggestList);
                newSuggestionsList.addAll(placeSuggestList);

                results.values = newSuggestionsList;
                results.count = newSuggestionsList.size();
            }
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The suggestions are replaced here, on the UI thread.
            mSuggestionsList.clear();
            if (filterResults != null && filterResults.values != null) {
                mSuggestionsList.addAll((List<RMJob>) filterResults.values);
            }
            // A positive count refreshes the dropdown. A zero count or missing results invalidate
            // the adapter instead.
            if (filterResults != null && filterResults.count > 0) {
                runOnUiThreadNotifyDataSetChanged();
            } else {
                runOnUiThreadNotifyDataSetInvalidated();
            }
        }
    };

    // The job lists hold copies, so a job is found by its guid.
    private static boolean containsJob(List<RMJob> jobList, RMJob job) {
        for (RMJob listedJob : jobList) {
            // TextUtils.equals treats two null guids as equal, so jobs without a guid count as the
            // same job.
            if (TextUtils.equals(listedJob.realmGet$guid(), job.realmGet$guid())) {
                return true;
            }
        }
        return false;
    }

    private void runOnUiThreadNotifyDataSetChanged() {
        // Utils.getActivity resolves the activity from mContext. Because publishResults already
        // runs on the UI thread, runOnUiThread executes the notification immediately.
        Utils.getActivity(mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    private void runOnUiThreadNotifyDataSetInvalidated() {
        Utils.getActivity(mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetInvalidated();
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change between filter passes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // The cast requires mContext to be an Activity.
                LayoutInflater inflater = ((Activity) mContext)
                        .getLayoutInflater();
                convertView = inflater.inflate(mResourceId, parent, false);
            }

            TextView textView = (TextView) convertView
                    .findViewById(R.id.dropdown_textView);

            // Reads through getItem, so the row text comes from the same suggestion list that
            // getCount reported.
            RMJob job = getItem(position);
            textView.setText(JobHelper.getJobDisplayName(job));
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return convertView;
    }
}
