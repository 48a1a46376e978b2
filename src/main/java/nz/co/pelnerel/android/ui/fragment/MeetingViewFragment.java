/*
 * Edits one meeting, either an existing one passed in the arguments or a blank new one. Attendee
 * GUIDs live in a list shared with the adapter. Swipe-deleting a row removes a GUID, and the
 * search dialog adds or removes GUIDs as rows are toggled. Each change redraws the adapter along
 * with a map-button listener bound to the current place. The map button opens
 * MapSearchPickerActivity, and the chosen place comes back as a sticky SelectedLocationEvent,
 * delivered while the fragment is registered between onStart and onStop. Save takes the edited
 * meeting from the adapter, marks it dirty, stores it, requests a sync and pops back to the
 * previous screen.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchMultiSelectListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.MeetingClient;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.OBMeeting;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;
import nz.co.pelnerel.android.ui.adapter.MeetingViewArraySwipeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class MeetingViewFragment extends Fragment {
	public static final String TAG = MeetingViewFragment.class.getSimpleName();

	/**
	 * Bundle key under which newInstance stores the meeting and onCreate reads it back.
	 */
	private static final String ARG_PARAM_MEETING = "ARG_PARAM_MEETING";

	private ListView mMeetingListView;

	private MeetingViewArraySwipeAdapter mMeetingViewArraySwipeAdapter;

	/**
	 * Built in onCreateView and handed to the adapter, which calls it for row deletes and for the
	 * add-user request.
	 */
	private OnListFragmentInteractionListener mListener;

	/**
	 * Starts empty for a new meeting; for an existing one onCreate swaps in the meeting's own list
	 * object.
	 */
	private List<String> mMeetingUserGuidList = new ArrayList<>();

	/**
	 * Place looked up from the meeting's placeGuid; the map button opens the picker centred on it
	 * when it is known.
	 */
	private OBPlace mSelectedPlace;
	private OBMeeting mMeeting;

	private Activity mActivity;


	public MeetingViewFragment() {
		// Required empty public constructor
	}

	public static MeetingViewFragment newInstance(OBMeeting meeting) {
		MeetingViewFragment fragment = new MeetingViewFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_PARAM_MEETING, meeting);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			mMeeting = (OBMeeting) getArguments().getSerializable(ARG_PARAM_MEETING);
			if (mMeeting != null) {
				// Plain assignment, so this field and mMeeting.userGuids are the same list, and
				// edits here also change the meeting.
				mMeetingUserGuidList = mMeeting.userGuids;
				mSelectedPlace = PlaceClient.getPlaceByGuid(mMeeting.placeGuid);
			}
		}
		// A new meeting starts empty, so the header edits and the save have a meeting to fill.
		if (mMeeting == null) {
			mMeeting = new OBMeeting();
		}

		// Filled here and again in onCreateView, only if still null; the search dialog is built on
		// it.
		if (mActivity == null) {
			mActivity = this.getActivity();
		}

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		if (mActivity == null) {
			mActivity = this.getActivity();
		}

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_meeting_view, container, false);

		mMeetingListView = view.findViewById(R.id.meetingListView);

		mListener = new OnListFragmentInteractionListener() {
			@Override
			public void onListFragmentDeleteUserInteraction(final String userGuid) {
				// Removes by value, so an unknown GUID leaves the list as it was. The adapter is
				// then redrawn with a listener for the current place.
				mMeetingUserGuidList.remove(userGuid);
				mMeetingViewArraySwipeAdapter.updateUserList(
						mMeetingUserGuidList,
						mMeeting,
						mapImageButtonOnClickListener(mSelectedPlace, TIAddressBaseFragment.PLACE_PICKER_REQUEST_MEETING_FINISH)
				);
			}

			@Override
			public void onListFragmentShowUserListInteraction() {
				ArrayList<SDUser> sdUserList = new ArrayList<>();

				// One dialog row per known user; users already attending start out selected.
				for (OBUser item : GeneralService.getInstance().getUsersClient().getUsers()) {
					SDUser sdUser = new SDUser(UsersClient.sGetUserDisplayTitle(item));
					sdUser.setUser(item);

					// Set existing selected
					if (mMeetingUserGuidList.contains(item.guid)) {
						sdUser.setSelected(true);
					}

					sdUserList.add(sdUser);
				}

				// Build dialog
				final SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat(
						mActivity,
						"USER SEARCH", true,
						"",
						null, sdUserList,
						true,
						null
				);

				// Handle multi-selects
				simpleSearchDialogCompat.setSearchMultiSelectListener(new SearchMultiSelectListener<SDUser>() {
					@Override
					public void onSelected(BaseSearchDialogCompat dialog, SDUser item, int position, boolean selected) {
						String userGuid = item.getUser().guid;
						if (selected) {
							if (!mMeetingUserGuidList.contains(userGuid)) {
								// New picks go to the front with no duplicates: with [a, b],
								// selecting c gives [c, a, b], and then deselecting a gives [c,
								// b].
								mMeetingUserGuidList.add(0, userGuid);
							}
						} else {
							mMeetingUserGuidList.remove(userGuid);
						}
					}
				});

				// Set OK listener
				simpleSearchDialogCompat.setOkButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The list has already changed on each toggle, so OK only redraws the
						// adapter before closing the dialog.
						mMeetingViewArraySwipeAdapter.updateUserList(
								mMeetingUserGuidList,
								mMeeting,
								mapImageButtonOnClickListener(mSelectedPlace, TIAddressBaseFragment.PLACE_PICKER_REQUEST_MEETING_FINISH)
						);

						simpleSearchDialogCompat.dismissWithHideKeyboard();
					}
				});

				// Show the dialog
				simpleSearchDialogCompat.show();
			}
		};

		// The adapter starts with no rows; the updateUserList call below fills it from the current
		// attendees and meeting.
		mMeetingViewArraySwipeAdapter = new MeetingViewArraySwipeAdapter(
				getActivity(),
				R.layout.listview_meeting_user_item_row,
				mListener);
		mMeetingListView.setAdapter(mMeetingViewArraySwipeAdapter);
		mMeetingViewArraySwipeAdapter.updateUserList(
				mMeetingUserGuidList,
				mMeeting,
				mapImageButtonOnClickListener(mSelectedPlace, TIAddressBaseFragment.PLACE_PICKER_REQUEST_MEETING_FINISH)
		);

		return view;
	}

	/**
	 * The place is captured when the listener is made. Callers therefore build a new listener
	 * after mSelectedPlace changes, so the picker opens at the new place.
	 */
	public View.OnClickListener mapImageButtonOnClickListener(final OBPlace selectedPlace,
	                                                          final int placePickerId) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forward request
				if (NetworkUtility.isNetworkAvailable()) {
					showPlacePicker(selectedPlace, placePickerId);
				} else {
					Toast.makeText(getContext(), R.string.enter_address_manually, Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	/**
	 * Any exception while building or starting the intent is printed and swallowed, so the tap
	 * then does nothing.
	 */
	public void showPlacePicker(OBPlace selectedPlace, int placePickerRequestId) {
		try {
			Intent intent = new Intent(getActivity(), MapSearchPickerActivity.class);
			// The request id travels with the picker and comes back in the event, so updateEvent
			// knows which field the choice is for.
			intent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", placePickerRequestId);

			// Coordinates are sent only for a known place; otherwise the picker receives no
			// starting position.
			if (selectedPlace != null) {
				intent.putExtra("ARG_PLACE_LAT_REQUEST_PARAM", selectedPlace.getLatitude());
				intent.putExtra("ARG_PLACE_LON_REQUEST_PARAM", selectedPlace.getLongitude());
			}
			// No activity result is read; the choice reaches this fragment through updateEvent.
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sticky delivery hands over a pick posted while this fragment was stopped behind the picker,
	 * as soon as onStart registers it again.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(BaseEvent event) {
		updateEvent(event);
	}

	// Handles a location picked on the map
	public void updateEvent(BaseEvent event) {
		if (event != null && event instanceof  SelectedLocationEvent) {
			SelectedLocationEvent thisEvent = (SelectedLocationEvent) event;

			Log.d(TAG, "selectLocationButtonOnClick" + thisEvent.getAddressName() + thisEvent.getLatLng() + ", " + thisEvent.getPickerRequest());

			String locationName = thisEvent.getAddressName();

			PelnerelLocation location = new PelnerelLocation(
					thisEvent.getLatLng().latitude,
					thisEvent.getLatLng().longitude,
					0.0,
					locationName);

			location.setPlaceGuid(thisEvent.getPlaceGuid());

			// Only the meeting-place request changes the meeting; other picks are still removed
			// below without effect.
			if (thisEvent.getPickerRequest() == TIAddressBaseFragment.PLACE_PICKER_REQUEST_MEETING_FINISH) {
				mMeeting.placeGuid = thisEvent.getPlaceGuid();
				// The place is fetched again so that the next map tap opens the picker at the new
				// location.
				mSelectedPlace = PlaceClient.getPlaceByGuid(mMeeting.placeGuid);
				mMeetingViewArraySwipeAdapter.updateUserList(
						mMeetingUserGuidList,
						mMeeting,
						mapImageButtonOnClickListener(
								mSelectedPlace,
								TIAddressBaseFragment.PLACE_PICKER_REQUEST_MEETING_FINISH
						)
				);
			}
			// Confirm Event is handled
			EventBus.getDefault().removeStickyEvent(thisEvent);
		}
	}


	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onStart; events that arrive in between are not delivered
		// here.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.base_save_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int menuId = item.getItemId();
		if (menuId == R.id.menu_save) {
			// The adapter's edited copy replaces mMeeting, so the flag and GUID list must be set
			// after this call or they would be lost.
			mMeeting = mMeetingViewArraySwipeAdapter.getEditedMeeting();
			mMeeting.dirty = true;
			mMeeting.userGuids = mMeetingUserGuidList;
			// Saved locally with dirty set, then a sync is requested; the fragment does not wait
			// for the server before going back.
			MeetingClient.saveMeeting(mMeeting);
			GeneralService.getInstance().getMeetingClient().syncMeetingWithServer(null);

			FragmentManager fragmentManager = getParentFragmentManager();
			// Returns to the screen that opened this editor, which is normally the meeting list.
			fragmentManager.popBackStack();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering may at once deliver a pending sticky SelectedLocationEvent to onEvent.
		EventBus.getDefault().register(this);

		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_meeting);
	}

	public interface OnListFragmentInteractionListener {
		void onListFragmentShowUserListInteraction();

		void onListFragmentDeleteUserInteraction(String userGuid);
	}

}
