/*
 * Binds a list of devices to list rows. Each row shows the device's name, address, driver, speed,
 * a status coloured by its value, a reminder badge, and background and icon images chosen by
 * device type. Tapping either image asks the hosting DeviceActivity to show that device on a map.
 * getView and getCount both read the list held in mDeviceArrayList, so replacing it changes what
 * later redraws show. The context must be an Activity, and a DeviceActivity for taps to work,
 * because both are cast.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AssetHelper;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;

public class DevicesListAdapter extends ArrayAdapter<Device>
{
    private int                mLayoutResourceId;
    private Context            mContext;
    /**
     * This constructor leaves the list unset, so setDeviceDetailArrayList must supply one before
     * the adapter is drawn.
     */
    private List<Device> mDeviceArrayList;

    public DevicesListAdapter(Context context, int layoutResourceId)
    {
        super(context, layoutResourceId);
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
    }

    public DevicesListAdapter(Context context, int layoutResourceId, List<Device> deviceList)
    {
        super(context, layoutResourceId, deviceList);
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
        this.mDeviceArrayList = deviceList;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;

        // A fresh row is inflated only when no recycled view is given. A recycled row keeps its
        // old values, which is why every field below, including badge visibility, is set on every
        // call.
        if (row == null)
        {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(mLayoutResourceId, null);
        }

        TextView titleTextView = (TextView) row.findViewById(R.id.titleTextView);
        TextView addressTextView = (TextView) row.findViewById(R.id.addressTextView);
        TextView driverNameTextView = (TextView) row.findViewById(R.id.deviceDriverNameTextView);
        TextView speedTextView = (TextView) row.findViewById(R.id.speedTextView);
        TextView statusTextView = (TextView) row.findViewById(R.id.statusTextView);
        ImageView backgroundImageView = (ImageView) row.findViewById(R.id.backgroundImageView);
        ImageView iconImageView = (ImageView) row.findViewById(R.id.iconImageView);
        TextView badgeTextView = (TextView) row.findViewById(R.id.badgeTextView);

        // Declared final so both click listeners capture this row's device and not whichever row
        // the view is recycled for later.
        final Device deviceDetail = mDeviceArrayList.get(position);

        titleTextView.setText(DeviceHelper.getDeviceFullName(deviceDetail));

        addressTextView.setText(DeviceHelper.getDeviceFullAddress(deviceDetail));

        driverNameTextView.setText(deviceDetail.getDriverName());

        // A speed of 40, for example, shows as "40 km/h".
        speedTextView.setText(deviceDetail.getSpeed() + " km/h");

        statusTextView.setText(deviceDetail.getStatus());
        statusTextView.setTextColor(DeviceHelper.getDeviceStatusColorId(deviceDetail.getStatus()));
        statusTextView.setText(deviceDetail.getStatus());

        Integer reminderCount = deviceDetail.getReminderCount();
        // A null, zero or negative reminder count hides the badge, so a recycled row never keeps
        // another device's badge.
        if (reminderCount == null || reminderCount <= 0)
        {
            badgeTextView.setVisibility(View.GONE);
        }
        else
        {
            int color = AssetHelper.getReminderColorWithReminderSeverity(deviceDetail.getReminderSeverity());
            // A colour of 0 means the severity has no colour, and the badge stays hidden even with
            // reminders. For example, a count of 3 with a mapped colour shows "3" tinted that
            // colour.
            if (color != 0)
            {
                badgeTextView.setText("" + reminderCount);
                badgeTextView.setVisibility(View.VISIBLE);
                badgeTextView.setBackgroundTintList(ColorStateList.valueOf(color));
            }
            else
            {
                badgeTextView.setVisibility(View.GONE);
            }
        }

        backgroundImageView.setImageResource(
                DeviceHelper.getDeviceTypeColorImageId(deviceDetail.getType())
        );
        iconImageView.setImageResource(
                DeviceHelper.getDeviceTypeIconImageId(deviceDetail.getType())
        );

        // The background and icon images both lead to the same map action for this row's device.
        backgroundImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showMapDevice(v, deviceDetail);
            }
        });

        iconImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                showMapDevice(v, deviceDetail);
            }
        });

        return row;
    }

    private void showMapDevice(View view, Device device)
    {
        ((DeviceActivity) mContext).goToViewMapShowDevice(device);
    }

    @Override public int getCount()
    {
        // The size comes from this class's own list rather than ArrayAdapter's, so the row count
        // follows whichever list was last set.
        return mDeviceArrayList.size();
    }

    public List<Device> getDeviceDetailArrayList()
    {
        return mDeviceArrayList;
    }

    public void setDeviceDetailArrayList(List<Device> deviceDetailArrayList)
    {
        // Only the reference is replaced. The view refreshes only when the caller notifies the
        // adapter that the data changed.
        this.mDeviceArrayList = deviceDetailArrayList;
    }
}
