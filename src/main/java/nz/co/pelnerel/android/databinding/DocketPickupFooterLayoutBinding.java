/*
 * Gives typed access to the four buttons of docket_pickup_footer_layout: fail, photos, picked up
 * and signature not required. Instances come from inflating the layout or from wrapping an
 * existing root view of it. Each factory delegates to the base class's inflateInternal or bind
 * with this layout id. The shorter overloads supply DataBindingUtil.getDefaultComponent() as the
 * component.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for docket_pickup_footer_layout, the action buttons under a pickup docket.
 */
public abstract class DocketPickupFooterLayoutBinding extends ViewDataBinding {
  /**
   * Each button field is assigned once, in the constructor. The subclass picks it from the
   * bindings array by id.
   */
  @NonNull
  public final Button failButton;

  @NonNull
  public final Button photosButton;

  @NonNull
  public final Button pickedUpButton;

  @NonNull
  public final Button signatureNotRequiredButton;

  /**
   * The buttons arrive in alphabetical order by field name, not in layout order. The concrete
   * subclass has to pass them in this order. _localFieldCount goes to the base class, and the
   * subclass passes 0.
   */
  protected DocketPickupFooterLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button failButton, Button photosButton, Button pickedUpButton,
      Button signatureNotRequiredButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failButton = failButton;
    this.photosButton = photosButton;
    this.pickedUpButton = pickedUpButton;
    this.signatureNotRequiredButton = signatureNotRequiredButton;
  }

  @NonNull
  public static DocketPickupFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload that takes a component, passing the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketPickupFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<DocketPickupFooterLayoutBinding>inflateInternal(inflater, R.layout.docket_pickup_footer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DocketPickupFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketPickupFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment. The caller must place the returned root view
    // itself.
    return ViewDataBinding.<DocketPickupFooterLayoutBinding>inflateInternal(inflater, R.layout.docket_pickup_footer_layout, null, false, component);
  }

  public static DocketPickupFooterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocketPickupFooterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated docket_pickup_footer_layout. Otherwise the base
    // bind has no binding of this type to cast.
    return (DocketPickupFooterLayoutBinding)bind(component, view, R.layout.docket_pickup_footer_layout);
  }
}
