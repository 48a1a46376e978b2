/*
 * Gives typed access to the temperature edit text in docket_temperature_layout. It builds
 * instances by inflating that layout or by wrapping a view already inflated from it. All the
 * factories delegate to the base class's inflateInternal or bind with this layout id. Overloads
 * that take no component pass DataBindingUtil.getDefaultComponent().
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for docket_temperature_layout, the temperature entry of a delivery docket.
 */
public abstract class DocketTemperatureLayoutBinding extends ViewDataBinding {
  /**
   * Set once, in the constructor. The concrete subclass supplies the view found under the
   * temperatureEditText id.
   */
  @NonNull
  public final EditText temperatureEditText;

  /**
   * _localFieldCount sizes the base class's table of observed fields. The subclass passes 0.
   */
  protected DocketTemperatureLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText temperatureEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.temperatureEditText = temperatureEditText;
  }

  @NonNull
  public static DocketTemperatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketTemperatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<DocketTemperatureLayoutBinding>inflateInternal(inflater, R.layout.docket_temperature_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DocketTemperatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketTemperatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<DocketTemperatureLayoutBinding>inflateInternal(inflater, R.layout.docket_temperature_layout, null, false, component);
  }

  public static DocketTemperatureLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocketTemperatureLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated docket_temperature_layout for the cast to receive a
    // binding of this type.
    return (DocketTemperatureLayoutBinding)bind(component, view, R.layout.docket_temperature_layout);
  }
}
