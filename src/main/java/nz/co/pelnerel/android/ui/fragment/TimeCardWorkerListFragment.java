/*
 * Shows the list of time card workers and opens time card dialogs from it. updateWorkerList
 * rebuilds the list from local user data, using the current search text. It runs on a repeating
 * timer between onStart and onStop, on each search text change, after a filter is saved and on
 * each TimeCardEvent. A badge user arrives either through showNFCWorkerTimecard or as a sticky
 * NfcTimecardEvent; both go through showWorkerTimecard and showDialogFragment, which choose a
 * dialog from that user's latest card. The add menu builds a multi-user selection, and
 * addWorkersTimecard hands it to a single confirmation dialog.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchMultiSelectListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.NfcTimecardEvent;
import nz.co.pelnerel.android.eventBus.TimeCardEvent;
import nz.co.pelnerel.android.ui.adapter.TimeCardWorkerListByManagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeCardWorkerListFragment extends Fragment implements TimeCardWorkerListFilterDialogFragment.OnTimeSheetFilterDialogInteractionListener {

    private static final String TAG = "TimeCardWorkerListFragment";

    /**
     * Period of the refresh timer. scheduleAtFixedRate reads it as milliseconds.
     */
    private static final int TIMER_REFRESH = Constants.Minute * 1;
    private Activity mActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SearchView mSearchView;
    private MenuItem mSearchItem;
    private String mWorkerSearchText;
    /**
     * Set to true only when the inflated layout contains mainFragment. It decides both the kiosk
     * block and whether goToUserTimeCardFragment pops the back stack first.
     */
    private boolean isPortrait;
    private List<OBWorker> mWorkerList;
    private RecyclerView mWorkerTimecardListRecyclerView;
    /**
     * Null until startTimer and again after onStop. startTimer's null check keeps this at one timer
     * at a time.
     */
    public Timer workTimer;
    private TimeCardWorkerListByManagerAdapter mTimeCardWorkerListByManagerAdapter;
    FragmentManager mFragmentManager;
    /**
     * Guids picked in the add-user search dialog, newest first and without duplicates. The list
     * outlives each dialog, so the next dialog is built from the same selection.
     */
    private ArrayList<String> mTimecardMultiUserGuidList = new ArrayList<>();
    /**
     * Static, so a badge user stored before any list view exists is still pending when a later
     * instance reaches onCreateView. It is cleared as soon as it is shown.
     */
    private static String mNfcTagUserGuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for every dialog and fragment transaction in this class. goToUserTimeCardFragment
        // fetches it again if it is null.
        mFragmentManager = getParentFragmentManager();

        setHasOptionsMenu(true);
        // The instance survives a configuration change. Its adapter, search text and selection
        // therefore carry over to the new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timecard_worker_list, container, false);
        if (view.findViewById(R.id.mainFragment) != null) {
            isPortrait = true;
        }
        mActivity = getActivity();


        // Timecard worker list view
        mWorkerTimecardListRecyclerView = view.findViewById(R.id.workerTimecardListRecyclerView);
        mWorkerTimecardListRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mWorkerTimecardListRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity));
        // A retained instance reuses its last adapter, so rows appear before the first timer tick
        // rebuilds them.
        if (mTimeCardWorkerListByManagerAdapter != null) { //Cached
            mWorkerTimecardListRecyclerView.setAdapter(mTimeCardWorkerListByManagerAdapter);
        }

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);

        //Kiosk on landscape
        if (ApplicationController.getInstance().isSingleFeatureTimecard() && !isPortrait) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            LinearLayout linearLayout = view.findViewById(R.id.kioskBlockLinearLayout);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            // Swipe refresh listener
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Starts a server sync for the signed-in user. This callback does not rebuild
                    // the list itself.
                    syncManagerTimeCard();
                    // The spinner stops after 3000 ms whether or not the sync has finished. The
                    // network check runs only at that point, unless the screen was left by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
                                AlertDialogHelper.showCustomAlertDialog(getContext(), getString(R.string.error), getString(R.string.no_internet_connection));
                            }
                        }
                    }, 3000);
                }
            });
        }

        // Passing null only replays a badge user stored while no view existed. With nothing
        // pending, it does nothing.
        showNFCWorkerTimecard(null);

        return view;
    }

    private void syncManagerTimeCard() {
        String userGuid = PreferencesManager.UserGuid();
        GeneralService.getInstance().getTimeCardClient().syncTimecardWithServer(TITimecardTypeEnum.TIMECARD_TYPE_USER, userGuid, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        actionBar.setTitle(R.string.title_time_card_overview);
        // Registering delivers any sticky NfcTimecardEvent to onEvent straight away. onEvent then
        // uses the view built in onCreateView.
        EventBus.getDefault().register(this);
        // The timer's first tick has no delay, so the list is rebuilt as soon as the fragment
        // starts.
        startTimer();
    }

    /**
     * A non-null guid replaces any pending one, and null keeps it. Example:
     * showNFCWorkerTimecard("a") stores "a", shows it and clears it, so a following
     * showNFCWorkerTimecard(null) does nothing.
     */
    public void showNFCWorkerTimecard(String userGuid) {
        if (userGuid != null) {
            mNfcTagUserGuid = userGuid;
        }
        if (!TextUtils.isEmpty(mNfcTagUserGuid)) {
            showWorkerTimecard(mNfcTagUserGuid);
            mNfcTagUserGuid = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Collapsing the search view here keeps its expanded state from carrying over to the next
        // resume.
        if (mSearchItem != null) {
            mSearchItem.collapseActionView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the register call in onStart. Events sent while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().unregister(this);
        // Stopped with the screen; onStart starts a new one.
        if (workTimer != null) {
            workTimer.purge();
            workTimer.cancel();
            workTimer = null;
        }
    }

    /**
     * Builds a new adapter on every call and needs the recycler view from onCreateView. The search
     * text is null until the user first types in the search view.
     */
    public void updateWorkerList() {
        mWorkerList = GeneralService.getInstance().getUsersClient().getTimecardWorkerListWithSearch(mWorkerSearchText);
        mTimeCardWorkerListByManagerAdapter = new TimeCardWorkerListByManagerAdapter(mWorkerList, this);
        mWorkerTimecardListRecyclerView.setAdapter(mTimeCardWorkerListByManagerAdapter);
        mTimeCardWorkerListByManagerAdapter.notifyDataSetChanged();
    }

    public void addWorker() {
        // Opens the confirmation dialog for a blank card with status 1 and true for the first
        // three flags.
        TimeCardConfirmationDialogFragment.newInstance(true,
                true,
                true,
                1,
                new OBTimeCard(),
                false)
                .show(mFragmentManager, TimeCardConfirmationDialogFragment.TAG);
    }

    @Override
    public boolean timeSheetFilterDialogConfirmation(RMJob job, OBUser user, Date startDate, Date endDate) {

        // If all four values are null, nothing is saved or refreshed and false is returned.
        // Otherwise all four keys are written, and an empty string replaces any value that is
        // null. That clears an earlier filter field the user left out.
        if (job != null
                || user != null
                || startDate != null
                || endDate != null) {

            SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
            SharedPreferences.Editor editor = sharedPreferences.edit();

            if (job != null) {
                editor.putString("TimeCardFilterSharedPrefKeyJobGuid", job.realmGet$guid());
            } else {
                editor.putString("TimeCardFilterSharedPrefKeyJobGuid", "");
            }

            if (user != null) {
                editor.putString("TimeCardFilterSharedPrefKeyUserGuid", user.guid);
            } else {
                editor.putString("TimeCardFilterSharedPrefKeyUserGuid", "");
            }

            if (startDate != null) {
                // Dates are stored as strings in the format DateTimeUtility.getServerDate
                // produces.
                editor.putString("TimeCardFilterSharedPrefKeyStartDate", DateTimeUtility.getServerDate(startDate));
            } else {
                editor.putString("TimeCardFilterSharedPrefKeyStartDate", "");
            }

            if (endDate != null) {
                editor.putString("TimeCardFilterSharedPrefKeyEndDate", DateTimeUtility.getServerDate(endDate));
            } else {
                editor.putString("TimeCardFilterSharedPrefKeyEndDate", "");
            }

            // apply writes in the background. The in-memory preferences already hold the new
            // values when updateWorkerList runs next.
            editor.apply();

            // Rebuilds the list now that the new filter values are stored.
            updateWorkerList();

            return true;
        }

        return false;

    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_filter) {
            // Passing this as the listener routes the dialog's result back to
            // timeSheetFilterDialogConfirmation.
            TimeCardWorkerListFilterDialogFragment filterDialogFragment = new TimeCardWorkerListFilterDialogFragment();
            filterDialogFragment.setListener(this);
            filterDialogFragment.show(mFragmentManager, "TimeCardWorkerListFilterDialogFragment");
        } else if (item.getItemId() == R.id.menu_search) {

        } else if (item.getItemId() == R.id.menu_add) {
            // The dialog's user list is built from the current selection, so earlier picks are
            // passed along each time it opens.
            ArrayList<SDUser> searchResult = UsersClient.sGetSearchDialogTimecardWorkerUserList(mTimecardMultiUserGuidList);
            final SimpleSearchDialogCompat timecardWorkerSearchDialog = new SimpleSearchDialogCompat<>(mActivity,
                    "USER SEARCH",
                    true,
                    "",
                    null,
                    searchResult,
                    true,
                    null);

            timecardWorkerSearchDialog.setSearchMultiSelectListener(new SearchMultiSelectListener<SDUser>() {
                @Override
                public void onSelected(BaseSearchDialogCompat dialog,
                                       SDUser item, int position, boolean selected) {

                    String selectedUserGuid = item.getUser().guid;
                    if (selected) {
                        // Selecting adds the guid at the front unless it is already present, and
                        // deselecting removes it. Example: select A, select B, select A again
                        // gives [B, A]; deselecting B then leaves [A].
                        if (!mTimecardMultiUserGuidList.contains(selectedUserGuid)) {
                            mTimecardMultiUserGuidList.add(0, selectedUserGuid);
                        }
                    } else {
                        mTimecardMultiUserGuidList.remove(selectedUserGuid);
                    }
                }
            });
            timecardWorkerSearchDialog.setOkButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is handed on before the dialog closes. addWorkersTimecard can
                    // stop early with an alert when nothing is selected.
                    addWorkersTimecard();
                    timecardWorkerSearchDialog.dismissWithHideKeyboard();
                }
            });
            // With cancelable set to false, the back key does not close the dialog.
            timecardWorkerSearchDialog.setCancelable(false);
            timecardWorkerSearchDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // While any back stack entry exists, this fragment adds no menu items.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }

        inflater.inflate(R.menu.overview_time_sheet_menu, menu);

        mSearchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) mSearchItem.getActionView();
        if (mSearchView != null) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    mWorkerSearchText = newText;
                    updateWorkerList();
                    return false;
                }
            });
            mSearchItem.setVisible(getParentFragmentManager().getBackStackEntryCount() == 0);
        }

        // Without view rights for the JOB feature, the filter item is hidden.
        if (!TIFeatureUtility.canViewForFeature(TIFeatureEnum.JOB.getId())) {
            menu.findItem(R.id.menu_filter).setVisible(false);
        }
        mSearchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) mSearchItem.getActionView();
        // The add item shows only when the signed-in user's auth allows adding users to time
        // cards.
        if (!ApplicationController.getInstance().getUserAuth().getTimecardShowUserAdd()) {
            menu.findItem(R.id.menu_add).setVisible(false);
        }
    }

    private void addWorkersTimecard() {
        // With an empty selection, an alert is shown and no dialog opens.
        if (mTimecardMultiUserGuidList.size() == 0) {
            AlertDialogHelper.showCustomAlertDialog(getContext(), "Please select a user", "Select user form user search");
            return;
        }
        // A location provider must be enabled before the multi-user dialog opens. Otherwise the
        // location settings dialog is shown.
        if (LocationUtility.checkLocationProvider()) {
            TimeCardConfirmationDialogFragment dialog = TimeCardConfirmationDialogFragment.newMultiUserInstance(mTimecardMultiUserGuidList);
            if (mFragmentManager != null) {
                dialog.show(mFragmentManager, TimeCardConfirmationDialogFragment.TAG);
            }
        } else {
            LocationUtility.showLocationSettingDialog(mActivity);
        }
    }

    public void goToUserTimeCardFragment(OBWorker worker) {
        if (mFragmentManager == null) {
            mFragmentManager = getParentFragmentManager();
        }
        if (mFragmentManager != null) {
            // In portrait, one back stack entry is popped before the weekly fragment replaces
            // fragmentContainer. Neither branch adds the transaction to the back stack.
            if (isPortrait) {
                if (mFragmentManager.getBackStackEntryCount() > 0) {
                    mFragmentManager.popBackStack();
                }
                TimeCardListByWorkerWeeklyFragment fragment = TimeCardListByWorkerWeeklyFragment.newInstance(worker);
                FragmentManager fragmentManager = mFragmentManager;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment);
                // commit is asynchronous, so the swap happens on a later pass of the main thread.
                transaction.commit();
            } else {
                TimeCardListByWorkerWeeklyFragment fragment = TimeCardListByWorkerWeeklyFragment.newInstance(worker);
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment);
                transaction.commit();
            }
        }
    }

    public View.OnClickListener addWorkerButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWorker();
            }
        };
    }

    public void startTimer() {
        if (workTimer == null) {
            workTimer = new Timer();
            workTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread. The rebuild is posted to the UI
                    // thread because it touches the recycler view. Ticks are skipped while
                    // mActivity is still null.
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                updateWorkerList();
                            }
                        });
                    }
                }
            }, 0, TIMER_REFRESH);
        }
    }

    /**
     * Status 2 means the latest card is still open: it has a start time and no finish time. Any
     * other card is dropped, so a new card with status 1 is used; the worker then comes from a
     * blank card of the user.
     */
    private void showWorkerTimecard(String userGuid) {
        int status = 1;
        OBTimeCard userTimeCard = new OBTimeCard();
        userTimeCard.userGuid = userGuid;
        OBTimeCard timeCard = GeneralService.getInstance().getTimeCardClient().getLatestTimecard(userGuid);
        if (timeCard != null) {
            if (timeCard.startDateTime != null && timeCard.finishDateTime == null) {
                status = 2;
            } else {
                timeCard = null;
            }
        }
        // The worker is built from the open card when there is one, and otherwise from a blank
        // card holding only the user guid.
        OBWorker worker = GeneralService.getInstance().getUsersClient().addWorkerByTimeCard(timeCard != null ? timeCard : userTimeCard);
        showDialogFragment(timeCard, worker, true, true, true, status);
    }

    void showDialogFragment(final OBTimeCard timeCard,
                            final OBWorker worker,
                            final boolean isLocationRequired,
                            final boolean isNewTimeCard,
                            final boolean isSave,
                            final int newTimeCardStatus) {
        // With no card given, a blank card is filled with the worker's user id, and its guid when
        // that guid is set. The worker is dereferenced later, so it must not be null.
        final OBTimeCard obTimeCard = (timeCard == null) ? new OBTimeCard() : timeCard;
        if (timeCard == null && worker != null) {
            if (worker.userGuid != null) {
                obTimeCard.userGuid = worker.userGuid;
            }
            obTimeCard.userId = worker.userId;
        }
        // Without an enabled location provider, or when location is not required, only the
        // location settings dialog is shown.
        if (LocationUtility.checkLocationProvider()
                && isLocationRequired) {
            // The latest card is read again here. A finished card reopens the confirm dialog with
            // status 1. An open card gets the confirmation dialog with the caller's status.
            // Example: showWorkerTimecard finds an open card and passes status 2, so this lookup
            // also finds it open and status 2 is used.
            OBTimeCard timeCardDB = GeneralService.getInstance().getTimeCardClient().getLatestTimecard(worker.userGuid);
            if (timeCardDB != null) {
                if (timeCardDB.finishDateTime != null) {
                    AlertDialogHelper.showTimecardConfirmDialog(mActivity,
                            mFragmentManager,
                            true,
                            true,
                            true,
                            1,
                            timeCardDB);
                } else {
                    TimeCardConfirmationDialogFragment.newInstance(isLocationRequired, isNewTimeCard, isSave, newTimeCardStatus, obTimeCard, false)
                            .show(mFragmentManager, TimeCardConfirmationDialogFragment.TAG);
                }
            } else {
                // With no card on record, a new card is built holding only the worker's guid and
                // id, with status 1.
                OBTimeCard newTimeCard = new OBTimeCard();
                newTimeCard.userGuid = worker.userGuid;
                newTimeCard.userId = worker.userId;
                AlertDialogHelper.showTimecardConfirmDialog(mActivity,
                        mFragmentManager,
                        true,
                        true,
                        true,
                        1,
                        newTimeCard);
            }
        } else {
            LocationUtility.showLocationSettingDialog(mActivity);
        }

    }

    /**
     * Sticky with main-thread delivery, so a tag event sent before onStart still reaches this
     * fragment when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event == null) {
            return;
        }
        if (event instanceof TimeCardEvent) {
            // A time card change of any kind rebuilds the list.
            updateWorkerList();
        } else if (event instanceof NfcTimecardEvent) {
            NfcTimecardEvent stickyEvent = (NfcTimecardEvent) event;
            // Delivered as the list registers in onStart, its view exists, so the badge's user is
            // shown at once. A resumed kiosk list was handed the tag by its activity already; any
            // other resumed list leaves it to the time card screen its activity opens next.
            if (!isResumed()) {
                showNFCWorkerTimecard(stickyEvent.getUserGuid());
            } else if (!ApplicationController.getInstance().isSingleFeatureTimecard()) {
                // Returning here leaves the sticky event in place.
                return;
            }
            // Removing the event keeps it from being delivered again at the next registration.
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
}
