package nz.co.pelnerel.android.ui.fragment;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.R;

/**
 * The "Vehicles" page of the settings list: the run, mobile, vehicle and trailer pickers with the
 * device switches and the docket version, as SettingV3Fragment lays them out.
 */
public class SettingVehiclesFragment extends SettingV3Fragment {

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.vehicle_settings);
    }
}
