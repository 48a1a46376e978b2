/*
 * Drives the pickup-signature step for one docket: it collects a signature, consignee name,
 * vehicle, note and pickup date, validates them and saves the docket through the dockets client.
 * Three actions end the step: the normal save from the base class, a "signature not required"
 * dialog and a "pickup failed" dialog. The last two each ask for a reason and set the status
 * themselves, then move on to the next docket or go back. Shared state such as mDocket,
 * mDocketGroup and the selected places lives in DocketBasePickupFragment. loadDocket then fills
 * and hides views from that docket.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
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

/**
 * Fields below are views bound in onCreateView, so they are null until that has run; loadDocket
 * and the validation methods dereference them without further checks.
 */
public class DocketPickupSignatureFragment extends DocketBasePickupFragment {
    private SignaturePad mSignaturePad;
    private TextView mClearButton;
    private Spinner mVehicleSpinner;
    private Button mPhotosButton;
    private Button mFailButton;
    private Button mSignatureNotRequiredButton;
    private FrameLayout mDocketSignatureLayout;
    private EditText mConsigneeEditText;
    private EditText mNoteEditText;
    /**
     * Becomes true on the first stroke and is never reset, not even by the clear button.
     * updateDocketSignaturePhoto receives it as its first argument.
     */
    private boolean isSignatureChanged = false;

