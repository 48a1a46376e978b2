/*
 * Shows the settings menu as a table of rows, each opening a sub-settings fragment when tapped.
 * goToFragment replaces the content of fragmentContainer in the parent fragment manager and adds
 * the change to the back stack, so Back returns to this menu. onStart sets the action bar title
 * each time the menu becomes visible again.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.R;

/**
 * "Settings" menu fragment
 * ****/
public class SettingFragment extends Fragment {

    public SettingFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        // The variable names do not match the view IDs. rowTracking is the vehicles row and opens
        // SettingVehiclesFragment, rowDevice is the personal row, and rowHealth is the tracking
        // row.
        TableRow rowTracking = (TableRow) rootView.findViewById(R.id.vehiclesRow);
        TableRow rowDevice = (TableRow) rootView.findViewById(R.id.personalRow);
        TableRow rowHealth = (TableRow) rootView.findViewById(R.id.trackingRow);
        TableRow rowOther = (TableRow) rootView.findViewById(R.id.otherRow);
        TableRow rowAbout = (TableRow) rootView.findViewById(R.id.aboutRow);


        // The tracking row opens SettingTrackingFragment.
        rowHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingTrackingFragment fragment = new SettingTrackingFragment();
                goToFragment(fragment);
            }
        });

        rowTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingVehiclesFragment settingVehiclesFragment = new SettingVehiclesFragment();
                goToFragment(settingVehiclesFragment);
            }
        });

        rowDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingPersonalFragment settingPersonalFragment = new SettingPersonalFragment();
                goToFragment(settingPersonalFragment);
            }
        });

        rowOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingOtherFragment fragment = new SettingOtherFragment();
                goToFragment(fragment);
            }
        });

        rowAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutFragment fragment = new AboutFragment();
                goToFragment(fragment);
            }
        });


        return rootView;
    }

    @Override
    public void onStart() {
        // The title is set on every start, because sub-screens such as SettingOtherFragment set
        // their own title and Back must restore this one.
        super.onStart();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.menu_settings);
    }

    public void goToFragment(Fragment fragment){

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Adding to the back stack before the commit makes Back undo the replace. The fragment's
        // class name serves as its tag in the container.
        ft.addToBackStack( null );
        ft.replace(R.id.fragmentContainer, fragment, fragment.getClass().getName());
        ft.commit();
    }

}
