/*
 * Runs the delivery confirmation screen for one docket, where the user records a consignee name, a
 * drawn signature and, when the docket asks for it, a temperature. From there the docket is either
 * delivered, delivered without a signature (with a reason), or marked as failed (with a reason).
 * Each path checks the input, writes the docket through the dockets client's updateDirtyDocket,
 * and then moves on. It goes to the next docket when the back stack is empty inside
 * DocketActivity; otherwise it opens payment details or pops back to the root. Validation and
 * saving both work on the shared mDocket: validation copies the consignee, notes and temperature
 * into it, and saving sets status, delivery time and location. The signatureRequired and
 * isSignatureChanged flags carry state from the dialogs and the signature pad into validation and
 * the signature photo update.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.DecimalDigitsInputFilter;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;

import org.greenrobot.eventbus.EventBus;

public class DocketDeliverySignatureFragment extends DocketBaseDeliveryFragment {
    /**
     * Passed to validateDocket as doSignatureValidation and also gates the signature photo block
     * in saveDocket. Only the no-signature dialog clears it, and that dialog sets it back to true
     * when its save fails.
     */
    private boolean signatureRequired = true;
    /**
     * Reset to true in onCreate and read in onCreateView, where it gates building the item and
     * charge views.
     */
    private boolean isLoadDocketRequired = true;

    private TextView mDocketReferenceTextView;
    private TextView mVehicleTextView;
    private EditText mConsigneeEditText;

    private SignaturePad mSignaturePad;
    private Button mClearButton;
    private Button mFailButton;
    private Button mSignatureNotRequiredButton;
    private Button mPhotosButton;

    private EditText mTempertureEditText;
    private View mTempertureLayout;
    private FrameLayout mDocketSignatureLayout;

    /**
     * Set when a stroke starts on the pad and passed to updateDocketSignaturePhoto. Neither the
     * clear button nor onClear sets it back to false.
     */
    private boolean isSignatureChanged = false;

    /**
     * The docket and group are handed over as a sticky EventBus event rather than as fragment
     * arguments. A sticky event stays stored by the bus, so a subscriber that registers after this
     * call still receives it.
     */
    public static DocketDeliverySignatureFragment newInstance(Docket docket, DocketGroup docketGroup) {
        DocketDeliverySignatureFragment fragment = new DocketDeliverySignatureFragment();
        EventBus.getDefault().postSticky(new DocketEvent(docket, docketGroup));
        return fragment;
    }

    /**
     * Captured once in onCreate and used for dialogs, toasts, the spinner adapters and the action
     * bar cast in onResume.
     */
    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Docket Delivery Signature View");
        isLoadDocketRequired = true;
        mActivity = this.getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The base class returns the root for the given layout. Fields used below, such as
        // mDeliveryButton, mItemsLayout and mChargeLayout, belong to the base class, so this call
        // has to come before them.
        View rootView = super.onCreateView(inflater, R.layout.fragment_docket_delivery_signature, container, savedInstanceState);
        getDocketAndGroupFromBundle();

        mVehicleTextView = (TextView) rootView.findViewById(R.id.vehicleTextView);
        mConsigneeEditText = (EditText) rootView.findViewById(R.id.consigneeEditText);
        if (mConsigneeEditText != null) {
            // Starts the consignee field with the red rounded border, the same style given to the
            // temperature field below.
            mConsigneeEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
        }
        mFailButton = (Button) rootView.findViewById(R.id.failButton);
        mSignatureNotRequiredButton = (Button) rootView.findViewById(R.id.signatureNotRequiredButton);
        mPhotosButton = (Button) rootView.findViewById(R.id.photosButton);

        mDocketReferenceTextView = (TextView) rootView.findViewById(R.id.referenceTextView);
        mSignaturePad = (SignaturePad) rootView.findViewById(R.id.signature_pad);
        mClearButton = (Button) rootView.findViewById(R.id.clearButton);

        mConsigneeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mTempertureEditText = (EditText) rootView.findViewById(R.id.temperatureEditText);
        if (mTempertureEditText != null) {
            mTempertureEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
        }
        mTempertureLayout = rootView.findViewById(R.id.temperatureLayout);
        mDocketSignatureLayout = (FrameLayout) rootView.findViewById(R.id.docket_signature_layout);

        // The user's auth flags decide whether the item and charge sections appear. Item editing
        // follows getDocketAllowItemEdit, while charges are always initialised with true.
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (isLoadDocketRequired) {
            if (mItemsLayout != null) {
                if (userAuth.getDocketShowItems()) {
                    initProductView(rootView, userAuth.getDocketAllowItemEdit());
                } else {
                    mItemsLayout.setVisibility(View.GONE);
                }
            }
            if (mChargeLayout != null) {
                if (userAuth.getDocketShowCharges()) {
                    initChargeView(rootView, true);
                } else {
                    mChargeLayout.setVisibility(View.GONE);
                }
            }
        }
        // Restricts typed temperature input with DecimalDigitsInputFilter built with the argument
        // 1.
        mTempertureEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});

        if (mSignaturePad != null) {
            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {
                    // Only the start of a stroke matters here; onSigned and onClear do nothing.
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

        // Guards run in order: a missing docket, then a sync of dirty dockets in progress, then
        // saveDocket(true). A save is refused while syncing, and any false from saveDocket shows
        // the mandatory fields error.
        mDeliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDocket == null) {
                    ApplicationController.getInstance().showErrorDialog(mActivity, "Docket went wrong, please try again");
                    return;
                }
                if (GeneralService.getInstance().getDocketsClient().getSyncingDirtyDocket()) {
                    ApplicationController.getInstance().showErrorDialog(mActivity, "Loading, please wait.");
                    return;
                }

                if (saveDocket(true)) {
                    // In edit mode a successful save only returns to the previous screen, skipping
                    // completion checks, navigation and the sticky event.
                    if (isEdit) {
                        getParentFragmentManager().popBackStack();

                    } else {
                        // A failure in the completion check is reported but does not stop the
                        // navigation below.
                        try {
                            checkAllDocketCompleted();
                        } catch (Exception e) {
                            ErrorCatchUtility.sendErrorEventMessage(e, "mDeliveryButtonSetOnClickListener");
                            e.printStackTrace();
                            ApplicationController.getInstance().showErrorDialog(mActivity, "Job related to this Docket went wrong");
                        }


                        // Moving to the next docket needs an empty back stack and a DocketActivity
                        // host. Hiding both buttons first keeps this docket from being submitted
                        // again before the next one loads.
                        if (getParentFragmentManager() != null && getParentFragmentManager().getBackStackEntryCount() == 0 && mActivity != null && mActivity instanceof DocketActivity) {
                            if (mDeliveryButton != null) {
                                mDeliveryButton.setVisibility(View.GONE);
                            }
                            if (mSignatureNotRequiredButton != null) {
                                mSignatureNotRequiredButton.setVisibility(View.GONE);
                            }
                            try {
                                goToNextDocket();
                            } catch (Exception e) {
                                ErrorCatchUtility.sendErrorEventMessage(e, "mDeliveryButtonSetOnClickListener");
                                e.printStackTrace();
                                ApplicationController.getInstance().showErrorDialog(mActivity, "Go Next Docket went wrong");
                            }
                        } else {
                            // Otherwise the payment details screen opens when DocketHelper says
                            // payment applies, and the back stack unwinds to its root when it does
                            // not.
                            if (DocketHelper.isShowPayment(mDocket)) {
                                try {
                                    DocketPaymentDetailsFragment fragment = DocketPaymentDetailsFragment.newInstance(mDocket);
                                    goToDocketFragment(fragment, false);
                                } catch (Exception e) {
                                    ErrorCatchUtility.sendErrorEventMessage(e, "mDeliveryButtonSetOnClickListener");
                                    e.printStackTrace();
                                    ApplicationController.getInstance().showErrorDialog(mActivity, "Docket Payment went wrong");
                                }
                            } else {
                                //Back to the root of the back stack
                                popBackToRoot();
                            }

                        }
                        //notify subscribers of the updated docket
                        EventBus.getDefault().postSticky(new DocketEvent(mDocket, mDocketGroup));
                    }
                } else {
                    // Reached whenever saveDocket returns false, whether a validation failed or
                    // the consignee or signature bitmap was missing.
                    ApplicationController.getInstance().showErrorDialog(mActivity, "Please complete all mandatory fields");
                }
            }
        });

        mSignatureNotRequiredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent because the dialog, not this fragment's hierarchy, hosts
                // the view.
                final View dialogView = inflater.inflate(R.layout.layout_input_options_view, null);
                final AlertDialog builder = (AlertDialog) DialogUtility.createInputDialog(mActivity, "Why is the signature not required?", dialogView);

                // The positive button exists only once the dialog is shown, so the spinner and the
                // button override are set up in the show listener.
                builder.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(final DialogInterface dialog) {
                        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.suggestionsSprinner);
                        // The reasons are copied into a new list, so the inserts below do not
                        // touch the client's list. For example, reasons [A, B] become [Please
                        // Select a Reason, A, B, Other], so position 0 is always the prompt and
                        // the last entry is Other.
                        List<String> items = new ArrayList<>(GeneralService.getInstance().getDocketsClient().getReasonsByType("No Signature Required"));
                        items.add(0, "Please Select a Reason");
                        items.add("Other");

                        ArrayAdapter adapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, items);
                        spinner.setAdapter(adapter);

                        final EditText inputEditText = (EditText) dialogView.findViewById(R.id.inputText);

                        //overwrite the listener so the dialog stays open on invalid input
                        Button b = builder.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The input is refused only when both the trimmed text is under
                                // two characters and no real reason is picked. Position below 1
                                // covers the prompt and an empty selection. For example, text "x"
                                // with reason A passes, text "ok" with the prompt passes, and "x"
                                // with the prompt is refused.
                                if (inputEditText.getText().toString().trim().length() < 2 && spinner.getSelectedItemPosition() < 1) {
                                    inputEditText.setError(getString(R.string.valid_reason));
                                } else {
                                    // This is cleared before saving so that validation and the
                                    // signature-photo block both skip the signature. It stays
                                    // false for later saves only if this save succeeds.
                                    signatureRequired = false;

                                    // With signatureRequired now false, this save skips the
                                    // consignee and signature checks as well as the signature
                                    // photo block.
                                    if(saveDocket(true)) {
                                        //save a Docket Photo marking the missing signature
                                        DocketPhoto docketPhoto = new DocketPhoto();
                                        // The photo itself is null; the record only marks the
                                        // docket with the NoSignature type, linked both by
                                        // relation target and by guid.
                                        docketPhoto.docket.setTarget(mDocket);
                                        docketPhoto.photo = null;
                                        docketPhoto.docketGuid = mDocket.guid;
                                        docketPhoto.photoType = "NoSignature";

                                        // Both the prompt and "Other" store the fixed prefix plus
                                        // the typed text as reasonOther.
                                        if (spinner.getSelectedItemPosition() == 0 || spinner.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                                            //Pre-designed Select a Reason or Other Selected
                                            mDocket.reasonOther = "Signature Not Required: " + inputEditText.getText().toString().trim();
                                        } else {
                                            String selectedName = spinner.getSelectedItem().toString();
                                            // A picked reason is stored by guid when the client
                                            // can resolve its name. Otherwise the name falls back
                                            // into reasonOther with the same prefix.
                                            String reasonGuid = GeneralService.getInstance().getDocketsClient().getReasonGuidByName(selectedName);
                                            if (reasonGuid != null) {
                                                mDocket.reasonGuid = reasonGuid;
                                            } else {
                                                mDocket.reasonOther = "Signature Not Required: " + selectedName;
                                            }
                                        }
                                        mDocket.docketPhotoList.add(docketPhoto);
                                        // This overrides whatever next status saveDocket chose, so
                                        // a no-signature delivery always ends as Delivered.
                                        mDocket.status = "Delivered";

                                        // These delivery fields repeat what saveDocket sets, but
                                        // here the latitude and longitude are rounded to six
                                        // places, while saveDocket stores them unrounded.
                                        mDocket.deliveryDateTime = DocketHelper.getDocketServerDate(mDeliveryDateEditText.getText().toString());
                                        mDocket.deliveryAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude,1);
                                        mDocket.deliveryLatitude = Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6);
                                        mDocket.deliveryLongitude = Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6);

                                        mDocket.actualDeliveryDateTime = DateTimeUtility.getServerDataFormat().format(new Date());

                                        // Second write after the one inside saveDocket, storing
                                        // the reason, photo and Delivered status. It passes null
                                        // where saveDocket passes mDocketJsonStr.
                                        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, null, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);

                                        // Unlike the delivery button path, this completion check
                                        // is not wrapped in its own try.
                                        checkAllDocketCompleted();

                                        try {
                                            // Same navigation rule as the delivery button, except
                                            // this path also hides the fail button.
                                            if (getParentFragmentManager().getBackStackEntryCount() == 0 && DocketActivity.class.isInstance(mActivity)) {
                                                mDeliveryButton.setVisibility(View.GONE);
                                                mSignatureNotRequiredButton.setVisibility(View.GONE);
                                                mFailButton.setVisibility(View.GONE);

                                                goToNextDocket();
                                            } else {
                                                popBackToRoot();
                                            }
                                        } catch (Exception e) {
                                            ErrorCatchUtility.sendErrorEventMessage(e, "mSignatureNotRequiredButtonSetOnClickListener");
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Restores the flag so a later delivery still validates
                                        // the consignee and signature.
                                        signatureRequired = true;
                                    }

                                    // The dialog closes whether or not the save succeeded; only
                                    // the too-short reason check keeps it open.
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
                builder.show();
            }
        });

        mFailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View dialogView = inflater.inflate(R.layout.layout_input_options_view, null);
                // Same dialog layout as the no-signature path, filled with the Delivery Failure
                // reasons.
                final AlertDialog builder = (AlertDialog) DialogUtility.createInputDialog(mActivity, "Why did the Delivery fail ?", dialogView);
                builder.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.suggestionsSprinner);
                        List<String> items = new ArrayList<>(GeneralService.getInstance().getDocketsClient().getReasonsByType("Delivery Failure"));
                        items.add(0, "Please Select a Reason");
                        items.add("Other");

                        ArrayAdapter adapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, items);
                        spinner.setAdapter(adapter);

                        //overwrite the listener so the dialog stays open on invalid input
                        Button b = builder.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The text field is looked up on each click; the entered reason is
                                // checked by the same two-part rule as the no-signature dialog.
                                final EditText inputEditText = (EditText) dialogView.findViewById(R.id.inputText);

                                if (inputEditText.getText().toString().trim().length() < 2 && spinner.getSelectedItemPosition() < 1) {
                                    inputEditText.setError(getString(R.string.valid_reason));
                                } else {
                                    // saveDocketFailDelivery writes the docket once as Failed. The
                                    // reason is applied afterwards, so the second
                                    // updateDirtyDocket is what stores it.
                                    if (saveDocketFailDelivery()) {
                                        updateReason(inputEditText, spinner, mDocket);
                                        mDocket.status = "Failed";
                                        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, null, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);

                                        try {
                                            // Navigation here hides the delivery and no-signature
                                            // buttons but leaves the fail button visible.
                                            if (getParentFragmentManager().getBackStackEntryCount() == 0 && DocketActivity.class.isInstance(mActivity)) {
                                                mDeliveryButton.setVisibility(View.GONE);
                                                mSignatureNotRequiredButton.setVisibility(View.GONE);

                                                goToNextDocket();
                                            } else {
                                                popBackToRoot();
                                            }
                                        } catch (Exception e) {
                                            ErrorCatchUtility.sendErrorEventMessage(e, "mFailButtonSetOnClickListener");
                                            e.printStackTrace();
                                        }

                                    }
                                    // Closes even when saveDocketFailDelivery returns false,
                                    // leaving the docket unchanged.
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
                try {
                    // A failure to show the dialog is reported and logged rather than thrown out
                    // of the click handler.
                    builder.show();
                } catch (Exception e) {
                    ErrorCatchUtility.sendErrorEventMessage(e, "mFailButtonSetOnClickListener");
                    e.printStackTrace();
                }
            }
        });
        final ScrollView mScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // On focus the scroll view is moved to its very end, so the content below the consignee
        // field comes into view.
        mConsigneeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    // The measurement runs 200 ms after focus, so the sizes read are those at that
                    // moment rather than at focus time.
                    mScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The distance runs from the current viewport bottom to the last
                            // child's bottom plus padding. For example, a bottom of 1500 with
                            // padding 20, scrollY 300 and height 900 gives a delta of 1520 - 1200
                            // = 320.
                            int bottom = mScrollView.getChildAt(mScrollView.getChildCount() - 1).getBottom() + mScrollView.getPaddingBottom();
                            int sy = mScrollView.getScrollY();
                            int sh = mScrollView.getHeight();
                            int delta = bottom - (sy + sh);

                            mScrollView.smoothScrollBy(0, delta);
                        }
                    }, 200);
                }
            }
        });

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pad leaves isSignatureChanged as it was.
                mSignaturePad.clear();
            }
        });
        // Edit mode leaves only the delivery button as a way to finish.
        if (isEdit) {
            //hide the no-signature, fail and photo options while editing
            mSignatureNotRequiredButton.setVisibility(View.GONE);
            mFailButton.setVisibility(View.GONE);
            mPhotosButton.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host activity is assumed to be an AppCompatActivity with a support action bar.
        AppCompatActivity activity = (AppCompatActivity) mActivity;
        ActionBar actionBar = activity.getSupportActionBar();

        actionBar.setTitle(R.string.deliver_docket);
    }

    /**
     * Starts from the base class result for isDoingSave and then adds the temperature, consignee
     * and signature checks. Each failing check turns the result false and shows its own toast.
     */
    public boolean validateDocket(boolean doSignatureValidation, boolean isDoingSave) {
        boolean bValid = super.validateDocket(isDoingSave);

        // The temperature is checked only for dockets that require it; an empty field fails before
        // any parsing.
        if (mDocket.isTemperatureRequired) {
            if (Utils.validateEditText(mTempertureEditText) == false) {
                bValid = false;
                Toast.makeText(mActivity, R.string.TemperatureRequired_validation, Toast.LENGTH_SHORT).show();
            } else {
                // 100 is the fallback when parsing fails. It lies outside the range below, so
                // unreadable text such as "1.2.3" also makes the docket invalid.
                double temperature = 100;
                try {
                    temperature = Double.parseDouble(mTempertureEditText.getText().toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(mActivity, R.string.TemperatureRequired_validation, Toast.LENGTH_SHORT).show();
                }

                // Accepted values run from -20 to 60 inclusive. For example, 60 passes, while 60.5
                // and -21 fail.
                if (temperature < -20 || temperature > 60) {
                    bValid = false;
                    mTempertureEditText.setError("");
                    Toast.makeText(mActivity, "Temperature should between -20 to 60 degrees", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // validate consignee and signature - mandatory if signature required
        if (doSignatureValidation && mDocket.deliverySignatureRequired) {
            // Consignee and signature are checked only when the caller asks for it and the docket
            // itself requires a signature.
            if (Utils.validateEditText(mConsigneeEditText) == false) {
                bValid = false;
                Toast.makeText(mActivity, "Consignee is Required", Toast.LENGTH_SHORT).show();
            }
            if (mSignaturePad != null) {
                try {
                    Bitmap signature = mSignaturePad.getSignatureBitmap();
                    // A null or zero-sized bitmap skips the pixel check, so it cannot fail
                    // validation here; saveDocket rejects those bitmaps separately.
                    if (signature != null && signature.getWidth() > 0 && signature.getHeight() > 0) {
                        int minPixelCount = 0;
                        int h = signature.getHeight();
                        int w = signature.getWidth();
                        // Counts pixels that are not exactly opaque white, column by column, so
                        // transparent pixels count too. For example, if columns 0 to 9 hold 205
                        // such pixels, the scan stops after column 9.
                        for (int i = 0; i < w; ++i) {
                            for (int j = 0; j < h; ++j) {
                                int c = signature.getPixel(i, j);
                                if (c != Color.WHITE) {
                                    ++minPixelCount;
                                }
                            }

                            // The stop is checked only at the end of each column, so the count can
                            // go past 200 within a column.
                            if (minPixelCount >= 200) {
                                break; //this is quite enough, no need to loop entire surface
                            }
                        }

                        // Fewer than 200 marked pixels counts as no signature.
                        if (minPixelCount < 200) {
                            bValid = false;
                            Toast.makeText(mActivity, R.string.signature_validation, Toast.LENGTH_SHORT).show();
                        }

                        // Returning here skips copying the consignee, notes and temperature into
                        // the docket. That happens only on this branch; other invalid results
                        // still copy them below.
                        if (!bValid) {
                            return false;
                        }
                    }
                } catch (Exception ex) {
                    ErrorCatchUtility.sendErrorEventMessage(ex, "validateDocket");
                    ex.printStackTrace();
                    Toast.makeText(mActivity, R.string.signature_validation, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Copied whether or not validation passed, unless the early return above was taken.
        mDocket.contactName = mConsigneeEditText.getText().toString();

        if (mNoteEditText != null) {
            mDocket.notes = DocketHelper.getDocketNote(mDocket, mNoteEditText.getText().toString());
        }

        try {
            // An empty field leaves the docket's previous temperature in place, and a parse
            // failure is ignored.
            if (!mTempertureEditText.getText().toString().isEmpty()) {
                mDocket.temperature = Double.parseDouble(mTempertureEditText.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bValid;
    }


    @Override
    public boolean saveDocket(boolean isDoingSave) {
        if (mDocket == null)
            return false;

        // Captured before any status change, so charge validation sees the status the docket had
        // on arrival.
        String oldStatus = mDocket.status;
        //every validation runs so each one can report its own problems
        boolean bValid = validateDocketItems(mDocket) & validateDocketCharges(mDocket, oldStatus) & validateDocket(signatureRequired, isDoingSave);
        // The status and delivery fields change only on a real save with valid input; a
        // validation-only call leaves them untouched.
        if (bValid && isDoingSave) {
            //use next status
            String nextStatus = DocketClient.DocketNextStatus("DocketSignatureDelivery", mDocket);
            // An empty or null next status means this step finishes the docket, so it becomes
            // Complete and a completion event is logged.
            if (nextStatus != null && !nextStatus.isEmpty()) {
                mDocket.status = nextStatus;
            } else {
                mDocket.status = "Complete";

                //log firebase event
                FBEventLogClient.logCustom("docket", "complete");
            }


            //need to update if status = delivered or complete
            if (mDocket.status.equalsIgnoreCase("Delivered") || mDocket.status.equalsIgnoreCase("Complete")) {
                // Delivery time, altitude and coordinates are stamped only when the new status is
                // Delivered or Complete. Altitude is rounded to one place, while latitude and
                // longitude are stored as read.
                mDocket.deliveryDateTime = DocketHelper.getDocketServerDate(mDeliveryDateEditText.getText().toString());
                mDocket.deliveryAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
                mDocket.deliveryLatitude = ApplicationController.getInstance().userLatitude;
                mDocket.deliveryLongitude = ApplicationController.getInstance().userLongitude;
                mDocket.actualDeliveryDateTime = DateTimeUtility.getServerDataFormat().format(new Date());
            }
        }

        // Runs even when the result is already false or when this is not a save; it needs both
        // this fragment's flag and the docket's own requirement.
        if (signatureRequired && mDocket.deliverySignatureRequired) {
            String contactName = "";
            if (mConsigneeEditText != null && mConsigneeEditText.getText() != null) {
                contactName = mConsigneeEditText.getText().toString();
            }

            Bitmap signature = mSignaturePad.getSignatureBitmap();
            // An empty consignee or a null or zero-sized bitmap makes the save fail. Any status
            // set above stays on mDocket in memory but is not written.
            if (signature != null && signature.getWidth() > 0 && signature.getHeight() > 0 && contactName.length() > 0) {
                updateDocketSignaturePhoto(isSignatureChanged, mSignaturePad, mDocket, contactName);
            } else {
                bValid = false;
            }
        }

        if (bValid) {//only update when valid
            GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, mDocketJsonStr, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
        }

        return bValid;
    }

    /**
     * Calls the one-argument validateDocket, which this class does not override, so only the base
     * validation applies. The temperature, consignee and signature checks above are skipped, and
     * the consignee is not copied.
     */
    public boolean saveDocketFailDelivery() {
        boolean result = false;
        if (validateDocket(false)) {
            mDocket.status = "Failed";
            GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, null, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
            result = true;
        }

        return result;
    }

    @Override
    public void loadDocket() {
        // Runs the base load first; a null docket afterwards closes this screen without touching
        // any view.
        super.loadDocket();

        if (mDocket == null) {
            getParentFragmentManager().popBackStack();
            return;
        }
        initProductListLayout(mDocket, true);
        initChargeListLayout(mDocket, true);

        // DocketHelper fills the signature pad and consignee field from the docket.
        DocketHelper.loadSignaturePad(mSignaturePad, mDocket, mConsigneeEditText);
        mPhotosButton.setOnClickListener(photoButtonOnClickListener(mDocket));
        // For dockets that need no signature, the no-signature button and the pad are hidden and
        // the photos button's margins are zeroed. The cast assumes the button sits in a
        // LinearLayout.
        if (!mDocket.deliverySignatureRequired) {
            mSignatureNotRequiredButton.setVisibility(View.GONE);
            mDocketSignatureLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPhotosButton.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
        mDocketReferenceTextView.setText(mDocket.reference);

        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        if (mCustomerTextView != null) {
            // The stored setting chooses between customer name and customer code. A null value of
            // the chosen one hides the view rather than falling back to the other.
            if (settings.showCustomerName) {
                if (mDocket.customerName != null) {
                    mCustomerTextView.setText(mDocket.customerName);
                    mCustomerTextView.setVisibility(View.VISIBLE);
                } else {
                    mCustomerTextView.setVisibility(View.GONE);
                }
            } else {
                if (mDocket.customerCode != null) {
                    mCustomerTextView.setText(mDocket.customerCode);
                    mCustomerTextView.setVisibility(View.VISIBLE);
                } else {
                    mCustomerTextView.setVisibility(View.GONE);
                }
            }
        }

        // When the guid is set but no device matches, the vehicle view keeps the visibility it
        // already had.
        if (mDocket.deviceGuid != null) {
            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mDocket.deviceGuid);
            if (device != null) {
                mVehicleTextView.setText(device.toString());
                mVehicleTextView.setVisibility(View.VISIBLE);
            }

        } else {
            mVehicleTextView.setVisibility(View.GONE);
        }

        if (mDocket.isTemperatureRequired) {
            mTempertureLayout.setVisibility(View.VISIBLE);
        } else {
            mTempertureLayout.setVisibility(View.GONE);
        }
    }
}
