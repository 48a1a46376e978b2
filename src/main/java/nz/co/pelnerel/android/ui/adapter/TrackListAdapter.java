/*
 * Fills a list view with one row per recorded track, showing start and finish dates, addresses,
 * duration and distance. The track list is kept in its own field rather than in the ArrayAdapter's
 * storage. getCount and getView both read that field, so setTrackArrayList changes what the list
 * shows once the view is refreshed. Each getView call reuses the recycled row when it is given
 * one, clears its text, and then fills in only the values the track has.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.data.model.Track;

public class TrackListAdapter extends ArrayAdapter<Track> {

    /**
     * Must be an Activity, since getView casts it to one to get a layout inflater.
     */
    private Context mContext;
    private int mLayoutResourceId;
    private List<Track> mTrackArrayList;
    private boolean showLoading;

    /**
     * Built without a list, the adapter reports zero rows until setTrackArrayList supplies one.
     */
    public TrackListAdapter(Context context, int resource) {
        super(context, resource);

        mContext = context;
        mLayoutResourceId = resource;
    }

    public TrackListAdapter(Context context, int resource, List<Track> objects) {
        super(context, resource, objects);

        mContext = context;
        mLayoutResourceId = resource;
        mTrackArrayList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        // A recycled row is reused as it is, so every text view is cleared below before the new
        // values go in; fields the track lacks stay blank rather than showing the previous track's
        // data.
        if (rowView == null) {
            rowView = ((Activity)mContext).getLayoutInflater().inflate(mLayoutResourceId, null);
        }

        // Find Text Views
        TextView startDateTextView = (TextView) rowView.findViewById(R.id.startDateTextView);
        TextView finishDateTextView = (TextView) rowView.findViewById(R.id.finishDateTextView);
        TextView startAddressLine1TextView = (TextView) rowView.findViewById(R.id.startAddressLine1TextView);
        TextView finishAddressLine1TextView = (TextView) rowView.findViewById(R.id.finishAddressLine1TextView);
        TextView startAddressLine2TextView = (TextView) rowView.findViewById(R.id.startAddressLine2TextView);
        TextView finishAddressLine2TextView = (TextView) rowView.findViewById(R.id.finishAddressLine2TextView);
        TextView durationTextView = (TextView) rowView.findViewById(R.id.durationTextView);
        TextView distanceTextView = (TextView) rowView.findViewById(R.id.distanceTextView);

        // Reset Values
        startDateTextView.setText("");
        finishDateTextView.setText("");
        startAddressLine1TextView.setText("");
        finishAddressLine1TextView.setText("");
        startAddressLine2TextView.setText("");
        finishAddressLine2TextView.setText("");
        durationTextView.setText("");
        distanceTextView.setText("");

        ImageView backgroundImageView = (ImageView) rowView.findViewById(R.id.backgroundImageView);
        ImageView iconImageView = (ImageView) rowView.findViewById(R.id.iconImageView);

        // Every row gets the same background marker and route icon.
        backgroundImageView.setImageResource(R.drawable.marker_blue);
        iconImageView.setImageResource(R.drawable.ic_route);

        if (mTrackArrayList != null) {

            // Get selected track at position
            Track track = mTrackArrayList.get(position);

            // A null entry leaves the row with its cleared, blank fields.
            if (track != null) {

                if (track.getStartDateTime() != null) {
                    startDateTextView.setText(DateTimeUtility.getDisplayDateFormat().format(track.getStartDateTime()));
                }

                if (track.getFinishDateTime() != null) {
                    finishDateTextView.setText(DateTimeUtility.getDisplayDateFormat().format(track.getFinishDateTime()));

                    // A missing start time makes getTime throw; the catch prints the trace and
                    // leaves the duration blank. Otherwise a 1 h 15 min track gives 4,500,000 ms
                    // and so 4500 seconds for the duration formatter.
                    try {
                        // Calculate time difference between two dates
                        long diff = track.getFinishDateTime().getTime() - track.getStartDateTime().getTime();
                        int diffSeconds = (int)(diff/1000);

                        String since = DateTimeUtility.getDuration(diffSeconds);
                        durationTextView.setText(since);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                if (track.getStartAddress1() != null) {

                    startAddressLine1TextView.setText(track.getStartAddress1());

                } else if (track.getStartLatitude() != null && track.getStartLongitude() != null) {

                    // With no start address, the first line falls back to the raw coordinates
                    // joined by a comma, such as "-36.85,174.76".
                    startAddressLine1TextView.setText(track.getStartLatitude() + "," + track.getStartLongitude());
                }

                if (track.getStartAddress2() != null) {
                    startAddressLine2TextView.setText(track.getStartAddress2());
                }

                if (track.getFinishAddress1() != null) {

                    finishAddressLine1TextView.setText(track.getFinishAddress1());

                } else if (track.getFinishLatitude() != null && track.getFinishLongitude() != null) {

                    // The finish address line has the same coordinate fallback as the start.
                    finishAddressLine1TextView.setText(track.getFinishLatitude() + "," + track.getFinishLongitude());
                }

                if (track.getFinishAddress2() != null) {
                    finishAddressLine2TextView.setText(track.getFinishAddress2());
                }

                if (track.getDistance() != null) {
                    // Distance is shown as the track supplies it, with no formatting here.
                    distanceTextView.setText(track.getDistance());
                }
            }
        }

        return rowView;
    }


    public List<Track> getTrackArrayList() {
        return mTrackArrayList;
    }

    public void setTrackArrayList(List<Track> trackArrayList) {
        this.mTrackArrayList = trackArrayList;
    }

    /**
     * Overridden to count the adapter's own list, which may differ from the ArrayAdapter's
     * internal one; it returns zero while no list is set.
     */
    public int getCount() {
        if (mTrackArrayList == null) {
            return 0;
        }
        return mTrackArrayList.size();
    }

    /**
     * The loading flag is only stored and returned here; nothing in this adapter reads it while
     * drawing rows.
     */
    public boolean isLoading() {
        return showLoading;
    }

    public void setLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
