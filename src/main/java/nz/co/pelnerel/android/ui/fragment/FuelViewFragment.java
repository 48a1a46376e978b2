/*
 * Lays out a fuel entry form through data binding: a date-time field, a vehicle picker, a user
 * picker and a numeric result field. The vehicle and user fields cannot be typed into. Tapping one
 * opens a searchable dialog loaded from the device or users client, and choosing an entry writes
 * its title into the field and passes its guid to a per-field update method. The numeric field
 * limits how many digits can be typed and is held to 500.0 at most while the user types.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DecimalDigitsInputFilter;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.databinding.FragmentFuelViewBinding;

public class FuelViewFragment extends Fragment {
    //region Fields
    private FragmentFuelViewBinding mBinding;

    /**
     * Captured in onCreate and used in onCreateView to look up the dialog title strings.
     */
    private FragmentActivity mFragmentActivity;

    //region Params;
    private static final String ARG_PARAM_FUEL_GUID = "ARG_PARAM_FUEL_GUID";

    /**
     * Read from the arguments in onCreate; null when the fragment was created without arguments.
     */
    private String mFuelGuid;
    //endregion
    //endregion

    //region Static Methods
    public static FuelViewFragment newInstance(String fuelGuid) {
        FuelViewFragment fragment = new FuelViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_FUEL_GUID, fuelGuid);
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFuelGuid = getArguments().getString(ARG_PARAM_FUEL_GUID);
        }

        mFragmentActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_fuel_view, container, false);

        // Tapping the date field opens the shared date-time picker, which writes into this same
        // field.
        mBinding.dateAndTimeEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mBinding.dateAndTimeEditText, getContext()));

        // The title is resolved once, when the view is created, and captured by the click listener
        // below.
        final String titleVehicle = Utils.getActivity(mFragmentActivity).getString(R.string.select_vehicle_c);

        // Removing the key listener stops the keyboard from editing the field, so its text only
        // comes from the search dialog.
        mBinding.vehicleSearchEditText.setKeyListener(null);
        mBinding.vehicleSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is attached to the application's current activity, and its vehicle
                // list is fetched again from DeviceClient on every tap.
                final SimpleSearchDialogCompat alertDialog = new SimpleSearchDialogCompat<SDDeviceVehicle>(ApplicationController.getInstance().currentActivity,
                    titleVehicle, false, "",
                    null, DeviceClient.sGetSearchDialogDeviceVehicleByAccountData(), false,
                    new SearchResultListener<SDDeviceVehicle>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position) {
                        mBinding.vehicleSearchEditText.setText(item.getTitle());
                        // The field shows the item's title, while its device guid is what the
                        // update method receives.
                        String vehicleGuid = item.getDevice().getGuid();
                        updateSelectedVehicle(vehicleGuid);
                        dialog.dismiss();
                    }
                });
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        });

        final String titleUser = Utils.getActivity(mFragmentActivity).getString(R.string.select_user_c);
        mBinding.userSearchEditText.setKeyListener(null);
        mBinding.userSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built the same way as the vehicle dialog, but with user data from UsersClient,
                // fetched fresh on each tap.
                final SimpleSearchDialogCompat alertDialog = new SimpleSearchDialogCompat<SDUser>(ApplicationController.getInstance().currentActivity,
                    titleUser, false, "",
                    null, UsersClient.sGetSearchDialogUserData(), false,
                    new SearchResultListener<SDUser>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, SDUser item, int position) {
                        mBinding.userSearchEditText.setText(item.getTitle());
                        // The guid is read straight from the user object's field.
                        String userGuid = item.getUser().guid;
                        updateSelectedUser(userGuid);
                        dialog.dismiss();
                    }
                });
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        });

        // Input is passed through a DecimalDigitsInputFilter built with 1 before the text watcher
        // below sees it.
        mBinding.numberOfResultEditText.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(1)});
        mBinding.numberOfResultEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty or partial text such as "" or "." cannot be parsed; the exception is
                    // caught and printed and the text is left as is.
                    Double numberOfResult = Double.valueOf(Double.parseDouble(s.toString()));
                    if (numberOfResult > 500.0) {
                        // Typing 612 replaces the text with "500.0". That fires this callback
                        // again, but 500.0 is not greater than 500.0, so the reset does not
                        // repeat.
                        mBinding.numberOfResultEditText.setText("500.0");
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        return mBinding.getRoot();
    }
    //endregion

    void updateSelectedVehicle(String vehicleGuid) {

    }

    /**
     * Receives the guid of the user chosen in the search dialog.
     */
    void updateSelectedUser(String userGuid) {

    }
}
