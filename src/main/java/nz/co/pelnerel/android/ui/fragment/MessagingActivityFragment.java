/*
 * Shows the user's message conversations as a searchable list and routes taps to the compose and
 * chat screens. The list comes from the internal notification client with one entry per user, and
 * showMessages rebuilds the adapter from it whenever the screen starts, the search text changes or
 * an "InternalNotificationsUpdated" local broadcast arrives. Each start, each stop and each
 * pull-to-refresh asks the client to sync with the server, and the broadcast receiver is
 * registered in onStart and removed in onStop. When the layout has a mainFragment view, the list
 * and the detail share the screen, so opened screens skip the back stack and the tapped row stays
 * highlighted.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.LinearLayoutManagerWrapper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.InternalNotification;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.ui.adapter.MessagingListAdapter;

public class MessagingActivityFragment extends Fragment implements MessagingListAdapter.OnMessageClickListener {
    private MenuItem mSearchItem;
    private SearchView mSearchView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by every showMessages call, so a selection set on an earlier instance is lost. It
     * is null until onStart first runs showMessages.
     */
    private MessagingListAdapter messagingListAdapter;
    private boolean inboxMessage = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which is where the search view is wired up.
        setHasOptionsMenu(true);
        // Keeps this instance and its fields, such as the adapter and views, across configuration
        // changes instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messaging, container, false);
        FloatingActionButton fab = view.findViewById(R.id.createNewMessageFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, new MessagingContactsFragment());

                //Check if there is a single fragment container. If not, add to backstack.
                if (getActivity().findViewById(R.id.mainFragment) == null) {
                    // MessagingSendFragment pops back to the "root" entry, inclusively, after
                    // sending, so the whole compose flow is undone in one step.
                    fragmentTransaction.addToBackStack("root");
                }
                fragmentTransaction.commit();
            }
        });
        // The compose button is shown only when the feature utility allows adding messages.
        if (TIFeatureUtility.canAddForFeature(TIFeatureEnum.MESSAGE.getId())){
            fab.setVisibility(View.VISIBLE);
        }else{
            fab.setVisibility(View.GONE);
        }

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Begin refresh process. The refresh animation has started, this method is called on the UI thread.
                GeneralService.getInstance().getInternalNotificationClient().syncMessageWithServer();
                // Created on the UI thread, so the delayed runnable also runs there and may touch
                // views.
                final Handler handler = new Handler();
                // The spinner stops after 4000 ms even if no update broadcast arrives; the
                // broadcast receiver stops it sooner when the client reports an update.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Stop the refresh animation after a delay and warn if there is no connection,
                        // unless the screen was left by then.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if(isAdded() && !NetworkUtility.isNetworkAvailable()){
                            AlertDialogHelper.showCustomAlertDialog(getContext(), getString(R.string.error), getString(R.string.no_internet_connection));
                        }
                    }
                }, 4000);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(view.getContext()));
        FBEventLogClient.logCustom("message", "list");
        inboxMessage = true;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The list is drawn from local data right away and drawn again when the update broadcast
        // arrives after the sync.
        GeneralService.getInstance().getInternalNotificationClient().syncMessageWithServer();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mInternalNotificationsBroadcastReceiver, new IntentFilter("InternalNotificationsUpdated"));
        showMessages();

        //Set the first item as selected
        if (getActivity().findViewById(R.id.mainFragment) != null){
            // showMessages has just created a new adapter, so the highlight must be set again on
            // that adapter.
            messagingListAdapter.setSelected(0);
            messagingListAdapter.notifyDataSetChanged();
        }
        // onStart runs on every return to the screen while the RecyclerView can be the same one,
        // so the divider is added only once to avoid stacked dividers.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        GeneralService.getInstance().getInternalNotificationClient().syncMessageWithServer();
        // Pairs with the registration in onStart, so no update reaches this fragment while it is
        // stopped.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mInternalNotificationsBroadcastReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSearchItem != null) {
            // Closes the search field when the screen is left.
            mSearchItem.collapseActionView();
        }
    }

    @Override
    public void onMessageClick(View v, InternalNotification internalNotification, int position) {
        if (internalNotification != null && messagingListAdapter != null) {
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
            // Open the chat with the other party of the conversation.
            fragmentTransaction.replace(R.id.fragmentContainer, ChatFragment.newInstance(
                    internalNotification.fromGuid != null && userAuth != null && internalNotification.fromGuid.equals(userAuth.getGuid())
                            ? internalNotification.toGuid : internalNotification.fromGuid));

            //Check if there is a single fragment container. If not, add to backstack.
            if (getActivity().findViewById(R.id.mainFragment) == null) {
                // Unlike the compose button, this entry is unnamed, so a pop to "root" also
                // removes it.
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commit();

            //Set the selected item position.
            if (getActivity().findViewById(R.id.mainFragment) != null){
                // Only set in the two-pane layout, where the list stays visible beside the chat.
                messagingListAdapter.setSelected(position);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.messaging_menu, menu);

        mSearchItem = menu.findItem(R.id.menu_search);
        mSearchItem.setVisible(true);
        mSearchView = (SearchView) mSearchItem.getActionView();

        if (mSearchView != null) {

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    showMessages();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Text changes while the field is collapsed do not refilter. Returning false
                    // lets the SearchView keep its default handling.
                    if (!mSearchView.isIconified()) {
                        showMessages();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Rebuilds the list from the client's per-user notifications, filtered by the current search
     * text, and resets the action bar title. A match is case-insensitive, first on subject and
     * then on message, and the else-if adds each entry at most once; for example, query "inv"
     * keeps an entry whose subject is "Invoice" even if its message lacks it. An empty or absent
     * query shows the full list. The method needs mRecyclerView, so it must run after
     * onCreateView.
     */
    public void showMessages() {
        List<InternalNotification> internalNotificationList = GeneralService.getInstance().getInternalNotificationClient().getInternalNotificationListDistinctByUser();

        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_message);
        }

        String query = null;
        if (mSearchView != null) {
            query = mSearchView.getQuery().toString();
        }
        if (!TextUtils.isEmpty(query)) {
            List<InternalNotification> internalNotifications = new ArrayList<>();
            for (InternalNotification internalNotification : internalNotificationList) {
                if (internalNotification.subject != null && internalNotification.subject.toLowerCase().contains(query.toLowerCase())) {
                    internalNotifications.add(internalNotification);
                } else if (internalNotification.message != null && internalNotification.message.toLowerCase().contains(query.toLowerCase())) {
                    internalNotifications.add(internalNotification);
                }
            }
            messagingListAdapter = new MessagingListAdapter(internalNotifications,this);
            mRecyclerView.setAdapter(messagingListAdapter);
        } else {
            messagingListAdapter = new MessagingListAdapter(internalNotificationList,this);
            mRecyclerView.setAdapter(messagingListAdapter);
        }
    }

    /**
     * Redraws the list and ends the pull-to-refresh spinner whenever the notification client
     * reports an update.
     */
    private BroadcastReceiver mInternalNotificationsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showMessages();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };
}
