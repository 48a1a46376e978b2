/*
 * Shows one place read-only: its name, type, address, created date and coordinates, a map pin that
 * cannot be moved by touch, and the driving distance and time from the user's stored location.
 * newInstance packs the place and an edit-button flag into the arguments, and onCreate unpacks
 * them. onCreateView binds the views and then calls loadPlace, which fills the text, draws the map
 * once it is ready and starts the Google Directions request. While the fragment is started, a
 * PlaceEvent makes it re-read the place by id and run loadPlace again.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.GoogleDirectionHelper;
import nz.co.pelnerel.android.Utilities.Helper.MapHelper;
import nz.co.pelnerel.android.Utilities.Helper.MetaDataHelper;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.eventBus.PlaceEvent;
import nz.co.pelnerel.android.ui.activity.PlacesListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceViewFragment extends Fragment {

	/**
	 * Argument keys shared by newInstance and onCreate.
	 */
	private static final String ARG_PLACE_PARAM = "PlaceDetail";
	private static final String ARG_IS_SHOW_EDIT_BTN = "IsShowEditBtn";
	TextView nameTextView;
	TextView typeTextView;
	TextView addressTextView;
	TextView createdDateTextView;
	TextView distanceTextView;
	TextView timeEstTextView;
	TextView longitudeTextView;
	TextView latitudeTextView;
	private OBPlace mOBPlace;
	private boolean mIsShowEditBtn;
	private MapView mMapView;
	public static final String TAG = "PlaceView";

	public PlaceViewFragment() {
	}

	/**
	 * The boolean is autoboxed to a Boolean so that it can be stored with putSerializable.
	 */
	public static PlaceViewFragment newInstance(OBPlace obPlace, boolean pIsShowEditBtn) {
		PlaceViewFragment fragment = new PlaceViewFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_PLACE_PARAM, obPlace);
		args.putSerializable(ARG_IS_SHOW_EDIT_BTN, pIsShowEditBtn);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mOBPlace = (OBPlace) getArguments().getSerializable(ARG_PLACE_PARAM);
			// The cast unboxes the stored Boolean, so the key must be present, as newInstance
			// guarantees.
			mIsShowEditBtn = (boolean) getArguments().getSerializable(ARG_IS_SHOW_EDIT_BTN);
		}
		// Keeps this instance, and so mOBPlace, across configuration changes; the second call
		// makes the framework call onCreateOptionsMenu.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_place_view, container, false);
		nameTextView = (TextView) v.findViewById(R.id.descriptionTextView);
		typeTextView = v.findViewById(R.id.placeTypeSpinner);
		addressTextView = v.findViewById(R.id.placeAddressTextView);
		createdDateTextView = v.findViewById(R.id.createdDateTextView);
		longitudeTextView = v.findViewById(R.id.longitudeTextView);
		latitudeTextView = v.findViewById(R.id.latitudeTextView);
		distanceTextView = v.findViewById(R.id.distanceTextView);
		timeEstTextView = v.findViewById(R.id.timeEstTextView);
		// Later lifecycle callbacks use mMapView, so it must be bound here before loadPlace runs.
		mMapView = v.findViewById(R.id.placeMapView);
		// The MapView only works if its lifecycle is forwarded to it: onCreate here, then
		// onResume, onPause, onDestroy (from onDestroyView) and onLowMemory below.
		mMapView.onCreate(savedInstanceState);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Place");

		FBEventLogClient.logCustom("place", "add");

		// Runs after the views are bound and the MapView is created, because loadPlace writes into
		// both.
		loadPlace();

		return v;
	}

	/**
	 * Needs mOBPlace to be non-null. Name and type are written only when non-empty, so on a reload
	 * an empty value leaves the old text in place.
	 */
	private void loadPlace() {
		if (!TextUtils.isEmpty(mOBPlace.getName())) {
			nameTextView.setText(mOBPlace.getName());
		}
		if (!TextUtils.isEmpty(mOBPlace.getType())) {
			typeTextView.setText(mOBPlace.getType());
		}

		// The address is built line by line. For example, "12 Main St", "Unit 3" and "1010" become
		// "12 Main St\nUnit 3\n1010".
		String address = mOBPlace.getAddress1();

		// The second address line is skipped when it is null, empty or the literal "NULL" in any
		// letter case.
		if (mOBPlace.getAddress2() != null &&
				!mOBPlace.getAddress2().isEmpty() &&
				!mOBPlace.getAddress2().equalsIgnoreCase("NULL")) {
			address = address + "\n" + mOBPlace.getAddress2();
		}

		// Any non-null post code is appended, including an empty one.
		if (mOBPlace.getPostCode() != null) {
			address = address + "\n" + mOBPlace.getPostCode();
		}
		addressTextView.setText(address);

		createdDateTextView.setText(mOBPlace.getCreatedDate());
		longitudeTextView.setText(String.valueOf(mOBPlace.getLongitude()));
		latitudeTextView.setText(String.valueOf(mOBPlace.getLatitude()));

		// This runs once the map is ready. Each call to loadPlace clears the map and adds the
		// marker again through a new callback.
		mMapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				// The blue-dot layer is enabled only when either location permission is granted.
				// The my-location button itself is always turned off above.
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					googleMap.setMyLocationEnabled(true);
				}
				// Clears the marker left by an earlier loadPlace before adding the current one.
				googleMap.clear();
				String placeNameTemp = "";
				if (!TextUtils.isEmpty(mOBPlace.getName())) {
					placeNameTemp = mOBPlace.getName();
				}
				Marker mapMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(mOBPlace.getLatitude(), mOBPlace.getLongitude())).title(placeNameTemp));
				// The pin image is chosen from the place type.
				mapMarker.setIcon(MapHelper.getMapPinIconPlaceBitmapDescriptor(mOBPlace.getType()));

				//Disable touch event on map
				googleMap.getUiSettings().setAllGesturesEnabled(false);

				// Centres the map on the place at zoom level 14.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mOBPlace.getLatitude(), mOBPlace.getLongitude()), 14f));
			}
		});

		try {
			// Any failure here is printed and otherwise ignored.
			MapsInitializer.initialize(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Skip the Google Direction API request once the weekly limit is reached
		if (!GoogleDirectionHelper.isOverWeeklyLimited()) {
			//Call to Google Direction API to get distance and duration between user current location and place location.
			LatLng userLatLng = new LatLng(ApplicationController.getInstance().userLatitude, ApplicationController.getInstance().userLongitude);
			// The request runs from the user location held by ApplicationController to the place.
			LatLng placeLatLong = new LatLng(mOBPlace.getLatitude(), mOBPlace.getLongitude());
			FBEventLogClient.logCustom("place", "google_direction_api");
			// The API key is read from app metadata by that name, and the route asked for is a
			// driving route.
			GoogleDirection.withServerKey(MetaDataHelper.getValueByName("com.google.android.direction.API_KEY"))
					.from(userLatLng)
					.to(placeLatLong)
					.transportMode("driving")
					.execute(new DirectionCallback() {
						@Override
						public void onDirectionSuccess(Direction direction, String rawBody) {
							try {

								// Reads the raw JSON instead of the Direction model and takes the
								// first leg of the first route. Its "text" fields are the API's
								// display strings, such as "5.2 km".
								JSONObject jObjectData = new JSONObject(rawBody);
								JSONArray jArrayRoutes = jObjectData.getJSONArray("routes");
								// With no routes, the distance and time views keep whatever they
								// showed before.
								if (jArrayRoutes.length() > 0) {
									JSONObject jLegs = jArrayRoutes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);
									JSONObject jDistance = jLegs.getJSONObject("distance");
									JSONObject jDuration = jLegs.getJSONObject("duration");
									distanceTextView.setText(jDistance.getString("text"));
									timeEstTextView.setText(jDuration.getString("text"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onDirectionFailure(Throwable t) {

						}
					});
		}
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView may not have run, so the MapView can be null here.
		if (mMapView != null) {
			mMapView.onDestroy();
		}// You must call this
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.view_place_menu, menu);
		// The edit item stays visible only when the feature permits editing and the flag from
		// newInstance is true.
		if (!TIFeatureUtility.canEditForFeature(TIFeatureEnum.PLACE.getId()) || !mIsShowEditBtn) {
			menu.findItem(R.id.menu_edit).setVisible(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item other than edit, such as the up arrow, pops the back stack. The method always
		// reports the item as handled.
		super.onOptionsItemSelected(item);
		if (item.getItemId() == R.id.menu_edit) {
			// Edit does nothing unless the fragment is hosted by PlacesListActivity.
			if (getActivity() instanceof PlacesListActivity) {
				PlacesListActivity placesListActivity = ((PlacesListActivity) getActivity());
				placesListActivity.goToAddEditPlaceFragment(mOBPlace);
			}
		} else {
			getParentFragmentManager().popBackStack();
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered in onStart and unregistered in onStop, so refreshPlace only fires while the
		// fragment is visible.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * With no thread mode given, EventBus calls this on the thread that posted the event.
	 */
	@Subscribe
	public void refreshPlace(PlaceEvent placeEvent) {
		OBPlace updatedObPlace = GeneralService.getInstance().getPlacesClient().getPlaceById(mOBPlace.getId());
		// A null result, meaning the place is no longer stored, leaves the current display
		// unchanged.
		if (updatedObPlace != null) {
			mOBPlace = updatedObPlace;
			loadPlace();
		}
	}
}
