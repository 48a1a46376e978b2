/*
 * Shows maintenance-due dates and meter readings for the vehicle whose guid is stored in
 * preferences, and lets the user pick another vehicle. onCreateView binds the views, shows the
 * progress bar and asks DeviceClient for readings. The readings come back as a
 * DeviceReadingsEvent, and onEvent writes them into the text views and hides the progress bar.
 * Events are delivered only between onStart and onStop. The vehicle picker receives mSDVehicle,
 * and its dismiss listener requests readings for the device that object then holds. The host must
 * be a VehicleReadingActivity, which the options menu uses to open the OBD view.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.DeviceReadings;
import nz.co.pelnerel.android.eventBus.DeviceReadingsEvent;
import nz.co.pelnerel.android.ui.activity.VehicleReadingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleReadingFragment extends Fragment {

    public static final String TAG = VehicleReadingFragment.class.getSimpleName();

    /**
     * The guid whose readings were last requested. It stays empty when no valid vehicle guid is
     * stored, and is replaced when the picker closes with a device.
     */
    private String mDeviceGuid = "";

    private EditText mVehicleEditText;
    private TextView rucDueTextView;
    private TextView regDueTextView;
    private TextView hoursTextView;
    private TextView hubometerTextView;
    private TextView odometerTextView;
    private TextView svcDueTextView;
    private TextView wofDueTextView;
    private TextView cofDueTextView;

    private ProgressBar progressBar;

    /**
     * Cast from the host in onCreate and onCreateView, so a host of any other type throws
     * ClassCastException.
     */
    private VehicleReadingActivity mActivity;
    private Context mContext;
    /**
     * The picker receives this object, and the dismiss listener reads the device from it after the
     * dialog closes.
     */
    private SDDeviceVehicle mSDVehicle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (VehicleReadingActivity) getActivity();
        setHasOptionsMenu(true);
        // The instance survives configuration changes. The views are still rebuilt in
        // onCreateView, which sends the readings request again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.vehicle_readings);
        mActivity = (VehicleReadingActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_vehicle_reading, container, false);

        mVehicleEditText = (EditText) view.findViewById(R.id.vehicleEditText);
        rucDueTextView = (TextView) view.findViewById(R.id.rucDueTextView);
        regDueTextView = (TextView) view.findViewById(R.id.regDueTextView);

        hoursTextView = (TextView) view.findViewById(R.id.hoursmeterTextView);
        hubometerTextView = (TextView) view.findViewById(R.id.hubometerTextView);
        odometerTextView = (TextView) view.findViewById(R.id.odometerTextView);
        svcDueTextView = (TextView) view.findViewById(R.id.serviceDueTextView);

        wofDueTextView = (TextView) view.findViewById(R.id.wofDueTextView);
        cofDueTextView = (TextView) view.findViewById(R.id.cofDueTextView);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // Stays a blank Device when no vehicle guid is stored, so the picker starts without a
        // chosen device.
        Device device = new Device();
        mSDVehicle = new SDDeviceVehicle(null);

        if (!PreferencesManager.isValidVehicleGuid()) {
            // No request is made in this case, and the progress bar keeps the visibility the
            // layout gives it.
            Toast.makeText(getActivity(), R.string.no_vehicle_selected_with_msg, Toast.LENGTH_LONG).show();
        } else {
            mDeviceGuid = PreferencesManager.VehicleGuid();
            // Stays visible until the next DeviceReadingsEvent hides it.
            progressBar.setVisibility(View.VISIBLE);
            // The request is sent before the device lookup, and its result arrives later through
            // onEvent.
            DeviceClient.getInstance().requestDeviceReading(mDeviceGuid);
            device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mDeviceGuid);
        }

        mSDVehicle.setDevice(device);

        // The picker receives the stored guid (or an empty one), the shared mSDVehicle and the
        // dismiss listener below.
        DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText, mDeviceGuid, mSDVehicle, DeviceClient.sGetSearchDialogDeviceVehicleData(), vehicleSimpleSearchDialogCompatDismissListener());
        return view;
    }

    /**
     * Builds the picker's dismiss listener. When a device with a guid is present, the listener
     * copies that guid into mDeviceGuid and requests readings. Unlike onCreateView, it does not
     * show the progress bar.
     */
    DialogInterface.OnDismissListener vehicleSimpleSearchDialogCompatDismissListener() {
        DialogInterface.OnDismissListener dialogCompatDismissListener;

        dialogCompatDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mSDVehicle != null && mSDVehicle.getDevice() != null && mSDVehicle.getDevice().getGuid() != null) {
                    mDeviceGuid = mSDVehicle.getDevice().getGuid();
                    DeviceClient.getInstance().requestDeviceReading(mDeviceGuid);
                }
            }
        };

        return dialogCompatDismissListener;
    }

    /**
     * Non-null fields overwrite the text, and a null field clears the text of its view.
     */
    private void updateDeviceReading(DeviceReadings deviceReadings) {
        // A null readings object leaves every view unchanged.
        if (deviceReadings != null) {
            if (deviceReadings.getRucDue() != null) {
                rucDueTextView.setText(deviceReadings.getRucDue());
            } else {
                rucDueTextView.setText("");
            }

            if (deviceReadings.getCofDue() != null) {
                cofDueTextView.setText(deviceReadings.getCofDue());
            } else {
                cofDueTextView.setText("");
            }

            if (deviceReadings.getRegDue() != null) {
                regDueTextView.setText(deviceReadings.getRegDue());
            } else {
                regDueTextView.setText("");
            }

            if (deviceReadings.getSvcDue() != null) {
                svcDueTextView.setText(deviceReadings.getSvcDue());
            } else {
                svcDueTextView.setText("");
            }

            if (deviceReadings.getWofDue() != null) {
                wofDueTextView.setText(deviceReadings.getWofDue());
            } else {
                wofDueTextView.setText("");
            }

            if (deviceReadings.getHours() != null) {
                hoursTextView.setText(deviceReadings.getHours());
            } else {
                hoursTextView.setText("");
            }

            if (deviceReadings.getOdometer() != null) {
                odometerTextView.setText(deviceReadings.getOdometer());
            } else {
                odometerTextView.setText("");
            }

            if (deviceReadings.getHubometer() != null) {
                hubometerTextView.setText(deviceReadings.getHubometer());
            } else {
                hubometerTextView.setText("");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so readings posted while the fragment is stopped are
        // not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.vehicle_readings);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so that views can be set. Every DeviceReadingsEvent is applied
     * without checking it against mDeviceGuid, and the progress bar is hidden even when the event
     * is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceReadingsEvent event) {
        if (event != null) {
            updateDeviceReading(event.getDeviceReadings());
        }

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all items are reported as handled. Only connect_obd
        // acts, by asking the host to open the OBD view.
        super.onOptionsItemSelected(item);

        int id = item.getItemId();
        if (id == R.id.connect_obd) {
            mActivity.goToViewVehicleObd();
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the items from vehicle_reading_menu after the superclass call, and
        // onOptionsItemSelected handles their clicks.
        inflater.inflate(R.menu.vehicle_reading_menu, menu);
    }
}
