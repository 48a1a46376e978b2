/*
 * Shows and edits the pickup stage of one docket, or steps through the dockets of a docket group
 * one at a time. onCreate picks the docket, and a group guid wins over a docket guid. onCreateView
 * binds the layouts and calls initContent, and updateContent fills the header, pickup place,
 * signature pad and item and charge rows from mDocket. The footer buttons and onPause call
 * saveDocket, which copies form values into the docket through validateAndUpdateDocket, stores it
 * through the docket client, and then either leaves the screen or moves on to the group's
 * remaining dockets. EventBus events received between onStart and onStop reload the docket or set
 * its pickup place.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.RealmList;
import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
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
import nz.co.pelnerel.android.databinding.DocketCustomerLayoutBinding;
import nz.co.pelnerel.android.databinding.DocketInstructionLayoutBinding;
import nz.co.pelnerel.android.databinding.DocketPickupFooterLayoutBinding;
import nz.co.pelnerel.android.databinding.DocketPickupTitleLayoutBinding;
import nz.co.pelnerel.android.databinding.FragmentDocketPickupV2Binding;
import nz.co.pelnerel.android.databinding.LayoutAddressPickupEditableBinding;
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
 * Item and charge rows, the address autocomplete listeners, the map button listener and place
 * creation from a picked location are inherited from DocketBaseItemChargeFragmentV2; this class
 * wires them to the pickup layout and to mDocket.
 */
public class DocketPickupFragmentV2 extends DocketBaseItemChargeFragmentV2 {

    private static final String TAG = "DocketPickupFragmentV2";
    private FragmentManager mFragmentManager;
    private UserAuth userAuth;
    private Context mContext;
    private LayoutInflater mLayoutInflater;


    private FragmentDocketPickupV2Binding mBinding;

    private DocketPickupTitleLayoutBinding mDocketPickupTitleLayoutBinding;
    private DocketCustomerLayoutBinding mDocketCustomerLayoutBinding;

    private LayoutAddressPickupEditableBinding mLayoutAddressPickupEditableBinding;
    /**
     * Place shown for the pickup address. It is looked up again from the docket's pickupPlaceGuid
     * in updatePickupPlace, replaced by a picked location in onEvent, and passed to
     * DocketHelper.validatePickupDocketAddress on save.
     */
    private OBPlace mSelectedPickupPlace;

    private LayoutBaseNoteBinding mLayoutBaseNoteBinding;
    /**
     * True only when a docket group was loaded in onCreate. It controls the prev/next toolbar and
     * whether a successful save moves to the next docket in the group instead of leaving.
     */
    private Boolean mIsShowMultiPickupLayout = false;

    private DocketInstructionLayoutBinding mDocketInstructionLayoutBinding;

    private FrameLayout mDocketSignatureLayout;
    private SignaturePad mSignaturePad;
    private Button mSignatureClearButton;
    private EditText mConsigneeEditText;
    private boolean isSignatureChanged;
    /**
     * Guid of the docket the current isSignatureChanged value belongs to.
     */
    private String mSignatureDocketGuid;

    private DocketPickupFooterLayoutBinding mDocketPickupFooterLayoutBinding;
    private Activity mFragmentActivity;
    /**
     * JSON snapshot of mDocket taken each time updateContent loads it. onPause compares it with a
     * fresh serialisation to decide whether to autosave.
     */
    private String mDocketJsonString;
    private FrameLayout mDocketItemLayout;
    private FrameLayout mDocketChargeLayout;
    /**
     * Row views built by the inherited initProductView and initChargeView. saveDocket passes them
     * back to the validate methods to read the entered values.
     */
    private ArrayList<View> mProductListViewData = new ArrayList<>();
    private ArrayList<View> mChargeListViewData = new ArrayList<>();
    /**
     * Places loaded once in onCreate and shared by both pickup autocomplete adapters.
     */
    private List<OBPlace> mOBPlaceList;

    private static final String ARG_PARAM_DOCKET_GUID = "ARG_PARAM_DOCKET_GUID";
    private static final String ARG_PARAM_DOCKET_GROUP_GUID = "ARG_PARAM_DOCKET_GROUP_GUID";
    private static final String ARG_PARAM_DOCKET_GROUP_PICKUP_SELECTED_INDEX = "ARG_PARAM_DOCKET_GROUP_PICKUP_SELECTED_INDEX";

    private String mDocketGuid;
    private String mDocketGroupGuid;
    private RMDocket mDocket;
    private RMDocketGroup mDocketGroup;
    /**
     * Position of the shown docket inside mDocketGroup's dockets list. It changes on prev/next and
     * after a successful save removes the current docket.
     */
    private int mMultiPickupSelectedDocketIndex;

