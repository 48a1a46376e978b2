/*
 * Renders a device's activity timeline, where each entry is either a stop at a place or a
 * travelling segment. Stop rows show place name and address on a rounded background coloured by
 * place type, and tapping them opens the map in the host DeviceActivity. Travelling rows show
 * distance in km, driver and idling time on a fixed dark background. Tapping one looks up the
 * matching Track by start time and device and opens it, or shows a toast when none is found. Rows
 * are recycled, so every getView clears and resets text, colours and listeners, and the list can
 * be swapped through setDeviceActivitiesArrayList.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.DeviceActivities;
import nz.co.pelnerel.android.backend.data.model.Track;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;

public class DeviceActivitiesListAdapter extends ArrayAdapter<DeviceActivities> {
    private Context mContext;
    private int mLayoutResourceId;
    private List<DeviceActivities> mDeviceActivitiesList;
    /**
     * Only stored and returned through isLoading and setLoading.
     */
    private boolean showLoading;

    /**
     * Leaves the list null, so getCount reports 0 until setDeviceActivitiesArrayList supplies one.
     */
    public DeviceActivitiesListAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        mContext = context;
        mLayoutResourceId = layoutResourceId;
    }

    public DeviceActivitiesListAdapter(Context context, int layoutResourceId, List<DeviceActivities> deviceActivitiesList) {
        super(context, layoutResourceId, deviceActivitiesList);
        mContext = context;
        mLayoutResourceId = layoutResourceId;
        mDeviceActivitiesList = deviceActivitiesList;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater().inflate(mLayoutResourceId, null);
            // The layout's own place-name colours are saved in the row's tag, keyed by the place
            // name view id. This happens once per inflated row, so stop rows can restore them
            // after a travelling row has recoloured the same recycled view.
            convertView.setTag(R.id.placeNameTextView, ((TextView) convertView.findViewById(R.id.placeNameTextView)).getTextColors());
        }

        final TextView textDateStartView = convertView.findViewById(R.id.dateTimeStartTextView);
        final TextView textPlaceNameView = convertView.findViewById(R.id.placeNameTextView);
        final TextView textAddressView = convertView.findViewById(R.id.address1TextView);
        final TextView textAddress2View = convertView.findViewById(R.id.address2TextView);
        final TextView textDurationView = convertView.findViewById(R.id.durationTextView);

        // make sure the text views are empty
        textDateStartView.setText("");
        textPlaceNameView.setText("");
        textAddressView.setText("");
        textAddress2View.setText("");
        textDurationView.setText("");

        // Rows are read from this adapter's own list field, not from the list ArrayAdapter keeps.
        if (mDeviceActivitiesList != null) {
            final DeviceActivities deviceActivities = mDeviceActivitiesList.get(position);

            if (deviceActivities != null) {
                ImageView backgroundView = convertView.findViewById(R.id.backgroundImageView);
                ImageView iconView = convertView.findViewById(R.id.iconImageView);

                if (deviceActivities.getDateTimeStart() != null) {
                    textDateStartView.setText(DateTimeUtility.getDisplayDateTimeOnlyFormat().format(deviceActivities.getDateTimeStart()));
                }

                // The duration is read without a null check and cast from long to int, because
                // DateTimeUtility.getDuration takes an int.
                Integer duration = (int) deviceActivities.getDuration().longValue();
                String strDuration = DateTimeUtility.getDuration(duration);

                textDurationView.setText(strDuration);

                // A non-travelling entry is a stop at a place and gets the place-type colour, icon
                // and address lines.
                if (!deviceActivities.getTravelling()) {
                    // Color.parseColor just below throws IllegalArgumentException if this hex
                    // string is not a colour it recognises.
                    String strPlaceTypeColorHex = GeneralService.getInstance().getPlacesClient().getPlaceColorHex(deviceActivities.getPlaceType());

                    // set the rounded corner with color background
                    TIImageFileUtility.setRoundCorner(backgroundView, 10, Color.parseColor(strPlaceTypeColorHex));
                    iconView.setImageResource(PlaceHelper.getPlaceTypeIconImageId(deviceActivities.getPlaceType()));

                    // The background and the icon both open the map for this entry; both listeners
                    // are set again on each call because the view may be recycled.
                    backgroundView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showMapDeviceActivities(view, deviceActivities);
                        }
                    });

                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showMapDeviceActivities(view, deviceActivities);
                        }
                    });

                    // Restores the colours saved at inflation, undoing any grey applied when this
                    // view last showed a travelling row.
                    textPlaceNameView.setTextColor((ColorStateList) convertView.getTag(R.id.placeNameTextView));

                    if (deviceActivities.getPlaceName() != null) {
                        textPlaceNameView.setText(deviceActivities.getPlaceName());
                    }

                    if (deviceActivities.getAddress1() != null) {
                        textAddressView.setText(deviceActivities.getAddress1());
                    }

                    if (deviceActivities.getAddress2() != null) {
                        String address2 = deviceActivities.getAddress2();

                        // The postcode is joined after a single space, so "X" and "Y" give "X Y";
                        // with no second address line the postcode is not shown.
                        if (deviceActivities.getPostCode() != null) {
                            address2 = address2 + " " + deviceActivities.getPostCode();
                        }

                        textAddress2View.setText(address2);
                    }
                } else {
                    textPlaceNameView.setTextColor(textAddress2View.getTextColors());
                    // The distance is treated as metres and divided by 1000, so 12345 gives
                    // "Traveled: 12.3km". String.format uses the default locale, which can change
                    // the decimal separator.
                    textPlaceNameView.setText(String.format("Traveled: %.1fkm", (deviceActivities.getDistance().floatValue() / 1000)));

                    if (deviceActivities.getDriverName() != null) {
                        textAddressView.setText(deviceActivities.getDriverName());
                    }

                    if (deviceActivities.getIdlingSeconds() != null) {
                        Integer idlingSeconds = (int) deviceActivities.getIdlingSeconds().longValue();
                        String strIdling = DateTimeUtility.getDuration(idlingSeconds);
                        textAddress2View.setText("Idling: " + strIdling);
                    }

                    iconView.setImageResource(R.drawable.ic_traveling);
                    // The icon's listener from an earlier stop row is cleared so a travelling
                    // row's icon does nothing.
                    iconView.setOnClickListener(null);
                    iconView.setClickable(false);

                    // always use the traveling color background
                    backgroundView.setBackgroundColor(Color.parseColor("#1e1e1e"));

                    // The track is found by matching this activity's start time and device guid; a
                    // missing start time makes the tap do nothing.
                    backgroundView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Need to get the track this activities related to
                            Date trackStartDateTime = deviceActivities.getDateTimeStart();

                            if (trackStartDateTime != null) {
                                // search the relative track
                                Track selectedTrack = GeneralService.getInstance().getDeviceClient()
                                        .getTrackByStartDateTimeAndDevice(trackStartDateTime,
                                                deviceActivities.getDeviceGuid());

                                if (selectedTrack != null) {
                                    ((DeviceActivity) mContext).goToViewTrack(selectedTrack);
                                } else {
                                    // Shown when no track matches the start time and device.
                                    Toast.makeText(getContext(), R.string.no_tracks_available, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        }

        return convertView;
    }

    /**
     * Like the track tap, this casts the context to DeviceActivity, so it must be one.
     */
    private void showMapDeviceActivities(View view, DeviceActivities deviceActivities) {
        ((DeviceActivity) mContext).goToViewMapShowDeviceActivities(deviceActivities);
    }

    public List<DeviceActivities> getDeviceActivitiesList() {
        return mDeviceActivitiesList;
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged to redraw.
     */
    public void setDeviceActivitiesArrayList(List<DeviceActivities> deviceActivitiesList) {
        this.mDeviceActivitiesList = deviceActivitiesList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which covers the constructor that takes no list.
        if (mDeviceActivitiesList == null)
            return 0;

        return mDeviceActivitiesList.size();
    }

    public boolean isLoading() {
        return showLoading;
    }

    public void setLoading(boolean loading) {
        this.showLoading = loading;
    }
}
