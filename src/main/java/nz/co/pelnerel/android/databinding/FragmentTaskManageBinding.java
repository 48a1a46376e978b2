/*
 * Declares the binding for the task management fragment layout, exposing fifteen views as final
 * fields. They include name and note inputs, spinners for priority, status, type and vehicle, and
 * the add, delete, next stage and cancel buttons. Two bindable variables, the fragment and a
 * Kanban task, are stored here but set only through abstract setters that a concrete subclass
 * implements. The static inflate and bind helpers all resolve to the fragment_task_manage layout.
 */
package nz.co.pelnerel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.Kanban;
import nz.co.pelnerel.android.ui.fragment.TaskManageFragment;

public abstract class FragmentTaskManageBinding extends ViewDataBinding {

  public final TextView StatusTextView;

  public final Button addButton;

  public final Button cancelButton;

  /**
   * Typed as a TextView despite its name, so only TextView methods are reachable without a cast.
   */
  public final TextView dateEditText;

  public final Button deleteButton;

  public final EditText nameEditText;

  public final Button nextStageButton;

  public final EditText noteEditText;

  public final Spinner prioritySpinner;

  public final TextView priorityTextView;

  public final Spinner statusSpinner;

  public final Spinner typeSpinner;

  public final TextView typeTextView;

  /**
   * Typed as AppCompatSpinner, unlike the three plain Spinner fields, so its AppCompat methods are
   * reachable without a cast.
   */
  public final AppCompatSpinner vehicleSpinner;

  public final TextView vehicleTextView;

  /**
   * Holds the value last passed to setFragment; getFragment returns it as is, and it is null until
   * a fragment is set.
   */
  @Bindable
  protected TaskManageFragment mFragment;

  /**
   * Holds the Kanban last passed to setTask; getTask returns it as is, and it is null until a task
   * is set.
   */
  @Bindable
  protected Kanban mTask;

  protected FragmentTaskManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView StatusTextView, Button addButton, Button cancelButton, TextView dateEditText,
      Button deleteButton, EditText nameEditText, Button nextStageButton, EditText noteEditText,
      Spinner prioritySpinner, TextView priorityTextView, Spinner statusSpinner,
      Spinner typeSpinner, TextView typeTextView, AppCompatSpinner vehicleSpinner,
      TextView vehicleTextView) {
    // Views are stored exactly in parameter order, so a caller that swaps two arguments of the
    // same type, such as two buttons, assigns them to the wrong fields without any error.
    super(_bindingComponent, _root, _localFieldCount);
    this.StatusTextView = StatusTextView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.dateEditText = dateEditText;
    this.deleteButton = deleteButton;
    this.nameEditText = nameEditText;
    this.nextStageButton = nextStageButton;
    this.noteEditText = noteEditText;
    this.prioritySpinner = prioritySpinner;
    this.priorityTextView = priorityTextView;
    this.statusSpinner = statusSpinner;
    this.typeSpinner = typeSpinner;
    this.typeTextView = typeTextView;
    this.vehicleSpinner = vehicleSpinner;
    this.vehicleTextView = vehicleTextView;
  }

  public abstract void setFragment(@Nullable TaskManageFragment fragment);

  @Nullable
  public TaskManageFragment getFragment() {
    return mFragment;
  }

  public abstract void setTask(@Nullable Kanban task);

  @Nullable
  public Kanban getTask() {
    return mTask;
  }

  @NonNull
  public static FragmentTaskManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_task_manage, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTaskManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_task_manage and returns its binding, adding the tree to
    // root only when attachToRoot is true.
    return ViewDataBinding.<FragmentTaskManageBinding>inflateInternal(inflater, R.layout.fragment_task_manage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_task_manage, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTaskManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root view stays detached until the caller adds it to a
    // container.
    return ViewDataBinding.<FragmentTaskManageBinding>inflateInternal(inflater, R.layout.fragment_task_manage, null, false, component);
  }

  public static FragmentTaskManageBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentTaskManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the fragment_task_manage binding for the given view tree, and the cast
    // relies on that view having come from this layout.
    return (FragmentTaskManageBinding)bind(component, view, R.layout.fragment_task_manage);
  }
}
