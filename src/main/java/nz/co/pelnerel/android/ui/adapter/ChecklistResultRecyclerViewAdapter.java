/*
 * Binds a list of checklist results to RecyclerView rows, one result per row. Each row shows a
 * device name, checklist name, user full name, a Pass/Fail verdict and the created and submitted
 * dates. The names are looked up by guid through GeneralService's clients and ChecklistClient on
 * every bind, and the verdict comes from isCheckListResultAllPass scanning every item. Tapping a
 * row hands its result to the fragment's listener. Any exception while binding is reported through
 * ErrorCatchUtility and swallowed, so one bad row does not stop the list but may be left only
 * partly filled.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResult;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultGroup;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.ui.fragment.CheckListResultHistoryFragment;

public class ChecklistResultRecyclerViewAdapter extends RecyclerView.Adapter<ChecklistResultRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept by reference and getItemCount reads its size directly, so callers that
     * change it must then call the adapter's notify methods.
     */
    private final List<OBChecklistResult> mValues;
    /**
     * May be null; the row click handler checks it before calling.
     */
    private final CheckListResultHistoryFragment.OnListFragmentInteractionListener mListener;

    public ChecklistResultRecyclerViewAdapter(List<OBChecklistResult> items, CheckListResultHistoryFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ChecklistResultRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params apply, but with attachToRoot
        // false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_checklist_result_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChecklistResultRecyclerViewAdapter.ViewHolder holder, int position) {
        try {
            // The result is stored on the holder so the click listener reads whatever item the
            // holder shows at click time, not the position it was bound at.
            holder.mChecklistResult = mValues.get(position);

            Device d = GeneralService.getInstance()
                    .getDeviceClient().getDeviceByGuid(holder.mChecklistResult.vehicleGuid);

            // Each lookup that returns null clears its text view, so a recycled holder does not
            // keep the previous row's text.
            if (d != null) {
                holder.mDeviceNameTextView.setText(d.getName());
            } else {
                holder.mDeviceNameTextView.setText("");
            }

            // The summary is looked up with the result's own guid field.
            TIChecklistSummary checklistSummary = ChecklistClient.getChecklistSummaryByGuid(holder.mChecklistResult.guid);
            if (checklistSummary != null) {
                holder.mChecklistNameTextView.setText(checklistSummary.getName());
            } else {
                holder.mChecklistNameTextView.setText("");
            }

            OBUser user = GeneralService.getInstance().getUsersClient().getUser(holder.mChecklistResult.userGuid);
            if (user != null) {
                holder.mUserFullNameTextView.setText(user.getFullName());
            } else {
                holder.mUserFullNameTextView.setText("");
            }

            // A result whose items read "Pass" and "FAIL" shows Fail in red, because the match
            // ignores case; a result with no groups or no items shows Pass in green.
            if (isCheckListResultAllPass(holder.mChecklistResult)) {
                holder.mResultTextView.setText("Pass");
                holder.mResultTextView.setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.green, null));
            } else {
                holder.mResultTextView.setText("Fail");
                holder.mResultTextView.setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.red, null));
            }

            // A new listener replaces the old one on every bind, since holders are reused for
            // other rows.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        // Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been selected.
                        mListener.onListFragmentInteraction(holder.mChecklistResult);
                    }
                }
            });

            // Both dates use the shared display format; a missing date clears its view rather than
            // leaving recycled text.
            if (null != holder.mChecklistResult.created) {
                String textCreated = DateTimeUtility.getDisplayDateFormat().format(holder.mChecklistResult.created);
                holder.mCreatedDateTextView.setText(textCreated);
            } else {
                holder.mCreatedDateTextView.setText("");
            }

            if (null != holder.mChecklistResult.submitted) {
                String textSubmitted = DateTimeUtility.getDisplayDateFormat().format(holder.mChecklistResult.submitted);
                holder.mSubmittedDateTextView.setText(textSubmitted);
            } else {
                holder.mSubmittedDateTextView.setText("");
            }
        } catch (Exception ex) {
            // The string passed here is the tag the error report is filed under.
            ErrorCatchUtility.sendErrorEventMessage(ex, "ChecklistResultRecyclerViewAdapterOnBindViewHolder");
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Finds each row view once, at inflation, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mDeviceNameTextView;
        public final TextView mChecklistNameTextView;
        public final TextView mUserFullNameTextView;
        public final TextView mResultTextView;
        public final TextView mCreatedDateTextView;
        public final TextView mSubmittedDateTextView;
        /**
         * Set on each bind and read by the click listener.
         */
        public OBChecklistResult mChecklistResult;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mDeviceNameTextView = view.findViewById(R.id.deviceTextView);
            mChecklistNameTextView = view.findViewById(R.id.checklistNameTextView);
            mUserFullNameTextView = view.findViewById(R.id.userFullNameTextView);
            mResultTextView = view.findViewById(R.id.resultTextView);
            mCreatedDateTextView = view.findViewById(R.id.createdDateTextView);
            mSubmittedDateTextView = view.findViewById(R.id.submittedDateTextView);

            // A freshly inflated row starts blank until onBindViewHolder fills it.
            mDeviceNameTextView.setText("");
            mChecklistNameTextView.setText("");
            mUserFullNameTextView.setText("");
            mResultTextView.setText("");
            mCreatedDateTextView.setText("");
            mSubmittedDateTextView.setText("");
        }
    }

    /**
     * Returns false at the first item whose result equals "Fail" ignoring case, and true
     * otherwise. Any other value, such as "Pass" or "N/A", counts as passing. A null group list,
     * item list or result throws, which onBindViewHolder's catch handles.
     */
    boolean isCheckListResultAllPass(OBChecklistResult checklistResult) {
        for (OBChecklistResultGroup group : checklistResult.groups) {
            for (OBChecklistResultItem item : group.items) {
                if (item.result.equalsIgnoreCase("Fail"))
                    return false;
            }
        }

        return true;
    }
}
