/*
 * Shows the details of one Asset and, when the asset has a non-zero latitude, a map with a marker
 * at its position. newInstance stores the asset in the fragment arguments, onCreate reads it back,
 * and onCreateView fills the text fields and then either hides the map or asks for it
 * asynchronously so onMapReady can place the marker. The fragment's lifecycle callbacks are
 * forwarded to the MapView, which needs them to work. The action bar captured in onCreateView is
 * titled with the asset name on every start and resume.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AssetHelper;
import nz.co.pelnerel.android.backend.data.model.Asset;

public class AssetLocationFragment extends Fragment implements OnMapReadyCallback {
    public static final String TAG = "ViewTrackFragment";
    private static final String ARG_ASSET = "Track";

    private Activity mActivity;
    private ActionBar mActionBar;
    private Asset mAsset;
    private MapView mMapView;
    private TextView mNameTextView;
    private TextView mTypeTextView;
    private TextView mStatusTextView;
    private TextView mConditionTextView;
    private TextView mModelTextView;
    private TextView mSerialNumberTextView;
    private TextView mTagTextView;
    public AssetLocationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AssetLocationFragment.
     */
    public static AssetLocationFragment newInstance(Asset asset) {
        AssetLocationFragment fragment = new AssetLocationFragment();
        Bundle args = new Bundle();
        // The asset travels as a Serializable argument, so Asset must be Serializable, and the
        // arguments are restored by the framework when the fragment is recreated.
        args.putSerializable(ARG_ASSET, asset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mActionBar is assigned in onCreateView, which runs before onStart, and stays null when
        // the host has no support action bar.
        if (mActionBar != null && mAsset != null)
        mActionBar.setTitle(mAsset.name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAsset = (Asset)getArguments().getSerializable(ARG_ASSET);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layoutView = null;
        layoutView = inflater.inflate(R.layout.fragment_asset_location, container, false);
        mMapView = (MapView) layoutView.findViewById(R.id.mapView);
        // MapView must receive onCreate before getMapAsync is used, and afterwards the matching
        // pause, resume, destroy and low-memory calls forwarded below.
        mMapView.onCreate(savedInstanceState);

        mNameTextView = layoutView.findViewById(R.id.nameTextView);
        mTypeTextView = layoutView.findViewById(R.id.typeTextView);
        mStatusTextView = layoutView.findViewById(R.id.statusTextView);
        mConditionTextView = layoutView.findViewById(R.id.conditionTextView);
        mModelTextView = layoutView.findViewById(R.id.modelTextView);
        mSerialNumberTextView = layoutView.findViewById(R.id.serialNumberTextView);
        mTagTextView = layoutView.findViewById(R.id.tagTextView);

        if (mAsset != null) {
            mNameTextView.setText(mAsset.name);
            mTypeTextView.setText(mAsset.type);
            mStatusTextView.setText(mAsset.status);
            mConditionTextView.setText(mAsset.condition);
            mModelTextView.setText(mAsset.model);
            mSerialNumberTextView.setText(mAsset.serialNumber);
            mTagTextView.setText(mAsset.tags);
            // Joins tagList with ", ", so ["A", "B"] becomes "A, B"; a null or empty list gives
            // "", and this text replaces what was set from tags above.
            String tags = "";
            if (mAsset.tagList != null && mAsset.tagList.size() >0 ) {
                for(String tagMacAddress : mAsset.tagList) {
                    if (tags.length() > 0) {
                        tags += ", ";
                    }
                    tags += tagMacAddress;
                }
            }
            mTagTextView.setText(tags);
        }
        mActivity = getActivity();



        if (mActivity != null) {
            // A null or zero latitude counts as no location, so the map is hidden and never
            // requested, and onMapReady is not called.
            if (mAsset == null || mAsset.latitude == null || mAsset.latitude == 0 ) {
                try {
                    MapsInitializer.initialize(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMapView.setVisibility(View.GONE);
            } else {
                // The map is delivered later through onMapReady on the main thread.
                mMapView.getMapAsync(this);
            }
        }

        if (mActivity != null && (AppCompatActivity) mActivity != null) {
            mActionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        }

        return layoutView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {

            // Same location test as in onCreateView, so a marker is only added for an asset with a
            // usable latitude.
            if (mAsset != null && mAsset.latitude != null && mAsset.latitude != 0) {
                Marker pelneRelLabel = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(mAsset.latitude, mAsset.longitude))
                        .title(mAsset.name));

                // The custom icon and the camera move at zoom 14 only happen when a bitmap is
                // produced; otherwise the marker keeps its default icon and the camera is not
                // moved.
                Bitmap bitmap = AssetHelper.getBitmapFromVectorDrawable(getContext());
                if (bitmap != null) {
                    pelneRelLabel.setIcon(BitmapDescriptorFactory.fromBitmap((bitmap)));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAsset.latitude, mAsset.longitude), 14.0f));
                }
            }
        } catch (Exception e) {
            // Any failure while adding the marker is printed and the map is left as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mActionBar != null && mAsset != null)
            mActionBar.setTitle(mAsset.name);

        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onDestroyView() {
        // The MapView belongs to the view hierarchy, so it is destroyed with the view, and nulling
        // it makes a later onLowMemory skip it.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }
}
