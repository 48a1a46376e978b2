/*
 * Dialog that chooses which kinds of items a MapClusterFragment shows: places, jobs, devices,
 * hazards, incidents, dockets and assets. The checkboxes are filled from PreferencesManager
 * settings. Save writes them back and asks the map fragment to reload. Everything except
 * dismissing depends on a map fragment having been set through setMapFragment.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;

public class MapFilterFragment extends DialogFragment {
    public static String TAG = "MapFilterFragment";

    private CheckBox showPlacesCheckBox;
    private CheckBox showJobsCheckBox;
    private CheckBox showDevicesCheckBox;
    private CheckBox showHazardsCheckBox;

    private CheckBox showDocketCheckBox;

    private CheckBox showAssetCheckBox;

    private CheckBox showIncidentCheckBox;

    private Spinner devicesSpinner;
    private Spinner placesSpinner;

    /**
     * The map fragment is only set through setMapFragment and is not kept in the arguments. It is
     * null on a new or recreated instance until set again.
     */
    private MapClusterFragment mapFragment;

    /**
     * The arguments bundle is empty, so nothing configures the dialog besides setMapFragment.
     */
    public static MapFilterFragment newInstance() {
        MapFilterFragment fragment = new MapFilterFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View customView = inflater.inflate(R.layout.fragment_map_filter, container, false);

        // Settings are loaded once per view, and the save listener below captures and changes the
        // same object.
        final PreferencesManager.Settings settings = PreferencesManager.Load(getActivity().getApplicationContext());

        showDevicesCheckBox = customView.findViewById(R.id.showDevicesCheckBox);
        showPlacesCheckBox = customView.findViewById(R.id.showPlacesCheckBox);
        showJobsCheckBox = customView.findViewById(R.id.showJobsCheckBox);
        showHazardsCheckBox = customView.findViewById(R.id.showHazardsCheckBox);
        showIncidentCheckBox = customView.findViewById(R.id.showIncidentsCheckBox);
        showDocketCheckBox = customView.findViewById(R.id.showDocketsCheckBox);
        showAssetCheckBox = customView.findViewById(R.id.showAssetsCheckBox);

        devicesSpinner = customView.findViewById(R.id.devicesSpinner);
        placesSpinner = customView.findViewById(R.id.placesSpinner);


        // Without a map fragment, the checkboxes keep their layout defaults and not the saved
        // values.
        if (mapFragment != null) {
            showPlacesCheckBox.setChecked(settings.mapShowPlaces);
            showJobsCheckBox.setChecked(settings.mapShowJobs);
            showDevicesCheckBox.setChecked(settings.mapShowDevice);
            showHazardsCheckBox.setChecked(settings.mapShowHazards);
            showIncidentCheckBox.setChecked(settings.mapShowIncidents);
            showDocketCheckBox.setChecked(settings.mapShowDockets);
            showAssetCheckBox.setChecked(settings.mapShowAssets);
        }

        // The listeners are attached after the setChecked calls above, so loading the saved values
        // does not run them. The spinners start with the visibility the layout gives them.
        showPlacesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking hides the matching spinner; checking it again shows it.
                placesSpinner.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        showDevicesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                devicesSpinner.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        Button saveButton = customView.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a map fragment nothing is saved, and the dialog only closes.
                if (mapFragment != null) {
                    settings.mapShowAssets = showAssetCheckBox.isChecked();
                    settings.mapShowJobs = showJobsCheckBox.isChecked();
                    settings.mapShowDevice = showDevicesCheckBox.isChecked();
                    settings.mapShowDockets = showDocketCheckBox.isChecked();
                    settings.mapShowHazards = showHazardsCheckBox.isChecked();
                    settings.mapShowIncidents = showIncidentCheckBox.isChecked();
                    settings.mapShowPlaces = showPlacesCheckBox.isChecked();
                    settings.mapShowAssets = showAssetCheckBox.isChecked();

                    // The settings are saved before the map is asked to reload its data.
                    PreferencesManager.Save(getActivity().getApplicationContext(), settings);

                    mapFragment.reloadAllMapData();
                }

                // The dialog closes whether or not a save took place.
                dismiss();
            }
        });

        return customView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // DialogFragment still uses the view from onCreateView as the content, and this only sets
        // the title and window background.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(getActivity().getString(R.string.map_filter));

        // The window background is replaced with solid black from the color resources.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.black, null)));

        return dialog;
    }

    /**
     * This returns the map fragment that Save reloads, or null if none has been set.
     */
    public MapClusterFragment getMapFragment() {
        return mapFragment;
    }

    public void setMapFragment(MapClusterFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
