/*
 * Shows the miscellaneous settings screen, where switches and a radio pair edit a single
 * PreferencesManager.Settings object loaded once when the view is created. Each change writes a
 * field of that shared object and saves the whole object again. Initial states are applied before
 * the listeners are attached, so building the view triggers no save. A clear-data row wipes the
 * local databases and then requests the account and Pelnerel data again.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PelnerelDataClient;

public class SettingOtherFragment extends Fragment {

    public SettingOtherFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_setting_other, container, false);

        // View
        SwitchCompat swTrafficOverlay = (SwitchCompat) rootView.findViewById(R.id.showTrafficOverlayCheckBox);
        final RadioButton radioMyselfButton = (RadioButton) rootView.findViewById(R.id.myselfRadioButton);
        final RadioButton radioOtherButton = (RadioButton) rootView.findViewById(R.id.otherRadioButton);

        final SwitchCompat customerNameSwitch = (SwitchCompat)rootView.findViewById(R.id.customerNameSwitch);
        final SwitchCompat productNameSwitch = (SwitchCompat)rootView.findViewById(R.id.productNameSwitch);
        TableRow rowClearData = (TableRow)rootView.findViewById(R.id.clearDataRow);


        // This single instance is shared by every listener below. Each save writes the whole
        // object, so all changes made on this screen add up in it.
        final PreferencesManager.Settings settings = PreferencesManager.Load(getContext());

        // Neither radio button is checked when the stored value is neither MYSELF nor OTHER.
        if (settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.MYSELF)
            radioMyselfButton.setChecked(true);
        if (settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.OTHER)
            radioOtherButton.setChecked(true);

        // Saving only when isChecked is true ignores the callback from the button being unchecked,
        // so switching the choice writes once, not twice.
        radioMyselfButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    settings.timeSheetLoggingFor = PreferencesManager.TimeSheet.MYSELF;
                    PreferencesManager.Save(getActivity(), settings);
                }
            }
        });
        radioOtherButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    settings.timeSheetLoggingFor = PreferencesManager.TimeSheet.OTHER;
                    PreferencesManager.Save(getActivity(), settings);
                }
            }
        });


        // The checked state is set before the listener is attached, so loading the stored value
        // does not save it back. The same order is used for the customer name and traffic overlay
        // switches.
        productNameSwitch.setChecked(settings.showProductName);
        productNameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.showProductName = isChecked;
                PreferencesManager.Save(getContext(), settings);
            }
        });

        customerNameSwitch.setChecked(settings.showCustomerName);
        customerNameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle stores the new value in the shared object and saves it at once.
                settings.showCustomerName = isChecked;
            PreferencesManager.Save(getContext(), settings);
            }
        });


        // Traffic Overlay Checkbox
        swTrafficOverlay.setChecked(settings.trafficOverlay);
        swTrafficOverlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved immediately like the other switches. This screen only stores the value.
                settings.trafficOverlay  = isChecked;
                PreferencesManager.Save(getActivity(), settings);
            }
        });

        // Runs the clear and refetch calls in sequence on the tap and then shows the toast right
        // after they return.
        rowClearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                                   // Local data is cleared before fetching, so the refetched
                                   // account and Pelnerel data are not wiped. The timecard store is
                                   // cleared separately after clearAllDB.
                                   ApplicationController.getInstance().clearAllDB();
                                   GeneralService.getInstance().getTimeCardClient().clearTimecardDB();
                                   ApplicationController.getInstance().fetchAccountData(true);
                                   PelnerelDataClient.sRequestPelnerelData(false);
                Toast.makeText(getContext(),"Data is Cleared and Refreshed",Toast.LENGTH_SHORT).show();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        // Sets this screen's title on every start, replacing the menu title that SettingFragment
        // set.
        super.onStart();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.misc_settings);
    }

}
