/*
 * Shows a filter dialog with five checkboxes whose starting states are loaded from
 * PreferencesManager settings. Truck, trailer, mobile and show-all behave as a mutually exclusive
 * group, while has-location can be set on its own. OK writes all five states back to the settings,
 * posts a DeviceListEvent on the default EventBus and closes the dialog. Cancel and the header
 * close button only dismiss, so nothing is saved. The checkbox fields are set in onCreateDialog
 * and read in saveFilter, so saving depends on the dialog having been built first.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.eventBus.DeviceListEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown from DeviceListFragment.btnFilter_Click under TAG on the child fragment manager;
 * DeviceListFragment's sticky DeviceListEvent subscriber reloads its list after a save.
 */
public class DeviceFilterDialogFragment extends DialogFragment {
    /**
     * Device Filter Dialog Tag
     */
    public static final String TAG = "DeviceFilterDialogFragment";

    /**
     * These fields point into the view inflated by onCreateDialog, not the one from onCreateView;
     * saveFilter reads their checked states when OK is pressed.
     */
    private CheckBox hasLocationCheckBox;
    private CheckBox truckCheckBox;
    private CheckBox trailerCheckBox;
    private CheckBox mobileCheckbox;
    private CheckBox showAllCheckBox;

    /**
     * The saved states are applied before the change listeners are attached. As a result, stored
     * settings with, for example, both trucks and trailers true load with both boxes checked; the
     * exclusion rule only runs on later user changes.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.fragment_device_filter_dialog, null);
        // Get Device Filter Settings
        PreferencesManager.Settings settings = PreferencesManager.Load(getActivity().getApplicationContext());
        hasLocationCheckBox = (CheckBox) view.findViewById(R.id.hasLocationCheckBox);
        truckCheckBox = (CheckBox) view.findViewById(R.id.truckCheckBox);
        trailerCheckBox = (CheckBox) view.findViewById(R.id.trailerCheckBox);
        mobileCheckbox = (CheckBox) view.findViewById(R.id.mobileCheckbox);
        showAllCheckBox = (CheckBox) view.findViewById(R.id.showAllCheckBox);
        hasLocationCheckBox.setChecked(settings.isShowDeviceHasLocation);
        truckCheckBox.setChecked(settings.isShowDeviceTrucks);
        trailerCheckBox.setChecked(settings.isShowDeviceTrailers);
        mobileCheckbox.setChecked(settings.isShowDeviceMobiles);
        showAllCheckBox.setChecked(settings.isShowDeviceAll);

        // Add event listener for truck check box
        truckCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Every listener in the group clears the other three with setChecked(false). Those
            // listeners then receive isChecked false and do nothing, so the clearing does not
            // cascade.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking has an effect; unchecking clears nothing else, so all four group
                // boxes may end up unchecked. Example: trailer is checked and the user checks
                // truck, so trailer, mobile and show-all become unchecked.
                if (isChecked) {
                    // uncheck the trailerCheckBox option
                    trailerCheckBox.setChecked(false);
                    // uncheck the mobileCheckbox option
                    mobileCheckbox.setChecked(false);
                    // uncheck showAllCheckBox
                    showAllCheckBox.setChecked(false);
                }
            }
        });

        // Add event listener for trailer check box
        trailerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // uncheck the truckCheckBox
                    truckCheckBox.setChecked(false);
                    // uncheck the mobileCheckbox
                    mobileCheckbox.setChecked(false);
                    // uncheck showAllCheckBox
                    showAllCheckBox.setChecked(false);
                }
            }
        });
        // Add event listener for mobile check box
        mobileCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // uncheck the truckCheckBox
                    truckCheckBox.setChecked(false);
                    // uncheck the trailerCheckBox
                    trailerCheckBox.setChecked(false);
                    // uncheck showAllCheckBox
                    showAllCheckBox.setChecked(false);
                }
            }
        });
        // Add event listener for show all check box
        showAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Checking show-all clears the three type boxes but leaves has-location alone, so
            // has-location can be combined with any choice in the group.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // uncheck the truckCheckBox
                    truckCheckBox.setChecked(false);
                    // uncheck the trailerCheckBox
                    trailerCheckBox.setChecked(false);
                    // uncheck mobileCheckbox
                    mobileCheckbox.setChecked(false);
                }
            }
        });
        // Ok Button
        Button okButton = (Button) view.findViewById(R.id.okButton);
        // OK is the only path that writes settings; the dialog is dismissed after saving.
        okButton.setOnClickListener(new View.OnClickListener() {
            //On Save
            @Override
            public void onClick(View v) {
                // saveFilter runs before dismiss because it reaches the application context
                // through getActivity.
                saveFilter();
                dismiss();
            }
        });
        // Cancel Button
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        // Cancel discards the edits; the settings were only read, not written, when the dialog
        // opened.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            //On Cancel button
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) view.findViewById(R.id.dialog_header_cancel_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Set the layout for the dialog
        builder.setView(view);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Inflates a separate copy of the dialog layout. No listeners are attached to this copy and no
     * saved values are applied to it; the fields and handlers above all belong to the copy built
     * in onCreateDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_filter_dialog, container, false);
    }

    /**
     * Loads a fresh Settings object and overwrites only the five filter flags, so any other values
     * in it are saved back as loaded.
     */
    private void saveFilter() {
        // save data to shared preferences
        Boolean hasLocBool = hasLocationCheckBox.isChecked();
        Boolean showTrucksBool = truckCheckBox.isChecked();
        Boolean showTrailerBool = trailerCheckBox.isChecked();
        Boolean showMobiles = mobileCheckbox.isChecked();
        Boolean showAll = showAllCheckBox.isChecked();
        PreferencesManager.Settings settings = PreferencesManager.Load(getActivity().getApplicationContext());
        settings.isShowDeviceHasLocation = hasLocBool;
        settings.isShowDeviceTrucks = showTrucksBool;
        settings.isShowDeviceTrailers = showTrailerBool;
        settings.isShowDeviceMobiles = showMobiles;
        settings.isShowDeviceAll = showAll;
        PreferencesManager.Save(getActivity().getApplicationContext(), settings);

        // Posted after Save, so any subscriber that reads the settings on this event sees the new
        // filter values.
        EventBus.getDefault().post(new DeviceListEvent());
    }
}
