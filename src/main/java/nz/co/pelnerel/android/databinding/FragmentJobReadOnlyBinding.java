/*
 * Connects the read-only job details layout to code, exposing 35 views as public final fields for
 * code that fills them. The binding declares no bindable variables, no included bindings and no
 * expressions of its own. Most fields come in threes (a label text view, a value text view and a
 * relative layout) for device, duration, finish time, priority, start time, status, trailer and
 * user. The rest are a header layout, the job name, a web view and a linear layout for notes, and
 * seven place views. inflate builds the tree from fragment_job_read_only and bind wraps an
 * existing one; forms without a component use the default one and delegate.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

public abstract class FragmentJobReadOnlyBinding extends ViewDataBinding {
  /**
   * The label, value and relative layout fields for one topic share a name prefix, as here with
   * device.
   */
  @NonNull
  public final TextView deviceNameLabelTextView;

  @NonNull
  public final TextView deviceNameTextView;

  /**
   * Each relative layout is exposed alongside its text views, so a caller can change the whole
   * group, such as its visibility, through one view.
   */
  @NonNull
  public final RelativeLayout deviceRelativeLayout;

  @NonNull
  public final TextView durationLabelTextView;

  @NonNull
  public final RelativeLayout durationRelativeLayout;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView finishDateTimeLabelTextView;

  @NonNull
  public final RelativeLayout finishDateTimeRelativeLayout;

  @NonNull
  public final TextView finishDateTimeTextView;

  /**
   * A LinearLayout, unlike the relative layouts of the grouped fields.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView jobNameTextView;

  /**
   * The only WebView in the binding; it shares the notes prefix with notesLinearLayout.
   */
  @NonNull
  public final WebView noteEditWebView;

  @NonNull
  public final LinearLayout notesLinearLayout;

  /**
   * Seven fields share the place prefix: six text views and one image view.
   */
  @NonNull
  public final TextView placeAddressTextView;

  @NonNull
  public final TextView placeCityTownTextView;

  @NonNull
  public final TextView placeContactTextView;

  @NonNull
  public final TextView placeEmailTextView;

  /**
   * The only ImageView among the fields.
   */
  @NonNull
  public final ImageView placeImageView;

  @NonNull
  public final TextView placeNameTextView;

  @NonNull
  public final TextView placePhoneNumberTextView;

  /**
   * The remaining topics (priority, start time, status, trailer and user) follow the same label,
   * layout and value pattern.
   */
  @NonNull
  public final TextView priorityLabelTextView;

  @NonNull
  public final RelativeLayout priorityRelativeLayout;

  @NonNull
  public final TextView priorityTextView;

  @NonNull
  public final TextView startDateTimeLabelTextView;

  @NonNull
  public final RelativeLayout startDateTimeRelativeLayout;

  @NonNull
  public final TextView startDateTimeTextView;

  @NonNull
  public final TextView statusLabelTextView;

  @NonNull
  public final RelativeLayout statusRelativeLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView trailerNameLabelTextView;

  @NonNull
  public final TextView trailerNameTextView;

  @NonNull
  public final RelativeLayout trailerRelativeLayout;

  @NonNull
  public final TextView userNameLabelTextView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final RelativeLayout userRelativeLayout;

  /**
   * Parameters are alphabetical and match the field order. Many are TextViews in a row, so
   * swapping two of them still compiles but wires the wrong views.
   */
  protected FragmentJobReadOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceNameLabelTextView, TextView deviceNameTextView,
      RelativeLayout deviceRelativeLayout, TextView durationLabelTextView,
      RelativeLayout durationRelativeLayout, TextView durationTextView,
      TextView finishDateTimeLabelTextView, RelativeLayout finishDateTimeRelativeLayout,
      TextView finishDateTimeTextView, LinearLayout headerLayout, TextView jobNameTextView,
      WebView noteEditWebView, LinearLayout notesLinearLayout, TextView placeAddressTextView,
      TextView placeCityTownTextView, TextView placeContactTextView, TextView placeEmailTextView,
      ImageView placeImageView, TextView placeNameTextView, TextView placePhoneNumberTextView,
      TextView priorityLabelTextView, RelativeLayout priorityRelativeLayout,
      TextView priorityTextView, TextView startDateTimeLabelTextView,
      RelativeLayout startDateTimeRelativeLayout, TextView startDateTimeTextView,
      TextView statusLabelTextView, RelativeLayout statusRelativeLayout, TextView statusTextView,
      TextView trailerNameLabelTextView, TextView trailerNameTextView,
      RelativeLayout trailerRelativeLayout, TextView userNameLabelTextView,
      TextView userNameTextView, RelativeLayout userRelativeLayout) {
    // The base class stores the component, root and count of observed local fields before any view
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
// Each field is final and assigned exactly once here. Callers can change the views' contents but
// cannot replace the views.
this.deviceNameLabelTextView = deviceNameLabelTextView;
this.deviceNameTextView = deviceNameTextView;
this.deviceRelativeLayout = deviceRelativeLayout;
this.durationLabelTextView = durationLabelTextView;
this.durationRelativeLayout = durationRelativeLayout;
this.durationTextView = durationTextView;
this.finishDateTimeLabelTextView = finishDateTimeLabelTextView;
this.finishDateTimeRelativeLayout = finishDateTimeRelativeLayout;
this.finishDateTimeTextView = finishDateTimeTextView;
this.headerLayout = headerLayout;
this.jobNameTextView = jobNameTextView;
this.noteEditWebView = noteEditWebView;
this.notesLinearLayout = notesLinearLayout;
this.placeAddressTextView = placeAddressTextView;
this.placeCityTownTextView = placeCityTownTextView;
this.placeContactTextView = placeContactTextView;
this.placeEmailTextView = placeEmailTextView;
this.placeImageView = placeImageView;
this.placeNameTextView = placeNameTextView;
this.placePhoneNumberTextView = placePhoneNumberTextView;
this.priorityLabelTextView = priorityLabelTextView;
this.priorityRelativeLayout = priorityRelativeLayout;
this.priorityTextView = priorityTextView;
this.startDateTimeLabelTextView = startDateTimeLabelTextView;
this.startDateTimeRelativeLayout = startDateTimeRelativeLayout;
this.startDateTimeTextView = startDateTimeTextView;
this.statusLabelTextView = statusLabelTextView;
this.statusRelativeLayout = statusRelativeLayout;
this.statusTextView = statusTextView;
this.trailerNameLabelTextView = trailerNameLabelTextView;
this.trailerNameTextView = trailerNameTextView;
this.trailerRelativeLayout = trailerRelativeLayout;
this.userNameLabelTextView = userNameLabelTextView;
this.userNameTextView = userNameTextView;
this.userRelativeLayout = userRelativeLayout;
  }

  @NonNull
  public static FragmentJobReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component, then inflates through the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false root only supplies layout
    // parameters and the caller adds the view.
    return ViewDataBinding.<FragmentJobReadOnlyBinding>inflateInternal(inflater, R.layout.fragment_job_read_only, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJobReadOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent by way of the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is returned unattached.
    return ViewDataBinding.<FragmentJobReadOnlyBinding>inflateInternal(inflater, R.layout.fragment_job_read_only, null, false, component);
  }

  @NonNull
  public static FragmentJobReadOnlyBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobReadOnlyBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id, so it is cast to this type.
    return (FragmentJobReadOnlyBinding)bind(component, view, R.layout.fragment_job_read_only);
  }
}
