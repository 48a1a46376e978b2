/*
 * Shows and edits a docket's carrier through a name field and an address field, both offering
 * drop-down suggestions from the place list held by GeneralService, plus a map button and a save
 * button. newInstance hands over the docket and its group as a sticky DocketEvent rather than as
 * fragment arguments. onCreateView wires the widgets to listener factories inherited from
 * DocketBaseFragment, each tagged with PLACE_PICKER_REQUEST_DOCKET_CARRIER. loadDocket fills the
 * fields from the docket, a saved place, a nearby known place or a reverse geocode of the user's
 * position. A location chosen on the map reaches the docket through updateSelectedCarrierLocation.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.NameAddressAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;

public class DocketCarrierDetailFragment extends DocketBaseFragment {

    protected AutoCompleteTextView mNameAutoCompleteTextView;
    protected AutoCompleteTextView mAddressAutoCompleteTextView;
    protected ImageButton mPlaceMapButton;
    protected ProgressBar mProgressBar;
    protected Button saveButton;
    protected static final String ARG_DOCKET_PARAM = "arg_docket";
    protected static final String ARG_DOCKET_GROUP_PARAM = "arg_docket_group";
    /**
     * The place list fetched in onCreateView. It feeds both suggestion adapters and the
     * nearby-place check in loadDocket, where only the entry at index 0 is measured.
     */
    private List<OBPlace> mPlaceList;

    public static DocketCarrierDetailFragment newInstance(@NonNull Docket selectedDocket,
                                                          @NonNull DocketGroup selectedDocketGroup) {
        DocketCarrierDetailFragment fragment = new DocketCarrierDetailFragment();
        // No arguments Bundle is set. A sticky event stays on the bus until removed, so a
        // subscriber that registers later still receives this docket and group.
        EventBus.getDefault().postSticky(new DocketEvent(selectedDocket, selectedDocketGroup));
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, R.layout.fragment_docket_carrier_detail,
                container, savedInstanceState);

        // The listener factories below receive mDocket and mSelectedCarrierPlace as they are when
        // called, so this step has to come first.
        getDocketAndGroupFromBundle();
        mPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();

        mNameAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.carrierNameAutoCompleteTextView);
        mAddressAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.carrierAddressAutoCompleteTextView);
        mPlaceMapButton = (ImageButton) rootView.findViewById(R.id.placeMapButton);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAddress();
            }
        });

        mAddressAutoCompleteTextView.setAdapter(new AddressAutoCompleteAdapter(
                mActivity, R.layout.list_item, mPlaceList, false));
        // Caps the suggestion list at 120dp, converted to pixels for the current screen density.
        mAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));
        mAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(
                mDocket, mNameAutoCompleteTextView, mAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_CARRIER));
        mAddressAutoCompleteTextView.addTextChangedListener(addressContentTextWatcher(mProgressBar));
        mNameAutoCompleteTextView.addTextChangedListener(addressNameTextWatcher(mAddressAutoCompleteTextView));
        mNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(
                mActivity, R.layout.list_item, mPlaceList));
        mNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(
                mDocket, mAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_CARRIER));
        // The listener is given the object mSelectedCarrierPlace refers to now. A later
        // reassignment in updateSelectedCarrierLocation does not change what this listener holds.
        mPlaceMapButton.setOnClickListener(mapImageButtonOnClickListener(mSelectedCarrierPlace, PLACE_PICKER_REQUEST_DOCKET_CARRIER));

        return rootView;
    }

    @Override
    public void loadDocket() {
        if (mDocket == null) {
            return;
        }
        // Starts from the stored address. Both steps below may overwrite it.
        mAddressAutoCompleteTextView.setText(Utils.formatHtml(mDocket.carrierAddress));

        OBPlace place = null;
        if(!TextUtils.isEmpty(mDocket.carrierPlaceGuid)) {
            place = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(mDocket.carrierPlaceGuid);
        }
        // A saved place takes priority over the stored text: its address-only form replaces the
        // text set above, and its name fills the name field.
        if(null != place) {
            mNameAutoCompleteTextView.setText(place.getName());
            mAddressAutoCompleteTextView.setText(place.getAddressOnly());
        }

        if (TextUtils.isEmpty(mDocket.carrierAddress)) {
            double currentLatitude = ApplicationController.getInstance().userLatitude;
            double currentLongitude = ApplicationController.getInstance().userLongitude;
            // -1.0 marks an empty list. The size check on the next line stops it from counting as
            // in range, even though -1.0 <= 300.0.
            double distance = mPlaceList.size() > 0 ? LocationUtility.calcDistance(currentLatitude, currentLongitude,
                    mPlaceList.get(0).getLatitude(), mPlaceList.get(0).getLongitude()) : -1.0;
            // Example: if calcDistance gives 250.0 for the first place, that place's address and
            // name are used; if it gives 400.0, the address is looked up from the coordinates
            // instead, and the name stays empty.
            if(mPlaceList.size() > 0 && distance <= 300.0) {
                mAddressAutoCompleteTextView.setText(mPlaceList.get(0).getAddressOnly());
                mNameAutoCompleteTextView.setText(mPlaceList.get(0).getName());
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                // Only a message with what == 1 carries an address, under "message_address_key".
                // The progress bar is hidden for every message, including failures and a null
                // address.
                LocationUtility.getAddressFromLocation(currentLatitude, currentLongitude, getContext(), new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        if (message.what == 1) {
                            String address = message.getData().getString("message_address_key");
                            if (address != null) {
                                mAddressAutoCompleteTextView.setText(address);
                            }
                        }
                        mProgressBar.setVisibility(View.GONE);
                        return true;
                    }
                }));
            }
        }
    }

    private void saveAddress() {
        // The docket changes only when the selected place has a non-empty guid, and then its guid
        // and address-only text are set together. The toast shows either way.
        OBPlace place = mSelectedCarrierPlace;

        if(!TextUtils.isEmpty(place.getGuid())) {
            mDocket.carrierPlaceGuid = place.getGuid();
            mDocket.carrierAddress = place.getAddressOnly();
        }

        // Any exception from showing the toast is printed and swallowed, so saving does not fail
        // because of it.
        try {
            Toast.makeText(getActivity(), "Docket Carrier Detail has been saved", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onResume runs after this and calls setPageTitle with carrier_detail.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(R.string.title_time_card_detail);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set title
        setPageTitle(R.string.carrier_detail);
    }


    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void updateSelectedCarrierLocation(PelnerelLocation location) {
        // Rebuilds the selected place from the map result, with the address field passed along.
        // Only its guid is copied to the docket here; carrierAddress is left as it is, unlike
        // saveAddress, which sets both.
        mSelectedCarrierPlace = updatePlaceFormSelectLocation(location, mAddressAutoCompleteTextView);
        // Set Place guid to Docket.carrierPlaceGuid
        if (!TextUtils.isEmpty(mSelectedCarrierPlace.getGuid()) && mDocket != null) {
            mDocket.carrierPlaceGuid = mSelectedCarrierPlace.getGuid();
        }
    }

    @Override
    public void updateSelectedPickupLocation(PelnerelLocation location) {
        //Do Nothing
    }

    @Override
    public void updateSelectedDeliveryLocation(PelnerelLocation location) {
        //Do Nothing

    }

    @Override
    public boolean saveDocket(boolean isValidate) {
        return true;
    }

}
