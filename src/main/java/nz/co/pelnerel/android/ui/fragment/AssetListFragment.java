/*
 * Shows every asset in a list that can be filtered by name from the action-bar search and ordered
 * by distance, type or name. refreshAssetList builds the shown list from mAssetList using the
 * current search text, and the shared comparator reads mSortType and isAscending. Those two change
 * when a SortEvent arrives from the event bus while the fragment is started. Row actions go
 * through mListener, which onCreate creates before onCreateView builds the first adapter: open the
 * asset's detail, show an asset or device on the map, or delete after confirmation. Each start and
 * each swipe-to-refresh asks the asset client to sync with the server.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.eventBus.SortEvent;
import nz.co.pelnerel.android.ui.adapter.AssetRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AssetListFragment extends Fragment {

    /**
     * Created in onCreate, which runs before onCreateView, so every adapter built by
     * refreshAssetList gets a non-null listener.
     */
    private OnListFragmentInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private FloatingActionButton mAddAssetButton;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Full list from the asset client. A search filters a copy, but sorting with an empty search
     * reorders this list in place.
     */
    private List<Asset> mAssetList;

    private MenuItem mSearchItem;
    private SearchView mSearchView;

    /**
     * Last search text, kept so a sort change reapplies the current filter.
     */
    private String mSearch;
    /**
     * Default order is by distance, smallest first.
     */
    private String mSortType = "distance";
    private boolean isAscending = true;

    public AssetListFragment() {
    }

    public static AssetListFragment newInstance() {
        AssetListFragment frag = new AssetListFragment();

        Bundle args = new Bundle();

        frag.setArguments(args);


        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        mListener = new OnListFragmentInteractionListener() {
            @Override
            public void onListFragmentInteraction(Asset item) {
                // Opens the detail screen for the tapped asset by id and guid, and the back stack
                // entry returns to this list.
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, AssetDetailFragment.newInstance(item.id, item.guid, null, null));
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commit();
            }


            @Override
            public void viewAssetOnMap(Asset item) {

                FragmentTransaction fragTransaction = getParentFragmentManager().beginTransaction();
                MapClusterFragment mapClusterFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.ASSETS.getName());
                Bundle bundle = new Bundle();
                // The map fragment receives the feature id and object id in its arguments, which
                // identify the object to select.
                bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.ASSET.getId());
                bundle.putLong("ARG_SELECT_OBJECT_ID_PARAM", item.id);
                mapClusterFragment.setArguments(bundle);
                mapClusterFragment.goToSelectedMapObject(false);
                fragTransaction.replace(R.id.fragmentContainer, mapClusterFragment);
                fragTransaction.addToBackStack("");
                fragTransaction.commit();
            }

            @Override
            public void viewDeviceOnMap(Device item) {
                // Same steps as for an asset, but with the device map type and the device feature
                // id.
                FragmentTransaction fragTransaction = getParentFragmentManager().beginTransaction();
                MapClusterFragment mapClusterFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.DEVICES.getName());
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.DEVICE.getId());
                bundle.putLong("ARG_SELECT_OBJECT_ID_PARAM", item.id);
                mapClusterFragment.setArguments(bundle);
                mapClusterFragment.goToSelectedMapObject(false);
                fragTransaction.replace(R.id.fragmentContainer, mapClusterFragment);
                fragTransaction.addToBackStack("");
                fragTransaction.commit();
            }

            @Override
            public void deleteAsset(final Asset item) {
                // Choosing no just closes the dialog, and only yes deletes.
                AlertDialog.Builder builder = new AlertDialog.Builder(AssetListFragment.this.getActivity(), R.style.AlertDialogCustomBorder);
                builder.setTitle("Confirm");
                builder.setMessage(R.string.delete_asset);

                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the asset, reloads the full list and shows it directly, without
                        // reapplying the current search text or sort.
                        GeneralService.getInstance().getAssetClient().deleteAsset(item);
                        mAssetList = GeneralService.getInstance().getAssetClient().getAssetList();
                        mRecyclerView.setAdapter(new AssetRecyclerViewAdapter(mAssetList, mListener));
                        dialog.dismiss();
                    }

                });

                builder.setNegativeButton(R.string.no, null);

                // Create the alert dialog
                AlertDialog alertDialog = builder.create();

                // Show the Alert Dialog box
                alertDialog.show();
            }

        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset_list, container, false);

        // Loaded before refreshAssetList, which sorts it in the default distance order.
        mAssetList = GeneralService.getInstance().getAssetClient().getAssetList();

        mRecyclerView = view.findViewById(R.id.list);
        Context context = view.getContext();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        // Set the adapter
        refreshAssetList(null);


        mAddAssetButton = view.findViewById(R.id.addAssetButton);
        mAddAssetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                // Opens the detail screen with id 0 and no guid or location.
                fragmentTransaction.replace(R.id.fragmentContainer, AssetDetailFragment.newInstance(0, null, null, null));
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commit();
            }
        });


        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        // In a layout without a swipeRefresh view, pull-to-refresh is simply skipped.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    GeneralService.getInstance().getAssetClient().syncWithServer(null);
                    // The refresh indicator is hidden after a fixed 4 s, whether or not the sync
                    // has finished. The offline alert is only checked at that moment, unless the
                    // screen was left by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
                                AlertDialogHelper.showCustomAlertDialog(getContext(), getString(R.string.error), getString(R.string.no_internet_connection));
                            }
                        }
                    }, 4000);
                }
            });
        }

        return view;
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
    public void onStart() {
        super.onStart();
        // Each start triggers a sync, but the list already built is not reloaded here.
        GeneralService.getInstance().getAssetClient().syncWithServer(null);
        // Paired with unregister in onStop. Registering the same subscriber twice makes EventBus
        // throw, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_asset_list);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once unregistered, sort events are not received while the screen is hidden.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //inflate menu items to action bar
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.incidents_menu, menu);
        mSearchItem = menu.findItem(R.id.menu_search);
        // If no SearchView is attached to the menu item, search text is not handled.
        mSearchView = (SearchView) mSearchItem.getActionView();
        if (mSearchView != null) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting does nothing extra, because filtering already happens on each
                    // change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each keystroke rebuilds the filtered list, and returning false leaves the
                    // SearchView's default handling in place.
                    refreshAssetList(newText);
                    mSearch = newText;
                    return false;
                }
            });
        }

        mSearchItem.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled. The sort dialog starts with the current order
        // and offers no severity option.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.sort) {
            SortDialogFragment sortDioalog = new SortDialogFragment();
            sortDioalog.setAscending(isAscending);
            sortDioalog.setType(mSortType);
            sortDioalog.removeSortOption("severity");
            sortDioalog.show(getParentFragmentManager(), "sort");
        }
        return true;
    }

    /**
     * Called by the event bus only while registered, between onStart and onStop. It stores the new
     * order and redraws using the last search text.
     */
    @Subscribe
    public void sortChange(SortEvent sort) {
        mSortType = sort.getType();
        isAscending = sort.isAscending();
        refreshAssetList(mSearch);
    }

    /**
     * Null or empty text sorts and shows the full list. Other text keeps assets whose non-empty
     * name contains it ignoring case, e.g. "pump" matches "Water Pump 3" but not an unnamed asset,
     * and then sorts that copy. A new adapter is set on every call.
     */
    public void refreshAssetList(String newText) {

        if (newText == null || newText.isEmpty()) {
            Collections.sort(mAssetList, comparator);
            mRecyclerView.setAdapter(new AssetRecyclerViewAdapter(mAssetList, mListener));
        } else {

            List<Asset> assetList = new ArrayList<>();
            for (Asset asset : mAssetList) {
                String name = asset.name;
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(newText) && name.toLowerCase().contains(newText.toLowerCase())) {
                    assetList.add(asset);
                }

            }

            Collections.sort(assetList, comparator);
            mRecyclerView.setAdapter(new AssetRecyclerViewAdapter(assetList, mListener));
        }
    }


    /**
     * Reads isAscending and mSortType at compare time, so a change applies at the next sort.
     * Distance is compared numerically. Type puts assets with no type first when ascending and
     * last when descending. Name, and any sort type not listed, uses case-sensitive String order,
     * so "Zeta" comes before "alpha".
     */
    private Comparator<Asset> comparator = new Comparator<Asset>() {
        @Override
        public int compare(Asset o1, Asset o2) {
            if (isAscending) {
                if (mSortType.equalsIgnoreCase("distance")) {
                    return Double.compare(o1.distance, o2.distance);
                } else if (mSortType.equalsIgnoreCase("type")) {
                    if (o1.type == null) {
                        return o2.type == null ? 0 : -1;
                    }
                    if (o2.type == null) {
                        return 1;
                    }
                    return o1.type.compareTo(o2.type);
                } else if (mSortType.equalsIgnoreCase("name")) {
                    return o1.name.compareTo(o2.name);
                }
                return o1.name.compareTo(o2.name);
            } else {
                if (mSortType.equalsIgnoreCase("distance")) {
                    return Double.compare(o2.distance, o1.distance);
                } else if (mSortType.equalsIgnoreCase("type")) {
                    if (o2.type == null) {
                        return o1.type == null ? 0 : -1;
                    }
                    if (o1.type == null) {
                        return 1;
                    }
                    return o2.type.compareTo(o1.type);
                } else if (mSortType.equalsIgnoreCase("name")) {
                    return o2.name.compareTo(o1.name);
                }
                return o2.name.compareTo(o1.name);
            }
        }
    };

    /**
     * Row actions passed to each AssetRecyclerViewAdapter; their single implementation is the one
     * created in onCreate.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Asset item);

        void viewAssetOnMap(Asset item);

        void viewDeviceOnMap(Device item);

        void deleteAsset(Asset item);
    }
}
