/*
 * Lists hazards in a RecyclerView. Each row shows name, description, status, severity, date and a
 * distance in kilometres, plus two icons chosen from severity and type. onCreateViewHolder
 * inflates the hazard row, and the ViewHolder blanks its text views once. onBindViewHolder writes
 * the fields of the hazard at the position and keeps that hazard on the holder. A tap on the row
 * opens the hazard through the fragment listener, while a tap on the severity image asks the
 * listener to show the hazard on the map.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.text.TextUtils;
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
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.ui.fragment.HazardListFragment;

public class HazardRecyclerViewAdapter extends RecyclerView.Adapter<HazardRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference and must be non-null, since getItemCount reads its size.
     */
    private final List<Hazard> mHazards;
    private final HazardListFragment.OnListFragmentInteractionListener mListener;

    public HazardRecyclerViewAdapter(List<Hazard> mHazards, HazardListFragment.OnListFragmentInteractionListener mListener) {
        this.mHazards = mHazards;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_hazard_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mHazard = mHazards.get(position);
        String name = holder.mHazard.name;
        // Name and description are written only when non-empty, while status and severity are
        // written as they are.
        if (!TextUtils.isEmpty(name))
            holder.mNameTextView.setText(name);

        String description = holder.mHazard.description;
        if (!TextUtils.isEmpty(description))
            holder.mDescriptionTextView.setText(description);

        holder.mStatusTextView.setText(holder.mHazard.status);
        holder.mSeverityTextView.setText(holder.mHazard.severity);

        // The date is formatted with the shared display format and skipped when null.
        if (holder.mHazard.dateTime != null) {
            String stringDate = DateTimeUtility.getDisplayDateFormat().format(holder.mHazard.dateTime);
            holder.mDateTextView.setText(stringDate);
        }

        // Distance is divided by 1000 for the KM label. Below Constants.KM * 1000 it gets one
        // decimal, and at or above it none. For example, 2400 below the threshold shows "2.4KM",
        // and 25600 at or above it shows "26KM". The decimal separator follows the default locale.
        if(holder.mHazard.distance < (Constants.KM * 1000))
            holder.mDistanceTextView.setText(String.format(Locale.getDefault(),"%.1fKM", (holder.mHazard.distance / 1000.0)));
        else
            holder.mDistanceTextView.setText(String.format(Locale.getDefault(),"%.0fKM", (holder.mHazard.distance / 1000.0)));

        // Both icons are resource ids that HazardHelper looks up from the hazard's severity and
        // type.
        holder.mSeverityImageView.setImageResource(HazardHelper.getSeverityColor(holder.mHazard.severity));
        holder.mTypeImageView.setImageResource(HazardHelper.getDrawableIconId(holder.mHazard.type));

        // Both listeners read holder.mHazard at click time, so they act on the hazard most
        // recently bound to that holder.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mHazard);
                }
            }
        });

        holder.mSeverityImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // Ask the listener to show the hazard on the map.
                    mListener.viewHazardOnMap(holder.mHazard);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHazards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNameTextView;
        public final TextView mDescriptionTextView;
        public final TextView mStatusTextView;
        public final TextView mDateTextView;
        public final TextView mSeverityTextView;
        public final TextView mDistanceTextView;
        public final ImageView mTypeImageView;
        public final ImageView mSeverityImageView;
        public Hazard mHazard;

        public ViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            mTypeImageView               = mView.findViewById(R.id.iconImageView);
            mSeverityImageView           = mView.findViewById(R.id.backgroundImageView);
            mNameTextView                = mView.findViewById(R.id.hazardNameTextView);
            mDescriptionTextView         = mView.findViewById(R.id.hazardDescriptionTextView);
            mStatusTextView              = mView.findViewById(R.id.hazardStatusTextView);
            mDateTextView                = mView.findViewById(R.id.hazardDateTextView);
            mSeverityTextView    = mView.findViewById(R.id.hazardSeverityTextView);
            mDistanceTextView   = mView.findViewById(R.id.hazardDistanceTextView);

            // Blank text at construction means a new row shows nothing for a name, description or
            // date that onBindViewHolder skips.
            mNameTextView.                        setText("");
            mDescriptionTextView.          setText("");
            mStatusTextView.                        setText("");
            mDateTextView.                           setText("");
            mSeverityTextView.                  setText("");
            mDistanceTextView.                  setText("");
        }
    }

}
