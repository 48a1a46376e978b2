/*
 * Builds a plain text list of the RUC devices that the device client returns, one title per device
 * from sGetDeviceDisplayTitle, and hands a tapped device to the hosting RucListActivity. The
 * titles and the devices are kept in two lists of the same order, so a row's position indexes
 * straight into the device list.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.ui.activity.RucListActivity;

/**
 * Lists the user's vehicles that carry road user charges; a tap shows that vehicle's RUC licences.
 */
public class RucDeviceListFragment extends Fragment {

    public static final String TAG = "RucDeviceListFragment";

    public RucDeviceListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ruc_device_list, container, false);

        // Read once when the view is made, so the list does not change while it is shown; it is
        // final because the click listener captures it.
        final List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getRucDeviceList();

        List<String> deviceNameList = new ArrayList<>();
        for (Device device : deviceList) {
            deviceNameList.add(DeviceClient.sGetDeviceDisplayTitle(device));
        }

        ListView deviceListView = view.findViewById(R.id.rucDeviceListView);
        deviceListView.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, deviceNameList));
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a RucListActivity host reacts; under any other activity, or once detached
                // (getActivity is then null), the tap does nothing.
                if (getActivity() instanceof RucListActivity) {
                    ((RucListActivity) getActivity()).goToViewDeviceRuc(deviceList.get(position));
                }
            }
        });

        return view;
    }
}
