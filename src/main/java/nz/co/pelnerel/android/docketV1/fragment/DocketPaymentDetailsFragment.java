/*
 * Shows a docket's payment details as a read-only summary, with a confirm button that only returns
 * to the root screen. newInstance hands the docket over as a sticky DocketEvent on the default
 * EventBus instead of an arguments Bundle. onCreateView binds the views and calls
 * getDocketAndGroupFromBundle. Each onResume calls loadDocket, which fills the product and charge
 * lists and each text field from mDocket. The vehicle name and the delivery place name are looked
 * up through GeneralService clients by guid.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;

import org.greenrobot.eventbus.EventBus;

public class DocketPaymentDetailsFragment extends DocketBaseItemChargeFragment {

    private TextView mDocketNumberTextView;

    private TextView mDocketReferenceTextView;

    private TextView mVehicleTextView;

    private TextView mCustomerContentTextView;

    /**
     * Holds the delivery place's name, looked up by deliveryPlaceGuid, while
     * mDeliveryAddressTextView holds the address text stored on the docket itself.
     */
    private TextView deliveryAddressNameTextView;

    private TextView mDeliveryAddressTextView;

    private TextView mDeliveryDateTextView;

    private Button mConfirmButton;

    // Factory
    // ----------------------------------------------------------------------------------
    public static DocketPaymentDetailsFragment newInstance(Docket docket) {
        DocketPaymentDetailsFragment fragment = new DocketPaymentDetailsFragment();
        // No arguments are set, so the docket reaches the fragment only through this sticky event.
        // EventBus keeps one sticky event per type, so a later sticky DocketEvent posted before it
        // is read replaces this docket.
        EventBus.getDefault().postSticky(new DocketEvent(docket));
        return fragment;
    }

    // Lifecycle
    // ----------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, R.layout.fragment_docket_payment_details, container, savedInstanceState);

        // Views are bound here, but no text is set until onResume calls loadDocket.
        initNonEditableTitleView(view);
        initProductView(view, false);
        // The same false flag is passed again when loadDocket builds the product and charge list
        // layouts.
        initChargeView(view, false);

        getDocketAndGroupFromBundle();

        return view;
    }

    public void initNonEditableTitleView(View view) {
        mDocketNumberTextView = (TextView)view.findViewById(R.id.numberTextView);
        mDocketReferenceTextView = (TextView)view.findViewById(R.id.referenceTextView);
        mVehicleTextView = (TextView)view.findViewById(R.id.vehicleTextView);
        mCustomerContentTextView = (TextView)view.findViewById(R.id.customerContentTextView);
        deliveryAddressNameTextView = (TextView)view.findViewById(R.id.deliveryAddressNameTextView);
        mDeliveryAddressTextView = (TextView)view.findViewById(R.id.deliveryAddressTextView);
        mDeliveryDateTextView = (TextView)view.findViewById(R.id.deliveryDateTextView);
        mConfirmButton = (Button)view.findViewById(R.id.confirmButton);

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming saves nothing; it only pops the back stack to the root.
                popBackToRoot();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the fields whenever the screen comes back into view.
        this.loadDocket();

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.docket_payment);
    }

    // Override - superclass
    // ----------------------------------------------------------------------------------

    @Override
    public void loadDocket() {

        if (mDocket == null) {
            // With no docket, every view keeps its layout default.
            return;
        }

        this.initProductListLayout(mDocket, false);
        this.initChargeListLayout(mDocket, false);

        // Each field is guarded on its own, so a null view or a null docket value leaves only that
        // one field unchanged.
        if (mDocketNumberTextView != null && mDocket.number != null) {
            mDocketNumberTextView.setText(mDocket.number);
        }

        if (mDocketReferenceTextView != null && mDocket.reference != null) {
            mDocketReferenceTextView.setText(mDocket.reference);
        }

        if (mVehicleTextView != null && mDocket.deviceGuid != null) {
            // The docket stores only the device guid, so the vehicle name comes from the device
            // client. An unknown guid leaves the text as it was.
            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mDocket.deviceGuid);

            if (device != null) {
                mVehicleTextView.setText(device.getName());
            }
        }

        if (mCustomerContentTextView != null && mDocket.customerName != null) {
            mCustomerContentTextView.setText(mDocket.customerName);
        }

        if (mDeliveryAddressTextView != null && mDocket.deliveryAddress != null) {
            // The address goes through Utils.formatHtml and then toString, so only the plain text
            // of the formatted result is shown.
            String deliveryAddressText = Utils.formatHtml(mDocket.deliveryAddress).toString();
            mDeliveryAddressTextView.setText(deliveryAddressText);
        }

        if (mDeliveryDateTextView != null && mDocket.deliveryDateTime != null) {
            String displayDateString = DocketHelper.getDocketDisplayDate(mDocket.deliveryDateTime);
            mDeliveryDateTextView.setText(displayDateString);
        }

        if (deliveryAddressNameTextView != null && mDocket.deliveryPlaceGuid != null) {
            PlaceClient placeClient = GeneralService.getInstance().getPlacesClient();
            OBPlace deliveryPlace = placeClient.getPlaceByGuid(mDocket.deliveryPlaceGuid);

            if (deliveryPlace != null) {
                // mSelectedDeliveryPlace is an inherited field, so other base-class code can use
                // this place. It is set only when the lookup finds a place.
                mSelectedDeliveryPlace = deliveryPlace;
                deliveryAddressNameTextView.setText(deliveryPlace.getName());
            }
        }
    }
}
