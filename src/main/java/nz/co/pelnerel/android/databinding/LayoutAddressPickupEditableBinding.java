/*
 * Declares the view holder for the editable pickup-address layout: six view references fixed at
 * construction, and static factories that inflate layout_address_pickup_editable or bind an
 * existing view. No variables are declared, so callers work with the views directly. The inflate
 * and bind forms without a component supply DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated overloads, which pass the layout id to ViewDataBinding.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Abstract so the Impl class can find the views and supply them in the constructor's parameter
 * order.
 */
public abstract class LayoutAddressPickupEditableBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton addressInfoButton;

  @NonNull
  public final AutoCompleteTextView pickupAddressAutoCompleteTextView;

  @NonNull
  public final EditText pickupDateEditText;

  @NonNull
  public final ImageButton pickupMapButton;

  @NonNull
  public final AutoCompleteTextView pickupNameAutoCompleteTextView;

  @NonNull
  public final ProgressBar progressBar;

  protected LayoutAddressPickupEditableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton addressInfoButton,
      AutoCompleteTextView pickupAddressAutoCompleteTextView, EditText pickupDateEditText,
      ImageButton pickupMapButton, AutoCompleteTextView pickupNameAutoCompleteTextView,
      ProgressBar progressBar) {
    // The local field count goes straight to ViewDataBinding; the final view fields are assigned
    // once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInfoButton = addressInfoButton;
    this.pickupAddressAutoCompleteTextView = pickupAddressAutoCompleteTextView;
    this.pickupDateEditText = pickupDateEditText;
    this.pickupMapButton = pickupMapButton;
    this.pickupNameAutoCompleteTextView = pickupNameAutoCompleteTextView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static LayoutAddressPickupEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddressPickupEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through together with this layout's id, so the result is always a
    // binding for this layout.
    return ViewDataBinding.<LayoutAddressPickupEditableBinding>inflateInternal(inflater, R.layout.layout_address_pickup_editable, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddressPickupEditableBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form for callers with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddressPickupEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view comes back unattached.
    return ViewDataBinding.<LayoutAddressPickupEditableBinding>inflateInternal(inflater, R.layout.layout_address_pickup_editable, null, false, component);
  }

  public static LayoutAddressPickupEditableBinding bind(@NonNull View view) {
    // Wraps a view the caller has already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAddressPickupEditableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_address_pickup_editable.
    return (LayoutAddressPickupEditableBinding)bind(component, view, R.layout.layout_address_pickup_editable);
  }
}
