/*
 * Gives typed access to the asset detail form: the name field, the type, status, condition and
 * model spinners, the MAC address and date-time fields, the tags and missing buttons, and six
 * LinearLayouts reached by id. Instances come from inflating fragment_asset_detail or from binding
 * to an existing root of it. Every factory delegates to the base class's inflateInternal or bind
 * with this layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for fragment_asset_detail: the asset name, type, status, condition, model, MAC address
 * and date rows, and the tags and missing buttons.
 */
public abstract class FragmentAssetDetailBinding extends ViewDataBinding {
  /**
   * Each LinearLayout field is reached by its own id and is separate from the spinner or edit text
   * with the matching name.
   */
  @NonNull
  public final LinearLayout conditionLinearLayout;

  /**
   * The spinner and edit text fields are assigned once, in the constructor, from the slots the
   * subclass looked up by id.
   */
  @NonNull
  public final Spinner conditionSpinner;

  @NonNull
  public final EditText dateTimeEditText;

  @NonNull
  public final LinearLayout dateTimeLinearLayout;

  @NonNull
  public final EditText macAddressEditText;

  @NonNull
  public final LinearLayout macAddressLinearLayout;

  /**
   * Only the view is exposed here. Nothing in this binding attaches a click handler.
   */
  @NonNull
  public final Button missingButton;

  @NonNull
  public final LinearLayout modelLinearLayout;

  @NonNull
  public final Spinner modelSpinner;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final LinearLayout statusLinearLayout;

  @NonNull
  public final Spinner statusSpinner;

  @NonNull
  public final Button tagsButton;

  @NonNull
  public final LinearLayout typeLinearLayout;

  @NonNull
  public final Spinner typeSpinner;

  /**
   * The fifteen views arrive in alphabetical order by field name, not in layout order. The
   * concrete subclass must reorder its slots to match, or a view of the same type could land in
   * the wrong field. The subclass passes 0 as _localFieldCount.
   */
  protected FragmentAssetDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout conditionLinearLayout, Spinner conditionSpinner, EditText dateTimeEditText,
      LinearLayout dateTimeLinearLayout, EditText macAddressEditText,
      LinearLayout macAddressLinearLayout, Button missingButton, LinearLayout modelLinearLayout,
      Spinner modelSpinner, EditText nameEditText, LinearLayout statusLinearLayout,
      Spinner statusSpinner, Button tagsButton, LinearLayout typeLinearLayout, Spinner typeSpinner)
      {
    super(_bindingComponent, _root, _localFieldCount);
    this.conditionLinearLayout = conditionLinearLayout;
    this.conditionSpinner = conditionSpinner;
    this.dateTimeEditText = dateTimeEditText;
    this.dateTimeLinearLayout = dateTimeLinearLayout;
    this.macAddressEditText = macAddressEditText;
    this.macAddressLinearLayout = macAddressLinearLayout;
    this.missingButton = missingButton;
    this.modelLinearLayout = modelLinearLayout;
    this.modelSpinner = modelSpinner;
    this.nameEditText = nameEditText;
    this.statusLinearLayout = statusLinearLayout;
    this.statusSpinner = statusSpinner;
    this.tagsButton = tagsButton;
    this.typeLinearLayout = typeLinearLayout;
    this.typeSpinner = typeSpinner;
  }

  @NonNull
  public static FragmentAssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view joins root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentAssetDetailBinding>inflateInternal(inflater, R.layout.fragment_asset_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The caller is responsible for adding the root
    // view.
    return ViewDataBinding.<FragmentAssetDetailBinding>inflateInternal(inflater, R.layout.fragment_asset_detail, null, false, component);
  }

  public static FragmentAssetDetailBinding bind(@NonNull View view) {
    // Uses the default component registered with DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssetDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_asset_detail, or the cast has no binding
    // of this type to receive.
    return (FragmentAssetDetailBinding)bind(component, view, R.layout.fragment_asset_detail);
  }
}
