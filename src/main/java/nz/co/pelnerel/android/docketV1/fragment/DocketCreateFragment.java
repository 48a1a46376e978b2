/*
 * Builds a new docket from a form (reference, customer, carrier, pickup and delivery names,
 * addresses and dates, vehicle and instruction), plus item and charge sections when the user's
 * auth settings allow them. onCreateView creates the Docket and wires autocomplete fields over the
 * shared place list. It also prefills the customer and pickup from a nearby supplier and takes
 * addresses and dates from mDocketGroup when one is set. The Create and Next buttons both call
 * saveDocket, which sets the status, resolves places, runs validateDocket to copy the form onto
 * mDocket, sets the type, and passes the docket to the dockets client before navigating. Places
 * picked on a map arrive through onEvent and set the same selected-place fields that saveDocket
 * later reads.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.DocketWorkFlow;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.docketV1.adapter.DocketAddressAutoCompleteAdapter;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.NameAddressAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.NameAndCodeAddressAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Items and charges come from the base fragment: initProductView and initChargeView build their
 * views here, and validateDocketItems and validateDocketCharges check them during validateDocket.
 */
public class DocketCreateFragment extends DocketBaseItemChargeFragment {
    public static final String TAG = "DocketCreateFragment";

    /**
     * Read once from the application singleton when the fragment is constructed; onCreateView uses
     * it for the next-button label, then reads the auth again into a local for the item and charge
     * settings.
     */
    protected UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

    /**
     * Bundle key under which newInstance stores the serialized RMJob.
     */
    private static final String ARG_JOB_PARAM = "arg_job_param";
    private OBPlace mSelectedCustomer;
    private OBPlace mSelectedCarrier;
    private Spinner mVehicleSpinner;
    private TextView mVehicleTextView;
    private LinearLayout productsView;
    private RMJob mJob;
    /**
     * Set only in onCreate when a job argument exists. It relabels the Create button to Save,
     * makes saveDocket fall back to "Pending" instead of "PickedUp", and triggers the lookup of
     * the docket's group.
     */
    private boolean isFromJobList = false;
    /**
     * Read only by loadLatestCodeForAddress, which does nothing while this list is empty.
     */
    private ArrayList<View> productViewList = new ArrayList<View>();
    /**
     * Docket group that onCreateView uses to prefill addresses and the pickup date. For job
     * dockets, saveDocket replaces it with the group found for the docket, and it is passed on to
     * the next fragment.
     */
    private DocketGroup mDocketGroup;


    private EditText mReferenceEditText;
    private AutoCompleteTextView mCustomerNameAutoCompleteTextView;
    private AutoCompleteTextView mCarrierNameAutoCompleteTextView;
    private AutoCompleteTextView mPickupAddressAutoCompleteTextView;
    private EditText mPickupDateEditText;
    private AutoCompleteTextView mDeliveryAddressAutoCompleteTextView;
    private EditText mDeliveryDateEditText;
    private Button mCreateButton;
    private EditText mInstructionEditText;
    private Button mNextButton;
    private ImageButton mPickupMapImageButton;
    private ImageButton mDeliveryMapImageButton;
    private ProgressBar mProgressBar;
    private AutoCompleteTextView mDeliveryNameAutoCompleteTextView;
    private AutoCompleteTextView mPickupNameAutoCompleteTextView;

    public DocketCreateFragment() {
    }

