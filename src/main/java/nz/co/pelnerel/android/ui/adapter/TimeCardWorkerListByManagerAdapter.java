/*
 * Binds a manager's list of workers to rows that show each worker's latest time card and a
 * clock-in or clock-out button. For each row it fetches that card from the time-card client. It
 * picks the button's label, colour and action from whether the card is still open, then fills in
 * the start time, the end time, the running hours and the note. Tapping the row passes the worker
 * to the owning fragment. Tapping the button goes through showDialogFragment, which opens a
 * confirmation dialog when the location provider check passes and a location settings prompt when
 * it fails.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.TimeCardHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.databinding.ListviewItemRowTimecardWorkerLogBinding;
import nz.co.pelnerel.android.ui.fragment.TimeCardConfirmationDialogFragment;
import nz.co.pelnerel.android.ui.fragment.TimeCardWorkerListFragment;

public class TimeCardWorkerListByManagerAdapter extends RecyclerView.Adapter<TimeCardWorkerListByManagerAdapter.ViewHolder> {
    /**
     * Action codes passed to the confirmation dialog: START for a new card, STOP for closing the
     * open one.
     */
    private static final int START = 1;
    private static final int STOP = 2;

    /**
     * Owning fragment, used both for row navigation and for the fragment manager that hosts the
     * confirmation dialog.
     */
    private TimeCardWorkerListFragment mTimeCardWorkerListFragment;
    List<OBWorker> mWorkers;
    Context mContext;
    List<RMJob> mJobList;
    /**
     * Holds the dialog most recently shown by showDialogFragment, or whatever the caller stored
     * through setTimeSheetConfirmationDialogFragment.
     */
    private TimeCardConfirmationDialogFragment mTimecardConfirmationDialogFragment;

    public TimeCardWorkerListByManagerAdapter(List<OBWorker> list, TimeCardWorkerListFragment timeCardWorkerListFragment) {
        mWorkers = list;
        mTimeCardWorkerListFragment = timeCardWorkerListFragment;
        // Fetched once when the adapter is built, with an empty search string and the "number"
        // sort key, so later job changes are not picked up by this adapter.
        mJobList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "number", true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent on every view holder creation, so it holds the context of the list
        // the rows are inflated into.
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ListviewItemRowTimecardWorkerLogBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.listview_item_row_timecard_worker_log, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, int position) {
        final OBWorker worker = mWorkers.get(position);

        // A tap anywhere on the row opens that worker's own time card screen through the fragment.
        vh.workerLogRowBinding.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeCardWorkerListFragment.goToUserTimeCardFragment(worker);
            }
        });
        vh.workerLogRowBinding.nameItemTextView.setText(worker.userName);
        // Made visible on every bind because a recycled row may still have it hidden from
        // single-feature mode; the check at the end hides it again when needed.
        vh.workerLogRowBinding.workActionButton.setVisibility(View.VISIBLE);
        //get the worker's latest time card
        if (!TextUtils.isEmpty(worker.userGuid)) {
            final OBTimeCard timeCard = GeneralService.getInstance().getTimeCardClient().getLatestTimecard(worker.userGuid);
            if (timeCard != null) {
                // Shown again here because the no-card branch hides these views, and this holder
                // may be a recycled row from that branch.
                vh.workerLogRowBinding.fromTimeTextView.setVisibility(View.VISIBLE);
                vh.workerLogRowBinding.toTimeTextView.setVisibility(View.VISIBLE);
                vh.workerLogRowBinding.dayHoursTextView.setVisibility(View.VISIBLE);
                Date startDate = null;
                Date endDate = null;

                if (timeCard.startDateTime != null)
                    startDate = timeCard.startDateTime;

                if (timeCard.finishDateTime != null)
                    endDate = timeCard.finishDateTime;

                // A card with a start and no finish is open, so the button becomes a red "out"
                // that passes this card with STOP; a finished card, or one with no start, gets a
                // green "in" that passes null with START so a fresh card is built.
                if (startDate != null && endDate == null) {
                    vh.workerLogRowBinding.workActionButton.setText(R.string.out);
                    vh.workerLogRowBinding.workActionButton.setBackgroundResource(R.drawable.rectangle_red_ripple);
                    vh.workerLogRowBinding.workActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialogFragment(timeCard, worker, true, true, true, STOP);
                        }
                    });
                } else {
                    vh.workerLogRowBinding.workActionButton.setText(R.string.in);
                    vh.workerLogRowBinding.workActionButton.setBackgroundResource(R.drawable.marker_green_ripple);
                    vh.workerLogRowBinding.workActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialogFragment(null, worker, true, true, true, START);
                        }
                    });
                }

                // Only an open card shows "now" as its end and a running total. A finished card
                // gets its end time further down, and its hours view is cleared.
                if (startDate != null && endDate == null) {
                    vh.workerLogRowBinding.toTimeTextView.setText("now");
                    // The diff helper returns seconds and the formatter is given milliseconds: a
                    // card started 2 h 30 min ago gives 9000 seconds, passed on as 9,000,000.
                    String timeString = TimeCardHelper.getTimecardHourMinuteFormattedString(DateTimeUtility.GetDateWorkerDiffSeconds(startDate, new Date()) * 1000);
                    vh.workerLogRowBinding.dayHoursTextView.setText(String.format(Locale.getDefault(), "(%s)", timeString));
                } else {
                    vh.workerLogRowBinding.dayHoursTextView.setText("");
                }

                // The arrow between the two times appears only when there is a start time to point
                // from.
                if (startDate != null) {
                    String teimetamp = DateTimeUtility.getDisplayDateTimeMonthFormat().format(startDate);
                    vh.workerLogRowBinding.fromTimeTextView.setText(teimetamp);
                    vh.workerLogRowBinding.arrowTextView.setVisibility(View.VISIBLE);
                } else {
                    vh.workerLogRowBinding.arrowTextView.setVisibility(View.GONE);
                }

                // For a finished card this fills the end time; an open card keeps the "now" set
                // above.
                if (endDate != null) {
                    String teimetamp = DateTimeUtility.getDisplayDateTimeMonthFormat().format(endDate);
                    vh.workerLogRowBinding.toTimeTextView.setText(teimetamp);
                }


                String noteText = TimeCardHelper.getTimecardListNoteText(timeCard);
                if (!TextUtils.isEmpty(noteText)) {
                    vh.workerLogRowBinding.contentTextView.setText(noteText);
                } else {
                    vh.workerLogRowBinding.contentTextView.setText("");
                }
            } else {
                // No card yet for this worker: offer a green "in" button, hide all time views and
                // clear any note left from a recycled row.
                vh.workerLogRowBinding.workActionButton.setText(R.string.in);
                vh.workerLogRowBinding.workActionButton.setBackgroundResource(R.drawable.marker_green_ripple);
                vh.workerLogRowBinding.workActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialogFragment(null, worker, true, true, true, START);
                    }
                });
                vh.workerLogRowBinding.arrowTextView.setVisibility(View.GONE);
                vh.workerLogRowBinding.fromTimeTextView.setVisibility(View.GONE);
                vh.workerLogRowBinding.toTimeTextView.setVisibility(View.GONE);
                vh.workerLogRowBinding.dayHoursTextView.setVisibility(View.GONE);
                vh.workerLogRowBinding.contentTextView.setText("");
            }
        } else {
            vh.workerLogRowBinding.workActionButton.setOnClickListener(null);
        }

        // Checked after all the branches above, so single-feature mode always hides the button
        // whatever state was chosen.
        if (ApplicationController.getInstance().isSingleFeatureTimecard()) {
            vh.workerLogRowBinding.workActionButton.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mWorkers.size();
    }

    /**
     * When no card is passed, which is the START case, a blank card carrying the worker's guid and
     * id is built so the dialog knows whose card to create. The dialog opens only when the
     * location provider check passes and isFinishBtnVisible is true. Otherwise the location
     * settings dialog is shown on the current activity instead.
     */
    void showDialogFragment(OBTimeCard timeCard, OBWorker worker, boolean isFinishBtnVisible, final boolean isPhotoBtnVisible, final boolean isNotesBtnVisible, int buttonActionType) {
        OBTimeCard currentCard = timeCard;
        if (timeCard == null) {
            currentCard = new OBTimeCard();
            //set the worker
            currentCard.userGuid = worker.userGuid;
            currentCard.userId = worker.userId;
        }

        if (LocationUtility.checkLocationProvider() && isFinishBtnVisible) {
            if (mTimeCardWorkerListFragment.getParentFragmentManager() != null) {
                mTimecardConfirmationDialogFragment = TimeCardConfirmationDialogFragment.
                        newInstance(isFinishBtnVisible, isPhotoBtnVisible, isNotesBtnVisible, buttonActionType, currentCard, false);

                // Not cancelable, so the user must leave through the dialog's own controls rather
                // than back or an outside tap.
                mTimecardConfirmationDialogFragment.setCancelable(false);
                mTimecardConfirmationDialogFragment.show(mTimeCardWorkerListFragment.getParentFragmentManager(), TimeCardConfirmationDialogFragment.TAG);
            }
        } else {
            LocationUtility.showLocationSettingDialog(ApplicationController.getInstance().currentActivity);
        }
    }

    /**
     * Lets a caller replace the stored dialog reference, for example with a dialog it created
     * itself.
     */
    public void setTimeSheetConfirmationDialogFragment(TimeCardConfirmationDialogFragment dialogFragment) {
        this.mTimecardConfirmationDialogFragment = dialogFragment;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the data binding for one row, so binding code reaches the row views without
         * lookups.
         */
        final ListviewItemRowTimecardWorkerLogBinding workerLogRowBinding;

        public ViewHolder(ListviewItemRowTimecardWorkerLogBinding b) {
            super(b.getRoot());
            workerLogRowBinding = b;
        }
    }
}
