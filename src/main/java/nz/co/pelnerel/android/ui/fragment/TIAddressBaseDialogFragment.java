/*
 * Provides shared address-entry helpers for dialog subclasses. It turns a picked location into an
 * OBPlace and shows it in an address field, and reverse-geocodes the user's stored coordinates
 * into that field. It also opens MapSearchPickerActivity centred on a place and builds text
 * watchers and an alert dialog for subclasses to attach. mAddressBaseDialogSelectedPlace is the
 * shared state: updateUserLocationPlace writes it from the geocoding callback, and the map-button
 * listener reads it at click time to choose where the picker opens. mGoogleApiClient is fetched in
 * onCreate, and this class never calls connect on it.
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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;

public class TIAddressBaseDialogFragment extends DialogFragment {
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Within this class it is set only by updateUserLocationPlace's callback, and it is read each
     * time the map button is clicked.
     */
    public OBPlace mAddressBaseDialogSelectedPlace;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched on each creation so subclasses have a client available once onCreate has run.
        mGoogleApiClient = LocationUtility.sGetGeoGoogleApiClient(getActivity());
    }

    /**
     * Builds the place for a picked location and, when addressContentEditText is given, shows it
     * there. With no context attached, the blank new OBPlace is returned and the field is left
     * alone.
     */
    public OBPlace getUpdatePlaceFormGooglePlaceMark(PelnerelLocation pelnerelLocation, int requestCode, AutoCompleteTextView addressContentEditText) {
        OBPlace place = new OBPlace();
        if (getContext() != null) {
            double latitude = pelnerelLocation.getLatitude();
            double longitude = pelnerelLocation.getLongitude();
            // A location carrying a place GUID is replaced by the stored place looked up by that
            // GUID, so the location's own address and coordinates are not copied. Otherwise a new
            // place gets address1 and the coordinates.
            if(!TextUtils.isEmpty(pelnerelLocation.getPlaceGuid())) {
                place = PlaceClient.getPlaceByGuid(pelnerelLocation.getPlaceGuid());
            } else {
                place.setAddress1(pelnerelLocation.getAddress());
                place.setLatitude(latitude);
                place.setLongitude(longitude);
            }



            if(addressContentEditText != null) {
                String addressfull = place.getAddressfull();
                if(!TextUtils.isEmpty(addressfull)) {
                    addressContentEditText.setText(addressfull);
                } else {
                    // Fallback when the place has no full address: the raw coordinates are shown,
                    // e.g. latitude -41.5 and longitude 172.25 give "(-41.5,172.25)".
                    addressContentEditText.setText("(" + place.getLatitude() + "," + place.getLongitude() + ")");
                }
            }

        }
        return place;
    }

    // if we need to update the user current address
    public void updateUserLocationPlace(final ProgressBar addressContentProgressBar, final AutoCompleteTextView addressContentEditText, int requestCode) {
        // Coordinates are read once, before the asynchronous lookup, so the place built in the
        // callback uses these values even if the stored user position changes meanwhile.
        final double userLatitude = ApplicationController.getInstance().userLatitude;
        final double userLongitude = ApplicationController.getInstance().userLongitude;

        // Stays visible until the callback reaches its final step, or until an attached content
        // watcher hides it on a text change.
        addressContentProgressBar.setVisibility(View.VISIBLE);

        // The handler is built without an explicit looper, so it binds to the looper of the thread
        // calling this method and the callback runs on that thread.
        LocationUtility.getAddressFromLocation(userLatitude, userLongitude, getContext(), new android.os.Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Only a message with what equal to 1 carries an address. Any other message just
                // hides the progress bar and leaves the field and the selected place unchanged.
                if (msg.what == 1) {
                    String streetAddressString = msg.getData().getString("message_address_key");
                    if (streetAddressString != null) {
                        addressContentEditText.setText(streetAddressString);

                        // The place is parsed from the address text, then given the user's
                        // captured coordinates. If setting them throws, the error is printed and
                        // the callback returns false before the progress-bar step.
                        OBPlace place = PlaceHelper.getPlaceFromAddress(streetAddressString);
                        try {
                            place.setLatitude(userLatitude);
                            place.setLongitude(userLongitude);
                            mAddressBaseDialogSelectedPlace = place;
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Map icon button
     */
    public View.OnClickListener mapImageButtonOnClickListener(final int requestCode) {
        // The listener reads mAddressBaseDialogSelectedPlace when clicked, not when created, so a
        // place resolved later by updateUserLocationPlace is used. When offline, a toast asks for
        // manual entry instead.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkUtility.isNetworkAvailable()) {
                    showPlacePicker(mAddressBaseDialogSelectedPlace, requestCode);
                } else {
                    Toast.makeText(getContext(), R.string.enter_address_manually, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Show location picker UI
     */

    public void showPlacePicker(OBPlace place, int requestCode) {

        // With no place given, the first entry of the places client's list is used. If that list
        // is null or empty as well, nothing opens.
        List<OBPlace> placeList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();

        if(place == null && placeList != null && placeList.size() > 0) {
            place = placeList.get(0);
        }

        if(place != null) {
            try {
                // startActivity is used, so the request code travels only as an intent extra and
                // no result comes back to this fragment through onActivityResult.
                Intent placePickerIntent = new Intent(getActivity(), MapSearchPickerActivity.class);
                placePickerIntent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", requestCode); // pass in the requestCode
                placePickerIntent.putExtra("ARG_PLACE_LAT_REQUEST_PARAM", place.getLatitude());
                placePickerIntent.putExtra("ARG_PLACE_LON_REQUEST_PARAM", place.getLongitude());
                startActivity(placePickerIntent);
            } catch (Exception e) {
                // A failure to start the activity is printed and swallowed, so the click has no
                // visible effect.
                e.printStackTrace();
            }
        }

    }

    // reset place address

    public TextWatcher addressNameTextWatcher(final EditText editText) {
        // Returns a watcher for a name field that clears editText whenever the name really
        // changes, so an old address is not kept with a new name. The comparison ignores case:
        // "Depot" to "depot" keeps the address, while "Depot" to "Depots" clears it.
        return new TextWatcher() {
            private String textChangedString;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the whole text before each edit, kept per watcher instance for the
                // comparison in afterTextChanged.
                textChangedString = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String afterTextChangedString = s.toString();

                if (!afterTextChangedString.equalsIgnoreCase(textChangedString)) {
                    editText.setText(null);
                }

            }
        };
    }

    // hide the progress bar when the address text changes
    public TextWatcher addressContentTextWatcher(final ProgressBar progressBar) {
        // Any text change hides the progress bar, including the setText done by the geocoding
        // callback and user typing. Typing during a lookup therefore dismisses the spinner before
        // the lookup finishes.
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
        // Builds a cancelable alert in the app's bordered style. The OK button has a null
        // listener, so tapping it only dismisses the dialog, and customSetup is applied after
        // create and before show.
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
