/*
 * Gives typed access to the five widgets of the job product row layout and the means to obtain
 * that access. The static inflate methods build the view hierarchy from listview_row_job_product
 * and return a binding tied to it, while bind wraps a hierarchy that already exists. Both paths
 * delegate to ViewDataBinding and return an instance of this type for the layout id. The widget
 * fields are set once in the constructor and stay fixed afterwards, so a caller can keep the
 * binding instead of repeating view lookups.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

public abstract class ListviewRowJobProductBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final AutoCompleteTextView jobProductCodeTextView;

  @NonNull
  public final TextView jobProductNameTextView;

  @NonNull
  public final AutoCompleteTextView jobProductPriceTextView;

  @NonNull
  public final EditText jobProductQuantityTextView;

  /**
   * Subclasses pass the widgets already found in the inflated tree; _localFieldCount is the number
   * of observable fields the base class tracks for change listeners.
   */
  protected ListviewRowJobProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton deleteButton, AutoCompleteTextView jobProductCodeTextView,
      TextView jobProductNameTextView, AutoCompleteTextView jobProductPriceTextView,
      EditText jobProductQuantityTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.jobProductCodeTextView = jobProductCodeTextView;
    this.jobProductNameTextView = jobProductNameTextView;
    this.jobProductPriceTextView = jobProductPriceTextView;
    this.jobProductQuantityTextView = jobProductQuantityTextView;
  }

  @NonNull
  public static ListviewRowJobProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root supplies layout parameters and is only added to when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewRowJobProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListviewRowJobProductBinding>inflateInternal(inflater, R.layout.listview_row_job_product, root, attachToRoot, component);
  }

  @NonNull
  public static ListviewRowJobProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached anywhere and its root layout parameters
    // are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewRowJobProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListviewRowJobProductBinding>inflateInternal(inflater, R.layout.listview_row_job_product, null, false, component);
  }

  public static ListviewRowJobProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListviewRowJobProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a listview_row_job_product hierarchy; the cast relies on the
    // result for that layout id being this binding type.
    return (ListviewRowJobProductBinding)bind(component, view, R.layout.listview_row_job_product);
  }
}
