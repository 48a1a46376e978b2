/*
 * Defines the binding type for the kanban task list layout, holding its RecyclerView and title. It
 * has no bindable variables, so after inflate or bind the caller must fill the list and the title
 * itself. Every entry point reaches inflateInternal or bind with
 * R.layout.fragment_kanban_task_list; those without a component pass DataBindingUtil's default
 * component.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.pelnerel.android.R;

public abstract class FragmentKanbanTaskListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView title;

    /**
     * _localFieldCount tells the superclass how many observable fields the subclass tracks; the
     * views arrive already located.
     */
    protected FragmentKanbanTaskListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView list, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.title = title;
    }

    @NonNull
    public static FragmentKanbanTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentKanbanTaskListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentKanbanTaskListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (FragmentKanbanTaskListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_kanban_task_list, parent, attachToParent, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentKanbanTaskListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (FragmentKanbanTaskListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_kanban_task_list, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentKanbanTaskListBinding bind(@NonNull View view) {
        // The view must be the root of a fragment_kanban_task_list layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentKanbanTaskListBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (FragmentKanbanTaskListBinding)bind(bindingComponent, view, R.layout.fragment_kanban_task_list);
    }
}
