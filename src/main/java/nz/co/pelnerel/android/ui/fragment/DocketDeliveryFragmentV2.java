/*
 * Shows one docket, or a group of dockets, for delivery and records the outcome: delivered with or
 * without a signature, or failed with a reason. onCreate reads the docket and group GUIDs from the
 * arguments, and onCreateView finds the included layout bindings and views. Each onResume and each
 * docket event reloads through updateContent, which fills the header, delivery place, signature
 * pad, items and charges, temperature and footer buttons. A group of more than one docket becomes
 * a checklist whose checked dockets in mCheckedDockets all get the same delivered or failed
 * update. validateAndUpdateDocket both checks the form and copies its values into the docket, and
 * onPause saves the docket when it or the note changed since it was loaded.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIDocketStatusEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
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
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMDocketGroup;
import nz.co.pelnerel.android.backend.realmModels.RMDocketItem;
import nz.co.pelnerel.android.databinding.DocketCustomerLayoutBinding;
import nz.co.pelnerel.android.databinding.DocketDeliveryTitleLayoutBinding;
import nz.co.pelnerel.android.databinding.DocketInstructionLayoutBinding;
import nz.co.pelnerel.android.databinding.DocketTemperatureLayoutBinding;
import nz.co.pelnerel.android.databinding.FragmentDocketDeliveryV2Binding;
import nz.co.pelnerel.android.databinding.LayoutAddressDeliveryEditableBinding;
import nz.co.pelnerel.android.databinding.LayoutBaseNoteBinding;
import nz.co.pelnerel.android.docketV1.adapter.DocketAddressAutoCompleteAdapter;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.DocketActivityV2;
import nz.co.pelnerel.android.ui.adapter.NameAddressAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds on the item and charge fragment base, whose initProductView, initChargeView, item and
 * charge validators, address listeners, map button listener, place picker request code and
 * updatePlaceFormSelectLocation are used here through this.
 */
public class DocketDeliveryFragmentV2 extends DocketBaseItemChargeFragmentV2 {

    private static final String TAG = "DocketDeliveryFragmentV2";
    private FragmentDocketDeliveryV2Binding mBinding;
    private LayoutInflater mLayoutInflater;
    /**
     * The docket the form edits. In group mode it is the group's first docket, used as the
     * template whose place, address, date and notes are copied to every checked docket.
     */
    private RMDocket mDocket;
    /**
     * Non-null only for a group with two or more dockets, because updateContent drops a one-docket
     * group. Most branches test this field to choose between single and group behaviour.
     */
    private RMDocketGroup mDocketGroup;
    private String mDocketGuid;
    private String mDocketGroupGuid;
    /**
     * Place resolved from the docket's delivery place GUID or from a location picked on the map.
     * Address validation and the map button both read it.
     */
    private OBPlace mSelectedDeliveryPlace;

    private List<OBPlace> mOBPlaceList;
    private FragmentManager mFragmentManager;
    private Activity mFragmentActivity;
    private Context mContext;

    /**
     * JSON of the docket taken in updateContent, before any form value is copied in. onPause
     * compares it with fresh JSON to decide whether to save.
     */
    private String mDocketJsonString;

    /**
     * Row views that the base class fills from the docket and that saveDocket reads back through
     * the item and charge validators. They must stay paired with the docket they were built from.
     */
    private ArrayList<View> mProductListViewData = new ArrayList<>();
    private ArrayList<View> mChargeListViewData = new ArrayList<>();
    /**
     * Dockets ticked in the group checklist, cleared and refilled on every rebuild of the list.
     * The fail and deliver actions in group mode update exactly these dockets.
     */
    private ArrayList<RMDocket> mCheckedDockets = new ArrayList<>();

    private static final String ARG_PARAM_DOCKET_GUID = "ARG_PARAM_DOCKET_GUID";
    private static final String ARG_PARAM_DOCKET_GROUP_GUID = "ARG_PARAM_DOCKET_GROUP_GUID";

    private DocketDeliveryTitleLayoutBinding mDocketDeliveryTitleLayoutBinding;
    private DocketCustomerLayoutBinding mDocketCustomerLayoutBinding;
    private LayoutAddressDeliveryEditableBinding mLayoutAddressDeliveryEditableBinding;
    private LayoutBaseNoteBinding mLayoutBaseNoteBinding;
    private DocketInstructionLayoutBinding mDocketInstructionLayoutBinding;
    private DocketTemperatureLayoutBinding mDocketTemperatureLayoutBinding;

    private FrameLayout mDocketSignatureLayout;

    private SignaturePad mSignaturePad;
    private Button mSignatureClearButton;
    private EditText mConsigneeEditText;
    /**
     * Set true on the first stroke on the pad and never reset in this class. A signature is stored
     * only while it is true, so a pad that was only preloaded is not saved again.
     */
    private boolean isSignatureChanged;

    private FrameLayout mDocketItemLayout;
    private FrameLayout mDocketChargeLayout;

    private Button mDeliveredButton;
    private Button mNoSignatureButton;
    private Button mFailButton;
    private Button mPhotosButton;

