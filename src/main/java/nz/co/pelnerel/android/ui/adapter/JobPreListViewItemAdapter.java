/*
 * Shows a list of jobs as RecyclerView rows, each with name, address, start date, type, distance,
 * coloured status and priority. onBindViewHolder fills a row from the job at its position and
 * stores that job and index in the holder, and the holder's click listeners then act on those
 * stored values. The field selected links the two: tapping a row's more button opens that job's
 * detail screen, records the row as selected and refreshes the list so the bind step highlights
 * it. The context given to the constructor must be an AppCompatActivity for that navigation to
 * work.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIJobTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.FontManager;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.ui.fragment.JobDetailFragment;

public class JobPreListViewItemAdapter extends RecyclerView.Adapter<JobPreListViewItemAdapter.JobListViewItemHolder> {
    private static final String TAG = "JobListViewItemAdapter";

    /**
     * Jobs in display order; the list is kept as passed, not copied, so changes to it appear once
     * the adapter is notified.
     */
    List<RMJob> jobDetailList;
    private Context mContext;
    /**
     * Adapter index of the highlighted row; -1 matches no position, so no row is highlighted until
     * the more button sets it.
     */
    int selected = -1;

    /**
     * The context serves for preferences, resource colours and, in the holder, as the activity
     * whose fragment manager opens the detail screen.
     */
    public JobPreListViewItemAdapter(Context context, List<RMJob> jobDetailList) {
        this.mContext = context;
        this.jobDetailList = jobDetailList;
    }

    @Override
    public JobListViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_job, parent, false);
        return new JobListViewItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(JobListViewItemHolder holder, final int position) {
        PreferencesManager.Load(mContext);
        boolean canDelete = TIFeatureUtility.canDeleteForFeature(TIFeatureEnum.JOB.getId());
        if (selected == position) {
            holder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
        } else {
            holder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
        }
        // Must run before the reads below, since they all go through holder.mJob; the stored
        // position is what the more button later copies into selected.
        holder.bindJobDetail(jobDetailList.get(position),position);
        boolean isPickup = TIJobTypeEnum.JOB_TYPE_PICKUP.getName().equalsIgnoreCase(holder.mJob.realmGet$type());
        boolean isDelivery = TIJobTypeEnum.JOB_TYPE_DELIVERY.getName().equalsIgnoreCase(holder.mJob.realmGet$type());
        // A delivery job with no address falls back to its place's address, looked up by place
        // guid and written back onto the job, so once the lookup returns text later binds skip
        // this step.
        if (isDelivery && TextUtils.isEmpty(holder.mJob.realmGet$address())) {
            String address = ApplicationController.getInstance().getPlaceAddress(holder.mJob.realmGet$placeGuid());
            holder.mJob.realmSet$address(address);
        }
        holder.mJobNameTextView.setText(Utils.formatHtml(holder.mJob.realmGet$name()));
        holder.mJobAddressTextView.setText(holder.mJob.realmGet$address());
        try {
            Date startDate = holder.mJob.realmGet$startDate();
            // If reading or formatting the date throws, the error is only printed and the view
            // keeps the text it showed for an earlier row.
            holder.mStartDateTextView.setText(DateTimeUtility.getFormattedDate(startDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.mJobTypeTextView.setText(holder.mJob.realmGet$type());
        // One decimal place: a distance of 3.46 shows as "3.5" and 12 shows as "12.0".
        DecimalFormat df = new DecimalFormat("0.0");
        holder.mDistanceFromCurrentTextView.setText(df.format(holder.mJob.realmGet$distanceFromCurrent()));
        holder.mJobStatusTextView.setText(holder.mJob.realmGet$status());
        // Color.parseColor throws IllegalArgumentException if JobHelper returns a string it cannot
        // parse, which would stop this bind.
        holder.mJobStatusTextView.setTextColor(Color.parseColor(JobHelper.getStatusColor(holder.mJob.realmGet$status())));
        holder.mJobPriorityTextView.setText(holder.mJob.realmGet$priority());
        holder.mJobPriorityTextView.setTextColor(Color.parseColor(JobHelper.getPriorityColor(holder.mJob.realmGet$priority())));

        // Each of these views carries its row index as a tag, so a click handler reading the tag
        // knows which row was tapped.
        holder.mMapButton.setTag(position);
        holder.mMoreButton.setTag(position);
        holder.completeButton.setTag(position);
        holder.rejectButton.setTag(position);
        // This is the background the row ends with: the selected colour for the highlighted row
        // and transparent for every other, which also clears a highlight left on a recycled view.
        if ( selected == position) {
            holder.mView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(),R.color.selected_item_color,null));
        } else {
            holder.mView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        if (jobDetailList == null) {
            return 0;
        } else {
            return jobDetailList.size();
        }
    }


    /**
     * Holds a row's views, looked up once per inflated layout, plus the job and index from the
     * latest bind that its listeners read.
     */
    public class JobListViewItemHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView mJobNameTextView;
        public TextView mJobAddressTextView;
        public TextView mJobTypeTextView;
        public TextView mStartDateTextView;
        public TextView mDistanceFromCurrentTextView;
        public TextView mJobStatusTextView;
        public TextView mJobPriorityTextView;
        public TextView mMapButton;
        public ImageView mMoreButton;
        public Button completeButton;
        public Button acceptButton;
        public Button rejectButton;
        public Button mNavigateButton;
        public Button deleteButton;
        public RMJob mJob;
        int position;


        public JobListViewItemHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mJobTypeTextView = itemView.findViewById(R.id.jobTypeTextView);
            mJobAddressTextView = itemView.findViewById(R.id.addressTextField);
            mJobNameTextView = itemView.findViewById(R.id.nameItemTextView);
            mStartDateTextView = itemView.findViewById(R.id.listViewItem_txtStartDate);
            mDistanceFromCurrentTextView = itemView.findViewById(R.id.listViewItem_txtDistanceFromCurrent);
            mJobStatusTextView = itemView.findViewById(R.id.listViewItem_txtJobStatus);
            mJobPriorityTextView = itemView.findViewById(R.id.listViewItem_txtJobPriority);
            mMapButton = itemView.findViewById(R.id.mapButton);
            mMoreButton = itemView.findViewById(R.id.moreButton);
            completeButton = itemView.findViewById(R.id.listViewItem_btnOk);
            acceptButton = itemView.findViewById(R.id.acceptButton);
            rejectButton = itemView.findViewById(R.id.listViewItem_btnCancel);
            mNavigateButton = itemView.findViewById(R.id.listViewItem_btnNavigate);
            deleteButton = itemView.findViewById(R.id.deleteButton);

            // The map button is set up with a solid icon font loaded from the fonts path.
            Typeface fontAwesomeSolid = FontManager.getTypeface(ApplicationController.getInstance(), "fonts/Font Awesome 5 Pro-Solid-900.otf");
            FontManager.markAsIconContainer(mMapButton, fontAwesomeSolid);

            // Tapping the address or the name toggles the row's buttons layout between visible and
            // gone; both listeners run the same toggle.
            mJobAddressTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mView.findViewById(R.id.buttonsLayout).getVisibility() == View.GONE) {
                        mView.findViewById(R.id.buttonsLayout).setVisibility(View.VISIBLE);
                    } else {
                        mView.findViewById(R.id.buttonsLayout).setVisibility(View.GONE);
                    }
                }
            });

            mJobNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mView.findViewById(R.id.buttonsLayout).getVisibility() == View.GONE) {
                        mView.findViewById(R.id.buttonsLayout).setVisibility(View.VISIBLE);
                    } else {
                        mView.findViewById(R.id.buttonsLayout).setVisibility(View.GONE);
                    }
                }
            });

            mMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the fragment container with the job's detail screen and adds the
                    // change to the back stack, so Back returns to this list; the cast throws
                    // ClassCastException if the context is not an AppCompatActivity.
                    FragmentTransaction ft = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                    // With no bound job an empty guid is passed.
                    ft.replace(R.id.fragmentContainer, JobDetailFragment.newInstance( mJob !=null ? mJob.realmGet$guid() : ""));
                    ft.addToBackStack(null);
                    ft.commit();
                    // notifyDataSetChanged re-binds every row, so the old highlight clears and
                    // this row's shows; the call is posted to the UI thread through the activity.
                    selected = position;
                    Utils.getActivity(mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }

        /**
         * Called on every bind, so a recycled holder always refers to the job it currently shows.
         */
        public void bindJobDetail(RMJob jobDetail, int position ) {
            this.mJob = jobDetail;
            this.position = position;
        }
    }

}
