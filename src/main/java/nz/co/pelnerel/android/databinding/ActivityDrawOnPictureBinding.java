/*
 * Typed handle on the views of the activity_draw_on_picture layout. The static inflate and bind
 * methods create or attach a binding for that layout through ViewDataBinding, and the public final
 * fields give direct access to each button, the image view, the draw view and the drawing layout.
 * ActivityDrawOnPictureBindingImpl looks up these views and passes them to the constructor.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.byox.drawview.views.DrawView;

import nz.co.pelnerel.android.R;

/**
 * Binding for activity_draw_on_picture: the drawing area with its photo and draw view, and the
 * photo and drawing buttons.
 */
public abstract class ActivityDrawOnPictureBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final DrawView drawView;

  @NonNull
  public final RelativeLayout drawingLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button selectPhotoButton;

  @NonNull
  public final Button takePhotoButton;

  @NonNull
  public final Button undoButton;

  /**
   * Receives the views already looked up from the inflated layout and keeps them in final fields,
   * so they never change for the life of the binding.
   */
  protected ActivityDrawOnPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, DrawView drawView, RelativeLayout drawingLayout, ImageView imageView,
      Button saveButton, Button selectPhotoButton, Button takePhotoButton, Button undoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.drawView = drawView;
    this.drawingLayout = drawingLayout;
    this.imageView = imageView;
    this.saveButton = saveButton;
    this.selectPhotoButton = selectPhotoButton;
    this.takePhotoButton = takePhotoButton;
    this.undoButton = undoButton;
  }

  @NonNull
  public static ActivityDrawOnPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component; when attachToRoot is true, the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDrawOnPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDrawOnPictureBinding>inflateInternal(inflater, R.layout.activity_draw_on_picture, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDrawOnPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached and gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDrawOnPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDrawOnPictureBinding>inflateInternal(inflater, R.layout.activity_draw_on_picture, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityDrawOnPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDrawOnPictureBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the view up against the activity_draw_on_picture layout id and casts the result to
    // this type.
    return (ActivityDrawOnPictureBinding)bind(component, view, R.layout.activity_draw_on_picture);
  }
}
