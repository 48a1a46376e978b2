package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.Enum.TIJobTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.ui.activity.JobActivity;

public class JobListViewItemAdapter extends RecyclerView.Adapter<JobListViewItemAdapter.JobListViewItemHolder> {

    private static final String TAG =JobListViewItemAdapter.class.getSimpleName();
    private Context mContext;
    int selected = RecyclerView.NO_POSITION;


    List<RMJob> mJobList;


    public JobListViewItemAdapter(Context context, List<RMJob> jobList) {
        this.mContext = context;
        this.mJobList = jobList;
    }

    @Override
    public JobListViewItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.listview_row_job, viewGroup, false);
        return new JobListViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(JobListViewItemHolder jobListViewItemHolder, final int i) {

        PreferencesManager.Load(mContext);
        TIFeatureUtility.canDeleteForFeature(TIFeatureEnum.JOB.getId());

        if(selected ==i){
            jobListViewItemHolder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
        }else{
            jobListViewItemHolder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
        }

        jobListViewItemHolder.bindJobDetail(mJobList.get(i), i);

        TIJobTypeEnum.JOB_TYPE_PICKUP.getName().equalsIgnoreCase(jobListViewItemHolder.mJob.realmGet$type());
        TIJobTypeEnum.JOB_TYPE_DELIVERY.getName().equalsIgnoreCase(jobListViewItemHolder.mJob.realmGet$type());



        if (jobListViewItemHolder.mJob.realmGet$address()==null || jobListViewItemHolder.mJob.realmGet$address().equals("")){
            jobListViewItemHolder.mJob.realmSet$address(ApplicationController.getInstance().getPlaceAddress(jobListViewItemHolder.mJob.realmGet$placeGuid()));
        }

        String displayName = JobHelper.getJobDisplayName(jobListViewItemHolder.mJob);
        jobListViewItemHolder.mJobNameTextView.setText(displayName);
        jobListViewItemHolder.mJobAddressTextView.setText(  Html.fromHtml(jobListViewItemHolder.mJob.realmGet$address()));

        if (jobListViewItemHolder.mJob.realmGet$startDate() != null){
            try {
                Date createdAt = jobListViewItemHolder.mJob.realmGet$startDate();
                jobListViewItemHolder.mStartDateTextView.setText(DateTimeUtility.getFormatToFullDate(createdAt));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        jobListViewItemHolder.mJobTypeTextView.setText(jobListViewItemHolder.mJob.realmGet$type());


        DecimalFormat df = new DecimalFormat("0.0");
        String distanceString = df.format(jobListViewItemHolder.mJob.realmGet$distanceFromCurrent()) + "km";
        jobListViewItemHolder.mDistanceFromCurrentTextView.setText(distanceString);
        jobListViewItemHolder.mJobStatusTextView.setText(jobListViewItemHolder.mJob.realmGet$status());
        jobListViewItemHolder.mJobStatusTextView.setTextColor(Color.parseColor(JobHelper.getStatusColor(jobListViewItemHolder.mJob.realmGet$status())));

        jobListViewItemHolder.mJobPriorityTextView.setText(jobListViewItemHolder.mJob.realmGet$priority());
        jobListViewItemHolder.mJobPriorityTextView.setTextColor(Color.parseColor(JobHelper.getPriorityColor(jobListViewItemHolder.mJob.realmGet$priority())));


        jobListViewItemHolder.mMoreButton.setTag(i);
        jobListViewItemHolder.completeButton.setTag(i);
        jobListViewItemHolder.declinedButton.setTag(i);
        jobListViewItemHolder.mView.setTag(i);
        jobListViewItemHolder.iconImageView.setTag(i);
        jobListViewItemHolder.backgroundImageView.setTag(i);

        if (TIJobStatusEnum.JOB_STATUS_PENDING.getName().equals(jobListViewItemHolder.mJob.realmGet$status())) {
            if (jobListViewItemHolder.mJob.realmGet$confirmStatus() == 2) {
                jobListViewItemHolder.acceptButton.setVisibility(View.GONE);
                jobListViewItemHolder.declinedButton.setVisibility(View.VISIBLE);
                jobListViewItemHolder.completeButton.setVisibility(View.VISIBLE);
            } else if (jobListViewItemHolder.mJob.realmGet$confirmStatus() == 3) {
                jobListViewItemHolder.completeButton.setVisibility(View.GONE);
                jobListViewItemHolder.acceptButton.setVisibility(View.VISIBLE);
                jobListViewItemHolder.declinedButton.setVisibility(View.GONE);
            } else {

                jobListViewItemHolder.completeButton.setVisibility(View.GONE);
                jobListViewItemHolder.acceptButton.setVisibility(View.VISIBLE);
                jobListViewItemHolder.declinedButton.setVisibility(View.VISIBLE);
            }

        } else if (TIJobStatusEnum.JOB_STATUS_COMPLETED.getName().equals(jobListViewItemHolder.mJob.realmGet$status())) {
            jobListViewItemHolder.completeButton.setVisibility(View.GONE);
            jobListViewItemHolder.acceptButton.setVisibility(View.GONE);
            jobListViewItemHolder.declinedButton.setVisibility(View.GONE);

        } else {
            jobListViewItemHolder.completeButton.setVisibility(  View.VISIBLE);

            jobListViewItemHolder.acceptButton.setVisibility(View.GONE);
            jobListViewItemHolder.declinedButton.setVisibility(View.VISIBLE);
        }



        if(selected ==i){
            jobListViewItemHolder.mView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.selected_item_color, null));
        }else{
            jobListViewItemHolder.mView.setBackgroundColor(Color.TRANSPARENT);
        }


        int color = Color.parseColor(JobHelper.getStatusColor(jobListViewItemHolder.mJob.realmGet$status()));
        TIImageFileUtility.setRoundCorner(jobListViewItemHolder.backgroundImageView, 10.f, color);

    }

    @Override
    public int getItemCount() {
        return mJobList.size();
    }

    public void setJobList(List<RMJob> jobList){
        mJobList = jobList;
    }

    private void runOnUiThreadNotifyDataSetChanged(){
        Utils.getActivity(mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public class JobListViewItemHolder extends RecyclerView.ViewHolder{

        View mView;
        RMJob mJob;
        int position;

        TextView mJobTypeTextView;
        TextView mJobNameTextView;
        TextView mJobAddressTextView;
        TextView mStartDateTextView;
        TextView mDistanceFromCurrentTextView;
        TextView mJobStatusTextView;
        TextView mJobPriorityTextView;
        ImageView mMoreButton;
        Button completeButton;
        Button declinedButton;
        Button mNavigateButton;
        Button deleteButton;
        ImageView iconImageView;
        ImageView backgroundImageView;
        Button acceptButton;

        public JobListViewItemHolder(View itemView) {
            super(itemView);
            this.mView = itemView;

            mJobTypeTextView = (TextView) itemView.findViewById(R.id.jobTypeTextView);
            mJobAddressTextView = (TextView) itemView.findViewById(R.id.addressTextField);
            mJobNameTextView = (TextView) itemView.findViewById(R.id.nameItemTextView);
            mStartDateTextView = (TextView) itemView.findViewById(R.id.listViewItem_txtStartDate);
            mDistanceFromCurrentTextView = (TextView) itemView.findViewById(R.id.listViewItem_txtDistanceFromCurrent);
            mJobStatusTextView = (TextView) itemView.findViewById(R.id.listViewItem_txtJobStatus);
            mJobPriorityTextView = (TextView) itemView.findViewById(R.id.listViewItem_txtJobPriority);
            mMoreButton = (ImageView) itemView.findViewById(R.id.moreButton);
            completeButton = (Button) itemView.findViewById(R.id.listViewItem_btnOk);
            acceptButton = (Button) itemView.findViewById(R.id.acceptButton);

            declinedButton = (Button) itemView.findViewById(R.id.listViewItem_btnCancel);
            mNavigateButton = (Button) itemView.findViewById(R.id.listViewItem_btnNavigate);
            deleteButton = (Button) itemView.findViewById(R.id.deleteButton);
            iconImageView = (ImageView) itemView.findViewById(R.id.iconImageView);

            backgroundImageView = (ImageView) itemView.findViewById(R.id.backgroundImageView);

            iconImageView.setImageResource(R.drawable.wrench);

            backgroundImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMapJob(v);
                }
            });

            iconImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMapJob(v);
                }
            });

            this.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showJobDetails(v);
                }
            });




            mMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showJobDetails(view);
                }
            });



            completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int i = (Integer) view.getTag();

                    Log.d(TAG, "btnOk_Click(" + i + ")");
                    mView.findViewById(R.id.buttonsLayout).setVisibility(View.GONE);

                    if (mJob.realmGet$type() != null && mJob.realmGet$type().toLowerCase().contains("docket")) {
                        List<Docket> dockets = GeneralService.getInstance().getDocketsClient().getDocketByJobGuid(mJob.realmGet$guid());
                        if (dockets.size() > 0) {
                            for (Docket docket : dockets) {
                                if (!"Complete".equalsIgnoreCase(docket.status)) {
                                    Toast.makeText(mContext, R.string.complete_docket_note, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        } else {
                            Toast.makeText(mContext, R.string.add_docket_note, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    Log.d(TAG, mJob.realmGet$guid() + ", " + mJob.realmGet$address() + ", " + mJob.realmGet$latitude() + ", " + mJob.realmGet$longitude());

                    mJob.realmSet$status(TIJobStatusEnum.JOB_STATUS_COMPLETED.getName());

                    GeneralService.getInstance().getJobClient().saveJob(mJob, true, null);
                }
            });

            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mJob.realmSet$status(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName());
                    mJob.realmSet$confirmStatus(2);
                    new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());

                    GeneralService.getInstance().getJobClient().saveJob(mJob, true, null);

                }
            });



            declinedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int i = (Integer) view.getTag();

                    Log.d(TAG, "btnCancel_Click(" + i + ")");
                    mView.findViewById(R.id.buttonsLayout).setVisibility(View.GONE);
                    ((JobActivity) mContext).goToDialogJobNote(mJob);
                }
            });

            mNavigateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(mJob.realmGet$address()));
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    mContext.startActivity(mapIntent);


                }
            });


            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GeneralService.getInstance().getJobClient().deleteJob(mJob);
                }
            });

        }

        public void bindJobDetail(RMJob job, int position){
            this.mJob = job;
            this.position = position;
        }

        private void showJobDetails(View view){
            Log.d(TAG, "showJobDetails.Click(" + position + ")");
            ((JobActivity) mContext).goToViewJob(this.mJob, true);

            int i = (Integer) view.getTag();

            if (ApplicationController.getInstance().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                JobListViewItemAdapter.this.selected =i;
                runOnUiThreadNotifyDataSetChanged();
            }


        }

        private void showMapJob(View v){
            Log.d(TAG, "mMapButton.Click(" + position + ")");

              ((JobActivity) mContext).goToViewMapShowJob(this.mJob);


            int i = (Integer) v.getTag();
            Log.d(TAG, "showJobDetails mMoreButton.Click(" + i + ")");


            if (ApplicationController.getInstance().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                JobListViewItemAdapter.this.selected =i;
                runOnUiThreadNotifyDataSetChanged();
            }


        }
    }
}
