/*
 * Gives typed access to the seven widgets of the listview_row_product_layout_v2 row and holds the
 * RMJobProduct shown in it. Callers get it through inflate, which builds the hierarchy from that
 * layout, or through bind for an existing hierarchy. Both delegate to ViewDataBinding. The product
 * is handed over through setProduct, which subclasses implement to store it and schedule the views
 * to be refreshed, and getProduct reads the same field back.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.realmModels.RMJobProduct;

public abstract class ListviewRowProductLayoutV2Binding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView codeTextEdit;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView itemNameTextView;

  @NonNull
  public final AutoCompleteTextView pickupSiteCodeTextView;

  @NonNull
  public final EditText quantityItemTextEdit;

  @NonNull
  public final EditText textEditCubic;

  @NonNull
  public final EditText textEditWeight;

  /**
   * Written only in setProduct; it is null until a product is assigned, and the subclass reads it
   * both to fill the views and to write edits back.
   */
  @Bindable
  protected RMJobProduct mProduct;

  /**
   * Parameters are in alphabetical order of field name; textEditCubic and textEditWeight are both
   * EditText, so swapped arguments would still compile.
   */
  protected ListviewRowProductLayoutV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoCompleteTextView codeTextEdit, ImageButton deleteButton,
      TextView itemNameTextView, AutoCompleteTextView pickupSiteCodeTextView,
      EditText quantityItemTextEdit, EditText textEditCubic, EditText textEditWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeTextEdit = codeTextEdit;
    this.deleteButton = deleteButton;
    this.itemNameTextView = itemNameTextView;
    this.pickupSiteCodeTextView = pickupSiteCodeTextView;
    this.quantityItemTextEdit = quantityItemTextEdit;
    this.textEditCubic = textEditCubic;
    this.textEditWeight = textEditWeight;
  }

  /**
   * Implementations store the product in mProduct and request a rebind; null is accepted.
   */
  public abstract void setProduct(@Nullable RMJobProduct product);

  @Nullable
  public RMJobProduct getProduct() {
    return mProduct;
  }

  @NonNull
  public static ListviewRowProductLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewRowProductLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListviewRowProductLayoutV2Binding>inflateInternal(inflater, R.layout.listview_row_product_layout_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ListviewRowProductLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewRowProductLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListviewRowProductLayoutV2Binding>inflateInternal(inflater, R.layout.listview_row_product_layout_v2, null, false, component);
  }

  public static ListviewRowProductLayoutV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListviewRowProductLayoutV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of that layout; the cast relies on the result being this binding type.
    return (ListviewRowProductLayoutV2Binding)bind(component, view, R.layout.listview_row_product_layout_v2);
  }
}
