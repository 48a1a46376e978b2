/*
 * Runs the pickup screen for a normal docket. It shows items and charges according to the
 * signed-in user's docket flags. It lets the driver record a failed pickup with a reason, and it
 * saves the docket while moving it to its next status. `newInstance` passes the docket and group
 * as a sticky EventBus event rather than as fragment arguments. `onCreateView` builds and wires
 * the views, and `onResume` calls `loadDocket` to fill them. `saveDocket` validates, picks the
 * next status, stamps the pickup position and time, stores the dirty docket, and starts an idle
 * job.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;

import org.greenrobot.eventbus.EventBus;

public class DocketPickupNormalFragment extends DocketBasePickupFragment {

    private Button mFailButton;
    private Button mPhotosButton;
    private Button mSignatureNotRequiredButton;

    /**
     * No arguments bundle is set. The docket travels only in the sticky `DocketEvent`, which stays
     * on the default bus so a subscriber that registers after this call still receives it.
     */
    public static DocketPickupNormalFragment newInstance(Docket docket, DocketGroup docketGroup) {
        DocketPickupNormalFragment fragment = new DocketPickupNormalFragment();
        DocketEvent docketEvent =
                new DocketEvent(docket, docketGroup);
        EventBus.getDefault().postSticky(docketEvent);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = super.onCreateView(inflater, R.layout.fragment_docket_picked_up, container, savedInstanceState);
        getDocketAndGroupFromBundle();
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        // Each layout is checked for null so that a layout without that section is simply skipped.
        // Items may be editable or read-only according to `getDocketAllowItemEdit`.
        if (null != mItemsLayout) {
            if (userAuth.getDocketShowItems()) {
                initProductView(view, userAuth.getDocketAllowItemEdit());
            } else {
                mItemsLayout.setVisibility(View.GONE);
            }
        }

        if (null != mChargeLayout) {
            if (userAuth.getDocketShowCharges()) {
                // Charges are always set up as editable, unlike items, whose edit flag comes from
                // the user's settings.
                initChargeView(view, true);
            } else {
                mChargeLayout.setVisibility(View.GONE);
            }
        }

        mPhotosButton  = (Button) view.findViewById(R.id.photosButton);

        mFailButton = (Button) view.findViewById(R.id.failButton);
        mFailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View dialogView = inflater.inflate(R.layout.layout_input_options_view, null);
                // The positive button's listener is replaced inside `onShow`, because `getButton`
                // only returns the button once the dialog is shown. Replacing it also stops the
                // dialog from closing by itself when no reason is given.
                final AlertDialog dialog = (AlertDialog) DialogUtility.createInputDialog(getActivity(), "Why have the Pickup failed ?", dialogView);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {

                        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.suggestionsSprinner);
                        // The reasons are copied into a new list so the inserts below do not touch
                        // the client's list. For example, reasons [A, B] become ["Please Select a
                        // Reason", A, B, "Other"], so any position of 1 or more is a real choice,
                        // "Other" included.
                        List<String> spinnerArray =  new ArrayList<>(GeneralService.getInstance().getDocketsClient().getReasonsByType("Pickup Failure"));
                        spinnerArray.add(0, "Please Select a Reason");
                        spinnerArray.add("Other");
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, spinnerArray);
                        spinner.setAdapter(spinnerArrayAdapter);

                        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final EditText reason = (EditText) dialogView.findViewById(R.id.inputText);
                                // Either typed text or a spinner choice past the prompt is enough
                                // to continue.
                                if (!reason.getText().toString().isEmpty() || spinner.getSelectedItemPosition() >= 1) {

                                    // `saveDocketFailPickup` already validates, sets "Failed" and
                                    // saves. The docket is saved again below so that the reason
                                    // written by `updateReason` is stored too. If validation
                                    // fails, nothing is saved, but the dialog still closes.
                                    if (saveDocketFailPickup()) {
                                        updateReason(reason, spinner, mDocket);

                                        mDocket.status = "Failed";
                                        if (mStatusTextView != null) {
                                            mStatusTextView.setText(mDocket.status);
                                            mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(mDocket.status));
                                        }

                                        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, null, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);

                                        try {
                                            // With an empty back stack inside `DocketActivity`,
                                            // the pickup button is hidden and the screen moves on
                                            // to the next docket. Otherwise the screen goes back.
                                            // Any exception from this navigation is only printed.
                                            if (getParentFragmentManager() != null && getParentFragmentManager().getBackStackEntryCount() == 0 &&
                                                    DocketActivity.class.isInstance(getActivity())) {
                                                mPickedUpButton.setVisibility(View.GONE);
                                                goToNextDocket();
                                            } else
                                                getActivity().onBackPressed();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    dialog.dismiss();
                                }
                                else {
                                    // The error is shown on the text field even when the driver
                                    // meant to use the spinner, since that field is the visible
                                    // place to report the missing reason.
                                    reason.setError(getString(R.string.valid_reason));
                                }
                            }
                        });
                    }
                });
                dialog.show();
            }
        });

        mSignatureNotRequiredButton = (Button) view.findViewById(R.id.signatureNotRequiredButton);
        // This screen never offers "signature not required". The photos button's margins are then
        // zeroed.
        mSignatureNotRequiredButton.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPhotosButton.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_pickup_docket);
        loadDocket();
    }

    /**
     * The status is captured before it is overwritten, so charges are checked against the docket's
     * prior status. The `&&` checks stop at the first failure, unlike `saveDocket`, which runs
     * them all.
     */
    public boolean saveDocketFailPickup() {
        String currentStatus = mDocket.status;

        boolean isValid = validateDocket(true) && validateDocketItems(mDocket) && validateDocketCharges(mDocket, currentStatus);

        if (isValid) {

            mDocket.status = "Failed";

            GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, null, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean validateDocket(boolean validateForSave) {
        // The selected vehicle's GUID is copied into the docket whether or not validation passed.
        // This needs `mVehicleSpinner` to be non-null.
        boolean isValid = super.validateDocket(validateForSave);
        if (mVehicleSpinner.getSelectedItem() != null)
            mDocket.deviceGuid = ((Device) mVehicleSpinner.getSelectedItem()).getGuid();
        return isValid;
    }

    @Override
    public void loadDocket() {
        super.loadDocket();

        // Without a docket nothing is bound, and the photos listener is left unchanged.
        if (mDocket == null)
            return;

        initProductListLayout(mDocket, true);
        initChargeListLayout(mDocket, true);

        if (mDocket != null && mCustomerTextView != null) {
            // `settings.showCustomerName` chooses between the customer's name and code. A null
            // value leaves the current text in place.
            if (settings.showCustomerName) {
                if (mDocket.customerName != null)
                    mCustomerTextView.setText(mDocket.customerName);
            } else {
                if (mDocket.customerCode != null)
                    mCustomerTextView.setText(mDocket.customerCode);
            }
        }
        // The listener is rebound on each load so it uses the current `mDocket`.
        mPhotosButton.setOnClickListener(photoButtonOnClickListener(mDocket));
    }

    @Override
    public boolean saveDocket(boolean finished) {
        // Returns false without saving when there is no docket or the docket has no status.
        if (mDocket == null)
            return false;

        if (mDocket.status == null)
            return false;

        String currentStatus = mDocket.status;

        // Non-short-circuit so every validation runs
        boolean isValid = validateDocket(finished) & validateDocketItems(mDocket) & validateDocketCharges(mDocket, currentStatus);

        // Status only changes when saving a finished, valid docket. The next status comes from
        // `DocketNextStatus` for "DocketNormalPickup". If that is null or empty, a new docket
        // falls back to "EnRoute", while an edited docket keeps its current status.
        if (isValid && finished) {
            String nextStatus = DocketClient.DocketNextStatus("DocketNormalPickup", mDocket);
            if (nextStatus != null && !nextStatus.isEmpty()) {
                mDocket.status = nextStatus;
            } else {
                if (!isEdit) {
                    mDocket.status = "EnRoute";
                }
            }


            // Position and time are stamped only for "EnRoute" or "PickedUp". Altitude is passed
            // with precision 1 and latitude and longitude with precision 6, and the time uses the
            // server date format.
            if (mDocket.status.equalsIgnoreCase("EnRoute")||mDocket.status.equalsIgnoreCase("PickedUp"))
            {
                mDocket.pickupAltitude=Utils.roundAvoid(ApplicationController.getInstance().userAltitude,1);
                mDocket.pickupLatitude=Utils.roundAvoid(ApplicationController.getInstance().userLatitude,6);
                mDocket.pickupLongitude=Utils.roundAvoid(ApplicationController.getInstance().userLongitude,6);
                mDocket.actualPickupDateTime= DateTimeUtility.getServerDataFormat().format((new Date()));

            }
        }

        // The docket is stored even when it is invalid or not finished, so partial edits are kept.
        // The caller learns whether it passed validation from the return value.
        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(
                mDocket, mDocketJsonStr, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);

        // When the docket is not being edited, its job moves to in progress if the job is on hold
        // or pending. Jobs in any other status are left unchanged.
        if (!isEdit) {
            RMJob idleJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mDocket.jobGuid);
            if (idleJob != null &&
                    (idleJob.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_ON_HOLD.getName()) || idleJob.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_PENDING.getName()))) {
                idleJob.realmSet$status(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName());
                GeneralService.getInstance().getJobClient().saveJob(idleJob, true, null);
            }
        }
        return isValid;
    }

}
