/*
 * Gives typed access to the docket pickup screen. It holds five included sub-layout bindings, for
 * the title, editable pickup address, note, instructions and signature footer, plus a toolbar
 * layout, previous and next buttons and a docket count text view. The included parts are exposed
 * as their own binding objects, so callers reach their inner views through those. Inflation and
 * binding go through ViewDataBinding helpers keyed by R.layout.fragment_docket_pickup_v2, which
 * return the subclass whose constructor fills every field.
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
 * Binding for fragment_docket_pickup_v2. It exposes the multi-docket toolbar and the included
 * title, address, note, instruction and footer bindings.
 */
public abstract class FragmentDocketPickupV2Binding extends ViewDataBinding {
  /**
   * This field's name does not match the included layout name docket_pickup_footer_layout, so a
   * search by layout name will not find it.
   */
  @NonNull
  public final DocketPickupFooterLayoutBinding docketPickupFooterLayoutSignature;

  @NonNull
  public final DocketPickupTitleLayoutBinding docketPickupTitleLayout;

  @NonNull
  public final DocketInstructionLayoutBinding instructionLayout;

  @NonNull
  public final LayoutAddressPickupEditableBinding layoutAddressPickupEditable;

  @NonNull
  public final LinearLayout multiDocketPickupToolbar;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LayoutBaseNoteBinding noteLayout;

  @NonNull
  public final TextView numberOfDocketTextView;

  @NonNull
  public final Button preButton;

  /**
   * The five included bindings and four toolbar views are taken in alphabetical order of field
   * name. The subclass must match that order slot by slot, since several parameters share a type.
   */
  protected FragmentDocketPickupV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, DocketPickupFooterLayoutBinding docketPickupFooterLayoutSignature,
      DocketPickupTitleLayoutBinding docketPickupTitleLayout,
      DocketInstructionLayoutBinding instructionLayout,
      LayoutAddressPickupEditableBinding layoutAddressPickupEditable,
      LinearLayout multiDocketPickupToolbar, Button nextButton, LayoutBaseNoteBinding noteLayout,
      TextView numberOfDocketTextView, Button preButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docketPickupFooterLayoutSignature = docketPickupFooterLayoutSignature;
    this.docketPickupTitleLayout = docketPickupTitleLayout;
    this.instructionLayout = instructionLayout;
    this.layoutAddressPickupEditable = layoutAddressPickupEditable;
    this.multiDocketPickupToolbar = multiDocketPickupToolbar;
    this.nextButton = nextButton;
    this.noteLayout = noteLayout;
    this.numberOfDocketTextView = numberOfDocketTextView;
    this.preButton = preButton;
  }

  @NonNull
  public static FragmentDocketPickupV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocketPickupV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocketPickupV2Binding>inflateInternal(inflater, R.layout.fragment_docket_pickup_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocketPickupV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocketPickupV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller attaches the returned root to a container
    // itself.
    return ViewDataBinding.<FragmentDocketPickupV2Binding>inflateInternal(inflater, R.layout.fragment_docket_pickup_v2, null, false, component);
  }

  public static FragmentDocketPickupV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocketPickupV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree of this layout. The included sub-bindings are picked up through
    // the subclass constructor, not inflated again.
    return (FragmentDocketPickupV2Binding)bind(component, view, R.layout.fragment_docket_pickup_v2);
  }
}
