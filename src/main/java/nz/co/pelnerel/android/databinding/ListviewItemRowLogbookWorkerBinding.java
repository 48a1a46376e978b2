/*
 * Exposes the name TextView and the root LinearLayout of a logbook worker row, together with the
 * inflate and bind entry points. Each overload reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for listview_item_row_logbook_worker, a worker row of the manager's logbook list.
 */
public abstract class ListviewItemRowLogbookWorkerBinding extends ViewDataBinding {
  @NonNull
  public final TextView userNameTextView;

  /**
   * The subclass in this document fills this field from slot 0, which mapBindings sets to the root
   * view.
   */
  @NonNull
  public final LinearLayout view;

  /**
   * The subclass passes 0 for _localFieldCount because the row observes no fields.
   */
  protected ListviewItemRowLogbookWorkerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView userNameTextView, LinearLayout view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userNameTextView = userNameTextView;
    this.view = view;
  }

  @NonNull
  public static ListviewItemRowLogbookWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only lends layout params and the row is added later, for
    // example by a list adapter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewItemRowLogbookWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListviewItemRowLogbookWorkerBinding>inflateInternal(inflater, R.layout.listview_item_row_logbook_worker, root, attachToRoot, component);
  }

  @NonNull
  public static ListviewItemRowLogbookWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewItemRowLogbookWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the XML root's layout params have nothing to apply to until the view
    // is added to a container.
    return ViewDataBinding.<ListviewItemRowLogbookWorkerBinding>inflateInternal(inflater, R.layout.listview_item_row_logbook_worker, null, false, component);
  }

  public static ListviewItemRowLogbookWorkerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListviewItemRowLogbookWorkerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the already inflated root of this layout.
    return (ListviewItemRowLogbookWorkerBinding)bind(component, view, R.layout.listview_item_row_logbook_worker);
  }
}
