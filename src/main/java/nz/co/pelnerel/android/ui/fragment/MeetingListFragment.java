/*
 * Shows a list of meetings from the meeting client's search, filtered by the toolbar search text
 * and sorted by subject in reverse order. Tapping a row or the add button swaps the
 * fragmentContainer to a MeetingViewFragment, with that meeting or with null for a new one, and
 * pushes the change onto the back stack so Back returns here. Each start requests a server sync
 * and loads the list at once. While started, the fragment listens on EventBus and reloads on any
 * MeetingEvent. A swipe-to-refresh requests another sync, and every change to the search text runs
 * a new search.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBMeeting;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.MeetingEvent;
import nz.co.pelnerel.android.ui.activity.MeetingActivity;
import nz.co.pelnerel.android.ui.adapter.MeetingListRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment representing a list of meetings.
 * <p/>
 * Activities containing this fragment may implement the
 * {@link OnListFragmentInteractionListener} interface to handle list interactions.
 */
public class MeetingListFragment extends Fragment {
	public static final String TAG = MeetingListFragment.class.getSimpleName();

	/**
	 * Set in onAttach by a cast, so the host must be a MeetingActivity or the cast throws a
	 * ClassCastException.
	 */
	private MeetingActivity mActivity;

	/**
	 * Handed to every new adapter so that row taps reach it; onDetach clears it.
	 */
	private OnListFragmentInteractionListener mListener;
	
	private Context mContext;

	private FloatingActionButton mAddMeetingButton;
	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	private MenuItem mSearchItem;
	private SearchView mSearchView;
	/**
	 * Stays null until the search view reports its first change, and is passed unchanged to the
	 * search on every reload.
	 */
	private String mSearchStr;

	/**
	 * Holds the result of the last search; updateMeetingList sorts this same list in place.
	 */
	private List<OBMeeting> mMeetingList;

	/**
	 * Puts subjects in descending order: comparing "Alpha" with "Beta" calls
	 * "Beta".compareTo("Alpha"), which is positive, so "Beta" is listed first.
	 */
	private Comparator<OBMeeting> comparator = new Comparator<OBMeeting>() {
		@Override
		public int compare(OBMeeting first, OBMeeting second) {
			return second.subject.compareTo(first.subject);
		}
	};
	
	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public MeetingListFragment() {
	}

	@SuppressWarnings("unused")
	public static MeetingListFragment newInstance() {
		return new MeetingListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment lifecycle runs onAttach before onCreate, so this listener replaces any
		// activity listener that onAttach assigned.
		mListener = new OnListFragmentInteractionListener() {
			@Override
			public void onListFragmentInteractionMeeting(final OBMeeting meeting) {
				FragmentManager fragmentManager = getParentFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				// Opens the editor on the tapped meeting; the back-stack entry lets Back return to
				// this list.
				transaction.replace(R.id.fragmentContainer, MeetingViewFragment.newInstance(meeting));
				transaction.addToBackStack("");
				transaction.commit();
			}

			@Override
			public void viewMeetingOnMap(final OBMeeting meeting) {
			}
		};
		// Without this, onCreateOptionsMenu is not called and the search item never appears.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_meeting_list, container, false);

		mAddMeetingButton = view.findViewById(R.id.addMeetingButton);
		mRecyclerView = view.findViewById(R.id.list);
		mContext = view.getContext();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		mAddMeetingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getParentFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				// Passing null makes MeetingViewFragment start from a blank OBMeeting.
				transaction.replace(R.id.fragmentContainer, MeetingViewFragment.newInstance(null));
				transaction.addToBackStack("");
				transaction.commit();
			}
		});

		mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
		// The refresh gesture is wired only when the layout contains swipeRefresh.
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					GeneralService.getInstance().getMeetingClient().syncMeetingWithServer(null);

					// The spinner stops after a fixed 3000 ms, whether or not the sync has
					// finished. The network check runs only after that delay, unless the screen
					// was left by then. This Handler is created on the main thread inside onRefresh,
					// so the runnable also runs there and can touch views.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// stop refresh animation
							mSwipeRefreshLayout.setRefreshing(false);

							if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
								AlertDialogHelper.showCustomAlertDialog(getContext(),
										getString(R.string.error),
										getString(R.string.no_internet_connection)
								);
							}
						}
					}, 3000);
				}
			});
		}
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Used only when the host implements the interface; otherwise the listener from onCreate
		// stays.
		if (context instanceof OnListFragmentInteractionListener) {
			mListener = (OnListFragmentInteractionListener) context;
		}

		mActivity = (MeetingActivity) this.getActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.main_search, menu);

		mSearchItem = menu.findItem(R.id.menu_search);
		// The action view may be absent, in which case typing does not filter and the item is only
		// shown.
		mSearchView = (SearchView) mSearchItem.getActionView();
		if (mSearchView != null) {
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					return false;
				}

				@Override
				public boolean onQueryTextChange(String query) {
					// Filter the list by the current query
					mSearchStr = query;
					// Each keystroke runs a fresh search and rebuilds the adapter. Returning false
					// leaves the default handling to the SearchView.
					updateContent();
					return false;
				}
			});
		}

		mSearchItem.setVisible(true);
	}

	/**
	 * Sorts mMeetingList in place and installs a fresh adapter, so it needs updateContent and
	 * onCreateView to have run first.
	 */
	public void updateMeetingList() {
		Collections.sort(mMeetingList, comparator);
		mRecyclerView.setAdapter(new MeetingListRecyclerViewAdapter(mMeetingList, mListener));
	}

	private void updateContent() {
		mMeetingList = GeneralService.getInstance().getMeetingClient().getUserMeetingListSearch(mSearchStr);
		mRecyclerView.setAdapter(new MeetingListRecyclerViewAdapter(mMeetingList, mListener));
		// The count check keeps repeated reloads from stacking one more divider each time.
		if (mRecyclerView.getItemDecorationCount() == 0) {
			mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
		}

		updateMeetingList();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering here and unregistering in onStop means MeetingEvents are handled only while
		// the fragment is started.
		EventBus.getDefault().register(this);

		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_meeting);

		// The sync is only requested here, and the list is loaded straight away from the data
		// already held; any later MeetingEvent reloads it.
		GeneralService.getInstance().getMeetingClient().syncMeetingWithServer(null);
		updateContent();
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);

	}

	/**
	 * MAIN delivery lets updateContent touch the RecyclerView; events of other types are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BaseEvent event) {
		if (event != null && event instanceof MeetingEvent) {
			updateContent();
		}
	}


	/**
	 * This interface may be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity and potentially other fragments contained in that
	 * activity.
	 * <p/>
	 * See the Android Training lesson <a href=
	 * "http://developer.android.com/training/basics/fragments/communicating.html"
	 * >Communicating with Other Fragments</a> for more information.
	 */
	public interface OnListFragmentInteractionListener {
		void onListFragmentInteractionMeeting(OBMeeting meeting);
		void viewMeetingOnMap(OBMeeting meeting);
	}

}
