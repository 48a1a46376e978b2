/*
 * Lets a user view and edit one docket. The reference, vehicle and status are edited in place, a
 * navigate button opens Google Maps on the pickup or delivery address, and delete removes the
 * docket through the docket client after a confirmation. newInstance hands the docket over as a
 * sticky DocketEvent rather than as arguments. onCreateView wires the views and row listeners,
 * loadDocket fills the views from mDocket, and saveDocket copies them back into mDocket and passes
 * it to updateDirtyDocket. A status change made by the user opens a dialog whose answer goes into
 * mDocket.reasonOther. mDocket, mDocketGroup, settings and mNoteEditText are inherited.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.KeyboardUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Overview of one docket: number, reference, vehicle and status, plus rows that open the pickup,
 * carrier, delivery, items, charges, photos, signature and payment screens. Edits are written back
 * in onPause, and before a row opens its screen: the docket event that hands the docket on makes
 * this overview read it again from the store.
 */
public class DocketViewAllFragment extends DocketBaseFragment {
    public static final String TAG = DocketViewAllFragment.class.getSimpleName();
    private TextView mNumberTextView;

    private EditText mReferenceEditText;
    private Spinner mVehicleSpinner;
    private Spinner mStatusSpinner;
    private Button mDeleteButton;
    private Button mNavigateButton;

    /**
     * Order matters: it is the order of the status spinner. loadDocket selects by index with a
     * case-insensitive match, and saveDocket writes back this spelling. For example, a docket
     * stored as "delivered" is shown at position 3 and saved as "Delivered".
     */
    private String[] docketStatuses = new String[]{
            "Pending",
            "EnRoute",
            "PickedUp",
            "Delivered",
            "Complete",
            "Failed"};

    /**
     * False until the status spinner's first onItemSelected call, and that call only sets it. As a
     * result, the selection made while the docket loads does not open the reason dialog; only
     * later selections that differ from the stored status do.
     */
    private boolean docketFirstLoaded;

    /**
     * True once the user picks a status other than the docket's. Until then a status the spinner
     * does not list, such as Assigned, is not replaced on save.
     */
    private boolean mStatusPicked;
    /**
     * Opens the payment screen when DocketHelper.isShowPayment allows it; otherwise loadDocket
     * hides the row.
     */
    protected TableRow mPaymentRow;

    /**
     * The docket is sent as a sticky EventBus event, which stays posted so that a subscriber
     * registering after this method returns still receives it. A later sticky DocketEvent replaces
     * this one.
     */
    public static DocketViewAllFragment newInstance(Docket docket) {
        DocketViewAllFragment fragment = new DocketViewAllFragment();

        EventBus.getDefault().postSticky(new DocketEvent(docket));

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Needs an AppCompatActivity host with a support action bar; otherwise the cast or
        // setTitle throws.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(R.string.docket_view);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, R.layout.fragment_docket_view_all, container, savedInstanceState);
        getDocketAndGroupFromBundle();

        mNumberTextView = rootView.findViewById(R.id.numberTextView);
        mReferenceEditText = rootView.findViewById(R.id.referenceEditText);
        mVehicleSpinner = rootView.findViewById(R.id.vehicleSpinner);
        mStatusSpinner = rootView.findViewById(R.id.statusSpinner);
        mDeleteButton = rootView.findViewById(R.id.deleteButton);
        mNavigateButton = rootView.findViewById(R.id.navigateButton);

        TableRow pickupRow = rootView.findViewById(R.id.pickupRow);
        TableRow carrierRow = rootView.findViewById(R.id.carrierRow);
        TableRow deliveryRow = rootView.findViewById(R.id.deliveryRow);
        TableRow photosRow = rootView.findViewById(R.id.photosRow);
        TableRow itemsRow = rootView.findViewById(R.id.itemsRow);
        TableRow chargesRow = rootView.findViewById(R.id.chargesRow);
        TableRow signatureRow = rootView.findViewById(R.id.signatureRow);
        mPaymentRow = rootView.findViewById(R.id.paymentRow);

        // The spinner position equals the index into docketStatuses, which both loadDocket and
        // saveDocket rely on.
        ArrayAdapter statusSpinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, docketStatuses);

