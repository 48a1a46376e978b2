/*
 * Shows one stored hazard read-only by copying its fields into text boxes, dropping a severity-
 * and type-specific marker on a fixed map, and listing its photos in a scroller that opens a
 * full-size view on tap. newInstance packs the hazard's id and guid into arguments, onCreate reads
 * them back, and onCreateView binds the views and calls updateContent. updateContent runs again
 * whenever a HazardPhotoListEvent arrives between onStart and onStop. The MapView gets create,
 * resume, pause, low-memory and destroy calls forwarded from the matching fragment callbacks.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.EnlargeImageView;
import nz.co.pelnerel.android.Utilities.Helper.HazardHelper;
import nz.co.pelnerel.android.Utilities.KeyboardUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.backend.data.model.HazardPhoto;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.HazardPhotoListEvent;
import nz.co.pelnerel.android.ui.adapter.ImageScrollAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Read-only view of a single hazard, with its location on a map and its photos.
 */
public class HazardViewFragment extends Fragment {

    /**
     * The pattern gives a two-digit day, a short month name, a two-digit year and 24-hour time, in
     * the default locale, so month names follow the device language.
     */
    DateFormat dateFormatter = new SimpleDateFormat("dd MMM yy HH:mm");

    // Components
    private EditText mlocationEditText;
    private EditText mUserEditText;
    private EditText mStatusEditText;
    private EditText mTypeEditText;
    private EditText mProbabilityEditText;
    private EditText mSeverityEditText;
    private EditText mDescriptionEditText;
    private EditText mDateEditText;
    private MapView mMapView;
    /**
     * The id and the guid both come from the arguments: updateContent tries the id first and uses
     * the guid only as a fallback lookup.
     */
    private long mHazardId;
    private String mHazardGuid;
    /**
     * Set by updateContent and read again by the map callback once the map is ready, so the marker
     * reflects whatever hazard this field holds at that moment.
     */
    private Hazard mHazard;
    /**
     * Reused across refreshes: updateContent clears and refills it before handing it to a new
     * adapter.
     */
    private List<String> mPhotoList = new ArrayList<>();

    private RecyclerView imagesScrollView;
    private EnlargeImageView enlargeImageview;
    ImageScrollAdapter imageScrollAdapter;

    private boolean isAddNew = false;

    // Static
    // ---------------------------------------------------------------------------------------------------------------------------
    public static HazardViewFragment newInstance(Hazard hazard) {
        // hazard must be non-null because its id and guid are read directly, and the key strings
        // must match the ones onCreate reads.
        HazardViewFragment fragment = new HazardViewFragment();
        Bundle args = new Bundle();
        args.putLong("hazard_id", hazard.id);
        args.putString("hazard_Guid", hazard.guid);
        fragment.setArguments(args);
        return fragment;
    }

