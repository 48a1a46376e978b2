/*
 * Gives typed access to the five views of the docket group list layout: a swipe refresh container,
 * the recycler list, and an option bar holding the pickup and navigate buttons. Every inflate and
 * bind overload ends in a ViewDataBinding helper keyed by R.layout.fragment_docket_group_list_v2,
 * which returns the subclass registered for that layout. That subclass's constructor fills the
 * final fields once, so a caller can read them right after inflation.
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
 * Binding for fragment_docket_group_list_v2: the refreshable docket group list and its bottom
 * option bar.
 */
public abstract class FragmentDocketGroupListV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomOptionBar;

  @NonNull
  public final RecyclerView docketList;

  @NonNull
  public final Button navigateButton;

  @NonNull
  public final Button pickupButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Parameters come in alphabetical order of field name, not layout order. The subclass must pass
   * each mapped view in this slot order, because the two Button slots could be swapped without a
   * compile error.
   */
  protected FragmentDocketGroupListV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomOptionBar, RecyclerView docketList,
      Button navigateButton, Button pickupButton, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOptionBar = bottomOptionBar;
    this.docketList = docketList;
    this.navigateButton = navigateButton;
    this.pickupButton = pickupButton;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentDocketGroupListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so the result matches the four-argument
    // overload called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocketGroupListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root and, when attachToRoot is true, adds it there at once.
    return ViewDataBinding.<FragmentDocketGroupListV2Binding>inflateInternal(inflater, R.layout.fragment_docket_group_list_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocketGroupListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocketGroupListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<FragmentDocketGroupListV2Binding>inflateInternal(inflater, R.layout.fragment_docket_group_list_v2, null, false, component);
  }

  public static FragmentDocketGroupListV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocketGroupListV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from this layout rather than inflating a new one, then
    // narrows the library's result to this type.
    return (FragmentDocketGroupListV2Binding)bind(component, view, R.layout.fragment_docket_group_list_v2);
  }
}
