/*
 * Gives typed access to the six views of the docket list layout: the swipe refresh container, the
 * recycler list, and an option bar with cancel, pickup and navigate buttons. All inflate and bind
 * overloads route to ViewDataBinding helpers keyed by R.layout.fragment_docket_list_v2, which
 * return the subclass for that layout. That subclass's constructor sets each final field once.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nz.co.pelnerel.android.R;

/**
 * Binding for fragment_docket_list_v2: the refreshable docket list and its bottom option bar.
 */
public abstract class FragmentDocketListV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomOptionBar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView docketList;

  @NonNull
  public final Button navigateButton;

  @NonNull
  public final Button pickupButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Views arrive in alphabetical order of field name. With three Button parameters side by side, a
   * subclass that passed them in the wrong slots would still compile, so the order here is the
   * contract it must follow.
   */
  protected FragmentDocketListV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomOptionBar, Button cancelButton, RecyclerView docketList,
      Button navigateButton, Button pickupButton, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOptionBar = bottomOptionBar;
    this.cancelButton = cancelButton;
    this.docketList = docketList;
    this.navigateButton = navigateButton;
    this.pickupButton = pickupButton;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentDocketListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so plain callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocketListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocketListV2Binding>inflateInternal(inflater, R.layout.fragment_docket_list_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocketListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocketListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not yet in any
    // container.
    return ViewDataBinding.<FragmentDocketListV2Binding>inflateInternal(inflater, R.layout.fragment_docket_list_v2, null, false, component);
  }

  public static FragmentDocketListV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocketListV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from this layout and narrows the library's result to this
    // type.
    return (FragmentDocketListV2Binding)bind(component, view, R.layout.fragment_docket_list_v2);
  }
}
