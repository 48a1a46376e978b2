/*
 * Shows a device's RUC records in a RecyclerView, one row per OBRuc. Each row shows its number,
 * start and end distance, purchase date, licence type and weight. The purchase date is converted
 * from the server format to a display date, and the type and weight codes are turned into display
 * text by RucHelper. A row tap forwards the record to the fragment's listener only once it has a
 * guid, otherwise it shows a please-wait toast. Bind exceptions are reported through
 * ErrorCatchUtility and swallowed.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.RucHelper;
import nz.co.pelnerel.android.backend.data.model.OBRuc;
import nz.co.pelnerel.android.ui.fragment.DeviceRucListFragment;

public class DeviceRucRecyclerViewAdapter extends RecyclerView.Adapter<DeviceRucRecyclerViewAdapter.ViewHolder> {
    private final List<OBRuc> mValues;
    private final DeviceRucListFragment.OnListFragmentInteractionListener mListener;

    /**
     * The list is kept by reference, so changes to it need an adapter notify call to show.
     */
    public DeviceRucRecyclerViewAdapter(List<OBRuc> items, DeviceRucListFragment.OnListFragmentInteractionListener mListener) {
        this.mValues = items;
        this.mListener = mListener;
    }

    @Override
    public DeviceRucRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params, but not attached, because
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_ruc_row, parent, false);
        return new DeviceRucRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeviceRucRecyclerViewAdapter.ViewHolder holder, int position) {
        try {
            // Stored on the holder so the click listener reads the record this holder currently
            // shows.
            holder.mRuc = mValues.get(position);
            holder.mNumberView.setText(holder.mRuc.getNumber());

            int start = holder.mRuc.getStartDistance();
            int end = holder.mRuc.getEndDistance();

            holder.mEndDistanceView.setText(String.valueOf(end));
            holder.mStartDistanceView.setText(String.valueOf(start));

            // Parsing throws ParseException when the string does not match the server format. The
            // catch below then leaves the purchase, type and weight views holding text from the
            // row's previous bind.
            Date dateTimeToSet = DateTimeUtility.getServerDataFormat().parse(holder.mRuc.getPurchased());
            String strPurchased = DateTimeUtility.getDisplayDateOnlyFormat().format(dateTimeToSet);

            holder.mPurchasedView.setText(strPurchased);

            // Converts the stored type code to its display text.
            String type = RucHelper.getRUCLicenceTypeIdWithTypeCode(holder.mRuc.getType());
            holder.mTypeView.setText(type);

            // Converts the numeric weight to its weight code for display.
            String weight = RucHelper.getWeightCodeWithWeightNumber(holder.mRuc.getWeight());
            holder.mWeightView.setText(weight);

            // The listener is replaced on each bind since holders are reused.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        // Notify the active callbacks interface (the activity, if the
                        // fragment is attached to one) that an item has been selected.
                        if (holder.mRuc != null && !TextUtils.isEmpty(holder.mRuc.getGuid())) {
                            // Only reached when the record has a non-empty guid; without one the
                            // user is asked to wait instead.
                            mListener.onListFragmentInteractionRuc(holder.mRuc);
                        } else {
                            Toast.makeText(ApplicationController.getInstance(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            // The string is the tag the error report is filed under.
            ErrorCatchUtility.sendErrorEventMessage(ex, "DeviceRucRecycleAdapterOnBindViewHolder");
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up each row view once at inflation so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNumberView;
        public final TextView mEndDistanceView;
        public final TextView mStartDistanceView;
        public final TextView mPurchasedView;
        public final TextView mTypeView;
        public final TextView mWeightView;
        public OBRuc mRuc;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mNumberView = view.findViewById(R.id.numberTextView);
            mEndDistanceView = view.findViewById(R.id.endDistanceTextView);
            mStartDistanceView = view.findViewById(R.id.startDistanceTextView);
            mPurchasedView = view.findViewById(R.id.purchasedTextView);
            mTypeView = view.findViewById(R.id.typeTextView);
            mWeightView = view.findViewById(R.id.weightTitleTextView);
        }

        @Override
        public String toString() {
            // Adds the shown number to the default description, which helps when logging holders.
            return super.toString() + " '" + mNumberView.getText() + "'";
        }
    }
}
