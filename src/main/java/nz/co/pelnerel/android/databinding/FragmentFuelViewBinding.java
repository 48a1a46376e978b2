/*
 * Gives typed access to the fuel entry form: four edit texts, a fuel type spinner, four linear
 * layouts, five text views, a scroll view, and pause and save buttons. Every inflate and bind
 * overload ends in a ViewDataBinding helper keyed by R.layout.fragment_fuel_view, which returns
 * the subclass for that layout. That subclass's constructor stores each of the seventeen views
 * once in a final field.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Base binding for fragment_fuel_view. It exposes the fuel entry views as fields set once.
 */
public abstract class FragmentFuelViewBinding extends ViewDataBinding {
  @NonNull
  public final EditText dateAndTimeEditText;

  @NonNull
  public final LinearLayout fuelTypeLinearLayout;

  @NonNull
  public final Spinner fuelTypeSpinner;

  @NonNull
  public final EditText numberOfResultEditText;

  @NonNull
  public final LinearLayout numberOfResultLinearLayout;

  @NonNull
  public final Button pauseButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView startTitleTextView;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView80;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final TextView textView82;

  @NonNull
  public final LinearLayout userLinearLayout;

  @NonNull
  public final EditText userSearchEditText;

  @NonNull
  public final LinearLayout vehicleLinearLayout;

  @NonNull
  public final EditText vehicleSearchEditText;

  /**
   * Views arrive in alphabetical order of field name, not layout order. Several parameters share a
   * type: five TextView, four EditText and four LinearLayout. A subclass that swapped two of them
   * would still compile, so the order here is the contract it must follow.
   */
  protected FragmentFuelViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText dateAndTimeEditText, LinearLayout fuelTypeLinearLayout, Spinner fuelTypeSpinner,
      EditText numberOfResultEditText, LinearLayout numberOfResultLinearLayout, Button pauseButton,
      Button saveButton, ScrollView scrollView, TextView startTitleTextView, TextView textView27,
      TextView textView80, TextView textView81, TextView textView82, LinearLayout userLinearLayout,
      EditText userSearchEditText, LinearLayout vehicleLinearLayout, EditText vehicleSearchEditText)
      {
    // The local field count comes from the subclass and tells the base class how many observable
    // slots to keep.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateAndTimeEditText = dateAndTimeEditText;
    this.fuelTypeLinearLayout = fuelTypeLinearLayout;
    this.fuelTypeSpinner = fuelTypeSpinner;
    this.numberOfResultEditText = numberOfResultEditText;
    this.numberOfResultLinearLayout = numberOfResultLinearLayout;
    this.pauseButton = pauseButton;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.startTitleTextView = startTitleTextView;
    this.textView27 = textView27;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.textView82 = textView82;
    this.userLinearLayout = userLinearLayout;
    this.userSearchEditText = userSearchEditText;
    this.vehicleLinearLayout = vehicleLinearLayout;
    this.vehicleSearchEditText = vehicleSearchEditText;
  }

  @NonNull
  public static FragmentFuelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, so callers with no custom component can
    // use this form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFuelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root at once. With false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentFuelViewBinding>inflateInternal(inflater, R.layout.fragment_fuel_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFuelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFuelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller adds the returned root to a
    // container.
    return ViewDataBinding.<FragmentFuelViewBinding>inflateInternal(inflater, R.layout.fragment_fuel_view, null, false, component);
  }

  public static FragmentFuelViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFuelViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a tree already inflated from fragment_fuel_view rather than inflating a new one, and
    // casts the library's result to this type.
    return (FragmentFuelViewBinding)bind(component, view, R.layout.fragment_fuel_view);
  }
}
