/*
 * Shows one docket for a normal delivery, lets the driver pick a delivery place from a spinner or
 * enter one by hand, and advances the docket's status when the delivery button is tapped.
 * newInstance passes the docket and its group as a sticky DocketEvent, not as arguments, and
 * onCreateView calls getDocketAndGroupFromBundle before loadDocket fills the views. On a tap,
 * saveDocket runs base, item and charge validation, moves the status on, and stamps delivery time
 * and position. It then writes the docket back through updateDirtyDocket. After a successful save
 * the screen pops back, opens the next docket, or goes back.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.ui.adapter.PlaceSpinnerAdapter;

import org.greenrobot.eventbus.EventBus;

public class DocketDeliveredFragment extends DocketBaseDeliveryFragment{
    private TextView mVehicleTextView;
    private CheckBox mDeliveryAddressCheckBox;
    private TextView mStatusTextView;
    private View mDeliveryCustomAddressLayout;
    private AutoCompleteTextView mDeliveryNameEditText;
    private Spinner mDeliveryAddressSpinner;

    /**
     * No arguments bundle is attached here, so the fragment only gets its docket from the sticky
     * event posted on the default EventBus.
     */
    public static DocketDeliveredFragment newInstance(Docket docket, DocketGroup docketGroup) {
        DocketDeliveredFragment docketDeliveredFragment = new DocketDeliveredFragment();
        EventBus.getDefault().postSticky(new DocketEvent(docket, docketGroup));
        return docketDeliveredFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, R.layout.fragment_docket_delivered, container, savedInstanceState);
        // This runs after the base view is built and before loadDocket, which reads mDocket and
        // the fields found below.
        getDocketAndGroupFromBundle();

        mVehicleTextView = v.findViewById(R.id.vehicleTextView);
        mDeliveryAddressCheckBox = v.findViewById(R.id.deliveryAddressCheckBox);
        mStatusTextView = v.findViewById(R.id.statusTextView);
        mDeliveryCustomAddressLayout = v.findViewById(R.id.deliveryAddressLayout);
        mDeliveryAddressSpinner = v.findViewById(R.id.deliveryAddressSpinner);
        // The docket's items and charges are listed, as on the signature delivery screen, so that
        // saving them from their rows keeps them.
        initProductView(v, ApplicationController.getInstance().getUserAuth().getDocketAllowItemEdit());
        // Charges get true unconditionally, while the item flag follows the user's
        // docketAllowItemEdit permission.
        initChargeView(v, true);

        // loadDocket must come after every findViewById above because it sets text, visibility and
        // listeners on those views.
        loadDocket();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.deliver_docket);
    }

    /**
     * Adds two checks to the base validation: the delivery date field and, when the custom-address
     * box is unchecked, the chosen place. A failing date check only clears valid, so the place
     * check still runs. A place without address1 shows a toast and returns false at once.
     * Otherwise the place's text and guid are copied into the docket, so a passing validation also
     * writes the chosen place.
     */
    @Override
    public boolean validateDocket(boolean isActualService) {
        boolean valid = super.validateDocket(isActualService);
        if(!Utils.validateEditText(mDeliveryDateEditText))
            valid = false;
        if(!mDeliveryAddressCheckBox.isChecked()){
            // An empty place list makes loadDocket check the box, which skips this branch.
            if(((OBPlace)mDeliveryAddressSpinner.getSelectedItem()).getAddress1() == null){
                Toast.makeText(getActivity(), R.string.provide_delivery_address, Toast.LENGTH_SHORT).show();
                return false;
            }else{
                mDocket.deliveryAddress = mDeliveryAddressSpinner.getSelectedItem().toString();
                mDocket.deliveryPlaceGuid = ((OBPlace)mDeliveryAddressSpinner.getSelectedItem()).getGuid();
            }
        }
        return valid;
    }

    @Override
    public boolean saveDocket(boolean isActualServer){
        boolean saved = true;
        // The status is captured before this method can change it, because validateDocketCharges
        // is given the status the docket had before the save.
        String originalStatus = mDocket.status;

        // All three checks are stored in separate variables before being combined, so each is
        // called even if an earlier one fails.
        boolean baseValid = validateDocket(isActualServer);
        boolean validDocketItems = validateDocketItems(mDocket);
        boolean validDocketCharges = validateDocketCharges(mDocket, originalStatus);
        if (!(validDocketItems && validDocketCharges && baseValid))
            saved = false;

        if(saved && isActualServer) {
            // An empty or null next status for "DocketNormalDelivery" falls back to "Complete".
            // For example, "" gives "Complete", and the delivery fields below are then stamped.
            String nextStatus = DocketClient.DocketNextStatus("DocketNormalDelivery", mDocket);
            if (nextStatus != null && !nextStatus.isEmpty()) {
                mDocket.status = nextStatus;
            } else {
                mDocket.status = "Complete";
            }

            if(mDocket.status.equalsIgnoreCase("Delivered") || mDocket.status.equalsIgnoreCase("Complete")){

                // deliveryDateTime comes from the date the user typed, converted to the server
                // format. actualDeliveryDateTime is the device clock at the moment of saving.
                // Altitude passes through Utils.roundAvoid with 1, and latitude and longitude are
                // taken as they stand from ApplicationController.
                mDocket.deliveryDateTime = DocketHelper.getDocketServerDate(mDeliveryDateEditText.getText().toString());
                mDocket.deliveryAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
                mDocket.deliveryLatitude = ApplicationController.getInstance().userLatitude;
                mDocket.deliveryLongitude = ApplicationController.getInstance().userLongitude;
                mDocket.actualDeliveryDateTime = DateTimeUtility.getServerDataFormat().format(new Date());
                
            }
        }

        // The docket is written back on every call, valid or not, together with the original JSON
        // and the three selected places. Only the return value tells the caller whether to move
        // on.
        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, mDocketJsonStr, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
        return saved;
    }

    @Override
    public void loadDocket(){
        super.loadDocket();
        // A null docket stops loading before anything below dereferences it, so the views stay
        // unfilled.
        if(mDocket == null)
            return;
        initProductListLayout(mDocket, true);
        initChargeListLayout(mDocket, true);
        FBEventLogClient.logCustom("docket", "delivery_detail");
        if(!TextUtils.isEmpty(mDocket.status)){
            if(mStatusTextView!=null) {
                mStatusTextView.setText(mDocket.status);
                mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(mDocket.status));
            }
        }
        if(mCustomerTextView != null){
            // settings.showCustomerName chooses between name and code. A null value in the chosen
            // field leaves the label as it was.
            if(settings.showCustomerName) {
                if (mDocket.customerName!=null) {
                    mCustomerTextView.setText(mDocket.customerName);
                }
            }else{
                if (mDocket.customerCode!=null) {
                    mCustomerTextView.setText(mDocket.customerCode);
                }
            }
        }

        if(mDocket.deviceGuid != null) {
            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mDocket.deviceGuid);
            // If deviceGuid is set but no device matches, the vehicle label keeps its layout
            // visibility.
            if(device != null){
                mVehicleTextView.setText(device.getName());
                mVehicleTextView.setVisibility(View.VISIBLE);
            }
        }else{
            mVehicleTextView.setVisibility(View.GONE);
        }

        List<OBPlace> deliveryPlaceList = GeneralService.getInstance().getPlacesClient().getDeliveryPlaceList();

        PlaceSpinnerAdapter deliveryAdapter = new PlaceSpinnerAdapter(getActivity(), R.layout.spinner_item, deliveryPlaceList);
        // The adapter is set even when the list is null, and only the null case shows the toast.
        mDeliveryAddressSpinner.setAdapter(deliveryAdapter);
        if (deliveryPlaceList != null) {
            // With no places, the spinner and the checkbox are hidden and the checkbox is forced
            // on, so validateDocket treats the address as custom. With places, the spinner is
            // shown and the box starts unchecked.
            if (deliveryPlaceList.size() == 0) {
                mDeliveryCustomAddressLayout.setVisibility(View.VISIBLE);
                mDeliveryAddressSpinner.setVisibility(View.GONE);
                mDeliveryAddressCheckBox.setChecked(true);
                mDeliveryAddressCheckBox.setVisibility(View.GONE);
            } else {
                mDeliveryCustomAddressLayout.setVisibility(View.GONE);
                mDeliveryAddressSpinner.setVisibility(View.VISIBLE);
                mDeliveryAddressCheckBox.setChecked(false);
            }
        } else {
            Toast.makeText(getContext(), "Place went Wrong", Toast.LENGTH_SHORT).show();

        }

        // The stored place is found by a case-insensitive guid match and the first match is
        // selected. If nothing matches, the spinner stays on its first item.
        if (mDocket.deliveryPlaceGuid != null) {

            for(int i = 0; i < mDeliveryAddressSpinner.getAdapter().getCount(); i++) {
                OBPlace place = (OBPlace) mDeliveryAddressSpinner.getAdapter().getItem(i);

                if (place.getGuid().equalsIgnoreCase(mDocket.deliveryPlaceGuid)) {
                    mDeliveryAddressSpinner.setSelection(i);
                    break;
                }
            }
        }

        // The listener is attached after the setChecked calls above, so those initial changes do
        // not trigger it. The matching visibilities are set directly there.
        mDeliveryAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mDeliveryCustomAddressLayout.setVisibility(View.VISIBLE);
                    mDeliveryAddressSpinner.setVisibility(View.GONE);
                }else {
                    mDeliveryCustomAddressLayout.setVisibility(View.GONE);
                    mDeliveryAddressSpinner.setVisibility(View.VISIBLE);
                }
            }
        });

        mDeliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status from before the save is kept because saveDocket overwrites
                // mDocket.status, and the next docket is compared against the old value.
                String status = mDocket.status;
                if(saveDocket(true)) {
                    // When editing, a successful save just returns to the previous screen.
                    if(isEdit) {
                        getParentFragmentManager().popBackStack();
                    } else {
                        checkAllDocketCompleted();
                        if (mStatusTextView!=null) {
                            mStatusTextView.setText(mDocket.status);
                            mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(mDocket.status));
                        }
                        try {
                            // An empty back stack inside DocketActivity hides the button and moves
                            // on. Otherwise the next docket is opened only if it shares this
                            // docket's pre-save status. For example, at position 2 of 5 with both
                            // dockets "PickedUp", goToNextDocket runs; anything else goes back.
                            if (getParentFragmentManager().getBackStackEntryCount() == 0 && DocketActivity.class.isInstance(getActivity())) {
                                mDeliveryButton.setVisibility(View.GONE);
                                goToNextDocket();
                            } else if ((mPosition + 1) < mDocketGroup.docketList.size() && status.equalsIgnoreCase(mDocketGroup.docketList.get(mPosition + 1).status)) {
                                goToNextDocket();
                            } else {
                                getActivity().onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
