/*
 * A RecyclerView adapter that lists pool bookings with vehicle name, pickup and drop-off dates,
 * and status. Each bind looks up the device by guid through the shared service and looks up the
 * status name in the booking status option list. It also wires the row click to the fragment
 * listener with the booking id. The booking list is held by reference, so a caller that changes it
 * must notify the adapter.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.OptionListUtility;
import nz.co.pelnerel.android.backend.BookingClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.PoolBooking;
import nz.co.pelnerel.android.ui.fragment.PoolBookingListFragment;

public class PoolBookingRecyclerViewAdapter extends RecyclerView.Adapter<PoolBookingRecyclerViewAdapter.ViewHolder> {

    private final List<PoolBooking> mPoolBookings;
    /**
     * This may be null, in which case row clicks do nothing.
     */
    private final PoolBookingListFragment.OnListFragmentInteractionListener mListener;

    public PoolBookingRecyclerViewAdapter(List<PoolBooking> items, PoolBookingListFragment.OnListFragmentInteractionListener listener) {
        mPoolBookings = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row RecyclerView layout params
        // and leaves attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_booking_row_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the booking so the click listener reads whichever booking was most
        // recently bound to this holder.
        holder.mPoolBooking = mPoolBookings.get(position);

        // The device is looked up on every bind. A guid that matches no device shows a fixed
        // placeholder text.
        Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(holder.mPoolBooking.deviceGuid);
        if (device != null) {
            holder.mVehicleTextView.setText(device.getName());
        } else {
            holder.mVehicleTextView.setText("No Vehicle Assigned");
        }

        // The listener reads holder.mPoolBooking when the click happens, not when the listener is
        // created.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClick(holder.mPoolBooking.id);
                }
            }
        });

        holder.mDropOffTextView.setText(DateTimeUtility.getFormattedDate(holder.mPoolBooking.dropoffDateTime));
        holder.mPickupDateTextView.setText(DateTimeUtility.getFormattedDate(holder.mPoolBooking.pickupDateTime));

        // The status guid is turned into a display name through the booking status option list.
        holder.mStatusTextView.setText(OptionListUtility.getOptionNameFromGuid(holder.mPoolBooking.statusGuid, BookingClient.sGetBookingStatusList()));
        // These two views are found on each bind instead of being cached in the holder. Every row
        // gets the same blue marker and car icon.
        ImageView iconImageView = holder.mView.findViewById(R.id.iconImageView);
        ImageView backgroundImageView = holder.mView.findViewById(R.id.backgroundImageView);
        backgroundImageView.setBackgroundResource(R.drawable.marker_blue);
        iconImageView.setImageResource(R.drawable.ic_cars);

    }

    @Override
    public int getItemCount() {
        return mPoolBookings.size();
    }

    /**
     * Holds the row's text views, which are looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        public final View mView;
        public final TextView mVehicleTextView;
        public final TextView mPickupDateTextView;
        public final TextView mStatusTextView;
        public final TextView mDropOffTextView;
        /**
         * Set in onBindViewHolder, not in the constructor.
         */
        public PoolBooking mPoolBooking;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mVehicleTextView = (TextView) view.findViewById(R.id.vehicleTextView);
            mPickupDateTextView = (TextView) view.findViewById(R.id.pickupDateTextView);
            mStatusTextView = (TextView) view.findViewById(R.id.statusTextView);
            mDropOffTextView = (TextView) view.findViewById(R.id.dropOffDateTextView);
        }
    }
}
