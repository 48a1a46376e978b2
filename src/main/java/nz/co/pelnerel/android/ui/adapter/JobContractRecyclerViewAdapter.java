/*
 * Binds a list of WSContract objects to rows showing each contract's name and type. The holder
 * looks up its views once. Each bind stores the contract on the holder, and the row's click
 * handler reads that field when tapped. The contract list is kept by reference, and its size is
 * read on every count.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.WSContract;
import nz.co.pelnerel.android.ui.fragment.JobContractListFragment;

/**
 * {@link RecyclerView.Adapter} that can display a {@link nz.co.pelnerel.android.backend.data.model.WSContract} and makes a call to the
 * specified {@link nz.co.pelnerel.android.ui.fragment.JobContractListFragment.OnListFragmentInteractionListener}.
 */
public class JobContractRecyclerViewAdapter extends RecyclerView.Adapter<JobContractRecyclerViewAdapter.ViewHolder> {

    /**
     * This is the caller's list, kept without copying. It must be non-null, and changes show only
     * after the caller notifies the adapter.
     */
    private final List<WSContract> mValues;
    private final JobContractListFragment.OnListFragmentInteractionListener mListener;

    public JobContractRecyclerViewAdapter(List<WSContract> items, JobContractListFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public JobContractRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_contract, parent, false);
        return new JobContractRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final JobContractRecyclerViewAdapter.ViewHolder holder, int position) {
        // Stored so the click handler below reports the contract this holder currently shows, even
        // after recycling.
        holder.mWSContract = mValues.get(position);
        holder.mContractNameTextView.setText(mValues.get(position).getName());
        holder.mContractTypeTextView.setText(mValues.get(position).getType());


        // A null listener turns taps into no-ops.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {

                    mListener.onListFragmentInteraction(holder.mWSContract);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImageView;
        public final TextView mContractNameTextView;
        public final TextView mContractTypeTextView;
        public WSContract mWSContract;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.contract_type_image);
            mContractNameTextView = (TextView) view.findViewById(R.id.contract_name);
            mContractTypeTextView = (TextView) view.findViewById(R.id.contract_type);
        }

        @Override
        public String toString() {
            // Appends the contract name shown in the row to the default holder description, so a
            // logged holder shows which contract it displays.
            return super.toString() + " '" + mContractNameTextView.getText() + "'";
        }
    }
}
