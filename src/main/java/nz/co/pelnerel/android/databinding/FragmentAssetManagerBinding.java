/*
 * Describes the asset-manager layout as a view binding whose one exposed view is its RecyclerView,
 * and gives callers static ways to create it. The inflate overloads without a component argument
 * fetch the default binding component and forward to their deprecated twins, which pass
 * R.layout.fragment_asset_manager to inflateInternal. The bind pair wraps a view tree that is
 * already inflated. A concrete subclass locates the RecyclerView and hands it to the protected
 * constructor.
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
 * Binding for fragment_asset_manager, the list of assets.
 */
public abstract class FragmentAssetManagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The RecyclerView is stored in a final field, so a subclass must find it before calling this
   * constructor and cannot swap it later.
   */
  protected FragmentAssetManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentAssetManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssetManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAssetManagerBinding>inflateInternal(inflater, R.layout.fragment_asset_manager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssetManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssetManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates a free-standing tree, and the caller must add
    // the root view to a container itself.
    return ViewDataBinding.<FragmentAssetManagerBinding>inflateInternal(inflater, R.layout.fragment_asset_manager, null, false, component);
  }

  public static FragmentAssetManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssetManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAssetManagerBinding)bind(component, view, R.layout.fragment_asset_manager);
  }
}
