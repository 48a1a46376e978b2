/*
 * Displays one incident read-only: its fields are filled into EditTexts, its location is shown on
 * a non-interactive MapView, and its photos appear in a horizontal scroller. newInstance stores
 * the incident's id and guid as arguments, onCreate reads them back, and onCreateView binds the
 * views and calls updateContent, which fetches the incident from the incident client. The MapView
 * depends on the fragment forwarding its lifecycle calls, so onCreateView, onResume, onPause,
 * onLowMemory and onDestroyView each pass theirs on.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.EnlargeImageView;
import nz.co.pelnerel.android.Utilities.Helper.IncidentHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.backend.data.model.IncidentPhoto;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.ui.adapter.ImageScrollAdapter;

public class IncidentViewFragment extends Fragment {

    /**
     * Formats as two-digit day, month and year, then 24-hour hours and minutes, separated by
     * slashes and a colon.
     */
    DateFormat dateFormatter = new SimpleDateFormat("dd/MM/yy HH:mm");
    ImageScrollAdapter imageScrollAdapter;
    private Incident mIncident;
    private String mIncidentGuid;
    private long mIncidentId;

    private MapView mMapView;

    private RecyclerView imagesScrollView;
    private EditText mVehicleEditText;
    private EditText mUserEditText;
    private EditText mStatusEditText;
    private EditText mDescriptionEditText;
    private EditText mTypeEditText;
    private EditText mSeverityEditText;
    private EditText mProbabilityEditText;
    private EditText mDateEditText;

    private EnlargeImageView enlargeImageview;

    private List<String> mPhotoList = new ArrayList<>();

    /**
     * Both id and guid are stored so updateContent can fall back to the guid when the id lookup
     * finds nothing.
     */
    public static IncidentViewFragment newInstance(Incident incident) {
        IncidentViewFragment fragment = new IncidentViewFragment();
        Bundle args = new Bundle();
        args.putLong("incident_id", incident.id);
        args.putString("incident_guid", incident.guid);
        fragment.setArguments(args);
        return fragment;
    }

    public IncidentViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mIncidentId = args.getLong("incident_id");
            mIncidentGuid = args.getString("incident_guid");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.view_incident);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_incident_view, container, false);

        mVehicleEditText = (EditText) view.findViewById(R.id.vehicleEditText);
        mUserEditText = (EditText) view.findViewById(R.id.userEditText);
        mStatusEditText = (EditText) view.findViewById(R.id.statusEditText);
        mDescriptionEditText = (EditText) view.findViewById(R.id.descriptionEditText);
        mTypeEditText = (EditText) view.findViewById(R.id.typeEditText);
        mSeverityEditText = (EditText) view.findViewById(R.id.severityEditText);
        mDateEditText = (EditText) view.findViewById(R.id.dateTimeEditText);
        mProbabilityEditText = (EditText) view.findViewById(R.id.probabilityEditText);
        mMapView = (MapView) view.findViewById(R.id.mapView);
        // The MapView needs its lifecycle forwarded. onCreate is called here; onResume, onPause,
        // onLowMemory and onDestroy are forwarded below.
        mMapView.onCreate(savedInstanceState);

        imagesScrollView = (RecyclerView) view.findViewById(R.id.imagesScrollView);
        enlargeImageview = (EnlargeImageView) view.findViewById(R.id.enlargeImageView);


        updateContent();
        return view;
    }

    private void updateContent() {
        // The id lookup is tried first and the guid lookup second. If both return null, the method
        // returns before touching any view, leaving every field empty and the map and photo list
        // unset.
        mIncident = GeneralService.getInstance().getIncidentClient().getIncidentFromId(mIncidentId);
        if(mIncident == null)
            mIncident = GeneralService.getInstance().getIncidentClient().getIncidentFromGuid(mIncidentGuid);
        if (mIncident == null)
            return;

        List<Device> devices = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();
        if (devices != null) {

            // A "None" entry with an empty guid is inserted at index 0 of the list the device
            // client returned.
            Device noneDevice = new Device();
            noneDevice.setName("None");
            noneDevice.setGuid("");
            devices.add(0, noneDevice);

            // The vehicle field shows the device whose guid matches the vehicle stored in
            // preferences, not one taken from the incident. With no match, the field stays empty.
            if (PreferencesManager.isValidVehicleGuid()) {
                String vehicleGuid = PreferencesManager.VehicleGuid();

                for (int i = 0; i < devices.size(); i++) {
                    Device device = devices.get(i);
                    if (device.getGuid().equals(vehicleGuid)) {
                        mVehicleEditText.setText(device.getName());
                        break;
                    }
                }
            }
        }

        // The list holds only the current user, so the user field is filled only when the
        // incident's userGuid equals that user's guid.
        List<OBUser> userList = new ArrayList<>();
        OBUser obUser = GeneralService.getInstance().getUsersClient().getUser(PreferencesManager.UserGuid());
        userList.add(obUser);

        if (mIncident.userGuid != null && !TextUtils.isEmpty(mIncident.userGuid)) {
            String userGuid = mIncident.userGuid;
            for (int i = 0; i < userList.size(); i++) {
                OBUser user = userList.get(i);
                if (user.guid.equals(userGuid)) {
                    mUserEditText.setText(user.getFullName());
                    break;
                }
            }
        }

        mStatusEditText.setText(mIncident.status);
        // For example, an incident logged at 9:05 in the morning shows its time part as "09:05".
        mDateEditText.setText(dateFormatter.format(mIncident.dateTime));
        mDescriptionEditText.setText(mIncident.description);
        mTypeEditText.setText(mIncident.type);
        mSeverityEditText.setText(mIncident.severity);

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The map is cleared first so that a repeated updateContent on the same map leaves
                // only one marker.
                googleMap.clear();

                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // The my-location layer is enabled only if either location permission is granted;
                // the button that centres on it stays hidden regardless.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }

                // The marker title is the incident type, or "Incident" when the type is null.
                // Status and severity go on two lines in the snippet, joined by "\r\n".
                String title ="Status:" + mIncident.status;
                title += "\r\n";
                title += "Severity:" + mIncident.severity;

                String snippet = mIncident.type != null ? mIncident.type : "Incident";

                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(mIncident.latitude, mIncident.longitude))
                        .title(snippet)
                        .snippet(title))
                        .setIcon(BitmapDescriptorFactory.fromBitmap(IncidentHelper.getBitmapFromVectorIncidentDrawable(getContext(), mIncident.severity, mIncident.type)));

                // All gestures are turned off and the camera is fixed at zoom 14 on the incident,
                // so the map works as a static preview.
                googleMap.getUiSettings().setAllGesturesEnabled(false);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mIncident.latitude, mIncident.longitude), 14));
            }
        });

        // Cleared before refilling so a repeated call does not duplicate photos. Each entry is the
        // photo string stored on the IncidentPhoto.
        mPhotoList.clear();
        if (mIncident.incidentPhotoList != null) {

            for (IncidentPhoto photo : mIncident.incidentPhotoList) {
                mPhotoList.add(photo.photo);
            }
        }

        imageScrollAdapter = new ImageScrollAdapter(mPhotoList, getActivity());
        imageScrollAdapter.setOnPhotoListInteractionListener(new ImageScrollAdapter.OnPhotoListInteractionListener() {
            @Override
            public void onPhotoClicked(String photoAsaseString) {
                enlargeImageview.enlargeImage(photoAsaseString);
                // The delete button is hidden because photos can't be removed from this view.
                enlargeImageview.getDeleteButton().setVisibility(View.GONE);
            }
        });

        imagesScrollView.setAdapter(imageScrollAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the map is destroyed, the field is nulled so a late onLowMemory skips it.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        // onPause and onResume call the MapView without a null check, so they rely on onCreateView
        // having set it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }
}
