/*
 * Typed handle on docket_delivery_title_layout. Static inflate and bind methods create or attach a
 * binding for that layout, and the final fields expose the number, reference and vehicle text
 * views plus the nested binding of the included customer row. DocketDeliveryTitleLayoutBindingImpl
 * looks these up and passes them to the constructor.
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
 * Binding for docket_delivery_title_layout: number, reference and vehicle of a delivery docket,
 * with the included customer row.
 */
public abstract class DocketDeliveryTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final DocketCustomerLayoutBinding docketCustomerLayout;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final TextView referenceTextView;

  @NonNull
  public final TextView vehicleTextView;

  /**
   * Stores the nested customer binding alongside the three text views. That field holds a binding,
   * not a view, so its text view is reached as docketCustomerLayout.customerContentTextView.
   */
  protected DocketDeliveryTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DocketCustomerLayoutBinding docketCustomerLayout,
      TextView numberTextView, TextView referenceTextView, TextView vehicleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docketCustomerLayout = docketCustomerLayout;
    this.numberTextView = numberTextView;
    this.referenceTextView = referenceTextView;
    this.vehicleTextView = vehicleTextView;
  }

  @NonNull
  public static DocketDeliveryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the view joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketDeliveryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocketDeliveryTitleLayoutBinding>inflateInternal(inflater, R.layout.docket_delivery_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DocketDeliveryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketDeliveryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocketDeliveryTitleLayoutBinding>inflateInternal(inflater, R.layout.docket_delivery_title_layout, null, false, component);
  }

  public static DocketDeliveryTitleLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocketDeliveryTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the docket_delivery_title_layout id and casts it to this type.
    return (DocketDeliveryTitleLayoutBinding)bind(component, view, R.layout.docket_delivery_title_layout);
  }
}
