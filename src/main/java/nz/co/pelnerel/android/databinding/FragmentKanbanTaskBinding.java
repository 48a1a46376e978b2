/*
 * Defines the base binding type for a single kanban task card. It exposes the card and its text
 * and image views, plus three bindable variables whose setters subclasses supply: the adapter, the
 * task and the click callback. The getters return the last values set, which may be null. The
 * static inflate and bind methods all resolve to R.layout.fragment_kanban_task, and the variants
 * without a component use DataBindingUtil's default component.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.Kanban;
import nz.co.pelnerel.android.ui.adapter.KanbanTaskRecyclerViewAdapter;
import nz.co.pelnerel.android.ui.fragment.KanbanTaskListFragment;

public abstract class FragmentKanbanTaskBinding extends ViewDataBinding {
    @NonNull
    public final TextView deviceTextView;
    @NonNull
    public final TextView dueDateTextView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final TextView notesTextView;
    /**
     * The CardView at the layout root; the subclass installs the card's click listener on it.
     */
    @NonNull
    public final CardView taskView;
    @NonNull
    public final ImageView typeImageView;
    /**
     * Supplies the device name lookup, which is fed the task's device id.
     */
    @Bindable
    protected KanbanTaskRecyclerViewAdapter mAdapter;
    /**
     * Receives the bound task when the card is clicked.
     */
    @Bindable
    protected KanbanTaskListFragment.OnListFragmentInteractionListener mCallback;
    @Bindable
    protected Kanban mTask;

    /**
     * Views arrive already located and cast, in the order of this signature.
     */
    protected FragmentKanbanTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView deviceTextView, TextView dueDateTextView, ImageView imageView,
        TextView nameTextView, TextView notesTextView, CardView taskView, ImageView typeImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceTextView = deviceTextView;
        this.dueDateTextView = dueDateTextView;
        this.imageView = imageView;
        this.nameTextView = nameTextView;
        this.notesTextView = notesTextView;
        this.taskView = taskView;
        this.typeImageView = typeImageView;
    }

    public KanbanTaskRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The subclass setter stores the adapter, marks it dirty and schedules a rebind.
     */
    public abstract void setAdapter(@Nullable KanbanTaskRecyclerViewAdapter adapter);

    public Kanban getTask() {
        return mTask;
    }

    public abstract void setTask(@Nullable Kanban task);

    public KanbanTaskListFragment.OnListFragmentInteractionListener getCallback() {
        return mCallback;
    }

    public abstract void setCallback(@Nullable KanbanTaskListFragment.OnListFragmentInteractionListener callback);

    @NonNull
    public static FragmentKanbanTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Fills in the default component, then inflates through the overload below.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentKanbanTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object bindingComponent) {
        return (FragmentKanbanTaskBinding)androidx.databinding.ViewDataBinding.<FragmentKanbanTaskBinding>inflateInternal(inflater, R.layout.fragment_kanban_task, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static FragmentKanbanTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentKanbanTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentKanbanTaskBinding)androidx.databinding.ViewDataBinding.<FragmentKanbanTaskBinding>inflateInternal(inflater, R.layout.fragment_kanban_task, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentKanbanTaskBinding bind(@NonNull View view) {
        // The view must be the root of a fragment_kanban_task layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentKanbanTaskBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (FragmentKanbanTaskBinding)bind(bindingComponent, view, R.layout.fragment_kanban_task);
    }
}
