/*
 * Holds typed references to the single-address layout's title text, address auto-complete field,
 * map button and progress bar, and offers static ways to get a binding for that layout. The
 * inflate overloads create new views from the layout, while bind wraps a view that was already
 * inflated from it. The forms without a component argument fetch the default binding component and
 * pass it to the deprecated forms, which do the actual work.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for layout_base_address_single, an address field with its title, map button and progress
 * bar.
 */
public abstract class LayoutBaseAddressSingleBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressTitleTextView;

  @NonNull
  public final AutoCompleteTextView placeAddressAutoCompleteTextView;

  @NonNull
  public final ImageButton placeMapButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A subclass looks up the four views and passes them in. The fields are final, so the references
   * are fixed for the life of the binding.
   */
  protected LayoutBaseAddressSingleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addressTitleTextView,
      AutoCompleteTextView placeAddressAutoCompleteTextView, ImageButton placeMapButton,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTitleTextView = addressTitleTextView;
    this.placeAddressAutoCompleteTextView = placeAddressAutoCompleteTextView;
    this.placeMapButton = placeMapButton;
    this.progressBar = progressBar;
  }

  @NonNull
  public static LayoutBaseAddressSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseAddressSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new views are added to root. Either way, the binding for the
    // newly inflated layout is returned.
    return ViewDataBinding.<LayoutBaseAddressSingleBinding>inflateInternal(inflater, R.layout.layout_base_address_single, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBaseAddressSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseAddressSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, LayoutInflater has nothing to resolve the root element's layout_
    // attributes against, so they are ignored.
    return ViewDataBinding.<LayoutBaseAddressSingleBinding>inflateInternal(inflater, R.layout.layout_base_address_single, null, false, component);
  }

  public static LayoutBaseAddressSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseAddressSingleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for the view is of this type, so the view must be the
    // root of layout_base_address_single.
    return (LayoutBaseAddressSingleBinding)bind(component, view, R.layout.layout_base_address_single);
  }
}
