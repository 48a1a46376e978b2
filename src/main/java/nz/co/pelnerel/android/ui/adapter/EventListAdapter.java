/*
 * Binds calendar events into rows of a RecyclerView, where each event's data is either a job
 * record or a docket, and that type decides how the row is filled. onCreateViewHolder inflates the
 * row layout and the nested ViewHolder caches its child views. onBindViewHolder then fills those
 * views from the event at the position and wires the more button to open the job or docket detail
 * screen through the held activity. The event list can be swapped with setEventList and may be
 * null, which shows as zero rows.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.docketV1.activity.DocketDetailActivity;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.ui.activity.JobActivity;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder> {

    private List<Event> eventList;
    /**
     * Used both to read string resources and to start the detail activities from the click
     * handlers.
     */
    private Activity activity;

    public EventListAdapter(List<Event> eventList, Activity activity) {
        this.eventList = eventList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View eventItem = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listview_item_row_event_item, parent, false);
        return new ViewHolder(eventItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The two type checks are independent, and data of neither type leaves the holder's views
        // untouched.
        if (RMJob.class.isInstance(this.eventList.get(position).getData())) {
            final RMJob jobDetail = (RMJob) this.eventList.get(position).getData();
            holder.nameTextView.setText(jobDetail.realmGet$name());
            holder.addressTextView.setText(jobDetail.realmGet$address());
            holder.statusTextView.setText(jobDetail.realmGet$status());
            // Visible is set again here because a recycled holder may last have shown a docket
            // row, which hides this view.
            holder.startDateTextView.setVisibility(View.VISIBLE);
            // The start date is written when present and cleared otherwise. A formatting failure is reported and
            // leaves the previous text in place.
            if(jobDetail.realmGet$startDate()!=null) {
                try {
                    String dateString = DateTimeUtility.getFormatToFullDate(jobDetail.realmGet$startDate());
                    holder.startDateTextView.setText(dateString);
                } catch (Exception e) {
                    ErrorCatchUtility.sendErrorEventMessage(e,"EventListAdapterOnBindViewHolder");
                    e.printStackTrace();
                }
            } else {
                holder.startDateTextView.setText("");
            }
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    intent = new Intent(activity, JobActivity.class);
                    // JobActivity is told which job to open only through its guid under
                    // ARG_JOB_PARAM_GUID.
                    intent.putExtra(JobActivity.ARG_JOB_PARAM_GUID,jobDetail.realmGet$guid());
                    activity.startActivity(intent);
                }
            });
        }

        if (Docket.class.isInstance(this.eventList.get(position).getData())) {
            final Docket docket = (Docket) this.eventList.get(position).getData();
            if(docket.reference.isEmpty()) {
                holder.nameTextView.setText("unknown");
            }
            else {
                holder.nameTextView.setText(docket.reference);
            }
            // Status is compared, ignoring case, with the localized pending string. A pending
            // docket shows its pickup address and any other status shows its delivery address.
            if(activity.getString(R.string.pending).equalsIgnoreCase(docket.status)){
                holder.addressTextView.setText(docket.pickupAddress);
            }else{
                holder.addressTextView.setText(docket.deliveryAddress);
            }
            holder.statusTextView.setText(docket.status);
            // Docket rows hide the start date. Job rows make it visible.
            holder.startDateTextView.setVisibility(View.INVISIBLE);
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On click, the docket groups are fetched with an empty first argument and
                    // grouped by job. Each group's dockets are then scanned for a guid equal to
                    // this docket's, ignoring case.
                    List<DocketGroup> docketItemList = GeneralService.getInstance().getDocketsClient().getDocketsGroup("",DocketClient.GROUP_BY_JOB);
                    for (DocketGroup docketGroup: docketItemList) {
                        for(int i=0;i<docketGroup.docketList.size();i++){
                            // Every match starts DocketDetailActivity with the guid under
                            // "docketGuid". The loops do not stop at the first match, and when
                            // nothing matches no activity is started.
                            if(docketGroup.docketList.get(i).guid.equalsIgnoreCase(docket.guid)){
                                Intent intent;
                                intent = new Intent(activity, DocketDetailActivity.class);
                                intent.putExtra("docketGuid",docket.guid);
                                activity.startActivity(intent);
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return eventList != null ? eventList.size() : 0;
    }

    public List<Event> getEventList() {
        return eventList;
    }

    /**
     * Replaces the list reference only; no notify method is called here.
     */
    public void setEventList(List<Event> eventList) {
        this.eventList = eventList;
    }

    /**
     * Caches the row's child views once per inflated row, so binding does not repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private TextView addressTextView;
        private TextView startDateTextView;
        private TextView statusTextView;
        private ImageView imageView;
        private ImageButton moreButton;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            addressTextView = itemView.findViewById(R.id.addressTextView);
            startDateTextView = itemView.findViewById(R.id.startDateTextView);
            statusTextView = itemView.findViewById(R.id.statusTextView);
            imageView = itemView.findViewById(R.id.imageView);
            moreButton = itemView.findViewById(R.id.moreButton);
        }
    }

}
