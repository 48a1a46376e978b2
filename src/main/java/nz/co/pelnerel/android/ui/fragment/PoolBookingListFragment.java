/*
 * Lists the user's pool bookings in a RecyclerView and opens PoolBookingViewFragment in the
 * parent's fragmentContainer for a tapped row or for a new booking. loadBookings rebuilds the rows
 * on each onResume, after a pull-to-refresh sync succeeds, and on each BOOKING_LIST_UPDATED local
 * broadcast. The receiver is registered in onResume and unregistered in onPause, so it only hears
 * broadcasts while the fragment is resumed; the onResume reload covers anything sent while it was
 * paused.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.BookingClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.PoolBooking;
import nz.co.pelnerel.android.ui.adapter.PoolBookingRecyclerViewAdapter;

/**
 * The user's pool-car bookings; a row opens the booking, the add button a new one.
 */
public class PoolBookingListFragment extends Fragment {

    /**
     * Callback shape for a tap on a booking, carrying that booking's id.
     */
    public interface OnListFragmentInteractionListener {
        void onClick(long poolBookingId);
    }

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pool_booking_list, container, false);
        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // The add button passes id 0 with isAddNew true, while a row passes its own id with false
        // (see loadBookings).
        view.findViewById(R.id.addBookingButton).setOnClickListener(v -> showBooking(0, true));

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        // Pulling down runs a server sync, and the spinner stays shown until the success callback
        // turns it off.
        mSwipeRefreshLayout.setOnRefreshListener(() ->
                GeneralService.getInstance().getPoolBookingClient().syncWithServer(new RequestResultHandler<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // post runs the spinner reset and the reload on the UI thread, whichever
                        // thread delivers the sync result.
                        mSwipeRefreshLayout.post(() -> {
                            mSwipeRefreshLayout.setRefreshing(false);
                            loadBookings();
                        });
                    }
                }));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBookings();
        // A sync stores the server's bookings under new ids, so the rows are reloaded after each.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mBookingListUpdatedBroadcastReceiver, new IntentFilter(Constants.IntentAction.BOOKING_LIST_UPDATED_INTENT_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs the onResume registration, so the receiver is registered at most once and only
        // while the fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBookingListUpdatedBroadcastReceiver);
    }

    /**
     * Reloads the rows whenever another part of the app announces that the booking list changed.
     */
    private BroadcastReceiver mBookingListUpdatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadBookings();
        }
    };

    /**
     * Each call sets a fresh adapter over the list BookingClient holds now; a null list is swapped
     * for an empty one so the adapter always gets a list.
     */
    private void loadBookings() {
        List<PoolBooking> bookings = BookingClient.sGetUserBookingList();
        mRecyclerView.setAdapter(new PoolBookingRecyclerViewAdapter(bookings != null ? bookings : new ArrayList<>(),
                poolBookingId -> showBooking(poolBookingId, false)));
    }

    /**
     * The swap is added to the back stack, so Back brings this list back, and its onResume then
     * reloads the rows.
     */
    private void showBooking(long poolBookingId, boolean isAddNew) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, PoolBookingViewFragment.newInstance(poolBookingId, isAddNew));
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
