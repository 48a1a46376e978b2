/*
 * Backs an ExpandableListView of devices grouped under title strings, taking its data from
 * updateData. Group rows show the title in capitals. Child rows show a device's name, address,
 * type, speed and a Moving or Stopped status, with a type-based icon and background. Tapping the
 * icon or background asks the host DeviceActivity to show that device on the map. Group and child
 * lookups both go through the title list and then the title-to-devices map.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;

public class DeviceExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mExpandableListTitle;
    /**
     * Every title in mExpandableListTitle must be a key here, or getChild and getChildrenCount
     * fail on a null list.
     */
    private HashMap<String, List<Device>> mExpandableListDetail;

    public DeviceExpandableListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Swaps both collections with no notify call, so the caller must call notifyDataSetChanged.
     * Until the first call, the group methods treat the data as empty.
     */
    public void updateData(List<String> expandableListTitle,
                           HashMap<String, List<Device>> expandableListDetail) {
        this.mExpandableListTitle = expandableListTitle;
        this.mExpandableListDetail = expandableListDetail;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // The group position picks a title, the title picks that group's device list, and the
        // child position indexes into it.
        return mExpandableListDetail.get(mExpandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return expandedListPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int listPosition, int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.listview_device_item_row, null);
        }

        final TextView deviceTitleView = convertView.findViewById(R.id.titleTextView);
        final TextView deviceAddressView = convertView.findViewById(R.id.addressTextView);
        final TextView deviceDriverNameView = convertView.findViewById(R.id.deviceDriverNameTextView);
        final TextView deviceSpeedView = convertView.findViewById(R.id.speedTextView);
        final TextView deviceStatusView = convertView.findViewById(R.id.statusTextView);
        final ImageView deviceIconImageView = convertView.findViewById(R.id.iconImageView);
        ImageView deviceBackgroundImageView = convertView.findViewById(R.id.backgroundImageView);
        final Device device = (Device) getChild(listPosition, expandedListPosition);

        // Device full name
        final String deviceFullName = DeviceHelper.getDeviceFullName(device);

        deviceTitleView.setText(deviceFullName);
        deviceAddressView.setText(DeviceHelper.getDeviceFullAddress(device));
        // This view shows the device type, even though its id names it as the driver name view.
        deviceDriverNameView.setText(device.getType());
        deviceSpeedView.setText(device.getSpeed() + " km/h");
        deviceStatusView.setText(device.getStatus());

        // The speed string is parsed as a float, so a non-numeric speed throws. A device counts as
        // moving only when speed is above 0 and ignition is on, so "12.5" with ignition off shows
        // Stopped in grey. Either branch replaces the status text set just above.
        if (Float.valueOf(device.getSpeed()) > 0 && device.isIgnitionOn()) {
            deviceStatusView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.green, null));
            deviceStatusView.setText("Moving");
        } else {
            deviceStatusView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.lightGray, null));
            deviceStatusView.setText("Stopped");
        }

        // Background and icon are both chosen from the device type string.
        deviceBackgroundImageView.setImageResource(DeviceHelper.getDeviceTypeColorImageId(device.getType()));
        deviceIconImageView.setImageResource(DeviceHelper.getDeviceTypeIconImageId(device.getType()));

        // Both images open the map for this row's device; listeners are set on each call because
        // convertView is reused.
        deviceIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMapDevice(view, device);
            }
        });

        deviceBackgroundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMapDevice(view, device);
            }
        });

        return convertView;
    }

    /**
     * The context is cast to DeviceActivity, so the adapter must be built with one.
     */
    private void showMapDevice(View v, Device device) {
        // Activity can view map
        ((DeviceActivity) mContext).goToViewMapShowDevice(device);
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Only the title list is checked for null; once it is set, the map must hold a list for
        // each title.
        if (mExpandableListTitle == null)
            return 0;
        return mExpandableListDetail.get(mExpandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        // Returns null before updateData, and getGroupView then shows an empty title.
        if (mExpandableListTitle == null)
            return null;
        return mExpandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        if (mExpandableListTitle == null)
            return 0;
        return mExpandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group_device, null);
        }
        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);

        // Capitalisation is applied on display only; the title strings and map keys keep their
        // case.
        listTitleTextView.setAllCaps(true);
        listTitleTextView.setText(listTitle);

        return convertView;
    }
}
