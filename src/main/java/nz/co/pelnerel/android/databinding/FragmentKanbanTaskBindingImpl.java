/*
 * Binds one kanban task card. Each setter stores its value, sets its dirty bit, notifies observers
 * and requests a rebind. executeBindings then copies and clears the bits and refreshes only the
 * views whose inputs changed: the device text when the adapter or task changed; the name, notes
 * and due date when the task changed; and the card's click listener on the pass after
 * invalidateAll. Clicks come back through _internalCallbackOnClick, which reads the current task
 * and callback at the moment of the click.
 */
package nz.co.pelnerel.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.pelnerel.android.R;

public class FragmentKanbanTaskBindingImpl extends FragmentKanbanTaskBinding implements nz.co.pelnerel.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Stays null because the card includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two images are looked up by id; slots 0 to 4 hold the card and the four text
        // views that carry expressions.
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.typeImageView, 6);
    }
    /**
     * A single listener, created once in the constructor and reused. Its id 1 comes back as
     * sourceId on each click.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentKanbanTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are 0 card, 1 name, 2 notes, 3 due date, 4 device, 5 image and 6 type image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentKanbanTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, so changes inside a task show only after setTask is
        // called again.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the layout tags on the card and on the text views bound by expressions.
        this.deviceTextView.setTag(null);
        this.dueDateTextView.setTag(null);
        this.nameTextView.setTag(null);
        this.notesTextView.setTag(null);
        this.taskView.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the first pass has a listener to install.
        mCallback1 = new nz.co.pelnerel.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8. Since executeBindings tests 0xb (0x1|0x2|0x8) and 0xa (0x2|0x8),
                // this one bit refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 1 adapter, 7 task, 2 callback
        if (1 == variableId) {
            setAdapter((nz.co.pelnerel.android.ui.adapter.KanbanTaskRecyclerViewAdapter) variable);
        }
        else if (7 == variableId) {
            setTask((nz.co.pelnerel.android.backend.data.model.Kanban) variable);
        }
        else if (2 == variableId) {
            setCallback((nz.co.pelnerel.android.ui.fragment.KanbanTaskListFragment.OnListFragmentInteractionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable nz.co.pelnerel.android.ui.adapter.KanbanTaskRecyclerViewAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Notifies observers of property 1, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setTask(@Nullable nz.co.pelnerel.android.backend.data.model.Kanban Task) {
        this.mTask = Task;
        synchronized(this) {
            // Bit 0x2 is in both masks, so a new task refreshes all four texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable nz.co.pelnerel.android.ui.fragment.KanbanTaskListFragment.OnListFragmentInteractionListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x4 is in no mask, so no view is refreshed. The click handler reads mCallback
            // when a click happens, so a new callback applies to the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String taskDeviceGuid = null;
        java.lang.String deviceName = null;
        java.lang.String taskNotes = null;
        java.lang.String stringValueOfTaskDate = null;
        java.lang.String taskName = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields into locals once, so the whole pass uses one consistent adapter and
        // task.
        nz.co.pelnerel.android.ui.adapter.KanbanTaskRecyclerViewAdapter adapter = mAdapter;
        nz.co.pelnerel.android.backend.data.model.Kanban task = mTask;
        // 0xb covers the adapter, the task and the first run. After only setAdapter the flags are
        // 0x1: 0x1 & 0xb is nonzero, so the device name is recomputed, while 0x1 & 0xa is 0, so
        // name, notes and date are left alone.
        if ((dirtyFlags & 0xbL) != 0) {



                // A null task leaves the device id null, but a non-null adapter is still asked for
                // a name with null.
                if (task != null) {
                    // read task.getDeviceGuid()
                    taskDeviceGuid = task.getDeviceGuid();
                }
                // A null adapter leaves deviceName null, and that null is then written to the
                // device text.
                if (adapter != null) {
                    // read adapter.getDeviceName(taskDeviceGuid)
                    deviceName = adapter.getDeviceName(taskDeviceGuid);
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                // A null task leaves all three values null, and those nulls are written to the
                // three texts.
                if (task != null) {
                    // read task.getName()
                    taskName = task.getName();
                    // read task.getNotes()
                    taskNotes = task.getNotes();
                    // read task.getDateFormatted()
                    stringValueOfTaskDate = task.getDateFormatted();
                }
        }
        // All views are written only after every value has been read.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceTextView, deviceName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dueDateTextView, stringValueOfTaskDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, taskName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesTextView, taskNotes);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Installed only on a pass after invalidateAll; mCallback1 is final, so the listener
            // never needs replacing.
            this.taskView.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // task
        nz.co.pelnerel.android.backend.data.model.Kanban task = mTask;
        // callback != null
        boolean javaLangObjectNull = false;
        // callback
        nz.co.pelnerel.android.ui.fragment.KanbanTaskListFragment.OnListFragmentInteractionListener callback = mCallback;



        // A null callback makes the click do nothing; the task is passed as it is, even if null.
        javaLangObjectNull = ((callback) != (null));
        if (javaLangObjectNull) {




            callback.onClick(task);
        }
    }
    // dirty flag bits: 0x1 adapter, 0x2 task, 0x4 callback, 0x8 bindings not yet executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
