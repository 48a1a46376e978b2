/*
 * Connects the job product list layout to code. It exposes the add button, the included job header
 * binding and the products linear layout as final fields, and declares no bindable variables.
 * inflate builds the tree from fragment_job_product_list, and bind wraps an existing tree. The
 * forms without a component fill in the default component and delegate to the deprecated forms.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

public abstract class FragmentJobProductListBinding extends ViewDataBinding {
  @NonNull
  public final Button addProductButton;

  @NonNull
  public final LayoutJobHeaderBinding jobHeader;

  /**
   * The binding never changes this layout's children; anything shown in it comes from the layout
   * file or from code holding the binding.
   */
  @NonNull
  public final LinearLayout productsLayout;

  /**
   * Parameters run button, header, layout, which differs from the slot order the subclass maps, so
   * callers must follow this signature.
   */
  protected FragmentJobProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addProductButton, LayoutJobHeaderBinding jobHeader, LinearLayout productsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
this.addProductButton = addProductButton;
this.jobHeader = jobHeader;
this.productsLayout = productsLayout;
  }

  @NonNull
  public static FragmentJobProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentJobProductListBinding>inflateInternal(inflater, R.layout.fragment_job_product_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJobProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is returned unattached.
    return ViewDataBinding.<FragmentJobProductListBinding>inflateInternal(inflater, R.layout.fragment_job_product_list, null, false, component);
  }

  @NonNull
  public static FragmentJobProductListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobProductListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for this layout id, so it is cast to this type.
    return (FragmentJobProductListBinding)bind(component, view, R.layout.fragment_job_product_list);
  }
}
