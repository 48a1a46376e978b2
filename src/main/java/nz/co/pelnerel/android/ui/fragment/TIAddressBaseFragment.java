/*
 * Provides address-entry helpers for ordinary fragments. Request codes tag which address a picker
 * or suggestion list is filling. The fragment converts a picked location into an OBPlace shown in
 * an address field, and reverse-geocodes the user's stored coordinates. It also builds listeners
 * and watchers for subclasses to attach to their views. The suggestion click listeners write a
 * chosen place's GUID into the carrier, pickup or delivery slot of a Docket or RMDocket, picked by
 * request code, and copy the place's name and address into the form. The map and info buttons both
 * open MapSearchPickerActivity with the request code as an extra, and the Google API client is
 * fetched and connected in every onStart.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.TIAddressUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;

public class TIAddressBaseFragment extends Fragment {
    /**
     * Request codes are sent to the picker as an extra and handed to the suggestion listeners.
     * Here only the three docket codes change a docket; the other codes only fill text fields.
     */
    public static final int PLACE_PICKER_REQUEST = 1002;
    public static final int PLACE_PICKER_REQUEST_CAR_PICKUP = 1003;
    public static final int PLACE_PICKER_REQUEST_NEW_PLACE = 1005;
    public static final int PLACE_PICKER_REQUEST_JOB_CUSTOMER = 1006;
    public static final int PLACE_PICKER_REQUEST_SUPPLIER = 1009;
    public static final int PLACE_PICKER_REQUEST_TIME_CARD_START = 1010;
    public static final int PLACE_PICKER_REQUEST_TIME_CARD_FINISH = 1011;
    public static final int PLACE_PICKER_REQUEST_MEETING_FINISH = 1012;
    public static final int PLACE_PICKER_REQUEST_DOCKET_CARRIER = 1046;
    public static final int PLACE_PICKER_REQUEST_DOCKET_PICKUP = 1047;
    public static final int PLACE_PICKER_REQUEST_DOCKET_DELIVERY = 1048;
    public static final int PLACE_PICKER_REQUEST_JOB_PICKUP = 1051;
    public static final int PLACE_PICKER_REQUEST_JOB_DELIVERY = 1052;
    public static final int PLACE_PICKER_REQUEST_JOB_TASK = 1053;

    public static final int DROP_DOWN_HEIGHT = 120;
    protected GoogleApiClient mGoogleApiClient;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // A client is fetched and connect is requested on every start rather than once at
        // creation.
        mGoogleApiClient = LocationUtility.sGetGeoGoogleApiClient(getActivity());
        mGoogleApiClient.connect();
    }

    /**
     * Resolves a picked location into a place and shows it in the given field. With no context
     * attached, a blank OBPlace is returned and the field is untouched.
     */
    public OBPlace updatePlaceFormSelectLocation(PelnerelLocation pelnerelLocation, AutoCompleteTextView addressContentEditText) {
        OBPlace place = new OBPlace();
        if (getContext() != null ) {
            double latitude = pelnerelLocation.getLatitude();
            double longitude = pelnerelLocation.getLongitude();

            // A non-empty GUID is looked up, and the stored place replaces the blank one only when
            // it is found. An unknown GUID therefore falls through to the raw location below.
            if(!TextUtils.isEmpty(pelnerelLocation.getPlaceGuid())) {
                OBPlace placeSelected = PlaceClient.getPlaceByGuid(pelnerelLocation.getPlaceGuid());
                if(placeSelected != null) {
                    place = placeSelected;
                }
            }

            // Covers both a new place and a stored place whose own GUID is empty; either one takes
            // the location's address as its name, plus its coordinates.
            if(TextUtils.isEmpty(place.getGuid())) {
                place.setName(pelnerelLocation.getAddress());
                place.setLatitude(latitude);
                place.setLongitude(longitude);
                place.setName(pelnerelLocation.getAddress());
            }

            // Display order is the formatted address from TIAddressUtility, then the place name,
            // then coordinates. For example, a new place with no address text at latitude -41.5
            // and longitude 172.25 shows "(-41.5,172.25)".
            String fullAddressString = TIAddressUtility.getAddressStr(place);

            if(addressContentEditText != null) {

                if(!TextUtils.isEmpty(fullAddressString)) {
                    addressContentEditText.setText(fullAddressString);
                } else if(!TextUtils.isEmpty(place.getName())){
                    addressContentEditText.setText(place.getName());
                } else {
                    addressContentEditText.setText("(" + place.getLatitude() + "," + place.getLongitude() + ")");
                }
            }

        }
        return place;
    }

    // if we need to update the user current address
    public void updateUserLocationPlace(final ProgressBar addressContentProgressBar, final AutoCompleteTextView addressContentEditText, int requestCode) {
        // Coordinates are captured before the lookup, and the callback below uses these values
        // rather than re-reading them.
        final double userLatitude = ApplicationController.getInstance().userLatitude;
        final double userLongitude = ApplicationController.getInstance().userLongitude;

        addressContentProgressBar.setVisibility(View.VISIBLE);

        // The handler is built without an explicit looper, so the callback runs on the thread that
        // called this method. Only a what of 1 with a non-null address string changes the field;
        // any other message just hides the progress bar.
        LocationUtility.getAddressFromLocation(userLatitude, userLongitude, getContext(), new android.os.Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == 1) {
                    String streetAddressString = msg.getData().getString("message_address_key");
                    if (streetAddressString != null) {
                        // The geocoded street address replaces whatever is in the field, which
                        // also fires any content watcher attached to it.
                        addressContentEditText.setText(streetAddressString);

                        OBPlace place = PlaceHelper.getPlaceFromAddress(streetAddressString);
                        try {
                            place.setLatitude(userLatitude);
                            place.setLongitude(userLongitude);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If setting the coordinates throws, the error is printed and the
                            // callback returns false before the progress-bar step.
                            return false;
                        }

                    }
                }

                addressContentProgressBar.setVisibility(View.GONE);

                return true;
            }
        }));
    }



    /**
     * Main Add new stuff  auto suggest Name
     */
    public AdapterView.OnItemClickListener addressNameEditTextOnItemClickListener(final Docket docket, final AutoCompleteTextView addressContentEditText, final int requestCode) {
        // Listener for a name field backed by AddressAutoCompleteAdapter. The clicked suggestion's
        // GUID goes into the docket slot that matches requestCode, and its address-only text fills
        // addressContentEditText. An empty address leaves the field as it was.
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check guards the cast; with any other adapter, or a null item,
                // the click does nothing at all.
                if (parent.getAdapter() instanceof AddressAutoCompleteAdapter) {
                    OBPlace place = ((AddressAutoCompleteAdapter) parent.getAdapter()).getItem(position);
                    if (place != null) {
                        if(docket != null) {
                            // Only the carrier, pickup and delivery docket codes write a GUID. For
                            // example, PLACE_PICKER_REQUEST_JOB_PICKUP (1051) matches no case, so
                            // the docket is untouched but the address is still filled.
                            switch (requestCode) {

                                case PLACE_PICKER_REQUEST_DOCKET_CARRIER:
                                    docket.carrierPlaceGuid = place.getGuid();
                                    break;
                                case PLACE_PICKER_REQUEST_DOCKET_PICKUP:
                                    docket.pickupPlaceGuid = place.getGuid();
                                    break;
                                case PLACE_PICKER_REQUEST_DOCKET_DELIVERY:
                                    docket.deliveryPlaceGuid = place.getGuid();
                                    break;
                            }
                        }

                        String addressStr = place.getAddressOnly();
                        if(!TextUtils.isEmpty(addressStr)) {
                            addressContentEditText.setText(addressStr);
                        }
                    }
                }
            }
        };
    }
    /**
     * Same rules as addressNameEditTextOnItemClickListener, but for an RMDocket, whose GUID slots
     * are written through its realmSet$ accessors; a null docket is skipped.
     */
    public AdapterView.OnItemClickListener addressRMNameEditTextOnItemClickListener(final RMDocket docket, final AutoCompleteTextView addressContentEditText, final int requestCode) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() instanceof AddressAutoCompleteAdapter) {
                    OBPlace place = ((AddressAutoCompleteAdapter) parent.getAdapter()).getItem(position);
                    if (place != null) {
                        if(docket != null) {
                            switch (requestCode) {

                                case PLACE_PICKER_REQUEST_DOCKET_CARRIER:
                                    docket.realmSet$carrierPlaceGuid(place.getGuid());
                                    break;
                                case PLACE_PICKER_REQUEST_DOCKET_PICKUP:
                                    docket.realmSet$pickupPlaceGuid(place.getGuid());
                                    break;
                                case PLACE_PICKER_REQUEST_DOCKET_DELIVERY:
                                    docket.realmSet$deliveryPlaceGuid(place.getGuid());
                                    break;
                            }
                        }

                        String addressStr = place.getAddressOnly();
                        if(!TextUtils.isEmpty(addressStr)) {
                            addressContentEditText.setText(addressStr);
                        }
                    }
                }
            }
        };
    }

    /**
     * Address auto suggestion text box item clicked listener
     */
    public AdapterView.OnItemClickListener addressContentEditTextOnItemClickListener(final Docket docket, final AutoCompleteTextView nameTextView, final AutoCompleteTextView addressEditAutoCompleteText, final int requestCode) {
        // Listener for an address field. It sets the docket slot by request code as the name
        // listener does, then copies the suggestion's name into nameTextView and its address-only
        // text into addressEditAutoCompleteText. Each copy happens only when the text is non-empty
        // and the view is not null.
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (parent.getAdapter() instanceof AddressAutoCompleteAdapter) {
                    OBPlace place = ((AddressAutoCompleteAdapter) parent.getAdapter()).getItem(position);
                    if (place != null) {
                        if(docket != null) {
                            switch (requestCode) {

                                case PLACE_PICKER_REQUEST_DOCKET_CARRIER:
                                    docket.carrierPlaceGuid = place.getGuid();
                                    break;
                                case PLACE_PICKER_REQUEST_DOCKET_PICKUP:
                                    docket.pickupPlaceGuid = place.getGuid();
                                    break;
                                case PLACE_PICKER_REQUEST_DOCKET_DELIVERY:
                                    docket.deliveryPlaceGuid = place.getGuid();
                                    break;
                            }
                        }


                        // The name is written before the address. If addressNameTextWatcher is
                        // watching nameTextView, the name change clears the address field, and the
                        // address set just below then refills it.
                        String placeNameString = place.getName();
                        if(!TextUtils.isEmpty(placeNameString)) {
                            if(nameTextView != null) {
                                nameTextView.setText(placeNameString);
                            }
                        }

                        String addressStr = place.getAddressOnly();
                        if(!TextUtils.isEmpty(addressStr)) {
                            if(addressEditAutoCompleteText != null) {
                                addressEditAutoCompleteText.setText(addressStr);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * RMDocket variant of addressContentEditTextOnItemClickListener. It writes the GUID through
     * the realmSet$ accessors under the same request-code rules and fills the name and address the
     * same way.
     */
    public AdapterView.OnItemClickListener addressRMContentEditTextOnItemClickListener(final RMDocket docket, final AutoCompleteTextView nameTextView, final AutoCompleteTextView addressEditAutoCompleteText, final int requestCode) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (parent.getAdapter() instanceof AddressAutoCompleteAdapter) {
                    OBPlace place = ((AddressAutoCompleteAdapter) parent.getAdapter()).getItem(position);
                    if (place != null) {
                        if(docket != null) {
                            switch (requestCode) {

                                case PLACE_PICKER_REQUEST_DOCKET_CARRIER:
                                    docket.realmSet$carrierPlaceGuid(place.getGuid());
                                    break;
                                case PLACE_PICKER_REQUEST_DOCKET_PICKUP:
                                    docket.realmSet$pickupPlaceGuid(place.getGuid());
                                    break;
                                case PLACE_PICKER_REQUEST_DOCKET_DELIVERY:
                                    docket.realmSet$deliveryPlaceGuid(place.getGuid());
                                    break;
                            }
                        }

                        String placeNameString = place.getName();
                        if(!TextUtils.isEmpty(placeNameString)) {
                            if(nameTextView != null) {
                                nameTextView.setText(placeNameString);
                            }
                        }

                        String addressStr = place.getAddressOnly();
                        if(!TextUtils.isEmpty(addressStr)) {
                            if(addressEditAutoCompleteText != null) {
                                addressEditAutoCompleteText.setText(addressStr);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Map icon button
     */
    public View.OnClickListener mapImageButtonOnClickListener(final OBPlace place, final int requestCode) {
        // The place is captured when the listener is built, so a different place chosen later is
        // not seen on click. When offline, a toast asks for manual entry instead of opening the
        // picker.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (NetworkUtility.isNetworkAvailable()) {
                    showPlacePicker(place, requestCode);
                } else {
                    Toast.makeText(getContext(), R.string.enter_address_manually, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Info icon button
     */
    public View.OnClickListener infoImageButtonOnClickListener(final OBPlace place, final int requestCode) {
        // Behaves the same as the map button listener: online it opens the picker for the captured
        // place, offline it shows the manual-entry toast.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtility.isNetworkAvailable()) {
                    showPlacePicker(place, requestCode);
                } else {
                    Toast.makeText(getContext(), R.string.enter_address_manually, Toast.LENGTH_LONG).show();
                }
            }
        };
    }


    /**
     * Show location picker UI
     * @param requestCode
     */
    public void showPlacePicker(OBPlace place,int requestCode) {

        // A null place sends only the request code, with no latitude or longitude extras.
        // startActivity is used, so no result returns to this fragment through onActivityResult,
        // and any failure is printed and ignored.
        try {
            Intent placePickerIntent = new Intent(getActivity(), MapSearchPickerActivity.class);
            placePickerIntent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", requestCode); // pass in the requestCode
            if(place != null) {
                placePickerIntent.putExtra("ARG_PLACE_LAT_REQUEST_PARAM", place.getLatitude());
                placePickerIntent.putExtra("ARG_PLACE_LON_REQUEST_PARAM", place.getLongitude());
            }
            startActivity(placePickerIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // reset place address

    public TextWatcher addressNameTextWatcher(final EditText addressContentEditText) {
        // Returns a watcher for a name field that empties addressContentEditText when the name
        // changes in anything other than letter case. For example, "Yard" to "YARD" keeps the
        // address, while "Yard" to "Yard 2" clears it.
        return new TextWatcher() {
            private String textChangedString;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Full text before each edit, kept per watcher instance for the comparison in
                // afterTextChanged.
                textChangedString = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String afterTextChangedString = s.toString();

                // Comparing whole strings means typing and then deleting a character still clears
                // the address, because each single keystroke is a change.
                if (!afterTextChangedString.equalsIgnoreCase(textChangedString)) {
                    addressContentEditText.setText(null);
                }
            }
        };
    }

    // hide the progress bar when the address text changes
    public TextWatcher addressContentTextWatcher(final ProgressBar progressBar) {
        // Hides the progress bar on any change to the watched text, whether it comes from the
        // geocoding callback's setText, a suggestion click or typing.
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Alert message
     * @param message
     * @param title
     */
    public void showAlertDialog(String message, CharSequence title) {
        // Builds a cancelable alert in the app's bordered style. The OK button's null listener
        // only dismisses it, and customSetup is applied between create and show.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);

        builder.setTitle(title)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null);


        android.app.AlertDialog dialog = builder.create();

        TIAlertDialogUtility.customSetup(dialog);

        dialog.show();

    }
}
