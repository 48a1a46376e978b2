/*
 * Defines the base binding type for the job task list layout. It holds the add-task button, the
 * binding of the included job header, the task RecyclerView and the bound job; a subclass must
 * supply the job setter. Every static inflate and bind method resolves to
 * R.layout.fragment_job_task_list. The variants without a component pass DataBindingUtil's default
 * component and return the concrete subclass cast to this type.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public abstract class FragmentJobTaskListBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton addTaskButton;
    /**
     * Holds a binding object for the included header layout rather than a view, so the header's
     * views are reached through it.
     */
    @NonNull
    public final LayoutJobHeaderBinding jobHeader;
    @NonNull
    public final RecyclerView listRecyclerView;
    /**
     * Holds whatever was last passed to setJob, which may be null; getJob returns it unchanged.
     */
    @Bindable
    protected RMJob mJob;

    /**
     * _localFieldCount tells the superclass how many observable fields the subclass tracks; the
     * views arrive already located and cast.
     */
    protected FragmentJobTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingActionButton addTaskButton, LayoutJobHeaderBinding jobHeader,
        RecyclerView listRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addTaskButton = addTaskButton;
        this.jobHeader = jobHeader;
        this.listRecyclerView = listRecyclerView;
    }

    public RMJob getJob() {
        return mJob;
    }

    public abstract void setJob(@Nullable RMJob job);

    @NonNull
    public static FragmentJobTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentJobTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object bindingComponent) {
        // Every inflate path ends here or in the parentless overload below; both inflate the same
        // layout id.
        return (FragmentJobTaskListBinding)androidx.databinding.ViewDataBinding.<FragmentJobTaskListBinding>inflateInternal(inflater, R.layout.fragment_job_task_list, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static FragmentJobTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentJobTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentJobTaskListBinding)androidx.databinding.ViewDataBinding.<FragmentJobTaskListBinding>inflateInternal(inflater, R.layout.fragment_job_task_list, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentJobTaskListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentJobTaskListBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (FragmentJobTaskListBinding)bind(bindingComponent, view, R.layout.fragment_job_task_list);
    }
}
