/*
 * Describes the photo list of a checklist item as a view binding exposing a FloatingActionButton
 * for adding photos and a RecyclerView for showing them. The component-free inflate overloads pick
 * up the default binding component and forward to deprecated variants, which inflate
 * R.layout.fragment_checklist_item_photo_list through inflateInternal. Bind instead wraps a view
 * tree already inflated from that layout. A concrete subclass finds both views and passes them to
 * the protected constructor.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nz.co.pelnerel.android.R;

/**
 * Binding for fragment_checklist_item_photo_list: the photos of a checklist item and the add
 * button.
 */
public abstract class FragmentChecklistItemPhotoListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addPhotoButton;

  @NonNull
  public final RecyclerView list;

  /**
   * Parameters come button first, then list; a subclass must keep this order even when its own
   * slot numbering puts the list first.
   */
  protected FragmentChecklistItemPhotoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton addPhotoButton, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPhotoButton = addPhotoButton;
    this.list = list;
  }

  @NonNull
  public static FragmentChecklistItemPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChecklistItemPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChecklistItemPhotoListBinding>inflateInternal(inflater, R.layout.fragment_checklist_item_photo_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChecklistItemPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChecklistItemPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated with no parent, so the caller attaches the root and no parent-specific
    // layout parameters are applied.
    return ViewDataBinding.<FragmentChecklistItemPhotoListBinding>inflateInternal(inflater, R.layout.fragment_checklist_item_photo_list, null, false, component);
  }

  public static FragmentChecklistItemPhotoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChecklistItemPhotoListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChecklistItemPhotoListBinding)bind(component, view, R.layout.fragment_checklist_item_photo_list);
  }
}
