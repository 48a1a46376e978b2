/*
 * Exposes the eight views of a time card worker row, including the in/out Button, and provides the
 * inflate and bind entry points. Each overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id, falling back to
 * DataBindingUtil.getDefaultComponent() when no component is passed. Three subclasses in this
 * document extend it, and all of them fill the fields through the one constructor with the same
 * slot mapping.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for listview_item_row_timecard_worker_log, a worker row of the manager's time card list
 * with the latest card and the in/out button.
 */
public abstract class ListviewItemRowTimecardWorkerLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrowTextView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView dayHoursTextView;

  @NonNull
  public final TextView fromTimeTextView;

  @NonNull
  public final TextView nameItemTextView;

  @NonNull
  public final TextView toTimeTextView;

  /**
   * In every subclass in this document this is slot 0, the root view mapBindings returns first.
   */
  @NonNull
  public final LinearLayout view;

  /**
   * A Button rather than a TextView, so click listeners attach directly to this field.
   */
  @NonNull
  public final Button workActionButton;

  /**
   * Parameters run in alphabetical field order, which is why the subclasses pass slots 3, 6, 5, 2,
   * 1, 4, 0, 7 instead of 1 through 7; a new view must be placed by name, not by position in the
   * layout.
   */
  protected ListviewItemRowTimecardWorkerLogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView arrowTextView, TextView contentTextView,
      TextView dayHoursTextView, TextView fromTimeTextView, TextView nameItemTextView,
      TextView toTimeTextView, LinearLayout view, Button workActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowTextView = arrowTextView;
    this.contentTextView = contentTextView;
    this.dayHoursTextView = dayHoursTextView;
    this.fromTimeTextView = fromTimeTextView;
    this.nameItemTextView = nameItemTextView;
    this.toTimeTextView = toTimeTextView;
    this.view = view;
    this.workActionButton = workActionButton;
  }

  @NonNull
  public static ListviewItemRowTimecardWorkerLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewItemRowTimecardWorkerLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListviewItemRowTimecardWorkerLogBinding>inflateInternal(inflater, R.layout.listview_item_row_timecard_worker_log, root, attachToRoot, component);
  }

  @NonNull
  public static ListviewItemRowTimecardWorkerLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller is responsible for adding the root
    // view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewItemRowTimecardWorkerLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListviewItemRowTimecardWorkerLogBinding>inflateInternal(inflater, R.layout.listview_item_row_timecard_worker_log, null, false, component);
  }

  public static ListviewItemRowTimecardWorkerLogBinding bind(@NonNull View view) {
    // The view must be the already inflated root of this layout for the cast in the two-argument
    // form to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListviewItemRowTimecardWorkerLogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListviewItemRowTimecardWorkerLogBinding)bind(component, view, R.layout.listview_item_row_timecard_worker_log);
  }
}
