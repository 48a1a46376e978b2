/*
 * Declares the binding for the picture drawing fragment layout, exposing its DrawView canvas and
 * the undo, cancel and save buttons as final fields. It has no bindable variables. Callers inflate
 * or bind it through the static helpers and then attach behaviour to the exposed views themselves.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.byox.drawview.views.DrawView;

import nz.co.pelnerel.android.R;

public abstract class FragmentPictureDrawingBinding extends ViewDataBinding {

  public final Button cancelButton;

  public final DrawView drawView;

  public final Button saveButton;

  public final Button undoButton;

  protected FragmentPictureDrawingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, DrawView drawView, Button saveButton,
      Button undoButton) {
    // The local field count comes from the subclass, and the views arrive already cast from the
    // mapped bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.drawView = drawView;
    this.saveButton = saveButton;
    this.undoButton = undoButton;
  }

  @NonNull
  public static FragmentPictureDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default DataBindingComponent from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_picture_drawing, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPictureDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_picture_drawing and returns its binding, adding the tree
    // to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentPictureDrawingBinding>inflateInternal(inflater, R.layout.fragment_picture_drawing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPictureDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_picture_drawing, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPictureDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view stays detached until the caller adds it to a
    // container.
    return ViewDataBinding.<FragmentPictureDrawingBinding>inflateInternal(inflater, R.layout.fragment_picture_drawing, null, false, component);
  }

  public static FragmentPictureDrawingBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated, using the default DataBindingComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentPictureDrawingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the fragment_picture_drawing binding for the given view tree.
    return (FragmentPictureDrawingBinding)bind(component, view, R.layout.fragment_picture_drawing);
  }
}
