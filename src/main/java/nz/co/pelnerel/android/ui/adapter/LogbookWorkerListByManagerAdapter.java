/*
 * Shows workers as rows labelled with each worker's user name, and tapping a row passes that
 * worker to the owning LogbookWorkerListFragment's goToUserLogbookHistoryFragment.
 * onBindViewHolder and getItemCount read directly from the list given to the constructor, so
 * changes to that list reach the screen only after the adapter is notified.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.databinding.ListviewItemRowLogbookWorkerBinding;
import nz.co.pelnerel.android.ui.fragment.LogbookWorkerListFragment;

public class LogbookWorkerListByManagerAdapter extends RecyclerView.Adapter<LogbookWorkerListByManagerAdapter.ViewHolder> {

    private LogbookWorkerListFragment mLogbookWorkerListFragment;
    /**
     * Assigned in onCreateViewHolder from the parent, so it stays null until the first row is
     * created.
     */
    Context mContext;
    List<OBWorker> mWorkers;

    public LogbookWorkerListByManagerAdapter(List<OBWorker> workerList, LogbookWorkerListFragment logbookWorkerListFragment) {
        this.mWorkers = workerList;
        mLogbookWorkerListFragment = logbookWorkerListFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Get the context and inflate the custom layout
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Inflate the custom layout
        ListviewItemRowLogbookWorkerBinding workerLogRowBinding = DataBindingUtil.inflate(inflater, R.layout.listview_item_row_logbook_worker, parent, false);

        // Return a new holder instance
        return new ViewHolder(workerLogRowBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Declared final so the click listener can capture it. The listener is replaced on every
        // bind, so a recycled row always opens the worker it currently shows.
        final OBWorker worker = mWorkers.get(position);

        holder.workerLogRowBinding.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLogbookWorkerListFragment.goToUserLogbookHistoryFragment(worker);
            }
        });

        holder.workerLogRowBinding.userNameTextView.setText(worker.userName);
    }

    @Override
    public int getItemCount() {
        return mWorkers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so bind can reach the row's views through the generated binding without
         * findViewById.
         */
        final ListviewItemRowLogbookWorkerBinding workerLogRowBinding;

        public ViewHolder(ListviewItemRowLogbookWorkerBinding workerLogRowBinding) {
            super(workerLogRowBinding.getRoot());
            this.workerLogRowBinding = workerLogRowBinding;
        }

    }
}
