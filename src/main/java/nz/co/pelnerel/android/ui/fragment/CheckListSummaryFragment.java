/*
 * Lists the active checklists for a chosen vehicle and device category, and opens a tapped
 * checklist or the result history through CheckListActivity. The vehicle comes from the saved
 * vehicle guid or from the search dialog, whose dismissal saves the new guid. loadVehicleCheckList
 * then moves the category spinner to the vehicle's category, and loadCheckList fetches the
 * summaries for mSelectedDeviceCategory. The spinner, the dismiss listener and the
 * "UpdateChecklist" local broadcast all end in loadCheckList. The list shows names only, so a tap
 * is mapped back to its summary by repeating the same name filter.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.backend.data.model.TIDeviceCategory;
import nz.co.pelnerel.android.ui.activity.CheckListActivity;
import nz.co.pelnerel.android.ui.fragment.baseRoot.BaseRootFragment;

/**
 * A fragment listing the active checklists for the selected vehicle and device category.
 */
public class CheckListSummaryFragment extends BaseRootFragment {

    private final String TAG = CheckListSummaryFragment.class.getSimpleName();

    /**
     * Summaries from the last loadCheckList call, including any null or nameless entries that the
     * list view skips.
     */
    private List<TIChecklistSummary> mChecklistSummaries;

    private List<TIDeviceCategory> mDeviceCategoryList;
    /**
     * Category passed to the summary query; it stays null until the spinner listener or
     * loadVehicleCheckList sets it.
     */
    private TIDeviceCategory mSelectedDeviceCategory;

    private Activity mActivity;
    private ListView mListView;

    private Spinner mDeviceCategorySpinner;

    /**
     * Holds the chosen vehicle device; the edit text's search dialog, onResume and
     * loadVehicleCheckList all share it.
     */
    private SDDeviceVehicle mSDVehicle;
    private EditText mVehicleNameEditText;

