/*
 * Base screen for editing a docket's pickup details. onCreateView binds the pickup name and
 * address autocomplete fields, date, vehicle spinner, reference, signature pad and action buttons.
 * loadDocket fills them from the inherited mDocket and wires the picked-up button. validateDocket
 * copies the field values back into mDocket and reports whether they pass. Saving happens through
 * saveDocket, with true from the picked-up button and false on every pause. loadDocket uses
 * several views without null checks, so onCreateView must have bound them first.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad;
import nz.co.pelnerel.android.Utilities.TIAddressUtility;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.docketV1.adapter.DocketAddressAutoCompleteAdapter;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.ui.adapter.NameAddressAutoCompleteAdapter;

public abstract class DocketBasePickupFragment extends DocketBasePhotoFragment {
    /**
     * Read from the application singleton once, when the fragment instance is created; used only
     * to relabel the picked-up button.
     */
    protected UserAuth userAuth = nz.co.pelnerel.android.ApplicationController.getInstance().getUserAuth();
    protected EditText mPickupDateEditText;
    protected Spinner mVehicleSpinner;
    protected AutoCompleteTextView mPickupAddressAutoCompleteTextView;
    protected AutoCompleteTextView mPickupNameAutoCompleteTextView;
    protected ImageButton mPickupMapImageButton;
    protected Button mPickedUpButton;
    protected EditText mReferenceEditText;
    private EditText mConsigneeEditText;
    protected ProgressBar mProgressBar;
    protected TextView mNumberTextView;
    protected TextView mStatusTextView;
    protected ImageButton mAddressInfoButton;
    private SignaturePad mSignaturePad;
    /**
     * Set only in onStartSigning; validateDocket saves a signature only when this is true, so an
     * untouched pad never counts as signed.
     */
    private boolean isSignatureChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int container, ViewGroup savedInstanceState, Bundle docketBundle) {

        super.onCreate(docketBundle);
        final View rootView = super.onCreateView(inflater, container, savedInstanceState, docketBundle);

        mPickupAddressAutoCompleteTextView = rootView.findViewById(R.id.pickupAddressAutoCompleteTextView);
        mPickupDateEditText = rootView.findViewById(R.id.pickupDateEditText);
        mPickupNameAutoCompleteTextView = rootView.findViewById(R.id.pickupNameAutoCompleteTextView);
        mPickedUpButton = rootView.findViewById(R.id.pickedUpButton);
        // When the configured text is null or empty, the button keeps the label from its layout.
        String pickupText = userAuth.getDocketPickupButtonText();
        if (!TextUtils.isEmpty(pickupText)) {
            mPickedUpButton.setText(pickupText);
        }
        mSignaturePad = rootView.findViewById(R.id.signature_pad);

        mReferenceEditText = rootView.findViewById(R.id.referenceEditText);
        mNumberTextView = rootView.findViewById(R.id.numberTextView);
        mPickupMapImageButton = rootView.findViewById(R.id.pickupMapButton);
        mStatusTextView = rootView.findViewById(R.id.statusTextView);
        mVehicleSpinner = rootView.findViewById(R.id.vehicleSpinner);
        mProgressBar = rootView.findViewById(R.id.progressBar);
        mAddressInfoButton = rootView.findViewById(R.id.addressInfoButton);

        // Tapping the date field opens a picker bound to this same field, so the chosen value
        // lands in the text that validateDocket later parses.
        mPickupDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mPickupDateEditText, getActivity()));
        // Both autocomplete adapters draw on the inherited mOBPlaceList; the address dropdown is
        // capped at 120 dp, converted to pixels for the current screen density.
        mPickupAddressAutoCompleteTextView.setAdapter(new DocketAddressAutoCompleteAdapter(getActivity(),
                R.layout.list_item, mOBPlaceList, false));
        mPickupAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, getActivity()));
        mPickupAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        // Both item-click handlers get the pickup request code and the opposite field, so a choice
        // made in either field can update the other.
        mPickupAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(mDocket, mPickupNameAutoCompleteTextView, mPickupAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_PICKUP));
        mPickupNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(getActivity(), R.layout.list_item, mOBPlaceList));
        mPickupNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));

        mPickupNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(mDocket, mPickupAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_PICKUP));
        // The place object is read when the button is tapped, so later reassignments of
        // mSelectedPickupPlace, as in loadDocket, are used.
        mPickupMapImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is built on each tap rather than once here.
                mapImageButtonOnClickListener(mSelectedPickupPlace, PLACE_PICKER_REQUEST_DOCKET_PICKUP).onClick(v);
            }
        });
        mAddressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the docket's pickupPlaceGuid as it stands at tap time, not as it was when
                // the view was built.
                TIAddressUtility.showDialogWithContactDetails(mDocket.pickupPlaceGuid, null, getContext(), getActivity());
            }
        });
        // Starts hidden; loadDocket shows it only after a stored place is found for the docket's
        // pickup guid.
        mAddressInfoButton.setVisibility(View.GONE);

        // In edit mode the picked-up action is not offered, so the pickup can only be changed and
        // saved, not marked as picked up.
        if (isEdit) {
            mPickedUpButton.setVisibility(View.GONE);
        }


        // The signature pad may be absent from a subclass layout, so every use of it is guarded.
        if(mSignaturePad != null){
            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener(){
                @Override
                public void onStartSigning() {
                    isSignatureChanged = true;
                }
                @Override
                public void onSigned() {

                }

                @Override
                public void onClear() {
                }
            });
        }

        return rootView;
    }

    @Override
    public void loadDocket(){
        // The parent loads first. With no docket, the method returns before the button listener at
        // the end is attached, so tapping picked-up then does nothing.
        super.loadDocket();
        if (mDocket == null) {
            return;
        }
        if(mDocket != null){
            if(mStatusTextView != null && mDocket.status != null){
                mStatusTextView.setText("Status: " + mDocket.status);
                mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(mDocket.status));
            }
            if(!TextUtils.isEmpty(mDocket.reference)  && mReferenceEditText != null){
                mReferenceEditText.setText(mDocket.reference);
            }
            if(!TextUtils.isEmpty(mDocket.number) && mNumberTextView != null){
                mNumberTextView.setText(mDocket.number);
            }

            // Starts from the docket's stored address, converted from HTML to plain text. It is
            // replaced only when a stored place is found and has a non-empty address-only value.
            String pickupAddress = Utils.formatHtml(mDocket.pickupAddress).toString();
            if(mDocket.pickupPlaceGuid != null){
                // If no place matches the guid, mSelectedPickupPlace, the name field and the
                // hidden info button all stay as they were.
                OBPlace obPickupPlace = PlaceClient.getPlaceByGuid(mDocket.pickupPlaceGuid);
                if(obPickupPlace != null){
                    mSelectedPickupPlace = obPickupPlace;
                    mPickupNameAutoCompleteTextView.setText(obPickupPlace.getName());
                    mAddressInfoButton.setVisibility(View.VISIBLE);

                    // The place name is preferred; the docket's customer name is used only when
                    // the place has no name.
                    if (!TextUtils.isEmpty(obPickupPlace.getName())) {
                        mPickupNameAutoCompleteTextView.setText(obPickupPlace.getName());
                    }
                    else {
                        if (mDocket.customerName != null)
                            mPickupNameAutoCompleteTextView.setText(mDocket.customerName);
                    }
                    if (!TextUtils.isEmpty(obPickupPlace.getAddressOnly())) {
                        pickupAddress = obPickupPlace.getAddressOnly();
                    }
                }
            }
            mPickupAddressAutoCompleteTextView.setText(pickupAddress);

            if(mVehicleSpinner != null){
                // A "None" entry with an empty guid is put at index 0. For example, [Truck A,
                // Trailer B] becomes [None, Truck A, Trailer B], and a docket holding Trailer B's
                // guid selects index 2. Choosing "None" makes validateDocket store an empty guid.
                List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();
                Device nameDevice = new Device();
                nameDevice.setName("None");
                nameDevice.setGuid("");
                deviceList.add(0, nameDevice);

                ArrayAdapter<Device> deviceArrayAdapter =new ArrayAdapter<>(getActivity(), R.layout.spinner_item, deviceList);
                mVehicleSpinner.setAdapter(deviceArrayAdapter);
                // The docket's own vehicle wins. Only when it has none is the saved default
                // vehicle preference tried, and if nothing matches, the selection is left
                // unchanged.
                if (mDocket.deviceGuid != null){
                    for (int index = 0; index < deviceList.size(); index++) {
                        Device device = deviceList.get(index);
                        if (device.getGuid().equals(mDocket.deviceGuid)) {
                            mVehicleSpinner.setSelection(index);
                            break;
                        }
                    }
                }
                else if (PreferencesManager.isValidVehicleGuid()) {
                    String defaultVehicleGuid  = PreferencesManager.VehicleGuid();
                    for (int index = 0; index < deviceList.size(); index++) {
                    Device device = deviceList.get(index);
                    if (device.getGuid().equals(defaultVehicleGuid)) {

                            mVehicleSpinner.setSelection(index);
                            break;
                        }
                    }
                }
            }
            // A stored server date is converted for display; an empty one falls back to the
            // current time, so the date field always has text.
            if (! TextUtils.isEmpty(mDocket.pickupDateTime)) {
                mPickupDateEditText.setText(DocketHelper.getDocketDisplayDate(mDocket.pickupDateTime));
            }
            else {
                mPickupDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(new Date()));
            }
        }

        mPickedUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Captured before saving, so the neighbour comparisons below use the status
                    // the docket had when the button was tapped.
                    final String mainDocketStatus = mDocket.status;
                    // Navigation happens only when the save succeeds; a failed save leaves the
                    // user on this screen.
                    if (saveDocket(true) == true) {
                        if (isEdit) {
                            getParentFragmentManager().popBackStack();
                        } else {
                            // When the main fragment is present, there are three cases. A lone
                            // docket pops to the root and shows the screen DocketClient picks for
                            // it. The last of several (for example mPosition 2 of size 3) pops one
                            // level and shows the first docket's screen. Any other position moves
                            // to the next docket.
                            Fragment fragment = getParentFragmentManager().findFragmentById(R.id.mainFragment);
                            if (fragment != null) {
                                if (mDocketGroup.docketList.size() == 1) {
                                    popBackToRoot();
                                    final FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.fragmentContainer, DocketClient.DocketFragmentScreenFromStatus(mDocketGroup, mDocketGroup.docketList.get(0)));
                                    fragmentTransaction.commit();
                                } else if (mPosition + 1 == mDocketGroup.docketList.size()) {
                                    getParentFragmentManager().popBackStack();
                                    final FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.fragmentContainer, DocketClient.DocketFragmentScreenFromStatus(mDocketGroup, mDocketGroup.docketList.get(0)));
                                    fragmentTransaction.commit();

                                } else {
                                    goToNextDocket();
                                }
                            } else if (mPosition + 1 < mDocketGroup.docketList.size() && mainDocketStatus.equalsIgnoreCase(mDocketGroup.docketList.get(mPosition + 1).status)) {
                                goToNextDocket();
                            } else if (mPosition - 1 >= 0 && mDocketGroup.docketList.size() > 1 &&  mainDocketStatus.equalsIgnoreCase(mDocketGroup.docketList.get(mPosition - 1).status)) {
                                goToPreviousDocket();
                            } else {
                                    popBackToRoot();
                                }
                            }
                        }
                } catch (Exception e) {
                    // Any failure during save or navigation is only logged; the user stays on the
                    // current screen.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so edits are written back even when the user leaves without tapping
        // the button.
        saveDocket(false);
    }
    public boolean validateDocket(boolean isTransportCustomer){
        // Every check runs rather than stopping at the first failure, so each invalid field shows
        // its own error in one pass.
        boolean isValid = true;
        // A typed address with no resolved place guid fails, and the error is shown on the name
        // field.
        if (TextUtils.isEmpty(mDocket.pickupPlaceGuid)) {
            mPickupNameAutoCompleteTextView.setError("Please Enter Valid Address");
            isValid = false;
        }
        if (!Utils.validateEditText(mPickupAddressAutoCompleteTextView)) {
            isValid = false;
        }
        if (!Utils.validateEditText(mPickupDateEditText)) {
            isValid = false;
        }
        // The selected vehicle is copied into the docket whether or not the other checks pass.
        if (mVehicleSpinner.getSelectedItem() != null) {
            Device device = (Device) mVehicleSpinner.getSelectedItem();
            mDocket.deviceGuid = device.getGuid();
        }
        // The stored place is checked against both typed texts only when the address field passes
        // and the group's first docket exists.
        if (!Utils.validateEditText(mPickupAddressAutoCompleteTextView)) {
            isValid = false;
        }
        else {
            if (mDocketGroup != null && mDocketGroup.docketList != null && mDocketGroup.docketList.size() > 0 && mDocketGroup.docketList.get(0) != null) {
                if (!DocketClient.ValidatePickupDocketAddress(mDocket, mSelectedPickupPlace, mPickupNameAutoCompleteTextView.getText().toString(), mPickupAddressAutoCompleteTextView.getText().toString(), false)) {
                    mPickupAddressAutoCompleteTextView.setError("Please Enter Valid Address");
                    isValid = false;
                }
            }
        }
        // The display date is converted back to server format and stored even when the form is
        // invalid.
        mDocket.pickupDateTime  = DocketHelper.getDocketServerDate(mPickupDateEditText.getText().toString());

        if(mReferenceEditText != null){
            String reference = mReferenceEditText.getText().toString();
            // Exactly 20 characters passes; 21 fails. The text is still written to the docket in
            // both cases.
            if (reference.length() > 20) {
                mReferenceEditText.setError("Please enter less than 20 characters");
                isValid = false;
            }
            mDocket.reference = reference;
        }
        // Checked only when the docket requires a pickup signature and both the pad and the
        // consignee field exist.
        if (mDocket.pickupSignatureRequired && mSignaturePad != null && mConsigneeEditText != null) {
            String consigneeName = "";
            if (mConsigneeEditText.getText() != null) {
                consigneeName = mConsigneeEditText.getText().toString();
            }
            Bitmap bitmap = mSignaturePad.getSignatureBitmap();
            // The signature is saved only if signing began, the bitmap has positive width and
            // height, and a consignee name was entered.
            if (isSignatureChanged && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && consigneeName.length() > 0) {
                updateDocketSignaturePhoto(isSignatureChanged, mSignaturePad, mDocket, consigneeName);
            } else {
                // A required signature with a consignee name is missing
                isValid = false;
            }
        }

        if(mNoteEditText != null){
            // Notes are rebuilt by the helper from the docket and the current note text.
            mDocket.notes = DocketHelper.getDocketNote(mDocket, mNoteEditText.getText().toString());
        }
        return isValid;
    }
    @Override
    public void updateSelectedPickupLocation(PelnerelLocation pelnerelLocation) {
        super.updateSelectedPickupLocation(pelnerelLocation);
        // The helper turns the picked location into a place and is given the address field to
        // update. The resulting place becomes the one used by the map button and by validation.
        mSelectedPickupPlace = updatePlaceFormSelectLocation(pelnerelLocation, mPickupAddressAutoCompleteTextView);
        // An empty guid leaves the docket's earlier pickupPlaceGuid in place, so validateDocket
        // may still reject the address.
        if (! TextUtils.isEmpty(mSelectedPickupPlace.getGuid())) {
            if (mDocket != null)
                mDocket.pickupPlaceGuid = mSelectedPickupPlace.getGuid();
        }
        // The full address from the new place always overwrites the docket's stored pickup
        // address.
        mDocket.pickupAddress = mSelectedPickupPlace.getAddressfull();
    }
}
