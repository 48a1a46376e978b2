/*
 * Declares the view holder for the base address layout: seven view references fixed at
 * construction, including a title text view and a relative layout held in deliveryAddressLayout.
 * Static factories either inflate layout_base_address or bind an already inflated view. No
 * variables are declared, so callers work with the views directly. The forms without a component
 * pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads, which give the layout
 * id to ViewDataBinding.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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
 * Abstract so a concrete subclass can look up the views and pass them to the constructor in its
 * parameter order.
 */
public abstract class LayoutBaseAddressBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton addressInfoButton;

  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final RelativeLayout deliveryAddressLayout;

  @NonNull
  public final AutoCompleteTextView placeAddressAutoCompleteTextView;

  @NonNull
  public final ImageButton placeMapButton;

  @NonNull
  public final AutoCompleteTextView placeNameAutoCompleteTextView;

  @NonNull
  public final ProgressBar progressBar;

  protected LayoutBaseAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton addressInfoButton, TextView addressTitleTextView,
      RelativeLayout deliveryAddressLayout, AutoCompleteTextView placeAddressAutoCompleteTextView,
      ImageButton placeMapButton, AutoCompleteTextView placeNameAutoCompleteTextView,
      ProgressBar progressBar) {
    // The local field count goes straight to ViewDataBinding; each final view field is assigned
    // exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressInfoButton = addressInfoButton;
    this.addressTitleTextView = addressTitleTextView;
    this.deliveryAddressLayout = deliveryAddressLayout;
    this.placeAddressAutoCompleteTextView = placeAddressAutoCompleteTextView;
    this.placeMapButton = placeMapButton;
    this.placeNameAutoCompleteTextView = placeNameAutoCompleteTextView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static LayoutBaseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through with this layout's id, so the result is always a binding for
    // layout_base_address.
    return ViewDataBinding.<LayoutBaseAddressBinding>inflateInternal(inflater, R.layout.layout_base_address, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBaseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form for callers without a parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view is returned unattached.
    return ViewDataBinding.<LayoutBaseAddressBinding>inflateInternal(inflater, R.layout.layout_base_address, null, false, component);
  }

  public static LayoutBaseAddressBinding bind(@NonNull View view) {
    // Wraps a view the caller has already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_base_address.
    return (LayoutBaseAddressBinding)bind(component, view, R.layout.layout_base_address);
  }
}