    public static CheckListSummaryFragment newInstance() {
        CheckListSummaryFragment fragment = new CheckListSummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CheckListSummaryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Retained across configuration changes, so fields such as mSelectedDeviceCategory keep
        // their values while onCreateView rebuilds the views and resets mActivity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checklist_summary, container, false);

        mActivity = getActivity();

        mListView = (ListView) view.findViewById(R.id.checklist_summary_listView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((CheckListActivity) mActivity).goToCheckListResultFragment(getDisplayedChecklistSummary(position), Integer.MAX_VALUE);
            }
        });


        mVehicleNameEditText = (EditText) view.findViewById(R.id.vehicleEditText);

        String vehicleDeviceUid = PreferencesManager.VehicleGuid();
        mSDVehicle = new SDDeviceVehicle(null);
        // Fills the edit text from the saved vehicle guid and wires the search dialog to write its
        // pick into mSDVehicle.
        DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleNameEditText, vehicleDeviceUid, mSDVehicle, DeviceClient.sGetSearchDialogDeviceVehicleAndTrailerData(), vehicleSimpleSearchDialogCompatDismissListener());

        mDeviceCategorySpinner = (Spinner) view.findViewById(R.id.deviceCategorySpinner);
        mDeviceCategoryList = new ArrayList<>();
        // The first spinner entry stands for all categories. Only its name is set, so it has no
        // guid and never matches a vehicle category in loadVehicleCheckList.
        TIDeviceCategory allItem = new TIDeviceCategory();
        allItem.setName("All Categories");
        mDeviceCategoryList.add(allItem);

        List<TIDeviceCategory> deviceCategories = ChecklistClient.sGetDeviceCategoryList();
        if (deviceCategories != null && deviceCategories.size() > 0) {
            mDeviceCategoryList.addAll(deviceCategories);
        }
        ArrayAdapter<TIDeviceCategory> dataAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, mDeviceCategoryList);
        mDeviceCategorySpinner.setAdapter(dataAdapter);
        mDeviceCategorySpinner.setOnItemSelectedListener(deviceCategorySpinnerOnItemSelectedListener);

        return view;
    }


    DialogInterface.OnDismissListener vehicleSimpleSearchDialogCompatDismissListener() {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs only when the holder has a device with a guid. It saves that guid, updates
                // the logbook rule, and then reloads the list for that vehicle's category.
                if (mSDVehicle != null && mSDVehicle.getDevice() != null && mSDVehicle.getDevice().getGuid() != null) {
                    PreferencesManager.SaveVehicleGuid(mSDVehicle.getDevice().getGuid());

                    GeneralService.getInstance().getLogbookClient().updateCurrentLogbookRule();
                    loadVehicleCheckList();
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_checklists);
    }

    @Override
    public void onResume() {
        super.onResume();

        String vehicleguid = PreferencesManager.VehicleGuid();
        // An empty or missing saved guid leaves the device in mSDVehicle as it was, which may be
        // null.
        if (TextUtils.isEmpty(vehicleguid) == false) {
            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(vehicleguid);
            mSDVehicle.setDevice(device);
        }

        loadVehicleCheckList();

        // Registered in onResume and removed in onPause, so broadcasts refresh the list only while
        // the fragment is in the foreground.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mCheckListUpdatedBroadcastReceiver, new IntentFilter("UpdateChecklist"));

        if (mSDVehicle != null && mSDVehicle.getDevice() != null) {
            Device vehicle = mSDVehicle.getDevice();
            // Requests the vehicle's device record by guid after the list has already been shown
            // from local data.
            GeneralService.getInstance().getDeviceClient().requestGetDeviceByDeviceGuid(vehicle.getGuid());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                mCheckListUpdatedBroadcastReceiver);
    }

    /**
     * Resets the spinner to the all-categories entry, then selects the first category whose guid
     * equals the vehicle's category guid, ignoring case. For example, a vehicle whose category
     * sits at index 3 selects index 3 and sets mSelectedDeviceCategory. With no vehicle or no
     * match, the field keeps its previous value for the query. The spinner's own listener may also
     * fire for a changed selection and load the list again.
     */
    public void loadVehicleCheckList() {
        // Select default category for vehicle
        mDeviceCategorySpinner.setSelection(0);
        for (int i = 0; i < mDeviceCategoryList.size(); i++) {
            TIDeviceCategory deviceCategory = mDeviceCategoryList.get(i);
            Device vehicle = mSDVehicle.getDevice();
            // With no vehicle every iteration skips, so the loop changes nothing.
            if (vehicle == null || deviceCategory == null) {
                continue;
            }
            String vehicleCategoryGuid = vehicle.getCategoryGuid();
            if (!TextUtils.isEmpty(vehicleCategoryGuid) &&
                    !TextUtils.isEmpty(deviceCategory.getGuid()) &&
                    vehicleCategoryGuid.equalsIgnoreCase(deviceCategory.getGuid())) {
                mDeviceCategorySpinner.setSelection(i);

                mSelectedDeviceCategory = deviceCategory;
                break;
            }
        }
        loadCheckList();
    }

    public void loadCheckList() {
        // Each call builds a new ArrayAdapter from the filtered names, replacing the previous one.
        mChecklistSummaries = ChecklistClient.sGetActiveChecklistSummaries(mSelectedDeviceCategory);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, sGetActiveChecklistNameList());

        mListView.setAdapter(arrayAdapter);
    }

    /**
     * Returns an empty list, not null, when there are no summaries, so the adapter always receives
     * a list.
     */
    public List<String> sGetActiveChecklistNameList() {
        List<String> stringChecklistNameList = new ArrayList<>();
        if (mChecklistSummaries != null && mChecklistSummaries.size() > 0) {
            for (TIChecklistSummary checklistSummary : mChecklistSummaries) {
                if (checklistSummary == null || TextUtils.isEmpty(checklistSummary.getName())) {
                    continue;
                }
                stringChecklistNameList.add(checklistSummary.getName());
            }
        }
        return stringChecklistNameList;
    }

    /**
     * Counts only the entries that pass the same filter as sGetActiveChecklistNameList, so row
     * positions line up. For [A, null, unnamed, B], position 1 drops to 0 at A, skips the null and
     * unnamed entries, and returns B. Returns null past the last shown entry. The two filters must
     * stay identical.
     */
    private TIChecklistSummary getDisplayedChecklistSummary(int position) {
        for (TIChecklistSummary checklistSummary : mChecklistSummaries) {
            if (checklistSummary == null || TextUtils.isEmpty(checklistSummary.getName())) {
                continue;
            }
            if (position-- == 0) {
                return checklistSummary;
            }
        }
        return null;
    }

    AdapterView.OnItemSelectedListener deviceCategorySpinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The cast holds because the spinner's adapter is built from mDeviceCategoryList;
            // position 0 yields the all-categories entry.
            TIDeviceCategory selectDeviceCategory = (TIDeviceCategory) parent.getItemAtPosition(position);
            mSelectedDeviceCategory = selectDeviceCategory;

            loadCheckList();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Any "UpdateChecklist" broadcast reloads the list for the current category without
     * re-matching the vehicle.
     */
    private BroadcastReceiver mCheckListUpdatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCheckList();
        }
    };

    private void showChecklistResultListByUser() {
        ((CheckListActivity)mActivity).goToCheckListResultListByUserFragment();
    }

    //******************************************************************************* Create Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.checklist_summary_menu, menu);
    }//onCreateOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Home pops the child back stack only when it has entries. Both branches still pass the
        // item to super and return its result.
        if (id == android.R.id.home) {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
            }
        } else if (id == R.id.menu_checklist_summary_history) {
            showChecklistResultListByUser();
        }
        return super.onOptionsItemSelected(item);
    }
}
