/*
 * Shows a list of stage summaries in a RecyclerView, one row per summary with its number and name,
 * start time and finish time. onCreateViewHolder inflates the row layout, and ViewHolder looks up
 * its text views once. onBindViewHolder then fills those views from the summary at the given
 * position and wires a click that passes that row's summary to the listener given at construction.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.StageSummary;


public class StageRecyclerViewAdapter extends RecyclerView.Adapter<StageRecyclerViewAdapter.ViewHolder> {
    /**
     * The list is held by reference, not copied, so the size and positions follow whatever list
     * the caller passed in; getItemCount reads it directly.
     */
    private List<StageSummary> mStageSummaryList;
    private OnStageItemClickListener onStageItemClickListener;
    /**
     * Every bind shares this one formatter; a start at 14:05 on 3 March prints as "14:05 03-Mar",
     * with the month abbreviation taken from the default locale.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm dd-MMM");


    public StageRecyclerViewAdapter(List<StageSummary> stageSummaryList, OnStageItemClickListener onStageItemClickListener) {
        mStageSummaryList = stageSummaryList;
        this.onStageItemClickListener = onStageItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_stage_item_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The summary is stored on the holder so the click handler reads whichever summary the
        // recycled view currently shows, not one from an earlier bind.
        holder.mStageSummary = mStageSummaryList.get(position);
        // Number and name are joined with a slash, so number 3 and name "Climb" give "3/Climb".
        holder.mStageNameTextView.setText(holder.mStageSummary.getNumber() + "/" + holder.mStageSummary.getName());
        holder.mStartDateTextView.setText("Start Date: " + dateFormat.format(holder.mStageSummary.getStartTime()));
        holder.mFinishDateTextView.setText("Finish Date: " + dateFormat.format(holder.mStageSummary.getFinishTime()));

        // Each bind replaces the row's previous listener; if the adapter's listener is null,
        // clicks do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStageItemClickListener != null) {
                    onStageItemClickListener.OnStageItemClickListener(holder.mStageSummary);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStageSummaryList.size();
    }

    public interface OnStageItemClickListener {
        void OnStageItemClickListener(StageSummary stageSummary);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mStageNameTextView;
        public final TextView mStartDateTextView;
        public final TextView mFinishDateTextView;
        public StageSummary mStageSummary;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            mStageNameTextView = (TextView) view.findViewById(R.id.stageNameTextView);
            mStartDateTextView = (TextView) view.findViewById(R.id.startDateTextView);
            mFinishDateTextView = (TextView) view.findViewById(R.id.speedTextView);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mStageNameTextView.getText() + "'";
        }

    }


}