    // Constructors
    // ---------------------------------------------------------------------------------------------------------------------------
    public HazardViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the id stays 0 and the guid stays null for the lookups in
        // updateContent.
        if (arguments != null) {
            mHazardId = arguments.getLong("hazard_id");
            mHazardGuid = arguments.getString("hazard_Guid");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts until onStop, so photo-list events refresh the screen only while the
        // fragment is started. By then onCreateView has already bound the views.
        EventBus.getDefault().register(this);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.view_hazard);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hazard_view, container, false);

        mlocationEditText = rootView.findViewById(R.id.loactionEditText);
        mUserEditText = rootView.findViewById(R.id.userEditText);
        mStatusEditText = rootView.findViewById(R.id.statusEditText);
        mDescriptionEditText = rootView.findViewById(R.id.descriptionEditText);
        mTypeEditText = rootView.findViewById(R.id.typeEditText);
        mSeverityEditText = rootView.findViewById(R.id.severityEditText);
        mDateEditText = rootView.findViewById(R.id.dateTimeEditText);
        mProbabilityEditText = rootView.findViewById(R.id.probabilityEditText);

        mMapView = (MapView) rootView.findViewById(R.id.mapView);
        // The MapView needs this onCreate, and the later lifecycle calls, before getMapAsync in
        // updateContent can deliver a map.
        mMapView.onCreate(savedInstanceState);

        imagesScrollView = rootView.findViewById(R.id.imagesScrollView);
        enlargeImageview = rootView.findViewById(R.id.enlargeImageView);

        // The views are bound above, so updateContent can fill them now.
        updateContent();
        KeyboardUtility.hideKeyboardFromFragment(getContext(), getView());

        return rootView;
    }

    private void updateContent() {
        // Looks up by numeric id first, then by guid if that finds nothing. If both fail, the
        // method returns and the views keep their layout defaults.
        mHazard = GeneralService.getInstance().getHazardClient().getHazardFromId(mHazardId);
        if (mHazard == null)
            mHazard = GeneralService.getInstance().getHazardClient().getHazardFromGuid(mHazardGuid);

        if (mHazard == null)
            return;

        mlocationEditText.setText("");

        // The list holds only the signed-in user, so the user box is filled only when the hazard's
        // userGuid matches that user. For any other user guid the box is left unchanged.
        List<OBUser> obUserList = new ArrayList<>();
        OBUser oBuser = GeneralService.getInstance().getUsersClient().getUser(ApplicationController.getInstance().getUserAuth().getGuid());
        obUserList.add(oBuser);

        if (!TextUtils.isEmpty(mHazard.userGuid)) {
            String userGuid = mHazard.userGuid;

            if (!TextUtils.isEmpty(userGuid)) {
                for (int x = 0; x < obUserList.size(); x++) {
                    if (obUserList.get(x).guid.equals(userGuid)) {
                        OBUser obUser = obUserList.get(x);
                        mUserEditText.setText(obUser.getFullName());
                        break;
                    }
                }
            }
        }

        mStatusEditText.setText(mHazard.status);
        // A null date leaves the date box as it was instead of formatting null.
        if (mHazard.dateTime != null) {
            mDateEditText.setText(dateFormatter.format(mHazard.dateTime));
        }

        mDescriptionEditText.setText(mHazard.description);

        mProbabilityEditText.setText(mHazard.probability);
        mTypeEditText.setText(mHazard.type);
        mSeverityEditText.setText(mHazard.severity);

        // The callback runs later on the main thread once the map is ready. Each refresh queues
        // another callback, and the clear() at its start leaves one marker after each run.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {

                mMap.clear();
                // The my-location dot is turned on when either location permission is granted, but
                // its button stays hidden.
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Map usability
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                }

                // The snippet puts status, severity and probability on separate lines joined by
                // CRLF. Null fields appear as the text null through string concatenation.
                String sub = "Status:" + mHazard.status;
                sub = sub + "\r\n" + "Severity:" + mHazard.severity;
                sub = sub + "\r\n" + "Probability:" + mHazard.probability;

                // The title falls back to the word Hazard when the type is null.
                String title = "Hazard";
                if (mHazard.type != null) {
                    title = mHazard.type;
                }

                // For dropping a marker at a point on the Map
                mMap.addMarker(new MarkerOptions().position(new LatLng(mHazard.latitude, mHazard.longitude)).title(title).snippet(sub)).setIcon(BitmapDescriptorFactory.fromBitmap(HazardHelper.getBitmapFromVectorHazardDrawable(getContext(), mHazard.severity, mHazard.type)));

                // With gestures off, the map stays a fixed preview that only code can move.
                mMap.getUiSettings().setAllGesturesEnabled(false);

                // Zooms to level 14 on the same coordinates as the marker.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mHazard.latitude, mHazard.longitude), 14));
            }

        });

        // The list is cleared on every refresh, so a hazard with no photos shows none. Blank photo
        // strings are skipped.
        mPhotoList.clear();
        // A null photo list is treated like an empty one.
        if (mHazard.hazardPhotoList != null && mHazard.hazardPhotoList.size() > 0) {
            for (HazardPhoto hazardPhoto : mHazard.hazardPhotoList) {
                if (!TextUtils.isEmpty(hazardPhoto.photo))
                    mPhotoList.add(hazardPhoto.photo);
            }
        }

        // A new adapter is built on every refresh rather than updating the old one, so the
        // RecyclerView rebinds all items.
        imageScrollAdapter = new ImageScrollAdapter(mPhotoList, getActivity());
        imageScrollAdapter.setOnPhotoListInteractionListener(new ImageScrollAdapter.OnPhotoListInteractionListener() {
            @Override
            public void onPhotoClicked(String path) {
                enlargeImageview.enlargeImage(path);
                // The enlarged view's delete button is hidden because this screen does not edit
                // photos.
                enlargeImageview.getDeleteButton().setVisibility(View.GONE);
            }
        });
        imagesScrollView.setAdapter(imageScrollAdapter);

    }


    @Override
    public void onDestroyView() {
        // The map is destroyed and the reference dropped before super, so a later onLowMemory
        // skips it.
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

    @Override
    public void onResume() {
        super.onResume();
        // The map resumes after the fragment does; onPause mirrors this by pausing the map before
        // super.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the registration in onStart, so each start/stop cycle registers once and
        // unregisters once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread because updateContent touches views. Any BaseEvent
     * other than a HazardPhotoListEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof HazardPhotoListEvent) {
                updateContent();
            }
        }
    }
}
