/*
 * Gives typed access to the submit-button row layout and builds it through the data binding
 * library. Each inflate overload and bind passes R.layout.row_submit_button to the library, which
 * creates the binding for that layout. The overloads without a component argument use the default
 * component from DataBindingUtil, and the deprecated ones take it explicitly.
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

public abstract class RowSubmitButtonBinding extends ViewDataBinding {
  /**
   * The button at the root of the row, set once by the constructor.
   */
  @NonNull
  public final Button submitButton;

  protected RowSubmitButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
  }

  @NonNull
  public static RowSubmitButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Inflates under the given parent and attaches only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSubmitButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSubmitButtonBinding>inflateInternal(inflater, R.layout.row_submit_button, root, attachToRoot, component);
  }

  @NonNull
  public static RowSubmitButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent's layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSubmitButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSubmitButtonBinding>inflateInternal(inflater, R.layout.row_submit_button, null, false, component);
  }

  /**
   * Binds a view already inflated from row_submit_button; the cast in the overload below relies on
   * that layout.
   */
  public static RowSubmitButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSubmitButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowSubmitButtonBinding)bind(component, view, R.layout.row_submit_button);
  }
}
