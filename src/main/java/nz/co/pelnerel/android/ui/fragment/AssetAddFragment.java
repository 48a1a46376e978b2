/*
 * Collects the details of a new asset, saves it through the asset client and returns to the
 * previous screen. Its position comes from one of three sources, kept in the latitude and
 * longitude fields. On start it is the user's stored position, reverse-geocoded into the address
 * box. A place picked on the map arrives as a sticky SelectedLocationEvent. On submit, the typed
 * address may match a known place. onCreateView fills the spinners and auto-complete lists from
 * GeneralService clients. The submit listener then reads every input, copies it into an Asset and
 * hands it to saveAsset followed by sendDirtyFullDetailAssets.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.KeyboardUtility;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.AssetClient;
import nz.co.pelnerel.android.backend.BeaconClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.AssetLocation;
import nz.co.pelnerel.android.backend.data.model.Beacon;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetAddFragment extends Fragment {

    private static String TAG = "AssetAddFragment";
    DateFormat dateFormatter = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());

    private Spinner mTypeSpinner;
    private EditText mNameEditText;
    private EditText mSerialNumberEditText;
    private Button mSubmitButton;
    private ImageButton mMapImageButton;
    private AutoCompleteTextView mAddressEditText;
    private Spinner mConditionSpinner;
    private Spinner mStatusSpinner;
    private Spinner mModelSpinner;
    private AutoCompleteTextView mTagEditText;
    private ProgressBar mProgressBar;
    private SwitchCompat mAdvanceOptionSwitch;
    private View mAdvanceOptionView;
    private MenuItem mSaveItem;
    private List<Option> mStatusList;

    /**
     * Current asset position. onStart seeds it from the user's location and onEvent overwrites it
     * with a picked place. The submit handler may replace it again with a matched known place,
     * then copies it onto the asset.
     */
    private double latitude;
    private double longitude;
    /**
     * Tag passed in by newInstance(Beacon) under "tags". It is null for the other factories, and
     * it is what decides whether submit loads an asset by tag.
     */
    private String mTag;
    /**
     * Location GUID from newInstance(AssetLocation). It is null when that factory was not used or
     * the location had no GUID, and it is written onto the asset unchanged.
     */
    private String mLocationGuid;
    /**
     * Sent as an extra to the picker and compared against the event's picker request, so only
     * location events answering this screen's request are applied.
     */
    private final static int PLACE_PICKER_REQUEST_ASSET = 284;
    // Flag for return to map from place picker
    private boolean isPlacePicker  = false;

    public static AssetAddFragment newInstance() {
        AssetAddFragment fragment = new AssetAddFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }
    public static AssetAddFragment newInstance(Beacon beacon) {
        AssetAddFragment fragment = new AssetAddFragment();
        Bundle args = new Bundle();
        // The beacon's MAC address becomes the tag, and onCreateView prefills the tag field with
        // it.
        args.putString("tags", beacon.getMacAddress());

        fragment.setArguments(args);
        return fragment;

    }

    public static AssetAddFragment newInstance(AssetLocation assetLocation) {

        AssetAddFragment fragment = new AssetAddFragment();
        Bundle args = new Bundle();
        // The key is only added when a GUID exists, so getString("location") later yields null
        // otherwise.
        if (assetLocation != null && assetLocation.getGuid() != null)
            args.putString("location", assetLocation.getGuid());

        fragment.setArguments(args);

        return fragment;
    }
    public AssetAddFragment() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering first matters because a sticky location event is delivered during
        // register(). By then isPlacePicker is already true after a map pick, so the geocode below
        // is skipped and the picked position is not overwritten.
        EventBus.getDefault().register(this);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.new_asset);
        // Nothing in this class sets isPlacePicker back to false, so after one map tap every later
        // onStart keeps the current position instead of reloading the user's.
        if (!isPlacePicker) {
            double userLat = ApplicationController.getInstance().userLatitude;
            double userLong = ApplicationController.getInstance().userLongitude;
            latitude = userLat;
            longitude = userLong;
            // The progress bar stays visible until the geocode result message arrives.
            mProgressBar.setVisibility(View.VISIBLE);
            // The Handler is built on the calling main thread, so the callback may touch views
            // directly.
            LocationUtility.getAddressFromLocation(userLat, userLong, getContext(),
                    new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {

                            // Only a message with what == 1 carries an address, under
                            // "message_address_key". Any other message just hides the progress bar
                            // and leaves the text unchanged.
                            if (message.what == 1) {
                                Bundle bundle = message.getData();
                                String address = bundle.getString("message_address_key");
                                if (address != null) {
                                    mAddressEditText.setText(address);
                                }
                            }
                            mProgressBar.setVisibility(View.GONE);

                            return true;
                        }
                    }));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment's onCreateOptionsMenu is never called and the save menu is not
        // shown.
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_asset_add, container, false);


        // Only a non-null "tags" string is copied, so mTag stays null for the plain and location
        // factories.
        if (this.getArguments() != null) {
            if (this.getArguments().getString("tags") != null) {
                mTag = this.getArguments().getString("tags");

            }
        }


        mTypeSpinner = view.findViewById(R.id.typeSpinner);
        mNameEditText = view.findViewById(R.id.nameEditText);
        mSerialNumberEditText = view.findViewById(R.id.serialNumberEditText);
        mSubmitButton = view.findViewById(R.id.submitButton);
        mMapImageButton = view.findViewById(R.id.placeMapButton);
        mAddressEditText = view.findViewById(R.id.placeAutoCompleteTextView);
        mConditionSpinner = view.findViewById(R.id.conditionSpinner);
        mStatusSpinner = view.findViewById(R.id.statusSpinner);
        mModelSpinner = view.findViewById(R.id.modelSpinner);
        mTagEditText = view.findViewById(R.id.tagEditText);
        mProgressBar = view.findViewById(R.id.progressBar);
        mAdvanceOptionSwitch = view.findViewById(R.id.advanceSwitch);
        mAdvanceOptionView = view.findViewById(R.id.advanceOptionLayout);

        // The advanced options block is shown or removed from layout to follow the switch.
        mAdvanceOptionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAdvanceOptionView.setVisibility(View.VISIBLE);
                }
                else {
                    mAdvanceOptionView.setVisibility(View.GONE);
                }
            }
        });

        mMapImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the network check, so even when offline, with the toast
                // shown and no picker opened, the next onStart skips the reverse geocode.
                isPlacePicker = true;
                if (NetworkUtility.isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), MapSearchPickerActivity.class);
                    intent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", PLACE_PICKER_REQUEST_ASSET);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(),R.string.enter_address_manually, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Final because the submit listener captures it to match the typed address against known
        // places.
        final List<OBPlace> OBPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();

        mAddressEditText.setAdapter(new AddressAutoCompleteAdapter(getActivity(),
                R.layout.list_item,
                OBPlaceList, false));
        // The drop-down height is 120dp converted to pixels for this device.
        mAddressEditText.setDropDownHeight(Utils.dpToPx(120, getActivity()));

        List<Option> typeList = GeneralService.getInstance().getAssetClient().getAssetTypeListOption();
        ArrayAdapter<Option> typeAdapter = new ArrayAdapter(getActivity(),
                R.layout.spinner_item, typeList);
        mTypeSpinner.setAdapter(typeAdapter);

        // Kept as a field because submit looks up the selected status by spinner position to read
        // its GUID.
        mStatusList = GeneralService.getInstance().getAssetClient().getAssetStatusListOption();
        ArrayAdapter<Option> statusAdapter = new ArrayAdapter(getActivity(),
                R.layout.spinner_item, mStatusList);
        mStatusSpinner.setAdapter(statusAdapter);

        List<Option> conditionList = GeneralService.getInstance().getAssetClient().getAssetConditionList();
        ArrayAdapter<Option> conditionAdapter = new ArrayAdapter(getActivity(),
                R.layout.spinner_item, conditionList);
        mConditionSpinner.setAdapter(conditionAdapter);

        List<Option> modelList = GeneralService.getInstance().getAssetClient().getAssetModelList();
        ArrayAdapter<Option> modelAdapter = new ArrayAdapter(getActivity(),
                R.layout.spinner_item, modelList);
        mModelSpinner.setAdapter(modelAdapter);


        List<Beacon> beaconList = GeneralService.getInstance().getBeaconClient().getBeaconsList(BeaconClient.SORT_NAME, null);

        mTagEditText.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.list_item, beaconList));

        mTagEditText.setDropDownHeight(Utils.dpToPx(120, getActivity()));

        // getArguments() is non-null for every factory, so the tag field is set even when mTag is
        // null, and the location GUID is read here.
        if (this.getArguments() != null) {
            mTagEditText.setText(mTag);
            mLocationGuid = this.getArguments().getString("location");
        }

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = "";
                if (mNameEditText != null) {
                    name = mNameEditText.getText().toString();
                }
                // An empty name shows a toast and returns before any asset is built or saved.
                if (mNameEditText == null || TextUtils.isEmpty(name)) {
                    mNameEditText.setError(null);
                    Toast.makeText(getContext(), R.string.fill_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                Asset asset = new Asset();

                // An exception anywhere in this block is only printed. Submission then continues
                // with whatever fields were already set.
                try {

                    // The first known place whose address line appears in the typed text wins, and
                    // its coordinates replace the current position.
                    if (OBPlaceList != null) {
                        for (int i = 0; i < OBPlaceList.size(); i++) {

                            OBPlace obPlace = OBPlaceList.get(i);

                            // Places whose first address line is null or shorter than three
                            // characters are skipped, so very short fragments cannot match by
                            // accident.
                            if (obPlace.getAddress1() != null && obPlace.getAddress1().length() >= 3) {

                                String address = mAddressEditText.getText().toString();
                                // Example: typing "12 Kauri Road, Riverton 9999" matches a place
                                // with address1 "12 Kauri Road", city "Riverton" and post code
                                // "9999".
                                if (address.contains(obPlace.getAddress1())
                                        && !TextUtils.isEmpty(obPlace.getCityTown())
                                        && address.contains(obPlace.getCityTown())
                                        && !TextUtils.isEmpty(obPlace.getPostCode())
                                        && address.contains(obPlace.getPostCode())) {

                                    latitude = obPlace.getLatitude();
                                    longitude = obPlace.getLongitude();
                                    break;
                                }
                                    else if (address.contains(obPlace.getAddress1())
                                        && !TextUtils.isEmpty(obPlace.getName())
                                        && address.contains(obPlace.getName())) {

                                    latitude = obPlace.getLatitude();
                                    longitude = obPlace.getLongitude();
                                    break;
                                }
                            }
                        }

                        asset.latitude = latitude;
                        asset.longitude = longitude;
                    }

                    // Disabling the button guards against repeated taps while the asset is built
                    // and saved.
                    mSubmitButton.setEnabled(false);

                    if (!TextUtils.isEmpty(mTag)) {
                        // When a tag was passed in, the asset returned for that tag replaces the
                        // new Asset, and the fields below are written onto it.
                        asset = GeneralService.getInstance().getAssetClient().getAssetFromTag(mTag);
                    }

                    if (!TextUtils.isEmpty(name)) {
                        asset.name = name;
                    }

                    if (mTypeSpinner.getSelectedItem() != null && mTypeSpinner.getSelectedItem().toString() != null) {
                        asset.type = mTypeSpinner.getSelectedItem().toString();
                    }

                    // The status GUID is taken from mStatusList at the selected position, which
                    // relies on the adapter holding that same list in the same order.
                    if (mStatusSpinner.getSelectedItem() != null && mStatusSpinner.getSelectedItem().toString() != null) {
                        asset.status = mStatusSpinner.getSelectedItem().toString();
                        int statusPosition = mStatusSpinner.getSelectedItemPosition();
                        Option status = mStatusList.get(statusPosition);
                        if (status != null && status.getGuid() != null)
                            asset.statusGuid = status.getGuid();
                    } else {
                        // With no selection the first status is used. An empty list throws here
                        // and is caught below.
                        Option status = mStatusList.get(0);
                        if (status != null && status.getGuid() != null)
                            asset.statusGuid = status.getGuid();
                    }

                    if (mConditionSpinner.getSelectedItem() != null) {
                        asset.condition = mConditionSpinner.getSelectedItem().toString();
                    }

                    if (mModelSpinner.getSelectedItem() != null) {
                        asset.model = mModelSpinner.getSelectedItem().toString();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The tag comes from the text field, which may have been edited, not from mTag.
                if (mTagEditText != null && mTagEditText.getText() != null) {
                    String tag = mTagEditText.getText().toString();

                    if (!TextUtils.isEmpty(tag) && tag.trim() != null) {
                        asset.tags = tag.trim();
                    }

                    if (asset.tagList == null) {
                        asset.tagList = new ArrayList<>();
                    }

                    // The trimmed field text is appended to tagList, which is created first if the
                    // asset has none.
                    asset.tagList.add(tag.trim());
                }

                String serialNumber = mSerialNumberEditText.getText().toString();

                if (!TextUtils.isEmpty(serialNumber)) {
                    asset.serialNumber = serialNumber.trim();
                }

                asset.assetLocationGuid = mLocationGuid;

                // These assignments come after all address matching. The coordinates handed to
                // saveAsset are therefore the matched, picked or onStart position.
                asset.latitude = latitude;
                asset.longitude = longitude;

                // The asset is saved locally before sendDirtyFullDetailAssets is asked to send
                // pending assets.
                AssetClient assetClient = GeneralService.getInstance().getAssetClient();
                assetClient.saveAsset(asset, true);
                assetClient.sendDirtyFullDetailAssets(null);

                Toast.makeText(getContext(), R.string.hazard_submit_message, Toast.LENGTH_SHORT).show();

                KeyboardUtility.hideKeyboardFromFragment(getContext(), view);

                // Popping the back stack returns to the previous screen straight after the save.
                getParentFragmentManager().popBackStack();

                mSubmitButton.setEnabled(true);
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.base_save_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_save:
                // The save menu item only shows a toast and then falls through to the default
                // handling.
                Toast.makeText(getContext(), R.string.data_submitted, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the register call in onStart, so events are received only
        // while the fragment is started.
        EventBus.getDefault().unregister(this);
        // The keyboard is hidden from whichever view currently has focus in the activity.
        KeyboardUtility.hideKeyboardFromFragment(getContext(), getActivity().getCurrentFocus());
    }

    /**
     * Because the subscription is sticky, the last posted event is replayed on every register in
     * onStart. The main-thread mode lets the handler update views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null && event instanceof SelectedLocationEvent) {

            SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;
            Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() + selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());

            // Events for other picker requests are ignored.
            if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_ASSET) {

                mProgressBar.setVisibility(View.GONE);
                String sLocation = selectedLocationEvent.getAddressName();
                PelnerelLocation pelnerelLocation = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude, selectedLocationEvent.getLatLng().longitude, 0, sLocation);
                latitude = pelnerelLocation.getLatitude();
                longitude = pelnerelLocation.getLongitude();
                // Example: a pick with an empty name at -41.2, 174.7 shows "(-41.2,174.7)" in the
                // address box.
                if (!sLocation.isEmpty()) {
                    mAddressEditText.setText(sLocation);
                } else {
                    mAddressEditText.setText("("
                            + pelnerelLocation.getLatitude()
                            + ","
                            + pelnerelLocation.getLongitude()
                            + ")");
                }
            }

        }
    }

}
