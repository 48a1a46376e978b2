/*
 * Lists job tasks as RecyclerView rows, each showing the task name, notes, owning job, status,
 * start time, duration and assigned user. Each bind clears every text field first, then fills only
 * those the task has, fetching the job and the user by guid from GeneralService clients. Tapping a
 * row passes the task's guid to the fragment's listener.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.ui.fragment.JobTasksFragment;

public class JobTaskListViewItemAdapter extends RecyclerView.Adapter<JobTaskListViewItemAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Must not be null, since getItemCount reads its size without a check.
     */
    private final List<RMJobTask> mItemList;
    /**
     * May be null, in which case row taps do nothing.
     */
    private JobTasksFragment.OnListFragmentInteractionListener mListener;

    public JobTaskListViewItemAdapter(List<RMJobTask> itemList, JobTasksFragment.OnListFragmentInteractionListener listener) {
        mItemList = itemList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent, so onBindViewHolder, which only runs on a holder
        // after its creation, can use it to load drawables.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_job_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RMJobTask item = mItemList.get(position);
        // The layout has a header and a content section; every row here uses only the content
        // section.
        holder.headerLinearLayout.setVisibility(View.GONE);
        holder.contentLinearLayout.setVisibility(View.VISIBLE);
        // The blue pin background and tasks icon are set on every bind; a task with a status gets
        // a rounded background in its status colour below.
        Drawable backgroundDrawable = ContextCompat.getDrawable(mContext, R.drawable.background_map_pin_blue);
        holder.mBackgroundImageView.setBackground(backgroundDrawable);
        Drawable iconDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_tasks_solid);
        holder.mIconImageView.setImageDrawable(iconDrawable);

        SimpleDateFormat simpleDateFormat;
        // When this returns null the middle line stays empty. Holders are recycled, so every text
        // field is cleared next; otherwise a task missing a field would show the value left from
        // an earlier row.
        RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(item.realmGet$jobGuid());

        //initialize
        holder.topLeftTextView.setText("");
        holder.topRightTextView.setText("");
        holder.middleTextView.setText("");
        holder.bottomLeftTextView.setText("");
        holder.bottomMiddleTextView.setText("");
        holder.bottomRight1TextView.setText("");
        holder.bottomRight2TextView.setText("");

        if (job != null) {
            holder.middleTextView.setText(JobHelper.getJobDisplayName(job));
        }

        // The listener captures this bind's item, so a recycled view reports the task it currently
        // shows.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(item.realmGet$guid());
                }
            }
        });

        if (item.realmGet$name() != null) {
            holder.topLeftTextView.setText(item.realmGet$name());
        }

        if (item.realmGet$startDate() != null) {
            // Two-digit day, short month name, two-digit year and 24-hour time in the device's
            // default locale.
            simpleDateFormat = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());
            holder.bottomMiddleTextView.setText(simpleDateFormat.format(item.realmGet$startDate()));
        }

        if (item.realmGet$duration() != null) {
            // The duration is cut to an int before DateTimeUtility formats it as text.
            String textDuration = DateTimeUtility.getDuration(item.realmGet$duration().intValue());
            holder.bottomRight1TextView.setText(textDuration);
        }

        if (!TextUtils.isEmpty(item.realmGet$status())) {
            holder.bottomLeftTextView.setText(item.realmGet$status());
            // The status colour string from JobHelper is parsed once and used for both the status
            // text and the background, drawn with a corner radius of 10; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            int color = Color.parseColor(JobHelper.getStatusColor(item.realmGet$status()));
            holder.bottomLeftTextView.setTextColor(color);
            TIImageFileUtility.setRoundCorner(holder.mBackgroundImageView, 10, color);
        }

        if (!TextUtils.isEmpty(item.realmGet$notes())) {
            holder.topRightTextView.setText(item.realmGet$notes());
        }

        if (null != item.realmGet$userGuid()) {
            // The assigned user is fetched by guid; with no match the bottom right field stays
            // cleared.
            OBUser obUser = GeneralService.getInstance().getUsersClient().getUser(item.realmGet$userGuid());
            if (null != obUser) {
                holder.bottomRight2TextView.setText(obUser.getFullName());
            }
        }
    }

    /**
     * Holds the views of one row, looked up once when the layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final LinearLayout headerLinearLayout;
        public final TextView headerTextView;
        public final LinearLayout contentLinearLayout;
        public final TextView topLeftTextView;
        public final TextView topRightTextView;
        public final TextView middleTextView;
        public final TextView bottomLeftTextView;
        public final TextView bottomMiddleTextView;
        public final TextView bottomRight1TextView;
        public final TextView bottomRight2TextView;
        public final ImageView mBackgroundImageView;
        public final ImageView mIconImageView;
        public final ImageView mMoreButton;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            headerLinearLayout = (LinearLayout)view.findViewById(R.id.headerLinearLayout);
            headerTextView = (TextView)view.findViewById(R.id.headerTextView);
            contentLinearLayout = (LinearLayout)view.findViewById(R.id.contentLinearLayout);
            topLeftTextView = (TextView)view.findViewById(R.id.topLeftTextView);
            topRightTextView = (TextView)view.findViewById(R.id.topRightTextView);
            middleTextView = (TextView)view.findViewById(R.id.middleTextView);
            bottomLeftTextView = (TextView)view.findViewById(R.id.bottomLeftTextView);
            bottomMiddleTextView = (TextView)view.findViewById(R.id.bottomMiddleTextView);
            bottomRight1TextView = (TextView)view.findViewById(R.id.bottomRight1TextView);
            bottomRight2TextView = (TextView)view.findViewById(R.id.bottomRight2TextView);
            mBackgroundImageView = (ImageView)view.findViewById(R.id.backgroundImageView);
            mIconImageView = (ImageView)view.findViewById(R.id.iconImageView);
            mMoreButton = (ImageView)view.findViewById(R.id.moreButton);
        }
    }
}
