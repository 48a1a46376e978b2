/*
 * Builds the launchpad tiles from the home menu items that TIMenuUtility returns when the adapter
 * is constructed. Binding a tile resets its badge and icon tint. It then uses the tile's feature
 * id to query a GeneralService or AssetClient source, which decides whether to show a count badge
 * or tint the icon. Timecards and the logbook only tint the icon; the other listed features show
 * counts. The counts are read at bind time, so a badge only reflects new data after the item is
 * rebound. A tap hands the tile's DrawerItem to the activity's interaction listener.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.Utilities.Helper.LogbookHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIMenuUtility;
import nz.co.pelnerel.android.backend.AssetClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.backend.realmModels.RMLogbook;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;
import nz.co.pelnerel.android.ui.activity.LunchPadActivity;

public class TILunchPadRecyclerViewAdapter extends RecyclerView.Adapter<TILunchPadRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Receives the DrawerItem of every tapped tile; it is dereferenced on click, so it must be
     * non-null by then.
     */
    private LunchPadActivity.OnListActivityInteractionListener mListener;
    /**
     * The empty initial list is replaced in the constructor; getItemCount and onBindViewHolder
     * both read this same list.
     */
    private List<DrawerItem> mMenuItems = new ArrayList<>();

    public TILunchPadRecyclerViewAdapter(Context context, LunchPadActivity.OnListActivityInteractionListener listener) {
        this.mContext = context;
        mListener = listener;
        // The menu is read once, so later menu changes need a new adapter instance.
        mMenuItems = TIMenuUtility.getHomeMenuItems(false,false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_lunchpad_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
            if (position < mMenuItems.size()) {
                // Storing the item on the holder lets the click listener read whichever item the
                // holder currently shows.
                holder.mMenuItem = mMenuItems.get(position);
                //Initial values
                holder.mBadgeTextView.setVisibility(View.GONE);
                // toUpperCase() with no argument uses the device's default locale.
                holder.mNameTextView.setText(holder.mMenuItem.getMenuTitle().toUpperCase());
                holder.mIconImageView.setImageDrawable(ContextCompat.getDrawable(mContext, holder.mMenuItem.getResId()));
                // Holders are recycled, so the hidden badge and white tint must be set before the
                // switch. Otherwise a holder that showed a blue timecard or a logbook colour would
                // keep it on another tile.
                holder.mIconImageView.setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.white, null));
                // Unlisted ids keep a white icon and a hidden badge.
                switch (holder.mMenuItem.getFeatureId()) {
                    case Constants.Feature.DOCKETS: // Dockets
                        // A null list and an empty list both leave the badge hidden; only a
                        // positive size is shown.
                        List<Docket> docketList = GeneralService.getInstance().getDocketsClient().getDocketList();
                        if (docketList != null) {
                            int count = docketList.size();
                            if (count > 0) {
                                holder.mBadgeTextView.setVisibility(View.VISIBLE);
                                holder.mBadgeTextView.setText(String.valueOf(count));
                                // Blue badges are used for plain counts (dockets, devices, jobs,
                                // tasks); red2 is used for reminders and unread messages.
                                holder.mBadgeTextView.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.blue, null)));

                            }
                        }
                        break;
                    case Constants.Feature.DEVICES: // Devices
                        // Counts only the devices returned by getUserCanSeeDeviceList, not every
                        // device the client holds.
                        List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getUserCanSeeDeviceList();
                        if (deviceList != null) {
                            int count = deviceList.size();
                            if (count > 0) {
                                holder.mBadgeTextView.setVisibility(View.VISIBLE);
                                holder.mBadgeTextView.setText(String.valueOf(count));
                                holder.mBadgeTextView.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.blue, null)));
                            }
                        }
                        break;
                    case Constants.Feature.TIME_CARD: // Timecards
                        // Asks for the current user's timecards in the week containing now. The
                        // result only drives the icon tint; no badge is shown.
                        List<OBTimeCard> timeCardList = GeneralService.getInstance().getTimeCardClient().getAllTimeSheetForCertainWeek(new Date(),PreferencesManager.UserGuid(),false);
                        if(timeCardList != null && timeCardList.size() > 0){
                            // Only the first timecard of the week is checked
                            boolean isTimecardRunning = false;
                            Iterator<OBTimeCard> iterator = timeCardList.iterator();
                            // The size check above guarantees hasNext is true here. For example,
                            // [open, closed] turns the icon blue, while [closed, open] leaves it
                            // white because only the first element is read.
                            if (iterator.hasNext() && iterator.next().finishDateTime == null) {
                                isTimecardRunning = true;
                            }
                            if(isTimecardRunning) holder.mIconImageView.setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.blue, null));
                        }
                        break;
                    case Constants.Feature.REMINDER: // Asset reminders
                        // Unlike the other cases, the list is not null-checked; its size goes
                        // straight into the red2 badge.
                        int count = AssetClient.getReminderList("").size();
                        if (count > 0) {
                            holder.mBadgeTextView.setVisibility(View.VISIBLE);
                            holder.mBadgeTextView.setText(String.valueOf(count));
                            holder.mBadgeTextView.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.red2, null)));
                        }
                        break;
                    case Constants.Feature.MESSAGING: // Internal notifications
                        // The client returns a ready count here, so no list is fetched.
                        int unreadCountNoti = GeneralService.getInstance().getInternalNotificationClient().getInternalNotificationUnReadCount();
                        if (unreadCountNoti > 0) {
                            holder.mBadgeTextView.setVisibility(View.VISIBLE);
                            holder.mBadgeTextView.setText(String.valueOf(unreadCountNoti));
                            holder.mBadgeTextView.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.red2, null)));
                        }
                        break;
                    case Constants.Feature.JOBS: // Jobs
                        // Empty search strings are passed, and the badge shows how many jobs come
                        // back.
                        List<RMJob> jobList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("","",false);
                        if (jobList != null) {
                            int jobCount = jobList.size();
                            if (jobCount > 0) {
                                holder.mBadgeTextView.setVisibility(View.VISIBLE);
                                holder.mBadgeTextView.setText(String.valueOf(jobCount));
                                holder.mBadgeTextView.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.blue, null)));
                            }
                        }
                        break;
                    case Constants.Feature.TASKS: // Job tasks
                        // Same pattern as jobs, but the badge counts the job tasks returned for
                        // empty search strings.
                        List<RMJobTask> jobTaskList = GeneralService.getInstance().getJobClient().getJobTaskListWithSortedWithSearch("","",false);
                        if (jobTaskList != null) {
                            int jobTaskCount = jobTaskList.size();
                            if (jobTaskCount > 0) {
                                holder.mBadgeTextView.setVisibility(View.VISIBLE);
                                holder.mBadgeTextView.setText(String.valueOf(jobTaskCount));
                                holder.mBadgeTextView.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.blue, null)));
                            }
                        }
                        break;
                    case Constants.Feature.LOG_BOOK: // Logbook
                        RMLogbook logbookRM = GeneralService.getInstance().getLogbookClient().getLatestLogBook();
                        if(logbookRM != null) {
                            // The icon is tinted only when the latest logbook is still open and
                            // its latest open work entry also has no finish time. Any other state
                            // keeps the white reset.
                            if(logbookRM.realmGet$finishDateTime() == null) {
                                RMLogbookEntry lastLogbookEntry = GeneralService.getInstance().getLogbookClient().getLatestOpenWorkLogEntry(logbookRM.realmGet$guid());
                                if(lastLogbookEntry != null && lastLogbookEntry.realmGet$finishDateTime() == null) {
                                    String logbookEntryTypeName = lastLogbookEntry.getLogbookEntryTypeName();
                                    // The tint colour comes from LogbookHelper based on the entry
                                    // type name, so each entry type can tint the icon differently.
                                    int iconBackground = LogbookHelper.getLogBookEntryColor(logbookEntryTypeName);
                                    holder.mIconImageView.setColorFilter(iconBackground);
                                }
                            }
                        }
                        break;
                    default:
                        // Repeats the white reset for feature ids that have no case.
                        holder.mIconImageView.setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.white, null));
                        break;
                }

            }

            // A new listener replaces the old one on each bind. It reads holder.mMenuItem at tap
            // time, not at bind time.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListActivityInteraction(holder.mMenuItem);
                }
            });

    }

    @Override
    public int getItemCount() {
        // Equals the size of the list fetched in the constructor, which keeps the bind positions
        // inside that list.
        return mMenuItems.size();
    }

    /**
     * Caches the tile's views once per inflated row, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mIconImageView;
        public final TextView mNameTextView;
        public final TextView mBadgeTextView;
        public final ImageButton mRemoveImageView;
        /**
         * Assigned in onBindViewHolder and read by the click listener; it is null until the first
         * bind.
         */
        public DrawerItem mMenuItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIconImageView = view.findViewById(R.id.menuIcon);
            mRemoveImageView = view.findViewById(R.id.removeImageView);
            // The remove button in the shared row layout is hidden for every launchpad tile.
            mRemoveImageView.setVisibility(View.GONE);
            mNameTextView = view.findViewById(R.id.menuNameTextView);
            mBadgeTextView = view.findViewById(R.id.badgeTextView);
        }

    }
}
