/*
 * Describes the checklist layout as a view binding exposing one RecyclerView, listRecyclerView,
 * and provides static factories for it. Overloads lacking a component argument look up the default
 * binding component and forward to deprecated variants that inflate R.layout.fragment_checklist
 * through inflateInternal. Bind attaches to an already inflated view. The concrete subclass
 * supplies the located list to the protected constructor.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.pelnerel.android.R;

/**
 * Binding for fragment_checklist, the list of checklist results.
 */
public abstract class FragmentChecklistBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listRecyclerView;

  /**
   * The list reference is final and marked non-null, so it has to be resolved before construction.
   */
  protected FragmentChecklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listRecyclerView = listRecyclerView;
  }

  @NonNull
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChecklistBinding>inflateInternal(inflater, R.layout.fragment_checklist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root is not attached anywhere and gets no parent
    // layout parameters.
    return ViewDataBinding.<FragmentChecklistBinding>inflateInternal(inflater, R.layout.fragment_checklist, null, false, component);
  }

  public static FragmentChecklistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChecklistBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChecklistBinding)bind(component, view, R.layout.fragment_checklist);
  }
}