        mStatusSpinner.setAdapter(statusSpinnerArrayAdapter);
        mStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The comparison with the docket's stored status is exact, case included.
                    // mDocket.status itself is not changed here, only in saveDocket. Any
                    // exception, such as a null selected item, is printed and reported instead of
                    // escaping the callback.
                    if ((mStatusSpinner.getSelectedItem().toString().equals(mDocket.status) == false) && docketFirstLoaded) {
                        mStatusPicked = true;
                        showConfirmStatusChangeDialog(inflater);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorCatchUtility.sendErrorEventMessage(e, "DocketViewAllFragment mStatusSpinner.setOnItemSelectedListener");
                }
                // Set after the check even when the check threw, so only the very first callback
                // is skipped.
                docketFirstLoaded = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mNavigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pending and Assigned dockets, in any letter case, navigate to the pickup
                // address; all others go to the delivery address, so status EnRoute gives the
                // delivery address. The address goes through Utils.formatHtml, toString and
                // Uri.encode before it is joined to the google.navigation query.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(Utils.formatHtml((mDocket.status.equalsIgnoreCase("Pending") || mDocket.status.equalsIgnoreCase("Assigned")) ? mDocket.pickupAddress : mDocket.deliveryAddress).toString()));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Pinned to the Maps package, so without that app startActivity throws and the
                // toast is shown instead.
                mapIntent.setPackage("com.google.android.apps.maps");
                try {
                    getContext().startActivity(mapIntent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Make sure Google Maps is installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);

                alertDialogBuilder.setTitle("Confirm");
                alertDialogBuilder.setMessage(R.string.delete_docket);

                alertDialogBuilder.setPositiveButton(R.string.yes, new
                        DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Back navigation runs even when there was no docket to delete.
                            if (mDocket != null) {
                                GeneralService.getInstance().getDocketsClient().deleteDocket(mDocket);
                            }
                            getActivity().onBackPressed();
                        }
                    });

                alertDialogBuilder.setNegativeButton(R.string.no, null);

                AlertDialog alertDialog = alertDialogBuilder.create();
                TIAlertDialogUtility.customSetup(alertDialog);
                alertDialog.show();
            }
        });

        pickupRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDocket(false);
                DocketPickupNormalFragment detailFragment =
                        DocketPickupNormalFragment.newInstance(mDocket, mDocketGroup);
                goToDocketFragment(detailFragment, true);
            }
        });

        carrierRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDocket(false);
                DocketCarrierDetailFragment detailFragment =
                        DocketCarrierDetailFragment.newInstance(mDocket, mDocketGroup);
                goToDocketFragment(detailFragment, true);
            }
        });

        deliveryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDocket(false);
                DocketDeliveredFragment detailFragment =
                        DocketDeliveredFragment.newInstance(mDocket, mDocketGroup);
                goToDocketFragment(detailFragment, true);
            }
        });

        itemsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDocket(false);
                DocketItemListFragment fragment =
                        DocketItemListFragment.newInstance(mDocket, mDocketGroup);
                goToDocketFragment(fragment, true);
            }
        });

        chargesRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDocket(false);
                DocketChargeListFragment fragment =
                        DocketChargeListFragment.newInstance(mDocket, mDocketGroup);
                goToDocketFragment(fragment, true);
            }
        });

        photosRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDocket(false);
                // The photo list receives only the docket, with no group.
                DocketPhotoListFragment fragment =
                        DocketPhotoListFragment.newInstance(mDocket);
                goToDocketFragment(fragment, true);
            }
        });

        signatureRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDocket(false);
                DocketViewSignatureFragment fragment =
                        DocketViewSignatureFragment.newInstance(mDocket, mDocketGroup);
                goToDocketFragment(fragment, true);
            }
        });

        return rootView;
    }

    /**
     * Copies the views into mDocket field by field, then hands it, together with mDocketJsonStr
     * and the selected pickup, delivery and carrier places, to updateDirtyDocket. It then shows a
     * toast, logs a saved event and returns true on every path that does not throw.
     * mVehicleSpinner is used without a null check, so onCreateView must have run first.
     */
    @Override
    public boolean saveDocket(boolean enableDeviceSelection) {

        try {
            if (mReferenceEditText != null) {
                // An empty reference field keeps the stored reference instead of clearing it.
                if (mReferenceEditText.getText() != null && !TextUtils.isEmpty(mReferenceEditText.getText().toString())) {
                    mDocket.reference = mReferenceEditText.getText().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mVehicleSpinner.getSelectedItem() != null) {
            // Choosing the None entry stores an empty string as deviceGuid.
            mDocket.deviceGuid = ((Device) mVehicleSpinner.getSelectedItem()).getGuid();
        }

        try {
            // The status is overwritten when the user picked one or when the stored status is
            // listed. For example, "complete" is saved as "Complete", while an Assigned docket
            // whose status the user never touched keeps Assigned even though the spinner shows
            // another entry.
            if (mStatusSpinner != null && mStatusSpinner.getSelectedItem() != null
                    && (mStatusPicked || isListedStatus(mDocket.status))) {
                mDocket.status = mStatusSpinner.getSelectedItem().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mNoteEditText != null) {
            // The note is rebuilt by DocketHelper from the docket and the note field's text, not
            // copied straight from the field.
            mDocket.notes = DocketHelper.getDocketNote(mDocket, mNoteEditText.getText().toString());
        }

        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, mDocketJsonStr, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
        Toast.makeText(getActivity(), R.string.docket_saved, Toast.LENGTH_SHORT).show();
        FBEventLogClient.logCustom("docket", "saved");
        return true;
    }

    /**
     * Matches without regard to case; a null status matches nothing and gives false.
     */
    private boolean isListedStatus(String status) {
        for (String listed : docketStatuses) {
            if (listed.equalsIgnoreCase(status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks why the status changed. The options spinner and the positive-button handler are set in
     * onShow because getButton returns null before the dialog is shown. Replacing the button's
     * listener also removes the default auto-dismiss, hence the explicit dismiss call.
     */
    private void showConfirmStatusChangeDialog(LayoutInflater inflater) {
        final View dialogView = inflater.inflate(R.layout.layout_input_options_view, null);
        AlertDialog dialog = (AlertDialog) DialogUtility.createInputDialog(getActivity(),
                "Why did the status changed?", dialogView);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Spinner optionsSpinner = dialogView.findViewById(R.id.suggestionsSprinner);
                List<String> optionsAdapter = new ArrayList<>();
                // Only one suggestion, Other, is offered; only the typed text is kept.
                optionsAdapter.add("Other");
                optionsSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, optionsAdapter));

                //Getting the instance of AlertDialog positive button
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText inputText = (EditText) dialogView.findViewById(R.id.inputText);
                        // Held only in mDocket until the next saveDocket, from a row click or from
                        // onPause, sends it on.
                        mDocket.reasonOther = inputText.getText().toString();

                        dialog.dismiss();
                        KeyboardUtility.hideKeyboardFromFragment(getContext(), v);
                    }
                });
            }
        });

        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every time the screen goes to the background or is left, its current field values are
        // written back, unless the docket was deleted.
        if (!Boolean.TRUE.equals(mDocket.deleted)) {
            // Boolean.TRUE.equals makes a null deleted flag count as not deleted, so such dockets
            // are saved.
            saveDocket(false);
        }
    }

    /**
     * Fills the views from mDocket and does nothing when it is null. Text fields are set only for
     * non-empty values, so a blank number or reference leaves whatever the view already shows.
     */
    @Override
    public void loadDocket() {

        if(mDocket == null)
        {
            return;
        }

        if (mNumberTextView != null && !TextUtils.isEmpty(mDocket.number)) {
            mNumberTextView.setText(mDocket.number);
        }

        if (mReferenceEditText != null && !TextUtils.isEmpty(mDocket.reference)) {
            mReferenceEditText.setText(mDocket.reference);

            // A docket that already has a reference can't have it edited here. For a docket
            // without one, the user can type a reference, which saveDocket then stores.
            mReferenceEditText.setEnabled(false);
        }

        if (mCustomerTextView != null) {
            // settings.showCustomerName chooses between the customer name and the customer code;
            // if the chosen value is null, the view is left unchanged.
            if (settings.showCustomerName) {
                if (mDocket.customerName != null) {
                    mCustomerTextView.setText(mDocket.customerName);
                }
            } else {
                if (mDocket.customerCode != null) {
                    mCustomerTextView.setText(mDocket.customerCode);
                }
            }
        }

        List<Device> devices = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();
        Device emptyDevice = new Device();
        emptyDevice.setName("None");
        emptyDevice.setGuid("");
        // Placed first, so position 0 means no vehicle and every real device sits one position
        // further along than in the client's list.
        devices.add(0, emptyDevice);

        ArrayAdapter<Device> vehicleArrayAdapter = new ArrayAdapter<Device>(getActivity(),
                R.layout.spinner_item, devices);

        mVehicleSpinner.setAdapter(vehicleArrayAdapter);

        if (mDocket.deviceGuid != null) {
            for (int i = 0; i < devices.size(); i++) {

                // A match on the empty guid selects None, and with no match the spinner stays at
                // position 0. Every device needs a non-null guid, because equals is called on it.
                if (devices.get(i).getGuid().equals(mDocket.deviceGuid)) {
                    mVehicleSpinner.setSelection(i);
                    break;
                }
            }
        }

        // A status with no match, such as Assigned, leaves the spinner where it was; with
        // mStatusPicked still false, saveDocket then keeps the stored status.
        for (int j = 0; j < docketStatuses.length; j++) {
            if (docketStatuses[j].equalsIgnoreCase(mDocket.status)) {
                mStatusSpinner.setSelection(j);
                break;
            }
        }

        if(DocketHelper.isShowPayment(mDocket))
        {
            mPaymentRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other rows, this one opens its screen without saving first, and
                    // it passes false to goToDocketFragment.
                    DocketPaymentDetailsFragment detailFragment =
                            DocketPaymentDetailsFragment.newInstance(mDocket);
                    goToDocketFragment(detailFragment, false);
                }
            });
        }
        else
        {
            mPaymentRow.setVisibility(View.GONE);
        }
    }

    /**
     * This screen ignores location picks; all three location overrides are empty.
     */
    @Override
    public void updateSelectedPickupLocation(PelnerelLocation location) {

    }

    @Override
    public void updateSelectedDeliveryLocation(PelnerelLocation location) {

    }

    @Override
    public void updateSelectedCarrierLocation(PelnerelLocation location) {

    }
}
