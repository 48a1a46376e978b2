/*
 * Builds a three-column grid of feature tiles for the signed-in user and opens the matching screen
 * when a tile is tapped. onCreate turns each user feature into tiles with fixed ranks and sorts
 * them. onCreateView hands that same list to the adapter, and the tapped index is used to look the
 * tile back up and pass its feature id to the host activity. The host must be a
 * HealthAndSafetyActivity, and any options item pops the back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserFeature;
import nz.co.pelnerel.android.ui.activity.HealthAndSafetyActivity;
import nz.co.pelnerel.android.ui.adapter.HealthAndSafetyCollectionRecyclerViewAdapter;

public class HeathAndSafetyCollectionFragment extends Fragment {

    private static final String TAG = "HeathAndSafetyCollectionFragment";

    //Components
    private RecyclerView mRecyclerView;
    private HealthAndSafetyCollectionRecyclerViewAdapter healthAndSafetyCollectionRecyclerViewAdapter;

    //Variables
    private HealthAndSafetyActivity mHealthAndSafetyActivity;
    /**
     * Filled once in onCreate and shared with the adapter; tap indices refer to this sorted list.
     */
    private List<DrawerItem> mMenuItems = new ArrayList<>();

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HeathAndSafetyCollectionFragment() {
    }

    public static HeathAndSafetyCollectionFragment newInstance() {
        HeathAndSafetyCollectionFragment fragment = new HeathAndSafetyCollectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // Lifecycle
    // -----------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);

        getArguments();

        // The cast fails with a ClassCastException if any other activity hosts the fragment. The
        // reference is used for the grid layout, the adapter and navigation.
        mHealthAndSafetyActivity = (HealthAndSafetyActivity) getActivity();

        UserAuth mUserAuth = ApplicationController.getInstance().getUserAuth();
        // With no signed-in user the list stays empty and the grid shows no tiles.
        if (mUserAuth != null) {
            for (UserFeature userFeature : mUserAuth.getUserFeatures()) {

                // Feature ids that map to none of the four checked types add no tile.
                TIFeatureEnum mTIFeatureEnum = TIFeatureEnum.getType(userFeature.getFeatureId());

                // The hazard feature also adds the meeting tile, and there is no separate meeting
                // check, so meetings appear only for users with the hazard feature. Duplicate
                // feature entries add duplicate tiles.
                if (mTIFeatureEnum == TIFeatureEnum.HAZARD) {
                    DrawerItem drawerItem = new DrawerItem(TIFeatureEnum.getName(TIFeatureEnum.HAZARD), R.drawable.ic_menu_hazard);
                    drawerItem.setFeatureId(TIFeatureEnum.HAZARD.getId());
                    drawerItem.setSortOrder(0);
                    mMenuItems.add(drawerItem);

                    DrawerItem meetingDrawerItem = new DrawerItem(TIFeatureEnum.getName(TIFeatureEnum.MEETING), R.drawable.ic_meeting);
                    meetingDrawerItem.setFeatureId(TIFeatureEnum.MEETING.getId());
                    meetingDrawerItem.setSortOrder(4);
                    mMenuItems.add(meetingDrawerItem);
                }
                if (mTIFeatureEnum == TIFeatureEnum.INCIDENT) {
                    DrawerItem drawerItem = new DrawerItem(TIFeatureEnum.getName(TIFeatureEnum.INCIDENT), R.drawable.ic_car_crash_solid);
                    drawerItem.setFeatureId(TIFeatureEnum.INCIDENT.getId());
                    drawerItem.setSortOrder(1);
                    mMenuItems.add(drawerItem);
                }
                if (mTIFeatureEnum == TIFeatureEnum.SOS) {
                    DrawerItem drawerItem = new DrawerItem(TIFeatureEnum.getName(TIFeatureEnum.SOS), R.drawable.ic_sos);
                    drawerItem.setFeatureId(TIFeatureEnum.SOS.getId());
                    drawerItem.setSortOrder(2);
                    mMenuItems.add(drawerItem);
                }
                if (mTIFeatureEnum == TIFeatureEnum.LONE_WORKER) {
                    DrawerItem drawerItem = new DrawerItem(TIFeatureEnum.getName(TIFeatureEnum.LONE_WORKER), R.drawable.ic_user_hard_hat);
                    drawerItem.setFeatureId(TIFeatureEnum.LONE_WORKER.getId());
                    drawerItem.setSortOrder(3);
                    mMenuItems.add(drawerItem);
                }

            }
        }

        //Order by SetSortOrder
        Collections.sort(mMenuItems, new Comparator<DrawerItem>() {
            // Ranks are fixed: hazard 0, incident 1, SOS 2, lone worker 3, meeting 4. For features
            // in the order incident, hazard, the list is built as incident(1), hazard(0),
            // meeting(4) and sorted to hazard, incident, meeting.
            @Override
            public int compare(DrawerItem obj1, DrawerItem obj2) {
                // ## Ascending order
                return obj1.getSortOrder() - obj2.getSortOrder(); // To compare integer values

            }
        });
    }

    // Lifecycle
    // -----------------------------------------------------------------------------------------------------------------------------------------------
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_heath_and_safety_collection, container, false);

        // Set the adapter
        mRecyclerView = rootView.findViewById(R.id.gridView);
        // With three columns, five tiles fill one full row and two cells of the next.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mHealthAndSafetyActivity, 3));

        healthAndSafetyCollectionRecyclerViewAdapter = new HealthAndSafetyCollectionRecyclerViewAdapter(mHealthAndSafetyActivity, mMenuItems, new OnListFragmentInteractionListener() {
            @Override
            public void onListInteraction(Integer i) {
                // The adapter reports the tapped position, which indexes the sorted mMenuItems
                // directly.
                DrawerItem drawerItem = mMenuItems.get(i);

                TIFeatureEnum.getType(drawerItem.getFeatureId());
                Log.d(TAG,"index"+ i);
                // Navigation is delegated to the host activity using the tile's feature id.
                mHealthAndSafetyActivity.goToActivityFromMenu(drawerItem.getFeatureId(),false);
            }
        });

        mRecyclerView.setAdapter(healthAndSafetyCollectionRecyclerViewAdapter);

        return rootView;
    }

    // Lifecycle
    // -----------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        super.onOptionsItemSelected(item);

        // Every options item, whatever its id, pops the back stack and is reported as handled by
        // returning true.
        getParentFragmentManager().popBackStack();

        return true;
    }

    @Override
    public void onResume() {
        // The title is set again on every resume, so it is restored when returning to this
        // fragment.
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_health_and_safety);

    }

    /**
     * Callback for taps on an item of the health and safety grid.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * index is the adapter position of the tapped tile.
         */
        void onListInteraction(Integer index);
    }
}
