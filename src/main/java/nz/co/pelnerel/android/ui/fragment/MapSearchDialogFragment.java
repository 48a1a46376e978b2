/*
 * Shows a full-screen search dialog whose list is rebuilt from the backend clients each time the
 * search text changes. updateContent runs the text through the place, device, job, incident and
 * hazard searches. It lays the results out as headed sections in that order and hands the rows to
 * a new MapSearchRecyclerViewAdapter together with mListener. mListener is created in onCreate,
 * which the DialogFragment lifecycle runs before onCreateDialog, so it exists when the first
 * adapter is built. A row action either opens the item's detail activity by guid, or posts a
 * map-selection event on the EventBus and closes the dialog.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.UI.MapSearchItem;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.eventBus.MapItemSelectFormSearchEvent;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;
import nz.co.pelnerel.android.ui.activity.HazardActivity;
import nz.co.pelnerel.android.ui.activity.IncidentActivity;
import nz.co.pelnerel.android.ui.activity.JobActivity;
import nz.co.pelnerel.android.ui.activity.PlacesListActivity;
import nz.co.pelnerel.android.ui.adapter.MapSearchRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;

public class MapSearchDialogFragment extends DialogFragment {

    public static String TAG = "MapSearchDialogFragment";

    private RecyclerView mRecyclerView;
    /**
     * Built once in onCreate and shared by every adapter that updateContent creates; an adapter
     * built before onCreate would receive null.
     */
    private MapSearchDialogFragment.OnListFragmentInteractionListener mListener;
    /**
     * Captured in onCreate and used both as the Intent context and to start the detail activities,
     * so row taps depend on the fragment having held an activity when onCreate ran.
     */
    private FragmentActivity mFragmentActivity;
    /**
     * Only stored and returned through the accessors at the end of the class; no other method here
     * reads it.
     */
    private MapClusterFragment mMapClusterFragment;

    public MapSearchDialogFragment() {
    }


    /**
     * Attaches an empty Bundle, so getArguments() on the new fragment returns an empty bundle
     * rather than null.
     */
    public static MapSearchDialogFragment newInstance() {
        MapSearchDialogFragment fragment = new MapSearchDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the dialog view by hand, wires the close button and the search box, fills the list
     * once with an empty query and wraps everything in an AlertDialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder mBuilder =   new AlertDialog.Builder(getActivity(), R.style.AlertDialogFullScreen);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because AlertDialog.Builder.setView attaches it to the
        // dialog later.
        final View dialogView = inflater.inflate(R.layout.fragment_map_search_dialog, null);

        TextView titleTextView = dialogView.findViewById(R.id.dialog_titleTextView);
        // The title and close button are optional in the layout; if either id is absent that step
        // is skipped and the rest of the dialog still builds.
        if (titleTextView != null) {
            String titleText = "Search";
            titleTextView.setText(titleText);
        }

        ImageButton closeButton = dialogView.findViewById(R.id.cancelButton);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Because the dialog is made non-cancelable below, this button and viewOnMap
                    // are the only ways in this class that close it.
                    dismiss();
                }
            });
        }

        EditText editText =  dialogView.findViewById(R.id.searchEditText);

        if (editText != null) {
          editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires for every edit, including deletions, so each keystroke reruns all five
                    // searches and replaces the adapter inside this callback.
                    updateContent(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        }

        mRecyclerView = dialogView.findViewById(R.id.recyclerView_items);
        Context context = dialogView.getContext();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Fills the list before the user types, using whatever each client returns for an empty
        // search string.
        updateContent("");

        mBuilder.setView(dialogView);
        AlertDialog dialog = mBuilder.create();
        // Back presses and taps outside the dialog do not close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentActivity = getActivity();


        // The anonymous listener reads mFragmentActivity when a row is tapped, so a tap must
        // arrive while that field still refers to a live activity.
        mListener = new OnListFragmentInteractionListener() {
            @Override
            public void onListFragmentInteraction(int featureItemIndex, String guid) {

                    // These cases must match the feature indexes updateContent gives each row: 215
                    // jobs, 216 devices, 217 places, 347 incidents, 348 hazards. Any other index,
                    // including the 975 header, matches no case and starts nothing.
                    switch (featureItemIndex){
                        // Each case looks the item up again by guid through its own client and
                        // starts the detail activity only when the lookup succeeds; an unknown
                        // guid does nothing and leaves the dialog open.
                        case Constants.Feature.DEVICES: { // device
                            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
                            if (device != null) {
                                Intent deviceIntent = new Intent(mFragmentActivity, DeviceActivity.class);
                                deviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // DeviceActivity receives the device's guid under this literal
                                // key, which must match the key that activity reads.
                                deviceIntent.putExtra("ARG_DEVICE_GUID", device.getGuid());
                                mFragmentActivity.startActivity(deviceIntent);
                            }
                        }
                            break;
                        case Constants.Feature.PLACES: { // place
                            OBPlace placesDetails = PlaceClient.getPlaceByGuid(guid);
                            if (placesDetails != null) {
                                Intent placesIntent = new Intent(mFragmentActivity, PlacesListActivity.class);
                                placesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The whole OBPlace is passed rather than its guid, so this
                                // putExtra call compiles only because OBPlace is Parcelable or
                                // Serializable.
                                placesIntent.putExtra("placeDetails", placesDetails);
                                mFragmentActivity.startActivity(placesIntent);
                            }
                        }
                        break;
                        case Constants.Feature.JOBS: { // job
                            RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(guid);
                            if (job != null) {
                                Intent jobIntent = new Intent(mFragmentActivity, JobActivity.class);
                                jobIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Jobs pass the guid read back from the loaded RMJob, keyed by the
                                // constant JobActivity itself declares.
                                jobIntent.putExtra(JobActivity.ARG_JOB_PARAM_GUID, job.realmGet$guid());
                                mFragmentActivity.startActivity(jobIntent);
                            }
                        }
                        break;
                        case Constants.Feature.INCIDENT: // incident
                            {
                                Incident incident =  GeneralService.getInstance().getIncidentClient().getIncidentFromGuid(guid);
                                if (incident != null) {
                                    Intent intent = new Intent(mFragmentActivity, IncidentActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Unlike devices and jobs, incidents are handed over by their
                                    // id field, not by the guid used for the lookup.
                                    intent.putExtra("incidentDetails", incident.id);
                                    mFragmentActivity.startActivity(intent);
                                }
                            }
                        break;

                        case Constants.Feature.HAZARD: // hazard
                            {
                                Hazard hazard =  GeneralService.getInstance().getHazardClient().getHazardFromGuid(guid);
                                if (hazard != null) {
                                    Intent intent = new Intent(mFragmentActivity, HazardActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Hazards likewise pass their id, here under the key
                                    // "hazardId".
                                    intent.putExtra("hazardId", hazard.id);
                                    mFragmentActivity.startActivity(intent);
                                }
                            }
                        break;


                    }

            }


            @Override
            public void viewOnMap(int mapFeature, String itemGuid) {

                    // Sends the feature index and guid to any EventBus subscriber of
                    // MapItemSelectFormSearchEvent, then closes the dialog; no activity is started
                    // here.
                    EventBus.getDefault().post(new MapItemSelectFormSearchEvent(mapFeature, itemGuid));
                    dismiss();
            }
        };
    }


    /**
     * Rebuilds the row list from scratch for one search string. A null result skips its section
     * entirely, while an empty list still adds its header. Items with a null guid are dropped,
     * because rows are acted on by guid. For example, places [p1 with guid "g1", p2 with a null
     * guid], devices null and empty lists for the rest give: Places header, g1 row, Job header,
     * Incidents header, Hazards header.
     */
    private void updateContent(String search) {

        List<MapSearchItem> mMapSearchItems =  new ArrayList<>();
        List<OBPlace> obPlaces = GeneralService.getInstance().getPlacesClient().getOBPlaceListSearch(search);
        if (obPlaces != null) {
            MapSearchItem headerItem  = new MapSearchItem();
            headerItem.setFeatureIndex(MapSearchItem.FEATURE_HEADER); // section header
            headerItem.setHeaderName("Places");
            mMapSearchItems.add(headerItem);

            for (OBPlace place : obPlaces) {
                MapSearchItem item  = new MapSearchItem();
                // The feature index is set before the guid check; an item with no guid is built
                // but never added.
                item.setFeatureIndex(Constants.Feature.PLACES);

                if (place.getGuid() != null) {
                    item.setGuid(place.getGuid());
                    mMapSearchItems.add(item);
                }
            }
        }

        List<Device> devices = GeneralService.getInstance().getDeviceClient().getUserCanSeeDeviceListSearch(search);
        if (devices != null) {
            MapSearchItem headerItem  = new MapSearchItem();
            headerItem.setFeatureIndex(MapSearchItem.FEATURE_HEADER);
            headerItem.setHeaderName("Devices");
            mMapSearchItems.add(headerItem);

            for (Device device : devices ) {
                MapSearchItem item  = new MapSearchItem();
                item.setFeatureIndex(Constants.Feature.DEVICES);
                if (device.getGuid() != null) {
                    item.setGuid(device.getGuid());
                    mMapSearchItems.add(item);
                }
            }
        }


        // The second and third arguments are fixed, so only the search text varies between calls.
        List <RMJob> jobs = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch(search,"", false);
        if (jobs != null) {
            MapSearchItem headerItem  = new MapSearchItem();
            headerItem.setFeatureIndex(MapSearchItem.FEATURE_HEADER);
            headerItem.setHeaderName("Job");
            mMapSearchItems.add(headerItem);

            for (RMJob job : jobs ) {
                MapSearchItem item  = new MapSearchItem();
                item.setFeatureIndex(Constants.Feature.JOBS);
                if (job.realmGet$guid() != null) {
                    item.setGuid(job.realmGet$guid());
                    mMapSearchItems.add(item);
                }
            }
        }

        List <Incident> incidents = GeneralService.getInstance().getIncidentClient().getActiveIncidentListSearch(search);
        if (incidents != null ) {
            MapSearchItem headerItem  = new MapSearchItem();
            headerItem.setFeatureIndex(MapSearchItem.FEATURE_HEADER);
            headerItem.setHeaderName("Incidents");
            mMapSearchItems.add(headerItem);

            for (Incident incident : incidents ) {
                MapSearchItem item  = new MapSearchItem();
                item.setFeatureIndex(Constants.Feature.INCIDENT);
                if (incident.guid != null) {
                    item.setGuid(incident.guid);
                    mMapSearchItems.add(item);
                }
            }
        }

        List<Hazard> hazards = GeneralService.getInstance().getHazardClient().getActiveHazardListSearch(search);
        if (hazards != null) {
            MapSearchItem headerItem  = new MapSearchItem();
            headerItem.setFeatureIndex(MapSearchItem.FEATURE_HEADER);
            headerItem.setHeaderName("Hazards");
            mMapSearchItems.add(headerItem);

            for (Hazard hazard : hazards) {
                MapSearchItem item  = new MapSearchItem();
                item.setFeatureIndex(Constants.Feature.HAZARD);
                if (hazard.guid != null) {
                    item.setGuid(hazard.guid);
                    mMapSearchItems.add(item);
                }
            }
        }

        // A new adapter is installed on every call instead of the old one being updated, so the
        // list always reflects the latest search alone.
        mRecyclerView.setAdapter(new MapSearchRecyclerViewAdapter(mMapSearchItems, mListener));
    }


    /**
     * Callbacks for the rows of the search result list.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * featureItemIndex is one of the Constants.Feature values that updateContent stores on
         * each item row.
         */
        void onListFragmentInteraction(int featureItemIndex, String guid);
        /**
         * In this class the implementation posts to the map and dismisses the dialog instead of
         * opening a screen.
         */
        void viewOnMap(int featureItemIndex,  String guid);
    }

    public MapClusterFragment getMapClusterFragment() {
        return mMapClusterFragment;
    }

    public void setMapClusterFragment(MapClusterFragment mapClusterFragment) {
        mMapClusterFragment = mapClusterFragment;
    }
}
