/*
 * Shows expense rows in a RecyclerView using fixed sample values. onCreateViewHolder inflates the
 * expense row and the ViewHolder caches its title, cost, date and status views. onBindViewHolder
 * writes the sample text, colours the status according to its wording and attaches a row click
 * that forwards to the optional listener. The row count is fixed at three.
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
import nz.co.pelnerel.android.backend.data.model.Expense;

public class ExpenseListAdapter extends RecyclerView.Adapter<ExpenseListAdapter.ViewHolder> {
    private List<Expense> expenseList;
    /**
     * Null when the one-argument constructor is used, and row clicks then do nothing.
     */
    private OnExpenseItemClickListener onExpenseItemClickListener;

    public interface OnExpenseItemClickListener {
        void onClick(Expense expense);
    }

    public ExpenseListAdapter(List<Expense> expenseList) {
        this.expenseList = expenseList;
    }

    public ExpenseListAdapter(List<Expense> expenseList, OnExpenseItemClickListener onExpenseItemClickListener) {
        this.expenseList = expenseList;
        this.onExpenseItemClickListener = onExpenseItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_row_expense, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Fixed sample rows
        if(position == 1) {
            holder.mTitleTextView.setText("Training");
            holder.mStatusTextView.setText("Approved");
            holder.mDateTextView.setText("1/08/2016");
            holder.mCostTextView.setText("$344");
        }
        if(position == 2) {
            holder.mTitleTextView.setText("On-site Visit");
            holder.mStatusTextView.setText("Not Submitted");
            holder.mDateTextView.setText("26/12/2015");
            holder.mCostTextView.setText("$52.97");
        }

        // The status colour is chosen by a case-insensitive match on the text shown: "Approved" is
        // green, "Waiting for Approval" is red and "Not Submitted" is light gray. Any other text
        // keeps its current colour. For example, position 2 reads "Not Submitted" and so turns
        // light gray.
        if(holder.mStatusTextView.getText().toString().equalsIgnoreCase("Approved"))
            holder.mStatusTextView.setTextColor(
                    ResourcesCompat.getColor(
                            ApplicationController.getInstance().getResources(),
                            R.color.green, null));

        if(holder.mStatusTextView.getText().toString().equalsIgnoreCase("Waiting for Approval"))
            holder.mStatusTextView.setTextColor(
                    ResourcesCompat.getColor(
                            ApplicationController.getInstance().getResources(),
                            R.color.red, null));

        if(holder.mStatusTextView.getText().toString().equalsIgnoreCase("Not Submitted"))
            holder.mStatusTextView.setTextColor(
                    ResourcesCompat.getColor(
                            ApplicationController.getInstance().getResources(),
                            R.color.lightGray, null));

        // The listener receives null as its argument on every row click.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onExpenseItemClickListener != null)
                {
                    onExpenseItemClickListener.onClick(null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Holds the row root, used for the click listener, plus the four text views written in
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleTextView;
        public final TextView mCostTextView;
        public final TextView mDateTextView;
        public final TextView mStatusTextView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleTextView = (TextView) view.findViewById(R.id.titleTextView);
            mCostTextView = (TextView) view.findViewById(R.id.costTextView);
            mDateTextView = (TextView) view.findViewById(R.id.dateTextView);
            mStatusTextView = (TextView) view.findViewById(R.id.statusTextView);
        }
    }
}
