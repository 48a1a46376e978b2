/*
 * Holds references to the job header's nine views and to the job it displays, and provides the
 * static inflate and bind entry points for that layout. The job is kept in a protected @Bindable
 * field that only subclasses write: setJob is abstract, and getJob just reads the field back. The
 * customer and address rows are plain view fields with no variable behind them. Inflate and bind
 * without a component argument use the default binding component and delegate to the deprecated
 * overloads.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

/**
 * Binding for layout_job_header, the job summary shown above the job tabs. The job variable fills
 * the name, type, date, status and priority; the customer and address rows are set by the screens.
 */
public abstract class LayoutJobHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addressLinearLayout;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final LinearLayout customerLinearLayout;

  @NonNull
  public final TextView customerTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priorityTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView typeTextView;

  /**
   * The field is null until setJob is called, so getJob can return null. Until then, the header's
   * text views show no job data.
   */
  @Bindable
  protected RMJob mJob;

  /**
   * Subclasses pass the nine views in alphabetical order. mJob is not set here.
   */
  protected LayoutJobHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addressLinearLayout, TextView addressTextView, LinearLayout customerLinearLayout,
      TextView customerTextView, TextView dateTextView, TextView nameTextView,
      TextView priorityTextView, TextView statusTextView, TextView typeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLinearLayout = addressLinearLayout;
    this.addressTextView = addressTextView;
    this.customerLinearLayout = customerLinearLayout;
    this.customerTextView = customerTextView;
    this.dateTextView = dateTextView;
    this.nameTextView = nameTextView;
    this.priorityTextView = priorityTextView;
    this.statusTextView = statusTextView;
    this.typeTextView = typeTextView;
  }

  /**
   * A subclass stores the job and schedules a rebind. A null job is allowed.
   */
  public abstract void setJob(@Nullable RMJob job);

  @Nullable
  public RMJob getJob() {
    return mJob;
  }

  @NonNull
  public static LayoutJobHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutJobHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_job_header and returns its binding with no job set. The text views show job
    // data only after setJob has been called.
    return ViewDataBinding.<LayoutJobHeaderBinding>inflateInternal(inflater, R.layout.layout_job_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutJobHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutJobHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutJobHeaderBinding>inflateInternal(inflater, R.layout.layout_job_header, null, false, component);
  }

  public static LayoutJobHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutJobHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from layout_job_header. The cast relies on
    // the view coming from that layout.
    return (LayoutJobHeaderBinding)bind(component, view, R.layout.layout_job_header);
  }
}