    public DocketPickupFragmentV2() {
        // Required empty public constructor
    }

    /**
     * Passes the guids and index through the arguments bundle so onCreate can read them back. Give
     * either a group guid or a docket guid; when both are empty, onCreateView uses a new
     * placeholder docket.
     */
    public static DocketPickupFragmentV2 newInstance(String docketGuid, String docketGroupGuid, int selectedIndex) {
        DocketPickupFragmentV2 fragment = new DocketPickupFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_DOCKET_GUID, docketGuid);
        args.putString(ARG_PARAM_DOCKET_GROUP_GUID, docketGroupGuid);
        args.putInt(ARG_PARAM_DOCKET_GROUP_PICKUP_SELECTED_INDEX, selectedIndex);
        fragment.setArguments(args);
        // Each new instance also asks the docket client to sync with the server before the
        // fragment is shown.
        GeneralService.getInstance().getRMDocketClient().syncDocketWithServer(null);
        return fragment;
    }

    /**
     * Resolves mDocket before any view exists, so onCreateView and updateContent can rely on it or
     * on the placeholder branch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAuth = ApplicationController.getInstance().getUserAuth();
        mContext = getContext();
        mFragmentManager = getParentFragmentManager();
        mFragmentActivity = getActivity();
        mOBPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
        if (getArguments() != null) {
            mDocketGuid = getArguments().getString(ARG_PARAM_DOCKET_GUID);
            mDocketGroupGuid = getArguments().getString(ARG_PARAM_DOCKET_GROUP_GUID);

            mMultiPickupSelectedDocketIndex = getArguments().getInt(ARG_PARAM_DOCKET_GROUP_PICKUP_SELECTED_INDEX);
            if (!TextUtils.isEmpty(mDocketGroupGuid)) {
                mDocketGroup = GeneralService.getInstance().getRMDocketClient().getDocketGroupFromDocketGroupGuid(mDocketGroupGuid);
                // A group guid that no longer resolves closes the screen at once. The return skips
                // loading the docket, which leaves mDocket null.
                if (mDocketGroup == null) {
                    mFragmentActivity.onBackPressed();
                    return;
                }
                // The docket's own guid is taken from the group entry, so the docket guid argument
                // is ignored when a group guid is given.
                mDocket = mDocketGroup.realmGet$dockets().get(mMultiPickupSelectedDocketIndex);
                mDocketGuid = mDocket.realmGet$guid();
                mIsShowMultiPickupLayout = true;
            } else if (!TextUtils.isEmpty(mDocketGuid)) {
                mDocket = GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(mDocketGuid);
                mDocketGroup = null;
                mDocketGroupGuid = null;
                mIsShowMultiPickupLayout = false;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mLayoutInflater = inflater;
        // The sub-bindings below are looked up from included layouts by id. Each may be null, and
        // the later code checks several of them before use.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_docket_pickup_v2, container, false);
        View view = mBinding.getRoot();
        if (mBinding != null) {

            mDocketPickupTitleLayoutBinding = DataBindingUtil.getBinding(view.findViewById(R.id.docket_pickup_title_layout));
            if (mDocketPickupTitleLayoutBinding != null) {
                // The customer layout sits inside the title layout, so it can only be found after
                // the title binding exists.
                mDocketCustomerLayoutBinding = DataBindingUtil.getBinding(mDocketPickupTitleLayoutBinding.getRoot().findViewById(R.id.docket_customer_Layout));
            }

            mLayoutAddressPickupEditableBinding = DataBindingUtil.getBinding(view.findViewById(R.id.layout_address_pickup_editable));

            mLayoutBaseNoteBinding = DataBindingUtil.getBinding(view.findViewById(R.id.noteLayout));

            mDocketInstructionLayoutBinding = DataBindingUtil.getBinding(view.findViewById(R.id.instructionLayout));

            mDocketSignatureLayout = view.findViewById(R.id.docket_signature_layout);
            mSignaturePad = view.findViewById(R.id.signature_pad);
            if (mSignaturePad != null) {
                // The flag is set on the first stroke and cleared when the pad is cleared or another
                // docket is loaded. Validation also checks that the bitmap is not empty.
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
                        isSignatureChanged = false;
                    }
                });
            }
            mSignatureClearButton = view.findViewById(R.id.clearButton);


            mConsigneeEditText = view.findViewById(R.id.consigneeEditText);
            mDocketItemLayout = view.findViewById(R.id.docket_items_layout);
            mDocketChargeLayout = view.findViewById(R.id.docket_charge_layout);

            mDocketPickupFooterLayoutBinding = DataBindingUtil.getBinding(view.findViewById(R.id.docket_pickup_footer_layout_signature));

            // A placeholder docket is used when neither a docket nor a group was loaded: a new
            // docket of this user, on the run and vehicle chosen at login, as version 1 creates
            // them. Its guid is formatted from the current date, and updateContent decides from
            // the guid's length whether to reload it.
            if (mDocket == null && mDocketGroup == null) {
                mDocket = new RMDocket();
                mDocket.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
                mDocket.realmSet$status("Pending");
                mDocket.realmSet$accountGuid(userAuth.getAccountGuid());
                mDocket.realmSet$userGuid(userAuth.getGuid());
                mDocket.realmSet$runGuid(PreferencesManager.RunGuid());
                mDocket.realmSet$deviceGuid(PreferencesManager.VehicleGuid());
                mDocket.realmSet$docketItemList(new RealmList<>());
                mDocket.realmSet$docketChargeList(new RealmList<>());
                mDocket.realmSet$docketPhotoList(new RealmList<>());
            }

            // Runs only after every binding and view above is assigned, because initContent and
            // updateContent write to all of them.
            initContent();
        }
        return view;
    }

    /**
     * The prev/next listeners are attached once here. updateContent then only changes visibility
     * and the "n of m" text on each docket change.
     */
    private void initContent() {
        if (!mIsShowMultiPickupLayout) {
            mBinding.multiDocketPickupToolbar.setVisibility(View.GONE);
        } else {
            mBinding.multiDocketPickupToolbar.setVisibility(View.VISIBLE);
            mBinding.preButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPreviousDocket();
                }
            });
            mBinding.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectNextDocket();
                }
            });
        }

        updateContent();
    }

    /**
     * Called on first show, on prev/next, after a group save and on DocketEvent. It refreshes
     * every section from mDocket, so any field shown on screen must be refreshed here.
     */
    private void updateContent() {
        if (mIsShowMultiPickupLayout) {
            if (mDocketGroup != null) {
                final int totalItemSize = mDocketGroup.realmGet$dockets().size();
                mBinding.numberOfDocketTextView.setText(getTitle(mMultiPickupSelectedDocketIndex, totalItemSize));
                if (totalItemSize > 1) {
                    mBinding.preButton.setVisibility(View.VISIBLE);
                    mBinding.nextButton.setVisibility(View.VISIBLE);
                    // With 3 dockets, index 0 hides prev, index 2 hides next, and index 1 shows
                    // both. With a single docket the whole toolbar is hidden.
                    if (mMultiPickupSelectedDocketIndex == 0) {
                        mBinding.preButton.setVisibility(View.GONE);
                    } else if (mMultiPickupSelectedDocketIndex == totalItemSize - 1) {
                        mBinding.nextButton.setVisibility(View.GONE);
                    }
                } else {
                    mBinding.multiDocketPickupToolbar.setVisibility(View.GONE);
                }
            }
        }

        // A guid of exactly 14 characters keeps the in-memory docket. Any other length reloads it
        // by mDocketGuid, which a null result turns into leaving the screen below.
        if (mDocket.realmGet$guid().length() != 14) {
            // Reload the docket from the database; leave the screen if it no longer exists
            mDocket = GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(mDocketGuid);
        }
        if (mDocket != null) {
            // The snapshot is taken before the sections are filled, so edits made afterwards show
            // up as a difference in onPause.
            mDocketJsonString = DateTimeUtility.getGsonServerTimeToObject().toJson(mDocket);
            // Update header
            updateHeader();
            // Update pick up place
            updatePickupPlace();
            //Update signature
            updateSignaturePad();
            // Update Temperature
            updateTemperature();
            // Update Items & Changes
            updateItemsAndChanges();

            updateFooter();
        } else {
            mFragmentActivity.onBackPressed();
        }
    }

    /**
     * The int addition runs before the string concatenation, so index 0 of 3 gives "1 of 3".
     */
    private String getTitle(int docketIndex, int totalItemSize) {
        return docketIndex + 1 + " of " + totalItemSize;
    }

    /**
     * The bounds check stops at the last docket. Only mDocketGuid and the index change here;
     * updateContent does the reload and the redraw.
     */
    private void selectNextDocket() {
        if (mDocketGroup != null && mDocketGroup.realmGet$dockets().size() > 0 && mMultiPickupSelectedDocketIndex < mDocketGroup.realmGet$dockets().size() - 1) {
            mMultiPickupSelectedDocketIndex++;
            mDocketGuid = mDocketGroup.realmGet$dockets().get(mMultiPickupSelectedDocketIndex).realmGet$guid();
            updateContent();
        }
    }

    /**
     * Mirror of selectNextDocket, which stops at index 0.
     */
    private void selectPreviousDocket() {
        if (mDocketGroup != null && mDocketGroup.realmGet$dockets().size() > 0 && mMultiPickupSelectedDocketIndex > 0) {
            mMultiPickupSelectedDocketIndex--;
            mDocketGuid = mDocketGroup.realmGet$dockets().get(mMultiPickupSelectedDocketIndex).realmGet$guid();
            updateContent();
        }
    }

    private void updateHeader() {
        if (mDocketPickupTitleLayoutBinding != null) {
            if (!TextUtils.isEmpty(mDocket.realmGet$number())) {
                mDocketPickupTitleLayoutBinding.numberTextView.setText(mDocket.realmGet$number());
            }
            if (!TextUtils.isEmpty(mDocket.realmGet$reference())) {
                mDocketPickupTitleLayoutBinding.referenceEditText.setText(mDocket.realmGet$reference());
            }
            // The vehicle spinner is filled only when the docket already has a device guid.
            // Otherwise it keeps whatever adapter it had before, or none at all.
            if (!TextUtils.isEmpty(mDocket.realmGet$deviceGuid())) {
                List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();
                Device noneDevice = new Device();
                noneDevice.setName("None");
                noneDevice.setGuid("");
                // The "None" entry at position 0 has an empty guid. Choosing it makes
                // validateAndUpdateDocket store an empty deviceGuid.
                deviceList.add(0, noneDevice);
                ArrayAdapter<Device> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item,
                        deviceList);
                mDocketPickupTitleLayoutBinding.vehicleSpinner.setAdapter(spinnerArrayAdapter);

                // Selects the entry whose guid equals the docket's device. When nothing matches,
                // the spinner stays on its default position 0, which is "None".
                if (mDocket.realmGet$deviceGuid() != null) {
                    for (int i = 0; i < deviceList.size(); i++) {
                        if (deviceList.get(i).getGuid().equals(mDocket.realmGet$deviceGuid())) {
                            mDocketPickupTitleLayoutBinding.vehicleSpinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    if (PreferencesManager.isValidVehicleGuid()) {
                        String vehicleGuid = PreferencesManager.VehicleGuid();
                        for (int i = 0; i < deviceList.size(); i++) {
                            if (deviceList.get(i).getGuid().equals(vehicleGuid)) {
                                mDocketPickupTitleLayoutBinding.vehicleSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Null fields leave the views untouched, so text from a previously shown docket in the
        // group can remain on screen.
        if (mDocket.realmGet$customerName() != null) {
            if (mDocketCustomerLayoutBinding != null) {
                mDocketCustomerLayoutBinding.customerContentTextView.setText(mDocket.realmGet$customerName());
            }
        }
        if (mDocket.realmGet$notes() != null) {
            if (mLayoutBaseNoteBinding != null) {
                mLayoutBaseNoteBinding.noteEditText.setText(mDocket.realmGet$notes());
            }
        }

        if (mDocket.realmGet$instruction() != null) {
            if (mDocketInstructionLayoutBinding != null) {
                mDocketInstructionLayoutBinding.instructionTextView.setText(mDocket.realmGet$instruction());
            }
        }
    }

    /**
     * Called on every updateContent, so the listeners are replaced each time and always act on the
     * current mDocket.
     */
    private void updateFooter() {
        mDocketPickupFooterLayoutBinding.failButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View dialogView = mLayoutInflater.inflate(R.layout.layout_input_options_view, null);
                // The positive button is looked up in onShow because AlertDialog creates its
                // buttons only when shown. Setting its listener there keeps the dialog open on
                // invalid input.
                final AlertDialog dialog = (AlertDialog) DialogUtility.createInputDialog
                        (mContext, "Why did the Delivery fail ?", dialogView);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {

                        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.suggestionsSprinner);
                        // The spinner lists the "Delivery Failure" reasons wrapped by a
                        // placeholder at position 0 and "Other" at the end. Position 0 counts as
                        // no reason chosen.
                        List<String> suggestionsStrings = new ArrayList<>(GeneralService.getInstance().getDocketsClient().getReasonsByType("Delivery Failure"));
                        suggestionsStrings.add(0, "Please Select a Reason");
                        suggestionsStrings.add("Other");
                        spinner.setAdapter(new ArrayAdapter(mContext, R.layout.spinner_item, suggestionsStrings));

                        Button SubmitButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

                        SubmitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EditText reasonEditText = (EditText) dialogView.findViewById(R.id.inputText);
                                // Input is rejected only when both are missing. Text "x" with the
                                // placeholder selected is refused, but "x" with any real reason
                                // selected is accepted.
                                if (reasonEditText.getText().toString().trim().length() < 2 && spinner.getSelectedItemPosition() < 1) {
                                    reasonEditText.setError(getString(R.string.valid_reason));
                                } else {
                                    // Sets the reason, then marks the docket Failed and saves it
                                    // with signatureNotRequired true, so a missing signature does
                                    // not block a failed pickup.
                                    updateReason(reasonEditText, spinner, mDocket);
                                    mDocket.realmSet$status("Failed");
                                    saveDocket(true, true);
                                    dialog.dismiss();
                                }

                            }
                        });
                    }
                });
                // A failure to show the dialog is reported through ErrorCatchUtility instead of
                // crashing the click.
                try {
                    dialog.show();
                } catch (Exception exception) {
                    ErrorCatchUtility.sendErrorEventMessage(exception, "mFailButtonSetOnClickListener");
                    exception.printStackTrace();
                }
            }
        });
        mDocketPickupFooterLayoutBinding.pickedUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressPickedUp(false);
            }
        });

        mDocketPickupFooterLayoutBinding.signatureNotRequiredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressPickedUp(true);
            }
        });

        // The cast requires the host activity to be DocketActivityV2.
        mDocketPickupFooterLayoutBinding.photosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DocketActivityV2) mContext).goToViewDocketPhoto(mDocket);
            }
        });

    }

    /**
     * Status, position and actual pickup time are written before validation, and saveDocket stores
     * the docket even when validation fails. Only leaving the screen depends on validity.
     */
    void progressPickedUp(boolean notNeedSign) {
        mDocket.realmSet$status("EnRoute");
        // Altitude is rounded to 1 decimal place and latitude and longitude to 6, from the values
        // held by ApplicationController.
        mDocket.realmSet$pickupAltitude(Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1));
        mDocket.realmSet$pickupLatitude(Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6));
        mDocket.realmSet$pickupLongitude(Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6));
        mDocket.realmSet$actualPickupDateTime(new Date());
        saveDocket(true, notNeedSign);

    }

    /**
     * Repeats the dialog's validity check. A valid call sets reasonGuid only for a real list
     * entry, meaning neither the placeholder nor "Other", and only when the name resolves to a
     * guid.
     */
    void updateReason(EditText reasonEditText, Spinner spinner, RMDocket docket) {
        if (reasonEditText.getText().toString().trim().length() < 2 && spinner.getSelectedItemPosition() < 1) {
            reasonEditText.setError(getString(R.string.valid_reason));
        } else {
            String reasonText = reasonEditText.getText().toString();
            if (spinner.getSelectedItemPosition() != 0 && !spinner.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                String splitValue = spinner.getSelectedItem().toString();

                final String reasonId = GeneralService.getInstance().getDocketsClient().getReasonGuidByName(splitValue);
                if (reasonId != null) {
                    docket.realmSet$reasonGuid(reasonId);
                }
            }
            // The typed text is stored untrimmed with a "Failed: " prefix, whether or not a listed
            // reason was also chosen.
            if (!TextUtils.isEmpty(reasonText)) {
                docket.realmSet$reasonOther("Failed: " + reasonText);
            }
        }

    }

    /**
     * Rebuilds the date field, both autocomplete adapters, and the map and info buttons, then
     * fills the name and address fields from the docket's stored pickup place.
     */
    private void updatePickupPlace() {
        if (mDocket == null) {
            return;
        }
        // A docket without a pickup time shows the current time. That value is saved back as
        // pickupDateTime by validateAndUpdateDocket.
        if (mDocket.realmGet$pickupDateTime() != null) {
            mLayoutAddressPickupEditableBinding.pickupDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(mDocket.realmGet$pickupDateTime()));
        } else {
            mLayoutAddressPickupEditableBinding.pickupDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(new Date()));
        }

        mLayoutAddressPickupEditableBinding.pickupDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mLayoutAddressPickupEditableBinding.pickupDateEditText, mContext));
        mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView.setAdapter(new DocketAddressAutoCompleteAdapter(getActivity(), R.layout.list_item, mOBPlaceList, false));
        mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, getActivity()));
        mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        //Set the item selection for the pickup Place Address AutoCompleteTextViews
        mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView
                .setOnItemClickListener(addressRMContentEditTextOnItemClickListener(mDocket, mLayoutAddressPickupEditableBinding.pickupNameAutoCompleteTextView, mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_PICKUP));

        mLayoutAddressPickupEditableBinding.pickupNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(getActivity(), R.layout.list_item, mOBPlaceList));
        mLayoutAddressPickupEditableBinding.pickupNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));

        //Set the item selection for the pickup Place Name AutoCompleteTextViews
        mLayoutAddressPickupEditableBinding.pickupNameAutoCompleteTextView
                .setOnItemClickListener(addressRMNameEditTextOnItemClickListener(mDocket,
                        mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView,
                        PLACE_PICKER_REQUEST_DOCKET_PICKUP));

        // Setup the button to view the pickup location on a map

        // mSelectedPickupPlace is read when the button is tapped, so the lookup below is used.
        mLayoutAddressPickupEditableBinding.pickupMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapImageButtonOnClickListener(mSelectedPickupPlace, PLACE_PICKER_REQUEST_DOCKET_PICKUP).onClick(v);
            }
        });


        mLayoutAddressPickupEditableBinding.addressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TIAddressUtility.showDialogWithContactDetails(mDocket.realmGet$pickupPlaceGuid(), null, getContext(), getActivity());
            }
        });
        // The customer name is only a fallback. A place with a non-empty name overwrites it below.
        if (mDocket.realmGet$customerName() != null) {
            mLayoutAddressPickupEditableBinding.pickupNameAutoCompleteTextView.setText(mDocket.realmGet$customerName());
        }
        // Reassigned on every call, so a place picked through onEvent without a guid is replaced
        // by the stored place on the next updateContent.
        mSelectedPickupPlace = PlaceClient.getPlaceByGuid(mDocket.realmGet$pickupPlaceGuid());
        if (mSelectedPickupPlace != null) {
            if (!TextUtils.isEmpty(mSelectedPickupPlace.getName())) {
                mLayoutAddressPickupEditableBinding.pickupNameAutoCompleteTextView.setText(mSelectedPickupPlace.getName());

            }
            // The address field ends up showing the place's address when it is non-empty, and
            // otherwise its name.
            mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView.setText(mSelectedPickupPlace.getName());
            mLayoutAddressPickupEditableBinding.addressInfoButton.setVisibility(View.VISIBLE);


            if (!TextUtils.isEmpty(mSelectedPickupPlace.getName())) {
                mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView.setText(
                        mSelectedPickupPlace.getName());
            }
            if (!TextUtils.isEmpty(mSelectedPickupPlace.getAddressOnly())) {
                mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView.setText(
                        mSelectedPickupPlace.getAddressOnly());
            }

        }

    }

    private void updateSignaturePad() {
        if (mDocket != null) {
            // The pad and the "signature not required" button are shown when a pickup signature is
            // required.
            if (mDocket.realmGet$pickupSignatureRequired()) {
                mDocketSignatureLayout.setVisibility(View.VISIBLE);
                mDocketPickupFooterLayoutBinding.signatureNotRequiredButton.setVisibility(View.VISIBLE);
            } else {
                mDocketSignatureLayout.setVisibility(View.GONE);
                mDocketPickupFooterLayoutBinding.signatureNotRequiredButton.setVisibility(View.GONE);
            }

            /*
            1. Load default ConsigneeEditText
            2. Load default Signature

             */

            DocketHelper.loadSignaturePad(mSignaturePad, mDocket, mConsigneeEditText);
            // A stroke counts only for the docket it was drawn on; a reload of the same docket
            // keeps it.
            if (!TextUtils.equals(mSignatureDocketGuid, mDocket.realmGet$guid())) {
                isSignatureChanged = false;
                mSignatureDocketGuid = mDocket.realmGet$guid();
            }

            // The listener is reattached on each docket change, but it always clears the same pad.
            mSignatureClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSignaturePad.clear();
                }
            });
        }
    }

    private void updateTemperature() {
        mDocket.realmGet$isTemperatureRequired();
    }

    /**
     * Rows are built only when the user's settings allow them. saveDocket checks the same flags
     * before reading the rows back.
     */
    private void updateItemsAndChanges() {
        if (mDocketItemLayout != null) {

            if (userAuth.getDocketShowItems()) {
                mDocketItemLayout.setVisibility(View.VISIBLE);
                initProductView(mDocketItemLayout, mProductListViewData, mDocket);
            } else {
                mDocketItemLayout.setVisibility(View.GONE);
            }
        }

        if (mDocketChargeLayout != null) {
            if (userAuth.getDocketShowCharges()) {
                mDocketChargeLayout.setVisibility(View.VISIBLE);
                initChargeView(mDocketChargeLayout, mChargeListViewData, mDocket);
            } else {
                mDocketChargeLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * leaveScreen false is used by onPause. true moves on after a valid save, either to the next
     * docket of the group or off the screen.
     */
    private void saveDocket(Boolean leaveScreen, boolean signatureNotRequired) {
        if (userAuth.getDocketShowItems()) {
            validateAndUpdateDocketItems(mDocket, mProductListViewData);
        }
        if (userAuth.getDocketShowCharges()) {
            validateAndUpdateDocketCharges(mDocket, mChargeListViewData);
        }
        // The docket is stored even when validation fails. isValidDocket only decides whether to
        // navigate away.
        boolean isValidDocket = validateAndUpdateDocket(signatureNotRequired);
        GeneralService.getInstance().getRMDocketClient().saveDocket(mDocket, true, null);
        if (leaveScreen && isValidDocket) {
            if (mIsShowMultiPickupLayout) {
                if (mDocketGroup != null) {
                    // Group handling needs at least 2 dockets. With one left, the code falls
                    // through to onBackPressed.
                    if (mDocketGroup.realmGet$dockets().size() - 1 > 0) {
                        mDocketGroup.realmGet$dockets().remove(mMultiPickupSelectedDocketIndex);
                        int docketSize = mDocketGroup.realmGet$dockets().size();
                        // Removing the docket shifts the next one into the same index. With 3
                        // dockets and index 2 saved, 2 remain, index 2 is out of range, and the
                        // view wraps to index 0.
                        if (mMultiPickupSelectedDocketIndex < docketSize) {
                            mDocketGuid = mDocketGroup.realmGet$dockets().get(mMultiPickupSelectedDocketIndex).realmGet$guid();
                            updateContent();
                        } else if (docketSize > 0) {
                            mMultiPickupSelectedDocketIndex = 0;
                            mDocketGuid = mDocketGroup.realmGet$dockets().get(mMultiPickupSelectedDocketIndex).realmGet$guid();
                            updateContent();
                        }
                        return;
                    }
                }
            }
            // Reached for a single docket or the last docket of a group.
            mFragmentActivity.onBackPressed();
        }
    }

    /**
     * Copies the form into mDocket as it validates, so some fields are written even when it
     * returns false. Each failure shows its own toast and the checks keep running.
     */
    public boolean validateAndUpdateDocket(boolean signatureNotRequired) {
        if (mDocket == null) {
            return false;
        }
        boolean isValid = true;
        /**
         * Please make sure only set string value for edittext after validation fields
         */
        if (TextUtils.isEmpty(mDocket.realmGet$pickupPlaceGuid())) {
            // A missing pickupPlaceGuid marks the name field, not the address field.
            Toast.makeText(mFragmentActivity, "Address is not valid", Toast.LENGTH_SHORT).show();
            mLayoutAddressPickupEditableBinding.pickupNameAutoCompleteTextView.setError("Please Enter Valid Address");
            isValid = false;
        }
        if (!Utils.validateEditText(mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView)) {
            Toast.makeText(mFragmentActivity, "Please enter a Address", Toast.LENGTH_SHORT).show();
            isValid = false;
        }

        // An empty date field fails here, yet the parsed value is still stored further down.
        if (!Utils.validateEditText(mLayoutAddressPickupEditableBinding.pickupDateEditText)) {
            Toast.makeText(mFragmentActivity, "Please enter a Date", Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        // The selected device's guid overwrites the docket's. A null selection, as with an
        // unfilled spinner, leaves the stored guid as it is.
        if (mDocketPickupTitleLayoutBinding.vehicleSpinner.getSelectedItem() != null) {
            mDocket.realmSet$deviceGuid(((Device) mDocketPickupTitleLayoutBinding.vehicleSpinner.getSelectedItem()).getGuid());
        }

        /*
         * Handle UI Data
         */

        if (!Utils.validateEditText(mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView)) {
            // The autocomplete text is checked again, and only non-empty text goes on to
            // DocketHelper's check of the place against the typed name and address.
            Toast.makeText(mFragmentActivity, "Please enter a Address", Toast.LENGTH_SHORT).show();
            isValid = false;
        } else if (!DocketHelper.validatePickupDocketAddress(mDocket, mSelectedPickupPlace,
                mLayoutAddressPickupEditableBinding.pickupNameAutoCompleteTextView.getText().toString(),
                mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView.getText().toString(), false)) {

            mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView.setError("Please Enter Valid Address");
            Toast.makeText(mFragmentActivity, "Address is not valid", Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        // The date is parsed from the display text and stored on every call, valid or not.
        mDocket.realmSet$pickupDateTime(DocketHelper.getDateDocketServerDate(mLayoutAddressPickupEditableBinding.pickupDateEditText.getText().toString()));
        /*
         *   Get reference
         */


        if (mDocketPickupTitleLayoutBinding.referenceEditText.getText() != null) {
            String reference = mDocketPickupTitleLayoutBinding.referenceEditText.getText().toString();
            // 20 characters pass and 21 fail, but the long reference is still stored on the
            // docket.
            if (reference.length() > 20) {
                mDocketPickupTitleLayoutBinding.referenceEditText.setError("Please enter less than 20 characters");
                Toast.makeText(mFragmentActivity, "Reference should less than 20 characters", Toast.LENGTH_SHORT).show();
                isValid = false;
            }
            mDocket.realmSet$reference(reference);
        }


        /*
         *   Get Signature
         */

        if (mDocket.realmGet$pickupSignatureRequired() && mSignaturePad != null && mConsigneeEditText != null) {
            // Runs only when the docket requires a pickup signature. An empty consignee field
            // makes a drawn signature count as missing.
            String consigneeName = "";
            if (mConsigneeEditText.getText() != null) {
                consigneeName = mConsigneeEditText.getText().toString();
            }
            Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();

            // A signature counts only if the pad was touched since the docket was loaded or the
            // pad cleared, the bitmap
            // has non-zero size and a consignee name is present. A drawn signature with no name is
            // treated as missing.
            if (isSignatureChanged && signatureBitmap != null && signatureBitmap.getWidth() > 0 && signatureBitmap.getHeight() > 0 && consigneeName.length() > 0) {
                DocketHelper.updateDocketSignaturePhoto(isSignatureChanged, mSignaturePad, mDocket, consigneeName, mFragmentActivity);
            } else if (!signatureNotRequired) {
                Toast.makeText(mFragmentActivity, "Signature is Required", Toast.LENGTH_SHORT).show();
                isValid = false;
            }
        }


        /*
         *  Get note
         */

        if (mLayoutBaseNoteBinding.noteEditText.getText() != null) {
            // The note passes through DocketHelper.getBadLocationNote before it is stored.
            mDocket.realmSet$notes(DocketHelper.getBadLocationNote(mLayoutBaseNoteBinding.noteEditText.getText().toString()));
        }

        return isValid;
    }


    /**
     * The title is plural whenever a group was loaded, even one that holds a single docket.
     */
    @Override
    public void onResume() {
        super.onResume();
        String title = "DOCKET PICKUP";
        if (mDocketGroup != null) {
            title = "DOCKETS PICKUP";
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This autosave runs only for a docket that is not dirty, while the parent's back stack is
        // empty, and only when its JSON differs from the snapshot taken at load or the typed
        // reference or note differs from the docket's (they reach the docket only in saveDocket).
        // A missing snapshot always saves. It never leaves the screen, but it can still show
        // validation toasts.
        if (mDocket != null && !mDocket.realmGet$dirty() && mFragmentManager.getBackStackEntryCount() == 0) {
            String docketAfterUpdatingJson = DateTimeUtility.getGsonServerTimeToObject().toJson(mDocket);
            boolean isReferenceOrNoteEdited = !mDocketPickupTitleLayoutBinding.referenceEditText.getText().toString().equals(TextUtils.isEmpty(mDocket.realmGet$reference()) ? "" : mDocket.realmGet$reference())
                    || !mLayoutBaseNoteBinding.noteEditText.getText().toString().equals(TextUtils.isEmpty(mDocket.realmGet$notes()) ? "" : mDocket.realmGet$notes());
            if (isReferenceOrNoteEdited || mDocketJsonString == null || !mDocketJsonString.equals(docketAfterUpdatingJson)) {
                saveDocket(false, false);
            }
        }
    }

    /**
     * Registration is tied to onStart and onStop, so onEvent runs only while the fragment is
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
     * Runs on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof DocketEvent) {
                // A DocketEvent redraws the current docket, which reloads it first when its guid
                // is not 14 characters long.
                if (!TextUtils.isEmpty(mDocketGuid)) {
                    updateContent();
                }
            } else if (event instanceof SelectedLocationEvent) {
                SelectedLocationEvent eventData = (SelectedLocationEvent) event;
                Log.d(TAG, "selectLocationButtonOnClick" + eventData.getAddressName() + eventData.getLatLng() + ", "
                        + eventData.getPickerRequest());

                // The picked location has no altitude, so 0.0 is passed. The returned place also
                // fills the address field.
                PelnerelLocation pelnerelLocation = new PelnerelLocation(eventData.getLatLng().latitude,
                        eventData.getLatLng().longitude, 0.0, eventData.getAddressName());
                pelnerelLocation.setPlaceGuid(eventData.getPlaceGuid());
                mSelectedPickupPlace = updatePlaceFormSelectLocation(pelnerelLocation, mLayoutAddressPickupEditableBinding.pickupAddressAutoCompleteTextView);
                // The guid is stored only when non-empty, so a location without a guid leaves the
                // previous pickupPlaceGuid on the docket.
                if (!TextUtils.isEmpty(mSelectedPickupPlace.getGuid()) && mDocket != null) {
                    mDocket.realmSet$pickupPlaceGuid(mSelectedPickupPlace.getGuid());
                }
                // The full address is always copied from the picked place, with or without a guid.
                mDocket.realmSet$pickupAddress(mSelectedPickupPlace.getAddressfull());
                // With a guid, updatePickupPlace looks the place up again from pickupPlaceGuid.
                // Without one, the picked place and address are kept.
                if (!TextUtils.isEmpty(mSelectedPickupPlace.getGuid())) {
                    updatePickupPlace();
                }

            }
        }
    }
}
