/*
 * Binds a list of job tasks to RecyclerView rows, one row per task, each showing status, name,
 * dependency, lag, duration, notes, assignee, vehicle, trailer and start date. setJobTasks sorts
 * the given list in place by start date and keeps that same list. Row numbers are therefore
 * positions in the sorted order, and a dependency's number is found by searching that list for the
 * matching GUID. Each bind looks up users, resource types and devices through the GeneralService
 * singleton. A row click hands the bound task to the listener given to the constructor.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.ui.fragment.JobTaskListFragment;

public class JobTasksRecyclerViewAdapter extends RecyclerView.Adapter<JobTasksRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "JobTasksRecyclerViewAdapter";

    private List<RMJobTask> mJobTaskList;
    private JobTaskListFragment.OnListFragmentInteractionListener mListener;

    public JobTasksRecyclerViewAdapter(List<RMJobTask> items, JobTaskListFragment.OnListFragmentInteractionListener listener) {
        setJobTasks(items);
        mListener = listener;
    }

    public List<RMJobTask> getValues() {
        // Returns the adapter's own list, which is the caller's list in sorted order.
        return mJobTaskList;
    }

    public void setJobTasks(final List<RMJobTask> values) {
        // Sorts the caller's list itself, so the caller also sees the new order.
        Collections.sort(values, new Comparator<RMJobTask>() {
            @Override
            public int compare(RMJobTask o1, RMJobTask o2) {
                // Tasks with a start date come before tasks without one, and dated tasks run from
                // earliest to latest. For example, start dates [none, day 3, day 1] sort to [day
                // 1, day 3, none].
                if (o2.realmGet$startDate() == null || o1.realmGet$startDate() == null){
                    if (o1.realmGet$startDate() == null && o2.realmGet$startDate() == null){
                        return 0;
                    }
                    if (o1.realmGet$startDate() != null){
                        return -1;
                    }

                    return 1;
                }

                return o1.realmGet$startDate().compareTo(o2.realmGet$startDate());
            }
        });

        // The reference is kept rather than copied, so later outside changes to the list appear
        // after the next notify.
        mJobTaskList = values;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_job_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The task is captured as final so that a click hands back the task bound to this row.
        final RMJobTask jobTask = mJobTaskList.get(position);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(jobTask);
            }
        });

        // The row number is the 1-based position in the sorted list. The number badge and the
        // status text share the colour that JobHelper gives for the status string.
        String number = String.valueOf(position+1);
        holder.mNumberTextView.setText(number);
        holder.mNumberTextView.setBackgroundColor(Color.parseColor(JobHelper.getStatusColor(jobTask.realmGet$status())));

        holder.mStatusTextView.setText(jobTask.realmGet$status());
        holder.mStatusTextView.setTextColor(Color.parseColor(JobHelper.getStatusColor(jobTask.realmGet$status())));

        holder.mNameTextView.setText(jobTask.realmGet$name());

        String dependencyType = jobTask.realmGet$dependencyType();

        // MIN_VALUE marks that no dependency was found. It remains when the dependency GUID is
        // empty or matches no task in the list.
        int dependencyJobTaskIndex = Integer.MIN_VALUE;

        if (!TextUtils.isEmpty(jobTask.realmGet$dependencyJobTaskGuid())){
            for (int i = 0 ; i < mJobTaskList.size(); i ++){
                RMJobTask otherTask = mJobTaskList.get(i);
                // GUIDs are compared ignoring case, and the first match wins. For example, a
                // dependency on the task at index 2 shows "3", the same number that task shows in
                // its own row.
                if (jobTask.realmGet$dependencyJobTaskGuid().equalsIgnoreCase(otherTask.realmGet$guid())){
                    dependencyJobTaskIndex = i;
                    break;
                }
            }
        }
        if (dependencyJobTaskIndex != Integer.MIN_VALUE){
            final RMJobTask dependencyJobTask = mJobTaskList.get(dependencyJobTaskIndex);
            number = String.valueOf(dependencyJobTaskIndex + 1);
            holder.mDependencyNumberTextView.setText(number);
            // Posted so it runs after layout, once the measured width of the number text is known.
            // The background image is then widened to at least that width and coloured by the
            // dependency task's status.
            holder.mDependencyNumberTextView.post(new Runnable() {
                @Override
                public void run() {
                    int width = holder.mDependencyNumberTextView.getMeasuredWidth();

                    holder.mDependencyNumberTextView.setMinimumWidth(width);
                    holder.mDependencyNumberBackgroundImageView.setMinimumWidth(width);

                    holder.mDependencyNumberBackgroundImageView.setBackgroundColor(Color.parseColor(JobHelper.getStatusColor(dependencyJobTask.realmGet$status())));
                }
            });
        }
        else {
            // Clears the number and colour so a recycled row does not keep the previous task's
            // dependency.
            holder.mDependencyNumberTextView.setText("");
            holder.mDependencyNumberBackgroundImageView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (jobTask.realmGet$dependencyLag() != 0) {
            // Integer division by 3600, so 5400 shows "1(h)". A lag of 0 clears the lag view.
            String duration = String.valueOf(jobTask.realmGet$dependencyLag() / 3600) + "(h)";
            holder.mLagTextView.setText(duration);
        }
        else {
            holder.mLagTextView.setText("");
        }

        // The dependency type is shown as stored, even when no dependency task was found.
        holder.mDependencyTextView.setText(dependencyType);

        holder.mNoteTextView.setText(jobTask.realmGet$notes());

        // The duration is divided by 3600 with integer division, so 9000 shows "2(h)" and 3599
        // shows "0(h)".
        String duration = jobTask.realmGet$duration().intValue()/3600 + "(h)";
        holder.mDurationTextView.setText(duration);

        // The assigned user's name takes priority, then the resource type name. With neither, the
        // view is cleared.
        OBUser assignedUser = GeneralService.getInstance().getUsersClient().getUser(jobTask.realmGet$userGuid());
        if (assignedUser != null){
            holder.mUserTextView.setText(assignedUser.getFullName());
        }
        else if (!TextUtils.isEmpty(jobTask.realmGet$resourceTypeGuid())){
            String resourceTypeName = GeneralService.getInstance().getJobClient().sGetResourceTypeName(jobTask.realmGet$resourceTypeGuid());
            holder.mUserTextView.setText(resourceTypeName);
        }
        else {
            holder.mUserTextView.setText("");
        }

        // Vehicle and trailer are looked up by their device GUIDs. When no device is found the
        // view is cleared, so a recycled row does not keep old text.
        Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(jobTask.realmGet$deviceGuid());
        if (device != null){
            holder.mVehicleTextView.setText(DeviceHelper.getDeviceFullName(device));
        }
        else {
            holder.mVehicleTextView.setText("");
        }

        Device trailerDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(jobTask.realmGet$trailerDeviceGuid());
        if (trailerDevice != null){
            holder.mTrailerTextView.setText(DeviceHelper.getDeviceFullName(trailerDevice));
        }
        else {
            holder.mTrailerTextView.setText("");
        }

        // Any exception from formatting the start date is printed and the date view cleared, so
        // the rest of the row still binds.
        try {
            Date date = jobTask.realmGet$startDate();
            holder.mDateTextView.setText(DateTimeUtility.getDisplayDateFormat().format(date));
        }
        catch (Exception e){
            e.printStackTrace();
            holder.mDateTextView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        if (mJobTaskList == null){
            return 0;
        }
        return mJobTaskList.size();
    }

    /**
     * Holds a row's views, found once per inflated row so that each bind skips the view-tree
     * search.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNumberTextView;
        public final TextView mStatusTextView;
        public final TextView mDurationTextView;
        public final TextView mNameTextView;
        public final TextView mDependencyTextView;
        public final TextView mDependencyNumberTextView;
        public final ImageView mDependencyNumberBackgroundImageView;
        public final TextView mLagTextView;
        public final TextView mNoteTextView;
        public final TextView mDateTextView;
        public final TextView mUserTextView;
        public final TextView mVehicleTextView;
        public final TextView mTrailerTextView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNumberTextView = view.findViewById(R.id.numberTextView);
            mStatusTextView = view.findViewById(R.id.statusTextView);
            mDurationTextView = view.findViewById(R.id.durationTextView);
            mNameTextView = view.findViewById(R.id.nameTextView);
            mDependencyTextView = view.findViewById(R.id.dependencyTextView);
            mDependencyNumberTextView = view.findViewById(R.id.dependencyTaskNumberTextView);
            mDependencyNumberBackgroundImageView = view.findViewById(R.id.dependencyNumberBackgroundImageView);
            mLagTextView = view.findViewById(R.id.lagTextView);
            mNoteTextView = view.findViewById(R.id.noteTextView);
            mDateTextView = view.findViewById(R.id.dateTextView);
            mUserTextView = view.findViewById(R.id.userTextView);
            mVehicleTextView = view.findViewById(R.id.vehicleTextView);
            mTrailerTextView = view.findViewById(R.id.trailerTextView);
        }
    }
}
