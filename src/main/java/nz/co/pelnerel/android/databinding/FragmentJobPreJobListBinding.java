/*
 * Connects the pre-job list layout to code. It exposes the included job header binding and a
 * RecyclerView as final fields, and holds the current job for the layout. inflate builds the view
 * tree from fragment_job_pre_job_list, and bind wraps an existing tree; each returns the concrete
 * subclass chosen by the data binding library. Forms without a component pass the library's
 * default component and delegate.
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

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public abstract class FragmentJobPreJobListBinding extends ViewDataBinding {
  /**
   * A nested binding, so the header's views are reached through this object.
   */
  @NonNull
  public final LayoutJobHeaderBinding jobHeader;

  @NonNull
  public final RecyclerView list;

  /**
   * Null until setJob runs; getJob returns whatever was last stored.
   */
  @Bindable
  protected RMJob mJob;

  /**
   * Stores the views the subclass located, after the base class records the component, root and
   * local field count.
   */
  protected FragmentJobPreJobListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutJobHeaderBinding jobHeader, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
this.jobHeader = jobHeader;
this.list = list;
  }

  public abstract void setJob(@Nullable RMJob Job);

  @Nullable
  public RMJob getJob() {
    return mJob;
  }

  @NonNull
  public static FragmentJobPreJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobPreJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false root only lends layout
    // parameters.
    return ViewDataBinding.<FragmentJobPreJobListBinding>inflateInternal(inflater, R.layout.fragment_job_pre_job_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJobPreJobListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobPreJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view is returned unattached.
    return ViewDataBinding.<FragmentJobPreJobListBinding>inflateInternal(inflater, R.layout.fragment_job_pre_job_list, null, false, component);
  }

  @NonNull
  public static FragmentJobPreJobListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobPreJobListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for this layout id, hence the cast.
    return (FragmentJobPreJobListBinding)bind(component, view, R.layout.fragment_job_pre_job_list);
  }
}
