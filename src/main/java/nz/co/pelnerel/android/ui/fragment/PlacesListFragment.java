/*
 * Lists the stored places and lets the user search them by name, open filter and sort dialogs,
 * delete places through the adapter and move on to the view and add/edit screens in
 * PlacesListActivity. All list refreshes go through updatePlacesList, which loads places from the
 * places client and, when given a search term, keeps only the names that contain it, ignoring
 * case. The search box, deletePlace and PlaceEvent all call it. The server sync runs on resume,
 * after a delete and when the broadcast receiver fires. A sticky SelectedLocationEvent for a
 * new-place pick becomes a pre-filled OBPlace that opens the add/edit screen.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.PlaceEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.PlacesListActivity;
import nz.co.pelnerel.android.ui.adapter.PlacesListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlacesListFragment extends TIAddressBaseFragment implements PlacesListAdapter.RemovePlaceCallback {

	public static final String TAG = "PlaceList";
	private PlacesListAdapter mPlaceListAdapter;
	private ListView mPlacesListView;
	/**
	 * A reusable buffer for search results, cleared before each filtering pass and handed to the
	 * adapter.
	 */
	private ArrayList<OBPlace> mFilteredOBPlaceArrayList;
	private MenuItem mSearchItem;
	private SearchView mSearchView;
	/**
	 * Set in onAttach, so the host activity must be a PlacesListActivity or the cast fails.
	 */
	PlacesListActivity placesListActivity;

	public PlacesListFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_places_list, container, false);
		mPlacesListView = rootView.findViewById(R.id.placesListView);
		mPlaceListAdapter = new PlacesListAdapter(getActivity(), R.layout.listview_place_item_row);
		// The adapter calls back into this fragment, for example to delete a place.
		mPlaceListAdapter.setRemovePlaceCallback(this);
		mPlacesListView.setAdapter(mPlaceListAdapter);

		FBEventLogClient.logCustom("place", "list");

		mFilteredOBPlaceArrayList = new ArrayList<>();
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_activity_places_list));

		// The add button is shown only when the feature permits adding places.
		if(TIFeatureUtility.canAddForFeature(TIFeatureEnum.PLACE.getId())){
			rootView.findViewById(R.id.fab).setVisibility(View.VISIBLE);
		}
		else{
			rootView.findViewById(R.id.fab).setVisibility(View.GONE);
		}

		mPlacesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPlaceListAdapter.setSelected(position);
				mPlaceListAdapter.notifyDataSetChanged();

				// The position indexes the adapter's current list, which is the filtered one while
				// a search is active. The place opens with editing allowed.
				OBPlace obPlace = mPlaceListAdapter.getOBPlaceDetailsArrayList().get(position);
				placesListActivity.goToViewPlace(obPlace, true);
			}
		});
		this.setHasOptionsMenu(true);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sync places with server
		GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// mSearchItem is null until the options menu has been created.
		if (mSearchItem != null) {
			MenuItemCompat.collapseActionView(mSearchItem);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only a named entry point that delegates to updatePlacesList.
	 */
	public void loadListWithSearch(String searchTerm) {
		updatePlacesList(searchTerm);
	}

	/**
	 * Example: with the filter "caf", the names "Cafe Roma", "Office" and a null name leave only
	 * "Cafe Roma". A null or empty filter shows the search result as it is.
	 */
	public void updatePlacesList(String filter) {
		List<OBPlace> pObPlaceDetailsArrayList = GeneralService.getInstance().getPlacesClient().getOBPlaceListSearch(filter);

		if (TextUtils.isEmpty(filter)) {
			mPlaceListAdapter.updatePlaceList(pObPlaceDetailsArrayList);
		} else {
			mFilteredOBPlaceArrayList.clear();
			for (int i = 0; i < pObPlaceDetailsArrayList.size(); i++) {
				OBPlace obPlace = pObPlaceDetailsArrayList.get(i);
				if (obPlace != null) {
					String placeName = obPlace.getName();
					// Places with a null or empty name never match a non-empty filter.
					if (!TextUtils.isEmpty(filter) && !TextUtils.isEmpty(placeName)) {
						if (placeName.toLowerCase().contains(filter.toLowerCase())) {
							mFilteredOBPlaceArrayList.add(obPlace);
						}
					}
				}
			}
			//Update place list again
			mPlaceListAdapter.updatePlaceList(mFilteredOBPlaceArrayList);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_base_search_sort_more, menu);
		mSearchItem = menu.findItem(R.id.menu_search);

		mSearchView = (SearchView) mSearchItem.getActionView();
		if (mSearchView != null) {
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					return false;
				}

				// Filtering runs on every keystroke. Submitting adds nothing, and returning false
				// leaves SearchView's default handling in place.
				@Override
				public boolean onQueryTextChange(String newText) {
					mFilteredOBPlaceArrayList.clear();
					updatePlacesList(newText);
					return false;
				}
			});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The filter dialog gets a reference to this fragment so it can call back; the sort dialog
		// gets none. Every item is reported as handled.
		FragmentManager fragmentManager = getParentFragmentManager();
		if (fragmentManager != null && item != null) {
			if (item.getItemId() == R.id.menu_filter) {
				PlaceFilterDialogFragment placeFilterDialogFragment = new PlaceFilterDialogFragment();
				placeFilterDialogFragment.setPlacesListFragment(this);
				placeFilterDialogFragment.show(fragmentManager, "PlaceFilter");
			} else if (item.getItemId() == R.id.menu_sort) {
				PlaceSortDialogFragment placeSortDialogFragment = new PlaceSortDialogFragment();
				placeSortDialogFragment.show(fragmentManager, "PlaceSort");
			}
		}
		return true;
	}


	/**
	 * With a fragmentContainer view in the activity and a non-negative position, only the
	 * highlight moves. Otherwise row 0 is selected, and any exception is reported through
	 * ErrorCatchUtility. getActivity() must be non-null.
	 */
	public void setSelected(int position) {
		if (getActivity().findViewById(R.id.fragmentContainer) != null && position > -1) {
			// indeed select, but do not rebuild my list
			mPlaceListAdapter.setSelected(position);
			mPlaceListAdapter.notifyDataSetChanged();
		} else {
			try {
				mPlaceListAdapter.setSelected(0);
			} catch (Exception ex) {
				ex.printStackTrace();
				ErrorCatchUtility.sendErrorEventMessage(ex, "setSelected PlaceListAdapter");
			}
		}
	}



	@Override
	public List<OBPlace> getUserPlaceDetailList() {
		// Returns the full list, with no search filter applied.
		return GeneralService.getInstance().getPlacesClient().getOBPlaceList();
	}

	@Override
	public void deletePlace(OBPlace pOBPlaceDetails) {
		// Delete place from local db
		List<OBPlace> mPlaceDetailsArrayList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();

		for (int i = 0; i < mPlaceDetailsArrayList.size(); i++) {
			OBPlace obPlaceDetails = mPlaceDetailsArrayList.get(i);

			if (pOBPlaceDetails.getGuid().equals(obPlaceDetails.getGuid())) {
				GeneralService.getInstance().getPlacesClient().deletePlace(pOBPlaceDetails);

				// Update Adapter and View of ListView
				mPlaceListAdapter.notifyDataSetChanged();

				// Send delete request to server
				GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(null);
				// Collapse Search Action View
				MenuItemCompat.collapseActionView(mSearchItem);
				// Ensure the list is displayed correctly
				updatePlacesList(null);
				return;
			}
		}
		// Reached only when no stored place had the same guid.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
		alertDialogBuilder.setTitle(R.string.title_activity_places_list);
		alertDialogBuilder
				.setMessage(R.string.cannot_delete)
				.setPositiveButton(getString(R.string.ok), null);
		AlertDialog alertDialog = alertDialogBuilder.create();
		TIAlertDialogUtility.customSetup(alertDialog);
		alertDialog.show();

	}

	/**
	 * On any broadcast it received, this would only start another server sync.
	 */
	private BroadcastReceiver mPlaceDeletedBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "PlaceDeletedBroadcastReceiver.onReceive()");
			// Sync Place with server again
			GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(null);
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		placesListActivity = (PlacesListActivity) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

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
	 * Because the subscription is sticky, the last sticky event is delivered as soon as register
	 * runs in onStart. Delivery is on the main thread because the handler touches views.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(BaseEvent event) {
		if (event != null) {
			if (event instanceof PlaceEvent) {
				// Reloads with the current query text, so an active search stays applied.
				updatePlacesList(mSearchView != null ? mSearchView.getQuery().toString() : null);
			}else if(event instanceof SelectedLocationEvent){
				SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent)event;
				Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() + selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());

				if(selectedLocationEvent.getPickerRequest()==PLACE_PICKER_REQUEST_NEW_PLACE){
					String address = selectedLocationEvent.getAddressName();
					PelnerelLocation currentAddress = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude, selectedLocationEvent.getLatLng().longitude, 0, address);
					currentAddress.setPlaceGuid(selectedLocationEvent.getPlaceGuid());

					// With an empty address no screen opens, but the sticky event is still removed
					// below.
					if (!Utils.isNullOrEmptyString(address)) {
						OBPlace place = new OBPlace();
						place.setLatitude(currentAddress.getLatitude());
						place.setLongitude(currentAddress.getLongitude());
						place.setAddress1(address);
						placesListActivity.goToAddEditPlaceFragment(place);
					}
					// Removed so it is not delivered again on the next onStart. Events for other
					// picker requests are left sticky.
					EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
				}
			}
		}
	}
}
