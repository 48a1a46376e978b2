/*
 * Gives typed access to the pickup docket's title views: the number text, the reference field, the
 * vehicle spinner, and the included customer row, which is held as its own nested binding.
 * Instances are created by inflating docket_pickup_title_layout or by binding to an existing root
 * of it. All factories end in the base class's inflateInternal or bind with this layout id.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for docket_pickup_title_layout: number, editable reference and vehicle choice of a pickup
 * docket, with the included customer row.
 */
public abstract class DocketPickupTitleLayoutBinding extends ViewDataBinding {
  /**
   * This is a full binding for the included customer layout, not a view. Its root view can be
   * reached through getRoot().
   */
  @NonNull
  public final DocketCustomerLayoutBinding docketCustomerLayout;

  /**
   * The view fields are set once, in the constructor, from the slots the subclass looked up by id.
   */
  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final EditText referenceEditText;

  @NonNull
  public final Spinner vehicleSpinner;

  /**
   * The nested binding comes first, and then the views in alphabetical order. The subclass passes
   * 1 as _localFieldCount so the base class has room to observe the nested binding.
   */
  protected DocketPickupTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DocketCustomerLayoutBinding docketCustomerLayout,
      TextView numberTextView, EditText referenceEditText, Spinner vehicleSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docketCustomerLayout = docketCustomerLayout;
    this.numberTextView = numberTextView;
    this.referenceEditText = referenceEditText;
    this.vehicleSpinner = vehicleSpinner;
  }

  @NonNull
  public static DocketPickupTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketPickupTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only takes layout parameters
    // from it.
    return ViewDataBinding.<DocketPickupTitleLayoutBinding>inflateInternal(inflater, R.layout.docket_pickup_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DocketPickupTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketPickupTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view.
    return ViewDataBinding.<DocketPickupTitleLayoutBinding>inflateInternal(inflater, R.layout.docket_pickup_title_layout, null, false, component);
  }

  public static DocketPickupTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocketPickupTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated docket_pickup_title_layout, or the cast has nothing
    // of this type to receive.
    return (DocketPickupTitleLayoutBinding)bind(component, view, R.layout.docket_pickup_title_layout);
  }
}
