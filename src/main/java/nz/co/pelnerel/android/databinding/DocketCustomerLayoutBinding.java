/*
 * Typed handle on docket_customer_layout. Static inflate and bind methods create or attach a
 * binding for that layout, and customerContentTextView gives direct access to its text view, which
 * DocketCustomerLayoutBindingImpl passes to the constructor.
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

import nz.co.pelnerel.android.R;

/**
 * Binding for docket_customer_layout, the customer row of a docket title.
 */
public abstract class DocketCustomerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView customerContentTextView;

  /**
   * Keeps the text view found in the inflated layout in a final field.
   */
  protected DocketCustomerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView customerContentTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerContentTextView = customerContentTextView;
  }

  @NonNull
  public static DocketCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; attachToRoot decides whether the new view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocketCustomerLayoutBinding>inflateInternal(inflater, R.layout.docket_customer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DocketCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is created detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocketCustomerLayoutBinding>inflateInternal(inflater, R.layout.docket_customer_layout, null, false, component);
  }

  public static DocketCustomerLayoutBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocketCustomerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding against the docket_customer_layout id and casts it to this type.
    return (DocketCustomerLayoutBinding)bind(component, view, R.layout.docket_customer_layout);
  }
}
