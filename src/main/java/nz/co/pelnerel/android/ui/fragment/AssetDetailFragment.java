/*
 * Shows one asset on a screen that switches between a read-only view and an edit form, with a map
 * of its position and a button to report it missing. onCreate chooses the asset from the
 * arguments: it loads it by id or guid, or starts a new one, and a MAC address or place guid
 * switches to add-and-edit mode. updateContent redraws the fields, menu items and spinner adapters
 * from mAsset and isEdit. It runs once the options menu exists, after each menu action, and on
 * resume when not editing. Saving copies the name and spinner choices into mAsset, hands it to the
 * asset client and leaves the screen.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.AssetHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.databinding.FragmentAssetDetailBinding;
import nz.co.pelnerel.android.eventBus.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetDetailFragment extends Fragment {

    /**
     * Used as the back stack name when the tags screen is opened.
     */
    private static String TAG = "AssetDetailFragment";

    private Context mContext;
    private Activity mActivity;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_ASSET_ID = "ARG_ASSET_ID";
    private static final String ARG_ASSET_GUID = "ARG_ASSET_GUID";

    private static final String ARG_ASSET_MAC_ADDRESS = "ARG_ASSET_MAC_ADDRESS";
    private static final String ARG_ASSET_LOCATION_GUID = "ARG_ASSET_LOCATION_GUID";

    private MapView mMapView;
    private Asset mAsset;
    /**
     * Zero means no id was passed; onCreate and onResume load by id only when this is nonzero.
     */
    private long mAssetId = 0;
    private String mAssetGuid;
    private String mNewBleMacAddress;
    private String mAssetLocationGuid;

    /**
     * Set in onCreateView; updateContent and saveAsset read views through it, so neither may run
     * before the view exists.
     */
    FragmentAssetDetailBinding mBinding;

    /**
     * Loaded once in onCreate. The spinner adapters are built from these lists, and saveAsset uses
     * a spinner's position as an index into the same list, so their order must not change while
     * the screen is open.
     */
    List<Option> typeList;
    List<Option> statusList;
    List<Option> conditionList;
    List<Option> modelList;

    /**
     * Null until onCreateOptionsMenu runs; updateContent sets their visibility, and onResume
     * checks them before calling it.
     */
    private MenuItem mSaveItem;
    private MenuItem mEditItem;
    private MenuItem mCancelItem;

    /**
     * isAddNew only picks the action bar title in onStart; isEdit picks the mode that
     * updateContent draws and is flipped by the menu actions.
     */
    private boolean isAddNew = false;
    private boolean isEdit = false;

    /**
     * The bundle is attached only when at least one value is given, so newInstance(0, null, null,
     * null) leaves the arguments null and onCreate starts a blank new asset in edit mode.
     */
    public static AssetDetailFragment newInstance(long assetId, String assetGuid, String macAddress, String placeGuid) {
        AssetDetailFragment fragment = new AssetDetailFragment();
        if (assetId != 0 || assetGuid != null || macAddress != null || placeGuid != null) {
            Bundle args = new Bundle();
            args.putLong(ARG_ASSET_ID, assetId);
            args.putString(ARG_ASSET_GUID, assetGuid);
            args.putString(ARG_ASSET_MAC_ADDRESS, macAddress);
            args.putString(ARG_ASSET_LOCATION_GUID, placeGuid);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssetId = getArguments().getLong(ARG_ASSET_ID);
            mAssetGuid = getArguments().getString(ARG_ASSET_GUID);
            mNewBleMacAddress = getArguments().getString(ARG_ASSET_MAC_ADDRESS);
            mAssetLocationGuid = getArguments().getString(ARG_ASSET_LOCATION_GUID);

            // When both an id and a guid are given, the guid lookup runs second and its result is
            // the one kept.
            if (mAssetId != 0)
                mAsset = GeneralService.getInstance().getAssetClient().getAssetFromId(mAssetId);

            if (!TextUtils.isEmpty(mAssetGuid)) {
                mAsset = GeneralService.getInstance().getAssetClient().getAssetFromGuid(mAssetGuid);
            }

            // A MAC address puts the screen in add mode. The address replaces tags and is appended
            // to tagList; an asset without a list gets an empty list first.
            if (mNewBleMacAddress != null) {
                isAddNew = true;
                isEdit = true;
                if (mAsset == null) {
                    mAsset = new Asset();
                }
                if (mAsset.tagList == null) {
                    mAsset.tagList = new ArrayList<>();
                }
                mAsset.tags = mNewBleMacAddress;
                mAsset.tagList.add(mNewBleMacAddress);
            }

            // A place guid also means add mode. The new or loaded asset takes the place's
            // coordinates, which the map callback later uses for the marker; if no place is found,
            // the coordinates are left as they were.
            if (mAssetLocationGuid != null) {
                isAddNew = true;
                isEdit = true;
                if (mAsset == null) {
                    mAsset = new Asset();
                }

                OBPlace assetPlace = PlaceClient.getPlaceByGuid(mAssetLocationGuid);
                if (assetPlace != null) {
                    mAsset.latitude = assetPlace.getLatitude();
                    mAsset.longitude = assetPlace.getLongitude();
                }
            }

        } else {
            //new asset
            isAddNew = true;
            isEdit = true;
            mAsset = new Asset();
        }

        // Kept for the spinner adapters, the action bar title and the back press after saving.
        mActivity = getActivity();

        typeList = GeneralService.getInstance().getAssetClient().getAssetTypeListOption();
        statusList = GeneralService.getInstance().getAssetClient().getAssetStatusListOption();
        conditionList = GeneralService.getInstance().getAssetClient().getAssetConditionList();
        modelList = GeneralService.getInstance().getAssetClient().getAssetModelList();

        // Without this, onCreateOptionsMenu would not run, and that is where the first
        // updateContent call happens.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_save_cancel, menu);
        mSaveItem = menu.findItem(R.id.menu_save);
        mEditItem = menu.findItem(R.id.menu_edit);
        mCancelItem = menu.findItem(R.id.menu_cancel);
        // The first redraw happens here because updateContent needs the three menu items found
        // just above as well as the binding.
        updateContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An empty name keeps the screen in edit mode with only a toast; any other name leaves
        // edit mode, saves and redraws.
        if (item.getItemId() == R.id.menu_save) {
            String name = "";
            if (mBinding.nameEditText != null)
                name = mBinding.nameEditText.getText().toString();
            if (TextUtils.isEmpty(name)) {
                mBinding.nameEditText.setError(null);
                Toast.makeText(getContext(), R.string.fill_name, Toast.LENGTH_SHORT).show();
            } else {
                isEdit = false;
                saveAsset(name);
                updateContent();
            }
        } else if (item.getItemId() == R.id.menu_cancel) {
            isEdit = false;
            updateContent();
        } else if (item.getItemId() == R.id.menu_edit) {
            isEdit = true;
            updateContent();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each spinner's selected position indexes the list its adapter was built from, so the guid
     * matches the option shown. For example, status position 2 stores statusList.get(2).getGuid().
     * A spinner with no selection leaves that field of mAsset unchanged. The condition's guid is
     * stored in categoryGuid.
     */
    private void saveAsset(String name) {
        mAsset.name = name;

        if (mBinding.statusSpinner.getSelectedItem() != null) {
            mAsset.status = mBinding.statusSpinner.getSelectedItem().toString();
            int position = mBinding.statusSpinner.getSelectedItemPosition();
            mAsset.statusGuid = statusList.get(position).getGuid();
        }

        if (mBinding.typeSpinner.getSelectedItem() != null) {
            mAsset.type = mBinding.typeSpinner.getSelectedItem().toString();
            int positionType = mBinding.typeSpinner.getSelectedItemPosition();
            mAsset.typeGuid = typeList.get(positionType).getGuid();
        }

        if (mBinding.conditionSpinner.getSelectedItem() != null) {
            mAsset.condition = mBinding.conditionSpinner.getSelectedItem().toString();
            int positionCondition = mBinding.conditionSpinner.getSelectedItemPosition();
            mAsset.categoryGuid = conditionList.get(positionCondition).getGuid();
        }

        if (mBinding.modelSpinner.getSelectedItem() != null) {
            mAsset.model = mBinding.modelSpinner.getSelectedItem().toString();
            int positionModel = mBinding.modelSpinner.getSelectedItemPosition();
            mAsset.modelGuid = modelList.get(positionModel).getGuid();
        }

        // The asset is handed to the asset client and the screen is left by a back press. The
        // toast shows only when NetworkUtility reports a network.
        GeneralService.getInstance().getAssetClient().saveAsset(mAsset, true);
        mActivity.onBackPressed();
        if (NetworkUtility.isNetworkAvailable()) {
            Toast.makeText(getContext(), "Asset Submitted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stamps the current time and the stored user guid on the asset, then saves it. The screen
     * stays open and is not redrawn.
     */
    private void reportMissingAsset() {
        mAsset.missingDateTime = new Date();
        mAsset.missingUserGuid = PreferencesManager.UserGuid();
        GeneralService.getInstance().getAssetClient().saveAsset(mAsset, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop. Because the subscriber is
        // sticky, the last sticky BaseEvent is delivered on each register.
        EventBus.getDefault().register(this);
        if (mMapView != null)
            mMapView.onStart();

        // The cast assumes the host is an AppCompatActivity that has a support action bar.
        if (isAddNew)
            (((AppCompatActivity) mActivity).getSupportActionBar()).setTitle(R.string.new_asset);
        else
            (((AppCompatActivity) mActivity).getSupportActionBar()).setTitle(R.string.asset_c);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (mMapView != null)
            mMapView.onStop();
    }

    /**
     * Called on the main thread for each BaseEvent, including sticky ones; the body does nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent assetEvent) {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The view is inflated without attaching it, since the fragment returns the root and the
        // framework attaches it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_asset_detail, container, false);
        mContext = mBinding.getRoot().getContext();

        mMapView = (MapView) mBinding.getRoot().findViewById(R.id.mapView);
        // The MapView needs the host's lifecycle calls forwarded: onCreate here, plus onStart,
        // onResume, onPause, onStop, onDestroyView and onLowMemory.
        mMapView.onCreate(savedInstanceState);
        // The callback runs later, once the map is ready, and reads mAsset at that time.
        mMapView.getMapAsync(getOnMapReadyCallback());

        // Opens the tags screen for this asset's id and guid, replacing the container and adding
        // to the back stack. Coming back triggers onResume, which reloads the asset when not
        // editing.
        mBinding.tagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, AssetManagerFragment.newInstance(mAsset.id, mAsset.guid));
                fragmentTransaction.addToBackStack(TAG);
                fragmentTransaction.commit();
            }
        });

        // With a dateTime set, the missing button works only when the day difference exceeds four
        // times Constants.DAY. Otherwise it is disabled, drawn at half opacity and given no
        // listener. With no dateTime it is always enabled.
        if (mAsset.dateTime != null) {
            int differenceDay = DateTimeUtility.DifferenceInDay(new Date(), mAsset.dateTime);

            // For example, a difference of 0 fails this test, so the button stays disabled.
            if (differenceDay > (Constants.DAY * 4)) {
                mBinding.missingButton.setEnabled(true);
                mBinding.missingButton.setAlpha(1f);

                mBinding.missingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a YES button is set. The dialog is cancelable, so dismissing it
                        // reports nothing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustomBorder);
                        builder.setMessage("Are you sure this Asset is missing.")
                                .setCancelable(true)
                                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        reportMissingAsset();
                                    }
                                });

                        AlertDialog alertDialog = builder.create();
                        TIAlertDialogUtility.customSetup(alertDialog);
                        alertDialog.show();
                    }
                });
            } else {
                mBinding.missingButton.setEnabled(false);
                mBinding.missingButton.setAlpha(0.5f);
            }
        } else {
            // An asset with no dateTime gets the same enabled button and confirmation dialog as
            // the branch above.
            mBinding.missingButton.setEnabled(true);
            mBinding.missingButton.setAlpha(1f);

            mBinding.missingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustomBorder);
                    builder.setMessage("Are you sure this Asset is missing.")
                            .setCancelable(true)
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    reportMissingAsset();
                                }
                            });

                    AlertDialog alertDialog = builder.create();
                    TIAlertDialogUtility.customSetup(alertDialog);
                    alertDialog.show();
                }
            });
        }

        return mBinding.getRoot();
    }

    private void updateContent() {
        // The date and MAC fields are styled the same way in both modes.
        mBinding.dateTimeEditText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        mBinding.dateTimeEditText.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
        mBinding.macAddressEditText.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);

        // Edit mode hides the date row and the tags and missing buttons, and shows the MAC field
        // filled from tagList.
        if (isEdit) {
            mBinding.nameEditText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            mBinding.nameEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);

            mBinding.dateTimeLinearLayout.setVisibility(View.GONE);
            mBinding.tagsButton.setVisibility(View.GONE);
            mBinding.missingButton.setVisibility(View.GONE);

            mBinding.macAddressLinearLayout.setVisibility(View.VISIBLE);
            mBinding.macAddressEditText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            // Joins the tags with ", ", so a tagList of "A" and "B" gives "A, B"; a null or empty
            // list leaves the field blank.
            String macAddressesText = "";
            if (mAsset.tagList != null && mAsset.tagList.size() > 0) {
                for (String bleDevice : mAsset.tagList) {
                    if (macAddressesText.length() > 0) {
                        macAddressesText = macAddressesText + ", ";
                    }
                    macAddressesText = macAddressesText + bleDevice;
                }
            }
            mBinding.macAddressEditText.setText(macAddressesText);

            // Edit mode shows Save and Cancel and hides Edit; view mode does the reverse.
            mSaveItem.setVisible(true);
            mCancelItem.setVisible(true);
            mEditItem.setVisible(false);
            mBinding.typeSpinner.setClickable(true);
            mBinding.statusSpinner.setClickable(true);
            mBinding.conditionSpinner.setClickable(true);
            mBinding.modelSpinner.setClickable(true);

            mBinding.typeSpinner.setBackgroundResource(R.drawable.background_spinner);
            mBinding.statusSpinner.setBackgroundResource(R.drawable.background_spinner);
            mBinding.conditionSpinner.setBackgroundResource(R.drawable.background_spinner);
            mBinding.modelSpinner.setBackgroundResource(R.drawable.background_spinner);
        } else {
            mBinding.nameEditText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            mBinding.nameEditText.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);

            mBinding.dateTimeLinearLayout.setVisibility(View.VISIBLE);
            mBinding.tagsButton.setVisibility(View.VISIBLE);
            mBinding.missingButton.setVisibility(View.VISIBLE);

            mBinding.macAddressLinearLayout.setVisibility(View.GONE);

            mSaveItem.setVisible(false);
            mCancelItem.setVisible(false);
            mEditItem.setVisible(true);
            mBinding.typeSpinner.setClickable(false);
            mBinding.statusSpinner.setClickable(false);
            mBinding.conditionSpinner.setClickable(false);
            mBinding.modelSpinner.setClickable(false);

            mBinding.typeSpinner.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
            mBinding.statusSpinner.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
            mBinding.conditionSpinner.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
            mBinding.modelSpinner.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
        }

        // In edit mode the spinners use the editable item layout; otherwise they use the
        // non-editable one.
        int spinnerLayoutResourceId = R.layout.spinner_item_non_editable;
        if (isEdit)
            spinnerLayoutResourceId = R.layout.spinner_item;

        // New adapters are built on every call, which resets the selections; the matching values
        // are selected further down.
        ArrayAdapter<Option> typeAdapter = new ArrayAdapter<Option>(mActivity, spinnerLayoutResourceId, typeList);
        mBinding.typeSpinner.setAdapter(typeAdapter);

        ArrayAdapter<Option> statusAdapter = new ArrayAdapter<Option>(mActivity, spinnerLayoutResourceId, statusList);
        mBinding.statusSpinner.setAdapter(statusAdapter);

        ArrayAdapter<Option> conditionAdapter = new ArrayAdapter<Option>(mActivity, spinnerLayoutResourceId, conditionList);
        mBinding.conditionSpinner.setAdapter(conditionAdapter);

        ArrayAdapter<Option> modelAdapter = new ArrayAdapter<Option>(mActivity, spinnerLayoutResourceId, modelList);
        mBinding.modelSpinner.setAdapter(modelAdapter);

        // All four rows are shown first; below, view mode hides any row whose value on the asset
        // is null.
        mBinding.typeLinearLayout.setVisibility(View.VISIBLE);
        mBinding.statusLinearLayout.setVisibility(View.VISIBLE);
        mBinding.conditionLinearLayout.setVisibility(View.VISIBLE);
        mBinding.modelLinearLayout.setVisibility(View.VISIBLE);

        if (mAsset != null) {
            if (mAsset.name != null) {
                mBinding.nameEditText.setText(mAsset.name);
            }

            // This overrides the earlier visibility: the date row shows whenever dateTime is set,
            // in either mode.
            if (mAsset.dateTime != null) {
                mBinding.dateTimeLinearLayout.setVisibility(View.VISIBLE);
                mBinding.dateTimeEditText.setText(DateTimeUtility.getDisplayDateFormat().format(mAsset.dateTime));
            } else {
                mBinding.dateTimeLinearLayout.setVisibility(View.GONE);
            }

            // The label counts tagList entries, so three tags give "Add/Remove BLE Tag(3)". With
            // an empty list, a tags string longer than one character counts as one tag; otherwise
            // no count is shown.
            if (mAsset.tagList != null && mAsset.tagList.size() > 0) {
                String tagsText = String.format(Locale.getDefault(), "Add/Remove BLE Tag(%d)", mAsset.tagList.size());
                mBinding.tagsButton.setText(tagsText);
            } else if (mAsset.tags != null && mAsset.tags.length() > 1) {
                mBinding.tagsButton.setText("Add/Remove BLE Tag(" + 1 + ")");
            } else {
                mBinding.tagsButton.setText("Add/Remove BLE Tag");
            }

            // Finds the option whose name matches the stored type, ignoring case, and falls back
            // to position 0 when none matches. In edit mode a null type keeps the row visible so
            // one can be chosen.
            if (mAsset.type != null) {
                int position = 0;
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).getName().equalsIgnoreCase(mAsset.type)) {
                        position = i;
                        break;
                    }
                }
                mBinding.typeSpinner.setSelection(position);
            } else if (!isEdit) {
                mBinding.typeLinearLayout.setVisibility(View.GONE);
            }

            // Status, condition and model below use the same case-insensitive lookup, fallback to
            // position 0 and hiding rule as type.
            if (mAsset.status != null) {
                int position = 0;
                for (int i = 0; i < statusList.size(); i++) {
                    if (statusList.get(i).getName().equalsIgnoreCase(mAsset.status)) {
                        position = i;
                        break;
                    }
                }
                mBinding.statusSpinner.setSelection(position);
            } else if (!isEdit) {
                mBinding.statusLinearLayout.setVisibility(View.GONE);
            }

            if (mAsset.condition != null) {
                int position = 0;
                for (int i = 0; i < conditionList.size(); i++) {
                    if (conditionList.get(i).getName().equalsIgnoreCase(mAsset.condition)) {
                        position = i;
                        break;
                    }
                }
                mBinding.conditionSpinner.setSelection(position);
            } else if (!isEdit) {
                mBinding.conditionLinearLayout.setVisibility(View.GONE);
            }

            if (mAsset.model != null) {
                int position = 0;
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i).getName().equalsIgnoreCase(mAsset.model)) {
                        position = i;
                        break;
                    }
                }
                mBinding.modelSpinner.setSelection(position);
            } else if (!isEdit) {
                mBinding.modelLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The callback clears the map and turns off the my-location button. It turns on the
     * my-location layer only if either location permission is granted; any exception from that is
     * printed and ignored.
     */
    private OnMapReadyCallback getOnMapReadyCallback() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.clear();

                UiSettings uiSettings = googleMap.getUiSettings();
                uiSettings.setMyLocationButtonEnabled(false);
                try {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        googleMap.setMyLocationEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without coordinates, the camera centres on the user's last stored position at
                // zoom 14 and no marker is added. When both coordinates are nonzero, a marker is
                // placed, and the camera moves to it only if the icon bitmap is created. If either
                // coordinate is zero, nothing is placed and the camera is not moved.
                if (mAsset == null || mAsset.latitude == null || mAsset.longitude == null) {
                    double latitude = ApplicationController.getInstance().userLatitude;
                    double longitude = ApplicationController.getInstance().userLongitude;
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14f));
                } else if ((mAsset.latitude != 0) & (mAsset.longitude != 0)) {
                    Marker pelneRelSensorMarker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(mAsset.latitude, mAsset.longitude))
                            .title("")
                            .snippet("")
                    );
                    Bitmap bitmap = AssetHelper.getBitmapFromVectorDrawable(getContext());
                    if (bitmap != null) {
                        pelneRelSensorMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAsset.latitude, mAsset.longitude), 14f));
                    }
                }
            }
        };
    }

    @Override
    public void onPause() {
        // The map is paused before the fragment's own onPause.
        if (mMapView != null)
            mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            // The map is destroyed with the view and the field is cleared, so later lifecycle
            // calls skip it until onCreateView makes a new one.
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwarded only while a map view exists.
        if (mMapView != null)
            mMapView.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu items are null until onCreateOptionsMenu runs, and updateContent needs them.
        // Reloading by id or guid shows changes saved while another screen, such as the tags
        // screen, was on top. A new asset with neither id nor guid keeps its unsaved fields, and
        // nothing is reloaded in edit mode, so unsaved edits stay.
        if (!isEdit && mSaveItem != null && mEditItem != null && mCancelItem != null) {
            if (mAssetId != 0)
                mAsset = GeneralService.getInstance().getAssetClient().getAssetFromId(mAssetId);

            if (!TextUtils.isEmpty(mAssetGuid)) {
                mAsset = GeneralService.getInstance().getAssetClient().getAssetFromGuid(mAssetGuid);
            }
            // Redraws every field, spinner and menu item from the asset just reloaded, or from the
            // current one when it had neither an id nor a guid.
            updateContent();
        }
        // The map is resumed on every resume, whether or not the asset was reloaded.
        if (mMapView != null)
            mMapView.onResume();
    }

}
