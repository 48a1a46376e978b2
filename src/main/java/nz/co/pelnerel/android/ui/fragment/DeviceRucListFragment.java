/*
 * Shows the RUC entries for one device in a RecyclerView, with a vehicle field whose search dialog
 * can switch to another device. The device guid comes from the fragment arguments. onCreateView
 * asks RucClient to request that device's list and fills the adapter from
 * RucClient.getRucListByDeviceGuid. Each RucListResponseMessageEvent received while the fragment
 * is started refills it. Choosing a vehicle in the dialog replaces mDeviceGuid and issues a new
 * request, whose response event redraws the list. Tapping a row passes the RUC and its device's
 * registration number to the hosting activity.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.RucClient;
import nz.co.pelnerel.android.backend.PelnerelEventBusMessage;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBRuc;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;
import nz.co.pelnerel.android.ui.activity.RucListActivity;
import nz.co.pelnerel.android.ui.adapter.DeviceRucRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceRucListFragment extends Fragment {

    public static final String TAG = "DeviceRucListFragment";

    /**
     * Bundle key for the device guid, written by newInstance and read back in onCreate.
     */
    private static final String ARG_DEVICE_GUID = "arg_device_guid";

    /**
     * An empty guid means no device: no request is made and updateRecyclerView leaves the list as
     * it is.
     */
    private String mDeviceGuid = "";
    /**
     * Built in onCreate only when arguments exist, and set to null in onDetach, so adapters built
     * without arguments or after detach get a null listener.
     */
    private OnListFragmentInteractionListener mListener;

    private DeviceRucRecyclerViewAdapter mDeviceRucRecyclerViewAdapter;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private Activity mActivity;
    private EditText mVehicleEditText;
    private SDDeviceVehicle mSDVehicle;

    private List<OBRuc> mRucList;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DeviceRucListFragment() {
    }

    /**
     * Passing the guid through the arguments bundle rather than a constructor lets the fragment
     * manager restore it when it recreates the fragment.
     */
    public static DeviceRucListFragment newInstance(String deviceGuid) {
        DeviceRucListFragment fragment = new DeviceRucListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_GUID, deviceGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (getArguments() != null) {
            mDeviceGuid = getArguments().getString(ARG_DEVICE_GUID);
            getArguments().getString("arg_registration_number");

            // Row tap handler. It resolves the RUC's own device guid through DeviceClient rather
            // than using mDeviceGuid.
            mListener = new OnListFragmentInteractionListener() {
                @Override
                public void onListFragmentInteractionRuc(OBRuc ruc) {


                    String deviceGuid = ruc.getDeviceGuid();
                    Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);

                    String registrationNumber = device.getRegistrationNumber();
                    // An empty registration number is treated as device data still loading, so the
                    // user gets a wait message instead of navigation.
                    if (!TextUtils.isEmpty(registrationNumber)) {
                        // Only these two host activities are handled; under any other host a tap
                        // with a registration number does nothing.
                        if (mActivity instanceof DeviceActivity) {
                            DeviceActivity deviceActivity = (DeviceActivity) mActivity;
                            deviceActivity.goToViewRunLabel(ruc, registrationNumber);
                        } else if (mActivity instanceof RucListActivity) {
                            RucListActivity rucListActivity = (RucListActivity) mActivity;
                            rucListActivity.goToViewRunLabel(ruc, registrationNumber);
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
                    }
                }
            };

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((AppCompatActivity )mActivity).getSupportActionBar().setTitle(" RUC");
        View view = inflater.inflate(R.layout.fragment_ruc_list, container, false);
        mContext = view.getContext();

        // Empty placeholder device, replaced below when a device guid is known
        Device device = new Device();
        mSDVehicle = new SDDeviceVehicle(null);
        mVehicleEditText = (EditText) view.findViewById(R.id.vehicleEditText);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.mainRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mSDVehicle = new SDDeviceVehicle(null);

        // The request runs only when a guid is known, and the placeholder device is then replaced
        // by the one DeviceClient returns for that guid.
        if ((mRecyclerView != null) && (!TextUtils.isEmpty(mDeviceGuid))) {
            RucClient.getInstance().requestRucListByDeviceGuid(mDeviceGuid);
            device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mDeviceGuid);
        }

        // Runs before the requested list has arrived, so it shows whatever RucClient returns now;
        // the response event triggers a second refresh.
        updateRecyclerView();
        mSDVehicle.setDevice(device);
        return view;
    }

    /**
     * Rebinds the vehicle field and its dismiss listener on every call, then rebuilds the adapter
     * for the current mDeviceGuid.
     */
    private void updateRecyclerView() {
        // Set the adapter
        DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText, mDeviceGuid, mSDVehicle, DeviceClient.sGetSearchDialogDeviceRucData(), vehicleSimpleSearchDialogCompatDismissListener());

        if (!TextUtils.isEmpty(mDeviceGuid)) {
            List<OBRuc> rucOBRuc = RucClient.getRucListByDeviceGuid(mDeviceGuid);

            // Stops here when the fragment is no longer attached, since an event can arrive after
            // detach.
            if (getActivity() == null) return;
            // An empty result replaces the adapter too, so rows of a previous device are cleared.
            if (rucOBRuc != null) {
                mRucList = rucOBRuc;
                mDeviceRucRecyclerViewAdapter = new DeviceRucRecyclerViewAdapter(mRucList, mListener);
                mRecyclerView.setAdapter(mDeviceRucRecyclerViewAdapter);
                mDeviceRucRecyclerViewAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so responses arriving while stopped are not
        // delivered and cause no refresh.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery is needed because updateRecyclerView touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRucListResponseMessageEvent(PelnerelEventBusMessage.RucListResponseMessageEvent event) {
        updateRecyclerView();
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteractionRuc(OBRuc ruc);
    }


    DialogInterface.OnDismissListener vehicleSimpleSearchDialogCompatDismissListener() {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Acts only when the dialog left a device with a non-null guid; otherwise
                // mDeviceGuid and the list stay unchanged. The list itself updates later, when the
                // response event arrives.
                if (((mSDVehicle != null) && (mSDVehicle.getDevice() != null)) && (mSDVehicle.getDevice().getGuid() != null)) {
                    mDeviceGuid = mSDVehicle.getDevice().getGuid();
                    RucClient.getInstance().requestRucListByDeviceGuid(mDeviceGuid);
                }
            }
        };
    }

}