    /**
     * A null job leaves the fragment without arguments, so onCreate keeps isFromJobList false and
     * the docket is treated as a direct pickup.
     */
    public static DocketCreateFragment newInstance(RMJob param) {
        DocketCreateFragment fragment = new DocketCreateFragment();
        // Replaces the sticky docket of a screen opened before, which would stand in for the new one.
        EventBus.getDefault().postSticky(new DocketEvent());
        if (param != null) {
            Bundle args = new Bundle();
            args.putSerializable(ARG_JOB_PARAM, param);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the bundle and the stored value are checked, so a bundle without the job key does
        // not switch the fragment into job mode.
        if (getArguments() != null && getArguments().getSerializable(ARG_JOB_PARAM) != null) {
            mJob = (RMJob) getArguments().getSerializable(ARG_JOB_PARAM);
            isFromJobList = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_docket_create_first,
                container, false);
        // A fresh Docket is made each time the view is created. Guids set on an earlier docket by
        // map picks or saves are therefore not carried into a recreated view.
        mDocket = new Docket();
        // Stamped with the current run from preferences at once. For job dockets, saveDocket
        // stamps it again just before adding the docket to the group.
        final String runGuid = PreferencesManager.RunGuid();
        mDocket.runGuid = runGuid;

        mReferenceEditText = (EditText) rootView.findViewById(R.id.referenceEditText);

        mCustomerNameAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.customerNameAutoCompleteTextView);
        mCarrierNameAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.carrierNameAutoCompleteTextView);

        mPickupNameAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.pickupNameAutoCompleteTextView);
        mPickupAddressAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.pickupAddressAutoCompleteTextView);
        mPickupDateEditText = (EditText) rootView.findViewById(R.id.pickupDateEditText);
        mDeliveryAddressAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.deliveryAddressAutoCompleteTextView);
        mDeliveryDateEditText = (EditText) rootView.findViewById(R.id.deliveryDateEditText);
        mCreateButton = (Button) rootView.findViewById(R.id.createButton);
        mVehicleSpinner = (Spinner) rootView.findViewById(R.id.vehicleSpinner);
        mVehicleTextView = (TextView) rootView.findViewById(R.id.vehicleTextView);
        productsView = (LinearLayout) rootView.findViewById(R.id.productsLayout);
        mPickupMapImageButton = (ImageButton) rootView.findViewById(R.id.pickupMapButton);
        mDeliveryMapImageButton = (ImageButton) rootView.findViewById(R.id.placeMapButton);
        mInstructionEditText = (EditText) rootView.findViewById(R.id.instructionEditText);
        mNextButton = (Button) rootView.findViewById(R.id.nextButton);

        mInstructionLayout = rootView.findViewById(R.id.instructionLayout);

        mItemsLayout = rootView.findViewById(R.id.docket_items_layout);
        mChargeLayout = rootView.findViewById(R.id.docket_charge_layout);

        // The server-provided label replaces the layout's default only when it is non-empty.
        String nextButtonText = userAuth.getDocketPickupButtonText();
        if (!TextUtils.isEmpty(nextButtonText)) {
            mNextButton.setText(nextButtonText);
        }

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        mDeliveryNameAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.deliveryNameAutoCompleteTextView);

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        // The layout may lack the items or charges section, hence the null checks. When items are
        // shown, a single-product setting hides the add-product button so only one row can exist.
        if (mItemsLayout != null) {
            if (userAuth.getDocketShowItems() == true) {
                initProductView(rootView, userAuth.getDocketAllowItemEdit());

                if (userAuth.getSingleDocketProduct() == true) {
                    mAddProductButton.setVisibility(View.GONE);
                } else {
                    mAddProductButton.setVisibility(View.VISIBLE);
                }
            } else {
                mItemsLayout.setVisibility(View.GONE);
            }
        }


        if (mChargeLayout != null) {
            if (userAuth.getDocketShowCharges() == true) {
                initChargeView(rootView, true);

            } else {
                mChargeLayout.setVisibility(View.GONE);
            }
        }

        if (isFromJobList == true) {
            mCreateButton.setText("Save");
        }

        mReferenceEditText.setError("");

        // When the place list is empty, the delivery field falls back to the first group docket's
        // delivery address. Otherwise a placeholder place named with select_delivery_address is
        // inserted at index 0 before the adapters below are built on this list.
        if (mOBPlaceList != null) {
            if (mOBPlaceList.size() == 0) {
                if (mDocketGroup != null && mDocketGroup.docketList.size() > 0 && mDocketGroup.docketList.get(0).deliveryAddress != null) {
                    mDeliveryAddressAutoCompleteTextView.setText(mDocketGroup.docketList.get(0).deliveryAddress);
                }
            } else {
                OBPlace place = new OBPlace();
                place.setName(getString(R.string.select_delivery_address));

                mOBPlaceList.add(0, place);
            }
        }

        // add address and name adapter
        mPickupAddressAutoCompleteTextView.addTextChangedListener(addressContentTextWatcher(mProgressBar));
        // The name watcher is given the matching address field, so pickup name edits work against
        // the pickup address and delivery name edits against the delivery address.
        mPickupNameAutoCompleteTextView.addTextChangedListener(addressNameTextWatcher(mPickupAddressAutoCompleteTextView));

        mDeliveryAddressAutoCompleteTextView.setAdapter(new AddressAutoCompleteAdapter(mActivity, R.layout.list_item,
                mOBPlaceList, false));
        mDeliveryAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));
        mDeliveryAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        // A chosen delivery suggestion is handled by the shared helper with this docket, the
        // delivery name field, the delivery address field and the delivery request code. The
        // request code keeps it apart from the pickup side.
        mDeliveryAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(mDocket, mDeliveryNameAutoCompleteTextView, mDeliveryAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_DELIVERY));
        mDeliveryAddressAutoCompleteTextView.addTextChangedListener(addressContentTextWatcher(mProgressBar));


        mDeliveryNameAutoCompleteTextView.addTextChangedListener(addressNameTextWatcher(mDeliveryAddressAutoCompleteTextView));
        mDeliveryNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(mActivity,
                R.layout.list_item, mOBPlaceList));
        mDeliveryNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mDeliveryNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(mDocket, mDeliveryAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_DELIVERY));


        // Customer suggestions come from the same place list. A pick here only counts in
        // validateDocket if mSelectedCustomer is set and the typed text still matches its name or
        // code.
        mCustomerNameAutoCompleteTextView.setAdapter(new NameAndCodeAddressAutoCompleteAdapter(mActivity,
                R.layout.list_item, mOBPlaceList));
        mCustomerNameAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));
        mCustomerNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mCustomerNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(mDocket, mDeliveryAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_DELIVERY));

        mCarrierNameAutoCompleteTextView.setAdapter(new NameAndCodeAddressAutoCompleteAdapter(mActivity,
                R.layout.list_item, mOBPlaceList));
        mCarrierNameAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));
        mCarrierNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        // Stores the tapped carrier place. Unlike the customer, the carrier is used in
        // validateDocket and saveDocket without checking that the field text still matches it.
        mCarrierNameAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                NameAndCodeAddressAutoCompleteAdapter adapter = (NameAndCodeAddressAutoCompleteAdapter) arg0.getAdapter();
                mSelectedCarrier = adapter.getItem(position);
            }
        });


        // The user's last known position is read once, when the view is built, and is used only
        // for the nearest-supplier distance check below.
        final double latitude = ApplicationController.getInstance().userLatitude;
        final double longitude = ApplicationController.getInstance().userLongitude;


        OBPlace nearestPlace = GeneralService.getInstance().getPlacesClient().getNearestSupplier();
        mPickupAddressAutoCompleteTextView.setAdapter(new DocketAddressAutoCompleteAdapter(mActivity, R.layout.list_item,
                mOBPlaceList, false));
        mPickupAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));
        mPickupAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        // The current value of mSelectedPickupPlace is passed as an argument now, before the
        // nearest-supplier prefill below assigns one.
        mPickupMapImageButton.setOnClickListener(mapImageButtonOnClickListener(mSelectedPickupPlace, PLACE_PICKER_REQUEST_DOCKET_PICKUP));
        mPickupAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(mDocket, mPickupNameAutoCompleteTextView, mPickupAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_PICKUP));

        mPickupNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(mActivity,
                R.layout.list_item, mOBPlaceList));
        mPickupNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(mDocket, mPickupAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_DOCKET_PICKUP));
        mPickupNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));


        // prefill customer and pickup when the user is within 100 m of the nearest supplier
        if ((nearestPlace != null
                && LocationUtility.calcDistance(latitude, longitude, nearestPlace.getLatitude(), nearestPlace.getLongitude()) <= 100.0)) {
            // Example: a supplier 80 m away fills customer, pickup name and pickup address and
            // becomes both mSelectedCustomer and mSelectedPickupPlace. At 150 m these fields stay
            // blank.
            mCustomerNameAutoCompleteTextView.setText(nearestPlace.getPlaceName());
            mSelectedCustomer = nearestPlace;
            mPickupNameAutoCompleteTextView.setText(nearestPlace.getPlaceName());
            mPickupAddressAutoCompleteTextView.setText(nearestPlace.getAddressOnly());
            mSelectedPickupPlace = nearestPlace;


        }

        // Both dates default to now in the display format. saveDocket's validation later converts
        // the displayed text to server format with getDocketServerDate.
        mPickupDateEditText.setText(DocketHelper.getDocketDisplayDateFormat().format(new Date()));
        mPickupDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mPickupDateEditText, mActivity));

        mDeliveryDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mDeliveryDateEditText, mActivity));
        mDeliveryDateEditText.setText(DocketHelper.getDocketDisplayDateFormat().format(new Date()));

        mDeliveryMapImageButton.setOnClickListener(mapImageButtonOnClickListener(mSelectedDeliveryPlace, PLACE_PICKER_REQUEST_DOCKET_DELIVERY));


        // A "None" device is put at index 0, so the spinner always has a no-vehicle choice. When
        // it stays selected, validateDocket copies its blank guid to deviceGuid.
        List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();
        if (deviceList != null) {
            Device device = new Device();
            device.setName("None");
            device.setGuid("");
            deviceList.add(0, device);
            ArrayAdapter<Device> vehicleAdapter = new ArrayAdapter<>(mActivity,
                    R.layout.spinner_item, deviceList);
            mVehicleSpinner.setAdapter(vehicleAdapter);

            // The saved vehicle is preselected by guid, and the first match wins. Without a match
            // the spinner stays on "None" at index 0.
            if (PreferencesManager.isValidVehicleGuid()) {
                String vehicleGuid = PreferencesManager.VehicleGuid();
                for (int i = 0; i < deviceList.size(); i++) {
                    if (deviceList.get(i).getGuid().equals(vehicleGuid)) {
                        mVehicleSpinner.setSelection(i);
                        break;
                    }
                }
            }
            if (deviceList.size() == 0) {
                mVehicleSpinner.setVisibility(View.GONE);
                mVehicleTextView.setVisibility(View.GONE);
            }
        }

        // The docket is saved before the checks below. In the case where no fragment occupies
        // mainFragment and there is no delivery place guid, the toast only keeps the user on this
        // screen; the save has already happened. Otherwise the user goes back to the root, or,
        // with a main fragment present, moves on to the weight step with the same docket and
        // group.
        mCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveDocket()) {
                    if (getParentFragmentManager().findFragmentById(R.id.mainFragment) == null) {
                        if (mDocket.deliveryPlaceGuid == null) {
                            Toast.makeText(getContext(), R.string.enter_delivery_address, Toast.LENGTH_LONG).show();
                        } else {
                            popBackToRoot();
                        }
                    } else {
                        FragmentManager fragmentManager = getParentFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        Fragment fragment = DocketWeightFragment.newInstance(mDocket, mDocketGroup);
                        fragmentTransaction.replace(R.id.fragmentContainer, fragment, null);
                        fragmentTransaction.commit();
                    }
                }

            }
        });

        // Saves the same way as Create, then always replaces the container with the pickup step
        // for this docket and group.
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveDocket()) {
                    FragmentManager fragmentManager = getParentFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = DocketPickupNormalFragment.newInstance(mDocket, mDocketGroup);
                    fragmentTransaction.replace(R.id.fragmentContainer, fragment, null);
                    fragmentTransaction.commit();
                }

            }
        });

        mReferenceEditText.requestFocus();

        // This runs after the nearest-supplier prefill, so group values overwrite it. An address
        // on the group itself wins over the first docket's address. Example: a group with no
        // pickup address but a first docket at a given pickup address fills the pickup field from
        // that docket.
        if (mDocketGroup != null) {
            if (mDocketGroup.pickupAddress != null) {
                mPickupAddressAutoCompleteTextView.setText(mDocketGroup.pickupAddress);
            } else {
                if (mDocketGroup.docketList != null && mDocketGroup.docketList.size() > 0 && mDocketGroup.docketList.get(0).pickupAddress != null) {
                    mPickupAddressAutoCompleteTextView.setText(mDocketGroup.docketList.get(0).pickupAddress);
                }
            }
            if (mDocketGroup.pickupDateTime != null) {
                mPickupDateEditText.setText(DocketHelper.getDocketDisplayDateFormat().format(mDocketGroup.pickupDateTime));
            }

            if (mDocketGroup.deliveryAddress != null) {
                mDeliveryAddressAutoCompleteTextView.setText(mDocketGroup.deliveryAddress);
            } else {
                if (mDocketGroup.docketList != null && mDocketGroup.docketList.size() > 0 && mDocketGroup.docketList.get(0).deliveryAddress != null) {
                    mDeliveryAddressAutoCompleteTextView.setText(mDocketGroup.docketList.get(0).deliveryAddress);
                }
            }

            if (mDocketGroup.pickupDateTime != null) {
                mPickupDateEditText.setText(DocketHelper.getDocketDisplayDateFormat().format(mDocketGroup.pickupDateTime));
            }

            if (mDocketGroup.pickupAddress != null) {
                // Runs only when the group carries its own pickup address, not when the address
                // came from the first docket.
                loadLatestCodeForAddress(mDocketGroup.pickupAddress);
            }

        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        (((AppCompatActivity) mActivity).getSupportActionBar()).setTitle(R.string.title_create_docket);

        final Fragment mainFragment = getParentFragmentManager().findFragmentById(R.id.mainFragment);
        if (mainFragment == null) {
            View dockerDetailsContainer = mActivity.findViewById(R.id.mainFragment);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns false as soon as items or charges fail, before any form value is copied. Otherwise
     * it copies the customer, carrier and both addresses, and returns false if the reference or
     * either address failed. Only a fully valid form gets the vehicle, dates, instruction,
     * position, signature flag and job guid.
     */
    public boolean validateDocket(Docket docket) {
        // The reference, item and charge checks all run before the first return, so a failed
        // reference does not skip the item and charge checks.
        boolean valid = Utils.validateEditText(mReferenceEditText);
        boolean validItems = validateDocketItems(docket);
        boolean validCharges = validateDocketCharges(docket, docket.status);

        if (!(validItems && validCharges)) {
            return false;
        }

        docket.customerName = mCustomerNameAutoCompleteTextView.getText().toString();
        // The selected customer's guid is used only while the typed text still equals its name or
        // code, ignoring case. Otherwise the free text stays as the customer name, with no guid.
        if (mSelectedCustomer != null && (mCustomerNameAutoCompleteTextView.getText().toString().equalsIgnoreCase(mSelectedCustomer.getName()) || mCustomerNameAutoCompleteTextView.getText().toString().equalsIgnoreCase(mSelectedCustomer.getCode()))) {
            docket.customerPlaceGuid = mSelectedCustomer.getGuid();
            docket.customerName = mSelectedCustomer.getName();
        } else {
            docket.customerPlaceGuid = null;
        }
        // The carrier guid and address are copied whenever a carrier is selected; no selection
        // leaves whatever the docket already holds.
        if (mSelectedCarrier != null) {
            docket.carrierPlaceGuid = mSelectedCarrier.getGuid();
            docket.carrierAddress = mSelectedCarrier.getAddressOnly();
        }

        // An empty pickup field fails without calling DocketClient. A filled field is checked
        // against the selected pickup place and the typed name and address; on failure the field
        // shows the error.
        if (Utils.validateEditText(mPickupAddressAutoCompleteTextView)) {
            if (DocketClient.ValidatePickupDocketAddress(docket, mSelectedPickupPlace, mPickupNameAutoCompleteTextView.getText().toString(), mPickupAddressAutoCompleteTextView.getText().toString(), true) == false) {
                valid = false;
                mPickupAddressAutoCompleteTextView.setError("Please Enter Valid Address");
            }
        } else {
            valid = false;
        }

        if (Utils.validateEditText(mDeliveryAddressAutoCompleteTextView)) {
            if (DocketClient.ValidateDeliveryDocketAddress(docket, mSelectedDeliveryPlace, mDeliveryNameAutoCompleteTextView.getText().toString(), mDeliveryAddressAutoCompleteTextView.getText().toString(), true) == false) {
                valid = false;
                mDeliveryAddressAutoCompleteTextView.setError("Please Enter Valid Address");
            }
        } else {
            valid = false;
        }


        // The reference is copied before the validity check, so a failed attempt still leaves it
        // on the docket.
        docket.reference = mReferenceEditText.getText().toString();

        if (valid == false) {
            return false;
        }

        if (mVehicleSpinner.getSelectedItem() != null) {
            docket.deviceGuid = ((Device) mVehicleSpinner.getSelectedItem()).getGuid();
        }

        // Both dates are parsed from the text shown in the fields, whether it came from the
        // default, the group prefill or the picker.
        String pickupDate = mPickupDateEditText.getText().toString();
        docket.pickupDateTime = DocketHelper.getDocketServerDate(pickupDate);
        docket.deliveryDateTime = DocketHelper.getDocketServerDate(mDeliveryDateEditText.getText().toString());

        docket.instruction = mInstructionEditText.getText().toString();


        docket.pickupAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
        // The coordinates are written on mDocket rather than the parameter. These are the same
        // object when called from saveDocket, which passes mDocket.
        mDocket.pickupLatitude = Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6);
        mDocket.pickupLongitude = Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6);
        // The actual pickup time is set again to now, overwriting the time saveDocket stamped on
        // the PickedUp path.
        mDocket.actualPickupDateTime = DateTimeUtility.getServerDataFormat().format(new Date());

        docket.deliverySignatureRequired = true;


        // Links the docket to the job that opened this screen, if any. saveDocket sets the same
        // guid again for job dockets that have a group.
        if (mJob != null) {
            docket.jobGuid = mJob.realmGet$guid();
        }

        return true;
    }


    /**
     * Opens the "dockets" preferences. When a product row view is listed, it finds the first row's
     * code and name views; it changes no field.
     */
    private void loadLatestCodeForAddress(String pickupAddress) {
        final SharedPreferences docketPrefs = mActivity.getSharedPreferences("dockets", Context.MODE_PRIVATE);
        if (productViewList.size() > 0) {
            View view = productViewList.get(0);
            AutoCompleteTextView codeAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.codeTextView);
            TextView nameTextView = (TextView) view.findViewById(R.id.docket_item_name_textView);
            codeAutoCompleteTextView.getText().toString().isEmpty();

        }


    }

    /**
     * Returns true only after the docket passed validation and was handed to the dockets client.
     * Before that, the status and the resolved place guids are already set on mDocket, even when
     * it later returns false.
     */
    public boolean saveDocket() {
        // A status from DocketNextStatus wins. With none, job dockets become "Pending"; direct
        // dockets become "PickedUp" and take the user's current position and time as the pickup
        // point.
        String status = DocketClient.DocketNextStatus(TAG, mDocket);
        if (status != null && !status.isEmpty()) {

            mDocket.status = status;
        } else {
            if (isFromJobList == true) {
                mDocket.status = "Pending";
            } else {
                mDocket.status = "PickedUp";
                mDocket.pickupAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
                mDocket.pickupLatitude = Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6);
                mDocket.pickupLongitude = Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6);
                mDocket.actualPickupDateTime = DateTimeUtility.getServerDataFormat().format(new Date());
            }
        }

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        // Without an auth object the docket is neither validated nor stored, though the status
        // above is already set.
        if (userAuth == null) {
            return false;
        }

        List<DocketWorkFlow> docketWorkFlowList = userAuth.getDocketWorkFlowList();

        // A place picked in the form wins. Otherwise a guid stored on the docket (for example by a
        // map pick) is resolved and cached in mSelectedPickupPlace, so later saves skip the
        // lookup.
        OBPlace pickupPlace = mSelectedPickupPlace;
        if (pickupPlace == null) {
            // find place using place guid
            if (!TextUtils.isEmpty(mDocket.pickupPlaceGuid)) {
                pickupPlace = PlaceClient.getPlaceByGuid(mDocket.pickupPlaceGuid);
                mSelectedPickupPlace = pickupPlace;
            }
        }
        String placeName = mPickupNameAutoCompleteTextView.getText().toString();
        if (!TextUtils.isEmpty(placeName) && pickupPlace != null) {
            // pickupPlace is the same object as mSelectedPickupPlace, so the typed name goes with
            // the place passed to updateDirtyDocket below.
            pickupPlace.setName(placeName);
        }

        OBPlace deliveryPlace = mSelectedDeliveryPlace;
        if (deliveryPlace == null) {
            // find place using place guid
            if (!TextUtils.isEmpty(mDocket.deliveryPlaceGuid)) {
                deliveryPlace = PlaceClient.getPlaceByGuid(mDocket.deliveryPlaceGuid);
                mSelectedDeliveryPlace = deliveryPlace;
            }
        }
        String deliveryName = mDeliveryNameAutoCompleteTextView.getText().toString();
        if (!TextUtils.isEmpty(deliveryName) && deliveryPlace != null) {
            deliveryPlace.setName(deliveryName);
        }


        // A selected carrier with a guid sets the docket's carrier guid. With no selection, a
        // carrier guid already on the docket is resolved back into mSelectedCarrier.
        if (mSelectedCarrier != null) {
            if (!TextUtils.isEmpty(mSelectedCarrier.getGuid())) {
                mDocket.carrierPlaceGuid = mSelectedCarrier.getGuid();
            }
        } else if (mSelectedCarrier == null) {
            if (!TextUtils.isEmpty(mDocket.carrierPlaceGuid)) {
                mSelectedCarrier = PlaceClient.getPlaceByGuid(mDocket.carrierPlaceGuid);
            }
        }


        if (mSelectedCustomer != null) {
            if (!TextUtils.isEmpty(mSelectedCustomer.getGuid())) {
                // validateDocket may clear this guid again when the customer text no longer
                // matches the selected customer's name or code.
                mDocket.customerPlaceGuid = mSelectedCustomer.getGuid();
            }
        }

        // Validation runs after the places are resolved because validateDocket passes
        // mSelectedPickupPlace and mSelectedDeliveryPlace to DocketClient.
        final boolean valid = validateDocket(mDocket);
        if (valid == false) {
            return false;
        }

        if (docketWorkFlowList != null && docketWorkFlowList.size() > 0) {
            // The type comes from the first workflow entry. Example: no workflows gives
            // "Delivery". A first entry with an empty type falls through to "PickUpAndDelivery".
            mDocket.type = docketWorkFlowList.get(0).getDocketType();
        } else {
            mDocket.type = "Delivery";
        }
        if (TextUtils.isEmpty(mDocket.type)) {
            mDocket.type = "PickUpAndDelivery";
        }

        // For job dockets the group is looked up by this docket. Only when both group and job
        // exist does the docket take the run and job, and the guid and coordinates of each place
        // that was resolved above, before being appended to the group. An address typed with no
        // place leaves that side as validateDocket set it.
        if (isFromJobList == true) {
            mDocketGroup = GeneralService.getInstance().getDocketsClient().getDocketGroupOfDocket(mDocket);
            if (mDocketGroup != null && mJob != null) {
                mDocket.runGuid = PreferencesManager.RunGuid();
                mDocket.jobGuid = mJob.realmGet$guid();
                if (pickupPlace != null) {
                    mDocket.pickupPlaceGuid = pickupPlace.getGuid();
                    mDocket.pickupLatitude = pickupPlace.getLatitude();
                    mDocket.pickupLongitude = pickupPlace.getLongitude();
                }
                if (deliveryPlace != null) {
                    mDocket.deliveryPlaceGuid = deliveryPlace.getGuid();
                    mDocket.deliveryLatitude = deliveryPlace.getLatitude();
                    mDocket.deliveryLongitude = deliveryPlace.getLongitude();
                }
                mDocketGroup.docketList.add(mDocket);

                mDocket.jobNumber = mJob.realmGet$number();
                mDocketGroup.jobGuid = mJob.realmGet$guid();

            }
        }


        // Hands the docket, its JSON string and the selected places to the dockets client as a
        // dirty docket. The success toast and true follow this call.
        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, mDocketJsonStr, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);


        Toast.makeText(getContext(), "Docket Created", Toast.LENGTH_SHORT).show();

        return true;
    }

    /**
     * Any menu item pops back to the root without a save, and false is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        popBackToRoot();
        return false;
    }

    /**
     * Sticky subscription on the main thread, so a location picked before this fragment registers
     * is still delivered when it does. Location events fill a place field; every other event goes
     * to updateEvent.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof SelectedLocationEvent) {
                SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;
                Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() + selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());

                String address = selectedLocationEvent.getAddressName();
                // The event carries no altitude, so the location is built with 0.
                PelnerelLocation location = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude,
                        selectedLocationEvent.getLatLng().longitude, 0, address);

                location.setPlaceGuid(selectedLocationEvent.getPlaceGuid());

                // The picker request code decides which field and which selected place receive the
                // location. An unknown code changes nothing, but the event is still removed below.
                if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_DOCKET_PICKUP) {
                    mSelectedPickupPlace = updatePlaceFormSelectLocation(location, mPickupAddressAutoCompleteTextView);
                    // The guid is copied only when the resolved place has one; otherwise the
                    // docket keeps the pickup guid it already had.
                    if (!TextUtils.isEmpty(mSelectedPickupPlace.getGuid()) && mDocket != null) {
                        mDocket.pickupPlaceGuid = mSelectedPickupPlace.getGuid();
                    }
                } else if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_DOCKET_DELIVERY) {
                    mSelectedDeliveryPlace = updatePlaceFormSelectLocation(location, mDeliveryAddressAutoCompleteTextView);
                    if (!TextUtils.isEmpty(mSelectedDeliveryPlace.getGuid()) && mDocket != null) {
                        mDocket.deliveryPlaceGuid = mSelectedDeliveryPlace.getGuid();
                    }
                } else if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_DOCKET_CARRIER) {
                    mSelectedCarrier = updatePlaceFormSelectLocation(location, mCarrierNameAutoCompleteTextView);
                    if (!TextUtils.isEmpty(mSelectedCarrier.getGuid()) && mDocket != null) {
                        mDocket.carrierPlaceGuid = mSelectedCarrier.getGuid();
                    }
                }

                // Removing the sticky event stops it from being delivered again and refilling the
                // field the next time the fragment registers.
                EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
            } else {
                updateEvent(event);
            }
        }
    }
}
