/*
 * Describes the checklist photo layout as a view binding whose only exposed member is the binding
 * of an included edit-photo layout, so callers reach those views through that nested binding.
 * Overloads without a component argument fetch the default binding component and forward to
 * deprecated variants that inflate R.layout.fragment_checklist_photo through inflateInternal. Bind
 * wraps a view tree already inflated from the layout. The concrete subclass creates the nested
 * binding while mapping views and passes it to the protected constructor.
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
 * Base binding for fragment_checklist_photo. Its only member is the included edit-photo binding.
 */
public abstract class FragmentChecklistPhotoBinding extends ViewDataBinding {
  /**
   * Nested binding for the included layout. The concrete subclass forwards invalidation, pending
   * checks, rebinds and the lifecycle owner to it.
   */
  @NonNull
  public final LayoutEditPhotoBinding layoutEditPhoto;

  protected FragmentChecklistPhotoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutEditPhotoBinding layoutEditPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEditPhoto = layoutEditPhoto;
  }

  @NonNull
  public static FragmentChecklistPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChecklistPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the returned
    // view.
    return ViewDataBinding.<FragmentChecklistPhotoBinding>inflateInternal(inflater, R.layout.fragment_checklist_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChecklistPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChecklistPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChecklistPhotoBinding>inflateInternal(inflater, R.layout.fragment_checklist_photo, null, false, component);
  }

  public static FragmentChecklistPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChecklistPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChecklistPhotoBinding)bind(component, view, R.layout.fragment_checklist_photo);
  }
}
