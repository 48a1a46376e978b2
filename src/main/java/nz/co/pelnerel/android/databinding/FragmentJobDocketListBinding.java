/*
 * Declares the typed handles for the job docket list layout: the add button, the included job
 * header binding and the recycler list, plus a bindable job. Static inflate and bind methods
 * create an instance for R.layout.fragment_job_docket_list. The shorter overloads fill in
 * DataBindingUtil's default component. The concrete subclass decides, through the abstract setJob,
 * how a job set here is handled.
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

public abstract class FragmentJobDocketListBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton addDocketButton;
    /**
     * This is the binding of an included layout, not a view, and it has its own bindings and
     * pending state.
     */
    @NonNull
    public final LayoutJobHeaderBinding jobHeader;
    @NonNull
    public final RecyclerView list;
    /**
     * Stored by the subclass's setJob and returned by getJob; null until set.
     */
    @Bindable
    protected RMJob mJob;

    /**
     * The subclass passes these views already cast from its bindings array.
     */
    protected FragmentJobDocketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingActionButton addDocketButton, LayoutJobHeaderBinding jobHeader,
        RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addDocketButton = addDocketButton;
        this.jobHeader = jobHeader;
        this.list = list;
    }

    public abstract void setJob(@Nullable RMJob Job);

    @Nullable
    public RMJob getJob() {
        return mJob;
    }

    @NonNull
    public static FragmentJobDocketListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentJobDocketListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentJobDocketListBinding>inflateInternal(inflater, R.layout.fragment_job_docket_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentJobDocketListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentJobDocketListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and not attached, so the caller must add the returned root to a container
        // itself.
        return ViewDataBinding.<FragmentJobDocketListBinding>inflateInternal(inflater, R.layout.fragment_job_docket_list, null, false, component);
    }

    @NonNull
    public static FragmentJobDocketListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentJobDocketListBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Delegates to the base bind with this layout's resource id and casts the result to this
        // type.
        return (FragmentJobDocketListBinding)bind(component, view, R.layout.fragment_job_docket_list);
    }
}
