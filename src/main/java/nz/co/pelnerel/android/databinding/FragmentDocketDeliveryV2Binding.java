/*
 * Describes the docket delivery screen as a view binding made of five included layouts: title,
 * editable delivery address, instructions, temperature and note, each exposed as its own nested
 * binding. Component-free inflate overloads fetch the default binding component and forward to
 * deprecated variants, which inflate R.layout.fragment_docket_delivery_v2 through inflateInternal.
 * Bind wraps a view tree already inflated from that layout. A concrete subclass builds the nested
 * bindings and passes them to the protected constructor.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for fragment_docket_delivery_v2. It exposes the included title, address, instruction,
 * temperature and note bindings.
 */
public abstract class FragmentDocketDeliveryV2Binding extends ViewDataBinding {
  /**
   * Each nested-binding field is final and marked non-null, so every include must resolve before
   * construction.
   */
  @NonNull
  public final DocketDeliveryTitleLayoutBinding docketDeliveryTitleLayout;

  @NonNull
  public final DocketInstructionLayoutBinding instructionLayout;

  @NonNull
  public final LayoutAddressDeliveryEditableBinding layoutAddressDeliveryEditable;

  @NonNull
  public final LayoutBaseNoteBinding noteLayout;

  @NonNull
  public final DocketTemperatureLayoutBinding temperatureLayout;

  /**
   * The nested bindings arrive in the order title, instruction, address, note, temperature, which
   * is not the order the layouts are included in. A subclass must pass them in this parameter
   * order.
   */
  protected FragmentDocketDeliveryV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, DocketDeliveryTitleLayoutBinding docketDeliveryTitleLayout,
      DocketInstructionLayoutBinding instructionLayout,
      LayoutAddressDeliveryEditableBinding layoutAddressDeliveryEditable,
      LayoutBaseNoteBinding noteLayout, DocketTemperatureLayoutBinding temperatureLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docketDeliveryTitleLayout = docketDeliveryTitleLayout;
    this.instructionLayout = instructionLayout;
    this.layoutAddressDeliveryEditable = layoutAddressDeliveryEditable;
    this.noteLayout = noteLayout;
    this.temperatureLayout = temperatureLayout;
  }

  @NonNull
  public static FragmentDocketDeliveryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocketDeliveryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocketDeliveryV2Binding>inflateInternal(inflater, R.layout.fragment_docket_delivery_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocketDeliveryV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocketDeliveryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned detached, and the caller
    // must add it to a container.
    return ViewDataBinding.<FragmentDocketDeliveryV2Binding>inflateInternal(inflater, R.layout.fragment_docket_delivery_v2, null, false, component);
  }

  public static FragmentDocketDeliveryV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocketDeliveryV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDocketDeliveryV2Binding)bind(component, view, R.layout.fragment_docket_delivery_v2);
  }
}
