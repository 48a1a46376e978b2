/*
 * Connects the job photo list layout to code. It exposes the add button, the included job header
 * binding, the photo RecyclerView and the empty-list text view as final fields, and holds the
 * current job for the layout. The static inflate overloads build a new view tree from
 * fragment_job_photo_list, while bind wraps a tree that already uses that layout. Both return the
 * concrete subclass chosen by the data binding library. The overloads without a component only
 * fill in the library's default component and delegate to the deprecated forms.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public abstract class FragmentJobPhotoListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addPhotoButton;

  /**
   * The header is a nested binding object rather than a view, so its own views are reached through
   * it.
   */
  @NonNull
  public final LayoutJobHeaderBinding jobHeader;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noJobPhotoTextView;

  /**
   * Null until setJob is called; the subclass decides whether storing it triggers a rebind.
   */
  @Bindable
  protected RMJob mJob;

  /**
   * The views arrive already located by the subclass. This constructor first hands the component,
   * root and count of observed local fields to the base class, then stores the views once.
   */
  protected FragmentJobPhotoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addPhotoButton, LayoutJobHeaderBinding jobHeader, RecyclerView list,
      TextView noJobPhotoTextView) {
    super(_bindingComponent, _root, _localFieldCount);
this.addPhotoButton = addPhotoButton;
this.jobHeader = jobHeader;
this.list = list;
this.noJobPhotoTextView = noJobPhotoTextView;
  }

  public abstract void setJob(@Nullable RMJob Job);

  @Nullable
  public RMJob getJob() {
    return mJob;
  }

  @NonNull
  public static FragmentJobPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false root only supplies layout
    // parameters and the caller adds the view.
    return ViewDataBinding.<FragmentJobPhotoListBinding>inflateInternal(inflater, R.layout.fragment_job_photo_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJobPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back unattached.
    return ViewDataBinding.<FragmentJobPhotoListBinding>inflateInternal(inflater, R.layout.fragment_job_photo_list, null, false, component);
  }

  @NonNull
  public static FragmentJobPhotoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobPhotoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for this layout id, so the result is cast to this
    // type.
    return (FragmentJobPhotoListBinding)bind(component, view, R.layout.fragment_job_photo_list);
  }
}
