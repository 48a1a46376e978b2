/*
 * Gives typed access to the section header row layout and builds it through the data binding
 * library. Each inflate overload and bind passes R.layout.section_header_row to the library, which
 * creates the binding for that layout. The overloads without a component argument use the default
 * component from DataBindingUtil, and the deprecated ones take it explicitly.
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

public abstract class SectionHeaderRowBinding extends ViewDataBinding {
  /**
   * The title text view at the root of the header, set once by the constructor.
   */
  @NonNull
  public final TextView listHeaderTitle;

  protected SectionHeaderRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView listHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listHeaderTitle = listHeaderTitle;
  }

  @NonNull
  public static SectionHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Inflates under the given parent and attaches only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SectionHeaderRowBinding>inflateInternal(inflater, R.layout.section_header_row, root, attachToRoot, component);
  }

  @NonNull
  public static SectionHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent's layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SectionHeaderRowBinding>inflateInternal(inflater, R.layout.section_header_row, null, false, component);
  }

  /**
   * Binds a view already inflated from section_header_row; the cast in the overload below relies
   * on that layout.
   */
  public static SectionHeaderRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionHeaderRowBinding bind(@NonNull View view, @Nullable Object component) {
    return (SectionHeaderRowBinding)bind(component, view, R.layout.section_header_row);
  }
}
