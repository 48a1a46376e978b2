/*
 * Lists incidents as rows showing type, status, severity, date and distance, and forwards two
 * kinds of tap to the list fragment's listener. Each bind stores the Incident on the holder, and
 * both click handlers read that holder field at click time, so they act on the incident the holder
 * was last bound to. Tapping the row calls onListFragmentInteraction, while tapping the severity
 * image calls viewIncidentOnMap. The incident list is kept by reference and must be non-null.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.HazardHelper;
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.ui.fragment.IncidentListFragment;

public class IncidentRecyclerViewAdapter extends RecyclerView.Adapter<IncidentRecyclerViewAdapter.ViewHolder> {

    private final List<Incident> mIncidents;
    private final IncidentListFragment.OnListFragmentInteractionListener mListener;

    public IncidentRecyclerViewAdapter(List<Incident> incidents, IncidentListFragment.OnListFragmentInteractionListener listener) {
        mIncidents = incidents;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_incident_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mIncident = mIncidents.get(position);
        holder.mDescriptionView.setText(holder.mIncident.type);
        holder.mStatusView.setText(holder.mIncident.status);
        // HazardHelper turns the severity value into a drawable resource id. It is shown in the
        // same image view that serves as the map tap target below.
        holder.mSeverityImageView.setImageResource(HazardHelper.getSeverityColor(holder.mIncident.severity));
        holder.mSeverityTextView.setText(holder.mIncident.severity);
        // The raw dateTime is not shown; DateTimeUtility produces the displayed text.
        holder.mDateTextView.setText(DateTimeUtility.getFormattedDate(holder.mIncident.dateTime));
        // The distance is always divided by 1000.0 for display, and this threshold only picks the
        // precision. Below 1000 * Constants.KM one decimal is shown, otherwise none. For example,
        // 2500 prints "2.5KM" with one decimal, or "3KM" with none, since %.0f rounds half up. The
        // default locale may use a comma as the decimal separator.
        if (holder.mIncident.distance < 1000 * Constants.KM) {

            holder.mDistanceTextView.setText(String.format(Locale.getDefault(), "%.1fKM", holder.mIncident.distance / 1000.0));
        } else {
            holder.mDistanceTextView.setText(String.format(Locale.getDefault(), "%.0fKM", holder.mIncident.distance / 1000.0));
        }

        // The handler reads holder.mIncident when tapped rather than capturing it, so a recycled
        // holder reports its current incident.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mIncident);
                }
            }
        });


        // The severity image is a separate click target. As a clickable child view it takes its
        // own taps, so they open the map instead of reaching the row handler.
        holder.mSeverityImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.viewIncidentOnMap(holder.mIncident);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mIncidents.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mTypeImageView;
        public final ImageView mSeverityImageView;
        public final TextView mDescriptionView;
        public final TextView mStatusView;
        public final TextView mDateTextView;
        public final TextView mSeverityTextView;
        public final TextView mDistanceTextView;

        /**
         * Reassigned on every bind; both click handlers depend on it.
         */
        public Incident mIncident;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTypeImageView = (ImageView) view.findViewById(R.id.iconImageView);
            mSeverityImageView = (ImageView) view.findViewById(R.id.backgroundImageView);
            mDescriptionView = (TextView) view.findViewById(R.id.descriptionTextView);
            mStatusView = (TextView) view.findViewById(R.id.statusTextView);
            mDateTextView = (TextView) view.findViewById(R.id.dateTextView);
            mSeverityTextView = (TextView) view.findViewById(R.id.severityTextView);
            mDistanceTextView = (TextView) view.findViewById(R.id.distanceTextView);
        }

    }
}