    public DocketPickupSignatureFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments bundle is set on the fragment. The docket and group travel only as a sticky
     * DocketEvent on the default EventBus, posted before the fragment is attached.
     */
    public static DocketPickupSignatureFragment newInstance(Docket docketModel, DocketGroup docketGroupModel) {

        DocketPickupSignatureFragment fragment = new DocketPickupSignatureFragment();
        EventBus.getDefault().postSticky(new DocketEvent(docketModel, docketGroupModel));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = super.onCreateView(inflater, R.layout.fragment_docket_pickup_signature, container, savedInstanceState);
        // Runs after the base inflation, so mDocket and mDocketGroup are set before any listener
        // below can fire.
        getDocketAndGroupFromBundle();
        this.mVehicleSpinner = view.findViewById(R.id.vehicleSpinner);
        this.mFailButton = view.findViewById(R.id.failButton);
        this.mSignaturePad = view.findViewById(R.id.signature_pad);
        this.mPhotosButton = view.findViewById(R.id.photosButton);
        this.mSignatureNotRequiredButton = view.findViewById(R.id.signatureNotRequiredButton);
        this.mDocketSignatureLayout = (FrameLayout) view.findViewById(R.id.docket_signature_layout);
        this.mConsigneeEditText = view.findViewById(R.id.consigneeEditText);
        // Progress bar, pickup date, status and pickup name/address views are base-class fields;
        // this layout supplies them.
        this.mProgressBar = view.findViewById(R.id.progressBar);
        this.mPickupDateEditText = view.findViewById(R.id.pickupDateEditText);
        this.mStatusTextView = view.findViewById(R.id.statusTextView);
        this.mPickupNameAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.pickupNameAutoCompleteTextView);
        this.mPickupAddressAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.pickupAddressAutoCompleteTextView);
        this.mClearButton = (TextView) view.findViewById(R.id.clearButton);
        this.mNoteEditText = view.findViewById(R.id.noteEditText);
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        // mItemsLayout comes from the base class and may be absent in this layout. Items appear
        // only when the user's auth enables them, and item editing follows getDocketAllowItemEdit.
        if (mItemsLayout!=null){
            if (userAuth.getDocketShowItems()){
                initProductView(view ,userAuth.getDocketAllowItemEdit());
            }else {
                mItemsLayout.setVisibility(View.GONE);
            }
        }
        if (mSignaturePad != null) {
            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {
                    // Only the start of a stroke is tracked; finishing or clearing the pad changes
                    // nothing here.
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


        this.mPickupDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(this.mPickupDateEditText, mActivity));


        this.mSignatureNotRequiredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View dialogView = inflater.inflate(R.layout.layout_input_options_view, null);
                // The positive button's listener is replaced inside onShow because
                // AlertDialog.getButton returns the button only once the dialog is showing. A
                // custom listener also stops the dialog from closing on its own, so invalid input
                // keeps it open.
                final AlertDialog dialog = (AlertDialog) DialogUtility.createInputDialog(getActivity(), "Why is the signature not required?", dialogView);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialogInterface) {

                        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.suggestionsSprinner);
                        List reasons = new ArrayList<>(GeneralService.getInstance().getDocketsClient().getReasonsByType("No Signature Required"));
                        // Index 0 is a placeholder prompt and "Other" is always last. Position 0
                        // therefore means "no reason chosen" in the checks below.
                        reasons.add(0, "Please Select a Reason");
                        reasons.add("Other");
                        spinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item, reasons));

                        final EditText inputEditText = (EditText) dialogView.findViewById(R.id.inputText);

                        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Rejected only when both are missing: the trimmed text is shorter
                                // than 2 characters and the placeholder is still selected. For
                                // example, text "x" with position 0 shows the error, while text ""
                                // with a real reason selected passes.
                                if ((inputEditText.getText().toString().trim().length() < 2) && (spinner.getSelectedItemPosition() < 1)) {
                                    inputEditText.setError(getString(R.string.valid_reason));
                                } else {

                                    // saveDocket(true) validates, advances the status and
                                    // persists. If it fails, nothing below runs but the dialog is
                                    // still dismissed.
                                    if (saveDocket(true)) {
                                        String textOfSpinner = "";
                                        // A real spinner reason is kept only when it is neither
                                        // the placeholder nor "Other". For example, "Closed" with
                                        // text "gate" gives "Closed,gate", and "Other" with text
                                        // "gate" gives just "gate".
                                        if ((spinner.getSelectedItemPosition() != 0) && (!spinner.getSelectedItem().toString().equalsIgnoreCase("Other"))) {
                                            textOfSpinner = spinner.getSelectedItem().toString();
                                        }
                                        String reason = !Utils.isNullOrEmptyString(textOfSpinner) ? (textOfSpinner + "," + inputEditText.getText().toString()) : inputEditText.getText().toString();

                                        mDocket.reasonOther = "Signature Not Required: " + reason;
                                        // Overrides whatever status saveDocket derived and
                                        // re-stamps location and actual pickup time. The docket is
                                        // then saved a second time, this time without the JSON
                                        // string.
                                        mDocket.status = "EnRoute";
                                        mDocket.pickupAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
                                        mDocket.pickupLatitude = Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6);
                                        mDocket.pickupLongitude = Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6);
                                        mDocket.actualPickupDateTime = DateTimeUtility.getServerDataFormat().format(new Date());
                                        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, null, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
                                        // Only this path recalculates the job status from the
                                        // group's dockets.
                                        checkAllDocketCompleted();
                                        if (mStatusTextView != null) {
                                            mStatusTextView.setText(mDocket.status);
                                        }
                                        try {
                                            // With an empty back stack inside DocketActivity, the
                                            // action buttons are hidden so the finished docket
                                            // cannot be acted on again before the next one loads.
                                            if (getParentFragmentManager().getBackStackEntryCount() == 0 && DocketActivity.class.isInstance(getActivity())) { // go to the next docket only when shown directly in DocketActivity
                                                mPickedUpButton.setVisibility(View.GONE);
                                                mSignatureNotRequiredButton.setVisibility(View.GONE);
                                                mFailButton.setVisibility(View.GONE);
                                                goToNextDocket();
                                            } else {
                                                getActivity().onBackPressed();
                                            }
                                        } catch (Exception ex) {
                                            ErrorCatchUtility.sendErrorEventMessage(ex, "mSignatureNotRequiredButtonSetOnClickListener");
                                            ex.printStackTrace();
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
                dialog.show();
            }
        });

        this.mFailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View dialogView = inflater.inflate(R.layout.layout_input_options_view, null);
                final AlertDialog dialog = (AlertDialog) DialogUtility.createInputDialog(getActivity(), "Why have the Pickup failed ?", dialogView);


                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialogInterface) {

                        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.suggestionsSprinner);
                        List reasons = new ArrayList<>(GeneralService.getInstance().getDocketsClient().getReasonsByType("Pickup Failure"));
                        reasons.add(0, "Please Select a Reason");
                        reasons.add("Other");
                        spinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item, reasons));

                        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                EditText editText = (EditText) dialogView.findViewById(R.id.inputText);
                                // Unlike the other dialog, any non-empty text passes here, even
                                // whitespace, and it is not trimmed.
                                if (editText.getText().toString().isEmpty() && spinner.getSelectedItemPosition() < 1) {
                                    editText.setError(getString(R.string.valid_reason));
                                } else {
                                    // saveDocketFailPickup already sets "Failed" and saves. The
                                    // status is set and saved again below once updateReason has
                                    // changed mDocket, so the reason is persisted too.
                                    if (saveDocketFailPickup()) {

                                        try {
                                            // Failures in the reason and label updates are
                                            // reported and swallowed, so the save and navigation
                                            // below still happen.
                                            updateReason(editText, spinner, mDocket);
                                        } catch (Exception e) {
                                            ErrorCatchUtility.sendErrorEventMessage(e, "mFailButtonSetOnClickListener");
                                            e.printStackTrace();
                                        }

                                        try {
                                            if (mStatusTextView != null) {
                                                mStatusTextView.setText("Failed");
                                            }
                                        } catch (Exception e) {
                                            ErrorCatchUtility.sendErrorEventMessage(e, "mFailButtonSetOnClickListener");
                                            e.printStackTrace();
                                        }

                                        mDocket.status = "Failed";
                                        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, null, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
                                        try {
                                            if (getParentFragmentManager() != null && getParentFragmentManager().getBackStackEntryCount() == 0 && DocketActivity.class.isInstance(getActivity())) { // go to the next docket only when shown directly in DocketActivity
                                                // Only the picked-up button is hidden on this path;
                                                // the fail and not-required buttons stay visible.
                                                mPickedUpButton.setVisibility(View.GONE);
                                                goToNextDocket();
                                            } else {
                                                getActivity().onBackPressed();
                                            }
                                        } catch (Exception ex) {
                                            ErrorCatchUtility.sendErrorEventMessage(ex, "mFailButtonSetOnClickListener");
                                            ex.printStackTrace();
                                        }
                                    }
                                    dialog.dismiss();
                                }

                            }
                        });
                    }
                });

                dialog.show();
            }
        });


        this.mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocketPickupSignatureFragment.this.mSignaturePad.clear();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is an AppCompatActivity with a support action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.title_pickup_docket);
    }

    @Override
    public boolean validateDocket(boolean isValiadate) {
        boolean valid = super.validateDocket(isValiadate);
        mDocket.pickupDateTime = DocketHelper.getDocketServerDate(mPickupDateEditText.getText().toString());
        if (!valid) {
            return false;
        }

        if (mDocket.pickupSignatureRequired) {
            String consigneeName = this.mConsigneeEditText != null && this.mConsigneeEditText.getText() != null ? this.mConsigneeEditText.getText().toString() : "";
            Bitmap signatureBitmap = this.mSignaturePad.getSignatureBitmap();
            // When a signature is required, both a bitmap with positive width and height and a
            // non-empty consignee name are needed. Otherwise a toast is shown and false is
            // returned.
            if (signatureBitmap == null || signatureBitmap.getWidth() <= 0 || signatureBitmap.getHeight() <= 0 || consigneeName.length() <= 0) {
                Toast.makeText(ApplicationController.getInstance(), "Pickup Signature and Name are Required", Toast.LENGTH_SHORT).show();
                return false;
            }
            updateDocketSignaturePhoto(isSignatureChanged, mSignaturePad, mDocket, consigneeName);
        }

        // The spinner items are Device objects; the selected device's GUID becomes the docket's
        // device.
        if (mVehicleSpinner.getSelectedItem() != null) {
            mDocket.deviceGuid = ((Device) mVehicleSpinner.getSelectedItem()).getGuid();
        }

        // The contact name is taken from the consignee field whether or not a signature is
        // required.
        mDocket.contactName = mConsigneeEditText.getText().toString();

        if (mNoteEditText != null) {
            String pickupNote = mNoteEditText.getText().toString();
            // DocketHelper combines the typed note with the docket's existing notes to produce the
            // new notes value.
            mDocket.notes = DocketHelper.getDocketNote(mDocket, pickupNote);
        }
        return true;

    }

    @Override
    public boolean saveDocket(boolean isValiadate) {
        // A missing docket returns false without saving anything.
        if (mDocket == null)
            return false;
        // The status is captured before anything changes so the charge check sees the status the
        // docket had on entry.
        String currentStatus = mDocket.status;
        // All three checks run every time, even after one fails, so each can report its own
        // problem.
        boolean docketValid = validateDocket(isValiadate);
        boolean docketItemsValid = validateDocketItems(mDocket);
        boolean docketChargeValid = validateDocketCharges(mDocket, currentStatus);


        boolean valid = docketValid && docketItemsValid && docketChargeValid;
        if (valid && isValiadate) {
            // The next status comes from the dockets client for the "DocketSignaturePickup" step
            // and falls back to "EnRoute" when null or empty. Without isValiadate the status is
            // left unchanged.
            String nextStatus = DocketClient.DocketNextStatus("DocketSignaturePickup", mDocket);
            if ((nextStatus != null) && (!nextStatus.isEmpty())) {
                mDocket.status = nextStatus;
            } else {
                mDocket.status = "EnRoute";
            }


            // Location and actual pickup time are stamped only when the new status is EnRoute or
            // PickedUp. Latitude and longitude are passed to Utils.roundAvoid with 6, altitude
            // with 1.
            if (mDocket.status.equalsIgnoreCase("EnRoute") || mDocket.status.equalsIgnoreCase("PickedUp")) {

                mDocket.pickupAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
                mDocket.pickupLatitude = Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6);
                mDocket.pickupLongitude = Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6);
                mDocket.actualPickupDateTime = DateTimeUtility.getServerDataFormat().format(new Date());
            }
        }

        // The docket is persisted whether or not validation passed, so unsaved edits survive; the
        // return value tells callers whether the step succeeded.
        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, mDocketJsonStr, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);

        return valid;
    }

    /**
     * Uses the same full validation as a normal save, so a required signature and name are still
     * needed to record a failure. Item and charge checks are not run.
     */
    public boolean saveDocketFailPickup() {
        boolean valid = this.validateDocket(true);
        if (valid) {
            mDocket.status = "Failed";
            GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, null, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
            return true;
        }

        return false;
    }

    /**
     * Looks only at the group's dockets. If every one has status "Complete" (any case), the job is
     * marked completed; an empty list counts as all complete. Otherwise a job that is on hold or
     * pending becomes in progress, and any other job status is left alone.
     */
    private void checkAllDocketCompleted() {
        if (mDocketGroup == null || mDocketGroup.docketList == null) {
            return;
        }

        boolean isAllCompleted = true;
        for (Docket docket : mDocketGroup.docketList) {
            if (!"Complete".equalsIgnoreCase(docket.status)) {
                isAllCompleted = false;
                break;
            }
        }

        // The job is looked up from the current docket's job GUID; a job that is not found leaves
        // everything unchanged.
        RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mDocket.jobGuid);

        if (job == null) {
            return;
        }

        if (isAllCompleted) {
            job.realmSet$status(TIJobStatusEnum.JOB_STATUS_COMPLETED.getName());
            // Both branches save the job immediately with the same arguments.
            GeneralService.getInstance().getJobClient().saveJob(job, true, null);

        } else if (job.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_ON_HOLD.getName()) || job.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_PENDING.getName())) {
            job.realmSet$status(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName());
            GeneralService.getInstance().getJobClient().saveJob(job, true, null);
        }

    }


    @Override
    public void loadDocket() {
        // The base class loads mDocket, so the null check must come after it.
        super.loadDocket();

        if (mDocket == null) {
            return;
        }

        mPhotosButton.setOnClickListener(photoButtonOnClickListener(mDocket));

        // Fills the pad and consignee field from the docket's stored signature data.
        DocketHelper.loadSignaturePad(mSignaturePad, mDocket, mConsigneeEditText);


        // When no signature is needed, the not-required action and the signature area are hidden,
        // and the photos button's margins are zeroed on its existing layout params.
        if (!mDocket.pickupSignatureRequired) {
            mSignatureNotRequiredButton.setVisibility(View.GONE);
            mDocketSignatureLayout.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPhotosButton.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }


        if (mDocket != null && mCustomerTextView != null) {
            // The settings flag decides whether the customer's name or code is shown; a null value
            // leaves the text view as it was.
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

        // Runs last so the item list is built from the fully loaded docket.
        initProductListLayout(mDocket, true);

    }

}
