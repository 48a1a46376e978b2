/*
 * Binds kanban tasks into data-bound cards for one column's RecyclerView, and starts dragging a
 * card when it is pressed in landscape. onCreateViewHolder records the parent's context and gives
 * each binding the interaction listener and this adapter, whose getDeviceName turns a device GUID
 * into a name. onTouch passes the pressed view both as the drag shadow source and as local state
 * for the drop side, and it remembers where the last drag began. setValues replaces the list and
 * posts the notify to the UI thread once a context has been recorded.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Kanban;
import nz.co.pelnerel.android.databinding.FragmentKanbanTaskBinding;
import nz.co.pelnerel.android.ui.fragment.KanbanTaskListFragment;

public class KanbanTaskRecyclerViewAdapter extends RecyclerView.Adapter<KanbanTaskRecyclerViewAdapter.ViewHolder> implements View.OnTouchListener{

    private List<Kanban> mValues;
    private KanbanTaskListFragment.OnListFragmentInteractionListener mListener;
    /**
     * Position of the press that started the last drag. The value -1 means no drag has started
     * yet, which turns off the nearby-press check.
     */
    private float mX = -1;
    private float mY = -1;
    private Context mContext;

    /**
     * A new press less than 100 pixels from the last drag start on both axes starts no drag.
     */
    private static final float MAX_X_MOVE = 100;
    private static final float MAX_Y_MOVE = 100;

    public KanbanTaskRecyclerViewAdapter(List<Kanban> items, KanbanTaskListFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for setValues, which needs an activity to post on. It stays unset until the first
        // holder is created.
        mContext = parent.getContext();
        FragmentKanbanTaskBinding fragmentKanbanTaskBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_kanban_task, parent, false);
        fragmentKanbanTaskBinding.setCallback(mListener);
        fragmentKanbanTaskBinding.setAdapter(this);
        return new ViewHolder(fragmentKanbanTaskBinding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.fragmentKanbanTaskBinding.setTask(mValues.get(position));

        // Sets the colour strip by priority. A priority other than Low, Medium or High leaves the
        // colour the recycled holder already had.
        if(holder.fragmentKanbanTaskBinding.getTask().getPriority().equals("Low")) {
            holder.fragmentKanbanTaskBinding.imageView.setBackgroundColor(Color.GRAY);
        }
        if(holder.fragmentKanbanTaskBinding.getTask().getPriority().equals("Medium")) {
            holder.fragmentKanbanTaskBinding.imageView.setBackgroundColor(Color.YELLOW);
        }
        if(holder.fragmentKanbanTaskBinding.getTask().getPriority().equals("High")) {
            holder.fragmentKanbanTaskBinding.imageView.setBackgroundColor(Color.RED);
        }

        holder.fragmentKanbanTaskBinding.taskView.setOnTouchListener(this);
        // The task is also stored as the card view's tag, and that view is what a drag carries.
        holder.fragmentKanbanTaskBinding.taskView.setTag(mValues.get(position));
    }

    @Override
    public int getItemCount() { return mValues.size(); }

    public void setValues(List<Kanban> values) {
        mValues = values;
        // With a context, the notify is posted to the UI thread. Before any holder exists (an
        // empty column) there is no context, and the notify is made at once.
        if (mContext != null){
            Activity activity = Utils.getActivity(mContext);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    public String getDeviceName(String deviceGuid){
        // Returns an empty string for an unknown GUID, so callers get text rather than null.
        Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);
        if(device != null){
            return device.getName();
        }
        else{
            return "";
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press starts a drag. Returning false for every other action leaves that action
        // unconsumed.
        if(event.getAction() != MotionEvent.ACTION_DOWN){
            return false;
        }

        // No drag and drop in portrait mode
        int orientation = ApplicationController.getInstance().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            return false;
        }

        // With the last drag at (200, 300), a press at (250, 350) is within both limits and is
        // ignored, while one at (350, 300) starts a new drag. A last start at x 0 or less also
        // turns this check off.
        if (mX > 0 && Math.abs(event.getX() - mX) < MAX_X_MOVE && Math.abs(event.getY() - mY) < MAX_Y_MOVE){
            return false;
        }

        // The clip is empty; the card reaches the drop side as the local state v.
        ClipData data = ClipData.newPlainText("","");

        View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);

        // startDragAndDrop exists from API 24 (N), and older versions use startDrag with the same
        // arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            v.startDragAndDrop(data,shadow, v, 0);
        }
        else {
            v.startDrag(data,shadow, v, 0);
        }

        // Remembered here so the next press can be compared against where this drag began.
        mX = event.getX();
        mY = event.getY();

        // Returning true consumes the press that started the drag.
        return true;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final FragmentKanbanTaskBinding fragmentKanbanTaskBinding;

        public ViewHolder(FragmentKanbanTaskBinding fragmentKanbanTaskBinding) {
            super(fragmentKanbanTaskBinding.getRoot());
            this.fragmentKanbanTaskBinding = fragmentKanbanTaskBinding;
        }
    }
}
