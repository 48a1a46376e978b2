/*
 * Gives typed access to the photo editing layout's views. These are the image, the photo-type
 * spinner and its container, the take, select and save buttons, and the delete button with its own
 * container. The static inflate methods create the layout and return its binding, optionally
 * adding it to a parent. bind returns the binding for views already inflated from that layout. The
 * forms without a component argument pass the default binding component to the deprecated forms,
 * which do the work.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for layout_edit_photo: the photo, its type choice and the take, select, save and delete
 * buttons.
 */
public abstract class LayoutEditPhotoBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final LinearLayout deleteButtonLayout;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final LinearLayout photoTypeLayout;

  @NonNull
  public final Spinner photoTypeSpinner;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button selectPhotoButton;

  @NonNull
  public final Button takePhotoButton;

  /**
   * All eight views arrive from the subclass in alphabetical parameter order and are kept as final
   * fields. Callers therefore reach each view without a findViewById lookup.
   */
  protected LayoutEditPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button deleteButton, LinearLayout deleteButtonLayout, ImageView photoImageView,
      LinearLayout photoTypeLayout, Spinner photoTypeSpinner, Button saveButton,
      Button selectPhotoButton, Button takePhotoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.deleteButtonLayout = deleteButtonLayout;
    this.photoImageView = photoImageView;
    this.photoTypeLayout = photoTypeLayout;
    this.photoTypeSpinner = photoTypeSpinner;
    this.saveButton = saveButton;
    this.selectPhotoButton = selectPhotoButton;
    this.takePhotoButton = takePhotoButton;
  }

  @NonNull
  public static LayoutEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditPhotoBinding>inflateInternal(inflater, R.layout.layout_edit_photo, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached to any view group.
    return ViewDataBinding.<LayoutEditPhotoBinding>inflateInternal(inflater, R.layout.layout_edit_photo, null, false, component);
  }

  public static LayoutEditPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEditPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view must come from layout_edit_photo.
    return (LayoutEditPhotoBinding)bind(component, view, R.layout.layout_edit_photo);
  }
}
