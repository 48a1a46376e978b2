/*
 * Gives typed access to the one text view in docket_instruction_layout. It builds instances either
 * by inflating that layout or by wrapping a view already inflated from it. Every factory ends in
 * inflateInternal or bind on the base class, with the layout id fixed. The overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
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

/**
 * Binding for docket_instruction_layout, the docket instruction row.
 */
public abstract class DocketInstructionLayoutBinding extends ViewDataBinding {
  /**
   * Assigned once, in the constructor, from the view that the concrete subclass found by id.
   */
  @NonNull
  public final TextView instructionTextView;

  /**
   * The base class sizes its table of observed fields from _localFieldCount. The concrete subclass
   * passes 0 because nothing is observed.
   */
  protected DocketInstructionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView instructionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instructionTextView = instructionTextView;
  }

  @NonNull
  public static DocketInstructionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketInstructionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<DocketInstructionLayoutBinding>inflateInternal(inflater, R.layout.docket_instruction_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DocketInstructionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocketInstructionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.<DocketInstructionLayoutBinding>inflateInternal(inflater, R.layout.docket_instruction_layout, null, false, component);
  }

  public static DocketInstructionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocketInstructionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated docket_instruction_layout. The cast depends on the
    // base bind producing a binding for that layout id.
    return (DocketInstructionLayoutBinding)bind(component, view, R.layout.docket_instruction_layout);
  }
}
