/*
 * Lists SOS events, and each row shows the message, the event time, the full name of the user
 * named by the event's guid and the device's full name. Every row has a fixed red marker and SOS
 * icon. User and device are looked up from guids through the shared service clients on every bind.
 * Tapping the marker or icon passes the event to the fragment listener to show it on the map. Rows
 * read from mSosEventList, which the four-argument constructor or setSosEventDetailArrayList
 * supplies.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.SosEvent;
import nz.co.pelnerel.android.ui.fragment.SosFragment;

public class SosEventArrayListAdapter extends ArrayAdapter<SosEvent> {

    /**
     * This must be an Activity, because getView casts it to get a layout inflater.
     */
    private Context mContext;
    private int mLayoutResourceId;
    private List<SosEvent> mSosEventList;

    /**
     * This stays null with the two-argument constructor, and taps are then ignored.
     */
    private SosFragment.OnListFragmentInteractionListener mListener;

    /**
     * This constructor leaves the event list unset. setSosEventDetailArrayList must supply one
     * before getCount or getView runs.
     */
    public SosEventArrayListAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
        this.mLayoutResourceId = resource;
    }

    public SosEventArrayListAdapter(Context context, int resource, List<SosEvent> sosEventList, SosFragment.OnListFragmentInteractionListener listener) {
        super(context, resource, sosEventList);
        this.mContext = context;
        this.mLayoutResourceId = resource;
        this.mSosEventList = sosEventList;

        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null)
        {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(mLayoutResourceId, null);
        }

        TextView titleTextView = convertView.findViewById(R.id.titleTextView);
        TextView subTitleMiddleLeftTextView = convertView.findViewById(R.id.subTitleMiddleLeftTextView);
        TextView subTitleMiddleRightTextView = convertView.findViewById(R.id.subTitleMiddleRightTextView);
        TextView subTitleLeftTextView = convertView.findViewById(R.id.subTitleBottomLeftTextView);
        TextView subTitleRightTextView = convertView.findViewById(R.id.subTitleBottomRightTextView);
        ImageView backgroundImageView = convertView.findViewById(R.id.backgroundImageView);
        ImageView iconImageView = convertView.findViewById(R.id.iconImageView);

        final SosEvent sosEvent = mSosEventList.get(position);
        // A new listener is made on each bind so it captures this row's event rather than one from
        // a recycled view.
        backgroundImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.viewSosOnMap(sosEvent);
                }
            }
        });

        iconImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.viewSosOnMap(sosEvent);
                }
            }
        });

        backgroundImageView.setBackgroundResource(R.drawable.marker_red);
        iconImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sos));

        titleTextView.setText(sosEvent.message);

        // Each subtitle is filled only when its source value exists. A user guid that resolves to
        // no user leaves the name line empty.
        subTitleMiddleLeftTextView.setText("");
        subTitleLeftTextView.setText("");
        if (sosEvent.dateTime != null) {
            subTitleMiddleLeftTextView.setText(DateTimeUtility.getDisplayDateFormat().format(sosEvent.dateTime));
        }
        if (!TextUtils.isEmpty(sosEvent.userGuid)) {
            OBUser user = GeneralService.getInstance().getUsersClient().getUser(sosEvent.userGuid);
            if (user != null) {
                subTitleLeftTextView.setText(user.getFullName());
            }
        }
        if (!TextUtils.isEmpty(sosEvent.deviceGuid)) {
            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(sosEvent.deviceGuid);
            // The lookup result is passed as it is, so it is null when no device matches the guid.
            String deviceFullName = DeviceHelper.getDeviceFullName(device);
            subTitleRightTextView.setText(deviceFullName);
        }

        return convertView;
    }


    @Override
    public int getCount() { return this.mSosEventList.size(); }
    /**
     * Returns the live list, so changes made through it appear only after notifyDataSetChanged.
     */
    public List<SosEvent> getSosEventList() { return this.mSosEventList; }

    /**
     * Replaces the list reference without notifying anything. The list held by the superclass is
     * left as it was.
     */
    public void setSosEventDetailArrayList(List<SosEvent> sosEventList) {
        this.mSosEventList = sosEventList;
    }
}