    private LinearLayout mDocketsLayout;
    /**
     * Tracks the inflated checklist rows. It is cleared together with the layout before the list
     * is rebuilt.
     */
    private ArrayList<View> mDocketsLayoutList = new ArrayList<>();

    /**
     * Taken once in onCreate. Its show-items and show-charges flags decide both what is shown and
     * whether saveDocket reads those rows back.
     */
    private UserAuth userAuth;

    /**
     * Packs both GUIDs into the arguments, where onCreate reads them. Either may be null. Every
     * call also starts a sync of dockets with the server, passing a null callback.
     */
    public static DocketDeliveryFragmentV2 newInstance(String docketGuid, String docketGroupGuid) {

        DocketDeliveryFragmentV2 fragment = new DocketDeliveryFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_DOCKET_GUID, docketGuid);
        args.putString(ARG_PARAM_DOCKET_GROUP_GUID, docketGroupGuid);

        // The arguments Bundle is kept by the framework across recreation, so the GUIDs survive
        // where plain fields would not.
        fragment.setArguments(args);

        // sync from server
        GeneralService.getInstance().getRMDocketClient().syncDocketWithServer(null);
        return fragment;
    }

    /**
     * Caches the context, parent fragment manager, activity and place list for the later
     * callbacks. The place list is loaded once here and shared by both address autocomplete
     * adapters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAuth = ApplicationController.getInstance().getUserAuth();
        mContext = getContext();
        mFragmentManager = getParentFragmentManager();
        mFragmentActivity = getActivity();

        // for autocomplete Address
        mOBPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();

        // Without arguments both GUIDs stay null, so updateContent finds neither a docket nor a
        // group.
        if (getArguments() != null) {
            mDocketGuid = getArguments().getString(ARG_PARAM_DOCKET_GUID);
            mDocketGroupGuid = getArguments().getString(ARG_PARAM_DOCKET_GROUP_GUID);
        }

    }

    /**
     * Only finds views and bindings here; no docket data is loaded. Filling them is left to
     * updateContent, which onResume calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLayoutInflater = inflater;

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_docket_delivery_v2, container, false);

        View contentView = mBinding.getRoot();

        if (mBinding != null) {
            // getBinding returns the binding of an included layout's root. The customer binding is
            // nested inside the title layout, so it is looked up only when the title binding was
            // found.
            mDocketDeliveryTitleLayoutBinding = (DocketDeliveryTitleLayoutBinding) DataBindingUtil.getBinding(contentView.findViewById(R.id.docket_delivery_title_layout));
            if (mDocketDeliveryTitleLayoutBinding != null) {
                mDocketCustomerLayoutBinding = (DocketCustomerLayoutBinding) DataBindingUtil.getBinding(mDocketDeliveryTitleLayoutBinding.getRoot().findViewById(R.id.docket_customer_Layout));
            }

            mLayoutAddressDeliveryEditableBinding = (LayoutAddressDeliveryEditableBinding) DataBindingUtil.getBinding(contentView.findViewById(R.id.layout_address_delivery_editable));
            mLayoutBaseNoteBinding = (LayoutBaseNoteBinding) DataBindingUtil.getBinding(contentView.findViewById(R.id.noteLayout));

            mDocketInstructionLayoutBinding = (DocketInstructionLayoutBinding) DataBindingUtil.getBinding(contentView.findViewById(R.id.instructionLayout));
            mDocketTemperatureLayoutBinding = (DocketTemperatureLayoutBinding) DataBindingUtil.getBinding(contentView.findViewById(R.id.temperatureLayout));

            mDocketSignatureLayout = contentView.findViewById(R.id.docket_signature_layout);
            mSignaturePad = contentView.findViewById(R.id.signature_pad);
            if (mSignaturePad != null) {
                // Only onStartSigning does work. It marks the pad as changed, which the signature
                // checks require before storing anything.
                mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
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

            mSignatureClearButton = contentView.findViewById(R.id.clearButton);

            mConsigneeEditText = contentView.findViewById(R.id.consigneeEditText);

            mDocketItemLayout = contentView.findViewById(R.id.docket_items_layout);
            mDocketChargeLayout = contentView.findViewById(R.id.docket_charge_layout);

            mDeliveredButton = contentView.findViewById(R.id.deliveryButton);
            mNoSignatureButton = contentView.findViewById(R.id.signatureNotRequiredButton);
            mFailButton = contentView.findViewById(R.id.failButton);
            mPhotosButton = contentView.findViewById(R.id.photosButton);

            mDocketsLayout = contentView.findViewById(R.id.docketsLayout);
        }

        return contentView;
    }

    /**
     * Loads the docket by GUID, then lets a group override it with its first docket. Example: a
     * group of one docket clears the group fields and points mDocketGuid at that docket, so it
     * displays and reloads as a single docket. A group of three keeps the group, uses the first
     * docket as template and shows the checklist.
     */
    private void updateContent() {
        this.mDocket = GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(mDocketGuid);
        mDocketGroup = GeneralService.getInstance().getRMDocketClient().getDocketGroupFromDocketGroupGuid(mDocketGroupGuid);
        if (mDocketGroup != null) {
            mDocket = mDocketGroup.getDockets().first();
            if (mDocketGroup.getDockets().size() == 1) {
                // if docket group only contains 1 docket, just show it just like a normal RMDocket
                mDocketGroupGuid = null;
                mDocketGroup = null;
                mDocketGuid = mDocket.getGuid();
            }
        }

        if (mDocket != null) {
            // The snapshot is taken before the form is filled, so it reflects the docket as
            // stored.
            mDocketJsonString = DateTimeUtility.getGsonServerTimeToObject().toJson(mDocket);

            // Each update method fills its own section from mDocket. The group overrides below run
            // afterwards because updateTemperature and updateItemsAndChanges may have made
            // sections visible that group mode hides.
            updateHeader();
            updateDeliveryPlace();
            updateSignaturePad();
            updateItemsAndChanges();
            updateTemperature();
            updateFooter();
        }
        // override some layout
        if (mDocketGroup != null) {
            mDocketDeliveryTitleLayoutBinding.getRoot().setVisibility(View.GONE);
            mDocketTemperatureLayoutBinding.getRoot().setVisibility(View.GONE);
            mPhotosButton.setVisibility(View.GONE);

            mDocketsLayout.setVisibility(View.VISIBLE);

            // Rebuilding the checklist also resets mCheckedDockets to every open docket of the
            // group.
            updateGroupedDocket();
        } else {
            mDocketDeliveryTitleLayoutBinding.getRoot().setVisibility(View.VISIBLE);
            mDocketTemperatureLayoutBinding.getRoot().setVisibility(View.VISIBLE);
            mPhotosButton.setVisibility(View.VISIBLE);

            mDocketsLayout.setVisibility(View.GONE);
        }

        // if docket is already delivered
        // hide it
        if (mDocketGroup == null && mDocket.getStatus().equalsIgnoreCase(TIDocketStatusEnum.DOCKET_STATUS_DELIVERED.getName())) {
            mDeliveredButton.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the number, reference, vehicle, customer, note and instruction from the docket. Empty
     * or null values leave the view's current text unchanged. The vehicle comes from the docket's
     * device GUID, else from the stored vehicle GUID when that is valid, else stays blank.
     */
    private void updateHeader() {
        if (mDocket == null) {
            return;
        }

        if (mDocketDeliveryTitleLayoutBinding != null) {
            if (!TextUtils.isEmpty(this.mDocket.getNumber())) {
                mDocketDeliveryTitleLayoutBinding.numberTextView.setText(mDocket.getNumber());
            }
            if (!TextUtils.isEmpty(this.mDocket.getReference())) {
                mDocketDeliveryTitleLayoutBinding.referenceTextView.setText(mDocket.getReference());
            }
            Device device = null;
            if (!TextUtils.isEmpty(this.mDocket.getDeviceGuid())) {
                device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(this.mDocket.getDeviceGuid());
            } else if(PreferencesManager.isValidVehicleGuid()) {
                String deviceGuid = PreferencesManager.VehicleGuid();
                device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);
            }

            if (device != null) {
                mDocketDeliveryTitleLayoutBinding.vehicleTextView.setText(DeviceHelper.getDeviceFullName(device));
            }
        }
        if (this.mDocket.getCustomerName() != null) {
            if (mDocketCustomerLayoutBinding != null) {
                mDocketCustomerLayoutBinding.customerContentTextView.setText(this.mDocket.getCustomerName());
            }
        }

        if (this.mDocket.getNotes() != null) {
            if (mLayoutBaseNoteBinding != null) {
                mLayoutBaseNoteBinding.noteEditText.setText(this.mDocket.getNotes());
            }
        }

        if (this.mDocket.getInstruction() != null) {
            if (mDocketInstructionLayoutBinding != null) {
                mDocketInstructionLayoutBinding.instructionTextView.setText(this.mDocket.getInstruction());
            }
        }
    }

    /**
     * Wires the four footer buttons. It runs on every updateContent, so each reload replaces the
     * listeners, and the handlers read mDocket, mDocketGroup and mCheckedDockets at tap time.
     */
    void updateFooter() {
        mFailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = mLayoutInflater;
                final View dialogView = inflater.inflate(R.layout.layout_input_options_view, null);
                // The dialog content is a spinner of reasons plus a free text field.
                final AlertDialog dialog = (AlertDialog) DialogUtility.createInputDialog(mContext, "Why did the Delivery fail ?", dialogView);

                // The positive button is taken in onShow because an AlertDialog's buttons exist
                // only once it is shown. Replacing its click listener keeps the dialog open when
                // validation fails.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        final Spinner spinner = dialogView.findViewById(R.id.suggestionsSprinner);
                        // Resulting order: placeholder at index 0, server reasons, then "Other".
                        // Example: reasons Closed and Refused give Please Select a Reason, Closed,
                        // Refused, Other.
                        List<String> reasonsList = new ArrayList<>();
                        reasonsList.addAll(GeneralService.getInstance().getDocketsClient().getReasonsByType("Delivery Failure"));
                        reasonsList.add(0, "Please Select a Reason");
                        reasonsList.add("Other");
                        spinner.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_item, reasonsList));

                        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                final EditText inputText = dialogView.findViewById(R.id.inputText);

                                // Passes when the typed text has at least two non-space characters
                                // or a spinner entry past the placeholder is chosen. Example: text
                                // "x" with the placeholder selected shows the error; empty text
                                // with "Closed" passes.
                                if (inputText.getText().toString().trim().length() < 2) {
                                    if (spinner.getSelectedItemPosition() < 1) {
                                        inputText.setError(getString(R.string.valid_reason));
                                        return;
                                    }
                                }

                                dialog.dismiss();
                                // A single docket is failed alone; in group mode only the checked
                                // dockets are, each saved separately.
                                if (mDocketGroup == null) {
                                    updateReason(inputText.getText().toString(), spinner, mDocket);
                                    mDocket.setStatus("Failed");
                                    GeneralService.getInstance().getRMDocketClient().saveDocket(mDocket, true, null);

                                } else {
                                    for (RMDocket docket : mCheckedDockets) {
                                        updateReason(inputText.getText().toString(), spinner, docket);
                                        docket.setStatus("Failed");
                                        GeneralService.getInstance().getRMDocketClient().saveDocket(docket, true, null);
                                    }
                                }

                                // Leaves the screen once the failures are saved.
                                mFragmentActivity.onBackPressed();
                            }
                        });
                    }
                });

                // If showing the dialog throws, the error is reported and logged and nothing is
                // changed.
                try {
                    dialog.show();
                } catch (Exception e) {
                    ErrorCatchUtility.sendErrorEventMessage(e, "mFailButtonSetOnClickListener");
                    e.printStackTrace();
                }
            }
        });

        // Both buttons share progressDelivered; the no-signature button passes true, so a missing
        // signature does not block delivery.
        mDeliveredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDelivered(false);
            }
        });

        mNoSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDelivered(true);
            }
        });

        // Assumes the hosting context is DocketActivityV2.
        mPhotosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DocketActivityV2) mContext).goToViewDocketPhoto(mDocket);
            }
        });

    }

    /**
     * Marks the docket delivered with the device position and the current time, then validates the
     * form. Only the status is put back when validation fails; position and delivery time stay on
     * the in-memory docket. On success a single docket goes to payment, weight or finish, and a
     * group copies the result to every checked docket.
     */
    void progressDelivered(boolean ignoreSignature) {
        // complete delivery, go to payment page
        String previousStatus = mDocket.getStatus();
        mDocket.setStatus("Delivered");
        // Altitude is passed with 1 and latitude and longitude with 6 as the digit counts.
        mDocket.setDeliveryAltitude(Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1));
        mDocket.setDeliveryLatitude(Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6));
        mDocket.setDeliveryLongitude(Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6));
        mDocket.setActualDeliveryDateTime(new Date());

        // This call also copies the form's date, notes, temperature and signature into mDocket.
        boolean valid = validateAndUpdateDocket(ignoreSignature);
        if (!valid) {
            mDocket.setStatus(previousStatus);
        }

        if (valid) {
            if (mDocketGroup == null) {
                // The payment check takes the docket; the weight check takes none. Payment wins
                // when both apply.
                if (DocketHelper.isDocketShowPayment(mDocket)) {
                    // go to payment page
                    if (mFragmentActivity instanceof DocketActivityV2) {
                        // Saves without finishing so the next page opens while this one stays on
                        // the back stack. saveDocket validates again before saving.
                        saveDocket(false, ignoreSignature);
                        ((DocketActivityV2) mFragmentActivity).goToViewDocketPayment(mDocket, true);
                    }
                } else if (DocketHelper.isDocketShowWeight()) {
                    // go to weight page
                    if (mFragmentActivity instanceof DocketActivityV2) {
                        saveDocket(false, ignoreSignature);
                        ((DocketActivityV2) mFragmentActivity).goToViewDocketWeight(mDocket, true);
                    }
                } else {
                    // we are finish with the docket
                    saveDocket(true, ignoreSignature);
                }
            } else {
                // update all checked dockets with the same information as this one
                Date now = new Date();
                for (RMDocket docket : mCheckedDockets) {
                    docket.setStatus("Delivered");
                    docket.setDeliveryAltitude(Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1));
                    docket.setDeliveryLatitude(Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6));
                    docket.setDeliveryLongitude(Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6));
                    docket.setActualDeliveryDateTime(now);

                    // mDocket was just updated by validateAndUpdateDocket, so these copy the
                    // form's place, address, date and notes.
                    docket.setDeliveryPlaceGuid(mDocket.getDeliveryPlaceGuid());
                    docket.setDeliveryAddress(mDocket.getDeliveryAddress());
                    docket.setDeliveryDateTime(mDocket.getDeliveryDateTime());
                    docket.setNotes(mDocket.getNotes());

                    // save signature and Name
                    String cosigneeName = "";
                    if (mConsigneeEditText.getText() != null) {
                        cosigneeName = mConsigneeEditText.getText().toString();
                    }
                    Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                    // Same conditions as in validateAndUpdateDocket. A docket failing them is
                    // still saved as delivered, just without a signature.
                    if (isSignatureChanged && signatureBitmap != null && signatureBitmap.getWidth() > 0 && signatureBitmap.getHeight() > 0 && cosigneeName.length() > 0) {
                        DocketHelper.updateDocketSignaturePhoto(isSignatureChanged, mSignaturePad, docket, cosigneeName, mFragmentActivity);
                    }

                    GeneralService.getInstance().getRMDocketClient().saveDocket(docket, true, null);
                }

                // Leaves the screen after the batch; saveDocket is not used because it returns
                // early in group mode.
                mFragmentActivity.onBackPressed();
            }
        }
    }

    /**
     * Sets the reason GUID only for a real reason (index above 0, not "Other") whose name
     * resolves. Any typed text is kept separately with a "Failed: " prefix. Example: Closed plus
     * "gate locked" sets Closed's GUID and "Failed: gate locked".
     */
    void updateReason(String enterReason, Spinner spinner, RMDocket docket) {
        if (spinner.getSelectedItemPosition() != 0 && !spinner.getSelectedItem().toString().equalsIgnoreCase("Other")) {
            String reason = spinner.getSelectedItem().toString();
            String reasonGuid = GeneralService.getInstance().getDocketsClient().getReasonGuidByName(reason);
            if (reasonGuid != null) {
                docket.setReasonGuid(reasonGuid);
            }
        }
        if (!TextUtils.isEmpty(enterReason)) {
            docket.setReasonOther("Failed: " + enterReason);
        }
    }

    /**
     * Fills the delivery date, name and address fields and attaches the autocomplete adapters and
     * listeners. The date field defaults to now when the docket has no delivery date. Runs on
     * every reload and again after a place with a GUID is picked.
     */
    void updateDeliveryPlace() {
        if (mDocket == null) {
            return;
        }

        if (this.mDocket.getDeliveryDateTime() != null) {
            mLayoutAddressDeliveryEditableBinding.deliveryDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(this.mDocket.getDeliveryDateTime()));
        } else {
            mLayoutAddressDeliveryEditableBinding.deliveryDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(new Date()));
        }

        mLayoutAddressDeliveryEditableBinding.deliveryDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mLayoutAddressDeliveryEditableBinding.deliveryDateEditText, mContext));

        mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView.setAdapter(new DocketAddressAutoCompleteAdapter(getActivity(), R.layout.list_item, mOBPlaceList, false));
        mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, getActivity()));
        mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        // The base listeners get mDocket and the fields; both use the delivery picker request code
        // so the picked location comes back as that kind of request.
        mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView.setOnItemClickListener(this.addressRMContentEditTextOnItemClickListener(this.mDocket, mLayoutAddressDeliveryEditableBinding.deliveryNameAutoCompleteTextView, mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_DELIVERY));

        mLayoutAddressDeliveryEditableBinding.deliveryNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(getActivity(), R.layout.list_item, mOBPlaceList));
        mLayoutAddressDeliveryEditableBinding.deliveryNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mLayoutAddressDeliveryEditableBinding.deliveryNameAutoCompleteTextView.setOnItemClickListener(this.addressRMNameEditTextOnItemClickListener(this.mDocket, mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_DELIVERY));

        // mSelectedDeliveryPlace is read when the button is tapped, so the lookup below is used.
        mLayoutAddressDeliveryEditableBinding.placeMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapImageButtonOnClickListener(mSelectedDeliveryPlace, PLACE_PICKER_REQUEST_DOCKET_DELIVERY).onClick(v);
            }
        });

        mLayoutAddressDeliveryEditableBinding.addressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TIAddressUtility.showDialogWithContactDetails(mDocket.getDeliveryPlaceGuid(), null, getContext(), getActivity());
            }
        });

        // The customer name is a fallback; a place with a non-empty name overwrites it below.
        if (this.mDocket.getCustomerName() != null) {
            mLayoutAddressDeliveryEditableBinding.deliveryNameAutoCompleteTextView.setText(this.mDocket.getCustomerName());
        }

        // Also sets the field the map button and address validation read.
        mSelectedDeliveryPlace = PlaceClient.getPlaceByGuid(this.mDocket.getDeliveryPlaceGuid());
        if (mSelectedDeliveryPlace != null) {
            if (!TextUtils.isEmpty(mSelectedDeliveryPlace.getName())) {
                mLayoutAddressDeliveryEditableBinding.deliveryNameAutoCompleteTextView.setText(mSelectedDeliveryPlace.getName());
            }
            // update address name text Field
            mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView.setText(mSelectedDeliveryPlace.getName());
            // update address name action
            mLayoutAddressDeliveryEditableBinding.addressInfoButton.setVisibility(View.VISIBLE);

            // if this.Place.getName() is not blank
            // fill address with this.Place.getName()
            if (!TextUtils.isEmpty(mSelectedDeliveryPlace.getName())) {
                mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView.setText(mSelectedDeliveryPlace.getName());
            }

            // if this.Place.getAddressOnly is not blank
            // fill address with this.Place.getAddressOnly()
            if (!TextUtils.isEmpty(mSelectedDeliveryPlace.getAddressOnly())) {
                // The address-only text wins over the place name when both are set. Example: name
                // Depot and address-only 12 Main St give name field Depot and address field 12
                // Main St.
                mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView.setText(mSelectedDeliveryPlace.getAddressOnly());
            }
        }
    }


    /**
     * Shows the temperature field with a red border only when the docket requires one. A stored
     * temperature of 0 counts as not entered and leaves the field empty.
     */
    void updateTemperature() {
        if (mDocket != null) {
            if (mDocket.isTemperatureRequired()) {
                mDocketTemperatureLayoutBinding.getRoot().setVisibility(View.VISIBLE);
                mDocketTemperatureLayoutBinding.temperatureEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);

                if (this.mDocket.getTemperature() != 0) {
                    // One decimal in the device locale, so 3.14159 shows as 3.1.
                    mDocketTemperatureLayoutBinding.temperatureEditText.setText(String.format(Locale.getDefault(), "%.1f", this.mDocket.getTemperature()));
                }
            } else {
                mDocketTemperatureLayoutBinding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The base class builds the rows into the two lists only when the user's settings show them,
     * which is also when saveDocket reads them back. In group mode both sections are hidden after
     * being built.
     */
    private void updateItemsAndChanges() {
        if (mDocketItemLayout != null) {
            if (userAuth.getDocketShowItems()) {
                mDocketItemLayout.setVisibility(View.VISIBLE);
                this.initProductView(mDocketItemLayout, mProductListViewData, mDocket);
            } else {
                mDocketItemLayout.setVisibility(View.GONE);
            }
        }

        if (mDocketChargeLayout != null) {
            if (userAuth.getDocketShowCharges()) {
                mDocketChargeLayout.setVisibility(View.VISIBLE);
                this.initChargeView(mDocketChargeLayout, mChargeListViewData, mDocket);
            } else {
                mDocketChargeLayout.setVisibility(View.GONE);
            }
        }

        if (mDocketGroup != null) {
            // hide items and charges
            mDocketItemLayout.setVisibility(View.GONE);
            mDocketChargeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the rows and mCheckedDockets, then adds each group docket whose status is not
     * Complete, Failed or Delivered, compared ignoring case. Every added row starts checked, so
     * after a rebuild all open dockets are selected.
     */
    private void updateGroupedDocket() {
        mDocketsLayoutList.clear();
        mDocketsLayout.removeAllViews();

        mCheckedDockets.clear();

        for (RMDocket docket: mDocketGroup.getDockets()) {
            if (!docket.getStatus().equalsIgnoreCase("Complete") && !docket.getStatus().equalsIgnoreCase("Failed") && !docket.getStatus().equalsIgnoreCase("Delivered")) {
                addDocketToLayout(docket);
            }
        }
    }

    /**
     * loadSignaturePad fills the pad and consignee field from the docket, whether or not the pad
     * is shown.
     */
    private void updateSignaturePad() {
        // Set up Delivery Signature
        if (this.mDocket != null) {
            // The pad and the no-signature button appear when a delivery signature is required.
            if (this.mDocket.isDeliverySignatureRequired()) {
                this.mDocketSignatureLayout.setVisibility(View.VISIBLE);
                this.mNoSignatureButton.setVisibility(View.VISIBLE);
            } else {
                this.mDocketSignatureLayout.setVisibility(View.GONE);
                this.mNoSignatureButton.setVisibility(View.GONE);
            }

            DocketHelper.loadSignaturePad(mSignaturePad, this.mDocket, this.mConsigneeEditText);

            this.mSignatureClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing does not reset isSignatureChanged; the empty bitmap check then
                    // decides.
                    mSignaturePad.clear();
                }
            });
        }
    }

    /**
     * Group mode returns at once; group saves happen in progressDelivered and the fail handler.
     * The docket is saved whether or not validation passes, and the screen closes only when finish
     * is true and it passed. Example: onPause calls it with false, so an incomplete form is still
     * stored.
     */
    private void saveDocket(Boolean finish, boolean ignoreSignature) {

        if (mDocketGroup != null) {
            return;
        }
        // Only rows that were built are read back into the docket.
        if (userAuth.getDocketShowItems()) {
            this.validateAndUpdateDocketItems(this.mDocket, mProductListViewData);
        }
        if (userAuth.getDocketShowCharges()) {
            this.validateAndUpdateDocketCharges(this.mDocket, mChargeListViewData);
        }
        boolean valid = this.validateAndUpdateDocket(ignoreSignature);
        GeneralService.getInstance().getRMDocketClient().saveDocket(mDocket, true, null);

        if (finish && valid) {
            mFragmentActivity.onBackPressed();
        }
    }


    // function to validate docket info
    // signature name, address info
    public boolean validateAndUpdateDocket(boolean ignoreSignature) {

        if (mDocket == null) {
            return false;
        }

        boolean valid = true;

        if (this.mDocket.isTemperatureRequired()) {
            // only check if we are not docketgrop
            if (TextUtils.isEmpty(mDocketTemperatureLayoutBinding.temperatureEditText.getText().toString()) && mDocketGroup == null) {
                // show error if it's required and is empty
                Toast.makeText(mFragmentActivity, "Temperature is Required", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // A docket with no delivery place GUID is flagged on the name field.
        if (TextUtils.isEmpty(this.mDocket.getDeliveryPlaceGuid())) {
            // add error message and stop user
            Toast.makeText(mFragmentActivity, "Address is not valid", Toast.LENGTH_SHORT).show();
            valid = false;
            mLayoutAddressDeliveryEditableBinding.deliveryNameAutoCompleteTextView.setError("Please Enter Valid Address");
        }

        if (!Utils.validateEditText(mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView)) {
            // add error message
            Toast.makeText(mFragmentActivity, "Please enter a Address", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (!Utils.validateEditText(mLayoutAddressDeliveryEditableBinding.deliveryDateEditText)) {
            // add error message
            Toast.makeText(mFragmentActivity, "Please enter a Date", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (!Utils.validateEditText(this.mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView)) {
            Toast.makeText(mFragmentActivity, "Please enter a AddresssaveDocket(false, false);", Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (!DocketHelper.validateDeliveryDocketAddress(this.mDocket, this.mSelectedDeliveryPlace, this.mLayoutAddressDeliveryEditableBinding.deliveryNameAutoCompleteTextView.getText().toString(), this.mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView.getText().toString(), false)) {
            this.mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView.setError("Please Enter Valid Address");
            Toast.makeText(mFragmentActivity, "Address is not valid", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        // Delivery Date Time Docket
        this.mDocket.setDeliveryDateTime(DocketHelper.getDateDocketServerDate(mLayoutAddressDeliveryEditableBinding.deliveryDateEditText.getText().toString()));

        // if delivery signature is required, but signature name is empty & signature is empty
        if (this.mDocket.isDeliverySignatureRequired() && mSignaturePad != null && mConsigneeEditText != null) {
            String cosigneeName = "";
            if (mConsigneeEditText.getText() != null) {
                cosigneeName = mConsigneeEditText.getText().toString();
            }

            Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
            // A signature counts only when the pad was touched, its bitmap has a non-zero size and
            // a consignee name is typed. Example: a name with an untouched pad fails unless
            // ignoreSignature is true.
            if (isSignatureChanged && signatureBitmap != null && signatureBitmap.getWidth() > 0 && signatureBitmap.getHeight() > 0 && cosigneeName.length() > 0) {

                DocketHelper.updateDocketSignaturePhoto(isSignatureChanged, mSignaturePad, this.mDocket, cosigneeName, mFragmentActivity);
            } else {
                // add error message and stop user if ignore signature is not checked
                if (!ignoreSignature) {
                    Toast.makeText(mFragmentActivity, "Signature and Name is Required", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
            }
        }

        // The field shows the docket's note, so its text replaces the note (through
        // DocketHelper.getBadLocationNote) rather than being appended to it.
        if (mLayoutBaseNoteBinding.noteEditText.getText() != null) {
            this.mDocket.setNotes(DocketHelper.getBadLocationNote(mLayoutBaseNoteBinding.noteEditText.getText().toString()));
        }

        // Set Temperature
        if (this.mDocket.isTemperatureRequired() && !TextUtils.isEmpty(mDocketTemperatureLayoutBinding.temperatureEditText.getText().toString()) && mDocketGroup == null) {
            try {
                String text = mDocketTemperatureLayoutBinding.temperatureEditText.getText().toString();

                // A text that does not parse as a double keeps the previous temperature.
                this.mDocket.setTemperature(Double.parseDouble(text));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return valid;
    }

    /**
     * Inflates one checklist row for the docket and adds it to the layout. The title is coloured
     * by status, the customer line shows name or code per settings, and items appear as quantity
     * and name or code. Tapping the row or its more button opens the docket.
     */
    private View addDocketToLayout(final RMDocket docket) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View docketRow = inflater.inflate(R.layout.list_docket_delivery_row, null);
        mDocketsLayout.addView(docketRow);
        mDocketsLayoutList.add(docketRow);

        CheckBox selectCheckBox = docketRow.findViewById(R.id.selectCheckBox);

        TextView referenceTextView = docketRow.findViewById(R.id.referenceTextView);
        TextView noteTextView = docketRow.findViewById(R.id.noteTextView);
        TextView customerNameTextView = docketRow.findViewById(R.id.customerNameTextView);
        TextView productItemsTextView = docketRow.findViewById(R.id.productItemsTextView);

        // Settings are loaded for each row built.
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());

        View mainView = docketRow.findViewById(R.id.mainView);
        final RMDocket finalDocket = docket;
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDocket(finalDocket);
            }
        });

        Spannable referenceString;
        String rmDocketTitle = DocketHelper.getRMDocketTitle(docket).toString();
        referenceString = new SpannableString(rmDocketTitle);
        if (referenceString.length() > 0) {
            referenceString.setSpan(new ForegroundColorSpan(DocketHelper.getDocketStatusColor(docket.getStatus())), 0, referenceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        referenceTextView.setText(referenceString);

        if (settings.showCustomerName) {
            if (docket.getCustomerName() != null) {
                customerNameTextView.setText(docket.getCustomerName());
                customerNameTextView.setVisibility(View.VISIBLE);
            } else {
                customerNameTextView.setVisibility(View.GONE);
            }
        } else {
            if (docket.getCustomerCode() != null) {
                customerNameTextView.setText(docket.getCustomerCode());
                customerNameTextView.setVisibility(View.VISIBLE);
            } else {
                customerNameTextView.setVisibility(View.GONE);
            }
        }

        if (docket.getInstruction() != null) {
            noteTextView.setText(docket.getInstruction());
            noteTextView.setVisibility(View.VISIBLE);
        } else {
            noteTextView.setVisibility(View.GONE);
        }

        StringBuilder builder = new StringBuilder("");
        for (RMDocketItem item : docket.getDocketItemList()) {
            if (settings.showProductName) {
                builder.append(item.getQuantity() + " X " + item.getName() + "\n");
            } else {
                builder.append(item.getQuantity()+ " X " + item.getCode() + "\n");
            }
        }

        // Removes the last newline. Example: 2 Box and 1 Crate give "2 X Box\n1 X Crate".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        productItemsTextView.setText(builder);

        View moreButton = docketRow.findViewById(R.id.moreButton);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDocket(finalDocket);
            }
        });


        // Checked before the listener is attached, so the initial check adds the docket once,
        // through the line after it.
        selectCheckBox.setChecked(true);
        mCheckedDockets.add(docket);
        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCheckedDockets.add(docket);
                } else {
                    mCheckedDockets.remove(docket);
                }
            }
        });

        return docketRow;
    }

    /**
     * Assumes the hosting context is DocketActivityV2 and opens the docket for viewing.
     */
    private void viewDocket(RMDocket docket) {
        ((DocketActivityV2) mContext).goToViewDocket(docket, false);
    }

    /**
     * mDocketGroup still holds the previous load's value here, null on the first resume.
     * updateContent then reloads everything, so returning from payment or weight pages shows fresh
     * data.
     */
    @Override
    public void onResume() {
        super.onResume();

        String title = "DOCKET DELIVERY";
        if (mDocketGroup != null) {
            title = "DOCKETS DELIVERY";
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);

        this.updateContent();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Auto-saves only a non-dirty docket, only when the back stack is empty, and only when its
        // JSON differs from the snapshot taken at load or the typed note differs from the docket's
        // (it reaches the docket only in saveDocket).
        if (this.mDocket != null && !this.mDocket.isDirty() && mFragmentManager.getBackStackEntryCount() == 0) {
            //Save the newly updated Docket fragment
            String json = DateTimeUtility.getGsonServerTimeToObject().toJson(this.mDocket);
            // A null or empty note compares as "". Example: no stored note and an empty field
            // count as unedited.
            boolean isNoteEdited = !mLayoutBaseNoteBinding.noteEditText.getText().toString().equals(TextUtils.isEmpty(this.mDocket.getNotes()) ? "" : this.mDocket.getNotes());
            if (isNoteEdited || this.mDocketJsonString == null || !this.mDocketJsonString.equals(json)) {
                this.saveDocket(false, false);
            }
        }
    }

    /**
     * Registration is paired with onStop, so events are received only while the fragment is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread. Docket events reload the screen when a docket or group GUID is set.
     * A picked map location becomes the selected delivery place and the docket's address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof DocketEvent) {
                if (!TextUtils.isEmpty(mDocketGuid) || !TextUtils.isEmpty(mDocketGroupGuid)) {
                    this.updateContent();
                }
            } else if (event instanceof SelectedLocationEvent) {
                SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;
                Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() + selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());

                String addressName = ((SelectedLocationEvent) event).getAddressName();
                // The location gets altitude 0 and the picked name, and carries the picked place
                // GUID.
                PelnerelLocation pelnerelLocation = new PelnerelLocation(((SelectedLocationEvent) event).getLatLng().latitude, ((SelectedLocationEvent) event).getLatLng().longitude, 0, addressName);
                pelnerelLocation.setPlaceGuid(((SelectedLocationEvent) event).getPlaceGuid());
                // The base class turns the location into a place and fills the address field.
                mSelectedDeliveryPlace = this.updatePlaceFormSelectLocation(pelnerelLocation, this.mLayoutAddressDeliveryEditableBinding.deliveryAddressAutoCompleteTextView);

                // The docket's place GUID changes only when the picked place has one; otherwise
                // the earlier place GUID stays.
                if (!TextUtils.isEmpty(mSelectedDeliveryPlace.getGuid()) && this.mDocket != null) {
                    this.mDocket.setDeliveryPlaceGuid(mSelectedDeliveryPlace.getGuid());
                }

                this.mDocket.setDeliveryAddress(mSelectedDeliveryPlace.getAddressfull());

                // Refreshes the address fields and info button from the newly selected place when it
                // has a GUID; otherwise the fields filled from the picked location are kept.
                if (!TextUtils.isEmpty(mSelectedDeliveryPlace.getGuid())) {
                    this.updateDeliveryPlace();
                }
            }
        }


    }
}
