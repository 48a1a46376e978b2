/*
 * Exposes the note layout's edit text through a final field and supplies static factories. inflate
 * creates fresh views from that layout, and bind attaches to views already inflated from it. The
 * short forms fill in the default binding component before delegating.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;

/**
 * Binding for layout_base_note, the note entry of a docket.
 */
public abstract class LayoutBaseNoteBinding extends ViewDataBinding {
  @NonNull
  public final EditText noteEditText;

  /**
   * Called by the subclass once it has found the edit text. The view passed in becomes the final
   * noteEditText field.
   */
  protected LayoutBaseNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText noteEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteEditText = noteEditText;
  }

  @NonNull
  public static LayoutBaseNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands inflation and view lookup to the library, which returns this binding type for
    // R.layout.layout_base_note.
    return ViewDataBinding.<LayoutBaseNoteBinding>inflateInternal(inflater, R.layout.layout_base_note, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBaseNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseNoteBinding>inflateInternal(inflater, R.layout.layout_base_note, null, false, component);
  }

  public static LayoutBaseNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_base_note.
    return (LayoutBaseNoteBinding)bind(component, view, R.layout.layout_base_note);
  }
}
