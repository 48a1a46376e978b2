/*
 * Feeds a spinner or list with job tasks, showing each RMJobTask's name in the layout's
 * spinnerTextView. The count comes from the adapter's own reference to the list it was given.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.realm.Realm;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;

public class DependencyTaskAdapter extends ArrayAdapter<RMJobTask> {
    private Context mContext;
    private int mLayoutResourceId;
    private List<RMJobTask> mJobTasks;
    Realm realm;

    public DependencyTaskAdapter(Context context, int layoutResourceId, List<RMJobTask> jobTasks) {
        super(context, layoutResourceId, jobTasks);
        mContext = context;
        mJobTasks = jobTasks;
        mLayoutResourceId = layoutResourceId;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is the size of the list reference kept at construction, so the list must not
        // be null.
        return mJobTasks.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /* create a new view of my layout and inflate it in the row */
        if (convertView == null) {
            // The context is cast to Activity to get its inflater, so this adapter only works when
            // built with an Activity. With no parent given, the row's root layout params are not
            // applied.
            convertView = ((Activity) mContext).getLayoutInflater().inflate(mLayoutResourceId, null);
        }

        TextView textViewItem = convertView.findViewById(R.id.spinnerTextView);

        if (mJobTasks != null) {
            if (textViewItem != null) {
                // The name is read through the Realm-generated accessor.
                textViewItem.setText(mJobTasks.get(position).realmGet$name());
            }
        }

        return convertView;
    }
}
