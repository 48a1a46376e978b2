/*
 * Declares the view holder for the editable delivery-address layout: nine view references fixed at
 * construction, plus static factories that either inflate layout_address_delivery_editable or bind
 * a view that is already inflated. No variables are declared, so callers fill and read the views
 * directly. The non-deprecated inflate and bind forms pass DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads, which hand the layout id to ViewDataBinding.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Abstract so that the concrete Impl class can look up the views and pass them to the constructor
 * in the parameter order below.
 */
public abstract class LayoutAddressDeliveryEditableBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton addressInfoButton;

  @NonNull
  public final AutoCompleteTextView deliveryAddressAutoCompleteTextView;

  @NonNull
  public final CheckBox deliveryAddressCheckBox;

  @NonNull
  public final RelativeLayout deliveryAddressLayout;

  @NonNull
  public final TextView deliveryAddressTextView;

  @NonNull
  public final EditText deliveryDateEditText;

  @NonNull
  public final AutoCompleteTextView deliveryNameAutoCompleteTextView;

  @NonNull
  public final ImageButton placeMapButton;

  @NonNull
  public final ProgressBar progressBar;

  protected LayoutAddressDeliveryEditableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton addressInfoButton,
      AutoCompleteTextView deliveryAddressAutoCompleteTextView, CheckBox deliveryAddressCheckBox,
      RelativeLayout deliveryAddressLayout, TextView deliveryAddressTextView,
      EditText deliveryDateEditText, AutoCompleteTextView deliveryNameAutoCompleteTextView,
      ImageButton placeMapButton, ProgressBar progressBar) {
    // _localFieldCount goes straight to ViewDataBinding; the Impl class passes 0. All the view
    // fields are final, so they must be assigned here.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInfoButton = addressInfoButton;
    this.deliveryAddressAutoCompleteTextView = deliveryAddressAutoCompleteTextView;
    this.deliveryAddressCheckBox = deliveryAddressCheckBox;
    this.deliveryAddressLayout = deliveryAddressLayout;
    this.deliveryAddressTextView = deliveryAddressTextView;
    this.deliveryDateEditText = deliveryDateEditText;
    this.deliveryNameAutoCompleteTextView = deliveryNameAutoCompleteTextView;
    this.placeMapButton = placeMapButton;
    this.progressBar = progressBar;
  }

  @NonNull
  public static LayoutAddressDeliveryEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddressDeliveryEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed through unchanged along with this file's layout id, so the
    // result is always a binding for this layout.
    return ViewDataBinding.<LayoutAddressDeliveryEditableBinding>inflateInternal(inflater, R.layout.layout_address_delivery_editable, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddressDeliveryEditableBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form for callers that have no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddressDeliveryEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is returned unattached.
    return ViewDataBinding.<LayoutAddressDeliveryEditableBinding>inflateInternal(inflater, R.layout.layout_address_delivery_editable, null, false, component);
  }

  public static LayoutAddressDeliveryEditableBinding bind(@NonNull View view) {
    // Wraps a view the caller has already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAddressDeliveryEditableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_address_delivery_editable.
    return (LayoutAddressDeliveryEditableBinding)bind(component, view, R.layout.layout_address_delivery_editable);
  }
}
