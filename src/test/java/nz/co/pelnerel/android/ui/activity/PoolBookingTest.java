/*
 * Drives the pool-car booking screens under Robolectric against the test server. The first test
 * logs in, syncs devices and places, and fills the booking form. It stands in for the map picker
 * by posting sticky location events, and it checks that a missing vehicle is refused. It then
 * submits, checks the booking in the local store and on the server, and opens it from the list.
 * The second test adds a booking on the server directly, pulls the list to refresh, and deletes
 * that booking afterwards so the other test's list holds only its own booking.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.PoolBooking;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.fragment.PoolBookingViewFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Pool-car booking: a vehicle booked from one place to another, sent to the server and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class PoolBookingTest {

    /**
     * This is the place guid carried by every picked location, and it is checked for later in the
     * server's booking list.
     */
    private static final String PENROSE_YARD = "C0C0C0C0-0002-4000-8000-000000000002";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Replaces a pick from the map. The request code decides whether the pickup or the drop-off
     * field takes the place. Posting sticky lets a subscriber that registers later still get the
     * event, and idling runs the delivery before the next step.
     */
    private static void pickPlace(int request) {
        SelectedLocationEvent event = new SelectedLocationEvent();
        event.setPickerRequest(request);
        event.setLatLng(new LatLng(-36.91, 174.81));
        event.setAddressName("Penrose yard");
        event.setPlaceGuid(PENROSE_YARD);
        EventBus.getDefault().postSticky(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bookingOfAVehicleIsSentAndListed() throws Exception {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        AtomicBoolean devices = new AtomicBoolean();
        AtomicBoolean places = new AtomicBoolean();
        // Both syncs run at once, and the form's vehicle and place data need both, so the wait
        // polls both callback flags.
        GeneralService.getInstance().getDeviceClient().syncDeviceList(result -> devices.set(true));
        GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(result -> places.set(true));
        HealthSteps.waitFor(() -> devices.get() && places.get());

        PoolBookingActivity activity = Robolectric.buildActivity(PoolBookingActivity.class).setup().get();
        // The button swaps the form into the fragment container, and idling commits that
        // transaction before the form's view is read.
        activity.findViewById(R.id.addBookingButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();

        pickPlace(PoolBookingViewFragment.PLACE_PICKER_REQUEST_POOLBOOKING_PICKUP_CONFIRMATION);
        // A day is 24 × 60 × 60 × 1000 = 86,400,000 ms. Pickup is set one day ahead and return two
        // days ahead, so both dates lie in the future and return comes after start.
        long day = 86400000L;
        ((EditText) form.findViewById(R.id.startDateEditText)).setText(DateTimeUtility.getDisplayDateFormat().format(new Date(System.currentTimeMillis() + day)));
        // This second pick uses the drop-off request code, so it fills the other place field.
        pickPlace(PoolBookingViewFragment.PLACE_PICKER_REQUEST_POOLBOOKING_DROPOFF_CONFIRMATION);
        ((EditText) form.findViewById(R.id.returnDateEditText)).setText(DateTimeUtility.getDisplayDateFormat().format(new Date(System.currentTimeMillis() + 2 * day)));
        ((EditText) form.findViewById(R.id.reasonEditText)).setText("Site visit");

        // The first submit has no vehicle and must be refused with an alert. The alert is then
        // dismissed so that the next latest dialog is the vehicle list.
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("Please select a Vehicle", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();

        // Takes the second vehicle in the search data, which needs at least two vehicles or this
        // throws, and clicks its title in the vehicle dialog.
        String vehicle = DeviceClient.sGetSearchDialogDeviceVehicleData().get(1).getTitle();
        form.findViewById(R.id.vehicleEditText).performClick();
        Dialog vehicles = ShadowDialog.getLatestDialog();
        Steps.clickText(vehicles.getWindow().getDecorView(), vehicle);
        AtomicBoolean synced = new AtomicBoolean();
        // The receiver is registered before the submit, so a list-updated broadcast sent right
        // after it is not missed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                synced.set(true);
            }
        }, new IntentFilter(Constants.IntentAction.BOOKING_LIST_UPDATED_INTENT_ACTION));
        form.findViewById(R.id.submitButton).performClick();

        // The booking list's sync stores the bookings again, so the booking is read once.
        PoolBooking[] sent = new PoolBooking[1];
        // The array keeps the booking read by the condition, so the asserts use the same object.
        // Boolean.TRUE.equals treats a null dirty flag as not dirty.
        HealthSteps.waitFor(() -> (sent[0] = booking()) != null && sent[0].guid != null && !Boolean.TRUE.equals(sent[0].dirty));
        // The server's list for the user is matched as JSON text, for both the booking's guid and
        // the picked place's guid.
        JsonArray served = HealthSteps.get("booking/List/" + TestServer.DEMO_USER_GUID).getAsJsonArray();
        assertTrue(served.toString().contains(sent[0].guid));
        assertTrue(served.toString().contains(PENROSE_YARD));
        RecyclerView list = activity.findViewById(R.id.list);
        HealthSteps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // The sync stored the bookings under new ids: the row tapped then opens the booking.
        HealthSteps.waitFor(synced::get);
        // Row 0 is expected to be this booking. Once it is tapped, the form reopens in the
        // container showing the stored reason.
        HealthSteps.row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View booking = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        assertEquals("Site visit", ((EditText) booking.findViewById(R.id.reasonEditText)).getText().toString());
    }

    @Test
    public void pullingTheBookingsDownListsOneBookedElsewhere() throws Exception {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        PoolBookingActivity activity = Robolectric.buildActivity(PoolBookingActivity.class).setup().get();
        // A random guid keeps repeated runs against the same server from colliding.
        String guid = UUID.randomUUID().toString().toUpperCase();
        MapSteps.post("booking/Add", "{\"guid\":\"" + guid + "\",\"userGuid\":\"" + TestServer.DEMO_USER_GUID + "\",\"reason\":\"Airport run\"}");

        // The finger lets go: the spinner shows and the refresh runs.
        SwipeRefreshLayout swipeRefresh = activity.findViewById(R.id.swipeRefresh);
        // setRefreshing only shows the spinner and does not call the listener. The test therefore
        // reads the layout's private listener field through reflection and calls onRefresh itself,
        // as a real swipe would.
        swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipeRefresh, "mListener")).onRefresh();
        RecyclerView list = activity.findViewById(R.id.list);
        // Refreshing turns false only when the refresh has finished, and the list must by then
        // hold the booking added on the server.
        HealthSteps.waitFor(() -> !swipeRefresh.isRefreshing() && list.getAdapter().getItemCount() > 0);
        // The other cases list their own booking alone.
        HealthSteps.get("booking/BookingDelete/" + guid);
    }

    /**
     * Scans every booking in the local box store and returns the first whose reason is the one the
     * form entered, or null if there is none.
     */
    private static PoolBooking booking() {
        for (PoolBooking booking : GeneralService.getInstance().getBoxStore().boxFor(PoolBooking.class).getAll()) {
            if ("Site visit".equals(booking.reason)) {
                return booking;
            }
        }
        return null;
    }
}
