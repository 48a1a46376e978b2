/*
 * Gives typed access to the sixteen widgets of the job task row layout: three LinearLayout
 * containers, one ImageView and twelve TextViews. inflate builds the hierarchy from
 * listview_row_job_task, and bind wraps one that already exists. Each delegates to ViewDataBinding
 * and returns an instance of this type for that layout id. The fields are set once in the
 * constructor and stay fixed for the life of the binding, so a caller can hold one binding per row
 * and fill the text views directly.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

public abstract class ListviewRowJobTaskBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView dependencyNumberBackgroundImageView;

  @NonNull
  public final TextView dependencyTaskNumberTextView;

  @NonNull
  public final TextView dependencyTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView lagTextView;

  /**
   * mainLayout is the root of the inflated row, so it is the same view the binding reports as its
   * root.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final LinearLayout placeAddressLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final LinearLayout subLayout;

  @NonNull
  public final TextView trailerTextView;

  @NonNull
  public final TextView userTextView;

  @NonNull
  public final TextView vehicleTextView;

  /**
   * Arguments arrive in alphabetical order of field name, not layout order; subclasses must pass
   * each view in the matching position, because most parameters share the TextView type and a swap
   * would still compile.
   */
  protected ListviewRowJobTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateTextView, ImageView dependencyNumberBackgroundImageView,
      TextView dependencyTaskNumberTextView, TextView dependencyTextView, TextView durationTextView,
      TextView lagTextView, LinearLayout mainLayout, TextView nameTextView, TextView noteTextView,
      TextView numberTextView, LinearLayout placeAddressLayout, TextView statusTextView,
      LinearLayout subLayout, TextView trailerTextView, TextView userTextView,
      TextView vehicleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTextView = dateTextView;
    this.dependencyNumberBackgroundImageView = dependencyNumberBackgroundImageView;
    this.dependencyTaskNumberTextView = dependencyTaskNumberTextView;
    this.dependencyTextView = dependencyTextView;
    this.durationTextView = durationTextView;
    this.lagTextView = lagTextView;
    this.mainLayout = mainLayout;
    this.nameTextView = nameTextView;
    this.noteTextView = noteTextView;
    this.numberTextView = numberTextView;
    this.placeAddressLayout = placeAddressLayout;
    this.statusTextView = statusTextView;
    this.subLayout = subLayout;
    this.trailerTextView = trailerTextView;
    this.userTextView = userTextView;
    this.vehicleTextView = vehicleTextView;
  }

  @NonNull
  public static ListviewRowJobTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewRowJobTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListviewRowJobTaskBinding>inflateInternal(inflater, R.layout.listview_row_job_task, root, attachToRoot, component);
  }

  @NonNull
  public static ListviewRowJobTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListviewRowJobTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the row is created unattached and its root layout parameters are
    // not taken from a parent.
    return ViewDataBinding.<ListviewRowJobTaskBinding>inflateInternal(inflater, R.layout.listview_row_job_task, null, false, component);
  }

  public static ListviewRowJobTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListviewRowJobTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a listview_row_job_task hierarchy and casts the result to this
    // type.
    return (ListviewRowJobTaskBinding)bind(component, view, R.layout.listview_row_job_task);
  }
}
